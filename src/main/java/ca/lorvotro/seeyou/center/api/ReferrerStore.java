/*
 * Keeps the link from a Firebase dynamic link, and the time it was saved, in the app's shared
 * preferences, and adds both as request headers through an OkHttp interceptor. saveDynamicLink
 * writes the pair, the public getters read it back, and clearReferrer removes it, either when
 * called directly or when a response sends a "clear" header. Every preference access goes through
 * getPrefs, so while no application instance exists, reads return null or -1 and writes are
 * dropped.
 */
package ca.lorvotro.seeyou.center.api;

import android.content.Context;
import android.content.SharedPreferences;

import ca.lorvotro.seeyou.SYApplication;

import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import java.util.Date;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ReferrerStore
{
    private static final String PREF_REFERRER = "aWDXbdbM7ZLxLFAz";
    private static final String PREF_REFERRER_TIMESTAMP = "U9ubUVjGMRkWHG3C";

    public static void clearReferrer()
    {
        // Putting a null string removes the key, so afterwards getReferrer returns null and
        // getReferrerTimestamp returns -1, even though the timestamp was stored as a long.
        putString(PREF_REFERRER, null);
        putString(PREF_REFERRER_TIMESTAMP, null);
    }

    private static SharedPreferences.Editor getEditor()
    {
        SharedPreferences prefs = getPrefs();
        if (prefs == null) {
            return null;
        }

        return prefs.edit();
    }

    private static long getLong(String name)
    {
        SharedPreferences prefs = getPrefs();
        if (prefs == null) {
            // -1 is also the default for a missing key, so a caller cannot tell an absent
            // timestamp from an unavailable context.
            return -1;
        }

        return prefs.getLong(name, -1);
    }

    private static String getString(String name)
    {
        SharedPreferences prefs = getPrefs();
        if (prefs == null) {
            return null;
        }

        return prefs.getString(name,null);
    }

    /**
     * Gets prefs associated with the app, returns null if the application context is not available
     * @return existing shared prefs or null
     */
    private static SharedPreferences getPrefs()
    {
        Context context = SYApplication.getInstance();
        if (context == null) {
            return null;
        }

        return context.getSharedPreferences("APP_PREFS_SEE_YOU", Context.MODE_MULTI_PROCESS);
    }

    public static String getReferrer()
    {
        return getString(PREF_REFERRER);
    }

    public static long getReferrerTimestamp()
    {
        return getLong(PREF_REFERRER_TIMESTAMP);
    }

    private static void putLong(String name, long value)
    {
        SharedPreferences.Editor editor = getEditor();
        if (editor == null) {
            return;
        }
        editor.putLong(name, value);
        // commit writes synchronously on the calling thread, which for clearReferrer can be the
        // interceptor's network thread.
        editor.commit();
    }

    private static void putString(String name, String value)
    {
        SharedPreferences.Editor editor = getEditor();
        if (editor == null) {
            return;
        }
        editor.putString(name, value);
        editor.commit();
    }

    public static void saveDynamicLink(PendingDynamicLinkData data)
    {
        if (data != null && data.getLink() != null) {
            putString(PREF_REFERRER, data.getLink().toString());
            // Stored in whole seconds: a link saved at 12,345,678 ms since the epoch gets the
            // timestamp 12345.
            putLong(PREF_REFERRER_TIMESTAMP, new Date().getTime() / 1000);
        }
    }

    public static class ReferrerInterceptor implements Interceptor
    {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {

            Request.Builder request = chain.request().newBuilder();

            // Both headers are added only while a referrer is stored; the timestamp header then
            // carries the seconds value, or -1 if that key is missing.
            if (getReferrer() != null) {

                request.addHeader("X-NSM-Referer", getReferrer());
                request.addHeader("X-NSM-Referer-Timestamp", String.valueOf(getReferrerTimestamp()));
            }

            Response response = chain.proceed(request.build());

            // This check runs only after the request was sent, so the request whose response says
            // "clear" still carried the referrer; only later requests go without it.
            if (response.header("X-NSM-Referer") != null
                    && response.header("X-NSM-Referer").equals("clear")) {

                clearReferrer();
            }

            return response;
        }
    }
}
