/*
 * Builds a sales order value object and saves it as a new sales order. The order comes either from
 * an order object the caller fills in, or from a running-account order together with its item
 * lines. Each constructor sets the account, appends checkers and filters, stamps user, date and
 * company unit fields, and looks up the customer's address record for its sales code, leaving the
 * result in the shared field vo. execute then copies vo into a persistent object, writes it
 * through the sales order DAO and returns the stored order reloaded by its number.
 */
package bb.biz.sales.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.SalesOrderDao;
import bb.access.po.PVFactory;
import bb.access.po.SalesOrder;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsCustomerChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.sales.checker.NewSalesOrderNumberFilter;
import bb.biz.sales.checker.SalesOrderDefaultValueFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CustomerVendorAddressInfoVO;
import bb.common.DBAccessException;
import bb.common.RunningAccountOrderItemVO;
import bb.common.RunningAccountOrderVO;
import bb.common.SalesOrderItemPK;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * 添加销售订单
 * @see Executer
 */
public class AddSalesOrderExecuter extends Executer
{
    private static Logger logger = Logger
            .getLogger(AddSalesOrderExecuter.class);

    /**
     * Order assembled by whichever constructor ran; execute reads only this field.
     */
    private SalesOrderVO vo;

    /**
     * Takes a caller-built order. The checks are appended before any field is overwritten, and
     * each filter gets the field value as it stands when it is appended, since the getters are
     * called here in the constructor.
     */
    public AddSalesOrderExecuter(SalesOrderVO soVo, BB2Account account)
            throws BizException
    {
        try
        {
            setAccount(account);

            append(new NotNullChecker("SALES_ORDER_VO", soVo));

            append(new UserNameToTrueNameFilter(soVo, "USER_NAME",
                    "setSalesman", getUserName()));

            append(new AddressIdDeletedChecker("ID", soVo.getCustomerId()));

            append(new AddressIdIsCustomerChecker("ID", soVo.getCustomerId()));
            // Ship-to checks are appended only when the trimmed id is non-blank, so a blank
            // ship-to skips the existence and deleted checks; the bill-to id below follows the
            // same rule.
            if (!soVo.getShipToId().trim().equals(""))
            {
                append(
                        new AddressIdExistChecker("SHIP_TO_ID", soVo
                                .getShipToId())).append(
                        new AddressIdDeletedChecker("SHIP_TO_ID", soVo
                                .getShipToId()));
            }
            if (!soVo.getBillToId().trim().equals(""))
            {
                append(
                        new AddressIdExistChecker("BILL_TO_ID", soVo
                                .getBillToId())).append(
                        new AddressIdDeletedChecker("BILL_TO_ID", soVo
                                .getBillToId()));
            }

            // The upper-casing, default value and new order number filters receive the target
            // object, a setter name as a string and the current value read now.
            append(
                    new ToUpcaseTextFilter(soVo, "ID", "setCustomerId",
                            soVo.getCustomerId())).append(
                    new ToUpcaseTextFilter(soVo, "SHIP_TO_ID", "setShipToId",
                            soVo.getShipToId())).append(
                    new ToUpcaseTextFilter(soVo, "BILL_TO_ID", "setBillToId",
                            soVo.getBillToId())).append(
                    new ToUpcaseTextFilter(soVo, "CUSTOMER_PO",
                            "setCustomerPo", soVo.getCustomerPo())).append(
                    new ToUpcaseTextFilter(soVo, "CUSTOMER_CONTRACT",
                            "setContact", soVo.getContact())).append(
                    new ToUpcaseTextFilter(soVo, "LAST_USER", "setLastUser",
                            soVo.getLastUser())).append(
                    new ToUpcaseTextFilter(soVo, "SALES_MAN", "setSalesman",
                            soVo.getSalesman())).append(
                    new SalesOrderDefaultValueFilter(soVo, "DEFAULT_VALUE", soVo
                            .getCustomerId())).append(
                    new NewSalesOrderNumberFilter(soVo, "SALES_ORDER_NUMBER",
                            "setSalesOrderNumber", soVo.getSalesOrderNumber()));

            // These assignments run directly on soVo. Last user is copied from the salesman, and
            // requester and origin both take the account's true name.
            soVo.setCompanyUnitId(getCompanyUnitId());
            soVo.setLastUser(soVo.getSalesman());
            soVo.setRequester(account.getTrueName());
            soVo.setOrigin(account.getTrueName());
            soVo.setLastChangeDate(new Date());
            soVo.setSalesOrderDate(new Date());
            soVo.setAdate(new Date());
            // A DBAccessException raised in this constructor reaches the catch below and is
            // rethrown as a BizException with FIND_ADDRESS_ID_ERROR. The customer's sales code is
            // copied onto the order.
            CustomerVendorAddressInfoVO cvAddr = new AddressDao(getAccount())
                    .getCustomerVendorInfoVOById(soVo.getCustomerId());
            soVo.setSalesCodeId(cvAddr.getSalesCodeId());
            vo = soVo;
        }
        catch (DBAccessException e)
        {
            throw new BizException(e, "ADDRESS", BIZReason.FIND_ADDRESS_ID_ERROR);
        }
    }

