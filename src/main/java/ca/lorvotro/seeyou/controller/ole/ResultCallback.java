/*
 * Last step of the promo-code path, reporting the outcome of the profile reload. Whether the
 * reload succeeds or fails, an alert shows the title and message from the promotion reply.
 * Pressing its button sets RESULT_OK, closes the loading dialog and finishes the activity, which
 * is reached through the ProfileFetchCallback and PromoCodeCallback chain.
 */
package ca.lorvotro.seeyou.controller.ole;

import android.app.Activity;
import android.content.DialogInterface;

import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiService;

class ResultCallback extends ApiCallback<Object> {
    final ProfileFetchCallback profileFetchCallback;

    ResultCallback(ProfileFetchCallback profileFetchCallback) {
        this.profileFetchCallback = profileFetchCallback;
    }

    /**
     * Both button handlers run the same steps. setResult comes before finish so the caller
     * receives RESULT_OK.
     */
    private void finishWithResult(DialogInterface dialogInterface, int i) {
        profileFetchCallback.promoCodeCallback.activity.setResult(Activity.RESULT_OK);
        profileFetchCallback.promoCodeCallback.activity.dismissLoadingDialog();
        profileFetchCallback.promoCodeCallback.activity.finish();
    }

    private void finishWithResultAfterUpdate(DialogInterface dialogInterface, int i) {
        profileFetchCallback.promoCodeCallback.activity.setResult(Activity.RESULT_OK);
        profileFetchCallback.promoCodeCallback.activity.dismissLoadingDialog();
        profileFetchCallback.promoCodeCallback.activity.finish();
    }

    @Override
    public void onError(String s, Integer integer, ApiService.ErrorInfo errorInfo) {
        profileFetchCallback.promoCodeCallback.activity.showAlertWithAction(
                profileFetchCallback.title,
                profileFetchCallback.message,
                (dialog, which) -> finishWithResult(dialog, which));
    }

    @Override
    public void onSuccess(Object o, Integer integer) {
        profileFetchCallback.promoCodeCallback.activity.showAlertWithAction(
                profileFetchCallback.title,
                profileFetchCallback.message,
                (dialog, which) -> finishWithResultAfterUpdate(dialog, which));
    }
}
