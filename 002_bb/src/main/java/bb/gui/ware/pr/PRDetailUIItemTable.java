/*
 * Defines the item table for a purchase-receiver detail screen: one row per receiver item, with
 * localized column headers and a renderer per column. The constructor lists column attributes in
 * display order, adds a description column only for printing, registers them for BB2Node rows and
 * then calls initExtendColumn. createNode keys each row node by the item's primary key, and
 * getDescriptionForRow supplies the description text plus optional comments and private notes for
 * a row.
 */
package bb.gui.ware.pr;

import bb.common.PfReceiverItemVO;
import bb.gui.ClientUtil;
import bb.gui.base.BB2Node;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.ColorfulRenderer;
import bb.gui.swing.HyperElementWithDescriptionTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.APaymentRenderer;
import bb.gui.swing.renderer.BB2PartRenderer;
import bb.gui.swing.renderer.OnHandRenderer;
import bb.gui.swing.renderer.PoRenderer;
import bb.gui.swing.renderer.ReceiverRenderer;
import bb.gui.swing.renderer.RevRenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import calralia.ElementAttribute;

public class PRDetailUIItemTable extends HyperElementWithDescriptionTable
{
	public PRDetailUIItemTable(boolean isPrint)
	{
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();

		// Each entry pairs a property path on the row object with its localized header, a flag and
		// a renderer.
		attributes.add(createClientProperty("bb2.pfReceiverItemNumber", WareHouseUtil.getString("PRDetailUIItemTable.Item"), false, new CenteredRenderer()));
		attributes.add(createClientProperty("bb2.pk.purchaseOrderNumber", WareHouseUtil.getString("PRDetailUIItemTable.PO"), false, new PoRenderer()));
		attributes.add(createClientProperty("bb2.pk.purchaseOrderItemNumber", WareHouseUtil.getString("PRDetailUIItemTable.POItem"), false, new CenteredRenderer()));
		attributes.add(createClientProperty("bb2.receiver", WareHouseUtil.getString("PRDetailUIItemTable.Receiver"), false, new ReceiverRenderer()));
		attributes.add(createClientProperty("bb2.loca", WareHouseUtil.getString("PRDetailUIItemTable.Location"), true, new OnHandRenderer()));
		attributes.add(createClientProperty("bb2.apNumber", WareHouseUtil.getString("PRDetailUIItemTable.AP"), false, new APaymentRenderer()));
		// Compound path naming the part class and three of its fields, which BB2PartRenderer draws
		// in one column.
		attributes.add(createClientProperty("bb2.Object:bb.common.BB2Part:partNumber+partType+partFrom", WareHouseUtil.getString("PRDetailUIItemTable.Part"), false, new BB2PartRenderer()));
		attributes.add(createClientProperty("bb2.revision", WareHouseUtil.getString("PRDetailUIItemTable.Rev"), false, new RevRenderer()));
		// Only the printed table gets a description column; getDescriptionForRow supplies the
		// description per row in either case.
		if(isPrint)
			attributes.add(createClientProperty("bb2.description", WareHouseUtil.getString("PRDetailUIItemTable.Description"), false));
		attributes.add(createClientProperty("bb2.vendorInvoiceNumber", WareHouseUtil.getString("PRDetailUIItemTable.VendorInvoice"), false, new RightRenderer()));
		attributes.add(createClientProperty("bb2.quantity", WareHouseUtil.getString("PRDetailUIItemTable.QtyOrdered"), false, new RightRenderer()));
		// This renderer is given as a class name with a suffix string rather than as an instance.
		attributes.add(createClientProperty("bb2.qtyShipped", WareHouseUtil.getString("PRDetailUIItemTable.QtyReceived"), false, ColorfulRenderer.class.getName()+"@red|right"));
		attributes.add(createClientProperty("bb2.status", WareHouseUtil.getString("PRDetailUIItemTable.Status"), false, new StatusRenderer()));

		// Registered once the list is complete; initExtendColumn is called only after
		// registration.
		registerElementClassAttributes(BB2Node.class, attributes);

		initExtendColumn();
	}


    @Override
    public Map<String, String> getDescriptionForRow(BB2Node node)
    {
        // The cast assumes the node holds a PfReceiverItemVO; any other user object throws
        // ClassCastException.
        PfReceiverItemVO itemResult = (PfReceiverItemVO) node.getUserObject();
        Map<String, String> result = new HashMap<String, String>();
        // The description is always put, even when null; comments and notes are added only when
        // ClientUtil.isNullObject returns false for them.
        result.put(description, itemResult.getDescription());
        if (!ClientUtil.isNullObject(itemResult.getItemComments()))
        {
            result.put(comments, itemResult.getItemComments());
        }
        if (!ClientUtil.isNullObject(itemResult.getItemPrivateNotes()))
        {
            result.put(notes, itemResult.getItemPrivateNotes());
        }
        return result;
    }

    @Override
    protected BB2Node createNode(Object vo)
    {
        BB2Node element = null;
        if (vo instanceof PfReceiverItemVO)
        {
            PfReceiverItemVO itemVO = (PfReceiverItemVO) vo;
            // Nodes for receiver items are keyed by getPk; any other object yields a node built
            // with the no-argument constructor.
            element = new BB2Node(itemVO.getPk());
        }
        else
        {
            element = new BB2Node();
        }
        return element;
    }
}
