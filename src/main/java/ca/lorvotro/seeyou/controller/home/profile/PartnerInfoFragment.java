/*
 * Lets a partner edit their name, promotion, web site, phone number and category on top of the
 * state shared with ProfileEditFragment. onCreateView reads the profile passed to newInstance and
 * restores saved state. It then attaches keyboard listeners that copy each field's text into
 * modifiedProfile and call saveProfile on Done. onProfileUpdated pushes currentProfile back into
 * the views. The category is picked in PartnerCategoryActivity: a tap fetches the category list
 * and launches that activity with request code 4, and onActivityResult stores the chosen category
 * and saves.
 */
package ca.lorvotro.seeyou.controller.home.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiClient;
import ca.lorvotro.seeyou.center.api.ApiService;
import ca.lorvotro.seeyou.controller.home.profile.category.PartnerCategoryActivity;
import ca.lorvotro.seeyou.controller.view.SYDoubleLineEditTextView;
import ca.lorvotro.seeyou.controller.view.SYDoubleLineTextView;
import ca.lorvotro.seeyou.model.profile.PartnerCategorySerializer;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;

import com.goseeyou.R;

import org.parceler.Parcels;

import java.util.ArrayList;

public class PartnerInfoFragment extends ProfileEditFragment {

    /**
     * Filled by PartnerInfoFragment_ViewBinding and cleared by its unbind, which is why
     * onProfileUpdated passes each view to allNonNull before using it.
     */
    @BindView(R.id.sydoublelineedittextview_partner_info_change_name) SYDoubleLineEditTextView syDoubleLineEditTextViewChangeName;
    @BindView(R.id.sydoublelineedittextview_partner_info_change_promotion) SYDoubleLineEditTextView syDoubleLineEditTextViewChangePromotion;
    @BindView(R.id.sydoublelineedittextview_partner_info_change_web_site) SYDoubleLineEditTextView syDoubleLineEditTextViewChangeWebSite;
    @BindView(R.id.sydoublelineedittextview_partner_info_change_phone_number) SYDoubleLineEditTextView syDoubleLineEditTextViewChangePhoneNumber;
    @BindView(R.id.sydoublelinetextview_partner_info_change_category) SYDoubleLineTextView syDoubleLineTextViewChangeCategory;

    /**
     * Default constructor
     */
    public PartnerInfoFragment() {
        super();
        // The title is also handed to logError when the category request fails; updateMode starts
        // at 0 and is applied by setUpdateMode at the end of onCreateView.
        title = "Partner info fragment";
        updateMode = 0;
    }

    /**
     * Stores the profile, wrapped by Parceler, under the key "profile"; onCreateView reads the
     * same key, so the two must change together.
     */
    public static PartnerInfoFragment newInstance(ProfileSerializer p) {
        PartnerInfoFragment f = new PartnerInfoFragment();
        Bundle in = new Bundle();
        in.putParcelable("profile", Parcels.wrap(p));
        f.setArguments(in);
        return f;
    }

