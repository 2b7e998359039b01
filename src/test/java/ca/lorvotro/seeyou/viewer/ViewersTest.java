/*
 * Drives the app under Robolectric against the backend that Harness exposes through server(). Each
 * test seeds accounts, views or match requests on that server, then logs in through login. It
 * clicks drawer or settings entries and polls with waitUntil for the asynchronously loaded lists
 * and texts. Only then does it assert on views, started activities, dialogs or the server's
 * records. tearDown calls Harness.reset after each test.
 */
package ca.lorvotro.seeyou.viewer;

import static ca.lorvotro.seeyou.Harness.server;
import static ca.lorvotro.seeyou.Harness.texts;
import static ca.lorvotro.seeyou.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import ca.lorvotro.seeyou.Harness;
import ca.lorvotro.seeyou.center.AppPreferences;
import ca.lorvotro.seeyou.controller.home.MainActivity;
import ca.lorvotro.seeyou.controller.home.search.BothMatchActivity;
import ca.lorvotro.seeyou.controller.home.viewer.PurchaseViewerProfilesActivity;
import ca.lorvotro.seeyou.controller.home.viewer.ViewerProfileActivity;

import backend.Profile;

import com.goseeyou.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The drawer header, who saw my profile (with its subscription gate) and the SeeYou I sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewersTest {

    /**
     * JUnit runs this after every test, whether the test passed or failed.
     */
    @After
    public void tearDown() {
        Harness.reset();
    }

    @Test
    public void headerShowsNameBadgeAndVisits() {
        // Diamond subscription on, so the header must show the diamond badge and hide the diamond
        // offer row.
        Profile me = Harness.member("camille@v.example", "Camille", 20000, 30000).subscription("diamond_subscription_valid", true);
        // Two different viewers give a count of 2. The server's viewer count has one row per
        // viewing profile, so two views by one profile would still count 1.
        server().addView(Harness.member("louis@v.example", "Louis", 30000, 20000).id(), me.id());
        server().addView(Harness.member("paul@v.example", "Paul", 30000, 20000).id(), me.id());
        Activity main = login("camille@v.example");
        TextView count = main.findViewById(R.id.textview_menu_profile_visit_count);
        // The count arrives after login asynchronously, so the text is polled rather than read
        // once.
        waitUntil("the count", () -> "2 visites".contentEquals(count.getText()));
        assertEquals("Camille", ((TextView) main.findViewById(R.id.textview_menu_profile_firstname)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.imageview_menu_profile_view_diamond).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.imageview_menu_profile_view_ole).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tablerow_main_activity_diamond).getVisibility());
    }

    @Test
    public void visitsWithoutSubscriptionOpenTheOffer() {
        // No subscription is given, so the visits entry must lead to the offer screen instead of
        // the list.
        Harness.member("lea@v.example", "Léa", 20000, 30000);
        Activity main = login("lea@v.example");
        main.findViewById(R.id.syarrowbutton_menu_profile_visits).performClick();
        // getNextStartedActivity pops Robolectric's queue of started intents. login already popped
        // the first one, so this is the intent the click started.
        assertEquals(PurchaseViewerProfilesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The viewers fragment was never shown, so its list is absent from main.
        assertNull(main.findViewById(R.id.recyclerview_viewers_fragment));
    }

    @Test
    public void visitsPageByPageAndAViewerOpens() {
        // Gives the viewer-list subscription that the previous test lacked, so the list itself
        // opens.
        Profile me = viewerMember("ines@v.example");
        // Twelve viewers, while the server's pages hold ten rows each. The list therefore loads 10
        // rows, then 2 more once scrolled near the end.
        for (int i = 0; i < 12; i++) {
            server().addView(Harness.member("v" + i + "@v.example", "Visiteur" + i, 30000, 20000).id(), me.id());
        }
        Activity main = login("ines@v.example");
        main.findViewById(R.id.syarrowbutton_menu_profile_visits).performClick();
        RecyclerView list = main.findViewById(R.id.recyclerview_viewers_fragment);
        waitUntil("the first page", () -> list.getAdapter().getItemCount() >= 10);
        // Each row shows the minute of its visit.
        List<String> visits = server().views().stream()
                .map(v -> String.format(Locale.getDefault(), "%tb %te, %tHh%tM", v.at(), v.at(), v.at(), v.at())).toList();
        // Only the rows attached as children are checked, not all twelve.
        for (int i = 0; i < list.getChildCount(); i++) {
            String shown = ((TextView) list.getChildAt(i).findViewById(R.id.textview_viewer_profile_last_visit)).getText().toString();
            assertTrue(shown + " in " + visits, visits.contains(shown));
        }
        // Scrolling to position 9 should load the second page. Waiting for exactly 12 also fails,
        // by timeout, if a page were appended twice, since the count would pass 12.
        list.scrollToPosition(9);
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        // Position 11 only gets a view holder once the scroll has laid it out, hence the wait.
        waitUntil("the last row", () -> list.findViewHolderForAdapterPosition(11) != null);
        View row = list.findViewHolderForAdapterPosition(11).itemView;
        String name = ((TextView) row.findViewById(R.id.textview_viewer_profile_item_name)).getText().toString();
        row.performClick();
        Activity viewer = Harness.openNext(main);
        assertEquals(ViewerProfileActivity.class, viewer.getClass());
        // The name read from the row must appear on the opened profile, so the click opened that
        // visitor and not another.
        assertTrue(texts(viewer).contains(name));

        // A SeeYou from that profile closes it.
        AppPreferences.setFirstMatchPopupShown(true);
        viewer.findViewById(R.id.button_search_profile_fragment_normal_match).performClick();
        // The viewer profile finishes once the request is done; polling isFinishing waits for it.
        waitUntil("the SeeYou", () -> viewer.isFinishing());
        // No request was seeded for this test, so any request with me as applicant was sent by the
        // click.
        assertTrue(server().matches().stream().anyMatch(m -> m.applicant() == me.id()));
    }

    @Test
    public void noVisitsFromTheSettings() {
        viewerMember("chloe@v.example");
        Activity main = login("chloe@v.example");
        // Reaches the same list through the settings screen; Harness.idle lets that screen load
        // before its entry is clicked.
        main.findViewById(R.id.tablerow_main_activity_params).performClick();
        Harness.idle();
        main.findViewById(R.id.linealayout_param_fragment_who_seen_profile).performClick();
        // With no views and no requests seeded, the list is empty and the empty-state title and
        // text must show.
        waitUntil("the message", () -> texts(main).contains("Aucune visite") && texts(main).contains("Personne n’a vu votre profil ces derniers jours."));
    }

    @Test
    public void luckyVisitorAcceptedOpensBothMatch() {
        Profile me = viewerMember("diane@v.example");
        Profile adam = Harness.member("adam@v.example", "Adam", 30000, 20000);
        // A lucky request from Adam with a message. The server's viewer rows mark such a request
        // is_lucky with its user_message, so the row shows the message and the accept button.
        server().addMatch(adam.id(), me.id(), true, "Un verre ?");
        Activity main = login("diane@v.example");
        main.findViewById(R.id.syarrowbutton_menu_profile_visits).performClick();
        waitUntil("the message", () -> texts(main).contains("Un verre ?"));
        View accept = main.findViewById(R.id.button_viewer_profile_lucky_accept);
        accept.performClick();
        waitUntil("the popup", () -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Activity both = Harness.openNext(main);
        assertEquals(BothMatchActivity.class, both.getClass());
        // Accepting must record a regular request, not a lucky one, from me to Adam. With Adam's
        // seeded request this makes requests both ways.
        assertTrue(server().matches().stream().anyMatch(m -> m.applicant() == me.id() && m.requested() == adam.id() && !m.lucky()));
        // The accept button hides once the request is accepted.
        assertEquals(View.GONE, accept.getVisibility());
    }

    @Test
    public void visitsFromAPush() {
        viewerMember("emma@v.example");
        Activity main = login("emma@v.example");
        // Opens a second MainActivity with the OPEN_VIEWERS extra, and the visits list must appear
        // without any click.
        Activity pushed = Harness.open(new Intent(main, MainActivity.class).putExtra("OPEN_VIEWERS", true));
        waitUntil("the visits", () -> pushed.findViewById(R.id.recyclerview_viewers_fragment) != null);
    }

    @Test
    public void mySeeYouPageByPageAndAProfileOpens() {
        // No subscription here: unlike the visits, the list of sent SeeYou shows without one.
        Profile me = Harness.member("flora@v.example", "Flora", 20000, 30000);
        for (int i = 0; i < 12; i++) {
            // Twelve regular requests to twelve profiles. The server lists one entry per requested
            // profile and pages by ten, so the list again loads 10, then 2.
            server().addMatch(me.id(), Harness.member("s" + i + "@v.example", "Choisi" + i, 30000, 20000).id(), false, null);
        }
        Activity main = login("flora@v.example");
        main.findViewById(R.id.syarrowbutton_menu_profile_seeyou).performClick();
        RecyclerView list = main.findViewById(R.id.recyclerview_myseeyoulist_fragment);
        waitUntil("the first page", () -> list.getAdapter().getItemCount() >= 10);
        list.scrollToPosition(9);
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        waitUntil("the last row", () -> list.findViewHolderForAdapterPosition(11) != null);
        View row = list.findViewHolderForAdapterPosition(11).itemView;
        String name = ((TextView) row.findViewById(R.id.textview_myseeyou_viewholder_name)).getText().toString();
        row.performClick();
        Activity profile = Harness.openNext(main);
        assertEquals(ViewerProfileActivity.class, profile.getClass());
        // The Choisi prefix checks that the row is one of the seeded profiles, not an empty name.
        assertTrue(name.startsWith("Choisi") && texts(profile).contains(name));
    }

    @Test
    public void noSeeYouSent() {
        Harness.member("gina@v.example", "Gina", 20000, 30000);
        Activity main = login("gina@v.example");
        main.findViewById(R.id.syarrowbutton_menu_profile_seeyou).performClick();
        waitUntil("the message", () -> texts(main).contains("Aucun SeeYou"));
    }

    @Test
    public void partnerCardCallsOpensItsSiteAndTogglesTheFavorite() {
        Profile me = viewerMember("hana@v.example");
        // The type 30000 passed to createAccount is the one the server's addFavorite accepts. With
        // any other type, adding to favorites answers 400.
        Profile cafe = server().createAccount("cafe@v.example", "secret1", "Café Lune", 30000, true).set("category", Map.of("id", 3))
                .set("phone_number", "+15145550101").set("web_site", "https://cafe.example");
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+15145550101"));
        Intent site = new Intent(Intent.ACTION_VIEW, Uri.parse("https://cafe.example"));
        // Robolectric's package manager resolves no activity for an intent unless one is
        // registered. Each of the dial and web intents therefore gets a handler here.
        for (Intent handled : new Intent[]{dial, site}) {
            ResolveInfo app = new ResolveInfo();
            app.activityInfo = new ActivityInfo();
            app.activityInfo.packageName = "app.example";
            app.activityInfo.name = "Handler";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(handled, app);
        }
        // The café views me, so it becomes the only row of my visits, at position 0.
        server().addView(cafe.id(), me.id());
        Activity main = login("hana@v.example");
        main.findViewById(R.id.syarrowbutton_menu_profile_visits).performClick();
        waitUntil("the partner", () -> texts(main).contains("Café Lune"));
        RecyclerView list = main.findViewById(R.id.recyclerview_viewers_fragment);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity card = Harness.openNext(main);
        // Category 3 must show as Café, and the favorite button must start in its add state.
        assertTrue(texts(card).containsAll(List.of("Café Lune", "Café", "Ajouter aux favoris")));
        card.findViewById(R.id.syimagewithtext_profile_fragment_partner_call).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Harness.idle();
        // filterEquals compares action, data, type, component and categories but not extras. Only
        // the number and the action are checked.
        assertTrue(dial.filterEquals(shadowOf(card).getNextStartedActivity()));
        card.findViewById(R.id.syimagewithtext_profile_fragment_partner_web_site).performClick();
        assertTrue(site.filterEquals(shadowOf(card).getNextStartedActivity()));
        Harness.idle();
        // The button toggles the favorite; its text flips to the removal label once the server has
        // answered.
        card.findViewById(R.id.sybutton_search_profile_fragment_open_dialog).performClick();
        waitUntil("the favorite", () -> texts(card).contains("Retirer des favoris"));
        // The server-side favorite list must now hold the café's id, quoted as in the profile
        // JSON.
        assertTrue(me.json().get("favorite").toString().contains("\"" + cafe.id() + "\""));

        // Second half: the same favorite is removed from the settings list of favorite partners.
        main.findViewById(R.id.tablerow_main_activity_params).performClick();
        Harness.idle();
        main.findViewById(R.id.syarrowbutton_param_fragment_favoris_partenaire).performClick();
        Activity favorites = Harness.openNext(main);
        waitUntil("the list", () -> texts(favorites).contains("Café Lune"));
        RecyclerView partners = favorites.findViewById(R.id.recyclerview_choose_favorite_partner_activity);
        partners.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity again = Harness.openNext(favorites);
        again.findViewById(R.id.sybutton_search_profile_fragment_open_dialog).performClick();
        waitUntil("the removal", () -> texts(again).contains("Ajouter aux favoris"));
        // After removal the café's id must be gone from the same favorite list.
        assertFalse(me.json().get("favorite").toString().contains("\"" + cafe.id() + "\""));
    }

    /**
     * A member with the viewer-list subscription, which the visits list needs.
     */
    private static Profile viewerMember(String email) {
        return Harness.member(email, "Moi", 20000, 30000).subscription("viewerlist_subscription_valid", true);
    }

    /** Logs in by email; the drawer's header fills in (the first filters are left aside). */
    private static Activity login(String email) {
        // The first started activity after login is waited for and popped here. Later
        // getNextStartedActivity calls then only see what the test's own clicks start.
        Activity main = Harness.login(email);
        waitUntil("the filters", () -> shadowOf(main).getNextStartedActivity() != null);
        return main;
    }
}
