/*
 * Receives the Xmw init result, logs it and forwards a fixed success or failure text to the
 * listener stored in InitListenerFactory.
 */
package com.belsanex.cn.ganga.xmw.stub;

import android.app.Activity;
import android.util.Log;

import com.calribex.inface.XmwIDispatcherCallback;

final class InitCallback
    implements XmwIDispatcherCallback
{

    InitCallback(XmwActivityStub activityStub, Activity activity)
    {
        this.activityStub = activityStub;
        this.activity = activity;
    }

    public final void onFinished(int code, String message)
    {
        // Code 0 is success and every other code is failure. The listener is called only when
        // hasInitListener loads the class through the activity's class loader and a listener has
        // been stored; otherwise this callback only logs. The SDK message is logged on failure but
        // not passed on.
        if(code == 0)
        {
            Log.e("", "init success");
            if(XmwActivityStub.hasInitListener(activity) && InitListenerFactory.getInitListener() != null)
                InitListenerFactory.getInitListener().onResponse("success", "init success");
        } else
        {
            Log.e("", "init fail:" + message);
            if(XmwActivityStub.hasInitListener(activity) && InitListenerFactory.getInitListener() != null)
                InitListenerFactory.getInitListener().onResponse("fail", "init fail");
        }
    }

    /**
     * Stored but not read in this class.
     */
    private XmwActivityStub activityStub;
    private final Activity activity;

}
