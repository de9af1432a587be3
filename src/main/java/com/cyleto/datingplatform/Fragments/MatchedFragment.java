/*
 * Shows a three-column grid of the users returned for type "matched" from ApiUrl.URL_MYPAGE,
 * loaded page by page. onCreateView calls init to build the grid and listeners, and then
 * serviceCallForGetMatched for page 1. Pull-to-refresh repeats that load, and downward scrolling
 * near the end calls loadMoreItems to append the next page. PAGE_NO, isLoading and isLastPage tie
 * these paths together, and a scroll reply whose page no longer matches PAGE_NO is discarded.
 * MatchedAdapter reports taps through onBlock, which posts a block or unblock request, and through
 * onMessage, which opens ChatActivity for the tapped user.
 */
package com.cyleto.datingplatform.Fragments;

import android.content.Intent;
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

import com.cyleto.datingplatform.Activities.ChatActivity;
import com.cyleto.datingplatform.Adapters.MatchedAdapter;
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

public class MatchedFragment extends Fragment implements MatchedAdapter.OnBlockListener {

    private SwipeRefreshLayout swipeLayout;
    private ImageView imgNoDataFound;
    private RecyclerView rvMatched;

    /**
     * The list object is created once in init and given to the adapter; loads then edit it in
     * place (clear, addAll) instead of assigning a new list.
     */
    private MatchedAdapter adapter;
    private List<VisitorPojoItem> list;

    private GridLayoutManager gridLayoutManager;
    /**
     * Filled by onScrolled on every downward scroll; firstVisibleItemPosition and pastVisibleItems
     * both hold findFirstVisibleItemPosition.
     */
    private int totalItemCount, visibleItemCount;
    private int firstVisibleItemPosition;
    private int pastVisibleItems;
    /**
     * Page to request next. It starts at 1, rises by one after each non-empty reply and returns to
     * 1 on refresh and initial load. Example: after a first page, the next scroll load sends pageno
     * 2.
     */
    private int PAGE_NO = 1;

    /**
     * Minimum item count before scroll paging starts. A first page of, for example, 10 matches
     * keeps totalItemCount below 15, so no second page is ever requested.
     */
    private int TOTAL_LIMIT = 15;

    /**
     * isLoading guards against a second scroll load while one is pending; it is set in onScrolled
     * and cleared at the start of the reply. isLastPage becomes true on an empty page or a failed
     * scroll load, and only a load that returns items resets it to false.
     */
    private boolean isLoading = false, isLastPage = false;


    public MatchedFragment() {
        // Required empty public constructor
    }


