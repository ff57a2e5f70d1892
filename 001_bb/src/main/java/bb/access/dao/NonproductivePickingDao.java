/*
 * Data access for nonproductive pickings, their types, their approval records and their line
 * items, built on the generic BaseDao helpers and the PVFactory that converts between persistent
 * objects and value objects. Each group has a VO-returning method for callers, a PO-returning
 * method for code that changes and saves the entity, add, update and delete methods, an existence
 * check, and a paged list paired with a count query. Search methods build HQL by appending "and"
 * clauses to a fixed "where 1 = 1" base and collect named parameters in a map. Each search has a
 * count twin with the same filters, so page contents and totals agree only while both are edited
 * together. Reading one picking also fills each item with inventory quantities and warehouse
 * locations, using WareHouseInventoryDao under the same account.
 */
package bb.access.dao;

import bb.access.po.NonproductivePicking;
import bb.access.po.NonproductivePickingApproval;
import bb.access.po.NonproductivePickingItem;
import bb.access.po.NonproductivePickingType;
import bb.access.po.PO;
import bb.access.po.PVFactory;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.NonproductivePickingApprovalVO;
import bb.common.NonproductivePickingItemResult;
import bb.common.NonproductivePickingItemVO;
import bb.common.NonproductivePickingTypeVO;
import bb.common.NonproductivePickingVO;
import bb.common.PartOnhandVO;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Groups persistence calls for the three picking-related entities; it holds no state of its own
 * beyond what BaseDao keeps for the account.
 */
public class NonproductivePickingDao extends BaseDao {

    /**
     * The account is passed to BaseDao and is read back through getBB2Account when another DAO has
     * to run for the same account.
     */
    public NonproductivePickingDao(BB2Account account) {
        super(account);
    }

    // npt = Nonproductive Picking Type
    public NonproductivePickingTypeVO findNonproductivePickingTypeByKey(int ii) throws DBAccessException {
        // Returns the value-object form; use findNonproductivePickingTypePOByKey when the entity
        // is to be changed and saved.
        return (NonproductivePickingTypeVO) findByPk(NonproductivePickingType.class, ii);
    }

    public NonproductivePickingType findNonproductivePickingTypePOByKey(int ii) throws DBAccessException {
        return (NonproductivePickingType) findPoByPk(NonproductivePickingType.class, ii);
    }

    /**
     * Converts whatever single row queryObject finds for the name into a VO through PVFactory.
     */
    public NonproductivePickingTypeVO findNonproductivePickingTypeByName(String typeName) throws DBAccessException {
        String hql = "from NonproductivePickingType where name = :NAME";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("NAME", typeName);
        return (NonproductivePickingTypeVO) PVFactory.getInstance().getVO((PO) queryObject(hql, params));
    }

    /**
     * Same query as findNonproductivePickingTypeByName but returns the entity itself, for callers
     * that go on to update it.
     */
    public NonproductivePickingType getNonproductivePickingTypeByName(String typeName) throws DBAccessException {
        String hql = "from NonproductivePickingType where name = :NAME";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("NAME", typeName);
        return (NonproductivePickingType) queryObject(hql, params);
    }

    /**
     * The VO is first turned into an entity, and its ii value is passed to add as the key.
     */
    public void addNonproductivePickingType(NonproductivePickingTypeVO nptVO) throws DBAccessException {
        NonproductivePickingType nptPO = (NonproductivePickingType) PVFactory.getInstance().getPO(nptVO);
        add(nptPO, Integer.valueOf(nptPO.getIi()));
    }

    public void deleteNonproductivePickingType(NonproductivePickingTypeVO nptVO) throws DBAccessException {
        NonproductivePickingType nptPO = (NonproductivePickingType) PVFactory.getInstance().getPO(nptVO);
        delete(nptPO);
    }

    /**
     * Converts the VO to an entity and saves it; the overload below saves an entity that is
     * already loaded.
     */
    public void updateNonproductivePickingType(NonproductivePickingTypeVO nptVO) throws DBAccessException {
        NonproductivePickingType nptPO = (NonproductivePickingType) PVFactory.getInstance().getPO(nptVO);
        update(nptPO);
    }

    public void updateNonproductivePickingType(NonproductivePickingType nptPO) throws DBAccessException {
        update(nptPO);
    }

