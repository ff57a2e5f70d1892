/*
 * Creates or updates the parts-issue lines of one work order item when that item is set up, then
 * marks the item SETUP. The constructor checks that the work order and the item are both OPEN. It
 * loads the work order, the part the item builds, the language code and the user's full name. It
 * then merges setup entries that share a part and source, and splits entries that carry
 * replacement-part strings into one entry per replacement. execute() first deletes unreferenced
 * lines with nothing issued. It then updates or adds one issue line per entry and keeps each
 * part's on-demand quantity in step. Last, it may batch-issue recoil parts when the work order's
 * vendor uses backflush.
 */
package bb.biz.wo.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.BillDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PartDao;
import bb.access.dao.RefDocDao;
import bb.access.dao.ToolDao;
import bb.access.dao.ToolListDao;
import bb.access.dao.UserDao;
import bb.access.dao.WorkOrderDao;
import bb.access.po.BillItemReplacement;
import bb.access.po.Company;
import bb.access.po.CustomerVendorAddress;
import bb.access.po.Part;
import bb.access.po.Refdoc;
import bb.access.po.Tool;
import bb.access.po.WorkOrder;
import bb.access.po.WorkOrderItemIssue;
import bb.biz.CommonUtil;
import bb.biz.common.DefaultPartFromFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.biz.war.executer.AddRawPartInventoryExecuter;
import bb.biz.war.executer.BatchIssuePartsToWorkOrderItemExecuter;
import bb.biz.wo.checker.WorkOrderExistChecker;
import bb.biz.wo.checker.WorkOrderItemExistChecker;
import bb.biz.wo.checker.WorkOrderItemMfgStatusChecker;
import bb.common.BB2Part;
import bb.common.BB2RefdocPK;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BillItemVO;
import bb.common.BillPK;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.IssueItemAgent;
import bb.common.OrderPK;
import bb.common.PartPK;
import bb.common.ToolListItemVO;
import bb.common.WorkOrderItemIssuePK;
import bb.common.WorkOrderItemIssueVO;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderItemPartDetailItemResult;
import bb.common.WorkOrderItemPartDetailResult;
import bb.common.WorkOrderItemSetupItemAgent;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Checkers and filters are queued with the inherited append method. execute returns the work order
 * item key it was built with.
 */
public class SetupWorkOrderItemExecuter extends BackflushExecuter {

	private static Logger logger = Logger.getLogger(SetupWorkOrderItemExecuter.class);

	/**
	 * All DAOs are built in the constructor with the same account.
	 */
	private WorkOrderDao dao = null;
	private PartDao partDao = null;
	private ToolDao toolDao = null;
	private BillDao billDao = null;
	private ToolListDao toolListDao = null;

	/**
	 * Looked up from the current user name in the constructor; execute writes it as the work
	 * order's last user.
	 */
	private String trueName = "";
	/**
	 * Holds WorkOrderItemSetupItemAgent objects after merging and replacement expansion. execute
	 * walks it once to round quantities, once to write issue lines and once more for recoil parts.
	 */
	private ArrayList items = new ArrayList();
	private WorkOrderItemPK itemPk = null;
	/**
	 * The part built by the work order item; its key serves as the bill number for bill-item,
	 * tool-list and replacement-comment lookups.
	 */
	private BB2Part wopart = null;
	
	/**
	 * The work order's language, used to fetch part descriptions for new issue lines.
	 */
	private String languageCode = null;
	/**
	 * Read only for its vendor id in the backflush step of execute.
	 */
	private WorkOrder woPO = null;
	/**
	 * When true and the company uses operation scrap, each replacement entry has a fifth field
	 * holding a scrap rate in percent.
	 */
	private boolean setupByMfg = false;

	/**
	 * Same as the four-argument constructor with setupByMfg false.
	 */
	public SetupWorkOrderItemExecuter(WorkOrderItemPK itemPk, ArrayList<WorkOrderItemSetupItemAgent> items, BB2Account account) throws BizException {
		this(itemPk, items, false, account);
	}
	
