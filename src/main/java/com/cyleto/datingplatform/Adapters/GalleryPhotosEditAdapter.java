/*
 * Editable version of the five-cell photo grid. The last cell is always the upload tile; every
 * other cell shows a remove button and, when tapped, opens ViewFullImageActivity with its
 * position. getItemViewType, onBindViewHolder and the click handler all compare against
 * getItemCount() - 1, so they stay in step if the count changes. Tapping a remove button shows a
 * short toast.
 */
package com.cyleto.datingplatform.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyleto.datingplatform.Activities.ViewFullImageActivity;
import com.cyleto.datingplatform.Interfaces.OnDocumentUploadListener;
import com.cyleto.datingplatform.R;

public class GalleryPhotosEditAdapter extends RecyclerView.Adapter<GalleryPhotosEditAdapter.Holder> {
    private OnDocumentUploadListener listener;
    private Context mContext;
    private int screenWidth;

    private int VIEW_NORMAL = 0;
    private int VIEW_UPLOAD = 1;

    public GalleryPhotosEditAdapter(Context mContext, int screenWidth, OnDocumentUploadListener listener) {
        this.mContext = mContext;
        this.screenWidth = screenWidth;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // With five items, position 4 gets the upload layout and positions 0 to 3 get the photo
        // layout.
        if (position == getItemCount() - 1)
            return VIEW_UPLOAD;
        else
            return VIEW_NORMAL;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_UPLOAD) {
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.row_photo_upload, parent, false));
        } else {
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.row_gallery_photo, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Only photo rows touch imgRemove. RecyclerView reuses holders only within the same view
        // type, so an upload holder is never bound with a photo row's visible remove button.
        if (!(getItemCount() - 1 == position)) {
            holder.imgRemove.setVisibility(View.VISIBLE);
            holder.imgRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mContext, "Remove", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return 5;
    }

    public class Holder extends RecyclerView.ViewHolder {
        private ImageView imgPhoto, imgRemove;

        public Holder(View itemView) {
            super(itemView);
            imgPhoto = itemView.findViewById(R.id.imgPhoto);
            imgRemove = itemView.findViewById(R.id.imgRemove);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == getItemCount() - 1) {
                        // Tapping the upload tile calls the listener with true as the first
                        // argument; both video adapters pass false here instead.
                        listener.onUploadClick(true, getAdapterPosition(),false);
                    } else {
                        // The tapped position goes in the "pos" extra so the opened screen
                        // receives which cell was chosen.
                        mContext.startActivity(new Intent(mContext, ViewFullImageActivity.class)
                                .putExtra("pos", getAdapterPosition()));
                    }
                }
            });
        }
    }
}
