/*
 * Keeps the user logged into QuickBlox chat only while at least one registered object is still
 * reachable. register and unregister edit a list of weak references, and both then call
 * updateLoginRequirements. That method drops cleared references and then either starts logUser or
 * asks QBChatService to log out. logUser chains three async steps: fetch messenger credentials
 * from the API, create a QuickBlox session, then log into chat. On chat login success it starts
 * signaling and notifies Observable observers. The static loginInProgress flag stops overlapping
 * chains, and each success, abort and error callback in the chain resets it.
 */
package ca.lorvotro.seeyou.center;

import android.os.Bundle;
import android.util.Log;

import ca.lorvotro.seeyou.SYApplication;
import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiClient;
import ca.lorvotro.seeyou.center.api.ApiService.ApiResponse;
import ca.lorvotro.seeyou.center.api.ApiService.ErrorInfo;
import ca.lorvotro.seeyou.model.messenger.MessengerUserSerializer;
import ca.lorvotro.seeyou.model.messenger.ProfileReference;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quickblox.auth.QBAuth;
import com.quickblox.auth.session.QBSession;
import com.quickblox.chat.QBChatService;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.model.QBEntity;
import com.quickblox.users.model.QBUser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Observable;
import retrofit2.Call;

public class MessengerCenter extends Observable {

    /**
     * Created eagerly when the class loads, so building it also registers the instance with the
     * EventBus.
     */
    private static MessengerCenter _instance = new MessengerCenter();
    /**
     * Shared by every logUser call and its callbacks; true from the moment a login chain starts
     * until one of its callbacks ends it.
     */
    private static boolean loginInProgress = false;

    private MessengerCenter() {
        EventBus.getDefault().register(this);
    }

    // Objects that currently require the user to be logged into chat
    private static ArrayList<WeakReference<Object>> requiredReferences = new ArrayList<>();

    /**
     * A null argument is not stored but still triggers a recompute. Registering the same object
     * twice stores two references, and unregister removes both.
     */
    public static void register(Object obj) {
        if (obj != null) {
            requiredReferences.add(new WeakReference<>(obj));
        }
        updateLoginRequirements();
    }

    public static MessengerCenter getInstance() {
        return _instance;
    }

    /**
     * Only forces class initialization, which creates the singleton and its EventBus registration.
     */
    public static void init() {
        MessengerCenter.getInstance();
    }

    @Subscribe
    public void onProfileEvent(ProfileEvent event) {
    }

