/*
 * Full-screen dialog that offers two ways to continue, with an Ole profile or a regular one, plus
 * a sign-out button shown only when a login token is stored. Each button forwards to the Listener
 * given to setListener, and sign-out clears the stored login first. The sign-out button's
 * visibility is read again on every onStart.
 */
package ca.lorvotro.seeyou.controller.ole;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.lorvotro.seeyou.center.AppPreferences;

import com.goseeyou.R;

public class ChooseOleRegularProfileDialogFragment extends DialogFragment {

	//--------------------------------------
	// region Listener
	//--------------------------------------

	public interface Listener {
		void onOleSelected();
		void onSignedOut();
		void onRegularSelected();
	}

	//--------------------------------------
	// endregion
	//--------------------------------------

	ChooseOleRegularProfileDialogFragment.Listener listener;
	@BindView(R.id.signout_button)
	Button signoutButton;

	public void setListener(ChooseOleRegularProfileDialogFragment.Listener listener) {
		this.listener = listener;
	}

	/**
	 * Needs signoutButton to be bound, so it only works after onCreateView.
	 */
	public void updateSignoutVisibility() {
		if (AppPreferences.hasToken()) {
			signoutButton.setVisibility(View.VISIBLE);
		} else {
			signoutButton.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.continue_ole_button_choose_ole_regular_profile)
	public void onClickOleButton(View view) {
		// With no listener set, a click does nothing.
		if (listener != null) {
			listener.onOleSelected();
		}
	}

	@OnClick(R.id.continue_regular_button_choose_ole_regular_profile)
	public void onClickRegularButton(View view) {
		if (listener != null) {
			listener.onRegularSelected();
		}
	}

	@OnClick(R.id.signout_button)
	public void onClickSignoutButton(View view) {
		// Logout runs before the listener is told, so onSignedOut sees the stored login already
		// cleared.
		AppPreferences.logout();
		if (listener != null) {
			listener.onSignedOut();
		}
	}

	//--------------------------------------
	// region DialogFragment
	//--------------------------------------

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Style 0 is DialogFragment.STYLE_NORMAL, paired with the app's full-screen theme.
		this.setStyle(0, R.style.FullScreenDialogStyle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.dialog_fragment_choose_ole_regular_profile, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog != null) {
			// Sets the dialog window to match its parent in both width and height.
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// Called here so that a sign-in or sign-out made while the dialog was hidden shows when it
		// returns.
		updateSignoutVisibility();
	}

	//--------------------------------------
	// endregion
	//--------------------------------------
}
