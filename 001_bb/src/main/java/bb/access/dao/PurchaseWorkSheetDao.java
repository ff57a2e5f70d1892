/*
 * Stores and queries purchase worksheets and their items for one account, converting between value
 * objects and persistent objects through the PVFactory singleton and running HQL with named
 * parameters through the BaseDao helpers. Worksheets belong either to the "TOOL ROOM" or the
 * "INVENTORY" cart type; the boolean flags on most finders pick which one is searched. Each list
 * finder has a count method that applies the same filters, so a caller can page with firstIndex
 * and maxLength and show a total. Item reads are enriched with part or tool details from PartDao
 * or ToolDao, chosen by the cart type in the item key.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.PurchaseWorkSheet;
import bb.access.po.PurchaseWorkSheetItem;
import bb.biz.CommonUtil;
import bb.common.DBAccessException;
import bb.common.PartBasicInfo;
import bb.common.PartInventoryVO;
import bb.common.PartPK;
import bb.common.PurchaseWorkSheetItemPK;
import bb.common.PurchaseWorkSheetItemVO;
import bb.common.PurchaseWorkSheetItemWithRelatedInfoResult;
import bb.common.PurchaseWorkSheetPK;
import bb.common.PurchaseWorkSheetVO;
import bb.common.ToolBasicInfo;
import bb.common.ToolInventoryVO;
import bb.common.ToolVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Data access for worksheets and worksheet items, bound to the account passed to BaseDao; the same
 * account is handed to every UserDao, PartDao and ToolDao this class creates.
 */
public class PurchaseWorkSheetDao extends BaseDao{

	/**
	 * The account is kept by BaseDao and read back with getBB2Account when other DAOs are built.
	 */
	public PurchaseWorkSheetDao(BB2Account account){
		super(account);
	}
	
	/**
	 * Converts the VO to its persistent form, stores it under its own key and returns a VO rebuilt
	 * from what add returned, so callers should use the returned object rather than the argument.
	 */
	public PurchaseWorkSheetVO addPurchaseWorkSheet(PurchaseWorkSheetVO pwsVO)throws DBAccessException{
		PurchaseWorkSheet po = (PurchaseWorkSheet)PVFactory.getInstance().getPO(pwsVO);
		PurchaseWorkSheet result = (PurchaseWorkSheet)add(po , po.getPk());
		return (PurchaseWorkSheetVO)PVFactory.getInstance().getVO(result);
	}
	
	/**
	 * Converts the VO and updates the matching stored row through BaseDao.update.
	 */
	public void updatePurchaseWorkSheet(PurchaseWorkSheetVO pwsVO) throws DBAccessException{
		PurchaseWorkSheet po = (PurchaseWorkSheet)PVFactory.getInstance().getPO(pwsVO);
		update(po);
	}
	
	/**
	 * Only the key of the converted object is used, so the other VO fields do not affect which row
	 * is removed.
	 */
	public void deletePurchaseWorkSheet(PurchaseWorkSheetVO pwsVO) throws DBAccessException{
		PurchaseWorkSheet po = (PurchaseWorkSheet)PVFactory.getInstance().getPO(pwsVO);
		deletePO(PurchaseWorkSheet.class,po.getPk());
	}
	
	/**
	 * All three key parts (employee id, cart type, worksheet number) must match; a single count
	 * query decides the result.
	 */
	public boolean isPurchaseWorkSheetExistent(PurchaseWorkSheetPK pk) throws DBAccessException{

		Map map = new HashMap();
		map.put("EMPLOYEEID",pk.getEmployeeId());
		map.put("CARTTYPE",pk.getCartType());
		map.put("WORKSHEETNUMBER",pk.getWorkSheetNumber());
		
		StringBuffer strWhere = new StringBuffer();
		strWhere.append(" select count(*) from PurchaseWorkSheet ");
		strWhere.append(" where pk.employeeId = :EMPLOYEEID and pk.cartType =:CARTTYPE and pk.workSheetNumber = :WORKSHEETNUMBER");
		
		String hql = strWhere.toString();
		
		// isExist evaluates the count query built above with the three bound key values.
		return isExist(hql,map);
	}
	
