package bb.access.po;

import java.io.Serializable;

/**
 * Plain holder; no equals or hashCode is defined here.
 */
public class OIPrincipal extends bb.access.po.PO
implements Serializable
{
	/** Incremental number */
	private int id;

	/** item principal */
	private String itemPrincipal;

	/** QC principal */
	private String QCPrincipal;

	/**
	 * Incremental number
	 */
	public int getId() {
		return this.id;
	}

	/**
	 * Incremental number
	 */
	public void setId( int value) {
		this.id = value;
	}

	/**
	 * item principal
	 */
	public String getItemPrincipal() {
		return this.itemPrincipal;
	}

	/**
	 * item principal
	 */
	public void setItemPrincipal( String value) {
		this.itemPrincipal = value;
	}

	/**
	 * QC principal
	 */
	public String getQCPrincipal() {
		return this.QCPrincipal;
	}

	/**
	 * QC principal
	 */
	public void setQCPrincipal( String value) {
		this.QCPrincipal = value;
	}
}
