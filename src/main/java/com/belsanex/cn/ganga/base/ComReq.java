/*
 * Sends one binary POST to the order server on a fresh thread per call and reports back on the
 * main thread. A 200 reply is read whole into an IPR for the listener to parse. Any other status,
 * or any exception, becomes a text message instead.
 */
package com.belsanex.cn.ganga.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belsanex.cn.ganga.util.SdkEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ComReq
{

    public ComReq()
    {
    }

    // posts type, command and the IPW's bytes to the order server; answers on the main thread
    public void request(Context context, final IPW ipw, final int type, final int command, final IHttpListener listener)
    {
        // Created on the calling thread but bound to the main looper, so the listener runs on the
        // main thread whoever calls request.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {

            public void run()
            {
                IPR ipr = null;
                String message = null;
                try
                {
                    // SdkEnvironment.host is read when the thread runs, so SdkEnvironment.init
                    // must have set it before.
                    HttpURLConnection connection = (HttpURLConnection)(new URL(SdkEnvironment.host)).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    // OutputStream.write(int) keeps only the low 8 bits: type 3 and command 7 go
                    // out as bytes 0x03 0x07, and a value of 259 would go out as 0x03.
                    out.write(type);
                    out.write(command);
                    ipw.writeTo(out);
                    out.close();
                    int code = connection.getResponseCode();
                    if(code == 200)
                    {
                        InputStream in = connection.getInputStream();
                        // The whole body is read before the IPR is made; if reading fails, the
                        // catch sets the message and ipr stays null.
                        ipr = new IPR(in.readAllBytes());
                        in.close();
                    } else
                    {
                        message = "http status " + code;
                    }
                }
                catch(Exception exception)
                {
                    message = exception.toString();
                }
                final IPR result = ipr;
                final String error = message;
                handler.post(new Runnable() {

                    public void run()
                    {
                        // success is true only when a 200 body was read; otherwise result is null
                        // and error says why.
                        listener.response(result != null, result, error);
                    }
                });
            }
        }).start();
    }
}
