package ca.lorvotro.seeyou;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import ca.lorvotro.seeyou.center.AppPreferences;

import com.android.billingclient.api.PlayStoreStandIn;
import com.goseeyou.R;

import org.greenrobot.eventbus.EventBus;
import backend.Profile;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the tests and the start share: the backend replacement on 127.0.0.1 with the app pointed at
 * it, waiting for the app's network answers on the main looper, the texts on screen, screenshots.
 */
public final class Harness {
    private static BackendServer server;
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    private Harness() {
    }

    /** One server per JVM (surefire starts a JVM per test class); the app reads its URL once. */
    public static BackendServer server() {
        if (server == null) {
            if (Boolean.getBoolean("seeyou.log")) ShadowLog.stream = System.out;
            server = BackendServer.start(Integer.getInteger("seeyou.port", 0));
            System.setProperty("seeyou.api.url", server.url());
        }
        return server;
    }

    /** After server().stop(): a new, empty server on the same port (the app's URL is fixed per JVM). */
    public static BackendServer restartServer() {
        String url = System.getProperty("seeyou.api.url");
        server = BackendServer.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        return server;
    }

    /**
     * A member with a complete regular profile and a valid regular subscription: tests begin behind
     * the purchase gate.
     */
    public static Profile member(String email, String firstName, int sex, int lookingFor) {
        return server().createAccount(email, "secret1", firstName, 10000, true)
                .set("birthday", "1992-04-18").set("description", "Bonjour !").set("sex", sex)
                .set("look_for_sex", java.util.Collections.singletonList(lookingFor)).set("schedule_type", 20000)
                .position(45.50, -73.57)
                .subscription("regular_subscription_valid", true);
    }

    /**
     * Starts the app as a launcher does: the content providers of the manifest (Robolectric
     * installs none), then the manifest's launcher activity.
     */
    public static Activity start() {
        server();
        Context context = RuntimeEnvironment.getApplication();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : info.providers) {
                if (!provider.grantUriPermissions) {
                    Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
                }
            }
            return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Creates, starts and resumes the activity the intent names, as the system would. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Recreates an opened activity as a rotation would, and returns the new one. */
    public static Activity recreate(Activity activity) {
        for (ActivityController<? extends Activity> controller : opened) {
            if (controller.get() == activity) {
                controller.recreate();
                idle();
                return controller.get();
            }
        }
        throw new AssertionError(activity + " was not opened here");
    }

    /** Starts the app and logs in by email with the members' password (the answer comes later). */
    public static Activity login(String email) {
        Activity main = start();
        ((EditText) main.findViewById(R.id.edittext_fragment_login_email)).setText(email);
        ((EditText) main.findViewById(R.id.edittext_fragment_login_email_password)).setText("secret1");
        main.findViewById(R.id.sybutton_fragment_login_connect_email).performClick();
        return main;
    }

    /** Opens the next started activity of that type, passing over the others started before it. */
    public static Activity openNext(Class<? extends Activity> type) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitUntil(type.getSimpleName(), () -> {
            Intent intent;
            while ((intent = app.peekNextStartedActivity()) != null
                    && (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()))) {
                app.getNextStartedActivity();
            }
            return intent != null;
        });
        return open(app.getNextStartedActivity());
    }

    /** Opens the next activity that the given one started; fails when it started none. */
    public static Activity openNext(Activity from) {
        waitUntil("an activity started by " + from.getClass().getSimpleName(),
                () -> shadowOf(from).peekNextStartedActivity() != null);
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** Hands the finished activity's result back to the one that started it for a result. */
    public static void returnResult(Activity caller, Activity finished) {
        idle();
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /**
     * Between the tests of one class: closes what they opened (so nothing stays subscribed to the
     * app's events), logs out and forgets sticky events.
     */
    public static void reset() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        opened.clear();
        AppPreferences.logout();
        settle();
        EventBus.getDefault().removeAllStickyEvents();
        PlayStoreStandIn.set(null);
    }

    /** The user has granted the location permission (the search asks for it first). */
    public static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's calls in flight come back (for checks that something did NOT happen). */
    public static void settle() {
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /** The texts of the visible TextViews (buttons and fields included), in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Draws the view to target/screenshots/<name>.png (needs @GraphicsMode(NATIVE)). */
    public static File screenshot(View view, String name) throws IOException {
        idle();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
