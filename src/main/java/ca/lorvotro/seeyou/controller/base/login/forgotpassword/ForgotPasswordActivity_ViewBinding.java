/*
 * Loads the three toolbar titles, one for each step of the forgot-password flow, from the
 * resources of a given context; since only strings are set, unbind has nothing to release.
 */
package ca.lorvotro.seeyou.controller.base.login.forgotpassword;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.goseeyou.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder
{
	/**
	 * Delegates using the context of the given view.
	 */
	@Deprecated
	public ForgotPasswordActivity_ViewBinding( ForgotPasswordActivity target, View source )
	{
		this( target, source.getContext() );
	}

	public ForgotPasswordActivity_ViewBinding( ForgotPasswordActivity target, Context context )
	{
		Resources res = context.getResources();

		target.resourceForgotPasswordTitle = res.getString( R.string.forgot_password_title );
		target.resourceConfirmCodeTitle = res.getString( R.string.confirm_new_code_title );
		target.resourceNewPasswordTitle = res.getString( R.string.new_password_title );
	}

	@Override
	public void unbind()
	{
	}
}
