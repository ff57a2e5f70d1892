/*
 * Fills defaults on a sales order item from its order's customer, the company settings, part or
 * tool records, quotes and contract prices. execute reads the SalesOrderVO passed as filter value
 * and writes into the SalesOrderItemVO source. It sets customer dates, tax rate and shipping
 * first, then, by where the item comes from, description, unit data, cost, price, discount and
 * price with tax. Later sources override earlier ones. The price ends up from a valid contract
 * first, then the latest quote, then the converted list price; the last two apply only when
 * multiple list prices are off.
 */
package bb.biz.sales.checker;

import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.ContractDao;
import bb.access.dao.PartDao;
import bb.access.dao.PartDiscountDao;
import bb.access.dao.PointOfSaleDao;
import bb.access.dao.QuoteDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.ToolDao;
import bb.access.dao.ZipCodeTaxDao;
import bb.access.po.Company;
import bb.access.po.CustomerVendorAddress;
import bb.access.po.PartInventory;
import bb.access.po.PosZipCodeTax;
import bb.access.po.ToolInventory;
import bb.biz.BaseFilter;
import bb.biz.CommonUtil;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.ContractPriceItemVO;
import bb.common.DBAccessException;
import bb.common.PartBasicInfo;
import bb.common.PartDescriptionPK;
import bb.common.PartPK;
import bb.common.QuoteItemVO;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;
import bb.common.ToolBasicInfo;
import bb.common.ToolDescriptionVO;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.log4j.Logger;

public class SalesOrderItemDefaultValueFilter extends BaseFilter{

	private static Logger logger=Logger.getLogger(SalesOrderItemDefaultValueFilter.class);

	/**
	 * True in POS mode, where the ship-to address's POS zip-code tax rate replaces the customer
	 * rate.
	 */
	private boolean isPOS = false;

	public SalesOrderItemDefaultValueFilter(Object source,String name, SalesOrderVO soVo) {
		super(source,name,"",soVo);
	}

	public SalesOrderItemDefaultValueFilter(Object source,String name, SalesOrderVO soVo,boolean isPOS) {
		super(source,name,"",soVo);
		this.isPOS=isPOS;
	}

