/*
 * Static helpers shared by the work order executers. The validation helpers do not check anything
 * at once: they append checkers and filters to the given Executer, so a part or location field is
 * checked before the filter that uppercases it. The other helpers read inventory data. One copies
 * a lead time onto an item bean, one throws BizException when a ship location holds too little
 * stock, and one works out which stored items are missing from a submitted set.
 */
package bb.biz.wo.executer;

import bb.access.dao.PartDao;
import bb.access.dao.ToolDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.po.PO;
import bb.access.po.PVFactory;
import bb.access.po.PartInventory;
import bb.access.po.PartOnhand;
import bb.access.po.ToolInventory;
import bb.access.po.ToolOnhand;
import bb.biz.Executer;
import bb.biz.common.DefaultPartFromFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.biz.war.executer.ServerWarehouseUtil;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartOnhandPK;
import bb.common.PartPK;
import bb.common.VO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ServerOrderUtil {

    /**
     * Converts each stored PO to a VO and keeps those not found among voItems, which depends on VO
     * equality. For example, stored {A, B} and submitted {A} give {B}. Null or empty poItems give
     * an empty set, while null or empty voItems make every stored item count as deleted.
     */
    public static Set<VO> getDeletedItems(Set voItems, Set poItems) {
        HashSet<VO> items = new HashSet<VO>();
        if (poItems == null || poItems.isEmpty()) {
            return items;
        }

        HashSet<VO> v = new HashSet<VO>();
        if (voItems != null && !voItems.isEmpty()) {
            v.addAll(voItems);
        }
        VO t = null;
        Iterator<PO> it = poItems.iterator();
        while (it.hasNext()) {
            t = PVFactory.getInstance().getVO(it.next());
            if (!v.contains(t)) {
                items.add(t);
            }
        }
        return items;
    }

    /**
     * An INVENTORY part takes its lead time from part inventory and any other source takes it from
     * tool inventory. A part numbered "NA" is left untouched, and a missing inventory record
     * writes zero into "leadTime".
     */
    public static void setItemLeadTime(Object item, BB2Account account) throws DBAccessException {
        BB2Part part = ServerWarehouseUtil.getBB2Part(item);
        if (part.getPartNumber().equals("NA")) {
            return;
        }
        BigDecimal leadTime = BigDecimal.ZERO;
        if (part.getPartFrom().equals("INVENTORY")) {
            PartDao dao = new PartDao(account);
            PartInventory pt = dao.getPartInventory(part.getPartPk());
            if (pt != null) {
                leadTime = pt.getLeadTime();
            }
        }
        else {
            ToolDao dao = new ToolDao(account);
            ToolInventory pt = dao.getToolInventory(part.getPartPk());
            if (pt != null) {
                leadTime = pt.getLeadTime();
            }
        }
        // Any failure while setting the bean property is printed and rethrown as
        // DBAccessException, so callers deal with a single exception type.
        try {
            BB2Util.setBeanValue(item, "leadTime", leadTime);
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new DBAccessException(e);
        }
    }

    /**
     * Only appends work to the executer; nothing is validated until the executer runs them. The
     * part number "NA" skips every check. Each checker and filter is given the value as read now,
     * so the upcase filters do not change what the checkers already hold.
     */
    public static void checkItemPart(Object item, PartPK partPk, String partFrom, Executer executer)
            throws BizException {
        if (!"NA".equals(partPk.getPartNumber())) {
            executer.append(new NotNullChecker("PART", partPk))
                    .append(new NotEmptyStringChecker("PART_NUMBER", partPk.getPartNumber()));

            executer.append(new ToUpcaseTextFilter(partPk, "PART_NUMBER", "setPartNumber", partPk.getPartNumber()));

            executer.append(new NotEmptyStringChecker("PART_TYPE", partPk.getPartType()));
            executer.append(new ToUpcaseTextFilter(partPk, "PART_TYPE", "setPartType", partPk.getPartType()));

            executer.append(new PartTypeExistChecker("PART_TYPE", partPk.getPartType()));

            // The default filter and then the upcase filter both write the item's partFrom through
            // setPartFrom.
            executer.append(new DefaultPartFromFilter(item, "PART_FROM", "setPartFrom", partFrom));
            executer.append(new ToUpcaseTextFilter(item, "PART_FROM", "setPartFrom", partFrom));

            // Branches on the partFrom passed in, not on the value after filtering. A null
            // partFrom, or a value other than INVENTORY or TOOL ROOM, gets no
            // existence check.
            if ("INVENTORY".equalsIgnoreCase(partFrom)) {
                // The existence and deleted checkers each get a new PartPK built from the current
                // number and type, not partPk itself.
                executer.append(new PartExistChecker("PART", new PartPK(partPk.getPartNumber(), partPk.getPartType())));
                executer.append(new PartDeletedChecker("PART", new PartPK(partPk.getPartNumber(), partPk.getPartType())));
            }
            else if ("TOOL ROOM".equalsIgnoreCase(partFrom)) {
                executer.append(new ToolExistChecker("TOOL", new PartPK(partPk.getPartNumber(), partPk.getPartType())));
                executer.append(new ToolInactiveChecker("TOOL", new PartPK(partPk.getPartNumber(), partPk.getPartType())));
            }
        }
    }

    public static void checkItemLocate(Object item, String locate, Executer executer) throws BizException {
        checkItemLocate(item, locate, null, executer);
    }

    /**
     * locateKey names the item property to write. A null key falls back to "locate", so the
     * uppercased location goes through "set" plus that key with its first letter changed by
     * upperCaseFirstLetter.
     */
    public static void checkItemLocate(Object item, String locate, String locateKey, Executer executer)
            throws BizException {
        if (locateKey == null) {
            locateKey = "locate";
        }

        executer.append(new NotNullChecker("LOCATION", locate));
        executer.append(new ToUpcaseTextFilter(item, "LOCATION", "set" + BB2Util.upperCaseFirstLetter(locateKey), locate));
    }

    /**
     * Checks right away, with no checkers appended, that the location holds at least shipQty; a
     * null part, key, quantity or location skips the check. A missing onhand record counts as not
     * enough. For example, shipQty 5 against an onhand of 3 throws, while 3 against 3 passes.
     */
    public static void checkShipLocationOnhand(BB2Part part, BigDecimal shipQty, String location,
            Executer executer) throws BizException {
        if (part == null || part.getPartPk() == null || shipQty == null || location == null) {
            return;
        }

        WareHouseInventoryDao dao = new WareHouseInventoryDao(executer.getAccount());
        PartPK partPk = part.getPartPk();
        PartOnhandPK pk = new PartOnhandPK(partPk.getPartNumber(), partPk.getPartType(), location);
        // The "INVENTORY" test ignores case; every other source is looked up as tool onhand.
        if (part.getPartFrom().equalsIgnoreCase("INVENTORY")) {
            try {
                PartOnhand pt = dao.findPartOnhandPoByPk(pk);
                if (pt == null || shipQty.compareTo(pt.getOnHandQuantity()) > 0) {
                    throw new BizException("PART_ONHAND", BIZReason.PART_ONHAND_NOT_ENOUGH, new Object[]{
                            pk.getPartNumber(), pk.getPartType(), location});
                }
            }catch (DBAccessException e) {
                throw new BizException("PART_ONHAND", BIZReason.FIND_DB_ERROR, new Object[]{
                        pk.getPartNumber(), pk.getPartType(), location});
            }
        }else {
            try{
                ToolOnhand tp = dao.findToolOnhandPoByPk(pk);
                    if (tp == null || shipQty.compareTo(tp.getOnHandQuantity()) > 0) {
                        // Tool errors carry no message arguments, unlike the part errors above.
                        throw new BizException("TOOL_ONHAND", BIZReason.PART_ONHAND_NOT_ENOUGH);
                    }
            }catch (DBAccessException e) {
                throw new BizException("TOOL_ONHAND", BIZReason.FIND_DB_ERROR);
            }
        }
    }
}
