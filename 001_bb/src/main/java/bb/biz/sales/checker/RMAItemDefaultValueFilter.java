/*
 * Fills default values on one RMA item from its RMA, the customer's records, part or tool master
 * data, quotes and contracts. The item is the filter's source and the RMA its value. Tax rate,
 * discount, delivery and delay come first from the RMA's last existing item, otherwise from the
 * customer, and in point-of-sale mode a ship-to zip code tax then overrides the tax rate. For
 * INVENTORY or TOOL ROOM parts, unit, drawing, revision, description and prices are filled, with a
 * quote price and then a contract price replacing the unit cost when found.
 */
package bb.biz.sales.checker;

import bb.access.dao.AddressDao;
import bb.access.dao.ContractDao;
import bb.access.dao.PartDao;
import bb.access.dao.PointOfSaleDao;
import bb.access.dao.QuoteDao;
import bb.access.dao.RmaDao;
import bb.access.dao.ToolDao;
import bb.access.po.CustomerVendorAddress;
import bb.access.po.PosZipCodeTax;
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
import bb.common.ReturnMaterialAuthorizationItemVO;
import bb.common.ReturnMaterialAuthorizationVO;
import bb.common.ToolBasicInfo;
import bb.common.ToolDescriptionVO;
import bb.common.ToolInventoryVO;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.log4j.Logger;

