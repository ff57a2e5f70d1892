/*
 * Lists the stored zip-code tax rows in a read-only ZipCodeTaxTable and lets the user add, edit,
 * remove and reload them. Refresh fetches the list from the server and passes it through setVO,
 * which keeps it and installs it in the table. Add and Edit open a ZipCodeTaxDialog, with no node
 * or with the first selected node. Remove asks for confirmation, sends the selected rows to the
 * server and then clicks Refresh so the table shows the result. updateVO fetches the list and
 * replaces this window with an editable ZipCodeTaxUpdateUI tab.
 */
package pos.report;

import bb.common.PosZipCodeTaxVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.i18n.BB2Translator;
import bb.gui.sales.SalesUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;

import free.MainUI;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ZipCodeTaxUI extends ClientUI {

	/**
	 * Holds the last collection given to setVO; updateVO overwrites it with a fresh list from the
	 * server.
	 */
	private Collection<PosZipCodeTaxVO> vo = null;
	/**
	 * The spec string asks the factory for refresh and close buttons; Add, Edit and Remove are
	 * added to its right-left pane in init.
	 */
	protected ButtonPane buttonPane = ButtonPaneFactory
			.createButtonPane("refresh|close");
	private ZipCodeTaxTable table = new ZipCodeTaxTable(false);
	private JButton btnEdit = new BB2UIButton();
	private JButton btnRemove = new BB2UIButton();
	private JButton btnAdd = new BB2UIButton();

	public ZipCodeTaxUI() {
		init();
		ClientUtil.setupWindow(this);
	}

	private void init() {
		setTitle(CompanySettingsUtil.getString("ZipCodeTaxUI.Title"));
		add(buttonPane, BorderLayout.SOUTH);
		JPanel centerPane = new JPanel(new BorderLayout());
		centerPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		centerPane.add(new JScrollPane(table), BorderLayout.CENTER);
		add(centerPane, BorderLayout.CENTER);
		buttonPane.getRightLeftButtonPane().add(btnAdd);
		buttonPane.getRightLeftButtonPane().add(btnEdit);
		buttonPane.getRightLeftButtonPane().add(btnRemove);
		btnAdd.setText(BB2Translator.getString("AddButton.Add"));
		btnRemove.setText(SalesUtil.getString("UWSalesOrderItemPane.Remove"));
		btnEdit.setText(SalesUtil.getString("UWSalesOrderItemPane.Edit"));
		btnEdit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// When several rows are selected, only the first selected node is edited.
				updateItem((BB2Node) table.getDataBox().getSelectionModel()
						.getAllSelectedElement().get(0));
			}
		});
		buttonPane.getRefreshButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refresh();
			}
		});
		btnAdd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateItem(null);
			}
		});
		btnRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deletAction();
			}
		});
		table.setDeleteButton(btnRemove, true);
		table.setUpdateButton(btnEdit);
	}

	private void deletAction() {
		List result = table.getDataBox().getSelectionModel()
				.getAllSelectedElement();
		// With no selection, a message is shown and nothing is sent to the server.
		if (result == null || result.isEmpty()) {
			CommonUI.showMessage(this,
					SalesUtil.getString("UWSalesOrderItemPane.NoSelectedrows"));
		} else {
			ArrayList<PosZipCodeTaxVO> listVO = new ArrayList<PosZipCodeTaxVO>();
			Iterator it = result.iterator();
			while (it.hasNext()) {
				// Each selected node carries its VO as the user object, and these VOs are what the
				// server receives.
				listVO.add((PosZipCodeTaxVO) ((BB2Node) it.next())
						.getUserObject());
			}
			int option = CommonUI
					.showWarningConfirm(
							this,
							SalesUtil
									.getString("UWSalesOrderItemPane.Selecteditemswillberemovedareyousure"),
							JOptionPane.YES_NO_OPTION);
			if (option == JOptionPane.YES_OPTION) {
				try {
					// This list form of updatePosZipCodeTaxs is the same call that commit in
					// ZipCodeTaxUpdateUI makes to delete the stored rows.
					CompanySettingServerActionManager.getInstance()
							.updatePosZipCodeTaxs(listVO);
					// Clicking Refresh runs its listener, which reloads the table from the server
					// after the removal.
					buttonPane.getRefreshButton().doClick();
				} catch (Exception ex) {
					ClientUtil.showException(this, ex);

				}

			}

		}
	}

	private void updateItem(BB2Node node) {
		ZipCodeTaxDialog dialog = new ZipCodeTaxDialog(this, node);
		dialog.setVisible(true);
	}

	private void refresh() {
		Collection<PosZipCodeTaxVO> data = null;
		try {
			// A failed fetch is only printed, which leaves data null; the null check below then
			// substitutes an empty list, so the table still receives a collection.
			data = CompanySettingServerActionManager.getInstance()
					.findPosZipCodeTaxsList();
		} catch (ServerActionException e) {
			e.printStackTrace();
		}
		if (data == null)
			data = new ArrayList<PosZipCodeTaxVO>();
		setVO(data);
	}

	public void setVO(Collection<PosZipCodeTaxVO> vo) {
		this.vo = vo;
		table.installTableData(vo);
	}

	private void updateVO() {
		try {
			vo = CompanySettingServerActionManager.getInstance()
					.findPosZipCodeTaxsList();
			// A null result becomes an empty list, so the update window always starts from a
			// collection.
			if (vo == null)
				vo = new ArrayList<PosZipCodeTaxVO>();
			ZipCodeTaxUpdateUI updateUI = new ZipCodeTaxUpdateUI(vo);
			// This window is closed before the update tab is shown.
			dispose();
			MainUI.getInstance().showTab(updateUI);
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
	}

	public ZipCodeTaxTable getTable() {
		return table;
	}
}
