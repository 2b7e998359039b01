/*
 * Drives the search card's two match buttons end to end in Robolectric. Each test seeds members
 * through SearchTest.man, logs a woman in with SearchTest.search, waits for the target's card,
 * then clicks a button and checks both the screens that follow and the records on the test server.
 * The cases are the first-SeeYou dialogs, a mutual SeeYou going through BothMatchActivity to the
 * chat, the SeeYou quota that leads to a purchase offer until a credit is granted, and the lucky
 * match with its offer, its message limit and its result returned to the card.
 */
package ca.lorvotro.seeyou.search;

import static ca.lorvotro.seeyou.Harness.server;
import static ca.lorvotro.seeyou.Harness.texts;
import static ca.lorvotro.seeyou.Harness.waitUntil;
import static ca.lorvotro.seeyou.search.SearchTest.man;
import static ca.lorvotro.seeyou.search.SearchTest.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import ca.lorvotro.seeyou.Harness;
import ca.lorvotro.seeyou.center.AppPreferences;
import ca.lorvotro.seeyou.controller.home.diamond.DiamondMoreLuckyActivity;
import ca.lorvotro.seeyou.controller.home.diamond.DiamondMoreSeeyouActivity;
import ca.lorvotro.seeyou.controller.home.lucky.LuckyPurchaseActivity;
import ca.lorvotro.seeyou.controller.home.lucky.LuckySendActivity;
import ca.lorvotro.seeyou.controller.home.messenger.MessengerChatActivity;
import ca.lorvotro.seeyou.controller.home.messenger.MessengerFragment;
import ca.lorvotro.seeyou.controller.home.search.BothMatchActivity;
import ca.lorvotro.seeyou.controller.home.search.PurchaseCrushActivity;

import backend.Profile;

