/*
 * Lays out the read-only general section of the gate card window: a grid of labelled fields at the
 * top, the vendor address pane below it, and the item table filling the rest. The fields are
 * package-private so GateCardUI can fill them directly. All label texts are looked up once in init
 * from the translation helpers and do not change afterwards.
 */
package bb.gui.ware.warehouse;

import bb.gui.ClientUtil;
import bb.gui.base.OrderAddressPane;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.StatusPane;
import bb.gui.swing.TableLayoutEx;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class GateCardUIGeneralPane extends JPanel{

	OrderAddressPane	departmentPane=new OrderAddressPane();
	JPanel centerPane=new JPanel();
	GridLayout centerPaneLayout = new GridLayout();
	BorderLayout layout=new BorderLayout();
	/**
	 * Eight columns alternate a preferred-width label column with a fill column for the field,
	 * over nine preferred-height rows with 5-pixel gaps. The constraints used below are given as
	 * column,row.
	 */
	JPanel mainPane= new JPanel(new TableLayoutEx(new double[]{
			TableLayoutEx.PREFERRED,TableLayoutEx.FILL, TableLayoutEx.PREFERRED,TableLayoutEx.FILL ,TableLayoutEx.PREFERRED,TableLayoutEx.FILL, TableLayoutEx.PREFERRED,TableLayoutEx.FILL}, 
			new double[]{TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED ,TableLayoutEx.PREFERRED }, 5, 5));
	
	
	JLabel jLabel1 = new JLabel();
	DisplayTextField txtGCNumber = new DisplayTextField(true);
	JLabel jLabel2 = new JLabel();
	DisplayTextField txtGCDate = new DisplayTextField();
	JLabel jLabel3 = new JLabel();
	DisplayTextField txtOriginaor = new DisplayTextField();
	JLabel jLabel4 = new JLabel();
	DisplayTextField txtDepartmentID = new DisplayTextField();
	JLabel jLabel5 = new JLabel();
	/**
	 * Status display; GateCardUI listens for its action events to start a review of the card.
	 */
	StatusPane txtStatus = new StatusPane();
	JLabel jLabel6 = new JLabel();
	JTextArea txtGateCardComments = new JTextArea();
	JLabel jLabel7 = new JLabel();
	DisplayTextField txtRelatedOrder = new DisplayTextField();
	JLabel jLabel8 = new JLabel();
	DisplayTextField txtReviewedBy = new DisplayTextField();
	JLabel jLabel9 = new JLabel();
	DisplayTextField txtReviewed = new DisplayTextField();
	/**
	 * Item table; the preferred size of 300 by 200 gives it a starting size in the center area.
	 */
	GateCardUITablePane lowerPane = new GateCardUITablePane();
	JPanel jPanel6 = new JPanel();
	BorderLayout borderLayout6 = new BorderLayout();

	DisplayTextField txtContract = new DisplayTextField();
	DisplayTextField txtPhone = new DisplayTextField();
	
	DisplayTextField txtgcCountNum =new DisplayTextField();
	JLabel  gcCountNumJLabel= new JLabel();
	JPanel threePane =new JPanel();

	
	public GateCardUIGeneralPane(){
		init();
	}
	
	private void init(){
		this.setBorder(ClientUtil.createTitleBorder(WareHouseUtil.getString("PurchaseOrderReceiveUI.GeneralInformation")));
		this.setLayout(layout);
		// With rows set to 1, the grid makes one column per component, so the single department
		// pane takes the full width; the column count of 3 has no effect.
		centerPane.setLayout(centerPaneLayout);
		centerPaneLayout.setColumns(3);
		centerPaneLayout.setRows(1);
		centerPaneLayout.setVgap(0);
		// The fields and address go north and the table panel goes in the center, so when the
		// window is resized the extra height goes to the item table.
		this.add(threePane,BorderLayout.NORTH);
		
		jPanel6.setLayout(borderLayout6);
		jPanel6.setBorder(BorderFactory.createEmptyBorder(0,10,0,10));
		jPanel6.add(lowerPane, BorderLayout.CENTER);
		lowerPane.setBorder(BorderFactory.createEmptyBorder());
		lowerPane.setPreferredSize(new Dimension(300, 200));
		this.add(jPanel6,BorderLayout.CENTER);
		
		jLabel1.setText(WareHouseUtil.getString("UWGateCardOverviewPane.GateCardNumber"));
		mainPane.add(jLabel1, "0,0");
		mainPane.add(txtGCNumber, "1,0");
		jLabel2.setText(WareHouseUtil.getString("UWGateCardOverviewPane.GCDate"));
		mainPane.add(jLabel2, "2,0");
		mainPane.add(txtGCDate, "3,0");
		jLabel3.setText(WareHouseUtil.getString("UWGateCardOverviewPane.Originaor"));
		mainPane.add(jLabel3, "4,0");
		mainPane.add(txtOriginaor, "5,0");

		mainPane.add(new JLabel(WareHouseUtil.getString("GateCardAddPane.Contact")), "0,1");
		mainPane.add(txtContract, "1,1");
		mainPane.add(new JLabel(WareHouseUtil.getString("GateCardAddPane.Phone")), "2,1");
		mainPane.add(txtPhone, "3,1"); 
		// The label's text is set after the label is added; the label shows it either way.
		mainPane.add(jLabel5,"4,1");
		jLabel5.setText(WareHouseUtil.getString("UWGateCardOverviewPane.Status"));
		mainPane.add(txtStatus, "5,1");	
		// Reviewer and review date sit in the last column pair of rows 0 and 1.
		mainPane.add(jLabel8,"6,0");
		jLabel8.setText(SalesUtil.getString("QuoteUIGeneralPane.Reviewedby"));
		mainPane.add(txtReviewedBy,"7,0");
		mainPane.add(jLabel9,"6,1");		
		jLabel9.setText(SalesUtil.getString("QuoteUIGeneralPane.ReviewedDate"));
		mainPane.add(txtReviewed,"7,1");
		mainPane.add(gcCountNumJLabel,"0,2");
		gcCountNumJLabel.setText(WareHouseUtil.getString("QuoteUIGeneralPane.AllOutCount"));
		mainPane.add(txtgcCountNum,"1,2");

		jLabel6.setText(WareHouseUtil.getString("UWGateCardOverviewPane.GateCardComments"));
		mainPane.add(jLabel6, "0,3");
		// The comment area spans from column 1, row 3 to column 7, row 7, filling the rest of the
		// grid. It is read-only because this pane only displays data.
		mainPane.add(new JScrollPane(txtGateCardComments), "1,3,7,7");
		txtGateCardComments.setEditable(false);
		
		
		centerPane.add(departmentPane,null);
		threePane.setLayout(new BorderLayout());
		threePane.add(centerPane,BorderLayout.CENTER);
		// Inside threePane the field grid sits above the address grid.
		threePane.add(mainPane,BorderLayout.NORTH);


		departmentPane.setTitle(WareHouseUtil.getString("GateCardUI.DepartmentVendorId"));
		


	}
}
