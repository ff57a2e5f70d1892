/*
 * Approves a purchase order for the current account's user and carries the approval into inventory
 * and work orders. Each constructor takes or loads the order, appends checkers and a name filter
 * to the inherited chain, and throws at once when the status, the user's approval record, the
 * own-order rule or the currency-converted approval limit rules approval out. execute then opens
 * the order and its not-approved items, passes each item to inventory, and calls setWOPartDetail
 * to reconcile the item's reference documents with stored ones. That reconciliation adds, changes
 * or deletes work order item issue rows and moves on-demand part quantities.
 */
package bb.biz.pur.executer;

import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.RefDocDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.dao.WorkOrderDao;
import bb.access.po.PVFactory;
import bb.access.po.Refdoc;
import bb.access.po.WorkOrderItem;
import bb.access.po.WorkOrderItemIssue;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.pur.checker.IsPurchaseOrderExistChecker;
import bb.biz.pur.checker.LegalPurchaseOrderNumberChecker;
import bb.biz.war.executer.AddRawPartInventoryExecuter;
import bb.common.BB2Part;
import bb.common.BB2RefdocPK;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PurchaseOrderApprovalVO;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderVO;
import bb.common.RefdocVO;
import bb.common.WorkOrderItemIssuePK;
import bb.common.WorkOrderItemPK;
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
 * Work is split in two: the constructors only validate and throw BizException, and execute does
 * every database write.
 */
public class ApprovePurchaseOrderExecuter extends Executer {

    /**
     * Log4j logger; execute logs one info line per approved item, while the reference pass writes
     * its trace text to standard output.
     */
    private static Logger logger = Logger
            .getLogger(ApprovePurchaseOrderExecuter.class);

    /**
     * Order being approved. Every constructor that returns normally has set it, either to the
     * caller's object or to one loaded by number. execute changes it in place before saving it.
     */
    private PurchaseOrderVO purchaseOrder = null;

    /**
     * Purchase order DAO, built from the account set just before it. The constructors use it for
     * status and approval lookups, and execute uses it for the final update and reload.
     */
    private PurchaseOrderDao dao = null;

    /**
     * Highest issue item number read for the work order item being linked. It is reloaded from the
     * database for each key whose new reference targets a W order, and it goes up by one for each
     * issue row created. It starts null and is shared by all calls on this instance.
     */
    private Short maxWoisKey = null;

    /**
     * Delegates with isCheckPermission false, so the passed order's own status must read NOT
     * APPROVED or construction fails.
     */
    public ApprovePurchaseOrderExecuter(PurchaseOrderVO purVO,
                                        BB2Account account) throws BizException {
        this(purVO, false, account);
    }

