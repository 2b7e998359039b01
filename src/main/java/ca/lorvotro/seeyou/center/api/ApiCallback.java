package ca.lorvotro.seeyou.center.api;

import android.util.Log;

import ca.lorvotro.seeyou.SYApplication;
import ca.lorvotro.seeyou.center.TextHolder;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.goseeyou.R;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Subclasses receive each outcome through exactly one call, to onSuccess or to onError, from
 * either of the two overrides below.
 */
public abstract class ApiCallback<T> implements Callback<ApiService.ApiResponse<T>> {
    public abstract void onSuccess(T body, Integer code);
    public abstract void onError(String message, Integer code, ApiService.ErrorInfo errorInfo);
    //no_http_code means that no HTTP status code is available for the error
    static public final Integer NO_HTTP_CODE = -1;
    static public final Integer IO_ERROR_CODE = 2; //Reported for I/O failures other than connection and host errors.
    static public final Integer HTTP_OK = 200;
    static public final Integer HTTP_CREATED = 201;

    /**
     * The localized server error text is followed by the code label and the code, so "1003" ends
     * the message with " 1003".
     */
    private static String buildErrorMessage(String err_code)
    {
        return SYApplication.getInstance().getString(R.string.general_error_distant_server) + " "+ SYApplication.getInstance().getString(R.string.general_error_code) +" "+ err_code;
    }

    /**
     * Invoked when the request failed without a server response.
     * The failure is reported to onError with a general error code
     * chosen from the type of the exception.
     * @param call the origin of the call
     * @param t the exception thrown
     */
    @Override
    public void onFailure(Call<ApiService.ApiResponse<T>> call, Throwable t) {
        //Log to Crashlytics and logcat.
        String throwable_info = String.format(Locale.getDefault(),
                "SYCallBack onFailure. throwable message : %s", t.getMessage());

        // FirebaseCrashlytics.getInstance needs an initialized FirebaseApp, so nothing goes to
        // Crashlytics in a process where Firebase was never set up.
        if(!FirebaseApp.getApps(SYApplication.getInstance()).isEmpty())
            FirebaseCrashlytics.getInstance().log(throwable_info);

        Log.e("SYCallBack", throwable_info);

        // ConnectException and UnknownHostException are both IOException subclasses, so they must
        // be tested first or they would be reported as 1000.
        if (t instanceof ConnectException) {
            onError(buildErrorMessage("1003"), NO_HTTP_CODE, null);
            // Only 1003 and 1000 are also posted on the EventBus; 1002 and 1001 reach onError
            // only.
            EventBus.getDefault().post(new TextHolder("1003"));
        }
        else if (t instanceof UnknownHostException) {
            onError(buildErrorMessage("1002"), NO_HTTP_CODE, null);
        }
        else if (t instanceof IOException) {
            onError(buildErrorMessage("1000"), IO_ERROR_CODE, null);
            // A call the app cancelled (a refresh, a logout, a lost connection) is no server error.
            if (!call.isCanceled()) {
                EventBus.getDefault().post(new TextHolder("1000"));
            }
        }
        else {
            onError(buildErrorMessage("1001"), NO_HTTP_CODE, null);
        }

        call.cancel();
    }

    /**
     * Called when a server response is received, whatever its HTTP status.
     * @param call The original call reference
     * @param response the response information sent
     */
    @Override
    public void onResponse(Call<ApiService.ApiResponse<T>> call, Response<ApiService.ApiResponse<T>> response) {
        // A null response still produces one onError call, with code 2000 and no HTTP status.
        if(response == null) {
            onError(buildErrorMessage("2000"), NO_HTTP_CODE, null);
        }
        else if(response.body() == null) {
            // Any exception in this block, including an empty payload that Gson parses to null, is
            // handled by the catch below.
            try {
                String json = response.errorBody().string();

                if (!FirebaseApp.getApps(SYApplication.getInstance()).isEmpty())
                    FirebaseCrashlytics.getInstance().log(json);

                // Only fields annotated with @Expose are filled from the payload.
                Gson gson = new GsonBuilder()
                        .excludeFieldsWithoutExposeAnnotation()
                        .create();
                ApiService.ApiResponse<T> fullResponse = gson.fromJson(json, ApiService.ApiResponse.class);
                fullResponse.error.detail = response.message();

                //If the content is an error template response give the detail in the ApiResponse instead of
                //just the ApiError so it is passed to onError()
                JsonObject responseData = new Gson().fromJson(json, JsonObject.class);
                // A "details" entry inside "error" replaces the detail set above. It is stored as
                // JSON text, so "details":"x" gives the string "x" with its quotes kept.
                if(responseData.has("error")) {
                    JsonObject errorObj = new Gson().fromJson(responseData.get("error").toString(), JsonObject.class);
                    if(errorObj.has("details")) {
                        fullResponse.error.detail = errorObj.get("details").toString();
                    }
                }

                // The code passed on is meta.statusCode from the payload, not the transport status.
                onError(fullResponse.error.display, fullResponse.meta.statusCode, fullResponse.error);
            } catch (Exception e) {
                String errorMessage;
                if(response.raw() != null && response.raw().message() != null) {
                    errorMessage = response.raw().message();
                } else {
                    errorMessage = e.toString();
                }
                Integer errorCode = response.raw() == null ? NO_HTTP_CODE : response.raw().code();

                // An empty message is replaced by the generic server text, and the code becomes
                // NO_HTTP_CODE.
                if(!errorMessage.equals(""))
                    onError(errorMessage, errorCode,null);
                else
                    onError(buildErrorMessage(errorMessage), NO_HTTP_CODE,null);
            }
        }
        else if (response.body().meta.statusCode != null && response.body().meta.statusCode.intValue() == HTTP_OK) {
            if(response.body().meta.statusCode.intValue() == HTTP_CREATED)
                onSuccess(response.body().content, HTTP_CREATED);
            else
                onSuccess(response.body().content, HTTP_OK);
        } else if(response.body().meta.statusCode == null) {
            onError(response.body().error.display, response.code(), response.body().error);
        }
        else {
            onError(response.body().error.display, response.code(), response.body().error);
        }
    }

    /**
     * Only logs. A null error, or null display and detail fields, are printed as "null".
     */
    public void logError(String caller, String error_message, Integer error_type, ApiService.ErrorInfo error) {
        String throwable_info = String.format(Locale.getDefault(),
                "SYCallBack logError was called by %s.\n" +
                "error message : %s\n" +
                "error type : %d\n" +
                "error display : %s\n" +
                "error details : %s",caller, error_message,
                error_type, error == null || error.display == null? "null" : error.display,
                error == null || error.detail == null? "null" : error.detail);

        if(!FirebaseApp.getApps(SYApplication.getInstance()).isEmpty())
            FirebaseCrashlytics.getInstance().log(throwable_info);

        Log.e("SYCallBack", throwable_info);
    }
}
