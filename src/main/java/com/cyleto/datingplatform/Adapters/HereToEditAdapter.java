/*
 * Renders GenderModelItem labels as a single-choice list, styling each row by its selected flag
 * and moving the selection to a tapped row. Clicks in Holder change the shared list in place, then
 * notifyDataSetChanged rebinds every row so both the old and new selection restyle.
 * getSelectedItem scans the same list and returns the first selected item, or null when none is
 * selected or the list is empty.
 */
package com.cyleto.datingplatform.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyleto.datingplatform.Pojos.GenderModelItem;
import com.cyleto.datingplatform.R;

import java.util.List;

public class HereToEditAdapter extends RecyclerView.Adapter<HereToEditAdapter.Holder> {

    private Context mContext;
    /**
     * Held by reference, so after clicks the caller's list reflects the current choice.
     */
    private List<GenderModelItem> list;

    public HereToEditAdapter(Context mContext, List<GenderModelItem> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_here_to, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        GenderModelItem item = list.get(position);
        holder.txtLabel.setText(item.getGender());
        // Each branch sets both background and text colour so a recycled row never keeps the
        // previous row's style.
        if (item.isSelected()) {
            holder.txtLabel.setBackground(mContext.getDrawable(R.drawable.nav_background));
            holder.txtLabel.setTextColor(Color.WHITE);
        } else {
            holder.txtLabel.setBackground(mContext.getDrawable(R.drawable.border_gray));
            holder.txtLabel.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public GenderModelItem getSelectedItem() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                // Returns on the first match, so if two items were selected the earlier one wins.
                return list.get(i);
            }
        }
        return null;
    }

    public class Holder extends RecyclerView.ViewHolder {
        private TextView txtLabel;

        public Holder(@NonNull View itemView) {
            super(itemView);
            txtLabel = itemView.findViewById(R.id.txtLabel);
            txtLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, because the holder may have been rebound to another row
                    // since it was created.
                    int position = getAdapterPosition();
                    // Unselects the first selected entry and stops. The tapped row is then
                    // selected, so tapping the row that is already selected leaves it selected.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelected()) {
                            list.get(i).setSelected(false);
                            break;
                        }
                    }
                    list.get(position).setSelected(true);
                    notifyDataSetChanged();
                }
            });
        }
    }
}
