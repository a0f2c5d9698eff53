package com.tortenix.lifepower;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.tortenix.lifepower.testutil.Host;
import com.tortenix.lifepower.ui.activity.LoginActivity;
import com.tortenix.lifepower.ui.activity.RegisterUserInfoActivity;
import com.tortenix.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 3 job 2: registering from the login screen, then the profile step. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void checksThenRegisterThenFillInProfile() throws Exception {
        StubServer server = Host.server();
        server.addAccount("13900000202", "pw");
        Activity login = Host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        Host.click(login, R.id.btn_register);
        final Activity register = Host.next();

        Host.click(register, R.id.btn_next_page);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        Host.type(register, R.id.et_account, "13900000201");
        Host.click(register, R.id.btn_next_page);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        Host.type(register, R.id.et_pwd, "pw0201");
        Host.click(register, R.id.btn_next_page);
        assertEquals("请再次输入密码", ShadowToast.getTextOfLatestToast());
        Host.type(register, R.id.et_pwd_again, "pw0202");
        Host.click(register, R.id.btn_next_page);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        Host.type(register, R.id.et_pwd_again, "pw0201");
        Host.type(register, R.id.et_account, "13900000202");
        Host.click(register, R.id.btn_next_page);
        Host.settle(1000);
        assertEquals("该账号已注册", ShadowToast.getTextOfLatestToast());
        assertEquals("pw", server.getAccount("13900000202").password);

        Host.type(register, R.id.et_account, "13900000201");
        Host.click(register, R.id.btn_next_page);
        Host.waitUntil(finished(register));
        StubServer.Account acc = server.getAccount("13900000201");
        assertEquals("pw0201", acc.password);

        final Activity form = Host.next();
        assertTrue(form instanceof RegisterUserInfoActivity);
        save(form);
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        input(form, R.id.rl_name, "李明");
        input(form, R.id.rl_email, "liming@example.com");

        Host.click(form, R.id.rl_gender);
        for (Button b : views(form.findViewById(android.R.id.content), Button.class)) {
            if ("女".contentEquals(b.getText())) b.performClick();
        }
        pick(form, R.id.rl_birthday, 1985, 6, 15);
        pick(form, R.id.rl_height, 172 - 30);
        pick(form, R.id.rl_weight, 68 - 5);
        assertEquals("李明\n女\n1985-06-15\n172\n68\nliming@example.com\n", text(form, R.id.tv_name, R.id.tv_gender,
                R.id.tv_birthday, R.id.tv_height, R.id.tv_weight, R.id.tv_email));

        save(form);
        Host.waitUntil(finished(form));
        StubServer.Patient owner = acc.owner;
        assertEquals("李明", owner.patientName);
        assertEquals(Integer.valueOf(2), owner.patientSex);
        assertEquals("1985-06-15", owner.birthday);
        assertEquals(Integer.valueOf(172), owner.height);
        assertEquals(Integer.valueOf(68), owner.weight);
        assertEquals("liming@example.com", owner.email);
    }

    /** Opens InputActivity from the row, types and saves there, and hands its result back to the form. */
    private static void input(Activity form, int row, String text) throws Exception {
        Host.click(form, row);
        Activity input = Host.next();
        Host.type(input, R.id.et_input, text);
        ((Toolbar) input.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.item_action, 0);
        assertTrue(input.isFinishing());
        shadowOf(form).receiveResult(input.getIntent(), shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
    }

    /** Opens the row's picker dialog, turns its wheels to the values in order and confirms. */
    private static void pick(Activity form, int row, int... values) {
        Host.click(form, row);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = views(dialog.getWindow().getDecorView(), NumberPicker.class);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle(0);
    }

    private static void save(Activity form) {
        ((Toolbar) form.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.item_action, 0);
        Host.settle(0);
    }

    private static String text(Activity activity, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            sb.append(((TextView) activity.findViewById(id)).getText()).append('\n');
        }
        return sb.toString();
    }

    private static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    private static Callable<Boolean> finished(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }
}
