/*
 * Builds work-center load reports from work orders that are still OPEN and not fully assembled,
 * together with their unfinished instruction sequences. getWorkCenterAgents first groups the
 * requested work centers with their group members into a node tree, and each root of that tree
 * becomes a WorkCenterAgent carrying every id under it. The detail methods then query sequences
 * for those ids and turn each row into a result whose setup and run hours fall back from average
 * to standard to estimated values. Per-row lookups (issued rate, time cards, earlier open
 * sequences, purchase-order arrival) each run their own query, so one result row can cost several
 * database round trips.
 */
package bb.access.dao;

import bb.access.po.Company;
import bb.access.po.PVFactory;
import bb.access.po.WorkCenter;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.WCLoadAgent;
import bb.common.WCLoadByDateResult;
import bb.common.WCLoadDetailResult;
import bb.common.WCLoadOnDateResult;
import bb.common.WorkCalendarVO;
import bb.common.WorkCenterAgent;
import bb.common.WorkCenterLoadListResult;
import bb.common.WorkCenterOnDateAgent;
import bb.common.WorkCenterVO;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderItemSeqWCLoadResult;
import bb.common.WorkOrderItemWCLoadResult;
import bb.common.WorkOrderWorkInstructionSequencePK;
import bb.common2.BB2Account;
import bb.common2.BB2Box;
import bb.common2.BB2BoxNode;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * 负荷查询类
 */
public class WCLoadDao extends BaseDao {

	public WCLoadDao(BB2Account account) {
		super(account);
	}

	/**
	 * Looks up one work center by exact id, after trimming and upper-casing, and copies its
	 * department, description, id and work load (as max load) into a new result. Returns null when
	 * no such work center exists; the load detail list is filled later, for example by wcload2.
	 */
	public WorkCenterLoadListResult getWorkCenterLoadListRestul(String wcID) throws DBAccessException {
		String hql = " from WorkCenter where workCenterId=:WC";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("WC", wcID.trim().toUpperCase());
		Object obj = this.queryObject(hql, map);
		if (obj != null) {
			WorkCenterVO wc = (WorkCenterVO) PVFactory.getInstance().getVO((WorkCenter) obj);
			WorkCenterLoadListResult res = new WorkCenterLoadListResult();
			res.setDepartment(wc.getDepartment());
			res.setDescription(wc.getDescription());
			res.setWorkCenter(wc.getWorkCenterId());
			res.setMaxLoad(wc.getWorkLoad());
			return res;
		}
		return null;
	}

	/**
	 * Returns one agent per root of a tree built from the matching work centers and their groups,
	 * each agent listing the root id plus all ids collected beneath it. Both filters are prefix
	 * matches, so "WC1" also matches "WC10". An empty filter drops that condition, and no matching
	 * rows gives an empty list.
	 */
	private List<WorkCenterAgent> getWorkCenterAgents(String wcLike, String departLike)
			throws DBAccessException {
		// Sorting and de-duplication are both by wcID, so two roots with the same id would yield
		// only one agent.
		TreeSet<WorkCenterAgent> res = new TreeSet<WorkCenterAgent>(new Comparator<WorkCenterAgent>() {
			@Override
			public int compare(WorkCenterAgent arg0, WorkCenterAgent arg1) {
				return arg0.getWcID().compareTo(arg1.getWcID());
			}

		});

		// Each row is [workCenterId, workCenterGroupId, workCenterGroupFlag]; the "1=1" lets each
		// optional filter be appended with " and ...".
		String hql = "select workCenterId, workCenterGroupId,workCenterGroupFlag from WorkCenter where 1=1 ";
		HashMap<String, String> map = new HashMap<String, String>();

		if (wcLike != null && !"".equals(wcLike.trim())) {
			hql += " and workCenterId like :WC ";
			map.put("WC", wcLike.trim().toUpperCase() + "%");
		}
		if (departLike != null && !"".equals(departLike.trim())) {
			hql += " and department like :DEPART ";
			map.put("DEPART", departLike.trim().toUpperCase() + "%");
		}

		List rows = this.query(hql, map);
		if (!rows.isEmpty()) {
			BB2Box box = new BB2Box();

			for (Iterator<Object[]> is = rows.iterator(); is.hasNext();) {
				Object[] row = is.next();
				if (row == null || row.length == 0)
					continue;
				// Ids are trimmed and upper-cased here and in loadRelatedNodes, so tree lookups by
				// id match regardless of stored case or padding.
				String wc = row[0].toString().trim().toUpperCase();
				if ("".equals(wc.trim()))
					continue;
				String wcg = "";
				String wcgf = "";
				if (row.length > 1)
					wcg = row[1].toString().trim().toUpperCase();
				if (row.length > 2)
					wcgf = row[2].toString().trim().toUpperCase();
				BB2BoxNode wcNode = null;
				// A node's user object holds its group flag; a non-empty value later marks the
				// root agent as a group. A node created earlier as someone's group keeps "Y"
				// unless this row brings its own non-empty flag.
				if (!box.containsByID(wc)) {
					wcNode = new BB2BoxNode(wc);
					wcNode.setUserObject(wcgf);
					box.addElement(wcNode, false);

				}
				// Re-fetching from the box makes wcNode refer to the stored node even when it was
				// added by an earlier row or by loadRelatedNodes.
				wcNode = box.getElementByID(wc);
				if (!"".equals(wcgf.trim()))
					wcNode.setUserObject(wcgf);
				// A non-empty group id makes this center a child of the group node, creating the
				// group node with flag "Y" when it is not yet present.
				if (!"".equals(wcg)) {
					BB2BoxNode groupNode = null;
					if (!box.containsByID(wcg)) {
						groupNode = new BB2BoxNode(wcg);
						groupNode.setUserObject("Y");
						box.addElement(groupNode, false);

					}
					groupNode = box.getElementByID(wcg);
					groupNode.addChild(wcNode);
				}
				// Only centers that are groups or belong to a group need their related members
				// loaded; plain standalone centers skip the extra query.
				if ((wcgf == null || "".equals(wcgf.trim())) && (wcg == null || "".equals(wcg.trim())))
					continue;
				loadRelatedNodes(wc, wcg, box);
			}
			// Each root yields an agent flagged as a group when its user object is non-empty, e.g.
			// a group node created with "Y", and collectIds adds the root id and all descendants.
			for (BB2BoxNode root : (ArrayList<BB2BoxNode>) box.getRootElements()) {
				WorkCenterAgent agent = new WorkCenterAgent(root.getID().toString(), !"".equals(root
						.getUserObject().toString().trim()));

				collectIds(root, agent);
				res.add(agent);
			}
			box.clear();
			box = null;
		}

		return new ArrayList<WorkCenterAgent>(res);
	}

