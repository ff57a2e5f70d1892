/*
 * Validates and then books an issue or a return of one part against one operation of a work order.
 * The constructor registers checkers and filters on the part key, loads the work order and
 * requires it to be open and not on hold. It then matches the part with the operation's issue
 * line, limits the quantity against that line, drops empty detail rows and checks stock and
 * tracking numbers. It also fixes the order number and the first item number. execute uses the
 * agent, the work order, the line quantities and the numbering kept in fields to update the line,
 * move stock, and write issue records and inventory logs. It also adjusts demand, work-in-process,
 * last date and usage, and returns the next unused item number.
 */
package bb.biz.war.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.LogTrackingDao;
import bb.access.dao.PartDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.dao.WareHouseShippingDao;
import bb.access.dao.WorkOrderDao;
import bb.access.po.Company;
import bb.access.po.CustomerVendorAddress;
import bb.access.po.LogInventory;
import bb.access.po.Part;
import bb.access.po.PartIssued;
import bb.access.po.PartOnhand;
import bb.access.po.ToolOnhand;
import bb.access.po.WorkOrder;
import bb.access.po.WorkOrderItemIssue;
import bb.biz.CommonUtil;
import bb.biz.common.DefaultPartFromFilter;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartFromExistChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.biz.wo.checker.WorkOrderExistChecker;
import bb.biz.wo.checker.WorkOrderItemExistChecker;
import bb.biz.wo.executer.BackflushExecuter;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.IssueItemAgent;
import bb.common.IssueItemDetailAgent;
import bb.common.PartInQAAgent;
import bb.common.PartOnhandPK;
import bb.common.PartPK;
import bb.common.PartTrackingVO;
import bb.common.ReceiverItemTrackingLogAgent;
import bb.common.WorkOrderItemIssuePK;
import bb.common.WorkOrderItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 往工单上的工序上发料退料
 */
public class IssuePartsToWorkOrderItemExecuter extends BackflushExecuter {

    /**
     * Logger for this executer; it is not used in the code shown here.
     */
    private static Logger logger =
            org.apache.log4j.Logger.getLogger(IssuePartsToWorkOrderItemExecuter.class);

    /**
     * Work order data access, used for the checks in the constructor and for updating the issue
     * line in execute.
     */
    private WorkOrderDao dao = null;
    /**
     * Shipping data access; it supplies a new issue order number and stores each PartIssued
     * record.
     */
    private WareHouseShippingDao shipDao = null;
    /**
     * Set only on the last line of the constructor, after every check has passed; execute does
     * nothing but return the item number while it is null.
     */
    private IssueItemAgent agent = null;
    /**
     * Order number shared by every PartIssued record and inventory log that one execute call
     * writes; if the caller passes null, the constructor takes the next one from shipDao.
     */
    private Integer orderNumber = null;
    /**
     * Item number for the next PartIssued record; execute raises it by one after each record it
     * writes, so records under one order number stay distinct and the return value is the next
     * free number.
     */
    private Short itemNumber = null;
    /**
     * Quantity already issued on the matched issue line before this issue, stored by the
     * constructor; execute uses it only to work out operation scrap demand.
     */
    private BigDecimal issuedQuantity = BigDecimal.ZERO;
    /**
     * Line quantity of the matched issue line, or zero when no line was found; paired with
     * issuedQuantity in the operation scrap step.
     */
    private BigDecimal quantity = BigDecimal.ZERO;
    /**
     * Work order loaded in the constructor; execute reads its vendor id to decide whether
     * warehouse on-hand may go negative.
     */
    private WorkOrder woPO = null;

