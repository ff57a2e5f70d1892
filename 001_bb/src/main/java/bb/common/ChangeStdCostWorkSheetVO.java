/*
 * Holds the header of a standard-cost change worksheet: numeric id ii, creator and creation time,
 * item count, total variance amount, commit user and time, transaction number, status and
 * comments. The ORDER_BY constants are sort strings naming these properties. Every field except ii
 * and committedDate has a non-null default. equals, hashCode and toString read only ii, so two
 * headers are the same worksheet exactly when their ids match.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ChangeStdCostWorkSheetVO extends VO implements Serializable {
	public final static String ORDER_BY_II = "ii"; 
	public final static String ORDER_BY_CREATEDBY = "createdBy"; 
	public final static String ORDER_BY_CREATEDDATE = "createdDate";
	public final static String ORDER_BY_ITEMCOUNT = "itemCount";
  public final static String ORDER_BY_VARIANCEAMOUNT = "varianceAmount";
	public final static String ORDER_BY_COMMITTEDDATE = "committedDate";
	public final static String ORDER_BY_COMMITTEDBY = "committedBy";
	public final static String ORDER_BY_TRANSACTIONNUMBER = "transactionNumber";
  public final static String ORDER_BY_STATUS = "status"; 
  public final static String ORDER_BY_COMMENTS = "comments";   
  /**
   * Null until assigned; two headers both still at null ii are equal and hash alike, so a HashSet
   * would keep only one of them.
   */
  private Long ii;
  private String createdBy ="";
  /**
   * Filled once, when the object is constructed, from BB2TimeFactory.getBB2Time(); setCreatedDate
   * is the only way to change it afterwards.
   */
  private Date createdDate = BB2TimeFactory.getBB2Time();
  /**
   * Starts at 0, autoboxed to Integer, so getItemCount is non-null until a setter passes null.
   */
  private Integer itemCount = 0;
  private BigDecimal varianceAmount = BigDecimal.ZERO;
  /**
   * Null until a commit time is set, whereas committedBy and transactionNumber start as empty
   * strings.
   */
  private Date committedDate = null;
  private String committedBy = "";
  private String transactionNumber = "";
  /**
   * New headers begin in status "OPEN".
   */
  private String status = "OPEN";
  private String comments = "";
  
  public ChangeStdCostWorkSheetVO() {
	}

  public Integer getItemCount() {
		return itemCount;
	}

	public void setItemCount(Integer itemCount) {
		this.itemCount = itemCount;
	}
	
	public String getCommittedBy() {
		return committedBy;
	}

	public void setCommittedBy(String committedBy) {
		this.committedBy = committedBy;
	}


	public Date getCommittedDate() {
		return committedDate;
	}


	public void setCommittedDate(Date committedDate) {
		this.committedDate = committedDate;
	}


	public Long getIi() {
		return ii;
	}

	public void setIi(Long ii) {
		this.ii = ii;
	}
	
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}
  
  public String getCreatedBy() {
  	return createdBy;
  }
  
	public void setCreatedBy(String createdBy) {
  	this.createdBy = createdBy;
  }
  
	public Date getCreatedDate() {
  	return createdDate;
  }
  
	public void setCreatedDate(Date createdDate) {
  	this.createdDate = createdDate;
  }
  
  public BigDecimal getVarianceAmount() {
    return varianceAmount;
   }

  public void setVarianceAmount(BigDecimal varianceAmount) {
    this.varianceAmount = varianceAmount;
  }

	public String getTransactionNumber() {
		return transactionNumber;
	}

	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}
	
	

@Override
	public String toString() {
		return new ToStringBuilder(this)
				.append("ii", getIi())
				.toString();
	}
	
	/**
	 * Compares ii only, so headers differing in status, totals or comments are still equal when
	 * their ids match.
	 */
	@Override
	public boolean equals(Object other) {
		if ( !(other instanceof ChangeStdCostWorkSheetVO) ) return false;
		ChangeStdCostWorkSheetVO castOther = (ChangeStdCostWorkSheetVO) other;
		return new EqualsBuilder()
				.append(this.getIi(), castOther.getIi())
				.isEquals();
	}

	/**
	 * Hashes ii alone, to stay consistent with equals.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder()
				.append(getIi())
				.toHashCode();
	}    
}
