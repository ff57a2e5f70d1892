/*
 * Validates and prepares an edited RMA header with its items, then saves it over the stored
 * record. The constructor does all of the preparation. It appends checker and filter objects for
 * header and item fields, and loads the stored record, refusing it if it is missing or its version
 * differs from the submitted one. It also refreshes the exchange rate when the currency changed,
 * fills item costs and manufacturer fields, and refuses edits that drop or re-part items already
 * received. execute then copies the prepared VO onto the loaded record and writes it through
 * RmaDao, so the two share the vo and po fields.
 */
package bb.biz.sales.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.RmaDao;
import bb.access.po.PVFactory;
import bb.access.po.ReturnMaterialAuthorization;
import bb.access.po.ReturnMaterialAuthorizationItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsCustomerChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.biz.qua.checker.NCRExistChecker;
import bb.biz.sales.checker.IncotermExistChecker;
import bb.biz.sales.checker.RMAItemMoneyFilter;
import bb.biz.sales.checker.RMAItemPKChecker;
import bb.biz.sales.checker.RMAItemStatusChecker;
import bb.biz.sales.checker.RMAMoneyFilter;
import bb.biz.sales.checker.RMAStatusChecker;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.ReturnMaterialAuthorizationItemManufacturerVO;
import bb.common.ReturnMaterialAuthorizationItemPK;
import bb.common.ReturnMaterialAuthorizationItemVO;
import bb.common.ReturnMaterialAuthorizationVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class UpdateRMAExecuter extends Executer
{
    private static Logger logger = Logger.getLogger(UpdateRMAExecuter.class);

    /**
     * The prepared input, assigned only after every constructor step has passed; execute copies it
     * onto po.
     */
    private ReturnMaterialAuthorizationVO vo;
    /**
     * Stored record loaded in the constructor; it supplies the version, old currency and received
     * items, and is the object execute writes back.
     */
    private ReturnMaterialAuthorization po;

    public UpdateRMAExecuter(ReturnMaterialAuthorizationVO rmaVo, BB2Account account) throws BizException
    {
        super(account);

        append(new NotNullChecker("RMA_VO", rmaVo))
                .append(new RMAStatusChecker("RMA_STATUS", rmaVo))
                .append(new ToUpcaseTextFilter(rmaVo, "ID", "setCustomerId", rmaVo.getCustomerId()))
                .append(new AddressIdIsCustomerChecker("ID", rmaVo.getCustomerId()));

        // The debit account is optional: its filter and existence check are appended only when it
        // is non-empty.
        if(BB2Util.isNotEmptyString(rmaVo.getDebitAccount()))
        {
            append(new ToUpcaseTextFilter(rmaVo, "ACCOUNT_NUMBER", "setDebitAccount", rmaVo.getDebitAccount()))
                    .append(new AccountNumberExistChecker("ACCOUNT_NUMBER", rmaVo.getDebitAccount()));
        }

        // A company unit of "0" is treated like no unit, so neither the unit nor the unit/account
        // pair is checked.
        if(BB2Util.isNotEmptyString(rmaVo.getCompanyUnitId()) && !rmaVo.getCompanyUnitId().equalsIgnoreCase("0"))
        {
            append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", rmaVo.getCompanyUnitId()));

            // The unit/account pair is checked only when both a real unit and a debit account are
            // given; for example, unit "3" with an empty account gets only the unit check.
            if(BB2Util.isNotEmptyString(rmaVo.getDebitAccount()))
            {
                append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT",
                        new CompanyUnitAccountPK(rmaVo.getCompanyUnitId(), rmaVo.getDebitAccount())));
            }
        }

        // Ship-to, bill-to and incoterm are optional; blank or whitespace-only values skip both
        // the filter and the existence check.
        if(rmaVo.getShipToId() != null && !rmaVo.getShipToId().trim().equals(""))
        {
             append(new ToUpcaseTextFilter(rmaVo, "SHIP_TO_ID", "setShipToId", rmaVo.getShipToId()))
                    .append(new AddressIdExistChecker("SHIP_TO_ID", rmaVo.getShipToId()));
        }

        if(rmaVo.getBillToId() != null && !rmaVo.getBillToId().trim().equals(""))
        {
             append(new ToUpcaseTextFilter(rmaVo, "BILL_TO_ID", "setBillToId", rmaVo.getBillToId()))
                    .append(new AddressIdExistChecker("BILL_TO_ID", rmaVo.getBillToId()));
        }

        if(rmaVo.getIncoterm() != null && !rmaVo.getIncoterm().trim().equals(""))
        {
             append(new ToUpcaseTextFilter(rmaVo, "INCOTERM", "setIncoterm", rmaVo.getIncoterm()))
                    .append(new IncotermExistChecker("RMA_INCOTERM", rmaVo.getIncoterm()));
        }

        // Loaded now rather than in execute, so a missing record or a stale version fails
        // construction before any item work is done.
        po = getRMAPo(rmaVo.getRmaNumber());
        if(po == null) throw new BizException("RMA", BIZReason.FIND_RMA_ERROR);
        if(po != null)
        {
            // Optimistic lock: if the stored version is 5 and the edit was based on version 4,
            // compareTo gives nonzero and the update is refused.
            if(po.getVersion().compareTo(rmaVo.getVersion())!= 0) throw new BizException("RMA", BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT);
        }

        // These filters are appended for every listed field, whether or not it has a value.
        append(new ToUpcaseTextFilter(rmaVo, "INVOICE_NUMBER", "setInvoiceNumber", rmaVo.getInvoiceNumber()))
                .append(new ToUpcaseTextFilter(rmaVo, "OUR_SO", "setSalesOrderNumber", rmaVo.getSalesOrderNumber()))
                .append(new ToUpcaseTextFilter(rmaVo, "CUSTOMER_CONTRACT", "setContact", rmaVo.getContact()))
                .append(new ToUpcaseTextFilter(rmaVo, "CHANGE_ORDER", "setChangeOrder", rmaVo.getChangeOrder()))
                .append(new ToUpcaseTextFilter(rmaVo, "SALES_MAN", "setSalesman", rmaVo.getSalesman()))
                .append(new ToUpcaseTextFilter(rmaVo, "REQUESTER", "setRequester", rmaVo.getRequester()))
                .append(new ToUpcaseTextFilter(rmaVo, "PROJECT_NAME", "setProjectName", rmaVo.getProjectName()))
                .append(new ToUpcaseTextFilter(rmaVo, "SHIP_VIA", "setShipVia", rmaVo.getShipVia()))
                .append(new ToUpcaseTextFilter(rmaVo, "INCOTERM_PLACE_PORT", "setIncotermPlacePort", rmaVo.getIncotermPlacePort()))
                .append(new ToUpcaseTextFilter(rmaVo, "CARRIER", "setCarrier", rmaVo.getCarrier()))
                .append(new ToUpcaseTextFilter(rmaVo, "CARRIER_ACCOUNT", "setCarrierAcct", rmaVo.getCarrierAcct()))
                .append(new ToUpcaseTextFilter(rmaVo, "QT_STATUS", "setStatus", rmaVo.getStatus()))
                .append(new ToUpcaseTextFilter(rmaVo, "CURRENCY", "setCurrency", rmaVo.getCurrency()));

        // po was checked for null above, so an RMA number with no stored record has already
        // been refused through a business error.
        String oldCurrency = po.getCurrency();
        // The comparison ignores case, so "usd" against a stored "USD" keeps the old exchange
        // rate; only a real currency change fetches a new rate for the VO's getAdate date.
        if(!oldCurrency.equalsIgnoreCase(rmaVo.getCurrency()))
        {
            BigDecimal exchange = CommonUtil.getCurrencyExchangeRate(rmaVo.getAdate(), rmaVo.getCurrency(), getAccount());
            rmaVo.setExchange(exchange);
        }

        // Keyed by item PK so the received-item check after this loop can find the submitted
        // version of each stored item.
        Map<ReturnMaterialAuthorizationItemPK, ReturnMaterialAuthorizationItemVO> itemVoMap = new HashMap<>();
        if(rmaVo.getRmaItem() != null && rmaVo.getRmaItem().size() > 0)
        {
            Iterator iter = rmaVo.getRmaItem().iterator();
            while(iter.hasNext())
            {
                ReturnMaterialAuthorizationItemVO item = (ReturnMaterialAuthorizationItemVO)iter.next();
                itemVoMap.put(item.getPk(), item);

                // The description filter is appended only when the company setting is "Y"; the
                // settings are read through a new DAO call for each item.
                if(getCompanySettingsVO() != null && getCompanySettingsVO().getUpcaseDescription().equals("Y"))
                {
                    append(new ToUpcaseTextFilter(item, "RMA_ITEM_DESCRIPTION", "setDescription", item.getDescription()));
                }

                append(new ToUpcaseTextFilter(item, "RMA_NUMBER", "getPk.setRmaNumber", item.getPk().getRmaNumber()))
                        .append(new ToUpcaseTextFilter(item, "RMA_ITEM_NUMBER", "getPk.setRmaItemNumber", item.getPk().getRmaItemNumber()))
                        .append(new ToUpcaseTextFilter(item, "RMA_ITEM_PART_NUMBER", "setPartNumber", item.getPartNumber()))
                        .append(new ToUpcaseTextFilter(item, "RMA_ITEM_PART_TYPE", "setPartType", item.getPartType()))
                        .append(new ToUpcaseTextFilter(item, "RMA_ITEM_PART_FROM", "setPartFrom", item.getPartFrom()))
                        .append(new ToUpcaseTextFilter(item, "RMA_ITEM_STATUS", "setStatus", item.getStatus()))
                        .append(new RMAItemStatusChecker("RMA_ITEM_STATUS", item))
                        .append(new RMAItemMoneyFilter(item, "ITEM_MONEY_FILTER"));
                // The NCR existence check is added only when an NCR number is given.
                if(item.getNcrNumber() != null && !item.getNcrNumber().equalsIgnoreCase(""))
                    append(new NCRExistChecker("NCR", item.getNcrNumber()));

                // Part number "NA" (any case) marks an item with no part: it skips the part and
                // tool checks and both cost lookups.
                if(!item.getPartNumber().equalsIgnoreCase("NA"))
                {
                    PartPK partPK = new PartPK(item.getPartNumber(), item.getPartType());

                        // Only INVENTORY and TOOL ROOM sources get existence checks; any other
                        // source still gets the cost defaults below.
                        if(item.getPartFrom().equalsIgnoreCase("INVENTORY"))
                        {
                            append(new PartExistChecker("PART", partPK)).append(new PartDeletedChecker("PART", partPK));
                        }
                        else if(item.getPartFrom().equalsIgnoreCase("TOOL ROOM"))
                        {
                            append(new ToolExistChecker("TOOL", partPK))
                                    .append(new ToolInactiveChecker("TOOL", partPK));
                         }
                        // A cost that is null, zero or negative is replaced by the average cost
                        // for the part and source; a positive submitted cost is kept.
                        if(item.getCurrentCost() == null ||  item.getCurrentCost().compareTo(BigDecimal.ZERO) <= 0)
                        {
                            try
                            {
                                item.setCurrentCost(CommonUtil.getAvgCost(partPK, item.getPartFrom(), getSystem()));
                            }
                            catch(DBAccessException e)
                            {
                                throw new BizException(e);
                            }
                        }
                        // Standard cost follows the same rule, looked up by part number, type and
                        // source.
                        if(item.getCurrentStdCost() == null || item.getCurrentStdCost().compareTo(BigDecimal.ZERO) <= 0)
                        {
                            try
                            {
                                item.setCurrentStdCost(CommonUtil.getStdCost(item.getPartNumber(), item.getPartType(), item.getPartFrom(), getSystem()));
                            }
                            catch(DBAccessException e)
                            {
                                throw new BizException(e);
                            }
                        }
                }

                    //Loop the item manufactures
                    Iterator ite = item.getReturnMaterialAuthorizationItemManufacturer().iterator();
                    // Manufacturer item numbers already seen for this item; it is new for each
                    // item, so the numbers only need to be unique within one item.
                    HashSet hash = new HashSet();
                    String manufName = "";
                    String manufPartNumber = "";
                    while(ite.hasNext())
                    {
                        ReturnMaterialAuthorizationItemManufacturerVO manuf = (ReturnMaterialAuthorizationItemManufacturerVO)ite.next();

                        append(new NotNullChecker("RETURN_MATERIAL_AUTHORIZATION_ITEM_MANUFACTURER", manuf))
                               .append(new NotNullChecker("RETURN_MATERIAL_AUTHORIZATION_ITEM_MANUFACTURER_PK", manuf.getPk()));

                        // Each manufacturer row must belong to this item: its RMA number and item
                        // number must match the item's, ignoring case, or the whole update is
                        // refused.
                        if(!manuf.getPk().getRmaNumber().equalsIgnoreCase(item.getPk().getRmaNumber()) || !manuf.getPk().getRmaItemNumber().equalsIgnoreCase(item.getPk().getRmaItemNumber()))
                        {
                            throw new BizException("RETURN_MATERIAL_AUTHORIZATION_ITEM_MANUFACTURER", BIZReason.NOT_RIGHT_RETURN_TO_VENDOR_ITEM_MANUFACTURER);
                        }
                        else
                        {
                            short ii = manuf.getPk().getItemNumber();
                            // Example: rows with item numbers 1, 2, 1 — the third finds 1 in the
                            // set and raises DUPLICATE_KEY_ITEM.
                            if(hash.contains(new Short(ii)))
                            {
                                throw new BizException("RETURN_MATERIAL_AUTHORIZATION_ITEM_MANUFACTURER", BIZReason.DUPLICATE_KEY_ITEM);
                            }
                            else
                            {
                                hash.add(new Short(ii));

                                //Get the first item's manuf, mft., and mpn.
                                if(!BB2Util.isNotEmptyString(manufName) && !BB2Util.isNotEmptyString(manufPartNumber))
                                {
                                   manufName = manuf.getManufacturerName();
                                   manufPartNumber = manuf.getManufacturerPartNumber();

                                    item.setMfg(manufName);
                                    item.setMpn(manufPartNumber);
                                }
                            }
                        }
                    }

            }
        }

        // Every stored item with a received quantity above zero must still be submitted under the
        // same PK, with the same source, type and part number (compared ignoring case).
        if(po.getRmaItem() != null && !po.getRmaItem().isEmpty())
        {
            Iterator iterator = po.getRmaItem().iterator();
            while(iterator.hasNext())
            {
                ReturnMaterialAuthorizationItem itemPo = (ReturnMaterialAuthorizationItem)iterator.next();
                if(itemPo == null) continue;

                if(itemPo.getReceivedQuantity().compareTo(BigDecimal.ZERO) > 0)
                {
                    ReturnMaterialAuthorizationItemVO itemVo = itemVoMap.get(itemPo.getPk());
                    if(itemVo==null || !itemVo.getPartFrom().equalsIgnoreCase(itemPo.getPartFrom()) || !itemVo.getPartType().equalsIgnoreCase(itemPo.getPartType()) || !itemVo.getPartNumber().equalsIgnoreCase(itemPo.getPartNumber()))
                    {
                        // Example: stored item 2 has received 3 units, and the edit either omits
                        // it or changes its part number, so the error names item 2.
                        throw new BizException("RMA_ITEM", BIZReason.RMA_ORDER_ITEM_ALREADY_RECEIVED, itemPo.getPk().getRmaItemNumber());
                    }
                }
            }
        }

        // The whole-RMA key checker and money filter are appended after all the item steps.
        append(new RMAItemPKChecker("RMA_ITEM_PK", rmaVo))
               .append(new RMAMoneyFilter(rmaVo, "MONEY"));

        try
        {
            // Status is read fresh from the database and checked against the submitted items'
            // quantity and received quantity; any exception here, including a BizException, is
            // wrapped in a new BizException.
            String poStatus = (new RmaDao(getAccount())).getRmaStatus(rmaVo.getRmaNumber());
            CommonUtil.checkStatus(rmaVo, poStatus, rmaVo.getRmaItem(), "quantity", null, "receivedQuantity", false);
        }catch (Exception e)
        {
            throw new BizException(e);
        }

        // Audit fields are stamped here, so they record the time of construction, not of execute.
        rmaVo.setLastChangeUser(getLegalName());
        rmaVo.setLastChangeDate(new Date());
        // Assigned last, so vo is set only when every step above has passed.
        this.vo = rmaVo;
    }

    /**
     * Copies the prepared VO onto the po loaded in the constructor, writes it and returns the RMA
     * number; a database failure becomes SAVE_TO_DB_ERROR.
     */
    public Object execute() throws BizException
    {
        try
        {
            RmaDao dao = new RmaDao(getAccount());
            PVFactory.getInstance().copyVOToPO(vo, po);
            dao.updateReturnMaterialAuthorization(po);
            return vo.getRmaNumber();
        }
        catch (DBAccessException e)
        {
            throw new BizException(e, "RMA", BIZReason.SAVE_TO_DB_ERROR);
        }
    }

    /**
     * Reads company settings through a new DAO on each call; a database failure becomes
     * FIND_COMPANY_SETTINGS_ERROR.
     */
    private CompanyVO getCompanySettingsVO() throws BizException
    {
        try
        {
            return new CompanySettingsDao(getAccount()).getCompanySettings();
        }
        catch(DBAccessException ex)
        {
            throw new BizException("COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
        }
    }

    /**
     * The RMA number is upper-cased before lookup, so a lower-case number in the VO still finds
     * the stored record; a null result is passed back to the constructor, which refuses it.
     */
    private ReturnMaterialAuthorization getRMAPo(String rmaNumber) throws BizException
    {
        try
        {
            RmaDao dao = new RmaDao(getAccount());
            return dao.getReturnMaterialAuthorizationPOById(rmaNumber.toUpperCase());
        }
        catch(DBAccessException e)
        {
            throw new BizException(e, "RMA", BIZReason.FIND_RMA_ERROR);
        }
    }
}
