package imagehost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the app's remote image hosts (storage.googleapis.com for the sticker packs,
 * cdn.example for backgrounds and overlays), which this machine cannot reach.
 *
 * It is a small HTTP file server on 127.0.0.1 over a folder whose tree mirrors the URL paths:
 * https://storage.googleapis.com/example-bucket/birthday_1/1.png is served from
 * stubs/image-host/example-bucket/birthday_1/1.png (paths are URL-decoded, so "good%20morning_1"
 * is the folder "good morning_1"). A missing file answers 404. Add files there to serve more.
 *
 * It also installs, once per JVM, a URL stream handler for "https" that opens the app's fixed URLs
 * of those hosts as http://127.0.0.1:port with the same path, so the code keeps its URLs. Any
 * other https host fails with an IOException: nothing here reaches the outside network.
 *
 * Settings (system property, else environment variable):
 * imagehost.root / IMAGE_HOST_ROOT: the folder (default stubs/image-host, from the project root);
 * imagehost.port / IMAGE_HOST_PORT: the port (default 0: any free one; start() then stores the port
 * it bound in imagehost.port, which the handler reads, and stop() puts the setting back, so the
 * next start takes a free port again); imagehost.host / IMAGE_HOST_HOST: the
 * address the handler sends to (default 127.0.0.1).
 *
 * Use: ImageHost host = ImageHost.start(); ... host.stop();
 */
public final class ImageHost {
    public static final List<String> HOSTS = Arrays.asList("storage.googleapis.com", "cdn.example");

    private final HttpServer server;
    private final File root;
    private final String portSetting;

    private ImageHost(HttpServer server, File root, String portSetting) {
        this.server = server;
        this.root = root;
        this.portSetting = portSetting;
    }

    /**
     * Starts a server over the configured folder and installs the https redirect to it.
     */
    public static ImageHost start() throws IOException {
        File root = new File(setting("imagehost.root", "IMAGE_HOST_ROOT", "stubs/image-host")).getCanonicalFile();
        int port = Integer.parseInt(setting("imagehost.port", "IMAGE_HOST_PORT", "0"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ImageHost host = new ImageHost(server, root, System.getProperty("imagehost.port"));
        server.createContext("/", host::serve);
        server.start();
        System.setProperty("imagehost.port", String.valueOf(server.getAddress().getPort()));
        installRedirect();
        return host;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        if (portSetting == null) System.clearProperty("imagehost.port");
        else System.setProperty("imagehost.port", portSetting);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
            boolean inside = file.getPath().startsWith(root.getPath() + File.separator);
            if (!"GET".equals(exchange.getRequestMethod()) || !inside || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            String name = file.getName().toLowerCase();
            exchange.getResponseHeaders().set("Content-Type",
                    name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * Sends https URLs of HOSTS to the local server. A JVM takes one factory only; a second call
     * (also from another class loader's copy of this class, as test sandboxes have) keeps the
     * first, which reads the port at each connection.
     */
    public static synchronized void installRedirect() {
        try {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new RedirectHandler() : null);
        } catch (Error alreadySet) {
            // installed before
        }
    }

    private static String setting(String property, String env, String fallback) {
        String value = System.getProperty(property);
        if (value == null || value.isEmpty()) value = System.getenv(env);
        return value == null || value.isEmpty() ? fallback : value;
    }

    private static final class RedirectHandler extends URLStreamHandler {
        @Override
        protected int getDefaultPort() {
            return 443;
        }

        @Override
        protected URLConnection openConnection(URL u) throws IOException {
            return local(u).openConnection();
        }

        @Override
        protected URLConnection openConnection(URL u, Proxy p) throws IOException {
            return local(u).openConnection(Proxy.NO_PROXY);
        }

        private URL local(URL u) throws IOException {
            if (!HOSTS.contains(u.getHost())) {
                throw new IOException("No network here: " + u.getHost() + " is not served by the image-host stand-in");
            }
            return new URL("http", setting("imagehost.host", "IMAGE_HOST_HOST", "127.0.0.1"),
                    Integer.parseInt(setting("imagehost.port", "IMAGE_HOST_PORT", "0")), u.getFile());
        }
    }
}
