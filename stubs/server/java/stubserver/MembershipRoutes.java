package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.time.LocalDate;

/**
 * Part of the stand-in server: membership plans (seed.json's "plans"), coupons ("coupons"),
 * payments and the payment history. A free plan is activated at once. A paid one is bought
 * through the billing service (BillingStandIn): the app opens its page, which ends at our
 * payment_success or payment_cancel address; the plan is activated only when the billing service
 * says the payment was made.
 */
public class MembershipRoutes implements StubServer.Area {

    /** A payment for a plan; state "pending", "paid" or "cancelled". A free plan's is paid at once. */
    public static class Payment {
        public String id;
        public String planId;
        public String amount;
        public String coupon = "";
        public String state = "pending";
        public String date;
    }

    @Override
    public void register(StubServer server) {
        server.route("membership_plan", MembershipRoutes::membershipPlan);
        server.route("activate_plan", MembershipRoutes::activatePlan);
        server.route("apply_coupon", MembershipRoutes::applyCoupon);
        server.route("membership_payment", MembershipRoutes::membershipPayment);
        server.route("payment_success", MembershipRoutes::paymentSuccess);
        server.route("payment_cancel", MembershipRoutes::paymentCancel);
        server.route("payment_history", MembershipRoutes::paymentHistory);
    }

    /** A MembershipSubPojo: the plans with my status for each ("y" = my current plan), and its expiry. */
    static Reply membershipPlan(Request request, Store store) {
        Member me = store.member(request.get("user_id"));
        if (me == null) {
            return Reply.fail("User not found");
        }
        String current = currentPlan(me);
        JsonArray plans = new JsonArray();
        for (JsonElement element : seedList(store, "plans")) {
            JsonObject plan = element.getAsJsonObject().deepCopy();
            plan.addProperty("userplanstatus", plan.get("id").getAsString().equals(current) ? "y" : "n");
            plans.add(plan);
        }
        JsonObject data = new JsonObject();
        data.add("membershipplan", plans);
        data.addProperty("canActiveAnotherPlan", refusal(store, me, null) == null ? "y" : "n");
        data.addProperty("expirydate", current.isEmpty() ? "" : me.planExpiry);
        return Reply.ok("Membership plans", data);
    }

    static Reply activatePlan(Request request, Store store) {
        Member me = store.member(request.get("user_id"));
        JsonObject plan = find(store, "plans", "id", request.get("plan_id"));
        String refusal = me == null || plan == null ? "Plan not found" : refusal(store, me, plan);
        if (refusal != null) {
            return Reply.fail(refusal);
        }
        if (!isFree(plan)) {
            return Reply.fail("This plan has to be paid for");
        }
        Payment payment = newPayment(store, me, plan, "0");
        activate(store, me, payment);
        return Reply.ok("Your " + plan.get("planName").getAsString() + " plan is active until " + me.planExpiry, null);
    }

    static Reply applyCoupon(Request request, Store store) {
        Member me = store.member(request.get("user_id"));
        JsonObject plan = find(store, "plans", "id", request.get("plan_id"));
        if (me == null || plan == null) {
            return Reply.fail("Plan not found");
        }
        JsonObject coupon = find(store, "coupons", "code", request.get("code", ""));
        String refusal = couponRefusal(store, coupon);
        if (refusal != null) {
            return Reply.fail(refusal);
        }
        JsonObject data = coupon.deepCopy();
        data.addProperty("totalCoupan", String.valueOf(couponsLeft(store, coupon)));
        return Reply.ok("Coupon applied: you pay " + price(plan, coupon) + " instead of " + plan.get("planPrice").getAsString(), data);
    }

    /** Starts paying for a plan; data: the billing service's page, and where it ends when paid or cancelled. */
    static Reply membershipPayment(Request request, Store store) throws UnsupportedEncodingException {
        Member me = store.member(request.get("user_id"));
        JsonObject plan = find(store, "plans", "id", request.get("plan_id"));
        String refusal = me == null || plan == null ? "Plan not found" : refusal(store, me, plan);
        if (refusal == null && isFree(plan)) {
            refusal = "This plan is free";
        }
        String code = request.get("coupon_code", "");
        JsonObject coupon = code.isEmpty() ? null : find(store, "coupons", "code", code);
        if (refusal == null && !code.isEmpty()) {
            refusal = couponRefusal(store, coupon);
        }
        if (refusal != null) {
            return Reply.fail(refusal);
        }
        Payment payment = newPayment(store, me, plan, price(plan, coupon));
        payment.coupon = coupon == null ? "" : coupon.get("code").getAsString();
        String successUrl = store.apiUrl("payment_success") + "?payment_id=" + payment.id;
        String cancelUrl = store.apiUrl("payment_cancel") + "?payment_id=" + payment.id;
        JsonObject data = new JsonObject();
        data.addProperty("url", store.apiUrl("billing_checkout") + "?payment_id=" + payment.id + "&amount=" + payment.amount
                + "&return=" + URLEncoder.encode(successUrl, "UTF-8") + "&cancel=" + URLEncoder.encode(cancelUrl, "UTF-8"));
        data.addProperty("successUrl", successUrl);
        data.addProperty("cancelUrl", cancelUrl);
        return Reply.ok("Payment started", data);
    }

