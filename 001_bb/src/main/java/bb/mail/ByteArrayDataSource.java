package bb.mail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

/**
 * A mail attachment held in memory: the bytes, their content type and the file name.
 */
public class ByteArrayDataSource implements DataSource {
    private byte[] data;
    private String type;
    private String name;

    /**
     * The array is stored as given, not copied.
     */
    public ByteArrayDataSource(byte[] data, String type, String name) {
        // Null becomes an empty array, so getInputStream returns an empty stream.
        this.data = data == null ? new byte[0] : data;
        this.type = type;
        this.name = name;
    }

    public InputStream getInputStream() throws IOException {
        // Each call returns a new stream, so the content can be read more than once.
        return new ByteArrayInputStream(data);
    }

    /**
     * The content is fixed at construction.
     */
    public OutputStream getOutputStream() throws IOException {
        throw new IOException("ByteArrayDataSource is read only");
    }

    public String getContentType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
