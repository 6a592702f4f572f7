// Stand-in for the app's package and image servers (the "packagedownloads" getkey/download
// service, the host of language_word.zip and the remote image fallbacks), which can't be had.
// It serves one folder (data/server, see its README.md):
//   catalog.properties        <name>.key, <name>.secret, <name>.version per package; token.key
//   packages/<name>/...       the audio files of package com.seltavik.language.pack.<Name>
//   <folder>/...              any other folder: GET .../<folder>.zip zips it, GET .../<file> serves a file of it
// Start: java stubs/server/PackageServer.java data/server 8080   (tests: PackageServer.start(folder, 0))
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class PackageServer {
    /** Prefix of the packageId parameter; the rest names the package (any case). */
    public static final String PACKAGE_PREFIX = "com.seltavik.language.pack.";
    /** The HMAC key of every hash in the protocol (the app's hmacSha256Base64(data, "secret")). */
    public static final String HASH_KEY = "secret";
    public static final String TOKEN_SEPARATOR = "~~";

    private final Path folder;
    private final SecureRandom random = new SecureRandom();
    /** Download token (HMAC of the challenge) → package name, for tokens issued by getkey. */
    private final Map<String, String> issued = new ConcurrentHashMap<>();

    public PackageServer(Path folder) {
        this.folder = folder;
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java stubs/server/PackageServer.java <folder> <port>");
            System.exit(2);
        }
        HttpServer server = start(Paths.get(args[0]), Integer.parseInt(args[1]));
        System.out.println("PackageServer: serving " + Paths.get(args[0]).toAbsolutePath()
                + " on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts a server on 127.0.0.1 (port 0 picks a free one: read server.getAddress().getPort()). */
    public static HttpServer start(Path folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        PackageServer handler = new PackageServer(folder);
        server.createContext("/", handler::handle);
        server.start();
        return server;
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getRawPath();
            System.out.println(method + " " + exchange.getRequestURI());
            if (!method.equals("GET") && !method.equals("POST")) {
                send(exchange, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String name = decode(path.substring(path.lastIndexOf('/') + 1));
            if (name.equals("packagedownloads")) {
                Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
                if (method.equals("POST")) {
                    params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
                }
                String act = params.getOrDefault("act", "");
                if (act.equals("getkey")) {
                    getKey(exchange, params);
                } else if (act.equals("download")) {
                    download(exchange, params);
                } else {
                    sendJson(exchange, 400, "{\"status\":\"error\",\"message\":\"unknown act\"}");
                }
                return;
            }
            Path file = findFile(name);
            if (file != null) {
                send(exchange, 200, contentType(name), Files.readAllBytes(file));
                return;
            }
            if (name.endsWith(".zip")) {
                Path dir = folder.resolve(name.substring(0, name.length() - 4)).normalize();
                if (dir.getParent() != null && dir.getParent().equals(folder.normalize())
                        && Files.isDirectory(dir) && !dir.getFileName().toString().equals("packages")) {
                    send(exchange, 200, "application/zip", zip(dir));
                    return;
                }
            }
            send(exchange, 404, "text/plain", ("not found: " + name).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /**
     * act=getkey&packageId=..&version=..&clientKey=B64(HMAC(key "secret", data package key)).
     * A version other than the served one gets status "false" (an update is there) with
     * token = B64(AES(token.key, X + "~~" + B64(HMAC(key "secret", data package secret)))),
     * the served version and the zip's file name; the same version gets status "true".
     */
    void getKey(HttpExchange exchange, Map<String, String> params) throws Exception {
        Properties catalog = catalog();
        String name = packageName(params.get("packageId"), catalog);
        if (name == null) {
            sendJson(exchange, 404, "{\"status\":\"error\",\"message\":\"unknown package\"}");
            return;
        }
        String clientKey = params.getOrDefault("clientKey", "");
        if (!clientKey.equals(hmac(catalog.getProperty(name + ".key"), HASH_KEY))) {
            sendJson(exchange, 403, "{\"status\":\"error\",\"message\":\"bad clientKey\"}");
            return;
        }
        String version = catalog.getProperty(name + ".version", "1.0");
        if (version.equals(params.get("version"))) {
            sendJson(exchange, 200, "{\"status\":\"true\",\"version\":\"" + version + "\"}");
            return;
        }
        byte[] nonce = new byte[16];
        random.nextBytes(nonce);
        StringBuilder challenge = new StringBuilder();
        for (byte b : nonce) {
            challenge.append(String.format("%02x", b));
        }
        issued.put(hmac(challenge.toString(), HASH_KEY), name);
        String plain = challenge + TOKEN_SEPARATOR + hmac(catalog.getProperty(name + ".secret"), HASH_KEY);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(
                catalog.getProperty("token.key").getBytes(StandardCharsets.US_ASCII), "AES"));
        String token = Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        sendJson(exchange, 200, "{\"status\":\"false\",\"token\":\"" + token + "\",\"version\":\"" + version
                + "\",\"fileName\":\"" + name + ".zip\"}");
    }

    /** act=download&packageId=..&token=B64(HMAC(key "secret", data X)): the zip of packages/<name>/. */
    void download(HttpExchange exchange, Map<String, String> params) throws IOException {
        String name = packageName(params.get("packageId"), catalog());
        if (name == null || !name.equals(issued.get(params.getOrDefault("token", "")))) {
            sendJson(exchange, 403, "{\"status\":\"error\",\"message\":\"bad token\"}");
            return;
        }
        exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + name + ".zip\"");
        send(exchange, 200, "application/zip", zip(folder.resolve("packages").resolve(name)));
    }

    /** The catalog name of a packageId, if the catalog has it and packages/<name>/ exists. */
    String packageName(String packageId, Properties catalog) {
        if (packageId == null || !packageId.startsWith(PACKAGE_PREFIX)) {
            return null;
        }
        String name = packageId.substring(PACKAGE_PREFIX.length()).toLowerCase(Locale.ROOT);
        if (catalog.getProperty(name + ".key") == null || !name.matches("[a-z0-9_]+")
                || !Files.isDirectory(folder.resolve("packages").resolve(name))) {
            return null;
        }
        return name;
    }

    Properties catalog() throws IOException {
        Properties catalog = new Properties();
        try (Reader reader = Files.newBufferedReader(folder.resolve("catalog.properties"), StandardCharsets.UTF_8)) {
            catalog.load(reader);
        }
        return catalog;
    }

    /** A file of that name in one of the folder's sub-folders other than packages/ (first by name). */
    Path findFile(String name) throws IOException {
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")) {
            return null;
        }
        try (Stream<Path> dirs = Files.list(folder)) {
            for (Path dir : dirs.filter(Files::isDirectory).sorted().collect(Collectors.toList())) {
                if (!dir.getFileName().toString().equals("packages") && Files.isRegularFile(dir.resolve(name))) {
                    return dir.resolve(name);
                }
            }
        }
        return null;
    }

    /** Zip of the files under dir, named by their paths relative to dir ("sv_101.mp3"). */
    static byte[] zip(Path dir) throws IOException {
        List<Path> files;
        try (Stream<Path> walk = Files.walk(dir)) {
            files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Path file : files) {
                zip.putNextEntry(new ZipEntry(dir.relativize(file).toString().replace('\\', '/')));
                zip.write(Files.readAllBytes(file));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** Base64 of HMAC-SHA256 over data (UTF-8) with key, as the app's hmacSha256Base64(data, key). */
    static String hmac(String data, String key) {
        if (data == null) {
            return null;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Query parameters; values are %-decoded only, since the app sends Base64 ('+', '/', '=') raw. */
    static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }

    static String contentType(String name) {
        String type = URLConnection.guessContentTypeFromName(name);
        if (type == null && name.endsWith(".mp3")) {
            type = "audio/mpeg";
        }
        return type == null ? "application/octet-stream" : type;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
