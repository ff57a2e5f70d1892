/*
 * Stores and queries Refdoc rows, each linking a "from" order item (forderNumber, fitemNumber) to
 * a "to" order item (torderNumber, titemNumber) with a qty, through the HQL helpers of BaseDao.
 * VO-based methods convert through PVFactory to a persistence object and back, while the PO
 * overloads skip that conversion. Lookups run in either direction: the "One" methods match on the
 * to side and the "Two" methods match on the from side. getOrderNumberItemsRefered follows the
 * links leaving one item and, for each NCR, work order or sales order it reaches, works out how
 * much of a given part is still short there.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.Refdoc;
import bb.biz.CommonUtil;
import bb.common.BB2RefdocPK;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PurchaseOrderItemPK;
import bb.common.ReceivedToOrderItem;
import bb.common.RefdocElement;
import bb.common.RefdocVO;
import bb.common.SalesOrderItemPK;
import bb.common.ShipperItemVO;
import bb.common.WorkOrderItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own beyond the BB2Account passed to BaseDao; the methods that build
 * WorkOrderDao, PurchaseOrderDao, WareHouseShippingDao or another RefDocDao hand them this same
 * account.
 */
public class RefDocDao extends BaseDao {

    public RefDocDao(BB2Account bb2Account) {
        super(bb2Account);
    }

    public RefdocVO addRefdoc(
        RefdocVO vo) throws DBAccessException {
        // The VO is turned into a Refdoc PO and passed to add together with its ii value; the
        // returned PO is converted back so the caller gets a VO of what add returned.
        Refdoc po =(Refdoc)PVFactory.getInstance().getPO(vo);
        Refdoc result = (Refdoc)super.add(po,po.getIi());
        return (RefdocVO)PVFactory.getInstance().getVO(result);
    }
    public Refdoc addRefdoc(
        Refdoc po) throws DBAccessException {
        return (Refdoc)super.add(po,po.getIi());
    }


    public RefdocVO updateRefdoc(
        RefdocVO vo) throws DBAccessException {
        Refdoc po =
        (Refdoc)PVFactory.getInstance().getPO(vo);
        // After updating, the row is re-read by ii so the caller sees what the database now holds;
        // this overload uses findByPk and casts its result straight to RefdocVO, unlike the PO
        // overload below, which uses findPoByPk.
        super.update(po);
        return (RefdocVO)super.findByPk(Refdoc.class,po.getIi());
    }
    public Refdoc updateRefdoc(
                    Refdoc po) throws DBAccessException {
        super.update(po);
        return (Refdoc)super.findPoByPk(Refdoc.class,po.getIi());
    }



    public void deleteRefdoc(
        RefdocVO vo) throws DBAccessException {
        Refdoc po =
        (Refdoc)PVFactory.getInstance().getPO(vo);
        // The VO is converted to a PO first because BaseDao.delete works on persistence objects.
        super.delete(po);
    }
    public void deleteRefdocPo(
            Refdoc po) throws DBAccessException {
        super.delete(po);
    }

    /**
     * Looks a row up by its ii key rather than by the four order and item fields used by the
     * BB2RefdocPK overloads.
     */
    public Refdoc getRefdocPoByPk(Long ii) throws DBAccessException {
        return (Refdoc)super.findPoByPk(Refdoc.class,ii);
    }

    /**
     * Runs a bulk HQL delete on the four-part order and item key, so it removes every row carrying
     * that key whatever its ii, and it never loads the entity first.
     */
    public void deleteRefdoc(
            BB2RefdocPK pk) throws DBAccessException {
        String hql = "delete from Refdoc where forderNumber=:FON and fitemNumber=:FIN and torderNumber=:TON and titemNumber=:TIN ";
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("FON",pk.getForderNumber());
        map.put("FIN",pk.getFitemNumber());
        map.put("TON",pk.getTorderNumber());
        map.put("TIN",pk.getTitemNumber());
        super.delete(hql,map);
    }