    public static void logUser() {
        // The profile is read before the checks below, so a missing profile stops the login at the
        // guard further down.
        ProfileSerializer profile = ProfileCenter.getCurrentProfile();
        Log.i("MessengerCenter", "logUser called");
        boolean isConnected = AppPreferences.hasToken();
        String isConnectedlog = "Is connected ? " + isConnected;
        if (isConnected) {
            Log.d("MessengerCenter", isConnectedlog);
        } else {
            Log.w("MessengerCenter", isConnectedlog);
        }

        boolean isLoggedIn = QBChatService.getInstance().isLoggedIn();
        String isLoggedInlog = "Is logged in ? " + isLoggedIn;
        if (!isLoggedIn) {
            Log.d("MessengerCenter", isLoggedInlog);
        } else {
            Log.w("MessengerCenter", isLoggedInlog);
        }

        boolean isProfileNotNull = profile != null;
        String isProfileNotNulllog = "Is profile not null ? " + isProfileNotNull;
        if (isProfileNotNull) {
            Log.d("MessengerCenter", isProfileNotNulllog);
        } else {
            Log.w("MessengerCenter", isProfileNotNulllog);
        }

        boolean isLoginInProgress = MessengerCenter.loginInProgress;
        String loginInProgresslog = "Is login in progress ? " + isLoginInProgress;
        if (!isLoginInProgress) {
            Log.d("MessengerCenter", loginInProgresslog);
        } else {
            Log.e("MessengerCenter", loginInProgresslog);
        }

        // Proceeds only when a token exists, chat is not logged in, a profile exists and no login
        // is running. For example, token present, not logged in, profile present and flag false
        // passes; if any one fails, the method returns before any network call.
        if (!isConnected || isLoggedIn || !isProfileNotNull || isLoginInProgress) {
            return;
        }

        // Set before the request is enqueued, so a second logUser during the async chain returns
        // at the guard above.
        loginInProgress = true;
        ProfileReference profileReference = new ProfileReference(profile);

        Call<ApiResponse<MessengerUserSerializer>> apiCall = ApiClient.getApiService().createMessengerUser(profileReference);
        Log.d("MessengerCenter", "getMessengerUserForProfile with " + profileReference.profileId);
        apiCall.enqueue(new ApiCallback<MessengerUserSerializer>() {
            @Override
            public void onSuccess(MessengerUserSerializer result, Integer code) {
                Log.i("MessengerCenter", "getMessengerUserForProfile success with " + code);

                // The server response supplies the chat login and password used both for the
                // session and for the chat login.
                QBUser user = new QBUser(result.login, result.password);

                Log.d("MessengerCenter", "create user session");
                QBAuth.createSession(user).performAsync(new QBEntityCallback<QBSession>() {
                    @Override
                    public void onError(QBResponseException e) {
                        Log.e("MessengerCenter", "create user session failure with " + e + " : " + e.getMessage());
                        // Crashlytics is touched only when a FirebaseApp has been initialized in
                        // this process.
                        if (!FirebaseApp.getApps(SYApplication.getInstance()).isEmpty()) {
                            FirebaseCrashlytics.getInstance().log("QB ERROR MessengerCenter Crash with error : " + e);
                            FirebaseCrashlytics.getInstance().recordException(new Exception("QB ERROR"));
                        }
                        loginInProgress = false;
                    }

                    @Override
                    public void onSuccess(QBSession qbSession, Bundle bundle) {
                        Log.i("MessengerCenter", "create user session success");

                        // Copies the session's user id so it can be compared with the chat
                        // service's current user below.
                        user.setId(qbSession.getUserId());

                        Log.d("MessengerCenter", "login user into chat");

                        // Abort when a user is already logged into chat
                        boolean proceed = true;
                        // Checked again because another login may have finished between the guard
                        // in logUser and this session callback.
                        if (QBChatService.getInstance().isLoggedIn()) {
                            Log.w("MessengerCenter", "The login process will abort for the following reason:");
                            QBEntity qBUser = QBChatService.getInstance().getUser();
                            // The same id means this user is already in chat, which only logs a
                            // warning. A null user, a null id or a different id is reported as an
                            // error. In every case the login stops here.
                            if (!(qBUser == null || qBUser.getId() == null || !qBUser.getId().equals(user.getId()))) {
                                Log.w("MessengerCenter", "The user is already logged into chat");
                            } else {
                                Log.e("MessengerCenter", "There is a different user currently logged into chat. Call the disconnect method before this one to log someone else");
                                if (!FirebaseApp.getApps(SYApplication.getInstance()).isEmpty()) {
                                    FirebaseCrashlytics.getInstance().recordException(new Exception("Error in the logUser method of MessengerCenter : there was an attempt to log a user while a different user was already logged into chat."));
                                }
                            }
                            proceed = false;
                        }

                        if (!proceed) {
                            loginInProgress = false;
                        } else {
                            QBChatService.getInstance().login(user, new QBEntityCallback() {
                                @Override
                                public void onSuccess(Object o, Bundle bundle) {
                                    Log.i("MessengerCenter", "login user into chat success");
                                    WebRtcSessionCenter.initSignalingManager();
                                    // Observable ignores notifyObservers unless setChanged was
                                    // called first.
                                    MessengerCenter.getInstance().setChanged();
                                    MessengerCenter.getInstance().notifyObservers();
                                    // Cleared before the recompute, so the recompute sees the
                                    // finished state. If no holders remain, the recompute logs
                                    // out; if some remain, logUser returns because chat is already
                                    // logged in.
                                    loginInProgress = false;
                                    // Holders may have unregistered while the login was running.
                                    updateLoginRequirements();
                                }

                                @Override
                                public void onError(QBResponseException e) {
                                    Log.e("MessengerCenter", "login user into chat failure with " + e + " : " + e.getMessage());
                                    if (!FirebaseApp.getApps(SYApplication.getInstance()).isEmpty()) {
                                        FirebaseCrashlytics.getInstance().log("QB ERROR MessengerCenter Crash with error : " + e);
                                        FirebaseCrashlytics.getInstance().recordException(e);
                                    }
                                    loginInProgress = false;
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onError(String errorMessage, Integer errorCode, ErrorInfo errorInfo) {
                Log.e("MessengerCenter", "getMessengerUserForProfile failure with : " + errorMessage);
                if (!FirebaseApp.getApps(SYApplication.getInstance()).isEmpty()) {
                    FirebaseCrashlytics.getInstance().log("QB ERROR MessengerCenter Crash with error : " + errorMessage);
                    FirebaseCrashlytics.getInstance().recordException(new Exception("QB ERROR"));
                }
                loginInProgress = false;
            }
        });
    }

    /**
     * Walks backwards so that removing by index does not skip the next entry. Cleared references
     * yield null and never match. A null argument removes nothing but still triggers a recompute.
     */
    public static void unregister(Object object) {
        for (int i = requiredReferences.size() - 1; i >= 0; i--) {
            Object objectToTest = requiredReferences.get(i).get();
            if (object != null && object.equals(objectToTest)) {
                requiredReferences.remove(i);
            }
        }
        updateLoginRequirements();
    }

    public static void updateLoginRequirements() {
        Log.i("MessengerCenter", "updating quickblox login requirements");
        Log.i("MessengerCenter", "current required size : " + requiredReferences.size());
        // Backward iteration again keeps indexes valid while cleared references are removed.
        for (int i = requiredReferences.size() - 1; i >= 0; i--) {
            if (requiredReferences.get(i).get() == null) {
                requiredReferences.remove(i);
            }
        }
        Log.i("MessengerCenter", "size after null removals : " + requiredReferences.size());
        // For example, with two references of which one has been collected, the size becomes 1 and
        // logUser runs. With both collected, the size becomes 0 and logout is requested, whatever
        // the current chat state.
        boolean shouldBeConnected = requiredReferences.size() > 0;
        if (shouldBeConnected) {
            Log.i("MessengerCenter", "will login user");
            MessengerCenter.logUser();
        } else {
            Log.i("MessengerCenter", "will logout user");
            QBChatService.getInstance().logout(new QBEntityCallback<Void>() {
                @Override
                public void onSuccess(Void v, Bundle bundle) {
                    Log.e("MessengerCenter", "logout success");
                }

                @Override
                public void onError(QBResponseException e) {
                    Log.e("MessengerCenter", "logout error : " + e.getMessage());
                }
            });
        }
    }

}
