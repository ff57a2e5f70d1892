package bb.access.dao;
import bb.access.po.BillItem;
import bb.access.po.BillItemReplacement;
import bb.access.po.BillLog;
import bb.access.po.BomApproval;
import bb.access.po.PVFactory;
import bb.access.po.PartInventory;
import bb.common.BB2Util;
import bb.common.BillItemOnHandUsageResult;
import bb.common.BillItemPK;
import bb.common.BillItemUsagePathResult;
import bb.common.BillItemUsageResult;
import bb.common.BillLogVO;
import bb.common.BillOnHandWithPartInfoResult;
import bb.common.BillPK;
import bb.common.BomApprovalVO;
import bb.common.DBAccessException;
import bb.common.EngineeringChangeListResult;
import bb.common.EngineeringChangeRequestListResult;
import bb.common.PartBasicInfo;
import bb.common.PartPK;
import bb.common2.BB2Box;
import bb.common2.BB2BoxNode;
import bb.common2.BillItemPartPK;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * <p>
 * Title: BillDao
 * </p>
 * <p>
 * Description: Bill Dao
 * </p>
 */
public class BillDao extends BaseDao {

	/**
	 * Collect the leaf nodes below the root of the bill tree, then clear the
	 * tree.
	 * 
	 * @param box
	 *            the bill tree.
	 * @return the leaf nodes.
	 * @throws DBAccessException
	 *             DBAccess Exception.
	 */
	private Set<BB2BoxNode> getLeafNodes(BB2Box box) throws DBAccessException {
		// Only the first root element is walked. A bill whose root has no children yields an empty
		// set, and the root itself is never collected.
		Set<BB2BoxNode> res = new HashSet<>();
		if (box != null && !box.isEmpty()) {
			BB2BoxNode r = (BB2BoxNode) box.getRootElements().get(0);
			if (r.childrenSize() > 0) {
				addLeafNodes(r, res);
			}
		}
		// The tree is cleared once the leaves are collected. Callers should not read from the box
		// after this call.
		box.clear();
		box = null;
		return res;
	}

	/**
	 * Recursively add the leaf nodes that carry a part key.
	 * 
	 * @param r
	 *            the node to walk.
	 * @param res
	 *            the collected leaf nodes.
	 */
	private void addLeafNodes(BB2BoxNode r, Set<BB2BoxNode> res) {
		// A node with a null value is skipped together with its whole subtree.
		if (r != null && r.getValue() != null) {
			if (r.childrenSize() == 0) {
				BillItemPartPK t = r.getValue();
				// Leaves without a part key are dropped, so every node in the result has a
				// non-null getValue().getPk().
				if (t != null && t.getPk() != null) {
					// The set holds node objects, not part keys. The same part used under two
					// different parents gives two entries, and each entry becomes its own usage
					// path.
					res.add(r);
				}
				return;
			}
			Iterator<BB2BoxNode> it = r.children().iterator();
			while (it.hasNext()) {
				BB2BoxNode z = it.next();
				addLeafNodes(z, res);
			}
			return;
		}
	}

	/**
	 * Get the usage of all leaf parts of the bill.
	 * 
	 * @param pk
	 *            the bill primary key.
	 * @return the usage results.
	 * @throws DBAccessException
	 *             DBAccess Exception.
	 */
	public ArrayList<BillItemUsageResult> getBillItemUsageResults(BillPK pk)
			throws DBAccessException {
		// Integer.MAX_VALUE as the level asks for the tree at full depth.
		return getBillItemUsageResults(pk, Integer.MAX_VALUE);
	}

	/**
	 * Get the usage of all leaf parts of the bill, with list, standard and
	 * average costs.
	 * 
	 * @param pk
	 *            the bill primary key.
	 * @return the usage results.
	 * @throws DBAccessException
	 *             DBAccess Exception.
	 */
	public ArrayList<BillItemUsageResult> getBillItemUsageResultsWitCost(
			BillPK pk) throws DBAccessException {
		return getBillItemUsageResults(pk, Integer.MAX_VALUE, true);
	}

	private ArrayList<BillItemUsageResult> getBillItemUsageResults(BillPK pk,
			int level) throws DBAccessException {
		return getBillItemUsageResults(pk, level, false);
	}

