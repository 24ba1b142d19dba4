// Stand-in for the deep-link dispatch library (the runtime on Maven Central has other constructors than the
// app's registry calls): a registry of URI templates that matches a URI and extracts its placeholders.
package com.airbnb.deeplinkdispatch;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The match index is text (Latin-1), one entry a line: a line without "://" names the activity that the
 * templates on the lines after it open; every other line is a URI template (see {@link DeepLink}).
 */
public abstract class BaseRegistry {

    private final List<Template> templates = new ArrayList<>();

    /** The app's templates have no configurable path segments, so the replacement keys are not used. */
    public BaseRegistry(byte[] matchIndex, String[] pathSegmentReplacementKeys) {
        String target = null;
        for (String line : new String(matchIndex, StandardCharsets.ISO_8859_1).split("\n")) {
            line = line.trim();
            if (line.isEmpty()) continue;
            if (!line.contains("://")) {
                target = line;
            } else if (target == null) {
                throw new IllegalArgumentException("Template before any activity: " + line);
            } else {
                templates.add(new Template(line, target));
            }
        }
    }

    /**
     * The template that matches the URI, with the most literal segments (a literal beats a placeholder;
     * on a tie the first declared wins), or null.
     */
    Match match(Uri uri) {
        if (uri == null || uri.getScheme() == null || uri.getHost() == null) return null;
        List<String> segments = new ArrayList<>();
        segments.add(uri.getHost());
        for (String segment : uri.getPathSegments()) if (!segment.isEmpty()) segments.add(segment);
        Match best = null;
        for (Template template : templates) {
            Match match = template.match(uri.getScheme(), segments);
            if (match != null && (best == null || match.literals > best.literals)) best = match;
        }
        return best;
    }

    /** A matched template: its activity's class name, the placeholder values by name, and its literal segment count. */
    static final class Match {
        final String target;
        final Map<String, String> parameters;
        final int literals;

        Match(String target, Map<String, String> parameters, int literals) {
            this.target = target;
            this.parameters = parameters;
            this.literals = literals;
        }
    }

    private static final class Template {
        private final String scheme;
        private final List<String> segments = new ArrayList<>();
        private final String target;

        Template(String uriTemplate, String target) {
            int separator = uriTemplate.indexOf("://");
            if (separator < 0) throw new IllegalArgumentException("Not a URI template: " + uriTemplate);
            this.scheme = uriTemplate.substring(0, separator);
            for (String segment : Arrays.asList(uriTemplate.substring(separator + 3).split("/"))) {
                if (!segment.isEmpty()) segments.add(segment);
            }
            this.target = target;
        }

        Match match(String uriScheme, List<String> uriSegments) {
            if (!scheme.equalsIgnoreCase(uriScheme)) return null;
            Map<String, String> parameters = new HashMap<>();
            int literals = 0;
            for (int i = 0; i < segments.size(); i++) {
                String segment = segments.get(i);
                if (segment.equals("*")) return new Match(target, parameters, literals);
                if (i >= uriSegments.size()) return null;
                String value = uriSegments.get(i);
                if (segment.startsWith("{") && segment.endsWith("}")) {
                    parameters.put(segment.substring(1, segment.length() - 1), value);
                } else if (i == 0 ? segment.equalsIgnoreCase(value) : segment.equals(value)) {
                    literals++;
                } else {
                    return null;
                }
            }
            return segments.size() == uriSegments.size() ? new Match(target, parameters, literals) : null;
        }
    }
}