	/**
	 * Computes the next worksheet number for an employee within one cart type; numbers are counted
	 * separately per cart type, so the same employee can have worksheet 1 in both.
	 */
	public Integer getNextPurchaseWorkSheetNumber(boolean isMPWS,String employeeId) throws DBAccessException{
		String cartType ;
		// true selects the tool-room cart and false the inventory cart, matching the flag used by
		// the finders below.
		if(isMPWS){
			cartType ="TOOL ROOM";
		}else {
			cartType ="INVENTORY";
		}
		
		Map map = new HashMap();
		map.put("EMPLOYEEID",employeeId);
		map.put("CARTTYPE",cartType);
		
		StringBuffer strWhere = new StringBuffer();
		// Sorting numbers highest first puts the current maximum at the head of the result.
		strWhere.append(" select pk.workSheetNumber from PurchaseWorkSheet ");
		strWhere.append(" where pk.employeeId = :EMPLOYEEID and pk.cartType = :CARTTYPE ");
		strWhere.append(" order by pk.workSheetNumber desc");
		
		String hql = strWhere.toString();
		Object obj = this.queryObject(hql,map);
		// A null result gives 1, the first number for this employee and cart type.
		if(obj==null){
			return new Integer(1);
		}
		
		// The value is parsed from its string form and incremented; for example a current highest
		// number of 7 yields 8.
		Integer inte = new Integer(obj.toString());
		int num = inte.intValue();
		num++;
		
		return new Integer(num);
	}
	
	/**
	 * Shared list query behind the employee-id and email finders; it projects six columns instead
	 * of loading whole objects, so the returned VOs carry only the key, email, description and due
	 * date.
	 */
	private List findWorkSheet(String employeeIdLike,boolean isEmployeeIdLike,String employeeEmailLike,boolean isMfrPurchaseWorkSheet,int firstIndex , int maxLength) throws DBAccessException{
		Map map = new HashMap();
		
		// Cart type is always a filter; the optional filters below are appended after it with
		// "and".
		String cartType = (isMfrPurchaseWorkSheet)?"TOOL ROOM":"INVENTORY";
		map.put("CARTTYPE",cartType);
		
		StringBuffer strWhere = new StringBuffer();
		
		strWhere.append("select ws.pk.employeeId,  ");
		strWhere.append(" ws.pk.cartType,  ");
		strWhere.append(" ws.pk.workSheetNumber,  ");
		strWhere.append(" ws.employeeEmail,  ");
		strWhere.append(" ws.description,  ");
		strWhere.append(" ws.dueDate  ");
		strWhere.append(" from PurchaseWorkSheet ws ");
		strWhere.append(" where ws.pk.cartType = :CARTTYPE ");
		
		// false means an exact employee-id match, true means a prefix match built by appending
		// "%"; a null or empty id adds no filter in either case.
		if(!isEmployeeIdLike){
			if(employeeIdLike!=null && !(employeeIdLike.equals(""))){
				map.put("EMPLOYEEIDLIKE",employeeIdLike);
				strWhere.append(" and ws.pk.employeeId = :EMPLOYEEIDLIKE");
			}
		}else{
			if(employeeIdLike!=null && !(employeeIdLike.equals(""))){
				map.put("EMPLOYEEIDLIKE",employeeIdLike + "%");
				strWhere.append(" and ws.pk.employeeId like :EMPLOYEEIDLIKE");
			}
		}

		// The email filter is always a prefix match, e.g. "ann" matches "ann@x" and "anna@y"; null
		// or empty skips it.
		if(employeeEmailLike!=null &&  !(employeeEmailLike.equals(""))){
			map.put("EMPLOYEEEMAILLIKE",employeeEmailLike + "%");
			strWhere.append(" and ws.employeeEmail like :EMPLOYEEEMAILLIKE");
		}

		strWhere.append(" order by ws.pk.employeeId asc ");
		
		String hql = strWhere.toString();
		
		// firstIndex and maxLength are passed to the paging query, so each call returns one page
		// ordered by employee id.
		List list = this.query(hql,map,firstIndex, maxLength);
		List result = new ArrayList();
		for(Iterator it = list.iterator(); it.hasNext();){
			// Array positions follow the select clause order above; changing the select list means
			// changing these indices too.
			Object[] objs = (Object[])it.next();
			String employeeId = (String)objs[0];
			String cartType_ws = (String)objs[1];
			Integer workSheetNumber = (Integer)objs[2];
			String employeeEmail = (String)objs[3];
			String description = (String)objs[4];
			Date dueDate = (Date)objs[5];
			// Each row becomes a fresh VO whose key is rebuilt from the first three columns.
			PurchaseWorkSheetVO infoVO = new PurchaseWorkSheetVO();
			PurchaseWorkSheetPK pk = new PurchaseWorkSheetPK(employeeId,cartType_ws,workSheetNumber);
			infoVO.setPk(pk);
			infoVO.setDescription(description);
			infoVO.setEmployeeEmail(employeeEmail);
			infoVO.setDueDate(dueDate);
			
			result.add(infoVO);
		}
		
		return result;
	}
	
