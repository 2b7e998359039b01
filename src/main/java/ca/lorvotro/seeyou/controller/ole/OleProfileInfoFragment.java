/*
 * Lets the user view and edit their own profile fields on one screen: reference number, birthday,
 * first name, description, own sex, sexes looked for, interests, family status, and the serious
 * and visibility switches. The profile arrives wrapped in the fragment arguments and is passed to
 * setCurrentProfile. onProfileUpdated then copies currentProfile into the bound views. Edits flow
 * the other way into modifiedProfile. They arrive through keyboard listeners, check listeners, a
 * date picker, or a picker activity whose result comes back in onActivityResult, matched by
 * request code. Most edit paths then call saveProfile.
 */
package ca.lorvotro.seeyou.controller.ole;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import ca.lorvotro.seeyou.center.AppPreferences;
import ca.lorvotro.seeyou.controller.home.profile.ProfileEditFragment;
import ca.lorvotro.seeyou.controller.home.profile.familyStatus.FamilyStatusActivity;
import ca.lorvotro.seeyou.controller.home.profile.interest.InterestActivity;
import ca.lorvotro.seeyou.controller.view.SYCheckButton;
import ca.lorvotro.seeyou.controller.view.SYDoubleLineEditTextView;
import ca.lorvotro.seeyou.controller.view.SYDoubleLineTextView;
import ca.lorvotro.seeyou.model.date.SimpleDate;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;
import ca.lorvotro.seeyou.model.profile.sex.Sex;

import com.goseeyou.R;

