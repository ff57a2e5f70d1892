/*
 * Builds a sales order from a purchase-order exchange record and saves it. The constructor copies
 * the exchange header and items into a SalesOrderVO and resolves each item's part, either as one
 * of our own parts or through the customer's part mapping. It then appends checkers and filters to
 * the executer's chain: existence checks, upper-casing, defaults and money. Each checker or filter
 * is handed field values as they stand at append time. execute() appends the new-number filter,
 * stamps the order number onto every item and manufacturer key, and passes the order to
 * SalesOrderDao.addSalesOrder. The customerId field is set from the purchaser id before the item
 * loop and keys the customer-part lookups.
 */
package bb.biz.sales.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PartDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.VgDao;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsCustomerChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.sales.checker.IncotermExistChecker;
import bb.biz.sales.checker.NewSalesOrderNumberFilter;
import bb.biz.sales.checker.SalesOrderDefaultValueFilter;
import bb.biz.sales.checker.SalesOrderItemMoneyFilter;
import bb.biz.sales.checker.SalesOrderMoneyFilter;
import bb.biz.sales.checker.SalesOrderStatusFilter;
import bb.common.AccountingSettingsVO;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.CustomerVendorAddressVO;
import bb.common.DBAccessException;
import bb.common.PO2SOExchange;
import bb.common.PO2SOExchangeItem;
import bb.common.PO2SOExchangeItemManufacturer;
import bb.common.PartVO;
import bb.common.SalesOrderItemManufacturerPK;
import bb.common.SalesOrderItemManufacturerVO;
import bb.common.SalesOrderItemPK;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;
import bb.common.VendorPartPK;
import bb.common.VendorPartVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public class CreateSalesOrderByExchangeExecuter extends Executer {

	private SalesOrderDao dao = null;
	private VgDao vgDao = null;
	/**
	 * The order under construction: filled, checked and filtered in the constructor, then numbered
	 * and saved in execute().
	 */
	private SalesOrderVO vo = null;
	/**
	 * Company settings, read once in the constructor; they supply the fallback currency.
	 */
	private CompanyVO companyvo = null;
	/**
	 * Purchaser id, used as the vendor id of every VendorPartPK built for customer-part lookups;
	 * it must be set before the item loop runs.
	 */
	private String customerId = "";
	private ServerAccountingUtil accountingUtil = null;

	/**
	 * Throws BizException when settings cannot be read, when a part lookup fails or when a
	 * customer part maps to nothing, so one bad item stops the whole order from being built.
	 */
	public CreateSalesOrderByExchangeExecuter(PO2SOExchange exchange,
			BB2Account account) throws BizException {
		setAccount(account);
		dao = new SalesOrderDao(getAccount());
		vgDao = new VgDao(getAccount());
		accountingUtil = ServerAccountingUtil.getInstance(account);
		append(new NotNullChecker("PO2SOEXCHANGE", exchange));

		companyvo = this.getCompanySettings();

		vo = new SalesOrderVO();
		vo.setBillToId(exchange.getBilltoId());
		vo.setCarrier(exchange.getCarrier());
		vo.setContact(exchange.getContact());
		vo.setCurrency(exchange.getCurrency());
		vo.setCustomerId(exchange.getPurchaserId());
		vo.setCustomerPo(exchange.getPurchaseOrderNumber());
		vo.setIncoterm(exchange.getIncoterm());
		vo.setLastUser(this.getUserName());
		vo.setSalesOrderComments(exchange.getComments());
		vo.setSalesOrderDate(new Date());
		vo.setShipToId(exchange.getShiptoId());
		vo.setTerms(exchange.getTerms());
		/**
		 * All the sales order create by this method are NOT REVIEWED status
		 */
		vo.setStatus("NOT REVIEWED");
		// set accounting settings
		vo.setCreditAccount(accountingUtil.getAccountSettings()
				.getSoCreditAccount());
		// Captured here because isCustomerPartExist and getBB2PartFromCustomerPart read the field,
		// not the VO, while items are resolved below.
		customerId = vo.getCustomerId();
		// A null or blank exchange currency falls back to the company currency before the rate is
		// looked up, so the lookup always gets a currency code from one of the two sources.
		if (vo.getCurrency() == null || vo.getCurrency().trim().equals(""))
			vo.setCurrency(companyvo.getCurrency());
		vo.setExchange(CommonUtil.getCurrencyExchangeRate(new Date(), vo
				.getCurrency(), getAccount()));
		// A missing or non-positive rate becomes 1. For example, a looked-up rate of 0 gives 1,
		// while 7.1 is kept. The same local value is later handed to every item's money filter.
		BigDecimal exchangeRate = (vo.getExchange() != null && vo.getExchange()
				.compareTo(BigDecimal.ZERO) > 0) ? vo.getExchange()
				: BigDecimal.ONE;
		vo.setExchange(exchangeRate);

		// set items
		if (exchange.getItems() != null) {
		// LinkedHashSet keeps the items in the exchange's iteration order.
		Set items = new LinkedHashSet();
		Iterator iter = exchange.getItems().iterator();

		while (iter.hasNext()) {
			PO2SOExchangeItem itemExchange = (PO2SOExchangeItem) iter.next();
			SalesOrderItemVO item = new SalesOrderItemVO();

			SalesOrderItemPK itemPk = new SalesOrderItemPK();
			itemPk.setSalesOrderItemNumber(itemExchange.getItemNumber());
			item.setPk(itemPk);

			// A product code lookup failure, or a part that is not ours (an NA or customer part), is
			// ignored and the item keeps its default product code.
			try {
				PartVO partVo = new PartDao(this.getAccount())
						.getPartByPk(itemExchange.getPartPK());
				if (partVo != null && BB2Util.isNotEmptyString(partVo.getProductCode()))
					item.setProductCode(partVo.getProductCode());
			} catch (DBAccessException e) {
			}
			item.setDelayDays(itemExchange.getDelayDays());
			item.setDeliveryDate(itemExchange.getShipDate());
			// Arrive date is the ship date plus the delay days, so a ship date of the 10th with 5
			// delay days gives the 15th.
			item.setArriveDate(BB2Util.getDateAfter(itemExchange.getShipDate(),
					itemExchange.getDelayDays()));

			item.setDiscount(itemExchange.getDiscount());

			// The part as the exchange names it, which may be our own number or the customer's.
			BB2Part customerPart = new BB2Part(itemExchange.getPartPK()
					.getPartNumber(), itemExchange.getPartPK().getPartType(),
					itemExchange.getPartFrom());
			BB2Part part = null;

			// An "NA" part number is taken as is, and the existence checks below are skipped.
			if ("NA".equalsIgnoreCase(customerPart.getPartNumber()))
				part = customerPart;
			else if (isBB2PartExist(customerPart)) // BB2 Part exist
				part = new BB2Part(customerPart.getPartNumber(), customerPart
						.getPartType(), customerPart.getPartFrom());
			else {
				// The number is not one of our parts, so it is looked up as the customer's own
				// part under customerId. A missing mapping throws and aborts the whole order.
				if (isCustomerPartExist(customerPart)) // customer BB2 Part
					// exist
					part = getBB2PartFromCustomerPart(customerPart);
				else
					// customer BB2 Part not exist
					throw new BizException("CUSTOMER_PART",
							BIZReason.CUSTOMER_PART_NOT_EXIST);
			}
			// getBB2PartFromCustomerPart returns null when the mapping record is absent, which
			// leaves the item's part fields unset.
			if (part != null) {
				item.setPartNumber(part.getPartNumber());
				item.setPartType(part.getPartType());
				item.setPartFrom(part.getPartFrom());
			}

			// The exchange's unit cost becomes the item's selling price per unit.
			item.setPricePerUnit(itemExchange.getCostUnit());
			item.setQuantityOrdered(itemExchange.getQtyOrdered());
			item.setTaxRate(itemExchange.getTax());
			item.setSalesItemDescription(itemExchange.getPartDescription());
			item.setSalesOrderItemComments(itemExchange.getItemComments());
			item.setShipVia(itemExchange.getShipVia());
			// Items take the header status, which is NOT REVIEWED at this point.
			item.setStatus(vo.getStatus());

			// set item manufacturer
			if (itemExchange.getItemManf() != null) {
				Set itemManf = new LinkedHashSet();
				Iterator iter2 = itemExchange.getItemManf().iterator();
				while (iter2.hasNext()) {
					PO2SOExchangeItemManufacturer itemExMfr = (PO2SOExchangeItemManufacturer) iter2
							.next();

					SalesOrderItemManufacturerVO itemMfr = new SalesOrderItemManufacturerVO();
					SalesOrderItemManufacturerPK itemMfrPk = new SalesOrderItemManufacturerPK();
					// The manufacturer key shares the item's item number; the sales order number
					// is filled in later by setSalesOrderNumber.
					itemMfrPk
							.setSalesOrderItemNumber(item.getPk()
									.getSalesOrderItemNumber());
					itemMfrPk.setIi(Short.valueOf(itemExMfr.getItemNumber()));
					itemMfr.setPk(itemMfrPk);

					itemMfr.setManufacturerName(itemExMfr.getManufacturerName());
					itemMfr
							.setManufacturerPartNumber(itemExMfr
									.getManufacturerPN());

					itemManf.add(itemMfr);
				}
				item.setSalesOrderItemManufacturer(itemManf);
			}

			items.add(item);
		}
		vo.setSalesOrderItems(items);
		}

		// The customer id must name an existing address that is a customer.
		append(new NotNullChecker("SALES_ORDER_VO", vo))
				.append(
						new AddressIdExistChecker("ID", vo.getCustomerId()))
				.append(
						new AddressIdIsCustomerChecker("ID", vo.getCustomerId()));
		// Null or blank ship-to, bill-to and incoterm values skip their existence checks.
		if (vo.getShipToId() != null && !vo.getShipToId().trim().equals(""))
			append(new AddressIdExistChecker("SHIP_TO_ID", vo.getShipToId()));
		if (vo.getBillToId() != null && !vo.getBillToId().trim().equals(""))
			append(new AddressIdExistChecker("BILL_TO_ID", vo.getBillToId()));
		if (vo.getIncoterm() != null && !vo.getIncoterm().trim().equals(""))
			append(new IncotermExistChecker("SO_INCOTERM", vo.getIncoterm()));
		// Each filter gets the VO, a field label, the setter name to write through and the field's
		// value as it stands here.
		append(new UserNameToTrueNameFilter(vo, "USER_NAME", "setLastUser",
				getUserName()))
				.append(
						new ToUpcaseTextFilter(vo, "ID", "setCustomerId", vo
								.getCustomerId()))
				.append(
						new ToUpcaseTextFilter(vo, "SHIP_TO_ID",
								"setShipToId", vo.getShipToId()))
				.append(
						new ToUpcaseTextFilter(vo, "BILL_TO_ID",
								"setBillToId", vo.getBillToId()))
				.append(
						new ToUpcaseTextFilter(vo, "CUSTOMER_PO",
								"setCustomerPo", vo.getCustomerPo()))
				.append(
						new ToUpcaseTextFilter(vo, "CUSTOMER_CONTRACT",
								"setContact", vo.getContact()))
				.append(
						new ToUpcaseTextFilter(vo, "CHANGE_ORDER",
								"setChangeOrder", vo.getChangeOrder()))
				.append(
						new ToUpcaseTextFilter(vo, "LAST_USER",
								"setLastUser", vo.getLastUser()))
				.append(
						new ToUpcaseTextFilter(vo, "SALES_MAN",
								"setSalesman", vo.getSalesman()))
				.append(
						new ToUpcaseTextFilter(vo, "REQUESTER",
								"setRequester", vo.getRequester()))
				.append(
						new ToUpcaseTextFilter(vo, "PROJECT_NAME",
								"setProjectName", vo.getProjectName()))
				.append(
						new ToUpcaseTextFilter(vo, "SHIP_VIA", "setShipVia",
								vo.getShipVia()))
				.append(
						new ToUpcaseTextFilter(vo, "INCOTERM", "setIncoterm",
								vo.getIncoterm()))
				.append(
						new ToUpcaseTextFilter(vo, "INCOTERM_PLACE_PORT",
								"setIncotermPlacePort", vo
										.getIncotermPlacePort()))
				.append(
						new ToUpcaseTextFilter(vo, "CARRIER", "setCarrier", vo
								.getCarrier()))
				.append(
						new ToUpcaseTextFilter(vo, "CARRIER_ACCOUNT",
								"setCarrierAccount", vo.getCarrierAccount()))
				.append(
						new ToUpcaseTextFilter(vo, "SO_STATUS", "setStatus",
								vo.getStatus()))
				.append(
						new ToUpcaseTextFilter(vo, "REF_SO",
								"setReferenceSalesOrder", vo
										.getReferenceSalesOrder()))
				.append(
						new ToUpcaseTextFilter(vo, "CURRENCY", "setCurrency",
								vo.getCurrency()))
				.append(
						new ToUpcaseTextFilter(vo, "TERMS", "setTerms", vo
								.getTerms()));

		// Defaults are keyed by the customer id.
		append(new SalesOrderDefaultValueFilter(vo, "DEFAULT_VALUE", vo
				.getCustomerId()));

		// 過濾item 資料
		if (vo.getSalesOrderItems() != null
				&& vo.getSalesOrderItems().size() > 0) {

			Iterator iter3 = vo.getSalesOrderItems().iterator();

			while (iter3.hasNext()) {

				SalesOrderItemVO item = (SalesOrderItemVO) iter3.next();

				// Key fields live on the item's PK, so their setter names are given as a path
				// through getPk.
				append(
						new ToUpcaseTextFilter(item, "SALES_ORDER_NUMBER",
								"getPk.setSalesOrderNumber", item.getPk()
										.getSalesOrderNumber())).append(
						new ToUpcaseTextFilter(item,
								"SALES_ORDER_ITEM_NUMBER",
								"getPk.setSalesOrderItemNumber", item.getPk()
										.getSalesOrderItemNumber()))
						.append(
								new ToUpcaseTextFilter(item,
										"SALES_ORDER_ITEM_PART_NUMBER",
										"setPartNumber", item.getPartNumber()))
						.append(
								new ToUpcaseTextFilter(item,
										"SALES_ORDER_ITEM_PART_TYPE",
										"setPartType", item.getPartType()))
						.append(
								new ToUpcaseTextFilter(item,
										"SALES_ORDER_ITEM_PART_FROM",
										"setPartFrom", item.getPartFrom()))
						.append(
								new ToUpcaseTextFilter(item,
										"SALES_ORDER_ITEM_STATUS",
										"setStatus", item.getStatus()))
						.append(
								new ToUpcaseTextFilter(
										item,
										"SALES_ORDER_ITEM_DESCRIPTION",
										"setSalesItemDescription", item
												.getSalesItemDescription()))
						.append(
								new LegalPartNumberChecker(
										"SALES_ORDER_ITEM_PART_NUMBER", item
												.getPartNumber()))
						.append(
								new SalesOrderItemMoneyFilter(item,
										"ITEM_MONEY_FILTER", exchangeRate));

				// Manufacturer name and part number are upper-cased and must both be non-empty.
				if (item.getSalesOrderItemManufacturer() != null
						&& item.getSalesOrderItemManufacturer().size() > 0) {
					Iterator itemMfgs = item.getSalesOrderItemManufacturer()
							.iterator();

					while (itemMfgs.hasNext()) {
						SalesOrderItemManufacturerVO itemMfg = (SalesOrderItemManufacturerVO) itemMfgs
								.next();
						append(
								new ToUpcaseTextFilter(itemMfg,
										"SALES_ORDER_ITEM_MFG_NAME",
										"setManufacturerName", itemMfg
												.getManufacturerName()))
								.append(
										new ToUpcaseTextFilter(
												itemMfg,
												"SALES_ORDER_ITEM_MFG_PART_NO",
												"setManufacturerPartNumber",
												itemMfg
														.getManufacturerPartNumber()))
								.append(
										new NotEmptyStringChecker(
												"SALES_ORDER_ITEM_MFG_NAME",
												itemMfg.getManufacturerName()))
								.append(
										new NotEmptyStringChecker(
												"SALES_ORDER_ITEM_MFG_PART_NO",
												itemMfg
														.getManufacturerPartNumber()));
					}
				}
				// A missing delivery date is filled from BB2Util.getDateAfter(30). The arrive date
				// set earlier from the null ship date is not recomputed.
				if (item.getDeliveryDate() == null)
					item.setDeliveryDate(BB2Util.getDateAfter(30));
			}

		}

		// 過濾so 的狀態
		append(new SalesOrderStatusFilter(vo, "SALES_ORDER_ITEMS_STATUS",
				"setStatus", vo.getStatus())).append(
				new SalesOrderMoneyFilter(vo, "MONEY"));

		String salesMan = vo.getSalesman();

		// A null or empty salesman defaults to the account's true name, which is also recorded as
		// the origin below.
		if (salesMan == null || "".equals(salesMan))
			vo.setSalesman(account.getTrueName());

		vo.setAdate(new Date());
		vo.setOrigin(account.getTrueName());
	}

	@Override
	public Object execute() throws BizException {
		// No order to save gives a null result.
		if (vo == null)
			return null;
		try {
			// Numbering is appended only here, at save time, and not in the constructor.
			append(new NewSalesOrderNumberFilter(vo, "SALES_ORDER_NUMBER",
					"setSalesOrderNumber", vo.getSalesOrderNumber()));
			// Every item and manufacturer key must carry the header's number before addSalesOrder
			// stores them.
			setSalesOrderNumber(vo, vo.getSalesOrderNumber());

			// The DAO's return value is the executer's result; a DBAccessException is rethrown
			// wrapped in a BizException.
			return dao.addSalesOrder(vo);
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
	}
	
	/**
	 * Writes soNumber onto the header, each item PK and each manufacturer PK; a null VO or a null
	 * item or manufacturer set is skipped.
	 */
	private void setSalesOrderNumber(SalesOrderVO vo, String soNumber) {
		if (vo == null)
			return;
		
		vo.setSalesOrderNumber(soNumber);
		
		if (vo.getSalesOrderItems() != null) {
			Iterator iter = vo.getSalesOrderItems().iterator();
			
			while (iter.hasNext()) {
				SalesOrderItemVO item = (SalesOrderItemVO)iter.next();
				item.getPk().setSalesOrderNumber(soNumber);
				
				if (item.getSalesOrderItemManufacturer() != null) {
					Iterator iter2 = item.getSalesOrderItemManufacturer().iterator();
					
					while (iter2.hasNext()) {
						SalesOrderItemManufacturerVO itemMfr = (SalesOrderItemManufacturerVO)iter2.next();
						
						itemMfr.getPk().setSalesOrderNumber(soNumber);
					}
				}
			}
		}
	}

	// true: exist ; false : not exist
	private boolean isCustomerPartExist(BB2Part customerBB2Part)
			throws BizException {
		try {
			// The customer's own part number is stored as a vendor part whose vendor id is the
			// customer id. A DB failure is reported as CUSTOMER_PART_NOT_EXIST with the four key
			// values.
			VendorPartPK pk = new VendorPartPK(customerBB2Part.getPartNumber(),
					customerBB2Part.getPartType(), customerBB2Part
							.getPartFrom(), customerId);
			return vgDao.isVendorPartExistent(pk);
		} catch (DBAccessException e) {
			throw new BizException("CUSTOMER_PART",
					BIZReason.CUSTOMER_PART_NOT_EXIST, new Object[] {
							customerBB2Part.getPartNumber(),
							customerBB2Part.getPartType(),
							customerBB2Part.getPartFrom(), customerId });
		}
	}

	/**
	 * Reads the vendor-part record for a full customer key; a DB failure becomes
	 * GET_CUSTOMER_PART_ERROR carrying the key's four fields.
	 */
	private VendorPartVO getCustomerPart(VendorPartPK pk) throws BizException {
		try {
			return vgDao.getVendorPart(pk);
		} catch (DBAccessException e) {
			throw new BizException("CUSTOMER_PART",
					BIZReason.GET_CUSTOMER_PART_ERROR, new Object[] {
							pk.getVendorPartNumber(), pk.getVendorPartType(),
							pk.getVendorPartFrom(), pk.getVendorId() });
		}
	}

	/**
	 * Maps a customer part to our part number, type and source through its vendor-part record, and
	 * returns null when no record is found.
	 */
	private BB2Part getBB2PartFromCustomerPart(BB2Part customerBB2Part)
			throws BizException {
		BB2Part part = null;
		VendorPartVO vendorPart = getCustomerPart(new VendorPartPK(
				customerBB2Part.getPartNumber(), customerBB2Part.getPartType(),
				customerBB2Part.getPartFrom(), customerId));
		if (vendorPart != null)
			part = new BB2Part(vendorPart.getPartNumber(), vendorPart
					.getPartType(), vendorPart.getPartFrom());
		return part;
	}

	// true : exist ; false : not exist
	private boolean isBB2PartExist(BB2Part part) throws BizException {
		try {
			// Existence is checked against the account's system; a DB failure becomes
			// FIND_PARTPK_ERROR.
			return CommonUtil.isPartExist(part, getSystem());
		} catch (DBAccessException e) {
			throw new BizException("PART", BIZReason.FIND_PARTPK_ERROR);
		}
	}

	/**
	 * Reads a customer or vendor address by id, wrapping DB failures as FIND_ADDRESS_ID_ERROR.
	 */
	private CustomerVendorAddressVO getCustomerInfo(String customerId)
			throws BizException {
		try {
			return new AddressDao(getAccount()).getCustomerVendorById(customerId);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "ADDRESS",
					BIZReason.FIND_ADDRESS_ID_ERROR);
		}
	}

	/**
	 * Reads accounting settings, wrapping DB failures as FIND_ACCOUNTING_SETTINGS_ERROR.
	 */
	private AccountingSettingsVO getAccountSettings() throws BizException {
		try {
			return new CompanySettingsDao(getAccount())
					.getAccountingSettings();
		} catch (DBAccessException ex) {
			throw new BizException(ex, "ACCOUNT_SETTING",
					BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}
	}

	/**
	 * Wraps DB failures as FIND_COMPANY_SETTINGS_ERROR, which aborts the constructor.
	 */
	private CompanyVO getCompanySettings() throws BizException {
		try {
			return new CompanySettingsDao(getAccount()).getCompanySettings();
		} catch (DBAccessException ex) {
			throw new BizException(ex, "COMPANY_SETTING",
					BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}
	}
}
