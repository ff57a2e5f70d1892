/*
 * Builds and stores a receiver line for a disassemble work order item, which is either a real part
 * taken from inventory or the tool room, or a placeholder "NA" part whose cost, received quantity
 * and description come from the caller. The constructor registers checkers and filters with
 * append, normalizes part type and source, rejects a zero quantity, a closed or missing item and a
 * held order, and fills receiverVo with cost, description, model, revision and unit. execute()
 * consumes that receiverVo: it assigns the next receiver item number, inserts the row, adjusts
 * on-order quantity, marks the item SETUP and records any receipt. It returns the part detail
 * result read back for the new receiver key.
 */
package bb.biz.wo.executer;

import bb.access.dao.DisassembleWorkOrderDao;
import bb.access.dao.PartDao;
import bb.access.dao.ToolDao;
import bb.access.po.DisassembleWorkOrder;
import bb.access.po.Part;
import bb.access.po.Tool;
import bb.biz.CommonUtil;
import bb.biz.Executer;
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
import bb.biz.war.executer.AddRawPartInventoryExecuter;
import bb.biz.wo.checker.DisassembleWorkOrderExistChecker;
import bb.biz.wo.checker.DisassembleWorkOrderItemExistChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.DisassembleWorkOrderItemPK;
import bb.common.DisassembleWorkOrderItemPartDetailItemResult;
import bb.common.DisassembleWorkOrderItemReceiverPK;
import bb.common.DisassembleWorkOrderItemReceiverVO;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;

public class AddDisassembleWorkOrderItemReceiverExecuter extends Executer
{
  private DisassembleWorkOrderDao dao = null;
  private PartDao partDao = null;
  private ToolDao toolDao = null;
  private DisassembleWorkOrderItemReceiverVO receiverVo = null;
  private String languageCode = "";
  private BB2Part bb2Part = null;
  private DisassembleWorkOrder woPO = null;

  public AddDisassembleWorkOrderItemReceiverExecuter(DisassembleWorkOrderItemPK pk, BigDecimal qty, BigDecimal receivedQty, BigDecimal cost, String description, BB2Account account)
    throws BizException
  {
    // Convenience form for a placeholder line: the part is fixed to number "NA", so cost,
    // receivedQty and description pass straight into the value object, and the type "P/A" is later
    // blanked.
    this(pk, new BB2Part("NA", "P/A", "INVENTORY"), qty, receivedQty, cost, description, account);
  }

  public AddDisassembleWorkOrderItemReceiverExecuter(DisassembleWorkOrderItemPK pk, BB2Part bb2part, BigDecimal qty, BigDecimal cost, BB2Account account)
    throws BizException
  {
    // Form for a real part: receivedQty and description are passed as null, because for non-"NA"
    // parts the description and other details are looked up from the part or tool record.
    this(pk, bb2part, qty, null, cost, null, account);
  }

