/*
 * Shows two tabs, each backed by its own child fragment, and loads one of them page by page. The
 * outer fragment builds the pager with the child fragment manager and links it to the tab strip.
 * MyFavoritesFragment requests pages from URL_MYPAGE: onCreateView loads page 1 with a dialog,
 * pull-to-refresh reloads page 1 quietly, and the scroll listener asks for the next page near the
 * end. The listener and the reply handler share PAGE_NO, isLoading and isLastPage, which keep a
 * second scroll request from starting while one is under way.
 */
package com.cyleto.datingplatform.Fragments;

import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyleto.datingplatform.Adapters.FavoritesPagerAdapter;
import com.cyleto.datingplatform.Adapters.MyFavoriteAdapter;
import com.cyleto.datingplatform.ApiConfig.ApiUrl;
import com.cyleto.datingplatform.AsyncTaskUtil.ParseJSON;
import com.cyleto.datingplatform.Pojos.VisitorPojo;
import com.cyleto.datingplatform.Pojos.VisitorPojoItem;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.Utils.ApplicationController;
import com.cyleto.datingplatform.Utils.PixcelUtil;
import com.cyleto.datingplatform.Utils.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Two tabs: the members I added to my favourites, and those who added me (FavoritedMeFragment).
 */
public class FavoritesFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_gallery, container, false);
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        // Uses the child manager, so the two pages live and die with this fragment rather than
        // with the activity.
        FavoritesPagerAdapter adapter = new FavoritesPagerAdapter(getChildFragmentManager());
        // The order of addFragment calls is the tab order, so My Favorites comes first.
        adapter.addFragment(new MyFavoritesFragment(), "My Favorites");
        adapter.addFragment(new FavoritedMeFragment(), "Favorited Me");
        viewPager.setAdapter(adapter);
        ((TabLayout) view.findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        return view;
    }

    /**
     * Grid of my favourites (URL_MYPAGE type "my-favorites"), with pull-to-refresh and paging of 15.
     */
    public static class MyFavoritesFragment extends Fragment {
        private RecyclerView rvMyFavorite;
        private ImageView imgNoDataFound;
        private SwipeRefreshLayout swipeLayout;
        private GridLayoutManager gridLayoutManager;
        private MyFavoriteAdapter adapter;
        /**
         * This is the same list object the adapter shows; it is cleared and refilled in place,
         * never replaced.
         */
        private List<VisitorPojoItem> list = new ArrayList<>();
        /**
         * PAGE_NO is the next page to ask for; TOTAL_LIMIT is the item count the list must reach
         * before scrolling asks for more.
         */
        private int PAGE_NO = 1, TOTAL_LIMIT = 15;
        private boolean isLoading = false, isLastPage = false;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_favorited_me, container, false);
            imgNoDataFound = view.findViewById(R.id.imgNoDataFound);
            swipeLayout = view.findViewById(R.id.swipeLayout);
            swipeLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorGray, R.color.colorPrimaryDark);
            rvMyFavorite = view.findViewById(R.id.rvFavoritedMe);
            // Three columns, so a page of 15 fills five rows.
            gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            rvMyFavorite.setLayoutManager(gridLayoutManager);
            adapter = new MyFavoriteAdapter(getActivity(), list, PixcelUtil.findScreenWidth(getActivity()));
            rvMyFavorite.setAdapter(adapter);
            swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Reloads from page 1 with no dialog, since the swipe spinner already shows
                    // progress.
                    serviceCallForGetMyFavorites(true, false);
                }
            });
            rvMyFavorite.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    int totalItemCount = gridLayoutManager.getItemCount();
                    int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                    // Fires only on downward scrolls once the last item is on screen. For example,
                    // with 15 items, the first visible at 6 and 9 children visible, 9 + 6 >= 15,
                    // so page PAGE_NO is fetched.
                    if (dy > 0 && !isLoading && !isLastPage && firstVisibleItemPosition >= 0 && totalItemCount >= TOTAL_LIMIT
                            && gridLayoutManager.getChildCount() + firstVisibleItemPosition >= totalItemCount) {
                        // Set before the call so that further scroll events during the request
                        // don't start another.
                        isLoading = true;
                        serviceCallForGetMyFavorites(false, false);
                    }
                }
            });
            serviceCallForGetMyFavorites(true, true);
            return view;
        }

        /** Loads page 1 in place of the list when isFirstPage, else appends page PAGE_NO. */
        private void serviceCallForGetMyFavorites(final boolean isFirstPage, boolean isShowProgress) {
            // Resetting here makes a refresh start again from page 1. The list itself is cleared
            // only when the reply succeeds, so a failed refresh keeps what was shown.
            if (isFirstPage) {
                PAGE_NO = 1;
            }
            ArrayList<String> key = new ArrayList<>();
            ArrayList<String> value = new ArrayList<>();
            key.add("user_id");
            value.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));
            key.add("type");
            value.add("my-favorites");
            key.add("pageno");
            value.add(String.valueOf(PAGE_NO));
            // Location is optional: when none is known, the request goes without coordinates.
            Location currentLocation = ((ApplicationController) getActivity().getApplication()).currentLocation;
            if (currentLocation != null) {
                key.add("latitude");
                value.add(String.valueOf(currentLocation.getLatitude()));
                key.add("longitude");
                value.add(String.valueOf(currentLocation.getLongitude()));
            }
            new ParseJSON(getActivity(), ApiUrl.URL_MYPAGE, key, value, VisitorPojo.class, new ParseJSON.OnResultListner() {
                @Override
                public void onResult(boolean isSuccess, Object object) {
                    // Cleared in every outcome, so a finished request never leaves scrolling
                    // locked.
                    isLoading = false;
                    swipeLayout.setRefreshing(false);
                    if (isSuccess) {
                        List<VisitorPojoItem> page = ((VisitorPojo) object).getVisitorPojoItem();
                        if (isFirstPage) {
                            list.clear();
                        }
                        list.addAll(page);
                        adapter.notifyDataSetChanged();
                        // An empty page ends paging. PAGE_NO moves on only after a page with
                        // items, so after pages 1 and 2 it is 3.
                        isLastPage = page.isEmpty();
                        if (!isLastPage) {
                            PAGE_NO++;
                        }
                    } else {
                        // A failure also stops paging until a successful refresh recomputes
                        // isLastPage.
                        isLastPage = true;
                        Toast.makeText(getActivity(), object.toString(), Toast.LENGTH_SHORT).show();
                    }
                    // The empty-state image replaces the grid whenever the list is empty, after
                    // either success or failure.
                    imgNoDataFound.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    rvMyFavorite.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                }
            }, isShowProgress);
        }
    }
}
