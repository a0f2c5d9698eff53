package com.tortenix.lifepower;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.tortenix.lifepower.testutil.Host;
import com.tortenix.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start example (README): the host's part. Starts the stand-in server, starts the launcher activity as Android
 * does, lets the splash finish and prints the screen that is shown, saving it as target/screen.png.
 * With -Dstart.account=NAME -Dstart.password=PWD the account exists on the stand-in; the example then logs in on the
 * login screen as a user does, starts the app again and shows the home screen and its side menu.
 * Not part of the test run; run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        StubServer server = Host.server();
        String account = System.getProperty("start.account");
        String password = System.getProperty("start.password", "123456");
        if (account != null) {
            server.addAccount(account, password);
            Host.login(account, password);
        }
        Activity screen = Host.startApp();
        show(screen, "target/screen.png");
        if (screen.findViewById(R.id.iv_more) != null) {
            Host.drawer(screen);
            show(screen, "target/screen-menu.png");
        }
    }

    /** Prints the screen's name and visible texts and draws the window into the PNG. */
    private static void show(Activity activity, String png) throws Exception {
        Host.settle(500);
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        System.out.print(Host.texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(saved " + png + ")");
    }
}
