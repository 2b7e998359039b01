/*
 * Shows a partner's profile card (category, first name, distance, and call, website and promotion
 * buttons) and turns taps on those buttons into dialer, browser or popup actions. setProfile
 * stores the profile and redraws each bound view from it, graying an icon when its data is
 * missing, and the click handlers later read that same stored profile. Each handler first runs an
 * optional external click listener, then does its own work, and asks ProfilePartnerListener for
 * any confirmation or error dialog instead of showing one itself. The promotion popup needs
 * setPopupWindowGroup to have been called, which registers the promotion button under the
 * "promotion" entry.
 */
package ca.lorvotro.seeyou.controller.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.lorvotro.seeyou.controller.PopupManager;
import ca.lorvotro.seeyou.model.profile.PartnerCategorySerializer;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;

import com.goseeyou.R;

import java.util.Locale;

public class SYProfilePartner extends FrameLayout {

    /**
     * Receives the confirm and error dialog requests from the call handler; while it is null, a
     * call tap shows neither a confirmation nor an error.
     */
    private ProfilePartnerListener profilePartnerListener;

    /**
     * Implemented by the host so that dialogs are shown in its own context; of the handlers here,
     * only onPhoneCallClick uses it.
     */
    public interface ProfilePartnerListener {
        void showConfirmDialog(String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener);

        void showErrorDialog(String title, String errorMessage);
    }

    @BindView(R.id.textview_profile_fragment_partner_category)
    TextView textViewPartnerCategory;

    @BindView(R.id.textview_profile_fragment_partner_name)
    TextView textViewPartnerName;

    @BindView(R.id.syimagewithtext_profile_fragment_partner_distance)
    SYImageWithText syImageWithTextPartnerDistance;

    @BindView(R.id.syimagewithtext_profile_fragment_partner_promotion)
    SYImageWithText syImageWithTextPartnerPromotion;

    @BindView(R.id.syimagewithtext_profile_fragment_partner_call)
    SYImageWithText syImageWithTextPartnerCall;

    @BindView(R.id.syimagewithtext_profile_fragment_partner_web_site)
    SYImageWithText syImageWithTextPartnerWebsite;

    /**
     * Swapped by setPromotionState: the full icon while the promotion popup is reported shown, the
     * empty one otherwise.
     */
    @BindDrawable(R.drawable.icone_promo_plein)
    Drawable resourcePromotionFull;

    @BindDrawable(R.drawable.icone_promo_vide)
    Drawable resourcePromotionEmpty;

    /**
     * Last value given to setProfile; while it is null, each click handler does nothing beyond
     * running its external listener.
     */
    private ProfileSerializer profile = null;
    private View.OnClickListener websiteClickListener = null;
    private View.OnClickListener callClickListener = null;
    private View.OnClickListener promotionClickListener = null;

    /**
     * Optional popup coordinator; without it a promotion tap opens no popup and shown states are
     * not reported anywhere.
     */
    PopupManager popupWindowGroup = null;

