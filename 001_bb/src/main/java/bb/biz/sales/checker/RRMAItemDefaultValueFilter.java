/*
 * Fills default values into one RMA request item before it is saved. First it takes delivery, tax
 * rate, discount and delay from the item that getLastRrmaItem returns for the same request number;
 * if there is none, it uses today's date and the customer's tax rate and discount. Then, for items
 * whose part number is not "NA", it reads unit, drawing, revision, model, costs and description
 * from the part or tool tables. A current quote price and then a valid contract price may each
 * override the unit cost in turn. Each private helper builds a DAO with the filter's account and
 * wraps DBAccessException in a BizException with its own reason code.
 */
package bb.biz.sales.checker;

import bb.access.dao.AddressDao;
import bb.access.dao.ContractDao;
import bb.access.dao.PartDao;
import bb.access.dao.QuoteDao;
import bb.access.dao.SGSaleDao;
import bb.access.dao.ToolDao;
import bb.access.po.CustomerVendorAddress;
import bb.biz.BaseFilter;
import bb.biz.CommonUtil;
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
import bb.common.RequestForRMAItemVO;
import bb.common.RequestForRMAVO;
import bb.common.ToolBasicInfo;
import bb.common.ToolDescriptionVO;
import bb.common.ToolInventoryVO;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * @see bb.biz.BaseFilter
 */
public class RRMAItemDefaultValueFilter extends BaseFilter {

    private static Logger logger = Logger.getLogger(RRMAItemDefaultValueFilter.class);

    public RRMAItemDefaultValueFilter(Object crtvItemVo, String name,
            RequestForRMAVO crtvVo) {
	// The item becomes the source and the parent request becomes the value; execute reads them
	// back through getSource and getValue, and the method name passed on is empty.
	super(crtvItemVo, name, "", crtvVo);
    }

