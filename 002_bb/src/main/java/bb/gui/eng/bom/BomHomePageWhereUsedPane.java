/*
 * A home-page search for where a part is used below one given BOM. The four inputs are part
 * number, part type, BOM number and BOM type, and the constructor links each number browse pane to
 * the type combo that follows it. getSearchResultUI checks, in order, that a part number is given,
 * that the part exists and that a BOM number is given, then asks the engineering server. It
 * returns a BomWhereUsedUI filled with the result, or null after a message when any check fails or
 * nothing is found.
 */
package bb.gui.eng.bom;

import bb.common.BillPK;
import bb.common.BillWhereUsedResult;
import bb.common.PartPK;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartActionManager;
import bb.gui.eng.part.PartTypeComboBox;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.BillNumberBrowsePane;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import javax.swing.JComponent;

import bb.gui.CommonUI;

/**
 * Where a part is used in the BOMs under one BOM: part number and type, and the BOM number and
 * type.
 */
public class BomHomePageWhereUsedPane extends HomePageMultiRowSearchPane
{
	private static final long serialVersionUID = 1L;

	public BomHomePageWhereUsedPane()
	{
		super(new String[] { EngineeringUtil.getString("BomHomePageWhereUsedPane.PartNumber"),
				EngineeringUtil.getString("BomHomePageWhereUsedPane.PartType"),
				EngineeringUtil.getString("BomHomePageWhereUsedPane.BOM"),
				EngineeringUtil.getString("BomHomePageWhereUsedPane.BOMType") }, new JComponent[] {
				new PartNumberBrowsePane(), new PartTypeComboBox(), new BillNumberBrowsePane(), new PartTypeComboBox() },
				EngineeringUtil.getString("BomHomePageWhereUsedPane.SearchButton"));
		((PartNumberBrowsePane) getInputComponent(0)).setPartTypeComboBox((PartTypeComboBox) getInputComponent(1));
		((BillNumberBrowsePane) getInputComponent(2)).setPartTypeComboBox((PartTypeComboBox) getInputComponent(3));
	}

	private String getText(int index)
	{
		Object value = getValue(index);
		// Null becomes "" and blanks are trimmed, so an input of spaces counts as empty in the
		// equals("") checks.
		return value == null ? "" : value.toString().trim();
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		// The part type may be empty; only the number is checked.
		PartPK partPk = new PartPK(getText(0), getText(1));
		if (partPk.getPartNumber().equals(""))
		{
			EngineeringUtil.showMissPartNumber(this);
			return null;
		}
		if (!PartActionManager.isPartExistent(partPk))
		{
			EngineeringUtil.showPartNotExist(this, partPk);
			return null;
		}
		// The uses are looked up in the tree of one BOM (BillDao.getBillWhereUsedResult), so the
		// BOM is asked for.
		if (getText(2).equals(""))
		{
			CommonUI.showInputRequied(getInputComponent(2), EngineeringUtil.getString("BomHomePageWhereUsedPane.BOM"));
			return null;
		}
		BillPK billPk = new BillPK(getText(2), getText(3));
		BillWhereUsedResult result = EngServerActionManager.getInstance().getBillWhereUsedResult(partPk, billPk);
		// A null result, null items and an empty item list all count as no data.
		if (result == null || result.getItems() == null || result.getItems().isEmpty())
		{
			CommonUI.showNoData(this);
			return null;
		}
		BomWhereUsedUI ui = new BomWhereUsedUI();
		// The BOM PK goes to the window along with the result.
		ui.setVO(result, billPk);
		return ui;
	}
}
