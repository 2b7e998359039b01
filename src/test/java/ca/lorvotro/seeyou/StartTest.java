/*
 * Drives the app from its launcher activity through an email login to the first search, with two
 * members known to the test backend. The login and search answers arrive asynchronously, so each
 * step is awaited with waitUntil instead of being checked once. The main activity starts the
 * filter screen but Robolectric does not create it, so the test builds that screen, taps its done
 * item and hands its result back to the main activity, which is what lets the search run and show
 * the other member.
 */
package ca.lorvotro.seeyou;

import static ca.lorvotro.seeyou.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ca.lorvotro.seeyou.controller.home.MainActivity;
import ca.lorvotro.seeyou.controller.home.search.SearchParamActivity;

import com.goseeyou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The app opens as a user opens it: the manifest's launcher activity shows the login form, and an
 * email login against the backend leads to the drawer and, past the first filters, the search.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsLoginThenMemberReachesSearch() {
        // Two members are set up so the one who logs in has someone to find; the final wait looks
        // for the second member's first name among the screen's texts.
        Harness.member("camille@example.com", "Camille", 20000, 30000);
        Harness.member("louis@example.com", "Louis", 30000, 20000);
        Harness.grantLocation();
        Activity activity = Harness.start();
        assertEquals(MainActivity.class, activity.getClass());
        EditText email = activity.findViewById(R.id.edittext_fragment_login_email);
        assertTrue(email.isShown());

        email.setText("camille@example.com");
        ((EditText) activity.findViewById(R.id.edittext_fragment_login_email_password)).setText("secret1");
        // The click only sends the request; the drawer header showing the first name is the sign
        // that the answer came back and the logged-in layout took over.
        activity.findViewById(R.id.sybutton_fragment_login_connect_email).performClick();

        TextView name = activity.findViewById(R.id.textview_menu_profile_firstname);
        waitUntil("the drawer header", () -> "Camille".contentEquals(name.getText()));
        // Checked as not VISIBLE, so either INVISIBLE or GONE passes.
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.framelayout_logged_base_activity_login).getVisibility());

        // The first search opens the filters; their "done" starts the search with them.
        ShadowActivity main = shadowOf(activity);
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line still returns it.
        waitUntil("the filters", () -> main.peekNextStartedActivity() != null);
        Intent filters = main.getNextStartedActivity();
        assertEquals(SearchParamActivity.class.getName(), filters.getComponent().getClassName());
        // Built from the recorded intent itself so the filter screen gets the same extras the main
        // activity gave it.
        SearchParamActivity params = Robolectric.buildActivity(SearchParamActivity.class, filters).setup().get();
        Harness.settle();
        shadowOf(params).clickMenuItem(R.id.search_param_done);
        // receiveResult gives the main activity the filter screen's result code and data as
        // onActivityResult would; without it the search never starts.
        main.receiveResult(filters, shadowOf(params).getResultCode(), shadowOf(params).getResultIntent());

        waitUntil("the search", () -> Harness.texts(activity).contains("Louis"));
    }
}
