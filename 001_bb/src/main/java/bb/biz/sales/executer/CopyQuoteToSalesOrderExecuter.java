/*
 * Builds a new sales order from an existing quote and saves it, optionally marking the quote and
 * its items as closed. The constructor loads the quote by number, rejects a missing quote or one
 * with no items, and calls generateSO to copy header fields and every usable quote item into a
 * fresh SalesOrderVO; it also registers checkers and filters with append. generateSO also changes
 * the loaded QuoteVO by giving each item a reference-document record and, if asked, a CLOSED
 * status. execute later inserts the order and writes those quote changes back. The fields vo and
 * qtVo carry this state from the constructor to execute.
 */
package bb.biz.sales.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PartDao;
import bb.access.dao.QuoteDao;
import bb.access.dao.SalesOrderDao;
import bb.access.po.AccountingSettings;
import bb.access.po.Company;
import bb.access.po.PVFactory;
import bb.access.po.Quote;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.sales.checker.NewSalesOrderNumberFilter;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CustomerVendorAddressInfoVO;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PartVO;
import bb.common.QuoteItemManufacturerVO;
import bb.common.QuoteItemPK;
import bb.common.QuoteItemVO;
import bb.common.QuoteVO;
import bb.common.RefdocVO;
import bb.common.SalesOrderItemManufacturerPK;
import bb.common.SalesOrderItemManufacturerVO;
import bb.common.SalesOrderItemPK;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * 将报价转换为销售订单
 * 
 */
public class CopyQuoteToSalesOrderExecuter extends Executer
{

    private static Logger logger = Logger.getLogger(CopyQuoteToSalesOrderExecuter.class);
   
    /**
     * Used only by execute to insert the built order.
     */
    private SalesOrderDao dao = null;

    /**
     * Used by execute to reload the quote's persistence object and update it.
     */
    private QuoteDao qtDao = null;

    /**
     * The order built in the constructor; execute saves nothing and returns null while this is
     * still null.
     */
    private SalesOrderVO vo = null;

    /**
     * The loaded quote; generateSO changes it and execute copies it onto the stored quote.
     */
    private QuoteVO qtVo = null;

    /**
     * Filled only inside execute, as the target of the VO-to-PO copy.
     */
    private Quote quote = null;
    
    private PartDao partDao = null;
    
    /**
     * 构造方法
     * 
     * @param qtNumber
     *            报价号
     * @param needClosed
     *            是否将报价改为closed
     * @param account
     * @throws BizException
     */
    public CopyQuoteToSalesOrderExecuter(String qtNumber, boolean needClosed, BB2Account account)
            throws BizException
    {
        // The account must be set first, because every DAO below is built from getAccount().
        setAccount(account);
        dao = new SalesOrderDao(getAccount());
        qtDao = new QuoteDao(getAccount());

        append(new NotEmptyStringChecker("USER_NAME", this.getUserName()));

        try
        {
            

            // A null result means no quote has this number, which is handled just below.
            this.qtVo = new QuoteDao(getAccount()).getQuoteById(qtNumber);

            // 验证报价是否存在
            if (qtVo == null)
            {
                logger.info("## Quote " + qtNumber + " doesn't exist");
                // Throwing here leaves vo null, so no order is built.
                throw new BizException("QUOTE", BIZReason.QUOTE_NOT_EXIST, qtNumber);
            }
            else if (qtVo.getQuoteItems() == null || qtVo.getQuoteItems().size() == 0)
            {
                // 验证报价下是否有明细
                throw new BizException("QUOTE", BIZReason.QUOTE_WITHOUT_ITEMS, qtNumber);
            }

            // Starts with an empty order; the number filter below receives the order number as it
            // stands at this point.
            vo = new SalesOrderVO();
            // 设定销售订单号
            append(new NewSalesOrderNumberFilter(vo, "SALES_ORDER_NUMBER", "setSalesOrderNumber", vo
                    .getSalesOrderNumber()));

            // Copies the quote's header and items into vo and changes qtVo's items and status.
            generateSO(qtVo, vo, needClosed);

            vo.setLastUser(this.getUserName());
            // This replaces the origin that generateSO copied from the quote with the current
            // account's true name.
            vo.setOrigin(account.getTrueName());
            String salesMan = vo.getSalesman();
            // Falls back to the current user's true name only when the quote had no salesman (null
            // or empty).
            if(salesMan == null || "".equals(salesMan))
            {
                vo.setSalesman(account.getTrueName());
            }

            vo.setAdate(new Date());

            // Registered after setLastUser so the filter receives the user name that was just
            // stored.
            append(new UserNameToTrueNameFilter(vo, "USER_NAME", "setLastUser", vo
                    .getLastUser()));
        }
        catch (DBAccessException ex)
        {
            // Database failures while loading are rethrown as a BizException.
            throw new BizException(ex);
        }
    }

