/*
 * Carries an owner name, a new ship list description, a byShipTOID flag, a start and an end date,
 * and four raw sets, as a serializable bundle with plain setters and getters.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ShipListAgent implements Serializable{

  private String ownerName = "";

  private String newShipListDescription="";

  private boolean byShipTOID=false;

  /**
   * Each new agent takes both date defaults from BB2TimeFactory.getBB2Time() during construction,
   * in two separate calls.
   */
  private Date startDate = BB2TimeFactory.getBB2Time();

  private Date endDate = BB2TimeFactory.getBB2Time();

  /**
   * The four sets start as empty HashSets, so getters return non-null sets unless a setter stored
   * null. Setters replace the whole set rather than merging into it.
   */
  private Set salesOrderSet =  new HashSet();

  private Set customerSet = new HashSet();

  private Set vendorSet = new HashSet();

  private Set workCenterSet = new HashSet();


  public ShipListAgent() {
  }

  public void setOwnerName(String ownerName) {
    this.ownerName = ownerName;
  }

  public void setNewShipListDescription(String newShipListDescription) {
    this.newShipListDescription = newShipListDescription;
  }

  public void setStartDate(Date startDate) {
    this.startDate = startDate;
  }

  public void setEndDate(Date endDate) {
    this.endDate = endDate;
  }

  public void setSalesOrderSet(Set salesOrderSet) {
    this.salesOrderSet = salesOrderSet;
  }

  public void setCustomerSet(Set customerSet) {
    this.customerSet = customerSet;
  }

  public void setVendorSet(Set vendorSet) {
    this.vendorSet = vendorSet;
  }

  public void setWorkCenterSet(Set workCenterSet) {
    this.workCenterSet = workCenterSet;
  }

  public String getOwnerName() {
    return ownerName;
  }

  public String getNewShipListDescription() {
    return newShipListDescription;
  }

  public Date getStartDate() {
    return startDate;
  }

  public Date getEndDate() {
    return endDate;
  }

  /**
   * Returns the stored set itself, so adding to it changes this agent's contents.
   */
  public Set getSalesOrderSet() {
    return salesOrderSet;
  }

  public Set getCustomerSet() {
    return customerSet;
  }

  public Set getVendorSet() {
    return vendorSet;
  }

  public Set getWorkCenterSet() {
    return workCenterSet;
  }

public boolean isByShipTOID() {
	return byShipTOID;
}

public void setByShipTOID(boolean byShipTOID) {
	this.byShipTOID = byShipTOID;
}

}
