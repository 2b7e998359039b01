/*
 * Builds the single Retrofit service that every network call goes through, once per process, and
 * hands it out through getApiService. Each request passes the OkHttp interceptors in the order
 * they are added: common headers (including a user agent that buildUserAgent rebuilds on every
 * request), then the stored token, then logging, then referrer handling. On a 401 response,
 * TokenAuthenticator does one of two things: it resends with a token that another thread has
 * already stored, or it refreshes the token synchronously. It locks on the shared service object,
 * so only one thread does this at a time. AppPreferences holds the token state that both the
 * interceptor and the authenticator read.
 */
package ca.lorvotro.seeyou.center.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import ca.lorvotro.seeyou.BuildConfig;
import ca.lorvotro.seeyou.SYApplication;
import ca.lorvotro.seeyou.center.AppPreferences;
import ca.lorvotro.seeyou.model.auth.RefreshTokenRequest;
import ca.lorvotro.seeyou.model.auth.TokenResponse;
import ca.lorvotro.seeyou.model.date.ApiDate;
import ca.lorvotro.seeyou.model.date.DateDeserializer;
import ca.lorvotro.seeyou.model.date.DateSerializer;
import ca.lorvotro.seeyou.model.date.SimpleDate;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.Normalizer;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Route;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    /**
     * Created eagerly when the class loads, so the constructor runs once and its base URL,
     * timeouts and logging level stay fixed for the life of the process.
     */
    private static ApiClient INSTANCE = new ApiClient();

    /**
     * Returns the same proxy object on every call, and TokenAuthenticator also locks on it, so
     * this field must keep pointing at one object for the lock to serialize refreshes.
     */
    public static ApiService getApiService() {
        return INSTANCE.apiService;
    }

    private ApiService apiService;


    private ApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Request customization:
        // For each request, we need to set
        //  - The content type
        //  - The Authorization header
        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                // Added first, so these headers are already present when the token interceptor and
                // the logger see the request. header() replaces any value an endpoint declared
                // under the same name.
                Request request = chain.request();

                Request.Builder builder = request.newBuilder();
                builder.header("Content-Type", "application/json");
                builder.header("Accept-Language", Locale.getDefault().getLanguage());
                // Recomputed on every request from the application context, so a change of carrier
                // or language appears in the next call.
                builder.header("User-Agent", buildUserAgent(SYApplication.getInstance()));
                builder.method(request.method(), request.body());

                return chain.proceed(builder.build());
            }
        });

        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder();

                // Add the tokens
                if (AppPreferences.hasToken()) {
                    // Only the login and refresh URLs are matched, by suffix, and sent without
                    // Authorization. For example, .../authentication/create_user/ ends with
                    // neither suffix, so it carries the token whenever one is stored.
                    if (request.url().toString().endsWith("authentication/")
                            || request.url().toString().endsWith("authentication/refresh_token/")) {
                        // We are logging in, don't add the authorization
                    } else {
                        // For protected functions, we add the token
                        TokenResponse token = AppPreferences.getToken();
                        if (token != null) {
                            builder.addHeader("Authorization", token.getAuthorization());
                        }
                    }
                } else {
                    // This is not a protected entry point
                }

                return chain.proceed(builder.build());
            }
        });

        // Request / response logging for debugging is enabled in debug builds only
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        if (BuildConfig.DEBUG) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        builder.addInterceptor(loggingInterceptor);
        // Added after the logger, so the logger records each request as it stands before the
        // referrer interceptor runs.
        builder.addInterceptor(new ReferrerStore.ReferrerInterceptor());
        // OkHttp calls the authenticator only after a 401 response. Returning null from it hands
        // that 401 back to the caller unchanged.
        builder.authenticator(new TokenAuthenticator());

        // Timeouts of 60 seconds
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);

        Gson gson;
        // Plain Date fields use the default pattern set here. SimpleDate gets its own date-only
        // pattern and ApiDate its own full timestamp pattern, each registered for both reading and
        // writing.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ")
                .registerTypeAdapter(SimpleDate.class, new DateDeserializer<>("yyyy-MM-dd", SimpleDate.class))
                .registerTypeAdapter(ApiDate.class, new DateDeserializer<>("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", ApiDate.class))
                .registerTypeAdapter(SimpleDate.class, new DateSerializer<>("yyyy-MM-dd", SimpleDate.class))
                .registerTypeAdapter(ApiDate.class, new DateSerializer<>("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", ApiDate.class))
                .create();

        // Final constructions of the retrofit service and api
        Retrofit.Builder ub = new Retrofit.Builder();
        // The seeyou.api.url system property overrides the host when set. Otherwise the built-in
        // default is used.
        ub.baseUrl(System.getProperty("seeyou.api.url", "https://www.app-host.example"));
        // Retrofit asks converters in the order they are added. The scalars converter only takes
        // String and primitive types, so every model class and JsonObject falls through to Gson.
        ub.addConverterFactory(ScalarsConverterFactory.create());
        ub.addConverterFactory(GsonConverterFactory.create(gson));
        ub.client(builder.build());

        apiService = ub.build().create(ApiService.class);
    }

    /**
     * Always returns a printable-ASCII string. Package details that cannot be read become
     * "(unknown)" or -1, and an unreadable carrier becomes "[null]". If the final normalization
     * throws, a fixed short agent is returned instead.
     */
    public static String buildUserAgent(Context ctx) {

        // The values we want to report to the server
        PackageManager packageManager = ctx.getApplicationContext().getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Ignoring the exception - taken care of with the nulls check
        }
        PackageInfo pInfo = null;
        try {
            pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String appName = (applicationInfo != null) ? packageManager.getApplicationLabel(applicationInfo).toString() : "(unknown)";
        String version = (pInfo != null) ? pInfo.versionName : "(unknown)";
        int buildNumber = (pInfo != null) ? pInfo.versionCode : -1;

        Normalizer.Form formNfc = null;
        try {
            formNfc = Normalizer.Form.valueOf("NFC");
        } catch (Exception ex) {
            // Leave formNfc as null
        }

        // Any failure while reading or normalizing the carrier name, such as a null telephony
        // service, yields "[null]" rather than aborting the whole user agent.
        String networkOperatorName;
        try {
            TelephonyManager manager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            networkOperatorName = manager.getNetworkOperatorName();
            networkOperatorName = Normalizer.normalize(networkOperatorName, formNfc);
        } catch (Exception ex) {
            networkOperatorName = "[null]";
        } catch (AssertionError e) {
            if (e.getMessage().equals("unknown Normalizer.Form NFC"))
                networkOperatorName = "[AssertionError]";
            else
                throw e;
        }

        String deviceMake = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;

        // Produces "app/version (model; Android release)" followed by a bracketed list of tagged
        // fields: model, manufacturer, package name, app name, OS release, carrier, language,
        // version code, version name and display density. For app "Foo", version "1.2", model "X1"
        // and Android "13", it starts "Foo/1.2 (X1; Android 13)".
        String userAgent = String.format("%s/%s (%s; Android %s) [SKDV/%s;SKMF/%s;SKBI/%s;SKSN/%s;SKOT/Android;SKOV/%s;SKCR/%s;SKLC/%s;SKBV/%s;SKSV/%s;SKSD/%s]", appName, version, deviceMake, osVersion, deviceMake, Build.MANUFACTURER, ctx.getApplicationContext().getPackageName(), appName, osVersion, networkOperatorName, Locale.getDefault().getLanguage(), buildNumber, version, ctx.getResources().getDisplayMetrics().density);
        Normalizer.Form f = null;
        try {
            f = Normalizer.Form.valueOf("NFKD");
        } catch (Exception ex) {
            // Leave f as null
        }


        try {
            // NFKD splits accented letters into a base letter plus combining marks, which the loop
            // then drops. For example "é" becomes "e" and an acute mark, leaving "e". Remaining
            // characters outside printable ASCII become "?", since header values must be ASCII.
            String normalizedUserAgent = Normalizer.normalize(userAgent, f);
            StringBuilder strippedUserAgent = new StringBuilder();
            // Steps by code point rather than by char. A character outside the Basic Multilingual
            // Plane, stored as two chars, therefore becomes one "?" instead of two.
            for (int offset = 0; offset < normalizedUserAgent.length(); ) {
                int codePoint = normalizedUserAgent.codePointAt(offset);
                offset += Character.charCount(codePoint);

                // Exclude combining marks.
                int type = Character.getType(codePoint);
                if (type != Character.NON_SPACING_MARK && type != Character.COMBINING_SPACING_MARK) {
                    if (codePoint >= 0x20 && codePoint < 0x7f) {
                        strippedUserAgent.appendCodePoint(codePoint);
                    } else {
                        strippedUserAgent.append('?');
                    }
                }
            }
            userAgent = strippedUserAgent.toString();
        } catch (Exception ex) {
            // Keeps requests carrying a valid header even when normalization or stripping throws.
            userAgent = "goSeeYou/(Android)";
        }

        return userAgent;
    }

    // Token authenticator class
    // We either set the Authorization header to the stored token or we refresh the token
    private class TokenAuthenticator implements Authenticator {
        // Logging out tells the screens, so it runs on the main thread, not on OkHttp's
        private final Handler mainThread = new Handler(Looper.getMainLooper());

        @Override
        public Request authenticate(Route route, okhttp3.Response r) throws IOException {
            // Any URL containing "authentication" is left alone, which includes login and the
            // refresh call made below. A 401 on that refresh request therefore ends here instead
            // of starting another refresh.
            if (r.request().url().toString().contains("authentication")) {
                // Not an authorized API endpoint, so the Authenticator does nothing
                return null;
            } else if (AppPreferences.hasToken()) {
                // An authorized API endpoint that we should have a token for
                synchronized (ApiClient.getApiService()) {
                    // Only one thread at a time checks or refreshes the token

                    TokenResponse token = AppPreferences.getToken();

                    // A missing token and a missing authorization both map to "", so the
                    // comparison below never has to handle null.
                    String expectedAuthorization = (token == null) ? "" : token.getAuthorization();
                    if (expectedAuthorization == null) expectedAuthorization = "";
                    String incomingAuthorization = r.request().header("Authorization");
                    if (incomingAuthorization == null) incomingAuthorization = "";

                    // If the stored value differs from what the failed request carried, another
                    // thread refreshed while this one waited, so the request is resent without a
                    // new refresh. For example, stored "X2" and sent "X1" resends with "X2". If
                    // both are "X1", the token itself was rejected, and it is refreshed below.
                    if (!(expectedAuthorization.equals("") || expectedAuthorization.equals(incomingAuthorization))) {
                        // The AppPreferences has been updated with the correct token
                        // Update our submitted authorization header accordingly
                        HttpUrl url = r.request().url().newBuilder().build();
                        Request.Builder request = r.request().newBuilder();
                        request.url(url);
                        request.removeHeader("Authorization");
                        request.addHeader("Authorization", expectedAuthorization);
                        return request.build();
                    } else if (token != null) {
                        // Synchronous refresh call
                        Response<ApiService.ApiResponse<TokenResponse>> call = ApiClient.getApiService().refreshToken(new RefreshTokenRequest(token.getRefreshToken())).execute();
                        if (call.isSuccessful()) {
                            TokenResponse newToken = call.body().content;
                            if (newToken != null) {
                                // Stored before the lock is released, so a waiting thread compares
                                // against the new value.
                                AppPreferences.setRefreshedToken(newToken);
                                HttpUrl url = r.request().url().newBuilder().build();
                                Request.Builder request = r.request().newBuilder();
                                request.url(url);
                                request.removeHeader("Authorization");
                                request.addHeader("Authorization", newToken.getAuthorization());
                                return request.build();
                            } else {
                                // Refresh didn't come with new token? Log out
                                mainThread.post(AppPreferences::logout);
                                return null;
                            }
                        } else {
                            // Cannot refresh? Log out
                            mainThread.post(AppPreferences::logout);
                            return null;
                        }
                    } else {
                        // No token? Log out
                        mainThread.post(AppPreferences::logout);
                        return null;
                    }
                }
            } else {
                // Not logged in
                return null;
            }
        }
    }
}
