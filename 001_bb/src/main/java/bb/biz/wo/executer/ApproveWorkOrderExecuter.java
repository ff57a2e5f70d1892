/*
 * Approves a work order that is still NOT APPROVED and moves it to OPEN. Each constructor loads or
 * receives the order and appends checkers. It then rejects the approval when the stored status,
 * the approver's own-order rule, the approval limit (both amounts converted to base currency) or
 * closed-order reference documents forbid it. execute() then opens every NOT APPROVED item, adds
 * the part to raw inventory and on-order counts, and syncs that item's reference documents with
 * the issue lines of the target work orders. It links missing work instructions and saves the
 * order header. Callers must build the executer first, because all approval checks live in the
 * constructors.
 */
package bb.biz.wo.executer;

import bb.access.dao.RefDocDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.dao.WorkOrderDao;
import bb.access.dao.WorkOrderWorkInstructionDao;
import bb.access.po.PVFactory;
import bb.access.po.Refdoc;
import bb.access.po.WorkOrder;
import bb.access.po.WorkOrderItem;
import bb.access.po.WorkOrderItemIssue;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.war.executer.AddRawPartInventoryExecuter;
import bb.biz.wo.checker.WorkOrderExistChecker;
import bb.common.BB2Part;
import bb.common.BB2RefdocPK;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.RefdocVO;
import bb.common.WorkInstructionPK;
import bb.common.WorkOrderApprovalVO;
import bb.common.WorkOrderItemIssuePK;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderItemVO;
import bb.common.WorkOrderVO;
import bb.common.WorkOrderWorkInstructionPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Approval executer; the constructors reject an order that must not be approved, and execute()
 * performs the status change and every related inventory and reference-document update.
 */
public class ApproveWorkOrderExecuter extends Executer {

    private static Logger logger = Logger.getLogger(ApproveWorkOrderExecuter.class);

    /**
     * The order being approved. It is passed in or loaded by number, and execute() mutates it in
     * place before copying it onto the stored header.
     */
    private WorkOrderVO woVO = null;

    /**
     * Shared order DAO built from the account in every constructor; setWOPartDetail and
     * isWorkOrderOpen create their own instances instead.
     */
    private WorkOrderDao dao = null;

    /**
     * Used by execute() to check that a work instruction exists and that an item is not already
     * linked to one.
     */
    private WorkOrderWorkInstructionDao wiDao = null;

    /**
     * Item numbers whose reference documents checkRefdocTwos must check; null (the two-argument
     * and by-number constructors) means every item is checked.
     */
    private Set<String> hasChangedItems;


    /**
     * Constructor of ApproveWorkOrderExecuter
     * 
     * @param vo WorkOrderVO
     * @throws BizException
     */
    public ApproveWorkOrderExecuter(WorkOrderVO vo, BB2Account account) throws BizException {
        // Full approval path: onlyCheckPermission false enforces the NOT APPROVED status on the
        // passed VO, and a null change set checks every item.
        this(vo, false, null, account);
    }

