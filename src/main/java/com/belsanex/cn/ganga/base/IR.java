package com.belsanex.cn.ganga.base;

public final class IR
{

    // the folder of the SDK's config resource
    public static String Base()
    {
        return "/assets/";
    }
}
