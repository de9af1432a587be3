/*
 * Lists the users who visited the signed-in user in a three-column grid, fetched page by page from
 * the "my page" endpoint with type "visitors", and lets each card block or unblock its user.
 * serviceCallForGetVisitor loads page 1 on creation and on pull-to-refresh and replaces the list;
 * the scroll listener calls loadMoreItems, which appends the next page. PAGE_NO, isLoading and
 * isLastPage are shared by these paths: PAGE_NO names the page to ask for, isLoading stops a
 * second load-more while one is pending, and isLastPage stops paging after an empty or failed
 * page. Block and unblock requests arrive from LikedYouAdapter through onBlock.
 */
package com.cyleto.datingplatform.Fragments;

import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyleto.datingplatform.Adapters.LikedYouAdapter;
import com.cyleto.datingplatform.ApiConfig.ApiUrl;
import com.cyleto.datingplatform.AsyncTaskUtil.ParseJSON;
import com.cyleto.datingplatform.Pojos.CommonPojo;
import com.cyleto.datingplatform.Pojos.VisitorPojo;
import com.cyleto.datingplatform.Pojos.VisitorPojoItem;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.Utils.ApplicationController;
import com.cyleto.datingplatform.Utils.PixcelUtil;
import com.cyleto.datingplatform.Utils.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class VisitorFrgment extends Fragment implements LikedYouAdapter.OnBlockListener {


    private List<VisitorPojoItem> list;
    private RecyclerView rvVisitor;
    private ImageView imgNoDataFound;
    private LikedYouAdapter adapter;
    /**
     * Refreshed on each downward scroll; firstVisibleItemPosition and pastVisibleItems always
     * receive the same value.
     */
    private int firstVisibleItemPosition, pastVisibleItems, visibleItemCount, totalItemCount;
    private GridLayoutManager gridLayoutManager;
    /**
     * Next page to request, starting at 1. It is bumped only after a non-empty page arrives and
     * reset to 1 on refresh and initial load.
     */
    private int PAGE_NO = 1;
    /**
     * Load-more starts only once the adapter holds at least this many items, so a first page of,
     * say, 12 visitors never triggers paging.
     */
    private int TOTAL_LIMIT = 15;
    /**
     * Set true by the scroll listener just before loadMoreItems and cleared first thing in its
     * callback.
     */
    private boolean isLoading = false;
    /**
     * Cleared by any non-empty page; set by an empty page, a failed load-more or an empty refresh,
     * but not by a failed refresh or initial load.
     */
    private boolean isLastPage = false;
    private SwipeRefreshLayout swipeLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visitor, container, false);
        init(view);
        // The first load starts from page 1, as a refresh does. A successful load replaces the
        // list.
        serviceCallForGetVisitor(false);
        return view;
    }

    private void init(View view) {
        imgNoDataFound = view.findViewById(R.id.imgNoDataFound);
        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorGray,
                R.color.colorPrimaryDark);
        rvVisitor = view.findViewById(R.id.rvVisitor);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rvVisitor.setLayoutManager(gridLayoutManager);
        list = new ArrayList<>();
        adapter = new LikedYouAdapter(getActivity(), list, PixcelUtil.findScreenWidth(getActivity()), this);
        rvVisitor.setAdapter(adapter);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // true selects the callback that also stops the refresh spinner.
                serviceCallForGetVisitor(true);

            }
        });

        rvVisitor.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = gridLayoutManager.getChildCount();
                    totalItemCount = gridLayoutManager.getItemCount();
                    firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                    pastVisibleItems = gridLayoutManager.findFirstVisibleItemPosition();

                    if (!isLoading && !isLastPage) {
                        // Fires when the last item is on screen: with 15 items, the first visible
                        // at 6 and 9 on screen, 9 + 6 = 15 >= 15.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // findFirstVisibleItemPosition returns -1 when nothing is laid out,
                            // which this check rejects.
                            if (firstVisibleItemPosition >= 0 && totalItemCount >= TOTAL_LIMIT) {
                                isLoading = true;
                                loadMoreItems();
                            }
                        }
                    }
                }
            }
        });

    }

    private void serviceCallForGetVisitor(final boolean refresh) {
        // key and values are parallel lists paired by index, so every add to one must be matched
        // by an add to the other in the same order.
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        key.add("user_id");
        values.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));
        key.add("type");
        values.add("visitors");
        // Both loads send pageno, first rewound to 1 so the list starts from the top again, also
        // when the view is created again and PAGE_NO still counts the fragment's earlier pages.
        PAGE_NO = 1;
        key.add("pageno");
        values.add(String.valueOf(PAGE_NO));
        // Coordinates are optional: with no stored location the latitude and longitude pairs are
        // simply left out.
        Location currentLocation = ((ApplicationController) getActivity().getApplication()).currentLocation;
        if (currentLocation != null) {
            key.add("latitude");
            values.add(String.valueOf(currentLocation.getLatitude()));
            key.add("longitude");
            values.add(String.valueOf(currentLocation.getLongitude()));
        }

        // Both branches replace the list the same way; the refresh one also stops the spinner and
        // passes ParseJSON an extra false argument.
        if (refresh) {
            new ParseJSON(getActivity(), ApiUrl.URL_MYPAGE, key, values, VisitorPojo.class, new ParseJSON.OnResultListner() {
                @Override
                public void onResult(boolean status, Object result) {
                    // Stopped before the status check, so the spinner also ends when the call
                    // fails.
                    swipeLayout.setRefreshing(false);
                    if (status) {
                        VisitorPojo pojo = (VisitorPojo) result;
                        // Cleared on every successful reply, before the size check, so a refresh
                        // never mixes old and new visitors.
                        list.clear();
                        if (pojo.getVisitorPojoItem().size() > 0) {
                            list.addAll(pojo.getVisitorPojoItem());
                            adapter.notifyDataSetChanged();
                            imgNoDataFound.setVisibility(View.GONE);
                            rvVisitor.setVisibility(View.VISIBLE);
                            // From 1 to 2, so the next loadMoreItems asks for page 2.
                            PAGE_NO++;
                            isLastPage = false;
                        } else {
                            isLastPage = true;
                            imgNoDataFound.setVisibility(View.VISIBLE);
                            rvVisitor.setVisibility(View.GONE);
                        }
                    } else {
                        // On failure the current list is kept; getActivity is checked because the
                        // fragment may be detached by the time the reply arrives.
                        imgNoDataFound.setVisibility(View.VISIBLE);
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), result.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }, false);
        } else {
            // Same handling as the refresh branch, without touching the spinner.
            new ParseJSON(getActivity(), ApiUrl.URL_MYPAGE, key, values, VisitorPojo.class, new ParseJSON.OnResultListner() {
                @Override
                public void onResult(boolean status, Object result) {
                    if (status) {
                        VisitorPojo pojo = (VisitorPojo) result;
                        list.clear();
                        if (pojo.getVisitorPojoItem().size() > 0) {
                            imgNoDataFound.setVisibility(View.GONE);
                            rvVisitor.setVisibility(View.VISIBLE);
                            list.addAll(pojo.getVisitorPojoItem());
                            adapter.notifyDataSetChanged();
                            PAGE_NO++;
                            isLastPage = false;
                        } else {
                            imgNoDataFound.setVisibility(View.VISIBLE);
                            rvVisitor.setVisibility(View.GONE);
                            isLastPage = true;
                        }
                    } else {
                        imgNoDataFound.setVisibility(View.VISIBLE);
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), result.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends the current PAGE_NO without changing it; the page number moves on only in the
     * callback, after a non-empty reply.
     */
    private void loadMoreItems() {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        key.add("user_id");
        values.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));
        key.add("type");
        values.add("visitors");
        key.add("pageno");
        values.add(String.valueOf(PAGE_NO));
        // Example: a load-more for page 3 is pending, then a refresh resets PAGE_NO to 1 and its
        // reply raises it to 2, so this reply finds 3 != 2 and is ignored.
        final int page = PAGE_NO;
        Location currentLocation = ((ApplicationController) getActivity().getApplication()).currentLocation;
        if (currentLocation != null) {
            key.add("latitude");
            values.add(String.valueOf(currentLocation.getLatitude()));
            key.add("longitude");
            values.add(String.valueOf(currentLocation.getLongitude()));
        }

        new ParseJSON(getActivity(), ApiUrl.URL_MYPAGE, key, values, VisitorPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object result) {
                // Cleared before the stale check, so even a dropped reply lets the scroll listener
                // page again.
                isLoading = false;
                // A refresh sent since then restarted from page 1, so this page is stale and dropped.
                if (page != PAGE_NO) {
                    return;
                }
                if (status) {
                    VisitorPojo pojo = (VisitorPojo) result;
                    if (pojo.getVisitorPojoItem().size() > 0) {
                        // Appended, not replaced, so earlier pages stay in the grid.
                        list.addAll(pojo.getVisitorPojoItem());
                        adapter.notifyDataSetChanged();
                        PAGE_NO++;
                        isLastPage = false;
                    } else {
                        isLastPage = true;
                    }
                } else {
                    // A failed page also ends paging; only a later refresh or initial load that
                    // returns visitors clears it.
                    isLastPage = true;
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), result.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    @Override
    public void onBlock(boolean unblock, int pos) {
        // The adapter's flag picks the endpoint, and pos is passed on unchanged as an index into
        // list.
        serviceCallForBlockUnblock(pos, unblock);
    }

    /**
     * pos indexes list. user_id is the visitor being acted on, and blockedBy is the signed-in
     * user. A refresh may replace or move the card before the reply, so the callback updates the
     * card itself.
     */
    private void serviceCallForBlockUnblock(final int pos, final boolean unblock) {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        String url;
        key.add("user_id");
        // pos must be a valid index into list at the moment of the call. The item is captured now,
        // so the reply updates this visitor even if the list changes meanwhile.
        final VisitorPojoItem item = list.get(pos);
        values.add(item.getUserId());
        key.add("blockedBy");
        values.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));
        if (unblock) {
            url = ApiUrl.URL_UNBLOCK_USER;
        } else {
            url = ApiUrl.URL_BLOCK_USER;
        }
        new ParseJSON(getActivity(), url, key, values, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean status, Object result) {
                if (status) {
                    // After success, the stored value is the opposite of the call just made:
                    // unblocking stores "block", blocking stores "unblock". Only that row is
                    // redrawn, if the list still holds it.
                    if (unblock) {
                        item.setBlock("block");
                    } else {
                        item.setBlock("unblock");
                    }
                    // The row is looked up again because a refresh or appended page may have moved
                    // or removed the item while the request was pending.
                    if (list.indexOf(item) >= 0) {
                        adapter.notifyItemChanged(list.indexOf(item));
                    }
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), result.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
