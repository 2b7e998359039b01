/*
 * Checks the settings screen reached from the drawer, the web view screens and the main screen's
 * back button. Most tests log in through Harness.login and loggedIn, which waits until the drawer
 * header shows a first name. The started helper drains the intents an activity has started until
 * it finds one for the wanted class. The first test logs in through the Facebook button, adds a
 * partner profile from a Facebook page and checks the screen each settings row starts. The others
 * cover the ghost mode switch, web view URLs including one from a push intent, and a double back
 * to quit.
 */
package ca.lorvotro.seeyou.settings;

import static ca.lorvotro.seeyou.Harness.idle;
import static ca.lorvotro.seeyou.Harness.member;
import static ca.lorvotro.seeyou.Harness.server;
import static ca.lorvotro.seeyou.Harness.texts;
import static ca.lorvotro.seeyou.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import ca.lorvotro.seeyou.Harness;
import ca.lorvotro.seeyou.center.AppPreferences;
import ca.lorvotro.seeyou.center.ProfileCenter;
import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiService;
import ca.lorvotro.seeyou.controller.base.login.TermsAndConditionsActivity;
import ca.lorvotro.seeyou.controller.home.MainActivity;
import ca.lorvotro.seeyou.controller.home.PurchaseGhostModeActivity;
import ca.lorvotro.seeyou.controller.home.param.WebviewActivity;
import ca.lorvotro.seeyou.controller.home.param.favorite.FavoritePartnerActivity;
import ca.lorvotro.seeyou.controller.home.param.myProfile.MyPersonnalProfileActivity;
import ca.lorvotro.seeyou.controller.home.param.myProfile.createPartner.CreatePartnerActivity;
import ca.lorvotro.seeyou.controller.home.search.SearchFragment;
import ca.lorvotro.seeyou.controller.home.viewer.PurchaseViewerProfilesActivity;
import ca.lorvotro.seeyou.model.network.request.FacebookIdentity;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;

