package com.belsanex.cn.ganga.xmw.stub;

import android.util.Log;

import com.calribex.inface.XmwIDispatcherCallback;

final class ChangeUserCallback
    implements XmwIDispatcherCallback
{

    ChangeUserCallback(XmwActivityStub xmwactivitystub)
    {
    }

    public final void onFinished(int i, String s)
    {
        Log.e("", (new StringBuilder("changeuser success: ")).append(i).append(s).toString());
        XmwUserManager.listener.onLogout("Logout");
    }

}
