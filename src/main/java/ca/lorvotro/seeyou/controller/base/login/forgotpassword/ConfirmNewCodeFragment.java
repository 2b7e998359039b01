/*
 * Second step of the code flow: the user types the code they were sent, and the fragment checks it
 * against the API together with the email from its arguments. A confirmed code is passed to the
 * hosting activity through CodeConfirmedListener. A resend link asks the API for a new code,
 * through account conversion or through the forgot-password endpoint depending on an argument
 * flag. Only one resend request may be in flight at a time.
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
import ca.lorvotro.seeyou.model.auth.TokenResponse;
import ca.lorvotro.seeyou.model.network.request.EmailQuery;
import ca.lorvotro.seeyou.model.network.request.EmailRequest;
import ca.lorvotro.seeyou.model.network.request.VerificationRequest;

import com.google.gson.JsonObject;
import com.goseeyou.R;
import retrofit2.Call;

public class ConfirmNewCodeFragment extends BaseFragment
{
	@BindView( R.id.edittext_confirm_new_code_fragment )
	EditText editTextNewCode;

	@BindString( R.string.general_error )
	String resourceError;

	private String                                   email;
	private Boolean                                  accountConversion;
	/**
	 * The resend call in flight, or null when none is outstanding; only the resend path sets and
	 * clears it.
	 */
	private Call<ApiService.ApiResponse<JsonObject>>  pendingRequest    = null;

	/**
	 * Null inputs are replaced with "" and false, so the bundle always carries both keys.
	 */
	public static ConfirmNewCodeFragment newInstance( String email, Boolean accountConversion )
	{
		Bundle args = new Bundle();
		if ( email == null ) email  = "";
		if ( accountConversion == null ) accountConversion = false;
		args.putString( "EXTRA_EMAIL", email );
		args.putBoolean( "EXTRA_ACCOUNT_CONVERSION_PROCESS", accountConversion );

		ConfirmNewCodeFragment fragment = new ConfirmNewCodeFragment();
		fragment.setArguments( args );

		return fragment;
	}

	private void logDebug( String msg )
	{
		Log.wtf( "seeyou", "Confirm New Code Fragment: " + msg );
	}

	/**
	 * The code is delivered only if the hosting activity implements CodeConfirmedListener. When
	 * the fragment is detached, getActivity() returns null, the instanceof check fails and the
	 * result is dropped.
	 */
	private void notifyListener( String code )
	{
		FragmentActivity lifecycleActivity = getActivity();
		if ( lifecycleActivity instanceof CodeConfirmedListener )
		{
			( ( CodeConfirmedListener ) lifecycleActivity ).onCodeConfirmed( code );
		}
	}

	@OnClick( R.id.sybutton_confirm_new_code_fragment_confirm )
	public void onConfirmNewCode()
	{
		// The code is sent as typed, with no local check.
		final String code = editTextNewCode.getText().toString();

		showLoadingDialog();

		VerificationRequest verificationRequest = new VerificationRequest( email, code );
		ApiCallback<TokenResponse> callback = new ApiCallback<TokenResponse>()
		{
			@Override
			public void onError( String errorMessage, Integer errorCode, ApiService.ErrorInfo errorInfo )
			{
				logDebug( "validate email failure" );
				dismissLoadingDialog();

				// Status 200 on the error path is treated as success
				if ( errorCode == 200 )
				{
					logDebug( "actually success" );
					notifyListener( code );
				}
				else
				{
					logError( "Confirm New Code Fragment", errorMessage, errorCode, errorInfo );
					// The numeric status is used as the alert title, for example "404".
					showAlert( Integer.toString( errorCode ), errorMessage );
				}
			}

			@Override
			public void onSuccess( TokenResponse result, Integer statusCode )
			{
				logDebug( "validate email success" );
				dismissLoadingDialog();

				notifyListener( code );
			}
		};

		ApiClient.getApiService().validateEmail( verificationRequest ).enqueue( callback );
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View ret = createView( inflater, R.layout.fragment_confirm_new_code );

		if ( getArguments() != null )
		{
			// Without arguments, email stays null, and the resend link then does nothing.
			if ( getArguments().containsKey( "EXTRA_EMAIL" ) ) email = getArguments().getString( "EXTRA_EMAIL" );
			if ( getArguments().containsKey( "EXTRA_ACCOUNT_CONVERSION_PROCESS" ) )
			{
				accountConversion = getArguments().getBoolean( "EXTRA_ACCOUNT_CONVERSION_PROCESS", false );
			}
		}

		return ret;
	}

	@OnClick( R.id.textview_confirm_new_code_fragment_resend_code )
	void onResendClick()
	{
		// A second tap while a resend is pending is ignored until one of the callbacks clears
		// pendingRequest.
		if ( email != null && pendingRequest == null )
		{
			showLoadingDialog();
			ApiCallback<JsonObject> callback;
			// True selects the conversion endpoint with an EmailRequest body; false selects the
			// forgot-password endpoint with an EmailQuery.
			if ( accountConversion )
			{
				pendingRequest = ApiClient.getApiService().convertAccount( new EmailRequest( email ) );

				callback = new ApiCallback<JsonObject>()
				{
					@Override
					public void onError( String errorMessage, Integer errorCode, ApiService.ErrorInfo errorInfo )
					{
						// Cleared first so that a failed resend can be tried again.
						pendingRequest = null;
						logError( "Confirm New Code Fragment", errorMessage, errorCode, errorInfo );
						dismissLoadingDialog();

						showAlert( resourceError, errorMessage );
					}

					@Override
					public void onSuccess( JsonObject result, Integer statusCode )
					{
						pendingRequest = null;
						dismissLoadingDialog();

						// getString needs the fragment to be attached to a context, so the
						// confirmation is skipped if the fragment was removed while the request
						// ran.
						if ( isAdded() )
						{
							showAlert( "", getString( R.string.confirm_account_new_code_sent ) );
						}
					}
				};
			}
			else
			{
				pendingRequest = ApiClient.getApiService().forgotPassword( new EmailQuery( email ) );

				callback = new ApiCallback<JsonObject>()
				{
					@Override
					public void onError( String errorMessage, Integer errorCode, ApiService.ErrorInfo errorInfo )
					{
						pendingRequest = null;
						logError( "Confirm New Code Fragment", errorMessage, errorCode, errorInfo );
						dismissLoadingDialog();

						showAlert( resourceError, errorMessage );
					}

					@Override
					public void onSuccess( JsonObject result, Integer statusCode )
					{
						pendingRequest = null;
						dismissLoadingDialog();

						if ( isAdded() )
						{
							showAlert( "", getString( R.string.confirm_account_new_code_sent ) );
						}
					}
				};
			}
			// The callback chosen above belongs to the call stored in pendingRequest.
			pendingRequest.enqueue( callback );
		}
	}

	public interface CodeConfirmedListener
	{
		void onCodeConfirmed( String code );
	}
}