	/**
	 * Build one usage result per leaf part, each holding the paths from the
	 * bill down to that part.
	 */
	private ArrayList<BillItemUsageResult> getBillItemUsageResults(BillPK pk,
			int level, boolean lookupCost) throws DBAccessException {
		ArrayList<BillItemUsageResult> result = new ArrayList<>();
		// Results are keyed by part, so a part reached through several branches gets one result
		// holding several paths.
		HashMap<PartPK, BillItemUsageResult> map = new HashMap<>();
		HashMap<PartPK, String> descs = new HashMap<>();
		PartDao dao = new PartDao(getBB2Account());
		BB2Box box = getBillTree(pk, level);
		if (box != null) {
			Set<BB2BoxNode> s = getLeafNodes(box);
			if (!s.isEmpty()) {
				for (BB2BoxNode t : s) {
					BillItemPartPK k = t.getValue();
					// Part info and the ECN/ECR lists are loaded only on the first occurrence of a
					// part. Later leaves for the same part only add a path.
					if (!map.containsKey(k.getPk())) {
						PartBasicInfo PBI = dao.getPartBasicInfo(k.getPk());
						// If the part has no basic info, this leaf adds no result and no path. The
						// part is retried, and skipped again, each time it appears.
						if (PBI == null) {
							continue;
						}
						// Integer.MIN_VALUE and Integer.MAX_VALUE as the index and length return
						// the whole list.
						List<EngineeringChangeListResult> ecnList = getPartECNListByPartPK(
								PBI.getPartPk(), Integer.MIN_VALUE,
								Integer.MAX_VALUE);
						List<EngineeringChangeRequestListResult> ecrList = getPartECRListByPartPK(
								PBI.getPartPk(), Integer.MIN_VALUE,
								Integer.MAX_VALUE);
						map.put(k.getPk(),
								getBillItemUsageResult(PBI, ecnList, ecrList));
						// The description is seeded here so that getItem does not look it up again
						// for this part.
						descs.put(k.getPk(), PBI.getDescription());
					}
					BillItemUsageResult BIUR = map.get(k.getPk());
					if (lookupCost) {
						// Index 0 is the list price, 1 the standard cost and 2 the average cost.
						// The lookup runs once per leaf occurrence and writes the same values onto
						// the shared result each time.
						BigDecimal[] costs = getListStdAvgCosts(BIUR.getPartPk());
						BIUR.setListPrice(costs[0]);
						BIUR.setStandardCost(costs[1]);
						BIUR.setAverageCost(costs[2]);
					}
					ArrayList<BillItemUsagePathResult> path = new ArrayList<>();
					// An item belongs to the bill of its parent node, so the parent's part key
					// becomes the bill key. A node with no parent belongs to the requested bill
					// pk.
					if (t.getParent() != null) {
						BillPK billPK = new BillPK(t.getParent().getValue()
								.getPk());
						path.add(getItem(billPK, k, descs, dao));
					} else {
						path.add(getItem(pk, k, descs, dao));
					}
					// walk up to the root, adding each level of the path
					while (t.getParent() != null) {
						t = t.getParent();
						k = t.getValue();
						if (t.getParent() != null) {
							BillPK billPK = new BillPK(t.getParent().getValue()
									.getPk());
							path.add(getItem(billPK, k, descs, dao));
							continue;
						}
						path.add(getItem(pk, k, descs, dao));
					}
					// Reversing puts the path in root-to-leaf order. For example, bill A
					// containing B, which contains leaf C, collects [B-in-A's item, C-in-B's item,
					// ...] and reads from the top bill down.
					Collections.reverse(path);
					BIUR.addItem(path);
				}
			}
		}
		// The order of the results follows HashMap iteration, not the order of the tree.
		result.addAll(map.values());
		// getLeafNodes has already cleared a non-null box, so this second clear finds it empty.
		if (box != null) {
			box.clear();
		}
		box = null;
		return result;
	}

