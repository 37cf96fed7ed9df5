/*
 * Starts a loopback HTTP server on a free port before each test. It serves a page whose
 * shortcut-icon link is relative, the 16x16 red PNG that the link resolves to, and a page with no
 * icon link, and it answers 404 to every other path. Each test calls IconFetcher.fetch with a URL
 * built on the server's bound port, checks the bitmap it returns, and the server is stopped after
 * each test.
 */
package com.pelrevia.cromevpn.browserproxyuc.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.sun.net.httpserver.HttpServer;
import icons.IconFetcher;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * IconFetcher against a local HTTP server (127.0.0.1 only): the icon-link rules (a relative href,
 * "shortcut icon") and the fallback tile, which the screen tests do not reach.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconFetcherTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @Before
    public void start() throws Exception {
        Bitmap red = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        byte[] png = IconFetcher.toBytes(red);
        // Port 0 lets the system pick a free port, and url() reads the chosen port back, so url()
        // only works once this has run.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            if (path.equals("/site/")) {
                // The href is relative, so it resolves against "/site/" to "/site/img/logo.png";
                // the trailing slash in the page path is what makes that happen, and the two-word
                // rel value goes beyond a plain "icon".
                body = "<html><head><link href='img/logo.png' rel=\"shortcut icon\"></head></html>".getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/site/img/logo.png")) {
                body = png;
            } else if (path.equals("/bare/")) {
                body = "<html><head><title>No icon</title></head></html>".getBytes(StandardCharsets.UTF_8);
            } else {
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1); // also /favicon.ico
                exchange.close();
                return;
            }
            // The declared length must equal the bytes written below, or the client reads a
            // truncated or hanging body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void fetchesTheIconThePageDeclares() {
        Bitmap icon = IconFetcher.fetch(context, url("/site/"));
        assertEquals(16, icon.getWidth());
        // A red centre pixel shows the declared image was decoded; the fallback tile is gray.
        assertEquals(Color.RED, icon.getPixel(8, 8));
        // stored as PNG bytes and read back as the adapters do
        byte[] bytes = IconFetcher.toBytes(icon);
        assertEquals(Color.RED, BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getPixel(0, 0));
    }

    @Test
    public void fallsBackToAPlainTileWithoutIconOrServer() {
        Bitmap tile = IconFetcher.fetch(context, url("/bare/"));
        // The fallback tile is 48 dp in pixels, for example 96 at a density of 2.0.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        assertEquals(size, tile.getWidth());
        assertEquals(Color.GRAY, tile.getPixel(0, 0));

        // With the server gone the connection fails, and fetch must still return a tile of the
        // same size.
        server.stop(0); // nothing answers any more
        Bitmap offline = IconFetcher.fetch(context, url("/site/"));
        assertEquals(size, offline.getWidth());
    }
}
