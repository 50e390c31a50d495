package com.weldavia.tknew;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs stubs/server/server.py on a free loopback port and points the app at it. */
final class TestServer implements AutoCloseable {
    /** A loopback port nothing listens on: the server is down. */
    static final String DOWN = "http://127.0.0.1:9";
    private final Process process;

    TestServer(String... options) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList("python3", "stubs/server/server.py", "--port", "0"));
        command.addAll(Arrays.asList(options));
        process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        System.setProperty("tknew.server", "http://127.0.0.1:" + line.substring("listening on ".length()));
    }

    @Override
    public void close() {
        process.destroy();
        System.setProperty("tknew.server", DOWN);
    }

    /** Serves path with handler, in this process, on a free loopback port, and points the app at it. */
    static HttpServer serve(String path, HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, handler);
        server.start();
        System.setProperty("tknew.server", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    /** Stops a server from serve; the app's server is down again. */
    static void stop(HttpServer server) {
        server.stop(0);
        System.setProperty("tknew.server", DOWN);
    }

    /** Runs the main looper until done holds, for at most 20 seconds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
