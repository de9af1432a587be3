/*
 * Each test signs in the seed member whose server id is "1", opens Account Settings from the
 * drawer, starts one screen from its rows and checks both what that screen shows and what the
 * server's store then holds. Input checks run on the screen before any request, so their errors
 * are read straight after the click; refusals from the server arrive later as toasts. Some tests
 * put block pairs or extra members into the store before the screen loads them.
 */
package com.cyleto.datingplatform.account;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.cyleto.datingplatform.Activities.BlockUsersActivity;
import com.cyleto.datingplatform.Activities.ChangePasswordActivity;
import com.cyleto.datingplatform.Activities.DeleteAccountActivity;
import com.cyleto.datingplatform.Activities.LoginActivity;
import com.cyleto.datingplatform.Activities.PrivacySettingsActivity;
import com.cyleto.datingplatform.Activities.SocialDataSaveActivity;
import com.cyleto.datingplatform.AppTest;
import com.cyleto.datingplatform.MainActivity;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.Utils.PrefsUtil;

import org.junit.Test;

import java.util.Arrays;

import stubserver.Member;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account settings from the drawer, and signing out from the drawer header. */
public class AccountTest extends AppTest {

    /** Signs Anna in and opens Account Settings from the drawer. */
    private MainActivity accountSettings() {
        MainActivity main = signIn("anna@example.com", "anna1234");
        openDrawerItem(main, R.id.navAccountSettings);
        // The settings rows appear inside MainActivity itself, so the wait looks for one of them
        // there before any row is clicked.
        waitFor(() -> main.findViewById(R.id.txtChangePassword) != null);
        return main;
    }

    /**
     * Clicking a settings row must start the given screen; next fails if another activity class
     * starts, or none does within its time limit.
     */
    private <T extends Activity> T open(MainActivity main, int row, Class<T> screen) {
        click(main, row);
        return next(main, screen);
    }

    @Test
    public void changingThePasswordAndPaypalIdLetsMeSignInWithTheNewPassword() {
        ChangePasswordActivity screen = open(accountSettings(), R.id.txtChangePassword, ChangePasswordActivity.class);
        type(screen, R.id.edtOldPwd, "anna1234");
        type(screen, R.id.edtNewPwd, "newpass99");
        type(screen, R.id.edtConfirmPwd, "newpass99");
        type(screen, R.id.edtPayPalId, "anna.pay@example.com");
        click(screen, R.id.txtSave);
        // Finishing marks the save as done, so the store is read only after it.
        waitFor(screen::isFinishing);
        Member anna = server.store().member("1");
        assertEquals("newpass99", anna.password);
        assertEquals("anna.pay@example.com", anna.paypalId);

        // Clearing the preferences signs the app out locally, so the sign-in below has to use the
        // new password against the server.
        PrefsUtil.with(app).clearPrefs();
        MainActivity main = signIn("anna@example.com", "newpass99");
        assertEquals("1", PrefsUtil.with(main).readString(PrefsUtil.userId));
    }

    @Test
    public void changePasswordRefusesBadFieldsAndShowsTheServersMessage() {
        ChangePasswordActivity screen = open(accountSettings(), R.id.txtChangePassword, ChangePasswordActivity.class);
        click(screen, R.id.txtSave);
        // An empty save sets these errors at once, before any request.
        assertEquals("mandatory field", error(screen, R.id.edtOldPwd));
        assertEquals("mandatory field", error(screen, R.id.edtConfirmPwd));

        type(screen, R.id.edtOldPwd, "wrong-old");
        type(screen, R.id.edtNewPwd, "short");
        type(screen, R.id.edtConfirmPwd, "other99");
        click(screen, R.id.txtSave);
        // "short" has 5 characters, under the length rule, and "other99" differs from the new
        // password, so both errors show together.
        assertEquals("password must be more than 6 characters", error(screen, R.id.edtNewPwd));
        assertEquals("confirm password not match", error(screen, R.id.edtConfirmPwd));

        type(screen, R.id.edtNewPwd, "newpass99");
        type(screen, R.id.edtConfirmPwd, "newpass99");
        type(screen, R.id.edtPayPalId, "not-an-email");
        click(screen, R.id.txtSave);
        // With both passwords valid the PayPal id is checked next, and a value that is not an
        // email address is refused.
        assertEquals("invalid Id", error(screen, R.id.edtPayPalId));

        // An empty PayPal id passes the checks, so this save reaches the server, which refuses the
        // wrong old password; the screen stays open.
        type(screen, R.id.edtPayPalId, "");
        click(screen, R.id.txtSave);
        assertEquals("Your old password is wrong", waitForToast());
        assertFalse(screen.isFinishing());
        assertEquals("anna1234", server.store().member("1").password);
    }