    /**
     * True when isExist accepts the count of types with exactly this name, so callers can check a
     * name before adding.
     */
    public boolean isExistNPType(String typeName) throws DBAccessException {
        String hql = "select count(*) from NonproductivePickingType where name = :NAME";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("NAME", typeName);
        return isExist(hql, params);
    }

    /**
     * firstIndex and maxLength page the result; pair with getAllNonproductivePickingTypesCount for
     * the total.
     */
    public List<NonproductivePickingTypeVO> findAllNonproductivePickingTypes(int firstIndex, int maxLength) throws DBAccessException {
        String hql = "from NonproductivePickingType";
        List<NonproductivePickingType> poList = query(hql, firstIndex, maxLength);
        return PVFactory.getInstance().getVOList(poList);
    }

    public int getAllNonproductivePickingTypesCount() throws DBAccessException {
        String hql = "select count(*) from NonproductivePickingType";
        return getCount(hql, null);
    }

    // nppa = Nonproductive Picking Approval
    public NonproductivePickingApprovalVO getNonproductivePickingApprovalByPk(String employeeId) throws DBAccessException {
        // Approvals are keyed by employee id, so one employee has at most one approval record.
        return (NonproductivePickingApprovalVO) findByPk(NonproductivePickingApproval.class, employeeId);
    }

    public NonproductivePickingApproval getNonproductivePickingApprovalPOByPk(String employeeId) throws DBAccessException {
        return (NonproductivePickingApproval) findPoByPk(NonproductivePickingApproval.class, employeeId);
    }

    /**
     * The returned VO is built from the entity that add hands back, not from the input VO.
     */
    public NonproductivePickingApprovalVO addNonproductivePickingApproval(NonproductivePickingApprovalVO nppaVO) throws DBAccessException {
        NonproductivePickingApproval nppaPO = (NonproductivePickingApproval) PVFactory.getInstance().getPO(nppaVO);
        nppaPO = (NonproductivePickingApproval) add(nppaPO, nppaPO.getEmployeeId());
        return (NonproductivePickingApprovalVO) PVFactory.getInstance().getVO(nppaPO);
    }

    public void deleteNonproductivePickingApproval(NonproductivePickingApprovalVO nppaVO) throws DBAccessException {
        NonproductivePickingApproval nppaPO = (NonproductivePickingApproval) PVFactory.getInstance().getPO(nppaVO);
        delete(nppaPO);
    }

    public void updateNonproductivePickingApproval(NonproductivePickingApprovalVO nppaVO) throws DBAccessException {
        NonproductivePickingApproval nppaPO = (NonproductivePickingApproval) PVFactory.getInstance().getPO(nppaVO);
        update(nppaPO);
    }

    /**
     * Saves an entity the caller already holds, skipping the VO-to-PO conversion.
     */
    public void updateNonproductivePickingApprovalPO(NonproductivePickingApproval nppaPO) throws DBAccessException {
        update(nppaPO);
    }

    /**
     * Counts approvals for the employee id; used to tell whether an id is already registered.
     */
    public boolean isExistNonproPickingApproval(String employeeId) throws DBAccessException {
        String hql = "select count(*) from NonproductivePickingApproval where employeeId = :ID";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ID", employeeId);
        return isExist(hql, params);
    }

    /**
     * Paged list of all approvals; getAllNonproductivePickingApprovalsCount gives the matching
     * total.
     */
    public List<NonproductivePickingApprovalVO> findAllNonproductivePickingApprovals(int firstIndex, int maxLength) throws DBAccessException {
        String hql = "from NonproductivePickingApproval";
        List<NonproductivePickingApproval> poList = query(hql, firstIndex, maxLength);
        return PVFactory.getInstance().getVOList(poList);
    }

    public int getAllNonproductivePickingApprovalsCount() throws DBAccessException {
        String hql = "select count(*) from NonproductivePickingApproval";
        return getCount(hql, null);
    }

