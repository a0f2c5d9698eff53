/*
 * Stand-in for the LifePower servers, on 127.0.0.1: the app API of ZrqApi, the ftproot/ files of
 * FileApi, the upload API of UploadApiService and the two OSS calls ZrqUpload makes (ListParts,
 * UploadPart, addressed by path). It keeps accounts, tokens, family members, records, uploads and
 * reports in memory and answers from them.
 */
package com.tortenix.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class StubServer {

    public static class Account {
        public String loginName;
        public String password;
        public String userId;
        public Patient owner;
        public List<Patient> members = new ArrayList<>();
    }

    /** A profile: the owner's or a family member's; sex 1 male, 2 female. */
    public static class Patient {
        public int fid;
        public String patientName;
        public Integer patientSex;
        public String birthday;
        public Integer height;
        public Integer weight;
        public String mobile;
        public String email;
    }

    /** A cloud record; status 0 new, 1 analysing, 2 report ready. ecg: the uploaded .ecg file. */
    public static class Record {
        public Account account;
        public int id;
        public int patientID;
        public int status;
        public int isApply;
        public int isMmportance;
        public String collectTime;
        public int channel;
        public int eventCount;
        public String length;
        public String fileCode;
        public String sleepSTime;
        public String sleepETime;
        public String name;
        public int sex;
        public int age;
        public int height;
        public int weight;
        public String remark;
        public String fileKey;
        public String md5;
        public byte[] ecg;
        public List<Report> reports = new ArrayList<>();
    }

    /** A report of a record; the paths are under ftproot, data holds the GetReportData values. */
    public static class Report {
        public int id;
        public int heID;
        public int patientId;
        public String collectTime;
        public String length;
        public String xmlPath;
        public String pngPath;
        public String pdfPath;
        public String report_split;
        public Map<String, String> data = new LinkedHashMap<>();
    }

    /** A multipart upload to OSS; object is the joined zip once complete. */
    public static class Upload {
        public String uploadId;
        public String fileKey;
        public String md5;
        public int fileSize;
        public TreeMap<Integer, byte[]> parts = new TreeMap<>();
        public boolean complete;
        public byte[] object;
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private HttpServer http;
    private int nextId = 1001;
    private int version;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> oneTimePasswords = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Record> records = new ArrayList<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Set<String> accessKeys = new HashSet<>();
    private final Set<String> failing = new HashSet<>();

    public StubServer() {
        setVersion(2);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        if (args.length > 2) {
            server.addAccount(args[1], args[2]);
        }
        System.out.println("LifePower stand-in server at " + server.getBaseUrl());
    }

    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
                } finally {
                    ex.close();
                }
            }
        });
        http.start();
        return this;
    }

    /**
     * Named "localhost", not 127.0.0.1: the OSS SDK 2.9.4 sends an IP endpoint a null Host header
     * unless its ClientConfiguration names one, which ZrqUpload's does not.
     */
    public String getBaseUrl() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    // ---- seeding and reading state (tests) ----

    public synchronized Account addAccount(String loginName, String password) {
        Account acc = new Account();
        acc.loginName = loginName;
        acc.password = password;
        acc.userId = String.valueOf(nextId++);
        acc.owner = new Patient();
        acc.owner.fid = nextId++;
        accounts.put(loginName, acc);
        return acc;
    }

    public synchronized Patient addMember(Account acc, String name, Integer sex, String birthday, Integer height, Integer weight) {
        Patient p = new Patient();
        p.fid = nextId++;
        p.patientName = name;
        p.patientSex = sex;
        p.birthday = birthday;
        p.height = height;
        p.weight = weight;
        acc.members.add(p);
        return p;
    }

    /** A record of the patient fid (owner or member), its person fields taken from that profile. */
    public synchronized Record addRecord(Account acc, int fid, String collectTime, int channel, int eventCount, String length) {
        Record r = new Record();
        r.account = acc;
        r.id = nextId++;
        r.fileCode = "R" + r.id;
        r.collectTime = collectTime;
        r.channel = channel;
        r.eventCount = eventCount;
        r.length = length;
        setPatient(r, patient(acc, fid));
        records.add(r);
        return r;
    }

    public synchronized void setVersion(int version) {
        this.version = version;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("versionCode=" + version).getBytes("UTF-8"));
            zip.close();
            files.put("apk/lifepower.apk", bytes.toByteArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public synchronized void putFile(String path, byte[] bytes) {
        files.put(clean(path), bytes);
    }

    public synchronized byte[] getFile(String path) {
        return files.get(clean(path));
    }

    public synchronized Account getAccount(String loginName) {
        return accounts.get(loginName);
    }

    public synchronized Record getRecord(int id) {
        for (Record r : records) {
            if (r.id == id) return r;
        }
        return null;
    }

    public synchronized List<Record> getRecords() {
        return new ArrayList<>(records);
    }

    /** The next call of the app API endpoint (e.g. "GetHolterRreport") fails with HTTP 500, as a broken server does. */
    public synchronized void failNext(String endpoint) {
        failing.add(endpoint);
    }

    public synchronized String getOneTimePassword(String loginName) {
        return oneTimePasswords.get(loginName);
    }

    public synchronized String getSentCode(String mobile) {
        return codes.get(mobile);
    }

    /** A new multipart upload of fileKey (tests seed md5, fileSize, parts, complete, object). */
    public synchronized Upload addUpload(String fileKey) {
        Upload up = new Upload();
        up.uploadId = hex(16);
        up.fileKey = fileKey;
        uploads.put(up.uploadId, up);
        return up;
    }

    /** A new, empty report of the record (for the report maker). */
    public synchronized Report addReport(Record r) {
        Report rep = new Report();
        rep.id = nextId++;
        rep.heID = r.id;
        rep.patientId = r.patientID;
        rep.collectTime = r.collectTime;
        rep.length = r.length;
        r.reports.add(rep);
        return rep;
    }

    /** The analysis: the record's reports are made anew and its status becomes 2. */
    public synchronized void analyse(Record r) {
        r.isApply = 1;
        r.reports.clear();
        ReportMaker.make(this, r);
        r.status = 2;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        String query = ex.getRequestURI().getRawQuery();
        byte[] body = readAll(ex.getRequestBody());
        synchronized (this) {
            if (query != null && query.contains("uploadId=")) {
                oss(ex, path, form(query), body);
            } else if (path.startsWith("/ftproot/")) {
                // A file server takes an encoded slash as part of one name, not as a folder separator.
                byte[] file = ex.getRequestURI().getRawPath().toUpperCase().contains("%2F") ? null
                        : files.get(clean(path.substring("/ftproot/".length())));
                if (file == null) {
                    send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
                } else {
                    send(ex, 200, contentType(path), file);
                }
            } else if ("/GetPdf".equals(path)) {
                getPdf(ex, form(new String(body, "UTF-8")));
            } else if (failing.remove(path.substring(1))) {
                send(ex, 500, "text/plain", "failed".getBytes("UTF-8"));
            } else {
                String text = new String(body, "UTF-8").trim();
                JsonObject req = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
                JsonObject res = api(path.substring(1), req);
                if (res == null) {
                    send(ex, 404, "text/plain", "no such endpoint".getBytes("UTF-8"));
                } else {
                    send(ex, 200, "application/json; charset=UTF-8", gson.toJson(res).getBytes("UTF-8"));
                }
            }
        }
    }

    private JsonObject api(String name, JsonObject req) throws Exception {
        switch (name) {
            case "Login": return login(req);
            case "Register": return register(req);
            case "SendCode": return sendCode(req);
            case "ForgetPwd": return forgetPwd(req);
            case "UpdatePwd": return updatePwd(req);
            case "GetPatientInfo": return getPatientInfo(req);
            case "UpdatePatientInfo": return updatePatientInfo(req);
            case "GetFamily": return getFamily(req);
            case "AddFamily": return addFamily(req);
            case "GetVersionInfo": return getVersionInfo();
            case "GetHolterEcg": return getHolterEcg(req);
            case "UpdateHolterECG": return updateHolterEcg(req);
            case "DeleteHolterECG": return deleteHolterEcg(req);
            case "ReAnalyze": return analyse(req, false);
            case "ApplyAnalyze": return analyse(req, true);
            case "GetHolterRreport": return getHolterReport(req);
            case "GetReportData": return getReportData(req);
            case "AddHolterECG": return addHolterEcg(req);
            case "FileUploadCondition": return fileUploadCondition(req);
            case "GetAssumeRole": return getAssumeRole(req);
            default: return null;
        }
    }

    // ---- account and profile ----

    private JsonObject login(JsonObject req) {
        Account acc = accounts.get(str(req, "loginName"));
        if (acc == null) return result(0, "账号不存在");
        if (!acc.password.equals(str(req, "password"))) return result(0, "密码错误");
        return session(acc, "登录成功");
    }

    private JsonObject register(JsonObject req) throws Exception {
        String loginName = str(req, "loginName");
        String password = str(req, "password");
        if (!checkVCode(req)) return result(0, "校验失败");
        if (isEmpty(loginName) || isEmpty(password)) return result(0, "账号或密码为空");
        if (accounts.containsKey(loginName)) return result(0, "该账号已注册");
        return session(addAccount(loginName, password), "注册成功");
    }

    private JsonObject sendCode(JsonObject req) throws Exception {
        if (auth(req) == null) return expired();
        if (req.has("vKey") && !checkVCode(req)) return result(0, "校验失败");
        String mobile = str(req, "mobile");
        if (isEmpty(mobile)) return result(0, "请输入手机号");
        String code = digits(6);
        codes.put(mobile, code);
        System.out.println("SendCode " + mobile + ": " + code);
        return result(1, "验证码已发送");
    }

    private JsonObject forgetPwd(JsonObject req) throws Exception {
        if (!checkVCode(req)) return result(0, "校验失败");
        String loginName = str(req, "loginName");
        if (!accounts.containsKey(loginName)) return result(0, "账号不存在");
        String otp = digits(6);
        oneTimePasswords.put(loginName, otp);
        System.out.println("ForgetPwd " + loginName + ": " + otp);
        return result(1, "临时密码已发送");
    }

    /** oldPwd is the password or the one-time password; with a token, the token's account. */
    private JsonObject updatePwd(JsonObject req) {
        Account acc;
        if (req.has("token")) {
            acc = auth(req);
            if (acc == null) return expired();
        } else {
            acc = accounts.get(str(req, "loginName"));
            if (acc == null) return result(0, "账号不存在");
        }
        String oldPwd = str(req, "oldPwd");
        String newPwd = str(req, "newPwd");
        if (!acc.password.equals(oldPwd) && (oldPwd == null || !oldPwd.equals(oneTimePasswords.get(acc.loginName)))) {
            return result(0, "原密码错误");
        }
        if (isEmpty(newPwd)) return result(0, "请输入新密码");
        acc.password = newPwd;
        oneTimePasswords.remove(acc.loginName);
        return result(1, "密码修改成功");
    }

    private JsonObject getPatientInfo(JsonObject req) {
        Account acc = auth(req);
        if (acc == null) return expired();
        JsonObject res = result(1, "成功");
        res.add("PatientInfo", profile(acc.owner));
        return res;
    }

    /** fid null: the owner. A code, when sent, must be the one sent to the new mobile. */
    private JsonObject updatePatientInfo(JsonObject req) {
        Account acc = auth(req);
        if (acc == null) return expired();
        Integer fid = integer(req, "fid");
        Patient p = fid == null ? acc.owner : patient(acc, fid);
        if (p == null) return result(0, "成员不存在");
        String code = str(req, "code");
        if (code != null) {
            String mobile = str(req, "mobile");
            if (mobile == null || !code.equals(codes.get(mobile))) return result(0, "验证码错误");
            codes.remove(mobile);
        }
        fill(p, req);
        return result(1, "修改成功");
    }

    private JsonObject getFamily(JsonObject req) {
        Account acc = auth(req);
        if (acc == null) return expired();
        if (!String.valueOf(acc.owner.fid).equals(str(req, "PatientId"))) return result(0, "用户不存在");
        JsonArray list = new JsonArray();
        list.add(member(acc.owner));
        for (Patient p : acc.members) {
            list.add(member(p));
        }
        JsonObject res = result(1, "成功");
        res.add("List", list);
        return res;
    }

    private JsonObject addFamily(JsonObject req) {
        Account acc = auth(req);
        if (acc == null) return expired();
        if (req.has("PatientId") && !String.valueOf(acc.owner.fid).equals(str(req, "PatientId"))) {
            return result(0, "用户不存在");
        }
        Patient p = addMember(acc, null, null, null, null, null);
        fill(p, req);
        JsonObject res = result(1, "添加成功");
        res.addProperty("ID", String.valueOf(p.fid));
        return res;
    }

    private JsonObject getVersionInfo() {
        JsonObject res = result(1, "成功");
        res.addProperty("version", String.valueOf(version));
        res.addProperty("apkPath", getBaseUrl() + "ftproot/apk/lifepower.apk");
        return res;
    }

    // ---- records and reports ----

    private JsonObject getHolterEcg(JsonObject req) {
        Account acc = auth(req);
        if (acc == null) return expired();
        Integer tagged = integer(req, "isMmportance");
        String start = str(req, "startTime");
        String end = str(req, "endTime");
        String remark = str(req, "remark");
        JsonArray list = new JsonArray();
        for (Record r : records) {
            if (r.account != acc) continue;
            if (tagged != null && tagged == 1 && r.isMmportance != 1) continue;
            String day = r.collectTime == null ? "" : r.collectTime.substring(0, Math.min(10, r.collectTime.length()));
            if (start != null && day.compareTo(start) < 0) continue;
            if (end != null && day.compareTo(end) > 0) continue;
            if (!isEmpty(remark) && (r.remark == null || !r.remark.contains(remark))) continue;
            list.add(holterEcg(r));
        }
        JsonObject res = result(1, "成功");
        res.add("List", list);
        return res;
    }

    private JsonObject updateHolterEcg(JsonObject req) {
        Account acc = auth(req);
        if (acc == null) return expired();
        Record r = record(acc, integer(req, "id"));
        if (r == null) return result(0, "记录不存在");
        Integer i;
        if ((i = integer(req, "isMmportance")) != null) r.isMmportance = i;
        if (req.has("remark")) r.remark = str(req, "remark");
        if ((i = integer(req, "fid")) != null) r.patientID = i;
        if (req.has("name")) r.name = str(req, "name");
        if ((i = integer(req, "age")) != null) r.age = i;
        if ((i = integer(req, "height")) != null) r.height = i;
        if ((i = integer(req, "weight")) != null) r.weight = i;
        if ((i = integer(req, "sex")) != null) r.sex = i;
        if (req.has("sleepSTime")) r.sleepSTime = str(req, "sleepSTime");
        if (req.has("sleepETime")) r.sleepETime = str(req, "sleepETime");
        return result(1, "修改成功");
    }

    private JsonObject deleteHolterEcg(JsonObject req) {
        Account acc = auth(req);
        if (acc == null) return expired();
        Record r = record(acc, integer(req, "id"));
        if (r == null) return result(0, "记录不存在");
        records.remove(r);
        return result(1, "删除成功");
    }

    /** ReAnalyze (with the sleep window) and ApplyAnalyze. */
    private JsonObject analyse(JsonObject req, boolean apply) {
        Account acc = auth(req);
        if (acc == null) return expired();
        Record r = record(acc, integer(req, "id"));
        if (r == null) return result(0, "记录不存在");
        if (req.has("sleepSTime")) r.sleepSTime = str(req, "sleepSTime");
        if (req.has("sleepETime")) r.sleepETime = str(req, "sleepETime");
        analyse(r);
        JsonObject res = result(1, "分析完成");
        if (apply) res.addProperty("Status", String.valueOf(r.status));
        return res;
    }

    private JsonObject getHolterReport(JsonObject req) {
        Account acc = auth(req);
        if (acc == null) return expired();
        Record r = record(acc, integer(req, "heID"));
        if (r == null) return result(0, "记录不存在");
        JsonArray list = new JsonArray();
        for (Report rep : r.reports) {
            JsonObject o = new JsonObject();
            o.addProperty("id", rep.id);
            o.addProperty("heID", rep.heID);
            o.addProperty("patientId", rep.patientId);
            o.addProperty("collectTime", rep.collectTime);
            o.addProperty("length", rep.length);
            o.addProperty("xmlPath", rep.xmlPath == null ? null : "/" + clean(rep.xmlPath));
            o.addProperty("filePath", rep.pngPath == null ? null : getBaseUrl() + "ftproot/" + clean(rep.pngPath));
            o.addProperty("report_split", rep.report_split);
            list.add(o);
        }
        JsonObject res = result(1, "成功");
        res.add("List", list);
        return res;
    }

    /** Form ID: a report id. */
    private void getPdf(HttpExchange ex, JsonObject req) throws IOException {
        Account acc = auth(req);
        if (acc == null) {
            send(ex, 403, "text/plain", "token".getBytes("UTF-8"));
            return;
        }
        Integer id = integer(req, "ID");
        Report found = null;
        for (Record r : records) {
            if (r.account != acc) continue;
            for (Report rep : r.reports) {
                if (id != null && rep.id == id) found = rep;
            }
        }
        byte[] pdf = found == null || found.pdfPath == null ? null : files.get(clean(found.pdfPath));
        if (pdf == null) {
            send(ex, 404, "text/plain", "no report".getBytes("UTF-8"));
        } else {
            send(ex, 200, "application/pdf", pdf);
        }
    }

    /** The report values of the user's records between startTime and endTime, by TIME. */
    private JsonObject getReportData(JsonObject req) throws Exception {
        JsonObject res = new JsonObject();
        Account acc = null;
        for (Account a : accounts.values()) {
            if (a.userId.equals(str(req, "UserID"))) acc = a;
        }
        if (!checkVCode(req) || acc == null) {
            res.addProperty("ResponseState", "1");
            res.addProperty("ResponseRemark", acc == null ? "用户不存在" : "校验失败");
            return res;
        }
        String start = str(req, "startTime");
        String end = str(req, "endTime");
        List<Map<String, String>> found = new ArrayList<>();
        for (Record r : records) {
            if (r.account != acc) continue;
            for (Report rep : r.reports) {
                String time = rep.data.get("TIME");
                if (time == null || (start != null && time.compareTo(start) < 0) || (end != null && time.compareTo(end) > 0)) continue;
                found.add(rep.data);
            }
        }
        Collections.sort(found, new Comparator<Map<String, String>>() {
            @Override
            public int compare(Map<String, String> a, Map<String, String> b) {
                return a.get("TIME").compareTo(b.get("TIME"));
            }
        });
        res.addProperty("ResponseState", "0");
        res.addProperty("ResponseSuccess", "true");
        res.addProperty("ResponseRemark", "成功");
        res.add("DataList", gson.toJsonTree(found));
        return res;
    }

    // ---- upload API ----

    /** AddHolterECG of the upload library: a new record, once per fileKey. */
    private JsonObject addHolterEcg(JsonObject req) {
        Account acc = auth(req);
        if (acc == null) return upload(expired(), 0);
        String fileKey = str(req, "fileKey");
        Record r = fileKey == null ? null : recordByKey(fileKey);
        if (r == null) {
            Integer fid = integer(req, "fid");
            if (fid == null || fid == 0) fid = integer(req, "patientID");
            Patient p = fid == null ? null : patient(acc, fid);
            r = addRecord(acc, p == null ? acc.owner.fid : p.fid, str(req, "collectTime"),
                    value(integer(req, "channel")), value(integer(req, "eventCount")), str(req, "length"));
            if (req.has("name")) r.name = str(req, "name");
            if (integer(req, "sex") != null) r.sex = integer(req, "sex");
            if (integer(req, "age") != null) r.age = integer(req, "age");
            if (integer(req, "height") != null) r.height = integer(req, "height");
            if (integer(req, "weight") != null) r.weight = integer(req, "weight");
            r.sleepSTime = str(req, "sleepSTime");
            r.sleepETime = str(req, "sleepETime");
            r.md5 = str(req, "md5");
            r.fileKey = fileKey;
            Upload up = fileKey == null ? null : uploadByKey(fileKey);
            if (up != null && up.complete) r.ecg = unzip(up.object);
        }
        JsonObject res = upload(result(1, "添加成功"), 1);
        res.addProperty("ID", String.valueOf(r.id));
        return res;
    }

    /**
     * opType 0: the upload id of fileKey and what is held (uploadStatus 0 no part yet, 1 under way,
     * 2 complete; isInsertData 1 when no record exists yet). opType 1: join the parts, check the MD5.
     */
    private JsonObject fileUploadCondition(JsonObject req) throws Exception {
        if (auth(req) == null) return upload(expired(), 0);
        if (value(integer(req, "opType")) == 0) {
            String fileKey = str(req, "fileKey");
            if (isEmpty(fileKey)) return upload(result(0, "fileKey为空"), 0);
            Upload up = uploadByKey(fileKey);
            boolean fresh = up == null;
            if (fresh) up = addUpload(fileKey);
            String md5 = str(req, "md5");
            int size = value(integer(req, "fileSize"));
            if (!up.complete && (md5 == null || !md5.equalsIgnoreCase(up.md5) || up.fileSize != size)) {
                // another zip than the parts held were cut from: start again
                up.parts.clear();
                up.md5 = md5;
                up.fileSize = size;
            }
            Record r = recordByKey(fileKey);
            JsonObject res = upload(result(1, "成功"), 1);
            res.addProperty("uploadId", up.uploadId);
            res.addProperty("uploadStatus", up.complete ? 2 : (up.parts.isEmpty() ? 0 : 1));
            res.addProperty("isInsertData", r == null ? 1 : 0);
            return res;
        }
        Upload up = uploads.get(String.valueOf(str(req, "uploadId")).toUpperCase());
        if (up == null) return upload(result(0, "uploadId不存在"), 0);
        if (!up.complete) {
            ByteArrayOutputStream joined = new ByteArrayOutputStream();
            for (byte[] part : up.parts.values()) {
                joined.write(part);
            }
            byte[] object = joined.toByteArray();
            if (!md5(object).equalsIgnoreCase(up.md5) || object.length != up.fileSize) {
                up.parts.clear();
                JsonObject res = upload(result(0, "MD5校验失败"), 0);
                res.addProperty("uploadStatus", 1);
                return res;
            }
            up.complete = true;
            up.object = object;
            Record r = recordByKey(up.fileKey);
            if (r != null) r.ecg = unzip(object);
        }
        JsonObject res = upload(result(1, "成功"), 1);
        res.addProperty("uploadId", up.uploadId);
        res.addProperty("uploadStatus", 2);
        return res;
    }

    private JsonObject getAssumeRole(JsonObject req) {
        if (auth(req) == null) return upload(expired(), 0);
        String ak = "STS." + hex(8);
        accessKeys.add(ak);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject res = upload(result(1, "成功"), 1);
        res.addProperty("AccessKeyId", ak);
        res.addProperty("AccessKeySecret", hex(16));
        res.addProperty("SecurityToken", hex(32));
        res.addProperty("Expiration", iso.format(new Date(System.currentTimeMillis() + 3600 * 1000L)));
        return res;
    }

    // ---- OSS: ListParts and UploadPart at /<key> (a host-name endpoint: the SDK takes it as a CNAME)
    // or /<bucket>/<key> (an IP endpoint), signed with an issued key ----

    private void oss(HttpExchange ex, String path, JsonObject query, byte[] body) throws IOException {
        ex.getResponseHeaders().set("x-oss-request-id", hex(12));
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String ak = auth == null || !auth.startsWith("OSS ") || auth.indexOf(':') < 0 ? null
                : auth.substring(4, auth.indexOf(':'));
        // Only the access key id before the colon is looked up among those GetAssumeRole issued.
        // The signature after the colon and the security token are never checked in this stub,
        // unlike OSS, which answers 403 SignatureDoesNotMatch when the signature is wrong.
        if (ak == null || !accessKeys.contains(ak)) {
            ossError(ex, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist.");
            return;
        }
        Upload up = uploads.get(String.valueOf(str(query, "uploadId")).toUpperCase());
        boolean put = "PUT".equals(ex.getRequestMethod()) && integer(query, "partNumber") != null;
        // a completed upload still lists its parts (ZrqUpload may list twice), but takes none
        if (up == null || (put && up.complete) || !path.endsWith("/" + up.fileKey)) {
            ossError(ex, 404, "NoSuchUpload", "The specified upload does not exist.");
            return;
        }
        if (put) {
            // Any integer partNumber is stored, and a part sent again under the same number
            // replaces the one held before. OSS also replaces a re-sent part, but it rejects
            // numbers outside 1 to 10000, which this stub does not.
            up.parts.put(integer(query, "partNumber"), body);
            ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
            ex.sendResponseHeaders(200, -1);
            return;
        }
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Every held part goes into one listing with IsTruncated false and MaxParts 1000, whatever
        // max-parts or part-number-marker the query carries. OSS pages a longer list by those
        // parameters.
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ListPartsResult>");
        // On a /<key> path nothing stands before the key, so Bucket comes out empty, unlike OSS,
        // which names the bucket in every ListPartsResult.
        String bucket = path.substring(1, path.length() - up.fileKey.length()).replace("/", "");
        xml.append("<Bucket>").append(bucket).append("</Bucket><Key>").append(up.fileKey).append("</Key><UploadId>")
                .append(up.uploadId).append("</UploadId><PartNumberMarker>0</PartNumberMarker><NextPartNumberMarker>")
                .append(up.parts.isEmpty() ? 0 : up.parts.lastKey())
                .append("</NextPartNumberMarker><MaxParts>1000</MaxParts><IsTruncated>false</IsTruncated>");
        for (Map.Entry<Integer, byte[]> part : up.parts.entrySet()) {
            // LastModified is the time of this listing, the same for every part, unlike OSS, which
            // gives the time each part was uploaded.
            xml.append("<Part><PartNumber>").append(part.getKey()).append("</PartNumber><LastModified>")
                    .append(iso.format(new Date())).append("</LastModified><ETag>\"").append(md5(part.getValue()))
                    .append("\"</ETag><Size>").append(part.getValue().length).append("</Size></Part>");
        }
        xml.append("</ListPartsResult>");
        send(ex, 200, "application/xml", xml.toString().getBytes("UTF-8"));
    }

    private void ossError(HttpExchange ex, int status, String code, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + ex.getResponseHeaders().getFirst("x-oss-request-id")
                + "</RequestId><HostId>127.0.0.1</HostId></Error>";
        send(ex, status, "application/xml", xml.getBytes("UTF-8"));
    }

    // ---- helpers ----

    private JsonObject result(int result, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("Result", result);
        o.addProperty("Msg", msg);
        return o;
    }

    private JsonObject upload(JsonObject o, int resultCode) {
        o.addProperty("ResultCode", resultCode);
        return o;
    }

    private JsonObject expired() {
        return result(0, "登录已过期，请重新登录");
    }

    private JsonObject session(Account acc, String msg) {
        String token = hex(16);
        tokens.put(token, acc);
        JsonObject res = result(1, msg);
        res.addProperty("ID", String.valueOf(acc.owner.fid));
        res.addProperty("token", token);
        res.addProperty("UserID", acc.userId);
        return res;
    }

    /** The account of the request's token; null when it carries none or one never issued. */
    private Account auth(JsonObject req) {
        String token = str(req, "token");
        return token == null ? null : tokens.get(token);
    }

    private boolean checkVCode(JsonObject req) throws Exception {
        String vKey = str(req, "vKey");
        String vCode = str(req, "vCode");
        if (vKey == null || vCode == null) return false;
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        StringBuilder hex = new StringBuilder();
        for (byte b : sha.digest(vKey.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return vCode.equalsIgnoreCase(hex.substring(0, 10) + hex.substring(20, 30));
    }

    private Patient patient(Account acc, int fid) {
        if (acc.owner.fid == fid) return acc.owner;
        for (Patient p : acc.members) {
            if (p.fid == fid) return p;
        }
        return null;
    }

    private Record record(Account acc, Integer id) {
        for (Record r : records) {
            if (id != null && r.id == id && r.account == acc) return r;
        }
        return null;
    }

    private Record recordByKey(String fileKey) {
        for (Record r : records) {
            if (fileKey.equals(r.fileKey)) return r;
        }
        return null;
    }

    private Upload uploadByKey(String fileKey) {
        for (Upload up : uploads.values()) {
            if (fileKey.equals(up.fileKey)) return up;
        }
        return null;
    }

    private void setPatient(Record r, Patient p) {
        if (p == null) return;
        r.patientID = p.fid;
        r.name = p.patientName;
        r.sex = value(p.patientSex);
        r.height = value(p.height);
        r.weight = value(p.weight);
        if (p.birthday != null && p.birthday.length() >= 10) {
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - Integer.parseInt(p.birthday.substring(0, 4));
            String monthDay = p.birthday.substring(5, 10);
            if (monthDay.compareTo(new SimpleDateFormat("MM-dd").format(now.getTime())) > 0) age--;
            r.age = age;
        }
    }

    private void fill(Patient p, JsonObject req) {
        if (req.has("patientName")) p.patientName = str(req, "patientName");
        if (integer(req, "patientSex") != null) p.patientSex = integer(req, "patientSex");
        if (req.has("birthday")) p.birthday = str(req, "birthday");
        if (integer(req, "height") != null) p.height = integer(req, "height");
        if (integer(req, "weight") != null) p.weight = integer(req, "weight");
        if (req.has("mobile")) p.mobile = str(req, "mobile");
        if (req.has("email")) p.email = str(req, "email");
    }

    private JsonObject profile(Patient p) {
        JsonObject o = new JsonObject();
        o.addProperty("patientName", p.patientName);
        o.addProperty("patientSex", p.patientSex);
        o.addProperty("birthday", p.birthday);
        o.addProperty("email", p.email);
        o.addProperty("mobile", p.mobile);
        o.addProperty("height", p.height);
        o.addProperty("weight", p.weight);
        return o;
    }

    private JsonObject member(Patient p) {
        JsonObject o = profile(p);
        o.addProperty("fid", p.fid);
        return o;
    }

    private JsonObject holterEcg(Record r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", r.id);
        o.addProperty("patientID", r.patientID);
        o.addProperty("userid", r.account.userId);
        o.addProperty("Status", r.status);
        o.addProperty("isApply", r.isApply);
        o.addProperty("isMmportance", r.isMmportance);
        o.addProperty("collectTime", r.collectTime);
        o.addProperty("channel", r.channel);
        o.addProperty("eventCount", r.eventCount);
        o.addProperty("length", r.length);
        o.addProperty("age", r.age);
        o.addProperty("fileCode", r.fileCode);
        o.addProperty("sleepSTime", r.sleepSTime);
        o.addProperty("sleepETime", r.sleepETime);
        o.addProperty("name", r.name);
        o.addProperty("sex", r.sex);
        o.addProperty("height", r.height);
        o.addProperty("weight", r.weight);
        o.addProperty("remark", r.remark);
        if (!r.reports.isEmpty() && r.reports.get(0).pngPath != null) {
            o.addProperty("filePath", getBaseUrl() + "ftproot/" + clean(r.reports.get(0).pngPath));
            o.addProperty("report_split", r.reports.get(0).report_split);
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A number, also from text ("12"); null when absent or not a number. */
    private static Integer integer(JsonObject o, String key) {
        try {
            String s = str(o, key);
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int value(Integer i) {
        return i == null ? 0 : i;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String clean(String path) {
        return path.replaceAll("/+", "/").replaceAll("^/", "");
    }

    private static JsonObject form(String text) throws IOException {
        JsonObject o = new JsonObject();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) o.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return o;
    }

    private String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append(random.nextInt(10));
        return s.toString();
    }

    private String hex(int bytes) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < bytes; i++) s.append(String.format("%02X", random.nextInt(256)));
        return s.toString();
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) s.append(String.format("%02X", b));
            return s.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The first entry of a zip (the uploaded .ecg). */
    private static byte[] unzip(byte[] zip) {
        try {
            ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
            return in.getNextEntry() == null ? null : readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String contentType(String path) {
        return path.endsWith(".png") ? "image/png" : path.endsWith(".xml") ? "text/xml; charset=UTF-8"
                : path.endsWith(".pdf") ? "application/pdf" : path.endsWith(".apk")
                ? "application/vnd.android.package-archive" : "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
