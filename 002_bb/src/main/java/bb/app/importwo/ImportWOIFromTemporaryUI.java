/*
 * Moves work-order items staged in the temp_impor_woi table into real work orders, through the
 * shared import screen that the superclass provides. getDataFromServer, findDuplicateRecord and
 * getAlreadyExistRecord turn staged rows into ImportDataVO objects, each wrapping a
 * WoItemImportResult and keyed by the row's ii. getElementAttributes maps those objects onto table
 * columns, and updateData and deleteData write edits back by ii. checkFormat validates a single
 * row, and checkData marks rows that are duplicated, already exist or fail the server-side checks
 * in getNotBasicData. importData then groups rows by work-order number, creates each order with
 * its items, and removes the staged rows.
 */
package bb.app.importwo;

import bb.common.BB2Util;
import bb.common.ImportDataVO;
import bb.common.PartPK;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderItemVO;
import bb.common.WorkOrderVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.base.GeneralUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.AddressServerActionManager;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.EngServerActionManager;
import bb.gui.server.WorkOrderServerActionManager;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.PartNumberEditor;
import bb.gui.swing.PartTypeEditor;
import bb.gui.tools.importdata.AbstractImportDataFromTemporaryUI;
import bb.gui.ware.WareHouseUtil;
import bb.gui.wo.WorkOrderUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import calralia.ElementAttribute;

public class ImportWOIFromTemporaryUI extends AbstractImportDataFromTemporaryUI{
	
	/**
	 * Runs raw SQL against the staging table and the application tables; almost every method here
	 * goes through it.
	 */
	private CompanySettingServerActionManager server = CompanySettingServerActionManager.getInstance();
	/**
	 * Creates, loads and updates work orders and builds their items during importData.
	 */
	private WorkOrderServerActionManager woServerAction=WorkOrderServerActionManager.getInstance();	
	
	
	@Override
	public Collection getDataFromServer(int firstIndex, int maxLength) throws ServerActionException
	{
		// Reads one page of staged rows; it returns null, not an empty list, when the page has no
		// rows.
		String sql = " select ii,wo,wi,vendor_id,addby,project,reldoc,wo_date,start_date,req_date,pn,pa,pn_from,qty from temp_impor_woi ";
		Collection<Map> collection = server.findAppDataBySql(sql,new HashMap<String,Object>(),firstIndex,maxLength);
		if(collection == null || collection.size() < 1)
		{
			return null;
		}
		ArrayList<ImportDataVO> results = new ArrayList<ImportDataVO>();
		
	    for(Map obj : collection)
	    {
	    	WoItemImportResult item = new WoItemImportResult();
	    	// The ii column must come back as an Integer, or the cast throws; ii is the row key
	    	// that updateData, deleteData and checkData match on.
	    	int ii = (Integer)obj.get("ii");
	    	String wo = (String)obj.get("wo");
	    	String wi = (String)obj.get("wi");
	    	String vendorId =(String)obj.get("vendor_id");
	    	String addby = (String)obj.get("addby");
	    	String project = (String)obj.get("project");
	    	String reldoc = (String)obj.get("reldoc");
	    	String pa = (String)obj.get("pa");
	    	String pn = (String)obj.get("pn");
	    	String pnFrom =(String)obj.get("pn_from");
	    	Date woDate=(Date)obj.get("wo_date");
	    	Date startDate =(Date)obj.get("start_date");
	    	Date reqDate =(Date)obj.get("req_date");	    	
	    	// Converting through toString accepts whatever numeric type the query returns, and a
	    	// null qty becomes zero; for example 2.50 becomes BigDecimal 2.50.
	    	BigDecimal qty =  new BigDecimal( obj.get("qty") == null ? "0" : obj.get("qty").toString());
	    	ImportDataVO vo = new ImportDataVO();
	    	vo.setIi(ii);
	    	item.setWorkOrderNumber(wo);
	    	item.setWorkOrderItemNumber(wi);
	    	item.setVendorId(vendorId);
	    	item.setAddby(addby);
	    	item.setProject(project);
	    	item.setReldoc(reldoc);
	    	item.setPartType(pa);
	    	item.setPartFrom(pnFrom);
	    	item.setPartNumber(pn);
	    	item.setWoDate(woDate);
	    	item.setDateRequired(reqDate);
	    	item.setStartDate(startDate);
	    	item.setQuantity(qty);
	    	vo.setData(item);
	    	results.add(vo);
	    }
	    
	    return results;
	}
	@Override
	public int getDataSizeFromServer() throws ServerActionException
	{
		// Re-fetches the manager if the field is null, so the count query below always has a
		// manager to run on.
		if (server ==null){
			server = CompanySettingServerActionManager.getInstance();
		}
		String sql = "select count(*) as total from temp_impor_woi";		
		Object result = server.queryBySql(sql);
		// The text of the result has every "total" removed and is then trimmed, so it must be left
		// holding only digits, or Integer.valueOf throws NumberFormatException.
		String resultString = result.toString();
		resultString = resultString.replaceAll("total", "");
		resultString = resultString.trim();
		return Integer.valueOf(resultString);
	}
	