    // np = Nonproductive Picking
    public NonproductivePickingVO getNonproductivePickingByPk(String pickingNumber) throws DBAccessException {

        // A missing picking returns null at once, before any item lookup.
        NonproductivePickingVO vo = (NonproductivePickingVO) findByPk(NonproductivePicking.class, pickingNumber);
        if (vo == null) { return null; }

        // set partInventory
        String sql = "select  pi.onhand as onHand , pi.onDemandQty as onDemand , pi.onOrderQty as onOrder "
            + " FROM PartInventory pi  WHERE 0=0 ";
        // Each enriched item is collected into a new set, which replaces the picking's item set
        // after the loop.
        Set<NonproductivePickingItemVO> newItems = new HashSet<NonproductivePickingItemVO>();
        for (NonproductivePickingItemVO item: vo.getPickingItems()) {
            // each item gets its own query and parameters
            String itemSql = sql;
            HashMap<String, Object> params = new HashMap<String, Object>();
            // Part type and part number are each added only when non-empty; with only one present,
            // the query matches on that field alone.
            if (BB2Util.isNotEmptyString(item.getPartType())) {
                itemSql += " and pi.pk.partType = :PARTTYPE ";
                params.put("PARTTYPE", item.getPartType());
            }
            if (BB2Util.isNotEmptyString(item.getPartNumber())) {
                itemSql += " and pi.pk.partNumber = :PARTBUMBER ";
                params.put("PARTBUMBER", item.getPartNumber());
            }
            // Each row is an Object[] in select order: index 0 onhand, 1 onDemandQty, 2
            // onOrderQty, read below as BigDecimal.
            List list = query(itemSql, params);
            Iterator it = list.iterator();
            Object[] obj;
            while (it.hasNext()) {
               obj = (Object[])it.next();
               // Quantities are overwritten per row, so when several inventory rows match, the
               // item keeps the values of the last one read.
               item.setOnHand((BigDecimal) obj[0]);
               item.setOnDemand((BigDecimal) obj[1]);
               item.setOnOrder((BigDecimal) obj[2]);
               // Warehouse on-hand records are fetched for the item's part number and type, each
               // giving a location to attach to the item.
               List<PartOnhandVO> partOnhands = new WareHouseInventoryDao(getBB2Account()).findPartOnhandByPartPk(new PartPK(item.getPartNumber(), item.getPartType()));
               if (null != partOnhands && !partOnhands.isEmpty()) {
                   for (PartOnhandVO onhand : partOnhands) {
                       String location = onhand.getPk().getLocation();
                       // The first location replaces an empty location; later ones are appended
                       // with ", ", so locations A then B give "A, B".
                       if (BB2Util.isEmptyString(item.getLocation())) {
                           item.setLocation(location);
                       } else {
                           item.setLocation(item.getLocation() + ", " + location);
                       }
                   }
               }
            }

            // Items are added whether or not any inventory row matched; unmatched items just keep
            // their earlier quantities and location.
            newItems.add(item);
        }

        vo.setPickingItems(newItems);
        return vo;
    }

    /**
     * Entity form of the picking, without the inventory enrichment done by
     * getNonproductivePickingByPk.
     */
    public NonproductivePicking getNonproductivePickingPOByPk(String pickingNumber) throws DBAccessException {
        return (NonproductivePicking) findPoByPk(NonproductivePicking.class, pickingNumber);
    }

    /**
     * The picking number serves as the key for add, and the stored entity is converted back into
     * the returned VO.
     */
    public NonproductivePickingVO addNonproductivePicking(NonproductivePickingVO npVO) throws DBAccessException {
        NonproductivePicking npPO = (NonproductivePicking) PVFactory.getInstance().getPO(npVO);
        return (NonproductivePickingVO) PVFactory.getInstance().getVO((PO)
                add(npPO, npPO.getPickingNumber()));
    }

    public void deleteNonproductivePicking(NonproductivePickingVO npVO) throws DBAccessException {
        NonproductivePicking npPO = (NonproductivePicking) PVFactory.getInstance().getPO(npVO);
        delete(npPO);
    }

    public void updateNonproductivePicking(NonproductivePickingVO npVO) throws DBAccessException {
        NonproductivePicking npPO = (NonproductivePicking) PVFactory.getInstance().getPO(npVO);
        update(npPO);
    }

    /**
     * Saves an entity already in hand, skipping the VO conversion that updateNonproductivePicking
     * does.
     */
    public void updateNonproductivePickingPO(NonproductivePicking npPO) throws DBAccessException {
        update(npPO);
    }

