/*
 * Holds one audit row for a receivable document: number, customer id, status, currency, money
 * amounts, two dates, and an alarm flag with its cause text. Every member is a plain field behind
 * a getter and setter with no checks or computation. Any link between total, paid and due amounts
 * is kept by whoever fills the row. It has the same shape as APAuditListResult but has no vendor
 * total and no pay-by-vendor-invoice flag.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ARAuditListResult implements Serializable, Alarmable
 {
  /**
   * Sort values are bare property names, and they need not match this class's field names: the
   * number sorts on invoiceNumber while the field is arNumber.
   */
  public static final String ORDER_BY_ARNUMBER = "invoiceNumber";
  public static final String ORDER_BY_CUSTID = "customerId";

	
  /**
   * Text fields start empty so an unset row prints blanks; the setters still accept null.
   */
  private String arNumber = "";
  private String custID = "";
  private String status = "";
  private String currency = "";
  
  /**
   * Amounts start at ZERO and exchange at ONE. Before any setter runs, adding an amount adds
   * nothing and multiplying by exchange keeps a value unchanged; for example, 80 times 1 is 80.
   */
  private BigDecimal arNet = BigDecimal.ZERO,
  									 calcNet = BigDecimal.ZERO,
  									 arTotal = BigDecimal.ZERO,
    							 arFreight = BigDecimal.ZERO,
    							 arTax = BigDecimal.ZERO,
    							 arPaid = BigDecimal.ZERO,
    							 arDue = BigDecimal.ZERO,
  									 totalO = BigDecimal.ZERO, 
    							 totalR = BigDecimal.ZERO,
                     exchange = BigDecimal.ONE;
  
  
  /**
   * Both dates start null and stay null until set.
   */
  private Date transactionODate;
  private Date transactionRDate;
  
  /**
   * alarm starts false and is reached through getAlarmValue and setAlarmValue.
   */
  private boolean alarm = false;
  
  private String cause = "";
 
  public boolean getAlarmValue()
   {
    return alarm;
   }

  public String getCause()
   {
    return cause;
   }

  public void setAlarmValue(boolean alarmValue)
   {
    this.alarm = alarmValue;
   }

  public void setCause(String cause)
   {
    this.cause = cause;
   }
 
	public BigDecimal getArDue()
    {
    return arDue;
    }
 
	public void setArDue(BigDecimal arDue)
    {
    this.arDue = arDue;
    }
 
	public BigDecimal getArFreight()
    {
    return arFreight;
    }
 
	public void setArFreight(BigDecimal arFreight)
    {
    this.arFreight = arFreight;
    }
 
	public BigDecimal getArNet()
    {
    return arNet;
    }
 
	public void setArNet(BigDecimal arNet)
    {
    this.arNet = arNet;
    }
 
	public String getArNumber()
    {
    return arNumber;
    }
 
	public void setArNumber(String arNumber)
    {
    this.arNumber = arNumber;
    }
 
	public BigDecimal getArPaid()
    {
    return arPaid;
    }
 
	public void setArPaid(BigDecimal arPaid)
    {
    this.arPaid = arPaid;
    }
 
	public BigDecimal getArTax()
    {
    return arTax;
    }
 
	public void setArTax(BigDecimal arTax)
    {
    this.arTax = arTax;
    }
 
	public BigDecimal getArTotal()
    {
    return arTotal;
    }
 
	public void setArTotal(BigDecimal arTotal)
    {
    this.arTotal = arTotal;
    }
 
	public BigDecimal getCalcNet()
    {
    return calcNet;
    }
 
	public void setCalcNet(BigDecimal calcNet)
    {
    this.calcNet = calcNet;
    }
 
	public String getStatus()
    {
    return status;
    }
 
	public void setStatus(String status)
    {
    this.status = status;
    }
 
	public BigDecimal getTotalO()
    {
    return totalO;
    }
 
	public void setTotalO(BigDecimal totalO)
    {
    this.totalO = totalO;
    }
 
	public BigDecimal getTotalR()
    {
    return totalR;
    }
 
	public void setTotalR(BigDecimal totalR)
    {
    this.totalR = totalR;
    }
 
	public Date getTransactionODate()
    {
    return transactionODate;
    }
 
	public void setTransactionODate(Date transactionODate)
    {
    this.transactionODate = transactionODate;
    }
 
	public Date getTransactionRDate()
	 {
		return transactionRDate;
	 }
 
  public void setTransactionRDate(Date transactionRDate)
   {
    this.transactionRDate = transactionRDate;
   }
  
  public String getCustID()
   {
    return custID;
   }

  public void setCustID(String custID)
   {
    this.custID = custID;
   }

	public BigDecimal getExchange()
		{
		return exchange;
		}

	public void setExchange(BigDecimal exchange)
		{
		this.exchange = exchange;
		}

	public String getCurrency()
		{
		return currency;
		}

	public void setCurrency(String currency)
		{
		this.currency = currency;
		}
 }
