/*
 * Tests the search from its filters screen to its cards. Each test seeds members on the test
 * server and logs a woman in through the filters screen with an age band; login sets the age and
 * distance sliders and returns the filters' result to main. It then waits for the card pager to
 * hold the expected names. The static helpers man, search, pager and swipeTo are shared with
 * MatchTest. The cases cover which members the filters leave out, the view sent on swiping, paging
 * by ten with a resume offer, the location request before the first search, hide, report, photo
 * zoom and an interest filter.
 */
package ca.lorvotro.seeyou.search;

import static ca.lorvotro.seeyou.Harness.server;
import static ca.lorvotro.seeyou.Harness.texts;
import static ca.lorvotro.seeyou.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ca.lorvotro.seeyou.Harness;
import ca.lorvotro.seeyou.center.AppPreferences;
import ca.lorvotro.seeyou.controller.home.search.SearchParamActivity;

import backend.Profile;

import com.goseeyou.R;

import io.apptik.widget.MultiSlider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/**
 * The search from the drawer: the filters, the cards and their paging, hide, report and the photo
 * zoom. The server lives for the whole class, so each test searches its own age band.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Runs Harness.reset() after every test, failed ones included.
     */
    @After
    public void tearDown() {
        Harness.reset();
    }

    @Test
    public void filtersExcludeProfilesAndViewsAreSent() {
        // In a 30 to 35 search only Louis (30) and Paul (35) should remain. Hugo is 36, Marie has
        // the two codes in the opposite order to man, and Loin is moved to a position that the
        // count of 2 below shows is outside the distance 100 that login sets.
        Profile louis = man("louis@s.example", "Louis", 30);
        man("paul@s.example", "Paul", 35);
        man("hugo@s.example", "Hugo", 36);
        Harness.member("marie@s.example", "Marie", 20000, 30000).set("birthday", born(30));
        man("loin@s.example", "Loin", 31).position(46.81, -71.21);
        Activity main = search("camille@s.example", 30, 35);
        waitUntil("the cards", () -> texts(main).contains("Louis"));
        assertEquals(2, pager(main).getAdapter().getCount());
        // The server records the view of Louis's card only after the swipe to index 1, Paul.
        swipeTo(main, 1);
        waitUntil("the view sent", () -> server().views().stream().anyMatch(v -> v.watched() == louis.id()));

        // The toolbar's filter icon: serious only leaves nobody.
        main.findViewById(R.id.imageview_toolbar_filters).performClick();
        SearchParamActivity params = (SearchParamActivity) Harness.openNext(main);
        Harness.settle();
        // Camille has no advanced_search subscription, unlike Gaëlle in
        // advancedFiltersSearchAnInterest, and the advanced section is gone. The age max keeps the
        // 35 chosen at login.
        assertEquals(View.GONE, params.findViewById(R.id.linearlayout_search_param_activity_advanced).getVisibility());
        assertEquals("35", ((TextView) params.findViewById(R.id.textview_search_param_activity_age_max)).getText().toString());
        // None of the men here is set serious, so turning on the serious filter must leave the
        // empty result.
        params.findViewById(R.id.linearlayout_search_param_activity_serious).performClick();
        done(main, params);
        waitUntil("the empty result", () -> texts(main).contains("Aucun profil"));
        assertFalse(texts(main).contains("Louis"));
    }

    @Test
    public void nextPageLoadsBeforeTheEndAndTheSearchResumes() {
        // Twelve men aged 40 make a first page of ten cards and a second page of two.
        for (int i = 0; i < 12; i++) {
            man("h" + i + "@s.example", "Homme" + i, 40);
        }
        Activity main = search("lea@s.example", 40, 40);
        waitUntil("the first page", () -> pager(main).getAdapter() != null && pager(main).getAdapter().getCount() == 10);
        // Index 7 is before the last card of page one, index 9, so the second page must load
        // before the user reaches the end.
        swipeTo(main, 7);
        waitUntil("the second page", () -> pager(main).getAdapter().getCount() == 12);

        // The search row again: the saved page is offered.
        main.findViewById(R.id.tablerow_main_activity_search).performClick();
        // The resume offer is an AlertDialog. Accepting it reloads the saved page two, which holds
        // only the 2 remaining cards and not all 12.
        waitUntil("the offer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("page 2 again", () -> pager(main).getAdapter().getCount() == 2);
    }

    @Test
    public void searchAsksForLocationFirst() {
        man("noe@s.example", "Noé", 45);
        // login, unlike search, does not grant location first. The app must therefore ask for the
        // permission and show no card until the answer comes.
        Activity main = login("ines@s.example", 45, 45);
        waitUntil("the request", () -> shadowOf(main).getLastRequestedPermission() != null);
        assertFalse(texts(main).contains("Noé"));
        // The grant plus onRequestPermissionsResult, with the same request code and permissions,
        // fakes the user's approval. new int[asked.length] fills every result with 0, which is
        // PackageManager.PERMISSION_GRANTED.
        Harness.grantLocation();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
        // The search then runs with the filters chosen at login and shows exactly one card, Noé.
        waitUntil("the cards with the chosen filters", () -> texts(main).contains("Noé") && pager(main).getAdapter().getCount() == 1);
    }

    @Test
    public void hideShowsTheNextCard() {
        Profile adam = man("adam@s.example", "Adam", 50);
        man("basile@s.example", "Basile", 50);
        Activity main = search("chloe@s.example", 50, 50);
        waitUntil("the cards", () -> pager(main).getAdapter() != null && pager(main).getAdapter().getCount() == 2);
        // The hide button acts on the current card, Adam, the first of the two.
        main.findViewById(R.id.button_search_profile_fragment_normal_hide).performClick();
        waitUntil("the hide", () -> server().hidden("chloe@s.example").contains(adam.id()));
        // Advancing the main looper clock by 600 ms lets any delayed work run. The pager must then
        // sit on index 1, Basile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, pager(main).getCurrentItem());
    }

    @Test
    public void reportSendsTheChosenReason() {
        Profile eric = man("eric@s.example", "Éric", 55);
        Activity main = search("diane@s.example", 55, 55);
        waitUntil("the card", () -> texts(main).contains("Éric"));
        main.findViewById(R.id.linearlayout_profile_fragment_normal_denounce).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The report dialog lists four reasons. Position 2 must reach the server as reason 30000.
        assertEquals(4, dialog.getListView().getCount());
        // performItemClick gets no row view, position 2 and id 2.
        dialog.getListView().performItemClick(null, 2, 2);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the report", () -> server().reports().stream().anyMatch(r -> r.profile() == eric.id() && r.reason() == 30000));
    }

    @Test
    public void photoZoomOpensAndCloses() {
        // A 40 by 60 ARGB bitmap is compressed to PNG bytes so that Félix has a decodable photo.
        Bitmap image = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        man("felix@s.example", "Félix", 60).addPhoto(png.toByteArray());
        Activity main = search("emma@s.example", 60, 60);
        waitUntil("the photo", () -> main.findViewById(R.id.imageview_photo_item) != null);
        main.findViewById(R.id.imageview_photo_item).performClick();
        waitUntil("the zoom", () -> main.findViewById(R.id.viewpager_zoomable_picture_dialog_fragment) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one second of looper time, the zoom pager's parent must be fully opaque, with
        // alpha exactly 1.
        assertEquals(1f, ((View) main.findViewById(R.id.viewpager_zoomable_picture_dialog_fragment).getParent()).getAlpha(), 0f);
        main.findViewById(R.id.textview_zoomable_picture_dialog_fragment_close).performClick();
        waitUntil("the zoom closed", () -> main.findViewById(R.id.viewpager_zoomable_picture_dialog_fragment) == null);
    }

    @Test
    public void advancedFiltersSearchAnInterest() {
        // Jules has interest id 3 with value 2 and Marc has none, so filtering on that interest
        // should keep only Jules.
        man("jules@s.example", "Jules", 65).set("interest", List.of(Map.of("id", 3, "value", 2)));
        man("marc@s.example", "Marc", 65);
        // Gaëlle is created before search with advanced_search. Because login only creates missing
        // profiles, she keeps that subscription.
        Harness.member("gaelle@s.example", "Moi", 20000, 30000).subscription("advanced_search", true);
        Activity main = search("gaelle@s.example", 65, 65);
        waitUntil("the cards", () -> texts(main).contains("Marc"));
        main.findViewById(R.id.imageview_toolbar_filters).performClick();
        Activity params = Harness.openNext(main);
        Harness.settle();
        params.findViewById(R.id.syarrowbutton_search_param_activity_interests).performClick();
        Activity interests = Harness.openNext(params);
        RecyclerView list = interests.findViewById(R.id.recyclerview_interest_activity);
        // The row at adapter position 3 is checked. The final single Jules card shows that this
        // choice matches the interest stored for Jules.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.sycheckbutton_family_status).performClick();
        interests.findViewById(R.id.sybutton_interest_activity_save).performClick();
        // The interests result goes back to the filters first, then done hands the filters' result
        // to main.
        Harness.returnResult(params, interests);
        done(main, params);
        waitUntil("one card", () -> pager(main).getAdapter().getCount() == 1 && texts(main).contains("Jules"));
    }

    private static String born(int age) {
        // The extra day puts the birthday just past, so the member counts as exactly age years old
        // and not one less.
        return LocalDate.now().minusYears(age).minusDays(1).toString();
    }

    static Profile man(String email, String name, int age) {
        // The codes 30000 then 20000 are the reverse of those login gives the searching women,
        // 20000 then 30000.
        return Harness.member(email, name, 30000, 20000).set("birthday", born(age));
    }

    static ViewPager pager(Activity main) {
        return main.findViewById(R.id.viewpager_search_fragment);
    }

    /** With the location granted, a woman looking for men logs in (onboarding already seen) and passes the first filters with an age band. */
    static Activity search(String email, int ageMin, int ageMax) {
        // Location is granted before login so the first search can run without a permission
        // request; searchAsksForLocationFirst calls login directly to see that request.
        Harness.grantLocation();
        return login(email, ageMin, ageMax);
    }

    private static Activity login(String email, int ageMin, int ageMax) {
        if (server().profileOf(email) == null) {
            Harness.member(email, "Moi", 20000, 30000);
        }
        AppPreferences.setPartnerMode(true);
        Activity main = Harness.login(email);
        // The first activity main starts after login is taken to be the filters screen, and its
        // sliders are set before done returns it.
        Activity params = Harness.openNext(main);
        Harness.settle();
        MultiSlider ages = params.findViewById(R.id.multislider_search_param_activity);
        ages.getThumb(1).setValue(ageMax);
        ages.getThumb(0).setValue(ageMin);
        ((MultiSlider) params.findViewById(R.id.multislider_search_activity_distance)).getThumb(0).setValue(100);
        done(main, params);
        return main;
    }

    private static void done(Activity main, Activity params) {
        // Taps the filters' done menu item, then hands their result back to main so the search
        // uses the chosen filters.
        shadowOf(params).clickMenuItem(R.id.search_param_done);
        Harness.returnResult(main, params);
    }

    /** Swipes the cards to the given one; the pager settles as the screen redraws. */
    static void swipeTo(Activity main, int index) {
        // setCurrentItem with true scrolls smoothly. The 60 rounds of 16 ms of looper time, each
        // followed by drawing the whole window onto a 1 by 1 canvas, about one second in all,
        // carry the scroll to its end.
        pager(main).setCurrentItem(index, true);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.getWindow().getDecorView().draw(canvas);
        }
    }
}
