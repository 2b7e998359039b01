/*
 * Wires a SearchProfileFragment to the views of its inflated layout and releases them again. The
 * constructor looks up each required view by id, casts it to its field type and stores it on the
 * target. It attaches debounced click listeners that forward taps to the fragment's handler
 * methods, and it copies string resources into the target's fields. Fields and listeners are valid
 * from construction until unbind, which may be called only once because the second call throws.
 */
package ca.lorvotro.seeyou.controller.home.search;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ca.lorvotro.seeyou.controller.view.SYButton;

import com.goseeyou.R;

public class SearchProfileFragment_ViewBinding implements Unbinder {
    private SearchProfileFragment target;
    /**
     * The clickable views are kept here only so unbind can detach their listeners; the hide button
     * has no field on the target, so this is its only reference.
     */
    private View viewOpenDialog;
    private View viewNormalMatch;
    private View viewNormalLucky;
    private View viewReporting;
    private View viewNormalHide;

    /**
     * Butterknife's findRequiredView and castView fail at once, with the quoted description, if an
     * id is missing from the source layout or its view has another type. A layout edit that drops
     * or retypes one of these ids therefore breaks fragment creation rather than leaving a null
     * field.
     */
    public SearchProfileFragment_ViewBinding(final SearchProfileFragment target, View source) {
        this.target = target;

        target.frameLayoutPartnerButton = Utils.findRequiredViewAsType(source, R.id.framelayout_search_profile_fragment_partner_button, "field 'frameLayoutPartnerButton'", FrameLayout.class);
        // One lookup serves both the field and the click listener, so the listener is attached to
        // the same view instance the fragment holds.
        View view = Utils.findRequiredView(source, R.id.sybutton_search_profile_fragment_open_dialog, "field 'syButtonOpenDialog' and method 'onOpenDialogButtonClick'");
        target.syButtonOpenDialog = Utils.castView(view, R.id.sybutton_search_profile_fragment_open_dialog, "field 'syButtonOpenDialog'", SYButton.class);
        viewOpenDialog = view;
        // Butterknife's debouncing listener drops further taps, including taps on the other bound
        // buttons, until the main thread has run a posted re-enable after the first one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onOpenDialogButtonClick();
            }
        });
        target.loadingFramelayout = Utils.findRequiredViewAsType(source, R.id.framelayout_search_profile_fragment_loading, "field 'loadingFramelayout'", FrameLayout.class);
        target.imageViewMatch = Utils.findRequiredViewAsType(source, R.id.imageview_search_profile_fragment_match_image, "field 'imageViewMatch'", ImageView.class);
        target.textViewMatchText = Utils.findRequiredViewAsType(source, R.id.textview_search_profile_fragment_match_text, "field 'textViewMatchText'", TextView.class);
        target.viewMatchBlock = Utils.findRequiredView(source, R.id.view_search_profile_fragment_match_block, "field 'viewMatchBlock'");
        target.linearLayoutNormalButtons = Utils.findRequiredViewAsType(source, R.id.linearlayout_search_profile_fragment_normal_buttons, "field 'linearLayoutNormalButtons'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.button_search_profile_fragment_normal_match, "field 'buttonNormalMatch' and method 'onNormalMatchClick'");
        target.buttonNormalMatch = Utils.castView(view, R.id.button_search_profile_fragment_normal_match, "field 'buttonNormalMatch'", Button.class);
        viewNormalMatch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onNormalMatchClick();
            }
        });
        target.imageViewCheckMatch = Utils.findRequiredViewAsType(source, R.id.imageview_search_profile_fragment_check_match, "field 'imageViewCheckMatch'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.button_search_profile_fragment_normal_lucky, "field 'buttonNormalLucky' and method 'onLuckyClick'");
        target.buttonNormalLucky = Utils.castView(view, R.id.button_search_profile_fragment_normal_lucky, "field 'buttonNormalLucky'", Button.class);
        viewNormalLucky = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onLuckyClick();
            }
        });

        target.imageViewCheckLucky = Utils.findRequiredViewAsType(source, R.id.imageview_search_profile_fragment_check_lucky, "field 'imageViewCheckLucky'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.imagebutton_search_profile_fragment, "field 'reportingImageButton' and method 'onClickReportingButton'");
        target.reportingImageButton = Utils.castView(view, R.id.imagebutton_search_profile_fragment, "field 'reportingImageButton'", ImageButton.class);
        this.viewReporting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // Unlike the other handlers, the reporting handler receives the tapped view.
                target.onClickReportingButton(p0);
            }
        });
        // The hide button is bound only for its click handler; the fragment gets no field for it.
        view = Utils.findRequiredView(source, R.id.button_search_profile_fragment_normal_hide, "method 'onNormalHideClick'");
        viewNormalHide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onNormalHideClick();
            }
        });
        // Strings are resolved once, with the configuration of the source view's context at bind
        // time, and are not refreshed if that configuration later changes.
        Context context = source.getContext();
        Resources resources = context.getResources();
        target.resourceAddToFavorite = resources.getString(R.string.search_profile_fragment_add_to_favorite_partners);
        target.resourceFavoriteSaved = resources.getString(R.string.search_profile_fragment_favorite_saved);
        target.resourceRemoveFavorite = resources.getString(R.string.search_profile_fragment_remove_from_favorite_partners);
        target.resourceSeeYou = resources.getString(R.string.search_profile_fragment_seeyou_button);
        target.resourceSeriousDialogMessage = resources.getString(R.string.search_profile_fragment_serious_dialog_message);
        target.resourceSeriousDialogYes = resources.getString(R.string.search_profile_fragment_serious_dialog_yes);
        target.resourceSeriousDialogNo = resources.getString(R.string.search_profile_fragment_serious_dialog_no);
        target.resourceFirstMatchTitle = resources.getString(R.string.search_fragment_first_match_popup_title);
        target.resourceFirstMatchDescription = resources.getString(R.string.search_fragment_first_match_popup_description);
        target.resourceError = resources.getString(R.string.general_error);
    }

    @Override
    public void unbind() {
        SearchProfileFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The binding's own reference is cleared first, so a repeated unbind hits the null
            // check and throws instead of calling setOnClickListener on the already-nulled views.
            this.target = null;
            target.frameLayoutPartnerButton = null;
            target.syButtonOpenDialog = null;
            target.loadingFramelayout = null;
            target.imageViewMatch = null;
            target.textViewMatchText = null;
            target.viewMatchBlock = null;
            target.linearLayoutNormalButtons = null;
            target.buttonNormalMatch = null;
            target.imageViewCheckMatch = null;
            target.buttonNormalLucky = null;
            target.imageViewCheckLucky = null;
            target.reportingImageButton = null;
            this.viewOpenDialog.setOnClickListener(null);
            this.viewOpenDialog = null;
            this.viewNormalMatch.setOnClickListener(null);
            this.viewNormalMatch = null;
            this.viewNormalLucky.setOnClickListener(null);
            this.viewNormalLucky = null;
            this.viewReporting.setOnClickListener(null);
            this.viewReporting = null;
            this.viewNormalHide.setOnClickListener(null);
            this.viewNormalHide = null;
        }
    }
}
