/*
 * Walks a new member through onboarding on SocialDataSaveActivity. It checks the field validation
 * and the rule that choosing a gender reloads its categories. Continuing leads to
 * EditProfileActivity, opened with isFromLogin, where relationship and interests must be chosen
 * before saving reaches MainActivity. Every step is checked against the server store and, where
 * relevant, the profile cached in PrefsUtil.
 */
package com.cyleto.datingplatform.profile;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.cyleto.datingplatform.Activities.EditProfileActivity;
import com.cyleto.datingplatform.Activities.SocialDataSaveActivity;
import com.cyleto.datingplatform.Adapters.GenderCategoryAdapter;
import com.cyleto.datingplatform.MainActivity;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.Utils.PrefsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

import stubserver.Member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new member's onboarding: the basic profile, then relationship and interests, then Main. */
public class OnboardingTest extends ProfileTest {

    /**
     * The month is zero-based, as with Calendar, so (2000, 2, 5) yields "2000-03-05". Idling after
     * the positive click lets the date listener fill edtBdate before the caller reads it; the
     * dialog is returned so its limits can be inspected.
     */
    private static DatePickerDialog pickBirthDate(SocialDataSaveActivity social, int year, int month, int day) {
        click(social, R.id.edtBdate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    @Test
    public void aNewMemberCompletesTheBasicProfile() {
        SocialDataSaveActivity social = signIn("newcomer@example.com", "secret12", SocialDataSaveActivity.class);
        RecyclerView genders = social.findViewById(R.id.rvGender), categories = social.findViewById(R.id.rvGenderCategory);
        // Categories arrive asynchronously; gender rows are checked only after they have loaded.
        waitForCount(categories, 3);
        assertEquals(3, count(genders));

        click(social, R.id.btnContinue);
        assertEquals("mandatory field", error(social, R.id.edtBdate));
        // An empty form raises the field error and a gender-category toast together, so validation
        // checks every field before reporting.
        assertEquals("Please choose gender category", ShadowToast.getTextOfLatestToast());

        DatePickerDialog picker = pickBirthDate(social, 2000, 2, 5);
        Calendar latest = Calendar.getInstance();
        latest.setTimeInMillis(picker.getDatePicker().getMaxDate());
        // Only the year is compared: the latest selectable date lies eighteen years back.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 18, latest.get(Calendar.YEAR));
        assertEquals("2000-03-05", text(social, R.id.edtBdate));

        // A man's category is chosen, then the gender changes to woman: her categories replace his.
        row(categories, 0).performClick();
        // Selecting another gender reloads its categories, and the earlier category choice must be
        // cleared.
        row(genders, 1).performClick();
        final GenderCategoryAdapter categoryAdapter = (GenderCategoryAdapter) categories.getAdapter();
        // The cleared selection is awaited because the category list reloads asynchronously.
        waitFor(() -> categoryAdapter.getSelectedGenderCategory() == null);
        row(categories, 0).performClick();
        click(social, R.id.btnContinue);
        // Birth date, gender and category are now valid, so the first remaining error is the
        // missing "here to".
        assertEquals("Please choose here to", ShadowToast.getTextOfLatestToast());

        // Here-to row 2 is the value the assertions read back as "Date".
        row((RecyclerView) social.findViewById(R.id.rvHereTo), 2).performClick();
        click(social, R.id.btnContinue);
        EditProfileActivity edit = next(social, EditProfileActivity.class);
        assertTrue(edit.getIntent().getBooleanExtra("isFromLogin", false));
        Member me = server.store().memberByEmail("newcomer@example.com");
        // The server must hold the birth date and the ids chosen above before the edit screen
        // opens.
        assertEquals(Arrays.asList("2000-03-05", "2", "4", "Date"), Arrays.asList(me.birthDate, me.genderId, me.categoryId, me.hereTo));
        assertEquals("Date", PrefsUtil.with(edit).getProfileModel().getHereto());
    }

    @Test
    public void aCoupleGenderListedFirstAsksForThePartnersNames() {
        // Moves the third gender to the head of the list. The partner field shows before any
        // gender tap, so the first-listed gender is the one preselected.
        server.store().genders.add(0, server.store().genders.remove(2));
        SocialDataSaveActivity social = signIn("couple@example.com", "secret12", SocialDataSaveActivity.class);
        RecyclerView categories = social.findViewById(R.id.rvGenderCategory);
        waitForCount(categories, 3);
        assertEquals(View.VISIBLE, social.findViewById(R.id.linlayPartnerField).getVisibility());

        pickBirthDate(social, 1990, 5, 1);
        row(categories, 0).performClick();
        row((RecyclerView) social.findViewById(R.id.rvHereTo), 1).performClick();
        click(social, R.id.btnContinue);
        assertEquals("mandatory field", error(social, R.id.edtFnamePartner));
        assertEquals("mandatory field", error(social, R.id.edtLnamePartner));
        // No activity starts while the partner names are missing.
        assertNull(shadowOf(social).getNextStartedActivity());

        type(social, R.id.edtFnamePartner, "Eva");
        type(social, R.id.edtLnamePartner, "Evans");
        click(social, R.id.btnContinue);
        next(social, EditProfileActivity.class);
        Member me = server.store().memberByEmail("couple@example.com");
        assertEquals(Arrays.asList("3", "7", "Eva", "Evans"), Arrays.asList(me.genderId, me.categoryId, me.partnerFirstName, me.partnerLastName));
    }

    @Test
    public void finishingOnboardingSavesRelationshipAndInterestsAndOpensMain() {
        SocialDataSaveActivity social = signIn("newcomer@example.com", "secret12", SocialDataSaveActivity.class);
        RecyclerView categories = social.findViewById(R.id.rvGenderCategory);
        waitForCount(categories, 3);
        pickBirthDate(social, 1999, 0, 1);
        row(categories, 0).performClick();
        row((RecyclerView) social.findViewById(R.id.rvHereTo), 0).performClick();
        click(social, R.id.btnContinue);
        EditProfileActivity edit = next(social, EditProfileActivity.class);

        // During onboarding the public photo section is hidden.
        assertEquals(View.GONE, edit.findViewById(R.id.linlayPublicaImage).getVisibility());
        RecyclerView interests = edit.findViewById(R.id.rvInterests);
        waitForCount(interests, 6);
        click(edit, R.id.txtSave);
        assertEquals("select relationship status", ShadowToast.getTextOfLatestToast());
        ((Spinner) edit.findViewById(R.id.sprRelationship)).setSelection(1);
        click(edit, R.id.txtSave);
        assertEquals("select interest", ShadowToast.getTextOfLatestToast());

        row(interests, 0).findViewById(R.id.relativeInterest).performClick();
        // Rows 0 and 2 are saved as interests "1" and "3".
        row(interests, 2).findViewById(R.id.relativeInterest).performClick();
        click(edit, R.id.txtSave);
        next(edit, MainActivity.class);
        // The sign-in flag is set once onboarding completes.
        assertTrue(PrefsUtil.with(edit).readBoolean(PrefsUtil.isLogin));
        Member me = server.store().memberByEmail("newcomer@example.com");
        assertEquals(Arrays.asList("1", "3"), me.interests);
        assertEquals("Single", me.relationship);
        // Completion flips profileCompleted to "1"; StartTest shows a new account starting at "0".
        assertEquals("1", me.profileCompleted);
    }
}
