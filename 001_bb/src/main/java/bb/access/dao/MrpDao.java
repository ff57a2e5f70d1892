/*
 * Builds material requirements planning (MRP) results for parts and audits the stored inventory
 * totals against freshly computed ones. getPartPKList picks candidate parts by joining together
 * demand, usage, sales-order, work-order and bill-of-material queries, then narrows them with
 * part-number, project, assembly, lead-time, not-in-MRP, buyer/commodity/make-buy and existence
 * filters. For each chosen part, getMrpItemResult fills an MrpOrderAgentTreeSet with dated order
 * rows, runs it, and uses the must-order figures it produces to decide whether to return an
 * MrpItemResult, optionally with on-order, on-demand and not-reviewed detail lists.
 * getAuditResults merges recomputed on-order, on-demand, WIP and usage maps with the PartInventory
 * values, and auditingOnDemand writes audited figures back only where the row still holds the
 * system values it was compared against.
 */
package bb.access.dao;

import bb.access.po.AuditLog;
import bb.access.po.Company;
import bb.access.po.PVFactory;
import bb.access.po.PartMRP;
import bb.common.AuditLogVO;
import bb.common.AuditOnDemandResult;
import bb.common.BB2Part;
import bb.common.BB2PartMrpResult;
import bb.common.BB2Util;
import bb.common.BillPK;
import bb.common.DBAccessException;
import bb.common.MrpItemOrderDemandRecordsResult;
import bb.common.MrpItemResult;
import bb.common.MrpReportAgent;
import bb.common.PartBasicInfo;
import bb.common.PartInventoryVO;
import bb.common.PartMRPVO;
import bb.common.PartPK;
import bb.common.PurchaseOrderOnOrderResult;
import bb.common.SalesOrderOnDemandResult;
import bb.common.ToolInventoryVO;
import bb.common.WorkOrderOnOrderResult;
import bb.common2.BB2Account;
import bb.common2.MrpOrderAgent;
import bb.common2.MrpOrderAgentTreeSet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MrpDao extends BaseDao{

	/**
	 * Every helper DAO created in this class is built from the same account through
	 * getBB2Account(), so all queries run against the account given here.
	 */
	public MrpDao(BB2Account bb2) {
		super(bb2);
	}
		
	/**
	 * Hands the whole part, including its partFrom, to WareHouseInventoryDao; this class adds
	 * nothing to that result.
	 */
	public BB2PartMrpResult getMrpResult(BB2Part part) throws DBAccessException{
		WareHouseInventoryDao dao =new WareHouseInventoryDao(getBB2Account());
		return dao.getMrpResult(part);
	}

	/**
	 * Builds the tree set that getMrpItemResult runs. First it copies the report options onto the
	 * set. Then it adds one group of rows per source: open purchase, work-order and swap-shipper
	 * supply; sales-order, picking, work-order and disassembly demand; and one current-stock row.
	 * The part is always treated as INVENTORY. Each source is queried with a null date, so no date
	 * cut-off applies in the queries; the report date reaches the set only through setBeforeDate.
	 */
	private MrpOrderAgentTreeSet getMrpOrderAgentTreeSet(PartPK part, MrpReportAgent tmp)
	throws DBAccessException{
		MrpOrderAgentTreeSet set= new MrpOrderAgentTreeSet();
		set.setPart(part);
		set.setListAllDemand(tmp.isListAllDemand());
		set.setListAllPart(tmp.isListAllPart());
		set.setMinQty(tmp.isMinQty());
		set.setOrphaned(tmp.isComputeOrpSOWO());
		set.setCustId(tmp.getCustomerId());
		set.setSupressOrderLargerDemand(tmp.isSuppressPartOnorderEqualOrLargeOndemand());
		// Lead time is fixed at zero for every part here, whatever the part's own lead time is.
		set.setLeadtime(0);
		set.setBeforeDate(tmp.getTDate());
		set.setListZeroNeedBefore(tmp.isListZeroNeedBefore());
		set.setListPastDue(tmp.isListPastDue());
		BB2Part bb2Part = new BB2Part(part,"INVENTORY");
		// With minQty set, availability is on-hand minus minimum quantity. For example, on-hand 50
		// with a minimum of 20 gives 30, so the set plans against 30 units rather than 50.
		set.setPtAvail(this.getAvailQty(bb2Part, tmp.isMinQty()) ); 
		set.setAvgUsge(this.getAvgUsage(bb2Part));
		set.addAll(findMrpOrderAgentsForPoOrder(bb2Part,null));
		set.addAll(findMrpOrderAgentsForWoOrder(bb2Part,null));
		set.addAll(findMrpOrderAgentsForSwsOrder(bb2Part,null));
		// The customer filter is read back through set.getCustId(), so setCustId above must run
		// before these demand queries or they would see no customer filter.
		set.addAll(findMrpOrderAgentsForSoDemand(bb2Part,set.getCustId(),null));
		set.addAll(findMrpOrderAgentsForNpDemand(bb2Part,set.getCustId(),null));
		// byWoReqDate picks which work-order date (required or start) the demand rows carry and
		// are sorted by.
		set.addAll(findMrpOrderAgentsForWoDemand(bb2Part,null,tmp.isByWoReqDate()));
		set.addAll(findMrpOrderAgentsForDwoDemand(bb2Part,null));
		// The stock row is dated with set.getDate() and repeats the same available quantity that
		// setPtAvail received, so it enters the set as one more dated row.
		set.addAll(findMrpOrderAgentsForPT(bb2Part,set.getDate(),set.isMinQty()));
		// Orphaned demand is added only when the report asks for it. These rows are
		// bill-of-material components of open sales orders and of NOT SETUP work orders,
		// multiplied out by the ordered quantity.
		if(set.isOrphaned()){
			set.addAll(findMrpOrderAgentsForNotSetUpWoDemand(bb2Part,set.getCustId(),null,tmp.isByWoReqDate()));
			set.addAll(findMrpOrderAgentsForOrphanedSoDemand(bb2Part,set.getCustId(),null));
		}
		
		return set;
	}
	
	/**
	 * Returns null whenever the part should not appear on the report, so callers must skip null
	 * results. The steps are: build and run the tree set; subtract the STO quantity when asked;
	 * check the visibility rules; then copy the totals into the result and attach the optional
	 * detail lists. Six separate return-null exits exist, and each one drops the part.
	 */
	public MrpItemResult getMrpItemResult(PartPK part, MrpReportAgent tmp)
	throws DBAccessException{
		
		PartDao dao =new PartDao(getBB2Account());
		WareHouseInventoryDao wDao =new WareHouseInventoryDao(getBB2Account());
		MrpOrderAgentTreeSet set=getMrpOrderAgentTreeSet(part, tmp);
		// run() must come before any getter on the set, because must-order, month buckets and the
		// short/late item keys are all read from it afterwards.
		set.run();
		MrpItemResult agent=null;
		boolean considerInSTO = tmp.isConsiderInSTO();
		PartBasicInfo info=dao.getPartBasicInfo(part);
		PartInventoryVO vo=dao.getPartInventoryByPk(part);
		float mustOrder=0f;
		mustOrder=set.getMustOrder();
		if(considerInSTO){//需要对该物料的STO数量进行计算
			// An inventory record that is missing, or that has no STO value, counts as zero.
			// Example: must-order 100 with 30 in STO gives 70 for the visibility test below.
			mustOrder=set.getMustOrder()-Float.valueOf((vo==null || vo.getInSTO()==null)?"0":vo.getInSTO().toString());
		}
		boolean show=false;
		// The first term applies when there is no report date or zero must-order is to be shown;
		// it passes when STO is ignored or the STO-adjusted quantity is non-zero. The second term
		// passes whenever a date is given and that adjusted quantity is non-zero. Example: a date
		// is set, showZeroMustOrder is false and the adjusted value is 0, so both terms fail and
		// the part is hidden.
		show= ((tmp.getTDate()==null || tmp.isShowZeroMustOrder()))&& (!considerInSTO || (considerInSTO && mustOrder != 0)) 
			|| (tmp.getTDate()!=null && mustOrder!=0);
		// The set has its own veto: even when the report options pass, isShow() on the run set can
		// still hide the part.
		show =show && set.isShow();
		if(show){
			agent=new MrpItemResult();
			agent.setMonthsInfo(set.getMrpByMonths());
			// The float total is turned into a BigDecimal rounded half-up to 4 decimals. Taken
			// from the set directly, these totals do not yet include the STO subtraction; that is
			// applied a few lines below.
			agent.setMustOrder(new BigDecimal(set.getMustOrder()).setScale(4, BigDecimal.ROUND_HALF_UP));
			agent.setPart(set.getPart());
			agent.setShortItemPk(set.getShortItemPk());
			agent.setLateItemPk(set.getLastItemPk());
			agent.setBeforeDate(set.getBeforeDate());
			agent.setByWoReqDate(tmp.isByWoReqDate());
			agent.setMustOrderBefore(new BigDecimal(set.getMustOrderBefore()).setScale(4, BigDecimal.ROUND_HALF_UP));
			agent.setPartBasicInfo(info);
			agent.setPartInventory(vo);
			// On-demand quantity comes from the stored inventory record and is zero when the part
			// has no record. The operation-scrap block at the end may later replace it.
			agent.setOnDemandQty(vo==null?BigDecimal.ZERO:vo.getOnDemandQty());
			if(considerInSTO){//对这几个值在STO数量的基础上再做修正
				BigDecimal inSTO=(vo==null || vo.getInSTO()==null)?BigDecimal.ZERO:vo.getInSTO();
				// Example: mustOrder 100.0000 and mustOrderBefore 40.0000 with 30 in STO become
				// 70.0000 and 10.0000.
				agent.setMustOrder(agent.getMustOrder().subtract(inSTO));//减去在STO数量
				agent.setMustOrderBefore(agent.getMustOrderBefore().subtract(inSTO));//减去在STO数量				
			}
			// This second check is evaluated against the set's must-order before the STO
			// subtraction, unlike the local mustOrder used for the first check.
			show=  tmp.getTDate()==null || tmp.isShowZeroMustOrder()||
					(tmp.getTDate()!=null && set.getMustOrder()!=0);
			//不显示零必购数量且开始日期不为空、必购数量为0时，不显示该物料
			if(!show){
				// Returning here also discards the result object built above, so nothing partial
				// leaks out to the caller.
				return null;
			}
			//开始日期不为空且在此日期前必购数量（考虑STO）小于0时，不返回该物料
			if(tmp.getTDate()!=null && agent.getMustOrderBefore().compareTo(BigDecimal.ZERO)<0 )
			{
				// Example: a date is set and mustOrderBefore is 10 with 30 in STO, giving -20, so
				// the part is left out.
				return null;
			}
			//必购数量（考虑STO）小于0时，不返回该物料
			if(agent.getMustOrder().compareTo(BigDecimal.ZERO)<0 )
			{
				// With STO taken into account, a negative must-order means stock plus STO already
				// covers the need, so the part is not listed.
				return null;
			} 
			// The detail lists are fetched for the INVENTORY source only, matching the rows loaded
			// into the tree set.
			BB2Part bb2part= new BB2Part(part,"INVENTORY");
			if(tmp.isShowOnOrder()){
				// The date is null here, so each on-order list holds every OPEN line for the part
				// regardless of its date.
				agent.setPoOnOrderList(wDao.findPurchaseOrderOnOrderResult(bb2part,null,"OPEN"));
				agent.setWoOnOrderList(wDao.findWorkOrderOnOrderResult(bb2part,null,"OPEN"));
				agent.setSwsOnOrderList(wDao.findSwapShipperOnOrderResult(bb2part,null,"OPEN"));
				agent.setDwoOnOrderList(wDao.findDisassembleWorkOrderOnOrderResult(bb2part,null,"OPEN"));
			}
			if(tmp.isShowOnDemand()){
				// These demand lists are filtered by the report's customer prefix, but not by
				// date. The work-order demand call also passes the tolerance flag, so scrap
				// tolerance can be included in those rows.
				agent.setSoOnDemandList(wDao.findSalesOrderOnDemandResult(bb2part, tmp.getCustomerId(),null,"OPEN"));
				agent.setStockOnDemandList(wDao.findWorkOrderOnDemandResult(bb2part, tmp.getCustomerId(),null,tmp.isIncludeToleranceQty()));
				agent.setNonproPickingOnDemandList(wDao.findNonproductivePickingOnDemandResult(bb2part, tmp.getCustomerId(), null));
				agent.setDwoOnDemandList(wDao.findDisassembleWorkOrderOnDemandResult(bb2part, tmp.getCustomerId(),null, "OPEN"));
				// Orphaned lists are fetched only when orphaned demand was also added to the tree
				// set, which keeps the detail consistent with the totals.
				if(tmp.isComputeOrpSOWO()){
					agent.setOrphanedSoOnDemandList(wDao.findSalesOrderOrphanedResult(bb2part, tmp.getCustomerId(),null));
					agent.setOrphanedWoOnDemandList(wDao.findWorkOrderNotSetupOnDemandResult(bb2part,tmp.getCustomerId(),null));
				}
			}
			if(tmp.isShowNotReviewOrder()){
				// These two totals start at zero and only accumulate, so with no unapproved or
				// unreviewed lines they stay zero rather than null.
				BigDecimal notReviewedOnOrderQty = BigDecimal.ZERO;
				BigDecimal notReviewedOnDemandQty = BigDecimal.ZERO;
				ArrayList<PurchaseOrderOnOrderResult> poNotApprovedOnOrderList = 
					wDao.findPurchaseOrderOnOrderResult(bb2part,null,"NOT APPROVED");
				// Example: unapproved PO lines of 5 and 7 plus one unapproved WO line of 3 give a
				// not-reviewed on-order total of 15.
				for(PurchaseOrderOnOrderResult po : poNotApprovedOnOrderList)
					notReviewedOnOrderQty = notReviewedOnOrderQty.add(po.getQuantityOnOrder());
				ArrayList<WorkOrderOnOrderResult> woNotApprovedOnOrderList = 
					wDao.findWorkOrderOnOrderResult(bb2part,null,"NOT APPROVED");
				for(WorkOrderOnOrderResult po : woNotApprovedOnOrderList)
					notReviewedOnOrderQty = notReviewedOnOrderQty.add(po.getQuantityOnOrder());
				ArrayList<SalesOrderOnDemandResult> soNotReviewedOnDemandList =
					wDao.findSalesOrderOnDemandResult(bb2part, tmp.getCustomerId(),null,"NOT REVIEWED");
				// Not-reviewed sales-order quantities are summed into the on-demand total,
				// separately from the on-order total above.
				for(SalesOrderOnDemandResult po : soNotReviewedOnDemandList)
					notReviewedOnDemandQty = notReviewedOnDemandQty.add(po.getQuantityOnDemand());
				agent.setPoNotApprovedOnOrderList(poNotApprovedOnOrderList);
				agent.setWoNotApprovedOnOrderList(woNotApprovedOnOrderList);
				agent.setSoNotReviewedOnDemandList(soNotReviewedOnDemandList);
				agent.setNotReviewedOnDemandQty(notReviewedOnDemandQty);
				agent.setNotReviewedOnOrderQty(notReviewedOnOrderQty);
			}
						
			//使用工序报废参数时，用含报废数量的需求量刷新On Demand值，并修正必购数量
			Company po =(new CompanySettingsDao(getBB2Account())).getCompanySettingsPO();
			// Applies only when the company setting and the report option are both on. The
			// difference between the scrap-inclusive demand and the stored demand is added to
			// mustOrder. Example: stored on-demand 100 and scrap-inclusive 104 give a balance of
			// 4, so mustOrder 70 becomes 74.
			if(po.isUseOperationScrap() && tmp.isIncludeToleranceQty()){
				BigDecimal ondemandQty=new WareHouseInventoryDao(getBB2Account()).getSumOfOnDemandWithScrapQty(new BB2Part(part,"INVENTORY"));
				agent.setOnDemandQty(ondemandQty);
				BigDecimal balance=ondemandQty.subtract(vo==null?BigDecimal.ZERO:vo.getOnDemandQty());
				agent.setMustOrder(agent.getMustOrder().add(balance));
			}			
			return agent ;
		}		
		// Reached when either visibility rule hides the part before any result object is built.
		return null;
	}
	
	/**
	 * Returns only detail lists, with no must-order computation, and unlike getMrpItemResult it
	 * passes the report date into every query as a cut-off. Only purchase and work-order supply
	 * and sales/work-order demand (plus the orphaned lists) are filled; swap-shipper, picking and
	 * disassembly lists stay unset.
	 */
	public MrpItemOrderDemandRecordsResult getMrpItemOrderDemandRecordsResult
	(PartPK part, MrpReportAgent agent)throws DBAccessException{
		MrpItemOrderDemandRecordsResult result= new MrpItemOrderDemandRecordsResult();
		result.setPart(part);
		WareHouseInventoryDao dao= new WareHouseInventoryDao(this.getBB2Account());
		BB2Part bb2part= new BB2Part(part,"INVENTORY");
		if(agent.isShowOnOrder()){			
			result.setPoOnOrderList(dao.findPurchaseOrderOnOrderResult(bb2part,agent.getTDate(),"OPEN"));
			result.setWoOnOrderList(dao.findWorkOrderOnOrderResult(bb2part,agent.getTDate(),"OPEN"));
		
		}
		if(agent.isShowOnDemand()){
			result.setSoOnDemandList(dao.findSalesOrderOnDemandResult(bb2part, agent.getCustomerId(),agent.getTDate(),"OPEN"));
			result.setStockOnDemandList(dao.findWorkOrderOnDemandResult(bb2part, agent.getCustomerId(),agent.getTDate()));
			if(agent.isComputeOrpSOWO()){
				result.setOrphanedSoOnDemandList(dao.findSalesOrderOrphanedResult(bb2part, agent.getCustomerId(),agent.getTDate()));
				result.setOrphanedWoOnDemandList(dao.findWorkOrderNotSetupOnDemandResult(bb2part,agent.getCustomerId(),agent.getTDate()));
			}
		}
		return result;
	}
	
	
	/**
	 * get a set of PartPK who qualify the mrp condition
	 */
	public Set getPartPKList(MrpReportAgent agent) throws DBAccessException{
		// The result is a LinkedHashSet, so the parts keep the order in which the queries added
		// them and duplicates from overlapping queries collapse into one entry. Exactly one of
		// three branches picks the candidates: bill explosion, list-all-part, or demand/usage. The
		// removal filters and the existence check after the branches apply to every branch.
		Set<PartPK>pkset= new LinkedHashSet<PartPK>();		
		// With a bill key and a positive level, only the bill's sub-item parts down to that level
		// are candidates. The part-number, part-number list and project filters of the last branch
		// are not applied then.
		if(agent.getBillPk()!=null &&  agent.getLevel()>0)
			pkset.addAll(getPartPKList(agent.getBillPk(),agent.getLevel()));
		else if(agent.isListAllPart()){
			// When every part is to be listed, the range/type parts are combined with the parts of
			// matching sales/work orders. A union is used rather than an intersection, so an order
			// number widens the list instead of narrowing it.
			pkset.addAll(getPartPKList(agent.getPartNumberFrom(),agent.getPartNumberTo(), agent.getPartType()));
			if((agent.getSalesOrderNumber()!=null && !agent.getSalesOrderNumber().trim().equals(""))||
			   (agent.getWorkOrderNumber()!=null && !agent.getWorkOrderNumber().trim().equals(""))	){
				if(agent.getSalesOrderNumber()!=null && !agent.getSalesOrderNumber().trim().equals("")){
					pkset.addAll(getPartPKListForSO(agent.getSalesOrderNumber().trim(),agent.getTDate()));
				}
				if(agent.getWorkOrderNumber()!=null && !agent.getWorkOrderNumber().trim().equals("")){
					pkset.addAll(getPartPKListForWO(agent.getWorkOrderNumber().trim(),agent.getTDate(),
							agent.isByWoReqDate()));
				}
			
			}else if(agent.getTDate()!=null){
				pkset.addAll(getPartPKListForSO(null,agent.getTDate()));
				pkset.addAll(getPartPKListForWO(null,agent.getTDate(),agent.isByWoReqDate()));
			}
		} else{
			// Parts with open demand (and, with minQty, parts below their minimum) are taken when
			// that is asked for. They are also taken by default, when neither a date nor an order
			// number narrows the report.
			if(agent.isListAllDemand() || agent.isMinQty()
					|| ( agent.getTDate()==null 
							&& (agent.getSalesOrderNumber()==null || agent.getSalesOrderNumber().trim().equals(""))
							&& (agent.getWorkOrderNumber()==null || agent.getWorkOrderNumber().trim().equals("")))){
				pkset.addAll(getPartPKListOnDemand(agent.isMinQty()));
			}	
			// QtrUsage and YrUsage each add the parts used since a start date given by
			// BB2Util.getDateAfter; any other value adds nothing.
			if(agent.getListUsage().trim().equalsIgnoreCase("QtrUsage"))
				pkset.addAll(getPartPKListOnQtrUsage());
			else if(agent.getListUsage().trim().equalsIgnoreCase("YrUsage"))
				pkset.addAll(getPartPKListOnYrUsage());
			if((agent.getSalesOrderNumber()!=null && !agent.getSalesOrderNumber().trim().equals(""))||
					   (agent.getWorkOrderNumber()!=null && !agent.getWorkOrderNumber().trim().equals(""))	){
					if(agent.getSalesOrderNumber()!=null && !agent.getSalesOrderNumber().trim().equals("")){
						pkset.addAll(getPartPKListForSO(agent.getSalesOrderNumber().trim(),agent.getTDate()));
					}
					if(agent.getWorkOrderNumber()!=null && !agent.getWorkOrderNumber().trim().equals("")){
						pkset.addAll(getPartPKListForWO(agent.getWorkOrderNumber().trim(),agent.getTDate(),agent.isByWoReqDate()));
					}				
				}else if(agent.getTDate()!=null){
					// With a date but no order number, all four demand sources (sales orders,
					// pickings, work orders, disassembly orders) contribute their parts up to that
					// date.
					pkset.addAll(getPartPKListForSO(null,agent.getTDate()));
					pkset.addAll(getPartPKListForNP(null,agent.getTDate()));
					pkset.addAll(getPartPKListForWO(null,agent.getTDate(),agent.isByWoReqDate()));
					pkset.addAll(getPartPKListForDWO(null,agent.getTDate()));
				}else{
					// With neither a date nor an order number, the components of open sales and
					// work orders whose bills list them are added, on top of the on-demand parts
					// taken above.
					pkset.addAll(getPartPKListForOrphanedSO(null,null));
					pkset.addAll(getPartPKListForOrphanedWO(null,null));
				}
			
			// Unlike the list-all branch, the range and type here act as a filter: retainAll keeps
			// only parts also in the range query. Example: candidates {A1, B7} with a range from A
			// to A9 leave {A1}.
			if(BB2Util.isNotEmptyString(agent.getPartNumberFrom())||
					BB2Util.isNotEmptyString(agent.getPartNumberTo())||
					(BB2Util.isNotAllString(agent.getPartType()))){			
				Set pnSet= getPartPKList(agent.getPartNumberFrom(),agent.getPartNumberTo(), agent.getPartType());				
				pkset.retainAll(pnSet);		
			}
			// An explicit list of part numbers is matched exactly and intersects the candidates,
			// so parts outside the list drop out even if the range passed them.
			if((agent.getPartNumbers()!=null) && (agent.getPartNumbers().length>0)){
				List partPk = getPartPkByPartNumbers(agent.getPartNumbers(),agent.getPartType());	
				Set pnSet = new HashSet(partPk);
				pkset.retainAll(pnSet);
			}

//				过滤掉WO Project，即只是计算这个字段在这个范围界定内的相关物料
				if(BB2Util.isNotEmptyString(agent.getWoProject())){
					// A project prefix keeps only parts that appear as the item part or an issued
					// part of open work orders in matching projects.
					Set pnSet = getPartPKListByWoProject(agent.getWoProject());
					pkset.retainAll(pnSet);
				}
		}
			//不包含组装件
			if(!agent.isIncludeAssembly()){
				// Top-level bill-of-material parts, as returned by getRootBOMs, are removed unless
				// assemblies are wanted.
				Set asset=	getPartPKListOfAssembles();
				pkset.removeAll(asset);				
			}
			
			//去掉Lead Time 不在范围里面的所有物料
			pkset.removeAll(getPartPKbyLeadTime(agent.getLeadTimeFrom(),agent.getLeadTimeTo()));
			//不包含不参与MRP的物料
				Set nmrpSet= getPartPKListOfNotInMRP();
				// Parts flagged in PartMRP as not used in MRP are removed after every branch, even
				// parts named explicitly by a bill or a part-number list.
				pkset.removeAll(nmrpSet);
			//Buyer Code Like... && Commodity Code Like... && Make Buy Like... 
			Set bcmSet= getPartPKListNotLike(agent.getBuyerCode(), agent.getCommodityCode(), agent.getMakeBuy());
			
			// getPartPKListNotLike returns the parts that fail the buyer, commodity or make/buy
			// filters, so removing them keeps only the matches.
			pkset.removeAll(bcmSet);

			//只保留存在的物料，并按Part Type补充
			pkset = this.filterPartPKList(agent, pkset);
					
		// This set is the one built by filterPartPKList, not the set assembled above.
		return pkset;
			
	}

	/**
	 * Returns the parts whose lead time lies outside the requested range, for the caller to
	 * remove. Example: from 5 to 10 builds "( pt.leadTime < 5 or pt.leadTime > 10)", which returns
	 * parts with lead times 3 or 12 and keeps 5 through 10. When both bounds are null it returns
	 * an empty set, so nothing is removed.
	 */
	private Set getPartPKbyLeadTime(BigDecimal leadTimeFrom,BigDecimal leadTimeTo)
	throws DBAccessException{
		if((leadTimeFrom== null) && (leadTimeTo==null))
			return new HashSet();
		String hql="select pk from PartInventory pt where 1=1";
		HashMap map= new HashMap();
		if(leadTimeFrom!=null){
			hql=hql+" and ( pt.leadTime < :FROM";
			map.put("FROM", leadTimeFrom);
		}
		if(leadTimeTo!=null){
			// When only the upper bound is given, this opens the bracket itself with " and (", so
			// the closing bracket added next always has a partner.
			hql=hql+(leadTimeFrom!=null?" or":" and (")+" pt.leadTime > :LTO";
			map.put("LTO", leadTimeTo);
		}
		hql=hql+")";
		LinkedHashSet result= new LinkedHashSet();
		List temp= query(hql, map);
		if(temp!=null){
			Iterator iter= temp.iterator();
			while(iter.hasNext()){
				PartPK item=  (PartPK) iter.next();		
				result.add(item);
			}
		}
		return result;
	}
	
	/**
	 * 保留存在的物料；输入了Part Type时，再把pkset中该类型的物料加入结果。
	 */
	private Set filterPartPKList(MrpReportAgent agent,Set<PartPK> pkset){
		// Builds a new ordered set instead of removing from pkset while iterating it.
		Set<PartPK> t= new LinkedHashSet<PartPK>();
		boolean isPartExistent = false;
		//检测物料是否存在，如果存在则放入指定的Set中。
		for(PartPK p :pkset){
			// A new PartDao is built for every part. A database error is only logged, and the loop
			// goes on to the next part.
			PartDao partDao = new PartDao(this.getBB2Account());
			try {
				isPartExistent = partDao.isPartExistent(p);
			} catch (DBAccessException e) {
				logger.error("partDao.isPartExistent happen error;" + e);
			}
			if(isPartExistent){
				t.add(p);
			}
		}
		//判断输入的Part Type，如果不为空且不是ALL或P/A，则把该类型的物料加入结果。
		if(agent.getPartType() == null || 
				"".equals(agent.getPartType().trim())|| 
				"ALL".equals(agent.getPartType().trim().toUpperCase()) ||
				"P/A".equals(agent.getPartType().trim().toUpperCase())){
			// A missing, blank, ALL or P/A part type means no extra type pass, so only parts that
			// passed the existence check are returned.
			return t;
		}else{
			//将PartType转为大写
			agent.setPartType(agent.getPartType().trim().toUpperCase());		
			// The part type is upper-cased on the caller's agent object itself, so the change
			// stays visible after the call. Any candidate of that type is then added, including
			// one that failed the existence check.
			for(PartPK p :pkset){
				//如果输入的part type和读取的part type相同则放入set中。
				if(p.getPartType().equalsIgnoreCase(agent.getPartType())){
					t.add(p);
				}
			}
			return t;			
		}
	}
	
	/**
	 * A null result from the bill query is replaced by an empty set, so callers can always call
	 * addAll.
	 */
	private Set getPartPKList(BillPK pk,int level) throws DBAccessException{
		LinkedHashSet result= null;		
		result = (new BillDao(this.getBB2Account())).getSubBillItemPartPKs(pk, level);
		if(result==null)
			result= new LinkedHashSet();
		return result;			
	}
	
	/**
	 * Returns an empty set unless a start or end part number is given or BB2Util.isNotAllString
	 * accepts the part type. Only parts whose Part record has deleted = '0' are returned, in
	 * part-number order.
	 */
	private Set getPartPKList(String fPN, String tPN, String partType) throws DBAccessException{
		LinkedHashSet result= new LinkedHashSet();	
		HashMap map= new HashMap();
		String hql="";
		//只有在　fPN = ”80” || tPN = "80" || partType = "X" 这种情况下才拼sql
		//其它情况就直接返回空的集合
		if (((fPN!=null && !fPN.trim().equals("")) || 
				(tPN!=null && !tPN.trim().equals(""))) || 
				(BB2Util.isNotAllString(partType))){	
				hql+= "select pt.pk from PartInventory as pt, Part as ps where ps.pk.partNumber = pt.pk.partNumber and ps.pk.partType = pt.pk.partType and ps.deleted = '0' ";
				  // A true range is used only when both ends are given and differ, ignoring case.
				  // Example: A1 and A9 give "between A1 and A9", while A1 and a1 fall through to a
				  // prefix match on A1.
				  if(fPN!=null && !fPN.trim().equals("") && tPN!=null && !tPN.trim().equals("") && !fPN.trim().equalsIgnoreCase(tPN.trim())) {
						hql+=" and pt.pk.partNumber between :FPN and :TPN";
						map.put("FPN", fPN);
						map.put("TPN", tPN);
				  } else {
					  // The start number wins over the end number as the prefix. If only a part
					  // type was given, the prefix is empty and the pattern "%" matches every part
					  // number of that type.
					  String pn = BB2Util.isNotEmptyString(fPN)?fPN:(BB2Util.isNotEmptyString(tPN)?tPN:"");
					  hql+=" and pt.pk.partNumber like :PN";
					  map.put("PN",pn+"%");
				  }
				  if(BB2Util.isNotAllString(partType)){
					  hql+=" and pt.pk.partType = :PARTTYPE";
					  map.put("PARTTYPE",partType);
				  }
				  hql+=" order by pt.pk.partNumber asc";
		}
		// An empty query string means none of the conditions above held, so no query is run.
		if(!hql.trim().equals("")){
				List temp= query(hql, map);
				if(temp!=null){
					Iterator iter= temp.iterator();
					while(iter.hasNext()){
						PartPK item=  (PartPK) iter.next();		
						result.add(item);
					}
				}
		}
		return result;	
	}
	
	private Set getPartPKListOnDemand(boolean minQty) throws DBAccessException{
		// The keys of the on-demand map are the parts that have demand. They are copied into a
		// HashSet, so their order is not kept, and the caller's LinkedHashSet records whatever
		// order this set iterates in.
		Set result= new HashSet(
				(new WareHouseInventoryDao(this.getBB2Account())).getAllOnDemandMap().keySet());
		if(minQty){
			// With minQty, parts whose on-hand is below their minimum are added as well, even if
			// they have no demand. Deleted parts are excluded.
			String hql="select pt.pk from Part ps, PartInventory pt" +
			" where ps.pk.partNumber = pt.pk.partNumber and ps.pk.partType = pt.pk.partType" +
			" and ps.deleted = '0' and pt.onhand<pt.minQty order by pt.pk.partNumber asc";
			
			List temp= query(hql);
			if(temp!=null){
				Iterator iter= temp.iterator();
				while(iter.hasNext()){
					PartPK item=  (PartPK) iter.next();		
					result.add(item);
				}
			}
		}
		return result;
	}
	
	/**
	 * Both usage pickers only choose a start date through BB2Util.getDateAfter and leave the part
	 * lookup to WareHouseInventoryDao.getPartPKListOnUsage.
	 */
	private Set getPartPKListOnYrUsage() throws DBAccessException{
		Date start=BB2Util.getDateAfter(-1,1);
		return getPartPKListOnUsage(start);
	}
	
	private Set getPartPKListOnQtrUsage() throws DBAccessException{
		Date start=BB2Util.getDateAfter(-3,2);
		return getPartPKListOnUsage(start);
	}
	
	private Set getPartPKListOnUsage(Date start) throws DBAccessException{
		return (new WareHouseInventoryDao(this.getBB2Account())).getPartPKListOnUsage(start);
	}
	
	private Set getPartPKListForSO(String soLike, Date tDate) throws DBAccessException{
		LinkedHashSet result= new LinkedHashSet();		
		// Selects distinct part number/type pairs from OPEN, INVENTORY-sourced sales-order lines
		// whose part exists in Part. An order-number prefix and a delivery-date cut-off are added
		// only when given.
		String hql="select distinct soi.partNumber,soi.partType from SalesOrderItem soi, Part ps where soi.status=:STATUS and soi.partFrom=:PF" +
				" and soi.partNumber=ps.pk.partNumber and soi.partType=ps.pk.partType ";
		HashMap map= new HashMap();
		map.put("PF", "INVENTORY");
		map.put("STATUS", "OPEN");
		if(soLike!=null && !"".equals(soLike.trim())){
			hql+=" and soi.pk.salesOrderNumber like :SO ";
			map.put("SO", soLike+"%");
		}
		if(tDate!=null){
			hql+=" and soi.deliveryDate <=:TDATE ";
			// The cut-off is converted to java.sql.Date, which keeps the date and drops the time
			// of day.
			map.put("TDATE", new java.sql.Date(tDate.getTime()));
		}
		
		hql+=" order by soi.partNumber asc";
		List temp= query(hql, map);
		if(temp!=null){
			Iterator iter= temp.iterator();
			while(iter.hasNext()){
				Object item= iter.next();
				// Rows with a null, blank or NA part number are skipped, and a null part type
				// becomes the empty string. This keeps placeholder lines out of the candidate set.
				// The same row handling is repeated in the other order-based pickers below.
				if(item==null) continue;
				Object[] items=(Object[])item;
				if(items[0]==null) continue;
				String pn= items[0].toString();
				String pa="";
				if(items[1]!=null)
					pa=items[1].toString();
				if(pn.trim().equals("")|| pn.trim().equalsIgnoreCase("NA"))
					continue;
				PartPK pk= new PartPK(pn,pa);
				result.add(pk);
			}
		}
		return result;
	}
	
	private Set getPartPKListForNP(String npLike, Date tDate) throws DBAccessException{
		LinkedHashSet result= new LinkedHashSet();		
		// Same shape as the sales-order picker but for non-productive picking lines, with the
		// prefix matched on the picking number and the cut-off on the delivery date.
		String hql="select distinct npi.partNumber,npi.partType from NonproductivePickingItem npi, Part ps where npi.status=:STATUS and npi.partFrom=:PF" +
				" and npi.partNumber=ps.pk.partNumber and npi.partType=ps.pk.partType ";
		HashMap map= new HashMap();
		map.put("PF", "INVENTORY");
		map.put("STATUS", "OPEN");
		if(npLike!=null && !"".equals(npLike.trim())){
			hql+=" and npi.pk.pickingNumber like :NP ";
			map.put("NP", npLike+"%");
		}
		if(tDate!=null){
			hql+=" and npi.deliveryDate <=:TDATE ";
			map.put("TDATE", new java.sql.Date(tDate.getTime()));
		}
		
		hql+=" order by npi.partNumber asc";
		List temp= query(hql, map);
		if(temp!=null){
			Iterator iter= temp.iterator();
			while(iter.hasNext()){
				Object item= iter.next();
				if(item==null) continue;
				Object[] items=(Object[])item;
				if(items[0]==null) continue;
				String pn= items[0].toString();
				String pa="";
				if(items[1]!=null)
					pa=items[1].toString();
				if(pn.trim().equals("")|| pn.trim().equalsIgnoreCase("NA"))
					continue;
				PartPK pk= new PartPK(pn,pa);
				result.add(pk);
			}
		}
		return result;
	}
	
	private Set getPartPKListForDWO(String dwoLike, Date tDate) throws DBAccessException{
		LinkedHashSet result= new LinkedHashSet();		
		// Same shape for disassembly work-order lines, with the cut-off applied to dateRequired.
		String hql="select distinct dwoi.partNumber,dwoi.partType from DisassembleWorkOrderItem dwoi," +
				" Part ps where dwoi.status=:STATUS and dwoi.partFrom=:PF and " +
				"dwoi.partNumber=ps.pk.partNumber and dwoi.partType=ps.pk.partType ";
		HashMap map= new HashMap();
		map.put("PF", "INVENTORY");
		map.put("STATUS", "OPEN");
		if(dwoLike!=null && !"".equals(dwoLike.trim())){
			hql+=" and dwoi.pk.disassembleWorkOrderNumber like :DWO ";
			map.put("DWO", dwoLike+"%");
		}
		if(tDate!=null){
			hql+=" and dwoi.dateRequired <=:TDATE ";
			map.put("TDATE", new java.sql.Date(tDate.getTime()));
		}
		
		hql+=" order by dwoi.partNumber asc";
		List temp= query(hql, map);
		if(temp!=null){
			Iterator iter= temp.iterator();
			while(iter.hasNext()){
				Object item= iter.next();
				if(item==null) continue;
				Object[] items=(Object[])item;
				if(items[0]==null) continue;
				String pn= items[0].toString();
				String pa="";
				if(items[1]!=null)
					pa=items[1].toString();
				if(pn.trim().equals("")|| pn.trim().equalsIgnoreCase("NA"))
					continue;
				PartPK pk= new PartPK(pn,pa);
				result.add(pk);
			}
		}
		return result;
	}
	
	/**
	 * Joins three queries into one set: the parts made by open work-order items, the parts issued
	 * to those items, and the components in the bills of the items' parts (only lines with a
	 * positive partQuantity). All three share the same order-number prefix and date cut-off.
	 */
	private Set getPartPKListForWO(String woLike, Date tDate,boolean byWoReqDate) throws DBAccessException{
		LinkedHashSet result= new LinkedHashSet();		
		String hql="select distinct woi.partNumber,woi.partType from WorkOrderItem woi, Part ps where woi.status=:STATUS " +
				"and woi.partFrom=:PF and woi.partNumber=ps.pk.partNumber and woi.partType=ps.pk.partType ";
		HashMap map= new HashMap();
		map.put("STATUS", "OPEN");
		map.put("PF", "INVENTORY");
		if(woLike!=null && !"".equals(woLike.trim())){
			hql+=" and woi.pk.workOrderNumber like :WO ";
			map.put("WO", woLike+"%");
		}
		if(tDate!=null){
			// byWoReqDate chooses whether the cut-off compares the required date or the start date
			// of the work-order item.
			if(byWoReqDate)
				hql+=" and woi.dateRequired <=:TDATE ";
			else
				hql+=" and woi.startDate <=:TDATE ";
			map.put("TDATE", new java.sql.Date(tDate.getTime()));
		}
		
		hql+=" order by woi.partNumber asc";
		
		List temp= query(hql, map);
		if(temp!=null){
			Iterator iter= temp.iterator();
			while(iter.hasNext()){
				Object item= iter.next();
				if(item==null) continue;
				Object[] items=(Object[])item;
				if(items[0]==null) continue;
				String pn= items[0].toString();
				String pa="";
				if(items[1]!=null)
					pa=items[1].toString();
				if(pn.trim().equals("")|| pn.trim().equalsIgnoreCase("NA"))
					continue;
				PartPK pk= new PartPK(pn,pa);
				result.add(pk);
			}
		}
		
		//issue
		hql="select distinct wois.partNumber,wois.partType from WorkOrderItem woi," +
				"WorkOrderItemIssue wois, Part ps where woi.pk.workOrderNumber=wois.pk.workOrderNumber " +
			"and woi.pk.workOrderItemNumber=wois.pk.workOrderItemNumber and woi.status=:STATUS " +
			"and wois.partFrom=:PF and wois.partNumber=ps.pk.partNumber and wois.partType=ps.pk.partType ";
		
		// The parameter map from the first query is reused. STATUS and PF are still set, and WO
		// and TDATE are simply put again with the same values.
		if(woLike!=null && !"".equals(woLike.trim())){
			hql+=" and woi.pk.workOrderNumber like :WO ";
			map.put("WO", woLike+"%");
		}
		if(tDate!=null){
			if(byWoReqDate)
				hql+=" and woi.dateRequired <=:TDATE ";
			else
				hql+=" and woi.startDate <=:TDATE ";
			map.put("TDATE", new java.sql.Date(tDate.getTime()));
		}
		
		hql+=" order by wois.partNumber asc";
		
		temp= query(hql, map);
		if(temp!=null){
			Iterator iter= temp.iterator();
			while(iter.hasNext()){
				Object item= iter.next();
				if(item==null) continue;
				Object[] items=(Object[])item;
				if(items[0]==null) continue;
				String pn= items[0].toString();
				String pa="";
				if(items[1]!=null)
					pa=items[1].toString();
				if(pn.trim().equals("")|| pn.trim().equalsIgnoreCase("NA"))
					continue;
				PartPK pk= new PartPK(pn,pa);
				result.add(pk);
			}
		}

		//assembly
		hql="select distinct bn.partNumber,bn.partType from WorkOrderItem woi," +
				" BillItem bn where woi.status=:STATUS and woi.partFrom=:PF and " +
				"woi.partNumber=bn.pk.billNumber and woi.partType=bn.pk.billType and " +
				"bn.partQuantity>0 ";
		if(woLike!=null && !"".equals(woLike.trim())){
			hql+=" and woi.pk.workOrderNumber like :WO ";
			map.put("WO", woLike+"%");
		}
		if(tDate!=null){
			if(byWoReqDate)
				hql+=" and woi.dateRequired <=:TDATE ";
			else
				hql+=" and woi.startDate <=:TDATE ";
			map.put("TDATE", new java.sql.Date(tDate.getTime()));
		}

		hql+=" order by bn.partNumber asc";
		temp= query(hql, map);
		if(temp!=null){
			Iterator iter= temp.iterator();
			while(iter.hasNext()){
				Object item= iter.next();
				if(item==null) continue;
				Object[] items=(Object[])item;
				if(items[0]==null) continue;
				String pn= items[0].toString();
				String pa="";
				if(items[1]!=null)
					pa=items[1].toString();
				if(pn.trim().equals("")|| pn.trim().equalsIgnoreCase("NA"))
					continue;
				PartPK pk= new PartPK(pn,pa);
				result.add(pk);
			}
		}
		return result;
	}
	
	/**
	 * Collects parts of OPEN work-order items, both the items' own parts and their issued parts.
	 * When a project is given, only work orders whose project starts with it are used; without
	 * one, all open work orders count.
	 */
	private Set getPartPKListByWoProject(String woProject) throws DBAccessException{
		LinkedHashSet result= new LinkedHashSet();		
		HashMap map= new HashMap();
		String hql="select distinct woi.partNumber,woi.partType from WorkOrder wo, WorkOrderItem woi, Part ps " +
			" where woi.partFrom=:PF and woi.partNumber=ps.pk.partNumber and woi.partType=ps.pk.partType " +
			" and wo.workOrderNumber = woi.pk.workOrderNumber " +
			" and woi.status = :STATUS ";
		map.put("PF", "INVENTORY");
		map.put("STATUS", "OPEN");
		if(BB2Util.isNotEmptyString(woProject)){
			hql +=" and wo.project like :PROJECT";
			map.put("PROJECT", woProject+"%");
		}
		List temp= query(hql, map);
		if(temp!=null && temp.size()>0){
			Iterator iter= temp.iterator();
			while(iter.hasNext()){
				Object item= iter.next();
				if(item==null) continue;
				Object[] items=(Object[])item;
				if(items[0]==null) continue;
				String pn= items[0].toString();
				String pa="";
				if(items[1]!=null)
					pa=items[1].toString();
				if(pn.trim().equals("")|| pn.trim().equalsIgnoreCase("NA"))
					continue;
				PartPK pk= new PartPK(pn,pa);
				result.add(pk);
			}
		}
		
		//issue
		hql="select distinct wois.partNumber,wois.partType " +
				" from WorkOrderItem woi,WorkOrderItemIssue wois, Part ps,WorkOrder wo " +
				" where woi.pk.workOrderNumber=wois.pk.workOrderNumber " +
				" and woi.pk.workOrderItemNumber=wois.pk.workOrderItemNumber " +
				" and woi.status=:STATUS " +
				" and wois.partFrom=:PF " +
				" and wois.partNumber=ps.pk.partNumber " +
				" and wois.partType=ps.pk.partType " +
				" and wo.workOrderNumber = woi.pk.workOrderNumber";
		if(BB2Util.isNotEmptyString(woProject)){
			hql +=" and wo.project like :PROJECT";
			map.put("PROJECT", woProject+"%");
		}
		hql+=" order by wois.partNumber asc";
		
		temp= query(hql, map);
		if(temp!=null){
			Iterator iter= temp.iterator();
			while(iter.hasNext()){
				Object item= iter.next();
				if(item==null) continue;
				Object[] items=(Object[])item;
				if(items[0]==null) continue;
				String pn= items[0].toString();
				String pa="";
				if(items[1]!=null)
					pa=items[1].toString();
				if(pn.trim().equals("")|| pn.trim().equalsIgnoreCase("NA"))
					continue;
				PartPK pk= new PartPK(pn,pa);
				result.add(pk);
			}
		}
		return result;
	}
	
	/**
	 * Returns the components (bill lines with a positive partQuantity) of parts on OPEN, INVENTORY
	 * sales-order lines, with optional delivery-date bounds on both sides. getPartPKList calls it
	 * with both dates null, so every open line counts.
	 */
	private Set getPartPKListForOrphanedSO(Date fDate,Date tDate) throws DBAccessException{
		LinkedHashSet result= new LinkedHashSet();		
		HashMap map= new HashMap();
		map.put("PF", "INVENTORY");
		map.put("STATUS", "OPEN");
		String hql="select distinct bn.partNumber,bn.partType from SalesOrderItem soi," +
				" BillItem bn where soi.partFrom=:PF and soi.partNumber=bn.pk.billNumber and " +
				"soi.partType=bn.pk.billType and soi.status=:STATUS and bn.partQuantity>0 ";
		if(fDate!=null){
			hql+=" and soi.deliveryDate >=:FDATE ";
			map.put("FDATE", new java.sql.Date(fDate.getTime()));
		}
		if(tDate!=null){
			hql+=" and soi.deliveryDate <=:TDATE ";
			map.put("TDATE", new java.sql.Date(tDate.getTime()));
		}
		
		hql+=" order by bn.partNumber asc";
		List temp= query(hql, map);
		if(temp!=null){
			Iterator iter= temp.iterator();
			while(iter.hasNext()){
				Object item= iter.next();
				if(item==null) continue;
				Object[] items=(Object[])item;
				if(items[0]==null) continue;
				String pn= items[0].toString();
				String pa="";
				if(items[1]!=null)
					pa=items[1].toString();
				if(pn.trim().equals("")|| pn.trim().equalsIgnoreCase("NA"))
					continue;
				PartPK pk= new PartPK(pn,pa);
				result.add(pk);
			}
		}
		return result;
	}
	
	/**
	 * Same as the sales-order version, but for OPEN work-order items, with both bounds applied to
	 * dateRequired.
	 */
	private Set getPartPKListForOrphanedWO(Date fDate,Date tDate) throws DBAccessException{
		LinkedHashSet result= new LinkedHashSet();	
		HashMap map= new HashMap();
		map.put("PF", "INVENTORY");
		map.put("STATUS", "OPEN");
		String hql="select distinct bn.partNumber,bn.partType from WorkOrderItem woi, " +
				"BillItem bn where woi.partFrom=:PF and woi.partNumber=bn.pk.billNumber and " +
				"woi.partType=bn.pk.billType and woi.status=:STATUS and bn.partQuantity>0 ";
		if(fDate!=null){
			hql+=" and woi.dateRequired >=:FDATE ";
			map.put("FDATE", new java.sql.Date(fDate.getTime()));
		}
		if(tDate!=null){
			hql+=" and woi.dateRequired <=:TDATE ";
			map.put("TDATE", new java.sql.Date(tDate.getTime()));
		}
		
		hql+=" order by bn.partNumber asc";
		
		List temp= query(hql, map);
		if(temp!=null){
			Iterator iter= temp.iterator();
			while(iter.hasNext()){
				Object item= iter.next();
				if(item==null) continue;
				Object[] items=(Object[])item;
				if(items[0]==null) continue;
				String pn= items[0].toString();
				String pa="";
				if(items[1]!=null)
					pa=items[1].toString();
				if(pn.trim().equals("")|| pn.trim().equalsIgnoreCase("NA"))
					continue;
				PartPK pk= new PartPK(pn,pa);
				result.add(pk);
			}
		}
		return result;
	}
	
	private Set getPartPKListOfAssembles() throws DBAccessException{
		return (new BillDao(this.getBB2Account())).getRootBOMs(null);
	}
	
	private Set getPartPKListOfNotInMRP() throws DBAccessException{
		LinkedHashSet result= new LinkedHashSet();
		// Any value other than 'N' marks a part as excluded from MRP. Blank and NA part numbers
		// are dropped from the result.
		String hql="select pk from PartMRP where doNotUseInMrp!='N' ";
		List temp= query(hql);
		if(temp!=null){
			Iterator iter= temp.iterator();
			while(iter.hasNext()){
				PartPK item=  (PartPK) iter.next();		
				if(item!=null && item.getPartNumber()!=null && 
						!item.getPartNumber().trim().equals("") && !item.getPartNumber().trim().equalsIgnoreCase("NA"))
				result.add(item);
			}
		}
		return result;
	}

	/**
	 * get Partpk list by partNumber(Exact matching)
	 */
	private List getPartPkByPartNumbers(String[] partNumbers,String partType)throws DBAccessException{
		// Matches part numbers exactly through an IN list bound to the array. The raw query list
		// is returned, and the caller wraps it in a HashSet.
		String hql = "select pk from Part ps where ps.pk.partNumber in (:PARTNUMBER)";
		HashMap map = new HashMap();
		map.put("PARTNUMBER", partNumbers);
		if (BB2Util.isNotAllString(partType)) {
			hql+= "and ps.pk.partType = :PARTTYPE";
			map.put("PARTTYPE", partType);
		}
		return query(hql, map);
	}
	
	private Set getPartPKListNotLike(String buyerLike, String comdityLike, String makeBuy) throws DBAccessException{
		Set result= new LinkedHashSet();
		
		buyerLike=(buyerLike==null)?"":buyerLike.trim();
		comdityLike=(comdityLike==null)?"":comdityLike.trim();
		// Make/buy is normalised: MAKE or BUY (in any case) is kept in upper case, and anything
		// else, including null, becomes X.
		makeBuy=(makeBuy==null || ((!makeBuy.trim().equalsIgnoreCase("MAKE")) && (!makeBuy.trim().equalsIgnoreCase("BUY"))))
				?"X":makeBuy.trim().toUpperCase();
		
		HashMap map = new HashMap();
		// The "1!=1" start lets each filter be added as an OR term. The query returns parts
		// failing any filter, which the caller then removes. Example: buyer AB adds "or buyerCode
		// not like 'AB%'", so a part with buyer code CD is excluded.
		String hql="select pk from Part where 1!=1 ";
		if(!buyerLike.trim().equals("")){
			map.put("BC",buyerLike+"%");
			hql+=" or buyerCode not like :BC ";
		}
		if(!comdityLike.trim().equals("")){
			map.put("CC",comdityLike+"%");
			hql+=" or commodityCode not like :CC ";
		}
		if(makeBuy.trim().equals("BUY") || makeBuy.trim().equals("MAKE")){
			map.put("MAKE", makeBuy+"%");
			hql+=" or makeBuy not like :MAKE";
		}else if(makeBuy.trim().equals("X")){
			map.put("MAKE", makeBuy+"%");
			hql+=" or makeBuy like :MAKE";
		}
		// Parts with an empty make/buy value are excluded in every case.
		hql+=" or makeBuy like ''";
		List temp= query(hql,map);
		if(temp!=null){
			Iterator iter= temp.iterator();
			while(iter.hasNext()){
				PartPK item=  (PartPK) iter.next();
				if(item!=null && item.getPartNumber()!=null && 
						!item.getPartNumber().trim().equals("") && !item.getPartNumber().trim().equalsIgnoreCase("NA"))
				result.add(item);
			}
		}
		return result;
	}
	
	/**
	 * Mrp Audit
	 */ 
	
	public ArrayList getAuditResults() throws DBAccessException
	{
		// The usage maps use the same start dates as the QtrUsage and YrUsage pickers, so the
		// audited usage matches the periods used for part selection.
		ArrayList results = new ArrayList();
		Date yrDate=BB2Util.getDateAfter(-1,1);
		Date qtrDate=BB2Util.getDateAfter(-3,2);
		// A LinkedHashMap keeps results in first-seen order: parts with on-order first, then parts
		// first met in the on-demand, WIP, year-usage and quarter-usage maps, then system-only
		// parts.
		LinkedHashMap<PartPK,AuditOnDemandResult> map = new LinkedHashMap<PartPK,AuditOnDemandResult>();
		WareHouseInventoryDao dao = new WareHouseInventoryDao(this.getBB2Account());
		LinkedHashMap<PartPK,BigDecimal> onorderMap = dao.getAllOnOrderMap();
		LinkedHashMap<PartPK,BigDecimal> onDemandMap = dao.getAllOnDemandMap();
		LinkedHashMap<PartPK,BigDecimal> inWipMap = dao.getAllInWipMap();
		LinkedHashMap<PartPK,BigDecimal> yrUsageMap = dao.getAllUsageMap(yrDate);
		LinkedHashMap<PartPK,BigDecimal> qtrUsageMap = dao.getAllUsageMap(qtrDate);
		Iterator it = null;
		// Each of the five merge loops sets one audit field. The first map that contains a part
		// creates its entry, and later maps only fill in their own field on that entry.
		if(onorderMap!=null)
		{
			it = onorderMap.keySet().iterator();
			while(it.hasNext())
			{
				PartPK pk = (PartPK)it.next();
				if(map.containsKey(pk))
				{
					map.get(pk).setAuditOnorder(onorderMap.get(pk));
				}
				else
				{
					AuditOnDemandResult result = new AuditOnDemandResult();
					result.setPartPk(pk);
					result.setAuditOnorder(onorderMap.get(pk));
					map.put(pk, result);
				} 
			}
		}
		if(onDemandMap!=null)
		{
			it = onDemandMap.keySet().iterator();
			while(it.hasNext())
			{
				PartPK pk = (PartPK)it.next();
				if(map.containsKey(pk))
				{
					map.get(pk).setAuditOndemand(onDemandMap.get(pk));
				}
				else
				{
					AuditOnDemandResult result = new AuditOnDemandResult();
					result.setPartPk(pk);
					result.setAuditOndemand(onDemandMap.get(pk));
					map.put(pk, result);
				}
			}
		}
		if(inWipMap!=null)
		{
			it = inWipMap.keySet().iterator();
			while(it.hasNext())
			{
				PartPK pk = (PartPK)it.next();
				if(map.containsKey(pk))
				{
					map.get(pk).setAuditWip(inWipMap.get(pk));
				}
				else
				{
					AuditOnDemandResult result = new AuditOnDemandResult();
					result.setPartPk(pk);
					result.setAuditWip(inWipMap.get(pk));
					map.put(pk, result);
				}
			}
		}
		if(yrUsageMap!=null)
		{
			it = yrUsageMap.keySet().iterator();
			while(it.hasNext())
			{
				PartPK pk = (PartPK)it.next();
				if(map.containsKey(pk))
				{
					map.get(pk).setAuditYrUsage(yrUsageMap.get(pk));
				}
				else
				{
					AuditOnDemandResult result = new AuditOnDemandResult();
					result.setPartPk(pk);
					result.setAuditYrUsage(yrUsageMap.get(pk));
					map.put(pk, result);
				}
			}
		}
		if(qtrUsageMap!=null)
			{
			it = qtrUsageMap.keySet().iterator();
			while(it.hasNext())
			{
				PartPK pk = (PartPK)it.next();
				if(map.containsKey(pk))
				{
					map.get(pk).setAuditQtrUsage(qtrUsageMap.get(pk));
				}
				else
				{
					AuditOnDemandResult result = new AuditOnDemandResult();
					result.setPartPk(pk);
					result.setAuditQtrUsage(qtrUsageMap.get(pk));
					map.put(pk, result);
				}
			}
		}
		
		// pnSet holds the parts to leave out of the results. Keys are only added to it, never
		// removed, so any reason to skip is final.
		HashSet<PartPK> pnSet = new HashSet<PartPK>();
		//detect the system datas to update audit datas
		it = map.keySet().iterator();
		while(it.hasNext())
		{
			PartPK pk = (PartPK)it.next();
			AuditOnDemandResult result = map.get(pk);
			// A part whose recomputed figures are all zero is skipped without reading its stored
			// row.
			if(allIsZero(result))
			{
				pnSet.add(pk);// don't need to audit
				continue; 
			}
			// The stored PartInventory values for the part are copied onto the same entry, so
			// audit and system figures sit side by side for comparison.
			AuditOnDemandResult result0 = getSystemAuditOnDemandResult(pk);
			if(result0!=null)
			{
				result.setSystemOndemand(result0.getSystemOndemand());
				result.setSystemOnorder(result0.getSystemOnorder());
				result.setSystemQtrUsage(result0.getSystemQtrUsage());
				result.setSystemWip(result0.getSystemWip());
				result.setSystemYrUsage(result0.getSystemYrUsage());
				result.setDescription(result0.getDescription());
			}
			else
			{
				pnSet.add(pk);// don't need to audit
			}
			//对应系统和审计的数据处理
			if(notNeedAudit(result))
			{
				pnSet.add(pk);// don't need to audit
			}
		}
		//get the system datas not in audit caculating
		LinkedHashMap<PartPK,AuditOnDemandResult> systemMap = getSystemAuditOnDemandResults();
		if(systemMap!=null)
		{
			it = systemMap.keySet().iterator();
			while(it.hasNext()) 
			{
				PartPK pk = (PartPK)it.next();
				if(map.containsKey(pk))
					continue;
				map.put(pk, systemMap.get(pk));
			}
		}
		
		// Results keep the map's insertion order.
		it= map.keySet().iterator();
		while(it.hasNext())
		{
			PartPK pk = (PartPK)it.next();
			if(pnSet.contains(pk))
				continue;
			results.add(map.get(pk));
		}
		return results;
	}
	
	
	private LinkedHashMap<PartPK,AuditOnDemandResult> getSystemAuditOnDemandResults() 
	throws DBAccessException{
		
		LinkedHashMap<PartPK,AuditOnDemandResult> map = new LinkedHashMap<PartPK,AuditOnDemandResult>();
		 
		// Only rows with at least one non-zero stored figure are read. The row order comes from
		// the ORDER BY in the query, and queryWithOutOrderBy is used to run it.
		String hql="select pt.pk, pt.onDemandQty, pt.onOrderQty,pt.workInProcessQty,pt.yearUsage,pt.quarterUsage" +
				",ps.description "+
				" from PartInventory pt, Part ps where ps.pk.partNumber=pt.pk.partNumber and ps.pk.partType=pt.pk.partType and (pt.onDemandQty!=0 or " +
				"pt.onOrderQty!=0 or pt.workInProcessQty!=0 or pt.yearUsage!=0 or pt.quarterUsage!=0) order by pt.pk.partNumber,pt.pk.partType";  
		List list = this.queryWithOutOrderBy(hql);
		if(list == null) return map;
		Iterator items = list.iterator();
		while(items.hasNext())
		{
			Object[] objs = (Object[])items.next();
			PartPK pk = (PartPK)objs[0];
			BigDecimal ondemand = (BigDecimal)objs[1];
			BigDecimal onorder = (BigDecimal)objs[2];
			BigDecimal wip = (BigDecimal)objs[3];
			BigDecimal yr = (BigDecimal)objs[4];
			BigDecimal qtr = (BigDecimal)objs[5];
			String desc = (String)objs[6];
			// All five audit figures are set to zero, which is what the merge in getAuditResults
			// expects for a part no recomputed map contained.
			AuditOnDemandResult result = new AuditOnDemandResult();
			result.setPartPk(pk);
			result.setAuditOndemand(BigDecimal.ZERO);
			result.setAuditOnorder(BigDecimal.ZERO);
			result.setAuditQtrUsage(BigDecimal.ZERO);
			result.setAuditWip(BigDecimal.ZERO);
			result.setAuditYrUsage(BigDecimal.ZERO);
			result.setSystemOndemand(ondemand);
			result.setSystemOnorder(onorder);
			result.setSystemQtrUsage(qtr);
			result.setSystemWip(wip);
			result.setSystemYrUsage(yr);
			result.setDescription(desc);
			map.put(pk, result);
		}
		return map;
	}
	
	
	/**
	 * Returns null when the part has no PartInventory row joined to Part. Only the first row is
	 * read.
	 */
	private AuditOnDemandResult getSystemAuditOnDemandResult(PartPK partPk)
	throws DBAccessException{
		AuditOnDemandResult result= null;
		String hql= "select pt.onDemandQty, pt.onOrderQty,pt.workInProcessQty,pt.yearUsage,pt.quarterUsage,ps.description from PartInventory pt," +
				"Part ps where ps.pk.partNumber=pt.pk.partNumber " +
				"and ps.pk.partType=pt.pk.partType and pt.pk.partNumber=:PN and pt.pk.partType=:PA";
		
		HashMap map= new HashMap();
		map.put("PN", partPk.getPartNumber());
		map.put("PA",partPk.getPartType());
		List list= this.queryWithOutOrderBy(hql,map);
		
		if(list!=null && list.size()>0){
			Object[] items=(Object[])list.get(0);
			BigDecimal ondemand = (BigDecimal)items[0];
			BigDecimal onorder = (BigDecimal)items[1];
			BigDecimal wip = (BigDecimal)items[2];
			BigDecimal yr = (BigDecimal)items[3];
			BigDecimal qtr = (BigDecimal)items[4];
			String desc = (String)items[5];
			result = new AuditOnDemandResult();
			result.setPartPk(partPk);
			result.setSystemOndemand(ondemand);
			result.setSystemOnorder(onorder);
			result.setSystemQtrUsage(qtr);
			result.setSystemWip(wip);
			result.setSystemYrUsage(yr);
			result.setDescription(desc);
		}
		return  result;
	}
	
	private boolean notNeedAudit(AuditOnDemandResult value)
	{
		// A difference up to this tolerance counts as equal. Example: audit on-demand 10.00
		// against system 10.01 differs by 0.01, which is within the tolerance, so that field
		// agrees. All five fields must agree for the part to be skipped.
		final double mid = 0.01357;
		return Math.abs(value.getAuditOndemand().subtract(value.getSystemOndemand()).doubleValue())<=mid &&
			   Math.abs(value.getAuditOnorder().subtract(value.getSystemOnorder()).doubleValue())<=mid  &&
			   Math.abs(value.getAuditQtrUsage().subtract(value.getSystemQtrUsage()).doubleValue())<=mid  &&
			   Math.abs(value.getAuditWip().subtract(value.getSystemWip()).doubleValue())<=mid 			  &&
			   Math.abs(value.getAuditYrUsage().subtract(value.getSystemYrUsage()).doubleValue())<=mid  ;
	}
	
	private boolean allIsZero(AuditOnDemandResult value)
	{
		// compareTo is used rather than equals, so 0 and 0.00 both count as zero despite their
		// different scales.
		return value.getAuditOndemand().compareTo(BigDecimal.ZERO)==0 &&
			   value.getAuditOnorder().compareTo(BigDecimal.ZERO)==0  &&
			   value.getAuditQtrUsage().compareTo(BigDecimal.ZERO)==0 &&
			   value.getAuditWip().compareTo(BigDecimal.ZERO)==0      &&
			   value.getAuditYrUsage().compareTo(BigDecimal.ZERO)==0   ;
	}
	
	/**
	 * Writes the audited figures to PartInventory only where the row still holds all five system
	 * figures that were read. If the row changed in the meantime, the WHERE clause matches
	 * nothing. The result of update is not checked, and the system fields of the returned value
	 * are then set to the audited figures.
	 */
	public AuditOnDemandResult auditingOnDemand(AuditOnDemandResult value)
	throws DBAccessException{
		//判断值是否变化，如果变化就不用进行审计处理。
		String hql="update PartInventory set onDemandQty=:ONDEMAND, onOrderQty=:ONORDER," +
			"workInProcessQty=:WIP,yearUsage=:YR,quarterUsage=:QTR where pn=:PN and pa=:PA " +
			"and onDemandQty=:SONDEMAND and onOrderQty=:SONORDER and workInProcessQty=:SWIP " +
			"and yearUsage=:SYR and quarterUsage=:SQTR";
		
		
		HashMap map= new HashMap();
		map.put("ONDEMAND", value.getAuditOndemand());
		map.put("ONORDER", value.getAuditOnorder());
		map.put("WIP", value.getAuditWip());
		map.put("YR",value.getAuditYrUsage());
		map.put("QTR",value.getAuditQtrUsage());
		map.put("PN",value.getPartPk().getPartNumber());
		map.put("PA",value.getPartPk().getPartType());
		map.put("SONDEMAND", value.getSystemOndemand());
		map.put("SONORDER", value.getSystemOnorder());
		map.put("SWIP", value.getSystemWip());
		map.put("SYR",value.getSystemYrUsage());
		map.put("SQTR",value.getSystemQtrUsage());
		this.update(hql,map);
		value.setSystemOndemand(value.getAuditOndemand());
		value.setSystemOnorder(value.getAuditOnorder());
		value.setSystemQtrUsage(value.getAuditQtrUsage());
		value.setSystemWip(value.getAuditWip());
		value.setSystemYrUsage(value.getAuditYrUsage());
		return  value;
	}
	
	/**
	 * Returns one positive supply row per open purchase-order line, carrying the remaining
	 * quantity ordered minus received and the required date, sorted by that date. Example: ordered
	 * 100 and received 40 gives a row of 60.
	 */
	private ArrayList findMrpOrderAgentsForPoOrder(BB2Part part, Date tDate)
	throws DBAccessException{
		ArrayList result = new ArrayList();
		if(part==null || part.getPartPk()==null)
			return result;
		String dateHql="";
		HashMap map= new HashMap();
		if(tDate!=null){
			dateHql=" and poi.dateRequired <=:TDATE ";
			map.put("TDATE", new java.sql.Date(tDate.getTime()));
		}
		String hql=
					"select poi.pk.purchaseOrderItemNumber, " +
					" poi.pk.purchaseOrderNumber, " +
					" poi.quantityOrdered-poi.quantityReceived as order, " +
					" poi.dateRequired " +
					" from PurchaseOrder po , PurchaseOrderItem poi " +
					" where poi.pk.purchaseOrderNumber = po.purchaseOrderNumber " +
					" and poi.partFrom = :PFROM " +
					" and poi.status like :STATUS " +
					" and poi.partNumber = :PN " +
					" and poi.partType = :PTYPE " +
					dateHql +
					" and poi.quantityOrdered>poi.quantityReceived " +
					" order by poi.dateRequired asc ";
		map.put("PFROM", part.getPartFrom());
		map.put("PN", part.getPartPk().getPartNumber());
		map.put("PTYPE", part.getPartPk().getPartType());
		// OPEN% matches any status that begins with OPEN, not only OPEN itself.
		map.put("STATUS", "OPEN%");
		
		List list = query(hql, map);
		if(list == null)
			return result;		
		Iterator it = list.iterator();
		while(it.hasNext())
		{
			Object[] objs = (Object[])it.next();
			String itemNumber = (String)objs[0];
			String orderNumber = (String)objs[1];
			BigDecimal order = (BigDecimal)objs[2];
			Date dateRequired = (Date) objs[3];
			MrpOrderAgent agent = new MrpOrderAgent();
			agent.setDate(dateRequired);
			agent.setItemNumber(itemNumber);
			agent.setOrderNumber(orderNumber);
			// Quantities are narrowed from BigDecimal to float, the type MrpOrderAgent takes, so
			// very large or finely divided quantities can lose precision.
			agent.setQty(order.floatValue());
			result.add(agent);
		}
		 
		return result;
	}
	
	/**
	 * Supply from open work-order items: quantity minus quantity assembled, dated by the required
	 * date. Example: 20 ordered with 5 assembled gives 15 still to come.
	 */
	private ArrayList findMrpOrderAgentsForWoOrder(BB2Part part, Date tDate)
	throws DBAccessException{
		ArrayList result = new ArrayList();
		if(part==null || part.getPartPk()==null)
			return result;
		
		String dateHql="";
		HashMap map= new HashMap();
		if(tDate!=null){
			dateHql=" and woi.dateRequired <=:TDATE ";
			map.put("TDATE", new java.sql.Date(tDate.getTime()));
		}
		String hql=
					"select woi.pk.workOrderItemNumber, " + 			//OrderItemNumber,
					" woi.pk.workOrderNumber, " +		//OrderNumber,
					" woi.quantity-woi.quantityAsm as order, " +
					" woi.dateRequired " +				//Date 
					" from WorkOrder wo , WorkOrderItem woi " +
					" where woi.pk.workOrderNumber = wo.workOrderNumber " +
					" and woi.partFrom =:PFROM " +
					" and woi.status like :STATUS " +
					" and woi.partNumber = :PN " +
					" and woi.partType = :PTYPE " +
					" and woi.quantity>woi.quantityAsm " +
					dateHql +
					" order by woi.dateRequired asc ";
		map.put("PFROM", part.getPartFrom());
		map.put("PN", part.getPartPk().getPartNumber());
		map.put("PTYPE", part.getPartPk().getPartType());
		map.put("STATUS", "OPEN%");
		
		List list = query(hql, map);
		if(list == null)
			return result;
		
		Iterator it = list.iterator();
		while(it.hasNext())
		{
			Object[] objs = (Object[])it.next();
			String itemNumber = (String)objs[0];
			String orderNumber = (String)objs[1];
			BigDecimal order = (BigDecimal)objs[2];
			Date date = (Date) objs[3];
			 
			MrpOrderAgent agent = new MrpOrderAgent();
			agent.setDate(date);
			agent.setItemNumber(itemNumber);
			agent.setOrderNumber(orderNumber);
			agent.setQty(order.floatValue());
			result.add(agent);
		}
		 
		return result;		
	}
	
	
	/**
	 * Produces a single row holding the available stock, dated with the date passed in. Its empty
	 * order and item numbers set it apart from order rows.
	 */
	private ArrayList findMrpOrderAgentsForPT(BB2Part part, Date current,boolean minQty)
	throws DBAccessException{
		ArrayList result = new ArrayList();
		if(part==null || part.getPartPk()==null)
			return result;
		
		MrpOrderAgent agent = new MrpOrderAgent();
		agent.setDate(current);
		agent.setItemNumber("");
		agent.setOrderNumber("");
		agent.setQty(this.getAvailQty(part,minQty));
		result.add(agent);
		return result;
	}
	
	
	/**
	 * Demand rows are negative: shipped plus shipped-in-process minus ordered. Only lines with
	 * something still outstanding are returned. Example: ordered 50, shipped 10, in process 5
	 * gives -35 on the delivery date.
	 */
	private ArrayList findMrpOrderAgentsForSoDemand(BB2Part part,String customerId, Date tDate)
	throws DBAccessException{
		ArrayList result = new ArrayList();
		if(part==null || part.getPartPk()==null)
			return result;
		String hql=
					"select soi.pk.salesOrderNumber, " +
					" soi.pk.salesOrderItemNumber, " +
					" soi.quantityShipped+soi.sipQty-soi.quantityOrdered as demand, " +
					" soi.deliveryDate " +
					" from SalesOrder so, SalesOrderItem soi " +
					" where so.salesOrderNumber = soi.pk.salesOrderNumber " +
					" and soi.partFrom = :PFROM " +
					" and soi.status like :STATUS " +
					" and soi.partNumber = :PN " +
					" and soi.partType = :PTYPE " +
					" and soi.quantityOrdered>soi.quantityShipped+soi.sipQty";
		HashMap map= new HashMap();
		if(customerId!=null && !customerId.trim().equals("")){
			hql+=" and so.customerId like :ID ";
			// The customer filter is a prefix match on the sales order's customer id.
			map.put("ID",customerId+"%");
		}
		if(tDate!=null){
			hql+=" and soi.deliveryDate <=:TDATE ";
			map.put("TDATE", new java.sql.Date(tDate.getTime()));
		}
		hql+=" order by soi.deliveryDate ASC ";
		
		map.put("PFROM", part.getPartFrom());
		map.put("PN", part.getPartPk().getPartNumber());
		map.put("PTYPE", part.getPartPk().getPartType());
		map.put("STATUS", "OPEN%");
		
		List list = query(hql, map);
		if(list == null)
			return result;
		
		Iterator it = list.iterator();
		while(it.hasNext())
		{
			Object[] objs = (Object[])it.next();
			String orderNumber = (String)objs[0];
			String itemNumber = (String)objs[1];
			BigDecimal order = (BigDecimal)objs[2];
			Date date = (Date) objs[3];
			 
			MrpOrderAgent agent = new MrpOrderAgent();
			agent.setDate(date);
			agent.setItemNumber(itemNumber);
			agent.setOrderNumber(orderNumber);
			agent.setQty(order.floatValue());
			result.add(agent);
		}
		 
		return result;		
	}
	
	/**
	 * Picking demand is issued minus requested quantity, for lines where the two differ. Example:
	 * 20 requested with 5 issued gives -15. The customer prefix is matched against the picking's
	 * id field.
	 */
	private ArrayList findMrpOrderAgentsForNpDemand(BB2Part part,String customerId, Date tDate)
	throws DBAccessException{
		ArrayList result = new ArrayList();
		if(part==null || part.getPartPk()==null)
			return result;
		String hql=
					"select npi.pk.pickingNumber, ";
					hql+=	 " npi.pk.pickingItemNumber, ";
					hql+=	 " npi.issuedQuantity-npi.quantity as demand, ";
					hql+=	 " npi.deliveryDate ";
					hql+=	 " from NonproductivePicking np , NonproductivePickingItem npi ";
					hql+=	 " where npi.pk.pickingNumber = np.pickingNumber ";
					hql+= 	 " and npi.partFrom = :PFROM  and npi.status like :STATUS ";
					hql+=	 " and npi.partNumber = :PN  and npi.partType = :PTYPE ";
					hql+= 	 " and npi.quantity != npi.issuedQuantity";
					
		HashMap map= new HashMap();
		if(customerId!=null && !customerId.trim().equals("")){
			hql+=" and np.id like :ID ";
			map.put("ID",customerId+"%");
		}
		if(tDate!=null){
			hql+=" and npi.deliveryDate <=:TDATE ";
			map.put("TDATE", new java.sql.Date(tDate.getTime()));
		}
		hql+=" order by npi.deliveryDate ASC ";
					
		
		map.put("PFROM", part.getPartFrom());
		map.put("PN", part.getPartPk().getPartNumber());
		map.put("PTYPE", part.getPartPk().getPartType());
		map.put("STATUS", "OPEN%");
		
		List list = query(hql, map);
		if(list == null)
			return result;
		
		Iterator it = list.iterator();
		while(it.hasNext())
		{
			Object[] objs = (Object[])it.next();
			String orderNumber = (String)objs[0];
			String itemNumber = (String)objs[1];
			BigDecimal order = (BigDecimal)objs[2];
			Date date = (Date) objs[3];
			 
			MrpOrderAgent agent = new MrpOrderAgent();
			agent.setDate(date);
			agent.setItemNumber(itemNumber);
			agent.setOrderNumber(orderNumber);
			agent.setQty(order.floatValue());
			result.add(agent);
		}
		 
		return result;
	}
	
	/**
	 * Issue lines are summed per work-order item, and the demand is total issued minus total
	 * required. Items already fully issued (a result of zero or more) are skipped. Example: 12
	 * required and 4 issued give -8. The row date and the sort follow byWoReqDate (required date
	 * or start date).
	 */
	private ArrayList findMrpOrderAgentsForWoDemand(BB2Part part, Date tDate, boolean byWoReqDate)
	throws DBAccessException{
		ArrayList result = new ArrayList();
		if(part==null || part.getPartPk()==null)
			return result;
		
		String dateHql="";
		HashMap map= new HashMap();
		if(tDate!=null){
			if(byWoReqDate)
				dateHql=" and woi.dateRequired <=:TDATE ";
			else
				dateHql=" and woi.dateRequired <=:TDATE ";
			map.put("TDATE", new java.sql.Date(tDate.getTime()));
			
		}
		
		String hql=
					"select wois.pk.workOrderItemNumber, " + 			//OrderItemNumber,
					" wois.pk.workOrderNumber, " +		//OrderNumber,
					" sum(wois.quantity), " + 
					" sum(wois.issueQuantity), " +
					(byWoReqDate?" woi.dateRequired ":" woi.startDate ") + 					//Date 
					" from WorkOrder wo , WorkOrderItem woi, WorkOrderItemIssue wois " +
					" where wois.pk.workOrderNumber = wo.workOrderNumber " +
					" and wois.pk.workOrderNumber = woi.pk.workOrderNumber " +
					" and wois.pk.workOrderItemNumber = woi.pk.workOrderItemNumber " +
					" and wois.partFrom = :PFROM " +
					" and woi.status like :STATUS " +
					" and wois.partNumber = :PN " +
					" and wois.partType = :PTYPE " +
					dateHql +
					" group by wois.pk.workOrderNumber, wois.pk.workOrderItemNumber, wois.partNumber , wois.partType";
		if(byWoReqDate)
			hql+=" order by woi.dateRequired ASC ";
		else
			hql+=" order by woi.startDate ASC ";
		map.put("PFROM", part.getPartFrom());
		map.put("PN", part.getPartPk().getPartNumber());
		map.put("PTYPE", part.getPartPk().getPartType());
		map.put("STATUS", "OPEN%");
		
		List list = query(hql, map);
		if(list == null)
			return result;
		
		Iterator it = list.iterator();
		while(it.hasNext())
		{
			Object[] objs = (Object[])it.next();
			String itemNumber = (String)objs[0];
			String orderNumber = (String)objs[1];
			BigDecimal qty = (BigDecimal)objs[2];
			BigDecimal issue = (BigDecimal)objs[3];
			// Subtracting in this order makes the outstanding demand negative, matching the sign
			// of sales-order demand.
			BigDecimal demand = issue.subtract(qty);
			if(demand.compareTo(BigDecimal.ZERO)>=0)
				continue;
			Date date = (Date) objs[4];
			 
			MrpOrderAgent agent = new MrpOrderAgent();
			agent.setDate(date);
			agent.setItemNumber(itemNumber);
			agent.setOrderNumber(orderNumber);
			agent.setQty(demand.floatValue());
			result.add(agent);
		}
		 
		return result;			
	}
	
	/**
	 * Disassembly demand is the shipped quantity minus the required quantity, summed per item.
	 * Lines with nothing outstanding are dropped. Example: 6 required and 2 shipped give -4 on the
	 * required date.
	 */
	private ArrayList findMrpOrderAgentsForDwoDemand(BB2Part part, Date tDate)
	throws DBAccessException{
		ArrayList result = new ArrayList();
		if(part==null || part.getPartPk()==null)
			return result;
		
		String dateHql="";
		HashMap map= new HashMap();
		if(tDate!=null){
			dateHql=" and dwoi.dateRequired <=:TDATE ";
			map.put("TDATE", new java.sql.Date(tDate.getTime()));
			
		}

		String hql=
					"select dwoi.pk.disassembleWorkOrderItemNumber, " + 			//OrderItemNumber,
					" dwoi.pk.disassembleWorkOrderNumber, " +		//OrderNumber,
					" sum(dwoi.quantity), " + 
					" sum(dwoi.quantityShip), " +
					" dwoi.dateRequired " + 					//Date 
					" from DisassembleWorkOrderItem dwoi " +
					" where dwoi.partFrom = :PFROM " +
					" and dwoi.status like :STATUS " +
					" and dwoi.partNumber = :PN " +
					" and dwoi.partType = :PTYPE " +
					dateHql +
					" group by dwoi.pk.disassembleWorkOrderNumber, dwoi.pk.disassembleWorkOrderItemNumber, dwoi.partNumber , dwoi.partType" +
					" order by dwoi.dateRequired ASC ";
		
		map.put("PFROM", part.getPartFrom());
		map.put("PN", part.getPartPk().getPartNumber());
		map.put("PTYPE", part.getPartPk().getPartType());
		map.put("STATUS", "OPEN%");
		
		List list = query(hql, map);
		if(list == null)
			return result;
		
		Iterator it = list.iterator();
		while(it.hasNext())
		{
			Object[] objs = (Object[])it.next();
			String itemNumber = (String)objs[0];
			String orderNumber = (String)objs[1];
			BigDecimal qty = (BigDecimal)objs[2];
			BigDecimal issue = (BigDecimal)objs[3];
			BigDecimal demand = issue.subtract(qty);
			if(demand.compareTo(BigDecimal.ZERO)>=0)
				continue;
			Date date = (Date) objs[4];
			 
			MrpOrderAgent agent = new MrpOrderAgent();
			agent.setDate(date);
			agent.setItemNumber(itemNumber);
			agent.setOrderNumber(orderNumber);
			agent.setQty(demand.floatValue());
			result.add(agent);
		}
		 
		return result;
	}
	
	/**
	 * @param tDate if null, the date condition is not used.
	 */
	private ArrayList findMrpOrderAgentsForNotSetUpWoDemand(
			BB2Part part,String customerId, Date tDate, boolean byWoReqDate)
	throws DBAccessException{
		ArrayList result = new ArrayList();
		// TOOL ROOM parts take their bill lines from ToolListItem, and every other source uses
		// BillItem.
		String billItemClassName=part.getPartFrom().equalsIgnoreCase("TOOL ROOM")? "ToolListItem":"BillItem";
		if(part==null || part.getPartPk()==null)
			return result;
		// Covers components of open work-order items whose manufacturing status is NOT SETUP, so
		// no issue lines exist yet. The bill quantities for the part are summed per item. The
		// customer prefix is matched on the work order's vendorId.
		String hql=
					"select woi.pk.workOrderNumber, " +			//Order Number
					" woi.pk.workOrderItemNumber, " +							//Item Number
					" woi.quantityAsm-woi.quantity as short, " +//Order
					(byWoReqDate?" woi.dateRequired, ":" woi.startDate, ") +								//Date 
					" sum(bn.partQuantity) " +
					" from WorkOrder wo , WorkOrderItem woi, "+ billItemClassName +" bn "+
					" where woi.pk.workOrderNumber = wo.workOrderNumber " +
					" and bn.partNumber = :PN " +
					" and bn.partType = :PTYPE " +
					" and bn.pk.billNumber = woi.partNumber " +
					" and bn.pk.billType = woi.partType " +
					" and woi.status like :STATUS " +
					" and woi.partFrom =:PFROM "+
					" and woi.mfgStatus = :MFGSTATUS "+
					" and bn.partQuantity>0 "+
					" and woi.quantity > woi.quantityAsm ";
		
		HashMap map= new HashMap();
		map.put("PFROM", part.getPartFrom());
		map.put("PN", part.getPartPk().getPartNumber());
		map.put("PTYPE", part.getPartPk().getPartType());
		map.put("STATUS", "OPEN%");
		map.put("MFGSTATUS", "NOT SETUP");
	
		if(customerId!=null && !customerId.equals("")){
			hql+=" and wo.vendorId like :ID ";
			map.put("ID", customerId+"%");
		}
		if(tDate!=null){//optional
			//byWoReqDate=false: use the woi.startDate
			//byWoReqDate=true: use the woi.dateRequired to control.
			if(byWoReqDate)
				hql+=" and woi.dateRequired <=:TDATE ";
			else hql+=" and woi.startDate <=:TDATE ";
			map.put("TDATE", new java.sql.Date(tDate.getTime()));
		}
		hql+=" group by woi.pk.workOrderNumber, woi.pk.workOrderItemNumber, bn.partNumber,bn.partType ";
		if(byWoReqDate)
			hql+=" order by woi.dateRequired asc";
		else
			hql+=" order by woi.startDate asc";			
		
		List list = query(hql, map);
		if(list == null)
			return result;
		
		Iterator it = list.iterator();
		while(it.hasNext())
		{
			Object[] objs = (Object[])it.next();
			String orderNumber = (String)objs[0];
			String itemNumber = (String)objs[1];
			BigDecimal qty = (BigDecimal)objs[2];
			Date date = (Date) objs[3];
			BigDecimal bnQty = (BigDecimal)objs[4];
			// The remaining quantity is negative, so the product is negative demand. Example: 10
			// to build with 4 assembled gives -6, and a bill quantity of 3 per unit gives -18.
			BigDecimal demand = qty.multiply(bnQty);
			 
			MrpOrderAgent agent = new MrpOrderAgent();
			agent.setDate(date);
			agent.setItemNumber(itemNumber);
			agent.setOrderNumber(orderNumber);
			agent.setQty(demand.floatValue());
			result.add(agent);
		}
		
		return result;		
	}
	
	private ArrayList findMrpOrderAgentsForOrphanedSoDemand(
			BB2Part part,String customerId, Date tDate)
	throws DBAccessException{
		ArrayList result = new ArrayList();
		// Same bill choice as for work orders: ToolListItem for TOOL ROOM, BillItem otherwise.
		String billItemClassName=part.getPartFrom().equalsIgnoreCase("TOOL ROOM")? "ToolListItem":"BillItem";
		if(part==null || part.getPartPk()==null)
			return result;
		// Covers components of open sales-order lines whose referenceDoc1 is empty and which still
		// have quantity outstanding. Bill quantities are summed per line and multiplied by the
		// negative outstanding quantity.
		String hql=
					"select soi.pk.salesOrderNumber, " +		//Order Number
					" sum(bn.partQuantity), " +							//Bill Quantity
					" soi.pk.salesOrderItemNumber, " +					//Item Number
					" soi.quantityShipped+soi.sipQty-soi.quantityOrdered as short, " +							//Order
					" soi.deliveryDate " +								//Date 
					" from SalesOrder so , SalesOrderItem soi, "+billItemClassName +" bn "+
					" where soi.pk.salesOrderNumber = so.salesOrderNumber " +
					" and bn.partNumber = :PN " +
					" and bn.partType = :PTYPE " +
					" and bn.pk.billNumber = soi.partNumber " +
					" and bn.pk.billType = soi.partType " +
					" and soi.status like :STATUS " +
					" and soi.referenceDoc1 = '' " +
					" and soi.partFrom = :PFROM " +
					" and bn.partQuantity>0 " +
					" and soi.quantityOrdered > soi.quantityShipped+soi.sipQty ";
		
		HashMap map= new HashMap();
		map.put("PFROM", part.getPartFrom());
		map.put("PN", part.getPartPk().getPartNumber());
		map.put("PTYPE", part.getPartPk().getPartType());
		map.put("STATUS", "OPEN%");
		if(customerId!=null && !customerId.equals("")){
			hql+=" and so.customerId like :ID ";
			map.put("ID", customerId+"%");
		}
		if(tDate!=null){//optional
			//		depend on soi.delivery date only
			hql+=" and soi.deliveryDate <=:TDATE ";
			map.put("TDATE", new java.sql.Date(tDate.getTime()));
		}
		hql+=" group by soi.pk.salesOrderNumber, " +		
					"soi.pk.salesOrderItemNumber, " + 
					"bn.partNumber,bn.partType " +
					"order by soi.deliveryDate asc ";
		
		
		List list = query(hql, map);
		if(list == null)
			return result;
		
		Iterator it = list.iterator();
		while(it.hasNext())
		{
			Object[] objs = (Object[])it.next();
			String orderNumber = (String)objs[0];
			BigDecimal bnQty = (BigDecimal)objs[1];
			String itemNumber = (String)objs[2];
			BigDecimal qty = (BigDecimal)objs[3];
			// Example: ordered 8, shipped 2 and nothing in process gives -6, and 2 per unit in the
			// bill gives -12 on the delivery date.
			BigDecimal demand = qty.multiply(bnQty);
			Date date = (Date) objs[4];
			 
			MrpOrderAgent agent = new MrpOrderAgent();
			agent.setDate(date);
			agent.setItemNumber(itemNumber);
			agent.setOrderNumber(orderNumber);
			agent.setQty(demand.floatValue());
			result.add(agent);
		}
		 
		return result;
	}

	/**
	 * Get Avg Usage information.
	 * @param pk
	 * @return monthly average of the year usage
	 */
	private float getAvgUsage(BB2Part pk)throws DBAccessException{
		// Divides the stored year usage by 12. Example: 240 a year gives 20 a month. A missing
		// part or inventory record gives 0.
		if(pk==null || pk.getPartPk()==null) return 0.0f;
		// TOOL ROOM parts read from tool inventory, and all other sources read from part
		// inventory.
		if(pk.getPartFrom().equalsIgnoreCase("TOOL ROOM")){
			ToolDao dao= new ToolDao(this.getBB2Account());
			ToolInventoryVO vo= dao.getToolInventoryByPk(pk.getPartPk());
			if(vo!=null)
				return (vo.getYearUsage().floatValue()/12);
		}else{
			PartDao dao= new PartDao(this.getBB2Account());
			PartInventoryVO vo= dao.getPartInventoryByPk(pk.getPartPk());
			if(vo!=null)
				return (vo.getYearUsage().floatValue()/12);
		}
		return 0.0f;
	}
	
	private float getAvailQty(BB2Part pk,boolean minQty) throws DBAccessException{
		// Returns on-hand stock, or on-hand minus the minimum quantity when minQty is set.
		// Example: on-hand 15 with a minimum of 20 gives -5, which shows a shortfall against the
		// minimum. A missing part or inventory record gives 0.
		if(pk==null || pk.getPartPk()==null) return 0.0f;
		if(pk.getPartFrom().equalsIgnoreCase("TOOL ROOM")){
			ToolDao dao= new ToolDao(this.getBB2Account());
			ToolInventoryVO vo= dao.getToolInventoryByPk(pk.getPartPk());
			if(vo!=null){
				return minQty?(vo.getOnhand().floatValue()-vo.getMinQty().floatValue()):vo.getOnhand().floatValue();
			}
		}else{
			PartDao dao= new PartDao(this.getBB2Account());
			PartInventoryVO vo= dao.getPartInventoryByPk(pk.getPartPk());
			if(vo!=null){
				return minQty?(vo.getOnhand().floatValue()-vo.getMinQty().floatValue()):vo.getOnhand().floatValue();
			}
		}
		return 0f;
	}
	
	
	/**
	 * @tag to get audit datas
	 * @return AuditLogVO, which store the information of last auditing 
	 */
	public AuditLogVO getAuditLog() throws DBAccessException
	{
		// The audit log is a single row kept under key 1.
		return (AuditLogVO)findByPk(AuditLog.class,new Long(1));
	}
	
	public AuditLogVO updateLastAuditTime(Date date,String userTrueName) throws DBAccessException
	{
		// Loads row 1 or creates it, sets the audit time and user, and passes it to add under key
		// 1. It then reads the row back so the caller gets the stored VO.
		AuditLog log =(AuditLog)findPoByPk(AuditLog.class,new Long(1));
		if(log == null)
			log = new AuditLog();
		log.setIi(new Long(1));
		log.setAuditTime(date);
		log.setAuditBy(userTrueName);
		add(log,log.getIi());
		return (AuditLogVO)findByPk(AuditLog.class,new Long(1));
	}
	
	public void addPartMRP(PartMRPVO vo) throws DBAccessException{
		// PVFactory turns the value object into its PartMRP persistent form before it is stored
		// under its part key.
		PartMRP po = (PartMRP)PVFactory.getInstance().getPO(vo);
		add(po,po.getPk());
	}
	
	public void updatePartMRP(PartMRPVO vo) throws DBAccessException{
		PartMRP po = (PartMRP)PVFactory.getInstance().getPO(vo);
		update(po);
	}
	
	public PartMRPVO getPartMRP(PartPK pk) throws DBAccessException{
		return (PartMRPVO)findByPk(PartMRP.class,pk);
	}
	
	/**
	 * Supply from open swap-shipper lines: swap quantity minus received quantity, dated and sorted
	 * by the shipped date. Example: 12 swapped with 4 received gives 8 still expected.
	 */
	private ArrayList findMrpOrderAgentsForSwsOrder(BB2Part part, Date tDate)
	throws DBAccessException{
		ArrayList result = new ArrayList();
		if(part==null || part.getPartPk()==null)
			return result;
		
		String dateHql="";
		HashMap map= new HashMap();
		if(tDate!=null){
			dateHql=" and swsi.shippedDate <=:TDATE ";
			map.put("TDATE", new java.sql.Date(tDate.getTime()));
		}
		String hql=
			"select swsi.pk.swapShipperItemNumber, " + //ItemNumber,
			" swsi.pk.swapShipperNumber, " + //OrderNumber,
			" swsi.swapQty-swsi.receivedQty as order, "+	
			" swsi.shippedDate "+
					" from SwapShipper sws , SwapShipperItem swsi " +
					" where swsi.pk.swapShipperNumber = sws.swapShipperNumber "+
					" and swsi.partFrom =:PFROM " +
					" and swsi.status like :STATUS " +
					" and swsi.partNumber = :PN " +
					" and swsi.partType = :PTYPE " +
					" and swsi.swapQty>swsi.receivedQty " +
					 dateHql +
					" order by swsi.shippedDate asc ";
		map.put("PFROM", part.getPartFrom());
		map.put("PN", part.getPartPk().getPartNumber());
		map.put("PTYPE", part.getPartPk().getPartType());
		map.put("STATUS", "OPEN%");
		
		List list = query(hql, map);
		if(list == null)
			return result;
		
		Iterator it = list.iterator();
		while(it.hasNext())
		{
			Object[] objs = (Object[])it.next();
			String itemNumber = (String)objs[0];
			String orderNumber = (String)objs[1];
			BigDecimal order = (BigDecimal)objs[2];
			Date date = (Date) objs[3];
			 
			MrpOrderAgent agent = new MrpOrderAgent();
			agent.setDate(date);
			agent.setItemNumber(itemNumber);
			agent.setOrderNumber(orderNumber);
			agent.setQty(order.floatValue());
			result.add(agent);
		}
		 
		return result;		
	}
	
}
