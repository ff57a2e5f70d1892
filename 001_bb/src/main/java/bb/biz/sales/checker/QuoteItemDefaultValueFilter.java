/*
 * Fills a quote line's defaults from its parent quote's customer and from the chosen part or tool.
 * With a known customer it sets delivery, desired date, discount and tax rate. Unless the part
 * number is "NA", it then copies unit, drawing, revision, costs and today's exchange-converted
 * list price from part or tool-room records. It also uses a localized description when one exists
 * and lets a valid contract price override price and discount. Private helpers turn each
 * DBAccessException into a BizException with its own reason code.
 */
package bb.biz.sales.checker;

import bb.access.dao.AddressDao;
import bb.access.dao.ContractDao;
import bb.access.dao.PartDao;
import bb.access.dao.PartDiscountDao;
import bb.access.dao.QuoteDao;
import bb.access.dao.ToolDao;
import bb.access.dao.ZipCodeTaxDao;
import bb.access.po.CustomerVendorAddress;
import bb.biz.BaseFilter;
import bb.biz.CommonUtil;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.ContractPriceItemVO;
import bb.common.DBAccessException;
import bb.common.PartBasicInfo;
import bb.common.PartDescriptionPK;
import bb.common.PartDescriptionVO;
import bb.common.PartInventoryVO;
import bb.common.PartPK;
import bb.common.QuoteItemVO;
import bb.common.QuoteVO;
import bb.common.ToolBasicInfo;
import bb.common.ToolDescriptionVO;
import bb.common.ToolInventoryVO;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.log4j.Logger;

public class QuoteItemDefaultValueFilter extends BaseFilter {

	private static Logger logger = Logger.getLogger(QuoteItemDefaultValueFilter.class);

	/**
	 * The quote item is the source and the parent quote is the value; the method name is empty.
	 */
	public QuoteItemDefaultValueFilter(Object quoteItemVo, String name, QuoteVO qtVo) {
		super(quoteItemVo, name, "", qtVo);
	}

