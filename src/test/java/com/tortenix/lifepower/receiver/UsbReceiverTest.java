package com.tortenix.lifepower.receiver;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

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

/** The system's MEDIA_MOUNTED broadcast (file: URI) reaches the manifest's UsbReceiver. */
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
        // Robolectric registers manifest receivers by their actions only (no data scheme), so the broadcast is
        // resolved through the manifest as the system does and handed to the receiver it names.
        Intent mounted = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///storage/usbotg"));
        List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(mounted, 0);
        assertEquals(UsbReceiver.class.getName(), found.get(0).activityInfo.name);
        ((BroadcastReceiver) Class.forName(found.get(0).activityInfo.name).newInstance()).onReceive(app, mounted);
        sub.unsubscribe();
        assertEquals("/storage/usbotg", PreferenceHelper.readString(app, "zrq_share.pref", "usb_path", null));
        assertEquals("/storage/usbotg", ((OtgPathBean) posted.get(0)).getOtgPath());
    }
}
