package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * ShippingResult
 */
public class ShippingResult implements Serializable {
    private String orderNumber = "";
    /**
     * The field and its accessors spell the name "changOrder"; callers must use getChangOrder and
     * setChangOrder under this spelling.
     */
    private String changOrder = "";
    private String customerId = "";
    private String customerName = "";
    private String incoterm = "";
    private String placePort = "";
    private BigDecimal freight = BigDecimal.ZERO;
    private BigDecimal arPrepayGl = BigDecimal.ZERO;
    private BigDecimal arPrepay = BigDecimal.ZERO;
    /**
     * hold starts as false, so a new result is not on hold unless setHold(true) is called.
     */
    private boolean hold = false;
    
    /**
     * A LinkedHashSet keeps items in the order they were added, so iterating shippingItems follows
     * insertion order. A set passed to setShippingItems replaces it and brings its own ordering.
     */
    private Set shippingItems = new LinkedHashSet();

    /**
     * Gets the orderNumber attribute of the ShippingResult object
     * 
     * 
     * @return The orderNumber value
     */
    public String getOrderNumber() {
        return orderNumber;
    }

    /**
     * Gets the changOrder attribute of the ShippingResult object
     * 
     * 
     * @return The changOrder value
     */
    public String getChangOrder() {
        return changOrder;
    }

    /**
     * Gets the customerId attribute of the ShippingResult object
     * 
     * 
     * @return The customerId value
     */
    public String getCustomerId() {
        return customerId;
    }

    /**
     * Gets the customerName attribute of the ShippingResult object
     * 
     * 
     * @return The customerName value
     */
    public String getCustomerName() {
        return customerName;
    }

    /**
     * Gets the incoterm attribute of the ShippingResult object
     * 
     * 
     * @return The incoterm value
     */
    public String getIncoterm() {
        return incoterm;
    }

    /**
     * Gets the placePort attribute of the ShippingResult object
     * 
     * 
     * @return The placePort value
     */
    public String getPlacePort() {
        return placePort;
    }

    /**
     * Gets the shippingItems attribute of the ShippingResult object
     * 
     * 
     * @return The shippingItems value
     */
    public Set getShippingItems() {
        return shippingItems;
    }

    /**
     * Sets the orderNumber attribute of the ShippingResult object
     * 
     * 
     * @param orderNumber The new orderNumber value
     */
    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * Sets the changOrder attribute of the ShippingResult object
     * 
     * 
     * @param changRevision The new changOrder value
     */
    public void setChangOrder(String changRevision) {
        // The parameter is named changRevision but is stored in changOrder.
        this.changOrder = changRevision;
    }

    /**
     * Sets the customerId attribute of the ShippingResult object
     * 
     * 
     * @param customerId The new customerId value
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Sets the customerName attribute of the ShippingResult object
     * 
     * 
     * @param customerName The new customerName value
     */
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * Sets the incoterm attribute of the ShippingResult object
     * 
     * 
     * @param incoterm The new incoterm value
     */
    public void setIncoterm(String incoterm) {
        this.incoterm = incoterm;
    }

    /**
     * Sets the placePort attribute of the ShippingResult object
     * 
     * 
     * @param placePort The new placePort value
     */
    public void setPlacePort(String placePort) {
        this.placePort = placePort;
    }

    /**
     * Sets the shippingItems attribute of the ShippingResult object
     * 
     * 
     * @param shippingItems The new shippingItems value
     */
    public void setShippingItems(Set shippingItems) {
        // The given set is stored by reference, not copied; a HashSet passed in drops the
        // insertion ordering the default set gives.
        this.shippingItems = shippingItems;
    }

    /**
     * Gets the freight attribute of the ShippingResult object
     * 
     * 
     * @return The freight value
     */
    public BigDecimal getFreight() {
        return freight;
    }

    /**
     * Sets the freight attribute of the ShippingResult object
     * 
     * 
     * @param freight The new freight value
     */
    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }

    /**
     * Gets the arPrepay attribute of the ShippingResult object
     * 
     * 
     * @return The arPrepay value
     */
    public BigDecimal getArPrepay() {
        return arPrepay;
    }

    /**
     * Sets the arPrepay attribute of the ShippingResult object
     * 
     * 
     * @param arPrepay The new arPrepay value
     */
    public void setArPrepay(BigDecimal arPrepay) {
        this.arPrepay = arPrepay;
    }

    /**
     * Gets the arPrepayGl attribute of the ShippingResult object
     * 
     * 
     * @return The arPrepayGl value
     */
    public BigDecimal getArPrepayGl() {
        return arPrepayGl;
    }

    /**
     * Sets the arPrepayGl attribute of the ShippingResult object
     * 
     * 
     * @param arPrepayGl The new arPrepayGl value
     */
    public void setArPrepayGl(BigDecimal arPrepayGl) {
        this.arPrepayGl = arPrepayGl;
    }

	public boolean isHold() {
		return hold;
	}

	/**
	 * @param hold
	 */
	public void setHold(boolean hold) {
		this.hold = hold;
	}
}
