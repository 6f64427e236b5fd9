/*
 * Stand-in for the app's backend (a game's server that can't be had), on loopback, with its state in
 * memory for the run. One address serves everything: a connection that asks for a WebSocket upgrade
 * is handed to the socket part (Sockets), any other to the HTTP part (JDK HttpServer): the API
 * (Api), the pay order, and plain media for the image and audio paths. README "Server stand-in".
 *
 * In-process: CalcServer.start(0).url() gives http://127.0.0.1:PORT; stop() ends it.
 * Alone: mvn -B -ntp -q compile exec:java -Dexec.mainClass=calcserver.CalcServer -Dexec.arguments=8666
 */
package calcserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class CalcServer {
    private final ServerSocket front;
    private final HttpServer http;
    private final Sockets sockets;
    private final Api api;
    private final ExecutorService threads = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "calcserver");
        t.setDaemon(true);
        return t;
    });

    private CalcServer(int port) throws IOException {
        JsonObject data;
        try (InputStream in = CalcServer.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        api = new Api(data);
        sockets = new Sockets(api);
        sockets.start();
        try {
            sockets.started.await();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(threads);
        http.start();
        front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        threads.execute(this::accept);
        threads.execute(sockets::flush);
    }

    /** Starts the stand-in on loopback; port 0 takes any free port. */
    public static CalcServer start(int port) throws IOException {
        return new CalcServer(port);
    }

    /** The one base address for HTTP and the socket, http://127.0.0.1:PORT. */
    public String url() {
        return "http://127.0.0.1:" + front.getLocalPort();
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
        }
        http.stop(0);
        try {
            sockets.stop(1000);
        } catch (InterruptedException ignored) {
        }
        threads.shutdownNow();
    }

    /** A test's own route to coins and stones: adds n of "coin", "e", "s", "g" or "u" to a user. */
    public void give(String userid, String what, int n) {
        synchronized (api) {
            api.give(userid, what, n);
        }
    }

    /** A test's own clock: the stand-in's time runs on by this many seconds, and ships fly on with it. */
    public void pass(int seconds) {
        synchronized (api) {
            api.passed += seconds;
        }
    }

    public static void main(String[] args) throws IOException {
        CalcServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8666);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("calcserver: " + server.url() + "  (run the app with -Dcalc.server=" + server.url() + ")");
    }

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                threads.execute(() -> relay(client));
            } catch (IOException ignored) {
            }
        }
    }

    /** Reads the request head, then joins the connection to the socket part or the HTTP part. */
    private void relay(Socket client) {
        try (Socket c = client) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b, last = 0;
            while (last != 0x0D0A0D0A && head.size() < 65536 && (b = in.read()) >= 0) {
                head.write(b);
                last = last << 8 | b;
            }
            boolean upgrade = head.toString(StandardCharsets.ISO_8859_1).toLowerCase(Locale.ROOT).contains("upgrade: websocket");
            try (Socket back = new Socket(InetAddress.getLoopbackAddress(), upgrade ? sockets.getPort() : http.getAddress().getPort())) {
                back.getOutputStream().write(upgrade ? head.toByteArray() : requestLineEncoded(head.toByteArray()));
                Thread ask = new Thread(() -> pump(c, in, back), "calcserver-relay");
                ask.setDaemon(true);
                ask.start();
                pump(back, null, c);
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * The app's client (okhttp) sends the JSON raw in the query, leaving { } | \ ^ ` unencoded, as
     * a PHP server takes them; the JDK server refuses them, so they are percent-encoded here. Each
     * HTTP connection carries one request (the replies say Connection: close), so this is every request line.
     */
    static byte[] requestLineEncoded(byte[] head) {
        String text = new String(head, StandardCharsets.ISO_8859_1);
        int eol = Math.max(0, text.indexOf("\r\n"));
        StringBuilder line = new StringBuilder();
        for (char ch : text.substring(0, eol).toCharArray()) {
            line.append("{}|\\^`".indexOf(ch) >= 0 ? String.format("%%%02X", (int) ch) : String.valueOf(ch));
        }
        return (line + text.substring(eol)).getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Copies from one socket (or the stream already opened on it) to the other, then half-closes it. */
    private static void pump(Socket from, InputStream in, Socket to) {
        try {
            (in == null ? from.getInputStream() : in).transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try (ex) {
            ex.getRequestBody().readAllBytes();
            ex.getResponseHeaders().set("Connection", "close");
            if (path.endsWith("/api/api.php") || path.endsWith("/apppay.php")) {
                String query = ex.getRequestURI().getRawQuery();
                String[] setCookie = new String[1];
                JsonObject reply;
                synchronized (api) {
                    try {
                        reply = path.endsWith("/apppay.php")
                                ? api.order(param(query, "userid"), param(query, "price"), setCookie)
                                : api.answer(JsonParser.parseString(param(query, "param")).getAsJsonObject(),
                                        ex.getRequestHeaders().getFirst("cookie"), setCookie);
                    } catch (RuntimeException e) {
                        reply = Api.put(new JsonObject(), "result", 0);
                    }
                }
                if (setCookie[0] != null) ex.getResponseHeaders().add("Set-Cookie", setCookie[0]);
                send(ex, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith(".mp3")) {
                send(ex, "audio/mpeg", SILENCE);
            } else if (path.matches(".*\\.(png|jpe?g)$") || path.endsWith("/showqrcode")) {
                // One plain colour per kind: avatars blue, emoji yellow, ships orange, stars and other uploads purple.
                send(ex, "image/png", png(path.contains("headimg/") ? 0x3F7FBF : path.contains("emoji") ? 0xFFC107
                        : path.contains("/ship") ? 0xFF7F27 : 0x8E44AD));
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        }
    }

    /** A query value, percent-decoded as a URL (a '+' stays '+'), the rest of the query for "param". */
    static String param(String query, String name) {
        String q = "&" + (query == null ? "" : query);
        int i = q.indexOf("&" + name + "=");
        if (i < 0) return "";
        int end = name.equals("param") ? q.length() : q.indexOf('&', i + 1);
        String raw = q.substring(i + name.length() + 2, end < 0 ? q.length() : end);
        return URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** About one second of silent MPEG-1 Layer III (128 kbit/s, 44.1 kHz), what a player can open. */
    static final byte[] SILENCE = new byte[417 * 38];

    static {
        for (int i = 0; i < SILENCE.length; i += 417) {
            SILENCE[i] = (byte) 0xFF;
            SILENCE[i + 1] = (byte) 0xFB;
            SILENCE[i + 2] = (byte) 0x90;
            SILENCE[i + 3] = (byte) 0xC4;
        }
    }

    /** A solid 48x48 PNG of one colour. */
    static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < 48; y++) {
                z.write(0);
                for (int x = 0; x < 48; x++) z.write(new byte[] {(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(48).putInt(48).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(name);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