	/**
	 * Fails with a BizException before any merging if the statuses are not both OPEN or if any
	 * lookup hits a database error.
	 */
	public SetupWorkOrderItemExecuter(WorkOrderItemPK itemPk, ArrayList<WorkOrderItemSetupItemAgent> items, boolean setupByMfg, BB2Account account) throws BizException {
		setAccount(account);
		dao = new WorkOrderDao(getAccount());
		partDao = new PartDao(getAccount());
		toolDao = new ToolDao(getAccount());
		billDao = new BillDao(getAccount());
		toolListDao = new ToolListDao(getAccount());
		
		this.setupByMfg = setupByMfg;

		// These checkers are only queued here, while the OPEN status test below runs at once.
		append(new WorkOrderItemExistChecker("WORK_ORDER_ITEM", itemPk)).append(new WorkOrderExistChecker("WORK_ORDER", itemPk.getWorkOrderNumber())).append(new WorkOrderItemMfgStatusChecker("WORK_ORDER_ITEM_MFG_STATUS", itemPk));
		try {
			languageCode = dao.getWorkOrderLanguageCode(itemPk.getWorkOrderNumber());
			String woStatus = dao.getWorkOrderStatus(itemPk.getWorkOrderNumber());
			String woiStatus = dao.getWorkOrderItemStatus(itemPk);
			
			// Both statuses must equal OPEN, ignoring case; any other pair, such as an OPEN order
			// with a closed item, is rejected as not approved.
			if(!(woStatus.equalsIgnoreCase("OPEN") && woiStatus.equalsIgnoreCase("OPEN"))) {
				logger.debug("## WorkOrderItem "+itemPk.getWorkOrderNumber()+"["+itemPk.getWorkOrderItemNumber()+"] must be approved before setup it");
				throw new BizException("WORK_ORDER_ITEM", BIZReason.NOT_APPROVED_WORK_ORDER_ITEM_WILL_BE_SETUP);
			}
		}catch (DBAccessException e) {
			throw new BizException(e);
		}
		
		this.itemPk = itemPk;
		try {
			woPO = dao.getWorkOrderPoByWo(itemPk.getWorkOrderNumber());
			wopart = dao.getPartOfWorkOrderItem(this.itemPk);
		} catch (DBAccessException e2) {
			throw new BizException(e2);
		}
		try {
			trueName = new UserDao(getAccount()).findTrueName(getUserName());
		} catch (DBAccessException e1) {
			throw new BizException(e1);
		}

		//item combine
		ArrayList tempSet = new ArrayList();
		// Collects the distinct part-and-source pairs in first-seen order, using BB2Part equality
		// to drop repeats.
		Iterator iter = items.iterator();
		while (iter.hasNext()) {
			WorkOrderItemSetupItemAgent tempItem = (WorkOrderItemSetupItemAgent)iter.next();
			// a blank source is INVENTORY, as the filters in execute make it
			append(new DefaultPartFromFilter(tempItem, "PART_FROM", "setPartFrom", tempItem.getPartFrom()));
			BB2Part tempPart = new BB2Part(tempItem.getPartPk(), tempItem.getPartFrom());
			if (!tempSet.contains(tempPart)) tempSet.add(tempPart);
		}
		// Equal sizes mean there were no repeated pairs, so the caller's list is kept as is.
		// Otherwise each pair is rebuilt from every matching entry, and the result is expanded for
		// replacements afterwards.
		if (tempSet.size() != items.size()) {
			Iterator combinedIter = tempSet.iterator();
			while(combinedIter.hasNext()) {
				BB2Part part = (BB2Part)combinedIter.next();
				WorkOrderItemSetupItemAgent combinedItem = null;
				Iterator itemsIter = items.iterator();
				while(itemsIter.hasNext()) {
					WorkOrderItemSetupItemAgent agent = (WorkOrderItemSetupItemAgent)itemsIter.next();
					if (part.equals(new BB2Part(agent.getPartPk(), agent.getPartFrom()))) {
						// Entries with a negative quantity are never merged and are each kept on
						// their own. For example, A from INVENTORY qty 2, A qty 3 and A qty -1
						// give one entry of qty 5 plus the -1 entry.
						if(agent.getQty().compareTo(BigDecimal.ZERO) < 0) {//-1 qty
							this.items.add(agent);
						}else if (combinedItem == null) {
							// The first non-negative entry of a group is kept and modified in
							// place, so the caller's object carries the summed values.
							combinedItem = agent;//assign first item of combined group
						}else {//combine replace item
							// Quantities and scrap quantities are summed, and the replacement
							// strings are merged by part.
							combinedItem.setQty(combinedItem.getQty().add(agent.getQty()));
							combinedItem.setScrapQty(combinedItem.getScrapQty().add(agent.getScrapQty()));
							String replaceItem = combinedItem.getReplaceItem();
							replaceItem = combineSubItems(replaceItem, agent.getReplaceItem());
							combinedItem.setReplaceItem(replaceItem);
						}
					}
				}
				// A group whose entries are all negative adds no merged entry, since those entries
				// were already added above.
				if (combinedItem != null) this.items.add(combinedItem);
			}
		}else {
			// No copy is made; the caller's list becomes this executer's list.
			this.items = items;
		}
		
		//check item sublist
		this.items = getItemsWithReplace(this.items);
		
	}

