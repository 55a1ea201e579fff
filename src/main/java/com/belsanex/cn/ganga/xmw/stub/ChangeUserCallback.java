/*
 * Reacts to the Xmw change-user event by logging the code and message, then calling onLogout on
 * XmwUserManager's static listener. The stub passed to the constructor is not kept.
 */
package com.belsanex.cn.ganga.xmw.stub;

import android.util.Log;

import com.calribex.inface.XmwIDispatcherCallback;

final class ChangeUserCallback
    implements XmwIDispatcherCallback
{

    ChangeUserCallback(XmwActivityStub activityStub)
    {
    }

    public final void onFinished(int code, String message)
    {
        Log.e("", "changeuser success: " + code + message);
        XmwUserManager.listener.onLogout("Logout");
    }

}
