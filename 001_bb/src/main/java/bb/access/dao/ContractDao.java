/*
 * Stores and looks up customer and vendor contract prices, each made of a header keyed by contract
 * number, its part items and its customer or vendor links, all through the query and persistence
 * helpers of BaseDao. Add methods turn a VO into a PO with PVFactory, save it and hand back a VO
 * built from the PO that add returned; finders run HQL with named parameters held in a HashMap and
 * convert the rows the same way. New headers are numbered by nextNumber. The price lookups join
 * item, header and link to pick one item for a customer or vendor. Paged finders take firstIndex
 * and maxLength, and each has a count method with the same condition, so a page and its total
 * agree.
 */
package bb.access.dao;

import bb.access.po.ContractPrice;
import bb.access.po.ContractPriceCustomer;
import bb.access.po.ContractPriceItem;
import bb.access.po.PVFactory;
import bb.access.po.VendorContractPrice;
import bb.access.po.VendorContractPriceItem;
import bb.access.po.VendorContractPriceVendor;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.ContractPriceCustomerPK;
import bb.common.ContractPriceCustomerVO;
import bb.common.ContractPriceItemPK;
import bb.common.ContractPriceItemVO;
import bb.common.ContractPriceVO;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.VendorContractPriceItemPK;
import bb.common.VendorContractPriceItemVO;
import bb.common.VendorContractPriceVO;
import bb.common.VendorContractPriceVendorPK;
import bb.common.VendorContractPriceVendorVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Contract prices: the prices agreed with customers (contract, items, customers) and with
 * vendors (vendor contract, items, vendors). A contract is open until it is CLOSED; a customer
 * contract is valid while open and between its start and expiry dates.
 */
public class ContractDao extends BaseDao {

	/**
	 * Fragment appended after "and" in the price lookups. It needs the alias cp for the header,
	 * and a null status counts as open, so only an explicit CLOSED excludes a contract.
	 */
	private static final String OPEN = " (cp.status is null or cp.status <> 'CLOSED')";

	public ContractDao(BB2Account account) {
		super(account);
	}

	/**
	 * Parameter map holding the contract number under CN, the name that every ":CN" condition in
	 * this class binds.
	 */
	private static HashMap contractMap(String contractNumber) {
		HashMap map = new HashMap();
		map.put("CN", contractNumber);
		return map;
	}

	/**
	 * The next number of the prefix: the prefix, the two-digit year and a four-digit counter,
	 * e.g. CP240042 after CP240041.
	 */
	private String nextNumber(String poClass, String prefix) throws DBAccessException {
		// The two-digit year comes from the current date, so the counter starts over each year:
		// the first call in a new year finds no match and gets 0001.
		String start = prefix + new SimpleDateFormat("yy").format(new Date());
		HashMap map = new HashMap();
		// Each underscore in a LIKE pattern matches exactly one character, so only numbers with
		// four characters after prefix and year are considered.
		map.put("START", start + "____");
		// poClass is pasted into the HQL as the entity name; both callers pass a fixed name.
		// Descending order puts the highest number first, and because every candidate has the same
		// width, string order agrees with numeric order.
		String max = (String) queryObject("select contractNumber from " + poClass + " where contractNumber like :START "
				+ " order by contractNumber desc", map);
		int next = 1;
		if (max != null) {
			try {
				// A suffix that is not a number restarts the counter at 1: a stored CP24ABCD
				// yields CP240001.
				next = Integer.parseInt(max.substring(start.length())) + 1;
			} catch (NumberFormatException e) {
				next = 1;
			}
		}
		// DecimalFormat pads the counter to four digits, so 7 becomes 0007.
		return start + new DecimalFormat("0000").format(next);
	}

	/**
	 * Stamps the header with the user and the current time in one HQL update, without loading the
	 * entity; a contract number with no header updates no row.
	 */
	private void setLastUser(String poClass, String contractNumber, String userName) throws DBAccessException {
		HashMap map = contractMap(contractNumber);
		map.put("USER", userName);
		map.put("DATE", new Date());
		updateByHql("update " + poClass + " set lastChangeUser = :USER, lastChangeDate = :DATE where contractNumber = :CN", map);
	}

	// ---------------------------------------------------------------- customer contracts

