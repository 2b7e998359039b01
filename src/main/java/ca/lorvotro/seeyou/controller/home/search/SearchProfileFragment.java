/*
 * Shows one profile found by search inside a child ProfilFragment and offers the actions that fit
 * its type: a favorite toggle for type 30000, and match, lucky and hide actions for types 10000
 * and 20000. newInstance only stores the profile; onCreateView finds the child fragment and calls
 * setProfile again, which passes the profile to the child and runs updateActionButtons to choose
 * which button group is visible. Each action calls ApiClient or ProfileCenter asynchronously,
 * wraps the call in the loading dialog, and reports results to the host through HideListener and
 * MatchListener. Profile edits from the child are passed up through onProfileUpdated to
 * profileListener.
 */
package ca.lorvotro.seeyou.controller.home.search;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import ca.lorvotro.seeyou.center.AppPreferences;
import ca.lorvotro.seeyou.center.ProfileCenter;
import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiClient;
import ca.lorvotro.seeyou.center.api.ApiService;
import ca.lorvotro.seeyou.controller.base.BaseFragment;
import ca.lorvotro.seeyou.controller.home.diamond.DiamondMoreLuckyActivity;
import ca.lorvotro.seeyou.controller.home.diamond.DiamondMoreSeeyouActivity;
import ca.lorvotro.seeyou.controller.home.lucky.LuckySendActivity;
import ca.lorvotro.seeyou.controller.home.profile.ProfilFragment;
import ca.lorvotro.seeyou.controller.view.SYButton;
import ca.lorvotro.seeyou.controller.view.SYProfileNormal;
import ca.lorvotro.seeyou.model.profile.ProfileReason;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;
import ca.lorvotro.seeyou.model.profile.search.FavoriteResponseSerializer;
import ca.lorvotro.seeyou.model.profile.search.MatchRequestSerializer;
import ca.lorvotro.seeyou.model.profile.search.MatchResponseSerializer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.goseeyou.R;

import org.parceler.Parcels;
import retrofit2.Call;

/**
 * Acts as the child's ProfileUpdateListener so edits are passed on to the host, and as a
 * DenounceListener so a denounce request opens the report dialog.
 */
public class SearchProfileFragment extends BaseFragment implements ProfilFragment.ProfileUpdateListener, SYProfileNormal.DenounceListener {

    /**
     * Profile shown on this card. Null means the loading overlay is shown. Every action handler
     * reads it, and its id is what the listeners receive.
     */
    private ProfileSerializer profile;
    private HideListener hideListener;
    private MatchListener matchListener;
    /**
     * Host listener that receives profile edits forwarded by onProfileUpdated. It is cleared in
     * onDestroy.
     */
    private ProfilFragment.ProfileUpdateListener profileListener;
    /**
     * Child fragment taken from the layout in onCreateView. It stays null before that, so
     * setProfile then only stores the profile.
     */
    private ProfilFragment profileFragment;

    /**
     * ButterKnife view fields stay null until the layout is bound, which is why the public setters
     * check each one for null before use.
     */
    @BindView(R.id.button_search_profile_fragment_normal_lucky)
    Button buttonNormalLucky;
    @BindView(R.id.button_search_profile_fragment_normal_match)
    Button buttonNormalMatch;
    @BindView(R.id.framelayout_search_profile_fragment_partner_button)
    FrameLayout frameLayoutPartnerButton;
    @BindView(R.id.imageview_search_profile_fragment_check_lucky)
    ImageView imageViewCheckLucky;
    @BindView(R.id.imageview_search_profile_fragment_check_match)
    ImageView imageViewCheckMatch;
    @BindView(R.id.imageview_search_profile_fragment_match_image)
    ImageView imageViewMatch;
    @BindView(R.id.linearlayout_search_profile_fragment_normal_buttons)
    LinearLayout linearLayoutNormalButtons;
    @BindView(R.id.framelayout_search_profile_fragment_loading)
    FrameLayout loadingFramelayout;
    @BindView(R.id.textview_search_profile_fragment_match_text)
    TextView textViewMatchText;
    @BindView(R.id.view_search_profile_fragment_match_block)
    View viewMatchBlock;

