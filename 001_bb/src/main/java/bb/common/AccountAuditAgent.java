/*
 * Carries the filter values for an account audit lookup: two "like" match strings, a currency and
 * a start date, each set and read through plain accessors.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class AccountAuditAgent implements Serializable {
    /**
     * Unset string criteria read back as empty strings, but an unset start date reads back as
     * null, so the "not given" check differs by field.
     */
    private String orderNumLike = "";
    private String addressIDLike = "";
    private String currency = "";
    private Date startDate = null;

    public AccountAuditAgent() {
    }

    public String getAddressIDLike() {
        return addressIDLike;
    }

    public void setAddressIDLike(String addressIDLike) {
        this.addressIDLike = addressIDLike;
    }

    public String getOrderNumLike() {
        return orderNumLike;
    }

    public void setOrderNumLike(String orderNumLike) {
        this.orderNumLike = orderNumLike;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
