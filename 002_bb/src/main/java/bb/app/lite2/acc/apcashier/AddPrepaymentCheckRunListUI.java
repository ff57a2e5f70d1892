/*
 * Lets the user choose AP prepayment items and set them up as a check run. doSearch reads vendor
 * include and exclude IDs and a date range from the search pane, records them on a new
 * ApPrepaymentCheckRunItemAgent, queries the server and hands the rows to setVO, which fills the
 * table and adds up the total due. A property listener keeps userTotalDue, the running sum for
 * checked rows, in step with the isSelect checkboxes. addAction sends the checked rows' keys on
 * that same agent to the server, opens the resulting check run in a MakeCheckRunTreeUI tab and
 * closes this window, so it needs a prior doSearch or setVO to have set the agent.
 */
package bb.app.lite2.acc.apcashier;

import bb.common.APPrepayInfoResult;
import bb.common.AccountPayableCheckRunVO;
import bb.common.ApPrepayItemPK;
import bb.common.ApPrepaymentCheckRunItemAgent;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.apcashier.MakeCheckRunTreeUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.NumberDisplayTextField;
import bb.gui.swing.TabPaneHeader;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

@SuppressWarnings("serial")
public class AddPrepaymentCheckRunListUI extends ClientUI implements DetailUI{
	
	/**
	 * In init, the OK button is relabeled and wired to addAction, and Select All and Select None
	 * buttons are added to the left pane.
	 */
	ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane
							("help,refresh|okWithoutClose,addCancel");
	
	AddPrepaymentCheckRunListUITable table = new AddPrepaymentCheckRunListUITable();
	JPanel tablePanel = new JPanel(new BorderLayout());
	JScrollPane scroll = new JScrollPane();
	NumberDisplayTextField txtTotalDue = new NumberDisplayTextField();
	NumberDisplayTextField txtUserToatl =new NumberDisplayTextField();
	TabPaneHeader headPane = new TabPaneHeader();
	/**
	 * Holds the search criteria and, just before submission, the selected item keys; doSearch
	 * creates a new one and setVO replaces it.
	 */
	ApPrepaymentCheckRunItemAgent agent;
	
	private AddWireListUIUpPane searchPane;	
	private BB2UIButton btn  = new BB2UIButton();
	private JPanel bottomPane = new JPanel();
	private JPanel totalPane = new JPanel();
	
	/**
	 * Running sum of the prepay due of checked rows. Only the isSelect listener adds to or
	 * subtracts from it, and doSearch and setVO reset it to zero.
	 */
	BigDecimal userTotalDue = BigDecimal.ZERO;
	/**
	 * Sum of the prepay due of every loaded row, rebuilt by setVO.
	 */
	BigDecimal totalDue = BigDecimal.ZERO;
	
	/**
	 * Null until setVO supplies a value; doSearch passes whatever value is current to the server
	 * query.
	 */
	private String companyUnitId = null;
	
	public AddPrepaymentCheckRunListUI(){
		init();
		ClientUtil.setupWindow(this);
	}
	
