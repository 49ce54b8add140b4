/*
 * Drives LoginActivity through three outcomes with Robolectric: a correct login, a password the
 * server rejects, and a blank user id that is caught before any request. Each test fills the user
 * id and password fields and clicks the login button. It then reads the stored session, the
 * snackbar or the next started activity.
 */
package com.dalbetix.wecareengineerapp.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbetix.wecareengineerapp.AppTest;
import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.base.WeCareConfig;
import com.dalbetix.wecareengineerapp.databases.SharedPreferencesDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in against the stand-in back-end. */
public class LoginActivityTest extends AppTest {

    @Test
    public void rightPasswordStoresSessionAndOpensDrawer() throws Exception {
        // The drawer returned by login is used here only as a Context for reading the stored
        // session.
        DrawerActivity drawer = login("ravi", "ravi@123");

        SharedPreferencesDatabase db = WeCareConfig.getSharedPreferenceDatabase(drawer);
        // The engineer id is stored as a string, and "11" is the id the server answers for this
        // user.
        assertEquals("11", db.getStringData(string(R.string.SHARED_ENGINEER_ID)));
        // The token's value is not fixed, so the test checks only that one was stored.
        assertFalse(db.getStringData(string(R.string.SHARED_TOKEN_TRANSACTION)).isEmpty());
        assertTrue(db.getBooleanData(string(R.string.SHARED_IS_LOGIN)));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndClearsPassword() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        final EditText password = login.findViewById(R.id.et_password);
        ((EditText) login.findViewById(R.id.et_userid)).setText("ravi");
        password.setText("wrong");
        login.findViewById(R.id.btn_login).performClick();

        // The login request finishes asynchronously, so the test polls until the activity clears
        // the password field, which shows the failure response was handled.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return password.getText().length() == 0;
            }
        });
        // The snackbar shows the server's own message text, not a string resource.
        assertEquals("Wrong password.", snackbarText(login));
        // The button is visible again and the activity stays open, so the user can try again.
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_login).getVisibility());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyUserIdShowsErrorAndSendsNothing() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_password)).setText("ravi@123");
        login.findViewById(R.id.btn_login).performClick();

        // Validation runs before any request, so the progress bar never appears and no screen is
        // started.
        assertEquals(string(R.string.ERROR_USER_ID), snackbarText(login));
        assertEquals(View.GONE, login.findViewById(R.id.pb_login).getVisibility());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * Idles the main looper so a posted snackbar is attached, then reads its text view from the
     * activity's hierarchy. If no snackbar was shown, findViewById returns null and getText throws
     * NullPointerException.
     */
    private static String snackbarText(LoginActivity login) {
        shadowOf(getMainLooper()).idle();
        TextView text = login.findViewById(android.support.design.R.id.snackbar_text);
        return text.getText().toString();
    }
}
