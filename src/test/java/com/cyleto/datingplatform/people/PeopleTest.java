/*
 * Tests the people lists and the notification list reached from MainActivity's drawer and bottom
 * bar, against a stub server store seeded per test. Each test signs a member in, opens a screen,
 * waits with list for an exact card count, then acts on cards and checks the intents started or
 * the store's pairs. signInAnna waits for a location before any list loads, because the cards'
 * distances come from it. Block clicks are confirmed by polling the store's block pairs, and
 * leaveForMatches checks that requests still in flight when a list is left are answered.
 */
package com.cyleto.datingplatform.people;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cyleto.datingplatform.Activities.ChatActivity;
import com.cyleto.datingplatform.Activities.ProfileVisitorActivity;
import com.cyleto.datingplatform.AppTest;
import com.cyleto.datingplatform.MainActivity;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.Utils.ApplicationController;
import com.cyleto.datingplatform.Utils.PrefsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import stubserver.Member;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The people lists (matches, liked me, visitors, favourites) and the notifications, from MainActivity. */
public class PeopleTest extends AppTest {

    /**
     * Set by signInAnna or directly by a test; every helper that opens a screen or reads the next
     * intent uses it.
     */
    private MainActivity main;

    /** Signs Anna (1) in and waits for the app's location fix. */
    private void signInAnna() {
        main = signIn("anna@example.com", "anna1234");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Distances shown on cards depend on this location, so lists are only opened once
                // it exists.
                return ((ApplicationController) main.getApplication()).currentLocation != null;
            }
        });
    }

    /** Opens a drawer item and returns its list once it shows that many cards. */
    private RecyclerView openDrawer(int navId, int listId, int count) {
        openDrawerItem(main, navId);
        // R.id.frm is the container the drawer screen is placed in; the list is looked up inside
        // it.
        return list(main.findViewById(R.id.frm), listId, count);
    }

    /** The list under root, once it has laid out that many cards. */
    private static RecyclerView list(final View root, final int listId, final int count) {
        final RecyclerView[] list = new RecyclerView[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list[0] = root.findViewById(listId);
                // The list is looked up again on each poll because the screen may be replaced;
                // more than zero children means a card is laid out for card() to find, and a count
                // of 0 skips that check so an empty list can pass.
                return list[0] != null && list[0].getAdapter().getItemCount() == count
                        && (count == 0 || list[0].getChildCount() > 0);
            }
        });
        return list[0];
    }

    private static View card(RecyclerView list, int position) {
        // Returns the bound card at that position; this only works for cards that are laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int icon(View card) {
        // Reads the drawable resource id the block button's image was created from, which tells
        // the block icon from the unblock icon.
        return shadowOf(((ImageView) card.findViewById(R.id.imgBlock)).getDrawable()).getCreatedFromResId();
    }

    private void waitForBlock(final String from, final String to, final boolean blocked) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Comparing has() with the expected value lets one helper wait for either a block
                // or an unblock; waitForServer then lets the request finish.
                return server.store().pairs(Store.BLOCK).has(from, to) == blocked;
            }
        });
        waitForServer();
    }

    /**
     * Leaves the list for the matches, as the drawer does, before any answer still due comes, then
     * waits until the requests made since the given number of dialogs were shown (each request shows
     * one) have been answered.
     */
    private void leaveForMatches(final int dialogsBefore) {
        // executePendingTransactions commits the switch to the matches at once, so the old list is
        // gone before a late answer arrives.
        openDrawerItem(main, R.id.navMatched);
        main.getSupportFragmentManager().executePendingTransactions();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<Dialog> dialogs = ShadowDialog.getShownDialogs();
                // Only dialogs shown after dialogsBefore are checked; the wait ends when none of
                // them is still showing.
                for (Dialog dialog : dialogs.subList(dialogsBefore, dialogs.size())) {
                    if (dialog.isShowing()) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    private void notifyAnna(int count) {
        for (int i = 0; i < count; i++) {
            // Each call adds a message notification for member 1 from member 2, with texts
            // "Message 0" up to "Message count-1".
            server.store().notify("1", "2", "message", "New message", "Message " + i);
        }
    }

    private Intent nextIntent() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Falls back to the application's started activities when the start did not go through the
        // activity.
        return intent != null ? intent : shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void matchesShowDistanceAndTheCardBlocksUnblocksAndOpensTheChat() {
        signInAnna();
        RecyclerView list = openDrawer(R.id.navMatched, R.id.rvMatched, 1);
        View ben = card(list, 0);
        // The age is computed from the birth date by the same Store.age helper that the
        // expectation uses.
        assertEquals("Ben, " + Store.age("1992-09-30"), text(ben, R.id.txtUsername));
        assertEquals("2.4 KM", text(ben, R.id.txtDistance));
        assertEquals(R.drawable.ic_block_user, icon(ben));

        ben.findViewById(R.id.imgBlock).performClick();
        // One click blocks member 2 and switches the icon to unblock; the next click unblocks
        // again.
        waitForBlock("1", "2", true);
        assertEquals(R.drawable.ic_unblock_user, icon(card(list, 0)));
        card(list, 0).findViewById(R.id.imgBlock).performClick();
        waitForBlock("1", "2", false);

        card(list, 0).findViewById(R.id.imgMessage).performClick();
        // The message button starts ChatActivity with member 2's id and name as extras.
        Intent chat = nextIntent();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2", chat.getStringExtra("receiverId"));
        assertEquals("Ben", chat.getStringExtra("receiverName"));
    }

    @Test
    public void likedMeListsNewestFirstBlocksAndOpensTheProfile() {
        signInAnna();
        // Two members liked member 1; the newest, member 3, comes first.
        RecyclerView list = openDrawer(R.id.navLikedYou, R.id.rvLikedYou, 2);
        assertTrue(text(card(list, 0), R.id.txtUsername).startsWith("Chloe"));
        card(list, 0).findViewById(R.id.imgBlock).performClick();
        waitForBlock("1", "3", true);

        // Tapping the second card opens member 2's profile.
        card(list, 1).performClick();
        Intent profile = nextIntent();
        assertEquals(ProfileVisitorActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("2", profile.getStringExtra("id"));
    }

    @Test
    public void visitorsFromTheBottomBarShowWhoOpenedMyProfile() {
        // An added visit from member 3 joins the seeded visitor, member 6, and being newer it is
        // listed first.
        server.store().pairs(Store.VISIT).add("3", "1");
        signInAnna();
        click(main, R.id.imgVisitor);
        RecyclerView list = list(main.findViewById(R.id.frm), R.id.rvVisitor, 2);
        assertTrue(text(card(list, 0), R.id.txtUsername).startsWith("Chloe"));
        assertTrue(text(card(list, 1), R.id.txtUsername).startsWith("George"));
        card(list, 1).findViewById(R.id.imgBlock).performClick();
        waitForBlock("1", "6", true);
    }

    @Test
    public void favouritesShowMyFavouritesAndWhoFavouritedMeAsTabs() {
        // Member 1 favourites members 3 and 5; member 5's card is first, and member 3's card
        // second at 59.2 KM.
        server.store().pairs(Store.FAVOURITE).add("1", "3");
        server.store().pairs(Store.FAVOURITE).add("1", "5");
        signInAnna();
        RecyclerView mine = openDrawer(R.id.navFavorites, R.id.rvFavoritedMe, 2);
        assertTrue(text(card(mine, 0), R.id.txtUsername).startsWith("Farah"));
        assertEquals("59.2 KM", text(card(mine, 1), R.id.txtDistance));
        card(mine, 1).performClick();
        Intent profile = nextIntent();
        assertEquals("3", profile.getStringExtra("id"));
        // The profile opened from the first tab is marked as coming from favourites.
        assertTrue(profile.getBooleanExtra("isFromFavorite", false));

        ViewPager pager = main.findViewById(R.id.viewpager);
        // Page 1, titled "Favorited Me", lists member 4, who favourited member 1.
        assertEquals("Favorited Me", pager.getAdapter().getPageTitle(1));
        pager.setCurrentItem(1);
        RecyclerView favoritedMe = list(((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView(), R.id.rvFavoritedMe, 1);
        assertTrue(text(card(favoritedMe, 0), R.id.txtUsername).startsWith("Dan"));
        card(favoritedMe, 0).findViewById(R.id.imgBlock).performClick();
        waitForBlock("1", "4", true);
    }

    @Test
    public void theBellShowsMyNotificationsNewestFirstAndClearsItsCount() {
        // Two notifications for member 1, so the bell badge reads "2" after sign-in.
        server.store().notify("1", "2", "like", "New like", "Ben liked you");
        server.store().notify("1", "6", "visit", "Profile visit", "George visited your profile");
        signInAnna();
        assertEquals("2", text(main, R.id.txtNotificationCounter));

        click(main, R.id.imgNotification);
        RecyclerView list = list(main.findViewById(R.id.frm), R.id.rvNotification, 2);
        // Opening the list hides the badge, resets the stored "counter" value and marks both as
        // read on the server.
        assertEquals(View.GONE, main.findViewById(R.id.txtNotificationCounter).getVisibility());
        assertEquals(0, PrefsUtil.with(main).readInt("counter"));
        // Newest first: member 6's visit notification is on top, and tapping it opens member 6's
        // profile.
        assertEquals("George visited your profile", text(card(list, 0), R.id.txtNotification));
        assertEquals("Profile visit", text(card(list, 0), R.id.txtNotificationTitle));
        assertEquals(0, server.store().unreadNotifications("1"));

        card(list, 0).performClick();
        assertEquals("6", nextIntent().getStringExtra("id"));
    }

    @Test
    public void eachEmptyListShowsItsNoDataView() {
        // This member has no matches, likers, visitors, favourites or notifications, so every
        // screen shows its no-data image.
        main = signIn("farah@example.com", "farah123");
        int[][] screens = {{R.id.navMatched, R.id.rvMatched}, {R.id.navLikedYou, R.id.rvLikedYou}, {R.id.navVisitors, R.id.rvVisitor}, {R.id.navFavorites, R.id.rvFavoritedMe}};
        for (int[] screen : screens) {
            final View frame = main.findViewById(R.id.frm);
            openDrawer(screen[0], screen[1], 0);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return frame.findViewById(R.id.imgNoDataFound).getVisibility() == View.VISIBLE;
                }
            });
        }
        final ViewPager pager = main.findViewById(R.id.viewpager);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View favoritedMe = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
                return favoritedMe.findViewById(R.id.imgNoDataFound).getVisibility() == View.VISIBLE;
            }
        });
        click(main, R.id.imgNotification);
        // An empty notification list also shows a toast besides the no-data image.
        assertEquals("No notifications yet", waitForToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.frm).findViewById(R.id.imgNoDataFound).getVisibility());
    }

    @Test
    public void aMemberWhoBlockedMeIsLeftOutAndOneIBlockedOffersUnblock() {
        // Member 2 blocked member 1, so member 2 is left out of the liked-me list; member 1
        // blocked member 3, so member 3's card offers unblock.
        server.store().pairs(Store.BLOCK).add("2", "1");
        server.store().pairs(Store.BLOCK).add("1", "3");
        signInAnna();
        RecyclerView list = openDrawer(R.id.navLikedYou, R.id.rvLikedYou, 1);
        View chloe = card(list, 0);
        assertTrue(text(chloe, R.id.txtUsername).startsWith("Chloe"));
        assertEquals(R.drawable.ic_unblock_user, icon(chloe));
        chloe.findViewById(R.id.imgBlock).performClick();
        waitForBlock("1", "3", false);
        // Unblocking removes only member 1's block of member 3; member 2's block of member 1
        // stays.
        assertTrue(server.store().pairs(Store.BLOCK).has("2", "1"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOfFifteen() {
        // 20 new likers plus the 2 seeded ones give 22: a first page of 15, then 7 more after
        // scrolling to the end.
        for (int i = 0; i < 20; i++) {
            Member member = new Member();
            member.firstName = "Fan" + i;
            member.birthDate = "1990-01-01";
            server.store().pairs(Store.LIKE).add(server.store().addMember(member).id, "1");
        }
        signInAnna();
        RecyclerView list = openDrawer(R.id.navLikedYou, R.id.rvLikedYou, 15);
        list.scrollBy(0, 10000);
        list(main.findViewById(R.id.frm), R.id.rvLikedYou, 22);
    }

    @Test
    public void aRefreshWithoutALocationClearsTheDistanceOfTheSameCard() throws Exception {
        signInAnna();
        ApplicationController controller = (ApplicationController) main.getApplication();
        Location fix = controller.currentLocation;
        // Ben is the last card of both: matches show him alone, liked me shows Chloe first.
        int[][] screens = {{R.id.navMatched, R.id.rvMatched, 1}, {R.id.navLikedYou, R.id.rvLikedYou, 2}};
        for (int[] screen : screens) {
            controller.currentLocation = fix;
            RecyclerView list = openDrawer(screen[0], screen[1], screen[2]);
            assertEquals("2.4 KM", text(card(list, screen[2] - 1), R.id.txtDistance));
            // With the location cleared, a refresh redraws the same card with an empty distance.
            controller.currentLocation = null;
            final SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
            // Refreshing is set to true before the pull, so the wait below ends only when the
            // refresh has completed and turned it off.
            swipe.setRefreshing(true);
            pullToRefresh(swipe);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !swipe.isRefreshing();
                }
            });
            assertEquals("", text(card(list, screen[2] - 1), R.id.txtDistance));
        }
    }

    @Test
    public void notificationsPageByTen() {
        // 12 notifications: the first page shows the newest 10, starting with "Message 11", and
        // scrolling loads the other 2.
        notifyAnna(12);
        signInAnna();
        click(main, R.id.imgNotification);
        RecyclerView list = list(main.findViewById(R.id.frm), R.id.rvNotification, 10);
        assertEquals("Message 11", text(card(list, 0), R.id.txtNotification));
        list.scrollBy(0, 10000);
        list(main.findViewById(R.id.frm), R.id.rvNotification, 12);
    }

    @Test
    public void aNotificationPageThatFailedLoadsOnTheNextScrollAndIsDroppedOnceIHaveLeft() throws Exception {
        notifyAnna(12);
        signInAnna();
        click(main, R.id.imgNotification);
        RecyclerView list = list(main.findViewById(R.id.frm), R.id.rvNotification, 10);
        // With the server stopped, the request for the second page fails and a connection toast is
        // shown.
        server.stop();
        list.scrollBy(0, 10000);
        assertEquals("Please check your internet connection", waitForToast());

        // The restarted server gets the 12 notifications again; scrolling up and back down reaches
        // the end again, so the failed page is requested a second time and now loads.
        server = StubServer.start(Integer.getInteger("stub.server.port", 8089));
        notifyAnna(12);
        list.scrollBy(0, -10000);
        list.scrollBy(0, 10000);
        list(main.findViewById(R.id.frm), R.id.rvNotification, 12);

        // The dialogs shown so far are counted, so leaveForMatches only waits on the requests made
        // by this last scroll, which fail after the list has been left.
        server.stop();
        int dialogs = ShadowDialog.getShownDialogs().size();
        list.scrollBy(0, -10000);
        list.scrollBy(0, 10000);
        leaveForMatches(dialogs);
    }

    @Test
    public void aFavoritedMePageThatFailsOnceIHaveLeftIsDropped() {
        // 16 more members favourite member 1, so the Favorited Me page first shows 15 cards and a
        // further page is still due.
        for (int i = 0; i < 16; i++) {
            Member member = new Member();
            member.firstName = "Fan" + i;
            member.birthDate = "1990-01-01";
            server.store().pairs(Store.FAVOURITE).add(server.store().addMember(member).id, "1");
        }
        signInAnna();
        // Member 1 has no favourites of their own here, so the first tab waits for 0 cards.
        openDrawer(R.id.navFavorites, R.id.rvFavoritedMe, 0);
        ViewPager pager = main.findViewById(R.id.viewpager);
        RecyclerView favoritedMe = list(((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView(), R.id.rvFavoritedMe, 15);
        server.stop();
        int dialogs = ShadowDialog.getShownDialogs().size();
        // The scroll requests the next Favorited Me page while the server is stopped, then the
        // screen is left before that request fails.
        favoritedMe.scrollBy(0, 10000);
        leaveForMatches(dialogs);
    }
}
