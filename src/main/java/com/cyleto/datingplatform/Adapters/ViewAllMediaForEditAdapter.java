/*
 * Lists a user's own photos or videos, each with a remove button, for an edit screen. Tapping
 * remove only reports the item's position and image id to MyMediaRemoveListener; the adapter's
 * list changes only when removePhoto is called. isPhotos is fixed by the constructor that was
 * used, and decides which list is counted, bound and removed from. For photos, the public
 * isPrivatePhoto flag is passed along with each remove request.
 */
package com.cyleto.datingplatform.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.cyleto.datingplatform.ApiConfig.ApiUrl;
import com.cyleto.datingplatform.Interfaces.ThumbnailInitListener;
import com.cyleto.datingplatform.Pojos.UserDetailPojoMyphotoItem;
import com.cyleto.datingplatform.Pojos.UserDetailPojoMyvideoItem;
import com.cyleto.datingplatform.R;

import java.util.List;

public class ViewAllMediaForEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private boolean isPhotos;
    private List<UserDetailPojoMyphotoItem> photoList;
    /**
     * Public, so it can be switched after construction; it is read at each remove tap, not at bind
     * time.
     */
    public boolean isPrivatePhoto = false;
    private List<UserDetailPojoMyvideoItem> videoList;

    private MyMediaRemoveListener listener;

    private int VIEW_TYPE_PHOTO = 0;
    private int VIEW_TYPE_VIDEO = 1;

    /**
     * Video mode: photoList stays null and every lookup reads videoList.
     */
    public ViewAllMediaForEditAdapter(Context mContext, List<UserDetailPojoMyvideoItem> videoList, MyMediaRemoveListener listener) {
        this.mContext = mContext;
        this.videoList = videoList;
        this.listener = listener;
        this.isPhotos = false;
    }

    /**
     * Photo mode: isPhotos is always true here, whatever isPrivatePhoto holds.
     */
    public ViewAllMediaForEditAdapter(Context mContext, List<UserDetailPojoMyphotoItem> photoList, boolean isPrivatePhoto, MyMediaRemoveListener listener) {
        this.mContext = mContext;
        this.photoList = photoList;
        this.isPrivatePhoto = isPrivatePhoto;
        this.listener = listener;
        this.isPhotos = true;
    }

    @Override
    public int getItemViewType(int position) {
        if (isPhotos) {
            return VIEW_TYPE_PHOTO;
        } else {
            return VIEW_TYPE_VIDEO;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_VIDEO) {
            // The parent only supplies layout params; attachToRoot is false because RecyclerView
            // attaches the view itself.
            return new MyVideoHolder(LayoutInflater.from(mContext).inflate(R.layout.row_remove_video, parent, false));
        } else if (viewType == VIEW_TYPE_PHOTO) {
            return new MyPhotoHolder(LayoutInflater.from(mContext).inflate(R.layout.row_remove_photo, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyPhotoHolder) {
            MyPhotoHolder userPhotoHolder = (MyPhotoHolder) holder;
            // Loaded as a bitmap, with no cropping option, unlike the profile adapter; placeholder
            // while loading, error drawable on failure.
            Glide.with(mContext).asBitmap().load(photoList.get(position).getImage()).apply(new RequestOptions().placeholder(R.drawable.no_image).error(R.drawable.img_no_image_found)).into(userPhotoHolder.imgPhoto);
        } else if (holder instanceof MyVideoHolder) {
            MyVideoHolder myVideoHolder = (MyVideoHolder) holder;
            // Builds the YouTube thumbnail from the item's video code, using ThumbnailInitListener
            // to fill this holder's view.
            myVideoHolder.thumb.initialize(ApiUrl.YOUTUBE_API_KEY, new ThumbnailInitListener(videoList.get(position).getVideo(), myVideoHolder.thumb));
        }
    }

    @Override
    public int getItemCount() {
        if (isPhotos) {
            return photoList.size();
        } else {
            return videoList.size();
        }
    }

    public class MyPhotoHolder extends RecyclerView.ViewHolder {

        private ImageView imgPhoto, imgRemove;

        public MyPhotoHolder(@NonNull View itemView) {
            super(itemView);

            imgPhoto = itemView.findViewById(R.id.imgPhoto);
            imgRemove = itemView.findViewById(R.id.imgRemove);

            imgRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both branches send the same position and image id; only the privacy flag
                    // differs, taken from isPrivatePhoto at tap time.
                    if (isPrivatePhoto) {
                        listener.onMyPicRemove(getAdapterPosition(), true, photoList.get(getAdapterPosition()).getImageid());
                    } else {
                        listener.onMyPicRemove(getAdapterPosition(), false, photoList.get(getAdapterPosition()).getImageid());
                    }
                }
            });
        }
    }

    public class MyVideoHolder extends RecyclerView.ViewHolder {

        private YouTubeThumbnailView thumb;
        private ImageView imgRemove;

        public MyVideoHolder(@NonNull View itemView) {
            super(itemView);

            thumb = itemView.findViewById(R.id.yt_thumbnail);
            imgRemove = itemView.findViewById(R.id.imgRemove);

            imgRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the video item's id from getImageid; the position comes from
                    // getAdapterPosition, so it stays correct after earlier removals.
                    listener.onMyVideoRemove(getAdapterPosition(), videoList.get(getAdapterPosition()).getImageid());
                }
            });
        }
    }


    /**
     * Works for both modes despite its name. List.remove throws IndexOutOfBoundsException for a
     * position outside the list. notifyItemRemoved lets RecyclerView animate the removal and
     * renumber the later rows without rebinding everything. Example: removing 1 from [a, b, c]
     * leaves [a, c], and c moves to position 1.
     */
    public void removePhoto(int position) {
        if (isPhotos) {
            photoList.remove(position);
            notifyItemRemoved(position);
        } else {
            videoList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Implemented by the host screen, which gets the tapped position so it can later call
     * removePhoto with it.
     */
    public interface MyMediaRemoveListener {

        void onMyPicRemove(int pos, boolean isPrivate, String imageId);

        void onMyVideoRemove(int pos, String imageId);
    }
}
