/*
 * Starts the Xmw exit-or-change-account flow for an activity. The result goes to a new
 * ExitCallback wrapping the caller's listener, which turns the code into an exit or logout notice.
 */
package com.belsanex.cn.ganga.xmw.stub;

import android.app.Activity;

import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.calribex.control.XmwMatrix;

public final class XmwExiter
    implements IExiter
{

    public XmwExiter()
    {
    }

    public final void exit(Activity activity, SFOnlineExitListener listener)
    {
        XmwMatrix.getInstance().exitAndChangeXMW(activity, new ExitCallback(this, listener));
    }
}
