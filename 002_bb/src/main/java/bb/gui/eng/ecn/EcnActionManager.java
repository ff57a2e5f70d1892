/*
 * Builds the add, detail and edit screens for the three engineering change list screens, and
 * offers static helpers that open or edit a change by its number. A list row is an
 * EngineeringChangeDisposeListResult, whose number comes from getEcn, or else an
 * EngineeringChangeListResult, whose number comes from getEcnNumber. The number's prefix picks the
 * server: "EC" goes to EngServerActionManager and "MEC" to ManServerActionManager. The update
 * wizard fetches the change, shows an overview step and then a general step, and its finish action
 * sends the edited value object to the engineering server.
 */
package bb.gui.eng.ecn;

import bb.common.EngineeringChangeDisposeListResult;
import bb.common.EngineeringChangeListResult;
import bb.common.EngineeringChangeVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.man.mecn.MEcnListUI;
import bb.gui.server.EngServerActionManager;
import bb.gui.server.ManServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;

import java.awt.Component;
import java.util.Vector;

/**
 * Each constructor binds the manager to one kind of list screen, and getAddUI branches on which
 * kind that is.
 */
public class EcnActionManager extends AbstractActionManager
{

	public EcnActionManager(EcnListUI listUI)
	{
		super(listUI);
	}

	public EcnActionManager(MEcnListUI listUI)
	{
		super(listUI);
	}

	public EcnActionManager(EcnDisposeListUI listUI)
	{
		super(listUI);
	}

	@Override
	protected ClientUI getAddUI()
	{
		// The dispose list reuses the plain ECN add pane and title, and the MEC list passes true
		// to the pane; any other list type gets null.
		if (getListUI() instanceof EcnListUI)
		{
			return AddUI.createAddDialog(new EcnAddPane(), EngineeringUtil.getString("EcnActionManager.AddNewECN"));
		}
		if (getListUI() instanceof MEcnListUI)
		{
			return AddUI.createAddDialog(new EcnAddPane(true), EngineeringUtil.getString("MEcnHomePage.AddNewMECNTitle"));
		}
		if (getListUI() instanceof EcnDisposeListUI)
		{
			return AddUI.createAddDialog(new EcnAddPane(), EngineeringUtil.getString("EcnActionManager.AddNewECN"));
		}

		return null;
	}

	@Override
	protected void deleteVO(Object userObject) throws ServerActionException
	{

	}

	@Override
	protected ClientUI getDetailUI(Object vo)
	{
		String ecnNumber = "";
		// Any row that is not a dispose result is cast to EngineeringChangeListResult, so only
		// these two row types are accepted here.
		if (vo instanceof EngineeringChangeDisposeListResult)
		{
			EngineeringChangeDisposeListResult r = (EngineeringChangeDisposeListResult) vo;
			ecnNumber = r.getEcn();
		}
		else
		{
			EngineeringChangeListResult r = (EngineeringChangeListResult) vo;
			ecnNumber = r.getEcnNumber();
		}

		EngineeringChangeVO ecnvo = null;
		try
		{
			// "MEC100" does not start with "EC", so it skips this branch and reaches the
			// manufacturer lookup.
			if (ecnNumber.startsWith("EC"))
			{
				ecnvo = EngServerActionManager.getInstance().getEngineeringChangeById(ecnNumber);
			} else if (ecnNumber.startsWith("MEC"))
			{
				ecnvo = ManServerActionManager.getInstance().getManufacturerEngineeringChangeById(ecnNumber);
			}
			EcnUI ui = new EcnUI();

			ui.setVO(ecnvo);
			return ui;
		} catch (ServerActionException ex)
		{
			// On a server failure the error is shown over the list screen and no detail screen is
			// returned.
			ClientUtil.showException(this.getListUI(), ex);
			return null;
		}

	}

