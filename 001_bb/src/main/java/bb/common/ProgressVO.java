package bb.common;

import java.math.BigDecimal;

/**
 * Progress row for one work order instruction sequence; all object fields start as null, so
 * callers must null-check quantities and text before use.
 */
public class ProgressVO {

	private WorkOrderWorkInstructionSequencePK pk = null;
	private String workOrderItemStatus = null;
	private String mfgStatus = null;
	private BigDecimal workOrderQty = null;
	private String vendor = null;
	private String seqDescription = null;
	private boolean seqFinished = false;
	/**
	 * Stored as given with no range check, so the same field may hold 0 to 1 or 0 to 100 depending
	 * on the caller; seqFinished is kept separately and is not derived from it.
	 */
	private float seqFinishedPercent = 0;
	/**
	 * Null means not yet set, which differs from a zero quantity; the finished and rejected totals
	 * are not checked against workOrderQty here.
	 */
	private BigDecimal seqTotalFinishedQty = null;
	private BigDecimal seqTotalRejectedQty = null;
	private String workCenter = null;
	private String partNumber = null;
	private String partType = null;
	private String partDescription = null;

	public ProgressVO() {
		super();
	}

	public WorkOrderWorkInstructionSequencePK getPk() {
		return pk;
	}

	public void setPk(WorkOrderWorkInstructionSequencePK pk) {
		this.pk = pk;
	}

	public String getWorkOrderItemStatus() {
		return workOrderItemStatus;
	}

	public void setWorkOrderItemStatus(String workOrderItemStatus) {
		this.workOrderItemStatus = workOrderItemStatus;
	}

	public BigDecimal getWorkOrderQty() {
		return workOrderQty;
	}

	public void setWorkOrderQty(BigDecimal workOrderQty) {
		this.workOrderQty = workOrderQty;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	/**
	 * @return the seqDescription
	 */
	public String getSeqDescription() {
		return seqDescription;
	}

	/**
	 * @param seqDescription
	 *            the seqDescription to set
	 */
	public void setSeqDescription(String seqDescription) {
		this.seqDescription = seqDescription;
	}

	public boolean isSeqFinished() {
		return this.seqFinished;
	}

	public void setSeqFinished(boolean seqFinished) {
		this.seqFinished = seqFinished;
	}

	/**
	 * @return the percentage
	 */
	public float getSeqFinishedPercent() {
		return seqFinishedPercent;
	}

	/**
	 * @param percentage
	 *            the percentage to set
	 */
	public void setSeqFinishedPercent(float percentage) {
		this.seqFinishedPercent = percentage;
	}

	/**
	 * @return the seqTotalFinishedQty
	 */
	public BigDecimal getSeqTotalFinishedQty() {
		return seqTotalFinishedQty;
	}

	/**
	 * @param seqTotalFinishedQty
	 *            the seqTotalFinishedQty to set
	 */
	public void setSeqTotalFinishedQty(BigDecimal seqTotalFinishedQty) {
		this.seqTotalFinishedQty = seqTotalFinishedQty;
	}

	/**
	 * @return the seqTotalRejectedQty
	 */
	public BigDecimal getSeqTotalRejectedQty() {
		return seqTotalRejectedQty;
	}

	/**
	 * @param seqTotalRejectedQty
	 *            the seqTotalRejectedQty to set
	 */
	public void setSeqTotalRejectedQty(BigDecimal seqTotalRejectedQty) {
		this.seqTotalRejectedQty = seqTotalRejectedQty;
	}

	/**
	 * @return the workCenter
	 */
	public String getWorkCenter() {
		return workCenter;
	}

	/**
	 * @param workCenter
	 *            the workCenter to set
	 */
	public void setWorkCenter(String workCenter) {
		this.workCenter = workCenter;
	}

	/**
	 * @return the partNumber
	 */
	public String getPartNumber() {
		return partNumber;
	}

	/**
	 * @param partNumber
	 *            the partNumber to set
	 */
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	/**
	 * @return the partType
	 */
	public String getPartType() {
		return partType;
	}

	/**
	 * @param partType
	 *            the partType to set
	 */
	public void setPartType(String partType) {
		this.partType = partType;
	}

	/**
	 * @return the partDescription
	 */
	public String getPartDescription() {
		return partDescription;
	}

	/**
	 * @param partDescription
	 *            the partDescription to set
	 */
	public void setPartDescription(String partDescription) {
		this.partDescription = partDescription;
	}

	/**
	 * @return the mfgStatus
	 */
	public String getMfgStatus() {
		return mfgStatus;
	}

	/**
	 * @param mfgStatus
	 *            the mfgStatus to set
	 */
	public void setMfgStatus(String mfgStatus) {
		this.mfgStatus = mfgStatus;
	}
}
