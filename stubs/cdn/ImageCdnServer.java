package cdn;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the image CDN the app names by host (img-store.example, images.example,
 * wallpaper-cdn.example), which can't be had here: a small HTTP server on 127.0.0.1 that serves
 * the file at the request's path (whatever the host) from a folder. It is reached as the JVM's
 * HTTP proxy, so no name or address in the app changes. The request line is read as UTF-8, since
 * the JVM's HttpURLConnection sends non-ASCII paths unencoded.
 */
public class ImageCdnServer implements Closeable {
    public final File root;
    public final ServerSocket serverSocket;

    public ImageCdnServer(File root) throws IOException {
        this.root = root;
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::acceptLoop, "image-cdn");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /**
     * Starts a server over the folder and makes it the JVM's HTTP proxy.
     */
    public static ImageCdnServer start(File root) throws IOException {
        ImageCdnServer server = new ImageCdnServer(root);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.serverSocket.getLocalPort()));
        return server;
    }

    public void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread worker = new Thread(() -> serve(socket), "image-cdn-request");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    public void serve(Socket socket) {
        try (Socket s = socket; InputStream in = new BufferedInputStream(s.getInputStream()); OutputStream out = s.getOutputStream()) {
            String requestLine = readLine(in);
            while (!readLine(in).isEmpty()) {
                // headers are not needed
            }
            String[] parts = requestLine.split(" ");
            File file = parts.length < 2 ? null : new File(root, pathOf(parts[1]));
            if (file == null || !file.isFile()) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            String head = "HTTP/1.1 200 OK\r\nContent-Type: " + contentType(file.getName()) + "\r\nContent-Length: " + body.length
                    + "\r\nConnection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.US_ASCII));
            if (!"HEAD".equals(parts[0])) {
                out.write(body);
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    /**
     * The decoded path of an absolute ("http://host/path") or origin ("/path") request target.
     */
    public static String pathOf(String target) {
        String path = target;
        if (!target.startsWith("/")) {
            int slash = target.indexOf('/', target.indexOf("//") + 2);
            path = slash < 0 ? "/" : target.substring(slash);
        }
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return URLDecoder.decode(path.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    public static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".gif")) return "image/gif";
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        return "application/octet-stream";
    }

    public static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }
}