  private AddDisassembleWorkOrderItemReceiverExecuter(DisassembleWorkOrderItemPK pk, BB2Part bb2part, BigDecimal qty, BigDecimal receivedQty, BigDecimal cost, String description, BB2Account account) throws BizException
  {
    setAccount(account);
    this.dao = new DisassembleWorkOrderDao(getAccount());
    this.partDao = new PartDao(getAccount());
    this.toolDao = new ToolDao(getAccount());
    this.bb2Part = bb2part;
    // A null or zero quantity skips everything and ends in the QUANTIRY_CAN_NOT_BE_ZERO exception
    // at the bottom.
    if ((qty != null) && (qty.compareTo(BigDecimal.ZERO) != 0)) {
      append(new DisassembleWorkOrderItemExistChecker("DISASSEMBLE_WORK_ORDER_ITEM", pk)).append(new DisassembleWorkOrderExistChecker("DISASSEMBLE_WORK_ORDER", pk.getDisassembleWorkOrderNumber())).append(new NotNullChecker("BB2PART", bb2part)).append(new NotNullChecker("PART_IDENTIFIER", bb2part.getPartPk())).append(new ToUpcaseTextFilter(bb2part.getPartPk(), "PART_NUMBER", "setPartNumber", bb2part.getPartPk().getPartNumber()))

        .append(new LegalPartNumberChecker("PART_NUMBER", bb2part.getPartPk().getPartNumber()))

        .append(new ToUpcaseTextFilter(bb2part.getPartPk(), "PART_TYPE", "setPartType", bb2part.getPartPk().getPartType()));

      // A real part must carry an existing part type; for "NA" the type is forced to the empty
      // string so the stored receiver has no type.
      if (!"NA".equalsIgnoreCase(bb2part.getPartPk().getPartNumber())) {
        append(new PartTypeNullEmptyFilter(bb2part.getPartPk(), "PART_TYPE", "setPartType", bb2part.getPartPk().getPartType())).append(new PartTypeExistChecker("PART_TYPE", bb2part.getPartPk().getPartType()));
      }
      else {
        bb2part.getPartPk().setPartType("");
        append(new PartTypeNullEmptyFilter(bb2part, "PART_TYPE", "getPartPk.setPartType", ""));
      }
      // A null or blank source defaults to INVENTORY before PartFromExistChecker is built, so that
      // checker receives the defaulted value.
      if ((bb2part.getPartFrom() == null) || (bb2part.getPartFrom().trim().equals("")))
      {
        bb2part.setPartFrom("INVENTORY");
      }

      append(new PartFromExistChecker("PART_FROM", bb2part.getPartFrom()));
      // Existence checks depend on the source: INVENTORY checks the part table and its deleted
      // flag, TOOL ROOM checks the tool table and its inactive flag; any other source gets no
      // existence checker here.
      if (!bb2part.getPartPk().getPartNumber().equalsIgnoreCase("NA")) {
        if (bb2part.getPartFrom().equalsIgnoreCase("INVENTORY")) {
          append(new PartExistChecker("PART", bb2part.getPartPk())).append(new PartDeletedChecker("PART", bb2part.getPartPk()));
        }
        else if (bb2part.getPartFrom().equalsIgnoreCase("TOOL ROOM"))
        {
          append(new ToolExistChecker("TOOL", bb2part.getPartPk())).append(new ToolInactiveChecker("TOOL", bb2part.getPartPk()));
        }

        // This inventory executer runs right away during construction, not later in execute(), for
        // every non-"NA" part.
        new AddRawPartInventoryExecuter(this.bb2Part, getAccount()).execute();
      }

      // A null status, meaning no status was found for the item, falls into the same branch as
      // CLOSED and throws WORK_ORDER_ITEM_HAS_CLOSED with "order.item" as detail.
      String woStatus = getDisassembleWorkOrderItemStatus(pk);

      if ((woStatus != null) && (!woStatus.equalsIgnoreCase("CLOSED")))
      {
        this.receiverVo = new DisassembleWorkOrderItemReceiverVO();

        // Only the order and item numbers are set here; the receiver's own item number is assigned
        // in execute() just before the insert.
        DisassembleWorkOrderItemReceiverPK receiverPk = new DisassembleWorkOrderItemReceiverPK();
        receiverPk.setDisassembleWorkOrderNumber(pk.getDisassembleWorkOrderNumber());
        receiverPk.setDisassembleWorkOrderItemNumber(pk.getDisassembleWorkOrderItemNumber());
        this.receiverVo.setPk(receiverPk);
        this.receiverVo.setPartNumber(bb2part.getPartPk().getPartNumber());
        this.receiverVo.setPartType(bb2part.getPartPk().getPartType());
        this.receiverVo.setPartFrom(bb2part.getPartFrom());
        this.receiverVo.setQuantity(qty);
        try {
          this.woPO = this.dao.getDisassembleWorkOrderByDwo(pk.getDisassembleWorkOrderNumber());
          this.languageCode = this.woPO.getLanguage();
          String currencyCode = this.woPO.getCurrency();

          // The rate is taken for today in the order's currency; when none is found it becomes 1,
          // so the average cost is used unconverted. Example: average cost 10.00 at rate 1.25
          // gives a cost of 12.50.
          BigDecimal exchangeRate = CommonUtil.getCurrencyExchangeRate(new Date(), currencyCode, getAccount());

          exchangeRate = exchangeRate == null ? BigDecimal.ONE : exchangeRate;

          // A held order aborts construction with ORDER_IS_HOLD even though receiverVo is already
          // partly filled.
          if (this.woPO.isHold()) {
            throw new BizException("WORK_ORDER", BIZReason.ORDER_IS_HOLD);
          }
          if (!bb2part.getPartPk().getPartNumber().equalsIgnoreCase("NA")) {
            if (bb2part.getPartFrom().equalsIgnoreCase("INVENTORY"))
            {
              Part po = this.partDao.getPartPoByPk(bb2part.getPartPk());

              // A cost supplied by the caller always wins over the converted average cost.
              if (cost != null)
                this.receiverVo.setCost(cost);
              else
                this.receiverVo.setCost(po.getPartInventory().getAverageCost().multiply(exchangeRate));
              // Inventory parts get a description in the work order's language, while tool room
              // parts below use the tool record's own description.
              String descript = CommonUtil.getPartDescription(bb2part, this.languageCode, getSystem());
              this.receiverVo.setDescription(descript);
              this.receiverVo.setModelNumber(po.getModelNumber());
              this.receiverVo.setRevision(po.getRevision());
              this.receiverVo.setUnit(po.getPartUnit());
            } else if (bb2part.getPartFrom().equalsIgnoreCase("TOOL ROOM"))
            {
              Tool po = this.toolDao.getToolPoByPk(bb2part.getPartPk());

              if (cost != null)
                this.receiverVo.setCost(cost);
              else
                this.receiverVo.setCost(po.getPartInventory().getAverageCost().multiply(exchangeRate));
              this.receiverVo.setDescription(po.getDescription());
              this.receiverVo.setModelNumber(po.getModelNumber());
              this.receiverVo.setRevision(po.getRevision());
              this.receiverVo.setUnit(po.getPartUnit());
            }
          } else {
            // For "NA" the caller's values are stored as given; the received date is stamped only
            // when the received quantity is non-zero.
            this.receiverVo.setCost(cost);
            this.receiverVo.setReceivedQuantity(receivedQty);
            if (receivedQty.compareTo(BigDecimal.ZERO) != 0) {
              this.receiverVo.setDateReceived(new Date());
            }
            this.receiverVo.setDescription(description);
          }
        } catch (DBAccessException ex) {
          throw new BizException(ex, "WORK_ORDER_ITEM_ISSUE");
        }
      } else {
        throw new BizException("WORK_ORDER_ITEM", BIZReason.WORK_ORDER_ITEM_HAS_CLOSED, pk.getDisassembleWorkOrderNumber() + "." + pk.getDisassembleWorkOrderItemNumber());
      }
    }
    else {
      throw new BizException("WORK_ORDER_ITEM_ISSUE", BIZReason.QUANTIRY_CAN_NOT_BE_ZERO);
    }
  }

