/*
 * Reads and writes return material authorizations (RMA headers), their line items and RMA review
 * records through the BaseDao helpers, converting between value objects and persistent objects
 * with PVFactory. Most searches come in pairs: a finder that builds HQL from optional prefix-LIKE
 * filters and pages it with firstIndex and maxLength, and a count method that repeats the same
 * filters so callers can size their pages. The private builders findRMA, findRmaItems with
 * getRmaItemsCount, and findRMAReviews with getRMAReviewsCount hold the filter logic, and the
 * public wrappers fix particular filters such as status OPEN. The two countAccount overloads
 * compute money totals in memory, and refreshStatus derives a header status from its items. Bulk
 * HQL updates change item quantities, header versions and statuses directly in the database.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.RMAReview;
import bb.access.po.ReturnMaterialAuthorization;
import bb.access.po.ReturnMaterialAuthorizationItem;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.RMAItemListResult;
import bb.common.RMAListResult;
import bb.common.RMAReceiverItemVO;
import bb.common.RMAReviewVO;
import bb.common.ReturnMaterialAuthorizationItemPK;
import bb.common.ReturnMaterialAuthorizationItemVO;
import bb.common.ReturnMaterialAuthorizationVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Every query runs under the BB2Account handed to the constructor and kept by BaseDao;
 * getReturnMaterialAuthorizationById with receiver items passes that same account on to
 * RMAReceiverDao.
 */
public class RmaDao extends BaseDao {

	public RmaDao(BB2Account bb2Account){
		super(bb2Account);		
	}
	
	/**
	 * Converts the VO to a persistent object, stores it with add, and converts the object that add
	 * returns back into a VO, so the caller gets what add handed back rather than its own input.
	 */
	public ReturnMaterialAuthorizationVO addReturnMaterialAuthorization( 
				ReturnMaterialAuthorizationVO vo) throws DBAccessException{
		
		ReturnMaterialAuthorization po = (ReturnMaterialAuthorization)
				PVFactory.getInstance().getPO(vo);
		
		// The RMA number goes to add as its second argument next to the persistent object.
		ReturnMaterialAuthorization result = (ReturnMaterialAuthorization)add(po, po.getRmaNumber());
		
		return (ReturnMaterialAuthorizationVO)PVFactory.getInstance().getVO(result);
	}

	
	/**
	 * VO overload: it converts through PVFactory first and then applies the same update as the
	 * persistent-object overload below.
	 */
	public void updateReturnMaterialAuthorization(ReturnMaterialAuthorizationVO vo)
						throws DBAccessException{
		ReturnMaterialAuthorization po = (ReturnMaterialAuthorization)
				PVFactory.getInstance().getPO(vo);
		
		update(po);
	}
	
	public void updateReturnMaterialAuthorization(ReturnMaterialAuthorization po)
					throws DBAccessException{
		update(po);
	}

	/**
	 * Item counterpart of the header update; the VO is converted to a
	 * ReturnMaterialAuthorizationItem before update.
	 */
	public void updateReturnMaterialAuthorizationItem(ReturnMaterialAuthorizationItemVO rmaVo)
						throws DBAccessException{
		
		ReturnMaterialAuthorizationItem po = (ReturnMaterialAuthorizationItem)
				PVFactory.getInstance().getPO(rmaVo);
		
		update(po);
	}

	public void updateReturnMaterialAuthorizationItem(ReturnMaterialAuthorizationItem po)
			throws DBAccessException{
		
		update(po);
	}

	
	/**
	 * findByPk is given the entity class and the RMA number as key, and its result is cast to the
	 * header VO.
	 */
	public ReturnMaterialAuthorizationVO getReturnMaterialAuthorizationById(String rmaNumber)
	        				throws DBAccessException{
		
		ReturnMaterialAuthorizationVO vo = (ReturnMaterialAuthorizationVO)findByPk(
														ReturnMaterialAuthorization.class,
														rmaNumber);
		
		
		return vo;
	}

	/**
	 * Gives back the persistent object rather than a VO, which is the form the persistent-object
	 * update overloads and refreshStatus take.
	 */
	public ReturnMaterialAuthorization getReturnMaterialAuthorizationPOById(String rmaNumber)
    										throws DBAccessException{
		
		return (ReturnMaterialAuthorization)findPoByPk(ReturnMaterialAuthorization.class,
																											 rmaNumber);
	}	
	
	/**
	 * Items are keyed by the composite ReturnMaterialAuthorizationItemPK (RMA number plus item
	 * number), not by a single string.
	 */
	public ReturnMaterialAuthorizationItem getReturnMaterialAuthorizationItemPOByPk(ReturnMaterialAuthorizationItemPK pk)
											throws DBAccessException{
		
		return (ReturnMaterialAuthorizationItem)findPoByPk(ReturnMaterialAuthorizationItem.class, pk);
	}
	
	
	/**
	 * Option attributes:  RMAReceiverItemVO list
	 */
	public ReturnMaterialAuthorizationVO getReturnMaterialAuthorizationById(String rmaNumber,
																			boolean includesReceiverItems)
	        				throws DBAccessException{
		
		ReturnMaterialAuthorizationVO vo = (ReturnMaterialAuthorizationVO)findByPk(
														ReturnMaterialAuthorization.class,
														rmaNumber);
		// Receiver items are loaded only when the header was found and the caller asked for them;
		// otherwise the VO comes back exactly as findByPk produced it.
		if( vo != null && includesReceiverItems){
			// A fresh RMAReceiverDao is built on this DAO's account so the receiver lookup runs
			// with the same account context.
			RMAReceiverDao dao = new RMAReceiverDao( getBB2Account() );
			
			List <RMAReceiverItemVO> lists = dao.getRMAReceiverItemsforRMANumber(rmaNumber);

			vo.setBb2RmaReceiverItems( lists );

		}
		
		return vo;
		
	}
	
	/**
	 * The RMA number is trimmed before binding, so a null argument fails with a
	 * NullPointerException; queryObject returns the single selected column, cast to String.
	 */
	public String getSalesCodeIdByRmaNumber(String rmaNumber) throws DBAccessException
	{
		String hql = "select salesCodeId from ReturnMaterialAuthorization "+
		"where rmaNumber = :RMANUMBER";
		
		HashMap map = new HashMap();
		map.put("RMANUMBER", rmaNumber.trim());
		String salesCodeId = (String)queryObject(hql, map);
		
		return salesCodeId;
	}
	
	
	/**
	 * Same lookup pattern as getSalesCodeIdByRmaNumber, selecting the company unit column for an
	 * exact, trimmed RMA number.
	 */
	public String getCompanyUnitIdByRmaNumber(String rmaNumber) throws DBAccessException
	{
		String hql = "select companyUnitId from ReturnMaterialAuthorization "+
		"where rmaNumber = :RMANUMBER";
		
		HashMap map = new HashMap();
		map.put("RMANUMBER", rmaNumber.trim());
		String companyUnitId = (String)queryObject(hql, map);
		
		return companyUnitId;
	}
	
	/**
	 * Builds one header search from up to six optional filters. A filter is applied only when it
	 * is non-null and not blank after trimming. The bound value is the untrimmed argument with "%"
	 * appended, so each filter is a prefix match: "R10" becomes "R10%" and matches R10, R100 and
	 * R1001. Rows come back newest RMA number first, paged, and are copied into RMAListResult
	 * objects.
	 */
	private Collection <RMAListResult> findRMA(String ramNumberLike, String status,
										String project,String requester, String soNumber, String invNumber,
										int firstIndex, int maxLength)
								throws DBAccessException{
		
		
		// The twelve selected columns are unpacked by position in the loop below, so any change to
		// this list must be matched there in the same order.
		String hql = "select rma.rmaNumber,  rma.changeOrder,  rma.rmaDate," +
						"  rma.customerId,  rma.invoiceNumber,  rma.salesOrderNumber," +
						"  rma.projectName,  rma.requester,  rma.salesman,  rma.status," +
						"  rma.rmaPrivateNotes,  rma.rmaComments " +
					 " from ReturnMaterialAuthorization rma " + 
					 " where 1=1 ";
		
		HashMap map = new HashMap();
		
		
		if(ramNumberLike != null && !ramNumberLike.trim().equals("") ){
			hql += "and rma.rmaNumber like :RMA ";
			map.put("RMA", ramNumberLike+"%");
		}
		
		
		if(soNumber != null && !soNumber.trim().equals("")){
			hql += "and rma.salesOrderNumber like :SO ";
			map.put("SO",soNumber+"%");
		}
		
		if(invNumber != null && !invNumber.trim().equals("")){
			hql += "and rma.invoiceNumber like :INVNUMBER ";
			map.put("INVNUMBER", invNumber+"%");
		}
		

		// Status is also a prefix match, so "NOT APPROVED" matches any status text that begins
		// with those words.
		if(status != null && !status.trim().equals("")){
			hql += " and rma.status like :STATUS ";
			map.put("STATUS", status+"%");
		}
		
		if(project != null && !project.trim().equals("")){
			hql += " and rma.projectName like :PROJECT ";
			map.put("PROJECT", project+"%");
		}
		
		if(requester != null && !requester.trim().equals("")){
			hql += " and rma.requester like :REQUESTER ";
			map.put("REQUESTER", requester+"%");
		}
		
		
		hql += " order by rma.rmaNumber desc ";
		
		
		// query applies the paging window, firstIndex as the first row and maxLength as the most
		// rows returned.
		List poList = query(hql, map, firstIndex, maxLength);
		
		List < RMAListResult > result = new ArrayList  < RMAListResult >();
		
		// A null or empty page gives back an empty list, never null.
		if(poList ==null || poList.size() == 0)
			return result;
		
		for(Iterator iter = poList.iterator(); iter.hasNext();){
			Object [] item = (Object [])iter.next();
			
			// Each row is an Object array in select order; i moves one column per read, from index
			// 0 to 11.
			int i = 0;
			
			String rmaNumber = (String)item[i++];
			String changeOrder = (String)item[i++];
			Date rmaDate  = (Date)item[i++];
			String custId  = (String)item[i++];
			String invoiceNum = (String)item[i++];
			String salesOrderNum = (String)item[i++];
			String projectName = (String)item[i++];
			String requesterName = (String)item[i++];
			String salesMan = (String)item[i++];
			String rmaStatus = (String)item[i++];
			String notes = (String)item[i++];
			String comments = (String)item[i++];
			
			
			RMAListResult resultItem = new RMAListResult();
			
			resultItem.setRmaNumber(rmaNumber);
			resultItem.setChangeOrder(changeOrder);
			resultItem.setRmaDate(rmaDate);
			resultItem.setCustomerId(custId);
			resultItem.setInvoiceNumber(invoiceNum);
			resultItem.setSalesOrderNumber(salesOrderNum);
			
			resultItem.setProject(projectName);
			resultItem.setRequester(requesterName);
			resultItem.setSalesman(salesMan);
			resultItem.setStatus(rmaStatus);
			resultItem.setPrivateNote(notes);
			resultItem.setComments(comments);
				
			result.add(resultItem);
		}
		return result;
	}
	
	
	
