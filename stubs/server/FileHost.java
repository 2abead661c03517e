package server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the cloud storage the app uploads pictures and videos to (it can't be had here): the
 * storage SDK's form upload (POST / with a multipart "token" and "file") stores the file under a new key
 * and answers {"key", "hash"}; GET /key serves the file back. It starts with the placeholder pictures in
 * stubs/server/files (the activities banner's, the gifts'), each under its file name. The app reaches it through
 * the settings "qiniu.up_host" (upload host) and "app.file_host" (file host), which start() sets.
 */
public final class FileHost extends Dispatcher {

    private static FileHost running;
    /** Stored files by key. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private MockWebServer server;

    public static synchronized FileHost start() throws IOException {
        if (running == null) {
            running = new FileHost();
            running.server = new MockWebServer();
            running.server.setDispatcher(running);
            running.server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
            String host = running.server.getHostName() + ":" + running.server.getPort();
            System.setProperty("qiniu.up_host", host);
            System.setProperty("app.file_host", "http://" + host);
            for (File file : new File("stubs/server/files").listFiles()) {
                running.files.put(file.getName(), Files.readAllBytes(file.toPath()));
            }
        }
        return running;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if ("GET".equals(request.getMethod())) {
            byte[] file = files.get(request.getPath().substring(1));
            return file == null ? new MockResponse().setResponseCode(404)
                    : new MockResponse().setBody(new Buffer().write(file));
        }
        String type = request.getHeader("Content-Type");
        String boundary = type == null || !type.contains("boundary=") ? "" : type.substring(type.indexOf("boundary=") + 9);
        byte[] body = request.getBody().readByteArray();
        String token = part(body, boundary, "token");
        byte[] file = partBytes(body, boundary, "file");
        if (token == null || !validToken(token)) {
            return error(401, "bad token");
        }
        if (file == null) {
            return error(400, "file is empty");
        }
        String key = UUID.randomUUID().toString().replace("-", "");
        files.put(key, file);
        return new MockResponse().setHeader("X-Reqid", key).setHeader("Content-Type", "application/json")
                .setBody("{\"key\":\"" + key + "\",\"hash\":\"" + key + "\"}");
    }

    /** An upload token is "access:sign:policy" whose policy names a scope and a deadline not yet past. */
    private static boolean validToken(String token) {
        String[] parts = token.split(":");
        if (parts.length != 3) {
            return false;
        }
        String policy = new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8);
        java.util.regex.Matcher deadline = java.util.regex.Pattern.compile("\"deadline\":(\\d+)").matcher(policy);
        return policy.contains("\"scope\":\"") && deadline.find()
                && Long.parseLong(deadline.group(1)) > System.currentTimeMillis() / 1000;
    }

    private static MockResponse error(int code, String message) {
        return new MockResponse().setResponseCode(code).setHeader("X-Reqid", "error")
                .setHeader("Content-Type", "application/json").setBody("{\"error\":\"" + message + "\"}");
    }

    private static String part(byte[] body, String boundary, String name) {
        byte[] bytes = partBytes(body, boundary, name);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /** The content of the multipart part with the given name. */
    private static byte[] partBytes(byte[] body, String boundary, String name) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("name=\"" + name + "\"")) {
                continue;
            }
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            return content.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }
}