	/**
	 * 拷贝用户,客户组物和系统中设相关内容
	 */
	public void execute() throws BizException {

		// Company flags are read once up front. "Y" for multiple list prices stops list and quote
		// prices from overwriting the item price. includeSoTax together with
		// usePriceWithTaxDefault makes the price itself the price with tax.
		boolean multiListPrice = this.getCompanySettings().getMultipleListPrice().equals("Y");
		boolean includeSoTax = this.getCompanySettings().getIncludeSoTax().equals("Y");
		this.getCompanySettings().isUseIncludeTaxCostforPO();
		boolean usePriceWithTaxDefault=this.getCompanySettings().isUsePriceWithTaxDefault();
		SalesOrderItemVO soiVo=(SalesOrderItemVO) getSource();

		SalesOrderVO soVo=(SalesOrderVO) this.getValue();



		// Null when the order has no customer id; dates, tax rate, delay days and ship-via then
		// keep the item's existing values.
		CustomerVendorAddress customerInfo=getCustomerInfo(soVo.getCustomerId());
		if(customerInfo!=null){
			soiVo.setDeliveryDate(new Date());
			soiVo.setDesiredDate(new Date());
			try {
				BigDecimal taxRate = BigDecimal.ZERO;
				// Tax rate choice: when the customer is flagged, its own rate is used, with null
				// counting as zero. Otherwise the "SALES_TAXRATE" entry for the customer's zip is
				// used, but only when present and non-zero. Any other case leaves zero. Rates are
				// rounded to 4 places, so 8.25 becomes 8.2500.
				if(customerInfo.isUseCTaxRate()){
					taxRate = customerInfo.getCustomerTaxRate() == null?BigDecimal.ZERO:customerInfo.getCustomerTaxRate();
					taxRate = taxRate.setScale(4, BigDecimal.ROUND_HALF_UP);
				}else{
					String zipcode = customerInfo.getZip();
					if(!(zipcode == null || zipcode.trim().equalsIgnoreCase(""))){
						ZipCodeTaxDao zipdao = new ZipCodeTaxDao(getAccount());
						BigDecimal taxrate = zipdao.getTaxRate("SALES_TAXRATE", zipcode);
						if (taxrate != null && taxrate.compareTo(BigDecimal.ZERO) != 0) {
							taxRate = taxrate.setScale(4, BigDecimal.ROUND_HALF_UP);
						}
					}
				}
				// In POS mode, a POS zip-code tax found for the ship-to address wins over the rate
				// chosen above; an empty ship-to id skips this.
				if(isPOS){
					CustomerVendorAddress shipToInfo = getCustomerInfo(soVo.getShipToId());
					if(shipToInfo != null){
						PosZipCodeTax posZipTax = new PointOfSaleDao(getAccount()).getPosZipCodeTaxPOByZipCode(shipToInfo.getZip());
						if(posZipTax != null) taxRate = posZipTax.getTaxRate();
					}
				}

				soiVo.setTaxRate(taxRate);
			} catch (DBAccessException e) {
				// Any lookup failure in this block is reported with the customer's zip, including
				// a failure in the POS lookup.
				throw new BizException("USER_ZIPCODE_TAX", BIZReason.FIND_USER_ZIPCODE_TAX_ERROR, customerInfo.getZip());
			}
			soiVo.setDelayDays(customerInfo.getCustomerShippingDays());
			soiVo.setShipVia(customerInfo.getCustomerShipVia());
			soiVo.setOriginal(new Date());
		}
		//计算到庫时间
		soiVo.setArriveDate(BB2Util.getDateAfter(soiVo.getDeliveryDate(), soiVo.getDelayDays()));

		// The item's part number and type form the key for every part, tool, quote and contract
		// lookup below.
		PartPK pk=new PartPK(soiVo.getPartNumber(),soiVo.getPartType());
		// Rate for today's date and the order currency. List prices are multiplied by it, while
		// quote and contract prices are used as stored.
		BigDecimal exchange=CommonUtil.getCurrencyExchangeRate(new Date(), soVo.getCurrency(), this.getAccount());
		// Items numbered "NA" get no part defaults. Items from any source other than inventory or
		// tool room are also left as they are past this point.
		if ("NA".equalsIgnoreCase(soiVo.getPartNumber())){
			//NA 零件不取零件相关默认值
		}else if("INVENTORY".equalsIgnoreCase(soiVo.getPartFrom())){
			PartBasicInfo partInfo=getPartInfo(pk);

			PartInventory partInventoryPo=getPartInventoryInfo(pk);
//			描述要由客户语言决定
			String languageCode = soVo.getLanguage();
			// Stays empty when the description lookup fails, since that error is only printed.
			String partDescription = "";
			try {
				partDescription = CommonUtil.getPartDescription(
					new BB2Part(pk, "INVENTORY"), languageCode, getSystem());
			} catch (DBAccessException e) {
				e.printStackTrace();
			}
			soiVo.setSalesItemDescription(partDescription);
			if(partInfo!=null){
				soiVo.setUnit(partInfo.getPartUnit());
				soiVo.setDwg(partInfo.getDrawing());
				soiVo.setBill(partInfo.getBill());
				soiVo.setRevision(partInfo.getRevision());
				soiVo.setModelNumber(partInfo.getModelNumber());
			}

			// Fetched now but applied last, after the quote, so a valid contract overrides both
			// list and quote prices.
			ContractPriceItemVO cpVo = this.getPartValidContractPrice(soVo.getCustomerId(), pk, soVo.getCurrency(),false);


			if(partInventoryPo!=null){
				soiVo.setCost(partInventoryPo.getAverageCost());
				soiVo.setStdCost(partInventoryPo.getStandardCost());
				//多价格不重置默认价格
				if(!multiListPrice){
					// List price converted to the order currency and rounded to the company's
					// decimal length; for example, 10 × exchange 7.1 at 2 decimals gives 71.00.
					soiVo.setPricePerUnit(partInventoryPo.getListPrice().multiply(exchange).setScale(CompanySettingsDao.getDecimalLength(this.getAccount()),BigDecimal.ROUND_HALF_UP));
				}
				// customerInfo is null when the order has no customer; no customer type then
				// gives no part discount.
				String customerType = customerInfo == null ? null : customerInfo.getCustomerFlag();
				String dCode = partInventoryPo.getDCode();
				// The discount table is keyed by customer type and the part's discount code. A
				// null result keeps the item's current discount, and the code is stored either
				// way.
				BigDecimal discountRate = getDiscountRate(customerType, dCode);
				if(discountRate != null){
					soiVo.setDiscount(discountRate);
				}
				soiVo.setDiscountCode(dCode);
			}
			//设定零件的折扣率
			if(customerInfo!=null&&customerInfo.getCustomerDiscount()!=null&&customerInfo.getCustomerDiscount().compareTo(BigDecimal.ZERO)!=0){
				// A non-zero customer discount replaces the discount from the part table.
				soiVo.setDiscount(customerInfo.getCustomerDiscount().setScale(4,BigDecimal.ROUND_HALF_UP));
			}

			//取最新的quote价格
			QuoteItemVO qtiVo=getCurrentQuoteInfo(pk,soVo.getCustomerId(),false);
			// The latest quote for this customer and part sets the price, rounded to 4 places,
			// unless multiple list prices are on. It always sets the comment to
			// "quoteNumber.itemNumber : comments".
			if(qtiVo!=null){
				//多价格不重置默认价格
				if(!multiListPrice){
					soiVo.setPricePerUnit(qtiVo.getPricePerUnit().setScale(4,BigDecimal.ROUND_HALF_UP));
				}
				soiVo.setSalesOrderItemComments(qtiVo.getPk().getQuoteNumber()+"."+qtiVo.getPk().getQuoteItemNumber()+" : "+qtiVo.getQuoteItemComments());
			}

			//契约价格优先
			if(cpVo!=null){
				// Contract price is rounded to the company's decimal length. A non-null contract
				// discount replaces earlier ones, and the comment becomes "contractNumber :
				// comments".
				soiVo.setPricePerUnit(cpVo.getListPrice().setScale(CompanySettingsDao.getDecimalLength(this.getAccount()),BigDecimal.ROUND_HALF_UP));
				if(cpVo.getDiscount()!=null)
					soiVo.setDiscount(cpVo.getDiscount().setScale(4, BigDecimal.ROUND_HALF_UP));
				soiVo.setSalesOrderItemComments(cpVo.getPk().getContractNumber()+" : "+cpVo.getComments());
			}

			try {
				// With tax-inclusive pricing the price already includes tax. Otherwise the value
				// is price × (1 − discount/100) × (1 + taxRate/100). For example, price 100,
				// discount 10 and tax 5.0000 give 100 × 0.9 × 1.0500 = 94.50 at 2 decimals.
				if(includeSoTax&&usePriceWithTaxDefault){
					soiVo.setCostPerUnitWithTax(soiVo.getPricePerUnit());
				}else{
					BigDecimal costPerUnitWithTax = soiVo.getPricePerUnit().multiply
										(BigDecimal.ONE.subtract(soiVo.getDiscount().divide(new BigDecimal(100))))
										.multiply(soiVo.getTaxRate().divide(new BigDecimal(100),BigDecimal.ROUND_HALF_UP).add(BigDecimal.ONE)).setScale(CompanySettingsDao.getDecimalLength(this.getAccount()),BigDecimal.ROUND_HALF_UP);
					soiVo.setCostPerUnitWithTax(costPerUnitWithTax);
				}
				Company comany=new CompanySettingsDao(this.getAccount()).getCompanySettingsPO();
				// The use-price-with-tax flag requires both company settings to be on, read from
				// the Company record.
				soiVo.setUsePriceWithTax(comany.isUseIncludeTaxCostforPO()&&comany.isUsePriceWithTaxDefault());
			} catch (DBAccessException e) {
				throw new BizException(e);
			}
		}else if("TOOL ROOM".equalsIgnoreCase(soiVo.getPartFrom())){
			// The tool room branch mirrors the inventory one using tool records; the differences
			// are noted where they occur.
			ToolBasicInfo toolInfo=getToolInfo(pk);
			ToolInventory toolInventoryPo=getToolInventoryInfo(pk);
//			描述要由客户语言决定
			String languageCode = soVo.getLanguage();
			String partDescription = "";
			try {
				partDescription = CommonUtil.getPartDescription(
					new BB2Part(pk, "TOOL ROOM"), languageCode, getSystem());
			} catch (DBAccessException e) {
				e.printStackTrace();
			}
			soiVo.setSalesItemDescription(partDescription);
			if(toolInfo!=null){
				soiVo.setUnit(toolInfo.getPartUnit());
				soiVo.setDwg(toolInfo.getDrawing());
				soiVo.setBill(toolInfo.getBill());
				soiVo.setRevision(toolInfo.getRevision());
				soiVo.setModelNumber(toolInfo.getModelNumber());

			}
			if(toolInventoryPo!=null){
				soiVo.setCost(toolInventoryPo.getAverageCost());
				soiVo.setStdCost(toolInventoryPo.getStandardCost());
				//多价格不重置默认价格
				if(!multiListPrice){
					soiVo.setPricePerUnit(toolInventoryPo.getListPrice().multiply(exchange).setScale(CompanySettingsDao.getDecimalLength(this.getAccount()),BigDecimal.ROUND_HALF_UP));
				}
				String customerType = customerInfo == null ? null : customerInfo.getCustomerFlag();
				String dCode = toolInventoryPo.getDCode();
				BigDecimal discountRate = getDiscountRate(customerType, dCode);
				if(discountRate != null){
					soiVo.setDiscount(discountRate);
				}
				soiVo.setDiscountCode(dCode);
			}
			//设定零件的折扣率
			if(customerInfo!=null&&customerInfo.getCustomerDiscount()!=null&&customerInfo.getCustomerDiscount().compareTo(BigDecimal.ZERO)!=0){
				soiVo.setDiscount(customerInfo.getCustomerDiscount().setScale(4,BigDecimal.ROUND_HALF_UP));
			}
			// For tools the quote and the contract below are both looked up with isTool true.
			QuoteItemVO qtiVo=getCurrentQuoteInfo(pk,soVo.getCustomerId(),true);
			if(qtiVo!=null) {
				//多价格不重置默认价格
				if(!multiListPrice){
					// Unlike inventory quotes, tool quote prices are rounded to the company's
					// decimal length.
					soiVo.setPricePerUnit(qtiVo.getPricePerUnit().setScale(CompanySettingsDao.getDecimalLength(this.getAccount()),BigDecimal.ROUND_HALF_UP));
				}
				soiVo.setSalesOrderItemComments(qtiVo.getPk().getQuoteNumber()+"."+qtiVo.getPk().getQuoteItemNumber()+" : "+qtiVo.getQuoteItemComments());
			}

			// Looked up after the quote, so it still overrides the quote price.
			ContractPriceItemVO cp=getPartValidContractPrice(soVo.getCustomerId(), pk, soVo.getCurrency(),true);
			if(cp!=null){
				soiVo.setPricePerUnit(cp.getListPrice().setScale(CompanySettingsDao.getDecimalLength(this.getAccount()),BigDecimal.ROUND_HALF_UP));
				// For tools, a zero contract discount leaves the earlier discount in place,
				// whereas inventory contracts apply any non-null discount.
				if(cp.getDiscount()!=null&&cp.getDiscount().compareTo(BigDecimal.ZERO)!=0)
				soiVo.setDiscount(cp.getDiscount().setScale(4, BigDecimal.ROUND_HALF_UP));
				soiVo.setSalesOrderItemComments(cp.getPk().getContractNumber()+" : "+cp.getComments());
			}
			try {
				if(includeSoTax&&usePriceWithTaxDefault){
					soiVo.setCostPerUnitWithTax(soiVo.getPricePerUnit());
				}else{
					// Same tax-inclusive price formula as for inventory items.
					BigDecimal costPerUnitWithTax = soiVo.getPricePerUnit().multiply
										(BigDecimal.ONE.subtract(soiVo.getDiscount().divide(new BigDecimal(100))))
										.multiply(soiVo.getTaxRate().divide(new BigDecimal(100),BigDecimal.ROUND_HALF_UP).add(BigDecimal.ONE)).setScale(CompanySettingsDao.getDecimalLength(this.getAccount()),BigDecimal.ROUND_HALF_UP);
					soiVo.setCostPerUnitWithTax(costPerUnitWithTax);
				}
				Company comany=new CompanySettingsDao(this.getAccount()).getCompanySettingsPO();
				soiVo.setUsePriceWithTax(comany.isUseIncludeTaxCostforPO()&&comany.isUsePriceWithTaxDefault());
			} catch (DBAccessException e) {
				throw new BizException(e);
			}
		}


	}

