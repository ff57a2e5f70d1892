/*
 * Carries one company's configuration: its key, the last change user, date and time, and string
 * settings such as host, home paths, currency, logo, mail targets and goto links. Every string
 * setting starts as the empty string rather than null, while the key, the change date and the
 * change time start null. Identity rests on the key alone, because equals, hashCode and toString
 * look only at pk. Two instances with the same key count as equal even when every setting differs.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SGCompanyVO extends VO implements Serializable {
	/**
	 * When both keys are non-null, EqualsBuilder calls SGCompanyPK's own equals, so equality of
	 * two companies comes down to that method. Two instances whose pk is still null are equal to
	 * each other.
	 */
	private SGCompanyPK pk;
	private String lastUserName = "";
	private Date lastChangeDate;
	/**
	 * Kept separate from lastChangeDate and stored as a boxed Integer, so it is null until set and
	 * must be null-checked before unboxing.
	 */
	private Integer lastChangeTime;
	/**
	 * Empty-string defaults let a fresh instance be read and concatenated without null checks,
	 * though passing null to a setter puts null back.
	 */
	private String host = "";
	private String home = "";
	private String currency = "";
	private String logo = "";
	private String name = "";
	private String custRfqMailto = "";
	private String custSaleMailto = "";
	private String custQuotePriceMailto = "";
	private String custQuoteMailto = "";
	private String unixHome = "";
	private String gotoCatalog = "";
	private String gotoManual = "";
	private String gotoOverview = "";
	private String gotoPic = "";
	private String gotoTechSheet = "";
	private String gotoTroubleshooting = "";
	private String poweredBy = "";
	private String internalSalesMailto = "";
	private String testingMailto = "";
	private String timezero = "";

	public SGCompanyPK getPk() {
		return pk;
	}

	/**
	 * Changing pk on an instance already held in a HashSet or used as a HashMap key alters its
	 * hash and leaves the old entry unreachable.
	 */
	public void setPk(SGCompanyPK pk) {
		this.pk = pk;
	}

	public String getLastUserName() {
		return lastUserName;
	}

	public void setLastUserName(String lastUserName) {
		this.lastUserName = lastUserName;
	}

	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public Integer getLastChangeTime() {
		return lastChangeTime;
	}

	public void setLastChangeTime(Integer lastChangeTime) {
		this.lastChangeTime = lastChangeTime;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getHome() {
		return home;
	}

	public void setHome(String home) {
		this.home = home;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCustRfqMailto() {
		return custRfqMailto;
	}

	public void setCustRfqMailto(String custRfqMailto) {
		this.custRfqMailto = custRfqMailto;
	}

	public String getCustSaleMailto() {
		return custSaleMailto;
	}

	public void setCustSaleMailto(String custSaleMailto) {
		this.custSaleMailto = custSaleMailto;
	}

	public String getCustQuotePriceMailto() {
		return custQuotePriceMailto;
	}

	public void setCustQuotePriceMailto(String custQuotePriceMailto) {
		this.custQuotePriceMailto = custQuotePriceMailto;
	}

	public String getCustQuoteMailto() {
		return custQuoteMailto;
	}

	public void setCustQuoteMailto(String custQuoteMailto) {
		this.custQuoteMailto = custQuoteMailto;
	}

	public String getUnixHome() {
		return unixHome;
	}

	public void setUnixHome(String unixHome) {
		this.unixHome = unixHome;
	}

	public String getGotoCatalog() {
		return gotoCatalog;
	}

	public void setGotoCatalog(String gotoCatalog) {
		this.gotoCatalog = gotoCatalog;
	}

	public String getGotoManual() {
		return gotoManual;
	}

	public void setGotoManual(String gotoManual) {
		this.gotoManual = gotoManual;
	}

	public String getGotoOverview() {
		return gotoOverview;
	}

	public void setGotoOverview(String gotoOverview) {
		this.gotoOverview = gotoOverview;
	}

	public String getGotoPic() {
		return gotoPic;
	}

	public void setGotoPic(String gotoPic) {
		this.gotoPic = gotoPic;
	}

	public String getGotoTechSheet() {
		return gotoTechSheet;
	}

	public void setGotoTechSheet(String gotoTechSheet) {
		this.gotoTechSheet = gotoTechSheet;
	}

	public String getGotoTroubleshooting() {
		return gotoTroubleshooting;
	}

	public void setGotoTroubleshooting(String gotoTroubleshooting) {
		this.gotoTroubleshooting = gotoTroubleshooting;
	}

	public String getPoweredBy() {
		return poweredBy;
	}

	public void setPoweredBy(String poweredBy) {
		this.poweredBy = poweredBy;
	}

	public String getInternalSalesMailto() {
		return internalSalesMailto;
	}

	public void setInternalSalesMailto(String internalSalesMailto) {
		this.internalSalesMailto = internalSalesMailto;
	}

	public String getTestingMailto() {
		return testingMailto;
	}

	public void setTestingMailto(String testingMailto) {
		this.testingMailto = testingMailto;
	}

	public String getTimezero() {
		return timezero;
	}

	public void setTimezero(String timezero) {
		this.timezero = timezero;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Prints only the key, so settings and mail targets never appear in text built from
		// toString.
		return new ToStringBuilder(this).append("pk", getPk()).toString();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(Object)
	 */
	public boolean equals(Object other) {
		// The same-reference shortcut returns before any key comparison; after it, any object that
		// is not an SGCompanyVO, null included, is unequal.
		if ( this == other ) return true;
		if ( (other instanceof SGCompanyVO) == false ) return false;
		SGCompanyVO castOther = (SGCompanyVO)other;
		return new EqualsBuilder().append(this.getPk(), castOther.getPk()).isEquals();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Hashes only pk, matching equals. With a null pk, HashCodeBuilder's default start of 17
		// and multiplier of 37 give 17 * 37 = 629 for every such instance, so all unkeyed
		// companies land in one bucket.
		return new HashCodeBuilder().append(this.getPk()).toHashCode();
	}

}
