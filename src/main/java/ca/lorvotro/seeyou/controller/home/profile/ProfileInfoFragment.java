/*
 * Edits the profile's fields on one screen. onProfileUpdated shows currentProfile in the bound
 * views, and user input writes into modifiedProfile, with most edits followed by saveProfile.
 * newInstance stores a ProfileSerializer in the arguments under "profile", and onCreateView
 * unwraps it before attaching the text and check listeners. Interests and family status are edited
 * in separate activities started with request codes 0 and 3, whose results come back through
 * onActivityResult. Paired toggles are kept exclusive by linkToggleButtons, while the two
 * looked-for toggles act as a multi-select list that can never be emptied.
 */
package ca.lorvotro.seeyou.controller.home.profile;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import ca.lorvotro.seeyou.center.AppPreferences;
import ca.lorvotro.seeyou.controller.home.profile.familyStatus.FamilyStatusActivity;
import ca.lorvotro.seeyou.controller.home.profile.interest.InterestActivity;
import ca.lorvotro.seeyou.controller.ole.OleModeExplicationDialogFragment;
import ca.lorvotro.seeyou.controller.view.SYBaseLineSelectorView;
import ca.lorvotro.seeyou.controller.view.SYCheckButton;
import ca.lorvotro.seeyou.controller.view.SYDoubleLineEditTextView;
import ca.lorvotro.seeyou.controller.view.SYDoubleLineTextView;
import ca.lorvotro.seeyou.model.date.SimpleDate;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;

import com.goseeyou.R;

