/*
 * Shows a shipper's items in a table with money totals below it, and lets the user edit, delete or
 * split one selected item or jump to the shipper's sales order to add more items. setVO loads the
 * shipper into the totals, the sales order field and the table. beforeLeave writes the freight and
 * all table rows back into that same shipper object. addAction needs the overview and description
 * panes set through setRelationPane: it runs beforeLeave on the overview pane, this pane and the
 * description pane in that order, saves the shipper if any of the three reports changes, then
 * opens the sales order shipping tab and closes the enclosing window.
 */
package bb.app.lite2.ware.shipping;

import bb.common.ShipperItemPK;
import bb.common.ShipperItemVO;
import bb.common.ShipperVO;
import bb.common.ShippingResult;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.base.TotalNumbersPane;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.DeleteButton;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUI;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import calralia.DataBoxSelectionEvent;
import calralia.DataBoxSelectionListener;

public class UWShipperItemPane extends JPanel implements UpdateStep {
	/**
	 * Each row is a BB2Node whose user object is a ShipperItemVO; split adds nodes here and
	 * beforeLeave reads every row back into the shipper.
	 */
	ShipperItemTable table = new ShipperItemTable(false);

	ShipperVO vo = null;
	JButton btnEdit = new BB2UIButton(IconStore.UPDATE_ICON);
	DeleteButton btnDelete = new DeleteButton();

	TotalNumbersPane numberPane = new TotalNumbersPane(true, false, 1);

	DisplayTextField txtSONumber = new DisplayTextField();
	BB2UIButton btnAdd = new BB2UIButton(StringUtil.removeLastColon(WareHouseUtil
			.getString("UWShipperItemPane.2GoToSO")), null);

	/**
	 * Set by split and delete, OR'd with detected field edits in beforeLeave, and cleared by
	 * setVO; addAction reads it to decide whether the shipper must be saved first.
	 */
	boolean needUpdate = false;

	private UWShipperOverviewPane overPane;

	private UWShipperDescriptionPane descPane;
	BB2UIButton btnSplitItem = new BB2UIButton();

	public UWShipperItemPane(ShipperVO vo) {
		init();
		setVO(vo);
		ClientUtil.addChangeLisetener(this);
	}

	/**
	 * Must be called before the add button is used, because addAction calls both panes without
	 * checking them for null.
	 */
	public void setRelationPane(UWShipperOverviewPane overPane,
			UWShipperDescriptionPane descPane) {
		this.overPane = overPane;
		this.descPane = descPane;
	}

	/**
	 * Missing amounts are shown as "0.000". A null shipper leaves every field with its previous
	 * contents but still clears the update flag.
	 */
	public void setVO(ShipperVO vo) {
		this.vo = vo;
		needUpdate = false;
		if (vo != null) {
			this.numberPane
					.setSubTotal(null == vo.getArSub() ? "0.000" : vo.getArSub()
							.toString());
			this.numberPane
					.setTax(null == vo.getArTax() ? "0.000" : vo.getArTax()
							.toString());
			this.numberPane.setFreight(null == vo.getArFreight() ? "0.000"
					: vo.getArFreight().toString());
			this.numberPane.setGrantTotal(null == vo.getArTotal() ? "0.000"
					: vo.getArTotal().toString());
			this.txtSONumber.setText(vo.getSalesOrderNumber());
			table.installTableData(vo.getShipperItems());
		}
	}

