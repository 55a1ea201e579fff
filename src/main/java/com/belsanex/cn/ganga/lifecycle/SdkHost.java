/*
 * Fronts the SDK for the game. Each public request or lifecycle call wraps the host and its
 * arguments in a task and posts it to a main-looper handler, so the call returns at once and the
 * tasks run later in the order posted. factory lazily builds one AdapterFactory and reuses it;
 * release tells its activity stub the application is ending, then drops it. Logouts reported to
 * the host, as an SFOnlineUserListener, go on to the listener the game set.
 */
package com.belsanex.cn.ganga.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;
import com.belsanex.cn.ganga.helper.SFOnlineUserListener;
import com.belsanex.cn.ganga.xmw.stub.AdapterFactory;
import com.belsanex.cn.ganga.xmw.stub.InitListenerFactory;
import com.belsanex.cn.ganga.xmw.stub.XmwActivityStub;

public class SdkHost
    implements SFOnlineUserListener
{

    public SdkHost()
    {
    }

    public void init(Activity activity, SFOnlineInitListener listener)
    {
        handler.post(new InitRunnable(this, activity, listener));
    }

    public void pay(Context context, PayInfo payinfo)
    {
        handler.post(new PayRunnable(this, context, payinfo));
    }

    public void charge(Context context, PayInfo payinfo)
    {
        handler.post(new ChargeRunnable(this, context, payinfo));
    }

    public void exit(Activity activity, SFOnlineExitListener listener)
    {
        handler.post(new ExitRunnable(this, activity, listener));
    }

    public void logout(Activity activity, Object obj)
    {
        handler.post(new LogoutRunnable(this, activity, obj));
    }

    public void onPause(Activity activity)
    {
        handler.post(new PauseRunnable(this, activity));
    }

    public void onResume(Activity activity)
    {
        handler.post(new ResumeRunnable(this, activity));
    }

    public void onStop(Activity activity)
    {
        handler.post(new StopRunnable(this, activity));
    }

    public void onDestroy(Activity activity)
    {
        handler.post(new DestroyRunnable(this, activity));
    }

    /**
     * Set directly rather than posted, so it takes effect before any requests already queued on
     * the handler run.
     */
    public void setUserListener(SFOnlineUserListener listener)
    {
        userListener = listener;
    }

    /**
     * A logout arriving while no listener is set is dropped.
     */
    public void onLogout(Object obj)
    {
        if(userListener != null)
            userListener.onLogout(obj);
    }

    /**
     * This overload is separate from the public init. A call with an Activity-typed argument picks
     * the public one, so reaching this one needs a Context-typed argument. It returns what
     * XmwActivityStub.hasInitListener reports once the listener is registered.
     */
    boolean init(Context context, SFOnlineInitListener listener)
    {
        new InitListenerFactory().setInitListener(context, listener);
        return XmwActivityStub.hasInitListener(context);
    }

    void startUp(Activity activity)
    {
        factory().activityStub().applicationInit(activity);
    }

    void release(Activity activity)
    {
        factory().activityStub().applicationDestroy(activity);
        // Dropping the factory makes the next factory() call build a fresh AdapterFactory, so a
        // later startUp works on new adapters.
        adapterFactory = null;
    }

    IAdapterFactory factory()
    {
        if(adapterFactory == null)
            adapterFactory = new AdapterFactory();
        return adapterFactory;
    }

    String TAG = "SdkHost";
    private IAdapterFactory adapterFactory;
    /**
     * Bound to the main looper, so every posted task runs on the main thread, whichever thread
     * called the public method.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SFOnlineUserListener userListener;
}
