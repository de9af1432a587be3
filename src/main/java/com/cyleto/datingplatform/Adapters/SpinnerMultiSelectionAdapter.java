/*
 * Shows a checkbox row for each MultiOptionPojo and keeps each pojo's selected flag in step with
 * its checkbox. getSelectedOption then joins the texts of the selected options into one
 * comma-separated string. The adapter works on the list object handed to the constructor, so
 * selection state lives in those pojos. Binding copies the flag onto the checkbox, and the
 * checkbox listener writes changes back to the pojo at the holder's current adapter position.
 */
package com.cyleto.datingplatform.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cyleto.datingplatform.Pojos.MultiOptionPojo;
import com.cyleto.datingplatform.R;

import java.util.List;

public class SpinnerMultiSelectionAdapter extends RecyclerView.Adapter<SpinnerMultiSelectionAdapter.Holder> {


    private Context mContext;
    private List<MultiOptionPojo> list;

    public SpinnerMultiSelectionAdapter(Context mContext, List<MultiOptionPojo> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.adpt_spinner_multi_selection,parent,false));

    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {


        MultiOptionPojo optionPojo = list.get(position);

        holder.txtOption.setText(optionPojo.getOption());

        // Both branches set the checkbox because holders are recycled. Without the false branch,
        // an unselected row would keep whatever checked state the holder had from a previous row.
        if(optionPojo.isSelected()){

            holder.chkOption.setChecked(true);

        }else{

            holder.chkOption.setChecked(false);

        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Example: with options A (selected), B and C (selected), the loop builds "A, C, " and the
     * trailing separator is cut off to give "A, C".
     */
    public String getSelectedOption(){

        StringBuilder builder  = new StringBuilder();

        for(int i=0;i<list.size();i++){


            if(list.get(i).isSelected()){

                builder.append(list.get(i).getOption());
                builder.append(", ");


            }


        }

        String option = builder.toString();

        // Drop the trailing ", " separator
        if(!option.equals("")){

            return option.substring(0,option.length()-2);
        }


        // This is reached only when no option is selected, because the builder then stays empty.
        return "";
    }


    public class Holder extends RecyclerView.ViewHolder {

        private TextView txtOption;
        private CheckBox chkOption;

        public Holder(View itemView) {
            super(itemView);

            txtOption = itemView.findViewById(R.id.txtOption);
            chkOption = itemView.findViewById(R.id.chkOption);


            chkOption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {


                    // The position is read when the event fires, not when the holder is created.
                    // That way a toggle updates the pojo for the row this holder currently shows.
                    MultiOptionPojo optionPojo = list.get(Holder.this.getAdapterPosition());



                            if(isChecked){

                                optionPojo.setSelected(true);

                            }else{

                                optionPojo.setSelected(false);
                            }


                }
            });



        }
    }
}
