/*
 * Robolectric tests for a member's photos and videos: the gallery part of a visited profile, its
 * view-all screens, YouTube playback, photo comments in CommentActivity, and my own gallery opened
 * from the drawer. Media and comments are added to the stub store before the screens open. tap()
 * scrolls a list to a position and waits for its holder before clicking. assertCued() polls until
 * the player has cued the expected video id, which is the v parameter of the stored link without
 * its other parameters.
 */
package com.cyleto.datingplatform.browse;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyleto.datingplatform.Activities.CommentActivity;
import com.cyleto.datingplatform.Activities.ProfileVisitorActivity;
import com.cyleto.datingplatform.Activities.VideoPlayActivity;
import com.cyleto.datingplatform.Activities.ViewAllForVisiterActivity;
import com.cyleto.datingplatform.Fragments.ViewGalleryFragment;
import com.cyleto.datingplatform.Fragments.ViewGalleryPhotosFragment;
import com.cyleto.datingplatform.Fragments.ViewGalleryVideosFragment;
import com.cyleto.datingplatform.MainActivity;
import com.cyleto.datingplatform.R;
import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Member;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A member's photos and videos in full, comments on photos, and my own gallery. */
public class MediaTest extends BrowseBase {

    private static RecyclerView list(android.app.Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Taps the item at position in a list, scrolled into view. */
    private static void tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition is null until the item is laid out, so the click waits
        // for it.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void assertCued(VideoPlayActivity play, String videoId) {
        waitFor(() -> videoId.equals(((YouTubePlayerView) play.findViewById(R.id.player)).getCuedVideoId()));
    }

    @Test
    public void viewAllShowsEveryPhotoAndVideoOfTheMemberAndAVideoPlaysItsYouTubeId() {
        Member ben = server.store().member("2");
        // Ben starts with two photos and no videos; the loop adds seven photos reusing his first
        // photo's file and seven videos whose links end in benClip1 to benClip7.
        for (int i = 1; i <= 7; i++) {
            addMedia(ben, Member.Media.PHOTO, ben.media.get(0).file, null);
            addMedia(ben, Member.Media.VIDEO, null, "https://www.youtube.com/watch?v=benClip" + i);
        }
        ProfileVisitorActivity profile = openProfile(home("anna@example.com", "anna1234"), "Ben");
        click(profile, R.id.imgGallery);
        // The profile's gallery lists at most six of each, while view-all shows every item: 2 + 7
        // = 9 photos and 7 videos.
        assertEquals(6, list(profile, R.id.rvPhotos).getAdapter().getItemCount());
        assertEquals(6, list(profile, R.id.rvVideos).getAdapter().getItemCount());

        click(profile, R.id.txtViewAllPhotos);
        ViewAllForVisiterActivity photos = next(profile, ViewAllForVisiterActivity.class);
        assertEquals("Photos", text(photos, R.id.txtTitle));
        assertEquals(9, list(photos, R.id.rvViewAll).getAdapter().getItemCount());

        click(profile, R.id.txtViewAllVideos);
        ViewAllForVisiterActivity videos = next(profile, ViewAllForVisiterActivity.class);
        assertEquals("Videos", text(videos, R.id.txtTitle));
        assertEquals(7, list(videos, R.id.rvViewAll).getAdapter().getItemCount());
        // Position 6 is the seventh video, so the player must cue benClip7.
        tap(list(videos, R.id.rvViewAll), 6);
        assertCued(next(videos, VideoPlayActivity.class), "benClip7");
    }

