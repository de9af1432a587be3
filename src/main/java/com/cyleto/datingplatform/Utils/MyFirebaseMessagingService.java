/*
 * Handles incoming Firebase data messages. Chat messages from the partner whose chat screen is
 * open go to that screen as a "gotoChat" broadcast. Other chat messages bump the general and
 * message counters and post a notification unless the main screen is open. Every other type always
 * posts a notification and bumps only the general counter. Counters are kept through PrefsUtil,
 * and a broadcast tells listeners that they changed.
 */
package com.cyleto.datingplatform.Utils;

import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cyleto.datingplatform.Activities.LoginActivity;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Logs the whole data payload, since all the values used here come from it and not from a
        // notification block.
        Log.e(TAG, "From: " + remoteMessage.getData());
        Log.e(TAG, "Notification Message Body: " + remoteMessage.getData().get("body"));

        Map<String, String> data = remoteMessage.getData();

        // Every value comes from the data payload. A missing notification_type counts as another
        // type, and a message without from_user_id is not from the open chat's partner.
        try {
            String notification_type = data.get("notification_type");
            String notification_title = data.get("notification_title");
            String body = data.get("notification");
            String fromUserId = data.get("from_user_id");

            // Calling equalsIgnoreCase on the literal keeps a null type from throwing; a null type
            // goes to the else branch.
            if ("message".equalsIgnoreCase(notification_type)) {

                // Delivery counts as "in chat" only when PrefsUtil says the chat screen is open
                // and the sender matches the partner stored there. Otherwise the message is
                // counted as unread.
                if (PrefsUtil.isChatScreenOpen && fromUserId != null && fromUserId.equals(PrefsUtil.from_user_id)){
                    // The "append" extra asks the listening chat screen to add the new message. No
                    // notification is posted and no counter changes.
                    Intent i = new Intent("gotoChat");
                    i.putExtra("type","append");
                    sendBroadcast(i);
                } else {
                    // When the main screen is open, no notification is posted, but the counters
                    // and the broadcast below still update its badges.
                    if (!PrefsUtil.isMainScreenOpen) {
                        sendNotification(notification_title, body);
                    }
                    // Each count is read, incremented and written back, for example counter 4 and
                    // counterMsg 2 become 5 and 3.
                    int counter = PrefsUtil.with(getApplicationContext()).readInt("counter");
                    int counterMsg = PrefsUtil.with(getApplicationContext()).readInt("counterMsg");
                    PrefsUtil.with(getApplicationContext()).write("counter", ++counter);
                    PrefsUtil.with(getApplicationContext()).write("counterMsg", ++counterMsg);

                    Intent intent = new Intent(PrefsUtil.INTENT_FILTER_FOR_COUNTER_UPDATE);
                    // true tells receivers that the message counter changed as well as the general
                    // one.
                    intent.putExtra("isMessageCounter", true);
                    sendBroadcast(intent);
                }
            } else {
                // Other types post a notification even when the app is in front.
                sendNotification(notification_title, body);
                int counter = PrefsUtil.with(getApplicationContext()).readInt("counter");
                PrefsUtil.with(getApplicationContext()).write("counter", ++counter);
                Intent intent = new Intent(PrefsUtil.INTENT_FILTER_FOR_COUNTER_UPDATE);
                // false tells receivers that only the general counter moved.
                intent.putExtra("isMessageCounter", false);
                sendBroadcast(intent);
            }

        } catch (Exception e) {

            e.printStackTrace();
            sendNotification("Developer Testing", e.getLocalizedMessage());

        }
    }

    /**
     * Builds the tap action and hands it to the shared NotificationHelper, which shows the title
     * and body.
     */
    private void sendNotification(String title, String body) {

        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        // Tapping always relaunches LoginActivity in a fresh task, clearing any activities already
        // running. Every notification shares this one pending intent, so it is not one-shot: a
        // tap on one leaves the others working.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for the same
        // LoginActivity intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationHelper.getInstance(getApplicationContext()).notify(title, body, pendingIntent);
    }
}
