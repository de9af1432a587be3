/*
 * Robolectric tests for ProfileVisitorActivity opened from a Home card. They cover the details and
 * answers, the gallery tab and the visit it records, the alert shown when the member has blocked
 * me, private-photo permission, and the popup's favourite, gift, block and message items. Anna is
 * member "1" and Ben member "2". Each action is checked through the server's toast and the pair it
 * adds to or removes from the stub store.
 */
package com.cyleto.datingplatform.browse;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.cyleto.datingplatform.Activities.ChatActivity;
import com.cyleto.datingplatform.Activities.ProfileVisitorActivity;
import com.cyleto.datingplatform.MainActivity;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.Utils.PrefsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A member's profile opened from Home, and what its options popup does. */
public class ProfileTest extends BrowseBase {

    /**
     * Returns the item count of the adapter in the RecyclerView with the given id.
     */
    private static int count(ProfileVisitorActivity profile, int id) {
        return ((RecyclerView) profile.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void aProfileShowsTheMembersDetailsAnswersAndPhotosInTwoTabsAndRecordsMyVisit() {
        ProfileVisitorActivity profile = openProfile(home("anna@example.com", "anna1234"), "Ben");
        // The age is worked out with Store.age from the birth date, so the expected text follows
        // the current date.
        assertEquals("Ben," + Store.age("1992-09-30"), text(profile, R.id.txtUsername));
        assertEquals("Man , Straight", text(profile, R.id.txtGenderType));
        assertEquals("London", text(profile, R.id.txtUserCity));
        assertEquals(2, count(profile, R.id.rvInterests));
        // Answers are nested: the first group in linlayDynamicField, its first row, and in that
        // row a label and a value.
        ViewGroup firstAnswer = (ViewGroup) ((ViewGroup) ((ViewGroup) profile.findViewById(R.id.linlayDynamicField)).getChildAt(0)).getChildAt(0);
        assertEquals("Height", ((TextView) firstAnswer.getChildAt(0)).getText().toString());
        assertEquals("182 cm", ((TextView) firstAnswer.getChildAt(1)).getText().toString());
        assertEquals(2, count(profile, R.id.rvPhotos));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.txtNoImagePrivateFound).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.txtNoVideoFound).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.txtViewAllPhotos).getVisibility());

        // The gallery container is hidden until the gallery icon is tapped, which then hides the
        // details and records the visit pair ("1", "2").
        assertEquals(View.GONE, profile.findViewById(R.id.linlayContainerGallery).getVisibility());
        click(profile, R.id.imgGallery);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.linlayContainerGallery).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.linlayContainer).getVisibility());
        assertTrue(server.store().pairs(Store.VISIT).has("1", "2"));
    }

    @Test
    public void aMemberWhoBlockedMeShowsTheBlockAlertWhoseOkGoesBack() {
        MainActivity main = home("anna@example.com", "anna1234");
        // The block is added after Home has loaded, so Ben's card is still shown when it is
        // tapped.
        server.store().pairs(Store.BLOCK).add("2", "1");
        card(main, "Ben").performClick();
        ProfileVisitorActivity profile = next(main, ProfileVisitorActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You are block from this person", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing OK finishes the profile, and no visit is recorded for a member who blocked me.
        waitFor(profile::isFinishing);
        assertFalse(server.store().pairs(Store.VISIT).has("1", "2"));
    }

    @Test
    public void allowingAMemberShowsThemMyPrivatePhotosOnTheirViewOfMyProfile() {
        ProfileVisitorActivity ben = openProfile(home("anna@example.com", "anna1234"), "Ben");
        Switch allow = ben.findViewById(R.id.switchAllow);
        assertFalse(allow.isChecked());
        allow.performClick();
        assertEquals("Ben can now see your private photos", waitForToast());
        assertTrue(server.store().pairs(Store.PRIVATE_ALLOW).has("1", "2"));

        // Clearing the prefs drops Anna's stored session so home() can sign in as Ben, who must
        // then see Anna's one private photo.
        PrefsUtil.with(app).clearPrefs();
        ProfileVisitorActivity anna = openProfile(home("ben@example.com", "ben12345"), "Anna");
        assertEquals(1, count(anna, R.id.rvPhotosPrivate));
    }

    @Test
    public void theOptionsPopupAddsAMemberToMyFavouritesAndTakesThemOut() {
        ProfileVisitorActivity profile = openProfile(home("anna@example.com", "anna1234"), "Ben");
        // The label is read from the popup as it was before the tap, so it first reads Add and
        // next time Remove.
        assertEquals("Add to favorite", text(popup(profile, R.id.linlayFavorite), R.id.txtFavorite));
        assertEquals("Ben is added to your favourites", waitForToast());
        assertTrue(server.store().pairs(Store.FAVOURITE).has("1", "2"));

        assertEquals("Remove from favorite", text(popup(profile, R.id.linlayFavorite), R.id.txtFavorite));
        assertEquals("Ben is removed from your favourites", waitForToast());
        assertFalse(server.store().pairs(Store.FAVOURITE).has("1", "2"));
    }

    @Test
    public void aGiftIsPickedFromTheServersListAndSent() {
        ProfileVisitorActivity profile = openProfile(home("anna@example.com", "anna1234"), "Ben");
        popup(profile, R.id.linlayGiveGift);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rvGift) != null);
        Dialog gifts = ShadowDialog.getLatestDialog();
        RecyclerView list = gifts.findViewById(R.id.rvGift);
        // The dialog lists four gifts; Send with none selected gives a toast at once, before any
        // request.
        waitFor(() -> list.getChildCount() == 4);
        gifts.findViewById(R.id.txtSendNow).performClick();
        assertEquals("please select gift", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        list.getChildAt(1).findViewById(R.id.imgGift).performClick();
        gifts.findViewById(R.id.txtSendNow).performClick();
        assertEquals("Gift has been sent", waitForToast());
        Store.Message gift = server.store().messages.get(server.store().messages.size() - 1);
        // The last stored message must be a gift from "1" to "2" carrying the second gift's name.
        assertEquals("gift 1 2 Teddy bear", gift.type + " " + gift.senderId + " " + gift.receiverId + " " + gift.message);
    }

    @Test
    public void blockingAMemberFromThePopupTakesThemOffHomeUntilUnblocked() throws Exception {
        MainActivity main = home("anna@example.com", "anna1234");
        ProfileVisitorActivity profile = openProfile(main, "Ben");
        assertEquals("Block user", text(popup(profile, R.id.linlayBlock), R.id.txtBlockUser));
        assertEquals("Ben is blocked", waitForToast());
        assertTrue(server.store().pairs(Store.BLOCK).has("1", "2"));
        pullToRefresh(main.findViewById(R.id.swipeLayout));
        // After the refresh, Home lists four members, the five without Ben.
        waitFor(() -> grid(main).getAdapter().getItemCount() == 4);

        // The profile is still open under Home, so unblocking goes through the same popup.
        assertEquals("Unblock user", text(popup(profile, R.id.linlayBlock), R.id.txtBlockUser));
        assertEquals("Ben is unblocked", waitForToast());
        assertFalse(server.store().pairs(Store.BLOCK).has("1", "2"));
    }

    @Test
    public void messageFromTheGridCardAndFromThePopupOpensTheChatWithTheMember() {
        MainActivity main = home("anna@example.com", "anna1234");
        // The card's message icon and the popup's message item both open ChatActivity with
        // receiverId "2".
        card(main, "Ben").findViewById(R.id.imgMessage).performClick();
        ChatActivity chat = next(main, ChatActivity.class);
        assertEquals("2", chat.getIntent().getStringExtra("receiverId"));
        assertEquals("Ben", text(chat, R.id.txtUsername));

        ProfileVisitorActivity profile = openProfile(main, "Ben");
        popup(profile, R.id.linlaySendMessage);
        chat = next(profile, ChatActivity.class);
        assertEquals("2", chat.getIntent().getStringExtra("receiverId"));
        assertEquals("Ben", text(chat, R.id.txtUsername));
    }
}