	public String getNextContractPriceNumber() throws DBAccessException {
		return nextNumber("ContractPrice", "CP");
	}

	public ContractPriceVO addContractPrice(ContractPriceVO vo) throws DBAccessException {
		ContractPrice po = (ContractPrice) PVFactory.getInstance().getPO(vo);
		// The contract number is the key handed to add, and the PO that add returns, not the one
		// passed in, is converted back to the VO the caller gets.
		po = (ContractPrice) add(po, po.getContractNumber());
		return (ContractPriceVO) PVFactory.getInstance().getVO(po);
	}

	public void updateContractPrice(ContractPriceVO vo) throws DBAccessException {
		update(PVFactory.getInstance().getPO(vo));
	}

	public void deleteContractPrice(String contractNumber) throws DBAccessException {
		// Deletes only the header row; items and customer links are removed by their own bulk
		// deletes further down.
		delete("delete from ContractPrice where contractNumber = :CN", contractMap(contractNumber));
	}

	public ContractPriceVO getContractPriceById(String contractNumber) throws DBAccessException {
		return (ContractPriceVO) findByPk(ContractPrice.class, contractNumber);
	}

	public boolean isContractPriceExistent(String contractNumber) throws DBAccessException {
		return isExist("select count(*) from ContractPrice where contractNumber = :CN", contractMap(contractNumber));
	}

	public void setContractPriceLastUserName(String contractNumber, String userName) throws DBAccessException {
		setLastUser("ContractPrice", contractNumber, userName);
	}

	public ContractPriceItemVO addContractPriceItem(ContractPriceItemVO vo) throws DBAccessException {
		// the item keeps its part's description, which the contract's item list shows
		if (!BB2Util.isNotEmptyString(vo.getDescription())) {
			// The description is filled only when blank, and the caller's VO is changed in place,
			// so the caller sees it after the call too. The part is looked up by the part number
			// and type of the item's key; the key's part source plays no part in this lookup.
			vo.setDescription(new PartDao(getBB2Account()).getPartDescription(
					new PartPK(vo.getPk().getPartNumber(), vo.getPk().getPartType())));
		}
		ContractPriceItem po = (ContractPriceItem) PVFactory.getInstance().getPO(vo);
		po = (ContractPriceItem) add(po, po.getPk());
		return (ContractPriceItemVO) PVFactory.getInstance().getVO(po);
	}

	public void updateContractPriceItem(ContractPriceItemVO vo) throws DBAccessException {
		update(PVFactory.getInstance().getPO(vo));
	}

	public void deleteContractPriceItem(ContractPriceItemVO vo) throws DBAccessException {
		// Removes one item by its composite key; deleteContractPriceItems removes all items of a
		// contract at once.
		deletePO(ContractPriceItem.class, vo.getPk());
	}

	public void deleteContractPriceItems(String contractNumber) throws DBAccessException {
		delete("delete from ContractPriceItem where pk.contractNumber = :CN", contractMap(contractNumber));
	}

	public ContractPriceItemVO getContractPriceItem(ContractPriceItemPK pk) throws DBAccessException {
		return (ContractPriceItemVO) findByPk(ContractPriceItem.class, pk);
	}

	public boolean isContractPriceItemExistent(ContractPriceItemPK pk) throws DBAccessException {
		return isExist(ContractPriceItem.class, pk);
	}

	/**
	 * Gives every item of the contract the discount.
	 */
	public void updateContractPriceItemDisc(String contractNumber, BigDecimal discount) throws DBAccessException {
		HashMap map = contractMap(contractNumber);
		map.put("DISC", discount);
		// One bulk HQL update sets the same discount on all items of the contract, binding the
		// discount exactly as given.
		updateByHql("update ContractPriceItem set discount = :DISC where pk.contractNumber = :CN", map);
	}

	public ContractPriceCustomerVO addContractPriceCustomer(ContractPriceCustomerVO vo) throws DBAccessException {
		ContractPriceCustomer po = (ContractPriceCustomer) PVFactory.getInstance().getPO(vo);
		// Keyed by the composite customer key, which holds the contract number and the customer id
		// that the lookups query as pk.id.
		po = (ContractPriceCustomer) add(po, po.getPk());
		return (ContractPriceCustomerVO) PVFactory.getInstance().getVO(po);
	}

