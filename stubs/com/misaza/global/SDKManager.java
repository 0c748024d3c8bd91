// Stand-in for the HG pay SDK (billing; not served by a registry). startPay keeps the order it got
// and answers unpaid (state -2 and a msg) unless a test has set `paid`; then state 0 and an order
// number made from the game's cpOrder.
package com.misaza.global;

import android.app.Activity;
import android.content.Intent;

public class SDKManager {
    /** Billing: unpaid unless a test sets it. */
    public static boolean paid;
    /** The last order startPay got. */
    public static OrderInfo lastOrder;

    public static void startPay(Activity activity, OrderInfo info, OnResultListener listener) {
        lastOrder = info;
        Intent result = new Intent();
        if (paid) {
            result.putExtra("state", 0);
            result.putExtra("order", "HG" + info.cpOrder);
            result.putExtra("msg", "paid");
        } else {
            result.putExtra("state", -2);
            result.putExtra("msg", "unpaid");
        }
        listener.onResult(result);
    }
}
