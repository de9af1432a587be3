package com.cyleto.datingplatform.chat;

import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyleto.datingplatform.Activities.ChatActivity;
import com.cyleto.datingplatform.Activities.LoginActivity;
import com.cyleto.datingplatform.Adapters.FavoritesPagerAdapter;
import com.cyleto.datingplatform.AppTest;
import com.cyleto.datingplatform.MainActivity;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.Utils.MyFirebaseInstanceIDService;
import com.cyleto.datingplatform.Utils.MyFirebaseMessagingService;
import com.cyleto.datingplatform.Utils.NotificationHelper;
import com.cyleto.datingplatform.Utils.PrefsUtil;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;

import java.util.concurrent.Callable;

import stubserver.SocialRoutes;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Messages: the message tabs, a conversation, sending, and pushes. */
public class ChatTest extends AppTest {

    /** Stores a text message as if it had been sent through the app. */
    private void say(String from, String to, String text) {
        synchronized (server.store()) {
            SocialRoutes.addMessage(server.store(), from, to, "normal").message = text;
        }
    }

    @Before
    public void noScreenOpenAndNoNotifications() throws Exception {
        PrefsUtil.isChatScreenOpen = false;
        PrefsUtil.isMainScreenOpen = false;
        PrefsUtil.from_user_id = "";
        // NotificationHelper keeps its first context in statics; each test posts through its own.
        for (String name : new String[]{"instance", "notificationManager"}) {
            Field field = NotificationHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Waits until the requests the screen made (each shows a progress dialog) have been answered. */
    private static void waitForServer() {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    /** Taps the bottom bar's message icon; the pager holds the tabs (0 chats, 1 online, 2 favourites). */
    private static ViewPager openMessages(MainActivity main) {
        main.findViewById(R.id.linlayBottom).findViewById(R.id.imgMessage).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.getSupportFragmentManager().findFragmentByTag("message") != null;
            }
        });
        return main.getSupportFragmentManager().findFragmentByTag("message").getView().findViewById(R.id.viewpager);
    }

