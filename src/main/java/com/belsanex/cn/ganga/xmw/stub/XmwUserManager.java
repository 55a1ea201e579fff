/*
 * Adapts the xmw account code to IUserManager. logout hands only the activity to the XmwMatrix
 * singleton. The user listener is kept in a static field, so every instance shares the last one
 * set.
 */
package com.belsanex.cn.ganga.xmw.stub;

import android.app.Activity;

import com.belsanex.cn.ganga.base.IUserManager;
import com.belsanex.cn.ganga.helper.SFOnlineUserListener;
import com.calribex.control.XmwMatrix;

public final class XmwUserManager
    implements IUserManager
{

    public XmwUserManager()
    {
    }

    public final void logout(Activity activity, Object obj)
    {
        XmwMatrix.getInstance().logout(activity);
    }

    public final void setUserListener(Activity activity, SFOnlineUserListener listener)
    {
        XmwUserManager.listener = listener;
    }

    static SFOnlineUserListener listener;
    static String token;
    static String uid;
}
