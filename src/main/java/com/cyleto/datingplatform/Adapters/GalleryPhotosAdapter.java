/*
 * Shows a five-cell photo grid. For the owner, the last cell is an upload tile and the other cells
 * open a full-width photo dialog; in visitor mode every cell is an ordinary photo cell.
 * getItemViewType picks the layout that onCreateViewHolder inflates, and the holder's click
 * handler repeats the same last-position test to choose between the upload callback and the
 * dialog. The constructor used sets the mode: the listener constructor leaves isFromVisitor false,
 * and the boolean constructor sets the flag but leaves the listener unset.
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

import com.cyleto.datingplatform.Interfaces.OnDocumentUploadListener;
import com.cyleto.datingplatform.R;

public class GalleryPhotosAdapter extends RecyclerView.Adapter<GalleryPhotosAdapter.Holder> {
    private OnDocumentUploadListener listener;
    private Context mContext;
    private int screenWidth;
    /**
     * When true, there is no upload cell and clicks never reach the listener.
     */
    private boolean isFromVisitor = false;

    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder; the two
     * values must stay distinct.
     */
    private int VIEW_NORMAL = 0;
    private int VIEW_UPLOAD = 1;

    public GalleryPhotosAdapter(Context mContext, int screenWidth, OnDocumentUploadListener listener) {
        this.mContext = mContext;
        this.screenWidth = screenWidth;
        this.listener = listener;
    }

    public GalleryPhotosAdapter(Context mContext, int screenWidth, boolean isFromVisitor) {
        this.mContext = mContext;
        this.screenWidth = screenWidth;
        this.isFromVisitor = isFromVisitor;
    }

    @Override
    public int getItemViewType(int position) {
        // With five items in owner mode, positions 0 to 3 give VIEW_NORMAL and position 4 gives
        // VIEW_UPLOAD; in visitor mode all five give VIEW_NORMAL.
        if (isFromVisitor)
            return VIEW_NORMAL;
        else if (position == getItemCount() - 1)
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
    }

    /**
     * Opens a cancelable dialog with no title that stretches to the window width and wraps its
     * content in height.
     */
    private void openPhotoDialog(int position){
        Dialog dialog = new Dialog(mContext);
        // Android requires requestWindowFeature to be called before setContentView, otherwise it
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_view_photo);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The window's current attributes are copied first so every other setting is kept; only
        // width and height are overridden.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        ImageView imgPhoto = dialog.findViewById(R.id.imgPhoto);
        dialog.show();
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
                    // Owner mode: the last position is the upload tile, so it calls onUploadClick
                    // with true as the first argument; any other position opens the dialog.
                    // Visitor mode always opens the dialog.
                    if (!isFromVisitor) {
                        if (getAdapterPosition() == getItemCount() - 1) {
                            listener.onUploadClick(true, getAdapterPosition(), false);
                        } else {
                            openPhotoDialog(getAdapterPosition());
                        }
                    } else {
                        openPhotoDialog(getAdapterPosition());
                    }
                }
            });
        }
    }
}
