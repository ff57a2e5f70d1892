/*
 * Serializable row describing one work order item for a part, shaped like the purchase order row:
 * its key, required date, description, vendor, quantity, asm, and the part's on-order, on-hand and
 * on-demand figures. Strings start empty and amounts at BigDecimal.ZERO, while woItemPk and
 * delivery start null.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class EcnWOOrderResult implements Serializable {

	/**
	 * Despite POITEMPK in its name, this key sorts by work order number and then by item number
	 * within each order.
	 */
	public static final String ORDER_BY_POITEMPK = "woi.pk.workOrderNumber,woi.pk.workOrderItemNumber";
	public static final String ORDER_BY_DELIVERY = "woi.dateRequired";
	public static final String ORDER_BY_VENDORID = "wo.vendorId";
	private WorkOrderItemPK woItemPk;
	private Date delivery; // more like woi.date_required . . .
	private String description = ""; // woi
	private String vendorId = ""; // wo
	/**
	 * Each setter stores its argument as given, so a null passed in replaces the zero default and
	 * the getter then returns null.
	 */
	private BigDecimal qty = BigDecimal.ZERO; // woi
	private BigDecimal asm = BigDecimal.ZERO; // woi
	private BigDecimal onorder = BigDecimal.ZERO; // ptl
	private BigDecimal onhand = BigDecimal.ZERO; // ptl
	private BigDecimal ondemand = BigDecimal.ZERO; // pt

	public void setWoItemPk(WorkOrderItemPK pk) {
		woItemPk = pk;
	}

	public void setDelivery(Date deliv) {
		delivery = deliv;
	}

	public void setDescription(String desc) {
		description = desc;
	}

	public void setVendorId(String v) {
		vendorId = v;
	}

	public void setQty(BigDecimal q) {
		qty = q;
	}

	public void setAsm(BigDecimal r) {
		asm = r;
	}

	public void setOnorder(BigDecimal oOrder) {
		onorder = oOrder;
	}

	public void setOnhand(BigDecimal oh) {
		onhand = oh;
	}

	public void setOndemand(BigDecimal oDemand) {
		ondemand = oDemand;
	}
	public WorkOrderItemPK getWoItemPk() {
		return woItemPk;
	}

	public Date getDelivery() {
		return delivery;
	}

	public String getDescription() {
		return description;
	}

	public String getVendorId() {
		return vendorId;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public BigDecimal getAsm() {
		return asm;
	}

	public BigDecimal getOnorder() {
		return onorder;
	}

	public BigDecimal getOnhand() {
		return onhand;
	}

	public BigDecimal getOndemand() {
		return ondemand;
	}



}
