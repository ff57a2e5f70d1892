/*
 * Holds one vendor prepayment row: vendor id and name, a key of type ApPrepayItemPK, a poNumber,
 * three prepayment amounts, a company unit and a pay date. Values are only stored and returned
 * through getters and setters.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class APPrepayInfoResult implements Serializable
	{
	private String vendorId = "", vendorName = "";
	/**
	 * pk has no default and is null until setPk is called.
	 */
	private ApPrepayItemPK pk;
	private String poNumber = "";
	/**
	 * The three amounts start at ZERO, so an unset amount adds nothing to a sum.
	 */
	private BigDecimal appiPrepay = BigDecimal.ZERO,
										 appiPrepayDue = BigDecimal.ZERO,
										 appiPrepayGl = BigDecimal.ZERO;
	private String companyUnitId = "";
	/**
	 * payDate defaults to the moment the object is built. getPayDate hands out that same mutable
	 * Date, so a caller that changes it changes this row too.
	 */
	private Date payDate = new Date();
	
	
	public BigDecimal getAppiPrepay()
		{
		return appiPrepay;
		}
	
	public void setAppiPrepay(BigDecimal appiPrepay)
		{
		this.appiPrepay = appiPrepay;
		}
	
	public BigDecimal getAppiPrepayDue()
		{
		return appiPrepayDue;
		}
	
	public void setAppiPrepayDue(BigDecimal appiPrepayDue)
		{
		this.appiPrepayDue = appiPrepayDue;
		}
	
	public BigDecimal getAppiPrepayGl()
		{
		return appiPrepayGl;
		}
	
	public void setAppiPrepayGl(BigDecimal appiPrepayGl)
		{
		this.appiPrepayGl = appiPrepayGl;
		}
	
	public String getCompanyUnitId()
		{
		return companyUnitId;
		}
	
	public void setCompanyUnitId(String companyUnitId)
		{
		this.companyUnitId = companyUnitId;
		}

	public Date getPayDate()
		{
		return payDate;
		}

	public void setPayDate(Date payDate)
		{
		this.payDate = payDate;
		}

	public ApPrepayItemPK getPk()
		{
		return pk;
		}

	public void setPk(ApPrepayItemPK pk)
		{
		this.pk = pk;
		}

	public String getPoNumber()
		{
		return poNumber;
		}

	public void setPoNumber(String poNumber)
		{
		this.poNumber = poNumber;
		}

  public String getVendorId()
  {
   return vendorId;
  }

  public void setVendorId(String vendorId)
   {
    this.vendorId = vendorId;
   }

  public String getVendorName()
   {
    return vendorName;
   }

  public void setVendorName(String vendorName)
   {
    this.vendorName = vendorName;
   }
	}