    /**
     * 构造方法
     *
     * @param issueItemAgent 工单的工序上发料的agent
     * @param orderNumber    发送单的Id号
     * @param itemNumber     物料单上的明细id号
     * @throws BizException 逻辑异常
     */
    public IssuePartsToWorkOrderItemExecuter(IssueItemAgent issueItemAgent,
                                             Integer orderNumber, Short itemNumber, BB2Account account)
            throws BizException {
        super();
        // The account has to be set before the DAOs below are created, because each of them is
        // built from getAccount().
        setAccount(account);
        dao = new WorkOrderDao(getAccount());
        shipDao = new WareHouseShippingDao(getAccount());
        this.orderNumber = orderNumber;
        this.itemNumber = itemNumber;

        // The agent, its operation key and its work order must exist before any key parts are read
        // from the agent.
        append(new NotNullChecker("WORK_ORDER_ISSUE_ITEM_AGENT", issueItemAgent))
                .append(new WorkOrderItemExistChecker(
                        "WORK_ORDER_ITEM_IDENTIFIER", issueItemAgent
                        .getWorkOrderItemPk())).append(
                new WorkOrderExistChecker("WORK_ORDER", issueItemAgent
                        .getWorkOrderItemPk().getWorkOrderNumber()));
        // A non-group issue must point at an existing issue line, so its item number must be
        // positive; group issues may use zero or no number and get a line found or created in
        // execute.
        if(!issueItemAgent.getIsGroup() && issueItemAgent.getItemNumber().shortValue() <= 0){
            throw new BizException("ISSUE_ITEM_AGENT", BIZReason.NOT_GROUP_ISSUE_ITEM_AGENT_ITEM_NUMBER_NOT_RIGHT);
        }
        // Refreshes the agent with the company's decimal length setting before its part key and
        // quantities are read.
        issueItemAgent.refresh(CompanySettingsDao.getDecimalLength(getAccount()));
        append(new NotNullChecker("PART_IDENTIFIER", issueItemAgent.getPartPk()));
        PartPK partPk = issueItemAgent.getPartPk();

        // This value is read again after each filter below runs, so the source-specific checks and
        // all later comparisons use the value the filters write back into the agent.
        String partFrom = issueItemAgent.getPartFrom();
        // The filters upper-case the part number, part type and source and fill in empty type and
        // source values through the named setters; the checkers then require a legal number and an
        // existing type and source.
        append(new ToUpcaseTextFilter(partPk, "PART_NUMBER",
                "setPartNumber", partPk.getPartNumber()))
                .append(
                        new LegalPartNumberChecker("PART_NUMBER", partPk
                                .getPartNumber()))
                .append(
                        new PartTypeNullEmptyFilter(partPk, "PART_TYPE",
                                "setPartType", partPk.getPartType()))
                .append(
                        new ToUpcaseTextFilter(partPk, "PART_TYPE",
                                "setPartType", partPk.getPartType()))
                .append(
                        new PartTypeExistChecker("PART_TYPE", partPk
                                .getPartType())).append(
                new DefaultPartFromFilter(issueItemAgent, "PART_FROM",
                        "setPartFrom", issueItemAgent.getPartFrom())).append(
                new ToUpcaseTextFilter(issueItemAgent, "PART_FROM",
                        "setPartFrom", issueItemAgent.getPartFrom())).append(
                new PartFromExistChecker("PART_FROM", issueItemAgent.getPartFrom()));
        // Read again so the branches below see the source value that the filters stored in the
        // agent.
        partFrom = issueItemAgent.getPartFrom();

        // A part number of "NA" skips the existence checks; other numbers are checked in the part
        // table for INVENTORY and in the tool table for TOOL ROOM, and any other source gets no
        // existence check.
        if (!partPk.getPartNumber().equalsIgnoreCase("NA")) {
            if (partFrom.equalsIgnoreCase("INVENTORY")) {
                append(new PartExistChecker("PART", new PartPK(partPk
                        .getPartNumber(), partPk.getPartType())))
                        .append(
                                new PartDeletedChecker("PART", new PartPK(
                                        partPk.getPartNumber(), partPk
                                        .getPartType())));
            } else if (partFrom.equalsIgnoreCase("TOOL ROOM")) {
                append(
                        new ToolExistChecker("TOOL", new PartPK(partPk
                                .getPartNumber(), partPk.getPartType())))
                        .append(
                                new ToolInactiveChecker("TOOL", new PartPK(partPk
                                        .getPartNumber(), partPk.getPartType())));
            }
        }
        /*
         * 对工单的工序中加一种物料的验证:
         * 		工单存在
         * 		工序存在
         * 		工单不关闭
         * 	对于非组发料:不是群组的发料，工序上的此物料的出库数量不能超过BOM上的数量
         * 	对于群组发料:可以超过
         * 		工单工序对应的物料包含在BOM的一个阶层中
         */
        WorkOrderItemIssuePK issuePk = null;
        try {
            // The whole work order check runs in one try block, so every database error below
            // becomes a single WORK_ORDER_ITEM_ISSUE business error.
            WorkOrderItemPK itemPk = issueItemAgent.getWorkOrderItemPk();
            woPO = dao.getWorkOrderPoByWo(itemPk.getWorkOrderNumber());
            append(new NotNullChecker("NOT_THIS_WORK_ORDER", woPO));
            // The status must equal "OPEN" exactly, with case counted; a work order that is open
            // but on hold is rejected as well.
            if (!"OPEN".equals(woPO.getStatus())) {
                throw new BizException("WORK_ORDER_ITEM_ISSUE", BIZReason.WORK_ORDER_NOT_OPEN,
                        itemPk.getWorkOrderNumber());
            } else if (woPO.isHold()) {
                throw new BizException("WORK_ORDER_ITEM_ISSUE", BIZReason.ORDER_IS_HOLD);
            } else {
                // A group issue only needs the part to appear in the operation's part detail; it
                // is not tied to one issue line.
                if (issueItemAgent.getIsGroup()) {
                    boolean isHave = dao.isPartAlreadyExistInPartDetail(
                            new BB2Part(partPk, partFrom),
                            itemPk,
                            "");
                    if (!isHave) {
                        throw new BizException("WORK_ORDER_ITEM_ISSUE", BIZReason.NOT_MATCH_PART_WiTH_WORK_ORDER_ITEM);
                    }
                }
                //非组换料,验证是否工序发料清单上相应的物料
                else {
                    issuePk = new WorkOrderItemIssuePK();
                    issuePk.setWorkOrderNumber(itemPk.getWorkOrderNumber());
                    issuePk.setWorkOrderItemNumber(itemPk.getWorkOrderItemNumber());
                    issuePk.setItemNumber(issueItemAgent.getItemNumber());
                    // For a non-group issue the part key and source stored on the named issue line
                    // are read so they can be compared with what the agent asks for.
                    PartPK issuePartPk = dao.getPartPkOfWorkOrderItemIssue(issuePk);
                    String issuePartFrom = dao.getPartFromOfWorkOrderItemIssue(issuePk);
                    //零件料号为NA时只需料号一致，否则料号、类型和来源都需一致
                    if (!((issuePartPk.getPartNumber().equalsIgnoreCase(partPk.getPartNumber())
                            && partPk.getPartNumber().equalsIgnoreCase("NA")) ||
                            (issuePartPk.equals(partPk)
                                    && partFrom.equalsIgnoreCase(issuePartFrom)))) {
                        throw new BizException("WORK_ORDER_ITEM_ISSUE", BIZReason.NOT_MATCH_PART_WiTH_WORK_ORDER_ITEM);
                    }
                }
                //验证是否数量超出
                issuePk = new WorkOrderItemIssuePK();
                issuePk.setWorkOrderNumber(itemPk.getWorkOrderNumber());
                issuePk.setWorkOrderItemNumber(itemPk.getWorkOrderItemNumber());
                issuePk.setItemNumber(issueItemAgent.getItemNumber());
                WorkOrderItemIssue issue = dao.getWorkOrderItemIssuePoByPk(issuePk);
                // A group issue without a line number adds to the part's line in execute, which
                // raises the line quantity when needed, so it is not checked against that line.
                boolean checkLine = issue != null;
                // When a group issue has no matching line number, the line is looked up by part
                // and source instead, only so its quantities can feed the scrap calculation in
                // execute.
                if (issue == null && issueItemAgent.getIsGroup()) {
                    issue = dao.getWorkOrderItemIssueByBb2part(itemPk, new BB2Part(partPk, partFrom));
                }
                if (!checkLine) {
                    // Nothing to compare for a group issue without a line number.
                } else if (issue.getQuantity().compareTo(BigDecimal.ZERO) > 0) {
                    if ((issue.getQuantity().add(issue.getScrapQty()).subtract(issue.getIssueQuantity()))
                            .compareTo(issueItemAgent.getTotalIssuedQty()) < 0) {
                        throw new BizException("WORK_ORDER_ITEM_ISSUE", BIZReason.ISSUED_QTY_IS_OVER_THAN_WO_ITEM_PART_DETAIL_QTY,
                                issue.getPk().getItemNumber() + "");
                    }
                } else {
                    if ((issue.getQuantity().add(issue.getScrapQty()).subtract(issue.getIssueQuantity()))
                            .compareTo(issueItemAgent.getTotalIssuedQty()) > 0) {
                        throw new BizException("WORK_ORDER_ITEM_ISSUE", BIZReason.ISSUED_QTY_IS_OVER_THAN_WO_ITEM_PART_DETAIL_QTY,
                                issue.getPk().getItemNumber() + "");
                    }
                }
                // A missing line leaves both stored values at zero, so in execute the whole issue
                // counts as above the line quantity.
                issuedQuantity = issue == null ? BigDecimal.ZERO : issue.getIssueQuantity();
                quantity = issue == null ? BigDecimal.ZERO : issue.getQuantity();
                //对于发料的明细进行相关的赋值
                Iterator iter = issueItemAgent.getIssueItemDetails().iterator();
                // Each detail row names where the quantity comes from, such as WAREHOUSE or
                // QUALITY, and how much.
                while (iter.hasNext()) {
                    IssueItemDetailAgent detail = (IssueItemDetailAgent) iter.next();
                    // Rows with no source, a blank source, or a null or zero quantity are removed
                    // from the agent's own collection, so execute never sees them. This also keeps
                    // its sign test from meeting a null quantity.
                    if (detail == null
                            || (detail.getIssuedFrom() == null)
                            || ("".equals(detail.getIssuedFrom().trim()))
                            || (detail.getIssuedQty() == null)
                            || (detail.getIssuedQty().compareTo(BigDecimal.ZERO) == 0)) {
                        iter.remove();
                        continue;
                    }
                    // Warehouse rows need a location; it is upper-cased through setLocate so the
                    // on-hand lookup and the stock update use the same spelling.
                    if ("WAREHOUSE".equalsIgnoreCase(detail.getIssuedFrom().trim())) {
                        append(
                                new NotNullChecker("LOCATION", detail
                                        .getLocate())).append(
                                new ToUpcaseTextFilter(detail,
                                        "LOCATION", "setLocate", detail
                                        .getLocate()));
                    }
                    // Runs for every row that is kept, but it only checks something for warehouse
                    // rows.
                    checkLocationOnhand(issueItemAgent, detail);

                    //如果存在序列号，批号情况的验证
                    // check tracking number exist
                    try {
                        // Tracking is checked only when tracking is enabled for this part and
                        // source.
                        if (CommonUtil.isEnableTracking(new BB2Part(partPk, partFrom),
                                getSystem())) {
                            LogTrackingDao trackingDao = new LogTrackingDao(getAccount());
                            // Known tracking numbers for the part are keyed by upper case, so a
                            // number typed in lower case still matches.
                            Map<String, PartTrackingVO> partTrackingMap = new HashMap<String, PartTrackingVO>();
                            Collection<PartTrackingVO> partTrackings =
                                    trackingDao.findPartTracking(partPk);
                            for (PartTrackingVO trackingVo : partTrackings) {
                                partTrackingMap.put(trackingVo.getPk().getTrackingNumber().toUpperCase(),
                                        trackingVo);
                            }
                            for (ReceiverItemTrackingLogAgent trackingItem : detail
                                    .getTrackingLog()) {
                                PartTrackingVO trackingVo = partTrackingMap.get(trackingItem
                                        .getTrackingNumber().toUpperCase());
                                // A tracking number that is not on record is refused only for a
                                // positive quantity; zero or negative entries under an unknown
                                // number pass.
                                if (trackingVo == null) {
                                    // first check if qty is greater than 0
                                    if (trackingItem.getQty().compareTo(BigDecimal.ZERO) > 0) {
                                        throw new BizException("TRACKING", BIZReason.TRACKING_QTY_OVER,
                                                new String[]{partPk.getPartNumber(), partPk.getPartType(),
                                                        trackingItem.getTrackingNumber()});
                                    }
                                } else {
                                    // Quantities for the same tracking number add up across this
                                    // row's entries. For example, with 5 on record, entries of 3
                                    // and 3 reach 6 and are refused.
                                    trackingVo.setNewQtyPicked(trackingVo.getNewQtyPicked().add
                                            (trackingItem.getQty()));
                                    if (trackingVo.getNewQtyPicked().compareTo(trackingVo.getQty()) > 0) {
                                        throw new BizException("TRACKING", BIZReason.TRACKING_QTY_OVER,
                                                new String[]{partPk.getPartNumber(), partPk.getPartType(),
                                                        trackingItem.getTrackingNumber()});
                                    }
                                }
                            }
                        }
                    } catch (DBAccessException e1) {
                        // Database errors while reading tracking data become business errors, so
                        // the constructor fails and no executer object is created.
                        throw new BizException(e1);
                    }

                }

                // The order number is drawn only when the caller passed none, so a caller may
                // group several executers under one order number.
                if (this.orderNumber == null) {
                    this.orderNumber = shipDao.getNextOrderNumberForPartIssued();
                }
                if (this.itemNumber == null) {
                    // The first record of a new series is numbered 1; execute counts up from here.
                    this.itemNumber = (short) 1;
                }
            }
        } catch (DBAccessException ex) {
            // The trace is printed and the error is then wrapped, so the caller still gets a
            // business error with the WORK_ORDER_ITEM_ISSUE key.
            ex.printStackTrace();
            throw new BizException(ex, "WORK_ORDER_ITEM_ISSUE");
        }
        this.agent = issueItemAgent;
    }