	private BillItemUsageResult getBillItemUsageResult(PartBasicInfo p,
			List<EngineeringChangeListResult> ecnList,
			List<EngineeringChangeRequestListResult> ecrList) {
		BillItemUsageResult res = new BillItemUsageResult();
		res.setBill(p.getBill());
		res.setBuyerCode(p.getBuyerCode());
		res.setCommodityCode(p.getCommodityCode());
		res.setDescription(p.getDescription());
		res.setDrawing(p.getDrawing());
		res.setHavePicture(p.getHavePicture());
		res.setHold(p.getHold());
		res.setMakeBuy(p.getMakeBuy());
		res.setMaterial(p.getMaterial());
		res.setModelNumber(p.getModelNumber());
		res.setPartPk(p.getPartPk());
		res.setPartUnit(p.getPartUnit());
		res.setRevision(p.getRevision());
		res.setSalesDrawing(p.getSalesDrawing());
		res.setTraceable(p.getTraceable());
		res.setVolume(p.getVolume());
		res.setVolumeUnit(p.getVolumeUnit());
		res.setWeight(p.getWeight());
		res.setWeightUnit(p.getWeightUnit());
		res.setWi(p.getWi());
		res.setSaleable(p.getSaleable());
		res.setDetectionStandard(p.getDetectionStandard());
		res.setEcnList(ecnList);
		res.setEcrList(ecrList);
		return res;
	}

	/**
	 * Build one path entry for a bill item, caching part descriptions.
	 */
	private BillItemUsagePathResult getItem(BillPK pk, BillItemPartPK k,
			HashMap<PartPK, String> descs, PartDao dao)
			throws DBAccessException {
		// The bill item is looked up by the owning bill plus the item number taken from the tree
		// node.
		BillItem billItem = getBillItem(new BillItemPK(pk.getBillNumber(),
				pk.getBillType(), k.getItemNumber()));
		BillItemUsagePathResult p = new BillItemUsagePathResult();
		p.setItemNumber(k.getItemNumber());
		p.setItemQty(k.getQty());
		p.setPk(k.getPk());
		p.setSparePart(k.getSparePart());
		// containsKey is checked instead of get, so a null description is cached too and is not
		// fetched again.
		if (!descs.containsKey(k.getPk())) {
			String desc = dao.getPartDescription(k.getPk());
			descs.put(k.getPk(), desc);
		}
		p.setDescripiton(descs.get(k.getPk()));
		// A bill item missing from the database gives empty comments rather than null.
		p.setItemComments(billItem == null ? "" : billItem.getComments());
		return p;
	}

	/**
	 * Get the usage of all leaf parts of the bill with their inventory.
	 * 
	 * @param pk
	 *            the bill primary key.
	 * @return the usage results.
	 * @throws DBAccessException
	 *             DBAccess Exception.
	 */
	public ArrayList<BillItemOnHandUsageResult> getBillItemOnHandUsageResults(
			BillPK pk) throws DBAccessException {
		return getBillItemOnHandUsageResults(pk, Integer.MAX_VALUE);
	}

	/**
	 * This mirrors getBillItemUsageResults, but the results carry inventory instead of ECN/ECR
	 * lists and costs. The path building must stay in step with that method.
	 */
	private ArrayList<BillItemOnHandUsageResult> getBillItemOnHandUsageResults(
			BillPK pk, int level) throws DBAccessException {
		ArrayList<BillItemOnHandUsageResult> res = new ArrayList<>();
		HashMap<PartPK, BillItemOnHandUsageResult> map = new HashMap<>();
		HashMap<PartPK, String> descs = new HashMap<>();
		PartDao dao = new PartDao(getBB2Account());
		BB2Box box = getBillTree(pk, level);
		if (box != null) {
			Set<BB2BoxNode> s = getLeafNodes(box);
			if (!s.isEmpty()) {
				for (BB2BoxNode t : s) {
					BillItemPartPK k = t.getValue();
					if (!map.containsKey(k.getPk())) {
						PartBasicInfo PBI = dao.getPartBasicInfo(k.getPk());
						// As in the usage results, a part without basic info is left out entirely.
						if (PBI == null) {
							continue;
						}
						map.put(k.getPk(), getBillItemOnHandUsageResult(PBI));
						descs.put(k.getPk(), PBI.getDescription());
					}
					BillItemOnHandUsageResult BIUR = map.get(k.getPk());
					ArrayList<BillItemUsagePathResult> path = new ArrayList<>();
					if (t.getParent() != null) {
						BillPK billPK = new BillPK(t.getParent().getValue()
								.getPk());
						path.add(getItem(billPK, k, descs, dao));
					} else {
						path.add(getItem(pk, k, descs, dao));
					}
					// walk up to the root, adding each level of the path
					while (t.getParent() != null) {
						t = t.getParent();
						k = t.getValue();
						if (t.getParent() != null) {
							BillPK billPK = new BillPK(t.getParent().getValue()
									.getPk());
							path.add(getItem(billPK, k, descs, dao));
							continue;
						}
						path.add(getItem(pk, k, descs, dao));
					}
					Collections.reverse(path);
					BIUR.addItem(path);
				}
			}
		}
		res.addAll(map.values());
		if (box != null) {
			box.clear();
		}
		box = null;
		return res;
	}

