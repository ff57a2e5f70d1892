/*
 * Wraps attachment bytes and a file name as a data source whose type is always application/pdf.
 */
package bb.mail;

public class PdfByteArrayDataSource  extends ByteArrayDataSource{
    public PdfByteArrayDataSource(byte[] data,String name){
        super(data,"application/pdf",name);
    }
}
