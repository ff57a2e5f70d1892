/*
 * Lists quote items in a table, one row per `QuoteItemVO`, with columns for part, quantity, price,
 * margin and status, plus on-hand, on-order and on-demand inventory figures. Inventory comes from
 * one batched server lookup in `installTableData`, which fills `onhandMap` before the base class
 * adds rows. A listener added in `init` then copies the matching figures onto each row as it is
 * added. Column editability is set up in `init` from the constructor flag and the price
 * permission. `isCellEditable` then narrows it with a flag read from the license data, and rows
 * whose status is cancelled are drawn struck through.
 */
package bb.gui.sales.quote;

import bb.app.lite2.sales.quote.QuoteItemDetailRenderer;
import bb.common.BB2Part;
import bb.common.BB2PartInventoryResult;
import bb.common.BB2Util;
import bb.common.QuoteItemVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.base.StrikethroughFilter;
import bb.gui.company.license.LicenseUtil;
import bb.gui.i18n.BB2Translator;
import bb.gui.sales.SalesUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.BB2RefDocEditor;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperElementWithDescriptionTable;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.PriceControlledDecimalRenderer;
import bb.gui.swing.PriceNumberwithTwoRenderer;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.renderer.BB2PartWithoutPARenderer;
import bb.gui.swing.renderer.BB2RefdocRenderer;
import bb.gui.swing.renderer.CostRenderer;
import bb.gui.swing.renderer.DwgRenderer;
import bb.gui.swing.renderer.MRPRenderer;
import bb.gui.swing.renderer.OnDemandRenderer;
import bb.gui.swing.renderer.OnHandRenderer;
import bb.gui.swing.renderer.OnOrderRenderer;
import bb.gui.swing.renderer.RevRenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import calralia.DataBoxAdapter;
import calralia.DataBoxEvent;
import calralia.ElementAttribute;
import calralia.table.renderer.TextAreaRenderer;

@SuppressWarnings("serial")
public class QuoteItemsTable  extends HyperElementWithDescriptionTable {

	
	/**
	 * Inventory results keyed by part, so lookups rely on `BB2Part` equality over number, type and
	 * source; the map is rebuilt on every `installTableData` call.
	 */
	private HashMap<BB2Part, BB2PartInventoryResult> onhandMap = new HashMap<BB2Part, BB2PartInventoryResult>();
	
	private boolean isEditable = false;
	/**
	 * Stays true unless the license data contains `price_discount_tax_editable=false`; when false
	 * it overrides the column setup and locks price, tax and discount cells.
	 */
	private boolean isPriceDicTaxEditable = true;// 是否单价税率折扣可编辑
	
	public QuoteItemsTable() {
		// 默认是不可编辑的
		this(false);
	}	
	/**
	 * Order matters: `isEditable` must be assigned before `init`, because `init` reads it to
	 * decide which columns accept edits.
	 */
	public QuoteItemsTable(boolean isEditable) {
		setEditable(isEditable);
		this.isEditable = isEditable;
		setIsEditable();
		init();
	}	
	