public class RMAItemDefaultValueFilter extends BaseFilter {
    private static Logger logger = Logger.getLogger(RMAItemDefaultValueFilter.class);
    /**
     * When true, execute looks up a tax rate by the ship-to address's zip code after the template
     * or customer defaults are set.
     */
    private boolean isPOS = false;
    public RMAItemDefaultValueFilter(Object rmaItemVo, String name, ReturnMaterialAuthorizationVO rmaVo){
        // The item becomes the source and the RMA the value, as execute reads them back, and isPOS
        // stays false.
        super(rmaItemVo,  name, "", rmaVo);
    }
    public RMAItemDefaultValueFilter(Object rmaItemVo, String name, ReturnMaterialAuthorizationVO rmaVo, boolean isPOS){
        super(rmaItemVo,  name, "", rmaVo);
        this.isPOS = isPOS;
    }
    public void execute() throws BizException{
        ReturnMaterialAuthorizationItemVO rmaItemVo = (ReturnMaterialAuthorizationItemVO)getSource();
        ReturnMaterialAuthorizationVO rmaVo = (ReturnMaterialAuthorizationVO)getValue();
        // The item returned by getLastRmaItem for the RMA number in the new item's key serves as a
        // template, so a new line takes the delivery, tax rate, discount and delay of that item.
        ReturnMaterialAuthorizationItemVO vo = getLastRmaItem(rmaItemVo.getPk().getRmaNumber());
        // The customer record is fetched even when a template item is found, and is null when the
        // RMA has no customer id.
        CustomerVendorAddress customerInfo = getCustomerInfo(rmaVo.getCustomerId());
        if(vo != null){
            rmaItemVo.setDelivery(vo.getDelivery());
            rmaItemVo.setTaxRate(vo.getTaxRate());
            rmaItemVo.setDiscount(vo.getDiscount());
            rmaItemVo.setDelay(vo.getDelay());
        }else if(customerInfo != null){
            // Without a template item, delivery defaults to the current time and tax rate and
            // discount to the customer's own, while delay is left unchanged; with neither template
            // nor customer, none of these fields is touched.
            rmaItemVo.setDelivery(new Date());
            rmaItemVo.setTaxRate(customerInfo.getCustomerTaxRate());
            rmaItemVo.setDiscount(customerInfo.getCustomerDiscount());
        }
        try {
            //Find TaxRate by Ship to ZipCode
            if (isPOS) {
                // The ship-to id goes through the same address lookup as the customer; with no
                // ship-to record or no tax entry for its zip code, the tax rate chosen above
                // stays.
                CustomerVendorAddress shipToInfo = getCustomerInfo(rmaVo.getShipToId());
                PosZipCodeTax posZipTax = shipToInfo == null ? null : (new PointOfSaleDao(this.getAccount())).getPosZipCodeTaxPOByZipCode(shipToInfo.getZip());
                if (posZipTax != null) {
                    rmaItemVo.setTaxRate(posZipTax.getTaxRate());
                }
            }
        }catch (DBAccessException e){
                // A database failure in the zip tax lookup is reported as
                // FIND_USER_ZIPCODE_TAX_ERROR with the customer's zip code.
                throw new BizException("USER_ZIPCODE_TAX", BIZReason.FIND_USER_ZIPCODE_TAX_ERROR, customerInfo.getZip());
        }

        PartPK pk = new PartPK(rmaItemVo.getPartNumber(), rmaItemVo.getPartType());
        // The exchange rate is taken for the current date and the RMA's currency, and it scales
        // only the inventory list prices below.
        BigDecimal exchange = CommonUtil.getCurrencyExchangeRate(new Date(), rmaVo.getCurrency(),getAccount());
        // Part number NA skips all part and tool lookups, as does any source other than INVENTORY
        // or TOOL ROOM, leaving the item's own part fields as they are.
        if (!rmaItemVo.getPartNumber().equals("NA")) {
            if (rmaItemVo.getPartFrom().equals("INVENTORY")) {
                PartBasicInfo partInfo = getPartInfo(pk);
                PartInventoryVO partInventoryVo = getPartInventoryInfo(pk);
                PartDescriptionVO partDescriptionVo = getPartMultiDescription(pk, rmaVo.getLanguage());
                String partDescription = "";
                // Each lookup may return null, and only the fields of the records found are
                // filled.
                if(partInfo != null){
                    rmaItemVo.setUnit(partInfo.getPartUnit());
                    rmaItemVo.setDwg(partInfo.getDrawing());
                    rmaItemVo.setRevision(partInfo.getRevision());
                    partDescription = partInfo.getDescription();
                }
                if(partInventoryVo != null){
                    rmaItemVo.setModelNumber(partInventoryVo.getModelNumber());
                    // Example: a list price of 10.00 with an exchange rate of 1.25 gives a unit
                    // cost of 12.50 before any quote or contract price applies.
                    rmaItemVo.setCostPerUnit(partInventoryVo.getListPrice().multiply(exchange));
                    rmaItemVo.setCurrentCost(partInventoryVo.getAverageCost());
                    rmaItemVo.setCurrentStdCost(partInventoryVo.getStandardCost());
                }
                if(partDescriptionVo!=null){
                    // A language-specific description wins unless it is an empty string; otherwise
                    // the basic part description is used, or an empty string if neither record
                    // exists.
                    partDescription =  (partDescriptionVo.getDescription().equals("")?partDescription:partDescriptionVo.getDescription());
                }
                rmaItemVo.setDescription(partDescription);
                //find if there is price quote
                QuoteItemVO qtiVo = getCurrentQuoteInfo(pk, rmaVo.getCustomerId(), false);
                // A current quote for this customer and part replaces the unit cost with the
                // quote's price as returned, and the item comment becomes quote number, a dot,
                // quote item number, then the quote comment.
                if(qtiVo!=null){
                    rmaItemVo.setCostPerUnit(qtiVo.getPricePerUnit());
                    rmaItemVo.setRmaItemComments(qtiVo.getPk().getQuoteNumber()+"."+qtiVo.getPk().getQuoteItemNumber()+" : "+qtiVo.getQuoteItemComments());
                }
                // The contract price, searched in the RMA's currency, is applied last, so it
                // overrides both the list and the quote price along with the discount and the
                // comment; continuing the example, a quote at 11.00 and a contract at 9.00 leave
                // 9.00.
                ContractPriceItemVO cp = getPartValidContractPrice(rmaVo.getCustomerId(),pk,rmaVo.getCurrency(),false);
                if(cp!=null){
                    rmaItemVo.setCostPerUnit(cp.getListPrice());
                    rmaItemVo.setDiscount(cp.getDiscount());
                    rmaItemVo.setRmaItemComments(cp.getPk().getContractNumber()+" : "+cp.getComments());
                }
            }else if(rmaItemVo.getPartFrom().equals("TOOL ROOM")){
                // Tool items follow the same steps as inventory parts, but read ToolDao records
                // and pass the tool flag to the quote and contract lookups.
                ToolBasicInfo toolInfo = getToolInfo(pk);
                ToolInventoryVO toolInventoryVo = getToolInventoryInfo(pk);
                ToolDescriptionVO toolDescriptionVo = getToolMultiDescription(pk, rmaVo.getLanguage());
                String toolDescription = "";
                if(toolInfo!=null){
                    rmaItemVo.setUnit(toolInfo.getPartUnit());
                    rmaItemVo.setDwg(toolInfo.getDrawing());
                    rmaItemVo.setRevision(toolInfo.getRevision());
                    toolDescription = toolInfo.getDescription();
                }
                if(toolInventoryVo!=null){
                    rmaItemVo.setModelNumber(toolInventoryVo.getModelNumber());
                    rmaItemVo.setCostPerUnit(toolInventoryVo.getListPrice().multiply(exchange));
                    rmaItemVo.setCurrentCost(toolInventoryVo.getAverageCost());
                    rmaItemVo.setCurrentStdCost(toolInventoryVo.getStandardCost());
                }
                if(toolDescriptionVo!=null){
                    toolDescription =  (toolDescriptionVo.getDescription().equals("")?toolDescription:toolDescriptionVo.getDescription());
                }
                rmaItemVo.setDescription(toolDescription);
                //find if there is price quote
                QuoteItemVO qtiVo = getCurrentQuoteInfo(pk, rmaVo.getCustomerId(), true);
                if(qtiVo!=null){
                    rmaItemVo.setCostPerUnit(qtiVo.getPricePerUnit());
                    rmaItemVo.setRmaItemComments(qtiVo.getPk().getQuoteNumber()+"."+qtiVo.getPk().getQuoteItemNumber()+" : "+qtiVo.getQuoteItemComments());
                }
                // The tool flag passed here is true, like the quote lookup above, so contract
                // prices are searched as for tools.
                ContractPriceItemVO cp = getPartValidContractPrice(rmaVo.getCustomerId(),pk,rmaVo.getCurrency(),true);
                if(cp!=null){
                    rmaItemVo.setCostPerUnit(cp.getListPrice());
                    rmaItemVo.setDiscount(cp.getDiscount());
                    rmaItemVo.setRmaItemComments(cp.getPk().getContractNumber()+" : "+cp.getComments());
                }
            }
        }
    }

