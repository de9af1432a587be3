/*
 * Each test signs in the seed member whose server id is "2" once, through drawer, and keeps that
 * MainActivity in main so later drawer items reuse the same screen. Paying is acted out by browse:
 * the payment page's address is fetched over HTTP, redirects followed, and the address it ends at
 * is handed to the WebView client as a finished page load would. Whether a payment counts as paid
 * is decided by the store's billing object, which one test replaces.
 */
package com.cyleto.datingplatform.account;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyleto.datingplatform.Activities.WebPaymentActivity;
import com.cyleto.datingplatform.AppTest;
import com.cyleto.datingplatform.MainActivity;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.Utils.PrefsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import androidx.test.platform.app.InstrumentationRegistry;
import stubserver.BillingStandIn;
import stubserver.Member;
import stubserver.MembershipRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Membership plans, paying for one through the billing stand-in, and the payment history. */
public class MembershipTest extends AppTest {

    private MainActivity main;

    /** Signs Ben in and opens a drawer item; returns the list it shows once filled. */
    private RecyclerView drawer(int item, int list, int rows) {
        // JUnit makes a new instance for each test, so main starts null and each test signs in
        // once.
        if (main == null) {
            main = signIn("ben@example.com", "ben12345");
        }
        openDrawerItem(main, item);
        // The list view exists only once the drawer item's content is shown, and fills after the
        // server answers.
        waitFor(() -> main.findViewById(list) != null && count(main.findViewById(list)) == rows);
        return main.findViewById(list);
    }

    /** Plays the browser: follows the payment page the WebView was given to where it ends, and tells the screen. */
    private static void browse(WebPaymentActivity payment) throws Exception {
        WebView web = payment.findViewById(R.id.webview);
        // The address the payment screen passed to its WebView.
        HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        connection.getResponseCode();
        // Read after the request, so it is the address after any redirects, which the connection
        // follows by default.
        String end = connection.getURL().toString();
        connection.disconnect();
        // Tells the screen's WebView client that the page finished at the end address.
        shadowOf(web).getWebViewClient().onPageFinished(web, end);
    }

    @Test
    public void plansListAndAFreePlanIsActivated() {
        RecyclerView plans = drawer(R.id.navMembershipPlan, R.id.rvMembershipPlan, 3);
        assertEquals("No plan activated yet", text(main, R.id.txtCurrentPlan));
        TextView free = row(plans, 0).findViewById(R.id.txtActive);
        assertEquals("Upgrade", free.getText().toString());
        // The first plan is free, so its button activates it without a dialog or payment.
        free.performClick();
        waitFor(() -> text(main, R.id.txtCurrentPlan).startsWith("Your plan: Free, valid until "));
        assertEquals("Activated", text(row(plans, 0), R.id.txtActive));
        Member ben = server.store().member("2");
        assertEquals("1", ben.planId);
        assertEquals("Your plan: Free, valid until " + ben.planExpiry, text(main, R.id.txtCurrentPlan));
    }

    @Test
    public void aPaidPlanGoesThroughTheCouponDialogAndIsCancelledByTheBillingStandIn() throws Exception {
        RecyclerView plans = drawer(R.id.navMembershipPlan, R.id.rvMembershipPlan, 3);
        row(plans, 1).findViewById(R.id.txtActive).performClick();
        // A paid plan opens a coupon dialog instead of activating at once.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.edtCouponCode);
        code.setText("NOSUCHCODE");
        dialog.findViewById(R.id.txtApplyCoupon).performClick();
        assertEquals("Invalid coupon code", waitForToast());
        // Cleared so the next wait does not return the previous toast at once.
        ShadowToast.reset();
        code.setText("welcome10");
        dialog.findViewById(R.id.txtApplyCoupon).performClick();
        // The accepted code lowers the price from 9.99 to 8.99.
        assertEquals("Coupon applied: you pay 8.99 instead of 9.99", waitForToast());

        dialog.findViewById(R.id.btnPay).performClick();
        // The payment screen is started by MainActivity, not by the dialog, so next watches main.
        WebPaymentActivity payment = next(main, WebPaymentActivity.class);
        ShadowToast.reset();
        browse(payment);
        // The default billing object does not confirm the payment, so the screen reports a cancel
        // and finishes, leaving no plan and a cancelled payment of 8.99.
        assertEquals("Transaction canceled", waitForToast());
        assertTrue(payment.isFinishing());
        Member ben = server.store().member("2");
        assertEquals("", ben.planId);
        assertEquals("8.99", ben.payments.get(0).amount);
        assertEquals("cancelled", ben.payments.get(0).state);
    }

    @Test
    public void aPaymentTheBillingServiceConfirmsActivatesThePlanAndTheListReloads() throws Exception {
        server.store().billing = new BillingStandIn() {
            @Override
            public boolean paid(String paymentId) {
                return true;
            }
        };
        RecyclerView plans = drawer(R.id.navMembershipPlan, R.id.rvMembershipPlan, 3);
        row(plans, 2).findViewById(R.id.txtActive).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPay).performClick();
        WebPaymentActivity payment = next(main, WebPaymentActivity.class);
        // Pausing MainActivity mimics it sitting behind the payment screen; its reload is checked
        // after the resume below.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        ShadowToast.reset();
        browse(payment);
        assertEquals("Please wait for sometime we are verifying your payment", waitForToast());
        assertTrue(payment.isFinishing());
        // The server has set the plan while MainActivity is still paused.
        assertEquals("3", server.store().member("2").planId);

        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitFor(() -> text(main, R.id.txtCurrentPlan).startsWith("Your plan: Gold"));
        assertEquals("Activated", text(row(plans, 2), R.id.txtActive));
        // The refresh flag is cleared once the reloaded list has been applied.
        assertTrue(!PrefsUtil.isRequiredRefreshMembetPlanList);
    }

    @Test
    public void paymentHistoryListsThePlansActivatedNewestFirst() {
        Member ben = server.store().member("2");
        // Each entry is id, amount and state; the dates built below grow with the id, so id order
        // is date order.
        String[][] payments = {{"1", "0", "paid"}, {"2", "9.99", "cancelled"}, {"3", "22.49", "paid"}};
        for (String[] made : payments) {
            MembershipRoutes.Payment payment = new MembershipRoutes.Payment();
            payment.id = made[0];
            payment.amount = made[1];
            payment.state = made[2];
            payment.date = "2026-12-0" + made[0] + " 10:00:00";
            ben.payments.add(payment);
        }
        // Two rows: of the three payments, only the two marked paid appear.
        RecyclerView history = drawer(R.id.navPaymentHistory, R.id.rvPaymentHistory, 2);
        // Newest first: payment 3 heads the list and payment 1 comes last, its date string shown
        // as stored.
        assertEquals("TXN-3", text(row(history, 0), R.id.txtTransactionId));
        assertEquals("22.49", text(row(history, 0), R.id.txtPaidAmount));
        assertEquals("TXN-1", text(row(history, 1), R.id.txtTransactionId));
        assertEquals("2026-12-01 10:00:00", text(row(history, 1), R.id.txtTransactionDate));
    }
}
