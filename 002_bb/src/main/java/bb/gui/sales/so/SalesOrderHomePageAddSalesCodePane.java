/*
 * Adds a sales code from the home page. Only the ID is required; name, customer, employee,
 * commission rate and comments are optional. add rejects an empty ID and has
 * ClientUtil.isDoubleDigit check the rate. It then builds a SalesCodeVO and sends it with
 * addSalesCode, reporting success only when the server returns a record.
 */
package bb.gui.sales.so;

import bb.common.Constant;
import bb.common.SalesCodeVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.AddActionPane;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.TableLayout;
import bb.gui.swing.homepage.HomePageAddPane;

import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Home page entry that adds a sales code (a commission code of a customer and an employee).
 */
public class SalesOrderHomePageAddSalesCodePane extends HomePageAddPane {

	public AddActionPane getAddActionPane() {
		return new SalesCodeAddPane();
	}

	public String getAddUiTitle() {
		return SalesUtil.getString("SalesCodeAddPane.Title");
	}

	public String getButtonText() {
		return SalesUtil.getString("SalesOrderHomePageAddSalesCodePane.2Add");
	}

	/**
	 * A new sales code with its name, customer, employee, commission rate and comments.
	 */
	static class SalesCodeAddPane extends AddActionPane {

		private JTextField txtId = new JTextField(15);

		private JTextField txtName = new JTextField(15);

		private AddressBrowserPickPane txtCustomer = new AddressBrowserPickPane(Constant.CVAddressType.CUSTOMER);

		private JTextField txtEmployee = new JTextField(15);

		private JTextField txtRate = new JTextField(10);

		private JTextArea txtComments = new JTextArea(4, 30);

		private SalesCodeVO vo = null;

		SalesCodeAddPane() {
			setLayout(new TableLayout(10, 5, true));
			add(new JLabel(ClientUtil.getRequisiteLabelString(SalesUtil.getString("SalesCode.SalesCodeID"))));
			add(txtId);
			add(new JLabel(SalesUtil.getString("SalesCode.Name")));
			add(txtName);
			add(new JLabel(SalesUtil.getString("SalesCode.CustomerID")));
			add(txtCustomer);
			add(new JLabel(SalesUtil.getString("SalesCode.EmployeeID")));
			add(txtEmployee);
			add(new JLabel(SalesUtil.getString("SalesCode.CommissionRate")));
			add(txtRate);
			add(new JLabel(SalesUtil.getString("SalesCode.Comments")));
			txtComments.setLineWrap(true);
			add(new JScrollPane(txtComments));
		}

		public boolean add() throws Exception {
			ClientUtil.trimWindowTextFields(this);
			if (txtId.getText().trim().length() == 0) {
				CommonUI.showMessage(this, SalesUtil.getString("SalesCode.SalesCodeIDIsRequired"));
				return false;
			}
			// The rate check comes before any parsing, so the BigDecimal below only sees text that
			// passed it, or empty text.
			if (!ClientUtil.isDoubleDigit(SalesUtil.getString("SalesCode.CommissionRate"), txtRate, this)) {
				return false;
			}
			SalesCodeVO record = new SalesCodeVO();
			// IDs are upper-cased, e.g. " sc01 " is stored as "SC01"; the name keeps its case.
			record.setSalesCodeId(txtId.getText().trim().toUpperCase());
			record.setSalesCodeName(txtName.getText().trim());
			// The picked customer is stored as the code's address ID. It is untrimmed and may be
			// empty, since this field is optional.
			record.setAddressId(txtCustomer.getText());
			// The employee is typed as free text, not picked from a list, and is not checked here.
			record.setEmployeeId(txtEmployee.getText().trim());
			// A blank rate is stored as zero instead of reaching new BigDecimal(""), which would
			// throw. For example, "5" gives 5 and "" gives 0.
			record.setCommissionRate(txtRate.getText().trim().length() == 0 ? BigDecimal.ZERO : new BigDecimal(txtRate.getText().trim()));
			record.setComments(txtComments.getText().trim());
			vo = SalesServerActionManager.getInstance().addSalesCode(record);
			return vo != null;
		}
	}
}
