/*
 * Shows the four totals of one customer statement result as labelled, read-only numbers. The pane
 * is built once in the constructor and filled by setVO, which can be called again to replace the
 * figures; the statement total window places it below its tables.
 */
package bb.app.lite2.acc.ar;

import bb.common.CustomerStatementResult;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.swing.NumberDisplayTextField;
import bb.gui.swing.TableLayoutEx;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CustomerStatementTotalPane extends JPanel{
	
	/**
	 * Four columns by two rows: each column c holds a right-aligned label at cell "c,0" and its
	 * amount at "c,1", in the order balance forward, transaction amount, payment amount, balance
	 * due.
	 */
	private TableLayoutEx layout =  new TableLayoutEx(new double[] { -1, -1, -1, -1 }, new double[] { -1, -1}, 1, 0);
	private JPanel totalPane = new JPanel(layout);
	
	private JTextField txtBalanceForward = new NumberDisplayTextField();
	private JTextField txtTransactionAmount = new NumberDisplayTextField();
	private JTextField txtPaymentAmount = new NumberDisplayTextField();
	private JTextField txtBalanceDue = new NumberDisplayTextField();
	
	public CustomerStatementTotalPane(){
		init();
	}
	private void init() {
		setLayout(new BorderLayout());
		totalPane.add(new JLabel(AccountingUtil.getString("CustomerStatementTotalPane.BalanceForward"),JLabel.RIGHT),"0,0");
		totalPane.add(txtBalanceForward,"0,1");
		
		totalPane.add(new JLabel(AccountingUtil.getString("CustomerStatementTotalPane.TransactionAmount"),JLabel.RIGHT) ,"1,0");
		totalPane.add(txtTransactionAmount,"1,1");
		
		totalPane.add(new JLabel(AccountingUtil.getString("CustomerStatementTotalPane.PaymentAmount"),JLabel.RIGHT) ,"2,0");
		totalPane.add(txtPaymentAmount,"2,1");
		
		totalPane.add(new JLabel(AccountingUtil.getString("CustomerStatementTotalPane.BalanceDue"),JLabel.RIGHT) ,"3,0");
		totalPane.add(txtBalanceDue,"3,1");
		
		add(totalPane,BorderLayout.CENTER);
	}
	
	/**
	 * Each amount is formatted by ClientUtil.getNumberString with two decimal places; result must
	 * not be null, since every line reads a getter from it.
	 */
	public void setVO(CustomerStatementResult result) {
		txtBalanceForward.setText(ClientUtil.getNumberString(result.getBalanceForward(), 2));
		txtTransactionAmount.setText(ClientUtil.getNumberString(result.getTransactionAmount(), 2));
		txtPaymentAmount.setText(ClientUtil.getNumberString(result.getPaymentAmount(), 2));
		txtBalanceDue.setText(ClientUtil.getNumberString(result.getBalanceDue(), 2));
	}
}
