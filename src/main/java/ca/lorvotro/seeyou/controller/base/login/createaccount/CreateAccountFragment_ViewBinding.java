/*
 * Connects CreateAccountFragment to its inflated layout: it looks up the header and the four edit
 * texts, routes send-button clicks to onSendClick and loads the two error strings. unbind reverses
 * the view work and may be called only once per binding.
 */
package ca.lorvotro.seeyou.controller.base.login.createaccount;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ca.lorvotro.seeyou.controller.view.SYHeaderLinearLayout;

import com.goseeyou.R;

public class CreateAccountFragment_ViewBinding implements Unbinder
{
	/**
	 * Held so unbind can clear the fragment's fields; it is set to null on the first unbind.
	 */
	private CreateAccountFragment target;

	/**
	 * Kept only so its click listener can be removed in unbind.
	 */
	private View viewSend;

	public CreateAccountFragment_ViewBinding( final CreateAccountFragment target, View source )
	{
		this.target = target;

		// Throws if the id is missing from the layout or the view has another type, so a layout
		// change shows up as a crash at bind time.
		target.syHeaderLinearLayout = Utils.findRequiredViewAsType( source, R.id.syheaderlinearlayout_create_account, "field 'syHeaderLinearLayout'", SYHeaderLinearLayout.class );
		target.editTextFirstName = Utils.findRequiredViewAsType( source, R.id.edittext_fragment_create_account_firstname, "field 'editTextFirstName'", EditText.class );
		target.editTextLastName = Utils.findRequiredViewAsType( source, R.id.edittext_fragment_create_account_lastname, "field 'editTextLastName'", EditText.class );
		target.editTextEmail = Utils.findRequiredViewAsType( source, R.id.edittext_fragment_create_account_email, "field 'editTextEmail'", EditText.class );
		target.editTextPassword = Utils.findRequiredViewAsType( source, R.id.edittext_fragment_create_account_password, "field 'editTextPassword'", EditText.class );
		View view;
		view = Utils.findRequiredView( source, R.id.sybutton_fragment_create_account_send, "method 'onSendClick'" );
		viewSend = view;
		// The debouncing listener drops a second click that arrives before the first has been
		// handled, which helps against double submits.
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( View p0 )
			{
				target.onSendClick();
			}
		} );

		Resources res = source.getContext().getResources();

		target.resourceErrorNotEmpty = res.getString( R.string.create_account_error_not_empty_field );
		target.resourceError = res.getString( R.string.general_error );
	}

	@Override
	public void unbind()
	{
		CreateAccountFragment target = this.target;
		// A second unbind is an error rather than a no-op.
		if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
		this.target = null;

		target.syHeaderLinearLayout = null;
		target.editTextFirstName = null;
		target.editTextLastName = null;
		target.editTextEmail = null;
		// The string fields are left as they are; only the view references and the click listener
		// are released.
		target.editTextPassword = null;

		viewSend.setOnClickListener( null );
		viewSend = null;
	}
}