	private void init() {
		this.setLayout(new BorderLayout());
		btnEdit.setText(WareHouseUtil.getString("UWShipperItemPane.Edit"));
		btnEdit.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnEdit_actionPerformed(e);
			}
		});
		btnDelete.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				deleteAction();
			}
		});

		btnSplitItem.setText(WareHouseUtil
				.getString("UWReceiverItemPane.SplitItem"));
		btnSplitItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				splitItem();
			}
		});

		numberPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel mainPane = new JPanel(new BorderLayout());// 主窗格,用来显示多个tab.
		JPanel tablePane = new JPanel(new BorderLayout());// tab
		JPanel addPane = new JPanel(new GridLayout(1, 2, 10, 0));
		JPanel southPane = new JPanel(new BorderLayout(5, 0));

		this.add(mainPane, BorderLayout.CENTER);

		JTabbedPane tab = new JTabbedPane();
		mainPane.add(tab, BorderLayout.CENTER);
		tab.add(tablePane, WareHouseUtil.getString("UWShipperItemPane.Items"));

		tablePane.add(new JScrollPane(table), BorderLayout.CENTER);
		tablePane.add(southPane, BorderLayout.SOUTH);

		JPanel operationPane = new JPanel(new FlowLayout(FlowLayout.CENTER, 0,
				0));
		operationPane.add(btnEdit, null);
		operationPane.add(btnDelete, null);
		operationPane.add(btnSplitItem, null);
		southPane.add(numberPane, BorderLayout.CENTER);
		southPane.add(operationPane, BorderLayout.EAST);

		// 添加表格编辑按钮及响应事件
		table.setUpdateButton(btnEdit);

		// 添加表格删除按钮及响应事件
		table.setDeleteButton(btnDelete);

		this.add(addPane, BorderLayout.SOUTH);

		// ///////////Add Items from Sales Order///////////
		JPanel addSOPane = new JPanel(new TableLayoutEx(new double[] {
				-2.0, -1.0, -2.0 }, new double[] { -2.0 }, 5, 5));
		addSOPane.setBorder(ClientUtil.createTitleBorder(WareHouseUtil
				.getString("UWShipperItemPane.2AddItemsfromSO"),
				new Insets(0, 0, 0, 0)));
		addSOPane.add(new JLabel(WareHouseUtil
				.getString("UWShipperItemPane.2GoToSO")), "0,0");
		addSOPane.add(txtSONumber, "1,0");
		addSOPane.add(btnAdd, "2,0");
		addPane.add(addSOPane, null);

		btnAdd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				addAction();
			}
		});
		btnSplitItem.setEnabled(false);
		table.getDataBox().getSelectionModel()
				.addDataBoxSelectionListener(new DataBoxSelectionListener() {

					@Override
					public void selectionChanged(DataBoxSelectionEvent arg0) {
						// The split button is enabled only for exactly one selected item that is
						// not CLOSED and has no invoice number; splitItem repeats the status and
						// invoice checks itself.
						if (table.getSelectedRowCount() != 1) {
							btnSplitItem.setEnabled(false);
						} else {
							BB2Node node = (BB2Node) table.getDataBox()
									.getSelectionModel().lastElement();
							if (node != null) {
								ShipperItemVO item = (ShipperItemVO) node
										.getUserObject();
								if ("CLOSED".equalsIgnoreCase(item.getStatus())) {
									btnSplitItem.setEnabled(false);
								} else if (item.getInvoiceNumber() != null
										&& !item.getInvoiceNumber().isEmpty()) {
									btnSplitItem.setEnabled(false);
								} else {
									btnSplitItem.setEnabled(true);
								}
							}
						}
					}
				});
	}

	/**
	 * Cuts a quantity off the selected item into a new row, for example 10 shipped and input 4
	 * gives the original 6 and the new row 4.
	 */
	private void splitItem() {
		if (table.getSelectedRowCount() < 0) {
			return;
		}

		BB2Node node = (BB2Node) table.getDataBox().getSelectionModel()
				.lastElement();
		ShipperItemVO item = (ShipperItemVO) node.getUserObject();
		if ("CLOSED".equalsIgnoreCase(item.getStatus())) {
			return;
		} else if (item.getInvoiceNumber() != null
				&& !item.getInvoiceNumber().isEmpty()) {
			return;
		}

		BigDecimal qtyShip = item.getQuantityShip();
		String qtyStr = CommonUI.getInputText(this, WareHouseUtil.getString(
				"UWReceiverItemPane.InputSplitItemQtyShipCantbebiggerthan",
				qtyShip + ""), "0");
		BigDecimal qty = ClientUtil.getStringBigDeciaml(qtyStr);
		if (qtyStr == null) {
			return;// 用户点击了Cancel
		}
		// The input must be a number greater than zero and below the shipped quantity; with 10
		// shipped, both 10 and 0 are rejected.
		if (qtyStr.isEmpty() || !ClientUtil.isDoubleDigit(qtyStr, false)
				|| qty.compareTo(qtyShip) >= 0 || qty.compareTo(BigDecimal.ZERO) == 0) {
			CommonUI.showMessage(this, GeneralUtil.getString("General.InvalidInput"));
			return;
		}

		// 构建ShipperItemVO和BB2Node用于在Item Table中显示
		String itemNumber = item.getPk().getShipperItemNumber();
		ShipperItemVO newItem = new ShipperItemVO();
		ClientUtil.copyVO(item, newItem);
		newItem.setLocations(new HashMap<>());
		newItem.setTrackings(new HashMap<>());
		// The locations and trackings are split before the original's quantity is reduced, so the
		// split uses the full quantity (4 of 10), not the reduced one.
		ClientUtil.splitMapDataByRate(item.getLocations(), newItem.getLocations(),
				qty, item.getQuantityShip());
		ClientUtil.splitMapDataByRate(item.getTrackings(), newItem.getTrackings(),
				qty, item.getQuantityShip());
		item.setQuantityShip(item.getQuantityShip().subtract(qty));
		newItem.setQuantityShip(qty);

		BB2Node newNode = new BB2Node();
		newNode.setUserObject(newItem);

		// The new row gets its own key on the same shipper, with a suffixed item number from
		// getSplitItem, so it is not stored under the original item number.
		newItem.setPk(new ShipperItemPK());
		newItem.getPk().setShipperNumber(item.getPk().getShipperNumber());
		newItem.getPk().setShipperItemNumber(getSplitItem(itemNumber));
		table.getDataBox().addElement(newNode);
		node.updateUI();
		// The new row only exists in the table; the flag makes addAction save it through
		// beforeLeave and updateShipper.
		needUpdate = true;

	}

	/**
	 * Strips any "_x" suffix, then returns the base with the next letter after the highest suffix
	 * found among rows starting with that base. For "3" with rows "3_A" and "3_B" it returns
	 * "3_C"; with no suffixed rows it returns "3_A".
	 */
	private String getSplitItem(String itemNumber) {
		if (itemNumber.contains("_")) {
			itemNumber = itemNumber.substring(0, itemNumber.indexOf("_"));
		}

		Iterator it = table.getDataBox().getAllElementsReverse().iterator();
		char c = 'A';
		while (it.hasNext()) {
			BB2Node node = (BB2Node) it.next();
			ShipperItemVO item = (ShipperItemVO) node.getUserObject();
			String itemNum = item.getPk().getShipperItemNumber();
			if (itemNum.startsWith(itemNumber) && itemNum.contains("_")) {
				char ch = itemNum.charAt(itemNum.indexOf("_") + 1);
				ch++;
				if (ch > c) {
					c = ch;
				}
			}
		}

		return itemNumber + "_" + c;
	}

	/**
	 * Each pane's beforeLeave both validates its input and copies it into the shared shipper
	 * object, so any failure stops the whole action before anything is saved.
	 */
	private void addAction() {
		if (!overPane.beforeLeave()) {
			return;
		}
		if (!this.beforeLeave()) {
			return;
		}

		if (!descPane.beforeLeave()) {
			return;
		}

		try {
			if (overPane.isNeedUpdate() || this.isNeedUpdate()
					|| descPane.isNeedUpdate()) {
				// Saving before the sales order is fetched keeps splits, deletes and header edits
				// from being lost when this window is closed below.
				WarehouseServerActionManager.getInstance().updateShipper(vo);
			}

			ShippingResult result = WarehouseServerActionManager.getInstance()
					.getSalesOrderShippingResult(vo.getSalesOrderNumber());
			if (result != null) {
				SalesOrderShipUI ui = new SalesOrderShipUI();
				ui.setVO(result);
				ui.setShipperNumber(vo.getShipperNumber());
				AbstractMainUI.getInstance().showTab(ui);
				// The window is marked as closed normally before dispose so that it closes as a
				// normal close after the new tab opens.
				ClientUI updateUi = ClientUtil.getClientUIForComponent(this);
				if (updateUi != null) {
					if (updateUi instanceof UpdateUI) {
						((UpdateUI) updateUi).setNormalClose(true);
					}
					updateUi.dispose();
				}
			} else {
				CommonUI.showNoData(this);
			}
		} catch (ServerActionException e) {
			ClientUtil.showException(this, e);
		}
	}

	/**
	 * Opens the edit tab for the last selected node and passes this pane along.
	 */
	void btnEdit_actionPerformed(ActionEvent e) {
		if (table.getSelectedRow() < 0) {
			return;
		}
		ClientUI ui = new UpdateShipperItemUI(table.getDataBox()
				.getSelectionModel().lastElement(), this);

		AbstractMainUI.getInstance().showTab(ui);
	}

	/**
	 * Removal only touches the table; the shipper object is updated when beforeLeave copies the
	 * rows back.
	 */
	private void deleteAction() {
		if (table.getSelectedRowCount() != 1) {
			return;
		}

		if (CommonUI
				.showWarningConfirm(this, WareHouseUtil
						.getString("UWShipperItemPane.DeleteShippedItem"),
						JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			table.getDataBox().removeSelectedElements();
			needUpdate = true;
		}
	}

	@Override
	public void afterActive() {
	}

	@Override
	public boolean beforeFinish() {
		return true;
	}

	/**
	 * Needs a shipper to be set, since it reads its number.
	 */
	public String getDescription() {
		return WareHouseUtil.getString("UWShipperItemPane.Description",
				vo.getShipperNumber());
	}

	public String getTitle() {
		return WareHouseUtil.getString("UWShipperItemPane.Title");
	}

	@Override
	public void doHelp() {
	}

	@Override
	public boolean isCancelable() {
		return true;
	}

	@Override
	public boolean isFinishable() {
		return true;
	}

	@Override
	public boolean beforeLeave() {
		// OR keeps a change flag that split or delete already set, even when no field edit is
		// detected.
		needUpdate = needUpdate || ClientUtil.isChanged(this);
		ClientUtil.trimWindowTextFields(this);
		if (vo != null) {
			// Invalid totals input blocks leaving; of the totals, only the freight is written back
			// to the shipper.
			if (!numberPane.checkInput()) {
				return false;
			}
			vo.setArFreight(numberPane.getFreight());
			vo.setShipperItems(table.getAllObject());
		}
		return true;
	}

	public boolean isNeedUpdate() {
		return needUpdate;
	}
}
