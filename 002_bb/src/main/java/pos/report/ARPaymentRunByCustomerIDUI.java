/*
 * Detail screen for one customer's AR payment run that offers one action based on the loaded rows:
 * apply AR prepayments, offset receivables with credit memos, or set up receipts through
 * ARPaymentRunDialog. setVO takes the four-element array built by the home page or by retrieveVO.
 * It fills the table and header, sorts rows into prepay, credit-memo and receivable lists, and
 * chooses which buttons and account/check fields show. The prepay and offset actions send those
 * lists to the accounting server on an AbstractDetailThread and then request a refresh through
 * ClientUtil.invokeRefresh. retrieveVO reruns the query from the stored agent, company unit and
 * currency.
 */
package pos.report;

import bb.common.AccountReceivableInfoWithPrepayResult;
import bb.common.ArPaymentRunItemAgent;
import bb.common.CustomerVendorAddressVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AbstractDetailThread;
import bb.gui.swing.AddressBrowserAndPickPane;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.NumberDisplayTextField;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.textfield.BB2InPutTextFactory;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import pos.PosUtil;

public class ARPaymentRunByCustomerIDUI extends ClientUI implements DetailUI {

	/**
	 * Running totals; setVO resets them to zero before adding up the rows it is given.
	 */
	BigDecimal cmTotalDue = BigDecimal.ZERO;
	BigDecimal arTotalDue = BigDecimal.ZERO;
	BigDecimal totalDue = BigDecimal.ZERO;
	ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help,refresh|addCancel");
	private ARPaymentRunByCustomerIDTable table = new ARPaymentRunByCustomerIDTable();
	NumberDisplayTextField txtTotalDue = new NumberDisplayTextField();
	NumberTextField txtPaymentToatl = new NumberTextField();
	/**
	 * retrieveVO dereferences the agent, so setVO must have run before any refresh.
	 */
	ArPaymentRunItemAgent agent = null;
	JPanel bottomPane = new JPanel();
	JPanel totalPane = new JPanel();
	JPanel psPane = new JPanel();
	private String companyUnitId = null;
	private String currency = null;
	/**
	 * Rows are appended in setVO, which clears these lists first, so each load holds only its own
	 * rows.
	 */
	private ArrayList<AccountReceivableInfoWithPrepayResult> ArPrepayList = new ArrayList<AccountReceivableInfoWithPrepayResult>();
	/**
	 * cmList takes rows whose invoice number starts with "CM" and arList takes all others, so each
	 * row lands in exactly one of the two; ArPrepayList can overlap either.
	 */
	private ArrayList<AccountReceivableInfoWithPrepayResult> cmList = new ArrayList<AccountReceivableInfoWithPrepayResult>();
	private ArrayList<AccountReceivableInfoWithPrepayResult> arList = new ArrayList<AccountReceivableInfoWithPrepayResult>();
	private BB2UIButton btnWriteOff = new BB2UIButton(AccountingUtil.getString("ARPaymentRunByCustomerIDUI.ApplyARPrepaid"));
	private BB2UIButton btnOffSet = new BB2UIButton(AccountingUtil.getString("ARPaymentRunByCustomerIDUI.OffSet"));
	private JLabel lbAccount = new JLabel(AccountingUtil.getString("ARPaymentAddUI.Account"));
	private CompanyUnitAccountPickPane accountPane = new CompanyUnitAccountPickPane();
	private JLabel lbCheck = new JLabel("  " + AccountingUtil.getString("ARPaymentAddUI.Check"));
	private JTextField txtCheckNumber = BB2InPutTextFactory.getInPutMustTextField();
	private BB2UIButton btnPay = new BB2UIButton(AccountingUtil.getString("ARPaymentRunAddListUI.2SetupReceivables"));
	/**
	 * Eight columns and one row; the name field sits in column 3, the only FILL column, so it
	 * takes the spare width.
	 */
	private TableLayoutEx layout = new TableLayoutEx(new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED }, new double[] { TableLayoutEx.PREFERRED }, 1, 0);
	private JPanel topPane = new JPanel(layout);
	private JTextField txtName = new DisplayTextField();
	private JTextField txtCurrency = new DisplayTextField();
	private AddressBrowserAndPickPane txtID = new AddressBrowserAndPickPane();
	
	
	public ARPaymentRunByCustomerIDUI() {
		topPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		topPane.add(new JLabel(AccountingUtil.getString("CustomerStatementUIInfoPane.CustomerID")), "0,0");
	    topPane.add(txtID, "1,0");
		topPane.add(new JLabel(AccountingUtil.getString("CustomerStatementUIInfoPane.Name")), "2,0");
		topPane.add(txtName, "3,0");
		topPane.add(new JLabel(AccountingUtil.getString("CustomerStatementUIInfoPane.Currency")), "4,0");
		topPane.add(txtCurrency, "5,0");
		psPane.setLayout(new FlowLayout(FlowLayout.LEFT));
		psPane.add(new JLabel(AccountingUtil.getString("ARPaymentRunAddListUI.ps")));
		totalPane.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));

		// The account and check inputs are always added here, but setVO shows them only when the
		// offset button is shown.
		totalPane.add(lbAccount);
		ClientUtil.setRequisiteLabel(lbAccount);
		totalPane.add(accountPane);
		totalPane.add(lbCheck);
		ClientUtil.setRequisiteLabel(lbCheck);
		txtCheckNumber.setColumns(20);
		totalPane.add(txtCheckNumber);

		totalPane.add(new JLabel("  " + AccountingUtil.getString("ARPaymentRunAddListUI.TotalDue")));
		txtTotalDue.setColumns(20);
		totalPane.add(txtTotalDue);
		bottomPane.setLayout(new BorderLayout());
		bottomPane.add(totalPane, BorderLayout.SOUTH);

		JPanel mainPane = new JPanel(new BorderLayout());
		mainPane.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setViewportView(table);
		mainPane.add(scrollPane, BorderLayout.CENTER);

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		panel.add(mainPane, BorderLayout.CENTER);
		panel.add(bottomPane, BorderLayout.SOUTH);

		this.add(topPane, BorderLayout.NORTH);
		this.add(panel, BorderLayout.CENTER);
		this.add(windowButtonPane, BorderLayout.SOUTH);

		// The buttons are wired here but placed in the window button pane only by setVO.
		btnPay.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				setupAction();
			}
		});

		btnWriteOff.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				applyARPrepaidRevenue();
			}
		});

		btnOffSet.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				arOffsettedByCM();
			}
		});

		ClientUtil.setupWindow(this);
	}

	/**
	 * Sends the whole ArPrepayList from the last setVO to batchApplyPrepay in one call.
	 * actionPerformed is empty because the refresh inside queryFromServer reloads the screen.
	 */
	private void applyARPrepaidRevenue() {
		(new AbstractDetailThread(this) {
			public void actionPerformed(Object vo){
			}
			
			public Object queryFromServer() throws ServerActionException {

				AccountingServerActionManager.getInstance().batchApplyPrepay(ArPrepayList);
				ClientUtil.invokeRefresh(ARPaymentRunByCustomerIDUI.this, null);
				return null;
			}
		}).execute();
		
	}

	private void arOffsettedByCM() {
		// Both the account and the check number must be filled; if either is empty the method
		// returns without contacting the server.
		if (ClientUtil.isNullString(AccountingUtil.getString("ARPaymentAddUI.Account"), accountPane.getTextField(), this)) {
			return;
		}

		if (ClientUtil.isNullString(AccountingUtil.getString("ARPaymentAddUI.Check"), txtCheckNumber, this)) {
			return;
		}
       ( new AbstractDetailThread(this) {
			
    	   public void actionPerformed(Object vo) throws Exception {
   		}
			public Object queryFromServer() throws ServerActionException {
				// Credit memos and receivables go as separate lists. The extra array is
				// positional: company unit, chart of account, currency, check number.
				AccountingServerActionManager.getInstance().offsetARWithCM(cmList, arList,
						new Object[] { accountPane.getCompanyUnitID(), accountPane.getChartOfAccount(), currency, txtCheckNumber.getText() });
				ClientUtil.invokeRefresh(ARPaymentRunByCustomerIDUI.this, null);

				return null;
			}
		}).execute();

	}

	public void setVO(Object[] obj) {

		// obj[0] is cast to ArrayList, so the collection passed in must be one.
		ArrayList data = (ArrayList) obj[0];
		table.installTableData(data);
		// Totals and lists are reset before summing so that a refresh does not add the new rows
		// onto the previous load.
		totalDue = BigDecimal.ZERO;
		cmTotalDue = BigDecimal.ZERO;
		arTotalDue = BigDecimal.ZERO;
		ArPrepayList.clear();
		cmList.clear();
		arList.clear();
		Iterator it = data.iterator();

		while (it.hasNext()) {
			AccountReceivableInfoWithPrepayResult one = (AccountReceivableInfoWithPrepayResult) it.next();
			// Every row's amount due counts toward the displayed total, credit memo rows included;
			// for example, rows of 500 and -200 show 300.
			totalDue = totalDue.add(one.getAmountDue());

			// A row needs a non-zero prepay and a GL amount different from the applied amount.
			// Prepay 100, GL 80 and applied 50 qualifies; GL 50 with applied 50 does not. The
			// first qualifying row puts the note panel above the totals.
			if (one.getArPrepay() != null && one.getArPrepayGl() != null && one.getArPrepayApply() != null) {
				if (one.getArPrepay().compareTo(BigDecimal.ZERO) != 0 && one.getArPrepayGl().compareTo(one.getArPrepayApply()) != 0) {

					ArPrepayList.add(one);
					bottomPane.add(psPane, BorderLayout.NORTH);
				}
			}
			// The invoice number must be non-null here, or the startsWith call throws.
			if (one.getInvoiceNumber().startsWith("CM")) {
				cmList.add(one);
				cmTotalDue = this.cmTotalDue.add(one.getAmountDue());
			} else {
				arList.add(one);
				arTotalDue = this.arTotalDue.add(one.getAmountDue());
			}
		}

		if (ArPrepayList.size() > 0) {
			// Adding a component that is already in a container moves it rather than duplicating
			// it, so repeated loads leave one prepay button.
			windowButtonPane.getRightLeftButtonPane().add(btnWriteOff);
		}
		btnWriteOff.setVisible(ArPrepayList.size() > 0);

		// Offset needs at least one credit memo, at least one receivable, and no prepay to apply.
		// For example, one CM and two invoices with no prepay rows shows offset and hides pay.
		boolean showBtnOffset = (cmList.size() > 0) && (arList.size() > 0) && !btnWriteOff.isVisible();
		if (showBtnOffset) {
			windowButtonPane.getRightLeftButtonPane().add(btnOffSet);
		}
		btnOffSet.setVisible(showBtnOffset);
		lbAccount.setVisible(showBtnOffset);
		accountPane.setVisible(showBtnOffset);
		lbCheck.setVisible(showBtnOffset);
		txtCheckNumber.setVisible(showBtnOffset);

		// The buttons take precedence in this order: apply prepay, then offset, then pay. Pay
		// needs at least one receivable row and neither of the other buttons visible.
		boolean showPayButton = arList.size() > 0 && btnWriteOff.isVisible() == false && btnOffSet.isVisible() == false;

		// The pay button is always added; only its visibility varies.
		windowButtonPane.getRightLeftButtonPane().add(btnPay);
		btnPay.setVisible(showPayButton);

		setTitle(AccountingUtil.getString("ARAddPaymentRunPane.2SetUpPaymentsforAccountReceivables"));
		txtTotalDue.setText(totalDue);
		// Elements 1 to 3 are read in the order the home page and retrieveVO build them: agent,
		// company unit ID, currency.
		setAgent((ArPaymentRunItemAgent) obj[1]);
		companyUnitId = (String) obj[2];
		currency = (String) obj[3];
		
		// show the selected address
		String id = agent.getIncludeVendorId()[0];
		txtID.setText(id);
		// The name is filled only when the address lookup finds the ID; otherwise txtName keeps
		// its previous text.
		CustomerVendorAddressVO cvaVO = PosUtil.getCustomerVendorAddress(id);
		if (cvaVO != null){
			txtName.setText(cvaVO.getName());
		}
		txtCurrency.setText(currency);
	}

	protected void setupAction() {
		// The dialog receives the table itself and the stored currency.
		ARPaymentRunDialog ui = new ARPaymentRunDialog(this, table, currency);
		ui.setVisible(true);
	}

	public void setAgent(ArPaymentRunItemAgent agent) {
		this.agent = agent;
	}

	public Object getLookUpPK(String text) {

		return null;
	}

	public Object retrieveVO(Object key) throws ServerActionException {
		// The refresh uses the ID-set query with the stored agent's included and excluded IDs and
		// dates. It returns the array in the same positional order that setVO expects.
		ArrayList al = (ArrayList) AccountingServerActionManager.getInstance().findARToBatchReceivebyAddressIdSet(agent.getIncludeVendorId(),
				agent.getExcludeVendorId(), companyUnitId, currency, agent.getFromDate(), agent.getToDate());
		setAgent(agent);
		Object[] obj = { al, agent, companyUnitId, currency };

		return obj;
	}

}
