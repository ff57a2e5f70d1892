/*
 * Validates and applies an edit to a stored non-productive picking, keeping per-part on-demand
 * quantities in step with its open lines. The constructor does all the preparation. It loads the
 * stored record, stamps the editing user, normalises item and header statuses in checkStatus,
 * blocks removal of already-issued items in checkRemoveItems, and fills account and company unit
 * from the picking type. execute then rejects stale versions, subtracts the outstanding demand of
 * the stored open items, adds that of the edited open items, and copies the VO onto the stored
 * record and saves it. Because checkStatus runs first, execute's OPEN filter on the edited items
 * sees the normalised statuses.
 */
package bb.biz.war.executer;

import bb.access.dao.NonproductivePickingDao;
import bb.access.dao.UserDao;
import bb.access.po.NonproductivePicking;
import bb.access.po.NonproductivePickingItem;
import bb.access.po.NonproductivePickingType;
import bb.access.po.PVFactory;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.NonproductivePickingItemVO;
import bb.common.NonproductivePickingVO;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Updates a non-productive picking and moves the on-demand quantities of its open items.
 */
public class UpdateNonproductivePickingExecuter extends  Executer
{
    private  NonproductivePickingVO vo = null;
    /**
     * Stored record, loaded in the constructor by picking number; execute does nothing when it is
     * null.
     */
    private  NonproductivePicking   po = null;
    private  NonproductivePickingDao dao = null;
    /**
     * Edited items keyed by picking item number, filled by checkRemoveItems; a duplicate number
     * keeps the last item.
     */
    private  HashMap<String,NonproductivePickingItemVO> voItemsMap = new HashMap<String, NonproductivePickingItemVO>();        

    public UpdateNonproductivePickingExecuter(NonproductivePickingVO vo,BB2Account account) throws BizException
    {
        super(account);
        this.append(new AddressIdExistChecker( "NONPRODUCTIVE_PICKING", vo.getDepartmentId() ));
        try{
            dao = new NonproductivePickingDao( account );
            this.vo = vo;
            po = dao.getNonproductivePickingPOByPk(vo.getPickingNumber());
            // The editing user's true name, not the login name, is recorded as last user.
            vo.setLastUser( new UserDao( this.getAccount() ).findTrueName( account.getUserName() ) );
            checkStatus();//校验WAR版的状态
            // Runs after po is loaded, as it compares the stored items against the edited ones.
            checkRemoveItems();
            // 根据领料类型填充账号和公司单元
             if( !(vo.getOrderType()==null || "".equals(vo.getOrderType())) )
             {
                 // A blank or null order type skips this and leaves account number and company
                 // unit as sent.
                 NonproductivePickingType type=new NonproductivePickingDao( account )
                  .getNonproductivePickingTypeByName(vo.getOrderType());
                 vo.setAccountNumber(type.getAccountNumber());
                 vo.setCompanyUnitId(type.getCompanyUnitId());
             }
        }catch(DBAccessException e)
        {
            throw new BizException( "NONPRODUCTIVE_PICKING", BIZReason.FIND_DB_ERROR);
        }
    }
    
    public Object execute() throws BizException {

        if( po == null) return null;

        // Optimistic lock: an edit based on an older version is refused, e.g. VO version 3 against
        // stored 4; equal or newer versions pass.
        if( vo.getVersion().intValue() < po.getVersion().intValue() )
            throw new BizException("NONPRODUCTIVE_PICKING",BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT);
        try {
            BigDecimal onOrder;
            Set<NonproductivePickingItem> itemPos = po.getPickingItems();
            for(NonproductivePickingItem itemPo:itemPos){
                // Only real parts (part number not NA) in OPEN status carry demand.
                if(!itemPo.getPartNumber().trim().equalsIgnoreCase("NA") && itemPo.getStatus().trim().equalsIgnoreCase("OPEN") ){
                      PartPK pk = new PartPK(itemPo.getPartNumber(), itemPo.getPartType());
                      // Outstanding demand is quantity minus issued, floored at zero: 10 ordered
                      // with 4 issued gives 6, while 10 with 12 issued gives 0 rather than -2.
                      onOrder = itemPo.getQuantity().subtract(itemPo.getIssuedQuantity());
                      if(onOrder.compareTo( BigDecimal.ZERO)<=0)
                        onOrder=BigDecimal.ZERO;
                      CommonUtil.subtractOnDemandQtyOfPart(pk, itemPo.getPartFrom(), onOrder,this.getSystem());    //扣除旧的需求
                }
            }
            // Old demand is removed before the new is added, so an unchanged line with 6
            // outstanding nets to zero, a removed line only subtracts and a new line only adds.
            Set<NonproductivePickingItemVO> items = vo.getPickingItems();
            for(NonproductivePickingItemVO item:items){
                if(!item.getPartNumber().trim().equalsIgnoreCase("NA")  && item.getStatus().trim().equalsIgnoreCase("OPEN") ){
                    PartPK pk = new PartPK(item.getPartNumber(), item.getPartType());
                    onOrder = item.getQuantity().subtract(item.getIssuedQuantity());
                     if(onOrder.compareTo( BigDecimal.ZERO)<=0)
                        onOrder=BigDecimal.ZERO;
                     CommonUtil.addOnDemandQtyOfPart(pk, item.getPartFrom(), onOrder,this.getSystem());    //增加新的需求
                }
            }
            // VO values reach the stored record only after both demand passes.
            PVFactory.getInstance().copyVOToPO(vo,po);
            dao.updateNonproductivePickingPO(po);
        } catch (DBAccessException e) {
             throw new   BizException(e, "NONPRODUCTIVE_PICKING", BIZReason.SAVE_TO_DB_ERROR);
        }
        return null;
    }
    
