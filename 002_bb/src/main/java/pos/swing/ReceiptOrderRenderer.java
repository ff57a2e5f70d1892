/*
 * Renders a receipt order number as a centred link. Clicking it loads the running account order
 * from the server and opens its detail view as a tab in the main window.
 */
package pos.swing;

import bb.common.RunningAccountOrderVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.ActionRenderer;
import bb.gui.swing.CenteredHyperRenderer;

import java.awt.Component;

import javax.swing.SwingConstants;

import pos.receipt.ro.ReceiptOrderDetailUI;

/**
 * pos receipt订单列表 返回为此 reciept order number
 */
public class ReceiptOrderRenderer extends CenteredHyperRenderer implements ActionRenderer {
	public ReceiptOrderRenderer() {
		this.setHorizontalAlignment(SwingConstants.CENTER);
		this.setVerticalAlignment(SwingConstants.CENTER);
	}

	@Override
	public void actionPerformed(Component parent, Object value) {
		// Only the part before the first dot is kept and upper-cased, so "rt1005.Store A" becomes
		// "RT1005"; values not starting with "RT" do nothing.
		String raoNumber = value.toString().split("\\.")[0].toUpperCase(); // 如果value有全名,只取其中的number
		if (raoNumber.startsWith("RT")) {
			try {
				RunningAccountOrderVO vo = CompanySettingServerActionManager.getInstance().getRunningAccountOrderById(raoNumber);
				ReceiptOrderDetailUI ui = new ReceiptOrderDetailUI();
				ui.setVO(vo);
				AbstractMainUI.getInstance().showTab(ui);

			} catch (ServerActionException e) {
				// Server errors are shown to the user, and no tab opens.
				ClientUtil.showException(e);
			}
		}
	}
}
