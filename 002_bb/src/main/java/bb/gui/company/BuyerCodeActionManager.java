/*
 * Shows one buyer code in a tab of the main window. showBuyer reads the code from the server and
 * lays out its code, description, buyer name and department as label and display field pairs. A
 * blank code, or a code with no record, shows the no-data message instead. A server error is shown
 * to the parent rather than thrown.
 */
package bb.gui.company;

import bb.common.BuyerCodeVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import bb.gui.server.CompanySettingServerActionManager;

/**
 * Shows a buyer code: its description, buyer and department.
 */
public class BuyerCodeActionManager
{
	public static void showBuyer(Component parent, String buyerCode)
	{
		if (ClientUtil.isNullString(buyerCode))
		{
			CommonUI.showNoData(parent);
			return;
		}
		try
		{
			BuyerCodeVO vo = CompanySettingServerActionManager.getInstance().getBuyerCode(buyerCode);
			if (vo == null)
			{
				CommonUI.showNoData(parent);
				return;
			}
			JPanel pane = new JPanel(new TableLayout(5, 5));
			pane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			// The labels reuse the column texts of AllBuyerCodeLikeSearchPane, so this view and
			// the list name the fields alike.
			pane.add(new JLabel(CompanySettingsUtil.getString("AllBuyerCodeLikeSearchPane.BuyerCode")));
			pane.add(new DisplayTextField(vo.getBuyerCode()));
			pane.add(new JLabel(CompanySettingsUtil.getString("AllBuyerCodeLikeSearchPane.Description")));
			pane.add(new DisplayTextField(vo.getDescription()));
			pane.add(new JLabel(CompanySettingsUtil.getString("AllBuyerCodeLikeSearchPane.BuyerName")));
			pane.add(new DisplayTextField(vo.getBuyerName()));
			pane.add(new JLabel(CompanySettingsUtil.getString("AllBuyerCodeLikeSearchPane.Department")));
			pane.add(new DisplayTextField(vo.getDepartment()));
			ClientUI ui = new ClientUI();
			ui.setLayout(new BorderLayout());
			ui.add(pane, BorderLayout.NORTH);
			// The code as the caller passed it, not the one stored, fills the title.
			ui.setTitle(CompanySettingsUtil.getString("BuyerCodeActionManager.Title", buyerCode));
			ClientUtil.setupWindow(ui);
			AbstractMainUI.getInstance().showTab(ui);
		}
		catch (ServerActionException e)
		{
			ClientUtil.showException(parent, e);
		}
	}
}
