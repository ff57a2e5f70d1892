/*
 * Records a sale of a shipped sales-order item. The constructor appends checks on the agent, loads
 * the sales order and its item, and checks the requested quantity against the quantity shipped. It
 * then builds an SGSaleItem from order, item and agent data plus a catalog lookup. execute inserts
 * that item and returns it converted to a value object by PVFactory. All reads happen at
 * construction, so a missing order or item fails there.
 */
package bb.biz.sales.executer;

import bb.access.dao.SGSaleDao;
import bb.access.dao.SalesOrderDao;
import bb.access.po.PVFactory;
import bb.access.po.SGSaleItem;
import bb.access.po.SalesOrder;
import bb.access.po.SalesOrderItem;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.NullFilter;
import bb.biz.common.ToUpcaseTextFilter;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SGSaleItemAgent;
import bb.common.SalesOrderItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;

public class AddSGSaleItemExecuter extends Executer {
    private SGSaleItem  po; 
    /**
     * Field initializers run after super(account) returns, so this DAO is built with the account
     * passed in.
     */
    private SGSaleDao  dao   = new SGSaleDao(getAccount());
    public AddSGSaleItemExecuter(SGSaleItemAgent agent,BB2Account account) throws BizException{
        super(account);
        append(new NotNullChecker("SG_SALE_ITEM_AGENT",agent))
        .append(new ToUpcaseTextFilter(agent,"SO_NUMBER","setSalesOrderNumber",agent.getSalesOrderNumber()))
        .append(new ToUpcaseTextFilter(agent,"ITEM_NUMBER","setSalesOrderItemNumber",agent.getSalesOrderItemNumber()))
        .append(new NotEmptyStringChecker("SO_NUMBER",agent.getSalesOrderNumber()))
        .append(new NotEmptyStringChecker("ITEM_NUMBER",agent.getSalesOrderItemNumber()))
        .append(new NullFilter(agent,"SERIAL_NUMBER","setSerialNumber",agent.getSerialNumber(),""));
        SalesOrderDao soDao = new SalesOrderDao(getAccount());
        try {
            SalesOrder soPO = soDao.getSalesOrderPoById(agent.getSalesOrderNumber());
            if(soPO == null){
                // The order is looked up by the agent's order number before the item, so a missing
                // order is reported ahead of a missing item.
                throw new BizException("SALES_ORDER",BIZReason.SALES_ORDER_NOT_EXIST,agent.getSalesOrderNumber());
            }
            SalesOrderItem soiPO = soDao.getSalesOrderItemPoByPk(new SalesOrderItemPK(agent.getSalesOrderNumber(),agent.getSalesOrderItemNumber()));
            if(soiPO == null){
                throw new BizException("SALES_ORDER_ITEM",BIZReason.SALES_ORDER_ITEM_NOT_EXIST,agent.getSalesOrderNumber() + "." +agent.getSalesOrderItemNumber());
            }
            // A request above the shipped quantity is rejected. With 5 shipped and 7 requested,
            // comparing 5 to 7 is negative and the call throws. A null quantity skips this check.
            if(agent.getQuantity() != null && soiPO.getQuantityShipped().compareTo(agent.getQuantity()) < 0){
                throw new BizException("SALES_ORDER_ITEM",BIZReason.SALES_ORDER_ITEM_WITHOUT_SUCH_QTY_TO_SHIPPED,soiPO.getPk().getSalesOrderNumber() + "." + soiPO.getPk().getSalesOrderItemNumber());
            }
            po = new SGSaleItem();
            po.setCustID(soPO.getCustomerId());
            po.setCustPONumber(soPO.getCustomerPo());
            // The ship date is the moment of construction, not of execute.
            po.setDateShipped(new Date());
            po.setDescription(soiPO.getSalesItemDescription());
            po.setMfg(soiPO.getMfg());
            po.setMpn(soiPO.getMpn());
            po.setModelNumber(soiPO.getModelNumber());
            po.setPartFrom(soiPO.getPartFrom());
            po.setPartNumber(soiPO.getPartNumber());
            po.setPartType(soiPO.getPartType());
            // Null or negative quantities are stored as zero, e.g. -2 becomes 0; zero and above
            // are kept as given.
            po.setQuantity((agent.getQuantity()!=null&&agent.getQuantity().compareTo(BigDecimal.ZERO)>=0)?agent.getQuantity():BigDecimal.ZERO);
            po.setRevision(soiPO.getRevision());
            po.setSalesOrderItemNumber(agent.getSalesOrderItemNumber());
            po.setSalesOrderNumber(agent.getSalesOrderNumber());
            po.setSerialNumber(agent.getSerialNumber());
            po.setUnit(soiPO.getUnit());
            // The catalog is looked up by part number, type and source, all taken from the order
            // item.
            po.setCatalog(dao.getCatalog(new BB2Part(po.getPartNumber(),po.getPartType(),po.getPartFrom())));
        } catch (DBAccessException e) {
            throw new BizException(e);
        }
    }
    @Override
    public Object execute() throws BizException{
        if(po == null){
            return null;
        }
        try {
            // The DAO's insert result is converted to a value object for the caller.
            return PVFactory.getInstance().getVO(dao.addSGSaleItem(po));
        } catch (DBAccessException e) {
            throw new BizException(e);
        }
    }
    
}
