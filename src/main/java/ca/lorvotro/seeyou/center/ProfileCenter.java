/*
 * Keeps an in-memory cache of the signed-in user's profiles and wraps the profile, photo and
 * favorite API calls around it. Each public method checks its arguments, enqueues a Retrofit call,
 * and on success either patches the cache in place (favorites, profile edits, new partner
 * profiles) or reloads the whole list through fetchProfiles. Changes are announced to the rest of
 * the app with a sticky ProfilesUpdatedEvent on the default EventBus. The cache and the single
 * in-flight fetch live on a lazily created singleton, which also subscribes to FlagHolder events
 * so that it can trigger a reload.
 */
package ca.lorvotro.seeyou.center;

import android.util.Log;

import ca.lorvotro.seeyou.SYApplication;
import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiClient;
import ca.lorvotro.seeyou.center.api.ApiService.ApiResponse;
import ca.lorvotro.seeyou.center.api.ApiService.ErrorInfo;
import ca.lorvotro.seeyou.model.network.request.FacebookIdentity;
import ca.lorvotro.seeyou.model.network.request.PictureRequest;
import ca.lorvotro.seeyou.model.profile.PhotoSerializer;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;
import ca.lorvotro.seeyou.model.profile.facebook.photo.FacebookPhotoImageSerializer;
import ca.lorvotro.seeyou.model.profile.facebook.photo.FacebookPhotoSerializer;
import ca.lorvotro.seeyou.model.profile.search.FavoriteResponseSerializer;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import retrofit2.Call;

/**
 * Every public entry point is static; state is reached through getInstance(), so the first static
 * call also performs the EventBus registration in the constructor.
 */
public class ProfileCenter {
    /**
     * Created on first use by getInstance and never replaced.
     */
    private static ProfileCenter instance;
    /**
     * Holds the server's list as returned by the last successful fetch. It is null before that
     * fetch, and it is set back to null by fetchProfiles when there is no token; getProfiles hides
     * the null as an empty list.
     */
    private ArrayList<ProfileSerializer> profiles;
    /**
     * Non-null while a getProfiles request is in flight, which lets fetchProfiles refuse
     * overlapping reloads; the request's callbacks and onConnectionLost set it back to null.
     */
    private Call<ApiResponse<ArrayList<ProfileSerializer>>> pendingCall = null;

    /**
     * Registering here is what delivers FlagHolder events to onEvent, and it happens once because
     * getInstance builds the object only once.
     */
    private ProfileCenter() {
        EventBus.getDefault().register(this);
    }

    /**
     * Both profiles need an id; otherwise the callback gets an error with code -1 and no request
     * is sent. On success the partner's id is added to the cached copy's favorite list as a
     * string, so id 42 becomes "42". No ProfilesUpdatedEvent is posted.
     */
    public static void addFavorite(final ProfileSerializer profile, final ProfileSerializer partner, final ApiCallback<FavoriteResponseSerializer> callback) {
        if (!checkProfile(profile, callback)) {
            return;
        }

        if (!checkProfile(partner, callback)) {
            return;
        }

        ApiCallback<FavoriteResponseSerializer> callbackWrapper = new ApiCallback<FavoriteResponseSerializer>() {
            @Override
            public void onError(String errorDescription, Integer errorCode, ErrorInfo errorInfo) {
                callback.onError(errorDescription, errorCode, errorInfo);
            }

            @Override
            public void onSuccess(FavoriteResponseSerializer data, Integer code) {
                // The cached entry is found by id, so the cache is updated even when the caller
                // passed a different object for the same profile; if that profile isn't cached,
                // only the callback runs.
                int index = indexOf(profile);
                if (index != -1) {
                    ProfileCenter.getInstance().profiles.get(index).favorite.add(Integer.toString(partner.id));
                }
                callback.onSuccess(data, code);
            }
        };

        Call<ApiResponse<FavoriteResponseSerializer>> call = ApiClient.getApiService().addFavorite(profile.id, partner.id);
        call.enqueue(callbackWrapper);
    }