	/**
	 * Pulls in every work center whose group id is either this center (its members when it is a
	 * group) or this center's own group (its siblings), so they are reported under the same root.
	 * Nodes already present are left as they are; new members are attached to their group node
	 * through setParent.
	 */
	private void loadRelatedNodes(String wc, String wcg, BB2Box box) throws DBAccessException {
		String hql = "select workCenterId, workCenterGroupId from WorkCenter "
				+ "where workCenterGroupId in (:WCG)";
		List<String> groupIds = new ArrayList<String>();
		// The center's own id is used as a group id, so its members are found when the center
		// itself is a group.
		groupIds.add(wc);
		if (wcg != null && !"".equals(wcg.trim()))
			groupIds.add(wcg.trim().toUpperCase());

		HashMap<String, Object[]> map = new HashMap<String, Object[]>();
		map.put("WCG", groupIds.toArray(new String[0]));
		List list = this.query(hql, map);
		Iterator it = list.iterator();
		String id = null;
		String groupId = null;

		while (it.hasNext()) {
			Object row = it.next();
			if (row == null)
				continue;
			Object items[] = (Object[]) row;
			if (items.length == 0)
				continue;
			BB2BoxNode wcNode = null;
			BB2BoxNode groupNode = null;
			id = items[0].toString().trim().toUpperCase();
			if (items.length > 1)
				groupId = items[1].toString().trim().toUpperCase();
			// A missing group node is created and flagged "Y"; an existing one is re-flagged "Y",
			// since some row names it as a group.
			if (groupId != null && !"".equals(groupId))
				if (box.containsByID(groupId)) {
					groupNode = box.getElementByID(groupId);
					groupNode.setUserObject("Y");
				} else {
					groupNode = new BB2BoxNode(groupId);
					groupNode.setUserObject("Y");
					box.addElement(groupNode, false);
				}
			if (!box.containsByID(id)) {
				wcNode = new BB2BoxNode(id);
				wcNode.setUserObject("");
				if (groupNode != null)
					wcNode.setParent(groupNode);
				box.addElement(wcNode, false);
			}
		}
	}

	/**
	 * Depth-first walk that adds the node's id and then each child's subtree to the agent.
	 * Example: group G with children A and B adds G, A, B in that order.
	 */
	private void collectIds(BB2BoxNode node, WorkCenterAgent agent) {
		agent.addAgent(node.getID().toString());
		if (node.childrenSize() > 0)
			for (Iterator<BB2BoxNode> it = node.children().iterator(); it.hasNext();) {
				BB2BoxNode child = it.next();
				collectIds(child, agent);
			}
	}

	/**
	 * Public entry point to getWorkCenterAgents with the same prefix-matching filters.
	 */
	public List<WorkCenterAgent> getWCLoadIDs(String wcLike, String departLike)
			throws DBAccessException {
		return getWorkCenterAgents(wcLike, departLike);
	}

	/**
	 * Fills each result in the map with load details for the from/to dates of cAgent. The map key
	 * is passed as a work-center prefix, so the detail list covers the agents found for that
	 * prefix, including their group members.
	 */
	public void wcload2(WCLoadAgent cAgent, HashMap<String, WorkCenterLoadListResult> val)
			throws DBAccessException {
		for (String wcID : val.keySet()) {
			WorkCenterLoadListResult res = val.get(wcID);
			WCLoadAgent agent = new WCLoadAgent();

			agent.setFDate(cAgent.getFDate());
			agent.setTDate(cAgent.getTDate());
			List<WorkCenterAgent> wcAgents = getWCLoadIDs(wcID, null);
			agent.addItems(wcAgents);
			res.setLoadDetailList(getWCLoadDetailResults2(agent));
		}

	}