    /**
     * 构造SalesOrderVO数据
     * 
     * 
     * @param qtVo
     * @param vo
     * @param needClosed
     * @throws BizException
     */
    private void generateSO(QuoteVO qtVo, SalesOrderVO vo,boolean needClosed) throws BizException
    {
        // Most header fields copy straight across; the lines with fixed values or defaults are
        // noted separately.
        vo.setArSub(qtVo.getArSub());
        vo.setBillToId(qtVo.getBillToId());
        vo.setCarrier(qtVo.getCarrier());
        vo.setCarrierAccount(qtVo.getCarrierAccount());
        // A new order always starts at change order "00".
        vo.setChangeOrder("00");
        vo.setContact(qtVo.getContact());
        // A quote with no company unit gets "0".
        vo.setCompanyUnitId(qtVo.getCompanyUnitId() == null ? "0" : qtVo.getCompanyUnitId());
        // Empty string when no accounting settings or no SO credit account are configured.
        vo.setCreditAccount(this.getSalesOrderCreditAccount());
        vo.setCurrency(qtVo.getCurrency());
        vo.setCustomerId(qtVo.getCustomerId());
        vo.setCustomerPo(qtVo.getCustomerPO());
        vo.setDelay(qtVo.getDelay());
        // Delivery is set to now, and each item's delivery date is later copied from this value.
        vo.setDelivery(new Date());

        vo.setGrantTotal(qtVo.getGrantTotal());
        vo.setIncoterm(qtVo.getIncoterm());
        vo.setIncotermPlacePort(qtVo.getIncotermPlacePort());
        vo.setLanguage(qtVo.getLanguage());
        vo.setLocate(qtVo.getLocate());
        vo.setOrigin(qtVo.getOrigin());
        vo.setPriority(qtVo.getPriority());
        vo.setProjectName(qtVo.getProjectName());
        vo.setQuoteNumber(qtVo.getQuoteNumber());
        vo.setRelatedDocument(qtVo.getRelatedDocument());
        vo.setRequester(qtVo.getRequester());
        vo.setSalesman(qtVo.getSalesman());
        vo.setSalesmanId(qtVo.getSalesmanId());
        vo.setSalesOrderComments(qtVo.getQuoteComments());
        vo.setSalesOrderDate(new Date());
        vo.setSalesOrderPrivateNotes(qtVo.getQuotePrivateNotes());
        vo.setShipToId(qtVo.getShipToId());
        vo.setShipVia(qtVo.getShipVia());
        // The new order and each of its items start as "NOT REVIEWED".
        vo.setStatus("NOT REVIEWED");
        vo.setSubTotal(qtVo.getSubTotal());
        vo.setTerms(qtVo.getTerms());
        vo.setTotalDiscount(qtVo.getTotalDiscount());
        vo.setTotalFreight(qtVo.getTotalFreight());
        vo.setTotalTax(qtVo.getTotalTax());

        vo.setMargin(qtVo.getMargin());
        vo.setMarginPercent(qtVo.getMarginPercent());
        vo.setMarginByStdCost(qtVo.getMarginByStdCost());
        vo.setMarginPercentByStdCost(qtVo.getMarginPercentByStdCost());
        
        //取兑换率
        BigDecimal exchange = CommonUtil.getCurrencyExchangeRate(new Date(),qtVo.getCurrency(), getAccount());
        // The exchange rate is looked up for today's date and the quote's currency, not for the
        // quote's date.
        vo.setExchange(exchange);

        // items collects the new order lines. quoteItems collects only the quote items actually
        // converted, and it later replaces the quote's item set, so null items and items without a
        // key drop out of the quote.
        Iterator it = qtVo.getQuoteItems().iterator();
        Set items = new HashSet();
        Set quoteItems = new HashSet();

        while (it.hasNext())
        {
            QuoteItemVO qtItem = (QuoteItemVO) it.next();
            if (qtItem == null)
            {
                continue;
            }
            QuoteItemPK qtItemPk = qtItem.getPk();
            if (qtItemPk == null)
            {
                continue;
            }
            SalesOrderItemVO item = new SalesOrderItemVO();
            // The order line reuses the quote item number, so order line N matches quote line N.
            SalesOrderItemPK itemPk = new SalesOrderItemPK(vo.getSalesOrderNumber(), qtItemPk
                    .getQuoteItemNumber());
            item.setPk(itemPk);
            try
            {
                // Looks up the part only to copy its product code; a missing part, a blank code or
                // a DB error leaves the product code unset.
                PartVO partByPk = new PartDao(getAccount()).getPartByPk(new PartPK(qtItem.getPartNumber(),qtItem.getPartType()));
                if(partByPk != null)
                {
                    String productCode = partByPk.getProductCode();//取产品代码
                    if(BB2Util.isNotEmptyString(productCode))
                    {
                        item.setProductCode(productCode);
                    }
                }
            }
            catch (DBAccessException e)
            {
                // 取不到零件时不设定产品代码
            }
            
            item.setAccountReceivableDiscount(qtItem.getAccountReceivableDiscount());
            item.setAccountReceivableSub(qtItem.getAccountReceivableSub());
            item.setAccountReceivableTax(qtItem.getAccountReceivableTax());
            item.setArTotal(qtItem.getAccountReceivableTotal());
            item.setCost(qtItem.getCost());
            item.setStdCost(qtItem.getStdCost());
            item.setDelayDays(qtItem.getDelayDays());
            item.setDeliveryDate(vo.getDelivery());
            item.setDesiredDate(qtItem.getDesiredDate());
            item.setDiscount(qtItem.getDiscount());
            item.setDwg(qtItem.getDwg());
            item.setExtendPrice(qtItem.getExtendPrice());
            item.setHqa(qtItem.getHqa());
            item.setLocate(qtItem.getLocate());
            item.setMfg(qtItem.getMfg());
            item.setMpn(qtItem.getMpn());
            item.setPartFrom(qtItem.getPartFrom());
            item.setPartNumber(qtItem.getPartNumber());
            item.setPartType(qtItem.getPartType());

            // Derives the discounted, taxed unit price. For example, price 20, discount 15 and tax
            // 13 give 20×0.85×1.13 = 19.21.
            updatePrices(qtItem, item);

            item.setQr(qtItem.getQr());
            item.setQuantityOrdered(qtItem.getQuoteQuantity());
            // Nothing has shipped on a new order.
            item.setQuantityShipped(BigDecimal.ZERO);
            item.setRevision(qtItem.getRevision());
            item.setSalesItemDescription(qtItem.getDescription());
            item.setSalesOrderItemComments(qtItem.getQuoteItemComments());

            item.setSalesOrderItemPrivateNotes(qtItem.getQuoteItemPrivateNotes());
            item.setShipVia(qtItem.getShipVia());
            item.setStatus("NOT REVIEWED");
            item.setTaxRate(qtItem.getTaxRate());
            item.setUnit(qtItem.getUnit());

            // These replace the mfg/mpn copied from the quote item above. They become empty
            // strings when the item has no manufacturers.
            String mfg = "";
            String mpn = "";

            Set<QuoteItemManufacturerVO> qtMfns = qtItem.getQuoteItemManufacturer();
            Set<SalesOrderItemManufacturerVO> soMfns = new HashSet();
            if (qtMfns != null && qtMfns.size() > 0)
            {
                for (QuoteItemManufacturerVO qtMfn : qtMfns)
                {
                    SalesOrderItemManufacturerVO soMfn = new SalesOrderItemManufacturerVO();
                    SalesOrderItemManufacturerPK pk = new SalesOrderItemManufacturerPK();
                    pk.setSalesOrderNumber(vo.getSalesOrderNumber());
                    // Each manufacturer row keeps the manufacturer's own quote item number and ii
                    // under the new order number.
                    pk.setSalesOrderItemNumber(qtMfn.getPk().getQuoteItemNumber());
                    pk.setIi(qtMfn.getPk().getIi());

                    soMfn.setManufacturerName(qtMfn.getManufacturerName());
                    soMfn.setManufacturerPartNumber(qtMfn.getManufacturerPartNumber());
                    soMfn.setPk(pk);

                    soMfns.add(soMfn);

                    // Once a pair is found where neither value equals "" (a null also passes),
                    // later manufacturers no longer overwrite it. Because the set is a HashSet,
                    // which pair wins depends on iteration order. If no such pair exists, the last
                    // one visited stays.
                    if (!"".equals(mfg) && !"".equals(mpn))
                    {
                        continue;
                    }
                    mfg = qtMfn.getManufacturerName();
                    mpn = qtMfn.getManufacturerPartNumber();
                }

            }
            // 更新mfg与mpn
            item.setMfg(mfg);
            item.setMpn(mpn);

            item.setMargin(qtItem.getMargin());
            item.setMarginPercent(qtItem.getMarginPercent());
            item.setMarginByStdCost(qtItem.getMarginByStdCost());
            item.setMarginPercentByStdCost(qtItem.getMarginPercentByStdCost());

            // Set even when empty, so every line gets a non-null manufacturer set.
            item.setSalesOrderItemManufacturer(soMfns);
            
            // 给Ref Doc表添加信息
            RefdocVO refDoc = new RefdocVO();
            
            // flegacy refers "Quote Item Number"
            refDoc.setFitemNumber(qtItem.getPk().getQuoteItemNumber());
            
            // flegacy refers "Quote Number"
            refDoc.setForderNumber(qtItem.getPk().getQuoteNumber());

            // lastChangeDate
            refDoc.setLastChangeDate(new Date());
            // lastChangeUser
            refDoc.setLastChangeUser(this.getLegalName());
            
            // linkOrRef =1, means ref
            refDoc.setLinkOrRef((short)1);
            
            // The reference quantity equals the ordered quantity, which is the quote quantity.
            refDoc.setQty(item.getQuantityOrdered());
            
            // legacy refers "Sales Order Item Number" 
            refDoc.setTitemNumber(item.getPk().getSalesOrderItemNumber());
            
            // legacy refers "Sales Order Number"
            refDoc.setTorderNumber(item.getPk().getSalesOrderNumber());
            
            // A one-element set that replaces any reference documents the quote item had. It
            // reaches the database through the quote update in execute.
            HashSet<RefdocVO> set = new HashSet<RefdocVO>(); 
            set.add(refDoc);
            
            qtItem.setRefDocOnes(set);
            
            items.add(item);
            quoteItems.add(qtItem);
            
            //改为closed
            if(needClosed)
            {
                // Only the converted items are closed; the quote header is closed after the loop.
                qtItem.setStatus("CLOSED");
            }
        }

        
        vo.setSalesOrderItems(items);
        // The quote's item set shrinks to the converted items before execute writes it back.
        qtVo.setQuoteItems(quoteItems);
        if(needClosed)
        {
            qtVo.setStatus("CLOSED");
        }
        CustomerVendorAddressInfoVO cvAddr = null;
        try
        {
            // A lookup failure is printed and ignored, and the sales code then stays as it was.
            cvAddr = new AddressDao(getAccount()).getCustomerVendorInfoVOById(vo.getCustomerId());
        }
        catch (DBAccessException e)
        {
            e.printStackTrace();
        }
        // The customer's sales code is used only when the order has none and the address info was
        // found.
        if((vo.getSalesCodeId() == null || "".equals(vo.getSalesCodeId())) && cvAddr != null)
        {
            vo.setSalesCodeId(cvAddr.getSalesCodeId()); 
        }
    }

