/*
 * Turns a byte array into a String, always decoding it as UTF-8.
 */
package com.belsanex.cn.ganga.base;

import java.nio.charset.StandardCharsets;

public final class IUtils
{

    public static String bytesToString(byte bytes[])
    {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