    /**
     * initialize picking item status
     */
    private void checkStatus( ) throws BizException {
        Iterator it=vo.getPickingItems().iterator();
        // allClosed stays true only if no item is left OPEN or moved to CANCELLED;
        // isAllItemCancelled stays true only if every item ends CANCELLED.
        boolean allClosed = true;
        boolean isAllItemCancelled=true;
          while( it.hasNext() ){
              NonproductivePickingItemVO item=(NonproductivePickingItemVO)it.next();

              // Under a CANCELLED header such items then skip every branch below, since the last
              // branch excludes a cancelled header.
              if(vo.getStatus().trim().equalsIgnoreCase("CANCELLED") && (item.getStatus().trim().equalsIgnoreCase("NOT APPROVED")||item.getStatus().trim().equalsIgnoreCase("CANCELLED") )){
                  allClosed = false;
                  item.setStatus("CANCELLED");//非审批的和已取消的都设置成已取消状态
              }
              // A NOT APPROVED header forces each item to NOT APPROVED and leaves allClosed
              // untouched, so the header keeps that status below.
              if ( vo.getStatus().equalsIgnoreCase("NOT APPROVED")  ){
                item.setStatus("NOT APPROVED");
              }else if( item.getStatus( ).equalsIgnoreCase("CLOSED") ) {
                  // A CLOSED item stays closed only when fully issued: quantity 5 with 5 issued
                  // stays CLOSED, quantity 5 with 3 issued reopens as OPEN.
                  if(item.getQuantity().compareTo( item.getIssuedQuantity())<=0)
                    item.setStatus("CLOSED");
                  else{
                     allClosed = false;
                     item.setStatus("OPEN");
                  }
              }else if( item.getStatus( ).equalsIgnoreCase("OPEN") ) {
                     allClosed = false;
                     item.setStatus("OPEN");
              } else if(!vo.getStatus().equalsIgnoreCase("CANCELLED")) {
                   allClosed = false;
                   item.setStatus("OPEN");
               }
               //对订单的子项进行判断
               if( !item.getStatus().trim().equalsIgnoreCase("CANCELLED")  ){
                  isAllItemCancelled=false;//只要子项有一个没有被取消，那么订单状态从"已取消"自动恢复为"审批未通过"或"未关闭"状态
               }
          }

        // Example: an OPEN header whose items are one fully issued CLOSED and one OPEN ends OPEN.
        if(allClosed){
            if(!vo.getStatus().equalsIgnoreCase("NOT APPROVED"))//not approved 的状态不能被修改
               vo.setStatus("CLOSED");
        }
        else{
          if(vo.getStatus().equalsIgnoreCase("NOT APPROVED"))
              vo.setStatus( "NOT APPROVED" );
          else
              vo.setStatus("OPEN");
        }
        //当没有子项状态不为被取消的时候，那么更改订单状态为被取消的
        if(isAllItemCancelled) {
            // Runs last and overrides the result above; with no items both flags stay true, so the
            // header ends CANCELLED.
            vo.setStatus("CANCELLED");
        }
    }

    /**
     * A stored item absent from the edited set passes when nothing was issued against it;
     * otherwise the error names it as pickingNumber.itemNumber.
     */
    private void checkRemoveItems() throws BizException{

        Iterator voIt = vo.getPickingItems().iterator();
        while (voIt.hasNext()) {
             NonproductivePickingItemVO itemVO = (NonproductivePickingItemVO)voIt.next();
             voItemsMap.put(itemVO.getPk().getPickingItemNumber(), itemVO);
        }

        // removed items that were already issued cannot be deleted
        Iterator poIt = po.getPickingItems().iterator();
        while (poIt.hasNext()) {
            NonproductivePickingItem item = (NonproductivePickingItem)poIt.next();
            if (voItemsMap.get(item.getPk().getPickingItemNumber()) == null)
                if(item.getIssuedQuantity().compareTo(BigDecimal.ZERO)>0)
                throw new BizException("NONPRODUCTIVE_PICKING"
                		    ,BIZReason.CAN_NOT_DELETE_NONPRODUCTIVE_PICKING_ITEM
                		    ,item.getPk().getPickingNumber()+"."+item.getPk().getPickingItemNumber());
        }
    }
}