	/**
	 * Always requests prefix matching for the employee id, so every public caller of this overload
	 * gets "like" behaviour.
	 */
	private List findWorkSheet(String employeeIdLike,String employeeEmailLike,boolean isMfrPurchaseWorkSheet,int firstIndex , int maxLength) throws DBAccessException{
		return findWorkSheet(employeeIdLike,true,employeeEmailLike,isMfrPurchaseWorkSheet , firstIndex , maxLength);
	}
	
	/**
	 * Count counterpart of the six-argument findWorkSheet; the filters must stay identical to it
	 * so page totals agree with page contents.
	 */
	private int getWorkSheetCount(String employeeIdLike,boolean isEmployeeIdLike ,String employeeEmailLike,boolean isMfrPurchaseWorkSheet) throws DBAccessException{
		String cartType = (isMfrPurchaseWorkSheet)?"TOOL ROOM":"INVENTORY";
		
		Map map = new HashMap();
		map.put("CARTTYPE",cartType);
		
		StringBuffer strWhere = new StringBuffer();
		
		strWhere.append("select count(*) ");
		strWhere.append(" from PurchaseWorkSheet cart ");
		strWhere.append(" where cart.pk.cartType = :CARTTYPE ");
		
		
		// Same exact-versus-prefix choice and null-or-empty skipping as in findWorkSheet.
		if(!isEmployeeIdLike){
			if(employeeIdLike!=null && !(employeeIdLike.equals(""))){
				map.put("EMPLOYEEIDLIKE",employeeIdLike);
				strWhere.append(" and cart.pk.employeeId = :EMPLOYEEIDLIKE");
			}
		}else{
			if(employeeIdLike!=null && !(employeeIdLike.equals(""))){
				map.put("EMPLOYEEIDLIKE",employeeIdLike + "%");
				strWhere.append(" and cart.pk.employeeId like :EMPLOYEEIDLIKE");
			}
		}
		if(employeeEmailLike!=null && !(employeeEmailLike.equals(""))){
			map.put("EMPLOYEEEMAILLIKE",employeeEmailLike + "%");
			strWhere.append(" and cart.employeeEmail like :EMPLOYEEEMAILLIKE");
		}
		strWhere.append(" order by cart.pk.employeeId asc ");
		
		String hql = strWhere.toString();
		
		// getCount runs the count query with the bound filter values.
		return getCount(hql,map);
	}
	
	/**
	 * Like the five-argument findWorkSheet, this always uses prefix matching for the employee id.
	 */
	private int getWorkSheetCount(String employeeIdLike,String employeeEmailLike,boolean isMfrPurchaseWorkSheet) throws DBAccessException{
		return getWorkSheetCount(employeeIdLike,true,employeeEmailLike,isMfrPurchaseWorkSheet);
	}
	
	/**
	 * Looks up one worksheet by its full key and casts the result of findByPk to a VO.
	 */
	public PurchaseWorkSheetVO getPurchaseWorkSheetByPk(PurchaseWorkSheetPK pk) throws DBAccessException{
		return (PurchaseWorkSheetVO)findByPk(PurchaseWorkSheet.class,pk);
	}
	
	/**
	 * Passing null for both filters leaves only the cart-type condition, so every worksheet of
	 * that cart is listed page by page.
	 */
	public List findAllPurchaseWorkSheet(boolean isMfrPurchaseWorkSheet,int firstIndex , int maxLength) throws DBAccessException{
		return findWorkSheet(null,null,isMfrPurchaseWorkSheet,firstIndex , maxLength);
	}
	
	/**
	 * Total for findAllPurchaseWorkSheet with the same cart-type-only filter.
	 */
	public int getAllPurchaseWorkSheetCount( boolean isMfrPurchaseWorkSheet) throws DBAccessException{
		return getWorkSheetCount(null,null,isMfrPurchaseWorkSheet);
	}
	
	/**
	 * Because the delegate uses prefix matching, an id of "E1" also returns worksheets of "E10"
	 * and "E12".
	 */
	public List findPurchaseWorkSheetByEmployeeId(String employeeId ,boolean isMfrPurchaseWorkSheet,int firstIndex , int maxLength) throws DBAccessException{
		return findWorkSheet(employeeId,null,isMfrPurchaseWorkSheet,firstIndex , maxLength);
	}
	
	/**
	 * Count for findPurchaseWorkSheetByEmployeeId, with the same prefix matching on the employee
	 * id.
	 */
	public int getPurchaseWorkSheetByCountByEmployeeId( String employeeId,boolean isMfrPurchaseWorkSheet ) throws DBAccessException{
		return getWorkSheetCount(employeeId,null,isMfrPurchaseWorkSheet);
	}
	
