/*
 * Fills default values on a new loan line item from its parent loan, earlier items, customer data,
 * part or tool records, quotes and contracts. Delivery, desired date, tax rate, discount and delay
 * come from the loan's last existing item. For a first item, today's dates and the customer's tax
 * rate and discount are used instead. Unless the part number is "NA", partFrom chooses
 * inventory-part or tool-room lookups for unit, drawing, revision, model, cost and description. A
 * current quote and then a valid contract may each overwrite price and comments. Every private
 * lookup builds a fresh DAO on the account and maps DBAccessException to BizException.
 */
package bb.biz.war.checker;

import bb.access.dao.AddressDao;
import bb.access.dao.ContractDao;
import bb.access.dao.OnLoanDao;
import bb.access.dao.PartDao;
import bb.access.dao.QuoteDao;
import bb.access.dao.ToolDao;
import bb.biz.BaseFilter;
import bb.biz.CommonUtil;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.ContractPriceItemVO;
import bb.common.CustomerVendorAddressVO;
import bb.common.DBAccessException;
import bb.common.OnLoanItemVO;
import bb.common.OnLoanVO;
import bb.common.PartBasicInfo;
import bb.common.PartDescriptionPK;
import bb.common.PartDescriptionVO;
import bb.common.PartInventoryVO;
import bb.common.PartPK;
import bb.common.QuoteItemVO;
import bb.common.ToolBasicInfo;
import bb.common.ToolDescriptionVO;
import bb.common.ToolInventoryVO;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.log4j.Logger;

public class OnLoanItemDefaultValueFilter extends BaseFilter {
    private static Logger logger = Logger.getLogger(OnLoanItemDefaultValueFilter.class);

    /**
     * 
     * @param onLoanItemVo : OnLoanItemVO
     * @param name
     * @param lnVo
     */
    public OnLoanItemDefaultValueFilter(Object onLoanItemVo, String name, OnLoanVO lnVo) {
        // The item becomes the source and the parent loan the value; execute reads the customer
        // ID, currency and language from that loan.
        super(onLoanItemVo, name, "", lnVo);
    }