	/**
	 * All filters are null, so no where condition beyond "1=1" is added and every RMA is paged in
	 * descending number order.
	 */
	public Collection <RMAListResult> findAllRmas(int firstIndex, int maxLength)
							throws DBAccessException{
		return findRMA(null, null, null, null, null, null, firstIndex, maxLength);
	}
	
	public int getAllRmasCount() throws DBAccessException{
		// getObjectCount is given the entity name only, so the count covers every header with no
		// filter.
		return getObjectCount("ReturnMaterialAuthorization");
	}
	
	
	/**
	 * The check list consists of RMAs whose status begins with "NOT APPROVED".
	 */
	public Collection <RMAListResult> findRmaCheckList(int firstIndex, int maxLength)
									throws DBAccessException{
		return findRMA(null, "NOT APPROVED", null, null, null, null, firstIndex, maxLength);																	
	}
	public int getRmaCheckListCount() throws DBAccessException{
	
		// Uses the same "NOT APPROVED%" prefix pattern as findRmaCheckList so the count agrees
		// with the pages it sizes.
		String hql = "select count(*) from ReturnMaterialAuthorization as rma " +
					" where rma.status like :STATUS";
				
		HashMap map = new HashMap();
		map.put("STATUS", "NOT APPROVED"+"%");
		return getCount(hql, map);
		
	}
	
	public Collection <RMAListResult> findRMAsByRmaNumber(String rmaNumberExp,
														int firstIndex, int maxLength)
								throws DBAccessException{
		return findRMA(rmaNumberExp, null, null, null, null, null, firstIndex, maxLength);	
	}
	
	public int getRMAsCountByRmaNumber(String rmaNumberExp) throws DBAccessException{
		
		// The argument always gets "%" appended, giving a prefix count to pair with
		// findRMAsByRmaNumber.
		String hql = "select count(*) from ReturnMaterialAuthorization as rma " +
							" where rma.rmaNumber like :RMA";
		
		HashMap map = new HashMap();
		map.put("RMA", rmaNumberExp+"%");
		return getCount(hql, map);
		
	}
	
	public Collection< RMAListResult > findOpenRMAs(String rmaNumberExp,
													int firstIndex, int maxLength)
									throws DBAccessException{
		// Adds the status prefix "OPEN%" to an optional RMA number prefix.
		return findRMA( rmaNumberExp, "OPEN", null, null, null, null, firstIndex, maxLength);
	}
	
	public int getOpenRMAsCount(String rmaNumberExp) throws DBAccessException{
		
		// Status here is compared with "=" to exactly "OPEN", while the RMA number is a prefix
		// match.
		String hql = "select count(*) from ReturnMaterialAuthorization as rma " +
							" where rma.status = :STATUS and rma.rmaNumber like :RMA";
		
		HashMap map = new HashMap();
		map.put("STATUS", "OPEN");
		map.put("RMA", rmaNumberExp+"%");
		
		return getCount(hql, map);
	}
	
	public Collection< RMAListResult > findRMAsBySoNumber(String salesOrderNumberExp,
															int firstIndex, int maxLength)
																				throws DBAccessException{
		// Only the sales order number filter is set; it is a prefix match through findRMA.
		return findRMA(null, null, null, null, salesOrderNumberExp, null, firstIndex, maxLength );
	}
	
	public int getRMAsCountBySoNumber(String salesOrderNumberExp) throws DBAccessException{
		
		String hql = "select count(*) from ReturnMaterialAuthorization as rma " +
			" where rma.salesOrderNumber like :SO";
		
		HashMap map = new HashMap();
		map.put("SO", salesOrderNumberExp+"%");
		
		return getCount(hql, map);
	}
	
	
	/**
	 * Only the invoice number filter is set, again as a prefix match.
	 */
	public Collection< RMAListResult > findRMAsByIvoiceNumber(String invoiceNumber,int firstIndex, int maxLength)
																	throws DBAccessException{
		return findRMA(null, null, null, null, null, invoiceNumber, firstIndex, maxLength );
	}
	
	public int getRMAsCountByInvoiceNumber(String invoiceNumber) throws DBAccessException{
		
		String hql = "select count(*) from ReturnMaterialAuthorization as rma " +
			" where rma.invoiceNumber like :INVOICENUMBER";
		
		HashMap map = new HashMap();
		map.put("INVOICENUMBER", invoiceNumber+"%");
		
		return getCount(hql, map);
	}
	
	/**
	 * Returns the RMA whose number equals rmaNumber exactly, or null when there is none.
	 */
	public RMAListResult getRMAInfo(String rmaNumber)
							throws DBAccessException{
		
		// findRMA treats the number as a prefix and the window 0 to Integer.MAX_VALUE removes
		// paging, so every RMA whose number starts with rmaNumber is loaded. For "R10" the list
		// may hold R101, R100 and R10, and the loop below keeps only R10.
		List poList = (List)findRMA(rmaNumber, null, null, null, null, null, 0, Integer.MAX_VALUE);
		
		RMAListResult result = null;
		
		if(poList != null)
			for(Iterator iter = poList.iterator(); iter.hasNext();){
				RMAListResult rma = (RMAListResult)iter.next();
				// The loop does not stop at a match, so if several rows had an equal number the
				// last one in the list would be kept.
				if(rma.getRmaNumber().equals(rmaNumber))
					result = rma;
			}
		
		return result;
	}
	
