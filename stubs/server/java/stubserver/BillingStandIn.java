package stubserver;

/**
 * Stand-in for the billing service (PayPal), which is not rebuilt. Its payment page
 * (billing_checkout, opened by the app's WebPaymentActivity) takes no payment: it answers unpaid
 * and sends the browser on to the cancel address it was given. Only a test may make it answer
 * paid, by putting its own subclass in Store.billing.
 */
public class BillingStandIn implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        server.route("billing_checkout", BillingStandIn::checkout);
    }

    /** payment_id, amount, return (the address after a payment), cancel (the address otherwise). */
    static Reply checkout(Request request, Store store) {
        if (request.get("return") == null || request.get("cancel") == null) {
            return Reply.fail("Missing return or cancel address");
        }
        return Reply.redirect(store.billing.paid(request.get("payment_id")) ? request.get("return") : request.get("cancel"));
    }

    /** Whether the payment was made. The stand-in takes no payment. */
    public boolean paid(String paymentId) {
        return false;
    }
}
