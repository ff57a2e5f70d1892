/*
 * Carries one row of a quote listing as a flat bean of header values, a name and a total, filled
 * and read through plain setters and getters with no logic. It also exposes constant strings of
 * the form alias.property, one per listed column, which name those columns for ordering elsewhere.
 * Every field except grantTotal starts null.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class QuoteListResult implements Serializable
{
    /**
     * Each constant uses the qt alias except ORDER_BY_NAME, which uses cva; the property part does
     * not always match this class's field name (ORDER_BY_QTNUMBER names quoteNumber,
     * ORDER_BY_PROJECT names projectName), so a constant cannot be built from a field name.
     */
    public static final String ORDER_BY_QTNUMBER = "qt.quoteNumber";

    public static final String ORDER_BY_CUSTOMERID = "qt.customerId";

    public static final String ORDER_BY_CHANGEORDER = "qt.changeOrder";

    public static final String ORDER_BY_CUSTOMERREFNUMBER = "qt.customerRefNumber";

    public static final String ORDER_BY_PROJECT = "qt.projectName";

    public static final String ORDER_BY_PRIVATENOTE = "qt.quotePrivateNotes";

    public static final String ORDER_BY_COMMENTS = "qt.quoteComments";

    public static final String ORDER_BY_STATUS = "qt.status";

    public static final String ORDER_BY_VALIDTHRU = "qt.validThru";

    public static final String ORDER_BY_SALESMAN = "qt.salesman";

    /**
     * The property named here differs from the field it pairs with, ourRefQuote, so keep this
     * string as it stands when renaming that field.
     */
    public static final String ORDER_BY_OURREFQUOTE = "qt.salesGroutQuoteNumber";

    public static final String ORDER_BY_QTDATE = "qt.quoteDate";

    public static final String ORDER_BY_NAME = "cva.name";

    public static final String ORDER_BY_GRANTTOTAL = "qt.grantTotal";

    private String qtNumber;

    private Date qtDate;

    private String changeOrder;

    private String customerId;

    private String customerRefNumber;

    private String project;

    private String privateNote;

    private String comments;

    private String status;

    private Date validThru;

    private String salesman;

    private String ourRefQuote;

    private String name;
    
    /**
     * The only field with a non-null default, so a row whose total was never set reports zero
     * rather than null.
     */
    private BigDecimal grantTotal = BigDecimal.ZERO;

    public BigDecimal getGrantTotal()
    {
        return grantTotal;
    }

    public void setGrantTotal(BigDecimal grantTotal)
    {
        this.grantTotal = grantTotal;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getStatus()
    {
        return status;
    }

    public String getComments()
    {
        return comments;
    }

    public String getPrivateNote()
    {
        return privateNote;
    }

    public String getProject()
    {
        return project;
    }

    public String getCustomerId()
    {
        return customerId;
    }

    public String getChangeOrder()
    {
        return changeOrder;
    }

    public Date getQtDate()
    {
        return qtDate;
    }

    public String getQtNumber()
    {
        return qtNumber;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setComments(String comments)
    {
        this.comments = comments;
    }

    public void setPrivateNote(String privateNote)
    {
        this.privateNote = privateNote;
    }

    public void setProject(String project)
    {
        this.project = project;
    }

    public void setCustomerId(String customerId)
    {
        this.customerId = customerId;
    }

    public void setChangeOrder(String changeOrder)
    {
        this.changeOrder = changeOrder;
    }

    public void setQtDate(Date qtDate)
    {
        this.qtDate = qtDate;
    }

    public void setQtNumber(String qtNumber)
    {
        this.qtNumber = qtNumber;
    }

    /**
     * No setter checks or converts its argument; a null passed in is returned unchanged by the
     * matching getter.
     */
    public void setCustomerRefNumber(String customerRefNumber)
    {
        this.customerRefNumber = customerRefNumber;
    }

    public void setValidThru(Date validThru)
    {
        this.validThru = validThru;
    }

    public void setSalesman(String salesman)
    {
        this.salesman = salesman;
    }

    public void setOurRefQuote(String ourRefQuote)
    {
        this.ourRefQuote = ourRefQuote;
    }

    public String getCustomerRefNumber()
    {
        return customerRefNumber;
    }

    public Date getValidThru()
    {
        return validThru;
    }

    public String getSalesman()
    {
        return salesman;
    }

    public String getOurRefQuote()
    {
        return ourRefQuote;
    }

}
