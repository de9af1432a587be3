package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Part of the stand-in server: the form fields of one request, from the query string and an
 * x-www-form-urlencoded or multipart/form-data body. A key may repeat; file parts are kept apart.
 */
public class Request {

    /** An uploaded file part. */
    public static class FilePart {
        public final String fileName;
        public final byte[] bytes;

        FilePart(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    private final Map<String, List<String>> fields = new LinkedHashMap<>();
    private final Map<String, List<FilePart>> files = new LinkedHashMap<>();

    static Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.addEncoded(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            request.addMultipart(body, type);
        } else {
            request.addEncoded(new String(body, StandardCharsets.UTF_8));
        }
        return request;
    }

    /** The first value of the key, or null when it was not sent. */
    public String get(String key) {
        List<String> values = fields.get(key);
        return values == null ? null : values.get(0);
    }

    /** The first value of the key, trimmed, or the fallback when it was not sent or is blank. */
    public String get(String key, String fallback) {
        String value = get(key);
        return value == null || value.trim().isEmpty() ? fallback : value.trim();
    }

    public boolean has(String key) {
        return fields.containsKey(key);
    }

    /** Every value sent under exactly this key, in order. */
    public List<String> all(String key) {
        List<String> values = fields.get(key);
        return values == null ? Collections.<String>emptyList() : values;
    }

    /** The values of base[0], base[1], ... in index order, then those of base[] and base. */
    public List<String> list(String base) {
        TreeMap<Integer, String> indexed = new TreeMap<>();
        for (Map.Entry<String, List<String>> entry : fields.entrySet()) {
            String key = entry.getKey();
            if (key.startsWith(base + "[") && key.endsWith("]") && key.length() > base.length() + 2) {
                try {
                    indexed.put(Integer.parseInt(key.substring(base.length() + 1, key.length() - 1)), entry.getValue().get(0));
                } catch (NumberFormatException ignored) {
                    // a named sub-key, not an index
                }
            }
        }
        List<String> values = new ArrayList<>(indexed.values());
        values.addAll(all(base + "[]"));
        values.addAll(all(base));
        return values;
    }

    /** The first file sent under this part name, or null. */
    public FilePart file(String name) {
        List<FilePart> parts = files.get(name);
        return parts == null ? null : parts.get(0);
    }

    private void add(String key, String value) {
        List<String> values = fields.get(key);
        if (values == null) {
            values = new ArrayList<>();
            fields.put(key, values);
        }
        values.add(value);
    }

    private void addEncoded(String form) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            add(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private void addMultipart(byte[] body, String contentType) {
        String boundary = null;
        for (String param : contentType.split(";")) {
            param = param.trim();
            if (param.startsWith("boundary=")) {
                boundary = param.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int partEnd = next - 2; // CRLF before the next delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headerEnd >= 0 && headerEnd < partEnd) {
                String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
                byte[] content = new byte[Math.max(0, partEnd - headerEnd - 4)];
                System.arraycopy(body, headerEnd + 4, content, 0, content.length);
                String name = headerParam(headers, "name");
                String fileName = headerParam(headers, "filename");
                if (name != null && fileName != null) {
                    List<FilePart> parts = files.get(name);
                    if (parts == null) {
                        parts = new ArrayList<>();
                        files.put(name, parts);
                    }
                    parts.add(new FilePart(fileName, content));
                } else if (name != null) {
                    add(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static String headerParam(String headers, String param) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            for (String piece : line.split(";")) {
                piece = piece.trim();
                if (piece.startsWith(param + "=")) {
                    return piece.substring(param.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