    /**
     * Checks that the stock at the warehouse location covers one detail row; rows from other
     * sources pass without a lookup.
     */
    private void checkLocationOnhand(IssueItemAgent agent, IssueItemDetailAgent detail) throws BizException {
        WareHouseInventoryDao dao = new WareHouseInventoryDao(getAccount());
        if ("WAREHOUSE".equalsIgnoreCase(detail.getIssuedFrom().trim())) {
            PartPK partPk = agent.getPartPk();
            String locate = detail.getLocate();
            BigDecimal qty = detail.getIssuedQty();
            // The stock check is skipped when checkFlushMaterial from the base class returns true
            // for this part.
            if (!checkFlushMaterial(partPk, true, false, false)) {
                PartOnhandPK pk = new PartOnhandPK(partPk
                        .getPartNumber(), partPk.getPartType(), locate);
                // INVENTORY parts are checked against part on-hand and every other source against
                // tool on-hand, both by part number, type and location.
                if (agent.getPartFrom().equalsIgnoreCase("INVENTORY")) {
                    try {
                        PartOnhand pt = dao.findPartOnhandPoByPk(pk);
                        // A missing on-hand record fails even for a return. A negative quantity is
                        // never above the stock, so a return to an existing location always
                        // passes. For example, issuing 8 with 5 on hand fails.
                        if ((pt == null) || (qty.compareTo(pt.getOnHandQuantity()) > 0)) {
                            throw new BizException("PART_ONHAND", BIZReason.PART_ONHAND_NOT_ENOUGH,
                                    new Object[]{pk.getPartNumber(), pk.getPartType(), locate});
                        }
                    } catch (DBAccessException e) {
                        // A lookup error is reported as FIND_DB_ERROR with the part and location,
                        // not as a raw database error.
                        throw new BizException("PART_ONHAND", BIZReason.FIND_DB_ERROR,
                                new Object[]{pk.getPartNumber(), pk.getPartType(), locate});
                    }
                } else {
                    try {
                        ToolOnhand tp = dao.findToolOnhandPoByPk(pk);
                        if ((tp == null) || (qty.compareTo(tp.getOnHandQuantity()) > 0)) {
                            throw new BizException("TOOL_ONHAND", BIZReason.PART_ONHAND_NOT_ENOUGH);
                        }
                    } catch (DBAccessException e) {
                        throw new BizException("TOOL_ONHAND", BIZReason.FIND_DB_ERROR);
                    }
                }
            }
        }
    }


