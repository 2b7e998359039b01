/*
 * A full-screen dialog fragment shown for the regular update. Creating its view sets the viewer
 * purchased preference to true, then binds two buttons: continue closes the dialog, and see offers
 * opens RegularPurchaseActivity before closing.
 */
package ca.lorvotro.seeyou.controller.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.lorvotro.seeyou.center.AppPreferences;
import ca.lorvotro.seeyou.controller.regular.RegularPurchaseActivity;

import com.goseeyou.R;

public class SYGrandfatheredRegularUpdateView  extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog and its view are built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.layout_app_update, container, false);

        // Runs each time the view is created, including after recreation.
        AppPreferences.setViewerPurchased(true);

        // Attaches the click handlers through the generated binding.
        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick(R.id.app_update_continue)
    public void onClickContinue(View view) {
        dismiss();
    }

    @OnClick(R.id.app_update_cta)
    public void onClickSeeOffers(View view) {
        // A detached fragment has no activity; the dialog then stays open.
        if (getActivity() == null) return;

        Intent intent = new Intent(getActivity(), RegularPurchaseActivity.class);
        getActivity().startActivity(intent);
        dismiss();
    }
}