	@Override
	public void execute() throws BizException {
		QuoteItemVO qtiVO = (QuoteItemVO) getSource();
		QuoteVO qtVo = (QuoteVO) getValue();
		// Null when the quote has no customer id, which skips the whole customer block below.
		CustomerVendorAddress customerInfo = getCustomerInfo(qtVo.getCustomerId());
		if (customerInfo != null) {
			qtiVO.setDelivery("");
			qtiVO.setDesiredDate(new Date());
			try {
				// The part discount is keyed by the customer's flag and the item's number, type
				// and origin; a null result leaves the item's discount as it was.
				BigDecimal discount = new PartDiscountDao(getAccount()).getDiscount(
						customerInfo.getCustomerFlag(),
						new BB2Part(qtiVO.getPartNumber(), qtiVO.getPartType(), qtiVO
								.getPartFrom()));
				if (discount != null) {
					qtiVO.setDiscount(discount);
				}

				BigDecimal taxRate = BigDecimal.ZERO;
				// When the customer is flagged to use its own rate, that rate wins over the
				// zip-code table; a null customer rate counts as zero.
				if (customerInfo.isUseCTaxRate()) {
					taxRate = customerInfo.getCustomerTaxRate() == null ? BigDecimal.ZERO:customerInfo.getCustomerTaxRate();
					// Rounded half up to four places, so 0.08255 becomes 0.0826.
					taxRate = taxRate.setScale(4,BigDecimal.ROUND_HALF_UP);
				} else {
					String zipcode = customerInfo.getZip();
					// A blank or missing zip keeps the rate at zero, and a zero table rate is
					// ignored in the same way.
					if (zipcode != null && !zipcode.trim().equalsIgnoreCase("")) {
						ZipCodeTaxDao zipdao = new ZipCodeTaxDao(getAccount());
						BigDecimal taxrate = zipdao.getTaxRate(
								"SALES_TAXRATE", zipcode);
						if (taxrate != null && taxrate.compareTo(BigDecimal.ZERO)!=0) {
							taxRate = taxrate.setScale(4,BigDecimal.ROUND_HALF_UP);
						}
					}
				}
				//如果客户设置了折扣，则以客户折扣为准
				if (customerInfo.getCustomerDiscount()!=null&&
						customerInfo.getCustomerDiscount().compareTo(BigDecimal.ZERO)!=0) {
					// Set after the part discount, so it overwrites it; a zero customer discount
					// does not.
					qtiVO.setDiscount(customerInfo.getCustomerDiscount());
				}
				// The tax rate is written whenever this block finishes, and it is zero when no
				// source supplied one.
				qtiVO.setTaxRate(taxRate);
			} catch (DBAccessException e) {
				// Any DAO failure in this block, including the discount lookup, is reported as a
				// zip-code tax error carrying the customer's zip.
				throw new BizException("USER_ZIPCODE_TAX", BIZReason.FIND_USER_ZIPCODE_TAX_ERROR,
						customerInfo.getZip());
			}
		}
		PartPK pk = new PartPK(qtiVO.getPartNumber(), qtiVO.getPartType());
		
		// Today's rate for the quote's currency; it is fetched even for "NA" items.
		BigDecimal exchange = CommonUtil.getCurrencyExchangeRate(new Date(), qtVo.getCurrency(),
				getAccount());
		
		// An "NA" part number skips all part data, and so does any origin other than INVENTORY or
		// TOOL ROOM (compared case-insensitively).
		if(!"NA".equalsIgnoreCase(qtiVO.getPartNumber())){
			if ("INVENTORY".equalsIgnoreCase(qtiVO.getPartFrom())) {
				// Each of the three records may be null; only the ones found contribute.
				PartBasicInfo partInfo = getPartInfo(pk);
				PartInventoryVO partInventoryVo = getPartInventoryInfo(pk);
				PartDescriptionVO partDescriptionVo = getPartMultiDescription(pk, qtVo.getLanguage());
				String partDescription = "";
				if (partInfo != null) {
					qtiVO.setUnit(partInfo.getPartUnit());
					qtiVO.setDwg(partInfo.getDrawing());
					qtiVO.setRevision(partInfo.getRevision());
					// The base description is kept as the fallback when no localized one exists.
					partDescription = partInfo.getDescription();
				}
				if (partInventoryVo != null) {
					qtiVO.setModelNumber(partInventoryVo.getModelNumber());
					qtiVO.setCost(partInventoryVo.getAverageCost());
					qtiVO.setStdCost(partInventoryVo.getStandardCost());
					// For example, a list price of 10.00 at rate 1.25 gives 12.5000 per unit; a
					// matching contract below replaces it.
					qtiVO.setPricePerUnit(partInventoryVo.getListPrice().multiply(exchange));// 乘以汇率
				}
				// The description in the quote's language replaces the base one only when it is
				// non-empty.
				if (partDescriptionVo != null) {
					partDescription = partDescriptionVo.getDescription().equals("") ? partDescription
							: partDescriptionVo.getDescription();
				}
				qtiVO.setDescription(partDescription);
				// 设置quoteItem的现有合约
				ContractPriceItemVO cp = getPartValidContractPrice(qtVo.getCustomerId(), pk,
						qtVo.getCurrency(), false);
				// The contract lookup is given the quote currency, and its list price is used
				// without the exchange rate. A non-null contract discount overrides the customer
				// discount set above. The comments become "contract number : contract comments".
				if (cp != null) {
					qtiVO.setPricePerUnit(cp.getListPrice());
					if(cp.getDiscount()!=null)
						qtiVO.setDiscount(cp.getDiscount());      //设置上合约的折扣
					qtiVO.setQuoteItemComments(cp.getPk().getContractNumber() + " : "
							+ cp.getComments());
				}								
			} else if ("TOOL ROOM".equalsIgnoreCase(qtiVO.getPartFrom())) {
				// Same steps as the inventory branch but with tool-room records, and the contract
				// lookup is asked for tools.
				ToolBasicInfo toolInfo = getToolInfo(pk);
				ToolInventoryVO toolInventoryVo = getToolInventoryInfo(pk);
				ToolDescriptionVO toolDescriptionVo = getToolMultiDescription(pk, qtVo.getLanguage());
				String toolDescription = "";
				if (toolInfo != null) {
					qtiVO.setUnit(toolInfo.getPartUnit());
					qtiVO.setDwg(toolInfo.getDrawing());
					qtiVO.setRevision(toolInfo.getRevision());
					toolDescription = toolInfo.getDescription();
				}
				if (toolInventoryVo != null) {
					qtiVO.setModelNumber(toolInventoryVo.getModelNumber());
					qtiVO.setCost(toolInventoryVo.getAverageCost());
					qtiVO.setStdCost(toolInventoryVo.getStandardCost());
					qtiVO.setPricePerUnit(toolInventoryVo.getListPrice().multiply(exchange));
				}
				if (toolDescriptionVo != null) {
					toolDescription = toolDescriptionVo.getDescription().equals("") ? toolDescription
							: toolDescriptionVo.getDescription();
				}
				// Unlike inventory parts, the tool description goes into the item comments rather
				// than its description, and a matching contract below overwrites it.
				qtiVO.setQuoteItemComments(toolDescription);
				// 设置quoteItem的现有合约
				ContractPriceItemVO cp = getPartValidContractPrice(qtVo.getCustomerId(), pk,
						qtVo.getCurrency(), true);
				if (cp != null) {
					qtiVO.setPricePerUnit(cp.getListPrice());
					// Here a zero contract discount is ignored, whereas the inventory branch
					// applies any non-null one.
					if(cp.getDiscount()!=null && cp.getDiscount().compareTo(BigDecimal.ZERO)!=0)
						qtiVO.setDiscount(cp.getDiscount());    //设置上合约的折扣										
					qtiVO.setQuoteItemComments(cp.getPk().getContractNumber() + " : "
							+ cp.getComments());
				}				
			}
		}

	}

