/*
 * Tests the screens built on the base purchase activity, where the member picks one item out of
 * lowest to highest and then presses continue. The choose, carryOn and buy helpers wrap these
 * clicks in Harness idle and settle waits. Each test opens its screen from the drawer, from a
 * "more" screen or by intent, then sets the paying store with Steps.pay. The asserts cover the
 * dialog text, whether the screen finishes with RESULT_OK, the product type given to the store,
 * and the purchases the server recorded.
 */
package ca.lorvotro.seeyou.purchase;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import ca.lorvotro.seeyou.Harness;
import ca.lorvotro.seeyou.center.PurchaseCenter;
import ca.lorvotro.seeyou.controller.home.diamond.DiamondMoreLuckyActivity;
import ca.lorvotro.seeyou.controller.home.diamond.DiamondMoreSeeyouActivity;
import ca.lorvotro.seeyou.controller.home.lucky.LuckyPurchaseActivity;
import ca.lorvotro.seeyou.controller.home.param.myProfile.createPartner.PurchasePartnerActivity;
import ca.lorvotro.seeyou.controller.home.search.PurchaseAdvancedSearchActivity;
import ca.lorvotro.seeyou.controller.home.search.PurchaseCrushActivity;

import com.goseeyou.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * The screens over the base purchase activity (packs and the smaller subscriptions): an offer is
 * chosen, then "continue"; packs are one-time products consumed once the server accepted them,
 * the others subscriptions.
 */
@RunWith(RobolectricTestRunner.class)
public class PackScreensTest {

    @After
    public void tearDown() {
        // Runs after every test, so Harness state from one test is cleared before the next.
        Harness.reset();
    }

    @Test
    public void luckyPackUnpaidThenPaidIsCountedAndConsumed() {
        Activity main = Steps.member("lucie@example.com", "Lucie");
        Activity more = Harness.open(new Intent(main, DiamondMoreLuckyActivity.class));
        more.findViewById(R.id.button_more_lucky_activity_know_more_lucky).performClick();
        Activity lucky = Harness.openNext(more);
        Harness.settle();
        // Pressing continue before choosing an offer only shows "Choisissez une offre." and buys
        // nothing.
        carryOn(lucky);
        assertTrue(Steps.dialog().contains("Choisissez une offre."));
        choose(lucky, R.id.sybasepurchaseitemview_activity_base_purchase_medium_low);
        // Steps.pay has not run yet, so the store does not take payment: continue ends in the
        // generic error and the screen stays open.
        carryOn(lucky);
        assertTrue(Steps.dialog().contains("Une erreur est survenue. Réessayez plus tard."));
        assertFalse(lucky.isFinishing());

        Steps.pay(true);
        carryOn(lucky);
        Harness.waitUntil("the pack screen to close", lucky::isFinishing);
        assertEquals(RESULT_OK, shadowOf(lucky).getResultCode());
        // The "inapp" type shows that a pack is a one-time product, and the server credits 10
        // lucky matches for "lucky_match_10".
        assertEquals("inapp", Steps.paidType);
        assertEquals(Collections.singletonList("lucky_match_10"), Steps.bought("lucie@example.com"));
        assertEquals(10, Harness.server().profileOf("lucie@example.com").json().get("lucky_match_bought_left").getAsInt());
        // Passing the pack screen's result back to the "more" screen makes that screen close as
        // well.
        Harness.returnResult(more, lucky);
        assertTrue(more.isFinishing());

        // Consumed: the store holds nothing more, so the screen opens again and waits.
        Activity again = Harness.open(new Intent(main, LuckyPurchaseActivity.class));
        Harness.settle();
        assertFalse(again.isFinishing());
        // The server still holds a single purchase, so reopening the screen sends nothing again.
        assertEquals(1, Steps.bought("lucie@example.com").size());
    }