	public void updateContractPriceCustomer(ContractPriceCustomerVO vo) throws DBAccessException {
		update(PVFactory.getInstance().getPO(vo));
	}

	public void updateContractCustomer(ContractPriceCustomerVO vo) throws DBAccessException {
		// Only passes through to updateContractPriceCustomer, so both names reach one update.
		updateContractPriceCustomer(vo);
	}

	public void deleteContractPriceCustomer(ContractPriceCustomerVO vo) throws DBAccessException {
		deletePO(ContractPriceCustomer.class, vo.getPk());
	}

	public void deleteContractPriceCustomers(String contractNumber) throws DBAccessException {
		delete("delete from ContractPriceCustomer where pk.contractNumber = :CN", contractMap(contractNumber));
	}

	public ContractPriceCustomerVO getContractPriceCustomer(ContractPriceCustomerPK pk) throws DBAccessException {
		return (ContractPriceCustomerVO) findByPk(ContractPriceCustomer.class, pk);
	}

	public boolean isContractPriceCustomerExistent(ContractPriceCustomerPK pk) throws DBAccessException {
		return isExist(ContractPriceCustomer.class, pk);
	}

	/**
	 * The item of the customer's latest valid contract in the currency for the part (from the
	 * tool room when isTool, from inventory otherwise).
	 */
	public ContractPriceItemVO getPartValidContractPrice(String customerId, PartPK partPk, String currency, boolean isTool)
			throws DBAccessException {
		// The part source is never empty here, so the lookup always filters on it: TOOL ROOM for
		// tools, INVENTORY otherwise.
		return customerContractItem(customerId, partPk, isTool ? "TOOL ROOM" : "INVENTORY", currency, true);
	}

	/**
	 * The item of the customer's latest open contract in the currency for the part.
	 */
	public ContractPriceItemVO getOpenContractPriceItemVO(String customerId, BB2Part part, String currency) throws DBAccessException {
		// Takes part number, type and source from the BB2Part; an empty source drops the source
		// filter, so items of any source match.
		return customerContractItem(customerId, part.getPartPk(), part.getPartFrom(), currency, false);
	}

	/**
	 * Shared by both customer lookups; valid adds the start and expiry window on top of the
	 * open-status test.
	 */
	private ContractPriceItemVO customerContractItem(String customerId, PartPK partPk, String partFrom, String currency, boolean valid)
			throws DBAccessException {
		// The customer link and the item must both belong to the same header. A customer on
		// several contracts therefore gets candidates from each of them, and the ordering below
		// picks one.
		String hql = "select cpi from ContractPriceItem cpi, ContractPrice cp, ContractPriceCustomer cpc "
				+ " where cpi.pk.contractNumber = cp.contractNumber and cpc.pk.contractNumber = cp.contractNumber "
				+ " and cpc.pk.id = :CUST and cpi.pk.partNumber = :PN and cpi.pk.partType = :PA and" + OPEN;
		HashMap map = new HashMap();
		map.put("CUST", customerId);
		map.put("PN", partPk.getPartNumber());
		map.put("PA", partPk.getPartType());
		// An empty partFrom or currency adds no condition at all, so any source or currency
		// qualifies, not only blank ones.
		if (BB2Util.isNotEmptyString(partFrom)) {
			hql += " and cpi.pk.partFrom = :PF";
			map.put("PF", partFrom);
		}
		if (BB2Util.isNotEmptyString(currency)) {
			hql += " and cp.currency = :CUR";
			map.put("CUR", currency);
		}
		if (valid) {
			// NOW is the end of today and TODAY its start: a contract starting later today already
			// counts, and one expiring today counts for the whole day. A null start or expiry
			// leaves that side of the window open.
			hql += " and (cp.startDate is null or cp.startDate <= :NOW) and (cp.expireDate is null or cp.expireDate >= :TODAY)";
			map.put("NOW", BB2Util.getDateWithMaxTime(new Date()));
			map.put("TODAY", BB2Util.getDateWithMinTime(new Date()));
		}
		// Latest start date first; for equal start dates the higher contract number wins. E.g.
		// CP240010 starting in March beats CP240020 starting in January.
		hql += " order by cp.startDate desc, cp.contractNumber desc";
		// 0 and 1 are passed as first index and length, as the paged finders pass firstIndex and
		// maxLength, so only the top row is asked for; with no match the method returns null.
		List list = queryWithOutOrderBy(hql, map, 0, 1);
		return list.isEmpty() ? null : (ContractPriceItemVO) PVFactory.getInstance().getVO((ContractPriceItem) list.get(0));
	}