    /**
     * Takes a running-account order. Unlike the other constructor, the new SalesOrderVO is filled
     * and the address lookup done before any checker is appended. Origin is the upper-cased user
     * name, and freight and terms are copied as well.
     */
    public AddSalesOrderExecuter(RunningAccountOrderVO rao, BB2Account account)
            throws BizException
    {
        try
        {
            setAccount(account);

            vo = new SalesOrderVO();
            vo.setCustomerId(rao.getCustomerId());
            vo.setBillToId(rao.getBillTo());
            vo.setShipToId(rao.getShipTo());
            vo.setSalesOrderComments(rao.getComments());
            vo.setSalesOrderPrivateNotes(rao.getNotes());
            vo.setCustomerPo(rao.getPoNumber());
            vo.setContact(rao.getContact());
            vo.setCompanyUnitId(getCompanyUnitId());
            vo.setLastUser(rao.getSalesman());
            vo.setRequester(account.getTrueName());
            vo.setOrigin(this.getUserName().toUpperCase());
            vo.setLastChangeDate(new Date());
            vo.setSalesOrderDate(new Date());
            vo.setAdate(new Date());
            CustomerVendorAddressInfoVO cvAddr = new AddressDao(getAccount())
                    .getCustomerVendorInfoVOById(rao.getCustomerId());
            vo.setSalesCodeId(cvAddr.getSalesCodeId());
            vo.setTotalFreight(rao.getFreight());
            // Payment terms come from the customer's address record, not from the running-account
            // order.
            vo.setTerms(cvAddr.getCustomerTerms());

            append(new NotNullChecker("SALES_ORDER_VO", rao));

            append(
                    new ToUpcaseTextFilter(vo, "ID", "setCustomerId",
                            vo.getCustomerId())).append(
                    new ToUpcaseTextFilter(vo, "SHIP_TO_ID", "setShipToId",
                            vo.getShipToId())).append(
                    new ToUpcaseTextFilter(vo, "BILL_TO_ID", "setBillToId",
                            vo.getBillToId())).append(
                    new ToUpcaseTextFilter(vo, "CUSTOMER_PO",
                            "setCustomerPo", vo.getCustomerPo())).append(
                    new ToUpcaseTextFilter(vo, "CUSTOMER_CONTRACT",
                            "setContact", vo.getContact())).append(
                    new ToUpcaseTextFilter(vo, "LAST_USER", "setLastUser",
                            vo.getLastUser())).append(
                    new ToUpcaseTextFilter(vo, "SALES_MAN", "setSalesman",
                            vo.getSalesman())).append(
                    new SalesOrderDefaultValueFilter(vo, "DEFAULT_VALUE", vo
                            .getCustomerId())).append(
                    new NewSalesOrderNumberFilter(vo, "SALES_ORDER_NUMBER",
                            "setSalesOrderNumber", vo.getSalesOrderNumber()));

            BigDecimal freight = BigDecimal.ZERO;
            // Item lines are gathered in a HashSet, which keeps no insertion order, so each line's
            // position survives only in its item number.
            HashSet<SalesOrderItemVO> SalesOrderItems = new HashSet<SalesOrderItemVO>();
            int i = 1;

            // Each running-account item becomes one sales order item. The counter i starts at 1
            // and gives item numbers 001, 002 and so on, in iteration order.
            for( Iterator iter = rao.getRunningAccountOrderItems().iterator();iter.hasNext(); )
            {
            	RunningAccountOrderItemVO result = (RunningAccountOrderItemVO) iter.next();
            	SalesOrderItemVO item = new SalesOrderItemVO();
            	SalesOrderItemPK pk = new SalesOrderItemPK();
            	// The item key takes the order number as it stands on vo at this point.
            	pk.setSalesOrderNumber(vo.getSalesOrderNumber());
            	pk.setSalesOrderItemNumber(getItemNumber(i));
            	i++;
            	item.setPk(pk);
            	item.setPartNumber(result.getPartNumber());
            	item.setPartType(result.getPartType());
            	item.setSalesItemDescription(result.getDesc());
            	item.setQuantityOrdered(result.getQuantity());
            	item.setPricePerUnit(result.getPrice());
            	item.setDiscount(result.getDiscount());
            	// Duty-free items get no tax rate; all other items take the order-level tax rate.
            	if(!result.isDutyFree()) {
            		item.setTaxRate(rao.getTaxRate());
            	}
            	item.setExtendPrice(result.getNetTotal());
            	// The running-account order's sales date serves as delivery, arrival and original
            	// date for every item.
            	item.setDeliveryDate(rao.getSalesDate());
            	item.setArriveDate(rao.getSalesDate());
            	item.setOriginal(rao.getSalesDate());
            	item.setCost(result.getAvgCost());
            	item.setStdCost(result.getStdCost());
            	item.setMargin(result.getProfit());
            	item.setMarginPercent(result.getProfitPercent());
            	item.setMarginByStdCost(result.getProfitByStdCost());
            	item.setMarginPercentByStdCost(result.getProfitPercentByStdCost());
            	item.setSalesUnit(result.getUnit());
            	// Only items whose part number is "NA", in any letter case, get the unit set in
            	// addition to the sales unit.
            	if("NA".equalsIgnoreCase(result.getPartNumber())) {
            		item.setUnit(result.getUnit());
            	}
            	item.setSalesQty(result.getUnitQty());
            	item.setSalesPrice(result.getUnitPrice());
            	SalesOrderItems.add(item);
            }
            vo.setSalesOrderItems(SalesOrderItems);
            // Flags the order as by POS, which the constructor taking a caller-built order does
            // not do.
            vo.setByPos(true);
        }
        catch (DBAccessException e)
        {
            throw new BizException(e, "ADDRESS", BIZReason.FIND_ADDRESS_ID_ERROR);
        }
    }

