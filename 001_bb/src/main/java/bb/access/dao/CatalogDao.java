/*
 * Reads and writes catalogs, part-to-catalog links, per-customer and per-category SG catalogs and
 * SG part rules, and runs the part searches behind catalog and distributor screens. Each method
 * builds an HQL or native SQL string plus a map of named parameters and passes both to query
 * helpers inherited from BaseDao, so every placeholder must get a map entry. Most list methods
 * have a count twin with the same filters for paging. Customers not marked manual get parts from
 * stored rule texts joined with OR; manual customers and categories use explicit catalog rows, and
 * several category searches union both.
 */
package bb.access.dao;

import bb.access.po.Catalog;
import bb.access.po.PVFactory;
import bb.access.po.PartCatalog;
import bb.access.po.SGCategory;
import bb.access.po.SGCategoryCatalog;
import bb.access.po.SGCategoryRule;
import bb.access.po.SGCustomerCatalog;
import bb.access.po.SGCustomerRule;
import bb.access.po.SGPartRule;
import bb.biz.CommonUtil;
import bb.common.BB2DoubleString;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.CatalogVO;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.ContractPriceItemVO;
import bb.common.CustomerVendorAddressInfoVO;
import bb.common.CustomerVendorAddressVO;
import bb.common.DBAccessException;
import bb.common.OrderBy;
import bb.common.PartBasicInfo;
import bb.common.PartCatalogAuditResult;
import bb.common.PartCatalogPK;
import bb.common.PartCatalogVO;
import bb.common.PartDiscountPK;
import bb.common.PartDiscountVO;
import bb.common.PartInventoryVO;
import bb.common.PartManufacturerVO;
import bb.common.PartPK;
import bb.common.SGBOMItemResult;
import bb.common.SGBOMResult;
import bb.common.SGCategoryCatalogPK;
import bb.common.SGCategoryCatalogVO;
import bb.common.SGCategoryRulePK;
import bb.common.SGCategoryRuleVO;
import bb.common.SGCategoryVO;
import bb.common.SGCustomerCatalogPK;
import bb.common.SGCustomerCatalogVO;
import bb.common.SGCustomerRulePK;
import bb.common.SGCustomerRuleVO;
import bb.common.SGPartCatalogResult;
import bb.common.SGPartRuleVO;
import bb.common2.BB2Account;
import bb.common2.CGUserPartsListResult;
import bb.login.FacadeServlet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Data access object for catalog table.<br>
 * Methods to access the Catalog and PartCatalog PO's are part of this file.
 */
public class CatalogDao extends BaseDao {
	/**
	 * The account goes to BaseDao; getBB2Account later hands it to every helper DAO created here
	 * and supplies the true name or employee id stamped on SG category records.
	 */
	public CatalogDao(BB2Account ba) {
		super(ba);
	}

	/**
	 * Inserts with catalogID as the key given to add and returns that same id, so the caller gets
	 * back exactly the key it set on the PO.
	 */
	public String addCatalog(Catalog po) throws DBAccessException {
		add(po, po.getCatalogID());
		return po.getCatalogID();
	}

	/**
	 * This VO overload, like the others below, converts through PVFactory and delegates to the PO
	 * version, so there is one insert path per entity.
	 */
	public String addCatalog(CatalogVO vo) throws DBAccessException {
		Catalog po = (Catalog) PVFactory.getInstance().getPO(vo);
		return addCatalog(po);
	}

	/**
	 * The catalogID is read back from the PO after update so callers can keep working with the
	 * key.
	 */
	public String updateCatalog(Catalog po) throws DBAccessException {
		update(po);
		return po.getCatalogID();
	}

	public String updateCatalog(CatalogVO vo) throws DBAccessException {
		Catalog po = (Catalog) PVFactory.getInstance().getPO(vo);
		return updateCatalog(po);
	}

	/**
	 * Deletion goes by key alone; isCatalogUsed should be consulted first if PartCatalog links
	 * must not be left pointing at a removed catalog.
	 */
	public void deleteCatalog(String catalogID) throws DBAccessException {
		deletePO(Catalog.class, catalogID);
	}

	/**
	 * findByPk yields a VO for the entity class and key, while getCatalogPO below yields the
	 * persistent object for the same key.
	 */
	public CatalogVO getCatalog(String catalogID) throws DBAccessException {
		return (CatalogVO) findByPk(Catalog.class, catalogID);
	}

	public Catalog getCatalogPO(String catalogID) throws DBAccessException {
		return (Catalog) findPoByPk(Catalog.class, catalogID);
	}

	public boolean isCatalogExist(String catalogID) throws DBAccessException {
		return isExist(Catalog.class, catalogID);
	}

	/**
	 * Only two columns are selected and aliased identifier and description, which are the names
	 * the transformer fills on BB2DoubleString; there is no filter and no order by.
	 */
	public List getAllCatalogsId() throws DBAccessException {
		String hql = "select catalogID as identifier, description as description from Catalog";
		return findByHqlTransformer(hql, null, BB2DoubleString.class);
	}

	/**
	 * Delegates to findCatalogs with no filters and a window from 0 to Integer.MAX_VALUE, so every
	 * catalog comes back ordered by catalogID.
	 */
	public List<CatalogVO> getAllCatalogs() throws DBAccessException {
		return findCatalogs(null, null, 0, Integer.MAX_VALUE);
	}

	// get clean list of catalogs for customer
	public List<CatalogVO> getAllCatalogsForCustomerID(String custID) throws DBAccessException {
		// Catalogs are reached through PartCatalog rows whose three-part key equals a
		// SGCustomerCatalog row of the customer, so a catalog appears only when at least one of
		// its parts is in that customer's list; distinct keeps a catalog with many such parts from
		// repeating. Only INVENTORY keys are joined.
		String hql = "select distinct cat from Catalog cat,PartCatalog pc, SGCustomerCatalog scc where cat.catalogID=pc.catalog "
				+ " and pc.pk.partNumber=scc.pk.partNumber and pc.pk.partType=scc.pk.partType and pc.pk.partFrom=scc.pk.partFrom "
				+ " and scc.pk.partFrom=:PF and scc.pk.customer=:CUSTID order by cat.catalogID ";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PF", "INVENTORY");
		// The id is trimmed and uppercased, so " ab12 " is looked up as "AB12"; a null id is bound
		// as an empty string instead of failing on trim.
		map.put("CUSTID", custID == null ? "" : custID.trim().toUpperCase());
		return PVFactory.getInstance().getVOList(query(hql, map, 0, Integer.MAX_VALUE));
	}

	public List findCatalogs(String catalogID, String description, int firstIndex, int maxLength) throws DBAccessException {
		// The constant 1=1 lets each optional filter below start with "and" whichever of them are
		// present.
		String hql = "from Catalog where 1=1 ";
		HashMap<String, String> map = new HashMap<String, String>();

		// Null or blank arguments skip their filter. The catalog id becomes an uppercase prefix
		// pattern, e.g. " pm " turns into "PM%", while the description prefix keeps the case the
		// caller typed.
		if (catalogID != null && !"".equals(catalogID.trim())) {
			hql = hql + " and catalogID like :ID ";
			map.put("ID", catalogID.trim().toUpperCase() + "%");
		}
		if (description != null && !"".equals(description.trim())) {
			hql = hql + " and description like :DESC ";
			map.put("DESC", description.trim() + "%");
		}
		hql = hql + " order by catalogID";
		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
	}

	public int getCatalogsCount(String catalogID, String description) throws DBAccessException {
		// Must apply exactly the filters of findCatalogs so the total matches what paging over
		// that list can return; a filter added to one needs adding to the other.
		String hql = "select count(*) from Catalog where 1=1 ";
		HashMap<String, String> map = new HashMap<String, String>();
		if (catalogID != null && !"".equals(catalogID.trim())) {
			hql = hql + " and catalogID like :ID ";
			map.put("ID", catalogID.trim().toUpperCase() + "%");
		}
		if (description != null && !"".equals(description.trim())) {
			hql = hql + " and description like :DESC ";
			map.put("DESC", description.trim() + "%");
		}
		return getCount(hql, map);
	}

	/**
	 * The embedded PartCatalogPK is the key given to add and is returned unchanged.
	 */
	public PartCatalogPK addPartCatalog(PartCatalog po) throws DBAccessException {
		add(po, po.getPk());
		return po.getPk();
	}

	public PartCatalogPK addPartCatalog(PartCatalogVO vo) throws DBAccessException {
		PartCatalog po = (PartCatalog) PVFactory.getInstance().getPO(vo);
		return addPartCatalog(po);
	}

	public PartCatalogPK updatePartCatalog(PartCatalog po) throws DBAccessException {
		update(po);
		return po.getPk();
	}

	public PartCatalogPK updatePartCatalog(PartCatalogVO vo) throws DBAccessException {
		PartCatalog po = (PartCatalog) PVFactory.getInstance().getPO(vo);
		return updatePartCatalog(po);
	}

	/**
	 * Removes only the PartCatalog link; isPartCatalogUsed tells whether a customer catalog row
	 * still refers to the same key.
	 */
	public void deletePartCatalog(PartCatalogPK pk) throws DBAccessException {
		deletePO(PartCatalog.class, pk);
	}

	public void deleteSGCategoryCatalog(SGCategoryCatalogPK pk) throws DBAccessException {
		deletePO(SGCategoryCatalog.class, pk);
	}

	public void deleteSGCategory(String category) throws DBAccessException {
		deletePO(SGCategory.class, category);
	}

	public PartCatalogVO getPartCatalog(PartCatalogPK pk) throws DBAccessException {
		return (PartCatalogVO) findByPk(PartCatalog.class, pk);
	}

	public PartCatalog getPartCatalogPO(PartCatalogPK pk) throws DBAccessException {
		return (PartCatalog) findPoByPk(PartCatalog.class, pk);
	}

	public List getPartCatalogs(String catalogID) throws DBAccessException {
		// Unlike findCatalogs, the catalog filter here is an exact match on the trimmed uppercase
		// id, a blank id returns every PartCatalog row, and no paging window is passed.
		String hql = "from PartCatalog where 1=1 ";
		HashMap<String, String> map = new HashMap<String, String>();

		if (catalogID != null && !"".equals(catalogID.trim())) {
			hql = hql + " and catalog = :ID ";
			map.put("ID", catalogID.trim().toUpperCase());
		}
		hql = hql + " order by catalog";
		return PVFactory.getInstance().getVOList(query(hql, map));
	}

	public boolean isPartCatalogExist(PartCatalogPK pk) throws DBAccessException {
		return isExist(PartCatalog.class, pk);
	}

	private boolean isPartSaleable(BB2Part pk) throws DBAccessException {
		// The entity queried depends on partFrom: "TOOL ROOM" in any case and with surrounding
		// blanks selects Tool, anything else including null selects Part. Only these two literal
		// names are spliced into the HQL, and partFrom itself is not part of the where clause.
		String PO = (pk.getPartFrom() != null && "TOOL ROOM".equalsIgnoreCase(pk.getPartFrom().trim())) ? "Tool" : "Part";
		// A part counts as saleable when its saleable flag is neither empty nor 'N'; the same pair
		// of conditions guards every saleable search in this class.
		String hql = "select count(*) from " + PO + " where pk.partNumber=:PN and pk.partType=:PA and saleable!='' and saleable!='N'";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PN", pk.getPartNumber());
		map.put("PA", pk.getPartType());
		return isExist(hql, map);
	}

	public boolean isPartSaleable(PartPK pk) throws DBAccessException {
		// The key is always wrapped with INVENTORY, so this overload always checks Part and never
		// Tool.
		return isPartSaleable(new BB2Part(pk, "INVENTORY"));
	}

	public boolean isCatalogUsed(String catalogID) throws DBAccessException {
		// catalogID must be non-null because it is trimmed and uppercased before binding; only
		// PartCatalog links are counted, not SG customer rows.
		String hql = "select count(*) from PartCatalog where catalog=:CATID ";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("CATID", catalogID.trim().toUpperCase());
		return isExist(hql, map);
	}

	/**
	 * Returns the catalog of the given part.
	 *
	 * @param pk
	 *            BB2Part
	 * @return String
	 */
	public String getPartCatalog(BB2Part pk) throws DBAccessException {
		// A null part yields null without a query. Number, type and partFrom are bound as given,
		// with no trimming or case change, so they must match the stored key exactly; queryObject
		// returns the catalog column of the matching row.
		if (pk == null) {
			return null;
		}
		String hql = "select catalog from PartCatalog where pk.partNumber=:PN and pk.partType=:PA and pk.partFrom=:PF ";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PN", pk.getPartNumber());
		map.put("PA", pk.getPartType());
		map.put("PF", pk.getPartFrom());
		return (String) queryObject(hql, map);
	}

	public SGCustomerCatalogPK addSGCustomerCatalog(SGCustomerCatalog po) throws DBAccessException {
		add(po, po.getPk());
		return po.getPk();
	}

	public SGCategoryCatalogPK addSGCategoryCatalog(SGCategoryCatalog po) throws DBAccessException {
		add(po, po.getPk());
		return po.getPk();
	}

	/**
	 * Converts through PVFactory and inserts with the embedded SGCustomerCatalogPK as key.
	 */
	public SGCustomerCatalogPK addSGCustomerCatalog(SGCustomerCatalogVO vo) throws DBAccessException {
		SGCustomerCatalog po = (SGCustomerCatalog) PVFactory.getInstance().getPO(vo);
		return addSGCustomerCatalog(po);
	}

	public SGCustomerCatalogPK updateSGCustomerCatalog(SGCustomerCatalog po) throws DBAccessException {
		update(po);
		return po.getPk();
	}

	/**
	 * Unlike the other update methods this one returns nothing, so a caller needing the key must
	 * take it from the VO.
	 */
	public void updateSGCategoryCatalog(SGCategoryCatalogVO vo) throws DBAccessException {
		SGCategoryCatalog po = (SGCategoryCatalog) PVFactory.getInstance().getPO(vo);
		update(po);
	}

	public SGCustomerCatalogPK updateSGCustomerCatalog(SGCustomerCatalogVO vo) throws DBAccessException {
		SGCustomerCatalog po = (SGCustomerCatalog) PVFactory.getInstance().getPO(vo);
		return updateSGCustomerCatalog(po);
	}

	public void deleteSGCustomerCatalog(SGCustomerCatalogPK pk) throws DBAccessException {
		deletePO(SGCustomerCatalog.class, pk);
	}

	public SGCustomerCatalogVO getSGCustomerCatalog(SGCustomerCatalogPK pk) throws DBAccessException {
		return (SGCustomerCatalogVO) findByPk(SGCustomerCatalog.class, pk);
	}

	public SGCustomerCatalog getSGCustomerCatalogPO(SGCustomerCatalogPK pk) throws DBAccessException {
		return (SGCustomerCatalog) findPoByPk(SGCustomerCatalog.class, pk);
	}

	public List getSGCustomerCatalogByPN(String customerID, String pnLike) throws DBAccessException {
		// Looks up a customer's catalog entries by part-number prefix over all catalogs with no
		// window limit; both the customer id and the prefix become uppercase prefix patterns.
		return findSGPartCatalogResultsforCustomerID(customerID, pnLike, null, null, null, 0, Integer.MAX_VALUE);
	}

	public boolean isSGCustomerCatalogExist(SGCustomerCatalogPK pk) throws DBAccessException {
		return isExist(SGCustomerCatalog.class, pk);
	}

	/**
	 * Argument order differs from the six-argument overload: catalog is first here but third
	 * there, pnLike moves to the front, and description and name are left null.
	 */
	public List findSGPartCatalogResults(String catalog, String pnLike, int firstIndex, int maxLength) throws DBAccessException {
		return findSGPartCatalogResults(pnLike, null, catalog, null, firstIndex, maxLength);
	}

	/**
	 * Maps its two arguments onto the same positions as the list overload above, so both filter
	 * identically.
	 */
	public int getSGPartCatalogResultsCount(String catalog, String pnLike) throws DBAccessException {
		return getSGPartCatalogResultsCount(pnLike, null, catalog, null);
	}

	/**
	 * Only customer and catalog filters are passed; part number, description and name stay null
	 * and are skipped.
	 */
	public List findSGPartCatalogResultsforCustomerID(String customerID, String catalog, int firstIndex, int maxLength) throws DBAccessException {
		return findSGPartCatalogResultsforCustomerID(customerID, null, null, catalog, null, firstIndex, maxLength);
	}

	public int getSGPartCatalogResultsforCustomerIDCount(String customerID, String catalog) throws DBAccessException {
		return getSGPartCatalogResultsforCustomerIDCount(customerID, null, null, catalog, null);
	}

	/**
	 * Saleable parts in the given catalog.
	 *
	 * @param catalogID
	 * @return List
	 */
	public List getSGPartCatalogResults(String catalogID) throws DBAccessException {
		// The catalog filter in the full search is a prefix LIKE, so catalog "PM" also returns
		// parts linked to "PM2" or "PMX"; no window limit applies.
		return findSGPartCatalogResults(null, null, catalogID, null, 0, Integer.MAX_VALUE);
	}

	/**
	 * catalogID + customerID
	 *
	 * @param customerID
	 * @param catalogID
	 * @return List
	 */
	public List getSGPartCatalogResultsforCustomerID(String customerID, String catalogID) throws DBAccessException {
		return findSGPartCatalogResultsforCustomerID(customerID, null, null, catalogID, null, 0, Integer.MAX_VALUE);
	}

	public List<SGPartCatalogResult> findSGPartCatalogResultsforCustomerIDByPart(String catalogID, String partNum, int firstIndex, int maxLength)
			throws DBAccessException {
		// With a null customer id the customer filter is skipped, so the part is listed across
		// every customer's catalog rows.
		return findSGPartCatalogResultsforCustomerID(null, partNum, null, catalogID, null, firstIndex, maxLength);
	}

	/**
	 * Same argument mapping as the list method above, so the total matches it.
	 */
	public int getSGPartCatalogResultsforCustomerIDByPartCount(String catalogID, String partNum) throws DBAccessException {
		return getSGPartCatalogResultsforCustomerIDCount(null, partNum, null, catalogID, null);
	}

	public List getSGPartCatalogResultsNotforCustomerID(String customerID, String catalogID) throws DBAccessException {
		// Filtering happens in memory: all saleable parts of the catalog are loaded, then any part
		// whose key is in the customer's SGCustomerCatalog set is dropped. Membership uses
		// HashSet.contains and so relies on BB2Part equality; customerID must be non-null because
		// getPartsInCatalogFor trims it. The part-number order of the catalog query is kept.
		List<SGPartCatalogResult> res = new ArrayList<SGPartCatalogResult>();
		List<SGPartCatalogResult> t = getSGPartCatalogResults(catalogID);
		Set<BB2Part> z = getPartsInCatalogFor(customerID);
		for (SGPartCatalogResult i : t) {
			if (!z.contains(i.getPart())) {
				res.add(i);
			}
		}
		return res;
	}