	/**
	 * Fetches the latest item of the given quote and wraps DAO errors as FIND_QUOTE_ITEM_ERROR.
	 */
	private QuoteItemVO getLastQuoteItem(String quoteNumber) throws BizException {
		try {
			return new QuoteDao(getAccount()).getLastQuoteItem(quoteNumber);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "QUOTE_ITEM",
					BIZReason.FIND_QUOTE_ITEM_ERROR);
		}
	}

	private CustomerVendorAddress getCustomerInfo(String customerId) throws BizException {
		try {
			// A null or empty id returns null without a database call.
			if (customerId == null || customerId.equals(""))
				return null;
			return new AddressDao(getAccount()).getCustomerVendorPOById(customerId);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "ADDRESS", BIZReason.FIND_ADDRESS_ID_ERROR);
		}
	}

	/**
	 * Part, inventory and tool helpers all report failures as FIND_PARTPK_ERROR under the "PART"
	 * entity.
	 */
	private PartBasicInfo getPartInfo(PartPK pk) throws BizException {
		try {
			return new PartDao(getAccount()).getPartBasicInfo(pk);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "PART", BIZReason.FIND_PARTPK_ERROR);
		}

	}

	private PartInventoryVO getPartInventoryInfo(PartPK pk) throws BizException {
		try {
			return new PartDao(getAccount()).getPartInventoryByPk(pk);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "PART", BIZReason.FIND_PARTPK_ERROR);
		}
	}

	/**
	 * The description key combines the part number, the part type and the quote's language code.
	 */
	private PartDescriptionVO getPartMultiDescription(PartPK pk, String languageCode)
			throws BizException {
		try {
			return new PartDao(getAccount()).getPartDescriptionByPk(new PartDescriptionPK(pk
					.getPartNumber(), pk.getPartType(), languageCode));
		} catch (DBAccessException ex) {
			throw new BizException(ex, "PART_DESCRIPTION", BIZReason.FIND_PART_DESCRIPTION_ERROR);
		}
	}

	/**
	 * Asks for the current quoted price of a part for one customer, with isTool selecting
	 * tool-room items.
	 */
	private QuoteItemVO getCurrentQuoteInfo(PartPK partPk, String customerId, boolean isTool)
			throws BizException {
		try {
			return new QuoteDao(getAccount()).getCurrentQuotePriceForCertainId(partPk, customerId,
					isTool);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "QUOTE_ITEM", BIZReason.FIND_QUOTE_ITEM_ERROR);
		}
	}

	/**
	 * The tool-room branch passes isTool as true and the inventory branch passes false.
	 */
	private ContractPriceItemVO getPartValidContractPrice(String customerId, PartPK partPk,
			String currency, boolean isTool) throws BizException {
		try {
			return new ContractDao(getAccount()).getPartValidContractPrice(customerId, partPk,
					currency, isTool);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "CONTRACE_PRICE_ITEM", BIZReason.FIND_CONTRACT_PRICE_ERROR);
		}
	}

	private ToolBasicInfo getToolInfo(PartPK pk) throws BizException {
		try {
			return new ToolDao(getAccount()).getToolBasicInfo(pk);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "PART", BIZReason.FIND_PARTPK_ERROR);
		}
	}

	private ToolInventoryVO getToolInventoryInfo(PartPK pk) throws BizException {
		try {
			return new ToolDao(getAccount()).getToolInventoryByPk(pk);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "PART", BIZReason.FIND_PARTPK_ERROR);
		}
	}

	private ToolDescriptionVO getToolMultiDescription(PartPK pk, String languageCode)
			throws BizException {
		try {
			return new ToolDao(getAccount()).getToolDescriptionByPk(new PartDescriptionPK(pk
					.getPartNumber(), pk.getPartType(), languageCode));
		} catch (DBAccessException ex) {
			throw new BizException(ex, "PART_DESCRIPTION", BIZReason.FIND_PART_DESCRIPTION_ERROR);
		}
	}
}