	/**
	 * For each work-center agent, finds unfinished sequences of OPEN, not fully assembled items
	 * whose planned span overlaps [from, to]. Each row becomes a detail result. Returns an empty
	 * list for a null or empty agent, and also when no rows match.
	 */
	public List<WCLoadDetailResult> getWCLoadDetailResults2(WCLoadAgent agent)
			throws DBAccessException {

		List<WCLoadDetailResult> res = new ArrayList<WCLoadDetailResult>();
		if (agent == null || agent.isEmpty())
			return res;
		// The query keeps a sequence when any of four cases holds: from falls inside it, to falls
		// inside it, it starts inside [from, to], or it ends inside [from, to]. Together these
		// catch any overlap. Example: range 5th–10th and sequence 1st–20th match through the first
		// case.
		Timestamp from = new Timestamp(agent.getFDate().getTime());
		Timestamp to = new Timestamp(agent.getTDate().getTime());
		for (Iterator<WorkCenterAgent> it = agent.getItems(); it.hasNext();) {
			WorkCenterAgent wcAgent = it.next();

			// =============================================================
			// 制定条件
			// ==============================================================
			String hql = "select seq.pk.workOrderNumber, seq.pk.workOrderItemNumber, seq.pk.workInstructionSequence, "
					+ " seq.setId, seq.avgSetup, seq.stdSetup, seq.estSetup, seq.avgHrs, seq.stdHrs, seq.estHrs, seq.workCenterId, "
					+ " woi.partNumber, woi.partType, woi.partFrom, woi.description, woi.quantity, woi.quantityAsm,woi.startDate,woi.dateRequired, "
					+ " seq.startDate, seq.endDate,seq.finishedDate,seq.beginDate,seq.finishPercent, seq.finished "
					+ " from WorkOrderItem as woi, WorkOrderWorkInstructionSequence as seq "
					+ " where woi.quantity>woi.quantityAsm and woi.status=:STATUS and woi.pk.workOrderNumber=seq.pk.workOrderNumber "
					+ " and woi.pk.workOrderItemNumber=seq.pk.workOrderItemNumber "
					+ " and seq.finished=0 and seq.workCenterId in (:WC) "
					+ " and (STR_TO_DATE(:STA,'%Y-%m-%d %H:%i:%s') between seq.startDate and seq.endDate "
					+ "  or STR_TO_DATE(:END,'%Y-%m-%d %H:%i:%s') "
					+ " between seq.startDate and seq.endDate " + "or seq.startDate "
					+ " between STR_TO_DATE(:STA,'%Y-%m-%d %H:%i:%s') and STR_TO_DATE(:END,'%Y-%m-%d %H:%i:%s') "
					+ " or seq.endDate "
					+ " between STR_TO_DATE(:STA,'%Y-%m-%d %H:%i:%s') and STR_TO_DATE(:END,'%Y-%m-%d %H:%i:%s'))";
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("STATUS", "OPEN");
			// Each agent's query covers its own id and all member ids collected by collectIds, and every
			// row is reported under the agent's id.
			map.put("WC", wcAgent.getAgentsArray());
			map.put("STA", from);
			map.put("END", to);
			List list = this.query(hql, map);

			if (!list.isEmpty()) {
				for (Iterator<Object[]> iz = list.iterator(); iz.hasNext();) {
					Object[] row = iz.next();
					if (row == null || row.length == 0)
						continue;

					String woNum = row[0].toString();
					String itemNum = row[1].toString();
					String seqNum = row[2].toString();
					String setID = row[3].toString();
					BigDecimal avgS = new BigDecimal(row[4].toString());
					BigDecimal stdS = new BigDecimal(row[5].toString());
					BigDecimal estS = new BigDecimal(row[6].toString());
					BigDecimal avgH = new BigDecimal(row[7].toString());
					BigDecimal stdH = new BigDecimal(row[8].toString());
					BigDecimal estH = new BigDecimal(row[9].toString());
					String seqWC = row[10].toString();
					String pn = row[11].toString();
					String pa = row[12].toString();
					String pf = row[13].toString();
					String desc = row[14].toString();
					BigDecimal qty = new BigDecimal(row[15].toString());
					BigDecimal asm = new BigDecimal(row[16].toString());
					java.util.Date startD = (java.util.Date) row[17];
					java.util.Date requiredD = (java.util.Date) row[18];
					java.util.Date seqStartD = (java.util.Date) row[19];
					java.util.Date seqEndD = (java.util.Date) row[20];
					// Indices follow the select list, which puts seq.finishedDate at 21 before
					// seq.beginDate at 22.
					java.util.Date seqActualBeginD = (java.util.Date) row[22];
					java.util.Date seqActualFinishD = (java.util.Date) row[21];
					BigDecimal finishPercent = new BigDecimal(row[23].toString());
					boolean finished = (Boolean) row[24];
					// Setup is the first positive of average, standard and estimated setup, else
					// estimated. Floored at zero, it cannot be negative. Example: avg 0, std 1.5 →
					// 1.5; all three ≤0 with est −2 → 0.
					BigDecimal s = avgS.compareTo(BigDecimal.ZERO) > 0 ? avgS : stdS
							.compareTo(BigDecimal.ZERO) > 0 ? stdS : estS;

					s = s.max(BigDecimal.ZERO);
					BigDecimal h = avgH.compareTo(BigDecimal.ZERO) > 0 ? avgH : stdH
							.compareTo(BigDecimal.ZERO) > 0 ? stdH : estH;
					h = h.max(BigDecimal.ZERO);
					WCLoadDetailResult item = new WCLoadDetailResult();
					item.setWoNumber(woNum);
					item.setItemNumber(itemNum);
					item.setPartNumber(pn);
					item.setPartType(pa);
					item.setPartFrom(pf);
					item.setDescription(desc);
					// Not-assembled quantity is ordered quantity minus assembled, e.g. 10 − 2 = 8.
					item.setNotAsmQty(qty.subtract(asm));

					item.setStartDate(startD);

					item.setDelivery(requiredD);
					// Issued rate is a percentage, so movePointLeft(2) turns it back into a
					// fraction. Example: qty 10, rate 75, assembled 2 gives 10 × 0.75 − 2 = 5.5
					// assemblable.
					item.setIssuedRate(this.getIssuedRate(woNum, itemNum));
					item.setQtyToAsm(qty.multiply(item.getIssuedRate().movePointLeft(2)).subtract(
							asm));
					item.setRunning(this.isRunning(woNum, itemNum, seqNum));
					// Rows are reported under the agent's root id, while seqWC keeps the work
					// center actually named on the sequence.
					item.setWorkCenter(wcAgent.getWcID());

					item.setSeqNumber(seqNum);
					item.setSeqWC(seqWC);
					item.setSetup(s);
					// Run hours here scale by the full ordered quantity and setup is not scaled.
					// The per-item variant below scales both by the not-assembled quantity.
					item.setHours(h.multiply(qty));
					item.setTotal(item.getSetup().add(item.getHours()));
					item.setSeqActualBeginDate(seqActualBeginD);
					item.setSeqActualFinishedDate(seqActualFinishD);
					item.setSeqEndDate(seqEndD);
					item.setSeqStartDate(seqStartD);

					item.setFinishPercent(finishPercent);
					item.setFinished(finished);
					res.add(item);
				}
			}
		}
		return res;
	}

