/*
 * Collects a new user's first name, last name, email and password and checks that none of them is
 * blank. Once the user accepts the terms dialog, it sends a registration request to the API. Views
 * and error strings are filled in by the matching view binding, and the validator is built in
 * onCreateView and used on each send click. A successful response goes to the
 * AccountCreatedListener given through setListener; if no listener is set, the send click does
 * nothing.
 */
package ca.lorvotro.seeyou.controller.base.login.createaccount;

import android.content.DialogInterface;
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

import ca.lorvotro.seeyou.center.DialogUtils;
import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiClient;
import ca.lorvotro.seeyou.center.api.ApiService;
import ca.lorvotro.seeyou.controller.base.BaseFragment;
import ca.lorvotro.seeyou.controller.view.SYHeaderLinearLayout;
import ca.lorvotro.seeyou.model.network.request.RegistrationRequest;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.google.gson.JsonObject;
import com.goseeyou.R;
import retrofit2.Call;

public class CreateAccountFragment extends BaseFragment
{
	@BindView( R.id.syheaderlinearlayout_create_account )
	SYHeaderLinearLayout  syHeaderLinearLayout;
	@BindView( R.id.edittext_fragment_create_account_firstname )
	EditText              editTextFirstName;
	@BindView( R.id.edittext_fragment_create_account_lastname )
	EditText              editTextLastName;
	@BindView( R.id.edittext_fragment_create_account_email )
	EditText              editTextEmail;
	@BindView( R.id.edittext_fragment_create_account_password )
	EditText              editTextPassword;
	@BindString( R.string.general_error )
	String                resourceError;
	@BindString( R.string.create_account_error_not_empty_field )
	String                resourceErrorNotEmpty;
	/**
	 * Receives the email and password once the server accepts the registration; null means there
	 * is no one to notify.
	 */
	private AccountCreatedListener listener;

	/**
	 * Built in onCreateView and null before that, which turns an earlier send click into a no-op.
	 */
	private AwesomeValidation validation;

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View root = createView( inflater, R.layout.fragment_create_account );

		// Each pattern accepts text that has at least one character and is not only whitespace: ""
		// and "   " fail, while " a" passes. The rules are attached to the EditText fields, so
		// these must already be bound when createView returns.
		validation = new AwesomeValidation( ValidationStyle.BASIC );
		validation.addValidation( editTextFirstName, "^(?!\\s*$).+", resourceErrorNotEmpty );
		validation.addValidation( editTextLastName, "^(?!\\s*$).+", resourceErrorNotEmpty );
		validation.addValidation( editTextEmail, "^(?!\\s*$).+", resourceErrorNotEmpty );
		validation.addValidation( editTextPassword, "^(?!\\s*$).+", resourceErrorNotEmpty );

		if ( getArguments() != null )
		{
			// Only the presence of the key matters, not its value; it switches the header to the
			// notice for the Facebook route.
			if ( getArguments().containsKey( "EXTRA_FROM_FACEBOOK_CLICK" ) )
			{
				syHeaderLinearLayout.setImageText( getString( R.string.create_account_parallax_fb_disabled ) );
			}
		}

		return root;
	}

	@OnClick( R.id.sybutton_fragment_create_account_send )
	void onSendClick()
	{
		// validate() checks all four rules and shows the not-empty message on each field that
		// fails.
		if ( validation != null && validation.validate() )
		{
			if ( listener != null )
			{
				FragmentActivity activity = getActivity();

				DialogUtils.showTermsDialog( activity, getContext(), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick( DialogInterface dialog, int which )
					{
						// Everything from here runs only from the terms dialog's click listener,
						// so nothing is sent until the user answers it; both callbacks dismiss the
						// loading dialog.
						showLoadingDialog();

						RegistrationRequest request = new RegistrationRequest( editTextFirstName.getText().toString(), editTextLastName.getText().toString(), editTextEmail.getText().toString(),
								editTextPassword.getText().toString() );
						ApiCallback<JsonObject> callback = new ApiCallback<JsonObject>()
						{
							@Override
							public void onError( String errorMessage, Integer errorCode, ApiService.ErrorInfo errorInfo )
							{
								Log.w( "seeyou", "Create Account Fragment: create profile with email request error" );
								logError( "Create Account Fragment", errorMessage, errorCode, errorInfo );

								dismissLoadingDialog();
								showAlert( resourceError, errorMessage );
							}

							@Override
							public void onSuccess( JsonObject content, Integer statusCode )
							{
								Log.wtf( "seeyou", "Create Account Fragment: create profile with email request success" );
								Log.wtf( "seeyou", "Create Account Fragment: request content: " + content.toString() );
								dismissLoadingDialog();

								// Checked again because the listener may have been set to null
								// while the request was in flight.
								if ( listener != null )
								{
									// The email is passed as the username, and both values are
									// read from the request rather than from the fields.
									listener.onAccountCreated( request.getEmail(), request.getPassword() );
								}
							}
						};

						Call<ApiService.ApiResponse<JsonObject>> call = ApiClient.getApiService().createUser( request );
						DialogUtils.handleResult( call, request );
						call.enqueue( callback );
					}
				} );
			}
		}
	}

	public void setListener( AccountCreatedListener listener )
	{
		this.listener = listener;
	}

	/**
	 * Implemented by the host of the form so it can move on once the account exists.
	 */
	public interface AccountCreatedListener
	{
		void onAccountCreated( String username, String password );
	}
}
