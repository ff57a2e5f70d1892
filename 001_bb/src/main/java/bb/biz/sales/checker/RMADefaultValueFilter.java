/*
 * Fills a return-material-authorization header, and optionally its items, from an existing
 * invoice. The RMA object is the filter's source and the invoice number its value. execute loads
 * the invoice, runs a not-null check on it and an address-id check on its customer, copies header
 * fields onto the RMA and marks it NOT APPROVED. With item copying on, each invoice line becomes
 * an RMA item, gets current costs and its amounts from RMAItemMoneyFilter, and is appended to the
 * RMA's item list. RMAMoneyFilter runs last, once every item is in place.
 */
package bb.biz.sales.checker;

import bb.access.dao.AccountARDao;
import bb.access.dao.CompanySettingsDao;
import bb.biz.BaseFilter;
import bb.biz.CommonUtil;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.NotNullChecker;
import bb.common.AccountingSettingsVO;
import bb.common.AccountsReceivableItemVO;
import bb.common.AccountsReceivableVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.ReturnMaterialAuthorizationItemPK;
import bb.common.ReturnMaterialAuthorizationItemVO;
import bb.common.ReturnMaterialAuthorizationVO;

import java.util.Iterator;

public class RMADefaultValueFilter extends BaseFilter{
    /**
     * When false, execute copies only header fields and leaves the RMA's item list as it is, while
     * RMAMoneyFilter still runs.
     */
    private boolean includeItems = true;//for copy
    /**
     * The RMA object becomes the filter's source and the invoice number its value, which execute
     * reads back with getSource and getValue.
     */
    public RMADefaultValueFilter(Object rmaVo, String name, String invoiceNumber, boolean includeItems){
        super(rmaVo, name, "", invoiceNumber);
        this.includeItems = includeItems;
    }

    /**
     * Defaults to copying invoice lines as RMA items.
     */
    public RMADefaultValueFilter(Object rmaVo, String name, String invoiceNumber){
        this(rmaVo, name, invoiceNumber, true);
    }

