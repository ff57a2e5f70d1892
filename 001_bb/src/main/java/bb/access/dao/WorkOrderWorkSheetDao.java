/*
 * Persists and queries work order worksheets and their items for the account given at
 * construction, converting between value objects and persistent objects through PVFactory on each
 * add, update and delete. Most listing methods share one paged, prefix-matching search and a count
 * query with the same filters, so callers can page through results and show totals. The "my"
 * methods filter instead by the current user's ownership or public sharing. Items are read back
 * with part or tool details fetched through PartDao or ToolDao, chosen by the item's cart type.
 * New sheet and item numbers are one above the highest existing number, and the two init methods
 * assemble an item without calling add.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.WorkOrderWorkSheet;
import bb.access.po.WorkOrderWorkSheetItem;
import bb.common.DBAccessException;
import bb.common.PartBasicInfo;
import bb.common.PartInventoryVO;
import bb.common.PartPK;
import bb.common.PartVO;
import bb.common.ToolBasicInfo;
import bb.common.ToolInventoryVO;
import bb.common.ToolVO;
import bb.common.WorkOrderWorkSheetItemPK;
import bb.common.WorkOrderWorkSheetItemVO;
import bb.common.WorkOrderWorkSheetItemWithRelatedInfoResult;
import bb.common.WorkOrderWorkSheetPK;
import bb.common.WorkOrderWorkSheetVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Every method runs under the BB2Account passed to the constructor, and that account is handed on
 * to each UserDao, PartDao and ToolDao created here.
 */
public class WorkOrderWorkSheetDao extends BaseDao{

	public WorkOrderWorkSheetDao(BB2Account account){
		super(account);
	}

	/**
	 * Converts the VO to a persistent object, adds it under its own composite key and converts the
	 * object that add returns, so callers get a fresh VO rather than their argument back.
	 */
	public WorkOrderWorkSheetVO addWorkOrderWorkSheet(WorkOrderWorkSheetVO pwsVO)
			throws DBAccessException {
		WorkOrderWorkSheet po = (WorkOrderWorkSheet) PVFactory.getInstance().getPO(pwsVO);
		WorkOrderWorkSheet result = (WorkOrderWorkSheet) add(po, po.getPk());
		return (WorkOrderWorkSheetVO) PVFactory.getInstance().getVO(result);
	}

	public void updateWorkOrderWorkSheet(WorkOrderWorkSheetVO pwsVO) throws DBAccessException {
		WorkOrderWorkSheet po = (WorkOrderWorkSheet) PVFactory.getInstance().getPO(pwsVO);
		update(po);
	}

	public void deleteWorkOrderWorkSheet(WorkOrderWorkSheetVO pwsVO)
			throws DBAccessException {
		// Only the key of the converted object is used to pick the row to delete.
		WorkOrderWorkSheet po = (WorkOrderWorkSheet) PVFactory.getInstance().getPO(pwsVO);
		deletePO(WorkOrderWorkSheet.class, po.getPk());
	}

	/**
	 * True when a sheet matches all three key parts: employee id, cart type and sheet number.
	 */
	public boolean isWorkOrderWorkSheetExistent(WorkOrderWorkSheetPK pk) throws DBAccessException {
		String hql = "select count(*) from WorkOrderWorkSheet " +
				" where pk.employeeId = :ID" +
				" and pk.cartType = :CTYPE and pk.workSheetNumber = :SHEETNUM";
		HashMap map = new HashMap();
		map.put("ID", pk.getEmployeeId());
		map.put("CTYPE", pk.getCartType());
		map.put("SHEETNUM", pk.getWorkSheetNumber());
		return isExist(hql, map);
	}

	/**
	 * Sheet numbers are counted per employee, not per cart type: the query orders all of the
	 * employee's sheets highest first. With no sheet the first number is 1, and if the highest is
	 * 7 the next is 8. The value is parsed from its string form.
	 */
	public Integer getNextWorkOrderWorkSheetNumber(String employeeId) throws DBAccessException {
		String hql = "select pk.workSheetNumber from WorkOrderWorkSheet where pk.employeeId =:ID order by pk.workSheetNumber desc";
		HashMap map = new HashMap();
		map.put("ID", employeeId);
		Object obj = queryObject(hql, map);
		if(obj==null){
			return new Integer(1);
		}
		Integer inte = new Integer(obj.toString());
		int num = inte.intValue()+1;
		return new Integer(num);
	}

