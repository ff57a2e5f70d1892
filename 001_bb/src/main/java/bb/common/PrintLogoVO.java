/*
 * Holds one print-header image as raw bytes together with its name, extension, stored size and
 * last change date, and identifies it by name alone. equals and hashCode both read only logoName,
 * so two instances with different bytes but the same name count as equal and hash alike.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 列印表頭圖檔 VO
 *
 */
public class PrintLogoVO extends VO implements Serializable{
    /**
     * Each sort key is the name of one of this class's properties prefixed with "pl.".
     */
    public static final String ORDER_BY_LOGONAME  = "pl.logoName";
    public static final String ORDER_BY_EXTENSION = "pl.extension";
    public static final String ORDER_BY_LENGTH    = "pl.length";

    private String logoName;    //圖檔名稱 
    private Date lastChangeDate;//最後異動日期
    private byte[] logo;        //log 圖檔 byte code
    private String extension;   //副檔名
    /**
     * Set on its own; nothing in this class keeps it in step with the length of the logo array.
     */
    private Integer length;     //實際大小
    
    //getter / setter methods
    public String getLogoName() {
        return logoName;
    }

    public void setLogoName(String logoName) {
        this.logoName = logoName;
    }

    public Date getLastChangeDate() {
        return lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    /**
     * Returns the stored array itself, so writing into it changes this object's image.
     */
    public byte[] getLogo() {
        return logo;
    }

    public void setLogo(byte[] logo) {
        this.logo = logo;
    }
    
    public String getExtension() {
        return extension;
    }

    public Integer getLength() {
        return length;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setLength(Integer length) {
        this.length = length;
    }
    
    //override 實作
    public String toString() {
        return new ToStringBuilder(this)
            .append("logoName", getLogoName() )
            .toString();
    }

    /**
     * A null argument fails the instanceof test and yields false, while two instances whose names
     * are both null are equal.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof PrintLogoVO) )
            return false;
        PrintLogoVO castOther = (PrintLogoVO) other;
        return new EqualsBuilder().append( this.getLogoName(), castOther.getLogoName() ).isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder().append( getLogoName() ).toHashCode();
    } 
}
