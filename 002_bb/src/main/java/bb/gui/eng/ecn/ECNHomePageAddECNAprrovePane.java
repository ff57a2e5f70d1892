/*
 * Lets the user pick an employee and records them as an ECN approver unless they are recorded
 * already. It reports the outcome in a message and opens no result window.
 */
package bb.gui.eng.ecn;

import bb.common.ECNReviewVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.hr.HumanResourceUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

/**
 * Adds an employee to the approvers of ECNs: the user picks the employee, who is recorded once.
 */
public class ECNHomePageAddECNAprrovePane extends HomePageBaseSearchPane
{
	public ECNHomePageAddECNAprrovePane()
	{
		super(EngineeringUtil.getString("ECNHomePageAddECNAprrovePane.Super"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		String employeeId = HumanResourceUtil.pickEmployeeID(true, this, false, null);
		// When no employee is picked, nothing is done.
		if (ClientUtil.isNullObject(employeeId))
		{
			return null;
		}
		// An employee already recorded gets a message and is not added again.
		if (EngServerActionManager.getInstance().isECNControlRecorded(employeeId))
		{
			CommonUI.showMessage(this, EngineeringUtil.getString("ECNHomePageAddECNAprrovePane.Exist", employeeId));
			return null;
		}
		ECNReviewVO vo = new ECNReviewVO();
		vo.setEmployeeId(employeeId);
		EngServerActionManager.getInstance().addECNControl(vo);
		CommonUI.showMessage(this, EngineeringUtil.getString("ECNHomePageAddECNAprrovePane.Added", employeeId));
		// Always null, so the home page opens no window after adding.
		return null;
	}
}