    /**
     * Removes every link whose to side is the given order item; deleteAllRefdocTwo removes those
     * whose from side matches, so calling both clears all links that touch an item in either
     * direction.
     */
    public void deleteAllRefdocOne(String orderNumber, String itemNumber) throws DBAccessException {
    	String hql = "delete from Refdoc where torderNumber=:TON and titemNumber=:TIN ";
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("TON",orderNumber);
		map.put("TIN",itemNumber);
		super.delete(hql,map);
	}

    public void deleteAllRefdocTwo(String orderNumber, String itemNumber) throws DBAccessException {
    	String hql = "delete from Refdoc where forderNumber=:FON and fitemNumber=:FIN ";
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("FON",orderNumber);
		map.put("FIN",itemNumber);
		super.delete(hql,map);
	}

    public RefdocVO getRefdocByPk(
            BB2RefdocPK pk) throws DBAccessException {
        // Looks up the PO by the four-part key and converts it with PVFactory.
        return (RefdocVO)PVFactory.getInstance().getVO(getRefdocPoByPk(pk));
    }

    /**
     * Matches all four parts of the key and returns the single object from queryObject as a PO.
     */
    public Refdoc getRefdocPoByPk(
                BB2RefdocPK pk) throws DBAccessException {
            String hql = "from Refdoc where forderNumber=:FON and fitemNumber=:FIN and torderNumber=:TON and titemNumber=:TIN ";
            HashMap<String,String> map = new HashMap<String,String>();
            map.put("FON",pk.getForderNumber());
            map.put("FIN",pk.getFitemNumber());
            map.put("TON",pk.getTorderNumber());
            map.put("TIN",pk.getTitemNumber());
            return (Refdoc)queryObject(hql,map);
    }

    public boolean isRefdocExist(
            BB2RefdocPK pk) throws DBAccessException {
        // Counts the rows with this four-part key and lets isExist turn the count into a boolean.
        String hql = "select count(*) from Refdoc where forderNumber=:FON and fitemNumber=:FIN and torderNumber=:TON and titemNumber=:TIN ";
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("FON",pk.getForderNumber());
        map.put("FIN",pk.getFitemNumber());
        map.put("TON",pk.getTorderNumber());
        map.put("TIN",pk.getTitemNumber());
        return super.isExist(hql,map);
    }


    public boolean isRefdocExist(Long ii) throws DBAccessException {
        String hql = "select count(*) from Refdoc where ii=:II";
        HashMap<String,Long> map = new HashMap<String,Long>();
        map.put("II",ii);
        return super.isExist(hql,map);
    }

    public BigDecimal getQuantity(
            BB2RefdocPK pk) throws DBAccessException {
        // Reads only the qty column of the link with this four-part key instead of loading the
        // whole row.
        String hql = "select qty from Refdoc where forderNumber=:FON and fitemNumber=:FIN and torderNumber=:TON and titemNumber=:TIN ";
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("FON",pk.getForderNumber());
        map.put("FIN",pk.getFitemNumber());
        map.put("TON",pk.getTorderNumber());
        map.put("TIN",pk.getTitemNumber());
        return (BigDecimal)queryObject(hql,map);
    }

    public BigDecimal getTotalQtyFrom(String orderNumber,
    		String orderItemNumber) throws DBAccessException {
        // Adds up qty over all links leaving the given order item; because of the group by, an
        // item with no links yields no row at all rather than a zero sum.
        String hql = "select sum(qty) from Refdoc where forderNumber=:FON "+
        	"and fitemNumber=:FIN group by forderNumber,fitemNumber";
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("FON",orderNumber);
        map.put("FIN",orderItemNumber);
        return (BigDecimal)queryObject(hql,map);
    }

    public BigDecimal getTotalQtyTo(String orderNumber,
    		String orderItemNumber) throws DBAccessException {
        // Mirror of getTotalQtyFrom for links arriving at the item; with the same group by, no
        // matching link gives no row instead of a zero.
        String hql = "select sum(qty) from Refdoc where torderNumber=:TON and titemNumber=:TIN"+
        	" group by torderNumber,titemNumber";
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("TON",orderNumber);
        map.put("TIN",orderItemNumber);
        return (BigDecimal)queryObject(hql,map);
    }

