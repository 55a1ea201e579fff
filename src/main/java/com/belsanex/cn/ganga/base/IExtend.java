/*
 * Marker type for adapter extensions; it declares no methods.
 */
package com.belsanex.cn.ganga.base;

public interface IExtend
{
}
