// Part of the vendor game SDK stand-in: the data that the SDK's servers would answer with comes
// from the run, as JSON files in the directory that the system property "gsdk.data" names.
package com.bytedance.ttgame.main.internal;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class RunData {
    private RunData() {
    }

    /**
     * The text of the named file of the run's data, or null when the run gives none.
     */
    public static String read(String name) {
        String dir = System.getProperty("gsdk.data");
        if (dir == null) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
