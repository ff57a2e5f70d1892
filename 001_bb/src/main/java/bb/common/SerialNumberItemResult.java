/*
 * Holds one serial number item as a serializable bundle: item number, serial number, company name,
 * control, description, a BB2Part with its description, and a length, each with a plain setter and
 * getter.
 */
package bb.common;

import java.io.Serializable;

public class SerialNumberItemResult implements Serializable{
    /**
     * Strings start empty and control and length start at zero, so getters return non-null values
     * unless a setter stores null. The part starts null and needs a check before use.
     */
    private String itemNumber = "";
    private String serialNumber = "";
    private String companyName = "";
    /**
     * The literals 0 and 0L are autoboxed, so getControl and getLength return Integer and Long
     * objects that callers may unbox.
     */
    private Integer control = 0;
    private String description = "";
    private BB2Part part = null;
    private String partDescription = "";
    private Long length = 0L;
    
    
    public SerialNumberItemResult() {
             
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Accepts null, which replaces the zero default and makes any later unboxing throw a
     * NullPointerException.
     */
    public void setControl(Integer control) {
        this.control = control;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPart(BB2Part part) {
        this.part = part;
    }

    public void setPartDescription(String partDescription) {
        this.partDescription = partDescription;
    }

    public void setLength(Long length) {
        this.length = length;
    }

    /**
     * @return Returns the itemNumber.
     */
    public String getItemNumber() {
        return itemNumber;
    }

    /**
     * @return Returns the serialNumber.
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * @return Returns the companyName.
     */
    public String getCompanyName() {
        return companyName;
    }

    /**
     * @return Returns the control.
     */
    public Integer getControl() {
        return control;
    }

    /**
     * @return Returns the description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return Returns the part.
     */
    public BB2Part getPart() {
        return part;
    }

    /**
     * @return Returns the partDescription.
     */
    public String getPartDescription() {
        return partDescription;
    }

    /**
     * @return Returns the length.
     */
    public Long getLength() {
        return length;
    }
    
    
    
    
}