    @Override
    public void execute() throws BizException {
	RequestForRMAItemVO crtvItemVo = (RequestForRMAItemVO) this.getSource();
	RequestForRMAVO crtvVo = (RequestForRMAVO) this.getValue();
	RequestForRMAItemVO vo = this.getLastRrmaItem(crtvItemVo.getPk()
		.getRrmaNumber());
	CustomerVendorAddress customerInfo = this.getCustomerInfo(crtvVo
		.getCustomerId());
	// An earlier item of the same request takes precedence over the customer record, and only that
	// branch copies the delay. If neither exists, these four fields keep whatever the item already
	// held.
	if (vo != null) {
	    crtvItemVo.setDelivery(vo.getDelivery());
	    crtvItemVo.setTaxRate(vo.getTaxRate());
	    crtvItemVo.setDiscount(vo.getDiscount());
	    crtvItemVo.setDelay(vo.getDelay());
	} else if (customerInfo != null) {
	    crtvItemVo.setDelivery(new Date());
	    crtvItemVo.setTaxRate(customerInfo.getCustomerTaxRate());
	    crtvItemVo.setDiscount(customerInfo.getCustomerDiscount());
	}
	PartPK pk = new PartPK(crtvItemVo.getPartNumber(), crtvItemVo
		.getPartType());
	// Today's rate for the request currency; it is multiplied only into the inventory or tool list
	// price, so a list price of 10.00 with a rate of 0.5 gives a unit cost of 5.000.
	BigDecimal exchange = CommonUtil.getCurrencyExchangeRate(new Date(),
		crtvVo.getCurrency(), this.getAccount());
	// Items marked "NA" get only the defaults above. A partFrom value other than "INVENTORY" or
	// "TOOL ROOM" also skips every lookup below.
	if (!crtvItemVo.getPartNumber().equals("NA")) {
	    if (crtvItemVo.getPartFrom().equals("INVENTORY")) {
		PartBasicInfo partInfo = this.getPartInfo(pk);
		PartInventoryVO partInventoryVo = this
			.getPartInventoryInfo(pk);
		PartDescriptionVO partDescriptionVo = this
			.getPartMultiDescription(pk, crtvVo.getLanguage());
		// The description starts empty and takes the basic-info text first. A non-empty
		// description in the request's language then replaces it.
		String partDescription = "";
		if (partInfo != null) {
		    crtvItemVo.setUnit(partInfo.getPartUnit());
		    crtvItemVo.setDwg(partInfo.getDrawing());
		    crtvItemVo.setRevision(partInfo.getRevision());
		    partDescription = partInfo.getDescription();
		}
		if (partInventoryVo != null) {
		    crtvItemVo.setModelNumber(partInventoryVo.getModelNumber());
		    crtvItemVo.setCostPerUnit(partInventoryVo.getListPrice()
			    .multiply(exchange));
		    crtvItemVo.setCurrentCost(partInventoryVo.getAverageCost());
		    crtvItemVo.setCurrentStdCost(partInventoryVo.getStandardCost());
		}
		// An empty language-specific description keeps the basic one. For example, basic "Bolt"
		// with language text "" stays "Bolt", while language text "Schraube" replaces it.
		if (partDescriptionVo != null) {
		    partDescription = partDescriptionVo.getDescription().equals(
			    "") ? partDescription : partDescriptionVo
			    .getDescription();
		}
		crtvItemVo.setDescription(partDescription);
		// The unit cost is overwritten in order of precedence: converted list price, then quote
		// price, then contract price. The last one found wins, and the quote price is used as
		// stored, without the exchange rate.
		QuoteItemVO qtiVo = this.getCurrentQuoteInfo(pk, crtvVo
			.getCustomerId(), false);
		if (qtiVo != null) {
		    crtvItemVo.setCostPerUnit(qtiVo.getPricePerUnit());
		    // The item comment records where the price came from, such as quote Q1, item 2 giving
		    // "Q1.2 : " followed by the quote item comment.
		    crtvItemVo.setRrmaItemComments(qtiVo.getPk().getQuoteNumber()
			    + "."
			    + qtiVo.getPk().getQuoteItemNumber()
			    + " : "
			    + qtiVo.getQuoteItemComments());
		}
		ContractPriceItemVO cp = this.getPartValidContractPrice(crtvVo
			.getCustomerId(), pk, crtvVo.getCurrency(), false);
		// A valid contract overrides the quote: it replaces the unit cost, the defaulted discount
		// and the comment, which becomes the contract number, " : ", and the contract comments.
		if (cp != null) {
		    crtvItemVo.setCostPerUnit(cp.getListPrice());
		    crtvItemVo.setDiscount(cp.getDiscount());
		    crtvItemVo.setRrmaItemComments(cp.getPk().getContractNumber()
			    + " : " + cp.getComments());
		}
	    } else if (crtvItemVo.getPartFrom().equals("TOOL ROOM")) {
		ToolBasicInfo toolInfo = this.getToolInfo(pk);
		ToolInventoryVO toolInventoryVo = this.getToolInventoryInfo(pk);
		ToolDescriptionVO toolDescriptionVo = this
			.getToolMultiDescription(pk, crtvVo.getLanguage());
		String toolDescription = "";
		if (toolInfo != null) {
		    crtvItemVo.setUnit(toolInfo.getPartUnit());
		    crtvItemVo.setDwg(toolInfo.getDrawing());
		    crtvItemVo.setRevision(toolInfo.getRevision());
		    toolDescription = toolInfo.getDescription();
		}
		if (toolInventoryVo != null) {
		    crtvItemVo.setModelNumber(toolInventoryVo.getModelNumber());
		    crtvItemVo.setCostPerUnit(toolInventoryVo.getListPrice()
			    .multiply(exchange));
		    crtvItemVo.setCurrentCost(toolInventoryVo.getAverageCost());
		    crtvItemVo.setCurrentStdCost(toolInventoryVo
			    .getStandardCost());
		}
		if (toolDescriptionVo != null) {
		    toolDescription = toolDescriptionVo.getDescription().equals(
			    "") ? toolDescription : toolDescriptionVo
			    .getDescription();
		}
		crtvItemVo.setDescription(toolDescription);
		QuoteItemVO qtiVo = this.getCurrentQuoteInfo(pk, crtvVo
			.getCustomerId(), true);
		if (qtiVo != null) {
		    crtvItemVo.setCostPerUnit(qtiVo.getPricePerUnit());
		    crtvItemVo.setRrmaItemComments(qtiVo.getPk().getQuoteNumber()
			    + "."
			    + qtiVo.getPk().getQuoteItemNumber()
			    + " : "
			    + qtiVo.getQuoteItemComments());
		}
		ContractPriceItemVO cp = this.getPartValidContractPrice(crtvVo
			.getCustomerId(), pk, crtvVo.getCurrency(), true);
		if (cp != null) {
		    crtvItemVo.setCostPerUnit(cp.getListPrice());
		    crtvItemVo.setDiscount(cp.getDiscount());
		    crtvItemVo.setRrmaItemComments(cp.getPk().getContractNumber()
			    + " : " + cp.getComments());
		}
	    }
	}
    }

