package com.tortenix.lifepower.testutil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.tortenix.lifepower.R;
import com.tortenix.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The host's part for the start example and the tests: the stand-in server, starting the activities the app asks
 * for as Android would, letting the main looper and the app's background threads run, and a user's taps and typing.
 */
public final class Host {

    private static StubServer server;

    private Host() {
    }

    /**
     * The stand-in server of this sandbox, started on a free 127.0.0.1 port, set as lifepower.server. Each Robolectric
     * sandbox (one per configuration) has its own, and the property is JVM-wide, so it is set again on every call.
     */
    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            server = new StubServer().start(0);
        }
        System.setProperty("lifepower.server", server.getBaseUrl());
        return server;
    }

    /** Lets the main looper run for the given time while background threads deliver to it. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        } while (System.currentTimeMillis() < end);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, at most 30 seconds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
    }

    /** Advances the main looper's clock, e.g. past a postDelayed. */
    public static void later(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Starts the activity named by the intent's component. */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> clazz = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(clazz, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Starts the activity the app asked for last, or fails when it asked for none. */
    public static Activity next() throws Exception {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        return start(intent);
    }

    /** Starts the manifest's launcher activity as Android would, lets the splash finish and starts the screen it opens. */
    public static Activity startApp() throws Exception {
        server();
        start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        settle(1500);
        later(3000);
        return next();
    }

    /** Logs the account in on the login screen of a first start; returns the home screen it opens. */
    public static Activity login(String account, String password) throws Exception {
        Activity login = startApp();
        type(login, R.id.et_account, account);
        type(login, R.id.et_pwd, password);
        click(login, R.id.btn_login);
        try {
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("login: " + ShadowToast.getTextOfLatestToast());
        }
        return next();
    }

    /** Opens the home screen's side menu (iv_more); the drawer slides only while the window is drawn. */
    public static View drawer(Activity home) {
        click(home, R.id.iv_more);
        Canvas canvas = new Canvas(Bitmap.createBitmap(800, 1280, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20 && !((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START); i++) {
            later(50);
            home.getWindow().getDecorView().draw(canvas);
        }
        return home.findViewById(R.id.fragment_left);
    }

    /** Clicks a row of the home screen's info popup (iv_info). */
    public static void popup(Activity home, int row) {
        click(home, R.id.iv_info);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(row).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Back to the activity below when the top one has finished, as Android does: pause, the top's result, resume. */
    public static void back(Activity below, Activity top) {
        Instrumentation instrumentation = new Instrumentation();
        instrumentation.callActivityOnPause(below);
        if (Shadows.shadowOf(top).getResultIntent() != null) {
            Shadows.shadowOf(below).receiveResult(top.getIntent(), Shadows.shadowOf(top).getResultCode(), Shadows.shadowOf(top).getResultIntent());
        }
        instrumentation.callActivityOnResume(below);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens InputActivity from the form's row, types and saves there, and returns to the form with the text. */
    public static void input(Activity form, int row, String text) throws Exception {
        click(form, row);
        Activity input = next();
        type(input, R.id.et_input, text);
        click(input, R.id.item_action);
        back(form, input);
    }

    /** Clicks the buttons with the text under the view (e.g. an ActionSheet's row under android.R.id.content). */
    public static void tap(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tap(((ViewGroup) view).getChildAt(i), text);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the wheels of the latest picker dialog, in order, to the shown values and clicks 确定. */
    public static void pick(String... values) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < values.length; i++) {
            String[] shown = wheels.get(i).getDisplayedValues();
            wheels.get(i).setValue(shown == null ? Integer.parseInt(values[i]) : Arrays.asList(shown).indexOf(values[i]));
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static void wheels(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Clicks the entry of the toolbar's 筛选 popup (0 date, 1 all; pop_sort also 2 tagged, 3 remark). */
    public static void filter(Activity activity, int entry) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.item_action, 0);
        ((ViewGroup) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .getChildAt(entry).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of the type under the view (e.g. a dialog's EditText without id). */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The title the screen's toolbar shows. */
    public static String title(Activity activity) {
        return texts(activity.findViewById(R.id.toolbar)).split("\n")[0];
    }

    /** The texts of the TextViews with the ids, one per line. */
    public static String texts(Activity activity, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            sb.append(((TextView) activity.findViewById(id)).getText()).append('\n');
        }
        return sb.toString();
    }

    /** The texts of the visible TextViews under the view, one per line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
