/*
 * Converts between JDBC Blob values and in-memory objects, using static methods only. writeBlob
 * accepts a byte array, which is stored unchanged, or an ImageIcon, which is redrawn and encoded
 * as PNG; in both cases the bytes are wrapped with Hibernate.createBlob. readBlob reads a Blob's
 * whole binary stream into a byte array and returns it, or builds an icon from it when ImageIcon
 * is requested, so a PNG written by writeBlob can be read back as an icon. I/O and SQL errors
 * while reading, and exceptions while encoding, are printed and turned into a null result.
 */
package bb.access.po;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.SQLException;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.ImageIcon;

import org.hibernate.Hibernate;

public class BlobParser
{
    /**
     * Returns Object, so the caller casts to byte[] or ImageIcon to match returnType. A null blob
     * raises a NullPointerException, which is not caught here.
     */
    public static Object readBlob(Blob blob, Class returnType)
    {
        try
        {
            InputStream is = blob.getBinaryStream();
            // The stream is read until its end, so the whole content is returned.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte chunk[] = new byte[4096];
            int n;
            while((n = is.read(chunk)) != -1)
            {
                out.write(chunk, 0, n);
            }
            byte buf[] = out.toByteArray();

            // The test is by reference, so any class other than ImageIcon itself, a subclass
            // included, gets the raw bytes.
            if(returnType != ImageIcon.class)
            {
                return buf;
            }
            else
            {
                // ImageIcon waits for the toolkit image to load, so the returned icon already
                // knows its size.
                return new ImageIcon(Toolkit.getDefaultToolkit().createImage(buf));
            }
        }
        catch(IOException e)
        {
            e.printStackTrace();
            return null;
        }
        catch(SQLException ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Draws the icon's image onto a new ARGB BufferedImage of the icon's reported size, so the PNG
     * writer gets a BufferedImage whatever Image type the icon holds. If that size is not
     * positive, the BufferedImage constructor throws, the exception is printed and null is
     * returned.
     */
    private static Blob writeImageBlob(ImageIcon icon)
    {
        Blob blob = null;

        Image image = icon.getImage();

        // locate a writer to create PNG file
        ImageWriter localImageWriter = ImageIO.getImageWritersByFormatName("png").next();

        try
        {

            // create an BufferedImage, having the same width and height as icon.
            BufferedImage bi = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(),
                    BufferedImage.TYPE_INT_ARGB);

            // draw the image from icon to BufferedImage
            Graphics2D g2d = (Graphics2D) bi.getGraphics();
            g2d.drawImage(image, 0, 0, icon.getIconWidth(), icon.getIconHeight(), null);

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ImageOutputStream imageOutPutStream = ImageIO.createImageOutputStream(byteArrayOutputStream);

            // write image. Using png format
            localImageWriter.setOutput(imageOutPutStream);
            localImageWriter.write(bi);

            // create blob for Hibernate
            imageOutPutStream.flush();
            blob = Hibernate.createBlob(byteArrayOutputStream.toByteArray());

            // close and dispose writable resources
            imageOutPutStream.flush();
            imageOutPutStream.close();
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();

            g2d.dispose();
            bi.flush();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        return blob;
    }

    private static Blob writeByteBlob(byte[] bytes)
    {
        Blob blob = null;
        try
        {
            blob = Hibernate.createBlob(bytes);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return blob;
    }

    /**
     * Dispatches on the runtime type of obj. For example, a 10-element byte[] becomes a 10-byte
     * blob, while a String is rejected with IllegalArgumentException.
     */
    public static Blob writeBlob(Object obj)
    {
        if(obj == null)
        {
            throw new NullPointerException();
        }

        if(obj instanceof byte[])
        {
            return writeByteBlob((byte[]) obj);
        }
        else if(obj instanceof ImageIcon)
        {
            return writeImageBlob((ImageIcon) obj);
        }
        else
        {
            throw new IllegalArgumentException("unsupport data type: " + obj.getClass().getName());
        }
    }
}