    /**
     * execute treats a null result as meaning there is no earlier item to copy from.
     */
    private RequestForRMAItemVO getLastRrmaItem(String crtvNumber)
	    throws BizException {
	try {
	    return new SGSaleDao(this.getAccount()).getLastRrmaItem(crtvNumber);
	} catch (DBAccessException ex) {
	    throw new BizException(ex, "RRMA",
		    BIZReason.FIND_RRMA_ITEM_ERROR);
	}
    }

    /**
     * A null or empty customer id returns null without a database call, so the customer defaults
     * in execute are skipped.
     */
    private CustomerVendorAddress getCustomerInfo(String customerId)
	    throws BizException {
	try {
	    if (customerId == null || customerId.equals("")) {
		return null;
	    }
	    return new AddressDao(this.getAccount())
		    .getCustomerVendorPOById(customerId);
	} catch (DBAccessException ex) {
	    throw new BizException(ex, "ADDRESS",
		    BIZReason.FIND_ADDRESS_ID_ERROR);
	}
    }

    private PartBasicInfo getPartInfo(PartPK pk) throws BizException {
	try {
	    return new PartDao(this.getAccount()).getPartBasicInfo(pk);
	} catch (DBAccessException ex) {
	    throw new BizException(ex, "PART",
		    BIZReason.FIND_PARTPK_ERROR);
	}
    }
  
    /**
     * Inventory data supplies the model number, the list price that is converted by the exchange
     * rate, and the average and standard costs.
     */
    private PartInventoryVO getPartInventoryInfo(PartPK pk)
	    throws BizException {
	try {
	    return new PartDao(this.getAccount()).getPartInventoryByPk(pk);
	} catch (DBAccessException ex) {
	    throw new BizException(ex, "PART",
		    BIZReason.FIND_PARTPK_ERROR);
	}
    }

    /**
     * The description key combines the part number, part type and language code, so each language
     * has its own row.
     */
    private PartDescriptionVO getPartMultiDescription(PartPK pk,
            String languageCode) throws BizException {
	try {
	    return new PartDao(this.getAccount())
		    .getPartDescriptionByPk(new PartDescriptionPK(pk
			    .getPartNumber(), pk.getPartType(), languageCode));
	} catch (DBAccessException ex) {
	    throw new BizException(ex, "PART_DESCRIPTION",
		    BIZReason.FIND_PART_DESCRIPTION_ERROR);
	}
    }

    /**
     * The tool flag tells the quote DAO whether the key names a tool or a part.
     */
    private QuoteItemVO getCurrentQuoteInfo(PartPK partPk, String customerId,
            boolean isTool) throws BizException {
	try {
	    return new QuoteDao(this.getAccount())
		    .getCurrentQuotePriceForCertainId(partPk, customerId, isTool);
	} catch (DBAccessException ex) {
	    throw new BizException(ex, "QUOTE_ITEM",
		    BIZReason.FIND_QUOTE_ITEM_ERROR);
	}
    }

    private ContractPriceItemVO getPartValidContractPrice(String customerId,
            PartPK partPk, String currency, boolean isTool)
	    throws BizException {
	try {
	    return new ContractDao(this.getAccount())
		    .getPartValidContractPrice(customerId, partPk, currency,
			    isTool);
	} catch (DBAccessException ex) {
	    throw new BizException(ex, "CONTRACE_PRICE_ITEM",
		    BIZReason.FIND_CONTRACT_PRICE_ERROR);
	}
    }

    private ToolBasicInfo getToolInfo(PartPK pk) throws BizException {
	try {
	    return new ToolDao(this.getAccount()).getToolBasicInfo(pk);
	} catch (DBAccessException ex) {
	    // Tool lookups report failures with the same "PART" label and reason as the part lookups.
	    throw new BizException(ex, "PART",
		    BIZReason.FIND_PARTPK_ERROR);
	}
    }
	
    private ToolInventoryVO getToolInventoryInfo(PartPK pk) throws BizException {
	try {
	    return new ToolDao(this.getAccount()).getToolInventoryByPk(pk);
	} catch (DBAccessException ex) {
	    throw new BizException(ex, "PART",
		    BIZReason.FIND_PARTPK_ERROR);
	}
    }
	
    private ToolDescriptionVO getToolMultiDescription(PartPK pk,
            String languageCode) throws BizException {
	try {
	    return new ToolDao(this.getAccount())
		    .getToolDescriptionByPk(new PartDescriptionPK(pk
			    .getPartNumber(), pk.getPartType(), languageCode));
	} catch (DBAccessException ex) {
	    throw new BizException(ex, "PART_DESCRIPTION",
		    BIZReason.FIND_PART_DESCRIPTION_ERROR);
	}
    }     
}
