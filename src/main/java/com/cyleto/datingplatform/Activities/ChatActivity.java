/*
 * Runs a one-to-one chat screen: it loads the conversation with the user named in the launching
 * intent, pages further messages in as the list is scrolled, and sends text, photos, the current
 * location and gifts through ParseJSON requests. All results land in one message list that backs
 * the adapter, while lowestId and heightesId record the id bounds already shown and travel with
 * each history request. Startup order matters: onCreate runs init, which sets the adapter before
 * the first history call, and a successful history call then prefetches the gift list. A
 * "gotoChat" broadcast pulls newer messages, and static PrefsUtil fields mark the screen as open
 * with its peer id until onDestroy.
 */
package com.cyleto.datingplatform.Activities;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.cyleto.datingplatform.Adapters.ChatLocalAdapter;
import com.cyleto.datingplatform.Adapters.GiftAdapter;
import com.cyleto.datingplatform.ApiConfig.ApiUrl;
import com.cyleto.datingplatform.AsyncTaskUtil.ParseJSON;
import com.cyleto.datingplatform.Pojos.GiftPojo;
import com.cyleto.datingplatform.Pojos.GiftPojoItem;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.TestPojo.ChatMsgResPojo;
import com.cyleto.datingplatform.TestPojo.ChatPojo;
import com.cyleto.datingplatform.TestPojo.ChatPojoMessagesItem;
import com.cyleto.datingplatform.Utils.ApplicationController;
import com.cyleto.datingplatform.Utils.FileUtil;
import com.cyleto.datingplatform.Utils.PixcelUtil;
import com.cyleto.datingplatform.Utils.PrefsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One onClick handles the five image buttons, choosing the branch by comparing the clicked view
 * with each field by reference.
 */
