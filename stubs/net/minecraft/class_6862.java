package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Minecraft's TagKey (class_6862): its members are the ids listed under "values" in
 * the tag's data file on the classpath, data/namespace/tags/registry/path.json; no file, no members.
 */
public final class class_6862<T> {
    private final Set<String> members = new HashSet<>();

    private class_6862(String file) {
        try (InputStream in = class_6862.class.getResourceAsStream(file)) {
            if (in == null) {
                return;
            }
            Matcher values = Pattern.compile("\"values\"\\s*:\\s*\\[([^\\]]*)]")
                    .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (values.find()) {
                // Each quoted string is taken as written: a nested # tag reference is never
                // expanded, unlike the game's tag loading.
                Matcher id = Pattern.compile("\"([^\"]*)\"").matcher(values.group(1));
                while (id.find()) {
                    members.add(id.group(1));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static <T> class_6862<T> method_40092(String registry, class_2960 id) {
        return new class_6862<>("/data/" + id.namespace() + "/tags/" + registry + "/" + id.path() + ".json");
    }

    boolean contains(String id) {
        return members.contains(id);
    }
}
