/*
 * Shows settings as a label with a checkbox and writes each toggle back into the shared list items
 * as status "1" or "0". Nothing is saved here. The host's list holds the current choices, and the
 * host reads them after the user toggles.
 */
package com.cyleto.datingplatform.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cyleto.datingplatform.Pojos.GeneralNotificationsItem;
import com.cyleto.datingplatform.R;

import java.util.List;

public class PrivacySettingAdapter extends RecyclerView.Adapter<PrivacySettingAdapter.Holder> {

    private List<GeneralNotificationsItem> list;

    public PrivacySettingAdapter(List<GeneralNotificationsItem> list) {
        this.list = list;
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int i) {
        // The adapter keeps no Context, so it inflates with the parent's.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adpt_privacy_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int i) {

        GeneralNotificationsItem item = list.get(i);
        holder.txtLabel.setText(item.getTitle());
        // Only an exact "0" leaves the box unchecked. Any other status, such as "1" or "", checks
        // it.
        if (item.getStatus().equals("0"))
            holder.chkChange.setChecked(false);
        else holder.chkChange.setChecked(true);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        private TextView txtLabel;
        private CheckBox chkChange;

        public Holder(View view) {
            super(view);
            txtLabel = view.findViewById(R.id.txtLabel);
            chkChange = view.findViewById(R.id.chkChange);
            // The listener is attached once per holder and looks up the row with
            // getAdapterPosition when the box changes. It updates only the in-memory item.
            chkChange.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        list.get(getAdapterPosition()).setStatus("1");
                    } else {
                        list.get(getAdapterPosition()).setStatus("0");
                    }
                }
            });
        }
    }

}
