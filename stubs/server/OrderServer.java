// Stand-in for the SDK's order server (billing service): binary protocol over HTTP POST, loopback, port 0.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class OrderServer
{
    private static final int FIELDS = 8;
    private static final AtomicLong IDS = new AtomicLong(System.currentTimeMillis());

    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private final HttpServer http;

    private OrderServer() throws IOException
    {
        http = XmwServer.serve(this::handle, "order-server");
    }

    public static OrderServer start() throws IOException
    {
        return new OrderServer();
    }

    public String url()
    {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop()
    {
        XmwServer.shutDown(http);
    }

    private void handle(HttpExchange ex) throws IOException
    {
        if (!"POST".equals(ex.getRequestMethod()))
        {
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            send(ex, 405, new byte[0]);
            return;
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        int type;
        int command;
        String[] s = new String[FIELDS];
        try
        {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
            type = in.readUnsignedByte();
            command = in.readUnsignedByte();
            for (int i = 0; i < FIELDS; i++)
            {
                byte[] b = new byte[in.readUnsignedShort()];
                in.readFully(b);
                s[i] = new String(b, StandardCharsets.UTF_8);
            }
            if (in.read() != -1)
            {
                throw new IOException("trailing bytes");
            }
        }
        catch (IOException e)
        {
            requests.add("malformed " + body.length + " bytes");
            send(ex, 400, new byte[0]);
            return;
        }
        requests.add(type + " " + command + " " + String.join(" ", s));

        String uid = s[5];
        String amount = s[7];
        long id = IDS.incrementAndGet();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        out.writeByte(isPositiveInt(amount) ? 0 : 1);
        writeString(out, "S" + id);
        writeString(out, "O" + id);
        writeString(out, uid);
        out.flush();
        send(ex, 200, buf.toByteArray());
    }

    private static boolean isPositiveInt(String text)
    {
        if (!text.matches("[0-9]{1,9}"))
        {
            return false;
        }
        return Integer.parseInt(text) > 0;
    }

    private static void writeString(DataOutputStream out, String text) throws IOException
    {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        out.writeShort(b.length);
        out.write(b);
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException
    {
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody())
        {
            out.write(bytes);
        }
    }
}
