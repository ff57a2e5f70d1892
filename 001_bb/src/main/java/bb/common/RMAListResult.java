package bb.common;

import java.io.Serializable;
import java.util.Date;

/**
 * One row of an RMA header listing, with no item detail; every field starts null until set.
 */
public class RMAListResult implements Serializable
{

    /**
     * The ORDER_BY values are property paths on the alias rma and only work in a query that
     * defines that alias with these property names.
     */
    public static final String ORDER_BY_RMANUMBER = "rma.rmaNumber";

    public static final String ORDER_BY_RMADATE = "rma.rmaDate";
    public static final String ORDER_BY_CHANGEORDER = "rma.changeOrder";
    public static final String ORDER_BY_CUSTOMERID = "rma.customerId";
    public static final String ORDER_BY_INVOICENUMBER = "rma.invoiceNumber";
    /**
     * Sorts on the projectName property, which fills the project field of this class.
     */
    public static final String ORDER_BY_PROJECT = "rma.projectName";
    public static final String ORDER_BY_STATUS = "rma.status";
    public static final String ORDER_BY_SALESORDERNUMBER = "rma.salesOrderNumber";
    /**
     * Sorts on the salesman name property.
     */
    public static final String ORDER_BY_SALESMAN = "rma.salesman";
        
    private String rmaNumber;

    private Date rmaDate;    
    
    private String changeOrder;
    
    private String customerId;
    
    private String invoiceNumber;
    
    private String project;
    
    private String privateNote;
    
    private String comments;
        
    private String status;
    
    private String requester;
    
    private String salesOrderNumber;
    
    private String salesman;
        
    /**
     * Default constructor
     */
    public RMAListResult()
    {
        super();
    }

    /**
     * @return the status of the rma
     */
    public String getStatus()
    {
        return status;
    }    

    /**
     * @return the comments
     */
    public String getComments()
    {
        return comments;
    }

    /**
     * @return the privateNote
     */
    public String getPrivateNote()
    {
        return privateNote;
    }

    /**
     * @return the project
     */
    public String getProject()
    {
        return project;
    }    
    /**
     * @return the customerId
     */
    public String getCustomerId()
    {
        return customerId;
    }
    
    /**
     * @return changeOrder
     */
    public String getChangeOrder()
    {
        return changeOrder;
    }

    /**
     * @return the rmaDate
     */
    public Date getRmaDate()
    {
        return rmaDate;
    }

    /**
     * @param rmaNumber the rmaNumber to set
     */
    public void setRmaNumber(String rmaNumber)
    {
        this.rmaNumber = rmaNumber;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(String status)
    {
        this.status = status;
    }
    
    /**
     * @param comments the comments to set
     */
    public void setComments(String comments)
    {
        this.comments = comments;
    }

    /**
     * @param privateNote the privateNote to set
     */
    public void setPrivateNote(String privateNote)
    {
        this.privateNote = privateNote;
    }  
    
    /**
     * @param project the project to set
     */
    public void setProject(String project)
    {
        this.project = project;
    }  

    /**
     * @param customerId to set
     */
    public void setCustomerId(String customerId)
    {
        this.customerId = customerId;
    }
    
    /**
     * @param changeOrder the changeOrder to set
     */
    public void setChangeOrder(String changeOrder)
    {
        this.changeOrder = changeOrder;
    }      

    /**
     * @param rmaDate the rmaDate to set
     */
    public void setRmaDate(Date rmaDate)
    {
        this.rmaDate = rmaDate;
    }    
    
    public void setRequester(String requester)
    {
        this.requester = requester;
    }

    public void setInvoiceNumber(String invoiceNumber)
    {
        this.invoiceNumber = invoiceNumber;
    }
    
    public void setSalesOrderNumber(String salesOrderNumber)
    {
        this.salesOrderNumber = salesOrderNumber;
    }
    
    public void setSalesman(String salesman)
    {
        this.salesman = salesman;
    }

    /**
     * @return The rma number 
     */
    public String getRmaNumber()
    {
        return rmaNumber;
    }   
    
    /**
     * @return requester
     */
    public String getRequester()
    {
        return requester;
    }

    /**
     * @return invoiceNumber
     */
    public String getInvoiceNumber()
    {
        return invoiceNumber;
    }
    
    public String getSalesOrderNumber()
    {
        return salesOrderNumber;
    }
    
    public String getSalesman()
    {
        return salesman;
    }
}
