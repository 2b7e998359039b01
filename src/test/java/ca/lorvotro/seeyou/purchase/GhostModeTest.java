/*
 * Robolectric tests that drive ghost mode through the drawer switch and the settings screen. Each
 * test creates a member on the Harness server, logs in with Steps, clicks views, and waits on
 * Harness until asynchronous work has finished. The asserts check the UI and also the server
 * profile's "ghost_mode_active" flag. Without the ghost subscription, the drawer click opens the
 * ghost offers instead of toggling; once a purchase is recorded, the same click turns ghost mode
 * on.
 */
package ca.lorvotro.seeyou.purchase;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import ca.lorvotro.seeyou.Harness;
import ca.lorvotro.seeyou.controller.home.PurchaseGhostModeActivity;

import com.goseeyou.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * Ghost mode from the settings and from the drawer switch: the server toggle with the ghost
 * subscription, the ghost offers without it.
 */
@RunWith(RobolectricTestRunner.class)
public class GhostModeTest {

    @After
    public void tearDown() {
        // Runs after every test, so state that one test leaves in Harness is cleared before the
        // next test starts.
        Harness.reset();
    }

    @Test
    public void withoutTheSubscriptionTheOffersOpenUntilItIsBought() {
        // Steps.member gives only a regular subscription, so the ghost controls start locked.
        Activity main = Steps.member("gaston@example.com", "Gaston");
        main.findViewById(R.id.tablerow_main_activity_params).performClick();
        Harness.settle();
        // Without the ghost subscription, the settings row that toggles ghost mode is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.relativelayout_param_fragment_change_ghost_mode).getVisibility());

        // The click leaves the switch unchecked and starts the ghost offers instead.
        // getNextStartedActivity consumes that start, so the later openNext sees the one launched
        // from settings.
        main.findViewById(R.id.linearlayout_menu_profile_ghost).performClick();
        assertFalse(ghostSwitch(main).isChecked());
        assertEquals(PurchaseGhostModeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Harness.idle();
        // This is a second route to the same offers, through the settings arrow.
        main.findViewById(R.id.syarrowbutton_param_fragment_ghost_mode_inscription).performClick();
        Activity offers = Harness.openNext(main);
        assertEquals(PurchaseGhostModeActivity.class, offers.getClass());
        Harness.settle();
        // A refused promotion code keeps the offers open, so a code alone does not grant ghost
        // mode.
        Steps.refusedCode(offers, R.id.edittext_purchase_diamond_package_activity_promo_code,
                R.id.textview_purchase_diamond_package_activity_submit_code);

        // From here the store pays with a receipt the server issued, so the 1-month item goes
        // through and the server records "ghost_mode_1_month_20".
        Steps.pay(true);
        offers.findViewById(R.id.diamondpurchaseitem_purchase_diamond_activity_1_month).performClick();
        Harness.waitUntil("the offers to close", offers::isFinishing);
        assertEquals(RESULT_OK, shadowOf(offers).getResultCode());
        assertEquals(Collections.singletonList("ghost_mode_1_month_20"), Steps.bought("gaston@example.com"));

        main.findViewById(R.id.linearlayout_menu_profile_ghost).performClick();
        // The wait needs both conditions: the server flag is set, and the switch is enabled again
        // once the request has returned.
        Harness.waitUntil("ghost mode on", () -> ghostActive("gaston@example.com") && ghostSwitch(main).isEnabled());
        assertTrue(ghostSwitch(main).isChecked());
    }

    @Test
    public void withTheSubscriptionSettingsAndSwitchTurnItOnAndOff() {
        // The ghost subscription is added before login. Steps.drawer is used because Steps.member
        // would create the account again without it.
        Harness.member("gisele@example.com", "Gisèle", 20000, 30000).subscription("ghost_mode_subscription_valid", true);
        Activity main = Steps.drawer("gisele@example.com", "Gisèle");
        main.findViewById(R.id.tablerow_main_activity_params).performClick();
        Harness.settle();
        assertTrue(Harness.texts(main).contains("Mode fantôme désactivé"));

        main.findViewById(R.id.relativelayout_param_fragment_change_ghost_mode).performClick();
        Harness.waitUntil("ghost mode on", () -> Harness.texts(main).contains("Mode fantôme activé"));
        assertTrue(ghostActive("gisele@example.com"));
        assertTrue(ghostSwitch(main).isChecked());

        // Idling first lets the work left over from the settings toggle finish before the drawer
        // click turns ghost mode off.
        Harness.idle();
        main.findViewById(R.id.linearlayout_menu_profile_ghost).performClick();
        Harness.waitUntil("ghost mode off", () -> Harness.texts(main).contains("Mode fantôme désactivé"));
        assertFalse(ghostActive("gisele@example.com"));
    }

    private static CompoundButton ghostSwitch(Activity main) {
        return main.findViewById(R.id.switch_menu_ghost_mode);
    }

    /**
     * Reads the server's stored profile rather than the UI, so the assert shows what the server
     * saved.
     */
    private static boolean ghostActive(String email) {
        return Harness.server().profileOf(email).json().get("ghost_mode_active").getAsBoolean();
    }
}
