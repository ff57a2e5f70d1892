/*
 * Routes ship-list, ship-list-item and ship-list-owner operations either straight to a ShipListDao
 * or through an executer object, always built fresh for the call with the account from
 * getBB2Account(). Simple reads and writes go to the DAO, while adding a ship list from an agent,
 * updating a ship list, initialising an item, adding an owner by name and updating an owner run
 * through executers whose execute() result is cast to the declared return type. Each method
 * catches only the checked exception its delegate declares, DBAccessException for the DAO or
 * BizException for executers, and rethrows it wrapped in InvokeException, so callers handle one
 * exception type. Any other exception passes through unwrapped.
 */
package bb.access.bean;

import bb.access.dao.ShipListDao;
import bb.biz.plan.executer.AddShipListExecuter;
import bb.biz.plan.executer.AddShipListOwnerExecuter;
import bb.biz.plan.executer.InitShipListItemExecuter;
import bb.biz.plan.executer.UpdateShipListExecuter;
import bb.biz.plan.executer.UpdateShipListOwnerExecuter;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.InvokeException;
import bb.common.SalesOrderItemPK;
import bb.common.SalesOrderListResult;
import bb.common.ShipListAgent;
import bb.common.ShipListInfoVO;
import bb.common.ShipListItemRelatedDocResult;
import bb.common.ShipListItemVO;
import bb.common.ShipListItemVOResult;
import bb.common.ShipListOwnerAttributeVO;
import bb.common.ShipListOwnerVO;
import bb.common.ShipListVO;
import bb.common.box.PlanningBox;
import bb.common2.BB2Account;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Implements PlanningBox by delegation; the bean keeps no fields of its own, so no state carries
 * over between calls apart from what BasicBean holds.
 */
public class PlanningAccessBean extends BasicBean implements PlanningBox {

