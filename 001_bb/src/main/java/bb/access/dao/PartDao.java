/*
 * Reads and writes parts and their side records through the base DAO's HQL helpers: the part row,
 * its inventory quantities and on-hand locations, descriptions per language, vendors,
 * manufacturers, engineering groups, security levels, categories and list price logs. Lookups by
 * part key bind it through pkMap, so their HQL shares the :PN and :PA names. The add and set
 * helpers for inventory quantities run an HQL update and then refresh the session copy of
 * PartInventory. Paged lists such as findAllPartsWithOnhandInfo and findPartBasicInfos build their
 * where clause in a private helper that their count method also calls, so a page and its total
 * apply the same filters.
 */
package bb.access.dao;

import bb.access.po.EngGroupUser;
import bb.access.po.PVFactory;
import bb.access.po.Part;
import bb.access.po.PartDescription;
import bb.access.po.PartInventory;
import bb.access.po.PartManufacturer;
import bb.access.po.PartVendor;
import bb.access.po.PartWithOnhands;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.DBAccessException;
import bb.common.EngGroupUserPK;
import bb.common.EngGroupUserVO;
import bb.common.ListPriceLogVO;
import bb.common.PartBasicInfo;
import bb.common.PartCatagoryPK;
import bb.common.PartDescriptionPK;
import bb.common.PartDescriptionVO;
import bb.common.PartDwgDisposeListResult;
import bb.common.PartInspectionResult;
import bb.common.PartInventoryVO;
import bb.common.PartManufacturerPK;
import bb.common.PartManufacturerVO;
import bb.common.PartOnHandWithPartBasicInfoResult;
import bb.common.PartPK;
import bb.common.PartSecurityLevelVO;
import bb.common.PartToAuditFlagResult;
import bb.common.PartVO;
import bb.common.PartVendorPK;
import bb.common.PartVendorVO;
import bb.common.PartWithInventoryInfoListResult;
import bb.common.PartWithOnhandsVO;
import bb.common.RollUPPartStandardCostResult;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.hibernate.HibernateException;
import org.hibernate.Session;

/**
 * Parts: the part record, its inventory quantities, descriptions, vendors and manufacturers,
 * engineering groups and security levels, and the flags that mark its BOM, drawing, work
 * instruction and picture.
 */
public class PartDao extends BaseDao {

	public PartDao(BB2Account account) {
		super(account);
	}

	/**
	 * Binds the part number as :PN and the part type as :PA. Every query that takes this map must
	 * use exactly these names, and callers may add further entries to the returned map.
	 */
	private HashMap pkMap(PartPK pk) {
		HashMap map = new HashMap();
		map.put("PN", pk.getPartNumber());
		map.put("PA", pk.getPartType());
		return map;
	}

	// ---------------------------------------------------------------- part

	public PartVO addPart(PartVO vo) throws DBAccessException {
		// The value object becomes a persistent object, is stored under its key, and the object
		// returned by add is turned back, so the result reflects what was stored rather than the
		// input.
		Part po = (Part) PVFactory.getInstance().getPO(vo);
		po = (Part) add(po, po.getPk());
		return (PartVO) PVFactory.getInstance().getVO(po);
	}

	public void updatePart(PartVO vo) throws DBAccessException {
		update(PVFactory.getInstance().getPO(vo));
	}

	public void updatePart(Part po) throws DBAccessException {
		update(po);
	}

	public Part getPartPoByPk(PartPK pk) throws DBAccessException {
		return (Part) findPoByPk(Part.class, pk);
	}

	public PartVO getPartByPk(PartPK pk) throws DBAccessException {
		return (PartVO) findByPk(Part.class, pk);
	}

	public boolean isPartExistent(PartPK pk) throws DBAccessException {
		// Counts rows with the key, deleted ones included.
		return isExist("select count(*) from Part where pk.partNumber = :PN and pk.partType = :PA", pkMap(pk));
	}

	/**
	 * Deleted parts stay in the table with the deleted flag set; this tests that flag, not
	 * absence.
	 */
	public boolean isDeletedPart(PartPK pk) throws DBAccessException {
		return isExist("select count(*) from Part where pk.partNumber = :PN and pk.partType = :PA and deleted = true", pkMap(pk));
	}

	/**
	 * Marks or unmarks the part as deleted and stamps the user and the current time; the row
	 * itself is kept.
	 */
	public void updateDeletedFlag(PartPK pk, boolean deleted, String userName) throws DBAccessException {
		HashMap map = pkMap(pk);
		map.put("DEL", Boolean.valueOf(deleted));
		map.put("USER", userName);
		map.put("DATE", new Date());
		updateByHql("update Part set deleted = :DEL, lastUser = :USER, lastChangeDate = :DATE "
				+ " where pk.partNumber = :PN and pk.partType = :PA", map);
	}

	/**
	 * -1 when the part does not exist.
	 */
	public Integer getPartVersion(PartPK pk) throws DBAccessException {
		Object version = queryObject("select version from Part where pk.partNumber = :PN and pk.partType = :PA", pkMap(pk));
		// A null version means either no row or a row whose version column is empty. The existence
		// check tells them apart, giving 0 for an existing part and -1 for a missing one.
		if (version == null) {
			return isPartExistent(pk) ? new Integer(0) : new Integer(-1);
		}
		return (Integer) version;
	}

	/**
	 * Counts a change of the part: its version goes up by one.
	 */
	public void setPartVersion(PartPK pk, String userName) throws DBAccessException {
		HashMap map = pkMap(pk);
		map.put("USER", userName);
		map.put("DATE", new Date());
		// The versioned keyword makes Hibernate raise the part's version column by one as part of
		// this bulk update, alongside the user and date stamp.
		updateByHql("update versioned Part set lastUser = :USER, lastChangeDate = :DATE "
				+ " where pk.partNumber = :PN and pk.partType = :PA", map);
	}

	public void updatePartTypeByPartPk(PartPK pk, String newPartType) throws DBAccessException {
		HashMap map = pkMap(pk);
		map.put("NEWPA", newPartType);
		// The type is part of the key, so Part and PartInventory are both re-keyed here, one after
		// the other. Descriptions are re-keyed by the next method, which must be called with the
		// same old key.
		updateByHql("update Part set pk.partType = :NEWPA where pk.partNumber = :PN and pk.partType = :PA", map);
		updateByHql("update PartInventory set pk.partType = :NEWPA where pk.partNumber = :PN and pk.partType = :PA", map);
	}

	public void updatePartTypeForPartMultipleDescriptionByPartPk(PartPK pk, String newPartType) throws DBAccessException {
		HashMap map = pkMap(pk);
		map.put("NEWPA", newPartType);
		// Re-keys the part's descriptions in every language to the new type.
		updateByHql("update PartDescription set pk.partType = :NEWPA where pk.partNumber = :PN and pk.partType = :PA", map);
	}

	public int getPartNumberMaxLength() throws DBAccessException {
		Object max = queryObject("select max(length(pk.partNumber)) from Part");
		// An empty part table gives a null max, which is returned as 0.
		return max == null ? 0 : ((Number) max).intValue();
	}

	/**
	 * The highest part number made of the prefix and the given count of digits, or null.
	 */
	public String getMaxPartNumber(String prefix, int digits) throws DBAccessException {
		prefix = prefix == null ? "" : prefix.trim();
		HashMap map = new HashMap();
		// The like finds the prefix and the length test keeps only numbers of exactly that length:
		// prefix AB with 4 digits accepts AB0012 but not AB12 or AB00123. With every match the
		// same length, the text maximum is the highest sequence.
		map.put("PN", prefix + "%");
		map.put("LEN", new Integer(prefix.length() + digits));
		return (String) queryObject("select max(pk.partNumber) from Part "
				+ " where pk.partNumber like :PN and length(pk.partNumber) = :LEN", map);
	}

