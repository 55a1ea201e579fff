package com.belsanex.cn.ganga.xmw.stub;

import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.calribex.inface.XmwIDispatcherCallback;

final class ExitCallback
    implements XmwIDispatcherCallback
{

    ExitCallback(XmwExiter xmwexiter, SFOnlineExitListener sfonlineexitlistener)
    {
        listener = sfonlineexitlistener;
    }

    public final void onFinished(int i, String s)
    {
        switch(i)
        {
        case 0: // '\0'
            listener.onSDKExit(true);
            break;

        case 1: // '\001'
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