    /**
     * With isCheckPermission true the NOT APPROVED test on the passed status is skipped, and only
     * the comparison with the stored status below still applies. This constructor also fills in
     * missing dates and normalises the items' reference documents on purVO itself, so the caller's
     * object is changed even when an exception ends construction.
     */
    public ApprovePurchaseOrderExecuter(PurchaseOrderVO purVO,
                                        boolean isCheckPermission, BB2Account account) throws BizException {

        // The account is set before the DAO is created so that the DAO receives it.
        this.setAccount(account);
        // Missing dates default to now. The PO date also picks the exchange rate for the order
        // total below, so a missing PO date means today's rate is used.
        if (purVO.getDateRequired() == null) {
            purVO.setDateRequired(new Date());
        }
        if (purVO.getPoDate() == null) {
            purVO.setPoDate(new Date());
        }

        dao = new PurchaseOrderDao(this.getAccount());

        // These checkers are only appended to the inherited chain here. The status, approval and
        // limit tests that follow run immediately and throw from the constructor.
        this.append(new NotNullChecker("PURCHASE_ORDER", purVO))
                .append(
                        new IsPurchaseOrderExistChecker("PURCHASE_ORDER", purVO
                                .getPurchaseOrderNumber())).append(
                        new NotEmptyStringChecker("USER_NAME", this
                                .getUserName()));

        purchaseOrder = purVO;

        // Status gate for the two-argument path. The comparison ignores case, so "not approved"
        // also passes.
        if (!isCheckPermission) {
            if (!purchaseOrder.getStatus().equalsIgnoreCase(
                    "NOT APPROVED")) {
                throw new BizException("PURCHASE_ORDER",
                        BIZReason.NOT_OBJECT_TO_APPROVED);
            }
        }
        // The filter gets the order, the setter name setLastChangeUser and the user name. execute
        // later copies lastChangeUser into approvedBy.
        this.append(new UserNameToTrueNameFilter(purchaseOrder, "USER_NAME",
                "setLastChangeUser", this.getUserName()));

        try {
            // Stored status of the same order number, read so it can be compared with the status
            // the caller passed in.
            String status = dao.getPurchaseOrderStatus(purchaseOrder.getPurchaseOrderNumber());

            // Throws only when the stored status differs from the object's status and is not NOT
            // APPROVED. For example, object OPEN with stored OPEN passes, and object OPEN with
            // stored CLOSED fails. Any object status passes while the stored status is NOT
            // APPROVED.
            if ((!purchaseOrder.getStatus().equalsIgnoreCase(status))
                    && !("NOT APPROVED"
                    .equalsIgnoreCase(status))) {
                throw new BizException("PURCHASE_ORDER",
                        BIZReason.NOT_OBJECT_TO_APPROVED);
            }
            // The approval record is looked up by the current employee ID. When there is no
            // record, construction ends with that ID in the exception.
            PurchaseOrderApprovalVO approvalVo = dao
                    .getPurchaseOrderApprovalByEmployeeId(this.getEmployeeID());
            if (approvalVo == null) {
                throw new BizException("PURCHASE_ORDER",
                        BIZReason.PURCHASE_ORDER_APPROVAL_NOT_EXIST, this
                        .getEmployeeID());
            }
            // Self-approval is refused only when the record's flag is N and the approver's user
            // name equals the order's buyer, both compared ignoring case. Any other flag value
            // allows it.
            if (approvalVo.getCanApproveOwnPurchaseOrder()
                    .equalsIgnoreCase("N")
                    && approvalVo.getUserName().equalsIgnoreCase(
                    purchaseOrder.getBuyer())) {
                throw new BizException("PURCHASE_ORDER",
                        BIZReason.NOT_AUTHORIZED_APPROVER_TO_APPROVE_SELF,
                        approvalVo);
            }
            // compare the limit
            BigDecimal approveLimitExchange = CommonUtil
                    .getCurrencyExchangeRate(new Date(), approvalVo
                            .getCurrency(), this.getAccount());
            // A missing rate counts as 1, so the amount is then compared unconverted.
            if (approveLimitExchange == null) {
                approveLimitExchange = new BigDecimal(1);
            }
            // The limit is divided by today's rate for the approver's currency. divide with only a
            // rounding mode keeps the dividend's scale, so 1000.00 / 3 gives 333.33 while 1000 / 3
            // gives 333.
            BigDecimal approvalLimit = approvalVo.getApproveLimit().divide(
                    approveLimitExchange, BigDecimal.ROUND_HALF_UP);

            // The order total uses the rate on the PO date for the order's currency, not today's
            // rate.
            BigDecimal purchaseExchange = CommonUtil.getCurrencyExchangeRate(
                    purchaseOrder.getPoDate(), purchaseOrder.getCurrency(),
                    this.getAccount());
            if (purchaseExchange == null) {
                purchaseExchange = new BigDecimal(1);
            }
            // Example: a limit of 1000.00 at rate 2 is 500.00, and a total of 1200.00 at rate 3 is
            // 400.00. Since 500.00 is not below 400.00, the check passes.
            BigDecimal purchaseTotal = purchaseOrder.getGrantTotal().divide(
                    purchaseExchange, BigDecimal.ROUND_HALF_UP);
            // Equal amounts pass; only a converted limit strictly below the converted total
            // throws.
            if (approvalLimit.compareTo(purchaseTotal) < 0) {
                throw new BizException("PURCHASE_ORDER",
                        BIZReason.EXCEED_AUTHORIZED_APPROVAL_LIMIT);
            }

            // Checks each item's reference documents before anything is saved. Entries that are
            // null, or have a blank T order or T item number, are skipped untouched.
            if (purVO != null && purVO.getPurchaseOrderItem() != null
                    && purVO.getPurchaseOrderItem().size() > 0) {
                Set itemSet = purVO.getPurchaseOrderItem();
                Iterator iter = itemSet.iterator();
                while (iter.hasNext()) {
                    PurchaseOrderItemVO item = (PurchaseOrderItemVO) iter
                            .next();

                    // set ref2
                    if (item.getRefDocTwoes() != null
                            && (!item.getRefDocTwoes().isEmpty())) {
                        Iterator<RefdocVO> it = item.getRefDocTwoes()
                                .iterator();
                        while (it.hasNext()) {
                            RefdocVO i = it.next();
                            if (i != null && i.getTorderNumber() != null
                                    && !("".equals(i.getTorderNumber().trim()))) {
                                if (i.getTitemNumber() != null
                                        && !("".equals(i.getTitemNumber()
                                        .trim()))) {
                                    // Each kept entry is rewritten in place. Its F numbers become
                                    // this item's order and item numbers, its T numbers are
                                    // trimmed and upper-cased, and a null or negative quantity
                                    // becomes zero. setWOPartDetail later applies the same rules
                                    // again with the same result.
                                    i.setForderNumber(item.getPk()
                                            .getPurchaseOrderNumber());
                                    i.setFitemNumber(item.getPk()
                                            .getPurchaseOrderItemNumber());
                                    i.setTorderNumber(i.getTorderNumber()
                                            .trim().toUpperCase());
                                    i.setTitemNumber(i.getTitemNumber().trim()
                                            .toUpperCase());
                                    i.setQty((i.getQty() != null && i.getQty()
                                            .compareTo(BigDecimal.ZERO) >= 0) ? i
                                            .getQty() : BigDecimal.ZERO);
                                    // Only targets starting with W, P, MP or S (but not SH) must
                                    // point at an existing order. For example, S100 is checked,
                                    // while SH100 and X100 are not. The test runs after
                                    // upper-casing, so w1 counts as W.
                                    if (i.getTorderNumber().startsWith(
                                            "W")
                                            || i.getTorderNumber().startsWith(
                                            "P")
                                            || i.getTorderNumber().startsWith(
                                            "MP")
                                            || ((i.getTorderNumber()
                                            .startsWith("S") && !i
                                            .getTorderNumber().startsWith(
                                                    "SH")))) {
                                        // A checked target with no existing order stops
                                        // construction, and the exception names the T item number.
                                        if (!CommonUtil
                                                .isRefDocLinkedToExistOrder(i,
                                                        this.getSystem())) {
                                            throw new BizException(
                                                    "item#"
                                                            + i
                                                            .getTitemNumber(),
                                                    BIZReason.LINKED_ITEM_NOT_EXIST);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (DBAccessException ex) {
            // Any database failure in this block, including the status read, is reported as an
            // approval-read error, and the original exception is not attached.
            throw new BizException("PURCHASE_ORDER",
                    BIZReason.GET_PURCHASE_ORDER_APPROVAL_ERROR);
        }

    }

    /**
     * Approves an order loaded by its number. Unlike the object constructor, it always applies the
     * NOT APPROVED test, reads only the stored copy and does not check reference documents.
     * execute's reference pass still drops prefixed targets whose order does not exist.
     */
    public ApprovePurchaseOrderExecuter(String purchaseOrderNumber,
                                        BB2Account account) throws BizException {
        this.setAccount(account);
        dao = new PurchaseOrderDao(this.getAccount());
        this.append(new LegalPurchaseOrderNumberChecker("PURCHASE_ORDER",
                purchaseOrderNumber)).append(
                new NotEmptyStringChecker("USER_NAME", this.getUserName()));

        try {
            // The order, with its items, comes from the database, so execute works on the stored
            // values.
            purchaseOrder = dao.getPurchaseOrderByPoNumber(purchaseOrderNumber);
            // A number with no stored order is reported as a read error rather than as an order
            // that cannot be approved.
            if (purchaseOrder == null) {
                throw new BizException("PURCHASE_ORDER",
                        BIZReason.GET_PURCHASE_ORDER_ERROR);
            }

            // Same status gate as the two-argument path, applied here to the stored status.
            if (!purchaseOrder.getStatus().equalsIgnoreCase(
                    "NOT APPROVED")) {
                throw new BizException("PURCHASE_ORDER",
                        BIZReason.NOT_OBJECT_TO_APPROVED);
            }
            this.append(new UserNameToTrueNameFilter(purchaseOrder, "USER_NAME",
                    "setLastChangeUser", this.getUserName()));

            try {
                // Same approval-record lookup as the object constructor, by the current employee
                // ID.
                PurchaseOrderApprovalVO approvalVo = dao
                        .getPurchaseOrderApprovalByEmployeeId(this
                                .getEmployeeID());
                if (approvalVo == null) {
                    throw new BizException("PURCHASE_ORDER",
                            BIZReason.PURCHASE_ORDER_APPROVAL_NOT_EXIST, this
                            .getEmployeeID());
                }
                if (approvalVo.getCanApproveOwnPurchaseOrder().equalsIgnoreCase(
                        "N")
                        && approvalVo.getUserName().equalsIgnoreCase(
                        purchaseOrder.getBuyer())) {
                    // Same own-order rule as the object constructor, but this exception carries no
                    // approval record.
                    throw new BizException("PURCHASE_ORDER",
                            BIZReason.NOT_AUTHORIZED_APPROVER_TO_APPROVE_SELF);
                }
                // compare the limit
                BigDecimal approveLimitExchange = CommonUtil
                        .getCurrencyExchangeRate(new Date(), approvalVo
                                .getCurrency(), this.getAccount());
                if (approveLimitExchange == null) {
                    approveLimitExchange = new BigDecimal(1);
                }
                // Same conversion as in the object constructor: the limit uses today's rate, the
                // total uses the PO-date rate, and a missing rate counts as 1.
                BigDecimal approvalLimit = approvalVo.getApproveLimit()
                        .divide(approveLimitExchange, BigDecimal.ROUND_HALF_UP);

                BigDecimal purchaseExchange = CommonUtil
                        .getCurrencyExchangeRate(purchaseOrder.getPoDate(),
                                purchaseOrder.getCurrency(), this.getAccount());
                if (purchaseExchange == null) {
                    purchaseExchange = new BigDecimal(1);
                }
                BigDecimal purchaseTotal = purchaseOrder.getGrantTotal()
                        .divide(purchaseExchange, BigDecimal.ROUND_HALF_UP);
                // Only a converted limit strictly below the converted total throws.
                if (approvalLimit.compareTo(purchaseTotal) < 0) {
                    throw new BizException("PURCHASE_ORDER",
                            BIZReason.EXCEED_AUTHORIZED_APPROVAL_LIMIT);
                }
            } catch (DBAccessException ex1) {
                // The inner catch turns approval lookup failures into the approval-read reason.
                throw new BizException("PURCHASE_ORDER",
                        BIZReason.GET_PURCHASE_ORDER_APPROVAL_ERROR);
            }
        } catch (DBAccessException ex) {
            // Failures of the order load reach this outer catch and become
            // GET_PURCHASE_ORDER_ERROR.
            throw new BizException("PURCHASE_ORDER",
                    BIZReason.GET_PURCHASE_ORDER_ERROR);
        }
    }

    /**
     * Opens the order and approves each NOT APPROVED item, then saves the order. It returns a
     * freshly reloaded copy, not the object it changed. Items in any other status get no inventory
     * or reference work. Any DBAccessException becomes SAVE_TO_DB_ERROR with the cause attached.
     */
    @Override
    public Object execute() throws BizException {
        // Returns null without touching the database when no order is set.
        if (purchaseOrder == null) {
            return null;
        }
        PurchaseOrderVO result = null;
        WareHouseInventoryDao inventoryDao = new WareHouseInventoryDao(this
                .getAccount());
        // Header changes are made on the object first; they are stored only by updatePurchaseOrder
        // after all items have been processed.
        purchaseOrder.setStatus("OPEN");
        // The approver recorded is lastChangeUser, the field the appended name filter was told to
        // fill.
        purchaseOrder.setApprovedBy(purchaseOrder.getLastChangeUser());
        purchaseOrder.setApprovedDate(new Date());

        Iterator it = purchaseOrder.getPurchaseOrderItem().iterator();

        try {
            while (it.hasNext()) {
                PurchaseOrderItemVO item = (PurchaseOrderItemVO) it.next();
                // Only items still NOT APPROVED, ignoring case, are handled. An item that is
                // already open is skipped on a repeated run.
                if (item.getStatus().equalsIgnoreCase(
                        "NOT APPROVED")) {
                    logger
                            .info("## WHEN PURCHASE ORDER STATUS='NOT APPROVED', APPROVE PURCHASE ORDER ITEM");
                    // The status is changed before setWOPartDetail runs. That method therefore
                    // sees OPEN and takes its work order branches, not the plain reference add or
                    // update used for NOT APPROVED or CLOSED items.
                    item.setStatus("OPEN");
                    // The part key is built from the item's part number, type and from values, and
                    // is passed to the raw-part inventory executer. The item then goes to
                    // addPartOnOder.
                    BB2Part part = new BB2Part(item.getPartNumber(), item
                            .getPartType(), item.getPartFrom());
                    new AddRawPartInventoryExecuter(part, this.getAccount())
                            .execute();
                    inventoryDao.addPartOnOder(item);
                    // sync the item's reference documents with work order part details
                    setWOPartDetail(item);
                }
            }
            // The order is saved once, after every item has been processed.
            dao.updatePurchaseOrder(purchaseOrder);

            // The return value is read back by order number after the save, not taken from the
            // object changed above.
            result = dao.getPurchaseOrderByPoNumber(purchaseOrder
                    .getPurchaseOrderNumber());

        } catch (DBAccessException ex) {
            // The cause is attached, unlike the constructors' catches.
            throw new BizException(ex, "PURCHASE_ORDER",
                    BIZReason.SAVE_TO_DB_ERROR);
        }

        return result;
    }

    /**
     * Reconciles one item's reference documents with those stored for the same order item. It
     * builds a map of new references and a map of stored ones, each keyed by F order, F item, T
     * order and T item. It then walks the union of keys: a key only in the new map is an add, a
     * key in both is an update, and a key only in the stored map is a removal. On items not NOT
     * APPROVED or CLOSED, W targets also change work order issue rows and on-demand quantities.
     */
    private void setWOPartDetail(PurchaseOrderItemVO item) throws BizException {
        try {
            // This local RefDocDao hides the purchase order DAO field. An order DAO is built again
            // below when the stored part is needed.
            RefDocDao dao = new RefDocDao(this.getAccount());
            WorkOrderDao woDao = new WorkOrderDao(this.getAccount());
            HashMap<BB2RefdocPK, RefdocVO> newRef2Map = new HashMap<BB2RefdocPK, RefdocVO>();
            HashMap<BB2RefdocPK, Refdoc> oldRef2Map = new HashMap<BB2RefdocPK, Refdoc>();
            HashSet<BB2RefdocPK> pkset = new HashSet<BB2RefdocPK>();
            if (item.getRefDocTwoes() != null
                    && (!item.getRefDocTwoes().isEmpty())) {
                Iterator<RefdocVO> it = item.getRefDocTwoes().iterator();
                while (it.hasNext()) {
                    RefdocVO i = it.next();
                    // Same skip and normalisation rules as the object constructor's check.
                    if (i != null && i.getTorderNumber() != null
                            && !("".equals(i.getTorderNumber().trim()))) {
                        if (i.getTitemNumber() != null
                                && !("".equals(i.getTitemNumber().trim()))) {
                            i.setForderNumber(item.getPk()
                                    .getPurchaseOrderNumber());
                            i.setFitemNumber(item.getPk()
                                    .getPurchaseOrderItemNumber());
                            i.setTorderNumber(i.getTorderNumber().trim()
                                    .toUpperCase());
                            i.setTitemNumber(i.getTitemNumber().trim()
                                    .toUpperCase());
                            i.setQty((i.getQty() != null && i.getQty()
                                    .compareTo(BigDecimal.ZERO) >= 0) ? i
                                    .getQty() : BigDecimal.ZERO);
                            if (i.getTorderNumber().startsWith(
                                    "W")
                                    || i.getTorderNumber().startsWith(
                                    "P")
                                    || i.getTorderNumber().startsWith(
                                    "MP")
                                    || ((i.getTorderNumber().startsWith(
                                    "S") && !i
                                    .getTorderNumber().startsWith(
                                            "SH")))) {
                                // A prefixed target whose order does not exist is dropped silently
                                // here instead of throwing, so it is treated as missing from the
                                // new set.
                                if (CommonUtil.isRefDocLinkedToExistOrder(i,
                                        this.getSystem())) {
                                    newRef2Map
                                            .put(new BB2RefdocPK(i
                                                            .getForderNumber(), i
                                                            .getFitemNumber(), i
                                                            .getTorderNumber(), i
                                                            .getTitemNumber()), i);
                                }
                            } else {
                                // Targets outside the checked prefixes are kept without any
                                // lookup.
                                newRef2Map
                                        .put(new BB2RefdocPK(i.getForderNumber(),
                                                i.getFitemNumber(), i
                                                .getTorderNumber(), i
                                                .getTitemNumber()), i);
                            }
                        }
                    }
                }
            }
            pkset.addAll(newRef2Map.keySet());

            // Stored references for this order item are loaded after the new map is built. The
            // loop below tests their T order as stored, without trimming or upper-casing it.
            List<Refdoc> oldRef2 = dao.getRefDocTwos(item.getPk()
                    .getPurchaseOrderNumber(), item.getPk()
                    .getPurchaseOrderItemNumber());
            for (Refdoc i : oldRef2) {
                if (i.getTorderNumber().startsWith("W")
                        || i.getTorderNumber().startsWith(
                        "P")
                        || i.getTorderNumber().startsWith(
                        "MP")
                        || ((i.getTorderNumber()
                        .startsWith("S") && !i
                        .getTorderNumber().startsWith(
                                "SH")))) {
                    // A stored prefixed reference whose order no longer exists is deleted at once
                    // and left out of the map, so no issue row is touched for it.
                    if (CommonUtil.isRefDocLinkedToExistOrder(i, this
                            .getSystem())) {
                        oldRef2Map.put(new BB2RefdocPK(i.getForderNumber(), i
                                .getFitemNumber(), i.getTorderNumber(), i
                                .getTitemNumber()), i);
                    } else {
                        dao.deleteRefdocPo(i);
                    }
                } else {
                    oldRef2Map.put(new BB2RefdocPK(i.getForderNumber(), i
                            .getFitemNumber(), i.getTorderNumber(), i
                            .getTitemNumber()), i);
                }
            }

            // The union of both key sets drives the single pass below.
            pkset.addAll(oldRef2Map.keySet());

            for (Iterator<BB2RefdocPK> it = pkset.iterator(); it.hasNext(); ) {
                BB2RefdocPK rpk = it.next();
                RefdocVO ref2Vo = newRef2Map.get(rpk);
                Refdoc oldRefDocPo = oldRef2Map.get(rpk);
                // A new reference takes the stored Ii for the same key, or null when there is
                // none, before it is written.
                if (ref2Vo != null) {
                    if (oldRefDocPo != null) {
                        ref2Vo.setIi(oldRefDocPo.getIi());
                    } else {
                        ref2Vo.setIi(null);
                    }
                }
                // part is the item's current part. oldPart is the part stored for this order item,
                // which the update case uses to find the row created under the old reference.
                BB2Part part = new BB2Part(item.getPartNumber(),
                        item.getPartType(), item.getPartFrom());
                // isNa is true when the trimmed part number equals NA, ignoring case. Such parts
                // take their quantity from the order item and add no on-demand quantity when a row
                // is created.
                boolean isNa = item.getPartNumber().trim().equalsIgnoreCase(
                        "NA");
                BB2Part oldPart = new PurchaseOrderDao(this.getAccount())
                        .getPoItemPart(item.getPk());
                // Refreshed only when the new reference targets a W order. A null maximum means
                // there are no issue rows yet, so numbering starts at 0 and the first new row gets
                // 1.
                if (ref2Vo != null
                        && ref2Vo.getTorderNumber().trim().toUpperCase()
                        .startsWith("W")) {
                    WorkOrderItemPK woItemPk = new WorkOrderItemPK(ref2Vo
                            .getTorderNumber(), ref2Vo.getTitemNumber());
                    maxWoisKey = woDao.getWorkOrderItemIssueMaxItemNumber(woItemPk);
                    if (maxWoisKey == null) {
                        maxWoisKey = (short) 0;
                    }
                }
                if (oldRefDocPo == null && ref2Vo == null) {
                    System.out.println("NULL CHECK: ALL NULL");
                } else if (oldRefDocPo == null && ref2Vo != null) {
                    System.out.println("add:" + ref2Vo.getTorderNumber() + "."
                            + ref2Vo.getTitemNumber());
                    // NOT APPROVED or CLOSED items only store the reference. Items opened by
                    // execute go on to the work order branch.
                    if (item.getStatus().trim().equalsIgnoreCase(
                            "NOT APPROVED")
                            || item.getStatus().trim().equalsIgnoreCase(
                            "CLOSED")) {
                        dao.addRefdoc(ref2Vo);
                    } else {
                        // Only W targets touch work order issue rows; other targets are just
                        // stored as references.
                        if (ref2Vo.getTorderNumber().trim().toUpperCase()
                                .startsWith("W")) {
                            System.out.println("check point 2");
                            WorkOrderItemPK woItemPk = new WorkOrderItemPK(ref2Vo
                                    .getTorderNumber(), ref2Vo.getTitemNumber());
                            // Looks for an issue row of this work order item, for the same part,
                            // whose reference reads F order and F item joined by a dot, for
                            // example PO100.2.
                            boolean alreadyInPartDetail = woDao
                                    .isPartAlreadyExistInPartDetail(part, woItemPk,
                                            ref2Vo.getForderNumber() + "."
                                                    + ref2Vo.getFitemNumber());
                            if (alreadyInPartDetail) {
                                System.out.println("check point 3");
                                System.out
                                        .println("add new:no change: already in partDetail");
                                // An existing row is reused. Its reference is rewritten, and for
                                // an NA part its quantity, cost and description are refreshed from
                                // the order item.
                                WorkOrderItemIssue po = woDao
                                        .getWorkOrderItemIssueItem(part, woItemPk,
                                                ref2Vo.getForderNumber()
                                                        + "."
                                                        + ref2Vo.getFitemNumber());
                                po.setReferenceDoc1(ref2Vo.getForderNumber()
                                        + "." + ref2Vo.getFitemNumber());
                                if (isNa) {
                                    System.out.println("check point 4");
                                    // Uses the reference's own quantity when it is above zero;
                                    // otherwise it uses the item's open amount. Example: ordered
                                    // 10, received 4 and a reference quantity of 0 give 6.
                                    po.setQuantity(ref2Vo.getQty() != null
                                            && ref2Vo.getQty().compareTo(
                                            BigDecimal.ZERO) > 0 ? ref2Vo
                                            .getQty() : item
                                            .getQuantityOrdered()
                                            .subtract(
                                                    item
                                                            .getQuantityReceived()));
                                    po.setCost(item.getCostPerUnit());
                                    po.setDescription(item.getDescription());
                                    // linkOrRef 0 marks a row tied to this reference. 1 marks a
                                    // row that already existed for a non-NA part; the release
                                    // branches only unlink such rows and do not shrink or delete
                                    // them.
                                    ref2Vo.setLinkOrRef((short) 0);
                                } else {
                                    System.out.println("check point 4.5");
                                    ref2Vo.setLinkOrRef((short) 1);
                                }
                                woDao.updateWorkOrderItemIssue(po);
                            } else {
                                System.out.println("check point 5");
                                System.out.println("check point 6");
                                System.out.println("no change: is NA");
                                // A new row is created only while the work order item exists and
                                // is OPEN. Otherwise continue moves to the next key, so neither
                                // the issue row nor the reference document is stored.
                                boolean isOpen = isWorkOrderOpen(new WorkOrderItemPK(
                                        ref2Vo.getTorderNumber(), ref2Vo
                                        .getTitemNumber()));
                                if (isOpen == false) {
                                    continue;
                                }
                                WorkOrderItemIssue po = new WorkOrderItemIssue();
                                WorkOrderItemIssuePK pk = new WorkOrderItemIssuePK();
                                pk.setWorkOrderItemNumber(ref2Vo.getTitemNumber());
                                pk.setWorkOrderNumber(ref2Vo.getTorderNumber());
                                // The next issue number is one past the highest read for this key;
                                // for example, a highest of 3 gives 4. The short cast wraps to a
                                // negative number past 32767.
                                maxWoisKey = new Short(
                                        (short) (maxWoisKey + 1));
                                pk.setItemNumber(maxWoisKey);
                                po.setPk(pk);
                                po.setPartNumber(item.getPartNumber());
                                po.setPartType(item.getPartType());
                                po.setPartFrom(item.getPartFrom());
                                po.setDescription(item.getDescription());
                                if (isNa) {
                                    po
                                            .setQuantity(ref2Vo.getQty() != null
                                                    && ref2Vo.getQty().compareTo(
                                                    BigDecimal.ZERO) > 0 ? ref2Vo
                                                    .getQty()
                                                    : item
                                                    .getQuantityOrdered()
                                                    .subtract(
                                                            item
                                                                    .getQuantityReceived()));
                                } else {
                                    // Non-NA parts take the reference quantity when it is zero or
                                    // more, and zero otherwise. Issued quantity starts at zero, so
                                    // the whole quantity is open.
                                    po
                                            .setQuantity(ref2Vo.getQty() != null
                                                    && ref2Vo.getQty().compareTo(
                                                    BigDecimal.ZERO) >= 0 ? ref2Vo
                                                    .getQty()
                                                    : BigDecimal.ZERO);
                                }
                                po.setIssueQuantity(BigDecimal.ZERO);
                                po.setCost(item.getCostPerUnit());
                                po.setReferenceDoc1(ref2Vo.getForderNumber()
                                        + "." + ref2Vo.getFitemNumber());

                                woDao.addWorkOrderItemIssuePo(po);
                                // For non-NA parts, the open amount (quantity minus the zero
                                // issued) is added to the part's on-demand quantity. For example,
                                // a quantity of 5 adds 5.
                                if (isNa == false) {
                                    CommonUtil.addOnDemandQtyOfPart(part
                                                    .getPartPk(), part.getPartFrom(), po
                                                    .getQuantity().subtract(
                                                            po.getIssueQuantity()),
                                            this.getSystem());
                                }
                                ref2Vo.setLinkOrRef((short) 0);
                            }
                        }
                        // add ref2Vo
                        dao.addRefdoc(ref2Vo);
                    }
                } else if (oldRefDocPo != null && ref2Vo != null) {
                    // Update case: the key exists in both maps.
                    System.out.println("new: update:"
                            + ref2Vo.getTorderNumber() + "."
                            + ref2Vo.getTitemNumber());
                    System.out.println("old: update:"
                            + oldRefDocPo.getTorderNumber() + "."
                            + oldRefDocPo.getTitemNumber());
                    System.out.println("check point 8");
                    // NOT APPROVED or CLOSED items just copy the new values onto the stored row
                    // and save it.
                    if (item.getStatus().trim().equalsIgnoreCase(
                            "NOT APPROVED")
                            || item.getStatus().trim().equalsIgnoreCase(
                            "CLOSED")) {
                        // update Refdoc
                        PVFactory.getInstance()
                                .copyVOToPO(ref2Vo, oldRefDocPo);
                        dao.updateRefdoc(oldRefDocPo);
                    } else {
                        System.out.println("check point 15");
                        // For items opened by execute, the old link is released first and the new
                        // one applied after. The release finds the row by oldPart and by the
                        // stored reference text, which is not trimmed, unlike the lookup for the
                        // new target.
                        if (oldRefDocPo.getTorderNumber().trim().toUpperCase()
                                .startsWith("W")) {
                            System.out.println("check point 16");
                            WorkOrderItemPK woItemPk = new WorkOrderItemPK(oldRefDocPo
                                    .getTorderNumber(), oldRefDocPo
                                    .getTitemNumber());
                            boolean alreadyInPartDetail = woDao
                                    .isPartAlreadyExistInPartDetail(oldPart,
                                            woItemPk, oldRefDocPo.getForderNumber()
                                                    + "." + oldRefDocPo.getFitemNumber());
                            if (alreadyInPartDetail) {
                                System.out.println("check point 17");
                                WorkOrderItemIssue po = woDao
                                        .getWorkOrderItemIssueItem(oldPart, woItemPk,
                                                oldRefDocPo.getForderNumber()
                                                        + "."
                                                        + oldRefDocPo.getFitemNumber());
                                // Rows with part number NA, ignoring case, are deleted when
                                // nothing was issued and otherwise shrunk to the issued quantity.
                                // No on-demand quantity is moved for them.
                                if (po.getPartNumber().trim().equalsIgnoreCase(
                                        "NA")) {
                                    if (po.getIssueQuantity().compareTo(
                                            BigDecimal.ZERO) == 0) {
                                        System.out.println("check point 17.5");
                                        woDao.deleteWorkOrderItemIssue(po.getPk());
                                    } else {
                                        po.setQuantity(po.getIssueQuantity());
                                        woDao.updateWorkOrderItemIssue(po);
                                    }
                                } else {
                                    // A reference marked 1 only unlinks its row by blanking the
                                    // reference text; the quantity and the on-demand total stay as
                                    // they are.
                                    if (oldRefDocPo.getLinkOrRef() == 1) {
                                        po.setReferenceDoc1("");
                                        woDao.updateWorkOrderItemIssue(po);
                                    } else {
                                        // An unissued row returns its whole quantity to on-demand
                                        // and is deleted. A partly issued row returns only the
                                        // open part and keeps the issued amount. Example: quantity
                                        // 8 with 3 issued subtracts 5 and leaves quantity 3.
                                        if (po.getIssueQuantity().compareTo(
                                                BigDecimal.ZERO) == 0) {
                                            CommonUtil.subtractOnDemandQtyOfPart(
                                                    new PartPK(po.getPartNumber(),
                                                            po.getPartType()), po
                                                            .getPartFrom(), po
                                                            .getQuantity(),
                                                    this.getSystem());
                                            woDao.deleteWorkOrderItemIssue(po
                                                    .getPk());
                                        } else {
                                            po.setReferenceDoc1("");
                                            CommonUtil.subtractOnDemandQtyOfPart(
                                                    new PartPK(po.getPartNumber(),
                                                            po.getPartType()), po
                                                            .getPartFrom(), po
                                                            .getQuantity()
                                                            .subtract(
                                                                    po
                                                                            .getIssueQuantity()),
                                                    this.getSystem());
                                            po.setQuantity(po.getIssueQuantity());
                                            woDao.updateWorkOrderItemIssue(po);
                                        }
                                    }
                                }
                            }
                        }

                        // Applies the new W target as the add case does, but with no open work
                        // order check and with trimmed F numbers in the reference text.
                        if (ref2Vo.getTorderNumber().trim().toUpperCase()
                                .startsWith("W")) {
                            System.out.println("check point 18");
                            WorkOrderItemPK woItemPk = new WorkOrderItemPK(ref2Vo
                                    .getTorderNumber(), ref2Vo.getTitemNumber());
                            boolean alreadyInPartDetail = woDao
                                    .isPartAlreadyExistInPartDetail(part, woItemPk,
                                            ref2Vo.getForderNumber().trim() + "."
                                                    + ref2Vo.getFitemNumber().trim());

                            if (alreadyInPartDetail) {
                                System.out.println("check point 19");
                                WorkOrderItemIssue po = woDao
                                        .getWorkOrderItemIssueItem(part, woItemPk,
                                                ref2Vo.getForderNumber().trim()
                                                        + "."
                                                        + ref2Vo.getFitemNumber()
                                                        .trim());
                                po.setReferenceDoc1(ref2Vo.getForderNumber().trim()
                                        + "." + ref2Vo.getFitemNumber().trim());
                                if (isNa) {
                                    System.out.println("check point 20");
                                    po.setQuantity(ref2Vo.getQty() != null
                                            && ref2Vo.getQty().compareTo(
                                            BigDecimal.ZERO) > 0 ? ref2Vo
                                            .getQty() : item
                                            .getQuantityOrdered()
                                            .subtract(
                                                    item
                                                            .getQuantityReceived()));
                                    po.setCost(item.getCostPerUnit());
                                    po.setDescription(item.getDescription());
                                } else {
                                    // For a non-NA part with an existing row the reference is
                                    // marked 1. For an NA part, linkOrRef keeps the value it
                                    // already had.
                                    ref2Vo.setLinkOrRef((short) 1);
                                }
                                woDao.updateWorkOrderItemIssue(po);
                            } else {
                                System.out.println("check point 21");
                                System.out
                                        .println("check point 22");
                                WorkOrderItemIssue po = new WorkOrderItemIssue();
                                WorkOrderItemIssuePK pk = new WorkOrderItemIssuePK();
                                pk.setWorkOrderItemNumber(ref2Vo.getTitemNumber());
                                pk.setWorkOrderNumber(ref2Vo.getTorderNumber());
                                // Numbered the same way as in the add case, one past the maximum
                                // read for this key.
                                maxWoisKey = new Short(
                                        (short) (maxWoisKey + 1));
                                pk.setItemNumber(maxWoisKey);
                                po.setPk(pk);
                                po.setPartNumber(item.getPartNumber());
                                po.setPartType(item.getPartType());
                                po.setPartFrom(item.getPartFrom());
                                po.setDescription(item.getDescription());
                                if (isNa) {
                                    po
                                            .setQuantity(ref2Vo.getQty() != null
                                                    && ref2Vo.getQty().compareTo(
                                                    BigDecimal.ZERO) > 0 ? ref2Vo
                                                    .getQty()
                                                    : item
                                                    .getQuantityOrdered()
                                                    .subtract(
                                                            item
                                                                    .getQuantityReceived()));
                                } else {
                                    po
                                            .setQuantity(ref2Vo.getQty() != null
                                                    && ref2Vo.getQty().compareTo(
                                                    BigDecimal.ZERO) >= 0 ? ref2Vo
                                                    .getQty()
                                                    : BigDecimal.ZERO);
                                }
                                po.setIssueQuantity(BigDecimal.ZERO);
                                po.setCost(item.getCostPerUnit());
                                po.setReferenceDoc1(ref2Vo.getForderNumber().trim()
                                        + "." + ref2Vo.getFitemNumber().trim());

                                // The new row belongs to this reference, so any later release may
                                // shrink or delete it.
                                ref2Vo.setLinkOrRef((short) 0);
                                woDao.addWorkOrderItemIssuePo(po);
                                if (isNa == false) {
                                    CommonUtil.addOnDemandQtyOfPart(part
                                                    .getPartPk(), part.getPartFrom(), po
                                                    .getQuantity().subtract(
                                                            po.getIssueQuantity()),
                                            this.getSystem());
                                }
                            }
                        }
                        // update Refdoc
                        PVFactory.getInstance()
                                .copyVOToPO(ref2Vo, oldRefDocPo);
                        // The stored row takes the new values, including the Ii copied from it
                        // earlier and the linkOrRef set above, and is then saved.
                        dao.updateRefdoc(oldRefDocPo);
                    }
                } else if (oldRefDocPo != null && ref2Vo == null) {
                    // Removal case: only a stored reference is left. A NOT APPROVED item just
                    // deletes it, while a CLOSED item goes through the release path below.
                    if (item.getStatus().trim().equalsIgnoreCase(
                            "NOT APPROVED")) {
                        // delete Refdoc
                        dao.deleteRefdocPo(oldRefDocPo);
                    } else {
                        System.out.println("check point 23");
                        // Release works like the update case, but it finds the row by the item's
                        // current part rather than oldPart.
                        if (oldRefDocPo.getTorderNumber().trim().toUpperCase()
                                .startsWith("W")) {
                            System.out.println("check point 24");
                            WorkOrderItemPK woItemPk = new WorkOrderItemPK(oldRefDocPo
                                    .getTorderNumber(), oldRefDocPo
                                    .getTitemNumber());
                            boolean alreadyInPartDetail = woDao
                                    .isPartAlreadyExistInPartDetail(part, woItemPk,
                                            oldRefDocPo.getForderNumber()
                                                    + "." + oldRefDocPo.getFitemNumber());
                            if (alreadyInPartDetail) {
                                System.out.println("check point 25");
                                WorkOrderItemIssue po = woDao
                                        .getWorkOrderItemIssueItem(part, woItemPk,
                                                oldRefDocPo.getForderNumber() + "."
                                                        + oldRefDocPo.getFitemNumber());
                                // This NA comparison is case-sensitive, unlike the update case, so
                                // a row with part number na takes the non-NA branch.
                                if (po.getPartNumber().trim().equals(
                                        "NA")) {
                                    if (po.getIssueQuantity().compareTo(
                                            BigDecimal.ZERO) == 0) {
                                        System.out
                                                .println("check point 26");
                                        woDao.deleteWorkOrderItemIssue(po.getPk());
                                    } else {
                                        po.setQuantity(po.getIssueQuantity());
                                        woDao.updateWorkOrderItemIssue(po);
                                    }
                                } else {
                                    if (oldRefDocPo.getLinkOrRef() == 1) {
                                        po.setReferenceDoc1("");
                                        woDao.updateWorkOrderItemIssue(po);
                                    } else {
                                        // An unissued row returns its whole quantity to on-demand
                                        // and is deleted. An issued row returns only quantity
                                        // minus issued and is shrunk to the issued amount.
                                        if (po.getIssueQuantity().compareTo(
                                                BigDecimal.ZERO) == 0) {
                                            CommonUtil.subtractOnDemandQtyOfPart(
                                                    new PartPK(po.getPartNumber(),
                                                            po.getPartType()), po
                                                            .getPartFrom(), po
                                                            .getQuantity(),
                                                    this.getSystem());
                                            woDao.deleteWorkOrderItemIssue(po
                                                    .getPk());
                                        } else {
                                            po.setReferenceDoc1("");
                                            CommonUtil.subtractOnDemandQtyOfPart(
                                                    new PartPK(po.getPartNumber(),
                                                            po.getPartType()), po
                                                            .getPartFrom(), po
                                                            .getQuantity()
                                                            .subtract(
                                                                    po
                                                                            .getIssueQuantity()),
                                                    this.getSystem());
                                            po.setQuantity(po.getIssueQuantity());
                                            woDao.updateWorkOrderItemIssue(po);
                                        }
                                    }
                                }
                            }
                        }
                        // delete Refdoc
                        dao.deleteRefdocPo(oldRefDocPo);
                    }
                }
            }
        } catch (DBAccessException ex) {
            // A database failure anywhere in the pass becomes CLEAR_REFERENCE_DOC_ERROR, built by
            // getBizException with the cause.
            throw BizException.getBizException(ex, "REFERENCE_DOC",
                    BIZReason.CLEAR_REFERENCE_DOC_ERROR);
        }
    }

    /**
     * Returns true only when the work order item exists and its trimmed status equals OPEN,
     * ignoring case. A missing item gives false, and a read failure becomes FIND_WORK_ORDER_ERROR.
     */
    private boolean isWorkOrderOpen(WorkOrderItemPK woItemPk)
            throws BizException {
        try {
            boolean result = false;
            WorkOrderDao woDao = new WorkOrderDao(this.getAccount());
            WorkOrderItem item = woDao.getWorkOrderItemPoById(woItemPk);
            if (item == null) {
                return false;
            }
            if (item.getStatus().trim().equalsIgnoreCase("OPEN")) {
                result = true;
            }
            return result;
        } catch (DBAccessException ex) {
            throw new BizException("REFERENCE_DOC",
                    BIZReason.FIND_WORK_ORDER_ERROR);
        }
    }
}