    @Test
    public void privacySettingsReadBackAsSaved() {
        MainActivity main = accountSettings();
        PrivacySettingsActivity screen = open(main, R.id.txtPrivacySettings, PrivacySettingsActivity.class);
        RecyclerView general = screen.findViewById(R.id.rvSettingGeneral);
        RecyclerView privacy = screen.findViewById(R.id.rvSettingPrivacy);
        // Both lists are filled from the server, three general and two privacy rows, so the wait
        // holds both counts before any row is touched.
        waitFor(() -> count(general) == 3 && count(privacy) == 2);
        assertTrue(((CheckBox) row(general, 0).findViewById(R.id.chkChange)).isChecked());
        // row lays the list out before each lookup, so the holder exists; this click unchecks the
        // first general setting.
        row(general, 0).findViewById(R.id.chkChange).performClick();
        row(privacy, 1).findViewById(R.id.chkChange).performClick();
        click(screen, R.id.txtSave);
        waitFor(screen::isFinishing);

        // Reopened from MainActivity because the first screen has finished; its rows come from a
        // new fetch.
        PrivacySettingsActivity again = open(main, R.id.txtPrivacySettings, PrivacySettingsActivity.class);
        RecyclerView general2 = again.findViewById(R.id.rvSettingGeneral);
        RecyclerView privacy2 = again.findViewById(R.id.rvSettingPrivacy);
        waitFor(() -> count(general2) == 3 && count(privacy2) == 2);
        assertFalse(((CheckBox) row(general2, 0).findViewById(R.id.chkChange)).isChecked());
        assertTrue(((CheckBox) row(general2, 1).findViewById(R.id.chkChange)).isChecked());
        assertFalse(((CheckBox) row(privacy2, 1).findViewById(R.id.chkChange)).isChecked());
    }

