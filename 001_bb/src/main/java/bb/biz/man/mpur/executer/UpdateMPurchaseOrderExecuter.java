/*
 * Validates an update to a stored purchase order, then writes it while keeping item on-order
 * amounts and linked work order part details in step. The constructor reads the stored status and
 * items and queues field checkers and filters through append. It also runs its own item checks,
 * which throw at once, normalizes each item and derives the order status from the item statuses.
 * It sets purchaseOrder only when a stored order is found. execute() branches on the stored status
 * read by the constructor, so the constructor must complete first; the fields map, oldPoi,
 * oldStatus and maxWoisKey carry stored data into execute() and setWOPartDetail, which reconciles
 * each item's second reference documents with the stored ones.
 */
package bb.biz.man.mpur.executer;

import bb.access.dao.OrderBoilerplateDao;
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
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.common.CharacterChecker;
import bb.biz.common.DefaultLanguageFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotEmptyStringFilter;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.man.mpur.checker.IsMPurchaseOrderExistChecker;
import bb.biz.man.mpur.checker.LegalMPurchaseOrderItemNumberChecker;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.biz.sales.checker.IncotermExistChecker;
import bb.biz.war.executer.AddRawPartInventoryExecuter;
import bb.common.BB2Part;
import bb.common.BB2RefdocPK;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PurchaseOrderItemManufacturerVO;
import bb.common.PurchaseOrderItemPK;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderVO;
import bb.common.RefdocVO;
import bb.common.WorkOrderItemIssuePK;
import bb.common.WorkOrderItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * When UpdateMPurchaseOrderExecuter is executed, the Purchase Order data will
 * be updated together with its items, reference documents and the linked
 * work order part details.
 * <P>
 * - PURCHASE_ORDER_ITEM and PURCHASE_ORDER_ITEM_MANUFACTURER keys must not be duplicate;
 * <P>
 * - Throw APPROVED_ACTION_IS_FORBIDDEN_WHEN_UPDATE exception when update approved
 * object;
 * <P>
 * - When PO status is OPEN, the part of an item can not be changed once it has
 * received or shipped quantity;
 * <P>
 * - If REQUIRED_DATE is not set, set current date;
 * <P>
 * - Arrive Date = REQUIRED_DATE + DELAY_DAYS;
 * <P>
 * - A CLOSED item must have QUANTITY_RECEIVED == QUANTITY;
 * <P>
 * - When Purchase Order Status = CANCELLED, every item is set to CANCELLED with
 * quantity 0;
 * <P>
 * - When old PO status is CLOSED or CANCELLED, only the order itself is saved.
 */
public class UpdateMPurchaseOrderExecuter extends Executer
{
	private static Logger logger = Logger.getLogger(UpdateMPurchaseOrderExecuter.class);

	/**
	 * Assigned only at the end of the constructor; it stays null when no stored status is found,
	 * and then execute() returns null without writing anything.
	 */
	private PurchaseOrderVO purchaseOrder = null;
	private PurchaseOrderDao dao = null;
	/**
	 * Item numbers already seen in the incoming order, used to reject a repeated item number; it
	 * is cleared before the item loop starts.
	 */
	private HashSet set = new HashSet();
    /**
     * Stored items keyed by their PurchaseOrderItemPK, filled in the constructor. The constructor
     * uses it to find an item's stored part, and the OPEN branch of execute() walks its values to
     * undo the stored items' tool-on-order amounts and manufacturer rows.
     */
    private HashMap map = new HashMap();
    /**
     * Running item number for new work order item issue rows; setWOPartDetail reloads it from the
     * highest stored number of a work order item and increments it before each row it adds.
     */
    private Short maxWoisKey = null;
    /**
     * Status held in the database before this update; it chooses the branch in execute() and
     * differs from the incoming order's status, which the constructor may rewrite.
     */
    private String oldStatus = null;
    /**
     * Starts with every stored item; each incoming item is removed from it by the VO's equality,
     * and execute() passes whatever is left to setWOPartDetail after the order is written.
     */
    private HashSet<PurchaseOrderItemVO> oldPoi = new HashSet<PurchaseOrderItemVO>();

