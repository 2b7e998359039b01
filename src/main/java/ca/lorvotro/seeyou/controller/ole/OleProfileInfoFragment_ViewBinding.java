/*
 * Connects OleProfileInfoFragment to its layout for ButterKnife. The constructor looks up each
 * annotated view by id in source and stores it in the matching fragment field. It also puts click
 * listeners on five buttons that call the fragment's handler methods. unbind reverses all of this
 * by clearing the fields and removing the listeners, and it may run only once per binding.
 */
package ca.lorvotro.seeyou.controller.ole;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ca.lorvotro.seeyou.controller.view.SYCheckButton;
import ca.lorvotro.seeyou.controller.view.SYDoubleLineEditTextView;
import ca.lorvotro.seeyou.controller.view.SYDoubleLineTextView;

import com.goseeyou.R;

public class OleProfileInfoFragment_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind; a null value marks the binding as already released.
	 */
	private OleProfileInfoFragment target;

	/**
	 * These click views are kept only so unbind can remove their listeners.
	 */
	private View viewChangeBirthday;
	private View viewIAm;
	private View viewInterestedBy;
	private View viewInterest;
	private View viewFamilyState;

	public OleProfileInfoFragment_ViewBinding(final OleProfileInfoFragment target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws IllegalStateException when the id is missing from source
		// or the view has another type; the description string names the field in that message.
		target.layoutReferencedBy = Utils.findRequiredViewAsType(source, R.id.layout_profile_info_add_reference_number, "field 'layoutReferencedBy'", LinearLayout.class);
		target.syDoubleLineEditTextViewReferencedBy = Utils.findRequiredViewAsType(source, R.id.sydoublelineedittextview_profile_info_add_reference_number, "field 'syDoubleLineEditTextViewReferencedBy'", SYDoubleLineEditTextView.class);
		target.syDoubleLineTextViewBirthday = Utils.findRequiredViewAsType(source, R.id.sydoublelinetextview_profile_info_change_birthday, "field 'syDoubleLineTextViewBirthday'", SYDoubleLineTextView.class);
		target.syDoubleLineEditTextViewFirstName = Utils.findRequiredViewAsType(source, R.id.sydoublelineedittextview_profile_info_change_name, "field 'syDoubleLineEditTextViewFirstName'", SYDoubleLineEditTextView.class);
		target.syDoubleLineEditTextViewDescription = Utils.findRequiredViewAsType(source, R.id.sydoublelineedittextview_profile_info_description, "field 'syDoubleLineEditTextViewDescription'", SYDoubleLineEditTextView.class);
		target.syCheckButtonSerious = Utils.findRequiredViewAsType(source, R.id.sycheckbutton_profile_info_serious, "field 'syCheckButtonSerious'", SYCheckButton.class);
		target.syCheckButtonVisibility = Utils.findRequiredViewAsType(source, R.id.sycheckbutton_profile_info_visibility, "field 'syCheckButtonVisibility'", SYCheckButton.class);
		target.viewSex = Utils.findRequiredView(source, R.id.view_profile_info_fragment_sex, "field 'viewSex'");
		target.iAmLineTextView = Utils.findRequiredViewAsType(source, R.id.sydoublelinetextview_profile_info_fragment_i_am, "field 'iAmLineTextView'", SYDoubleLineTextView.class);
		target.intersetedByLineTextView = Utils.findRequiredViewAsType(source, R.id.sydoublelinetextview_profile_info_fragment_interest_by, "field 'intersetedByLineTextView'", SYDoubleLineTextView.class);
		// Each button lookup reuses the local view, keeps it in its field, and attaches a
		// DebouncingOnClickListener that filters rapid repeat clicks before calling the fragment
		// handler.
		view = Utils.findRequiredView(source, R.id.sybutton_profile_info_change_birthday, "method 'onChangeBirthdayButtonClick'");
		viewChangeBirthday = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onChangeBirthdayButtonClick(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.syarrowbutton_profile_info_fragment_i_am, "method 'onIAmButtonClick'");
		viewIAm = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onIAmButtonClick(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.syarrowbutton_profile_info_fragment_interest_by, "method 'onIAmInterestedByButtonClick'");
		viewInterestedBy = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onIAmInterestedByButtonClick(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.syarrowbutton_profile_info_fragment_interest, "method 'onInterestButtonClick'");
		viewInterest = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onInterestButtonClick(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.syarrowbutton_profile_info_fragment_family_state, "method 'onFamilyStateButtonClick'");
		viewFamilyState = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onFamilyStateButtonClick(clickedView);
			}
		});
	}

	@Override
	public void unbind() {
		OleProfileInfoFragment target = this.target;
		// A second call throws instead of working on fields that are already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Once these fields are null, the fragment's null checks on its views skip any refresh
		// that runs after unbind.
		target.layoutReferencedBy = null;
		target.syDoubleLineEditTextViewReferencedBy = null;
		target.syDoubleLineTextViewBirthday = null;
		target.syDoubleLineEditTextViewFirstName = null;
		target.syDoubleLineEditTextViewDescription = null;
		target.syCheckButtonSerious = null;
		target.syCheckButtonVisibility = null;
		target.viewSex = null;
		target.iAmLineTextView = null;
		target.intersetedByLineTextView = null;

		// Removing the listeners stops these views from holding on to the fragment through the
		// anonymous click handlers.
		viewChangeBirthday.setOnClickListener(null);
		viewChangeBirthday = null;
		viewIAm.setOnClickListener(null);
		viewIAm = null;
		viewInterestedBy.setOnClickListener(null);
		viewInterestedBy = null;
		viewInterest.setOnClickListener(null);
		viewInterest = null;
		viewFamilyState.setOnClickListener(null);
		viewFamilyState = null;
	}
}
