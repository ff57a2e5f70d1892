/*
 * Shows one AP prepay record as a form with two columns, and writes the user's edits back into
 * that same record. The constructor first arranges the labels and fields through init and then
 * fills them from the ApPrepayVO it is given. Most fields only display values. As an UpdateStep,
 * the panel copies status, currency and requester back into the stored VO when beforeLeave is
 * called, so that VO must not be null by then.
 */
package bb.app.lite2.acc.apprepay;

import bb.common.ApPrepayVO;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.CurrencyComboBox;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.NumberDisplayTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStep;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UWApPrepayGeneralPane extends JPanel implements UpdateStep
{
	/**
	 * The record this panel shows and edits. It may be null at construction, but beforeLeave
	 * dereferences it without a check.
	 */
	private ApPrepayVO	vo	= null;
	private JLabel		lbappNumber		= new JLabel(
			AccountingUtil.getString("ApPrepayUI.APPrepaynumber"));
	private JLabel		lbPO		= new JLabel(
			AccountingUtil.getString("PurchaseOrderPrepayUI.PO"));
	private JLabel		lbApPrepay		= new JLabel(
			AccountingUtil.getString("PurchaseOrderPrepayUI.Prepay"));
	private JLabel		lbVendor		= new JLabel(
			AccountingUtil.getString("PurchaseOrderPrepayUI.VendorID"));
	private JLabel		lbRequestor	= new JLabel(
			AccountingUtil.getString("ApPrepayUI.Requestor"));
	private JLabel		lbAppDate		= new JLabel(
			AccountingUtil.getString("ApPrepayUI.APPDate"));
	private JLabel		lbPoTotal		= new JLabel(
			AccountingUtil.getString("PurchaseOrderPrepayUI.POTotal"));
	private JLabel		lbCurrency	= new JLabel(
			AccountingUtil.getString("ApPrepayUI.Currency"));
	private JLabel		lbStatus		= new JLabel(
			AccountingUtil.getString("ApPrepayUI.Status"));
	private JLabel		lbPrepayPaidGl		= new JLabel(
		PurchasingUtil.getString("PurchaseOrderUIGeneralPane.PrepayPaidGL"));
	private JLabel		lbApPrepayApply		= new JLabel(
		PurchasingUtil.getString("PurchaseOrderUIGeneralPane.APPrepayApply"));
	
	/**
	 * Display fields and number display fields only show values. The requestor text field and the
	 * two combo boxes are the only inputs whose values beforeLeave reads back.
	 */
	DisplayTextField txtappNumber=new DisplayTextField();
	private DisplayTextField txtPO=new DisplayTextField();
	private NumberDisplayTextField txtApPrepay=new NumberDisplayTextField();
	private DisplayTextField txtVendor=new DisplayTextField();
	private  JTextField txtRequestor=new JTextField();
	private  DisplayTextField txtAppDate=new DisplayTextField();
	private NumberDisplayTextField txtPoTotal=new NumberDisplayTextField();
	private CurrencyComboBox txtCurrency= new CurrencyComboBox(false);
	/**
	 * Offers only the two status values listed here, so a VO status outside this list is never
	 * among the choices.
	 */
	private GeneralStatusComboBox txtStatus=new GeneralStatusComboBox(new String[] {"OPEN","CLOSED"});
	private NumberDisplayTextField txtPrepayPaidGl=new NumberDisplayTextField();
	private NumberDisplayTextField txtApPrepayApply=new NumberDisplayTextField();

	private JLabel		lbApPrepayDue		= new JLabel(
			AccountingUtil.getString("ApPrepayUI.APPrepayDue"));  
	private NumberDisplayTextField  txtApPrepayDue=new NumberDisplayTextField();
	

	/**
	 * Each column pane receives label/field pairs in the order init adds them, so that order
	 * decides the order of rows on screen.
	 */
	private JPanel leftPane = new JPanel( new TableLayout(10, 0));
	private JPanel rightPane = new JPanel( new TableLayout(10, 0));
	/**
	 * A GridLayout built with no arguments has one row, so the two panes added in init sit side by
	 * side with equal widths.
	 */
	private GridLayout layout = new GridLayout();
	/**
	 * Creates a new <code>UWApPrepayGeneralPane</code> instance.
	 *
	 */
	public UWApPrepayGeneralPane(ApPrepayVO vo) {
		this.vo=vo;
		init();
		
		// With a null VO every field stays empty, and the panel still gets its window setup below.
		if(vo!=null){
			txtappNumber.setText(vo.getApPrepayNumber());
			txtPO.setText(vo.getPurchaseOrderNumber());
			// Each money field goes through ClientUtil.getNumberString with 2 as its second
			// argument, the same for all five amounts.
			txtApPrepay.setText(ClientUtil.getNumberString(vo.getApPrepay(),2));
			txtVendor.setText(vo.getVendorId());
			txtRequestor.setText(vo.getRequester());
			txtAppDate.setText(vo.getAppDate());
			txtPoTotal.setText(ClientUtil.getNumberString(vo.getPoTotal(),2));
			txtCurrency.setSelectedItem(vo.getCurrency());
			txtStatus.setSelectedItem(vo.getStatus());
			txtPrepayPaidGl.setText(ClientUtil.getNumberString(vo.getApPrepayGl(),2));
			txtApPrepayApply.setText(ClientUtil.getNumberString(vo.getApPrepayApply(),2));
			txtApPrepayDue.setText(ClientUtil.getNumberString(vo.getApPrepayDue(),2));
		}
		
		// Runs after every component has been added and filled, so the setup sees the finished
		// panel.
		ClientUtil.setupWindow(this);
	}
	
	/**
	 * 初始化界面。
	 *
	 */
	private void init() {
		setLayout(layout);
		layout.setColumns(3);
		layout.setHgap(10);
		add(leftPane);
		this.add(rightPane);
		//begin left
		leftPane.add(lbappNumber, null);
		leftPane.add(txtappNumber,null);

		leftPane.add(lbStatus, null);
		leftPane.add(txtStatus,null);

		leftPane.add(lbAppDate, null);
		leftPane.add(txtAppDate,null);

		leftPane.add(lbPO, null);
		leftPane.add(txtPO,null);

		leftPane.add(lbVendor, null);
		leftPane.add(txtVendor,null);

		leftPane.add(lbPoTotal, null);
		leftPane.add(txtPoTotal,null);
		
		leftPane.add(lbRequestor, null);
		leftPane.add(txtRequestor,null);
		
//		END left
		
		//		begin right
		rightPane.add(lbApPrepay, null);
		rightPane.add(txtApPrepay,null);
		
		rightPane.add(lbPrepayPaidGl, null);
		rightPane.add(txtPrepayPaidGl,null);
		
		rightPane.add(lbApPrepayDue, null);
		rightPane.add(txtApPrepayDue,null);
		
		rightPane.add(lbApPrepayApply, null);
		rightPane.add(txtApPrepayApply,null);
		
		rightPane.add(lbCurrency, null);
		rightPane.add(txtCurrency,null);
		
		//end right
	}
	
	/**
	 * beforeFinish过程激发的操作。
	 *
	 * @return boolean
	 */
	public boolean beforeFinish() {
		// No validation is done before finishing; leaving the step already copies the edits back.
		return true;
	}

	/**
	 * Copies only the three values a user can change into the VO. The displayed amounts and
	 * numbers are never written back.
	 */
	public boolean beforeLeave() {
		vo.setStatus(ClientUtil.getStringFromObject(txtStatus.getSelectedItem()));
		vo.setCurrency(ClientUtil.getStringFromObject(txtCurrency.getSelectedItem()));
		vo.setRequester(txtRequestor.getText());
		
		return true;
	}
	
	public void afterActive()
	{
	}

	public void doHelp()
	{
	}

	public boolean isCancelable()
	{
		return true;
	}

	public boolean isFinishable()
	{
		return true;
	}

	public String getTitle() {
		return AccountingUtil.getString("UWApPrepayGeneralPane.Title");
	}
	
}
