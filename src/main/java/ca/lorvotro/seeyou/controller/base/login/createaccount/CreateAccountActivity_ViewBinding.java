/*
 * Fills the activity's two fragment title strings from the resources of a given context; only
 * strings are set, so unbind has nothing to release.
 */
package ca.lorvotro.seeyou.controller.base.login.createaccount;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.goseeyou.R;

public class CreateAccountActivity_ViewBinding implements Unbinder
{
	/**
	 * Kept for callers that hold a view; it delegates using that view's context.
	 */
	@Deprecated
	public CreateAccountActivity_ViewBinding( CreateAccountActivity target, View source )
	{
		this( target, source.getContext() );
	}

	public CreateAccountActivity_ViewBinding( CreateAccountActivity target, Context context )
	{
		Resources res = context.getResources();

		target.resourceCreateAccountFragmentTitle = res.getString( R.string.create_account_title );
		target.resourceConfirmIdentityFragmentTitle = res.getString( R.string.confirm_account_title );
	}

	@Override
	public void unbind()
	{
	}
}
