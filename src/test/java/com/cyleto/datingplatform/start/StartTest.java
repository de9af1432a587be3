/*
 * Covers app start: the splash delay, sign-in validation and server errors, account creation for
 * an unknown email, and relaunching while signed in. Checks go against started activities, toasts,
 * the server store and the flags PrefsUtil keeps.
 */
package com.cyleto.datingplatform.start;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.cyleto.datingplatform.Activities.LoginActivity;
import com.cyleto.datingplatform.Activities.SocialDataSaveActivity;
import com.cyleto.datingplatform.Activities.SplashActivity;
import com.cyleto.datingplatform.AppTest;
import com.cyleto.datingplatform.MainActivity;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.Utils.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: launch, sign-in, and launch again while signed in. */
public class StartTest extends AppTest {

    @Test
    public void launchWithoutSignInOpensLoginAfterThreeSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 2900 ms falls short of the three-second delay, so nothing may have started yet.
        idleFor(2900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // 200 more makes 3100 ms, past the delay, so the login screen must now have been started.
        idleFor(200);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signInShowsHomeWithMembersFromTheServer() {
        final MainActivity main = signIn("anna@example.com", "anna1234");
        assertTrue(PrefsUtil.with(main).readBoolean(PrefsUtil.isLogin));
        assertEquals("Anna", PrefsUtil.with(main).getProfileModel().getFirstname());
        // Lets the home screen's timed and network work run before its list is polled.
        idleFor(5000);
        final RecyclerView grid = main.findViewById(R.id.rvHome);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0;
            }
        });
        // The grid lists every stored member except the signed-in one.
        assertEquals(server.store().members().size() - 1, grid.getAdapter().getItemCount());
    }

    @Test
    public void signInRefusesEmptyFieldsAndShowsTheServersMessageForAWrongPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty, each field gets its own error and no request is sent.
        click(login, R.id.btnLogin);
        assertEquals("mandatory field", ((EditText) login.findViewById(R.id.edtEmail)).getError().toString());
        assertEquals("mandatory field", ((EditText) login.findViewById(R.id.edtPassword)).getError().toString());

        type(login, R.id.edtEmail, "anna@example.com");
        type(login, R.id.edtPassword, "wrong-password");
        click(login, R.id.btnLogin);
        // The toast text comes from the server's reply, not from a fixed app string.
        assertEquals("The password is wrong", waitForToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A failed sign-in leaves the login flag false.
        assertFalse(PrefsUtil.with(login).readBoolean(PrefsUtil.isLogin));
    }

    @Test
    public void signInWithoutTheServerSaysSo() {
        // With the server down, the request fails and the app reports a connection problem instead
        // of a server message.
        server.stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edtEmail, "anna@example.com");
        type(login, R.id.edtPassword, "anna1234");
        click(login, R.id.btnLogin);
        assertEquals("Please check your internet connection", waitForToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aNewEmailCreatesTheAccountAndGoesToTheBasicProfile() {
        SocialDataSaveActivity social = signIn("newcomer@example.com", "secret12", SocialDataSaveActivity.class);
        // An unknown email creates the account with profileCompleted "0" and stores its id as the
        // local user id.
        assertEquals("0", server.store().memberByEmail("newcomer@example.com").profileCompleted);
        assertEquals(server.store().memberByEmail("newcomer@example.com").id, PrefsUtil.with(social).readString(PrefsUtil.userId));
    }

    @Test
    public void launchWhileSignedInFetchesTheProfileAndOpensMain() {
        // Signing in first leaves the login flag and user id in PrefsUtil for the new splash
        // instance to read.
        signIn("ben@example.com", "ben12345");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        next(splash, MainActivity.class);
        // The splash fetched the profile again, so the cached first name belongs to this member.
        assertEquals("Ben", PrefsUtil.with(splash).getProfileModel().getFirstname());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A login screen opened while signed in forwards straight to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