	/**
	 * Lists every sequence, finished or not, of one OPEN, not fully assembled work order item
	 * whose work-order status equals the item status, with no date filter. Besides the load
	 * figures it adds counts of earlier open sequences and the latest purchase-order arrival date
	 * before each sequence.
	 */
	public java.util.List<WCLoadDetailResult> getWCLoadDetailResultsforWOItem(WorkOrderItemPK pk)
			throws DBAccessException {

		List<WCLoadDetailResult> res = new ArrayList<WCLoadDetailResult>();
		// =============================================================
		// 制定条件
		// ==============================================================
		String hql = "select seq.pk.workOrderNumber, seq.pk.workOrderItemNumber, seq.pk.workInstructionSequence, "
				+ " seq.setId, seq.avgSetup, seq.stdSetup, seq.estSetup, seq.avgHrs, seq.stdHrs, seq.estHrs, seq.workCenterId, "
				+ " woi.partNumber, woi.partType, woi.partFrom, woi.description, woi.quantity, woi.quantityAsm, seq.startDate, seq.endDate, seq.finished "
				+ " from WorkOrder as wo, WorkOrderItem as woi, WorkOrderWorkInstructionSequence as seq "
				+ "where wo.workOrderNumber=woi.pk.workOrderNumber "
				+ " and woi.quantity>woi.quantityAsm and wo.status =woi.status and woi.status=:STATUS and woi.pk.workOrderNumber=seq.pk.workOrderNumber "
				+ " and woi.pk.workOrderItemNumber=seq.pk.workOrderItemNumber "
				+ " and woi.pk.workOrderNumber=:WO "
				+ " and woi.pk.workOrderItemNumber=:WI ";

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("STATUS", "OPEN");
		map.put("WO", pk.getWorkOrderNumber());
		map.put("WI", pk.getWorkOrderItemNumber());
		// Row indices follow the select list; index 17 and 18 are the sequence's planned start and
		// end dates, not the item's.
		List list = this.query(hql, map);

		if (!list.isEmpty()) {
			boolean wowi = true;

			for (Iterator<Object[]> iz = list.iterator(); iz.hasNext();) {
				Object[] row = iz.next();
				if (row == null || row.length == 0)
					continue;

				String woNum = row[0].toString();
				String itemNum = row[1].toString();
				String seqNum = row[2].toString();
				String setID = row[3].toString();
				BigDecimal avgS = new BigDecimal(row[4].toString());
				BigDecimal stdS = new BigDecimal(row[5].toString());
				BigDecimal estS = new BigDecimal(row[6].toString());
				BigDecimal avgH = new BigDecimal(row[7].toString());
				BigDecimal stdH = new BigDecimal(row[8].toString());
				BigDecimal estH = new BigDecimal(row[9].toString());
				String seqWC = row[10].toString();
				String pn = row[11].toString();
				String pa = row[12].toString();
				String pf = row[13].toString();
				String desc = row[14].toString();
				BigDecimal qty = new BigDecimal(row[15].toString());
				BigDecimal asm = new BigDecimal(row[16].toString());
				java.util.Date startD = (java.util.Date) row[17];
				java.util.Date endD = (java.util.Date) row[18];
				boolean finished = (Boolean) row[19];
				BigDecimal s = avgS.compareTo(BigDecimal.ZERO) > 0 ? avgS : stdS
						.compareTo(BigDecimal.ZERO) > 0 ? stdS : estS;

				s = s.max(BigDecimal.ZERO);
				BigDecimal h = avgH.compareTo(BigDecimal.ZERO) > 0 ? avgH : stdH
						.compareTo(BigDecimal.ZERO) > 0 ? stdH : estH;
				h = h.max(BigDecimal.ZERO);
				WCLoadDetailResult item = new WCLoadDetailResult();
				item.setWoNumber(woNum);
				item.setItemNumber(itemNum);
				item.setSeqNumber(seqNum);
				item.setSeqWC(seqWC);
				item.setPartNumber(pn);
				item.setPartType(pa);
				item.setPartFrom(pf);
				item.setDescription(desc);
				// Setup and hours are both scaled by the not-assembled quantity. Example: setup 1
				// and hours 0.5 per unit with qty 10 and assembled 4 give setup 6, hours 3, total
				// 9.
				item.setNotAsmQty(qty.subtract(asm));

				item.setStartDate(startD);
				item.setDelivery(endD);
				item.setSetup(s.multiply(item.getNotAsmQty()));
				item.setHours(h.multiply(item.getNotAsmQty()));
				item.setTotal(item.getSetup().add(item.getHours()));
				item.setIssuedRate(this.getIssuedRate(woNum, itemNum));
				item.setQtyToAsm(qty.multiply(item.getIssuedRate().movePointLeft(2))
						.subtract(asm));
				item.setRunning(this.isRunning(woNum, itemNum, seqNum));
				item.setNotCompletedSeqWithPOBefore(this.getNotCompletedSeqWithPOBefore(woNum,
						itemNum, setID, seqNum));
				item.setNotCompletedSeqBefore(this.getNotCompletedSeqBefore(woNum, itemNum, setID,
						seqNum));
				// The two counts must both be set before this step. It leaves only earlier open
				// sequences whose calcLoad is not "N". Example: 5 earlier open in the set, 2 of
				// them with calcLoad "N", stored as 3.
				item.setNotCompletedSeqBefore(item.getNotCompletedSeqBefore()
						- item.getNotCompletedSeqWithPOBefore());
				// The date is the latest arrival among purchase-order items referencing earlier
				// sequences of this item, or null when none match.
				item.setFinishDateOfSeqWithPOBefore(this
						.getMaxDateForNotCompletedSeqWithPOBefore(woNum, itemNum, seqNum));
				item.setFinished(finished);
				res.add(item);
			}
		}

		return res;
	}

