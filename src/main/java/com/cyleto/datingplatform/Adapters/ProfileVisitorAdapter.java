/*
 * RecyclerView adapter that always shows five rows inflated from adpt_profile_visitor and binds no
 * list data to them. The only setting applied per row is whether the play icon is visible, which
 * comes from the fromPhotos flag passed to the constructor. Holder looks up the photo and play
 * image views once, when the row view is created.
 */
package com.cyleto.datingplatform.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyleto.datingplatform.R;

public class ProfileVisitorAdapter extends RecyclerView.Adapter<ProfileVisitorAdapter.Holder> {


    private Context mContext;
    private int screenWidth;
    private boolean fromPhotos;


    public ProfileVisitorAdapter(Context mContext, int screenWidth, boolean fromPhotos) {
        this.mContext = mContext;
        this.screenWidth = screenWidth;
        this.fromPhotos = fromPhotos;
    }

    private int VIEW_NORMAL = 0;
    private int VIEW_UPLOAD = 1;


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.adpt_profile_visitor,parent,false));

    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {


        // When fromPhotos is false, the play icon is shown on every row. GONE is used instead of
        // INVISIBLE so the hidden icon takes no layout space.
        if (!fromPhotos) {
            holder.imgPlay.setVisibility(View.VISIBLE);
        } else {
            holder.imgPlay.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The count is a fixed 5 and is not tied to any data, so onBindViewHolder only ever sees
        // positions 0 to 4.
        return 5;
    }

    public class Holder extends RecyclerView.ViewHolder {

        private ImageView imgPhoto,imgPlay;

        public Holder(View itemView) {
            super(itemView);

            imgPhoto = itemView.findViewById(R.id.imgPhoto);
            imgPlay = itemView.findViewById(R.id.imgPlay);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }
}
