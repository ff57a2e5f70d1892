/*
 * Holds one printable general ledger voucher: a category header (code, name, sequence), voucher
 * details such as date, origin and sign-offs, a stored total, and the GeneralLedgerEntry lines
 * under it. Every field starts non-null, so a fresh instance yields blanks, zeros and the current
 * time instead of nulls.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GeneralLedgerPrintResult  implements Serializable{

		private String glCategory = "";
		private String categoryName = "";
		private Integer categorySequence = new Integer(0);
		
		private Integer attachmentNum = new Integer(0);
		/**
		 * Defaults to the moment of construction, so callers must set it to show a real
		 * transaction date.
		 */
		private Date transactionDate = new Date();
		private String origin = "";
		private String approvedBy = "";
		private String postedBy = "";		
		
		/**
		 * Nothing here sums entryList, so this total stays zero until a caller sets it.
		 */
		private BigDecimal totalAmount = BigDecimal.ZERO; 
		
		private List<GeneralLedgerEntry> entryList = new ArrayList<GeneralLedgerEntry>(); 	
		
		public String getApprovedBy() {
			return approvedBy;
		}
		public void setApprovedBy(String approvedBy) {
			this.approvedBy = approvedBy;
		}
		public Integer getAttachmentNum() {
			return attachmentNum;
		}
		public void setAttachmentNum(Integer attachmentNum) {
			this.attachmentNum = attachmentNum;
		}
		public String getCategoryName() {
			return categoryName;
		}
		public void setCategoryName(String categoryName) {
			this.categoryName = categoryName;
		}
		public Integer getCategorySequence() {
			return categorySequence;
		}
		public void setCategorySequence(Integer categorySequence) {
			this.categorySequence = categorySequence;
		}
		/**
		 * Returns the live list with no copy, so entries added through it belong to this result.
		 */
		public List<GeneralLedgerEntry> getEntryList() {
			return entryList;
		}
		/**
		 * Replaces the list outright; passing null makes getEntryList return null.
		 */
		public void setEntryList(List<GeneralLedgerEntry> entryList) {
			this.entryList = entryList;
		}
		public String getGlCategory() {
			return glCategory;
		}
		public void setGlCategory(String glCategory) {
			this.glCategory = glCategory;
		}
		public String getOrigin() {
			return origin;
		}
		public void setOrigin(String origin) {
			this.origin = origin;
		}
		public String getPostedBy() {
			return postedBy;
		}
		public void setPostedBy(String postedBy) {
			this.postedBy = postedBy;
		}
		public BigDecimal getTotalAmount() {
			return totalAmount;
		}
		public void setTotalAmount(BigDecimal totalAmount) {
			this.totalAmount = totalAmount;
		}
		public Date getTransactionDate() {
			return transactionDate;
		}
		public void setTransactionDate(Date transactionDate) {
			this.transactionDate = transactionDate;
		}
}
