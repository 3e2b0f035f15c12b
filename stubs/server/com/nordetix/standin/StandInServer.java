// Stand-in for the app's servers (tattoo/sticker API, uploads, more-apps): see README "Stand-ins".
package com.nordetix.standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in for the app's servers (stickers.example, api.tattoo.example, upload.example,
 * moreapp.vendor.example, all mapped to 127.0.0.1 by stubs/hosts): HTTP on port 80 and HTTPS on
 * 443 with stubs/server/upload.jks. Run from the project root; tests call ensureStarted().
 */
public final class StandInServer implements HttpHandler {
    private static final String SEED = "stubs/server/seed/", KEYS = "stubs/server/upload.jks";
    private static final String MORE = "http://moreapp.vendor.example/pbweb/moreapps/";
    private static StandInServer running;

    private final TattooStore store;
    private final JSONObject apps;

    private StandInServer(TattooStore store, JSONObject apps) {
        this.store = store;
        this.apps = apps;
    }

    /** Starts the one server of this JVM, in the system class loader even from a Robolectric sandbox. */
    public static void ensureStarted() {
        ClassLoader system = ClassLoader.getSystemClassLoader();
        if (StandInServer.class.getClassLoader() == system) {
            start();
            return;
        }
        try {
            system.loadClass(StandInServer.class.getName()).getMethod("start").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void start() {
        if (running != null) return;
        System.setProperty("java.awt.headless", "true");
        try {
            StandInServer s = new StandInServer(new TattooStore(seed("stickers.json")), seed("apps.json"));
            char[] pass = "changeit".toCharArray();
            KeyStore keys = KeyStore.getInstance("JKS");
            InputStream in = new FileInputStream(KEYS);
            try {
                keys.load(in, pass);
            } finally {
                in.close();
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, pass);
            // The first TLS provider: Conscrypt once Robolectric has installed it (the JDK's TLS then
            // fails), else the JDK's, whose tables the engine made here sets up while that still works.
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            tls.createSSLEngine();
            // where stubs/hosts points the app's host names (127.0.0.1)
            InetAddress host = InetAddress.getByName("stickers.example");
            HttpsServer https = HttpsServer.create(new InetSocketAddress(host, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            for (HttpServer server : new HttpServer[] {HttpServer.create(new InetSocketAddress(host, 80), 0), https}) {
                server.createContext("/", s);
                server.setExecutor(Executors.newCachedThreadPool());
                server.start();
            }
            running = s;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = read(ex.getRequestBody());
            String file = path.substring(path.lastIndexOf('/') + 1);
            if (path.equals("/StickerWeb/tattoo/uploadPic.do")) {
                json(ex, store.upload(multipart(body, ex.getRequestHeaders().getFirst("Content-Type"))));
            } else if (path.startsWith("/StickerWeb/") && path.endsWith(".do")) {
                String name = path.substring("/StickerWeb/".length(), path.length() - 3);
                JSONObject reply;
                try {
                    reply = store.call(name, new JSONObject(body.length == 0 ? "{}" : new String(body, "UTF-8")));
                } catch (JSONException e) {
                    reply = TattooStore.stat(TattooStore.BAD_REQUEST);
                }
                if (reply == null) send(ex, 404, "text/plain", null); else json(ex, reply);
            } else if (path.startsWith("/StickerWeb/pic/")) {
                send(ex, 200, "image/jpeg", store.picture(number(file)));
            } else if (path.startsWith("/StickerWeb/avatar/") && file.endsWith(".png")) {
                send(ex, 200, "image/png", square(120, Color.getHSBColor((file.hashCode() & 0xff) / 255f, 0.5f, 0.8f)));
            } else if (path.startsWith("/StickerWeb/sticker/") && file.endsWith(".png")) {
                send(ex, 200, "image/png", sticker(number(file), file.endsWith("_s.png")));
            } else if (path.equals("/pbweb/moreapps/url.do")) {
                send(ex, 200, "application/x-protobuf", moreApps(body));
            } else if (path.equals("/pbweb/moreapps/page.html")) {
                send(ex, 200, "text/html;charset=UTF-8", page().getBytes("UTF-8"));
            } else if (path.startsWith("/pbweb/moreapps/icon/") && file.endsWith(".png")) {
                JSONObject app = apps.getJSONArray("apps").optJSONObject(number(file));
                send(ex, 200, "image/png", app == null ? null : square(96, Color.decode(app.getString("color"))));
            } else {
                send(ex, 404, "text/plain", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", null);
        } finally {
            ex.close();
        }
    }

    /** MoreAppRequest{1 appId, 2 language, 3 platform, 4 versionCode, 5 baseCode} → MoreAppResponse{1 status, 2 url, 3 version}. */
    private byte[] moreApps(byte[] body) throws IOException, JSONException {
        Map<Integer, Object> fields = new HashMap<Integer, Object>();
        CodedInputStream in = CodedInputStream.newInstance(body);
        for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
            int wire = WireFormat.getTagWireType(tag);
            if (wire == WireFormat.WIRETYPE_VARINT) {
                fields.put(WireFormat.getTagFieldNumber(tag), in.readInt64());
            } else if (wire == WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                fields.put(WireFormat.getTagFieldNumber(tag), in.readStringRequireUtf8());
            } else {
                in.skipField(tag);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        if (fields.get(1) == null) {
            out.writeInt32(1, TattooStore.BAD_REQUEST);
        } else {
            Object lang = fields.containsKey(2) ? fields.get(2) : "";
            out.writeInt32(1, TattooStore.OK);
            out.writeString(2, MORE + "page.html?appId=" + fields.get(1) + "&lang=" + URLEncoder.encode(lang.toString(), "UTF-8"));
            out.writeString(3, apps.getString("version"));
        }
        out.flush();
        return bytes.toByteArray();
    }

    private String page() throws JSONException {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>更多应用</title></head><body><ul>");
        JSONArray list = apps.getJSONArray("apps");
        for (int i = 0; i < list.length(); i++) {
            JSONObject app = list.getJSONObject(i);
            html.append("<li><img src=\"").append(MORE).append("icon/").append(i).append(".png\" width=\"48\" height=\"48\">")
                    .append("<a href=\"market://details?id=").append(app.getString("package")).append("\">")
                    .append(app.getString("name")).append("</a> ").append(app.getString("desc")).append("</li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    /** Sticker id = category*100 + n: a transparent picture with one shape in the category's colour. */
    private byte[] sticker(int id, boolean small) throws IOException, JSONException {
        JSONObject category = store.category(id / 100);
        int n = id % 100;
        if (category == null || n < 1 || n > category.getInt("stickers")) return null;
        int size = small ? 150 : 400, m = size / 8;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.decode(category.getString("color")));
        if (n % 4 == 0) {
            g.fillOval(m, m, size - 2 * m, size - 2 * m);
        } else if (n % 4 == 1) {
            g.fillPolygon(new Polygon(new int[] {size / 2, size - m, size / 2, m}, new int[] {m, size / 2, size - m, size / 2}, 4));
        } else if (n % 4 == 2) {
            g.fillRoundRect(m, 2 * m, size - 2 * m, size - 4 * m, 2 * m, 2 * m);
        } else {
            g.fillPolygon(new Polygon(new int[] {size / 2, size - m, m}, new int[] {m, size - m, size - m}, 3));
        }
        g.setColor(Color.WHITE);
        int dot = size / 20 + n * size / 80;
        g.fillOval(size / 2 - dot / 2, size / 2 - dot / 2, dot, dot);
        g.dispose();
        return png(img);
    }

    private static byte[] square(int size, Color color) throws IOException {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, size, size);
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Form fields of a multipart/form-data body by name (files as their bytes). */
    static Map<String, byte[]> multipart(byte[] body, String contentType) throws IOException {
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!b.find()) return parts;
        byte[] delimiter = ("--" + b.group(1)).getBytes("ISO-8859-1");
        Pattern name = Pattern.compile("\\bname=\"([^\"]*)\"");
        for (int at = indexOf(body, delimiter, 0); at >= 0; ) {
            int start = at + delimiter.length + 2, next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) break;
            Matcher m = name.matcher(new String(body, start, headersEnd - start, "UTF-8"));
            if (m.find()) {
                byte[] value = new byte[Math.max(0, next - 2 - (headersEnd + 4))];
                System.arraycopy(body, headersEnd + 4, value, 0, value.length);
                parts.put(m.group(1), value);
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** The leading number of a file name such as "12.jpg" or "3701_s.png"; -1 if none. */
    private static int number(String file) {
        Matcher m = Pattern.compile("^\\d{1,9}").matcher(file);
        return m.find() ? Integer.parseInt(m.group()) : -1;
    }

    private static JSONObject seed(String name) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(Paths.get(SEED + name)), "UTF-8"));
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n = in.read(buf); n > 0; n = in.read(buf)) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void json(HttpExchange ex, JSONObject reply) throws IOException {
        send(ex, 200, "application/json;charset=UTF-8", reply.toString().getBytes("UTF-8"));
    }

    /** A null body on a 200 becomes a 404. */
    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (body == null) {
            code = code == 200 ? 404 : code;
            body = new byte[0];
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
