/*
 * Builds a one-step wizard that sets a part's trace level and saves it on the server.
 * createUpdateUI loads the part's trace record. If the part is new or has no record, it starts a
 * blank one at the first level instead. LevelPane shows that record in a combo box and writes the
 * chosen level back into the same object in beforeLeave. The finish action then sends the part key
 * and that level to the server, and reloads the record for the detail screen.
 */
package bb.gui.eng.trace;

import bb.common.PartPK;
import bb.common.PartTraceableInfoResult;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateStepPane;
import bb.gui.swing.UpdateUIFactory;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Makes a part traceable or changes how it is traced.
 */
public class TraceActionManager
{
	/**
	 * The trace levels a part may have.
	 */
	private static final Byte[] LEVELS = new Byte[] { new Byte((byte) 1), new Byte((byte) 2), new Byte((byte) 3) };

	/**
	 * The wizard that sets the trace level of the part; isNew when the part is made traceable now.
	 */
	public static ClientUI createUpdateUI(Component parent, final PartPK pk, boolean isNew)
	{
		try
		{
			// A new part skips the server lookup. A null lookup result also falls through to the
			// blank record below, so an existing part with no trace record gets the default too.
			PartTraceableInfoResult vo = isNew ? null : EngServerActionManager.getInstance().findPartTraceableByPk(pk);
			if (vo == null)
			{
				vo = new PartTraceableInfoResult();
				vo.setPartBasicInfo(EngServerActionManager.getInstance().getPartBasicInfo(pk));
				// LEVELS[0] holds 1, the level preselected in the combo box.
				vo.setTraceableLevel(LEVELS[0]);
			}
			Vector<UpdateStep> steps = new Vector<UpdateStep>();
			steps.add(new LevelPane(vo));
			AbstractFinishAction finishAction = new AbstractFinishAction(vo, parent)
			{
				protected Object submitToServer() throws Exception
				{
					// this.vo is the record LevelPane edited, so the level sent is the one fixed
					// when the user left the step.
					return EngServerActionManager.getInstance().updatePartTraceable(pk, ((PartTraceableInfoResult) this.vo).getTraceableLevel());
				}

				protected ClientUI getDetailUI() throws Exception
				{
					// Reads the record back after the update, so the detail screen shows what the
					// server stored.
					PartTraceableInfoResult result = EngServerActionManager.getInstance().findPartTraceableByPk(pk);
					if (result == null)
						return null;
					PartTraceableUI ui = new PartTraceableUI();
					ui.setVO(result);
					return ui;
				}
			};
			return UpdateUIFactory.createUpdateUI(EngineeringUtil.getString("TraceActionManager.UpdateTitle", pk.getPartNumber()), steps,
					finishAction);
		}
		catch (ServerActionException e)
		{
			// Any server failure while loading shows the error, and null is returned in place of a
			// wizard.
			ClientUtil.showException(parent, e);
			return null;
		}
	}

	static class LevelPane extends UpdateStepPane
	{
		private static final long serialVersionUID = 1L;

		private PartTraceableInfoResult vo;

		JComboBox txtLevel = new JComboBox(LEVELS);

		LevelPane(PartTraceableInfoResult vo)
		{
			this.vo = vo;
			setLayout(new TableLayout(5, 5));
			add(new JLabel(EngineeringUtil.getString("PartTraceableUI.TraceableLevel")));
			add(txtLevel);
			// setSelectedItem matches by equals, so a stored level of 2 selects the second entry.
			// A value outside 1 to 3 leaves the combo box on its default first entry.
			if (vo.getTraceableLevel() != null)
				txtLevel.setSelectedItem(vo.getTraceableLevel());
		}

		public String getTitle()
		{
			return EngineeringUtil.getString("TraceActionManager.StepTitle");
		}

		public boolean beforeLeave()
		{
			// Blocks leaving the step while no level is chosen.
			if (txtLevel.getSelectedItem() == null)
			{
				CommonUI.showMessage(this, EngineeringUtil.getString("TraceActionManager.ChooseLevel"));
				return false;
			}
			// Writes into the record shared with the finish action, which reads the level from it
			// in submitToServer.
			vo.setTraceableLevel((Byte) txtLevel.getSelectedItem());
			return true;
		}
	}
}