    /**
     * Existence is checked by primary key through BaseDao, not by an HQL count.
     */
    public boolean isNonproductivePickingExist(String pickingNumber) throws DBAccessException {
        return isExist(NonproductivePicking.class, pickingNumber);
    }

    /**
     * Finds the highest existing number of the form prefix + year code + digits; digits includes
     * the year code, so toNumber "NP", yearCode "24" and digits 6 give the pattern ^NP24[0-9]{4}$,
     * matching e.g. NP240017.
     */
    public String getMaxToNumber(String toNumber, String yearCode, int digits) throws DBAccessException {
        String queryRegexp = "^" + toNumber + yearCode + "[0-9]{"
                + String.valueOf(digits - yearCode.length()) + "}$";
        // Native SQL with the database REGEXP operator; descending order puts the largest matching
        // number first, and that value comes back as a String.
        String sql = "select np from np where np regexp :TO_REGEXP order by np desc ";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("TO_REGEXP", queryRegexp);
        return (String) queryObjectWithSql(sql, params);
    }

    /**
     * Paged search over picking headers; every filter is optional and is added only when its
     * argument is given.
     */
    public Collection<NonproductivePickingVO> findNonproductivePickings(String pickingNumber, String status, String id, String orderType, Date fromDate, Date toDate, String requester, String project, int firstIndex, int maxLength) throws DBAccessException {
        String hql = "from NonproductivePicking np where 1 = 1";
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The picking number matches as a prefix: "NP24" finds every number starting with it.
        if (BB2Util.isNotEmptyString(pickingNumber)) {
            hql += " and pickingNumber like :NUMBER";
            params.put("NUMBER", pickingNumber + "%");
        }
        // Status is filtered only when BB2Util.isNotAllString accepts the value; otherwise all
        // statuses are returned.
        if (BB2Util.isNotAllString(status)) {
            hql += " and status = :STATUS";
            params.put("STATUS", status);
        }
        if (BB2Util.isNotEmptyString(id)) {
            hql += " and departmentId = :ID";
            params.put("ID", id);
        }
        if (BB2Util.isNotEmptyString(orderType)) {
            hql += " and orderType = :TYPE";
            params.put("TYPE", orderType);
        }
        // Dates are widened to whole days: from starts at its minimum time and to ends at its
        // maximum time, so the same date in both covers that full day; either bound may be
        // missing, and the range is open on that side.
        if (fromDate != null && toDate != null) {
            hql += " and adate between :FDATE and :TDATE";
            // Bounds are passed as local date-time strings from BB2Util, not as Date objects.
            params.put("FDATE", BB2Util.getDateTimeLocalString(BB2Util.getDateWithMinTime(fromDate)));
            params.put("TDATE", BB2Util.getDateTimeLocalString(BB2Util.getDateWithMaxTime(toDate)));
        } else if (fromDate == null && toDate != null) {
            hql += " and adate <= :TDATE";
            params.put("TDATE", BB2Util.getDateTimeLocalString(BB2Util.getDateWithMaxTime(toDate)));
        } else if (fromDate != null && toDate == null) {
            hql += " and adate >= :FDATE";
            params.put("FDATE", BB2Util.getDateTimeLocalString(BB2Util.getDateWithMinTime(fromDate)));
        }
        // Requester matches anywhere in the field because the value is wrapped in % on both sides.
        if (BB2Util.isNotEmptyString(requester)) {
            hql += " and requester like :REQUESTER";
            params.put("REQUESTER", "%" + requester + "%");
        }
        if (BB2Util.isNotEmptyString(project)) {
            hql += " and project = :PROJECT";
            params.put("PROJECT", project);
        }

        // Results come back as VOs; the page is chosen by firstIndex and maxLength.
        return PVFactory.getInstance().getVOList(query(hql, params, firstIndex, maxLength));
    }