    /**
     * 保存销售订单并更新报价
     * 
     * @return 销售订单号
     * @throws BizException
     */
    public Object execute() throws BizException
    {
        // Returns null without touching the database when no order was built.
        if (vo == null)
        {
            return null;
        }
        try
        {
            // 新建销售订单
                dao.addSalesOrder(vo);

                // 更新报价表
                quote = qtDao.getQuotePoById(vo.getQuoteNumber());
                // Copies the changed item statuses, reference documents and quote status onto the
                // stored quote. The order is inserted first, so it exists before the quote is
                // updated.
                PVFactory.getInstance().copyVOToPO(qtVo, quote);

                qtDao.updateQuote(quote);
            
        
        }
        catch (DBAccessException ex)
        {
            throw new BizException(ex);
        }
        // The order number is the result the caller receives.
        return vo.getSalesOrderNumber();
    }

   
    /**
     * Reads the SO credit account from accounting settings. It returns "" when no settings row
     * exists or the account is null, and wraps DB errors with the ACCOUNT_SETTING reason.
     */
    private String getSalesOrderCreditAccount()throws BizException
    {
        try
        {
            String result = "";
            CompanySettingsDao dao = new CompanySettingsDao(getAccount());
            AccountingSettings po = dao.getAccountingSettingsPo();
            if(po != null)
            {
                if(po.getSoCreditAccount() != null)
                {
                    result = po.getSoCreditAccount();
                }
            }
            return result;
        }
        catch(DBAccessException ex)
        {
            throw new BizException(ex,"ACCOUNT_SETTING", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
        }
    }
    
   
    
    /**
     * 根据报价明细中的折扣、税率，
     * 计算销售订单明细的单价
     * 
     * @param qtItem
     * @param item
     */
    private void updatePrices(QuoteItemVO qtItem, SalesOrderItemVO item)
            throws BizException
    {
        this.getCompanySetting();
        
        BigDecimal HUNDRED = BigDecimal.valueOf(100);
        qtItem.getQuoteQuantity();

        // Turns the percentage into a fraction by shifting the decimal point (15 becomes 0.15).
        // Discount, tax rate and unit price must all be non-null.
        BigDecimal discount = qtItem.getDiscount().movePointLeft(2);
        // Dividing by 100 always ends in a finite decimal, so this unscaled BigDecimal divide
        // cannot fail on precision. For example, 13 becomes 0.13.
        BigDecimal taxRate = qtItem.getTaxRate().divide(HUNDRED);
        
        
        BigDecimal price = qtItem.getPricePerUnit();
        BigDecimal netPrice = price.multiply(BigDecimal.ONE.subtract(discount));
        BigDecimal priceWithTax = netPrice.multiply(BigDecimal.ONE.add(taxRate));
        
        
        
        
        // The discounted, taxed price goes into costPerUnitWithTax, while pricePerUnit keeps the
        // undiscounted quote price. The flag is false, so the order uses the price without tax.
        item.setCostPerUnitWithTax(priceWithTax);
        item.setPricePerUnit(price);
        item.setUsePriceWithTax(false);
        
    }

    

    /**
     * 获取公司设置
     * 
     */
    private Company getCompanySetting() throws BizException
    {

        try
        {
            // Loads the company settings; a DB error is rethrown as a BizException.
            return new CompanySettingsDao(getAccount()).getCompanySettingsPO();

        }
        catch (DBAccessException e)
        {

            throw new BizException(e);
        }

    }

}
