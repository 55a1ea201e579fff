/*
 * Reads big-endian fields in order from a byte array, with each read advancing one shared
 * position.
 */
package com.belsanex.cn.ganga.base;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class IPR
{

    private final ByteBuffer buffer;

    public IPR(byte data[])
    {
        buffer = ByteBuffer.wrap(data);
    }

    public int readU8()
    {
        return buffer.get() & 0xff;
    }

    public int readI32()
    {
        return buffer.getInt();
    }

    public String readUTF8AsStringWithLength(int n)
    {
        int length = 0;
        // Reads n length bytes, most significant first: n = 2 with bytes 0x01 0x02 gives 258 bytes
        // of text, and too few bytes left throws BufferUnderflowException.
        for(int i = 0; i < n; i++)
            length = (length << 8) | readU8();
        byte bytes[] = new byte[length];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