    /**
     * Returns false for a null array or any null element and true otherwise, so a call with no
     * arguments returns true.
     */
    private boolean allNotNull(Object... objects) {
        if(objects == null)
        {
            return false;
        }
        for (Object object : objects) {
            if(object == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reports the flag for the entry to the popup group if one is set, then swaps the icon only
     * when both the view and the drawable exist, so before binding only the report happens.
     */
    private void updateImageState(boolean shown, String entry, SYImageWithText imageWithText, Drawable drawable){
        if(popupWindowGroup != null){
            popupWindowGroup.setShown(entry, shown);
        }
        if(allNotNull(imageWithText, drawable)) {
            imageWithText.setImageSrc(drawable);
        }
    }

    private void setPromotionState(boolean shown) {
        updateImageState(shown, "promotion", syImageWithTextPartnerPromotion, shown ? resourcePromotionFull:resourcePromotionEmpty);
    }

    /**
     * Handed to the popup group as the callback for the "promotion" entry; calling it reports the
     * entry hidden and shows the empty icon.
     */
    public void clearPromotion() {
        setPromotionState(false);
    }

    public SYProfilePartner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private boolean canHandleIntent(Intent intent){
        return getContext() != null &&
                getContext().getPackageManager().queryIntentActivities(intent, 0).size() > 0;
    }

    private void init() {
        // Inflating into this view and binding must come before the setters below, because
        // setProfile writes into the bound views.
        inflate(getContext(), R.layout.layout_profile_partner, this);
        ButterKnife.bind(this);
        // The value 1 selects uniform auto-sizing, so the name text scales with the size of its
        // view.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(textViewPartnerName, 1);

        // The listener and profile fields are still null at this point, so these calls leave the
        // listeners empty and draw the empty card: blank texts, gray icons and the "not found"
        // distance text.
        setWebsiteClickListener(websiteClickListener);
        setCallclickListener(callClickListener);
        setPromotionClickListener(promotionClickListener);
        setProfile(profile);
    }

    public void setProfilePartnerListener(ProfilePartnerListener profilePartnerListener) {
        this.profilePartnerListener = profilePartnerListener;
    }

    @OnClick(R.id.syimagewithtext_profile_fragment_partner_promotion)
    public void onPromotionClick(View view) {
        if(promotionClickListener != null) {
            promotionClickListener.onClick(view);
        }
        // Same test as hasPromo in setProfile, plus a popup group: null or "" means no promotion,
        // and without a group the click only runs the external listener.
        if(profile != null && profile.promotion != null && !profile.promotion.equals("") && popupWindowGroup != null) {
            // A tap while the entry is not showing builds the popup from popup_promotion with the
            // promotion text and fills the icon; a tap while it is showing only reports it hidden
            // and empties the icon.
            if(!popupWindowGroup.isEntryShowing("promotion")){
                View promoView = LayoutInflater.from(getContext()).inflate(R.layout.popup_promotion, null);
                TextView promoTextView = promoView.findViewById(R.id.textview_popup_promo_content);
                promoTextView.setText(profile.promotion);
                popupWindowGroup.show("promotion", promoView);
                // The group receives false and then true for the entry, and the full icon is what
                // remains.
                clearPromotion();
                setPromotionState(true);
            }
            else {
                setPromotionState(false);
            }
        }
    }

    @OnClick(R.id.syimagewithtext_profile_fragment_partner_call)
    public void onPhoneCallClick(View view)
    {
        if(callClickListener != null) {
            callClickListener.onClick(view);
        }

        // A number passing isGlobalPhoneNumber becomes an ACTION_DIAL intent, which opens the
        // dialer with the number filled in rather than placing the call; a failing number leads to
        // the bad-number error, and a null number does nothing.
        if(profile != null && profile.phoneNumber != null) {
            if(PhoneNumberUtils.isGlobalPhoneNumber(profile.phoneNumber)) {
                final Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + profile.phoneNumber));
                // Checking for a matching activity first keeps startActivity from throwing
                // ActivityNotFoundException when no dialer exists, and leads to the no-app error
                // instead.
                if (canHandleIntent(callIntent)) {
                    DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getContext().startActivity(callIntent);
                        }
                    };
                    if(profilePartnerListener != null) {
                        // The phone number is the dialog title and the message is empty; no
                        // negative listener is passed, so only the positive button starts the
                        // dialer.
                        profilePartnerListener.showConfirmDialog(profile.phoneNumber, "", getContext().getString(R.string.partner_general_call_yes), getContext().getString(R.string.partner_general_call_no), positiveListener, null);
                    }
                }
                else {
                    if(getContext() != null) {
                        if(profilePartnerListener != null) {
                            profilePartnerListener.showErrorDialog(getContext().getString(R.string.general_error), getContext().getString(R.string.partner_general_call_error_no_app_found));
                        }
                    }
                }
            } else {
                if(getContext() != null) {
                    if(profilePartnerListener != null) {
                        profilePartnerListener.showErrorDialog(getContext().getString(R.string.general_error), getContext().getString(R.string.partner_general_call_error_bad_number));
                    }
                }
            }
        }
    }

    @OnClick(R.id.syimagewithtext_profile_fragment_partner_web_site)
    public void onWebSiteClick(View view) {
        if(websiteClickListener != null) {
            websiteClickListener.onClick(view);
        }
        // The website string is parsed as given, with no scheme added, and opened with
        // ACTION_VIEW; when no activity matches, a long toast says no app was found.
        if(profile != null && profile.webSite != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(profile.webSite));
            if(canHandleIntent(intent)){
                getContext().startActivity(intent);
            } else {
                if (getContext() != null) {
                    Toast.makeText(getContext(), getContext().getString(R.string.partner_general_website_error_no_app_found), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    public void setWebsiteClickListener(View.OnClickListener websiteClickListener) {
        this.websiteClickListener = websiteClickListener;
    }

    public void setCallclickListener(View.OnClickListener callClickListener) {
        this.callClickListener = callClickListener;
    }

    public void setPromotionClickListener(View.OnClickListener promotionClickListener) {
        this.promotionClickListener = promotionClickListener;
    }

    /**
     * Registers the promotion button with clearPromotion as its callback, passing the four numbers
     * through unchanged; passing null leaves no group, so later promotion taps open no popup.
     */
    public void setPopupWindowGroup(PopupManager popupWindowGroup) {
        this.popupWindowGroup = popupWindowGroup;
        if(this.popupWindowGroup != null){
            this.popupWindowGroup.register("promotion", syImageWithTextPartnerPromotion, this::clearPromotion,
                    30, 150,30, 130);
        }
    }

    /**
     * Each call overwrites every bound view from the new profile, so null resets the card; views
     * that are not bound yet or were cleared by unbind are skipped by the null checks.
     */
    public void setProfile(ProfileSerializer profile) {
        this.profile = profile;
        if(textViewPartnerCategory != null) {
            String categoryString = "";
            if(profile != null) {
                PartnerCategorySerializer category = profile.category;
                if(category != null && category.name != null) {
                    categoryString = category.name;
                }
            }
            textViewPartnerCategory.setText(categoryString);
        }

        if (textViewPartnerName != null) {
            String firstName = "";
            if(profile != null && profile.firstName != null) {
                firstName = profile.firstName;
            }
            textViewPartnerName.setText(firstName);
        }

        ImageView imageView = syImageWithTextPartnerWebsite == null?null:syImageWithTextPartnerWebsite.getImageView();
        if(imageView != null) {

            // Without a context the gray color cannot be looked up, so the filter is cleared even
            // when the website is missing.
            if ((profile == null || profile.webSite == null || profile.webSite.isEmpty()) && getContext() != null){
                imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray));
            }
            else {
                imageView.setColorFilter(null);
            }
        }

        imageView = syImageWithTextPartnerCall == null?null:syImageWithTextPartnerCall.getImageView();
        if(imageView != null) {

            if ((profile == null || profile.phoneNumber == null || profile.phoneNumber.isEmpty()) && getContext() != null){
                imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray));
            }
            else {
                imageView.setColorFilter(null);
            }
        }

        if (syImageWithTextPartnerDistance != null) {
            // The value -1 marks a missing distance. Example: 12.34 gives "12,3 " plus the
            // kilometers text, because Locale.CANADA_FRENCH uses a comma as decimal separator; a
            // null distance gives the not-found text.
            float distance = profile != null && profile.distanceFromViewer != null ? profile.distanceFromViewer:-1.0f;
            String distanceString = "";
            if(getContext() != null) {
                if (distance != -1.0f) {
                    distanceString = String.format(Locale.CANADA_FRENCH, "%.1f " + getContext().getString(R.string.profile_general_distance_kilometers), distance);
                } else {
                    distanceString = getContext().getString(R.string.profile_general_distance_not_found);
                }
            }
            syImageWithTextPartnerDistance.setTextViewText(distanceString);

            imageView = syImageWithTextPartnerDistance.getImageView();
            if (imageView != null) {
                // Zero and negative values both gray the icon, so a real 0 km prints "0,0" next to
                // a gray icon, and the -1 marker grays it too.
                if(distance <= 0.0f && getContext() != null) {
                    imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray));
                }
                else {
                    imageView.setColorFilter(null);
                }
            }
        }

        imageView = syImageWithTextPartnerPromotion == null?null:syImageWithTextPartnerPromotion.getImageView();
        if (imageView != null) {
            // A promotion made only of spaces passes this test and keeps the icon uncolored.
            boolean hasPromo = profile != null && profile.promotion != null && !profile.promotion.equals("");
            // clear filter if promo exists
            if (!hasPromo && getContext() != null) {
                imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray));
            } else {
                imageView.setColorFilter(null);
            }

        }
    }
}
