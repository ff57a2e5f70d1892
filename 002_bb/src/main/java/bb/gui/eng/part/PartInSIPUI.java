/*
 * A detail window for how much of one part is in shipping, in total and by sales item. setVO takes
 * a BB2PartTotalInSipDetailResult and fills the part, description, total and a table of rows with
 * order, item, packing list, box, customer, delivery date and quantity. The standard detail button
 * pane drives lookup and refresh. getLookUpPK makes a BB2Part from the typed number that keeps the
 * shown part's type and source. retrieveVO fetches that part's figures from the warehouse server,
 * or the shown part's when the key is null. Both read the held info, so setVO must first have run
 * with a non-null result.
 */
package bb.gui.eng.part;

import bb.common.BB2Part;
import bb.common.BB2PartTotalInSipDetailResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.JTextAreaLabel;
import bb.gui.swing.NumberRenderer;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.browserpane.MRPButton;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import calralia.ElementAttribute;

/**
 * The quantity of a part in shipping (packed for sales orders, not yet shipped), in total and by sales item, with a link to the MRP of the part
 * unless a subclass hides it.
 */
public class PartInSIPUI extends ClientUI implements DetailUI
{
	private static final long serialVersionUID = 1L;

	BB2PartTotalInSipDetailResult info = null;

	ButtonPane buttonPane = ButtonPaneFactory.createStandardDetailUIButtonPaneWithoutAddEditButton(this);

	PartPKPane txtPart = new PartPKPane();

	JTextAreaLabel txtDescription = new JTextAreaLabel();

	DisplayTextField txtTotal = new DisplayTextField();

	MRPButton btnMrp = new MRPButton();

	HyperElementTable table = new HyperElementTable();

	public PartInSIPUI()
	{
		setLayout(new BorderLayout());
		// Three columns, for label, value and the MRP button; the description spans columns 1 to 2
		// ("1,1,2,1").
		JPanel generalPane = new JPanel(new TableLayoutEx(new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED }, new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED }, 5, 5));
		generalPane.add(new JLabel(EngineeringUtil.getString("PartInSIPUI.Part")), "0,0");
		generalPane.add(txtPart, "1,0");
		// Called from the constructor, so an override runs before its own class's fields are set
		// and should return a fixed value.
		if (isShowMRP())
			generalPane.add(btnMrp, "2,0");
		generalPane.add(new JLabel(EngineeringUtil.getString("PartInSIPUI.Description")), "0,1");
		generalPane.add(txtDescription, "1,1,2,1");
		generalPane.add(new JLabel(EngineeringUtil.getString("PartInSIPUI.Total")), "0,2");
		generalPane.add(txtTotal, "1,2");
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		// Each column reads a property path of a row; the columns are registered for rows of class
		// BB2Node.
		attributes.add(HyperElementTable.createClientProperty("bb2.packBoxItemPk.salesOrderNumber", EngineeringUtil.getString("PartInSIPUI.Order"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.packBoxItemPk.salesOrderItemNumber", EngineeringUtil.getString("PartInSIPUI.Item"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.packBoxItemPk.pfInvoiceNumber", EngineeringUtil.getString("PartInSIPUI.PackingList"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.packBoxItemPk.packingBoxNumber", EngineeringUtil.getString("PartInSIPUI.Box"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.customerId", EngineeringUtil.getString("PartInSIPUI.customerId"), false));
		// Dates and quantities get their own renderers; the other columns show plain values.
		attributes.add(HyperElementTable.createClientProperty("bb2.deliveryDate", EngineeringUtil.getString("PartInSIPUI.DeliveryDate"), false, new DateRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.qtyInSip", EngineeringUtil.getString("PartInSIPUI.Qty"), false, new NumberRenderer()));
		table.registerElementClassAttributes(BB2Node.class, attributes);
		table.initExtendColumn();
		JPanel pane = new JPanel(new BorderLayout(0, 5));
		pane.setBorder(BorderFactory.createEmptyBorder(5, 10, 10, 10));
		pane.add(generalPane, BorderLayout.NORTH);
		pane.add(new JScrollPane(table), BorderLayout.CENTER);
		add(pane, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);
		setTitle(EngineeringUtil.getString("PartInSIPUI.Title"));
		ClientUtil.setupWindow(this);
	}

	/**
	 * Whether the MRP link of the part is shown; read once when the window is built.
	 */
	public boolean isShowMRP()
	{
		return true;
	}

	public void setVO(BB2PartTotalInSipDetailResult info)
	{
		// A null result leaves the held info and everything shown unchanged.
		if (info == null)
			return;
		this.info = info;
		// The lookup field shows the current part number, the text getLookUpPK later receives.
		buttonPane.getLookUpPane().setLookupText(info.getPart().getPartPk().getPartNumber());
		setTitle(EngineeringUtil.getString("PartInSIPUI.PartTitle", info.getPart().getPartPk().getPartNumber()));
		txtPart.setBB2Part(info.getPart());
		// The MRP button is given the part even when it was not added to the window.
		btnMrp.setBB2Part(info.getPart());
		txtDescription.setText(info.getDescription());
		txtTotal.setText(ClientUtil.getNumberString(info.getTotalInSip()));
		table.installTableData(info.getDetails());
	}

	public Object retrieveVO(Object key) throws ServerActionException
	{
		BB2Part part = key == null ? info.getPart() : (BB2Part) key;
		BB2PartTotalInSipDetailResult result = WarehouseServerActionManager.getInstance().getTotalInSipDetail(part);
		// A null result keeps the old info, so lookup still has a part to copy the type from; the
		// null is still returned.
		if (result != null)
			info = result;
		return result;
	}

	public Object getLookUpPK(String text)
	{
		// Only the number comes from the text; the type and the part source are copied from the
		// part shown now.
		return new BB2Part(text, info.getPart().getPartPk().getPartType(), info.getPart().getPartFrom());
	}
}