	public List findSGPartCatalogResults(String pnLike, String description, String catalog, String name, int firstIndex, int maxLength)
			throws DBAccessException {
		// Each alias must equal a property name of SGPartCatalogResult, since findByHqlTransformer
		// maps columns by alias; custID is a constant empty string because no customer is joined.
		String hql = "select ps.pk.partNumber as partNumber,  "
				+ "ps.pk.partType as partType, " +
				" pc.name as name, " + " pc.catalog as catalog, " + " ps.commodityCode as commodityCode, " + " ps.revision as revision, "
				+ " ps.revisionDate as revisionDate, " + " ps.drawing as drawing, " + " ps.havePicture as havePicture, " + " ps.bill as bill, "
				+ " ps.shippingWeight as weight, " + " ps.shippingWeightUnit as weightUnit, " + " ps.partUnit as unit, " + " ps.description as"
				+ " description, " + " '' as custID, " + " ps.productCode as productCode, pc.comments as comments from Part ps, PartCatalog pc"
				+ " where ps.saleable!='' and ps.saleable!='N' ";
		// Parts whose deleted flag is '1' are excluded here and in the count twin, so list and
		// total stay in step.
		hql += " and ps.deleted != '1' ";
		// Part and PartCatalog are joined on number and type, and only PartCatalog rows with
		// partFrom INVENTORY count; PF is bound unconditionally just below.
		hql += " and ps.pk.partNumber=pc.pk.partNumber and ps.pk.partType=pc.pk.partType and pc.pk.partFrom=:PF ";
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("PF", "INVENTORY");

		// Each text filter is trimmed, uppercased and made a prefix pattern, e.g. description "
		// valve " becomes "VALVE%"; null or blank skips it.
		if (pnLike != null && !"".equals(pnLike.trim())) {
			hql = hql + " and ps.pk.partNumber like :PN";
			map.put("PN", pnLike.trim().toUpperCase() + "%");
		}
		if (description != null && !"".equals(description.trim())) {
			hql = hql + " and ps.description like :DESC";
			map.put("DESC", description.trim().toUpperCase() + "%");
		}
		if (catalog != null && !"".equals(catalog.trim())) {
			hql = hql + " and pc.catalog like :CAT";
			map.put("CAT", catalog.trim().toUpperCase() + "%");
		}
		if (name != null && !"".equals(name.trim())) {
			hql = hql + " and pc.name like :NAME";
			map.put("NAME", name.trim().toUpperCase() + "%");
		}

		hql = hql + " order by ps.pk.partNumber ";
		return findByHqlTransformer(hql, map, SGPartCatalogResult.class, firstIndex, maxLength);
	}

	public int getSGPartCatalogResultsCount(String pnLike, String description, String catalog, String name) throws DBAccessException {
		// Count twin of the six-argument search with the same joins and filters; changing one
		// without the other makes paged totals disagree with the rows.
		String hql = "select count(*) from Part ps, PartCatalog pc where ps.saleable!='' and ps.saleable!='N' ";
		hql += " and ps.deleted != '1' ";
		hql += " and ps.pk.partNumber=pc.pk.partNumber and ps.pk.partType=pc.pk.partType and pc.pk.partFrom=:PF ";
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("PF", "INVENTORY");

		if (pnLike != null && !"".equals(pnLike.trim())) {
			hql = hql + " and ps.pk.partNumber like :PN";
			map.put("PN", pnLike.trim().toUpperCase() + "%");
		}
		if (description != null && !"".equals(description.trim())) {
			hql = hql + " and ps.description like :DESC";
			map.put("DESC", description.trim().toUpperCase() + "%");
		}
		if (catalog != null && !"".equals(catalog.trim())) {
			hql = hql + " and pc.catalog like :CAT";
			map.put("CAT", catalog.trim().toUpperCase() + "%");
		}
		if (name != null && !"".equals(name.trim())) {
			hql = hql + " and pc.name like :NAME";
			map.put("NAME", name.trim().toUpperCase() + "%");
		}

		return getCount(hql, map);
	}

	public List findSGPartCatalogResultsforCustomerID(String customerID, String pnLike, String description, String catalog, String name,
			int firstIndex, int maxLength) throws DBAccessException {
		// Three-way join: Part to PartCatalog on number and type, Part to SGCustomerCatalog on
		// number and type, and PartCatalog to SGCustomerCatalog on partFrom, so a row needs both a
		// catalog link and a customer entry for the same part.
		String hql = "select ps.pk.partNumber as partNumber,  "
				+ "ps.pk.partType as partType, " +
				" pc.name as name, pc.catalog as catalog, " +
				" ps.commodityCode as commodityCode, " + " ps.revision as revision, " + " ps.revisionDate as revisionDate, "
				+ " ps.drawing as drawing, " + " ps.havePicture as havePicture, " + " ps.bill as bill, " + " ps.shippingWeight as weight, "
				+ " ps.shippingWeightUnit as weightUnit, " + " ps.partUnit as unit, " + " ps.description as description, " + " cus.pk.customer as custID, "
				+ " cus.conditionDes as conditionDes,"
				+ " cus.comments as comments from Part ps , SGCustomerCatalog cus  ,PartCatalog pc where ps.pk.partNumber=pc.pk.partNumber and ps.pk.partType=pc.pk.partType and pc.pk.partFrom=cus.pk.partFrom "
				+ " and ps.saleable!='' and ps.saleable!='N' ";
		hql += " and ps.deleted != '1' ";
		hql += " and ps.pk.partNumber=cus.pk.partNumber and ps.pk.partType=cus.pk.partType and cus.pk.partFrom=:PF ";
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("PF", "INVENTORY");

		// The customer filter is a prefix match as well, so "AB" also matches customers "ABC" and
		// "AB1".
		if (customerID != null && !"".equals(customerID.trim())) {
			hql = hql + " and cus.pk.customer like :CUSTID";
			map.put("CUSTID", customerID.trim().toUpperCase() + "%");
		}
		if (pnLike != null && !"".equals(pnLike.trim())) {
			hql = hql + " and ps.pk.partNumber like :PN";
			map.put("PN", pnLike.trim().toUpperCase() + "%");
		}
		if (description != null && !"".equals(description.trim())) {
			hql = hql + " and ps.description like :DESC";
			map.put("DESC", description.trim().toUpperCase() + "%");
		}
		if (catalog != null && !"".equals(catalog.trim())) {
			hql = hql + " and pc.catalog like :CAT";
			map.put("CAT", catalog.trim().toUpperCase() + "%");
		}
		// Rows sort by customer, then by catalog only when a catalog filter was given, then by
		// part number; for catalog " x " the clause reads "order by cus.pk.customer,pc.catalog,
		// ps.pk.partNumber".
		hql = hql + " order by cus.pk.customer," + (BB2Util.isNotEmptyString(catalog) ? "pc.catalog, " : "") + "ps.pk.partNumber";
		return findByHqlTransformer(hql, map, SGPartCatalogResult.class, firstIndex, maxLength);
	}

	/**
	 * Shared filter builder for the customer list and count below, so both apply the same
	 * conditions. It always puts PF into the caller's map but returns no PF clause, so the
	 * caller's HQL must already contain :PF. The fragment starts with a space and is appended
	 * after the caller's where clause.
	 */
	private String getSGPartCatalogByCustomerIDFilter(String customerID, String pnLike, String description, Map map) {
		String hql = " ";
		map.put("PF", "INVENTORY");

		if (customerID != null && !"".equals(customerID.trim())) {
			hql = hql + " and cus.pk.customer like :CUSTID";
			map.put("CUSTID", customerID.trim().toUpperCase() + "%");
		}
		if (pnLike != null && !"".equals(pnLike.trim())) {
			hql = hql + " and ps.pk.partNumber like :PN";
			map.put("PN", pnLike.trim().toUpperCase() + "%");
		}
		if (description != null && !"".equals(description.trim())) {
			hql = hql + " and ps.description like :DESC";
			map.put("DESC", description.trim().toUpperCase() + "%");
		}
		return hql;
	}

	public int getSGPartCatalogCountByCustomerID(String customerID, String pnLike, String description) throws DBAccessException {
		// Counts the rows of the five-argument getSGPartCatalogResultsforCustomerID: the same Part
		// and SGCustomerCatalog join without PartCatalog, and the same filter fragment.
		String hql = "select count(*) ";
		hql = hql + " from Part ps , SGCustomerCatalog cus ";
		hql = hql + " where ps.saleable!='' and ps.saleable!='N' ";
		hql += " and ps.deleted != '1' ";
		hql += " and ps.pk.partNumber=cus.pk.partNumber and ps.pk.partType=cus.pk.partType and cus.pk.partFrom=:PF ";
		HashMap<String, String> map = new HashMap<String, String>();
		hql += getSGPartCatalogByCustomerIDFilter(customerID, pnLike, description, map);
		return getCount(hql, map);
	}

	public int getSGPartCatalogCountByCategory(String category, String pnLike, String description) throws DBAccessException {
		String hql = "select count(*) ";
		// Count twin of getSGPartCatalogResultsforCategory; category, part number and description
		// are uppercase prefix filters built the same way.
		hql = hql + " from Part ps , SGCategoryCatalog scc ";
		hql = hql + " where ps.saleable!='' and ps.saleable!='N' ";
		hql += " and ps.deleted != '1' ";
		hql += " and ps.pk.partNumber=scc.pk.partNumber and ps.pk.partType=scc.pk.partType and scc.pk.partFrom=:PF ";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PF", "INVENTORY");
		if (category != null && !"".equals(category.trim())) {
			hql = hql + " and scc.pk.category like :CATEGORY";
			map.put("CATEGORY", category.trim().toUpperCase() + "%");
		}
		if (pnLike != null && !"".equals(pnLike.trim())) {
			hql = hql + " and ps.pk.partNumber like :PN";
			map.put("PN", pnLike.trim().toUpperCase() + "%");
		}
		if (description != null && !"".equals(description.trim())) {
			hql = hql + " and ps.description like :DESC";
			map.put("DESC", description.trim().toUpperCase() + "%");
		}
		return getCount(hql, map);
	}

	/**
	 * 根據客戶選 得到商品目錄
	 *
	 * @param customerID
	 * @param pnLike
	 * @param description
	 * @param firstIndex
	 * @param maxLength
	 * @return List
	 * @throws DBAccessException
	 */
	public List getSGPartCatalogResultsforCustomerID(String customerID, String pnLike, String description, int firstIndex, int maxLength)
			throws DBAccessException {
		// Unlike the seven-argument overload, PartCatalog is not joined, so a customer entry
		// appears even when its part has no catalog link, and no catalog or name column is
		// returned.
		String hql = "select ps.pk.partNumber as partNumber,  " + "ps.pk.partType as partType, " +
				" ps.commodityCode as commodityCode, " + " ps.revision as revision, " + " ps.revisionDate as revisionDate, "
				+ " ps.drawing as drawing, " + " ps.havePicture as havePicture, " + " ps.bill as bill, " + " ps.shippingWeight as weight, "
				+ " ps.shippingWeightUnit as weightUnit, " + " ps.partUnit as unit, " + " ps.description as description, " + " ps.productCode as productCode, "
				+ " cus.pk.customer as custID, " + " cus.conditionDes as conditionDes," + " cus.comments as comments from Part ps , SGCustomerCatalog cus  where "
				+ " ps.saleable!='' and ps.saleable!='N' ";
		hql += " and ps.deleted != '1' ";
		hql += " and ps.pk.partNumber=cus.pk.partNumber and ps.pk.partType=cus.pk.partType and cus.pk.partFrom=:PF ";

		HashMap<String, String> map = new HashMap<String, String>();

		// The helper writes PF and the optional filters into the same map this query is run with.
		hql = hql + getSGPartCatalogByCustomerIDFilter(customerID, pnLike, description, map);

		hql = hql + " order by cus.pk.customer,ps.pk.partNumber";
		return findByHqlTransformer(hql, map, SGPartCatalogResult.class, firstIndex, maxLength);
	}

	public List<SGPartCatalogResult> getSGPartCatalogResultsforCategory(String category, String pnLike, String description, int firstIndex,
			int maxLength) throws DBAccessException {
		// The category value is returned under the alias custID so the same SGPartCatalogResult
		// type serves customer and category lists alike.
		String hql = "select ps.pk.partNumber as partNumber,  " + "ps.pk.partType as partType, " +
				" ps.commodityCode as commodityCode, " + " ps.revision as revision, " + " ps.revisionDate as revisionDate, "
				+ " ps.drawing as drawing, " + " ps.havePicture as havePicture, " + " ps.bill as bill, " + " ps.shippingWeight as weight, "
				+ " ps.shippingWeightUnit as weightUnit, " + " ps.partUnit as unit, " + " ps.description as description, " + " ps.productCode as productCode, "
				+ " scc.pk.category as custID, " + " scc.conditionDes as conditionDes," + " scc.comments as comments from Part ps , SGCategoryCatalog scc  where "
				+ " ps.saleable!='' and ps.saleable!='N' ";
		hql += " and ps.deleted != '1' ";
		hql += " and ps.pk.partNumber=scc.pk.partNumber and ps.pk.partType=scc.pk.partType and scc.pk.partFrom=:PF ";

		HashMap<String, String> map = new HashMap<String, String>();

		map.put("PF", "INVENTORY");

		if (category != null && !"".equals(category.trim())) {
			hql = hql + " and scc.pk.category like :CATEGORY";
			map.put("CATEGORY", category.trim().toUpperCase() + "%");
		}
		if (pnLike != null && !"".equals(pnLike.trim())) {
			hql = hql + " and ps.pk.partNumber like :PN";
			map.put("PN", pnLike.trim().toUpperCase() + "%");
		}
		if (description != null && !"".equals(description.trim())) {
			hql = hql + " and ps.description like :DESC";
			map.put("DESC", description.trim().toUpperCase() + "%");
		}
		// Rows sort by category, then part number, matching the grouping a category screen shows.
		hql = hql + " order by scc.pk.category,ps.pk.partNumber";
		return findByHqlTransformer(hql, map, SGPartCatalogResult.class, firstIndex, maxLength);
	}

	public int getSGPartCatalogResultsforCustomerIDCount(String customerID, String pnLike, String description, String catalog, String name)
			throws DBAccessException {
		// PartCatalog partFrom is tied to INVENTORY through :PF and to the customer row's
		// partFrom, so only INVENTORY customer entries that also have a catalog link are counted.
		String hql = "select count(*) from Part ps, PartCatalog pc, SGCustomerCatalog cus where ps.saleable!='' and ps.saleable!='N' ";
		hql += " and ps.deleted != '1' ";
		hql += " and ps.pk.partNumber=pc.pk.partNumber and ps.pk.partType=pc.pk.partType and pc.pk.partFrom=:PF "
				+ " and pc.pk.partNumber=cus.pk.partNumber and pc.pk.partType=cus.pk.partType and pc.pk.partFrom=cus.pk.partFrom ";
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("PF", "INVENTORY");

		if (customerID != null && !"".equals(customerID.trim())) {
			hql = hql + " and cus.pk.customer like :CUSTID";
			map.put("CUSTID", customerID.trim().toUpperCase() + "%");
		}
		if (pnLike != null && !"".equals(pnLike.trim())) {
			hql = hql + " and ps.pk.partNumber like :PN";
			map.put("PN", pnLike.trim().toUpperCase() + "%");
		}
		if (description != null && !"".equals(description.trim())) {
			hql = hql + " and ps.description like :DESC";
			map.put("DESC", description.trim().toUpperCase() + "%");
		}
		if (catalog != null && !"".equals(catalog.trim())) {
			hql = hql + " and pc.catalog like :CAT";
			map.put("CAT", catalog.trim().toUpperCase() + "%");
		}
		if (name != null && !"".equals(name.trim())) {
			hql = hql + " and pc.name like :NAME";
			map.put("NAME", name.trim().toUpperCase() + "%");
		}

		return getCount(hql, map);
	}

	public List<PartCatalogAuditResult> findPartCatalogAuditResultsInPartCatalog(String pnLike) throws DBAccessException {
		// Audit list of every Part that has an INVENTORY PartCatalog link, whatever its saleable
		// or deleted flags, with the saleable flag returned so it can be shown; partFrom is the
		// constant 'INVENTORY'.
		String hql = "select ps.pk.partNumber as partNumber,  " + "ps.pk.partType as partType," + " 'INVENTORY' as partFrom, "
				+ " pc.name as name, " + " pc.catalog as catalog, " + " ps.saleable as saleable, " + " ps.description as description from Part ps, PartCatalog pc "
				+ " where pc.pk.partFrom=:PF " +
				" and ps.pk.partNumber=pc.pk.partNumber and ps.pk.partType=pc.pk.partType";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PF", "INVENTORY");

		if (pnLike != null && !"".equals(pnLike.trim())) {
			hql = hql + " and ps.pk.partNumber like :PN";
			map.put("PN", pnLike.trim().toUpperCase() + "%");
		}
		hql = hql + " order by ps.pk.partNumber";
		return findByHqlTransformer(hql, map, PartCatalogAuditResult.class, 0, Integer.MAX_VALUE);
	}

	/**
	 * Lists parts from Part alone, without PartCatalog; name and catalog are empty strings so rows
	 * have the same shape as the catalog audit list. Deleted parts are not filtered here.
	 */
	public List<PartCatalogAuditResult> findPartCatalogAuditResultsInPart(String pnLike) throws DBAccessException {
		// only saleable parts
		String hql = "select ps.pk.partNumber as partNumber,  " + "ps.pk.partType as partType," + " 'INVENTORY' as partFrom, " +
				" '' as name, " + " '' as catalog, " + " ps.saleable as saleable, " + " ps.description as description from Part ps where "
				+ " ps.saleable!='' and ps.saleable!='N' ";
		HashMap<String, String> map = new HashMap<String, String>();
		if (pnLike != null && !"".equals(pnLike.trim())) {
			hql = hql + " and ps.pk.partNumber like :PN";
			map.put("PN", pnLike.trim().toUpperCase() + "%");
		}
		hql = hql + " order by ps.pk.partNumber";
		return findByHqlTransformer(hql, map, PartCatalogAuditResult.class, 0, Integer.MAX_VALUE);
	}