	/**
	 * Shared page query behind the find-all, by-employee and by-email methods. A null or empty
	 * filter is dropped, and a non-empty one becomes a prefix match, so employee id "E1" also
	 * finds "E12". Rows are ordered by employee id, and firstIndex and maxLength are passed to
	 * query for paging.
	 */
	private List findWorkSheet(String employeeIdLike, String employeeEmailLike, int firstIndex, int maxLength) throws DBAccessException{

		// The "where 1=1" lets each optional filter be appended the same way, as " and ...".
		String hql = "select ws.pk.employeeId, "+
		" ws.pk.cartType, "+
		" ws.pk.workSheetNumber, "+
		" ws.employeeEmail, "+
		" ws.description, "+
		" ws.dueDate "+
		" from WorkOrderWorkSheet ws where 1=1 ";
		HashMap map = new HashMap();
		if(employeeIdLike!=null && !employeeIdLike.equals("")){
			hql = hql + " and ws.pk.employeeId like :ID ";
			map.put("ID", employeeIdLike + "%");
		}
		if(employeeEmailLike!=null && !employeeEmailLike.equals("")){
			hql = hql + " and ws.employeeEmail like :EMAIL ";
			map.put("EMAIL", employeeEmailLike + "%");
		}
		hql = hql + " order by ws.pk.employeeId asc ";
		List list = query(hql, map, firstIndex, maxLength);
		List result = new ArrayList();
		// A null list from query becomes an empty list, so callers never get null.
		if(list==null){
			return result;
		}
		Iterator it = list.iterator();
		while(it.hasNext()){
			// Columns arrive in select order: employee id, cart type, sheet number, email,
			// description, due date. If the select is reordered, these indexes must change too.
			Object[] objs = (Object[])it.next();
			String employeeId = (String)objs[0];
			String cartType = (String)objs[1];
			Integer workSheetNumber = (Integer)objs[2];
			String employeeEmail = (String)objs[3];
			String description = (String)objs[4];
			Date dueDate = (Date)objs[5];
			// Only the key, description, email and due date are filled, so items and sharing
			// fields stay unset in these list results.
			WorkOrderWorkSheetVO infoVO = new WorkOrderWorkSheetVO();
			WorkOrderWorkSheetPK pk = new WorkOrderWorkSheetPK(employeeId, cartType, workSheetNumber);
			infoVO.setPk(pk);
			infoVO.setDescription(description);
			infoVO.setEmployeeEmail(employeeEmail);
			infoVO.setDueDate(dueDate);
			result.add(infoVO);
		}
		return result;
	}

	/**
	 * Counts with the same filters and prefix matching as findWorkSheet, so totals agree with the
	 * pages it returns.
	 */
	private int getWorkSheetCount(String employeeIdLike, String employeeEmailLike) throws DBAccessException{

		String hql = "select count(*) " +
		" from WorkOrderWorkSheet cart where 1=1";
		HashMap map = new HashMap();
		if(employeeIdLike!=null && !employeeIdLike.equals("")){
			hql += " and cart.pk.employeeId like :ID";
			map.put("ID", employeeIdLike + "%");
		}
		if(employeeEmailLike!=null && !employeeEmailLike.equals("")){
			hql += " and cart.employeeEmail like :EMAIL";
			map.put("EMAIL", employeeEmailLike + "%");
		}
		hql = hql + " order by cart.pk.employeeId asc ";
		return getCount(hql, map);
	}


	public WorkOrderWorkSheetVO getWorkOrderWorkSheetByPk(WorkOrderWorkSheetPK pk) throws DBAccessException {
		return (WorkOrderWorkSheetVO) findByPk(WorkOrderWorkSheet.class, pk);
	}

	public List findAllWorkOrderWorkSheet(int firstIndex, int maxLength)
			throws DBAccessException {
		return findWorkSheet(null, null, firstIndex, maxLength);
	}

	public int getAllWorkOrderWorkSheetCount() throws DBAccessException {
		return getWorkSheetCount(null, null);
	}

