/*
 * Carries one purchase order's header as a serializable value object: purchaser, seller, bill-to
 * and ship-to parties, commercial terms, the order number and date, plus a set of line items. Each
 * field has one setter and one getter that store and return it unchanged, with no validation,
 * defaulting or derived values, so any field may be null. No serialVersionUID is declared, so the
 * runtime derives one from the class shape. Adding, removing or retyping a field therefore makes
 * earlier serialized copies unreadable.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

public class PO2SOExchange implements Serializable {
    /**
     * A raw Set with no element type, so the compiler checks nothing about what it holds;
     * serializing this object succeeds only if every element is itself serializable.
     */
    private Set items;
    private String purchaserId;
    private String sellerId ;
    private String purchaerName;
    private String sellerName;
    private String billtoId;
    private String billtoName;
    private String shiptoId;
    private String shiptoName;
    private String currency;
    private String terms;
    private String carrier;
    private String incoterm;
    private String contact;
    private String comments;
    private String purchaseOrderNumber;
    private Date poDate;

    /**
     * Stores the caller's Set reference as is, so later changes the caller makes to that set are
     * seen through getItems.
     */
    public void setItems(Set items) {
        this.items = items;
    }

    public void setPurchaserId(String purchaserId) {
        this.purchaserId = purchaserId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setPurchaerName(String purchaerName) {
        this.purchaerName = purchaerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setBilltoId(String billtoId) {
        this.billtoId = billtoId;
    }

    public void setBilltoName(String billtoName) {
        this.billtoName = billtoName;
    }

    public void setShiptoId(String shiptoId) {
        this.shiptoId = shiptoId;
    }

    public void setShiptoName(String shiptoName) {
        this.shiptoName = shiptoName;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setIncoterm(String incoterm) {
        this.incoterm = incoterm;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setPurchaseOrderNumber(String purchaseOrderNumber) {
        this.purchaseOrderNumber = purchaseOrderNumber;
    }

    /**
     * Keeps the caller's Date object, which is mutable, so changing it afterwards changes this
     * order's date too.
     */
    public void setPoDate(Date poDate) {
        this.poDate = poDate;
    }

    public Set getItems() {
        return items;
    }

    public String getPurchaserId() {
        return purchaserId;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getPurchaerName() {
        return purchaerName;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getBilltoId() {
        return billtoId;
    }

    public String getBilltoName() {
        return billtoName;
    }

    public String getShiptoId() {
        return shiptoId;
    }

    public String getShiptoName() {
        return shiptoName;
    }

    public String getCurrency() {
        return currency;
    }

    public String getTerms() {
        return terms;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getIncoterm() {
        return incoterm;
    }

    public String getContact() {
        return contact;
    }

    public String getComments() {
        return comments;
    }

    public String getPurchaseOrderNumber() {
        return purchaseOrderNumber;
    }

    public Date getPoDate() {
        return poDate;
    }
}
