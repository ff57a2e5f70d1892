/*
 * Adds one employee to the ECR approvers from a home page entry. The user picks an employee, and
 * the server is asked whether that id is already recorded; if it is not, a new review record
 * holding only the id is stored. A message reports either outcome, and every path returns no
 * result view.
 */
package bb.gui.eng.ecr;

import bb.common.ECRReviewVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.hr.HumanResourceUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

/**
 * Adds an employee to the approvers of ECRs: the user picks the employee, who is recorded once.
 */
public class ECRHomePageAddECRAprrovePane extends HomePageBaseSearchPane
{
	public ECRHomePageAddECRAprrovePane()
	{
		super(EngineeringUtil.getString("ECRHomePageAddECRAprrovePane.Super"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException
	{
		String employeeId = HumanResourceUtil.pickEmployeeID(true, this, false, null);
		// When the picker is cancelled there is no id, and nothing is added.
		if (ClientUtil.isNullObject(employeeId))
		{
			return null;
		}
		// This check stops the same employee from being added twice from this pane; a repeat shows
		// the existing-entry message instead.
		if (EngServerActionManager.getInstance().isECRControlRecorded(employeeId))
		{
			CommonUI.showMessage(this, EngineeringUtil.getString("ECRHomePageAddECRAprrovePane.Exist", employeeId));
			return null;
		}
		ECRReviewVO vo = new ECRReviewVO();
		vo.setEmployeeId(employeeId);
		EngServerActionManager.getInstance().addECRControl(vo);
		CommonUI.showMessage(this, EngineeringUtil.getString("ECRHomePageAddECRAprrovePane.Added", employeeId));
		return null;
	}
}
