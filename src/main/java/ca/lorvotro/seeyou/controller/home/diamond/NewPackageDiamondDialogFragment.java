/*
 * Shows a full-screen dialog whose two buttons are bound by ButterKnife once the layout is
 * inflated. The detail button first starts the diamond purchase activity and then dismisses the
 * dialog. The ignore button only dismisses it.
 */
package ca.lorvotro.seeyou.controller.home.diamond;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.goseeyou.R;

/**
 * Tells a grandfathered regular member about the new diamond package: details open the diamond
 * purchase screen, ignore closes the dialog.
 */
public class NewPackageDiamondDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here in onCreate, before the dialog is built, or the full-screen
        // theme is not applied.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_new_package_diamond, container, false);
        // Binding hooks the two @OnClick methods below to buttons in this inflated view; without
        // it neither button responds.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.button_new_package_diamond_dialog_fragment_detail)
    public void onClickDetailButton(View view) {
        // A detached fragment has no activity to build the Intent from, so the click does nothing
        // and the dialog stays open.
        if (getActivity() == null) return;
        startActivity(new Intent(getActivity(), DiamondPurchaseActivity.class));
        dismiss();
    }

    @OnClick(R.id.button_new_package_diamond_dialog_fragment_ignore)
    public void onClickIgnoreButton(View view) {
        dismiss();
    }
}