	/**
	 * Prefixes each key with "bb2.", so "data.vendorId" becomes "bb2.data.vendorId"; the "data."
	 * part names a property of the WoItemImportResult that each ImportDataVO holds as its data.
	 */
	private static ElementAttribute createAttribute(String key, String displayName, boolean extend) {
        String prefix = "bb2.";        
        return HyperElementTable.createClientProperty(prefix + key, displayName, true, extend);
    }
	
	  @Override
	  public ArrayList<ElementAttribute> getElementAttributes() {
	        // Defines the columns in display order; vendor, part number and part type get their
	        // own editor classes, and part-from is read-only.
	        ArrayList<ElementAttribute> attrs = new ArrayList<ElementAttribute>();
	        ElementAttribute attribute = createAttribute("data.workOrderNumber",WorkOrderUtil.getString("WOItemPartDetailNotIssue.WO"), true);
	        attrs.add(attribute);
	        attribute = createAttribute("data.workOrderItemNumber",  WorkOrderUtil.getString("WOItemPartDetailNotIssue.Item"), true);
	        attrs.add(attribute);
	        attribute = createAttribute("data.vendorId", WorkOrderUtil.getString("WorkOrderListUI.VendorID"), true);
	        attribute.setEditorClass(DepartAndVendorEditor.class.getName());
	        attrs.add(attribute);
	        attribute = createAttribute("data.addby", WorkOrderUtil.getString("WorkOrderItemListResult.Originator"), true);
	        attrs.add(attribute);
	        attribute = createAttribute("data.project", WorkOrderUtil.getString("WorkOrderItemListResult.Project"), true);
	        attrs.add(attribute);
	        attribute = createAttribute("data.reldoc", WorkOrderUtil.getString("WorkOrderUIGeneralPane.RelateDoc"), true);
	        attrs.add(attribute);
	        attribute = createAttribute("data.partNumber", WorkOrderUtil.getString("WorkOrderItemsTable.PartID"), true);
	        attribute.setEditorClass(PartNumberEditor.class.getName());
	        attrs.add(attribute);
	        attribute = createAttribute("data.partType", WorkOrderUtil.getString("WorkOrderItemsTable.Type"), true);
	        attribute.setEditorClass(PartTypeEditor.class.getName());
	        attrs.add(attribute);
	        attribute = createAttribute("data.partFrom", WareHouseUtil.getString("PartIssuedVO.PartFrom"), true);
	        // Part-from cannot be edited in the table, yet checkFormat rejects an empty value, so
	        // it has to arrive filled in from the staged data.
	        attribute.setEditable(false);
	        attrs.add(attribute);
	        attribute = createAttribute("data.woDate", WorkOrderUtil.getString("WorkOrderCheckListConf.WODate"), true);
	        attrs.add(attribute);
	        attribute = createAttribute("data.dateRequired", WorkOrderUtil.getString("WorkOrderItemsTable.DateReq"), true);
	        attrs.add(attribute);
	        attribute = createAttribute("data.startDate", WorkOrderUtil.getString("WorkOrderItemsTable.StartDate"), true);
	        attrs.add(attribute);
	        attribute = createAttribute("data.quantity", WorkOrderUtil.getString("WorkOrderItemsTable.Qty"), true);
	        attrs.add(attribute);
	        return attrs;
	  }
	  /**
	   * Builds "<name><blank><cannot-be-empty text>" as the message for a missing required field;
	   * a null name yields an empty string.
	   */
	  private String getCanBeNullStrByName(String name){
		  if (name==null) return "";
		  String canNotBeNull = name;
	      canNotBeNull += GeneralUtil.getBlank();
	      canNotBeNull += CompanySettingsUtil.getString("AbstractPageInputPane.cannotempty");
	      return canNotBeNull;
	  }
	  
