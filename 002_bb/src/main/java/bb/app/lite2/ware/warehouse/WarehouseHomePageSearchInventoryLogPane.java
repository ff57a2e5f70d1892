/*
 * Provides a home page search form for inventory log entries with seven inputs: a date range, part
 * number, part type, operator, location and a list-all-locations checkbox. getSearchResultUI
 * returns a paged log list whose getters read the form inputs by position, so the index used in
 * each getter must match the order of the component array given to the superclass. The count and
 * page queries send the same filters to the warehouse server, and the list builds its own column
 * set. A static helper opens the search for one part directly.
 */
package bb.app.lite2.ware.warehouse;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.CostControlledDecimalRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.NumberRenderer;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.TimeWithoutTimeZoneRenderer;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;
import bb.gui.swing.renderer.BB2PartRenderer;
import bb.gui.swing.renderer.OnHandRenderer;
import bb.gui.swing.renderer.SingleRefDocRenderer;
import bb.gui.swing.renderer.ZeroNoClickRightHyperRenderer;
import bb.gui.ware.WareHouseUtil;
import bb.gui.ware.warehouse.InventoryLogListUI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

import calralia.ElementAttribute;
import calralia.table.TTable;

public class WarehouseHomePageSearchInventoryLogPane extends HomePageMultiRowSearchPane {
  public WarehouseHomePageSearchInventoryLogPane() {
    // Starts with no dates and empty text for part number, part type and part source.
    this(null, null, "","","");
  }

  public WarehouseHomePageSearchInventoryLogPane(Date fromDate, Date toDate, String partNumber,
                                                 String partType, String partFrom) {
    // Labels and components are paired by position: 0 and 1 are the date pickers, 2 the part
    // browser, 3 the part type combo, 4 operator, 5 location and 6 the checkbox, which starts
    // checked.
    super(new String[] {
            GeneralUtil.getString("General.FromDateSemicolon"),
            GeneralUtil.getString("General.ToDateSemicolon"),
          WareHouseUtil.getString("InvoiceItemUI.Part"),
           WareHouseUtil.getString("InvoiceItemUI.PartType"),
           WareHouseUtil.getString("InvoiceItemUI.Operator"),
           WareHouseUtil.getString("InvoiceItemUI.Location"),
           WareHouseUtil.getString("WarehouseHomePageSearchInventoryLogPane.Listalllocations")},
 new JComponent[] {
           new JDatePicker(ClientUtil.getMonthFirstDay()),
                  new JDatePicker(), new PartNumberBrowsePane(),new PartTypeWithAllComboBox(),
            new JTextField(), new JTextField(), new JCheckBox("", true)},
            		WareHouseUtil.getString("WarehouseHomePage.SearchInventoryLog"));
    ((JDatePicker) this.getInputComponent(0)).setSelectedDate(fromDate);
    ((JDatePicker) this.getInputComponent(1)).setSelectedDate(toDate);
    ((PartNumberBrowsePane) this.getInputComponent(2)).setText(partNumber);
    ((PartTypeWithAllComboBox) this.getInputComponent(3)).setSelectedItem(partType);
  }