import com.goseeyou.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A SeeYou and a lucky match from a search card: the confirmations, the quotas (402) and the
 * both-match screen leading to the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {

    /**
     * JUnit calls this after every test, failed ones included, so Harness.reset() runs even when
     * an assertion stops a test early.
     */
    @After
    public void tearDown() {
        Harness.reset();
    }

    @Test
    public void seeYouToASeriousMemberIsConfirmedThenSent() {
        // Only Louis is flagged serious. After the click, the test expects two dialogs: the first
        // is accepted with the positive button and the second is closed with the negative one.
        Profile louis = man("louis@m.example", "Louis", 30).set("serious", true);
        // The 30 to 30 band keeps the search to members aged exactly 30, as Louis is.
        Activity main = search("camille@m.example", 30, 30);
        waitUntil("the card", () -> texts(main).contains("Louis"));
        main.findViewById(R.id.button_search_profile_fragment_normal_match).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        // Answering the second dialog with its negative button must still let the SeeYou reach the
        // server, as the next wait requires.
        press(AlertDialog.BUTTON_NEGATIVE);
        // The id is read only after search, because search creates Camille's profile on the server
        // when it is missing.
        int me = server().profileOf("camille@m.example").id();
        // The !m.lucky() condition makes sure a lucky match from Camille to Louis would not pass
        // this wait; only a plain SeeYou counts.
        waitUntil("the SeeYou", () -> server().matches().stream().anyMatch(m -> m.applicant() == me && m.requested() == louis.id() && !m.lucky()));
        waitUntil("the check", () -> main.findViewById(R.id.imageview_search_profile_fragment_check_match).getVisibility() == View.VISIBLE);
        // The flag is set by the app after the dialogs. Later tests set it themselves to skip
        // those dialogs.
        assertTrue(AppPreferences.isFirstMatchPopupShown());
    }

    @Test
    public void mutualSeeYouOpensBothMatchThenTheChat() {
        Profile paul = man("paul@m.example", "Paul", 35);
        Activity main = search("lea@m.example", 35, 35);
        // Paul already asked Léa (applicant Paul, requested Léa, not lucky), so her SeeYou back
        // makes the match mutual.
        server().addMatch(paul.id(), server().profileOf("lea@m.example").id(), false, null);
        // With the popup marked as shown, the click goes straight to the next screen without
        // dialogs.
        AppPreferences.setFirstMatchPopupShown(true);
        waitUntil("the card", () -> texts(main).contains("Paul"));
        main.findViewById(R.id.button_search_profile_fragment_normal_match).performClick();
        Activity both = Harness.openNext(main);
        assertEquals(BothMatchActivity.class, both.getClass());
        // The mutual match leaves exactly one conversation on the server; the chat opened below is
        // started with it.
        assertEquals(1, server().dialogs().size());
        both.findViewById(R.id.sybutton_activity_both_match_discuss).performClick();
        // Tapping discuss must first put the messenger fragment, tagged with its class's simple
        // name, on the main screen. After that, the chat intent is read from main rather than from
        // BothMatchActivity.
        waitUntil("the messages", () -> ((AppCompatActivity) main).getSupportFragmentManager()
                .findFragmentByTag(MessengerFragment.class.getSimpleName()) != null);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(MessengerChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent has to carry the conversation under EXTRA_DIALOG.
        assertTrue(chat.hasExtra("EXTRA_DIALOG"));
    }

    @Test
    public void sixthSeeYouOfTheDayNeedsACredit() {
        Profile hugo = man("hugo@m.example", "Hugo", 40);
        Activity main = search("ines@m.example", 40, 40);
        Profile me = server().profileOf("ines@m.example");
        // Five SeeYous already go from Inès to throwaway men aged 80, outside her 40 band, so none
        // of them shows as a card. The click on Hugo is then the sixth.
        for (int i = 0; i < 5; i++) {
            server().addMatch(me.id(), man("x" + i + "@m.example", "X", 80).id(), false, null);
        }
        AppPreferences.setFirstMatchPopupShown(true);
        waitUntil("the card", () -> texts(main).contains("Hugo"));
        // The button view is kept so it can be clicked again after the credit is granted.
        View match = main.findViewById(R.id.button_search_profile_fragment_normal_match);
        match.performClick();
        Activity more = Harness.openNext(main);
        assertEquals(DiamondMoreSeeyouActivity.class, more.getClass());
        more.findViewById(R.id.button_more_seeyou_activity_know_more_seeyou).performClick();
        // Robolectric records started intents without launching them, so the purchase screen is
        // checked only by the intent's class name.
        assertEquals(PurchaseCrushActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());

        // A bought SeeYou lets the same request through.
        me.credits(1, 0);
        // credits(1, 0) grants one SeeYou; luckyMatchSendsItsMessage uses the second argument for
        // a lucky credit. The button must be enabled before it is clicked a second time.
        Harness.idle();
        assertTrue(match.isEnabled());
        match.performClick();
        waitUntil("the SeeYou", () -> server().matches().stream().anyMatch(m -> m.applicant() == me.id() && m.requested() == hugo.id()));
        // The bought SeeYou is spent: match_bought_left drops from 1 to 0.
        assertEquals(0, me.json().get("match_bought_left").getAsInt());
    }

    @Test
    public void luckyWithoutCreditOpensItsOffer() {
        // Chloé is given no lucky credit, unlike Diane in the next test, so the lucky button leads
        // to the offer screen.
        man("noe@m.example", "Noé", 45);
        Activity main = search("chloe@m.example", 45, 45);
        waitUntil("the card", () -> texts(main).contains("Noé"));
        main.findViewById(R.id.button_search_profile_fragment_normal_lucky).performClick();
        Activity more = Harness.openNext(main);
        assertEquals(DiamondMoreLuckyActivity.class, more.getClass());
        more.findViewById(R.id.button_more_lucky_activity_know_more_lucky).performClick();
        assertEquals(LuckyPurchaseActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void luckyMatchSendsItsMessage() {
        Profile adam = man("adam@m.example", "Adam", 50);
        Activity main = search("diane@m.example", 50, 50);
        // With one lucky credit, Diane's lucky button opens the send screen instead of the offer.
        server().profileOf("diane@m.example").credits(0, 1);
        waitUntil("the card", () -> texts(main).contains("Adam"));
        main.findViewById(R.id.button_search_profile_fragment_normal_lucky).performClick();
        Activity lucky = Harness.openNext(main);
        assertEquals(LuckySendActivity.class, lucky.getClass());
        EditText message = lucky.findViewById(R.id.edittext_lucky_send_activity_message);
        // The field caps input at 240 characters. Typing 250 leaves 240, and the counter shows 0
        // remaining.
        message.setText("x".repeat(250));
        assertEquals(240, message.length());
        assertTrue(texts(lucky).contains("0 caractères restants"));
        message.setText("Un café ?");
        lucky.findViewById(R.id.button_lucky_send_activity_send).performClick();
        // Sending asks for confirmation. The negative button still lets the lucky match through
        // and finishes the screen, which is what the next wait checks.
        press(AlertDialog.BUTTON_NEGATIVE);
        waitUntil("the lucky match", () -> lucky.isFinishing());
        assertTrue(server().matches().stream().anyMatch(m -> m.requested() == adam.id() && m.lucky() && "Un café ?".equals(m.message())));
        // Once the lucky screen's result is handed back to main, the card shows the lucky check
        // and its lucky button is disabled.
        Harness.returnResult(main, lucky);
        assertEquals(View.VISIBLE, main.findViewById(R.id.imageview_search_profile_fragment_check_lucky).getVisibility());
        assertFalse(main.findViewById(R.id.button_search_profile_fragment_normal_lucky).isEnabled());
    }

    /**
     * Waits for a showing dialog, clicks the given button on the latest one, then calls
     * Harness.idle. Two presses in a row only work if the first click leaves a new dialog showing;
     * otherwise the second wait fails.
     */
    private static void press(int button) {
        waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        Harness.idle();
    }
}
