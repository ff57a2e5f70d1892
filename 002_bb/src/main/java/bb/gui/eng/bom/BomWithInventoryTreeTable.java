package bb.gui.eng.bom;

import bb.app.lite2.eng.bom.BomTTreeTable;
import bb.common.BillItemOnHandWithPartInfoResult;
import bb.common.BillOnHandWithPartInfoResult;
import bb.common.BillPK;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.HyperTTreeTable;

import java.util.Collection;
import java.util.Iterator;

import calralia.Element;

/**
 * A BOM as a tree with the inventory of each part: the header of the BOM is the one root and its
 * items, with the items of the sub-BOMs below them, are loaded at once. The caller registers the
 * columns. A sub-BOM that is already on the path to the root is not expanded again.
 */
public class BomWithInventoryTreeTable extends HyperTTreeTable
{
	private static final long serialVersionUID = 1L;

	public BomWithInventoryTreeTable()
	{
		setElementClass(BB2Node.class);
		setRowHeight(20);
	}

	/**
	 * Shows the BOM and its items; with expand set, every node is expanded.
	 */
	public void setRoot(BillOnHandWithPartInfoResult bill, boolean expand)
	{
		getDataBox().clear();
		if (bill == null)
			return;
		BB2Node root = new BB2Node();
		root.setUserObject(bill);
		root.setName(bill.getPartPk().getPartNumber());
		getDataBox().addElement(root);
		try
		{
			addChildren(root, bill.getBillPk());
		}
		catch (ServerActionException e)
		{
			ClientUtil.showException(this, e);
		}
		if (expand)
			getTree().expandAll(root);
		packColumns();
	}

	private void addChildren(BB2Node parent, BillPK billPk) throws ServerActionException
	{
		Collection items = EngServerActionManager.getInstance().getBillItemOnHandUsageResults(billPk);
		if (items == null)
			return;
		for (Iterator it = items.iterator(); it.hasNext();)
		{
			BillItemOnHandWithPartInfoResult item = (BillItemOnHandWithPartInfoResult) it.next();
			BB2Node node = new BB2Node();
			node.setUserObject(item);
			node.setName(item.getPartPk().getPartNumber());
			parent.addChild(node);
			getDataBox().addElement(node);
			if (BomTTreeTable.isBom(node) && !isOnPath(parent, item))
			{
				addChildren(node, new BillPK(item.getPartPk().getPartNumber(), item.getPartPk().getPartType()));
			}
		}
	}

	/**
	 * True when the part of the item is a node on the path from the parent to the root.
	 */
	private boolean isOnPath(Element parent, BillItemOnHandWithPartInfoResult item)
	{
		String number = item.getPartPk().getPartNumber();
		String type = item.getPartPk().getPartType();
		for (Element e = parent; e != null; e = e.getParent())
		{
			Object o = e.getUserObject();
			if (o instanceof BillOnHandWithPartInfoResult)
			{
				BillPK pk = ((BillOnHandWithPartInfoResult) o).getBillPk();
				if (pk.getBillNumber().equalsIgnoreCase(number) && pk.getBillType().equalsIgnoreCase(type))
					return true;
			}
			else if (o instanceof BillItemOnHandWithPartInfoResult)
			{
				BillItemOnHandWithPartInfoResult i = (BillItemOnHandWithPartInfoResult) o;
				if (i.getPartPk().getPartNumber().equalsIgnoreCase(number) && i.getPartPk().getPartType().equalsIgnoreCase(type))
					return true;
			}
		}
		return false;
	}
}
