/*
 * Shows a three-column grid of the users returned for type "liked-me" from ApiUrl.URL_MYPAGE. The
 * list is filled page by page as the user scrolls, and reloaded from the first page on creation
 * and on pull-to-refresh. onCreateView runs init, which wires the grid, adapter and listeners, and
 * then serviceCallForGetLikeMeList; the scroll listener calls loadMoreItems to append later pages.
 * PAGE_NO, isLoading and isLastPage are shared by these paths: first-page loads reset PAGE_NO to
 * 1, each non-empty reply raises it, and scroll replies for an outdated page are dropped. Block
 * and unblock taps arrive through onBlock and post to a separate block or unblock URL.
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

public class LikedYouFragment extends Fragment implements LikedYouAdapter.OnBlockListener {

    private SwipeRefreshLayout swipeLayout;
    private ImageView imgNoDataFound;
    private RecyclerView rvLikedYou;

    /**
     * The list is handed to the adapter once in init; later loads change it in place with clear
     * and addAll rather than assigning a new list.
     */
    private LikedYouAdapter adapter;
    private List<VisitorPojoItem> list;

    private GridLayoutManager gridLayoutManager;
    /**
     * Scroll figures written by onScrolled on each downward scroll; firstVisibleItemPosition and
     * pastVisibleItems always receive the same value.
     */
    private int totalItemCount, visibleItemCount;
    private int firstVisibleItemPosition;
    private int pastVisibleItems;
    /**
     * Next page to request, starting at 1. Each non-empty reply advances it, so after the first
     * page it holds 2 and the next scroll load asks for page 2. Refresh and initial load put it
     * back to 1.
     */
    private int PAGE_NO = 1;

    /**
     * A scroll load starts only when the grid holds at least this many items. With a first page
     * of, say, 12 items, scrolling never asks for page 2.
     */
    private int TOTAL_LIMIT = 15;

    /**
     * isLoading is set before loadMoreItems and cleared first thing in its reply, so at most one
     * scroll load is pending at a time. isLastPage turns true when a page comes back empty or a
     * scroll load fails, and it blocks scroll loads until a first-page load returns items.
     */
    private boolean isLoading = false, isLastPage = false;


    public LikedYouFragment() {
        // Required empty public constructor
    }


    /**
     * init must run before the first load because the load's reply writes to the list, adapter and
     * views that init creates. The initial load passes false, the branch that leaves the swipe
     * indicator alone.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_liked_you, container, false);
        init(view);
        serviceCallForGetLikeMeList(false);
        return view;
    }

    private void init(View view) {
        imgNoDataFound = view.findViewById(R.id.imgNoDataFound);
        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorGray, R.color.colorPrimaryDark);
        rvLikedYou = view.findViewById(R.id.rvLikedYou);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rvLikedYou.setLayoutManager(gridLayoutManager);
        list = new ArrayList<>();
        adapter = new LikedYouAdapter(getActivity(), list, PixcelUtil.findScreenWidth(getActivity()), this);
        rvLikedYou.setAdapter(adapter);
        // Pull-to-refresh reloads from page 1 through the true branch, whose reply also stops the
        // refresh spinner.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                serviceCallForGetLikeMeList(true);
            }
        });
        rvLikedYou.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls (positive dy) can trigger a load; upward scrolls and
                // events with dy of 0 are ignored.
                if (dy > 0) {
                    visibleItemCount = gridLayoutManager.getChildCount();
                    totalItemCount = gridLayoutManager.getItemCount();
                    firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                    pastVisibleItems = gridLayoutManager.findFirstVisibleItemPosition();
                    // Loads when the last laid-out child reaches the end of the list. Example: 15
                    // items, 6 children and first visible 9 gives 6 + 9 = 15 >= 15, so page
                    // PAGE_NO is fetched. A first visible position of -1
                    // (RecyclerView.NO_POSITION), returned when nothing is laid out, blocks the
                    // load.
                    if (!isLoading && !isLastPage && (visibleItemCount + pastVisibleItems >= totalItemCount)
                            && firstVisibleItemPosition >= 0 && totalItemCount >= TOTAL_LIMIT) {
                        // Set before the request so the further scroll events that arrive while it
                        // is pending do not send it again.
                        isLoading = true;
                        loadMoreItems();
                    }
                }
            }
        });

    }

    /**
     * Appends the page numbered PAGE_NO to the list. The request carries user_id from PrefsUtil,
     * type "liked-me", pageno and, when a location is known, latitude and longitude.
     */
    private void loadMoreItems() {
        // key and value are parallel lists. The key at each index names the value at the same
        // index, so pairs must be added together and in step.
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add("user_id");
        value.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));
        key.add("type");
        value.add("liked-me");
        key.add("pageno");
        value.add(String.valueOf(PAGE_NO));
        // Captured at send time so the reply can tell whether PAGE_NO changed while the request
        // was in flight.
        final int page = PAGE_NO;
        // Location comes from the ApplicationController; when it is null the coordinates are left
        // out of the request.
        Location currentLocation = ((ApplicationController) getActivity().getApplication()).
                currentLocation;
        if (currentLocation != null) {
            key.add("latitude");
            value.add(String.valueOf(currentLocation.getLatitude()));
            key.add("longitude");
            value.add(String.valueOf(currentLocation.getLongitude()));
        }
        new ParseJSON(getActivity(), ApiUrl.URL_MYPAGE, key, value, VisitorPojo.class,
                new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean isSuccess, Object model) {
                        // Cleared before the stale check, so even a dropped reply allows the next
                        // scroll load.
                        isLoading = false;
                        // A refresh sent since then restarted from page 1, so this page is stale
                        // and dropped.
                        if (page != PAGE_NO) {
                            return;
                        }
                        if (isSuccess) {
                            VisitorPojo visitorPojo = (VisitorPojo) model;
                            // PAGE_NO advances only when items arrive, so an empty page leaves it
                            // unchanged and sets isLastPage instead.
                            if (visitorPojo.getVisitorPojoItem().size() > 0) {
                                list.addAll(visitorPojo.getVisitorPojoItem());
                                adapter.notifyDataSetChanged();
                                PAGE_NO++;
                                isLastPage = false;
                            } else {
                                isLastPage = true;
                            }
                        } else {
                            // A failed scroll load also ends paging; only a first-page load that
                            // returns items sets isLastPage back to false.
                            isLastPage = true;
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), model.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Reloads page 1 and replaces the whole list. isShowProgress is true only for pull-to-refresh;
     * that branch also stops the swipe spinner and passes an extra false to ParseJSON, while the
     * request and the rest of the reply handling are the same in both branches.
     */
    private void serviceCallForGetLikeMeList(boolean isShowProgress) {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add("user_id");
        value.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));
        key.add("type");
        value.add("liked-me");
        // Both loads replace the whole list, so both restart from page 1, also when the view is
        // created again and the fragment keeps the PAGE_NO of its earlier pages.
        PAGE_NO = 1;
        key.add("pageno");
        value.add(String.valueOf(PAGE_NO));
        Location currentLocation = ((ApplicationController) getActivity().getApplication()).
                currentLocation;
        if (currentLocation != null) {
            key.add("latitude");
            value.add(String.valueOf(currentLocation.getLatitude()));
            key.add("longitude");
            value.add(String.valueOf(currentLocation.getLongitude()));
        }

        if (isShowProgress) {
            new ParseJSON(getActivity(), ApiUrl.URL_MYPAGE, key, value, VisitorPojo.class,
                    new ParseJSON.OnResultListner() {
                        @Override
                        public void onResult(boolean isSuccess, Object model) {
                            swipeLayout.setRefreshing(false);
                            if (isSuccess) {
                                // The list is cleared only on success, so a failed reload keeps
                                // the old items and just hides the grid.
                                list.clear();
                                VisitorPojo visitorPojo = (VisitorPojo) model;

                                if (visitorPojo.getVisitorPojoItem().size() > 0) {
                                    imgNoDataFound.setVisibility(View.GONE);
                                    rvLikedYou.setVisibility(View.VISIBLE);
                                    list.addAll(visitorPojo.getVisitorPojoItem());
                                    adapter.notifyDataSetChanged();
                                    isLastPage = false;
                                    // After a first page with items PAGE_NO becomes 2, the page
                                    // the next scroll load asks for.
                                    PAGE_NO++;
                                } else {
                                    // An empty first page shows the no-data image and marks the
                                    // last page, so scrolling does not request more.
                                    rvLikedYou.setVisibility(View.GONE);
                                    imgNoDataFound.setVisibility(View.VISIBLE);
                                    isLastPage = true;
                                }
                            } else {
                                // On failure the grid is hidden and the image shown, but
                                // isLastPage keeps its earlier value.
                                rvLikedYou.setVisibility(View.GONE);
                                imgNoDataFound.setVisibility(View.VISIBLE);
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), model.toString(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }, false);

        } else {
            new ParseJSON(getActivity(), ApiUrl.URL_MYPAGE, key, value, VisitorPojo.class,
                    new ParseJSON.OnResultListner() {
                        @Override
                        public void onResult(boolean isSuccess, Object model) {


                            if (isSuccess) {
                                list.clear();
                                VisitorPojo visitorPojo = (VisitorPojo) model;

                                if (visitorPojo.getVisitorPojoItem().size() > 0) {
                                    imgNoDataFound.setVisibility(View.GONE);
                                    rvLikedYou.setVisibility(View.VISIBLE);
                                    list.addAll(visitorPojo.getVisitorPojoItem());
                                    adapter.notifyDataSetChanged();
                                    isLastPage = false;
                                    PAGE_NO++;
                                } else {
                                    rvLikedYou.setVisibility(View.GONE);
                                    imgNoDataFound.setVisibility(View.VISIBLE);
                                    isLastPage = true;
                                }
                            } else {
                                rvLikedYou.setVisibility(View.GONE);
                                imgNoDataFound.setVisibility(View.VISIBLE);
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), model.toString(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
        }


    }

    /**
     * Called through LikedYouAdapter.OnBlockListener; the two arguments are passed on in the
     * opposite order.
     */
    @Override
    public void onBlock(boolean unblock, int position) {
        serviceCallForBlockUnblock(position, unblock);
    }

    /**
     * Sends the card's user id as user_id and this app user's id from PrefsUtil as blockedBy. The
     * unblock flag picks URL_UNBLOCK_USER or URL_BLOCK_USER. The reply is parsed as CommonPojo,
     * and on failure its text is shown in a toast.
     */
    private void serviceCallForBlockUnblock(final int position, final boolean unblock) {

        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add("user_id");
        // The item object is captured now, because position may no longer point to it when the
        // reply arrives.
        final VisitorPojoItem item = list.get(position);
        value.add(item.getUserId());

        key.add("blockedBy");
        value.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));

        String url;
        if (unblock) {
            url = ApiUrl.URL_UNBLOCK_USER;
        } else {
            url = ApiUrl.URL_BLOCK_USER;
        }
        // A refresh may replace or move the card before the reply, so the callback updates the
        // card itself and redraws only its cell, if the list still holds it.
        new ParseJSON(getActivity(), url, key, value, CommonPojo.class,
                new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean isSuccess, Object model) {
                        if (isSuccess) {
                            // The stored value is the opposite of the request just sent: an
                            // unblock stores "block" and a block stores "unblock".
                            if (unblock) {
                                item.setBlock("block");
                            } else {
                                item.setBlock("unblock");
                            }
                            // A result of -1 means a refresh has since removed this card, and
                            // nothing is redrawn.
                            if (list.indexOf(item) >= 0) {
                                adapter.notifyItemChanged(list.indexOf(item));
                            }
                        } else if (getActivity() != null) {
                            Toast.makeText(getActivity(), model.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
