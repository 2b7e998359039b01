/*
 * Shows one profile as a card: a serious badge, name, age, distance, schedule, three rows (family
 * status, description, interests) that open detail popups, and a denounce row. setProfile fills
 * every bound view from the ProfileSerializer and fades rows that have no content. The row click
 * handlers build a popup view, hand it to a shared PopupManager under the key "family", "interest"
 * or "description", then dim the row that owns it. The profile field is the state shared by the
 * setters, the popup builders and the handlers, so setProfile must run before a popup can show
 * anything. setPopupWindowGroup must be called before a row with content is tapped, because the
 * handlers call the manager directly.
 */
package ca.lorvotro.seeyou.controller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.lorvotro.seeyou.controller.PopupManager;
import ca.lorvotro.seeyou.controller.home.profile.familyStatus.ProfileFamilyStatusAdapter;
import ca.lorvotro.seeyou.controller.home.profile.interest.ProfileInterestAdapter;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;
import ca.lorvotro.seeyou.model.profile.familyStatus.ProfileFamilyStatusSerializer;
import ca.lorvotro.seeyou.model.profile.interest.ProfileInterestSerializer;

import com.goseeyou.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Only the (Context, AttributeSet) constructor exists, so instances come from layout inflation or
 * from an explicit call that supplies attributes.
 */
public class SYProfileNormal extends FrameLayout
{
    //region Binding Atrributes
    @BindView(R.id.imageview_profile_fragment_normal_serious)
    ImageView imageViewNormalSerious;

    @BindView(R.id.textview_profile_fragment_normal_name)
    TextView textViewNormalName;

    @BindView(R.id.textview_profile_fragment_normal_age)
    TextView textViewNormalAge;

    @BindView(R.id.textview_profile_fragment_normal_distance)
    TextView textViewNormalDistance;

    @BindView(R.id.textview_profile_fragment_normal_schedule)
    TextView textViewNormalSchedule;

    @BindView(R.id.linearlayout_profile_fragment_normal_status)
    LinearLayout linearLayoutNormalStatus;

    @BindView(R.id.textview_profile_fragment_normal_status)
    TextView textViewNormalStatus;

    @BindView(R.id.linearlayout_profile_fragment_normal_description)
    LinearLayout linearLayoutNormalDescription;

    @BindView(R.id.textview_profile_fragment_normal_description)
    TextView textViewNormalDescription;

    @BindView(R.id.linearlayout_profile_fragment_normal_interests)
    LinearLayout linearLayoutNormalInterests;

    @BindView(R.id.textview_profile_fragment_normal_interests)
    TextView textViewNormalInterests;

    @BindView(R.id.linearlayout_profile_fragment_normal_denounce)
    LinearLayout linearLayoutNormalDenounce;

    @BindView(R.id.textview_profile_fragment_normal_denounce)
    TextView textViewNormalDenounce;

    @BindView(R.id.linearlayout_profile_schedule)
    LinearLayout linearLayoutSchedule;
    //endregion

    //region Class Atrributes
    ProfileSerializer profile = null;
    /**
     * Optional outside callbacks, run before the built-in popup handling of the matching row; null
     * means only the popup logic runs.
     */
    View.OnClickListener statusClickListener = null;
    View.OnClickListener descriptionClickListener = null;
    View.OnClickListener interestsClickListener = null;
    /**
     * Shared popup coordinator; applyDimming keeps each key's shown state in step with the alpha
     * of the matching row.
     */
    PopupManager popupWindowGroup = null;
    /**
     * Receives denounce row clicks; while null, a click on that row does nothing.
     */
    DenounceListener profileNormalListener = null;
    //endregion

    //region Constructors
    public SYProfileNormal(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // initView needs the context set up by super, and it ends with setProfile(null), so a new
        // view starts in the empty-profile state.
        initView();
    }
    //endregion

