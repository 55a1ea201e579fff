/*
 * Keeps the init listener in a static field. setInitListener stores it and ignores the context,
 * and the static getInitListener returns it. Any instance's setter therefore replaces the listener
 * that InitCallback reads.
 */
package com.belsanex.cn.ganga.xmw.stub;

import android.content.Context;

import com.belsanex.cn.ganga.base.IInitListener;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;

public class InitListenerFactory
    implements IInitListener
{

    public InitListenerFactory()
    {
    }

    public static SFOnlineInitListener getInitListener()
    {
        return mInitListener;
    }

    public void setInitListener(Context context, SFOnlineInitListener listener)
    {
        mInitListener = listener;
    }

    private static SFOnlineInitListener mInitListener = null;

}
