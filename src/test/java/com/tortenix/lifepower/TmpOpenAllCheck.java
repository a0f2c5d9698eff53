package com.tortenix.lifepower;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import com.tortenix.core.utils.PreferenceHelper;
import com.tortenix.lifepower.model.gbean.LocalLifePower;
import com.tortenix.lifepower.model.gbean.Report;
import com.tortenix.lifepower.testutil.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TmpOpenAllCheck {

    @Test
    public void openAll() throws Exception {
        Host.server();
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        PreferenceHelper.write(ctx, "zrq_share.pref", "has_login", true);
        PreferenceHelper.write(ctx, "zrq_share.pref", "patientId", "1");
        PreferenceHelper.write(ctx, "zrq_share.pref", "userId", "1");
        ActivityInfo[] acts = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        Report r = new Report(1L, 1, 1, 1, new Date(), "01:00:00", "http://127.0.0.1/x.png", "x.pdf");
        File png = new File(ctx.getFilesDir(), "a.png");
        Bitmap b = Bitmap.createBitmap(100, 800, Bitmap.Config.ARGB_8888);
        try (FileOutputStream o = new FileOutputStream(png)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        LocalLifePower lp = new LocalLifePower();
        lp.setLocalPath(png.getPath());
        lp.setReport_split("0,200;200,200;400,200;600,200");
        StringBuilder fails = new StringBuilder();
        for (ActivityInfo ai : acts) {
            String n = ai.name.substring(ai.name.lastIndexOf('.') + 1);
            ArrayList<Bundle> variants = new ArrayList<>();
            Bundle bd = new Bundle();
            switch (n) {
                case "LocalReportActivity": bd.putInt("type", 2); break;
                case "PwdActivity": bd.putString("key_accout", "13800000000"); bd.putString("key_old_pwd", "1234"); break;
                case "MemberManageActivity": variants.add(null); bd.putBoolean("chose", true); break;
                case "UserInfoManageActivity": variants.add(null); variants.add(new Bundle()); bd.putInt("fid", 1); break;
                case "InputActivity": variants.add(null); bd.putString("title", "备注"); bd.putString("value_text", "x"); bd.putBoolean("big", true);
                    Bundle e = new Bundle(); e.putString("title", "邮箱"); e.putInt("input_type", 32); variants.add(e); break;
                case "ReportActivity": case "PDFActivity": bd.putSerializable("bean", r); break;
                case "SubReportActivity": ArrayList<Report> l = new ArrayList<>(); l.add(r); bd.putSerializable("list", l); break;
                case "ViewImageActivity": bd.putSerializable("lifePower", lp); break;
                case "NounActivity": for (String k : new String[]{"douxingxindongguohuan", "xindongguosu"}) { Bundle x = new Bundle(); x.putString("key_noun", k); variants.add(x); }
                    bd.putString("key_noun", "fangchan"); break;
                default: bd = null;
            }
            variants.add(bd);
            for (Bundle v : variants) {
                Intent in = new Intent().setClassName(ctx, ai.name);
                if (v != null) in.putExtras(v);
                try {
                    Class<? extends Activity> c = Class.forName(ai.name).asSubclass(Activity.class);
                    Activity a = Robolectric.buildActivity(c, in).setup().get();
                    Host.settle(700);
                    Shadows.shadowOf(Looper.getMainLooper()).idle();
                    System.out.println("OK " + n + " " + v + " :: " + Host.texts(a.getWindow().getDecorView()).replace('\n', '|'));
                } catch (Throwable t) {
                    fails.append("FAIL ").append(n).append(' ').append(v).append(": ").append(t).append('\n');
                    java.io.StringWriter sw = new java.io.StringWriter();
                    t.printStackTrace(new java.io.PrintWriter(sw));
                    System.out.println("FAIL " + n + "\n" + sw.toString().substring(0, Math.min(4000, sw.toString().length())));
                }
            }
        }
        System.out.println("=== FAILURES\n" + fails);
    }
}