  @Override
  public Object execute() throws BizException
  {
    if ((this.receiverVo != null) && (this.receiverVo.getPk() != null)) {
      DisassembleWorkOrderItemPartDetailItemResult result = null;
      try {
        DisassembleWorkOrderItemPK pk = new DisassembleWorkOrderItemPK(this.receiverVo.getPk().getDisassembleWorkOrderNumber(), this.receiverVo.getPk().getDisassembleWorkOrderItemNumber());

        // The next receiver number is fetched per order item and written into the key before the
        // insert, so the read-back below uses the full key.
        Short itemNumber = this.dao.getNextDisassembleWorkOrderItemReceiverItemNumber(pk);

        this.receiverVo.getPk().setItemNumber(itemNumber);
        this.dao.addDisassembleWorkOrderItemReceiver(this.receiverVo);
        result = this.dao.getDisassembleWorkOrderItemPartDetailItemResult(this.receiverVo.getPk());
        PartPK partPK = new PartPK(this.receiverVo.getPartNumber(), this.receiverVo.getPartType());

        // Non-"NA" parts raise the on-order quantity by what is still outstanding. Example:
        // quantity 5 with 2 received adds 3.
        if ((this.receiverVo.getPartNumber() != null) && (!this.receiverVo.getPartNumber().trim().equalsIgnoreCase("NA")))
        {
          CommonUtil.addOnOrderQtyOfPart(partPK, this.receiverVo.getPartFrom(), this.receiverVo.getQuantity().subtract(this.receiverVo.getReceivedQuantity()), getSystem());
        }

        // Every insert resets the item's manufacturing status to SETUP and stamps the order with
        // the current user's legal name.
        this.dao.setDisassembleWorkOrderItemMfgStatus(pk, "SETUP");
        this.dao.setDisassembleWorkOrderLastUserName(pk.getDisassembleWorkOrderNumber(), getLegalName());

        // Receipt bookkeeping and the cost alarm run only when something was actually received;
        // the part passed on is the one given at construction.
        if (this.receiverVo.getReceivedQuantity().compareTo(BigDecimal.ZERO) != 0) {
          CommonUtil.addPartReceived(null, null, "", pk, this.bb2Part, this.receiverVo.getDescription(), this.receiverVo.getReceivedQuantity(), this.receiverVo.getCost(), "", "", "", getAccount());

          this.dao.alarmDisassembleWorkOrderItemCost(pk);
        }
      } catch (DBAccessException ex) {
        throw new BizException(ex, "DISASSEMBLE_WORK_ORDER_ITEM_RECEIVER");
      }

      BB2Part part = new BB2Part(this.receiverVo.getPartNumber(), this.receiverVo.getPartType(), this.receiverVo.getPartFrom());

      DisassembleWorkOrderItemPK disPk = new DisassembleWorkOrderItemPK(this.receiverVo.getPk().getDisassembleWorkOrderNumber(), this.receiverVo.getPk().getDisassembleWorkOrderItemNumber());

      return result;
    }
    return null;
  }

  /**
   * Wraps DAO failures as a WORK_ORDER BizException; the result may be null when no status exists.
   */
  private String getDisassembleWorkOrderItemStatus(DisassembleWorkOrderItemPK pk) throws BizException {
    try {
      return this.dao.getDisassembleWorkOrderItemStatus(pk);
    } catch (DBAccessException ex) {
      throw new BizException(ex, "WORK_ORDER");
    }
  }
}
