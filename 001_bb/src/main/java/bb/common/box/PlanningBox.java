/*
 * Declares the ship list contract: creating, reading, updating and deleting ship lists, their
 * items, their owners and owner attributes. It also builds item candidates from sales orders or
 * other documents. List lookups pair a finder taking start and count with an int counter over the
 * same key, for paging. Owners are addressed by name in several methods, and ship lists by a
 * String number or id. Every method declares throws Exception.
 */
package bb.common.box;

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

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * 生产计划接口
 */
public interface PlanningBox {
    /**
     * One of two overloads. This one builds from a ShipListAgent and returns a String, while the
     * next takes a ShipListVO and returns a ShipListVO, so callers that need the result as an
     * object use the second.
     */
    public String addShipList(ShipListAgent agent) throws Exception;

    public ShipListVO addShipList(ShipListVO shipListVO) throws Exception;

    public void deleteShipList(ShipListVO shipListVO) throws Exception;

    /**
     * Returns a String rather than the updated ShipListVO, unlike the VO overload of addShipList.
     */
    public String updateShipList(ShipListVO shipListVO) throws Exception;

    /**
     * Builds one ShipListItemVOResult for an owner name and a sales order item key. The batch form
     * is initSOItemsToshiplist.
     */
    public ShipListItemVOResult initShipListItem(String owner, SalesOrderItemPK pk) throws Exception;

    public ShipListVO getShipListByShipListNumber(String shipListNumber) throws Exception;

    public ShipListItemRelatedDocResult getShipListItemRelatedDocResult(SalesOrderItemPK pk) throws Exception;

    public int getAllShipListsCount() throws Exception;

    public Collection<ShipListInfoVO> findAllShipLists(int start, int count) throws Exception;

    public ShipListInfoVO findShipListByShipList(String id) throws Exception;

    public Collection<ShipListInfoVO> findShipLists(String key, int start, int count) throws Exception;

    public Collection<ShipListInfoVO> findShipListsByOwner(String owner, int start, int count) throws Exception;

    /**
     * Counter matching findShipListsByOwner, taking the same owner string.
     */
    public int getShipListsCountByOwer(String owner) throws Exception;

    public int getShipListsCountById(String id) throws Exception;

    public Collection<ShipListInfoVO> findShipListsById(String id, int start, int count) throws Exception;

    public void addShipListItem(ShipListItemVO item) throws Exception;

    public void deleteShipListItem(ShipListItemVO item) throws Exception;

    public void updateShipListItem(ShipListItemVO item) throws Exception;

    /**
     * Overloaded like addShipList: one form takes only a name String, the other a full
     * ShipListOwnerVO, and both return a ShipListOwnerVO.
     */
    public ShipListOwnerVO addShipListOwner(String owner) throws Exception;

    public ShipListOwnerVO addShipListOwner(ShipListOwnerVO owner) throws Exception;

    public ShipListOwnerVO updateShipListOwner(ShipListOwnerVO owner) throws Exception;

    public void deleteShipListOwner(ShipListOwnerVO owner) throws Exception;

    /**
     * Works on an owner name, as getShipListOwnerByName and the name-based finder and counter do,
     * so callers identify owners by name.
     */
    public boolean isShipListOwnerExistent(String name) throws Exception;

    public Collection<ShipListOwnerVO> findAllShipListOwners(int start, int count) throws Exception;

    public int getAllShipListOwnersCount() throws Exception;

    public int getShipListOwnersCountByName(String name) throws Exception;

    public Collection<ShipListOwnerVO> findShipListOwnersByName(String name, int start, int count) throws Exception;

    public void addShipListOwnerAttribute(ShipListOwnerAttributeVO owner) throws Exception;

    public void deleteShipListOwnerAttribute(ShipListOwnerAttributeVO owner) throws Exception;

    public ShipListOwnerVO getShipListOwnerByName(String name) throws Exception;

    /**
     * Paged by start and count within the ship list given by id.
     */
    public Collection<ShipListItemVO> findShipListItems(String id, int start, int count) throws Exception;

    /**
     * Returns an int for the same id that findShipListItems takes, pairing with it like the other
     * counters rather than returning items.
     */
    public int getShipListItems(String id) throws Exception;

    /**
     * 从销售单批量选取明细项并加到明细列表中
     *
     * @param orderNumber    String
     * @param customerCode   String
     * @param orderStartDate Date
     * @param orderEndDate   Date
     * @param customers      List
     * @param items          List
     * @param withHold       boolean
     * @return Collection
     * @throws Exception
     */
    public Collection<ShipListItemVOResult> initSOItemsToshiplist(String orderNumber,
                                                                  String customerCode,
                                                                  Date orderStartDate,
                                                                  Date orderEndDate,
                                                                  List customers,
                                                                  List items,
                                                                  boolean withHold,
                                                                  List itemCodes,
                                                                  List itemNames
                                                                 ) throws Exception;

    /**
     * 从非销售单创建发货单明细项
     *
     * @param fileNumbers List
     * @param codes       List
     * @return Collection
     * @throws Exception
     */
    public Collection<ShipListOwnerAttributeVO> constructShipListOwnerAttributes(String owner,
                                                                                 List fileNumbers,
                                                                                 List codes,
                                                                                 List prices) throws Exception;


    /**
     * The status filter is a String array, so several statuses can be passed at once.
     * getSalesOrderListResultsforShipListCount takes the same filter types in the same order,
     * without start and count.
     */
    public Collection<SalesOrderListResult> findSalesOrderListResultsforShipList(String customerCode,
                                                                                 String[] status,
                                                                                 Date orderStartDate,
                                                                                 Date orderEndDate,
                                                                                 int start,
                                                                                 int count) throws Exception;

    public int getSalesOrderListResultsforShipListCount(String owner, String[] status, Date startDate, Date endDate)throws Exception;
}
