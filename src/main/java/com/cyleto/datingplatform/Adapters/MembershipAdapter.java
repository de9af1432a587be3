/*
 * Shows membership plans as cards in a RecyclerView, one per list item. getItemViewType picks one
 * of two layouts from each plan's user status, and onBindViewHolder fills in the name, price,
 * limits and feature icons. The adapter holds the list and the listener by reference and only
 * reads the items. Tapping the status label calls back to the host. A plan whose status is "" or
 * "n" opens the coupon dialog when its price is not "0" and the default-plan handler when it is.
 * Any other status does nothing.
 */
package com.cyleto.datingplatform.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyleto.datingplatform.Pojos.MembershipPlanPojoItem;
import com.cyleto.datingplatform.R;

import java.util.List;

public class MembershipAdapter extends RecyclerView.Adapter<MembershipAdapter.Holder> {

    private Context mContext;
    private List<MembershipPlanPojoItem> list;
    /**
     * The two view-type ids flow from getItemViewType into onCreateViewHolder as its int argument,
     * so they must stay distinct.
     */
    private int VIEW_TYPE_ORANGE = 0;
    private int VIEW_TYPE_PINK = 1;
    private OnCouponListener listener;

    public MembershipAdapter(Context mContext, List<MembershipPlanPojoItem> list, OnCouponListener listener) {
        this.mContext = mContext;
        this.list = list;
        this.listener = listener;
    }

    /**
     * Both callbacks get the adapter position of the tapped card, and the host looks the plan up
     * in its own copy of the list.
     */
    public interface OnCouponListener {
        void onOpenCouponDialog(int pos);
        void onDefaultPlanClick(int pos);
    }

    @Override
    public int getItemViewType(int position) {
        // Only status "y" gives the pink type. The empty-string test adds nothing beyond the "y"
        // test, so "", "n" and any other value give orange. A null status throws here.
        if (!list.get(position).getUserplanstatus().equals("") && list.get(position).getUserplanstatus().equals("y"))
            return VIEW_TYPE_PINK;
        return VIEW_TYPE_ORANGE;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int i) {
        Holder holder;
        // Orange inflates adpt_membership_orange, and every other type, which here means pink,
        // inflates adpt_membership.
        if (i == VIEW_TYPE_ORANGE) {
            holder = new Holder(LayoutInflater.from(mContext).inflate(R.layout.adpt_membership_orange, parent, false));
        } else {
            holder = new Holder(LayoutInflater.from(mContext).inflate(R.layout.adpt_membership, parent, false));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int i) {

        MembershipPlanPojoItem pojoItem = list.get(i);
        holder.txtPlanName.setText(pojoItem.getPlanName());
        holder.txtPrice.setText(pojoItem.getPlanPrice());
        // The limit values are joined as text, so a blockUser of "10" shows "10 Blocked Users".
        holder.txtBlockUser.setText(pojoItem.getBlockUser() + " Blocked Users");
        holder.txtFavorite.setText(pojoItem.getFavoriteProfile() + " Favorite Profile");
        holder.days.setText(" for " + pojoItem.getDuration() + " days");

        // Only an exact "n" shows "Upgrade". Both "" and "y" show "Activated", although the click
        // handler still acts on "".
        holder.txtActive.setText(pojoItem.getUserplanstatus().equals("n") ? "Upgrade" : "Activated");

        // Each feature flag is compared to "y" ignoring case: "y" or "Y" gives a green tick with
        // 15 px padding, and anything else gives a red cross with 20 px padding. Each branch sets
        // both the icon and the padding, so a recycled holder never keeps the previous row's icon.
        if (pojoItem.getMessageWinks().equalsIgnoreCase("y")) {
            holder.txtMsgAndWinks.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_right_green, 0, 0, 0);
            holder.txtMsgAndWinks.setCompoundDrawablePadding(15);
        } else {
            holder.txtMsgAndWinks.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_close_red, 0, 0, 0);
            holder.txtMsgAndWinks.setCompoundDrawablePadding(20);
        }

        if (pojoItem.getAllPhoto().equalsIgnoreCase("y")) {
            holder.txtPhotos.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_right_green, 0, 0, 0);
            holder.txtPhotos.setCompoundDrawablePadding(15);
        } else {
            holder.txtPhotos.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_close_red, 0, 0, 0);
            holder.txtPhotos.setCompoundDrawablePadding(20);
        }

        if (pojoItem.getAllLiked().equalsIgnoreCase("y")) {
            holder.txtLikedProfile.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_right_green, 0, 0, 0);
            holder.txtLikedProfile.setCompoundDrawablePadding(15);
        } else {
            holder.txtLikedProfile.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_close_red, 0, 0, 0);
            holder.txtLikedProfile.setCompoundDrawablePadding(20);
        }

        if (pojoItem.getAllVisited().equalsIgnoreCase("y")) {
            holder.txtAllVisitor.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_right_green, 0, 0, 0);
            holder.txtAllVisitor.setCompoundDrawablePadding(15);
        } else {
            holder.txtAllVisitor.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_close_red, 0, 0, 0);
            holder.txtAllVisitor.setCompoundDrawablePadding(20);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The holder is an inner class, so its click listener can reach the adapter's list and
     * listener.
     */
    public class Holder extends RecyclerView.ViewHolder {

        private TextView txtPlanName, txtPrice, txtBlockUser, txtFavorite, txtMsgAndWinks,
                txtPhotos, txtLikedProfile, txtAllVisitor, txtActive, days;

        public Holder(View view) {
            super(view);
            txtPlanName = view.findViewById(R.id.txtPlanName);
            txtPrice = view.findViewById(R.id.txtPrice);
            txtBlockUser = view.findViewById(R.id.txtBlockUser);
            txtFavorite = view.findViewById(R.id.txtFavorite);
            txtMsgAndWinks = view.findViewById(R.id.txtMsgAndWinks);
            txtPhotos = view.findViewById(R.id.txtPhotos);
            txtLikedProfile = view.findViewById(R.id.txtLikedProfile);
            txtAllVisitor = view.findViewById(R.id.txtAllVisitor);
            txtActive = view.findViewById(R.id.txtActive);
            days = view.findViewById(R.id.days);

            // The listener is set once per holder and reads getAdapterPosition at click time, so
            // it follows the row the holder is currently showing.
            txtActive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Price is compared as a string, so only an exact "0" goes to
                    // onDefaultPlanClick, while "0.00" would open the coupon dialog.
                    if (list.get(getAdapterPosition()).getUserplanstatus().equals("") || list.get(getAdapterPosition()).getUserplanstatus().equals("n")) {
                        if (!list.get(getAdapterPosition()).getPlanPrice().equals("0"))
                            listener.onOpenCouponDialog(getAdapterPosition());
                        else
                            listener.onDefaultPlanClick(getAdapterPosition());
                    }
                }
            });
        }
    }

}
