/*
 * Shows rollup results for part standard costs in a checkable table and, when the OK button is
 * pressed, sends each checked part to the server's rollupPartStandardCost from a background
 * thread. After each server call, the part keys it returns are passed to rollupDone on the Swing
 * event thread, which removes the matching rows and the rows still checked. The shared WaitingUI
 * dialog is shown when the work starts. The thread changes its title for each part and hides it on
 * the event thread when the loop ends or a server error stops it.
 */
package bb.app.lite2.ware.inventory;

import bb.common.PartPK;
import bb.common.RollUPPartStandardCostResult;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.WaitingUI;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import calralia.Element;

public class RollupUI extends ClientUI {

	private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help|okWithoutClose,cancel");

	/**
	 * Holds the rows for the table; the constructor assigns it before init runs, because init
	 * installs it into the table.
	 */
	private HashSet<RollUPPartStandardCostResult> data = null;
	private HyperElementTable table = new HyperElementTable(
			"/bb/gui/conf/resource/RollUPPartStandardCostResult.xml");

	public RollupUI(HashSet<RollUPPartStandardCostResult> data) {
		this.data = data;
		init();
		// Window setup runs last, after init has added the table and button pane.
		ClientUtil.setupWindow(this);
	}

	private void init() {
		setTitle(WareHouseUtil.getString("RollupUI.Title"));
		this.table.installTableData(data);
		// The check column is shown and made editable so rows can be ticked; the OK action only
		// works on the ticked rows.
		this.table.getCheckColumn().setVisible(true);
		this.table.getCheckColumn().setEditable(true);
		this.table.setEditable(true);
		JPanel centerPane = new JPanel(new BorderLayout());
		centerPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		centerPane.add(new JScrollPane(this.table), BorderLayout.CENTER);
		add(this.buttonPane, BorderLayout.SOUTH);
		add(centerPane, BorderLayout.CENTER);

		BB2UIButton btnCheckAll = new BB2UIButton(WareHouseUtil
				.getString("RollUpListUI.CheckAll"));
		btnCheckAll.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				table.getTableModel().checkPublishedRows();
			}

		});
		BB2UIButton btnUnCheckAll = new BB2UIButton(WareHouseUtil
				.getString("RollUpListUI.UnCheckAll"));
		btnUnCheckAll.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				table.getTableModel().uncheckPublishedRows();
			}

		});

		// The check and uncheck buttons go in the button pane's left section, apart from the OK
		// and cancel buttons.
		this.buttonPane.getLeftButtonPane().add(btnCheckAll);
		this.buttonPane.getLeftButtonPane().add(btnUnCheckAll);
		this.buttonPane.getOkButton().setText(WareHouseUtil.getString("RollupUI.RollupCheckItems"));
		this.buttonPane.getOkButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Declared final so the worker thread below can capture it; an empty or null
				// result shows a message instead of starting a thread.
				final Collection checkedElements = table.getAllCheckedElements();
				if (checkedElements != null && checkedElements.size() > 0) {
					// Server calls run off the event thread so the window and waiting dialog stay
					// responsive during the loop.
					Thread th = new Thread() {
						public void run() {
							Iterator it = checkedElements.iterator();
							try {
								while (it.hasNext()) {
									Element element = (Element)it.next();
									// Each table element carries its RollUPPartStandardCostResult
									// as its user object.
									RollUPPartStandardCostResult result = (RollUPPartStandardCostResult)element.getUserObject();
									
									// The part number and description fill the placeholders of the
									// per-part waiting message.
									Object[] args = {result.getPk().getPartNumber(), result.getDescription()};
									String message = WareHouseUtil.getString("RollupUI.RollingMessage", args);
									WaitingUI.getInstance().setHeadTitle(message);

									// Declared final so the Runnable can capture it; a separate
									// rollupDone is queued after each part, not one at the end.
									final Collection<PartPK> partPKs = EngServerActionManager.getInstance()
											.rollupPartStandardCost(result.getPk());
									SwingUtilities.invokeLater(new Runnable() {
										public void run() {
											rollupDone(partPKs);
										}
									});
								}
							} catch (final ServerActionException ex) {
								// The first ServerActionException ends the loop, so any remaining
								// checked parts are not sent; the dialog is hidden and the error
								// shown over this window.
								SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										WaitingUI.getInstance().setVisible(false);
										ClientUtil.showException(RollupUI.this, ex);
									}
								});
							}
							// This queued hide runs whether the loop finished or was stopped by an
							// exception.
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									WaitingUI.getInstance().setVisible(false);
								}
							});
						}
					};
					th.start();
					// The overall title set here is replaced by the per-part titles once the
					// worker reaches its first part.
					WaitingUI.getInstance().setHeadTitle(WareHouseUtil.getString("RollupUI.RollingUpCheckBOM"));
					WaitingUI.getInstance().setVisible(true);
				} else {
					CommonUI.showMessage(RollupUI.this, WareHouseUtil.getString("RollUpListUI.NoBOMChecked"));
				}

			}

		});
	}

	/**
	 * Runs on the event thread, once for each rolled-up part. It first removes rows whose part key
	 * appears in partPKs, then removes every row that is still checked.
	 */
	public void rollupDone(Collection<PartPK> partPKs) {
		// A null or empty key collection skips the key match, but the checked-row removal below
		// still runs.
		if (partPKs != null && partPKs.size() > 0) {
			Iterator it = table.getDataBox().getAllElements().iterator();
			while (it.hasNext()) {
				Element element = (Element) it.next();
				RollUPPartStandardCostResult vo = (RollUPPartStandardCostResult) element
						.getUserObject();
				// The match depends on PartPK equality between the server's keys and each row's
				// key.
				if (partPKs.contains(vo.getPk())) {
					table.getDataBox().removeElement(element);
				}
			}
		}
		Collection elements = table.getAllCheckedElements();
		Iterator it = elements.iterator();
		while (it.hasNext()) {
			Element element = (Element) it.next();
			table.getDataBox().removeElement(element);
		}
	}
}
