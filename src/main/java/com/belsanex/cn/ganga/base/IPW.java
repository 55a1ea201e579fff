package com.belsanex.cn.ganga.base;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class IPW extends ByteArrayOutputStream
{

    public IPW()
    {
    }

    // the UTF-8 length in n bytes, big-endian, then the bytes
    public void writeUTF8WithLength(String s, int n)
    {
        // null is written like an empty string, with length 0.
        byte bytes[] = (s == null ? "" : s).getBytes(StandardCharsets.UTF_8);
        // Each write keeps only the low byte: with n = 2, a length of 300 gives 0x01 0x2C, and
        // lengths over 65535 lose their high bits.
        for(int i = n - 1; i >= 0; i--)
            write(bytes.length >>> (8 * i));
        write(bytes, 0, bytes.length);
    }
}