	private BillItemOnHandUsageResult getBillItemOnHandUsageResult(
			PartBasicInfo p) throws DBAccessException {
		BillItemOnHandUsageResult res = new BillItemOnHandUsageResult();
		// New DAOs are created for every distinct part, sharing the current account.
		PartDao dao = new PartDao(getBB2Account());
		PartPK pk = p.getPartPk();
		WareHouseInventoryDao waredao = new WareHouseInventoryDao(
				getBB2Account());
		res.setBill(p.getBill());
		res.setBuyerCode(p.getBuyerCode());
		res.setCommodityCode(p.getCommodityCode());
		res.setDescription(p.getDescription());
		res.setDrawing(p.getDrawing());
		res.setHavePicture(p.getHavePicture());
		res.setHold(p.getHold());
		res.setMakeBuy(p.getMakeBuy());
		res.setMaterial(p.getMaterial());
		res.setModelNumber(p.getModelNumber());
		res.setPartPk(p.getPartPk());
		res.setPartUnit(p.getPartUnit());
		res.setRevision(p.getRevision());
		res.setSalesDrawing(p.getSalesDrawing());
		res.setTraceable(p.getTraceable());
		res.setVolume(p.getVolume());
		res.setVolumeUnit(p.getVolumeUnit());
		res.setWeight(p.getWeight());
		res.setWeightUnit(p.getWeightUnit());
		res.setWi(p.getWi());
		res.setDetectionStandard(p.getDetectionStandard());
		PartInventory partinventory = dao.getPartInventoryPoByPk(pk);
		// A part with no inventory row keeps the default inventory quantities of the result
		// object.
		if (partinventory != null) {
			res.setOnhand(partinventory.getOnhand());
			res.setOnorder(partinventory.getOnOrderQty());
			res.setOndemand(partinventory.getOnDemandQty());
			res.setInWip(partinventory.getWorkInProcessQty());
			res.setInSip(partinventory.getShipInProcessQty());
			res.setInSit(partinventory.getShipInTransactionQty());
		}
		// The on-hand locations are set whether or not an inventory row exists.
		res.setOnhandLocation(waredao.findPartOnhandByPartPk(pk));
		return res;
	}

