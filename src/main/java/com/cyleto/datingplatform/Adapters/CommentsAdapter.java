/*
 * Binds a list of comment items to RecyclerView rows. Each row shows the author's name, the
 * comment text, the first ten characters of the creation date, and the author's picture, which
 * Glide loads and the adapter crops to a circle. The adapter reads the caller's list by position
 * and does not copy it, so rows only reflect changes to that list after the caller notifies the
 * adapter.
 */
package com.cyleto.datingplatform.Adapters;

import android.content.Context;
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
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.TestPojo.CommentsPojoItem;

import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.Holder> {
    private Context mContext;
    /**
     * The caller's list, read by position in onBindViewHolder and counted by getItemCount.
     */
    private List<CommentsPojoItem> list;

    public CommentsAdapter(Context mContext, List<CommentsPojoItem> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.adpt_comments, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        CommentsPojoItem item = list.get(position);
        holder.txtUsername.setText(item.getUsername());
        holder.txtComment.setText(item.getComment());
        // Keeps characters 0 to 9 of the create date, so the stored value must be at least ten
        // characters long; for a longer value only the leading ten are shown.
        holder.txtData.setText(item.getCreatedate().substring(0,10));
        // The image is requested as a Bitmap so the custom target below receives a Bitmap it can
        // wrap. The placeholder shows while the load runs, and the error image replaces it if the
        // load fails.
        Glide.with(mContext).asBitmap().load(item.getUserpic()).apply(new RequestOptions().
                placeholder(R.drawable.img_user_default_profile).error(R.drawable.img_no_image_found)).
                into(new BitmapImageViewTarget(holder.imgProfile) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        // The drawable goes on holder.imgProfile, the same view the target wraps,
                        // so it lands in the row that requested the load.
                        holder.imgProfile.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        private ImageView imgProfile;
        private TextView txtUsername, txtComment, txtData;

        public Holder(View itemView) {
            super(itemView);
            imgProfile = itemView.findViewById(R.id.imgProfile);
            txtUsername = itemView.findViewById(R.id.txtUsername);
            txtComment = itemView.findViewById(R.id.txtComment);
            txtData = itemView.findViewById(R.id.txtData);
        }
    }
}
