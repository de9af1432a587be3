/*
 * Shows the users who favorited the signed-in user in a three-column grid, with pull-to-refresh,
 * page-by-page loading while scrolling, and block or unblock on each card. A first load or a
 * refresh goes through serviceCallForGetFavoritedMe, which resets PAGE_NO to 1 and replaces the
 * list. Scrolling down near the end calls loadMoreItems, which appends the next page. These paths
 * share PAGE_NO, isLoading and isLastPage: a non-empty page advances PAGE_NO, an empty page or a
 * failed extra page sets isLastPage, and isLoading holds back a second page request while one is
 * pending. The adapter reports block taps through onBlock, which sends the block or unblock
 * request and rebinds only the affected card.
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

/**
 * This class use for show the paged list of users who favorited you
 * <p>
 * Users in the list can be blocked or unblocked
 * </p>
 */
public class FavoritedMeFragment extends Fragment implements LikedYouAdapter.OnBlockListener {
    private RecyclerView rvFavoritedMe;
    private List<VisitorPojoItem> list;
    private LikedYouAdapter adapter;
    private SwipeRefreshLayout swipeLayout;
    private ImageView imgNoDataFound;
    private GridLayoutManager gridLayoutManager;
    private int firstVisibleItemPosition;
    /**
     * PAGE_NO is the next page to request. After a full load returns items it is 2, and each
     * non-empty extra page adds one. TOTAL_LIMIT is the item count the grid must reach before
     * scroll paging starts.
     */
    private int PAGE_NO = 1, TOTAL_LIMIT = 15;
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisibleItems;
    /**
     * Set in the scroll listener just before loadMoreItems and cleared when that request's reply
     * arrives. A refresh does not touch it.
     */
    private boolean isLoading = false;
    /**
     * Once true, scrolling requests no more pages until a full load returns items again.
     */
    private boolean isLastPage = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorited_me, container, false);
        init(view);
        // The first load starts from page 1, as a refresh does.
        serviceCallForGetFavoritedMe(false);
        return view;
    }

    private void init(View view) {
        imgNoDataFound = view.findViewById(R.id.imgNoDataFound);
        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorGray, R.color.colorPrimaryDark);
        rvFavoritedMe = view.findViewById(R.id.rvFavoritedMe);
        // Three cards per row, so each scroll step reveals items three at a time.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rvFavoritedMe.setLayoutManager(gridLayoutManager);
        list = new ArrayList<>();
        // The adapter receives the screen width and this fragment as its block listener.
        adapter = new LikedYouAdapter(getActivity(), list, PixcelUtil.findScreenWidth(getActivity()), this);
        rvFavoritedMe.setAdapter(adapter);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passing true makes the reply also stop the refresh spinner.
                serviceCallForGetFavoritedMe(true);
            }
        });
        rvFavoritedMe.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolling can trigger a page load.
                if (dy > 0) {
                    visibleItemCount = gridLayoutManager.getChildCount();
                    totalItemCount = gridLayoutManager.getItemCount();
                    firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                    // pastVisibleItems is read from the same call as firstVisibleItemPosition, so
                    // both hold the same index.
                    pastVisibleItems = gridLayoutManager.findFirstVisibleItemPosition();
                    if (!isLoading && !isLastPage) {
                        // Example: with 15 items, the first visible at index 6 and 9 cells on
                        // screen, 9 + 6 = 15 ≥ 15, and 15 ≥ TOTAL_LIMIT, so a page loads. If the
                        // first page returned only 9 items, totalItemCount stays below 15 and
                        // paging never starts. An empty grid reports position -1, which the ≥ 0
                        // test rejects.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount && firstVisibleItemPosition >= 0 && totalItemCount >= TOTAL_LIMIT) {
                            // Set before the call so that further scroll events cannot queue a
                            // duplicate request for the same page.
                            isLoading = true;
                            loadMoreItems();
                        }
                    }
                }
            }
        });
    }

    private void loadMoreItems() {
        ArrayList<String> param_key = new ArrayList<String>();
        ArrayList<String> param_value = new ArrayList<String>();
        param_key.add("user_id");
        param_value.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));
        param_key.add("type");
        param_value.add("favorited-me");
        param_key.add("pageno");
        param_value.add(String.valueOf(PAGE_NO));
        // Remembers which page this request asked for, so the reply can be checked against
        // PAGE_NO.
        final int page = PAGE_NO;
        // Latitude and longitude are sent only when the application already holds a location, so
        // the request is valid without them.
        Location currentLocation = ((ApplicationController) getActivity().getApplication()).currentLocation;
        if (currentLocation != null) {
            param_key.add("latitude");
            param_value.add(String.valueOf(currentLocation.getLatitude()));
            param_key.add("longitude");
            param_value.add(String.valueOf(currentLocation.getLongitude()));
        }
        new ParseJSON(getActivity(), ApiUrl.URL_MYPAGE, param_key, param_value, VisitorPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                // Cleared before the staleness check, so a dropped reply still lets scrolling
                // request pages again.
                isLoading = false;
                // A refresh sent since then restarted from page 1, so this page is stale and dropped.
                if (page != PAGE_NO)
                    return;
                if (isSuccess) {
                    VisitorPojo pojo = (VisitorPojo) object;
                    if (pojo.getVisitorPojoItem().size() > 0) {
                        list.addAll(pojo.getVisitorPojoItem());
                        adapter.notifyDataSetChanged();
                        // PAGE_NO advances only after a non-empty page, so an empty reply leaves
                        // it pointing at the same page.
                        PAGE_NO++;
                        isLastPage = false;
                    } else {
                        isLastPage = true;
                    }
                } else {
                    // A failed page also stops paging, and only a later full load that returns
                    // items re-enables it.
                    isLastPage = true;
                    // getActivity returns null once the fragment is detached, and then the toast
                    // is skipped.
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), object.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /*Handle a service for get list of users who favorited me*/
    private void serviceCallForGetFavoritedMe(boolean isRefresh) {
        ArrayList<String> param_key = new ArrayList<String>();
        ArrayList<String> param_value = new ArrayList<String>();
        param_key.add("user_id");
        param_value.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));
        param_key.add("type");
        param_value.add("favorited-me");
        // Both loads replace the whole list, so both restart from page 1, also when the view is
        // created again and the fragment keeps the PAGE_NO of its earlier pages.
        PAGE_NO = 1;
        param_key.add("pageno");
        param_value.add(String.valueOf(PAGE_NO));
        Location currentLocation = ((ApplicationController) getActivity().getApplication()).currentLocation;
        if (currentLocation != null) {
            param_key.add("latitude");
            param_value.add(String.valueOf(currentLocation.getLatitude()));
            param_key.add("longitude");
            param_value.add(String.valueOf(currentLocation.getLongitude()));
        }
        // The two branches differ only in stopping the refresh spinner and in the extra false
        // argument passed to ParseJSON.
        if (isRefresh) {
            new ParseJSON(getActivity(), ApiUrl.URL_MYPAGE, param_key, param_value, VisitorPojo.class, new ParseJSON.OnResultListner() {
                @Override
                public void onResult(boolean isSuccess, Object object) {
                    // The spinner stops on success and on failure alike.
                    swipeLayout.setRefreshing(false);
                    if (isSuccess) {
                        // The old items are cleared only on success. A failed refresh keeps them
                        // but hides the grid.
                        list.clear();
                        VisitorPojo pojo = (VisitorPojo) object;
                        list.addAll(pojo.getVisitorPojoItem());
                        if (list.size() > 0) {
                            imgNoDataFound.setVisibility(View.GONE);
                            rvFavoritedMe.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                            // Page 1 has been loaded, so PAGE_NO becomes 2 for the first scroll
                            // load.
                            PAGE_NO++;
                            isLastPage = false;
                        } else {
                            rvFavoritedMe.setVisibility(View.GONE);
                            imgNoDataFound.setVisibility(View.VISIBLE);
                            isLastPage = true;
                        }
                    } else {
                        // A failure shows the no-data image but leaves isLastPage and PAGE_NO as
                        // they were.
                        rvFavoritedMe.setVisibility(View.GONE);
                        imgNoDataFound.setVisibility(View.VISIBLE);
                    }

                }
            }, false);
        } else {
            new ParseJSON(getActivity(), ApiUrl.URL_MYPAGE, param_key, param_value, VisitorPojo.class, new ParseJSON.OnResultListner() {
                @Override
                public void onResult(boolean isSuccess, Object object) {
                    if (isSuccess) {
                        list.clear();
                        VisitorPojo pojo = (VisitorPojo) object;
                        list.addAll(pojo.getVisitorPojoItem());
                        if (list.size() > 0) {
                            imgNoDataFound.setVisibility(View.GONE);
                            rvFavoritedMe.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                            PAGE_NO++;
                            isLastPage = false;
                        } else {
                            rvFavoritedMe.setVisibility(View.GONE);
                            imgNoDataFound.setVisibility(View.VISIBLE);
                            isLastPage = true;
                        }
                    } else {
                        rvFavoritedMe.setVisibility(View.GONE);
                        imgNoDataFound.setVisibility(View.VISIBLE);
                    }

                }
            });
        }
    }

    /*Handle a service for block or unblock the user at the given position*/
    private void serviceCallForBlockUnblock(final int position, final boolean unblock) {
        ArrayList<String> param_key = new ArrayList<String>();
        ArrayList<String> param_value = new ArrayList<String>();
        param_key.add("user_id");
        // position indexes the list as it stands when the request is sent. A refresh may replace
        // or move the card before the reply, so the callback updates the card itself and looks up
        // its index again.
        final VisitorPojoItem item = list.get(position);
        // The target user is the card's user, and blockedBy is the signed-in user.
        param_value.add(item.getUserId());
        param_key.add("blockedBy");
        param_value.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));
        // The flag from the adapter picks the endpoint: true sends the unblock request, false
        // sends the block request.
        String url = "";
        if (unblock)
            url = ApiUrl.URL_UNBLOCK_USER;
        else
            url = ApiUrl.URL_BLOCK_USER;
        new ParseJSON(getActivity(), url, param_key, param_value, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                if (isSuccess) {
                    // After a successful unblock the item's block value becomes "block", and after
                    // a block it becomes "unblock". The value is changed on the item object the
                    // request was sent for.
                    if (unblock)
                        item.setBlock("block");
                    else
                        item.setBlock("unblock");
                    // Only the changed cell is rebound, if the list still holds it.
                    if (list.indexOf(item) >= 0)
                        adapter.notifyItemChanged(list.indexOf(item));
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), object.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBlock(boolean unblock, int position) {
        // The listener passes (unblock, position), and this call swaps them to match
        // serviceCallForBlockUnblock's parameter order.
        serviceCallForBlockUnblock(position, unblock);
    }
}
