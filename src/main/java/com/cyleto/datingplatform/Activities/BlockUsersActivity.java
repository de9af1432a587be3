/*
 * Shows the signed-in user's blocked users in a three-column grid, loads them page by page from
 * the mypage endpoint, and lets the user unblock any of them. onCreate builds the grid and its
 * adapter over the shared list, then requests the first page. Later pages are requested from the
 * scroll listener through loadMoreItems. Both page loads append to the same list and advance
 * PAGE_NO only after a page that returns items, so PAGE_NO names the next page to ask for.
 * isLastPage stops scroll-triggered requests once a page comes back empty or a paging request
 * fails. An unblock removes one row from that same list.
 */
package com.cyleto.datingplatform.Activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyleto.datingplatform.Adapters.BlockUserAdapter;
import com.cyleto.datingplatform.ApiConfig.ApiUrl;
import com.cyleto.datingplatform.AsyncTaskUtil.ParseJSON;
import com.cyleto.datingplatform.Pojos.CommonPojo;
import com.cyleto.datingplatform.Pojos.VisitorPojo;
import com.cyleto.datingplatform.Pojos.VisitorPojoItem;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.Utils.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's OnUnblockListener, so unblock taps arrive in onUnblock with the row
 * position.
 */
public class BlockUsersActivity extends AppCompatActivity implements BlockUserAdapter.OnUnblockListener {

    private ImageView imgBack, imgNoDataFound;
    private RecyclerView rvBlockUser;

    /**
     * Scratch values refreshed on each downward scroll and read only inside the scroll listener.
     */
    private int visibleItemCount, totalItemCount, firstVisibleItemPosition, pastVisibleItems;

    private GridLayoutManager gridLayoutManager;

