// Stand-in for the speed-test servers: a loopback HTTP server that answers HEAD (the ping),
// serves a large file to GET (the download) and takes the body of PUT (the upload), counting the
// bytes it moves for the TrafficStats stand-in.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class SpeedTestServer {
    /** Longest a transfer runs, so no loop outlives a run. */
    private static final long MAX_TRANSFER_MILLIS = 30000;

    /**
     * Size of the file a GET downloads. Its length is sent, as for a real file, so a client that
     * stops reading closes at once instead of draining the rest.
     */
    private static final long FILE_BYTES = 1L << 30;

    static final AtomicLong bytesSent = new AtomicLong();
    static final AtomicLong bytesReceived = new AtomicLong();
    private static final AtomicInteger openExchanges = new AtomicInteger();

    private static HttpServer server;

    /**
     * Starts the server on a free loopback port, if it is not running, and points the app's
     * speed-test settings at it.
     */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", SpeedTestServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("signalstream.download.url", base + "/speedtest.bin");
        System.setProperty("signalstream.upload.url", base + "/upload");
    }

    /** Whether no request is being served. */
    public static boolean isQuiet() {
        return openExchanges.get() == 0;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        openExchanges.incrementAndGet();
        long deadline = System.currentTimeMillis() + MAX_TRANSFER_MILLIS;
        try {
            switch (exchange.getRequestMethod()) {
                case "GET":
                    exchange.sendResponseHeaders(200, FILE_BYTES);
                    byte[] chunk = new byte[16384];
                    try (OutputStream body = exchange.getResponseBody()) {
                        long left = FILE_BYTES;
                        while (left > 0 && System.currentTimeMillis() < deadline) {
                            body.write(chunk);
                            bytesSent.addAndGet(chunk.length);
                            left -= chunk.length;
                        }
                    }
                    break;
                case "PUT":
                    byte[] buffer = new byte[16384];
                    try (InputStream body = exchange.getRequestBody()) {
                        int n;
                        while ((n = body.read(buffer)) != -1 && System.currentTimeMillis() < deadline) {
                            bytesReceived.addAndGet(n);
                        }
                    }
                    exchange.sendResponseHeaders(200, -1);
                    break;
                default:
                    exchange.sendResponseHeaders(200, -1);
            }
        } catch (IOException e) {
            // the app closed the connection: its test is over
        } finally {
            exchange.close();
            openExchanges.decrementAndGet();
        }
    }
}