import com.goseeyou.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen, the web views and the main screen's back button, from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void tearDown() {
        // Runs Harness.reset() after every test, failed ones included.
        Harness.reset();
    }

    private static Activity login(String email) {
        Activity main = Harness.login(email);
        return loggedIn(main);
    }

    private static Activity loggedIn(Activity main) {
        TextView name = main.findViewById(R.id.textview_menu_profile_firstname);
        // The login counts as done once the drawer's first name text is no longer empty.
        waitUntil("the drawer header", () -> name.getText().length() > 0);
        return main;
    }

    /** The next activity of that class the given one started (others, like the first filters, are skipped). */
    private static Intent started(Activity from, Class<?> type) {
        // A one-slot array lets the lambda store the match, since a captured local must be
        // effectively final.
        Intent[] found = {null};
        waitUntil(type.getSimpleName(), () -> {
            // Each poll drains the started intents in order and stops at the first one of the
            // wanted class. Intents passed over are consumed, so a later call cannot find them.
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                // Intents without a component are skipped, and so are those for other classes.
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static ViewGroup openSettings(Activity main) {
        main.findViewById(R.id.tablerow_main_activity_params).performClick();
        idle();
        // Returns the container of the extra profile rows; the test clicks its child 1 for the
        // partner profile.
        return main.findViewById(R.id.linearlayout_param_fragment_additionnal_profile_list);
    }

    @Test
    public void settingsListTheProfilesAndOpenEachScreen() {
        // Anne gets a last name and a valid partner mode subscription. The Facebook identity and
        // page seeded next are used by the login and by the partner profile.
        int id = member("anne@example.com", "Anne", 20000, 30000).set("last_name", "Roy")
                .subscription("partner_mode_subscription_valid", true).id();
        server().addFacebookIdentity("fb-anne", "Anne Roy", "anne@example.com");
        server().addFacebookPage("fb-anne", "page-leo", "Bar Chez Léo", "12 rue Rachel");
        server().setNextFacebookLogin("fb-anne");
        Activity main = Harness.start();
        main.findViewById(R.id.sybutton_fragment_login_facebook_connect).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        loggedIn(main);
        // Makes a partner profile from page-leo with code 30000. Both callbacks are left empty
        // because the test waits for ProfileCenter to hold two profiles instead.
        ProfileCenter.createPartnerProfile(new FacebookIdentity("page-leo", 30000), new ApiCallback<ProfileSerializer>() {
            public void onSuccess(ProfileSerializer body, Integer code) {
            }

            public void onError(String message, Integer code, ApiService.ErrorInfo errorInfo) {
            }
        });
        waitUntil("the partner", () -> ProfileCenter.getProfiles().size() == 2);
        ViewGroup rows = openSettings(main);
        // The rows must show Anne's #id, her full name, both profile kinds, the no-subscription
        // label and the version.
        assertTrue(texts(main).containsAll(List.of("#" + id, "Anne Roy", "Profil personnel", "Profil partenaire",
                "Sans abonnement", "Version 1.0 (1)")));
        rows.getChildAt(1).performClick();
        Intent profile = started(main, MyPersonnalProfileActivity.class);
        // The partner profile screen receives the profile wrapped by Parcels under EXTRA_PROFILE,
        // and its firstName is the page name.
        assertEquals("Bar Chez Léo", ((ProfileSerializer) Parcels.unwrap(profile.getParcelableExtra("EXTRA_PROFILE"))).firstName);

        // Each pair is a view id and the activity its click must start. The loop only waits for
        // each intent; it never opens the screen.
        Object[][] screens = {{R.id.syarrowbutton_param_fragment_add_partner, CreatePartnerActivity.class},
                {R.id.linealayout_param_fragment_who_seen_profile, PurchaseViewerProfilesActivity.class},
                {R.id.syarrowbutton_param_fragment_favoris_partenaire, FavoritePartnerActivity.class},
                {R.id.syarrowbutton_param_fragment_ghost_mode_inscription, PurchaseGhostModeActivity.class},
                {R.id.syarrowbutton_param_fragment_faq, WebviewActivity.class},
                {R.id.textview_fragment_login_terms_and_conditions_param_fragment, TermsAndConditionsActivity.class}};
        for (Object[] screen : screens) {
            main.findViewById((int) screen[0]).performClick();
            started(main, (Class<?>) screen[1]);
        }

        AppPreferences.setPartnerMode(true);
        main.findViewById(R.id.syarrowbutton_param_fragment_onboarding).performClick();
        // With partner mode on, the onboarding row turns it off and puts a SearchFragment, tagged
        // SearchFragment, on the main screen.
        assertFalse(AppPreferences.isPartnerMode());
        assertTrue(((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("SearchFragment") instanceof SearchFragment);
    }

    @Test
    public void ghostModeStatusFollowsThePurchaseEvent() {
        member("bea@example.com", "Béa", 20000, 30000).subscription("ghost_mode_subscription_valid", true);
        Activity main = login("bea@example.com");
        openSettings(main);
        // With a valid ghost mode subscription, the ghost mode inscription row is not shown and
        // the status reads off.
        assertFalse(main.findViewById(R.id.syarrowbutton_param_fragment_ghost_mode_inscription).isShown());
        assertTrue(texts(main).contains("Mode fantôme désactivé"));

        main.findViewById(R.id.relativelayout_param_fragment_change_ghost_mode).performClick();
        waitUntil("ghost mode on", () -> texts(main).contains("Mode fantôme activé"));
        // Flipping the switch must update the label and set ghost_mode_active on the server
        // profile.
        assertTrue(server().profileOf("bea@example.com").json().get("ghost_mode_active").getAsBoolean());
    }

    @Test
    public void webViewsShowStoriesFaqAndPushedPage() {
        // Zoé is created with a full profile and an ole_subscription_valid subscription before the
        // stories row is tapped.
        server().createAccount("zoe@example.com", "secret1", "Zoé", 20000, true).set("birthday", "1990-02-03")
                .set("description", "Salut").set("sex", 20000).set("look_for_sex", List.of(30000))
                .set("schedule_type", 20000).subscription("ole_subscription_valid", true);
        Activity main = login("zoe@example.com");
        main.findViewById(R.id.tablerow_main_activity_eroctic_stories).performClick();
        // The stories intent is opened with Harness.open so its title and the URL its WebView
        // loaded can be checked.
        Activity stories = Harness.open(started(main, WebviewActivity.class));
        assertTrue(texts(stories).contains("Histoires"));
        WebView page = stories.findViewById(R.id.webview_view);
        assertEquals("https://stories.example/serie/?order=asc", shadowOf(page).getLastLoadedUrl());

        main.findViewById(R.id.button_main_activity_freshchat).performClick();
        // The help button starts a WebviewActivity whose URL extra is the FAQ page.
        assertEquals("https://app.example/faq/", started(main, WebviewActivity.class).getStringExtra("URL"));

        // A tapped push with a page: MainActivity opens it.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("OPEN_WEBVIEW", "OPEN_WEBVIEW")
                .putExtra("EXTRA_WEBVIEW_URL", "https://app.example/nouveautes/").putExtra("EXTRA_WEBVIEW_TITLE", "Nouveautés");
        // MainActivity opened with OPEN_WEBVIEW and the page extras must start a WebviewActivity
        // that passes them on as URL and TITLE.
        Intent pushed = started(Harness.open(push), WebviewActivity.class);
        assertEquals("https://app.example/nouveautes/", pushed.getStringExtra("URL"));
        assertEquals("Nouveautés", pushed.getStringExtra("TITLE"));
    }

    @Test
    public void backTwiceQuitsAndTheAppReopensLoggedIn() {
        member("carl@example.com", "Carl", 30000, 20000);
        Activity main = login("carl@example.com");
        main.onBackPressed();
        // The first back press only shows the toast and leaves main running. The second press
        // finishes it.
        assertEquals("Appuyez encore pour quitter", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // The process lives on; the launcher opens the app again.
        loggedIn(Harness.start());
    }
}