	  private boolean isContainDigit(String value){//校验字符串是否全部为数字
		  // matches() needs the whole string to be digits: "12" passes, while "1a" and "" fail. A
		  // null value would throw, but checkFormat tests wi for emptiness before it calls this.
		  java.util.regex.Pattern pt = java.util.regex.Pattern.compile("[0-9]+");
		  java.util.regex.Matcher mt = pt.matcher(value);
		  return mt.matches();
	  }
	  
	  @Override
	  public String checkFormat(ImportDataVO vo) {//校验规则 
			// Returns the message of the first check that fails, or null when the row is valid, so
			// the order of the checks decides which single error the user sees.
			WoItemImportResult result = ((WoItemImportResult)vo.getData());
			String wo = result.getWorkOrderNumber();
			String wi =result.getWorkOrderItemNumber();
			if(BB2Util.isEmptyString(wo))
				return getCanBeNullStrByName(WorkOrderUtil.getString("WOItemPartDetailNotIssue.WO"));
			if(BB2Util.isEmptyString(wi))
		        return getCanBeNullStrByName(WorkOrderUtil.getString("WOItemPartDetailNotIssue.Item"));           
			// The item number must be all digits; for example "010" is accepted and "A1" is
			// rejected.
			if(!isContainDigit(wi))
		       return WorkOrderUtil.getString("WorkOrderItemImport.WOItemNumberNotAllDigit");
			if (BB2Util.isEmptyString(result.getVendorId())) 
		       return getCanBeNullStrByName(WorkOrderUtil.getString("WorkOrderItemImport.VendorId")); 
			if (BB2Util.isEmptyString(result.getPartFrom())) 
			   return getCanBeNullStrByName((WareHouseUtil.getString("PartIssuedVO.PartFrom")));
			if (BB2Util.isEmptyString(result.getPartNumber()))
			   return getCanBeNullStrByName((WorkOrderUtil.getString("WorkOrderItemsTable.PartID")));
			if (BB2Util.isEmptyString(result.getPartType()))
			   return getCanBeNullStrByName((WorkOrderUtil.getString("WorkOrderItemsTable.Type")));
			if (result.getWoDate() == null) 
				return getCanBeNullStrByName((WorkOrderUtil.getString("WorkOrderCheckListConf.WODate")));
			if (result.getDateRequired() == null)
			   return getCanBeNullStrByName((WorkOrderUtil.getString("WorkOrderItemsTable.DateReq")));
			if (result.getStartDate()== null) 
			   return getCanBeNullStrByName((WorkOrderUtil.getString("WorkOrderItemsTable.StartDate")));
			if (result.getQuantity()==null) 
			   return getCanBeNullStrByName((WorkOrderUtil.getString("WorkOrderItemsTable.Qty")));
			// The number is trimmed before the test, so " W100" passes; the test is
			// case-sensitive, so "w100" fails.
			if(!wo.trim().startsWith("W"))
		       return WorkOrderUtil.getString("WorkOrderItemImport.WONumberNotStartWithW");
			// Only a negative quantity is rejected, and zero passes; qty can only be null here if
			// setData was given a null quantity, since the readers above turn a null into zero.
			if(result.getQuantity().compareTo(BigDecimal.ZERO)==-1)
			   return WorkOrderUtil.getString("WorkOrderItemImport.WOIQuantityLessThanZero");			
			return null;
		}

