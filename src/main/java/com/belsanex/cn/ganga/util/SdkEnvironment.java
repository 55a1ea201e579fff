package com.belsanex.cn.ganga.util;

import android.content.Context;

public final class SdkEnvironment
{

    public static Context context;
    // the order server's address, from the setting ganga.host
    public static String host;

    public static void init(Context applicationContext)
    {
        context = applicationContext;
        // Read only when init runs; setting ganga.host later has no effect until init runs again.
        host = System.getProperty("ganga.host", "http://api.example");
    }
}
