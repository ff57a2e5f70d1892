/*
 * Collects a part type, an optional part from choice, a part number and a quantity. The Add button
 * or the Enter key runs doAdd, which validates the input: a number is present, the quantity is
 * numeric and, if required, positive, and the part exists for that type and from. Only then does
 * it call the subclass's operationAfterCheck and clear the fields. Subclasses read the entered
 * line through getPartPK, getBB2Part, getQuantity and isTool.
 */
package bb.gui.sales;

import bb.common.BB2Part;
import bb.common.PartPK;
import bb.gui.ClientUtil;
import bb.gui.ColorStore;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.StringUtil;
import bb.gui.WindowUtil;
import bb.gui.base.PartFromComboBox;
import bb.gui.eng.part.PartActionManager;
import bb.gui.eng.part.PartTypeComboBox;
import bb.gui.i18n.BB2Translator;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.TableLayoutEx;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Input row that adds one part line to an order: part type (and part from), part number and
 * quantity. After the input is checked the order screen adds the line in operationAfterCheck.
 */
@SuppressWarnings("serial")
public abstract class AddPartItemPane extends JPanel {

	/**
	 * Parent for the messages and error dialogs this pane shows.
	 */
	Component parent = null;

	private boolean tool = false;

	private boolean checkQuantity = true;

	private boolean toolSelectable = false;

	JPanel partPane = new JPanel(new BorderLayout());

	JPanel partFromPane = new JPanel(new BorderLayout());

	JPanel qtyPane = new JPanel(new BorderLayout(5, 0));

	PartTypeComboBox txtPartType = new PartTypeComboBox();

	PartFromComboBox txtPartFrom = new PartFromComboBox();

	PartNumberBrowsePane txtPartNumber = new PartNumberBrowsePane();

	JTextField txtQty = new JTextField(8);

	JButton btnAdd = new BrowserButton(IconStore.ADD_ICON);

	/**
	 * tool: the line is a tool of the tool room; checkQuantity: the quantity must be greater than
	 * zero; showPartFrom: the part from choice is shown; toolSelectable: choosing "TOOL ROOM" as
	 * part from adds a tool.
	 */
	public AddPartItemPane(Component parent, boolean tool, boolean checkQuantity, boolean showPartFrom, boolean toolSelectable) {
		this.parent = parent;
		this.tool = tool;
		this.checkQuantity = checkQuantity;
		this.toolSelectable = toolSelectable;
		// The part from choice is also shown when tools are selectable, because choosing "TOOL
		// ROOM" there is the only way isTool can become true for a non-tool pane.
		init(showPartFrom || toolSelectable);
		WindowUtil.setBackgroundColor(this, ColorStore.BACKGROUND_ADD_PANE);
	}

