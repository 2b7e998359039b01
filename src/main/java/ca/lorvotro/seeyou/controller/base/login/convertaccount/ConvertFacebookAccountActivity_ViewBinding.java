/*
 * Fills the activity's three toolbar title fields from string resources. Nothing else is bound, so
 * there are no views or listeners for unbind to release.
 */
package ca.lorvotro.seeyou.controller.base.login.convertaccount;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.goseeyou.R;

public class ConvertFacebookAccountActivity_ViewBinding implements Unbinder {

    @Deprecated
    public ConvertFacebookAccountActivity_ViewBinding(ConvertFacebookAccountActivity target,
                                                      View source) {
        // Only the view's context is needed, because every binding here is a string read from
        // resources.
        this(target, source.getContext());
    }

    public ConvertFacebookAccountActivity_ViewBinding(ConvertFacebookAccountActivity target,
                                                      Context context) {
        Resources res = context.getResources();
        target.resourceConvertFacebookAccountTitle = res.getString(R.string.convert_facebook_account_title);
        target.resourceConfirmCodeTitle = res.getString(R.string.confirm_new_code_title);
        target.resourceNewPasswordTitle = res.getString(R.string.new_password_title);
    }

    /**
     * Left empty because string fields hold no views or listeners to clear.
     */
    @Override
    public void unbind() {

    }
}
