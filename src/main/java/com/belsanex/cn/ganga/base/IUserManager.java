/*
 * User adapter contract: log the user out, and set the listener that is told of logouts.
 */
package com.belsanex.cn.ganga.base;

import android.app.Activity;

import com.belsanex.cn.ganga.helper.SFOnlineUserListener;

public interface IUserManager
{

    void logout(Activity activity, Object obj);

    void setUserListener(Activity activity, SFOnlineUserListener listener);
}
