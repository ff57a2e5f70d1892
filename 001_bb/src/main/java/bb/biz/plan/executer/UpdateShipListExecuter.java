/*
 * Replaces a stored ship list with the given VO. The constructor registers checks for the list
 * number, owner and dates, and stamps the current user and time. For each item that has a key, it
 * sets the key's ship list number and registers checks and upper-case filters for its sales order
 * and item numbers, plus an existence check of that sales order item. execute deletes the list's
 * stored items and then updates the list.
 */
package bb.biz.plan.executer;

import bb.access.dao.ShipListDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.plan.checker.ShipListExistChecker;
import bb.biz.plan.checker.ShipListOwnerExistChecker;
import bb.biz.sales.checker.SalesOrderItemExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SalesOrderItemPK;
import bb.common.ShipListItemVO;
import bb.common.ShipListItemVOResult;
import bb.common.ShipListVO;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

public class UpdateShipListExecuter extends Executer {
  private Logger logger = Logger.getLogger(UpdateShipListExecuter.class);
  private ShipListDao dao = null;
  private ShipListVO shipListVo = null;

  public UpdateShipListExecuter(ShipListVO vo, BB2Account account) throws BizException {
    setAccount(account);
    dao = new ShipListDao(getAccount());
    append(new NotNullChecker("SHIP_LIST", vo))
        .append(
            new ToUpcaseTextFilter(vo, "SHIP_LIST", "setShipList", vo.getShipList()))
        .append(new ShipListExistChecker("SHIP_LIST", vo.getShipList()))
        .append(
            new ShipListOwnerExistChecker("SHIP_LIST_OWNER", vo.getOwnerName()))
        .append(new NotNullChecker("START_DATE", vo.getDate1()))
        .append(new NotNullChecker("END_DATE", vo.getDate2()));
    vo.setLastUser(getLegalName());
		vo.setLastCahgeDate(new Date());

		// Items arrive as ShipListItemVOResult; each is reduced to its ShipListItemVO, and items
		// that are null or have no key are dropped from the saved set.
		HashSet<ShipListItemVO> items=new HashSet();
		if (vo.getShipListItems() != null && !vo.getShipListItems().isEmpty()) {
	      for (ShipListItemVOResult i : (Set<ShipListItemVOResult>)vo.getShipListItems()) {
	        if(i==null||i.getPk()==null){
	          continue;
	        }
	        // Points every kept item key at this ship list, even if the caller set a different
	        // number.
	        i.getPk().setShipListNumber(vo.getShipList());
	          append(new NotEmptyStringChecker("SO_NUMBER", i.getPk()
	                  .getSalesOrderNumber())).append(
	                  new ToUpcaseTextFilter(i.getPk(), "SO_NUMBER",
	                      "setSalesOrderNumber", i.getPk()
	                          .getSalesOrderNumber())).append(
	                  new NotEmptyStringChecker("ITEM_NUMBER", i.getPk()
	                          .getSalesOrderItemNumber())).append(
	                  new ToUpcaseTextFilter(i.getPk(), "ITEM_NUMBER",
	                      "setSalesOrderItemNumber", i.getPk()
	                          .getSalesOrderItemNumber())).append(
	                  new SalesOrderItemExistChecker(i.getPk()
	                      .getSalesOrderNumber()
	                      + "."
	                      + i.getPk().getSalesOrderItemNumber(),
	                      new SalesOrderItemPK(i.getPk()
	                          .getSalesOrderNumber(), i.getPk()
	                          .getSalesOrderItemNumber())));
	          items.add(i.getShipListItemVO());
	      }
	    }
	    // Replaces the caller's set, so a null or empty input set becomes an empty set.
	    vo.setShipListItems(items);

		shipListVo = vo;
	}

  public Object execute() throws BizException {
    super.execute();

    if (shipListVo == null) {
      return null;
    }

		try {
			// Items are deleted by ship list number first, then the header and rebuilt set go to
			// updateShipList; the ship list number is returned.
			dao.deleteShipListItems(shipListVo.getShipList());
      dao.updateShipList(shipListVo);
      return shipListVo.getShipList();

		} catch (DBAccessException ex) {
			throw new BizException(ex, "SHIP_LIST", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
}
