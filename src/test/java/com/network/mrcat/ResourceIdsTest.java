/*
 * Compares the resource ids in the linked resource table with those in the hand-written R.java by
 * reading both as plain text. ids walks a file line by line and remembers the last nested class
 * header it saw. It keys each hex int constant as class/name, for example "id/tv5". The test
 * asserts that each key found in both maps has the same value in both, and that at least one key
 * is shared.
 */
package com.network.mrcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The resource table the build links (its R, which aapt.sh keeps aside) gives every resource the
 * app defines the number that the hand-written R.java names.
 */
public class ResourceIdsTest {

    private static final Pattern CLASS = Pattern.compile("static final class (\\w+)");
    private static final Pattern ID = Pattern.compile("static final int (\\w+) ?= ?(0x[0-9a-f]+);");

    private static Map<String, String> ids(String path) throws Exception {
        Map<String, String> ids = new HashMap<>();
        // Constants that appear before any class header get an empty type and a key starting with
        // "/".
        String type = "";
        for (String line : Files.readAllLines(Paths.get(path))) {
            Matcher m = CLASS.matcher(line);
            if (m.find()) {
                type = m.group(1);
            }
            m = ID.matcher(line);
            // Constants under the styleable class are left out of the map, so only the other
            // resource types are compared.
            if (m.find() && !type.equals("styleable")) {
                ids.put(type + "/" + m.group(1), m.group(2));
            }
        }
        return ids;
    }

    @Test
    public void linkedResourcesKeepRJavasNumbers() throws Exception {
        Map<String, String> linked = ids("target/aapt-R.java.txt");
        Map<String, String> written = ids("src/main/java/com/network/mrcat/R.java");
        int shared = 0;
        for (Map.Entry<String, String> entry : written.entrySet()) {
            if (linked.containsKey(entry.getKey())) {
                assertEquals(entry.getKey(), entry.getValue(), linked.get(entry.getKey()));
                shared++;
            }
        }
        // Without this check, two files that share no keys would pass with nothing compared.
        assertTrue("the app defines resources of R.java", shared > 0);
    }
}
