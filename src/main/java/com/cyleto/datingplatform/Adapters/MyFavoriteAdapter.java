/*
 * Shows favorite profiles as cells whose photo and bottom view are set to a height given by the
 * host. Each cell also shows name with age, photo count and distance. Tapping a cell opens
 * ProfileVisitorActivity with the user id and isFromFavorite set to true. A cell with an empty
 * user id shows an "invalid user" toast instead.
 */
package com.cyleto.datingplatform.Adapters;

import android.content.Context;
import android.content.Intent;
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

public class MyFavoriteAdapter extends RecyclerView.Adapter<MyFavoriteAdapter.Holder> {

    private Context mContext;
    private List<VisitorPojoItem> list;
    /**
     * The value 50 is only a default, and the constructor always overwrites it. It is applied
     * through LayoutParams.height, so it is measured in pixels.
     */
    private int imgHeight = 50;

    public MyFavoriteAdapter(Context mContext, List<VisitorPojoItem> list, int imgHeight) {
        this.mContext = mContext;
        this.list = list;
        this.imgHeight = imgHeight;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int i) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.row_my_favorite, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int i) {

        VisitorPojoItem pojoItem = list.get(i);
        // Both heights are set on every bind, before layout, so every cell has the same height
        // whichever holder is reused.
        holder.imgGrid.getLayoutParams().height = imgHeight;
        holder.bottomView.getLayoutParams().height = imgHeight;
        Glide.with(mContext).load(pojoItem.getUserProfilePictureUrl()).apply(new RequestOptions()
                .placeholder(R.drawable.no_image)
                .error(R.drawable.img_no_image_found).centerCrop())
                .into(holder.imgGrid);
        // An item with first name "A" and age "25" shows "A, 25".
        holder.txtUsername.setText(pojoItem.getFirstName() + ", " + pojoItem.getAge());
        holder.txtNoOfPhotos.setText(pojoItem.getNoOfPhotos());
        // A distance of "12" shows "12 KM". An empty distance clears the text so no bare " KM"
        // appears.
        if (!pojoItem.getDistance().equalsIgnoreCase(""))
            holder.txtDistance.setText(pojoItem.getDistance() + " KM");
        else
            holder.txtDistance.setText("");

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        private ImageView imgGrid;
        private TextView txtUsername, txtNoOfPhotos, txtDistance;
        private View bottomView;

        public Holder(View view) {
            super(view);
            imgGrid = view.findViewById(R.id.imgGrid);
            txtUsername = view.findViewById(R.id.txtUsername);
            txtNoOfPhotos = view.findViewById(R.id.txtNoOfPhotos);
            txtDistance = view.findViewById(R.id.txtDistance);
            bottomView = view.findViewById(R.id.bottomView);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The user id is checked at click time. Only a non-empty id starts the profile
                    // screen.
                    if (!list.get(getAdapterPosition()).getUserId().equals("")) {
                        Intent intent = new Intent(mContext, ProfileVisitorActivity.class);
                        intent.putExtra("id", list.get(getAdapterPosition()).getUserId());
                        intent.putExtra("isFromFavorite", true);
                        mContext.startActivity(intent);
                    } else Toast.makeText(mContext, "invalid user", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
