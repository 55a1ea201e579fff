/*
 * Translates the Xmw exit result into calls on an SFOnlineExitListener.
 */
package com.belsanex.cn.ganga.xmw.stub;

import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.calribex.inface.XmwIDispatcherCallback;

final class ExitCallback
    implements XmwIDispatcherCallback
{

    ExitCallback(XmwExiter exiter, SFOnlineExitListener listener)
    {
        this.listener = listener;
    }

    public final void onFinished(int code, String message)
    {
        // 0 calls onSDKExit(true). 1 tells the user-manager listener to log out, if one is set,
        // and leaves the exit listener unanswered. Any other code calls onSDKExit(false).
        switch(code)
        {
        case 0:
            listener.onSDKExit(true);
            break;

        case 1:
            if(XmwUserManager.listener != null)
                XmwUserManager.listener.onLogout("swicthAccount");
            break;

        default:
            listener.onSDKExit(false);
            break;
        }
    }

    private final SFOnlineExitListener listener;

}
