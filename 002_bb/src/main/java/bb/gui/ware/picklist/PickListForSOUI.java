/*
 * Shows the items of a sales order in a table and gives the print framework its generator,
 * settings pane and data. The constructor builds the columns once, and setVO then fills the title
 * and the rows from an order. getConcretSettingPane stores the pane it creates in settingPane, and
 * getConcretGenerator passes that field to the new generator, so the settings pane has to be asked
 * for before the generator, or the generator gets null. getTemplatePrintData returns the order
 * last given to setVO, or an array holding null if none was given.
 */
package bb.gui.ware.picklist;

import bb.common.SalesOrderVO;
import bb.gui.ClientUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.renderer.PartWithoutPARenderer;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

import calralia.ElementAttribute;

/**
 * The pick list of a sales order: its items, with the quantity ordered and what is left to ship,
 * to be printed for the warehouse.
 */
public class PickListForSOUI extends ClientUI implements PrintableDetailUI
{
	private static final long serialVersionUID = 1L;

	/**
	 * The order last shown; it stays null until setVO receives a non-null order, and it is what
	 * getTemplatePrintData hands to the print.
	 */
	SalesOrderVO vo = null;

	private HyperElementTable table = new HyperElementTable();

	private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("print|close");

	private PickListForSOPrintSettingPane settingPane = null;

	public PickListForSOUI()
	{
		setLayout(new BorderLayout());
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		// Each column key is "bb2." followed by the property of the row; the part number column
		// below reads the PartPK object of the row and draws it with a renderer for part numbers.
		attributes.add(HyperElementTable.createClientProperty("bb2.pk.salesOrderItemNumber", WareHouseUtil.getString("PickListForSOUI.Item"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.PartPK:partNumber+partType",
				WareHouseUtil.getString("PickListForSOUI.PartNumber"), false, new PartWithoutPARenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.partType", WareHouseUtil.getString("PickListForSOUI.PartType"), false));
		ElementAttribute attribute = HyperElementTable.createClientProperty("bb2.salesItemDescription", WareHouseUtil.getString("PickListForSOUI.Description"),
				false);
		// The description column is the one that takes the width left over after the other
		// columns.
		attribute.setExtraWidthAssignable(true);
		attributes.add(attribute);
		attributes.add(HyperElementTable.createClientProperty("bb2.quantityOrdered", WareHouseUtil.getString("PickListForSOUI.Ordered"), false,
				new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.quantityShipped", WareHouseUtil.getString("PickListForSOUI.Shipped"), false,
				new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.unit", WareHouseUtil.getString("PickListForSOUI.Unit"), false));
		table.registerElementClassAttributes(BB2Node.class, attributes);
		table.initExtendColumn();
		JScrollPane scroll = new JScrollPane(table);
		scroll.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));
		add(scroll, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);
		setTitle(WareHouseUtil.getString("PickListForSOUI.Title"));
		ClientUtil.setupWindow(this);
	}

	public void setVO(SalesOrderVO vo)
	{
		// A null order is ignored, so the table, the title and vo keep what they held before.
		if (vo == null)
			return;
		this.vo = vo;
		setTitle(WareHouseUtil.getString("PickListForSOUI.OrderTitle", vo.getSalesOrderNumber()));
		table.installTableData(vo.getSalesOrderItems());
	}

	public TemplateGenerator getConcretGenerator()
	{
		return new PickListForSOPrintGenerator(settingPane);
	}

	public PrintSettingPane getConcretSettingPane()
	{
		// The new pane is kept in settingPane because getConcretGenerator hands that field to the
		// generator it builds.
		return settingPane = new PickListForSOPrintSettingPane(this);
	}

	public Object[] getTemplatePrintData()
	{
		return new Object[] { vo };
	}
}
