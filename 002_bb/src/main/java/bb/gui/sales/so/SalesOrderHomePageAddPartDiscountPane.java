/*
 * Adds a part discount from the home page: a discount code, a customer type and a rate, all
 * required. add rejects the first empty field with a message, then has ClientUtil.isDoubleDigit
 * check the rate. Only after that does it build a PartDiscountVO keyed by code and customer type
 * and send it to the server. The pane reports success when the server returns a record.
 */
package bb.gui.sales.so;

import bb.common.PartDiscountPK;
import bb.common.PartDiscountVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.AddActionPane;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.TableLayout;
import bb.gui.swing.homepage.HomePageAddPane;

import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Home page entry that adds a discount code: the discount rate of a discount code for a customer type.
 */
public class SalesOrderHomePageAddPartDiscountPane extends HomePageAddPane {

	public AddActionPane getAddActionPane() {
		return new PartDiscountAddPane();
	}

	public String getAddUiTitle() {
		return SalesUtil.getString("PartDiscountAddPane.Title");
	}

	public String getButtonText() {
		return SalesUtil.getString("SalesOrderHomePageAddPartDiscountPane.2Add");
	}

	/**
	 * A discount code, the customer type and the rate.
	 */
	static class PartDiscountAddPane extends AddActionPane {

		private JTextField txtCode = new JTextField(15);

		private JTextField txtCustomerType = new JTextField(15);

		private JTextField txtRate = new JTextField(10);

		private PartDiscountVO vo = null;

		PartDiscountAddPane() {
			setLayout(new TableLayout(10, 5, true));
			add(new JLabel(ClientUtil.getRequisiteLabelString(SalesUtil.getString("PartDiscount.DiscountCode"))));
			add(txtCode);
			add(new JLabel(ClientUtil.getRequisiteLabelString(SalesUtil.getString("PartDiscount.CustomerType"))));
			add(txtCustomerType);
			add(new JLabel(ClientUtil.getRequisiteLabelString(SalesUtil.getString("PartDiscount.DiscountRate"))));
			add(txtRate);
		}

		public boolean add() throws Exception {
			ClientUtil.trimWindowTextFields(this);
			if (txtCode.getText().trim().length() == 0) {
				CommonUI.showMessage(this, SalesUtil.getString("PartDiscount.DiscountCodeIsRequired"));
				return false;
			}
			if (txtCustomerType.getText().trim().length() == 0) {
				CommonUI.showMessage(this, SalesUtil.getString("PartDiscount.CustomerTypeIsRequired"));
				return false;
			}
			if (txtRate.getText().trim().length() == 0) {
				CommonUI.showMessage(this, SalesUtil.getString("PartDiscount.DiscountRateIsRequired"));
				return false;
			}
			// This runs after the empty check, so the BigDecimal below only parses text this check
			// has accepted. On failure, add returns false without calling the server.
			if (!ClientUtil.isDoubleDigit(SalesUtil.getString("PartDiscount.DiscountRate"), txtRate, this)) {
				return false;
			}
			PartDiscountVO record = new PartDiscountVO();
			PartDiscountPK pk = new PartDiscountPK();
			// Both key parts are upper-cased, e.g. code " d5 " and type "vip" are stored as "D5"
			// and "VIP", so input typed in any case gives the same key.
			pk.setDCode(txtCode.getText().trim().toUpperCase());
			pk.setCustomerType(txtCustomerType.getText().trim().toUpperCase());
			record.setPk(pk);
			// The rate is kept exactly as typed, in BigDecimal form; e.g. "12.5" stays 12.5 with
			// scale 1 and is not turned into a fraction.
			record.setDiscountRate(new BigDecimal(txtRate.getText().trim()));
			vo = SalesServerActionManager.getInstance().addPartDiscount(record);
			return vo != null;
		}
	}
}
