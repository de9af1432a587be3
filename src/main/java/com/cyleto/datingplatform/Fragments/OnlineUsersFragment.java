/*
 * Lists only the users whose online value is y, in either case, out of a message list, filling one
 * list held by a MessageAdapter. The data comes in two ways. The first is onDataFill, called by
 * whatever holds this fragment as an OnOnlineUserFillListener. The second is a server request that
 * onResume sends only while the shared flag PrefsUtil.isRequiredToUpdateUserMessageList is set.
 * Both ways clear the list, keep the online entries, refresh the adapter and show the no-data text
 * when no entry is left.
 */
package com.cyleto.datingplatform.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.cyleto.datingplatform.Interfaces.OnOnlineUserFillListener;
import com.cyleto.datingplatform.Pojos.MessagePojo;
import com.cyleto.datingplatform.Pojos.MessagePojoItem;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.Utils.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class OnlineUsersFragment extends Fragment implements OnOnlineUserFillListener
{
    //Widgets
    private RecyclerView rvAllMatched;
    private TextView txtNodataFound;

    private MessageAdapter adapter;
    private List<MessagePojoItem> list;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_all_matched,container,false);
        init(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag before sending the request means later resumes do not reload again
        // until something sets it once more.
        if(PrefsUtil.isRequiredToUpdateUserMessageList)
        {
            PrefsUtil.isRequiredToUpdateUserMessageList = false;
            serviceCallForGetMessageList();
        }
    }

    private void init(View view)
    {
        rvAllMatched = view.findViewById(R.id.rvAllMatched);
        txtNodataFound = view.findViewById(R.id.txtNodataFound);
        txtNodataFound.setText("No users found as online yet");
        list = new ArrayList<>();
        rvAllMatched.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MessageAdapter(getActivity(),list);
        rvAllMatched.setAdapter(adapter);
    }

    private void serviceCallForGetMessageList()
    {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add("user_id");
        value.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));
        key.add("type");
        value.add("");

        new ParseJSON(getActivity(), ApiUrl.URL_MESSAGE_LIST, key, value, MessagePojo.class, new ParseJSON.OnResultListner()
        {
            @Override
            public void onResult(boolean isSuccess, Object outputData)
            {
                if(isSuccess)
                {
                    MessagePojo pojo = (MessagePojo)outputData;

                    // Cleared only on success, so a failed request leaves the earlier rows in
                    // place.
                    list.clear();
                    List<MessagePojoItem> messagePojoItems = pojo.getMessagePojoItem();
                    for(int i = 0 ; i<messagePojoItems.size() ; i++)
                    {
                        // Any online value other than y or Y, such as n, leaves the entry out.
                        if(messagePojoItems.get(i).getOnline().equalsIgnoreCase("y"))
                        {
                            list.add(messagePojoItems.get(i));
                        }
                    }
                    // notifyDataSetChanged runs in both branches so that rows removed by the clear
                    // also disappear when no user is online.
                    if(list.size()>0)
                    {
                        adapter.notifyDataSetChanged();
                        txtNodataFound.setVisibility(View.GONE);
                    }
                    else
                    {
                        adapter.notifyDataSetChanged();
                        txtNodataFound.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    // A failure is only logged; the list and the no-data text keep their earlier
                    // state.
                    Log.e("TAG",outputData.toString());
                }
            }
        });
    }

    /**
     * Applies the same filter as the server callback to a list that is handed in directly; it
     * sends no request.
     */
    @Override
    public void onDataFill(List<MessagePojoItem> messagePojoItem)
    {
        list.clear();
        for(int i = 0 ; i<messagePojoItem.size() ; i++)
        {
            if(messagePojoItem.get(i).getOnline().equalsIgnoreCase("y"))
            {
                list.add(messagePojoItem.get(i));
            }
        }
        if(list.size()>0)
        {
            adapter.notifyDataSetChanged();
            txtNodataFound.setVisibility(View.GONE);
        }
        else
        {
            adapter.notifyDataSetChanged();
            txtNodataFound.setVisibility(View.VISIBLE);
        }
    }
}