	/**
	 * Get All bill temp to delete.
	 * 
	 * @param firstIndex
	 *            the firstIndex of result list.
	 * @param maxLength
	 *            the max length of result list.
	 * @param languageCode
	 *            the language code of part description.
	 * @return the bill items.
	 * @throws DBAccessException
	 *             DBAccess Exception.
	 */
	public Collection<BillOnHandWithPartInfoResult> findAllBomTempToDelete(
			int firstIndex, int maxLength, String languageCode)
			throws DBAccessException {
		// A null or blank language code falls back to "en_US".
		if (languageCode == null || languageCode.trim().equals("")) {
			languageCode = "en_US";
		}
		// The bill, the part and the temp row are matched on the same number and type, and only
		// temp rows marked deleted = '1' qualify.
		String hql = "select bm.pk as billPk, " + " bm.lastChangeUser as lastChangeUser, "
				+ " bm.lastChangeDate as lastChangeDate, "
				+ " ps.revision as revision, " + " ps.drawing as drawing, "
				+ " ps.hold as hold, " + " ps.wi as wi, "
				+ " ps.partUnit as partUnit, "
				+ " pd.description as description, "
				+ " ps.shippingWeight as weight, "
				+ " ps.shippingWeightUnit as weightUnit, "
				+ " ps.buyerCode as buyerCode, "
				+ " ps.commodityCode as commodityCode, "
				+ " ps.traceable as traceable, " + " ps.makeBuy as makeBuy, "
                        + " ps.saleable as saleable, "
				+ " pt.onhand as onhand, " + " pt.onDemandQty as ondemand, "
				+ " pt.onOrderQty as onorder, "
				+ " pt.workInProcessQty as inWip, "
				+ " pt.shipInProcessQty as inSip, "
				+ " pt.shipInTransactionQty as inSit, "
				+ " bm.createdDate as createdDate, ps.detectionStandard "
				+ " from Bill bm,TempPartsToDelete temp, Part ps "
				+ " left join ps.partInventory pt "
				+ " left join ps.multiLanguage pd "
				+ " with pd.pk.languageCode = :LANGUAGECODE "
				+ " where bm.pk.billNumber = ps.pk.partNumber "
				+ " and bm.pk.billType = ps.pk.partType "
				+ " and temp.pk.partNumber = bm.pk.billNumber "
				+ " and temp.pk.partType = bm.pk.billType "
				+ " and temp.deleted = '1'";
		HashMap map = new HashMap<>();
		map.put("LANGUAGECODE", languageCode);
		return findByHqlTransformer(hql, map, BillOnHandWithPartInfoResult.class,
				firstIndex, maxLength);
	}

	/**
	 * return the all bill temp to delete count.
	 * 
	 * @return all bill temp to delete count.
	 * @throws DBAccessException
	 *             DBAccess Exception.
	 */
	public int getAllBomTempToDeleteCount() throws DBAccessException {
		// The joins and where clause must stay the same as in findAllBomTempToDelete so that the
		// count matches the paged list. The description join is left out because it does not
		// filter rows.
		String sql = " select count(*) " + " from Bill bm,TempPartsToDelete temp, Part ps left join ps.partInventory pt "
				+ " where bm.pk.billNumber = ps.pk.partNumber "
				+ " and bm.pk.billType = ps.pk.partType "
				+ " and temp.pk.partNumber = bm.pk.billNumber "
				+ " and temp.pk.partType = bm.pk.billType "
				+ " and temp.deleted = '1'";
		HashMap map = new HashMap<>();
		return this.getCount(sql, map);
	}

	/**
	 * add a BillLog.
	 * 
	 * @param po
	 *            the BillLog that will be added.
	 * @throws DBAccessException
	 *             DBAccess Exception.
	 */
	public void addBillLog(BillLog po) throws DBAccessException {
		this.add(po, null);
	}

	/**
	 * Find the Bill Logs by find condition.
	 * 
	 * @param billNumber
	 *            the bill number.
	 * @param billType
	 *            the bill type.
	 * @param userName
	 *            the last change user.
	 * @param fromDate
	 *            the last change from date.
	 * @param toDate
	 *            the last change end date.
	 * @param firstIndex
	 *            the firstIndex of result list.
	 * @param maxLength
	 *            the max length of result list.
	 * @return the bill Logs.
	 * @throws DBAccessException
	 *             DB Access Exception.
	 */
	public Collection<BillLogVO> findBillLog(String billNumber,
			String billType, String userName, Date fromDate, Date toDate,
			int firstIndex, int maxLength) throws DBAccessException {
		// The dates are widened to whole days, so fromDate starts at the minimum time of its day
		// and toDate ends at the maximum time of its day.
		fromDate = (fromDate == null) ? null : BB2Util
				.getDateWithMinTime(fromDate);
		toDate = (toDate == null) ? null
				: BB2Util.getDateWithMaxTime(toDate);
		// "where 1 = 1" lets every optional filter be appended with "and".
		String hql = "from BillLog where 1 = 1";
		HashMap map = new HashMap<>();
		if (BB2Util.isNotEmptyString(billNumber)) {
			hql += " and billNumber like :BILLNUMBER";
			// The bill number is a trimmed prefix match. For example, "AB" matches "AB100".
			map.put("BILLNUMBER", billNumber.trim() + "%");
		}
		// The type filter is an exact match, applied only when BB2Util.isNotAllString accepts the
		// value.
		if (BB2Util.isNotAllString(billType)) {
			hql += " and billType = :BILLTYPE";
			map.put("BILLTYPE", billType.trim());
		}
		if (BB2Util.isNotEmptyString(userName)) {
			hql += " and lastChangeUser like :LASTCHANGEUSER";
			map.put("LASTCHANGEUSER", userName.trim() + "%");
		}
		// With only one date given, the range is open on the other side. With neither date, no
		// date filter is added.
		if (fromDate != null && toDate != null) {
			hql += " and lastChangeTime between :FROMDATE and :TODATE ";
			// A new Date is built from the millisecond value of the adjusted date.
			map.put("FROMDATE", new Date(fromDate.getTime()));
			map.put("TODATE", new Date(toDate.getTime()));
		} else if (fromDate != null && toDate == null) {
			hql += " and lastChangeTime >= :FROMDATE ";
			map.put("FROMDATE", new Date(fromDate.getTime()));
		} else if (fromDate == null && toDate != null) {
			hql += " and lastChangeTime <= :TODATE ";
			map.put("TODATE", new Date(toDate.getTime()));
		}
		// Paging is applied in the query through firstIndex and maxLength.
		return PVFactory.getInstance().getVOList(
				query(hql, map, firstIndex, maxLength));
	}

