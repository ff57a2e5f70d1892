/*
 * Looks up one bill of materials by number and type, shows it with inventory figures as a
 * checkable tree, and builds a flat table of its parts filtered by lead-time range, part-number
 * range and make/buy. lookUp checks the search fields, packs them into a criteria map, fetches the
 * whole bill from the server and hands both to setVO. setVO rebuilds the tree and merges the
 * matching nodes into one table row per part with summed extended quantities; retrieveVO refetches
 * using the stored map. On the tree tab, selection buttons check nodes, a property listener stops
 * a checked node from staying checked together with its ancestors or its descendants below BOM
 * nodes, and getConcretGenerator turns the checked nodes into a print generator.
 */
package bb.app.bomleadtime;

import bb.app.lite2.eng.bom.BomActionManager;
import bb.common.BB2Util;
import bb.common.BillItemOnHandWithPartInfoResult;
import bb.common.BillOnHandWithPartInfoResult;
import bb.common.BillPK;
import bb.common.PartPK;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.WindowUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.base.GeneralUtil;
import bb.gui.eng.EngineeringUtil;
import bb.app.lite2.eng.bom.BomTTreeTable;
import bb.app.lite2.eng.bom.BomWithInventoryTreeTable;
import bb.gui.eng.part.PartTypeComboBox;
import bb.gui.i18n.BB2Translator;
import bb.gui.man.ManufacturingUtil;
import bb.gui.print.DefaultPrintSettingPane;
import bb.gui.print.PrintDetailSettingUI;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.BillNumberBrowsePane;
import bb.gui.swing.BooleanRenderer;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberRenderer;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.PartTypeComparator;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.PriceNumberRenderer;
import bb.gui.swing.PrintInfoRenderer;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.WrapLayout;
import bb.gui.swing.homepage.ColumnPane;
import bb.gui.swing.renderer.BOMRenderer;
import bb.gui.swing.renderer.BuyerCodeRenderer;
import bb.gui.swing.renderer.DwgRenderer;
import bb.gui.swing.renderer.InSipRenderer;
import bb.gui.swing.renderer.InSitRenderer;
import bb.gui.swing.renderer.InWipRenderer;
import bb.gui.swing.renderer.MRPRenderer;
import bb.gui.swing.renderer.OnDemandRenderer;
import bb.gui.swing.renderer.OnHandRenderer;
import bb.gui.swing.renderer.OnOrderRenderer;
import bb.gui.swing.renderer.PartOnlyWithPARenderer;
import bb.gui.swing.renderer.PartRenderer;
import bb.gui.swing.renderer.RevRenderer;
import bb.gui.swing.renderer.TraceableRenderer;
import bb.gui.swing.renderer.WIRenderer;
import bb.gui.ware.WareHouseUtil;
import bb.gui.wo.WorkOrderUtil;

import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfPCell;

import free.FreeIconStore;
import free.FreeUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;

import calralia.Element;
import calralia.ElementAttribute;
import calralia.TDataBox;
import calralia.tree.TTree;

/**
 * State carried between calls lives in data (last result and its criteria), isPrinted (whether the
 * tree tab is showing) and settingPane (print settings shared by the settings dialog and the
 * generator).
 */
