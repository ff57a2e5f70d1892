/*
 * Writes a whole string to a file as UTF-8 bytes, replacing what was there; writeFile, writeText
 * and writeToFile only forward to write. Failures on opening or writing go to the library's error
 * handler with the file name, and the stream is still closed in finally.
 */
package calralia.base.internal.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import calralia.CalraLiaUtil;

/**
 * Writes texts to files, as UTF-8; a failure is reported, not thrown.
 */
public class FileUtil {

    private FileUtil() {
    }

    public static void write(String fileName, String text) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(fileName);
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            CalraLiaUtil.handleError("Can't write '" + fileName + "'.", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // A failure on close is reported with no message of its own.
                    CalraLiaUtil.handleError(null, e);
                }
            }
        }
    }

    public static void writeFile(String fileName, String text) {
        write(fileName, text);
    }

    public static void writeText(String fileName, String text) {
        write(fileName, text);
    }

    public static void writeToFile(String fileName, String text) {
        write(fileName, text);
    }
}
