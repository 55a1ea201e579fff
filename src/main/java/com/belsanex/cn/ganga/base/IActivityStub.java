/*
 * Lifecycle hooks an SDK adapter receives: application-wide init and destroy, plus the activity's
 * create, pause, resume, stop and destroy.
 */
package com.belsanex.cn.ganga.base;

import android.app.Activity;

public interface IActivityStub
{

    void applicationDestroy(Activity activity);

    void applicationInit(Activity activity);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);
}