	/**
	 * Each call reads the company settings again; execute calls it four times.
	 */
	private CompanyVO getCompanySettings() throws BizException{
		try {
			return new CompanySettingsDao(getAccount()).getCompanySettings();
		} catch (DBAccessException ex) {
			throw new BizException(ex,"SALES_ORDER_ITEM",BIZReason.FIND_SALES_ORDER_ITEM_ERROR);
		}
	}
	private SalesOrderItemVO getLastSalesOrderItem(String salesOrderNumber) throws BizException{
		try {
			return new SalesOrderDao(getAccount()).getLastSalesOrderItem(salesOrderNumber);
		} catch (DBAccessException ex) {
			throw new BizException(ex,"SALES_ORDER_ITEM",BIZReason.FIND_SALES_ORDER_ITEM_ERROR);
		}
	}

	/**
	 * Returns null for a null or empty id without a database call. execute relies on this for
	 * orders with no customer or no ship-to.
	 */
	private CustomerVendorAddress getCustomerInfo(String customerId) throws BizException {
		try {
			if(customerId==null||customerId.equals("")) {
				return null;
			}else{
				return new AddressDao(getAccount()).getCustomerVendorPOById(customerId);
			}
		} catch (DBAccessException ex) {
			throw new BizException(ex,"ADDRESS",BIZReason.FIND_ADDRESS_ID_ERROR);
		}
	}