	/**
	 * Sets the group on the given value object, saves it through the engineering server and wraps
	 * the object the server returns in a new EcnUI; on a ServerActionException it returns null
	 * without showing the error.
	 */
	public static ClientUI updateEcnEngGroupUI(Object vo, String engGroup)
	{
		EngineeringChangeVO ecnvo = (EngineeringChangeVO) vo;
		try
		{
			ecnvo.setEngGroup(engGroup);
			ecnvo = EngServerActionManager.getInstance().updateEngineeringChange(ecnvo);
			EcnUI ui = new EcnUI();
			ui.setVO(ecnvo);
			return ui;
		} catch (ServerActionException ex)
		{
			return null;
		}
	}

	@Override
	protected ClientUI getEditUI(Object vo)
	{
		// Both row types resolve to an ECN number and share createUpdateUI, so editing always
		// re-reads the change from the server.
		if (vo instanceof EngineeringChangeDisposeListResult)
		{
			EngineeringChangeDisposeListResult ecndispose = (EngineeringChangeDisposeListResult) vo;
			return createUpdateUI(this.getListUI(), ecndispose.getEcn());
		} else
		{
			EngineeringChangeListResult ecn = (EngineeringChangeListResult) vo;
			return createUpdateUI(this.getListUI(), ecn.getEcnNumber());
		}

	}

	public static void showEngineeringChange(Component parent, String ecnNumber)
	{
		EngineeringChangeVO vo = null;
		try
		{
			if (ecnNumber.startsWith("EC"))
			{
				vo = EngServerActionManager.getInstance()
						.getEngineeringChangeById(ecnNumber);
			} else if (ecnNumber.startsWith("MEC"))
			{
				vo = ManServerActionManager.getInstance()
						.getManufacturerEngineeringChangeById(ecnNumber);
			}
			// A number with neither prefix also leaves vo null and ends in the no-data notice.
			if (vo == null)
			{
				CommonUI.showNoData(parent);
			} else
			{
				EcnUI ui = new EcnUI();
				ui.setVO(vo);
				AbstractMainUI.getInstance()
						.showTab(ui);
			}
		} catch (ServerActionException ex)
		{
			ClientUtil.showException(parent, ex);
		}
	}

	/**
	 * The title key follows the prefix, and the number is appended, so "EC100" gets the UpdateECN
	 * text followed by " EC100".
	 */
	public static ClientUI createUpdateUI(Component c, String ecnNumber)
	{
		String title = null;
		try
		{
			EngineeringChangeVO vo = null;
			if (ecnNumber.startsWith("EC"))
			{
				title = EngineeringUtil.getString("EcnActionManager.UpdateECN");
				vo = EngServerActionManager.getInstance().getEngineeringChangeById(ecnNumber);
			} else if (ecnNumber.startsWith("MEC"))
			{
				title = EngineeringUtil.getString("EcnActionManager.UpdateMECN");
				vo = ManServerActionManager.getInstance().getManufacturerEngineeringChangeById(ecnNumber);
			}
			// Steps are shown in the order they are added: overview first, then general.
			Vector<UpdateStep> steps = new Vector<UpdateStep>();
			steps.add(new UWEcnOverviewPane(vo));
			steps.add(new UWEcnGeneralPane(vo));
			UpdateFinishAction finishAction = new AbstractFinishAction(vo, c)
			{
				@Override
				public Object submitToServer() throws Exception
				{
					// The finish action submits through the engineering server for both prefixes,
					// using the value object handed to AbstractFinishAction.
					return EngServerActionManager.getInstance().updateEngineeringChange((EngineeringChangeVO) this.vo);
				}

				@Override
				public ClientUI getDetailUI() throws Exception
				{
					return new EcnUI();
				}

			};
			return UpdateUIFactory.createUpdateUI(title + " " + ecnNumber, steps, finishAction);
		} catch (ServerActionException e)
		{
			ClientUtil.showException(c, e);
			return null;
		}

	}
}
