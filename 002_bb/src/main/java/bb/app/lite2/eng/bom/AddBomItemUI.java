/*
 * Runs a modal dialog that adds a new BOM line to, or edits the selected line of, the item table
 * owned by a UWBomItemTablePane. The constructor lays out the form, sizes and places the window,
 * then calls initData, which fills the fields either with a new item (next item number, quantity
 * 0) or with the selected row's item. Edits to the part number or a newly selected part type look
 * the part up and show its unit of measure. Pressing OK runs okAction, which validates the input,
 * writes it into the item, adds or refreshes the row, selects it in the table and closes the
 * dialog.
 */
package bb.app.lite2.eng.bom;

import bb.common.BillItemPK;
import bb.common.BillItemWithPartInfoResult;
import bb.common.BillVO;
import bb.common.PartBasicInfo;
import bb.common.PartPK;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartActionManager;
import bb.gui.eng.part.PartTypeComboBox;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import calralia.Element;

public class AddBomItemUI extends JDialog {

	// main pane
	private JPanel mainPane = new JPanel();

	// button pane
	private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("okWithoutClose,cancel");

	// main layout
	private BorderLayout mainLayout = new BorderLayout(0, 10);

	// table pane
	private JPanel pane = new JPanel();

	private TableLayout layout = new TableLayout();

	private JLabel lbBillNumber = new JLabel();

	private PartNumberBrowsePane txtPartNumber = new PartNumberBrowsePane();

	private JLabel lbPartType = new JLabel();

	private JTextField txtQty = new JTextField();

	private JLabel lbPartNumber = new JLabel();

	private JTextField txtItemNumber = new JTextField();

	private JLabel lbQty = new JLabel();

	private JTextField txtBillNumber = new DisplayTextField();

	private JLabel lbItemNumber = new JLabel();

	private PartTypeComboBox txtPartType = new PartTypeComboBox();

	private JCheckBox cbSparePart = new JCheckBox(EngineeringUtil
			.getString("AddBomItemUI.SparePart"));

	private JPanel bomPane = new JPanel();

	private BorderLayout bomLayout = new BorderLayout();

	private JPanel bomPane2 = new JPanel();

	private BorderLayout bomLayout2 = new BorderLayout();

	private JLabel lbBillType = new JLabel();

	private JTextField txtBillType = new DisplayTextField();

	private JTextArea txtComment = new JTextArea();

	private JTextField txtUom = new DisplayTextField();

	private BillVO vo = null;

	private UWBomItemTablePane uwPane = null;

	private HyperElementTable table;

	/**
	 * Chooses between the add and edit paths in both initData and okAction.
	 */
	private boolean isAdd = false;

	/**
	 * Row object that okAction writes into: a fresh object in add mode, or the table's selected
	 * object in edit mode. Because it is the table's own object when editing, the setters change
	 * that row directly.
	 */
	private BillItemWithPartInfoResult item;

	public AddBomItemUI(UWBomItemTablePane uwPane, String title,
			boolean isAdd) {
		super(ClientUtil.getWindowForComponent(uwPane), title);
		this.setModal(true);

		this.uwPane = uwPane;
		this.table = uwPane.getTable();
		this.vo = this.uwPane.getParentVo();
		this.isAdd = isAdd;
		// init runs before pack so that the fixed 400x340 preferred size is applied to a fully
		// built form. initData runs last, after setupWindow.
		init();
		// pack
		this.setResizable(false);
		this.setPreferredSize(new Dimension(400, 340));
		this.pack();
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		ClientUtil.setupWindow(this);
		initData();
	}