    /**
     * get the accounting setting information
     * @return the accounting setting information
     * @throws BizException
     */
    private AccountingSettingsVO getAccountSettings() throws BizException{
        // Reads the company accounting settings through CompanySettingsDao and turns a database
        // failure into a BizException with FIND_ACCOUNTING_SETTINGS_ERROR.
        try{
            return (new CompanySettingsDao(getAccount())).getAccountingSettings();
        }catch (DBAccessException ex){
            throw new BizException(ex, "ACCOUNT_SETTING", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
        }
    }


    public void execute() throws BizException{
        // The invoice is looked up before any check, so a database failure surfaces as
        // FIND_INVOICE_ERROR, while a null result is passed to the NotNullChecker below.
        AccountsReceivableVO arVo = getInvoiceInfo((String)getValue());
        NotNullChecker checker = new NotNullChecker("INVOICE", arVo);
        checker.setAccount(getAccount());
        checker.execute();
        // Both checks run before anything is written to the RMA.
        AddressIdExistChecker checker2 = new AddressIdExistChecker("ADDRESS_ID", arVo.getCustomerId());
        checker2.setAccount(getAccount());
        checker2.execute();
        // get the RMA
        ReturnMaterialAuthorizationVO rmaVo = (ReturnMaterialAuthorizationVO)getSource();
        // The sales-order credit account from the settings is set as the debit account first, and
        // the invoice's credit account set a few lines below replaces it.
        AccountingSettingsVO accVo = ServerAccountingUtil.getAccountSettings(getAccount());
        rmaVo.setDebitAccount(accVo.getSoCreditAccount());
        rmaVo.setCustomerId(arVo.getCustomerId());
        rmaVo.setInvoiceNumber(arVo.getInvoiceNumber());
        rmaVo.setCompanyUnitId(arVo.getCompanyUnitId());
        rmaVo.setDebitAccount(arVo.getCreditAccount());
        rmaVo.setBillToId(arVo.getBillTo());
        rmaVo.setShipToId(arVo.getShipTo());
        rmaVo.setContact(arVo.getContact());
        rmaVo.setSalesOrderNumber(arVo.getSalesOrderNumber());
        rmaVo.setSalesCodeId(arVo.getSalesCodeId());
        rmaVo.setApSub(arVo.getSubUnitTotal());
        rmaVo.setTotalDiscount(arVo.getSubDiscountTotal());
        rmaVo.setTotalFreight(arVo.getFreightTotal());
        rmaVo.setSubTotal(arVo.getSubNetTotal());
        rmaVo.setApOpen(arVo.getArOpen());
        rmaVo.setGrantTotal(arVo.getGrandTotal());
        rmaVo.setLanguage(arVo.getLanguage());
        rmaVo.setTerms(arVo.getTerms());
        rmaVo.setCurrency(arVo.getCurrency());
        rmaVo.setBp(arVo.getBp());
        rmaVo.setRmaComments(arVo.getInvoiceComments());
        rmaVo.setRmaPrivateNotes(arVo.getInvoiceNotes());
        rmaVo.setCarrier(arVo.getCarrier());
        rmaVo.setCarrierAcct(arVo.getCarrierAcct());
        rmaVo.setIncoterm(arVo.getIncoterm());
        rmaVo.setIncotermPlacePort(arVo.getIncotermPlacePort());
        rmaVo.setProductSaleDate(arVo.getDateInvoiced());
        // The header starts as NOT APPROVED, and each copied item gets the same status below.
        rmaVo.setStatus("NOT APPROVED");

        if(includeItems){ //if needed to copy the items
            // A null or empty invoice item list copies nothing, and the RMA keeps whatever items
            // it already held.
            if (arVo.getAccountsReceivableItems() != null && arVo.getAccountsReceivableItems().size() > 0) {
                Iterator iter = arVo.getAccountsReceivableItems().iterator();
                while (iter.hasNext()) {
                    AccountsReceivableItemVO item = (AccountsReceivableItemVO) iter.next();
                    ReturnMaterialAuthorizationItemVO rmaItemVo = new ReturnMaterialAuthorizationItemVO();
                    ReturnMaterialAuthorizationItemPK rmaItemVoPk = new ReturnMaterialAuthorizationItemPK();
                    // Reusing the invoice item number as the RMA item number keeps each RMA line
                    // matched to its invoice line; the RMA number is whatever rmaVo holds when
                    // execute runs.
                    rmaItemVoPk.setRmaItemNumber(item.getPk().getInvoiceItemNumber());
                    rmaItemVoPk.setRmaNumber(rmaVo.getRmaNumber());
                    rmaItemVo.setPk(rmaItemVoPk);

                    // The returned quantity starts as the full quantity shipped, and the list
                    // price becomes the unit cost.
                    rmaItemVo.setQuantity(item.getQtyShipped());
                    rmaItemVo.setCostPerUnit(item.getListPrice());
                    // Average and standard cost are carried over from the invoice, while the
                    // current costs below are looked up now for the same part and source.
                    rmaItemVo.setSalesCost(item.getAvgCost());
                    rmaItemVo.setSalesStdCost(item.getStdCost());
                    try {
                        rmaItemVo.setCurrentCost(CommonUtil.getAvgCost(new PartPK(item.getPartNumber(), item.getPartType()), item.getPartFrom(), getSystem()));
                        rmaItemVo.setCurrentStdCost(CommonUtil.getStdCost(item.getPartNumber(), item.getPartType(), item.getPartFrom(), getSystem()));
                    } catch (DBAccessException e) {
                        // A database failure aborts the copy, and items already appended stay in
                        // the RMA's list.
                        throw new BizException(e);
                    }
                    rmaItemVo.setPartFrom(item.getPartFrom());
                    rmaItemVo.setPartNumber(item.getPartNumber());
                    rmaItemVo.setPartType(item.getPartType());
                    rmaItemVo.setModelNumber(item.getModelNumber());
                    rmaItemVo.setRevision(item.getRevision());
                    rmaItemVo.setUnit(item.getUnit());
                    rmaItemVo.setDiscount(item.getDiscount());
                    rmaItemVo.setTaxRate(item.getTaxRate());
                    rmaItemVo.setDescription(item.getDescription());
                    rmaItemVo.setMfg(item.getMfg());
                    rmaItemVo.setMpn(item.getMpn());
                    rmaItemVo.setRmaItemComments(item.getInvoiceComments());
                    rmaItemVo.setRmaItemPrivateNotes(item.getInvoicePrivateNotes());
                    // RMAItemMoneyFilter then computes the item's amounts from its quantity, unit
                    // cost, discount, tax rate and received quantity, so it must run after those
                    // fields are set and before the item is appended.
                    rmaItemVo.setStatus("NOT APPROVED");
                    (new RMAItemMoneyFilter(rmaItemVo, "ITEM_MONEY")).execute();
                    // Items go into the list returned by getRmaItem, so RMAMoneyFilter, run after
                    // the loop, sees every copied item.
                    rmaVo.getRmaItem().add(rmaItemVo);
                }
            }
        }
        (new RMAMoneyFilter(rmaVo, "RMA_MONEY")).execute();

    }

    /**
     * get the invoice information
     * @param invoiceNumber the invoice number
     * @return the invoice information
     * @throws BizException
     */
    private AccountsReceivableVO getInvoiceInfo(String invoiceNumber) throws BizException{
        // Finds the invoice by its number through AccountARDao; a database failure becomes a
        // BizException with FIND_INVOICE_ERROR.
        try{
            return (new AccountARDao(getAccount())).findARByPk(invoiceNumber);
        }catch (DBAccessException ex){
            throw new BizException(ex, "INVOICE", BIZReason.FIND_INVOICE_ERROR);
        }
    }
}
