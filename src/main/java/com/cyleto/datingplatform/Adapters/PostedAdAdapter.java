/*
 * Inflates row_posted_ad a fixed three times. It binds no data and sets no click handling, so each
 * row shows only what the layout itself contains.
 */
package com.cyleto.datingplatform.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyleto.datingplatform.R;

public class PostedAdAdapter extends RecyclerView.Adapter<PostedAdAdapter.Holder> {

    private Context mContext;

    public PostedAdAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int i) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.row_posted_ad, parent, false));
    }

    /**
     * Binding does nothing, so each of the three rows stays as inflated.
     */
    @Override
    public void onBindViewHolder(Holder holder, int i) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed at 3 because the adapter holds no data list.
        return 3;
    }

    public class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }

}
