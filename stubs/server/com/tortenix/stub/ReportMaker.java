// Stands in for the server's ECG analysis and report rendering. From a record's own data (its .ecg bytes,
// collect time, length, events, sleep window) it derives the beat series of each day of the recording,
// analyses it and writes the report XML (read by XMLPullUtil), the chart PNGs, the report PNG (four pages,
// report_split), a PDF (pdfbox) and the GetReportData values. Pictures are drawn by the JDK.
package com.tortenix.stub;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.image.JPEGFactory;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import javax.imageio.ImageIO;

public class ReportMaker {
    static final int DAY = 86400, W = 1000, PAGE = 1400;

    /** Adds one report per started day of the record (the sub-reports) with all its files. */
    public static void make(StubServer server, StubServer.Record record) {
        try {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            long start = fmt.parse(record.collectTime).getTime();
            int total = clock(record.length, 0);
            for (int from = 0; from < total; from += DAY) {
                int len = Math.min(DAY, total - from);
                StubServer.Report report = server.addReport(record);
                report.collectTime = fmt.format(new Date(start + from * 1000L));
                report.length = String.format(Locale.US, "%02d:%02d:%02d", len / 3600, len / 60 % 60, len % 60);
                Analysis a = new Analysis(new Beats(record, from, len, start + from * 1000L), fmt);
                String dir = "reports/" + report.heID + "/" + report.id + "/";
                report.xmlPath = "/" + dir + "ArrhythmiaRet.xml";
                report.pngPath = dir + "report.png";
                report.pdfPath = dir + "report.pdf";
                report.report_split = "0," + PAGE + ";" + PAGE + "," + PAGE + ";" + 2 * PAGE + "," + PAGE + ";" + 3 * PAGE + "," + PAGE;
                report.data = a.reportData(report.collectTime);
                server.putFile(dir + "ArrhythmiaRet.xml", a.xml().getBytes(StandardCharsets.UTF_8));
                for (Map.Entry<String, Integer> chart : a.charts.entrySet()) {
                    server.putFile(dir + chart.getKey(), png(strip(a.b, chart.getValue())));
                }
                BufferedImage[] pages = a.pages();
                BufferedImage whole = new BufferedImage(W, 4 * PAGE, BufferedImage.TYPE_INT_RGB);
                for (int i = 0; i < 4; i++) whole.createGraphics().drawImage(pages[i], 0, i * PAGE, null);
                server.putFile(report.pngPath, png(whole));
                server.putFile(report.pdfPath, a.pdf(pages, report));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** "HH:mm[:ss]" (hours may pass 24) to seconds; def when absent. */
    static int clock(String s, int def) {
        if (s == null || !s.matches(".*\\d+:\\d+.*")) return def;
        String[] p = s.replaceAll("^.*?(\\d+:\\d+(:\\d+)?).*$", "$1").split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + (p.length > 2 ? Integer.parseInt(p[2]) : 0);
    }

    /** The beats of one day of the record: time (s from the day's start), preceding RR (s) and type N/A/V/F. */
    static class Beats {
        int n;
        double[] t;
        float[] rr;
        byte[] type;
        long startMs;
        int c0, sleepS, sleepE;

        Beats(StubServer.Record r, int from, int len, long startMs) {
            CRC32 crc = new CRC32();
            if (r.ecg != null) crc.update(r.ecg);
            crc.update((r.collectTime + r.length + r.eventCount + r.channel + r.sleepSTime + r.sleepETime + from).getBytes(StandardCharsets.UTF_8));
            Random rnd = new Random(crc.getValue());
            this.startMs = startMs;
            c0 = (int) ((startMs + java.util.TimeZone.getDefault().getOffset(startMs)) / 1000 % DAY);
            sleepS = clock(r.sleepSTime, 23 * 3600);
            sleepE = clock(r.sleepETime, 7 * 3600);
            // episodes [start, end, kind]: bradycardia, tachycardia (more with more events pressed), AF, bigeminy, trigeminy
            List<int[]> eps = new ArrayList<>();
            int[] counts = {rnd.nextInt(3), rnd.nextInt(2) + Math.min(r.eventCount, 2), rnd.nextInt(2), rnd.nextInt(2), rnd.nextInt(2)};
            char[] kinds = {'B', 'T', 'F', 'G', 'H'};
            int[] lengths = {1800, 900, 2400, 180, 240};
            for (int k = 0; k < kinds.length; k++) {
                for (int i = 0; i < counts[k]; i++) {
                    int s = rnd.nextInt(len), d = 60 + rnd.nextInt(lengths[k]);
                    eps.add(new int[]{s, Math.min(len, s + d), kinds[k]});
                }
            }
            List<Double> arrests = new ArrayList<>();
            for (int i = rnd.nextInt(3); i > 0; i--) arrests.add(rnd.nextDouble() * len);
            Collections.sort(arrests);
            int base = 62 + rnd.nextInt(18);
            double aRate = rnd.nextDouble() * 0.004, vRate = rnd.nextDouble() * 0.002;
            double hf = 0.015 + 0.03 * rnd.nextDouble(), lf = 0.015 + 0.04 * rnd.nextDouble(), phase = rnd.nextDouble() * 6;
            int cap = len * 4 + 16;
            t = new double[cap];
            rr = new float[cap];
            type = new byte[cap];
            double now = 0, walk = 0;
            int run = 0, sinceA = 0;
            byte runType = 'N', prev = 'N';
            while (now < len) {
                char ep = 0;
                for (int[] e : eps) if (now >= e[0] && now < e[1]) ep = (char) e[2];
                boolean asleep = asleep((int) now);
                walk = Math.max(-6, Math.min(6, walk + rnd.nextGaussian() * 0.2));
                double hr = ep == 'B' ? 43 + walk / 3 : ep == 'T' ? 120 + walk * 2 : (asleep ? base - 8 : base + 6) + walk;
                double x = 60 / hr * (1 + hf * (asleep ? 1.5 : 1) * Math.sin(2 * Math.PI * 0.25 * now)
                        + lf * Math.sin(2 * Math.PI * 0.1 * now + phase)) * (1 + 0.01 * rnd.nextGaussian());
                byte ty = 'N';
                if (ep == 'F') {
                    x = 60 / (95 + walk) * (0.55 + 0.9 * rnd.nextDouble());
                    ty = 'F';
                } else if (run > 0) {
                    ty = runType;
                    run--;
                } else if (ep == 'G' && prev == 'N') {
                    ty = 'V';
                } else if (ep == 'H' && sinceA >= 2) {
                    ty = 'A';
                } else if (rnd.nextDouble() < aRate || rnd.nextDouble() < vRate) {
                    ty = rnd.nextDouble() < aRate / (aRate + vRate) ? (byte) 'A' : (byte) 'V';
                    double p = rnd.nextDouble();
                    if (p < 0.105) {
                        run = p < 0.1 ? 1 : 2 + rnd.nextInt(4);
                        runType = ty;
                    }
                }
                if (ty == 'A' || ty == 'V') x *= 0.63;
                else if (prev == 'V') x *= 1.45;
                if (!arrests.isEmpty() && arrests.get(0) <= now) {
                    x = 2.1 + 1.4 * rnd.nextDouble();
                    arrests.remove(0);
                }
                sinceA = ty == 'A' ? 0 : sinceA + 1;
                prev = ty;
                now += x;
                t[n] = now;
                rr[n] = (float) x;
                type[n++] = ty;
            }
        }

        boolean asleep(int sec) {
            int c = (c0 + sec) % DAY;
            return sleepS > sleepE ? c >= sleepS || c < sleepE : c >= sleepS && c < sleepE;
        }
    }

    /** What a Holter analyser reads from the beats. */
    static class Analysis {
        Beats b;
        SimpleDateFormat fmt;
        Map<String, String> item = new LinkedHashMap<>();
        Map<String, Integer> charts = new LinkedHashMap<>();
        List<int[]> episodes = new ArrayList<>(); // [first beat, last beat, kind]
        double nnMean, sdann, sdnnIdx, triIdx, vlf, lf, hf, sleepHR, awakeHR;
        int vT, arrestCnt;

        Analysis(Beats b, SimpleDateFormat fmt) {
            this.b = b;
            this.fmt = fmt;
            int n = b.n;
            put("totalBeatCnt", n);
            put("meanHR", Math.round(n * 60 / b.t[n - 1]));
            // 8-beat heart rate over windows of normal beats without pauses
            double[] hr8 = new double[n];
            int slow = -1, fast = -1;
            for (int i = 8; i < n; i++) {
                boolean clean = true;
                for (int j = i - 7; j <= i; j++) clean &= b.type[j] == 'N' && b.rr[j] <= 2;
                hr8[i] = clean ? 8 * 60 / (b.t[i] - b.t[i - 8]) : 0;
                if (hr8[i] > 0 && (slow < 0 || hr8[i] < hr8[slow])) slow = i;
                if (hr8[i] > 0 && (fast < 0 || hr8[i] > hr8[fast])) fast = i;
            }
            put("slowestHR", Math.round(hr8[slow]));
            put("slowestHRTime", time(b.t[slow - 8]));
            chart("slowestHRChart", "slowest.png", slow - 8);
            put("fastHR", Math.round(hr8[fast]));
            put("fastHRTime", time(b.t[fast - 8]));
            chart("fastHRChart", "fastest.png", fast - 8);
            premature('A', "aPBCnt", "sAPBCnt", "pAPBCnt", "aTCnt", "bAPBCnt", "tAPBCnt");
            premature('V', "vPBCnt", "sVPBCnt", "pVPBCnt", "vTCnt", "bVPBCnt", "tVPBCnt");
            rateEpisodes(hr8, 'B', "brady", "brady.png");
            rateEpisodes(hr8, 'T', "tachy", "tachy.png");
            // pauses: RR over 2 s
            int longest = -1;
            for (int i = 1; i < n; i++) {
                if (b.rr[i] > 2) {
                    arrestCnt++;
                    if (longest < 0 || b.rr[i] > b.rr[longest]) longest = i;
                }
            }
            put("arrestCnt", arrestCnt);
            put("arrestMaxTimeSpan", longest < 0 ? "0" : String.format(Locale.US, "%.1f", b.rr[longest]));
            put("arrestMaxTime", longest < 0 ? "" : time(b.t[longest - 1]));
            chart("arrestMaxChart", "arrest.png", longest < 0 ? -1 : longest - 1);
            af();
            hrv();
        }

        void put(String key, Object value) {
            item.put(key, String.valueOf(value));
        }

        void chart(String key, String name, int beat) {
            put(key, beat < 0 ? "" : name);
            if (beat >= 0) charts.put(name, beat);
        }

        String time(double sec) {
            return fmt.format(new Date(b.startMs + (long) (sec * 1000)));
        }

        /** Single, paired, runs (3+) and bi/trigeminy (3+ premature beats every 2nd/3rd beat) of one kind. */
        void premature(char kind, String... keys) {
            int total = 0, single = 0, pair = 0, runs = 0, big = 0, trig = 0;
            int last = -10, gap = 0, chain = 0;
            for (int i = 0; i < b.n; i++) {
                if (b.type[i] != kind) continue;
                total++;
                int len = 1;
                while (i + 1 < b.n && b.type[i + 1] == kind) {
                    i++;
                    len++;
                    total++;
                }
                if (len == 1) single++;
                else if (len == 2) pair++;
                else runs++;
                int g = i - last;
                if (len == 1 && (g == 2 || g == 3) && g == gap) {
                    if (++chain == 1) {
                        if (g == 2) big++;
                        else trig++;
                    }
                } else {
                    chain = 0;
                }
                gap = len == 1 ? g : 0;
                last = i;
            }
            put(keys[0], total);
            put(keys[1], single);
            put(keys[2], pair);
            put(keys[3], runs);
            put(keys[4], big);
            put(keys[5], trig);
            if (kind == 'V') vT = runs;
        }

        /** Bradycardia (8-beat rate under 50, until back over 55) or tachycardia (over 100, until under 95) episodes. */
        void rateEpisodes(double[] hr8, char kind, String key, String chart) {
            int cnt = 0, first = -1, maxFirst = -1, maxLast = -1;
            double total = 0;
            for (int i = 8; i <= b.n; i++) {
                boolean in = i < b.n && hr8[i] > 0 && (kind == 'B' ? hr8[i] < (first < 0 ? 50 : 55) : hr8[i] > (first < 0 ? 100 : 95));
                boolean out = i == b.n || hr8[i] > 0 && !in;
                if (in && first < 0) first = i - 8;
                if (out && first >= 0) {
                    int last = i - 1;
                    cnt++;
                    total += b.t[last] - b.t[first];
                    if (maxFirst < 0 || b.t[last] - b.t[first] > b.t[maxLast] - b.t[maxFirst]) {
                        maxFirst = first;
                        maxLast = last;
                    }
                    episodes.add(new int[]{first, last, kind});
                    first = -1;
                }
            }
            put(key + "Cnt", cnt);
            put(key + "TotalTimeSpan", Math.round(total));
            put(key + "MaxTimeSpan", cnt == 0 ? 0 : Math.round(b.t[maxLast] - b.t[maxFirst]));
            put(key + "MaxTime", cnt == 0 ? "" : time(b.t[maxFirst]));
            chart(key + "MaxChart", chart, maxFirst);
        }

        void af() {
            int cnt = 0, beats = 0, maxFirst = -1, maxLast = -1;
            double total = 0;
            for (int i = 0; i < b.n; i++) {
                if (b.type[i] != 'F') continue;
                int first = i;
                while (i + 1 < b.n && b.type[i + 1] == 'F') i++;
                cnt++;
                beats += i - first + 1;
                total += b.t[i] - b.t[first] + b.rr[first];
                if (maxFirst < 0 || i - first > maxLast - maxFirst) {
                    maxFirst = first;
                    maxLast = i;
                }
                episodes.add(new int[]{first, i, 'F'});
            }
            put("afCnt", cnt);
            put("afMeanHR", cnt == 0 ? 0 : Math.round(beats * 60 / total));
            put("afTotalTimeSpan", Math.round(total));
            double span = cnt == 0 ? 0 : b.t[maxLast] - b.t[maxFirst] + b.rr[maxFirst];
            put("afMaxTimeSpan", Math.round(span));
            put("afMaxTime", cnt == 0 ? "" : time(b.t[maxFirst]));
            put("afMaxHR", cnt == 0 ? 0 : Math.round((maxLast - maxFirst + 1) * 60 / span));
            chart("afMaxChart", "af.png", maxFirst);
        }

        /** Time and frequency domain HRV of the normal-to-normal intervals, per 5-minute segment. */
        void hrv() {
            List<Double> means = new ArrayList<>();
            double sdSum = 0, all = 0, sleepSum = 0, awakeSum = 0;
            int nn = 0, sleepN = 0, awakeN = 0, segs = 0, spectra = 0;
            int[] hist = new int[512];
            for (int s = 0, i = 1; s * 300 < b.t[b.n - 1]; s++) {
                double sum = 0, sq = 0;
                int c = 0;
                List<double[]> series = new ArrayList<>();
                for (; i < b.n && b.t[i] < (s + 1) * 300; i++) {
                    if (b.type[i] != 'N' || b.type[i - 1] != 'N' || b.rr[i] > 2) continue;
                    double ms = b.rr[i] * 1000;
                    sum += ms;
                    sq += ms * ms;
                    c++;
                    hist[Math.min(511, (int) (ms / 7.8125))]++;
                    series.add(new double[]{b.t[i], ms});
                    if (b.asleep((int) b.t[i])) { sleepSum += ms; sleepN++; } else { awakeSum += ms; awakeN++; }
                }
                if (c < 30) continue;
                double mean = sum / c;
                means.add(mean);
                sdSum += Math.sqrt(Math.max(0, sq / c - mean * mean));
                all += sum;
                nn += c;
                segs++;
                if (segs % 6 == 1) {
                    spectrum(series, mean);
                    spectra++;
                }
            }
            nnMean = all / nn;
            double v = 0;
            for (double m : means) v += (m - nnMean) * (m - nnMean);
            sdann = Math.sqrt(v / means.size());
            sdnnIdx = sdSum / segs;
            int peak = 0;
            for (int h : hist) peak = Math.max(peak, h);
            triIdx = nn / (double) peak;
            vlf /= spectra;
            lf /= spectra;
            hf /= spectra;
            sleepHR = sleepN == 0 ? 0 : 60000 / (sleepSum / sleepN);
            awakeHR = awakeN == 0 ? 0 : 60000 / (awakeSum / awakeN);
        }

        /** Periodogram of the unevenly sampled tachogram of one segment, summed into VLF/LF/HF (ms²). */
        void spectrum(List<double[]> series, double mean) {
            double n = series.size();
            for (double f = 1 / 300.0; f < 0.4; f += 1 / 300.0) {
                double re = 0, im = 0;
                for (double[] p : series) {
                    re += (p[1] - mean) * Math.cos(2 * Math.PI * f * p[0]);
                    im -= (p[1] - mean) * Math.sin(2 * Math.PI * f * p[0]);
                }
                double power = 2 * (re * re + im * im) / (n * n);
                if (f < 0.04) vlf += power;
                else if (f < 0.15) lf += power;
                else hf += power;
            }
        }

        Map<String, String> reportData(String when) {
            Map<String, String> d = new LinkedHashMap<>();
            // night dip of the heart rate in percent; 10 when the day has no sleep or no waking part
            double ratio = lf / hf, dip = awakeHR == 0 || sleepHR == 0 ? 10 : (awakeHR - sleepHR) / awakeHR * 100;
            int vPB = Integer.parseInt(item.get("vPBCnt"));
            score(d, "PRESSURE", 100 - 20 * ratio);
            score(d, "TIRED", 30 + sdnnIdx);
            score(d, "SLEEP_QUALITY", 30 + 3 * dip);
            score(d, "SUDDEN", 100 - 8 * vT - 8 * arrestCnt - vPB / 20.0);
            d.put("TP", fmt0(vlf + lf + hf));
            d.put("VLF", fmt0(vlf));
            d.put("LF", fmt0(lf));
            d.put("LFNU", fmt0(100 * lf / (lf + hf)));
            d.put("HF", fmt0(hf));
            d.put("HFNU", fmt0(100 * hf / (lf + hf)));
            d.put("NN", fmt0(nnMean));
            d.put("SDANN", fmt0(sdann));
            d.put("SDNNIDX", fmt0(sdnnIdx));
            d.put("TRIIDX", fmt0(triIdx));
            d.put("TIME", when);
            return d;
        }

        /** Score 0..100 and its grade: 1 severe (under 40), 2 moderate, 3 mild, 4 normal (75 and over). */
        static void score(Map<String, String> d, String key, double value) {
            int s = (int) Math.max(0, Math.min(100, Math.round(value)));
            d.put(key + "_SCORE", "" + s);
            d.put(key + "_OPTIONS", s < 40 ? "1" : s < 60 ? "2" : s < 75 ? "3" : "4");
        }

        static String fmt0(double v) {
            return String.valueOf(Math.round(v));
        }

        String xml() {
            StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<ArrhythmiaRet>\n<Item>\n");
            for (Map.Entry<String, String> e : item.entrySet()) {
                x.append("<").append(e.getKey()).append(">").append(e.getValue()).append("</").append(e.getKey()).append(">\n");
            }
            return x.append("</Item>\n</ArrhythmiaRet>\n").toString();
        }

        /** Page 1 HR trend and hourly premature beats, 2 RR histogram and Poincaré plot, 3 and 4 ECG strips. */
        BufferedImage[] pages() {
            BufferedImage[] p = new BufferedImage[4];
            Color[] band = {new Color(30, 136, 229), new Color(67, 160, 71), new Color(251, 140, 0), new Color(142, 36, 170)};
            for (int i = 0; i < 4; i++) {
                p[i] = blank(W, PAGE);
                Graphics2D g = graphics(p[i]);
                g.setColor(band[i]);
                g.fillRect(0, 0, W, 40);
            }
            Graphics2D g = graphics(p[0]);
            double len = b.t[b.n - 1];
            int minutes = (int) (len / 60) + 1;
            double[] sum = new double[minutes];
            int[] cnt = new int[minutes];
            for (int i = 0; i < b.n; i++) {
                sum[(int) (b.t[i] / 60)] += b.rr[i];
                cnt[(int) (b.t[i] / 60)]++;
            }
            frame(g, 60, 100, 900, 600);
            g.setColor(new Color(200, 200, 255));
            for (int m = 0; m < minutes; m++) {
                if (b.asleep(m * 60)) g.fillRect(60 + m * 900 / minutes, 101, 900 / minutes + 1, 598);
            }
            for (int[] e : episodes) {
                g.setColor(e[2] == 'B' ? Color.BLUE : e[2] == 'T' ? Color.RED : new Color(142, 36, 170));
                int x0 = 60 + (int) (b.t[e[0]] / len * 900), x1 = 60 + (int) (b.t[e[1]] / len * 900);
                g.fillRect(x0, 720, Math.max(2, x1 - x0), 30);
            }
            guide(g, 60, 100, 900, 600, 50);
            guide(g, 60, 100, 900, 600, 100);
            Path2D trend = new Path2D.Double();
            for (int m = 0; m < minutes; m++) {
                if (cnt[m] == 0) continue;
                double x = 60 + m * 900.0 / minutes, y = hrY(cnt[m] * 60 / sum[m], 100, 600);
                if (trend.getCurrentPoint() == null) trend.moveTo(x, y);
                else trend.lineTo(x, y);
            }
            g.setColor(Color.BLACK);
            g.draw(trend);
            int hours = (int) (len / 3600) + 1;
            int[][] perHour = new int[2][hours];
            for (int i = 0; i < b.n; i++) {
                if (b.type[i] == 'A') perHour[0][(int) (b.t[i] / 3600)]++;
                if (b.type[i] == 'V') perHour[1][(int) (b.t[i] / 3600)]++;
            }
            frame(g, 60, 820, 900, 500);
            int top = 1;
            for (int[] row : perHour) for (int v : row) top = Math.max(top, v);
            for (int h = 0; h < hours; h++) {
                int x = 60 + h * 900 / hours, w = 900 / hours / 2;
                g.setColor(new Color(251, 140, 0));
                g.fillRect(x + 2, 1320 - perHour[0][h] * 480 / top, w - 2, perHour[0][h] * 480 / top);
                g.setColor(new Color(229, 57, 53));
                g.fillRect(x + w, 1320 - perHour[1][h] * 480 / top, w - 2, perHour[1][h] * 480 / top);
            }
            g = graphics(p[1]);
            int[] hist = new int[100];
            int top2 = 1;
            for (int i = 1; i < b.n; i++) top2 = Math.max(top2, ++hist[Math.min(99, (int) (b.rr[i] * 50))]);
            frame(g, 60, 100, 900, 500);
            g.setColor(new Color(67, 160, 71));
            for (int k = 0; k < 100; k++) g.fillRect(60 + k * 9, 600 - hist[k] * 490 / top2, 8, hist[k] * 490 / top2);
            frame(g, 200, 700, 600, 600);
            g.setColor(new Color(0, 0, 0, 60));
            for (int i = 2; i < b.n; i++) {
                g.fillRect(200 + (int) Math.min(598, b.rr[i - 1] * 200), 1300 - (int) Math.min(598, b.rr[i] * 200), 2, 2);
            }
            String[] third = {"slowest.png", "fastest.png", "brady.png", "tachy.png"};
            String[] fourth = {"arrest.png", "af.png", "A", "V"};
            strips(graphics(p[2]), third);
            strips(graphics(p[3]), fourth);
            return p;
        }

        void strips(Graphics2D g, String[] names) {
            int y = 80;
            for (String name : names) {
                int beat = -1;
                if (charts.containsKey(name)) beat = charts.get(name);
                for (int i = 0; name.length() == 1 && i < b.n && beat < 0; i++) if (b.type[i] == name.charAt(0)) beat = Math.max(0, i - 3);
                if (beat < 0) continue;
                g.drawImage(strip(b, beat), 0, y, null);
                y += 320;
            }
        }

        byte[] pdf(BufferedImage[] pages, StubServer.Report report) throws IOException {
            String[] captions = {"Heart rate trend, episodes and premature beats per hour", "RR histogram and Poincare plot",
                    "ECG: slowest, fastest, bradycardia, tachycardia", "ECG: pause, AF, premature beats"};
            try (PDDocument doc = new PDDocument()) {
                PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
                for (int i = 0; i < 4; i++) {
                    PDPage page = new PDPage(new PDRectangle(500, 780));
                    doc.addPage(page);
                    try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                        cs.drawImage(JPEGFactory.createFromImage(doc, pages[i]), 0, 0, 500, 700);
                        cs.beginText();
                        cs.setFont(font, 11);
                        cs.newLineAtOffset(20, 755);
                        cs.showText("Holter report " + report.collectTime + ", length " + report.length + "  (" + (i + 1) + "/4)");
                        cs.newLineAtOffset(0, -18);
                        cs.showText(captions[i]);
                        if (i == 0) {
                            cs.newLineAtOffset(0, -18);
                            cs.showText("Beats " + item.get("totalBeatCnt") + ", mean HR " + item.get("meanHR") + ", slowest "
                                    + item.get("slowestHR") + ", fastest " + item.get("fastHR") + ", APB " + item.get("aPBCnt")
                                    + ", VPB " + item.get("vPBCnt") + ", pauses " + arrestCnt + ", AF " + item.get("afCnt"));
                        }
                        cs.endText();
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                doc.save(out);
                return out.toByteArray();
            }
        }
    }

    /** 8 seconds of synthetic ECG from the beat series, from one second before the given beat, on 25 mm/s paper. */
    static BufferedImage strip(Beats b, int beat) {
        BufferedImage img = blank(W, 300);
        Graphics2D g = graphics(img);
        for (int x = 0; x < W; x += 5) {
            g.setColor(x % 25 == 0 ? new Color(240, 160, 160) : new Color(252, 222, 222));
            g.drawLine(x, 0, x, 300);
            if (x < 300) g.drawLine(0, x, W, x);
        }
        double from = b.t[beat] - 1;
        int first = beat;
        while (first > 0 && b.t[first] > from - 1) first--;
        Path2D path = new Path2D.Double();
        for (int x = 0; x < W; x++) {
            double now = from + x / 125.0, mv = 0;
            for (int i = first; i < b.n && b.t[i] < now + 1; i++) mv += wave(now - b.t[i], b.type[i]);
            if (b.type[Math.min(b.n - 1, beat + 4)] == 'F') mv += 0.05 * Math.sin(2 * Math.PI * 6.3 * now);
            if (x == 0) path.moveTo(x, 180 - mv * 50);
            else path.lineTo(x, 180 - mv * 50);
        }
        g.setColor(Color.BLACK);
        g.setStroke(new BasicStroke(2));
        g.draw(path);
        return img;
    }

    /** mV of one beat at time d (s) from its R peak: P, QRS, T as Gaussians; ventricular beats wide, no P. */
    static double wave(double d, byte type) {
        if (type == 'V') return gauss(d, 0, 1.5, 0.04) - gauss(d, 0.3, 0.45, 0.07);
        double p = type == 'F' ? 0 : gauss(d, -0.16, type == 'A' ? -0.12 : 0.15, 0.025);
        return p - gauss(d, -0.03, 0.1, 0.008) + gauss(d, 0, 1.2, 0.01) - gauss(d, 0.03, 0.25, 0.01) + gauss(d, 0.28, 0.3, 0.05);
    }

    static double gauss(double d, double at, double amp, double width) {
        return amp * Math.exp(-(d - at) * (d - at) / (2 * width * width));
    }

    static BufferedImage blank(int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        return img;
    }

    static Graphics2D graphics(BufferedImage img) {
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        return g;
    }

    static void frame(Graphics2D g, int x, int y, int w, int h) {
        g.setColor(Color.GRAY);
        g.drawRect(x, y, w, h);
    }

    /** A dashed line at a heart rate (30..180 bpm over the plot height). */
    static void guide(Graphics2D g, int x, int y, int w, int h, int bpm) {
        g.setColor(bpm < 60 ? Color.BLUE : Color.RED);
        g.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[]{8, 6}, 0));
        g.drawLine(x, (int) hrY(bpm, y, h), x + w, (int) hrY(bpm, y, h));
        g.setStroke(new BasicStroke(1));
    }

    static double hrY(double bpm, int y, int h) {
        return y + h - (Math.max(30, Math.min(180, bpm)) - 30) / 150 * h;
    }

    static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