	/**
	 * Merges two ';'-separated lists of "partNumber,partType,ratio,qty" entries. Entries of item1
	 * keep their order and ratio, and each item2 entry with the same part number and type
	 * (trimmed, ignoring case) adds its qty to them. Unmatched item2 entries are appended. For
	 * example, "A,X,0,5;B,Y,1,2" and "a,x,2,3;C,Z,0,1" give "A,X,0,8;B,Y,1,2;C,Z,0,1".
	 */
	private String combineSubItems(String item1, String item2) {
		// If either list is blank the other is returned unchanged, or "" when both are blank.
		if (item2 == null || "".equals(item2.trim())) {
			if (item1 == null || "".equals(item1.trim())) return "";
			else return item1;
		}
		if (item1 == null || "".equals(item1.trim())) return item2;
		String[] items1 = item1.split(";");
		String[] items2 = item2.split(";");
		int count1 = items1.length;
		int count2 = items2.length;
		String returnString = "";
		ArrayList numberSet = new ArrayList();
		for(int i=0; i<count1; i++) {
			String text1 = items1[i];//bbbb,sss,0,78
			// A limit of 4 makes the last field absorb any further commas, so a qty written as
			// "1,200" stays whole and becomes 1200 once the commas are removed.
			String[] fields1 = text1.split(",",4);
			String partNumber1 = fields1[0];
			String partType1 = fields1[1];
			String ratio = fields1[2];
			String qty1 = fields1[3];
			qty1 = qty1.replaceAll(",","");
			BigDecimal qty = new BigDecimal(qty1);
			
			for(int j=0; j<count2; j++) {
				String text2 = items2[j];//aaa,ccc,0,56
				String[] fields2 = text2.split(",",4);
				String partNumber2 = fields2[0];
				String partType2 = fields2[1];
				String qty2 = fields2[3];
				qty2 = qty2.replaceAll(",","");
				
				if (partNumber1.trim().equalsIgnoreCase(partNumber2.trim()) && partType1.trim().equalsIgnoreCase(partType2.trim())) {
					qty = qty.add(new BigDecimal(qty2));
					// Records which item2 entries found a match so that they are not appended
					// again below.
					if (!numberSet.contains(j))
					numberSet.add(j);
				}
				
			}
			
			// The rebuilt entry holds the summed qty as a plain decimal with no grouping commas.
			items1[i] = partNumber1 + "," + partType1 + "," + ratio + "," + qty;
			
		}
		for(int i=0; i<count1; i++) {
			if ("".equals(returnString)) returnString = items1[i];
			else returnString = returnString + ";" + items1[i];
		}
		for(int i=0; i<count2; i++) {
			if (!numberSet.contains(i)) {
				if ("".equals(returnString)) returnString = items2[i];
				else returnString = returnString + ";" + items2[i];
			}
		}
		return returnString;
	}

	/**
	 * Flattens the list by expanding each agent; objects of any other type are dropped.
	 */
	private ArrayList getItemsWithReplace(ArrayList items) throws BizException {
		ArrayList replacedItems = new ArrayList();
		if (items != null && items.size()>0) {
			Iterator it = items.iterator();
			while(it.hasNext()) {
				Object obj = it.next();
				if ((obj instanceof WorkOrderItemSetupItemAgent)) {
					if (obj == null)
						continue;
					WorkOrderItemSetupItemAgent item = (WorkOrderItemSetupItemAgent)obj;
					replacedItems.addAll(getItemsWithReplace(item));
				}
			}
		}
		return replacedItems;
	}
	
