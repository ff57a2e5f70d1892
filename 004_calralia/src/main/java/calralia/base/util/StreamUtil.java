/*
 * Static helpers that move data between byte streams, character files, strings and serialized
 * objects, each working fully in memory or on one file per call. The serialize and deserialize
 * methods come in matching pairs: bytes made by one method can only be read back by its partner,
 * plain or gzip. File I/O here either throws IOException or, for writeStringToFile, reports
 * failures through CalraLiaUtil.handleError instead of throwing.
 */
package calralia.base.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import calralia.CalraLiaUtil;

public final class StreamUtil {

    /**
     * Reads the whole input one byte at a time until -1 and leaves the caller's stream open. It
     * decodes those bytes as srcEncode and returns them re-encoded as desEncode in a new in-memory
     * stream.
     */
    public static InputStream transcodeStream(InputStream in, String srcEncode, String desEncode) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int n;
        while ((n = in.read()) != -1) {
            out.write(n);
        }
        byte[] buffer = out.toByteArray();
        String s = new String(buffer, srcEncode);
        byte[] bs = s.getBytes(srcEncode);
        s = new String(bs, srcEncode);
        bs = s.getBytes(desEncode);
        return new ByteArrayInputStream(bs);
    }

    /**
     * FileReader uses the platform default charset, and every line ending in the output becomes
     * "\n".
     */
    public static void escapeUnicodeFile(String sourceFile, String targetFile) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(new File(sourceFile)));
        FileWriter writer = new FileWriter(targetFile);
        String line = reader.readLine();
        while (line != null) {
            char[] chars = line.toCharArray();
            CharArrayReader carReader = new CharArrayReader(chars);
            for (int i = 0; i < chars.length; i++) {
                int c = carReader.read();
                if (c < 255) {
                    writer.write((char) c);
                } else {
                    // a unicode escape needs exactly four hex digits
                    String hex = Integer.toHexString(c);
                    while (hex.length() < 4) {
                        hex = "0" + hex;
                    }
                    writer.write(new StringBuffer().append("\\u").append(hex).toString());
                }
            }
            writer.write("\n");

            line = reader.readLine();
        }
        reader.close();
        writer.flush();
        writer.close();
    }

    public static byte[] serializeObject(Object object) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(object);
        oos.flush();
        // Closing before toByteArray makes sure all buffered object data has reached baos.
        oos.close();
        return baos.toByteArray();
    }

    public static Object deserializeObject(byte[] data) throws IOException, ClassNotFoundException {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ObjectInputStream ois = new ObjectInputStream(bais);
        Object object = ois.readObject();
        ois.close();
        return object;
    }

    public static byte[] serializeObjectGzip(Object object) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        GZIPOutputStream out = new GZIPOutputStream(baos);
        ObjectOutputStream oos = new ObjectOutputStream(out);
        oos.writeObject(object);
        oos.flush();
        // Closing the object stream also closes the gzip stream, which writes the gzip trailer;
        // without it the returned bytes would be an incomplete archive.
        oos.close();
        out.close();
        return baos.toByteArray();
    }

    /**
     * data must be gzip-compressed serialized bytes, such as the output of serializeObjectGzip, or
     * an IOException is thrown.
     */
    public static Object deserializeObjectGzip(byte[] data) throws IOException, ClassNotFoundException {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);

        GZIPInputStream in = new GZIPInputStream(bais);
        ObjectInputStream ois = new ObjectInputStream(in);
        Object object = ois.readObject();
        ois.close();
        in.close();
        return object;
    }

    public static void writeStringToFile(String fileUrl, String content) {
        OutputStream os = null;
        try {
            String fileName = fileUrl;
            final String PARA_KEY = "file:";
            if (fileName.startsWith(PARA_KEY)) {
                fileName = fileName.substring(PARA_KEY.length());
                while (fileName.startsWith("//") || (File.separatorChar != '/' && fileName.startsWith("/"))) {
                    fileName = fileName.substring(1);
                }
            }
            os = new FileOutputStream(fileName);
            // The content is always written as UTF-8 and replaces any existing file.
            os.write(content.getBytes("UTF-8"));
            os.flush();
        } catch (Exception e) {
            CalraLiaUtil.handleError(null, e);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ex) {
                    CalraLiaUtil.handleError(null, ex);
                }
            }
        }
    }
}