	/**
	 * Lists worksheets a user can see: those owned by the employee id mapped from the user name,
	 * plus public worksheets open to everyone or naming this user.
	 */
	public List findPurchaseWorkSheetByBizboxUser(String userName ,boolean isMfrPurchaseWorkSheet,int firstIndex , int maxLength) throws DBAccessException{
		UserDao userDao = new UserDao(this.getBB2Account());
		// The user name is resolved to an employee id through UserDao before the query is built.
		String employeeId = userDao.getUserIdByUserName(userName);
		
		Map map = new HashMap();
		
		String cartType = (isMfrPurchaseWorkSheet)?"TOOL ROOM":"INVENTORY";
		map.put("CARTTYPE",cartType);
		
		StringBuffer strWhere = new StringBuffer();
		
		strWhere.append("select ws.pk.employeeId, ");
		strWhere.append(" ws.pk.cartType,  ");
		strWhere.append(" ws.pk.workSheetNumber,  ");
		strWhere.append(" ws.employeeEmail,  ");
		strWhere.append(" ws.description,  ");
		strWhere.append(" ws.dueDate  ");
		strWhere.append(" from PurchaseWorkSheet ws ");
		strWhere.append(" where ws.pk.cartType = :CARTTYPE ");

		// publicToUser is matched as a semicolon-separated name list: whole value, last entry,
		// first entry or middle entry.
		map.put("EMPLOYEEID",employeeId);
		map.put("USER",userName);
		// For user "ann" the four parameters are "ann", "%;ann", "ann;%" and "%;ann;%", which
		// match "ann", "bob;ann", "ann;bob" and "bob;ann;cy" but not "bob;annie".
		map.put("USER1","%;" + userName);
		map.put("USER2",userName + ";%");
		map.put("USER3","%;" + userName + ";%");
		// Ownership alone is enough; public access also needs publicWorkSheet = 1 together with
		// either publicToEvery = 1 or a name match.
		strWhere.append(" and ");
		strWhere.append(" 		( ws.pk.employeeId = :EMPLOYEEID ");
		strWhere.append(" 			or (ws.publicWorkSheet = 1 and ");
		strWhere.append(" 					( ws.publicToEvery = 1 or ");
		strWhere.append(" 					 ws.publicToUser = :USER or ");
		strWhere.append(" 					 ws.publicToUser like :USER1 ");
		strWhere.append(" 					 or ws.publicToUser like :USER2 ");
		strWhere.append(" 					 or ws.publicToUser like :USER3 ");
		strWhere.append(" 					 )");
		strWhere.append(" 			) ");
		strWhere.append(" ) ");

		strWhere.append(" order by ws.pk.employeeId asc ");
		
		String hql = strWhere.toString();
		
		// Rows are mapped to VOs exactly as in findWorkSheet, with the same six-column positions.
		List list = this.query(hql,map,firstIndex, maxLength);
		List result = new ArrayList();
		for(Iterator it = list.iterator(); it.hasNext();){
			Object[] objs = (Object[])it.next();
			String id = (String)objs[0];
			String cartType_ws = (String)objs[1];
			Integer workSheetNumber = (Integer)objs[2];
			String employeeEmail = (String)objs[3];
			String description = (String)objs[4];
			Date dueDate = (Date)objs[5];
			PurchaseWorkSheetVO infoVO = new PurchaseWorkSheetVO();
			PurchaseWorkSheetPK pk = new PurchaseWorkSheetPK(id,cartType_ws,workSheetNumber);
			infoVO.setPk(pk);
			infoVO.setDescription(description);
			infoVO.setEmployeeEmail(employeeEmail);
			infoVO.setDueDate(dueDate);
			
			result.add(infoVO);
		}
		return result;
	}
	/**
	 * Count counterpart of findPurchaseWorkSheetByBizboxUser; its ownership and visibility
	 * conditions repeat that query and must be changed together with it.
	 */
	public int getPurchaseWorkSheetByCountByBizboxUser( String userName,boolean isMfrPurchaseWorkSheet ) throws DBAccessException{
		UserDao userDao = new UserDao(this.getBB2Account());
		// Resolves the employee id the same way as the list query so both see the same owned
		// worksheets.
		String employeeId = userDao.getUserIdByUserName(userName);
		
		Map map = new HashMap();
		
		String cartType = (isMfrPurchaseWorkSheet)?"TOOL ROOM":"INVENTORY";
		map.put("CARTTYPE",cartType);
		
		StringBuffer strWhere = new StringBuffer();
		
		strWhere.append("select count(*) ");
		strWhere.append(" from PurchaseWorkSheet ws ");
		strWhere.append(" where ws.pk.cartType = :CARTTYPE ");

		map.put("EMPLOYEEID",employeeId);
		map.put("USER",userName);
		map.put("USER1","%;" + userName);
		map.put("USER2",userName + ";%");
		map.put("USER3","%;" + userName + ";%");
		strWhere.append(" and ");
		strWhere.append(" 		( ws.pk.employeeId = :EMPLOYEEID ");
		strWhere.append(" 			or (ws.publicWorkSheet = 1 and ");
		strWhere.append(" 					( ws.publicToEvery = 1 or ");
		strWhere.append(" 					 ws.publicToUser = :USER or ");
		strWhere.append(" 					 ws.publicToUser like :USER1 ");
		strWhere.append(" 					 or ws.publicToUser like :USER2 ");
		strWhere.append(" 					 or ws.publicToUser like :USER3 ");
		strWhere.append(" 					 )");
		strWhere.append(" 			) ");
		strWhere.append(" ) ");

		strWhere.append(" order by ws.pk.employeeId asc ");
		
		String hql = strWhere.toString();
		
		return getCount(hql,map);
	}
	