	// ---------------------------------------------------------------- vendor contracts

	public String getNextVendorContractPriceNumber() throws DBAccessException {
		// Same numbering as customer contracts under the VCP prefix, counted on the vendor table:
		// VCP, the year, then four digits.
		return nextNumber("VendorContractPrice", "VCP");
	}

	public VendorContractPriceVO addVendorContractPrice(VendorContractPriceVO vo) throws DBAccessException {
		VendorContractPrice po = (VendorContractPrice) PVFactory.getInstance().getPO(vo);
		po = (VendorContractPrice) add(po, po.getContractNumber());
		return (VendorContractPriceVO) PVFactory.getInstance().getVO(po);
	}

	public void updateVendorContractPrice(VendorContractPriceVO vo) throws DBAccessException {
		update(PVFactory.getInstance().getPO(vo));
	}

	public void deleteVendorContractPrice(String contractNumber) throws DBAccessException {
		delete("delete from VendorContractPrice where contractNumber = :CN", contractMap(contractNumber));
	}

	public VendorContractPriceVO getVendorContractPriceById(String contractNumber) throws DBAccessException {
		return (VendorContractPriceVO) findByPk(VendorContractPrice.class, contractNumber);
	}

	public boolean isVendorContractPriceExistent(String contractNumber) throws DBAccessException {
		return isExist("select count(*) from VendorContractPrice where contractNumber = :CN", contractMap(contractNumber));
	}

	public void setVendorContractPriceLastUserName(String contractNumber, String userName) throws DBAccessException {
		setLastUser("VendorContractPrice", contractNumber, userName);
	}

	public List<VendorContractPriceVO> findAllVendorContracts(int firstIndex, int maxLength) throws DBAccessException {
		// The HQL has no order clause, so the row order of a page is whatever the database
		// returns.
		return PVFactory.getInstance().getVOList(query("from VendorContractPrice", firstIndex, maxLength));
	}

	public int getAllVendorContractsCount() throws DBAccessException {
		return getCount("select count(*) from VendorContractPrice", null);
	}

	/**
	 * Vendor contracts whose number starts with the text.
	 */
	public List<VendorContractPriceVO> findVendorContractsByContractNumber(String contractNumber, int firstIndex, int maxLength)
			throws DBAccessException {
		HashMap map = new HashMap();
		// With no text, startsWith adds nothing and all vendor contracts are listed; the count
		// method below builds the same condition so the total matches the pages.
		return PVFactory.getInstance().getVOList(query("from VendorContractPrice where 1=1" + startsWith("contractNumber", contractNumber, map),
				map, firstIndex, maxLength));
	}

	public int getVendorContractsCountByContractNumber(String contractNumber) throws DBAccessException {
		HashMap map = new HashMap();
		return getCount("select count(*) from VendorContractPrice where 1=1" + startsWith("contractNumber", contractNumber, map), map);
	}

	/**
	 * Optional prefix filter: the "where 1=1" in the callers lets it append " and ..." or nothing.
	 * It writes START into the caller's map, so that same map must go with the query. The text is
	 * trimmed, and a % or _ inside it still acts as a LIKE wildcard; " VCP24 " becomes "VCP24%".
	 */
	private static String startsWith(String property, String text, HashMap map) {
		if (BB2Util.isNotEmptyString(text)) {
			map.put("START", text.trim() + "%");
			return " and " + property + " like :START";
		}
		return "";
	}

	public VendorContractPriceItemVO addVendorContractPriceItem(VendorContractPriceItemVO vo) throws DBAccessException {
		VendorContractPriceItem po = (VendorContractPriceItem) PVFactory.getInstance().getPO(vo);
		po = (VendorContractPriceItem) add(po, po.getPk());
		return (VendorContractPriceItemVO) PVFactory.getInstance().getVO(po);
	}

