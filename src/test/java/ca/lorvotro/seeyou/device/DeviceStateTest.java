/*
 * Drives the launched app under Robolectric through four device and network conditions: a
 * simulated GPS position with a granted location permission, a view intent that carries an
 * invitation link, a connectivity broadcast with no active network, and a backend stopped in the
 * middle of a session. Each test seeds members with Harness.member, logs in through the email form
 * with login, then waits on visible texts or checks view visibility. tearDown resets the Harness
 * after every test. The stopped-server test restarts the server itself before it returns.
 */
package ca.lorvotro.seeyou.device;

import static ca.lorvotro.seeyou.Harness.idle;
import static ca.lorvotro.seeyou.Harness.member;
import static ca.lorvotro.seeyou.Harness.server;
import static ca.lorvotro.seeyou.Harness.texts;
import static ca.lorvotro.seeyou.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import ca.lorvotro.seeyou.Harness;
import ca.lorvotro.seeyou.center.api.ReferrerStore;
import ca.lorvotro.seeyou.controller.home.MainActivity;

import com.goseeyou.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * What the device and the connection bring: the position, a dynamic link, a lost network, a
 * server that stops answering.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceStateTest {

    /**
     * Runs after every test, whether it passed or failed, so that what one test set up through
     * Harness does not carry into the next.
     */
    @After
    public void tearDown() {
        Harness.reset();
    }

    /**
     * Fills the email login form with the given address and the password the tests log in with,
     * then taps connect. It returns the same activity only once the drawer header shows a first
     * name, so callers never act on a screen that is still logging in.
     */
    private static Activity login(Activity main, String email) {
        ((EditText) main.findViewById(R.id.edittext_fragment_login_email)).setText(email);
        ((EditText) main.findViewById(R.id.edittext_fragment_login_email_password)).setText("secret1");
        main.findViewById(R.id.sybutton_fragment_login_connect_email).performClick();
        TextView name = main.findViewById(R.id.textview_menu_profile_firstname);
        waitUntil("the drawer header", () -> name.getText().length() > 0);
        return main;
    }

    /**
     * Fetches a system service from the Robolectric application. Callers cast it and then control
     * it through its shadow.
     */
    private static Object service(String name) {
        return RuntimeEnvironment.getApplication().getSystemService(name);
    }

    /**
     * Accepts the filters screen that a search opens. It takes the next started activity, lets it
     * settle, clicks the done menu item and hands the result back to the main activity, so the
     * search runs with the filters unchanged.
     */
    private static void searchFromFilters(Activity main) {
        Activity filters = Harness.openNext(main);
        Harness.settle();
        shadowOf(filters).clickMenuItem(R.id.search_param_done);
        Harness.returnResult(main, filters);
    }

    @Test
    public void allowedPositionIsSentAndSearchedFrom() {
        member("anne@example.com", "Anne", 20000, 30000);
        member("louis@example.com", "Louis", 30000, 20000);
        // The GPS position is simulated before the app starts, so a position is already there when
        // the search asks for it.
        Location quebec = new Location(LocationManager.GPS_PROVIDER);
        quebec.setLatitude(46.81);
        quebec.setLongitude(-71.21);
        shadowOf((LocationManager) service(Context.LOCATION_SERVICE)).simulateLocation(quebec);
        Activity main = login(Harness.start(), "anne@example.com");
        searchFromFilters(main);

        // The search asks for the location; the user allows it.
        waitUntil("the location request", () -> shadowOf(main).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        Harness.grantLocation();
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED});
        waitUntil("Louis", () -> texts(main).contains("Louis"));
        // Louis is in Montréal, where Anne was before the device placed her in Québec.
        main.findViewById(R.id.imageview_toolbar_filters).performClick();
        searchFromFilters(main);
        // The expected distance uses a comma as the decimal mark, as the displayed text does. It
        // only appears once the second search uses the simulated position.
        waitUntil("Louis, 233 km away", () -> texts(main).contains("232,9 km"));
    }

    @Test
    public void dynamicLinkIsSentUntilTheServerClearsIt() {
        member("dina@example.com", "Dina", 20000, 30000);
        Harness.start();
        String link = "https://www.app-host.example/invitation/?ref=marc";
        Activity main = Harness.open(new Intent(Intent.ACTION_VIEW, Uri.parse(link), RuntimeEnvironment.getApplication(), MainActivity.class));
        // Opening the view intent alone stores the full link as the referrer, before any login
        // happens.
        assertEquals(link, ReferrerStore.getReferrer());
        login(main, "dina@example.com");
        // Once the login has completed, the store no longer holds the link.
        assertEquals(null, ReferrerStore.getReferrer());
    }

    @Test
    public void lostNetworkShowsTheMessageUntilItComesBack() {
        member("fred@example.com", "Fred", 30000, 20000);
        Activity main = login(Harness.start(), "fred@example.com");
        ConnectivityManager connectivity = (ConnectivityManager) service(Context.CONNECTIVITY_SERVICE);
        // The active network is kept here so the same object can be put back later in the test.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The change is announced by a connectivity broadcast sent by hand. idle then lets the
        // main looper handle it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        View message = main.findViewById(R.id.seeyoumessagedisplayview_seeyou_base_activity);
        View toolbar = main.findViewById(R.id.toolbar_seeyou_base_activity);
        // While the app is offline, the message view shows the no-connection text, the toolbar is
        // hidden and no restart action is offered.
        assertEquals(View.VISIBLE, message.getVisibility());
        assertTrue(texts(main).contains("Pas de connexion"));
        assertNotEquals(View.VISIBLE, toolbar.getVisibility());
        assertNotEquals(View.VISIBLE, main.findViewById(R.id.textview_message_display_view_restart).getVisibility());

        // Five seconds of main-looper time with the network still gone leave the message on
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, message.getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // No broadcast is sent this time. The app still picks up the restored network within four
        // seconds of looper time: the message is gone and the toolbar is back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, message.getVisibility());
        assertEquals(View.VISIBLE, toolbar.getVisibility());
    }

    @Test
    public void serverThatStopsAnsweringOffersARestart() {
        member("eve@example.com", "Eve", 20000, 30000);
        Activity main = login(Harness.start(), "eve@example.com");
        // The backend stops after the login has succeeded, so only the requests that come later
        // fail.
        server().stop();
        main.findViewById(R.id.tablerow_main_activity_params).performClick();
        idle();
        ((ViewGroup) main.findViewById(R.id.linearlayout_param_fragment_additionnal_profile_list)).getChildAt(0).performClick();
        // The error text carries a code, and the toolbar stays hidden while the error is shown.
        waitUntil("the error", () -> texts(main).contains("Le serveur ne répond pas (code 1003)."));
        assertNotEquals(View.VISIBLE, main.findViewById(R.id.toolbar_seeyou_base_activity).getVisibility());
        // Online reports leave the error and its restart in place.
        for (int i = 0; i < 2; i++) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Each of the two rounds sends a connectivity broadcast and lets three seconds of
            // looper time pass before the error is checked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        assertTrue(texts(main).contains("Le serveur ne répond pas (code 1003)."));

        // Activities started earlier are cleared, so the next one read is the one the restart
        // action starts.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.textview_message_display_view_restart).performClick();
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart opens the main activity in a new task with the old task cleared. The flags
        // must be exactly these two.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());

        // The restarted app reloads; the server still does not answer.
        Activity again = Harness.open(restart);
        waitUntil("the error again", () -> texts(again).contains("Le serveur ne répond pas (code 1003)."));
        // The server is started again so that it is running when the test finishes.
        Harness.restartServer();
    }
}
