/*
 * Walks the login screens of the app's start: email login, the unconfirmed-email path through a
 * code, account creation, password reset, Facebook login and account conversion. Each test starts
 * the launcher activity through Harness, types into fields and clicks buttons, then reads the
 * outcome from the latest dialog, the next started activity, AppPreferences or the test backend's
 * records. Answers arrive asynchronously, so alerts and screen changes are polled with waitUntil,
 * and press then clicks a button of that same latest dialog. Harness.reset runs after each test,
 * and one test also calls it midway to begin a second scenario.
 */
package ca.lorvotro.seeyou.controller.base.login;

import static ca.lorvotro.seeyou.Harness.server;
import static ca.lorvotro.seeyou.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import ca.lorvotro.seeyou.Harness;
import ca.lorvotro.seeyou.center.AppPreferences;
import ca.lorvotro.seeyou.controller.base.login.convertaccount.ConvertFacebookAccountActivity;
import ca.lorvotro.seeyou.controller.base.login.createaccount.ConfirmIdentityActivity;
import ca.lorvotro.seeyou.controller.base.login.createaccount.CreateAccountActivity;

import com.goseeyou.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Logging in (email, 428 then code, Facebook), creating an account, resetting a password and
 * converting a Facebook account, from the login form of the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void tearDown() {
        Harness.reset();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click lets the work the click posted run before the caller's next
        // check; answers from the backend still need waitUntil.
        Harness.idle();
    }

    private static List<String> alertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog counts as an alert only while showing and when it is not a
        // ProgressDialog, so a loading dialog or a dismissed alert yields an empty list, which
        // alert() reads as nothing yet.
        return dialog != null && !(dialog instanceof ProgressDialog) && dialog.isShowing() ? Harness.texts(dialog.getWindow().getDecorView()) : List.of();
    }

    /** The texts of the alert that shows next (the loading dialog is not one). */
    private static List<String> alert() {
        waitUntil("an alert", () -> !alertText().isEmpty());
        // Reads the texts again after the wait rather than keeping what the condition saw.
        return alertText();
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        Harness.idle();
    }

    private static Activity login(String email, String password) {
        // Each login starts a fresh launcher activity; the click only starts the request, so
        // callers wait for its outcome themselves.
        Activity main = Harness.start();
        type(main, R.id.edittext_fragment_login_email, email);
        type(main, R.id.edittext_fragment_login_email_password, password);
        click(main, R.id.sybutton_fragment_login_connect_email);
        return main;
    }

    private static void waitDrawer(Activity main, String firstName) {
        TextView name = main.findViewById(R.id.textview_menu_profile_firstname);
        // The wait ends when the logged-in drawer shows the given first name.
        waitUntil("the drawer header", () -> firstName.contentEquals(name.getText()));
    }

    /** The last step of a reset or a conversion: the new password, twice. */
    private static void setNewPassword(Activity activity, String password) {
        type(activity, R.id.edittext_new_password_fragment_password, password);
        // Both fields get the same password, so the step never stops on a mismatch.
        type(activity, R.id.edittext_new_password_fragment_password_confirm, password);
        click(activity, R.id.sybutton_new_password_fragment_modify);
    }

    @Test
    public void emailLoginRefusesBlankAndWrongPasswordThenRegistersTheDevice() {
        Harness.member("ines@example.com", "Ines", 20000, 30000);
        // A password of spaces counts as blank: the field gets an error and no dialog at all
        // opens, a loading one included.
        Activity main = login("ines@example.com", "  ");
        assertNotNull(((EditText) main.findViewById(R.id.edittext_fragment_login_email_password)).getError());
        assertNull(ShadowDialog.getLatestDialog());

        type(main, R.id.edittext_fragment_login_email_password, "wrong1");
        click(main, R.id.sybutton_fragment_login_connect_email);
        // A wrong password ends in this alert and stores no token.
        assertTrue(alert().contains("Adresse courriel ou mot de passe invalide."));
        assertFalse(AppPreferences.hasToken());
        // Dismissing the alert keeps alert() from finding it again after the retry.
        press(Dialog.BUTTON_NEGATIVE);

        type(main, R.id.edittext_fragment_login_email_password, "secret1");
        click(main, R.id.sybutton_fragment_login_connect_email);
        waitDrawer(main, "Ines");
        // The device registration follows the login on its own; the test waits until the backend
        // holds a device for this address.
        waitUntil("the device registration", () -> !server().devices("ines@example.com").isEmpty());
    }

    @Test
    public void unconfirmedEmailLoginConfirmsTheCodeAndLogsIn() {
        server().createAccount("jade@example.com", "secret1", "Jade", 0, false);
        Activity main = login("jade@example.com", "secret1");
        // This alert's negative button leads to the confirmation screen.
        assertTrue(alert().contains("Votre adresse courriel n'est pas encore validée."));
        press(Dialog.BUTTON_NEGATIVE);
        // openNext gives the activity that main started next, here the confirmation screen.
        Activity confirm = Harness.openNext(main);
        assertEquals(ConfirmIdentityActivity.class, confirm.getClass());

        // The resend leaves no loading dialog behind its answer.
        click(confirm, R.id.textview_fragment_confirm_identity_resend_code);
        assertTrue(alert().contains("Un nouveau code a été envoyé."));
        // Checks every dialog shown so far, not only the latest, for a ProgressDialog still
        // showing after the resend's answer.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        press(Dialog.BUTTON_NEGATIVE);
        String code = server().lastEmailCode("jade@example.com");

        // A code sure to differ from the emailed one: 111111 if the real code is 000000, else
        // 000000.
        type(confirm, R.id.edittext_confirm_account_code, code.equals("000000") ? "111111" : "000000");
        click(confirm, R.id.sybutton_fragment_confirm_identity_confirm);
        assertTrue(alert().contains("Code de validation invalide."));
        press(Dialog.BUTTON_NEGATIVE);
        // A wrong code leaves the screen open for another try.
        assertFalse(confirm.isFinishing());

        type(confirm, R.id.edittext_confirm_account_code, code);
        click(confirm, R.id.sybutton_fragment_confirm_identity_confirm);
        // The screen finishing is the sign that the right code logged in; the backend then also
        // marks the email validated.
        waitUntil("the confirmed login", confirm::isFinishing);
        assertTrue(AppPreferences.hasToken());
        assertTrue(server().profileOf("jade@example.com").emailValidated());
    }

    @Test
    public void createAccountThenTheLinkedCodeConfirmsIt() {
        Activity main = Harness.start();
        click(main, R.id.sybutton_fragment_login_create_account);
        Activity create = Harness.openNext(main);
        type(create, R.id.edittext_fragment_create_account_firstname, "Karim");
        type(create, R.id.edittext_fragment_create_account_email, "karim@example.com");
        type(create, R.id.edittext_fragment_create_account_password, "motdepasse");
        click(create, R.id.sybutton_fragment_create_account_send);
        // With the last name empty the form stops on that field's error before any dialog, the
        // terms question included.
        assertNotNull(((EditText) create.findViewById(R.id.edittext_fragment_create_account_lastname)).getError());
        assertNull(ShadowDialog.getLatestDialog());

        type(create, R.id.edittext_fragment_create_account_lastname, "Haddad");
        click(create, R.id.sybutton_fragment_create_account_send);
        // A complete form asks for the terms first; accepting sends the creation, after which the
        // code form replaces the fields.
        assertTrue(alert().contains("Acceptez-vous les conditions d’utilisation ?"));
        press(Dialog.BUTTON_POSITIVE);
        waitUntil("the code form", () -> create.findViewById(R.id.edittext_confirm_account_code) != null);

        // The emailed link comes back to the single-top screen, also after a rotation.
        Activity rotated = Harness.recreate(create);
        String code = server().lastEmailCode("karim@example.com");
        // The emailed link carries the code as its code query parameter; delivering it through
        // onNewIntent is how a link reaches the already running single-top activity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-host.example/validate/?code=" + code));
        new android.app.Instrumentation().callActivityOnNewIntent(rotated, link);
        // The code from the link fills the field, so the confirm needs no typing.
        assertEquals(code, ((EditText) rotated.findViewById(R.id.edittext_confirm_account_code)).getText().toString());
        click(rotated, R.id.sybutton_fragment_confirm_identity_confirm);
        waitUntil("the new account's login", rotated::isFinishing);

        // A new account has no profile type yet: the app asks for one.
        waitUntil("the profile choice", () -> alertText().contains("Choisissez votre profil"));
        // The backend kept the first name typed in the form.
        assertEquals("Karim", server().profileOf("karim@example.com").json().get("first_name").getAsString());
    }

    @Test
    public void forgotPasswordSetsANewOneAndLogsIn() {
        Harness.member("lea@example.com", "Lea", 20000, 30000);
        Activity main = Harness.start();
        click(main, R.id.textview_fragment_login_forgot_password);
        Activity forgot = Harness.openNext(main);
        type(forgot, R.id.edittext_enter_email_fragment, "lea@example.com");
        click(forgot, R.id.sybutton_enter_email_fragment_send_code);
        // Sending the code swaps the email step for the code form once the backend answers, hence
        // the wait.
        waitUntil("the code form", () -> forgot.findViewById(R.id.edittext_confirm_new_code_fragment) != null);

        // A rotation keeps the code step and the address it was sent to.
        Activity rotated = Harness.recreate(forgot);
        // After the rebuild the code step is still there without sending the code again.
        assertNotNull(rotated.findViewById(R.id.edittext_confirm_new_code_fragment));
        // A two-digit code is refused as invalid and the screen stays on the code step.
        type(rotated, R.id.edittext_confirm_new_code_fragment, "12");
        click(rotated, R.id.sybutton_confirm_new_code_fragment_confirm);
        assertTrue(alert().contains("Code de validation invalide."));
        press(Dialog.BUTTON_NEGATIVE);
        // The real code is read from the backend's last email to this address.
        type(rotated, R.id.edittext_confirm_new_code_fragment, server().lastEmailCode("lea@example.com"));
        click(rotated, R.id.sybutton_confirm_new_code_fragment_confirm);
        waitUntil("the password form", () -> rotated.findViewById(R.id.edittext_new_password_fragment_password) != null);

        setNewPassword(rotated, "nouveau2");
        // Setting the password logs in and finishes the reset screen; the drawer then shows on the
        // main activity underneath.
        waitUntil("the login", rotated::isFinishing);
        waitDrawer(main, "Lea");

        // Logging out and logging in again with the new password proves the backend stored it, not
        // only that a session was opened.
        AppPreferences.logout();
        Harness.idle();
        type(main, R.id.edittext_fragment_login_email, "lea@example.com");
        type(main, R.id.edittext_fragment_login_email_password, "nouveau2");
        click(main, R.id.sybutton_fragment_login_connect_email);
        // hasToken turns true only once the login answer is stored, so polling it marks the
        // success.
        waitUntil("the login with the new password", AppPreferences::hasToken);
    }

    @Test
    public void facebookLoginAsksForTheTermsOnTheFirstLaunch() {
        server().addFacebookIdentity("fb-501", "Marc Dubois", "marc@example.com");
        // The backend gets a Facebook identity and is told the next Facebook login returns it, so
        // the tap on the Facebook button logs in as that identity.
        server().setNextFacebookLogin("fb-501");
        Activity main = Harness.start();
        click(main, R.id.sybutton_fragment_login_facebook_connect);
        // On the first launch the Facebook button asks for the terms before anything else.
        assertTrue(alert().contains("Acceptez-vous les conditions d’utilisation ?"));
        press(Dialog.BUTTON_POSITIVE);
        // Accepting clears the first-launch mark right away, before the login answer arrives.
        assertFalse(AppPreferences.isFirstLaunch());
        waitUntil("the Facebook login", AppPreferences::hasToken);
        // The account for that email keeps the Facebook id.
        assertEquals("fb-501", server().profileOf("marc@example.com").json().get("fb_id").getAsString());

        // The expanded terms text opens TermsAndConditionsActivity.
        click(main, R.id.textview_fragment_login_terms_and_conditions_expanded);
        assertEquals(TermsAndConditionsActivity.class, Harness.openNext(main).getClass());
    }

    /** The existing-account question is off in the app (nothing sets it); switched on, its answers lead on. */
    private static Activity facebookWithExistingAccountQuestion(int answer) {
        // Marking the app launched skips the first-launch terms question, so the first alert to
        // show is the existing-account one.
        AppPreferences.markLaunched();
        Activity main = Harness.start();
        ((LoginFBFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_LOGIN")).existingAccount = true;
        click(main, R.id.sybutton_fragment_login_facebook_connect);
        assertTrue(alert().contains("Avez-vous déjà un compte ?"));
        // The positive answer leads to the conversion screen and the negative one to account
        // creation, as the two callers check.
        press(answer);
        return Harness.openNext(main);
    }

    @Test
    public void convertFacebookAccountToEmail() {
        server().createAccount("nora@example.com", null, "Nora", 10000, true);
        Activity convert = facebookWithExistingAccountQuestion(Dialog.BUTTON_POSITIVE);
        assertEquals(ConvertFacebookAccountActivity.class, convert.getClass());
        type(convert, R.id.edittext_convert_facebook_account_email, "nora@example.com");
        click(convert, R.id.sybutton_convert_facebook_account_confirm);
        // A known address moves the screen on to the code step.
        waitUntil("the code form", () -> convert.findViewById(R.id.edittext_confirm_new_code_fragment) != null);
        type(convert, R.id.edittext_confirm_new_code_fragment, server().lastEmailCode("nora@example.com"));
        click(convert, R.id.sybutton_confirm_new_code_fragment_confirm);
        waitUntil("the password form", () -> convert.findViewById(R.id.edittext_new_password_fragment_password) != null);
        // Back from the password step shows the code step alone; its confirm leads on again.
        convert.onBackPressed();
        Harness.idle();
        assertNull(convert.findViewById(R.id.edittext_new_password_fragment_password));
        assertNull(convert.findViewById(R.id.edittext_convert_facebook_account_email));
        // Confirming on the code step again, without retyping, leads back to the password form.
        click(convert, R.id.sybutton_confirm_new_code_fragment_confirm);
        waitUntil("the password form", () -> convert.findViewById(R.id.edittext_new_password_fragment_password) != null);
        setNewPassword(convert, "courriel5");
        // Setting the password finishes the conversion screen with a session stored.
        waitUntil("the converted login", convert::isFinishing);
        assertTrue(AppPreferences.hasToken());
    }

    @Test
    public void unknownEmailOnConvertOffersAccountCreation() {
        Activity convert = facebookWithExistingAccountQuestion(Dialog.BUTTON_POSITIVE);
        type(convert, R.id.edittext_convert_facebook_account_email, "personne@example.com");
        click(convert, R.id.sybutton_convert_facebook_account_confirm);
        // An address the backend does not know gives this alert, and its negative button opens
        // account creation.
        assertTrue(alert().contains("Aucun compte pour cette adresse courriel."));
        press(Dialog.BUTTON_NEGATIVE);
        Activity create = Harness.openNext(convert);
        assertEquals(CreateAccountActivity.class, create.getClass());
        // The creation screen opens with its email-account text.
        assertTrue(Harness.texts(create).contains("Créez votre compte avec votre courriel."));

        // reset begins a second scenario in the same test: answering no to the existing-account
        // question also leads to CreateAccountActivity.
        Harness.reset();
        assertEquals(CreateAccountActivity.class, facebookWithExistingAccountQuestion(Dialog.BUTTON_NEGATIVE).getClass());
    }
}
