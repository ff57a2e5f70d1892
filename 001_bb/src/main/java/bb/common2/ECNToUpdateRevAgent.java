package bb.common2;

import bb.common.BB2Part;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable holder for one part's revision change: the part, its original, old and new
 * revision, effective date, hold flag, status and last user.
 */
public class ECNToUpdateRevAgent implements Serializable {
	
	/**
	 * Strings start empty and the part and date start null, so a fresh instance has no revision
	 * values until the setters run.
	 */
	private String originalRev = "";
	private String newRev = "";
	private String oldRev = "";
	private BB2Part part = null;
	private Date effectiveDate = null;
	private String lastUser = "";
	/**
	 * Starts false, so an instance is not on hold unless setHold(true) is called.
	 */
	private boolean hold = false;
	private String status = "";
	
	public ECNToUpdateRevAgent(){
		
	}

	/**
	 * @return the effectiveDate
	 */
	public Date getEffectiveDate() {
		return effectiveDate;
	}

	/**
	 * @param effectiveDate the effectiveDate to set
	 */
	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	/**
	 * @return the hold
	 */
	public boolean isHold() {
		return hold;
	}

	/**
	 * @param hold the hold to set
	 */
	public void setHold(boolean hold) {
		this.hold = hold;
	}

	/**
	 * @return the lastUser
	 */
	public String getLastUser() {
		return lastUser;
	}

	/**
	 * @param lastUser the lastUser to set
	 */
	public void setLastUser(String lastUser) {
		this.lastUser = lastUser;
	}

	/**
	 * @return the newRev
	 */
	public String getNewRev() {
		return newRev;
	}

	/**
	 * @param newRev the newRev to set
	 */
	public void setNewRev(String newRev) {
		this.newRev = newRev;
	}

	/**
	 * @return the oldRev
	 */
	public String getOldRev() {
		return oldRev;
	}

	/**
	 * @param oldRev the oldRev to set
	 */
	public void setOldRev(String oldRev) {
		this.oldRev = oldRev;
	}

	/**
	 * @return the originalRev
	 */
	public String getOriginalRev() {
		return originalRev;
	}

	/**
	 * @param originalRev the originalRev to set
	 */
	public void setOriginalRev(String originalRev) {
		this.originalRev = originalRev;
	}

	/**
	 * @return the part
	 */
	public BB2Part getPart() {
		return part;
	}

	/**
	 * @param part the part to set
	 */
	public void setPart(BB2Part part) {
		this.part = part;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	

}
