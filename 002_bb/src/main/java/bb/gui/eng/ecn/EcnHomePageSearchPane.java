/*
 * Builds a multi-row home-page search for ECNs. The criteria are part number, part type, status,
 * originator, description and a date range on either create or due date, with engineering group as
 * an optional extra row. The result is a list view whose count and page queries read the current
 * input rows each time they run. Rows are addressed by position, and the index field shifts every
 * row after part type by one when the group row is present.
 */
package bb.gui.eng.ecn;

import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.DateTypeComboBox;
import bb.gui.swing.EngGroupPickerPane;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;
import bb.gui.wo.WorkOrderUtil;

import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Lists the ECNs of a part and the other rows given. With the engineering group row (the
 * constructor that takes a flag), every row after part type moves down by one.
 */
public class EcnHomePageSearchPane extends HomePageMultiRowSearchPane
{
	private static final long serialVersionUID = 1L;

	/**
	 * Row offset of the rows after part type: 1 with the engineering group row, else 0.
	 */
	private int index = 0;

	public EcnHomePageSearchPane()
	{
		// Labels and inputs pair by array position: 0 part number, 1 part type, 2 status, 3
		// originator, 4 description, 5 date type, 6 from date, 7 to date. The from date starts at
		// ClientUtil.getMonthFirstDay.
		super(new String[] { EngineeringUtil.getString("EcnHomePageByPNSearchPane.PartNumber"),
				EngineeringUtil.getString("EcnHomePageByPNSearchPane.Type"),
				EngineeringUtil.getString("EcnHomePageSearchPane.Status"),
				EngineeringUtil.getString("EcnHomePageSearchPane.Originator"),
				EngineeringUtil.getString("EcnHomePageSearchPane.Description"),
				WorkOrderUtil.getString("WorkOrderHomePageByDateSearchPane.DateType"),
				GeneralUtil.getString("General.FromDateSemicolon"),
				GeneralUtil.getString("General.ToDateSemicolon") }, new JComponent[] { new PartNumberBrowsePane(),
				new PartTypeWithAllComboBox(), createStatusComboBox(), new JTextField(), new JTextField(),
				createDateTypeComboBox(), new JDatePicker(ClientUtil.getMonthFirstDay()), new JDatePicker() },
				EngineeringUtil.getString("EcnHomePageSearchPane.SearchButton"));
	}

	public EcnHomePageSearchPane(boolean withEngGroup)
	{
		// These are the same rows with the engineering group picker inserted at position 2, giving
		// nine entries. This order must match the offsets read in getSearchResultUI.
		super(new String[] { EngineeringUtil.getString("EcnHomePageByPNSearchPane.PartNumber"),
				EngineeringUtil.getString("EcnHomePageByPNSearchPane.Type"),
				EngineeringUtil.getString("PartUIGeneralPane.EngGroup"),
				EngineeringUtil.getString("EcnHomePageSearchPane.Status"),
				EngineeringUtil.getString("EcnHomePageSearchPane.Originator"),
				EngineeringUtil.getString("EcnHomePageSearchPane.Description"),
				WorkOrderUtil.getString("WorkOrderHomePageByDateSearchPane.DateType"),
				GeneralUtil.getString("General.FromDateSemicolon"),
				GeneralUtil.getString("General.ToDateSemicolon") }, new JComponent[] { new PartNumberBrowsePane(),
				new PartTypeWithAllComboBox(), new EngGroupPickerPane(), createStatusComboBox(), new JTextField(),
				new JTextField(), createDateTypeComboBox(), new JDatePicker(ClientUtil.getMonthFirstDay()),
				new JDatePicker() }, EngineeringUtil.getString("EcnHomePageSearchPane.SearchButton"));
		// Set after super returns and read only later by the result view. For example, status then
		// comes from row 2 + 1 = 3.
		index = 1;
		// The group picker's button is enabled only when the company setting asks for it.
		// Otherwise it keeps the state the picker starts with.
		if (CompanySettingsUtil.isShowOrgAndLevelForPart(this))
			((EngGroupPickerPane) getInputComponent(2)).getPickButton().setEnabled(true);
	}

	private static GeneralStatusComboBox createStatusComboBox()
	{
		// The status choices are literal strings, and the chosen one reaches the server as text
		// through getStatus.
		return new GeneralStatusComboBox(new String[] { "ALL", "OPEN", "NOT APPROVED", "CLOSED", "CANCELLED" });
	}

	private static DateTypeComboBox createDateTypeComboBox()
	{
		return new DateTypeComboBox(new String[] { "CREATE DATE", "DUEDATE" });
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		EcnListUI ui = new EcnListUI(false)
		{
			private String getText(int row)
			{
				// A null row value becomes "", so unset text criteria reach the server as empty
				// strings. The date getters bypass this and pass the raw value through.
				Object value = getValue(row);
				return value == null ? "" : value.toString();
			}

			private String getPartNumber()
			{
				return getText(0);
			}

			private String getPartType()
			{
				return getText(1);
			}

			private String getEngGroup()
			{
				// Without the group row, position 2 holds the status, so the group is sent as ""
				// instead.
				return index == 1 ? getText(2) : "";
			}

			private String getStatus()
			{
				return getText(2 + index);
			}

			private String getOriginator()
			{
				return getText(3 + index);
			}

			private String getDescription()
			{
				return getText(4 + index);
			}

			private String getDateType()
			{
				return getText(5 + index);
			}

			private Date getDateFrom()
			{
				// The cast requires the picker rows at 6 + index and 7 + index to yield a Date or
				// null.
				return (Date) getValue(6 + index);
			}

			private Date getDateTo()
			{
				return (Date) getValue(7 + index);
			}

			public int getTotalCount() throws ServerActionException
			{
				// The count and page queries pass the same criteria and blank strings in the same
				// positions. The page query also adds the language code and the paging window.
				return EngServerActionManager.getInstance().getEcnCountByConditions("", getPartNumber(), getPartType(),
						getEngGroup(), getOriginator(), "", getStatus(), "", "", getDescription(), getDateType(),
						getDateFrom(), getDateTo());
			}

			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException
			{
				return EngServerActionManager.getInstance().findEcnByConditions("", getPartNumber(), getPartType(),
						getEngGroup(), getOriginator(), "", getStatus(), ClientContext.getLanguageCode(), "", "",
						getDescription(), getDateType(), getDateFrom(), getDateTo(), firstIndex, length);
			}

			public String getHeaderTitle()
			{
				// Part number, originator and description are appended as label and value only
				// when ClientUtil.isNullObject rejects them. Status, type, group and dates never
				// appear in the header.
				String title = EngineeringUtil.getString("EcnHomePageSearchPane.Title");
				if (!ClientUtil.isNullObject(getPartNumber()))
					title += " " + EngineeringUtil.getString("EcnHomePageByPNSearchPane.PartNumber") + " " + getPartNumber();
				if (!ClientUtil.isNullObject(getOriginator()))
					title += " " + EngineeringUtil.getString("EcnHomePageSearchPane.Originator") + " " + getOriginator();
				if (!ClientUtil.isNullObject(getDescription()))
					title += " " + EngineeringUtil.getString("EcnHomePageSearchPane.Description") + " " + getDescription();
				return title;
			}
		};
		return ui;
	}
}
