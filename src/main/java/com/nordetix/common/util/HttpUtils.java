/*
 * post writes the whole body, reads the whole reply into memory and returns it. A non-200 status
 * or an I/O problem surfaces as an exception, and the finally block disconnects in every case.
 */
package com.nordetix.common.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP POST of a protobuf body; call it off the main thread.
 */
public class HttpUtils {

    public static byte[] post(String url, byte[] body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Both waits are 10000 ms: connecting, and each read of the reply, gives up after 10
            // seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-protobuf");
            // A fixed length sends Content-Length and streams the body without buffering it, so
            // exactly body.length bytes must be written.
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int code = connection.getResponseCode();
            // Only 200 counts as success; other 2xx codes such as 204 also throw.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                result.write(buffer, 0, n);
            }
            in.close();
            return result.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
