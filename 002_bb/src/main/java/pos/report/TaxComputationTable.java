/*
 * Shows tax totals as a three-level tree, with states over counties over cities, one column per
 * result field and a Detail link on each row. setTableData rebuilds the tree in the data box from
 * a map of result lists and recomputes the tax sums that TaxComputationUI reads after each load.
 * Parents are found by id in the box, so the state, county and city lists are loaded in that
 * order. Clicking Detail works out the row's state, county and city names and runs a search pane
 * over the parent window's date range.
 */
package pos.report;

import bb.common.ZipcodeTotalsResult;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.BigDecimalwithTwoRenderer;
import bb.gui.swing.CenteredHyperRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperLinkAction;
import bb.gui.swing.HyperTTreeTable;
import bb.gui.swing.LeftRenderer;
import bb.gui.swing.NumberRenderer;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.table.TableCellRenderer;

import calralia.Element;
import calralia.ElementAttribute;
import calralia.TDataBox;

public class TaxComputationTable extends HyperTTreeTable {

    private final String STATE = "STATE";
    private final String COUNTY = "COUNTY";
    private final String CITY = "CITY";
    /**
     * Replaced by the table's own data box in the constructor; all nodes are added to and cleared
     * from that box.
     */
    TDataBox box=new TDataBox();
    
    /**
     * Tax sums that setTableData sets and TaxComputationUI reads directly; all four are reset to
     * zero at the start of each load.
     */
    protected BigDecimal stateTax= BigDecimal.ZERO; 
    protected BigDecimal countyTax= BigDecimal.ZERO;
    protected BigDecimal cityTax= BigDecimal.ZERO;
    protected BigDecimal totalTax= BigDecimal.ZERO;

    
    public TaxComputationTable(){
    	this(null);
    }
    

    public TaxComputationTable(final TaxComputationUI parent) {
        box=getDataBox();
        this.getTree().setRootVisible(false);
        setRowHeight(20);
        packColumns();
        registerElementClassAttributes(BB2Node.class, getAttribute());

        setElementClass(BB2Node.class);
        getTreeColumn().setExtraWidthAssignable(false);
        initExtendColumn();
        getTreeColumn().setDisplayName(CompanySettingsUtil.getString("TaxComputationTable.ZipCode"));
        // Reads its dates from parent, so the link relies on a non-null parent window; the
        // no-argument constructor passes null.
        setHyperAction("bb2.text:Detail", new HyperLinkAction() {
            public void hyperLinkClicked(int row, int column, Object value) {
            	Date fromDate = parent.getFromDate();
                Date toDate =parent.getToDate();
                BB2Node node=(BB2Node)getElementByRowIndex(row);
            	String state="";
            	String county="";
                String city="";
                Object id=node.getID();
                // city nodes carry no "STATE:"/"COUNTY:" prefixed id
                if(!id.toString().startsWith(COUNTY) && !id.toString().startsWith(STATE)){
                	 // For a city row, the row's own description is the city. Its county node is
                	 // found as "COUNTY:" plus the city's parent name, and that node's description
                	 // and parent name give the county and the state. The local parent here
                	 // shadows the constructor parameter.
                	 ZipcodeTotalsResult result =(ZipcodeTotalsResult)node.getUserObject();
                	 city=result.getDescription();
                	 Element parent=box.getElementByID("COUNTY:"+result.getParentName());
                	 result=(ZipcodeTotalsResult)parent.getUserObject();
                	 county=result.getDescription();
                	 state=result.getParentName();
                	 
                }else if(id.toString().startsWith(COUNTY)){
               	 // For a county row, the state comes from the county's parent name.
               	 ZipcodeTotalsResult result =(ZipcodeTotalsResult)node.getUserObject();
               	 county=result.getDescription();
               	 state=result.getParentName();
                }else{
                	ZipcodeTotalsResult result =(ZipcodeTotalsResult)node.getUserObject();
                	state=result.getDescription();
                }
                ZipcodeTotalsResult result =(ZipcodeTotalsResult)node.getUserObject();
                // Levels below the clicked row stay as empty strings, and the pane's search runs
                // at once through its search button.
                PosTaxComputationSearchPane pane =new PosTaxComputationSearchPane(state,county,city ,fromDate,toDate,"SaledTotalWithTax");
                pane.getSearchButton().doClick();

            }
        });

    }

