package bb.common;

import java.io.Serializable;

/**
 * Value object of the vendor contract price, copied to and from bb.access.po.VendorContractPrice by PVFactory.
 */
public class VendorContractPriceVO extends VO implements Serializable {

    private String contractNumber = "";
    private String currency = "";
    private String status = "";
    private String contractName = "";

    public VendorContractPriceVO() {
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
