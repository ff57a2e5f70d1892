/*
 * Builds the header row of a return receipt: a button on the left, and a one-row grid with the
 * receipt number, customer id and part fields. Typing into the customer-id field re-applies a tax
 * rate to the parent receipt UI, but only while the receipt field is empty. Before a receipt is
 * added, beforeAddReceipt stamps the cashier, the current date and the customer ids onto the order
 * value object.
 */
package pos.receipt;

import bb.common.RunningAccountOrderVO;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.TableLayoutEx;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import pos.PosUtil;

public class ReturnGeneralInfoPane extends AbstractGeneralInfoPane {
	/**
	 * Six columns alternate a preferred-width label with a fill-width field; the customer field
	 * spans columns 2–3 ("2,0,3,0").
	 */
	private TableLayoutEx tlReturn = new TableLayoutEx(new double[] {
			//0,1,2,3,4,5 (-2.0 = preferred, -1.0 = fill)
			TableLayoutEx.PREFERRED,TableLayoutEx.FILL,
			TableLayoutEx.PREFERRED,TableLayoutEx.FILL,
			TableLayoutEx.PREFERRED,TableLayoutEx.FILL},
			new double[]{TableLayoutEx.PREFERRED},5,5);
	public ReturnGeneralInfoPane(AbstractReceiptUI parent){
		super(parent);
		init();
	}
	private void init(){	
		JPanel centerPane = new JPanel(tlReturn);
		JPanel mainPane   = new JPanel(new BorderLayout());
		setLayout(new BorderLayout());
		add(mainPane,BorderLayout.CENTER);
		mainPane.add(btnTo,BorderLayout.WEST);
		mainPane.add(centerPane,BorderLayout.CENTER);
		centerPane.add(new JLabel(CompanySettingsUtil.getString("CashRegisterUI.RunningAccountOrderNumber")),"0,0");
        centerPane.add(txtReceipt,"1,0");
        centerPane.add(txtCustomerId,"2,0,3,0");
        centerPane.add(new JLabel(CompanySettingsUtil.getString("CashRegisterUI.Part")),"4,0");
        centerPane.add(txtPart,"5,0");
        // Deferred to the event queue, so the button sizes are set after construction has
        // finished.
        SwingUtilities.invokeLater(new Runnable(){
			public void run() {
				setButtonSize(txtPart.getButton());
				setButtonSize(txtCustomerId.getButton());
			}
		});
        txtCustomerId.getTxtTextField().getDocument().addDocumentListener(new DocumentListener(){
			public void changedUpdate(DocumentEvent e) {
				changeTax();
			}
			public void insertUpdate(DocumentEvent e) {
				changeTax();
			}
			// Left empty, so deleting characters from the customer id does not recompute the tax.
			public void removeUpdate(DocumentEvent e) {
			}        	
        });
	}	
	/**
	 * Runs later on the event thread, after the document change is applied. When no receipt number
	 * is entered, it looks up the tax rate for the typed customer id and passes it to the parent.
	 * A null rate becomes zero.
	 */
	private void changeTax(){
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				String receipt = txtReceipt.getText();
				if(receipt==null || "".equals(receipt)){
					String id = txtCustomerId.getText();
					BigDecimal taxRate = PosUtil.checkTaxExistent(parent,id);
					parent.changeTax(taxRate==null?BigDecimal.ZERO:taxRate);
				}
			}
		});
	}
	public void beforeAddReceipt(RunningAccountOrderVO raVO) {
		raVO.setSalesman(PosUtil.getCashier());
		raVO.setSalesDate(new Date());
		raVO.setCustomerId(txtCustomerId.getText());
		// Ship-to and bill-to come from the POS value object's customer, not from the typed
		// customer id.
		raVO.setShipTo(PosUtil.getPosVO().getCustomerID());
		raVO.setBillTo(PosUtil.getPosVO().getCustomerID());		
	}
}