    //region Private Injectors
    private void setDescriptionDimmed(boolean dimmed)
    {
        // Dimming applies only when there is text to show; with a null profile or a null or empty
        // description, neither the popup state nor the alpha changes.
        boolean has_desciption = true;

        if ((profile == null) || (profile.profileDescription == null) || (profile.profileDescription.equals("")))
        {
            has_desciption = false;
        }

        if (has_desciption)
        {
            applyDimming(dimmed, "description", linearLayoutNormalDescription);
        }
    }

    private void setFamilyStatusDimmed(boolean dimmed)
    {
        // Starts from an empty list, so a null profile or a null list just skips the loop.
        List<ProfileFamilyStatusSerializer> family_statuses = new ArrayList<>();
        if ((profile != null) && (profile.familyStatus != null))
        {
            family_statuses = profile.familyStatus;
        }

        boolean has_status = false;
        for (ProfileFamilyStatusSerializer item : family_statuses)
        {
            if (item == null)
            {
                continue;
            }

            // value is a boxed Boolean; null entries and null or false values do not count. For
            // [null, false, true] the loop stops at the third entry with has_status true.
            if ((item.value != null) && (item.value))
            {
                has_status = true;
                break;
            }
        }

        if (has_status)
        {
            applyDimming(dimmed, "family", linearLayoutNormalStatus);
        }
    }

    private void setInterestsDimmed(boolean dimmed)
    {
        List<ProfileInterestSerializer> interests = new ArrayList<>();
        if ((profile != null) && (profile.interests != null))
        {
            interests = profile.interests;
        }

        boolean has_interest = false;
        for (ProfileInterestSerializer item : interests)
        {
            if (item == null)
            {
                continue;
            }

            // Only a non-null value above zero counts; values [0, null, 3] give has_interest true
            // at the third entry.
            if ((item.value != null) && (item.value > 0))
            {
                has_interest = true;
                break;
            }
        }

        if (has_interest)
        {
            applyDimming(dimmed, "interest", linearLayoutNormalInterests);
        }
    }

    private void applyDimming(boolean dimmed, String key, final LinearLayout layout)
    {
        // Both effects are applied together so the manager's shown state for the key and the row's
        // faded look stay in step; 0.4 alpha marks the row whose popup is open.
        if (popupWindowGroup != null)
        {
            popupWindowGroup.setShown(key, dimmed);
        }

        if (layout != null)
        {
            layout.setAlpha(dimmed ? 0.4f : 1);
        }
    }
    //endregion

    private void initView()
    {
        // The layout is inflated into this FrameLayout before binding, because ButterKnife.bind
        // looks the views up among the children.
        inflate(getContext(), R.layout.layout_profile_normal, this);
        ButterKnife.bind(this);

        // 1 selects uniform auto-sizing, which lets these labels shrink their text to fit their
        // bounds.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(textViewNormalName, 1);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(textViewNormalStatus, 1);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(textViewNormalDescription, 1);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(textViewNormalInterests, 1);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(textViewNormalDenounce, 1);

        // The fields still hold their null initial values here, so these calls leave the listeners
        // null. setProfile(null) sets the empty state: badge gone, blank name, not-found distance,
        // status and interests rows at 0.4 alpha.
        setStatusClickListener(statusClickListener);
        setDescriptionClickListener(descriptionClickListener);
        setInterestsClickListener(interestsClickListener);
        setProfile(profile);
    }

    //region Public Injectors
    public void disableDenounce()
    {
        // Fades the denounce row to the same 0.4 alpha used for empty rows and marks it disabled;
        // its click listener stays attached.
        if (linearLayoutNormalDenounce != null)
        {
            linearLayoutNormalDenounce.setAlpha(0.4f);
            linearLayoutNormalDenounce.setEnabled(false);
        }
    }

    public void resetDimming()
    {
        // Registered as the callback for all three popup keys. Only rows with content are
        // undimmed; empty rows keep the alpha setProfile gave them.
        setFamilyStatusDimmed(false);
        setInterestsDimmed(false);
        setDescriptionDimmed(false);
    }
    //endregion

