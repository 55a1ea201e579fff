/*
 * Holds one public byte-array constant per SDK operation, from CHARGE through STOP. Each is a
 * zero-length array, so the shared arrays have no elements to change.
 */
package com.belsanex.cn.ganga.util;

public final class LogMessages
{

    public static final byte CHARGE[] = new byte[0];
    public static final byte DESTROY[] = new byte[0];
    public static final byte EXIT[] = new byte[0];
    public static final byte INIT[] = new byte[0];
    public static final byte LOGOUT[] = new byte[0];
    public static final byte PAUSE[] = new byte[0];
    public static final byte PAY[] = new byte[0];
    public static final byte RESUME[] = new byte[0];
    public static final byte STOP[] = new byte[0];

}
