/*
 * Any screen for a logged-in user extends this class. onCreate lays a full-screen, hidden login
 * container over the content. It shows the login form when no token is stored, and starts a
 * profile refresh when there is a token but no profile yet. A log-out event brings the login form
 * back. hideProfileChoices shows the profile-type dialog for a profile of type 0, and the dialog's
 * choices open the matching purchase screen. On each resume the screen registers with
 * WebRtcSessionCenter, so an incoming session opens the call screen.
 */
package ca.lorvotro.seeyou.controller.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import ca.lorvotro.seeyou.center.AppPreferences;
import ca.lorvotro.seeyou.center.FlagHolder;
import ca.lorvotro.seeyou.center.ProfileCenter;
import ca.lorvotro.seeyou.center.WebRtcSessionCenter;
import ca.lorvotro.seeyou.controller.base.login.LoginFBFragment;
import ca.lorvotro.seeyou.controller.base.login.convertaccount.ConvertFacebookAccountActivity;
import ca.lorvotro.seeyou.controller.base.login.createaccount.CreateAccountActivity;
import ca.lorvotro.seeyou.controller.home.messenger.webrtc.CallGestionActivity;
import ca.lorvotro.seeyou.controller.ole.ChooseOleRegularProfileDialogFragment;
import ca.lorvotro.seeyou.controller.ole.OlePurchaseActivity;
import ca.lorvotro.seeyou.controller.regular.RegularPurchaseActivity;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;

import com.goseeyou.R;

import org.greenrobot.eventbus.Subscribe;

/**
 * A screen for a logged-in user. Logged out, it covers its content with the login form; with a
 * profile of type 0 it asks for the profile type. It also takes incoming calls.
 */
public class LoggedBaseActivity extends BaseActivity implements LoginFBFragment.LoginListener,
        ChooseOleRegularProfileDialogFragment.Listener, WebRtcSessionCenter.ContextProvider,
        WebRtcSessionCenter.NewSessionListener {

    /**
     * Tags used to find the login fragment and the profile-type dialog again, also after the
     * activity is recreated.
     */
    private static final String TAG_LOGIN = "TAG_FRAGMENT_LOGIN";
    private static final String TAG_PROFILE_CHOICE = "TAG_FRAGMENT_PROFILE_CHOICE";

    /**
     * The fragment container that covers the screen content while the login form shows.
     */
    private FrameLayout loginContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginContainer = new FrameLayout(this);
        // The id is what the fragment transaction in showLogin replaces into.
        loginContainer.setId(R.id.framelayout_logged_base_activity_login);
        loginContainer.setBackgroundColor(getResources().getColor(android.R.color.white));
        // Clickable so touches on the login area don't reach the content underneath.
        loginContainer.setClickable(true);
        loginContainer.setVisibility(View.GONE);
        // addContentView lays the container over the content already set, filling the screen.
        addContentView(loginContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (!AppPreferences.hasToken()) {
            showLogin();
        } else if (ProfileCenter.getCurrentProfile() == null) {
            // Nothing else loads the profiles when the app starts with a stored token.
            ProfileCenter.refreshProfiles();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so whichever logged screen was resumed last is the context and
        // listener for new sessions.
        WebRtcSessionCenter.attachListeners(this, this);
    }

    /**
     * The user is logged in with a usable profile: the login form and the profile-type choice go.
     */
    protected void showLoggedContent() {
        // Null-checked because subclasses may call this at any time.
        if (loginContainer != null) loginContainer.setVisibility(View.GONE);
        removeFragment(TAG_LOGIN);
        removeFragment(TAG_PROFILE_CHOICE);
    }

    /**
     * Nothing usable to show: the login form while logged out, the profile-type choice for a
     * profile of type 0.
     */
    protected void hideProfileChoices() {
        // Logged out, the login form takes priority over any profile choice.
        if (!AppPreferences.hasToken()) {
            showLogin();
            return;
        }
        ProfileSerializer profile = ProfileCenter.getCurrentProfile();
        // type is boxed, so it is checked for null before the comparison; the tag check keeps a
        // second dialog from opening over one already shown.
        if (profile != null && profile.type != null && profile.type == 0
                && getSupportFragmentManager().findFragmentByTag(TAG_PROFILE_CHOICE) == null) {
            ChooseOleRegularProfileDialogFragment dialog = new ChooseOleRegularProfileDialogFragment();
            dialog.setListener(this);
            dialog.show(getSupportFragmentManager(), TAG_PROFILE_CHOICE);
        }
    }

    private void showLogin() {
        // The profile-type dialog goes first so it doesn't cover the login form.
        removeFragment(TAG_PROFILE_CHOICE);
        loginContainer.setVisibility(View.VISIBLE);
        LoginFBFragment fragment = (LoginFBFragment) getSupportFragmentManager().findFragmentByTag(TAG_LOGIN);
        // An existing fragment, for example one restored with the activity, is reused instead of
        // being added again.
        if (fragment == null) {
            fragment = new LoginFBFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.framelayout_logged_base_activity_login, fragment, TAG_LOGIN)
                    .commitAllowingStateLoss();
        }
        // Set in both cases, so the reused fragment also reports to this activity.
        fragment.setListener(this);
    }

    private void removeFragment(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    @Subscribe
    public void onLoginStateEvent(FlagHolder flag) {
        // Only log out acts here; a log in does not hide the form from this handler.
        if (!flag.isEnabled()) {
            showLogin();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook sign-in answers through the login fragment's callback manager.
        Fragment login = getSupportFragmentManager().findFragmentByTag(TAG_LOGIN);
        // Without this the Facebook sign-in result would never reach the login form.
        if (login != null) {
            login.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreateAccount() {
        startActivity(new Intent(this, CreateAccountActivity.class));
    }

    @Override
    public void onExistingAccountAccepted() {
        startActivity(new Intent(this, ConvertFacebookAccountActivity.class));
    }

    @Override
    public void onExistingAccountDeclined() {
        Intent intent = new Intent(this, CreateAccountActivity.class);
        intent.putExtra("EXTRA_FROM_FACEBOOK_CLICK", true);
        startActivity(intent);
    }

    @Override
    public void onOleSelected() {
        // The purchase result comes back through onActivityResult, which only passes it on to the
        // login fragment when one is shown.
        startActivityForResult(new Intent(this, OlePurchaseActivity.class), 10000);
    }

    @Override
    public void onRegularSelected() {
        startActivityForResult(new Intent(this, RegularPurchaseActivity.class), 20000);
    }

    @Override
    public void onSignedOut() {
        // Signing out removes the profile-type dialog.
        removeFragment(TAG_PROFILE_CHOICE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onNewSession() {
        Intent intent = new Intent(this, CallGestionActivity.class);
        // The extra marks the session as an incoming call for the call screen.
        intent.putExtra("IS_INCOMING_CALL", true);
        startActivity(intent);
    }
}