    /**
     * The aliases orderNumber, itemNumber and qty let the transformer fill RefdocElement by
     * property name. This variant returns the from side of links pointing at the item; for a link
     * P100.1 to W200.3 with qty 5, asking for W200 and 3 gives an element with P100, 1 and 5.
     */
    public List getRefdocElementsforRefDocOne(String orderNumber, 
    		String orderItemNumber) throws DBAccessException {
        String hql = "select forderNumber as orderNumber, fitemNumber as itemNumber," +
        		" qty as qty from Refdoc where torderNumber =:TORDER and titemNumber = :TITEM ";
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("TORDER",orderNumber);
        map.put("TITEM",orderItemNumber);
        return findByHqlTransformer(hql,map,RefdocElement.class);
    }    

    /**
     * Returns the to side of links leaving the item; with the same link, asking for P100 and 1
     * gives an element with W200, 3 and 5.
     */
    public List getRefdocElementsforRefDocTwo(String orderNumber, 
    		String orderItemNumber) throws DBAccessException {
        String hql = "select torderNumber as orderNumber, titemNumber as itemNumber," +
        		" qty as qty from Refdoc where forderNumber =:FORDER and fitemNumber = :FITEM ";
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("FORDER",orderNumber);
        map.put("FITEM",orderItemNumber);
        return findByHqlTransformer(hql,map,RefdocElement.class);
    }    

    /**
     * Same to-side filter as getRefdocElementsforRefDocOne, but returns full Refdoc POs.
     */
    public List<Refdoc> getRefDocOnes(String orderNumber, 
    		String orderItemNumber) throws DBAccessException {
        String hql = "from Refdoc where torderNumber =:TORDER and titemNumber = :TITEM ";
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("TORDER",orderNumber);
        map.put("TITEM",orderItemNumber);
        return query(hql,map);
    }    
    
    /**
     * Same from-side filter as getRefdocElementsforRefDocTwo, but returns full Refdoc POs.
     */
    public List<Refdoc> getRefDocTwos(String orderNumber, 
    		String orderItemNumber) throws DBAccessException {
        String hql = "from Refdoc where forderNumber =:FORDER and fitemNumber = :FITEM ";
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("FORDER",orderNumber);
        map.put("FITEM",orderItemNumber);
        return query(hql,map);
    }    
    
