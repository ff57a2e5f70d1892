/*
 * Holds the inputs for one QA movement of a part: the part object, the amount and cost, and the
 * reference texts that go with it. Every String starts empty and both amounts start at zero, so an
 * untouched agent reads as a zero movement with no references.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A quantity of a part put into or taken out of quality (QA): receivedFrom names the document or
 * location it came from; ii picks one QA row, -1 for none.
 */
public class PartInQAAgent implements Serializable {

	private BB2Part part = null;
	/**
	 * Starts at BigDecimal.ZERO rather than null, so sums over agents need no null checks unless a
	 * setter passes null.
	 */
	private BigDecimal qty = BigDecimal.ZERO;
	private BigDecimal cost = BigDecimal.ZERO;
	private String receivedFrom = "";
	private String ncrNumber = "";
	private String refDoc = "";
	private String serialNo = "";
	private String comments = "";
	/**
	 * A primitive int, so unlike the Long ii of PartInQAVO it can never be null; -1 is what the
	 * default gives.
	 */
	private int ii = -1;

	public PartInQAAgent() {
	}

	public BB2Part getPart() {
		return part;
	}

	public void setPart(BB2Part part) {
		this.part = part;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public BigDecimal getCost() {
		return cost;
	}

	public void setCost(BigDecimal cost) {
		this.cost = cost;
	}

	public String getReceivedFrom() {
		return receivedFrom;
	}

	public void setReceivedFrom(String receivedFrom) {
		this.receivedFrom = receivedFrom;
	}

	public String getNcrNumber() {
		return ncrNumber;
	}

	public void setNcrNumber(String ncrNumber) {
		this.ncrNumber = ncrNumber;
	}

	public String getRefDoc() {
		return refDoc;
	}

	public void setRefDoc(String refDoc) {
		this.refDoc = refDoc;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public int getIi() {
		return ii;
	}

	public void setIi(int ii) {
		this.ii = ii;
	}
}
