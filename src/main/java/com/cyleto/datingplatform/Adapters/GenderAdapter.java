/*
 * Single-choice list of gender labels. A selected row is drawn white with black text; an
 * unselected row gets an outlined drawable and white text. A tap clears the first selected item,
 * selects the tapped one, reports the position, id and isHereTo flag to the listener, and then
 * redraws every row. The selection lives on the caller's list items, and getSelectedGender reads
 * it back later.
 */
package com.cyleto.datingplatform.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyleto.datingplatform.Pojos.GenderModelItem;
import com.cyleto.datingplatform.R;

import java.util.List;

public class GenderAdapter extends RecyclerView.Adapter<GenderAdapter.Holder> {
    private Context mContext;
    private List<GenderModelItem> list;
    private OnLabelSelectListener listener;
    /**
     * Public flag copied into every onLabelSelect call, so a listener shared by two instances can
     * tell which one was tapped.
     */
    public boolean isHereTo = false;

    public GenderAdapter(Context mContext, List<GenderModelItem> list, OnLabelSelectListener listener) {
        this.mContext = mContext;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gendet, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GenderModelItem item = list.get(position);
        if (item.isSelected()) {
            holder.txtLabel.setText(item.getGender());
            holder.txtLabel.setBackgroundColor(Color.WHITE);
            holder.txtLabel.setTextColor(Color.BLACK);
        } else {
            holder.txtLabel.setText(item.getGender());
            // Context.getDrawable requires API level 21 or higher.
            holder.txtLabel.setBackground(mContext.getDrawable(R.drawable.drawable_gender_unselect));
            holder.txtLabel.setTextColor(Color.WHITE);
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
                    // Clears only the first selected item it finds, which relies on at most one
                    // item being selected; if none is selected, nothing is cleared. Tapping the
                    // row that is already selected clears it, selects it again and still calls the
                    // listener.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelected()) {
                            list.get(i).setSelected(false);
                            break;
                        }
                    }
                    list.get(pos).setSelected(true);
                    listener.onLabelSelect(pos, list.get(pos).getId(), isHereTo);
                    // A full refresh rebinds every row. GenderCategoryAdapter instead notifies
                    // only the two rows that changed.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public interface OnLabelSelectListener {
        public void onLabelSelect(int position, String id, boolean isHereTo);
    }

    /**
     * Linear scan that returns the first selected item, or null when nothing is selected.
     */
    public GenderModelItem getSelectedGender() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                return list.get(i);
            }
        }
        return null;
    }
}