	/**
	 * Visible sheets are the ones owned by the current user's employee id, which is looked up from
	 * the account's user name through UserDao. Public sheets shared with everyone, or whose
	 * publicToUser holds that user name, are also visible. findAllMyWorkOrderWorkSheet uses the
	 * same filter, so counts and pages agree.
	 */
	public int getAllMyWorkOrderWorkSheetCount() throws DBAccessException {
		String userName = this.getBB2Account().getUserName();
		String employeeId = new UserDao(this.getBB2Account()).getUserIdByUserName(userName);
		String hql = "select count(*) " +
		" from WorkOrderWorkSheet cart where 1=1 ";
		hql += " and ( cart.pk.employeeId = :EID" +
				" or (cart.publicWorkSheet = 1" +
				" and (cart.publicToEvery = 1 or cart.publicToUser = :USER" +
				" or cart.publicToUser like :USER1" +
				" or cart.publicToUser like :USER2" +
				" or cart.publicToUser like :USER3)) )";
		HashMap map = new HashMap();
		map.put("EID", employeeId);
		map.put("USER", userName);
		// USER1 matches the name last after a separator, USER2 first before one and USER3 between
		// two, e.g. "a;bob", "bob;c" and "a;bob;c" for user "bob"; USER alone covers a list holding
		// just that name.
		map.put("USER1", "%;" + userName);
		map.put("USER2", userName + ";%");
		map.put("USER3", "%;" + userName + ";%");
		hql = hql + " order by cart.pk.employeeId asc ";
		return getCount(hql, map);
	}


	/**
	 * Pages through the sheets visible to the current user, using the owner-or-shared filter of
	 * getAllMyWorkOrderWorkSheetCount, and maps rows to partial VOs the way findWorkSheet does.
	 */
	public List findAllMyWorkOrderWorkSheet(int firstIndex, int maxLength) throws DBAccessException {
		String userName = this.getBB2Account().getUserName();
		String employeeId = new UserDao(this.getBB2Account()).getUserIdByUserName(userName);
		String hql = "select ws.pk.employeeId, "+
		" ws.pk.cartType, "+
		" ws.pk.workSheetNumber, "+
		" ws.employeeEmail, "+
		" ws.description, "+
		" ws.dueDate "+
		" from WorkOrderWorkSheet ws where 1=1 ";
		HashMap map = new HashMap();
		hql += " and ( ws.pk.employeeId = :EID" +
				" or (ws.publicWorkSheet = 1" +
				" and (ws.publicToEvery = 1 or ws.publicToUser = :USER" +
				" or ws.publicToUser like :USER1" +
				" or ws.publicToUser like :USER2" +
				" or ws.publicToUser like :USER3)) )";
		map.put("EID", employeeId);
		map.put("USER", userName);
		// The patterns need a semicolon next to the name, so a user "bob" is not matched by a list
		// entry that only contains the name, such as "bobby;c" or "a;bobby".
		map.put("USER1", "%;" + userName);
		map.put("USER2", userName + ";%");
		map.put("USER3", "%;" + userName + ";%");
		hql = hql + " order by ws.pk.employeeId asc ";
		List list = query(hql, map, firstIndex, maxLength);
		List result = new ArrayList();
		if(list==null){
			return result;
		}
		Iterator it = list.iterator();
		while(it.hasNext()){
			Object[] objs = (Object[])it.next();
			String id  = (String)objs[0];
			String cartType = (String)objs[1];
			Integer workSheetNumber = (Integer)objs[2];
			String employeeEmail = (String)objs[3];
			String description = (String)objs[4];
			Date dueDate = (Date)objs[5];
			WorkOrderWorkSheetVO infoVO = new WorkOrderWorkSheetVO();
			WorkOrderWorkSheetPK pk = new WorkOrderWorkSheetPK(id, cartType, workSheetNumber);
			infoVO.setPk(pk);
			infoVO.setDescription(description);
			infoVO.setEmployeeEmail(employeeEmail);
			infoVO.setDueDate(dueDate);
			result.add(infoVO);
		}
		return result;
	}

	/**
	 * The id is prefix-matched like any findWorkSheet filter, so the result can hold sheets of
	 * several employees.
	 */
	public List findWorkOrderWorkSheetByEmployeeId(String employeeId, int firstIndex, int maxLength)
			throws DBAccessException {
		return findWorkSheet(employeeId, null, firstIndex, maxLength);
	}


	/**
	 * Uses the same prefix match, so the total stays consistent with
	 * findWorkOrderWorkSheetByEmployeeId.
	 */
	public int getWorkOrderWorkSheetByCountByEmployeeId(String employeeId) throws DBAccessException {
		return getWorkSheetCount(employeeId, null);
	}