    /**
     * Localized strings bound by ButterKnife and used as toast text, button labels and dialog
     * text.
     */
    @BindString(R.string.search_profile_fragment_favorite_saved)
    String resourceFavoriteSaved;
    @BindString(R.string.search_profile_fragment_add_to_favorite_partners)
    String resourceAddToFavorite;
    @BindString(R.string.search_profile_fragment_remove_from_favorite_partners)
    String resourceRemoveFavorite;
    @BindString(R.string.search_profile_fragment_seeyou_button)
    String resourceSeeYou;
    @BindString(R.string.general_error)
    String resourceError;
    @BindString(R.string.search_profile_fragment_serious_dialog_message)
    String resourceSeriousDialogMessage;
    @BindString(R.string.search_profile_fragment_serious_dialog_yes)
    String resourceSeriousDialogYes;
    @BindString(R.string.search_profile_fragment_serious_dialog_no)
    String resourceSeriousDialogNo;
    @BindString(R.string.search_fragment_first_match_popup_title)
    String resourceFirstMatchTitle;
    @BindString(R.string.search_fragment_first_match_popup_description)
    String resourceFirstMatchDescription;
    @BindView(R.id.imagebutton_search_profile_fragment)
    ImageButton reportingImageButton;
    @BindView(R.id.sybutton_search_profile_fragment_open_dialog)
    SYButton syButtonOpenDialog;



    /**
     * Public no-argument constructor that Android uses when it re-creates the fragment.
     * newInstance is the entry point that also sets the profile.
     */
    public SearchProfileFragment() { }

    /**
     * Keeps the profile in a field rather than in the arguments bundle. Because the view does not
     * exist yet, setProfile here only stores the profile; the buttons are first worked out later
     * in onCreateView.
     */
    public static SearchProfileFragment newInstance(ProfileSerializer profile) {
        SearchProfileFragment searchProfileFragment = new SearchProfileFragment();
        searchProfileFragment.setProfile(profile);
        return searchProfileFragment;
    }

    /**
     * With null, clears the child, hides the match label and icon, and shows the loading overlay.
     * With a profile, hides the overlay and, only once the child fragment exists, pushes the
     * profile into it and recomputes the buttons.
     */
    private void setProfile(ProfileSerializer profile) {
        if (profile == null) {
            this.profile = null;
            if (profileFragment != null) {
                profileFragment.setProfile(null);
            }
            if (textViewMatchText != null) {
                textViewMatchText.setVisibility(View.INVISIBLE);
            }
            if (imageViewMatch != null) {
                imageViewMatch.setVisibility(View.INVISIBLE);
            }
            showLoading();
            return;
        }

        this.profile = profile;

        if (getContext() != null && this.profile.type.intValue() == 10000) {

            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 50);
            layoutParam.weight = 1.0f;
            layoutParam.gravity = Gravity.CENTER_HORIZONTAL;
        }

