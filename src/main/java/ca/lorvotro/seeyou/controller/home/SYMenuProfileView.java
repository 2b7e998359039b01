/*
 * Shows a profile summary in a menu panel: photo, first name, badges, a visit count and a
 * ghost-mode switch. The view listens on the default EventBus for sticky purchase events, and each
 * one recomputes the ghost switch from PurchaseCenter. It registers when it is built, unregisters
 * on detach and registers again on the next attach. Taps on the modify and My SeeYou rows go to a
 * MenuProfileViewListener. The visits row either opens a purchase screen, refreshes profiles, or
 * notifies the listener and fetches the count through the API client. The host pushes data in
 * through setProfile and setVisitCount.
 */
package ca.lorvotro.seeyou.controller.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.lorvotro.seeyou.center.ProfileCenter;
import ca.lorvotro.seeyou.center.ProfileEvent;
import ca.lorvotro.seeyou.center.PurchaseCenter;
import ca.lorvotro.seeyou.center.PurchaseEvent;
import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiClient;
import ca.lorvotro.seeyou.center.api.ApiService;
import ca.lorvotro.seeyou.controller.home.viewer.PurchaseViewerProfilesActivity;
import ca.lorvotro.seeyou.model.date.ApiDate;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;
import ca.lorvotro.seeyou.model.profile.SubscriptionSerializer;
import ca.lorvotro.seeyou.model.profile.viewer.ProfileViewerCountSerializer;

