/*
 * A serializable snapshot of a part's stock information: the BB2Part with its rev, hold, dwg, bill
 * and description text, plus BigDecimal figures for onhand, onorder, ondemand, inWip, lendTime,
 * yUsage, qtrUsage and the min and max quantities. It is filled through setters and read back
 * through matching getters.
 */
package bb.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;

public class StockTransactionPartInfoResult implements Serializable{
	/**
	 * No field has an initializer, so every value, each BigDecimal quantity included, is null
	 * until its setter runs; arithmetic on a field needs a null check first.
	 */
	private BB2Part part;
	private String rev;
	private String hold;
	private String dwg;
	private String bill;
	private String description;
	private BigDecimal onhand;
	private BigDecimal onorder;
	private BigDecimal ondemand;
	private BigDecimal inWip;
	private BigDecimal lendTime;
	private BigDecimal yUsage;
	private BigDecimal qtrUsage;
	private BigDecimal maxQty;
	private BigDecimal minQty;
	
	/**
	 * Both hooks only delegate to default serialization, so all fields are written and read as
	 * they would be by default, with no checks on read.
	 */
	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
		ois.defaultReadObject();
	}

	private void writeObject(ObjectOutputStream oos) throws IOException {
		oos.defaultWriteObject();
	}

	public void setPart(BB2Part part) {
		this.part = part;
	}

	public void setRev(String rev) {
		this.rev = rev;
	}

	public void setHold(String hold) {
		this.hold = hold;
	}

	public void setDwg(String dwg) {
		this.dwg = dwg;
	}

	public void setBill(String bill) {
		this.bill = bill;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setOnhand(BigDecimal onhand) {
		this.onhand = onhand;
	}

	public void setOnorder(BigDecimal onorder) {
		this.onorder = onorder;
	}

	public void setOndemand(BigDecimal ondemand) {
		this.ondemand = ondemand;
	}

	public void setInWip(BigDecimal inWip) {
		this.inWip = inWip;
	}

	public void setLendTime(BigDecimal lendTime) {
		this.lendTime = lendTime;
	}

	/**
	 * JavaBeans introspection names the setYUsage/getYUsage pair property "YUsage", not "yUsage",
	 * because the first two letters after "set" or "get" are capitals.
	 */
	public void setYUsage(BigDecimal yUsage) {
		this.yUsage = yUsage;
	}

	public void setQtrUsage(BigDecimal qtrUsage) {
		this.qtrUsage = qtrUsage;
	}

	/**
	 * minQty and maxQty are stored independently, and nothing here checks that the minimum does
	 * not exceed the maximum.
	 */
	public void setMaxQty(BigDecimal maxQty) {
		this.maxQty = maxQty;
	}

	public void setMinQty(BigDecimal minQty) {
		this.minQty = minQty;
	}

	public BB2Part getPart() {
		return this.part;
	}

	public String getRev() {
		return this.rev;
	}

	public String getHold() {
		return this.hold;
	}

	public String getDwg() {
		return this.dwg;
	}

	public String getBill() {
		return this.bill;
	}

	public String getDescription() {
		return this.description;
	}

	public BigDecimal getOnhand() {
		return this.onhand;
	}

	public BigDecimal getOnorder() {
		return this.onorder;
	}

	public BigDecimal getOndemand() {
		return this.ondemand;
	}

	public BigDecimal getInWip() {
		return this.inWip;
	}

	public BigDecimal getLendTime() {
		return this.lendTime;
	}

	public BigDecimal getYUsage() {
		return this.yUsage;
	}

	public BigDecimal getQtrUsage() {
		return this.qtrUsage;
	}

	public BigDecimal getMaxQty() {
		return this.maxQty;
	}

	public BigDecimal getMinQty() {
		return this.minQty;
	}
}