    /**
     * Count for findNonproductivePickings; its filters must stay identical to that method's, or
     * page totals stop matching the listed rows.
     */
    public int getNonproductivePickingsCount(String pickingNumber, String status, String id, String orderType, Date fromDate, Date toDate, String requester, String project) throws DBAccessException {
        String hql = "select count(*) from NonproductivePicking where 1 = 1";
        HashMap<String, Object> params = new HashMap<String, Object>();
        if (BB2Util.isNotEmptyString(pickingNumber)) {
            hql += " and pickingNumber like :NUMBER";
            params.put("NUMBER", pickingNumber + "%");
        }
        if (BB2Util.isNotAllString(status)) {
            hql += " and status = :STATUS";
            params.put("STATUS", status);
        }
        if (BB2Util.isNotEmptyString(id)) {
            hql += " and departmentId = :ID";
            params.put("ID", id);
        }
        if (BB2Util.isNotEmptyString(orderType)) {
            hql += " and orderType = :TYPE";
            params.put("TYPE", orderType);
        }
        if (fromDate != null && toDate != null) {
            hql += " and adate between :FDATE and :TDATE";
            params.put("FDATE", BB2Util.getDateTimeLocalString(BB2Util.getDateWithMinTime(fromDate)));
            params.put("TDATE", BB2Util.getDateTimeLocalString(BB2Util.getDateWithMaxTime(toDate)));
        } else if (fromDate == null && toDate != null) {
            hql += " and adate <= :TDATE";
            params.put("TDATE", BB2Util.getDateTimeLocalString(BB2Util.getDateWithMaxTime(toDate)));
        } else if (fromDate != null && toDate == null) {
            hql += " and adate >= :FDATE";
            params.put("FDATE", BB2Util.getDateTimeLocalString(BB2Util.getDateWithMinTime(fromDate)));
        }
        if (BB2Util.isNotEmptyString(requester)) {
            hql += " and requester like :REQUESTER";
            params.put("REQUESTER", "%" + requester + "%");
        }
        if (BB2Util.isNotEmptyString(project)) {
            hql += " and project = :PROJECT";
            params.put("PROJECT", project);
        }
        return getCount(hql, params);
    }

