/*
 * Shows one user's photos or videos as RecyclerView cells, and in edit mode adds one upload cell
 * after the last item. isPhotos picks which list is live and fromEdit decides whether the upload
 * cell exists. getItemCount and getItemViewType agree on that extra slot, so onCreateViewHolder
 * builds the matching holder and onBindViewHolder only indexes the media list for real items. A
 * photo tap opens a full-width dialog, a video tap starts VideoPlayActivity, and an upload-cell
 * tap is handed to the OnDocumentUploadListener.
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
import com.cyleto.datingplatform.Activities.VideoPlayActivity;
import com.cyleto.datingplatform.ApiConfig.ApiUrl;
import com.cyleto.datingplatform.Interfaces.OnDocumentUploadListener;
import com.cyleto.datingplatform.Interfaces.ThumbnailInitListener;
import com.cyleto.datingplatform.Pojos.UserDetailPojoMyphotoItem;
import com.cyleto.datingplatform.Pojos.UserDetailPojoMyvideoItem;
import com.cyleto.datingplatform.R;

import java.util.List;

public class UserProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Selects the live list: true reads photoList, false reads videoList; the other list is left
     * null by the constructors.
     */
    private boolean isPhotos;
    /**
     * When true, one extra upload cell is appended at the end of the list.
     */
    private boolean fromEdit;
    private List<UserDetailPojoMyphotoItem> photoList;
    private List<UserDetailPojoMyvideoItem> videoList;

    private OnDocumentUploadListener listener;

    /**
     * These numbers only pick the holder class; onBindViewHolder tells the holders apart with
     * instanceof.
     */
    private int VIEW_TYPE_PHOTO = 0;
    private int VIEW_TYPE_VIDEO = 1;
    private int VIEW_TYPE_PHOTO_UPLOAD = 3;
    private int VIEW_TYPE_VIDEO_UPLOAD = 4;

    /**
     * Video mode: photoList stays null and isPhotos is false, so counts, binds and clicks all read
     * videoList.
     */
    public UserProfileAdapter(Context mContext, List<UserDetailPojoMyvideoItem> videoList, OnDocumentUploadListener listener, boolean fromEdit) {
        this.mContext = mContext;
        this.videoList = videoList;
        this.isPhotos = false;
        this.listener = listener;
        this.fromEdit = fromEdit;
    }

    /**
     * isPhotos comes from the caller; with true, photoList is the list that is counted and bound.
     */
    public UserProfileAdapter(Context mContext, List<UserDetailPojoMyphotoItem> photoList, OnDocumentUploadListener listener, boolean isPhotos, boolean fromEdit) {
        this.mContext = mContext;
        this.photoList = photoList;
        this.isPhotos = isPhotos;
        this.listener = listener;
        this.fromEdit = fromEdit;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 3 photos in edit mode gives a count of 4, so positions 0 to 2 are photo cells
        // and position 3 is the photo upload cell.
        if (fromEdit) {
            if (position == getItemCount() - 1) {
                if (isPhotos) {
                    return VIEW_TYPE_PHOTO_UPLOAD;
                } else {
                    return VIEW_TYPE_VIDEO_UPLOAD;
                }
            } else {
                if (isPhotos) {
                    return VIEW_TYPE_PHOTO;
                } else {
                    return VIEW_TYPE_VIDEO;
                }
            }
        } else {
            if (isPhotos) {
                return VIEW_TYPE_PHOTO;
            } else {
                return VIEW_TYPE_VIDEO;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_VIDEO) {
            // The parent only supplies layout params; attachToRoot is false because RecyclerView
            // attaches the view itself.
            return new VideoHolder(LayoutInflater.from(mContext).inflate(R.layout.adpt_user_profile_video, parent, false));
        } else if (viewType == VIEW_TYPE_PHOTO) {
            return new PhotoHolder(LayoutInflater.from(mContext).inflate(R.layout.adpt_user_profile_photo, parent, false));
        } else if (viewType == VIEW_TYPE_PHOTO_UPLOAD) {
            return new PhotoUploadHolder(LayoutInflater.from(mContext).inflate(R.layout.row_photo_upload, parent, false));
        } else if (viewType == VIEW_TYPE_VIDEO_UPLOAD) {
            return new VideoUploadHolder(LayoutInflater.from(mContext).inflate(R.layout.row_video_upload, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhotoHolder) {
            PhotoHolder photoHolder = (PhotoHolder) holder;
            // Shows no_image while loading and img_no_image_found if the load fails,
            // centre-cropped. The upload cell is always last, so position stays below
            // photoList.size() here.
            Glide.with(mContext).load(photoList.get(position).getImage()).apply(new RequestOptions().placeholder(R.drawable.no_image).error(R.drawable.img_no_image_found).centerCrop()).into(photoHolder.imgPhoto);
        } else if (holder instanceof VideoHolder) {
            VideoHolder videoHolder = (VideoHolder) holder;
            // The thumbnail view is initialised with the API key; ThumbnailInitListener receives
            // this item's video code and the view to fill.
            videoHolder.thumb.initialize(ApiUrl.YOUTUBE_API_KEY, new ThumbnailInitListener(videoList.get(position).getVideo(), videoHolder.thumb));
        } else if (holder instanceof PhotoUploadHolder) {
            // Upload cells carry no per-item data; their click handling is set in the holder
            // constructor.
            PhotoUploadHolder photoUploadHolder = (PhotoUploadHolder) holder;
        } else if (holder instanceof VideoUploadHolder) {
            VideoUploadHolder videoUploadHolder = (VideoUploadHolder) holder;
        }
    }

    @Override
    public int getItemCount() {
        if (fromEdit) {
            if (isPhotos) {
                // The +1 is the upload cell; it must match the last-position test in
                // getItemViewType.
                return photoList.size() + 1;
            } else {
                return videoList.size() + 1;
            }
        } else {
            if (isPhotos) {
                return photoList.size();
            } else {
                return videoList.size();
            }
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
                    // getAdapterPosition is read at tap time, so it reflects any list changes
                    // since binding; the video code is passed as the "videoCode" extra.
                    mContext.startActivity(new Intent(mContext, VideoPlayActivity.class).putExtra("videoCode", videoList.get(getAdapterPosition()).getVideo()));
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
                    openPhotoDialog(getAdapterPosition());
                }
            });
        }
    }

    public class PhotoUploadHolder extends RecyclerView.ViewHolder {


        public PhotoUploadHolder(@NonNull View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports a photo upload (true) at the upload cell's position, which equals
                    // photoList.size(); the third argument is always false here.
                    listener.onUploadClick(true, getAdapterPosition(), false);
                }
            });
        }
    }

    public class VideoUploadHolder extends RecyclerView.ViewHolder {


        public VideoUploadHolder(@NonNull View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same as the photo upload cell, but false marks it as a video upload.
                    listener.onUploadClick(false, getAdapterPosition(), false);
                }
            });
        }
    }

    /**
     * Opens a cancelable, untitled dialog that shows the photo at position, as wide as the screen
     * and as tall as its content.
     */
    private void openPhotoDialog(int position) {
        final Dialog dialog = new Dialog(mContext);
        // Window features have to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_view_photo);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        // Starts from the dialog's current window attributes so only width and height change.
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(wmlp);

        ImageView imgPhoto = dialog.findViewById(R.id.imgPhoto);
        Glide.with(mContext).load(photoList.get(position).getImage()).apply(new RequestOptions().placeholder(R.drawable.no_image).error(R.drawable.img_no_image_found).centerCrop()).into(imgPhoto);

        dialog.show();
    }
}
