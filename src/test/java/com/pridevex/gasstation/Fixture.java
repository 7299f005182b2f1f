/*
 * Test support code. startServer runs a StubServer from a seed file, and FixedServer runs a JDK
 * HttpServer that answers every path with one body. Both point the app at themselves through the
 * gasstation.server system property, so the one started last wins. waitFor spins the Robolectric
 * main looper until a condition holds or ten seconds pass.
 */
package com.pridevex.gasstation;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Test helpers: the stand-in server, a server that answers one fixed body, and waiting for the
 * main looper to deliver a callback.
 */
public class Fixture {
    public static StubServer startServer() throws IOException {
        StubServer server = new StubServer(0, "stubs/server/seed.json");
        System.setProperty("gasstation.server", "http://127.0.0.1:" + server.port());
        return server;
    }

    /** Answers every request with body; the last request's headers are kept. */
    public static class FixedServer {
        public final HttpServer http;
        public volatile String body = "{}";
        /**
         * The fields are volatile because the handler runs on the server's thread while the test
         * thread sets body and reads the headers.
         */
        public volatile Headers lastHeaders;

        public FixedServer() throws IOException {
            // Port 0 asks the OS for a free port, which getAddress reads back for the property.
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", exchange -> {
                lastHeaders = exchange.getRequestHeaders();
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                // The length is the byte count, not the character count, because a UTF-8 character
                // can take several bytes.
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
            http.start();
            System.setProperty("gasstation.server", "http://127.0.0.1:" + http.getAddress().getPort());
        }
    }

    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Callbacks posted to the main looper run only when the test thread idles it, and the
            // short sleep lets the network threads make progress between passes.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
