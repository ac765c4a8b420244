/*
 * Stand-in for the delivery company's API server (the real one cannot be had here): the small
 * codecs the stub server needs, written here so it has no dependency beyond Gson:
 * a multipart/form-data parser, the Google encoded-polyline encoder (1e5 precision) and the
 * haversine distance.
 */
package com.telsario.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Codecs {
    private Codecs() {}

    /** One part of a multipart/form-data body; filename is null for a plain field. */
    record Part(String name, String filename, String contentType, byte[] data) {
        String text() { return new String(data, StandardCharsets.UTF_8); }
    }

    private static final Pattern DISPOSITION_PARAM =
        Pattern.compile(";\\s*(name|filename)\\s*=\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^;\\s]*))", Pattern.CASE_INSENSITIVE);
    private static final Pattern BOUNDARY =
        Pattern.compile(";\\s*boundary\\s*=\\s*(?:\"([^\"]+)\"|([^;\\s]+))", Pattern.CASE_INSENSITIVE);

    /** Parses a multipart/form-data body; throws IllegalArgumentException when it is malformed. */
    static List<Part> parseMultipart(String contentType, byte[] body) {
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            throw new IllegalArgumentException("expected a multipart/form-data body");
        }
        Matcher bm = BOUNDARY.matcher(contentType);
        if (!bm.find()) throw new IllegalArgumentException("multipart body without boundary");
        String boundary = bm.group(1) != null ? bm.group(1) : bm.group(2);
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = {'\r', '\n', '\r', '\n'};

        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delimiter, 0);
        if (pos < 0) throw new IllegalArgumentException("boundary not found in body");
        while (true) {
            pos += delimiter.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') return parts; // closing delimiter
            if (pos + 1 < body.length && body[pos] == '\r' && body[pos + 1] == '\n') pos += 2;
            int headersEnd = indexOf(body, headerEnd, pos);
            if (headersEnd < 0) throw new IllegalArgumentException("part without header end");
            String name = null, filename = null, partType = null;
            for (String line : new String(body, pos, headersEnd - pos, StandardCharsets.UTF_8).split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String key = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                String value = line.substring(colon + 1).trim();
                if (key.equals("content-type")) partType = value;
                if (key.equals("content-disposition")) {
                    Matcher m = DISPOSITION_PARAM.matcher(value);
                    while (m.find()) {
                        String v = m.group(2) != null ? m.group(2).replace("\\\"", "\"") : m.group(3);
                        if (m.group(1).equalsIgnoreCase("name")) name = v; else filename = v;
                    }
                }
            }
            int dataStart = headersEnd + headerEnd.length;
            int dataEnd = indexOf(body, nextDelimiter, dataStart);
            if (dataEnd < 0) throw new IllegalArgumentException("unterminated part");
            parts.add(new Part(name, filename, partType, Arrays.copyOfRange(body, dataStart, dataEnd)));
            pos = dataEnd + 2; // now at "--boundary"
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Encodes {lat, lng} points with the published encoded-polyline algorithm (precision 1e5). */
    static String encodePolyline(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long prevLat = 0, prevLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encodeValue(lat - prevLat, out);
            encodeValue(lng - prevLng, out);
            prevLat = lat;
            prevLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long delta, StringBuilder out) {
        long v = delta < 0 ? ~(delta << 1) : (delta << 1); // zig-zag: sign goes to the low bit
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63)); // 5-bit chunk with continuation bit
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    /** Great-circle distance in meters between two {lat, lng} points. */
    static double haversineMeters(double[] a, double[] b) {
        double r = 6_371_008.8;
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
            + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
