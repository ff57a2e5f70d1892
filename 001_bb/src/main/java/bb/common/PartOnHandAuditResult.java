package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Audit row comparing on-hand and in-process figures for one part. Only the alarm flag is derived;
 * it is computed, not stored.
 */
public class PartOnHandAuditResult implements Serializable, Alarmable
{
    private PartPK pk;
    private String description;
    private BigDecimal onhand;
    private BigDecimal onhandTotal;
    private Date breakPoint;
    private BigDecimal sip;
    private BigDecimal auditSip;
    private BigDecimal soSip;
    
    /**
     * pk and breakPoint start null; every number starts at ZERO.
     */
    public PartOnHandAuditResult()
    {
    	this.pk = null;
    	this.description = "";
    	this.onhand = BigDecimal.ZERO;
    	this.onhandTotal = BigDecimal.ZERO;
    	this.breakPoint = null;
    	this.sip = BigDecimal.ZERO;
    	this.auditSip = BigDecimal.ZERO;
    	this.soSip = BigDecimal.ZERO;
    }
    
    /**
	 * @return the pk
	 */
	public PartPK getPk()
	{
		return pk;
	}
	/**
	 * @param pk the pk to set
	 */
	public void setPk(PartPK pk)
	{
		this.pk = pk;
	}
	/**
	 * @return the description
	 */
	public String getDescription()
	{
		return description;
	}
	/**
	 * @param description the description to set
	 */
	public void setDescription(String description)
	{
		this.description = description;
	}
	/**
	 * @return the onhand
	 */
	public BigDecimal getOnhand()
	{
		return onhand;
	}
	/**
	 * @param onhand the onhand to set
	 */
	public void setOnhand(BigDecimal onhand)
	{
		this.onhand = onhand;
	}
	/**
	 * @return the onhandTotal
	 */
	public BigDecimal getOnhandTotal()
	{
		return onhandTotal;
	}
	/**
	 * @param onhandTotal the onhandTotal to set
	 */
	public void setOnhandTotal(BigDecimal onhandTotal)
	{
		this.onhandTotal = onhandTotal;
	}
	/**
	 * @return the breakPoint
	 */
	public Date getBreakPoint()
	{
		return breakPoint;
	}
	/**
	 * @param breakPoint the breakPoint to set
	 */
	public void setBreakPoint(Date breakPoint)
	{
		this.breakPoint = breakPoint;
	}
	/**
	 * @return the sip
	 */
	public BigDecimal getSip()
	{
		return sip;
	}
	/**
	 * @param sip the sip to set
	 */
	public void setSip(BigDecimal sip)
	{
		this.sip = sip;
	}
	/**
	 * @return the auditSip
	 */
	public BigDecimal getAuditSip()
	{
		return auditSip;
	}
	/**
	 * @param auditSip the auditSip to set
	 */
	public void setAuditSip(BigDecimal auditSip)
	{
		this.auditSip = auditSip;
	}
	/**
	 * @return the soSip
	 */
	public BigDecimal getSoSip()
	{
		return soSip;
	}
	/**
	 * @param soSip the soSip to set
	 */
	public void setSoSip(BigDecimal soSip)
	{
		this.soSip = soSip;
	}

	/**
     * @see bb.common.Alarmable#setAlarmValue(boolean)
     */
    public void setAlarmValue(boolean alarmValue)
    {
    }
    
    /**
     * @see bb.common.Alarmable#getAlarmValue()
     */
    public boolean getAlarmValue()
    {
    	return (sip.compareTo(soSip) != 0 || sip.compareTo(auditSip) != 0 || onhand.compareTo(onhandTotal) != 0 || breakPoint != null);
    }

    /**
     * @see bb.common.Alarmable#setCause(String)
     */ 
    public void setCause(String cause)
    {    	
    }
    
    /**
     * @see bb.common.Alarmable#getCause()
     */
    public String getCause()
    {
    	return null;
    }
    
}
