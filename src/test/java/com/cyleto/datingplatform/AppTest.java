package com.cyleto.datingplatform;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyleto.datingplatform.Activities.LoginActivity;
import com.cyleto.datingplatform.Utils.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.concurrent.Callable;

import stubserver.Member;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh stand-in server and fresh preferences for each test, location
 * permissions granted and a location fix available, and helpers that wait for the server's answer
 * and follow the screens the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static final double LONDON_LAT = 51.5074, LONDON_LON = -0.1278;

    protected StubServer server;
    protected Application app;

    @Before
    public void startServerAndApp() throws Exception {
        server = StubServer.start(Integer.getInteger("stub.server.port", 8089));
        app = RuntimeEnvironment.getApplication();
        // PrefsUtil keeps its preferences in statics; each test starts from empty ones.
        for (String name : new String[]{"prefsUtil", "sharedPreferences"}) {
            Field field = PrefsUtil.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        PrefsUtil.with(app).clearPrefs();
        PrefsUtil.isNeedToShowAd = true;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        setLocation(LONDON_LAT, LONDON_LON);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The device's location providers report this fix. */
    protected void setLocation(double latitude, double longitude) {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(locationManager).setProviderEnabled(provider, true);
            Location location = new Location(provider);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setTime(System.currentTimeMillis());
            shadowOf(locationManager).setLastKnownLocation(provider, location);
        }
    }

    /** The device's location providers have no fix. */
    protected void noLocationFix() {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(locationManager).setLastKnownLocation(provider, null);
        }
    }

    /** Gives the member a photo (with a file) or a video (with a link) on the server. */
    protected void addMedia(Member member, String kind, String file, String link) {
        Member.Media media = new Member.Media();
        media.id = server.store().newId("media");
        media.kind = kind;
        media.file = file;
        media.link = link;
        member.media.add(media);
    }

    /** Runs the main looper, and the network in between, until the condition holds (10 s at most). */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting");
    }

    /** Waits until the progress dialog of the last request is gone, that is, until its answer has been applied. */
    protected static void waitForServer() {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    /** Moves the app's clock on, running what falls due. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Waits for the screen that the activity starts next, and starts it as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(final Activity from, Class<T> expected) {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Intents for other apps (a picker, say) are passed over.
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null && started[0].getComponent() != null;
            }
        });
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** Turns the device: the system makes the screen again from its saved state. Returns the new screen. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T rotate(T activity) {
        final Activity[] made = new Activity[1];
        Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity created, Bundle savedInstanceState) { made[0] = created; }
            @Override public void onActivityStarted(Activity started) { }
            @Override public void onActivityResumed(Activity resumed) { }
            @Override public void onActivityPaused(Activity paused) { }
            @Override public void onActivityStopped(Activity stopped) { }
            @Override public void onActivitySaveInstanceState(Activity saved, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity destroyed) { }
        };
        app.registerActivityLifecycleCallbacks(callbacks);
        activity.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        app.unregisterActivityLifecycleCallbacks(callbacks);
        assertNotNull(made[0]);
        return (T) made[0];
    }

    /** The last toast's text, once one has been shown. */
    protected static String waitForToast() {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view; toasts shown before the click are forgotten, so waitForToast reads the click's. */
    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        ShadowToast.reset();
        view.performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The error an input shows, or null. */
    protected static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** Lays the list out and returns its row at the position. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Picks an item of the drawer's menu, as a tap on it does. */
    protected static void openDrawerItem(MainActivity main, int item) {
        NavigationView navigationView = main.findViewById(R.id.navigationView);
        main.onNavigationItemSelected(navigationView.getMenu().findItem(item));
    }

    /** Pulls the list down, as the member does to refresh it. */
    protected static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** The bytes served at the address. */
    protected static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Signs in on LoginActivity with the given account and returns the screen the app goes to. */
    protected <T extends Activity> T signIn(String email, String password, Class<T> expected) {
        // Screens started earlier in the test (a picker, say) are not the ones this sign-in opens.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edtEmail, email);
        type(login, R.id.edtPassword, password);
        click(login, R.id.btnLogin);
        return next(login, expected);
    }

    /** Signs a seed member in through LoginActivity and SplashActivity, and returns MainActivity. */
    protected MainActivity signIn(String email, String password) {
        Activity splash = signIn(email, password, com.cyleto.datingplatform.Activities.SplashActivity.class);
        return next(splash, MainActivity.class);
    }
}