    /**
     * Sends the first Facebook image's source, width and height as the new photo. If the image
     * list is empty, the method only logs, and the callback is never invoked.
     */
    public static void addFacebookPhoto(ProfileSerializer profile, FacebookPhotoSerializer serializer, ApiCallback<Object> callback) {
        if (!checkProfile(profile, callback)) {
            return;
        }

        if (!checkNotNull(serializer.images, "facebook photo serializer images", callback)) {
            return;
        }

        if (serializer.getImages().size() > 0) {
            FacebookPhotoImageSerializer imageSerializer = serializer.getImages().get(0);

            PictureRequest request = new PictureRequest(imageSerializer.getSource(), imageSerializer.getWidth(), imageSerializer.getHeight());

            Call<ApiResponse<Object>> call = ApiClient.getApiService().uploadProfilePhoto(profile.id, request);
            enqueueCall(profile, call, callback);
        } else {
            Log.e("ProfileCenter", "Profile Center: add facebook photo serializer had no images");
        }
    }

    public static void uploadProfilePhoto(ProfileSerializer profile, MultipartBody.Part part, ApiCallback<Object> callback) {
        if (!checkProfile(profile, callback)) {
            return;
        }

        Call<ApiResponse<Object>> call = ApiClient.getApiService().uploadProfilePhotoFile(profile.id, part);
        enqueueCall(profile, call, callback);
    }

    /**
     * The profile is checked again because this helper can be reached with any call. On success
     * the cache is reloaded rather than patched, and the caller is notified with the outcome of
     * that reload, not the upload's own response.
     */
    private static void enqueueCall(final ProfileSerializer profile, Call<ApiResponse<Object>> call, final ApiCallback<Object> callback) {
        if (!checkProfile(profile, callback)) {
            return;
        }

        call.enqueue(new ApiCallback<Object>() {
            @Override
            public void onError(String errorDescription, Integer errorCode, ErrorInfo errorInfo) {
                callback.onError(errorDescription, errorCode, errorInfo);
            }

            @Override
            public void onSuccess(Object data, Integer code) {
                // If another fetch is already pending, fetchProfiles returns at once and this
                // callback is not called.
                fetchProfiles(callback);
            }
        });
    }

    /**
     * The identity, its Facebook id and its type must all be non-null; each missing value produces
     * an onError with code -1 before any request is sent.
     */
    public static void createPartnerProfile(FacebookIdentity serializer, final ApiCallback<ProfileSerializer> callback) {
        if (!checkNotNull(serializer, "partner create serializer was null", callback)) {
            return;
        }

        if (!checkNotNull(serializer.fbId, "partner create serializer facebook id was null", callback)) {
            return;
        }

        if (!checkNotNull(serializer.type, "partner create serializer type was null", callback)) {
            return;
        }

        Call<ApiResponse<ProfileSerializer>> call = ApiClient.getApiService().createProfile(serializer);
        call.enqueue(new ApiCallback<ProfileSerializer>() {
            @Override
            public void onError(String errorDescription, Integer errorCode, ErrorInfo errorInfo) {
                callback.onError(errorDescription, errorCode, errorInfo);
            }

            @Override
            public void onSuccess(ProfileSerializer data, Integer code) {
                // The created profile is appended to the cache instead of reloading it, then the
                // caller is told, and only after that is the sticky event posted.
                ProfileCenter.getInstance().profiles.add(data);
                callback.onSuccess(data, code);
                EventBus.getDefault().postSticky(new ProfilesUpdatedEvent());
            }
        });
    }

    /**
     * Mirrors addFavorite: on success the partner id, as a string, is taken out of the cached
     * profile's favorite list, and only when that profile is cached.
     */
    public static void removeFavorite(final ProfileSerializer profile, final ProfileSerializer partner, final ApiCallback<FavoriteResponseSerializer> callback) {
        if (!checkProfile(profile, callback)) {
            return;
        }

        if (!checkProfile(partner, callback)) {
            return;
        }

        ApiCallback<FavoriteResponseSerializer> callbackWrapper = new ApiCallback<FavoriteResponseSerializer>() {
            @Override
            public void onError(String errorDescription, Integer errorCode, ErrorInfo errorInfo) {
                callback.onError(errorDescription, errorCode, errorInfo);
            }

            @Override
            public void onSuccess(FavoriteResponseSerializer data, Integer code) {
                int index = indexOf(profile);
                if (index != -1) {
                    ProfileCenter.getInstance().profiles.get(index).favorite.remove(Integer.toString(partner.id));
                }
                callback.onSuccess(data, code);
            }
        };

        Call<ApiResponse<FavoriteResponseSerializer>> call = ApiClient.getApiService().removeFavorite(profile.id, partner.id);
        call.enqueue(callbackWrapper);
    }

