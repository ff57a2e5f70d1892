/*
 * Displays one sales bill of materials: a part's header fields, its item tree and two rows of cost
 * totals, and provides the data for printing it. The constructor builds the fixed layout once, and
 * setVO later fills every field from a BillSalesXResult. retrieveVO fetches a fresh result from
 * the engineering server and replaces the held result when one comes back; getLookUpPK turns a
 * typed part number into the key it expects. The held result is shared with
 * SalesBOMPrintSettingUI, which reads it directly, and the print generator receives whichever
 * settings pane getConcretSettingPane last created.
 */
package bb.app.lite2.sales.so;

import bb.common.BillPK;
import bb.common.BillSalesXResult;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TableLayoutEx;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class SalesBOMDetailUI extends ClientUI implements DetailUI,PrintableDetailUI{
	
	/**
	 * The lookup pane from this bar shows the current part number, which setVO writes on each
	 * load.
	 */
	ButtonPane windowButtonPane=ButtonPaneFactory.createButtonPane("help,print,refresh,lookup|close");

    //SalesBOM item table
    BillItemSalesXResultTreeTable table= new BillItemSalesXResultTreeTable();
    
  //General
    JPanel mainPane = new JPanel(new BorderLayout(10, 10));
    JPanel generalPane=new JPanel(new BorderLayout(0,5));
    JPanel topPane=new JPanel(new GridLayout(1,0,5,5));
    JPanel bottomPane = new JPanel(new BorderLayout(5, 0));

    JLabel lbPart = new JLabel();
    PartPKPane partPkPane = new PartPKPane();
    JTextField txtUnit=new DisplayTextField();

    JLabel lbUnit=new JLabel();
    JLabel lbDescription=new JLabel();
    JTextField txtDescription=new DisplayTextField();
    
    JLabel lbListPrice = new JLabel(EngineeringUtil.getString("BomCostUI.ListPrice"));
    JTextField txtListPrice=new DisplayTextField();
    JLabel lbStdCost = new JLabel(EngineeringUtil.getString("BomCostUI.StdPrice"));
    JTextField txtStdCost=new DisplayTextField();
    JLabel lbCost = new JLabel(EngineeringUtil.getString("BomCostUI.AvgPrice"));
    JTextField txtCost=new DisplayTextField();
    JLabel lbTotalListPrice = new JLabel(EngineeringUtil.getString("BomCostUI.TotalListPrice"));
    JTextField txtTotalListPrice=new DisplayTextField();
    JLabel lbBomItemStdCost = new JLabel(EngineeringUtil.getString("BomCostUI.StdCost"));
    JTextField txtBomItemStdCost=new DisplayTextField();
    JLabel lbBomItemCost = new JLabel(EngineeringUtil.getString("BomCostUI.AvgCost"));
    JTextField txtBomItemCost=new DisplayTextField();
    JLabel lbLowestCost = new JLabel(EngineeringUtil.getString("BomCostUI.LowestCost"));
    JTextField txtLowestCost=new DisplayTextField();
    JLabel lbAvgCost = new JLabel(EngineeringUtil.getString("BomCostUI.AverageCost"));
    JTextField txtAvgCost=new DisplayTextField();
    JLabel lbHighestCost = new JLabel(EngineeringUtil.getString("BomCostUI.HighestCost"));
    JTextField txtHighestCost=new DisplayTextField();
    JLabel lbMissingitems = new JLabel(EngineeringUtil.getString("BomCostUI.MissingItems"));
    JTextField txtMissingitems=new DisplayTextField();
    JLabel lbVendorMissingItems=new JLabel();
    
    JPanel pane1 = new JPanel(new TableLayout(5, 5));
    JPanel pane2 = new JPanel(new TableLayout(5, 5));
    JPanel pane3 = new JPanel(new TableLayout(5, 5));
    
    JPanel costPane = new JPanel(new BorderLayout());
    JPanel totalCostPane = new JPanel(new TableLayoutEx(new double[]{-2d, -1d,-2d,-1d,-2d,-1d}, new double[]{-2d}, 5, 5));
    JPanel costByVendorPane =new JPanel(new TableLayoutEx(new double[]{-2d, -1d,-2d,-1d,-2d,-1d}, new double[]{-2d,-2d}, 5, 5));
    
    //Data
    BillSalesXResult vo;
    /**
     * Set only by getConcretSettingPane and read by getConcretGenerator, so the generator gets
     * null if no settings pane has been created yet.
     */
    SalesBOMPrintSettingUI printSettingPane=null;
    
    /**
     * init must run first so that every component is already placed before the window setup sizes
     * and shows it.
     */
    public SalesBOMDetailUI() {
        init();
        ClientUtil.setupWindow(this);
    }

    /**
     * Stores the result even when it is null, but then returns before touching any field, so the
     * screen keeps showing the previous part's values.
     */
    public void setVO(BillSalesXResult vo) {
        this.vo=vo;
        if (vo == null) {
            return;
        }
        // The company currency and one space prefix every money field, while the missing-items
        // count below is formatted as a plain number without it.
        String currency="";
        currency=CompanySettingServerActionManager.getInstance().getCompanyCurrency();
        currency+=" ";
        
        
        txtListPrice.setText(currency+ClientUtil.getNumberStringControlledDecimal(vo.getListPrice()));
        txtStdCost.setText(currency+ClientUtil.getNumberStringControlledDecimal(vo.getStandardCost()));
        txtCost.setText(currency+ClientUtil.getNumberStringControlledDecimal(vo.getAverageCost()));
    
        txtTotalListPrice.setText(currency+ClientUtil.getNumberStringControlledDecimal(vo.getTotallistCost()));
        txtBomItemStdCost.setText(currency+ClientUtil.getNumberStringControlledDecimal(vo.getTotalstandardCost()));
        txtBomItemCost.setText(currency+ClientUtil.getNumberStringControlledDecimal(vo.getTotalaverageCost()));
        txtLowestCost.setText(currency+ClientUtil.getNumberStringControlledDecimal(vo.getVendorLowestCost()));
        txtHighestCost.setText(currency+ClientUtil.getNumberStringControlledDecimal(vo.getVendorHighestCost()));
        txtAvgCost.setText(currency+ClientUtil.getNumberStringControlledDecimal(vo.getVendorAverageCost()));
        
        txtMissingitems.setText(ClientUtil.getNumberString(vo.getMissingItems()));
        lbVendorMissingItems.setText(EngineeringUtil.getString("BomUI.ofthePartNumbersdonothaveanyVendorInformation"));
        
        // The same part number used here is what getLookUpPK and a null-key retrieveVO rely on to
        // build their keys.
        windowButtonPane.getLookUpPane().setLookupText(vo.getPartPk().getPartNumber());
        
        setTitle(EngineeringUtil.getString("PartUIGeneralPane.SalesBOMPartList"));
        partPkPane.setPK(vo.getPartPk());
        txtUnit.setText(vo.getUnit());
        txtDescription.setText(vo.getDescription());
        
        // Replaces the whole item tree with the result's items on every load.
        table.setRoot(vo.getItems(),false);
        
        // The two titled borders are applied here rather than in init, so the cost panes have no
        // titles until data has been loaded once.
        totalCostPane.setBorder(ClientUtil.createTitleBorder(EngineeringUtil.getString("BomCostUI.CostbyTotalItems"), new Insets(0, 10, 0, 10)));
        costByVendorPane.setBorder(ClientUtil.createTitleBorder(EngineeringUtil.getString("BomCostUI.CostbyVendorPricing"), new Insets(0, 10, 0, 10)));
     
    }
    
    /**
     * Places every component once: the button bar goes at the bottom and the main pane fills the
     * rest. The main pane stacks the header, the scrollable item table and the cost panes from top
     * to bottom. The header spreads part, unit and cost fields over three equal-width columns,
     * with the description on its own row below.
     */
    private void init() {
    	 
     	lbPart.setText(EngineeringUtil.getString("BomGeneralTabPane.PartNumber"));
     	lbUnit.setText(EngineeringUtil.getString("PartUIGeneralPane.Unit"));
     	lbDescription.setText(EngineeringUtil.getString("PartUIGeneralPane.Part_Description"));
     	  
        
     	this.add(windowButtonPane,BorderLayout.SOUTH);
        this.add(mainPane);
        
        mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        mainPane.add(generalPane,BorderLayout.NORTH);
        mainPane.add(new JScrollPane(table),BorderLayout.CENTER);
        mainPane.add(costPane,BorderLayout.SOUTH);
        
        costPane.add(totalCostPane,BorderLayout.NORTH);
        costPane.add(costByVendorPane);
        
        //GeneralPane
        generalPane.add(topPane,BorderLayout.NORTH);
        generalPane.add(bottomPane);
       
        
        topPane.add(pane1);
        topPane.add(pane2);
        topPane.add(pane3);
        
        pane1.add(lbPart);
        pane1.add(partPkPane);
        pane1.add(lbListPrice);
        pane1.add(txtListPrice);
        pane2.add(lbUnit);
        pane2.add(txtUnit);
        pane2.add(lbStdCost);
        pane2.add(txtStdCost);
        pane3.add(lbCost);
        pane3.add(txtCost);
        
        // Cells are given as "column,row", so each label sits just left of its value on one row.
        totalCostPane.add(lbTotalListPrice,"0,0");
        totalCostPane.add(txtTotalListPrice,"1,0");
        totalCostPane.add(lbBomItemStdCost,"2,0");
        totalCostPane.add(txtBomItemStdCost,"3,0");
        totalCostPane.add(lbBomItemCost,"4,0");
        totalCostPane.add(txtBomItemCost,"5,0");
        
        costByVendorPane.add(lbLowestCost,"0,0");
        costByVendorPane.add(txtLowestCost,"1,0");
        costByVendorPane.add(lbAvgCost,"2,0");
        costByVendorPane.add(txtAvgCost,"3,0");
        costByVendorPane.add(lbHighestCost,"4,0");
        costByVendorPane.add(txtHighestCost,"5,0");
        costByVendorPane.add(lbMissingitems,"0,1");
        costByVendorPane.add(txtMissingitems,"1,1");
        costByVendorPane.add(lbVendorMissingItems,"2,1,5,1");
        
        //GeneralBottomPane
        bottomPane.add(lbDescription,BorderLayout.WEST);
        bottomPane.add(txtDescription);
         
    }
    /**
     * A null key means a refresh, so the key is rebuilt from the part number and part type of the
     * result already held. Any other key must be a BillPK, such as the one made by getLookUpPK.
     * When the server returns null, the held result is kept and null is returned.
     */
    public Object retrieveVO(Object key) throws ServerActionException {
    	 BillSalesXResult temp;
         if (key == null){
         	temp = EngServerActionManager.getInstance().getBillSalesXResult(new BillPK(vo.getPartPk().getPartNumber(),vo.getPartPk().getPartType()), ClientContext.getLanguageCode());
         }else{
         	temp = EngServerActionManager.getInstance().getBillSalesXResult((BillPK)key, ClientContext.getLanguageCode());
         }

         if (temp != null){
         	vo=temp;
             return vo;
         }else{
             return null;
         }
    }

	/**
	 * Only the number changes: the part type is copied from the current result, so a lookup stays
	 * within the same part type.
	 */
	public Object getLookUpPK(String number) {
		 return new BillPK(number,vo.getPartPk().getPartType());
	}

	/**
	 * Each call builds a new settings pane and remembers it for the next getConcretGenerator call.
	 */
	public PrintSettingPane getConcretSettingPane() {
		return printSettingPane=new SalesBOMPrintSettingUI(this);
	}

	public TemplateGenerator getConcretGenerator() {
		return new SalesBOMUIPrintGenerator(this, printSettingPane);
	}

	/**
	 * The template receives a one-element array holding the current result.
	 */
	public Object[] getTemplatePrintData() {
		return new Object[]{vo};
	}

}
