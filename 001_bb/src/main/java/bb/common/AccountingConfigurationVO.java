/*
 * Holds the accounting configuration: seven on/off switches for journal and general-ledger
 * approval, automatic approval, posting, carrying profit and loss over, period reporting and
 * closing entries; the approver for six kinds of document; local settings and GL style text; and
 * who changed it last and when. Identity rests on id alone, because equals, hashCode and toString
 * read only that field. Every switch starts false and every text field starts empty, so an object
 * with no setters called describes a configuration with all features off.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class AccountingConfigurationVO extends VO implements Serializable {

	/**
	 * Defaults to an empty string, so two newly built objects with no id set compare equal and
	 * share a hash code.
	 */
	private String id = "";

	private String lastChangeUser = "";

	/**
	 * Taken from BB2TimeFactory.getBB2Time() once, when the object is built. No setter here
	 * updates this field or lastChangeUser, so callers that change settings must set both
	 * themselves.
	 */
	private Date lastChangeDate = BB2TimeFactory.getBB2Time();

	// 日记账审核
	private boolean useJournalAccount = false;

	// 总账审核
	private boolean useApprovalGl = false;

	// 是否启用总账自动审核
	private boolean useAutoApprovalGl = false;

	// 记总账过账
	private boolean usePostGl = false;

	// 是否需要结转本年盈亏
	private boolean useCarryOverPL = false;

	// 是否按照会计期间汇报
	private boolean useTaxReport = false;

	// 创建关账分录
	private boolean useCloseEntry = false;

	/**
	 * All six approver fields default to empty text. Nothing here checks what they hold.
	 */
	private String arOrcmApprovedBy = "";

	private String apOrdmApprovedBy = "";

	private String recWoApprovedBy = "";

	private String stdCostApprovedBy = "";

	private String assetApprovedBy = "";

	private String ncrScrapApprovedBy = "";

	private String localSettings = "";

	private String glStyle = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Boolean properties use the is prefix, so the bean property is useApprovalGl while the getter
	 * is isUseApprovalGl. The same pattern holds for all seven switches.
	 */
	public boolean isUseApprovalGl() {
		return useApprovalGl;
	}

	public void setUseApprovalGl(boolean useApprovalGl) {
		this.useApprovalGl = useApprovalGl;
	}

	public boolean isUseCarryOverPL() {
		return useCarryOverPL;
	}

	public void setUseCarryOverPL(boolean useCarryOverPL) {
		this.useCarryOverPL = useCarryOverPL;
	}

	public boolean isUseJournalAccount() {
		return useJournalAccount;
	}

	public void setUseJournalAccount(boolean useJournalAccount) {
		this.useJournalAccount = useJournalAccount;
	}

	public boolean isUsePostGl() {
		return usePostGl;
	}

	public void setUsePostGl(boolean usePostGl) {
		this.usePostGl = usePostGl;
	}

	public boolean isUseTaxReport() {
		return useTaxReport;
	}

	public void setUseTaxReport(boolean useTaxReport) {
		this.useTaxReport = useTaxReport;
	}

	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public String getLastChangeUser() {
		return lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	public String toString() {
		return new ToStringBuilder(this).append("id", getId()).toString();
	}

	/**
	 * Accepts subclasses too and compares only id. EqualsBuilder treats two null ids as equal.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof AccountingConfigurationVO))
			return false;
		AccountingConfigurationVO castOther = (AccountingConfigurationVO) other;
		return new EqualsBuilder().append(getId(), castOther.getId()).isEquals();
	}

	/**
	 * Hashes the same field that equals compares, so equal objects share a hash. Changing id while
	 * the object sits in a hash set leaves it filed under its old hash.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

	public String getApOrdmApprovedBy() {
		return apOrdmApprovedBy;
	}

	public void setApOrdmApprovedBy(String apOrdmApprovedBy) {
		this.apOrdmApprovedBy = apOrdmApprovedBy;
	}

	public String getArOrcmApprovedBy() {
		return arOrcmApprovedBy;
	}

	public void setArOrcmApprovedBy(String arOrcmApprovedBy) {
		this.arOrcmApprovedBy = arOrcmApprovedBy;
	}

	public String getAssetApprovedBy() {
		return assetApprovedBy;
	}

	public void setAssetApprovedBy(String assetApprovedBy) {
		this.assetApprovedBy = assetApprovedBy;
	}

	public String getNcrScrapApprovedBy() {
		return ncrScrapApprovedBy;
	}

	public void setNcrScrapApprovedBy(String ncrScrapApprovedBy) {
		this.ncrScrapApprovedBy = ncrScrapApprovedBy;
	}

	public String getRecWoApprovedBy() {
		return recWoApprovedBy;
	}

	public void setRecWoApprovedBy(String recWoApprovedBy) {
		this.recWoApprovedBy = recWoApprovedBy;
	}

	public String getStdCostApprovedBy() {
		return stdCostApprovedBy;
	}

	public void setStdCostApprovedBy(String stdCostApprovedBy) {
		this.stdCostApprovedBy = stdCostApprovedBy;
	}

	public String getLocalSettings() {
		return localSettings;
	}

	public void setLocalSettings(String localSettings) {
		this.localSettings = localSettings;
	}

	public String getGlStyle() {
		return glStyle;
	}

	public void setGlStyle(String glStyle) {
		this.glStyle = glStyle;
	}

	/**
	 * Like the other switches, useCloseEntry and useAutoApprovalGl default to false and change
	 * only through their setters.
	 */
	public boolean isUseCloseEntry() {
		return useCloseEntry;
	}

	public void setUseCloseEntry(boolean useCloseEntry) {
		this.useCloseEntry = useCloseEntry;
	}

	public boolean isUseAutoApprovalGl() {
		return useAutoApprovalGl;
	}

	public void setUseAutoApprovalGl(boolean useAutoApprovalGl) {
		this.useAutoApprovalGl = useAutoApprovalGl;
	}

}
