/*
 * Tests how a session ends: the logout button, deactivation through three confirmations, and a
 * token refresh that fails. Each test logs a new member in with loginToParams, which also opens
 * the params screen from the drawer, and then checks that the login form is back and no token is
 * stored. The last test also registers an EventBus subscriber to check on which thread the login
 * state is posted.
 */
package ca.lorvotro.seeyou.controller.home.param;

import static ca.lorvotro.seeyou.Harness.server;
import static ca.lorvotro.seeyou.Harness.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import ca.lorvotro.seeyou.Harness;
import ca.lorvotro.seeyou.center.AppPreferences;
import ca.lorvotro.seeyou.center.FlagHolder;
import ca.lorvotro.seeyou.center.ProfileCenter;
import ca.lorvotro.seeyou.center.api.ApiClient;
import ca.lorvotro.seeyou.model.auth.RefreshTokenRequest;

import com.goseeyou.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Leaving a session: the params' logout and deactivation, and a token refresh that fails.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @After
    public void tearDown() {
        Harness.reset();
    }

    private static Activity loginToParams(String email, String firstName) {
        Harness.member(email, firstName, 20000, 30000);
        Activity main = Harness.start();
        ((EditText) main.findViewById(R.id.edittext_fragment_login_email)).setText(email);
        ((EditText) main.findViewById(R.id.edittext_fragment_login_email_password)).setText("secret1");
        main.findViewById(R.id.sybutton_fragment_login_connect_email).performClick();
        TextView name = main.findViewById(R.id.textview_menu_profile_firstname);
        // The drawer header showing the first name marks the end of the login before the params
        // row is clicked.
        waitUntil("the drawer header", () -> firstName.contentEquals(name.getText()));
        main.findViewById(R.id.tablerow_main_activity_params).performClick();
        Harness.idle();
        return main;
    }

    private static void assertLoginForm(Activity main) {
        // The login frame is hidden while logged in, so its return to VISIBLE, with the email
        // field present, marks the logout.
        waitUntil("the login form", () -> main.findViewById(R.id.edittext_fragment_login_email) != null
                && main.findViewById(R.id.framelayout_logged_base_activity_login).getVisibility() == View.VISIBLE);
        assertFalse(AppPreferences.hasToken());
    }

    @Test
    public void logoutClearsTheSessionAndShowsTheLoginForm() {
        Activity main = loginToParams("olga@example.com", "Olga");
        main.findViewById(R.id.sybutton_param_fragment_logout).performClick();
        assertLoginForm(main);
    }

    @Test
    public void deactivateAfterThreeConfirmationsLogsOut() {
        Activity main = loginToParams("paul@example.com", "Paul");
        main.findViewById(R.id.sybutton_param_fragment_disable).performClick();
        for (int step = 0; step < 3; step++) {
            // Each of the three confirmations is a new alert; idling first lets the previous click
            // show it before the latest dialog's positive button is pressed.
            Harness.idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        }
        assertLoginForm(main);
        // The deactivation reached the backend: the account is no longer active, so this is more
        // than a local logout.
        assertFalse(server().profileOf("paul@example.com").accountActive());
    }

    /** Records whether the login state reached the subscribers on the main thread. */
    public static class LoginStates {
        /**
         * One entry per event received, true when it came on the main looper.
         */
        final List<Boolean> onMainThread = new ArrayList<>();

        @Subscribe
        public void onLoginState(FlagHolder flag) {
            onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
        }
    }

    @Test
    public void expiredTokenIsRefreshedAndAFailedRefreshLogsOut() throws Exception {
        Activity main = loginToParams("rose@example.com", "Rose");
        String access = AppPreferences.getToken().accessToken;
        server().expireAccessTokens();
        ProfileCenter.refreshProfiles();
        // After the backend expires the access tokens, the profile refresh has to renew the token,
        // seen as a changed access token.
        waitUntil("the refreshed token", () -> !access.equals(AppPreferences.getToken().accessToken));
        assertTrue(AppPreferences.hasToken());

        // The refresh token is used elsewhere first: the next refresh fails.
        LoginStates states = new LoginStates();
        EventBus.getDefault().register(states);
        // This answer is not stored, so the app keeps a refresh token the backend has already
        // used.
        ApiClient.getApiService().refreshToken(new RefreshTokenRequest(AppPreferences.getToken().getRefreshToken())).execute();
        server().expireAccessTokens();
        ProfileCenter.refreshProfiles();
        // The failed refresh logs out and brings back the login form.
        assertLoginForm(main);
        // Unregistered here because the default bus outlives the test.
        EventBus.getDefault().unregister(states);
        assertFalse(states.onMainThread.isEmpty());
        // At least one login state arrived, and none arrived off the main looper.
        assertFalse(states.onMainThread.contains(false));
    }
}
