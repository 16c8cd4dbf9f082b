package com.welvolor.android.bean;

/**
 * One order the game asks the channel to pay; amount in cents.
 */
public class BRSdkPay {

    public final String orderId;
    public final String productName;
    public final int amount;

    public BRSdkPay(String orderId, String productName, int amount) {
        this.orderId = orderId;
        this.productName = productName;
        this.amount = amount;
    }

    @Override
    public String toString() {
        return orderId + "(" + productName + ", " + amount + ")";
    }
}
