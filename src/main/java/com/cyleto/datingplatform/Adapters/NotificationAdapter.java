/*
 * Lists notifications, each row showing an action used as the title, the notification text, a
 * relative time and a circular image. Tapping a row opens ProfileVisitorActivity for the
 * notification's user id.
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
import com.cyleto.datingplatform.Activities.ProfileVisitorActivity;
import com.cyleto.datingplatform.Pojos.NotificationPojoItem;
import com.cyleto.datingplatform.R;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {

    private Context mContext;
    private List<NotificationPojoItem> list;

    public NotificationAdapter(Context mContext, List<NotificationPojoItem> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int i) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.adpt_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int i) {

        NotificationPojoItem pojoItem = list.get(i);
        // The item's action string is used as the row title.
        holder.txtNotificationTitle.setText(pojoItem.getAction());
        holder.txtNotification.setText(pojoItem.getNotification());
        holder.txtNotificationDate.setText(pojoItem.getTimeAgo());

        // The image is loaded as a Bitmap with a placeholder and an error image. Unlike
        // MessageAdapter, it applies no center crop.
        Glide.with(mContext).asBitmap().load(pojoItem.getImage())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.no_image)
                        .error(R.drawable.img_no_image_found))
                .into(new BitmapImageViewTarget(holder.imgNotification) {
                    // Overriding setResource replaces the default bitmap display with a circular
                    // drawable.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        bitmapDrawable.setCircular(true);
                        holder.imgNotification.setImageDrawable(bitmapDrawable);

                    }
                });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The holder is an inner class, so its click listener can read the adapter's list and context.
     */
    public class Holder extends RecyclerView.ViewHolder {

        private ImageView imgNotification;
        private TextView txtNotification, txtNotificationTitle, txtNotificationDate;

        public Holder(View view) {
            super(view);
            imgNotification = view.findViewById(R.id.imgNotification);
            txtNotification = view.findViewById(R.id.txtNotification);
            txtNotificationTitle = view.findViewById(R.id.txtNotificationTitle);
            txtNotificationDate = view.findViewById(R.id.txtNotificationDate);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the "id" extra is sent, and there is no isFromFavorite flag, unlike
                    // MyFavoriteAdapter.
                    int position = getAdapterPosition();
                    Intent intent = new Intent(mContext, ProfileVisitorActivity.class);
                    intent.putExtra("id", list.get(position).getUserId());
                    mContext.startActivity(intent);
                }
            });
        }
    }

}
