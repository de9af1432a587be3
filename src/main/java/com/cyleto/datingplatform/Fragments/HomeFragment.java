/*
 * Shows other users in a three-column grid loaded page by page from the encounter endpoint, with
 * pull-to-refresh, like or dislike on each user, and opening a chat. onCreateView calls init to
 * build the views and adapter, creates the paging scroll listener, and starts the first full load,
 * unless the fragment was opened for filtering and applyFilterData supplies the list instead.
 * serviceCallForGetEncounter replaces the list from page 1 and attaches the scroll listener, while
 * loadMoreItems appends the next page. The two share PAGE_NO, isLoading and isLastPage. Likes go
 * through serviceCallForLikedDislike, and a "LikeDislike" broadcast flips the like state of a
 * matching user already in the list.
 */
package com.cyleto.datingplatform.Fragments;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.cyleto.datingplatform.Activities.ChatActivity;
import com.cyleto.datingplatform.Adapters.HomeGridAdapter;
import com.cyleto.datingplatform.ApiConfig.ApiUrl;
import com.cyleto.datingplatform.AsyncTaskUtil.ParseJSON;
import com.cyleto.datingplatform.Pojos.CommonPojo;
import com.cyleto.datingplatform.Pojos.HomePojo;
import com.cyleto.datingplatform.Pojos.HomePojoItem;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.Utils.ApplicationController;
import com.cyleto.datingplatform.Utils.PixcelUtil;
import com.cyleto.datingplatform.Utils.PrefsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class HomeFragment extends Fragment implements HomeGridAdapter.OnGridOperationListener {

    private RecyclerView rvHome;
    private SwipeRefreshLayout swipeLayout;
    private ImageView imgNoDataFound;
    private GridLayoutManager gridLayoutManager;
    /**
     * The adapter is given this same list instance in init, so every clear, add and setLike here
     * followed by a notify call is what the grid shows, and positions passed back by the adapter
     * index straight into it.
     */
    private List<HomePojoItem> list;
    /**
     * Public so the caller can set it before the view is created; when true, onCreateView starts
     * no encounter load and no location wait.
     */
    public boolean isFromFilter = false;
    private HomeGridAdapter adapter;
    private Timer timer = null;
    private RelativeLayout relRoot;
    private AdView mAdView;
    /**
     * Next page to request: a full load sends 1 and moves it to 2 on a non-empty answer, so the
     * first scroll load asks for page 2, then 3, and so on.
     */
    private int PAGE_NO = 1;
    /**
     * Paging only starts once the list holds at least this many items, so a first answer of, say,
     * 10 users never triggers loadMoreItems.
     */
    private int TOTAL_LIMIT = 15;
    /**
     * Set just before loadMoreItems and cleared first thing in its callback, so further scroll
     * events during a request do not send the same page again.
     */
    private boolean isLoading = false;
    /**
     * Set by an empty page or a failed request and cleared only by a load that returns items, so
     * scrolling stops asking once the end is reached.
     */
    private boolean isLastPage = false;
    private RecyclerView.OnScrollListener onScrollListener = null;
    /**
     * Scratch values written on each downward scroll; pastVisibleItems and
     * firstVisibleItemPosition always hold the same value.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItemPosition;
    private int pastVisibleItems;
    private Handler handler;
    private ProgressDialog progressDialog;
    private BroadcastReceiver receiver;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        init(rootView);
        // Attached only by serviceCallForGetEncounter and removed by applyFilterData, so filtered
        // results never page.
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Load the next page once scrolled down to the end of the list
                if (dy > 0) {
                    visibleItemCount = gridLayoutManager.getChildCount();
                    totalItemCount = gridLayoutManager.getItemCount();
                    firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                    pastVisibleItems = gridLayoutManager.findFirstVisibleItemPosition();
                    // Worked case: 12 cells on screen, first visible position 3 and 15 items give
                    // 12 + 3 = 15 >= 15, so the last row is showing and the next page is
                    // requested.
                    if (!isLoading && !isLastPage) {
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // A first position of -1 (no visible item) is excluded, as is a list
                            // shorter than TOTAL_LIMIT.
                            if (firstVisibleItemPosition >= 0 && totalItemCount >= TOTAL_LIMIT) {
                                isLoading = true;
                                loadMoreItems();
                            }
                        }
                    }
                }
            }
        };
        // Without a location fix, the first request waits 5 seconds, giving location a chance to
        // arrive. It is sent even if the fix is still missing, and then carries 0.0 coordinates.
        // When opened for filtering there is no such wait, since the list comes from
        // applyFilterData. The wait ends with the view, in onDestroyView.
        if (((ApplicationController) getActivity().getApplication()).currentLocation == null && !isFromFilter) {
            handler = new Handler();
            progressDialog = new ProgressDialog(getActivity());
            // Not cancelable, so back cannot close the dialog and leave the delayed request
            // running with no dialog.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait while fetch you location...");
            progressDialog.show();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The dialog closes before the request whatever the location state, since the
                    // request itself never waits for a fix.
                    progressDialog.dismiss();
                    serviceCallForGetEncounter(false);
                }
            }, 5000); // 5000ms delay
        } else {
            // A known location loads at once; filter mode loads nothing here.
            if (!isFromFilter)
                serviceCallForGetEncounter(false);
        }
        // Toggles the like flag of the first list item whose user id matches the broadcast
        // "userId" extra: "yes" in any letter case becomes "no", any other value becomes "yes",
        // and only that one cell is redrawn.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String userId = intent.getStringExtra("userId");
                for (int i = 0; i < list.size(); i++) {
                    if (userId.equals(list.get(i).getUserId())) {
                        if (list.get(i).getLike().equalsIgnoreCase("yes")) {
                            list.get(i).setLike("no");
                            adapter.notifyItemChanged(i);
                        } else {
                            list.get(i).setLike("yes");
                            adapter.notifyItemChanged(i);
                        }
                        // Stops at the first match, so a later duplicate of the same user keeps
                        // its old flag.
                        break;
                    }
                }
            }
        };
        // Registered here and unregistered in onDestroyView.
        getActivity().registerReceiver(receiver, new IntentFilter("LikeDislike"));
        return rootView;
    }

    /**
     * Requests page PAGE_NO with the stored user id and the current location, sending 0.0 for both
     * coordinates when there is no fix, and appends the answer to the list.
     */
    private void loadMoreItems() {
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add("user_id");
        values.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));
        keys.add("pageno");
        values.add(String.valueOf(PAGE_NO));
        Location location = ((ApplicationController) getActivity().getApplication()).currentLocation;
        if (location != null) {
            keys.add("latitude");
            values.add(String.valueOf(location.getLatitude()));
            keys.add("longitude");
            values.add(String.valueOf(location.getLongitude()));
        } else {
            keys.add("latitude");
            values.add("0.0");
            keys.add("longitude");
            values.add("0.0");
        }
        new ParseJSON(getActivity(), ApiUrl.URL_ENCOUNTER, keys, values, HomePojo.class,
                new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean isSuccess, Object result) {
                        // Cleared before any outcome is handled, so success, empty page and
                        // failure all release the paging lock.
                        isLoading = false;
                        if (isSuccess) {
                            HomePojo homePojo = (HomePojo) result;
                            if (homePojo.getHomePojoItem().size() > 0) {
                                list.addAll(homePojo.getHomePojoItem());
                                adapter.notifyDataSetChanged();
                                isLastPage = false;
                                // Advanced only after items were added, so an empty or failed page
                                // is never skipped.
                                PAGE_NO += 1;
                            } else {
                                isLastPage = true;
                            }
                        } else {
                            // A failed request also counts as the end, so paging stays stopped
                            // until a full reload returns items.
                            isLastPage = true;
                            Toast.makeText(getActivity(), result.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Replaces the shown users with a filter result. Removing the scroll listener keeps unfiltered
     * encounter pages from being appended below it. A null result hides the grid and shows the
     * no-data image; a non-null result with no items still shows an empty grid.
     */
    public void applyFilterData(HomePojo homePojo) {
        if (onScrollListener != null)
            rvHome.removeOnScrollListener(onScrollListener);
        if (homePojo != null) {
            imgNoDataFound.setVisibility(View.GONE);
            rvHome.setVisibility(View.VISIBLE);
            list.clear();
            list.addAll(homePojo.getHomePojoItem());
            adapter.notifyDataSetChanged();
        } else {
            rvHome.setVisibility(View.GONE);
            imgNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Full reload from page 1, called for the first load and for pull-to-refresh; it also
     * re-attaches the paging listener that applyFilterData may have removed.
     */
    private void serviceCallForGetEncounter(boolean isPullToRefresh) {
        if (onScrollListener != null) {
            rvHome.addOnScrollListener(onScrollListener);
        } else {
            Toast.makeText(getActivity(), "listener null", Toast.LENGTH_SHORT).show();
        }

        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add("user_id");
        values.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));
        // Both loads replace the whole list, so both restart from page 1, also when Home is
        // attached again and keeps the PAGE_NO of its earlier pages.
        PAGE_NO = 1;
        keys.add("pageno");
        values.add(String.valueOf(PAGE_NO));

        Location location = ((ApplicationController) getActivity().getApplication()).currentLocation;
        if (location != null) {
            keys.add("latitude");
            values.add(String.valueOf(location.getLatitude()));
            keys.add("longitude");
            values.add(String.valueOf(location.getLongitude()));
        } else {
            keys.add("latitude");
            values.add("0.0");
            keys.add("longitude");
            values.add("0.0");
        }
        // The two requests differ only in that the pull-to-refresh one stops the refresh spinner
        // and passes an extra false argument to ParseJSON.
        if (isPullToRefresh)
            new ParseJSON(getActivity(), ApiUrl.URL_ENCOUNTER, keys, values, HomePojo.class,
                    new ParseJSON.OnResultListner() {
                        @Override
                        public void onResult(boolean isSuccess, Object result) {
                            // The spinner is stopped before the outcome is checked, so it ends on
                            // success and on failure alike.
                            swipeLayout.setRefreshing(false);
                            if (isSuccess) {
                                HomePojo homePojo = (HomePojo) result;
                                // Cleared before the size check, so an empty answer leaves no
                                // stale users behind.
                                list.clear();
                                if (homePojo.getHomePojoItem().size() > 0) {
                                    imgNoDataFound.setVisibility(View.GONE);
                                    rvHome.setVisibility(View.VISIBLE);
                                    list.addAll(homePojo.getHomePojoItem());
                                    adapter.notifyDataSetChanged();
                                    PAGE_NO += 1;
                                    isLastPage = false;
                                } else {
                                    rvHome.setVisibility(View.GONE);
                                    imgNoDataFound.setVisibility(View.VISIBLE);
                                    isLastPage = true;
                                }
                            } else {
                                // On failure the old items stay in the list but the grid is
                                // hidden, and isLastPage keeps its earlier value.
                                rvHome.setVisibility(View.GONE);
                                imgNoDataFound.setVisibility(View.VISIBLE);
                                Toast.makeText(getActivity(), result.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, false);
        else
            new ParseJSON(getActivity(), ApiUrl.URL_ENCOUNTER, keys, values, HomePojo.class,
                    new ParseJSON.OnResultListner() {
                        @Override
                        public void onResult(boolean isSuccess, Object result) {
                            if (isSuccess) {
                                HomePojo homePojo = (HomePojo) result;
                                // Same handling as the pull-to-refresh answer, without the
                                // spinner.
                                list.clear();
                                if (homePojo.getHomePojoItem().size() > 0) {
                                    imgNoDataFound.setVisibility(View.GONE);
                                    rvHome.setVisibility(View.VISIBLE);
                                    list.addAll(homePojo.getHomePojoItem());
                                    adapter.notifyDataSetChanged();
                                    isLastPage = false;
                                    PAGE_NO += 1;
                                } else {
                                    rvHome.setVisibility(View.GONE);
                                    imgNoDataFound.setVisibility(View.VISIBLE);
                                    isLastPage = true;
                                }
                            } else {
                                rvHome.setVisibility(View.GONE);
                                imgNoDataFound.setVisibility(View.VISIBLE);
                                Toast.makeText(getActivity(), result.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
    }

    /**
     * Must run before the scroll listener or any request, since both use rvHome,
     * gridLayoutManager, list and adapter set here.
     */
    private void init(View view) {
        MobileAds.initialize(getActivity(), getString(R.string.admob_app_id));
        relRoot = view.findViewById(R.id.relRoot);
        imgNoDataFound = view.findViewById(R.id.imgNoDataFound);
        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorGray, R.color.colorPrimaryDark);

        rvHome = view.findViewById(R.id.rvHome);
        // Three cells per row; the paging check counts cells, not rows.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rvHome.setLayoutManager(gridLayoutManager);
        list = new ArrayList<>();
        // The adapter gets the shared list, the screen width from PixcelUtil and this fragment as
        // the listener for onLike and onMessage.
        adapter = new HomeGridAdapter(getActivity(), list, PixcelUtil.findScreenWidth(getActivity()), this);
        rvHome.setAdapter(adapter);

        // A pull always reloads from page 1 and replaces the list, including after a filter was
        // applied.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                serviceCallForGetEncounter(true);
            }
        });

        mAdView = view.findViewById(R.id.adView);

        // The banner is made visible and loaded only while this static flag is set.
        if (PrefsUtil.isNeedToShowAd) {
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // A failed load only shows its error code; there is no retry.
                    Toast.makeText(getActivity(), "Ad failed to load! error code: " + errorCode, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                }
            });
        }
    }

    /**
     * The banner's pause and resume follow the fragment's own lifecycle.
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroyView() {
        // What onCreateView started ends with its view: the delayed first request, its wait
        // dialog and the like receiver. A view made again starts them anew.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        super.onDestroyView();
    }

    /**
     * The banner is destroyed with the fragment, not with its view.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Called by the adapter with the tapped cell's position in list and whether it is a like or a
     * dislike.
     */
    @Override
    public void onLike(boolean isLike, int position) {
        serviceCallForLikedDislike(isLike, position);
    }

    /**
     * Opens a chat with the tapped user, passing that user's id and first name.
     */
    @Override
    public void onMessage(int position) {
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("receiverId", list.get(position).getUserId());
        intent.putExtra("receiverName", list.get(position).getFirstname());
        startActivity(intent);
    }

    /**
     * Sends the current user id, the tapped user's id as "likedby" and "like" or "dislike". The
     * cell's flag changes only after the server reports success, so a failed request leaves it as
     * it was.
     */
    private void serviceCallForLikedDislike(final boolean isLike, final int position) {
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add("user_id");
        values.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));
        keys.add("likedby");
        values.add(list.get(position).getUserId());
        keys.add("type");
        if (isLike)
            values.add("like");
        else
            values.add("dislike");
        new ParseJSON(getActivity(), ApiUrl.URL_LIKE_DISLIKE, keys, values, CommonPojo.class,
                new ParseJSON.OnResultListner() {
                    @Override
                    public void onResult(boolean isSuccess, Object result) {
                        if (isSuccess) {
                            CommonPojo commonPojo = (CommonPojo) result;
                            if (isLike) {
                                list.get(position).setLike("yes");
                                adapter.notifyItemChanged(position);
                                // A like shows the response's success text, a dislike its message
                                // text.
                                Toast.makeText(getActivity(), commonPojo.getSuccess(), Toast.LENGTH_SHORT).show();
                            } else {
                                list.get(position).setLike("no");
                                adapter.notifyItemChanged(position);
                                Toast.makeText(getActivity(), commonPojo.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), result.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

}