	private void init(){
		setTitle(AccountingUtil.getString("AddPrepaymentCheckRunListUI.SetUpAPPrepayment"));
		tablePanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		add(tablePanel);
		
		bottomPane.setLayout(new BorderLayout());
		bottomPane.add(totalPane, BorderLayout.SOUTH);
		totalPane.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		JLabel lb1 = new JLabel(AccountingUtil.getString("AddCheckRunListUI.TotalDue"));
		totalPane.add(lb1);
		txtTotalDue.setColumns(20);
		totalPane.add(txtTotalDue);
		JLabel lb2 = new JLabel("   " + AccountingUtil.getString(
				"AddPrepaymentCheckRunListUI.PrepaymentListTotalDue"));
		totalPane.add(lb2);
		txtUserToatl.setColumns(20);
		totalPane.add(txtUserToatl);
		
		tablePanel.add(bottomPane, BorderLayout.SOUTH);
		
		JPanel upPane = new JPanel();
		upPane.setLayout(new BorderLayout());
		upPane.setBorder(new EmptyBorder(0, 0, 10, 0));
		searchPane = new AddWireListUIUpPane();
		upPane.add(searchPane);
		searchPane.setSearchButton(btn);
		btn.setText(AccountingUtil.getString("AddCheckRunListUI.Search"));
		btn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				doSearch();
			}
		});
		
		
		upPane.add(headPane, BorderLayout.NORTH);
		tablePanel.add(upPane, BorderLayout.NORTH);
		tablePanel.add(scroll);
		scroll.getViewport().add(table);
		
		windowButtonPane.getOkButton().setText(AccountingUtil.getString(
				"AddPrepaymentCheckRunListUI.SetUpAPPrepayment"));
		windowButtonPane.getOkButton().addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				addAction();
			}
		});
		
		table.setEditable(true);	
		final BB2UIButton btnSelectAll = new BB2UIButton();
		final BB2UIButton btnSelectNull = new BB2UIButton();
		btnSelectAll.setText(AccountingUtil.getString("AddCheckRunListUI.SelectAll"));
		btnSelectNull.setText(AccountingUtil.getString("AddCheckRunListUI.SelectNone"));
		windowButtonPane.getLeftButtonPane().add(btnSelectAll);
		windowButtonPane.getLeftButtonPane().add(btnSelectNull);
		add(windowButtonPane, BorderLayout.SOUTH);
		
			
		//Add listeners to the select all / select none buttons
		btnSelectAll.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				selectAllAction();
			}
		});
		
		btnSelectNull.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				selectNoneAction();
			}
		});
		
		table.getDataBox().addElementPropertyChangeListener(new PropertyChangeListener(){
			public void propertyChange(PropertyChangeEvent evt){
				// Only changes to the isSelect checkbox affect the total; that property arrives
				// here under the name CP:isSelect.
				if(!evt.getPropertyName().equalsIgnoreCase("CP:isSelect")) return;
				// A first change from no value to false never added this row's due, so subtracting
				// it would make the total wrong; such events are skipped.
				if(evt.getOldValue() == null && !((Boolean)evt.getNewValue())) return;
				BB2Node bb2Node = (BB2Node)evt.getSource();
				Boolean isSelect = (Boolean)bb2Node.getClientProperty("isSelect");
				BigDecimal due = (BigDecimal)bb2Node.getClientProperty("bb2.appiPrepayDue");
				// For example, checking rows with dues of 100.00 and 40.00 gives 140.00, and then
				// unchecking the first leaves 40.00.
				if(isSelect){
					userTotalDue = userTotalDue.add(due);
				} else {
					userTotalDue = userTotalDue.subtract(due);
				}
				txtUserToatl.setText(userTotalDue);
			}
		});
	}
	
	/**
	 * Collects the criteria, stores them on a new agent and sets both total fields to zero before
	 * the server call.
	 */
	protected void doSearch(){
		ClientUtil.trimWindowTextFields(this);
		String[] exIds = searchPane.getTxtExclude().getIDs();
		String[] inIds = searchPane.getTxtInclude().getIDs();
		Date fromDate = searchPane.getTxtFromDate().getSelectedDate();
		Date toDate = searchPane.getTxtToDate().getSelectedDate();
		
		this.agent = new ApPrepaymentCheckRunItemAgent();
		agent.setIncludeVendorId(inIds);
		agent.setExcludeVendorId(exIds);
		agent.setFromDate(fromDate);
		agent.setToDate(toDate);
		
		txtTotalDue.setText(BigDecimal.ZERO);
		txtUserToatl.setText(BigDecimal.ZERO);
		
		try{
			// The query runs before the table is cleared, so a ServerActionException leaves the
			// previous rows in place while both total fields show zero.
			Collection result = AccountingServerActionManager.getInstance(
					).findAPPrepayToBatchPaymentbyAddressIdSet(
					inIds, exIds, companyUnitId, fromDate, toDate);
			table.getDataBox().clear();
			// Both totals are zeroed together with the rows.
			totalDue = BigDecimal.ZERO;
			userTotalDue = BigDecimal.ZERO;
			// Goes through setVO with the same three-element layout that retrieveVO returns, so
			// both paths fill the window the same way.
			this.setVO(new Object[]{result, agent, companyUnitId});
		} catch(ServerActionException e){
			ClientUtil.showException(this, e);
		}
	}
	
	/**
	 * Expects obj[0] to be a Collection of APPrepayInfoResult, obj[1] the agent and obj[2] the
	 * company unit ID. The agent is pushed back to the search pane, the table is reloaded, and
	 * totalDue is summed from every row's prepay due. For example, dues of 100.00 and -20.00 give
	 * 80.00, and an empty collection shows 0.
	 */
	public void setVO(Object[] obj){
		this.agent = (ApPrepaymentCheckRunItemAgent)obj[1];
		this.companyUnitId = (String)obj[2];
		Collection data = (Collection)obj[0];
		searchPane.setPrepayVO(agent);
		totalDue = BigDecimal.ZERO;
		userTotalDue = BigDecimal.ZERO;
		txtUserToatl.setText(userTotalDue);
		table.installTableData(data);
		
		headPane.setTitle(AccountingUtil.getString("AddPrepaymentCheckRunListUI.SetUpAPPrepayment"));
		
		for(Iterator it = data.iterator(); it.hasNext();){
			APPrepayInfoResult result = (APPrepayInfoResult)it.next();
			totalDue = totalDue.add(result.getAppiPrepayDue());
		}
		txtTotalDue.setText(totalDue);
	}
	
	/**
	 * Unchecks each row, then sets the displayed selection total to zero.
	 */
	protected void selectNoneAction() {
		for(int i = 0; i < table.getRowCount(); i++){
			table.getElementByRowIndex(i).putClientProperty("isSelect", false);
		}
		txtUserToatl.setText(BigDecimal.ZERO);
	}

	/**
	 * Checks every row. This method does not touch the totals itself, so the displayed selection
	 * total changes only through the isSelect listener.
	 */
	protected void selectAllAction() {
		for(int i = 0; i < table.getRowCount(); i++){
			table.getElementByRowIndex(i).putClientProperty("isSelect", true);
		}
	}

	@SuppressWarnings("deprecation")
	private void addAction(){
		Vector<APPrepayInfoResult> selectedRow = new Vector<APPrepayInfoResult>();
		for(int i = 0; i < table.getRowCount(); i++){
			Boolean isSelect = (Boolean)table.getElementByRowIndex(i).getClientProperty("isSelect");
			if(isSelect != null && isSelect){
				selectedRow.add((APPrepayInfoResult)table.getElementByRowIndex(i).getUserObject());
			}
		}
	
		// With nothing checked, the user is warned and no server call is made.
		if(selectedRow == null || selectedRow.size() == 0){
			CommonUI.showWarning(this, AccountingUtil.getString("AddCheckRunListUI.NoSelectedItem"));
			return;
		}
		// Keys are copied from the selected rows in table row order.
		ApPrepayItemPK[] appiPk = new ApPrepayItemPK[selectedRow.size()];
		Iterator it = selectedRow.iterator();
		for(int i = 0; i < selectedRow.size(); i++){
			APPrepayInfoResult result = (APPrepayInfoResult)it.next();
			appiPk[i] =  result.getPk();
		}
		agent.setAppiPk(appiPk);
		
		try{
			// The server creates the check run and returns its check number, which is then used to
			// load the full check run for display.
			String checkNumber = AccountingServerActionManager.getInstance(
					).setupCheckRunPrepayment(agent);
			AccountPayableCheckRunVO vo = AccountingServerActionManager.getInstance(
					).getAccountPayableCheckRunByPk(checkNumber);
			MakeCheckRunTreeUI ui = new MakeCheckRunTreeUI(false);
			ui.setVO(vo);
			AbstractMainUI.getInstance().showTab(ui);
			// This window closes only after the new tab is shown; on a ServerActionException the
			// error is reported and the window stays open.
			this.dispose();
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
	}

	/**
	 * Lookup by text is not supported here; this always returns null.
	 */
	public Object getLookUpPK(String text) {
		return null;
	}

	/**
	 * Ignores the key and reruns the query with the criteria stored on the current agent and
	 * companyUnitId. It returns the array layout that setVO reads, so the agent must already be
	 * set.
	 */
	public Object retrieveVO(Object key) throws ServerActionException {
		Collection result = AccountingServerActionManager.getInstance(
				).findAPPrepayToBatchPaymentbyAddressIdSet(
				agent.getIncludeVendorId(), agent.getExcludeVendorId(), 
				companyUnitId, agent.getFromDate(), agent.getToDate());
		return new Object[]{result, agent, companyUnitId};
	}
}