	/**
	 * The account handed to BasicBean is what every later DAO and executer receives through
	 * getBB2Account().
	 */
	public PlanningAccessBean(BB2Account account) {
		super(account);
	}

	
	/**
	 * Unlike the ShipListVO overload, this path runs the AddShipListExecuter, and its String
	 * result is taken from the executer's untyped execute() return by a cast.
	 */
	public String addShipList(ShipListAgent shipListAgent)
			throws InvokeException {
		try {
			AddShipListExecuter executer = new AddShipListExecuter(
					shipListAgent, getBB2Account());
			// The cast relies on AddShipListExecuter returning a String; any other result type
			// surfaces as a ClassCastException, which is not wrapped.
			return (String) executer.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}


	/**
	 * Overload that bypasses the executers and writes the value object directly through the DAO,
	 * returning whatever the DAO returns.
	 */
	public ShipListVO addShipList(ShipListVO shipList) throws InvokeException {
		try {
			return new ShipListDao(getBB2Account()).addShipList(shipList);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}
	
	
	/**
	 * Deletion goes straight to the DAO; a DBAccessException becomes an InvokeException.
	 */
	public void deleteShipList(ShipListVO shipList) throws InvokeException {
		try {
			new ShipListDao(getBB2Account()).deleteShipList(shipList);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	
	
	/**
	 * Update runs through UpdateShipListExecuter, not the DAO, and returns its result cast to
	 * String.
	 */
	public String updateShipList(ShipListVO shipList)
			throws InvokeException {
		try {
			return (String) new UpdateShipListExecuter(shipList,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	
	/**
	 * The executer receives both the ship list number and the sales order item key, and its result
	 * is cast to ShipListItemVOResult.
	 */
	public ShipListItemVOResult initShipListItem(
			String shipListNumber, SalesOrderItemPK soItemPK)
			throws InvokeException {
		try {
			return (ShipListItemVOResult) new InitShipListItemExecuter(
					shipListNumber, soItemPK, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	
	/**
	 * Looks up one ship list by its number via the DAO.
	 */
	public ShipListVO getShipListByShipListNumber(
			String shipListNumber) throws InvokeException {
		try {
			return new ShipListDao(getBB2Account())
					.getShipListByShipListNumber(shipListNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	
	/**
	 * The DAO call always receives false as its second argument; callers of this method cannot
	 * choose that value.
	 */
	public ShipListItemRelatedDocResult getShipListItemRelatedDocResult(
			SalesOrderItemPK salesOrderItemPK) throws InvokeException {
		try {
			return new ShipListDao(getBB2Account())
					.getShipListItemRelatedDocResult(salesOrderItemPK, false);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	
	/**
	 * firstIndex and maxLength are forwarded unchanged, so paging rules come from the DAO;
	 * getAllShipListsCount gives the total to page against.
	 */
	public Collection<ShipListInfoVO> findAllShipLists(
			int firstIndex, int maxLength) throws InvokeException {
		try {
			return new ShipListDao(getBB2Account()).findAllShipLists(firstIndex,
					maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	
	
	/**
	 * Total count that pairs with findAllShipLists for paging.
	 */
	public int getAllShipListsCount() throws InvokeException {
		try {
			return new ShipListDao(getBB2Account()).getAllShipListsCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	
	
	/**
	 * Single lookup by the given description string, returning one ShipListInfoVO.
	 */
	public ShipListInfoVO findShipListByShipList(String shipListDesc)
			throws InvokeException {
		try {
			return new ShipListDao(getBB2Account())
					.findShipListByShipList(shipListDesc);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	
	
	/**
	 * Paged search by ship list number; getShipListsCountById supplies the matching total.
	 */
	public Collection<ShipListInfoVO> findShipListsById(
			String shipListNumber, int firstIndex, int maxLength)
			throws InvokeException {
		try {
			return new ShipListDao(getBB2Account()).findShipListsById(shipListNumber, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	
	/**
	 * Count for the same criterion findShipListsById pages through.
	 */
	public int getShipListsCountById(String shipListId) throws InvokeException {
		try {
			return new ShipListDao(getBB2Account()).getShipListsCountById(shipListId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}
	
	

	
	/**
	 * The condition string is passed to the DAO's findShipListInfos as is; no checking or escaping
	 * happens here.
	 */
	public Collection<ShipListInfoVO> findShipLists(String conditon,
			int firstIndex, int maxLength) throws InvokeException {
		try {
			return new ShipListDao(getBB2Account()).findShipListInfos(conditon,
					firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	
	
	/**
	 * Paged search by owner; its count companion is getShipListsCountByOwer.
	 */
	public Collection<ShipListInfoVO> findShipListsByOwner(String owner,
			int firstIndex, int maxLength) throws InvokeException {
		try {
			return new ShipListDao(getBB2Account())
					.findShipListsByOwner(owner, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	
	/**
	 * Count that pairs with findShipListsByOwner.
	 */
	public int getShipListsCountByOwer(String owner)
			throws InvokeException {
		try {
			return new ShipListDao(getBB2Account())
					.getShipListsCountByOwer(owner);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}
	
	
	/**
	 * Adds one item through the DAO and returns nothing, so the caller sees no generated values
	 * from this call.
	 */
	public void addShipListItem(ShipListItemVO shipListItemVO)
			throws InvokeException {
		try {
			new ShipListDao(getBB2Account()).addShipListItem(shipListItemVO);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Removes the given item via the DAO.
	 */
	public void deleteShipListItem(ShipListItemVO si) throws InvokeException {
		try {
			new ShipListDao(getBB2Account())
					.deleteShipListItem(si);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}
	
	/**
	 * Writes the item's changes through the DAO.
	 */
	public void updateShipListItem(ShipListItemVO si)
			throws InvokeException {
		try {
			new ShipListDao(getBB2Account()).updateShipListItem(si);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}
	
	
	/**
	 * Overload taking only a name: AddShipListOwnerExecuter builds the owner and its result is
	 * cast to ShipListOwnerVO.
	 */
	public ShipListOwnerVO addShipListOwner(String ownerName) throws InvokeException {
		try {
			return (ShipListOwnerVO) new AddShipListOwnerExecuter(ownerName,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	
	
	
	/**
	 * Overload taking a full value object, inserted directly by the DAO with no executer step.
	 */
	public ShipListOwnerVO addShipListOwner(ShipListOwnerVO owner)
			throws InvokeException {
		try {
			return new ShipListDao(getBB2Account()).addShipListOwner(owner);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	
	/**
	 * Owner updates go through UpdateShipListOwnerExecuter rather than the DAO, unlike
	 * deleteShipListOwner.
	 */
	public ShipListOwnerVO updateShipListOwner(ShipListOwnerVO shipListOwner)
			throws InvokeException {
		try {
			return (ShipListOwnerVO) new UpdateShipListOwnerExecuter(
					shipListOwner, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	
	/**
	 * Deletes the owner directly through the DAO.
	 */
	public void deleteShipListOwner(ShipListOwnerVO shipListOwner)
			throws InvokeException {
		try {
			new ShipListDao(getBB2Account()).deleteShipListOwner(shipListOwner);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	
	

	/**
	 * Existence check by owner name, answered by the DAO.
	 */
	public boolean isShipListOwnerExistent(String ownerName)
			throws InvokeException {
		try {
			return new ShipListDao(getBB2Account())
					.isShipListOwnerExistent(ownerName);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	
	
	/**
	 * Fetches the owner matching the given name.
	 */
	public ShipListOwnerVO getShipListOwnerByName(
			String ownerName) throws InvokeException {
		try {
			return new ShipListDao(getBB2Account())
					.getShipListOwnerByName(ownerName);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	
	/**
	 * Paged list of all owners; getAllShipListOwnersCount gives the total.
	 */
	public Collection<ShipListOwnerVO> findAllShipListOwners(
			int firstIndex, int maxLength) throws InvokeException {
		try {
			return new ShipListDao(getBB2Account()).findAllShipListOwners(
					firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	
	/**
	 * Total that pairs with findAllShipListOwners.
	 */
	public int getAllShipListOwnersCount() throws InvokeException {
		try {
			return new ShipListDao(getBB2Account())
					.getAllShipListOwnersCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	
	
	/**
	 * Count that pairs with findShipListOwnersByName.
	 */
	public int getShipListOwnersCountByName(String owner) throws InvokeException {
		try {
			return new ShipListDao(getBB2Account()).getShipListOwnersCountByName(owner);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	
	
	/**
	 * Paged search of owners by name, forwarding the window unchanged.
	 */
	public Collection<ShipListOwnerVO> findShipListOwnersByName(String owner,
			int firstIndex, int maxLength) throws InvokeException {
		try {
			return new ShipListDao(getBB2Account()).findShipListOwnersByName(
					owner, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	
	/**
	 * Adds one owner attribute through the DAO.
	 */
	public void addShipListOwnerAttribute(ShipListOwnerAttributeVO attr)
			throws InvokeException {
		try {
			new ShipListDao(getBB2Account()).addShipListOwnerAttribute(attr);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	
	/**
	 * Removes one owner attribute through the DAO.
	 */
	public void deleteShipListOwnerAttribute(ShipListOwnerAttributeVO attr)
			throws InvokeException {
		try {
			new ShipListDao(getBB2Account())
					.deleteShipListOwnerAttribute(attr);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	
	/**
	 * Paged items of one ship list, with the window bounds passed straight to the DAO.
	 */
	public Collection<ShipListItemVO>
	findShipListItems(String
			pshipListNumber, int firstIndex,	int maxLength) throws InvokeException {
		try {
			return new ShipListDao(getBB2Account()).findShipListItems(pshipListNumber,firstIndex,
					maxLength);
		}catch (DBAccessException e) {
		throw new InvokeException(e);
		}
	}
	
	
		/**
		 * Returns an int count from the DAO for the given ship list number, not a collection.
		 */
		public int getShipListItems(String shipListNumber) 
		throws InvokeException {
		try {
			return new ShipListDao(getBB2Account())
					.getShipListItems(shipListNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


		
		/**
		 * All nine filter arguments go to the DAO in the same order; the raw Lists are not typed
		 * or checked here.
		 */
		public Collection<ShipListItemVOResult> initSOItemsToshiplist(String shipListNumber,
				String ownner,
				Date latestShipdateFrom, Date latestShipdateTO,List soNumbers,
					List customerIdSet, boolean includeShipTo, List vendorIdSet, List workCenterIdSet) throws InvokeException {
			try {
				return new ShipListDao(getBB2Account()).initSOItemsToshiplist(shipListNumber, ownner,
						latestShipdateFrom, latestShipdateTO, soNumbers,customerIdSet,
						includeShipTo,vendorIdSet, workCenterIdSet);
				} catch (DBAccessException e) {
				throw new InvokeException(e);
				}
		}

		/**
		 * Builds attribute objects from the owner name and the three id lists through the DAO;
		 * this method itself does not persist them.
		 */
		public Collection<ShipListOwnerAttributeVO> constructShipListOwnerAttributes(String ownerName,List customerIdSet, List vendorIdSet, List workCenterIdSet) throws InvokeException {
			try {
				return new ShipListDao(getBB2Account()).constructShipListOwnerAttributes(ownerName,customerIdSet,
						vendorIdSet, workCenterIdSet);
				} catch (DBAccessException e) {
				throw new InvokeException(e);
				}
		}

		
		/**
		 * Paged sales order search for ship-list use, filtered by order id, customer ids and a
		 * date range.
		 */
		public Collection<SalesOrderListResult> findSalesOrderListResultsforShipList(
				String soid, String[] customerIds, Date validFrom,
				Date validTo, int firstIndex, int maxLength) throws InvokeException{
			try {
				return new ShipListDao(getBB2Account()).findSalesOrderListResultsforShipList(soid, customerIds,
						validFrom, validTo, firstIndex, maxLength);
				} catch (DBAccessException e) {
				throw new InvokeException(e);
				}
		}
		
		
		/**
		 * Count over the same four filters that findSalesOrderListResultsforShipList pages
		 * through.
		 */
		public int getSalesOrderListResultsforShipListCount(
				String soid, String[] customerIds, Date validFrom,
				Date validTo) throws InvokeException{
			try {
				return new ShipListDao(getBB2Account()).getSalesOrderListResultsforShipListCount(soid, customerIds,
						validFrom, validTo);
				} catch (DBAccessException e) {
				throw new InvokeException(e);
				}
		}
		
}
