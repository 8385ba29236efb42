package billing;

/**
 * Stand-in for the app store's billing service, which is not rebuilt here: nothing is sold, so
 * every purchase answers unpaid. Only a test's own call to setPaid changes that.
 */
public class BillingService {

    private static boolean paid;

    public static void setPaid(boolean value) {
        paid = value;
    }

    public static boolean purchase(String productId) {
        return paid;
    }
}
