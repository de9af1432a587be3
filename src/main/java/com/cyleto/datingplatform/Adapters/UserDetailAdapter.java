/*
 * Lists either a user's photos or a user's videos, depending on the constructor used. The
 * two-argument constructor stores videos and sets isPhoto to false; the three-argument one stores
 * photos and takes isPhoto as passed. getItemViewType, onCreateViewHolder, onBindViewHolder and
 * getItemCount all branch on that single flag, so every row of a given adapter has the same type.
 * Photo rows load the image through Glide, and tapping imgFull opens CommentActivity with the
 * image id and path. Video rows initialize a YouTube thumbnail from the video code, and tapping
 * the row opens VideoPlayActivity.
 */
package com.cyleto.datingplatform.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.cyleto.datingplatform.Pojos.UserDetailPojoMyphotoItem;
import com.cyleto.datingplatform.Pojos.UserDetailPojoMyvideoItem;
import com.cyleto.datingplatform.R;

import java.util.List;

public class UserDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<UserDetailPojoMyvideoItem> videosList;
    private List<UserDetailPojoMyphotoItem> photosList;
    private boolean isPhoto;
    /**
     * isPhoto never changes after construction, so a given adapter only ever produces one of these
     * two types.
     */
    private int VIEW_TYPE_PHOTO = 0,VIEW_TYPE_VIDEO = 1;


    public UserDetailAdapter(Context mContext, List<UserDetailPojoMyvideoItem> videosList) {
        this.mContext = mContext;
        this.videosList = videosList;
        isPhoto = false;
    }

    public UserDetailAdapter(Context mContext, List<UserDetailPojoMyphotoItem> photosList, boolean isPhoto) {
        this.mContext = mContext;
        this.photosList = photosList;
        this.isPhoto = isPhoto;
    }

    @Override
    public int getItemViewType(int position) {

        if(isPhoto){

            return VIEW_TYPE_PHOTO;

        }else{

            return VIEW_TYPE_VIDEO;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {



        if(viewType==VIEW_TYPE_PHOTO){

            return new PhotosHolder(LayoutInflater.from(mContext).inflate(R.layout.adpt_user_detail_photos,parent,false));

        }else {

            return new VideosHolder(LayoutInflater.from(mContext).inflate(R.layout.adpt_user_detail_videos,parent,false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder's class reflects the viewType chosen in onCreateViewHolder, so the instanceof
        // check picks the matching list.
        if(holder instanceof PhotosHolder){

            PhotosHolder photosHolder = (PhotosHolder) holder;


            // no_image is shown while the bitmap loads, and img_no_image_found is shown if the
            // load fails.
            Glide.with(mContext)
                    .asBitmap()
                    .load(photosList.get(position).getImage())
                    .apply(new RequestOptions().placeholder(R.drawable.no_image).error(R.drawable.img_no_image_found))
                    .into(photosHolder.imgPhoto);

        }else if(holder instanceof VideosHolder){

            final VideosHolder videosHolder = (VideosHolder) holder;

            // initialize reports back asynchronously to the listener, which is built with this
            // row's video code and the same thumbnail view. Because a recycled holder is
            // initialized again on every bind, it picks up its new row's code.
            videosHolder.thumb.initialize(ApiUrl.YOUTUBE_API_KEY,new ThumbnailInitListener(videosList.get(position).getVideo(),videosHolder.thumb));

        }


    }

    @Override
    public int getItemCount() {

        // The count comes from whichever list the chosen constructor stored.
        if(isPhoto){

            return photosList.size();

        }else{
            return videosList.size();
        }

    }




    /**
     * Shows the photo at the given list index in a cancelable dialog, using the same Glide
     * placeholder and error images as the rows.
     */
    private void openPhotoDialog(int position) {
        final Dialog dialog = new Dialog(mContext);
        // Window.FEATURE_NO_TITLE has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_view_photo);
        // copyFrom keeps the window's current attributes, so only width (full screen width) and
        // height (fit to content) are overridden.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        ImageView imageView = dialog.findViewById(R.id.imgPhoto);
        Glide.with(mContext).asBitmap().load(photosList.get(position).getImage()).apply(new RequestOptions().placeholder(R.drawable.no_image).error(R.drawable.img_no_image_found)).into(imageView);
        dialog.show();
    }


    public class PhotosHolder extends RecyclerView.ViewHolder {

        private ImageView imgPhoto,imgFull;

        public PhotosHolder(View itemView) {
            super(itemView);

            imgPhoto = itemView.findViewById(R.id.imgPhoto);
            imgFull = itemView.findViewById(R.id.imgFull);

            imgFull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The tap target is imgFull, not the whole row. getAdapterPosition is read at
                    // click time, so the extras belong to the photo the row shows now.
                    Intent intent = new Intent(mContext,CommentActivity.class);
                    intent.putExtra("imageId",photosList.get(PhotosHolder.this.getAdapterPosition()).getImageid());
                    intent.putExtra("imagePath",photosList.get(PhotosHolder.this.getAdapterPosition()).getImage());
                    mContext.startActivity(intent);
                }
            });

        }
    }



    public class VideosHolder extends RecyclerView.ViewHolder {
        private YouTubeThumbnailView thumb;
        public VideosHolder(View itemView) {
            super(itemView);

            thumb = itemView.findViewById(R.id.yt_thumbnail);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The video code is passed under the "videoCode" extra, looked up at click
                    // time from the holder's current position.
                    mContext.startActivity(new Intent(mContext,VideoPlayActivity.class)
                            .putExtra("videoCode",videosList.get(getAdapterPosition()).getVideo()));
                }
            });
        }



    }
}