	public List findWorkOrderWorkSheetByEmployeeEmailLike(String employeeEmailLike, int firstIndex, int maxLength)
			throws DBAccessException {
		return findWorkSheet(null, employeeEmailLike, firstIndex, maxLength);
	}

	public int getWorkOrderWorkSheetCountByEmployeeEmailLike(String employeeEmailLike) throws DBAccessException {
		return getWorkSheetCount(null, employeeEmailLike);
	}

	/**
	 * Same convert, add and convert-back path as addWorkOrderWorkSheet, keyed by the item's
	 * four-part key.
	 */
	public WorkOrderWorkSheetItemVO addWorkOrderWorkSheetItem(WorkOrderWorkSheetItemVO pwsItemVO)
			throws DBAccessException {
		WorkOrderWorkSheetItem po = (WorkOrderWorkSheetItem) PVFactory.getInstance().getPO(pwsItemVO);
		WorkOrderWorkSheetItem result = (WorkOrderWorkSheetItem) add(po, po.getPk());
		return (WorkOrderWorkSheetItemVO) PVFactory.getInstance().getVO(result);
	}

	public void updateWorkOrderWorkSheetItem(WorkOrderWorkSheetItemVO pwsItemVO)
			throws DBAccessException {
		WorkOrderWorkSheetItem po = (WorkOrderWorkSheetItem) PVFactory.getInstance().getPO(pwsItemVO);
		update(po);
	}

	public void deleteWorkOrderWorkSheetItem(WorkOrderWorkSheetItemVO pwsItemVO)
			throws DBAccessException {
		WorkOrderWorkSheetItem po = (WorkOrderWorkSheetItem) PVFactory.getInstance().getPO(pwsItemVO);
		deletePO(WorkOrderWorkSheetItem.class, po.getPk());
	}

	/**
	 * Removes every item of one sheet in a single bulk delete, keyed by the sheet's three key
	 * parts.
	 */
	public void deleteWorkOrderWorkSheetItems(WorkOrderWorkSheetPK pk) throws DBAccessException {

		String hql = "delete from WorkOrderWorkSheetItem" +
		" where employee_id = :ID and  cart_type = :CTYPE and  cart_ws = :WS";
		HashMap map = new HashMap();
		map.put("ID", pk.getEmployeeId());
		map.put("CTYPE", pk.getCartType());
		map.put("WS", pk.getWorkSheetNumber());
		delete(hql, map);
	}

	/**
	 * Loads a sheet's items in item-number order and wraps each one in a result with catalogue
	 * data. An item whose cart type is exactly "INVENTORY" gets part data from PartDao, and one
	 * that is exactly "TOOL ROOM" gets tool data from ToolDao. Any other value, including other
	 * letter case, gets only the item. A lookup that returns null leaves its field unset.
	 */
	public List findWorkOrderWorkSheetItemsByWorkSheetPk(WorkOrderWorkSheetPK workSheetPk) throws DBAccessException{

		List workSheetItemsWithRelateInfoResult = new ArrayList();;
		String hql = "from WorkOrderWorkSheetItem wsi " +
		" where wsi.pk.employeeId = :EMPID " +
		" and wsi.pk.cartType = :CTYPE " +
		" and wsi.pk.workSheetNumber = :WSN " +
		" order by wsi.pk.itemNumber asc ";
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("EMPID", workSheetPk.getEmployeeId());
		map.put("CTYPE", workSheetPk.getCartType());
		map.put("WSN", workSheetPk.getWorkSheetNumber());
		List workSheetItemList = PVFactory.getInstance().getVOList(query(hql, map));
		// With no items, the empty list created above is returned.
		if(workSheetItemList != null && workSheetItemList.size()>0){
			Iterator it = workSheetItemList.iterator();
			while(it.hasNext()){
				WorkOrderWorkSheetItemVO itemVO = (WorkOrderWorkSheetItemVO)it.next();
				PartPK partPk = new PartPK(itemVO.getPartNumber(), itemVO.getPartType());
				// The item's cart type, taken from its key, decides which catalogue the details
				// come from.
				String itemPartFrom = itemVO.getPk().getCartType();
				WorkOrderWorkSheetItemWithRelatedInfoResult pwsResult = new WorkOrderWorkSheetItemWithRelatedInfoResult();
				//set workSheetItem
				pwsResult.setWorkSheetItem(itemVO);
				if(itemPartFrom.equals("INVENTORY")){
					//look for inventery table and set Parts
					PartBasicInfo partInfo = new PartDao(getBB2Account()).getPartBasicInfo(partPk);
					PartInventoryVO partInventoryInfo = new PartDao(getBB2Account()).getPartInventoryByPk(partPk);
					List partVendorList = new PartDao(getBB2Account()).findPartVendorsByPartPk(partPk);
					List partManufacturerList = new PartDao(getBB2Account()).findPartManufacturersByPartPk(partPk);

					if(partInfo != null)
						pwsResult.setPartBasicInfo(partInfo);
					if(partInventoryInfo != null)
						pwsResult.setPartInventoryVO(partInventoryInfo);
					if(partVendorList != null)
						pwsResult.setPartVendors(partVendorList);
					if(partManufacturerList != null)
						pwsResult.setPartManufacturers(partManufacturerList);
				}else if(itemPartFrom.equals("TOOL ROOM")){
					//look for tool room table and set tool
					ToolBasicInfo partInfo = new ToolDao(getBB2Account()).getToolBasicInfo(partPk);
					ToolInventoryVO partInventoryInfo = new ToolDao(getBB2Account()).getToolInventoryByPk(partPk);
					List partVendorList = new ToolDao(getBB2Account()).findToolVendorsByPartPk(partPk);
					List partManufacturerList = new ToolDao(getBB2Account()).findToolManufacturersByPartPk(partPk);

					if(partInfo != null)
						pwsResult.setToolBasicInfo(partInfo);
					if(partInventoryInfo != null)
						pwsResult.setToolInventoryVO(partInventoryInfo);
					// Tool vendors and manufacturers go into the same partVendors and
					// partManufacturers fields used for parts.
					if(partVendorList != null)
						pwsResult.setPartVendors(partVendorList);
					if(partManufacturerList != null)
						pwsResult.setPartManufacturers(partManufacturerList);
				}
				workSheetItemsWithRelateInfoResult.add(pwsResult);
			}
		}
		return workSheetItemsWithRelateInfoResult;
	}

