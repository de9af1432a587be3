/*
 * Fills a grid of user cards from HomePojoItem: each card gets a photo loaded by Glide, "name,
 * age", a like heart and a distance label. Card height comes from the constructor and is applied
 * to both the photo and the bottom view on each bind. Taps on the heart and the message icon don't
 * change data here. They hand the adapter position to OnGridOperationListener, whose owner does
 * the work and updates the list. A tap elsewhere on the card opens ProfileVisitorActivity with the
 * user's id under the "id" extra.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyleto.datingplatform.Activities.ProfileVisitorActivity;
import com.cyleto.datingplatform.Pojos.HomePojoItem;
import com.cyleto.datingplatform.R;

import java.util.List;

public class HomeGridAdapter extends RecyclerView.Adapter<HomeGridAdapter.Holder> {

    private Context mContext;
    private List<HomePojoItem> list;
    /**
     * The only constructor always overwrites this default with the caller's height.
     */
    private int imgHeight = 50;
    private OnGridOperationListener operationListener;

    public HomeGridAdapter(Context context, List<HomePojoItem> list, int height, OnGridOperationListener listener) {
        this.mContext = context;
        this.list = list;
        this.imgHeight = height;
        this.operationListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot false leaves attaching the row to RecyclerView.
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.row_home_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        HomePojoItem item = list.get(position);

        // Applied on every bind so recycled cards stay the same size; for example, height 400
        // makes both the photo and bottomView 400 px tall.
        holder.imgGrid.getLayoutParams().height = imgHeight;
        holder.bottomView.getLayoutParams().height = imgHeight;

        // Glide shows no_image while loading and img_no_image_found if the load fails. It also
        // replaces any earlier request on the recycled ImageView.
        Glide.with(mContext)
                .load(item.getUserProfilePicture())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.no_image)
                        .error(R.drawable.img_no_image_found))
                .into(holder.imgGrid);

        // Name and age are joined as given: first name "A" with age 25 shows "A, 25".
        holder.txtUsername.setText(item.getFirstname() + ", " + item.getAge());
        String fav = item.getLike();
        // Only "yes" or "y", in any case, count as liked; any other value, such as "no", shows the
        // white heart.
        if (fav.equalsIgnoreCase("yes") || fav.equalsIgnoreCase("y")) {
            holder.imgLike.setImageResource(R.drawable.ic_like_red);
        } else {
            holder.imgLike.setImageResource(R.drawable.ic_like_white);
        }
        // An empty distance shows "N/A"; otherwise " KM" is appended, e.g. "3.2" becomes "3.2 KM".
        if (!item.getDistance().equals("")) {
            holder.txtDistance.setText(item.getDistance() + " KM");
        } else {
            holder.txtDistance.setText("N/A");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Implemented by the screen that owns the list; every position passed is the adapter position
     * at tap time.
     */
    public interface OnGridOperationListener {
        /**
         * isLiked is the requested new state: true to like, false to unlike.
         */
        void onLike(boolean isLiked, int position);

        void onMessage(int position);
    }

    public class Holder extends RecyclerView.ViewHolder {

        private ImageView imgGrid, imgLike, imgMessage;
        private TextView txtUsername, txtDistance;
        private View bottomView;

        public Holder(@NonNull View itemView) {
            super(itemView);

            imgGrid = itemView.findViewById(R.id.imgGrid);
            imgLike = itemView.findViewById(R.id.imgLike);
            bottomView = itemView.findViewById(R.id.bottomView);
            imgMessage = itemView.findViewById(R.id.imgMessage);
            txtDistance = itemView.findViewById(R.id.txtDistance);
            txtUsername = itemView.findViewById(R.id.txtUsername);

            // The heart only reports the request and leaves the item's like field unchanged, so
            // the icon changes only after the owner updates the item and notifies.
            imgLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Liked as the binding shows it: "yes" or "y" in any case asks to unlike.
                    String like = list.get(getAdapterPosition()).getLike();
                    if (like.equalsIgnoreCase("yes") || like.equalsIgnoreCase("y")) {
                        operationListener.onLike(false, getAdapterPosition());
                    } else {
                        operationListener.onLike(true, getAdapterPosition());
                    }
                }
            });
            imgMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the position is passed; the owner resolves it against the list it
                    // supplied.
                    operationListener.onMessage(getAdapterPosition());
                }
            });

            // The card-wide listener covers taps outside the heart and message icons, which have
            // their own listeners.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent visitorIntent = new Intent(mContext, ProfileVisitorActivity.class);
                    visitorIntent.putExtra("id", list.get(getAdapterPosition()).getUserId());
                    mContext.startActivity(visitorIntent);
                }
            });
        }
    }
}
