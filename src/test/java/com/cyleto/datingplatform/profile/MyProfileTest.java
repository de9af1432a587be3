/*
 * Drives the profile-editing screens through Robolectric as seeded member "1" and then checks
 * three places: the views, the member record in the test server's store, and the profile cached in
 * PrefsUtil. Uploads run as a chain that must keep its order. startUpload consumes the picker or
 * camera launch, and the test delivers that result. Only then can crop take the CropActivity
 * launch that follows, run it, and return the bitmap it left on ApplicationController. Each
 * edit-screen photo, private-photo and video list starts with one upload row before the stored
 * items, so a list's row count is one more than the stored media count.
 */
package com.cyleto.datingplatform.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyleto.datingplatform.Activities.CropActivity;
import com.cyleto.datingplatform.Activities.EditProfileActivity;
import com.cyleto.datingplatform.Activities.VideoPlayActivity;
import com.cyleto.datingplatform.Activities.ViewAllActivity;
import com.cyleto.datingplatform.Fragments.EditPersonalInfoFragment;
import com.cyleto.datingplatform.MainActivity;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.Utils.ApplicationController;
import com.cyleto.datingplatform.Utils.PrefsUtil;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.YouTubeThumbnailView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.Member;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing my profile later (relationship, interests, photos, videos) and seeing it. */
public class MyProfileTest extends ProfileTest {

    /**
     * Looks the member up in the server store on every call, so each assertion reads what the
     * store holds after the preceding UI action.
     */
    private Member anna() {
        return server.store().member("1");
    }

    /**
     * Casts whatever fragment sits in frmEditProfile. It throws ClassCastException if that
     * container ever holds another fragment type; tests use it to read PHOTO_LIST, which holds
     * stored photos only, without the upload row.
     */
    private static EditPersonalInfoFragment fragment(EditProfileActivity edit) {
        return (EditPersonalInfoFragment) edit.getSupportFragmentManager().findFragmentById(R.id.frmEditProfile);
    }

