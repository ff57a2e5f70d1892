package bb.common;

import java.io.Serializable;

/**
 * Holds an id and two principal names; no equals or hashCode is defined here.
 */
public class OIPrincipalVO extends VO implements Serializable {
	private int id;
	private String itemPrincipal;
	/**
	 * The field name starts with capitals, so bean tools map the accessors getQCPrincipal and
	 * setQCPrincipal onto the property "QCPrincipal".
	 */
	private String QCPrincipal;
	/**
	 * @return Returns the id.
	 */
	public int getId() {
		return id;
	}
	/**
	 * @param id The id to set.
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * @return Returns the itemPrincipal.
	 */
	public String getItemPrincipal() {
		return itemPrincipal;
	}
	/**
	 * @param itemPrincipal The itemPrincipal to set.
	 */
	public void setItemPrincipal(String itemPrincipal) {
		this.itemPrincipal = itemPrincipal;
	}
	/**
	 * @return Returns the qCPrincipal.
	 */
	public String getQCPrincipal() {
		return QCPrincipal;
	}
	/**
	 * @param principal The qCPrincipal to set.
	 */
	public void setQCPrincipal(String principal) {
		// The parameter name differs from the field, so no this qualifier is needed.
		QCPrincipal = principal;
	}
	

}
