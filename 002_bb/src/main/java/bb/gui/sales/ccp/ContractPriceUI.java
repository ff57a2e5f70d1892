/*
 * Detail window for one contract price: read-only fields in two columns above a tab pane that
 * holds the item list and the customer list. setVO fills the fields, rebuilds both tabs through
 * the abstract factory methods, and then loads their data. retrieveVO reads a contract by number
 * from the server and keeps it as the current one. The update button replaces this window with the
 * contract's update wizard, and the add button is hidden.
 */
package bb.gui.sales.ccp;

import bb.common.ContractPriceVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.StatusTextField;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Detail window of a customer contract price: its general fields and two tabs, the contract's
 * items and its customers. The edition gives the two lists (with their queries).
 */
@SuppressWarnings("serial")
public abstract class ContractPriceUI extends ClientUI implements DetailUI {

	/**
	 * The contract shown; null until setVO or a successful retrieveVO sets it, and the update
	 * button does nothing while it is null.
	 */
	ContractPriceVO vo = null;

	ButtonPane windowButtonPane = ButtonPaneFactory.createStandardDetailUIButtonPane(this);

	JPanel generalPane = new JPanel(new BorderLayout());

	/**
	 * One row of two columns with a 10-pixel gap: leftPane holds number, name, currency and
	 * description, rightPane holds status and both dates.
	 */
	JPanel fieldsPane = new JPanel(new GridLayout(1, 2, 10, 0));

	JPanel leftPane = new JPanel(new TableLayout(10, 3));

	JPanel rightPane = new JPanel(new TableLayout(10, 3));

	JTextField txtContractNumber = new DisplayTextField();

	JTextField txtContractName = new DisplayTextField();

	JTextField txtCurrency = new DisplayTextField();

	JTextField txtStatus = new StatusTextField();

	JTextField txtStartDate = new DisplayTextField();

	JTextField txtExpireDate = new DisplayTextField();

	JTextField txtDescription = new DisplayTextField();

	JTabbedPane tab = new JTabbedPane();

	/**
	 * Replaced by new instances on every setVO call that receives a contract.
	 */
	ContractPriceItemListUI itemUI = null;

	ContractPriceCustomerListUI customerUI = null;

	public ContractPriceUI() {
		// init adds every part before ClientUtil.setupWindow is applied to the window.
		init();
		ClientUtil.setupWindow(this);
	}

	private void init() {
		setTitle(SalesUtil.getString("ContractPriceUI.Title"));
		setLayout(new BorderLayout());
		addField(leftPane, "ContractPriceUIGeneralPane.ContractNumber", txtContractNumber);
		addField(leftPane, "ContractPriceUIGeneralPane.ContractName", txtContractName);
		addField(leftPane, "ContractPriceUIGeneralPane.Currency", txtCurrency);
		addField(leftPane, "ContractPriceUIGeneralPane.Description", txtDescription);
		addField(rightPane, "ContractPriceUIGeneralPane.Status", txtStatus);
		addField(rightPane, "ContractPriceUIGeneralPane.StartDate", txtStartDate);
		addField(rightPane, "ContractPriceUIGeneralPane.ExpireDate", txtExpireDate);
		fieldsPane.add(leftPane);
		fieldsPane.add(rightPane);
		fieldsPane.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
		generalPane.add(fieldsPane, BorderLayout.NORTH);
		generalPane.add(tab, BorderLayout.CENTER);
		add(generalPane, BorderLayout.CENTER);
		add(windowButtonPane, BorderLayout.SOUTH);
		// The listener reads vo at click time. This window closes only when an update wizard was
		// built; a null from createUpdateUI leaves it open.
		windowButtonPane.getUpdateButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (vo != null) {
					ClientUI ui = ContractPriceActionManager.createUpdateUI(ContractPriceUI.this, vo.getContractNumber());
					if (ui != null) {
						dispose();
						AbstractMainUI.getInstance().showTab(ui);
					}
				}
			}
		});
		// Contracts are not added from this window, so its add button is hidden.
		windowButtonPane.getAddButton().setVisible(false);
	}

	/**
	 * Adds a localized label followed by its field, so each call fills one label/field pair of the
	 * pane's TableLayout.
	 */
	private void addField(JPanel pane, String key, JTextField field) {
		pane.add(new JLabel(SalesUtil.getString(key)));
		pane.add(field);
	}

	/**
	 * The list of the contract's items; it pages by this window's contract.
	 */
	public abstract ContractPriceItemListUI getContractPriceItemListUI();

	/**
	 * The list of the contract's customers; it pages by this window's contract.
	 */
	public abstract ContractPriceCustomerListUI getContractPriceCustomerListUI();

	public ContractPriceVO getContractPriceVO() {
		return vo;
	}

	/**
	 * Shows the contract and builds its two lists again; a null contract leaves the window.
	 */
	public void setVO(ContractPriceVO vo) {
		this.vo = vo;
		if (vo == null) {
			return;
		}
		// The title gets the contract number in front, e.g. "CP01 " followed by the localized
		// title.
		setTitle(vo.getContractNumber() + " " + SalesUtil.getString("ContractPriceUI.Title"));
		windowButtonPane.getLookUpPane().setLookupText(vo.getContractNumber());
		txtContractNumber.setText(vo.getContractNumber());
		txtContractName.setText(vo.getContractName());
		txtCurrency.setText(vo.getCurrency());
		txtStatus.setText(vo.getStatus());
		txtStartDate.setText(ClientUtil.getDateLocalString(vo.getStartDate()));
		txtExpireDate.setText(ClientUtil.getDateLocalString(vo.getExpireDate()));
		txtDescription.setText(vo.getDescription());
		// Only a status exactly equal to CLOSED disables updating; any other value, including
		// null, leaves the button enabled.
		windowButtonPane.getUpdateButton().setEnabled(!"CLOSED".equals(vo.getStatus()));
		// Old tabs are removed before new list UIs are asked for, so repeated setVO calls do not
		// stack extra tabs.
		tab.removeAll();
		itemUI = getContractPriceItemListUI();
		customerUI = getContractPriceCustomerListUI();
		tab.add(itemUI.getMainPaneWithoutTitle(), SalesUtil.getString("ContractPriceUI.ContractItems"));
		tab.add(customerUI.getMainPaneWithoutTitle(), SalesUtil.getString("ContractPriceUI.Customers"));
		// The new tabs are laid out and repainted before their data is loaded.
		validate();
		repaint();
		// Items load first; an exception there skips loading the customers, and the error is shown
		// in a message instead of propagating.
		try {
			itemUI.initData();
			customerUI.initData();
		} catch (Exception e) {
			CommonUI.showException(this, e);
		}
	}

	/**
	 * The typed lookup text is used unchanged as the key; retrieveVO turns it into a contract
	 * number with toString.
	 */
	public Object getLookUpPK(String text) {
		return text;
	}

	/**
	 * A null key reloads the contract shown; a miss keeps it and returns null.
	 */
	public Object retrieveVO(Object key) throws ServerActionException {
		// A null key reuses the number of the contract already shown.
		String number = key == null ? vo.getContractNumber() : key.toString();
		ContractPriceVO temp = SalesServerActionManager.getInstance().getContractPriceById(number);
		// A found contract becomes the current one; when the server returns null, vo keeps its old
		// value and null is returned.
		if (temp != null) {
			vo = temp;
		}
		return temp;
	}
}