    @Test
    public void unblockingTheLastBlockedMemberShowsTheNoDataImage() {
        // Member 1 has blocked members 3 and 5 before the screen loads.
        server.store().pairs(Store.BLOCK).add("1", "3");
        server.store().pairs(Store.BLOCK).add("1", "5");
        BlockUsersActivity screen = open(accountSettings(), R.id.txtBlockUsers, BlockUsersActivity.class);
        RecyclerView list = screen.findViewById(R.id.rvBlockUser);
        waitFor(() -> count(list) == 2);
        assertEquals(View.GONE, screen.findViewById(R.id.imgNoDataFound).getVisibility());

        // Each unblock removes its row only after the answer, so the count is awaited before the
        // next tap, which again takes the new first row.
        row(list, 0).findViewById(R.id.txtUnblock).performClick();
        waitFor(() -> count(list) == 1);
        row(list, 0).findViewById(R.id.txtUnblock).performClick();
        waitFor(() -> count(list) == 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imgNoDataFound).getVisibility());
        // The image shows at zero rows, and the server holds no block made by member 1.
        assertTrue(server.store().pairs(Store.BLOCK).from("1").isEmpty());
    }

    @Test
    public void unblockingASecondMemberBeforeTheFirstAnswerRemovesEachFromTheGrid() throws Exception {
        for (String id : new String[]{"3", "4", "5"}) {
            server.store().pairs(Store.BLOCK).add("1", id);
        }
        BlockUsersActivity screen = open(accountSettings(), R.id.txtBlockUsers, BlockUsersActivity.class);
        RecyclerView list = screen.findViewById(R.id.rvBlockUser);
        waitFor(() -> count(list) == 3);
        // The first tap and one pass of the main looper run while this test holds the store's
        // monitor.
        synchronized (server.store()) {
            row(list, 0).findViewById(R.id.txtUnblock).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The last entry is tapped once the first answer waits on the main thread, unapplied.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        // Position 2 is member 5, tapped while the grid still lists all three because the first
        // answer has not been applied.
        row(list, 2).findViewById(R.id.txtUnblock).performClick();
        waitFor(() -> count(list) == 1);
        // One row is left; its label is split at the comma and the part before it compared with
        // the remaining member's name.
        assertEquals("Dan", text(row(list, 0), R.id.txtUsername).split(",")[0]);
        assertEquals(Arrays.asList("4"), server.store().pairs(Store.BLOCK).from("1"));
    }

    @Test
    public void blockedMembersLoadTheNextPageAtTheEndOfTheList() {
        // Seventeen new members are created and each blocked by member 1, using the id addMember
        // gives back.
        for (int i = 0; i < 17; i++) {
            Member other = new Member();
            other.email = "blocked" + i + "@example.com";
            server.store().pairs(Store.BLOCK).add("1", server.store().addMember(other).id);
        }
        BlockUsersActivity screen = open(accountSettings(), R.id.txtBlockUsers, BlockUsersActivity.class);
        RecyclerView list = screen.findViewById(R.id.rvBlockUser);
        waitFor(() -> count(list) == 15);
        // A fixed height of 300 pixels shows only some of the 15 first-page rows, so the scroll
        // can reach the list's end and ask for the next page, bringing the count to 15 + 2 = 17.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        list.scrollBy(0, 10000);
        waitFor(() -> count(list) == 17);
    }

    @Test
    public void deletingMyAccountReturnsToSignInAndTheAccountIsGone() {
        DeleteAccountActivity screen = open(accountSettings(), R.id.txtDeleteAccount, DeleteAccountActivity.class);
        type(screen, R.id.edtPwd, "anna1234");
        click(screen, R.id.btnDeleteAccount);
        // Deleting goes straight back to the sign-in screen, with the login flag cleared and
        // member 1 removed from the store.
        next(screen, LoginActivity.class);
        assertFalse(PrefsUtil.with(app).readBoolean(PrefsUtil.isLogin));
        assertNull(server.store().member("1"));

        // Signing in again with the same email and password now leads to SocialDataSaveActivity,
        // under a user id other than 1.
        SocialDataSaveActivity fresh = signIn("anna@example.com", "anna1234", SocialDataSaveActivity.class);
        assertNotEquals("1", PrefsUtil.with(fresh).readString(PrefsUtil.userId));
    }

    @Test
    public void deleteAccountRefusesAShortOrWrongPassword() {
        DeleteAccountActivity screen = open(accountSettings(), R.id.txtDeleteAccount, DeleteAccountActivity.class);
        // Empty, then 4 characters, then 8 characters of the wrong password: the first two are
        // refused on the screen, the last by the server, and member 1 stays.
        click(screen, R.id.btnDeleteAccount);
        assertEquals("mandatory field", error(screen, R.id.edtPwd));
        type(screen, R.id.edtPwd, "anna");
        click(screen, R.id.btnDeleteAccount);
        assertEquals("password must be more than 6 characters", error(screen, R.id.edtPwd));
        type(screen, R.id.edtPwd, "anna9999");
        click(screen, R.id.btnDeleteAccount);
        assertEquals("The password is wrong", waitForToast());
        assertTrue(server.store().member("1") != null);
    }

    @Test
    public void signingOutFromTheDrawerHeaderClearsPrefsAndShowsSignIn() {
        MainActivity main = signIn("anna@example.com", "anna1234");
        // Signing in records a device id on the server, which signing out must clear.
        assertTrue(server.store().member("1").deviceId != null);
        NavigationView navigationView = main.findViewById(R.id.navigationView);
        // The logout image sits in the drawer's header view at index 0, not in its menu, so it is
        // clicked directly.
        navigationView.getHeaderView(0).findViewById(R.id.imgLogout).performClick();
        next(main, LoginActivity.class);
        assertFalse(PrefsUtil.with(app).readBoolean(PrefsUtil.isLogin));
        // The cleared user id reads back as an empty string.
        assertEquals("", PrefsUtil.with(app).readString(PrefsUtil.userId));
        assertNull(server.store().member("1").deviceId);
    }
}
