/*
 * Adds a home page search that lists every employee registered as an ECR approver in a paged table
 * of employee id and user name, and lets the user delete entries. getSearchResultUI builds an
 * anonymous list UI. Its paging methods ask the server for one slice of records and for the total
 * count. Its action manager removes a selected record by employee id.
 */
package bb.gui.eng.ecr;

import bb.common.ECRReviewVO;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Lists every approver of ECRs; an approver can be removed from the list.
 */
public class ECRApprovalHomePageAllSearchPane extends HomePageBaseSearchPane
{
	public ECRApprovalHomePageAllSearchPane()
	{
		super(EngineeringUtil.getString("ECRApprovalHomePageAllSearchPane.Super"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		// Each search builds a new list, and the list queries the server through the overrides
		// below as it pages.
		AbstractListUI ui = new AbstractListUI(false)
		{
			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
			{
				// firstIndex and maxLength select one page; for example, 0 and 50 ask for the
				// first 50 approver records.
				return EngServerActionManager.getInstance().findAllECRControl(firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException
			{
				// The list uses this total together with the page queries to size itself.
				return EngServerActionManager.getInstance().getAllECRControlCount();
			}

			public String getHeaderTitle()
			{
				return EngineeringUtil.getString("ECRApprovalHomePageAllSearchPane.HeaderTitle");
			}

			protected Class getVOClass()
			{
				// Rows are ECRReviewVO objects, and the delete action below casts each row back to
				// this type.
				return ECRReviewVO.class;
			}

			protected TTable createTable()
			{
				HyperElementTable table = new HyperElementTable();
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				// Columns are bound by property path. The user name column is marked extra-width
				// assignable and the employee id column is not.
				attributes.add(HyperElementTable.createClientProperty("bb2.employeeId", EngineeringUtil.getString("ECRReviewVO.EmployeeId"), false));
				ElementAttribute attribute = HyperElementTable.createClientProperty("bb2.userName", EngineeringUtil.getString("ECRReviewVO.UserName"), false);
				attribute.setExtraWidthAssignable(true);
				attributes.add(attribute);
				table.registerElementClassAttributes(attributes);
				table.initExtendColumn();
				return table;
			}

			protected AbstractActionManager createActionManager()
			{
				return new DefaultActionManager(this)
				{
					protected boolean isDeletable()
					{
						// Returning true enables delete for every row of the list.
						return true;
					}

					protected void deleteVO(Object vo) throws ServerActionException
					{
						// The server deletes by employee id alone, so the id is all that
						// identifies an approver record here.
						EngServerActionManager.getInstance().deleteECRControl(((ECRReviewVO) vo).getEmployeeId());
					}
				};
			}
		};
		ui.setTitle(EngineeringUtil.getString("ECRApprovalHomePageAllSearchPane.Title"));
		return ui;
	}
}