	/**
	 * return the bill logs count.
	 * 
	 * @param billNumber
	 *            the bill number.
	 * @param billType
	 *            the bill type.
	 * @param userName
	 *            the last change user.
	 * @param fromDate
	 *            the last change from date.
	 * @param toDate
	 *            the last change end date.
	 * @return the bill logs count.
	 * @throws DBAccessException
	 *             DB access Exception.
	 */
	public int getBillLogCount(String billNumber, String billType,
			String userName, Date fromDate, Date toDate)
			throws DBAccessException {
		// The filters must stay identical to findBillLog so that the count matches the paged list.
		fromDate = (fromDate == null) ? null : BB2Util
				.getDateWithMinTime(fromDate);
		toDate = (toDate == null) ? null
				: BB2Util.getDateWithMaxTime(toDate);
		String hql = "select count(*) from BillLog where 1 = 1";
		HashMap map = new HashMap<>();
		if (BB2Util.isNotEmptyString(billNumber)) {
			hql += " and billNumber like :BILLNUMBER";
			map.put("BILLNUMBER", billNumber.trim() + "%");
		}
		if (BB2Util.isNotAllString(billType)) {
			hql += " and billType = :BILLTYPE";
			map.put("BILLTYPE", billType.trim());
		}
		if (BB2Util.isNotEmptyString(userName)) {
			hql += " and lastChangeUser like :LASTCHANGEUSER";
			map.put("LASTCHANGEUSER", userName.trim() + "%");
		}
		if (fromDate != null && toDate != null) {
			hql += " and lastChangeTime between :FROMDATE and :TODATE ";
			map.put("FROMDATE", new Date(fromDate.getTime()));
			map.put("TODATE", new Date(toDate.getTime()));
		} else if (fromDate != null && toDate == null) {
			hql += " and lastChangeTime >= :FROMDATE ";
			map.put("FROMDATE", new Date(fromDate.getTime()));
		} else if (fromDate == null && toDate != null) {
			hql += " and lastChangeTime <= :TODATE ";
			map.put("TODATE", new Date(toDate.getTime()));
		}
		return getCount(hql, map);
	}

	/**
	 * create new made bom approval po.
	 * 
	 * @param po
	 *            the bom approval po that will be added.
	 * @return the added bom approval.
	 * @throws DBAccessException
	 *             DBAccess Exception.
	 */
	public BomApprovalVO addBomApproval(BomApproval po) throws DBAccessException {
               // The employee id is passed to add as its second argument, and the stored object is
               // converted back to a VO.
               return (BomApprovalVO) PVFactory.getInstance().getVO(
                               (BomApproval) this.add(po, po.getEmployeeId()));
	}

	/**
	 * update the bom approval .
	 * 
	 * @param vo
	 *            the bom approval that will be changed.
	 * @throws DBAccessException
	 *             DBAccess Exception.
	 */
	public void updateBomApproval(BomApprovalVO vo) throws DBAccessException {
               BomApproval po = (BomApproval) PVFactory.getInstance().getPO(vo);
		this.update(po);
	}

