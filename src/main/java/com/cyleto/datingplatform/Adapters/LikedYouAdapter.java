/*
 * Shows grid cards for VisitorPojoItem members, each with a photo sized to the caller's height,
 * "name, age", a photo count, the distance and a block or unblock icon. The block icon asks
 * OnBlockListener to block or unblock by position. The adapter doesn't change the item itself, so
 * the owner must update the block field and notify. A card tap opens ProfileVisitorActivity only
 * when the user id is non-empty; an empty id shows an "invalid user" toast instead.
 */
package com.cyleto.datingplatform.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyleto.datingplatform.Activities.ProfileVisitorActivity;
import com.cyleto.datingplatform.Pojos.VisitorPojoItem;
import com.cyleto.datingplatform.R;

import java.util.List;

public class LikedYouAdapter extends RecyclerView.Adapter<LikedYouAdapter.Holder> {

    private Context mContext;
    private List<VisitorPojoItem> list;
    /**
     * The only constructor always replaces this default with the caller's height.
     */
    private int imgHeight = 50;
    private OnBlockListener listener;

    /**
     * favList is stored by reference, not copied, so the owner's later edits show after a notify
     * call.
     */
    public LikedYouAdapter(Context context, List<VisitorPojoItem> favList, int height, OnBlockListener listener) {
        this.mContext = context;
        this.list = favList;
        this.imgHeight = height;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.row_liked_you, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        VisitorPojoItem favmodel = list.get(position);
        // Set on every bind so recycled cards stay uniform; the photo and bottomView share one
        // height, e.g. 400 px each.
        holder.imgGrid.getLayoutParams().height = imgHeight;
        holder.bottomView.getLayoutParams().height = imgHeight;

        // Placeholder while loading and error image on failure, with no crop transformation
        // applied.
        Glide.with(mContext)
                .load(favmodel.getUserProfilePictureUrl())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.no_image)
                        .error(R.drawable.img_no_image_found))
                .into(holder.imgGrid);

        holder.txtUsername.setText(favmodel.getFirstName() + ", " + favmodel.getAge());
        holder.txtNoOfPhotos.setText(favmodel.getNoOfPhotos());
        // An empty distance leaves the label blank; otherwise " KM" is appended, e.g. "12" shows
        // "12 KM".
        if (!favmodel.getDistance().equalsIgnoreCase("")) {
            holder.txtDistance.setText(favmodel.getDistance() + " KM");
        } else {
            holder.txtDistance.setText("");
        }
        // block is the action the card offers: "unblock" in any case for a member I blocked, so the
        // unblock icon shows. Any other value shows the block icon.
        if (favmodel.getBlock().equalsIgnoreCase("unblock")) {
            holder.imgBlock.setImageResource(R.drawable.ic_unblock_user);
        } else {
            holder.imgBlock.setImageResource(R.drawable.ic_block_user);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * unblock true asks to unblock and false asks to block. Position is the adapter position.
     */
    public interface OnBlockListener {
        void onBlock(boolean unblock, int position);
    }

    public class Holder extends RecyclerView.ViewHolder {

        private ImageView imgGrid, imgBlock;
        private TextView txtUsername, txtNoOfPhotos, txtDistance;
        private View bottomView;

        /**
         * Listeners are attached once per holder and look up the row through getAdapterPosition at
         * tap time, so a recycled holder acts on the row it now shows.
         */
        public Holder(@NonNull View itemView) {
            super(itemView);

            imgGrid = itemView.findViewById(R.id.imgGrid);
            imgBlock = itemView.findViewById(R.id.imgBlock);

            txtUsername = itemView.findViewById(R.id.txtUsername);
            txtNoOfPhotos = itemView.findViewById(R.id.txtNoOfPhotos);
            txtDistance = itemView.findViewById(R.id.txtDistance);

            bottomView = itemView.findViewById(R.id.bottomView);

            // Uses the same "unblock" test as the binding, so the request matches the icon the
            // user saw.
            imgBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(getAdapterPosition()).getBlock().equalsIgnoreCase("unblock")) {
                        listener.onBlock(true, getAdapterPosition());
                    } else {
                        listener.onBlock(false, getAdapterPosition());
                    }

                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An empty id can't identify a profile, so the tap shows a toast instead of
                    // starting the activity.
                    if (!list.get(getAdapterPosition()).getUserId().equals("")) {

                        Intent visitorIntent = new Intent(mContext, ProfileVisitorActivity.class);
                        // The profile screen receives the member id under the "id" extra key.
                        visitorIntent.putExtra("id", list.get(getAdapterPosition()).getUserId());
                        mContext.startActivity(visitorIntent);

                    } else {
                        Toast.makeText(mContext, "invalid user", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
