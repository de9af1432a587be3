/*
 * Shows gift images that Glide loads from each item's getUserimg. Tapping an image selects it and
 * gives it a pink border, and the previously selected image returns to a gray border. Only the two
 * affected rows are notified. The selection is stored on the caller's list items and read back
 * through getSelectedGift.
 */
package com.cyleto.datingplatform.Adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyleto.datingplatform.Pojos.GiftPojoItem;
import com.cyleto.datingplatform.R;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.Holder> {
    private Context mContext;
    private List<GiftPojoItem> list;
    private int imgHeight = 50;

    public GiftAdapter(Context mContext, List<GiftPojoItem> list, int imgHeight) {
        this.mContext = mContext;
        this.list = list;
        this.imgHeight = imgHeight;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.adpt_gift, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GiftPojoItem item = list.get(position);
        // The border is set as the view's background, so it stays behind the image Glide loads
        // into the same ImageView and shows immediately.
        if (item.isSelected()) {
            holder.imgGift.setBackground(ContextCompat.getDrawable(mContext, R.drawable.border_pink));
        } else {
            holder.imgGift.setBackground(ContextCompat.getDrawable(mContext, R.drawable.border_gray));
        }

        // The no_image placeholder shows while loading, and img_no_image_found replaces it if the
        // load fails.
        Glide.with(mContext).load(item.getUserimg()).
                apply(new RequestOptions().placeholder(R.drawable.no_image).error(R.drawable.img_no_image_found)).into(holder.imgGift);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        private ImageView imgGift;

        public Holder(View itemView) {
            super(itemView);
            imgGift = itemView.findViewById(R.id.imgGift);
            imgGift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears only the first selected item, which assumes single selection. With
                    // none selected, the loop just ends without clearing anything.
                    for (int i = 0; i < list.size(); i++) {
                        GiftPojoItem item = list.get(i);
                        if (item.isSelected()) {
                            item.setSelected(false);
                            notifyItemChanged(i);
                            break;
                        }
                    }

                    // If the tapped gift was already selected, it was cleared above and is
                    // selected again here, so it stays selected.
                    list.get(getAdapterPosition()).setSelected(true);
                    notifyItemChanged(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Linear scan that returns the selected gift, or null when none has been tapped or
     * preselected.
     */
    public GiftPojoItem getSelectedGift() {
        for (int i = 0; i < list.size(); i++) {
            GiftPojoItem item = list.get(i);
            if (item.isSelected()) {
                return item;
            }
        }
        return null;
    }
}
