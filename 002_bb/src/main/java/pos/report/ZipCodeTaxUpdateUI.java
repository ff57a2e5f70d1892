/*
 * Edits the full set of zip-code tax rows locally in an editable ZipCodeTaxTable and sends them to
 * the server only when OK runs commit. Add appends a blank row, and Delete All and Delete Selected
 * remove rows from the table after a confirmation without touching the server. The confirmOnClose
 * flag links the buttons to the tab-close listener: OK clears it so a close after saving skips the
 * discard prompt, and other closes ask first. Delete Selected is enabled only while rows are
 * selected.
 */
package pos.report;

import bb.common.PosZipCodeTaxPK;
import bb.common.PosZipCodeTaxVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.main.MainTabCloseAdapter;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DeleteAllButton;
import bb.gui.swing.DeleteButton;

import free.MainUI;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import calralia.DataBoxSelectionEvent;
import calralia.DataBoxSelectionListener;
import calralia.Element;

/**
 * Editable grid of zip-code tax rows. OK validates every row, saves the rows in place of the stored
 * list and then reopens the read-only ZipCodeTaxUI.
 */
public class ZipCodeTaxUpdateUI extends ClientUI {
	private ButtonPane buttonPane = ButtonPaneFactory
			.createButtonPane("add|okWithoutClose,cancel");
	private ZipCodeTaxTable table = new ZipCodeTaxTable(true);
	/**
	 * OK clears this flag and tabClosing restores it, so only the close right after OK skips the
	 * prompt.
	 */
	private boolean confirmOnClose = true;

	public ZipCodeTaxUpdateUI(Collection<PosZipCodeTaxVO> vo) {
		init();
		table.installTableData(vo);
		ClientUtil.setUpdateHighlightBorder(this);
		ClientUtil.setupWindow(this);
	}

