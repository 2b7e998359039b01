/*
 * Connects ProfileInfoFragment to its inflated layout through Butterknife. The constructor looks
 * up each view by id in the source view, stores typed references in the fragment's fields, and
 * installs debouncing click listeners that forward to the fragment's handler methods. Views that
 * carry a click handler are also kept in private fields of this object, so unbind can later detach
 * their listeners. Construction must happen after the layout is inflated, because every lookup is
 * required and fails when an id is absent. unbind is meant to run once, when the fragment's view
 * goes away, and clears both the fragment's fields and the saved listener views.
 */
package ca.lorvotro.seeyou.controller.home.profile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ca.lorvotro.seeyou.controller.view.SYBaseLineSelectorView;
import ca.lorvotro.seeyou.controller.view.SYCheckButton;
import ca.lorvotro.seeyou.controller.view.SYDoubleLineEditTextView;
import ca.lorvotro.seeyou.controller.view.SYDoubleLineTextView;

import com.goseeyou.R;

public class ProfileInfoFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private ProfileInfoFragment fragment;
    /**
     * This and the following View fields keep each view that received a click listener, so unbind
     * can remove that listener. Views bound only as fields are not kept here.
     */
    private View iAmManButton;
    private View iAmWomanButton;
    private View sexManButton;
    private View sexWomanButton;
    private View scheduleRegularButton;
    private View scheduleAtypicalButton;
    private View oleButton;
    private View birthdayButton;
    private View interestButton;
    private View familyStateButton;

    /**
     * Utils.findRequiredView and findRequiredViewAsType throw when the id is missing from source
     * or the view has the wrong type. The quoted description names the field or method in that
     * error message. All lookups must succeed before the fragment can receive any click.
     */
    public ProfileInfoFragment_ViewBinding(final ProfileInfoFragment fragment, View source) {
        this.fragment = fragment;
        fragment.layoutReferencedBy = Utils.findRequiredViewAsType(source, R.id.layout_profile_info_add_reference_number, "field 'layoutReferencedBy'", LinearLayout.class);
        fragment.syDoubleLineEditTextViewReferencedBy = Utils.findRequiredViewAsType(source, R.id.sydoublelineedittextview_profile_info_add_reference_number, "field 'syDoubleLineEditTextViewReferencedBy'", SYDoubleLineEditTextView.class);
        fragment.syDoubleLineTextViewBirthday = Utils.findRequiredViewAsType(source, R.id.sydoublelinetextview_profile_info_change_birthday, "field 'syDoubleLineTextViewBirthday'", SYDoubleLineTextView.class);
        fragment.syDoubleLineEditTextViewFirstName = Utils.findRequiredViewAsType(source, R.id.sydoublelineedittextview_profile_info_change_name, "field 'syDoubleLineEditTextViewFirstName'", SYDoubleLineEditTextView.class);
        fragment.syDoubleLineEditTextViewDescription = Utils.findRequiredViewAsType(source, R.id.sydoublelineedittextview_profile_info_description, "field 'syDoubleLineEditTextViewDescription'", SYDoubleLineEditTextView.class);
        // A view that is both a field and a click target is found once as a plain View. It is then
        // cast to its declared type for the field, and the same untyped reference is saved for
        // unbind.
        View view = Utils.findRequiredView(source, R.id.togglebutton_profile_info_i_am_man, "field 'toggleButtonIAmMan' and method 'onRadioButtonIAmManClick'");
        fragment.toggleButtonIAmMan = Utils.castView(view, R.id.togglebutton_profile_info_i_am_man, "field 'toggleButtonIAmMan'", ToggleButton.class);
        iAmManButton = view;
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // current one, so rapid taps run the handler only once. The View passed on is the clicked
        // view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View unused) {
                fragment.onRadioButtonIAmManClick(unused);
            }
        });
        view = Utils.findRequiredView(source, R.id.togglebutton_profile_info_i_am_woman, "field 'toggleButtonIAmWoman' and method 'onRadioButtonIAmWomanClick'");
        fragment.toggleButtonIAmWoman = Utils.castView(view, R.id.togglebutton_profile_info_i_am_woman, "field 'toggleButtonIAmWoman'", ToggleButton.class);
        iAmWomanButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View unused) {
                fragment.onRadioButtonIAmWomanClick(unused);
            }
        });
        // The handler is called as a plain Java method, so its name here must match the fragment's
        // method exactly.
        view = Utils.findRequiredView(source, R.id.togglebutton_profile_info_sex_man, "field 'toggleButtonSexMan' and method 'onRadionButtonSearchManClick'");
        fragment.toggleButtonSexMan = Utils.castView(view, R.id.togglebutton_profile_info_sex_man, "field 'toggleButtonSexMan'", ToggleButton.class);
        sexManButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View unused) {
                fragment.onRadionButtonSearchManClick(unused);
            }
        });
        view = Utils.findRequiredView(source, R.id.togglebutton_profile_info_sex_woman, "field 'toggleButtonSexWoman' and method 'onRadioButtonSearchWomanClick'");
        fragment.toggleButtonSexWoman = Utils.castView(view, R.id.togglebutton_profile_info_sex_woman, "field 'toggleButtonSexWoman'", ToggleButton.class);
        sexWomanButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View unused) {
                fragment.onRadioButtonSearchWomanClick(unused);
            }
        });
        view = Utils.findRequiredView(source, R.id.togglebutton_profile_info_fragment_schedule_regular, "field 'toggleButtonScheduleRegular' and method 'onRadioButtonScheduleRegularClick'");
        fragment.toggleButtonScheduleRegular = Utils.castView(view, R.id.togglebutton_profile_info_fragment_schedule_regular, "field 'toggleButtonScheduleRegular'", ToggleButton.class);
        scheduleRegularButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View unused) {
                fragment.onRadioButtonScheduleRegularClick(unused);
            }
        });
        view = Utils.findRequiredView(source, R.id.togglebutton_profile_info_fragment_schedule_atypical, "field 'toggleButtonScheduleAtypical' and method 'onRadioButtonScheduleAtypicalClick'");
        fragment.toggleButtonScheduleAtypical = Utils.castView(view, R.id.togglebutton_profile_info_fragment_schedule_atypical, "field 'toggleButtonScheduleAtypical'", ToggleButton.class);
        scheduleAtypicalButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View unused) {
                fragment.onRadioButtonScheduleAtypicalClick(unused);
            }
        });
        // These views get no click listener here; only their references are stored, and any
        // behaviour is left to the fragment.
        fragment.syCheckButtonSerious = Utils.findRequiredViewAsType(source, R.id.sycheckbutton_profile_info_serious, "field 'syCheckButtonSerious'", SYCheckButton.class);
        fragment.syCheckButtonVisibility = Utils.findRequiredViewAsType(source, R.id.sycheckbutton_profile_info_visibility, "field 'syCheckButtonVisibility'", SYCheckButton.class);
        fragment.syBaseLineSelectorViewSex = Utils.findRequiredViewAsType(source, R.id.sybaselineselectorview_profile_info_fragment_sex, "field 'syBaseLineSelectorViewSex'", SYBaseLineSelectorView.class);
        // viewSex is kept as a plain View with no cast, so any view type with this id is accepted.
        fragment.viewSex = Utils.findRequiredView(source, R.id.view_profile_info_fragment_sex, "field 'viewSex'");
        // The ole entry is a LinearLayout acting as a button; it is both a field and a click
        // target.
        view = Utils.findRequiredView(source, R.id.syarrowbutton_profile_info_fragment_ole, "field 'goToOleFragmentButton' and method 'goToOleMode'");
        fragment.goToOleFragmentButton = Utils.castView(view, R.id.syarrowbutton_profile_info_fragment_ole, "field 'goToOleFragmentButton'", LinearLayout.class);
        oleButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View unused) {
                fragment.goToOleMode(unused);
            }
        });
        // The birthday, interest and family state buttons are click targets only. No fragment
        // field receives them, so the private field here is the only reference kept.
        view = Utils.findRequiredView(source, R.id.sybutton_profile_info_change_birthday, "method 'onChangeBirthdayButtonClick'");
        birthdayButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View unused) {
                fragment.onChangeBirthdayButtonClick(unused);
            }
        });
        view = Utils.findRequiredView(source, R.id.syarrowbutton_profile_info_fragment_interest, "method 'onInterestButtonClick'");
        interestButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View unused) {
                fragment.onInterestButtonClick(unused);
            }
        });
        view = Utils.findRequiredView(source, R.id.syarrowbutton_profile_info_fragment_family_state, "method 'onFamilyStateButtonClick'");
        familyStateButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View unused) {
                fragment.onFamilyStateButtonClick(unused);
            }
        });
    }

    /**
     * Clears the fragment's view fields and detaches every listener the constructor installed. A
     * second call throws IllegalStateException, because this.fragment is nulled on the first call
     * and checked on entry.
     */
    public void unbind() {
        ProfileInfoFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the rest, so the bindings count as cleared even if a later step throws.
        this.fragment = null;
        fragment.layoutReferencedBy = null;
        fragment.syDoubleLineEditTextViewReferencedBy = null;
        fragment.syDoubleLineTextViewBirthday = null;
        fragment.syDoubleLineEditTextViewFirstName = null;
        fragment.syDoubleLineEditTextViewDescription = null;
        fragment.toggleButtonIAmMan = null;
        fragment.toggleButtonIAmWoman = null;
        fragment.toggleButtonSexMan = null;
        fragment.toggleButtonSexWoman = null;
        fragment.toggleButtonScheduleRegular = null;
        fragment.toggleButtonScheduleAtypical = null;
        fragment.syCheckButtonSerious = null;
        fragment.syCheckButtonVisibility = null;
        fragment.syBaseLineSelectorViewSex = null;
        fragment.viewSex = null;
        fragment.goToOleFragmentButton = null;
        // Removing the listener drops the anonymous listener object, which captured the fragment,
        // so the view stops referencing the fragment.
        iAmManButton.setOnClickListener(null);
        iAmManButton = null;
        iAmWomanButton.setOnClickListener(null);
        iAmWomanButton = null;
        sexManButton.setOnClickListener(null);
        sexManButton = null;
        sexWomanButton.setOnClickListener(null);
        sexWomanButton = null;
        scheduleRegularButton.setOnClickListener(null);
        scheduleRegularButton = null;
        scheduleAtypicalButton.setOnClickListener(null);
        scheduleAtypicalButton = null;
        oleButton.setOnClickListener(null);
        oleButton = null;
        birthdayButton.setOnClickListener(null);
        birthdayButton = null;
        interestButton.setOnClickListener(null);
        interestButton = null;
        familyStateButton.setOnClickListener(null);
        familyStateButton = null;
    }
}