	/**
	 * Get the bom approval by employee id.
	 * 
	 * @param employeeId
	 *            the bom approval's id.
	 * @return the bom approval.
	 * @throws DBAccessException
	 *             DBAccess Exception.
	 */
	public BomApprovalVO getBomApprovalByEmployeeId(String employeeId)
			throws DBAccessException {
               // The employee id serves as the primary key of a bom approval.
               return (BomApprovalVO) this.findByPk(BomApproval.class,
                               employeeId);
	}

	/**
	 * Get the count of all bom approval.
	 * 
	 * @return the count of all bom approval.
	 * @throws DBAccessException
	 *             DBAccess Exception.
	 */
	public int getAllBomApprovalCount() throws DBAccessException {
		String hql = "select count(*) from BomApproval where 1 = 1";
		return getCount(hql, null);
	}

	/**
	 * find all bom approvals that will approve bom items.
	 * 
	 * @return the bom approvals.
	 * @throws DBAccessException
	 *             DBAccess Exception.
	 */
	public Collection findAllBomApproval(int firstIndex, int maxLength)
			throws DBAccessException {
		// The result list comes from query(hql) alone, without firstIndex or maxLength.
		String hql = "from BomApproval where 1 = 1";
                return PVFactory.getInstance().getVOList(this.query(hql));
	}

	/**
	 * whether the bom approval in DB or not.
	 * 
	 * @param employeeId
	 *            the employeeId to find.
	 * @return whether or not the employeeId is in DB
	 * @throws DBAccessException
	 *             DBAccess Exception.
	 */
	public boolean isBomApprovalExist(String employeeId)
			throws DBAccessException {
		// This returns whatever isExist reports for the count of approvals with this employee id.
		String hql = "select count(*) from BomApproval where employeeId = :EMPLOYEEID";
		HashMap map = new HashMap<>();
		map
				.put("EMPLOYEEID", employeeId);
		return isExist(hql, map);
	}

	/**
	 * delete the bom approval by the bom approval's employeeId.
	 * 
	 * @param employeeId
	 *            the bom approval's employeeId.
	 * @throws DBAccessException
	 *             DBAccess Exception.
	 */
	public void deleteBomApproval(String employeeId) throws DBAccessException {
		this.deletePO(BomApproval.class, employeeId);
	}

	/**
	 * find the bill item replacement by bill, replace part and assembly
	 * sequence.
	 * 
	 * @param billPk
	 *            the bill primary key.
	 * @param relpacePk
	 *            the replace part primary key.
	 * @param seq
	 *            the sequence of bill in assembly.
	 * @return BillItemReplacement po, or null if any key is missing
	 * @throws DBAccessException
	 */
	public BillItemReplacement findBillItemReplacementByPart(PartPK billPk,
			PartPK relpacePk, String seq) throws DBAccessException {
		// If any key part or the sequence is null or empty, null is returned without querying, so
		// callers cannot tell a missing key from a missing row.
		if (billPk == null || BB2Util.isEmptyString(billPk.getPartNumber())
				|| BB2Util.isEmptyString(billPk.getPartType())
				|| relpacePk == null
				|| BB2Util.isEmptyString(relpacePk.getPartNumber())
				|| BB2Util.isEmptyString(relpacePk.getPartType())
				|| BB2Util.isEmptyString(seq)) {
			return null;
		}
		HashMap map = new HashMap<>();
		// The bill key and the replace part key are matched field by field, together with the
		// assembly sequence number.
		String hql = "from BillItemReplacement where billNumber = :BILLNUMBER ";
		hql += " and billType = :BILLTYPE ";
		hql += " and replacePartNumber = :REPLACEPARTNUMBER ";
		hql += " and replacePartType = :REPLACEPARTTYPE ";
		hql += " and asmSequenceNo = :ASMSEQUENCENO ";
		map.put("BILLNUMBER", billPk.getPartNumber());
		map.put("BILLTYPE", billPk.getPartType());
		map.put("REPLACEPARTNUMBER", relpacePk.getPartNumber());
		map
				.put("REPLACEPARTTYPE", relpacePk.getPartType());
		map.put("ASMSEQUENCENO", seq);
		return (BillItemReplacement) getPo(hql, map);
	}
}
