/*
 * Collects the settings for a new cycle count worksheet below the part list and asks the server to
 * create it. setData fills in the last and next worksheet numbers from the server. The Add button
 * runs takeInitCycleCount, which checks that the new number is an integer and is not already used,
 * then creates the worksheet on an AbstractDetailThread. When a worksheet number comes back, its
 * detail screen opens and the owning list is disposed.
 */
package bb.app.cyclecount;

import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ListUIInfoPane;
import bb.gui.i18n.BB2Translator;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.AbstractDetailThread;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.OKWithoutCloseButton;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.YesNoComboBox;
import bb.gui.ware.WareHouseUtil;
import bb.gui.ware.physicalInventory.PhysicalInventoryActionManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class AddCycleCountSheetListUIInfoPane extends JPanel implements ListUIInfoPane {

	/**
	 * The list this pane belongs to; it is disposed once the worksheet detail is shown.
	 */
	private AddCycleCountSheetListUI listUI;
	private NumberTextField txtCountQty = new NumberTextField();
	private JPanel operationPane = new JPanel();
	private OKWithoutCloseButton btnOK = new OKWithoutCloseButton();
	DisplayTextField txtLast = new DisplayTextField();
	YesNoComboBox cbAddZeroLocation = new YesNoComboBox();
	YesNoComboBox cbZeroNewCount = new YesNoComboBox(false);
	JTextField txtNew = new JTextField();
	JRadioButton rbOrderByPartNo = new JRadioButton(WareHouseUtil.getString("PhysicalInventoryAddPane.Part"));
	/**
	 * Location order is selected by default; orderGroup keeps the two choices exclusive.
	 */
	JRadioButton rbOrderByLocate = new JRadioButton(WareHouseUtil.getString("PhysicalInventoryAddPane.Location"), true);
	ButtonGroup orderGroup = new ButtonGroup();
	JTextField txtDescription = new JTextField();
	JPanel mainPane = new JPanel(new BorderLayout());

	public AddCycleCountSheetListUIInfoPane(AddCycleCountSheetListUI listUI) {
		super();
		this.listUI = listUI;
		this.init();
	}

	private void init() {
		this.setLayout(new BorderLayout(0, 0));
		this.setBorder(ClientUtil.createTitleBorder(WareHouseUtil.getString("CycleCountHomePageAddCycleCountSheetPane.2AddPhysicalInventoryByFrequency"))); //$NON-NLS-1$
		this.add(mainPane);
		mainPane.setLayout(new TableLayoutEx(4, 3));
		this.add(operationPane, BorderLayout.SOUTH);
		btnOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				takeInitCycleCount();
			}
		});
		btnOK.setText(BB2Translator.getString("AddButton.Add")); //$NON-NLS-1$
		mainPane.add(new JLabel(WareHouseUtil.getString("PhysicalInventoryAddPane.LastWorkSheetNumber")), "0,0"); //$NON-NLS-1$ //$NON-NLS-2$
		mainPane.add(txtLast, "1,0"); //$NON-NLS-1$
		mainPane.add(new JLabel(ClientUtil.getRequisiteLabelString(WareHouseUtil.getString("PhysicalInventoryAddPane.NewWorkSheetNumber"))), "2,0"); //$NON-NLS-1$ //$NON-NLS-2$
		mainPane.add(txtNew, "3,0"); //$NON-NLS-1$
		mainPane.add(new JLabel(WareHouseUtil.getString("PhysicalInventoryAddPane.AddLocationwithZero")), "4,0"); //$NON-NLS-1$ //$NON-NLS-2$
		mainPane.add(cbAddZeroLocation, "5,0"); //$NON-NLS-1$
		mainPane.add(new JLabel(WareHouseUtil.getString("PhysicalInventoryAddPane.SetPhysicalInventoryCountToZero")), "6,0"); //$NON-NLS-1$ //$NON-NLS-2$
		mainPane.add(cbZeroNewCount, "7,0"); //$NON-NLS-1$
		mainPane.add(new JLabel(WareHouseUtil.getString("PhysicalInventoryAddPane.OrderBy")), "0,1"); //$NON-NLS-1$ //$NON-NLS-2$
		JPanel orderByPane = new JPanel(new GridLayout());
		orderByPane.add(rbOrderByPartNo);
		orderByPane.add(rbOrderByLocate);
		orderGroup.add(rbOrderByPartNo);
		orderGroup.add(rbOrderByLocate);
		mainPane.add(orderByPane, "1,1,3,1"); //$NON-NLS-1$
		JLabel lb = new JLabel(WareHouseUtil.getString("AddCycleCountSheetListUIInfoPane.2Addtop")); //$NON-NLS-1$
		lb.setHorizontalAlignment(SwingConstants.RIGHT);
		mainPane.add(lb, "4,1"); //$NON-NLS-1$
		mainPane.add(txtCountQty, "5,1"); //$NON-NLS-1$
		mainPane.add(new JLabel(WareHouseUtil.getString("AddCycleCountSheetListUIInfoPane.Parts")), "6,1"); //$NON-NLS-1$ //$NON-NLS-2$
		mainPane.add(new JLabel(WareHouseUtil.getString("PhysicalInventoryAddPane.Description")), "0,2"); //$NON-NLS-1$ //$NON-NLS-2$
		mainPane.add(txtDescription, "1,2,7,2"); //$NON-NLS-1$
		operationPane.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 5));
		operationPane.add(btnOK);
		// The count field starts at zero, and that is the top value sent if the user leaves it
		// unchanged.
		txtCountQty.setText(BigDecimal.ZERO);
	}

	private void takeInitCycleCount() {
		try {
			// Returns without any server call when the new worksheet number is not an integer.
			if (!ClientUtil.isInteger(WareHouseUtil.getString("PhysicalInventoryAddPane.NewNumber"), txtNew, this)) { //$NON-NLS-1$
				return;
			}
			int top = 0;
			// A non-numeric count throws NumberFormatException, which the outer catch shows to the
			// user.
			top = Integer.valueOf(txtCountQty.getText());

			 Vector finalCheckedData = new Vector();
			// These are copied into locals that never change, so the anonymous thread class can
			// read them.
			int finalTop = top;
			 WarehouseServerActionManager manager = WarehouseServerActionManager.getInstance();
			 String orderBy;
			 if (rbOrderByPartNo.isSelected())
			 orderBy = "PART_NO"; //$NON-NLS-1$
			 else
			 orderBy = "LOCATION"; //$NON-NLS-1$
			 try {
			 // The constant 1 is also passed with the worksheet number to
			 // showPhysicalInventoryDetailUI below. If this check fails with a server error, the
			 // error is shown and creation still goes ahead.
			 boolean isExist = WarehouseServerActionManager.getInstance().isPhysicalWorkSheetPageExist(Integer.valueOf(ClientUtil.getStringNumber(txtNew.getText())), 1);
			 if (isExist) {
			 CommonUI.showMessage(this, WareHouseUtil.getString("AddCycleCountSheetListUIInfoPane.PhysicalWorkSheetAlreadyExist", txtNew.getText()));
			 return;
			 }
			 } catch (ServerActionException e) {
			 ClientUtil.showException(e);
			 }
			 String finalOrderBy = orderBy;
			 new AbstractDetailThread(this) {
			 public void actionPerformed(Object vo) throws Exception {
			 // vo is cast to the Integer that queryFromServer returns. A null value opens nothing
			 // and leaves the list open.
			 if (vo != null) {
			 int worksheet = ((Integer) vo).intValue();
			 PhysicalInventoryActionManager.showPhysicalInventoryDetailUI(AddCycleCountSheetListUIInfoPane.this, worksheet, 1, false);
			 listUI.dispose();
			 }
			 }
			  
			 public Object queryFromServer() throws ServerActionException {
			 // The new number and the description are read from the fields again when the thread
			 // runs, so they hold whatever the fields contain at that moment.
			 int worksheet =
			 manager.takeInitCycleCount(finalCheckedData,
			 finalTop,
			 Integer.valueOf(ClientUtil.getStringNumber(txtNew.getText())).intValue(),
			 txtDescription.getText(),
			 finalOrderBy,
			 cbAddZeroLocation.getValue(),
			 cbZeroNewCount.getValue());
			 return worksheet;
			 }
			 }.execute();
		} catch (Exception e) {
			ClientUtil.showException(e);
		}
	}

	// add InfoPane implements
	public String getLayoutLocation() {
		return BorderLayout.SOUTH;
	}

	/**
	 * Falls back to last 0 and new 1 when the server returns null or fails. For a next number of
	 * 15, the fields show 14 and 15.
	 */
	public void setData(Object data) throws Exception {
		int lastNumber = 0, newNumber = 1;
		try {

			Integer number = WarehouseServerActionManager.getInstance().getNextPhysicalWorkSheetNumber();
			if (number != null) {
				newNumber = number.intValue();
				lastNumber = number.intValue() - 1;
			}
		} catch (ServerActionException e1) {
			ClientUtil.showException(this, e1);
		}

		txtLast.setText("" + lastNumber); //$NON-NLS-1$
		txtNew.setText("" + newNumber); //$NON-NLS-1$
	}

}