    //region Popups Creations
    public View getPopupViewDescription()
    {
        View view = null;
        // Only build the popup when a description exists
        if ((profile != null) && (profile.profileDescription != null) && (!profile.profileDescription.equals("")))
        {
            // Inflated with no parent, so the returned view is detached and can be handed to
            // PopupManager.show.
            view = LayoutInflater.from(getContext()).inflate(R.layout.popup_description, null);
            TextView textView = (TextView) view.findViewById(R.id.textview_popup_description_content);
            textView.setText(profile.profileDescription);
        }
        return view;
    }

    public View getPopupViewInterests()
    {
        View view = null;

        if ((profile != null) && (profile.interests != null) && (profile.interests.size() != 0))
        {
            ProfileInterestAdapter adapter = new ProfileInterestAdapter(true);
            adapter.setProfileInterests(profile.interests);

            // When the adapter reports at most one item, no popup is offered and null is returned,
            // so onInterestsClick neither shows nor dims anything.
            if (adapter.getItemCount() <= 1)
            {
                return null;
            }

            // Counts interests with a value above zero to choose the column count: values [2, 0,
            // 5] give 2 active and two columns, while [2, 0, 0] gives one column.
            int active_interest = 0;
            for (ProfileInterestSerializer item : profile.interests)
            {
                if ((item != null) && (item.value != null) && (item.value > 0))
                {
                    active_interest++;
                }
            }

            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(active_interest > 1 ? 2 : 1, StaggeredGridLayoutManager.VERTICAL);

            view = LayoutInflater.from(getContext()).inflate(R.layout.popup_interests, null);
            RecyclerView recyclerView = view.findViewById(R.id.recyclerview_popup_interests);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
            // Measured with no size limits, so the list has a measured size before the popup shows
            // it.
            recyclerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }

        return view;
    }

    public View getPopupViewStatus()
    {
        View view = null;
        if ((profile != null) && (profile.familyStatus != null) && (profile.familyStatus.size() != 0))
        {
            view = LayoutInflater.from(getContext()).inflate(R.layout.popup_family_status, null);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_popup_family_status);
            ProfileFamilyStatusAdapter adapter = new ProfileFamilyStatusAdapter(true);
            // Family statuses always use a single column, unlike interests.
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

            adapter.setFamilyStatuses(profile.familyStatus);

            // Same rule as interests: at most one adapter item means no popup and a null result.
            if (adapter.getItemCount() <= 1)
            {
                return null;
            }

            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
            recyclerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        return view;
    }
    //endregion

    //region Binding Listeners
    @OnClick(R.id.linearlayout_profile_fragment_normal_denounce)
    void onDenounceClick()
    {
        if (profileNormalListener != null)
        {
            // Only forwards to the denounce listener; this row opens no popup.
            profileNormalListener.onDenounce();
        }
    }
    @OnClick(R.id.linearlayout_profile_fragment_normal_description)
    public void onDescriptionClick(View view)
    {
        // The outside listener runs first, and it runs even when the profile has no description.
        if (descriptionClickListener != null)
        {
            descriptionClickListener.onClick(view);
        }

        boolean has_desciption = true;

        if ((profile == null) || (profile.profileDescription == null) || (profile.profileDescription.equals("")))
        {
            has_desciption = false;
        }

        if (has_desciption)
        {
            // A second tap while this popup is showing only undims the row, which also passes
            // false to setShown for this key; no new popup is built.
            if (popupWindowGroup.isEntryShowing("description"))
            {
                setDescriptionDimmed(false);
                return;
            }

            View popup_view_description = getPopupViewDescription();

            if (popup_view_description != null)
            {
                popupWindowGroup.show("description", popup_view_description);
                // resetDimming runs after show and clears the dim on any other row whose popup was
                // open; then this row is dimmed as the open one.
                resetDimming();
                setDescriptionDimmed(true);
            }
        }
    }

