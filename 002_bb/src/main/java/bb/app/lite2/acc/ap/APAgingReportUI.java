package bb.app.lite2.acc.ap;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Detail window for the AP aging report: control pane at the top, list area in the centre, help and
 * close buttons at the bottom.
 */
public class APAgingReportUI extends ClientUI implements DetailUI {
	private ButtonPane windowButtonPane = ButtonPaneFactory
			.createButtonPane("help|close");

	private APAgingControlPane upPane = new APAgingControlPane();
	private JPanel mainPane = new JPanel();

	private APAgingListUI list;

	/**
	 * The list is only held here for getList. The centre pane starts empty and callers fill it
	 * through getMainPane.
	 */
	public APAgingReportUI(APAgingListUI alist) {
		this.list = alist;
		add(upPane, BorderLayout.NORTH);
		mainPane.setLayout(new BorderLayout());
		add(mainPane, BorderLayout.CENTER);
		add(windowButtonPane, BorderLayout.SOUTH);
		ClientUtil.setupWindow(this);
	}

	/**
	 * Always null: this detail window loads no value object by key, and getLookUpPK likewise finds
	 * no key.
	 */
	public Object retrieveVO(Object pk) throws ServerActionException {

		return null;
	}

	public Object getLookUpPK(String des) {

		return null;
	}

	public JPanel getMainPane() {
		return mainPane;
	}

	public APAgingControlPane getUpPane() {
		return upPane;
	}

	public APAgingListUI getList() {
		return list;
	}

}