    /**
     * Constructor of ApproveWorkOrderExecuter
     * 
     * @param vo WorkOrderVO
     * @throws BizException
     */
    public ApproveWorkOrderExecuter(WorkOrderVO vo, boolean onlyCheckPermission, Set<String> hasChangedItems, BB2Account account) throws BizException {
        // The account must be set before the DAOs are built, because both are created from
        // getAccount().
        this.setAccount(account);
        this.hasChangedItems = hasChangedItems;
        dao = new WorkOrderDao(this.getAccount());
        wiDao = new WorkOrderWorkInstructionDao(this.getAccount());
        // The not-null checker is appended, but vo.getWorkOrderNumber() in this same statement is
        // evaluated right away, so a null vo fails here before any checker runs.
        this.append(new NotNullChecker("WORK_ORDER", vo)).append(new WorkOrderExistChecker("WORK_ORDER", vo.getWorkOrderNumber())).append(new NotEmptyStringChecker("USER_NAME", account.getUserName()));
        woVO = vo;
        // With onlyCheckPermission true the VO's own status is not required to be NOT APPROVED, so
        // a caller can test the approver's rights on an order in another state; the database
        // status check below still applies.
        if (!onlyCheckPermission && !woVO.getStatus().equalsIgnoreCase("NOT APPROVED")) {
            throw new BizException("WORK_ORDER", BIZReason.NOT_OBJECT_TO_APPROVED);
        }
        // The filter receives the setter name setLastChangeUser and the account's user name;
        // execute() later copies lastChangeUser into approvedBy.
        this.append(new UserNameToTrueNameFilter(woVO, "USER_NAME", "setLastChangeUser", account.getUserName()));
        try {
            String status = dao.getWorkOrderStatus(vo.getWorkOrderNumber());// status in database
            // Rejects only when the stored status is non-empty, differs from the VO's status
            // (ignoring case) and is not NOT APPROVED. For example, stored OPEN against a VO
            // saying NOT APPROVED is rejected, while stored OPEN against a VO saying OPEN passes
            // this line.
            if (BB2Util.isNotEmptyString(status) && !status.equalsIgnoreCase(vo.getStatus()) && !"NOT APPROVED".equalsIgnoreCase(status)) {
                throw new BizException("WORK_ORDER", BIZReason.NOT_OBJECT_TO_APPROVED);
            }

            // The approver is looked up by the account's employee id; an employee without an
            // approval record cannot approve anything.
            WorkOrderApprovalVO approvalVo = dao.getWorkOrderApprovalByEmployeeId(this.getEmployeeID());
            if (approvalVo == null) {
                throw new BizException("WORK_ORDER", BIZReason.WORK_ORDER_APPROVAL_NOT_EXIST, this.getEmployeeID());
            }
            // Self-approval is blocked only when the flag is exactly N (any case) and the
            // approver's user name matches the originator, ignoring case.
            if (approvalVo.getCanApproveOwnWorkOrder().equalsIgnoreCase("N") && approvalVo.getUserName().equalsIgnoreCase(woVO.getOriginator())) {
                throw new BizException("WORK_ORDER", BIZReason.NOT_AUTHORIZED_APPROVER_TO_APPROVE_SELF);
            }
            // The approver's limit is converted at today's rate for the approver's currency. A
            // missing rate falls back to 1, so the limit is then taken as already in base
            // currency.
            BigDecimal approveLimitExchange = CommonUtil.getCurrencyExchangeRate(new Date(), approvalVo.getCurrency(), this.getAccount());
            if (approveLimitExchange == null) {
                approveLimitExchange = BigDecimal.ONE;
            }
            // divide(divisor, roundingMode) keeps the dividend's scale: a limit of 1000.00 at rate
            // 1.3 gives 769.23, and a limit of 1000 at rate 3 gives 333.
            BigDecimal approvalLimit = approvalVo.getApprovalLimit().divide(approveLimitExchange, BigDecimal.ROUND_HALF_UP);// in base currency
            
            // The order total uses the rate on the order's Adate rather than today, with the same
            // fallback to 1 when no rate is found.
            BigDecimal workExchange = CommonUtil.getCurrencyExchangeRate(woVO.getAdate(), woVO.getCurrency(), this.getAccount());
            if (workExchange == null) {
                workExchange = BigDecimal.ONE;
            }
            BigDecimal workTotal = woVO.getGrantTotal().divide(workExchange, BigDecimal.ROUND_HALF_UP);// in base currency
            // Approval fails only when the limit is strictly below the total; a limit of 769.23
            // against a total of 769.23 passes.
            if (approvalLimit.compareTo(workTotal) < 0) {
                throw new BizException("WORK_ORDER", BIZReason.EXCEED_AUTHORIZED_APPROVAL_LIMIT);

            }
            // Runs last, after every permission check, so a closed-order link is only reported
            // once the approver is allowed.
            this.checkRefdocTwos();
            
        } catch (DBAccessException ex) {
            // Any database failure during these checks, including the status read, is reported as
            // an approval lookup error; the original exception is not attached.
            throw new BizException("WORK_ORDER", BIZReason.GET_WORK_ORDER_APPROVAL_ERROR);
        }
    }

    /**
     * Approves by order number. The order is loaded from the database, hasChangedItems stays null
     * so every item's reference documents are checked, and the NOT APPROVED status is always
     * enforced.
     */
    public ApproveWorkOrderExecuter(String woVONumber, BB2Account account) throws BizException {
        this.setAccount(account);
        dao = new WorkOrderDao(this.getAccount());
        wiDao = new WorkOrderWorkInstructionDao(this.getAccount());
        this.append(new WorkOrderExistChecker("WORK_ORDER", woVONumber)).append(new NotEmptyStringChecker("USER_NAME", account.getUserName()));
        try {
            // The order is read before the checkers appended above are run, so the null test right
            // after is what rejects a number with no stored order.
            woVO = dao.getWorkOrderByWo(woVONumber);
            if (woVO == null) {
                throw new BizException("WORK_ORDER", BIZReason.GET_WORK_ORDER_ERROR);
            }
            if (!woVO.getStatus().equalsIgnoreCase("NOT APPROVED")) {
                throw new BizException("WORK_ORDER", BIZReason.NOT_OBJECT_TO_APPROVED);
            }
            // Appended only after the load succeeds, because the filter is given the loaded VO.
            this.append(new UserNameToTrueNameFilter(woVO, "USER_NAME", "setLastChangeUser", account.getUserName()));
            try {
                // Same approver, self-approval and limit checks as the other constructor. The
                // inner catch maps their database failures to the approval error, while the outer
                // catch maps a failed order load to GET_WORK_ORDER_ERROR.
                WorkOrderApprovalVO approvalVo = dao.getWorkOrderApprovalByEmployeeId(this.getEmployeeID());
                if (approvalVo == null) {
                    throw new BizException("WORK_ORDER", BIZReason.WORK_ORDER_APPROVAL_NOT_EXIST, this.getEmployeeID());
                }

                if (approvalVo.getCanApproveOwnWorkOrder().equalsIgnoreCase("N") && approvalVo.getUserName().equalsIgnoreCase(woVO.getOriginator())) {
                    throw new BizException("WORK_ORDER", BIZReason.NOT_AUTHORIZED_APPROVER_TO_APPROVE_SELF);
                }
                BigDecimal approveLimitExchange = CommonUtil.getCurrencyExchangeRate(new Date(), approvalVo.getCurrency(), this.getAccount());
                if (approveLimitExchange == null) {
                    approveLimitExchange = BigDecimal.ONE;
                }
                // Same scale rule as above: the converted limit keeps the scale of the stored
                // approval limit.
                BigDecimal approvalLimit = approvalVo.getApprovalLimit().divide(approveLimitExchange, BigDecimal.ROUND_HALF_UP);// in base currency

                BigDecimal workExchange = CommonUtil.getCurrencyExchangeRate(woVO.getAdate(), woVO.getCurrency(), this.getAccount());
                if (workExchange == null) {
                    workExchange = BigDecimal.ONE;
                }
                BigDecimal workTotal = woVO.getGrantTotal().divide(workExchange, BigDecimal.ROUND_HALF_UP);// in base currency

                if (approvalLimit.compareTo(workTotal) < 0) {
                    throw new BizException("WORK_ORDER", BIZReason.EXCEED_AUTHORIZED_APPROVAL_LIMIT);
                }
            } catch (DBAccessException ex1) {
                throw new BizException("WORK_ORDER", BIZReason.GET_WORK_ORDER_APPROVAL_ERROR);
            }
            // Sits outside the inner try, so only the outer catch covers it.
            this.checkRefdocTwos();
        } catch (DBAccessException ex) {
            throw new BizException("WORK_ORDER", BIZReason.GET_WORK_ORDER_ERROR);
        }

    }
    