    /**
     * Unlike the other entry points, the null checks here only log, so the callback hears nothing
     * when an argument is missing.
     */
    public static void deletePhoto(ProfileSerializer profile, PhotoSerializer photo, final ApiCallback<Object> callback) {
        if (profile == null) {
            Log.e("ProfileCenter", "Profile Center: delete photo: profile serializer was null");
            return;
        }

        if (profile.id == null) {
            Log.e("ProfileCenter", "Profile Center: delete photo: profile id was null");
            return;
        }

        if (photo == null) {
            Log.e("ProfileCenter", "Profile Center: delete photo: photo serializer was null");
            return;
        }

        if (photo.position == null) {
            Log.e("ProfileCenter", "Profile Center: delete photo: photo position was null");
            return;
        }

        // The photo is addressed by its position within the profile, which is why a null position
        // stops the call.
        Call<ApiResponse<Object>> call = ApiClient.getApiService().deletePhoto(profile.id, photo.position);

        DialogUtils.handleResult(call, photo);


        call.enqueue(new ApiCallback<Object>() {
            @Override
            public void onError(String errorDescription, Integer errorCode, ErrorInfo errorInfo) {
                callback.onError(errorDescription, errorCode, errorInfo);
            }

            @Override
            public void onSuccess(Object data, Integer code) {
                // As with uploads, a successful delete reloads the whole list, and the caller
                // learns the result of that reload.
                fetchProfiles(callback);
            }
        });


        DialogUtils.handleResult(call, photo);

        Log.i("ProfileCenter", "Profile Center: delete operation end");
    }

