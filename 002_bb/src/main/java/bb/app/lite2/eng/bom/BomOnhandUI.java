/*
 * Displays one bill with inventory figures for a chosen build quantity, in a tree tab and a list
 * tab of leaf items, under a general-information pane. The bill number and quantity typed into the
 * lookup pane go through btnLookup_Action, which fetches the bill and calls setVO. setVO fills the
 * tree and the general pane and reloads the list only if it has already been loaded. Otherwise the
 * list tab is filled the first time it is selected, by a background query whose results are scaled
 * by the quantity text. The leafInited client property on the tab records whether that load has
 * happened.
 */
package bb.app.lite2.eng.bom;

import bb.common.BillOnHandWithPartInfoResult;
import bb.common.BillPK;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.AbstractDetailThread;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.GeneralLookUpPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellRenderer;

public class BomOnhandUI extends ClientUI implements PrintableDetailUI, DetailUI{

	private ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help,print,refresh@false|close");

	private JPanel jPanel6 = new JPanel();

	private BomOnhandUIPrintSettingPane settingPane = null;
	
	/**
	 * Null until setVO runs; btnLookup_Action, retrieveVO and the list query all read its bill
	 * key, so setVO must come first.
	 */
	private BillOnHandWithPartInfoResult vo= null;
	
	private BigDecimal qty = null;
	
	private JTextField txtBomNumber = new JTextField(10);

	private JTextField txtQty = new JTextField(10);

	private PartGeneralInfoPane generalPane = new PartGeneralInfoPane();

	private GeneralLookUpPane lookupPane = new GeneralLookUpPane(new String[] { EngineeringUtil.getString("BomOEMPrintGenerator.Bom"),
			EngineeringUtil.getString("AddBomItemUI.Qty") }, new JComponent[] { txtBomNumber, txtQty }) {

		protected void lookup() {
			btnLookup_Action();
		}
	};			

	/**
	 * Turns the on-hand cell pink when the node's required part quantity is above its on-hand
	 * amount, for example on hand 5 and quantity 8; rows missing either value keep the renderer's
	 * colour.
	 */
	BomWithInventoryTreeTable treeTable = new BomWithInventoryTreeTable(txtQty,false,true) {
		public Component prepareRenderer(TableCellRenderer renderer, int row,
				int col) {
			Component component = super.prepareRenderer(renderer, row, col);
			if (getColumnByIndex(col).getName().equalsIgnoreCase("CP:bb2.onhand")){
				BB2Node node = (BB2Node) getElementByRowIndex(row);		
				BigDecimal onhand = (BigDecimal)node.getClientProperty("bb2.onhand");
				BigDecimal qty = (BigDecimal)node.getClientProperty("bb2.partQuantity");
				if (onhand != null && qty != null && qty.compareTo(onhand) >0 )
				component.setBackground(Color.PINK);
			}
			return component;
		};
	};
	
	JTabbedPane tab = new JTabbedPane();
	
	BomOnHandLeafTable listTable = new BomOnHandLeafTable(BomOnHandLeafTable.getColumnDefination(),false);
	
	public BomOnhandUI() {
		init();
		ClientUtil.setupWindow(this);
	}

