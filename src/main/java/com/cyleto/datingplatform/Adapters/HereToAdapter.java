/*
 * Shows GenderModelItem labels as a single-choice list. Each row is styled by its item's selected
 * flag, and tapping a row moves the selection to it. The adapter and its Holder share the caller's
 * list. A click clears the first selected item, marks the tapped one and rebinds every row, so the
 * list keeps at most one selection if it began with at most one. getSelectedItem reads that flag
 * back for the caller.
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

public class HereToAdapter extends RecyclerView.Adapter<HereToAdapter.Holder> {

    private Context mContext;
    /**
     * Kept by reference, so clicks change the flags in the caller's own list, and getSelectedItem
     * sees the same state.
     */
    private List<GenderModelItem> list;

    public HereToAdapter(Context mContext, List<GenderModelItem> list) {
        this.list = list;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot false lets the row take the parent's layout params while RecyclerView does
        // the attaching itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adpt_here_to, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        GenderModelItem item = list.get(position);
        holder.txtLabel.setText(item.getGender());
        // Both branches set background and text colour, because a recycled holder keeps whatever
        // style its previous row had.
        if (item.isSelected()) {
            holder.txtLabel.setBackgroundResource(R.drawable.nav_background);
            holder.txtLabel.setTextColor(Color.WHITE);
        } else {
            holder.txtLabel.setBackgroundResource(R.drawable.border_gray);
            holder.txtLabel.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Walks the list in order and stops at the first selected item. No selection, or an empty
     * list, gives null.
     */
    public GenderModelItem getSelectedItem() {
        GenderModelItem item = null;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                item = list.get(i);
                break;
            }
        }
        return item;
    }

    /**
     * Inner class so the click listener can reach the adapter's list and notifyDataSetChanged.
     */
    public class Holder extends RecyclerView.ViewHolder {
        private TextView txtLabel;

        public Holder(@NonNull View itemView) {
            super(itemView);
            txtLabel = itemView.findViewById(R.id.txtLabel);
            txtLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is read at tap time rather than at bind time, since a recycled
                    // holder may now show a different row.
                    int position = getAdapterPosition();
                    // Only the first selected entry is cleared before break. That is enough
                    // because clicks keep at most one selected.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelected()) {
                            list.get(i).setSelected(false);
                            break;
                        }
                    }
                    list.get(position).setSelected(true);
                    // A full refresh is used because the old selection's position isn't kept and
                    // both the old and new rows need restyling.
                    notifyDataSetChanged();
                }
            });
        }
    }


}
