/*
 * Runs the forgot-password flow in a single fragment container, swapping in email entry, code
 * confirmation and new password screens in that order. Each step reports back through a listener
 * interface, and this activity then sets the toolbar title and replaces the fragment. The email
 * from the first step is kept and saved across recreation for the last step. When the new password
 * is accepted, the returned token marks the user connected and the activity closes.
 */
package ca.lorvotro.seeyou.controller.base.login.forgotpassword;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindString;
import butterknife.ButterKnife;

import ca.lorvotro.seeyou.center.AppPreferences;
import ca.lorvotro.seeyou.controller.base.BaseActivity;
import ca.lorvotro.seeyou.model.auth.TokenResponse;

import com.goseeyou.R;

public class ForgotPasswordActivity extends BaseActivity implements EnterEmailFragment.EmailSubmittedListener, ConfirmNewCodeFragment.CodeConfirmedListener, NewPasswordFragment.ResultListener
{
	@BindString( R.string.forgot_password_title )
	String resourceForgotPasswordTitle;
	@BindString( R.string.confirm_new_code_title )
	String resourceConfirmCodeTitle;
	@BindString( R.string.new_password_title )
	String resourceNewPasswordTitle;

	/**
	 * Set by onEmailSubmitted and restored from the saved state; it is still null if the activity
	 * was recreated before the first step finished.
	 */
	private String email;

	private void logDebug( String msg )
	{
		Log.wtf( "seeyou", "Forgot Password Activity: " + msg );
	}

	@Override
	public void onEmailSubmitted( String email )
	{
		this.email = email;
		setToolbarTitle( resourceConfirmCodeTitle );

		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// False makes ConfirmNewCodeFragment resend through the forgot-password endpoint rather
		// than through account conversion.
		fragmentTransaction.replace( R.id.framelayout_forgot_password_fragment_holder, ConfirmNewCodeFragment.newInstance( this.email, false ) );
		// commitAllowingStateLoss lets the swap go through even after the state has been saved, at
		// the cost of losing the swap if the activity is then restored.
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public void onResult( TokenResponse tokenResponse )
	{
		logDebug( "password modified" );
		AppPreferences.setConnected( tokenResponse );
		finish();
	}

	@Override
	public void onCodeConfirmed( String code )
	{
		setToolbarTitle( resourceNewPasswordTitle );

		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

		fragmentTransaction.replace( R.id.framelayout_forgot_password_fragment_holder, NewPasswordFragment.newInstance( code, email ) );
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		setContentView( R.layout.activity_forgot_password );
		ButterKnife.bind( this );

		setToolbarTitle( resourceForgotPasswordTitle );

		if( savedInstanceState != null )
		{
			email = savedInstanceState.getString( "email" );
			// On recreation the fragment manager restores the current step by itself, so returning
			// here keeps it from being replaced by a fresh email screen.
			return;
		}

		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace( R.id.framelayout_forgot_password_fragment_holder, new EnterEmailFragment() );
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	protected void onSaveInstanceState( Bundle outState )
	{
		super.onSaveInstanceState( outState );
		outState.putString( "email", email );
	}
}
