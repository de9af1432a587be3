/*
 * Renders a chat thread where each message is drawn as text, a gift image, an attachment image or
 * a location map, on the sender or receiver side. getItemViewType turns the item's type string
 * into one of four view-type ints, and onCreateViewHolder inflates the matching layout and holder.
 * onBindViewHolder dispatches on the holder class to one set method per kind. Every set method
 * chooses the side by comparing the item's receiver id with the receiverId given to the
 * constructor, and tapping a map opens LocationChooseActivity with the message's coordinates.
 */
package com.cyleto.datingplatform.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyleto.datingplatform.Activities.LocationChooseActivity;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.TestPojo.ChatPojoMessagesItem;

import java.util.List;

/*This is the adapters for the chat item locally */
public class ChatLocalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context mContext;
    private List<ChatPojoMessagesItem> list;
    /**
     * Compared against each message's receiver id: a message whose receiver id equals it is drawn
     * in the sender layout, any other in the receiver layout.
     */
    private String receiverId;
    /**
     * View-type codes 0 to 3 shared by getItemViewType and onCreateViewHolder; the two methods
     * must agree on each value.
     */
    private int VIEW_TYPE_NORMAL = 0;
    private int VIEW_TYPE_GIFT = 1;
    private int VIEW_TYPE_ATTACHMENT = 2;
    private int VIEW_TYPE_LOCATION = 3;


    /**
     * The list is kept as given, not copied, so the caller's later changes show up after a notify
     * call.
     */
    public ChatLocalAdapter(Context mContext, List<ChatPojoMessagesItem> list, String receiverId)
    {
        this.mContext = mContext;
        this.list = list;
        this.receiverId = receiverId;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The match ignores case, so "Gift" or "GIFT" gives VIEW_TYPE_GIFT (1); any type not
        // listed, such as "text", falls to VIEW_TYPE_NORMAL (0).
        String s = list.get(position).getType();
        if (s.equalsIgnoreCase("gift"))
        {
            return VIEW_TYPE_GIFT;
        }
        else if (s.equalsIgnoreCase("attachment"))
        {
            return VIEW_TYPE_ATTACHMENT;
        }
        else if (s.equalsIgnoreCase("location"))
        {
            return VIEW_TYPE_LOCATION;
        }

        else
        {
            return VIEW_TYPE_NORMAL;
        }

    }

    /**
     * Inflates the layout for the view type; an unknown type number falls through to the plain
     * message layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_GIFT)
        {
            return new HolderGift(LayoutInflater.from(mContext).inflate(R.layout.adpt_chat_gift,viewGroup,false));
        }
        else if (viewType == VIEW_TYPE_ATTACHMENT)
        {
            // Attachments reuse the gift layout, so HolderAttachment looks up the same view ids as
            // HolderGift.
            return new HolderAttachment(LayoutInflater.from(mContext).inflate(R.layout.adpt_chat_gift,viewGroup,false));
        }
        else if (viewType == VIEW_TYPE_LOCATION)
        {
            return new HolderLocation(LayoutInflater.from(mContext).inflate(R.layout.adpt_chat_location,viewGroup,false));
        }
        else
        {
            return new HolderMsg(LayoutInflater.from(mContext).inflate(R.layout.adpt_chat,viewGroup,false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        // Position i indexes the same list getItemViewType read, so the holder kind matches this
        // item.
        ChatPojoMessagesItem item = list.get(i);

        // The four holder classes are unrelated, so the test order does not matter; the final cast
        // to HolderMsg holds because onCreateViewHolder creates no other holder type.
        if (holder instanceof HolderGift)
        {
            setGiftItem((HolderGift) holder,item);
        }
        else if (holder instanceof HolderAttachment)
        {
            setAttachementItem((HolderAttachment) holder,item);
        }
        else if (holder instanceof HolderLocation)
        {
            setLocationData((HolderLocation) holder,item);
        }
        else
        {
            setMessage((HolderMsg) holder,item);
        }

    }

    private void setAttachementItem(HolderAttachment attachment, ChatPojoMessagesItem item) {
        // Both sides' visibility is set in each branch because a recycled holder keeps whatever
        // visibility its previous item left.
        if (item.getReceiverId().equals(receiverId))
        {
            attachment.relReceiver.setVisibility(View.GONE);
            attachment.relSender.setVisibility(View.VISIBLE);
            attachment.txtTimeSender.setText(item.getCreatedDate());
            // Loads the image from the item's full attachment path, with no_image as placeholder
            // and img_no_image_found on failure.
            Glide.with(mContext)
                    .asBitmap()
                    .load(item.getAttachementFullPath())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.no_image)
                            .error(R.drawable.img_no_image_found))
                    .into(attachment.imgGiftSender);
        }
        else
        {
            attachment.relSender.setVisibility(View.GONE);
            attachment.relReceiver.setVisibility(View.VISIBLE);
            attachment.txtTimeReceiver.setText(item.getCreatedDate());
            Glide.with(mContext)
                    .asBitmap()
                    .load(item.getAttachementFullPath())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.no_image)
                            .error(R.drawable.img_no_image_found))
                    .into(attachment.imgGiftReceiver);
        }
    }

    /**
     * Location rows show a static map picture and the time; no message text is bound.
     */
    private void setLocationData(HolderLocation location, ChatPojoMessagesItem item) {
        if (item.getReceiverId().equals(receiverId))
        {
            location.relReceiver.setVisibility(View.GONE);
            location.relSender.setVisibility(View.VISIBLE);
            // The map is a local drawable chosen by the item's preview id, not a rendered map of
            // the coordinates.
            location.imgMapSender.setImageResource(getMapImageIdAsPerPreviewId(item));
            location.txtTimeSender.setText(item.getCreatedDate());

        }
        else
        {
            location.relSender.setVisibility(View.GONE);
            location.relReceiver.setVisibility(View.VISIBLE);
            location.imgMapReceiver.setImageResource(getMapImageIdAsPerPreviewId(item));
            location.txtTimeReceiver.setText(item.getCreatedDate());
        }

    }

    private void setMessage(HolderMsg msg, ChatPojoMessagesItem item) {
        // Same side rule as the other set methods: text and time go into the sender views when the
        // receiver id matches, otherwise into the receiver views.
        if (item.getReceiverId().equals(receiverId))
        {
            msg.relReceiver.setVisibility(View.GONE);
            msg.relSender.setVisibility(View.VISIBLE);
            msg.txtMsgSender.setText(item.getMessage());
            msg.txtTimeSender.setText(item.getCreatedDate());
        }
        else
        {
            msg.relSender.setVisibility(View.GONE);
            msg.relReceiver.setVisibility(View.VISIBLE);
            msg.txtMsgReceiver.setText(item.getMessage());
            msg.txtTimeReceiver.setText(item.getCreatedDate());
        }
    }

    /**
     * Holder for plain text rows, inflated from adpt_chat; it holds both bubbles of one row, and
     * only one is visible at a time.
     */
    public class HolderMsg extends RecyclerView.ViewHolder
    {
        private RelativeLayout relSender,relReceiver;
        private TextView txtMsgSender,txtTimeSender,txtMsgReceiver,txtTimeReceiver;

        public HolderMsg(View itemView) {
            super(itemView);
            relSender = itemView.findViewById(R.id.relSender);
            relReceiver = itemView.findViewById(R.id.relReceiver);
            txtMsgSender = itemView.findViewById(R.id.txtMsgSender);
            txtTimeSender = itemView.findViewById(R.id.txtTimeSender);
            txtMsgReceiver = itemView.findViewById(R.id.txtMsgReceiver);
            txtTimeReceiver = itemView.findViewById(R.id.txtTimeReceiver);

        }
    }

    public class HolderGift extends RecyclerView.ViewHolder
    {
        private RelativeLayout relSender,relReceiver;
        private ImageView imgGiftSender;
        private TextView txtTimeSender;
        private ImageView imgGiftReceiver;
        private TextView txtTimeReceiver;
        public HolderGift(View itemView) {
            super(itemView);
            relSender = itemView.findViewById(R.id.relSender);
            relReceiver = itemView.findViewById(R.id.relReceiver);
            imgGiftSender = itemView.findViewById(R.id.imgGiftSender);
            txtTimeSender = itemView.findViewById(R.id.txtTimeSender);
            imgGiftReceiver = itemView.findViewById(R.id.imgGiftReceiver);
            txtTimeReceiver = itemView.findViewById(R.id.txtTimeReceiver);
        }
    }
    /**
     * Gift rows show only the gift image and the time; the message text is not displayed.
     */
    private void setGiftItem(HolderGift gift, ChatPojoMessagesItem item)
    {
        if (item.getReceiverId().equals(receiverId))
        {
            gift.relReceiver.setVisibility(View.GONE);
            gift.relSender.setVisibility(View.VISIBLE);
            gift.txtTimeSender.setText(item.getCreatedDate());
            // Glide loads the item's gift value as the image, showing no_image while it loads and
            // img_no_image_found on failure.
            Glide.with(mContext)
                    .asBitmap()
                    .load(item.getGift())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.no_image)
                            .error(R.drawable.img_no_image_found))
                    .into(gift.imgGiftSender);
        }
        else
        {
            gift.relSender.setVisibility(View.GONE);
            gift.relReceiver.setVisibility(View.VISIBLE);
            gift.txtTimeReceiver.setText(item.getCreatedDate());
            Glide.with(mContext)
                    .asBitmap()
                    .load(item.getGift())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.no_image)
                            .error(R.drawable.img_no_image_found))
                    .into(gift.imgGiftReceiver);
        }
    }

    /**
     * Field names keep the gift wording because attachment rows are inflated from the gift layout
     * and share its view ids.
     */
    public class HolderAttachment extends RecyclerView.ViewHolder
    {
        private RelativeLayout relSender,relReceiver;
        private ImageView imgGiftSender;
        private TextView txtTimeSender;
        private ImageView imgGiftReceiver;
        private TextView txtTimeReceiver;
        public HolderAttachment(View itemView) {
            super(itemView);
            relSender = itemView.findViewById(R.id.relSender);
            relReceiver = itemView.findViewById(R.id.relReceiver);
            imgGiftSender = itemView.findViewById(R.id.imgGiftSender);
            txtTimeSender = itemView.findViewById(R.id.txtTimeSender);
            imgGiftReceiver = itemView.findViewById(R.id.imgGiftReceiver);
            txtTimeReceiver = itemView.findViewById(R.id.txtTimeReceiver);
        }
    }

    /**
     * Holder for location rows; its two click listeners are set once here, not on each bind, and
     * find their item through the current position.
     */
    public class HolderLocation extends RecyclerView.ViewHolder
    {
        private RelativeLayout relSender,relReceiver;
        private TextView txtTimeSender;
        private TextView txtTimeReceiver;
        private ImageView imgMapSender;
        private ImageView imgMapReceiver;
        /**
         * Frames around each map image; they receive the tap that opens the location screen.
         */
        private FrameLayout frmMapSender,frmMapReceiver;
        public HolderLocation(View itemView) {
            super(itemView);
            relSender = itemView.findViewById(R.id.relSender);
            relReceiver = itemView.findViewById(R.id.relReceiver);
            txtTimeSender = itemView.findViewById(R.id.txtTimeSender);
            txtTimeReceiver = itemView.findViewById(R.id.txtTimeReceiver);
            imgMapSender = itemView.findViewById(R.id.imgMapSender);
            imgMapReceiver = itemView.findViewById(R.id.imgMapReceiver);
            frmMapSender = itemView.findViewById(R.id.frmMapSender);
            frmMapReceiver = itemView.findViewById(R.id.frmMapReceiver);

            frmMapSender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The item is looked up at click time through getAdapterPosition, so the tap
                    // uses whichever message the recycled holder currently shows.
                    ChatPojoMessagesItem item = list.get(getAdapterPosition());

                    // Latitude and longitude are passed as extras named "lat" and "lon".
                    Intent intent = new Intent(mContext, LocationChooseActivity.class);
                    intent.putExtra("lat",item.getLatitude());
                    intent.putExtra("lon",item.getLongitude());
                    mContext.startActivity(intent);
                }
            });

            // The receiver-side frame opens the same screen with the same extras; only the side of
            // the bubble differs.
            frmMapReceiver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ChatPojoMessagesItem item = list.get(getAdapterPosition());

                    Intent intent = new Intent(mContext, LocationChooseActivity.class);
                    intent.putExtra("lat",item.getLatitude());
                    intent.putExtra("lon",item.getLongitude());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Maps preview ids 2 to 5 to map2 to map5; every other id, including 1, 0 or 9, gets map1. For
     * example, id 4 returns R.drawable.map4 and id 7 returns R.drawable.map1.
     */
    public int getMapImageIdAsPerPreviewId(ChatPojoMessagesItem item)
    {
        if (item.getMapPreviewId() == 2)
        {
            return R.drawable.map2;
        }
        else if (item.getMapPreviewId() == 3)
        {
            return R.drawable.map3;
        }
        else if (item.getMapPreviewId() == 4)
        {
            return R.drawable.map4;
        }
        else if (item.getMapPreviewId() == 5)
        {
            return R.drawable.map5;
        }
        else
        {
            return R.drawable.map1;
        }
    }

}