    /** Where the billing page ends after a payment: the plan is activated if the billing service says it was paid. */
    static Reply paymentSuccess(Request request, Store store) {
        Member me = payer(store, request.get("payment_id"));
        if (me == null) {
            return Reply.fail("Payment not found");
        }
        Payment payment = payment(me, request.get("payment_id"));
        if (!payment.state.equals("pending") || !store.billing.paid(payment.id)) {
            return Reply.fail("The payment has not been received");
        }
        activate(store, me, payment);
        return Reply.ok("Thank you, your payment has been received", null);
    }

    static Reply paymentCancel(Request request, Store store) {
        Member me = payer(store, request.get("payment_id"));
        if (me == null) {
            return Reply.fail("Payment not found");
        }
        Payment payment = payment(me, request.get("payment_id"));
        if (payment.state.equals("pending")) {
            payment.state = "cancelled";
        }
        return Reply.ok("Transaction canceled", null);
    }

    /** My paid payments, newest first: PaymentHistoryPojoItem. */
    static Reply paymentHistory(Request request, Store store) {
        Member me = store.member(request.get("user_id"));
        if (me == null) {
            return Reply.fail("User not found");
        }
        JsonArray data = new JsonArray();
        for (Payment payment : me.payments) {
            if (payment.state.equals("paid")) {
                JsonObject item = new JsonObject();
                item.addProperty("transaction_id", "TXN-" + payment.id);
                item.addProperty("amount", payment.amount);
                item.addProperty("transaction_date", payment.date);
                data.add(item);
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = data.size() - 1; i >= 0; i--) {
            newestFirst.add(data.get(i));
        }
        return Reply.ok(data.size() == 0 ? "No payments yet" : "Payment history", newestFirst);
    }

    /** My plan's id while it lasts, else "". */
    private static String currentPlan(Member me) {
        return !me.planId.isEmpty() && !LocalDate.parse(me.planExpiry).isBefore(LocalDate.now()) ? me.planId : "";
    }

    /** Why I can't take this plan (null: I can); with plan null, whether I can take another at all. */
    private static String refusal(Store store, Member me, JsonObject plan) {
        String current = currentPlan(me);
        if (plan != null && plan.get("id").getAsString().equals(current)) {
            return "This plan is already active";
        }
        JsonObject currentPlan = find(store, "plans", "id", current);
        if (currentPlan != null && !isFree(currentPlan)) {
            return "You can activate another plan after " + me.planExpiry;
        }
        return null;
    }

    private static boolean isFree(JsonObject plan) {
        return plan.get("planPrice").getAsString().equals("0");
    }

    private static String couponRefusal(Store store, JsonObject coupon) {
        if (coupon == null) {
            return "Invalid coupon code";
        }
        if (!coupon.get("status").getAsString().equals("1") || LocalDate.parse(coupon.get("expiryDate").getAsString()).isBefore(LocalDate.now())) {
            return "This coupon has expired";
        }
        if (couponsLeft(store, coupon) <= 0) {
            return "This coupon has been used up";
        }
        return null;
    }

    /** The coupon's total less the paid payments that used it. */
    private static int couponsLeft(Store store, JsonObject coupon) {
        int left = Integer.parseInt(coupon.get("totalCoupan").getAsString());
        for (Member member : store.members()) {
            for (Payment payment : member.payments) {
                if (payment.state.equals("paid") && payment.coupon.equals(coupon.get("code").getAsString())) {
                    left--;
                }
            }
        }
        return left;
    }

    /** The plan's price less the coupon's discount ("percent" or an amount), never below 0. */
    private static String price(JsonObject plan, JsonObject coupon) {
        BigDecimal price = new BigDecimal(plan.get("planPrice").getAsString());
        if (coupon != null) {
            BigDecimal discount = new BigDecimal(coupon.get("discount").getAsString());
            price = coupon.get("discountType").getAsString().equals("percent")
                    ? price.multiply(BigDecimal.valueOf(100).subtract(discount)).divide(BigDecimal.valueOf(100))
                    : price.subtract(discount).max(BigDecimal.ZERO);
        }
        return price.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static Payment newPayment(Store store, Member me, JsonObject plan, String amount) {
        Payment payment = new Payment();
        payment.id = store.newId("payment");
        payment.planId = plan.get("id").getAsString();
        payment.amount = amount;
        payment.date = Store.now();
        me.payments.add(payment);
        return payment;
    }

    /** The payment is made: its plan is mine from today for the plan's duration. */
    private static void activate(Store store, Member me, Payment payment) {
        JsonObject plan = find(store, "plans", "id", payment.planId);
        payment.state = "paid";
        payment.date = Store.now();
        me.planId = payment.planId;
        me.planExpiry = LocalDate.now().plusDays(Long.parseLong(plan.get("duration").getAsString())).toString();
    }

    private static Member payer(Store store, String paymentId) {
        for (Member member : store.members()) {
            if (payment(member, paymentId) != null) {
                return member;
            }
        }
        return null;
    }

    private static Payment payment(Member member, String paymentId) {
        for (Payment payment : member.payments) {
            if (payment.id.equals(paymentId)) {
                return payment;
            }
        }
        return null;
    }

    private static JsonArray seedList(Store store, String section) {
        JsonElement list = store.seed(section);
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }

    /** The entry of a seed list whose key matches the value (ignoring case), or null. */
    private static JsonObject find(Store store, String section, String key, String value) {
        for (JsonElement element : seedList(store, section)) {
            if (element.getAsJsonObject().get(key).getAsString().equalsIgnoreCase(value == null ? "" : value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