	/**
	 * Returns the entry alone when it has no replacement string. Otherwise it returns one new
	 * entry per well-formed replacement, plus the original entry with a reduced qty if some of it
	 * is still unreplaced. Each replacement consumes qty / ratio of the original entry.
	 */
	private ArrayList getItemsWithReplace(WorkOrderItemSetupItemAgent item) throws BizException {
		try {
			ArrayList set = new ArrayList();
			
			new HashMap();
			
			if (item.getReplaceItem() == null || "".equals(item.getReplaceItem().trim())) {
				set.add(item);
			}else {
				String replaceItem = item.getReplaceItem();
				String[] subItems = replaceItem.split(";");
				int count = subItems.length;
				BigDecimal totalReplaceQty = BigDecimal.ZERO;
				for (int i=0; i<count; i++) {
					String subItem = subItems[i];
					Company po = null;
					// Company settings are read again for every replacement entry.
					boolean useOperationScrap = getCompanySettingsPO().isUseOperationScrap();
					// Five fields when scrap rates are carried, else four; the limit keeps extra
					// commas inside the last field.
					int lenght = useOperationScrap && setupByMfg ? 5 : 4;
					String[] subFields = subItem.split(",",lenght);
					// Entries with too few fields are skipped silently and consume none of the
					// original qty.
					if (subFields.length == lenght) {
						String partNumber = subFields[0];
						String partType = subFields[1];
						String ratioString = subFields[2];
						String qtyString = subFields[3];
						BigDecimal scrapQty = BigDecimal.ZERO;
						if (useOperationScrap && setupByMfg) {
							String scrapRateString = subFields[4];
							scrapRateString = scrapRateString.replaceAll(",", "");
							// Turns a percent into a fraction to 4 places; for example "12.5"
							// gives 0.1250. A negative rate counts as zero.
							scrapQty = new BigDecimal(scrapRateString).divide(new BigDecimal(100), 4, BigDecimal.ROUND_HALF_UP);
							if (scrapQty.compareTo(BigDecimal.ZERO) < 0) {
								scrapQty = BigDecimal.ZERO;
							}
						}
						
						qtyString = qtyString.replaceAll(",", "");
						BigDecimal ratio = new BigDecimal(ratioString);
						// A ratio of zero or less counts as 1, which also prevents division by
						// zero below.
						if (ratio.compareTo(BigDecimal.ZERO)<=0) {//ratio <= 0  set ratio as 1
							ratio = BigDecimal.ONE;
						}
						BigDecimal qty = new BigDecimal(qtyString); 
						// How much of the original qty this replacement stands for; for example
						// qty 6 at ratio 2 consumes 3.0000.
						BigDecimal replaceQty = qty.divide(ratio, 4, BigDecimal.ROUND_HALF_UP);
						 
						WorkOrderItemSetupItemAgent otherItem = new WorkOrderItemSetupItemAgent();
						otherItem.setAsmSequenceNo(item.getAsmSequenceNo());
						otherItem.setPartPk(new PartPK(partNumber, partType));
						otherItem.setPartFrom(item.getPartFrom());
						otherItem.setQty(qty);
						// With scrap rates, scrap is qty times the rate; for example 6 × 0.1250
						// gives 0.7500. Otherwise the scrap is zero.
						otherItem.setScrapQty(useOperationScrap && setupByMfg ? qty.multiply(scrapQty).setScale(4, BigDecimal.ROUND_HALF_UP) : scrapQty);
						// Points the new entry back at the replaced part, with the raw ratio text
						// and the consumed qty, in the same four-field form that combineSubItems
						// reads.
						otherItem.setReplacedItem(item.getPartPk().getPartNumber() + "," + item.getPartPk().getPartType() + "," + ratioString + "," + replaceQty);
						
						Part p = partDao.getPartPoByPk(otherItem.getPartPk());//multiQtyforApplying
						// An unknown part gets a multiple of zero, which turns off rounding for it
						// in execute.
						otherItem.setMultiQtyforApplying(p != null ? p.getMultiQtyforApplying() : BigDecimal.ZERO);
						
						set.add(otherItem);
						totalReplaceQty = totalReplaceQty.add(replaceQty);
					}
				}
				// For example, with an original qty of 10 and consumed amounts of 3 and 4, the
				// total of 7 leaves 3 on the original entry. A total of 11 throws. A total of
				// exactly 10 drops the original entry.
				int compare = totalReplaceQty.compareTo(item.getQty());
				if (compare > 0) {
					throw new BizException("WORK_ORDER_ITEM", BIZReason.REPLACEMENT_PART_ITEMS_ERROR);
				}
				
				if (compare < 0) {
					item.setQty(item.getQty().subtract(totalReplaceQty));
					// Scrap is recomputed from the entry's scrap rate on the remaining qty; for
					// example 3 × 0.05 gives 0.1500.
					item.setScrapQty(item.getQty().multiply(item.getScrapRate()).setScale(4, BigDecimal.ROUND_HALF_UP));
					item.setReplacedItem("");
					set.add(item);
				}
			}
			
			return set;
		}catch (DBAccessException e) {
			// Database errors are reported as FIND_DB_ERROR without the underlying exception.
			throw new BizException("WORK_ORDER", BIZReason.FIND_DB_ERROR);
		}
	}
	
