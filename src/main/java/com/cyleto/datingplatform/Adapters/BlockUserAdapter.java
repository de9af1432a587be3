/*
 * Binds blocked users to grid cells showing a profile picture and "name, age", with an unblock
 * action. The caller supplies the list, a cell height and an OnUnblockListener. Each Holder
 * reports the tapped row's adapter position to that listener. The adapter itself never changes the
 * list, so removing the item and notifying the adapter is left to the caller.
 */
package com.cyleto.datingplatform.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyleto.datingplatform.Pojos.VisitorPojoItem;
import com.cyleto.datingplatform.R;

import java.util.List;

/*This the adapters for the block user*/
public class BlockUserAdapter extends RecyclerView.Adapter<BlockUserAdapter.Holder>
{
    private Context mContext;
    private List<VisitorPojoItem> list;
    /**
     * Pixel height applied to both the picture and the bottom view of every cell; the constructor
     * always replaces this default of 50.
     */
    private int imgHeight = 50;
    private OnUnblockListener listener;

    public BlockUserAdapter(Context mContext, List<VisitorPojoItem> list, int imgHeight,OnUnblockListener listener)
    {
        this.mContext = mContext;
        this.list = list;
        this.imgHeight = imgHeight;
        this.listener = listener;
    }

    @Override
    public BlockUserAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.adpt_block_user,parent,false));
    }

    @Override
    public void onBindViewHolder(BlockUserAdapter.Holder holder, int i) {
        VisitorPojoItem item = list.get(i);
        holder.imgGrid.getLayoutParams().height = imgHeight;
        holder.bottomView.getLayoutParams().height = imgHeight;
        // Glide shows no_image while loading and img_no_image_found if the picture fails to load.
        Glide.with(mContext)
                .asBitmap()
                .load(item.getUserProfilePictureUrl())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.no_image)
                        .error(R.drawable.img_no_image_found))
                .into(holder.imgGrid);

        holder.txtUsername.setText(item.getFirstName()+", "+item.getAge());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Implemented by the owner of the list; position is the adapter position of the cell whose
     * unblock text was tapped.
     */
    public interface OnUnblockListener {
        void onUnblock(int position);
    }

    public class Holder extends RecyclerView.ViewHolder
    {
        private ImageView imgGrid;
        private View bottomView;
        private TextView txtUnblock;
        private TextView txtUsername;
        public Holder(View itemView)
        {
            super(itemView);
            imgGrid = itemView.findViewById(R.id.imgGrid);
            bottomView = itemView.findViewById(R.id.bottomView);
            txtUnblock = itemView.findViewById(R.id.txtUnblock);
            txtUsername = itemView.findViewById(R.id.txtUsername);

            txtUnblock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it reflects inserts and removals
                    // since binding; it is RecyclerView.NO_POSITION (-1) if the cell is no longer
                    // bound to an item.
                    listener.onUnblock(getAdapterPosition());
                }
            });

        }
    }
}
