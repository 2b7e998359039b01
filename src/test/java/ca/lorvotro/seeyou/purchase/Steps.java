package ca.lorvotro.seeyou.purchase;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import ca.lorvotro.seeyou.Harness;

import com.android.billingclient.api.PlayStoreStandIn;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.goseeyou.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Steps the purchase tests share: a login from the app's start, a store that pays (tests only),
 * the refused promotion code, what the last dialog says and what the server recorded.
 */
final class Steps {
    /** The product type ("subs" or "inapp") of the last flow the paying store answered. */
    static String paidType;

    private Steps() {
    }

    /** Logs in by email from the launcher; the caller waits for what the gates open. */
    static Activity login(String email) {
        Harness.grantLocation();
        Activity main = Harness.login(email);
        return main;
    }

    /** A member with a regular subscription, logged in, in the drawer past the first filters. */
    static Activity member(String email, String firstName) {
        Harness.member(email, firstName, 20000, 30000);
        return drawer(email, firstName);
    }

    static Activity drawer(String email, String firstName) {
        Activity main = login(email);
        TextView name = main.findViewById(R.id.textview_menu_profile_firstname);
        Harness.waitUntil("the drawer header", () -> firstName.contentEquals(name.getText()));
        Harness.waitUntil("the first filters", () -> shadowOf(main).peekNextStartedActivity() != null);
        shadowOf(main).getNextStartedActivity();
        return main;
    }

    /** From now on the store takes payment; a receipt the server issued, or one it never saw. */
    static void pay(boolean issuedReceipt) {
        PlayStoreStandIn.set(new PlayStoreStandIn() {
            @Override
            public Purchase buy(SkuDetails details) {
                paidType = details.getType();
                String token = issuedReceipt ? Harness.server().issueReceipt(details.getSku()) : "GPA.forged";
                try {
                    return new Purchase(new JSONObject().put("orderId", "GPA." + details.getSku()).put("productId", details.getSku())
                            .put("purchaseToken", token).put("purchaseTime", System.currentTimeMillis())
                            .put("purchaseState", 0).put("acknowledged", false).toString(), "");
                } catch (JSONException e) {
                    throw new AssertionError(e);
                }
            }
        });
    }

    /** Sends a promotion code; the server refuses every code and the screen shows the refusal and stays. */
    static void refusedCode(Activity screen, int field, int submit) {
        ((EditText) screen.findViewById(field)).setText("BIENVENUE");
        screen.findViewById(submit).performClick();
        Harness.waitUntil("the refusal", () -> Harness.texts(screen).contains("Ce code n’est pas valide."));
        Harness.settle();
        assertFalse(screen.isFinishing());
    }

    static List<String> dialog() {
        return Harness.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static List<String> bought(String email) {
        return Harness.server().purchases().stream().filter(p -> p.email().equals(email))
                .map(p -> p.productId()).collect(Collectors.toList());
    }
}
