package calralia;

import java.io.IOException;
import java.io.OutputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

/**
 * Writes a data box as a jar with one entry, ENTRY_NAME, holding its XML; the stream is closed.
 */
public class DataBoxJarWriter {

    public static final String ENTRY_NAME = "databox.xml";

    private OutputStream out;

    public DataBoxJarWriter(OutputStream out) {
        this.out = out;
    }

    public void write(TDataBox box) throws IOException {
        // Meant for one write, because the given stream is closed afterwards.
        JarOutputStream jar = new JarOutputStream(out);
        try {
            jar.putNextEntry(new JarEntry(ENTRY_NAME));
            box.output(jar, new DataBoxOutputSetting());
            jar.closeEntry();
        } finally {
            // Closing the jar also closes the constructor's stream, even when output failed.
            jar.close();
        }
    }
}