        // Hides the overlay before the child check, so a profile given after binding always
        // removes the loading state.
        hideLoading();
        if (profileFragment != null) {
            profileFragment.setProfile(this.profile);
            updateActionButtons();
        }
    }

    /**
     * Public so the host can lock or unlock the lucky button; updateActionButtons and
     * onActivityResult also call it.
     */
    public void setLuckyEnabled(boolean enabled) {
        if (buttonNormalLucky != null) {
            buttonNormalLucky.setEnabled(enabled);
        }
    }

    public void setLuckyCheckVisible(boolean visible) {
        if (imageViewCheckLucky != null) {
            imageViewCheckLucky.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The block view uses INVISIBLE, so it keeps its space in the layout, while the check image
     * uses GONE and gives its space up.
     */
    public void setMatchCheckVisible(boolean visible) {
        if (viewMatchBlock != null) {
            viewMatchBlock.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        if (imageViewCheckMatch != null) {
            imageViewCheckMatch.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows a single-choice list of four report reasons with the first one preselected. OK maps
     * the chosen position to a ProfileReason, sends reportProfile for the shown profile id, and
     * reports the outcome in a new dialog. Cancel only dismisses.
     */
    private void showReportDialog() {
        Activity activity = getActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.ReportPopupStyle);
        final CharSequence[] items = {getString(R.string.profile_general_hide_reason_suspect), getString(R.string.profile_general_hide_reason_harassment), getString(R.string.profile_general_hide_reason_ghosting), getString(R.string.profile_general_hide_reason_other)};
        builder.setTitle(R.string.profile_general_report_user_title);
        // No item listener is set, so the list view alone tracks the choice; the OK handler reads
        // it back with getCheckedItemPosition.
        builder.setSingleChoiceItems(items, 0, null);
        builder.setPositiveButton(R.string.general_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                showLoadingDialog();
                // Because item 0 is preselected, the position is in 0..3. For example, choosing
                // the third item gives 2, which the switch maps to ofReason(30000).
                int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();

                Log.wtf("seeyou", "report profile BITCH PLEASE : " + selectedPosition + " " + profile.id);

                // Stays null only if the position falls outside 0..3, since the switch has no
                // default case.
                ProfileReason reason = null;
                switch (selectedPosition) {
                    case 0:
                        reason = ProfileReason.ofReason(10000);
                        break;
                    case 1:
                        reason = ProfileReason.ofReason(20000);
                        break;
                    case 2:
                        reason = ProfileReason.ofReason(30000);
                        break;
                    case 3:
                        reason = ProfileReason.ofReason(40000);
                        break;
                }

                Call apiCall = ApiClient.getApiService().reportProfile(profile.id, reason);
                apiCall.enqueue(new ApiCallback<Object>() {
                    @Override
                    public void onError(String errorMessage, Integer statusCode, ApiService.ErrorInfo errorInfo) {
                        // The loading dialog is dismissed before the activity check, so it is
                        // closed even when the dialog that follows is skipped.
                        dismissLoadingDialog();
                        // The answer can come after the card left the screen.
                        if (getActivity() == null) {
                            return;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(R.string.general_error);
                        builder.setMessage(errorMessage);
                        builder.setPositiveButton(R.string.general_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int arg1) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }

                    @Override
                    public void onSuccess(Object object, Integer statusCode) {
                        // Same order as in onError: dismiss first, then show the confirmation only
                        // while the fragment is still attached.
                        dismissLoadingDialog();
                        // The answer can come after the card left the screen.
                        if (getActivity() == null) {
                            return;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(R.string.profile_general_report_user_title);
                        builder.setMessage(R.string.profile_general_report_user_send_message);
                        builder.setPositiveButton(R.string.general_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int arg1) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });
            }
        });

        builder.setNegativeButton(R.string.general_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * The host sets this; it is called from the hide flow once the confirmation dialog closes.
     */
    public void setHideListener(HideListener hideListener) {
        this.hideListener = hideListener;
    }

    /**
     * Notified when a match or a lucky send succeeds. It is cleared in onDestroy.
     */
    public void setMatchListener(MatchListener matchListener) {
        this.matchListener = matchListener;
    }

    public void setProfileListener(ProfilFragment.ProfileUpdateListener profileListener) {
        this.profileListener = profileListener;
    }

    /**
     * Shows the overlay that covers the card while no profile is set. It does nothing before
     * binding.
     */
    private void showLoading() {
        if (loadingFramelayout != null) {
            loadingFramelayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the overlay keeps its place in the layout.
     */
    private void hideLoading() {
        if (loadingFramelayout != null) {
            loadingFramelayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Chooses the button group from profile.type. Type 30000 shows the partner frame with a full
     * or empty heart, depending on isProfileInFavorites. Types 10000 and 20000 show the normal
     * buttons, with check marks and enabled states taken from isMatched and isLuckyMatched. Any
     * other type leaves both groups hidden. The report button is hidden whenever this passes its
     * guards.
     */
    private void updateActionButtons() {
        // Do not show both buttons by default
        frameLayoutPartnerButton.setVisibility(View.GONE);
        linearLayoutNormalButtons.setVisibility(View.GONE);

        if (textViewMatchText != null && imageViewMatch != null && getContext() != null) {
            ProfileSerializer appAccountProfile = ProfileCenter.getCurrentProfile();
            // Needs the account's favorite list to be loaded, because the heart choice calls
            // isProfileInFavorites. Without it, both button groups stay hidden.
            if (appAccountProfile == null || appAccountProfile.favorite == null) {
                return;
            }
            // An incomplete profile also leaves both groups hidden and the label and icon
            // unchanged.
            if (profile == null || profile.id == null || profile.type == null) {
                return;
            }
            boolean showPlanAButton = false;
            boolean showPlanBButton = false;
            if (profile.type == 30000) {
                showPlanBButton = true;
                if (appAccountProfile.isProfileInFavorites(profile)) {
                    textViewMatchText.setText(resourceRemoveFavorite);
                    imageViewMatch.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icone_search_interets));
                    logDebug("SET HEART FULL");
                } else {
                    textViewMatchText.setText(resourceAddToFavorite);
                    imageViewMatch.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icone_coeur_vide_profil));
                    logDebug("SET HEART EMPTY");

                }
                setMatchCheckVisible(false);
            } else if (profile.type == 10000 || profile.type == 20000) {
                showPlanAButton = true;
                textViewMatchText.setText(resourceSeeYou);
                imageViewMatch.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icone_seeyou_pageprofil));
                // Boolean.TRUE.equals treats null as false. For example, isMatched null hides the
                // match check, and the line below then keeps the match button enabled.
                setMatchCheckVisible(Boolean.TRUE.equals(profile.isMatched));
                // Null isLuckyMatched counts as not sent: the check is hidden and the lucky button
                // stays enabled.
                setLuckyCheckVisible(profile.isLuckyMatched != null && profile.isLuckyMatched);

                setMatchEnabled(!Boolean.TRUE.equals(profile.isMatched));
                setLuckyEnabled(profile.isLuckyMatched == null || !profile.isLuckyMatched);
            }
            // Reached for any type, including those outside both branches; in that case the label
            // keeps whatever text it had before.
            textViewMatchText.setVisibility(View.VISIBLE);
            imageViewMatch.setVisibility(View.VISIBLE);
            if (frameLayoutPartnerButton != null) {
                frameLayoutPartnerButton.setVisibility(showPlanBButton ? View.VISIBLE : View.GONE);
            }
            if (linearLayoutNormalButtons != null) {
                linearLayoutNormalButtons.setVisibility(!showPlanAButton ? View.GONE : View.VISIBLE);
            }
            if (reportingImageButton != null) {
                reportingImageButton.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Controls both the normal match button and the open-dialog SYButton. sendMatchRequest treats
     * a disabled normal match button as a request already sent or matched.
     */
    public void setMatchEnabled(boolean enabled) {
        if (buttonNormalMatch != null) {
            buttonNormalMatch.setEnabled(enabled);
        }
        if (syButtonOpenDialog != null) {
            syButtonOpenDialog.setEnabled(enabled);
        }
    }

    /**
     * Adds the shown profile to the account's favorites through ProfileCenter. On success it shows
     * a toast, only while attached, and reruns updateActionButtons, so the heart and label are
     * worked out again from the current profile's favorites.
     */
    private void addToFavorite(final ProfileSerializer targetProfile) {
        final ProfileSerializer currentProfile = ProfileCenter.getCurrentProfile();
        if (currentProfile == null || targetProfile == null) {
            return;
        }
        showLoadingDialog();
        ProfileCenter.addFavorite(currentProfile, targetProfile, new ApiCallback<FavoriteResponseSerializer>() {
            @Override
            public void onError(String errorMessage, Integer statusCode, ApiService.ErrorInfo errorInfo) {
                dismissLoadingDialog();
                Log.wtf("seeyou", "Search Profile Fragment: add to favorite failure");
                logError("Search Profile Fragment", errorMessage, statusCode, errorInfo);
                showAlert(resourceError, errorMessage);
            }

            @Override
            public void onSuccess(FavoriteResponseSerializer object, Integer statusCode) {
                dismissLoadingDialog();
                Log.wtf("seeyou", "Search Profile Fragment: add to favorite success");
                if (getContext() != null) {
                    Toast.makeText(getContext(), resourceFavoriteSaved, Toast.LENGTH_SHORT).show();
                }
                updateActionButtons();
            }
        });
    }

    /**
     * Mirror of addToFavorite using ProfileCenter.removeFavorite. On success it only recomputes
     * the buttons and shows no toast.
     */
    private void removeFromFavorite(final ProfileSerializer targetProfile) {
        final ProfileSerializer currentProfile = ProfileCenter.getCurrentProfile();
        if (currentProfile == null) {
            return;
        }
        showLoadingDialog();
        ProfileCenter.removeFavorite(currentProfile, targetProfile, new ApiCallback<FavoriteResponseSerializer>() {
            @Override
            public void onError(String errorMessage, Integer statusCode, ApiService.ErrorInfo errorInfo) {
                dismissLoadingDialog();
                Log.wtf("seeyou", "Search Profile Fragment: profile delete failure");
                logError("Search Profile Fragment", errorMessage, statusCode, errorInfo);
                showAlert(resourceError, errorMessage);
            }

            @Override
            public void onSuccess(FavoriteResponseSerializer object, Integer statusCode) {
                dismissLoadingDialog();
                Log.wtf("seeyou", "Search Profile Fragment: profile delete success");
                updateActionButtons();
            }
        });
    }

    /**
     * Sends a match request from the current account to targetProfile. The disabled-button guard
     * drops repeated taps, because the button is disabled before the call and stays disabled after
     * a match.
     */
    private void sendMatchRequest(final ProfileSerializer targetProfile) {
        if (buttonNormalMatch != null && !buttonNormalMatch.isEnabled()) {
            return;
        }
        final ProfileSerializer applicantProfile = ProfileCenter.getCurrentProfile();
        if (applicantProfile == null || targetProfile == null) {
            return;
        }

        // On the first match ever, shows an explanation popup instead. Its action stores the shown
        // flag and calls this method again, and that call then passes the check and sends. No
        // request is made from this call.
        if (!AppPreferences.isFirstMatchPopupShown()) {
            // Used as the popup message: the target's first name followed by the description
            // string.
            String title = targetProfile.firstName + " " + resourceFirstMatchDescription;
            showAlertWithAction(resourceFirstMatchTitle, title, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppPreferences.setFirstMatchPopupShown(true);
                    sendMatchRequest(targetProfile);
                }
            });
            return;
        }

        showLoadingDialog();
        final MatchRequestSerializer request = new MatchRequestSerializer();
        request.applicantProfileId = applicantProfile.id;
        request.requestedProfileId = targetProfile.id;
        // Disabled before the call is queued. Only an error other than 201 enables it again.
        setMatchEnabled(false);
        ApiCallback<MatchResponseSerializer> callback = new ApiCallback<MatchResponseSerializer>() {
            @Override
            public void onError(String errorMessage, Integer statusCode, ApiService.ErrorInfo errorInfo) {
                dismissLoadingDialog();
                // A 201 that arrives through onError is handled as a success: the check is shown,
                // the listener is notified and the button stays disabled.
                if (statusCode == 201) {
                    setMatchCheckVisible(true);
                    if (matchListener != null) {
                        matchListener.onMatched(request.requestedProfileId);
                    }
                } else {
                    setMatchEnabled(true);
                    // A 402 opens DiamondMoreSeeyouActivity when attached instead of showing the
                    // error alert.
                    if (statusCode == 402) {
                        if (getContext() != null) {
                            Intent intent = new Intent(getContext(), DiamondMoreSeeyouActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        logError("Search Profile Fragment", errorMessage, statusCode, errorInfo);
                        showAlert(resourceError, errorMessage);
                    }
                }
            }

            @Override
            public void onSuccess(MatchResponseSerializer object, Integer statusCode) {
                dismissLoadingDialog();
                setMatchCheckVisible(true);
                if (matchListener != null) {
                    matchListener.onMatched(request.requestedProfileId);
                }
                if (object.dialog != null) {
                    if (getContext() != null) {
                        Intent it = new Intent(getContext(), BothMatchActivity.class);
                        it.putExtra("ARGS_MATCH_RESPONSE_SERIALIZER", Parcels.wrap(object));
                        it.putExtra("ARGS_MY_ID", applicantProfile.id);
                        startActivity(it);
                    }
                }
            }
        };
        // The prepared request is logged before enqueue; the callback runs only after enqueue.
        Call apiCall = ApiClient.getApiService().requestMatch(targetProfile.id, request);
        logDebug("json: " + new Gson().toJson(request));
        logDebug("headers: " +  apiCall.request().headers().toString());
        logDebug("body: " + apiCall.request().body().toString());
        apiCall.enqueue(callback);

    }

    /**
     * Every debug line gets the same tag and fragment prefix so the log can be filtered.
     */
    private void logDebug(String message) {
        Log.wtf("seeyou", "Search Profile Fragment: " + message);
    }

    /**
     * Binds the layout, finds the child ProfilFragment declared in it, and calls setProfile again
     * with the stored profile now that the views and the child exist. This is where the action
     * buttons are first computed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = createView(inflater, R.layout.fragment_search_profile);

        profileFragment = (ProfilFragment) getChildFragmentManager().findFragmentById(R.id.profilefragment_search_profile_fragment);
        setProfile(profile);
        profileFragment.setZoomListener(new ProfilFragment.ZoomListener() {
            @Override
            public void onZoomOpened() {
            }

            @Override
            public void onZoomClosed() {
                if (profile != null) {
                    profile.type.intValue();
                }
            }
        });
        // Registers this fragment so profile edits made in the child reach onProfileUpdated and
        // are forwarded to the host.
        profileFragment.setProfileUpdateListener(this);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Detaches from the child and drops the host listeners before super.onDestroy, so callbacks do
     * not reach a destroyed host.
     */
    @Override
    public void onDestroy() {
        if (profileFragment != null) {
            profileFragment.setProfileUpdateListener(null);
        }

        profileListener = null;
        matchListener = null;

        super.onDestroy();
    }

    /**
     * Needs the account's own id. It disables the lucky button while getLuckyMatchesLeft runs, and
     * every callback path enables it again first. Success opens LuckySendActivity for the shown
     * profile; a 402 opens DiamondMoreLuckyActivity; any other error shows an alert.
     */
    @OnClick(R.id.button_search_profile_fragment_normal_lucky)
    void onLuckyClick() {
        ProfileSerializer myProfile = ProfileCenter.getCurrentProfile();
        if (myProfile == null || myProfile.id == null) {
            return;
        }
        if (buttonNormalLucky != null) {
            buttonNormalLucky.setEnabled(false);
        }

        Log.i("LuckyTest", "profile id : "+ myProfile.id);
        Call apiCall = ApiClient.getApiService().getLuckyMatchesLeft(myProfile.id);
        apiCall.enqueue(new ApiCallback<JsonObject>() {
            @Override
            public void onError(String errorMessage, Integer statusCode, ApiService.ErrorInfo errorInfo) {
                if (buttonNormalLucky != null) {
                    buttonNormalLucky.setEnabled(true);
                }
                if (statusCode == 402) {
                    if (getContext() != null) {
                        Intent intent = new Intent(getContext(), DiamondMoreLuckyActivity.class);
                        startActivity(intent);
                    }
                } else {
                    // The alert is skipped unless the fragment is attached and resumed.
                    if (getActivity() == null || !isResumed()) {
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.general_error);
                    builder.setMessage(errorMessage);
                    builder.setPositiveButton(R.string.general_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }

            @Override
            public void onSuccess(JsonObject object, Integer statusCode) {
                if (buttonNormalLucky != null) {
                    buttonNormalLucky.setEnabled(true);
                }
                // LuckySendActivity is opened only while the fragment is attached and resumed.
                if (getActivity() == null || !isResumed()) {
                    return;
                }
                Intent intent = new Intent(getContext(), LuckySendActivity.class);
                intent.putExtra("EXTRA_PROFILE_TO_MATCH", Parcels.wrap(profile));
                // Request code 777 is the one onActivityResult checks to mark the lucky send.
                startActivityForResult(intent, 777);
            }
        });

    }

    /**
     * The normal match button shares the open-dialog flow.
     */
    @OnClick(R.id.button_search_profile_fragment_normal_match)
    void onNormalMatchClick() {
        onOpenDialogButtonClick();
    }

    @OnClick(R.id.sybutton_search_profile_fragment_open_dialog)
    public void onOpenDialogButtonClick() {
       onProfileUpdated(profile);
        ProfileSerializer me = ProfileCenter.getCurrentProfile();
        if (profile.type == 30000) {
            if (me != null) {
                if (me.isProfileInFavorites(profile)) {
                    removeFromFavorite(profile);
                } else {
                    addToFavorite(profile);
                }
            }
        } else {
            if (profile.isMatched != null && profile.isMatched == false) {
                // Missing values count as not serious. For example, an account with serious null,
                // a partner with serious true and type 10000 gets the confirmation dialog.
                boolean userSerious = me != null && me.serious != null && me.serious;
                boolean partnerSerious = profile.serious != null ? profile.serious : false;
                // Defaults to 10000 when no account profile is loaded, so a null account also
                // falls into the confirmation check.
                Integer myMatchPlan = 10000;
                if (me != null) {
                    myMatchPlan = me.type;
                }
                if (!userSerious && partnerSerious && myMatchPlan == 10000) {
                    String title = profile.firstName + " " + resourceSeriousDialogMessage;
                    // Only the positive choice sends the request; the negative choice has a null
                    // listener and sends nothing.
                    showConfirmDialog("", title, resourceSeriousDialogYes, resourceSeriousDialogNo, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sendMatchRequest(profile);
                        }
                    }, null);

                } else {
                    sendMatchRequest(profile);
                }
            }
        }

    }

    @OnClick(R.id.imagebutton_search_profile_fragment)
    public void onClickReportingButton(View view){
    }

    /**
     * Asks the server to hide the shown profile. A null id or -1 is ignored. On success, a short
     * message dialog is shown and closed after 500 ms.
     */
    @OnClick(R.id.button_search_profile_fragment_normal_hide)
    void onNormalHideClick() {
        if (profile == null || profile.id == null) {
            return;
        }
        if (profile.id == -1) {
            return;
        }
        showLoadingDialog();

        Call apiCall = ApiClient.getApiService().hideProfile(profile.id);
        apiCall.enqueue(new ApiCallback<Object>() {
            @Override
            public void onError(String errorMessage, Integer statusCode, ApiService.ErrorInfo errorInfo) {
                dismissLoadingDialog();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.general_error);
                builder.setMessage(errorMessage);
                builder.setPositiveButton(R.string.general_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }

            @Override
            public void onSuccess(Object object, Integer statusCode) {
                dismissLoadingDialog();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.profile_general_hide_profile_success);
                AlertDialog alert = builder.create();
                alert.show();
                // The no-argument Handler posts to the looper of the calling thread, which is
                // where this callback runs.
                new Handler().postDelayed(() -> closeDialog(alert), 500);
            }

            // The host's onProfileHidden is called only from here, and only if the dialog is still
            // showing when the delay ends.
            private void closeDialog(AlertDialog alert) {
                if (alert.isShowing()) {
                    alert.dismiss();
                    if (hideListener != null) {
                        hideListener.onProfileHidden(profile.id);
                    }
                }
            }
        });
    }

    /**
     * Relays edits from the child, or the click handler's own call, to the host listener when one
     * is set.
     */
    @Override
    public void onProfileUpdated(ProfileSerializer newProfile) {
        if (profileListener != null) {
            profileListener.onProfileUpdated(newProfile);
        }
    }
    /**
     * Called through SYProfileNormal.DenounceListener and opens the reason picker.
     */
    @Override
    public void onDenounce() {
        showReportDialog();
    }

    /**
     * A RESULT_OK from the lucky send, request 777, marks both the match and the lucky as done and
     * disables both buttons. It then calls onMatched before onLuckySent with the shown profile id.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 777 && resultCode == Activity.RESULT_OK) {
            setMatchEnabled(false);
            setMatchCheckVisible(true);

            setLuckyEnabled(false);
            setLuckyCheckVisible(true);

            if (matchListener != null) {
                matchListener.onMatched(this.profile.id);
                matchListener.onLuckySent(this.profile.id);
            }
        }
    }

    /**
     * Implemented by the host to react when a profile has been hidden, receiving its id.
     */
    public interface HideListener {
        void onProfileHidden(int profileId);
    }

    /**
     * Implemented by the host. onMatched follows any successful match, and onLuckySent also
     * follows a completed lucky send.
     */
    public interface MatchListener {
        void onMatched(int profileId);
        void onLuckySent(int profileId);
    }
}