	public SGBOMResult getSGBOMResult(BB2Part part, String languageCode) throws DBAccessException {
		// Returns null when the head part is not found, which separates a missing part from a part
		// whose bill has no items.
		SGBOMItemResult t = getSGBOMItemResult(part, languageCode);
		if (t == null) {
			return null;
		}
		SGBOMResult res = new SGBOMResult();
		res.setBom(t);
		res.setItems(getSGBOMItemResultsUnder(part, languageCode));
		return res;
	}

	public SGBOMItemResult getSGBOMItemResult(BB2Part part, String languageCode) throws DBAccessException {
		// The left join to partInventory keeps parts without an inventory row, leaving onhand
		// null. Only an empty saleable flag excludes a part, so parts marked 'N' can appear here,
		// unlike the catalog searches. The alias descripiton is spelled as the result property and
		// setDescripiton expect; renaming one means renaming both.
		String hql = "select ps.pk.partNumber as partNumber, " +
				"ps.pk.partType as partType, " + " ps.revision as revision, " + " ps.bill as bill, " + " ps.havePicture as hasPicture, " +
				" ps.salesDrawing as dwg, " + " ps.partUnit as unit, " + " ps.description as descripiton, " + "  ps.shippingWeight as weight, " +
				"  ps.shippingWeightUnit as weightUnit, " + "  ps.volume as volume, " + "  ps.volumeUnit as volumeUnit, " +
				"  pt.onhand as onhand "
				+ " from Part ps left join ps.partInventory pt "
				+ " where ps.saleable!=''  and ps.pk.partNumber=:PN and ps.pk.partType=:PA ";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PN", part.getPartNumber());
		map.put("PA", part.getPartType());
		SGBOMItemResult result = (SGBOMItemResult) getObjectByHqlTransformer(hql, map, SGBOMItemResult.class);

		if (result != null) {

			// The key is rebuilt with INVENTORY as partFrom for the description lookup; a
			// localized text replaces the stored description only when it is non-blank.
			BB2Part pn = new BB2Part(result.getPartNumber(), result.getPartType(), "INVENTORY");

			String desc = CommonUtil.getPartDescription(pn, languageCode, getSystem());
			if (desc == null || desc.trim().equalsIgnoreCase("")) {
			} else {
				result.setDescripiton(desc);
			}
		}
		return result;
	}

	/**
	 * Get item result for BOM.
	 *
	 * @param part
	 * @param languageCode
	 * @return List
	 * @throws DBAccessException
	 */
	public List<SGBOMItemResult> getSGBOMItemResultsUnder(BB2Part part, String languageCode) throws DBAccessException {
		// Items are BillItem rows whose bill number and type equal the given part's number and
		// type, so that part acts as the bill head; items with quantity zero or less are skipped
		// and rows keep billItemNumber order.
		String hql = "select ps.pk.partNumber as partNumber, " +
				"ps.pk.partType as partType, " + " ps.revision as revision, " + " ps.bill as bill, " + " ps.havePicture as hasPicture, " +
				" ps.salesDrawing as dwg, " + " ps.partUnit as unit, " + " ps.description as descripiton, " + "  ps.shippingWeight as weight, " +
				"  ps.shippingWeightUnit as weightUnit, " + "  ps.volume as volume, " + "  ps.volumeUnit as volumeUnit, " +
				"  pt.onhand as onhand, " + "  bn.partQuantity as qty, " + "  bn.pk.billItemNumber as billItemNumber "
				+ " from Part ps left join ps.partInventory pt , BillItem bn " +
				" where ps.saleable!=''"
				+ " and bn.partQuantity>0 " + " and bn.pk.billNumber=:PN and bn.pk.billType=:PA" + " and bn.partNumber=ps.pk.partNumber and bn.partType=ps.pk.partType "
				+ " order by bn.pk.billItemNumber asc";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PN", part.getPartNumber());
		map.put("PA", part.getPartType());
		List result = findByHqlTransformer(hql, map, SGBOMItemResult.class);
		if (result != null && !result.isEmpty()) {
			// Each item causes its own CommonUtil description lookup, so a bill with n items makes
			// n extra calls; items are updated in place in the returned list.
			Iterator it = result.iterator();
			while (it.hasNext()) {
				SGBOMItemResult element = (SGBOMItemResult) it.next();
				BB2Part pn = new BB2Part(element.getPartNumber(), element.getPartType(), "INVENTORY");
				String desc = CommonUtil.getPartDescription(pn, languageCode, getSystem());
				if (desc == null || desc.trim().equalsIgnoreCase("")) {
				} else {
					element.setDescripiton(desc);
				}
			}
		}
		return result;
	}

	public Set<PartCatalogPK> getPartCatalogPKs() throws DBAccessException {
		// The HashSet drops duplicate keys; it holds every PartCatalog key in the store, so memory
		// grows with that table.
		Set<PartCatalogPK> res = new HashSet<PartCatalogPK>();
		String hql = "select pk from PartCatalog where 1=1";
		res.addAll(query(hql));
		return res;
	}

	private Set<BB2Part> getPartsInCatalogFor(String custID) throws DBAccessException {
		// custID must be non-null since it is trimmed and uppercased; each result row is an
		// Object[] of the three selected key fields.
		String hql = "select pk.partNumber, pk.partType, pk.partFrom from SGCustomerCatalog where pk.customer=:CUSTID";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("CUSTID", custID.trim().toUpperCase());
		List list = query(hql, map);
		Set<BB2Part> res = new HashSet<BB2Part>();
		if (!list.isEmpty()) {
			Iterator it = list.iterator();
			while (it.hasNext()) {
				Object obj = it.next();
				if (obj == null) {
					continue;
				}
				// Defaults cover short rows: a missing number or type becomes "", a missing
				// partFrom becomes INVENTORY; null rows are skipped entirely.
				String pn = "";
				String pa = "";
				String pf = "INVENTORY";
				Object[] i = (Object[]) obj;
				if (i.length > 0) {
					pn = i[0].toString();
				}
				if (i.length > 1) {
					pa = i[1].toString();
				}
				if (i.length > 2) {
					pf = i[2].toString();
				}
				res.add(new BB2Part(pn, pa, pf));
			}
		}
		return res;
	}

	public boolean isPartCatalogUsed(PartCatalogPK pk) throws DBAccessException {
		// A PartCatalog key counts as used when any customer's SGCustomerCatalog holds the same
		// number, type and partFrom.
		String hql = "select count(*) from SGCustomerCatalog where pk.partNumber=:PN and pk.partType=:PA and pk.partFrom=:PF";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PN", pk.getPartNumber());
		map.put("PA", pk.getPartType());
		map.put("PF", pk.getPartFrom());
		return isExist(hql, map);
	}

	public Collection<PartBasicInfo> findAvailablePartsForCGCustomer(String customerID, String partFrom, String partTo, String commodityCode, String descLike,
			 String productCode, boolean ignoreCatalog, int firstIndex, int maxLength) throws DBAccessException {
		// Candidate parts to add to a customer's SG catalog. The select order is the contract for
		// the positional reads further down, index 0 part number through index 21 product code, so
		// adding or moving a column means shifting those indexes.
		String hql = "select " +
						"ps.pk.partNumber, ps.pk.partType, " +
						"ps.revision, " +
						"ps.hold, " +
						"ps.drawing, " +
						"ps.bill, " +
						"ps.traceable, " +
						"ps.description, " +
						"ps.wi, " +
						"ps.partUnit, " +
						"ps.makeBuy, " +
						"ps.shippingWeight, " +
						"ps.shippingWeightUnit, " +
						"ps.buyerCode, " +
						"ps.material, " +
						"ps.modelNumber, " +
						"ps.commodityCode, " +
						"ps.volume, " +
						"ps.volumeUnit, " +
						"ps.saleable, " +
						" ps.detectionStandard, " +
						"ps.productCode " +
					"from Part as ps " +
					" where  ps.saleable!='' " +
					" and ps.saleable!='N' ";
					hql += " and ps.deleted != '1' ";
		// With ignoreCatalog false only parts whose catalog field is empty qualify; with true the
		// catalog field is not checked.
		if (!ignoreCatalog) {
			hql += " and ps.catalog='' ";
		}
					// Parts already in this customer's SGCustomerCatalog are excluded by comparing
					// number and type as a pair; the customer id is bound as given, without the
					// trimming and uppercasing other methods apply.
					hql += " and (ps.pk.partNumber,ps.pk.partType) not in " +
					"(select sgc.pk.partNumber,sgc.pk.partType from SGCustomerCatalog sgc where sgc.pk.customer = :ID) ";
		HashMap map = new HashMap();
		
		map.put("ID", customerID);
		
		// Range rule shared with the count twin: only a from value gives prefix "from%", only a to
		// value gives prefix "to%", both give an inclusive between. Example: from "A1" and to ""
		// gives "A1%"; from "A1" and to "B9" gives between "A1" and "B9", which leaves out "B9X"
		// since it sorts after "B9". Values are trimmed but not uppercased.
		if (partFrom != null && !partFrom.trim().equals("") 
				&& (partTo == null || partTo.trim().equals(""))) {
			hql = hql + " and ps.pk.partNumber like :PN ";
			map.put("PN", partFrom.trim() + "%");
		} else if (partTo != null && !partTo.trim().equals("") 
					&& (partFrom == null || partFrom.trim().equals(""))) {
			hql = hql + " and ps.pk.partNumber like :PN ";
			map.put("PN", partTo.trim() + "%");
		} else if (partFrom != null && !partFrom.trim().equals("") 
					&& partTo != null && !partTo.trim().equals("")) {
			hql = hql + " and ps.pk.partNumber between :FPN and :TPN ";
			map.put("FPN", partFrom.trim());
			map.put("TPN", partTo.trim());
		}
		
		// Commodity code, description and product code are prefix filters here, taken with the
		// caller's case.
		if (commodityCode != null && !commodityCode.trim().equals("")) {
			hql = hql + " and ps.commodityCode like :COMMODITYCODE ";
			map.put("COMMODITYCODE", commodityCode.trim() + "%");
		}
		
		if (descLike != null && !descLike.trim().equals("")) {
			hql = hql + " and ps.description like :DESCLIKE ";
			map.put("DESCLIKE", descLike.trim() + "%");
		}

        if (productCode != null && !productCode.trim().equals("")) {
            hql = hql + " and ps.productCode like :PRODUCTCODE ";
            map.put("PRODUCTCODE", productCode.trim() + "%");
        }

		hql = hql + " order by ps.pk.partNumber asc";
		
		// The firstIndex and maxLength window is passed to query, so paging happens in the
		// database and the count twin supplies the total.
		List list = query(hql, map, firstIndex, maxLength);
		List<PartBasicInfo> result = new ArrayList<PartBasicInfo>();
		
		if (list.isEmpty()) {
			return result;
		}
		
		Iterator it = list.iterator();
		while (it.hasNext()) {
			Object[] objs = (Object[]) it.next();
			
			String partNumber = (String) objs[0];
			String pt = (String) objs[1];
			String revision = (String) objs[2];
			String hold = (String) objs[3];
			String drawing = (String) objs[4];
			String bom = (String) objs[5];
			String traceable = (String) objs[6];
			String descript = (String) objs[7];
			String wi = (String) objs[8];
			String partUnit = (String) objs[9];
			String makebuy = (String) objs[10];
			// Weight and volume arrive as numeric objects, so they pass through their text form
			// into BigDecimal; weight is then narrowed to float, which can round long fractions.
			Object wt = objs[11];
			float weight = new BigDecimal(wt.toString()).floatValue();
			String weightUnit = (String) objs[12];
			String buyerCode = (String) objs[13];
			String material = (String) objs[14];
			String modelNumber = (String) objs[15];
			String comCode = (String) objs[16];
			BigDecimal volume = new BigDecimal(objs[17].toString());
			String volumeUnit = (String) objs[18];
			String saleable = (String) objs[19];
            String detectionStandard = (String) objs[20];
			String product_Code = (String) objs[21];

			PartBasicInfo infoVO = new PartBasicInfo();

			// PartBasicInfo carries number and type as a PartPK, without partFrom.
			PartPK partPk = new PartPK(partNumber, pt);
			infoVO.setPartPk(partPk);
			infoVO.setRevision(revision);
			infoVO.setHold(hold);
			infoVO.setDrawing(drawing);
			infoVO.setBill(bom);
			infoVO.setTraceable(traceable);
			infoVO.setDescription(descript);
			infoVO.setWi(wi);
			infoVO.setPartUnit(partUnit);
			infoVO.setMakeBuy(makebuy);
			infoVO.setWeight(weight);
			infoVO.setWeightUnit(weightUnit);
			infoVO.setBuyerCode(buyerCode);
			infoVO.setMaterial(material);
			infoVO.setCommodityCode(comCode);
			infoVO.setModelNumber(modelNumber);
			infoVO.setVolume(volume);
			infoVO.setVolumeUnit(volumeUnit);
			infoVO.setSaleable(saleable);
            infoVO.setDetectionStandard(detectionStandard);
            infoVO.setProductCode(product_Code);
			
			result.add(infoVO);
		}

		return result;
	}
	
	/**
	 * Category counterpart of findAvailablePartsForCGCustomer: same columns, filters and
	 * positional mapping, but exclusion uses the category's SGCategoryCatalog rows, and the
	 * category is bound as given.
	 */
	public Collection<PartBasicInfo> findAvailablePartsForSGCategory(String category, String partFrom, String partTo, String commodityCode, String descLike,
             String productCode, boolean ignoreCatalog, int firstIndex, int maxLength) throws DBAccessException {
		String hql = "select " +
						"ps.pk.partNumber, ps.pk.partType, " +
						"ps.revision, " +
						"ps.hold, " +
						"ps.drawing, " +
						"ps.bill, " +
						"ps.traceable, " +
						"ps.description, " +
						"ps.wi, " +
						"ps.partUnit, " +
						"ps.makeBuy, " +
						"ps.shippingWeight, " +
						"ps.shippingWeightUnit, " +
						"ps.buyerCode, " +
						"ps.material, " +
						"ps.modelNumber, " +
						"ps.commodityCode, " +
						"ps.volume, " +
						"ps.volumeUnit, " +
						"ps.saleable, " +
                        "ps.detectionStandard, " +
                        "ps.productCode " +
					"from Part as ps " +
					" where  ps.saleable!='' " +
					" and ps.saleable!='N' ";
					hql += " and ps.deleted != '1' ";
		if (!ignoreCatalog) {
			hql += " and ps.catalog='' ";
		}
					// Parts already listed for this category are excluded by number and type
					// together.
					hql += " and (ps.pk.partNumber,ps.pk.partType) not in " +
					"(select sgc.pk.partNumber,sgc.pk.partType from SGCategoryCatalog sgc where sgc.pk.category = :CATEGORY) ";
		HashMap map = new HashMap();
		
		map.put("CATEGORY", category);
		
		if (partFrom != null && !partFrom.trim().equals("") 
				&& (partTo == null || partTo.trim().equals(""))) {
			hql = hql + " and ps.pk.partNumber like :PN ";
			map.put("PN", partFrom.trim() + "%");
		} else if (partTo != null && !partTo.trim().equals("") 
					&& (partFrom == null || partFrom.trim().equals(""))) {
			hql = hql + " and ps.pk.partNumber like :PN ";
			map.put("PN", partTo.trim() + "%");
		} else if (partFrom != null && !partFrom.trim().equals("") 
					&& partTo != null && !partTo.trim().equals("")) {
			hql = hql + " and ps.pk.partNumber between :FPN and :TPN ";
			map.put("FPN", partFrom.trim());
			map.put("TPN", partTo.trim());
		}
		
		if (commodityCode != null && !commodityCode.trim().equals("")) {
			hql = hql + " and ps.commodityCode like :COMMODITYCODE ";
			map.put("COMMODITYCODE", commodityCode.trim() + "%");
		}
		
		if (descLike != null && !descLike.trim().equals("")) {
			hql = hql + " and ps.description like :DESCLIKE ";
			map.put("DESCLIKE", descLike.trim() + "%");
		}

        if (productCode != null && !productCode.trim().equals("")) {
            hql = hql + " and ps.productCode like :PRODUCTCODE ";
            map.put("PRODUCTCODE", productCode.trim() + "%");
        }

		hql = hql + " order by ps.pk.partNumber asc";
		
		List list = query(hql, map, firstIndex, maxLength);
		List<PartBasicInfo> result = new ArrayList<PartBasicInfo>();
		
		if (list.isEmpty()) {
			return result;
		}
		
		Iterator it = list.iterator();
		while (it.hasNext()) {
			Object[] objs = (Object[]) it.next();
			
			String partNumber = (String) objs[0];
			String pt = (String) objs[1];
			String revision = (String) objs[2];
			String hold = (String) objs[3];
			String drawing = (String) objs[4];
			String bom = (String) objs[5];
			String traceable = (String) objs[6];
			String descript = (String) objs[7];
			String wi = (String) objs[8];
			String partUnit = (String) objs[9];
			String makebuy = (String) objs[10];
			Object wt = objs[11];
			float weight = new BigDecimal(wt.toString()).floatValue();
			String weightUnit = (String) objs[12];
			String buyerCode = (String) objs[13];
			String material = (String) objs[14];
			String modelNumber = (String) objs[15];
			String comCode = (String) objs[16];
			BigDecimal volume = new BigDecimal(objs[17].toString());
			String volumeUnit = (String) objs[18];
			String saleable = (String) objs[19];
            String detectionStandard = (String) objs[20];
			String product_Code = (String) objs[21];

			PartBasicInfo infoVO = new PartBasicInfo();

			PartPK partPk = new PartPK(partNumber, pt);
			infoVO.setPartPk(partPk);
			infoVO.setRevision(revision);
			infoVO.setHold(hold);
			infoVO.setDrawing(drawing);
			infoVO.setBill(bom);
			infoVO.setTraceable(traceable);
			infoVO.setDescription(descript);
			infoVO.setWi(wi);
			infoVO.setPartUnit(partUnit);
			infoVO.setMakeBuy(makebuy);
			infoVO.setWeight(weight);
			infoVO.setWeightUnit(weightUnit);
			infoVO.setBuyerCode(buyerCode);
			infoVO.setMaterial(material);
			infoVO.setCommodityCode(comCode);
			infoVO.setModelNumber(modelNumber);
			infoVO.setVolume(volume);
			infoVO.setVolumeUnit(volumeUnit);
			infoVO.setSaleable(saleable);
            infoVO.setDetectionStandard(detectionStandard);
            infoVO.setProductCode(product_Code);
			
			result.add(infoVO);
		}

		return result;
	}
	