import org.parceler.Parcels;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class OleProfileInfoFragment extends ProfileEditFragment {

    /**
     * Set by OleProfileInfoFragment_ViewBinding, which also sets every view field here back to
     * null on unbind; that is why onProfileUpdated checks the views for null before using them.
     */
    @BindView(R.id.sydoublelinetextview_profile_info_fragment_i_am)
    SYDoubleLineTextView iAmLineTextView;

    @BindView(R.id.sydoublelinetextview_profile_info_fragment_interest_by)
    SYDoubleLineTextView intersetedByLineTextView;

    @BindView(R.id.view_profile_info_fragment_sex)
    View viewSex;
    @BindView(R.id.sycheckbutton_profile_info_serious)
    SYCheckButton syCheckButtonSerious;

    @BindView(R.id.sycheckbutton_profile_info_visibility)
    SYCheckButton syCheckButtonVisibility;

    /**
     * Shown only while the profile is not acknowledged; see onProfileUpdated.
     */
    @BindView(R.id.layout_profile_info_add_reference_number)
    LinearLayout layoutReferencedBy;

    /**
     * Its text is parsed as an integer into modifiedProfile.referedBy by the listener attached in
     * onCreateView.
     */
    @BindView(R.id.sydoublelineedittextview_profile_info_add_reference_number)
    SYDoubleLineEditTextView syDoubleLineEditTextViewReferencedBy;

    @BindView(R.id.sydoublelinetextview_profile_info_change_birthday)
    SYDoubleLineTextView syDoubleLineTextViewBirthday;

    @BindView(R.id.sydoublelineedittextview_profile_info_change_name)
    SYDoubleLineEditTextView syDoubleLineEditTextViewFirstName;

    @BindView(R.id.sydoublelineedittextview_profile_info_description)
    SYDoubleLineEditTextView syDoubleLineEditTextViewDescription;

    /**
     * Android recreates fragments through a public no-argument constructor, so the profile must
     * come in through the arguments set by newInstance, not through constructor parameters.
     */
    public  OleProfileInfoFragment(){
        this.title = "Profile info fragment";
        this.updateMode = 0;
    }

    /**
     * Wraps the profile with Parceler under the key "profile", the same key onCreateView unwraps;
     * arguments survive the system recreating the fragment.
     */
    public static OleProfileInfoFragment newInstance(ProfileSerializer profile) {
        Bundle args = new Bundle();
        args.putParcelable("profile", Parcels.wrap(profile));
        OleProfileInfoFragment instance = new OleProfileInfoFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onProfileUpdated() {
        // With no profile yet, nothing is copied and the views keep whatever they showed before.
        if (currentProfile == null) return;

        if (layoutReferencedBy != null) {
            // An acknowledged profile hides the reference-number row with GONE, so the row takes
            // no space; any other profile shows it.
            if (!this.currentProfile.isAcknowledged) {
                layoutReferencedBy.setVisibility(View.VISIBLE);
            } else layoutReferencedBy.setVisibility(View.GONE);
        }

        if (syDoubleLineTextViewBirthday != null) {
            if (this.currentProfile.birthday != null) {
                // With Locale.CANADA and this pattern, a birthday of 5 March 1990 shows as
                // 1990-03-05; with no birthday, the title falls back to the hint string.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CANADA);
                this.syDoubleLineTextViewBirthday.setTitle(simpleDateFormat.format(this.currentProfile.birthday));
            } else
                this.syDoubleLineTextViewBirthday.setTitle(getString(R.string.profile_info_change_age_hint));
        }

        if (allNonNull(this.syDoubleLineEditTextViewFirstName, this.currentProfile.firstName)) {
            this.syDoubleLineEditTextViewFirstName.setTitle(this.currentProfile.firstName);
        }

        if (allNonNull(this.syDoubleLineEditTextViewDescription)) {
            // A null description becomes an empty title, so text left from an earlier profile is
            // cleared.
            this.syDoubleLineEditTextViewDescription.setTitle(this.currentProfile.profileDescription != null ? this.currentProfile.profileDescription : "");
        }

        // Sex codes: 20000 female, 30000 male, 40000 couple, 50000 non-binary
        if (allNonNull(iAmLineTextView)) {
            // A code outside the four cases leaves the subtitle as it was.
            switch (this.currentProfile.sex) {
                case 20000:
                    iAmLineTextView.setSubTitle(getResources().getString(R.string.search_fragment_sex_femme));
                    break;
                case 30000:
                    iAmLineTextView.setSubTitle(getResources().getString(R.string.search_fragment_sex_homme));
                    break;
                case 40000:
                    iAmLineTextView.setSubTitle(getResources().getString(R.string.search_fragment_sex_couple));
                    break;
                case 50000:
                    iAmLineTextView.setSubTitle(getResources().getString(R.string.search_fragment_sex_non_binary));
                    break;
            }
        }

        if (allNonNull(intersetedByLineTextView)) {
            intersetedByLineTextView.setSubTitle("");

            // Labels are joined with ", " in list order. For example, lookForSex [20000, 40000]
            // gives the female label, then ", " and the couple label. Unknown codes add nothing,
            // and an empty list leaves the subtitle empty.
            String value = "";
            for (Integer i : this.currentProfile.lookForSex) {
                switch (i) {
                    case 20000:
                        if (value.isEmpty()) value = getResources().getString(R.string.search_fragment_sex_femme);
                        else value += (", " + getResources().getString(R.string.search_fragment_sex_femme));
                        break;
                    case 30000:
                        if (value.isEmpty()) value = getResources().getString(R.string.search_fragment_sex_homme);
                        else value += (", "+ getResources().getString(R.string.search_fragment_sex_homme));
                        break;
                    case 40000:
                        if (value.isEmpty()) value = getResources().getString(R.string.search_fragment_sex_couple);
                        else value += (", " +getResources().getString(R.string.search_fragment_sex_couple));
                        break;
                    case 50000:
                        if (value.isEmpty()) value = getResources().getString(R.string.search_fragment_sex_non_binary);
                        else value += (", " + getResources().getString(R.string.search_fragment_sex_non_binary));
                        break;
                }
            }
            intersetedByLineTextView.setSubTitle(value);
        }

        if (allNonNull(syCheckButtonSerious, this.currentProfile.serious)) {
            syCheckButtonSerious.setChecked(this.currentProfile.serious);
        }

        if (allNonNull(syCheckButtonVisibility, this.currentProfile.visibility)) {
            syCheckButtonVisibility.setChecked(this.currentProfile.visibility);
        }
        if (this.syDoubleLineEditTextViewFirstName != null) {
            this.syDoubleLineEditTextViewFirstName.clearFocus();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The listener setup below dereferences the bound views, so they must be set by the time
        // createView returns.
        View view = createView(inflater, R.layout.fragment_ole_profile_info);

        // The profile from newInstance is handed to setCurrentProfile before restoreState runs
        // with the saved instance state.
        if (getArguments() != null) {
            ProfileSerializer ps = Parcels.unwrap(getArguments().getParcelable("profile"));
            setCurrentProfile(ps);
        }

        restoreState(savedInstanceState);

        // Each callback parses the text as an integer. Non-numeric or empty text throws
        // NumberFormatException, which is caught, so referedBy keeps its last value and onDone
        // does not save. For example, "123" sets referedBy to 123, while "12a" changes nothing.
        this.syDoubleLineEditTextViewReferencedBy.setOnKeyboardActionListener(new SYDoubleLineEditTextView.OnActionListener() {
            @Override
            public void onNext(String value) {
                try {
                    modifiedProfile.referedBy = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                }
            }

            @Override
            public void onDone(String value) {
                try {
                    modifiedProfile.referedBy = Integer.parseInt(value);
                    saveProfile();
                } catch (NumberFormatException e) {
                }
            }

            @Override
            public void onTextChanged2(String value) {
                try {
                    modifiedProfile.referedBy = Integer.parseInt(value);
                    // profileLoaded is set only when the parse succeeds.
                    profileLoaded = true;
                } catch (NumberFormatException e) {
                }
            }
        });

        // Name and description follow the same pattern. Every callback copies the raw text into
        // modifiedProfile, onTextChanged2 also sets profileLoaded, and only onDone calls
        // saveProfile.
        this.syDoubleLineEditTextViewFirstName.setOnKeyboardActionListener(new SYDoubleLineEditTextView.OnActionListener() {
                @Override
                public void onNext(String value) {
                    modifiedProfile.firstName = value;
                }

                @Override
                public void onDone(String value) {
                    modifiedProfile.firstName = value;
                    saveProfile();
                }

                @Override
                public void onTextChanged2(String value) {
                    modifiedProfile.firstName = value;
                    profileLoaded = true;
                }
            }
        );

        this.syDoubleLineEditTextViewDescription.setOnKeyboardActionListener(new SYDoubleLineEditTextView.OnActionListener() {
                 @Override
                 public void onNext(String value) {
                     modifiedProfile.profileDescription = value;
                 }

                 @Override
                 public void onDone(String value) {
                     modifiedProfile.profileDescription = value;
                     saveProfile();
                 }

                 @Override
                 public void onTextChanged2(String value) {
                     modifiedProfile.profileDescription = value;
                     profileLoaded = true;
                 }
             }
        );

        // Each toggle writes its flag into modifiedProfile and saves at once.
        this.syCheckButtonSerious.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                modifiedProfile.serious = isChecked;
                saveProfile();
            }
        });

        this.syCheckButtonVisibility.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                modifiedProfile.visibility = isChecked;
                saveProfile();

                // Turning visibility off also sets the saved count preference to 1; turning it on
                // leaves that preference alone.
                if (!isChecked) {
                    AppPreferences.setSavedCount(1);
                }
            }
        });

        return view;
    }

    @OnClick(R.id.sybutton_profile_info_change_birthday)
    public void onChangeBirthdayButtonClick(View view) {
        // The picker opens on the edited birthday, or on today when none is set.
        Date date = this.modifiedProfile.birthday;
        if (date == null) {
            date = Calendar.getInstance().getTime();
        }

        // calendar is final because the listener below captures it. Only year, month and day are
        // replaced later, so it keeps the time of day of the starting date.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int iYear, int iMonth, int iDay) {
                        // DatePicker gives a zero-based month, as Calendar expects, so the value
                        // passes through unchanged; picking March passes 2.
                        calendar.set(iYear, iMonth, iDay);
                        // A SimpleDate is created on the first pick. Because birthday is assigned
                        // to a Date above, SimpleDate is a Date subtype, and setTime stores the
                        // chosen instant in milliseconds.
                        if (modifiedProfile.birthday == null) {
                            modifiedProfile.birthday = new SimpleDate();
                        }

                        modifiedProfile.birthday.setTime(calendar.getTimeInMillis());
                        saveProfile();
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @OnClick(R.id.syarrowbutton_profile_info_fragment_i_am)
    public void onIAmButtonClick(View view) {
        // Offers four options, in the order female, male, non-binary, couple, with only the one
        // equal to the current sex checked; the result returns under request code 4.
        Intent intent = new Intent(getActivity(), SexSelectionActivity.class);

        ArrayList<Sex> sex = new ArrayList<>();
        sex.add(new Sex(20000, getResources().getString(R.string.search_fragment_sex_femme), modifiedProfile.sex == 20000));
        sex.add(new Sex(30000, getResources().getString(R.string.search_fragment_sex_homme), modifiedProfile.sex == 30000));
        sex.add(new Sex(50000, getResources().getString(R.string.search_fragment_sex_non_binary), modifiedProfile.sex == 50000));
        sex.add(new Sex(40000, getResources().getString(R.string.search_fragment_sex_couple), modifiedProfile.sex == 40000));

        // The options list travels under the key EXTRA_FAMILY_STATUS, and the current code under
        // EXTRA_SEX.
        intent.putExtra("EXTRA_SEX", modifiedProfile.sex);
        intent.putExtra("EXTRA_FAMILY_STATUS", Parcels.wrap(sex));
        startActivityForResult(intent, 4);
    }

    @OnClick(R.id.syarrowbutton_profile_info_fragment_interest_by)
    public void onIAmInterestedByButtonClick(View view) {
        // Same picker, but each option is checked when lookForSex contains its code, so several
        // may start checked, and EXTRA_SEX is not sent; the result returns under request code 5.
        Intent intent = new Intent(getActivity(), SexSelectionActivity.class);

        ArrayList<Sex> sex = new ArrayList<>();
        sex.add(new Sex(20000, getResources().getString(R.string.search_fragment_sex_femme), modifiedProfile.lookForSex.contains(20000)));
        sex.add(new Sex(30000, getResources().getString(R.string.search_fragment_sex_homme), modifiedProfile.lookForSex.contains(30000)));
        sex.add(new Sex(50000, getResources().getString(R.string.search_fragment_sex_non_binary), modifiedProfile.lookForSex.contains(50000)));
        sex.add(new Sex(40000, getResources().getString(R.string.search_fragment_sex_couple), modifiedProfile.lookForSex.contains(40000)));

        intent.putExtra("EXTRA_FAMILY_STATUS", Parcels.wrap(sex));
        startActivityForResult(intent, 5);
    }

    @OnClick(R.id.syarrowbutton_profile_info_fragment_interest)
    public void onInterestButtonClick(View view) {
        // The interests list goes out wrapped with Parceler; the reply is read in onActivityResult
        // under request code 0.
        Intent intent = new Intent(getActivity(), InterestActivity.class);
        intent.putExtra("EXTRA_PROFILE_INTERESTS", Parcels.wrap(modifiedProfile.interests));
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.syarrowbutton_profile_info_fragment_family_state)
    public void onFamilyStateButtonClick(View view) {
        // The reply is read in onActivityResult under request code 3.
        Intent intent = new Intent(getActivity(), FamilyStatusActivity.class);
        intent.putExtra("EXTRA_FAMILY_STATUS", Parcels.wrap(modifiedProfile.familyStatus));
        startActivityForResult(intent, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes pair with the launchers: 0 for interests, 3 for family status, 4 for own
        // sex, 5 for sexes looked for. Any result other than RESULT_OK leaves modifiedProfile
        // unchanged and saves nothing.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList r = Parcels.unwrap(data.getParcelableExtra("RESULT_INTERESTS"));
                // The returned list replaces the old one whole rather than being merged.
                modifiedProfile.interests = r;
                saveProfile();
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList r = Parcels.unwrap(data.getParcelableExtra("RESULT_FAMILY_STATUS"));
                modifiedProfile.familyStatus = r;
                saveProfile();
            }
        } else if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<Sex> r = Parcels.unwrap(data.getParcelableExtra("RESULT_FAMILY_STATUS"));
                // If more than one option comes back checked, the last checked one in list order
                // wins. If none is checked, sex keeps its previous code, yet saveProfile still
                // runs.
                for (Sex s : r) {
                    if (s.value) {
                        this.modifiedProfile.sex = s.sex;
                    }
                }
                saveProfile();
            }
        } else if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<Sex> r = Parcels.unwrap(data.getParcelableExtra("RESULT_FAMILY_STATUS"));
                // A fresh list replaces lookForSex, so unchecked options drop out. For example,
                // checked female and couple give [20000, 40000], in the order the result list
                // holds them.
                ArrayList<Integer> s = new ArrayList<>();
                for (Sex sex : r) {
                    if (sex.value) {
                        s.add(sex.sex);
                    }
                }
                modifiedProfile.lookForSex = s;
                saveProfile();
            }
        }
        // super still receives every result, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
