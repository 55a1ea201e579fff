// Stand-in for the ReYun tracking SDK: only the member this project calls.
package com.reyun.sdk;

import android.util.Log;

public class ReYunTrack
{
    private static final String TAG = "ReYunTrack";

    /**
     * Only logs here; the real SDK reports this event.
     */
    public static void setPaymentStart(String transactionId, String paymentType, String currencyType, int amount)
    {
        Log.i(TAG, "setPaymentStart transactionId=" + transactionId + " paymentType=" + paymentType
                + " currencyType=" + currencyType + " amount=" + amount);
    }
}
