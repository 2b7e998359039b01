package ca.lorvotro.seeyou;

import android.app.Application;

import ca.lorvotro.seeyou.center.MessengerCenter;
import ca.lorvotro.seeyou.center.ProfileCenter;
import ca.lorvotro.seeyou.center.PurchaseCenter;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.github.inflationx.viewpump.ViewPump;

/**
 * The application: gives the app context to the code that has no other, and starts what must run
 * before any screen (the context wrapper, Firebase, the purchase and messenger centers).
 */
public class SYApplication extends Application {
    private static SYApplication instance;
    private static FirebaseAnalytics analytics;

    public static SYApplication getInstance() {
        return instance;
    }

    public static FirebaseAnalytics getAnalytics() {
        return analytics;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ViewPump.init(ViewPump.builder().build());
        FirebaseApp.initializeApp(this);
        analytics = FirebaseAnalytics.getInstance(this);
        // The centers listen for login and profile events from the start.
        ProfileCenter.getProfiles();
        PurchaseCenter.ensureInitialized();
        MessengerCenter.init();
    }
}
