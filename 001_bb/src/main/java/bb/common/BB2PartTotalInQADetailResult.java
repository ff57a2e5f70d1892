package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Every field starts null. The total is stored on its own and is not recomputed from the details
 * list.
 */
public class BB2PartTotalInQADetailResult extends BB2PartBasicInfo implements Serializable {
    private BigDecimal totalInQA;
    private List<PartInQAVO> details;

    /**
     * Returns the totalInQA.
     */
    public BigDecimal getTotalInQA() {
        return totalInQA;
    }

    /**
     * Sets the totalInQA.
     *
     * @param totalInQA The totalInQA to set.
     */
    public void setTotalInQA(BigDecimal totalInQA) {
        this.totalInQA = totalInQA;
    }

    /**
     * Returns the details.
     */
    public List<PartInQAVO> getDetails() {
        return details;
    }

    /**
     * Sets the details.
     *
     * @param details The details to set.
     */
    public void setDetails(List<PartInQAVO> details) {
        this.details = details;
    }
}