    public void execute() throws BizException {
        OnLoanItemVO lniVo = (OnLoanItemVO) this.getSource();
        OnLoanVO lnVo = (OnLoanVO) this.getValue();

        // The previous item is found through the loan number in this item's own key, so the key
        // and its loan number must already be set.
        OnLoanItemVO vo = getLastLoanItem(lniVo.getPk().getLoanNumber());

        // A null or empty customer ID gives null here rather than an error.
        CustomerVendorAddressVO customerInfo = getCustomerInfo(lnVo.getCustomerId());

        // Delay is copied only from a previous item; when there is no previous item and no
        // customer record, none of these five fields is touched.
        if (vo != null) {
            lniVo.setDelivery(vo.getDelivery());
            lniVo.setDesired(vo.getDesired());
            lniVo.setTaxRate(vo.getTaxRate());
            lniVo.setDiscount(vo.getDiscount());
            lniVo.setDelay(vo.getDelay());
        } else {
            if (customerInfo != null) {
                lniVo.setDelivery(new Date());
                lniVo.setDesired(new Date());
                lniVo.setTaxRate(customerInfo.getCustomerTaxRate());
                lniVo.setDiscount(customerInfo.getCustomerDiscount());
            }
        }

        // One key serves both the part and the tool lookups below.
        PartPK pk = new PartPK(lniVo.getPartNumber(), lniVo.getPartType());

		// The rate comes from CommonUtil for the loan's currency as of today and is multiplied
		// into list prices; for example, a list price of 20 at rate 1.5 becomes 30.
		BigDecimal exchange = CommonUtil.getCurrencyExchangeRate(new Date(), 
		        lnVo.getCurrency(), getAccount());
        
        //------------------------ if part not NA---------------------
        if (!lniVo.getPartNumber().equals("NA")) {
            // --------------------Part from inventory-----------------
            if (lniVo.getPartFrom().equals("INVENTORY")) {

                PartBasicInfo partInfo = getPartInfo(pk);
                
                PartInventoryVO partInventoryVo = getPartInventoryInfo(pk);
                
                PartDescriptionVO partDescriptionVo = getPartMultiDescription(pk,
                        lnVo.getLanguage());

                // The description starts empty, so the item gets "" when neither the basic record
                // nor the translation is found.
                String partDescription = "";
                
                if (partInfo != null){
                    lniVo.setUnit(partInfo.getPartUnit());
                    lniVo.setDwg(partInfo.getDrawing());
                    lniVo.setRevision(partInfo.getRevision());
                    partDescription = partInfo.getDescription();
                }
                
                if (partInventoryVo != null){
                    lniVo.setModelNumber(partInventoryVo.getModelNumber());
                    // For inventory parts the converted list price becomes the cost; the price per
                    // unit is left to the quote and contract steps.
                    lniVo.setCost(partInventoryVo.getListPrice().multiply(exchange));
                }
                
                // A translation wins only when it is non-empty; base "Bolt" with translation ""
                // keeps "Bolt".
                if (partDescriptionVo != null){
                    partDescription = partDescriptionVo.getDescription().equals("") ? 
                            partDescription : partDescriptionVo.getDescription();
                }
                
                lniVo.setDescription(partDescription);

                // false selects part quotes rather than tool quotes.
                QuoteItemVO qtiVo = getCurrentQuoteInfo(pk, lnVo.getCustomerId(), false);

                // The comment takes the form "quoteNumber.itemNumber : comments", for example
                // "Q100.002 : rush".
                if (qtiVo != null) {
                    lniVo.setPricePerUnit(qtiVo.getPricePerUnit());
                    lniVo.setItemComments(qtiVo.getPk().getQuoteNumber() + "."
                            + qtiVo.getPk().getQuoteItemNumber() + " : "
                            + qtiVo.getQuoteItemComments());

                }

                // The contract is read after the quote, so when both exist the contract's price,
                // discount and comments replace the quote's, and its discount also replaces the
                // one from the previous item or customer.
                ContractPriceItemVO cp = getPartValidContractPrice(lnVo.getCustomerId(), pk,
                        lnVo.getCurrency(), false);

                if (cp != null) {
                    lniVo.setPricePerUnit(cp.getListPrice());
                    lniVo.setDiscount(cp.getDiscount());
                    lniVo.setItemComments(cp.getPk().getContractNumber() + " : " + cp.getComments());
                }
                
                // --------------------Part from toolroom-----------------
            } else if (lniVo.getPartFrom().equals("TOOL ROOM")) {

                // The tool branch follows the part branch through ToolDao, but it sets a converted
                // list price as the starting price per unit, which a quote or contract may then
                // override.
                ToolBasicInfo toolInfo = getToolInfo(pk);
                
                ToolInventoryVO toolInventoryVo = getToolInventoryInfo(pk);
                
                ToolDescriptionVO toolDescriptionVo = getToolMultiDescription(pk,
                        lnVo.getLanguage());

                String toolDescription = "";

                if (toolInfo != null){
                    lniVo.setUnit(toolInfo.getPartUnit());
                    lniVo.setDwg(toolInfo.getDrawing());
                    lniVo.setRevision(toolInfo.getRevision());
                    toolDescription = toolInfo.getDescription();
                }
                
                if (toolInventoryVo != null){
                    lniVo.setModelNumber(toolInventoryVo.getModelNumber());
                    // Average cost is stored as read, without the exchange rate.
                    lniVo.setCost(toolInventoryVo.getAverageCost());
                    lniVo.setPricePerUnit(toolInventoryVo.getListPrice().multiply(exchange));
                }
                
                if (toolDescriptionVo != null){
                    toolDescription = toolDescriptionVo.getDescription().equals("") ? 
                            toolDescription : toolDescriptionVo.getDescription();
                }
                
                lniVo.setDescription(toolDescription);
                
                // true selects tool quotes.
                QuoteItemVO qtiVo = getCurrentQuoteInfo(pk, lnVo.getCustomerId(), true);

                if (qtiVo != null) {
                    lniVo.setPricePerUnit(qtiVo.getPricePerUnit());
                    lniVo.setItemComments(qtiVo.getPk().getQuoteNumber() + "."
                            + qtiVo.getPk().getQuoteItemNumber() + " : "
                            + qtiVo.getQuoteItemComments());
                }
                
                // Contract lookup for tools passes true, as the quote lookup does.
                ContractPriceItemVO cp = getPartValidContractPrice(lnVo.getCustomerId(), pk,
                        lnVo.getCurrency(), true);

                if (cp != null) {
                    lniVo.setPricePerUnit(cp.getListPrice());
                    lniVo.setDiscount(cp.getDiscount());
                    lniVo.setItemComments(cp.getPk().getContractNumber() + " : " + cp.getComments());
                }

            }

        }

    }

    // -------------------Find the last loan line item of the loan
    // whose number is loanNumber , null if not exist ---------------
    private OnLoanItemVO getLastLoanItem(String loanNumber) throws BizException {
        // A null result means the loan has no items yet, which execute treats as the first line.
        try {
            return (new OnLoanDao(this.getAccount())).getLastLoanItem(loanNumber);
        } catch (DBAccessException ex) {
            throw new BizException(ex, "ON_LOAN_ITEM", BIZReason.FIND_ON_LOAN_ITEM_ERROR);
        }
    }

