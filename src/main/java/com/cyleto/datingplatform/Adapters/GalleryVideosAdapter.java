/*
 * Five-cell video grid whose last cell is an upload tile, built from the video row layouts.
 * Tapping the tile calls onUploadClick with false as the first argument; tapping any other cell
 * opens ViewFullImageActivity with the tapped position as "pos". Both the layout choice and the
 * click handling treat getItemCount() - 1 as the upload position.
 */
package com.cyleto.datingplatform.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyleto.datingplatform.Activities.ViewFullImageActivity;
import com.cyleto.datingplatform.Interfaces.OnDocumentUploadListener;
import com.cyleto.datingplatform.R;

public class GalleryVideosAdapter extends RecyclerView.Adapter<GalleryVideosAdapter.Holder> {
    private OnDocumentUploadListener listener;
    private Context mContext;
    private int screenWidth;

    private int VIEW_NORMAL = 0;
    private int VIEW_UPLOAD = 1;

    public GalleryVideosAdapter(Context mContext, int screenWidth, OnDocumentUploadListener listener) {
        this.mContext = mContext;
        this.screenWidth = screenWidth;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // With five items, position 4 inflates row_video_upload and positions 0 to 3 inflate
        // row_gallery_video.
        if (position == getItemCount() - 1)
            return VIEW_UPLOAD;
        else
            return VIEW_NORMAL;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_UPLOAD) {
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.row_video_upload, parent, false));
        } else {
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.row_gallery_video, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 5;
    }

    public class Holder extends RecyclerView.ViewHolder {
        private ImageView imgPhoto;

        public Holder(View itemView) {
            super(itemView);

            imgPhoto = itemView.findViewById(R.id.imgPhoto);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == getItemCount() - 1) {
                        // The first argument is false here, whereas the photo adapters pass true,
                        // so a shared listener can tell a video upload from a photo upload.
                        listener.onUploadClick(false, getAdapterPosition(),false);
                    } else {
                        // The tapped position is passed as the "pos" extra, the same key the photo
                        // edit adapter uses.
                        mContext.startActivity(new Intent(mContext, ViewFullImageActivity.class)
                                .putExtra("pos", getAdapterPosition()));
                    }
                }
            });
        }
    }
}