    /**
     * @return itemNumber 明细id号
     * @throws BizException 库存量不够或数据库出错等逻辑异常
     */
    @Override
    public Object execute() throws BizException {
        // Without a constructed agent nothing is booked, and the current item number is returned.
        if (agent != null && agent.getWorkOrderItemPk() != null) {
            WorkOrderItemPK itemPk = agent.getWorkOrderItemPk();
            PartPK partPk = agent.getPartPk();
            String partFrom = agent.getPartFrom();

            // Reference written to the inventory and tracking logs: work order number and
            // operation number joined by a dot, for example 1200.3.
            String logInventoryRefDoc = itemPk.getWorkOrderNumber() + "." + itemPk.getWorkOrderItemNumber();

            BB2Part part = new BB2Part(partPk, partFrom);
            try {

                // Group issues update the line, then walk the detail rows and move stock row by
                // row; non-group issues update the named line and write one issue record for the
                // total.
                if (agent.getIsGroup()) {
                    //群组内的零件发料
                    //如果换料的Item_id号已经传入,则修改发送数量
                    //如果没有则新建一个
                    if (agent.getItemNumber() != null && agent.getItemNumber().shortValue() > 0) {
                        WorkOrderItemIssuePK issuePk = new WorkOrderItemIssuePK();
                        issuePk.setWorkOrderNumber(itemPk.getWorkOrderNumber());
                        issuePk.setWorkOrderItemNumber(itemPk.getWorkOrderItemNumber());
                        issuePk.setItemNumber(agent.getItemNumber());
                        dao.addQuantityShippedToWorkOrderItemIssue(issuePk,
                                agent.getTotalIssuedQty(), agent
                                        .getAvgCost(), agent.getSerial(),
                                agent.getLot());
                    } else {
                        dao.addAndTemperQuantityIssuedForWorkOrderItemIssue(
                                itemPk, partPk, partFrom,
                                agent.getTotalIssuedQty(), agent.getAvgCost(),
                                agent.getSerial(), agent.getLot(),
                                null);
                    }

                    // Description, unit and vendor are read once and reused for every issue record
                    // written in the loop below.
                    BigDecimal totalIssuedQty = agent.getTotalIssuedQty();
                    BigDecimal avgCost = null;
                    String vendorId = dao.getWorkOrderVendorId(itemPk
                            .getWorkOrderNumber());
                    String desc = dao.getPartDescriptionOfWorkOrderItemIssue(itemPk,
                            partPk, partFrom);
                    String unit = dao.getPartUnitOfWorkOrderItemIssue(itemPk,
                            partPk, partFrom);

                    Iterator it = agent.getIssueItemDetails().iterator();
                    while (it.hasNext()) {
                        IssueItemDetailAgent detail = (IssueItemDetailAgent) it.next();
                        if (detail == null) {
                            continue;
                        }
                        // create log file
                        LogInventory logInventoryPo = CommonUtil.getNewInstanceOfLogInventory(
                                part, this.getLegalName(), logInventoryRefDoc, getSystem());
                        if (logInventoryPo != null) {
                            // avgCost is declared outside the loop, so if no log is returned, the
                            // cost of the previous row is kept.
                            avgCost = logInventoryPo.getOldCost();
                        }
                        if ("WAREHOUSE".equalsIgnoreCase(detail.getIssuedFrom().trim())) {
                            String locate = detail.getLocate();
                            logInventoryPo.setLocation(locate);
                            BigDecimal qty = detail.getIssuedQty();
                            if (detail.getCost() != null
                                    && detail.getCost().compareTo(BigDecimal.ZERO) > 0) {
                                avgCost = detail.getCost();
                            }
                            //修改库存信息
                            if (qty.compareTo(BigDecimal.ZERO) >= 0) {
                                boolean qtyCanbeNegate = false;
                                Company company = new CompanySettingsDao(getAccount()).getCompanySettingsPO();
                                // On-hand may go below zero only when the company uses recoil, the
                                // work order's vendor uses backflush and the part itself is set to
                                // recoil; if any of these fails, the subtraction keeps its normal
                                // rule.
                                if (company.isRecoil() && woPO != null) {
                                    CustomerVendorAddress cva = new AddressDao(getAccount()).getCustomerVendorPOById(
                                            woPO.getVendorId());
                                    if (cva != null && cva.isUseBackflush()) {
                                        Part pwo = new PartDao(getAccount()).getPartPoByPk(partPk);
                                        if (pwo != null && pwo.isRecoil()) {
                                            qtyCanbeNegate = true;
                                        }
                                    }
                                }
                                CommonUtil.subtractOnHandQtyOfPart(partPk, partFrom, qty, qtyCanbeNegate, locate,
                                        getSystem());
                            } else {
                                CommonUtil.receiveToWareHouse(partPk, partFrom, qty
                                        .negate(), avgCost, locate, getSystem());
                            }
                            // 记录发料信息

                            PartIssued issuedPo = new PartIssued();
                            issuedPo.setWoisii(agent.getItemNumber());
                            issuedPo.setPartNumber(partPk.getPartNumber());
                            issuedPo.setPartType(partPk.getPartType());
                            issuedPo.setPartFrom(partFrom);
                            issuedPo.setDescription(desc);
                            issuedPo.setUnit(unit);
                            issuedPo.setQtyIssued(detail.getIssuedQty());
                            issuedPo.setDateIssued(new java.util.Date());
                            issuedPo.setCost(avgCost);
                            issuedPo.setStdCost(CommonUtil.getStdCost(partPk.getPartNumber(),
                                    partPk.getPartType(), partFrom, getSystem()));
                            issuedPo.setSerial(agent.getSerial());
                            issuedPo.setLot(agent.getLot());
                            issuedPo.setWorkOrderNumber(itemPk.getWorkOrderNumber());
                            issuedPo.setWorkOrderItemNumber(itemPk.getWorkOrderItemNumber());
                            issuedPo.setVendorId(vendorId);
                            issuedPo.setOperator(this.getLegalName());
                            issuedPo.setLocate(locate);
                            issuedPo.setOrderNumber(orderNumber);
                            // The increment happens after the value is used, so the first row gets
                            // the starting number, for example 1, and the next row gets 2.
                            issuedPo.setItemNumber(itemNumber++);
                            issuedPo.setPicker(agent.getPicker());
                            shipDao.addPartIssuedPo(issuedPo);

                            // add log tracking (log_tracking) for issuing tracking
                            if (CommonUtil.isEnableTracking(partPk, partFrom, getSystem())) {
                                HashMap trackings = new HashMap();

                                LogTrackingDao logTrackingDao = new LogTrackingDao(getAccount());
                                for (ReceiverItemTrackingLogAgent trackingLogAgent : detail
                                        .getTrackingLog()) {
                                    logTrackingDao.saveLogTrackingWhenIssuingWO(partPk.getPartNumber(),
                                            partPk.getPartType(),
                                            trackingLogAgent.getQty(),
                                            trackingLogAgent.getTrackingNumber(), logInventoryRefDoc, logInventoryRefDoc);

                                    // collect trackings
                                    trackings.put(trackingLogAgent.getTrackingNumber(),
                                            trackingLogAgent.getQty());
                                }
                                // set trackings on issuedPo
                                issuedPo.setTrackings(trackings);
                            }
                        }
                        // Quality rows take stock out of the quality area for the named order
                        // instead of a warehouse location.
                        if ("QUALITY".equalsIgnoreCase(detail.getIssuedFrom().trim())) {
                            // The location stored on the issue record joins the row's order number
                            // and location with a comma, for example 55,QA1.
                            String locate = detail.getOrderNumber() + "," + detail.getLocate();
                            BigDecimal qty = detail.getIssuedQty();
                            if (detail.getCost() != null
                                    && detail.getCost().compareTo(BigDecimal.ZERO) > 0) {
                                avgCost = detail.getCost();
                            }
                            // 记录发料信息
                            PartIssued issuedPo = new PartIssued();

                            issuedPo.setWoisii(agent.getItemNumber());
                            issuedPo.setPartNumber(partPk.getPartNumber());
                            issuedPo.setPartType(partPk.getPartType());
                            issuedPo.setPartFrom(partFrom);
                            issuedPo.setDescription(desc);
                            issuedPo.setUnit(unit);
                            issuedPo.setQtyIssued(detail.getIssuedQty());
                            issuedPo.setDateIssued(new java.util.Date());
                            issuedPo.setCost(avgCost);
                            issuedPo.setStdCost(CommonUtil.getStdCost(partPk.getPartNumber(),
                                    partPk.getPartType(), partFrom, getSystem()));
                            issuedPo.setSerial(agent.getSerial());
                            issuedPo.setLot(agent.getLot());
                            issuedPo.setWorkOrderNumber(itemPk.getWorkOrderNumber());
                            issuedPo.setWorkOrderItemNumber(itemPk.getWorkOrderItemNumber());
                            issuedPo.setVendorId(vendorId);
                            issuedPo.setOperator(this.getLegalName());
                            issuedPo.setLocate(locate);
                            issuedPo.setOrderNumber(orderNumber);
                            issuedPo.setItemNumber(itemNumber++);
                            issuedPo.setPicker(agent.getPicker());
                            shipDao.addPartIssuedPo(issuedPo);

                            //从品质区出库
                            PartInQAAgent agent = new PartInQAAgent();
                            agent.setPart(part);
                            agent.setQty(qty);
                            agent.setReceivedFrom(detail.getLocate());
                            agent.setNcrNumber(detail.getOrderNumber());

                            // Ships the quantity out of the quality area under the row's order
                            // number and the location it was received from.
                            CommonUtil.shipFromQuality(agent, getAccount());
                        }

                        // The inventory log gets either an out pair or an in pair. A quantity of
                        // zero or more is logged as out at avgCost; a negative one such as -3 is
                        // logged as in with 3.
                        BigDecimal issued = detail.getIssuedQty();
                        boolean out = ((issued != null) && (issued.compareTo(BigDecimal.ZERO) >= 0));
                        BigDecimal inQty = out ? null : issued.abs();
                        BigDecimal outQty = out ? issued : null;
                        BigDecimal inCost = out ? null : avgCost;
                        BigDecimal outCost = out ? avgCost : null;
                        CommonUtil.saveLogInventory(logInventoryPo, inQty, outQty,
                                inCost, outCost, "" + orderNumber, getSystem());
                    }
                    //是否采用了作业报废的，如果是，则量需要加到里增
                    if (isUseOperationScrap()) {
                        // Example: line quantity 10, already issued 8, now issuing 5 gives 13,
                        // which is above 10.
                        BigDecimal newIssuedQty = totalIssuedQty.add(issuedQuantity);
                        if (newIssuedQty.compareTo(quantity) > 0) {
                            BigDecimal newDemandQty;
                            // If the line was already at or over its quantity before this issue,
                            // this whole issue counts as extra demand.
                            // Otherwise only the part above the line quantity counts.
                            if (issuedQuantity.compareTo(quantity) >= 0) {
                                newDemandQty = totalIssuedQty;
                            } else {
                                newDemandQty = newIssuedQty.subtract(quantity);
                            }
                            if (newDemandQty.compareTo(BigDecimal.ZERO) > 0) {
                                CommonUtil.addOnDemandQtyOfPart(partPk, partFrom, newDemandQty, getSystem());
                            }
                        }
                    }

                    // 更新需求量，更新在制量，更新上次交易日期，更新一定期间的耗用量
                    CommonUtil.subtractOnDemandQtyOfPart(partPk, partFrom, totalIssuedQty, getSystem());

                    // Work-in-process quantity is worked out again for the part after the lines
                    // have changed.
                    CommonUtil.updateInWIPQtyOfPart(new BB2Part(partPk, partFrom), getSystem());

                    // The last transaction date is reset only when something positive was issued,
                    // not for returns or a zero total.
                    if (totalIssuedQty != null
                            && totalIssuedQty.compareTo(BigDecimal.ZERO) > 0) {
                        // 重置上次交易
                        CommonUtil.resetLastDate(part, getAccount(), true);
                    }
                    // Usage over a period is counted again for every group issue, returns
                    // included.
                    CommonUtil.recountUsage(part, getAccount());
                } else {
                    //非群组内的零件发料
                    WorkOrderItemIssuePK issuePk = new WorkOrderItemIssuePK();
                    issuePk.setWorkOrderNumber(itemPk.getWorkOrderNumber());
                    issuePk.setWorkOrderItemNumber(itemPk.getWorkOrderItemNumber());
                    // A non-group issue always names its line; the constructor refused a missing
                    // or non-positive item number.
                    issuePk.setItemNumber(agent.getItemNumber());
                    String desc = dao.getPartDescriptionOfWorkOrderItemIssue(issuePk);
                    dao.addQuantityShippedToWorkOrderItemIssue(issuePk,
                            agent.getTotalIssuedQty(), agent.getAvgCost(),
                            agent.getSerial(), agent.getLot());
                    // One issue record covers the whole total, using the current item number,
                    // which is then raised for the next caller.
                    CommonUtil.addPartIssued(issuePk.getItemNumber(), orderNumber, itemNumber,
                            "", itemPk,
                            part, desc, agent.getTotalIssuedQty(), agent.getAvgCost(),
                            agent.getSerial(), agent.getLot(), agent.getPicker(), null, null, getAccount());
                    itemNumber++;
                }

                if (agent.getWorkOrderItemPk() != null) {
                    // The operation is marked as running and its cost alarm is checked after
                    // either kind of issue.
                    dao.setWorkOrderItemRuning(itemPk);
                    dao.alarmWorkOrderItemCost(itemPk);
                }
            } catch (DBAccessException ex) {
                // Database errors from any step above become a WORK_ORDER_ITEM_ISSUE business
                // error.
                throw BizException.getBizException(ex, "WORK_ORDER_ITEM_ISSUE", null);
            }
            // The returned number is one past the last item number used, so a caller can continue
            // the numbering with a later executer under the same order number.
            return itemNumber;
        } else {
            return itemNumber;
        }
    }

    /**
     * 公司参数里是否定义了作业报废的
     *
     * @return true/false
     * @throws bb.common.BizException 数据库出错的异常
     */
    private boolean isUseOperationScrap() throws BizException {
        // Reads the company settings again on each call, so a change to the setting takes effect
        // without rebuilding the executer.
        try {
            return
                    new CompanySettingsDao(getAccount()).
                            getCompanySettingsPO().isUseOperationScrap();
        } catch (DBAccessException ex) {
            throw new BizException(ex);
        }
    }

}
