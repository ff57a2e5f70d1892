/*
 * Builds a one-step editor for an existing gate card. The card is fetched from the warehouse
 * server by its number, and a GateCardGeneralStep fills four text fields from it. An
 * AbstractFinishAction holds the same GateCardVO and sends it with updateGateCard. The step writes
 * the trimmed field texts into that object in beforeLeave, so the edits reach the server only if
 * beforeLeave has run before submitToServer. After the update, getDetailUI shows the card as read
 * back from the server.
 */
package bb.gui.ware.warehouse;

import bb.common.GateCardVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateStepPane;
import bb.gui.swing.UpdateUIFactory;
import bb.gui.ware.WareHouseUtil;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Edits a gate card: its contact, phone, related order and comments.
 */
public class GateCardActionManager
{
	/**
	 * The editor of the gate card of that number; null when there is none (the user is told).
	 */
	public static ClientUI createUpdateUI(Component parent, String gateCardNumber)
	{
		try
		{
			// Only ServerActionException is caught below; any other exception from the lookup
			// leaves this method.
			GateCardVO vo = WarehouseServerActionManager.getInstance().getGateCardByGCNumber(gateCardNumber);
			if (vo == null)
			{
				CommonUI.showNoData(parent);
				return null;
			}
			Vector<UpdateStep> steps = new Vector<UpdateStep>();
			steps.add(new GateCardGeneralStep(vo));
			// The anonymous action keeps the same vo the step edits, reached through this.vo and
			// cast back to GateCardVO.
			AbstractFinishAction finishAction = new AbstractFinishAction(vo, parent)
			{
				protected Object submitToServer() throws Exception
				{
					// Sends the object the step has already filled, and returns that same object
					// as the result.
					WarehouseServerActionManager.getInstance().updateGateCard((GateCardVO) this.vo);
					return this.vo;
				}

				protected ClientUI getDetailUI() throws Exception
				{
					GateCardUI ui = new GateCardUI();
					// Reloads by card number instead of reusing this.vo, so the detail view shows
					// the stored card.
					ui.setVO(WarehouseServerActionManager.getInstance().getGateCardByGCNumber(((GateCardVO) this.vo).getGateCardNumber()));
					return ui;
				}
			};
			// The title text takes the card number as its argument.
			return UpdateUIFactory.createUpdateUI(WareHouseUtil.getString("GateCardActionManager.UpdateTitle", gateCardNumber), steps, finishAction);
		}
		catch (ServerActionException e)
		{
			ClientUtil.showException(parent, e);
			return null;
		}
	}

	/**
	 * The only step of the editor; it holds a reference to the card it edits, not a copy.
	 */
	static class GateCardGeneralStep extends UpdateStepPane
	{
		private static final long serialVersionUID = 1L;

		private GateCardVO vo;

		JTextField txtContact = new JTextField();

		JTextField txtPhone = new JTextField();

		JTextField txtRelatedOrder = new JTextField();

		JTextField txtComments = new JTextField();

		GateCardGeneralStep(GateCardVO vo)
		{
			this.vo = vo;
			// Each label is added just before its field, so keep that pairing when adding a field.
			setLayout(new TableLayout(5, 5));
			add(new JLabel(WareHouseUtil.getString("GateCardAddPane.Contact")));
			add(txtContact);
			add(new JLabel(WareHouseUtil.getString("GateCardAddPane.Phone")));
			add(txtPhone);
			add(new JLabel(WareHouseUtil.getString("GateCardActionManager.RelatedOrder")));
			add(txtRelatedOrder);
			add(new JLabel(WareHouseUtil.getString("GateCardActionManager.Comments")));
			add(txtComments);
			// Fields start with the card's current values; JTextField shows a null value as an
			// empty field.
			txtContact.setText(vo.getContact());
			txtPhone.setText(vo.getPhone());
			txtRelatedOrder.setText(vo.getRelatedOrder());
			txtComments.setText(vo.getGateCardComments());
		}

		public String getTitle()
		{
			return WareHouseUtil.getString("GateCardActionManager.StepTitle");
		}

		public boolean beforeLeave()
		{
			// Trims all text fields first, so the stored values carry no leading or trailing
			// spaces.
			ClientUtil.trimWindowTextFields(this);
			vo.setContact(txtContact.getText());
			vo.setPhone(txtPhone.getText());
			vo.setRelatedOrder(txtRelatedOrder.getText());
			vo.setGateCardComments(txtComments.getText());
			// There is no check here, so the step always lets the user go on; an empty field is
			// stored as an empty string.
			return true;
		}
	}
}
