/*
 * Hosts the signed-in home screen: a navigation drawer whose rows either swap one home fragment
 * into a single holder frame or start other activities, with a profile header view at the top.
 * Profile changes arrive as sticky EventBus events. onProfileEvent checks the current profile's
 * type and subscription state, then either hides the profile choices, sends the user to a creation
 * or purchase screen, or fills the menu, fetches the visit count and opens search. Those screens
 * report back through onActivityResult, which redraws the logged content. Targets carried in the
 * launch intent are either opened at once or held in fields until onResume.
 */
package ca.lorvotro.seeyou.controller.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TableRow;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.lorvotro.seeyou.center.AppPreferences;
import ca.lorvotro.seeyou.center.DialogSerializerHolder;
import ca.lorvotro.seeyou.center.DialogUtils;
import ca.lorvotro.seeyou.center.EmptyHolderB;
import ca.lorvotro.seeyou.center.FlagHolder;
import ca.lorvotro.seeyou.center.LocationTracker;
import ca.lorvotro.seeyou.center.MessengerCenter;
import ca.lorvotro.seeyou.center.PermissionManager;
import ca.lorvotro.seeyou.center.ProfileCenter;
import ca.lorvotro.seeyou.center.ProfilesUpdatedEvent;
import ca.lorvotro.seeyou.center.PurchaseCenter;
import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiClient;
import ca.lorvotro.seeyou.center.api.ApiService;
import ca.lorvotro.seeyou.center.api.ReferrerStore;
import ca.lorvotro.seeyou.controller.base.LoggedBaseActivity;
import ca.lorvotro.seeyou.controller.base.login.CreateProfileActivity;
import ca.lorvotro.seeyou.controller.home.diamond.DiamondPurchaseActivity;
import ca.lorvotro.seeyou.controller.home.diamond.NewPackageDiamondDialogFragment;
import ca.lorvotro.seeyou.controller.home.messenger.MessengerFragment;
import ca.lorvotro.seeyou.controller.home.myseeyoulist.MySeeYouListFragment;
import ca.lorvotro.seeyou.controller.home.param.ParamFragment;
import ca.lorvotro.seeyou.controller.home.param.WebviewActivity;
import ca.lorvotro.seeyou.controller.home.search.SearchFragment;
import ca.lorvotro.seeyou.controller.home.viewer.ViewersFragment;
import ca.lorvotro.seeyou.controller.ole.CreateOleProfileActivity;
import ca.lorvotro.seeyou.controller.ole.OlePurchaseActivity;
import ca.lorvotro.seeyou.controller.regular.RegularPurchaseActivity;
import ca.lorvotro.seeyou.controller.view.SYGrandfatheredRegularUpdateView;
import ca.lorvotro.seeyou.model.date.ApiDate;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;
import ca.lorvotro.seeyou.model.profile.viewer.ProfileViewerCountSerializer;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.goseeyou.R;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends LoggedBaseActivity {

    @BindView(R.id.drawerlayout_main_activity)
    DrawerLayout drawerLayout;
    @BindView(R.id.symenuprofileview_main_activity)
    SYMenuProfileView menuProfileView;
    @BindView(R.id.navigationview_main_activity)
    NavigationView navigationView;

    @BindView(R.id.tablerow_main_activity_diamond)
    TableRow diamondTableRow;
    @BindView(R.id.tablerow_main_activity_ole)
    TableRow oleTableRow;
    @BindView(R.id.tablerow_main_activity_eroctic_stories)
    TableRow eroticStoriesTableRow;

    @BindString(R.string.search_title)
    String resourceSearchFragmentTitle;
    @BindString(R.string.param_title)
    String resourceParamFragmentTitle;
    @BindString(R.string.message_title)
    String resourceMessengerFragmentTitle;
    @BindString(R.string.viewers_title)
    String resourceViewersFragmentTitle;

    /**
     * Profile the menu was last set up for. onProfileEvent compares it by id so location updates
     * start once per profile, and a disabled FlagHolder resets it to null so the next profile
     * event counts as new.
     */
    private ProfileSerializer currentProfile;

    /**
     * Chat id taken from the launch intent and held until onResume opens the messenger and hands
     * it over; null when nothing is waiting.
     */
    private String pendingDialogId;

    /**
     * Set from the launch intent's OPEN_VIEWERS extra and consumed once in onResume.
     */
    private boolean openViewersPending = false;

    /**
     * Time of the last back press that showed the exit toast. Starting at -1 puts the first press
     * outside the two-second window every time.
     */
    private long lastBackPressTime = -1L;
    private Toast exitToast = null;

    /**
     * Clears each home fragment found by its tag; a fragment that is absent is skipped.
     */
    private void removeAllFragments() {
        removeFragment(findMessengerFragment());
        removeFragment(findSearchFragment());
        removeFragment(findParamFragment());
        removeFragment(findViewersFragment());
    }

    private MessengerFragment findMessengerFragment() {
        return (MessengerFragment)getSupportFragmentManager().findFragmentByTag(MessengerFragment.class.getSimpleName());
    }

    private ParamFragment findParamFragment() {
        return (ParamFragment)getSupportFragmentManager().findFragmentByTag(ParamFragment.class.getSimpleName());
    }

    private SearchFragment findSearchFragment() {
        return (SearchFragment)getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getSimpleName());
    }

    private ViewersFragment findViewersFragment() {
        return (ViewersFragment)getSupportFragmentManager().findFragmentByTag(ViewersFragment.class.getSimpleName());
    }

    /**
     * runOnUiThread runs the block at once on the main thread and posts it from any other thread,
     * so callers on any thread can use this. The null check covers fragments that were never
     * added.
     */
    private void removeFragment(Fragment fragment) {
        if(fragment == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
                mTransaction.remove(fragment);
                // Committing now means the fragment is gone before the caller's next step.
                // Allowing state loss keeps the commit from throwing after onSaveInstanceState.
                mTransaction.commitNowAllowingStateLoss();
            }
        });

    }

    /**
     * Replaces whatever is in the holder and tags the new fragment with its simple class name,
     * which is the tag the find methods look up.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.replace(R.id.framelayout_main_activity_fragment_holder, fragment, fragment.getClass().getSimpleName());
        // Because the commit is synchronous, callers such as onResume and onFirstDateEvent can
        // find the new fragment by tag on the very next line.
        mTransaction.commitNowAllowingStateLoss();
        drawerLayout.closeDrawers();
    }

    /**
     * Toolbar filter action; it does nothing unless the search fragment is the one currently
     * added.
     */
    @Override
    protected void onFiltersClicked() {
        SearchFragment f = findSearchFragment();
        if(f != null) f.openSearchParams();
    }

    public void openViewers() {
        // The bound views are null once the bindings have been cleared, so the call is dropped
        // then.
        if (menuProfileView == null) return;

        menuProfileView.onVisitsClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes match the screens started in this class. 20000 is the regular purchase
        // screen and 10000 the Ole purchase screen. 18964 covers both the Ole purchase opened from
        // the menu and the profile creation screens. The first two redraw only when the user is
        // signed in and now holds that subscription; 18964 always redraws.
        if(requestCode == 20000) {
            if(AppPreferences.hasToken() && PurchaseCenter.hasRegularSubscription()) {
                //reload ui
                MainActivity.this.showLoggedContent();
            }
        }
        else if(requestCode == 10000) {
            if(AppPreferences.hasToken() && PurchaseCenter.hasOleSubscription()) {
                //reload ui
                MainActivity.this.showLoggedContent();
            }
        } else if(requestCode == 18964) {
            MainActivity.this.showLoggedContent();
        }
    }

    @Override
    public void onBackPressed(){
        long currentTime = System.currentTimeMillis();
        // Two presses less than 2000 ms apart quit. For example, a press at 10000 ms stores that
        // time and shows the toast. A press at 11500 ms gives 1500, so the toast is cancelled and
        // the activity finishes. A press at 12500 ms would instead show the toast again and become
        // the new starting point.
        if(currentTime - lastBackPressTime < 2000. /* 2 sec */) {
            if (exitToast != null)
                exitToast.cancel();
            finish();
        } else {
            exitToast = Toast.makeText(this, R.string.general_press_again_to_quit, Toast.LENGTH_SHORT);
            exitToast.show();
            lastBackPressTime = currentTime;
        }
    }

    @OnClick(R.id.tablerow_main_activity_diamond)
    public void onClickDiamondButton() {
        startActivity(new Intent(this, DiamondPurchaseActivity.class));
    }

    @OnClick(R.id.tablerow_main_activity_eroctic_stories)
    public void onClickEroticStoriesButton() {
        Intent resultIntent = new Intent(this, WebviewActivity.class);
        resultIntent.putExtra("TITLE", getString(R.string.param_erotic_stories));
        resultIntent.putExtra("URL", "https://stories.example/serie/?order=asc");
        startActivity(resultIntent);
    }

    @OnClick(R.id.button_main_activity_freshchat)
    public void onClickFreshchat() {
        Intent resultIntent = new Intent(this, WebviewActivity.class);
        resultIntent.putExtra("TITLE", getString(R.string.param_favoris_faq));
        resultIntent.putExtra("URL", "https://app.example/faq/");
        startActivity(resultIntent);
    }

    @OnClick(R.id.tablerow_main_activity_messages)
    public void onClickMessageButton() {
        setToolbarTitle(resourceMessengerFragmentTitle);
        showFragment(new MessengerFragment());
    }

    @OnClick(R.id.tablerow_main_activity_ole)
    public void onClickOleButton() {
        // Started for a result under 18964, so returning from it always redraws the logged
        // content.
        startActivityForResult(new Intent(this, OlePurchaseActivity.class), 18964);
    }

    @OnClick(R.id.tablerow_main_activity_params)
    public void onClickParamButton() {
        setToolbarTitle(resourceParamFragmentTitle);
        showFragment(ParamFragment.newInstance(false));
    }

    @OnClick(R.id.tablerow_main_activity_search)
    public void onClickSearchButton() {
        // Search shows the toolbar layout instead of setting a title like the other rows.
        showToolbarLayout();
        showFragment(SearchFragment.newInstance(true));
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_main);

        // Any dynamic link tied to the launch intent is handed to ReferrerStore. Passing this
        // activity to the listeners ties them to its lifecycle, so they are dropped when it stops.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        ReferrerStore.saveDynamicLink(pendingDynamicLinkData);
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.wtf("seeyou", "deeplink - mainactivity failure");
                    }
                });

        // Binding has to come after setContentView, since ButterKnife looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout_main_activity);
        setHomeButtonEnabled(false);
        // The toggle links the drawer to the toolbar's navigation icon and hides the soft keyboard
        // each time the drawer finishes opening.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                MainActivity.this.hideKeyboard();
            }
        };

        drawerLayout.bringToFront();
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState sets the icon to match the drawer's current open or closed state.
        drawerToggle.syncState();

        // Each header action sets a toolbar title and swaps in the matching fragment, the same way
        // the drawer rows do.
        menuProfileView.setMenuProfileViewListener(new MenuProfileViewListener() {
            @Override
            public void onVisitsRequested() {
                setToolbarTitle(resourceViewersFragmentTitle);
                showFragment(new ViewersFragment());
            }

            @Override
            public void onMySeeYouRequested() {
                setToolbarTitle(getString(R.string.menu_myseeyou));
                showFragment(new MySeeYouListFragment());
            }

            @Override
            public void onProfileModifyRequested() {
                setToolbarTitle(resourceParamFragmentTitle);
                showFragment(ParamFragment.newInstance(true));
            }
        });

        // A non-null bundle means the activity is being recreated and the fragment manager has
        // restored the old fragments. They are dropped so the next profile event rebuilds the
        // screen from the current profile.
        if(b != null) {
            removeAllFragments();
        }

        // Only the first matching extra is honoured. The chat and viewers targets wait for
        // onResume. Web pages open at once with the title and URL copied from the launch intent,
        // and the plain URL extra gets an empty title.
        if(getIntent().hasExtra("EXTRA_DIALOG_ID")) {
            pendingDialogId = getIntent().getStringExtra("EXTRA_DIALOG_ID");
        } else if(getIntent().hasExtra("OPEN_VIEWERS")) {
            openViewersPending = true;
        } else if(getIntent().hasExtra("OPEN_WEBVIEW")) {
            Log.d("seeyou", "Open webview with url " + getIntent().getStringExtra("EXTRA_WEBVIEW_URL"));
            Intent resultIntent = new Intent(this, WebviewActivity.class);
            resultIntent.putExtra("TITLE", getIntent().getStringExtra("EXTRA_WEBVIEW_TITLE"));
            resultIntent.putExtra("URL", getIntent().getStringExtra("EXTRA_WEBVIEW_URL"));
            startActivity(resultIntent);
        } else if(getIntent().hasExtra("URL")) {
            Log.d("seeyou", "Open webview with url in URL " + getIntent().getStringExtra("URL"));
            Intent resultIntent = new Intent(this, WebviewActivity.class);
            resultIntent.putExtra("URL", getIntent().getStringExtra("URL"));
            resultIntent.putExtra("TITLE", "");
            startActivity(resultIntent);
        }

        if(AppPreferences.hasToken()) {
            MessengerCenter.updateLoginRequirements();
            // Started again in a live process (restart, relaunch, a notification): the earlier
            // instance consumed the profile event, so this one takes the loaded profile now.
            if(ProfileCenter.getCurrentProfile() != null) onProfileEvent(new ProfilesUpdatedEvent());
        }
    }

    @Subscribe
    public void onEvent(FlagHolder flag) {
        // A disabled flag clears the remembered profile and the home fragments, so the next
        // profile event treats its profile as new.
        if (!flag.isEnabled()) {
            currentProfile = null;
            removeAllFragments();
        }
    }

    /**
     * Sticky, so a holder posted before this activity registered is still delivered, and removing
     * it first makes it handled once. The messenger is committed synchronously, so the lookup that
     * follows finds it and opens the chat.
     */
    @Subscribe(sticky = true)
    public void onFirstDateEvent(DialogSerializerHolder holder) {
        if(holder != null) {
            EventBus.getDefault().removeStickyEvent(DialogSerializerHolder.class);

            onClickMessageButton();

            MessengerFragment f = findMessengerFragment();
            if(f != null)
                f.openChat(holder.getDialogSerializer());
        }
    }

    /**
     * Runs on the main thread and decides what the home screen shows for ProfileCenter's current
     * profile. Every early return leaves the sticky event in place, so it is delivered again when
     * this subscriber next registers; only the full path below removes it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onProfileEvent(EmptyHolderB holder) {
        ProfileSerializer profile = ProfileCenter.getCurrentProfile();
        if (profile == null) {
            removeAllFragments();
            hideProfileChoices();
            return;
        }

        // Type 0 only hides the profile choices and leaves the rest of the screen unchanged.
        if(profile.type.intValue() == 0) {
            hideProfileChoices();
            return;
        }

        //Profile non accepté
        if(!profile.getIsAcknowledge()) {
            //20K valide
            if(profile.type.intValue() == 20000 && profile.subscription.getOleSubscriptionValid()) {
                // An unacknowledged profile whose subscription of its own type is valid goes to
                // profile creation. Its result comes back under 18964, which always redraws.
                startActivityForResult(new Intent(this, CreateOleProfileActivity.class), 18964);
                return;
            }
            //10K valide
            else if(profile.type.intValue() == 10000 && profile.subscription.getRegularSubscriptionValid()) {
                startActivityForResult(new Intent(this, CreateProfileActivity.class), 18964);
                return;
            }
        }

        //20K non valide
        if(profile.type.intValue() == 20000 && !profile.subscription.getOleSubscriptionValid()) {
            Intent intent = new Intent(this, OlePurchaseActivity.class);
            intent.putExtra("SHOW_LOGOUT_BUTTON", true);
            startActivityForResult(intent, 10000);
            return;
        }
        //10K non valide
        else if(profile.type.intValue() == 10000 && !profile.subscription.getRegularSubscriptionValid()) {
            Intent intent = new Intent(this, RegularPurchaseActivity.class);
            intent.putExtra("SHOW_LOGOUT_BUTTON", true);
            startActivityForResult(intent, 20000);
            return;
        }

        // The bound views are null after unbinding, so setup stops here in that case.
        if (menuProfileView == null) return;

        menuProfileView.setProfile(profile);
        // The count is reset to 0 first, so a previous profile's number is not shown while the
        // request runs or when there is no network.
        menuProfileView.setVisitCount(0);

        if(DialogUtils.isNetworkAvailable(this)) {
            ApiCallback<ProfileViewerCountSerializer> callback2 = new ApiCallback<ProfileViewerCountSerializer>() {
                @Override
                public void onError(String errorMessage, Integer statusCode, ApiService.ErrorInfo errorInfo) {
                    // A failed request shows 0 rather than keeping an old count.
                    menuProfileView.setVisitCount(0);
                }
                @Override
                public void onSuccess(ProfileViewerCountSerializer response, Integer statusCode) {
                    menuProfileView.setVisitCount(response.numberOfView);
                }
            };

            // Counts views over the last sixty days: the calendar is moved back 60 days from now
            // and formatted with ApiDate for the request.
            Calendar minusSixtyDays = Calendar.getInstance();
            minusSixtyDays.add(Calendar.DATE, -60);
            String sixtyDaysAgo = ApiDate.format(minusSixtyDays.getTime());

            ApiClient.getApiService().getViewerCount(profile.id, sixtyDaysAgo).enqueue(callback2);
        }

        // Location updates start only when the profile id differs from the remembered one, so
        // repeated events for the same profile do not restart them. Without permission, the
        // profile is still remembered and updates wait for onRequestPermissionsResult.
        if(currentProfile == null || !currentProfile.id.equals(profile.id)) {
            //update current location if needed
            if(PermissionManager.hasLocationPermissions(this)) {
                LocationTracker.startLocationUpdates(this);
            }
            currentProfile = profile;
        }

        if(AppPreferences.hasToken()) {
            // Opening search replaces whatever fragment is in the holder each time a complete
            // profile event arrives.
            onClickSearchButton();
        }

        showLoggedContent();

        EventBus.getDefault().removeStickyEvent(holder);

        // Drawer rows follow the profile. Diamond is hidden when the diamond subscription is valid
        // or the type is 20000. The Ole row is hidden for type 20000, and the stories row shows
        // only for type 20000.
        if(diamondTableRow != null && profile.subscription != null)
            diamondTableRow.setVisibility(profile.subscription.getDiamondSubscriptionValid() || profile.type.intValue() == 20000 ? View.GONE : View.VISIBLE);
        if(oleTableRow != null && profile.type != null)
            oleTableRow.setVisibility(profile.type.intValue() == 20000 ? View.GONE : View.VISIBLE);
        if(eroticStoriesTableRow != null && profile.type != null)
            eroticStoriesTableRow.setVisibility(profile.type.intValue() == 20000 ? View.VISIBLE : View.GONE);

        // The preference is marked shown only after show succeeds. If show throws
        // IllegalStateException, as a fragment commit does after state has been saved, the dialog
        // is offered again on a later event.
        if (AppPreferences.shouldShowNewDiamondPackage()
                && profile.type.intValue() == 10000
                && PurchaseCenter.hasGFRegularSubscription()
        ) {
            try {
                NewPackageDiamondDialogFragment newPackageDialog = new NewPackageDiamondDialogFragment();
                newPackageDialog.show(getSupportFragmentManager().beginTransaction(), NewPackageDiamondDialogFragment.class.getName());
                AppPreferences.setNewDiamondPackageShown();
            } catch(IllegalStateException e) {
                e.printStackTrace();
            }
        }

        if (AppPreferences.shouldShowGrandfatheredRegularUpdate()
                && profile.type.intValue() == 10000
                && PurchaseCenter.hasGFRegularSubscription()
        ) {
            // Nothing here records this view as shown, so whether it appears again depends on what
            // AppPreferences.shouldShowGrandfatheredRegularUpdate returns next time.
            SYGrandfatheredRegularUpdateView regularUpdateView = new SYGrandfatheredRegularUpdateView();
            regularUpdateView.show(getSupportFragmentManager().beginTransaction(), SYGrandfatheredRegularUpdateView.class.getName());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request codes 0 and 1 are handled. Location updates start if permission is now
        // held, and the search list refreshes whether or not permission was granted.
        if (requestCode == 1
                || requestCode == 0) {

            if (PermissionManager.hasLocationPermissions(this)) {
                LocationTracker.startLocationUpdates(this);
            }

            SearchFragment f = findSearchFragment();
            if(f != null) f.refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // By this point the fragment manager accepts commits. A waiting chat takes priority over
        // the viewers request. The messenger is committed synchronously, so it is found right
        // away, and each pending value is cleared so it fires only once.
        if(pendingDialogId != null) {
            onClickMessageButton();
            findMessengerFragment().openChatWhenListed(pendingDialogId);
            pendingDialogId = null;
        } else if (openViewersPending) {
            openViewersPending = false;
            openViewers();
        }
    }
}