	/**
	 * Returns one more than the highest item number already on the sheet, skipping null items and
	 * items without a key. For example, items 1 and 3 give 4, and a sheet with no items gives 1.
	 * Gaps are not reused, and a null sheet or key yields null.
	 */
	public Integer getNextWorkOrderWorkSheetItemNumber(WorkOrderWorkSheetVO vo) throws DBAccessException {
		if(vo==null || vo.getPk()==null)
			return null;
		int maxNum = 0;
		Iterator it = vo.getWorkOrderWorkSheetItem().iterator();
		while(it.hasNext()){
			WorkOrderWorkSheetItemVO item = (WorkOrderWorkSheetItemVO)it.next();
			if(item==null || item.getPk()==null)
				continue;
			int num = item.getPk().getItemNumber();
			maxNum = Math.max(maxNum, num);
		}
		maxNum++;
		return new Integer(maxNum);
	}

	/**
	 * Builds a new item for an inventory part on an existing sheet, with its key, part, quantity
	 * and a change stamp of now and userName, plus the part's basic info, inventory, vendors and
	 * manufacturers. Returns null for a TOOL ROOM sheet in any letter case, for a missing sheet,
	 * part or part inventory, or for missing basic info.
	 */
	public WorkOrderWorkSheetItemWithRelatedInfoResult initWorkOrderWorkSheetItemForPart (WorkOrderWorkSheetPK pk, String itemNumb, PartPK partPk, BigDecimal qty, String userName) throws DBAccessException {
		if(pk.getCartType().equalsIgnoreCase("TOOL ROOM"))
			return null;

		//no item number given: the next free one is used below
		Integer itemNum = (itemNumb==null || itemNumb.equals("")) ? null : new Integer(itemNumb);

		WorkOrderWorkSheetVO vo = getWorkOrderWorkSheetByPk(pk);
		PartVO part = new PartDao(this.getBB2Account()).getPartByPk(partPk);
		//vo and part should not be null
		if(vo==null || part==null || part.getPartInventory()==null)
			return null;

		WorkOrderWorkSheetItemWithRelatedInfoResult item = new WorkOrderWorkSheetItemWithRelatedInfoResult();
		// An explicit number is used as given; only an absent one is derived from the sheet's
		// existing items.
		Integer newItemNum = itemNum==null ? getNextWorkOrderWorkSheetItemNumber(vo):itemNum;
		//init pk
		WorkOrderWorkSheetItemPK itemPk = new WorkOrderWorkSheetItemPK();
		itemPk.setEmployeeId(pk.getEmployeeId());
		itemPk.setCartType(pk.getCartType());
		itemPk.setWorkSheetNumber(pk.getWorkSheetNumber());
		itemPk.setItemNumber(newItemNum);
		//init vo
		WorkOrderWorkSheetItemVO wsItemVo = new WorkOrderWorkSheetItemVO();
		wsItemVo.setPk(itemPk);
		wsItemVo.setPartNumber(partPk.getPartNumber());
		wsItemVo.setPartType(partPk.getPartType());
		wsItemVo.setLastChangeDate(new Date());
		wsItemVo.setLastChangeUser(userName);
		wsItemVo.setQuantity(qty);
		item.setWorkSheetItem(wsItemVo);
		//get other info
		PartDao partDao = new PartDao(getBB2Account());
		PartBasicInfo partBasic = partDao.getPartBasicInfo(partPk);
		PartInventoryVO partInventory = partDao.getPartInventoryByPk(partPk);
		List partVendors = partDao.findPartVendorsByPartPk(partPk);
		List partManufacturers = partDao.findPartManufacturersByPartPk(partPk);
		//partBasic should not be null
		if(partBasic==null){
			return null;
		}
		item.setPartBasicInfo(partBasic);
		item.setPartInventoryVO(partInventory);
		item.setPartVendors(partVendors);
		item.setPartManufacturers(partManufacturers);
		return item;
	}

