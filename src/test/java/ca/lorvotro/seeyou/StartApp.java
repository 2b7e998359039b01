package ca.lorvotro.seeyou;

import android.app.Activity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as a launcher starts it: the backend replacement on 127.0.0.1, the app pointed
 * at it, the manifest's launcher activity under Robolectric; prints the texts on screen and writes
 * target/screenshots/start.png. Run it with the README's start command (surefire's default run skips it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("[start] backend at " + Harness.server().url());
        Activity activity = Harness.start();
        Harness.settle();
        System.out.println("[start] " + activity.getClass().getSimpleName() + " shows:");
        for (String text : Harness.texts(activity)) {
            System.out.println("[start]   " + text);
        }
        System.out.println("[start] screenshot " + Harness.screenshot(activity.getWindow().getDecorView(), "start").getPath());
    }
}
