package com.tortenix.lifepower.receiver;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.tortenix.core.rx.RxBus;
import com.tortenix.core.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The system's MEDIA_MOUNTED broadcast reaches the manifest's UsbReceiver. */
@RunWith(RobolectricTestRunner.class)
public class UsbReceiverTest {

    @Test
    @SuppressWarnings("unchecked")
    public void storesAndPostsTheMountPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<Object> posted = new ArrayList<>();
        Field bus = RxBus.class.getDeclaredField("bus");
        bus.setAccessible(true);
        Subscription sub = ((Observable<Object>) bus.get(RxBus.getDefault())).subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                posted.add(event);
            }
        });
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///storage/usbotg")));
        shadowOf(Looper.getMainLooper()).idle();
        sub.unsubscribe();
        assertEquals("/storage/usbotg", PreferenceHelper.readString(app, "zrq_share.pref", "usb_path", null));
        assertEquals("/storage/usbotg", ((OtgPathBean) posted.get(0)).getOtgPath());
    }
}