    /**
     * get the last RMA item
     * @param rmaNumber the rma number
     * @return a RMA item
     * @throws BizException
     */
    private ReturnMaterialAuthorizationItemVO getLastRmaItem(String rmaNumber) throws BizException{
        // Asks RmaDao for the last item of the given RMA; execute treats a null result as having
        // no template and falls back to the customer.
        try{
            return (new RmaDao(this.getAccount())).getLastRmaItem(rmaNumber);
        }catch (DBAccessException ex){
            throw new BizException(ex, "RMA", BIZReason.FIND_RMA_ITEM_ERROR);
        }
    }

    /**
     * Returns null without a database call for a null or empty id; the customer and ship-to
     * lookups both use it.
     */
    private CustomerVendorAddress getCustomerInfo(String customerId) throws BizException{
        try{
            if(customerId==null || customerId.equals("")){
                return null;
            }else{
                return (new AddressDao(this.getAccount())).getCustomerVendorPOById(customerId);
            }
        }catch (DBAccessException ex){
            throw new BizException(ex, "ADDRESS", BIZReason.FIND_ADDRESS_ID_ERROR);
        }
    }

    /**
     * get the part information
     * @param pk the part primary key
     * @return the part basic information
     * @throws BizException
     */
    private PartBasicInfo getPartInfo(PartPK pk) throws BizException{
        // Part basic info comes from PartDao by number and type, and a database error becomes
        // FIND_PARTPK_ERROR.
        try{
            return (new PartDao(this.getAccount())).getPartBasicInfo(pk);
        }catch(DBAccessException ex){
            throw new BizException(ex, "PART", BIZReason.FIND_PARTPK_ERROR);
        }
    }