  @Override
  public ClientUI getSearchResultUI() throws ServerActionException {
    // Each getter calls getValue every time it runs, so a later count or page query uses whatever
    // the form holds at that moment.
    final InventoryLogListUI ui =new InventoryLogListUI() {
      public String getPartNumber() {
        return (String) getValue(2);
      }

      public String getPartType(){
      return (String) getValue(3);
      }

      // Always sends the fixed value INVENTORY as the part source.
      public String getPartFrom(){
    	  return "INVENTORY";
      }

      public String getOperator() {
        return (String) getValue(4);
      }

      public String getLocate() {
        return (String) getValue(5);
      }

      // A checked box means "list all locations", which the server expects as false.
      private Boolean getListAllLocation() {
        return !(Boolean) getValue(6);
      }

      public Date getDateFrom() {
        return (Date) getValue(0);
      }

      public Date getDateTo() {
        return (Date) getValue(1);
      }
      @Override
		  public int getTotalCount() throws ServerActionException {
		    // Takes the same eight filters as queryFromServer, in the same order, so the count and
		    // the pages are requested with identical criteria.
		    return WarehouseServerActionManager.getInstance().getLogInventoryCountByPartLike(getPartNumber(),getPartType(),
		        getPartFrom(),getOperator(), getLocate(), getDateFrom(), getDateTo(), getListAllLocation());
		  }
		  
		  @Override
		  public Collection queryFromServer(int firstIndex, int length)
		      throws ServerActionException {

		    // firstIndex and length come from the paging list and are passed through unchanged
		    // after the filters.
		    return WarehouseServerActionManager.getInstance().findLogInventoryByPartLike(getPartNumber(),getPartType(),getPartFrom(),
		        getOperator(), getLocate(), getDateFrom(), getDateTo(), getListAllLocation(),firstIndex, length);
		  }

      @Override
      public String getHeaderTitle() {

        // Each part is appended only when its value is present: with part A100 and only a from
        // date set, the title is the log text, the forPart text and A100, then the from text and
        // the local date, all joined by single spaces.
        String tmp = WareHouseUtil.getString("InvoiceItemUI.InventoryLog");
        if (!ClientUtil.isNullObject(getPartNumber())) {

          tmp += " " + WareHouseUtil.getString("InvoiceItemUI.forPart")+ " " + getPartNumber();

        }

        if (!ClientUtil.isNullObject(getDateFrom())) {
          tmp += " " + WareHouseUtil.getString("InvoiceItemUI.Froma")+ " " + ClientUtil.getDateLocalString(getDateFrom());

        }
        if (!ClientUtil.isNullObject(getDateTo())) {
          tmp += " " + WareHouseUtil.getString("InvoiceItemUI.Toa")+ " " + ClientUtil.getDateLocalString(getDateTo());
        }

        return tmp;
      }
      
      private String getI18NStr(String key){
    	    // Keys are looked up under the LogInventoryList prefix in the engineering bundle, so
    	    // Date becomes LogInventoryList.Date.
    	    return EngineeringUtil.getString("LogInventoryList." + key);
      }
      @Override
      protected TTable createTable() {
    	 
          HyperElementTable table = new HyperElementTable();
          ArrayList<ElementAttribute> list = new ArrayList<ElementAttribute>();
          table.registerElementClassAttributes(list);
          
          String prefix = "bb2.";
          
          // The first key names BB2Part with its partNumber, partType and partFrom properties
          // instead of a single field, and BB2PartRenderer draws that column.
          list.add(HyperElementTable.createClientProperty(prefix + "Object:bb.common.BB2Part:partNumber+partType+partFrom", getI18NStr("PartNumber"),
                  false, new BB2PartRenderer()));
          list.add(HyperElementTable.createClientProperty(prefix + "description", getI18NStr("Description"), false));
          list.add(HyperElementTable.createClientProperty(prefix + "date", getI18NStr("Date"), false, new TimeWithoutTimeZoneRenderer()));
          list.add(HyperElementTable.createClientProperty(prefix + "inQty", getI18NStr("InQty"), false, new NumberRenderer()));
          list.add(HyperElementTable.createClientProperty(prefix + "inCost", getI18NStr("InCost"), false,
                  new CostControlledDecimalRenderer()));
          list.add(HyperElementTable.createClientProperty(prefix + "outQty", getI18NStr("OutQty"), false, new NumberRenderer()));
          list.add(HyperElementTable.createClientProperty(prefix + "outCost", getI18NStr("OutCost"), false,
                  new CostControlledDecimalRenderer()));
          // New on-hand uses the on-hand renderer while the old value is shown as a plain number.
          list.add(HyperElementTable.createClientProperty(prefix + "newOnhand", getI18NStr("NewOnhand"), false, new OnHandRenderer()));
          list.add(HyperElementTable.createClientProperty(prefix + "oldOnhand", getI18NStr("OldOnhand"), false, new NumberRenderer()));
          list.add(HyperElementTable.createClientProperty(prefix + "location", getI18NStr("Location"), false));
          // New in-TO gets a hyperlink-style right renderer, unlike its old counterpart.
          list.add(HyperElementTable.createClientProperty(prefix + "newInTO", getI18NStr("NewInTO"), false,
                  new ZeroNoClickRightHyperRenderer()));
          list.add(HyperElementTable.createClientProperty(prefix + "oldInTO", getI18NStr("OldInTO"), false, new NumberRenderer()));
          list.add(HyperElementTable.createClientProperty(prefix + "newCost", getI18NStr("NewCost"), false,
                  new CostControlledDecimalRenderer()));
          list.add(HyperElementTable.createClientProperty(prefix + "oldCost", getI18NStr("OldCost"), false,
                  new CostControlledDecimalRenderer()));
          // Both reference document columns share the single reference renderer.
          list.add(HyperElementTable.createClientProperty(prefix + "refDoc1", getI18NStr("RefDoc1"), false, new SingleRefDocRenderer()));
          list.add(HyperElementTable.createClientProperty(prefix + "refDoc2", getI18NStr("RefDoc2"), false, new SingleRefDocRenderer()));
          
          table.registerElementClassAttributes(list);
          // initExtendColumn runs only after the filled list is registered.
          table.initExtendColumn();
          return table;
      }
      
    };
    

    return ui;
  }
  /**
   * Opens the log search for one part by building a pane with no dates and clicking its search
   * button, so the search runs as if the user had pressed it.
   */
  public static void showInventoryLog(String partNumber,String partType,String partFrom){
    WarehouseHomePageSearchInventoryLogPane pane = new WarehouseHomePageSearchInventoryLogPane(null,null,partNumber,partType,partFrom);
    pane.getSearchButton().doClick();
  }
}
