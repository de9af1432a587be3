/*
 * Drives the app on simulated time: each pass of the loop moves the main looper's clock on one
 * second, pauses briefly in real time for background threads, then runs what they posted. A newly
 * started activity replaces the watched screen and restarts the count. The sign-in form is filled
 * at most once, and only when an email property is set and the screen has the sign-in button. The
 * picture is drawn after the loop, of whichever screen is current then.
 */
package com.cyleto.datingplatform;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not part of the test suite: starts the app in Robolectric, its host here, from the manifest's
 * launcher activity against the server that is already running, follows the screens it opens,
 * prints the screen it reaches and writes a picture of it to target/screen.png. With
 * -Dlaunch.email and -Dlaunch.password it signs in on the sign-in screen and goes on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the first activity is built, so the launcher screen's location checks
        // already see them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by name because the launcher is read from the manifest rather than
        // fixed here; setup takes it through create, start and resume.
        Activity screen = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        boolean signedIn = false;
        for (int second = 0; second < 30; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // A real pause: idleFor only moves the simulated clock, so answers from other threads
            // need wall time to arrive before the next idle runs them.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = Robolectric.buildActivity(Activity.class.getClassLoader()
                        .loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                // The loop's increment then makes this 1, so each new screen gets 29 more passes.
                second = 0;
            } else if (!signedIn && System.getProperty("launch.email") != null && screen.findViewById(R.id.btnLogin) != null) {
                ((EditText) screen.findViewById(R.id.edtEmail)).setText(System.getProperty("launch.email"));
                ((EditText) screen.findViewById(R.id.edtPassword)).setText(System.getProperty("launch.password", ""));
                screen.findViewById(R.id.btnLogin).performClick();
                // Set after one click, so a sign-in that fails and leaves this screen up is not
                // tried again.
                signedIn = true;
            }
        }
        System.out.println("Reached screen: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }
}
