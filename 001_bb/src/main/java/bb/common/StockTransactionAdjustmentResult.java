/*
 * A serializable result of a stock adjustment: who counted and when, comments, the on-hand
 * quantity before and after, the adjusted amount and the part involved, exposed through plain
 * setters and getters.
 */
package bb.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class StockTransactionAdjustmentResult implements Serializable{
	private String comments = "";
	private String countedBy = "";
	/**
	 * The count date and the part have no default and stay null until set, while the text and
	 * quantity fields start as empty strings and zero.
	 */
	private Date counted;
	private BigDecimal newOnhand = BigDecimal.ZERO;
	private BigDecimal oldOnhand = BigDecimal.ZERO;
	private BigDecimal adjustedQty = BigDecimal.ZERO;
	private BB2Part part;
	
	/**
	 * These serialization hooks only call the default mechanism, so the stream form matches plain
	 * default serialization; custom handling would go here.
	 */
	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
		ois.defaultReadObject();
	}

	private void writeObject(ObjectOutputStream oos) throws IOException {
		oos.defaultWriteObject();
	}
	
	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setCountedBy(String countedBy) {
		this. countedBy = countedBy;
	}

	public void setCounted(Date counted) {
		this. counted = counted;
	}

	public void setNewOnhand(BigDecimal newOnhand) {
		this.newOnhand = newOnhand;
	}

	public void setOldOnhand(BigDecimal oldOnhand) {
		this.oldOnhand = oldOnhand;
	}

	public void setAdjustedQty(BigDecimal adjustedQty) {
		this.adjustedQty = adjustedQty;
	}

	public void setPart(BB2Part part) {
		this.part = part;
	}

	public String getComments() {
		return this.comments;
	}

	public String getCountedBy() {
		return this.countedBy;
	}

	public Date getCounted() {
		return this.counted;
	}

	public BigDecimal getNewOnhand() {
		return this.newOnhand;
	}

	public BigDecimal getOldOnhand() {
		return this.oldOnhand;
	}

	public BigDecimal getAdjustedQty() {
		return this.adjustedQty;
	}

	public BB2Part getPart() {
		return this.part;
	}
}
