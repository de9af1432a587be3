/*
 * Shows the membership plans from the server in a list, marks the one the member holds, and sends
 * activation, coupon and payment requests for them. Each request goes through ParseJSON with two
 * parallel lists of keys and values, paired by index, and each one sends the stored user id. The
 * plan list is shared by reference with MembershipAdapter, which calls back with a row position.
 * Activating a free plan is followed by a fresh fetch of the plans. For a paid plan, a dialog
 * collects a coupon, which the server must accept into couponCode before Pay sends it, and a
 * successful payment call opens WebPaymentActivity.
 */
package com.cyleto.datingplatform.Fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyleto.datingplatform.Activities.WebPaymentActivity;
import com.cyleto.datingplatform.Adapters.MembershipAdapter;
import com.cyleto.datingplatform.ApiConfig.ApiUrl;
import com.cyleto.datingplatform.AsyncTaskUtil.ParseJSON;
import com.cyleto.datingplatform.Pojos.CommonPojo;
import com.cyleto.datingplatform.Pojos.CouponPojo;
import com.cyleto.datingplatform.Pojos.MembershipPaymentPojo;
import com.cyleto.datingplatform.Pojos.MembershipPaymentPojoItem;
import com.cyleto.datingplatform.Pojos.MembershipPlanPojo;
import com.cyleto.datingplatform.Pojos.MembershipPlanPojoItem;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.TestPojo.MembershipSubPojo;
import com.cyleto.datingplatform.Utils.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The membership plans with the member's current plan and its expiry. A free plan is activated at
 * once; a paid one opens the coupon dialog and then the payment page. The plans are loaded again
 * when the payment page asks for it.
 */
