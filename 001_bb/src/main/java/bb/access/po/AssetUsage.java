/*
 * Records one hand-out and return of an asset: who took it, when, from which department, who
 * verified it and any remarks, with a matching group of fields for the return. All fields are
 * plain properties with no checks, and the class declares no equals or hashCode of its own.
 */
package bb.access.po;

import bb.common.AssetUsagePK;

import java.io.Serializable;
import java.util.Date;

public class AssetUsage extends PO implements Serializable {

	// Fields
	private AssetUsagePK pk;

	// 领用人
	private String user = "";

	// 领用时间
	private Date receiveDate = null;

	// 归还时间
	private Date returnDate = null;

	// 领用验证人
	private String receiveSign = "";

	// 归还验证人
	private String returnSign = "";

	// 领用部门
	private String receiveDepartment = "";

	// 归还部门
	private String returnDepartment = "";

	
	// 领用说明
	private String receiveComment = "";
	
	// 归还说明
	private String returnComment = "";
	
	/**
	 * Leaves every string empty and both dates null; the key must be supplied through setPk.
	 */
	public AssetUsage()
	{}

	/// Property accessors
	public AssetUsagePK getPk() {
		return pk;
	}
	public void setPk(AssetUsagePK pk) {
		this.pk = pk;
	}
	public String getReceiveComment() {
		return receiveComment;
	}
	public void setReceiveComment(String receiveComment) {
		this.receiveComment = receiveComment;
	}
	public Date getReceiveDate() {
		return receiveDate;
	}
	public void setReceiveDate(Date receiveDate) {
		this.receiveDate = receiveDate;
	}
	public String getReceiveSign() {
		return receiveSign;
	}
	public void setReceiveSign(String receiveSign) {
		this.receiveSign = receiveSign;
	}
	public String getReturnComment() {
		return returnComment;
	}
	public void setReturnComment(String returnComment) {
		this.returnComment = returnComment;
	}
	/**
	 * Returns null until setReturnDate is called, since the date starts null; callers must handle
	 * that case.
	 */
	public Date getReturnDate() {
		return returnDate;
	}
	public void setReturnDate(Date returnDate) {
		this.returnDate = returnDate;
	}
	public String getReturnSign() {
		return returnSign;
	}
	public void setReturnSign(String returnSign) {
		this.returnSign = returnSign;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getReceiveDepartment() {
		return receiveDepartment;
	}
	public void setReceiveDepartment(String receiveDepartment) {
		this.receiveDepartment = receiveDepartment;
	}
	public String getReturnDepartment() {
		return returnDepartment;
	}
	public void setReturnDepartment(String returnDepartment) {
		this.returnDepartment = returnDepartment;
	}
}
