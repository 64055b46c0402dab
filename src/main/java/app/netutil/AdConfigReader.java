/*
 * Saves, reads back and deletes one private app file holding ad JSON as UTF-8 text; getAdDataJson
 * gives null when the file is absent or unreadable.
 */
package app.netutil;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the server ad JSON in the app's private file named by AppGlobals.adDataFileName.
 */
public class AdConfigReader {

    public static void saveAdConfig(Context context, String json) {
        // MODE_PRIVATE replaces earlier content rather than appending; a write failure is only
        // printed, so callers get no result.
        try (FileOutputStream out = context.openFileOutput(AppGlobals.adDataFileName, Context.MODE_PRIVATE)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The saved JSON, or null when nothing is saved.
     */
    public static String getAdDataJson(Context context) {
        try (FileInputStream in = context.openFileInput(AppGlobals.adDataFileName)) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int read;
            while ((read = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, read);
            }
            // Decoding only after all chunks are joined keeps multi-byte characters split across
            // two 4096-byte reads intact.
            return buffer.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public static void clearAdConfig(Context context) {
        context.deleteFile(AppGlobals.adDataFileName);
    }
}