	/*
	 * Deletes the unreferenced issue items that have nothing issued yet and releases their on-demand qty.
	 */
	private void removeWOPartDetail(WorkOrderItemPK itemPk) throws BizException {
		// Lines that carry a reference, or that already have some quantity issued, are kept, and
		// execute can later find and update them by part and source.
		try {
			WorkOrderItemPartDetailResult woPartDetail = dao.getPartDetailResult(itemPk);
			// No detail or an empty item list leaves nothing to remove.
			if (woPartDetail == null || woPartDetail.getItems() == null || woPartDetail.getItems().size()<=0) {
				return;
			}
			Iterator<WorkOrderItemPartDetailItemResult> it = woPartDetail.getItems().iterator();
			while (it.hasNext()) {
				WorkOrderItemPartDetailItemResult psItem = it.next();
				WorkOrderItemIssueVO vo = psItem.getIssueVo();
				if (BB2Util.isNotEmptyString(psItem.getRef())) {
					continue;
				}
				PartPK partPk = new PartPK(vo.getPartNumber(), vo.getPartType());
			    String partFrom = vo.getPartFrom();
			    // Used only in the null test; because the issued quantity is zero here, it equals
			    // the full line quantity that is released.
			    BigDecimal demandQty = vo.getQuantity().subtract(vo.getIssueQuantity());
			    if (vo.getIssueQuantity().compareTo(BigDecimal.ZERO) == 0) {
			    	if ((partPk != null) && (partFrom != null) && (demandQty != null)) {
			    		CommonUtil.subtractOnDemandQtyOfPart(partPk, vo.getPartFrom(), vo.getQuantity().subtract(vo.getIssueQuantity()), getSystem());
			        }
			    	dao.deleteWorkOrderItemIssue(vo.getPk());
			    }
			}
		}catch (DBAccessException e) {
			throw new BizException("WORK_ORDER", BIZReason.FIND_DB_ERROR);
		}
	}
	
