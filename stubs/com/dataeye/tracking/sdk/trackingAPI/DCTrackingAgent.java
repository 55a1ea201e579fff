// Stand-in for the DataEye tracking SDK: only the member this project calls.
package com.dataeye.tracking.sdk.trackingAPI;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DCTrackingAgent
{
    private static final String PREFS = "dc_tracking";
    private static final String KEY_UID = "uid";

    public static synchronized String getUID(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uid = prefs.getString(KEY_UID, null);
        if (uid == null)
        {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UID, uid).commit();
        }
        return uid;
    }
}
