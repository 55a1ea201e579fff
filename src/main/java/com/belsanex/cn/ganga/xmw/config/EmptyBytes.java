/*
 * Holds three public static zero-length byte arrays; XmwConfig turns keyA into its resource path
 * suffix.
 */
package com.belsanex.cn.ganga.xmw.config;

public final class EmptyBytes
{

    public static final byte keyA[] = new byte[0];
    public static final byte keyB[] = new byte[0];
    public static final byte keyC[] = new byte[0];

}