   /**
    * Resolves a reference string of the form ORDER.ITEM to that item's description, asking
    * WorkOrderDao for orders starting with W and PurchaseOrderDao for orders starting with P or
    * MP; every other case gives an empty string.
    */
   public String getOrderItemDescriptionByRefDoc(String refDoc) 
  		throws DBAccessException {
   		String result = "";
  		String orderNumber = "";
  		String orderItemNumber = "";
      	// A null or blank string, or one whose trimmed length is under 8 characters, is rejected
      	// before any parsing; for example "P12.3" has 5 characters and returns "".
      	if(refDoc == null||refDoc.trim().equalsIgnoreCase("")
      			||refDoc.trim().length() < 8) {
      	    return result;
      	}
      	else {
   		System.out.println("OrderNumber.orderItemNumber1:" 
    		+ orderNumber + "." +    		orderItemNumber);
   		// The dot is escaped because split takes a regular expression; only the first two parts
   		// are used, so "W1234.5.X" is read as order W1234 and item 5.
   		String[] refOrderAndItem = refDoc.split("\\.");
   		System.out.println("OrderNumber.orderItemNumber2:" 
        		+ orderNumber + "." +        		orderItemNumber);
   		// A string without a dot yields a single part and falls through to the empty result.
   		if(refOrderAndItem != null && refOrderAndItem.length > 1) {
   		    orderNumber = refOrderAndItem[0];
        	orderItemNumber = refOrderAndItem[1];
        	System.out.println("OrderNumber.orderItemNumber3:" 
            		+ orderNumber + "." + orderItemNumber);
        	if((orderNumber==null  || orderItemNumber==null)
        			||(orderNumber.trim().equalsIgnoreCase("")  
        					|| orderItemNumber.trim().equalsIgnoreCase(""))) {
                 return result;
            }
        	else {
        	    // Both parts are trimmed and upper-cased, so "w123456 . 2" becomes order W123456
        	    // and item 2 and the prefix checks below ignore case.
        	    orderNumber = orderNumber.trim().toUpperCase();    
        	    orderItemNumber = orderItemNumber.trim().toUpperCase();		
        	}
        	// The W and P/MP prefixes cannot both hold for one order number, so at most one of the
        	// two lookups runs.
        	if(orderNumber.trim().toUpperCase().startsWith("W"))
        	    result = new WorkOrderDao(getBB2Account()).
        	    getWorkOrderItemDescription(
        	    		new WorkOrderItemPK(orderNumber,orderItemNumber));		
        	if(orderNumber.startsWith("P") || orderNumber.startsWith("MP"))
          	    result = new PurchaseOrderDao(getBB2Account()).
          	    getPurchaseOrderItemDescription(
          	    		new PurchaseOrderItemPK(orderNumber,orderItemNumber));		    
        	return result;
       }
       else
           return result;
      }
   }


/**
 * Lists links into the given order item whose from order starts with P, MP, W or S, sorted by from
 * order ascending and from item descending, and returns them as VOs.
 */
public List getSubOrders(String orderNumber, String orderItemNumber) 
	throws DBAccessException {
	String hql ="from Refdoc  where (forderNumber like 'P%' " +
		"or forderNumber like 'MP%' or forderNumber like 'W%' " +
		"or forderNumber like 'S%')  and torderNumber = :ORDER_NUMBER " +
		" and titemNumber = :ORDER_ITEM_NUMBER  " +
		"order by forderNumber, fitemNumber desc";
	HashMap map = new HashMap();
	map.put("ORDER_NUMBER",orderNumber);
	map.put("ORDER_ITEM_NUMBER",orderItemNumber);
	return PVFactory.getInstance().getVOList(query(hql,map));
}


/**
 * Reverse of getSubOrders: links leaving the given item whose to order starts with P, MP, W or S,
 * sorted by to order and then to item descending.
 */
public List getParentOrders(String orderNumber, String orderItemNumber) 
	throws DBAccessException {
	String hql ="from Refdoc  where (torderNumber like 'P%' or " +
		"torderNumber like 'MP%' or torderNumber like 'W%' " +
		"or torderNumber like 'S%')  and forderNumber = :ORDER_NUMBER" +
		"  and fitemNumber = :ORDER_ITEM_NUMBER" +
		"  order by torderNumber, titemNumber desc";
	HashMap map = new HashMap();
	map.put("ORDER_NUMBER",orderNumber);
	map.put("ORDER_ITEM_NUMBER",orderItemNumber);
	return PVFactory.getInstance().getVOList(query(hql,map));
}

/**
 * Count-based form of getSubOrders that only reports whether any such link exists.
 */
public boolean isOrderHaveSubOrders(String orderNumber, String orderItemNumber) 
	throws DBAccessException {
    String hql ="select count(*) from Refdoc  where (forderNumber like 'P%' or " +
		"forderNumber like 'MP%' or forderNumber like 'W%' " +
		"or forderNumber like 'S%')  and torderNumber = :ORDER_NUMBER " +
		" and titemNumber = :ORDER_ITEM_NUMBER ";
    HashMap map = new HashMap();
    map.put("ORDER_NUMBER",orderNumber);
    map.put("ORDER_ITEM_NUMBER",orderItemNumber);
    return super.isExist(hql,map);             
}


/**
 * Count-based form of getParentOrders that only reports whether any such link exists.
 */
public boolean isOrderHaveParentOrder(String orderNumber, String orderItemNumber) 
	throws DBAccessException {
	String hql ="select count(*) from Refdoc  where (torderNumber like 'P%' or " +
		"torderNumber like 'MP%' or torderNumber like 'W%' " +
		"or torderNumber like 'S%')  and forderNumber = :ORDER_NUMBER" +
		"  and fitemNumber = :ORDER_ITEM_NUMBER ";
	HashMap map = new HashMap();
	map.put("ORDER_NUMBER",orderNumber);
	map.put("ORDER_ITEM_NUMBER",orderItemNumber);
    return super.isExist(hql,map);             
}


/**
 * Loads in one query every link whose to side, written as ORDER.ITEM, is in the given array, and
 * groups them by that key. For input {"W1.1","W2.3"} where only W1.1 has links, the map has the
 * single key "W1.1"; a key with no links is absent, not mapped to an empty set.
 */
public Map getRefdocOnes(String[] orderAndItems) 
	throws DBAccessException {
	String hql ="from Refdoc where concat(torderNumber,'.',titemNumber) in (:ORDERANDITEMS)";
	HashMap map = new HashMap();
	map.put("ORDERANDITEMS",orderAndItems);
	List list = PVFactory.getInstance().getVOList(queryWithOutOrderBy(hql,map));
	Map<String, HashSet> returnMap = new HashMap<String, HashSet>();

	if(list != null){
		Iterator<RefdocVO> it = list.iterator();
		while(it.hasNext()){
			RefdocVO refdoc = it.next();
			// The key is rebuilt from the stored fields in the same ORDER.ITEM form as the input,
			// so callers can look results up with their own input strings.
			String tOrderAndItem = refdoc.getTorderNumber() + "." + refdoc.getTitemNumber();
			HashSet set = returnMap.get(tOrderAndItem);
			// Each key's set is created on first use; LinkedHashSet keeps the links in the order
			// the query returned them.
			if(set == null){
				set = new LinkedHashSet<RefdocVO>();
				returnMap.put(tOrderAndItem, set);
			}
			set.add(refdoc);
		}
	}

	return returnMap;    
}

/**
 * Same grouping as getRefdocOnes, but matches and keys on the from side, forderNumber.fitemNumber.
 */
public Map getRefdocTwos(String[] orderAndItems) 
	throws DBAccessException {
	String hql ="from Refdoc where concat(forderNumber,'.',fitemNumber)  in (:ORDERANDITEMS)";
	HashMap map = new HashMap();
	map.put("ORDERANDITEMS",orderAndItems);
	List list = PVFactory.getInstance().getVOList(queryWithOutOrderBy(hql,map));
	Map<String, HashSet> returnMap = new HashMap<String, HashSet>();

	if(list != null){
		Iterator<RefdocVO> it = list.iterator();
		while(it.hasNext()){
			RefdocVO refdoc = it.next();
			String fOrderAndItem = refdoc.getForderNumber() + "." + refdoc.getFitemNumber();
			HashSet set = returnMap.get(fOrderAndItem);
			if(set == null){
				set = new LinkedHashSet<RefdocVO>();
				returnMap.put(fOrderAndItem, set);
			}
			set.add(refdoc);
		}
	}

	return returnMap;    
}

/**
 * For every link leaving the given order item, builds a ReceivedToOrderItem telling how much of
 * the part partPk from partFrom is still short at the target. Targets with no item number are
 * handled only for NCR numbers; targets with an item number only for work orders (W) and sales
 * orders (S); all others add nothing. With no links, the result is an empty list.
 */
public List getOrderNumberItemsRefered(String orderNumber, String itemNum, PartPK partPk, String partFrom) 
	throws DBAccessException {
	logger.info("Invoking getOrderNumberItemsRefered");
	List result = new ArrayList();	
	// The item's own reference in ORDER.ITEM form, matched later against referenceDoc1 on work
	// order issue lines.
	String itsRef = orderNumber + "." + itemNum;
	logger.info("Invoking getOrderNumberItemRefered for " + orderNumber + "."+ itemNum);
	// The to side of each outgoing link comes back as RefdocElement objects whose orderNumber and
	// itemNumber name the target.
	List refDoc2Set = new RefDocDao(getBB2Account()).getRefdocElementsforRefDocTwo(orderNumber,itemNum);
	
    if (refDoc2Set != null && refDoc2Set.size() > 0) {
	     logger.info("Geting refDoc2Set isn't null");	
	     for (Iterator itRef = refDoc2Set.iterator(); itRef.hasNext();) {

	       Object obj = itRef.next();
	       
	       if(obj != null && obj instanceof RefdocElement){
	          RefdocElement ref = (RefdocElement) obj;
			  // Target numbers are trimmed and upper-cased so that the prefix checks below ignore
			  // case and surrounding spaces.
			  String toOrderNumber = ref.getOrderNumber() == null ? null : ref.getOrderNumber().trim().toUpperCase();
			  String toItemNumber = ref.getItemNumber() == null ? null : ref.getItemNumber().trim().toUpperCase();
			  if(toOrderNumber == null || toOrderNumber.equals("")){
			      continue;
			  }
			  else if(toItemNumber == null || toItemNumber.equals("")){
				  if(toOrderNumber.startsWith("NCR")){   
					 // Only an OPEN NCR for the same part number, type and source counts, and only
					 // its first row is used; the short quantity is pulled minus put back, so 10
					 // pulled and 4 put back gives 6. The item number is set to "" because the
					 // link has none.
					 String ncrHql = "select ncr.partsPulledFromStock, ncr.partPutBackToStock from NonConformanceReport ncr " +
						" where ncr.ncrNumber = :TON and ncr.status='OPEN' " +
						" and ncr.partNumber = :PN and ncr.partType = :PT " +
						" and ncr.partFrom = :PF";
					 HashMap map10 = new HashMap();
					 map10.put("TON",toOrderNumber);
					 map10.put("PN",partPk.getPartNumber());
					 map10.put("PT",partPk.getPartType());
					 map10.put("PF",partFrom);
					 List ncrlist = query(ncrHql,map10); 
					 if (ncrlist != null && ncrlist.size() > 0){
						 Object[] items = (Object[]) ncrlist.get(0);
						 BigDecimal quantity = (BigDecimal) items[0];
						 BigDecimal issueQty = (BigDecimal) items[1];
						 BigDecimal shortQty = quantity.subtract(issueQty);
						 ReceivedToOrderItem recToOrderItem = new ReceivedToOrderItem();
						 recToOrderItem.setToOrderNumber(toOrderNumber);
						 recToOrderItem.setToItemNumber(""); 
						 recToOrderItem.setShortQuantity(shortQty);
						 recToOrderItem.setReceivedTo("NCR");
						 result.add(recToOrderItem);								
					 }					 
				  }
				}
			  else {
			        // For work orders, CommonUtil.isPartExist chooses the mode: when true, all
			        // issue lines for the part are summed into one grouped entry; otherwise each
			        // issue line tied to this reference becomes its own entry.
			        if(toOrderNumber.startsWith("W")){ 
					    boolean isPartExist = CommonUtil.isPartExist(partPk,partFrom, getBB2Account().getSystem());
					    if(isPartExist){
					        // The two sums cover every issue line of the OPEN work order item for
					        // this part; lines of (5 ordered, 2 issued) and (3, 3) sum to 8 and 5,
					        // giving a short quantity of 3. The entry is marked as a group with
					        // item number 0.
					        String  woHql = "select sum(issue.quantity), sum(issue.issueQuantity) from " +
						       "WorkOrderItemIssue issue, WorkOrderItem woi " + 
					           " where woi.pk.workOrderNumber =issue.pk.workOrderNumber" +
						       " and woi.pk.workOrderItemNumber = issue.pk.workOrderItemNumber " +
						       " and woi.status='OPEN' " +
						       " and issue.pk.workOrderNumber = :TON and issue.pk.workOrderItemNumber = :TIN " +
						       " and issue.partNumber = :PN and issue.partType = :PT " +
						       " and issue.partFrom = :PF group by issue.partNumber, issue.partType, issue.partFrom";
					        HashMap map10 = new HashMap();
							 map10.put("TON",toOrderNumber);
							 map10.put("TIN",toItemNumber);
							 map10.put("PN",partPk.getPartNumber());
							 map10.put("PT",partPk.getPartType());
							 map10.put("PF",partFrom);
							 List wolist = query(woHql,map10);
							 if (wolist != null && wolist.size() > 0){
							     Object[] items = (Object[]) wolist.get(0);
							     BigDecimal quantity = (BigDecimal) items[0];
							     BigDecimal issueQty = (BigDecimal) items[1];
							     BigDecimal shortQty = quantity.subtract(issueQty);
									 ReceivedToOrderItem recToOrderItem = new ReceivedToOrderItem();
									 recToOrderItem.setToOrderNumber(toOrderNumber);
									 recToOrderItem.setToItemNumber(toItemNumber); 
									 recToOrderItem.setShortQuantity(shortQty);
									 recToOrderItem.setIsGroup(new Boolean(true));	
									 recToOrderItem.setItemNumber(new Short((short)0));
									 recToOrderItem.setReceivedTo("WORKORDER");
									 result.add(recToOrderItem);								
							 }
							 else{
								  // With no issue line for the part, an OPEN work order item is
								  // still listed with a short quantity of zero, so the target
								  // appears even when nothing of this part is owed.
								  woHql = "select count(*) from  WorkOrderItem woi " + 
							           " where woi.pk.workOrderNumber = :TON and woi.pk.workOrderItemNumber = :TIN " +
							           " and woi.status='OPEN' ";
									 HashMap map2 = new HashMap();
									 map2.put("TON",toOrderNumber);
									 map2.put("TIN",toItemNumber);
									 boolean isExist = isExist(woHql,map2);	
								     if(isExist){
										 ReceivedToOrderItem recToOrderItem = new ReceivedToOrderItem();
										 recToOrderItem.setToOrderNumber(toOrderNumber);
										 recToOrderItem.setToItemNumber(toItemNumber); 
										 recToOrderItem.setShortQuantity(BigDecimal.ZERO);
										 recToOrderItem.setIsGroup(new Boolean(true));	
										 recToOrderItem.setItemNumber(new Short((short)0));
										 recToOrderItem.setReceivedTo("WORKORDER");
										 result.add(recToOrderItem);							     
								     }	
							 }						       
					    }
			            else {  // get workOrderItemIssue one by one based on in refdoc
					               // Unlike the grouped query, this one returns the individual
					               // issue lines whose referenceDoc1 equals this item's ORDER.ITEM
					               // reference, along with each line's item number.
					               String  woHql = "select issue.quantity, issue.issueQuantity, issue.pk.itemNumber," +
					                	"issue.referenceDoc1 from " +
						               "WorkOrderItemIssue issue, WorkOrderItem woi " + 
					                   " where woi.pk.workOrderNumber =issue.pk.workOrderNumber" +
						               " and woi.pk.workOrderItemNumber = issue.pk.workOrderItemNumber " +
						               " and woi.status='OPEN' " +
						               " and issue.pk.workOrderNumber = :TON and issue.pk.workOrderItemNumber = :TIN " +
						               " and issue.partNumber = :PN and issue.partType = :PT " +
						               " and issue.partFrom = :PF " + 
						               " and issue.referenceDoc1 = :REF_DOC ";
					               HashMap map3 = new HashMap();
							 map3.put("TON",toOrderNumber);
							 map3.put("TIN",toItemNumber);
							 map3.put("PN",partPk.getPartNumber());
							 map3.put("PT",partPk.getPartType());
							 map3.put("PF",partFrom);
			                 map3.put("REF_DOC",itsRef);
							 List wolist = query(woHql,map3);
							 if (wolist != null && wolist.size() > 0){
								 Iterator it = wolist.iterator();
								 while(it.hasNext()){
								     Object[] items = (Object[]) it.next();
								     BigDecimal quantity = (BigDecimal) items[0];
								     BigDecimal issueQty = (BigDecimal) items[1];
								     Short itemNumber = (Short) items[2]; 
								     String issueRefDoc1 = (String) items[3];
								     // A line is skipped when its reference document is non-blank
								     // and, after trimming and ignoring case, differs from itsRef.
								     if(issueRefDoc1 != null && !issueRefDoc1.trim().equalsIgnoreCase("") && !issueRefDoc1.trim().equalsIgnoreCase(itsRef)){
								         continue;
								     }
								     // Each remaining line gives its own entry, with short
								     // quantity equal to quantity minus issued, marked as not a
								     // group and carrying the issue line's item number.
								     BigDecimal shortQty = quantity.subtract(issueQty);
											 ReceivedToOrderItem recToOrderItem = new ReceivedToOrderItem();
											 recToOrderItem.setToOrderNumber(toOrderNumber);
											 recToOrderItem.setToItemNumber(toItemNumber); 
											 recToOrderItem.setShortQuantity(shortQty);
											 recToOrderItem.setIsGroup(new Boolean(false));	
											 recToOrderItem.setItemNumber(itemNumber);
											 recToOrderItem.setReceivedTo("WORKORDER");
											 result.add(recToOrderItem);								
								  }
							 }
							 else{
								  // Same zero-short fallback as the grouped branch, except that
								  // the entry is marked as not a group.
								  woHql = "select count(*) from  WorkOrderItem woi " + 
							           " where woi.pk.workOrderNumber = :TON and woi.pk.workOrderItemNumber = :TIN " +
							           " and woi.status='OPEN' ";
									 HashMap map4 = new HashMap();
									 map4.put("TON",toOrderNumber);
									 map4.put("TIN",toItemNumber);
									 boolean isExist = isExist(woHql,map4);	
								     if(isExist){
										 ReceivedToOrderItem recToOrderItem = new ReceivedToOrderItem();
										 recToOrderItem.setToOrderNumber(toOrderNumber);
										 recToOrderItem.setToItemNumber(toItemNumber); 
										 recToOrderItem.setShortQuantity(BigDecimal.ZERO);
										 recToOrderItem.setIsGroup(new Boolean(false));	
										 recToOrderItem.setItemNumber(new Short((short)0));
										 recToOrderItem.setReceivedTo("WORKORDER");
										 result.add(recToOrderItem);							     
								     }	
							 }						       
					   }
			        }
			        else if(toOrderNumber.startsWith("S")){ 
			                logger.info("get to SO refDoc");
			            	// For sales orders only an OPEN item for the same part counts, and
			            	// only the first row is used; the short quantity is ordered minus
			            	// shipped, so 12 ordered and 7 shipped gives 5. Unlike work orders, no
			            	// entry is added when no row matches.
			            	String  soHql =  "select soi.quantityOrdered, soi.quantityShipped from " +
					          "SalesOrderItem soi " + 
					          " where soi.pk.salesOrderNumber = :TON and soi.pk.salesOrderItemNumber = :TIN " +
					          " and soi.status='OPEN' " +
					          " and soi.partNumber = :PN and soi.partType = :PT " +
					          " and soi.partFrom = :PF";
							 HashMap map5 = new HashMap();
							 map5.put("TON",toOrderNumber);
							 map5.put("TIN",toItemNumber);
							 map5.put("PN",partPk.getPartNumber());
							 map5.put("PT",partPk.getPartType());
							 map5.put("PF",partFrom);
							 List solist = query(soHql,map5);
							 if (solist != null && solist.size() > 0){
							     Object[] items = (Object[]) solist.get(0);
							     BigDecimal quantity = (BigDecimal) items[0];
							     BigDecimal issueQty = (BigDecimal) items[1];
							     BigDecimal shortQty = quantity.subtract(issueQty);
							     ReceivedToOrderItem recToOrderItem = new ReceivedToOrderItem();
									 recToOrderItem.setToOrderNumber(toOrderNumber);
									 recToOrderItem.setToItemNumber(toItemNumber); 
									 recToOrderItem.setShortQuantity(shortQty);
									 recToOrderItem.setReceivedTo("SALESORDER");
							     
							     // When WareHouseShippingDao returns a shipper item with a key,
							     // its shipper number and shipped quantity are copied onto the
							     // entry; otherwise both stay unset.
							     ShipperItemVO shItem = new WareHouseShippingDao(getBB2Account())
		           			     	.getShipperItemVOWithoutARFor(new SalesOrderItemPK(toOrderNumber,toItemNumber));
							     if(shItem != null && shItem.getPk() != null){
							         recToOrderItem.setShipperNumber(shItem.getPk().getShipperNumber());
							         recToOrderItem.setQtyShipped(shItem.getQuantityShip());
							     }
					     		result.add(recToOrderItem);
							 }
			        }
			   }
	       }
	     }
	// The list holds entries in the order of the outgoing links, with several entries for one work
	// order target when issue lines are listed one by one.
	return result;
	 }
	else {
	    logger.info("Geting refDoc2Set is null");
  	 return result;
  }

}

}
