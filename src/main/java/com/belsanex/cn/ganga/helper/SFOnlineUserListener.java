/*
 * Notified when the user is logged out, with a reason object.
 */
package com.belsanex.cn.ganga.helper;

public interface SFOnlineUserListener
{

    void onLogout(Object obj);
}