	/**
	 * Resolves wcID as a prefix into agents with no from/to dates set, then runs the date-filtered
	 * detail query. An empty agent list returns an empty result before that query is reached.
	 */
	public List<WCLoadDetailResult> getWCLoadDetailResults2(String wcID) throws DBAccessException {
		List<WorkCenterAgent> wcAgents = getWCLoadIDs(wcID, null);
		if (wcAgents == null || wcAgents.size() == 0) {
			return new ArrayList<WCLoadDetailResult>();
		}
		WCLoadAgent agent = new WCLoadAgent();
		agent.addItems(wcAgents);

		return getWCLoadDetailResults2(agent);
	}

	/**
	 * Counts unfinished sequences of the same work order item and set whose sequence number is
	 * lower than seqNum.
	 */
	private int getNotCompletedSeqBefore(String woNum, String itemNum, String setID, String seqNum)
			throws DBAccessException {
		String hql = "select count(*) from WorkOrderWorkInstructionSequence where finished=0 and pk.workOrderNumber=:WO"
				+ " and pk.workOrderItemNumber=:ITEM and setId=:SETID and pk.workInstructionSequence<:SEQ";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("WO", woNum);
		map.put("ITEM", itemNum);
		map.put("SETID", setID);
		map.put("SEQ", seqNum);
		return this.getCount(hql, map);
	}

	/**
	 * Same count as getNotCompletedSeqBefore, limited to sequences whose calcLoad is "N".
	 */
	private int getNotCompletedSeqWithPOBefore(String woNum, String itemNum, String setID,
			String seqNum) throws DBAccessException {
		String hql = "select count(*) from WorkOrderWorkInstructionSequence where finished=0 and calcLoad=:CL and pk.workOrderNumber=:WO"
				+ " and pk.workOrderItemNumber=:ITEM and setId=:SETID and pk.workInstructionSequence<:SEQ";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("CL", "N");
		map.put("WO", woNum);
		map.put("ITEM", itemNum);
		map.put("SETID", setID);
		map.put("SEQ", seqNum);
		return this.getCount(hql, map);
	}

	/**
	 * Matches purchase-order items by their referenceDoc2 text, which begins with
	 * "workOrder.item." and sorts below this sequence's reference. Example: "W1.01.020" is counted
	 * for sequence "030" because REF2 is "W1.01.030". The comparison is on strings.
	 */
	private java.util.Date getMaxDateForNotCompletedSeqWithPOBefore(String woNum, String itemNum,
			String seqNum) throws DBAccessException {
		String hql = "select max(arriveDate) as date from PurchaseOrderItem where referenceDoc2 like :REF1 "
				+ "and referenceDoc2<:REF2";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("REF1", woNum + "." + itemNum + ".%");
		map.put("REF2", woNum + "." + itemNum + "." + seqNum);
		return (java.util.Date) this.queryObject(hql, map);
	}