	/**
	 * 
	 * @param vo PurchaseOrderVO
	 * @param account the account
	 * @throws BizException BIZ_LOGIC exception
	 */
	public UpdateMPurchaseOrderExecuter(PurchaseOrderVO vo, BB2Account account) throws BizException
	{
		super(account);
		// The DAO is built from the account set by super, so it must follow that call.
		dao = new PurchaseOrderDao(this.getAccount());

		// The existence checker is appended to the chain rather than run here; the direct lookups
		// and checks below throw their own exceptions as soon as they find a problem.
		append(new NotNullChecker("PURCHASE_ORDER", vo))
			.append(new IsMPurchaseOrderExistChecker("PURCHASE_ORDER", vo.getPurchaseOrderNumber()));
         try
         {
             // The stored status is looked up with the order number in upper case; a null result
             // means no stored order, and the early return leaves purchaseOrder null.
             oldStatus = dao.getPurchaseOrderStatus(vo.getPurchaseOrderNumber().toUpperCase());
             if (oldStatus == null)
                 return;

             // An update may not move an order straight to APPROVED; the comparison ignores case,
             // so "approved" is rejected as well.
             if(vo.getStatus().equalsIgnoreCase("APPROVED"))
                  throw new BizException("PURCHASE_ORDER",
                          BIZReason.APPROVED_ACTION_IS_FORBIDDEN_WHEN_UPDATE);
  
             // The stored items are copied into oldPoi before any incoming item is examined, so
             // oldPoi holds the full stored list until the item loop removes matches.
             List oldVOList = dao.getPurchaseOrderItemPartOnDemand(vo.getPurchaseOrderNumber());
             oldPoi.addAll(oldVOList);
             
             // map is filled with every stored item, so execute() releases old item quantities
             // whatever the new status is.
                 if (oldVOList != null && oldVOList.size()>0)
                 {
                     Iterator its = oldVOList.iterator();
                     while(its.hasNext())
                     {
                         PurchaseOrderItemVO item = (PurchaseOrderItemVO)its.next();
                         PurchaseOrderItemPK pk = item.getPk();
                         map.put(pk, item);
                     }
                 }
             // The part-change guard runs only when the incoming status is OPEN.
             if (vo.getStatus().equalsIgnoreCase("OPEN"))
             {
//--------------------------------- forbid to change the part of an item already received or shipped ---//
                 Iterator it = vo.getPurchaseOrderItem().iterator();
                 // The loop stops at once when no stored items were found, since no incoming item
                 // could then match one.
                 while (it.hasNext() && !map.isEmpty())
                 {
                     PurchaseOrderItemVO item = (PurchaseOrderItemVO) it.next();
                     PurchaseOrderItemVO oldItemVo = (PurchaseOrderItemVO)map.get(item.getPk());
                     // An incoming item with no stored counterpart is new and has no received or
                     // in-transit quantity to protect.
                     if (oldItemVo == null)
                         continue;
                     // Number, type and source are upper-cased on both sides, so a change of
                     // letter case alone is not a change of part.
                     BB2Part newPart = new BB2Part(item.getPartNumber().toUpperCase(),
                             item.getPartType().toUpperCase(),
                             item.getPartFrom().toUpperCase());
                     BB2Part oldPart = new BB2Part(oldItemVo.getPartNumber().toUpperCase(),
                             oldItemVo.getPartType().toUpperCase(),
                             oldItemVo.getPartFrom().toUpperCase());
                     // The part counts as used when received plus SitQty is non-zero: a stored
                     // item with 4 received and 0 in SitQty makes a part change throw
                     // PURCHASE_ORDER_ALREADY_RECEIVED, while 0 and 0 let the new part through.
                     if (!newPart.equals(oldPart) &&
                             oldItemVo.getQuantityReceived().add(oldItemVo.getSitQty()).compareTo(BigDecimal.ZERO)!=0)
                         throw new BizException("PURCHASE_ORDER",
                                 BIZReason.PURCHASE_ORDER_ALREADY_RECEIVED,
                                 vo.getPurchaseOrderNumber());
                 }
             }
             
			// Header fields are upper-cased before their checks run. The vendor must be a vendor
			// address that is not deleted, and the bill-to and ship-to addresses must exist and
			// not be deleted.
			append(new ToUpcaseTextFilter(vo, "ACCOUNT_PAID_NET_SET", "setApNetSet",
					vo.getApNetSet()))
				.append(new CharacterChecker("ACCOUNT_PAID_NET_SET", vo.getApNetSet()))
				.append(new ToUpcaseTextFilter(vo, "ACCOUNT_PAID_TAX_SET", "setApTaxSet",
					vo.getApTaxSet()))
				.append(new CharacterChecker("ACCOUNT_PAID_TAX_SET", vo.getApTaxSet()))
				.append(new ToUpcaseTextFilter(vo, "VENDOR_ID", "setVendorId", vo.getVendorId()))
				.append(new AddressIdIsVendorChecker("VENDOR_ID", vo.getVendorId()))
                .append(new AddressIdDeletedChecker("VENDOR_ID", vo.getVendorId()))
				.append(new ToUpcaseTextFilter(vo, "BILL_TO_ID", "setBillToId", vo.getBillToId()))
                .append(new AddressIdDeletedChecker("BILL_TO_ID", vo.getBillToId()))
                .append(new AddressIdExistChecker("BILL_TO_ID", vo.getBillToId()))
				.append(new ToUpcaseTextFilter(vo, "SHIP_TO_ID", "setShipToId", vo.getShipToId()))
                .append(new AddressIdExistChecker("SHIP_TO_ID", vo.getShipToId()))
				.append(new AddressIdDeletedChecker("SHIP_TO_ID", vo.getShipToId()))
				.append(new ToUpcaseTextFilter(vo, "PROJECT", "setProjectName", vo.getProjectName()));

			// Going back to NOT APPROVED clears the approval date directly and passes APPROVED_BY
			// through a filter with an empty default.
			if (vo.getStatus().equalsIgnoreCase("NOT APPROVED"))
			{
				append(new NotEmptyStringFilter(vo, "APPROVED_BY", "setApprovedBy",
						vo.getApprovedBy(), ""));
				vo.setApprovedDate(null);

			}
            // Incoterm is optional; only a non-empty value is upper-cased and checked for
            // existence.
            if(vo.getIncoterm()!=null && !vo.getIncoterm().equals(""))
            {
                append(new ToUpcaseTextFilter(vo, "INCOTERM", "setIncoterm", vo.getIncoterm()))
                    .append(new IncotermExistChecker("INCOTERM", vo.getIncoterm()));
            }
			
			// Language goes through the default filter, and the order date must be present.
			append(new DefaultLanguageFilter(vo, "LANGUAGE", "setLanguage", vo.getLanguage()))
				.append(new NotNullChecker("PURCHASE_ORDER_DATE", vo.getPoDate()));

//---------------------------------------- do item check ---------------------------------//
			set.clear();

			// The four flags collect item statuses only after each item's status is final in the
			// loop, and they drive the order status set after it.
			boolean isAllItemClosed = true;
			boolean isAllItemCancelled = true;
            boolean hasOpenItem = false;
            boolean hasNotApprovedItem = false;

			Collection purchaseOrderItems = vo.getPurchaseOrderItem();

			// With no items, both "all" flags are cleared so an empty order is forced neither to
			// CLOSED nor to CANCELLED; the other two flags also stay false, so the requested
			// status stands.
			if (purchaseOrderItems.isEmpty())
			{
				isAllItemClosed = false;
				isAllItemCancelled = false;
			}

			for (Iterator it = purchaseOrderItems.iterator(); it.hasNext();)
			{
				PurchaseOrderItemVO item = (PurchaseOrderItemVO) it.next();
//---------------------------------------- item PK check ---------------------------------//
				append(new NotNullChecker("PURCHASE_ORDER_ITEM", item))
					.append(new NotNullChecker("PURCHASE_ORDER_ITEM_PK", item.getPk()))
					.append(new LegalMPurchaseOrderItemNumberChecker("PURCHASE_ORDER_ITEM_NUMBER",
							item.getPk().getPurchaseOrderItemNumber()));

				// An item must carry this order's number, compared without case; a mismatch throws
				// at once.
				if (!item.getPk().getPurchaseOrderNumber()
						.equalsIgnoreCase(vo.getPurchaseOrderNumber()))
				{ // if item's order number is not the same
					throw new BizException("PURCHASE_ORDER_ITEM",
							BIZReason.NOT_RIGHT_PURCHASE_ORDER_ITEM);
				} // if item's order number is not the same

				// Item numbers are compared as exact strings through the set, so a second item
				// with the same number throws DUPLICATE_KEY_ITEM.
				if (set.contains(item.getPk().getPurchaseOrderItemNumber()))
				{
					throw new BizException("PURCHASE_ORDER_ITEM", BIZReason.DUPLICATE_KEY_ITEM);
				}

				set.add(item.getPk().getPurchaseOrderItemNumber());
//---------------------------------------- part check ---------------------------------//
				append(new ToUpcaseTextFilter(item, "PART_NUMBER", "setPartNumber",
						item.getPartNumber())).append(
						new LegalPartNumberChecker("PART_NUMBER", item.getPartNumber()))
						.append(
								new PartTypeNullEmptyFilter(item, "PART_TYPE", "setPartType", item
										.getPartType()))
						.append(
								new ToUpcaseTextFilter(item, "PART_TYPE", "setPartType", item
										.getPartType())).append(
								new PartTypeExistChecker("PART_TYPE", item.getPartType()));

				append(new ToUpcaseTextFilter(item, "REVISION", "setRevision", item.getRevision()));
                
                // Reference documents are checked only for items that are not CLOSED; links on
                // closed items skip the open check.
                if (item.getRefDocTwoes()!=null && !item.getStatus().trim().equalsIgnoreCase("CLOSED"))
                {
                    for(RefdocVO irf:(Set<RefdocVO>)item.getRefDocTwoes())
                    {
                        String toOrderNumber = irf.getTorderNumber();
                        String toOrderItemNumber = irf.getTitemNumber();
//----------------------------- if WO is not open, do not allow to modify refdoc2 ------------//
                        if (toOrderNumber != null && toOrderNumber.trim().toUpperCase().startsWith("W"))
                        {
                            // A target whose trimmed, upper-cased order number starts with W is
                            // treated as a work order item, which must exist and be OPEN.
                            // isWorkOrderOpen throws for a missing item, and an existing item that
                            // is not open throws WORK_ORDER_ITEM_NOT_OPEN with "order.item" as the
                            // detail.
                            boolean isOpen = this.isWorkOrderOpen(new WorkOrderItemPK(toOrderNumber,toOrderItemNumber));
                            if (!isOpen)
                            {
                                throw new BizException("REFERENCE_DOC", BIZReason.WORK_ORDER_ITEM_NOT_OPEN,
                                        toOrderNumber + "." + toOrderItemNumber );
                            }
                        }
//------------------------------------------------------------------------------------------------------//
                    }
                }

				// The part number NA skips every part existence check.
				if (!item.getPartNumber().equalsIgnoreCase("NA"))
				{ // checkers for part.
					// INVENTORY parts must exist and not be deleted, and TOOL ROOM parts must
					// exist as active tools; any other source gets no existence check.
					if (item.getPartFrom().equalsIgnoreCase("INVENTORY"))
					{ // part exist in INVENTORY.
						append(
								new PartExistChecker("PART", new PartPK(item.getPartNumber(), item
										.getPartType()))).append(
								new PartDeletedChecker("PART", new PartPK(item.getPartNumber(),
										item.getPartType())));
					}
					else if (item.getPartFrom().equalsIgnoreCase("TOOL ROOM"))
					{ // part exist in TOOL ROOM.
						append(
								new ToolExistChecker("TOOL", new PartPK(item.getPartNumber(), item
										.getPartType()))).append(
								new ToolInactiveChecker("TOOL", new PartPK(item.getPartNumber(),
										item.getPartType())));
					}// part exist in TOOL ROOM.
				} // checkers for part.

//----------------------------------- set arrive date -------------------------//
				if (item.getDateRequired() == null)
				{
					// A missing required date becomes the current time.
					item.setDateRequired(new Date());
				}
				// Negative delays are clamped to 0, so a delay of -2 gives an arrive date computed
				// from the required date with no days added. The arrive date is recomputed every
				// time, whatever value came in.
				item.setDelayDays( (item.getDelayDays() < 0) ? 0 : item.getDelayDays());
				item.setArriveDate(BB2Util
						.getDateAfter(item.getDateRequired(), item.getDelayDays()));

//-------------------------------------- manufacturer name and part number -----------------------------------//
				append(new ToUpcaseTextFilter(item, "MANUFACTURER_NAME", "setMfg", item.getMfg()))
						.append(
								new ToUpcaseTextFilter(item, "MANUFACTURER_PART_NUMBER", "setMpn",
										item.getMpn())).append(
								new ToUpcaseTextFilter(item, "CHANGE_MANUFACTURER",
										"setChangeMfg", item.getChangeMfg())).append(
								new CharacterChecker("CHANGE_MANUFACTURER", item.getChangeMfg()));

//---------------------------------- closed object can't saved if item not finished -----------------//
				if (item.getStatus().equalsIgnoreCase("CLOSED")
						&& item.getQuantityOrdered().compareTo(item.getQuantityReceived()) != 0)
				{
					// compareTo ignores scale, so 10 ordered and 10.00 received pass, while 10
					// ordered and 8 received throw with the item number in the field name.
					throw new BizException("PURCHASE_ORDER_ITEM: "
							+ item.getPk().getPurchaseOrderItemNumber(),
							BIZReason.CLOSED_OBJECT_CAN_NOT_ALLOWED_IF_ITEM_NOT_FINISHED);
				}

//--------------------------check item manufaturer ----------------------------//
				Iterator ite = item.getPurchaseOrderItemManufacturer().iterator();
				// Manufacturer item numbers are checked for duplicates only within one item,
				// because the set is created anew for each item.
				HashSet hash = new HashSet();

				String manufName = "";
				String manufPartNumber = "";

				while (ite.hasNext())
				{ // for every item manufacturer.
					PurchaseOrderItemManufacturerVO manuf = (PurchaseOrderItemManufacturerVO) ite
							.next();
					// -------------------------------------- manufacturer item PK check
					// ---------------------------------//
					append(new NotNullChecker("PURCHASE_ORDER_ITEM_MANUFACTURER", manuf)).append(
							new NotNullChecker("PURCHASE_ORDER_ITEM_MANUFACTURER_PK", manuf.getPk()));

					// Each manufacturer row must belong to this item: both its order number and
					// its item number are compared with the item's, ignoring case.
					if (!manuf.getPk().getPurchaseOrderNumber().equalsIgnoreCase(
							item.getPk().getPurchaseOrderNumber())
							|| !manuf.getPk().getPurchaseOrderItemNumber().equalsIgnoreCase(
									item.getPk().getPurchaseOrderItemNumber()))
					{ // if item's order number is not the same
						throw new BizException("PURCHASE_ORDER_ITEM_MANUFACTURER",
								BIZReason.NOT_RIGHT_PURCHASE_ORDER_ITEM_MANUFACTURER);
					} // if item's order number is not the same

					Short ii = manuf.getPk().getItemNumber();

					// A repeated manufacturer item number within the same item throws
					// DUPLICATE_KEY_ITEM.
					if (hash.contains(ii))
						throw new BizException("PURCHASE_ORDER_ITEM_MANUFACTURER",
								BIZReason.DUPLICATE_KEY_ITEM);

					hash.add(ii);

					// The item's Mfg and Mpn are overwritten by each manufacturer row until one
					// row has both a non-empty name and part number; later rows leave them alone.
					// With rows ("", "X1") then ("M1", "P1"), the item ends with M1 and P1.
					if ( (manufName.equalsIgnoreCase("") || manufPartNumber.equalsIgnoreCase("")))
					{
						manufName = manuf.getManufacturerName();
						manufPartNumber = manuf.getManufacturerPartNumber();

						item.setMfg(manufName);
						item.setMpn(manufPartNumber);
					}
				} // for every item manufacturer.

				// setBB2PartInfo fills part details in the order's language, and its return value
				// replaces the local reference that countAccount then works on.
				item = dao
						.setBB2PartInfo(item, new BB2Part(item.getPartNumber(), item
								.getPartType(), item.getPartFrom()), vo.getLanguage());

//-------------------------- count item's account part ---------------------------//
				item = dao.countAccount(item);

				// Cancelling the order cancels every item and zeroes its ordered quantity,
				// whatever status the item had.
				if (vo.getStatus().trim().equalsIgnoreCase("CANCELLED"))
				{
					item.setStatus("CANCELLED");
					item.setQuantityOrdered(BigDecimal.ZERO);
				}
				else if (this.oldStatus.trim().equalsIgnoreCase("CANCELLED") 
                        && vo.getStatus().trim().equalsIgnoreCase("NOT APPROVED"))
				{
					// Reopening a stored CANCELLED order as NOT APPROVED moves each of its items
					// back to NOT APPROVED.
					item.setStatus("NOT APPROVED");
				}
				// Only non-closed items can set hasOpenItem or hasNotApprovedItem; those two tests
				// compare the trimmed status with exact case.
				if (!item.getStatus().trim().equalsIgnoreCase("CLOSED"))
				{
					isAllItemClosed = false;
                    if (item.getStatus().trim().equals("OPEN"))
                        hasOpenItem = true;
                    if (item.getStatus().trim().equals("NOT APPROVED"))
                        hasNotApprovedItem = true;
				}
                
				if (!item.getStatus().trim().equalsIgnoreCase("CANCELLED"))
					isAllItemCancelled = false;
                // Removing the incoming item from oldPoi leaves only stored items that have no
                // equal incoming item, for the final pass in execute().
                oldPoi.remove(item);
			}

			// With items OPEN and NOT APPROVED, the status becomes OPEN and then NOT APPROVED,
			// because the later assignment wins. With items CLOSED and CANCELLED, all four flags
			// end false, so the requested status is kept.
			if(isAllItemClosed)
			    vo.setStatus("CLOSED");
            else
            {
                if (hasOpenItem)
                    vo.setStatus("OPEN");
                if (hasNotApprovedItem)
                    vo.setStatus("NOT APPROVED");
            }

			// The all-cancelled test comes last, so it overrides CLOSED, OPEN and NOT APPROVED.
			if (isAllItemCancelled)
			{
				vo.setStatus("CANCELLED");
			}
			
			// Order-level accounts are counted after the loop, once every item has been through
			// its own countAccount.
			vo = dao.countAccount(vo);
		}
		catch (DBAccessException ex)
		{
			// Any database failure during these lookups is reported as GET_PURCHASE_ORDER_ERROR.
			throw new BizException("PURCHASE_ORDER", BIZReason.GET_PURCHASE_ORDER_ERROR);
		}

		//-------------------- filter requester -------------------------//
		append(new NotEmptyStringChecker("USER_NAME", getUserName())).append(
				new UserNameToTrueNameFilter(vo, "USER_NAME", "setLastChangeUser", getUserName()));

		// This line and the assignment below are reached only after every direct check has passed
		// and the requester filters have been queued.
		vo.setLastChangeDate(new Date());
		this.purchaseOrder = vo;
		return;
	}
	
