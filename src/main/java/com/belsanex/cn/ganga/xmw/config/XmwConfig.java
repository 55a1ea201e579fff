/*
 * Loads the channel configuration once and caches it in a static instance. loadConfig reads the
 * resource through readConfigBytes and decodes it with IBH.decodeXorVB1 using 7. It then checks a
 * header integer and reads the channel id, game id, an unused string, the URL and the mode in that
 * fixed order.
 */
package com.belsanex.cn.ganga.xmw.config;

import com.belsanex.cn.ganga.base.IBH;
import com.belsanex.cn.ganga.base.IPR;
import com.belsanex.cn.ganga.base.IPW;
import com.belsanex.cn.ganga.base.IR;

import java.io.InputStream;

public class XmwConfig
{

    private static XmwConfig instance = null;
    public String channelId;
    public String gameId;
    public int mode;
    public String url;

    /**
     * Defaults are empty ids and mode 0; url stays null until a load sets it.
     */
    public XmwConfig()
    {
        channelId = "";
        gameId = "";
        mode = 0;
    }

    public static XmwConfig loadConfig()
    {
        // instance is assigned before parsing, so a failed load is still cached and never retried.
        // Fields read before the failure keep their values, and the rest keep the defaults. There
        // is no locking around this check.
        if(instance == null)
        {
            instance = new XmwConfig();
            try
            {
                IPR ipr = new IPR(IBH.decodeXorVB1((readConfigBytes()).toByteArray(), 7));
                // header value marking a valid configuration file
                if(ipr.readI32() != -1995896575)
                    throw new Exception();
                // Each string is read with argument 2, matching the writeUTF8WithLength(…, 2)
                // format used elsewhere here. Reordering these reads shifts every later field.
                instance.channelId = ipr.readUTF8AsStringWithLength(2);
                instance.gameId = ipr.readUTF8AsStringWithLength(2);
                // this entry is read but not kept
                ipr.readUTF8AsStringWithLength(2);
                instance.url = ipr.readUTF8AsStringWithLength(2);
                // XmwActivityStub passes true to initxmw only when this mode is 0.
                instance.mode = ipr.readI32();
            }
            catch(Throwable throwable)
            {
                (new Exception("don't find the necessary configuration file")).printStackTrace();
            }
        }
        return instance;
    }

    private static IPW readConfigBytes()
    {
        InputStream inputstream = null;
        IPW ipw;
        try
        {
            // The resource is looked up relative to this class, using IR.Base() followed by keyA
            // turned into a string.
            String path = IR.Base() + new String(EmptyBytes.keyA);
            inputstream = XmwConfig.class.getResourceAsStream(path);
            ipw = new IPW();
            // Copies the stream into the IPW in chunks of up to 1024 bytes until read returns a
            // negative count.
            byte buffer[] = new byte[1024];
            do
            {
                int i = inputstream.read(buffer, 0, buffer.length);
                if(i < 0)
                    break;
                ipw.write(buffer, 0, i);
            } while(true);
            if(inputstream == null)
                return ipw;
        }
        catch(Throwable throwable)
        {
            if(inputstream != null)
                try
                {
                    inputstream.close();
                }
                catch(Throwable closeError) { }
            return null;
        }
        try
        {
            inputstream.close();
        }
        catch(Throwable closeError) { }
        return ipw;
    }

}