public class ChatActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView rvChat;
    private ImageView imgBack, imgSend, imgGift, imgGallery, imgLocation;
    private EditText edtMessage;
    private TextView txtUsername, txtDate;
    private Context mContext;
    private ChatLocalAdapter adapter;
    /**
     * Holds the messages oldest first: newer results are appended and older ones are inserted at
     * index 0, and every change is made in place and followed by notifyDataSetChanged.
     */
    private List<ChatPojoMessagesItem> list;
    /**
     * These defaults are replaced in init by the intent extras and the stored user id.
     */
    private String receiverId = "", senderId = "", receiverName = "Message";
    /**
     * Request codes that onActivityResult matches against to tell a picked photo from a chosen
     * location.
     */
    private int SELECT_PICTURE = 57, SELECT_LOCATION = 68;
    /**
     * Send types that pick the request shape in serviceCallForSendMsg, compared without regard to
     * case.
     */
    private String TYPE_MSG = "message", TYPE_ATTACHEMENT = "attachement", TYPE_GIFT = "gift",
            TYPE_LOCATION = "location";
    /**
     * Id bounds, as strings from the server, of the messages on screen; both are "0" until history
     * arrives. Loading older messages moves lowestId, while loading newer ones and every
     * successful send move heightesId.
     */
    private String lowestId = "0", heightesId = "0";
    /**
     * Blocks a second scroll-triggered page request while one is in flight; it is set before
     * loadMoreItems and cleared at the start of its callback.
     */
    private boolean isLoading = false;
    // indicate when it is okay to load data and when not to
    private boolean isFirstTime = true;
    /**
     * Only one of these two bottom cards is visible, chosen in init from isAllowToMsg.
     */
    private CardView bottomCard, bottomCardForBlockUser;
    private BroadcastReceiver broadcastReceiver;
    private boolean isAllowToMsg = true;
    /**
     * Stays null until the gift list has loaded once; the gift button uses null to choose between
     * fetching and opening the dialog.
     */
    private List<GiftPojoItem> giftPojoItems;
    private GiftAdapter giftAdapter;
    private RecyclerView rvGift;
    /**
     * Recomputed on every scroll event; firstVisibleItemPosition and pastVisibleItems always hold
     * the same value.
     */
    private int visibleItemCount, totalItemCount, firstVisibleItemPosition, pastVisibleItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        init();
        imgBack.setOnClickListener(this);
        imgSend.setOnClickListener(this);
        imgGift.setOnClickListener(this);
        imgGallery.setOnClickListener(this);
        imgLocation.setOnClickListener(this);

        // load newer messages when a "gotoChat" broadcast arrives
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadMoreItems(true);
            }
        };
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(broadcastReceiver, new IntentFilter("gotoChat"));
        // Set after the receiver is registered and reset in onDestroy together with from_user_id.
        PrefsUtil.isChatScreenOpen = true;
    }

    @Override
    protected void onDestroy() {
        // Clears the static chat state before unregistering so the flags never outlive the screen.
        PrefsUtil.isChatScreenOpen = false;
        PrefsUtil.from_user_id = "";
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Reads who is chatting with whom, wires the views, builds the adapter over the empty list,
     * starts the first history load and installs scroll paging and the name-click handler.
     */
    private void init() {
        mContext = this;
        // senderId is used by the send calls, while the history calls read the same preference
        // again each time.
        senderId = PrefsUtil.with(mContext).readString(PrefsUtil.userId);
        receiverId = getIntent().getStringExtra("receiverId");
        // Publishes the peer id in a static field for as long as this screen is open.
        PrefsUtil.from_user_id = receiverId;
        receiverName = getIntent().getStringExtra("receiverName");
        isAllowToMsg = getIntent().getBooleanExtra("isAllowToMsg", true);
        rvChat = findViewById(R.id.rvChat);
        imgBack = findViewById(R.id.imgBack);
        imgSend = findViewById(R.id.imgSend);
        imgGift = findViewById(R.id.imgGift);
        imgGallery = findViewById(R.id.imgGallery);
        imgLocation = findViewById(R.id.imgLocation);
        txtUsername = findViewById(R.id.txtUsername);
        txtDate = findViewById(R.id.txtDate);
        bottomCard = findViewById(R.id.bottomCard);
        bottomCardForBlockUser = findViewById(R.id.bottomCardForBlockUser);
        Log.e("TAG", "isAllowToMsg " + isAllowToMsg);
        // Shows the message composer when messaging is allowed, and otherwise the blocked-user
        // card.
        if (isAllowToMsg) {
            bottomCard.setVisibility(View.VISIBLE);
            bottomCardForBlockUser.setVisibility(View.GONE);
        } else {
            bottomCard.setVisibility(View.GONE);
            bottomCardForBlockUser.setVisibility(View.VISIBLE);
        }
        txtUsername.setText(receiverName);
        edtMessage = findViewById(R.id.edtMessage);
        // Declared final so the anonymous scroll listener below can read it.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvChat.setLayoutManager(linearLayoutManager);
        list = new ArrayList<>();
        adapter = new ChatLocalAdapter(mContext, list, receiverId);
        rvChat.setAdapter(adapter);

        // Runs after setAdapter so its callback can fill the list the adapter already shows.
        serviceCallForGetChatHistory();

        rvChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A positive dy means the list moved toward its end. The check fires once the last
                // item is reached: with 20 items, 8 visible and the first at 12, 8 + 12 >= 20
                // loads newer messages.
                if (dy > 0) {//check for scroll down
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                    // Newer paging also waits for isFirstTime to clear, which happens only when
                    // the first history load returns messages.
                    if (!isLoading && !isFirstTime) {
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount &&
                                firstVisibleItemPosition >= 0) {
                            // Set before the request so scroll events that arrive while it runs do
                            // not start duplicates.
                            isLoading = true;
                            loadMoreItems(true);
                        }
                    }
                } else if (dy < 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                    if (!isLoading) {
                        if ((visibleItemCount + pastVisibleItems) <= totalItemCount &&
                                (firstVisibleItemPosition == 0)) {
                            isLoading = true;
                            loadMoreItems(false);
                        }
                    }
                }
            }
        });

        txtUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty receiver id a toast is shown instead of opening the profile.
                if (!receiverId.equals("")) {
                    Intent i = new Intent(mContext, ProfileVisitorActivity.class);
                    i.putExtra("id", receiverId);
                    i.putExtra("isFromChat", true);
                    mContext.startActivity(i);
                } else {
                    Toast.makeText(mContext, "Invalid user", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends both current bounds plus a direction of "newer" or "older". On success, newer messages
     * are appended and heightesId advances, while older ones are prepended and lowestId moves.
     */
    private void loadMoreItems(final boolean isNewer) {
        ArrayList<String> param = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        param.add("user_id");
        // Reads the user id from preferences at call time rather than using senderId.
        value.add(PrefsUtil.with(mContext).readString(PrefsUtil.userId));
        param.add("select_user_id");
        value.add(receiverId);
        param.add("highest_id");
        value.add(heightesId);
        param.add("lowest_id");
        value.add(lowestId);
        param.add("type");
        if (isNewer) {
            value.add("newer");
        } else {
            value.add("older");
        }

        new ParseJSON(mContext, ApiUrl.URL_CHAT_HISTORY, param, value, ChatPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                // Cleared before the success check so a failed request does not lock scroll
                // paging.
                isLoading = false;
                if (isSuccess) {
                    ChatPojo chatPojo = (ChatPojo) object;
                    List<ChatPojoMessagesItem> chatPojoMessages = chatPojo.getChatPojoItem().getChatPojoMessages();
                    // An empty result leaves both bounds unchanged, so the next request sends the
                    // same ids again.
                    if (chatPojoMessages.size() > 0) {
                        if (isNewer) {
                            heightesId = chatPojo.getChatPojoItem().getHighestId();
                            list.addAll(addMapPreviewId(chatPojo.getChatPojoItem().getChatPojoMessages()));
                            adapter.notifyDataSetChanged();
                            try {
                                // Scrolls to the newest item after the append; any exception is
                                // only printed.
                                rvChat.scrollToPosition((list.size() - 1));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            lowestId = chatPojo.getChatPojoItem().getLowestId();
                            if (chatPojo.getChatPojoItem().getChatPojoMessages().size() > 0) {
                                // Inserting at index 0 keeps the list in chronological order ahead
                                // of the messages already loaded.
                                list.addAll(0, addMapPreviewId(chatPojo.getChatPojoItem().getChatPojoMessages()));
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    Toast.makeText(mContext, object.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * @param chatPojoMessages messages to process; each location message gets a random
     *                         map preview id (1-5) used to pick a static preview image
     */
    private List<ChatPojoMessagesItem> addMapPreviewId(List<ChatPojoMessagesItem> chatPojoMessages) {
        // Builds a new list holding the same item objects; location items are changed in place, so
        // the input list sees the new preview id too.
        List<ChatPojoMessagesItem> fixedChatPojoMessages = new ArrayList<>();
        for (int p = 0; p < chatPojoMessages.size(); p++) {
            if (chatPojoMessages.get(p).getType().equalsIgnoreCase("location")) {
                // nextInt(5) returns 0 to 4, so the id is 1 to 5: a draw of 0 gives 1 and a draw
                // of 4 gives 5. A new Random is made for each location message.
                int i = new Random().nextInt(5) + 1;
                ChatPojoMessagesItem chatPojoMessagesItem = chatPojoMessages.get(p);
                chatPojoMessagesItem.setMapPreviewId(i);
                fixedChatPojoMessages.add(chatPojoMessagesItem);
            } else {
                fixedChatPojoMessages.add(chatPojoMessages.get(p));
            }
        }
        return fixedChatPojoMessages;
    }

    /**
     * First load: sends both bounds as "0" with type "newer", then takes both bounds from the
     * response.
     */
    private void serviceCallForGetChatHistory() {
        ArrayList<String> param = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        param.add("user_id");
        value.add(PrefsUtil.with(mContext).readString(PrefsUtil.userId));
        param.add("select_user_id");
        value.add(receiverId);
        param.add("highest_id");
        value.add(0 + "");
        param.add("lowest_id");
        value.add(0 + "");
        param.add("type");
        value.add("newer");

        new ParseJSON(mContext, ApiUrl.URL_CHAT_HISTORY, param, value, ChatPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                if (isSuccess) {
                    ChatPojo chatPojo = (ChatPojo) object;
                    List<ChatPojoMessagesItem> chatPojoMessages = chatPojo.getChatPojoItem().getChatPojoMessages();
                    // When the conversation is empty, both bounds stay "0" and isFirstTime stays
                    // true, so scroll-down paging remains off while the broadcast can still load
                    // newer messages.
                    if (chatPojoMessages.size() > 0) {
                        list.addAll(addMapPreviewId(chatPojoMessages));
                        adapter.notifyDataSetChanged();
                        rvChat.scrollToPosition((list.size() - 1));
                        lowestId = chatPojo.getChatPojoItem().getLowestId();
                        heightesId = chatPojo.getChatPojoItem().getHighestId();
                        // From here on, scrolling down may trigger loadMoreItems(true).
                        isFirstTime = false;
                    }
                    // Prefetches the gift list after any successful history call, with or without
                    // messages, without opening the dialog.
                    serviceCallForGetGifts(false);
                } else {
                    Toast.makeText(mContext, object.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends no parameters. Each success replaces giftPojoItems with a fresh list and opens the
     * dialog only when asked. A failure leaves the field as it was, so while it is null the next
     * gift click retries the fetch.
     */
    private void serviceCallForGetGifts(final boolean needToOpenDialog) {
        ArrayList<String> param = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        new ParseJSON(mContext, ApiUrl.URL_GIFT_LIST, param, value, GiftPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                if (isSuccess) {
                    GiftPojo giftPojo = (GiftPojo) object;
                    giftPojoItems = new ArrayList<>();
                    giftPojoItems.addAll(giftPojo.getGiftPojoItem());
                    if (needToOpenDialog) {
                        openGiftDialog();
                    }
                } else {
                    Toast.makeText(mContext, object.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == imgBack) {
            onBackPressed();
        } else if (v == imgSend) {
            // Trimmed before the check, so text made only of whitespace counts as empty; the
            // trimmed text is what gets sent.
            String msg = edtMessage.getText().toString().trim();
            if (msg.equals("")) {
                Toast.makeText(mContext, "Please type something", Toast.LENGTH_SHORT).show();
            } else {
                serviceCallForSendMsg(TYPE_MSG, msg, null);
            }
        } else if (v == imgGift) {
            // Cached gifts keep their selected flag from the last dialog, so each one is reset
            // before reopening.
            if (giftPojoItems != null) {
                for (int i = 0; i < giftPojoItems.size(); i++) {
                    giftPojoItems.get(i).setSelected(false);
                }
                openGiftDialog();
            } else {
                serviceCallForGetGifts(true);
            }
        } else if (v == imgGallery) {
            preventAlertOfUploadPhoto();
        } else if (v == imgLocation) {
            // Uses the last location held by ApplicationController; null means none is known yet.
            Location currentLocation = ((ApplicationController) getApplication()).currentLocation;
            if (currentLocation != null) {
                serviceCallForSendLocation(currentLocation.getLatitude(), currentLocation.getLongitude());
            } else {
                Toast.makeText(mContext, "Location not found", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Shows a non-cancellable notice before photo picking; OK goes on to the permission check, and
     * Cancel only closes it.
     */
    private void preventAlertOfUploadPhoto() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setTitle(R.string.title_alert_of_photo_upload);
        builder.setMessage(R.string.msg_alert_of_photo_upload);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                checkManualPermission();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    /**
     * Without storage write permission it requests it under code 156 and stops; once granted it
     * opens a chooser for a local image, and the result returns under SELECT_PICTURE.
     */
    private void checkManualPermission() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 156);
        } else {
            Intent galleryIntent = new Intent();
            galleryIntent.setType("image/*");
            galleryIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            galleryIntent.setAction(Intent.ACTION_PICK);
            startActivityForResult(Intent.createChooser(galleryIntent, "Pick From"), SELECT_PICTURE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On a grant, checkManualPermission runs again, now finds the permission and opens the
        // picker. An empty grantResults array counts as denied.
        if (requestCode == 156) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                checkManualPermission();
            else Toast.makeText(mContext, "Permission denied", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs giftPojoItems to be non-null; both callers only reach this after the list is cached or
     * freshly fetched.
     */
    private void openGiftDialog() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_gift_list);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copies the window's current attributes first so that only width and height change, which
        // makes the dialog span the screen width.
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);

        ImageView imgCancel = dialog.findViewById(R.id.imgCancel);
        TextView txtSendNow = dialog.findViewById(R.id.txtSendNow);
        // rvGift and giftAdapter are rebuilt each time the dialog opens, over the same cached gift
        // list.
        rvGift = dialog.findViewById(R.id.rvGift);
        rvGift.setLayoutManager(new GridLayoutManager(mContext, 5));
        // The same 5 used for the grid's column count is passed to PixcelUtil.findScreenWidth.
        giftAdapter = new GiftAdapter(mContext, giftPojoItems, PixcelUtil.findScreenWidth(this, 5));
        rvGift.setAdapter(giftAdapter);

        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        txtSendNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftPojoItem selectedGift = giftAdapter.getSelectedGift();
                // Without a selection the dialog stays open and shows a toast; with one it closes
                // before the gift request starts.
                if (selectedGift != null) {
                    dialog.dismiss();
                    serviceCallForSendGift(selectedGift.getGiftId(), selectedGift.getUserimg());
                } else {
                    Toast.makeText(mContext, "please select gift", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Posts sender, receiver and gift id. The response carries chat data, from which heightesId is
     * updated and the newest returned message is appended.
     */
    private void serviceCallForSendGift(String giftId, String giftPath) {
        ArrayList<String> param = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        param.add("user_id");
        value.add(senderId);
        param.add("receiver_user_id");
        value.add(receiverId);
        param.add("giftid");
        value.add(giftId);

        new ParseJSON(mContext, ApiUrl.URL_SEND_GIFT, param, value, ChatMsgResPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                if (isSuccess) {
                    // Sets the static flag on each successful send, as the message sends below
                    // also do.
                    PrefsUtil.isRequiredToUpdateUserMessageList = true;
                    ChatMsgResPojo chatMsgResPojo = (ChatMsgResPojo) object;
                    ChatPojo chatPojo = chatMsgResPojo.getChatPojo();
                    heightesId = chatPojo.getChatPojoItem().getHighestId();
                    List<ChatPojoMessagesItem> chatPojoMessages = chatPojo.getChatPojoItem().getChatPojoMessages();
                    if (chatPojoMessages.size() > 0) {
                        // Appends only the last returned message; if three come back, the item at
                        // index 2 is added.
                        ChatPojoMessagesItem chatPojoMessagesItem = chatPojoMessages.get((chatPojoMessages.size() - 1));
                        list.add(chatPojoMessagesItem);
                        adapter.notifyDataSetChanged();
                        rvChat.scrollToPosition((list.size() - 1));
                    }
                    Toast.makeText(mContext, "Gesture send successful", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, object.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked image is resolved to a file path with the FileUtil variant for the device's
        // SDK level (below KitKat or not) and then sent as an attachment.
        if (requestCode == SELECT_PICTURE && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                serviceCallForSendImage(FileUtil.getRealPathFromUriOld(ChatActivity.this, uri));
            } else {
                serviceCallForSendImage(FileUtil.getRealPathFromUriLaterst(ChatActivity.this, uri));
            }
        } else if (requestCode == SELECT_LOCATION && resultCode == RESULT_OK) {
            // Missing extras default to 0.0, and a value of exactly 0.0 in either coordinate is
            // treated as not found; lat 12.5 with lon 0.0 shows the toast.
            double lat = data.getDoubleExtra("lat", 0.0);
            double lon = data.getDoubleExtra("lon", 0.0);
            if (lat != 0.0 && lon != 0.0) {
                serviceCallForSendLocation(lat, lon);
            } else {
                Toast.makeText(mContext, "Location not found please try again", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * A location is sent as an empty text with the coordinates in a LatLng.
     */
    private void serviceCallForSendLocation(double lat, double lon) {
        serviceCallForSendMsg(TYPE_LOCATION, "", new LatLng(lat, lon));
    }

    /**
     * The file path travels in the data argument with no LatLng.
     */
    private void serviceCallForSendImage(String realPathFromURI) {
        serviceCallForSendMsg(TYPE_ATTACHEMENT, realPathFromURI, null);
    }

    /**
     * Builds the fields every send shares, then adds msg for text or latitude and longitude for a
     * location. An attachment adds no field but uses the ParseJSON overload that uploads a file.
     * Each success appends the newest returned message and advances heightesId.
     */
    private void serviceCallForSendMsg(final String type, String data, LatLng latLng) {
        ArrayList<String> param = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        param.add("user_id");
        value.add(senderId);
        param.add("receiver_user_id");
        value.add(receiverId);
        param.add("highest_id");
        // Sends bounds of zero rather than the current heightesId and lowestId.
        value.add(0 + "");
        param.add("lowest_id");
        value.add(0 + "");
        if (type.equalsIgnoreCase(TYPE_MSG)) {
            param.add("msg");
            value.add(data);
        } else if (type.equalsIgnoreCase(TYPE_LOCATION)) {
            // latLng must be non-null for the location type; String.valueOf turns 12.5 into
            // "12.5".
            param.add("latitude");
            value.add(String.valueOf(latLng.latitude));
            param.add("longitude");
            value.add(String.valueOf(latLng.longitude));

        }
        Log.e("TAG", "PARAM " + param.toString());
        Log.e("TAG", "VALUE " + value.toString());
        // Attachments take a separate request so the file at the data path can go as the
        // "attachments[]" part.
        if (type.equalsIgnoreCase(TYPE_ATTACHEMENT)) {
            new ParseJSON(mContext, ApiUrl.URL_SEND_MSG, param, value, ChatMsgResPojo.class, new ParseJSON.OnResultListner() {
                @Override
                public void onResult(boolean isSuccess, Object object) {
                    if (isSuccess) {
                        PrefsUtil.isRequiredToUpdateUserMessageList = true;
                        ChatMsgResPojo chatMsgResPojo = (ChatMsgResPojo) object;
                        heightesId = chatMsgResPojo.getChatPojo().getChatPojoItem().getHighestId();
                        List<ChatPojoMessagesItem> chatPojoMessages = chatMsgResPojo.getChatPojo().getChatPojoItem().getChatPojoMessages();
                        if (chatPojoMessages.size() > 0) {
                            ChatPojoMessagesItem chatPojoMessagesItem = chatPojoMessages.get((chatPojoMessages.size() - 1));
                            list.add(chatPojoMessagesItem);
                            adapter.notifyDataSetChanged();
                            rvChat.scrollToPosition((list.size() - 1));
                        }
                    } else {
                        Toast.makeText(mContext, object.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, "attachments[]", new File(data));
        } else {
            new ParseJSON(mContext, ApiUrl.URL_SEND_MSG, param, value, ChatMsgResPojo.class, new ParseJSON.OnResultListner() {
                @Override
                public void onResult(boolean isSuccess, Object object) {
                    if (isSuccess) {
                        PrefsUtil.isRequiredToUpdateUserMessageList = true;
                        ChatMsgResPojo chatMsgResPojo = (ChatMsgResPojo) object;
                        heightesId = chatMsgResPojo.getChatPojo().getChatPojoItem().getHighestId();
                        // The input is cleared only after a successful text send, so text that
                        // failed to send stays in the box to retry.
                        if (type.equalsIgnoreCase(TYPE_MSG))
                            edtMessage.setText("");
                        List<ChatPojoMessagesItem> chatPojoMessages = chatMsgResPojo.getChatPojo().getChatPojoItem().getChatPojoMessages();
                        if (chatPojoMessages.size() > 0) {
                            ChatPojoMessagesItem chatPojoMessagesItem = chatPojoMessages.get((chatPojoMessages.size() - 1));
                            if (type.equalsIgnoreCase(TYPE_LOCATION)) {
                                // Gives the new location message a random preview id from 1 to 5,
                                // as addMapPreviewId does for messages loaded from history.
                                chatPojoMessagesItem.setMapPreviewId(new Random().nextInt(5) + 1);
                            }
                            list.add(chatPojoMessagesItem);
                            adapter.notifyDataSetChanged();
                            rvChat.scrollToPosition((list.size() - 1));
                        }
                    } else {
                        Toast.makeText(mContext, object.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    private void openLocationChooseActivity() {
    }
}