    // ------------------------Find the customer info by customer ID--
    private CustomerVendorAddressVO getCustomerInfo(String customerId) throws BizException {
        try {
        	// The null or empty ID is handled before any DAO is built, so no database call is made
        	// for it.
        	if(customerId==null||customerId.equals("")){return null;}
            return (new AddressDao(this.getAccount())).getCustomerVendorById(customerId);
        } catch (DBAccessException ex) {
            throw new BizException(ex, "ADDRESS", BIZReason.FIND_ADDRESS_ID_ERROR);
        }
    }

    // ------------------------Find the part info by part number type-
    private PartBasicInfo getPartInfo(PartPK pk) throws BizException {

        // Part and tool lookups share the PART tag and FIND_PARTPK_ERROR, so the error alone does
        // not show which lookup failed.
        try {
            return (new PartDao(this.getAccount())).getPartBasicInfo(pk);
        } catch (DBAccessException ex) {
            throw new BizException(ex, "PART", BIZReason.FIND_PARTPK_ERROR);
        }
    }

    // ------------------------Find the part inventory info by part number type-
    private PartInventoryVO getPartInventoryInfo(PartPK pk) throws BizException {
        
        try {
            return (new PartDao(this.getAccount())).getPartInventoryByPk(pk);
        } catch (DBAccessException ex) {
            throw new BizException(ex, "PART", BIZReason.FIND_PARTPK_ERROR);
        }
    }

    // ------------------------Find the part multilingual info by part PK with language setting-
    private PartDescriptionVO getPartMultiDescription(PartPK pk, String languageCode)
            throws BizException {
        try {
            // The description key combines the part number and type with the loan's language code.
            return (new PartDao(this.getAccount())).getPartDescriptionByPk(new PartDescriptionPK(pk.getPartNumber(), pk.getPartType(), languageCode));
        } catch (DBAccessException ex) {
            throw new BizException(ex, "PART_DESCRIPTION", BIZReason.FIND_PART_DESCRIPTION_ERROR);
        }
    }

    // -------------------Find the current quote item info for the part
    // and the customer
    private QuoteItemVO getCurrentQuoteInfo(PartPK partPk, String customerId, boolean isTool) throws BizException{
        try {
            // isTool is passed through unchanged; execute sends false for inventory parts and true
            // for tool-room items.
            return (new QuoteDao(this.getAccount())).getCurrentQuotePriceForCertainId(partPk, customerId, isTool);
        } catch (DBAccessException ex) {
            throw new BizException(ex, "QUOTE_ITEM", BIZReason.FIND_QUOTE_ITEM_ERROR);
        }
    }
    
    // --------------Find the correct contract price of the order item----------- 
    private ContractPriceItemVO getPartValidContractPrice(String customerId, PartPK partPk, String currency, boolean isTool)
            throws BizException {
        try {
            // The loan's currency is part of the lookup, so only contract prices in that currency
            // can match.
            return (new ContractDao(this.getAccount())).getPartValidContractPrice(customerId,
                    partPk, currency, isTool);
        } catch (DBAccessException ex) {
            throw new BizException(ex, "CONTRACE_PRICE_ITEM", BIZReason.FIND_CONTRACT_PRICE_ERROR);
        }
    }
    
    // ------------------------Find the tool info by tool number type-
    private ToolBasicInfo getToolInfo(PartPK pk) throws BizException {
        
        try {
            // Tools are keyed by the same PartPK as parts.
            return (new ToolDao(this.getAccount())).getToolBasicInfo(pk);
        } catch (DBAccessException ex) {
            throw new BizException(ex, "PART", BIZReason.FIND_PARTPK_ERROR);
        }
    }
    
    // ------------------------Find the tool inventory info by part number type-
    private ToolInventoryVO getToolInventoryInfo(PartPK pk) throws BizException {
        
        try {
            return (new ToolDao(this.getAccount())).getToolInventoryByPk(pk);
        } catch (DBAccessException ex) {
            throw new BizException(ex, "PART", BIZReason.FIND_PARTPK_ERROR);
        }
    }
    
    // ------------------------Find the tool multilingual info by tool PK with language setting-
    private ToolDescriptionVO getToolMultiDescription(PartPK pk, String languageCode)
            throws BizException {
        try {
            // Tool translations reuse PartDescriptionPK and the part-description error reason.
            return (new ToolDao(this.getAccount())).getToolDescriptionByPk(new PartDescriptionPK(pk
                    .getPartNumber(), pk.getPartType(), languageCode));
        } catch (DBAccessException ex) {
            throw new BizException(ex, "PART_DESCRIPTION", BIZReason.FIND_PART_DESCRIPTION_ERROR);
        }
    }
}
