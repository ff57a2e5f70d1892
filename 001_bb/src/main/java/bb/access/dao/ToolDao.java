/*
 * Reads and writes the tool-room records of a part: the tool row, its inventory row, its
 * per-location on-hand rows, its localized descriptions, and its vendor and manufacturer lists.
 * Every query is written in HQL against entities keyed by part number and part type, and each one
 * is passed to the query, update, add and delete helpers inherited from BaseDao. Value objects and
 * persistent objects are converted both ways through the PVFactory singleton. Inventory quantities
 * change through relative "column = column + delta" updates, so no read-modify-write is done in
 * Java. Description, vendor and manufacturer lists are replaced by deleting every row of the tool
 * and then adding the given set.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.Tool;
import bb.access.po.ToolDescription;
import bb.access.po.ToolInventory;
import bb.access.po.ToolManufacturer;
import bb.access.po.ToolVendor;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.DBAccessException;
import bb.common.PartDescriptionPK;
import bb.common.PartManufacturerPK;
import bb.common.PartPK;
import bb.common.PartToAuditFlagResult;
import bb.common.PartVendorPK;
import bb.common.ToolBasicInfo;
import bb.common.ToolDescriptionVO;
import bb.common.ToolInventoryVO;
import bb.common.ToolManufacturerVO;
import bb.common.ToolVO;
import bb.common.ToolVendorVO;
import bb.common.ToolWithOnhandsVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Tools (parts kept in the tool room): the tool record, its inventory quantities, descriptions,
 * vendors and manufacturers, and its tool list, drawing, work instruction and calibration flags.
 */
public class ToolDao extends BaseDao {

	public ToolDao(BB2Account account) {
		super(account);
	}

	/**
	 * Builds the parameter map that every key-based query here binds as :PN and :PA. Callers add
	 * more entries to the returned map for their own extra parameters.
	 */
	private HashMap pkMap(PartPK pk) {
		HashMap map = new HashMap();
		map.put("PN", pk.getPartNumber());
		map.put("PA", pk.getPartType());
		return map;
	}

	// ---------------------------------------------------------------- tool

	public ToolVO addTool(ToolVO vo) throws DBAccessException {
		// The value object is turned into a persistent object and stored, and the object returned
		// by add is converted back, so the caller receives the stored values rather than its own
		// input.
		Tool po = (Tool) PVFactory.getInstance().getPO(vo);
		po = (Tool) add(po, po.getPk());
		return (ToolVO) PVFactory.getInstance().getVO(po);
	}

	public void updateTool(ToolVO vo) throws DBAccessException {
		update(PVFactory.getInstance().getPO(vo));
	}

	public void updateTool(Tool po) throws DBAccessException {
		update(po);
	}

	public Tool getToolPoByPk(PartPK pk) throws DBAccessException {
		return (Tool) findPoByPk(Tool.class, pk);
	}

	public ToolVO getToolByPk(PartPK pk) throws DBAccessException {
		return (ToolVO) findByPk(Tool.class, pk);
	}

	public boolean isToolExistent(PartPK pk) throws DBAccessException {
		// A tool exists when at least one row matches both key parts; isExist receives the count
		// query and turns it into a boolean.
		return isExist("select count(*) from Tool where pk.partNumber = :PN and pk.partType = :PA", pkMap(pk));
	}

	public boolean isInactiveTool(PartPK pk) throws DBAccessException {
		return isExist("select count(*) from Tool where pk.partNumber = :PN and pk.partType = :PA and inactive = true", pkMap(pk));
	}

	public void updateInactiveTool(PartPK pk, boolean inactive, String userName) throws DBAccessException {
		HashMap map = pkMap(pk);
		map.put("INACTIVE", Boolean.valueOf(inactive));
		map.put("USER", userName);
		map.put("DATE", new Date());
		// Besides changing the inactive flag, this stamps the change with the user name and the
		// current time.
		updateByHql("update Tool set inactive = :INACTIVE, lastUser = :USER, lastChangeDate = :DATE "
				+ " where pk.partNumber = :PN and pk.partType = :PA", map);
	}

