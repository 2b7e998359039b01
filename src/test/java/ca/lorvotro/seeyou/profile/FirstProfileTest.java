/*
 * Follows a new account from login through its first profile: the dialog that chooses the profile
 * type, the regular and Ole creation forms, the Ole purchase when switching without a
 * subscription, and the onboarding with its replay from settings. Accounts are set up with
 * server().createAccount or Harness.member, and the screens are driven through click, type and
 * pickDate, each of which idles the main looper after acting. Results are checked on screen and in
 * the server's stored profile JSON through profile. startedForResult reads Robolectric's record of
 * activities started for a result, taking entries off it as it goes.
 */
package ca.lorvotro.seeyou.profile;

import static ca.lorvotro.seeyou.Harness.idle;
import static ca.lorvotro.seeyou.Harness.server;
import static ca.lorvotro.seeyou.Harness.settle;
import static ca.lorvotro.seeyou.Harness.texts;
import static ca.lorvotro.seeyou.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import ca.lorvotro.seeyou.Harness;
import ca.lorvotro.seeyou.center.AppPreferences;
import ca.lorvotro.seeyou.controller.base.login.CreateProfileActivity;
import ca.lorvotro.seeyou.controller.home.onboarding.OnboardingActivity;
import ca.lorvotro.seeyou.controller.home.search.SearchParamActivity;
import ca.lorvotro.seeyou.controller.ole.CreateOleProfileActivity;
import ca.lorvotro.seeyou.controller.ole.OlePurchaseActivity;
import ca.lorvotro.seeyou.controller.ole.SexSelectionActivity;
import ca.lorvotro.seeyou.controller.regular.RegularPurchaseActivity;
import ca.lorvotro.seeyou.controller.view.SYDoubleLineEditTextView;