	private void init() {

		jPanel6.setLayout(new BorderLayout(0,10));
		jPanel6.setBorder(BorderFactory.createEmptyBorder(0,10,0,10));
		this.add(jPanel6, BorderLayout.CENTER);
		jPanel6.add(tab,BorderLayout.CENTER);
		jPanel6.add(generalPane,BorderLayout.NORTH);
		this.add(windowButtonPane, BorderLayout.SOUTH);

		windowButtonPane.getLeftButtonPane().add(lookupPane);
		tab.addTab(EngineeringUtil.getString("BomUI.TreeView"), new JScrollPane(treeTable));
		tab.addTab(EngineeringUtil.getString("BomUI.ListView"), new JScrollPane(listTable));
		// Starts as false, so the first visit to the list tab triggers the load.
		tab.putClientProperty("leafInited", false);
		tab.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent e) {
				// Index 1 is the list tab; the load runs only while the flag is false, and the
				// flag turns true only after the data is installed.
				if (tab.getSelectedIndex() == 1) {
					Object flag = tab.getClientProperty("leafInited");
					if (flag != null && !(Boolean) flag) {
						AbstractDetailThread thread = new AbstractDetailThread(BomOnhandUI.this) {

							public Object queryFromServer() throws ServerActionException {
								return EngServerActionManager.getInstance().getBillItemOnHandUsageResults(
										BomOnhandUI.this.vo.getBillPk());
							}

							public void actionPerformed(Object vo) throws Exception {
								// Commas are stripped from the quantity text before parsing, so
								// 1,000 becomes 1000; the text is read when the results arrive,
								// not when setVO stored qty.
								listTable.installTableData(vo,new BigDecimal(txtQty.getText().replaceAll(",","")));
								tab.putClientProperty("leafInited", true);
							}
						};
						thread.execute();
					}
				}
				
			}});
	}
	
	
	
	public void setVO(BomOnhandUIData data){
		setTitle(EngineeringUtil.getString("BomOnhandUI.Title"));
		vo = data.getVo();
		qty = data.getQty();
		txtBomNumber.setText(vo.getBillPk().getBillNumber());
		txtQty.setText(qty.toString());
		treeTable.setRoot(vo);	
		generalPane.setVO(vo);
		// Once the list has been loaded, a new bill reloads it at once on this thread with the new
		// quantity; otherwise the list waits for the next selection of its tab.
		Object flag = tab.getClientProperty("leafInited");
		if (flag !=null && (Boolean)flag){
			try {
				Collection result = EngServerActionManager.getInstance()
						.getBillItemOnHandUsageResults(vo.getBillPk());
				listTable.installTableData(result,qty);
			} catch (ServerActionException ex) {
				ClientUtil.showException(BomOnhandUI.this, ex);
			}
		}
	}
	
	public PrintSettingPane getConcretSettingPane() {
		return settingPane= new BomOnhandUIPrintSettingPane(this);
	}

	public TemplateGenerator getConcretGenerator() {
		// Uses the pane kept by getConcretSettingPane, so that method has to run first or the
		// generator gets null.
		return new BomOnhandUIPrintGenerator(settingPane);
	}

	public Object getLookUpPK(String text) {
		return null;
	}

	/**
	 * Ignores key and re-reads the bill now shown, keeping the current quantity. When there is no
	 * data, the user is told, null is returned and vo is left unchanged.
	 */
	public Object retrieveVO(Object key) throws ServerActionException {
		BillPK pk = vo.getBillPk();
		BillOnHandWithPartInfoResult tempVo = EngServerActionManager.getInstance().getBillOnHandWithPartInfoResultByBillPk(pk,ClientContext.getLanguageCode(), "");	
		if (tempVo == null) {
			CommonUI.showNoData(this);
			return null;
		}
		vo = tempVo;
		return new BomOnhandUIData(tempVo,qty);
	}

	private void btnLookup_Action(){
		ClientUtil.trimWindowTextFields(this);
        if(!ClientUtil.isDoubleDigit(EngineeringUtil.getString("AddBomItemUI.Qty"), txtQty, BomOnhandUI.this))
            return;
		// Non-positive quantities fall back to one, so an entry of 0 or -2 looks the bill up for a
		// quantity of 1, and setVO then writes 1 back into the field.
		BigDecimal qty = new BigDecimal(ClientUtil.getStringNumber(txtQty.getText()));
		
		if(qty.compareTo(BigDecimal.ZERO)<=0){
			qty = BigDecimal.ONE;
		}
        
        if (ClientUtil.isNullString(StringUtil.removeLastColon(EngineeringUtil.getString("BomOEMPrintGenerator.Bom")), txtBomNumber,
                this)) {
            return;
        }		
        
        // The typed bill number is upper-cased and paired with the bill type of the bill already
        // shown.
        BillPK pk = new BillPK(txtBomNumber.getText().toUpperCase(),vo.getBillPk().getBillType());        
        
        // 判断BOM是否存在
        if (!BomActionManager.isBomExistent(pk)) {
            // When the bill is missing, the number field is focused and selected for correction,
            // and the bill on screen is left unchanged.
            EngineeringUtil.showBomNotExist(this, pk);
            txtBomNumber.requestFocus();
            txtBomNumber.selectAll();
            return;
        }		
        		
        try {
            BillOnHandWithPartInfoResult temp = EngServerActionManager.getInstance().getBillOnHandWithPartInfoResultByBillPk(pk,ClientContext.getLanguageCode(), "");                      
            setVO(new BomOnhandUIData(temp,qty));            
        } catch (ServerActionException e) {
            ClientUtil.showException(BomOnhandUI.this, e);
        }
	}
	
	/**
	 * Pairs a fetched result with the build multiplier that setVO uses; the one-argument
	 * constructor sets a multiplier of 1.
	 */
	public static class BomOnhandUIData{
		private BillOnHandWithPartInfoResult vo;
		private BigDecimal qty;
		public BomOnhandUIData(BillOnHandWithPartInfoResult vo){
			this(vo,BigDecimal.ONE);
		}
		public BomOnhandUIData(BillOnHandWithPartInfoResult vo,BigDecimal qty){
			this.vo = vo;
			this.qty = qty;
		}
		public BigDecimal getQty() {
			return qty;
		}
		public void setQty(BigDecimal qty) {
			this.qty = qty;
		}
		public BillOnHandWithPartInfoResult getVo() {
			return vo;
		}
		public void setVo(BillOnHandWithPartInfoResult vo) {
			this.vo = vo;
		}
		
	}

	public Object[] getTemplatePrintData() {
		return new Object[]{vo};
	}
	
	public JTextField getTxtQty(){
		return txtQty;
	}
	
	public BillOnHandWithPartInfoResult getBillOnHandVo(){
		return vo;
	}
	
}
