package bb.access.dao;

import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.Money;
import bb.common.POReceiverItemListResult;
import bb.common.PoReceiverByDateSummaryResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WareHouseReceiverDao extends BaseDao
{
    /**
     * Sums standard and average cost times quantity received for the matching receiver items,
     * grouped by company currency. Text filters are trimmed, upper-cased and matched as prefixes.
     * Blank or "ALL" type and status filters add no condition. If nothing matches, the result
     * keeps the empty Money objects set up below.
     */
    private PoReceiverByDateSummaryResult getPoReceiverByDateSummaryResult(String poNumber,String recNumber,String vendorId,String pnLike,String paType,Date fromDate,Date toDate,String rstatus) throws DBAccessException
    {
        // Converted to java.sql.Date for binding. The time of day is not stretched to cover the
        // whole day here, unlike the list and count queries.
        java.sql.Date from = null;
        if(fromDate != null){
            from = new java.sql.Date(fromDate.getTime());
        }
        java.sql.Date to = null;
        if(toDate != null){
            to = new java.sql.Date(toDate.getTime());
        }
        String hql = "select sum(pt.standardCost*poir.quantityReceived) as totalStd, sum(pt.averageCost*poir.quantityReceived) as totalAvg, co.currency from PartInventory pt, ReceiverItem poir, Receiver por, Company co where poir.partNumber = pt.pk.partNumber and poir.partType = pt.pk.partType and poir.partFrom!='TOOL ROOM'  and por.receiverNumber = poir.pk.receiverNumber ";
        HashMap map = new HashMap();
        if(poNumber != null && !poNumber.trim().equals("")){
            hql += " and poir.purchaseOrderNumber like :PO ";
            map.put("PO", poNumber.trim().toUpperCase()+"%");
        }
        if(recNumber != null && !recNumber.trim().equals("")){
            hql += " and poir.pk.receiverNumber like :REC ";
            map.put("REC",recNumber.trim().toUpperCase()+"%");
        }

        if(vendorId != null && !vendorId.trim().equals("")){
            hql += " and por.vendorId like :ID ";
            map.put("ID",vendorId.trim().toUpperCase()+"%");
        }
        if(pnLike != null && !pnLike.trim().equals("")){
            hql += " and poir.partNumber like :PNL ";
            map.put("PNL",pnLike.trim().toUpperCase()+"%");
        }

        if(paType != null && !paType.trim().equals("") && !paType.trim().equalsIgnoreCase("ALL")){
            hql += " and poir.partType = :PAT ";
            map.put("PAT",paType.trim().toUpperCase());
        }

        // A null date leaves that end of the range open. Two nulls add no date condition.
        if(from != null && to !=null){
            hql += " and por.dateReceived between :FROMD and :TOD";
            map.put("FROMD",from );
            map.put("TOD",to );
        }else if(from != null && to==null){
            hql += " and por.dateReceived >= :FROMD ";
            map.put("FROMD",from );
        }else if(from == null && to!=null){
            hql += " and por.dateReceived <= :TOD ";
            map.put("TOD",to );
        }

        if(rstatus != null && !rstatus.trim().equals("") && !rstatus.trim().equalsIgnoreCase("ALL")){
            hql += " and poir.status = :STATUS ";
            map.put("STATUS",rstatus.trim().toUpperCase());
        }
        hql +=" group by  co.currency";

        List list = query(hql,map);
        PoReceiverByDateSummaryResult result = new PoReceiverByDateSummaryResult();
        Money std = new Money();
        Money avg = new Money();
        result.setTotalStdCost(std);
        result.setTotalAvgCost(avg);
        if(list != null && list.size()>0){
            // Only the first currency group is read, so totals from any other currency groups are
            // not included.
            Object[] items=(Object[])list.get(0);
            BigDecimal totalStd = (BigDecimal)items[0];
            BigDecimal totalAvg = (BigDecimal)items[1];
            String currency = (String)items[2];

            result.getTotalAvgCost().setCurrency(currency);
            result.getTotalAvgCost().setValue(totalAvg);
            result.getTotalStdCost().setCurrency(currency);
            result.getTotalStdCost().setValue(totalStd);
        }

        // The second pass repeats the filters over ToolInventory for tool room receipts, while the
        // first pass excluded them with partFrom != 'TOOL ROOM'. It reuses the same parameter map,
        // so each put overwrites a key with the same value.
        hql = "select sum(pt.standardCost*poir.quantityReceived) as totalStd, sum(pt.averageCost*poir.quantityReceived) as totalAvg, co.currency from ToolInventory pt, ReceiverItem poir, Receiver por, Company co where poir.partNumber = pt.pk.partNumber and poir.partType = pt.pk.partType and poir.partFrom='TOOL ROOM'  and por.receiverNumber = poir.pk.receiverNumber ";
        if(poNumber != null && !poNumber.trim().equals("")){
            hql += " and poir.purchaseOrderNumber like :PO ";
            map.put("PO", poNumber.trim().toUpperCase()+"%");
        }
        if(recNumber != null && !recNumber.trim().equals("")){
            hql += " and poir.pk.receiverNumber like :REC ";
            map.put("REC",recNumber.trim().toUpperCase()+"%");
        }

        if(vendorId != null && !vendorId.trim().equals("")){
            hql += " and por.vendorId like :ID ";
            map.put("ID",vendorId.trim().toUpperCase()+"%");
        }
        if(pnLike != null && !pnLike.trim().equals("")){
            hql += " and poir.partNumber like :PNL ";
            map.put("PNL",pnLike.trim().toUpperCase()+"%");
        }

        if(paType != null && !paType.trim().equals("") && !paType.trim().equalsIgnoreCase("ALL")){
            hql += " and poir.partType = :PAT ";
            map.put("PAT",paType.trim().toUpperCase());
        }

        if(from != null && to !=null){
            hql += " and por.dateReceived between :FROMD and :TOD";
            map.put("FROMD",from );
            map.put("TOD",to );
        }else if(from != null && to==null){
            hql += " and por.dateReceived >= :FROMD ";
            map.put("FROMD",from );
        }else if(from == null && to!=null){
            hql += " and por.dateReceived <= :TOD ";
            map.put("TOD",to );
        }

        if(rstatus != null && !rstatus.trim().equals("") && !rstatus.trim().equalsIgnoreCase("ALL")){
            hql += " and poir.status = :STATUS ";
            map.put("STATUS",rstatus.trim().toUpperCase());
        }
        hql +=" group by  co.currency";
        list = query(hql,map);
        if(list != null && list.size()>0){
            Object[] items=(Object[])list.get(0);
            BigDecimal totalStd = (BigDecimal)items[0];
            BigDecimal totalAvg = (BigDecimal)items[1];
            String currency = (String)items[2];

            // The tool room totals are added onto the inventory totals already set above. This
            // relies on getValue() of a freshly built Money returning a BigDecimal when the first
            // query found no rows. Only the value is changed here, so the currency stays whatever
            // the first query set.
            result.getTotalAvgCost().setValue(result.getTotalAvgCost().getValue().add(totalAvg));
            result.getTotalStdCost().setValue(result.getTotalStdCost().getValue().add(totalStd));
        }

        return result;
    }

    /**
     * Receiver item page with a prefix PO match and a prefix part number match. It has no project,
     * part source, currency, account, unit, branch or extra filters, so both inventory and tool
     * room rows come back.
     */
    private List findPoReceiverItems(String poNumber, String recNumber, String vendorId, String pnLike, String paType, Date fromDate,Date toDate,String status,int firstIndex, int maxLength) throws DBAccessException
    {
        return findPoReceiverItemListResultsByDate(poNumber, null, true, recNumber, vendorId, false, pnLike, paType, null, fromDate, toDate, status, null, null,
                null, null, null, firstIndex, maxLength);
    }

    /**
     * find POReceiverItemListResult with specified part type etc.
     * @param poNumber null means no PO Number limit.
     * @param isPoNumberLike if true, use like PO[Num]% to query, else use PO[Num] to query.
     * @param recNumber null means no Receiver Number limit.
     * @param vendorId null means no Vendor Id limit.
     * @param pnLike part Number related match pattern for query, if null then all done.
     * @param isExactMatchPartNumber if no like search.
     * @param paType if null or "ALL", then no Part Type limit.
     * @param paFrom if null, empty or "ALL", then no Part From limit.
     * @param fromDate if from date null, then no date from limit.
     * @param toDate if to date null, then no date to limit.
     * @param rstatus if "ALL"(case insensitive), then no status limit.
     * @param currency if the currency is not null, then add the currency which like [Currency%] to query.
     * @param companyUnitId if not empty and not "0", then only that company unit.
     * @return search results.
     * @throws DBAccessException
     */
    private List findPoReceiverItemListResultsByDate(String poNumber, String project, boolean isPoNumberLike, String recNumber,
        String vendorId, boolean isExactMatchPartNumber, String pnLike, String paType, String paFrom, Date fromDate, Date toDate,
            String rstatus, String currency, String accountNumber, String companyUnitId, String[] branchWarehouses, Map moreParameters,
        int firstIndex, int maxLength) throws DBAccessException
    {
        // A missing, empty or "ALL" part source is handled as two passes, "INVENTORY" then "TOOL
        // ROOM". Each pass calls back into this method with a concrete source, so the else branch
        // below is the only place a query is built. The combined paging only lines up if the count
        // call below uses the same filters as the inventory query.
        if (paFrom == null || paFrom.isEmpty() || "ALL".equals(paFrom)) {
            // no single part source: page through inventory items first, then continue with tool room items
            List result = findPoReceiverItemListResultsByDate(poNumber, project, isPoNumberLike, recNumber, vendorId, isExactMatchPartNumber,
                    pnLike, paType, "INVENTORY", fromDate, toDate, rstatus, currency, accountNumber,
                    companyUnitId, branchWarehouses, moreParameters, firstIndex, maxLength);
            // Ensures addAll below has a list to append to even if the inventory query returns
            // null.
            if (result == null) {
                result = new ArrayList();
            }
            // A full page means inventory rows covered the whole window, so the count and the tool
            // room query are skipped. Any shorter result, including an empty one, means the window
            // reaches past the last inventory row.
            if (result.size() != maxLength) {
                int count = getPoReceiverItemListResultsCount(poNumber, project, recNumber, vendorId, isExactMatchPartNumber, pnLike,
                        paType, "INVENTORY", fromDate, toDate, rstatus, currency, accountNumber, companyUnitId,
                        branchWarehouses, moreParameters);
                // Turns the caller's overall offset into an offset within tool room rows. The
                // caller's offset counts from the start of the combined list. Inventory rows come
                // first, so subtracting the inventory count gives the tool room offset. Adding
                // back the rows already taken keeps the page contiguous. Example: firstIndex 40,
                // maxLength 20, 45 inventory rows, and 5 of them returned gives 40 - 45 + 5 = 0,
                // so tool room rows are read from their first row.
                int newFirstIndex = firstIndex - count + result.size();
                // The tool room query only fills the part of the page that inventory rows left
                // empty. With 5 of 20 rows already filled, it asks for 15.
                int newMaxLenght = maxLength - result.size();
                List result2 = findPoReceiverItemListResultsByDate(poNumber, project, isPoNumberLike, recNumber, vendorId, isExactMatchPartNumber, pnLike,
                        paType, "TOOL ROOM", fromDate, toDate, rstatus, currency, accountNumber,
                        companyUnitId, branchWarehouses, moreParameters, newFirstIndex, newMaxLenght);
                if (result2 != null) {
                    result.addAll(result2);
                }
            }
            return result;
        } else {
            // Stretches the range to cover whole days: the start at its earliest time and the end
            // at its latest, so receipts later on the end date still match.
            Date from = null;
            if (fromDate != null) {
                from = BB2Util.getDateWithMinTime(fromDate);
            }
            Date to = null;
            if (toDate != null) {
                to = BB2Util.getDateWithMaxTime(toDate);
            }
            
            String hql = "";
            // Inside this branch paFrom is always non-empty, so the query that also selects
            // standardExtendedCost is the one used.
            if (paFrom != null && !"".equalsIgnoreCase(paFrom)) {
                hql = "select poir.pk.receiverNumber as receiverNumber,  "
                        + "poir.pk.receiverItemNumber as itemNumber,  "
                        + "poir.status as status,  "
                        + "poir.partNumber as partNumber,  "
                        + "poir.partType as partType,  "
                        + "poir.partFrom as partFrom,  "
                        + "poir.quantityReceived as qtyReceived,  "
                        + "por.dateReceived as receivedDate,  "
                        + "por.vendorId as vendorId,  "
                        + "poi.quantityOrdered as qtyOrdered,  "
                        + "poi.quantityReceived as poReceived,  "
                        + "poi.pk.purchaseOrderNumber as poNumber,  "
                        + "poi.description as description,  "
                        + "poir.locations as locations,  "
                        + "por.buyer as buyer,  "
                        + "por.vendorShipDate as vendorShipDate,  "
                        + "poi.dateRequired as poShipDate,  "
                        + "poi.original as origialShipDate,  "
                        + "poir.extendPrice as extendedCost, "
                        + "poir.costPerUnit as costPerUnit, "
                        + "poir.taxRate as taxRate,  "
                        + "por.currency as currency,  "
                        + "por.exchange as exchangeRate,  "
                        + "poir.discount as discount,  "
                        + "por.vendorPackage as vendorPackage,  "
                        + "por.debitAccount as accountNumber,  "
                        + "por.companyUnitId as companyUnitId,  "
                        + "poir.stdCost as standardCost,  "
                        + "por.projectName as projectName, "
                        + "poir.receivedBy as receivedBy,  "
                        + "(poir.stdCost * poir.quantityReceived) as standardExtendedCost  "
                        + "from PurchaseOrderItem poi, Receiver por, ReceiverItem poir   "
                        + "where poi.pk.purchaseOrderNumber = por.purchaseOrderNumber  "
                        + "and por.receiverNumber = poir.pk.receiverNumber  "
                        + "and poi.pk.purchaseOrderItemNumber = poir.poItemNumber ";
            } else {
                hql = "select poir.pk.receiverNumber as receiverNumber,  "
                        + "poir.pk.receiverItemNumber as itemNumber,  "
                        + "poir.status as status,  "
                        + "poir.partNumber as partNumber,  "
                        + "poir.partType as partType,  "
                        + "poir.partFrom as partFrom,  "
                        + "poir.quantityReceived as qtyReceived,  "
                        + "por.dateReceived as receivedDate,  "
                        + "por.vendorId as vendorId,  "
                        + "poi.quantityOrdered as qtyOrdered,  "
                        + "poi.quantityReceived as poReceived,  "
                        + "poi.pk.purchaseOrderNumber as poNumber,  "
                        + "poi.description as description,  "
                        + "poir.locations as locations,  "
                        + "por.buyer as buyer,  "
                        + "por.vendorShipDate as vendorShipDate,  "
                        + "poi.dateRequired as poShipDate,  "
                        + "poi.original as origialShipDate,  "
                        + "poir.extendPrice as extendedCost, "
                        + "poir.costPerUnit as costPerUnit, "
                        + "poir.taxRate as taxRate,  "
                        + "por.currency as currency,  "
                        + "por.exchange as exchangeRate,  "
                        + "poir.discount as discount,  "
                        + "por.vendorPackage as vendorPackage,  "
                        + "por.debitAccount as accountNumber,  "
                        + "por.companyUnitId as companyUnitId,  "
                        + "poir.stdCost as standardCost,  "
                        + "por.projectName as projectName, "
                        + "poir.receivedBy as receivedBy  "
                        + "from PurchaseOrderItem poi, Receiver por, ReceiverItem poir  "
                        + "where poi.pk.purchaseOrderNumber = por.purchaseOrderNumber  "
                        + "and por.receiverNumber = poir.pk.receiverNumber    "
                        + "and poi.pk.purchaseOrderItemNumber = poir.poItemNumber ";
            }

            HashMap map = new HashMap();
            if (poNumber != null && !poNumber.trim().equals("")) {
                if (isPoNumberLike) {
                    hql += " and poir.purchaseOrderNumber like :PO ";
                    map.put("PO", poNumber.trim().toUpperCase() + "%");
                } else {
                    hql += " and poir.purchaseOrderNumber = :PO ";
                    map.put("PO", poNumber.trim().toUpperCase());
                }
            }
            if (project != null && !"".equals(project)) {
                // The project filter is not trimmed or upper-cased, unlike the other prefix
                // filters, so it matches the case as given.
                hql += "and por.projectName like :PROJECT ";
                map.put("PROJECT", project + "%");
            }

            if (recNumber != null && !recNumber.trim().equals("")) {
                hql += " and poir.pk.receiverNumber like :REC ";
                map.put("REC", recNumber.trim().toUpperCase() + "%");
            }

            if (vendorId != null && !vendorId.trim().equals("")) {
                hql += " and por.vendorId like :ID ";
                map.put("ID", vendorId.trim().toUpperCase() + "%");
            }
            if (pnLike != null && !pnLike.trim().equals("")) {
                if (isExactMatchPartNumber) {
                    hql += " and poir.partNumber = :PNL ";
                    map.put("PNL", pnLike.trim().toUpperCase());
                } else {
                    hql += " and poir.partNumber like :PNL ";
                    map.put("PNL", pnLike.trim().toUpperCase() + "%");
                }
            }

            if (paType != null && !paType.trim().equals("") && !paType.trim().equalsIgnoreCase("ALL")) {
                hql += " and poir.partType = :PAT ";
                map.put("PAT", paType.trim().toUpperCase());
            }

            if (paFrom != null && !paFrom.trim().equals("")) {
                hql += " and poir.partFrom=:PF ";
                // The part source is matched exactly and case-sensitively, without upper-casing.
                map.put("PF", paFrom.trim());
            }

            if (from != null && to != null) {
                hql += " and por.dateReceived between :FROMD and :TOD";
                map.put("FROMD", from);
                map.put("TOD", to);
            } else if (from != null && to == null) {
                hql += " and por.dateReceived >= :FROMD ";
                map.put("FROMD", from);
            } else if (from == null && to != null) {
                hql += " and por.dateReceived <= :TOD ";
                map.put("TOD", to);
            }

            if (rstatus != null && !rstatus.trim().equals("") && !rstatus.trim().equalsIgnoreCase("ALL")) {
                // The status filter checks the receiver header status (por.status), not the item
                // status. The literal "OPEN or RECEIVED", in any case, expands to both values. Any
                // other value is matched as a single trimmed status.
                hql += " and por.status in (:STATUS) ";
                String[] status = null;
                if (rstatus.equalsIgnoreCase("OPEN or RECEIVED")) {
                    status = new String[]{"RECEIVED", "OPEN"};
                } else {
                    status = new String[]{rstatus.trim()};
                }
                map.put("STATUS", status);
            }

            if (currency != null && !currency.trim().equals("")) {
                hql += " and por.currency like :CURRENCY ";
                // The currency is not trimmed before the wildcard is added.
                map.put("CURRENCY", currency + "%");
            }

            if (BB2Util.isNotEmptyString(accountNumber)) {
                hql += " and por.debitAccount = :ACCOUNTNUMBER ";
                map.put("ACCOUNTNUMBER", accountNumber);
            }

            // A companyUnitId of "0" is treated the same as none and adds no condition.
            if (BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.trim().equalsIgnoreCase("0")) {
                hql += " and por.companyUnitId = :COMPANYUNITID ";
                map.put("COMPANYUNITID", companyUnitId);
            }

            // Matches items whose locations text contains "{" followed by the branch warehouse
            // name and the company's split character. The branch conditions are ORed together, and
            // each gets its own numbered parameter. Example: branches A and B with split ":" bind
            // "%{A:%" and "%{B:%".
            if (branchWarehouses != null && branchWarehouses.length > 0) {
                String split = (new CompanySettingsDao(getBB2Account())).getCompanySettings().getWarehouseLocationSplitChar();
                hql += " and (";
                for (int i = 0; i < branchWarehouses.length; i++) {
                    if (i != 0) {
                        hql += " or ";
                    }
                    hql += " poir.locations like :LOCATIONLIKE" + i + " ";
                    map.put("LOCATIONLIKE" + i, "%{" + branchWarehouses[i] + split + "%");
                }
                hql += " ) ";
            }

            // Only the DECLARATIONNUMBER key of moreParameters is read, and only when its value is
            // a non-empty String. It is matched as a prefix.
            if (moreParameters != null && !moreParameters.isEmpty() && moreParameters.containsKey("DECLARATIONNUMBER")
                    && BB2Util.isNotEmptyString((String) moreParameters.get("DECLARATIONNUMBER"))) {
                hql += " and por.declarationNumber like :DECLARATIONNUMBER ";
                map.put("DECLARATIONNUMBER", moreParameters.get("DECLARATIONNUMBER") + "%");
            }

            // The sort order must stay deterministic for firstIndex and maxLength to page
            // consistently across calls.
            hql += " order by poir.pk.receiverNumber DESC, poir.pk.receiverItemNumber ASC";
            List list = describing(findByHqlTransformer(hql, map, POReceiverItemListResult.class, firstIndex, maxLength));
            // This branch only runs for a non-empty paFrom, so stdCost is not applied here.
            if (paFrom == null || paFrom.isEmpty()) {
                list = stdCost(list);
            }
            return list;
        }
        
    }
    
    /**
     * count POReceiverItemWithAPListResult with specified part type and AP
     * @param recNumber null means no Receiver Number limit.
     * @param vendorId null means no Vendor Id limit.
     * @param pnLike part Number related match pattern for query, if null then all done.
     * @param paType if null or "ALL", then no Part Type limit.
     * @param paFrom if null or empty, then no Part From limit.
     * @param fromDate if from date null, then no date from limit.
     * @param toDate if to date null, then no date to limit.
     * @param rstatus if "ALL"(case insensitive), then no status limit.
     * @param currency if the currency is not null, then add the currency which like [Currency%] to query.
     * @param companyUnitId if not empty and not "0", then add POR.CO_UNIT_ID = [CompanyUnitId] to query
     * @param apNumber if the apNumber is not empty, then add API.AP like [apNumber%] to query
     * @param apItemStatus if not empty and not "ALL", then only AP items with that status.
     * @return the count of the result for the query.
     * @throws DBAccessException
     */
    public int getPoReceiverItemWithAPListResultByDateCount(String recNumber, String vendorId,
                                                            String pnLike, String paType, String paFrom, Date fromDate,Date toDate,String rstatus, String currency, String accountNumber, String companyUnitId,
                                                            String apNumber, String apItemStatus) throws DBAccessException
    {

        Date from = null;
        if(fromDate != null){
            from = BB2Util.getDateWithMinTime(fromDate);
        }
        Date to = null;
        if(toDate != null){
            to = BB2Util.getDateWithMaxTime(toDate);
        }

        // Counts receiver items joined to their AP items through the AP number, item number and
        // receiver number, using native table and column names. Its filters mirror the list query,
        // plus the AP number prefix and AP item status.
        String sql = "select count(*) from por,poir,api where por.rn = poir.rn and  poir.ap = api.ap and poir.pi = api.rni and api.rn = poir.rn ";
        HashMap map = new HashMap();

        if(recNumber != null && !recNumber.trim().equals("")){
            sql += " and poir.rn like :REC ";
            map.put("REC",recNumber.trim().toUpperCase()+"%");
        }

        if(vendorId != null && !vendorId.trim().equals("")){
            sql += " and por.id like :ID ";
            map.put("ID",vendorId.trim().toUpperCase()+"%");
        }
        if(pnLike != null && !pnLike.trim().equals("")){
                        sql += " and poir.pn like :PNL ";
                        map.put("PNL",pnLike.trim().toUpperCase()+"%");

        }

        if(paType != null && !paType.trim().equals("") && !paType.trim().equalsIgnoreCase("ALL")){
            sql += " and poir.pa = :PAT ";
            map.put("PAT",paType.trim().toUpperCase());
        }

        if(paFrom != null && !paFrom.trim().equals("")){
            sql += " and poir.pn_from=:PF ";
            map.put("PF",paFrom.trim());
        }

        if(from != null && to !=null){
            sql += " and por.date_received between :FROMD and :TOD";
            map.put("FROMD",from );
            map.put("TOD",to );
        }else if(from != null && to==null){
            sql += " and por.date_received >= :FROMD ";
            map.put("FROMD",from );
        }else if(from == null && to!=null){
            sql += " and por.date_received <= :TOD ";
            map.put("TOD",to );
        }

        if(rstatus != null && !rstatus.trim().equals("") && !rstatus.trim().equalsIgnoreCase("ALL")){
            sql += " and por.status in (:STATUS) ";
            String[] status = null;
            if(rstatus.equalsIgnoreCase("OPEN or RECEIVED")) {
                status = new String[] {"RECEIVED", "OPEN"};
            } else {
                status = new String[] {rstatus.trim()};
            }
            map.put("STATUS", status);
        }

        if(currency!=null && !currency.trim().equals("")){
            sql += " and por.currency like :CURRENCY ";
            map.put("CURRENCY",currency+"%");
        }
        if (BB2Util.isNotEmptyString(accountNumber)) {
            sql += " and por.dacct1 = :ACCOUNTNUMBER ";
            map.put("ACCOUNTNUMBER", accountNumber);
        }

        if (BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.trim().equalsIgnoreCase("0")) {
            sql += " and por.co_unit_id = :COMPANYUNITID ";
            map.put("COMPANYUNITID", companyUnitId);
        }

        if (BB2Util.isNotEmptyString(apNumber)) {
            sql += " and api.ap like :APNUMBER";
            // The AP number is trimmed but not upper-cased, unlike the receiver and vendor
            // prefixes.
            map.put("APNUMBER", apNumber.trim() + "%");
        }

        if (BB2Util.isNotEmptyString(apItemStatus) && !apItemStatus.trim().equalsIgnoreCase("ALL")) {
            // A blank or "ALL" AP item status adds no condition. Otherwise the trimmed value is
            // matched exactly.
            sql += " and api.status = :APITEMSTATUS";
            map.put("APITEMSTATUS", apItemStatus.trim());
        }

        return getSqlCount(sql, map);
    }
    
}