    /**
     * For each item, passes the item's reference documents and this executer's system to
     * CommonUtil.checkRefDocLinkedToClosedOrder; any BizException it throws aborts construction.
     * Items are filtered by hasChangedItems when that set is given.
     */
    private void checkRefdocTwos() throws BizException {
        // Guards a state the constructors do not reach, since each assigns or loads woVO or throws
        // first.
        if (woVO == null) return;
        Iterator<WorkOrderItemVO> it = woVO.getWorkOrderItem().iterator();
        while (it.hasNext()) {
            WorkOrderItemVO item = it.next();
            // With no change set every item is checked; otherwise only items whose item number is
            // in the set.
            if (hasChangedItems == null) {
                CommonUtil.checkRefDocLinkedToClosedOrder(item.getRefDocTwoes(), this.getSystem());
            } else if (hasChangedItems != null && hasChangedItems.contains(item.getPk().getWorkOrderItemNumber())) {
                CommonUtil.checkRefDocLinkedToClosedOrder(item.getRefDocTwoes(), this.getSystem());
            }
        }
        
    }

    /**
     * Execute work order approval and return a new VO of WorkOrder which
     * had been saved in data base.
     * @return WorkOrderVO result
     * @throws BizException
     */
    @Override
    @SuppressWarnings("unchecked")
    public Object execute() throws BizException {
        // Only a null order short-circuits; otherwise the method saves the header and returns a
        // freshly reloaded copy.
        if (woVO == null) {
            return null;
        }
        WorkOrderVO result = null;
        // One inventory DAO serves all items, for the on-order updates.
        WareHouseInventoryDao inventoryDao = new WareHouseInventoryDao(this.getAccount());
        // Header fields change first and are persisted only at the end through copyVOToPO and
        // updateWorkOrderPo; a database error midway leaves earlier per-item writes done but the
        // header unsaved.
        woVO.setStatus("OPEN");
        woVO.setApprovedBy(woVO.getLastChangeUser());
        woVO.setApproved(new Date());
        // The raw Iterator is what the unchecked suppression on this method covers.
        Iterator it = woVO.getWorkOrderItem().iterator();
        try {
            while (it.hasNext()) {
                WorkOrderItemVO item = (WorkOrderItemVO) it.next();
                // Null items and items without a key are skipped entirely, including the
                // work-instruction link below.
                if (item == null || item.getPk() == null) {
                    continue;
                }
                WorkOrderItemPK itemPk = item.getPk();
                // Only items still NOT APPROVED are opened and counted into inventory;
                // already-open items pass straight to the work-instruction step.
                if (item.getStatus().equalsIgnoreCase("NOT APPROVED")) {
                    logger.info("## WHEN WORK ORDER STATUS='NOT APPROVED', APPROVE WORK ORDER ITEM");
                    item.setStatus("OPEN");
                    BB2Part part = new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom());
                    // Ensures a raw inventory record exists for the part before any on-order
                    // quantity is added to it.
                    new AddRawPartInventoryExecuter(part, this.getAccount()).execute();
                    // Part sources other than INVENTORY and TOOL ROOM get no on-order update.
                    if (item.getPartFrom().equalsIgnoreCase("INVENTORY")) {
                        //add on Order of the new order's part.
                        inventoryDao.addPartOnOder(item);
                    } else if (item.getPartFrom().equalsIgnoreCase("TOOL ROOM")) {
                        //add on loan(on order) of the new order's parts
                        inventoryDao.addToolOnOder(item);
                    }
                    // Must run after setStatus("OPEN"), because setWOPartDetail branches on the
                    // item status and so takes the issue-line path for these items.
                    this.setWOPartDetail(item);
                }

                // *** build the link of work order item and work instruction ***
                if (String.valueOf(item.getSetId()).matches("^[0-9]{2}$")) {
                    // Reached only when String.valueOf of the set id is exactly two digits: 12 or
                    // 05 qualify, while 5, 123 or null do not.
                    WorkInstructionPK wiPk = new WorkInstructionPK(item.getPartNumber(), item.getPartType(), item.getPartFrom(), item.getSetId());
                    // Both checks are needed: the instruction may have been deleted, and an item
                    // already linked must not be linked twice.
                    boolean isExist = wiDao.isManWorkInstructionExist(wiPk);// in case this wi is deleted
                    boolean isWoWiExist = wiDao.isWorkOrderWorkInstructionExist(new WorkOrderWorkInstructionPK(itemPk.getWorkOrderNumber(), itemPk
                            .getWorkOrderItemNumber()));
                    // Runs for every keyed item, not only newly opened ones, so approving also
                    // fills in missing links on open items.
                    if (isExist && !isWoWiExist) {
                        new AddWorkOrderWorkInstructionExecuter(itemPk, wiPk, this.getAccount()).execute();
                    }
                }

            }

            //update the head of work order
            WorkOrder po = dao.getWorkOrderPoByWo(woVO.getWorkOrderNumber());
            // The stored header row is loaded, the VO's values are copied onto it, and the row is
            // saved, so fields not carried by the VO keep their stored values.
            PVFactory.getInstance().copyVOToPO(woVO, po);
            dao.updateWorkOrderPo(po);
            // Reloads rather than returning woVO, so the caller sees what the database now holds.
            result = dao.getWorkOrderByWo(woVO.getWorkOrderNumber());
            return result;
        } catch (DBAccessException ex) {
            // Database errors are wrapped with the cause attached, unlike the constructors.
            throw new BizException(ex, "WORK_ORDER", BIZReason.SAVE_TO_DB_ERROR);
        }
    }

    /**
     * Syncs one item's reference documents with the database and with the issue lines of the
     * target work orders. It builds a map of valid new entries from the VO and a map of stored
     * entries, then walks the union of their keys. A key only in the new map is added, a key in
     * both is updated, and a key only in the old map is deleted. Targets whose order number starts
     * with W also get matching work-order issue lines created, re-linked or released, and the
     * part's on-demand quantity is adjusted.
     */
    @SuppressWarnings("unchecked")
    private void setWOPartDetail(WorkOrderItemVO item) throws BizException {
        try {
            // This local dao is the reference-document DAO and hides the order DAO field; order
            // calls in this method go through woDao.
            RefDocDao dao = new RefDocDao(this.getAccount());
            WorkOrderDao woDao = new WorkOrderDao(this.getAccount());
            // Next free issue-line number on the target work order. It is reset per key from the
            // stored maximum and incremented before each new issue line.
            Short maxWoisKey = null;
            // New entries from the VO, keyed by from-order, from-item, to-order and to-item, so a
            // duplicate target within the VO collapses to the last one.
            HashMap<BB2RefdocPK, RefdocVO> newRef2Map = new HashMap<BB2RefdocPK, RefdocVO>();
            HashMap<BB2RefdocPK, Refdoc> oldRef2Map = new HashMap<BB2RefdocPK, Refdoc>();
            // Union of new and old keys; each key is visited exactly once in the loop below.
            HashSet<BB2RefdocPK> pkset = new HashSet<BB2RefdocPK>();
            // the new or updated refdoc2
            if (item.getRefDocTwoes() != null && !item.getRefDocTwoes().isEmpty()) {
                // Entries with a blank or missing target order or item number are dropped and
                // never saved.
                Iterator<RefdocVO> it = item.getRefDocTwoes().iterator();
                while (it.hasNext()) {
                    RefdocVO i = it.next();
                    if (i != null && i.getTorderNumber() != null && !"".equals(i.getTorderNumber().trim()) && i.getTitemNumber() != null && !"".equals(i.getTitemNumber().trim())) {
                        // Each entry is re-keyed to this item as its source, so the from-side
                        // always points at the item being approved.
                        i.setForderNumber(item.getPk().getWorkOrderNumber());
                        i.setFitemNumber(item.getPk().getWorkOrderItemNumber());
                        // Target numbers are trimmed and upper-cased, so " w100 " and "W100" end
                        // up as the same key.
                        i.setTorderNumber(i.getTorderNumber().trim().toUpperCase());
                        i.setTitemNumber(i.getTitemNumber().trim().toUpperCase());
                        // Null or negative quantities become zero: -3 becomes 0, while 0 and 5
                        // stay as they are.
                        i.setQty(i.getQty() != null && i.getQty().compareTo(BigDecimal.ZERO) >= 0 ? i.getQty() : BigDecimal.ZERO);
                        // if the order is a valid order, then put this in to refdoc Map
                        if (i.getTorderNumber().startsWith("W") || i.getTorderNumber().startsWith("P")
                                || i.getTorderNumber().startsWith("MP") || (i.getTorderNumber().startsWith("S") && !i.getTorderNumber().startsWith("SH"))) {
                            // Targets starting W, P, MP or S (but not SH) are kept only if
                            // CommonUtil confirms the target order exists. Other prefixes,
                            // including SH, are kept without that check.
                            if (CommonUtil.isRefDocLinkedToExistOrder(i, this.getSystem())) {
                                newRef2Map.put(new BB2RefdocPK(i.getForderNumber(), i.getFitemNumber(), i.getTorderNumber(), i.getTitemNumber()), i);
                            }
                        } else {
                            newRef2Map.put(new BB2RefdocPK(i.getForderNumber(), i.getFitemNumber(), i.getTorderNumber(), i.getTitemNumber()), i);
                        }
                    }
                }
            }
            pkset.addAll(newRef2Map.keySet());


            // the old refdoc2
            List<Refdoc> oldRef2 = dao.getRefDocTwos(item.getPk().getWorkOrderNumber(), item.getPk().getWorkOrderItemNumber());
            // Stored entries go through the same prefix rule as the new ones.
            for (Refdoc i : oldRef2) {
                if (i.getTorderNumber().startsWith("W") || i.getTorderNumber().startsWith("P")
                        || i.getTorderNumber().startsWith("MP") || (i.getTorderNumber().startsWith("S") && !i.getTorderNumber().startsWith("SH"))) {
                    if (CommonUtil.isRefDocLinkedToExistOrder(i, this.getSystem())) {
                        oldRef2Map.put(new BB2RefdocPK(i.getForderNumber(), i.getFitemNumber(), i.getTorderNumber(), i.getTitemNumber()), i);
                        continue;
                    }
                } else {
                    oldRef2Map.put(new BB2RefdocPK(i.getForderNumber(), i.getFitemNumber(), i.getTorderNumber(), i.getTitemNumber()), i);
                    continue;
                }
                // Reached only for a stored entry with a W/P/MP/S target whose order no longer
                // exists; it is deleted right away and stays out of pkset.
                dao.deleteRefdocPo(i);
            }
            // After this, a key present only in the old map means the VO no longer lists that
            // target.
            pkset.addAll(oldRef2Map.keySet());

            //update db (if new then "ADD" if old then "UPDATE" )
            Iterator<BB2RefdocPK> it = pkset.iterator();
            // Each key is handled independently; a continue skips the rest of that key's work,
            // including the final refdoc save or delete.
            while (it.hasNext()) {
                BB2RefdocPK rpk = it.next();
                // Either lookup may be null, and the pair decides the branch: add, update or
                // delete.
                RefdocVO ref2Vo = newRef2Map.get(rpk);
                Refdoc oldRefDocPo = oldRef2Map.get(rpk);
                // When both sides exist, the stored issue info is carried onto the new VO because
                // the copy onto the stored row below would otherwise overwrite it; a brand-new
                // entry starts with none.
                if (ref2Vo != null) {
                    if (oldRefDocPo != null) {
                        //***[IMPORTANT]: keep the issue info of old, otherwise it will be lost
                        ref2Vo.setIi(oldRefDocPo.getIi());
                    } else {
                        ref2Vo.setIi(null);
                    }
                }
                // The item's current part identity, used for the new target's issue lines.
                BB2Part part = new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom());

                // An item with part number NA (trimmed, any case) gets its issue quantity from the
                // reference or from the item's open quantity, and never changes on-demand counts.
                boolean isNa = item.getPartNumber().trim().equalsIgnoreCase("NA");
                // The part as currently stored for this item, used to find the issue line of the
                // old target, which may have been created under a different part.
                BB2Part oldPart = woDao.getPartOfWorkOrderItem(item.getPk());

                if (ref2Vo != null && ref2Vo.getTorderNumber().trim().toUpperCase().startsWith("W")) {
                    WorkOrderItemPK woItemPk = new WorkOrderItemPK(ref2Vo.getTorderNumber(), ref2Vo.getTitemNumber());
                    maxWoisKey = woDao.getWorkOrderItemIssueMaxItemNumber(woItemPk);
                    if (maxWoisKey == null) {
                        maxWoisKey = (short) 0;
                    }
                }
                // Skips a key that has an entry on neither side.
                if (oldRefDocPo == null && ref2Vo == null) {// all is null
                    System.out.println("NULL CHECK: ALL NULL");
                    continue;
                } else if (oldRefDocPo == null && ref2Vo != null) {// ADD
                    // ADD: this target is new for the item.
                    System.out.println("add:" + ref2Vo.getTorderNumber() + "." + ref2Vo.getTitemNumber());
                    // For items still NOT APPROVED or CLOSED only the reference row is stored and
                    // no issue line is touched. execute() sets the item to OPEN before calling, so
                    // that path goes on to the issue-line logic.
                    if (item.getStatus().trim().equalsIgnoreCase("NOT APPROVED") || item.getStatus().trim().equalsIgnoreCase("CLOSED")) {
                        dao.addRefdoc(ref2Vo);
                        continue;
                    } else {
                        // Non-W targets need no issue line; the reference is saved at the end of
                        // this branch.
                        if (ref2Vo.getTorderNumber().trim().toUpperCase().startsWith("W")) {
                            System.out.println("check point 2");
                            WorkOrderItemPK woItemPk = new WorkOrderItemPK(ref2Vo.getTorderNumber(), ref2Vo.getTitemNumber());
                            // Looks for an existing issue line for this part on the target item
                            // that already carries this source reference (from-order.from-item).
                            boolean alreadyInPartDetail = woDao.isPartAlreadyExistInPartDetail(part, woItemPk, ref2Vo.getForderNumber() + "." + ref2Vo.getFitemNumber());
                            // An existing line is re-stamped with the source reference. For NA
                            // parts it also takes quantity, cost and description, and the
                            // reference counts as a link (0); for real parts it is only a
                            // reference (1).
                            if (alreadyInPartDetail) {
                                System.out.println("check point 3");
                                System.out.println("add new:no change: already in partDetail");
                                WorkOrderItemIssue po = woDao.getWorkOrderItemIssueItem(part, woItemPk, ref2Vo.getForderNumber() + "." + ref2Vo.getFitemNumber());
                                po.setReferenceDoc1(ref2Vo.getForderNumber() + "." + ref2Vo.getFitemNumber());
                                if (isNa) {
                                    System.out.println("check point 4");
                                    // Quantity is the reference quantity when it is positive,
                                    // otherwise the item's quantity minus quantityAsm; for
                                    // example, a null reference quantity with quantity 10 and
                                    // quantityAsm 4 gives 6.
                                    po.setQuantity(ref2Vo.getQty() != null && ref2Vo.getQty().compareTo(BigDecimal.ZERO) > 0 ? ref2Vo.getQty() : item.getQuantity().subtract(
                                            item.getQuantityAsm()));
                                    po.setCost(item.getCostPerUnit());
                                    po.setDescription(item.getDescription());
                                    ref2Vo.setLinkOrRef((short) 0);
                                } else {
                                    System.out.println("check point 4.5");
                                    ref2Vo.setLinkOrRef((short) 1);
                                }
                                // The updated issue line is saved in both the NA and non-NA cases.
                                woDao.updateWorkOrderItemIssue(po);
                            } else {
                                // No matching issue line exists, so a new one is created on the
                                // target, provided the target item is OPEN.
                                System.out.println("check point 5");
                                    System.out.println("check point 6");
                                    System.out.println("no change: is NA");
                                    boolean isOpen = this.isWorkOrderOpen(new WorkOrderItemPK(ref2Vo.getTorderNumber(), ref2Vo
                                            .getTitemNumber()));
                                    // When the target item is missing or not OPEN, the continue
                                    // also skips addRefdoc below, so the reference itself is not
                                    // stored either.
                                    if (!isOpen) {
                                        continue;
                                    }
                                    WorkOrderItemIssue po = new WorkOrderItemIssue();

                                    WorkOrderItemIssuePK pk = new WorkOrderItemIssuePK();
                                    pk.setWorkOrderItemNumber(ref2Vo.getTitemNumber());
                                    pk.setWorkOrderNumber(ref2Vo.getTorderNumber());
                                    // Takes the next issue-line number, so several new lines for
                                    // the same target get 5, 6 and so on after a stored maximum of
                                    // 4.
                                    maxWoisKey = new Short((short) (maxWoisKey.shortValue() + 1));
                                    pk.setItemNumber(maxWoisKey);

                                    po.setPk(pk);
                                    po.setPartNumber(item.getPartNumber());
                                    po.setPartType(item.getPartType());
                                    po.setPartFrom(item.getPartFrom());
                                    po.setDescription(item.getDescription());
                                    // NA parts use a positive reference quantity or fall back to
                                    // the item's open quantity; real parts use the reference
                                    // quantity, with a null or negative value becoming zero.
                                    if (isNa) {
                                        po.setQuantity(ref2Vo.getQty() != null && ref2Vo.getQty().compareTo(BigDecimal.ZERO) > 0 ? ref2Vo.getQty() : item.getQuantity().subtract(
                                                item.getQuantityAsm()));
                                    } else {
                                        po.setQuantity(ref2Vo.getQty() != null && ref2Vo.getQty().compareTo(BigDecimal.ZERO) >= 0 ? ref2Vo.getQty() : BigDecimal.ZERO);
                                    }

                                    // A new line starts with nothing issued, so its whole quantity
                                    // is outstanding.
                                    po.setIssueQuantity(BigDecimal.ZERO);
                                    po.setReferenceDoc1(ref2Vo.getForderNumber() + "." + ref2Vo.getFitemNumber());
                                    woDao.addWorkOrderItemIssuePo(po);
                                    // add on demand
                                    if (!isNa) {
                                        // Outstanding demand for a real part grows by quantity
                                        // minus issued, which is the full quantity here: a 7-unit
                                        // reference adds 7.
                                        CommonUtil.addOnDemandQtyOfPart(part.getPartPk(), part.getPartFrom(), po.getQuantity().subtract(po.getIssueQuantity()), this.getSystem());
                                    }
                                    // A newly created issue line is owned by this reference, so it
                                    // is marked as a link (0) and can be released later.
                                    ref2Vo.setLinkOrRef((short) 0);
                            }
                        }
                    }
                    // Saved last so that the linkOrRef value chosen above is stored with the
                    // reference.
                    dao.addRefdoc(ref2Vo);
                } else if (oldRefDocPo != null && ref2Vo != null) {// UPDATE
                    // UPDATE: the target is in both the stored data and the VO; the old target's
                    // issue line is released before the new target's line is linked.
                    System.out.println("new: update:" + ref2Vo.getTorderNumber() + "." + ref2Vo.getTitemNumber());
                    System.out.println("old: update:" + oldRefDocPo.getTorderNumber() + "." + oldRefDocPo.getTitemNumber());
                    System.out.println("check point 8");
                    // For NOT APPROVED or CLOSED items the stored row only takes the new values,
                    // with no issue-line changes.
                    if (item.getStatus().trim().equalsIgnoreCase("NOT APPROVED") || item.getStatus().trim().equalsIgnoreCase("CLOSED")) {
                        PVFactory.getInstance().copyVOToPO(ref2Vo, oldRefDocPo);
                        dao.updateRefdoc(oldRefDocPo);
                        continue;
                    } else {
                        // release the issue item of the old ref doc's work order, then link the new ref doc's work order
                        System.out.println("check point 15");
                        // Only a W target has an issue line to release.
                        if (oldRefDocPo.getTorderNumber().trim().toUpperCase().startsWith("W")) {
                            System.out.println("check point 16");
                            WorkOrderItemPK woItemPk = new WorkOrderItemPK(oldRefDocPo.getTorderNumber(), oldRefDocPo.getTitemNumber());
                            // The old line is looked up with oldPart, the part stored for this
                            // item, and the old source reference.
                            boolean alreadyInPartDetail = woDao.isPartAlreadyExistInPartDetail(oldPart, woItemPk, oldRefDocPo.getForderNumber() + "." + oldRefDocPo.getFitemNumber());
                            if (alreadyInPartDetail) {
                                System.out.println("check point 17");
                                WorkOrderItemIssue po = woDao.getWorkOrderItemIssueItem(oldPart, woItemPk, oldRefDocPo.getForderNumber() + "." + oldRefDocPo.getFitemNumber());
                                // For an NA line, an unissued line is removed; otherwise its
                                // quantity shrinks to what was already issued.
                                if (po.getPartNumber().trim().equalsIgnoreCase("NA")) {
                                    if (po.getIssueQuantity().compareTo(BigDecimal.ZERO) == 0) {
                                        System.out.println("check point 17.5");
                                        woDao.deleteWorkOrderItemIssue(po.getPk());
                                    } else {
                                        po.setQuantity(po.getIssueQuantity());
                                        woDao.updateWorkOrderItemIssue(po);
                                    }
                                } else {
                                    // if refdoc is reference, not link
                                    if (oldRefDocPo.getLinkOrRef() == 1) {
                                        // A reference (1) does not own the line, so only the
                                        // source reference is cleared and the quantities are left
                                        // alone.
                                        po.setReferenceDoc1("");
                                        woDao.updateWorkOrderItemIssue(po);
                                    } else {
                                        // A linked line with nothing issued is removed, and its
                                        // full quantity comes off on-demand.
                                        if (po.getIssueQuantity().compareTo(BigDecimal.ZERO) == 0) {
                                            CommonUtil.subtractOnDemandQtyOfPart(new PartPK(po.getPartNumber(), po.getPartType()), po.getPartFrom(), po.getQuantity(), this.getSystem());
                                            woDao.deleteWorkOrderItemIssue(po.getPk());
                                        } else {
                                            po.setReferenceDoc1("");
                                            // A partly issued linked line gives back only its
                                            // outstanding amount: quantity 10 with 3 issued lowers
                                            // on-demand by 7.
                                            CommonUtil.subtractOnDemandQtyOfPart(new PartPK(po.getPartNumber(), po.getPartType()), po.getPartFrom(), po.getQuantity().subtract(
                                                            po.getIssueQuantity()), this.getSystem());
                                            // The line is then cut to the issued 3, so it no
                                            // longer counts toward demand.
                                            po.setQuantity(po.getIssueQuantity());
                                            woDao.updateWorkOrderItemIssue(po);
                                        }
                                    }
                                }
                            }
                        }
                        // Links the new target the same way as the ADD branch, except that the
                        // target's OPEN status is not checked and source numbers are trimmed
                        // before building the reference.
                        if (ref2Vo.getTorderNumber().trim().toUpperCase().startsWith("W")) {
                            System.out.println("check point 18");
                            WorkOrderItemPK woItemPk = new WorkOrderItemPK(ref2Vo.getTorderNumber(), ref2Vo.getTitemNumber());
                            boolean alreadyInPartDetail = woDao.isPartAlreadyExistInPartDetail(part, woItemPk, ref2Vo.getForderNumber().trim() + "." + ref2Vo.getFitemNumber().trim());
                            if (alreadyInPartDetail) {
                                System.out.println("check point 19");
                                WorkOrderItemIssue po = woDao.getWorkOrderItemIssueItem(part, woItemPk, ref2Vo.getForderNumber().trim() + "." + ref2Vo.getFitemNumber().trim());
                                po.setReferenceDoc1(ref2Vo.getForderNumber().trim() + "." + ref2Vo.getFitemNumber().trim());
                                // Unlike the ADD branch, an NA part leaves linkOrRef at whatever
                                // value the VO brought, while a real part becomes a reference (1).
                                if (isNa) {
                                    System.out.println("check point 20");
                                    po.setQuantity(ref2Vo.getQty() != null && ref2Vo.getQty().compareTo(BigDecimal.ZERO) > 0 ? ref2Vo.getQty() : item.getQuantity().subtract(
                                            item.getQuantityAsm()));
                                    po.setCost(item.getCostPerUnit());
                                    po.setDescription(item.getDescription());
                                } else {
                                    ref2Vo.setLinkOrRef((short) 1);
                                }
                                woDao.updateWorkOrderItemIssue(po);
                            } else {
                                System.out.println("check point 21");
                                    System.out.println("check point 22");
                                    // A new issue line on the new target, numbered from maxWoisKey
                                    // as in the ADD branch.
                                    WorkOrderItemIssue po = new WorkOrderItemIssue();

                                    WorkOrderItemIssuePK pk = new WorkOrderItemIssuePK();
                                    pk.setWorkOrderItemNumber(ref2Vo.getTitemNumber());
                                    pk.setWorkOrderNumber(ref2Vo.getTorderNumber());
                                    // maxWoisKey was set for this key above, because this branch
                                    // is reached only for a W target.
                                    maxWoisKey = new Short((short) (maxWoisKey.shortValue() + 1));
                                    pk.setItemNumber(maxWoisKey);

                                    po.setPk(pk);
                                    po.setPartNumber(item.getPartNumber());
                                    po.setPartType(item.getPartType());
                                    po.setPartFrom(item.getPartFrom());
                                    po.setDescription(item.getDescription());
                                    if (isNa) {
                                        po.setQuantity(ref2Vo.getQty() != null && ref2Vo.getQty().compareTo(BigDecimal.ZERO) > 0 ? ref2Vo.getQty() : item.getQuantity().subtract(
                                                item.getQuantityAsm()));
                                    } else {
                                        po.setQuantity(ref2Vo.getQty() != null && ref2Vo.getQty().compareTo(BigDecimal.ZERO) >= 0 ? ref2Vo.getQty() : BigDecimal.ZERO);
                                    }

                                    po.setIssueQuantity(BigDecimal.ZERO);
                                    po.setReferenceDoc1(ref2Vo.getForderNumber().trim() + "." + ref2Vo.getFitemNumber().trim());
                                    // The new line is owned by this reference, so it is marked as
                                    // a link.
                                    ref2Vo.setLinkOrRef((short) 0);
                                    woDao.addWorkOrderItemIssuePo(po);
                                    // On-demand grows by the full new quantity for real parts
                                    // only.
                                    if (!isNa) {
                                        CommonUtil.addOnDemandQtyOfPart(part.getPartPk(), part.getPartFrom(), po.getQuantity().subtract(po.getIssueQuantity()), this.getSystem());
                                    }
                            }
                        }
                    }
                    // The VO's values, including the preserved issue info and the chosen
                    // linkOrRef, overwrite the stored row, which is then saved.
                    PVFactory.getInstance().copyVOToPO(ref2Vo, oldRefDocPo);
                    dao.updateRefdoc(oldRefDocPo);
                } else if (oldRefDocPo != null && ref2Vo == null) {// DELETE
                    // must deal with work order issue partDetail for oldRefDoc.TorderNumber
                    if (item.getStatus().trim().equalsIgnoreCase("NOT APPROVED")) {
                        // DELETE: the target is no longer listed. For a NOT APPROVED item the row
                        // is just dropped; any other status, including CLOSED, first releases the
                        // target's issue line.
                        dao.deleteRefdocPo(oldRefDocPo);
                        continue;
                    } else {
                        System.out.println("check point 23");
                        // Releases the old W target's issue line with the same rules as the UPDATE
                        // branch, but the line is looked up with the item's current part.
                        if (oldRefDocPo.getTorderNumber().trim().toUpperCase().startsWith("W")) {
                            System.out.println("check point 24");
                            WorkOrderItemPK woItemPk = new WorkOrderItemPK(oldRefDocPo.getTorderNumber(), oldRefDocPo.getTitemNumber());
                            boolean alreadyInPartDetail = woDao.isPartAlreadyExistInPartDetail(part, woItemPk, oldRefDocPo.getForderNumber() + "." + oldRefDocPo.getFitemNumber());
                            if (alreadyInPartDetail) {
                                System.out.println("check point 25");
                                WorkOrderItemIssue po = woDao.getWorkOrderItemIssueItem(part, woItemPk, oldRefDocPo.getForderNumber() + "." + oldRefDocPo.getFitemNumber());
                                // The NA test here is case-sensitive after trimming, unlike the
                                // UPDATE branch.
                                if (po.getPartNumber().trim().equals("NA")) {
                                    if (po.getIssueQuantity().compareTo(BigDecimal.ZERO) == 0) {
                                        System.out.println("check point 26");
                                        woDao.deleteWorkOrderItemIssue(po.getPk());
                                    } else {
                                        po.setQuantity(po.getIssueQuantity());
                                        woDao.updateWorkOrderItemIssue(po);
                                    }
                                } else {
                                    // if refdoc is reference, not link
                                    if (oldRefDocPo.getLinkOrRef() == 1) {
                                        po.setReferenceDoc1("");
                                        woDao.updateWorkOrderItemIssue(po);
                                    } else {
                                        // Unissued linked lines are removed with their full
                                        // quantity taken off demand; partly issued ones give back
                                        // only the outstanding amount and shrink to what was
                                        // issued.
                                        if (po.getIssueQuantity().compareTo(BigDecimal.ZERO) == 0) {
                                            CommonUtil.subtractOnDemandQtyOfPart(new PartPK(po.getPartNumber(), po.getPartType()), po.getPartFrom(), po.getQuantity(), this.getSystem());
                                            woDao.deleteWorkOrderItemIssue(po.getPk());
                                        } else {
                                            po.setReferenceDoc1("");
                                            CommonUtil.subtractOnDemandQtyOfPart(new PartPK(po.getPartNumber(), po.getPartType()), po.getPartFrom(), po.getQuantity().subtract(
                                                            po.getIssueQuantity()), this.getSystem());
                                            po.setQuantity(po.getIssueQuantity());
                                            woDao.updateWorkOrderItemIssue(po);
                                        }
                                    }
                                }
                            }
                        }

                    }
                    // The stored reference is removed after its issue line has been released.
                    dao.deleteRefdocPo(oldRefDocPo);
                }
            }
            return;
        } catch (DBAccessException ex) {
            // Every database failure in the sync, including lookups, surfaces as a
            // reference-document clear error carrying the cause.
            throw BizException.getBizException(ex, "REFERENCE_DOC", BIZReason.CLEAR_REFERENCE_DOC_ERROR);
        }
    }

    /**
     * True only when the target work order item exists and its trimmed status equals OPEN in any
     * case. A missing item gives false, and a database failure raises a reference-document error.
     */
    private boolean isWorkOrderOpen(WorkOrderItemPK woItemPk) throws BizException {
        try {

            boolean result = false;
            WorkOrderDao woDao = new WorkOrderDao(this.getAccount());
            // Uses a fresh order DAO built from the account rather than the shared field.
            WorkOrderItem item = woDao.getWorkOrderItemPoById(woItemPk);
            // A missing item counts as not open, so the ADD branch skips both the issue line and
            // the reference.
            if (item == null) {
                return false;
            }
            // Surrounding spaces are ignored, so " open " counts as OPEN.
            if (item.getStatus().trim().equalsIgnoreCase("OPEN")) {
                result = true;
            }
            return result;
        } catch (DBAccessException ex) {
            // The cause is not attached to this exception, unlike in setWOPartDetail.
            throw new BizException("REFERENCE_DOC", BIZReason.CLEAR_REFERENCE_DOC_ERROR);
        }

    }
}
