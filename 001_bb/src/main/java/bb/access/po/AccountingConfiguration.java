/*
 * Holds one accounting configuration record: seven on/off switches, six approved-by strings, two
 * free-form settings strings and last-change audit data, each read and written through a plain
 * getter and setter with no validation. Identity rests on id alone, because equals, hashCode and
 * toString all read only getId(), so the other fields can change without affecting equality or
 * hashing. Fields start as empty strings or false, and lastChangeDate starts at the moment the
 * object is built.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class AccountingConfiguration  extends PO implements Serializable {
    /**
     * Sole key for equals and hashCode; because it defaults to an empty string, two freshly built
     * instances compare equal and hash alike until distinct ids are set.
     */
    private String id = "";
    private String lastChangeUser = "";
    /**
     * Set to the construction time; setLastChangeDate stores the caller's Date reference as is, so
     * later changes to that Date object show through the getter.
     */
    private Date   lastChangeDate = new Date();
    /**
     * These switches all default to false, so each feature reads as off until its matching setter
     * is called.
     */
    private boolean useJournalAccount = false;
    private boolean useApprovalGl = false;
    private boolean useAutoApprovalGl = false;
    private boolean usePostGl = false;
    private boolean useCarryOverPL = false;
    private boolean useTaxReport = false;
    private boolean useCloseEntry = false;
    /**
     * Approver strings default to empty rather than null, but their setters accept null, so
     * callers should not assume a non-null value.
     */
    private String arOrcmApprovedBy = "";
    private String apOrdmApprovedBy = "";
    private String recWoApprovedBy = "";
    private String stdCostApprovedBy = "";
    private String assetApprovedBy = "";
    private String ncrScrapApprovedBy = "";
    private String localSettings = "";
    private String glStyle = "";
    /**
     * @return Returns the id.
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The id to set.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return Returns the useApprovalGl.
     */
    public boolean isUseApprovalGl() {
        return useApprovalGl;
    }

    /**
     * @param useApprovalGl The useApprovalGl to set.
     */
    public void setUseApprovalGl(boolean useApprovalGl) {
        this.useApprovalGl = useApprovalGl;
    }

    /**
     * @return Returns the useCarryOverPL.
     */
    public boolean isUseCarryOverPL() {
        return useCarryOverPL;
    }

    /**
     * @param useCarryOverPL The useCarryOverPL to set.
     */
    public void setUseCarryOverPL(boolean useCarryOverPL) {
        this.useCarryOverPL = useCarryOverPL;
    }

    /**
     * @return Returns the useJournalAccount.
     */
    public boolean isUseJournalAccount() {
        return useJournalAccount;
    }

    /**
     * @param useJournalAccount The useJournalAccount to set.
     */
    public void setUseJournalAccount(boolean useJournalAccount) {
        this.useJournalAccount = useJournalAccount;
    }

    /**
     * @return Returns the usePostGl.
     */
    public boolean isUsePostGl() {
        return usePostGl;
    }

    /**
     * @param usePostGl The usePostGl to set.
     */
    public void setUsePostGl(boolean usePostGl) {
        this.usePostGl = usePostGl;
    }

    /**
     * @return Returns the useTaxReport.
     */
    public boolean isUseTaxReport() {
        return useTaxReport;
    }

    /**
     * @param useTaxReport The useTaxReport to set.
     */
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

    /**
     * Prints only the id, so two configurations with different flags but the same id give the same
     * text.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    /**
     * @see java.lang.Object#equals(Object)
     */
    public boolean equals(Object other) {
        // instanceof yields false for null, so equals(null) returns false without a
        // NullPointerException; a subclass instance with the same id also counts as equal.
        if ( !(other instanceof AccountingConfiguration) ) return false;
        AccountingConfiguration castOther = (AccountingConfiguration) other;
        // EqualsBuilder compares the ids with equals and treats two null ids as a match, so a
        // configuration with a null id equals any other with a null id.
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Built from id only, matching equals; changing the id of an instance already held in a
        // HashSet or used as a HashMap key leaves it filed under its old hash.
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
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

    /**
     * @return Returns the localSettings.
     */
    public String getLocalSettings() {
        return localSettings;
    }
    /**
     * @param localSettings The localSettings to set.
     */
    public void setLocalSettings(String localSettings) {
        this.localSettings = localSettings;
    }

    /**
     * @return Returns the glStyle.
     */
    public String getGlStyle() {
        return glStyle;
    }
    /**
     * @param glStyle The glStyle to set.
     */
    public void setGlStyle(String glStyle) {
        this.glStyle = glStyle;
    }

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
