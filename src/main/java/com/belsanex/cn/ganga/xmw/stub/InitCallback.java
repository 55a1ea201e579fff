package com.belsanex.cn.ganga.xmw.stub;

import android.app.Activity;
import android.util.Log;

import com.calribex.inface.XmwIDispatcherCallback;

final class InitCallback
    implements XmwIDispatcherCallback
{

    InitCallback(XmwActivityStub xmwactivitystub, Activity activity)
    {
        activityStub = xmwactivitystub;
        this.activity = activity;
    }

    public final void onFinished(int i, String s)
    {
        if(i == 0)
        {
            Log.e("", "init success");
            if(XmwActivityStub.hasInitListener(activity) && InitListenerFactory.getInitListener() != null)
                InitListenerFactory.getInitListener().onResponse("success", "init success");
        } else
        {
            Log.e("", (new StringBuilder("init fail:")).append(s).toString());
            if(XmwActivityStub.hasInitListener(activity) && InitListenerFactory.getInitListener() != null)
                InitListenerFactory.getInitListener().onResponse("fail", "init fail");
        }
    }

    private XmwActivityStub activityStub;
    private final Activity activity;

}