	/**
	 * Item-level search joining each item to its header on the RMA number. Text filters are prefix
	 * matches except item number and part type, which use equality. isRequireDate picks which date
	 * the from/to range tests. When incluedInventory is true, each row triggers one more query for
	 * the part's on-hand, on-demand and on-order quantities. The results are paged and ordered by
	 * item number descending.
	 */
	private Collection< RMAItemListResult > findRmaItems(
													PartPK partPk,
													String rmaNumber,
													String rmaItemNumber,
													String customerId,
													String salesMan, 
													String ncrNumber, 
													String status,
													String accountNumber,
													String companyUnitId,
													boolean isRequireDate,
													Date fromDate,
													Date toDate,
													boolean incluedInventory,
													int firstIndex, int maxLength)
										throws DBAccessException{
		
		
		// true tests the item delivery date, false tests the header RMA date; for example
		// findAllDueRma passes true so its "to now" bound applies to delivery dates.
		String dateColumn = isRequireDate ? "rmai.delivery" : "rma.rmaDate";
		
		
		//select clause
		String hql = "select rmai.pk.rmaNumber,  rmai.pk.rmaItemNumber,  rmai.partNumber," +
				"  rmai.partType,  rmai.partFrom,  rmai.description," +
				"  rma.rmaDate,  rmai.delivery,  rmai.quantity," +
				"  rmai.receivedQuantity,  rmai.costPerUnit,  rmai.discount," +
				"  rma.customerId,  rma.invoiceNumber,  rma.salesOrderNumber," +
				"  rmai.ncrNumber,  rmai.status,  rma.salesman,  rma.debitAccount," +
				"  rma.companyUnitId , rmai.salesCost " +
					 " from ReturnMaterialAuthorization rma , ReturnMaterialAuthorizationItem rmai " + 
					 " where rma.rmaNumber = rmai.pk.rmaNumber ";
		
		
		HashMap map = new HashMap();
		
		// A null partPk skips both part filters; otherwise each part field is applied only if
		// BB2Util accepts it.
		if(partPk != null){
			if( BB2Util.isNotEmptyString(partPk.getPartNumber()) ){
				hql += " and rmai.partNumber like :PN ";
				map.put("PN", partPk.getPartNumber() + "%");
			}

			if( BB2Util.isNotAllString(partPk.getPartType()) ){
				hql += " and rmai.partType = :PA ";
				map.put("PA", partPk.getPartType());
			}
		}
		
		if(rmaNumber != null && !rmaNumber.trim().equals("")){
			hql += " and rmai.pk.rmaNumber like :RMA ";
			map.put("RMA",rmaNumber+"%");
		}
		
		// Item number is compared exactly, so "1" will not match "10" here, unlike the prefix
		// filters.
		if(rmaItemNumber != null && !rmaItemNumber.trim().equals("")){
			hql += " and rmai.pk.rmaItemNumber = :RMAI ";
			map.put("RMAI",rmaItemNumber);
		}
		

		if(customerId != null && !customerId.trim().equals("")){
			hql += " and rma.customerId like :CUSTOMERID ";
			map.put("CUSTOMERID",customerId+"%");
		}
		
		if(salesMan != null && !salesMan.trim().equals("")){
			hql += " and rma.salesman like :SALESMAN ";
			// Salesman is trimmed before "%" is appended, whereas customerId above keeps any
			// surrounding spaces.
			map.put("SALESMAN",salesMan.trim()+"%");
		}
		
		if(ncrNumber != null && !ncrNumber.trim().equals("")){
			hql += " and rmai.ncrNumber like :NCR ";
			// The NCR number is trimmed and upper-cased before matching, so " abc" becomes "ABC%".
			map.put("NCR",ncrNumber.trim().toUpperCase()+"%");
		}
		
		if(BB2Util.isNotAllString(status)){
			hql += " and rmai.status like :STATUS ";
			map.put("STATUS", status + "%");
		}
		
		if(BB2Util.isNotEmptyString(accountNumber)){
			hql += " and rma.debitAccount like :ACC " ;
			map.put("ACC", accountNumber.trim() + "%" );
		}
		
		// A company unit of "0" is treated like no company unit and adds no filter.
		if(BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.trim().equalsIgnoreCase("0")){
			hql += " and rma.companyUnitId like :COMPANYUNITID ";
			map.put("COMPANYUNITID", companyUnitId.trim()+"%");
		}
		
		// With both dates the range is inclusive on both ends; with only one date the range is
		// open on the other side; with neither no date condition is added. Each date is bound as a
		// java.sql.Date built from the same millisecond value.
		if(fromDate != null && toDate != null ){
			hql += " and " + dateColumn + " between :FROMDATE and :TODATE ";
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
			map.put("TODATE", new java.sql.Date(toDate.getTime()));
		}
		else if(fromDate != null && toDate == null ){
			hql += " and " + dateColumn + " >= :FROMDATE ";
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()) );
		}
		else if(fromDate == null && toDate != null ){
			hql += " and " + dateColumn + " <= :TODATE ";
			map.put("TODATE", new java.sql.Date(toDate.getTime()) );
		}
		
		//order by clause
		hql += " order by rmai.pk.rmaItemNumber desc ";
		
		// Paging is applied to the joined rows, so a page counts items, not RMAs.
		List poList = query(hql, map, firstIndex, maxLength);
		
		List <RMAItemListResult> result = new ArrayList <RMAItemListResult> ();
		
		// A null result gives back an empty list; an empty one simply skips the loop.
		if(poList == null)
			return result;
		
			
		// One parameter map is reused for every inventory lookup; PN and PA are overwritten on
		// each row, so only the current row's part is bound.
		HashMap tempMap = new HashMap();
		
		for(Iterator iter = poList.iterator(); iter.hasNext();){
			Object [] item = (Object [])iter.next();
			
			int i = 0;
			
			// Twenty-one columns are read by position in the same order as the select list, ending
			// with salesCost.
			String rmaNum = (String)item[i++];
			String rmaItemNum = (String)item[i++];
			String partNumber = (String)item[i++];
			String partType = (String)item[i++];
			String partFrom = (String)item[i++];
			String rmaItemDesc = (String)item[i++];
			Date rmaDate = (Date)item[i++];
			Date rmaiDeliveryDate = (Date)item[i++];
			BigDecimal orderQty = (BigDecimal)item[i++];
			BigDecimal receivedQty = (BigDecimal)item[i++];
			BigDecimal costPerUnit = (BigDecimal)item[i++];
			BigDecimal discount = (BigDecimal)item[i++];
			String custId = (String)item[i++];
			String invNum = (String)item[i++];
			String soNum = (String)item[i++];
			String ncrNum = (String)item[i++];
			String rmaiStatus = (String)item[i++];
			String salesman = (String)item[i++];
			String debitAccount = (String)item[i++];
			String coUnitId = (String)item[i++];
			BigDecimal salesCost = (BigDecimal)item[i++];
			// The three inventory quantities stay null unless the inventory lookup is on and finds
			// a row.
			BigDecimal onhandQty = null;
			BigDecimal onDemanQty = null;
			BigDecimal onOrderQty = null;
			if(incluedInventory){
				//pt inventory
				String ptTableName = partFrom.equals("INVENTORY")?
										"PartInventory":"ToolInventory";
				
				String ptQueryHql = "select pt.onhand, pt.onDemandQty, pt.onOrderQty  from " +
									ptTableName + " pt " + " where pt.pk.partNumber = :PN " +
									" and pt.pk.partType = :PA ";
				
				tempMap.put("PN", partNumber);
				tempMap.put("PA", partType);
				
				// Looks up the part by exact part number and part type in whichever inventory
				// entity was chosen.
				List inventoryList = queryWithOutOrderBy(ptQueryHql, tempMap);
				
				if(inventoryList !=null && inventoryList.size() != 0){
					// Only the first inventory row is used; the break leaves the loop after
					// copying its three quantities.
					for(Iterator iter2 = inventoryList.iterator(); iter2.hasNext();){
						Object [] inventoryInfo = (Object [])iter2.next();
						
						int j = 0;

						onhandQty = (BigDecimal)inventoryInfo[j++];
						onDemanQty  = (BigDecimal)inventoryInfo[j++];
						onOrderQty = (BigDecimal)inventoryInfo[j++];
							
						break;
					}
				}
			}
			
			
			RMAItemListResult resultItem = new RMAItemListResult();
			
			resultItem.setRmaNumber(rmaNum);
			resultItem.setRmaItemNumber(rmaItemNum);
			resultItem.setPartPk(new PartPK(partNumber, partType));
			resultItem.setPartFrom(partFrom);
			resultItem.setItemDescription(rmaItemDesc);
			resultItem.setRmaDate(rmaDate);
			resultItem.setDeliveryDate(rmaiDeliveryDate);
			resultItem.setOrderedQty(orderQty);
			resultItem.setReceivedQty(receivedQty);
			resultItem.setDiscount(discount);
			resultItem.setCostPerUnit(costPerUnit);
			resultItem.setCustomerId(custId);
			resultItem.setInvoiceNumber(invNum);
			resultItem.setSalesOrderNumber(soNum);
			resultItem.setStatus(rmaiStatus);
			resultItem.setOnhandQty(onhandQty);
			resultItem.setOnDemandQty(onDemanQty);
			resultItem.setOnorderQty(onOrderQty);
			resultItem.setNcrNumber(ncrNum);
			resultItem.setSalesman(salesman);
			resultItem.setDebitAccount(debitAccount);
			resultItem.setCompanyUnitId(coUnitId);
			resultItem.setSalesCost(salesCost);
				
			result.add(resultItem);
		}
		return result;
}
	
	
	/**
	 * Counts the same joined rows that findRmaItems would page, so its filter blocks must stay
	 * identical to those in findRmaItems, including the company unit "0" rule and the three date
	 * branches.
	 */
	private int getRmaItemsCount(
								PartPK partPk,
								String rmaNumber,
								String rmaItemNumber,
								String customerId,
								String salesMan, 
								String ncrNumber, 
								String status,
								String accountNumber,
								String companyUnitId,
								boolean isRequireDate,
								Date fromDate,
								Date toDate)
										throws DBAccessException{
		
		
		String dateColumn = isRequireDate ? "rmai.delivery" : "rma.rmaDate";
		
		
		String hql = "select count(*) " +															 
					 " from ReturnMaterialAuthorization rma , ReturnMaterialAuthorizationItem rmai " + 
					 " where rma.rmaNumber = rmai.pk.rmaNumber ";
		
		
		HashMap map = new HashMap();
		
		if(partPk != null){
			if( BB2Util.isNotEmptyString( partPk.getPartNumber() )){
				hql += " and rmai.partNumber like :PN ";
				map.put("PN", partPk.getPartNumber() + "%");
			}

			if( BB2Util.isNotAllString(partPk.getPartType()) ){
				hql += " and rmai.partType = :PA ";
				map.put("PA", partPk.getPartType());
			}
		}
		
		if(rmaNumber != null && !rmaNumber.trim().equals("")){
			hql += " and rmai.pk.rmaNumber like :RMA ";
			map.put("RMA",rmaNumber+"%");
		}
		
		if(rmaItemNumber != null && !rmaItemNumber.trim().equals("")){
			hql += " and rmai.pk.rmaItemNumber = :RMAI ";
			map.put("RMAI",rmaItemNumber);
		}
		

		if(customerId != null && !customerId.trim().equals("")){
			hql += " and rma.customerId like :CUSTOMERID ";
			map.put("CUSTOMERID",customerId+"%");
		}
		
		if(salesMan != null && !salesMan.trim().equals("")){
			hql += " and rma.salesman like :SALESMAN ";
			map.put("SALESMAN",salesMan.trim()+"%");
		}
		
		if(ncrNumber != null && !ncrNumber.trim().equals("")){
			hql += " and rmai.ncrNumber like :NCR ";
			map.put("NCR",ncrNumber.trim().toUpperCase()+"%");
		}
		
		if(BB2Util.isNotAllString(status)){
			hql += " and rmai.status like :STATUS ";
			map.put("STATUS", status + "%");
		}
		
		if(BB2Util.isNotEmptyString(accountNumber)){
			hql += " and rma.debitAccount like :ACC " ;
			map.put("ACC", accountNumber.trim() + "%" );
		}
		
		if(BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.trim().equalsIgnoreCase("0")){
			hql += " and rma.companyUnitId like :COMPANYUNITID ";
			map.put("COMPANYUNITID", companyUnitId.trim()+"%");
		}
		
		if(fromDate != null && toDate != null ){
			hql += " and " + dateColumn + " between :FROMDATE and :TODATE ";
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
			map.put("TODATE", new java.sql.Date(toDate.getTime()));
		}
		else if(fromDate != null && toDate == null ){
			hql += " and " + dateColumn + " >= :FROMDATE ";
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()) );
		}
		else if(fromDate == null && toDate != null ){
			hql += " and " + dateColumn + " <= :TODATE ";
			map.put("TODATE", new java.sql.Date(toDate.getTime()) );
		}
		
		return getCount(hql, map);
}
										
	
	/**
	 * Part filters only, no inventory lookup, paged.
	 */
	public Collection< RMAItemListResult > findRmaItemByPartPk(PartPK partPk, int firstIndex, int maxLength)
										throws DBAccessException{
		return findRmaItems( partPk, null, null, null, null, null, null,
				null, null, false, null, null, false, firstIndex, maxLength);
	}
	
	
	/**
	 * Counts items alone, without joining headers. partPk must be non-null, since its part number
	 * is read before the null test below; the part number is a prefix match.
	 */
	public int getRmaItemByPartPkCount(PartPK partPk) throws DBAccessException{
		
		String hql = "select count(*) from ReturnMaterialAuthorizationItem as rmai " +
					" where rmai.partNumber like :PN "; 
				
		HashMap map = new HashMap();
		
		map.put("PN", partPk.getPartNumber()+"%");
		
		// The part type filter is skipped when the type is null or equals "ALL" ignoring case and
		// surrounding spaces.
		if(partPk != null && partPk.getPartType() != null &&
				!partPk.getPartType().trim().equalsIgnoreCase("ALL") ){
			
			map.put("PA", partPk.getPartType());
			hql += "and rmai.partType = :PA";
				
		}
		
		return getCount(hql,map);
		
	}
	
	/**
	 * Both key parts are compared exactly; isExist is given a count query and its map.
	 */
	public boolean isRmaItemExist(ReturnMaterialAuthorizationItemPK pk)
											throws DBAccessException{
		String hql = "select count(*) from ReturnMaterialAuthorizationItem rmai " +
						" where rmai.pk.rmaNumber = :RMA " +
						" and rmai.pk.rmaItemNumber = :RMAI";
		
		HashMap map = new HashMap();
		
		map.put("RMA", pk.getRmaNumber());
		map.put("RMAI", pk.getRmaItemNumber());
		
		return isExist(hql, map);
	}
	
	
	/**
	 * Exposes every findRmaItems filter to the caller, with the inventory lookup switched off.
	 */
	public Collection< RMAItemListResult > findRmaItemsByDate(PartPK partPk,
																														String rmaNumber,
																														String rmaItemNumber,
																														String customerId,
																														String salesMan, 
																														String ncrNumber, 
																														String status,
																														String accountNumber,
																														String companyUnitId,
																														boolean isRequireDate,
																														Date fromDate,
																														Date toDate,
																														int firstIndex, int maxLength)
																							throws DBAccessException{
		return findRmaItems( partPk, rmaNumber, rmaItemNumber,
						customerId, salesMan, ncrNumber, status,
						accountNumber, companyUnitId, isRequireDate, fromDate, toDate,
						false, firstIndex, maxLength);
	}
	
	public int getRmaItemsCountByDate(PartPK partPk,
									String rmaNumber,
									String rmaItemNumber,
									String customerId,
									String salesMan, 
									String ncrNumber, 
									String status,
									String accountNumber,
									String companyUnitId,
									boolean isRequireDate,
									Date fromDate,
									Date toDate)
										throws DBAccessException{
		
		return getRmaItemsCount(partPk, rmaNumber, rmaItemNumber,
								customerId, salesMan, ncrNumber, status,
								accountNumber, companyUnitId, isRequireDate, fromDate, toDate);
	}
	
	/**
	 * Items whose status begins with "OPEN", across all RMAs, with inventory quantities filled in.
	 */
	public Collection< RMAItemListResult > findAllOpenRma(int firstIndex, int maxLength)
															throws DBAccessException{
		return findRmaItems( null, null, null, null, null, null, "OPEN",
						null, null, false, null, null,
						true, firstIndex, maxLength);
	}
	
	/**
	 * Same filters as findAllOpenRma, so the count sizes its pages.
	 */
	public int getAllOpenRmaCount() throws DBAccessException{
	return getRmaItemsCount(null,	null, null, null, null, null, "OPEN",
							null, null, false, null, null);
	}
	
	/**
	 * Open items for a customer-id prefix, with inventory quantities.
	 */
	public Collection< RMAItemListResult > findOpenRmaByCustomerId(String customerId,
																											int firstIndex, int maxLength)
																						throws DBAccessException{
		return findRmaItems( null, null, null, customerId, null, null, "OPEN",
											null, null, false, null, null,
											true, firstIndex, maxLength);
		
	}
	
	public int getOpenRmaByCustomerIdCount(String customerId)
																throws DBAccessException{
		return getRmaItemsCount(null,	null, null, customerId, null, null, "OPEN",
											null, null, false, null, null);
	}
	
	/**
	 * Due items are OPEN ones whose delivery date is on or before the current time, because
	 * isRequireDate selects the delivery column and only toDate is set.
	 */
	public Collection< RMAItemListResult > findAllDueRma(int firstIndex, int maxLength)
														throws DBAccessException{
		return findRmaItems( null, null, null, null, null, null, "OPEN",
						null, null, true, null, new Date( System.currentTimeMillis() ), 
						true, firstIndex, maxLength);
	}
	
	/**
	 * Mirrors findAllDueRma, taking its own "now" at call time.
	 */
	public int getAllDueRmaCount() throws DBAccessException{
			return getRmaItemsCount(null,	null, null, null, null, null, "OPEN",
						null, null, true, null, new Date ( System.currentTimeMillis()));
	}
	
	
	public RMAItemListResult getRmaItemInfo(ReturnMaterialAuthorizationItemPK itemPk)
													throws DBAccessException{
			// A null itemPk throws. Only the row whose RMA number and item number both match
			// exactly is returned.
			List resultList = (List)findRmaItems( null, itemPk.getRmaNumber(), itemPk.getRmaItemNumber(),
					null, null, null, null,
					null, null, false, null, null, false, 0, Integer.MAX_VALUE);
			
			// The query matches the RMA number as a prefix and the item number exactly, so for R10
			// item 001 it can also return R100 item 001; comparing the RMA number for equality
			// rejects such rows. The first equal row is returned, otherwise null.
			if(resultList != null)
				for(Iterator iter = resultList.iterator(); iter.hasNext();){
					RMAItemListResult rmaItem = (RMAItemListResult)iter.next();
					if(rmaItem.getRmaNumber().equals(itemPk.getRmaNumber()))
						return rmaItem;
				}
			
			return null;
	}
	
	/**
	 * The RMA number is a prefix and paging is removed, so items of every RMA starting with this
	 * text are returned.
	 */
	public Collection< RMAItemListResult > findRmaItemByRmaNumber(String rmaNumber)
													throws DBAccessException{
		return findRmaItems( null, rmaNumber, null,
						null, null, null, null,
						null, null, false, null, null, false, 0, Integer.MAX_VALUE);
	}
	
	
	/**
	 * Items for a customer-id prefix, paged, without inventory.
	 */
	public Collection< RMAItemListResult > findRmaItemByCustomerIdLike(String customerIdLike,
																														int firstIndex, int maxLength)
																					throws DBAccessException{
		return findRmaItems( null, null, null,
				customerIdLike, null, null, null,
				null, null, false, null, null, false, firstIndex, maxLength);

	}
	public int getRmaItemCountByCustomerIdLike(String customerIdLike)
														throws DBAccessException{
		return getRmaItemsCount(null, null, null,
				customerIdLike, null, null, null,
				null, null, false, null, null);
	}
	
	
	/**
	 * rmaPrefix and rmaSuffix are joined and used as the LIKE pattern as given, so any wildcard
	 * must come from the caller. Numbers are strings sorted descending and only the first row is
	 * fetched, so the result is the largest in text order; for example "R9" sorts above "R10".
	 * null is returned when nothing matches.
	 */
	public String getMaxRmaNumber(String rmaPrefix, String rmaSuffix)
												throws DBAccessException{
		
		String hql = "select rma.rmaNumber from ReturnMaterialAuthorization rma " +
									 " where rma.rmaNumber like :RMANUMBER order by rma.rmaNumber desc";
		
		HashMap map = new HashMap();
		map.put("RMANUMBER", rmaPrefix + rmaSuffix);
		
		List poList = query(hql, map, 0, 1);
		
		if(poList == null || poList.size() == 0)
			return null;
		else
			return (String)poList.get(0);
	}
	
	/**
	 * Exact-match existence test on the RMA number.
	 */
	public boolean isRmaExist(String rmaNumber) throws DBAccessException{
			
		String hql = "select count(*) from ReturnMaterialAuthorization rma " +
								" where rma.rmaNumber = :RMA";
		
		HashMap map = new HashMap();
		map.put("RMA", rmaNumber);
		
		return isExist(hql,map);
	}
	
	

	/**
	 * Returns the item with the highest item number in string order as a VO, or null when the RMA
	 * has no items.
	 */
	public ReturnMaterialAuthorizationItemVO getLastRmaItem(String rmaNumber)
						throws DBAccessException{
		
		ReturnMaterialAuthorizationItemVO vo = null;
		
		String hql = "from ReturnMaterialAuthorizationItem rmai " +
								" where rmai.pk.rmaNumber = :RMA " +
								" order by rmai.pk.rmaItemNumber DESC";
		
		HashMap map = new HashMap();
		map.put("RMA", rmaNumber);
		
		List poList = query(hql, map,0, 1);
		
		if(poList != null && poList.size() > 0){
			ReturnMaterialAuthorizationItem itemPo = (ReturnMaterialAuthorizationItem)poList.get(0);
			vo = (ReturnMaterialAuthorizationItemVO)PVFactory.getInstance().getVO(itemPo);	
		}
		
		return vo;		
	}
	
	
	

	/**
	 * Bulk HQL delete; the item is picked by its rma and rmai properties, bound to the two parts
	 * of the key.
	 */
	public void deleteRmaItem(ReturnMaterialAuthorizationItemPK itemPk)
					throws DBAccessException{

		String hql = "delete from ReturnMaterialAuthorizationItem " +
						" where rma = :RMA and rmai = :RMAI";

		HashMap map = new HashMap();
		map.put("RMA", itemPk.getRmaNumber());
		map.put("RMAI", itemPk.getRmaItemNumber());

		delete(hql,map);
	}
	
	/**
	 * -1 is returned when no header has this number; otherwise the version column of the first
	 * row.
	 */
	public Integer getRmaVersion(String rmaNumber)
															throws DBAccessException{
		Integer version = new Integer(-1);
		
		String hql = "select so.version from ReturnMaterialAuthorization so " +
				" where so.rmaNumber = :RMA";
		
		HashMap map = new HashMap();
		map.put("RMA", rmaNumber);
		
		List poList = query(hql, map);
		
		if(poList !=null && poList.size() != 0){
			   version =  (Integer)poList.get(0);
		}
		
		// Prints the version to standard output on every call.
		System.out.println("$$$$$ get SalesOrder Version :" + version);
		return version;
	}
	
	/**
	 * The version is read back with a second query after the update, so the caller gets the new
	 * value, or -1 if no RMA has that number.
	 */
	public Integer setRmaVersion(String rmaNumber, String userTrueName)
	throws DBAccessException{
	
		// increases the version by 1 and records the user who changed it
		String hql = "update ReturnMaterialAuthorization set version = version+1" 
							+", lastChangeUser = :USERNAME"
							+" where "
							+ " rmaNumber = :RMA";
	
		HashMap map = new HashMap();
		map.put("RMA", rmaNumber);
		map.put("USERNAME", userTrueName);
		
		updateByHql(hql, map);
	
		return getRmaVersion(rmaNumber);
	}

	/**
	 * Returns the header status, or null when there is no such RMA.
	 */
	public String getRmaStatus(String rmaNumber)
						throws DBAccessException{
		
		String hql = "select status from ReturnMaterialAuthorization " +
						" where rmaNumber = :RMA";
		HashMap map = new HashMap();
		map.put("RMA",rmaNumber);
		
		List poList = query(hql, map);
		
		if(poList !=null && poList.size() != 0){
			return (String)poList.get(0);
		}
		else
			return null;
	}
	
	/**
	 * Returns the status of one item picked by both key parts, or null when there is none.
	 */
	public String getRmaItemStatus(ReturnMaterialAuthorizationItemPK itemPk)
																		throws DBAccessException{
		String hql = "select rmai.status from ReturnMaterialAuthorizationItem rmai" +
									" where rmai.pk.rmaNumber = :RMA " +
									" and rmai.pk.rmaItemNumber = :RMAI";
		HashMap map = new HashMap();
		map.put("RMA", itemPk.getRmaNumber());
		map.put("RMAI", itemPk.getRmaItemNumber());
		
		List poList = query(hql, map);
		
		if(poList !=null && poList.size() != 0){
			return (String)poList.get(0);
		}
		else
			return null;
	}
	
	/**
	 * Returns where the item's part comes from, the same value findRmaItems uses to choose
	 * PartInventory or ToolInventory, or null if the item is absent.
	 */
	public String getRmaItemPartFrom(ReturnMaterialAuthorizationItemPK itemPk)
																	throws DBAccessException{
	String hql = "select rmai.partFrom from ReturnMaterialAuthorizationItem rmai" +
							" where rmai.pk.rmaNumber = :RMA " +
							" and rmai.pk.rmaItemNumber = :RMAI";
	HashMap map = new HashMap();
	map.put("RMA", itemPk.getRmaNumber());
	map.put("RMAI", itemPk.getRmaItemNumber());
	
	List poList = query(hql, map);
	
	if(poList !=null && poList.size() != 0){
	   return (String)poList.get(0);
	}
	else
		return null;
	}

	/**
	 * Fills the item VO's money fields from quantity, received quantity, unit cost, discount and
	 * tax rate, all of which must be non-null. Example: qty 10, cost 12.50, discount 10, tax 8
	 * gives sub 125.00, discount 12.50, net 112.50; received 4 gives 4 x 12.50 x 0.90 = 45.00,
	 * open 67.50, tax 9.00, total 121.50. The same VO is changed and returned.
	 */
	public ReturnMaterialAuthorizationItemVO countAccount(ReturnMaterialAuthorizationItemVO itemVo)
																	throws DBAccessException{

		// A null VO or a VO without a key yields null instead of totals.
		if(itemVo == null ||
			itemVo.getPk() == null)		
			return null;

		BigDecimal qty = itemVo.getQuantity();
		BigDecimal rec = itemVo.getReceivedQuantity();
		BigDecimal cost = itemVo.getCostPerUnit();
		// Discount and tax rate are held as percentages; movePointLeft(2) turns 10 into 0.10 and 8
		// into 0.08.
		BigDecimal discount = itemVo.getDiscount().movePointLeft(2);
		BigDecimal taxRate = itemVo.getTaxRate().movePointLeft(2);

		//calculate new totals
		BigDecimal itemSubTotal = qty.multiply(cost).
										setScale(2, BigDecimal.ROUND_HALF_UP); 
		// Each step is rounded half-up to two decimals before the next one uses it, so discount
		// and tax are taken from already rounded amounts.
		BigDecimal itemTotalDiscount = itemSubTotal.multiply(discount).
										setScale(2, BigDecimal.ROUND_HALF_UP);
		BigDecimal apNet = itemSubTotal.subtract( itemTotalDiscount );

		// The received amount applies the discount per unit and is rounded once at the end, not
		// derived from the rounded subtotal.
		BigDecimal apReceived = rec.multiply(cost).
							multiply( BigDecimal.ONE.subtract(discount) ).
							setScale(2, BigDecimal.ROUND_HALF_UP);

		BigDecimal apOpen = apNet.subtract(apReceived);

		BigDecimal itemTotalTax = apNet.multiply(taxRate).
										setScale(2, BigDecimal.ROUND_HALF_UP);

		BigDecimal apTotal = apNet.add(itemTotalTax);

		//set totals to the RMA item
		itemVo.setExtendPrice(apNet);
		itemVo.setApReceivd(apReceived);
		itemVo.setApOpen(apOpen);
		itemVo.setApSub(itemSubTotal);
		itemVo.setApDiscount(itemTotalDiscount);
		itemVo.setApTax(itemTotalTax);
		itemVo.setApTotal(apTotal);

	return itemVo;
	}

	/**
	 * Recomputes every item with the item overload and sums the seven per-item amounts into header
	 * totals; freight is added to the grand total only. Each item must have a key, since the item
	 * overload returns null otherwise and its totals are read right after. An empty item list
	 * gives zero totals plus freight.
	 */
	public ReturnMaterialAuthorizationVO countAccount(ReturnMaterialAuthorizationVO vo)
															throws DBAccessException{
		if(vo == null) 
			return null;

		// With no item collection the VO comes back with its totals untouched.
		if(vo.getRmaItem() == null)
			return vo;

		Iterator it = vo.getRmaItem().iterator();

		BigDecimal apSub = BigDecimal.ZERO;
		BigDecimal apDisc = BigDecimal.ZERO;
		BigDecimal apNet = BigDecimal.ZERO;
		BigDecimal apRcvd = BigDecimal.ZERO;
		BigDecimal apOpen = BigDecimal.ZERO;
		BigDecimal apTax = BigDecimal.ZERO;
		BigDecimal apTotal = BigDecimal.ZERO;

		//calculate subtotal and total Tax
		while(it.hasNext()){
			ReturnMaterialAuthorizationItemVO item = (ReturnMaterialAuthorizationItemVO) it.next();
			// The item is recomputed in place, so the item VOs inside the header also end up
			// holding fresh totals.
			item = countAccount(item);

			//accumulate the RMA items
			apSub = apSub.add( item.getApSub() );
			apDisc = apDisc.add( item.getApDiscount() );
			apNet = apNet.add( item.getExtendPrice() );
			apRcvd = apRcvd.add(item.getApReceivd());
			apOpen = apOpen.add(item.getApOpen());
			apTax = apTax.add(item.getApTax());
			apTotal = apTotal.add(item.getApTotal());
		}

		//the apTotal plus the freight
		apTotal = apTotal.add(vo.getTotalFreight());

		//set the total fields of the VO
		vo.setApSub(apSub);
		vo.setTotalDiscount(apDisc);
		vo.setSubTotal(apNet);
		vo.setApReceived(apRcvd);
		vo.setApOpen(apOpen);
		vo.setTotalTax(apTax);
		vo.setGrantTotal(apTotal);

		return vo;
	}
	
	/**
	 * Sets the last change user, stamps today's date and adds one to the version in a single
	 * statement. The date is written into the HQL as a quoted literal from java.sql.Date.toString,
	 * in yyyy-mm-dd form; the RMA is picked by its rma property.
	 */
	public void setRmaLastChangeUser(String rmaNumber, String userName)
					throws DBAccessException{
		
		java.sql.Date date = new java.sql.Date(System.currentTimeMillis());
		
		String hql = "update ReturnMaterialAuthorization set lastChangeUser =:USERNAME" +
							", lastChangeDate='" + date.toString() + "', version=version+1" + 
						" where rma = :RMA";
		HashMap map = new HashMap();
		map.put("RMA", rmaNumber);
		map.put("USERNAME", userName);
		
		update(hql,map);
	}
	
	/**
	 * The amount is written into the HQL text as a quoted literal from BigDecimal.toString, so 2.5
	 * becomes quantity+'2.5'; the item is picked by its rma and rmai properties.
	 */
	public void addRmaItemQuantity(ReturnMaterialAuthorizationItemPK itemPk,
															BigDecimal newQty)
															throws DBAccessException{
			
			String hql = "update ReturnMaterialAuthorizationItem set quantity =quantity+'" 
										+newQty +"' "
								+ " where rma = :RMA and rmai = :RMAI";
			HashMap map = new HashMap();
			map.put("RMA", itemPk.getRmaNumber());
			map.put("RMAI", itemPk.getRmaItemNumber());
			
			update(hql,map);
	}
	
	/**
	 * Same form as addRmaItemQuantity with subtraction; nothing here stops the quantity from going
	 * below zero.
	 */
	public void subtractRmaItemQuantity(ReturnMaterialAuthorizationItemPK itemPk,
																		BigDecimal qty)
																		throws DBAccessException{
		
		String hql = "update ReturnMaterialAuthorizationItem set quantity =quantity-'" 
									+qty +"' "
							+ " where rma = :RMA and rmai = :RMAI";
		HashMap map = new HashMap();
		map.put("RMA", itemPk.getRmaNumber());
		map.put("RMAI", itemPk.getRmaItemNumber());
		
		update(hql,map);
	}
	
	

	/**
	 * Adjusts the received quantity that closeRmaItemStatusIfAllowed and refreshStatus compare
	 * against the ordered quantity.
	 */
	public void addRmaItemQuantityReceived(ReturnMaterialAuthorizationItemPK itemPk,
																			BigDecimal newQty)
																			throws DBAccessException{
		
		String hql = "update ReturnMaterialAuthorizationItem set receivedQuantity =receivedQuantity+'" 
									+newQty +"' "
							+ " where rma = :RMA and rmai = :RMAI";
		HashMap map = new HashMap();
		map.put("RMA", itemPk.getRmaNumber());
		map.put("RMAI", itemPk.getRmaItemNumber());
		
		update(hql,map);
	}
	
	/**
	 * Subtracts from the received quantity using the same literal form as the other adjusters.
	 */
	public void subtractRmaItemQuantityReceived(ReturnMaterialAuthorizationItemPK itemPk,
																							BigDecimal qty)
																		throws DBAccessException{
		String hql = "update ReturnMaterialAuthorizationItem set receivedQuantity =receivedQuantity-'" 
																									+qty +"' "
																						+ " where rma = :RMA and rmai = :RMAI";
		HashMap map = new HashMap();
		map.put("RMA", itemPk.getRmaNumber());
		map.put("RMAI", itemPk.getRmaItemNumber());
		
		update(hql,map);
	}
	
	

	/**
	 * Adds to the hqa column, the value isReceivedToQuality tests for being above zero.
	 */
	public void addRmaItemQuantityInQA(ReturnMaterialAuthorizationItemPK itemPk, BigDecimal newQty)
																	throws DBAccessException{
		
		String hql = "update ReturnMaterialAuthorizationItem set hqa =hqa+'" 
											+newQty +"' "
							+ " where rma = :RMA and rmai = :RMAI";
		HashMap map = new HashMap();
		map.put("RMA", itemPk.getRmaNumber());
		map.put("RMAI", itemPk.getRmaItemNumber());
		
		update(hql,map);
	}
		
	/**
	 * Subtracts from hqa; once it reaches zero, isReceivedToQuality reports false.
	 */
	public void subtractRmaItemQuantityInQA(ReturnMaterialAuthorizationItemPK itemPk, BigDecimal qty)
																			throws DBAccessException{
			
			String hql = "update ReturnMaterialAuthorizationItem set hqa =hqa-'" 
											+qty +"' "
							+ " where rma = :RMA and rmai = :RMAI";
			HashMap map = new HashMap();
			map.put("RMA", itemPk.getRmaNumber());
			map.put("RMAI", itemPk.getRmaItemNumber());
			
			update(hql,map);
	}
	
	/**
	 * Sets the item to CLOSED only when its rcv value is at least its qty; otherwise the update
	 * changes nothing and no error is raised.
	 */
	public void closeRmaItemStatusIfAllowed(ReturnMaterialAuthorizationItemPK itemPk)
											throws DBAccessException{

		String hql = "update ReturnMaterialAuthorizationItem " +
					 	"set status ='CLOSED' " +
					 	" where rma = :RMA and rmai = :RMAI " + 
					 	" and rcv>=qty";

		HashMap map = new HashMap();
		map.put("RMA", itemPk.getRmaNumber());
		map.put("RMAI", itemPk.getRmaItemNumber());

		update(hql,map);
	}

	/**
	 * Counts the RMA's items whose status is not CLOSED; when none are left, the header is set to
	 * CLOSED. An RMA with no items also counts zero and is closed.
	 */
	public void closeRmaStatusIfAllowed(String rmaNumber)
						throws DBAccessException{
		
		String hql = "select count(*) from ReturnMaterialAuthorizationItem " +
												"where pk.rmaNumber = :RMA " +
												"and status != :STATUS";
		HashMap map = new HashMap();
		map.put("RMA", rmaNumber);
		map.put("STATUS", "CLOSED");
		
		int num = getCount(hql, map);
		
		if(num <=0 ){
			String hql2 = "update ReturnMaterialAuthorization set status = :STATUS where rma = :RMA";
			
			// Reuses the same map, so STATUS is still bound to "CLOSED" and RMA to the number; the
			// extra parameter is what makes the update write CLOSED.
			update(hql2, map);
		}
	}
	
	/**
	 * True when the item exists and its hqa value is greater than zero.
	 */
	public boolean isReceivedToQuality(ReturnMaterialAuthorizationItemPK itemPk)
										throws DBAccessException{
		
		String hql = "select count(*) from ReturnMaterialAuthorizationItem rmai " +
								"where rmai.pk.rmaNumber = :RMA " +
								"and rmai.pk.rmaItemNumber = :RMAI " +
								" and rmai.hqa >0 ";
		HashMap map = new HashMap();
		map.put("RMA", itemPk.getRmaNumber());
		map.put("RMAI", itemPk.getRmaItemNumber());
		
		int count = getCount(hql, map);
		
		return (count>0);
	}
	
	
	/**
	 * Derives the header status from its items in memory, changing the given PO without saving it.
	 * Items whose received quantity has reached the ordered quantity are set to CLOSED first. For
	 * example, items OPEN and CLOSED give OPEN, while OPEN and NOT APPROVED give NOT APPROVED.
	 * Quantities and statuses must be non-null.
	 */
	public ReturnMaterialAuthorization refreshStatus(ReturnMaterialAuthorization po)
																		throws DBAccessException{
		if(po != null){
			boolean isClosed = true;
			boolean hasOPEN = false;
			boolean hasNotReviewed = false;
			
			// A header without items stays not-closed, and because neither flag gets set its
			// status is left unchanged.
			if(po.getRmaItem() == null || po.getRmaItem().isEmpty())
				isClosed = false;
			else{
				Iterator it = po.getRmaItem().iterator();
				
				while(it.hasNext()){
					ReturnMaterialAuthorizationItem i = (ReturnMaterialAuthorizationItem)it.next();
					
					// compareTo <= 0 means ordered <= received, so ordering 5 and receiving 5 or 6
					// closes the item.
					if( i.getQuantity().compareTo(i.getReceivedQuantity()) <=0 )
						i.setStatus( "CLOSED" );
					
					if( i.getStatus().equals( "OPEN" ) )
						hasOPEN = true;
					
					if( i.getStatus().equals( "NOT APPROVED" ) )
						hasNotReviewed = true;
					
					
					// Once either flag is set it stays set, so a single open or unreviewed item
					// keeps the header from closing. Any other status, such as CANCELLED, does not
					// block closing.
					if( hasOPEN || hasNotReviewed )
						isClosed = false;
					
				}	
			}//end else
			
			
			// NOT APPROVED is set after OPEN, so it wins when both kinds of item are present.
			if(isClosed)
				po.setStatus("CLOSED");
			else{
				if(hasOPEN)
					po.setStatus("OPEN");
				
				if(hasNotReviewed)
					po.setStatus("NOT APPROVED");
				
			}
		}
		
		return po;
	}
	
	/**
	 * Add an RMAReview
	 *  
	 * @param po RMAReview PO
	 * 
	 */
	public void addRMAReview(RMAReview po) throws DBAccessException
	{
		// The employee ID is handed to add as the key argument, so each employee has at most one
		// review record addressed by that ID.
		add(po, po.getEmployeeID());
	}
	
	/**
	 * Add an RMAReview
	 *  
	 * @param vo RMAReview VO
	 * 
	 */
	public void addRMAReview(RMAReviewVO vo) throws DBAccessException
	{
		addRMAReview( (RMAReview)PVFactory.getInstance().getPO(vo) );
	}
	/**
	 * update an RMAReview
	 *  
	 * @param po RMAReview PO
	 * 
	 * @return RMAReview PO
	 */
	public RMAReview updateRMAReview(RMAReview po) throws DBAccessException
	{
		// After updating, the record is read back by employee ID, so the caller gets what
		// findPoByPk loads rather than its own object.
		update(po);
		
		return getRMAReviewPO(po.getEmployeeID());
		
	}
	/**
	 * update an RMAReview
	 *  
	 * @param vo RMAReview VO
	 * 
	 * @return RMAReview VO
	 */	
	public RMAReviewVO updateRMAReview(RMAReviewVO vo) throws DBAccessException
	{
		// VO in, VO out: converts to a PO, runs the PO update and re-read, then converts the
		// stored record back.
		return (RMAReviewVO)PVFactory.getInstance().getVO( 
				updateRMAReview((RMAReview)PVFactory.getInstance().getPO(vo)));
	}
	
	public void deleteRMAReview(String employeeID) throws DBAccessException
	{
		// Deletes the review found by class and employee ID through deletePO.
		deletePO(RMAReview.class, employeeID);
	}
	
	public RMAReview getRMAReviewPO(String employeeID) throws DBAccessException
	{
		return (RMAReview)findPoByPk(RMAReview.class, employeeID);
	}
	
	public RMAReviewVO getRMAReviewVO(String employeeID) throws DBAccessException
	{
		return (RMAReviewVO)PVFactory.getInstance().getVO(getRMAReviewPO(employeeID));
	}
	
	/**
	 * Exact employee ID match, unlike the prefix match in findRMAReviews.
	 */
	public boolean isRMAReviewExist(String employeeID) throws DBAccessException {
		String hql = "select count(*) from RMAReview where employeeID=:EMPID";
		HashMap<String,String> map = new HashMap();
		
		map.put("EMPID", employeeID);
		return isExist(hql, map);
	}
	
	public List findAllRMAReviews(int firstIndex, int maxLength) throws DBAccessException
	{
		// No filters, paged; the result is a list of VOs from PVFactory.getVOList.
		return findRMAReviews(null,null,null,null,null,null, firstIndex, maxLength);
	}
	public int getAllRMAReviewsCount() throws DBAccessException{
		return getRMAReviewsCount(null,null,null,null,null,null);
	}
	
	/**
	 * Employee ID and user name are trimmed prefix matches, the own-RMA flag and currency are
	 * exact matches, and the review limit can be bounded from either side, both ends inclusive. No
	 * ordering is added, and the persistent objects are converted to VOs before returning.
	 */
	private List findRMAReviews(String employeeID, String userName, String canReviewOwnRMA,
	                            BigDecimal fromLimit, BigDecimal toLimit, String currency,
	                            int firstIndex, int maxLength) throws DBAccessException
	{
		String hql = "from RMAReview where 1=1 ";
		HashMap<String, Object> map = new HashMap();
		
		if(employeeID != null && !"".equals(employeeID.trim())) {
			hql += " and employeeID like :EMPID";
			map.put("EMPID", employeeID.trim()+"%");
		}
		if(userName != null && !"".equals(userName.trim())) {
			hql += " and userName like :USERNAME";
			map.put("USERNAME", userName.trim()+"%");
		}
		if(canReviewOwnRMA != null && !"".equals(canReviewOwnRMA.trim())) {
			hql += " and canReviewOwnRMA = :CANREVIEWOWN";
			// Any value starting with an uppercase "Y" becomes "Y", so "Yes" gives Y while "yes"
			// or "No" give N.
			if(canReviewOwnRMA.trim().startsWith("Y"))
				map.put("CANREVIEWOWN", "Y");
			else
			    map.put("CANREVIEWOWN", "N");
		}
		if(currency != null && !"".equals(currency.trim())) {
			hql += " and currency = :CURRENCY";
			map.put("CURRENCY", currency.trim());
		}
		// Either bound may be given alone: fromLimit 1000 with no toLimit keeps limits of 1000 and
		// above.
		if(fromLimit != null || toLimit != null) {
			if(fromLimit != null) {
				hql += " and reviewLimit >= :FROMLIMIT";
				map.put("FROMLIMIT", fromLimit);
			}
			if(toLimit != null) {
				hql += " and reviewLimit <= :TOLIMIT";
				map.put("TOLIMIT", toLimit);
			}
		}			
	
		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
	}
	
	/**
	 * Count partner of findRMAReviews; its filter blocks must match it exactly for paging to line
	 * up.
	 */
	private int getRMAReviewsCount(String employeeID, String userName, String canReviewOwnRMA,
                                 BigDecimal fromLimit, BigDecimal toLimit, String currency)
	                               throws DBAccessException
	{
		String hql = "select count(*) from RMAReview where 1=1 ";
		HashMap<String,Object> map = new HashMap();
		
		if(employeeID != null && !"".equals(employeeID.trim())) {
			hql += " and employeeID like :EMPID";
			map.put("EMPID", employeeID.trim()+"%");
		}
		if(userName != null && !"".equals(userName.trim())) {
			hql += " and userName like :USERNAME";
			map.put("USERNAME", userName.trim()+"%");
		}
		if(canReviewOwnRMA != null && !"".equals(canReviewOwnRMA.trim())) {
			hql += " and canReviewOwnRMA = :CANREVIEWOWN";
			if(canReviewOwnRMA.trim().startsWith("Y"))
				map.put("CANREVIEWOWN", "Y");
			else
			    map.put("CANREVIEWOWN", "N");
		}
		if(currency != null && !"".equals(currency.trim())) {
			hql += " and currency = :CURRENCY";
			map.put("CURRENCY", currency.trim());
		}
		if(fromLimit != null || toLimit != null) {
			if(fromLimit != null) {
				hql += " and reviewLimit >= :FROMLIMIT";
				map.put("FROMLIMIT", fromLimit);
			}
			if(toLimit != null) {
				hql += " and reviewLimit <= :TOLIMIT";
				map.put("TOLIMIT", toLimit);
			}
		}			
	
		return getCount(hql, map);
	}
	
	/**
	 * Exact part number, part type and part source; items whose status begins with CLOSED or
	 * CANCELLED are ignored, so any other status, including NOT APPROVED, counts as existing.
	 */
	public boolean isRMAIByPartPKExistent(PartPK pk, String partFrom) 
	          throws DBAccessException
	{
		String hql = "select count(*) from ReturnMaterialAuthorizationItem rmai " +
		             "where rmai.partNumber = :PN and rmai.partType = :PA and rmai.partFrom = :PARTFROM " +
		             "and rmai.status not like 'CLOSED%' and rmai.status not like 'CANCELLED%' ";
		
		HashMap map = new HashMap();
		map.put("PN", pk.getPartNumber());
		map.put("PA", pk.getPartType());
		map.put("PARTFROM", partFrom);
		
		return isExist(hql,map);
	}
	
	/**
	 * The one trimmed ID is tested against the customer, bill-to and ship-to fields; the
	 * parentheses make the CLOSED and CANCELLED exclusions apply to all three alternatives, not
	 * just the last.
	 */
	public boolean isAddressIdUsedInRMA(String addressId) throws DBAccessException
	{
		String hql = "select count(*) from ReturnMaterialAuthorization rma " +
					"where (rma.customerId = :VENDORID  " +
						"or rma.billToId = :BILLTOID " +
						"or rma.shipToId = :SHIPTOID)   " + 
                          "and rma.status not like 'CLOSED%' and rma.status not like 'CANCELLED%'";
		

		HashMap map = new HashMap();
		map.put("VENDORID", addressId.trim());
		map.put("BILLTOID", addressId.trim());
		map.put("SHIPTOID", addressId.trim());
		
		return isExist(hql, map);
	}
	/**
	 * Exact part number, part type and status OPEN, unlike the prefix matches in findRmaItems.
	 * Twenty columns are read in select order; salesCost is not selected and stays unset, and the
	 * inventory quantities stay null because no inventory lookup is made.
	 */
	public Collection< RMAItemListResult > findOpenRMAsByPartPk(PartPK pk, int firstIndex, int maxLength) throws DBAccessException
	{
		String hql = "select rmai.pk.rmaNumber,  rmai.pk.rmaItemNumber,  rmai.partNumber," +
		"  rmai.partType,  rmai.partFrom,  rmai.description," +
		"  rma.rmaDate,  rmai.delivery,  rmai.quantity," +
		"  rmai.receivedQuantity,  rmai.costPerUnit,  rmai.discount," +
		"  rma.customerId,  rma.invoiceNumber,  rma.salesOrderNumber," +
		"  rmai.ncrNumber,  rmai.status,  rma.salesman,  rma.debitAccount," +
		"  rma.companyUnitId " + 
		" from ReturnMaterialAuthorization rma , ReturnMaterialAuthorizationItem rmai " + 
		" where rma.rmaNumber = rmai.pk.rmaNumber and rmai.partNumber =:PN and rmai.partType = :PT and rmai.status = :STATUS";
		
		HashMap map = new HashMap();
		map.put("PN", pk.getPartNumber());
		map.put("PT", pk.getPartType());
		map.put("STATUS", "OPEN");
		
		List poList = query(hql, map, firstIndex, maxLength);
		
		List <RMAItemListResult> result = new ArrayList <RMAItemListResult> ();
		
		if(poList == null)
			return result;
		
			
		HashMap tempMap = new HashMap();
		
		for(Iterator iter = poList.iterator(); iter.hasNext();){
			Object [] item = (Object [])iter.next();
			
			int i = 0;
			
			String rmaNum = (String)item[i++];
			String rmaItemNum = (String)item[i++];
			String partNumber = (String)item[i++];
			String partType = (String)item[i++];
			String partFrom = (String)item[i++];
			String rmaItemDesc = (String)item[i++];
			Date rmaDate = (Date)item[i++];
			Date rmaiDeliveryDate = (Date)item[i++];
			BigDecimal orderQty = (BigDecimal)item[i++];
			BigDecimal receivedQty = (BigDecimal)item[i++];
			BigDecimal costPerUnit = (BigDecimal)item[i++];
			BigDecimal discount = (BigDecimal)item[i++];
			String custId = (String)item[i++];
			String invNum = (String)item[i++];
			String soNum = (String)item[i++];
			String ncrNum = (String)item[i++];
			String rmaiStatus = (String)item[i++];
			String salesman = (String)item[i++];
			String debitAccount = (String)item[i++];
			String coUnitId = (String)item[i++];
			BigDecimal onhandQty = null;
			BigDecimal onDemanQty = null;
			BigDecimal onOrderQty = null;
			
			
			RMAItemListResult resultItem = new RMAItemListResult();
			
			resultItem.setRmaNumber(rmaNum);
			resultItem.setRmaItemNumber(rmaItemNum);
			resultItem.setPartPk(new PartPK(partNumber, partType));
			resultItem.setPartFrom(partFrom);
			resultItem.setItemDescription(rmaItemDesc);
			resultItem.setRmaDate(rmaDate);
			resultItem.setDeliveryDate(rmaiDeliveryDate);
			resultItem.setOrderedQty(orderQty);
			resultItem.setReceivedQty(receivedQty);
			resultItem.setDiscount(discount);
			resultItem.setCostPerUnit(costPerUnit);
			resultItem.setCustomerId(custId);
			resultItem.setInvoiceNumber(invNum);
			resultItem.setSalesOrderNumber(soNum);
			resultItem.setStatus(rmaiStatus);
			resultItem.setOnhandQty(onhandQty);
			resultItem.setOnDemandQty(onDemanQty);
			resultItem.setOnorderQty(onOrderQty);
			resultItem.setNcrNumber(ncrNum);
			resultItem.setSalesman(salesman);
			resultItem.setDebitAccount(debitAccount);
			resultItem.setCompanyUnitId(coUnitId);
				
			result.add(resultItem);
		}
		return result;
	}
	
	/**
	 * Same column set and row mapping as findOpenRMAsByPartPk but without the status condition, so
	 * items of every status are returned.
	 */
	public Collection< RMAItemListResult > findRMAsByPartPk(PartPK pk, int firstIndex, int maxLength) throws DBAccessException
	{
		String hql = "select rmai.pk.rmaNumber,  rmai.pk.rmaItemNumber,  rmai.partNumber," +
		"  rmai.partType,  rmai.partFrom,  rmai.description," +
		"  rma.rmaDate,  rmai.delivery,  rmai.quantity," +
		"  rmai.receivedQuantity,  rmai.costPerUnit,  rmai.discount," +
		"  rma.customerId,  rma.invoiceNumber,  rma.salesOrderNumber," +
		"  rmai.ncrNumber,  rmai.status,  rma.salesman,  rma.debitAccount," +
		"  rma.companyUnitId " + 
		" from ReturnMaterialAuthorization rma , ReturnMaterialAuthorizationItem rmai " + 
		" where rma.rmaNumber = rmai.pk.rmaNumber and rmai.partNumber =:PN and rmai.partType = :PT";
		
		HashMap map = new HashMap();
		map.put("PN", pk.getPartNumber());
		map.put("PT", pk.getPartType());
		
		List poList = query(hql, map, firstIndex, maxLength);
		
		List <RMAItemListResult> result = new ArrayList <RMAItemListResult> ();
		
		if(poList == null)
			return result;
		
			
		HashMap tempMap = new HashMap();
		
		for(Iterator iter = poList.iterator(); iter.hasNext();){
			Object [] item = (Object [])iter.next();
			
			int i = 0;
			
			String rmaNum = (String)item[i++];
			String rmaItemNum = (String)item[i++];
			String partNumber = (String)item[i++];
			String partType = (String)item[i++];
			String partFrom = (String)item[i++];
			String rmaItemDesc = (String)item[i++];
			Date rmaDate = (Date)item[i++];
			Date rmaiDeliveryDate = (Date)item[i++];
			BigDecimal orderQty = (BigDecimal)item[i++];
			BigDecimal receivedQty = (BigDecimal)item[i++];
			BigDecimal costPerUnit = (BigDecimal)item[i++];
			BigDecimal discount = (BigDecimal)item[i++];
			String custId = (String)item[i++];
			String invNum = (String)item[i++];
			String soNum = (String)item[i++];
			String ncrNum = (String)item[i++];
			String rmaiStatus = (String)item[i++];
			String salesman = (String)item[i++];
			String debitAccount = (String)item[i++];
			String coUnitId = (String)item[i++];
			BigDecimal onhandQty = null;
			BigDecimal onDemanQty = null;
			BigDecimal onOrderQty = null;
			
			
			RMAItemListResult resultItem = new RMAItemListResult();
			
			resultItem.setRmaNumber(rmaNum);
			resultItem.setRmaItemNumber(rmaItemNum);
			resultItem.setPartPk(new PartPK(partNumber, partType));
			resultItem.setPartFrom(partFrom);
			resultItem.setItemDescription(rmaItemDesc);
			resultItem.setRmaDate(rmaDate);
			resultItem.setDeliveryDate(rmaiDeliveryDate);
			resultItem.setOrderedQty(orderQty);
			resultItem.setReceivedQty(receivedQty);
			resultItem.setDiscount(discount);
			resultItem.setCostPerUnit(costPerUnit);
			resultItem.setCustomerId(custId);
			resultItem.setInvoiceNumber(invNum);
			resultItem.setSalesOrderNumber(soNum);
			resultItem.setStatus(rmaiStatus);
			resultItem.setOnhandQty(onhandQty);
			resultItem.setOnDemandQty(onDemanQty);
			resultItem.setOnorderQty(onOrderQty);
			resultItem.setNcrNumber(ncrNum);
			resultItem.setSalesman(salesman);
			resultItem.setDebitAccount(debitAccount);
			resultItem.setCompanyUnitId(coUnitId);
				
			result.add(resultItem);
		}
		return result;
	}
	
	
	/**
	 * Count partner of findOpenRMAsByPartPk with the same join and exact conditions.
	 */
	public int getOpenRMAsCountByPartPk(PartPK pk) throws DBAccessException
	{
		String hql = "select count(*)  " + 
		" from ReturnMaterialAuthorization rma , ReturnMaterialAuthorizationItem rmai " + 
		" where rma.rmaNumber = rmai.pk.rmaNumber and rmai.partNumber =:PN and rmai.partType = :PT and rmai.status = :STATUS";
		
		HashMap map = new HashMap();
		map.put("PN", pk.getPartNumber());
		map.put("PT", pk.getPartType());
		map.put("STATUS", "OPEN");
		
		return getCount(hql, map);
	}
	
	/**
	 * Count partner of findRMAsByPartPk, counting joined item rows for the part regardless of
	 * status.
	 */
	public int getRMAsCountByPartPk(PartPK pk) throws DBAccessException
	{
		String hql = "select count(*)  " + 
		" from ReturnMaterialAuthorization rma , ReturnMaterialAuthorizationItem rmai " + 
		" where rma.rmaNumber = rmai.pk.rmaNumber and rmai.partNumber =:PN and rmai.partType = :PT";
		
		HashMap map = new HashMap();
		map.put("PN", pk.getPartNumber());
		map.put("PT", pk.getPartType());
		
		return getCount(hql, map);
	}
	
}
