/*
 * Handles the promotion validation reply for OlePurchaseActivity. Only HTTP 200 or 201 with a body
 * counts as accepted: the error label is hidden, and migrateToOle is started with a
 * ProfileFetchCallback that carries the reply's title and message. Any other status, or a network
 * failure, shows the error label.
 */
package ca.lorvotro.seeyou.controller.ole;

import android.view.View;

import ca.lorvotro.seeyou.center.api.ApiClient;
import ca.lorvotro.seeyou.center.api.ApiService;
import ca.lorvotro.seeyou.model.purchase.PurchaseMessage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PromoCodeCallback implements Callback<ApiService.ApiResponse<PurchaseMessage>> {
    final OlePurchaseActivity activity;

    PromoCodeCallback(OlePurchaseActivity olePurchaseActivity) {
        this.activity = olePurchaseActivity;
    }

    @Override
    public void onFailure(Call<ApiService.ApiResponse<PurchaseMessage>> call, Throwable t) {

        activity.promoCodeErrorTextView.setVisibility(View.VISIBLE);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(Call<ApiService.ApiResponse<PurchaseMessage>> call, Response<ApiService.ApiResponse<PurchaseMessage>> response) {
        // The loading dialog is closed before the migration starts, so it is not shown during
        // migrateToOle or the profile reload.
        activity.dismissLoadingDialog();
        if (response.code() == 200 || response.code() == 201) {
            // An accepted status with no body leaves the screen unchanged.
            if (response != null && response.body() != null) {
                String title = response.body().content.getTitle();
                String message = response.body().content.getMessage();

                activity.promoCodeErrorTextView.setVisibility(View.GONE);

                ApiClient.getApiService()
                        .migrateToOle()
                        .enqueue(new ProfileFetchCallback(this, title, message));
            }

        } else {
            activity.promoCodeErrorTextView.setVisibility(View.VISIBLE);
        }
    }
}
