/*
 * Holds one module record made of a module type, homepage, price, dcode and picture type strings
 * plus comments. Equality, hashing and the string form rest on ii alone, and no constructor is
 * declared, so values arrive through setters.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class Module extends PO implements Serializable{
    
    /**
     * Starts at 0 rather than null, so any two Modules not yet given an ii compare equal and hash
     * alike.
     */
    private Long ii = 0L;
    private String moduleType = "";
    private String homePageType = "";
    private String priceType = "";
    private String dcodeType = "";
    private String pictureType="";    
    private String comments = "";
    
    public Long getIi() {
        return ii;
    }
    
    public void setIi(Long ii) {
        this.ii = ii;
    }
    
    public String getModuleType() {
        return moduleType;
    }
    
    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }
    
    public String getHomePageType() {
        return homePageType;
    }
    
    public void setHomePageType(String homePageType) {
        this.homePageType = homePageType;
    }
    
    public String getPriceType() {
        return priceType;
    }
    
    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }
    
    public String getDcodeType() {
        return dcodeType;
    }
    
    public void setDcodeType(String dcodeType) {
        this.dcodeType = dcodeType;
    }
    
    public String getPictureType() {
        return pictureType;
    }
    
    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }
    
    public String getComments() {
        return comments;
    }
    
    public void setComments(String comments) {
        this.comments = comments;
    }
    
    public String toString() {
        return new ToStringBuilder(this).append("ii", getIi()).toString();
    }

    /**
     * Compares ii alone through Long.equals. A null argument or a non-Module argument returns
     * false.
     */
    public boolean equals(Object other) {
        if (!(other instanceof Module))
            return false;
        Module castOther = (Module) other;
        return new EqualsBuilder().append(this.getIi(), castOther.getIi())
                .isEquals();
    }

    /**
     * HashCodeBuilder starts at 17 and multiplies by 37, so ii 0 gives 17*37+0 = 629, the same
     * value a null ii gives.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getIi()).toHashCode();
    }    

}