    private List<ElementAttribute> getAttribute() {
        List<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        // Six data columns follow the tree column, then the Detail link column, which makes eight
        // columns in all.
        attributes.add(createElementAttribute("countyCode", new LeftRenderer(),false));
        attributes.add(createElementAttribute("cityCode", new LeftRenderer(), false));
        attributes.add(createElementAttribute("description", new LeftRenderer(), false));
        attributes.add(createElementAttribute("grandTotal", new BigDecimalwithTwoRenderer(), false));
        attributes.add(createElementAttribute("taxRate", new NumberRenderer(), false));
        attributes.add(createElementAttribute("totalTax", new BigDecimalwithTwoRenderer(), false));
        
        attributes.add(HyperElementTable.createClientProperty("bb2.text:Detail",
                AccountingUtil.getString("AccountBalance.Detail"), false, new CenteredHyperRenderer()));
        return attributes;
    }

    private ElementAttribute createElementAttribute(String key, TableCellRenderer renderer, boolean extraWidthAssignable) {
        // For the key "grandTotal" this gives the property "bb2.grandTotal" and header text looked
        // up under "ZipCodeTaxUI.grandTotal".
        String keyName = "bb2." + key;
        String displayName = CompanySettingsUtil.getString("ZipCodeTaxUI." + key);
        ElementAttribute att = HyperElementTable.createClientProperty(keyName, displayName, false, renderer);
        // Two-decimal amount columns also get a renderer class string made of the class name
        // followed by "@true".
        if(renderer instanceof BigDecimalwithTwoRenderer) {
        	att.setRendererClass(BigDecimalwithTwoRenderer.class.getName()+"@" + true);
        }
        att.setExtraWidthAssignable(extraWidthAssignable);
        return att;
    }
    
   
     

    public Component prepareRenderer(TableCellRenderer renderer, int r, int c) {
        // showZero is set to true on every render, just before the superclass prepares the cell.
        if (renderer instanceof BigDecimalwithTwoRenderer) {
            ((BigDecimalwithTwoRenderer) renderer).setShowZero(true);
        }
        return super.prepareRenderer(renderer, r, c);
    }

    public void setTableData(HashMap<String, List<ZipcodeTotalsResult>> data) {
    	box.clear();
    	stateTax= BigDecimal.ZERO; 
        countyTax= BigDecimal.ZERO;
        cityTax= BigDecimal.ZERO;
        totalTax= BigDecimal.ZERO;
        // Each of the STATE, COUNTY and CITY keys must be present; a missing key returns null and
        // the for-each throws NullPointerException.
        for(ZipcodeTotalsResult result :data.get(STATE)){
        	// A state's id is "STATE:" plus its description, which is the key that county rows
        	// look up.
        	BB2Node node = new BB2Node(STATE+":"+result.getDescription());
            node.setName(result.getDescription());
            stateTax=result.getTotalTax();
            node.setUserObject(result);
            
            box.addElement(node);
        	
        }
        for(ZipcodeTotalsResult result :data.get(COUNTY)){
        	// A county whose parent name is "NY" is attached to the node with id "STATE:NY", so
        	// state descriptions must match county parent names exactly.
        	Element parent =box.getElementByID("STATE:"+result.getParentName());
        	BB2Node node =new BB2Node(COUNTY+":"+result.getDescription());
        	node.setName(result.getDescription());
        	node.setUserObject(result);
        	countyTax=countyTax.add(result.getTotalTax());
        	node.setParent(parent);
        	box.addElement(node);
         } 
	       for(ZipcodeTotalsResult result :data.get(CITY)){
	        	
	        	Element parent =box.getElementByID(COUNTY+":"+result.getParentName());
	        	// City nodes get no prefixed id, which is how the Detail action tells them apart.
	        	BB2Node node =new BB2Node();
	        	node.setName(result.getDescription());
	        	cityTax=cityTax.add(result.getTotalTax());
	        	node.setUserObject(result);
	        	node.setParent(parent);
	        	box.addElement(node);
	         } 
	       // The grand tax is the sum of the three level totals: for example, 100.00 + 20.00 +
	       // 5.50 = 125.50.
	       totalTax=stateTax.add(countyTax).add(cityTax);

		
	}
}