	/**
	 * Email prefix search; the employee-id filter is left out by passing null.
	 */
	public List findPurchaseWorkSheetByEmployeeEmailLike( String employeeEmailLike,boolean isMfrPurchaseWorkSheet,int firstIndex , int maxLength) throws DBAccessException{
		return findWorkSheet(null,employeeEmailLike,isMfrPurchaseWorkSheet,firstIndex , maxLength);
	}
	
	/**
	 * Total for findPurchaseWorkSheetByEmployeeEmailLike using the same email prefix filter.
	 */
	public int getPurchaseWorkSheetCountByEmployeeEmailLike( String employeeEmailLike,boolean isMfrPurchaseWorkSheet ) throws DBAccessException{
		return getWorkSheetCount(null,employeeEmailLike,isMfrPurchaseWorkSheet);
	}
	
	/**
	 * Stores one item under its own four-part key and returns a VO rebuilt from what add returned.
	 */
	public PurchaseWorkSheetItemVO addPurchaseWorkSheetItem(PurchaseWorkSheetItemVO pwsItemVO)throws DBAccessException{
		PurchaseWorkSheetItem po = (PurchaseWorkSheetItem)PVFactory.getInstance().getPO(pwsItemVO);
		PurchaseWorkSheetItem result = (PurchaseWorkSheetItem)add(po , po.getPk());
		return (PurchaseWorkSheetItemVO)PVFactory.getInstance().getVO(result);
	}
	
	/**
	 * Converts the item VO and updates the stored row with the same key.
	 */
	public void updatePurchaseWorkSheetItem(PurchaseWorkSheetItemVO pwsItemVO) throws DBAccessException{
		PurchaseWorkSheetItem po = (PurchaseWorkSheetItem)PVFactory.getInstance().getPO(pwsItemVO);
		update(po);
	}
	
	/**
	 * Removes a single item; only the key of the converted object is used.
	 */
	public void deletePurchaseWorkSheetItem(PurchaseWorkSheetItemVO pwsItemVO) throws DBAccessException{
		PurchaseWorkSheetItem po = (PurchaseWorkSheetItem)PVFactory.getInstance().getPO(pwsItemVO);
		deletePO(PurchaseWorkSheetItem.class,po.getPk());
	}
	
	/**
	 * Removes every item of one worksheet in a single bulk delete keyed on employee id, cart type
	 * and worksheet number; the worksheet row itself is not touched.
	 */
	public void deletePurchaseWorkSheetItems(PurchaseWorkSheetPK pk) throws DBAccessException{
		Map map = new HashMap();
		map.put("EMPLOYEEID",pk.getEmployeeId());
		map.put("CARTTYPE",pk.getCartType());
		map.put("WORKSHEETNUMBER",pk.getWorkSheetNumber());
		
		StringBuffer strWhere = new StringBuffer();
		strWhere.append(" delete from PurchaseWorkSheetItem where employee_id = :EMPLOYEEID ");
		strWhere.append(" and  cart_type = :CARTTYPE");
		strWhere.append(" and  cart_ws = :WORKSHEETNUMBER");
		
		String hql = strWhere.toString();

		this.delete(hql,map);
	}
	
