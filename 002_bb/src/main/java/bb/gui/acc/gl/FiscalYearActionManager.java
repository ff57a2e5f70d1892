/*
 * Adds, edits and deletes fiscal years for the list it belongs to, and supplies the search pane
 * that opens that list. Add and edit share YearPane, whose fill writes the name, the two dates and
 * the status into the vo it was built on. The add pane saves that vo with addFiscalYearSettings,
 * and the edit window sends it with updateFiscalYearSettings. The list built by
 * FiscalYearSearchPane installs this manager through createActionManager.
 */
package bb.gui.acc.gl;

import bb.common.FiscalYearSettingsVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingListUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Actions of the fiscal years (FiscalYearSettingsVO), which every ledger entry's date must fall
 * in, open: add a year, edit its dates and status, delete one no entry uses.
 */
public class FiscalYearActionManager extends AbstractActionManager {

	public FiscalYearActionManager(AbstractListUI listUI) {
		super(listUI);
	}

	protected ClientUI getAddUI() {
		return AddUI.createAddDialog(new AddPane(), AccountingUtil.getString("FiscalYearActionManager.Add"));
	}

	/**
	 * Opening a year shows the edit window directly.
	 */
	protected ClientUI getDetailUI(Object vo) {
		return getEditUI(vo);
	}

	/**
	 * The row's own object goes into the pane, which writes into it; it is not reloaded from the
	 * server first.
	 */
	protected ClientUI getEditUI(Object vo) {
		FiscalYearSettingsVO year = (FiscalYearSettingsVO) vo;
		Vector<UpdateStep> steps = new Vector<UpdateStep>();
		steps.add(new YearPane(year));
		return UpdateUIFactory.createUpdateUI(AccountingUtil.getString("FiscalYearActionManager.Update", year.getFy()), steps,
				new AbstractFinishAction(year, getListUI()) {
					protected Object submitToServer() throws Exception {
						AccountingServerActionManager.getInstance().updateFiscalYearSettings((FiscalYearSettingsVO) this.vo);
						// The vo itself is returned as the result, not anything from the server.
						return this.vo;
					}

					protected ClientUI getDetailUI() {
						return null;
					}
				});
	}

	protected void deleteVO(Object vo) throws ServerActionException {
		// Always passes false as the second argument.
		AccountingServerActionManager.getInstance().deleteFiscalYearSettings((FiscalYearSettingsVO) vo, false);
	}

	/**
	 * The year's name, its first and last day and, once saved, its status.
	 */
	static class YearPane extends SetupStep {
		private static final long serialVersionUID = 1L;

		FiscalYearSettingsVO vo;

		JTextField txtFy = new JTextField(10);

		JDatePicker txtStart = new JDatePicker();

		JDatePicker txtEnd = new JDatePicker();

		/**
		 * For a new year this box is never added to the pane, so fill stores its default, the
		 * first item OPEN.
		 */
		JComboBox cbStatus = new JComboBox(new String[] { "OPEN", "CLOSED", "PERMANENT CLOSED" });

		YearPane(FiscalYearSettingsVO vo) {
			this.vo = vo;
			setLayout(new TableLayout(10, 5, true));
			JLabel[] labels = { new JLabel(AccountingUtil.getString("FiscalYearSettingsVO.Fy")),
					new JLabel(AccountingUtil.getString("FiscalYearSettingsVO.StartDate")),
					new JLabel(AccountingUtil.getString("FiscalYearSettingsVO.EndDate")) };
			// All three labels are marked required; the status row added below is not.
			ClientUtil.setRequisiteLabel(labels);
			JComponent[] fields = { txtFy, txtStart, txtEnd };
			for (int i = 0; i < labels.length; i++) {
				add(labels[i]);
				add(fields[i]);
			}
			// A vo with a name is an existing year: the name is locked and the status row appears
			// after the three date rows.
			if (vo.getFy() != null) {
				txtFy.setText(vo.getFy());
				txtFy.setEditable(false);
				txtStart.setSelectedDate(vo.getStartDate());
				txtEnd.setSelectedDate(vo.getEndDate());
				cbStatus.setSelectedItem(vo.getStatus());
				add(new JLabel(AccountingUtil.getString("FiscalYearSettingsVO.Status")));
				add(cbStatus);
			}
		}

		boolean fill() {
			ClientUtil.trimWindowTextFields(this);
			// The name is checked first, then the dates, and only the first empty field is
			// reported.
			if (ClientUtil.isNullString(AccountingUtil.getString("FiscalYearSettingsVO.Fy"), txtFy, this)) {
				return false;
			}
			if (txtStart.getSelectedDate() == null || txtEnd.getSelectedDate() == null) {
				// When both dates are empty, the start field is reported; the end field is
				// reported only when a start date is set.
				CommonUI.showInputRequied(txtStart.getSelectedDate() == null ? txtStart : txtEnd,
						AccountingUtil.getString(txtStart.getSelectedDate() == null ? "FiscalYearSettingsVO.StartDate" : "FiscalYearSettingsVO.EndDate"));
				return false;
			}
			// The name is stored in upper case, so "abc" becomes "ABC".
			vo.setFy(txtFy.getText().toUpperCase());
			vo.setStartDate(txtStart.getSelectedDate());
			vo.setEndDate(txtEnd.getSelectedDate());
			vo.setStatus((String) cbStatus.getSelectedItem());
			return true;
		}
	}

	static class AddPane extends SetupStep.AddPane {
		private static final long serialVersionUID = 1L;

		private final YearPane pane;

		AddPane() {
			this(new YearPane(new FiscalYearSettingsVO()));
		}

		private AddPane(YearPane pane) {
			super(pane);
			this.pane = pane;
		}

		void save() throws Exception {
			// Sends the vo shared with the YearPane built in the constructor.
			AccountingServerActionManager.getInstance().addFiscalYearSettings(pane.vo);
		}
	}

	/**
	 * Lists the fiscal years.
	 */
	public static class FiscalYearSearchPane extends HomePageBaseSearchPane {
		private static final long serialVersionUID = 1L;

		public FiscalYearSearchPane() {
			super(AccountingUtil.getString("FiscalYearActionManager.Search"));
		}

		public ClientUI getSearchResultUI() throws ServerActionException {
			// The columns are FiscalYearSettingsVO property names, in display order.
			AccountingListUI ui = new AccountingListUI(FiscalYearSettingsVO.class, new String[] { "fy", "startDate", "endDate", "status" }) {
				public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
					return AccountingServerActionManager.getInstance().findAllFiscalYearSettings(firstIndex, length);
				}

				public int getTotalCount() throws ServerActionException {
					return AccountingServerActionManager.getInstance().getAllFiscalYearSettingsCount();
				}

				// Gives this list the add, edit and delete actions above, built on the list
				// itself.
				protected AbstractActionManager createActionManager() {
					return new FiscalYearActionManager(this);
				}
			};
			ui.setTitle(AccountingUtil.getString("FiscalYearActionManager.Search"));
			ui.setHeaderTitle(AccountingUtil.getString("FiscalYearActionManager.Search"));
			return ui;
		}
	}
}
