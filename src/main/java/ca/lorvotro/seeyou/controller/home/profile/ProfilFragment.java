/*
 * Displays a profile read-only: a photo grid fed by ProfilePhotoAdapter, plus either the
 * SYProfileNormal view or the SYProfilePartner view depending on the profile type. setProfile and
 * onResume both feed bindProfile, which fills the adapter and picks the visible view. Tapping a
 * photo opens a ZoomablePictureDialogFragment as a child fragment and reports the open and the
 * close to the ZoomListener. Taps on profile details go through showInteractionPrompt, which may
 * show a one-time dialog and always notifies the ProfileUpdateListener. Denounce requests are
 * passed on to the parent fragment or to the activity.
 */
package ca.lorvotro.seeyou.controller.home.profile;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import ca.lorvotro.seeyou.center.AppPreferences;
import ca.lorvotro.seeyou.center.ProfileCenter;
import ca.lorvotro.seeyou.controller.PopupManager;
import ca.lorvotro.seeyou.controller.base.BaseFragment;
import ca.lorvotro.seeyou.controller.view.SYProfileNormal;
import ca.lorvotro.seeyou.controller.view.SYProfilePartner;
import ca.lorvotro.seeyou.model.profile.PhotoSerializer;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;

import com.goseeyou.R;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;

public class ProfilFragment extends BaseFragment implements ProfilePhotoAdapter.PhotoActionListener {

    @BindView(R.id.recyclerview_profile_fragment) RecyclerView recyclerViewPhoto;
    @BindView(R.id.framelayout_profile_fragment_popup_photo_handler) FrameLayout frameLayoutPopupPhotoHandler;
    @BindView(R.id.syprofilenormal_profile_fragment) SYProfileNormal syProfileNormal;
    @BindView(R.id.syprofilepartner_profile_fragment_partner) SYProfilePartner syProfilePartner;

    /**
     * Set to false by finishLoading; onCreateView checks it so that a view recreated after loading
     * has finished gets denounce disabled again.
     */
    private boolean firstLoad = true;

    private ProfileSerializer profile;

    private ProfilePhotoAdapter photoAdapter;

    private PopupManager popupGroup;

    private ZoomablePictureDialogFragment zoomDialog;

    private ZoomListener zoomListener;
    private ProfileUpdateListener profileUpdateListener;

    public void setProfileUpdateListener(ProfileUpdateListener profileUpdateListener) {
        this.profileUpdateListener = profileUpdateListener;
    }

