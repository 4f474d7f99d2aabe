/*
 * Reports whether the device shows signs of root access by combining four checks in
 * isDeviceRooted, which returns true on the first one that succeeds. Most strings the checks need
 * are kept hex-encoded and turned back into text by decodeHex: the command and charset once in the
 * static initializer, and the path list and build-tag marker each time a check runs. Because the
 * static block runs decodeHex, charset and commandArgs are ready before any public call. A missing
 * file, a failed command or a null tag counts as not found.
 */
package com.dradanix.telcomanager;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class RootDetector {

    // Configurazione (stringhe codificate in esadecimale)
    private static final Charset charset;
    /**
     * Hex-encoded file paths, decoded one at a time by anyKnownPathExists on every call rather
     * than stored as text.
     */
    private static final String[] knownPaths;
    /**
     * Program and argument for Runtime.exec, decoded once at class load; element 0 is the program
     * to run.
     */
    private static final String[] commandArgs;

    static {
        knownPaths = new String[]{
                "2f73797374656d2f6170702f5375706572757365722e61706b",
                "2f7362696e2f7375",
                "2f73797374656d2f62696e2f7375",
                "2f73797374656d2f7862696e2f7375",
                "2f646174612f6c6f63616c2f7862696e2f7375",
                "2f646174612f6c6f63616c2f62696e2f7375",
                "2f73797374656d2f73642f7862696e2f7375",
                "2f73797374656d2f62696e2f6661696c736166652f7375",
                "2f646174612f6c6f63616c2f7375",
                "2f73752f62696e2f7375",
        };
        commandArgs = new String[]{
                decodeHex("2f73797374656d2f7862696e2f7768696368"),
                decodeHex("7375")
        };
        // Used only to read the command's output in commandPrintsOutput.
        charset = Charset.forName(decodeHex("5554462d38"));
    }

    public static boolean isDeviceRooted() {
        // The || operator short-circuits, so later checks run only while earlier ones return
        // false; the process-launching check goes first, so it runs on every call.
        return commandPrintsOutput() || anyKnownPathExists() || buildTagsContainMarker() || hasSuInPaths("su");
    }

    // --- Metodi di Supporto ---

    private static boolean isEven(int num) {
        return num % 2 == 0;
    }

    /**
     * Unlike knownPaths, these directories are plain text and the name is appended, so
     * hasSuInPaths("su") tests each directory plus "su".
     */
    private static boolean hasSuInPaths(String suName) {
        String[] paths = {
                "/sbin/",
                "/system/bin/",
                "/system/xbin/",
                "/data/local/xbin/",
                "/data/local/bin/",
                "/system/sd/xbin/",
                "/system/bin/failsafe/",
                "/data/local/"
        };
        for (String path : paths) {
            if (new File(path + suName).exists()) {
                return true;
            }
        }
        return false;
    }

    private static String decodeHex(String encodedString) {
        // Strips every occurrence of the marker before parsing; the encoded strings in this class
        // contain none, so for them this does nothing.
        String cleanString = encodedString.replace("&data?", "");
        StringBuilder result = new StringBuilder();
        char[] chars = cleanString.toCharArray();
        // Reads pairs of hex digits, and the bound chars.length - 1 drops a trailing odd digit, so
        // a 5-character input yields 2 chars. Each pair becomes one char of value high*16 + low,
        // so "41" gives 4*16+1 = 65.
        for (int i = 0; i < chars.length - 1; i += 2) {
            // Conversione byte grezzo -> char
            result.append((char) (Character.digit(chars[i], 16) * 16 + Character.digit(chars[i + 1], 16)));
        }
        return result.toString();
    }

    // --- Metodi di Rilevamento ---

    private static boolean commandPrintsOutput() {
        Process process = null;
        boolean printsOutput = false;

        try {
            // Calcolo senza effetto: il risultato viene scartato
            for (int i = 0; i < 10; ++i) {
                String.valueOf(isEven(i));
            }

            // Passing an array means program plus arguments with no shell parsing; if the program
            // cannot start, exec throws and the catch leaves the result false.
            process = Runtime.getRuntime().exec(commandArgs);

            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), charset)
            );
            // Only the first line matters: any output counts as a hit, and an empty stream, where
            // readLine returns null, counts as a miss.
            printsOutput = reader.readLine() != null;
        } catch (Throwable t) {
            // Ignora qualsiasi errore (resta false)
        } finally {
            if (process != null) {
                // Runs whether or not reading succeeded, so a still-running child is not left
                // behind.
                process.destroy();
            }
        }
        return printsOutput;
    }

    private static boolean anyKnownPathExists() {
        for (String encodedPath : knownPaths) {
            // Decoding happens inside the loop, so paths after the first existing one are never
            // decoded.
            String decodedPath = decodeHex(encodedPath);
            if (new File(decodedPath).exists()) {
                return true;
            }
        }
        return false;
    }

    private static boolean buildTagsContainMarker() {
        String buildTags = Build.TAGS;
        String tagMarker = decodeHex("746573742d6b657973");
        // Build.TAGS can be null; contains is a substring match, so the marker may appear anywhere
        // in the tag string.
        return buildTags != null && buildTags.contains(tagMarker);
    }
}
