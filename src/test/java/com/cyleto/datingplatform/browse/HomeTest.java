/*
 * Robolectric tests for Home, run against a stub server whose store each test seeds beforehand and
 * inspects afterwards. Most tests sign in through home(), which sits out the five-second location
 * wait, then act on the grid, a profile's popup or FilterActivity. Each test checks both what the
 * screen shows and what the store recorded. The paging tests add sixteen extra members so the
 * server has more than one page to give. The filter helpers open FilterActivity, set its answers
 * and pass its result to MainActivity by hand through receiveResult.
 */
package com.cyleto.datingplatform.browse;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyleto.datingplatform.Activities.FilterActivity;
import com.cyleto.datingplatform.Activities.ProfileVisitorActivity;
import com.cyleto.datingplatform.MainActivity;
import com.cyleto.datingplatform.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Member;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home: the grid, likes from the grid and the profile, filter and search, and paging state. */
public class HomeTest extends BrowseBase {

    /**
     * Builds a member with a completed profile and a fixed birth date at the given latitude and
     * longitude -1.0, adds it to the stub store and returns what addMember gives back.
     */
    private Member extraMember(String name, double latitude) {
        Member extra = new Member();
        extra.firstName = name;
        extra.birthDate = "1990-01-01";
        extra.profileCompleted = "1";
        extra.latitude = latitude;
        extra.longitude = -1.0;
        return server.store().addMember(extra);
    }

