/*
 * Shows the part rows of a vendor's purchase order items in a table with a check column, lets the
 * user change the out quantity, and turns the checked rows into a new gate card on the warehouse
 * server. setVO flattens the results into one row for each part detail and stamps each row with
 * its order and item number; makeGateCard builds the card from the vendor of the stored data and
 * one item for each checked row, then closes and opens the saved card for update. The nested data
 * class carries the vendor, the dates and the results from the caller to setVO.
 */
package bb.gui.ware.warehouse;

import bb.common.GateCardItemPK;
import bb.common.GateCardItemVO;
import bb.common.GateCardVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import calralia.ElementAttribute;

/**
 * The parts that a vendor's purchase order items (for work orders) may take out of the company,
 * one row a part; the user checks the rows, may change the quantities, and makes a gate card of
 * them.
 */
public class GCAddWithPOItemsListUI extends ClientUI
{
	private static final long serialVersionUID = 1L;

	private HyperElementTable table = new HyperElementTable();

	/**
	 * The data last given to setVO; makeGateCard reads the vendor id from it, so setVO has to be
	 * called with data before the button is used.
	 */
	private GCAddWithPOItemsListUIData data = null;

	public GCAddWithPOItemsListUI()
	{
		setLayout(new BorderLayout());
		// The list starts with the check column the table supplies; all the other columns follow
		// it.
		ArrayList<ElementAttribute> attributes = table.getSelectableAttributes(WareHouseUtil.getString("GCAddWithPOItemsListUI.Check"), true, false);
		attributes.add(HyperElementTable.createClientProperty("bb2.purchaseOrderItemNumber", WareHouseUtil.getString("GCAddWithPOItemsListUI.POItem"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.workOrderItemNumber", WareHouseUtil.getString("GCAddWithPOItemsListUI.WOItem"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.partNumber", WareHouseUtil.getString("GCAddWithPOItemsListUI.PartNumber"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.partType", WareHouseUtil.getString("GCAddWithPOItemsListUI.PartType"), false));
		ElementAttribute attribute = HyperElementTable.createClientProperty("bb2.description", WareHouseUtil.getString("GCAddWithPOItemsListUI.Description"),
				false);
		attribute.setExtraWidthAssignable(true);
		attributes.add(attribute);
		attributes.add(HyperElementTable.createClientProperty("bb2.woQuantity", WareHouseUtil.getString("GCAddWithPOItemsListUI.WOQty"), false,
				new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.outedQty", WareHouseUtil.getString("GCAddWithPOItemsListUI.OutedQty"), false,
				new RightRenderer()));
		// The out quantity is the only column made with true and a BigDecimal value class, and
		// with setEditable below it is the value the user changes before makeGateCard copies it
		// into each item.
		attributes.add(HyperElementTable.createClientProperty("bb2.outQty", WareHouseUtil.getString("GCAddWithPOItemsListUI.OutQty"), true,
				BigDecimal.class, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.outUnit", WareHouseUtil.getString("GCAddWithPOItemsListUI.Unit"), false));
		table.registerElementClassAttributes(BB2Node.class, attributes);
		table.initExtendColumn();
		table.setEditable(true);
		BB2UIButton btnMake = new BB2UIButton(WareHouseUtil.getString("GCAddWithPOItemsListUI.MakeGateCard"));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnMake);
		add(new JScrollPane(table), BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		btnMake.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				makeGateCard();
			}
		});
		// The title comes from the static getAddTitle of GCAddWithPOItemsPane.
		setTitle(GCAddWithPOItemsPane.getAddTitle());
		ClientUtil.setupWindow(this);
	}

	public void setVO(GCAddWithPOItemsListUIData data)
	{
		this.data = data;
		// Null data or null results give an empty table, while the data itself is still stored.
		List<GateCardForPoPartDetailResult> rows = new ArrayList<GateCardForPoPartDetailResult>();
		if (data != null && data.getResults() != null)
		{
			for (Iterator<GateCardForPoResult> it = data.getResults().iterator(); it.hasNext();)
			{
				GateCardForPoResult result = it.next();
				// A result without part details adds no rows.
				if (result.getPartDetail() == null)
					continue;
				for (Iterator<GateCardForPoPartDetailResult> d = result.getPartDetail().iterator(); d.hasNext();)
				{
					GateCardForPoPartDetailResult detail = d.next();
					// Each detail is changed in place: order PO7 with item 3 gives "PO7.3", the
					// value makeGateCard later copies into the gate card item.
					detail.setPurchaseOrderItemNumber(result.getPurchaseOrderNumber() + "." + result.getPurchaseOrderItemNumber());
					rows.add(detail);
				}
			}
		}
		table.installTableData(rows);
	}

	void makeGateCard()
	{
		// A running edit is stopped first so that a quantity still being typed is written to its
		// row before the rows are read.
		if (table.getCellEditor() != null)
			table.getCellEditor().stopCellEditing();
		List selected = table.getSelectedObjects();
		if (selected == null || selected.isEmpty())
		{
			CommonUI.showMessage(this, WareHouseUtil.getString("GCAddWithPOItemsListUI.NoItemSelected"));
			return;
		}
		// Department, bill-to and ship-to all take the vendor id of the stored data, and the card
		// and each of its items start with the status "NOT APPROVED".
		GateCardVO vo = new GateCardVO();
		vo.setDepartmentID(data.getVendorId());
		vo.setBillToId(data.getVendorId());
		vo.setShipToId(data.getVendorId());
		vo.setType("PO");
		vo.setStatus("NOT APPROVED");
		Set<GateCardItemVO> items = new HashSet<GateCardItemVO>();
		// Items are numbered "1", "2", "3" in the order of the selection; the gate card number in
		// each key is left empty because vo has no number set.
		int number = 0;
		for (Iterator it = selected.iterator(); it.hasNext();)
		{
			GateCardForPoPartDetailResult detail = (GateCardForPoPartDetailResult) it.next();
			GateCardItemVO item = new GateCardItemVO();
			item.setPk(new GateCardItemPK("", String.valueOf(++number)));
			item.setPartNumber(detail.getPartNumber());
			item.setPartType(detail.getPartType());
			item.setPartFrom(detail.getPartFrom());
			item.setOutQuantity(detail.getOutQty());
			item.setOutedQuantity(detail.getOutedQty());
			item.setCheckQuantity(detail.getCheckQty());
			item.setOriginalUnit(detail.getOriginalUnit());
			item.setOutUnit(detail.getOutUnit());
			item.setPurchaseOrderItemNumber(detail.getPurchaseOrderItemNumber());
			item.setWoNumber(detail.getWorkOrderNumber());
			item.setWoItemNumber(detail.getWorkOrderItemNumber());
			// The part description is carried into the comments of the item.
			item.setGateCardItemComments(detail.getDescription());
			item.setStatus("NOT APPROVED");
			items.add(item);
		}
		vo.setGateCardItem(items);
		try
		{
			GateCardVO added = WarehouseServerActionManager.getInstance().addGateCard(vo);
			// The window closes once the server call returns, even when it returns null; a server
			// error keeps it open with the message shown.
			dispose();
			if (added != null)
			{
				// The card is opened again by the number the server gave it, in an update window
				// shown as a tab of the main window.
				ClientUI ui = GateCardActionManager.createUpdateUI(this, added.getGateCardNumber());
				if (ui != null)
					AbstractMainUI.getInstance().showTab(ui);
			}
		}
		catch (ServerActionException e)
		{
			ClientUtil.showException(this, e);
		}
	}

	/**
	 * What the list shows: the vendor, the dates the purchase orders were searched between and the
	 * purchase order items found.
	 */
	public static class GCAddWithPOItemsListUIData
	{
		/**
		 * The vendor id starts as an empty string rather than null.
		 */
		private String vendorId = "";

		private Date dateFrom;

		private Date dateTo;

		private List<GateCardForPoResult> results;

		public String getVendorId()
		{
			return vendorId;
		}

		public void setVendorId(String vendorId)
		{
			this.vendorId = vendorId;
		}

		public Date getDateFrom()
		{
			return dateFrom;
		}

		public void setDateFrom(Date dateFrom)
		{
			this.dateFrom = dateFrom;
		}

		public Date getDateTo()
		{
			return dateTo;
		}

		public void setDateTo(Date dateTo)
		{
			this.dateTo = dateTo;
		}

		public List<GateCardForPoResult> getResults()
		{
			return results;
		}

		public void setResults(List<GateCardForPoResult> results)
		{
			this.results = results;
		}
	}
}
