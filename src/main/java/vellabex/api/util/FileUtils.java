package vellabex.api.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers for the SDK.
 */
public class FileUtils {
    private static FvlLogger logger = FvlLogger.getLogger(FileUtils.class.getSimpleName(), 3);

    private FileUtils() {
    }

    /**
     * Writes the whole stream to the file, creating it or replacing its content, and closes the
     * stream in every case.
     *
     * @return true if every byte was written, false on an I/O error.
     */
    public static boolean copyToFile(InputStream in, File dest) {
        // Both streams are closed on every path, the input too because it is declared here.
        // Opening the output truncates an existing file.
        try (InputStream input = in; FileOutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 only at end of stream; a read of 0 bytes just loops again.
            while ((n = input.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            logger.e("copyToFile: failed to write " + dest, e);
            // On failure dest may be left truncated or partly written.
            return false;
        }
    }
}