    /**
     * Copies vo into a new SalesOrder, then calls countSalesOrder and updateSalesOrder on the same
     * DAO in that order. It returns the order read back by its number, so the caller gets the
     * stored state rather than vo. A DBAccessException becomes a BizException with
     * SAVE_TO_DB_ERROR.
     */
    public Object execute()
            throws BizException
    {
        try
        {
            SalesOrder po = new SalesOrder();
            PVFactory.getInstance().copyVOToPO(vo, po);
            SalesOrderDao dao = new SalesOrderDao(getAccount());
            dao.countSalesOrder(po);
            dao.updateSalesOrder(po);
            return dao.getSalesOrderById(po
                    .getSalesOrderNumber());
        }
        catch (DBAccessException e)
        {
            throw new BizException(e, "SALES_ORDER", BIZReason.SAVE_TO_DB_ERROR);
        }
    }

    /**
     * Left-pads the counter with zeros to three digits: 7 gives "007", 42 gives "042", 123 gives
     * "123". Values of 1000 or more come back unpadded, for example "1000".
     */
    private String getItemNumber(int itemNumber) {
    	int len = (itemNumber+"").trim().length();
    	if(len == 1) {
    		return "00"+itemNumber;
    	} else if(len == 2) {
    		return "0"+itemNumber;
    	}
    	return itemNumber+"";
    }
}
