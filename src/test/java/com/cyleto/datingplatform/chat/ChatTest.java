/*
 * Drives the app's messaging screens under Robolectric against a stub server whose store each test
 * seeds directly, then checks what the screens and the store show. The helpers chain: openMessages
 * taps the bottom bar and returns the message pager, tab takes one page's root view, rowOnScreen
 * waits for an adapter row and forces a layout so its view holder exists, openChat taps a chats
 * row and follows it to ChatActivity, and messages waits for an exact message count. Pushes are
 * delivered by starting MyFirebaseMessagingService with a messaging-event intent. Static app state
 * is reset before each test so results do not depend on test order.
 */
package com.cyleto.datingplatform.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyleto.datingplatform.Activities.ChatActivity;
import com.cyleto.datingplatform.Activities.LocationChooseActivity;
import com.cyleto.datingplatform.Activities.LoginActivity;
import com.cyleto.datingplatform.Activities.ProfileVisitorActivity;
import com.cyleto.datingplatform.Adapters.FavoritesPagerAdapter;
import com.cyleto.datingplatform.AppTest;
import com.cyleto.datingplatform.MainActivity;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.Utils.ApplicationController;
import com.cyleto.datingplatform.Utils.MyFirebaseInstanceIDService;
import com.cyleto.datingplatform.Utils.MyFirebaseMessagingService;
import com.cyleto.datingplatform.Utils.NotificationHelper;
import com.cyleto.datingplatform.Utils.PrefsUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import java.util.concurrent.Callable;

import stubserver.SocialRoutes;
import stubserver.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages: the message tabs, a conversation, sending, and pushes. */
public class ChatTest extends AppTest {

    /** Stores a text message as if it had been sent through the app. */
    private void say(String from, String to, String text) {
        // The store's monitor is held while addMessage creates the message and its text is then
        // set on the returned object, so both steps happen as one for any other code that
        // synchronizes on the same store. The type is always "normal", so every message made here
        // is a plain text message.
        synchronized (server.store()) {
            SocialRoutes.addMessage(server.store(), from, to, "normal").message = text;
        }
    }

    @Before
    public void noScreenOpenAndNoNotifications() throws Exception {
        // These statics outlive each test's activities, so they are cleared to start with no chat
        // or main screen marked open and no current partner id.
        PrefsUtil.isChatScreenOpen = false;
        PrefsUtil.isMainScreenOpen = false;
        PrefsUtil.from_user_id = "";
        // NotificationHelper keeps its first context in statics; each test posts through its own.
        for (String name : new String[]{"instance", "notificationManager"}) {
            // getDeclaredField throws if either name is missing, so setup fails rather than
            // quietly leaving the old statics in place.
            Field field = NotificationHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    private List<Notification> notifications() {
        // The shadow lists everything posted through this application's notification manager, so a
        // count of 0 means no system notification was posted at all.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Waits until the requests the screen made (each shows a progress dialog) have been answered. */

    /** Taps the bottom bar's message icon; the pager holds the tabs (0 chats, 1 online, 2 favourites). */
    private static ViewPager openMessages(MainActivity main) {
        // The tap only starts a fragment transaction, so the fragment tagged "message" may not
        // exist yet; the wait below polls until it does.
        main.findViewById(R.id.linlayBottom).findViewById(R.id.imgMessage).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.getSupportFragmentManager().findFragmentByTag("message") != null;
            }
        });
        // Taken from the fragment's own view, so the caller gets the pager of the fragment the tap
        // just added.
        return main.getSupportFragmentManager().findFragmentByTag("message").getView().findViewById(R.id.viewpager);
    }

