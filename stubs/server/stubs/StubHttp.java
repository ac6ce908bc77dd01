/*
 * Stand-in for the app's API server, which cannot be had here: the HTTP/1.1 transport part.
 * A plain ServerSocket, one thread per connection, keep-alive, requests in absolute form (the app
 * reaches it as its HTTP proxy) or origin form, CONNECT answered with TLS from target/stub-server.jks,
 * and every response written whole in one write (headers and body together, with Content-Length).
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Serves HTTP/1.1 on 127.0.0.1. An accept thread starts one daemon thread per socket, and each
 * thread reads request heads and bodies in turn, hands every Req to the Handler and writes back
 * its Resp. After a CONNECT it switches the same socket to server-side TLS. Helpers build ranged
 * and multipart replies and small PNG and MP4 bodies.
 */
class StubHttp {

    /** One parsed request. */
    static class Req {
        String method, path;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>(); // lower-case names
        byte[] body = new byte[0];
        boolean secure; // arrived through a CONNECT tunnel, under TLS

        String header(String name) {
            String v = headers.get(name.toLowerCase(Locale.ROOT));
            return v == null ? "" : v;
        }
    }

    /** One response; written with Content-Length in a single write. */
    static class Resp {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body = new byte[0];
        final Map<String, String> headers = new LinkedHashMap<>();

        static Resp of(int status, String type, byte[] body) {
            Resp r = new Resp();
            r.status = status;
            r.type = type;
            r.body = body;
            return r;
        }
    }

    /** One multipart part. */
    static class Part {
        String name = "", filename = "", type = "application/octet-stream";
        byte[] data;
    }

    interface Handler {
        Resp handle(Req req);
    }

    static final String KEYSTORE = "target/stub-server.jks";

    private final ServerSocket server;
    private final Handler handler;
    private final List<Socket> open = new ArrayList<>();
    private volatile boolean running = true;
    private SSLContext ssl;
    private boolean sslFailed;

