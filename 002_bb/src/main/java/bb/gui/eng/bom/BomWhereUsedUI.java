/*
 * Shows where one part is used inside one BOM. setVO puts the part in the general pane and
 * flattens the item lists of the result into the table rows. retrieveVO asks the server again for
 * the same part and BOM. The BOM key comes only through the two-argument setVO, and both refresh
 * and printing reuse it together with the part of the current result. Printing wraps this single
 * part and result as a one-entry multi-part value, so the multi-part print generator can print it.
 */
package bb.gui.eng.bom;

import bb.app.lite2.eng.bom.BOMWhereUsedPrintSettingPane;
import bb.common.BillPK;
import bb.common.BillWhereUsedResult;
import bb.common.PartPK;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberRenderer;
import bb.gui.swing.renderer.OnHandRenderer;
import bb.gui.swing.renderer.PartWithoutPARenderer;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

import calralia.ElementAttribute;

/**
 * Where a part is used in the BOMs below one BOM: the part, then each BOM item on a path from it
 * up to that BOM.
 */
public class BomWhereUsedUI extends ClientUI implements DetailUI, PrintableDetailUI
{
	private static final long serialVersionUID = 1L;

	BomWhereUsedGeneralInfoPane generalPane = new BomWhereUsedGeneralInfoPane(false);

	HyperElementTable table = new HyperElementTable();

	ButtonPane buttonPane = ButtonPaneFactory.createStandardDetailUIButtonPaneWithoutAddEditButton(this);

	/**
	 * Result last given to setVO. It is null until then, and a later null argument leaves it
	 * unchanged.
	 */
	BillWhereUsedResult vo = null;

	/**
	 * BOM the search is limited to. Only the two-argument setVO sets it, and it is read again by
	 * retrieveVO and getConcretGenerator.
	 */
	BillPK billPk = null;

	/**
	 * Holds the pane last returned by getConcretSettingPane.
	 */
	BOMWhereUsedPrintSettingPane settingPane = null;

	public BomWhereUsedUI()
	{
		setLayout(new BorderLayout());
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		// The first column takes the bill number and bill type from the key of each BOM item,
		// names PartPK in its property path, and renders the value with PartWithoutPARenderer.
		attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.PartPK:billItemPk.billNumber+billItemPk.billType",
				EngineeringUtil.getString("PartWhereUsedItemResult.UsedInBOM"), false, new PartWithoutPARenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.billItemPk.billType", EngineeringUtil.getString("PartWhereUsedItemResult.Type"),
				false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.billItemPk.billItemNumber", EngineeringUtil.getString("PartWhereUsedItemResult.Item"),
				false));
		attributes.add(HyperElementTable.createClientProperty("bb2.description",
				EngineeringUtil.getString("PartWhereUsedItemResult.EngineeringDescription"), false, true));
		attributes.add(HyperElementTable.createClientProperty("bb2.qty", EngineeringUtil.getString("BOMWhereUsedPrintGenerator.Qty"), false,
				new NumberRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.onhand", EngineeringUtil.getString("PartWhereUsedItemResult.OnHand"), false,
				new OnHandRenderer()));
		// The columns are registered for BB2Node rows before initExtendColumn runs, so the table
		// has its columns when it sets up the extended column.
		table.registerElementClassAttributes(BB2Node.class, attributes);
		table.initExtendColumn();
		generalPane.setBorderTitle(EngineeringUtil.getString("BomGeneralTabPane.General"));
		JScrollPane scroll = new JScrollPane(table);
		scroll.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));
		add(generalPane, BorderLayout.NORTH);
		add(scroll, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);
		// Called after the general, table and button panes have all been added.
		ClientUtil.setupWindow(this);
	}

	public BillWhereUsedResult getVo()
	{
		return vo;
	}

	/**
	 * Shows where the part of the result is used below the BOM given.
	 */
	public void setVO(BillWhereUsedResult vo, BillPK billPk)
	{
		// The key is stored before the call below, so it is kept even when vo is null and that
		// call returns early.
		this.billPk = billPk;
		setVO(vo);
	}

	public void setVO(BillWhereUsedResult vo)
	{
		if (vo == null)
			return;
		this.vo = vo;
		// The window title carries the part number of the result.
		setTitle(EngineeringUtil.getString("BomWhereUsedUI.Title", vo.getPartPk().getPartNumber()));
		generalPane.setVO(vo.getPartPk());
		// Each element of getItems is itself a list of rows, and the lists are appended in order.
		// For example, items [[a, b], [c]] give the rows [a, b, c]. When getItems is null the
		// table is set empty.
		List rows = new ArrayList();
		if (vo.getItems() != null)
		{
			for (Iterator it = vo.getItems().iterator(); it.hasNext();)
			{
				rows.addAll((List) it.next());
			}
		}
		table.installTableData(rows);
	}

	/**
	 * Lookup by typed text is not supported; the method always returns null.
	 */
	public Object getLookUpPK(String text)
	{
		return null;
	}

	public Object retrieveVO(Object key) throws ServerActionException
	{
		// Needs a prior setVO with a non-null result, because the part is taken from vo. The query
		// reuses billPk, so a refresh covers the same part and BOM.
		PartPK pk = vo.getPartPk();
		return EngServerActionManager.getInstance().getBillWhereUsedResult(pk, billPk);
	}

	public TemplateGenerator getConcretGenerator()
	{
		// Builds one-element lists of parts and results, so the multi-part print generator prints
		// just this result under billPk.
		ArrayList<PartPK> parts = new ArrayList<PartPK>();
		parts.add(vo.getPartPk());
		ArrayList<BillWhereUsedResult> results = new ArrayList<BillWhereUsedResult>();
		results.add(vo);
		return new BOMWhereUsedPrintGenerator(new BomMultiPartWhereUsedUI.BomMulitiPartVO(parts, billPk, results));
	}

	public PrintSettingPane getConcretSettingPane()
	{
		// Each call builds a new setting pane and keeps it in settingPane.
		return settingPane = new BOMWhereUsedPrintSettingPane(this);
	}

	public Object[] getTemplatePrintData()
	{
		// The print data is one element: the current result.
		return new Object[] { vo };
	}
}
