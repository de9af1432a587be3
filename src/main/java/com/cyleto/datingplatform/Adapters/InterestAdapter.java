/*
 * Read-only list of a user's interests, where each row shows the interest name and a small icon
 * loaded by Glide. Rows have no click handling and no selection state, so the adapter only maps
 * list positions to views.
 */
package com.cyleto.datingplatform.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyleto.datingplatform.Pojos.UserDetailPojoMyinterestItem;
import com.cyleto.datingplatform.R;

import java.util.List;

public class InterestAdapter extends RecyclerView.Adapter<InterestAdapter.Holder> {

    private Context mContext;
    /**
     * Kept by reference; changes to it appear only after the owner calls a notify method.
     */
    private List<UserDetailPojoMyinterestItem> interestList;

    public InterestAdapter(Context mContext, List<UserDetailPojoMyinterestItem> interestList) {
        this.mContext = mContext;
        this.interestList = interestList;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot false lets the row use the parent's layout params while RecyclerView
        // attaches it.
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.row_interests, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        UserDetailPojoMyinterestItem item = interestList.get(position);
        holder.txtLabel.setText(item.getName());
        // asBitmap decodes a still image, so an animated source shows its first frame.
        // override(30, 30) decodes at 30 by 30 pixels whatever the view size. The placeholder
        // shows during the load and the error image on failure.
        Glide.with(mContext)
                .asBitmap()
                .load(item.getImage())
                .apply(new RequestOptions().placeholder(R.drawable.no_image).error(R.drawable.img_no_image_found).override(30, 30))
                .into(holder.imgInterest);
    }

    @Override
    public int getItemCount() {
        return interestList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        private TextView txtLabel;
        private ImageView imgInterest;

        public Holder(@NonNull View itemView) {
            super(itemView);
            txtLabel = itemView.findViewById(R.id.txtLabel);
            imgInterest = itemView.findViewById(R.id.imgInterest);
        }
    }
}
