/*
 * The xmw pay model reused in this package; the subclass adds nothing.
 */
package com.belsanex.cn.ganga.xmw.stub;

public class XmwPayInfo extends com.calribex.model.PayInfo
{
}