import com.goseeyou.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SYMenuProfileView extends RelativeLayout {

    /*
    * Listener
    */

    private MenuProfileViewListener listener;

    /*
    * Binding
    */

    @BindView(R.id.switch_menu_ghost_mode) SwitchCompat switchGhostMode;
    /**
     * These fields are filled by the binding class and set back to null by its unbind, which is
     * why most methods null-check them before use.
     */
    @BindView(R.id.imageview_menu_ghost_mode) ImageView imageViewGhostMode;
    @BindView(R.id.textview_menu_profile_firstname) TextView textViewFirstname;
    @BindView(R.id.textview_menu_profil_in_the_last_week) TextView textViewInLastWeek;
    @BindView(R.id.textview_menu_profile_visit_count) TextView textViewVisitCount;
    @BindView(R.id.imageview_menu_profile_view) ImageView profileImageView;
    @BindView(R.id.imageview_menu_profile_view_diamond) ImageView diamondProfileImageView;
    @BindView(R.id.imageview_menu_profile_view_ole) ImageView oleProfileImageView;

    /**
     * Resource fields are loaded once at bind time from the view's context and are not cleared by
     * unbind.
     */
    @BindDrawable(R.drawable.place_holder) Drawable resourcePlaceHolder;
    @BindString(R.string.menu_no_visits) String resourceNoVisits;
    @BindString(R.string.menu_visit_single) String resourceVisitSingle;
    @BindString(R.string.menu_visit_multiple) String resourceVisitMultiple;
    @BindString(R.string.menu_ghost_mode_active) String resourceGhostActive;
    @BindString(R.string.menu_ghost_mode_inactive) String resourceGhostInactive;
    @BindString(R.string.menu_ghost_loading) String resourceGhostLoading;

    /*
    * Constructor
    */

    public SYMenuProfileView(Context context, AttributeSet attrs) {

        // Constructors
        super(context, attrs);

        // Init
        this.initView(attrs);
    }

    /**
     * Binding must come before registering, because registering can deliver a sticky PurchaseEvent
     * at once, and updateGhostMode reads the bound switch and icon.
     */
    private void initView(AttributeSet attrs) {

        // Inflate
        RelativeLayout.inflate(this.getContext(), R.layout.view_menu_profile, this);

        // Binding
        ButterKnife.bind(this);

        // EventBus
        EventBus.getDefault().register(this);

        // Init
        this.setGhostChecked(false);
        // Starts with the no-visits text and a hidden last-week label until a real count is
        // supplied.
        this.setVisitCount(0);
    }

    /**
     * Registers again when the view is reattached after onDetachedFromWindow unregistered it. The
     * isRegistered check avoids EventBus's duplicate-registration error on the first attach after
     * construction.
     */
    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters so a detached view stops receiving events and the default bus no longer holds a
     * reference to it.
     */
    @Override protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /*
    * Ghost Mode
    */

    private void updateGhostMode() {

        // Local
        final boolean profileActive;

        // Init
        profileActive = (PurchaseCenter.isGhostModeActive()) && (PurchaseCenter.isGhostModeSubscribed());

        // Update
        if (this.imageViewGhostMode != null)
            this.imageViewGhostMode.setImageResource(profileActive ? R.drawable.drawer_ghost_on : R.drawable.drawer_ghost_off);
        // Re-enables the switch that ghostModeListener disabled after a change. A pending change
        // therefore keeps the switch locked until the next PurchaseEvent or setProfile call.
        if (this.switchGhostMode != null) {
            this.switchGhostMode.setEnabled(true);
        }
        // The switch is checked only when ghost mode is both active and subscribed; for example,
        // active but unsubscribed gives false.
        this.setGhostChecked(profileActive);
    }

    /**
     * Changes the switch without running ghostModeListener. The listener is removed for the
     * setChecked call and restored after it, so programmatic updates never start a purchase or
     * change ghost mode.
     */
    private void setGhostChecked(boolean checked) {
        if (this.switchGhostMode != null) {
            this.switchGhostMode.setOnCheckedChangeListener(null);
            this.switchGhostMode.setChecked(checked);
            this.switchGhostMode.setOnCheckedChangeListener(ghostModeListener);
        }
    }

    /**
     * Runs only for changes made by the user or by onGhostModeClick. For subscribed users it sends
     * the new state to PurchaseCenter and locks the switch. Everyone else sees the switch snap
     * back to off and the ghost-mode purchase screen opens.
     */
    private CompoundButton.OnCheckedChangeListener ghostModeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (PurchaseCenter.isGhostModeSubscribed()) {
                PurchaseCenter.setGhostMode(isChecked);
                if (switchGhostMode != null) {
                    switchGhostMode.setEnabled(false);
                }
            } else {
                // The reset goes through setGhostChecked so that it does not call back into this
                // same listener.
                setGhostChecked(false);
                Intent intent = new Intent(getContext(), PurchaseGhostModeActivity.class);
                getContext().startActivity(intent);
            }
        }
    };

    /*
    * Events
    */

    @Subscribe(sticky = true)
    public void onProfileEvent(ProfileEvent event) {

    }

    /**
     * Sticky, so a PurchaseEvent posted before this view registered is still delivered at
     * registration.
     */
    @Subscribe(sticky = true)
    public void onPurchaseEvent(PurchaseEvent event) {
        this.updateGhostMode();
    }

    /*
    * UI Interactions
    */

    @OnClick({R.id.linearlayout_menu_profile_ghost})
    public void onGhostModeClick() {
        // Toggling the switch fires ghostModeListener as if it were tapped. While a change is
        // pending the switch is disabled, so taps on the row are ignored.
        if ((this.switchGhostMode != null) && (this.switchGhostMode.isEnabled())) {
            this.switchGhostMode.setChecked(!this.switchGhostMode.isChecked());
        }
    }

    @OnClick(R.id.linearlayout_menu_profile_modify)
    public void onProfileImageClick(View view) {
        if (this.listener != null) {
            this.listener.onProfileModifyRequested();
        }
    }

    /**
     * Branches on the current profile's viewlist subscription flag. If the flag is null because
     * the profile, subscription or flag is missing, it only asks ProfileCenter to refresh
     * profiles. If the flag is false, it opens the viewer purchase screen. If it is true, it
     * notifies the listener and requests the visit count.
     */
    @OnClick(R.id.syarrowbutton_menu_profile_visits)
    public void onVisitsClick() {

        // Local
        final ProfileSerializer profile;
        final SubscriptionSerializer subscription;
        final Boolean valid;
        final ApiCallback<ProfileViewerCountSerializer> callback;
        final Calendar calendar;
        final String startDate;

        // Init
        profile = ProfileCenter.getCurrentProfile();
        subscription = ((profile != null) ? profile.subscription : null);
        valid = ((subscription != null) ? subscription.viewlistSubscriptionValid : null);
        if (valid != null) {

            // Check Subscription
            // Fetch Count
            if (!valid) {
                final Intent intent = new Intent(this.getContext(), PurchaseViewerProfilesActivity.class);
                this.getContext().startActivity(intent);
            } else {

                // Callback
                if (this.listener != null) {
                    this.listener.onVisitsRequested();
                }

                // Get Count
                final int profileId = ((profile.id != null) ? profile.id : -1);
                // A missing id maps to -1 and skips the request. The profile is non-null here
                // because valid could only be read from it.
                if (profileId != -1) {
                    callback = new ApiCallback<ProfileViewerCountSerializer>() {
                        @Override public void onError(String url, Integer status, ApiService.ErrorInfo error) {
                            // Both callbacks report through setVisitCount, so a failed request
                            // shows the no-visits text rather than the old count.
                            if (getContext() != null) {
                                setVisitCount(0);
                            }
                        }
                        @Override public void onSuccess(final ProfileViewerCountSerializer result, Integer status) {
                            if (getContext() != null) {
                                setVisitCount(result.numberOfView);
                            }
                        }
                    };
                    calendar = Calendar.getInstance();
                    // Counts views from 14 days before now, sent as the start date in ApiDate's
                    // format.
                    calendar.add(Calendar.DATE, -14); // 2 weeks
                    startDate = ApiDate.format(calendar.getTime());
                    // The request is asynchronous, so the displayed count stays unchanged until
                    // one of the callbacks runs.
                    ApiClient.getApiService().getViewerCount(profileId, startDate).enqueue(callback);
                }
            }
        } else {

            // Update Profile to get Subscription Infos
            ProfileCenter.refreshProfiles();
        }
    }

    @OnClick(R.id.syarrowbutton_menu_profile_seeyou)
    public void onMySeeYouClick() {
        if (this.listener != null) {
            this.listener.onMySeeYouRequested();
        }
    }

    /*
    * Setters
    */

    public void setMenuProfileViewListener(MenuProfileViewListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when profile is null or the views are unbound. Each part is applied only when
     * its source field is present, so a missing name, subscription or type leaves that view as it
     * was.
     */
    public void setProfile(ProfileSerializer profile) {

        // Check
        if ((profile != null) && (this.profileImageView != null)) {

            // Picture
            if (!profile.getMainPictureImageLink().equals("")) {
                // Clears the old picture before loading, and the placeholder shows while Picasso
                // fetches. fit scales the image to the view's measured size and centerCrop fills
                // it without distortion.
                this.profileImageView.setImageDrawable(null);
                final RequestCreator requestCreator = Picasso.get().load(profile.getMainPictureImageLink());
                requestCreator.placeholder(this.resourcePlaceHolder);
                requestCreator.fit();
                requestCreator.centerCrop();
                requestCreator.into(this.profileImageView);
            } else {
                // An empty link shows the placeholder and makes no request.
                this.profileImageView.setImageDrawable(this.resourcePlaceHolder);
            }

            // Name
            if (profile.firstName != null) {
                this.textViewFirstname.setText(profile.firstName);
            }

            // OLE & Diamond
            if (profile.subscription != null) {
                // The diamond badge needs a valid diamond subscription and a type that is null or
                // not 20000. For example, type 20000 with a valid diamond subscription gives
                // INVISIBLE, which still keeps the badge's space.
                this.diamondProfileImageView.setVisibility((profile.subscription.getDiamondSubscriptionValid() && ((profile.type == null) || (profile.type.intValue() != 20000))) ? VISIBLE : INVISIBLE);
            }
            if (profile.type != null) {
                // The ole badge is visible only for type 20000 and is otherwise GONE, taking no
                // space.
                this.oleProfileImageView.setVisibility((profile.type.intValue() != 20000) ? GONE : VISIBLE);
            }

            // Update
            this.updateGhostMode();
        }
    }

    /**
     * Picks the text by count: 0 or less shows the no-visits text, 1 uses the single form, and
     * higher values use the multiple form. For example, 3 formats the multiple form with 3 in the
     * default locale.
     */
    public void setVisitCount(int count) {

        // Count
        if (this.textViewVisitCount != null) {
            if (count <= 0) {
                this.textViewVisitCount.setText(this.resourceNoVisits);
            } else {
                final String resource = (count == 1) ? this.resourceVisitSingle : this.resourceVisitMultiple;
                this.textViewVisitCount.setText(String.format(Locale.getDefault(), resource, count));
            }
        }

        // View
        if (this.textViewInLastWeek != null) {
            // The last-week label is hidden with GONE, so it takes no space when there are no
            // visits.
            this.textViewInLastWeek.setVisibility(count <= 0 ? GONE : VISIBLE);
        }
    }
}
