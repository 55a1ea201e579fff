// Stand-in for the xmw platform server (billing / sign-in service): a small HTTP server on loopback, port 0.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class XmwServer
{
    private static final AtomicLong SERIALS = new AtomicLong(System.currentTimeMillis());

    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private final Map<String, Integer> coins = new ConcurrentHashMap<String, Integer>();
    private volatile String payAnswer = "{\"status\":\"fail\",\"error\":\"unpaid\"}";
    private final HttpServer http;

    private XmwServer() throws IOException
    {
        http = serve(this::handle, "xmw-server");
    }

    public static XmwServer start() throws IOException
    {
        return new XmwServer();
    }

    /** Starts a server on loopback, port 0, answering every path with the handler on daemon threads. */
    static HttpServer serve(HttpHandler handler, String threadName) throws IOException
    {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r ->
        {
            Thread t = new Thread(r, threadName);
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", handler);
        http.start();
        return http;
    }

    static void shutDown(HttpServer http)
    {
        http.stop(0);
        ((ExecutorService) http.getExecutor()).shutdownNow();
    }

    public String url()
    {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop()
    {
        shutDown(http);
    }

    public void setCoins(String account, int value)
    {
        coins.put(account, value);
    }

    public void setPayAnswer(String json)
    {
        payAnswer = json;
    }

    private void handle(HttpExchange ex) throws IOException
    {
        try
        {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(method + " " + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body));
            Map<String, String> params = parseForm(query);
            params.putAll(parseForm(body));

            String answer = route(method, path, params);
            if (answer == null)
            {
                send(ex, 404, "{\"error_description\":\"not found\"}");
            }
            else
            {
                send(ex, 200, answer);
            }
        }
        catch (RuntimeException | JSONException e)
        {
            send(ex, 500, "{\"error_description\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    private String route(String method, String path, Map<String, String> p) throws JSONException
    {
        boolean get = "GET".equals(method);
        boolean post = "POST".equals(method);
        if (get && "/users".equals(path))
        {
            Integer n = coins.get(String.valueOf(p.get("account")));
            JSONObject wallet = new JSONObject();
            wallet.put("coin", String.valueOf(n == null ? 0 : n));
            wallet.put("level_id", 1);
            JSONObject o = new JSONObject();
            o.put("wallet", wallet);
            o.put("rebate", 0.05);
            return o.toString();
        }
        if (post && "/orders".equals(path))
        {
            String amount = p.get("amount");
            if (amount == null || amount.isEmpty())
            {
                return new JSONObject().put("error_description", "amount missing").toString();
            }
            return new JSONObject().put("serial", newSerial()).toString();
        }
        if (post && "/purchases/pay".equals(path))
        {
            return payAnswer;
        }
        if (get && "/contacts".equals(path))
        {
            return new JSONObject().put("payqq", "800012345").toString();
        }
        if (post && "/orders/weixin_new".equals(path))
        {
            return new JSONObject().put("token_id", UUID.randomUUID().toString().replace("-", "")).toString();
        }
        if (post && "/orders/ipaynow_weixin".equals(path))
        {
            String param = p.get("param");
            return new JSONObject().put("sign", md5Hex(param == null ? "" : param)).toString();
        }
        if (post && "/orders/payeco".equals(path))
        {
            JSONObject o = new JSONObject();
            o.put("serial", p.containsKey("serial") ? p.get("serial") : newSerial());
            o.put("merchantId", "stub");
            o.put("amount", p.containsKey("amount") ? p.get("amount") : "1");
            return o.toString();
        }
        return null;
    }

    private static String newSerial()
    {
        return "X" + SERIALS.incrementAndGet();
    }

    static Map<String, String> parseForm(String text)
    {
        Map<String, String> map = new HashMap<String, String>();
        if (text == null || text.isEmpty())
        {
            return map;
        }
        for (String pair : text.split("&"))
        {
            if (pair.isEmpty())
            {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    static String md5Hex(String text)
    {
        try
        {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest)
            {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException
    {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody())
        {
            out.write(bytes);
        }
    }
}
