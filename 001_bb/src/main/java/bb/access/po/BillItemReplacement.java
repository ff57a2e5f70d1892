/*
 * Describes one alternative part that may stand in for a bill line, linked to that line by bill
 * number, bill type and layer number stored as strings rather than by object reference. It carries
 * the substitution ratio, a scrap rate and a remark. Equality and hashing use those three linking
 * strings plus the replacement part number and type, never the Long id.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class BillItemReplacement extends PO implements Serializable {
	/**
	 * Not part of equals or hashCode, so a saved row and an unsaved copy with the same five
	 * strings are equal.
	 */
	private Long ii;

	private String billNumber = ""; // 所属BOM

	private String billType = ""; // BOM类型

	private String asmSequenceNo = ""; // 层号

	private String replacePartNumber = ""; // 可替换的料号

	private String replacePartType = ""; // 物料的类型

	/**
	 * Starts at one, so a replacement whose ratio is never set substitutes one for one.
	 */
	private BigDecimal ratio = BigDecimal.ONE; // 替代的比例

	private BigDecimal scrapRate = BigDecimal.ZERO; // 报废率
	
	private String itemComments = ""; // 说明 
	
	public Long getIi() {
		return ii;
	}

	public void setIi(Long ii) {
		this.ii = ii;
	}

	public void setBillNumber(String billNumber) {
		this.billNumber = billNumber;
	}

	public String getBillNumber() {
		return this.billNumber;
	}

	public void setBillType(String billType) {
		this.billType = billType;
	}

	public String getBillType() {
		return this.billType;
	}

	public void setAsmSequenceNo(String asmSequenceNo) {
		this.asmSequenceNo = asmSequenceNo;
	}

	public String getAsmSequenceNo() {
		return this.asmSequenceNo;
	}

	public void setReplacePartNumber(String replacePartNumber) {
		this.replacePartNumber = replacePartNumber;
	}

	public String getReplacePartNumber() {
		return this.replacePartNumber;
	}

	public void setReplacePartType(String replacePartType) {
		this.replacePartType = replacePartType;
	}

	public String getReplacePartType() {
		return this.replacePartType;
	}

	public void setRatio(BigDecimal ratio) {
		this.ratio = ratio;
	}

	public BigDecimal getRatio() {
		return this.ratio;
	}

	/**
	 * Trims each of the five strings before comparing; for example, bill numbers "B1 " and "B1"
	 * match. A null argument returns false.
	 */
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		BillItemReplacement castPO = (BillItemReplacement) obj;
		// The same reference returns true without comparing fields.
		if (castPO == this) {
			return true;
		}

		return new EqualsBuilder().
		        append(getBillNumber().trim(), castPO
		                .getBillNumber().trim()).append(
		                getBillType().trim(), castPO.getBillType()
		                        .trim()).append(
		                getAsmSequenceNo().trim(), castPO
		                        .getAsmSequenceNo().trim())
		        .append(getReplacePartNumber().trim(), castPO
		                .getReplacePartNumber().trim()).append(
		                getReplacePartType().trim(), castPO
		                        .getReplacePartType().trim()).isEquals();
	}

	/**
	 * Built from the same five strings as equals; ratio, scrap rate, comments and ii do not affect
	 * it.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
		        .append(getBillNumber()).append(getBillType()).append(
		                getAsmSequenceNo()).append(getReplacePartNumber())
		        .append(getReplacePartType()).toHashCode();
	}

	public BigDecimal getScrapRate() {
		return scrapRate;
	}

	public void setScrapRate(BigDecimal scrapRate) {
		this.scrapRate = scrapRate;
	}

	public String getItemComments() {
		return itemComments;
	}

	public void setItemComments(String itemComments) {
		this.itemComments = itemComments;
	}
}
