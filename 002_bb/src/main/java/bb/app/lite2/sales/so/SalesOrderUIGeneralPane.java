/*
 * Builds the read-only general tab of a sales order detail screen. The top area is a grid of
 * labelled header fields above a customer address pane, and the lower area is a tabbed table pane.
 * setGeneralVO copies a SalesOrderVO into the fields, the address and comment panes and the item
 * and opinion views. It also asks the server for RMA receivers and adds a tab for them when any
 * exist. The prepay browser pane shows a red placeholder when no prepay number exists, and picks
 * its button action from its current text.
 */
package bb.app.lite2.sales.so;

import bb.app.lite2.swing.CommentNotePane;
import bb.common.SalesOrderVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.OrderAddressPane;
import bb.gui.base.TermBrowserPane;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.sales.RmaReceiverbySalesNumberTable;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.BooleanTextField;
import bb.gui.swing.BrowserPane;
import bb.gui.swing.CompanyUnitAccountBrowserPane;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.LanguageTextField;
import bb.gui.swing.StatusPane;
import bb.gui.swing.TableLayoutEx;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class SalesOrderUIGeneralPane extends JPanel {

	OrderAddressPane customerPane=new OrderAddressPane();

	private JPanel centerPane = new JPanel();
	private BorderLayout centerPaneLayout = new BorderLayout();

	SalesOrderUITablePane lowerPane=new SalesOrderUITablePane();

	private JPanel threePane = new JPanel();
	CommentNotePane commentsPane = new CommentNotePane();


	private JTextField txtContact = new DisplayTextField();
	private JTextField txtCustomerPO = new DisplayTextField();
	private JTextField txtReviewedBy = new DisplayTextField();
	private JTextField txtSalesOrderDate = new DisplayTextField();
	private JLabel lbSalesman = new JLabel();
	private JLabel lbSODate = new JLabel();
	private TermBrowserPane txtTerms = new TermBrowserPane();
	private JLabel lbCreditAccount = new JLabel();
	private JTextField txtSaleman = new DisplayTextField();
	private JLabel lbLanguage = new JLabel();
	private JLabel lbCurrency = new JLabel();
	StatusPane txtStatus = new StatusPane();
	private JLabel lbStatus = new JLabel();
	private JLabel lbHold = new JLabel(SalesUtil.getString("SalesOrderUIGeneralPane.Hold"));
	private BooleanTextField txtHold = new BooleanTextField();
	private JLabel lbTerms = new JLabel();
	private JLabel lbCustomerPO = new JLabel();
	private LanguageTextField txtLanguage = new LanguageTextField();
	private JLabel lbSO=new JLabel();
	private JTextField txtReviewDate = new DisplayTextField();
	private JPanel topPane = new JPanel();
	private JLabel lbContact = new JLabel();
	private JLabel lbReviewDate = new JLabel();
	private JTextField txtCurrency = new DisplayTextField();
	private JLabel lbReviewedBy = new JLabel();
	private CompanyUnitAccountBrowserPane txtChartOfAccount = new CompanyUnitAccountBrowserPane();
	DisplayTextField txtSONumber = new DisplayTextField();
	
	private JLabel lbPrepay = new JLabel(SalesUtil.getString("SalesOrderUIGeneralPane.Prepay"));
	private JTextField txtPrepay = new DisplayTextField();
	private JLabel lbArp= new JLabel(SalesUtil.getString("SalesOrderUIGeneralPane.ARP"));
	private JLabel lbArPrepayApply= new JLabel(SalesUtil.getString("SalesOrderUIGeneralPane.ARPrepayApply"));
	private JTextField txtArPrepayApply = new DisplayTextField();
	private String MAKE_ARP=SalesUtil.getString("SalesOrderUIGeneralPane.MakeARP");
	/**
	 * setText ignores the tooltip text passed to it and always uses the fixed string. For a null
	 * or empty number, the field shows the MAKE_ARP placeholder in red.
	 */
	BrowserPane makePrepay = new BrowserPane(true) {
		@Override
		public void setText(String textFieldtext, String addTooltipText) {
			super.setText(textFieldtext, SalesUtil.getString("SalesOrderUIGeneralPane.whensoopen"));
			if (textFieldtext == null || "".equals(textFieldtext)) {
				getTextField().setForeground(Color.RED);
				getTextField().setText(MAKE_ARP);
			}
		}

		@Override
		public void addActionListener(ActionListener browserAction, ActionListener addAction) {

			// The listener is chosen from the text at the moment of the call, so it must be
			// registered after setText for the right action to apply. With the placeholder or
			// empty text, the add action is used if isMakeNew, otherwise the browse action. Any
			// real number always gets the browse action.
			if(MAKE_ARP.equals(getText())||"".equals(getText())){
				if (isMakeNew())
					getButton().addActionListener(addAction);
				else
					getButton().addActionListener(browserAction);
			}else{
				getButton().addActionListener(browserAction);
			}
		}
	};

	/**
	 * init must run first so that every component exists before it is highlighted and the window
	 * setup is applied.
	 */
	public SalesOrderUIGeneralPane() {
		init();
		ClientUtil.setHighlightComponent(txtSONumber);
		ClientUtil.setupWindow(this);
	}
	
	public void setGeneralVO(SalesOrderVO vo) {
		// The second argument is true only for an exact, case-sensitive CANCELLED status. A null
		// status would throw here.
		txtSONumber.setText(vo.getSalesOrderNumber(),vo.getStatus().equals("CANCELLED"));
		txtSaleman.setText(vo.getSalesman());
		txtCustomerPO.setText(vo.getCustomerPo());
		txtSalesOrderDate.setText(ClientUtil
				.getDateLocalString(vo.getSalesOrderDate()));
		txtStatus.setText(vo.getStatus());
		txtHold.setValue(vo.isHold());
		txtReviewedBy.setText(vo.getReviewedBy());
		txtReviewDate.setText(ClientUtil.getTimeLocalString(vo.getReviewedDate()));
		txtContact.setText(vo.getContact());
		txtLanguage.setText(vo.getLanguage());
		// The currency code and formatted rate are joined with a slash. For example, "EUR" with a
		// rate shown as "1.10" displays "EUR / 1.10".
		txtCurrency.setText(vo.getCurrency()+" / "+ClientUtil.getExchangeRateNumberString(vo.getExchange()));
		// Unit and account are joined with a dot. For example, unit "01" and account "4000" show
		// "01.4000".
		txtChartOfAccount.setText(vo.getCompanyUnitId()+"."+vo.getCreditAccount());
		txtTerms.setText(vo.getTerms());
		
		txtPrepay.setText(ClientUtil.getNumberString(vo.getArPrepay(),2));
		makePrepay.setText(vo.getArpNumber(),SalesUtil.getString("SalesOrderUIGeneralPane.MakeARP"));
		// The button is enabled first, then disabled only when there is no prepay number and the
		// status is CANCELLED or NOT REVIEWED, ignoring case. For example, "Cancelled" with no
		// number is disabled, while "OPEN" with no number, or any status with a number, stays
		// enabled.
		makePrepay.setButtonEnable(true);
		if(ClientUtil.isNullObject(vo.getArpNumber())&&("CANCELLED".equalsIgnoreCase(vo.getStatus())||"NOT REVIEWED".equalsIgnoreCase(vo.getStatus())))
			makePrepay.setButtonEnable(false);	
		
		txtArPrepayApply.setText(ClientUtil.getNumberString(vo.getArPrepayApply(), 2));
		// If the lookup fails, the exception is shown and c stays null, so no tab is added and
		// filling continues. Each call that finds receivers adds another tab, and nothing here
		// removes an earlier one.
		Collection c = null;
		try {
			c = SalesServerActionManager.getInstance().getRmaReceiverBySoNumber(vo.getSalesOrderNumber());
		}catch(ServerActionException e){
			ClientUtil.showException(e);
		}
		if(c!=null&&c.size()!=0){
			RmaReceiverbySalesNumberTable rmaReceiverTable = new RmaReceiverbySalesNumberTable();
			rmaReceiverTable.installTableData(c);
			lowerPane.tab.add(new JScrollPane(rmaReceiverTable),SalesUtil.getString("SalesOrderUI.RMAReceiver"));
		}
		
		// The remaining panes and the item table are filled from the same value object.
		customerPane.setVO(vo.getCustomerAddressInfo());
		commentsPane.setComments(vo.getSalesOrderComments());
		commentsPane.setPrivateNote(vo.getSalesOrderPrivateNotes());
		lowerPane.itemTable.installTableData(vo.getSalesOrderItems());
        lowerPane.opinionPane.setVO(vo);
        lowerPane.opinionPane.setOpinions(vo.getOpinion());
	 }

	private void init() {
		this.setLayout(new BorderLayout());
		threePane.setLayout(new BorderLayout());
		lbSalesman.setText(SalesUtil.getString("SalesOrderUIGeneralPane.Salesman"));
		lbSODate.setText(SalesUtil.getString("SalesOrderUIGeneralPane.SODate"));
		lbCreditAccount.setText(SalesUtil.getString("SalesOrderUIGeneralPane.CreditAccount"));
		lbLanguage.setText(SalesUtil.getString("SalesOrderUIGeneralPane.Language"));
		lbCurrency.setText(SalesUtil.getString("SalesOrderUIGeneralPane.Currency"));
		lbStatus.setText(SalesUtil.getString("SalesOrderUIGeneralPane.Status"));
		lbTerms.setText(SalesUtil.getString("SalesOrderUIGeneralPane.Terms"));
		lbCustomerPO.setText(SalesUtil.getString("SalesOrderUIGeneralPane.CustomerPO"));
		lbSO.setText(SalesUtil.getString("SalesOrderUIGeneralPane.SalesOrder"));
		topPane.setBorder(ClientUtil.createTitleBorder(SalesUtil.getString("SalesOrderUIGeneralPane.GeneralInformation"),
				new Insets(0, 10, 0, 10)));
		// The grid has eight columns, forming four label and field pairs, and five rows.
		// Constraint strings below are "column,row".
		topPane.setLayout(new TableLayoutEx(new double[] { -2, -1, -2, -1,
				-2, -1,-2,-1 }, new double[] { -2, -2, -2, -2,-2 }, 5, 0));
		lbContact.setText(SalesUtil.getString("SalesOrderUIGeneralPane.Contact"));
		lbReviewDate.setText(SalesUtil.getString("SalesOrderUIGeneralPane.ReviewDate"));
		lbReviewedBy.setText(SalesUtil.getString("SalesOrderUIGeneralPane.ReviewedBy"));
		threePane.add(topPane, BorderLayout.NORTH);
		centerPane.setLayout(centerPaneLayout);
		centerPane.add(customerPane, null);
		threePane.add(centerPane, BorderLayout.CENTER);
		customerPane.setTitle(SalesUtil.getString("SalesOrderUIGeneralPane.CustomerTitle"));
		
		topPane.add(lbSO, "0,0");
		topPane.add(txtSONumber, "1,0");

		topPane.add(lbSODate, "0,1");
		topPane.add(txtSalesOrderDate, "1,1");
		
		topPane.add(lbPrepay, "0,2");
		topPane.add(txtPrepay, "1,2");
		
		topPane.add(lbArp, "0,3");
		topPane.add(makePrepay, "1,3");
		
		topPane.add(lbArPrepayApply, "2,0");
		topPane.add(txtArPrepayApply, "3,0");

		topPane.add(lbSalesman, "2,1");
		topPane.add(txtSaleman, "3,1");

		
		topPane.add(lbContact, "2,2");
		topPane.add(txtContact, "3,2");

		topPane.add(lbCustomerPO, "2,3");
		topPane.add(txtCustomerPO, "3,3");
		topPane.add(lbReviewedBy, "4,0");
		topPane.add(txtReviewedBy, "5,0");
		topPane.add(lbReviewDate, "4,1");
		topPane.add(txtReviewDate, "5,1");
		topPane.add(lbLanguage, "4,2");
		topPane.add(txtLanguage, "5,2");
		topPane.add(lbCurrency, "4,3");
		topPane.add(txtCurrency, "5,3");
		
		topPane.add(lbStatus, "6,0");
		topPane.add(txtStatus, "7,0");
		
		// The last pair of columns stacks its rows after the status row. With changed-approval on,
		// hold takes row 1, credit account row 2 and terms row 3. With it off, the hold label and
		// field are never added, and credit account and terms take rows 1 and 2.
		int i=0;
		if(CompanySettingsUtil.isUseChangedApproval(this)){
			i++;
			topPane.add(lbHold, "6,"+i);
			topPane.add(txtHold, "7,"+i);
		}

		i++;
		topPane.add(lbCreditAccount, "6,"+i);
		topPane.add(txtChartOfAccount, "7,"+i);

		i++;
		topPane.add(lbTerms, "6,"+i);
		topPane.add(txtTerms, "7,"+i);
		
		// The header block sits at the top and the tabbed table pane fills the remaining space.
		this.add(lowerPane, BorderLayout.CENTER);
		this.add(threePane, BorderLayout.NORTH);
		this.revalidate();
	}
}
