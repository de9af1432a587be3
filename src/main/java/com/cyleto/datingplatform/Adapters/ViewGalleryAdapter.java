/*
 * Shows a gallery of another member's photos or videos, chosen by the constructor, in a
 * RecyclerView. Photos load through Glide; videos show YouTube thumbnails through
 * ThumbnailInitListener. A photo tap opens CommentActivity with the image id and path, and a video
 * tap opens VideoPlayActivity with the video code. addAllPhotos and addVideo change the held lists
 * in place and then redraw all rows.
 */
package com.cyleto.datingplatform.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.cyleto.datingplatform.Activities.CommentActivity;
import com.cyleto.datingplatform.Activities.VideoPlayActivity;
import com.cyleto.datingplatform.ApiConfig.ApiUrl;
import com.cyleto.datingplatform.Interfaces.ThumbnailInitListener;
import com.cyleto.datingplatform.Pojos.GalleryMediaPojoPhotoItem;
import com.cyleto.datingplatform.Pojos.GalleryMediaPojoVideoItem;
import com.cyleto.datingplatform.R;

import java.util.List;

public class ViewGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private boolean isPhotos;
    /**
     * Only one of the two lists is set; the other stays null, matching isPhotos.
     */
    private List<GalleryMediaPojoPhotoItem> photosList;
    private List<GalleryMediaPojoVideoItem> videosList;

    private int VIEW_TYPE_PHOTOS = 0;
    private int VIEW_TYPE_VIDEOS = 1;

    /**
     * Video mode: the caller's list is kept and later changed in place by addVideo.
     */
    public ViewGalleryAdapter(Context mContext, List<GalleryMediaPojoVideoItem> videosList) {
        this.mContext = mContext;
        this.videosList = videosList;
        this.isPhotos = false;
    }

    /**
     * Photo mode only when isPhotos is true; the list is later cleared and refilled by
     * addAllPhotos.
     */
    public ViewGalleryAdapter(Context mContext, List<GalleryMediaPojoPhotoItem> photosList, boolean isPhotos) {
        this.mContext = mContext;
        this.photosList = photosList;
        this.isPhotos = isPhotos;
    }

    /**
     * Replaces the contents of the list the adapter holds rather than swapping the reference. The
     * argument must be a different list object, because clearing first would also empty it.
     */
    public void addAllPhotos(List<GalleryMediaPojoPhotoItem> photosList) {
        this.photosList.clear();
        this.photosList.addAll(photosList);
        notifyDataSetChanged();
    }

    /**
     * Appends one video; notifyDataSetChanged redraws every row even though only one item was
     * added.
     */
    public void addVideo(GalleryMediaPojoVideoItem videoItem) {
        this.videosList.add(videoItem);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (isPhotos) {
            return VIEW_TYPE_PHOTOS;
        } else {
            return VIEW_TYPE_VIDEOS;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than VIEW_TYPE_PHOTOS gets a video holder, so only two layouts are ever
        // inflated.
        if (viewType == VIEW_TYPE_PHOTOS) {
            return new PhotoHolder(LayoutInflater.from(mContext).inflate(R.layout.adpt_view_gallery_photo, parent, false));
        } else {
            return new VideoHolder(LayoutInflater.from(mContext).inflate(R.layout.adpt_view_gallery_video, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhotoHolder) {
            PhotoHolder photoHolder = (PhotoHolder) holder;
            // Centre-cropped, with no_image while loading and img_no_image_found if the load
            // fails.
            Glide.with(mContext).load(photosList.get(position).getImage()).apply(new RequestOptions().placeholder(R.drawable.no_image).error(R.drawable.img_no_image_found).centerCrop()).into(photoHolder.imgPhoto);
        } else {
            VideoHolder videoHolder = (VideoHolder) holder;
            // This list exposes the video code through getVideourl; the same value is later sent
            // as "videoCode".
            videoHolder.thumb.initialize(ApiUrl.YOUTUBE_API_KEY, new ThumbnailInitListener(videosList.get(position).getVideourl(), videoHolder.thumb));
        }
    }

    @Override
    public int getItemCount() {
        if (isPhotos) {
            return photosList.size();
        } else {
            return videosList.size();
        }
    }

    public class VideoHolder extends RecyclerView.ViewHolder {

        private YouTubeThumbnailView thumb;

        public VideoHolder(@NonNull View itemView) {
            super(itemView);

            thumb = itemView.findViewById(R.id.yt_thumbnail);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position is read at tap time via getAdapterPosition, so it follows any
                    // refresh since binding.
                    mContext.startActivity(new Intent(mContext, VideoPlayActivity.class).putExtra("videoCode", videosList.get(getAdapterPosition()).getVideourl()));
                }
            });
        }
    }

    public class PhotoHolder extends RecyclerView.ViewHolder {

        private ImageView imgPhoto;

        public PhotoHolder(@NonNull View itemView) {
            super(itemView);

            imgPhoto = itemView.findViewById(R.id.imgPhoto);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // CommentActivity receives "imageId" and "imagePath" taken from the same list
                    // entry.
                    Intent intent = new Intent(mContext, CommentActivity.class);
                    intent.putExtra("imageId", photosList.get(getAdapterPosition()).getImageid());
                    intent.putExtra("imagePath", photosList.get(getAdapterPosition()).getImage());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Shows the photo at position in a cancelable, untitled dialog, full-width and sized to its
     * content; it expects photosList to be set.
     */
    private void openPhotoDialog(int position) {
        final Dialog dialog = new Dialog(mContext);
        // Must run before setContentView, which is when window features are fixed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_view_photo);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(wmlp);

        ImageView imgPhoto = dialog.findViewById(R.id.imgPhoto);
        Glide.with(mContext).load(photosList.get(position).getImage()).apply(new RequestOptions().placeholder(R.drawable.no_image).error(R.drawable.img_no_image_found).centerCrop()).into(imgPhoto);

        dialog.show();
    }
}
