// Stand-in for the in-house ad server (promo.example, adserver.example), an ad service not
// available here: a small HTTP server on 127.0.0.1 that answers MoreApps.php with the JSON list
// in the data file it is given, serves the PNG files beside that file by their name for the ad
// pictures that the list names, answers the analytics calls and records them. Callers point the
// app's hosts at it with useAsProxy() (the JVM's http.proxyHost / http.proxyPort).
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdServer implements HttpHandler {

    /** The analytics calls received, as "path?query". */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private final File dataFile;
    private final HttpServer server;

    public AdServer(File dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Sends the JVM's plain-HTTP traffic through this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File picture = new File(dataFile.getAbsoluteFile().getParentFile(), new File(path).getName());
        byte[] body;
        int status = 200;
        if (path.endsWith("/MoreApps.php")) {
            body = Files.readAllBytes(dataFile.toPath());
        } else if (path.endsWith(".png") && picture.isFile()) {
            body = Files.readAllBytes(picture.toPath());
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else if (path.endsWith("Analytics.php")) {
            calls.add(path + "?" + exchange.getRequestURI().getRawQuery());
            body = "OK".getBytes("UTF-8");
        } else {
            status = 404;
            body = "Not found".getBytes("UTF-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