	/**
	 * Loads a worksheet's items in item-number order and wraps each in a result carrying part or
	 * tool details; the returned list is never null and is empty when there are no items.
	 */
	public List findPurchaseWorkSheetItemsByWorkSheetPk(PurchaseWorkSheetPK workSheetPk) throws DBAccessException{
		List workSheetItemsWithRelateInfoResult = new ArrayList();
		Map map = new HashMap();
		map.put("EMPLOYEEID",workSheetPk.getEmployeeId());
		map.put("CARTTYPE",workSheetPk.getCartType());
		map.put("WORKSHEETNUMBER",workSheetPk.getWorkSheetNumber());
		
		StringBuffer strWhere = new StringBuffer();
		strWhere.append(" from PurchaseWorkSheetItem wsi ");
		strWhere.append(" where wsi.pk.employeeId = :EMPLOYEEID and wsi.pk.cartType = :CARTTYPE ");
		strWhere.append(" and wsi.pk.workSheetNumber = :WORKSHEETNUMBER");
		strWhere.append(" order by wsi.pk.itemNumber asc ");
		
		String hql = strWhere.toString();
		// Query results are converted to item VOs before the loop below casts them.
		List workSheetItemList = PVFactory.getInstance().getVOList(query(hql,map));
		
		if(workSheetItemList!=null ){
			if(workSheetItemList.size()>0){
				for(Iterator it = workSheetItemList.iterator();it.hasNext();){
					PurchaseWorkSheetItemVO itemVO = (PurchaseWorkSheetItemVO)it.next();
					// The part key is built from the item's part number and type and used for
					// every lookup below.
					PartPK partPk = new PartPK(itemVO.getPartNumber(), itemVO.getPartType());
					
					// The cart type in the item key decides whether PartDao or ToolDao supplies
					// the details.
					String itemPartFrom = itemVO.getPk().getCartType();
					
					PurchaseWorkSheetItemWithRelatedInfoResult pwsResult = new PurchaseWorkSheetItemWithRelatedInfoResult();
					pwsResult.setWorkSheetItem(itemVO);
				
					// Items whose part number is "NA" in any letter case get no lookups and are
					// returned with only the item set.
					if(!partPk.getPartNumber().equalsIgnoreCase("NA")){	
						// Each lookup result is copied only when non-null, so missing details
						// leave the matching result fields unset.
						if(itemPartFrom.equals("INVENTORY")){
							
							PartBasicInfo partInfo = new PartDao(this.getBB2Account()).getPartBasicInfo(partPk);
							PartInventoryVO partInventoryInfo = new PartDao(this.getBB2Account()).getPartInventoryByPk(partPk);
							List partVendorList = new PartDao(this.getBB2Account()).findPartVendorsByPartPk(partPk);
							List partManufacturerList = new PartDao(this.getBB2Account()).findPartManufacturersByPartPk(partPk);
						
							if(partInfo!=null)
								pwsResult.setPartBasicInfo(partInfo);
							if(partInventoryInfo!=null)
								pwsResult.setPartInventoryVO(partInventoryInfo);
							if(partVendorList!=null)
								pwsResult.setPartVendors(partVendorList);
							if(partManufacturerList!=null)
								pwsResult.setPartManufacturers(partManufacturerList);
						}else if(itemPartFrom.equals("TOOL ROOM")){
					
							ToolBasicInfo partInfo = new ToolDao(this.getBB2Account()).getToolBasicInfo(partPk);
							ToolInventoryVO partInventoryInfo = new ToolDao(this.getBB2Account()).getToolInventoryByPk(partPk);
							List partVendorList = new ToolDao(this.getBB2Account()).findToolVendorsByPartPk(partPk);
							List partManufacturerList = new ToolDao(this.getBB2Account()).findToolManufacturersByPartPk(partPk);
							
							if(partInfo!=null)
								pwsResult.setToolBasicInfo(partInfo);
							if(partInventoryInfo!=null)
								pwsResult.setToolInventoryVO(partInventoryInfo);
							if(partVendorList!=null)
								pwsResult.setPartVendors(partVendorList);
							if(partManufacturerList!=null)
								pwsResult.setPartManufacturers(partManufacturerList);
						}
					}	
					// Every item is added, including "NA" items and items whose cart type matches
					// neither branch.
					workSheetItemsWithRelateInfoResult.add(pwsResult);
				}
			}
		}
		return workSheetItemsWithRelateInfoResult;
	}
	
	/**
	 * Computes the next item number from the items already held in the VO, without querying the
	 * database; the item list must be non-null and every item with a key needs a non-null item
	 * number.
	 */
	public Integer getNextPurchaseWorkSheetItemNumber( PurchaseWorkSheetVO vo) throws DBAccessException{
		// A null VO or a VO without a key gives null instead of a number.
		if(vo ==  null )
			return null;
		PurchaseWorkSheetPK pk = vo.getPk();
		if(pk==null)
			return null;
		// Starting at 0 means a worksheet without items yields 1.
		int maxNum = 0;
		// Items 1, 3 and 2 give a maximum of 3 and a next number of 4; gaps are not reused.
		for(Iterator it = vo.getPurchaseWorkSheetItem().iterator(); it.hasNext();){
			PurchaseWorkSheetItemVO item = (PurchaseWorkSheetItemVO)it.next();
			// Null items and items without a key are skipped rather than counted.
			if(item==null || item.getPk() == null)
				continue;
			int num = item.getPk().getItemNumber().intValue();
			maxNum = Math.max(maxNum,num);
		}
		maxNum++;
		return new Integer(maxNum);
	}
	
