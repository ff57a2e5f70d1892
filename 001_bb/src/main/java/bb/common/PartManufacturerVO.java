/*
 * Carries one manufacturer record for a part, identified by a PartManufacturerPK and holding the
 * manufacturer's id, name, part number and revision, quality and rating codes, remarks, unit, two
 * preferred flags and a version number. Text fields start empty rather than null. A record can be
 * seeded from a PartPK with the manufacturer item still open. Equality, hashing, text output and
 * uniqueStr all depend only on the key.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartManufacturerVO  extends VO implements Serializable
{
	private PartManufacturerPK pk;
	private String manufacturerId;
	private String qualityCode;
	private String ratingCode;
	/**
	 * Both preferred flags start false, so a new record is preferred for neither use until a
	 * setter says so.
	 */
	private boolean preferredSo = false;
	private boolean preferredPo = false;
	private String manufacturerName;
	private String manufacturerPartNumber;
	private String manufacturerPartRev;
	private String remarks;
	/**
	 * Starts at -1 rather than null, so getVersion returns a value even before setVersion is
	 * called.
	 */
	private Integer version = new Integer(-1);
	private String unit;

	/** Default Constructor
	 * 
	 */
	public PartManufacturerVO()
	{
		// Every String field starts as an empty string, so these getters return "" until set; pk
		// is left null and version keeps -1.
		manufacturerId = "";
		qualityCode = "";
		ratingCode = "";
		manufacturerName = "";
		manufacturerPartNumber = "";
		manufacturerPartRev = "";
		remarks = "" ;
		unit = "";
	}
	   
	/**
	 * Calls this() first so the text defaults apply, then copies only number and type from the
	 * part key; the manufacturer item stays null and must be set on the key before the record is
	 * told apart from other manufacturers of the same part.
	 */
	public PartManufacturerVO(PartPK partPk)
	{
		this();
		PartManufacturerPK pk = new PartManufacturerPK(partPk.getPartNumber(), partPk.getPartType(), null);
		setPk(pk);
	}	
	
	public PartManufacturerPK getPk()
	{
		return pk;
	}
	public void setPk(PartManufacturerPK pk)
	{
		this.pk = pk;
	}
	
	public String getManufacturerId()
	{
		return manufacturerId;
	}
	public void setManufacturerId(String manufacturerId)
	{
		this.manufacturerId = manufacturerId;
	}
	public String getQualityCode()
	{
		return qualityCode;
	}
	public void setQualityCode(String qualityCode)
	{
		this.qualityCode = qualityCode;
	}
	public String getRatingCode()
	{
		return ratingCode;
	}
	public void setRatingCode(String ratingCode)
	{
		this.ratingCode = ratingCode;
	}
	public String getManufacturerName()
	{
		return manufacturerName;
	}
	public void setManufacturerName(String manufacturerName)
	{
		this.manufacturerName = manufacturerName;
	}
	public String getManufacturerPartNumber()
	{
		return manufacturerPartNumber;
	}
	public void setManufacturerPartNumber(String manufacturerPartNumber)
	{
		this.manufacturerPartNumber = manufacturerPartNumber;
	}
	public String getRemarks()
	{
		return remarks;
	}
	public void setRemarks(String remarks)
	{
		this.remarks = remarks;
	}
	public Integer getVersion()
	{
		return version;
	}

	public String getManufacturerPartRev()
	{
		return manufacturerPartRev;
	}

	public void setVersion(Integer version)
	{
		this.version = version;
	}

	public void setManufacturerPartRev(String manufacturerPartRev)
	{
		this.manufacturerPartRev = manufacturerPartRev;
	}
	
	/**
	 * Prints only the key, so two records with different names or codes but the same key look
	 * alike in logs.
	 */
	public String toString() {
		  return new ToStringBuilder(this)
		  	.append("pk", getPk())
		  	.toString();
		}
		  
		/**
		 * Only the key takes part: records with the same part and manufacturer item are equal even
		 * when their names, codes or remarks differ, and two records with null keys are equal.
		 */
		public boolean equals(Object other) {
		  if ( !(other instanceof PartManufacturerVO) ) return false;
		  PartManufacturerVO castOther = (PartManufacturerVO) other;
		  return new EqualsBuilder()
		  	.append(this.getPk(), castOther.getPk())
		  	.isEquals();
		}
		  
		/**
		 * Hashes only the key, matching equals; altering the key of a record held in a hash set
		 * strands it under its old hash.
		 */
		public int hashCode() {
		  return new HashCodeBuilder()
		  	.append(this.getPk())
		  	.toHashCode();
		}

		/* (non-Javadoc)
         * @see bb.common.VO#uniqueStr()
         */
        public String uniqueStr()
        {
            // Joins the full class name, a '#' and the key's ToStringBuilder text, which names
            // partNumber, partType and manufacturerItem; a null key gives the text "null" after
            // the '#'.
            return this.getClass().getName() + "#" + getPk();
        }

		/**
		 * @return the preferredPo
		 */
		public boolean isPreferredPo()
		{
			return preferredPo;
		}

		/**
		 * @param preferredPo the preferredPo to set
		 */
		public void setPreferredPo(boolean preferredPo)
		{
			this.preferredPo = preferredPo;
		}

		/**
		 * @return the preferredSo
		 */
		public boolean isPreferredSo()
		{
			return preferredSo;
		}

		/**
		 * @param preferredSo the preferredSo to set
		 */
		public void setPreferredSo(boolean preferredSo)
		{
			this.preferredSo = preferredSo;
		}

		public String getUnit()
        {
        	return unit;
        }

		public void setUnit(String unit)
        {
        	this.unit = unit;
        }

}
