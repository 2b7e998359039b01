/*
 * Reports the device position once the location permission is granted. startLocationUpdates
 * registers one shared listener on every enabled provider and first replays each provider's last
 * known position. Each position then goes through onNewLocation, which sends it to the server for
 * the current profile when there is a profile id and a stored token. The position is posted on the
 * event bus in every case, so subscribers get it even when nobody is logged in.
 */
package ca.lorvotro.seeyou.center;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiClient;
import ca.lorvotro.seeyou.center.api.ApiService;
import ca.lorvotro.seeyou.model.network.request.LocationRequest2;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

/**
 * Follows the device position once the location permission is granted: each new position is sent
 * to the server for the current profile and posted on the event bus.
 */
public class LocationTracker {
    /**
     * Providers report at most every 300000 ms (5 × 60 × 1000), that is every five minutes.
     */
    private static final long MIN_TIME_MS = 5 * 60 * 1000;
    /**
     * In meters; the provider also waits for a move of this size before reporting.
     */
    private static final float MIN_DISTANCE_M = 500;

    /**
     * Non-null once updates have started, so later calls to startLocationUpdates return early
     * instead of registering a second listener.
     */
    private static LocationListener listener;

    public interface LocationCheckCallback {
        void onResult(boolean locationAvailable);
    }

    /**
     * Answers whether a location provider is enabled on the device.
     */
    public static void checkLocationSettings(Activity activity, LocationCheckCallback callback) {
        // A null activity answers false without touching the location service.
        callback.onResult(activity != null && isLocationEnabled(activity));
    }

    @SuppressLint("MissingPermission")
    public static void startLocationUpdates(Activity activity) {
        // Without the permission nothing is registered; a later call after the grant can still
        // start the updates, because the listener is still null.
        if (listener != null || !PermissionManager.hasLocationPermissions(activity)) {
            return;
        }
        LocationManager manager = (LocationManager) activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Only position changes matter here; the status and provider callbacks are left empty.
        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                onNewLocation(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // getProviders(true) lists only enabled providers; with none enabled the listener is
        // stored but receives nothing.
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                // The cached position is reported at once, so the server and subscribers don't
                // wait for the first update.
                onNewLocation(last);
            }
            // Callbacks run on the main looper whatever thread this is called from.
            manager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, listener, Looper.getMainLooper());
        }
    }

    private static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only GPS and network count; a missing location service counts as disabled.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    private static void onNewLocation(Location location) {
        ProfileSerializer profile = ProfileCenter.getCurrentProfile();
        // All three checks are needed for the server call; they are read again for each position,
        // so updates go out once login finishes.
        if (profile != null && profile.id != null && AppPreferences.hasToken()) {
            ApiClient.getApiService().updatePosition(profile.id, new LocationRequest2(location.getLatitude(), location.getLongitude()))
                    .enqueue(new ApiCallback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject body, Integer code) {
                        }

                        @Override
                        public void onError(String message, Integer code, ApiService.ErrorInfo errorInfo) {
                            // A failed update is only logged; the position is not retried and the
                            // next one is sent normally.
                            Log.e("LocationTracker", "update position failed: " + message);
                        }
                    });
        }
        EventBus.getDefault().post(location);
    }
}