    /**
     * get the part inventory information
     * @param pk the part primary key
     * @return the part inventory information
     * @throws BizException
     */
    private PartInventoryVO getPartInventoryInfo(PartPK pk) throws BizException{
        try{
            return (new PartDao(this.getAccount())).getPartInventoryByPk(pk);
        }catch(DBAccessException ex){
            throw new BizException(ex, "PART", BIZReason.FIND_PARTPK_ERROR);
        }
    }

    /**
     * get part multi-description
     * @param pk the part primary key
     * @param languageCode the language code
     * @return the part multi-description
     * @throws BizException
     */
    private PartDescriptionVO getPartMultiDescription(PartPK pk, String languageCode) throws BizException{
        try{
            // The description key combines the part number and type with the RMA's language code.
            return (new PartDao(this.getAccount())).getPartDescriptionByPk(new PartDescriptionPK(pk.getPartNumber(), pk.getPartType(), languageCode));
        }catch (DBAccessException ex){
            throw new BizException(ex, "PART_DESCRIPTION", BIZReason.FIND_PART_DESCRIPTION_ERROR);
        }
    }

    /**
     * get the current quote information
     * @param partPk the part primary key
     * @param customerId the customer'id
     * @return the current quote item information
     * @throws BizException
     */
    private QuoteItemVO getCurrentQuoteInfo(PartPK partPk, String customerId, boolean isTool) throws BizException{
        try{
            // The tool flag tells QuoteDao whether to search quotes for a tool or an inventory
            // part; errors become FIND_QUOTE_ITEM_ERROR.
            return (new QuoteDao(this.getAccount())).getCurrentQuotePriceForCertainId(partPk, customerId, isTool);
        }catch(DBAccessException ex){
            throw new BizException(ex, "QUOTE_ITEM", BIZReason.FIND_QUOTE_ITEM_ERROR);
        }
    }
    /**
     * get the part's valid contract price
     * @param customerId the customer's id
     * @param partPk the part primary key
     * @param currency the currency
     * @return the part's valid contract price
     * @throws BizException
     */
    private ContractPriceItemVO getPartValidContractPrice(String customerId, PartPK partPk, String currency, boolean isTool) throws BizException {
        try{
            // Contract prices are matched on customer, part, currency and the tool flag; errors
            // become FIND_CONTRACT_PRICE_ERROR.
            return (new ContractDao(this.getAccount())).getPartValidContractPrice(customerId, partPk, currency, isTool);
        }catch(DBAccessException ex){
            throw new BizException(ex, "CONTRACE_PRICE_ITEM", BIZReason.FIND_CONTRACT_PRICE_ERROR);
        }
    }

    /**
     * get tool basic information
     * @param pk the tool primary key
     * @return the tool basic information
     * @throws BizException
     */
    private ToolBasicInfo getToolInfo(PartPK pk) throws BizException{
        try{
            // Tool lookups report database errors with the same PART field and FIND_PARTPK_ERROR
            // code as the part lookups.
            return (new ToolDao(this.getAccount())).getToolBasicInfo(pk);
        }catch(DBAccessException ex){
            throw new BizException(ex, "PART", BIZReason.FIND_PARTPK_ERROR);
        }
    }

    /**
     * get the tool inventory information
     * @param pk the tool primary key
     * @return the tool inventory information
     * @throws BizException
     */
    private ToolInventoryVO getToolInventoryInfo(PartPK pk) throws BizException{
        try{
            return (new ToolDao(this.getAccount())).getToolInventoryByPk(pk);
        }catch(DBAccessException ex){
            throw new BizException(ex, "PART", BIZReason.FIND_PARTPK_ERROR);
        }
    }

    /**
     * get tool multi-description
     * @param pk the tool primary key
     * @param languageCode the language code
     * @return the tool multi-description
     * @throws BizException
     */
    private ToolDescriptionVO getToolMultiDescription(PartPK pk, String languageCode) throws BizException{
        try{
            // Tool descriptions are keyed with the same PartDescriptionPK type as part
            // descriptions.
            return (new ToolDao(this.getAccount())).getToolDescriptionByPk(new PartDescriptionPK(pk.getPartNumber(), pk.getPartType(), languageCode));
        }catch (DBAccessException ex){
            throw new BizException(ex, "PART_DESCRIPTION", BIZReason.FIND_PART_DESCRIPTION_ERROR);
        }
    }


}
