// Stand-in for the selection server that Splash asks (https://selection-host.example/Server-Selection/).
// A small HTTPS server: server_status.php answers from the JSON data file it is given (read on each
// request), record_selection.php records each POSTed selection. It listens on port 443 of the
// address that selection-host.example resolves to (127.0.0.1 through the hosts file beside it, given
// by -Djdk.net.hosts.file) with the key in -Djavax.net.ssl.keyStore, which
// tools/selection-host-keystore.sh makes; the JVM that runs the app trusts it by
// -Djavax.net.ssl.trustStore.
package selectionserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class SelectionServer {
    /** One selection POSTed to record_selection.php. */
    public record Selection(String appName, String serverType) {}

    private static final List<Selection> RECORDED = new CopyOnWriteArrayList<>();
    private static HttpsServer server;

    /** Serve server_status.php from dataFile; stops a running server and clears the record first. */
    public static synchronized void start(Path dataFile) throws IOException, GeneralSecurityException {
        stop();
        RECORDED.clear();
        char[] password = System.getProperty("javax.net.ssl.keyStorePassword", "").toCharArray();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        File keyStore = new File(System.getProperty("javax.net.ssl.keyStore"));
        keys.init(KeyStore.getInstance(keyStore, password), password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("selection-host.example", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/Server-Selection/server_status.php", exchange -> {
            String error = missing(params(exchange.getRequestURI().getRawQuery()));
            reply(exchange, error == null ? 200 : 400, error == null ? Files.readString(dataFile) : error);
        });
        server.createContext("/Server-Selection/record_selection.php", exchange -> {
            Map<String, String> params =
                    params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String error = missing(params);
            if (error == null) {
                RECORDED.add(new Selection(params.get("app_name"), params.get("server_type")));
                System.out.println("Selection recorded: " + params.get("server_type")
                        + " for " + params.get("app_name"));
            }
            reply(exchange, 200,
                    error != null ? error : "{\"status\":\"success\",\"message\":\"Selection recorded\"}");
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The selections POSTed since start, oldest first. */
    public static List<Selection> recorded() {
        return List.copyOf(RECORDED);
    }

    private static Map<String, String> params(String form) {
        Map<String, String> params = new HashMap<>();
        for (String pair : form == null ? new String[0] : form.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2 && !nameValue[1].isEmpty()) {
                params.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** The error answer naming the first missing parameter, or null when both are given. */
    private static String missing(Map<String, String> params) {
        for (String name : new String[] {"app_name", "server_type"}) {
            if (!params.containsKey(name)) {
                return "{\"status\":\"error\",\"message\":\"Missing parameter: " + name + "\"}";
            }
        }
        return null;
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs until killed, serving the data file named first, else the one beside this file. */
    public static void main(String[] args) throws Exception {
        start(Path.of(args.length > 0 ? args[0] : "stubs/selectionserver/server_status.json"));
        System.out.println("Selection server at https://selection-host.example/Server-Selection/");
    }
}
