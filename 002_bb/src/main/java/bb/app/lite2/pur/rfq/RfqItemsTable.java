/*
 * Builds a table of RFQ items in which each row node holds a RequestForQuoteItemVO. The
 * constructor registers one column per attribute string, each with its header text and renderer.
 * The item number column opens the item window when clicked, and the date column shows required
 * date and delay together through RfqDeliveryDate. getDescriptionForRow supplies each row's
 * description text, plus its comments and private notes when they are set.
 */
package bb.app.lite2.pur.rfq;

import bb.common.RequestForQuoteItemVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.base.BB2Node;
import bb.gui.i18n.BB2Translator;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.CenteredHyperRenderer;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.CostControlledDecimalRenderer;
import bb.gui.swing.CostNumberwithTwoRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperElementWithDescriptionTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.BB2PartWithoutPARenderer;
import bb.gui.swing.renderer.CustomRenderer;
import bb.gui.ware.WareHouseUtil;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.CompareToBuilder;

import calralia.ElementAttribute;

public class RfqItemsTable extends HyperElementWithDescriptionTable {
	public RfqItemsTable() {
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty("bb2.pk.requestForQuoteItemNumber", PurchasingUtil
			.getString("RfqItemsTable.ItemNumber"), false, new RfqItemDetailRenderer()));
		// This attribute string names a BB2Part value made from partNumber, partType and partFrom.
		attributes
			.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.BB2Part:partNumber+partType+partFrom", PurchasingUtil
				.getString("RfqItemsTable.PartNumber"), false, new BB2PartWithoutPARenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.partType", PurchasingUtil
			.getString("RfqItemsTable.PartType"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.quantity", PurchasingUtil.getString("RfqItemsTable.Qty"),
			false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.unit", PurchasingUtil.getString("RfqItemsTable.Unit"), false,
			new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.costPerUnit", PurchasingUtil.getString("RfqItemsTable.CostUnit"),
			false, new CostControlledDecimalRenderer()));
		// The tax header text comes from WareHouseUtil's bundle rather than PurchasingUtil's.
		attributes.add(HyperElementTable.createClientProperty("bb2.taxRate", WareHouseUtil.getString("ReceiverItemTable.Tax"), false,
			new CostControlledDecimalRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.discount", PurchasingUtil.getString("RfqItemsTable.Disc"), false,
			new CostControlledDecimalRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.extentPrice", PurchasingUtil.getString("RfqItemsTable.ExtPrice"),
			false, new CostNumberwithTwoRenderer()));
		// This attribute string names an RfqDeliveryDate built from a Date and an Integer taken
		// from dateRequired and delay.
		attributes.add(HyperElementTable.createClientProperty(
			"bb2.Object:bb.gui.pur.rfq.RfqItemsTable$RfqDeliveryDate(java.util.Date,java.lang.Integer):dateRequired+delay",
			PurchasingUtil.getString("RfqItemsTable.DateReq"), false, new CenteredRenderer(), false, false, true));
		attributes.add(HyperElementTable.createClientProperty("bb2.status", PurchasingUtil.getString("RfqItemsTable.Status"), false,
			new StatusRenderer()));
		registerElementClassAttributes(BB2Node.class, attributes);
		initExtendColumn();
	}

	/**
	 * Clicking an item number opens that item in a new RfqItemUI tab, and the clicked value must
	 * be a RequestForQuoteItemVO.
	 */
	public static class RfqItemDetailRenderer extends CenteredHyperRenderer implements CustomRenderer {
		@Override
		public void actionPerformed(Component parent, Object value) {
			RequestForQuoteItemVO item = (RequestForQuoteItemVO) value;
			// A part origin of "TOOL ROOM", compared ignoring case, selects the tool variant of
			// the vendor table; a null origin gives false.
			RfqItemUI ui = new RfqItemUI("TOOL ROOM".equalsIgnoreCase(item.getPartFrom()));
			ui.setVO(item);
			AbstractMainUI.getInstance().showTab(ui);
		}
	}

	/**
	 * Holds a required date and a number of delivery days so the date column can display and sort
	 * them as one value.
	 */
	public static class RfqDeliveryDate implements Comparable {
		private Date deliveryDate;
		/**
		 * The 0 default is always overwritten by whatever the constructor receives, including
		 * null.
		 */
		private Integer deliveryDays = 0;

		public RfqDeliveryDate(Date deliveryDate, Integer deliveryDays) {
			this.deliveryDate = deliveryDate;
			this.deliveryDays = deliveryDays;
		}

		public Date getDeliveryDate() {
			return deliveryDate;
		}

		public void setDeliveryDate(Date deliveryDate) {
			this.deliveryDate = deliveryDate;
		}

		public Integer getDeliveryDays() {
			return deliveryDays;
		}

		public void setDeliveryDays(Integer deliveryDays) {
			this.deliveryDays = deliveryDays;
		}

		@Override
		public String toString() {
			// Renders as two centred HTML lines: the local date string, then a second line such as
			// "+ 5 days", using the translated word for days.
			return new StringBuilder().append("<html><center>").append(ClientUtil.getDateLocalString(getDeliveryDate()))
				.append("<br>").append("+ ").append(getDeliveryDays()).append(" ").append(
					BB2Translator.getString("DeliveryDate.days")).toString();
		}

		/**
		 * Orders by date first and uses days only when the dates are equal. CompareToBuilder
		 * places null before non-null values, and a value of another type throws
		 * ClassCastException.
		 */
		public int compareTo(Object o) {
			RfqDeliveryDate other = (RfqDeliveryDate) o;
			return new CompareToBuilder().append(getDeliveryDate(), other.getDeliveryDate()).append(getDeliveryDays(),
				other.getDeliveryDays()).toComparison();
		}
	}

	@Override
	public Map<String, String> getDescriptionForRow(BB2Node node) {
		// The description is always put, even when null, while comments and notes are added only
		// when ClientUtil.isNullObject reports them as set.
		RequestForQuoteItemVO itemVo = (RequestForQuoteItemVO) node.getUserObject();
		Map<String, String> result = new HashMap<String, String>();
		result.put(description, itemVo.getDescription());
		if (!ClientUtil.isNullObject(itemVo.getRfqItemComments())) {
			result.put(comments, itemVo.getRfqItemComments());
		}
		if (!ClientUtil.isNullObject(itemVo.getRfqItemPrivateNotes())) {
			result.put(notes, itemVo.getRfqItemPrivateNotes());
		}
		return result;
	}
}