	@Override
	public Object execute() throws BizException {
		// With no entries the issue-line work is skipped, but the item is still marked SETUP and
		// the recoil step still runs.
		if (items != null && items.size() > 0) {
			// Runs first so that any line found for a part below is one that was kept on purpose.
			removeWOPartDetail(itemPk);
			Iterator it = items.iterator();
			try {
				Company po = getCompanySettingsPO();
				// Needs a non-null multiple on every entry. Entries built from replacements get
				// one during expansion, and the others must already carry one.
				if (po.isUseMultiQtyforApplying()) {
					while (it.hasNext()) {
						Object obj = it.next();
						if ((obj instanceof WorkOrderItemSetupItemAgent)) {
							if (obj == null) {
								continue;
							}
							WorkOrderItemSetupItemAgent item = (WorkOrderItemSetupItemAgent)obj;
							
							// round qty up to a multiple of multiQtyforApplying
							if (item.getMultiQtyforApplying().compareTo(BigDecimal.ZERO) > 0) {
								// The ratio is rounded to 4 places before its fraction is checked.
								// With a multiple of 5, qty 12 gives 2.4000, which rounds up to 3
								// × 5 = 15. Qty 10 or 10.00001 gives 2.0000 and stays unchanged.
								// Zero or negative quantities are never changed.
								BigDecimal qtyRatio = item.getQty().divide(item.getMultiQtyforApplying(), 4, BigDecimal.ROUND_HALF_UP);
								if (qtyRatio.compareTo(BigDecimal.ZERO) > 0 && BigDecimal.ZERO.compareTo(qtyRatio.subtract(new BigDecimal(qtyRatio.intValue()))) < 0) {
									int multiples = qtyRatio.intValue()+1;
									item.setQty(item.getMultiQtyforApplying().multiply(new BigDecimal(multiples)));
								}
							}
						}
					}
				}
				
				// A fresh iterator is needed because the rounding pass used up the first one.
				it = items.iterator();
				
				RefDocDao rfDao = new RefDocDao(getAccount());
				while (it.hasNext()) {
					Object obj = it.next();
					if ((obj instanceof WorkOrderItemSetupItemAgent)) {
						if (obj == null) {
							continue;
						}
						WorkOrderItemSetupItemAgent item = (WorkOrderItemSetupItemAgent)obj;
						// Queues non-empty checks and uppercase filters for part number and type,
						// a part-type existence check, and the default-source and uppercase
						// filters for the source.
						append(new NotNullChecker("PART", item.getPartPk())).append(new NotEmptyStringChecker("PART_NUMBER", item.getPartPk().getPartNumber())).append(new ToUpcaseTextFilter(item.getPartPk(), "PART_NUMBER", "setPartNumber", item.getPartPk().getPartNumber())).append(new NotEmptyStringChecker("PART_TYPE", item.getPartPk().getPartType())).append(new ToUpcaseTextFilter(item.getPartPk(), "PART_TYPE", "setPartType", item.getPartPk().getPartType())).append(new PartTypeExistChecker("PART_TYPE", item.getPartPk().getPartType())).append(new DefaultPartFromFilter(item, "PART_FROM", "setPartFrom", item.getPartFrom())).append(new ToUpcaseTextFilter(item, "PART_FROM", "setPartFrom", item.getPartFrom()));
						// Part number NA skips the existence checks and the raw inventory step.
						if (!item.getPartPk().getPartNumber().equalsIgnoreCase("NA")) {
							// Inventory parts must exist and not be deleted, and tool-room items
							// must exist and be active. In both cases AddRawPartInventoryExecuter
							// runs at once for the part and source.
							if (item.getPartFrom().equalsIgnoreCase("INVENTORY")) {
								append(new PartExistChecker("PART", item.getPartPk())).append(new PartDeletedChecker("PART", item.getPartPk()));
								(new AddRawPartInventoryExecuter(new BB2Part(item.getPartPk(), item.getPartFrom()), getAccount())).execute();
							}else if (item.getPartFrom().equalsIgnoreCase("TOOL ROOM")) {
								append(new ToolExistChecker("TOOL", item.getPartPk())).append(new ToolInactiveChecker("TOOL", item.getPartPk()));
								(new AddRawPartInventoryExecuter(new BB2Part(item.getPartPk(), item.getPartFrom()), getAccount())).execute();
							}
						}
						
						// Only real parts with a qty of zero or more reach the update and create
						// branches. NA parts and negative quantities fall through to the bare line
						// at the end of the loop.
						if (!item.getPartPk().getPartNumber().equalsIgnoreCase("NA") && item.getQty().compareTo(BigDecimal.ZERO) >= 0) {
							WorkOrderItemIssue issue = dao.getWorkOrderItemIssueByBb2part(itemPk, new BB2Part(item.getPartPk(), item.getPartFrom()));
							if (issue != null) {
								// The line never drops below what has already been issued. For
								// example, with qty 8 and 6 issued, an entry of 4 gives 6, so
								// addQty is -2; an entry of 10 gives addQty 2.
								BigDecimal newQty = item.getQty().max(issue.getIssueQuantity());
								BigDecimal addQty = newQty.subtract(issue.getQuantity());
								String replacedItem = combineSubItems(issue.getReplacedItem(), item.getReplaceItem());
								if (BB2Util.isNotEmptyString(replacedItem)) {
									// Comments from the bill replacement record for this assembly
									// sequence and part replace the line's comments only when they
									// are non-empty.
									String itemComments = getBillItemReplace(wopart.getPartPk(), item.getAsmSequenceNo(), item.getPartPk());
									if (BB2Util.isNotEmptyString(itemComments)) {
										issue.setComments(itemComments);
									}
								}
								issue.setReplacedItem(replacedItem);
								issue.setQuantity(newQty);
								// The BOM quantity moves by the same amount as the line quantity.
								issue.setBomItemQty(issue.getBomItemQty().add(addQty));
								// Scrap accumulates on the existing line instead of being
								// replaced.
								issue.setScrapQty(issue.getScrapQty().add(item.getScrapQty()));//add scrapQty
								
								dao.updateWorkOrderItemIssue(issue);
								// On-demand moves by the same amount, which may be negative.
								CommonUtil.addOnDemandQtyOfPart(item.getPartPk(), item.getPartFrom(), addQty, getSystem());
								// A reference document with a '.' after its first character is
								// read as an order key. The reference record linking that order
								// item to this work order item then gets linkOrRef set to 1.
								if (issue.getReferenceDoc1() != null && issue.getReferenceDoc1().indexOf('.') > 0) {
									OrderPK pkz = BB2Util.getOrderPkFromRefDoc(issue.getReferenceDoc1());
									BB2RefdocPK rfPK = new BB2RefdocPK(pkz.getOrderNumber(), pkz.getItemNumber(), issue.getPk().getWorkOrderNumber(), issue.getPk().getWorkOrderItemNumber());
									Refdoc rf = rfDao.getRefdocPoByPk(rfPK);
									if (rf != null) {
										rf.setLinkOrRef((short)1);
										rfDao.updateRefdoc(rf);
									}
								}
								// An existing line is updated only; no new line is added for the
								// same part and source.
								continue;
							}
							if ("INVENTORY".equals(item.getPartFrom())) {
								BillItemVO bitemVO = null;
	                            // The bill item comes from the entry's own parent bill when set,
	                            // otherwise from the bill of the part this work order item builds.
	                            if (item.getParent() != null) {
	                            	bitemVO = billDao.getBillItem(item.getParent(), item.getPartPk());
	                            }else {
	                            	bitemVO = billDao.getBillItem(new BillPK(wopart.getPartPk().getPartNumber(), wopart.getPartPk().getPartType()), item.getPartPk());
	    						}
								
								WorkOrderItemIssue issuePo = new WorkOrderItemIssue();
								// For entries made from replacements, this names the original part
								// they replace.
								issuePo.setReplacedItem(item.getReplacedItem());
								WorkOrderItemIssuePK issuePk = new WorkOrderItemIssuePK();
								issuePk.setWorkOrderNumber(itemPk.getWorkOrderNumber());
								issuePk.setWorkOrderItemNumber(itemPk.getWorkOrderItemNumber());
								// The next item number is fetched for each new line, so lines are
								// numbered in the order they are added.
								issuePk.setItemNumber(dao.getNextWorkOrderItemIssueItemNumber(itemPk));
								issuePo.setPk(issuePk);
								issuePo.setPartFrom(item.getPartFrom());
								issuePo.setPartNumber(item.getPartPk().getPartNumber());
								issuePo.setPartType(item.getPartPk().getPartType());
								issuePo.setQuantity(item.getQty());
								issuePo.setScrapQty(item.getScrapQty());
								// When no bill item is found, the line has no BOM link, BOM
								// quantities or bill comments.
								if (bitemVO != null && bitemVO.getPk() != null) {
									issuePo.setBc(bitemVO.getBc());
									issuePo.setBomItemNumber(bitemVO.getPk().getBillItemNumber());
									issuePo.setBomItemQty(item.getQty());
									issuePo.setBomScrapQty(item.getScrapQty());
									issuePo.setBomNumber(bitemVO.getPk().getBillNumber());
									issuePo.setComments(bitemVO.getComments());
								}
								
								Part part = partDao.getPartPoByPk(item.getPartPk());
								if (part != null) {
									// The description is fetched in the work order's language, and
									// the cost is the part's average cost.
									String descript = CommonUtil.getPartDescription(new BB2Part(item.getPartPk(), item.getPartFrom()), languageCode, getSystem());
									issuePo.setDescription(descript);
									issuePo.setModelNumber(part.getModelNumber());
									issuePo.setRevision(part.getRevision());
									issuePo.setUnit(part.getPartUnit());
									if (part.getPartInventory() != null) {
										issuePo.setCost(part.getPartInventory().getAverageCost());
									}
								}
								// Replacement comments take precedence over the bill item's
								// comments.
								if (BB2Util.isNotEmptyString(item.getReplacedItem())) {
									String itemComments = getBillItemReplace(wopart.getPartPk(), item.getAsmSequenceNo(), item.getPartPk());
									if (BB2Util.isNotEmptyString(itemComments)) {
										issuePo.setComments(itemComments);
									}
								}
								dao.addWorkOrderItemIssuePo(issuePo);
								// The whole new quantity is added to the part's on-demand total.
								CommonUtil.addOnDemandQtyOfPart(item.getPartPk(), item.getPartFrom(), item.getQty(), getSystem());
								continue;
							}
							// Tool-room lines use the tool list of the built part. Unlike
							// inventory lines, they copy the entry's replaceItem string and set no
							// scrap or comments.
							if ("TOOL ROOM".equals(item.getPartFrom())) {
								ToolListItemVO bitemVO = toolListDao.getToolListItem(new BillPK(wopart.getPartPk().getPartNumber(), wopart.getPartPk().getPartType()), item.getPartPk());
								
								WorkOrderItemIssue issuePo = new WorkOrderItemIssue();
								issuePo.setReplacedItem(item.getReplaceItem());
								WorkOrderItemIssuePK issuePk = new WorkOrderItemIssuePK();
								issuePk.setWorkOrderNumber(itemPk.getWorkOrderNumber());
								issuePk.setWorkOrderItemNumber(itemPk.getWorkOrderItemNumber());
								issuePk.setItemNumber(dao.getNextWorkOrderItemIssueItemNumber(itemPk));
								issuePo.setPk(issuePk);
								issuePo.setPartFrom(item.getPartFrom());
								issuePo.setPartNumber(item.getPartPk().getPartNumber());
								issuePo.setPartType(item.getPartPk().getPartType());
								issuePo.setQuantity(item.getQty());
								if (bitemVO != null && bitemVO.getPk() != null) {
									issuePo.setBc(bitemVO.getBc());
									issuePo.setBomItemNumber(bitemVO.getPk().getBillItemNumber());
									issuePo.setBomItemQty(item.getQty());
									issuePo.setBomNumber(bitemVO.getPk().getBillNumber());
								}
								Tool part = toolDao.getToolPoByPk(item.getPartPk());
								if (part != null) {
									String descript = CommonUtil.getPartDescription(new BB2Part(item.getPartPk(), item.getPartFrom()), languageCode, getSystem());
									issuePo.setDescription(descript);
									issuePo.setModelNumber(part.getModelNumber());
									issuePo.setRevision(part.getRevision());
									issuePo.setUnit(part.getPartUnit());
									if (part.getPartInventory() != null) {
										issuePo.setCost(part.getPartInventory().getAverageCost());
									}
								}
								dao.addWorkOrderItemIssuePo(issuePo);
								CommonUtil.addOnDemandQtyOfPart(item.getPartPk(), item.getPartFrom(), item.getQty(), getSystem());
								continue;
							}
							// Any other source adds no line and changes no on-demand quantity.
							continue;
						}
						// A bare line with only part, source and quantity: no BOM link, no scrap
						// and no on-demand change.
						WorkOrderItemIssue issuePo = new WorkOrderItemIssue();
						WorkOrderItemIssuePK issuePk = new WorkOrderItemIssuePK();
						issuePk.setWorkOrderNumber(itemPk.getWorkOrderNumber());
						issuePk.setWorkOrderItemNumber(itemPk.getWorkOrderItemNumber());
						issuePo.setPk(issuePk);
						// The key is already attached to the line, but it is the same object, so
						// the item number set here is stored.
						issuePk.setItemNumber(dao.getNextWorkOrderItemIssueItemNumber(itemPk));
						issuePo.setPartFrom(item.getPartFrom());
						issuePo.setPartNumber(item.getPartPk().getPartNumber());
						issuePo.setPartType(item.getPartPk().getPartType());
						issuePo.setQuantity(item.getQty());
						
						Part part = partDao.getPartPoByPk(item.getPartPk());
						if (part != null) {
							String descript = CommonUtil.getPartDescription(new BB2Part(item.getPartPk(), item.getPartFrom()), languageCode, getSystem());
							issuePo.setDescription(descript);
							issuePo.setModelNumber(part.getModelNumber());
							issuePo.setRevision(part.getRevision());
							issuePo.setUnit(part.getPartUnit());
							if (part.getPartInventory() != null) {
							  issuePo.setCost(part.getPartInventory().getAverageCost());
							}
						}
						dao.addWorkOrderItemIssuePo(issuePo);
					}
				}
			}catch (DBAccessException e) {
				e.printStackTrace();
				throw new BizException(e);
			}
		}
		try {
			// Runs after all issue lines are written and only if none of that failed.
			dao.setWorkOrderItemMfgStatus(itemPk, "SETUP");
			dao.setWorkOrderLastUserName(itemPk.getWorkOrderNumber(), trueName);
		}catch (DBAccessException e) {
			throw new BizException(e);
		}
		// automatically issue recoil parts when the vendor uses backflush
		try {
			// Recoil needs three things: the company setting, a vendor that uses backflush, and a
			// part that is recoil but not backflush itself. Only parts that meet all three are
			// collected.
			Company company = getCompanySettingsPO();
			
			if (company.isRecoil()) {
				CustomerVendorAddress cva = new AddressDao(getAccount()).getCustomerVendorPOById(woPO.getVendorId());
				if (cva != null && cva.isUseBackflush()) {
					Iterator iter = items.iterator();
					// Agents are gathered in a set, so agents that are equal are issued once.
					Set<IssueItemAgent> result = new HashSet<IssueItemAgent>();
					while(iter.hasNext()) {
						WorkOrderItemSetupItemAgent itemAgent = (WorkOrderItemSetupItemAgent)iter.next();
						Part pwo = new PartDao(getAccount()).getPartPoByPk(itemAgent.getPartPk());
						if (pwo != null && pwo.isRecoil() && !pwo.isUseBackflush()) {
							IssueItemAgent issueItemAgent = getItemAgents(pwo, itemAgent, itemPk, company, woPO != null ? woPO.getVendorId() : "");
							result.add(issueItemAgent);
						}
					}
					if (result != null && !result.isEmpty()) {
						// All collected parts are issued to the item in a single batch.
						new BatchIssuePartsToWorkOrderItemExecuter(new ArrayList(result), getAccount()).execute();
					}
				}
			}
		}catch (DBAccessException e) {
			throw new BizException(e);
		}
		
		// Returns the same key passed to the constructor.
		return itemPk;
	}
	
	
	/**
	 * Opens a new DAO and rereads the settings on each call.
	 */
	private Company getCompanySettingsPO() throws BizException {
		Company result = null;
		CompanySettingsDao dao = new CompanySettingsDao(getAccount());

		try {
			result = dao.getCompanySettingsPO();
		}
		catch (DBAccessException dbae) {
			throw new BizException(dbae);
		}

		return result;
	}
	
	/**
	 * Returns the item comments of the replacement record for the given bill, part and assembly
	 * sequence, or "" when there is no such record.
	 */
	private String getBillItemReplace(PartPK billPk, String seq, PartPK relpacePk) throws BizException {
		try {
			BillItemReplacement billItemRep = billDao.findBillItemReplacementByPart(billPk, relpacePk, seq);
			if (billItemRep == null) return "";
			return billItemRep.getItemComments();
		}catch (DBAccessException e) {
			throw new BizException(e);
		}
	}
}
