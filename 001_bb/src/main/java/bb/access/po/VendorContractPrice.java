package bb.access.po;

import java.io.Serializable;

/**
 * Persistent vendor contract price; PVFactory copies it to and from VendorContractPriceVO.
 */
public class VendorContractPrice extends PO implements Serializable {

    private String contractNumber = "";
    private String currency = "";
    private String status = "";
    private String contractName = "";

    public VendorContractPrice() {
    }

    public String getContractNumber() {
        return this.contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContractName() {
        return this.contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }
}