	public int getAvailablePartsForCGCustomerCount(String customerID, String partFrom, String partTo, String commodityCodeLike, String descLike, String productCode, boolean ignoreCatalog) 
	throws DBAccessException {
		// Count twin of findAvailablePartsForCGCustomer; its filters must stay identical to that
		// method's for paged totals to match.
		String hql = "select count(*) from Part as ps where ps.saleable!='' " +
					"and ps.saleable!='N' ";
			hql += " and ps.deleted != '1' ";
		if (!ignoreCatalog) {
			hql += " and ps.catalog='' ";
		}
			hql +=  " and (ps.pk.partNumber,ps.pk.partType) not in (select sgc.pk.partNumber,sgc.pk.partType " +
								"from SGCustomerCatalog sgc where sgc.pk.customer = :ID) ";
		HashMap map = new HashMap();
		
		map.put("ID", customerID);
		
		if (partFrom != null && !partFrom.trim().equals("") 
				&& (partTo == null || partTo.trim().equals(""))) {
			hql = hql + " and ps.pk.partNumber like :PN ";
			map.put("PN", partFrom.trim() + "%");
		} else if (partTo != null && !partTo.trim().equals("") 
					&& (partFrom == null || partFrom.trim().equals(""))) {
			hql = hql + " and ps.pk.partNumber like :PN ";
			map.put("PN", partTo.trim() + "%");
		} else if (partFrom != null && !partFrom.trim().equals("") 
					&& partTo != null && !partTo.trim().equals("")) {
			hql = hql + " and ps.pk.partNumber between :FPN and :TPN ";
			map.put("FPN", partFrom.trim());
			map.put("TPN", partTo.trim());
		}
		
		if (commodityCodeLike != null && !commodityCodeLike.trim().equals("")) {
			hql = hql + " and ps.commodityCode like :COMMODITYCODE ";
			map.put("COMMODITYCODE", commodityCodeLike.trim() + "%");
		}
		
		if (descLike != null && !descLike.trim().equals("")) {
			hql = hql + " and ps.description like :DESCLIKE ";
			map.put("DESCLIKE", descLike.trim() + "%");
		}

        if (productCode != null && !productCode.trim().equals("")) {
            hql = hql + " and ps.productCode like :PRODUCTCODE ";
            map.put("PRODUCTCODE", productCode.trim() + "%");
        }

        return getCount(hql, map);
	}
	
	
	public int getAvailablePartsForSGCategoryCount(String category, String partFrom, String partTo, String commodityCodeLike, String descLike, String productCode, boolean ignoreCatalog) 
	throws DBAccessException {
		// Count twin of findAvailablePartsForSGCategory with the same filters and exclusion.
		String hql = "select count(*) from Part as ps where ps.saleable!='' " +
					"and ps.saleable!='N' ";
					hql += " and ps.deleted != '1' ";
		if (!ignoreCatalog) {
			hql += " and ps.catalog='' ";
		}
		hql +=  " and (ps.pk.partNumber,ps.pk.partType) not in (select sgc.pk.partNumber,sgc.pk.partType " +
								"from SGCategoryCatalog sgc where sgc.pk.category = :CATEGORY) ";
		HashMap map = new HashMap();
		
		map.put("CATEGORY", category);
		
		if (partFrom != null && !partFrom.trim().equals("") 
				&& (partTo == null || partTo.trim().equals(""))) {
			hql = hql + " and ps.pk.partNumber like :PN ";
			map.put("PN", partFrom.trim() + "%");
		} else if (partTo != null && !partTo.trim().equals("") 
					&& (partFrom == null || partFrom.trim().equals(""))) {
			hql = hql + " and ps.pk.partNumber like :PN ";
			map.put("PN", partTo.trim() + "%");
		} else if (partFrom != null && !partFrom.trim().equals("") 
					&& partTo != null && !partTo.trim().equals("")) {
			hql = hql + " and ps.pk.partNumber between :FPN and :TPN ";
			map.put("FPN", partFrom.trim());
			map.put("TPN", partTo.trim());
		}
		
		if (commodityCodeLike != null && !commodityCodeLike.trim().equals("")) {
			hql = hql + " and ps.commodityCode like :COMMODITYCODE ";
			map.put("COMMODITYCODE", commodityCodeLike.trim() + "%");
		}
		
		if (descLike != null && !descLike.trim().equals("")) {
			hql = hql + " and ps.description like :DESCLIKE ";
			map.put("DESCLIKE", descLike.trim() + "%");
		}

        if (productCode != null && !productCode.trim().equals("")) {
            hql = hql + " and ps.productCode like :PRODUCTCODE ";
            map.put("PRODUCTCODE", productCode.trim() + "%");
        }

        return getCount(hql, map);
	}
	
	
	
	/**
	 * Get the part basic info for parts with empty catalog ID.
	 * @param pnRegex String
	 * @param pn2Regex String
	 * @param commodityCodeLike String
	 * @param descLike String
	 * @param productCode String
	 * @param firstIndex int
	 * @param maxLength int
	 * @return List<PartBasicInfo>
	 * @throws DBAccessException
	 */
	public List<PartBasicInfo> findAvailablePartsToSalesCatalog(String pnRegex,
			String pn2Regex, String commodityCodeLike, String descLike, String productCode,
			int firstIndex, int maxLength) throws DBAccessException {
		// Part type and model number are passed as empty strings, so those filters are skipped and
		// every type is searched.
		return findPendingPart(pnRegex,pn2Regex,"",
				"", commodityCodeLike, descLike, productCode, firstIndex, maxLength);
	}
	
	/**
	 * Get the count of parts with empty catalog ID.
	 * @return int
	 * @throws DBAccessException
	 */
	public int getAvailablePartsToSalesCatalogCount(String pnRegex,
			String pn2Regex, String commodityCodeLike, String descLike, String productCode)
			throws DBAccessException {
		// Same argument mapping as findAvailablePartsToSalesCatalog, so this total matches that
		// list.
		return getPendingPartCount(pnRegex,pn2Regex,"", 
				"", commodityCodeLike,descLike, productCode);
	}

	/**
	 * 得到所有空的catalog ID 下的零件信息.
	 * @param pnRegex String
	 * @param pn2Regex String
	 * @param partType String
	 * @param modelNumLike String
	 * @param commodityCodeLike String
	 * @param descLike String
	 * @param firstIndex int
	 * @param maxLength int
	 * @return List<PartBasicInfo>
	 * @throws DBAccessException
	 */
	private List<PartBasicInfo> findPendingPart(String pnRegex,String pn2Regex,
            String partType,String modelNumLike,String commodityCodeLike,
            String descLike, int firstIndex, int maxLength)throws DBAccessException {
		// Delegates with an empty product code, which turns the product-code filter off.
		return findPendingPart(pnRegex, pn2Regex, partType, modelNumLike, commodityCodeLike, descLike, "", firstIndex, maxLength);
	}
	
	/**
	 * 得到所有空的catalog ID 下的零件信息.
	 * @param pnRegex String
	 * @param pn2Regex String
	 * @param partType String
	 * @param modelNumLike String
	 * @param commodityCodeLike String
	 * @param descLike String
     * @param productCode String
	 * @param firstIndex int
	 * @param maxLength int
	 * @return List<PartBasicInfo>
	 * @throws DBAccessException
	 */
	private List<PartBasicInfo> findPendingPart(String pnRegex,String pn2Regex,
            String partType,String modelNumLike,String commodityCodeLike,
            String descLike, String productCode, int firstIndex, int maxLength)throws DBAccessException {
		// Pending parts are saleable, not deleted and have an empty catalog field; the column
		// order is the same as in the other PartBasicInfo searches and is read back by index
		// below.
		String hql = "select " +
				"ps.pk.partNumber, ps.pk.partType, " +
				"ps.revision, " +
				"ps.hold, " +
				"ps.drawing, " +
				"ps.bill, " +
				"ps.traceable, " +
				"ps.description, " +
				"ps.wi, " +
				"ps.partUnit, " +
				"ps.makeBuy, " +
				"ps.shippingWeight, " +
				"ps.shippingWeightUnit, " +
				"ps.buyerCode, " +
				"ps.material, " +
				"ps.modelNumber, " +
				"ps.commodityCode, " +
				"ps.volume, " +
				"ps.volumeUnit, " +
				"ps.saleable, " +
                "ps.detectionStandard, " +
                "ps.productCode " +
				"from Part as ps " +
				" where  ps.saleable!='' " +
				" and ps.saleable!='N' " +
				" and ps.catalog=''";
		hql += " and ps.deleted != '1' ";
		HashMap map = new HashMap();
		if (pnRegex != null && !pnRegex.trim().equals("")
				&& (pn2Regex == null || pn2Regex.trim().equals(""))) {
			hql = hql + " and ps.pk.partNumber like :PN ";
			map.put("PN", pnRegex.trim() + "%");
		} else if (pn2Regex != null && !pn2Regex.trim().equals("")
				&& (pnRegex == null || pnRegex.trim().equals(""))) {
			hql = hql + " and ps.pk.partNumber like :PN ";
			map.put("PN", pn2Regex.trim() + "%");
		} else if (pnRegex != null && !pnRegex.trim().equals("")
				&& pn2Regex != null && !pn2Regex.trim().equals("")) {
			hql = hql + " and ps.pk.partNumber between :FPN and :TPN ";
			map.put("FPN", pnRegex.trim());
			map.put("TPN", pn2Regex.trim());
		}

		// A part type of "ALL" or blank means no type filter; any other value must match exactly
		// after trimming.
		if (partType != null && !partType.trim().equals("") && !partType.trim().equals("ALL")) {
			hql = hql + " and ps.pk.partType = :PTYPE ";
			map.put("PTYPE", partType.trim());
		}

		if (modelNumLike != null && !modelNumLike.trim().equals("")) {
			hql = hql + " and ps.modelNumber like :MODELNUM ";
			map.put("MODELNUM", modelNumLike.trim() + "%");
		}

		// Commodity code is an exact match here, unlike the prefix match of the customer and
		// category availability searches, so "AB" does not find "AB1".
		if (commodityCodeLike != null && !commodityCodeLike.trim().equals("")) {
			hql = hql + " and ps.commodityCode = :COMMODITYCODE ";
			map.put("COMMODITYCODE", commodityCodeLike.trim());
		}

		if (descLike != null && !descLike.trim().equals("")) {
			hql = hql + " and ps.description like :DESCLIKE ";
			map.put("DESCLIKE", descLike.trim() + "%");
		}

        if (productCode != null && !productCode.trim().equals("")) {
            hql = hql + " and ps.productCode like :PRODUCTCODE ";
            map.put("PRODUCTCODE", productCode.trim() + "%");
        }

		hql = hql + " order by ps.pk.partNumber asc";
		List list = query(hql, map, firstIndex, maxLength);
		List<PartBasicInfo> result = new ArrayList<PartBasicInfo>();
		if (list.isEmpty()) {
			return result;
		}
		Iterator it = list.iterator();
		while (it.hasNext()) {
			Object[] objs = (Object[]) it.next();
			String partNumber = (String) objs[0];
			String pt = (String) objs[1];
			String revision = (String) objs[2];
			String hold = (String) objs[3];
			String drawing = (String) objs[4];
			String bom = (String) objs[5];
			String traceable = (String) objs[6];
			String descript = (String) objs[7];
			String wi = (String) objs[8];
			String partUnit = (String) objs[9];
			String makebuy = (String) objs[10];
			Object wt = objs[11];
			float weight = new BigDecimal(wt.toString()).floatValue();
			String weightUnit = (String) objs[12];
			String buyerCode = (String) objs[13];
			String material = (String) objs[14];
			String modelNumber = (String) objs[15];
			String comCode = (String) objs[16];
			BigDecimal volume = new BigDecimal(objs[17].toString());
			String volumeUnit = (String) objs[18];
			String saleable = (String) objs[19];
            String detectionStandard = (String) objs[20];
			String product_Code = (String) objs[21];

			PartBasicInfo infoVO = new PartBasicInfo();
			PartPK partPk = new PartPK(partNumber, pt);
			infoVO.setPartPk(partPk);
			infoVO.setRevision(revision);
			infoVO.setHold(hold);
			infoVO.setDrawing(drawing);
			infoVO.setBill(bom);
			infoVO.setTraceable(traceable);
			infoVO.setDescription(descript);
			infoVO.setWi(wi);
			infoVO.setPartUnit(partUnit);
			infoVO.setMakeBuy(makebuy);
			infoVO.setWeight(weight);
			infoVO.setWeightUnit(weightUnit);
			infoVO.setBuyerCode(buyerCode);
			infoVO.setMaterial(material);
			infoVO.setCommodityCode(comCode);
			infoVO.setModelNumber(modelNumber);
			infoVO.setVolume(volume);
			infoVO.setVolumeUnit(volumeUnit);
			infoVO.setSaleable(saleable);
            infoVO.setDetectionStandard(detectionStandard);
            infoVO.setProductCode(product_Code);
			result.add(infoVO);
		}
		return result;
	}
	
	/**
	 * Get the count of pending parts based on the inputed condition.
	 * @param pnRegex String
	 * @param pn2Regex String
	 * @param partType String
	 * @param modelNumLike String
	 * @param commodityCodeLike  String
	 * @param descLike String
	 * @return int
	 * @throws DBAccessException
	 */
	private int getPendingPartCount(String pnRegex, String pn2Regex,String partType, String modelNumLike, String commodityCodeLike, String descLike)
			throws DBAccessException {
		// Delegates with an empty product code so that filter is skipped.
		return getPendingPartCount(pnRegex, pn2Regex, partType, modelNumLike, commodityCodeLike, descLike, "");
	}
	
	/**
	 * Get the count of pending parts based on the inputed condition.
	 * @param pnRegex String
	 * @param pn2Regex String
	 * @param partType String
	 * @param modelNumLike String
	 * @param commodityCodeLike  String
	 * @param descLike String
     * @param productCode String
	 * @return int
	 * @throws DBAccessException
	 */
	private int getPendingPartCount(String pnRegex, String pn2Regex,String partType, String modelNumLike, String commodityCodeLike, String descLike, String productCode)
			throws DBAccessException {
		// Count twin of the nine-argument findPendingPart with the same filters, including the
		// exact commodity match and the ALL part type.
		String hql = "select count(*) from Part as ps where  ps.saleable!='' " +
				    "and ps.saleable!='N' and ps.catalog=''";
		hql += " and ps.deleted != '1' ";
		HashMap map = new HashMap();
		
		if (pnRegex != null && !pnRegex.trim().equals("")
				&& (pn2Regex == null || pn2Regex.trim().equals(""))) {
			hql = hql + " and ps.pk.partNumber like :PN ";
			map.put("PN", pnRegex.trim() + "%");
		} else if (pn2Regex != null && !pn2Regex.trim().equals("")
				&& (pnRegex == null || pnRegex.trim().equals(""))) {
			hql = hql + " and ps.pk.partNumber like :PN ";
			map.put("PN", pn2Regex.trim() + "%");
		} else if (pnRegex != null && !pnRegex.trim().equals("")
				&& pn2Regex != null && !pn2Regex.trim().equals("")) {
			hql = hql + " and ps.pk.partNumber between :FPN and :TPN ";
			map.put("FPN", pnRegex.trim());
			map.put("TPN", pn2Regex.trim());
		}

		if (partType != null && !partType.trim().equals("") && !partType.trim().equals("ALL")) {
			hql = hql + " and ps.pk.partType = :PTYPE ";
			map.put("PTYPE", partType.trim());
		}

		if (modelNumLike != null && !modelNumLike.trim().equals("")) {
			hql = hql + " and ps.modelNumber like :MODELNUM ";
			map.put("MODELNUM", modelNumLike.trim() + "%");
		}

		if (commodityCodeLike != null && !commodityCodeLike.trim().equals("")) {
			hql = hql + " and ps.commodityCode = :COMMODITYCODE ";
			map.put("COMMODITYCODE", commodityCodeLike.trim());
		}

		if (descLike != null && !descLike.trim().equals("")) {
			hql = hql + " and ps.description like :DESCLIKE ";
			map.put("DESCLIKE", descLike.trim() + "%");
		}

        if (productCode != null && !productCode.trim().equals("")) {
            hql = hql + " and ps.productCode like :PRODUCTCODE ";
            map.put("PRODUCTCODE", productCode.trim() + "%");
        }

		return getCount(hql, map);
	}
	
	/**
	 * Get search result for parts.
	 * @param customerID String
	 * @param pnLike String
	 * @param oemNumber String
	 * @param desc String
	 * @param firstIndex int
	 * @param maxLength int
	 * @return List
	 * @throws DBAccessException
	 */
	public List findDistributorParts(String customerID, String pnLike, String oemNumber, String desc, int firstIndex, int maxLength) throws DBAccessException {
		// Searches by part-number prefix with ordering on and no part type.
		return findDistributorParts(customerID, pnLike, null, oemNumber, true, true, desc, firstIndex, maxLength);
	}
	
	/**
	 * Get count for result parts.
	 * @param customerID String
	 * @param pnLike String
	 * @param oemNumber String
	 * @param desc String
	 * @return int
	 * @throws DBAccessException
	 */
	public int getDistributorPartsCount(String customerID, String pnLike, String oemNumber, String desc) throws DBAccessException {
		// Prefix matching, as in the list overload, so both see the same rows up to the cap of 25.
		return getDistributorPartsCount(customerID, pnLike, null, oemNumber, desc, true);
	}
	
