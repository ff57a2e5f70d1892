/*
 * Wraps one imported value, data, together with a position number ii and an error message, so each
 * entry can carry its own error text. Equality and hashing combine ii with data and leave errorMsg
 * out, so setting a message does not change how the entry compares.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class ImportDataVO extends VO implements Serializable {

    public static final String ORDER_BY_COLUMN_NUMBER = "";
    /**
     * ii is a primitive int, so it defaults to 0 and cannot be null; two unset instances with
     * equal data compare equal.
     */
    private int ii;
    private Object data = null;
    private String errorMsg = "";
    
    public ImportDataVO() {
    }
    
    public void setIi(int ii) {
        this.ii = ii;
    }
    
    public int getIi() {
        return ii;
    }
    
    public void setData(Object obj) {
        this.data = obj;
    }
    
    public Object getData() {
        return data;
    }
    
    /** 
     * Equality based on ii and data 
     * */
    public boolean equals(Object other) {
        if ( !(other instanceof ImportDataVO) ) {
            return false; 
        }
        ImportDataVO castOther = (ImportDataVO) other;
        // data is compared through its own equals, so two entries match only when their ii values
        // are the same and their payloads compare equal; two null payloads count as equal.
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .append(this.getData(), castOther.getData())
            .isEquals();
    }

    /** 
     * Hash code based on ii and data 
     * */
    public int hashCode() {
        // The hash also depends on data, so changing the data object of an entry held in a hash
        // collection can make the entry unreachable there.
        return new HashCodeBuilder()
            .append(getIi())
            .append(getData())
            .toHashCode();
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

}