	/**
	 * Each lookup helper creates a new DAO for the current account and maps DBAccessException to a
	 * BizException naming the entity and reason.
	 */
	private PartBasicInfo getPartInfo(PartPK pk) throws BizException{
		try {
			return new PartDao(getAccount()).getPartBasicInfo(pk);
		} catch (DBAccessException ex) {
			throw new BizException(ex,"PART",BIZReason.FIND_PARTPK_ERROR);
		}
	}

	/**
	 * A null result leaves the item's discount unchanged in execute.
	 */
	private BigDecimal getDiscountRate(String customerType, String dCode) throws BizException{
		try {
			return new PartDiscountDao(getAccount()).getDiscount(customerType, dCode);
		} catch (DBAccessException ex) {
			throw new BizException(ex,"PART_DISCOUNT",BIZReason.FIND_PART_DISCOUNT_ERROR);
		}
	}
	private PartInventory getPartInventoryInfo(PartPK pk) throws BizException{
		try {
			return new PartDao(getAccount()).getPartInventoryPoByPk(pk);
		} catch (DBAccessException ex) {
			throw new BizException(ex,"PART",BIZReason.FIND_PARTPK_ERROR);
		}
	}
	private QuoteItemVO getCurrentQuoteInfo(PartPK partPk,String customerId,boolean isTool) throws BizException{
		try {
			return new QuoteDao(getAccount()).getCurrentQuotePriceForCertainId(partPk, customerId,isTool);
		} catch (DBAccessException ex) {
			throw new BizException(ex,"QUOTE_ITEM",BIZReason.FIND_QUOTE_ITEM_ERROR);
		}
	}
	private ContractPriceItemVO getPartValidContractPrice(String customerId, PartPK partPk, String currency,boolean isTool) throws BizException{
		try {
			return new ContractDao(getAccount()).getPartValidContractPrice(customerId, partPk, currency,isTool);
		} catch (DBAccessException ex) {
			throw new BizException(ex,"CONTRACE_PRICE_ITEM",BIZReason.FIND_CONTRACT_PRICE_ERROR);
		}
	}
	private ToolBasicInfo getToolInfo(PartPK pk) throws BizException{
		try {
			return new ToolDao(getAccount()).getToolBasicInfo(pk);
		} catch (DBAccessException ex) {
			throw new BizException(ex,"PART",BIZReason.FIND_PARTPK_ERROR);
		}
	}
	private ToolInventory getToolInventoryInfo(PartPK pk) throws BizException{
		try {
			return new ToolDao(getAccount()).getToolInventoryPoByPk(pk);
		} catch (DBAccessException ex) {
			throw new BizException(ex,"PART",BIZReason.FIND_PARTPK_ERROR);
		}
	}
	private ToolDescriptionVO getToolMultiDescription(PartPK pk,String languageCode) throws BizException{
		try {
			return new ToolDao(getAccount()).getToolDescriptionByPk(new PartDescriptionPK(pk.getPartNumber(), pk.getPartType(), languageCode));
		} catch (DBAccessException ex) {
			throw new BizException(ex,"PART_DESCRIPTION",BIZReason.FIND_PART_DESCRIPTION_ERROR);
		}
	}
}