	/**
	 * 得到 符合查询条件的零件.
	 * @param customerID String
	 * @param partNumber String
	 * @param partType String
	 * @param oemNumber String
	 * @param isLike boolean
	 * @param withOrderBy boolean
	 * @param desc String
	 * @param firstIndex int
	 * @param maxLength int
	 * @return List
	 * @throws DBAccessException
	 */
	public List findDistributorParts(String customerID,String partNumber,String partType,
			String oemNumber,boolean isLike, boolean withOrderBy, String desc, int firstIndex, int maxLength) throws DBAccessException {
		
		// Native SQL over tables ps, pt, pm and sg_catalog. The customer record picks the source:
		// a customer that exists and is not manual gets parts matching its rule conditions; a
		// missing or manual customer gets the parts listed in sg_catalog. Both branches produce
		// the same thirteen columns for the outer select.
		String sql = "";
		HashMap map = new HashMap();
		
		CustomerVendorAddressVO customerVo = new AddressDao(this.getBB2Account()).getCustomerById(customerID);
		if (customerVo != null && !customerVo.isSgTypeIsManual()) {
			//自动分类
			String conditionDesc = getSqlSGPartRulesRuleByCustomerID(customerID);
			if (conditionDesc == null || "".equals(conditionDesc.trim())) {
				conditionDesc = "";
			} else {
				conditionDesc = " and (" + conditionDesc + ")";
			}
			
			// With an OEM number, pm is left-joined and its mpn must start with the untrimmed
			// value; a part with several matching pm rows can then appear once per row.
			if (BB2Util.isNotEmptyString(oemNumber)) {
				sql += (" select ps.pn , ps.pa, ps.ed, "
						+ " pt.list_price, " + " pt.dcode, " + " ps.bom, "
						+ " pt.onhand, " + " pt.ondemand , ps.sales_dwg,  "
						+ " ps.picturer, " + " ps.wt,  " + " ps.wtu,  "
						+ " ps.unit  "
						+ " from ps left join pt on ps.pn = pt.pn and ps.pa = pt.pa "
						+ " left join pm on ps.pn = pm.pn and ps.pa = pm.pa "
						+ " where ps.saleable!='' " + "and ps.saleable!='N' ");
				sql += (" and isdeleted != '1' ");
				sql += conditionDesc + " and pm.mpn like :MANUFACTURERPARTNUMBER ";

				map.put("MANUFACTURERPARTNUMBER", oemNumber + "%");
			} else {
				sql += (" select ps.pn , ps.pa, ps.ed, "
						+ " pt.list_price, " + " pt.dcode, " + " ps.bom, "
						+ " pt.onhand, " + " pt.ondemand, ps.sales_dwg,  "
						+ " ps.picturer, " + " ps.wt,  " + " ps.wtu,  "
						+ " ps.unit  "
						+ " from ps left join pt on ps.pn = pt.pn and ps.pa = pt.pa "
						+ " where ps.saleable!='' " + "and ps.saleable!='N' ");
				sql += (" and isdeleted != '1' ");
				sql += conditionDesc;
			}
			
			// isLike chooses a prefix or an exact part-number match; the description is always a
			// prefix match.
			if (BB2Util.isNotEmptyString(partNumber)) {
				if (isLike) {
					sql += " and ps.pn like :PARTNUMBER ";
					map.put("PARTNUMBER", partNumber.trim() + "%");
				} else {
					sql += " and ps.pn = :PARTNUMBER ";
					map.put("PARTNUMBER", partNumber.trim());
				}
			}
			
			if (BB2Util.isNotEmptyString(desc)) {
				sql += " and ps.ed like :DESC ";
				map.put("DESC", desc.trim() + "%");
			}
		} else {
			//手动分类的户
			sql = "select ps.pn , ps.pa " +
			" , ps.ed " +
			" ,  pt.list_price " +
			" ,  pt.dcode " +
			" ,  ps.bom " +
			" ,  pt.onhand " +
			" ,  pt.ondemand " +
			", ps.sales_dwg,  " +
			"ps.picturer, " +
			" ps.wt,  " +
			" ps.wtu,  " +
			" ps.unit  " +
			" from sg_catalog, ps left join pt on ps.pn = pt.pn and ps.pa = pt.pa " +
			"where ps.pn = sg_catalog.pn and ps.pa = sg_catalog.pa and ps.saleable!='' and ps.saleable!='N' ";
			sql += (" and isdeleted != '1' ");
			// With an OEM number the manual query is rebuilt from scratch with the pm join, so the
			// isdeleted clause is appended again; customer, part-number and description filters
			// then follow for either form.
			if (BB2Util.isNotEmptyString(oemNumber)) {
				sql = "select ps.pn , ps.pa " +
				" , ps.ed " +
				" ,  pt.list_price " +
				" ,  pt.dcode " +
				" ,  ps.bom " +
				" ,  pt.onhand " +
				" ,  pt.ondemand " +
				", ps.sales_dwg,  " +
				"ps.picturer, " +
				" ps.wt,  " +
				" ps.wtu,  " +
				" ps.unit  "
						+ " from sg_catalog, ps left join pt on ps.pn = pt.pn and ps.pa = pt.pa left join pm on ps.pn = pm.pn and ps.pa = pm.pa "
						+ "where ps.pn = sg_catalog.pn and ps.pa = sg_catalog.pa and ps.saleable!='' and ps.saleable!='N' ";
				sql += (" and isdeleted != '1' ");
				sql += " and pm.mpn like :MANUFACTURERPARTNUMBER ";
				map.put("MANUFACTURERPARTNUMBER", oemNumber + "%");
			}
			// sg_catalog rows are narrowed to the customer only when an id is given; with a blank
			// id the listings of every customer qualify.
			if (BB2Util.isNotEmptyString(customerID)) {
				sql += " and sg_catalog.cust_id = :CUSTOMERID ";
				map.put("CUSTOMERID", customerID);
			}
			if (BB2Util.isNotEmptyString(partNumber)) {
				if (isLike) {
					sql += " and ps.pn like :PARTNUMBER ";
					map.put("PARTNUMBER", partNumber.trim() + "%");
				} else {
					sql += " and ps.pn = :PARTNUMBER ";
					map.put("PARTNUMBER", partNumber.trim());
				}
			}
			if (BB2Util.isNotEmptyString(desc)) {
				sql += " and ps.ed like :DESC ";
				map.put("DESC", desc.trim() + "%");
			}
		}
		// The branch query becomes the derived table tem, whose columns are aliased to
		// CGUserPartsListResult property names and ordered by part number.
		String newsql = "select tem.pn as partNumber,  " +
		"tem.pa as partType , " +
		"tem.ed as description ,  " +
		"tem.list_price as listPrice ,  " +
		"tem.dcode as dCode,  " +
		"tem.bom as bill,  " +
		"tem.onhand as onhand,  " +
		"tem.ondemand as onDemandQty, " +
		"tem.sales_dwg as salesDrawing,  " +
		"tem.picturer as havePicture,  " +
		"tem.wt as weight,  " +
		"tem.wtu as weightUnit,  " +
		"tem.unit as partUnit from ("
		+ sql + ") as tem order by tem.pn asc ";
		// Rows 0 to 25 are fetched whatever firstIndex and maxLength hold, which is why
		// getDistributorPartsCount caps its total at 25; withOrderBy is passed on to
		// findBySqlTransformer.
		List<CGUserPartsListResult> list = findBySqlTransformer(newsql, map, null, CGUserPartsListResult.class, 0, 25, withOrderBy);
		if (list != null && !list.isEmpty()) {
			// Manufacturer lists are attached only when an OEM number was searched, costing one
			// findPartManufacturersByPartPk query per row.
			if (BB2Util.isNotEmptyString(oemNumber)) {
				List<CGUserPartsListResult> result = new ArrayList<CGUserPartsListResult>();
				for (CGUserPartsListResult partlist : list) {
					List<PartManufacturerVO> mans = findPartManufacturersByPartPk(new PartPK(partlist.getPartNumber(), partlist.getPartType()));
					partlist.setPartManufacturer(mans);
					result.add(partlist);
				}
				list = result;
			}
			
			//判断零件清单
			for (CGUserPartsListResult partlist : list) {
				// A row flagged BOM keeps the flag only if at least one item of its bill is
				// visible to this customer; otherwise bill is set to null. Every row must carry a
				// non-null bill value for this check.
				if (partlist.getBill().equalsIgnoreCase("BOM")) {
					int count = getBillItemByPKCount(partlist.getPartNumber(), partlist.getPartType(), customerID);
					if (count <= 0) { // there no records match with customer's sg_catalog
						partlist.setBill(null);
					}
				}
			}
			return list;
		}
		// An empty result gives null rather than an empty list, so callers check for null.
		return null;
	}

	/**
	 * Counts part keys from two sources merged by UNION: parts listed in sg_category_catalog for
	 * the category and parts matching the category's rules. UNION drops keys found in both, e.g. 3
	 * listed parts and 4 rule parts sharing one key count as 6. A blank category removes the
	 * category filter and merges the rules of all categories.
	 */
	public int getCategoryPartsCount(String category) throws DBAccessException {
		HashMap map = new HashMap();
		String sql = "";
		//加入手动分类的零件
		sql = " select ps.pn, ps.pa "
			+ " from sg_category_catalog sg, ps left join pt on ps.pn = pt.pn and ps.pa = pt.pa "
			+ " where ps.pn = sg.pn and ps.pa = sg.pa and ps.saleable!='' and ps.saleable!='N' ";
		if (BB2Util.isNotEmptyString(category)) {
			sql += " and sg.category = :CATEGORY ";
			map.put("CATEGORY", category);
		}
	
		// The rule half is added only when rules exist; a blank rule text still contributes "( 1=1
		// )", which admits every saleable, non-deleted part.
		String conditionDesc = getSqlSGCategoryRulesByCategory(category);
		if (conditionDesc == null || "".equals(conditionDesc.trim())) {
			conditionDesc = "";
		} else {
			conditionDesc = " and (" + conditionDesc + ")";
		}
		if (BB2Util.isNotEmptyString(conditionDesc)) {
			//加入自动分类的零件
			sql += " union select ps.pn , ps.pa  from ps left join pt on ps.pn = pt.pn and ps.pa = pt.pa  where ps.saleable!='' and ps.saleable!='N' ";
			sql += (" and isdeleted != '1' ");
			sql += conditionDesc;
		}
	
		String newsql = "select count(*) from (" + sql + ") as tem ";
		return getSqlCount(newsql, map);
	}

	/**
	 * Returns null when the category is blank or SalesOrderDao finds no SGCategoryVO for it;
	 * otherwise lists manual and rule-based parts of that category sorted by model number,
	 * fetching every row rather than the requested window.
	 */
	public List<CGUserPartsListResult> findCategoryParts(String customerID, String category, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		//手动分类的 分类码查询
		String sql = "";
		SGCategoryVO VO = null;
		if (BB2Util.isNotEmptyString(category)) {
			VO = new SalesOrderDao(this.getBB2Account()).getSGCategoryVOByCategory(category);
		}
		if (null == VO) {
			return null;
		}
		sql = "select ps.pn , ps.pa " +
		" , ps.ed " +
		" ,  pt.list_price " +
		" ,  pt.dcode " +
		" ,  ps.bom " +
		" ,  pt.onhand " +
		" ,  pt.ondemand " +
		", ps.sales_dwg,  " +
		"ps.picturer, " +
		" ps.wt,  " +
		" ps.wtu,  " +
		" ps.unit,  " +
		" ps.mn  " +
		" from sg_category_catalog sg, ps left join pt on ps.pn = pt.pn and ps.pa = pt.pa " +
		"where ps.pn = sg.pn and ps.pa = sg.pa and ps.saleable!='' and ps.saleable!='N' ";
		sql +=  " and isdeleted != '1' ";
		if(BB2Util.isNotEmptyString(category)){
			sql +=  " and sg.category = :CATEGORY ";
			map.put("CATEGORY", category);
		}
		//自动规则分类的 分类码查询
		String conditionDesc = getSqlSGCategoryRulesByCategory(category);
		if (conditionDesc == null || "".equals(conditionDesc.trim())) {
			conditionDesc = "";
		} else {
			conditionDesc = " and (" + conditionDesc + ")";
		}
		if(BB2Util.isNotEmptyString(conditionDesc)){
			// The rule half selects the same fourteen columns in the same order, which UNION
			// requires; rows identical in all columns are merged, so a part both listed and
			// rule-matched appears once.
			sql += " union select ps.pn , ps.pa, ps.ed, "
			+ " pt.list_price, " + " pt.dcode, " + " ps.bom, "
			+ " pt.onhand, " + " pt.ondemand, ps.sales_dwg,  "
			+ " ps.picturer, " + " ps.wt,  " + " ps.wtu,  "
			+ " ps.unit,  "
			+ " ps.mn  "
			+ " from ps left join pt on ps.pn = pt.pn and ps.pa = pt.pa  where ps.saleable!='' and ps.saleable!='N' ";
			sql += (" and isdeleted != '1' ");
			sql += conditionDesc;
		} 
		
		String newsql = "select tem.pn as partNumber,  " +
		"tem.pa as partType , " +
		"tem.ed as description ,  " +
		"tem.list_price as listPrice ,  " +
		"tem.dcode as dCode,  " +
		"tem.bom as bill,  " +
		"tem.onhand as onhand,  " +
		"tem.ondemand as onDemandQty, " +
		"tem.sales_dwg as salesDrawing,  " +
		"tem.picturer as havePicture,  " +
		"tem.wt as weight,  " +
		"tem.wtu as weightUnit,  " +
		"tem.unit as partUnit, " +
		"tem.mn as modelNumber " +
		"from ("
		+ sql + ") as tem order by tem.mn asc ";
		List<CGUserPartsListResult> list = findBySqlTransformer(newsql, map, null, CGUserPartsListResult.class, 0, Integer.MAX_VALUE, false);
		
		return list;
	}
	
