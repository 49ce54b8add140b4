/*
 * Takes the app offline after a login and walks through Product Order, Leave, Home, My Wallet and
 * a new Login. It checks that each one shows the no-internet message in its error text, toast or
 * snackbar. An interceptor placed in front of the app's Retrofit client counts every request, so
 * the final zero shows none of these screens sent anything while offline.
 */
package com.dalbetix.wecareengineerapp.classes;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbetix.wecareengineerapp.AppTest;
import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.activities.DrawerActivity;
import com.dalbetix.wecareengineerapp.base.WeCareConfig;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** With no active network the drawer screens and Login show no-internet and send nothing. */
public class ConnectivityReceiverTest extends AppTest {

    @Test
    public void offlineScreensShowNoInternetAndSendNothing() throws Exception {
        DrawerActivity drawer = login("ravi", "ravi@123");
        // a counter in front of the app's Retrofit client
        final AtomicInteger sent = new AtomicInteger();
        // Replaces WeCareConfig's retrofit field by reflection with a copy whose client counts
        // each request and then passes it on. set(null, ...) works because the field is static.
        Field retrofit = WeCareConfig.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, WeCareConfig.getRetrofit(drawer).newBuilder().client(new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    sent.incrementAndGet();
                    return chain.proceed(chain.request());
                }).build()).build());
        // A null active network is the offline state every screen below is checked against.
        shadowOf((ConnectivityManager) drawer.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        String noInternet = string(R.string.ERROR_NO_INTERNET);

        openDrawerItem(drawer, "Product Order");
        assertEquals(noInternet, text(drawer, R.id.tv_error));

        openDrawerItem(drawer, "Leave");
        ((EditText) drawer.findViewById(R.id.et_from_date)).setText("01-01-2030");
        ((EditText) drawer.findViewById(R.id.et_to_date)).setText("01-01-2030");
        ((EditText) drawer.findViewById(R.id.et_reason)).setText("Fever");
        drawer.findViewById(R.id.btn_submit).performClick();
        // Submitting a leave request reports the lack of internet with a toast, not an error view.
        waitForToast(noInternet);

        // Home's new tabs say so too
        openDrawerItem(drawer, "Home");
        assertEquals(noInternet, text(drawer, R.id.tv_error));
        assertVisible(drawer, R.id.rl_error);

        // the wallet shows 0.00 offline, and its two screens the message
        openDrawerItem(drawer, "My Wallet");
        // While offline the wallet total reads 0.00.
        assertEquals("0.00", text(drawer, R.id.tv_total_amount));
        drawer.findViewById(R.id.rv_transaction).performClick();
        assertEquals(noInternet, text(launch(drawer), R.id.tv_error));
        drawer.findViewById(R.id.rv_payment).performClick();
        assertEquals(noInternet, text(launch(drawer), R.id.tv_error));

        openDrawerItem(drawer, "Logout");
        // Logout opens Login, and signing in there is also refused while offline.
        Activity login = launch(drawer);
        ((EditText) login.findViewById(R.id.et_userid)).setText("ravi");
        ((EditText) login.findViewById(R.id.et_password)).setText("ravi@123");
        login.findViewById(R.id.btn_login).performClick();
        // One second of idling lets the snackbar appear.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(noInternet, text(login, android.support.design.R.id.snackbar_text));

        // Zero confirms that every screen above stopped before sending a request.
        assertEquals(0, sent.get());
    }

    /**
     * Reads a TextView's text by id from the activity's view hierarchy.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