	/**
	 * -1 when the tool does not exist.
	 */
	public Integer getToolVersion(PartPK pk) throws DBAccessException {
		// A null result can mean either that no row exists or that the row has no version. The
		// existence check tells these apart: 0 is returned for an existing tool whose version is
		// null, and -1 when there is no tool.
		Object version = queryObject("select version from Tool where pk.partNumber = :PN and pk.partType = :PA", pkMap(pk));
		if (version == null) {
			return isToolExistent(pk) ? new Integer(0) : new Integer(-1);
		}
		return (Integer) version;
	}

	/**
	 * Counts a change of the tool: its version goes up by one.
	 */
	public void setToolVersion(PartPK pk, String userName) throws DBAccessException {
		HashMap map = pkMap(pk);
		map.put("USER", userName);
		map.put("DATE", new Date());
		// The HQL "update versioned" form also raises the entity's version column by one, so this
		// update bumps the version and stamps the user and date in a single statement.
		updateByHql("update versioned Tool set lastUser = :USER, lastChangeDate = :DATE "
				+ " where pk.partNumber = :PN and pk.partType = :PA", map);
	}

	public void replacePartBuyerCode(String oldBuyerCode, String newBuyerCode) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("NEWCODE", newBuyerCode);
		map.put("OLDCODE", oldBuyerCode);
		// This is a bulk update across every tool holding the old buyer code, and it leaves
		// lastUser and lastChangeDate untouched.
		updateByHql("update Tool set buyerCode = :NEWCODE where buyerCode = :OLDCODE", map);
	}

	public int getToolsCountByBuyerCode(String buyerCode) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("CODE", buyerCode);
		return getCount("select count(*) from Tool where buyerCode = :CODE", map);
	}

	public String getIrType(PartPK pk) throws DBAccessException {
		return (String) queryObject("select irType from Tool where pk.partNumber = :PN and pk.partType = :PA", pkMap(pk));
	}

	public boolean hasToolList(PartPK pk) throws DBAccessException {
		return isToolListByPKExist(pk);
	}

	public boolean isToolListByPKExist(PartPK pk) throws DBAccessException {
		// The tool's key is bound to the tool list's bill key. A tool therefore "has a tool list"
		// when a ToolList row uses its number and type as billNumber and billType.
		return isExist("select count(*) from ToolList where pk.billNumber = :PN and pk.billType = :PA", pkMap(pk));
	}

	public boolean isToolListItemByPKExist(PartPK pk) throws DBAccessException {
		// This looks at the tool as an item inside any tool list, matching ToolListItem's plain
		// partNumber and partType columns rather than a key.
		return isExist("select count(*) from ToolListItem where partNumber = :PN and partType = :PA", pkMap(pk));
	}

	// ---------------------------------------------------------------- descriptions and basic info

	public String getCirtainPartDescription(PartPK pk, String languageCode) throws DBAccessException {
		HashMap map = pkMap(pk);
		map.put("LANG", languageCode);
		// The lookup takes the description for one language only. Callers treat a null or empty
		// result as "no translation".
		return (String) queryObject("select description from ToolDescription "
				+ " where pk.partNumber = :PN and pk.partType = :PA and pk.languageCode = :LANG", map);
	}

	/**
	 * The description in the language of this account, else the tool's own description.
	 */
	public String getToolDescription(PartPK pk) throws DBAccessException {
		// getLanguage gives the language of the account this DAO was created with. The tool's own
		// description is used only when that translation is null or empty, and "" is returned when
		// the tool itself is missing.
		String description = getCirtainPartDescription(pk, getLanguage());
		if (BB2Util.isNotEmptyString(description)) {
			return description;
		}
		Tool po = getToolPoByPk(pk);
		return po == null ? "" : po.getDescription();
	}

	public List findToolDescriptionByPartPk(PartPK pk) throws DBAccessException {
		return PVFactory.getInstance().getVOList(
				query("from ToolDescription where pk.partNumber = :PN and pk.partType = :PA", pkMap(pk)));
	}

	/**
	 * Replaces all descriptions of the tool with the given ToolDescriptionVOs.
	 */
	public void updateToolDescription(Set descriptions, PartPK pk) throws DBAccessException {
		// Every stored description of the tool is deleted before the new ones are added. Passing
		// null therefore clears all descriptions, and the set's elements must be
		// ToolDescriptionVO.
		delete("delete from ToolDescription where pk.partNumber = :PN and pk.partType = :PA", pkMap(pk));
		if (descriptions == null) {
			return;
		}
		for (Iterator it = descriptions.iterator(); it.hasNext();) {
			ToolDescription po = (ToolDescription) PVFactory.getInstance().getPO((ToolDescriptionVO) it.next());
			add(po, po.getPk());
		}
	}

	public ToolDescriptionVO getToolDescriptionByPk(PartDescriptionPK pk) throws DBAccessException {
		return (ToolDescriptionVO) findByPk(ToolDescription.class, pk);
	}

	public ToolBasicInfo getToolBasicInfo(PartPK pk) throws DBAccessException {
		Tool po = getToolPoByPk(pk);
		// A missing tool yields null, not an empty info object.
		if (po == null) {
			return null;
		}
		ToolBasicInfo info = new ToolBasicInfo();
		info.setPartPk(po.getPk());
		info.setRevision(po.getRevision());
		info.setHold(po.getHold());
		info.setDrawing(po.getDrawing());
		info.setBill(po.getBill());
		info.setLastUser(po.getLastUser());
		info.setLastChangeDate(po.getLastChangeDate());
		info.setOrigin(po.getOrigin());
		String description = getCirtainPartDescription(po.getPk(), getLanguage());
		// This uses the same fallback as getToolDescription: the account-language description if
		// it is non-empty, else the tool's own.
		info.setDescription(BB2Util.isNotEmptyString(description) ? description : po.getDescription());
		info.setWi(po.getWi());
		info.setPartUnit(po.getPartUnit());
		info.setMakeBuy(po.getMakeBuy());
		info.setWeight(po.getShippingWeight());
		info.setWeightUnit(po.getShippingWeightUnit());
		info.setVolume(po.getVolume());
		info.setVolumeUnit(po.getVolumeUnit());
		info.setBuyerCode(po.getBuyerCode());
		info.setModelNumber(po.getModelNumber());
		info.setCommodityCode(po.getCommodityCode());
		info.setSaleable(po.getSaleable());
		info.setComment(po.getComment());
		info.setCalibration(po.getCalibration());
		// Lead time, costs and price are filled only when the tool has an inventory object. A null
		// list price becomes "" in the price string instead of the text "null".
		ToolInventory pt = po.getPartInventory();
		if (pt != null) {
			info.setLeadTime(pt.getLeadTime());
			info.setAverageCost(pt.getAverageCost());
			info.setLastPurchaseCost(pt.getLastPurchaseCost());
			info.setPrice(pt.getListPrice() == null ? "" : pt.getListPrice().toString());
		}
		return info;
	}

	// ---------------------------------------------------------------- flags

	private void setToolFlag(PartPK pk, String property, String value, String userName) throws DBAccessException {
		HashMap map = pkMap(pk);
		map.put("VALUE", value);
		// The property name is concatenated into the HQL, so only the fixed column names passed by
		// the methods below reach this point.
		String hql = "update Tool set " + property + " = :VALUE";
		// A null userName leaves lastUser and lastChangeDate alone. For example, setToolBOM(pk,
		// true, "u") produces "update Tool set bill = :VALUE, lastUser = :USER, lastChangeDate =
		// :DATE where pk.partNumber = :PN and pk.partType = :PA" with VALUE "BOM".
		if (userName != null) {
			hql += ", lastUser = :USER, lastChangeDate = :DATE";
			map.put("USER", userName);
			map.put("DATE", new Date());
		}
		updateByHql(hql + " where pk.partNumber = :PN and pk.partType = :PA", map);
	}

	public void setToolBOM(PartPK pk, boolean hasToolList, String userName) throws DBAccessException {
		// A false flag is stored as "", not as null.
		setToolFlag(pk, "bill", hasToolList ? "BOM" : "", userName);
	}

	public void setToolWI(PartPK pk, boolean hasWi, String userName) throws DBAccessException {
		setToolFlag(pk, "wi", hasWi ? "WI" : "", userName);
	}

	public void setToolCalibration(PartPK pk, boolean hasCalibration, String userName) throws DBAccessException {
		setToolFlag(pk, "calibration", hasCalibration ? "Y" : "", userName);
	}

	public void reverseToolDWG(PartPK pk) throws DBAccessException {
		Tool po = getToolPoByPk(pk);
		if (po != null) {
			// This toggles the drawing flag. "DWG" becomes "", and any other value, including null
			// or "", becomes "DWG". A null user name is passed, so the change is not stamped with
			// a user or date.
			setToolFlag(pk, "drawing", "DWG".equals(po.getDrawing()) ? "" : "DWG", null);
		}
	}

	public Set getPartPKswithDwg(String pnLike) throws DBAccessException {
		HashMap map = new HashMap();
		String hql = "select pk from Tool where drawing = 'DWG'";
		if (pnLike != null) {
			hql += " and pk.partNumber like :PN";
			// The prefix is trimmed and uppercased before "%" is appended, but it is compared
			// against the part number as stored. A null pnLike returns every tool flagged "DWG".
			map.put("PN", pnLike.trim().toUpperCase() + "%");
		}
		Set<PartPK> result = new HashSet<PartPK>();
		for (Iterator it = query(hql, map).iterator(); it.hasNext();) {
			PartPK pk = (PartPK) it.next();
			// The result holds uppercased copies of the keys rather than the keys as stored.
			result.add(new PartPK(pk.getPartNumber().toUpperCase(), pk.getPartType().toUpperCase()));
		}
		return result;
	}

	public PartToAuditFlagResult getToolToAuditDrawingFlagResult(PartPK pk) throws DBAccessException {
		Tool po = getToolPoByPk(pk);
		if (po == null) {
			return null;
		}
		PartToAuditFlagResult result = new PartToAuditFlagResult();
		result.setPk(po.getPk());
		// "TOOL ROOM" is the same part-from value that findInventoryByPn uses to pick the tool
		// tables. The flag string is the raw drawing value, and the description is the tool's own,
		// not localized.
		result.setPartFrom("TOOL ROOM");
		result.setDescription(po.getDescription());
		result.setFlagString(po.getDrawing());
		return result;
	}

	// ---------------------------------------------------------------- inventory

	public ToolInventory getToolInventory(PartPK pk) throws DBAccessException {
		return (ToolInventory) findPoByPk(ToolInventory.class, pk);
	}

	public ToolInventory getToolInventoryPoByPk(PartPK pk) throws DBAccessException {
		return getToolInventory(pk);
	}

	public ToolInventoryVO getToolInventoryByPk(PartPK pk) throws DBAccessException {
		return (ToolInventoryVO) findByPk(ToolInventory.class, pk);
	}

	public boolean isToolInventoryExist(PartPK pk) throws DBAccessException {
		return isExist("select count(*) from ToolInventory where pk.partNumber = :PN and pk.partType = :PA", pkMap(pk));
	}

	public ToolInventoryVO addToolInventory(PartPK pk) throws DBAccessException {
		ToolInventory po = new ToolInventory();
		po.setPk(pk);
		// The new inventory row is created with only its key set. Every other field keeps whatever
		// default ToolInventory gives it.
		return (ToolInventoryVO) PVFactory.getInstance().getVO((ToolInventory) add(po, pk));
	}

	public void updateToolInventory(ToolInventory po) throws DBAccessException {
		update(po);
	}

	public void updateToolInventory(ToolInventoryVO vo) throws DBAccessException {
		update(PVFactory.getInstance().getPO(vo));
	}

	/**
	 * Updates the prices, codes, units and limits of the inventory, leaving its quantities as
	 * they are stored.
	 */
	public void updateToolInventoryBasicInfo(ToolInventoryVO vo) throws DBAccessException {
		// When no stored row exists, the whole value object is written as is. Otherwise only the
		// listed fields are copied onto the stored row, so onhand, demand, order and the other
		// quantities, as well as average and last-purchase cost, keep their stored values.
		ToolInventory po = getToolInventory(vo.getPk());
		if (po == null) {
			updateToolInventory(vo);
			return;
		}
		po.setModelNumber(vo.getModelNumber());
		po.setActive(vo.getActive());
		po.setListPrice(vo.getListPrice());
		po.setStandardCost(vo.getStandardCost());
		po.setPCode(vo.getPCode());
		po.setCCode(vo.getCCode());
		po.setOCode(vo.getOCode());
		po.setDCode(vo.getDCode());
		po.setECode(vo.getECode());
		po.setPurchaseOrderUnit(vo.getPurchaseOrderUnit());
		po.setSalesOrderUnit(vo.getSalesOrderUnit());
		po.setLeadTime(vo.getLeadTime());
		po.setMinQty(vo.getMinQty());
		po.setMaxQty(vo.getMaxQty());
		po.setGa(vo.getGa());
		po.setPurchaseCost(vo.getPurchaseCost());
		update(po);
	}

	/**
	 * Builds one relative update for all the given properties, so the database applies the deltas
	 * to its current values. For properties {"shipInProcessQty", "onDemandQty"} the result is
	 * "shipInProcessQty = shipInProcessQty + :QTY0, onDemandQty = onDemandQty + :QTY1". The qtys
	 * array must be at least as long as properties.
	 */
	private void addInventoryQty(PartPK pk, String[] properties, BigDecimal[] qtys) throws DBAccessException {
		HashMap map = pkMap(pk);
		StringBuffer hql = new StringBuffer("update ToolInventory set ");
		for (int i = 0; i < properties.length; i++) {
			if (i > 0) {
				hql.append(", ");
			}
			hql.append(properties[i]).append(" = ").append(properties[i]).append(" + :QTY").append(i);
			// A null delta is bound as zero, so that column is left unchanged instead of being set
			// to null.
			map.put("QTY" + i, qtys[i] == null ? BigDecimal.ZERO : qtys[i]);
		}
		hql.append(" where pk.partNumber = :PN and pk.partType = :PA");
		updateByHql(hql.toString(), map);
	}

	private void addInventoryQty(PartPK pk, String property, BigDecimal qty) throws DBAccessException {
		addInventoryQty(pk, new String[] { property }, new BigDecimal[] { qty });
	}

	/**
	 * Unlike addInventoryQty, this overwrites the column with the value given, including null.
	 */
	private void setInventoryValue(PartPK pk, String property, Object value) throws DBAccessException {
		HashMap map = pkMap(pk);
		map.put("VALUE", value);
		updateByHql("update ToolInventory set " + property + " = :VALUE where pk.partNumber = :PN and pk.partType = :PA", map);
	}

	/**
	 * Adds the quantity to the tool's on-hand and to that of the location; unless
	 * qtyCanbeNegate, a total that would go below zero is refused.
	 */
	public void addToolOnHandQty(PartPK pk, BigDecimal qty, boolean qtyCanbeNegate, String location) throws DBAccessException {
		// The stock check runs only when an inventory row with a non-null onhand exists. For
		// example, with onhand 5 and qty -7 the sum is -2, so the call throws
		// PART_INVENTORY_NOT_ENOUGH and nothing is written.
		ToolInventory pt = getToolInventory(pk);
		if (!qtyCanbeNegate && pt != null && pt.getOnhand() != null
				&& pt.getOnhand().add(qty).compareTo(BigDecimal.ZERO) < 0) {
			throw new DBAccessException("TOOL_INVENTORY", BIZReason.PART_INVENTORY_NOT_ENOUGH, pk.getPartNumber());
		}
		// The total on-hand is raised first, and then the location row. If no ToolOnhand row
		// matches the location, the second update changes zero rows while the total has already
		// moved.
		addInventoryQty(pk, "onhand", qty);
		HashMap map = pkMap(pk);
		map.put("QTY", qty);
		map.put("LOC", location);
		updateByHql("update ToolOnhand set onHandQuantity = onHandQuantity + :QTY "
				+ " where pk.partNumber = :PN and pk.partType = :PA and pk.location = :LOC", map);
	}

	public String getOneLocationOfToolOnHand(PartPK pk) throws DBAccessException {
		// Rows are sorted by location, so which location is returned does not depend on storage
		// order when the tool sits in several places.
		return (String) queryObject("select pk.location from ToolOnhand "
				+ " where pk.partNumber = :PN and pk.partType = :PA order by pk.location", pkMap(pk));
	}

	public void addToolOndemandQty(PartPK pk, BigDecimal qty) throws DBAccessException {
		addInventoryQty(pk, "onDemandQty", qty);
	}

	public void subtractToolOndemandQty(PartPK pk, BigDecimal qty) throws DBAccessException {
		// negate would fail on null, so null is passed on as null, and addInventoryQty then turns
		// it into zero.
		addInventoryQty(pk, "onDemandQty", qty == null ? null : qty.negate());
	}

	public void updateToolOndemandQty(PartPK pk, BigDecimal oldQty, BigDecimal newQty) throws DBAccessException {
		// Only the difference is applied, with null read as zero. For example, old 3 and new 5 add
		// 2 to onDemandQty, and old 5 with new null subtracts 5.
		BigDecimal delta = (newQty == null ? BigDecimal.ZERO : newQty).subtract(oldQty == null ? BigDecimal.ZERO : oldQty);
		addInventoryQty(pk, "onDemandQty", delta);
	}

	public void addToolOnOrderQty(PartPK pk, BigDecimal qty) throws DBAccessException {
		addInventoryQty(pk, "onOrderQty", qty);
	}

	public void subtractToolOnOrderQty(PartPK pk, BigDecimal qty) throws DBAccessException {
		addInventoryQty(pk, "onOrderQty", qty == null ? null : qty.negate());
	}

	public void addToolOnLoanQty(PartPK pk, BigDecimal qty) throws DBAccessException {
		addInventoryQty(pk, "onloanQty", qty);
	}

	public void addToolInSTOQty(PartPK pk, BigDecimal qty) throws DBAccessException {
		addInventoryQty(pk, "inSTO", qty);
	}

	public void addPartInQAQty(PartPK pk, BigDecimal qty) throws DBAccessException {
		addInventoryQty(pk, "inQualityCheckingQty", qty);
	}

	public void addSitQty(PartPK pk, BigDecimal qty) throws DBAccessException {
		addInventoryQty(pk, "shipInTransactionQty", qty);
	}

	public void addSipQtyAndSubtractOnDemand(PartPK pk, BigDecimal qty) throws DBAccessException {
		// Moves qty from demand into ship-in-process in one statement. qty must not be null here
		// because it is negated directly.
		addInventoryQty(pk, new String[] { "shipInProcessQty", "onDemandQty" }, new BigDecimal[] { qty, qty.negate() });
	}

	public void substractSipQtyAndAddUsageQty(PartPK pk, BigDecimal qty) throws DBAccessException {
		// Moves qty out of ship-in-process and counts it in both year and quarter usage. For
		// example, qty 4 gives shipInProcessQty -4, yearUsage +4 and quarterUsage +4. qty must not
		// be null.
		addInventoryQty(pk, new String[] { "shipInProcessQty", "yearUsage", "quarterUsage" },
				new BigDecimal[] { qty.negate(), qty, qty });
	}

	public void updateWip(PartPK pk, BigDecimal qty) throws DBAccessException {
		setInventoryValue(pk, "workInProcessQty", qty);
	}

	public void updateDemand(PartPK pk, BigDecimal qty) throws DBAccessException {
		setInventoryValue(pk, "onDemandQty", qty);
	}

	public void updateOrder(PartPK pk, BigDecimal qty) throws DBAccessException {
		setInventoryValue(pk, "onOrderQty", qty);
	}

	public void updateInSTO(PartPK pk, BigDecimal qty) throws DBAccessException {
		setInventoryValue(pk, "inSTO", qty);
	}

	public void setOnhand(PartPK pk, BigDecimal qty) throws DBAccessException {
		setInventoryValue(pk, "onhand", qty);
	}

	public void setAverageCost(PartPK pk, BigDecimal cost) throws DBAccessException {
		setInventoryValue(pk, "averageCost", cost);
	}

	public void updateYrQtrUsage(PartPK pk, BigDecimal yearUsage, BigDecimal quarterUsage) throws DBAccessException {
		HashMap map = pkMap(pk);
		map.put("YR", yearUsage);
		map.put("QTR", quarterUsage);
		// Both usage totals are overwritten with absolute values, not added to.
		updateByHql("update ToolInventory set yearUsage = :YR, quarterUsage = :QTR "
				+ " where pk.partNumber = :PN and pk.partType = :PA", map);
	}

	public void updateToolWithOnhands(ToolWithOnhandsVO vo) throws DBAccessException {
		update(PVFactory.getInstance().getPO(vo));
	}

	/**
	 * Key, description, ship-in-process, on-hand, average and standard cost of each tool (or
	 * part, by part-from) matching the part number prefix and type.
	 */
	public List findInventoryByPn(String partNumber, String partType, String partFrom, int firstIndex, int maxLength) throws DBAccessException {
		// A part-from of "TOOL ROOM", in any case, queries Tool with ToolInventory; any other
		// value, including null, queries Part with PartInventory. The two entities are joined on
		// both key parts.
		boolean tool = "TOOL ROOM".equalsIgnoreCase(partFrom);
		HashMap map = new HashMap();
		String hql = "select ps.pk, ps.description, pt.shipInProcessQty, pt.onhand, pt.averageCost, pt.standardCost from "
				+ (tool ? "Tool" : "Part") + " ps, " + (tool ? "ToolInventory" : "PartInventory") + " pt "
				+ " where ps.pk.partNumber = pt.pk.partNumber and ps.pk.partType = pt.pk.partType";
		if (BB2Util.isNotEmptyString(partNumber)) {
			hql += " and ps.pk.partNumber like :PN";
			// The part number prefix is trimmed but not uppercased. Each result row holds the six
			// selected values in the order of the select clause.
			map.put("PN", partNumber.trim() + "%");
		}
		// An empty type, or "ALL" in any case, leaves the part type unfiltered.
		if (BB2Util.isNotEmptyString(partType) && !partType.trim().equalsIgnoreCase("ALL")) {
			hql += " and ps.pk.partType = :PA";
			map.put("PA", partType.trim());
		}
		return query(hql, map, firstIndex, maxLength);
	}

	// ---------------------------------------------------------------- vendors and manufacturers

	public List findToolVendorsByPartPk(PartPK pk) throws DBAccessException {
		// Vendors come back as value objects sorted by their vendor item number.
		return PVFactory.getInstance().getVOList(queryWithOutOrderBy("from ToolVendor where pk.partNumber = :PN "
				+ " and pk.partType = :PA order by pk.vendorItem", pkMap(pk)));
	}

	public ToolVendorVO getPartVendorByPk(PartVendorPK pk) throws DBAccessException {
		return (ToolVendorVO) findByPk(ToolVendor.class, pk);
	}

	/**
	 * Replaces all vendors of the tool with the given ToolVendorVOs.
	 */
	public void updateToolVendor(Set vendors, PartPK pk) throws DBAccessException {
		// This follows the same replace-all rule as the descriptions: delete every vendor row of
		// the tool, then add each ToolVendorVO in the set. A null set leaves the tool with no
		// vendors.
		delete("delete from ToolVendor where pk.partNumber = :PN and pk.partType = :PA", pkMap(pk));
		if (vendors == null) {
			return;
		}
		for (Iterator it = vendors.iterator(); it.hasNext();) {
			ToolVendor po = (ToolVendor) PVFactory.getInstance().getPO((ToolVendorVO) it.next());
			add(po, po.getPk());
		}
	}

	public List findToolManufacturersByPartPk(PartPK pk) throws DBAccessException {
		// Manufacturers come back as value objects sorted by their manufacturer item number.
		return PVFactory.getInstance().getVOList(queryWithOutOrderBy("from ToolManufacturer where pk.partNumber = :PN "
				+ " and pk.partType = :PA order by pk.manufacturerItem", pkMap(pk)));
	}

	public ToolManufacturerVO getToolManufacturerByPk(PartManufacturerPK pk) throws DBAccessException {
		return (ToolManufacturerVO) findByPk(ToolManufacturer.class, pk);
	}

	/**
	 * Replaces all manufacturers of the tool with the given ToolManufacturerVOs.
	 */
	public void updateToolManufacturer(Set manufacturers, PartPK pk) throws DBAccessException {
		// All manufacturer rows of the tool are deleted before the given set is added, so a null
		// set clears them all.
		delete("delete from ToolManufacturer where pk.partNumber = :PN and pk.partType = :PA", pkMap(pk));
		if (manufacturers == null) {
			return;
		}
		for (Iterator it = manufacturers.iterator(); it.hasNext();) {
			ToolManufacturer po = (ToolManufacturer) PVFactory.getInstance().getPO((ToolManufacturerVO) it.next());
			add(po, po.getPk());
		}
	}

	// ---------------------------------------------------------------- tool search

	private static String toolLikeWhere(String pnRegex, String partDes, String partType, HashMap map) {
		// Each clause starts with " and " so it can follow the callers' "where 1=1". The matching
		// parameters are put into the caller's map, so the clauses and their bindings always
		// agree.
		String hql = "";
		if (BB2Util.isNotEmptyString(pnRegex)) {
			hql += " and t.pk.partNumber like :PN";
			// The part number is matched by prefix and the description by substring. For example,
			// pnRegex " ab " becomes "ab%", and partDes "drill" becomes "%drill%".
			map.put("PN", pnRegex.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(partDes)) {
			hql += " and t.description like :DES";
			map.put("DES", "%" + partDes.trim() + "%");
		}
		// The type filter is added only when BB2Util.isNotAllString accepts the value.
		if (BB2Util.isNotAllString(partType)) {
			hql += " and t.pk.partType = :PA";
			map.put("PA", partType.trim());
		}
		return hql;
	}

	/**
	 * The tools whose number starts with pnRegex, whose description contains partDes, of the
	 * type given (all types when empty).
	 */
	public List<ToolBasicInfo> findToolsByToolLike(String pnRegex, String partDes, String partType, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// Only keys are paged, ordered by part number. Each key is then loaded in full through
		// getToolBasicInfo, which costs one more lookup per row and puts a null in the list if
		// that tool cannot be found on the second read.
		List list = query("select t.pk from Tool t where 1=1" + toolLikeWhere(pnRegex, partDes, partType, map) + " order by t.pk.partNumber",
				map, firstIndex, maxLength);
		List<ToolBasicInfo> result = new ArrayList<ToolBasicInfo>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			result.add(getToolBasicInfo((PartPK) it.next()));
		}
		return result;
	}

	public int getToolsCountByToolLike(String pnRegex, String partDes, String partType) throws DBAccessException {
		HashMap map = new HashMap();
		// This uses the same filter builder with no ordering, so the count matches the rows that
		// findToolsByToolLike pages through for the same arguments.
		return getCount("select count(*) from Tool t where 1=1" + toolLikeWhere(pnRegex, partDes, partType, map), map);
	}
}