public class BomPartbyLeadTimeUI extends ClientUI implements DetailUI ,
		PrintableDetailUI {
	/**
	 * Search inputs: lookUp reads them, and setVO writes the stored criteria back into them, so a
	 * reloaded result shows the criteria that produced it.
	 */
	private BillNumberBrowsePane txtBOMNumber = new BillNumberBrowsePane();
	private PartTypeComboBox txtBOMType = new PartTypeComboBox();
	private NumberTextField txtLeadTimeFrom = new NumberTextField();
	private NumberTextField txtLeadTimeTo = new NumberTextField();
	private PartNumberBrowsePane txtPartFrom = new PartNumberBrowsePane();
	private PartNumberBrowsePane txtPartTo = new PartNumberBrowsePane();
	/**
	 * The two flags choose the branch in setVO: only Buy checked collects purchased parts, only
	 * Make checked collects made parts, and any other combination runs the general filter over
	 * every node.
	 */
	private JCheckBox cbMake = new JCheckBox(GeneralUtil.getString("MakeBuyComboBox.MAKE"));
    private JCheckBox cbBuy = new JCheckBox(GeneralUtil.getString("MakeBuyComboBox.BUY"));
	private BB2UIButton btnLookup = new BB2UIButton();
    JPanel searchPane= new JPanel();
   
    /**
     * Shown only while the tree tab is selected, because they act on the tree's check boxes.
     */
    BB2UIButton btnSelectAll = new BB2UIButton();
    BB2UIButton btnUnSelectAll = new BB2UIButton();
    BB2UIButton btnSelectBuy = new BB2UIButton();
    
    JPanel	tablePane = new JPanel(new BorderLayout());
    
    /**
     * The first button of its left pane is hidden on the tree tab, where Print Selected takes its
     * place.
     */
    ButtonPane buttonPane = ButtonPaneFactory
	.createButtonPane("print|close");
    
	PrintSelectButton btnPrintSelected = new PrintSelectButton();
	
	JPanel mainPane = new JPanel(new BorderLayout());
	/**
	 * Flat view with one row per part number; the tree view below holds the full bill with check
	 * boxes.
	 */
	BomPartbyLeadTimeTable table = new BomPartbyLeadTimeTable();
	BomWithInventoryTreeTable treeTable = new BomWithInventoryTreeTable();
	JTabbedPane tab = new JTabbedPane();
	/**
	 * Set by setVO and read by retrieveVO to reload with the same criteria; lookUp's local
	 * variable of the same name does not touch it.
	 */
	BomPartbyLeadTimeData data = null;
	public static final String TRUEQTY = "bb2.partQuantity";
	/**
	 * True while the tree tab is selected; it is handed to the print generator so it knows which
	 * view is being printed.
	 */
	boolean isPrinted = false;
	
	/**
	 * Created lazily by getConcretSettingPane or getSelectedSettingPane, so both return the same
	 * instance.
	 */
	DefaultPrintSettingPane settingPane;
	
	/**
	 * Toolbar-style print button; the second setIcon call replaces the icon set just before it.
	 */
	public class PrintSelectButton extends BB2UIButton {
		public PrintSelectButton() {
			setToolTipText(BB2Translator
					.getString("PrintButton.Print"));
			setIcon(IconStore.PRINT_ICON);
			setIcon(FreeIconStore.PRINT_ICON);
			setMnemonic('P');

			// Left and right margins are set to the top and bottom values, so the horizontal
			// padding matches the vertical padding.
			Insets oldInsets = getMargin();
			setMargin(new Insets(oldInsets.top, oldInsets.top,
					oldInsets.bottom, oldInsets.bottom));
		}
	}

	
	
	public BomPartbyLeadTimeUI() {
		super();
		init();
		setTitle(EngineeringUtil.getString("BOMHomePageLookupPartByLeadTimePane.2LookupBOMPartDetailbyLeadTime"));
	    // Tree columns come from initBomWithInventory with no item comments column and with the
	    // lead time column.
	    treeTable.registerElementClassAttributes(BB2Node.class,BomPartbyLeadTimeUI.initBomWithInventory(false,true));
	    // CHECK_SELECTION lets several nodes be checked at once for Print Selected.
	    treeTable.getTree().setTTreeSelectionMode(TTree.CHECK_SELECTION);
	    txtBOMNumber.getTextField().setColumns(15);
	}

	/**
	 * Make up UI.
	 *  
	 */
	private void init() {
		setLayout(new BorderLayout());
		add(mainPane);
		mainPane.setBorder(ClientUtil.createEmptyBorder());
		mainPane.add(searchPane, BorderLayout.NORTH);
		// Tab index 0 is the flat table and index 1 the tree; the change listener depends on this
		// order.
		tab.addTab(GeneralUtil.getString("General.Items"), new JScrollPane(table));
		tab.addTab(WareHouseUtil.getString("PickListForWOByVendorUI.Tree"), new JScrollPane(treeTable));
		mainPane.add(tablePane);
		tablePane.add(tab);
		
		// This grid layout is later replaced by a WrapLayout before the search fields are added in
		// ColumnPanes.
		searchPane.setLayout(new TableLayoutEx(4, 2));
		btnSelectAll.setText(EngineeringUtil.getString("BomPartbyLeadTimeUI.SelectAll"));
		btnUnSelectAll.setText(EngineeringUtil.getString("BomPartbyLeadTimeUI.UnSelectAll"));
		btnSelectBuy.setText(EngineeringUtil.getString("BomPartbyLeadTimeUI.SelectBuy"));
		btnPrintSelected.setText(EngineeringUtil.getString("BomPartbyLeadTimeUI.PrintSelected"));
		
		// Switching to the tree tab (index 1) shows the selection and Print Selected buttons,
		// hides the first left-pane button and sets isPrinted; any other tab reverses all of this.
		tab.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent e) {
				JTabbedPane tabbedPane = (JTabbedPane)e.getSource();
				int sel = tabbedPane.getSelectedIndex();
				if(sel ==1){
					btnPrintSelected.setVisible(true);
					btnSelectAll.setVisible(true);
					btnUnSelectAll.setVisible(true);
					btnSelectBuy.setVisible(true);
					isPrinted = true;
					buttonPane.getLeftPaneButton(0).setVisible(false);
				}else{
					btnPrintSelected.setVisible(false);
					btnSelectAll.setVisible(false);
					btnUnSelectAll.setVisible(false);
					btnSelectBuy.setVisible(false);
					buttonPane.getLeftPaneButton(0).setVisible(true);
					isPrinted =false;
				}
			}
		});
		btnSelectAll.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				btnSelectAll_Action();
			}
		});
		
		btnUnSelectAll.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				btnUnSelectAll_Action();
			}
		});
		
		btnSelectBuy.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				btnSelectBuy_Action();
			}
		});
		
		// Print Selected first counts the checked tree nodes and stops with a message when none
		// are checked, so the print dialog only opens when there is something to print.
		btnPrintSelected.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				ArrayList bb228Nodes = new ArrayList();
				for (Iterator iterator = treeTable.getDataBox()
						.iterator(); iterator.hasNext();) {
					BB2Node bb228Node = (BB2Node) iterator
							.next();
					if(bb228Node.isSelected()){
						bb228Nodes.add(bb228Node);
					}
				}
				if (bb228Nodes == null || bb228Nodes.size()<=0) {
					ClientUtil.showMessage(BomPartbyLeadTimeUI.this,EngineeringUtil.getString("BomPartbyLeadTimeUI.NoItemSelected"));
					return;
				}
				try {
					btnPrintSelected_Action();
				} catch (Exception e1) {
				}

			}
		});
		
		  // When a node becomes checked, all its ancestors and its descendants are unchecked.
		  // Unchecking fires the same event with a false value, which this test ignores, so the
		  // cascade does not loop.
		  this.treeTable.getDataBox().addElementPropertyChangeListener(new
		  PropertyChangeListener() { public void propertyChange(PropertyChangeEvent
		  evt) { if ("selected".equalsIgnoreCase(evt.getPropertyName())) { BB2Node
		  bb2Root = (BB2Node) evt.getSource(); if
		  (Boolean.TRUE.equals((Boolean)evt.getNewValue())) {
		  unSelectedParent(bb2Root);
		  unSelectedChildren(bb2Root); } } } });
		 
		
		searchPane.add(new JLabel(), "0,0");
		searchPane.add(txtBOMNumber, "1,0");
		// From here on the search fields flow and wrap, one labelled ColumnPane per field.
		searchPane.setLayout(new WrapLayout(0, 0, 0));
		// components and labels are parallel arrays of nine entries each; the Buy check box and
		// the Lookup button get blank labels so they line up beside the labelled fields.
		JComponent[] components = { txtBOMNumber, txtBOMType,
				txtLeadTimeFrom,txtLeadTimeTo,txtPartFrom,txtPartTo,cbMake,cbBuy,btnLookup };
		String[] labels = { ClientUtil.getRequisiteLabelString(EngineeringUtil.getString("BomHomePageLookupSearchPane.BomNumber")),
				EngineeringUtil.getString("BomHomePageLookupSearchPane.BomType"),
				EngineeringUtil.getString("BOMHomePageLookupPartByLeadTimePane.LeadTimeFrom"),
				GeneralUtil.getString("General.ToSemicolon"),
				WareHouseUtil.getString("InventoryHomePageSearchInventoryPane.PartFrom"),
				GeneralUtil.getString("General.ToSemicolon"),
				WareHouseUtil.getString("ChangeStdCostItemGeneralPane.MakeBuy")," "," "};

		int length = components.length;
		for (int i = 0; i < length; i++) {
			ColumnPane columnPane = new ColumnPane();
			JLabel label = new JLabel(labels[i]);
			columnPane.setLabel(label);
			columnPane.setComponent(components[i]);
			// Gives each ColumnPane the common background colour while leaving text fields with
			// their own.
			ClientUtil.setBgColorExeptTextField(columnPane, FreeUtil.ALL_UI_BACKGROUD_COLOR);
			searchPane.add(columnPane);
		}
		
		btnLookup.setText(EngineeringUtil.getString("PartUI.LookUp"));
		btnLookup.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				lookUp();
			}
		});
		
		// The extra buttons start hidden because the flat table tab is selected when the screen
		// opens.
		add(buttonPane, BorderLayout.SOUTH);
		buttonPane.getLeftButtonPane().add(btnPrintSelected);
		buttonPane.getLeftButtonPane().add(btnSelectAll);
		buttonPane.getLeftButtonPane().add(btnUnSelectAll);
		buttonPane.getLeftButtonPane().add(btnSelectBuy);
		btnPrintSelected.setVisible(false);
		btnSelectAll.setVisible(false);
		btnUnSelectAll.setVisible(false);
		btnSelectBuy.setVisible(false);
		
		// Ties the Enter key on this screen to btnLookup.
		ClientUtil.setupEnterKey(this, btnLookup);
	}
	
	
	/**
	 * Checks only the nodes whose parent is the root, that is the first level of the bill; the
	 * root and deeper levels are not checked here. Each check also fires the listener, which
	 * unchecks the root.
	 */
	private void btnSelectAll_Action(){   
		Iterator iterator = treeTable.getDataBox()
				.iterator();
		while (iterator.hasNext()) {
			BB2Node bb228Node = (BB2Node) iterator
					.next();
			if(bb228Node.getParent()!=null){
				if(bb228Node.getParent().getParent()==null)
				bb228Node.setSelected(true);
			}
		}
	   }
	/**
	 * Unchecks every node in the tree, root included.
	 */
	private void btnUnSelectAll_Action(){
		Iterator iterator = treeTable.getDataBox()
				.iterator();
		while (iterator.hasNext()) {
			BB2Node bb228Node = (BB2Node) iterator
					.next();
			bb228Node.setSelected(false);
		}
	}
	
	/**
	 * Walks all nodes in reverse order. For a first-level BUY item the node itself is checked. For
	 * a first-level MAKE item with children, recursion checks the BUY items found below it.
	 * First-level MAKE leaves and every deeper MAKE node are passed over, and a deeper BUY node is
	 * only checked through recursion.
	 */
	private void btnSelectBuy_Action(){

		Iterator iterator = treeTable.getDataBox()
		   .iteratorReverse();
		while (iterator.hasNext()) {
			BB2Node bb2Node = (BB2Node) iterator.next();
			// Without cost permission the standard cost property is cleared on every node visited,
			// so it is not shown.
			if (!PermissionPanel.haveCostPermission()) {
				bb2Node.putClientProperty("bb2.stdCost", null);
			}
			
			if(bb2Node.getParent()==null){
				continue;
			}
			BillItemOnHandWithPartInfoResult item = (BillItemOnHandWithPartInfoResult) bb2Node
					.getUserObject();
			if (item.getMakeBuy().equals("MAKE") && bb2Node.getChildren().isEmpty()&& bb2Node.getParent().getParent()==null)
				   continue;
			
			if(item.getMakeBuy().equals("MAKE")&& bb2Node.getParent().getParent()!=null)
				continue;
		
			if(item.getMakeBuy().equals("BUY") && bb2Node.getParent().getParent() == null)
			   bb2Node.setSelected(true);
			
		if (bb2Node.getParent().getParent() ==null&& !bb2Node.getChildren()
					.isEmpty() && item.getMakeBuy().equals("MAKE")) {
				 recursion(bb2Node);
				 }
		}
	}
	
	/**
	 * Climbs from the node towards the root, unchecking each ancestor; it stops after the ancestor
	 * whose parent is null.
	 */
	private void unSelectedParent(BB2Node bb2Root){
    	if(bb2Root.getParent()!=null){
    	BB2Node parent = (BB2Node) bb2Root.getParent();
		 if(parent!=null ||parent.isSelected()){
		 parent.setSelected(false);
		 }
		if(parent.getParent()!=null){
		unSelectedParent(parent);
		}
    	}
    }
  /**
   * Depth first: a child that is itself a BOM has its own children cleared before the child is
   * unchecked.
   */
  private void unSelectedChildren(BB2Node bb2Root){
    	
    	Iterator iterator =	bb2Root.children();
    	BB2Node child = null;
    	while(iterator.hasNext()){
    	    child = (BB2Node)iterator.next();
			if(BomTTreeTable.isBom(child)){
				unSelectedChildren(child);
			}
			if(child.isSelected()){
			child.setSelected(false);
			}
		}
    }
	/**
	 * Gathers the checked nodes again and opens the print settings dialog with this screen as
	 * owner and the shared setting pane; the list of checked nodes used for output is built in
	 * getConcretGenerator.
	 */
	private void btnPrintSelected_Action() throws Exception {
		
		
		ArrayList bb228Nodes = new ArrayList();
		for (Iterator iterator = treeTable.getDataBox()
				.iterator(); iterator.hasNext();) {
			BB2Node bb228Node = (BB2Node) iterator
					.next();
			if(bb228Node.isSelected()){
				bb228Nodes.add(bb228Node);
			}
		}
		
		DefaultPrintSettingPane curSettingPane = getSelectedSettingPane();
		PrintDetailSettingUI printDetailSettingUI = new PrintDetailSettingUI(this, false);
		printDetailSettingUI.setPrintSettingPane(curSettingPane);
		printDetailSettingUI.setVisible(true);
	
	}

	/**
	 * Checks are done in order: an empty BOM number or a bill that does not exist stops with a
	 * message, then both lead-time texts must be plain numbers. Any exception is shown to the user
	 * through ClientUtil.
	 */
	private void lookUp() {
		try {
			String bomNumber = txtBOMNumber.getText();
			String bomType = (String) txtBOMType.getSelectedItem();
			BigDecimal leadTimeFrom = txtLeadTimeFrom.getTextNumberNull();
			BigDecimal leadTimeTo = txtLeadTimeTo.getTextNumberNull();
			String partFrom = txtPartFrom.getText();
			String partTo = txtPartTo.getText();
			boolean make = cbMake.isSelected();
			boolean buy = cbBuy.isSelected();
			    
			    if(bomNumber.equals("")){
	            	CommonUI.showMessage(this,EngineeringUtil.getString("EngineeringUtil.MissPartNumber"));
	            	return ; 
	            }
	            if (!BomActionManager.isBomExistent(new BillPK(bomNumber,
						bomType))) {
					EngineeringUtil.showBomNotExist(this, new BillPK(bomNumber,
							bomType));
					return;
				}
			    
			    if(!isDoubleDigit(EngineeringUtil.getString("BOMHomePageLookupPartByLeadTimePane.LeadTimeFrom"), txtLeadTimeFrom, this)){
					return;
				}
				if(!isDoubleDigit(GeneralUtil.getString("General.ToSemicolon"), txtLeadTimeTo, this)){
					return;
				}
				 
				// The map keys here are the ones setVO and retrieveVO read back; a renamed key has
				// to be renamed in all three places.
				HashMap map = new HashMap();
			    map.put("bomNumber", bomNumber);
			    map.put("bomType",bomType);
			    map.put("leadTimeFrom", leadTimeFrom);
			    map.put("leadTimeTo", leadTimeTo);
			    map.put("make",make);
			    map.put("buy",buy);
			    map.put("partFrom",partFrom);
			    map.put("partTo",partTo);
			    
			    
				
				// The server call gets only the bill key and language, so the whole bill comes
				// back and all lead-time, part-range and make/buy filtering happens client side in
				// setVO.
				BillOnHandWithPartInfoResult tempVo = EngServerActionManager.getInstance().getBillOnHandWithPartInfoResultByBillPk(new BillPK(bomNumber,bomType), ClientContext.getLanguageCode(),"");
				BomPartbyLeadTimeData data = new BomPartbyLeadTimeData(tempVo,map);
					setVO(data);
			
		} catch (Exception e) {
			ClientUtil.showException(e);
		}
	}
	
	
	/**
	 * Node quantity multiplied by the quantities of all its ancestors,
	 * cached in the "totalQty" client property.
	 */
	public BigDecimal computeNodeQty(Element node) {
		// Example: a root with no quantity counts as 1, a child with quantity 3 gives 3 × 1 = 3,
		// and that child's own child with quantity 2 gives 2 × 3 = 6. Once stored, the cached
		// value is returned without looking at the quantities again.
		BillItemOnHandWithPartInfoResult item = (BillItemOnHandWithPartInfoResult)node.getUserObject();
		BigDecimal totalQty = (BigDecimal) node.getClientProperty("totalQty");
		if( totalQty !=null){
			return totalQty;
		}
		
		BigDecimal qty = item.getPartQuantity();
		if( qty == null){
			qty = BigDecimal.ONE;
		}
		if (node.getParent() != null) {
			totalQty = qty.multiply(this.computeNodeQty(node.getParent()));
		} else {
			totalQty = qty;
		}
		node.putClientProperty("totalQty", totalQty);
		return totalQty;
	}
	
	public void setVO(BomPartbyLeadTimeData data){
		// A null argument leaves the screen as it was.
		if (data != null) {
			this.data = data;
			table.getDataBox().clear();
			treeTable.getDataBox().clear();
			// Defaults when no criteria map is present: no lead-time bounds, no part bounds and
			// both flags true, which sends every node through the general branch.
			BigDecimal leadTimeFrom = null;
			BigDecimal leadTimeTo = null;
			boolean make = true;
			boolean buy = true;
			String partFrom = "";
			String partTo = "";
			if(data.getAgent() !=null){
				HashMap agent = data.getAgent();
				String bomNumber = (String)agent.get("bomNumber");
				String bomType = (String)agent.get("bomType");
				leadTimeFrom = (BigDecimal)agent.get("leadTimeFrom");
				leadTimeTo = (BigDecimal)agent.get("leadTimeTo");
				partFrom = (String)agent.get("partFrom");
				partTo = (String)agent.get("partTo");
				make = (Boolean)agent.get("make");
				buy = (Boolean)agent.get("buy");
				
				txtBOMNumber.setText(bomNumber);
				txtBOMType.setSelectedItem(bomType);
				// A null bound leaves whatever text the lead-time field already holds.
				if(leadTimeFrom!=null){ 
				txtLeadTimeFrom.setText(leadTimeFrom);
				}
				if(leadTimeTo!=null){ 
				txtLeadTimeTo.setText(leadTimeTo);
				}
				txtPartFrom.setText(partFrom);
				txtPartTo.setText(partTo);
				cbMake.setSelected(make);
				cbBuy.setSelected(buy);
			}
			
			
			if( data.getVo() !=null){
				BillOnHandWithPartInfoResult vo = data.getVo();
				// The tree is rebuilt from the result and fully expanded; the root is taken as the
				// first root element of the tree's data box.
				treeTable.setRoot(vo, true);
				BB2Node root = (BB2Node)treeTable.getDataBox().getRootElements().get(0);
				expandNode(root);
				TDataBox box = table.getDataBox();
				TDataBox rDataBox =treeTable.getDataBox();
				// Holds nodes picked by the Make-only and Buy-only branches; they are merged into
				// the table after the main loop, in the same way as the general branch.
				List<BB2Node> rList = new ArrayList<BB2Node>();
				// Reverse walk over every tree node. The root is skipped, so only bill items reach
				// the filters.
				for(Iterator iterator =	treeTable.getDataBox()
						   .iteratorReverse(); iterator.hasNext();) {
					BB2Node bb2Node = (BB2Node) iterator.next();
					if (!PermissionPanel.haveCostPermission()) {
						bb2Node.putClientProperty("bb2.stdCost", null);
					}
					
					if(bb2Node.getParent()==null){
						continue;
					}
					BillItemOnHandWithPartInfoResult item = (BillItemOnHandWithPartInfoResult) bb2Node
					.getUserObject();
			    // Buy-only branch. For a first-level MAKE assembly with children, the filtered BUY
			    // parts below it are collected first, whether or not the assembly itself passes
			    // the filters. Then the node's own lead time and part number are checked, MAKE
			    // nodes are dropped, and a first-level BUY node that passes is kept. Deeper BUY
			    // nodes are only reached through recursionBuy.
			    if(!make&& buy){
				if (bb2Node.getParent().getParent()==null&& !bb2Node.getChildren()
							.isEmpty() && item.getMakeBuy().equals("MAKE")) {
						 // recursionBuy adds to the shared list field, so it is emptied before
						 // each assembly to keep earlier results from being copied into rList
						 // again.
						 list.clear();
						for(BB2Node recurNode:recursionBuy(bb2Node,leadTimeFrom,leadTimeTo,partFrom,partTo)){
						   rList.add(recurNode);
						}
						
						}
				// Bounds are inclusive. For example, with a range of 3 to 10 a lead time of 5
				// passes and 12 is skipped. Part numbers compare as strings, so partFrom "A20"
				// excludes "A100", because '1' sorts before '2'.
				BigDecimal leadTime = item.getLeadTime();
				if (leadTimeFrom != null
						&& leadTime
								.compareTo(leadTimeFrom) < 0) {
					continue;
				} else if (leadTimeTo != null
						&& leadTime
								.compareTo(leadTimeTo) > 0) {
					continue;
				} else if (BB2Util
						.isNotEmptyString(partFrom)
						&& item
								.getPartPk()
								.getPartNumber()
								.compareTo(partFrom) < 0) {
					continue;
				} else if (BB2Util
						.isNotEmptyString(partTo)
						&& item
								.getPartPk()
								.getPartNumber()
								.compareTo(partTo) > 0) {
					continue;
				}else if(item.getMakeBuy().equals("MAKE")&& bb2Node.getChildren().isEmpty()&& bb2Node.getParent().getParent()==null){
				  continue;
				}
				
				else if(item.getMakeBuy().equals("MAKE")&& bb2Node.getParent().getParent()!=null){
				    continue;
				}
			
				else if(item.getMakeBuy().equals("BUY") && bb2Node.getParent().getParent() == null){
				   rList.add(bb2Node);
			}
				
			}else if(make&& !buy){
				if (bb2Node.getParent().getParent()==null&& !bb2Node.getChildren()
							.isEmpty() && item.getMakeBuy().equals("MAKE")) {
						 list.clear();
						for(BB2Node recurNode:recursionMake(bb2Node,leadTimeFrom,leadTimeTo,partFrom,partTo)){
						 rList.add(recurNode);
						}
						
						}
				
				BigDecimal leadTime = item.getLeadTime();
				if (leadTimeFrom != null
						&& leadTime
								.compareTo(leadTimeFrom) < 0) {
					continue;
				} else if (leadTimeTo != null
						&& leadTime
								.compareTo(leadTimeTo) > 0) {
					continue;
				} else if (BB2Util
						.isNotEmptyString(partFrom)
						&& item
								.getPartPk()
								.getPartNumber()
								.compareTo(partFrom) < 0) {
					continue;
				} else if (BB2Util
						.isNotEmptyString(partTo)
						&& item
								.getPartPk()
								.getPartNumber()
								.compareTo(partTo) > 0) {
					continue;
				}else if(item.getMakeBuy().equals("BUY")&& bb2Node.getChildren().isEmpty()&& bb2Node.getParent().getParent()==null){
				  continue;
				}
				else if(item.getMakeBuy().equals("BUY")&& bb2Node.getParent().getParent()!=null){
					  continue;
					}
				   else if(item.getMakeBuy().equals("MAKE") && bb2Node.getParent().getParent() == null){
						   rList.add(bb2Node);
			            }
				}
			else if(item.getMakeBuy().equals("MAKE")&&!make) continue;
			   else if(item.getMakeBuy().equals("BUY")&&!buy)  continue;
					else{
					BigDecimal leadTime = item.getLeadTime();
					
					if (leadTimeFrom != null
							&& leadTime
									.compareTo(leadTimeFrom) < 0) {
						continue;
					} else if (leadTimeTo != null
							&& leadTime
									.compareTo(leadTimeTo) > 0) {
						continue;
					} else if (BB2Util
							.isNotEmptyString(partFrom)
							&& item
									.getPartPk()
									.getPartNumber()
									.compareTo(partFrom) < 0) {
						continue;
					} else if (BB2Util
							.isNotEmptyString(partTo)
							&& item
									.getPartPk()
									.getPartNumber()
									.compareTo(partTo) > 0) {
						continue;
					}
					

					// Table rows are keyed by PartPK, so each part appears once. The first
					// occurrence copies the display fields, with cost blanked without permission,
					// and stores its extended quantity. Each later occurrence adds its own, so a
					// part used under two assemblies with extended quantities 6 and 4 shows 10.
					PartPK pk = item.getPartPk();
					BB2Node n = (BB2Node) box.getElementByID(pk);
					if (n == null) {
						n = new BB2Node(pk);
						box.addElement(n);
						BillOnHandWithPartInfoResult r = new BillOnHandWithPartInfoResult();
						r.setPartPk(pk);
						r.setOndemand(item.getOndemand());
						r.setDescription(item.getDescription());
						r.setLeadTime(item.getLeadTime());
						r.setMakeBuy(item.getMakeBuy());
						r.setOnhand(item.getOnhand());
						r.setOnorder(item.getOnorder());
						if( PermissionPanel.haveCostPermission() ){
						    r.setStdCost(item.getStdCost());
						    }else{
						     r.setStdCost(null);
					     }
						r.setRevision(item.getRevision());
						n.setUserObject(r);
						n.putClientProperty("totalQty", computeNodeQty(bb2Node));
					} else {
						BigDecimal totalQty = computeNodeQty(bb2Node);
						BigDecimal oldTotalQty = (BigDecimal) n
								.getClientProperty("totalQty");
						n.putClientProperty("totalQty", totalQty
								.add(oldTotalQty));
					}
					n.updateUI();
				}
			}
			// Nodes chosen by the Make-only or Buy-only branch are merged into the table by part
			// key with the same create-or-sum rule.
			if(!(rList.isEmpty())){
				for(Iterator iterator = rList.iterator();iterator.hasNext();){
					BB2Node bb2Node = (BB2Node) iterator.next();
					BillItemOnHandWithPartInfoResult item = (BillItemOnHandWithPartInfoResult) bb2Node
					.getUserObject();
					PartPK pk = item.getPartPk();
					BB2Node n = (BB2Node) box.getElementByID(pk);
					
				   bb2Node.setUserObject(item);
					if (n == null) {
						n = new BB2Node(pk);
						box.addElement(n);
						BillOnHandWithPartInfoResult r = new BillOnHandWithPartInfoResult();
						r.setPartPk(pk);
						r.setOndemand(item.getOndemand());
						r.setDescription(item.getDescription());
						r.setLeadTime(item.getLeadTime());
						r.setMakeBuy(item.getMakeBuy());
						r.setOnhand(item.getOnhand());
						r.setOnorder(item.getOnorder());
						if( PermissionPanel.haveCostPermission() ){
						    r.setStdCost(item.getStdCost());
						    }else{
						     r.setStdCost(null);
					     }
						r.setRevision(item.getRevision());
						n.setUserObject(r);
						n.putClientProperty("totalQty", computeNodeQty(bb2Node));
					} else {
						BigDecimal totalQty = computeNodeQty(bb2Node);
						BigDecimal oldTotalQty = (BigDecimal) n
								.getClientProperty("totalQty");
						n.putClientProperty("totalQty", totalQty
								.add(oldTotalQty));
					}
					n.updateUI();
				}
			}
		  }
		}
	}
	/**
	 * Expands the subtree at this node, then repeats for each child so every level of the bill
	 * opens.
	 */
	private void expandNode(BB2Node bb2Node){ 
		treeTable.getTree().expandAll(bb2Node);
		Iterator<BB2Node> list = bb2Node.children();
		while(list.hasNext()){
			BB2Node child = list.next(); 
			 expandNode(child); 
		}
		 }
	/**
	 * For each MAKE child: it is appended to the shared list, removed again if its lead time or
	 * part number falls outside the bounds, and then searched, even when it was removed. BUY and
	 * other children are not entered. The list field itself is returned, so results from nested
	 * calls build up there and the caller must clear it first. A second removal of the same node
	 * finds nothing and changes nothing.
	 */
	protected List<BB2Node> recursionMake(BB2Node node,BigDecimal leadTimeFrom,BigDecimal leadTimeTo, String partFrom ,String partTo) {
		Iterator<BB2Node> iterator = node.getChildren().iterator();
		BB2Node n;
			while (iterator.hasNext()) {
				n = iterator.next();
				BillItemOnHandWithPartInfoResult item = (BillItemOnHandWithPartInfoResult) n.getUserObject();
				if (item.getMakeBuy().equals("MAKE")) {
					 list.add(n);
					 BigDecimal leadTime = item.getLeadTime();
						if (leadTimeFrom != null
								&& leadTime
										.compareTo(leadTimeFrom) < 0) {
							 list.remove(n);
						} else if (leadTimeTo != null
								&& leadTime
										.compareTo(leadTimeTo) > 0) {
							 list.remove(n);
						} if (BB2Util.isNotEmptyString(partFrom) &&
							item.getPartPk().getPartNumber().compareTo(partFrom) < 0) {
							 list.remove(n);
						} if (BB2Util.isNotEmptyString(partTo) &&
							item.getPartPk().getPartNumber().compareTo(partTo) > 0) {
							 list.remove(n);
						}
					 recursionMake( n, leadTimeFrom,leadTimeTo,partFrom,partTo);
				    
				} 
			}
		return list;
	}	

	/**
	 * A BUY child is appended and then removed if it fails a bound, and its subtree is not
	 * searched. Any other child is searched further, so the purchased parts are found through
	 * chains of non-BUY assemblies. Results build up in the shared list field.
	 */
	protected List<BB2Node> recursionBuy(BB2Node node,BigDecimal leadTimeFrom,BigDecimal leadTimeTo, String partFrom ,String partTo) {
		Iterator<BB2Node> iterator = node.getChildren().iterator();
		BB2Node n;
			while (iterator.hasNext()) {
				n = iterator.next();
				BillItemOnHandWithPartInfoResult item = (BillItemOnHandWithPartInfoResult) n.getUserObject();
				if (item.getMakeBuy().equals("BUY")) {
				    list.add(n);
				    BigDecimal leadTime = item.getLeadTime();
					if (leadTimeFrom != null
							&& leadTime
									.compareTo(leadTimeFrom) < 0) {
						 list.remove(n);
					} else if (leadTimeTo != null
							&& leadTime
									.compareTo(leadTimeTo) > 0) {
						 list.remove(n);
					} if (BB2Util.isNotEmptyString(partFrom) &&
						item.getPartPk().getPartNumber().compareTo(partFrom) < 0) {
						 list.remove(n);
					} if (BB2Util.isNotEmptyString(partTo) &&
						item.getPartPk().getPartNumber().compareTo(partTo) > 0) {
						 list.remove(n);
					}
				} else{
				 recursionBuy(n, leadTimeFrom,leadTimeTo,partFrom,partTo);
			}
		}
    return list;
   }
	/**
	 * Used by Select Buy: checks each BUY node reached through non-BUY parents without going below
	 * it. Each check fires the selection listener, which unchecks the node's ancestors and
	 * descendants.
	 */
	private void recursion(BB2Node node) {
		Iterator<BB2Node> iterator = node.getChildren().iterator();
		BB2Node n;
			while (iterator.hasNext()) {
				n = iterator.next();
				BillItemOnHandWithPartInfoResult item = (BillItemOnHandWithPartInfoResult) n.getUserObject();
				if (item.getMakeBuy().equals("BUY")) {
					n.setSelected(true);
				} else {
					recursion(n);
				}
			}
	}
	/**
	 * Shared by recursionMake and recursionBuy; the lists they return are this same object, which
	 * setVO clears before each use.
	 */
	List<BB2Node> list = new ArrayList<BB2Node>();
	
	/**
	 * Reloads the bill named in the stored criteria. It returns null when nothing has been loaded
	 * yet, shows a no-data message and returns null when the server returns nothing, and otherwise
	 * returns a new data object that reuses the same criteria map.
	 */
	public Object retrieveVO(Object identity) throws ServerActionException {
		if(data!=null){
			BillPK pk = new BillPK((String)data.getAgent().get("bomNumber"),(String)data.getAgent().get("bomType"));
		BillOnHandWithPartInfoResult tempVo = EngServerActionManager.getInstance().getBillOnHandWithPartInfoResultByBillPk(pk, ClientContext.getLanguageCode(),"");
		if(tempVo==null){
			CommonUI.showNoData(this);
			return null;
		}
		return new BomPartbyLeadTimeData(tempVo,data.getAgent());
		}
		
		return null;
	}
	/**
	 * Pairs the server result with the criteria map whose keys lookUp writes. The no-argument form
	 * starts with a null result and an empty map.
	 */
	public static class BomPartbyLeadTimeData{
		    BillOnHandWithPartInfoResult vo = null;
		    HashMap agent  = new HashMap();
		    public BomPartbyLeadTimeData(){}
		    public BomPartbyLeadTimeData(BillOnHandWithPartInfoResult  vo, HashMap agent){
                 this.vo = vo;
                 this.agent = agent;
			}
			
			public HashMap getAgent() {
				return agent;
			}

			public void setAgent(HashMap agent) {
				this.agent = agent;
			}

			public BillOnHandWithPartInfoResult getVo() {
				return vo;
			}

			public void setVo(BillOnHandWithPartInfoResult vo) {
				this.vo = vo;
			}    
	}
	
	/**
	 * Columns of the flat part table; the Total Qty column reads the totalQty client property that
	 * setVO stores on each row.
	 */
	public static class BomPartbyLeadTimeTable extends HyperElementTable {

		/**
		 * Make up UI.
		 *  
		 */
		public BomPartbyLeadTimeTable() {
			super();
			ArrayList attrs = new ArrayList();
			attrs.add(HyperElementTable.createClientProperty("bb2.partPk",
					EngineeringUtil.getString("BomTreeTableModel.Column.PartNumber"), false,
					new PartRenderer()));
			attrs.add(HyperElementTable.createClientProperty("bb2.description",
					EngineeringUtil.getString("BomTreeTableModel.Column.Description"), false,
					true));
			attrs.add(HyperElementTable.createClientProperty("bb2.revision",
					EngineeringUtil.getString("BomTreeTableModel.Column.Revision"), false,
					new RevRenderer()));
			attrs.add(HyperElementTable.createClientProperty("bb2.makeBuy",
					EngineeringUtil.getString("BomTreeTableModel.Column.MakeBuy"), false,
					new MakeBuyRenderer()));
			attrs.add(HyperElementTable.createClientProperty("bb2.leadTime",
					EngineeringUtil.getString("BomTreeTableModel.Column.LeadTime"), false,
					new NumberRenderer()));
			attrs.add(HyperElementTable.createClientProperty("bb2.onhand",
					EngineeringUtil.getString("OnHand"), false, new OnHandRenderer()));
			attrs.add(HyperElementTable.createClientProperty("bb2.onorder",
					EngineeringUtil.getString("OnOrder"), false, new OnOrderRenderer()));
			attrs.add(HyperElementTable.createClientProperty("bb2.ondemand",
					EngineeringUtil.getString("OnDemand"), false, new OnDemandRenderer()));
			attrs.add(HyperElementTable.createClientProperty("bb2.stdCost",
					EngineeringUtil.getString("StdCost"), false,
					new PriceNumberRenderer()));
			attrs.add(HyperElementTable.createClientProperty("totalQty",
					EngineeringUtil.getString("BomPartbyLeadTimeUI.TotalQty"), false,
					new NumberRenderer()));

			registerElementClassAttributes(attrs);

			initExtendColumn();
		}
	}
	
	/**
	 * Turns the stored codes MAKE, BUY and X into translated labels for the screen, Excel export
	 * and PDF output. A value outside these three codes gets null text. The lookup map is rebuilt
	 * on each call.
	 */
	public static class MakeBuyRenderer extends CenteredRenderer implements PrintInfoRenderer{
		
		public MakeBuyRenderer() {
			super();
		}

		public Component getTableCellRendererComponent(
				JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
					column);
			String make = GeneralUtil.getString("MakeBuyComboBox.MAKE");
			String buy = GeneralUtil.getString("MakeBuyComboBox.BUY");
			String x = GeneralUtil.getString("MakeBuyComboBox.X");
			Map<String, String>map = new HashMap<String, String>();
			map.put("MAKE", make);
			map.put("BUY", buy);
			map.put("X", x);
			this.setText(map.get(value));
		
			return this;
		}

		@Override
		public void addPrintExcelCell(int column, int row, Object vo, Object value,
				WritableCellFormat dataFormat, WritableSheet paramSheet) throws Exception {
			
			String make = GeneralUtil.getString("MakeBuyComboBox.MAKE");
			String buy = GeneralUtil.getString("MakeBuyComboBox.BUY");
			String x = GeneralUtil.getString("MakeBuyComboBox.X");
			Map<String, String>tempMap = new HashMap<String, String>();
			tempMap.put("MAKE", make);
			tempMap.put("BUY", buy);
			tempMap.put("X", x);
			// Writes the translated label as a jxl Label cell at the given column and row.
			Label lb = new Label(column, row, tempMap.get(value));
			paramSheet.addCell(lb);
			
		}

		@Override
		public PdfPCell getPrintCell( Object vo, Object value,Font font)
				throws Exception {
			String make = GeneralUtil.getString("MakeBuyComboBox.MAKE");
			String buy = GeneralUtil.getString("MakeBuyComboBox.BUY");
			String x = GeneralUtil.getString("MakeBuyComboBox.X");
			Map<String, String>tempMap = new HashMap<String, String>();
			tempMap.put("MAKE", make);
			tempMap.put("BUY", buy);
			tempMap.put("X", x);
			
			// Builds the PDF cell from the translated label using the supplied font.
			return new PdfPCell(TemplateGenerator.getPhraseFromText(tempMap.get(value), font));
		}
			
	}

	
	/**
	 * Static so the column set can be shared. The two flags insert the item comments and lead time
	 * columns right after Make/Buy, and columns appear in the order they are added here.
	 */
	public static ArrayList<ElementAttribute> initBomWithInventory(boolean needItemComments,boolean needLeadTime) {
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty(
				"bb2.billItemPk.billItemNumber",
				EngineeringUtil.getString("BomTreeTableModel.Column.Item"), false,
				new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.partPk",
				EngineeringUtil.getString("BomTreeTableModel.Column.PartType"), false,
				new PartOnlyWithPARenderer(), new PartTypeComparator()));
		attributes.add(HyperElementTable.createClientProperty(
				"bb2.commodityCode", WareHouseUtil.getString("InventoryListResu.CommodityCode"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.sparePart",
				EngineeringUtil.getString("BomTreeTableModel.Column.SparePart"), false,
				new BooleanRenderer()));
		attributes.add(HyperElementTable.createClientProperty(
				"bb2.description", EngineeringUtil.getString("BomTreeTableModel.Column.Description"),
				false, true));
		attributes.add(HyperElementTable.createClientProperty("bb2.revision",
				EngineeringUtil.getString("BomTreeTableModel.Column.Revision"), false,
				new RevRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.makeBuy",
				EngineeringUtil.getString("BomTreeTableModel.Column.MakeBuy"), false,
				new MakeBuyRenderer()));
		if(needItemComments){
			attributes.add(HyperElementTable.createClientProperty(
					"bb2.comments", EngineeringUtil.getString("BomTreeTableModel.Column.ItemComments"), false));
			}
		if(needLeadTime){
		attributes.add(HyperElementTable.createClientProperty("bb2.leadTime",
				ManufacturingUtil.getString("ImportToolMasterFromFileUI.LeadTime"), false));
		}
		attributes.add(HyperElementTable.createClientProperty(
				"bb2.partQuantity", EngineeringUtil.getString("BomTreeTableModel.Column.Qty"), false,
				new NumberRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.bill",
				EngineeringUtil.getString("BomTreeTableModel.Column.BOM"), false, new BOMRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.onhand",
				EngineeringUtil.getString("OnHand"), false, new OnHandRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.onorder",
				EngineeringUtil.getString("OnOrder"), false, new OnOrderRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.ondemand",
				EngineeringUtil.getString("OnDemand"), false, new OnDemandRenderer()));
		attributes.add(HyperElementTable.createClientProperty(
				"bb2.stdCost", EngineeringUtil.getString("StdCost"), false,
				new PriceNumberRenderer()));
		attributes.add(HyperElementTable.createClientProperty(
				"bb2.inWip", EngineeringUtil.getString("WIP"), false,
				new InWipRenderer()));
		attributes.add(HyperElementTable.createClientProperty(
				"bb2.inSip", BB2Translator.getString("InSIP"), false,
				new InSipRenderer()));
		attributes.add(HyperElementTable.createClientProperty(
				"bb2.inSit", BB2Translator.getString("InSIT"), false,
				new InSitRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.text:MRP",
				EngineeringUtil.getString("MRP"), false, new MRPRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.drawing",
				EngineeringUtil.getString("BomTreeTableModel.Column.DWG"), false, new DwgRenderer()));
		attributes.add(HyperElementTable.createClientProperty(
				"bb2.detectionStandard", EngineeringUtil.getString("PartBasicInfo.DetectionStandard"), false,
				new TraceableRenderer()));

		attributes.add(HyperElementTable.createClientProperty("bb2.wi",
				EngineeringUtil.getString("BomTreeTableModel.Column.WI"), false, new WIRenderer()));
		
		attributes.add(HyperElementTable.createClientProperty("bb2.partUnit",
				EngineeringUtil.getString("BomTreeTableModel.Column.Unit"), false,
				new CenteredRenderer()));
		attributes.add( HyperElementTable.createClientProperty( "bb2.buyerCode",
        		EngineeringUtil.getString( "BomTreeTableModel.Column.BuyerCode" ), false,
                new BuyerCodeRenderer() ) );

		attributes.add(HyperElementTable.createClientProperty("replace",
				WorkOrderUtil.getString("SetupWorkOrderItemUI.ReplacementsItems")));

		return attributes;
	}

	/**
	 * No lookup key is offered by this screen; the method returns null.
	 */
	public Object getLookUpPK(String lookUpString) {
		
		return null;
	}
	/**
	 * An empty field passes. Otherwise, once commas are removed the text must be digits with an
	 * optional decimal part. For example, "1,250.5" becomes "1250.5" and passes, while "-3" and
	 * "12a" fail. On failure the field name, without its trailing colon, is shown in a message,
	 * the field is scrolled into view and focused, and false is returned.
	 */
	public static boolean isDoubleDigit(String property,JTextField value,Component parent){
		if(value.getText()==null||value.getText().equals(""))return true;
		// digits with an optional decimal part; thousands separators are ignored
		if(!value.getText().replaceAll(",", "").matches("^[0-9]*(\\.[0-9]*)?$")){
			CommonUI.showMessage(parent, BB2Translator.getString("ClientUtil.InvalidEntry")+" "+StringUtil.removeLastColon(property));
			WindowUtil.setComponentVisableInScrollPane(value);
			value.requestFocus();
			return false;
		}
		return true;
	}
	
	/**
	 * Creates the shared setting pane on first use, passing whether the user may see costs.
	 */
	public PrintSettingPane getConcretSettingPane() {
	       if(settingPane==null)     
	          settingPane = new DefaultPrintSettingPane(PermissionPanel.haveCostPermission(),this);
	   
		return settingPane;
	}
	

	/**
	 * Returns the same lazily created pane as getConcretSettingPane, typed for the print settings
	 * dialog.
	 */
	public DefaultPrintSettingPane getSelectedSettingPane() {
	    if(settingPane==null)     
	       settingPane = new DefaultPrintSettingPane(PermissionPanel.haveCostPermission(),this);
		return settingPane;
	}

	/**
	 * Collects the checked tree nodes. When the only checked node is the root, the list is
	 * replaced with every node in the tree, so checking the root prints the whole bill. The shared
	 * setting pane and the tree-tab flag go to the generator with the list.
	 */
	public TemplateGenerator getConcretGenerator() {
		
		ArrayList bb228Nodes = new ArrayList();
		for (Iterator iterator = treeTable.getDataBox()
				.iterator(); iterator.hasNext();) {
			BB2Node bb228Node = (BB2Node) iterator
					.next();
			if(bb228Node.isSelected()){
				bb228Nodes.add(bb228Node);
			}
		}
		
		if (bb228Nodes != null && bb228Nodes.size() == 1) {
			BB2Node element = (BB2Node) bb228Nodes.get(0);
			if (element.getParent() == null) {
				bb228Nodes.clear();
				for (Iterator iterator = treeTable.getDataBox().iterator(); iterator
						.hasNext();) {
					BB2Node bb228Node = (BB2Node) iterator.next();
					bb228Nodes.add(bb228Node);
				}
			}
		}
		return new BomPartbyLeadTimePrintGenerator(this,settingPane,bb228Nodes, isPrinted);
	}

	@Override
	public Object[] getTemplatePrintData() {
		return null;
	}

}
