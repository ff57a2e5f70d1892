/*
 * Lets the user edit one RMA receiver item in a dialog built around
 * UpdateRMAReceiverItemGeneralPane, and writes the changes back into the same RMAReceiverItemVO.
 * The constructor lays out the dialog, remembers the selected element of the item pane's table and
 * loads the item into the general pane. Pressing OK runs confirmAction, which reads the general
 * pane's fields into the item, refreshes the remembered row and scrolls the table. The dialog
 * closes on success and stays open after a number-format error.
 */
package bb.app.lite2.ware.receiving.rmareceiving;

import bb.common.RMAReceiverItemVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.ClientUI;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import calralia.Element;

/**
 * Dialog for updating an RMA receiver item.
 */
public class UpdateRMAReceiverItemUI extends ClientUI
{
	BorderLayout layout= new BorderLayout();
	JPanel mainPane = new JPanel();
	ButtonPane buttonPane = ButtonPaneFactory.createStandardEditWithoutCloseUIButtonPane();
	BorderLayout mainPaneLayout = new BorderLayout();
	UpdateRMAReceiverItemGeneralPane generalInfoPane = new UpdateRMAReceiverItemGeneralPane();
	JTabbedPane tab = new JTabbedPane();
	JPanel pane = new JPanel();
	BorderLayout paneLayout = new BorderLayout();
	JScrollPane scroll = new JScrollPane();
	RMAReceiverItemVO vo = null;
	/**
	 * Pane whose table row is refreshed after a confirmed edit; it must be non-null in the
	 * constructor because its table is read there immediately.
	 */
	UWRMAReceiverItemPane itemPane = null;

	JPanel qtyInfoPane = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	BorderLayout borderLayout4 = new BorderLayout();
	JLabel jLabel1 = new JLabel();
	JTextField txtSOQty = new JTextField();
	JLabel jLabel2 = new JLabel();
	JTextField txtQtyShipped = new JTextField();
	JLabel jLabel3 = new JLabel();
	JTextField txtTotalOnhand = new JTextField();
	JLabel jLabel4 = new JLabel();
	JTextField txtQtyThisTime = new JTextField();
	/**
	 * Table element that was selected when the dialog opened; confirmAction calls updateUI on it,
	 * so the refresh targets that row even if the selection changes later.
	 */
	private Element node = null;

	/**
	 * @param vo the item to edit
	 * @param itemPane the pane whose selected table row is updated
	 */
	public UpdateRMAReceiverItemUI(RMAReceiverItemVO vo,UWRMAReceiverItemPane itemPane)
	{
		// The item is edited in place: the constructor stores the caller's object itself, so the
		// caller sees the changes after OK.
		init();
		this.setTitle(WareHouseUtil.getString("UpdateRMAReceiverItemUI.UpdateRMAReceiverItem"));
		ClientUtil.setupWindow(this);
		// Takes the last element of the selection model as the row being edited; if several rows
		// are selected, only that one is refreshed later.
		node = itemPane.table.getDataBox().getSelectionModel().lastElement();
		ClientUtil.getRelativeHeightForNode(itemPane.table,node);
		this.itemPane=itemPane;
		this.vo=vo;
		// With a null item the form stays empty, and confirmAction skips all writes but still
		// returns true.
		if(vo!=null)
			this.generalInfoPane.setVO(vo);
	}