	@Override
	protected void checkData() 
	{		
		// Walks every table node and writes an error message under the same client-property key. A
		// later match overwrites an earlier one, so a server-check error beats "existing", which
		// beats "duplicate".
		Iterator<BB2Node> it = getTable().getDataBox().getAllElementsReverse().iterator();
		while (it.hasNext()) {
			BB2Node node = it.next();
			ImportDataVO vo = (ImportDataVO) node.getUserObject();
			if(getDuplicateData() != null && getDuplicateData().contains(vo))
			{
				node.putClientProperty(getError(), getDuplicate());
			}
			if(getExistData() != null && getExistData().contains(vo))
			{
				node.putClientProperty(getError(), GeneralUtil.getString("AbstractImportDataFromTemporaryUI.ExistingData"));
			}
			try {
				// getNotBasicData is called inside the loop, so its four queries run once for
				// every node.
				Collection<ImportDataVO> notWOIBasicData = getNotBasicData();
				if(notWOIBasicData != null) {
	                Iterator<ImportDataVO> itwoi = notWOIBasicData.iterator();
	                while(itwoi.hasNext()) {
	                    ImportDataVO notBasicDate2 = itwoi.next();
	                    // Matches on ii because the objects from getNotBasicData are newly built
	                    // and never equal to the table's own objects; if a row hits several
	                    // checks, the last one in the list decides the message.
	                    if(notBasicDate2.getIi() == vo.getIi())
	                    {
	                        node.putClientProperty(getError(), getNotBasicDateNote(notBasicDate2.getErrorMsg()));
	                    }
	                }
	            }
			} catch (ServerActionException e) {
				// On a server failure, shows the error, sets serverCheckFailed and stops marking
				// the remaining nodes.
				ClientUtil.showException(this, e);
				serverCheckFailed = true;
				return;
			}
		}
	}
	@Override
	protected String getNotBasicDateNote(String key)
	{
		// Turns an error key into a resource lookup, for example "VendorNotExist" into
		// "WorkOrderItemImport.VendorNotExist"; a null or empty key falls back to the generic
		// not-a-system-item message.
		if(key == null || key.isEmpty())
		{
			return WorkOrderUtil.getString("WorkOrderItemImport.WOINotSystemWOI");
		}
		else
		{
			return WorkOrderUtil.getString("WorkOrderItemImport."+key);
		}
	}	
	@Override
	protected Collection<ImportDataVO> getNotBasicData() throws ServerActionException
	{
		// Each of the four queries picks out staged rows that break one rule and tags them with
		// that rule's key. A row can therefore appear several times in the combined list.
		String sql = "select ti.* from temp_impor_woi ti where (ti.wo,ti.wi) in (select wo,wi from woi)";
		Collection<Map> list = server.findAppDataBySql(sql,new HashMap<String,Object>(),Integer.MIN_VALUE,Integer.MAX_VALUE);
		Collection<ImportDataVO> c = findTempWOI(list,"WOAndWOIIsExist");
		
		sql = "select ti.* from temp_impor_woi ti where ti.wo in (select wo from wo)";
		list = server.findAppDataBySql(sql,new HashMap<String,Object>(),Integer.MIN_VALUE,Integer.MAX_VALUE);
		c.addAll(findTempWOI(list,"WODoesExist"));

		// Flags rows whose vendor_id is not among the ids of the ab table.
		sql = "select ti.* from temp_impor_woi ti where ti.vendor_id not in (select id from ab)";
		list = server.findAppDataBySql(sql,new HashMap<String,Object>(),Integer.MIN_VALUE,Integer.MAX_VALUE);
		c.addAll(findTempWOI(list,"VendorNotExist"));
		
		// Only rows sourced from INVENTORY are checked against parts that are not deleted; TOOL
		// ROOM rows skip the part check.
		sql = "select ti.* from temp_impor_woi ti where pn_from='INVENTORY' and (pn,pa) not in " +
				"(select pn,pa from ps where isdeleted = '0')";
		list = server.findAppDataBySql(sql,new HashMap<String,Object>(),Integer.MIN_VALUE,Integer.MAX_VALUE);
		c.addAll(findTempWOI(list,"PartNotExist"));
		return c;
	}
	/**
	 * Rebuilds each flagged row as an ImportDataVO that carries errorMsg as its key. Unlike the
	 * other readers, qty is cast straight to BigDecimal, so a null stays null and any other
	 * numeric type throws.
	 */
	private Collection<ImportDataVO> findTempWOI(Collection<Map> list,String errorMsg){
		ArrayList<ImportDataVO> wois = new ArrayList<ImportDataVO>();
		Iterator<Map> it = list.iterator();
		while(it.hasNext())
		{
			Map objs = it.next();
			ImportDataVO vo = new ImportDataVO();
			WoItemImportResult item = new WoItemImportResult();
			vo.setIi((Integer)objs.get("ii"));
			vo.setData(item);
			
			String wo = (String)objs.get("wo");
			String wi = (String)objs.get("wi");
			String vendorId =(String)objs.get("vendor_id");
			String pn = (String)objs.get("pn");
			String pa = (String)objs.get("pa");
			String pnFrom = (String)objs.get("pn_from");
			BigDecimal qty = (BigDecimal)objs.get("qty");
			String addby = (String)objs.get("addby");
			String project = (String)objs.get("project");
			String reldoc = (String)objs.get("reldoc");
			Date woDate = (Date)objs.get("wo_date");
			Date startDate = (Date)objs.get("start_date");
			Date dateRequired = (Date)objs.get("req_date");
			item.setWorkOrderNumber(wo);
			item.setWorkOrderItemNumber(wi);
			item.setVendorId(vendorId);
			item.setPartNumber(pn);
			item.setPartType(pa);
			item.setPartFrom(pnFrom);
			item.setQuantity(qty);
			item.setAddby(addby);
			item.setProject(project);
			item.setReldoc(reldoc);
			item.setWoDate(woDate);
			item.setStartDate(startDate);
			item.setDateRequired(dateRequired);
			vo.setErrorMsg(errorMsg);
			wois.add(vo);
		}
		return wois;
	}	
	@Override
	public boolean importData() throws ServerActionException
	{
		// Ordering by wo, wi keeps all rows of one work order next to each other, and the loop
		// relies on that to build each order in a single pass.
		String sql = "select wo,vendor_id,addby,project,reldoc,wi,wo_date,start_date,req_date,pn,pa,pn_from,qty,ii ";		
		sql += " from temp_impor_woi order by wo,wi ";
		Collection<Map> collection = server.findAppDataBySql(sql,new HashMap<String,Object>(),
				Integer.MIN_VALUE,Integer.MAX_VALUE);	
		// Holds the number of the order being built; it starts empty, so the first row with a
		// work-order number always opens a new order.
		String woflag = "";
		WorkOrderVO workOrder = null;
		ArrayList<Integer> woRows = new ArrayList<Integer>();
		for(Map obj : collection)
		{
			String wo = (String)obj.get("wo");
			
			String vendorId = (String)obj.get("vendor_id");
			String addBy = (String)obj.get("addby");
			String project = (String)obj.get("project"); 
			Date woDate = (Date)obj.get("wo_date");
			String relDoc = (String)obj.get("reldoc");
			// Rows with no work-order number are skipped and stay in the staging table.
			if(BB2Util.isEmptyString(wo))
			{
				continue;
			}
			// A new group starts when the trimmed number changes, compared without regard to case.
			// For rows W1/1, W1/2 and W2/1: W1 is created with two items, and on reaching W2, W1
			// is saved and its two rows are deleted before W2 is created.
			if(!woflag.trim().equalsIgnoreCase(wo.trim()))
			{
				if(workOrder != null)
				{
					// Saves the finished order first and deletes its staged rows only afterwards,
					// so a failed save leaves those rows in place.
					updateWorkOrder(workOrder);
					for(int ii : woRows)
					{
						ImportDataVO data = new ImportDataVO();
						// Only a positive ii is deleted, because deleteData treats -1 as a request
						// to empty the whole table.
						if(ii > 0)
						{
							data.setIi(ii);
							deleteData(data);
						}
					}
					woRows.clear();
				}
				// Stops at the first order number that already exists. Groups saved before it stay
				// saved and deleted from staging, while this group and later ones remain staged.
				if(isWorkOrderExist(wo))
				{
					CommonUI.showMessage(this,WorkOrderUtil.getString("WorkOrderItemImport.WODoesExist"));			
					return false;
				}
				workOrder = createWorkOrder(vendorId,wo,addBy,project,relDoc,woDate);
				woflag = wo;
			}
			String wi = (String)obj.get("wi");
			Date startDate = (Date)obj.get("start_date");
			Date reqDate = (Date)obj.get("req_date");
			String pn = (String)obj.get("pn");
			String pa = (String)obj.get("pa");
			String pnFrom = (String)obj.get("pn_from");
			BigDecimal qty =  new BigDecimal( obj.get("qty") == null ? "0" : obj.get("qty").toString());
			WorkOrderItemVO item = addWOItem(wo, wi,pn,pa,pnFrom,startDate,reqDate,qty);
			// Creates the item set lazily when the loaded order has none, then adds each row's
			// item to it.
			Set set = workOrder.getWorkOrderItem();
			if(set == null)
			{
				set = new HashSet();
				workOrder.setWorkOrderItem(set);
			}
			set.add(item);
			// Remembers the row keys of the current group so they can be deleted once its order is
			// saved.
			woRows.add((Integer)obj.get("ii"));
		}
		if(workOrder != null)
		{
			// The last group is saved here, but its rows are not deleted one by one; clearData
			// runs afterwards instead.
			updateWorkOrder(workOrder);
		}
		clearData();
		return true;
	}
	private WorkOrderVO createWorkOrder(String vendorId,String wo,String addBy,String project,String relDoc,Date woDate) throws ServerActionException
	{		
		// addWorkOrder returns a generated number. The row is renamed to the staged number before
		// it is loaded by that number, so reversing these two calls would load nothing.
		String woNumber = woServerAction.addWorkOrder(vendorId);
		resetWoNumber(woNumber,wo);
		WorkOrderVO vo = woServerAction.getWorkOrderByWo(wo);		
		vo.setAdate(woDate);
		// Replaces the originator only when the staged value is non-empty, while project and
		// related document are always overwritten, even with null. All these changes stay on the
		// VO until updateWorkOrder saves them.
		if(addBy != null && !addBy.isEmpty())
		{
			vo.setOriginator(addBy);
		}
		vo.setProject(project);
		vo.setRelatedDoc(relDoc);
		return vo;
	}
	private void resetWoNumber(String newWoNumber,String orgWoNumber) throws ServerActionException
	{
		// Renames the order in the wo table only, using named parameters for the old and new
		// numbers.
		String sql = " update wo set wo = :ORGWONUMBER where wo = :NEWWONUMBER ";
		HashMap params = new HashMap();
		params.put("ORGWONUMBER", orgWoNumber);
		params.put("NEWWONUMBER", newWoNumber);
		server.updateAppData(sql,params);
	}
	private void updateWorkOrder(WorkOrderVO workOrder) throws ServerActionException
	{
		woServerAction.updateWorkOrder(workOrder);
	}
	
