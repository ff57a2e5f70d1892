/*
 * Adds a part to an SG customer's catalog from the home page. The form takes a customer from the
 * address browser and a part number, both required, plus an optional condition and free-text
 * comments. add checks the two required fields in order, builds an SGCustomerCatalogVO keyed by
 * customer and part, and sends it with addSGCustomerCatalog.
 */
package bb.gui.sales.so;

import bb.common.Constant;
import bb.common.SGCustomerCatalogPK;
import bb.common.SGCustomerCatalogVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.AddActionPane;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.TableLayout;
import bb.gui.swing.homepage.HomePageAddPane;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Home page entry that adds a part to the sales catalog of a customer of the SG portal.
 */
public class SalesOrderHomePageAddSGCustomerPartPane extends HomePageAddPane {

	public AddActionPane getAddActionPane() {
		return new SGCustomerPartAddPane();
	}

	public String getAddUiTitle() {
		return SalesUtil.getString("SGCustomerCatalogAddPane.Title");
	}

	public String getButtonText() {
		return SalesUtil.getString("SalesOrderHomePageAddSGCustomerPartPane.2Add");
	}

	/**
	 * A customer and a part of its catalog, with the condition and comments.
	 */
	static class SGCustomerPartAddPane extends AddActionPane {

		private AddressBrowserPickPane txtCustomer = new AddressBrowserPickPane(Constant.CVAddressType.CUSTOMER);

		private PartNumberBrowsePane txtPart = new PartNumberBrowsePane();

		private JTextField txtCondition = new JTextField(15);

		private JTextArea txtComments = new JTextArea(4, 30);

		private SGCustomerCatalogVO vo = null;

		SGCustomerPartAddPane() {
			setLayout(new TableLayout(10, 5, true));
			add(new JLabel(ClientUtil.getRequisiteLabelString(SalesUtil.getString("SGPartCatalog.CustomerID"))));
			add(txtCustomer);
			add(new JLabel(ClientUtil.getRequisiteLabelString(SalesUtil.getString("SGPartCatalog.PartNumber"))));
			add(txtPart);
			add(new JLabel(SalesUtil.getString("SGPartCatalog.Condition")));
			add(txtCondition);
			add(new JLabel(SalesUtil.getString("SGPartRule.Comments")));
			txtComments.setLineWrap(true);
			add(new JScrollPane(txtComments));
		}

		public boolean add() throws Exception {
			ClientUtil.trimWindowTextFields(this);
			// The customer text is checked untrimmed, and that same text goes into the key below.
			if (txtCustomer.getText().length() == 0) {
				CommonUI.showMessage(this, SalesUtil.getString("SGPartCatalog.CustomerIDIsRequired"));
				return false;
			}
			if (txtPart.getText().trim().length() == 0) {
				CommonUI.showMessage(this, SalesUtil.getString("SGPartCatalog.PartNumberIsRequired"));
				return false;
			}
			SGCustomerCatalogVO record = new SGCustomerCatalogVO();
			SGCustomerCatalogPK pk = new SGCustomerCatalogPK();
			pk.setCustomer(txtCustomer.getText());
			pk.setPartNumber(txtPart.getText().trim());
			record.setPk(pk);
			// Optional fields are stored trimmed; when left blank they are sent as empty strings.
			record.setConditionDes(txtCondition.getText().trim());
			record.setComments(txtComments.getText().trim());
			// The server call's return value is not used. vo is set to the local record, so add
			// reports success whenever this call completes without throwing.
			SalesServerActionManager.getInstance().addSGCustomerCatalog(record);
			vo = record;
			return vo != null;
		}
	}
}