	/**
	 * Each row totals one part's required and issued quantity for the item, with part "NA" left
	 * out. The rate is the smallest issued/required ratio, capped at 1 and returned as a
	 * percentage.
	 */
	private BigDecimal getIssuedRate(String woNum, String itemNum) throws DBAccessException {
		BigDecimal rate = BigDecimal.ONE;
		String hql = "select sum(quantity) as qty, sum(issueQuantity) as issu from "
				+ "WorkOrderItemIssue where pk.workOrderNumber=:WO and pk.workOrderItemNumber=:ITEM "
				+ "and partNumber!=:PN group by partNumber,partType,partFrom";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("WO", woNum);
		map.put("ITEM", itemNum);
		map.put("PN", "NA");
		List list = this.query(hql, map);
		if (!list.isEmpty()) {
			for (Iterator<Object[]> it = list.iterator(); it.hasNext();) {
				Object row[] = it.next();
				// Parts with zero or negative required quantity are skipped, which also avoids
				// dividing by zero.
				BigDecimal qty = new BigDecimal(row[0].toString());
				if (qty.compareTo(BigDecimal.ZERO) <= 0)
					continue;
				BigDecimal issu = new BigDecimal(row[1].toString());
				// divide with a rounding mode keeps the scale of issu. Example: issued 30.00 of
				// 40.00 gives 0.75, min(1, 0.75) = 0.75, and the method returns 75.00.
				rate = rate.min(issu.divide(qty, BigDecimal.ROUND_HALF_UP));
			}
		}
		// With no issue rows the rate stays 1, so the result is 100 (fully issued).
		return rate.movePointRight(2);
	}

	/**
	 * Counts time cards for the work order, item and sequence and hands that count query to
	 * isExist.
	 */
	private boolean isRunning(String woNum, String itemNum, String seqNum) throws DBAccessException {
		String hql = "select count(*) from WorkOrderTimeCard where workOrderNumber=:WO and workOrderItemNumber=:ITEM and workInsctructionSequence=:SEQ";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("WO", woNum);
		map.put("ITEM", itemNum);
		map.put("SEQ", seqNum);
		return this.isExist(hql, map);
	}

	/**
	 * 挑选出未完成的工单项次.
	 * 
	 * @param agent
	 * @return
	 */
	private List<WorkOrderItemWCLoadResult> getWOItemPKsOn(WorkCenterAgent agent)
			throws DBAccessException {
		// Returns distinct OPEN, not fully assembled items that have at least one unfinished
		// sequence, ordered by required date. The quantity is the not-assembled quantity. Only the
		// agent's date range and work order narrow the query; its work-center ids do not appear in
		// it.
		List<WorkOrderItemWCLoadResult> res = new ArrayList<WorkOrderItemWCLoadResult>();
		String hql = "select distinct woi.pk, woi.partNumber, woi.partType, woi.partFrom, woi.quantity-woi.quantityAsm, "
				+ "woi.startDate,woi.dateRequired,woi.description "
				+ " from WorkOrderItem woi, WorkOrderWorkInstructionSequence as seq where woi.status=:STATUS and woi.quantity>woi.quantityAsm "
				+ " and woi.pk.workOrderNumber=seq.pk.workOrderNumber "
				+ "and woi.pk.workOrderItemNumber=seq.pk.workOrderItemNumber "
				+ " and seq.finished=0";

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("STATUS", "OPEN");

		// The date filter applies only when both bounds are set. It keeps items with a sequence
		// lying wholly inside [min, max], or items starting on or after min and required strictly
		// before max.
		if (agent.getMinDate() != null && agent.getMaxDate() != null) {
			map.put("BDATE", agent.getMinDate());
			map.put("EDATE", agent.getMaxDate());
			hql += " and ((seq.startDate >=  :BDATE AND seq.endDate <=  :EDATE ) ";
			hql += " or (woi.startDate >=  :BDATE AND woi.dateRequired < :EDATE ))";
		}
		if (BB2Util.isNotEmptyString(agent.getWorkOrder())) {
			hql += " and woi.pk.workOrderNumber = :WORKORDER";
			map.put("WORKORDER", agent.getWorkOrder());
		}
		hql += " order by woi.dateRequired";

		List list = this.query(hql, map);
		if (!list.isEmpty()) {
			for (Iterator<Object[]> it = list.iterator(); it.hasNext();) {
				Object[] row = it.next();
				// Row order matches the select list; index 4 is quantity minus assembled quantity.
				WorkOrderItemPK pk = (WorkOrderItemPK) row[0];
				String pn = (String) row[1];
				String pt = (String) row[2];
				String pf = (String) row[3];
				BigDecimal qty = new BigDecimal(row[4].toString());
				java.util.Date startD = (java.util.Date) row[5];
				java.util.Date endD = (java.util.Date) row[6];
				String desc = (String) row[7];

				WorkOrderItemWCLoadResult item = new WorkOrderItemWCLoadResult();
				item.setPk(pk);
				item.setPart(new BB2Part(pn, pt, pf));
				item.setQty(qty);
				item.setStartDate(startD);
				item.setDelivery(endD);
				item.setDescription(desc);

				res.add(item);
			}
		}
		return res;
	}