    StubHttp(int port, Handler handler) throws IOException {
        this.handler = handler;
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::acceptLoop, "stub-server-accept");
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return server.getLocalPort();
    }

    void stop() {
        running = false;
        close(server);
        synchronized (open) {
            for (Socket s : open) close(s);
            open.clear();
        }
    }

    private static void close(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = server.accept();
                synchronized (open) {
                    open.add(s);
                }
                Thread t = new Thread(() -> serve(s), "stub-server-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // An accept failure while running is dropped, and the loop goes on accepting.
                if (!running) return;
            }
        }
    }

    private void serve(Socket s) {
        Socket current = s;
        try {
            s.setSoTimeout(120_000);
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            while (running) {
                Req req = readHead(in);
                if (req == null) return;
                if ("CONNECT".equals(req.method)) {
                    SSLContext ctx = sslContext();
                    if (ctx == null) {
                        out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                                .getBytes(StandardCharsets.ISO_8859_1));
                        out.flush();
                        return;
                    }
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    String host = req.path.contains(":") ? req.path.substring(0, req.path.indexOf(':')) : req.path;
                    // Passing true for autoClose means that closing the TLS socket in the finally
                    // block also closes the accepted socket underneath it.
                    SSLSocket tls = (SSLSocket) ctx.getSocketFactory().createSocket(s, host, s.getPort(), true);
                    tls.setUseClientMode(false);
                    current = tls;
                    in = tls.getInputStream();
                    out = tls.getOutputStream();
                    continue;
                }
                if ("100-continue".equalsIgnoreCase(req.header("Expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
                readBody(in, req);
                req.secure = current != s;
                Resp resp;
                try {
                    resp = handler.handle(req);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    resp = Resp.of(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
                boolean close = "close".equalsIgnoreCase(req.header("Connection"));
                write(out, req, resp, close);
                if (close) return;
            }
        } catch (IOException ignored) {
            // peer went away or timed out
        } finally {
            close(current);
            synchronized (open) {
                open.remove(s);
            }
        }
    }

    /** The TLS context from the build's keystore; null (CONNECT refused) while the file is missing. */
    private synchronized SSLContext sslContext() {
        File f = new File(System.getProperty("stubs.keystore", KEYSTORE));
        // A failed load sets sslFailed, so later CONNECTs are refused without another attempt. A
        // missing file sets nothing, so it is checked again on every CONNECT.
        if (ssl != null || sslFailed) return ssl;
        if (!f.isFile()) {
            System.err.println("stub server: no " + f + ", CONNECT (https) refused");
            return null;
        }
        try (InputStream in = new FileInputStream(f)) {
            char[] pw = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance("JKS");
            ks.load(in, pw);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            // The default provider: under Robolectric that is Conscrypt, and SunJSSE cannot start there.
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            ssl = ctx;
        } catch (Exception e) {
            sslFailed = true;
            System.err.println("stub server: cannot load " + f + ": " + e);
        }
        return ssl;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') break;
            if (c != '\r') b.write(c);
        }
        if (c == -1 && b.size() == 0) return null;
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Req readHead(InputStream in) throws IOException {
        String line;
        try {
            do {
                line = readLine(in);
                if (line == null) return null;
            } while (line.isEmpty());
        } catch (SocketException e) {
            return null;
        }
        String[] parts = line.split(" ");
        if (parts.length < 2) return null;
        Req r = new Req();
        r.method = parts[0].toUpperCase(Locale.ROOT);
        String target = parts[1];
        for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
            int i = h.indexOf(':');
            if (i > 0) r.headers.put(h.substring(0, i).trim().toLowerCase(Locale.ROOT), h.substring(i + 1).trim());
        }
        if ("CONNECT".equals(r.method)) {
            r.path = target;
            return r;
        }
        int scheme = target.indexOf("://");
        if (scheme >= 0) { // absolute form through the proxy: drop scheme and host
            int slash = target.indexOf('/', scheme + 3);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int q = target.indexOf('?');
        r.path = decode(q < 0 ? target : target.substring(0, q));
        if (q >= 0) {
            for (String kv : target.substring(q + 1).split("&")) {
                if (kv.isEmpty()) continue;
                int e = kv.indexOf('=');
                r.query.put(decode(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : decode(kv.substring(e + 1)));
            }
        }
        return r;
    }

    private static String decode(String s) {
        try {
            // Turning each plus sign into %2B first keeps it a literal plus, whereas URLDecoder
            // alone would turn it into a space.
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void readBody(InputStream in, Req r) throws IOException {
        if ("chunked".equalsIgnoreCase(r.header("Transfer-Encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            while (true) {
                String size = readLine(in);
                if (size == null) break;
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    // Trailer fields after the last chunk are read and discarded; they are never
                    // added to headers.
                    while (true) { // trailers
                        String t = readLine(in);
                        if (t == null || t.isEmpty()) break;
                    }
                    break;
                }
                b.write(readFully(in, n));
                readLine(in);
            }
            r.body = b.toByteArray();
        } else if (!r.header("Content-Length").isEmpty()) {
            r.body = readFully(in, Integer.parseInt(r.header("Content-Length")));
        }
    }

    private static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        int off = 0;
        while (off < n) {
            int k = in.read(b, off, n - off);
            if (k < 0) throw new IOException("body cut short");
            off += k;
        }
        return b;
    }

    private static void write(OutputStream out, Req req, Resp resp, boolean close) throws IOException {
        StringBuilder h = new StringBuilder();
        h.append("HTTP/1.1 ").append(resp.status).append(' ').append(reason(resp.status)).append("\r\n");
        h.append("Content-Type: ").append(resp.type).append("\r\n");
        h.append("Content-Length: ").append(resp.body.length).append("\r\n");
        for (Map.Entry<String, String> e : resp.headers.entrySet())
            h.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
        h.append("Connection: ").append(close ? "close" : "keep-alive").append("\r\n\r\n");
        byte[] head = h.toString().getBytes(StandardCharsets.UTF_8);
        boolean noBody = "HEAD".equals(req.method);
        byte[] all = new byte[head.length + (noBody ? 0 : resp.body.length)];
        System.arraycopy(head, 0, all, 0, head.length);
        if (!noBody) System.arraycopy(resp.body, 0, all, head.length, resp.body.length);
        out.write(all);
        out.flush();
    }

    private static String reason(int status) {
        // Only 200, 206, 404 and 416 get their standard reason phrases. Every other status,
        // including the 500 that serve sends for a handler exception, goes out as "Error".
        return status == 200 ? "OK" : status == 206 ? "Partial Content" : status == 404 ? "Not Found" : status == 416 ? "Range Not Satisfiable" : "Error";
    }

    /** Serves bytes, honouring a single "Range: bytes=a-b" with 206. */
    static Resp ranged(Req req, String type, byte[] data) {
        String range = req.header("Range");
        Resp r = Resp.of(200, type, data);
        r.headers.put("Accept-Ranges", "bytes");
        // A Range that is not in bytes, or that asks for several ranges, is ignored and the whole
        // body is sent with 200, which HTTP allows a server to do.
        if (!range.startsWith("bytes=") || range.contains(",")) return r;
        String spec = range.substring(6).trim();
        int dash = spec.indexOf('-');
        if (dash < 0) return r;
        long len = data.length, start, end;
        try {
            if (dash == 0) { // suffix: last n bytes
                start = Math.max(0, len - Long.parseLong(spec.substring(1)));
                end = len - 1;
            } else {
                start = Long.parseLong(spec.substring(0, dash));
                end = dash == spec.length() - 1 ? len - 1 : Math.min(len - 1, Long.parseLong(spec.substring(dash + 1)));
            }
        } catch (NumberFormatException e) {
            return r;
        }
        if (start >= len || start > end) {
            Resp bad = Resp.of(416, type, new byte[0]);
            bad.headers.put("Content-Range", "bytes */" + len);
            return bad;
        }
        byte[] part = new byte[(int) (end - start + 1)];
        System.arraycopy(data, (int) start, part, 0, part.length);
        Resp p = Resp.of(206, type, part);
        p.headers.put("Accept-Ranges", "bytes");
        p.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + len);
        return p;
    }

    /** Splits a multipart/form-data body into its parts. */
    static List<Part> multipart(Req req) {
        List<Part> parts = new ArrayList<>();
        String ct = req.header("Content-Type");
        int b = ct.indexOf("boundary=");
        if (b < 0) return parts;
        String boundary = ct.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] body = req.body;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            // Two dashes right after the boundary mark the closing delimiter, so no further parts
            // are read.
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            Part p = new Part();
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    p.name = attr(line, "name");
                    p.filename = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    p.type = line.substring(13).trim();
                }
            }
            int dataEnd = next - 2; // CRLF before the next boundary
            p.data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, p.data, 0, p.data.length);
            parts.add(p);
            pos = next;
        }
        return parts;
    }

    private static String attr(String line, String name) {
        for (String piece : line.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(name + "=")) return piece.substring(name.length() + 1).replace("\"", "");
        }
        return "";
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A small PNG: background colour with a lighter centred block (one solid shape). */
    static byte[] png(int w, int h, int rgb) {
        // Each channel of the lighter colour lies halfway between the base channel and 255. For
        // example, a red channel of 64 becomes (64 + 255) / 2 = 159.
        int light = ((((rgb >> 16) & 255) + 255) / 2 << 16) | ((((rgb >> 8) & 255) + 255) / 2 << 8) | (((rgb & 255) + 255) / 2);
        byte[] raw = new byte[h * (w * 3 + 1)];
        int k = 0;
        for (int y = 0; y < h; y++) {
            raw[k++] = 0;
            for (int x = 0; x < w; x++) {
                boolean inner = x > w / 4 && x < w * 3 / 4 && y > h / 3 && y < h * 2 / 3;
                int c = inner ? light : rgb;
                raw[k++] = (byte) (c >> 16);
                raw[k++] = (byte) (c >> 8);
                raw[k++] = (byte) c;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = {(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n}, 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c}, 0, 4);
    }

    /** A placeholder MP4: an ftyp box and a padding box (the tests' MediaPlayer is a shadow). */
    static byte[] mp4() {
        byte[] b = new byte[2048];
        byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        System.arraycopy(ftyp, 0, b, 0, ftyp.length);
        int n = b.length - ftyp.length;
        byte[] free = {(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n, 'f', 'r', 'e', 'e'};
        System.arraycopy(free, 0, b, ftyp.length, free.length);
        return b;
    }
}
