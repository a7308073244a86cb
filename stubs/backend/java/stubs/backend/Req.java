// Stand-in for the app's own HTTP server (local runs and tests only): one parsed request.
// Reads the query string and the body, which is a form post, a multipart upload or a JSON object,
// into flat string params plus uploaded files; normalises the path (drops "api/v1/" or "api/").
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Req {
    /** An uploaded part: its file name, content type and bytes. */
    static final class Upload {
        final String name, type;
        final byte[] bytes;
        Upload(String name, String type, byte[] bytes) { this.name = name; this.type = type; this.bytes = bytes; }
    }

    final String method, path;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, Upload> files = new LinkedHashMap<>();

    Req(String method, String path, Map<String, String> params) {
        this.method = method;
        this.path = path;
        this.params.putAll(params);
    }

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        path = normalise(ex.getRequestURI().getPath());
        form(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        else if (type.contains("json") || (body.length > 0 && body[0] == '{')) json(new String(body, StandardCharsets.UTF_8));
        else form(new String(body, StandardCharsets.UTF_8));
        String header = ex.getRequestHeaders().getFirst("guid");
        if (header != null && !header.isEmpty() && param("guid").isEmpty()) params.put("guid", header);
    }

    static String normalise(String p) {
        p = p.replaceAll("^/+", "");
        if (p.startsWith("api/v1/")) p = p.substring(7);
        else if (p.startsWith("api/")) p = p.substring(4);
        return p;
    }

    String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** The first non-empty value among the given names. */
    String first(String... names) {
        for (String n : names) if (!param(n).isEmpty()) return param(n);
        return "";
    }

    private void form(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void json(String s) {
        try {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(s).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } catch (RuntimeException ignored) {
            form(s);
        }
    }

    private void multipart(byte[] body, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2, next = indexOf(body, sep, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                String file = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                String ctype = head.matches("(?is).*content-type:.*") ? head.replaceAll("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1").trim() : "application/octet-stream";
                files.put(name, new Upload(file.isEmpty() ? "file" : file, ctype, data));
            } else {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Params as a JSON object, without the transport keys every request carries. */
    JsonObject fields() {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : params.entrySet())
            if (!Backend.TRANSPORT.contains(e.getKey())) o.addProperty(e.getKey(), e.getValue());
        return o;
    }
}