	@Override
	public Object execute() throws BizException
	{
		// A null order means the constructor found no stored status, so nothing is written and
		// null is returned.
		if (purchaseOrder == null)
		{
			return null;
		}

		String result = null;
        // One inventory DAO serves both the removal of the stored items' tool-on-order amounts and
        // the addition of the incoming ones.
        WareHouseInventoryDao inventoryDao = new WareHouseInventoryDao(getAccount());
        
        try
        {
            // For a stored CLOSED or CANCELLED order, only updatePurchaseOrder is called here,
            // with no inventory, tool-on-order or manufacturer calls; the final oldPoi pass still
            // runs afterwards.
            if(this.oldStatus.equalsIgnoreCase("CLOSED") ||
                this.oldStatus.equalsIgnoreCase("CANCELLED"))
            {
//--------------------------------- forbid to do any action when status = CLOSED --------------//
                logger.info("## WHEN PURCHASE ORDER STATUS='CLOSED', FORBID TO UPDATE OBJECT");
                dao.updatePurchaseOrder(purchaseOrder);
            }
            else if(this.oldStatus.equalsIgnoreCase("OPEN"))
            {
//--------------------------------- remove onDemand qty of parts ------------------------// 
                logger.info("## WHEN PURCHASE ORDER STATUS='OPEN', UPDATE PURCHASE ORDER");
                // The stored items, not the incoming ones, are handled first. Each stored part
                // goes through AddRawPartInventoryExecuter, its amount goes through
                // subtractToolOnOder, and its manufacturer rows are deleted.
                Iterator it = map.values().iterator();
                while (it.hasNext())
                {
                    PurchaseOrderItemVO item = (PurchaseOrderItemVO) it.next();
                    BB2Part part = new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom());
                    
                    AddRawPartInventoryExecuter exer = new AddRawPartInventoryExecuter(part, this.getAccount());
                    exer.execute();
                    
                    inventoryDao.subtractToolOnOder(item);
//------------------------------ remove all old po items component-----//
                    this.dao.deletePurchaseOrderItemManufacturers(item.getPk());
                }
                
                boolean allItemClosed = true;
                // The incoming items are applied next. setWOPartDetail runs here, before the
                // stored items are deleted, so its getPoItemPart lookup still reads each item's
                // stored part.
                it = purchaseOrder.getPurchaseOrderItem().iterator();
                while(it.hasNext())
                {
                    PurchaseOrderItemVO item = (PurchaseOrderItemVO) it.next();
                    BB2Part part = new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom());
                    
                    AddRawPartInventoryExecuter exer = new AddRawPartInventoryExecuter(part, this.getAccount());
                    exer.execute();
                    
                    inventoryDao.addToolOnOder(item);
                    setWOPartDetail(item);
				
                    // An item whose received quantity equals the ordered quantity is closed here,
                    // before the items are saved, unless it is CANCELLED.
                    if (item.getQuantityOrdered().compareTo(item.getQuantityReceived())==0
                        && !item.getStatus().equalsIgnoreCase("CANCELLED"))
                    {
                        item.setStatus("CLOSED");
                    }
                    // The flag is tested after the automatic close, so an item closed just above
                    // counts as closed.
                    if (!item.getStatus().trim().equalsIgnoreCase("CLOSED"))
                    {
                        allItemClosed = false;
                    }
                }
                // With an empty item list the flag stays true, so an OPEN order whose items were
                // all removed is saved as CLOSED.
                if (allItemClosed)
                {
                    purchaseOrder.setStatus("CLOSED");
                }

                // All stored item rows of the order are deleted by order number before
                // updatePurchaseOrder writes the order.
                this.dao.deletePurchaseOrderItems(purchaseOrder.getPurchaseOrderNumber());
				dao.updatePurchaseOrder(purchaseOrder);
                
            }
            else if(this.oldStatus.equalsIgnoreCase("NOT APPROVED"))
            {
//----------------------------- if old status is NOT APPROVED and just approved now ---------//
                logger.info("## WHEN PURCHASE ORDER STATUS='NOT APPROVED', UPDATE PURCHASE ORDER");
                // For a stored NOT APPROVED order, items and manufacturer rows are deleted by
                // order number first, and no tool-on-order amounts are subtracted for the stored
                // items.
                this.dao.deletePurchaseOrderItems(purchaseOrder.getPurchaseOrderNumber());
                dao.deletePurchaseOrderItemManufacturers(purchaseOrder.getPurchaseOrderNumber());
                
                Iterator it = purchaseOrder.getPurchaseOrderItem().iterator();
				while (it.hasNext())
				{
					PurchaseOrderItemVO item = (PurchaseOrderItemVO) it.next();
                    // Inventory records and tool-on-order amounts are added only when the incoming
                    // order ends as APPROVED or OPEN; otherwise only the reference documents are
                    // reconciled.
                    if (purchaseOrder.getStatus().equalsIgnoreCase("APPROVED")
                        || purchaseOrder.getStatus().equalsIgnoreCase("OPEN"))
                    {
                        logger.info("## WHEN PURCHASE ORDER STATUS='NOT APPROVED' BUT JUST NOW APPROVED, UPDATE PURCHASE ORDER");
                        BB2Part part = new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom());
                        AddRawPartInventoryExecuter exer = new AddRawPartInventoryExecuter(part, this.getAccount());
                        exer.execute();
                        inventoryDao.addToolOnOder(item);
                    }
					setWOPartDetail(item);
						
					// Items whose received quantity equals the ordered quantity are closed unless
					// they are CANCELLED or NOT APPROVED; unlike the OPEN branch, this branch does
					// not recompute the order status from them.
					if (item.getQuantityOrdered().compareTo(item.getQuantityReceived()) == 0
                        && !item.getStatus().equalsIgnoreCase("CANCELLED")
                        && !item.getStatus().equalsIgnoreCase("NOT APPROVED"))
					{
						item.setStatus("CLOSED");
					}
				}
                