	/**
	 * Tells whether the part is listed in any category's sg_category_catalog. Blank number or type
	 * drops that condition, so with both blank any listed saleable part gives true.
	 */
	public boolean isPartExistentInCategory(String partNumber, String partType) throws DBAccessException{
		HashMap map = new HashMap();
		String sql = "";
		//加入手动分类的零件
		sql = " select ps.pn, ps.pa "
			+ " from sg_category_catalog sg, ps left join pt on ps.pn = pt.pn and ps.pa = pt.pa "
			+ " where ps.pn = sg.pn and ps.pa = sg.pa and ps.saleable!='' and ps.saleable!='N' ";
		if (BB2Util.isNotEmptyString(partNumber)) {
			sql += " and ps.pn = :PARTNUMBER ";
			map.put("PARTNUMBER", partNumber.trim());
		}
		if (BB2Util.isNotEmptyString(partType)) {
			sql += " and ps.pa = :PARTTYPE ";
			map.put("PARTTYPE", partType.trim());
		}
		// The rule text is still loaded and wrapped, but conditionDesc is then emptied, so the
		// union branch below is skipped and only explicit listings decide the answer.
		String conditionDesc = getSqlSGCategoryRulesByCategory("");
		if (conditionDesc == null || "".equals(conditionDesc.trim())) {
			conditionDesc = "";
		} else {
			conditionDesc = " and (" + conditionDesc + ")";
		}
		//不加入自动分类的零件
		conditionDesc = "";
		if (BB2Util.isNotEmptyString(conditionDesc)) {
			//加入自动分类的零件
			sql += " union select ps.pn, ps.pa  from ps left join pt on ps.pn = pt.pn and ps.pa = pt.pa   where ps.saleable!='' and ps.saleable!='N' "+conditionDesc+" ";
			sql += (" and isdeleted != '1' ");
			if (BB2Util.isNotEmptyString(partNumber)) {
				sql += " and ps.pn = :PARTNUMBER ";
				map.put("PARTNUMBER", partNumber.trim());
			}
			if (BB2Util.isNotEmptyString(partType)) {
				sql += " and ps.pa = :PARTTYPE ";
				map.put("PARTTYPE", partType.trim());
			}
		}
		
		String newsql = "select count(*) from (" + sql + ") as tem ";
		int i = getSqlCount(newsql, map);
		if (i > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Counts parts listed in any category, filtered by part-number and description prefix, exact
	 * model number and, when given, OEM prefix; the rule half is switched off as in
	 * isPartExistentInCategory.
	 */
	public int getAllCategoryPartsCount(String partNumber, String oemNumber, String desc, String modelNumber) throws DBAccessException{
		HashMap map = new HashMap();
		String sql = "";
		//加入手动分类的零件
		sql = " select ps.pn, ps.pa "
			+ " from sg_category_catalog sg, ps left join pt on ps.pn = pt.pn and ps.pa = pt.pa "
			+ " where ps.pn = sg.pn and ps.pa = sg.pa and ps.saleable!='' and ps.saleable!='N' ";
		// With an OEM number the base query is replaced by one that also left-joins pm; the
		// filters after it apply to whichever form was chosen.
		if(BB2Util.isNotEmptyString(oemNumber)){
			sql = " select ps.pn, ps.pa  from sg_category_catalog, ps left join pt on ps.pn = pt.pn and ps.pa = pt.pa left join pm on ps.pn = pm.pn and ps.pa = pm.pa "+
			" where ps.pn = sg_category_catalog.pn and ps.pa = sg_category_catalog.pa and ps.saleable!='' and ps.saleable!='N' ";
			sql += (" and isdeleted != '1' ");
			sql += " and pm.mpn like :MANUFACTURERPARTNUMBER ";
			
			map.put("MANUFACTURERPARTNUMBER", oemNumber + "%");
		}
		if (BB2Util.isNotEmptyString(partNumber)) {
			sql += " and ps.pn like :PARTNUMBER ";
			map.put("PARTNUMBER", partNumber.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(desc)) {
			sql += " and ps.ed like :DESC ";
			map.put("DESC", desc.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(modelNumber)) {
			sql += " and ps.mn = :MODELNUMBER ";
			map.put("MODELNUMBER", modelNumber.trim());
		}
		
		String conditionDesc = getSqlSGCategoryRulesByCategory("");
		if (conditionDesc == null || "".equals(conditionDesc.trim())) {
			conditionDesc = "";
		} else {
			conditionDesc = " and (" + conditionDesc + ")";
		}
		//不加入自动分类的零件
		conditionDesc = "";
		if (BB2Util.isNotEmptyString(conditionDesc)) {
			//加入自动分类的零件
			if(BB2Util.isNotEmptyString(oemNumber)){
				sql += " union select ps.pn, ps.pa  from ps left join pt on ps.pn = pt.pn and ps.pa = pt.pa left join pm on ps.pn = pm.pn and ps.pa = pm.pa where ps.saleable!='' and ps.saleable!='N' "+conditionDesc+" "+
				"and pm.mpn like :MANUFACTURERPARTNUMBER ";
				sql += (" and isdeleted != '1' ");
				map.put("MANUFACTURERPARTNUMBER", oemNumber + "%");
			}else{
				sql += " union select ps.pn, ps.pa  from ps left join pt on ps.pn = pt.pn and ps.pa = pt.pa   where ps.saleable!='' and ps.saleable!='N' "+conditionDesc+" ";
				sql += (" and isdeleted != '1' ");
			}
			
			if (BB2Util.isNotEmptyString(partNumber)) {
				sql += " and ps.pn like :PARTNUMBER ";
				map.put("PARTNUMBER", partNumber.trim() + "%");
			}
			if (BB2Util.isNotEmptyString(desc)) {
				sql += " and ps.ed like :DESC ";
				map.put("DESC", desc.trim() + "%");
			}
			if (BB2Util.isNotEmptyString(modelNumber)) {
				sql += " and ps.mn = :MODELNUMBER ";
				map.put("MODELNUMBER", modelNumber.trim());
			}
		}
		
		String newsql = "select count(*) from (" + sql + ") as tem ";
		int i = getSqlCount(newsql, map);
		
		return i;
	}

	
	/**
	 * Lists parts listed in any category plus, when any category has rules, parts matching any
	 * rule, both filtered the same way, then enriches each row for the customer; every row is
	 * fetched regardless of firstIndex and maxLength.
	 */
	public List<CGUserPartsListResult> findAllCategoryParts(String customerID, String partNumber, String oemNumber, String desc, String modelNumber, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		//手动分类的 分类码查询
		String sql = "";
		sql = "select ps.pn , ps.pa " +
		" , ps.ed " +
		" ,  pt.list_price " +
		" ,  pt.dcode " +
		" ,  ps.bom " +
		" ,  pt.onhand " +
		" ,  pt.ondemand " +
		", ps.sales_dwg,  " +
		"ps.picturer, " +
		" ps.wt,  " +
		" ps.wtu,  " +
		" ps.unit,  " +
		" ps.mn  " +
		" from sg_category_catalog sg, ps left join pt on ps.pn = pt.pn and ps.pa = pt.pa " +
		"where ps.pn = sg.pn and ps.pa = sg.pa and ps.saleable!='' and ps.saleable!='N' ";
		sql +=  " and isdeleted != '1' ";
		if(BB2Util.isNotEmptyString(oemNumber)){
			sql = "select ps.pn , ps.pa " +
			" , ps.ed " +
			" ,  pt.list_price " +
			" ,  pt.dcode " +
			" ,  ps.bom " +
			" ,  pt.onhand " +
			" ,  pt.ondemand " +
			", ps.sales_dwg,  " +
			"ps.picturer, " +
			" ps.wt,  " +
			" ps.wtu,  " +
			" ps.unit,  " +
			" ps.mn  " +
			" from sg_category_catalog, ps left join pt on ps.pn = pt.pn and ps.pa = pt.pa left join pm on ps.pn = pm.pn and ps.pa = pm.pa " +
			"where ps.pn = sg_category_catalog.pn and ps.pa = sg_category_catalog.pa and ps.saleable!='' and ps.saleable!='N' ";
			sql +=  " and isdeleted != '1' ";
			sql += " and pm.mpn like :MANUFACTURERPARTNUMBER ";
			map.put("MANUFACTURERPARTNUMBER",oemNumber+"%");
		}
		if(BB2Util.isNotEmptyString(partNumber)){
			sql +=  " and ps.pn like :PARTNUMBER ";
			map.put("PARTNUMBER", partNumber.trim() + "%");
		}
		if(BB2Util.isNotEmptyString(desc)){
			sql +=  " and ps.ed like :DESC ";
			map.put("DESC", desc.trim() + "%");
		}
		if(BB2Util.isNotEmptyString(modelNumber)){
			sql +=  " and ps.mn = :MODELNUMBER ";
			map.put("MODELNUMBER", modelNumber.trim());
		}
		//自动规则分类的 分类码查询
		String conditionDesc = getSqlSGCategoryRulesByCategory("");
		if (conditionDesc == null || "".equals(conditionDesc.trim())) {
			conditionDesc = "";
		} else {
			conditionDesc = " and (" + conditionDesc + ")";
		}
		// The filters are appended again after the rule half because each side of a UNION has its
		// own where clause; the same named parameters serve both halves.
		if(BB2Util.isNotEmptyString(conditionDesc)){
			if(BB2Util.isNotEmptyString(oemNumber))
			{
				sql += " union select ps.pn , ps.pa, ps.ed, "
					+ " pt.list_price, " + " pt.dcode, " + " ps.bom, "
					+ " pt.onhand, " + " pt.ondemand , ps.sales_dwg,  "
					+ " ps.picturer, " + " ps.wt,  " + " ps.wtu,  "
					+ " ps.unit,  "
					+ " ps.mn  "
					+ " from ps left join pt on ps.pn = pt.pn and ps.pa = pt.pa left join pm on ps.pn = pm.pn and ps.pa = pm.pa where ps.saleable!='' and ps.saleable!='N' ";
					sql += (" and isdeleted != '1' ");
					sql += conditionDesc + " and pm.mpn like :MANUFACTURERPARTNUMBER ";
					map.put("MANUFACTURERPARTNUMBER",oemNumber+"%");
			}else{
				sql += " union select ps.pn , ps.pa, ps.ed, "
					+ " pt.list_price, " + " pt.dcode, " + " ps.bom, "
					+ " pt.onhand, " + " pt.ondemand, ps.sales_dwg,  "
					+ " ps.picturer, " + " ps.wt,  " + " ps.wtu,  "
					+ " ps.unit,  "
					+ " ps.mn  "
					+ " from ps left join pt on ps.pn = pt.pn and ps.pa = pt.pa  where ps.saleable!='' and ps.saleable!='N' ";
					sql += (" and isdeleted != '1' ") + conditionDesc;
			}
			
			if(BB2Util.isNotEmptyString(partNumber)){
				sql +=  " and ps.pn like :PARTNUMBER ";
				map.put("PARTNUMBER", partNumber.trim() + "%");
			}
			if(BB2Util.isNotEmptyString(desc)){
				sql +=  " and ps.ed like :DESC ";
				map.put("DESC", desc.trim() + "%");
			}
			if(BB2Util.isNotEmptyString(modelNumber)){
				sql +=  " and ps.mn = :MODELNUMBER ";
				map.put("MODELNUMBER", modelNumber.trim());
			}
		} 
		
		String newsql = "select tem.pn as partNumber,  " +
		"tem.pa as partType , " +
		"tem.ed as description ,  " +
		"tem.list_price as listPrice ,  " +
		"tem.dcode as dCode,  " +
		"tem.bom as bill,  " +
		"tem.onhand as onhand,  " +
		"tem.ondemand as onDemandQty, " +
		"tem.sales_dwg as salesDrawing,  " +
		"tem.picturer as havePicture,  " +
		"tem.wt as weight,  " +
		"tem.wtu as weightUnit,  " +
		"tem.unit as partUnit, " +
		"tem.mn as modelNumber " +
		"from ("
		+ sql + ") as tem order by tem.pn asc ";
		List<CGUserPartsListResult> list = findBySqlTransformer(newsql, map, null, CGUserPartsListResult.class, 0, Integer.MAX_VALUE, false);
		if (list != null && !list.isEmpty()) {
			
			for (CGUserPartsListResult partlist : list) {
				if (partlist.getBill().equalsIgnoreCase("BOM")) {
					int count = getBillItemByPKCount(partlist.getPartNumber(), partlist.getPartType(), customerID);
					if (count <= 0) { // there no records match with customer's sg_catalog
						partlist.setBill(null);
					}
				}
				
				// Company settings, inventory and several lookups are read per row, so cost grows
				// linearly with the result. When showDCodeOrDiscount equals
				// Constant.DiscountType.DISCOUNT ignoring case, the D code shown is replaced by
				// the CUSTOMER discount rate for the part's D code.
				PartPK partPk = new PartPK(partlist.getPartNumber(), partlist.getPartType());
				CompanyVO coVO = new CompanySettingsDao(this.getBB2Account()).getCompanySettings();
				PartInventoryVO ptVO = new PartDao(this.getBB2Account()).getPartInventoryByPk(partPk);
				boolean discount = Constant.DiscountType.DISCOUNT.equalsIgnoreCase(coVO.getExtStringProperty("showDCodeOrDiscount")) ? true : false;
				if(coVO != null && ptVO != null && discount){
					String dCode = ptVO.getDCode();
					PartDiscountPK pdPK = new PartDiscountPK();
					pdPK.setCustomerType(Constant.CVAddressType.CUSTOMER);
					pdPK.setDCode(dCode);
					PartDiscountVO pdVO = new PartDiscountDao(this.getBB2Account()).getPartDiscountVOByPk(pdPK);
					if(pdVO != null){
						// stripTrailingZeros with toPlainString prints the rate without scale
						// noise or exponent: 12.50 becomes "12.5%", 10.00 becomes "10%" rather
						// than "1E+1%".
						partlist.setDCode(pdVO.getDiscountRate().stripTrailingZeros().toPlainString()+"%");
					}
				}
				
				// The price date is the latest LDATE in list_price_log for the INVENTORY key;
				// failing that, the LDATE on ps; failing both, the calendar stays at the current
				// moment.
				String pSql = " select max(LDATE) from list_price_log l where pn = :PN and pa = :PA and pn_from = :FROM ";
				HashMap maps = new HashMap();
				maps.put("PN",partlist.getPartNumber());
				maps.put("PA",partlist.getPartType());
				maps.put("FROM", "INVENTORY");
				Date lDate = (Date)this.queryObjectWithSql(pSql, maps);
				Integer validDays = Integer.valueOf(coVO.getExtStringProperty("listPriceValidDays"));
				java.util.Calendar oriCalendar = java.util.Calendar.getInstance();
				if(lDate == null){
					String psSql = " select LDATE from ps where pn = :PN and pa = :PA";
					HashMap psMap = new HashMap();
					psMap.put("PN",partlist.getPartNumber());
					psMap.put("PA",partlist.getPartType());
					Date psDate = (Date)this.queryObjectWithSql(psSql, psMap);
					if(psDate != null){
						oriCalendar.setTime(psDate);
					}
				}else{
					oriCalendar.setTime(lDate);
				}
				
				// The price lapses listPriceValidDays after that date. Example: last logged 40
				// days ago with 30 valid days puts the limit 10 days in the past, so listPrice is
				// cleared; with no date at all and a positive setting the limit is in the future
				// and the price stays.
				oriCalendar.add(java.util.Calendar.DAY_OF_MONTH, validDays);
				java.util.Calendar newCalendar = java.util.Calendar.getInstance();
				newCalendar.setTime(new Date());
				if(coVO != null && oriCalendar.before(newCalendar)){
					partlist.setListPrice(null);
				}
				// A valid contract price in the customer's currency then overrides the list price,
				// even one just cleared, rounded half-up to the company's decimal length, e.g.
				// 12.345 with two decimals becomes 12.35.
				CustomerVendorAddressInfoVO caVO = new AddressDao(this.getBB2Account()).getCustomerVendorInfoVOById(customerID);
				if(caVO != null){
					ContractPriceItemVO cpVO = new ContractDao(this.getBB2Account()).getPartValidContractPrice(customerID, partPk, caVO.getCurrency(), false);
					if(cpVO != null){
						partlist.setListPrice(cpVO.getListPrice().setScale(CompanySettingsDao.getDecimalLength(this.getBB2Account()), BigDecimal.ROUND_HALF_UP));
					}
				}
			}

			return list;
		}
		return null;
	}
	
	/**
	 * Manufacturer rows of one part, ordered by manufacturerItem through the order by written into
	 * the HQL and converted to VOs.
	 */
	public List<PartManufacturerVO> findPartManufacturersByPartPk(PartPK partPk) throws DBAccessException{
		String hql = "from PartManufacturer pm " +
				" where pm.pk.partNumber = :PN " +
				" and pm.pk.partType = :PA " +
				" order by pm.pk.manufacturerItem asc ";
		HashMap map = new HashMap();
		map.put("PN", partPk.getPartNumber());
		map.put("PA", partPk.getPartType());
		List poList = queryWithOutOrderBy(hql, map);
		return PVFactory.getInstance().getVOList(poList);
	}
	
	/**
	 * Count twin of the nine-argument findDistributorParts, using the same split between
	 * rule-based customers and sg_catalog listings and the same OEM, part-number and description
	 * filters.
	 */
	public int getDistributorPartsCount(String customerID, String partNumber, String partType, String oemNumber, String desc, boolean isLike) throws DBAccessException {
		
		HashMap map = new HashMap();
		String sql = " ";
		CustomerVendorAddressVO customerVo = new AddressDao(this.getBB2Account()).getCustomerById(customerID);
		if (customerVo != null && !customerVo.isSgTypeIsManual()) {
			//自动分类的户查询
			String conditionDesc = getSqlSGPartRulesRuleByCustomerID(customerID);
			if (conditionDesc == null || "".equals(conditionDesc.trim())) {
				conditionDesc = "";
			} else {
				conditionDesc = " and (" + conditionDesc + ")";
			}
			
			// The OEM variant adds the pm join and the untrimmed mpn prefix before the shared
			// part-number and description filters.
			if (BB2Util.isNotEmptyString(oemNumber)) {
				sql += " select ps.pn, ps.pa  from ps left join pt on ps.pn = pt.pn and ps.pa = pt.pa "
						+ " left join pm on ps.pn = pm.pn and ps.pa = pm.pa "
						+ " where ps.saleable!='' and ps.saleable!='N' "
						+  conditionDesc
						+ " and pm.mpn like :MANUFACTURERPARTNUMBER ";
				sql += (" and isdeleted != '1' ");
				map.put("MANUFACTURERPARTNUMBER", oemNumber + "%");
			} else {
				sql += " select ps.pn, ps.pa  from ps left join pt on ps.pn = pt.pn and ps.pa = pt.pa "
						+ "  where ps.saleable!='' and ps.saleable!='N' "
						+ conditionDesc + " ";
				sql += (" and isdeleted != '1' ");
			}
			
			if (BB2Util.isNotEmptyString(partNumber)) {
				if (isLike) {
					sql += " and ps.pn like :PARTNUMBER ";
					map.put("PARTNUMBER", partNumber.trim() + "%");
				} else {
					sql += " and ps.pn = :PARTNUMBER ";
					map.put("PARTNUMBER", partNumber.trim());
				}
			}
			if (BB2Util.isNotEmptyString(desc)) {
				sql += " and ps.ed like :DESC ";
				map.put("DESC", desc.trim() + "%");
			}
		} else {
			//手动分类户的 查询
			sql = " select ps.pn, ps.pa  from sg_catalog, ps left join pt on ps.pn = pt.pn and ps.pa = pt.pa " 
							+ " where ps.pn = sg_catalog.pn  and ps.pa = sg_catalog.pa  and ps.saleable!='' and ps.saleable!='N' ";
			sql += (" and isdeleted != '1' ");
			// As in the list method, the manual query is rebuilt with the pm join when an OEM
			// number is given.
			if (BB2Util.isNotEmptyString(oemNumber)) {
				sql = " select ps.pn, ps.pa  from sg_catalog, ps left join pt on ps.pn = pt.pn and ps.pa = pt.pa left join pm on ps.pn = pm.pn and ps.pa = pm.pa "
						+ " where ps.pn = sg_catalog.pn and ps.pa = sg_catalog.pa and ps.saleable!='' and ps.saleable!='N' ";
				sql += (" and isdeleted != '1' ");
				sql += " and pm.mpn like :MANUFACTURERPARTNUMBER ";
				map.put("MANUFACTURERPARTNUMBER", oemNumber + "%");
			}
			if (BB2Util.isNotEmptyString(customerID)) {
				sql += " and sg_catalog.cust_id = :CUSTOMERID ";
				map.put("CUSTOMERID", customerID);
			}
			if (BB2Util.isNotEmptyString(partNumber)) {
				if (isLike) {
					sql += " and ps.pn like :PARTNUMBER ";
					map.put("PARTNUMBER", partNumber.trim() + "%");
				} else {
					sql += " and ps.pn = :PARTNUMBER ";
					map.put("PARTNUMBER", partNumber.trim());
				}
			}
			if (BB2Util.isNotEmptyString(desc)) {
				sql += " and ps.ed like :DESC ";
				map.put("DESC", desc.trim() + "%");
			}
		}
		String newsql = "select count(*) from (" + sql + ") as tem ";
		int i = getSqlCount(newsql, map);
		// The total is capped at 25 to match the 25 rows findDistributorParts fetches, e.g. 40
		// matches report 25.
		i = i > 25 ? 25 : i;
		return i;
	}
	
	/**
	 * Get the part list for the BOM by customer.
	 * @param partNumber String
	 * @param partType String
	 * @param customerID String
	 * @return List<CGUserPartsListResult>
	 * @throws DBAccessException
	 */
	public List findBillItemByPK(String partNumber,String partType,String customerID)
		throws DBAccessException {
		// Lists the items of the bill whose number and type are given, in bill item order, keeping
		// only items isPartExistInCustomer accepts for the customer; parameters are bound only
		// when both number and type are non-blank.
		List<CGUserPartsListResult> parts = new ArrayList<CGUserPartsListResult>();
		String hql = "select ps.pk.partNumber as partNumber, " +
		"ps.pk.partType as partType , " +
		"ps.description as description ,  " +
		"pt.listPrice as listPrice ,  " +
		"ps.shippingWeight as weight ,  " +
		"ps.shippingWeightUnit as weightUnit ,  " +
		"ps.partUnit as partUnit ,  " +
		"ps.salesDrawing as salesDrawing ,  " +
		"pt.DCode as dCode,  " +
		"ps.bill as bill,  " +
		"pt.onhand as onhand,  " +
		"pt.onDemandQty as onDemandQty,  " +
		"item.pk.billItemNumber as item,  " +
		"item.sparePart as sparePart,  " +
		"item.partQuantity as quantity  " +
		"from BillItem item, Part ps left join ps.partInventory pt  "+
		"where item.partNumber = ps.pk.partNumber  "+
		"and item.partType  = ps.pk.partType  "+
		"and item.pk.billNumber = :PARTNUMBER and item.pk.billType = :PARTTYPE  "+
		"and ps.saleable!='' and ps.saleable!='N' ";
		hql += " and ps.deleted != '1' ";
		HashMap map = new HashMap();
		if(BB2Util.isNotEmptyString(partNumber) && BB2Util.isNotEmptyString(partType)){
			map.put("PARTNUMBER", partNumber);
			map.put("PARTTYPE", partType);
		}
		hql += " order by item.pk.billItemNumber ASC ";
		parts = findByHqlTransformer(hql, map, CGUserPartsListResult.class);
		List list = new ArrayList();
		for (CGUserPartsListResult part: parts) {
			if (isPartExistInCustomer(customerID, part.getPartNumber(), part.getPartType())) {
				list.add(part);
			}
			// The BOM check runs for every item, kept or not; a kept item that is itself a bill
			// loses its flag when none of its own items is visible to the customer. Only one level
			// below is examined.
			if (part.getBill().equalsIgnoreCase("BOM")) {
				int count = getBillItemByPKCount(part.getPartNumber(), part.getPartType(), customerID);
				if (count <= 0) { // there no records match with customer's sg_catalog
					part.setBill(null);
				}
			}
		}
		return list;
	}
	
	/**
	 * Counts the items of a bill the customer may see; each item costs an isPartExistInCustomer
	 * call, which reads the customer record and possibly its rules.
	 */
	public int getBillItemByPKCount(String partNumber,String partType,String customerID)
			throws DBAccessException {
			List partPKs = new ArrayList();
			List list = new ArrayList();
			String hql = "select ps.pk.partNumber as partNumber, " +
			"ps.pk.partType as partType  "+
			"from BillItem item, Part ps left join ps.partInventory pt  "+
			"where item.partNumber = ps.pk.partNumber  "+
			"and item.partType  = ps.pk.partType  "+
			"and item.pk.billNumber = :PARTNUMBER and item.pk.billType = :PARTTYPE  "+
			"and ps.saleable!='' and ps.saleable!='N' ";
			hql += " and ps.deleted != '1' ";
			HashMap map = new HashMap();
			if(BB2Util.isNotEmptyString(partNumber) && BB2Util.isNotEmptyString(partType)){
				map.put("PARTNUMBER", partNumber);
				map.put("PARTTYPE", partType);
			}
			// Each row is an Object[] of number and type in select order.
			partPKs = queryWithOutOrderBy(hql, map);
			if (partPKs != null && partPKs.size() > 0) {
			    Iterator it = partPKs.iterator();
			    while (it.hasNext()) {
			        Object[] obj = (Object[]) it.next();
			        String ptNumber = (String) obj[0];
			        String ptType = (String) obj[1];
			        if(isPartExistInCustomer(customerID, ptNumber, ptType)) {
			        	list.add(ptNumber);
			        }
			    }
			}
			return list.size();
		}
	
	/**
	 * Rule conditions of the customer, joined with OR.
	 * @param customerID
	 * @return String
	 */
	private String getHqlSGPartRulesRuleByCustomerID(String customerID)throws DBAccessException {
		// A blank customer id yields no rule condition at all; otherwise the rule texts linked to
		// the customer are loaded and joined.
		if(BB2Util.isEmptyString(customerID)){
			return "";
		}
		String result = "";
		String hql = "select r.rule as rule from SGPartRule r,SGCustomerRule sr where r.ruleNumber = sr.pk.ruleNumber ";
		hql += " and sr.pk.customer = :CUSTOMER ";
		HashMap map = new HashMap();
		map.put("CUSTOMER", customerID);
		// The OrderBy held by FacadeServlet is saved, cleared for this query and put back right
		// after, so its sort is not in effect here and the caller's setting survives.
		OrderBy orderBy = FacadeServlet.getOrderBy();
		FacadeServlet.setOrderBy(null);
		Collection<Map> collection = queryMap(hql, map, Integer.MIN_VALUE, Integer.MAX_VALUE);
		FacadeServlet.setOrderBy(orderBy);
		for (Map objmap : collection) {
			// Only result maps with exactly one entry, the rule column, are used. A blank rule
			// becomes "( 1=1 )", so one blank rule makes the customer match every part. Example:
			// rules "ps.commodityCode='A'" and "" give "(ps.commodityCode='A') OR ( 1=1 )". The
			// separator test uses the trimmed length, so nothing precedes the first term.
			if(objmap !=null && objmap.size() ==1){
				String rule = objmap.get("rule").toString();
				if(BB2Util.isEmptyString(rule)){
					if(result.trim().length()>1){
						result += " OR ";
					}
					result += "( 1=1 )";
				}else{
					if(result.trim().length()>1){
						result += " OR ";
					}
					result += "(" + rule + ")";
				}
			}
		}
		return result;
	 }
	
	/**
	 * Rule conditions of the category, joined with OR.
	 * @param category
	 * @return String
	 */
	private String getHqlSGPartRulesRuleByCategory(String category)throws DBAccessException {
		// Same joining as the customer version, but rules are distinct and a blank category merges
		// the rules of every category into one OR condition.
		String result = "";
		String hql = "select distinct r.rule as rule from SGPartRule r,SGCategoryRule sr where r.ruleNumber = sr.pk.ruleNumber ";
		HashMap map = new HashMap();
		if(BB2Util.isNotEmptyString(category)){
			hql += " and sr.pk.category = :CATEGORY ";
			map.put("CATEGORY", category);
		}
		OrderBy orderBy = FacadeServlet.getOrderBy();
		FacadeServlet.setOrderBy(null);
		Collection<Map> collection = queryMap(hql, map, Integer.MIN_VALUE, Integer.MAX_VALUE);
		FacadeServlet.setOrderBy(orderBy);
		for (Map objmap : collection) {
			if(objmap !=null && objmap.size() ==1){
				String rule = objmap.get("rule").toString();
				if(BB2Util.isEmptyString(rule)){
					if(result.trim().length()>1){
						result += " OR ";
					}
					result += "( 1=1 )";
				}else{
					if(result.trim().length()>1){
						result += " OR ";
					}
					result += "(" + rule + ")";
				}
			}
		}
		return result;
	 }
	
	/**
	 * Rule text is stored with HQL property paths; these replacements turn it into native column
	 * names for the SQL searches. Order matters: ps.shippingWeightUnit is replaced before
	 * ps.shippingWeight, otherwise the shorter match would turn it into ps.wtUnit. Paths outside
	 * this list pass through unchanged.
	 */
	private String getSqlSGPartRulesRuleByCustomerID(String customerID) throws DBAccessException {
		String result = "";
		result = getHqlSGPartRulesRuleByCustomerID(customerID);
		if(BB2Util.isEmptyString(result)){
			return "";
		}
		result = result.replace("ps.pk.partNumber", "ps.pn");
		result = result.replace("ps.pk.partType", "ps.pa");
		result = result.replace("ps.commodityCode", "ps.commodity_code");
		result = result.replace("ps.productCode", "ps.product_code");
		result = result.replace("ps.revision", "ps.rv");
		result = result.replace("ps.shippingWeightUnit", "ps.wtu");
		result = result.replace("ps.shippingWeight", "ps.wt");
		result = result.replace("ps.partUnit", "ps.unit");
		result = result.replace("ps.description", "ps.ed");
		return result;
	}
	
	/**
	 * Same translation for category rules; both replacement lists must be kept in step.
	 */
	private String getSqlSGCategoryRulesByCategory(String category) throws DBAccessException {
		String result = "";
		result = getHqlSGPartRulesRuleByCategory(category);
		if(BB2Util.isEmptyString(result)){
			return "";
		}
		result = result.replace("ps.pk.partNumber", "ps.pn");
		result = result.replace("ps.pk.partType", "ps.pa");
		result = result.replace("ps.commodityCode", "ps.commodity_code");
		result = result.replace("ps.productCode", "ps.product_code");
		result = result.replace("ps.revision", "ps.rv");
		result = result.replace("ps.shippingWeightUnit", "ps.wtu");
		result = result.replace("ps.shippingWeight", "ps.wt");
		result = result.replace("ps.partUnit", "ps.unit");
		result = result.replace("ps.description", "ps.ed");
		return result;
	}
	
	/**
	 *
	 * @param customerID String
	 * @param partNumber String
	 * @param partType String
	 * @return boolean
	 * @throws DBAccessException
	 */
	public boolean isPartExistInCustomer(String customerID, String partNumber, String partType)
		throws DBAccessException {
		
		//最终的 返回结果
		boolean result2 = false;
		
		// For a customer that exists and is not manual, its rules are applied in HQL form against
		// Part, and with no rules any saleable, non-deleted part with this key counts. Otherwise,
		// including an unknown customer id, the part needs an SGCustomerCatalog row for that
		// customer.
		CustomerVendorAddressVO customerVo = new AddressDao(this.getBB2Account()).getCustomerById(customerID);
		HashMap map = new HashMap();
		if (customerVo != null && !customerVo.isSgTypeIsManual()) {
			//自动分类的户查询
			String conditionDesc = getHqlSGPartRulesRuleByCustomerID(customerID);
			if (conditionDesc == null || "".equals(conditionDesc.trim())) {
				conditionDesc = "";
			} else {
				conditionDesc = " and (" + conditionDesc + ") ";
			}
			String hql = " select count(*) from Part as ps where 1=1 " +
			conditionDesc +
			" and ps.saleable!='' and ps.saleable!='N' and ps.deleted != '1' "+
			" and ps.pk.partNumber = :PARTNUMBER " +
			" and ps.pk.partType = :PARTTYPE ";
			map = new HashMap();
			map.put("PARTNUMBER", partNumber);
			map.put("PARTTYPE", partType);
			result2 = isExist(hql, map);
			
			return result2;
		}else{
			//手动分类户的 查询
			String hql = "select count(*) from SGCustomerCatalog sg_catalog, Part ps "+
			"where ps.pk.partNumber = sg_catalog.pk.partNumber and ps.pk.partType = sg_catalog.pk.partType " +
			"and ps.saleable!='' and ps.saleable!='N' " +
			"and sg_catalog.pk.customer = :CUSTOMERID " +
			" and ps.pk.partNumber = :PARTNUMBER " +
			" and ps.pk.partType = :PARTTYPE ";
			hql += " and ps.deleted != '1' ";
			map.put("CUSTOMERID", customerID);
			map.put("PARTNUMBER", partNumber);
			map.put("PARTTYPE", partType);
			return isExist(hql, map);
		}
	}
	
	public CGUserPartsListResult getDistributorPartByPartPK(String customerID, String partNumber, String partType) throws DBAccessException {
		// The row comes from getCategoryPartByPartPK, which searches category listings and rules;
		// the customer only affects BOM visibility and pricing. The first row is returned, or null
		// when nothing matches.
		List list = getCategoryPartByPartPK(customerID, partNumber, partType, "", "", "", 0, Integer.MAX_VALUE);
		if (list == null || list.isEmpty()) {
			return null;
		}
		return (CGUserPartsListResult) list.get(0);
	}
	
	public SGPartRuleVO getSGPartRuleVOById(String ruleNumber) throws DBAccessException {
		return (SGPartRuleVO) findByPk(SGPartRule.class, ruleNumber);
	}
	public SGPartRule getSGPartRuleById(String ruleNumber) throws DBAccessException {
		return (SGPartRule) findPoByPk(SGPartRule.class, ruleNumber);
	}
	
	public SGCategoryVO getSGCategoryVOById(String category) throws DBAccessException {
		return (SGCategoryVO) findByPk(SGCategory.class, category);
	}
	public SGCategory getSGCategoryById(String category) throws DBAccessException {
		return (SGCategory) findPoByPk(SGCategory.class, category);
	}
	
	public String getHqlSGPartRulesRuleByRuleId(String ruleId) throws DBAccessException {
		// An unknown rule id yields an empty string, which the rule-based count and search treat
		// as no condition.
		SGPartRuleVO vo = getSGPartRuleVOById(ruleId);
		if(vo!=null){
			return vo.getRule();
		}
		return "";
	}
	
	public String addSGPartRuleVO(SGPartRuleVO vo) throws DBAccessException {
		SGPartRule po = (SGPartRule) PVFactory.getInstance().getPO(vo);
		add(po, po.getRuleNumber());
		return po.getRuleNumber();
	}
	
	public SGCategoryVO addSGCategoryVO(SGCategoryVO vo) throws DBAccessException {
		// Category and comments are trimmed and uppercased and the last change user is stamped
		// from the account's true name before insert, so both fields must be non-null. The record
		// is read back so the caller gets the stored state; a null VO returns null.
		if(vo != null){
			vo.setCategory(vo.getCategory().toUpperCase().trim());
			vo.setComments(vo.getComments().toUpperCase().trim());
			vo.setLastChangeUser(this.getBB2Account().getTrueName());
			SGCategory po = (SGCategory) PVFactory.getInstance().getPO(vo);
			add(po, po.getCategory());
			return getSGCategoryVOById(po.getCategory());
		}
		return null;
	}
	
	public String addSGPartRule(SGPartRule po) throws DBAccessException {
		add(po, po.getRuleNumber());
		return po.getRuleNumber();
	}
	
	public String updateSGPartRuleVO(SGPartRuleVO vo) throws DBAccessException {
		SGPartRule po = (SGPartRule) PVFactory.getInstance().getPO(vo);
		update(po);
		return po.getRuleNumber();
	}
	
	/**
	 * Only comments are normalized here, not the category key, so the VO must carry the key
	 * exactly as stored; a null VO returns "".
	 */
	public String updateSGCategoryVO(SGCategoryVO vo) throws DBAccessException {
		if(vo != null){
			vo.setComments(vo.getComments().toUpperCase().trim());
			vo.setLastChangeUser(this.getBB2Account().getTrueName());
			
			SGCategory po = (SGCategory) PVFactory.getInstance().getPO(vo);
			update(po);
			
			return po.getCategory();
		}
		return "";
	}
	
	public String updateSGPartRule(SGPartRule po) throws DBAccessException {
		update(po);
		return po.getRuleNumber();
	}
	
	public void deleteSGPartRule(String ruleNumber) throws DBAccessException {
		deletePO(SGPartRule.class, ruleNumber);
	}
	
	
	/**
	 * The rule-number prefix is bound as typed, without trimming or uppercasing, unlike the
	 * catalog searches.
	 */
	public int getSGPartRulesByRuleNumberCount(String ruleNumberLike) throws DBAccessException {
		String hql = "select count(*) from SGPartRule where 1=1 ";
		HashMap map = new HashMap();
		if (BB2Util.isNotEmptyString(ruleNumberLike)) {
			hql += " and ruleNumber like :RULENUMBER ";
			map.put("RULENUMBER", ruleNumberLike+"%");
		}
		return getCount(hql, map);
	}
	
	/**
	 * Count twin of findSGCategorys with the same untrimmed category prefix.
	 */
	public int getSGCategorysCountByCategory(String category) throws DBAccessException {
		String hql = "select count(*) from SGCategory where 1=1 ";
		HashMap map = new HashMap();
		if (BB2Util.isNotEmptyString(category)) {
			hql += " and category like :CATEGORY ";
			map.put("CATEGORY", category+"%");
		}
		return getCount(hql, map);
	}
	
	/**
	 *
	 * @param ruleNumberLike
	 * @return Collection
	 */
	public Collection<SGPartRuleVO> findSGPartRulesByRuleNumber(String ruleNumberLike, int firstIndex, int maxLength) throws DBAccessException {
		// A blank prefix lists every rule in the requested window.
		String hql = " from SGPartRule where 1=1 ";
		HashMap map = new HashMap();
		if (BB2Util.isNotEmptyString(ruleNumberLike)) {
			hql += " and ruleNumber like :RULENUMBER ";
			map.put("RULENUMBER", ruleNumberLike+"%");
		}
		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
	}
	
	/**
	 *
	 * @param category
	 * @return Collection
	 */
	public Collection<SGCategoryVO> findSGCategorys(String category, int firstIndex, int maxLength) throws DBAccessException {
		String hql = " from SGCategory where 1=1 ";
		HashMap map = new HashMap();
		if (BB2Util.isNotEmptyString(category)) {
			hql += " and category like :CATEGORY ";
			map.put("CATEGORY", category+"%");
		}
		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
	}
	
	public SGCustomerRulePK addSGCustomerRule(SGCustomerRule po) throws DBAccessException{
		add(po, po.getPk());
		return po.getPk();
	}
	
	/**
	 * Each non-null entry whose rule number exists becomes a link to the category, with the
	 * employee id as last user; unknown rule numbers are skipped silently and only the rule number
	 * of each VO is read.
	 */
	public void addSgCategoryRule(String category,ArrayList<SGPartRuleVO> list) throws DBAccessException{
		for(SGPartRuleVO vo : list){
			if(vo != null){
				SGPartRuleVO ruleVo = getSGPartRuleVOById(vo.getRuleNumber());
				if(ruleVo != null){
					SGCategoryRule sgCR = new SGCategoryRule();
					SGCategoryRulePK pk = new SGCategoryRulePK(vo.getRuleNumber(), category);
					sgCR.setPk(pk);
					sgCR.setLastUser(this.getBB2Account().getEmployeeId());
					addSGCategoryRule(sgCR);
				}
			}
		}
	}
	
	public SGCategoryRulePK addSGCategoryRule(SGCategoryRule po) throws DBAccessException{
		add(po, po.getPk());
		return po.getPk();
	}
	
	public SGCustomerRulePK updateSGCustomerRuleVO(SGCustomerRuleVO vo)throws DBAccessException {
		SGCustomerRule po = (SGCustomerRule) PVFactory.getInstance().getPO(vo);
		update(po);
		return po.getPk();
	}
	
	public void deleteSGCustomerRule(SGCustomerRulePK pk)throws DBAccessException {
		deletePO(SGCustomerRule.class, pk);
	}

	public void deleteSGCategoryRule(SGCategoryRulePK pk)throws DBAccessException {
		deletePO(SGCategoryRule.class, pk);
	}
	
	public SGCustomerRuleVO getSGCustomerRuleVOByPk(SGCustomerRulePK pk) throws DBAccessException {
		return (SGCustomerRuleVO) findByPk(SGCustomerRule.class, pk);
	}
	
	/**
	 *
	 * @param customerId
	 * @return Collection
	 */
	public Collection<SGCustomerRuleVO> findSGCustomerRuleVOByCustomer(String customerId, int firstIndex, int maxLength) throws DBAccessException {
		// A blank customer id returns the links of every customer.
		String hql = " from SGCustomerRule where 1=1 ";
		HashMap map = new HashMap();
		if (BB2Util.isNotEmptyString(customerId)) {
			hql += " and pk.customer = :CUSTOMER ";
			map.put("CUSTOMER", customerId);
		}
		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
	}
	
	/**
	 *
	 * @param ruleId
	 * @return Collection
	 */
	public Collection<SGCustomerRuleVO> findSGCustomerRuleVOByRuleId(String ruleId, int firstIndex, int maxLength) throws DBAccessException {
		// A blank rule id returns every customer link; otherwise the match is exact.
		String hql = " from SGCustomerRule where 1=1 ";
		HashMap map = new HashMap();
		if (BB2Util.isNotEmptyString(ruleId)) {
			hql += " and pk.ruleNumber = :RULENUMBER ";
			map.put("RULENUMBER", ruleId);
		}
		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
	}
	
	/**
	 *
	 * @param ruleId
	 * @return Collection
	 */
	public Collection<SGCategoryRuleVO> findSGCategoryRuleVOByRuleId(String ruleId, int firstIndex, int maxLength) throws DBAccessException {
		String hql = " from SGCategoryRule where 1=1 ";
		HashMap map = new HashMap();
		if (BB2Util.isNotEmptyString(ruleId)) {
			hql += " and pk.ruleNumber = :RULENUMBER ";
			map.put("RULENUMBER", ruleId);
		}
		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
	}
	
	public Collection<SGCategoryRuleVO> findSGCategoryRuleVOByCategory(String category, int firstIndex, int maxLength) throws DBAccessException {
		String hql = " from SGCategoryRule where 1=1 ";
		HashMap map = new HashMap();
		if (BB2Util.isNotEmptyString(category)) {
			hql += " and pk.category = :CATEGORY ";
			map.put("CATEGORY", category);
		}
		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
	}
	
	/**
	 *
	 * @param category
	 * @return Collection
	 */
	public Collection<SGCategoryCatalogVO> findSGCategoryCatalogVOByCategory(String category, int firstIndex, int maxLength) throws DBAccessException {
		String hql = " from SGCategoryCatalog where 1=1 ";
		HashMap map = new HashMap();
		if (BB2Util.isNotEmptyString(category)) {
			hql += " and pk.category = :CATEGORY ";
			map.put("CATEGORY", category);
		}
		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
	}
	
	/**
	 *
	 * @param ruleId
	 * @return num
	 */
	public int getSGPartCatalogCountByPartRuleId(String ruleId)throws DBAccessException {
		// The stored rule text is spliced into the HQL as a condition on Part ps, so rule texts
		// must use ps property paths. With no rule text, every saleable, non-deleted part is
		// counted.
		String conditionDesc = getHqlSGPartRulesRuleByRuleId(ruleId);
		
		String hql = "select count(*) ";
		hql = hql + " from Part ps where ps.saleable!='' and ps.saleable!='N' ";
		hql += " and ps.deleted != '1' ";
		if (conditionDesc == null || "".equals(conditionDesc.trim())) {
		} else {
			hql += " and (" + conditionDesc +")";
		}
		HashMap<String, String> map = new HashMap<String, String>();
		return getCount(hql, map);
	}
	
	/**
	 *
	 * @param ruleId
	 * @return list
	 */
	public List<SGPartCatalogResult> findSGPartCatalogResultsByPartRuleId(String ruleId,int firstIndex,int maxLength) throws DBAccessException {
		String conditionDesc = getHqlSGPartRulesRuleByRuleId(ruleId);
		
		// Part is cross-joined with SGPartRule so each row carries the rule text and comments as
		// conditionDes and comments; the ruleNumber condition below narrows the join to the one
		// rule.
		String hql = "select ps.pk.partNumber as partNumber,  " +
		"ps.pk.partType as partType, " +
		" '' as name, " +
		" '' as catalog, " +
		" ps.commodityCode as commodityCode, " +
		" ps.productCode as productCode, " +
		" ps.revision as revision, " +
		" ps.revisionDate as revisionDate, " +
		" ps.drawing as drawing, " +
		" ps.havePicture as havePicture, " +
		" ps.bill as bill, " +
		" ps.shippingWeight as weight, " +
		" ps.shippingWeightUnit as weightUnit, " +
		" ps.partUnit as unit, " +
		" ps.description as description, " +
		" '' as custID, " +
		" cus.rule as conditionDes," +
		" cus.comments as comments from Part ps, SGPartRule cus" +
		
		" where ps.saleable!='' and ps.saleable!='N' ";
		hql += " and ps.deleted != '1' ";
		if (conditionDesc == null || "".equals(conditionDesc.trim())) {
		} else {
			hql += " and (" + conditionDesc +")";
		}
		HashMap<String, String> map = new HashMap<String, String>();
		if(BB2Util.isNotEmptyString(ruleId)){
			hql += " and cus.ruleNumber = :RULENUMBER";
			map.put("RULENUMBER", ruleId);
		}
		hql = hql + " order by ps.pk.partNumber";
		return findByHqlTransformer(hql, map, SGPartCatalogResult.class, firstIndex, maxLength);
	}
	
	/**
	 *
	 * @param customerId
	 * @return count
	 */
	public int getSGPartRulesByCustomerIdCount(String customerId)
		throws DBAccessException {
		// Joins rules to customer links, so with a blank id a rule linked to two customers counts
		// twice.
		String hql = "select count(*) ";
		hql = hql + " from SGPartRule sgr,SGCustomerRule sgcr ";
		hql += " where sgr.ruleNumber = sgcr.pk.ruleNumber ";
		HashMap map = new HashMap();
		if (BB2Util.isNotEmptyString(customerId)) {
			hql += " and sgcr.pk.customer = :CUSTOMER ";
			map.put("CUSTOMER", customerId);
		}
		return getCount(hql, map);
	}
	
	public int getSGPartRulesByCategoryCount(String category)
		throws DBAccessException {
		// Same join for categories; a blank category counts every category link.
		String hql = "select count(*) ";
		hql = hql + " from SGPartRule sgr,SGCategoryRule sgcr ";
		hql += " where sgr.ruleNumber = sgcr.pk.ruleNumber ";
		HashMap map = new HashMap();
		if (BB2Util.isNotEmptyString(category)) {
			hql += " and sgcr.pk.category = :CATEGORY ";
			map.put("CATEGORY", category);
		}
		return getCount(hql, map);
	}
	/**
	 *
	 * @param customerId
	 * @return list
	 */
	public Collection<SGPartRuleVO> findSGPartRulesByCustomerId(String customerId, int firstIndex, int maxLength) throws DBAccessException {
		// The subquery form returns each rule once even when several customers link it, unlike the
		// count's join.
		String hql = "";
		HashMap map = new HashMap();
		hql += " from SGPartRule sgr ";
		hql += " where sgr.ruleNumber in (select sgcr.pk.ruleNumber from SGCustomerRule sgcr where 1=1 ";
		if (BB2Util.isNotEmptyString(customerId)) {
			hql += " and sgcr.pk.customer = :CUSTOMER ";
			map.put("CUSTOMER", customerId);
		}
		hql +=")";
		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
	}
	
	public Collection<SGPartRuleVO> findSGPartRulesByCategory(String category, int firstIndex, int maxLength) throws DBAccessException {
		String hql = "";
		HashMap map = new HashMap();
		hql += " from SGPartRule sgr ";
		hql += " where sgr.ruleNumber in (select sgcr.pk.ruleNumber from SGCategoryRule sgcr where 1=1 ";
		if (BB2Util.isNotEmptyString(category)) {
			hql += " and sgcr.pk.category = :CATEGORY ";
			map.put("CATEGORY", category);
		}
		hql +=")";
		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
	}
	
	/**
	 *
	 * @param customerId
	 * @return count
	 */
	public int getAvailableSGPartRulesByCustomerIdCount(String customerId) throws DBAccessException {
		// Counts rules not linked to the customer; with a blank id, rules linked to no customer at
		// all.
		HashMap map = new HashMap();
		String hql = "select count(*) ";
		hql += " from SGPartRule sgr ";
		hql += " where sgr.ruleNumber not in (select sgcr.pk.ruleNumber from SGCustomerRule sgcr where 1=1";
		if (BB2Util.isNotEmptyString(customerId)) {
			hql += " and sgcr.pk.customer = :CUSTOMER ";
			map.put("CUSTOMER", customerId);
		}
		hql +=")";
		return getCount(hql, map);
	}
	
	public int getAvailableSGPartRulesByCategoryCount(String category) throws DBAccessException {
		HashMap map = new HashMap();
		String hql = "select count(*) ";
		hql += " from SGPartRule sgr ";
		hql += " where sgr.ruleNumber not in (select sgcr.pk.ruleNumber from SGCategoryRule sgcr where 1=1";
		if (BB2Util.isNotEmptyString(category)) {
			hql += " and sgcr.pk.category = :CATEGORY ";
			map.put("CATEGORY", category);
		}
		hql +=")";
		return getCount(hql, map);
	}
	
	/**
	 *
	 * @param customerId
	 * @return list
	 */
	public Collection<SGPartRuleVO> findAvailableSGPartRulesByCustomerId(String customerId, int firstIndex, int maxLength)
		throws DBAccessException {
		// List twin of the available-rule count with the same subquery, paged by firstIndex and
		// maxLength.
		HashMap map = new HashMap();
		String hql = " ";
		hql += " from SGPartRule sgr ";
		hql += " where sgr.ruleNumber not in (select sgcr.pk.ruleNumber from SGCustomerRule sgcr where 1=1 ";
		if (BB2Util.isNotEmptyString(customerId)) {
			hql += " and sgcr.pk.customer = :CUSTOMER ";
			map.put("CUSTOMER", customerId);
		}
		hql +=")";
		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
	}
	
	public Collection<SGPartRuleVO> findAvailableSGPartRulesByCategory(String category, int firstIndex, int maxLength)
	throws DBAccessException {
		HashMap map = new HashMap();
		String hql = " ";
		hql += " from SGPartRule sgr ";
		hql += " where sgr.ruleNumber not in (select sgcr.pk.ruleNumber from SGCategoryRule sgcr where 1=1 ";
		if (BB2Util.isNotEmptyString(category)) {
			hql += " and sgcr.pk.category = :CATEGORY ";
			map.put("CATEGORY", category);
		}
		hql +=")";
		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
	}
	
	 /**
	  * Category listing half plus a rule half that is always added: when no category has rules,
	  * the rule half has no rule condition and admits every saleable, non-deleted part that passes
	  * the filters. Part number and type are exact matches.
	  */
	 public List<CGUserPartsListResult> getCategoryPartByPartPK(String customerID, String partNumber,String partType,String oemNumber,String desc,String modelNumber,int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		String sql = "";
		sql = "select ps.pn , ps.pa " +
		" , ps.ed " +
		" ,  pt.list_price " +
		" ,  pt.dcode " +
		" ,  ps.bom " +
		" ,  pt.onhand " +
		" ,  pt.ondemand " +
		", ps.sales_dwg,  " +
		"ps.picturer, " +
		" ps.wt,  " +
		" ps.wtu,  " +
		" ps.unit,  " +
		" ps.mn  " +
		" from sg_category_catalog sg, ps left join pt on ps.pn = pt.pn and ps.pa = pt.pa " +
		"where ps.pn = sg.pn and ps.pa = sg.pa and ps.saleable!='' and ps.saleable!='N' ";
		sql +=  " and isdeleted != '1' ";
		if(BB2Util.isNotEmptyString(oemNumber)){
			sql = "select ps.pn , ps.pa " +
			" , ps.ed " +
			" ,  pt.list_price " +
			" ,  pt.dcode " +
			" ,  ps.bom " +
			" ,  pt.onhand " +
			" ,  pt.ondemand " +
			", ps.sales_dwg,  " +
			"ps.picturer, " +
			" ps.wt,  " +
			" ps.wtu,  " +
			" ps.unit,  " +
			" ps.mn  " +
			" from sg_category_catalog, ps left join pt on ps.pn = pt.pn and ps.pa = pt.pa left join pm on ps.pn = pm.pn and ps.pa = pm.pa " +
			"where ps.pn = sg_category_catalog.pn and ps.pa = sg_category_catalog.pa and ps.saleable!='' and ps.saleable!='N' ";
			sql +=  " and isdeleted != '1' ";
			sql += " and pm.mpn like :MANUFACTURERPARTNUMBER ";
			map.put("MANUFACTURERPARTNUMBER",oemNumber+"%");
		}
		if(BB2Util.isNotEmptyString(partNumber)){
			sql +=  " and ps.pn = :PARTNUMBER ";
			map.put("PARTNUMBER", partNumber.trim());
		}
		if(BB2Util.isNotEmptyString(partType)){
			sql +=  " and ps.pa = :PARTTYPE ";
			map.put("PARTTYPE", partType.trim());
		}
		if(BB2Util.isNotEmptyString(desc)){
			sql +=  " and ps.ed like :DESC ";
			map.put("DESC", desc.trim() + "%");
		}
		if(BB2Util.isNotEmptyString(modelNumber)){
			sql +=  " and ps.mn = :MODELNUMBER ";
			map.put("MODELNUMBER", modelNumber.trim());
		}
		//自动规则分类的 分类码查询
		String conditionDesc = getSqlSGCategoryRulesByCategory("");
		if (conditionDesc == null || "".equals(conditionDesc.trim())) {
			conditionDesc = "";
		} else {
			conditionDesc = " and (" + conditionDesc + ")";
		}
		// The filters are repeated after the rule half because each side of the UNION keeps its
		// own where clause.
		if(BB2Util.isNotEmptyString(oemNumber))
		{
			sql += " union select ps.pn , ps.pa, ps.ed, "
				+ " pt.list_price, " + " pt.dcode, " + " ps.bom, "
				+ " pt.onhand, " + " pt.ondemand , ps.sales_dwg,  "
				+ " ps.picturer, " + " ps.wt,  " + " ps.wtu,  "
				+ " ps.unit,  "
				+ " ps.mn  "
				+ " from ps left join pt on ps.pn = pt.pn and ps.pa = pt.pa left join pm on ps.pn = pm.pn and ps.pa = pm.pa where ps.saleable!='' and ps.saleable!='N' ";
				sql += (" and isdeleted != '1' ");
				sql += conditionDesc + " and pm.mpn like :MANUFACTURERPARTNUMBER ";
				map.put("MANUFACTURERPARTNUMBER",oemNumber+"%");
		}else{
			sql += " union select ps.pn , ps.pa, ps.ed, "
				+ " pt.list_price, " + " pt.dcode, " + " ps.bom, "
				+ " pt.onhand, " + " pt.ondemand, ps.sales_dwg,  "
				+ " ps.picturer, " + " ps.wt,  " + " ps.wtu,  "
				+ " ps.unit,  "
				+ " ps.mn  "
				+ " from ps left join pt on ps.pn = pt.pn and ps.pa = pt.pa  where ps.saleable!='' and ps.saleable!='N' ";
				sql += (" and isdeleted != '1' ") + conditionDesc;
		}

		if(BB2Util.isNotEmptyString(partNumber)){
			sql +=  " and ps.pn = :PARTNUMBER ";
			map.put("PARTNUMBER", partNumber.trim());
		}
		if(BB2Util.isNotEmptyString(partType)){
			sql +=  " and ps.pa = :PARTTYPE ";
			map.put("PARTTYPE", partType.trim());
		}
		if(BB2Util.isNotEmptyString(desc)){
			sql +=  " and ps.ed like :DESC ";
			map.put("DESC", desc.trim() + "%");
		}
		if(BB2Util.isNotEmptyString(modelNumber)){
			sql +=  " and ps.mn = :MODELNUMBER ";
			map.put("MODELNUMBER", modelNumber.trim());
		}
		
		String newsql = "select tem.pn as partNumber,  " +
		"tem.pa as partType , " +
		"tem.ed as description ,  " +
		"tem.list_price as listPrice ,  " +
		"tem.dcode as dCode,  " +
		"tem.bom as bill,  " +
		"tem.onhand as onhand,  " +
		"tem.ondemand as onDemandQty, " +
		"tem.sales_dwg as salesDrawing,  " +
		"tem.picturer as havePicture,  " +
		"tem.wt as weight,  " +
		"tem.wtu as weightUnit,  " +
		"tem.unit as partUnit, " +
		"tem.mn as modelNumber " +
		"from ("
		+ sql + ") as tem order by tem.pn asc ";
		// Only rows 0 to 25 are fetched; each is then enriched with BOM visibility, discount
		// display, list-price expiry and contract price exactly as in findAllCategoryParts.
		List<CGUserPartsListResult> list = findBySqlTransformer(newsql, map, null, CGUserPartsListResult.class, 0, 25, false);
		if (list != null && !list.isEmpty()) {
		
			for (CGUserPartsListResult partlist : list) {
				if (partlist.getBill().equalsIgnoreCase("BOM")) {
					int count = getBillItemByPKCount(partlist.getPartNumber(), partlist.getPartType(), customerID);
					if (count <= 0) { // there no records match with customer's sg_catalog
						partlist.setBill(null);
					}
			}
		
			PartPK partPk = new PartPK(partlist.getPartNumber(), partlist.getPartType());
			CompanyVO coVO = new CompanySettingsDao(this.getBB2Account()).getCompanySettings();
			PartInventoryVO ptVO = new PartDao(this.getBB2Account()).getPartInventoryByPk(partPk);
			boolean discount = Constant.DiscountType.DISCOUNT.equalsIgnoreCase(coVO.getExtStringProperty("showDCodeOrDiscount")) ? true : false;
			if(coVO != null && ptVO != null && discount){
				String dCode = ptVO.getDCode();
				PartDiscountPK pdPK = new PartDiscountPK();
				pdPK.setCustomerType(Constant.CVAddressType.CUSTOMER);
				pdPK.setDCode(dCode);
				PartDiscountVO pdVO = new PartDiscountDao(this.getBB2Account()).getPartDiscountVOByPk(pdPK);
				if(pdVO != null){
					partlist.setDCode(pdVO.getDiscountRate().stripTrailingZeros().toPlainString()+"%");
				}
			}
		
			// Same price-date lookup as findAllCategoryParts: latest list_price_log date, else the
			// ps LDATE, else now.
			String pSql = " select max(LDATE) from list_price_log l where pn = :PN and pa = :PA and pn_from = :FROM ";
			HashMap maps = new HashMap();
			maps.put("PN",partlist.getPartNumber());
			maps.put("PA",partlist.getPartType());
			maps.put("FROM", "INVENTORY");
			Date lDate = (Date)this.queryObjectWithSql(pSql, maps);
			Integer validDays = Integer.valueOf(coVO.getExtStringProperty("listPriceValidDays"));
			java.util.Calendar oriCalendar = java.util.Calendar.getInstance();
			if(lDate == null){
				String psSql = " select LDATE from ps where pn = :PN and pa = :PA";
				HashMap psMap = new HashMap();
				psMap.put("PN",partlist.getPartNumber());
				psMap.put("PA",partlist.getPartType());
				Date psDate = (Date)this.queryObjectWithSql(psSql, psMap);
				if(psDate != null){
					oriCalendar.setTime(psDate);
				}
			}else{
				oriCalendar.setTime(lDate);
			}
		
			oriCalendar.add(java.util.Calendar.DAY_OF_MONTH, validDays);
		
			java.util.Calendar newCalendar = java.util.Calendar.getInstance();
			newCalendar.setTime(new Date());
		
			if(coVO != null && oriCalendar.before(newCalendar)){
				partlist.setListPrice(null);
			}
		
			CustomerVendorAddressInfoVO caVO = new AddressDao(this.getBB2Account()).getCustomerVendorInfoVOById(customerID);
			if(caVO != null){
				ContractPriceItemVO cpVO = new ContractDao(this.getBB2Account()).getPartValidContractPrice(customerID, partPk, caVO.getCurrency(), false);
				if(cpVO != null){
					partlist.setListPrice(cpVO.getListPrice().setScale(CompanySettingsDao.getDecimalLength(this.getBB2Account()), BigDecimal.ROUND_HALF_UP));
				}
			}
		}
		
			return list;
		}
		return null;
	 }
	 
}