    /**
     * Flat item-level report rows, each joining a picking header, one of its items and the
     * PartInventory row for that item's part type and number.
     */
    public Collection<NonproductivePickingItemResult> findNonproductivePickingItemResults(String pickingNumber, String status, String id, String orderType, Date fromDate, Date toDate, String partNumber, String partType, String partFrom,  String requester, String project, String dateType, int firstIndex, int maxLength) throws DBAccessException {
        // Each alias must match a property of NonproductivePickingItemResult, since
        // findByHqlTransformer maps columns by alias. Because the where clause compares pi with
        // npi fields, only items that have a matching inventory row are returned.
        String hql = "select np.pickingNumber as pickingNumber, np.approvedDate as approvedDate, np.approvedBy as approvedBy, np.orderType as orderType, np.accountNumber as accountNumber, np.companyUnitId as companyUnitId, np.departmentId as id, npi.pk.pickingItemNumber as pickingItemNumber, npi.status as status, npi.partNumber as partNumber, npi.partType as partType, npi.partFrom as partFrom, npi.revision as revision, npi.cost as cost, npi.stdCost as stdCost, npi.arriveDate as arriveDate,pi.onhand as onHand ,pi.onDemandQty as onDemand ,pi.onOrderQty as onOrder ,np.adate as aDate ,npi.deliveryDate as deliveryDate , np.requester as requester , npi.quantity as quantity, npi.issuedQuantity as issuedQuantity, npi.description as description,npi.unit as unit, npi.comments as comments, np.project as project, npi.notes as notes from NonproductivePicking as np , PartInventory pi left join np.pickingItems as npi where 1 = 1 and pi.pk.partType = npi.partType and pi.pk.partNumber = npi.partNumber ";
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Unlike the header search, the picking number here must match exactly, not as a prefix.
        if (BB2Util.isNotEmptyString(pickingNumber)) {
            hql += " and np.pickingNumber = :NUMBER";
            params.put("NUMBER", pickingNumber);
        }
        // Status here filters the item status, not the header status.
        if (BB2Util.isNotAllString(status)) {
            hql += " and npi.status = :STATUS";
            params.put("STATUS", status);
        }
        if (BB2Util.isNotEmptyString(id)) {
            hql += " and np.departmentId = :ID";
            params.put("ID", id);
        }
        if (BB2Util.isNotEmptyString(requester)) {
            hql += " and np.requester like :REQUESTER";
            params.put("REQUESTER", "%" + requester + "%");
        }
        if (BB2Util.isNotEmptyString(orderType)) {
            hql += " and np.orderType = :TYPE";
            params.put("TYPE", orderType);
        }
        // dateType "NP DATE", in any case, filters on the header date adate; any other value,
        // including null, filters on the item delivery date instead.
        if ("NP DATE".equalsIgnoreCase(dateType)) {
            if (fromDate != null && toDate != null) {
                hql += " and np.adate between :FDATE and :TDATE";
                params.put("FDATE", BB2Util.getDateTimeLocalString(BB2Util.getDateWithMinTime(fromDate)));
                params.put("TDATE", BB2Util.getDateTimeLocalString(BB2Util.getDateWithMaxTime(toDate)));
            } else if (fromDate == null && toDate != null) {
                hql += " and np.adate <= :TDATE";
                params.put("TDATE", BB2Util.getDateTimeLocalString(BB2Util.getDateWithMaxTime(toDate)));
            } else if (fromDate != null && toDate == null) {
                hql += " and np.adate >= :FDATE";
                params.put("FDATE", BB2Util.getDateTimeLocalString(BB2Util.getDateWithMinTime(fromDate)));
            }
        } else {
            // Delivery-date bounds are widened to whole days in the same way as the header date.
            if (fromDate != null && toDate != null) {
                hql += " and npi.deliveryDate between :FDATE and :TDATE";
                params.put("FDATE", BB2Util.getDateTimeLocalString(BB2Util.getDateWithMinTime(fromDate)));
                params.put("TDATE", BB2Util.getDateTimeLocalString(BB2Util.getDateWithMaxTime(toDate)));
            } else if (fromDate == null && toDate != null) {
                hql += " and npi.deliveryDate <= :TDATE";
                params.put("TDATE", BB2Util.getDateTimeLocalString(BB2Util.getDateWithMaxTime(toDate)));
            } else if (fromDate != null && toDate == null) {
                hql += " and npi.deliveryDate >= :FDATE";
                params.put("FDATE", BB2Util.getDateTimeLocalString(BB2Util.getDateWithMinTime(fromDate)));
            }
        }
        // Part number, part type and part source each narrow the item rows only when non-empty.
        if (BB2Util.isNotEmptyString(partNumber)) {
            hql += " and npi.partNumber = :PN";
            params.put("PN", partNumber);
        }
        if (BB2Util.isNotEmptyString(partType)) {
            hql += " and npi.partType = :PA";
            params.put("PA", partType);
        }
        if (BB2Util.isNotEmptyString(partFrom)) {
            hql += " and npi.partFrom = :PF";
            params.put("PF", partFrom);
        }
        if (BB2Util.isNotEmptyString(project)) {
            hql += " and np.project = :PROJECT";
            params.put("PROJECT", project);
        }
        // The transformer builds result objects from the aliased columns, paged by firstIndex and
        // maxLength.
        return findByHqlTransformer(hql, params, NonproductivePickingItemResult.class, firstIndex, maxLength);
    }

