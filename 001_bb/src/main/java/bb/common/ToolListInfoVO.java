package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/** 
 * @hibernate.class   table="TOOLINFO"
 * 
 * This class represents the ToolListItemInfo.
 */
public class ToolListInfoVO extends VO implements Serializable {

	/**
	 * The pk is the only field that counts for equals, hashCode and uniqueStr, so it must not
	 * change while the object sits in a hash-based collection.
	 */
	private BillPK pk;
	private String lastChangeUser;
	private Date lastChangeDate;
	private ToolVO toolVO;
	
	/**
	 * Creates a new ToolListInfoVO.
	 * 
	 * @param aPk Primary Key
	 * @param aLastChangeUser Field lastChangeUser
	 * @param toolVO the tool this entry belongs to
	 */
	public ToolListInfoVO(BillPK aPk, String aLastChangeUser, ToolVO toolVO) {
		// lastChangeDate is not set here and stays null, although its mapping declares it
		// not-null; set it before the object is stored.
		this.pk = aPk;
		this.lastChangeUser = aLastChangeUser;
		this.toolVO = toolVO;
	}
	
	/**
	 * Default constructor.
	 */
	public ToolListInfoVO() {
	}
	
	/**
     * @hibernate.id colume="Pk"
     * @hibernate.component prefix="PK-" class="bb.common.BillPK"
	 */
	public BillPK getPk() {
		return pk;
	}
	
	public void setPk(BillPK pk) {
		this.pk = pk;
	}
	
    /**
     * @hibernate.property    column="LastChangeUser" not-null="true"
     */
	public String getLastChangeUser() {
		return lastChangeUser;
	}
	
	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}
	
	/**
     * @hibernate.property column="LastChangeDate" not-null="true"
	 */
	public Date getLastChangeDate() {
		return lastChangeDate;
	}
	
	public void setLastChangeDate(Date date) {
		this.lastChangeDate = date;
	}

	/**
	 * Getter for the toolVO field
	 * 
	 * @hibernate.many-to-one unique="true" column="ToolId"
	 * 
	 * @return Returns the toolVO object
	 */
	public ToolVO getTool() {
		return toolVO;
	}

	/**
	 * Setter for the toolVO field. 
	 * 
	 * @param toolVO the toolVO to set
	 */
	public void setTool(ToolVO toolVO) {
		this.toolVO = toolVO;
	}
	
	/**
	 * Convenience toString
	 */
	public String toString() {
		return new ToStringBuilder(this).append(
			"pk",
			getPk()).toString();
	}
	
	/**
	 * Construct a unique string
	 * 
	 * @see bb.common.VO#uniqueStr()
	 */
	public String uniqueStr() {
		// A null pk gives a string ending in "#null", so all unsaved instances share the same
		// unique string.
		return getClass().getName() + "#" + getPk(); 
	}

	/**
	 * generate a hascode based on only the pk and nothing else.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
			.append(getPk())
			.toHashCode();
	}
	
	/**
	 * Compare the objects based on only the pk and nothing else.
	 */
	public boolean equals(Object other) {

		// Using instanceof lets a subclass instance compare equal to a base instance with the same
		// pk.
		if ( !(other instanceof ToolListInfoVO) ) return false;
		ToolListInfoVO castOther = (ToolListInfoVO) other;
		// Two objects with a null pk count as equal, since EqualsBuilder treats two nulls as
		// equal.
		return new EqualsBuilder()
			.append(this.getPk(), castOther.getPk())
			.isEquals();
	}
}