import org.parceler.Parcels;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ProfileInfoFragment extends ProfileEditFragment
{
    /**
     * ButterKnife fills these fields only when the view is bound, so they are null before that.
     * This is why onProfileUpdated checks each one before using it.
     */
    @BindView(R.id.layout_profile_info_add_reference_number)
    LinearLayout layoutReferencedBy;
    @BindView(R.id.sydoublelineedittextview_profile_info_add_reference_number)
    SYDoubleLineEditTextView syDoubleLineEditTextViewReferencedBy;
    @BindView(R.id.sydoublelineedittextview_profile_info_change_name)
    SYDoubleLineEditTextView syDoubleLineEditTextViewFirstName;
    @BindView(R.id.sydoublelineedittextview_profile_info_description)
    SYDoubleLineEditTextView syDoubleLineEditTextViewDescription;
    @BindView(R.id.sydoublelinetextview_profile_info_change_birthday)
    SYDoubleLineTextView syDoubleLineTextViewBirthday;
    @BindView(R.id.sycheckbutton_profile_info_serious)
    SYCheckButton syCheckButtonSerious;
    @BindView(R.id.sycheckbutton_profile_info_visibility)
    SYCheckButton syCheckButtonVisibility;
    @BindView(R.id.sybaselineselectorview_profile_info_fragment_sex)
    SYBaseLineSelectorView syBaseLineSelectorViewSex;
    @BindView(R.id.view_profile_info_fragment_sex)
    View viewSex;
    @BindView(R.id.togglebutton_profile_info_fragment_schedule_atypical)
    ToggleButton toggleButtonScheduleAtypical;
    @BindView(R.id.togglebutton_profile_info_fragment_schedule_regular)
    ToggleButton toggleButtonScheduleRegular;
    @BindView(R.id.syarrowbutton_profile_info_fragment_ole)
    LinearLayout goToOleFragmentButton;
    @BindView(R.id.togglebutton_profile_info_i_am_man)
    ToggleButton toggleButtonIAmMan;
    @BindView(R.id.togglebutton_profile_info_i_am_woman)
    ToggleButton toggleButtonIAmWoman;
    @BindView(R.id.togglebutton_profile_info_sex_man)
    ToggleButton toggleButtonSexMan;
    @BindView(R.id.togglebutton_profile_info_sex_woman)
    ToggleButton toggleButtonSexWoman;


    /**
     * Sets title and updateMode, which are inherited fields that are not declared in this class.
     */
    public ProfileInfoFragment()
    {
        title = "Profile info fragment";
        updateMode = 0;
    }

    // Makes the two buttons mutually exclusive while keeping one of them checked
    private void linkToggleButtons(ToggleButton toggleButton1, ToggleButton toggleButton2) {
        // The listeners below refer to these final copies so that each anonymous class can reach
        // the other button.
        final ToggleButton a = toggleButton1;
        final ToggleButton b = toggleButton2;

        if(a != null) {
            a.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(b != null) {
                        // A programmatic setChecked fires the other button's listener too. For
                        // example, checking a calls b.setChecked(false), and b's listener then
                        // sees isChecked false with a already checked, so it does nothing and the
                        // chain stops.
                        if(isChecked) {
                            b.setChecked(false);
                        } else if (!b.isChecked()) {
                            if(a != null)
                                a.setChecked(true);
                        }
                    }
                }
            });
        }

        if(b != null) {
            b.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(a != null) {
                        if(isChecked) {
                            a.setChecked(false);
                        } else if (!a.isChecked()) {
                            if(b != null)
                                b.setChecked(true);
                        }
                    }
                }
            });
        }
    }

    /**
     * The "profile" key must match the one onCreateView reads back, and Parcels.wrap is needed
     * because the serializer is stored as a Parcelable.
     */
    public static ProfileInfoFragment newInstance(ProfileSerializer profileSerializer)
    {
        ProfileInfoFragment me = new ProfileInfoFragment();

        Bundle args = new Bundle();
        args.putParcelable("profile", Parcels.wrap(profileSerializer));
        me.setArguments(args);

        return me;
    }

    @Override
    public void onProfileUpdated() {

        // This may be called before a profile is set. The view checks that follow cover calls made
        // before the views are bound.
        if (this.currentProfile == null)
            return;

        if(layoutReferencedBy != null) {
            // The reference-number row is shown only while the profile is not acknowledged.
            if(!currentProfile.isAcknowledged)
                layoutReferencedBy.setVisibility(View.VISIBLE);
            else
                layoutReferencedBy.setVisibility(View.GONE);
        }

        if(syDoubleLineTextViewBirthday != null) {
            if(currentProfile.birthday != null) {
                // This formats the birthday as year-month-day, for example 1990-03-07. With no
                // birthday, the hint string is shown instead.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CANADA);
                String humanDate = df.format(currentProfile.birthday);
                syDoubleLineTextViewBirthday.setTitle(humanDate);
            } else {
                syDoubleLineTextViewBirthday.setTitle(getString(R.string.profile_info_change_age_hint));
            }
        }

        if(allNonNull(syDoubleLineEditTextViewFirstName, this.currentProfile.firstName)) {
            syDoubleLineEditTextViewFirstName.setTitle(this.currentProfile.firstName);
        }
        if(allNonNull(syDoubleLineEditTextViewDescription)) {
            // A null description is shown as an empty title rather than passed through.
            syDoubleLineEditTextViewDescription.setTitle(
                this.currentProfile.profileDescription == null ?
                    "" : this.currentProfile.profileDescription);
        }
        if(allNonNull(toggleButtonIAmMan, toggleButtonIAmWoman, currentProfile.sex)) {
            // The linking listeners are removed before the state is set from the profile, so the
            // re-check logic cannot react to intermediate states. They are attached again
            // afterwards. A programmatic setChecked does not fire the @OnClick handlers, so
            // loading the profile does not write sex back.
            toggleButtonIAmMan.setOnCheckedChangeListener(null);
            toggleButtonIAmWoman.setOnCheckedChangeListener(null);

            // If sex matches neither value, both toggles stay unchecked, because no listener is
            // attached while they are set.
            toggleButtonIAmMan.setChecked(currentProfile.sex.intValue() == 30000);
            toggleButtonIAmWoman.setChecked(currentProfile.sex.intValue() == 20000);

            linkToggleButtons(toggleButtonIAmMan, toggleButtonIAmWoman);
        }

        if(allNonNull(toggleButtonSexMan, toggleButtonSexWoman, currentProfile.lookForSex)) {
            // These two toggles are not linked: each one reflects separately whether its value is
            // in lookForSex.
            toggleButtonSexMan.setChecked(currentProfile.lookForSex.contains(30000));
            toggleButtonSexWoman.setChecked(currentProfile.lookForSex.contains(20000));
        }
        if(allNonNull(toggleButtonScheduleRegular, toggleButtonScheduleAtypical, currentProfile.scheduleType)) {
            toggleButtonScheduleRegular.setOnCheckedChangeListener(null);
            toggleButtonScheduleAtypical.setOnCheckedChangeListener(null);
            toggleButtonScheduleRegular.setChecked(currentProfile.scheduleType.intValue() == 20000);
            toggleButtonScheduleAtypical.setChecked(currentProfile.scheduleType.intValue() == 30000);
            linkToggleButtons(toggleButtonScheduleRegular, toggleButtonScheduleAtypical);
        }
        if(allNonNull(syCheckButtonSerious, currentProfile.serious)) {
            syCheckButtonSerious.setChecked(currentProfile.serious);
        }
        if(allNonNull(syCheckButtonVisibility, currentProfile.visibility)) {
            syCheckButtonVisibility.setChecked(currentProfile.visibility);
        }

        // Clearing focus after the fields are filled in stops the first-name field from holding
        // the cursor.
        if(syDoubleLineEditTextViewFirstName != null) {
            syDoubleLineEditTextViewFirstName.clearFocus();
        }
    }

    @OnClick(R.id.syarrowbutton_profile_info_fragment_ole)
    public void goToOleMode(View button) {
        try {
            OleModeExplicationDialogFragment dialogFragment = new OleModeExplicationDialogFragment();
            // DialogFragment.show commits a transaction, which throws IllegalStateException once
            // the fragment manager has saved its state. The exception is only printed, so the
            // dialog is simply not shown.
            dialogFragment.show(getFragmentManager().beginTransaction(), OleModeExplicationDialogFragment.class.getName());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request code 0 comes from onInterestButtonClick and 3 from onFamilyStateButtonClick. The
        // results are applied only on RESULT_OK, so cancelling leaves modifiedProfile unchanged.
        if(requestCode == 0)
        {
            if(resultCode == Activity.RESULT_OK)
            {
                Parcelable parcelable = data.getParcelableExtra("RESULT_INTERESTS");
                modifiedProfile.interests = Parcels.unwrap(parcelable);
                saveProfile();
            }
        } else if (requestCode == 3) {
            if(resultCode == Activity.RESULT_OK)
            {
                Parcelable parcelable = data.getParcelableExtra("RESULT_FAMILY_STATUS");
                modifiedProfile.familyStatus = Parcels.unwrap(parcelable);
                saveProfile();
            }
        }
        // The superclass is called for every request code, including the two handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.sydoublelinetextview_profile_info_change_birthday)
    public void onChangeBirthdayButtonClick(View syDoubleLineTextViewBirthday )
    {
        Date birthdate = modifiedProfile.birthday;
        // With no stored birthday, the picker opens on today's date.
        if(birthdate == null)
            birthdate = Calendar.getInstance().getTime();

        final Calendar c = Calendar.getInstance();
        c.setTime(birthdate);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2)
            {
                // DatePicker reports a zero-based month, which matches Calendar.set, so no offset
                // is needed. The time of day from the original date is kept.
                c.set(i, i1, i2);

                if(modifiedProfile.birthday == null)
                    modifiedProfile.birthday = new SimpleDate();
                modifiedProfile.birthday.setTime(c.getTimeInMillis());
                saveProfile();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = createView(inflater, R.layout.fragment_profile_info);

        // The profile from the arguments is set first, and restoreState runs after it.
        if (getArguments() != null)
            this.setCurrentProfile((ProfileSerializer) Parcels.unwrap(getArguments().getParcelable("profile")));

        this.restoreState(savedInstanceState);

        syDoubleLineEditTextViewReferencedBy.setOnKeyboardActionListener(new SYDoubleLineEditTextView.OnActionListener()
        {
            @Override
            public void onDone(String s)
            {
                try
                {
                    // Text that is not a number, including an empty string or "12a", throws and is
                    // ignored, so referedBy keeps its previous value.
                    modifiedProfile.referedBy = Integer.parseInt(s);
                    saveProfile();
                }
                catch (NumberFormatException ignored) {}
            }

            @Override
            public void onNext(String s)
            {
                // On "next", the value is stored without saving. Only onDone calls saveProfile.
                try
                {
                    modifiedProfile.referedBy = Integer.parseInt(s);
                }
                catch (NumberFormatException ignored) {}
            }

            @Override
            public void onTextChanged2(String s) {
                try
                {
                    modifiedProfile.referedBy = Integer.parseInt(s);
                    // Typing a valid number marks profileLoaded. Invalid text skips this line as
                    // well as the assignment.
                    profileLoaded = true;
                }
                catch (NumberFormatException ignored) {}
            }
        });

        // First name follows the same pattern as the reference number without parsing: every
        // change is stored, each keystroke sets profileLoaded, and only onDone saves.
        syDoubleLineEditTextViewFirstName.setOnKeyboardActionListener(new SYDoubleLineEditTextView.OnActionListener()
        {
            @Override
            public void onDone(String s)
            {
                modifiedProfile.firstName = s;
                saveProfile();
            }

            @Override
            public void onNext(String s)
            {
                modifiedProfile.firstName = s;
            }

            @Override
            public void onTextChanged2(String s) {
                modifiedProfile.firstName = s;
                profileLoaded = true;
            }
        });

        syDoubleLineEditTextViewDescription.setOnKeyboardActionListener(new SYDoubleLineEditTextView.OnActionListener()
        {
            @Override
            public void onDone(String s)
            {
                modifiedProfile.profileDescription = s;
                saveProfile();
            }

            @Override
            public void onNext(String s)
            {
                modifiedProfile.profileDescription = s;
            }

            @Override
            public void onTextChanged2(String s) {
                modifiedProfile.profileDescription = s;
                profileLoaded = true;
            }
        });

        // Each toggle of this check button saves immediately.
        syCheckButtonSerious.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked)
            {
                modifiedProfile.serious = checked;
                saveProfile();
            }
        });

        syCheckButtonVisibility.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked)
            {
                modifiedProfile.visibility = checked;
                saveProfile();

                // Only hiding the profile touches the saved count, setting it to 1. Making it
                // visible again leaves the count alone.
                if (!checked) {
                    AppPreferences.setSavedCount(1);
                }
            }
        });

        // These links are set up here and again in onProfileUpdated, after that method has removed
        // and restored the listeners.
        linkToggleButtons(toggleButtonIAmMan, toggleButtonIAmWoman);
        linkToggleButtons(toggleButtonScheduleRegular, toggleButtonScheduleAtypical);

        return view;
    }

    @OnClick(R.id.syarrowbutton_profile_info_fragment_family)
    public void onFamilyStateButtonClick(View sYArrowButton)
    {
        Intent intent = new Intent(this.getActivity(), FamilyStatusActivity.class);
        // The current family status travels wrapped by Parceler. The activity returns its result
        // under "RESULT_FAMILY_STATUS" with request code 3.
        intent.putExtra("EXTRA_FAMILY_STATUS", Parcels.wrap(modifiedProfile.familyStatus));
        startActivityForResult(intent, 3);
    }

    @OnClick(R.id.syarrowbutton_profile_info_fragment_interest)
    public void onInterestButtonClick(View sYArrowButton)
    {
        Intent intent = new Intent(this.getActivity(), InterestActivity.class);
        // The interests come back under "RESULT_INTERESTS" with request code 0, as
        // onActivityResult expects.
        intent.putExtra("EXTRA_PROFILE_INTERESTS", Parcels.wrap(modifiedProfile.interests));
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.togglebutton_profile_info_i_am_man)
    public void onRadioButtonIAmManClick(View view) {
        // This click handler runs alongside the linking listener. The listener fixes the checked
        // state, and this line records the value and saves it.
        modifiedProfile.sex = 30000;
        saveProfile();
    }

    @OnClick(R.id.togglebutton_profile_info_i_am_woman)
    public void onRadioButtonIAmWomanClick(View view) {
        modifiedProfile.sex = 20000;
        saveProfile();
    }

    @OnClick(R.id.togglebutton_profile_info_fragment_schedule_atypical)
    public void onRadioButtonScheduleAtypicalClick(View sYCircleButton)
    {
        modifiedProfile.scheduleType = 30000;
        saveProfile();
    }

    @OnClick(R.id.togglebutton_profile_info_fragment_schedule_regular)
    public void onRadioButtonScheduleRegularClick(View sYCircleButton)
    {
        modifiedProfile.scheduleType = 20000;
        saveProfile();
    }

    @OnClick(R.id.togglebutton_profile_info_sex_woman)
    public void onRadioButtonSearchWomanClick(View view) {
        // A missing list is created on first use, so the contains check below never sees null.
        if(modifiedProfile.lookForSex == null)
            modifiedProfile.lookForSex = new ArrayList<>();

        if(!modifiedProfile.lookForSex.contains(20000)) {
            modifiedProfile.lookForSex.add(Integer.valueOf(20000));
        } else {
            // The last remaining choice cannot be removed. For example, with the list [20000], the
            // tap has already unchecked the button, so it is re-checked and the method returns
            // without saving.
            if(modifiedProfile.lookForSex.size() <= 1) {
                toggleButtonSexWoman.setChecked(true);
                return;

            }
            // Removal goes by the position from indexOf. Passing the int 20000 directly would call
            // List.remove(int) and treat it as an index.
            modifiedProfile.lookForSex.remove(
                    modifiedProfile.lookForSex.indexOf(Integer.valueOf(20000)));
        }

        saveProfile();
    }

    @OnClick(R.id.togglebutton_profile_info_sex_man)
    public void onRadionButtonSearchManClick(View view)
    {
        if(modifiedProfile.lookForSex == null)
            modifiedProfile.lookForSex = new ArrayList<>();

        if(!modifiedProfile.lookForSex.contains(30000)) {
            modifiedProfile.lookForSex.add(Integer.valueOf(30000));
        } else {
            // This is the same guard as for the other toggle: with the list [30000], the button is
            // re-checked and nothing is saved. With [20000, 30000], 30000 is removed and the list
            // becomes [20000].
            if(modifiedProfile.lookForSex.size() <= 1) {
                toggleButtonSexMan.setChecked(true);
                return;
            }
            modifiedProfile.lookForSex.remove(
                    modifiedProfile.lookForSex.indexOf(Integer.valueOf(30000)));
        }

        saveProfile();
    }
}
