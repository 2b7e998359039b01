/*
 * Tests the regular, Olé and diamond subscription screens as the login gates, the drawer and the
 * search filters open them, plus the grandfathered notices in the drawer. Each test creates a
 * member on the Harness server before login and then follows the next activity the app starts,
 * using Harness.openNext. Harness.returnResult hands a finished screen's result back to the screen
 * that opened it. The asserts combine French text on screen, finishing state and RESULT_OK, the
 * store product type, and the server's purchases and profile JSON.
 */
package ca.lorvotro.seeyou.purchase;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ca.lorvotro.seeyou.Harness;
import ca.lorvotro.seeyou.center.ProfileCenter;
import ca.lorvotro.seeyou.controller.home.diamond.DiamondPurchaseActivity;
import ca.lorvotro.seeyou.controller.home.diamond.NewPackageDiamondDialogFragment;
import ca.lorvotro.seeyou.controller.ole.OlePurchaseActivity;
import ca.lorvotro.seeyou.controller.regular.RegularPurchaseActivity;
import ca.lorvotro.seeyou.controller.view.SYGrandfatheredRegularUpdateView;

import com.goseeyou.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * The subscription screens over the billing base (regular, Olé, diamond) as the drawer and the
 * gates open them: offers, the unpaid answer, the refused promotion code, a paid purchase that the
 * server records, the restore of an owned subscription, and the grandfathered notices.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionScreensTest {

    @After
    public void tearDown() {
        // Runs after every test, so Harness state from one test is cleared before the next.
        Harness.reset();
    }

    @Test
    public void regularProfileWithoutSubscriptionIsHeldUntilItPays() {
        // With "regular_subscription_valid" set to false, the login gate opens
        // RegularPurchaseActivity instead of the drawer.
        Harness.member("rita@example.com", "Rita", 20000, 30000).subscription("regular_subscription_valid", false);
        Activity main = Steps.login("rita@example.com");
        Activity offers = Harness.openNext(main);
        assertEquals(RegularPurchaseActivity.class, offers.getClass());
        Harness.settle();
        // The text list includes "Déconnexion", so a held member can still log out, next to the
        // 3-month offer and its price.
        assertTrue(Harness.texts(offers).containsAll(Arrays.asList("Déconnexion", "3 mois", "29,97 CA$")));

        // This screen buys on the item click itself, with no continue button. Steps.pay has not
        // run yet, so the result is the generic error.
        offers.findViewById(R.id.regularpurchaseitem_purchase_regular_activity_1_month).performClick();
        Harness.settle();
        assertTrue(Steps.dialog().contains("Une erreur est survenue. Réessayez plus tard."));
        assertFalse(offers.isFinishing());
        Steps.refusedCode(offers, R.id.edittext_purchase_regular_package_activity_promo_code,
                R.id.textview_purchase_regular_package_activity_submit_code);
        // Neither the unpaid attempt nor the refused code recorded anything on the server.
        assertTrue(Steps.bought("rita@example.com").isEmpty());

        Steps.pay(true);
        offers.findViewById(R.id.regularpurchaseitem_purchase_regular_activity_3_month).performClick();
        Harness.waitUntil("the offers to close", offers::isFinishing);
        assertEquals(RESULT_OK, shadowOf(offers).getResultCode());
        assertEquals(Collections.singletonList("regular_3_month"), Steps.bought("rita@example.com"));
        // Once the result reaches main, the gate lets main continue to the drawer, whose header
        // then shows the first name.
        Harness.returnResult(main, offers);
        TextView name = main.findViewById(R.id.textview_menu_profile_firstname);
        Harness.waitUntil("the drawer", () -> "Rita".contentEquals(name.getText()));
    }

    @Test
    public void oleProfileWithoutSubscriptionIsHeldAndMayLogOut() {
        // The account is made with createAccount instead of Harness.member, and the login gate
        // then opens the Olé offers.
        Harness.server().createAccount("oscar@example.com", "secret1", "Oscar", 20000, true);
        Activity main = Steps.login("oscar@example.com");
        Activity offers = Harness.openNext(main);
        assertEquals(OlePurchaseActivity.class, offers.getClass());
        shadowOf(offers).clickMenuItem(R.id.signout_toolbar_action);
        assertTrue(offers.isFinishing());
        // Signing out closes the offers, and returning their result brings main back to the login
        // form.
        Harness.returnResult(main, offers);
        assertTrue(main.findViewById(R.id.edittext_fragment_login_email).isShown());
    }

    @Test
    public void oleFromTheDrawerPaidMigratesTheProfile() {
        Activity main = Steps.member("olga@example.com", "Olga");
        // Here the Olé offers open from the drawer row rather than from a login gate.
        main.findViewById(R.id.tablerow_main_activity_ole).performClick();
        Activity ole = Harness.openNext(main);
        Harness.settle();
        Steps.refusedCode(ole, R.id.edittext_purchase_diamond_package_activity_promo_code,
                R.id.textview_purchase_diamond_package_activity_submit_code);

        Steps.pay(true);
        ole.findViewById(R.id.diamondpurchaseitem_purchase_diamond_activity_12_month).performClick();
        Harness.waitUntil("the offers to close", ole::isFinishing);
        assertEquals(RESULT_OK, shadowOf(ole).getResultCode());
        assertEquals(Collections.singletonList("ole_12_month"), Steps.bought("olga@example.com"));
        // After "ole_12_month" is recorded, the "type" field of the server profile reads 20000.
        assertEquals(20000, Harness.server().profileOf("olga@example.com").json().get("type").getAsInt());
    }

    @Test
    public void diamondFromTheFiltersOfferOpensTheAdvancedFiltersAndIsRestored() {
        Harness.member("diane@example.com", "Diane", 20000, 30000);
        // Steps.login is used instead of Steps.drawer because Steps.drawer would consume the
        // filters screen that login starts.
        Activity main = Steps.login("diane@example.com");
        Activity filters = Harness.openNext(main);
        Harness.settle();
        // The advanced filters stay hidden until the diamond subscription is bought.
        assertEquals(View.GONE, filters.findViewById(R.id.linearlayout_search_param_activity_advanced).getVisibility());
        filters.findViewById(R.id.button_search_param_activity_know_more).performClick();
        Activity diamond = Harness.openNext(filters);
        Harness.settle();
        Steps.refusedCode(diamond, R.id.edittext_purchase_diamond_package_activity_promo_code, R.id.textview_purchase_diamond_package_activity_submit_code);

        Steps.pay(true);
        diamond.findViewById(R.id.diamondpurchaseitem_purchase_diamond_activity_6_month).performClick();
        Harness.waitUntil("the offers to close", diamond::isFinishing);
        assertEquals(RESULT_OK, shadowOf(diamond).getResultCode());
        assertEquals("subs", Steps.paidType);
        Harness.returnResult(filters, diamond);
        // Once the result is returned, the filters show the advanced section and hide the diamond
        // offer view.
        Harness.waitUntil("the advanced filters", () -> filters.findViewById(R.id.linearlayout_search_param_activity_advanced).isShown());
        assertFalse(filters.findViewById(R.id.relativelayout_search_param_activity_diamond_view).isShown());

        // The store still holds the subscription: the offers send it again and close at once.
        Activity again = Harness.open(new Intent(main, DiamondPurchaseActivity.class));
        Harness.waitUntil("the restored offers to close", again::isFinishing);
        assertEquals(RESULT_OK, shadowOf(again).getResultCode());
        // The server still lists a single "diamond_6_month_20", so the restore does not record the
        // subscription twice.
        assertEquals(Collections.singletonList("diamond_6_month_20"), Steps.bought("diane@example.com"));
    }

    @Test
    public void grandfatheredMemberSeesTheNoticesOnce() {
        Harness.member("gilles@example.com", "Gilles", 30000, 20000).subscription("grandfathered_regular_subscription", true);
        Activity main = Steps.drawer("gilles@example.com", "Gilles");
        // Settling lets both notices, the regular update view and the new diamond package dialog,
        // attach to main.
        Harness.settle();
        // The call to action on the update notice starts RegularPurchaseActivity.
        notice(main, SYGrandfatheredRegularUpdateView.class).findViewById(R.id.app_update_cta).performClick();
        assertEquals(RegularPurchaseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Harness.idle();
        notice(main, NewPackageDiamondDialogFragment.class).findViewById(R.id.button_new_package_diamond_dialog_fragment_ignore).performClick();
        // After the diamond dialog is dismissed, the update notice is gone too.
        Harness.settle();
        assertNull(notice(main, SYGrandfatheredRegularUpdateView.class));

        // Refreshing the profiles must not bring either notice back, which is the "once" the test
        // name refers to.
        ProfileCenter.refreshProfiles();
        Harness.settle();
        assertNull(notice(main, NewPackageDiamondDialogFragment.class));
        assertNull(notice(main, SYGrandfatheredRegularUpdateView.class));
    }

    /** The view of the notice of that type on screen, or null. */
    private static View notice(Activity main, Class<? extends Fragment> type) {
        // Returns the view of the first attached fragment of the given type, or null when there is
        // none; the cast assumes main is a FragmentActivity.
        return ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream().filter(type::isInstance)
                .map(Fragment::getView).findFirst().orElse(null);
    }
}
