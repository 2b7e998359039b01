/*
 * Shows a full-screen explanation dialog with two buttons: one dismisses it, the other starts a
 * migration request through `migrateToOle`. If the current profile exists and `isAcknowledged` is
 * true, a non-cancelable caution alert must be confirmed before the request is sent; otherwise the
 * request goes out at once. A network failure or an HTTP 402 reply opens `OlePurchaseActivity`
 * from the host activity and then dismisses this dialog, while any other reply only dismisses it.
 * ButterKnife wires the button handlers in `onCreateView`, and `onStart` stretches the dialog
 * window to the full screen.
 */
package ca.lorvotro.seeyou.controller.ole;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.lorvotro.seeyou.center.api.ApiClient;
import ca.lorvotro.seeyou.center.ProfileCenter;
import ca.lorvotro.seeyou.center.api.ApiService;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;

import com.goseeyou.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OleModeExplicationDialogFragment extends DialogFragment {

    /**
     * Sends the user to the migration request, adding a confirmation step for acknowledged
     * profiles; both branches handle the reply in the same way.
     */
    private void showPurchaseDialog() {
        // The profile is read twice, so a null profile or `isAcknowledged` being false skips the
        // alert and falls through to the direct request in the else branch.
        if(ProfileCenter.getCurrentProfile() != null && ProfileCenter.getCurrentProfile().isAcknowledged) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
            dialogBuilder.setTitle(null)
                    .setCancelable(false)
                    .setMessage(getResources().getString(R.string.ole_mode_choice_ole_caution))
                    .setPositiveButton(getResources().getString(R.string.edit_created_partner_profile_continue), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The request runs asynchronously, so the alert is already closed and
                            // this fragment may be detached by the time a callback runs.
                            ApiClient.getApiService().migrateToOle().enqueue(new Callback<ApiService.ApiResponse<ProfileSerializer>>() {
                                @Override
                                public void onFailure(Call<ApiService.ApiResponse<ProfileSerializer>> call, Throwable t) {
                                    // When the fragment has no activity, the callback returns
                                    // without starting the purchase screen and without dismissing.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    Intent purchaseIntent = new Intent(getActivity(), OlePurchaseActivity.class);
                                    // The activity, not this fragment, starts the purchase screen,
                                    // so request code 10000 comes back to the host activity's
                                    // `onActivityResult`.
                                    getActivity().startActivityForResult(purchaseIntent, 10000);
                                    dismiss();
                                }

                                @Override
                                public void onResponse(Call<ApiService.ApiResponse<ProfileSerializer>> call, Response<ApiService.ApiResponse<ProfileSerializer>> response) {
                                    // Only 402 (Payment Required) leads to the purchase screen;
                                    // every other status, success or error alike, simply closes
                                    // the dialog.
                                    if (response.code() == 402) {
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        Intent purchaseIntent = new Intent(getActivity(), OlePurchaseActivity.class);
                                        getActivity().startActivityForResult(purchaseIntent, 10000);
                                        dismiss();
                                    } else {
                                        dismiss();
                                    }
                                }
                            });
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.general_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismiss();
                        }
                    });

            AlertDialog dialog = dialogBuilder.create();
            dialog.show();
        } else {
            // Same reply handling as the confirmed path above, without the caution alert.
            ApiClient.getApiService().migrateToOle().enqueue(new Callback<ApiService.ApiResponse<ProfileSerializer>>() {
                @Override
                public void onFailure(Call<ApiService.ApiResponse<ProfileSerializer>> call, Throwable t) {
                    if (getActivity() == null) {
                        return;
                    }
                    Intent purchaseIntent = new Intent(getActivity(), OlePurchaseActivity.class);
                    getActivity().startActivityForResult(purchaseIntent, 10000);
                    dismiss();
                }

                @Override
                public void onResponse(Call<ApiService.ApiResponse<ProfileSerializer>> call, Response<ApiService.ApiResponse<ProfileSerializer>> response) {
                    if (response.code() == 402) {
                        if (getActivity() == null) {
                            return;
                        }
                        Intent purchaseIntent = new Intent(getActivity(), OlePurchaseActivity.class);
                        getActivity().startActivityForResult(purchaseIntent, 10000);
                        dismiss();
                    } else {
                        dismiss();
                    }
                }
            });
        }
    }

    /**
     * Bound through ButterKnife to the detail button in the inflated layout.
     */
    @OnClick(R.id.button_new_package_diamond_dialog_fragment_detail)
    public void onClickDetailButton(View v) {
        showPurchaseDialog();
    }

    /**
     * The ignore button closes the dialog without calling the server.
     */
    @OnClick(R.id.button_new_package_diamond_dialog_fragment_ignore)
    public void onClickIgnoreButton(View v) {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the full-screen dialog style; it must be set in `onCreate`, before the dialog is
        // built.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_ole_mode_explication, container, false);
        // Binding attaches the `@OnClick` handlers to the buttons of this inflated view; without
        // it, neither button reacts.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null)
        {
            // Sized in `onStart` because the dialog's window exists only once the dialog is being
            // shown; both dimensions fill the parent.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        }
    }
}