	public void replacePartBuyerCode(String oldBuyerCode, String newBuyerCode) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("NEWCODE", newBuyerCode);
		map.put("OLDCODE", oldBuyerCode);
		// Moves every part of the old buyer code to the new one in a single statement, deleted
		// parts included.
		updateByHql("update Part set buyerCode = :NEWCODE where buyerCode = :OLDCODE", map);
	}

	public void setCatalog(PartPK pk, String catalog) throws DBAccessException {
		HashMap map = pkMap(pk);
		map.put("CATALOG", catalog);
		// Only the catalog column changes; the user and date stamps are not touched.
		updateByHql("update Part set catalog = :CATALOG where pk.partNumber = :PN and pk.partType = :PA", map);
	}

	public String getIrType(PartPK pk) throws DBAccessException {
		return (String) queryObject("select irType from Part where pk.partNumber = :PN and pk.partType = :PA", pkMap(pk));
	}

	public boolean isPartTraceable(PartPK pk) throws DBAccessException {
		// Traceable is true only when the column holds exactly 'Y'.
		return isExist("select count(*) from Part where pk.partNumber = :PN and pk.partType = :PA and traceable = 'Y'", pkMap(pk));
	}

	public boolean isBillByPKExist(PartPK pk) throws DBAccessException {
		// The part key is checked against a bill key: a bill with the part's number and type means
		// the part has a bill of its own.
		return isExist("select count(*) from Bill where pk.billNumber = :PN and pk.billType = :PA", pkMap(pk));
	}

	public boolean isBillItemByPKExist(PartPK pk) throws DBAccessException {
		// Here the part is looked up as a component, in the items of any bill.
		return isExist("select count(*) from BillItem where partNumber = :PN and partType = :PA", pkMap(pk));
	}

	public boolean isPartCatagoryExist(PartCatagoryPK pk) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("BIG", pk.getBigCatagory());
		map.put("SMALL", pk.getSmallCatagory());
		// Categories have a two-part key, big and small, and both must match.
		return isExist("select count(*) from PartCatagory where pk.bigCatagory = :BIG and pk.smallCatagory = :SMALL", map);
	}

	// ---------------------------------------------------------------- descriptions

	/**
	 * The description in the language of this account, else the part's own description.
	 */
	public String getPartDescription(PartPK pk) throws DBAccessException {
		// Looks up the account's language first. An empty or missing translation falls back to the
		// description on the part row, and a missing part gives an empty string.
		String description = getCirtainPartDescription(pk, getLanguage());
		if (BB2Util.isNotEmptyString(description)) {
			return description;
		}
		Part po = getPartPoByPk(pk);
		return po == null ? "" : po.getDescription();
	}

	/**
	 * The description in the given language, or null when the part has none in it.
	 */
	public String getCirtainPartDescription(PartPK pk, String languageCode) throws DBAccessException {
		HashMap map = pkMap(pk);
		map.put("LANG", languageCode);
		// Gives null when there is no row for that language; callers test with isNotEmptyString,
		// so null and empty both count as missing.
		return (String) queryObject("select description from PartDescription "
				+ " where pk.partNumber = :PN and pk.partType = :PA and pk.languageCode = :LANG", map);
	}

	public List findPartDescriptionByPartPk(PartPK pk) throws DBAccessException {
		// Returns every language of the part, as value objects.
		return PVFactory.getInstance().getVOList(
				query("from PartDescription where pk.partNumber = :PN and pk.partType = :PA", pkMap(pk)));
	}

	public PartDescriptionVO getPartDescriptionByPk(PartDescriptionPK pk) throws DBAccessException {
		return (PartDescriptionVO) findByPk(PartDescription.class, pk);
	}

	public PartDescription getPartDescriptionPoByPk(PartDescriptionPK pk) throws DBAccessException {
		return (PartDescription) findPoByPk(PartDescription.class, pk);
	}

	/**
	 * Adds under the description's own key, which carries number, type and language.
	 */
	public void addPartDescription(PartDescription po) throws DBAccessException {
		add(po, po.getPk());
	}

	public void updatePartDescriptionByPo(PartDescription po) throws DBAccessException {
		update(po);
	}

	/**
	 * Replaces all descriptions of the part with the given PartDescriptionVOs.
	 */
	public void updatePartDescription(Set descriptions, PartPK pk) throws DBAccessException {
		// Deletion comes first, so a null set leaves the part with no descriptions, and a new
		// entry whose key was already present does not clash with the old row.
		delete("delete from PartDescription where pk.partNumber = :PN and pk.partType = :PA", pkMap(pk));
		if (descriptions == null) {
			return;
		}
		for (Iterator it = descriptions.iterator(); it.hasNext();) {
			PartDescription po = (PartDescription) PVFactory.getInstance().getPO((PartDescriptionVO) it.next());
			add(po, po.getPk());
		}
	}

	// ---------------------------------------------------------------- basic info

	public PartBasicInfo getPartBasicInfo(PartPK pk) throws DBAccessException {
		// Gives null when the part is missing. Otherwise the key goes into the constructor and is
		// set again in fillPartBasicInfo.
		Part po = getPartPoByPk(pk);
		if (po == null) {
			return null;
		}
		PartBasicInfo info = new PartBasicInfo(po.getPk());
		fillPartBasicInfo(info, po);
		return info;
	}

	/**
	 * Copies the part fields into the result. The description prefers the account language as
	 * getPartDescription does, and each call runs one more query for it. Inventory fields,
	 * including the list price as text (empty when null), are set only when the part has an
	 * inventory row.
	 */
	private void fillPartBasicInfo(PartBasicInfo info, Part po) throws DBAccessException {
		info.setPartPk(po.getPk());
		info.setRevision(po.getRevision());
		info.setHold(po.getHold());
		info.setDrawing(po.getDrawing());
		info.setBill(po.getBill());
		info.setTraceable(po.getTraceable());
		info.setLastUser(po.getLastUser());
		info.setLastChangeDate(po.getLastChangeDate());
		info.setOrigin(po.getOrigin());
		String description = getCirtainPartDescription(po.getPk(), getLanguage());
		info.setDescription(BB2Util.isNotEmptyString(description) ? description : po.getDescription());
		info.setWi(po.getWi());
		info.setPartUnit(po.getPartUnit());
		info.setMakeBuy(po.getMakeBuy());
		info.setWeight(po.getShippingWeight());
		info.setWeightUnit(po.getShippingWeightUnit());
		info.setVolume(po.getVolume());
		info.setVolumeUnit(po.getVolumeUnit());
		info.setBuyerCode(po.getBuyerCode());
		info.setMaterial(po.getMaterial());
		info.setModelNumber(po.getModelNumber());
		info.setCommodityCode(po.getCommodityCode());
		info.setProductCode(po.getProductCode());
		info.setSalesDrawing(po.getSalesDrawing());
		info.setHavePicture(po.getHavePicture());
		info.setSaleable(po.getSaleable());
		info.setEngGroup(po.getEngGroup());
		info.setSecurityLevel(po.getSecurityLevel());
		info.setDetectionStandard(po.getDetectionStandard());
		info.setCountryOrigin(po.getCountryOrigin());
		info.setComment(po.getComment());
		PartInventory pt = po.getPartInventory();
		if (pt != null) {
			info.setLeadTime(pt.getLeadTime());
			info.setAverageCost(pt.getAverageCost());
			info.setListPrices(pt.getListPrices());
			info.setPrice(pt.getListPrice() == null ? "" : pt.getListPrice().toString());
		}
	}

	// ---------------------------------------------------------------- flags

	private void setPartFlag(PartPK pk, String property, String value, String userName) throws DBAccessException {
		HashMap map = pkMap(pk);
		map.put("VALUE", value);
		// The property name is pasted into the HQL, so it must be a mapped Part property; every
		// caller here passes a fixed name. With a null user the audit columns are left untouched,
		// which setPartDWG and setPartPicture rely on.
		String hql = "update Part set " + property + " = :VALUE";
		if (userName != null) {
			hql += ", lastUser = :USER, lastChangeDate = :DATE";
			map.put("USER", userName);
			map.put("DATE", new Date());
		}
		updateByHql(hql + " where pk.partNumber = :PN and pk.partType = :PA", map);
	}

	public void setPartBOM(PartPK pk, boolean hasBom, String userName) throws DBAccessException {
		// The bill column holds BOM when the part has a bill and an empty string when it does not.
		// drawing, wi, havePicture and material follow the same pattern with their own markers.
		setPartFlag(pk, "bill", hasBom ? "BOM" : "", userName);
	}

	public void setPartDWG(BB2Part part, boolean hasDrawing) throws DBAccessException {
		// Drawing changes leave the user and date stamps untouched, because no user name is
		// passed.
		setPartFlag(part.getPartPk(), "drawing", hasDrawing ? "DWG" : "", null);
	}

	public void setPartWI(PartPK pk, boolean hasWi, String userName) throws DBAccessException {
		setPartFlag(pk, "wi", hasWi ? "WI" : "", userName);
	}

	public void setPartPicture(PartPK pk, boolean hasPicture) throws DBAccessException {
		// The picture marker is Y or empty, with no user stamp.
		setPartFlag(pk, "havePicture", hasPicture ? "Y" : "", null);
	}

	public void setPartMaterialFlag(PartPK pk, boolean hasMaterial, String userName) throws DBAccessException {
		// The material column gets MATERIAL or empty here; fillPartBasicInfo reports this same
		// column as the material.
		setPartFlag(pk, "material", hasMaterial ? "MATERIAL" : "", userName);
	}

	/**
	 * A negative level clears the part's detection standard.
	 */
	public void setPartDetectionStandard(PartPK pk, int level, String userName) throws DBAccessException {
		// Missing parts are ignored. Unlike the flag setters, this loads and updates the whole
		// part, so the user and date are written on each call that finds the part.
		Part po = getPartPoByPk(pk);
		if (po == null) {
			return;
		}
		// A negative level clears both fields. Otherwise the level is kept as a byte and as text,
		// so level 3 gives traceable level 3 and detection standard "3"; levels from 0 to 127 keep
		// the same number in both.
		if (level < 0) {
			po.setTraceableLevel(null);
			po.setDetectionStandard("");
		} else {
			po.setTraceableLevel(new Byte((byte) level));
			po.setDetectionStandard(String.valueOf(level));
		}
		po.setLastUser(userName);
		po.setLastChangeDate(new Date());
		update(po);
	}

	private Set<PartPK> getPartPKsWithFlag(String property, String value, String pnLike) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("VALUE", value);
		// Selects the composite keys of parts whose flag column holds the marker.
		String hql = "select pk from Part where " + property + " = :VALUE";
		// A null pnLike leaves the number unrestricted. An empty one still adds the like, and "%"
		// then matches every number.
		if (pnLike != null) {
			hql += " and pk.partNumber like :PN";
			map.put("PN", pnLike.trim().toUpperCase() + "%");
		}
		Set<PartPK> result = new HashSet<PartPK>();
		for (Iterator it = query(hql, map).iterator(); it.hasNext();) {
			PartPK pk = (PartPK) it.next();
			// Keys are upper-cased before going into the set, so keys that differ only in case
			// collapse to one entry.
			result.add(new PartPK(pk.getPartNumber().toUpperCase(), pk.getPartType().toUpperCase()));
		}
		return result;
	}

	public Set getPartPKswithBom(String pnLike) throws DBAccessException {
		return getPartPKsWithFlag("bill", "BOM", pnLike);
	}

	public Set getPartPKswithDwg(String pnLike) throws DBAccessException {
		return getPartPKsWithFlag("drawing", "DWG", pnLike);
	}

	public Set getPartPKswithWI(String pnLike) throws DBAccessException {
		return getPartPKsWithFlag("wi", "WI", pnLike);
	}

	public Set getPartPKswithPicture(String pnLike) throws DBAccessException {
		return getPartPKsWithFlag("havePicture", "Y", pnLike);
	}

	/**
	 * Wraps the part's key, description and the given flag text, labelled as coming from
	 * INVENTORY; gives null when the part is gone.
	 */
	private PartToAuditFlagResult getPartToAuditFlagResult(PartPK pk, String flag) throws DBAccessException {
		Part po = getPartPoByPk(pk);
		if (po == null) {
			return null;
		}
		PartToAuditFlagResult result = new PartToAuditFlagResult();
		result.setPk(po.getPk());
		result.setPartFrom("INVENTORY");
		result.setDescription(po.getDescription());
		result.setFlagString(flag);
		return result;
	}

	public PartToAuditFlagResult getPartToAuditBOMFlagResult(PartPK pk) throws DBAccessException {
		// Reads the bill marker of the part and passes it on as the flag text; a missing part
		// gives null.
		Part po = getPartPoByPk(pk);
		return po == null ? null : getPartToAuditFlagResult(pk, po.getBill());
	}

	public PartToAuditFlagResult getPartToAuditDrawingFlagResult(PartPK pk) throws DBAccessException {
		Part po = getPartPoByPk(pk);
		return po == null ? null : getPartToAuditFlagResult(pk, po.getDrawing());
	}

	public PartToAuditFlagResult getPartToAuditWIFlagResult(PartPK pk) throws DBAccessException {
		Part po = getPartPoByPk(pk);
		return po == null ? null : getPartToAuditFlagResult(pk, po.getWi());
	}

	public PartToAuditFlagResult getPartToAuditPictureFlagResult(PartPK pk) throws DBAccessException {
		Part po = getPartPoByPk(pk);
		return po == null ? null : getPartToAuditFlagResult(pk, po.getHavePicture());
	}

	public void reversePartBOM(PartPK pk) throws DBAccessException {
		Part po = getPartPoByPk(pk);
		if (po != null) {
			// Toggles the marker: BOM becomes empty, and any other value, null included, becomes
			// BOM. The audit columns are not stamped.
			setPartFlag(pk, "bill", "BOM".equals(po.getBill()) ? "" : "BOM", null);
		}
	}

	public void reversePartDWG(PartPK pk) throws DBAccessException {
		Part po = getPartPoByPk(pk);
		if (po != null) {
			// DWG and empty swap the same way as the bill marker.
			setPartFlag(pk, "drawing", "DWG".equals(po.getDrawing()) ? "" : "DWG", null);
		}
	}

	public void reversePartWI(PartPK pk) throws DBAccessException {
		Part po = getPartPoByPk(pk);
		if (po != null) {
			setPartFlag(pk, "wi", "WI".equals(po.getWi()) ? "" : "WI", null);
		}
	}

	public void reversePartPicture(PartPK pk) throws DBAccessException {
		Part po = getPartPoByPk(pk);
		if (po != null) {
			// Y and empty swap; any other picture value becomes Y.
			setPartFlag(pk, "havePicture", "Y".equals(po.getHavePicture()) ? "" : "Y", null);
		}
	}

	// ---------------------------------------------------------------- inventory

	public PartInventory getPartInventory(PartPK pk) throws DBAccessException {
		return (PartInventory) findPoByPk(PartInventory.class, pk);
	}

	public PartInventory getPartInventoryPoByPk(PartPK pk) throws DBAccessException {
		return getPartInventory(pk);
	}

	public PartInventoryVO getPartInventoryByPk(PartPK pk) throws DBAccessException {
		return (PartInventoryVO) findByPk(PartInventory.class, pk);
	}

	public boolean isPartInventoryExist(PartPK pk) throws DBAccessException {
		// Parts and their inventory rows share the same key, so existence is checked with the part
		// key.
		return isExist("select count(*) from PartInventory where pk.partNumber = :PN and pk.partType = :PA", pkMap(pk));
	}

	public PartInventoryVO addPartInventory(PartInventoryVO vo) throws DBAccessException {
		PartInventory po = (PartInventory) PVFactory.getInstance().getPO(vo);
		po = (PartInventory) add(po, po.getPk());
		return (PartInventoryVO) PVFactory.getInstance().getVO(po);
	}

	public PartInventoryVO addPartInventory(PartPK pk) throws DBAccessException {
		// Creates an inventory row that holds only the key; every other column keeps the default
		// of a new PartInventory.
		PartInventory po = new PartInventory();
		po.setPk(pk);
		return (PartInventoryVO) PVFactory.getInstance().getVO((PartInventory) add(po, pk));
	}

	public void updatePartInventory(PartInventory po) throws DBAccessException {
		update(po);
	}

	/**
	 * Adds each quantity to its PartInventory property in one statement.
	 */
	private void addInventoryQty(PartPK pk, String[] properties, BigDecimal[] qtys) throws DBAccessException {
		HashMap map = pkMap(pk);
		StringBuffer hql = new StringBuffer("update PartInventory set ");
		// Builds one update such as onhand = onhand + :QTY0, onDemandQty = onDemandQty + :QTY1.
		// properties and qtys are parallel arrays, so entry i of each pairs up and both must have
		// the same length.
		for (int i = 0; i < properties.length; i++) {
			if (i > 0) {
				hql.append(", ");
			}
			hql.append(properties[i]).append(" = ").append(properties[i]).append(" + :QTY").append(i);
			// A null quantity adds zero rather than failing the bind.
			map.put("QTY" + i, qtys[i] == null ? BigDecimal.ZERO : qtys[i]);
		}
		hql.append(" where pk.partNumber = :PN and pk.partType = :PA");
		updateByHql(hql.toString(), map);
		refreshInventory(pk);
	}

	private void addInventoryQty(PartPK pk, String property, BigDecimal qty) throws DBAccessException {
		addInventoryQty(pk, new String[] { property }, new BigDecimal[] { qty });
	}

	/**
	 * Sets a column to a value instead of adding to it; the same reload follows.
	 */
	private void setInventoryValue(PartPK pk, String property, Object value) throws DBAccessException {
		HashMap map = pkMap(pk);
		map.put("VALUE", value);
		updateByHql("update PartInventory set " + property + " = :VALUE "
				+ " where pk.partNumber = :PN and pk.partType = :PA", map);
		refreshInventory(pk);
	}

	/**
	 * An HQL update passes by the session: the part inventory it holds is read again, so that a
	 * later getPartInventory of the same transaction (the average cost of a second receipt line)
	 * sees the new figures.
	 */
	private void refreshInventory(final PartPK pk) throws DBAccessException {
		execute(new HibernateInvoker() {
			public Object invoke(Session session) throws HibernateException {
				// get finds the object in the session or loads it, and refresh then rereads its
				// row, replacing any copy taken before the update. When there is no row there is
				// nothing to refresh.
				Object po = session.get(PartInventory.class, pk);
				if (po != null) {
					session.refresh(po);
				}
				return null;
			}
		});
	}

	/**
	 * Adds the quantity to the part's on-hand and to that of the location; unless
	 * qtyCanbeNegate, a total that would go below zero is refused.
	 */
	public void addPartOnHandQty(PartPK pk, BigDecimal qty, boolean qtyCanbeNegate, String location) throws DBAccessException {
		PartInventory pt = getPartInventory(pk);
		// The guard applies only when negatives are refused and there is an inventory row with an
		// on-hand value. On-hand 5 with qty -7 would give -2, so it throws
		// PART_INVENTORY_NOT_ENOUGH before anything is written.
		if (!qtyCanbeNegate && pt != null && pt.getOnhand() != null
				&& pt.getOnhand().add(qty).compareTo(BigDecimal.ZERO) < 0) {
			throw new DBAccessException("PART_INVENTORY", BIZReason.PART_INVENTORY_NOT_ENOUGH, pk.getPartNumber());
		}
		// The whole-part on-hand is raised before the location row, both through bulk updates.
		// With qtyCanbeNegate true the total may go below zero.
		addInventoryQty(pk, "onhand", qty);
		HashMap map = pkMap(pk);
		map.put("QTY", qty);
		map.put("LOC", location);
		// The location row changes by the same amount. Only an existing PartOnhand row of that
		// location is updated; none is created here.
		updateByHql("update PartOnhand set onHandQuantity = onHandQuantity + :QTY "
				+ " where pk.partNumber = :PN and pk.partType = :PA and pk.location = :LOC", map);
	}

	public void addPartOndemandQty(PartPK pk, BigDecimal qty) throws DBAccessException {
		// Adds to the demand; a negative qty lowers it.
		addInventoryQty(pk, "onDemandQty", qty);
	}

	public void subtractPartOndemandQty(PartPK pk, BigDecimal qty) throws DBAccessException {
		// Subtraction is addition of the negated quantity. Null stays null, so the helper treats
		// it as zero.
		addInventoryQty(pk, "onDemandQty", qty == null ? null : qty.negate());
	}

	/**
	 * Replaces an old demand of an order by its new one.
	 */
	public void updatePartOndemandQty(PartPK pk, BigDecimal oldQty, BigDecimal newQty) throws DBAccessException {
		// Null counts as zero on either side, and only the difference is applied: old 10 and new 4
		// lower the demand by 6.
		BigDecimal delta = (newQty == null ? BigDecimal.ZERO : newQty).subtract(oldQty == null ? BigDecimal.ZERO : oldQty);
		addInventoryQty(pk, "onDemandQty", delta);
	}

	public void addPartOnOrderQty(PartPK pk, BigDecimal qty) throws DBAccessException {
		addInventoryQty(pk, "onOrderQty", qty);
	}

	public void subtractPartOnOrderQty(PartPK pk, BigDecimal qty) throws DBAccessException {
		addInventoryQty(pk, "onOrderQty", qty == null ? null : qty.negate());
	}

	public void addPartOnLoanQty(PartPK pk, BigDecimal qty) throws DBAccessException {
		addInventoryQty(pk, "onloanQty", qty);
	}

	public void addPartInSTOQty(PartPK pk, BigDecimal qty) throws DBAccessException {
		addInventoryQty(pk, "inSTO", qty);
	}

	public void addPartInQAQty(PartPK pk, BigDecimal qty) throws DBAccessException {
		addInventoryQty(pk, "inQualityCheckingQty", qty);
	}

	public void addSitQty(PartPK pk, BigDecimal qty) throws DBAccessException {
		addInventoryQty(pk, "shipInTransactionQty", qty);
	}

	/**
	 * Moves the quantity into ship-in-process and lowers the demand by it.
	 */
	public void addSipQtyAndSubtractOnDemand(PartPK pk, BigDecimal qty) throws DBAccessException {
		// Both columns change in one statement, so they cannot get out of step. qty must not be
		// null because it is negated.
		addInventoryQty(pk, new String[] { "shipInProcessQty", "onDemandQty" },
				new BigDecimal[] { qty, qty.negate() });
	}

	/**
	 * Takes the quantity out of ship-in-process and counts it as year and quarter usage.
	 */
	public void substractSipQtyAndAddUsageQty(PartPK pk, BigDecimal qty) throws DBAccessException {
		// A qty of 2 lowers ship-in-process by 2 and raises both usage totals by 2, in one
		// statement.
		addInventoryQty(pk, new String[] { "shipInProcessQty", "yearUsage", "quarterUsage" },
				new BigDecimal[] { qty.negate(), qty, qty });
	}

	public void updateWip(PartPK pk, BigDecimal qty) throws DBAccessException {
		// Sets work in process rather than adding to it; the set helper also reloads the session
		// copy.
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
		// Overwrites the on-hand total without the negative check of addPartOnHandQty and without
		// touching any location row.
		setInventoryValue(pk, "onhand", qty);
	}

	public void setAverageCost(PartPK pk, BigDecimal cost) throws DBAccessException {
		// Cost values are written as given; no rounding is applied here.
		setInventoryValue(pk, "averageCost", cost);
	}

	public void setStandardCost(PartPK pk, BigDecimal cost) throws DBAccessException {
		setInventoryValue(pk, "standardCost", cost);
	}

	public void setLastInDate(PartPK pk, Date date) throws DBAccessException {
		setInventoryValue(pk, "lastInDate", date);
	}

	public void setLastOutDate(PartPK pk, Date date) throws DBAccessException {
		setInventoryValue(pk, "lastOutDate", date);
	}

	public void updateYrQtrUsage(PartPK pk, BigDecimal yearUsage, BigDecimal quarterUsage) throws DBAccessException {
		HashMap map = pkMap(pk);
		map.put("YR", yearUsage);
		map.put("QTR", quarterUsage);
		// Sets both usage totals outright. This statement is not followed by a refresh of the
		// session's PartInventory.
		updateByHql("update PartInventory set yearUsage = :YR, quarterUsage = :QTR "
				+ " where pk.partNumber = :PN and pk.partType = :PA", map);
	}

	public BigDecimal getPartOnDemandQty(PartPK pk) throws DBAccessException {
		return (BigDecimal) queryObject("select onDemandQty from PartInventory "
				+ " where pk.partNumber = :PN and pk.partType = :PA", pkMap(pk));
	}

	/**
	 * The named PartInventory quantities of the part, in the order asked; null when it has no
	 * inventory.
	 */
	public BigDecimal[] getPartQtys(PartPK pk, String[] properties) throws DBAccessException {
		// Builds the select list from the names, so each must be a PartInventory property:
		// {onhand, onOrderQty} gives select pt.onhand, pt.onOrderQty.
		StringBuffer hql = new StringBuffer("select ");
		for (int i = 0; i < properties.length; i++) {
			if (i > 0) {
				hql.append(", ");
			}
			hql.append("pt.").append(properties[i]);
		}
		hql.append(" from PartInventory pt where pt.pk.partNumber = :PN and pt.pk.partType = :PA");
		List list = queryWithOutOrderBy(hql.toString(), pkMap(pk));
		// No inventory row gives null rather than an array of nulls.
		if (list == null || list.isEmpty()) {
			return null;
		}
		Object row = list.get(0);
		BigDecimal[] result = new BigDecimal[properties.length];
		// A single selected column comes back as the value itself and several come back as an
		// Object array, hence the two branches.
		if (properties.length == 1) {
			result[0] = (BigDecimal) row;
		} else {
			Object[] cols = (Object[]) row;
			for (int i = 0; i < cols.length; i++) {
				result[i] = (BigDecimal) cols[i];
			}
		}
		return result;
	}

	public BigDecimal getTotalPartOnhandOf(PartPK pk) throws DBAccessException {
		// Sums over all locations of the part. SQL sum over no rows gives null.
		return (BigDecimal) queryObject("select sum(onHandQuantity) from PartOnhand "
				+ " where pk.partNumber = :PN and pk.partType = :PA", pkMap(pk));
	}

	/**
	 * A location where the part is kept, or null when it has none.
	 */
	public String getOneLocationOfPartOnHand(PartPK pk) throws DBAccessException {
		return (String) queryObject("select pk.location from PartOnhand "
				+ " where pk.partNumber = :PN and pk.partType = :PA order by pk.location", pkMap(pk));
	}

	public PartWithOnhandsVO getPartWithOnhands(PartPK pk) throws DBAccessException {
		return (PartWithOnhandsVO) findByPk(PartWithOnhands.class, pk);
	}

	public void updatePartWithOnhands(PartWithOnhandsVO vo) throws DBAccessException {
		update(PVFactory.getInstance().getPO(vo));
	}

	public void addLisPriceLog(ListPriceLogVO vo) throws DBAccessException {
		add(PVFactory.getInstance().getPO(vo), null);
	}

	/**
	 * Parts with their inventory quantities, filtered by part number and description prefixes
	 * and the part type.
	 */
	public Collection<PartOnHandWithPartBasicInfoResult> findAllPartsWithOnhandInfo(String pnRegex, String descriptionLike, String partType, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// The where part and its bound values come from the builder below, which the count method
		// shares so page and total agree.
		String hql = "from Part ps " + allPartsWithOnhandInfoWhere(pnRegex, descriptionLike, partType, map);
		// firstIndex and maxLength are passed straight to the paged query.
		List list = query(hql, map, firstIndex, maxLength);
		List<PartOnHandWithPartBasicInfoResult> result = new ArrayList<PartOnHandWithPartBasicInfoResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Part po = (Part) it.next();
			PartOnHandWithPartBasicInfoResult item = new PartOnHandWithPartBasicInfoResult();
			fillPartBasicInfo(item, po);
			PartInventory pt = po.getPartInventory();
			if (pt != null) {
				// Quantities are copied only when the part has an inventory row; otherwise they
				// stay unset.
				item.setListPrice(pt.getListPrice());
				item.setOnhand(pt.getOnhand());
				item.setOnDemandQty(pt.getOnDemandQty());
				item.setOnOrderQty(pt.getOnOrderQty());
				item.setShipInProcessQty(pt.getShipInProcessQty());
				item.setWorkInProcessQty(pt.getWorkInProcessQty());
				item.setShipInTransactionQty(pt.getShipInTransactionQty());
			}
			result.add(item);
		}
		return result;
	}

	public int getAllPartsWithOnhandInfoCount(String pnRegex, String descriptionLike, String partType) throws DBAccessException {
		HashMap map = new HashMap();
		return getCount("select count(*) from Part ps " + allPartsWithOnhandInfoWhere(pnRegex, descriptionLike, partType, map), map);
	}

	private String allPartsWithOnhandInfoWhere(String pnRegex, String descriptionLike, String partType, HashMap map) {
		// Deleted parts are excluded. Number and description match at their start, and a part type
		// of ALL, in any case, means every type.
		String where = " where ps.deleted = false";
		if (BB2Util.isNotEmptyString(pnRegex)) {
			where += " and ps.pk.partNumber like :PN";
			map.put("PN", pnRegex.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(descriptionLike)) {
			where += " and ps.description like :DESC";
			map.put("DESC", descriptionLike.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(partType) && !partType.trim().equalsIgnoreCase("ALL")) {
			where += " and ps.pk.partType = :PA";
			map.put("PA", partType.trim());
		}
		return where;
	}

	/**
	 * Parts of a buyer code with their inventory; deleted parts only when includeDeleted.
	 */
	public Collection<PartWithInventoryInfoListResult> findPartByBuyerCode(String buyerCode, String languageCode, boolean includeDeleted, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// The left join keeps parts that have no inventory row; their quantity fields stay unset.
		String hql = "select ps from Part ps left join ps.partInventory pt " + partByBuyerCodeWhere(buyerCode, includeDeleted, map);
		List list = query(hql, map, firstIndex, maxLength);
		List<PartWithInventoryInfoListResult> result = new ArrayList<PartWithInventoryInfoListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Part po = (Part) it.next();
			PartWithInventoryInfoListResult item = new PartWithInventoryInfoListResult();
			item.setPartNumber(po.getPk().getPartNumber());
			item.setPartType(po.getPk().getPartType());
			// Rows are labelled as coming from INVENTORY.
			item.setPartFrom("INVENTORY");
			item.setRev(po.getRevision());
			item.setHold(po.getHold());
			item.setDwg(po.getDrawing());
			item.setBill(po.getBill());
			item.setWi(po.getWi());
			item.setUnit(po.getPartUnit());
			// The description is looked up in the language passed in, not the account's, and falls
			// back to the part's own.
			String description = getCirtainPartDescription(po.getPk(), languageCode);
			item.setDescription(BB2Util.isNotEmptyString(description) ? description : po.getDescription());
			item.setBuyerCode(po.getBuyerCode());
			PartInventory pt = po.getPartInventory();
			if (pt != null) {
				item.setOnhand(pt.getOnhand());
				item.setOndemand(pt.getOnDemandQty());
				item.setOnorder(pt.getOnOrderQty());
				item.setInwip(pt.getWorkInProcessQty());
			}
			result.add(item);
		}
		return result;
	}

	public int getPartByBuyerCodeCount(String buyerCode, String languageCode, boolean includeDeleted) throws DBAccessException {
		HashMap map = new HashMap();
		return getCount("select count(*) from Part ps " + partByBuyerCodeWhere(buyerCode, includeDeleted, map), map);
	}

	private String partByBuyerCodeWhere(String buyerCode, boolean includeDeleted, HashMap map) {
		// 1=1 lets every later condition start with and, whether or not the deleted filter is on.
		String where = includeDeleted ? " where 1=1" : " where ps.deleted = false";
		if (BB2Util.isNotEmptyString(buyerCode)) {
			where += " and ps.buyerCode = :CODE";
			// The buyer code is an exact match after trim; an empty code means every buyer.
			map.put("CODE", buyerCode.trim());
		}
		return where;
	}

	/**
	 * Parts (or tools, by part-from) of an inspection type.
	 */
	public Collection<PartInspectionResult> findPartWithInspectionType(String partNumber, String partType, String partFrom, String inspectionType, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		String hql = "select ps.pk.partNumber, ps.pk.partType, ps.description, ps.inspectionType "
				+ partWithInspectionTypeFrom(partNumber, partType, partFrom, inspectionType, map);
		List list = query(hql, map, firstIndex, maxLength);
		// Only the text TOOL ROOM, in any case, selects tools. Any other value, null included,
		// reads parts and labels the rows INVENTORY.
		String from = "TOOL ROOM".equalsIgnoreCase(partFrom) ? "TOOL ROOM" : "INVENTORY";
		List<PartInspectionResult> result = new ArrayList<PartInspectionResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			// Columns come back by position, in the order of the select: number, type,
			// description, inspection type.
			Object[] row = (Object[]) it.next();
			PartInspectionResult item = new PartInspectionResult();
			item.setPartNumber((String) row[0]);
			item.setPartType((String) row[1]);
			item.setDescription((String) row[2]);
			item.setInspectionType((String) row[3]);
			item.setPartFrom(from);
			result.add(item);
		}
		return result;
	}

	public int getPartWithInspectionTypeCount(String partNumber, String partType, String partFrom, String inspectionType) throws DBAccessException {
		HashMap map = new HashMap();
		return getCount("select count(*) " + partWithInspectionTypeFrom(partNumber, partType, partFrom, inspectionType, map), map);
	}

	private String partWithInspectionTypeFrom(String partNumber, String partType, String partFrom, String inspectionType, HashMap map) {
		// The same choice of entity, Tool or Part, is made here, so list and count read the same
		// table.
		String hql = " from " + ("TOOL ROOM".equalsIgnoreCase(partFrom) ? "Tool" : "Part") + " ps where 1=1";
		if (BB2Util.isNotEmptyString(partNumber)) {
			hql += " and ps.pk.partNumber like :PN";
			// The part number is a prefix match; type and inspection type must match exactly after
			// trim.
			map.put("PN", partNumber.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(partType)) {
			hql += " and ps.pk.partType = :PA";
			map.put("PA", partType.trim());
		}
		if (BB2Util.isNotEmptyString(inspectionType)) {
			hql += " and ps.inspectionType = :IT";
			map.put("IT", inspectionType.trim());
		}
		return hql;
	}

	// ---------------------------------------------------------------- vendors

	public PartVendorVO addPartVendor(PartVendorVO vo) throws DBAccessException {
		PartVendor po = (PartVendor) PVFactory.getInstance().getPO(vo);
		po = (PartVendor) add(po, po.getPk());
		return (PartVendorVO) PVFactory.getInstance().getVO(po);
	}

	public void updatePartVendor(PartVendor po) throws DBAccessException {
		update(po);
	}

	public void updatePartVendor(PartVendorVO vo) throws DBAccessException {
		update(PVFactory.getInstance().getPO(vo));
	}

	/**
	 * Replaces all vendors of the part with the given PartVendorVOs.
	 */
	public void updatePartVendor(Set vendors, PartPK pk) throws DBAccessException {
		// As with descriptions, the old vendor rows are deleted first, so a null set leaves the
		// part without vendors.
		delete("delete from PartVendor where pk.partNumber = :PN and pk.partType = :PA", pkMap(pk));
		if (vendors == null) {
			return;
		}
		for (Iterator it = vendors.iterator(); it.hasNext();) {
			PartVendor po = (PartVendor) PVFactory.getInstance().getPO((PartVendorVO) it.next());
			// Each vendor is added under its own key, which includes the vendor item.
			add(po, po.getPk());
		}
	}

	public PartVendorVO getPartVendorByPk(PartVendorPK pk) throws DBAccessException {
		return (PartVendorVO) findByPk(PartVendor.class, pk);
	}

	public PartVendorVO getPartVendor(PartVendorPK pk) throws DBAccessException {
		return getPartVendorByPk(pk);
	}

	public boolean isPartVendorExist(PartVendorPK pk) throws DBAccessException {
		HashMap map = new HashMap();
		// The vendor key adds the vendor item to the part key, so pkMap alone would not identify
		// the row.
		map.put("PN", pk.getPartNumber());
		map.put("PA", pk.getPartType());
		map.put("ITEM", pk.getVendorItem());
		return isExist("select count(*) from PartVendor where pk.partNumber = :PN and pk.partType = :PA "
				+ " and pk.vendorItem = :ITEM", map);
	}

	public PartVendor getPartVendorPO(PartPK pk, String vendorId) throws DBAccessException {
		HashMap map = pkMap(pk);
		map.put("VENDOR", vendorId);
		// Ordered by vendor item so that, of several rows for one vendor, the lowest item comes
		// first.
		return (PartVendor) getPo("from PartVendor where pk.partNumber = :PN and pk.partType = :PA "
				+ " and vendorId = :VENDOR order by pk.vendorItem", map);
	}

	/**
	 * One past the highest vendor item of the part.
	 */
	public Byte getNextPartVendorItem(PartPK pk) throws DBAccessException {
		Object max = queryObject("select max(pk.vendorItem) from PartVendor where pk.partNumber = :PN and pk.partType = :PA", pkMap(pk));
		// A max of 3 gives 4, and a part without vendors gives 1.
		return new Byte((byte) (max == null ? 1 : ((Number) max).intValue() + 1));
	}

	public List findPartVendorsByPartPk(PartPK pk) throws DBAccessException {
		return PVFactory.getInstance().getVOList(queryWithOutOrderBy("from PartVendor where pk.partNumber = :PN "
				+ " and pk.partType = :PA order by pk.vendorItem", pkMap(pk)));
	}

	// ---------------------------------------------------------------- manufacturers

	public List<PartManufacturerVO> findPartManufacturersByPartPk(PartPK pk) throws DBAccessException {
		return PVFactory.getInstance().getVOList(queryWithOutOrderBy("from PartManufacturer where pk.partNumber = :PN "
				+ " and pk.partType = :PA order by pk.manufacturerItem", pkMap(pk)));
	}

	public PartManufacturerVO getPartManufacturerByPk(PartManufacturerPK pk) throws DBAccessException {
		return (PartManufacturerVO) findByPk(PartManufacturer.class, pk);
	}

	public void updatePartManufacturer(PartManufacturerVO vo) throws DBAccessException {
		update(PVFactory.getInstance().getPO(vo));
	}

	/**
	 * Replaces all manufacturers of the part with the given PartManufacturerVOs.
	 */
	public void updatePartManufacturer(Set manufacturers, PartPK pk) throws DBAccessException {
		// Old manufacturer rows go first, as with vendors and descriptions.
		delete("delete from PartManufacturer where pk.partNumber = :PN and pk.partType = :PA", pkMap(pk));
		if (manufacturers == null) {
			return;
		}
		for (Iterator it = manufacturers.iterator(); it.hasNext();) {
			PartManufacturer po = (PartManufacturer) PVFactory.getInstance().getPO((PartManufacturerVO) it.next());
			add(po, po.getPk());
		}
	}

	public boolean isManufacturerIdUsedInPart(String manufacturerId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", manufacturerId);
		// True when any PartManufacturer row names the manufacturer, whatever the part's deleted
		// flag.
		return isExist("select count(*) from PartManufacturer where manufacturerId = :ID", map);
	}

	/**
	 * "partNumber,partType" of another part that has the manufacturer part number, else "".
	 */
	public String getManufacturerPartNoMfgExistent(String manufacturerPartNumber, PartPK pk) throws DBAccessException {
		HashMap map = pkMap(pk);
		map.put("MPN", manufacturerPartNumber);
		// The part itself is excluded and at most one row is read. Manufacturer part number M1
		// held by part P100 of type A gives "P100,A".
		List list = queryWithOutOrderBy("select pk.partNumber, pk.partType from PartManufacturer "
				+ " where manufacturerPartNumber = :MPN "
				+ " and not (pk.partNumber = :PN and pk.partType = :PA)", map, 0, 1);
		if (list == null || list.isEmpty()) {
			return "";
		}
		Object[] row = (Object[]) list.get(0);
		return row[0] + "," + row[1];
	}

	// ---------------------------------------------------------------- engineering groups

	public List findAllEngGroupId() throws DBAccessException {
		return queryWithOutOrderBy("select id from EngGroup order by id");
	}

	public boolean isEngGroupExistent(String id) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", id);
		return isExist("select count(*) from EngGroup where id = :ID", map);
	}

	public void deleteEngGroup(String id) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", id);
		// Removes the group row alone. isEngGrouphasItem, isEngGroupInPartExistent and
		// isEngGroupInEngGroupUserExist report what still refers to it.
		delete("delete from EngGroup where id = :ID", map);
	}

	/**
	 * Whether other groups sit under the group.
	 */
	public boolean isEngGrouphasItem(String id) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", id);
		// A group counts as having items when another group names it as parentId.
		return isExist("select count(*) from EngGroup where parentId = :ID", map);
	}

	public boolean isEngGroupInPartExistent(String id) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", id);
		// Checks whether any part, deleted ones included, is in the group.
		return isExist("select count(*) from Part where engGroup = :ID", map);
	}

	public boolean isEngGroupInEngGroupUserExist(String id) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", id);
		return isExist("select count(*) from EngGroupUser where pk.engGroupId = :ID", map);
	}

	/**
	 * Membership needs both the group id and the employee id to match.
	 */
	public boolean isEngGroupUserExist(EngGroupUserPK pk) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", pk.getEngGroupId());
		map.put("EMP", pk.getEmpId());
		return isExist("select count(*) from EngGroupUser where pk.engGroupId = :ID and pk.empId = :EMP", map);
	}

	public void updateEngGroupUser(EngGroupUserVO vo) throws DBAccessException {
		update(PVFactory.getInstance().getPO(vo));
	}

	/**
	 * True when the part is in no group, or the employee belongs to its group.
	 */
	public boolean isCurrentUserHasEngGroupPermission(PartPK pk, String employeeId) throws DBAccessException {
		Part po = getPartPoByPk(pk);
		// A missing part, or one without a group, grants permission. Otherwise the employee needs
		// a row in EngGroupUser for that group.
		if (po == null || !BB2Util.isNotEmptyString(po.getEngGroup())) {
			return true;
		}
		EngGroupUserPK userPk = new EngGroupUserPK();
		userPk.setEngGroupId(po.getEngGroup());
		userPk.setEmpId(employeeId);
		return isEngGroupUserExist(userPk);
	}

	// ---------------------------------------------------------------- security levels

	public boolean isPartSecurityLevelExistent(String levelId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", levelId);
		return isExist("select count(*) from PartSecurityLevel where levelId = :ID", map);
	}

	public void deletePartSecurityLevel(String levelId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", levelId);
		// Deletes the level by id without checking parts; isLevelInPartExistent tells whether
		// parts still use it.
		delete("delete from PartSecurityLevel where levelId = :ID", map);
	}

	/**
	 * Looks at every part, deleted ones included.
	 */
	public boolean isLevelInPartExistent(String levelId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", levelId);
		return isExist("select count(*) from Part where securityLevel = :ID", map);
	}

	// ---------------------------------------------------------------- part lists of the screens

	/**
	 * Parts, deleted or not, whose number lies from partFrom to partTo (starts with partFrom when
	 * there is no partTo) and whose other values match; an empty or "ALL" value is left out.
	 */
	public List<PartBasicInfo> findPartBasicInfos(boolean deleted, String partFrom, String partTo, String partType,
			String description, String model, String commodityCode, String productCode, String engGroup, String securityLevel,
			String makeBuy, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// Ordered by number and then type, so paging is stable between calls.
		String hql = "from Part ps" + partBasicInfoWhere(deleted, partFrom, partTo, partType, description, model, commodityCode,
				productCode, engGroup, securityLevel, makeBuy, map) + " order by ps.pk.partNumber, ps.pk.partType";
		List<PartBasicInfo> result = new ArrayList<PartBasicInfo>();
		for (Iterator it = query(hql, map, firstIndex, maxLength).iterator(); it.hasNext();) {
			Part po = (Part) it.next();
			PartBasicInfo info = new PartBasicInfo(po.getPk());
			fillPartBasicInfo(info, po);
			result.add(info);
		}
		return result;
	}

	public int getPartBasicInfosCount(boolean deleted, String partFrom, String partTo, String partType, String description,
			String model, String commodityCode, String productCode, String engGroup, String securityLevel, String makeBuy)
			throws DBAccessException {
		HashMap map = new HashMap();
		return getCount("select count(*) from Part ps" + partBasicInfoWhere(deleted, partFrom, partTo, partType, description,
				model, commodityCode, productCode, engGroup, securityLevel, makeBuy, map), map);
	}

	private String partBasicInfoWhere(boolean deleted, String partFrom, String partTo, String partType, String description,
			String model, String commodityCode, String productCode, String engGroup, String securityLevel, String makeBuy,
			HashMap map) {
		// Deleted parts are chosen by the flag, so the same builder serves lists of live parts and
		// of deleted parts.
		String where = " where ps.deleted = :DELETED";
		map.put("DELETED", Boolean.valueOf(deleted));
		// With both ends given, the range is inclusive after trim and upper-casing: AB to AC
		// includes AB5 but not AC1, which sorts after AC in text order. Only partFrom gives a
		// prefix match, and only partTo gives an upper bound.
		if (BB2Util.isNotEmptyString(partFrom) && BB2Util.isNotEmptyString(partTo)) {
			where += " and ps.pk.partNumber >= :PN_FROM and ps.pk.partNumber <= :PN_TO";
			map.put("PN_FROM", partFrom.trim().toUpperCase());
			map.put("PN_TO", partTo.trim().toUpperCase());
		} else if (BB2Util.isNotEmptyString(partFrom)) {
			where += " and ps.pk.partNumber like :PN";
			map.put("PN", partFrom.trim().toUpperCase() + "%");
		} else if (BB2Util.isNotEmptyString(partTo)) {
			where += " and ps.pk.partNumber <= :PN_TO";
			map.put("PN_TO", partTo.trim().toUpperCase());
		}
		where += equalsCondition("ps.pk.partType", "PA", partType, map);
		if (BB2Util.isNotEmptyString(description)) {
			where += " and ps.description like :DESC";
			// The description matches anywhere in the text, not just at the start.
			map.put("DESC", "%" + description.trim() + "%");
		}
		where += equalsCondition("ps.modelNumber", "MODEL", model, map);
		where += equalsCondition("ps.commodityCode", "COMMODITY", commodityCode, map);
		where += equalsCondition("ps.productCode", "PRODUCT", productCode, map);
		where += equalsCondition("ps.engGroup", "ENG_GROUP", engGroup, map);
		where += equalsCondition("ps.securityLevel", "LEVEL", securityLevel, map);
		where += equalsCondition("ps.makeBuy", "MAKE_BUY", makeBuy, map);
		return where;
	}

	private static String equalsCondition(String property, String name, String value, HashMap map) {
		// An empty value or ALL, in any case, adds no condition and binds nothing. Otherwise the
		// trimmed value is bound under the given name.
		if (!BB2Util.isNotEmptyString(value) || value.trim().equalsIgnoreCase("ALL")) {
			return "";
		}
		map.put(name, value.trim());
		return " and " + property + " = :" + name;
	}

	/**
	 * The parts, not deleted, whose number starts with that of the key, of its type when it has one.
	 */
	public List<PartVO> findPartsByPK(PartPK pk, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		return PVFactory.getInstance().getVOList(query("from Part ps" + partsByPKWhere(pk, map), map, firstIndex, maxLength));
	}

	public int getPartsCountByPK(PartPK pk) throws DBAccessException {
		HashMap map = new HashMap();
		return getCount("select count(*) from Part ps" + partsByPKWhere(pk, map), map);
	}

	private String partsByPKWhere(PartPK pk, HashMap map) {
		String where = " where ps.deleted = false";
		// A null key or an empty number matches every part number. The type goes through
		// equalsCondition, so an empty type or ALL matches every type.
		if (pk != null && BB2Util.isNotEmptyString(pk.getPartNumber())) {
			where += " and ps.pk.partNumber like :PN";
			map.put("PN", pk.getPartNumber().trim().toUpperCase() + "%");
		}
		if (pk != null) {
			where += equalsCondition("ps.pk.partType", "PA", pk.getPartType(), map);
		}
		return where;
	}

	/**
	 * The parts, not deleted, of the part number, of every type.
	 */
	public List<PartVO> findPartsByPartNumber(String partNumber) throws DBAccessException {
		HashMap map = new HashMap();
		// Exact match on the trimmed number, with the case as given.
		map.put("PN", partNumber == null ? "" : partNumber.trim());
		return PVFactory.getInstance().getVOList(query("from Part ps where ps.deleted = false and ps.pk.partNumber = :PN", map));
	}

	/**
	 * The parts, not deleted, that have the manufacturer part number.
	 */
	public List<PartVO> findPartsByMpn(String mpn) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("MPN", mpn == null ? "" : mpn.trim());
		// The exists test keeps each part once even when several of its manufacturer rows carry
		// the number.
		return PVFactory.getInstance().getVOList(query("from Part ps where ps.deleted = false and exists (select pm.pk from "
				+ "PartManufacturer pm where pm.pk.partNumber = ps.pk.partNumber and pm.pk.partType = ps.pk.partType"
				+ " and pm.manufacturerPartNumber = :MPN)", map));
	}

	/**
	 * Parts, not deleted, without a drawing, of the check status given ("DISTRIBUTE" checked,
	 * "NOTDISTRIBUTE" not, else both).
	 */
	public List<PartDwgDisposeListResult> findPartWithoutDWG(String pnLike, String partType, String checkStatus, int firstIndex,
			int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		List<PartDwgDisposeListResult> result = new ArrayList<PartDwgDisposeListResult>();
		// Uses the where builder below, shared with getPartCountWithoutDWG.
		List list = query("from Part ps" + partWithoutDWGWhere(pnLike, partType, checkStatus, map), map, firstIndex, maxLength);
		for (Iterator it = list.iterator(); it.hasNext();) {
			Part po = (Part) it.next();
			PartDwgDisposeListResult item = new PartDwgDisposeListResult();
			item.setPartPk(po.getPk());
			item.setDwg(po.getDrawing());
			item.setBom(po.getBill());
			item.setTraceable(po.getTraceable());
			item.setWi(po.getWi());
			item.setProductCode(po.getProductCode());
			item.setMakebuy(po.getMakeBuy());
			// The description follows getPartDescription: the account language first, then the
			// part's own.
			item.setDescription(getPartDescription(po.getPk()));
			item.setCheck(po.getCheck());
			item.setCheckComment(po.getCheckComment());
			// Demand stays unset when there is no inventory row or no demand value.
			if (po.getPartInventory() != null && po.getPartInventory().getOnDemandQty() != null) {
				item.setOndemand(po.getPartInventory().getOnDemandQty());
			}
			result.add(item);
		}
		return result;
	}

	public int getPartCountWithoutDWG(String pnLike, String partType, String checkStatus) throws DBAccessException {
		HashMap map = new HashMap();
		return getCount("select count(*) from Part ps" + partWithoutDWGWhere(pnLike, partType, checkStatus, map), map);
	}

	private String partWithoutDWGWhere(String pnLike, String partType, String checkStatus, HashMap map) {
		// A drawing counts as missing when the column is empty or null.
		String where = " where ps.deleted = false and (ps.drawing = '' or ps.drawing is null)";
		if (BB2Util.isNotEmptyString(pnLike)) {
			where += " and ps.pk.partNumber like :PN";
			map.put("PN", pnLike.trim().toUpperCase() + "%");
		}
		where += equalsCondition("ps.pk.partType", "PA", partType, map);
		if ("DISTRIBUTE".equalsIgnoreCase(checkStatus)) {
			where += " and ps.check = true";
		} else if ("NOTDISTRIBUTE".equalsIgnoreCase(checkStatus)) {
			where += " and (ps.check = false or ps.check is null)";
		}
		return where;
	}

	/**
	 * Parts, not deleted, found by one of their values: the part number ("PN"), the description
	 * ("DESC"), the manufacturer id or part number of one of their manufacturers ("MFR_ID",
	 * "MFR_PART"), with the text at the start ("START"), anywhere ("CONTAIN") or each of its words
	 * anywhere ("WORDS"); or the parts on hold ("HOLD"), with a bill ("BOM") or with a work
	 * instruction ("WI"), where the text is not used.
	 */
	public List<PartBasicInfo> findPartBasicInfosBy(String field, String match, String text, int firstIndex, int maxLength)
			throws DBAccessException {
		HashMap map = new HashMap();
		List<PartBasicInfo> result = new ArrayList<PartBasicInfo>();
		String hql = "from Part ps" + partBasicInfoByWhere(field, match, text, map) + " order by ps.pk.partNumber, ps.pk.partType";
		for (Iterator it = query(hql, map, firstIndex, maxLength).iterator(); it.hasNext();) {
			Part po = (Part) it.next();
			PartBasicInfo info = new PartBasicInfo(po.getPk());
			fillPartBasicInfo(info, po);
			result.add(info);
		}
		return result;
	}

	public int getPartBasicInfosCountBy(String field, String match, String text) throws DBAccessException {
		HashMap map = new HashMap();
		return getCount("select count(*) from Part ps" + partBasicInfoByWhere(field, match, text, map), map);
	}

	private String partBasicInfoByWhere(String field, String match, String text, HashMap map) {
		String where = " where ps.deleted = false";
		// HOLD, BOM and WI return at once and ignore match and text. A hold of N counts as not on
		// hold.
		if ("HOLD".equals(field)) {
			return where + " and ps.hold is not null and ps.hold <> '' and ps.hold <> 'N'";
		} else if ("BOM".equals(field)) {
			return where + " and ps.bill is not null and ps.bill <> ''";
		} else if ("WI".equals(field)) {
			return where + " and ps.wi is not null and ps.wi <> ''";
		}
		// Any field other than DESC, MFR_ID or MFR_PART, null included, searches the part number.
		String property = "ps.pk.partNumber";
		if ("DESC".equals(field)) {
			property = "ps.description";
		} else if ("MFR_ID".equals(field)) {
			property = "pm.manufacturerId";
		} else if ("MFR_PART".equals(field)) {
			property = "pm.manufacturerPartNumber";
		}
		String condition = "";
		if ("WORDS".equals(match)) {
			// Each word gets its own parameter and all of them must match: DESC with "steel bolt"
			// gives description like %steel% and description like %bolt%. An empty text splits
			// into one empty word, so %% matches every non-null value.
			String[] words = (text == null ? "" : text.trim()).split("\\s+");
			for (int i = 0; i < words.length; i++) {
				condition += (i == 0 ? "" : " and ") + property + " like :TEXT" + i;
				map.put("TEXT" + i, "%" + words[i] + "%");
			}
		} else {
			condition = property + " like :TEXT";
			// CONTAIN adds a leading %. Any other match, START included, matches at the start
			// only.
			map.put("TEXT", ("CONTAIN".equals(match) ? "%" : "") + (text == null ? "" : text.trim()) + "%");
		}
		// Manufacturer fields are tested inside an exists on PartManufacturer, so a part appears
		// once however many of its manufacturers match.
		if (property.startsWith("pm.")) {
			return where + " and exists (select pm.pk from PartManufacturer pm where pm.pk.partNumber = ps.pk.partNumber"
					+ " and pm.pk.partType = ps.pk.partType and " + condition + ")";
		}
		return where + " and " + condition;
	}

	// ---------------------------------------------------------------- groups, security levels and list price logs

	public List<EngGroupUserVO> findEngGroupUsers(String engGroupLike, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// Prefix match on the group id; a null or empty id lists every group user.
		map.put("ID", (engGroupLike == null ? "" : engGroupLike.trim()) + "%");
		return PVFactory.getInstance().getVOList(query("from EngGroupUser where pk.engGroupId like :ID order by pk.engGroupId, pk.empId",
				map, firstIndex, maxLength));
	}

	public int getEngGroupUsersCount(String engGroupLike) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", (engGroupLike == null ? "" : engGroupLike.trim()) + "%");
		return getCount("select count(*) from EngGroupUser where pk.engGroupId like :ID", map);
	}

	public void addEngGroupUser(EngGroupUserVO vo) throws DBAccessException {
		EngGroupUser po = (EngGroupUser) PVFactory.getInstance().getPO(vo);
		add(po, po.getPk());
	}

	public void deleteEngGroupUser(EngGroupUserPK pk) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", pk.getEngGroupId());
		map.put("EMP", pk.getEmpId());
		// Both parts of the key must match, so only that one membership is removed.
		delete("delete from EngGroupUser where pk.engGroupId = :ID and pk.empId = :EMP", map);
	}

	public List<PartSecurityLevelVO> findAllPartSecurityLevel(int firstIndex, int maxLength) throws DBAccessException {
		return PVFactory.getInstance().getVOList(query("from PartSecurityLevel order by levelId", firstIndex, maxLength));
	}

	public int getAllPartSecurityLevelCount() throws DBAccessException {
		return getCount("select count(*) from PartSecurityLevel", new HashMap());
	}

	public List<PartCatagoryPK> findAllPartCatagory(int firstIndex, int maxLength) throws DBAccessException {
		// Returns the category keys themselves, not value objects.
		return query("select pc.pk from PartCatagory pc order by pc.pk.bigCatagory, pc.pk.smallCatagory", firstIndex, maxLength);
	}

	public int getAllPartCatagoryCount() throws DBAccessException {
		return getCount("select count(*) from PartCatagory", new HashMap());
	}

	public void deletePartCatagory(PartCatagoryPK pk) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("BIG", pk.getBigCatagory());
		map.put("SMALL", pk.getSmallCatagory());
		delete("delete from PartCatagory where pk.bigCatagory = :BIG and pk.smallCatagory = :SMALL", map);
	}

	/**
	 * Puts the parts, not deleted, from partFrom to partTo of the type in the engineering group;
	 * returns how many.
	 */
	public int batchUpdateEngGroup(String partFrom, String partTo, String partType, String engGroup, String userName)
			throws DBAccessException {
		HashMap map = new HashMap();
		// Uses the same where builder as the screen lists, with only the range and type and with
		// deleted parts left out. A null or empty range touches every live part of the type.
		List pks = query("select ps.pk from Part ps" + partBasicInfoWhere(false, partFrom, partTo, partType, null, null, null, null,
				null, null, null, map), map);
		for (Iterator it = pks.iterator(); it.hasNext();) {
			// Each part gets its own update through setPartFlag, stamped with the user. engGroup
			// must not be null because it is trimmed. The returned count is the number of keys
			// found.
			setPartFlag((PartPK) it.next(), "engGroup", engGroup.trim(), userName);
		}
		return pks.size();
	}

	/**
	 * Raises the list price of the parts, not deleted, from partFrom to partTo of the type by the
	 * percent (lowers it when negative), logging each change; returns how many prices changed.
	 */
	public int batchUpdateListPrice(String partFrom, String partTo, String partType, BigDecimal percent, String userName)
			throws DBAccessException {
		HashMap map = new HashMap();
		List parts = query("from Part ps" + partBasicInfoWhere(false, partFrom, partTo, partType, null, null, null, null, null,
				null, null, map), map);
		BigDecimal hundred = new BigDecimal(100);
		int count = 0;
		for (Iterator it = parts.iterator(); it.hasNext();) {
			Part po = (Part) it.next();
			PartInventory pt = po.getPartInventory();
			// Parts without inventory or without a list price are skipped and not counted.
			if (pt == null || pt.getListPrice() == null) {
				continue;
			}
			// New price = old x (100 + percent) / 100, at four decimals, rounded half up: 200 with
			// 10 gives 220.0000, and 200 with -5 gives 190.0000.
			BigDecimal newPrice = pt.getListPrice().multiply(hundred.add(percent)).divide(hundred, 4, BigDecimal.ROUND_HALF_UP);
			// An unchanged price, as with a percent of 0, writes no log and is not counted.
			if (newPrice.compareTo(pt.getListPrice()) == 0) {
				continue;
			}
			ListPriceLogVO log = new ListPriceLogVO();
			log.setOldPrice(pt.getListPrice());
			log.setNewPrice(newPrice);
			log.setLastChangeUser(userName);
			log.setLastChangeDate(new Date());
			log.setPartNumber(po.getPk().getPartNumber());
			log.setPartType(po.getPk().getPartType());
			// The log carries the part's key, revision and description, and whether it is saleable
			// (Y in any case).
			log.setPartFrom("INVENTORY");
			log.setRevision(po.getRevision());
			log.setSaleAble("Y".equalsIgnoreCase(po.getSaleable()));
			log.setDescription(po.getDescription());
			// The log records the old price before the inventory row is updated with the new one.
			addLisPriceLog(log);
			pt.setListPrice(newPrice);
			// Updating the inventory object stores the new price, and the count grows only for
			// prices that changed.
			updatePartInventory(pt);
			count++;
		}
		return count;
	}

	/**
	 * The parts, not deleted, from partFrom to partTo of the type with their average cost and, as
	 * the last purchase cost, the purchase cost of their inventory; counted by getPartBasicInfosCount.
	 */
	public List<PartBasicInfo> findPartsCost(String partFrom, String partTo, String partType, int firstIndex, int maxLength)
			throws DBAccessException {
		HashMap map = new HashMap();
		String hql = "from Part ps" + partBasicInfoWhere(false, partFrom, partTo, partType, null, null, null, null, null, null, null,
				map) + " order by ps.pk.partNumber, ps.pk.partType";
		List<PartBasicInfo> result = new ArrayList<PartBasicInfo>();
		for (Iterator it = query(hql, map, firstIndex, maxLength).iterator(); it.hasNext();) {
			Part po = (Part) it.next();
			PartBasicInfo info = new PartBasicInfo(po.getPk());
			fillPartBasicInfo(info, po);
			if (po.getPartInventory() != null) {
				// The last purchase cost shown is the inventory's purchase cost; it stays unset
				// without an inventory row.
				info.setLastPurchaseCost(po.getPartInventory().getPurchaseCost());
			}
			result.add(info);
		}
		return result;
	}

	/**
	 * The parts, not deleted, that have a bill and whose number starts with the one given, with
	 * their standard cost.
	 */
	public List<RollUPPartStandardCostResult> findRollUpPartStandardCost(String partNumber) throws DBAccessException {
		HashMap map = new HashMap();
		// The prefix is upper-cased; null lists every part that has a bill.
		map.put("PN", (partNumber == null ? "" : partNumber.trim().toUpperCase()) + "%");
		// The join to Bill on number and type keeps only parts that have a bill of their own.
		List parts = query("select ps from Part ps, Bill bm where bm.pk.billNumber = ps.pk.partNumber"
				+ " and bm.pk.billType = ps.pk.partType and ps.deleted = false and ps.pk.partNumber like :PN"
				+ " order by ps.pk.partNumber, ps.pk.partType", map);
		List<RollUPPartStandardCostResult> result = new ArrayList<RollUPPartStandardCostResult>();
		for (Iterator it = parts.iterator(); it.hasNext();) {
			Part po = (Part) it.next();
			RollUPPartStandardCostResult item = new RollUPPartStandardCostResult();
			item.setPk(po.getPk());
			item.setDescription(po.getDescription());
			if (po.getPartInventory() != null) {
				// The standard cost stays unset without an inventory row.
				item.setStandardCost(po.getPartInventory().getStandardCost());
			}
			result.add(item);
		}
		return result;
	}

	/**
	 * The list price changes of the parts whose number starts with the one given, in the days
	 * from and to, the latest first.
	 */
	public List<ListPriceLogVO> findListPriceLogs(String partNumber, Date from, Date to, int firstIndex, int maxLength)
			throws DBAccessException {
		HashMap map = new HashMap();
		return PVFactory.getInstance().getVOList(query("from ListPriceLog log" + listPriceLogWhere(partNumber, from, to, map)
				+ " order by log.lastChangeDate desc", map, firstIndex, maxLength));
	}

	public int getListPriceLogsCount(String partNumber, Date from, Date to) throws DBAccessException {
		HashMap map = new HashMap();
		return getCount("select count(*) from ListPriceLog log" + listPriceLogWhere(partNumber, from, to, map), map);
	}

	private String listPriceLogWhere(String partNumber, Date from, Date to, HashMap map) {
		String where = " where 1 = 1";
		if (BB2Util.isNotEmptyString(partNumber)) {
			where += " and log.partNumber like :PN";
			// The part number is a prefix match after upper-casing.
			map.put("PN", partNumber.trim().toUpperCase() + "%");
		}
		if (from != null) {
			where += " and log.lastChangeDate >= :FROM";
			// The from date is widened to the start of its day and the to date to the end of its
			// day, so both whole days are included.
			map.put("FROM", BB2Util.getDateWithMinTime(from));
		}
		if (to != null) {
			where += " and log.lastChangeDate <= :TO";
			map.put("TO", BB2Util.getDateWithMaxTime(to));
		}
		return where;
	}
}
