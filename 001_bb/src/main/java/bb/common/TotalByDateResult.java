/*
 * Holds a set of money totals for one result, plus a currency string and two preformatted text
 * fields, so they can be passed around or serialized together. It computes nothing. Every value
 * arrives through a setter and comes back unchanged through the matching getter. The totals and
 * margins are independent of each other, so a caller that sets a margin must also set any related
 * percent or text field itself.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class TotalByDateResult implements Serializable
{
	/**
	 * subTotal through totalFreight have no initializer and stay null until set, so callers
	 * summing or formatting them must handle null.
	 */
	private BigDecimal subTotal;
	private BigDecimal totalRecOrShip;
	private BigDecimal totalOpen;
	private BigDecimal totalTax;
	private BigDecimal totalDiscount;
	private BigDecimal grandTotal;
	private BigDecimal totalFreight;
	/**
	 * The cost and margin fields from here down start at zero, so an unset one reads as 0 rather
	 * than null; passing null to a setter removes that default.
	 */
	private BigDecimal totalStandardCost=BigDecimal.ZERO;	
	private BigDecimal margin=BigDecimal.ZERO;
	private BigDecimal marginPercent=BigDecimal.ZERO;
	private BigDecimal marginByStdCost=BigDecimal.ZERO;
	private BigDecimal marginPercentByStdCost=BigDecimal.ZERO;
	private BigDecimal totalMargin=BigDecimal.ZERO;
	private BigDecimal totalMarginPercent=BigDecimal.ZERO;
	private BigDecimal totalCostMargin=BigDecimal.ZERO;  
	private BigDecimal totalStdCostMarginPercent=BigDecimal.ZERO;	
	/**
	 * Defaults to a single space instead of null or an empty string.
	 */
	private String i=" ";
	/**
	 * Both text fields start null, are stored as given, and are not rebuilt when margin,
	 * marginPercent or the cost margins change.
	 */
	private String marginAndMarginPercent;
	private String marginAndMCostPercent;
	
	
	

	public String getMarginAndMarginPercent()
	{
		return marginAndMarginPercent;
	}


	public void setMarginAndMarginPercent(String marginAndMarginPercent)
	{
		this.marginAndMarginPercent = marginAndMarginPercent;
	}


	public String getMarginAndMCostPercent()
	{
		return marginAndMCostPercent;
	}


	public void setMarginAndMCostPercent(String marginAndMCostPercent)
	{
		this.marginAndMCostPercent = marginAndMCostPercent;
	}


	public BigDecimal getTotalCostMargin()
	{
		return totalCostMargin;
	}


	public void setTotalCostMargin(BigDecimal totalCostMargin)
	{
		this.totalCostMargin = totalCostMargin;
	}


	public BigDecimal getTotalMargin()
	{
		return totalMargin;
	}


	public void setTotalMargin(BigDecimal totalMargin)
	{
		this.totalMargin = totalMargin;
	}


	public BigDecimal getMargin()
	{
		return margin;
	}


	public void setMargin(BigDecimal margin)
	{
		this.margin = margin;
	}


	public BigDecimal getMarginPercent()
	{
		return marginPercent;
	}


	public void setMarginPercent(BigDecimal marginPercent)
	{
		this.marginPercent = marginPercent;
	}


	public BigDecimal getMarginByStdCost()
	{
		return marginByStdCost;
	}


	public void setMarginByStdCost(BigDecimal marginByStdCost)
	{
		this.marginByStdCost = marginByStdCost;
	}


	public BigDecimal getMarginPercentByStdCost()
	{
		return marginPercentByStdCost;
	}


	public void setMarginPercentByStdCost(BigDecimal marginPercentByStdCost)
	{
		this.marginPercentByStdCost = marginPercentByStdCost;
	}


	/**
	 * Declared among the methods but still instance state; it starts null and is not tied to any
	 * amount field.
	 */
	private String currency;
	
	/**
	 * BigDecimal is immutable, so storing the caller's reference means later arithmetic by the
	 * caller cannot change the stored total.
	 */
	public void setSubTotal(BigDecimal subTotal)
	{
		this.subTotal = subTotal;
	}

	public void setTotalRecOrShip(BigDecimal totalRecOrShip)
	{
		this.totalRecOrShip = totalRecOrShip;
	}

	public void setTotalOpen(BigDecimal totalOpen)
	{
		this.totalOpen = totalOpen;
	}

	public void setTotalTax(BigDecimal totalTax)
	{
		this.totalTax = totalTax;
	}

	public void setGrandTotal(BigDecimal grandTotal)
	{
		this.grandTotal = grandTotal;
	}	
	
	public void setCurrency(String currency)
	{
		this.currency = currency;
	}

	public BigDecimal getSubTotal()
	{
		return subTotal;
	}

	public BigDecimal getTotalRecOrShip()
	{
		return totalRecOrShip;
	}

	public BigDecimal getTotalOpen()
	{
		return totalOpen;
	}

	public BigDecimal getTotalTax()
	{
		return totalTax;
	}

	public BigDecimal getGrandTotal()
	{
		return grandTotal;
	}

	public String getCurrency()
	{
		return currency;
	}

	public BigDecimal getTotalDiscount()
	{
		return totalDiscount;
	}
	
	public void setTotalDiscount(BigDecimal totalDiscount)
	{
		this.totalDiscount = totalDiscount;
	}


	public BigDecimal getTotalStandardCost()
	{
		return totalStandardCost;
	}


	/**
	 * Replaces the zero default; nothing here recomputes marginByStdCost or
	 * totalStdCostMarginPercent from the new cost.
	 */
	public void setTotalStandardCost(BigDecimal totalStandardCost)
	{
		this.totalStandardCost = totalStandardCost;
	}


	public BigDecimal getTotalFreight()
	{
		return totalFreight;
	}


	public void setTotalFreight(BigDecimal totalFreight)
	{
		this.totalFreight = totalFreight;
	}


	public BigDecimal getTotalMarginPercent()
	{
		return totalMarginPercent;
	}


	public void setTotalMarginPercent(BigDecimal totalMarginPercent)
	{
		this.totalMarginPercent = totalMarginPercent;
	}


	public BigDecimal getTotalStdCostMarginPercent()
	{
		return totalStdCostMarginPercent;
	}


	public void setTotalStdCostMarginPercent(BigDecimal totalStdCostMarginPercent)
	{
		this.totalStdCostMarginPercent = totalStdCostMarginPercent;
	}


	public String getI()
	{
		return i;
	}


	public void setI(String i)
	{
		this.i = i;
	}
	
	
	
}