    @Override
    public void onProfileUpdated() {
        // Nothing is shown until a profile is set. Each field below is only updated when
        // allNonNull passes for its view and its value, so a profile with a null webSite, for
        // example, leaves the web site view's title untouched.
        if(currentProfile == null) {
            return;
        }
        if(allNonNull(syDoubleLineEditTextViewChangeName, currentProfile.firstName)) {
            syDoubleLineEditTextViewChangeName.setTitle(currentProfile.firstName);
            syDoubleLineEditTextViewChangeName.clearFocus();
        }
        if(allNonNull(syDoubleLineEditTextViewChangePromotion, currentProfile.promotion)) {
            syDoubleLineEditTextViewChangePromotion.setTitle(currentProfile.promotion);
            syDoubleLineEditTextViewChangePromotion.clearFocus();
        }
        if(allNonNull(syDoubleLineEditTextViewChangeWebSite, currentProfile.webSite)) {
            syDoubleLineEditTextViewChangeWebSite.setTitle(currentProfile.webSite);
            syDoubleLineEditTextViewChangeWebSite.clearFocus();
        }
        if(allNonNull(syDoubleLineEditTextViewChangePhoneNumber, currentProfile.phoneNumber)) {
            syDoubleLineEditTextViewChangePhoneNumber.setTitle(currentProfile.phoneNumber);
            syDoubleLineEditTextViewChangePhoneNumber.clearFocus();
        }
        // The category needs a third check because its name, not the category object, is what gets
        // shown.
        if(allNonNull(syDoubleLineTextViewChangeCategory, currentProfile.category) && currentProfile.category.name != null) {
            syDoubleLineTextViewChangeCategory.setTitle(currentProfile.category.name);
            syDoubleLineTextViewChangeCategory.clearFocus();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 4 must match the one given to startActivityForResult in
        // onChangeCategoryClick; cancelled results and other codes go straight to the superclass.
        if(requestCode == 4 && resultCode == Activity.RESULT_OK) {
            // The picked category replaces the one in modifiedProfile and is saved at once, with
            // no Done step as the text fields have.
            modifiedProfile.category = Parcels.unwrap(data.getParcelableExtra("RESULT_CATEGORY"));
            saveProfile();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.syarrowbutton_partner_info_fragment_category)
    public void onChangeCategoryClick(View view) {
        // The loading dialog covers the category request and is dismissed in both callbacks, so
        // the picker only opens once the category list has arrived.
        showLoadingDialog();
        final PartnerInfoFragment self = this;
        ApiClient.getApiService().getPartnerCategories().enqueue(new ApiCallback<ArrayList<PartnerCategorySerializer>>() {
            @Override
            public void onError(String errorMessage, Integer code, ApiService.ErrorInfo errorInfo) {
                dismissLoadingDialog();
                Log.wtf("seeyou", "partner category categories request failure");
                logError(title, errorMessage, code, errorInfo);
            }

            @Override
            public void onSuccess(ArrayList<PartnerCategorySerializer> partnerCategories, Integer code) {
                dismissLoadingDialog();
                Log.wtf("seeyou", "partner category categories request success");
                Intent intent = new Intent(PartnerInfoFragment.this.getActivity(), PartnerCategoryActivity.class);
                // The current category is passed only when one exists; the full category list is
                // always passed.
                if(currentProfile != null && currentProfile.category != null) {
                    intent.putExtra("EXTRA_SELECTED_CATEGORIES", Parcels.wrap(currentProfile.category));
                }
                intent.putExtra("EXTRA_CATEGORIES", Parcels.wrap(partnerCategories));
                // Started from the fragment rather than its activity, so the result is delivered
                // to this fragment's onActivityResult under request code 4.
                self.startActivityForResult(intent, 4);
            }
        });



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = createView(inflater, R.layout.fragment_partner_info);

        // The argument profile is applied before restoreState, so anything restoreState applies
        // comes after it.
        if(getArguments() != null) {
            Parcelable parcelable = getArguments().getParcelable("profile");
            ProfileSerializer profile = Parcels.unwrap(parcelable);
            if(profile != null) {
                setCurrentProfile(profile);
            }
        }

        restoreState(savedInstanceState);

        // All four text fields get the same listener shape: onTextChanged2 copies the text into
        // modifiedProfile and sets profileLoaded, onNext copies it without saving, and onDone
        // copies it and saves. Typing "Ann" and pressing Done, for example, leaves
        // modifiedProfile.firstName as "Ann" and calls saveProfile once.
        syDoubleLineEditTextViewChangeName.setOnKeyboardActionListener(new SYDoubleLineEditTextView.OnActionListener() {
            @Override
            public void onTextChanged2(String text) {
                modifiedProfile.firstName = text;
                profileLoaded = true;
            }

            @Override
            public void onNext(String text) {
                modifiedProfile.firstName = text;
            }

            @Override
            public void onDone(String text) {
                modifiedProfile.firstName = text;
                saveProfile();
            }
        });

        syDoubleLineEditTextViewChangePromotion.setOnKeyboardActionListener(new SYDoubleLineEditTextView.OnActionListener() {
            @Override
            public void onTextChanged2(String text) {
                modifiedProfile.promotion = text;
                profileLoaded = true;
            }

            @Override
            public void onNext(String text) {
                modifiedProfile.promotion = text;
            }

            @Override
            public void onDone(String text) {
                modifiedProfile.promotion = text;
                saveProfile();
            }
        });

        syDoubleLineEditTextViewChangeWebSite.setOnKeyboardActionListener(new SYDoubleLineEditTextView.OnActionListener() {
            @Override
            public void onTextChanged2(String text) {
                modifiedProfile.webSite = text;
                profileLoaded = true;
            }

            @Override
            public void onNext(String text) {
                modifiedProfile.webSite = text;
            }

            @Override
            public void onDone(String text) {
                modifiedProfile.webSite = text;
                saveProfile();
            }
        });

        syDoubleLineEditTextViewChangePhoneNumber.setOnKeyboardActionListener(new SYDoubleLineEditTextView.OnActionListener() {
            @Override
            public void onTextChanged2(String text) {
                modifiedProfile.phoneNumber = text;
                profileLoaded = true;
            }

            @Override
            public void onNext(String text) {
                modifiedProfile.phoneNumber = text;
            }

            @Override
            public void onDone(String text) {
                modifiedProfile.phoneNumber = text;
                saveProfile();
            }
        });

        // Runs last, after the views have their listeners attached.
        setUpdateMode(updateMode);

        return v;
    }
}