    /**
     * Count for findNonproductivePickingItemResults; it shares that method's from, join and where
     * clauses, so a change to one must be made to the other.
     */
    public int getNonproductivePickingItemResultsCount(String pickingNumber, String status,
            String id, String orderType, Date fromDate, Date toDate, String partNumber, String partType, String partFrom,  String requester, String project, String dateType) throws DBAccessException {
        // Same joins as the report query, so items without an inventory row are left out of the
        // total too.
        String hql = "select count(*) from NonproductivePicking as np , PartInventory pi left join np.pickingItems as npi where 1 = 1 and pi.pk.partType = npi.partType and pi.pk.partNumber = npi.partNumber ";
        HashMap<String, Object> params = new HashMap<String, Object>();
        if (BB2Util.isNotEmptyString(pickingNumber)) {
            hql += " and np.pickingNumber = :NUMBER";
            params.put("NUMBER", pickingNumber);
        }
        if (BB2Util.isNotAllString(status)) {
            hql += " and npi.status = :STATUS";
            params.put("STATUS", status);
        }
        if (BB2Util.isNotEmptyString(id)) {
            hql += " and np.departmentId = :ID";
            params.put("ID", id);
        }
        if (BB2Util.isNotEmptyString(requester)) {
            hql += " and np.requester like :REQUESTER";
            params.put("REQUESTER", "%" + requester + "%");
        }
        if (BB2Util.isNotEmptyString(orderType)) {
            hql += " and np.orderType = :TYPE";
            params.put("TYPE", orderType);
        }
        // Same date-type switch as the report: "NP DATE" counts by header date, anything else by
        // item delivery date.
        if ("NP DATE".equalsIgnoreCase(dateType)) {
            if (fromDate != null && toDate != null) {
                hql += " and np.adate between :FDATE and :TDATE";
                params.put("FDATE", BB2Util.getDateTimeLocalString(BB2Util.getDateWithMinTime(fromDate)));
                params.put("TDATE", BB2Util.getDateTimeLocalString(BB2Util.getDateWithMaxTime(toDate)));
            } else if (fromDate == null && toDate != null) {
                hql += " and np.adate <= :TDATE";
                params.put("TDATE", BB2Util.getDateTimeLocalString(BB2Util.getDateWithMaxTime(toDate)));
            } else if (fromDate != null && toDate == null) {
                hql += " and np.adate >= :FDATE";
                params.put("FDATE", BB2Util.getDateTimeLocalString(BB2Util.getDateWithMinTime(fromDate)));
            }
        } else {
            if (fromDate != null && toDate != null) {
                hql += " and npi.deliveryDate between :FDATE and :TDATE";
                params.put("FDATE", BB2Util.getDateTimeLocalString(BB2Util.getDateWithMinTime(fromDate)));
                params.put("TDATE", BB2Util.getDateTimeLocalString(BB2Util.getDateWithMaxTime(toDate)));
            } else if (fromDate == null && toDate != null) {
                hql += " and npi.deliveryDate <= :TDATE";
                params.put("TDATE", BB2Util.getDateTimeLocalString(BB2Util.getDateWithMaxTime(toDate)));
            } else if (fromDate != null && toDate == null) {
                hql += " and npi.deliveryDate >= :FDATE";
                params.put("FDATE", BB2Util.getDateTimeLocalString(BB2Util.getDateWithMinTime(fromDate)));
            }
        }
        if (BB2Util.isNotEmptyString(partNumber)) {
            hql += " and npi.partNumber = :PN";
            params.put("PN", partNumber);
        }
        if (BB2Util.isNotEmptyString(partType)) {
            hql += " and npi.partType = :PA";
            params.put("PA", partType);
        }
        if (BB2Util.isNotEmptyString(partFrom)) {
            hql += " and npi.partFrom = :PF";
            params.put("PF", partFrom);
        }
        if (BB2Util.isNotEmptyString(project)) {
            hql += " and np.project = :PROJECT";
            params.put("PROJECT", project);
        }

        // Returns the number of item rows that match, which gives the page total for the report.
        return getCount(hql, params);
    }

    /**
     * Pickings keep their type by name in orderType, so this tells whether a type name is still in
     * use, for example before it is deleted or renamed.
     */
    public boolean isUsedTypeNameInNonproPicking(String typeName) throws DBAccessException {
        String hql = "select count(*) from NonproductivePicking where orderType = :TYPE";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("TYPE", typeName);
        return isExist(hql, params);
    }

   /**
    * Returns the picking's item with the highest item number, or null when the picking has no
    * items.
    */
   public NonproductivePickingItemVO getLastNonproductivePickingItem(String pickingNumber)throws DBAccessException{

       NonproductivePickingItemVO vo = null;

       // Items are ordered by item number, highest first, so the first row is the latest one.
       String hql = "from NonproductivePickingItem npi " +
                      " where npi.pk.pickingNumber = :NP" +
                    " order by npi.pk.pickingItemNumber DESC" ;
       HashMap<String, Object> params = new HashMap<String, Object>();
       params.put("NP", pickingNumber);

       // Offset 0 with length 1 fetches only that top row.
       List poList = query(hql, params, 0 , 1); //take the first item

       // An empty or null result leaves vo as null; otherwise the single entity is converted to a
       // VO.
       if(poList != null && poList.size()>0){NonproductivePickingItem itemPo = (NonproductivePickingItem)poList.get(0);
          vo = (NonproductivePickingItemVO) PVFactory.getInstance().getVO(itemPo);}

       return vo;
   }
}
