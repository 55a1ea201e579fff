/*
 * Registers the game's init listener with an adapter for a given context.
 */
package com.belsanex.cn.ganga.base;

import android.content.Context;

import com.belsanex.cn.ganga.helper.SFOnlineInitListener;

public interface IInitListener
{

    void setInitListener(Context context, SFOnlineInitListener listener);
}
