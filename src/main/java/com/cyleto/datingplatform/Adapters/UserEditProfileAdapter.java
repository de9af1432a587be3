/*
 * Editable gallery of either photos or videos. Adapter position 0 is always an upload tile, and
 * positions 1 onward map to list index position-1. Tapping the upload tile calls
 * OnDocumentUploadListener, with true for photos and false for videos. Tapping a remove icon
 * passes the list index to OnMediaRemoveListener without changing the list; the data changes only
 * through removePhoto or removeVideo, which take that same list index. The public flags
 * isPrivatePhoto and isSetMax change what the photo callbacks receive and cap the row count.
 */
package com.cyleto.datingplatform.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.cyleto.datingplatform.ApiConfig.ApiUrl;
import com.cyleto.datingplatform.Interfaces.OnDocumentUploadListener;
import com.cyleto.datingplatform.Interfaces.ThumbnailInitListener;
import com.cyleto.datingplatform.Pojos.UserDetailPojoMyphotoItem;
import com.cyleto.datingplatform.Pojos.UserDetailPojoMyvideoItem;
import com.cyleto.datingplatform.R;

import java.util.List;

public class UserEditProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<UserDetailPojoMyvideoItem> videoList;
    private List<UserDetailPojoMyphotoItem> photoList;
    private boolean isPhotos;
    private int VIEW_TYPE_PHOTO = 0,VIEW_TYPE_VIDEO = 1;
    /**
     * The upload types are distinct from the content types, so position 0 gets its own layout and
     * holder class.
     */
    private int VIEW_TYPE_PHOTO_UPLOAD=3,VIEW_TYPE_VIDEO_UPLOAD=4;
    private OnDocumentUploadListener listener;
    private OnMediaRemoveListener mediaRemoveListener;
    /**
     * Both flags are read when they are used rather than stored per row. isPrivatePhoto is
     * forwarded on upload and photo-remove taps, and isSetMax limits getItemCount to six rows.
     */
    public boolean isPrivatePhoto = false,isSetMax=false;

    public UserEditProfileAdapter(Context mContext, List<UserDetailPojoMyvideoItem> videoList,
                                  OnDocumentUploadListener listener,OnMediaRemoveListener mediaRemoveListener) {
        this.mContext = mContext;
        this.videoList = videoList;
        isPhotos = false;
        this.listener=listener;
        this.mediaRemoveListener=mediaRemoveListener;
    }

    public UserEditProfileAdapter(Context mContext, List<UserDetailPojoMyphotoItem> photoList,
                                  OnDocumentUploadListener listener,OnMediaRemoveListener mediaRemoveListener, boolean isPhotos) {
        this.mContext = mContext;
        this.photoList = photoList;
        this.isPhotos = isPhotos;
        this.listener=listener;
        this.mediaRemoveListener=mediaRemoveListener;
    }


    /**
     * Clears whichever list backs this adapter. The upload tile stays, because getItemCount always
     * adds one row.
     */
    public void clearList(){
        if(isPhotos)
        {
            photoList.clear();
        }else {
            videoList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list rather than replacing it, then rebinds every row.
     */
    public void addPhotosList(List<UserDetailPojoMyphotoItem> photoList) {
        this.photoList.addAll(photoList);
        notifyDataSetChanged();
    }

    public void addVideosList(List<UserDetailPojoMyvideoItem> videoList) {
        this.videoList.addAll(videoList);
        notifyDataSetChanged();
    }

    /**
     * The parameter is a list index; the +1 turns it into an adapter position because of the
     * upload tile. Example: removing list index 2 notifies adapter position 3.
     */
    public void removeVideo(int position) {
        videoList.remove(position);
        notifyItemRemoved(position + 1);
    }

    public void removePhoto(int position) {
        photoList.remove(position);
        notifyItemRemoved(position + 1);
    }

    /**
     * Returns the list field itself, so changes made through it alter the adapter's data but
     * trigger no notify call.
     */
    public List<UserDetailPojoMyphotoItem> getPhotoList(){
        return photoList;
    }
    public List<UserDetailPojoMyvideoItem> getVideoList(){
        return videoList;
    }


    // One extra item for the upload slot at position 0; capped at 6 when isSetMax is set
    @Override
    public int getItemCount() {
        // Example: with isSetMax set and 7 photos, 7+1 is 8, which exceeds 6, so 6 rows are shown.
        // Those are the upload tile plus photos at list indexes 0 to 4.
        if(isSetMax){
            if(isPhotos)
                return photoList.size() + 1>6?6:photoList.size() + 1;
            else return videoList.size() + 1>6?6:videoList.size() + 1;
        }
        else {
            return isPhotos?photoList.size() + 1:videoList.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is an upload tile regardless of list contents, so an empty list still shows
        // one row.
        if(position==0){
            if(isPhotos){
                return VIEW_TYPE_PHOTO_UPLOAD;
            }
            else{
                return VIEW_TYPE_VIDEO_UPLOAD;
            }
        }else {
            if (isPhotos) {
                return VIEW_TYPE_PHOTO;
            } else {
                return VIEW_TYPE_VIDEO;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==VIEW_TYPE_VIDEO) {
            return new VideoHolder(LayoutInflater.from(mContext).inflate(R.layout.row_gallery_video,parent,false));
        }
        else if(viewType==VIEW_TYPE_PHOTO)
        {
            return new PhotoHolder(LayoutInflater.from(mContext).inflate(R.layout.row_gallery_photo,parent,false));
        }
        else if(viewType==VIEW_TYPE_PHOTO_UPLOAD)
        {
            return new PhotoUploadHolder(LayoutInflater.from(mContext).inflate(R.layout.row_photo_upload,parent,false));
        }
        else if(viewType==VIEW_TYPE_VIDEO_UPLOAD)
        {
            return new VideoUploadHolder(LayoutInflater.from(mContext).inflate(R.layout.row_video_upload,parent,false));
        }
        // Reached only for a viewType outside the four constants, which getItemViewType never
        // returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof PhotoHolder){

            PhotoHolder photoHolder = (PhotoHolder) holder;
            // Subtracting one skips the upload tile: adapter position 1 shows photoList index 0.
            Glide.with(mContext).load(photoList.get(position-1).getImage()).into(photoHolder.imgPhoto);
        }
        else if(holder instanceof VideoHolder){

            final VideoHolder videoHolder = (VideoHolder) holder;

            // Same one-row offset as for photos, applied to the video list.
            videoHolder.thumb.initialize(ApiUrl.YOUTUBE_API_KEY,new ThumbnailInitListener(videoList.get(position-1).getVideo(),videoHolder.thumb));

        }
        else if(holder instanceof PhotoUploadHolder){
            // Upload tiles bind no data; their click listeners are set once in the constructors.
            PhotoUploadHolder photoUploadHolder = (PhotoUploadHolder) holder;
        }
        else if(holder instanceof VideoUploadHolder){
            VideoUploadHolder videoUploadHolder = (VideoUploadHolder) holder;
        }

    }

    /**
     * Unlike onBindViewHolder, this uses position directly as a photoList index with no offset.
     */
    private void openPhotoDialog(int position) {
        Dialog dialog = new Dialog(this.mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_view_photo);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the existing window attributes first, so only width and height are overridden.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        ImageView img = dialog.findViewById(R.id.imgPhoto);
        Glide.with(mContext).load(photoList.get(position).getImage()).into(img);
        dialog.show();
    }


    public class PhotoHolder extends RecyclerView.ViewHolder {

        private ImageView imgPhoto,imgRemove;

        public PhotoHolder(View itemView) {
            super(itemView);

            imgPhoto = itemView.findViewById(R.id.imgPhoto);
            imgRemove = itemView.findViewById(R.id.imgRemove);

            imgRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the list index (adapter position minus one). isPrivatePhoto is read at
                    // click time, so changing it later affects later taps.
                    if(isPrivatePhoto){
                        mediaRemoveListener.onPhotoRemove(getAdapterPosition()-1,true);
                    }else {
                        mediaRemoveListener.onPhotoRemove(getAdapterPosition()-1,false);
                    }
                }
            });

        }
    }

    public class VideoHolder extends RecyclerView.ViewHolder {
        private YouTubeThumbnailView thumb;
        private ImageView imgRemove;
        public VideoHolder(View itemView) {
            super(itemView);

            thumb = itemView.findViewById(R.id.yt_thumbnail);
            imgRemove = itemView.findViewById(R.id.imgRemove);

            imgRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Video removal carries no private flag, only the list index.
                    mediaRemoveListener.onVideoRemove(getAdapterPosition()-1);
                }
            });

        }
    }


    public class PhotoUploadHolder extends RecyclerView.ViewHolder {
        public PhotoUploadHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // true marks a photo upload. The position sent is the raw adapter position,
                    // not a list index, with isPrivatePhoto read at click time.
                    listener.onUploadClick(true,getAdapterPosition(),isPrivatePhoto);
                }
            });

        }
    }

    public class VideoUploadHolder extends RecyclerView.ViewHolder {
        public VideoUploadHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // false marks a video upload. isPrivatePhoto is still sent as the third
                    // argument.
                    listener.onUploadClick(false,getAdapterPosition(),isPrivatePhoto);
                }
            });
        }
    }

    /**
     * pos in both callbacks is a list index, the same kind of index removePhoto and removeVideo
     * take.
     */
    public interface OnMediaRemoveListener{
        public void onPhotoRemove(int pos,boolean isPrivate);

        public void onVideoRemove(int pos);
    }
}
