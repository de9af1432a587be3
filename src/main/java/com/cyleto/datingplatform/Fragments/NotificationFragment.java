/*
 * Shows the user's notifications in a paged list that is backed by one shared list and adapter.
 * init wires the views and starts the first load through serviceCallForGetNotification(false). It
 * also sets up two more triggers: a swipe-to-refresh that reloads page 1 and replaces the list,
 * and a scroll listener that calls loadMoreItems to append the next page. The page counter,
 * isLoading and isLastPage are shared by these paths. isLoading keeps at most one scroll load
 * running, isLastPage stops further scroll loads once a page comes back empty, and the page a
 * response belongs to decides whether it is still used.
 */
package com.cyleto.datingplatform.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyleto.datingplatform.Adapters.NotificationAdapter;
import com.cyleto.datingplatform.ApiConfig.ApiUrl;
import com.cyleto.datingplatform.AsyncTaskUtil.ParseJSON;
import com.cyleto.datingplatform.Pojos.NotificationPojo;
import com.cyleto.datingplatform.Pojos.NotificationPojoItem;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.Utils.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class NotificationFragment extends Fragment
{
    //Widgets
    private RecyclerView rvNotification;
    private ImageView imgNoDataFound;
    /**
     * Kept as a field because the scroll listener reads the child count, the item count and the
     * first visible position from it.
     */
    private LinearLayoutManager linearLayoutManager;
    private SwipeRefreshLayout swipeLayout;

    //variablles
    private List<NotificationPojoItem> list;
    /**
     * The adapter holds the list made in init, so every load changes that same list in place with
     * addAll or clear and then calls notifyDataSetChanged for the rows to update.
     */
    private NotificationAdapter adapter;
    /**
     * PAGE_NO is the last page requested. It starts at 1, loadMoreItems raises it by one before
     * each request and lowers it again when the request fails, and each full load puts it back to 1.
     */
    private int PAGE_NO=1,totalItemCount, visibleItemCount, firstVisibleItemPosition,pastVisibleItems;
    /**
     * True from the moment a scroll load starts until its response arrives, success or failure;
     * only the callback in loadMoreItems clears it.
     */
    private boolean isLoading = false;
    /**
     * Set when a page comes back with no items and cleared by any page that has items; while it is
     * set, scrolling starts no more loads.
     */
    private boolean isLastPage = false;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_notification,container,false);
        init(view);
        return view;
    }

    private void init(View view)
    {
        rvNotification = view.findViewById(R.id.rvNotification);
        imgNoDataFound = view.findViewById(R.id.imgNoDataFound);
        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setColorSchemeResources(R.color.colorAccent,R.color.colorGray,R.color.colorPrimaryDark);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rvNotification.setLayoutManager(linearLayoutManager);
        list = new ArrayList<>();
        adapter = new NotificationAdapter(getActivity(),list);
        rvNotification.setAdapter(adapter);

        // A pull-down always asks for page 1 and replaces the list; the spinner is stopped in that
        // request's callback.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh() {
                serviceCallForGetNotification(true);
            }
        });

        rvNotification.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can reach the end of the list, so upward scrolls and calls
                // with dy of zero are ignored.
                if(dy>0)
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItemPosition=linearLayoutManager.findFirstVisibleItemPosition();
                    pastVisibleItems =linearLayoutManager.findFirstVisibleItemPosition();
                    if(!isLoading && !isLastPage)
                    {
                        // Fires when the last row is on screen. Example: 4 rows visible from
                        // position 6 with 10 items gives 4+6 >= 10, so page 2 is asked for.
                        // findFirstVisibleItemPosition gives -1 when nothing is shown, and while
                        // fewer than 10 items are loaded no page is asked for.
                        if ((visibleItemCount+pastVisibleItems) >= totalItemCount && firstVisibleItemPosition>= 0 && totalItemCount>=10)
                        {
                            // Set before the call so the scroll events that arrive while the
                            // request runs do not start a second one.
                            isLoading = true;
                            loadMoreItems();
                        }
                    }
                }
            }
        });
        // First load when the view is built; it appends to the fresh, empty list made above.
        serviceCallForGetNotification(false);
    }

    /**
     * Asks for the page after PAGE_NO and appends its items to the list. The number is captured in
     * page so the response can be matched against PAGE_NO when it arrives.
     */
    private void loadMoreItems()
    {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add("user_id");
        // Every request in this fragment sends the user id that is saved in preferences.
        value.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));
        key.add("pageno");
        PAGE_NO++;
        value.add(String.valueOf(PAGE_NO));
        final int page = PAGE_NO;

        new ParseJSON(getActivity(), ApiUrl.URL_GET_NOTIFICATION, key, value, NotificationPojo.class, new ParseJSON.OnResultListner()
        {
            @Override
            public void onResult(boolean isSuccess, Object outputData)
            {
                // Cleared before the stale check, so a dropped response still lets the next scroll
                // start a load.
                isLoading = false;
                // A refresh sent since then restarted from page 1, so this page is stale and dropped.
                if(page != PAGE_NO)
                    return;
                if(isSuccess)
                {
                    NotificationPojo notificationPojo = (NotificationPojo)outputData;
                    // An empty page adds nothing and sets isLastPage, which holds off scroll loads
                    // until a later full load brings back items.
                    if(notificationPojo.getNotificationPojoItem().size()>0)
                    {
                        list.addAll(notificationPojo.getNotificationPojoItem());
                        adapter.notifyDataSetChanged();
                        isLastPage = false;
                    }
                    else
                    {
                        isLastPage = true;
                    }
                }
                else
                {
                    // The failed page is asked for again on the next scroll.
                    PAGE_NO--;
                    // getActivity() is null once the fragment is detached, so the message is shown
                    // only while it is attached.
                    if(getActivity() != null)
                        Toast.makeText(getActivity(),outputData.toString(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Loads the first page of notifications. With isRefresh true it replaces the list. With false
     * it appends the page to what the list already holds, which is nothing on a new view.
     */
    private void serviceCallForGetNotification(final boolean isRefresh)
    {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add("user_id");
        value.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));
        // Both loads start the list again, so both restart from the first page, also when the view
        // is created again and the fragment keeps the PAGE_NO of its earlier pages. The next scroll
        // load asks for page 2.
        PAGE_NO = 1;
        key.add("pageno");
        value.add(String.valueOf(PAGE_NO));
        if(isRefresh)
        {
            // Refresh branch: the list is cleared only when the new first page has items. On an
            // empty page or a failure, the old rows stay in the list, but the list view is hidden
            // and the no-data image is shown.
            new ParseJSON(getActivity(), ApiUrl.URL_GET_NOTIFICATION, key, value, NotificationPojo.class, new ParseJSON.OnResultListner()
            {
                @Override
                public void onResult(boolean isSuccess, Object outputData)
                {
                    // Stopped whatever the outcome, so a failed refresh does not leave the spinner
                    // running.
                    swipeLayout.setRefreshing(false);
                    if(isSuccess)
                    {
                        NotificationPojo notificationPojo = (NotificationPojo)outputData;
                        if(notificationPojo.getNotificationPojoItem().size()>0)
                        {
                            rvNotification.setVisibility(View.VISIBLE);
                            imgNoDataFound.setVisibility(View.GONE);
                            list.clear();
                            list.addAll(notificationPojo.getNotificationPojoItem());
                            adapter.notifyDataSetChanged();
                            isLastPage = false;
                        }
                        else
                        {
                            isLastPage = true;
                            rvNotification.setVisibility(View.GONE);
                            imgNoDataFound.setVisibility(View.VISIBLE);
                            if(getActivity() != null)
                                Toast.makeText(getActivity(),notificationPojo.getMessage(),Toast.LENGTH_SHORT).show();
                        }

                    }
                    else
                    {
                        rvNotification.setVisibility(View.GONE);
                        imgNoDataFound.setVisibility(View.VISIBLE);
                    }
                }
            },false);
        }
        else
        {
            // Unlike the refresh branch, this one clears nothing and leaves the spinner alone, so
            // the rows are added after whatever the list already holds.
            new ParseJSON(getActivity(), ApiUrl.URL_GET_NOTIFICATION, key, value, NotificationPojo.class, new ParseJSON.OnResultListner()
            {
                @Override
                public void onResult(boolean isSuccess, Object outputData) {
                    if(isSuccess)
                    {
                        // The list is shown on any success and hidden again below if the page is
                        // empty.
                        imgNoDataFound.setVisibility(View.GONE);
                        rvNotification.setVisibility(View.VISIBLE);
                        NotificationPojo notificationPojo = (NotificationPojo) outputData;
                        if(notificationPojo.getNotificationPojoItem().size()>0)
                        {
                            rvNotification.setVisibility(View.VISIBLE);
                            imgNoDataFound.setVisibility(View.GONE);
                            list.addAll(notificationPojo.getNotificationPojoItem());
                            adapter.notifyDataSetChanged();
                            isLastPage = false;
                        }
                        else
                        {
                            // An empty first page ends paging and shows the no-data image together
                            // with the server's message.
                            isLastPage = true;
                            rvNotification.setVisibility(View.GONE);
                            imgNoDataFound.setVisibility(View.VISIBLE);
                            if(getActivity() != null)
                                Toast.makeText(getActivity(),notificationPojo.getMessage(),Toast.LENGTH_SHORT).show();
                        }

                    }
                    else
                    {
                        rvNotification.setVisibility(View.GONE);
                        imgNoDataFound.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

}