                logger.info("Items Size:"+purchaseOrder.getPurchaseOrderItem().size());
                // Order boilerplate rows are deleted by order number before the order is updated.
                new OrderBoilerplateDao(getAccount()).deleteOrderBPByOrderNumber(purchaseOrder.getPurchaseOrderNumber());
                
				dao.updatePurchaseOrder(purchaseOrder);
            }
                
//for item that already be deleted
            for (PurchaseOrderItemVO item : oldPoi)
            {
                // Whatever the stored status, each stored item with no equal incoming item goes
                // through setWOPartDetail after the branch has run.
                setWOPartDetail(item);
            }
			result = purchaseOrder.getPurchaseOrderNumber();
		}
		catch (DBAccessException ex)
		{
			// Database failures while saving are wrapped with their cause as SAVE_TO_DB_ERROR.
			throw new BizException(ex, "PURCHASE_ORDER", BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}
    
    /**
     * Reconciles one item's second reference documents with the stored ones and adjusts the linked
     * work order item issue rows and on-demand part quantities. Incoming and stored documents are
     * both keyed by from-order, from-item, to-order and to-item. Each key in the union of the two
     * sets is then handled as an addition, a change or a removal. NOT APPROVED items, and CLOSED
     * ones except on removal, only have their link rows changed.
     */
    private void setWOPartDetail(PurchaseOrderItemVO item) throws BizException
	  {  // start method
        try
        {
            // This RefDocDao shadows the purchase order DAO field within this method.
            RefDocDao dao = new RefDocDao(getAccount());
            WorkOrderDao woDao = new WorkOrderDao(getAccount());
            
            HashMap<BB2RefdocPK, RefdocVO> newRef2Map = new HashMap<BB2RefdocPK, RefdocVO>();
            HashMap<BB2RefdocPK, Refdoc> oldRef2Map = new HashMap<BB2RefdocPK, Refdoc>();
            HashSet<BB2RefdocPK> pkset= new HashSet<BB2RefdocPK>();
            
            if (item.getRefDocTwoes() != null && !item.getRefDocTwoes().isEmpty()) 
            {
                Iterator<RefdocVO> it = item.getRefDocTwoes().iterator();
                while (it.hasNext()) 
                {
                    RefdocVO i = it.next();
                    // Incoming documents without a target order or target item, after trimming,
                    // are skipped and never stored.
                    if (i==null || i.getTorderNumber()==null || "".equals(i.getTorderNumber().trim())
                            || i.getTitemNumber()==null || "".equals(i.getTitemNumber().trim()))
                        continue;
                    // The from side always becomes this item's key, whatever the caller sent.
                    i.setForderNumber(item.getPk().getPurchaseOrderNumber());
                    i.setFitemNumber(item.getPk().getPurchaseOrderItemNumber());
                    i.setTorderNumber(i.getTorderNumber().trim().toUpperCase());
                    i.setTitemNumber(i.getTitemNumber().trim().toUpperCase());
                    // The quantity is clamped to the range 0 to ordered: null or -3 becomes 0
                    // here, and 15 on an item ordering 10 becomes 10 on the next step.
                    i.setQty(i.getQty()!=null && i.getQty().compareTo(BigDecimal.ZERO)>=0? i.getQty():BigDecimal.ZERO);

                    if(i.getQty().compareTo(item.getQuantityOrdered()) > 0)
                        i.setQty(item.getQuantityOrdered());

                    // && binds tighter than ||, so the S prefix counts only when the target does
                    // not start with SH. A target starting with W, P, MP or S is kept only when
                    // CommonUtil reports that the target order exists; any other target, such as
                    // SH100, is kept without that check.
                    if(!(i.getTorderNumber().startsWith("W") ||
                        i.getTorderNumber().startsWith("P") ||
                        i.getTorderNumber().startsWith("MP") ||
                        i.getTorderNumber().startsWith("S") && !i.getTorderNumber().startsWith("SH")) ||
                        CommonUtil.isRefDocLinkedToExistOrder(i,this.getSystem()))
                    {
                        newRef2Map.put(new BB2RefdocPK(
                                i.getForderNumber(),
                                i.getFitemNumber(),
                                i.getTorderNumber(),
                                i.getTitemNumber()), i);
                    }
                }
            }
            
            pkset.addAll(newRef2Map.keySet());
            
            List<Refdoc> oldRef2 = dao.getRefDocTwos(item.getPk().getPurchaseOrderNumber(),
                                            item.getPk().getPurchaseOrderItemNumber());
            for(Refdoc i:oldRef2)
            {
                // The same prefix test is inverted for stored documents: a stored link to a W, P,
                // MP or S order that no longer exists is deleted at once and takes no further
                // part.
                if((i.getTorderNumber().startsWith("W") ||
                        i.getTorderNumber().startsWith("P") ||
                        i.getTorderNumber().startsWith("MP") ||
                        i.getTorderNumber().startsWith("S") && !i.getTorderNumber().startsWith("SH")) &&
                        !CommonUtil.isRefDocLinkedToExistOrder(i,this.getSystem()) )
                {
                    dao.deleteRefdocPo(i);
                }
                else
                    oldRef2Map.put(new BB2RefdocPK(
                        i.getForderNumber(),
                        i.getFitemNumber(),
                        i.getTorderNumber(),
                        i.getTitemNumber()), i);
            }
            // Every key in the set comes from at least one of the two maps, so each pass of the
            // loop below is an addition, a change or a removal.
            pkset.addAll(oldRef2Map.keySet());

            for(BB2RefdocPK rpk : pkset)
            {

                RefdocVO ref2Vo = newRef2Map.get(rpk);
                Refdoc oldRefDocPo = oldRef2Map.get(rpk);
                // part is the item's current part, while oldPart is read back from the stored item
                // row, so the old issue row can be found even after the item's part has changed.
                BB2Part part = new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom());
                
                boolean isNa = item.getPartNumber().trim().equalsIgnoreCase("NA");
                BB2Part oldPart = new PurchaseOrderDao(getAccount()).getPoItemPart(item.getPk());
                
                // The next issue number is reloaded for each work order key; with no stored issue
                // rows it starts from 0, so the first row added gets number 1.
                if (ref2Vo!=null && ref2Vo.getTorderNumber().trim().toUpperCase().startsWith("W"))
                {
                    WorkOrderItemPK woItemPk = new WorkOrderItemPK(
                            ref2Vo.getTorderNumber(),
                            ref2Vo.getTitemNumber());
                    maxWoisKey = woDao.getWorkOrderItemIssueMaxItemNumber(woItemPk);
                    if (maxWoisKey == null)
                        maxWoisKey = (short)0;
                }
   
                if (oldRefDocPo==null && ref2Vo==null)
                {
                    System.out.println("NULL CHECK: ALL NULL");
//---------------------------------------- all null, do nothing ---------------------------------//
                    continue;
                }
                else if (oldRefDocPo==null && ref2Vo!=null)
                {
                    // Items that are NOT APPROVED or CLOSED only get the link row; for them no
                    // issue row or on-demand quantity is touched.
                    System.out.println("add:"+ref2Vo.getTorderNumber()+"."+ref2Vo.getTitemNumber());
//-------------------------status = 'NOT APPROVED' or 'CLOSED', only add ref2, no part detail--//
                    if(item.getStatus().trim().equalsIgnoreCase("NOT APPROVED") || item.getStatus().trim().equalsIgnoreCase("CLOSED"))
                    {
                        dao.addRefdoc(ref2Vo);
                    }
                    else
                    {
                        if (ref2Vo.getTorderNumber().trim().toUpperCase().startsWith("W"))
                        {
                            System.out.println("check point 2");
                            WorkOrderItemPK woItemPk = new WorkOrderItemPK(
                                    ref2Vo.getTorderNumber(),
                                    ref2Vo.getTitemNumber());

                            // Issue rows are matched by part, work order item and a reference
                            // string of the form "order.item", such as "MP100.2" for item 2 of
                            // order MP100.
                            boolean alreadyInPartDetail = woDao.isPartAlreadyExistInPartDetail(
                                    part, woItemPk, ref2Vo.getForderNumber()+"."+ref2Vo.getFitemNumber());
                            if (alreadyInPartDetail)
                            {
                                System.out.println("check point 3");
                                System.out.println("add new:no change: already in partDetail");
//--------------added part already in part detail, update issue quantity------------------//
                                WorkOrderItemIssue po = woDao.getWorkOrderItemIssueItem(part, woItemPk,
                                        ref2Vo.getForderNumber()+"."+ref2Vo.getFitemNumber());
                                po.setReferenceDoc1(ref2Vo.getForderNumber()+"."+ref2Vo.getFitemNumber());

                                // For an NA part, the issue quantity becomes the link quantity
                                // when positive, otherwise the outstanding amount: 10 ordered and
                                // 4 received give 6. LinkOrRef 0 marks a row owned by this link,
                                // and 1 marks a row the link only references.
                                if (isNa)
                                {
                                    System.out.println("check point 4");
                                    po.setQuantity(ref2Vo.getQty()!=null && ref2Vo.getQty().compareTo(BigDecimal.ZERO) > 0?
                                           ref2Vo.getQty():item.getQuantityOrdered().subtract(item.getQuantityReceived()));
                                    po.setCost(item.getCostPerUnit());
                                    po.setDescription(item.getDescription());
                                    ref2Vo.setLinkOrRef((short)0);
                                }
                                else
                                {
                                    System.out.println("check point 4.5");
                                    ref2Vo.setLinkOrRef((short)1);
                                }
                                woDao.updateWorkOrderItemIssue(po);
                            }
                            else
                            { // not already in part detail.
                                System.out.println("check point 5");
                                System.out.println("check point 6");

                                System.out.println("no change: is NA");
                                // A work order item that is not open gets no issue row, and the
                                // continue also skips adding the link row.
                                boolean isOpen = this.isWorkOrderOpen(new WorkOrderItemPK(
                                        ref2Vo.getTorderNumber(), ref2Vo.getTitemNumber()));
								if(!isOpen)
                                    continue;
                                
                                WorkOrderItemIssue po = new WorkOrderItemIssue();
                                WorkOrderItemIssuePK pk = new WorkOrderItemIssuePK();
                                pk.setWorkOrderItemNumber(ref2Vo.getTitemNumber());
                                pk.setWorkOrderNumber(ref2Vo.getTorderNumber());
                                // Each new row takes the next number after the running maximum,
                                // and the incremented value is kept for later keys of the same
                                // call.
                                maxWoisKey = new Short((short)(maxWoisKey.shortValue()+1));
                                pk.setItemNumber(maxWoisKey);
                                po.setPk(pk);
                                po.setPartNumber(item.getPartNumber());
                                po.setPartType(item.getPartType());
                                po.setPartFrom(item.getPartFrom());
                                po.setDescription(item.getDescription());
                                if (isNa)
                                {
                                    po.setQuantity(ref2Vo.getQty()!=null && ref2Vo.getQty().compareTo(BigDecimal.ZERO) > 0?
                                            ref2Vo.getQty():item.getQuantityOrdered().subtract(item.getQuantityReceived()));
                                }
                                else
                                    po.setQuantity(ref2Vo.getQty()!=null && ref2Vo.getQty().compareTo(BigDecimal.ZERO) >= 0?
                                            ref2Vo.getQty():BigDecimal.ZERO);

                                // New issue rows start with nothing issued.
                                po.setIssueQuantity(BigDecimal.ZERO);
                                po.setCost(item.getCostPerUnit());
                                po.setReferenceDoc1(ref2Vo.getForderNumber()+"."+ref2Vo.getFitemNumber());
                                
                                woDao.addWorkOrderItemIssuePo(po);
                                // For a real part, the whole unissued quantity (quantity minus 0
                                // issued) is added to the part's on-demand quantity; NA rows never
                                // change on-demand quantities.
                                if (!isNa)
                                    CommonUtil.addOnDemandQtyOfPart(part.getPartPk(),
                                            part.getPartFrom(),
                                            po.getQuantity().subtract(po.getIssueQuantity()), this.getSystem());
                                // LinkOrRef 0 marks this link as the owner of the new row. The
                                // link row itself is added after the branch, just as it is for
                                // targets that are not work orders.
                                ref2Vo.setLinkOrRef((short)0);
                            }
                        }
//----------------------- always add link ----------------------//
                        dao.addRefdoc(ref2Vo);
                    }
                }
                else if(oldRefDocPo!=null && ref2Vo!=null)
                {
                    System.out.println("new: update:"+ref2Vo.getTorderNumber()+"."+ref2Vo.getTitemNumber());
                    System.out.println("old: update:"+oldRefDocPo.getTorderNumber()+"."+oldRefDocPo.getTitemNumber());
//----------------------------------change ref doc linked to work order-------------------------//
                    //clear reference doc1 from part detail.
                    System.out.println("check point 8");
                    // For NOT APPROVED or CLOSED items, the stored link row is overwritten with
                    // the new values. Its Ii is kept, so the update hits the same row.
                    if(item.getStatus().trim().equalsIgnoreCase("NOT APPROVED") || item.getStatus().trim().equalsIgnoreCase("CLOSED"))
                    {
                        ref2Vo.setIi(oldRefDocPo.getIi());
                        PVFactory.getInstance().copyVOToPO(ref2Vo, oldRefDocPo);
                        dao.updateRefdoc(oldRefDocPo);
                    }
                    else
                    {
                        System.out.println("check point 15");
                        //old doc set changes.
                        if (oldRefDocPo.getTorderNumber().trim().toUpperCase().startsWith("W"))
                        {
                            // The old link is undone first, with the issue row looked up by the
                            // stored part (oldPart).
                            System.out.println("check point 16");
                            WorkOrderItemPK woItemPk = new WorkOrderItemPK(
                                    oldRefDocPo.getTorderNumber(),
                                    oldRefDocPo.getTitemNumber());

                            boolean alreadyInPartDetail = woDao.isPartAlreadyExistInPartDetail(
                                    oldPart, woItemPk,
                                    oldRefDocPo.getForderNumber() + "." + oldRefDocPo.getFitemNumber());
                            if (alreadyInPartDetail)
                            {
                                System.out.println("check point 17");
                                //if issued quantity == 0, delete from part detail, else set qty to issued quantity
                                WorkOrderItemIssue po = woDao.getWorkOrderItemIssueItem(oldPart, woItemPk,
											oldRefDocPo.getForderNumber() + "." + oldRefDocPo.getFitemNumber());
                                // NA rows are deleted when nothing was issued; otherwise they are
                                // cut down to the issued quantity.
                                if(po.getPartNumber().trim().equalsIgnoreCase("NA"))
                                {
                                    if(po.getIssueQuantity().compareTo(BigDecimal.ZERO)==0)
                                    {
										System.out.println("check point 17.5");
                                        woDao.deleteWorkOrderItemIssue(po.getPk());
                                    }
                                    else
                                    {
                                        po.setQuantity(po.getIssueQuantity());
                                        woDao.updateWorkOrderItemIssue(po);
                                    }
                                }
                                else
                                {
                                    // LinkOrRef 1 means the row was only referenced, so only the
                                    // reference is cleared, and its quantity and the on-demand
                                    // amount stay as they are.
                                    if(oldRefDocPo.getLinkOrRef()==1)
                                    {
                                        po.setReferenceDoc1("");
                                        woDao.updateWorkOrderItemIssue(po);
                                    }
                                    else
                                    {
                                        // When nothing was issued, a row this link created is
                                        // deleted and its full quantity subtracted from on-demand.
                                        // Otherwise only the unissued remainder is subtracted and
                                        // the row is kept at the issued amount: quantity 8 with 3
                                        // issued subtracts 5 and leaves 3.
                                        if(po.getIssueQuantity().compareTo(BigDecimal.ZERO)==0)
                                        {
                                            CommonUtil.subtractOnDemandQtyOfPart(new PartPK(po.getPartNumber(),po.getPartType()),po.getPartFrom(),po.getQuantity(),this.getSystem());
                                            woDao.deleteWorkOrderItemIssue(po.getPk());
                                        }
                                        else
                                        {
                                            po.setReferenceDoc1("");
                                            CommonUtil.subtractOnDemandQtyOfPart(new PartPK(po.getPartNumber(),po.getPartType()),po.getPartFrom(),po.getQuantity().subtract(po.getIssueQuantity()),this.getSystem());
                                            po.setQuantity(po.getIssueQuantity());
                                            woDao.updateWorkOrderItemIssue(po);
                                        }
                                    }
                                }
                            }
                        }
//--------------if new doc linked to work order:
                        if (ref2Vo.getTorderNumber().trim().toUpperCase().startsWith("W"))
                        {
                            // The new link is applied as in the addition case, but without the
                            // open check. maxWoisKey was read before the old row could be deleted,
                            // so a re-added row takes the next number after the stored maximum.
                            System.out.println("check point 18");
                            WorkOrderItemPK woItemPk = new WorkOrderItemPK(
                                    ref2Vo.getTorderNumber(),
                                    ref2Vo.getTitemNumber());

                            boolean alreadyInPartDetail = woDao.isPartAlreadyExistInPartDetail(part, woItemPk,
                                        ref2Vo.getForderNumber().trim()+"."+ref2Vo.getFitemNumber().trim());
                            if (alreadyInPartDetail)
                            {
                                System.out.println("check point 19");
//--------------added part already in part detail, update issue quantity------------------//
                                WorkOrderItemIssue po = woDao.getWorkOrderItemIssueItem(part, woItemPk,
                                                ref2Vo.getForderNumber().trim()+"."+ref2Vo.getFitemNumber().trim());
                                po.setReferenceDoc1(ref2Vo.getForderNumber().trim()+"."+ref2Vo.getFitemNumber().trim());
                                if (isNa)
                                {
                                    System.out.println("check point 20");
                                    po.setQuantity(ref2Vo.getQty()!=null && ref2Vo.getQty().compareTo(BigDecimal.ZERO) > 0?
                                            ref2Vo.getQty():item.getQuantityOrdered().subtract(item.getQuantityReceived()));
                                    po.setCost(item.getCostPerUnit());
                                    po.setDescription(item.getDescription());
                                }
                                else
                                    ref2Vo.setLinkOrRef((short)1);

                                woDao.updateWorkOrderItemIssue(po);
                            }
                            else
                            { // not already in part detail.
                                System.out.println("check point 21");
//-----------------------add part to part detail-----------------------------//
                                System.out.println("check point 22");
                                WorkOrderItemIssue po = new WorkOrderItemIssue();
                                WorkOrderItemIssuePK pk = new WorkOrderItemIssuePK();
                                pk.setWorkOrderItemNumber(ref2Vo.getTitemNumber());
                                pk.setWorkOrderNumber(ref2Vo.getTorderNumber());
                                maxWoisKey = new Short((short)(maxWoisKey.shortValue()+1));
                                pk.setItemNumber(maxWoisKey);
                                po.setPk(pk);
                                po.setPartNumber(item.getPartNumber());
                                po.setPartType(item.getPartType());
                                po.setPartFrom(item.getPartFrom());
                                po.setDescription(item.getDescription());

                                if (isNa)
                                {
                                    po.setQuantity(ref2Vo.getQty()!=null && ref2Vo.getQty().compareTo(BigDecimal.ZERO) > 0?
                                            ref2Vo.getQty():item.getQuantityOrdered().subtract(item.getQuantityReceived()));

                                }
                                else
                                    po.setQuantity(ref2Vo.getQty()!=null && ref2Vo.getQty().compareTo(BigDecimal.ZERO) >= 0?
                                            ref2Vo.getQty():BigDecimal.ZERO);

                                po.setIssueQuantity(BigDecimal.ZERO);
                                po.setCost(item.getCostPerUnit());
                                po.setReferenceDoc1(ref2Vo.getForderNumber().trim()+"."+ref2Vo.getFitemNumber().trim());
                                ref2Vo.setLinkOrRef((short)0);

                                woDao.addWorkOrderItemIssuePo(po);
                                if (!isNa)
                                    CommonUtil.addOnDemandQtyOfPart(part.getPartPk(),
                                            part.getPartFrom(),
                                            po.getQuantity().subtract(po.getIssueQuantity()), this.getSystem());
                            } // end of: not already in part detail.
                        }

//----------------update ref doc 2-----------------
                        ref2Vo.setIi(oldRefDocPo.getIi());
                        // Ii is copied so that copyVOToPO updates the stored link row rather than
                        // producing a new one.
                        PVFactory.getInstance().copyVOToPO(ref2Vo, oldRefDocPo);
                        dao.updateRefdoc(oldRefDocPo);
                    }
                }
                else if (oldRefDocPo!=null && ref2Vo==null)
                {
//--------------if status = 'NOT APPROVED':
                    if(item.getStatus().trim().equalsIgnoreCase("NOT APPROVED") )
                    {
                        // For a NOT APPROVED item, a removed link row is simply deleted; a CLOSED
                        // item takes the undo path below like any other status.
                        dao.deleteRefdocPo(oldRefDocPo);
                    }
                    else
                    {
                        //old doc set changes.
                        System.out.println("check point 23");
                        // The undo mirrors the change case, except that it looks the issue row up
                        // with the item's current part rather than the stored one.
                        if (oldRefDocPo.getTorderNumber().trim().toUpperCase().startsWith("W"))
                        {
                            System.out.println("check point 24");
                            WorkOrderItemPK woItemPk = new WorkOrderItemPK(
                                    oldRefDocPo.getTorderNumber(),
                                    oldRefDocPo.getTitemNumber());

                            boolean alreadyInPartDetail = woDao.isPartAlreadyExistInPartDetail(
                                    part, woItemPk,
                                    oldRefDocPo.getForderNumber() + "." + oldRefDocPo.getFitemNumber());
                            if (alreadyInPartDetail)
                            {
                                System.out.println("check point 25");
                                //if issued quantity == 0, delete from part detail, else set qty to issued quantity
                                WorkOrderItemIssue po = woDao.getWorkOrderItemIssueItem(part, woItemPk,
                                        oldRefDocPo.getForderNumber() + "." + oldRefDocPo.getFitemNumber());
                                // NA is matched with exact case here, after trimming.
                                if(po.getPartNumber().trim().equals("NA"))
                                {
                                    if(po.getIssueQuantity().compareTo(BigDecimal.ZERO)==0)
                                    {
                                        System.out.println("check point 26");
                                        woDao.deleteWorkOrderItemIssue(po.getPk());
                                    }
                                    else
                                    {
                                        po.setQuantity(po.getIssueQuantity());
                                        woDao.updateWorkOrderItemIssue(po);
                                    }
                                }
                                else
                                {
                                    if(oldRefDocPo.getLinkOrRef()==1)
                                    {
                                        po.setReferenceDoc1("");
                                        woDao.updateWorkOrderItemIssue(po);
                                    }
                                    else
                                    {
                                        if(po.getIssueQuantity().compareTo(BigDecimal.ZERO)==0)
                                        {
                                            CommonUtil.subtractOnDemandQtyOfPart(new PartPK(po.getPartNumber(),po.getPartType()),po.getPartFrom(),po.getQuantity(),this.getSystem());
                                            woDao.deleteWorkOrderItemIssue(po.getPk());
                                        }
                                        else
                                        {
                                            po.setReferenceDoc1("");
                                            CommonUtil.subtractOnDemandQtyOfPart(new PartPK(po.getPartNumber(),po.getPartType()),po.getPartFrom(),po.getQuantity().subtract(po.getIssueQuantity()),this.getSystem());
                                            po.setQuantity(po.getIssueQuantity());
                                            woDao.updateWorkOrderItemIssue(po);
                                        }
                                    }
                                }
                            }
                        }
                        // The link row is deleted only after its issue row has been adjusted.
                        dao.deleteRefdocPo(oldRefDocPo);
                    }
                }
            }
        }
        catch (DBAccessException ex)
        {
            // Database failures are reported as CLEAR_REFERENCE_DOC_ERROR, carrying their cause.
            throw BizException.getBizException(ex, "REFERENCE_DOC", BIZReason.CLEAR_REFERENCE_DOC_ERROR);
        }
    } // end method
    
	/**
	 * Returns true only when the work order item's trimmed status is OPEN, ignoring case. A
	 * missing item throws WORK_ORDER_ITEM_NOT_EXIST with "order.item" as the detail, and database
	 * failures become CLEAR_REFERENCE_DOC_ERROR.
	 */
	private boolean isWorkOrderOpen(WorkOrderItemPK woItemPk) throws BizException
  {
    try
    {
      boolean result = false;
			WorkOrderDao woDao = new WorkOrderDao(this.getAccount());
			WorkOrderItem item = woDao.getWorkOrderItemPoById(woItemPk);
			if(item==null)
				throw new BizException("WORK_ORDER_ITEM", BIZReason.WORK_ORDER_ITEM_NOT_EXIST, woItemPk.getWorkOrderNumber() + "." + woItemPk.getWorkOrderItemNumber());    
			if(item.getStatus().trim().equalsIgnoreCase("OPEN"))
        result = true;
		
      return result;
    }
    catch(DBAccessException ex)
    {
      throw new BizException("REFERENCE_DOC", BIZReason.CLEAR_REFERENCE_DOC_ERROR);
    }
  }
}
