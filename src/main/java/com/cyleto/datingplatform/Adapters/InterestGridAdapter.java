/*
 * Multi-select grid of interest images. Each cell's border is pink when its InterestPojoItem is
 * selected and gray otherwise, and tapping a cell flips that flag. Clicks change the shared list
 * in place and refresh only that cell. getSelectedInterest later collects the selected items, in
 * list order, for the caller.
 */
package com.cyleto.datingplatform.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.cyleto.datingplatform.Pojos.InterestPojoItem;
import com.cyleto.datingplatform.R;

import java.util.ArrayList;
import java.util.List;

public class InterestGridAdapter extends RecyclerView.Adapter<InterestGridAdapter.Holder> {

    private Context mContext;
    /**
     * Selection lives in the items themselves, so this adapter and the caller's list see the same
     * flags.
     */
    private List<InterestPojoItem> list;

    public InterestGridAdapter(Context context, List<InterestPojoItem> list) {
        this.mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.adpt_interest_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        InterestPojoItem item = list.get(position);
        // Both branches set a background so a recycled cell drops the previous cell's border.
        if (item.isSelected()) {
            holder.relativeInterest.setBackground(ContextCompat.getDrawable(mContext, R.drawable.border_pink));
        } else {
            holder.relativeInterest.setBackground(ContextCompat.getDrawable(mContext, R.drawable.border_gray));
        }

        // Only the image is bound; the cell shows no text.
        Glide.with(mContext).load(item.getImage()).into(holder.imgInterest);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Builds a new list on each call in the original order, empty when nothing is selected. For
     * example, items 0 and 3 selected give a two-element list of those items.
     */
    public List<InterestPojoItem> getSelectedInterest() {
        List<InterestPojoItem> selectedList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                selectedList.add(list.get(i));
            }
        }
        return selectedList;
    }

    public class Holder extends RecyclerView.ViewHolder {

        private RelativeLayout relativeInterest;
        private ImageView imgInterest;

        public Holder(@NonNull View itemView) {
            super(itemView);
            relativeInterest = itemView.findViewById(R.id.relativeInterest);
            imgInterest = itemView.findViewById(R.id.imgInterest);
            // The listener sits on the RelativeLayout, so a tap anywhere on that area toggles the
            // cell.
            relativeInterest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    InterestPojoItem item = list.get(position);
                    // Flips the flag either way, with no cap on how many cells can be selected.
                    if (item.isSelected()) {
                        item.setSelected(false);
                    } else {
                        item.setSelected(true);
                    }
                    // Only this cell changes, so refreshing the single item is enough.
                    notifyItemChanged(position);
                }
            });
        }
    }
}
