/*
 * Binds EnterEmailFragment to its layout: finds the email field, routes send-code clicks through a
 * debouncing listener to onSendCodeClick and loads the general error string.
 */
package ca.lorvotro.seeyou.controller.base.login.forgotpassword;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class EnterEmailFragment_ViewBinding implements Unbinder
{
	private EnterEmailFragment target;

	/**
	 * Kept so that unbind can remove its click listener.
	 */
	private View viewSendCode;

	public EnterEmailFragment_ViewBinding( final EnterEmailFragment target, View source )
	{
		this.target = target;

		// A missing or mistyped view in the layout throws here, at bind time.
		target.editTextEmail = Utils.findRequiredViewAsType( source, R.id.edittext_enter_email_fragment, "field 'editTextEmail'", EditText.class );
		View view;
		view = Utils.findRequiredView( source, R.id.sybutton_enter_email_fragment_send_code, "method 'onSendCodeClick'" );
		viewSendCode = view;
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( View p0 )
			{
				target.onSendCodeClick();
			}
		} );

		Resources res = source.getContext().getResources();

		target.resourceError = res.getString( R.string.general_error );
	}

	@Override
	public void unbind()
	{
		EnterEmailFragment target = this.target;
		// Unbinding twice throws instead of silently doing nothing; the error string is left in
		// place.
		if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
		this.target = null;

		target.editTextEmail = null;

		viewSendCode.setOnClickListener( null );
		viewSendCode = null;
	}
}