	private void init() {
		// Linking the type combo box lets the part-number browser use the selected type.
		this.txtPartNumber.setPartTypeComboBox(this.txtPartType);
		this.setLocationRelativeTo(this.getOwner());

		this.mainPane.setLayout(mainLayout);

		this.pane.setLayout(this.layout);
		this.lbBillNumber.setText(EngineeringUtil.getString("AddBomItemUI.BOM"));
		this.txtPartNumber.requestFocus();

		this.lbPartType.setText(EngineeringUtil.getString("AddBomItemUI.Type"));

		this.lbPartNumber.setText(EngineeringUtil.getString("AddBomItemUI.Part"));

		this.lbQty.setText(EngineeringUtil.getString("AddBomItemUI.Qty"));

		this.lbItemNumber.setText(EngineeringUtil.getString("AddBomItemUI.Item"));

		this.lbBillType.setText(EngineeringUtil.getString("AddBomItemUI.Type"));

		ClientUtil.setRequisiteLabel(this.lbQty);
		ClientUtil.setRequisiteLabel(this.lbItemNumber);
		ClientUtil.setRequisiteLabel(this.lbPartNumber);

		this.bomPane.setLayout(this.bomLayout); 

		txtBillType.setColumns(10);
		bomLayout.setHgap(5);

		bomPane.add(txtBillNumber, BorderLayout.CENTER);

		bomPane.add(bomPane2, BorderLayout.EAST);

		bomPane2.setLayout(bomLayout2);

		bomPane2.add(lbBillType, BorderLayout.WEST);

		bomPane2.add(txtBillType, BorderLayout.CENTER);

		mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

		this.add(mainPane, BorderLayout.CENTER);

		this.add(buttonPane, BorderLayout.SOUTH);

		this.mainPane.add(this.pane, BorderLayout.CENTER);

		// Components are added in label/field pairs; the blank labels act as empty cells so that
		// later pairs stay aligned.
		this.pane.add(this.lbBillNumber);
		this.pane.add(bomPane);
		this.pane.add(new JLabel(" "));
		this.pane.add(new JLabel(" "));
		this.pane.add(this.lbItemNumber);
		this.pane.add(this.txtItemNumber);
		this.pane.add(this.lbPartNumber);
		this.pane.add(this.txtPartNumber);
		this.pane.add(this.lbQty);
		this.pane.add(this.txtQty);
		this.pane.add(this.lbPartType);
		this.pane.add(this.txtPartType);
		this.pane.add(new JLabel(EngineeringUtil.getString("AddBomItemUI.UOM")));
		this.pane.add(txtUom);
		this.pane.add(new JLabel(" "));
		this.pane.add(this.cbSparePart);
		this.pane.add(new JLabel(EngineeringUtil.getString("AddBomItemUI.Comment")));

		this.txtComment.setLineWrap(true);
		this.txtComment.setRows(3);

		this.pane.add(new JScrollPane(txtComment));
		this.buttonPane.getOkButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okAction();
			}
		});
		// Every insert, remove or change in the part-number text refreshes the UOM field, so the
		// lookup runs once per keystroke.
		this.txtPartNumber.getTextField().getDocument().addDocumentListener(
				new DocumentListener() {
					public void changedUpdate(DocumentEvent e) {
						getPartUnit();
					}

					public void insertUpdate(DocumentEvent e) {
						getPartUnit();
					}

					public void removeUpdate(DocumentEvent e) {
						getPartUnit();
					}
				});
		txtPartType.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e) {
				// Only SELECTED events are handled, so changing the type triggers one lookup
				// rather than one for the deselect and one for the select.
				if ( ItemEvent.SELECTED == e.getStateChange()){
					getPartUnit();
				}
			}
		});
	}

	/**
	 * Builds the key from the trimmed, upper-cased number and the selected type, then shows the
	 * part's unit, or an empty field when no part matches.
	 */
	private void getPartUnit() {
		String pn = this.txtPartNumber.getText().trim().toUpperCase();
		String pa = this.txtPartType.getSelectedItem().toString();
		PartPK pk = new PartPK(pn, pa);
		PartBasicInfo part = PartActionManager.getPartBasicInfo(pk);
		if (part == null) {
			this.txtUom.setText("");
		} else {
			this.txtUom.setText(part.getPartUnit());
		}
	}

	// ok事件
	private void okAction() {
		// Trimming first means the checks below and the values saved into the item all use trimmed
		// text.
		ClientUtil.trimWindowTextFields(this);

		// 验证零件
		if (this.txtPartNumber.getText().trim().equalsIgnoreCase("")) {
			CommonUI.showMessage(this, EngineeringUtil.getString("AddBomItemUI.PartRequired"));
			this.txtPartNumber.requestFocus();
			return;
		}

		// 验证行号
		if (ClientUtil.isNullString(EngineeringUtil.getString("AddBomItemUI.Item"),
				this.txtItemNumber, this)) {
			return;
		}

		// 验证数量
		if (!ClientUtil.isDoubleDigit(EngineeringUtil.getString("AddBomItemUI.Qty"),
				this.txtQty, this)) {
			return;
		}
		String qty = this.txtQty.getText().trim();
		String pn = this.txtPartNumber.getText().trim().toUpperCase();
		String pa = this.txtPartType.getSelectedItem().toString();
		PartPK pk = new PartPK(pn, pa);

		PartBasicInfo part = PartActionManager.getPartBasicInfo(pk);

		if (part == null) {
			EngineeringUtil.showPartNotExist(this, pk);
			this.txtPartNumber.requestFocus();
			return;
		}

		// 验证BOM明细行号重复
		Iterator elements = this.table.getAllObjectToList().iterator();
		while (elements.hasNext()) {
			BillItemWithPartInfoResult obj = (BillItemWithPartInfoResult) elements
					.next();
			if (obj.getBillItemPk().getBillItemNumber().equalsIgnoreCase(
					this.txtItemNumber.getText())) {
				
				if ( isAdd ){
					CommonUI.showMessage(this,EngineeringUtil.getString("AddBomItemUI.DuplicateItemnumber"));
					return ;
				}else{
					
					BillItemWithPartInfoResult selectItem = (BillItemWithPartInfoResult)this.table.getSelectedObject();
					if ( !selectItem.getBillItemPk().getBillItemNumber().equalsIgnoreCase(this.txtItemNumber.getText())){
						CommonUI.showMessage(this,EngineeringUtil.getString("AddBomItemUI.DuplicateItemnumber"));
						return ;
					}
				}
			}
		}
		
		item.getBillItemPk().setBillItemNumber(this.txtItemNumber.getText());
		// The quantity text is normalised by getStringNumber before BigDecimal parses it.
		// isDoubleDigit above has already rejected text that is not a number.
		item.setPartQuantity(new BigDecimal(ClientUtil.getStringNumber(qty)));
		item.setPartPk(pk);
		item.setRevision(part.getRevision());
		item.setPartUnit(part.getPartUnit());
		item.setDescription(part.getDescription());

		// Spare status is stored as "Y" or as an empty string. initData reads it back by comparing
		// the trimmed, upper-cased value with "Y".
		item.setSparePart(cbSparePart.isSelected() ? "Y" : "");

		item.setComments(this.txtComment.getText());
		Element selectedElement = null;

		if (this.isAdd) {

			selectedElement = uwPane.getTable().addElement(item);
		} else {

			// In edit mode the item was changed in place, so the last selected element only needs
			// updateUI to redraw it.
			selectedElement = uwPane.getTable().getDataBox()
					.getSelectionModel().lastElement();
			selectedElement.updateUI();
		}

		// The selection is reset to just the saved row, which is then scrolled into view. Without
		// an element, the pane scrolls to the bottom instead.
		if (selectedElement != null) {

			uwPane.getTable().getDataBox().getSelectionModel().clearSelection();
			selectedElement.setSelected(true);
			uwPane.getTable().ensureVisible(selectedElement);
		} else {
			uwPane.scrollToBottom();
		}
		dispose();
	}

	public void initData() {
		// In add mode the new key takes the bill number and type from the parent bill, and its
		// item number comes from the table's next-number helper on the billItemPk.billItemNumber
		// property.
		if (isAdd) {

			item = new BillItemWithPartInfoResult();
			BillItemPK itemPk = new BillItemPK(vo.getPk().getBillNumber(), vo.getPk()
					.getBillType(), this.table.getNextItemNumber(
					"billItemPk.billItemNumber", 4, false));
			item.setBillItemPk(itemPk);

			this.txtBillNumber.setText(itemPk.getBillNumber());
			this.txtBillType.setText(itemPk.getBillType());
			this.txtItemNumber.setText(itemPk.getBillItemNumber());
			this.txtQty.setText("0");
			this.txtPartNumber.setText("");
			this.txtUom.setText("");
		}else{
			// The edit fields are filled only when exactly one row is selected.
			if (this.table.getSelectedRowCount() == 1) {

				this.item = (BillItemWithPartInfoResult) table.getSelectedObject();

				this.txtBillNumber.setText(this.vo.getPk().getBillNumber());
				this.txtBillType.setText(this.vo.getPk().getBillType());
				this.txtItemNumber.setText(item.getBillItemPk().getBillItemNumber());
				// A null quantity is shown as "0".
				this.txtQty.setText(item.getPartQuantity() == null ? "0" : item
						.getPartQuantity().toString());
				this.txtPartNumber.setText(item.getPartPk().getPartNumber());
				this.txtPartType.setSelectedItem(item.getPartPk().getPartType());
				this.cbSparePart.setSelected(item.getSparePart().toUpperCase()
						.trim().equals("Y"));
				this.txtComment.setText(item.getComments());
				this.txtUom.setText(item.getPartUnit());
			}
		}
	}
}
