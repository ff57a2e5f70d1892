/*
 * Holds one audit row for a payable document: its identifiers, status, currency, a set of money
 * amounts, two dates, and an alarm flag with its cause text. Every member is a plain field behind
 * a getter and setter, with no checks and no computation. Any link between amounts such as total,
 * paid and due must therefore be kept by whoever fills the row. The alarm and cause accessors are
 * the members this class supplies for Alarmable.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class APAuditListResult implements Serializable, Alarmable
 {
  /**
   * Order-by values here are bare property names, unlike the alias-qualified fragments in
   * APItemListResult.
   */
  public static final String ORDER_BY_APNUMBER = "apNumber";
  public static final String ORDER_BY_VENDORID = "vendorId";

	
  /**
   * Strings start as empty text, so a row built without them prints blanks rather than null; the
   * setters still accept null.
   */
  private String apNumber = "";
  private String vendorID = "";
  private String status = "";
  private String currency = "";
  
  /**
   * Amounts start at ZERO so a sum over unset rows adds nothing. Exchange starts at ONE, so
   * multiplying an amount by it before it is set leaves the amount unchanged; for example, 250
   * times 1 stays 250.
   */
  private BigDecimal apNet = BigDecimal.ZERO,
  									 calcNet = BigDecimal.ZERO,
  									 apTotal = BigDecimal.ZERO,
    							 apFreight = BigDecimal.ZERO,
    							 apTax = BigDecimal.ZERO,
    							 apPaid = BigDecimal.ZERO,
    							 apDue = BigDecimal.ZERO,
  									 totalI = BigDecimal.ZERO, 
    							 totalE = BigDecimal.ZERO,
  									 vendorTotal = BigDecimal.ZERO,
                     exchange = BigDecimal.ONE;
  
  
  /**
   * Both dates start null and stay null until set, so callers formatting them must handle that.
   */
  private Date transactionIDate;
  private Date transactionEDate;
  
  /**
   * Both flags start false. The alarm flag is read and written through getAlarmValue and
   * setAlarmValue rather than through accessors named after the field.
   */
  private boolean paybyVendorInvoiceTotal = false, alarm = false;
  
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

  
  public BigDecimal getTotalE()
   {
    return totalE;
   }

  public void setTotalE(BigDecimal totalE)
   {
    this.totalE = totalE;
   }

  public BigDecimal getTotalI()
   {
    return totalI;
   }

  public void setTotalI(BigDecimal totalI)
   {
    this.totalI = totalI;
   }

  public Date getTransactionEDate()
   {
    return transactionEDate;
   }
  
  public void setTransactionEDate(Date transactionE)
   {
    this.transactionEDate = transactionE;
   }
  
  public Date getTransactionIDate()
	 {
		return transactionIDate;
	 }
  
  public void setTransactionIDate(Date transactionI)
   {
    this.transactionIDate = transactionI;
   }
  
	public BigDecimal getApDue()
		{
		return apDue;
		}
	public void setApDue(BigDecimal apDue)
		{
		this.apDue = apDue;
		}
	public BigDecimal getApFreight()
		{
		return apFreight;
		}
	public void setApFreight(BigDecimal apFreight)
		{
		this.apFreight = apFreight;
		}
	public BigDecimal getApNet()
		{
		return apNet;
		}
	public void setApNet(BigDecimal apNet)
		{
		this.apNet = apNet;
		}
	public String getApNumber()
		{
		return apNumber;
		}
	public void setApNumber(String apNumber)
		{
		this.apNumber = apNumber;
		}
	public BigDecimal getApPaid()
		{
		return apPaid;
		}
	public void setApPaid(BigDecimal apPaid)
		{
		this.apPaid = apPaid;
		}
	public BigDecimal getApTax()
		{
		return apTax;
		}
	public void setApTax(BigDecimal apTax)
		{
		this.apTax = apTax;
		}
	public BigDecimal getApTotal()
		{
		return apTotal;
		}
	public void setApTotal(BigDecimal apTotal)
		{
		this.apTotal = apTotal;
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
	
	public boolean isPaybyVendorInvoiceTotal()
	 {
		return paybyVendorInvoiceTotal;
	}
	
	public void setPaybyVendorInvoiceTotal(boolean paybyVendorInvoiceTotal)
	 {
	  this.paybyVendorInvoiceTotal = paybyVendorInvoiceTotal;
	}
	
	public String getVendorID()
  {
   return vendorID;
  }

  public void setVendorID(String vendorID)
   {
    this.vendorID = vendorID;
   }

  public BigDecimal getVendorTotal()
		{
		return vendorTotal;
		}

	public void setVendorTotal(BigDecimal vendorTotal)
		{
		this.vendorTotal = vendorTotal;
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