    private Context mContext;
    /**
     * Passed to the adapter in onCreate; each change made here is followed by an adapter notify
     * call.
     */
    private List<VisitorPojoItem> list;
    private BlockUserAdapter adapter;
    /**
     * Next page to request; starts at 1 and grows by one after each page that returns items.
     */
    private int PAGE_NO = 1;
    /**
     * Minimum number of loaded items before scrolling may trigger another page; with fewer items
     * loaded, no further page is requested.
     */
    private int TOTAL_LIMIT = 15;
    /**
     * Set just before loadMoreItems and cleared in its reply, so repeated onScrolled calls during
     * one request do not start another.
     */
    private boolean isLoading = false;
    /**
     * Set when a page reply is empty or a paging request fails; from then on scrolling triggers no
     * request.
     */
    private boolean isLastPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_block_users);

        mContext = this;

        imgNoDataFound = findViewById(R.id.imgNoDataFound);
        imgBack = findViewById(R.id.imgBack);
        rvBlockUser = findViewById(R.id.rvBlockUser);

        // Three columns; findScreenWidth gives the adapter a third of the screen width to match.
        gridLayoutManager = new GridLayoutManager(mContext, 3);
        rvBlockUser.setLayoutManager(gridLayoutManager);
        list = new ArrayList<>();
        adapter = new BlockUserAdapter(mContext, list, findScreenWidth(), this);
        rvBlockUser.setAdapter(adapter);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //------------------------------------------------------------------------------------------
        // Recycler view on scroll
        //------------------------------------------------------------------------------------------

        rvBlockUser.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls (positive dy) can trigger paging.
                if (dy > 0) {
                    visibleItemCount = gridLayoutManager.getChildCount();
                    totalItemCount = gridLayoutManager.getItemCount();
                    firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                    pastVisibleItems = gridLayoutManager.findFirstVisibleItemPosition();
                    if (!isLoading && !isLastPage) {
                        // Example: 15 items loaded, 6 on screen, first visible at position 9, so 6
                        // + 9 = 15 >= 15, and 15 >= TOTAL_LIMIT, so the next page is requested.
                        // The position check skips the case where nothing is laid out and the
                        // position is -1.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= TOTAL_LIMIT) {
                            // The flag is set before the call, so scroll events that arrive before
                            // the reply are held off.
                            isLoading = true;
                            loadMoreItems();
                        }
                    }
                }
            }
        });

        // Requests the first page; its reply decides whether the grid or the no-data image is
        // shown.
        serviceCallForGelBlockUser();
    }

    //----------------------------------------------------------------------------------------------
    // For loadmore calling
    //----------------------------------------------------------------------------------------------

    private void loadMoreItems() {
        // Parallel lists: each key pairs with the value at the same index, so every add to one
        // must be matched in the other.
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add("user_id");
        value.add(PrefsUtil.with(mContext).readString(PrefsUtil.userId));

        key.add("type");
        value.add("blocked");

        key.add("pageno");
        // This is the same request as the first load, with PAGE_NO now above 1.
        value.add(String.valueOf(PAGE_NO));

        new ParseJSON(mContext, ApiUrl.URL_MYPAGE, key, value, VisitorPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object response) {
                // Cleared before status is checked, so a failed reply still releases the flag.
                isLoading = false;

                if (status) {
                    VisitorPojo visitorPojo = (VisitorPojo) response;
                    if (visitorPojo.getVisitorPojoItem().size() > 0) {
                        list.addAll(visitorPojo.getVisitorPojoItem());
                        adapter.notifyDataSetChanged();
                        isLastPage = false;
                        // Advanced only on a non-empty page, so the next request asks for the page
                        // after this one.
                        PAGE_NO = PAGE_NO + 1;
                    } else {
                        isLastPage = true;
                    }
                } else {
                    // A failed request also ends paging for this screen, and the server's message
                    // is shown.
                    isLastPage = true;
                    Toast.makeText(mContext, response.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //----------------------------------------------------------------------------------------------
    // Service call for get block user list
    //----------------------------------------------------------------------------------------------

    private void serviceCallForGelBlockUser() {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add("user_id");
        value.add(PrefsUtil.with(mContext).readString(PrefsUtil.userId));

        key.add("type");
        value.add("blocked");

        key.add("pageno");
        // PAGE_NO is 1 on this first call.
        value.add(String.valueOf(PAGE_NO));

        new ParseJSON(mContext, ApiUrl.URL_MYPAGE, key, value, VisitorPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object response) {
                if (status) {
                    VisitorPojo visitorPojo = (VisitorPojo) response;
                    if (visitorPojo.getVisitorPojoItem().size() > 0) {
                        // A non-empty first page swaps the no-data image for the grid.
                        imgNoDataFound.setVisibility(View.GONE);
                        rvBlockUser.setVisibility(View.VISIBLE);
                        list.addAll(visitorPojo.getVisitorPojoItem());
                        adapter.notifyDataSetChanged();
                        isLastPage = false;
                        PAGE_NO = PAGE_NO + 1;
                    } else {
                        isLastPage = true;
                    }
                } else {
                    // On failure the grid is hidden and the no-data image is shown along with the
                    // server's message.
                    rvBlockUser.setVisibility(View.GONE);
                    imgNoDataFound.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, response.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //----------------------------------------------------------------------------------------------
    // For Unblock button click
    //----------------------------------------------------------------------------------------------

    @Override
    public void onUnblock(int position) {
        // Delegates straight to the request; the row is removed only once the server confirms.
        serviceCallForUnblock(position);
    }

    /**
     * position is the row tapped. The reply removes that entry wherever it is by then, as an
     * earlier unblock's reply may have moved it.
     */
    private void serviceCallForUnblock(final int position) {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        // The item is read now, before the request, so the reply finds it by identity rather than
        // by a position that may have shifted.
        final VisitorPojoItem item = list.get(position);

        key.add("user_id");
        value.add(item.getUserId());
        key.add("blockedBy");
        value.add(PrefsUtil.with(mContext).readString(PrefsUtil.userId));
        new ParseJSON(mContext, ApiUrl.URL_UNBLOCK_USER, key, value, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object response) {
                if (status) {
                    CommonPojo commonPojo = (CommonPojo) response;
                    // Removes the entry at its current index and notifies only that row, keeping
                    // list and adapter in step without a full rebind. An entry already removed by
                    // an earlier reply is not there any more.
                    int index = list.indexOf(item);
                    if (index >= 0) {
                        list.remove(index);
                        adapter.notifyItemRemoved(index);
                    }
                    // Checked after every successful reply, so the unblock that empties the list
                    // switches to the no-data image.
                    if (list.size() <= 0) {
                        rvBlockUser.setVisibility(View.GONE);
                        imgNoDataFound.setVisibility(View.VISIBLE);
                    }
                    Toast.makeText(mContext, commonPojo.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, response.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //----------------------------------------------------------------------------------------------
    // Width of one grid column (a third of the screen width) for the adapter images
    //----------------------------------------------------------------------------------------------

    private int findScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int deviceHeight = displayMetrics.heightPixels;
        // Example: a 1080-pixel-wide screen gives 360 per column.
        return displayMetrics.widthPixels / 3;
    }
}