    @OnClick(R.id.linearlayout_profile_fragment_normal_interests)
    public void onInterestsClick()
    {
        if (interestsClickListener != null)
        {
            // onInterestsClick takes no view, so the interests row itself is passed to the
            // listener.
            interestsClickListener.onClick(linearLayoutNormalInterests);
        }

        // The test is on list size, not on values. A list holding only zero-valued interests
        // passes here, but setInterestsDimmed then skips both the dim and setShown, because no
        // value is above zero.
        if ((profile != null) && (profile.interests != null) && (profile.interests.size() != 0))
        {
            if (popupWindowGroup.isEntryShowing("interest"))
            {
                setInterestsDimmed(false);
                return;
            }

            View popup_view_interests = getPopupViewInterests();
            if (popup_view_interests != null)
            {
                popupWindowGroup.show("interest", popup_view_interests);
                resetDimming();
                setInterestsDimmed(true);
            }
        }
    }

    @OnClick(R.id.linearlayout_profile_fragment_normal_status)
    void onStatusClick(View view)
    {
        if (statusClickListener != null)
        {
            statusClickListener.onClick(view);
        }

        if ((profile != null) && (profile.familyStatus != null) && (profile.familyStatus.size() != 0))
        {
            // Same toggle as the other rows, under the "family" key.
            if (popupWindowGroup.isEntryShowing("family"))
            {
                setFamilyStatusDimmed(false);
                return;
            }

            View popup_view_family_status = getPopupViewStatus();
            if (popup_view_family_status != null)
            {
                popupWindowGroup.show("family", popup_view_family_status);
                resetDimming();
                setFamilyStatusDimmed(true);
            }
        }
    }

    //endregion

    //region Listeners Injectors
    public void setDescriptionClickListener(View.OnClickListener descriptionClickListener)
    {
        this.descriptionClickListener = descriptionClickListener;
    }

    public void setInterestsClickListener(View.OnClickListener interestsClickListener)
    {
        this.interestsClickListener = interestsClickListener;
    }

    public void setPopupWindowGroup(PopupManager popupWindowGroup)
    {
        // These keys must match the strings used by isEntryShowing, show and applyDimming. Each
        // key is tied to its row and gets resetDimming as its callback, and the four numbers go to
        // register unchanged.
        this.popupWindowGroup = popupWindowGroup;

        // A null manager is stored but nothing is registered, so a manager must be set before a
        // row with content is tapped.
        if (popupWindowGroup != null)
        {
            this.popupWindowGroup.register("family", linearLayoutNormalStatus,
                    this::resetDimming, 30, 150, 30, 130);

            this.popupWindowGroup.register("interest", linearLayoutNormalInterests,
                    this::resetDimming, 30, 150, 30, 130);

            this.popupWindowGroup.register("description", linearLayoutNormalDescription,
                    this::resetDimming, 30, 150, 30, 130);
        }
    }

    public void setProfilNormalListener(DenounceListener profileNormalListener)
    {
        this.profileNormalListener = profileNormalListener;
    }