	private void init() {		
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();	
		// The first argument of each column is the row property it reads, and the third is whether
		// the column is editable.
		attributes.add(HyperElementTable.createClientProperty("bb2.pk.quoteItemNumber", SalesUtil.getString("QuoteItemsTable.Item"), false, new QuoteItemDetailRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.BB2Part:partNumber+partType+partFrom", SalesUtil.getString("QuoteItemsTable.Part"), false, new BB2PartWithoutPARenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.partType", SalesUtil.getString("SalesOrderItemsTable.Type"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.revision", SalesUtil.getString("QuoteItemsTable.Rev"), false, new RevRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.dwg", SalesUtil.getString("QuoteItemsTable.DWG"), false, new DwgRenderer()));	
		attributes.add(HyperElementTable.createClientProperty("bb2.quoteQuantity", SalesUtil.getString("QuoteItemsTable.Qty"), isEditable, new RightRenderer()));

		attributes.add(HyperElementTable.createClientProperty("onHand", BB2Translator.getString("OnHand"), false, new OnHandRenderer()));
		attributes.add(HyperElementTable.createClientProperty("onOrder", BB2Translator.getString("OnOrder"), false, new OnOrderRenderer()));
		attributes.add(HyperElementTable.createClientProperty("onDemand", BB2Translator.getString("OnDemand"), false, new OnDemandRenderer()));
		attributes.add(HyperElementTable.createClientProperty("MRP", BB2Translator.getString("MRP"), false, new MRPRenderer()));
		
		// Runs once per row as it is added. A part with no entry in `onhandMap` leaves its four
		// inventory properties unset, so those cells stay blank.
		getDataBox().addDataBoxListener(new DataBoxAdapter() {

			public void elementAdded(DataBoxEvent e) {
				QuoteItemVO item = (QuoteItemVO) e.getElement().getUserObject();
				BB2Part part = new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom());
				
				BB2PartInventoryResult result = onhandMap.get(part);
				if(result != null) {
					e.getElement().putClientProperty("onHand", result.getOnhand());
					e.getElement().putClientProperty("onOrder", result.getOnOrderQty());
					e.getElement().putClientProperty("onDemand", result.getOnDemandQty());
					// 为了显示单元格
					e.getElement().putClientProperty("MRP", "MRP");
				}
			}         
        });
		
		attributes.add(HyperElementTable.createClientProperty("bb2.unit", SalesUtil.getString("QuoteItemsTable.Unit"), false, new CenteredRenderer()));
		// Price, tax and discount cells are editable only when the table is editable and the user
		// has price permission; without permission they are always read-only.
		attributes.add(HyperElementTable.createClientProperty("bb2.pricePerUnit", SalesUtil.getString("QuoteItemsTable.PricePerUnit"), 
				PermissionPanel.havePricePermission() ? isEditable : false, new PriceControlledDecimalRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.taxRate", WareHouseUtil.getString("ReceiverItemTable.Tax"), PermissionPanel.havePricePermission() ? isEditable : false, new PriceControlledDecimalRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.discount", SalesUtil.getString("QuoteItemsTable.Disc"), PermissionPanel.havePricePermission() ? isEditable : false, new PriceControlledDecimalRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.extendPrice", SalesUtil.getString("QuoteItemsTable.ExtPrice"), false, new PriceNumberwithTwoRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.delivery", SalesUtil.getString("QuoteItemsTable.ShipDateARO"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.gui.base.MfgAndMpnCollection(java.util.Collection):quoteItemManufacturer", SalesUtil.getString("QuoteItemsTable.Manufacturer"), false, new TextAreaRenderer(), true, false, true));
		// This reference document column is always marked editable, and `isCellEditable` also
		// forces it editable even on a read-only table.
		attributes.add(HyperElementTable.createClientProperty("bb2.refDoc2:refDocTwoes", SalesUtil.getString("QuoteItemsTable.RefDoc2"), true, null, new BB2RefdocRenderer(), BB2RefDocEditor.class.getName()));
		attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.gui.base.StatusAndShipVia(java.lang.String,java.lang.String):status+shipVia", SalesUtil.getString("QuoteItemsTable.Status"), false, null, false, false, true));
		attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.gui.base.MarginAndMarginPercent(java.math.BigDecimal,java.math.BigDecimal):margin+marginPercent", SalesUtil.getString("SalesOrderItemsTable.Margin", CompanySettingServerActionManager.getInstance().getCompanyCurrency()), false, new CostRenderer(), false, false, true));
		attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.gui.base.MarginAndMarginPercent(java.math.BigDecimal,java.math.BigDecimal):marginByStdCost+marginPercentByStdCost", SalesUtil.getString("SalesOrderItemsTable.MarginByStdCost", CompanySettingServerActionManager.getInstance().getCompanyCurrency()), false, new CostRenderer(), false, false, true));
		// Registers all columns for `BB2Node` rows, and the base table builds its columns from
		// this list.
		this.registerElementClassAttributes(BB2Node.class, attributes);
		this.initExtendColumn();
		
		// Matches any status spelled `CANCELLED` in any letter case; other objects, such as
		// non-quote rows, are never struck through.
		StrikethroughFilter filter = new StrikethroughFilter(){
			
			public boolean needStrikethrough(Object obj){
				if(obj instanceof QuoteItemVO){
					QuoteItemVO vo  = (QuoteItemVO)obj;
					if(vo != null && "CANCELLED".equalsIgnoreCase(vo.getStatus())){
						return true;
					}
				}
				return false;
			}
		};				
		setStrikethroughFilter(filter);
	}
	
	/**
	 * Builds the description lines shown under a row: the description is always added, and
	 * comments and private notes are added only when they are not null.
	 */
	public Map<String, String> getDescriptionForRow(BB2Node node) {
		QuoteItemVO itemVo = (QuoteItemVO) node.getUserObject();
		
		Map<String, String> result = new HashMap<String, String>();
		result.put(description, itemVo.getDescription());
		if (!ClientUtil.isNullObject(itemVo.getQuoteItemComments()))
			result.put(comments, itemVo.getQuoteItemComments());
		if (!ClientUtil.isNullObject(itemVo.getQuoteItemPrivateNotes()))
			result.put(notes, itemVo.getQuoteItemPrivateNotes());
		
		return result;
	}
	
	/**
	 * The license lock is checked first, so it wins over both the base editability and the
	 * reference document exception.
	 */
	@Override
	public boolean isCellEditable(int row, int column) {
		boolean b = super.isCellEditable(row, column);
		boolean specialCol = false;
		String columnName = getTableModel().getPublishedColumn(column).getName();
		// Drops everything up to the first colon; for example `x:bb2.taxRate` becomes
		// `bb2.taxRate`. A name without a colon is kept whole, since `indexOf` returns -1 and the
		// start becomes 0.
		columnName = columnName.substring(columnName.indexOf(":")+1, columnName.length());
		// This matches only when the published name has one segment before the reference document
		// property's own colon.
		specialCol = columnName.equals("bb2.refDoc2:refDocTwoes");
		if(!isPriceDicTaxEditable) {
			if (columnName.equals("bb2.pricePerUnit") || columnName.equals("bb2.taxRate") || columnName.equals("bb2.discount")) {
				return false;
			}
		}
		return b || specialCol;
	}
	
	@Override
	public void installTableData(Object data) {
		// Clearing first keeps figures from a previous data set off rows that have no fresh
		// result.
		onhandMap.clear();
		
		if(!ClientUtil.isNullObject(data)) {
			// A set is used so each distinct part is queried once, even when several quote items
			// share it.
			HashSet<BB2Part> parts = new HashSet<BB2Part>();
			for(Object o : (Set<?>) data) {
				QuoteItemVO quoteItem = (QuoteItemVO) o;
				BB2Part part = new BB2Part(quoteItem.getPartNumber(), quoteItem.getPartType(), quoteItem.getPartFrom());
				parts.add(part);
			}
			
			try {
				Collection<?> result = WarehouseServerActionManager.getInstance().findBB2PartInventoryResults(parts);				
				if(!ClientUtil.isNullObject(result)) {
					for(Object o : result) {
						BB2PartInventoryResult item = (BB2PartInventoryResult) o;
						onhandMap.put(item.getPart(), item);
					}	
				}
			} catch (ServerActionException e) {
				// On a server failure the error is shown and the rows are still installed, just
				// without inventory figures.
				ClientUtil.showException(this, e);
			}
		}
		
		// This must run after the map is filled, because adding rows here triggers the
		// `elementAdded` listener that reads the map.
		super.installTableData(data);
	}
	
	// 设置单价 折扣 税 是否可编辑
	public void setIsEditable() {
		// Starts empty, so the flag falls back to true when there is no license data.
		String data = "";
		try {
			if (LicenseUtil.getLicenseData() != null) {
				data = new String(LicenseUtil.getLicenseData(), "UTF8");
			}
			if (BB2Util.isNotEmptyString(data) && data.contains("price_discount_tax_editable=false")){
				isPriceDicTaxEditable=false;
			}else{
				isPriceDicTaxEditable=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