	private void init() {
		setTitle(CompanySettingsUtil.getString("ZipCodeTaxUpdateUI.Title"));
		add(buttonPane, BorderLayout.SOUTH);
		JPanel centerPane = new JPanel(new BorderLayout());
		centerPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		centerPane.add(new JScrollPane(table), BorderLayout.CENTER);
		add(centerPane, BorderLayout.CENTER);
		buttonPane.getOkButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The flag is cleared before commit so that closing the tab after a save does not
				// ask to discard changes.
				confirmOnClose = false;
				commit();
			}
		});
		buttonPane.getAddButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PosZipCodeTaxVO vo = new PosZipCodeTaxVO();
				// Each new row gets an empty key object, because commit reads the zip codes
				// through getPk() with no null check on the key.
				vo.setPk(new PosZipCodeTaxPK());
				BB2Node node = new BB2Node();
				node.setUserObject(vo);
				table.getDataBox().addElement(node);
			}
		});
		// Clearing here changes only the table; stored rows are deleted at commit, which replaces
		// the whole stored list.
		DeleteAllButton deleteAll = new DeleteAllButton();
		buttonPane.getLeftButtonPane().add(deleteAll);
		deleteAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// An empty table skips the confirmation entirely.
				if (table.getRowCount() > 0) {
					String confirm = CompanySettingsUtil
							.getString("ZipCodeTaxUpdateUI.DeleteAllConfirm");
					int option = CommonUI.showWarningConfirm(table, confirm,
							JOptionPane.YES_NO_OPTION);
					if (option == JOptionPane.YES_OPTION) {
						table.getDataBox().clear();
					}
				}
			}
		});

		final DeleteButton deleteSelection = new DeleteButton();
		// The button starts disabled; the selection listener below enables it while any row is
		// selected.
		deleteSelection.setEnabled(false);
		deleteSelection.setText(CompanySettingsUtil
				.getString("ZipCodeTaxUpdateUI.DeleteSelected"));
		buttonPane.getLeftButtonPane().add(deleteSelection);
		deleteSelection.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (table.getSelectedRowCount() > 0) {
					String confirm = CompanySettingsUtil
							.getString("ZipCodeTaxUpdateUI.DeleteSelectedConfirm");
					int option = CommonUI.showWarningConfirm(table, confirm,
							JOptionPane.YES_NO_OPTION);
					if (option == JOptionPane.YES_OPTION) {
						table.getDataBox().removeSelectedElements();
					}
				}
			}
		});
		table.getDataBox().getSelectionModel()
				.addDataBoxSelectionListener(new DataBoxSelectionListener() {
					public void selectionChanged(DataBoxSelectionEvent e) {
						if (table.getSelectedRowCount() > 0) {
							deleteSelection.setEnabled(true);
						} else {
							deleteSelection.setEnabled(false);
						}
					}
				});

		buttonPane.getCancelButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Cancel re-arms the prompt, so a later close still asks before discarding edits.
				confirmOnClose = true;
			}
		});

		addTabCloseListener(new MainTabCloseAdapter() {
			public boolean tabClosing() {
				if (confirmOnClose) {
					return showExitMessage();
				} else {
					// The flag is restored after one unprompted close, so later closes ask again.
					confirmOnClose = true;
					return true;
				}
			}
		});

	}

	private boolean showExitMessage() {
		// Only a YES answer lets the tab close; any other answer keeps it open.
		int answer = CommonUI.showCancelWarningMessage(this);
		if (answer == JOptionPane.YES_OPTION) {
			return true;
		} else {
			return false;
		}

	}

	private void commit() {
		// Selection is cleared first, so the row marked by setSelected on a failed check is the
		// only selected row.
		table.getDataBox().getSelectionModel().clearSelection();
		ArrayList<PosZipCodeTaxVO> allVO = new ArrayList<PosZipCodeTaxVO>();
		Iterator it = table.getDataBox().iterator();
		while (it.hasNext()) {
			Element element = (Element) it.next();
			PosZipCodeTaxVO vo = (PosZipCodeTaxVO) element.getUserObject();
			// Rows are checked in order, and the first failure stops commit with nothing sent. A
			// row fails on a blank or whitespace-only start or end zip, or on a missing or
			// negative tax rate; a rate of 0 passes and -0.5 fails.
			if (null == vo.getPk().getZipCodeStart()
					|| vo.getPk().getZipCodeStart().trim().isEmpty()) {
				element.setSelected(true);
				String message = CompanySettingsUtil
						.getString("ZipCodeTaxUpdateUI.ZipCodeRequired");
				CommonUI.showMessage(this, message);
				return;
			} else if (null == vo.getPk().getZipCodeEnd()
					|| vo.getPk().getZipCodeEnd().trim().isEmpty()) {
				element.setSelected(true);
				String message = CompanySettingsUtil
						.getString("ZipCodeTaxUpdateUI.ZipCodeRequired");
				CommonUI.showMessage(this, message);
				return;

			} else if (null == vo.getTaxRate() || vo.getTaxRate().doubleValue() < 0) {
				element.setSelected(true);
				String message = CompanySettingsUtil
						.getString("ZipCodeTaxUpdateUI.InvalidTaxRate");
				CommonUI.showMessage(this, message);
				return;

			} else {
				allVO.add(vo);
			}
		}

		try {
			// The rows replace the stored list: every stored row is deleted and each row here is
			// saved. Then the list is reloaded and opens a new read-only view in place of this
			// window.
			CompanySettingServerActionManager server = CompanySettingServerActionManager.getInstance();
			server.updatePosZipCodeTaxs(new ArrayList<PosZipCodeTaxVO>(server.findPosZipCodeTaxsList()));
			for (PosZipCodeTaxVO vo : allVO) {
				server.updatePosZipCodeTaxs(vo);
			}
			Collection<PosZipCodeTaxVO> newVO = CompanySettingServerActionManager
					.getInstance().findPosZipCodeTaxsList();
			dispose();
			ZipCodeTaxUI ui = new ZipCodeTaxUI();
			ui.setVO(newVO);
			MainUI.getInstance().showTab(ui);
		} catch (Exception ex) {
			// Any failure during saving is shown, and the window stays open with its edits because
			// dispose is never reached.
			ClientUtil.showException(this, ex);
		}
	}

}