	private WorkOrderItemVO addWOItem(String wo,String wi,String pn,String pa,String pnFrom,Date startDate,Date reqDate,BigDecimal qty) throws ServerActionException
	{
		PartPK partPk = new PartPK(pn,pa);
		WorkOrderItemVO item = null;
		// A part-from of "TOOL ROOM", compared without regard to case, builds a tool item; any
		// other value builds a part item. A null pnFrom would throw here.
		if (pnFrom.equalsIgnoreCase("TOOL ROOM"))
			item = woServerAction.initWorkOrderItemForTool(wo,wi, partPk,qty);
		else
			item = woServerAction.initWorkOrderItemForPart(wo,wi,partPk,qty);
		// Dates are set on the item after it is built, so they override whatever the init call put
		// there.
		item.setStartDate(startDate);
		item.setDateRequired(reqDate);
		return item;
	}
	private boolean isWorkOrderExist(String wo) throws ServerActionException
	{
		return WorkOrderServerActionManager.getInstance().isWorkOrderExist(wo);
	}
	private boolean isWorkOrderItemExist(String wo,String wi) throws ServerActionException
	{
		WorkOrderItemPK pk = new WorkOrderItemPK(wo,wi);
		WorkOrderServerActionManager.getInstance().isWorkOrderItemExist(pk);
		return WorkOrderServerActionManager.getInstance().isWorkOrderItemExist(pk);
	}
	private boolean isVenderExist(String venderId) throws ServerActionException
	{
		return AddressServerActionManager.getInstance().isVendorExist(venderId);
	}
	private boolean isPartExist(String partNumber,String partType) throws ServerActionException
	{
		PartPK pk = new PartPK(partNumber,partType);
		return EngServerActionManager.getInstance().isPartExist(pk);
	}
	private boolean isPartFromExist(String partFrom) throws ServerActionException
	{
		// The test is exact and case-sensitive, so "tool room" returns false even though addWOItem
		// accepts it.
		if(partFrom.equals("INVENTORY") || partFrom.equals("TOOL ROOM")) return true;
		return false;
	}
	private WorkOrderVO getWorkOrder(String workOrderNumber) throws ServerActionException
	{
		return woServerAction.getWorkOrderByWo(workOrderNumber);
	}
	@Override
	public void deleteData(ImportDataVO vo) throws ServerActionException {
		// A null VO does nothing; an ii of -1 truncates the whole staging table, and any other ii
		// deletes only that row.
		if(vo == null) return;
        String sql = "";
        HashMap params = new HashMap();        
        if(vo.getIi() == -1){
            sql = "truncate table temp_impor_woi";                     
        }else{
            sql = "delete from temp_impor_woi where ii = :II";
            params.put("II", vo.getIi());
        }
        server.updateAppData(sql,params);
	}
	@Override
	public void updateData(ImportDataVO vo) throws ServerActionException{
		if(vo == null) return;
	    // Overwrites every column of the row with key ii with the item's current values, including
	    // nulls.
	    String sql = " update temp_impor_woi ";
	    sql += " set wo = :WO ,";
	    sql += "     wi = :WI ,";
	    sql += "     vendor_id = :VENDORID ,";
	    sql += "     addby = :ADDBY ,";
	    sql += "     project = :PROJECT ,"; 
	    sql += "     reldoc = :RELDOC ,";
	    sql += "     wo_date = :WODATE,";
	    sql += "     start_date = :STARTDATE,";
	    sql += "     req_date = :REQDATE,";
		sql += "     pn = :PN,";
		sql += "     pa = :PARTTYPE,";
		sql += "     pn_from = :PARTFROM,";
		sql += "     qty = :QTY ";
		sql += " where ii = :II";
	    WoItemImportResult item = ((WoItemImportResult)vo.getData());
	    HashMap params = new HashMap();	    
	    params.put("WO",item.getWorkOrderNumber());
	    params.put("WI",item.getWorkOrderItemNumber());
	    params.put("VENDORID",item.getVendorId());
	    params.put("ADDBY",item.getAddby());
	    params.put("PROJECT",item.getProject());
	    params.put("RELDOC",item.getReldoc());
	    params.put("WODATE",item.getWoDate());
	    params.put("STARTDATE",item.getStartDate());
	    params.put("REQDATE",item.getDateRequired());
	    params.put("PN",item.getPartNumber());
	    params.put("PARTTYPE",item.getPartType());
	    params.put("PARTFROM",item.getPartFrom());
	    params.put("QTY",item.getQuantity());
	    params.put("II",vo.getIi());
	    server.updateAppData(sql,params);
	}
	@Override
	public Collection<ImportDataVO> findDuplicateRecord(int firstIndex, int maxLength) throws ServerActionException {
		
		// Joins each staged row to the (wo, wi) pairs that occur more than once, so all three
		// copies of a pair that appears three times are returned.
		String sql = " select * from temp_impor_woi twi ,";
		sql += " (select wo,wi from temp_impor_woi ti group by wo,wi having count(*) > 1) a ";
		sql += " where twi.wo = a.wo and twi.wi = a.wi ";

		Collection<Map> collection = server.findAppDataBySql(sql,new HashMap<String,Object>(),firstIndex,maxLength);
		
		ArrayList<ImportDataVO> results = new ArrayList<ImportDataVO>();
		
	    for(Map obj : collection)
	    {
	    	WoItemImportResult item = new WoItemImportResult();
	    	int ii = (Integer)obj.get("ii");
	    	String wo = (String)obj.get("wo");
	    	String wi = (String)obj.get("wi");
	    	String vendorId =(String)obj.get("vendor_id");
	    	String addby = (String)obj.get("addby");
	    	String project = (String)obj.get("project");
	    	String reldoc = (String)obj.get("reldoc");
	    	String pa = (String)obj.get("pa");
	    	String pn = (String)obj.get("pn");
	    	String pnFrom =(String)obj.get("pn_from");
	    	Date woDate=(Date)obj.get("wo_date");
	    	Date startDate =(Date)obj.get("start_date");
	    	Date reqDate =(Date)obj.get("req_date");	    	
	    	// A null qty becomes zero here as well, matching getDataFromServer.
	    	BigDecimal qty =  new BigDecimal( obj.get("qty") == null ? "0" : obj.get("qty").toString());
	    	ImportDataVO vo = new ImportDataVO();
	    	vo.setIi(ii);
	    	item.setWorkOrderNumber(wo);
	    	item.setWorkOrderItemNumber(wi);
	    	item.setVendorId(vendorId);
	    	item.setAddby(addby);
	    	item.setProject(project);
	    	item.setReldoc(reldoc);
	    	item.setPartType(pa);
	    	item.setPartFrom(pnFrom);
	    	item.setPartNumber(pn);
	    	item.setWoDate(woDate);
	    	item.setDateRequired(reqDate);
	    	item.setStartDate(startDate);
	    	item.setQuantity(qty);
	    	vo.setData(item);
	    	results.add(vo);
	    }
		return results;		
	}	
	@Override
	public int getDuplicateRecordCount() throws ServerActionException{
		// Counts duplicated pairs, not rows: three W1/1 rows plus two W2/3 rows give 2.
		String sql = "select count(*) as count from (select wo,wi,count(*) from temp_impor_woi ti group by wo,wi having count(*) > 1) a ";
		Object result = server.queryBySql(sql);
		String resultString = result.toString();
		// Parsed like the total above, so anything other than the "count" label and whitespace
		// around the number makes Integer.valueOf throw.
		resultString = resultString.replaceAll("count", "");
		resultString = resultString.trim();
		return Integer.valueOf(resultString);
	}
	
