/*
 * Lets the user choose many parts from a search and adds them as items of the bill edited in the
 * given UWBomItemTablePane. Each listed part gets an editable quantity and comment column, set to
 * 1 and empty at first. A part with a missing or non-positive quantity is refused with a message.
 * Each chosen element becomes one bill item with the next item number of the table, and the table
 * is then scrolled to the bottom.
 */
package bb.app.lite2.eng.bom;

import bb.common.BillItemPK;
import bb.common.BillItemWithPartInfoResult;
import bb.common.PartBasicInfo;
import bb.gui.CommonUI;
import bb.gui.base.BB2Node;
import bb.gui.base.GeneralUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.sales.so.BatchAddOrderItemPane;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberRenderer;
import bb.gui.swing.PartNumberBrowsePane;

import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JTextField;

import calralia.Element;
import calralia.ElementAttribute;

/**
 * Adds many parts to the items of a bill at once: the parts found by the search are listed with a
 * quantity (1 at first) and a comment; the checked parts become items of the bill, numbered after
 * the items already there.
 */
public class BatchAddBomItemPane extends BatchAddOrderItemPane {
	private static final long serialVersionUID = 1L;

	private static final String QTY = "qty";

	private static final String COMMENTS = "comments";

	private final UWBomItemTablePane parent;

	public BatchAddBomItemPane(UWBomItemTablePane parent) {
		this.parent = parent;
		setTitle(EngineeringUtil.getString("BatchAddBomItemPane.2BatchAddBOMItem"));
	}

	protected ArrayList<ElementAttribute> addMoreTableAttributes(ArrayList<ElementAttribute> attributes) {
		attributes.add(HyperElementTable.createClientProperty(QTY, EngineeringUtil.getString("BomItemTable.Qty"), true,
				BigDecimal.class, new NumberRenderer(), true));
		attributes.add(HyperElementTable.createClientProperty(COMMENTS,
				EngineeringUtil.getString("BomItemTable.Comments"), true, true));
		return attributes;
	}

	protected void initElement(Element element) {
		// Starting at 1 lets a part be checked without editing its quantity and still pass
		// checkNodeData.
		element.putClientProperty(QTY, BigDecimal.ONE);
		element.putClientProperty(COMMENTS, "");
	}

	/**
	 * The quantity of a checked part must be greater than zero.
	 */
	protected boolean checkNodeData(BB2Node node) {
		BigDecimal qty = (BigDecimal) node.getClientProperty(QTY);
		// Null, zero and negative quantities are all refused, e.g. 0 or -2; the message names the
		// quantity column.
		if (qty == null || qty.signum() <= 0) {
			CommonUI.showMessage(this, GeneralUtil.getString("General.Invalid")
					+ EngineeringUtil.getString("BomItemTable.Qty"));
			return false;
		}
		return true;
	}

	protected void addOrderItems(ArrayList<Element> elements) {
		HyperElementTable table = parent.getTable();
		for (Element element : elements) {
			PartBasicInfo part = (PartBasicInfo) element.getUserObject();
			BillItemWithPartInfoResult item = new BillItemWithPartInfoResult();
			// The key takes the bill number and type of the bill being edited; the item number is
			// asked for after each addElement, so items added together get numbers one after
			// another.
			item.setBillItemPk(new BillItemPK(parent.getParentVo().getPk().getBillNumber(),
					parent.getParentVo().getPk().getBillType(),
					table.getNextItemNumber("billItemPk.billItemNumber", 4, false)));
			item.setPartPk(part.getPartPk());
			item.setRevision(part.getRevision());
			item.setPartUnit(part.getPartUnit());
			item.setDescription(part.getDescription());
			item.setPartQuantity((BigDecimal) element.getClientProperty(QTY));
			Object comments = element.getClientProperty(COMMENTS);
			// A missing comment is stored as an empty string.
			item.setComments(comments == null ? "" : comments.toString());
			item.setSparePart("");
			table.addElement(item);
		}
		parent.scrollToBottom();
	}

	/**
	 * In the order of getSearchLables.
	 */
	public JComponent[] getSearchComponents() {
		// A new set of seven components on each call: two part number browsers for the range, a
		// part type box, then four text fields for description, model, commodity code and product
		// code.
		return new JComponent[] { new PartNumberBrowsePane(), new PartNumberBrowsePane(), new PartTypeWithAllComboBox(),
				new JTextField(), new JTextField(), new JTextField(), new JTextField() };
	}

	public String[] getSearchLables() {
		return new String[] { EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.PartFrom"),
				EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.PartTo"),
				EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.PartType"),
				EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.Description"),
				EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.Model"),
				EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.CommodityCode"),
				EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.ProductCode") };
	}
}
