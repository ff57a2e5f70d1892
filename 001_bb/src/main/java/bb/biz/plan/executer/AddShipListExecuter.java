/*
 * Builds a new ship list from a ShipListAgent's criteria in the constructor and saves it under a
 * freshly issued number in execute. The constructor registers checkers, copies header fields, and
 * takes customer, vendor and work center lists from the agent or else from the owner's stored
 * defaults. It then queries SalesOrderDao for matching sales order items and turns each one into
 * an OPEN ship list item. execute fetches the next number, stamps it on the header and item keys,
 * and writes the list.
 */
package bb.biz.plan.executer;

import bb.access.dao.SalesOrderDao;
import bb.access.dao.ShipListDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.plan.checker.ShipListOwnerExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SalesOrderItemPK;
import bb.common.SalesOrderItemVO;
import bb.common.ShipListAgent;
import bb.common.ShipListItemPK;
import bb.common.ShipListItemVO;
import bb.common.ShipListVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class AddShipListExecuter extends Executer {
  private Logger logger = Logger.getLogger(AddShipListExecuter.class);
  private ShipListDao dao = null;
  private SalesOrderDao salesDao = null;
  /**
   * Built fully by the constructor; execute only assigns the number and saves it.
   */
  private ShipListVO shipListVo = null;

  public AddShipListExecuter(ShipListAgent agent, BB2Account account) throws BizException {
    setAccount(account);
    dao = new ShipListDao(getAccount());
    salesDao = new SalesOrderDao(getAccount());
    append(new NotNullChecker("SHIP_LIST_AGENT", agent))
        .append(new ShipListOwnerExistChecker("SHIP_LIST_OWNER", agent.getOwnerName()))
        .append(new NotNullChecker("START_DATE", agent.getStartDate()))
        .append(new NotNullChecker("END_DATE", agent.getEndDate()));

    try {
      shipListVo = new ShipListVO();
      shipListVo.setLastUser(this.getUserName());
      // The filter receives the VO, the setter name and the current user name, so it can rewrite
      // the last user field when it runs.
      append(new UserNameToTrueNameFilter(shipListVo, "LAST_CHANGE_NAME", "setLastUser",
          shipListVo.getLastUser()));
      shipListVo.setLastCahgeDate(new Date());
      shipListVo.setDescription(agent.getNewShipListDescription());

      shipListVo.setOwnerName(agent.getOwnerName());
      shipListVo.setDate1(agent.getStartDate());
      shipListVo.setDate2(agent.getEndDate());
      String ownerName = agent.getOwnerName();

      StringBuffer customerString = new StringBuffer();
      List customerSet = new ArrayList();

      // A non-empty agent customer list overrides the owner's stored set; a null or empty one
      // falls back to the DAO, and a null DAO result leaves the list empty.
      if (agent.getCustomerSet() != null && !agent.getCustomerSet().isEmpty()) {
        customerSet = new ArrayList(agent.getCustomerSet());
      } else {
        List ownerCustomerSet = dao.getCustomerSetOfShipListOwner(ownerName);

        if (ownerCustomerSet != null) {
          customerSet = new ArrayList(ownerCustomerSet);
        }
      }

      Iterator cusIt = customerSet.iterator();

      while (cusIt.hasNext()) {
        String customerId = (String) cusIt.next();

        // Joins the ids with commas and no trailing separator: C1, C2, C3 gives C1,C2,C3.
        if (customerString.toString().equalsIgnoreCase("")) {
          customerString = customerString.append(customerId);
        } else {
          customerString = customerString.append("," + customerId);
        }
      }

      shipListVo.setCustomerId(customerString.toString());

      List salesOrderSet = new ArrayList();

      // Sales orders have no owner default, so without an agent list the query gets an empty list.
      if (agent.getSalesOrderSet() != null && !agent.getSalesOrderSet().isEmpty()) {
        salesOrderSet = new ArrayList(agent.getSalesOrderSet());
      }

      List vendorSet = new ArrayList();

      if (agent.getVendorSet() != null && !agent.getVendorSet().isEmpty()) {
        vendorSet = new ArrayList(agent.getVendorSet());
      } else {
        List ownerVendorSet = dao.getVendorSetOfShipListOwner(ownerName);

        if (ownerVendorSet != null) {
          vendorSet = new ArrayList(ownerVendorSet);
        }
      }

      List workCenterSet = new ArrayList();

      if (agent.getWorkCenterSet() != null && !agent.getWorkCenterSet().isEmpty()) {
        workCenterSet = new ArrayList(agent.getWorkCenterSet());
      } else {
        List ownerWorkCenterSet = dao.getWorkCenterSetOfShipListOwner(ownerName);

        if (ownerWorkCenterSet != null) {
          workCenterSet = new ArrayList(ownerWorkCenterSet);
        }
      }


      // The query receives the date range, the four lists and the isByShipTOID flag, and returns
      // sales order item keys.
      List soItemPkSet = salesDao
          .findAllSaleOrderItemPKsOfOpenSalesOrderItemMatchingSuchCondition(
              agent.getStartDate(), agent.getEndDate(), salesOrderSet, customerSet, agent
                  .isByShipTOID(), vendorSet, workCenterSet);
      logger.info("Get SalesOrderItem Size:"+soItemPkSet.size());
      Set items = new HashSet();

      // A ship list with no items is refused with NO_OPEN_SALES_ORDER_FOUND.
      if ((soItemPkSet == null) || soItemPkSet.isEmpty()) {
        throw new BizException("SHIP_LIST", BIZReason.NO_OPEN_SALES_ORDER_FOUND);
      } else {
        Iterator it = soItemPkSet.iterator();

        while (it.hasNext()) {
          SalesOrderItemPK soItemPk = (SalesOrderItemPK) it.next();
          ShipListItemVO item = new ShipListItemVO();
          ShipListItemPK itemPk = new ShipListItemPK();
          // These keys hold only the sales order and item numbers; reSetShipListNumber fills in
          // the ship list number during execute.
          itemPk.setSalesOrderNumber(soItemPk.getSalesOrderNumber());
          itemPk.setSalesOrderItemNumber(soItemPk.getSalesOrderItemNumber());
          item.setPk(itemPk);
          item.setStatus("OPEN");
          SalesOrderItemVO salesItemVO=salesDao.getSalesOrderItemByPk(soItemPk);
          item.setComments(salesItemVO.getSalesOrderItemComments());
          // Required quantity is what remains to ship: ordered 10 with 4 shipped gives 6.
          BigDecimal big=salesItemVO.getQuantityOrdered().subtract(salesItemVO.getQuantityShipped());
          item.setRequiredQty(big);
          items.add(item);
        }
      }
      logger.info("set ShipListItem Size:"+items.size());
      shipListVo.setShipListItems(items);
    } catch (DBAccessException ex) {
      throw new BizException(ex, "SHIP_LIST");
    }
  }

  public Object execute() throws BizException {
    super.execute();

    if (shipListVo == null) {
      return null;
    }

    try {
      // The number is stamped on the header and item keys before addShipList, so the items are
      // saved under the same number as their header, which is then returned.
      String shipListNumber = dao.getNextShipListNumber();
      reSetShipListNumber(shipListVo, shipListNumber);
      logger.info("before add shipList, ShipListItem Size:"+shipListVo.getShipListItems().size());
      dao.addShipList(shipListVo);
      
      return shipListNumber;
    } catch (DBAccessException ex) {
      throw new BizException(ex, "SHIP_LIST", BIZReason.SAVE_TO_DB_ERROR);
    }
  }
  
  /**
   * Does nothing for a null VO or an empty number, and skips null items or items without a key.
   */
  private void reSetShipListNumber(ShipListVO vo,String shipListNumber){
    if(vo==null||shipListNumber.equalsIgnoreCase("")){
      return;
    }
    vo.setShipList(shipListNumber);
    if(vo.getShipListItems()==null){
      return;
    }
    Iterator it=vo.getShipListItems().iterator();
    while(it.hasNext()){
      ShipListItemVO item=(ShipListItemVO)it.next();
      if(item==null||item.getPk()==null){
        continue;
      }
      item.getPk().setShipListNumber(shipListNumber);
    }
  }


}
