/*
 * Shows payment history rows with transaction id, paid amount and date. It binds the item strings
 * exactly as given and sets no click handling.
 */
package com.cyleto.datingplatform.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyleto.datingplatform.Pojos.PaymentHistoryPojoItem;
import com.cyleto.datingplatform.R;

import java.util.List;

public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.Holder> {

    private Context mContext;
    private List<PaymentHistoryPojoItem> list;

    public PaymentHistoryAdapter(Context mContext, List<PaymentHistoryPojoItem> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int i) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.row_payment_history, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int i) {

        PaymentHistoryPojoItem pojoItem = list.get(i);
        // All three values are shown verbatim, with no formatting of amount or date.
        holder.txtTransactionId.setText(pojoItem.getTransactionId());
        holder.txtPaidAmount.setText(pojoItem.getAmount());
        holder.txtTransactionDate.setText(pojoItem.getTransactionDate());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The holder caches the row's views once, so binding does not repeat findViewById calls.
     */
    public class Holder extends RecyclerView.ViewHolder {

        private TextView txtTransactionId, txtTransactionDate, txtPaidAmount;
        private View divider;

        public Holder(View view) {
            super(view);
            txtTransactionId = view.findViewById(R.id.txtTransactionId);
            txtTransactionDate = view.findViewById(R.id.txtTransactionDate);
            txtPaidAmount = view.findViewById(R.id.txtPaidAmount);
            divider = view.findViewById(R.id.divider);
        }
    }

}
