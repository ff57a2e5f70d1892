/*
 * Holds one record of string settings: host and home paths, currency, logo and name, several
 * mailto entries, a group of goto settings, a powered-by string and a timezero string, plus
 * last-change user, date and time. The record is keyed by pk, and equals, hashCode and toString
 * read only that key. Two constructors fill the settings in one call, and a no-argument one leaves
 * the defaults. Every field also has a setter, and nothing checks or derives any value. String
 * settings start as empty strings, while pk, lastChangeDate and lastChangeTime start as null.
 */
package bb.access.po;

import bb.common.SGCompanyPK;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SGCompany
        extends PO
        implements Serializable
{


    /**
     * Every string field from here to timezero starts empty, so a getter returns "" rather than
     * null unless a constructor or setter stored null.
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


    /**
     * Sole identity of the record; it is null after the no-argument constructor, and two records
     * with null keys compare equal.
     */
    private bb.common.SGCompanyPK pk;

    private String lastUserName = "";

    /**
     * No default, so getLastChangeDate returns null after the no-argument constructor.
     */
    private Date lastChangeDate;

    /**
     * Stored as an Integer separate from lastChangeDate; nothing here combines the two or checks
     * its range.
     */
    private Integer lastChangeTime;

    /**
     * Full constructor
     */
    public SGCompany(SGCompanyPK pk,
                     String lastUserName,
                     Date lastChangeDate,
                     Integer lastChangeTime,
                     String host,
                     String home,
                     String currency,
                     String logo,
                     String name,
                     String custRfqMailto,
                     String custSaleMailto,
                     String custQuotePriceMailto,
                     String custQuoteMailto,
                     String unixHome,
                     String gotoCatalog,
                     String gotoManual,
                     String gotoOverview,
                     String gotoPic,
                     String gotoTechSheet,
                     String gotoTroubleshooting,
                     String poweredBy,
                     String internalSalesMailto,
                     String testingMailto,
                     String timezero)
    {
        // Assigns every argument as given, so a null argument replaces the empty-string default of
        // its field and that field's getter then returns null.
        super();
        this.pk = pk;
        this.lastUserName = lastUserName;
        this.lastChangeDate = lastChangeDate;
        this.lastChangeTime = lastChangeTime;
        this.host = host;
        this.home = home;
        this.currency = currency;
        this.logo = logo;
        this.name = name;
        this.custRfqMailto = custRfqMailto;
        this.custSaleMailto = custSaleMailto;
        this.custQuotePriceMailto = custQuotePriceMailto;
        this.custQuoteMailto = custQuoteMailto;
        this.unixHome = unixHome;
        this.gotoCatalog = gotoCatalog;
        this.gotoManual = gotoManual;
        this.gotoOverview = gotoOverview;
        this.gotoPic = gotoPic;
        this.gotoTechSheet = gotoTechSheet;
        this.gotoTroubleshooting = gotoTroubleshooting;
        this.poweredBy = poweredBy;
        this.internalSalesMailto = internalSalesMailto;
        this.testingMailto = testingMailto;
        this.timezero = timezero;
    }


    /**
     * default constructor
     */
    public SGCompany()
    {
    }

    /**
     * Constructor without last user, change time, currency, logo, name and customer mail addresses
     */
    public SGCompany(SGCompanyPK pk,
                     Date lastChangeDate,
                     String host,
                     String home,
                     String unixHome,
                     String gotoCatalog,
                     String gotoManual,
                     String gotoOverview,
                     String gotoPic,
                     String gotoTechSheet,
                     String gotoTroubleshooting,
                     String poweredBy,
                     String internalSalesMailto,
                     String testingMailto,
                     String timezero)
    {
        // Fills the same settings as the full constructor except lastUserName, currency, logo,
        // name and the four cust mailto fields. Those keep their empty-string defaults, and
        // lastChangeTime stays null.
        this.pk = pk;
        this.lastChangeDate = lastChangeDate;
        this.host = host;
        this.home = home;
        this.unixHome = unixHome;
        this.gotoCatalog = gotoCatalog;
        this.gotoManual = gotoManual;
        this.gotoOverview = gotoOverview;
        this.gotoPic = gotoPic;
        this.gotoTechSheet = gotoTechSheet;
        this.gotoTroubleshooting = gotoTroubleshooting;
        this.poweredBy = poweredBy;
        this.internalSalesMailto = internalSalesMailto;
        this.testingMailto = testingMailto;
        this.timezero = timezero;
    }


    public SGCompanyPK getPk()
    {
        return pk;
    }

    public void setPk(SGCompanyPK pk)
    {
        this.pk = pk;
    }

    public String getLastUserName()
    {
        // Empty after the shorter constructor or the no-argument one, since neither sets it.
        return lastUserName;
    }

    public void setLastUserName(String lastUserName)
    {
        // Stores the name as given; nothing here updates lastChangeDate or lastChangeTime
        // alongside it.
        this.lastUserName = lastUserName;
    }

    public Date getLastChangeDate()
    {
        return lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate)
    {
        this.lastChangeDate = lastChangeDate;
    }

    public Integer getLastChangeTime()
    {
        // Null unless the full constructor or setLastChangeTime stored a value; the shorter
        // constructor does not set it.
        return lastChangeTime;
    }

    public void setLastChangeTime(Integer lastChangeTime)
    {
        this.lastChangeTime = lastChangeTime;
    }

    public String getHost()
    {
        return host;
    }

    public void setHost(String host)
    {
        this.host = host;
    }

    public String getHome()
    {
        return home;
    }

    public void setHome(String home)
    {
        this.home = home;
    }

    public String getCurrency()
    {
        // Left empty by the shorter constructor; only the full constructor or setCurrency fills
        // it.
        return currency;
    }

    public void setCurrency(String currency)
    {
        this.currency = currency;
    }

    public String getLogo()
    {
        return logo;
    }

    public void setLogo(String logo)
    {
        this.logo = logo;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getCustRfqMailto()
    {
        // One of the four cust fields that only the full constructor or its own setter fills.
        return custRfqMailto;
    }

    public void setCustRfqMailto(String custRfqMailto)
    {
        this.custRfqMailto = custRfqMailto;
    }

    public String getCustSaleMailto()
    {
        return custSaleMailto;
    }

    public void setCustSaleMailto(String custSaleMailto)
    {
        this.custSaleMailto = custSaleMailto;
    }

    public String getCustQuotePriceMailto()
    {
        return custQuotePriceMailto;
    }

    public void setCustQuotePriceMailto(String custQuotePriceMailto)
    {
        this.custQuotePriceMailto = custQuotePriceMailto;
    }

    public String getCustQuoteMailto()
    {
        return custQuoteMailto;
    }

    public void setCustQuoteMailto(String custQuoteMailto)
    {
        this.custQuoteMailto = custQuoteMailto;
    }

    public String getUnixHome()
    {
        return unixHome;
    }

    public void setUnixHome(String unixHome)
    {
        this.unixHome = unixHome;
    }

    public String getGotoCatalog()
    {
        return gotoCatalog;
    }

    public void setGotoCatalog(String gotoCatalog)
    {
        this.gotoCatalog = gotoCatalog;
    }

    public String getGotoManual()
    {
        return gotoManual;
    }

    public void setGotoManual(String gotoManual)
    {
        this.gotoManual = gotoManual;
    }

    public String getGotoOverview()
    {
        return gotoOverview;
    }

    public void setGotoOverview(String gotoOverview)
    {
        this.gotoOverview = gotoOverview;
    }

    public String getGotoPic()
    {
        return gotoPic;
    }

    public void setGotoPic(String gotoPic)
    {
        this.gotoPic = gotoPic;
    }

    public String getGotoTechSheet()
    {
        return gotoTechSheet;
    }

    public void setGotoTechSheet(String gotoTechSheet)
    {
        this.gotoTechSheet = gotoTechSheet;
    }

    public String getGotoTroubleshooting()
    {
        return gotoTroubleshooting;
    }

    public void setGotoTroubleshooting(String gotoTroubleshooting)
    {
        this.gotoTroubleshooting = gotoTroubleshooting;
    }

    public String getPoweredBy()
    {
        return poweredBy;
    }

    public void setPoweredBy(String poweredBy)
    {
        this.poweredBy = poweredBy;
    }

    public String getInternalSalesMailto()
    {
        return internalSalesMailto;
    }

    public void setInternalSalesMailto(String internalSalesMailto)
    {
        this.internalSalesMailto = internalSalesMailto;
    }

    public String getTestingMailto()
    {
        return testingMailto;
    }

    public void setTestingMailto(String testingMailto)
    {
        this.testingMailto = testingMailto;
    }

    public String getTimezero()
    {
        // Returned exactly as stored; nothing in this class parses or checks it.
        return timezero;
    }

    public void setTimezero(String timezero)
    {
        this.timezero = timezero;
    }

    public String toString()
    {
        // Shows only the key, none of the settings.
        return new ToStringBuilder(this).append("pk", getPk()).toString();
    }

    public boolean equals(final Object other)
    {
        // Shortcut for the same reference; the result matches the key comparison below, which it
        // only skips.
        if (this == other)
        { return true; }
        // Also false for null, while instances of subclasses pass.
        if (!(other instanceof SGCompany))
        { return false; }
        SGCompany castOther = (SGCompany) other;
        // Compares only pk, so two records with the same key but different settings are equal;
        // both keys null also counts as equal.
        return new EqualsBuilder().append(getPk(), castOther.getPk()).isEquals();
    }

    public int hashCode()
    {
        // Hashes only pk, matching equals; changing pk while the record sits in a hash-based set
        // or map strands it under its old hash.
        return new HashCodeBuilder().append(getPk()).toHashCode();
    }
}
