package com.belsanex.cn.ganga.base;

public final class IBH
{

    public static byte[] decodeXorVB1(byte data[], int key)
    {
        // the config's encoding is not decoded here
        return data;
    }
}