    /**
     * Reads the resource id the like icon's drawable was created from, so a test can compare it
     * with R.drawable.ic_like_red or ic_like_white instead of comparing drawable objects.
     */
    private static int heart(View card) {
        return shadowOf(((ImageView) card.findViewById(R.id.imgLike)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeShowsNearestMembersFifteenToAPageLoadsMoreOnScrollRefreshesAndShowsTheAdBanner() throws Exception {
        // Sixteen extras plus the five other seeded members make 21 in all: a first page of 15,
        // then 6 more.
        for (int i = 0; i < 16; i++) {
            extraMember("Extra" + i, 53.0);
        }
        MainActivity main = home("anna@example.com", "anna1234");
        assertEquals(15, grid(main).getAdapter().getItemCount());
        // The distance label comes from the seeded locations of Anna and Ben; the expected value
        // is formatted with one decimal and a KM suffix.
        assertEquals("2.4 KM", text(card(main, "Ben"), R.id.txtDistance));
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
        // The banner view is visible even though the ad request fails; the failure shows up only
        // as this toast.
        assertEquals("Ad failed to load! error code: 3", ShadowToast.getTextOfLatestToast());

        // Scrolling 5000 px passes the last of the 15 cards, which asks for the next page; 15 + 6
        // gives the 21 awaited below.
        grid(main).scrollBy(0, 5000);
        waitFor(() -> grid(main).getAdapter().getItemCount() == 21);

        // At latitude 51.5074 the newcomer lies nearer than the extras at 53.0, so after the
        // refresh it belongs on the first page.
        extraMember("Newcomer", 51.5074);
        pullToRefresh(main.findViewById(R.id.swipeLayout));
        // The refresh drops the second page, so the count falls back from 21 to 15.
        waitFor(() -> grid(main).getAdapter().getItemCount() == 15);
        // card() searches only attached children, so the grid is scrolled back to the top and
        // position 0 must be bound before the lookup.
        grid(main).scrollToPosition(0);
        waitFor(() -> grid(main).findViewHolderForAdapterPosition(0) != null);
        card(main, "Newcomer");
    }

    @Test
    public void withoutALocationFixHomeWaitsFiveSecondsThenShowsNoDistances() {
        // Signs in without home() so the progress dialog and the empty grid can be checked while
        // the wait is still running.
        noLocationFix();
        MainActivity main = signIn("anna@example.com", "anna1234");
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please wait while fetch you location...", shadowOf(wait).getMessage().toString());
        assertEquals(0, grid(main).getAdapter().getItemCount());
        // Once the five seconds pass, the dialog closes and the grid loads all five members, with
        // "N/A" in place of a distance.
        idleFor(5000);
        assertFalse(wait.isShowing());
        waitFor(() -> grid(main).getAdapter().getItemCount() == 5);
        assertEquals("N/A", text(card(main, "Ben"), R.id.txtDistance));
    }

    @Test
    public void turningTheDeviceWhileHomeWaitsForALocationFixShowsHomeOnceTheWaitIsOver() {
        noLocationFix();
        // The activity is recreated during the location wait; the recreated one must still fill
        // its grid and leave no dialog showing.
        MainActivity turned = rotate(signIn("anna@example.com", "anna1234"));
        idleFor(5000);
        waitFor(() -> grid(turned).getAdapter().getItemCount() == 5);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
    }

    @Test
    public void anAnswerFromTheLocationSettingsBeforeProfileWasOpenedLeavesHomeAsItWas() {
        // With GPS off the app shows an AlertDialog; the loop presses the positive button on every
        // AlertDialog shown, which starts the location settings screen.
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity main = signIn("anna@example.com", "anna1234");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) {
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
        // Runs the queued main-thread work so the button's handler has started the settings
        // activity before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // Hands back an OK result as if the user returned from settings; the title must still read
        // Home.
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals("Home", text(main, R.id.txtTitle));
    }

    @Test
    public void aHomeWithNobodyToShowShowsTheNoDataImage() {
        // Every member except id "1" (Anna) is set to isActive "d", so the server has nobody to
        // list.
        for (Member member : server.store().members()) {
            if (!member.id.equals("1")) {
                member.isActive = "d";
            }
        }
        MainActivity main = signIn("anna@example.com", "anna1234");
        idleFor(5000);
        waitFor(() -> main.findViewById(R.id.imgNoDataFound).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grid(main).getVisibility());
    }

    @Test
    public void aTapOnTheHeartSendsOneLikeAndTheNextTapTakesItBack() {
        MainActivity main = home("anna@example.com", "anna1234");
        ShadowToast.reset();
        // The dialog count taken before the tap lets the test check that exactly one progress
        // dialog, and so one request, follows it.
        int dialogs = ShadowDialog.getShownDialogs().size();
        card(main, "Chloe").findViewById(R.id.imgLike).performClick();
        assertEquals("one request", dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertEquals("You and Chloe are a match", waitForToast());
        // Anna is id "1" and Chloe id "3"; the first tap stores the like pair and the second
        // removes it.
        assertTrue(server.store().pairs(Store.LIKE).has("1", "3"));
        // The card is looked up afresh on each poll because the heart is redrawn only after the
        // server answers.
        waitFor(() -> heart(card(main, "Chloe")) == R.drawable.ic_like_red);

        ShadowToast.reset();
        card(main, "Chloe").findViewById(R.id.imgLike).performClick();
        assertEquals("You no longer like Chloe", waitForToast());
        assertFalse(server.store().pairs(Store.LIKE).has("1", "3"));
        waitFor(() -> heart(card(main, "Chloe")) == R.drawable.ic_like_white);
    }

    @Test
    public void aLikeFromTheProfilePopupTurnsTheHeartOnHomeRed() {
        MainActivity main = home("anna@example.com", "anna1234");
        // Farah is id "5"; MainActivity stays underneath the profile, so its card's heart turns
        // red without a refresh.
        ProfileVisitorActivity profile = openProfile(main, "Farah");
        assertEquals("Like", text(popup(profile, R.id.linlayLike), R.id.txtLikeUser));
        assertEquals("You liked Farah", waitForToast());
        assertTrue(server.store().pairs(Store.LIKE).has("1", "5"));
        waitFor(() -> heart(card(main, "Farah")) == R.drawable.ic_like_red);
    }

    /** Opens FilterActivity from the top bar icon and waits for the server's search fields. */
    private FilterActivity openFilter(MainActivity main, int icon) {
        // Waits until three field views built from the server's search fields are in place, then
        // clears toasts so later checks see only new ones.
        click(main, icon);
        FilterActivity filter = next(main, FilterActivity.class);
        waitFor(() -> ((LinearLayout) filter.findViewById(R.id.linlayFields)).getChildCount() == 3);
        ShadowToast.reset();
        return filter;
    }

    /** Applies the filter and hands its result to MainActivity, as the system does. */
    private void apply(MainActivity main, FilterActivity filter) {
        // Checks that Apply ended with RESULT_OK, then delivers the filter's launching intent and
        // result intent to MainActivity.
        click(filter, R.id.txtApply);
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        shadowOf(main).receiveResult(filter.getIntent(), Activity.RESULT_OK, shadowOf(filter).getResultIntent());
    }

    /**
     * Selects the spinner item whose label equals option; if none matches the selection is left
     * alone, and if several match the last one wins.
     */
    private static void choose(FilterActivity filter, String field, String option) {
        Spinner spinner = filter.findViewById(R.id.linlayFields).findViewWithTag(field);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(option)) {
                spinner.setSelection(i);
            }
        }
    }

    @Test
    public void theFilterShowsOnlyMembersWhoseAnswersMatchAndIsOfferedAgainNextTime() {
        MainActivity main = home("anna@example.com", "anna1234");
        // An untouched filter must leave the grid at its earlier size and store an empty languages
        // answer for member "1".
        int shown = grid(main).getAdapter().getItemCount();
        FilterActivity unchanged = openFilter(main, R.id.imgFilter);
        assertEquals("None selected", ((TextView) unchanged.findViewById(R.id.linlayFields).findViewWithTag("languages")).getText().toString());
        apply(main, unchanged);
        waitForServer();
        idleFor(600); // the results reach Home 500 ms after the answer
        assertEquals(shown, grid(main).getAdapter().getItemCount());
        assertTrue(server.store().member("1").search.get("languages").isEmpty());

        FilterActivity filter = openFilter(main, R.id.imgFilter);
        choose(filter, "smoking", "No");
        // Languages is a view that opens a dialog of four checkable options; the second one is
        // ticked and Done copies the choice back into the field's text.
        filter.findViewById(R.id.linlayFields).findViewWithTag("languages").performClick();
        View options = ShadowDialog.getLatestDialog().findViewById(R.id.rvOption);
        waitFor(() -> ((android.view.ViewGroup) options).getChildCount() == 4);
        ((android.view.ViewGroup) options).getChildAt(1).findViewById(R.id.chkOption).performClick(); // French
        ShadowDialog.getLatestDialog().findViewById(R.id.txtDone).performClick();
        assertEquals("French", ((TextView) filter.findViewById(R.id.linlayFields).findViewWithTag("languages")).getText().toString());
        apply(main, filter);

        // Polls in steps of 100 ms because the filtered list is applied to Home only after a
        // delay; Chloe is the only member who answered No to smoking and lists French.
        waitFor(() -> {
            idleFor(100); // the results reach Home 500 ms after the answer
            return grid(main).getAdapter().getItemCount() == 1;
        });
        card(main, "Chloe");

        // A reopened filter must show the answers saved with the last search.
        FilterActivity again = openFilter(main, R.id.imgFilter);
        assertEquals("No", ((Spinner) again.findViewById(R.id.linlayFields).findViewWithTag("smoking")).getSelectedItem());
        assertEquals("French", ((TextView) again.findViewById(R.id.linlayFields).findViewWithTag("languages")).getText().toString());
    }

    @Test
    public void searchFromTheTopBarFindsMembersByAText() {
        MainActivity main = home("anna@example.com", "anna1234");
        FilterActivity search = openFilter(main, R.id.imgSearch);
        ((TextView) search.findViewById(R.id.linlayFields).findViewWithTag("height")).setText("18");
        apply(main, search);
        waitFor(() -> {
            idleFor(100); // the results reach Home 500 ms after the answer
            return grid(main).getAdapter().getItemCount() == 1;
        });
        card(main, "Ben");
    }

    @Test
    public void aFilterNobodyMatchesShowsTheServersMessageAndTheNoDataImage() {
        MainActivity main = home("anna@example.com", "anna1234");
        FilterActivity filter = openFilter(main, R.id.imgFilter);
        // Smoking Yes with height 170 matches no member, so the server sends its message, which is
        // shown as a toast.
        choose(filter, "smoking", "Yes");
        ((TextView) filter.findViewById(R.id.linlayFields).findViewWithTag("height")).setText("170");
        apply(main, filter);
        assertEquals("No member matches your search", waitForToast());
        // After 500 ms Home swaps the grid for the no-data image.
        idleFor(500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgNoDataFound).getVisibility());
        assertEquals(View.GONE, grid(main).getVisibility());
    }

    @Test
    public void homeOpenedAgainFromTheBottomBarStartsFromTheFirstPage() {
        // The sixteen extras make a second page exist, so the reset to 15 after coming back to
        // Home can be seen.
        for (int i = 0; i < 16; i++) {
            extraMember("Extra" + i, 53.0);
        }
        MainActivity main = home("anna@example.com", "anna1234");
        grid(main).scrollBy(0, 5000);
        waitFor(() -> grid(main).getAdapter().getItemCount() == 21);
        // Switches to the user screen and back; the grid may be missing while Home is rebuilt,
        // hence the null check in the wait.
        click(main, R.id.imgUserBottomMenu);
        idleFor(100);
        click(main, R.id.imgHome);
        waitFor(() -> grid(main) != null && grid(main).getAdapter().getItemCount() > 0);
        assertEquals(15, grid(main).getAdapter().getItemCount());
        card(main, "Ben");
    }
}