	public void updateVendorContractPriceItem(VendorContractPriceItemVO vo) throws DBAccessException {
		update(PVFactory.getInstance().getPO(vo));
	}

	public void deleteVendorContractPriceItem(VendorContractPriceItemVO vo) throws DBAccessException {
		deletePO(VendorContractPriceItem.class, vo.getPk());
	}

	public void deleteVendorContractPriceItems(String contractNumber) throws DBAccessException {
		delete("delete from VendorContractPriceItem where pk.contractNumber = :CN", contractMap(contractNumber));
	}

	public VendorContractPriceItemVO getVendorContractPriceItem(VendorContractPriceItemPK pk) throws DBAccessException {
		return (VendorContractPriceItemVO) findByPk(VendorContractPriceItem.class, pk);
	}

	public boolean isVendorContractPriceItemExistent(VendorContractPriceItemPK pk) throws DBAccessException {
		return isExist(VendorContractPriceItem.class, pk);
	}

	public List<VendorContractPriceItemVO> findVendorContractItemsByContractNumber(String contractNumber, int firstIndex, int maxLength)
			throws DBAccessException {
		return PVFactory.getInstance().getVOList(query("from VendorContractPriceItem where pk.contractNumber = :CN",
				contractMap(contractNumber), firstIndex, maxLength));
	}

	public int getVendorContractItemsCountByContractNumber(String contractNumber) throws DBAccessException {
		return getCount("select count(*) from VendorContractPriceItem where pk.contractNumber = :CN", contractMap(contractNumber));
	}

	public VendorContractPriceVendorVO addVendorContractPriceVendor(VendorContractPriceVendorVO vo) throws DBAccessException {
		VendorContractPriceVendor po = (VendorContractPriceVendor) PVFactory.getInstance().getPO(vo);
		po = (VendorContractPriceVendor) add(po, po.getPk());
		return (VendorContractPriceVendorVO) PVFactory.getInstance().getVO(po);
	}

	public void updateVendorContractVendor(VendorContractPriceVendorVO vo) throws DBAccessException {
		update(PVFactory.getInstance().getPO(vo));
	}

	public void deleteVendorContractPriceVendor(VendorContractPriceVendorVO vo) throws DBAccessException {
		deletePO(VendorContractPriceVendor.class, vo.getPk());
	}

	public void deleteVendorContractPriceVendors(String contractNumber) throws DBAccessException {
		delete("delete from VendorContractPriceVendor where pk.contractNumber = :CN", contractMap(contractNumber));
	}

	public VendorContractPriceVendorVO getVendorContractPriceVendor(VendorContractPriceVendorPK pk) throws DBAccessException {
		return (VendorContractPriceVendorVO) findByPk(VendorContractPriceVendor.class, pk);
	}

	public boolean isVendorContractPriceVendorExistent(VendorContractPriceVendorPK pk) throws DBAccessException {
		return isExist(VendorContractPriceVendor.class, pk);
	}

	public List<VendorContractPriceVendorVO> findVendorContractVendorsByContractNumber(String contractNumber, int firstIndex, int maxLength)
			throws DBAccessException {
		return PVFactory.getInstance().getVOList(query("from VendorContractPriceVendor where pk.contractNumber = :CN",
				contractMap(contractNumber), firstIndex, maxLength));
	}

	public int getVendorContractVendorsCountByContractNumber(String contractNumber) throws DBAccessException {
		return getCount("select count(*) from VendorContractPriceVendor where pk.contractNumber = :CN", contractMap(contractNumber));
	}

	/**
	 * The vendor links of the vendors whose id starts with the text, matched as the other
	 * "Regex" searches match.
	 */
	public List<VendorContractPriceVendorVO> findVendorContractsByAddressId(String addressIdRegex, int firstIndex, int maxLength)
			throws DBAccessException {
		HashMap map = new HashMap();
		// Despite the parameter name, the text is a plain LIKE prefix on the vendor id, not a
		// regular expression.
		return PVFactory.getInstance().getVOList(query("from VendorContractPriceVendor where 1=1" + startsWith("pk.id", addressIdRegex, map),
				map, firstIndex, maxLength));
	}

