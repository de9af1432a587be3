/*
 * Shows the user's payment history, fetched once each time the view is created. init prepares the
 * recycler and its layout manager, but the adapter is made only when the request succeeds, so
 * until then the recycler has no adapter. A failure hides the list and shows the no-data image.
 */
package com.cyleto.datingplatform.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyleto.datingplatform.Adapters.PaymentHistoryAdapter;
import com.cyleto.datingplatform.ApiConfig.ApiUrl;
import com.cyleto.datingplatform.AsyncTaskUtil.ParseJSON;
import com.cyleto.datingplatform.Pojos.PaymentHistoryPojo;
import com.cyleto.datingplatform.Pojos.PaymentHistoryPojoItem;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.Utils.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class PaymentHistoryFragment extends Fragment
{
    //Widgets
    private RecyclerView rvPaymentHistory;
    private ImageView imgNoDataFound;

    //variables
    private List<PaymentHistoryPojoItem> list;
    private PaymentHistoryAdapter adapter;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_payment_history,container,false);
        init(view);
        // Runs after init because the callback writes to the views that init looks up.
        serviceCallForGetHistory();
        return view;
    }

    private void serviceCallForGetHistory()
    {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add("user_id");
        value.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));

        new ParseJSON(getActivity(), ApiUrl.URL_PAYMENT_HISTORY, key, value, PaymentHistoryPojo.class, new ParseJSON.OnResultListner()
        {
            @Override
            public void onResult(boolean isSuccess, Object outputData)
            {
                if(isSuccess)
                {
                    PaymentHistoryPojo pojo = (PaymentHistoryPojo) outputData;
                    // The response's list replaces the one made in init, and a new adapter is
                    // built around it. Success never changes the visibility of the list or of the
                    // no-data image, even when the result is empty.
                    list = pojo.getPaymentHistoryPojoItem();
                    adapter = new PaymentHistoryAdapter(getActivity(), list);
                    rvPaymentHistory.setAdapter(adapter);
                }
                else
                {
                    rvPaymentHistory.setVisibility(View.GONE);
                    imgNoDataFound.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void init(View view)
    {
        rvPaymentHistory = view.findViewById(R.id.rvPaymentHistory);
        imgNoDataFound = view.findViewById(R.id.imgNoDataFound);
        // This list is never given to an adapter; the response's list takes its place.
        list = new ArrayList<>();
        rvPaymentHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
    }
}