	@Override
	public Collection<ImportDataVO> getAlreadyExistRecord() throws ServerActionException{
		// Returns staged rows whose (wo, wi) pair already exists in the woi table; checkData marks
		// these as existing data.
		String sql = "select ti.* from temp_impor_woi ti ,woi where ti.wo = woi.wo and ti.wi = woi.wi ";
		Collection<Map> collection = server.findAppDataBySql(sql,new HashMap<String,Object>(),Integer.MIN_VALUE,Integer.MAX_VALUE);
		ArrayList<ImportDataVO> results = new ArrayList<ImportDataVO>();
	    for(Map obj : collection)
	    {
	    	WoItemImportResult item = new WoItemImportResult();
	    	// As in the other readers, ii must arrive as an Integer for this cast to work.
	    	int ii = (Integer)obj.get("ii");
	    	String wo = (String)obj.get("wo");
	    	String wi = (String)obj.get("wi");
	    	String vendorId =(String)obj.get("vendor_id");
	    	String addby = (String)obj.get("addby");
	    	String project = (String)obj.get("project");
	    	String reldoc = (String)obj.get("reldoc");
	    	String pa = (String)obj.get("pa");
	    	String pn = (String)obj.get("pn");
	    	String pnFrom =(String)obj.get("pn_from");
	    	Date woDate=(Date)obj.get("wo_date");
	    	Date startDate =(Date)obj.get("start_date");
	    	Date reqDate =(Date)obj.get("req_date");	    	
	    	BigDecimal qty =  new BigDecimal( obj.get("qty") == null ? "0" : obj.get("qty").toString());
	    	ImportDataVO vo = new ImportDataVO();
	    	vo.setIi(ii);
	    	item.setWorkOrderNumber(wo);
	    	item.setWorkOrderItemNumber(wi);
	    	item.setVendorId(vendorId);
	    	item.setAddby(addby);
	    	item.setProject(project);
	    	item.setReldoc(reldoc);
	    	item.setPartType(pa);
	    	item.setPartFrom(pnFrom);
	    	item.setPartNumber(pn);
	    	item.setWoDate(woDate);
	    	item.setDateRequired(reqDate);
	    	item.setStartDate(startDate);
	    	item.setQuantity(qty);
	    	vo.setData(item);
	    	results.add(vo);
	    }
		return results;
	}
}
