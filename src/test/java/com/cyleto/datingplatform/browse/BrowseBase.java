package com.cyleto.datingplatform.browse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyleto.datingplatform.Activities.ProfileVisitorActivity;
import com.cyleto.datingplatform.AppTest;
import com.cyleto.datingplatform.MainActivity;
import com.cyleto.datingplatform.R;

import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Browsing starts on Home after sign-in; helpers to find a member's card and open the profile. */
abstract class BrowseBase extends AppTest {

    /** Signs in and waits until Home's grid has members (Home waits 5 s for a location fix). */
    protected MainActivity home(String email, String password) {
        MainActivity main = signIn(email, password);
        idleFor(5000);
        waitFor(() -> grid(main).getAdapter().getItemCount() > 0);
        return main;
    }

    protected static RecyclerView grid(MainActivity main) {
        return main.findViewById(R.id.rvHome);
    }

    /** The shown grid card whose name line starts with firstName. */
    protected static View card(MainActivity main, String firstName) {
        RecyclerView grid = grid(main);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (text(child, R.id.txtUsername).startsWith(firstName + ",")) {
                return child;
            }
        }
        fail("no card for " + firstName);
        return null;
    }

    /** Taps the member's card on Home and waits for their profile to load. */
    protected static ProfileVisitorActivity openProfile(MainActivity main, String firstName) {
        card(main, firstName).performClick();
        ProfileVisitorActivity profile = next(main, ProfileVisitorActivity.class);
        waitFor(() -> ((TextView) profile.findViewById(R.id.txtUsername)).getText().length() > 0);
        ShadowToast.reset();
        return profile;
    }

    /** Opens the profile's options popup, taps one of its items and returns the popup's view. */
    protected View popup(ProfileVisitorActivity profile, int item) {
        click(profile, R.id.imgOption);
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        ShadowToast.reset();
        popup.findViewById(item).performClick();
        return popup;
    }
}
