/*
 * Home page search that opens a paged list of every ECN approver. The count and each page come
 * from the server, and each row is an ECNReviewVO shown with its employee id and user name. The
 * list's action manager allows delete and removes an approver on the server by employee id.
 */
package bb.gui.eng.ecn;

import bb.common.ECNReviewVO;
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
 * Lists every approver of ECNs; an approver can be removed from the list.
 */
public class ECNApprovalHomePageAllSearchPane extends HomePageBaseSearchPane
{
	public ECNApprovalHomePageAllSearchPane()
	{
		super(EngineeringUtil.getString("ECNApprovalHomePageAllSearchPane.Super"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		// queryFromServer fetches one page from firstIndex with at most maxLength rows;
		// getTotalCount gives the total count behind the paging.
		AbstractListUI ui = new AbstractListUI(false)
		{
			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
			{
				return EngServerActionManager.getInstance().findAllECNControl(firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException
			{
				return EngServerActionManager.getInstance().getAllECNControlCount();
			}

			public String getHeaderTitle()
			{
				return EngineeringUtil.getString("ECNApprovalHomePageAllSearchPane.HeaderTitle");
			}

			protected Class getVOClass()
			{
				return ECNReviewVO.class;
			}

			protected TTable createTable()
			{
				HyperElementTable table = new HyperElementTable();
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				attributes.add(HyperElementTable.createClientProperty("bb2.employeeId", EngineeringUtil.getString("ECNReviewVO.EmployeeId"), false));
				ElementAttribute attribute = HyperElementTable.createClientProperty("bb2.userName", EngineeringUtil.getString("ECNReviewVO.UserName"), false);
				// Only the user name column takes spare width.
				attribute.setExtraWidthAssignable(true);
				attributes.add(attribute);
				table.registerElementClassAttributes(attributes);
				table.initExtendColumn();
				return table;
			}

			protected AbstractActionManager createActionManager()
			{
				// The default manager is extended only to allow delete and to say how a row is
				// deleted.
				return new DefaultActionManager(this)
				{
					protected boolean isDeletable()
					{
						return true;
					}

					protected void deleteVO(Object vo) throws ServerActionException
					{
						// The row is cast to ECNReviewVO, and only its employee id goes to the
						// server.
						EngServerActionManager.getInstance().deleteECNControl(((ECNReviewVO) vo).getEmployeeId());
					}
				};
			}
		};
		// The window title differs from the header title given by getHeaderTitle.
		ui.setTitle(EngineeringUtil.getString("ECNApprovalHomePageAllSearchPane.Title"));
		return ui;
	}
}