    private static View tab(ViewPager pager, int index) {
        return ((FavoritesPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** The row shown at a position of a list, laid out as on screen. */
    private static View row(final RecyclerView list, final int position) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > position;
            }
        });
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 400);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the chat with the member at this row of my chats tab, as a tap on the row does. */
    private static ChatActivity openChat(MainActivity main, int position) {
        row((RecyclerView) tab(openMessages(main), 0).findViewById(R.id.rvAllMatched), position).performClick();
        return next(main, ChatActivity.class);
    }

    /** The conversation once it shows this many messages. */
    private static RecyclerView messages(ChatActivity chat, final int count) {
        final RecyclerView list = chat.findViewById(R.id.rvChat);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        });
        return list;
    }

    @Test
    public void myMessagesShowChatsOnlineAndFavouritesAndClearTheBadge() {
        say("2", "1", "Hi Anna");
        say("3", "1", "Hello");
        say("1", "3", "Hi Chloe");
        server.store().pairs(Store.BLOCK).add("3", "1");
        server.store().member("2").deviceId = "bens-phone";
        MainActivity main = signIn("anna@example.com", "anna1234");
        assertEquals("2", ((TextView) main.findViewById(R.id.txtMsgCounter)).getText().toString());

        ViewPager pager = openMessages(main);
        assertEquals(View.GONE, main.findViewById(R.id.txtMsgCounter).getVisibility());
        assertEquals(0, PrefsUtil.with(main).readInt("counterMsg"));
        RecyclerView chats = tab(pager, 0).findViewById(R.id.rvAllMatched);
        View chloe = row(chats, 0);
        assertEquals("Chloe", text(chloe, R.id.txtUsername));
        assertEquals("Hi Chloe", text(chloe, R.id.txtLastMessage));
        assertEquals("1", text(chloe, R.id.txtUnreadMsg));
        assertEquals("Ben", text(row(chats, 1), R.id.txtUsername));
        RecyclerView online = tab(pager, 1).findViewById(R.id.rvAllMatched);
        assertEquals("Ben", text(row(online, 0), R.id.txtUsername));
        assertEquals(1, online.getAdapter().getItemCount());
        TextView noFavourites = tab(pager, 2).findViewById(R.id.txtNodataFound);
        assertEquals("No users found as favorite yet", noFavourites.getText().toString());
        assertEquals(View.VISIBLE, noFavourites.getVisibility());

        row(chats, 0).performClick();
        ChatActivity chat = next(main, ChatActivity.class);
        assertEquals(View.GONE, chat.findViewById(R.id.bottomCard).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.bottomCardForBlockUser).getVisibility());
    }
    @Test
    public void aConversationLoadsTheLatestPageThenOlderAtTheTopAndNewerAtTheBottom() {
        for (int i = 1; i <= 25; i++) {
            say(i % 2 == 0 ? "1" : "2", i % 2 == 0 ? "2" : "1", "message " + i);
        }
        ChatActivity chat = openChat(signIn("anna@example.com", "anna1234"), 0);
        RecyclerView list = messages(chat, 20);
        assertEquals("message 6", text(row(list, 0), R.id.txtMsgSender));

        row(list, 19);
        list.scrollBy(0, -100000);
        messages(chat, 25);
        assertEquals("message 1", text(row(list, 0), R.id.txtMsgReceiver));
        assertEquals("message 2", text(row(list, 1), R.id.txtMsgSender));

        say("2", "1", "message 26");
        row(list, 0);
        list.scrollBy(0, 100000);
        messages(chat, 26);
        assertEquals("message 26", text(row(list, 25), R.id.txtMsgReceiver));
    }

    @Test
    public void aSentTextShowsInMyChatAndInTheOtherMembersListAndChat() {
        say("2", "1", "Hi Anna");
        ChatActivity chat = openChat(signIn("anna@example.com", "anna1234"), 0);
        RecyclerView list = messages(chat, 1);
        click(chat, R.id.imgSend);
        assertEquals("Please type something", waitForToast());
        type(chat, R.id.edtMessage, "  Hello Ben  ");
        click(chat, R.id.imgSend);
        messages(chat, 2);
        assertEquals("Hello Ben", text(row(list, 1), R.id.txtMsgSender));
        assertEquals("", text(chat.findViewById(android.R.id.content), R.id.edtMessage));

        PrefsUtil.with(app).clearPrefs();
        MainActivity ben = signIn("ben@example.com", "ben12345");
        View anna = row((RecyclerView) tab(openMessages(ben), 0).findViewById(R.id.rvAllMatched), 0);
        assertEquals("Hello Ben", text(anna, R.id.txtLastMessage));
        assertEquals("1", text(anna, R.id.txtUnreadMsg));
        list = messages(openChat(ben, 0), 2);
        assertEquals("Hello Ben", text(row(list, 1), R.id.txtMsgReceiver));
    }

    @Test
    public void aRefusedSendShowsTheServersMessageAndKeepsTheText() {
        say("2", "1", "Hi Anna");
        ChatActivity chat = openChat(signIn("anna@example.com", "anna1234"), 0);
        messages(chat, 1);
        server.store().pairs(Store.BLOCK).add("2", "1");
        type(chat, R.id.edtMessage, "Still there?");
        click(chat, R.id.imgSend);
        assertEquals("You can not send a message to this member", waitForToast());
        assertEquals("Still there?", text(chat.findViewById(android.R.id.content), R.id.edtMessage));
        assertEquals(1, server.store().messages.size());
    }
    /** Delivers a data push to the app's messaging service, as the host does. */
    private static void push(String type, String title, String fromUserId) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("notification_type", type)
                .putExtra("notification_title", title).putExtra("notification", title + " text").putExtra("from_user_id", fromUserId);
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPushFromTheOpenChatsPartnerLoadsTheMessageEvenIntoAnEmptyChat() {
        signIn("anna@example.com", "anna1234");
        Intent intent = new Intent(app, ChatActivity.class).putExtra("receiverId", "2").putExtra("receiverName", "Ben");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        waitForServer();
        say("2", "1", "Are you free tonight?");
        push("message", "New message", "2");
        RecyclerView list = messages(chat, 1);
        assertEquals("Are you free tonight?", text(row(list, 0), R.id.txtMsgReceiver));
        assertEquals(0, notifications().size());
    }

    @Test
    public void pushesRaiseTheBadgesAndNotifyAndTheNotificationOpensMain() {
        MainActivity main = signIn("anna@example.com", "anna1234");
        push("message", "New message", "3");
        assertEquals(0, notifications().size());
        assertEquals("1", ((TextView) main.findViewById(R.id.txtMsgCounter)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.txtNotificationCounter)).getText().toString());

        new Instrumentation().callActivityOnPause(main);
        push("message", "New message", "3");
        push("like", "New like", "2");
        assertEquals(2, notifications().size());
        Notification like = "New like".equals(shadowOf(notifications().get(0)).getContentTitle()) ? notifications().get(0) : notifications().get(1);
        assertEquals("New like text", shadowOf(like).getContentText());
        assertEquals(R.drawable.ic_notify, like.getSmallIcon().getResId());

        Intent tap = shadowOf(like.contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), tap.getComponent().getClassName());
        MainActivity again = next(Robolectric.buildActivity(LoginActivity.class, tap).setup().get(), MainActivity.class);
        assertEquals("2", ((TextView) again.findViewById(R.id.txtMsgCounter)).getText().toString());
        assertEquals("3", ((TextView) again.findViewById(R.id.txtNotificationCounter)).getText().toString());
    }

    @Test
    public void aTokenRefreshRunsUnderTheStandIn() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent(FirebaseInstanceIdService.ACTION_INSTANCE_ID_EVENT))
                .create().startCommand(0, 1);
        assertEquals("Device Token refreshed : true", ShadowLog.getLogsForTag("MyFirebaseInstanceIDService").get(0).msg);
    }
}