    /**
     * Runs init before the first request, since the reply fills the list and toggles views that
     * init sets up. The false argument selects the branch that does not touch the swipe spinner.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matched, container, false);
        init(view);
        serviceCallForGetMatched(false);
        return view;
    }

    private void init(View view) {
        imgNoDataFound = view.findViewById(R.id.imgNoDataFound);
        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorGray, R.color.colorPrimaryDark);
        rvMatched = view.findViewById(R.id.rvMatched);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rvMatched.setLayoutManager(gridLayoutManager);
        list = new ArrayList<>();
        adapter = new MatchedAdapter(getActivity(), list, PixcelUtil.
                findScreenWidth(getActivity()), this);
        rvMatched.setAdapter(adapter);
        // A pull reloads from page 1 with isShowProgress true, so the reply also ends the spinner.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                serviceCallForGetMatched(true);
            }
        });
        rvMatched.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A dy above 0 means the user scrolled down; other scroll events never start a
                // load.
                if (dy > 0) {
                    visibleItemCount = gridLayoutManager.getChildCount();
                    totalItemCount = gridLayoutManager.getItemCount();
                    firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                    pastVisibleItems = gridLayoutManager.findFirstVisibleItemPosition();
                    // Example: 18 items, 6 children on screen and first visible at 12 gives 6 + 12
                    // = 18 >= 18, so the next page is fetched. The firstVisibleItemPosition >= 0
                    // check rejects -1, which is returned when no item is laid out.
                    if (!isLoading && !isLastPage && (visibleItemCount + pastVisibleItems >= totalItemCount)
                            && firstVisibleItemPosition >= 0 && totalItemCount >= TOTAL_LIMIT) {
                        // The flag is raised before the call, so scroll events during the request
                        // are ignored.
                        isLoading = true;
                        loadMoreItems();
                    }
                }
            }
        });

    }

    /**
     * Requests the page held in PAGE_NO, sending user_id from PrefsUtil, type "matched" and pageno
     * in parallel key and value lists. Latitude and longitude are added only when
     * ApplicationController has a current location. The returned items are appended.
     */
    private void loadMoreItems() {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add("user_id");
        value.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));
        key.add("type");
        value.add("matched");
        key.add("pageno");
        value.add(String.valueOf(PAGE_NO));
        // Remembered so the reply can detect that a first-page load reset PAGE_NO while this
        // request was pending.
        final int page = PAGE_NO;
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
                        // Cleared before the stale check, so a discarded reply does not leave
                        // scroll paging blocked.
                        isLoading = false;
                        // A refresh sent since then restarted from page 1, so this page is stale
                        // and dropped.
                        if (page != PAGE_NO) {
                            return;
                        }
                        if (isSuccess) {
                            VisitorPojo visitorPojo = (VisitorPojo) model;
                            // Only a non-empty page advances PAGE_NO; an empty one marks the end
                            // of the list.
                            if (visitorPojo.getVisitorPojoItem().size() > 0) {
                                list.addAll(visitorPojo.getVisitorPojoItem());
                                adapter.notifyDataSetChanged();
                                PAGE_NO++;
                                isLastPage = false;
                            } else {
                                isLastPage = true;
                            }
                        } else {
                            // A failed scroll load stops further paging as well, until a
                            // first-page load with items clears isLastPage.
                            isLastPage = true;
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), model.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Loads page 1 and replaces the list. Both branches send the same request and handle the reply
     * the same way; the refresh branch (isShowProgress true) also ends the swipe spinner and
     * passes a trailing false to ParseJSON.
     */
    private void serviceCallForGetMatched(boolean isShowProgress) {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add("user_id");
        value.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));
        key.add("type");
        value.add("matched");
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
                                list.clear();
                                VisitorPojo visitorPojo = (VisitorPojo) model;

                                // Items are added before the size check, so list.size() here is
                                // the size of the new first page.
                                list.addAll(visitorPojo.getVisitorPojoItem());
                                if (list.size() > 0) {
                                    imgNoDataFound.setVisibility(View.GONE);
                                    rvMatched.setVisibility(View.VISIBLE);
                                    adapter.notifyDataSetChanged();
                                    isLastPage = false;
                                    // PAGE_NO goes from 1 to 2, so the next scroll load requests
                                    // page 2.
                                    PAGE_NO++;
                                } else {
                                    // With no matches, the grid is hidden, the no-data image is
                                    // shown and paging is stopped.
                                    rvMatched.setVisibility(View.GONE);
                                    imgNoDataFound.setVisibility(View.VISIBLE);
                                    isLastPage = true;
                                }
                            } else {
                                // On failure the old items remain in the list but the grid is
                                // hidden; isLastPage is left as it was.
                                rvMatched.setVisibility(View.GONE);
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

                                list.addAll(visitorPojo.getVisitorPojoItem());
                                if (list.size() > 0) {
                                    imgNoDataFound.setVisibility(View.GONE);
                                    rvMatched.setVisibility(View.VISIBLE);
                                    adapter.notifyDataSetChanged();
                                    isLastPage = false;
                                    PAGE_NO++;
                                } else {
                                    rvMatched.setVisibility(View.GONE);
                                    imgNoDataFound.setVisibility(View.VISIBLE);
                                    isLastPage = true;
                                }
                            } else {
                                rvMatched.setVisibility(View.GONE);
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
     * Invoked through MatchedAdapter.OnBlockListener; the parameters are passed on in the opposite
     * order.
     */
    @Override
    public void onBlock(boolean unblock, int position) {
        serviceCallForBlockUnblock(position, unblock);
    }

    /**
     * Opens ChatActivity with the tapped match's user id as "receiverId" and first name as
     * "receiverName"; position indexes the current list.
     */
    @Override
    public void onMessage(int position) {
        Intent in = new Intent(getActivity(), ChatActivity.class);
        in.putExtra("receiverId", list.get(position).getUserId());
        in.putExtra("receiverName", list.get(position).getFirstName());
        startActivity(in);

    }

    /**
     * Posts user_id (the card's user) and blockedBy (this app user's id from PrefsUtil). The
     * request goes to URL_UNBLOCK_USER when unblock is true and to URL_BLOCK_USER otherwise. A
     * failure shows the reply text in a toast.
     */
    private void serviceCallForBlockUnblock(final int position, final boolean unblock) {

        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add("user_id");
        // The item is kept rather than the position, because the list may have changed by the time
        // the reply comes.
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
                            // Writes the opposite of the action just done: "block" after an
                            // unblock and "unblock" after a block.
                            if (unblock) {
                                item.setBlock("block");
                            } else {
                                item.setBlock("unblock");
                            }
                            // A negative index means the card is no longer in the list, so no cell
                            // is redrawn.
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
