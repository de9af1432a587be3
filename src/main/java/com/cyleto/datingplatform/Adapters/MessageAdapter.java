/*
 * Lists chat conversations, each row showing the partner's name, a preview of the last message
 * chosen by message type, an unread badge and a circular avatar. Tapping a row sets that item's
 * unread count to "0" in the shared list, rebinds the row so the badge disappears, and starts
 * ChatActivity. The intent carries the receiver's id and name and an isAllowToMsg flag taken from
 * the two block fields.
 */
package com.cyleto.datingplatform.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cyleto.datingplatform.Activities.ChatActivity;
import com.cyleto.datingplatform.Pojos.MessagePojoItem;
import com.cyleto.datingplatform.R;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {

    private Context mContext;
    private List<MessagePojoItem> list;

    public MessageAdapter(Context mContext, List<MessagePojoItem> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int i) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.adpt_message, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int i) {

        MessagePojoItem pojoItem = list.get(i);
        holder.txtUsername.setText(pojoItem.getUsername());
        // Only "normal" messages show their text. Attachments, gifts and locations show fixed
        // labels, and any other type clears the text so a recycled row does not keep a stale
        // preview.
        if (list.get(i).getType().equals("normal")) {
            holder.txtLastMessage.setText(pojoItem.getLastmsg());
        } else if (list.get(i).getType().equals("attachment")) {
            holder.txtLastMessage.setText("Photo attached");
        } else if (list.get(i).getType().equals("gift")) {
            holder.txtLastMessage.setText("Gift attached");
        } else if (list.get(i).getType().equals("location")) {
            holder.txtLastMessage.setText("Location attached");
        } else {
            holder.txtLastMessage.setText("");
        }
        // A null or non-numeric unread value makes parseInt throw, and the exception is caught and
        // printed. The count then stays 0 and the badge is hidden. For example, "3" shows a badge
        // while "" or "x" hides it.
        int count = 0;
        try {
            count = Integer.parseInt(pojoItem.getUnreadMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (count <= 0) {
            holder.txtUnreadMsg.setVisibility(View.GONE);
        } else {
            holder.txtUnreadMsg.setVisibility(View.VISIBLE);
            // The badge shows the original string rather than the parsed number.
            holder.txtUnreadMsg.setText(pojoItem.getUnreadMessage());
        }
        // Glide loads the avatar as a Bitmap, showing no_image while it loads and
        // img_no_image_found if loading fails, with a center crop.
        Glide.with(mContext).asBitmap().load(pojoItem.getUserimg()).apply(new RequestOptions()
                .placeholder(R.drawable.no_image)
                .error(R.drawable.img_no_image_found).centerCrop())
                .into(new BitmapImageViewTarget(holder.imgProfile) {
                    @Override
                    protected void setResource(Bitmap bitmap) {
                        RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), bitmap);
                        bitmapDrawable.setCircular(true);
                        holder.imgProfile.setImageDrawable(bitmapDrawable);
                    }
                });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        private ImageView imgProfile, imgCancel;
        private TextView txtUsername, txtLastMessage, txtUnreadMsg;

        public Holder(View view) {
            super(view);
            imgProfile = view.findViewById(R.id.imgProfile);
            txtUsername = view.findViewById(R.id.txtUsername);
            txtLastMessage = view.findViewById(R.id.txtLastMessage);
            txtUnreadMsg = view.findViewById(R.id.txtUnreadMsg);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the tap acts on the row the holder
                    // currently shows.
                    int position = getAdapterPosition();
                    // The count is cleared before notifyItemChanged so that the rebind parses 0
                    // and hides the badge.
                    list.get(position).setUnreadMessage("0");
                    notifyItemChanged(position);
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("receiverId", list.get(position).getUserid());
                    intent.putExtra("receiverName", list.get(position).getUsername());
                    // If either block field equals 1, messaging is not allowed. Any other value,
                    // including 0, allows it.
                    if (list.get(position).getIsUserBlocked() == 1 ||
                            list.get(position).getAreYouBloked() == 1) {
                        intent.putExtra("isAllowToMsg", false);
                    } else intent.putExtra("isAllowToMsg", true);
                    mContext.startActivity(intent);
                }
            });

        }
    }

}