    /** A real 400x300 PNG file, as a gallery or the camera would hand over. */
    private static File png() throws Exception {
        // The temp file outlives the test. Its contents are written by ImageIO, so content
        // resolvers and decoders see genuine PNG bytes.
        File file = File.createTempFile("picked", ".png");
        // A blank landscape 400x300 image, deliberately not square, so a square crop result proves
        // the crop actually changed the shape.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Taps an upload cell, accepts the notice and picks Gallery (0) or Camera (1); returns the picker or camera. */
    private static ShadowActivity.IntentForResult startUpload(EditProfileActivity edit, int list, int source) {
        // Row 0 is the upload cell of the given list, not a stored item.
        row((RecyclerView) edit.findViewById(list), 0).performClick();
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(edit.getString(R.string.msg_alert_of_photo_upload), ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Without idling the main looper, the source chooser would not be shown yet and
        // getLatestDialog would still return the accepted notice.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog pickFrom = (AlertDialog) ShadowDialog.getLatestDialog();
        // The source value serves as both position and id, so 0 selects the first choice and 1 the
        // second.
        pickFrom.getListView().performItemClick(null, source, source);
        // Consumes the picker or camera launch; after the test delivers its result, the following
        // launch is the CropActivity that crop expects.
        return shadowOf(edit).getNextStartedActivityForResult();
    }

    /** Crops the picture on CropActivity and hands its result back to the edit screen. */
    private Bitmap crop(EditProfileActivity edit) {
        // Must run after the picker or camera result has been delivered, because the crop screen
        // is only launched in response to it.
        ShadowActivity.IntentForResult toCrop = shadowOf(edit).getNextStartedActivityForResult();
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, toCrop.intent).setup().get();
        click(crop, R.id.btnCrop);
        // Data is null because the cropped bitmap travels through ApplicationController.cropped,
        // not through the result intent; only the result code is relayed.
        shadowOf(edit).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), null);
        return ((ApplicationController) app).cropped;
    }

    @Test
    public void editingRelationshipAndInterestsLaterShowsThemOnMyProfile() {
        MainActivity main = signIn("anna@example.com", "anna1234");
        EditProfileActivity edit = openEditProfile(main);
        // The default of true means a missing extra also fails, so this proves the drawer path
        // sends false explicitly.
        assertFalse(edit.getIntent().getBooleanExtra("isFromProfile", true));
        Spinner relationship = edit.findViewById(R.id.sprRelationship);
        assertEquals("Single", relationship.getSelectedItem());
        RecyclerView interests = edit.findViewById(R.id.rvInterests);
        // Interests load asynchronously; touching rows before all six exist could hit a missing
        // row.
        waitForCount(interests, 6);

        // Spinner index 4 is the entry the later assertions read as "Married".
        relationship.setSelection(4);
        // Tapping toggles the sixth interest on, adding "6" to the three the member already had.
        row(interests, 5).findViewById(R.id.relativeInterest).performClick();
        click(edit, R.id.txtSave);
        // Saving is asynchronous, so the test waits until the cached profile reflects it before
        // checking the toast and the store.
        waitFor(() -> "Married".equals(PrefsUtil.with(app).getProfileModel().getRelationship()));
        assertEquals("Your profile has been saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("1", "2", "5", "6"), anna().interests);

        openDrawerItem(main, R.id.navProfile);
        waitFor(() -> main.findViewById(R.id.txtRelation) != null);
        assertEquals("Married", text(main, R.id.txtRelation));
        // Four interests on the profile page: the original three plus the one just added.
        assertEquals(4, count((RecyclerView) main.findViewById(R.id.rvInterests)));
        click(main, R.id.imgEdit);
        // Here the default is false, so the extra must be present and true when editing starts
        // from the profile page.
        assertTrue(next(main, EditProfileActivity.class).getIntent().getBooleanExtra("isFromProfile", false));
    }

    @Test
    public void theEditScreenTurnedWithTheDeviceStillShowsMyProfile() {
        // rotate recreates the activity, so every check below runs against a fresh instance
        // rebuilt from the same profile.
        EditProfileActivity edit = rotate(openEditProfile(signIn("anna@example.com", "anna1234")));
        assertEquals("Single", ((Spinner) edit.findViewById(R.id.sprRelationship)).getSelectedItem());
        waitForCount((RecyclerView) edit.findViewById(R.id.rvInterests), 6);
        // The public photo section stays visible for an existing member; during onboarding it is
        // GONE.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.linlayPublicaImage).getVisibility());
    }

    @Test
    public void aGalleryPhotoIsCroppedSquareUploadedAndShown() throws Exception {
        EditProfileActivity edit = openEditProfile(signIn("anna@example.com", "anna1234"));
        ShadowActivity.IntentForResult picker = startUpload(edit, R.id.rvPhotos, 0);
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        // Delivers a file Uri as the gallery pick; the edit screen then launches CropActivity with
        // it.
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
        Bitmap cropped = crop(edit);
        // The 400x300 input comes back square, so the default crop ratio is 1:1.
        assertEquals(cropped.getWidth(), cropped.getHeight());

        final RecyclerView photos = edit.findViewById(R.id.rvPhotos);
        // Four rows are the upload cell plus three photos: two existing and the new one.
        waitForCount(photos, 4);
        assertEquals("Photo uploaded", ShadowToast.getTextOfLatestToast());
        List<Member.Media> stored = anna().media(Member.Media.PHOTO);
        assertEquals(3, stored.size());
        // The third stored photo is the new upload; its public URL must be what the fragment's
        // list shows at that index.
        String url = server.store().url(stored.get(2).file);
        assertEquals(url, fragment(edit).PHOTO_LIST.get(2).getImage());
        // Downloading the URL over HTTP must return exactly the bytes the server stored, proving
        // the upload reached storage intact.
        assertArrayEquals(server.store().file(stored.get(2).file), download(url));
    }

    @Test
    public void aCameraPhotoForThePrivateSectionIsUploadedAsPrivate() throws Exception {
        EditProfileActivity edit = openEditProfile(signIn("anna@example.com", "anna1234"));
        ShadowActivity.IntentForResult camera = startUpload(edit, R.id.rvPhotosPrivate, 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera is expected to write to this output Uri instead of returning data in the
        // result intent.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No camera runs under Robolectric, so the content resolver is made to serve the PNG for
        // that Uri.
        shadowOf(app.getContentResolver()).registerInputStream(output, new FileInputStream(png()));
        // The result intent carries no data; the image must be read from EXTRA_OUTPUT.
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop(edit);

        // Three rows are the upload cell plus two private photos, one existing and one new.
        waitForCount((RecyclerView) edit.findViewById(R.id.rvPhotosPrivate), 3);
        assertEquals(2, anna().media(Member.Media.PRIVATE).size());
        // Unchanged public count shows the upload went only to the private kind.
        assertEquals(2, anna().media(Member.Media.PHOTO).size());
    }

    @Test
    public void cropKeepsTheAdRatioAndACancelReturnsNoPicture() {
        ApplicationController controller = (ApplicationController) app;
        // CropActivity takes its source picture from controller.img, so the bitmap is set before
        // the activity is built.
        controller.img = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        CropActivity ad = Robolectric.buildActivity(CropActivity.class, new Intent(app, CropActivity.class).putExtra("cropRatio", "app")).setup().get();
        click(ad, R.id.btnCrop);
        assertEquals(Activity.RESULT_OK, shadowOf(ad).getResultCode());
        // With cropRatio "app" the full 400 width is kept and the height becomes 400 × 9 / 16 =
        // 225, a 16:9 box.
        assertEquals(Arrays.asList(400, 225), Arrays.asList(controller.cropped.getWidth(), controller.cropped.getHeight()));

        // Cleared so the cancel case can prove nothing new was written to cropped.
        controller.cropped = null;
        CropActivity cancelled = Robolectric.buildActivity(CropActivity.class, new Intent(app, CropActivity.class)).setup().get();
        click(cancelled, R.id.btnCancel);
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertNull(controller.cropped);
    }

    @Test
    public void aYouTubeLinkIsAddedAndItsThumbnailShown() {
        EditProfileActivity edit = openEditProfile(signIn("anna@example.com", "anna1234"));
        RecyclerView videos = edit.findViewById(R.id.rvVideos);
        // Row 0 of the video list opens the add-link dialog, not a video.
        row(videos, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText link = dialog.findViewById(R.id.edtVideoLink);
        View add = dialog.findViewById(R.id.txtAddVideo);
        add.performClick();
        assertEquals("mandatory field", link.getError().toString());
        link.setText("https://vimeo.com/1234");
        add.performClick();
        // A link on another host is refused before any request is made.
        assertEquals("invalid youtube link", link.getError().toString());

        link.setText("https://www.youtube.com/watch?v=newVid42");
        add.performClick();
        // Three rows are the upload cell, the existing video and the new one.
        waitForCount(videos, 3);
        assertFalse(dialog.isShowing());
        assertEquals("Video added", ShadowToast.getTextOfLatestToast());
        assertEquals("https://www.youtube.com/watch?v=newVid42", anna().media(Member.Media.VIDEO).get(1).link);
        final YouTubeThumbnailView thumb = row(videos, 2).findViewById(R.id.yt_thumbnail);
        // The thumbnail loads asynchronously; its video id is the v parameter of the added link.
        waitFor(() -> "newVid42".equals(thumb.getVideoId()));
    }

    @Test
    public void removingAPhotoOnTheEditScreenDeletesItOnTheServer() {
        EditProfileActivity edit = openEditProfile(signIn("anna@example.com", "anna1234"));
        RecyclerView photos = edit.findViewById(R.id.rvPhotos);
        // Row 1 shows stored photo 0 because row 0 is the upload cell, so removing row 1 should
        // leave stored photo 1.
        String kept = anna().media(Member.Media.PHOTO).get(1).id;
        row(photos, 1).findViewById(R.id.imgRemove).performClick();
        waitForCount(photos, 2);
        assertEquals(1, anna().media(Member.Media.PHOTO).size());
        assertEquals(kept, anna().media(Member.Media.PHOTO).get(0).id);
        // The cached profile is updated as well as the server, so screens reading PrefsUtil do not
        // show the deleted photo.
        assertEquals(kept, PrefsUtil.with(app).getProfileModel().getMyphoto().get(0).getImageid());
    }

    @Test
    public void removingInViewAllUpdatesTheEditScreenWhichKeepsViewAllWhileMoreThanFiveRemain() {
        // Two seeded photos plus five added make seven, above the threshold for "view all".
        addMedia("1", Member.Media.PHOTO, 5);
        EditProfileActivity edit = openEditProfile(signIn("anna@example.com", "anna1234"));
        final EditPersonalInfoFragment fragment = fragment(edit);
        TextView viewAll = edit.findViewById(R.id.txtViewAllPhotos);
        assertEquals(View.VISIBLE, viewAll.getVisibility());
        viewAll.performClick();
        ViewAllActivity all = next(edit, ViewAllActivity.class);
        assertTrue(all.getIntent().getBooleanExtra("isFromEdit", false));
        RecyclerView list = all.findViewById(R.id.rvViewAll);
        // ViewAllActivity shows every photo and has no upload row, so all seven appear.
        assertEquals(7, count(list));

        row(list, 0).findViewById(R.id.imgRemove).performClick();
        // A removal in ViewAllActivity must propagate back to the edit screen's fragment list.
        waitFor(() -> fragment.PHOTO_LIST.size() == 6);
        assertEquals(6, count(list));
        assertEquals(6, anna().media(Member.Media.PHOTO).size());
        // With six photos, more than five remain, so the link stays visible.
        assertEquals(View.VISIBLE, viewAll.getVisibility());

        row(list, 0).findViewById(R.id.imgRemove).performClick();
        waitFor(() -> fragment.PHOTO_LIST.size() == 5);
        // At exactly five the link hides: it shows only while the count is above five.
        assertEquals(View.GONE, viewAll.getVisibility());
    }

    @Test
    public void myProfileShowsWhatIsStoredAndViewAllOpensPhotosAndVideos() {
        // With these additions the member holds seven public photos and seven videos.
        addMedia("1", Member.Media.PHOTO, 5);
        addMedia("1", Member.Media.VIDEO, 6);
        final MainActivity main = signIn("anna@example.com", "anna1234");
        click(main, R.id.imgUserBottomMenu);
        waitFor(() -> main.findViewById(R.id.txtRelation) != null);
        // The age is computed by the store from the birth date, so the expectation does not drift
        // as the calendar year changes.
        assertEquals("Anna, " + stubserver.Store.age("1995-04-12"), text(main, R.id.txtUsername));
        assertEquals(Arrays.asList("Single", "Date", "Woman"), Arrays.asList(text(main, R.id.txtRelation), text(main, R.id.txtHereTo), text(main, R.id.txtGender)));
        assertEquals(3, count((RecyclerView) main.findViewById(R.id.rvInterests)));
        click(main, R.id.imgGallery);
        // The profile page caps photos and videos at six each even though seven of each are
        // stored; the member has one private photo.
        assertEquals(Arrays.asList(6, 1, 6), Arrays.asList(count((RecyclerView) main.findViewById(R.id.rvPhotos)),
                count((RecyclerView) main.findViewById(R.id.rvPhotosPrivate)), count((RecyclerView) main.findViewById(R.id.rvVideos))));

        click(main, R.id.txtViewAllPhotos);
        RecyclerView photos = next(main, ViewAllActivity.class).findViewById(R.id.rvViewAll);
        assertEquals(7, count(photos));
        // Row 6 is the seventh photo, one beyond what the profile page shows.
        row(photos, 6).performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        // MATCH_PARENT width confirms the photo opens in a full-screen dialog.
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, full.getWindow().getAttributes().width);

        click(main, R.id.txtViewAllVideos);
        ViewAllActivity videos = next(main, ViewAllActivity.class);
        row((RecyclerView) videos.findViewById(R.id.rvViewAll), 0).performClick();
        final YouTubePlayerView player = next(videos, VideoPlayActivity.class).findViewById(R.id.player);
        // The player cues asynchronously; the first row is the member's seeded video.
        waitFor(() -> "annaVideo01".equals(player.getCuedVideoId()));
    }
}
