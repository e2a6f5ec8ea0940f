/*
 * Part of the stand-in for the app's web server (see BackendStandIn): reads the form bodies the app posts,
 * multipart/form-data (text and file parts) and application/x-www-form-urlencoded.
 */
package com.midatix.backend;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The text fields and file parts of one form body, in the order they were sent.
 */
public class FormData {

    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern BOUNDARY = Pattern.compile(";\\s*boundary=\"?([^\";]+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    /** One uploaded file. */
    public static class FilePart {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] data;

        FilePart(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    public final Map<String, String> fields = new LinkedHashMap<String, String>();
    public final List<FilePart> files = new ArrayList<FilePart>();

    /** Parses a body by its Content-Type; any other type gives an empty form. */
    public static FormData parse(String contentType, byte[] body) {
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("multipart/")) return parseMultipart(group(BOUNDARY, contentType), body);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            return parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
        return new FormData();
    }

    /** Parses "a=1&b=2" text. */
    public static FormData parseUrlEncoded(String text) {
        FormData form = new FormData();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.fields.put(decode(key), decode(value));
        }
        return form;
    }

    /** The first file part with this name, or null. */
    public FilePart file(String name) {
        for (FilePart part : files) {
            if (part.name.equals(name)) return part;
        }
        return null;
    }

    /** The text fields as a JSON object of strings, so form and JSON requests read alike. */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            json.addProperty(field.getKey(), field.getValue());
        }
        return json;
    }

    private static FormData parseMultipart(String boundary, byte[] body) {
        FormData form = new FormData();
        if (boundary == null || boundary.isEmpty()) return form;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int end = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
            int headersEnd = indexOf(body, headerEnd, start);
            if (headersEnd >= 0 && headersEnd <= end) {
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                form.addPart(headers, Arrays.copyOfRange(body, headersEnd + 4, Math.max(end, headersEnd + 4)));
            }
            pos = next;
        }
        return form;
    }

    private void addPart(String headers, byte[] content) {
        String name = null;
        String filename = null;
        String contentType = "";
        for (String line : headers.split("\r\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-disposition:")) {
                name = group(NAME, line);
                filename = group(FILENAME, line);
            } else if (lower.startsWith("content-type:")) {
                contentType = line.substring(13).trim();
            }
        }
        if (name == null) return;
        if (filename == null) {
            fields.put(name, new String(content, StandardCharsets.UTF_8));
        } else if (content.length > 0) {
            files.add(new FilePart(name, filename, contentType, content));
        }
    }

    private static String group(Pattern pattern, String text) {
        Matcher m = pattern.matcher(text);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
