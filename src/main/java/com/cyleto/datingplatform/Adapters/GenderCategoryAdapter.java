/*
 * Single-choice list of category labels with two looks, chosen by isWhite. The white look uses
 * row_gendet with white or outlined colours; the other look uses adpt_here_to, shows the selected
 * row on nav_background, and draws unselected rows with a gray border and gray text. A tap moves
 * the selection and notifies only the old and new rows. No listener is called, so callers read the
 * choice through getSelectedGenderCategory.
 */
package com.cyleto.datingplatform.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyleto.datingplatform.Pojos.GenderCategoryPojoItem;
import com.cyleto.datingplatform.R;

import java.util.List;

public class GenderCategoryAdapter extends RecyclerView.Adapter<GenderCategoryAdapter.Holder> {
    private Context mContext;
    private List<GenderCategoryPojoItem> list;
    private OnLabelSelectListener listener;
    /**
     * Read in both onCreateViewHolder and onBindViewHolder, so set it before the list first lays
     * out. Holders that already exist keep the layout they were inflated with, while binding
     * switches style immediately.
     */
    public boolean isWhite = true;

    public GenderCategoryAdapter(Context mContext, List<GenderCategoryPojoItem> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every holder gets the layout for the current value of isWhite.
        if (isWhite)
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gendet, parent, false));
        else
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adpt_here_to, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GenderCategoryPojoItem item = list.get(position);
        // The label text is set the same way for both styles; only the colours differ below.
        holder.txtLabel.setText(item.getName());

        if (isWhite) {
            if (item.isSelected()) {
                holder.txtLabel.setBackgroundColor(Color.WHITE);
                holder.txtLabel.setTextColor(Color.BLACK);
            } else {
                holder.txtLabel.setBackground(mContext.getDrawable(R.drawable.drawable_gender_unselect));
                holder.txtLabel.setTextColor(Color.WHITE);
            }
        }
        else {
            if (item.isSelected()) {
                holder.txtLabel.setBackgroundResource(R.drawable.nav_background);
                holder.txtLabel.setTextColor(Color.WHITE);
            } else {
                holder.txtLabel.setBackgroundResource(R.drawable.border_gray);
                holder.txtLabel.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        private TextView txtLabel;

        public Holder(View itemView) {
            super(itemView);
            txtLabel = itemView.findViewById(R.id.txtLabel);
            txtLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    // Deselects the first selected item and redraws its row. If the tapped row was
                    // already selected, i equals pos, so that row is cleared, selected again and
                    // notified twice.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelected()) {
                            list.get(i).setSelected(false);
                            notifyItemChanged(i);
                            break;
                        }
                    }
                    list.get(pos).setSelected(true);
                    notifyItemChanged(pos);
                }
            });
        }
    }

    public interface OnLabelSelectListener {
        public void onLabelSelect(int position, String id);
    }

    /**
     * Returns the first selected item, or null if the user has not tapped any label and no item
     * came in preselected.
     */
    public GenderCategoryPojoItem getSelectedGenderCategory() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                return list.get(i);
            }
        }
        return null;
    }
}
