/*
 * A home page search with five fields, shipper, picking, part number and a from and to date, whose
 * search builds a paged list window. getSearchResultUI reads the field values once into final
 * locals, and the anonymous list captures them, so later pages and the count keep the filters of
 * that search even if the fields change afterwards. The page query and the total count both go to
 * the warehouse server with the same five filters.
 */
package bb.gui.ware.shipping.nonproductivepickingshipper;

import bb.common.NonproductivePickingItemIssuedListResult;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.base.GeneralUtil;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;
import bb.gui.ware.WareHouseUtil;
import bb.gui.ware.nonproductivePicking.NonproductivePickingItemIssuedTable;

import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTextField;

import calralia.table.TTable;

/**
 * Lists the parts issued on nonproductive pickings: by shipper, picking, part and date of issue.
 * An empty field does not limit the search.
 */
public class NonproductivePickingHomePagePartsIssuedPane extends HomePageMultiRowSearchPane
{
	private static final long serialVersionUID = 1L;

	public NonproductivePickingHomePagePartsIssuedPane()
	{
		// With no values given, all five fields start empty.
		this(null, null, null, null, null);
	}

	/**
	 * Starts with the values given; null leaves a field empty.
	 */
	public NonproductivePickingHomePagePartsIssuedPane(String shipperNumber, String pickingNumber, String partNumber, Date fromDate, Date toDate)
	{
		super(WareHouseUtil.getString("NonproductivePickingHomePagePartsIssuedPane.SearchButton"));
		JTextField txtShipper = new JTextField(shipperNumber == null ? "" : shipperNumber);
		JTextField txtPicking = new JTextField(pickingNumber == null ? "" : pickingNumber);
		PartNumberBrowsePane txtPart = new PartNumberBrowsePane();
		txtPart.setText(partNumber == null ? "" : partNumber);
		// When no date is given, setSelectedDate(null) follows so that the picker starts with no
		// date selected.
		JDatePicker txtFrom = fromDate == null ? new JDatePicker() : new JDatePicker(fromDate);
		JDatePicker txtTo = toDate == null ? new JDatePicker() : new JDatePicker(toDate);
		if (fromDate == null)
			txtFrom.setSelectedDate(null);
		if (toDate == null)
			txtTo.setSelectedDate(null);
		// Labels and components are matched by position, and that position is the index getValue
		// reads later: 0 shipper, 1 picking, 2 part, 3 from date, 4 to date.
		initComponent(new String[] { WareHouseUtil.getString("NonproductivePickingHomePagePartsIssuedPane.Shipper"),
				WareHouseUtil.getString("NonproductivePickingHomePagePartsIssuedPane.Picking"),
				WareHouseUtil.getString("NonproductivePickingHomePagePartsIssuedPane.PartNumber"), GeneralUtil.getString("General.FromDateSemicolon"),
				GeneralUtil.getString("General.ToDateSemicolon") }, new JComponent[] { txtShipper, txtPicking, txtPart, txtFrom, txtTo });
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		// A null text value becomes an empty string; the dates stay null when no date is picked.
		final String shipper = getValue(0) == null ? "" : getValue(0).toString();
		final String picking = getValue(1) == null ? "" : getValue(1).toString();
		final String part = getValue(2) == null ? "" : getValue(2).toString();
		final Date from = (Date) getValue(3);
		final Date to = (Date) getValue(4);
		AbstractListUI ui = new AbstractListUI(false)
		{
			private static final long serialVersionUID = 1L;

			// firstIndex and maxLength select one page of rows; the filters are the same as in
			// getTotalCount, so the pages and the count agree.
			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
			{
				return WarehouseServerActionManager.getInstance().findNonproductivePickingItemIssued(shipper, picking, part, from, to, firstIndex,
						maxLength);
			}

			public int getTotalCount() throws ServerActionException
			{
				return WarehouseServerActionManager.getInstance().getNonproductivePickingItemIssuedCount(shipper, picking, part, from, to);
			}

			public String getHeaderTitle()
			{
				return WareHouseUtil.getString("NonproductivePickingHomePagePartsIssuedPane.HeaderTitle");
			}

			protected Class getVOClass()
			{
				return NonproductivePickingItemIssuedListResult.class;
			}

			// The rows are shown in the table made for issued nonproductive picking items.
			protected TTable createTable()
			{
				return new NonproductivePickingItemIssuedTable();
			}

			protected AbstractActionManager createActionManager()
			{
				return new DefaultActionManager(this);
			}
		};
		ui.setTitle(WareHouseUtil.getString("NonproductivePickingHomePagePartsIssuedPane.Title"));
		return ui;
	}
}
