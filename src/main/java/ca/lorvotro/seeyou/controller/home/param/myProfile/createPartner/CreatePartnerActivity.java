/*
 * Lets the user pick a Facebook page and turns it into a partner profile. On first creation it
 * adds a ChooseFacebookPageFragment under a fixed tag and registers this activity as its listener.
 * When a page with an id is chosen, an active partner subscription leads to a server request that
 * creates the profile and opens EditCreatedPartnerActivity with the result. Without that
 * subscription, PurchasePartnerActivity is opened instead.
 */
package ca.lorvotro.seeyou.controller.home.param.myProfile.createPartner;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import butterknife.BindString;
import butterknife.ButterKnife;

import ca.lorvotro.seeyou.center.PurchaseCenter;
import ca.lorvotro.seeyou.center.ProfileCenter;
import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiService;
import ca.lorvotro.seeyou.controller.base.LoggedBaseActivity;
import ca.lorvotro.seeyou.controller.home.param.myProfile.createPartner.chooseFacebookPage.ChooseFacebookPageFragment;
import ca.lorvotro.seeyou.model.network.request.FacebookIdentity;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;
import ca.lorvotro.seeyou.model.profile.facebook.FbAdministredPageSerializer;

import com.goseeyou.R;

import org.parceler.Parcels;

import androidx.fragment.app.FragmentTransaction;

public class CreatePartnerActivity extends LoggedBaseActivity implements ChooseFacebookPageFragment.PageSelectListener{

    /**
     * Filled from resources by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindString(R.string.create_partner_choose_facebook_page_title) String resourceChooseFacebookPageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_create_partner);
        // Must run before setToolbarTitle, because binding is what fills
        // resourceChooseFacebookPageTitle.
        ButterKnife.bind(this);

        setToolbarTitle(resourceChooseFacebookPageTitle);

        ChooseFacebookPageFragment fragmentChoosePage;

        // After a recreation the fragment manager brings the fragment back by itself, so it is
        // found by its tag instead of adding a second copy.
        if(savedInstanceState == null) {
            fragmentChoosePage = new ChooseFacebookPageFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.framelayout_activity_create_partner_fragment_holder, fragmentChoosePage, TAG_CHOOSE_PAGE_FRAGMENT);
            transaction.commit();
        }
        else {
            fragmentChoosePage = (ChooseFacebookPageFragment) getSupportFragmentManager().findFragmentByTag(TAG_CHOOSE_PAGE_FRAGMENT);
        }

        // The tag lookup can return null. The listener is set again on every creation because the
        // restored fragment must call back into this new activity instance.
        if(fragmentChoosePage != null) {
            fragmentChoosePage.setPageSelectListener(this);
        }
    }

    @Override
    public void onPageSelected(final FbAdministredPageSerializer page) {
        // These lines read page's fields before any check, so page itself must be non-null.
        logMessage(": facebook page id: " + page.id);
        logMessage(": facebook page name: " + page.name);
        logMessage(": facebook page single line adress: " + page.singleLineAddress);

        // Without a page id no FacebookIdentity can be built, so the selection is dropped with no
        // feedback to the user.
        if(page.id == null) {
            return;
        }

        if(PurchaseCenter.hasPartnerModeSubscription()) {
            logMessage("has valid partner subscription, make the request");
            showLoadingDialog();

            // Both callbacks dismiss the loading dialog shown just above. An error ends this
            // activity once its alert is acknowledged, while a success leaves it open under the
            // edit screen.
            ApiCallback<ProfileSerializer> handler = new ApiCallback<ProfileSerializer>() {
                @Override
                public void onError(String message, Integer errorCode, ApiService.ErrorInfo errorInfo) {
                    dismissLoadingDialog();
                    logMessage("create partner profile error");
                    logError("Create partner activity", message, errorCode, errorInfo);
                    showAlertWithAction(getString(R.string.general_error), message, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                }

                @Override
                public void onSuccess(ProfileSerializer result, Integer errorCode) {
                    logMessage("create partner profile success");
                    dismissLoadingDialog();
                    Intent intent = new Intent(CreatePartnerActivity.this, EditCreatedPartnerActivity.class);
                    // The key "ARGS_CREATED_PARTNER" must match the one EditCreatedPartnerActivity
                    // reads back with Parcels.unwrap.
                    intent.putExtra("ARGS_CREATED_PARTNER", Parcels.wrap(result));
                    // CLEAR_TOP only matters if an EditCreatedPartnerActivity is already in the
                    // task. Any activities above it are then removed.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            };
            // Pairs the chosen page id with the fixed value 30000. The response arrives later
            // through handler.
            ProfileCenter.createPartnerProfile(new FacebookIdentity(page.id, 30000), handler);
        }
        else {

            logMessage("invalid partner subscription, show the purchase page");
            // No result is awaited from the purchase screen. The user has to pick a page again to
            // retry creation after buying.
            Intent intent = new Intent(this, PurchasePartnerActivity.class);
            startActivity(intent);

        }
    }


    private void logMessage(String message) {
        // Every message goes out at Log.wtf level under the "seeyou" tag, with this activity's
        // prefix.
        Log.wtf("seeyou", "Create partner activity: " + message);
    }


    /**
     * Used both to add the fragment and to find it again after recreation, so both uses must share
     * this value.
     */
    private static final String TAG_CHOOSE_PAGE_FRAGMENT = "TAG_CHOOSE_PAGE_FRAGMENT";


}
