/*
 * Holds an address id and name with a count of items, as one row of a list grouped by address.
 */
package bb.common;

import java.io.Serializable;

public class PartDueAddressListResult implements Serializable {

    private String addressId;

    private String addressName;

    private Long totalItems;

    public PartDueAddressListResult() {
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setTotalItems(Long totalItems) {
        this.totalItems = totalItems;
    }

    public String getAddressId() {
        return this.addressId;
    }

    /**
     * Returns 0 while the count is unset. Otherwise intValue keeps only the low 32 bits, so a Long
     * above Integer.MAX_VALUE wraps around. This getter returns int while the setter takes Long.
     */
    public int getTotalItems() {
        if (totalItems != null) {
            return totalItems.intValue();
        }
        return 0;
    }

}
