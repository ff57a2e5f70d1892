/*
 * Builds, but does not save, a new purchase order line for a part on an existing purchase order.
 * The constructor loads the order and does all the work, and execute only hands back the prepared
 * item. The unit cost is set in layers, each later source replacing the earlier: standard cost
 * converted by the exchange rate, then a vendor quantity price or else the part's vendor price,
 * then an open vendor contract price. Tax rate, discount and delay days come from the order's
 * first line or, on an empty order, from the vendor's address record.
 */
package bb.biz.pur.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.ContractDao;
import bb.access.dao.PartDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.VendorQtyPriceDao;
import bb.access.dao.ZipCodeTaxDao;
import bb.access.po.Company;
import bb.access.po.CustomerVendorAddress;
import bb.access.po.PartVendor;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.pur.checker.IsPurchaseOrderExistChecker;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PartVO;
import bb.common.PurchaseOrderItemPK;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderVO;
import bb.common.VendorContractPriceItemVO;
import bb.common.VendorPriceAgent;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Iterator;

public class InitPurchaseOrderItemExecuter extends Executer{
    /**
     * Used by the constructor to load the order and by initPurchaseOrderItemForPart for the next
     * line number and the part vendor cost.
     */
    private PurchaseOrderDao dao=null;
    /**
     * The finished line, or null when the order lookup gave nothing; execute returns it unchanged.
     */
    private PurchaseOrderItemVO itemVO=null;


    public InitPurchaseOrderItemExecuter(String purchaseOrderNumber,String itemNumber,PartPK partPk,
                                         BigDecimal qty,BB2Account account)throws BizException{
        setAccount(account);
        // Checkers are queued on the executer here, and initPurchaseOrderItemForPart appends the
        // part checks to the same queue later.
        this.append(new NotNullChecker("PURCHASE_ORDER",purchaseOrderNumber))
                .append(new NotNullChecker("PART",partPk))
                .append(new NotNullChecker("QUANTIRY",qty))
                .append(new IsPurchaseOrderExistChecker("PURCHASE_ORDER",purchaseOrderNumber));
        dao=new PurchaseOrderDao(account);
        PurchaseOrderVO vo=null;
        try{
            vo=dao.getPurchaseOrderByPoNumber(purchaseOrderNumber);
            itemVO=initPurchaseOrderItemForPart(vo,itemNumber,partPk,qty);
        }catch(DBAccessException e){
            // Only the order lookup reaches this catch, because initPurchaseOrderItemForPart
            // already turns its own database errors into BizException.
            throw new BizException("PURCHASE_ORDER",BIZReason.FIND_DB_ERROR);
        }
    }

    public Object execute()throws BizException{
        return itemVO;
    }

