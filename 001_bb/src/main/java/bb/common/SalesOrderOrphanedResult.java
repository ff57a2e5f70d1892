/*
 * Adds a not-shipped quantity to the demand-row bean it extends; it inherits all fields, defaults
 * and live maps, and the new field stays null until set.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class SalesOrderOrphanedResult extends SalesOrderOnDemandResult implements Serializable {

    private BigDecimal quantityNotShipped;

    public SalesOrderOrphanedResult() {
        super();
    }

    public BigDecimal getQuantityNotShipped() {
        return quantityNotShipped;
    }

    public void setQuantityNotShipped(BigDecimal quantityNotShipped) {
        this.quantityNotShipped = quantityNotShipped;
    }

}
