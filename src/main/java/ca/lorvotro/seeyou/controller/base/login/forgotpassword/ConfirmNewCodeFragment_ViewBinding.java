/*
 * Binds ConfirmNewCodeFragment to its layout: the code edit text, click handlers for the resend
 * link and the confirm button, and the general error string. unbind clears the edit text and both
 * listeners, and throws if called twice.
 */
package ca.lorvotro.seeyou.controller.base.login.forgotpassword;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goseeyou.R;

public class ConfirmNewCodeFragment_ViewBinding implements Unbinder
{
	private ConfirmNewCodeFragment target;

	/**
	 * Both clickable views are kept so their listeners can be removed in unbind.
	 */
	private View viewResendCode;
	private View viewConfirm;

	public ConfirmNewCodeFragment_ViewBinding( final ConfirmNewCodeFragment target, View source )
	{
		this.target = target;

		target.editTextNewCode = Utils.findRequiredViewAsType( source, R.id.edittext_confirm_new_code_fragment, "field 'editTextNewCode'", EditText.class );
		View view;
		// Each click goes through a debouncing listener, which drops a repeat click that arrives
		// before the first has been handled.
		view = Utils.findRequiredView( source, R.id.textview_confirm_new_code_fragment_resend_code, "method 'onResendClick'" );
		viewResendCode = view;
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( View p0 )
			{
				target.onResendClick();
			}
		} );
		view = Utils.findRequiredView( source, R.id.sybutton_confirm_new_code_fragment_confirm, "method 'onConfirmNewCode'" );
		viewConfirm = view;
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( View p0 )
			{
				target.onConfirmNewCode();
			}
		} );

		Resources res = source.getContext().getResources();

		// Only the error string is loaded here; the fragment reads its other text with getString
		// at the moment it shows it.
		target.resourceError = res.getString( R.string.general_error );
	}

	@Override
	public void unbind()
	{
		ConfirmNewCodeFragment target = this.target;
		if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
		this.target = null;

		target.editTextNewCode = null;

		viewResendCode.setOnClickListener( null );
		viewResendCode = null;
		viewConfirm.setOnClickListener( null );
		viewConfirm = null;
	}
}