import com.google.gson.JsonObject;
import com.goseeyou.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The profile type of a new account, the first regular and Ole profiles, the switch to Ole
 * and the onboarding, from the launcher against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstProfileTest {

    @After
    public void tearDown() {
        Harness.reset();
    }

    @Test
    public void newAccountChoosesProfileTypeOrSignsOut() {
        // A fresh account given to createAccount with these arguments, so the type choice dialog
        // is shown after login.
        server().createAccount("nina@example.com", "secret1", "Nina", 0, true);
        Activity main = login("nina@example.com");
        // The dialog shows up asynchronously; the null check covers the polls before any dialog
        // exists, and the text check makes sure the latest dialog is the choice dialog.
        waitUntil("the profile choice", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Déconnexion"));
        Dialog choice = ShadowDialog.getLatestDialog();

        // Each choice starts a purchase screen for a result; the dialog reference stays usable, so
        // the same dialog is clicked for the next choice.
        click(choice.findViewById(R.id.continue_regular_button_choose_ole_regular_profile));
        assertEquals(20000, startedForResult(main, RegularPurchaseActivity.class));
        click(choice.findViewById(R.id.continue_ole_button_choose_ole_regular_profile));
        assertEquals(10000, startedForResult(main, OlePurchaseActivity.class));

        // Signing out drops the stored token and brings back the login form.
        click(choice.findViewById(R.id.signout_button));
        assertFalse(AppPreferences.hasToken());
        assertTrue(main.findViewById(R.id.edittext_fragment_login_email).isShown());
    }

    @Test
    public void firstRegularProfileIsRefusedIncompleteThenSaved() {
        server().createAccount("rita@example.com", "secret1", "Rita", 10000, true).subscription("regular_subscription_valid", true);
        Activity main = login("rita@example.com");
        Activity form = Harness.openNext(CreateProfileActivity.class);
        // Next with no birthday must show an error dialog instead of saving.
        click(form.findViewById(R.id.sybutton_create_profile_activity_next));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Entrez votre date de naissance."));
        settle();
        // settle lets any pending request finish first, so a false user_acknowledged proves the
        // refused form sent nothing that acknowledged the profile.
        assertFalse(profile("rita@example.com").get("user_acknowledged").getAsBoolean());
        ShadowDialog.getLatestDialog().dismiss();

        // DatePickerDialog months count from 0, so 2 is March; this is why the saved birthday
        // reads "1990-03-15".
        pickDate(form, 1990, 2, 15);
        type(form, R.id.sydoublelineedittextview_profile_info_description, "J'aime la voile.");
        click(form.findViewById(R.id.togglebutton_profile_info_i_am_woman));
        click(form.findViewById(R.id.togglebutton_profile_info_sex_man));
        click(form.findViewById(R.id.togglebutton_profile_info_fragment_schedule_atypical));
        click(form.findViewById(R.id.sybutton_create_profile_activity_next));
        waitUntil("the profile saved", form::isFinishing);
        JsonObject saved = profile("rita@example.com");
        assertTrue(saved.get("user_acknowledged").getAsBoolean());
        assertEquals("1990-03-15", saved.get("birthday").getAsString());
        // The atypical schedule toggle leads to the stored schedule_type checked here.
        assertEquals(30000, saved.get("schedule_type").getAsInt());

        // Handing the form's result back to main is what makes main go on to open the search
        // filters.
        Harness.returnResult(main, form);
        Harness.openNext(SearchParamActivity.class);
    }

    @Test
    public void firstOleProfileWithSexSelection() {
        server().createAccount("olga@example.com", "secret1", "Olga", 20000, true).subscription("ole_subscription_valid", true);
        login("olga@example.com");
        Activity form = Harness.openNext(CreateOleProfileActivity.class);
        click(form.findViewById(R.id.syarrowbutton_profile_info_fragment_i_am));
        // Rows are adapter positions of the sex selection list opened by the arrow button.
        chooseSexes(form, 3);
        click(form.findViewById(R.id.syarrowbutton_profile_info_fragment_interest_by));
        chooseSexes(form, 1, 4);
        pickDate(form, 1988, 6, 1);
        type(form, R.id.sydoublelineedittextview_profile_info_description, "Ouverte.");
        // The form's summaries show the chosen labels, with two choices joined by a comma.
        assertTrue(texts(form).containsAll(Arrays.asList("Non binaire", "Femme, Couple")));

        click(form.findViewById(R.id.sybutton_create_profile_activity_next));
        waitUntil("the Ole profile saved", form::isFinishing);
        JsonObject saved = profile("olga@example.com");
        assertEquals(50000, saved.get("sex").getAsInt());
        // look_for_sex is compared as a JSON text, so the stored order of the two values matters.
        assertEquals("[20000,40000]", saved.get("look_for_sex").toString());
        assertTrue(saved.get("user_acknowledged").getAsBoolean());
    }

    @Test
    public void oleSwitchWithoutSubscriptionOpensOlePurchase() {
        server().createAccount("sam@example.com", "secret1", "Sam", 10000, true).subscription("regular_subscription_valid", true);
        login("sam@example.com");
        Activity form = Harness.openNext(CreateProfileActivity.class);
        click(form.findViewById(R.id.syarrowbutton_profile_info_fragment_ole));
        // The button in the dialog opened by the Ole switch leads to the Ole purchase.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_new_package_diamond_dialog_fragment_detail));

        assertEquals(10000, startedForResult(form, OlePurchaseActivity.class));
        // The switch does not change the stored type, which remains what the account had.
        assertEquals(10000, profile("sam@example.com").get("type").getAsInt());
    }

    @Test
    public void onboardingAfterSearchAndReplayedFromSettings() {
        Harness.member("oriane@example.com", "Oriane", 20000, 30000);
        Harness.member("luc@example.com", "Luc", 30000, 20000);
        Activity main = login("oriane@example.com");
        Activity filters = Harness.openNext(SearchParamActivity.class);
        settle();
        // Confirming the filters through their menu item, then returning the result, lets main
        // move on to the onboarding.
        shadowOf(filters).clickMenuItem(R.id.search_param_done);
        Harness.returnResult(main, filters);

        Activity intro = Harness.openNext(OnboardingActivity.class);
        assertTrue(texts(intro).contains("Parcourez les profils."));
        // Four "next" clicks go from the first slide to the last one, whose text is checked below.
        for (int i = 0; i < 4; i++) {
            click(intro.findViewById(com.github.paolorotolo.appintro.R.id.next));
        }
        assertTrue(texts(intro).contains("Réglez vos critères de recherche."));
        click(intro.findViewById(com.github.paolorotolo.appintro.R.id.done));
        assertTrue(intro.isFinishing());
        // Finishing the onboarding leaves partner mode on, and replaying it from settings turns it
        // off below.
        assertTrue(AppPreferences.isPartnerMode());

        click(main.findViewById(R.id.tablerow_main_activity_params));
        click(main.findViewById(R.id.syarrowbutton_param_fragment_onboarding));
        assertFalse(AppPreferences.isPartnerMode());
        Harness.openNext(OnboardingActivity.class);
    }

    private static Activity login(String email) {
        // Location is granted before login so the main screen gets past its location request.
        Harness.grantLocation();
        Activity main = Harness.login(email);
        return main;
    }

    /** The request code the activity started that type with (the others started before it passed over). */
    private static int startedForResult(Activity from, Class<? extends Activity> type) {
        ShadowActivity shadow = shadowOf(from);
        // The loop drops started entries for other activities until the first one whose component
        // is the wanted class, or none is left. For example, with Regular and then Ole purchase
        // recorded, asking for OlePurchaseActivity discards the Regular entry first. The poll
        // repeats until a match appears.
        waitUntil(type.getSimpleName(), () -> {
            ShadowActivity.IntentForResult started;
            while ((started = shadow.peekNextStartedActivityForResult()) != null
                    && !type.getName().equals(started.intent.getComponent().getClassName())) {
                shadow.getNextStartedActivityForResult();
            }
            return started != null;
        });
        // The matching entry is taken off the record, so a later call only sees activities started
        // after it.
        return shadow.getNextStartedActivityForResult().requestCode;
    }

    private static JsonObject profile(String email) {
        return server().profileOf(email).json();
    }

    private static void click(android.view.View view) {
        // performClick runs the listener; idle then runs whatever it posted to the main looper.
        view.performClick();
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((SYDoubleLineEditTextView) activity.findViewById(id)).getSyEditTextTitle().setText(text);
        idle();
    }

    private static void pickDate(Activity form, int year, int month, int day) {
        click(form.findViewById(R.id.sybutton_profile_info_change_birthday));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month given here counts from 0, as DatePickerDialog expects.
        picker.updateDate(year, month, day);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Checks the given rows of the sex list the form opened, saves, and hands the result back. */
    private static void chooseSexes(Activity form, int... rows) {
        Activity selection = Harness.openNext(SexSelectionActivity.class);
        RecyclerView list = selection.findViewById(R.id.recyclerview_sex_selection_activity);
        for (int row : rows) {
            // findViewHolderForAdapterPosition returns null for rows not laid out, so only rows
            // visible on the screen can be chosen.
            click(list.findViewHolderForAdapterPosition(row).itemView);
        }
        click(selection.findViewById(R.id.sybutton_sex_selection_activity_save));
        // The form gets the selection screen's result as if it had come back from it.
        Harness.returnResult(form, selection);
    }
}