	/**
	 * 处理工单项次的顺序集合结果
	 * 
	 * @param pk
	 * @return
	 * @throws DBAccessException
	 */
	private List<WorkOrderItemSeqWCLoadResult> getWorkOrderItemSeqWCLoadResults(WorkOrderItemPK pk)
			throws DBAccessException {
		// Loads every sequence of the item in sequence order, finished ones included, with
		// per-unit hours and actual begin/finish dates.
		ArrayList<WorkOrderItemSeqWCLoadResult> res = new ArrayList<WorkOrderItemSeqWCLoadResult>();

		String hql = "select pk.workInstructionSequence, workCenterId, startDate, endDate, finished,avgSetup,stdSetup,estSetup "
				+ ",avgHrs,stdHrs,estHrs, outSourcing,finishPercent,beginDate,finishedDate,workCenterItem from WorkOrderWorkInstructionSequence "
				+ " where pk.workOrderNumber=:WO and pk.workOrderItemNumber=:WI order by pk.workInstructionSequence";

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("WO", pk.getWorkOrderNumber());
		map.put("WI", pk.getWorkOrderItemNumber());
		List list = this.query(hql, map);
		if (!list.isEmpty()) {
			for (Iterator<Object[]> it = list.iterator(); it.hasNext();) {
				Object[] row = it.next();
				String seq = (String) row[0];
				String wc = (String) row[1];
				java.util.Date startD = (java.util.Date) row[2];
				java.util.Date endD = (java.util.Date) row[3];
				Boolean finished = (Boolean) row[4];
				BigDecimal avgS = new BigDecimal(row[5].toString());
				BigDecimal stdS = new BigDecimal(row[6].toString());
				BigDecimal estS = new BigDecimal(row[7].toString());
				BigDecimal avgH = new BigDecimal(row[8].toString());
				BigDecimal stdH = new BigDecimal(row[9].toString());
				BigDecimal estH = new BigDecimal(row[10].toString());
				String outSourcing = (String) row[11];
				BigDecimal completePercent = new BigDecimal(row[12].toString());
				java.util.Date beginD = (java.util.Date) row[13];
				java.util.Date finishD = (java.util.Date) row[14];
				Integer workCenterItem = (Integer) row[15];
				// Unlike the detail queries, a non-positive average is replaced only by a positive
				// standard or estimated value. With all three ≤0 the average stays as is and is
				// not floored. Example: avg 0, std 0, est 2 → 2.
				if (avgS.compareTo(BigDecimal.ZERO) <= 0)
					if (stdS.compareTo(BigDecimal.ZERO) > 0)
						avgS = stdS;
					else if (estS.compareTo(BigDecimal.ZERO) > 0)
						avgS = estS;
				if (avgH.compareTo(BigDecimal.ZERO) <= 0)
					if (stdH.compareTo(BigDecimal.ZERO) > 0)
						avgH = stdH;
					else if (estH.compareTo(BigDecimal.ZERO) > 0)
						avgH = estH;
				WorkOrderItemSeqWCLoadResult item = new WorkOrderItemSeqWCLoadResult();
				item.setPk(pk);
				item.setSeqNumber(seq);
				item.setWorkCenter(wc);
				item.setStartDate(startD);
				item.setEndDate(endD);
				item.setFinish(finished);
				// Hours stored here are run plus setup per unit, each after the fallback above; the
				// caller multiplies them by quantity.
				item.setHours(avgH.add(avgS));
				item.setOutSourcing(outSourcing);
				item.setActualStartDate(beginD);
				item.setActualEndDate(finishD);
				item.setCompletePercent(completePercent.doubleValue());
				item.setWorkCenterItem(workCenterItem);
				res.add(item);
			}
		}
		return res;
	}

	/**
	 * Getting the item list must come first, because it reads the agent's dates and work order
	 * before clearAgent empties its ids. The agent is then refilled with the work center of every
	 * sequence visited, so afterwards it names the centers these items touch.
	 */
	public List<WorkOrderItemWCLoadResult> getWorkOrderItemWCLoadResults(WorkCenterAgent agent)
			throws DBAccessException {
		List<WorkOrderItemWCLoadResult> res = this.getWOItemPKsOn(agent);
		agent.clearAgent();
		if (!res.isEmpty()) {
			for (WorkOrderItemWCLoadResult item : res) {
				item.setItems(getWorkOrderItemSeqWCLoadResults(item.getPk()));
				for (WorkOrderItemSeqWCLoadResult seq : item.getItems()) {

					// Per-unit hours times the not-assembled quantity. Example: 0.5 h per unit × 8
					// = 4 h.
					seq.setHours(seq.getHours().multiply(item.getQty()));
					agent.addAgent(seq.getWorkCenter());

					// An item becomes not finishable when any sequence is planned to end after
					// delivery, or when delivery is already past. Without a delivery date it is
					// never marked here.
					if (item.getDelivery() != null) {
						if ((seq.getEndDate() != null && seq.getEndDate().after(item.getDelivery()))
								|| item.getDelivery().before(new java.util.Date()))
							item.setFinishable(false);
					}
				}
			}
		}

		return res;
	}

