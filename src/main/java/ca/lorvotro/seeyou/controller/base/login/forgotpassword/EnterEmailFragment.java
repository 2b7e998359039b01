/*
 * First step of the forgot-password flow: sends the typed email to the forgot-password endpoint so
 * that a code is issued, then hands that email to the hosting activity. Success and an error
 * callback carrying status 200 both lead to the next step. Any other error shows an alert under
 * the general error title.
 */
package ca.lorvotro.seeyou.controller.base.login.forgotpassword;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiClient;
import ca.lorvotro.seeyou.center.api.ApiService;
import ca.lorvotro.seeyou.controller.base.BaseFragment;
import ca.lorvotro.seeyou.model.network.request.EmailQuery;

import com.google.gson.JsonObject;
import com.goseeyou.R;

public class EnterEmailFragment extends BaseFragment
{
	@BindView( R.id.edittext_enter_email_fragment )
	EditText editTextEmail;

	@BindString( R.string.general_error )
	String resourceError;

	private void logDebug( String msg )
	{
		Log.wtf( "seeyou", "Enter Email Fragment: " + msg );
	}

	/**
	 * Delivers only when the hosting activity implements EmailSubmittedListener; with no activity
	 * attached, getActivity() is null and the email is dropped.
	 */
	private void notifyListener( String email )
	{
		FragmentActivity lifecycleActivity = getActivity();
		if ( lifecycleActivity instanceof EmailSubmittedListener )
		{
			( ( EmailSubmittedListener ) lifecycleActivity ).onEmailSubmitted( email );
		}
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View ret = createView( inflater, R.layout.fragment_enter_email );
		return ret;
	}

	@OnClick( R.id.sybutton_enter_email_fragment_send_code )
	public void onSendCodeClick()
	{
		// Read once, so the email passed on is the one that was sent, not whatever the field holds
		// when the response arrives.
		final String email = editTextEmail.getText().toString();

		showLoadingDialog();

		EmailQuery emailQuery = new EmailQuery( email );
		ApiCallback<JsonObject> callback = new ApiCallback<JsonObject>()
		{
			@Override
			public void onError( String errorMessage, Integer errorCode, ApiService.ErrorInfo errorInfo )
			{
				// The loading dialog is dismissed on every outcome, before either the next step or
				// the alert.
				dismissLoadingDialog();
				logDebug( "send new code error" );

				// Status 200 on the error path is treated as success
				if ( errorCode == 200 )
				{
					logDebug( "actually a success" );
					notifyListener( email );
				}
				else
				{
					logError( "Enter Email Fragment", errorMessage, errorCode, errorInfo );
					showAlert( resourceError, errorMessage );
				}
			}

			@Override
			public void onSuccess( JsonObject result, Integer statusCode )
			{
				logDebug( "send new code success" );

				dismissLoadingDialog();
				notifyListener( email );
			}
		};

		ApiClient.getApiService().forgotPassword( emailQuery ).enqueue( callback );
	}

	/**
	 * Implemented by ForgotPasswordActivity, which moves on to code entry when called.
	 */
	public interface EmailSubmittedListener
	{
		void onEmailSubmitted( String email );
	}
}
