/*
 * Second step of the promo-code path. It receives the migrateToOle reply and carries the promo
 * reply's title and message forward to ResultCallback. A network failure closes the activity
 * without a result. Any HTTP response, whether successful or not, goes on to reload profiles.
 */
package ca.lorvotro.seeyou.controller.ole;

import ca.lorvotro.seeyou.center.ProfileCenter;
import ca.lorvotro.seeyou.center.api.ApiService;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProfileFetchCallback implements Callback<ApiService.ApiResponse<ProfileSerializer>> {
    /**
     * The activity is reached through this reference. The title and message are displayed later by
     * ResultCallback.
     */
    final PromoCodeCallback promoCodeCallback;
    final String title;
    final String message;

    ProfileFetchCallback(PromoCodeCallback promoCodeCallback, String title, String message) {
        this.promoCodeCallback = promoCodeCallback;
        this.title = title;
        this.message = message;
    }

    @Override
    public void onFailure(Call<ApiService.ApiResponse<ProfileSerializer>> call, Throwable t) {
        promoCodeCallback.activity.dismissLoadingDialog();
        promoCodeCallback.activity.finish();
    }

    @Override
    public void onResponse(Call<ApiService.ApiResponse<ProfileSerializer>> call, Response<ApiService.ApiResponse<ProfileSerializer>> response) {
        ProfileCenter.fetchProfiles(new ResultCallback(this));
    }
}
