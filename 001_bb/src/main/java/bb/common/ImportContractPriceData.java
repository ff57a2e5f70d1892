/*
 * Bundles a contract price string with the sets of item and customer records to import under it.
 * The fields have no access modifier, so code in the same package can read and replace them
 * without the setters. The three-argument constructor stores the given sets themselves, not
 * copies, so later changes by the caller show through here, and null arguments leave the fields
 * null.
 */
package bb.common;

import java.io.Serializable;
import java.util.HashSet;

public class ImportContractPriceData extends VO implements Serializable {

    // attributes
    String contractPrice = "";
    /**
     * Duplicate entries are merged according to the equals and hashCode of the element classes.
     */
    HashSet<ContractPriceItemVO> items = new HashSet<ContractPriceItemVO>();
    HashSet<ContractPriceCustomerVO> customers = new HashSet<ContractPriceCustomerVO>();

    public ImportContractPriceData() {
    }

    public ImportContractPriceData(String cp, HashSet<ContractPriceItemVO> items, HashSet<ContractPriceCustomerVO> cus) {
        this.contractPrice = cp;
        this.items = items;
        this.customers = cus;
    }

    public String getContractPrice() {
        return contractPrice;
    }

    public void setContractPrice(String cp) {
        this.contractPrice = cp;
    }

    public HashSet<ContractPriceItemVO> getItems() {
        return items;
    }

    public void setItems(HashSet<ContractPriceItemVO> items) {
        this.items = items;
    }
    
    public HashSet<ContractPriceCustomerVO> getCustomers() {
        return customers;
    }

    public void setCustomers(HashSet<ContractPriceCustomerVO> customers) {
        this.customers = customers;
    }

}
