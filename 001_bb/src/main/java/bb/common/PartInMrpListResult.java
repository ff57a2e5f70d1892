/*
 * Groups MRP data for one part: its key, unit, description and total on-demand quantity, with
 * separate lists of sales-order and work-order detail entries. The lists are raw ArrayLists, so
 * whoever fills them decides the element type.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class PartInMrpListResult
        implements Serializable {

    /**
     * Has no default, so getPartPk returns null until setPartPk is called.
     */
    private PartPK partPk;
    private String partUnit = "";
    private String description = "";
    /**
     * Starts at zero, so a part with no demand still reports a usable total.
     */
    private BigDecimal totalOndemand = BigDecimal.ZERO;
    private ArrayList soDetails = new ArrayList();
    private ArrayList woDetails = new ArrayList();

    // constructor methods

    public PartInMrpListResult () {
    }

    // get-set methods

    public ArrayList getSoDetails () {
        // Returns the live list, so callers can add entries to it directly, while setSoDetails
        // swaps in a different list. getWoDetails and setWoDetails work the same way.
        return soDetails;
    }

    public void setSoDetails(ArrayList soDetails){
        this.soDetails=soDetails;
    }

    public BigDecimal getTotalOndemand () {
        return totalOndemand;
    }

    public void setTotalOndemand(BigDecimal totalOndemand){
        this.totalOndemand=totalOndemand;
    }

       public ArrayList getWoDetails () {
        return woDetails;
    }

    public void setWoDetails(ArrayList woDetails){
        this.woDetails=woDetails;
    }

    public PartPK getPartPk(){
        return partPk;
    }

    public void setPartPk(PartPK partPk){
        this.partPk=partPk;
    }

    public String getPartUnit(){
        return partUnit;
    }

    public void setPartUnit(String partUnit){
        this.partUnit=partUnit;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
