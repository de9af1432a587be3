/*
 * Loads and shows one of two user lists in a vertical RecyclerView, chosen by the "key" argument:
 * favourite users when it is "favouriteusers", otherwise the chat list. onCreateView reads the
 * key, builds the views and adapter in init, then requests the list, and onResume requests it
 * again only when a static flag on PrefsUtil asks for it. Each successful reply replaces the
 * contents of the list the adapter was built with and shows or hides the no-data text. For the
 * chat variant, the same items also go to the listener given through setDataFillListener, so that
 * listener must be set before such a reply arrives.
 */
package com.cyleto.datingplatform.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyleto.datingplatform.Adapters.MessageAdapter;
import com.cyleto.datingplatform.ApiConfig.ApiUrl;
import com.cyleto.datingplatform.AsyncTaskUtil.ParseJSON;
import com.cyleto.datingplatform.Interfaces.OnMessageSendListener;
import com.cyleto.datingplatform.Interfaces.OnOnlineUserFillListener;
import com.cyleto.datingplatform.Pojos.MessagePojo;
import com.cyleto.datingplatform.Pojos.MessagePojoItem;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.Utils.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class AllMessageListFragment extends Fragment {
    private RecyclerView rvAllMatched;
    private List<MessagePojoItem> list;
    private TextView txtNodataFound;
    /**
     * Holds the variant for the fragment's lifetime. It decides the empty-state text, the "type"
     * request parameter and whether replies reach userFillListener.
     */
    private String key;
    private OnOnlineUserFillListener userFillListener;
    private MessageAdapter adapter;
    private OnMessageSendListener listener;
    private GridLayoutManager gridLayoutManager;
    private int firstVisibleItemPosition;
    private int PAGE_NO = 1, TOTAL_LIMIT = 15;
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisibleItems;
    private boolean isLoading = false;
    private boolean isLastPage = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_matched, container, false);
        // The fragment must be created with an arguments Bundle holding "key". init and the
        // request both call key.equals, so a missing key stops the view from being created.
        key = getArguments().getString("key");
        init(view);
        // Each view creation sends a fresh request, whatever the list held before.
        serviceCallForGetMessageList(key);
        return view;
    }

    public void setDataFillListener(OnOnlineUserFillListener listener) {
        this.userFillListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the request is sent, so later resumes do not reload again
        // until something sets it anew.
        if (PrefsUtil.isRequiredToUpdateUserMessageList) {
            PrefsUtil.isRequiredToUpdateUserMessageList = false;
            serviceCallForGetMessageList(key);
        }
    }

    public void setListener(OnMessageSendListener listener) {
        this.listener = listener;
    }

    private void init(View view) {
        rvAllMatched = view.findViewById(R.id.rvAllMatched);
        txtNodataFound = view.findViewById(R.id.txtNodataFound);
        if (key.equals("favouriteusers")) {
            txtNodataFound.setText("No users found as favorite yet");
        } else {
            txtNodataFound.setText("You have not stated a chat with anyone yet");
        }
        // The reply callback fills this same list object with clear and addAll and then notifies
        // the adapter, rather than building a new list.
        list = new ArrayList<>();
        rvAllMatched.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MessageAdapter(getActivity(), list);
        rvAllMatched.setAdapter(adapter);
    }

    /*Handle a service for get list of messages or favourite users*/
    private void serviceCallForGetMessageList(final String key) {
        ArrayList<String> param_key = new ArrayList<String>();
        ArrayList<String> param_value = new ArrayList<String>();
        param_key.add("user_id");
        // The signed-in user's id comes from stored preferences.
        param_value.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));
        if (key.equals("favouriteusers")) {
            param_key.add("type");
            param_value.add("favouriteusers");
        } else {
            param_key.add("type");
            // The chat variant sends "type" with an empty value, and only "favouriteusers" is sent
            // as a real type.
            param_value.add("");
        }
        // No page number is sent, so each reply is taken as the whole list and replaces what is
        // shown.
        new ParseJSON(getActivity(), ApiUrl.URL_MESSAGE_LIST, param_key, param_value, MessagePojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                if (isSuccess) {
                    MessagePojo pojo = (MessagePojo) object;
                    if (pojo.getMessagePojoItem().size() > 0) {
                        list.clear();
                        txtNodataFound.setVisibility(View.GONE);
                        list.addAll(pojo.getMessagePojoItem());
                        adapter.notifyDataSetChanged();
                        if (!key.equals("favouriteusers")) {
                            // The chat variant passes the reply items on, so another screen can
                            // fill itself from the same data.
                            userFillListener.onDataFill(pojo.getMessagePojoItem());
                        }
                    } else {
                        // An empty response empties the list as well, and the chat list also the
                        // online tab.
                        list.clear();
                        adapter.notifyDataSetChanged();
                        if (!key.equals("favouriteusers")) {
                            userFillListener.onDataFill(pojo.getMessagePojoItem());
                        }
                        txtNodataFound.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On failure, the shown list and the no-data text stay as they were, and the
                    // error text is only logged.
                    Log.e("TAG", object.toString());
                }

            }
        });
    }

}