    public void setZoomListener(ZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    /**
     * May be called before onCreateView: the adapter and view null checks inside skip whatever is
     * not bound yet, and onCreateView calls this again with the stored profile.
     */
    public void setProfile(ProfileSerializer profile) {
        this.profile = profile;
        refreshProfileViews();
        bindProfile();
    }

    public void bindProfile() {
        boolean createdTemp = false;
        // Bind an empty placeholder profile when none is set; it is dropped again at the end.
        if(profile == null) {
            profile = new ProfileSerializer();
            profile.firstName = "";
            profile.age = "";
            profile.photos = new ArrayList<>();
            profile.distanceFromViewer = 0.0f;
            // Type 10000 routes the placeholder to the normal view below, so an unset profile
            // shows an empty normal profile instead of hiding both views.
            profile.type = 10000;
            profile.scheduleType = 10000;
            profile.familyStatus = new ArrayList<>();
            profile.interests = new ArrayList<>();
            profile.promotion = "";
            createdTemp = true;
        }

        ArrayList<PhotoSerializer> photos = profile.getSortedPhotos();
        if(photoAdapter != null && photos != null) {
            photoAdapter.setPhotos(photos);
        }

        boolean showNormal = false;
        boolean showPartner = false;

        // Types 10000 and 20000 select the normal view and 30000 the partner view; any other type
        // leaves both flags false, so both views are hidden below. Type 30000, for example, makes
        // syProfilePartner VISIBLE and syProfileNormal INVISIBLE.
        if(10000 == profile.type || 20000 == profile.type) {
            if(syProfileNormal != null) {
                showNormal = true;
                syProfileNormal.setProfile(profile);
            }
        } else if(30000 == profile.type) {
            if(syProfilePartner != null) {
                showPartner = true;
                syProfilePartner.setProfile(profile);
            }
        }


        if(syProfileNormal != null) {
            // INVISIBLE keeps the hidden view's layout space, unlike GONE.
            syProfileNormal.setVisibility(showNormal ? View.VISIBLE : View.INVISIBLE);
        }

        if(syProfilePartner != null) {
            syProfilePartner.setVisibility(showPartner ? View.VISIBLE : View.INVISIBLE);
        }

        if(createdTemp) {
            profile = null;
        }
    }

    @Override
    public void onAddImageClick() {

    }

    @Override
    public void onPhotoClick(PhotoSerializer photo, ImageView view) {

        // A zoom dialog still attached is removed synchronously first, so the new one is not
        // stacked over it.
        if(zoomDialog != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(zoomDialog);
            transaction.commitNowAllowingStateLoss();
            zoomDialog = null;
        }

        zoomDialog = new ZoomablePictureDialogFragment();
        // The close button removes the dialog with an ordinary asynchronous commit, then notifies
        // the ZoomListener.
        zoomDialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.remove(zoomDialog);
                transaction.commit();
                if(zoomListener != null) {
                    zoomListener.onZoomClosed();
                }

            }
        });
        zoomDialog.onPhotoUrlUpdated(ViewCompat.getTransitionName(view));
        // Opening a photo counts as an interaction, so the ProfileUpdateListener is notified here
        // too.
        showInteractionPrompt();
        zoomDialog.setPhotos(profile.getSortedPhotos(), photo);

        // Fade transitions are only set on API 21 and above, where the framework transition
        // classes exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            zoomDialog.setEnterTransition(TransitionInflater.from(getContext()).inflateTransition(android.R.transition.fade));
            zoomDialog.setExitTransition(TransitionInflater.from(getContext()).inflateTransition(android.R.transition.fade));
        }

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.framelayout_profile_fragment_zoomableImageView, zoomDialog);
        // commitNow attaches the dialog before onZoomOpened is called, and allowing state loss
        // lets this run even after state has been saved.
        transaction.commitNowAllowingStateLoss();
        if(zoomListener != null) {
            zoomListener.onZoomOpened();
        }
    }

    @Override
    public void onPhotoModifyClick(PhotoSerializer photo) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View v = createView(inflater, R.layout.fragment_profile);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        photoAdapter = new ProfilePhotoAdapter(0, metrics, 3);
        photoAdapter.setListener(this);
        // Returning false leaves touches on the photos unconsumed, so they still reach normal
        // click handling.
        photoAdapter.setTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                return false;
            }
        });

        recyclerViewPhoto.setLayoutManager(photoAdapter.createLayoutManager(getContext()));
        recyclerViewPhoto.setAdapter(photoAdapter);

        // Re-applies any profile set before the view existed, now that the adapter and the profile
        // views are bound.
        setProfile(profile);

        // Only logs; returning false leaves the touch unconsumed.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.wtf("seeyou", "profil fragment: on view touch");
                return false;
            }
        });

        // A single PopupManager is shared by both profile views and is given the outside touches
        // caught by frameLayoutPopupPhotoHandler.
        popupGroup = new PopupManager();
        popupGroup.setActivity(getActivity());
        popupGroup.attachOutsideTouch(frameLayoutPopupPhotoHandler);
        syProfileNormal.setPopupWindowGroup(popupGroup);
        syProfileNormal.setStatusClickListener(this::onStatusClick);
        syProfileNormal.setDescriptionClickListener(this::onDescriptionClick);
        syProfileNormal.setInterestsClickListener(this::onInterestsClick);
        // The request goes to the parent fragment if it implements DenounceListener, otherwise to
        // the activity if it does; if neither does, it is dropped.
        syProfileNormal.setProfilNormalListener(new SYProfileNormal.DenounceListener() {
            @Override
            public void onDenounce() {
                ProfilFragment self = ProfilFragment.this;
                Fragment parent = self.getParentFragment();
                FragmentActivity activity = self.getActivity();

                SYProfileNormal.DenounceListener listener = null;
                if (parent instanceof SYProfileNormal.DenounceListener) {
                    listener = (SYProfileNormal.DenounceListener)parent;
                } else if(activity instanceof SYProfileNormal.DenounceListener) {
                    listener = (SYProfileNormal.DenounceListener) activity;
                }

                if(listener != null) {
                    listener.onDenounce();
                }
            }
        });


        syProfilePartner.setPopupWindowGroup(popupGroup);
        syProfilePartner.setWebsiteClickListener(this::onWebsiteClick);
        syProfilePartner.setCallclickListener(this::onCallClick);
        syProfilePartner.setPromotionClickListener(this::onPromotionClick);
        // Lets the partner view show dialogs through this fragment's showConfirmDialog and
        // showAlert.
        syProfilePartner.setProfilePartnerListener(new SYProfilePartner.ProfilePartnerListener() {
            @Override
            public void showConfirmDialog(String title, String message, String declineActionName,
                                          String approveActionName, DialogInterface.OnClickListener onDeclineClickListener, DialogInterface.OnClickListener onApproveClickListener) {
                ProfilFragment.this.showConfirmDialog(title, message, declineActionName, approveActionName, onDeclineClickListener, onApproveClickListener);
            }

            @Override
            public void showErrorDialog(String title, String message) {
                ProfilFragment.this.showAlert(title, message);
            }
        });

        // finishLoading already ran for an earlier view, so denounce is disabled again on this new
        // one.
        if(!firstLoad) {
            finishLoading();
        }

        return v;
    }

    @Override
    public void onPause() {
        // Clears dimming on the normal view and the promotion on the partner view before the
        // fragment pauses.
        refreshProfileViews();
        super.onPause();
    }

    @Override
    public void onResume() {
        // ProfileCenter.getProfile receives the current profile, which may be null; only a
        // non-null result replaces it and is rebound, otherwise the existing views stay as they
        // are.
        ProfileSerializer tempProfile = ProfileCenter.getProfile(profile);
        if(tempProfile != null) {
            profile = tempProfile;
            bindProfile();
        }

        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // The zoom dialog is removed and the field cleared before state is saved;
        // commitAllowingStateLoss lets the removal go through at this point in the lifecycle.
        if(zoomDialog != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(zoomDialog);
            transaction.commitAllowingStateLoss();
            zoomDialog = null;
        }
        super.onSaveInstanceState(bundle);
    }

    /**
     * All six detail click handlers below do the same thing: they route to showInteractionPrompt.
     */
    private void onStatusClick(View view) {
        showInteractionPrompt();
    }

    private void onDescriptionClick(View view) {
        showInteractionPrompt();
    }

    private void onInterestsClick(View view) {
        showInteractionPrompt();
    }

    private void onWebsiteClick(View view) {
        showInteractionPrompt();
    }

    private void onCallClick(View view) {
        showInteractionPrompt();
    }

    private void onPromotionClick(View view) {
        showInteractionPrompt();
    }

    /**
     * The dialog appears only when AppPreferences.consumeFirstFlag returns true. The
     * ProfileUpdateListener is notified on every call either way, with the current profile, which
     * may be null.
     */
    private void showInteractionPrompt() {
        if(AppPreferences.consumeFirstFlag()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.profile_interaction_title);
            builder.setMessage(R.string.profile_interaction_message);
            builder.setPositiveButton(R.string.general_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        }
        if(profileUpdateListener != null) {
            profileUpdateListener.onProfileUpdated(profile);
        }
    }

    /**
     * Disables denounce on the normal view only if it is bound; onCreateView repeats the disable
     * for views created later.
     */
    public void finishLoading() {
        firstLoad = false;
        if(syProfileNormal != null) {
            syProfileNormal.disableDenounce();
        }
    }

    /**
     * Both views are null-checked because setProfile may call this before the view is bound.
     */
    private void refreshProfileViews() {
        if(syProfileNormal != null) {
            syProfileNormal.resetDimming();
        }
        if(syProfilePartner != null) {
            syProfilePartner.clearPromotion();
        }
    }

    /**
     * Told when a zoom dialog is added and when its close button removes it.
     */
    public interface ZoomListener {
        void onZoomOpened();
        void onZoomClosed();
    }

    /**
     * Receives the current profile each time showInteractionPrompt runs.
     */
    public interface ProfileUpdateListener {
        void onProfileUpdated(ProfileSerializer profile);
    }
}