    private static View tab(ViewPager pager, int index) {
        // The cast assumes the pager's adapter is a FavoritesPagerAdapter; getItem(index) gives
        // the page fragment, whose view holds that tab's list.
        return ((FavoritesPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** The row shown at a position of a list, laid out as on screen. */
    private static View rowOnScreen(final RecyclerView list, final int position) {
        // Waits until the adapter has more rows than the position, e.g. position 1 needs at least
        // 2 items.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > position;
            }
        });
        // Scrolling, then measuring and laying out at exactly 720 by 400 pixels, binds the row at
        // that position; without this layout findViewHolderForAdapterPosition can return null and
        // the call below throws.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 400);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the chat with the member at this row of my chats tab, as a tap on the row does. */
    private static ChatActivity openChat(MainActivity main, int position) {
        // The position counts rows of tab 0, the chats tab, in the order the list shows them.
        rowOnScreen((RecyclerView) tab(openMessages(main), 0).findViewById(R.id.rvAllMatched), position).performClick();
        // Follows the activity the row tap started, through the base class helper, and returns it
        // as a ChatActivity.
        return next(main, ChatActivity.class);
    }

    /** The conversation once it shows this many messages. */
    private static RecyclerView messages(ChatActivity chat, final int count) {
        final RecyclerView list = chat.findViewById(R.id.rvChat);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Equality, not "at least": a wait for 20 stops once exactly 20 rows are loaded,
                // so a later page can be triggered and counted separately.
                return list.getAdapter().getItemCount() == count;
            }
        });
        return list;
    }

    @Test
    public void myMessagesShowChatsOnlineAndFavouritesAndClearTheBadge() {
        // Seeds three messages so member 1 has two threads, then member 3 blocks member 1, member
        // 2 gets a device id, and member 1 marks member 4 as a favourite.
        say("2", "1", "Hi Anna");
        say("3", "1", "Hello");
        say("1", "3", "Hi Chloe");
        server.store().pairs(Store.BLOCK).add("3", "1");
        server.store().member("2").deviceId = "bens-phone";
        server.store().pairs(Store.FAVOURITE).add("1", "4");
        MainActivity main = signIn("anna@example.com", "anna1234");
        // The badge counts the two messages sent to member 1, one from member 2 and one from
        // member 3; member 1's own reply is not counted.
        assertEquals("2", text(main, R.id.txtMsgCounter));

        ViewPager pager = openMessages(main);
        // Opening the message tabs hides the badge and resets the stored "counterMsg" value to 0.
        assertEquals(View.GONE, main.findViewById(R.id.txtMsgCounter).getVisibility());
        assertEquals(0, PrefsUtil.with(main).readInt("counterMsg"));
        RecyclerView chats = tab(pager, 0).findViewById(R.id.rvAllMatched);
        // Member 3's thread is on top and shows member 1's own reply as its last message, while
        // its unread count is 1 because only the message from member 3 is counted.
        View chloe = rowOnScreen(chats, 0);
        assertEquals("Chloe", text(chloe, R.id.txtUsername));
        assertEquals("Hi Chloe", text(chloe, R.id.txtLastMessage));
        assertEquals("1", text(chloe, R.id.txtUnreadMsg));
        assertEquals("Ben", text(rowOnScreen(chats, 1), R.id.txtUsername));
        RecyclerView online = tab(pager, 1).findViewById(R.id.rvAllMatched);
        // Only member 2, the one given a device id, shows in the online tab.
        assertEquals("Ben", text(rowOnScreen(online, 0), R.id.txtUsername));
        assertEquals(1, online.getAdapter().getItemCount());
        RecyclerView favourites = tab(pager, 2).findViewById(R.id.rvAllMatched);
        // The favourites tab shows member 4, whom member 1 marked.
        assertEquals("Dan", text(rowOnScreen(favourites, 0), R.id.txtUsername));
        assertEquals(1, favourites.getAdapter().getItemCount());

        rowOnScreen(chats, 0).performClick();
        ChatActivity chat = next(main, ChatActivity.class);
        // Member 3 blocked member 1, so this chat hides the normal input card and shows the
        // blocked-member card instead.
        assertEquals(View.GONE, chat.findViewById(R.id.bottomCard).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.bottomCardForBlockUser).getVisibility());
    }

    @Test
    public void aConversationLoadsTheLatestPageThenOlderAtTheTopAndNewerAtTheBottom() {
        // Odd i is sent from member 2 to member 1 and even i from member 1 to member 2, so 25
        // messages alternate sides starting with member 2.
        for (int i = 1; i <= 25; i++) {
            say(i % 2 == 0 ? "1" : "2", i % 2 == 0 ? "2" : "1", "message " + i);
        }
        ChatActivity chat = openChat(signIn("anna@example.com", "anna1234"), 0);
        // The first load shows the latest 20, messages 6 to 25; message 6 is even, so it was sent
        // by member 1 and sits in the sender view.
        RecyclerView list = messages(chat, 20);
        assertEquals("message 6", text(rowOnScreen(list, 0), R.id.txtMsgSender));

        // The last row is laid out first so the long upward scroll starts from the bottom and
        // reaches the top, which loads the 5 older messages: 20 + 5 = 25.
        rowOnScreen(list, 19);
        list.scrollBy(0, -100000);
        messages(chat, 25);
        // Message 1 is odd, so it came from member 2 and shows in the receiver view; message 2
        // shows in the sender view.
        assertEquals("message 1", text(rowOnScreen(list, 0), R.id.txtMsgReceiver));
        assertEquals("message 2", text(rowOnScreen(list, 1), R.id.txtMsgSender));

        // A newer message is added only on the server; scrolling from the top to the bottom loads
        // it as row 25, the 26th.
        say("2", "1", "message 26");
        rowOnScreen(list, 0);
        list.scrollBy(0, 100000);
        messages(chat, 26);
        assertEquals("message 26", text(rowOnScreen(list, 25), R.id.txtMsgReceiver));
    }

    @Test
    public void aSentTextShowsInMyChatAndInTheOtherMembersListAndChat() {
        say("2", "1", "Hi Anna");
        ChatActivity chat = openChat(signIn("anna@example.com", "anna1234"), 0);
        RecyclerView list = messages(chat, 1);
        // Sending an empty input shows a toast and adds no message.
        click(chat, R.id.imgSend);
        assertEquals("Please type something", waitForToast());
        // The leading and trailing spaces are trimmed: the bubble shows "Hello Ben" and the input
        // is cleared after sending.
        type(chat, R.id.edtMessage, "  Hello Ben  ");
        click(chat, R.id.imgSend);
        messages(chat, 2);
        assertEquals("Hello Ben", text(rowOnScreen(list, 1), R.id.txtMsgSender));
        assertEquals("", text(chat, R.id.edtMessage));

        // Clearing prefs drops member 1's local sign-in so member 2 can sign in in the same app.
        PrefsUtil.with(app).clearPrefs();
        MainActivity ben = signIn("ben@example.com", "ben12345");
        View anna = rowOnScreen((RecyclerView) tab(openMessages(ben), 0).findViewById(R.id.rvAllMatched), 0);
        assertEquals("Hello Ben", text(anna, R.id.txtLastMessage));
        // Member 2's row for member 1 shows the new text as its last message, with 1 unread.
        assertEquals("1", text(anna, R.id.txtUnreadMsg));
        list = messages(openChat(ben, 0), 2);
        // In member 2's own chat the same message sits in the receiver view.
        assertEquals("Hello Ben", text(rowOnScreen(list, 1), R.id.txtMsgReceiver));
    }

    @Test
    public void aRefusedSendShowsTheServersMessageAndKeepsTheText() {
        say("2", "1", "Hi Anna");
        ChatActivity chat = openChat(signIn("anna@example.com", "anna1234"), 0);
        messages(chat, 1);
        // The block is added after the chat has loaded, so it is the send request itself that the
        // server refuses.
        server.store().pairs(Store.BLOCK).add("2", "1");
        type(chat, R.id.edtMessage, "Still there?");
        click(chat, R.id.imgSend);
        assertEquals("You can not send a message to this member", waitForToast());
        assertEquals("Still there?", text(chat, R.id.edtMessage));
        // The store still holds only the one seeded message, so the refused text was not stored
        // and stays in the input.
        assertEquals(1, server.store().messages.size());
    }
    /** Delivers a data push to the app's messaging service, as the host does. */
    private static void push(String type, String title, String fromUserId) {
        // The body extra is the title plus " text", which is why the like notification is later
        // expected to read "New like text".
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("notification_type", type)
                .putExtra("notification_title", title).putExtra("notification", title + " text").putExtra("from_user_id", fromUserId);
        // Creates the service with the event intent and runs one start command, as the system
        // would deliver a push.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        // Idling the main looper runs any work the service posted, such as UI updates and
        // notifications, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPushFromTheOpenChatsPartnerLoadsTheMessageEvenIntoAnEmptyChat() {
        signIn("anna@example.com", "anna1234");
        // The chat is started directly with the partner's extras while no message exists, so it
        // opens empty.
        Intent intent = new Intent(app, ChatActivity.class).putExtra("receiverId", "2").putExtra("receiverName", "Ben");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        waitForServer();
        say("2", "1", "Are you free tonight?");
        // The push comes from member 2, whose chat is the one open.
        push("message", "New message", "2");
        RecyclerView list = messages(chat, 1);
        assertEquals("Are you free tonight?", text(rowOnScreen(list, 0), R.id.txtMsgReceiver));
        // The message is loaded into the open chat and no system notification is posted.
        assertEquals(0, notifications().size());
    }

    @Test
    public void pushesRaiseTheBadgesAndNotifyAndTheNotificationOpensMain() {
        MainActivity main = signIn("anna@example.com", "anna1234");
        // While main is resumed, a message push posts no system notification but raises both the
        // message and the notification badges to 1.
        push("message", "New message", "3");
        assertEquals(0, notifications().size());
        assertEquals("1", text(main, R.id.txtMsgCounter));
        assertEquals("1", text(main, R.id.txtNotificationCounter));

        // Once main is paused, each of the next two pushes posts a system notification.
        new Instrumentation().callActivityOnPause(main);
        push("message", "New message", "3");
        push("like", "New like", "2");
        assertEquals(2, notifications().size());
        // The order of the two notifications is not relied on, so the like is picked by its title.
        Notification like = "New like".equals(shadowOf(notifications().get(0)).getContentTitle()) ? notifications().get(0) : notifications().get(1);
        assertEquals("New like text", shadowOf(like).getContentText());
        assertEquals(R.drawable.ic_notify, like.getSmallIcon().getResId());

        // Tapping the notification opens LoginActivity, which then forwards to MainActivity.
        Intent tap = shadowOf(like.contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), tap.getComponent().getClassName());
        MainActivity again = next(Robolectric.buildActivity(LoginActivity.class, tap).setup().get(), MainActivity.class);
        // Counts over all three pushes: 2 message pushes give the message badge "2", and all 3
        // pushes give the notification badge "3".
        assertEquals("2", text(again, R.id.txtMsgCounter));
        assertEquals("3", text(again, R.id.txtNotificationCounter));
    }

    @Test
    public void aTokenRefreshRunsUnderTheStandIn() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent(FirebaseInstanceIdService.ACTION_INSTANCE_ID_EVENT))
                .create().startCommand(0, 1);
        // Checks the first line the service logged under its tag after a token refresh.
        assertEquals("Device Token refreshed : true", ShadowLog.getLogsForTag("MyFirebaseInstanceIDService").get(0).msg);
    }
    /** Signs another member in and opens the first chat of their list. */
    private ChatActivity chatAs(String email, String password) {
        // Clears prefs first so the previous member's sign-in is dropped before the next one signs
        // in.
        PrefsUtil.with(app).clearPrefs();
        return openChat(signIn(email, password), 0);
    }

    private Store.Message lastMessage() {
        // The most recently stored message; throws if the store has none.
        return server.store().messages.get(server.store().messages.size() - 1);
    }

    @Test
    public void aPhotoFromTheGalleryIsUploadedAndBothSidesSeeIt() throws Exception {
        say("2", "1", "Send me a photo");
        ChatActivity chat = openChat(signIn("anna@example.com", "anna1234"), 0);
        messages(chat, 1);
        // Storage permission is denied first, so tapping the gallery icon shows an explanation
        // dialog instead of the picker.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(chat, R.id.imgGallery);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(chat.getString(R.string.msg_alert_of_photo_upload), ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's positive button asks for the permission with request code 156.
        assertEquals(156, shadowOf(chat).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is simulated by calling the result callback directly, after which the app
        // starts a chooser whose wrapped intent is ACTION_PICK.
        chat.onRequestPermissionsResult(156, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        File photo = File.createTempFile("photo", ".png");
        // Member 2's profile image, downloaded from the stub server, gives real PNG bytes for the
        // picked file.
        byte[] png = download(server.store().url(server.store().member("2").profileImage));
        FileOutputStream out = new FileOutputStream(photo);
        out.write(png);
        out.close();
        // Returns the file's URI as the picker's result, which starts the upload.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        View sent = rowOnScreen(messages(chat, 2), 1);
        assertEquals(View.VISIBLE, sent.findViewById(R.id.relSender).getVisibility());
        assertEquals("attachment", lastMessage().type);
        // The stored message is an attachment whose download matches the picked bytes exactly.
        assertArrayEquals(png, download(lastMessage().attachment));

        // Member 2 then sees the photo in the receiver view of their chat.
        View received = rowOnScreen(messages(chatAs("ben@example.com", "ben12345"), 2), 1);
        assertEquals(View.VISIBLE, received.findViewById(R.id.imgGiftReceiver).getVisibility());
        assertEquals(View.VISIBLE, received.findViewById(R.id.relReceiver).getVisibility());
    }

    @Test
    public void myLocationIsSentOnlyWithAFixAndATapShowsItsPointOnTheMap() {
        say("2", "1", "Where are you?");
        // With no location available, tapping the location icon only shows "Location not found"
        // and sends nothing.
        noLocationFix();
        ChatActivity chat = openChat(signIn("anna@example.com", "anna1234"), 0);
        messages(chat, 1);
        click(chat, R.id.imgLocation);
        assertEquals("Location not found", waitForToast());

        // After a location is set, the wait lasts until the application has stored it as
        // currentLocation, so the next tap can send it.
        setLocation(51.5, -0.12);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ApplicationController) app).currentLocation != null;
            }
        });
        click(chat, R.id.imgLocation);
        // Tapping the map in the sent bubble opens LocationChooseActivity for that point.
        rowOnScreen(messages(chat, 2), 1).findViewById(R.id.frmMapSender).performClick();
        // The store keeps the latitude as text, "51.5".
        assertEquals("51.5", lastMessage().latitude);
        LocationChooseActivity map = next(chat, LocationChooseActivity.class);
        final GoogleMap[] shown = new GoogleMap[1];
        ((MapView) map.findViewById(R.id.mapView)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                shown[0] = googleMap;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shown[0].getMarkers().size());
        assertEquals(51.5, shown[0].getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(-0.12, shown[0].getCameraPosition().target.longitude, 1e-9);
        // The camera is centred on the sent point at zoom level exactly 11.
        assertEquals(11, shown[0].getCameraPosition().zoom, 0);
    }

    @Test
    public void aGiftNeedsAChoiceAndThenShowsOnBothSides() {
        say("2", "1", "Hi Anna");
        ChatActivity chat = openChat(signIn("anna@example.com", "anna1234"), 0);
        messages(chat, 1);
        waitForServer();
        click(chat, R.id.imgGift);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Sending with nothing chosen only shows the "please select gift" toast.
        dialog.findViewById(R.id.txtSendNow).performClick();
        assertEquals("please select gift", ShadowToast.getTextOfLatestToast());
        // Choosing the row at position 1 sends gift index 1, so the stored gift is the URL of the
        // store's second gift image.
        rowOnScreen((RecyclerView) dialog.findViewById(R.id.rvGift), 1).findViewById(R.id.imgGift).performClick();
        dialog.findViewById(R.id.txtSendNow).performClick();
        View sent = rowOnScreen(messages(chat, 2), 1);
        assertEquals("Gesture send successful", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, sent.findViewById(R.id.relSender).getVisibility());
        assertEquals(server.store().url(server.store().gifts.get(1).image), lastMessage().gift);

        View received = rowOnScreen(messages(chatAs("ben@example.com", "ben12345"), 2), 1);
        assertEquals(View.VISIBLE, received.findViewById(R.id.imgGiftReceiver).getVisibility());
        assertEquals(View.VISIBLE, received.findViewById(R.id.relReceiver).getVisibility());
    }

    @Test
    public void theChatTitleOpensTheOtherMembersProfile() {
        say("2", "1", "Hi Anna");
        ChatActivity chat = openChat(signIn("anna@example.com", "anna1234"), 0);
        // The title tap starts ProfileVisitorActivity for member 2, marked as coming from the
        // chat.
        click(chat, R.id.txtUsername);
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(ProfileVisitorActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("2", profile.getStringExtra("id"));
        assertTrue(profile.getBooleanExtra("isFromChat", false));
    }

    @Test
    public void aMemberWithoutChatsSeesEachTabsOwnEmptyText() {
        // This member has no chats, no online members and no favourites, so each tab shows its own
        // empty text.
        ViewPager pager = openMessages(signIn("george@example.com", "george12"));
        waitForServer();
        String[] texts = {"You have not stated a chat with anyone yet", "No users found as online yet", "No users found as favorite yet"};
        for (int i = 0; i < 3; i++) {
            TextView empty = tab(pager, i).findViewById(R.id.txtNodataFound);
            assertEquals(texts[i], empty.getText().toString());
            assertEquals(View.VISIBLE, empty.getVisibility());
        }
    }

    @Test
    public void aPartnerWhoLeftWhileIWroteToHimGoesFromTheChatsAndOnlineTabs() {
        say("2", "1", "Hi Anna");
        server.store().member("2").deviceId = "bens-phone";
        MainActivity main = signIn("anna@example.com", "anna1234");
        ViewPager pager = openMessages(main);
        final RecyclerView chats = tab(pager, 0).findViewById(R.id.rvAllMatched);
        final RecyclerView online = tab(pager, 1).findViewById(R.id.rvAllMatched);
        // Laying out row 0 of the online tab confirms member 2 is listed there before the chat
        // opens.
        rowOnScreen(online, 0);

        ChatActivity chat = openChat(main, 0);
        // Main is paused while the chat is in front, then resumed after the chat finishes, so the
        // tabs reload on return.
        new Instrumentation().callActivityOnPause(main);
        type(chat, R.id.edtMessage, "Still there?");
        click(chat, R.id.imgSend);
        messages(chat, 2);
        // Member 2 is removed from the store after the message was sent and before main is
        // resumed.
        server.store().removeMember("2");
        chat.finish();
        new Instrumentation().callActivityOnResume(main);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both tabs must empty: the chats adapter count reaches 0 and the online list
                // shows no rows.
                return count(chats) == 0 && online.getChildCount() == 0;
            }
        });
        assertEquals(View.VISIBLE, tab(pager, 0).findViewById(R.id.txtNodataFound).getVisibility());
    }
}