	private void init(boolean showPartFrom) {
		// Four columns and two rows: part type in column 0, part from in column 1 and the part and
		// quantity row in the fill column 2, the last two spanning both rows.
		setLayout(new TableLayoutEx(new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED }, new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED }, 5, 0));
		setBorder(ClientUtil.createTitleBorder(PurchasingUtil.getString(tool ? "UWPurchaseOrderItemPane.AddTool" : "UWPurchaseOrderItemPane.AddPart"), new Insets(0, 5, 5, 5)));
		add(new JLabel(PurchasingUtil.getString("UWPurchaseOrderItemPane.PartType")), "0,0");
		add(txtPartType, "0,1");
		partFromPane.add(new JLabel(PurchasingUtil.getString("UWPurchaseOrderItemPane.PartFrom")), BorderLayout.NORTH);
		partFromPane.add(txtPartFrom, BorderLayout.CENTER);
		partFromPane.setVisible(showPartFrom);
		if (tool) {
			// A tool pane fixes part from to "TOOL ROOM" and disables the choice, so getPartFrom
			// and the existence check always see the tool room.
			txtPartFrom.setSelectedItem("TOOL ROOM");
			txtPartFrom.setEnabled(false);
		}
		add(partFromPane, "1,0,1,1");
		partPane.add(new JLabel(PurchasingUtil.getString("UWPurchaseOrderItemPane.PartorNA")), BorderLayout.NORTH);
		JPanel numberPane = new JPanel(new BorderLayout(5, 0));
		numberPane.add(txtPartNumber, BorderLayout.CENTER);
		numberPane.add(btnAdd, BorderLayout.EAST);
		partPane.add(numberPane, BorderLayout.CENTER);
		// the part and its quantity share one row: the inventory receiving and shipping panes hide
		// the quantity's own pane and let the part, with its add button, take the whole row
		qtyPane.add(partPane, BorderLayout.CENTER);
		JPanel qtyInputPane = new JPanel(new BorderLayout());
		qtyInputPane.add(new JLabel(PurchasingUtil.getString("UWPurchaseOrderItemPane.Qty")), BorderLayout.NORTH);
		qtyInputPane.add(txtQty, BorderLayout.CENTER);
		qtyPane.add(qtyInputPane, BorderLayout.EAST);
		add(qtyPane, "2,0,2,1");
		// The part number browser is handed both combos, which it keeps alongside the number it
		// looks up.
		txtPartNumber.setPartTypeComboBox(txtPartType);
		txtPartNumber.setPartFromComboBox(txtPartFrom);
		btnAdd.setToolTipText(BB2Translator.getString("AddButton.Add"));
		btnAdd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doAdd();
			}
		});
		// Enter anywhere in the pane acts like the Add button.
		ClientUtil.setupEnterKey(this, btnAdd);
	}

	private void doAdd() {
		if (!checkInput()) {
			return;
		}
		try {
			// The input is cleared only after the subclass operation succeeds; if it throws, the
			// error is shown and the typed values stay so the user can try again.
			operationAfterCheck();
			afterCheck();
		} catch (Exception ex) {
			ClientUtil.showException(parent, ex);
		}
	}

	/**
	 * Clears the input once the line is added, so the next part can be typed.
	 */
	protected void afterCheck() {
		txtPartNumber.setText("");
		txtQty.setText("");
		txtPartNumber.requestFocus();
	}

	protected boolean checkInput() {
		// Fields are trimmed first, so input of only spaces counts as a missing part number.
		ClientUtil.trimWindowTextFields(this);
		if (ClientUtil.stringIsEmpty(txtPartNumber.getText())) {
			CommonUI.showMessage(parent, PurchasingUtil.getString("UWPurchaseOrderItemPane.Missingpartnumberpleaseinputit"));
			txtPartNumber.requestFocus();
			return false;
		}
		String qtyName = StringUtil.removeLastColon(PurchasingUtil.getString("UWPurchaseOrderItemPane.Qty"));
		if (!ClientUtil.isDoubleDigit(qtyName, txtQty, this)) {
			return false;
		}
		// getQuantity is safe here because the numeric check passed just above. Example: with
		// checkQuantity, "0" and "-2" are rejected; without it, both pass.
		if (checkQuantity && getQuantity().compareTo(BigDecimal.ZERO) <= 0) {
			CommonUI.showMessage(parent, SalesUtil.getString("AddPartItemPane.QuantityMustBeGreaterThanZero"));
			txtQty.requestFocus();
			return false;
		}
		// The existence check runs last, with the current part type and part from (INVENTORY when
		// none is chosen).
		return PartActionManager.isBB2PartExistent(txtPartNumber.getTextField(), (String) txtPartType.getSelectedItem(), getPartFrom(), true);
	}

	public abstract void operationAfterCheck() throws Exception;

	public PartPK getPartPK() {
		return new PartPK(txtPartNumber.getText().trim(), (String) txtPartType.getSelectedItem());
	}

	public BB2Part getBB2Part() {
		return new BB2Part(getPartPK(), getPartFrom());
	}

	public BigDecimal getQuantity() {
		return new BigDecimal(ClientUtil.getStringNumber(txtQty.getText()));
	}

	/**
	 * True when the line is a tool: always for a tool pane, else when tools are selectable and the
	 * part from is the tool room.
	 */
	public boolean isTool() {
		return tool || (toolSelectable && "TOOL ROOM".equals(getPartFrom()));
	}

	private String getPartFrom() {
		Object from = txtPartFrom.getSelectedItem();
		// With no selection, the part counts as coming from "INVENTORY", for the existence check
		// and getBB2Part alike.
		return from == null ? "INVENTORY" : from.toString();
	}

	public JTextField getQuantityTextField() {
		return txtQty;
	}

	/**
	 * The part number input with its label, which a screen without quantity lets take the row of
	 * the part and its quantity.
	 */
	public JPanel getPartPane() {
		return partPane;
	}
}