    @Test
    public void viewAllStillShowsThePhotosAfterTheScreenTurns() {
        ProfileVisitorActivity profile = openProfile(home("anna@example.com", "anna1234"), "Ben");
        click(profile, R.id.imgGallery);
        click(profile, R.id.txtViewAllPhotos);
        // The started intent is used to build a controller for the screen so it can be recreated;
        // the list must keep both photos afterwards.
        ActivityController<ViewAllForVisiterActivity> photos = Robolectric.buildActivity(ViewAllForVisiterActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup();
        assertEquals(2, list(photos.get(), R.id.rvViewAll).getAdapter().getItemCount());
        photos.recreate();
        assertEquals(2, list(photos.get(), R.id.rvViewAll).getAdapter().getItemCount());
    }

    /** Opens the comments of Ben's first photo from his profile, with Chloe's comment on it. */
    private CommentActivity benPhotoComments() {
        // Seeds one comment by member "3" on Ben's first photo, so the comment list starts with
        // one item.
        Store.Comment earlier = new Store.Comment();
        earlier.id = "1";
        earlier.mediaId = server.store().member("2").media(Member.Media.PHOTO).get(0).id;
        earlier.userId = "3";
        earlier.text = "Great view";
        earlier.createdDate = "2026-01-02 10:00:00";
        server.store().comments.add(earlier);
        ProfileVisitorActivity profile = openProfile(home("anna@example.com", "anna1234"), "Ben");
        click(profile, R.id.imgGallery);
        RecyclerView photos = list(profile, R.id.rvPhotos);
        // Both photo cards must be attached before the first one's full image is tapped to open
        // its comments.
        waitFor(() -> photos.getChildCount() == 2);
        photos.getChildAt(0).findViewById(R.id.imgFull).performClick();
        CommentActivity comments = next(profile, CommentActivity.class);
        waitFor(() -> list(comments, R.id.rvComments).getAdapter().getItemCount() == 1);
        return comments;
    }

    @Test
    public void aPhotosCommentsAreReadNewestFirstAndANewOneIsPosted() {
        CommentActivity comments = benPhotoComments();
        assertEquals("1 Comments", text(comments, R.id.txtTotalComments));
        click(comments, R.id.txtPostComment);
        // An empty box gives a toast at once and sends no request, so the latest toast is read
        // without waiting.
        assertEquals("Please write something in comment box", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        type(comments, R.id.edtPostComment, "Lovely photo");
        click(comments, R.id.txtPostComment);
        assertEquals("Your comment is posted", waitForToast());
        // After a successful post the count goes from 1 to 2, the box is emptied, and the new
        // comment appears at position 0 as the newest.
        assertEquals("2 Comments", text(comments, R.id.txtTotalComments));
        assertEquals("", text(comments, R.id.edtPostComment));
        waitFor(() -> list(comments, R.id.rvComments).findViewHolderForAdapterPosition(0) != null);
        View newest = list(comments, R.id.rvComments).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Anna: Lovely photo", ((TextView) newest.findViewById(R.id.txtUsername)).getText() + ": "
                + ((TextView) newest.findViewById(R.id.txtComment)).getText());
    }

    @Test
    public void aCommentTheServerRefusesShowsItsMessageAndKeepsTheText() {
        CommentActivity comments = benPhotoComments();
        // Removing all of Ben's media leaves the server without the photo, so it refuses the
        // comment with its message while the typed text and the list stay.
        server.store().member("2").media.clear();
        type(comments, R.id.edtPostComment, "Lovely photo");
        click(comments, R.id.txtPostComment);
        assertEquals("Photo not found", waitForToast());
        assertEquals("Lovely photo", text(comments, R.id.edtPostComment));
        assertEquals(View.VISIBLE, list(comments, R.id.rvComments).getVisibility());
    }

    @Test
    public void myGalleryFromTheDrawerShowsMyMediaInThreeTabsAPhotoOpensItsCommentsAndAVideoPlays() {
        MainActivity main = home("anna@example.com", "anna1234");
        openDrawerItem(main, R.id.navViewGallery);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("view_gallery") != null);
        // The gallery fragment holds three child pages in order: public photos, private photos and
        // videos.
        ViewGalleryFragment gallery = (ViewGalleryFragment) main.getSupportFragmentManager().findFragmentByTag("view_gallery");
        TabLayout tabs = gallery.getView().findViewById(R.id.tabs);
        assertEquals("Private Photos", tabs.getTabAt(1).getText().toString());
        List<Fragment> pages = gallery.getChildFragmentManager().getFragments();
        RecyclerView photos = ((ViewGalleryPhotosFragment) pages.get(0)).rvPhotos;
        RecyclerView privatePhotos = ((ViewGalleryPhotosFragment) pages.get(1)).rvPhotos;
        RecyclerView videos = ((ViewGalleryVideosFragment) pages.get(2)).rvVideos;
        // Anna has two public photos, one private photo and one video.
        waitFor(() -> photos.getAdapter().getItemCount() == 2);
        assertEquals(1, privatePhotos.getAdapter().getItemCount());
        assertEquals(1, videos.getAdapter().getItemCount());

        tap(photos, 1);
        CommentActivity comments = next(main, CommentActivity.class);
        // Tapping the second public photo must pass that photo's id to CommentActivity as the
        // imageId extra.
        assertEquals(server.store().member("1").media(Member.Media.PHOTO).get(1).id, comments.getIntent().getStringExtra("imageId"));
        waitFor(() -> comments.findViewById(R.id.txtNoCommentsFound).getVisibility() == View.VISIBLE);

        // Selects the videos tab so its list is laid out and the tapped holder can appear.
        tabs.getTabAt(2).select();
        tap(videos, 0);
        assertCued(next(main, VideoPlayActivity.class), "annaVideo01");
    }

    @Test
    public void myGalleryPlaysAVideoLinkWithMoreParametersAndATurnOfTheDeviceLeavesItWhole() {
        // These two links carry extra query parameters after the id; the player must still cue
        // only the ids annaClip2 and annaClip3.
        addMedia(server.store().member("1"), Member.Media.VIDEO, null, "https://www.youtube.com/watch?v=annaClip2&t=30s");
        addMedia(server.store().member("1"), Member.Media.VIDEO, null, "https://www.youtube.com/watch?v=annaClip3&feature=youtu.be");
        MainActivity main = home("anna@example.com", "anna1234");
        openDrawerItem(main, R.id.navViewGallery);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("view_gallery") != null);
        ViewGalleryFragment gallery = (ViewGalleryFragment) main.getSupportFragmentManager().findFragmentByTag("view_gallery");
        RecyclerView videos = ((ViewGalleryVideosFragment) gallery.getChildFragmentManager().getFragments().get(2)).rvVideos;
        waitFor(() -> videos.getAdapter().getItemCount() == 3);
        ((TabLayout) gallery.getView().findViewById(R.id.tabs)).getTabAt(2).select();
        tap(videos, 1);
        assertCued(next(main, VideoPlayActivity.class), "annaClip2");
        tap(videos, 2);
        assertCued(next(main, VideoPlayActivity.class), "annaClip3");

        MainActivity turned = rotate(main);
        // Every answer asked for, the gallery's made again from its saved state too, has been applied.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // Home's grid must fill again after the rotation.
        waitFor(() -> grid(turned).getAdapter().getItemCount() > 0);
    }
}
