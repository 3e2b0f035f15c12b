package com.nordetix.tattoomaster;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.nordetix.tattoomaster.activitys.LocalImagesPickActivity;
import com.nordetix.tattoomaster.activitys.LocalPhotoActivity;

import com.nordetix.standin.StandInServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/** Shared by the job tests: waits on the main looper, and talks to the stand-in server as a user would. */
public final class TestSupport {

    public static final String API = "http://stickers.example/StickerWeb/";

    public interface Condition {
        boolean holds() throws Exception;
    }

    public interface Steps {
        void run() throws Exception;
    }

    /** Where a connection goes; system is the JVM's own selector. */
    public interface Route {
        List<Proxy> select(URI uri, ProxySelector system);
    }

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds (background replies arrive there); fails after 10 s. */
    public static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            Thread.sleep(50);
        }
    }

    /** Runs the steps with each connection the app opens sent where the route says, then restores the JVM's selector. */
    public static void routed(final Route route, Steps steps) throws Exception {
        final ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                return route.select(uri, system);
            }

            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        try {
            steps.run();
        } finally {
            ProxySelector.setDefault(system);
        }
    }

    /** Runs the steps and returns the address of each connection opened meanwhile, scheme included. */
    public static List<String> requestsDuring(Steps steps) throws Exception {
        final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
        routed((uri, system) -> {
            seen.add(uri.toString());
            return system.select(uri);
        }, steps);
        return new ArrayList<String>(seen);
    }

    /** In the gallery pickers, taps the first folder, then its first picture; returns what the picker starts. */
    public static Intent pickFirstPicture(Intent folderIntent) throws Exception {
        LocalPhotoActivity folders = Robolectric.buildActivity(LocalPhotoActivity.class, folderIntent).setup().get();
        GridView grid = (GridView) folders.findViewById(R.id.local_photo_grid);
        waitFor(() -> grid.getChildCount() > 0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        LocalImagesPickActivity picker = Robolectric.buildActivity(LocalImagesPickActivity.class,
                shadowOf(folders).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView images = (GridView) picker.findViewById(R.id.local_images_grid);
        images.performItemClick(images.getChildAt(0), 0, 0);
        assertTrue(picker.isFinishing());
        return shadowOf(picker).getNextStartedActivity();
    }

    /** POSTs JSON to the stand-in server (path under StickerWeb/) and returns the reply. */
    public static JSONObject post(String path, JSONObject body) throws Exception {
        StandInServer.ensureStarted();
        HttpURLConnection c = (HttpURLConnection) new URL(API + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        OutputStream out = c.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        return new JSONObject(new String(read(c.getInputStream()), "UTF-8"));
    }

    /** Logs a new user in on the server under the given QQ open id; the reply holds uid and token. */
    public static JSONObject login(String openId, String name) throws Exception {
        return post("tattoo/login.do", new JSONObject().put("tId", openId).put("name", name)
                .put("appId", 16051).put("plat", 0));
    }

    /** Uploads a picture for the user as the app does (multipart); the reply holds imgId and imgUrl. */
    public static JSONObject upload(int uid, String token, byte[] jpeg) throws Exception {
        StandInServer.ensureStarted();
        String boundary = "----test" + System.nanoTime();
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.tattoo.example/StickerWeb/tattoo/uploadPic.do").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String fields = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"uid\"\r\n\r\n" + uid + "\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + token + "\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"pic\"; filename=\"image.png\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n";
        body.write(fields.getBytes("UTF-8"));
        body.write(jpeg);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        OutputStream out = c.getOutputStream();
        body.writeTo(out);
        out.close();
        return new JSONObject(new String(read(c.getInputStream()), "UTF-8"));
    }

    /** A small solid-colour JPEG of the given RGB colour. */
    public static byte[] jpeg(int rgb) throws Exception {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", bytes);
        return bytes.toByteArray();
    }

    public static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }
}