	/**
	 * Builds, without storing, a new item for an inventory part together with its part details;
	 * nothing here writes the item, and addPurchaseWorkSheetItem is the method in this class that
	 * stores one.
	 */
	public PurchaseWorkSheetItemWithRelatedInfoResult initPurchaseWorkSheetItemForPart(PurchaseWorkSheetPK pk , String itemNumb, PartPK partPk , BigDecimal qty,String userName)throws DBAccessException{
			
		// itemNumb must be a decimal integer string; Integer.valueOf throws NumberFormatException
		// otherwise.
		Integer itemNum = Integer.valueOf(itemNumb );
		
		// Only inventory worksheets are accepted (letter case ignored); any other cart type
		// returns null before anything else runs.
		String cartType = pk.getCartType();
		if(!cartType.equalsIgnoreCase("INVENTORY"))
			return null;
		// This inventory call runs before the worksheet and part checks below, so it still happens
		// when those checks return null.
		CommonUtil.addBB2Inventory(partPk,"INVENTORY",getSystem());
		
		// The worksheet must exist; a missing worksheet returns null.
		PurchaseWorkSheetVO vo = getPurchaseWorkSheetByPk( pk);
		PartDao partDao = new PartDao(this.getBB2Account());
		boolean isNA = partPk.getPartNumber().equalsIgnoreCase("NA");
		
		if(vo == null )
			return null;
		// The part-existence check is skipped for "NA", so an "NA" item can be built without a
		// stored part.
		if(!(isNA)){
			if(!partDao.isPartExistent(partPk))
				return null;
		}
		
		PurchaseWorkSheetItemWithRelatedInfoResult pwsResult = new PurchaseWorkSheetItemWithRelatedInfoResult();
		PurchaseWorkSheetItemVO item = new PurchaseWorkSheetItemVO();	
		
		// The item key copies the three worksheet key parts and adds the item number.
		Integer newItemNum = (itemNum==null)? getNextPurchaseWorkSheetItemNumber(vo):itemNum;
		PurchaseWorkSheetItemPK itemPk = new PurchaseWorkSheetItemPK();
		itemPk.setEmployeeId(pk.getEmployeeId());
		itemPk.setCartType(pk.getCartType());
		itemPk.setWorkSheetNumber(pk.getWorkSheetNumber());
		itemPk.setItemNumber(newItemNum);
		item.setPk(itemPk);
		// Part number, type, quantity and the change stamp (current time and given user) are
		// copied onto the new item.
		item.setPartNumber(partPk.getPartNumber());
		item.setPartType(partPk.getPartType());
		item.setLastChangeDate(new Date());
		item.setLastChangeUser(userName);
		item.setQuantity(qty);

		// The item is set first so an "NA" item still comes back with its item and no details.
		pwsResult.setWorkSheetItem(item);
		// Details are copied only when non-null, following the same rules as
		// findPurchaseWorkSheetItemsByWorkSheetPk.
		if(!(isNA)){
			String itemPartFrom = item.getPk().getCartType();
			if(itemPartFrom.equals("INVENTORY")){
				
				PartBasicInfo partInfo = partDao.getPartBasicInfo(partPk);
				PartInventoryVO partInventoryInfo = partDao.getPartInventoryByPk(partPk);
				List partVendorList = partDao.findPartVendorsByPartPk(partPk);
				List partManufacturerList = partDao.findPartManufacturersByPartPk(partPk);
			
				if(partInfo!=null)
					pwsResult.setPartBasicInfo(partInfo);
				if(partInventoryInfo!=null)
					pwsResult.setPartInventoryVO(partInventoryInfo);
				if(partVendorList!=null)
					pwsResult.setPartVendors(partVendorList);
				if(partManufacturerList!=null)
					pwsResult.setPartManufacturers(partManufacturerList);
			}else if(itemPartFrom.equals("TOOL ROOM")){
		
				// Tool details come from a separate ToolDao instance for each lookup.
				ToolBasicInfo partInfo = new ToolDao(this.getBB2Account()).getToolBasicInfo(partPk);
				ToolInventoryVO partInventoryInfo = new ToolDao(this.getBB2Account()).getToolInventoryByPk(partPk);
				List partVendorList = new ToolDao(this.getBB2Account()).findToolVendorsByPartPk(partPk);
				List partManufacturerList = new ToolDao(this.getBB2Account()).findToolManufacturersByPartPk(partPk);
				
				if(partInfo!=null)
					pwsResult.setToolBasicInfo(partInfo);
				if(partInventoryInfo!=null)
					pwsResult.setToolInventoryVO(partInventoryInfo);
				if(partVendorList!=null)
					pwsResult.setPartVendors(partVendorList);
				if(partManufacturerList!=null)
					pwsResult.setPartManufacturers(partManufacturerList);
			}
		}
		// The result carries the unsaved item and whatever details were found.
		return pwsResult;
	}
	/**
	 * Tool-room counterpart of initPurchaseWorkSheetItemForPart: builds, without storing, a new
	 * item for a tool, but requires the tool and its inventory record to exist and has no "NA"
	 * exception.
	 */
	public PurchaseWorkSheetItemWithRelatedInfoResult initPurchaseWorkSheetItemForTool(PurchaseWorkSheetPK pk , String itemNumb, PartPK partPk , BigDecimal qty,String userName)throws DBAccessException{
		// itemNumb must parse as an integer, as in the part variant.
		Integer itemNum = Integer.valueOf(itemNumb);
		String cartType = pk.getCartType();
		// Only tool-room worksheets are accepted (letter case ignored); any other cart type
		// returns null immediately.
		if(!cartType.equalsIgnoreCase("TOOL ROOM"))
			return null;
		// As in the part variant, this inventory call runs before the worksheet and tool checks.
		CommonUtil.addBB2Inventory(partPk,"TOOL ROOM",getSystem());
		
		PurchaseWorkSheetVO vo = getPurchaseWorkSheetByPk( pk);
		// The tool is loaded once and must be non-null with a non-null inventory; otherwise null
		// is returned.
		ToolVO part = new ToolDao(this.getBB2Account()).getToolByPk(partPk);
		
		if(vo == null )
			return null;
		if(part == null )
			return null;
		if(part.getPartInventory() == null)
			return null;
		PurchaseWorkSheetItemWithRelatedInfoResult pwsResult = new PurchaseWorkSheetItemWithRelatedInfoResult();
		PurchaseWorkSheetItemVO item = new PurchaseWorkSheetItemVO();	
		
		// The item key and fields are filled exactly as in the part variant.
		Integer newItemNum = (itemNum==null)? getNextPurchaseWorkSheetItemNumber(vo):itemNum;
		PurchaseWorkSheetItemPK itemPk = new PurchaseWorkSheetItemPK();
		itemPk.setEmployeeId(pk.getEmployeeId());
		itemPk.setCartType(pk.getCartType());
		itemPk.setWorkSheetNumber(pk.getWorkSheetNumber());
		itemPk.setItemNumber(newItemNum);
		item.setPk(itemPk);
		item.setPartNumber(partPk.getPartNumber());
		item.setPartType(partPk.getPartType());
		item.setLastChangeDate(new Date());
		item.setLastChangeUser(userName);
		item.setQuantity(qty);

		// The detail lookups below are chosen by the item's cart type, the same way the other item
		// methods choose them.
		pwsResult.setWorkSheetItem(item);
		String itemPartFrom = item.getPk().getCartType();
		if(itemPartFrom.equals("INVENTORY")){
			PartBasicInfo partInfo = new PartDao(this.getBB2Account()).getPartBasicInfo(partPk);
			PartInventoryVO partInventoryInfo = new PartDao(this.getBB2Account()).getPartInventoryByPk(partPk);
			List partVendorList = new PartDao(this.getBB2Account()).findPartVendorsByPartPk(partPk);
			List partManufacturerList = new PartDao(this.getBB2Account()).findPartManufacturersByPartPk(partPk);
		
			if(partInfo!=null)
				pwsResult.setPartBasicInfo(partInfo);
			if(partInventoryInfo!=null)
				pwsResult.setPartInventoryVO(partInventoryInfo);
			if(partVendorList!=null)
				pwsResult.setPartVendors(partVendorList);
			if(partManufacturerList!=null)
				pwsResult.setPartManufacturers(partManufacturerList);
		}else if(itemPartFrom.equals("TOOL ROOM")){
	
			ToolBasicInfo partInfo = new ToolDao(this.getBB2Account()).getToolBasicInfo(partPk);
			ToolInventoryVO partInventoryInfo = new ToolDao(this.getBB2Account()).getToolInventoryByPk(partPk);
			List partVendorList = new ToolDao(this.getBB2Account()).findToolVendorsByPartPk(partPk);
			List partManufacturerList = new ToolDao(this.getBB2Account()).findToolManufacturersByPartPk(partPk);
			
			if(partInfo!=null)
				pwsResult.setToolBasicInfo(partInfo);
			if(partInventoryInfo!=null)
				pwsResult.setToolInventoryVO(partInventoryInfo);
			if(partVendorList!=null)
				pwsResult.setPartVendors(partVendorList);
			if(partManufacturerList!=null)
				pwsResult.setPartManufacturers(partManufacturerList);
		}
		// The result holds the unsaved item and the tool details that were found.
		return pwsResult;
	}
}
