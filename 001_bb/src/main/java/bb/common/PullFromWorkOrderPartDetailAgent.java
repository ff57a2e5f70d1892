package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A quantity of a part issued to a work order item that is pulled back into QA for a
 * non-conformance report.
 */
public class PullFromWorkOrderPartDetailAgent implements Serializable {

	private WorkOrderItemIssuePK pk = null;
	private BB2Part part = null;
	/**
	 * Quantity and cost start at zero rather than null, so they read as zero until set; pk and
	 * part stay null until set.
	 */
	private BigDecimal qty = BigDecimal.ZERO;
	private BigDecimal cost = BigDecimal.ZERO;

	public PullFromWorkOrderPartDetailAgent() {
	}

	public WorkOrderItemIssuePK getPk() {
		return pk;
	}

	public void setPk(WorkOrderItemIssuePK pk) {
		this.pk = pk;
	}

	public BB2Part getPart() {
		return part;
	}

	public void setPart(BB2Part part) {
		this.part = part;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public BigDecimal getCost() {
		return cost;
	}

	public void setCost(BigDecimal cost) {
		this.cost = cost;
	}
}