	public int getVendorContractsByAddressIdCount(String addressIdRegex) throws DBAccessException {
		HashMap map = new HashMap();
		return getCount("select count(*) from VendorContractPriceVendor where 1=1" + startsWith("pk.id", addressIdRegex, map), map);
	}

	/**
	 * The item of the vendor's latest open contract in the currency for the part.
	 */
	public VendorContractPriceItemVO getOpenVendorContractPriceItemVO(String vendorId, BB2Part part, String currency) throws DBAccessException {
		// Unlike the customer lookup there is no start or expiry date check; only open status,
		// part, source and currency filter the candidates.
		String hql = "select cpi from VendorContractPriceItem cpi, VendorContractPrice cp, VendorContractPriceVendor cpv "
				+ " where cpi.pk.contractNumber = cp.contractNumber and cpv.pk.contractNumber = cp.contractNumber "
				+ " and cpv.pk.id = :VENDOR and cpi.pk.partNumber = :PN and cpi.pk.partType = :PA and" + OPEN;
		HashMap map = new HashMap();
		map.put("VENDOR", vendorId);
		map.put("PN", part.getPartNumber());
		map.put("PA", part.getPartType());
		if (BB2Util.isNotEmptyString(part.getPartFrom())) {
			hql += " and cpi.pk.partFrom = :PF";
			map.put("PF", part.getPartFrom());
		}
		if (BB2Util.isNotEmptyString(currency)) {
			hql += " and cp.currency = :CUR";
			map.put("CUR", currency);
		}
		// The highest contract number wins; numbers are prefix, year and counter, so within a year
		// the latest-numbered vendor contract is chosen.
		hql += " order by cp.contractNumber desc";
		List list = queryWithOutOrderBy(hql, map, 0, 1);
		return list.isEmpty() ? null : (VendorContractPriceItemVO) PVFactory.getInstance().getVO((VendorContractPriceItem) list.get(0));
	}

	// ---------------------------------------------------------------- customer contract lists

	public List<ContractPriceVO> findAllContracts(int firstIndex, int maxLength) throws DBAccessException {
		return PVFactory.getInstance().getVOList(query("from ContractPrice", firstIndex, maxLength));
	}

	public int getAllContractsCount() throws DBAccessException {
		return getCount("select count(*) from ContractPrice", null);
	}

	public List<ContractPriceItemVO> findContractItemsByContractNumber(String contractNumber, int firstIndex, int maxLength)
			throws DBAccessException {
		return PVFactory.getInstance().getVOList(query("from ContractPriceItem where pk.contractNumber = :CN",
				contractMap(contractNumber), firstIndex, maxLength));
	}

	public int getContractItemsCountByContractNumber(String contractNumber) throws DBAccessException {
		return getCount("select count(*) from ContractPriceItem where pk.contractNumber = :CN", contractMap(contractNumber));
	}

	public List<ContractPriceCustomerVO> findContractCustomersByContractNumber(String contractNumber, int firstIndex, int maxLength)
			throws DBAccessException {
		return PVFactory.getInstance().getVOList(query("from ContractPriceCustomer where pk.contractNumber = :CN",
				contractMap(contractNumber), firstIndex, maxLength));
	}

	public int getContractCustomersCountByContractNumber(String contractNumber) throws DBAccessException {
		return getCount("select count(*) from ContractPriceCustomer where pk.contractNumber = :CN", contractMap(contractNumber));
	}

	/**
	 * The customer links of the customers whose id starts with the text.
	 */
	public List<ContractPriceCustomerVO> findContractsByAddressId(String addressIdRegex, int firstIndex, int maxLength)
			throws DBAccessException {
		HashMap map = new HashMap();
		// As with vendors, the text is a LIKE prefix on the customer id rather than a regular
		// expression, and no text lists every customer link.
		return PVFactory.getInstance().getVOList(query("from ContractPriceCustomer where 1=1" + startsWith("pk.id", addressIdRegex, map),
				map, firstIndex, maxLength));
	}

	public int getContractsByAddressIdCount(String addressIdRegex) throws DBAccessException {
		HashMap map = new HashMap();
		return getCount("select count(*) from ContractPriceCustomer where 1=1" + startsWith("pk.id", addressIdRegex, map), map);
	}
}
