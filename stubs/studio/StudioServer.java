// Stand-in for the studio's server, which can't be reached here. Bound to 127.0.0.1, it answers
// GET /moreapp_studio.php with {"data":[{"name","icon","applink"}, ...]} built from an apps file (one
// app a line: name, icon file name, store link, separated by commas), each icon being this server's
// URL of that file, and GET of an icon's URL with that file from the apps file's folder.
package studio;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StudioServer {
    private final HttpServer server;
    private final File appsFile;

    /** Starts serving at once; port 0 takes any free port. */
    public StudioServer(File appsFile, int port) throws IOException {
        this.appsFile = appsFile.getAbsoluteFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            File icon = new File(this.appsFile.getParentFile(), name);
            byte[] body = null;
            if (name.equals("moreapp_studio.php")) {
                body = list().getBytes(StandardCharsets.UTF_8);
            } else if (!name.contains("/") && icon.isFile()) {
                body = Files.readAllBytes(icon.toPath());
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** This server's base URL, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private String list() throws IOException {
        StringBuilder data = new StringBuilder();
        for (String line : Files.readAllLines(appsFile.toPath(), StandardCharsets.UTF_8)) {
            String[] field = line.split(",", 3);
            if (field.length < 3) {
                continue;
            }
            data.append(data.length() == 0 ? "" : ",")
                    .append("{\"name\":").append(quote(field[0].trim()))
                    .append(",\"icon\":").append(quote(url() + field[1].trim()))
                    .append(",\"applink\":").append(quote(field[2].trim())).append('}');
        }
        return "{\"data\":[" + data + "]}";
    }

    private static String quote(String value) {
        return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