    public void setProfile(ProfileSerializer profile)
    {
        // Stored first, because the popup builders and the click handlers read this field later.
        this.profile = profile;

        if (imageViewNormalSerious != null)
        {
            // Show the serious indicator only when the profile is flagged serious
            boolean serious = false;
            // A null serious flag counts as not serious.
            if ((profile != null) && (profile.serious != null))
            {
                serious = profile.serious;
            }
            imageViewNormalSerious.setVisibility(serious ? View.VISIBLE : View.GONE);
        }
        if (textViewNormalName != null)
        {
            String first_name = "";
            if ((this.profile != null) && (this.profile.firstName != null))
            {
                first_name = this.profile.firstName;
            }
            textViewNormalName.setText(first_name);
        }
        if (textViewNormalAge != null)
        {
            String age = "";
            if ((this.profile != null) && (this.profile.age != null))
            {
                age = this.profile.age;
            }
            // The age string, possibly empty, fills the resource's format string, using the
            // Canadian French locale.
            textViewNormalAge.setText(getContext() == null ? "" : String.format(Locale.CANADA_FRENCH, getContext().getString(R.string.profile_general_age), age));
        }
        if (textViewNormalDistance != null)
        {
            if (getContext() == null)
            {
                textViewNormalDistance.setText("");
            }
            else
            {
                // -1 marks an unknown distance. A distance of 12.345 shows "12,3 " plus the
                // kilometre string, because the Canadian French locale writes a decimal comma. A
                // stored distance of exactly -1 also shows the not-found text.
                float distance = -1f;
                if ((this.profile != null) && (this.profile.distanceFromViewer != null))
                {
                    distance = this.profile.distanceFromViewer;
                }

                String distance_text = distance == -1f ?
                        getContext().getString(R.string.profile_general_distance_not_found) :
                        String.format(Locale.CANADA_FRENCH, "%.1f " + getContext().getString(R.string.profile_general_distance_kilometers), distance);
                textViewNormalDistance.setText(distance_text);
            }
        }
        if (textViewNormalSchedule != null)
        {
            String schedule_text = "";
            if ((getContext() != null) && (profile != null))
            {
                // For type 10000 the text comes from scheduleType: 20000 gives the regular string,
                // 30000 the atypical string, any other value the unknown string. Type 20000 hides
                // the whole schedule row and leaves the text empty. Other types get empty text
                // only.
                if (this.profile.type == 10000)
                {
                    if (20000 == this.profile.scheduleType)
                    {
                        schedule_text = getContext().getString(R.string.profile_general_schedule_regular);
                    }
                    else if (30000 == this.profile.scheduleType)
                    {
                        schedule_text = getContext().getString(R.string.profile_general_schedule_atypical);
                    }
                    else
                    {
                        schedule_text = getContext().getString(R.string.profile_general_schedule_unknown);
                    }
                }
                else if (profile.type == 20000)
                {
                    linearLayoutSchedule.setVisibility(View.GONE);
                }
            }
            textViewNormalSchedule.setText(schedule_text);
        }
        if (linearLayoutNormalStatus != null)
        {
            List<ProfileFamilyStatusSerializer> family_statuses = new ArrayList<>();
            if ((profile != null) && (profile.familyStatus != null))
            {
                family_statuses = profile.familyStatus;
            }

            boolean has_status = false;
            for (ProfileFamilyStatusSerializer item : family_statuses)
            {
                if (item == null)
                {
                    continue;
                }

                if ((item.value != null) && (item.value))
                {
                    has_status = true;
                    break;
                }
            }

            // Same test as setFamilyStatusDimmed: full alpha only when some entry is true, so an
            // absent or all-false list leaves the row at 0.4.
            linearLayoutNormalStatus.setAlpha(has_status ? 1f : 0.4f);
        }

        if (linearLayoutNormalDescription != null)
        {
            boolean has_description = true;

            // With a null profile has_description stays true, so the row keeps full alpha; only a
            // present profile with a null or empty description fades it.
            if ((profile != null) && ((profile.profileDescription == null) || (profile.profileDescription.equals(""))))
            {
                has_description = false;
            }
            linearLayoutNormalDescription.setAlpha(has_description ? 1f : 0.4f);
        }

        if (linearLayoutNormalInterests != null)
        {
            List<ProfileInterestSerializer> interests = new ArrayList<>();
            if ((profile != null) && (profile.interests != null))
            {
                interests = profile.interests;
            }

            boolean has_interest = false;
            for (ProfileInterestSerializer item : interests)
            {
                if (item == null)
                {
                    continue;
                }

                if ((item.value != null) && (item.value > 0))
                {
                    has_interest = true;
                    break;
                }
            }
            // Full alpha only when some interest value is above zero.
            linearLayoutNormalInterests.setAlpha(has_interest ? 1f : 0.4f);
        }
    }

    public void setStatusClickListener(View.OnClickListener statusClickListener)
    {
        this.statusClickListener = statusClickListener;
    }
    //endregion

    public interface DenounceListener
    {
        /**
         * Called on each click of the denounce row, once a listener is set through
         * setProfilNormalListener.
         */
        void onDenounce();
    }
}
