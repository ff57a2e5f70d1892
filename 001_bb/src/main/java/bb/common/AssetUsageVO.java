package bb.common;

import java.io.Serializable;
import java.util.Date;

/**
 * One record of an asset being received and returned, identified by an AssetUsagePK. This class
 * does not override equals or hashCode, so instances compare by reference and not by key, unlike
 * AssetDepreciateVO.
 */
public class AssetUsageVO extends VO implements Serializable {

	/**
	 * Starts null until setPk is called.
	 */
	private AssetUsagePK pk;
	
	/**
	 * Text fields start empty, so they can be shown before they are filled. The setters accept
	 * null and store it unchanged.
	 */
	private String user = "";
	
	/**
	 * Both dates start null. A null returnDate is the only state this class has for a record that
	 * has no return filled in yet. Nothing here checks that the return date is on or after the
	 * receive date.
	 */
	private Date receiveDate = null;
	
	private Date returnDate =null;
	
	/**
	 * Receive and return each have their own sign, department and comment fields, so the two
	 * halves of the record are filled in separately.
	 */
	private String receiveSign="";
	
	private String returnSign = "";

	private String receiveDepartment="";
	
	private String returnDepartment = "";
	
	private String receiveComment = "";
	
	private String returnComment = "";
	
	/**
	 * @return the pk
	 */
	public AssetUsagePK getPk() {
		return pk;
	}

	/**
	 * @param pk the pk to set
	 */
	public void setPk(AssetUsagePK pk) {
		this.pk = pk;
	}

	/**
	 * @return the receiveComment
	 */
	public String getReceiveComment() {
		return receiveComment;
	}

	/**
	 * @param receiveComment the receiveComment to set
	 */
	public void setReceiveComment(String receiveComment) {
		this.receiveComment = receiveComment;
	}

	/**
	 * @return the receiveDate
	 */
	public Date getReceiveDate() {
		return receiveDate;
	}

	/**
	 * @param receiveDate the receiveDate to set
	 */
	public void setReceiveDate(Date receiveDate) {
		this.receiveDate = receiveDate;
	}

	/**
	 * @return the receiveSign
	 */
	public String getReceiveSign() {
		return receiveSign;
	}

	/**
	 * @param receiveSign the receiveSign to set
	 */
	public void setReceiveSign(String receiveSign) {
		this.receiveSign = receiveSign;
	}

	/**
	 * @return the returnComment
	 */
	public String getReturnComment() {
		return returnComment;
	}

	/**
	 * @param returnComment the returnComment to set
	 */
	public void setReturnComment(String returnComment) {
		this.returnComment = returnComment;
	}

	/**
	 * @return the returnDate
	 */
	public Date getReturnDate() {
		return returnDate;
	}

	/**
	 * @param returnDate the returnDate to set
	 */
	public void setReturnDate(Date returnDate) {
		this.returnDate = returnDate;
	}

	/**
	 * @return the returnSign
	 */
	public String getReturnSign() {
		return returnSign;
	}

	/**
	 * @param returnSign the returnSign to set
	 */
	public void setReturnSign(String returnSign) {
		this.returnSign = returnSign;
	}

	/**
	 * @return the user
	 */
	public String getUser() {
		return user;
	}

	/**
	 * @param user the user to set
	 */
	public void setUser(String user) {
		this.user = user;
	}

	/**
	 * @return the receiveDepartment
	 */
	public String getReceiveDepartment() {
		return receiveDepartment;
	}

	/**
	 * @param receiveDepartment the receiveDepartment to set
	 */
	public void setReceiveDepartment(String receiveDepartment) {
		this.receiveDepartment = receiveDepartment;
	}

	/**
	 * @return the returnDepartment
	 */
	public String getReturnDepartment() {
		return returnDepartment;
	}

	/**
	 * @param returnDepartment the returnDepartment to set
	 */
	public void setReturnDepartment(String returnDepartment) {
		this.returnDepartment = returnDepartment;
	}
	
}
