/*
 * Connects the activity lifecycle to the Xmw SDK. Only onCreate does work: it starts Xmw
 * initialisation with an InitCallback and registers a ChangeUserCallback. The other lifecycle
 * methods are empty.
 */
package com.belsanex.cn.ganga.xmw.stub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.xmw.config.XmwConfig;
import com.calribex.control.XmwMatrix;

public final class XmwActivityStub
    implements IActivityStub
{

    public XmwActivityStub()
    {
    }

    /**
     * Tests whether the class named by the className bytes can be loaded through the context's
     * class loader. loadClass either returns a class or throws, so a missing class lands in the
     * catch and the method returns false.
     */
    public static boolean hasInitListener(Context context)
    {
        try
        {
            Class<?> loadedClass = context.getClassLoader().loadClass(IUtils.bytesToString(className));
            if(loadedClass != null)
            {
                Log.e("", "isInitListenerSupport true");
                return true;
            }
        }
        catch(Exception exception)
        {
            Log.w("", IUtils.bytesToString(className) + " not found");
        }
        Log.e("", "isInitListenerSupport false");
        return false;
    }

    public final void applicationDestroy(Activity activity)
    {
    }

    public final void applicationInit(Activity activity)
    {
    }

    public final void onActivityResult(Activity activity, int i, int j, Intent intent)
    {
    }

    public final void onCreate(Activity activity)
    {
        // This may trigger the first config load. The third argument is true only when the loaded
        // mode is 0.
        XmwMatrix.getInstance().initxmw(activity, new InitCallback(this, activity), XmwConfig.loadConfig().mode == 0);
        // Each onCreate registers a new ChangeUserCallback.
        XmwMatrix.getInstance().setChangeUserCallBack(new ChangeUserCallback(this));
    }

    public final void onDestroy(Activity activity)
    {
    }

    public final void onNewIntent(Intent intent)
    {
    }

    public final void onPause(Activity activity)
    {
    }

    public final void onRestart(Activity activity)
    {
    }

    public final void onResume(Activity activity)
    {
    }

    public final void onStop(Activity activity)
    {
    }

    /**
     * Turned into the class name by IUtils.bytesToString in hasInitListener.
     */
    private static final byte className[] = new byte[0];

}
