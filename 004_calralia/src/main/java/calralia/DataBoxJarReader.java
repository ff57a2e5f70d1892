package calralia;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;

/**
 * Reads the elements of a data box from the XML held in a jar entry (the entry of a jar URL).
 */
public class DataBoxJarReader {

    private JarURLConnection connection;

    public DataBoxJarReader(JarURLConnection connection) {
        this.connection = connection;
    }

    public void read(TDataBox box) throws IOException {
        InputStream in = connection.getInputStream();
        // The stream is closed in finally, so a failed parse does not leave the entry open.
        try {
            box.parse(in, null);
        } finally {
            in.close();
        }
    }
}
