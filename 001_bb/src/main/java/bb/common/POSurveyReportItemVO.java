/*
 * Line item of a survey report: a part with ordered, received and qualified quantities plus text
 * columns, identified by a POSurveyReportItemPK. equals, hashCode, toString and uniqueStr all
 * depend on the key alone. Two items with the same report and item number therefore count as one
 * element of a Set even when their parts or quantities differ. Text fields start empty, quantities
 * start at zero, and pk starts null.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class POSurveyReportItemVO extends VO implements Serializable {

	/**
	 * pk starts null, and EqualsBuilder and HashCodeBuilder treat null consistently. Until a key
	 * is set, every keyless item equals every other, so adding several to a HashSet keeps only
	 * one.
	 */
	private POSurveyReportItemPK pk;
	private String partNumber = "";
	/**
	 * A new item keeps type P/A and source INVENTORY unless setPartType or setPartFrom changes
	 * them.
	 */
	private String partType = "P/A";
	private String partFrom = "INVENTORY";
	/**
	 * Quantities start at BigDecimal.ZERO rather than null, so arithmetic on a fresh item needs no
	 * null check; the setters still accept null.
	 */
	private BigDecimal quantityOrdered = BigDecimal.ZERO;
	private BigDecimal quantityQualified = BigDecimal.ZERO;
	private BigDecimal quantityReceived = BigDecimal.ZERO;
	private String unit = "";
	private String description="";
	private String dwg = "";
    private String packCondition = "";
    private String specification="";
    private String testReport="";
    private String srResult = "";
    
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDwg() {
        return this.dwg;
    }

    public void setDwg(String dwg) {
        this.dwg = dwg;
    }

    public String getPackCondition() {
        return this.packCondition;
    }

    public void setPackCondition(String packCondition) {
        this.packCondition = packCondition;
    }

    public String getSpecification() {
        return this.specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getTestReport() {
        return this.testReport;
    }

    public void setTestReport(String testReport) {
        this.testReport = testReport;
    }

    // Property accessors

    public String getPartFrom() {
        return this.partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public String getPartNumber() {
        return this.partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartType() {
		return this.partType;
	}

	public void setPartType(String partType) {
		this.partType = partType;
	}

	public POSurveyReportItemPK getPk() {
		return this.pk;
	}

	public void setPk(POSurveyReportItemPK pk) {
		this.pk = pk;
	}

	public BigDecimal getQuantityOrdered() {
		return this.quantityOrdered;
	}

	public void setQuantityOrdered(BigDecimal quantityOrdered) {
		this.quantityOrdered = quantityOrdered;
	}

	public BigDecimal getQuantityQualified() {
		return this.quantityQualified;
	}

	public void setQuantityQualified(BigDecimal quantityQualified) {
		this.quantityQualified = quantityQualified;
	}

	public BigDecimal getQuantityReceived() {
		return this.quantityReceived;
	}

	public void setQuantityReceived(BigDecimal quantityReceived) {
		this.quantityReceived = quantityReceived;
	}

	public String getSrResult() {
	    return this.srResult;
	}

	public void setSrResult(String srResult) {
	    this.srResult = srResult;
	}

	public String getUnit() {
		return this.unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}


	@Override
	public String toString() {
		// Prints only the key, so two items that differ in every other field print alike.
		return new ToStringBuilder(this).append("pk",this.getPk()).toString();
	}
    /**
     * There is no identity shortcut here. The instanceof test rejects null and admits subclasses,
     * then only the keys are compared.
     */
    public boolean equals(Object other) {
    	if ( !(other instanceof POSurveyReportItemVO) ) 
    		return false; 
    	POSurveyReportItemVO castOther = (POSurveyReportItemVO) other;
    	return new EqualsBuilder().append(this.getPk(),castOther.getPk()).isEquals();
    }
    
    /**
     * Hashes the key alone, matching equals, so changing pk while the item sits in a HashSet
     * leaves it in the wrong bucket.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(this.getPk()).toHashCode();
    }
    
    /**
     * Class name, a #, then the key's toString; report SR1 item 2 gives
     * bb.common.POSurveyReportItemVO#SR1.2, and an item with no key ends in #null.
     */
    public String uniqueStr(){
        return this.getClass().getName() + "#" + this.getPk();
    }
}
