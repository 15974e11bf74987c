// Part of the server stand-in for the app's account, app and shop APIs (stubs/server; see README.md): StubServer.
package com.welvazo.stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Stand-in for the app's servers (the account API of the SDK, and the app and shop APIs as their
 * handlers are added), on 127.0.0.1. Data is in memory, seeded from /stub-data.json.
 *
 * In tests: StubServer server = StubServer.start(18080); ... server.reset(); ... server.stop();
 * On its own: java com.welvazo.stubserver.StubServer [port]
 */
public final class StubServer {

    public static final int DEFAULT_PORT = 18080;

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;

    private StubServer(HttpServer http, ExecutorService executor, Store store) {
        this.http = http;
        this.executor = executor;
        this.store = store;
    }

    public static StubServer start(int port) throws IOException {
        Store store = new Store();
        Router router = new Router(store);
        new AccountApi(store).register(router);
        new AppApi(store).register(router);
        new ShopApi(store).register(router);

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", router);
        ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.start();
        return new StubServer(http, executor, store);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * Whether a request is being answered.
     */
    public boolean busy() {
        return ((ThreadPoolExecutor) executor).getActiveCount() > 0;
    }

    /**
     * Back to the seed data, with no tokens or uploads.
     */
    public void reset() {
        store.reset();
    }

    public Store store() {
        return store;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer server = start(port);
        System.out.println("Stub server listening on " + server.baseUrl() + " (Ctrl-C to stop)");
    }
}
