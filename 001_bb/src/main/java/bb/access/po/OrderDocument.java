/*
 * Describes one document attached to an order as a serializable persistence object: its order
 * number, type, description, date, comments, file name, extension and length, plus who changed it
 * last and when. All members are plain fields with accessors. No field has an initializer, so
 * object fields start null and docLength starts at 0. Nothing here reads or writes the file
 * itself.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

public class OrderDocument
extends bb.access.po.PO implements Serializable
{
    /**
     * Null until assigned; no constructor sets it.
     */
    private Long ii;

    private String orderNumber;

    /**
     * No constructor takes docType, so it is filled only through setDocType.
     */
    private String docType;

    private String docDescription;

    private Date documentDate;

    private String comments;

    private String lastChangeUser;

    private Date lastChangeDate;

    private String extension;

    private String docFileName;

    /**
     * Primitive long, so it cannot be null and reads 0 after the no-arg constructor.
     */
    private long docLength;


    /**
     * Sets everything except ii and docType, which stay null.
     */
    public OrderDocument(String orderNumber, String docDescription, java.util.Date documentDate,
                                String comments, String lastChangeUser, java.util.Date lastChangeDate,
                                String extension, String docFileName, long docLength)
    {
        this.orderNumber = orderNumber;
        this.docDescription = docDescription;
        this.documentDate = documentDate;
        this.comments = comments;
        this.lastChangeUser = lastChangeUser;
        this.lastChangeDate = lastChangeDate;
        this.extension = extension;
        this.docFileName = docFileName;
        this.docLength = docLength;
    }

    /**
     * Leaves every object field null and docLength at 0.
     */
    public OrderDocument()
    {

    }


    /**
     * Leaves documentDate, comments, lastChangeUser, lastChangeDate, docType and ii null. Callers
     * set them afterwards through the setters where needed.
     */
    public OrderDocument(String orderNumber,
                   String docDescription,
                   String extension,
                   String docFileName,
                   long docLength)
    {

        this.orderNumber = orderNumber;
        this.docDescription = docDescription;
        this.extension = extension;
        this.docFileName = docFileName;
        this.docLength = docLength;
    }


    public Long getIi()
    {
        return ii;
    }

    public void setIi(Long ii)
    {
        this.ii = ii;
    }

    public String getOrderNumber()
    {
        return this.orderNumber;
    }

    public void setOrderNumber(String orderNumber)
    {
        this.orderNumber = orderNumber;
    }
    public String getDocType()
    {
        return docType;
    }

    public void setDocType(String docType)
    {
        this.docType = docType;
    }

    public String getDocDescription()
    {
        return docDescription;
    }

    public void setDocDescription(String docDescription)
    {
        this.docDescription = docDescription;
    }


    public Date getDocumentDate()
    {
        return documentDate;
    }

    public void setDocumentDate(Date documentDate)
    {
        this.documentDate = documentDate;
    }

    public String getComments()
    {
        return comments;
    }

    public void setComments(String comments)
    {
        this.comments = comments;
    }

    public String getLastChangeUser()
    {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser)
    {
        this.lastChangeUser = lastChangeUser;
    }

    /**
     * Written with java.util.Date, which is the same type as the imported Date used by the other
     * accessors.
     */
    public java.util.Date getLastChangeDate()
    {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(java.util.Date lastChangeDate)
    {
        this.lastChangeDate = lastChangeDate;
    }

    public String getExtension()
    {
        return this.extension;
    }

    public void setExtension(String extension)
    {
        this.extension = extension;
    }

    public String getDocFileName()
    {
        return this.docFileName;
    }

    public void setDocFileName(String docFileName)
    {
        this.docFileName = docFileName;
    }

    public long getDocLength()
    {
        return this.docLength;
    }

    public void setDocLength(long docLength)
    {
        this.docLength = docLength;
    }
}