    @Test
    public void refusedSeeYouPackStaysOwnedAndIsSentAgain() {
        Activity main = Steps.member("serge@example.com", "Serge");
        Activity more = Harness.open(new Intent(main, DiamondMoreSeeyouActivity.class));
        more.findViewById(R.id.button_more_seeyou_activity_know_more_seeyou).performClick();
        Activity crush = Harness.openNext(more);
        Harness.settle();
        // With false, the store hands back a receipt the server never issued, so the server
        // refuses the purchase.
        Steps.pay(false);
        choose(crush, R.id.sybasepurchaseitemview_activity_base_purchase_highest);
        carryOn(crush);
        // The wait checks both that the latest dialog is showing and that it has the refusal text,
        // because an earlier dialog could still be the latest.
        Harness.waitUntil("the refusal", () -> ShadowDialog.getLatestDialog().isShowing()
                && Steps.dialog().contains("Achat refusé : le reçu n'est pas valide."));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Pressing the negative button on the refusal closes the screen.
        Harness.idle();
        assertTrue(crush.isFinishing());

        // The refused pack was not consumed, so the store still holds it. Opening the screen again
        // sends it to the server again, the server refuses it again, and nothing is recorded.
        Activity again = Harness.open(new Intent(main, PurchaseCrushActivity.class));
        Harness.waitUntil("the owned pack sent again", () -> ShadowDialog.getLatestDialog().isShowing()
                && Steps.dialog().contains("Achat refusé : le reçu n'est pas valide."));
        assertTrue(Steps.bought("serge@example.com").isEmpty());
        assertFalse(again.isFinishing());
    }

    @Test
    public void viewerListFromTheDrawerIsASubscription() {
        Activity main = Steps.member("victor@example.com", "Victor");
        // The visits arrow in the drawer opens the viewer-list offers.
        main.findViewById(R.id.syarrowbutton_menu_profile_visits).performClick();
        Activity viewers = Harness.openNext(main);
        Harness.settle();
        Steps.pay(true);
        buy(viewers, R.id.sybasepurchaseitemview_activity_base_purchase_highest);
        assertEquals("subs", Steps.paidType);
        assertEquals(Collections.singletonList("viewer_list_12_month"), Steps.bought("victor@example.com"));
        // Besides the server record, PurchaseCenter's in-app flag shows that the viewer-list
        // subscription is now known to the app.
        assertTrue(PurchaseCenter.hasViewlistSubscription());
    }

    @Test
    public void partnerLongOffersAreNotBuyable() {
        Activity main = Steps.member("paula@example.com", "Paula");
        Activity partner = Harness.open(new Intent(main, PurchasePartnerActivity.class));
        Harness.settle();
        Steps.pay(true);
        // The highest partner offer only shows "Indisponible" and is not selected, so continue
        // still asks for an offer.
        choose(partner, R.id.sybasepurchaseitemview_activity_base_purchase_highest);
        assertTrue(Steps.dialog().contains("Indisponible"));
        carryOn(partner);
        assertTrue(Steps.dialog().contains("Choisissez une offre."));
        // In this screen medium_low is the offer recorded as "partner_3_month".
        buy(partner, R.id.sybasepurchaseitemview_activity_base_purchase_medium_low);
        assertEquals(Collections.singletonList("partner_3_month"), Steps.bought("paula@example.com"));
        assertTrue(PurchaseCenter.hasPartnerModeSubscription());
    }

    @Test
    public void advancedSearchIsASubscription() {
        Activity main = Steps.member("adele@example.com", "Adèle");
        Activity advanced = Harness.open(new Intent(main, PurchaseAdvancedSearchActivity.class));
        Harness.settle();
        Steps.pay(true);
        // In this screen lowest is the offer recorded as "advanced_search_1_month".
        buy(advanced, R.id.sybasepurchaseitemview_activity_base_purchase_lowest);
        assertEquals("subs", Steps.paidType);
        assertEquals(Collections.singletonList("advanced_search_1_month"), Steps.bought("adele@example.com"));
    }

    private static void choose(Activity screen, int item) {
        screen.findViewById(item).performClick();
        // Idling is enough here: selecting an item only queues work on the main looper.
        Harness.idle();
    }

    private static void carryOn(Activity screen) {
        screen.findViewById(R.id.sybutton_activity_base_purchase_continue).performClick();
        // Settle rather than idle, because continue can start calls to the store and the server
        // that finish later.
        Harness.settle();
    }

    /** Chooses the offer and pays: the server records it and the screen closes. */
    private static void buy(Activity screen, int item) {
        choose(screen, item);
        carryOn(screen);
        // Success is measured by the screen closing: an unpaid or refused flow keeps it open.
        Harness.waitUntil("the offers to close", screen::isFinishing);
    }
}