	/**
	 * Tool version of initWorkOrderWorkSheetItemForPart. It refuses INVENTORY sheets in any letter
	 * case and fills the tool fields, while tool vendors and manufacturers go into the part vendor
	 * and manufacturer fields.
	 */
	public WorkOrderWorkSheetItemWithRelatedInfoResult initWorkOrderWorkSheetItemForTool (WorkOrderWorkSheetPK pk, String itemNumb, PartPK partPk, BigDecimal qty, String userName) throws DBAccessException {
		if(pk.getCartType().equalsIgnoreCase("INVENTORY"))
			return null;

		//no item number given: the next free one is used below
		Integer itemNum = (itemNumb==null || itemNumb.equals("")) ? null : new Integer(itemNumb);

		WorkOrderWorkSheetVO vo = getWorkOrderWorkSheetByPk(pk);
		ToolVO part = new ToolDao(this.getBB2Account()).getToolByPk(partPk);
		//vo and part should not be null
		if(vo==null || part==null || part.getPartInventory()==null)
			return null;

		WorkOrderWorkSheetItemWithRelatedInfoResult item = new WorkOrderWorkSheetItemWithRelatedInfoResult();
		Integer newItemNum = itemNum==null ? getNextWorkOrderWorkSheetItemNumber(vo):itemNum;
		//init pk
		WorkOrderWorkSheetItemPK itemPk = new WorkOrderWorkSheetItemPK();
		itemPk.setEmployeeId(pk.getEmployeeId());
		itemPk.setCartType(pk.getCartType());
		itemPk.setWorkSheetNumber(pk.getWorkSheetNumber());
		itemPk.setItemNumber(newItemNum);
		//init vo
		WorkOrderWorkSheetItemVO wsItemVo = new WorkOrderWorkSheetItemVO();
		wsItemVo.setPk(itemPk);
		wsItemVo.setPartNumber(partPk.getPartNumber());
		wsItemVo.setPartType(partPk.getPartType());
		wsItemVo.setLastChangeDate(new Date());
		wsItemVo.setLastChangeUser(userName);
		wsItemVo.setQuantity(qty);
		item.setWorkSheetItem(wsItemVo);
		//get other info
		ToolDao toolDao = new ToolDao(getBB2Account());
		ToolBasicInfo toolBasic = toolDao.getToolBasicInfo(partPk);
		ToolInventoryVO toolInventory = toolDao.getToolInventoryByPk(partPk);
		List toolVendors = toolDao.findToolVendorsByPartPk(partPk);
		List toolManufacturers = toolDao.findToolManufacturersByPartPk(partPk);
		//toolBasic should not be null
		if(toolBasic==null){
			return null;
		}
		item.setToolBasicInfo(toolBasic);
		item.setToolInventoryVO(toolInventory);
		item.setPartVendors(toolVendors);
		item.setPartManufacturers(toolManufacturers);
		return item;
	}


}