    /**
     * Linear scan that compares ids with equals. It returns -1 for a null profile, an empty cache
     * or no match; with cached ids [7, 12] and profile id 12 it returns 1.
     */
    public static int indexOf(ProfileSerializer profile) {
        if (profile == null || getInstance().profiles == null) {
            return -1;
        }

        for (int i = 0; i < getInstance().profiles.size(); i++) {
            if (getInstance().profiles.get(i).id.equals(profile.id)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Lazy creation; the first call also registers the new instance on the EventBus.
     */
    private static ProfileCenter getInstance() {
        if (instance == null) {
            instance = new ProfileCenter();
        }

        return instance;
    }

    /**
     * Returns the first cached profile in list order whose type is one of the three listed below,
     * and null if none matches. List order decides, not the type: with types [other, 20000, 10000]
     * the 20000 entry is returned.
     */
    public static ProfileSerializer getCurrentProfile() {
        if (getInstance().profiles == null || getInstance().profiles.isEmpty()) {
            return null;
        } else {
            // Profile types: 10000 regular, 20000 ole, 0 unregistered
            for (ProfileSerializer profile : getInstance().profiles) {
                if (profile.type.intValue() == 10000) {
                    return profile;
                }

                if (profile.type.intValue() == 20000) {
                    return profile;
                }

                if (profile.type.intValue() == 0) {
                    return profile;
                }
            }

            return null;
        }
    }

    /**
     * Returns the live cached list, so changes a caller makes to it change the cache; an empty or
     * absent cache yields a new empty list each time.
     */
    public static ArrayList<ProfileSerializer> getProfiles() {
        if (getInstance() == null || getInstance().profiles == null || getInstance().profiles.isEmpty()) {
            return new ArrayList<>();
        }

        return getInstance().profiles;
    }

    /**
     * Passing a null callback makes checkProfile only log. The result is the cached object with
     * the same id, or null when the argument is invalid or that id isn't cached.
     */
    public static ProfileSerializer getProfile(ProfileSerializer profile) {
        if (!checkProfile(profile, null)) {
            return null;
        }

        int index = indexOf(profile);
        if (index == -1) {
            return null;
        }

        return getInstance().profiles.get(index);
    }

    /**
     * Fire-and-forget reload with no caller to notify.
     */
    public static void refreshProfiles() {
        fetchProfiles(null);
    }

    /**
     * Without a token, the pending request is cancelled, the cache becomes null, and a sticky
     * event tells listeners the profiles are gone. Otherwise at most one request runs at a time: a
     * second call made while one is pending is dropped without calling its callback.
     */
    public static void fetchProfiles(final ApiCallback<Object> callback) {
        // This snapshot is what the overlap check further down tests.
        Call<ApiResponse<ArrayList<ProfileSerializer>>> pendingCall = getInstance().pendingCall;
        if (AppPreferences.hasToken() == false) {
            if (getInstance().pendingCall != null) {
                getInstance().pendingCall.cancel();
            }
            getInstance().profiles = null;
            EventBus.getDefault().postSticky(new ProfilesUpdatedEvent());
            return;
        }
        if (pendingCall != null) {
            Log.i("ProfileCenter", "getProfile call ignored: it was attemped while the first one was not finished");
            return;
        }

        Call<ApiResponse<ArrayList<ProfileSerializer>>> call = ApiClient.getApiService().getProfiles();
        // Stored before enqueueing so that any call made before the response arrives sees a
        // pending request and backs off.
        getInstance().pendingCall = call;

        call.enqueue(new ApiCallback<ArrayList<ProfileSerializer>>() {
            @Override
            public void onError(String errorDescription, Integer errorCode, ErrorInfo errorInfo) {
                getInstance().pendingCall = null;
                logError("Profile Center", errorDescription, errorCode, errorInfo);

                if (callback != null) {
                    callback.onError(errorDescription, errorCode, errorInfo);
                }
            }

            @Override
            public void onSuccess(ArrayList<ProfileSerializer> data, Integer code) {
                // The server list replaces the cache wholesale, so any local patch made earlier is
                // superseded.
                getInstance().profiles = data;
                getInstance().pendingCall = null;

                EventBus.getDefault().postSticky(new ProfilesUpdatedEvent());

                if (callback != null) {
                    callback.onSuccess(data, code);
                }

                // Once listeners and the caller have been notified, the current profile's id and
                // type are reported to Crashlytics and analytics. Each getCurrentProfile() call
                // scans the list again.
                if (getCurrentProfile() != null) {
                    FirebaseCrashlytics.getInstance().setUserId(getCurrentProfile().id.toString());
                    SYApplication.getAnalytics().setUserId(getCurrentProfile().id.toString());

                    String profileType;
                    // The labels follow the same three type values that getCurrentProfile accepts.
                    if (getCurrentProfile().type.intValue() == 10000) {
                        profileType = "regular";
                    } else if (getCurrentProfile().type.intValue() == 20000) {
                        profileType = "ole";
                    } else if (getCurrentProfile().type.intValue() == 0) {
                        profileType = "unregistered";
                    } else {
                        profileType = "unknown";
                    }
                    // The diamond flag is sent to analytics as the strings "true" or "false".
                    String subscription = getCurrentProfile().subscription.getDiamondSubscriptionValid() ? "true" : "false";
                    SYApplication.getAnalytics().setUserProperty("is_diamond", subscription);
                    SYApplication.getAnalytics().setUserProperty("profile_type", profileType);
                }
            }
        });
    }

    /**
     * On a null value, logs and reports onError with code -1 and null error info, then returns
     * false. The callback is dereferenced unconditionally, so callers must pass one.
     */
    private static <T> boolean checkNotNull(Object request, String message, ApiCallback<T> callback) {
        if (request == null) {
            String error = "Profile center: error: parameter request was null: " + message;
            Log.e("ProfileCenter", error);
            callback.onError(error, -1, null);
            return false;
        }

        return true;
    }

    /**
     * Rejects a missing profile or a missing id. The callback is optional here, which lets
     * getProfile use this as a plain check.
     */
    private static <T> boolean checkProfile(ProfileSerializer serializer, ApiCallback<T> callback) {
        if (serializer == null || serializer.id == null) {
            Log.e("ProfileCenter", "Profile center: profile serializer or profile id was null");
            if (callback != null) {
                callback.onError("Profile center: profile serializer or profile id was null", -1, null);
            }
            return false;
        }

        return true;
    }


    /**
     * Replaces the photo at currentPhoto's position with the first Facebook image's source and
     * size. As in addFacebookPhoto, an empty image list only logs and leaves the callback
     * uncalled.
     */
    public static void modifyFacebookPhoto(ProfileSerializer profile, PhotoSerializer currentPhoto, FacebookPhotoSerializer serializer, ApiCallback<Object> callback) {
        if (!checkProfile(profile, callback)) {
            return;
        }

        if (!checkNotNull(currentPhoto.position, "photo serializer position", callback)) {
            return;
        }

        if (serializer.getImages().size() > 0) {
            FacebookPhotoImageSerializer imageSerializer = serializer.getImages().get(0);
            PictureRequest pictureRequest = new PictureRequest(imageSerializer.getSource(), imageSerializer.getWidth(), imageSerializer.getHeight());

            Call<ApiResponse<Object>> call = ApiClient.getApiService().updateProfilePhotoDetails(profile.id, currentPhoto.position, pictureRequest);

            enqueueModifyPhoto(profile, currentPhoto, call, callback);
        } else {
            Log.e("ProfileCenter", "Profile Center: modify facebook photo serializer had no images");
        }
    }

    /**
     * Uploads a file part as the replacement for the photo at currentPhoto's position.
     */
    public static void modifyPhoto(ProfileSerializer profile, PhotoSerializer currentPhoto, MultipartBody.Part part, ApiCallback<Object> callback) {
        if (!checkProfile(profile, callback)) {
            return;
        }

        if (!checkNotNull(currentPhoto.position, "photo serializer position", callback)) {
            return;
        }

        Call<ApiResponse<Object>> call = ApiClient.getApiService().updateProfilePhoto(profile.id, currentPhoto.position, part);
        enqueueModifyPhoto(profile, currentPhoto, call, callback);
    }

    /**
     * Same flow as enqueueCall: an error is forwarded, and success reloads the whole profile list
     * before the caller is notified.
     */
    private static void enqueueModifyPhoto(final ProfileSerializer profile, final PhotoSerializer currentPhoto, Call<ApiResponse<Object>> call, final ApiCallback<Object> callback) {
        if (!checkProfile(profile, callback)) {
            return;
        }

        call.enqueue(new ApiCallback<Object>() {
            @Override
            public void onError(String errorDescription, Integer errorCode, ErrorInfo errorInfo) {
                callback.onError(errorDescription, errorCode, errorInfo);
            }

            @Override
            public void onSuccess(Object data, Integer code) {
                fetchProfiles(callback);
            }
        });
    }


    /**
     * Sends the whole profile object under its id. On success the cached entry with the returned
     * profile's id is replaced by the server's version; if no entry matches, the cache stays as it
     * is, but the caller and listeners are still notified.
     */
    public static void updateProfile(ProfileSerializer profile, final ApiCallback<ProfileSerializer> callback) {
        if (!checkProfile(profile, callback)) {
            return;
        }

        DialogUtils.logDebug(profile);

        Call<ApiResponse<ProfileSerializer>> call = ApiClient.getApiService().updateProfile(profile.id, profile);
        call.enqueue(new ApiCallback<ProfileSerializer>() {
            @Override
            public void onError(String errorDescription, Integer errorCode, ErrorInfo errorInfo) {
                callback.onError(errorDescription, errorCode, errorInfo);
            }

            @Override
            public void onSuccess(ProfileSerializer data, Integer code) {
                int index = indexOf(data);
                if (index != -1) {
                    getInstance().profiles.set(index, data);
                }

                DialogUtils.logDebug(data);
                callback.onSuccess(data, code);

                EventBus.getDefault().postSticky(new ProfilesUpdatedEvent());
            }
        });
    }

    /**
     * Drops the profile fetch in flight, so the next one is not refused as pending.
     */
    public static void onConnectionLost() {
        if (getInstance().pendingCall != null) {
            getInstance().pendingCall.cancel();
            getInstance().pendingCall = null;
        }
    }

    /**
     * Runs on the thread that posted the FlagHolder, since no thread mode is set. Any such event
     * triggers a reload, which is ignored while a fetch is already pending.
     */
    @Subscribe
    public void onEvent(FlagHolder holder) {
        refreshProfiles();
    }
}