	/**
	 * 查询某日某些工作中心存在的负荷
	 * 
	 * @param agent
	 * @return
	 * @throws DBAccessException
	 */
	public WCLoadOnDateResult getWCLoadOnDate(WorkCenterOnDateAgent agent) throws DBAccessException {
		// Returns null when no unfinished sequence of an OPEN, not fully assembled item on the
		// agent's work centers matches the dates. Otherwise the result holds the matching
		// sequences plus the working time for the agent's date.
		WCLoadOnDateResult res = null;
		// =============================================================
		// 制定条件
		// ==============================================================
		String hql = "select seq.pk, woi.partNumber, woi.partType, woi.partFrom, seq.startDate,seq.endDate,seq.estSetup,"
				+ "seq.workCenterId,seq.description,seq.beginDate,seq.finishedDate"
				+ " from WorkOrderItem woi, WorkOrderWorkInstructionSequence as seq where woi.status=:STATUS and woi.quantity>woi.quantityAsm "
				+ " and woi.pk.workOrderNumber=seq.pk.workOrderNumber"
				+ " and woi.pk.workOrderItemNumber=seq.pk.workOrderItemNumber and seq.finished=0 and seq.workCenterId in (:WC) ";

		HashMap<String, Object> map = new HashMap<String, Object>();
		// Date bounds are compared at day precision: both sides are formatted as yyyy-MM-dd text
		// and written into the query.
		map.put("WC", agent.getAgentsArray());
		map.put("STATUS", "OPEN");

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// With both dates set, the four conditions catch any overlap of the sequence's days with
		// [date, endDate]. With only one date set, only sequences covering that day match.
		hql += " and (";
		if (agent.getDate() != null) {
			hql += "  '" + sdf.format(agent.getDate())
					+ "' between date_format(seq.startDate,'%Y-%m-%d') and date_format(seq.endDate,'%Y-%m-%d') ";
		}
		if (agent.getEndDate() != null) {
			if (agent.getDate() != null)
				hql += " or ";
			hql += " '" + sdf.format(agent.getEndDate())
					+ "' between date_format(seq.startDate,'%Y-%m-%d') and date_format(seq.endDate,'%Y-%m-%d') ";
		}
		if (agent.getDate() != null && agent.getEndDate() != null) {
			hql += " or date_format(seq.startDate,'%Y-%m-%d') between '"
					+ sdf.format(agent.getDate()) + "' and '"
					+ sdf.format(agent.getEndDate()) + "'";
			hql += " or date_format(seq.endDate,'%Y-%m-%d') between '"
					+ sdf.format(agent.getDate()) + "' and '"
					+ sdf.format(agent.getEndDate()) + "'";
		}
		hql += " ) order by woi.startDate";
		List list = this.query(hql, map);

		if (!list.isEmpty()) {
			// Results go into a set, so duplicates are collapsed according to the result type's
			// own equality.
			Set set = new HashSet();
			for (Iterator<Object[]> it = list.iterator(); it.hasNext();) {
				Object[] row = it.next();
				WorkOrderWorkInstructionSequencePK pk = (WorkOrderWorkInstructionSequencePK) row[0];
				String pn = (String) row[1];
				String pt = (String) row[2];
				String pf = (String) row[3];
				java.util.Date startD = (java.util.Date) row[4];
				java.util.Date endD = (java.util.Date) row[5];
				BigDecimal estSetup = new BigDecimal(row[6].toString());
				String wcId = (String) row[7];
				String description = (String) row[8];
				WCLoadByDateResult item = new WCLoadByDateResult();
				item.setPk(pk);
				item.setPart(new BB2Part(pn, pt, pf));
				item.setStartDate(startD);
				// 有实际开始日期时以实际日期为准
				if (row[9] != null) {
					item.setStartDate((java.util.Date) row[9]);
				}
				item.setEndDate(endD);
				// 有实际完成日期时以实际日期为准
				if (row[10] != null) {
					item.setEndDate((java.util.Date) row[10]);
				}
				item.setEstSetup(estSetup);
				item.setWorkCenterId(wcId);
				item.setDescription(description);
				set.add(item);
			}
			res = new WCLoadOnDateResult();
			res.setSet(set);
			WorkCalendarVO vo = null;
			// The calendar is looked up by the date's millisecond value. With no date, vo stays
			// null, and neither work time nor time periods are set.
			if (agent.getDate() != null) {
				//工作日历是否存在 某天的信息。
				Long workDate = agent.getDate().getTime();
				vo = new WorkCalendarDao(getBB2Account()).getWorkCalendarByPK(workDate);
			}
			if (vo == null || vo.getTimePeriod() == null || vo.getTimePeriod().isEmpty()) {
				if (agent.getDate() != null) {
					//如果工作日历中不存在该天的信息，那么走下面的逻辑。
					Company po = new CompanySettingsDao(getBB2Account()).getCompanySettingsPO();
					Calendar c = Calendar.getInstance();
					c.setTime(agent.getDate());
					// Calendar numbers weekdays 1 (Sunday) to 7 (Saturday), and that number as
					// text is the key looked up in the map parsed from the company's ";"-separated
					// work time setting. A weekday missing from the map leaves work time unset.
					int day = c.get(Calendar.DAY_OF_WEEK);
					String timePeriod = po.getWorkTimePeriod();
					Map timeMap = BB2Util.getDayMatchTime(timePeriod, ";");
					String m = String.valueOf(day);
					if (timeMap.containsKey(m)) {
						res.setWorkTime((String) timeMap.get(m));
					}
				}
			} else {
				// Calendar periods for the day take precedence over the company's weekly work
				// time, which is consulted only when the calendar has none.
				Set timePeriod = vo.getTimePeriod();
				res.setTimePeriod(timePeriod);
			}

		}

		return res;
	}
}
