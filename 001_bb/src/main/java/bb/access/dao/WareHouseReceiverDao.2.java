package bb.access.dao;

import bb.access.po.PVFactory;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.WOReceiverDetail;
import bb.common.WorkOrderItemPK;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WareHouseReceiverDao extends BaseDao
{
    
    /**
     * Builds the shared WHERE suffix for the three receiver searches. Every clause starts with "
     * and " so it can follow a fixed join condition, and each parameter it uses is put into map
     * under the same name. The isIncludeNA argument is not read here.
     */
    private String createWOReceiverItemsFilter( String workOrder, 
                                                    String workOrderItem, 
                                                    String customerId, 
                                                    String pn, 
                                                    String pa, 
                                                    String partFrom,
                                                    Date fromDate, 
                                                    Date toDate,
                                                    String accountNumber,
                                                    String companyUnitId,
                                                    String[] branchWarehouses,
                                                    boolean isIncludeNA,
                                                    String project,
                                                    Map map,
                                                    String serial) {
        
        String hql = "";
        String dateFrom = null;
        String dateTo = null;
        // The bounds are widened to the start of fromDate and the end of toDate, so a single-day
        // range covers the whole day. They are passed as local date-time strings, not Date
        // objects.
        if(fromDate != null) {
            dateFrom = BB2Util.getDateTimeLocalString(BB2Util.getDateWithMinTime(fromDate));
        }
        if(toDate != null) {
            dateTo = BB2Util.getDateTimeLocalString(BB2Util.getDateWithMaxTime(toDate));
        }
        
        if (BB2Util.isNotEmptyString(workOrder)) {
            // Text filters are prefix matches: "%" is appended to the value, never prepended.
            hql += " and wo.workOrderNumber like :WO ";
            map.put("WO", workOrder + "%");
        }
        if (BB2Util.isNotEmptyString(workOrderItem)) {
            hql += " and rec.workOrderItemNumber like :WOI ";
            map.put("WOI", workOrderItem + "%");
        }
        if (BB2Util.isNotEmptyString(customerId)) {
            hql += " and wo.vendorId like :ID ";
            map.put("ID", customerId + "%");
        }
        if(BB2Util.isNotEmptyString(project)){
        	hql += " and wo.project like :PROJECT ";
        	map.put("PROJECT", project + "%");
        }
        if (BB2Util.isNotEmptyString(pn)) {
            hql += " and rec.partNumber like :PN ";
            map.put("PN", pn+"%");
        }
        // Part type is matched exactly and only when isNotAllString accepts it, unlike the prefix
        // matches used for the other text filters.
        if(BB2Util.isNotAllString(pa)) {
            hql += " and rec.partType =:PTYPE ";
            map.put("PTYPE", pa);
        }
        if(BB2Util.isNotEmptyString(partFrom)) {
            hql += " and woitem.partFrom = :PARTFROM ";
            map.put("PARTFROM", partFrom+"");
        }
        // The three branches bind only the parameters their clause names. Binding an unused name
        // could make the query fail. With neither date given, no date clause is added.
        if(dateFrom != null && dateTo == null) {
            hql += " and rec.dateMade >= :FDATE";
            map.put("FDATE", dateFrom);
        } else if(dateTo != null && dateFrom == null) {
            hql += " and rec.dateMade <= :TDATE";
            map.put("TDATE", dateTo);
        } else if(dateTo != null && dateFrom != null) {
            hql += " and rec.dateMade between :FDATE and :TDATE";
            map.put("TDATE", dateTo);
            map.put("FDATE", dateFrom);
        }
        if(BB2Util.isNotEmptyString(accountNumber)) {
            hql += " and wo.debitAccount = :DEBITACCOUNT ";
            map.put("DEBITACCOUNT", accountNumber);
        }
        // A company unit of "0", after trimming and ignoring case, adds no filter, the same as an
        // empty value.
        if(BB2Util.isNotEmptyString(companyUnitId) && !(companyUnitId.trim().equalsIgnoreCase("0"))) {
            hql += " and rec.companyUnitId = :COMPANYUNITID ";
            map.put("COMPANYUNITID", companyUnitId);
        }
        // Warehouse prefixes are OR-ed inside one parenthesised group, so a receipt matching any
        // one location prefix passes. Each gets its own numbered parameter, e.g. LOCATIONLIKE0,
        // LOCATIONLIKE1. An empty or null array adds no location filter.
        if (branchWarehouses != null && branchWarehouses.length > 0)
        {
            hql += " and (";
            for (int i=0; i<branchWarehouses.length; i++)
            {
                if (i != 0)
                {
                    hql += " or ";
                }
                hql += " rec.location like :LOCATIONLIKE" + i +" ";
                map.put("LOCATIONLIKE" + i, branchWarehouses[i]+"%");
            }
            hql += " ) ";
        }
        if(BB2Util.isNotEmptyString(serial)) {
            hql += " and rec.serial like :SERIAL" ;
            map.put("SERIAL", serial + "%");
        }
        
        return hql;
    }
    
    /**
     * Returns one page of matching receipts, ordered by date made and then work order number.
     * firstIndex and maxLength are passed through for paging.
     */
    public Collection<WOReceiverDetail> findWOReceiverItems(String workOrder, 
                                                   String workOrderItem, 
                                                   String customerId, 
                                                   String pn, 
                                                   String pa, 
                                                   String partFrom,
                                                   Date fromDate, 
                                                   Date toDate,
                                                   String accountNumber,
                                                   String companyUnitId,
                                                   String[] branchWarehouses,
                                                   boolean isIncludeNA,
                                                   String project,
                                                   String serial,
                                                   int firstIndex,
                                                   int maxLength) throws DBAccessException
    {        
        String sql = "";
        String sqlps = "";
        // Any partFrom other than exactly "INVENTORY", including null, selects the tool tables
        // instead of the part tables.
        boolean inventory = "INVENTORY".equals(partFrom);
    	String pt = inventory ? "pt" : "tp";
    	String partInventory = inventory ? "PartInventory":"ToolInventory";
    	String part = inventory ? "Part" : "Tool";
    	
        if (isIncludeNA) {
            // With isIncludeNA, a row with pn 'NA' is inserted before querying and removed again
            // afterwards. "insert ignore" leaves an existing 'NA' row in place rather than
            // failing.
            sql = "insert ignore into " + pt + " (pn) values('NA')";
            sqlps = "insert ignore into ps (pn) values('NA')";
            updateBySql(sql);
            updateBySql(sqlps);
        }

        String hql = "select " +
                     "woitem.quantity as quantity ," +
                     "woitem.quantityAsm as quantityAsm ," +
                     "woitem.dateRequired as dateRequired ," +
                     "woitem.costPerUnit as costPerUnit ," +
                     "rec.workOrderNumber as workOrderNumber," +
                     "rec.workOrderItemNumber as workOrderItemNumber," +
                     "rec.partNumber as partNumber ," +
                     "rec.partType as partType ," +
                     "rec.description as description," +
                     "rec.qtyAssy as qtyAssy," +
                     "rec.dateMade as dateMade," +
                     "wo.vendorId as vendorId," +
                     "rec.companyUnitId as companyUnitId," +
                     "woitem.stdCostPerUnit as standardCost ," +
                     "wo.debitAccount as accountNumber ," +
                     "rec.location as location ," +
                     "rec.lastChangeUser as lastChangeUser," +
                     "woitem.partFrom as partFrom ," +
                     "wo.project as project ," +
                     "woitem.workOrderItemComments as comments," +
                     "part.shippingWeight as weight," +
                     "part.shippingWeightUnit as weightUnit," +
                     "pt.standardCost as currentStandardCost," +
                     "rec.serial as serial " +
                     "from WorkOrderReceiver rec  ," + partInventory + " pt , " + part + " part, WorkOrder wo left join wo.workOrderItem as woitem " +
                     "where rec.partNumber=pt.pk.partNumber " +
                     " and rec.partType = pt.pk.partType" +
                     " and rec.workOrderNumber=woitem.pk.workOrderNumber" +
                     " and wo.workOrderNumber=woitem.pk.workOrderNumber" +
                     " and rec.workOrderItemNumber=woitem.pk.workOrderItemNumber" +
                     " and rec.workOrderNumber=wo.workOrderNumber " +
                     " and part.pk.partType = pt.pk.partType and part.pk.partNumber = pt.pk.partNumber " ;
        
        Map map = new HashMap();
        hql += createWOReceiverItemsFilter(workOrder, 
                workOrderItem, 
                customerId, 
                pn, 
                pa,
                partFrom, 
                fromDate,
                toDate,
                accountNumber,
                companyUnitId,
                branchWarehouses,
                isIncludeNA,
                project,
                map,
                serial);
        
        // The order by is appended after the filter so that it ends the query.
        hql += " order by rec.dateMade,wo.workOrderNumber";
                
        Collection c = findByHqlTransformer(hql, map, WOReceiverDetail.class, firstIndex, maxLength);

        // These deletes run whether or not isIncludeNA was set, so any 'NA' row in these tables is
        // removed after every call.
        sql = "delete from " + pt + " where pn = 'NA'";
        sqlps = "delete from ps where pn = 'NA'";
        updateBySql(sql);
        updateBySql(sqlps);
        return c;
    }
    
    /**
     * Returns a single summary row totalling the same search as findWOReceiverItems, without
     * paging.
     */
    public Collection<WOReceiverDetail> findWOReceiverItemsTotal(String workOrder, 
            String workOrderItem, 
            String customerId, 
            String pn, 
            String pa, 
            String partFrom,
            Date fromDate, 
            Date toDate,
            String accountNumber,
            String companyUnitId,
            String[] branchWarehouses,
            boolean isIncludeNA,
            String project,
            String serial) throws DBAccessException
	{
		String sql = "";
		String sqlps = "";
		boolean inventory = "INVENTORY".equals(partFrom);
		String pt = inventory ? "pt" : "tp";
		String partInventory = inventory ? "PartInventory":"ToolInventory";
		String part = inventory ? "Part" : "Tool";
		
		if (isIncludeNA) {
		sql = "insert ignore into " + pt + " (pn) values('NA')";
		sqlps = "insert ignore into ps (pn) values('NA')";
		updateBySql(sql);
		updateBySql(sqlps);
		}
		
		String hql = "select " +
		"woitem.pk.workOrderNumber as workOrderNumber ," +
		"woitem.pk.workOrderItemNumber as workOrderItemNumber  ," +
		"woitem.quantity as quantity ," +
		"woitem.quantityAsm as quantityAsm , " +
		"woitem.costPerUnit*rec.qtyAssy as costPerUnit ," +
		"rec.qtyAssy as qtyAssy ," +
		"woitem.stdCostPerUnit*rec.qtyAssy as standardCost ," +
		"part.shippingWeight*rec.qtyAssy as totalWeight " +
		" from WorkOrderReceiver rec  ," + partInventory + " pt , " + part + " part, WorkOrder wo left join wo.workOrderItem as woitem " +
		"where rec.partNumber=pt.pk.partNumber " +
		" and rec.partType = pt.pk.partType " +
		" and rec.workOrderNumber=woitem.pk.workOrderNumber " +
		" and wo.workOrderNumber=woitem.pk.workOrderNumber " +
		" and rec.workOrderItemNumber=woitem.pk.workOrderItemNumber " +
		" and rec.workOrderNumber=wo.workOrderNumber " +
		" and part.pk.partType = pt.pk.partType and part.pk.partNumber = pt.pk.partNumber " ;
		
		Map map = new HashMap();
		hql += createWOReceiverItemsFilter(workOrder,
		        workOrderItem,
		        customerId,
		        pn,
		        pa,
		        partFrom,
		        fromDate,
		        toDate,
		        accountNumber,
		        companyUnitId,
		        branchWarehouses,
		        isIncludeNA,
		        project,
		        map,
		        serial);
		
		Collection c = findByHqlTransformer(hql, map, WOReceiverDetail.class);
		
		// A null result from the transformer query returns null straight away, before the 'NA'
		// delete statements below run.
		if(c==null) return null;
		Iterator iter = c.iterator();
		List<WOReceiverDetail> list = new ArrayList();
		Set<String> setIsExist = new HashSet();
		BigDecimal quantity = BigDecimal.ZERO;
		BigDecimal quantityAsm = BigDecimal.ZERO;
		BigDecimal costPerUnit = BigDecimal.ZERO;
		BigDecimal qtyAssy = BigDecimal.ZERO;
		BigDecimal standardCost = BigDecimal.ZERO;
		BigDecimal totalWeight = BigDecimal.ZERO;
		// The result is always a one-element list holding only the summed totals, even when no
		// rows matched; the totals then stay zero.
		WOReceiverDetail wor = new WOReceiverDetail();
		while(iter.hasNext()){
		WOReceiverDetail obj = (WOReceiverDetail)iter.next();
		if(obj==null) continue;
		else {
		// Quantity and quantityAsm belong to the work order item, not the receipt. The join yields
		// one row per receipt, so an item with several receipts repeats them. They are summed only
		// the first time a "workOrder.item" key is seen. For example, two receipts of item 10.1
		// with quantity 5 add 5, not 10.
		if(!setIsExist.contains(obj.getWorkOrderNumber()+"."+obj.getWorkOrderItemNumber())){
			quantity = quantity.add(obj.getQuantity());
			quantityAsm = quantityAsm.add(obj.getQuantityAsm());
			setIsExist.add(obj.getWorkOrderNumber()+"."+obj.getWorkOrderItemNumber());
		}
		// Cost, standard cost, weight and qtyAssy are per receipt (already multiplied by qtyAssy
		// in the select), so every row is added, including repeats of the same item.
		costPerUnit = costPerUnit.add(obj.getCostPerUnit());
		standardCost = standardCost.add(obj.getStandardCost());
		totalWeight = totalWeight.add(obj.getTotalWeight());
		qtyAssy = qtyAssy.add(obj.getQtyAssy());
		}
		}
		wor.setQuantity(quantity);
		wor.setQuantityAsm(quantityAsm);
		wor.setCostPerUnit(costPerUnit);
		wor.setQtyAssy(qtyAssy);
		wor.setStandardCost(standardCost);
		wor.setTotalWeight(totalWeight.doubleValue());
		list.add(wor);
		
		sql = "delete from " + pt + " where pn = 'NA'";
		sqlps = "delete from ps where pn = 'NA'";
		updateBySql(sqlps);
		updateBySql(sql);
		return list;
	}
    
    /**
     * Counts the same receipts as findWOReceiverItems for paging. This query does not join the
     * part or tool table, and only the one 'NA' table is touched, not ps.
     */
    public int getWOReceiverItemsCount(String workOrder, 
            String workOrderItem, 
            String customerId, 
            String pn, 
            String pa, 
            String partFrom,
            Date fromDate, 
            Date toDate,
            String accountNumber,
            String companyUnitId,
            String[] branchWarehouses,
            boolean isIncludeNA,
            String project,
            String serial) throws DBAccessException
    {
        String sql = "";
        boolean inventory = "INVENTORY".equals(partFrom);
    	String pt = inventory ? "pt": "tp";
    	String partInventory = inventory ? "PartInventory":"ToolInventory";
    	if (isIncludeNA) {
            sql = "insert ignore into " + pt + " (pn) values('NA')";
            updateBySql(sql);
           }
        String hql = "select count(*) from WorkOrderReceiver rec ," + partInventory + " pt,WorkOrder as wo left join wo.workOrderItem as woitem " +
                "where rec.partNumber=pt.pk.partNumber" +
                " and rec.partType = pt.pk.partType" +
                " and rec.workOrderNumber=woitem.pk.workOrderNumber" +
                " and wo.workOrderNumber=woitem.pk.workOrderNumber" +
                " and rec.workOrderItemNumber=woitem.pk.workOrderItemNumber" +
                " and rec.workOrderNumber=wo.workOrderNumber";
      Map map = new HashMap();
      hql += createWOReceiverItemsFilter(workOrder, 
                                        workOrderItem, 
                                        customerId, 
                                        pn, 
                                        pa,
                                        partFrom, 
                                        fromDate,
                                        toDate,
                                        accountNumber,
                                        companyUnitId,
                                        branchWarehouses,
                                        isIncludeNA,
                                        project,
                                        map,
                                        serial);
                
        int i = getCount(hql, map);

        sql = "delete from " + pt + " where pn = 'NA'";
        updateBySql(sql);
        return i;
    }
    
    /**
     * Lists inventory receipts of one exact part number and type, optionally bounded by dateMade,
     * ordered by ii. Despite the names, pnLike and paLike are compared with "=".
     */
    public List findWOReceiverItemsByDate( Date from, Date to, String pnLike, String paLike ) throws DBAccessException
    {
        java.sql.Date dateFrom = null;
        java.sql.Date dateTo = null;
        if (from != null )
        {
            // The java.util.Date values are converted to java.sql.Date before binding. No
            // time-of-day widening is applied here, unlike the filter builder.
            dateFrom = new java.sql.Date(from.getTime());
        }
        if (to != null)
        {
            dateTo = new java.sql.Date(to.getTime());
        }

        String hql = " from WorkOrderReceiver where partNumber = :PN and partType = :PA and partFrom = :PF ";

        Map map = new HashMap();
        map.put("PN",pnLike);
        map.put("PA", paLike);
        map.put("PF", "INVENTORY");
        if(dateFrom != null && dateTo != null)
        {
            map.put("DATEFROM", dateFrom);
            map.put("DATETO", dateTo);
            hql += " and dateMade  between :DATEFROM and :DATETO ";
        }
        else if(dateFrom != null && dateTo == null)
        {
            map.put("DATEFROM", dateFrom);
            hql += " and dateMade  >= :DATEFROM ";
        }
        else if(dateFrom == null && dateTo != null)
        {
            map.put("DATETO", dateTo);
            hql += " and dateMade  <= :DATETO ";
        }
        hql += " order by ii asc";
        List result = PVFactory.getInstance().getVOList(query(hql, map));
        return result;
    }
    
    /**
     * Sums woicCost over the receipts of one work order item. The grouping yields at most one row,
     * and no receipts gives 0.
     */
    public BigDecimal getWorkOrderItemReceivedOfWorkCenterSumCost(WorkOrderItemPK itemPk) throws DBAccessException
    {
        String hql = "select sum(woim.woicCost) as woicCost from WorkOrderReceiver woim " +
                " where woim.workOrderNumber= :WO " +
                " and woim.workOrderItemNumber= :WIN group by woim.workOrderNumber, woim.workOrderItemNumber";
        
        Map map = new HashMap();
        map.put("WO", itemPk.getWorkOrderNumber() );
        map.put("WIN",itemPk.getWorkOrderItemNumber());
        
        List list = query(hql,map);
        
        if(list != null && list.size() > 0)
        {
            return (BigDecimal)list.get(0);
        }
        
        return BigDecimal.ZERO;
    }

    /**
     * The same as the work-center sum, but over employeeLaborCost.
     */
    public BigDecimal getWorkOrderItemReceivedOfEmployeeLaborSumCost(WorkOrderItemPK itemPk) throws DBAccessException
    {
        String hql = "select sum(woim.employeeLaborCost) as woicCost from WorkOrderReceiver woim " +
                " where woim.workOrderNumber= :WO " +
                " and woim.workOrderItemNumber= :WIN group by woim.workOrderNumber, woim.workOrderItemNumber";

        Map map = new HashMap();
        map.put("WO", itemPk.getWorkOrderNumber() );
        map.put("WIN",itemPk.getWorkOrderItemNumber());

        List list = query(hql,map);

        if(list != null && list.size() > 0)
        {
            return (BigDecimal)list.get(0);
        }
        
        return BigDecimal.ZERO;
    }
    
    /**
     * The same as the work-center sum, but over woisCost.
     */
    public BigDecimal getWorkOrderItemReceivedOfPartDetailSumCost(WorkOrderItemPK itemPk) throws DBAccessException
    {
        String hql = "select sum(woim.woisCost) as woicCost from WorkOrderReceiver woim " +
                " where woim.workOrderNumber= :WO " +
                " and woim.workOrderItemNumber= :WIN " +
                " group by woim.workOrderNumber, woim.workOrderItemNumber ";
        
        Map map = new HashMap();
        map.put("WO", itemPk.getWorkOrderNumber() );
        map.put("WIN",itemPk.getWorkOrderItemNumber());
        
        List list = query(hql,map);
        
        if(list != null && list.size() > 0)
        {
            return (BigDecimal)list.get(0);
        }
        
        return BigDecimal.ZERO;
    }

    /**
     * Returns the part-detail cost share for a negative quantity, or 0 when there is nothing to
     * prorate.
     */
    public BigDecimal getWorkOrderItemReceivedOfPartDetailSumCost(WorkOrderItemPK itemPk, BigDecimal negativeQty) throws DBAccessException
    {

        BigDecimal total = BigDecimal.ZERO;
        // Only negative quantities are prorated; zero or positive returns 0 without querying.
        if (negativeQty.compareTo(BigDecimal.ZERO) >= 0)
            return total;

        String hql = "select sum(woim.woisCost) as woicCost,sum(qtyAssy) as Qty from WorkOrderReceiver woim " +
                " where woim.workOrderNumber= :WO " +
                " and woim.workOrderItemNumber= :WIN " +
                " group by woim.workOrderNumber, woim.workOrderItemNumber ";

        Map map = new HashMap();
        map.put("WO", itemPk.getWorkOrderNumber() );
        map.put("WIN",itemPk.getWorkOrderItemNumber());

        Object obj = queryObject(hql,map);

        if(obj != null)
        {
            Object[] items = (Object[])obj;
            // Each sum is rebuilt from its string form, so whatever numeric type the query returns
            // for sum() becomes a BigDecimal.
            BigDecimal woisT = new BigDecimal(items[0].toString());
            BigDecimal qtyA = new BigDecimal(items[1].toString());
            // A total qtyAssy of zero would make the divide throw ArithmeticException, so zero is
            // returned instead.
            if (qtyA != null && qtyA.compareTo(BigDecimal.ZERO) != 0)
            {
                // The summed cost is prorated by the share of the negative quantity against the
                // total qtyAssy, rounded half-up to 2 places. For example, cost 100, qtyAssy 4 and
                // negativeQty -1 give 100 * -1 / 4 = -25.00. Because negativeQty is always
                // negative here, the result carries the opposite sign of the summed cost.
                total = woisT.multiply(negativeQty).divide(qtyA, 2, BigDecimal.ROUND_HALF_UP);
            }
        }
        return total;
    }
    
    /**
     * Returns the time-detail (woicCost) share for a negative quantity, or 0 when there is nothing
     * to prorate.
     */
    public BigDecimal getWorkOrderItemReceivedOfTimeDetailSumCost(WorkOrderItemPK itemPk, BigDecimal negativeQty) throws DBAccessException
    {
        BigDecimal total = BigDecimal.ZERO;
        if (negativeQty.compareTo(BigDecimal.ZERO) >= 0)
            return total;
        
        String hql = "select sum(woim.woicCost) as woicCost,sum(qtyAssy) as Qty from WorkOrderReceiver woim " +
                " where woim.workOrderNumber= :WO " +
                " and woim.workOrderItemNumber= :WIN " +
                " group by woim.workOrderNumber, woim.workOrderItemNumber ";
        
        Map map = new HashMap();
        map.put("WO", itemPk.getWorkOrderNumber() );
        map.put("WIN",itemPk.getWorkOrderItemNumber());
        
        Object obj = queryObject(hql,map);
        
        if(obj != null)
        {
        	Object[] items = (Object[])obj;
        	BigDecimal woisT = new BigDecimal(items[0].toString());
        	BigDecimal qtyA = new BigDecimal(items[1].toString());
            if (qtyA != null && qtyA.compareTo(BigDecimal.ZERO) != 0)
            {
            	// Same proration as the part-detail version, but over woicCost. For example, 60 *
            	// -2 / 3 = -40.00.
            	total = woisT.multiply(negativeQty).divide(qtyA,2,BigDecimal.ROUND_HALF_UP);
            }
        }
        return total;
    }

}