    /**
     * 初始化poItem(Part)
     * @param vo
     * @param itemNum
     * @param partPk
     * @param qty
     * @throws BizException
     */
    private PurchaseOrderItemVO initPurchaseOrderItemForPart(PurchaseOrderVO vo,String itemNum,PartPK partPk,
                                                             BigDecimal qty)throws BizException{
	    try{
		    String languageCode = null;
		    //取出零件信息
		    PartVO part = new PartDao(getAccount()).getPartByPk(partPk);
		    //取出精度
		    int decimalLength = CompanySettingsDao.getDecimalLength(getAccount());
		
		    // With no order there is no line: the method returns null, so execute also returns
		    // null.
		    if(vo == null){
			    return null;
		    }else{
			    languageCode = vo.getLanguage();
		    }
		
		    PurchaseOrderItemVO item = new PurchaseOrderItemVO();
		
		    String itemNumber = itemNum;
		
		    // Only the last three characters are kept, e.g. "PO12005" gives "005". A blank value
		    // asks the order DAO for the next line number instead.
		    if(itemNum.length() > 3){
			    itemNumber = itemNum.substring(itemNum.length() - 3);
		    }
		
		    String newItemNum = "";
		    if(itemNumber.trim().equals("")){
			    //得到采购订单行项目号
			    newItemNum = dao.getNextPurchaseOrderItemNumber(vo);
		    }else{
			    newItemNum = itemNumber;
		    }
		
		    DecimalFormat numberFormat = new DecimalFormat("000");
		    numberFormat.setGroupingUsed(false);
		    numberFormat.setMaximumIntegerDigits(3);
		    numberFormat.setMinimumIntegerDigits(3);
		    numberFormat.setMaximumFractionDigits(0);
		    // The number is parsed as an integer and padded to three digits: "7" becomes "007" and
		    // "005" stays "005". Non-numeric text makes the Integer constructor throw
		    // NumberFormatException.
		    String newItemNumber = numberFormat.format(new Integer(newItemNum).intValue());
		
		    PurchaseOrderItemPK itemPk = new PurchaseOrderItemPK(vo.getPurchaseOrderNumber(),newItemNumber);
		    item.setPk(itemPk);
		
		    item.setPartNumber(partPk.getPartNumber());
		    item.setPartType(partPk.getPartType());
		    item.setPartFrom("INVENTORY");
		    //当零件号不等于NA时，检查零件是否存在，是否被删除
		    if (!item.getPartNumber().equalsIgnoreCase("NA")) {
			    // The placeholder part number NA skips the existence and deleted checks, here and
			    // again before the contract lookup.
			    this.append(new PartExistChecker("PART", partPk))
				    .append(new PartDeletedChecker("PART", partPk));
		    }
		
		    //取出汇率
		    String currency = vo.getCurrency();
		    BigDecimal exchange = CommonUtil
			    .getCurrencyExchangeRate(new Date(), currency, getAccount());
		    // A missing rate counts as 1, so the standard cost passes through unconverted.
		    exchange = (exchange == null) ? BigDecimal.ONE : exchange;
		
		    // Without a part record the line gets zero cost and unit EA, unless a vendor or
		    // contract price below replaces the cost.
		    if(part != null){
			    //判断是否存在库存
			    if(part.getPartInventory() != null){
				    //标准成本*汇率
				    item.setCostPerUnit(
					    part.getPartInventory().getStandardCost().multiply(exchange).setScale(decimalLength,
						    BigDecimal.ROUND_HALF_UP));
				    //前置时间
				    item.setLeadTime(part.getPartInventory().getLeadTime());
			    }else{
				    // Parts without inventory data get zero lead time and no standard cost here.
				    item.setLeadTime(BigDecimal.ZERO);
			    }
			
			    //描述默认为当前版本,再处理多语言
			    String desc = CommonUtil.getPartDescription(new BB2Part(partPk, "INVENTORY"), languageCode,
				    getAccount().getSystem());
			    item.setDescription(desc);
			
			    item.setDwg(part.getDrawing());
			    item.setTraceable(part.getDetectionStandard());
			    item.setTraceableLevel(part.getTraceableLevel());
			    item.setModelNumber(part.getModelNumber());
			    item.setRevision(part.getRevision());
			    item.setUnit(part.getPartUnit());
			
			    item.setPoUnit(part.getPartPoUnit());
			    // A non-empty purchase unit switches the line to buying in that unit, and its
			    // conversion rate is copied next.
			    if(BB2Util.isNotEmptyString(part.getPartPoUnit())){
				    item.setUsePoUnit(true);
			    }else{
				    item.setUsePoUnit(false);
			    }
			
			    item.setPoUnitRate(part.getPartPoUnitRate());
			    item.setProductCode(part.getProductCode());
			    item.setCommodityCode(part.getCommodityCode());
		    }else{
			    item.setCostPerUnit(BigDecimal.ZERO);
			    item.setUnit("EA");
		    }
		    //调价后除以汇率
		    VendorQtyPriceDao vqpDao = new VendorQtyPriceDao(getAccount());
		    // The quantity-price agent is looked up for the ordered quantity. Its discount is
		    // applied near the end, after any contract discount.
		    VendorPriceAgent agent = vqpDao.getVendorPriceAgent(new BB2Part(partPk, "INVENTORY"), qty, vo
			    .getVendorId());
		    //获取原定价
		    PartVendor partVendor = dao.getPartVendorCost(partPk, vo.getVendorId());
		
		    // A quantity price wins over standard cost. For example, price 10 with a
		    // price-currency rate of 2 and an order-currency rate of 4 gives 10 × 4 ÷ 2 = 20, kept
		    // to four places and then rounded to the company precision.
		    if(agent != null && agent.getPrice() != null){
			    //日期时的汇率
			    BigDecimal voExchange = CommonUtil.getCurrencyExchangeRate(new Date(), vo.getCurrency(),
				    getAccount());
			    BigDecimal pvExchange = CommonUtil.getCurrencyExchangeRate(new Date(), agent.getPrice()
				    .getCurrency(), getAccount());
			    // Null or zero rates fall back to 1, which also keeps the division below from
			    // dividing by zero.
			    voExchange = (voExchange == null || voExchange.compareTo(BigDecimal.ZERO) == 0) ? BigDecimal.ONE
				    : voExchange;
			    pvExchange = (pvExchange == null || pvExchange.compareTo(BigDecimal.ZERO) == 0) ? BigDecimal.ONE
				    : pvExchange;
			    BigDecimal voCost = agent.getPrice().getValue().multiply(voExchange).divide(pvExchange, 4,
				    BigDecimal.ROUND_HALF_UP);
			
			    item.setCostPerUnit(voCost.setScale(decimalLength, BigDecimal.ROUND_HALF_UP));
			
			    if(partVendor != null){
				    // Here the required date is set from the vendor lead time in days only when a
				    // part vendor record also exists.
				    item.setDateRequired(BB2Util.getDateAfter(partVendor.getVendorLeadTime().intValue()));
			    }
		    }
		    //获取零件价格
		    else if(partVendor != null){
			    // Conversion happens only when both currencies are non-blank and differ; otherwise
			    // the vendor price is taken as is.
			    if(!vo.getCurrency().trim().equalsIgnoreCase(partVendor.getVendorCurrency())
				    && !partVendor.getVendorCurrency().trim().equalsIgnoreCase("")
				    && !vo.getCurrency().trim().equalsIgnoreCase("")){
				
				    // 日期时的汇率
				    BigDecimal voExchange = CommonUtil.getCurrencyExchangeRate(new Date(), vo.getCurrency(),
					    getAccount());
				    BigDecimal pvExchange = CommonUtil.getCurrencyExchangeRate(new Date(), partVendor
					    .getVendorCurrency(), getAccount());
				    voExchange = (voExchange == null || voExchange.compareTo(BigDecimal.ZERO) == 0) ? BigDecimal.ONE
					    : voExchange;
				    pvExchange = (pvExchange == null || pvExchange.compareTo(BigDecimal.ZERO) == 0) ? BigDecimal.ONE
					    : pvExchange;
				    // On this path the quotient is rounded straight to the company precision
				    // instead of to four places first.
				    BigDecimal voCost = partVendor.getVendorPrice().multiply(voExchange).divide(pvExchange,
					    decimalLength, BigDecimal.ROUND_HALF_UP);
				    item.setCostPerUnit(voCost.setScale(decimalLength, BigDecimal.ROUND_HALF_UP));
			    }else{
				    item.setCostPerUnit(partVendor.getVendorPrice().setScale(decimalLength,
					    BigDecimal.ROUND_HALF_UP));
			    }
			
			    item.setDateRequired(BB2Util.getDateAfter(partVendor.getVendorLeadTime().intValue()));
		    }
		
		    // Lines on a closed order start OPEN; otherwise they inherit the order's status.
		    if(vo.getStatus().equals("CLOSED")){
			    item.setStatus("OPEN");
		    }else{
			    item.setStatus(vo.getStatus());
		    }
		
		    // 复制相同PO的第一个非空Item的TAXRATE,DISCOUNT,DELAYDAYS等
		    if(!vo.getPurchaseOrderItem().isEmpty()){
			    PurchaseOrderItemVO firstItem = null;
			
			    // Finds the first non-null existing line. If every entry is null, firstItem stays
			    // null and nothing is copied.
			    for(Iterator it = vo.getPurchaseOrderItem().iterator(); it.hasNext(); ){
				    firstItem = (PurchaseOrderItemVO) it.next();
				    if(firstItem != null){
					    break;
				    }
			    }
			
			    if(firstItem != null){
				    item.setTaxRate(firstItem.getTaxRate());
				    item.setDiscount(firstItem.getDiscount());
				    item.setDelayDays(firstItem.getDelayDays());
				
				    // A required date of today or earlier is replaced by the first line's date.
				    // A missing required date, when no vendor price set one above, is replaced too.
				    if(item.getDateRequired() == null || item.getDateRequired().compareTo(new Date()) <= 0){
					    item.setDateRequired(firstItem.getDateRequired());
				    }
				
				    item.setShipVia(firstItem.getShipVia());
				    item.setOriginal(firstItem.getOriginal());
			    }
		    }
		    // 供应商使用自身税率时取供应商税率，否则按邮编取税率
		    else{
			    // This local dao shadows the PurchaseOrderDao field only inside this block.
			    AddressDao dao = new AddressDao(getAccount());
			    CustomerVendorAddress vendor = dao.getCustomerVendorPOById(vo.getVendorId());
			
			    if(vendor != null){
				    BigDecimal taxRate = BigDecimal.ZERO;
				    // A vendor with its own tax rate uses it, with null treated as zero. Otherwise
				    // the rate comes from the zip-code table under PURCHASE_TAXRATE and stays zero
				    // for a blank zip or a missing or zero entry. Either way it is kept to four
				    // places.
				    if(vendor.isUseVTaxRate()){
					    taxRate = vendor.getVendorTaxRate() == null ? BigDecimal.ZERO : vendor.getVendorTaxRate();
					    taxRate = taxRate.setScale(4, BigDecimal.ROUND_HALF_UP);
				    }else{
					    String zipcode = vendor.getZip();
					    if(zipcode != null && !zipcode.trim().equalsIgnoreCase("")){
						    ZipCodeTaxDao zipdao = new ZipCodeTaxDao(getAccount());
						    BigDecimal taxrate = zipdao.getTaxRate("PURCHASE_TAXRATE",zipcode);
						    if(taxrate != null && taxrate.compareTo(BigDecimal.ZERO) != 0){
							    taxRate = taxrate.setScale(4, BigDecimal.ROUND_HALF_UP);
						    }
					    }
				    }
				    item.setTaxRate(taxRate);
				    item.setDiscount(vendor.getVendorDiscount());
				    item.setDelayDays(vendor.getVendorShippingDays());
			    }else{
				    // No vendor address means zero tax, zero discount and no delay days.
				    item.setTaxRate(BigDecimal.ZERO);
				    item.setDiscount(BigDecimal.ZERO);
				    item.setDelayDays(0);
			    }
		    }
		    //根据供应商和零件、币别取价钱，折扣率，相关备注。如果找到，取代原来的数据
		    if(!"NA".equalsIgnoreCase(item.getPartNumber())){
			    // An open vendor contract price for the part and the order currency overrides cost
			    // and discount, and its contract number and comments become the line comment.
			    BB2Part bb2part = new BB2Part(partPk,"INVENTORY");
			    ContractDao cdao = new ContractDao(getAccount());
			    VendorContractPriceItemVO cp = cdao.getOpenVendorContractPriceItemVO(vo.getVendorId(),
				    bb2part, vo.getCurrency());
			    if (cp != null) {
				    item.setCostPerUnit(cp.getListPrice().setScale(decimalLength, BigDecimal.ROUND_HALF_UP));
				    item.setDiscount(cp.getDiscount().setScale(4, BigDecimal.ROUND_HALF_UP));
					    item
						    .setItemComments(cp.getPk().getContractNumber() + " : "
							    + cp.getComments());                    
			    }
			
			    // The quantity-price discount has the last word, even over the contract discount,
			    // but only when that agent also supplied a price.
			    if (agent != null && agent.getPrice() != null && agent.getDiscount() != null) {
				    item.setDiscount(agent.getDiscount());
			    }
		    }
		
		    // Arrival is derived from the required date and the delay days, so it must come after
		    // every step that may set either one.
		    item.setArriveDate(BB2Util.getDateAfter(item.getDateRequired(), item.getDelayDays()));
		    item.setQuantityOrdered(qty);
		
		    //计算含税单价
		    BigDecimal costPerUnitWithTax = item
			    .getCostPerUnit()
			    .multiply(
				    BigDecimal.ONE.subtract(item.getDiscount().divide(new BigDecimal(100))))
			    .multiply(
				    item.getTaxRate()
					    .divide(new BigDecimal(100), BigDecimal.ROUND_HALF_UP)
					    .add(BigDecimal.ONE)).setScale(decimalLength, BigDecimal.ROUND_HALF_UP);
		    // The taxed price is cost × (1 − discount/100) × (1 + taxRate/100), with the tax
		    // quotient kept at the tax rate's own scale. Cost 100, discount 10 and tax 13.0000
		    // give 100 × 0.9 × 1.13 = 101.70 before rounding to the company precision.
		    item.setCostPerUnitWithTax(costPerUnitWithTax);
		
		    Company company = new CompanySettingsDao(getAccount()).getCompanySettingsPO();
		    // Lines default to taxed pricing only when the company both uses tax-inclusive PO cost
		    // and defaults to it.
		    item.setUsePriceWithTax(company.isUseIncludeTaxCostforPO()
			    && company.isUsePriceWithTaxDefault());
		    // When contract list prices already include tax, the taxed price is simply the unit
		    // cost and replaces the figure computed above.
		    if(company.isUseIncludeTaxCostforPO() && company.isUsePriceWithTaxAsListPriceInVCP()){
			    BigDecimal costPerUnit = item.getCostPerUnit();
			    item.setCostPerUnitWithTax(costPerUnit.setScale(decimalLength, BigDecimal.ROUND_HALF_UP));
		    }
		
		    return item;
		
	    }catch(DBAccessException e){
		    // The stack trace is printed before the database error is wrapped in BizException for
		    // the caller.
		    e.printStackTrace();
		    throw new BizException(e);
	    }
    }

}