	private void init()
	{
		this.setLayout(layout);
		mainPane.setLayout(mainPaneLayout);
		pane.setLayout(paneLayout);
		mainPane.setBorder(BorderFactory.createEmptyBorder(3, 10, 0, 10));

		qtyInfoPane.setLayout(gridLayout1);
		jPanel1.setLayout(borderLayout1);
		jPanel4.setLayout(borderLayout2);
		jPanel3.setLayout(borderLayout3);
		jPanel2.setLayout(borderLayout4);
		jLabel1.setText(WareHouseUtil.getString("UpdateReceiverItemUI.SOQty"));
		jLabel2.setText(WareHouseUtil.getString("UpdateReceiverItemUI.QtyShipped"));
		jLabel3.setText(WareHouseUtil.getString("UpdateReceiverItemUI.TotalOnhand"));
		jLabel4.setText(WareHouseUtil.getString("UpdateReceiverItemUI.QtyThisTime"));
		txtSOQty.setText("");
		txtQtyShipped.setText("");
		txtTotalOnhand.setText("");
		txtQtyThisTime.setText("");
		qtyInfoPane.setBorder(BorderFactory.createEmptyBorder(3, 0, 5, 0));
		gridLayout1.setHgap(5);
		borderLayout1.setHgap(5);
		borderLayout2.setHgap(5);
		borderLayout3.setHgap(5);
		borderLayout4.setHgap(5);
		this.add(mainPane, BorderLayout.CENTER);
		mainPane.add(generalInfoPane);
		this.add(buttonPane, BorderLayout.SOUTH);
		tab.add(pane, WareHouseUtil.getString("UpdateReceiverItemUI.InventoryInformation"));
		pane.add(scroll, BorderLayout.CENTER);
		pane.add(qtyInfoPane, BorderLayout.NORTH);
		qtyInfoPane.add(jPanel1, null);
		jPanel1.add(jLabel1, BorderLayout.WEST);
		jPanel1.add(txtSOQty, BorderLayout.CENTER);
		qtyInfoPane.add(jPanel4, null);
		jPanel4.add(jLabel2, BorderLayout.WEST);
		jPanel4.add(txtQtyShipped, BorderLayout.CENTER);
		qtyInfoPane.add(jPanel3, null);
		jPanel3.add(jLabel3, BorderLayout.WEST);
		jPanel3.add(txtTotalOnhand, BorderLayout.CENTER);
		qtyInfoPane.add(jPanel2, null);
		jPanel2.add(jLabel4, BorderLayout.WEST);
		jPanel2.add(txtQtyThisTime, BorderLayout.CENTER);
		// OK disposes only when confirmAction returns true, so a rejected number leaves the dialog
		// open with the user's input still in place.
		buttonPane.getOkButton().addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					boolean success = confirmAction();
					if (success)
						dispose();
				}
			});
	}

	/**
	 * Trims the general pane's text fields before parsing, then copies every edited value into the
	 * item. Each BigDecimal parse can throw NumberFormatException; the catch shows a message and
	 * returns false, but setters that ran before the failing one have already changed the item.
	 * Example: if the price text is not a number, description, date, quantity, status, comments
	 * and unit are already stored, while price and every later value keep their old contents.
	 */
	private boolean confirmAction()
	{ ClientUtil.trimWindowTextFields(this.generalInfoPane);
		
		if(vo!=null)
			try
			{
				vo.setDescription(generalInfoPane.txtDescription.getText());
				vo.setDatePaid(generalInfoPane.txtPOReqDate.getSelectedDate());
				vo.setQuantity(new BigDecimal(ClientUtil.getStringNumber(generalInfoPane.txtPOQty.getText())));
				vo.setStatus(generalInfoPane.txtStatus.getSelectedItem().toString());
				vo.setComments(generalInfoPane.txtComments.getText());
				vo.setUnit(generalInfoPane.txtUnit.getText());


				vo.setPrice(new BigDecimal(ClientUtil.getStringNumber(generalInfoPane.txtPricePerUnit.getText())));
				// Discount, tax rate and received quantity are read through getTextNumberZero
				// rather than parsed from the raw text with new BigDecimal.
				vo.setDiscount(generalInfoPane.txtDiscount.getTextNumberZero());
				vo.setCmNet(new BigDecimal(ClientUtil.getStringNumber(generalInfoPane.txtExtPrice.getText())));

				vo.setTaxr(generalInfoPane.txtTaxRate.getTextNumberZero());
				vo.setQuantityRcv(generalInfoPane.txtQtyRec.getTextNumberZero());
				vo.setCmTotal(new BigDecimal(ClientUtil.getStringNumber(generalInfoPane.txtItemGrandTotal.getText())));
				vo.setCmDisc(new BigDecimal(ClientUtil.getStringNumber(generalInfoPane.txtDiscountTotal.getText())));
				vo.setCmTax(new BigDecimal(ClientUtil.getStringNumber(generalInfoPane.txtTaxTotal.getText())));
				vo.setSalesCost(new BigDecimal(ClientUtil.getStringNumber(generalInfoPane.txtCostWhenSold.getText())));
				vo.setStatus(generalInfoPane.txtStatus.getSelectedItem().toString());
				vo.setNotes(generalInfoPane.txtPrivateNotes.getText());
				vo.setComments(generalInfoPane.txtComments.getText());
				// Refresh the remembered table row so it shows the new values, then scroll the
				// item table to the last edited row.
				node.updateUI();
				ClientUtil.scrollToLastEditRow(itemPane.table);
				dispose();
			}
			catch (NumberFormatException ex)
			{
				CommonUI.showMessage(UpdateRMAReceiverItemUI.this,WareHouseUtil.getString("UpdateRMAReceiverItemUI.Illegalnumberinput"));
				return false;
			}
		
		return true;
	}

}