public class MembershipPlanFragment extends Fragment implements MembershipAdapter.OnCouponListener
{
    private TextView txtCurrentPlan;
    /**
     * The same instance is handed to the adapter, so it is only cleared and refilled; assigning a
     * new list would leave the adapter showing the old rows.
     */
    private List<MembershipPlanPojoItem> list;
    private MembershipAdapter adapter;
    /**
     * The code the server last accepted for the open dialog, where empty means no coupon. It is
     * reset when a dialog opens and is sent as coupon_code by the payment call.
     */
    private String couponCode = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_membership_plan, container, false);
        txtCurrentPlan = view.findViewById(R.id.txtCurrentPlan);
        RecyclerView rvMembershipPlan = view.findViewById(R.id.rvMembershipPlan);
        rvMembershipPlan.setLayoutManager(new LinearLayoutManager(getActivity()));
        list = new ArrayList<>();
        // Passing this as the listener makes row taps come back as onDefaultPlanClick or
        // onOpenCouponDialog, each with a position into list.
        adapter = new MembershipAdapter(getActivity(), list, this);
        rvMembershipPlan.setAdapter(adapter);
        serviceCallForGetPlans();
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The static flag lives outside this fragment; serviceCallForGetPlans clears it, so each
        // request to refresh causes one reload.
        if (PrefsUtil.isRequiredRefreshMembetPlanList)
            serviceCallForGetPlans();
    }

    private void serviceCallForGetPlans()
    {
        // The flag is cleared before the request rather than on success, so a failed load is not
        // retried on the next resume.
        PrefsUtil.isRequiredRefreshMembetPlanList = false;
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add("user_id");
        value.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));

        new ParseJSON(getActivity(), ApiUrl.URL_MEMBERSHIP_PLAN, key, value, MembershipPlanPojo.class, new ParseJSON.OnResultListner()
        {
            @Override
            public void onResult(boolean isSuccess, Object result)
            {
                if (isSuccess)
                {
                    MembershipSubPojo subPojo = ((MembershipPlanPojo) result).getMembershipSubPojo();
                    list.clear();
                    list.addAll(subPojo.getMembershipPlanPojoItem());
                    adapter.notifyDataSetChanged();
                    // The default text is set first so that a reload never keeps a stale plan
                    // line. Each row whose status is "y" then overwrites it, so with statuses n,
                    // y, y the third row's name is shown.
                    txtCurrentPlan.setText("No plan activated yet");
                    for (MembershipPlanPojoItem item : list)
                    {
                        if (item.getUserplanstatus().equals("y"))
                            txtCurrentPlan.setText("Your plan: " + item.getPlanName() + ", valid until " + subPojo.getExpirydate());
                    }
                }
                else
                {
                    // On failure, result is shown through toString as the error text instead of
                    // being cast to a pojo.
                    Toast.makeText(getActivity(), result.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDefaultPlanClick(int pos)
    {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add("user_id");
        value.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));
        key.add("plan_id");
        // The position indexes the shared list, so it must come from the adapter bound to the
        // current rows.
        value.add(list.get(pos).getId());

        new ParseJSON(getActivity(), ApiUrl.URL_ACTIVATE_PLAN, key, value, CommonPojo.class, new ParseJSON.OnResultListner()
        {
            @Override
            public void onResult(boolean isSuccess, Object result)
            {
                // The message is read from the CommonPojo only on success, and only then are the
                // plans reloaded so the current-plan line shows the new plan.
                Toast.makeText(getActivity(), isSuccess ? ((CommonPojo) result).getMessage() : result.toString(), Toast.LENGTH_SHORT).show();
                if (isSuccess)
                    serviceCallForGetPlans();
            }
        });
    }

    @Override
    public void onOpenCouponDialog(int pos)
    {
        final MembershipPlanPojoItem plan = list.get(pos);
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_coupon);
        // The reset keeps a coupon accepted in an earlier dialog, possibly for another plan, from
        // being sent with this one.
        couponCode = "";

        ((TextView) dialog.findViewById(R.id.txtPlan)).setText(plan.getPlanName() + ": " + plan.getPlanPrice() + " for " + plan.getDuration() + " days");
        final EditText edtCouponCode = dialog.findViewById(R.id.edtCouponCode);
        dialog.findViewById(R.id.txtApplyCoupon).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The trimmed text goes to the server as typed; only the server's reply decides
                // what couponCode holds.
                serviceCallForApplyCoupon(plan, edtCouponCode.getText().toString().trim());
            }
        });
        dialog.findViewById(R.id.btnPay).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Pay sends whatever couponCode holds at tap time, so text typed but never applied
                // is ignored.
                serviceCallForPayment(plan, dialog);
            }
        });
        dialog.show();
    }

    private void serviceCallForApplyCoupon(MembershipPlanPojoItem plan, String code)
    {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add("user_id");
        value.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));
        key.add("plan_id");
        value.add(plan.getId());
        key.add("code");
        value.add(code);

        new ParseJSON(getActivity(), ApiUrl.URL_APPLY_COUPON, key, value, CouponPojo.class, new ParseJSON.OnResultListner()
        {
            @Override
            public void onResult(boolean isSuccess, Object result)
            {
                if (isSuccess)
                {
                    CouponPojo couponPojo = (CouponPojo) result;
                    // The code echoed in the reply is stored, not the text from the field.
                    couponCode = couponPojo.getCouponPojoItem().getCode();
                    Toast.makeText(getActivity(), couponPojo.getMessage(), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // A rejected code also clears any code accepted earlier, so Pay then goes
                    // without a coupon.
                    couponCode = "";
                    Toast.makeText(getActivity(), result.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void serviceCallForPayment(MembershipPlanPojoItem plan, final Dialog dialog)
    {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add("user_id");
        value.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));
        key.add("plan_id");
        value.add(plan.getId());
        key.add("coupon_code");
        // An empty value here means the payment is requested without a coupon.
        value.add(couponCode);

        new ParseJSON(getActivity(), ApiUrl.URL_MEMBERSHIP_PAYMENT, key, value, MembershipPaymentPojo.class, new ParseJSON.OnResultListner()
        {
            @Override
            public void onResult(boolean isSuccess, Object result)
            {
                if (isSuccess)
                {
                    // The dialog is closed only on success, so after a failure the member can
                    // change the coupon and tap Pay again.
                    dialog.dismiss();
                    MembershipPaymentPojoItem payment = ((MembershipPaymentPojo) result).getMembershipPaymentPojoItem();
                    // The payment page receives its start url plus the success and cancel urls at
                    // which it ends.
                    startActivity(new Intent(getActivity(), WebPaymentActivity.class)
                            .putExtra("url", payment.getUrl())
                            .putExtra("successUrl", payment.getSuccessUrl())
                            .putExtra("cancelUrl", payment.getCancelUrl()));
                }
                else
                {
                    Toast.makeText(getActivity(), result.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
