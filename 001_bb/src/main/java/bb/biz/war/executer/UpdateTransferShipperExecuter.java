/*
 * Validates an edited transfer shipper against its transfer order and its stored version, then
 * applies the change, keeping order quantities, average costs and statuses in step. The
 * constructor queues checkers and filters through append, loads the order and the stored shipper,
 * and fills three maps keyed by item number: order items, stored shipper items and submitted
 * shipper items. It throws at once on a missing order or shipper, an unmatched or mismatched part,
 * an over-shipment, a quantity below the received amount, a duplicate item, or a removed item that
 * was already received. execute then reads those maps to update order items, save the shipper,
 * recount part usage and sync reference documents. The item accessors at the end serve
 * ServerWarehouseUtil, which receives this executer.
 */
package bb.biz.war.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.RefDocDao;
import bb.access.dao.TransferOrderDao;
import bb.access.dao.TransferShipperDao;
import bb.access.po.LogInventory;
import bb.access.po.PVFactory;
import bb.access.po.Refdoc;
import bb.access.po.TransferOrder;
import bb.access.po.TransferOrderItem;
import bb.access.po.TransferShipper;
import bb.access.po.TransferShipperItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdIsCustomerChecker;
import bb.biz.common.DefaultPartFromFilter;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartFromExistChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.biz.sales.checker.IncotermExistChecker;
import bb.biz.war.checker.TransferOrderExistChecker;
import bb.biz.war.checker.TransferShipperExistChecker;
import bb.common.BB2Part;
import bb.common.BB2RefdocPK;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.RefdocVO;
import bb.common.TransferShipperItemVO;
import bb.common.TransferShipperVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class UpdateTransferShipperExecuter extends Executer implements UpdateShipperInterface{

	private static Logger logger = Logger.getLogger(UpdateTransferShipperExecuter.class);
	private TransferShipperDao dao = null;
	private TransferOrderDao transferOrderDao = null;
	/**
	 * Assigned only after every submitted item has passed the constructor loop; checkRemoveItems,
	 * execute and saveRefdoc2 all read it.
	 */
	private TransferShipperVO shVO = null;
	private TransferShipper shPO;
	private TransferOrder toPo = null;
	/**
	 * Stored shipper items keyed by full item number, including sub items such as XXXX_3.
	 */
	private HashMap<String, TransferShipperItem> itemPOs = new HashMap<String, TransferShipperItem>();
	/**
	 * Submitted items keyed by full item number; it doubles as the duplicate guard in the
	 * constructor.
	 */
	private HashMap<String, TransferShipperItemVO> itemVOs = new HashMap<String, TransferShipperItemVO>();
	/**
	 * Order items keyed by order item number, with no suffix.
	 */
	private HashMap<String, TransferOrderItem> toItemPOs = new HashMap<String, TransferOrderItem>();
	
	public UpdateTransferShipperExecuter(TransferShipperVO vo, BB2Account account) throws BizException {
		try {
			setAccount(account);
			dao = new TransferShipperDao(getAccount());
			transferOrderDao = new TransferOrderDao(getAccount());
			Iterator<TransferShipperItemVO> shoIt;
			append(new NotNullChecker("SHIPPER", vo))
			.append(new TransferShipperExistChecker("TRANSFER_SHIPPER", vo.getTransferShipperNumber()))
			.append(new TransferOrderExistChecker("TRANSFER_ORDER", vo.getTransferOrderNumber()))
			.append(new AddressIdIsCustomerChecker("FROM_ID", vo.getFromAddressId()))
			.append(new AddressIdIsCustomerChecker("TO_ID", vo.getToAddressId()));
			// Incoterm is checked only when it is non-blank.
			if (!vo.getIncoterm().trim().equals("")) {
				append(new IncotermExistChecker("INCOTERM", vo.getIncoterm()));
			}
			//获取调拨订单PO
			toPo = transferOrderDao.getTransferOrderPoById(vo.getTransferOrderNumber());
			//判断订单是否存在
			if(toPo == null){
				throw new BizException("TRANSFER_ORDER", 
						BIZReason.TRANSFER_ORDER_NOT_EXIST, vo.getTransferOrderNumber());
			}
			
			
			//只保存 订单单号  和  订单子项，方便检查以及更新使用
			for (TransferOrderItem soItem : toPo.getTransferOrderItems()) {
				// Filled before the item loop, which resolves each shipper item to its order item
				// through this map.
				toItemPOs.put(soItem.getPk().getTransferOrderItemNumber(), soItem);
			}
			
			//获取已经存在的出货单  即  旧出货单
			shPO = dao.getTransferShipperPO(vo.getTransferShipperNumber());

			//判断出货单是否存在
			if(shPO == null){
				throw new BizException("TRANSFER_SHIPPER", 
						BIZReason.TRANSFER_SHIPPER_NOT_EXIST, vo.getTransferShipperNumber());
			}
			
			for(TransferShipperItem item : shPO.getTransferShipperItems()){
				// Filled before the item loop so each submitted item can be compared with its
				// stored quantity.
				itemPOs.put(item.getPk().getTransferShipperItemNumber(), item);
			}

			shoIt = vo.getTransferShipperItems().iterator();
			while(shoIt.hasNext()) {
				TransferShipperItemVO item = shoIt.next();
				//出货项非空验证
				append(new NotNullChecker("TRANSFER_SHIPPER_ITEM", item))
				//出货项PK非空验证
				.append(new NotNullChecker("TRANSFER_SHIPPER_ITEM_IDENTIFIER", item.getPk()))
				.append(new ToUpcaseTextFilter(item, "PART_NUMBER", "setPartNumber", item.getPartNumber()))
				.append(new LegalPartNumberChecker("PART_NUMBER", item.getPartNumber()))
				.append(new PartTypeNullEmptyFilter(item, "PART_TYPE", "setPartType", item.getPartType()))
				.append(new ToUpcaseTextFilter(item, "PART_TYPE", "setPartType", item.getPartType()))
				.append(new PartTypeExistChecker("PART_TYPE", item.getPartType()))
				.append(new DefaultPartFromFilter(item, "PART_FROM", "setPartFrom", item.getPartFrom()))
				.append(new ToUpcaseTextFilter(item, "PART_FROM", "setPartFrom", item.getPartFrom()))
				.append(new PartFromExistChecker("PART_FROM", item.getPartFrom()));
				//如果零件不为NA 能够根据零件号 零件详细类型  零件来源  查询到零件
				if(!item.getPartNumber().equalsIgnoreCase("NA")){
					// Part existence checks depend on the source: INVENTORY parts are checked as
					// parts, TOOL ROOM parts as tools. Any other source, or part number NA, gets
					// no existence check here.
					if(item.getPartFrom().equalsIgnoreCase("INVENTORY")){
						append(new PartExistChecker("PART", new PartPK(item.getPartNumber(), item.getPartType())))
						.append(new PartDeletedChecker("PART", new PartPK(item.getPartNumber(), item.getPartType())));
					} else if (item.getPartFrom().equalsIgnoreCase("TOOL ROOM")){
						append(new ToolExistChecker("TOOL", new PartPK(item.getPartNumber(), item.getPartType())))
						.append(new ToolInactiveChecker("TOOL", new PartPK(item.getPartNumber(), item.getPartType())));
					}
				} 
				append(new ToUpcaseTextFilter(item, "REVISION", "setRevision", item.getRevision()));
				// Forces each item's key onto this shipper's number, so later lookups and saves
				// use the header number whatever the client sent.
				item.getPk().setTransferShipperNumber(vo.getTransferShipperNumber());
				
				//出货项编号   XXXX  或  XXXX_3  
				String itemNumber = item.getPk().getTransferShipperItemNumber();
				//如果出货项编号包含 _  则是子项
				if (itemNumber.contains("_")) {
					//子项编号包含下划线  取下划线前的字符串（XX_2 取XX）
					itemNumber = itemNumber.substring(0, itemNumber.indexOf("_"));
				}
				//获取相关订单对应的子项  TO_ORDER_ITEM
				TransferOrderItem toItemPO = toItemPOs.get(itemNumber);
				//如果订单子项不存在  出货子项也应该不存在
				if(toItemPO == null) {
					// A shipper item whose base number, such as XXXX for XXXX_3, has no order item
					// is rejected.
					throw new BizException("TRANSFER_SHIPPER_ITEM", 
							BIZReason.TRANSFER_ORDER_ITEM_NOT_EXIST_FOR_THIS_TRANSFER_SHIPPER_ITEM,
							   new String[]{vo.getTransferOrderNumber()+"."+item.getPk().getTransferShipperItemNumber(),
						                  item.getPk().getTransferShipperNumber()+"."+item.getPk().getTransferShipperItemNumber()});
				}
				
				//获取订单子项零件
				BB2Part toPart = new BB2Part(toItemPO.getPartNumber(), toItemPO.getPartType(), toItemPO.getPartFrom());
				
				//获取出货项零件
				BB2Part shPart = new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom());
				
				//两个零件不相等会之后报错
				if(!shPart.equals(toPart)){
					// The part number, type and source must all match the order item's part.
					throw new BizException("SHIPPER_ITEM", BIZReason.PART_NOT_SAME_BETWEEN_TWO_ORDERS);
				}
				//调拨项子项数量 =  调拨订单数量
				item.setTransferQty(toItemPO.getTransferQty());
				// The old shipper item is looked up by the full item number. A sub item is compared
				// against its own old quantity, or zero if there is none.
				TransferShipperItem shipPo = itemPOs.get(item.getPk().getTransferShipperItemNumber());
				//原出货项不存在，则为0，否则为原出货数量
				BigDecimal oldShipQty = shipPo == null ? BigDecimal.ZERO : shipPo.getShippedQty();
				//获取新加的数量   即新出货数量 - 旧出货数量
				BigDecimal newqty = item.getShippedQty().subtract(oldShipQty);
				
				//判断 新加的数量是否会大于   对应子项的余数（即 调拨数量 - 已经出货数量）
				if(newqty.compareTo(toItemPO.getTransferQty().subtract(toItemPO.getShippedQty())) > 0){
					throw new BizException("TRANSFER_SHIPPER_ITEM",
							BIZReason.SHIP_QTY_IS_OVER_THAN_TRANSFER_ITEM_ORDERED);
				}
				
				//判断 出货数量是否小于 接收数量
				if(item.getShippedQty().compareTo(item.getReceivedQty()) < 0) {
					throw new BizException("TRANSFER_SHIPPER_ITEM",
							BIZReason.SHIP_QTY_IS_SMALLER_THAN_RECEIVE_QTY);
				}
				
				// Two submitted items with the same full number are rejected before either is
				// stored.
				if (itemVOs.containsKey(item.getPk().getTransferShipperItemNumber())) {
					throw new BizException("TRANSFER_SHIPPER_ITEM",
							BIZReason.DUPLICATE_ITEM);
				}
				itemVOs.put(item.getPk().getTransferShipperItemNumber(), item);
			}

			// Set before checkRemoveItems, which reads the submitted items from this field.
			shVO = vo;

			//检测移除的子项是否已经被接收，如果接收则不能移除
			checkRemoveItems();
			
			//最后修改日期  最后修改用户
			vo.setLastChangeDate(new Date());
			// The change date and user are set on the VO, so they reach the stored shipper when
			// execute copies the VO onto the PO.
			vo.setLastUser(getLegalName());
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}
	
	//检测移除的子项是否已经被接收，如果接收则不能移除
	private void checkRemoveItems() throws BizException  {
		
		//存储 出货单所有子项的map集  key为 子项编号   value为   子项本身
		HashMap<String, TransferShipperItemVO> voItemsMap = new HashMap<String, TransferShipperItemVO>();		

		// Maps the submitted items by full item number, so stored items missing from the request
		// can be found.
		Iterator<TransferShipperItemVO> voIt = shVO.getTransferShipperItems().iterator();
		while(voIt.hasNext()){
			TransferShipperItemVO itemVO = voIt.next();
			voItemsMap.put(itemVO.getPk().getTransferShipperItemNumber(), itemVO);
		}
		
		//调拨出货单原来的所有子项
		Iterator<TransferShipperItem> poIt = shPO.getTransferShipperItems().iterator();
		// A stored item absent from the request counts as removed. Removal is allowed only while
		// its received qty is zero or less; an item received once, even partly, blocks the whole
		// update.
		while(poIt.hasNext()){
			TransferShipperItem item = poIt.next();
			
			//子项已移除
			if(voItemsMap.get(item.getPk().getTransferShipperItemNumber()) == null){
				//如果接收数量大于0
				if(item.getReceivedQty().compareTo(BigDecimal.ZERO) > 0){
					throw new BizException("TRANSFER_SHIPPER_ITEM", 
							BIZReason.CAN_NOT_DELETE_TRANSFER_SHIPPER_ITEM,
							item.getPk().getTransferShipperNumber()+"."+item.getPk().getTransferShipperItemNumber());
				}
			}
		}			
	}	
	
	//更新调拨出货单 和调拨出货单子项的状态
	private void refreshStatus(TransferShipperVO vo) {
		//子项集合不为空
		if(vo.getTransferShipperItems()!= null && !vo.getTransferShipperItems().isEmpty()){
			Iterator<TransferShipperItemVO> it = vo.getTransferShipperItems().iterator();
			boolean isAllClosed = true;
			while(it.hasNext()){
				TransferShipperItemVO item = it.next();
				//如果出货项的出货数量和收货数量相等 则为CLOSED状态
				if(item.getShippedQty().compareTo(item.getReceivedQty()) == 0){
					item.setStatus("CLOSED");
				} else { //否则，为OPEN状态 并且出货单的状态也为OPEN
					item.setStatus("OPEN");
					isAllClosed = false;
				}
			}
			//如果所有子项都为CLOSED状态 则 出货单的状态为CLOSED状态
			if(isAllClosed){
				vo.setStatus("CLOSED");
			} else { //否则出货单的状态为OPEN
				vo.setStatus("OPEN");
			}

		} else { 
			// A shipper with a null or empty item list is marked CLOSED.
			vo.setStatus("CLOSED");
		}
	}
	
	@Override
	public Object execute() throws BizException {
		TransferOrderItem toItemPO = null;
		TransferShipperItem shItemPO = null;
		TransferShipperItemVO shItemVO = null;
		LogInventory log = null;
		try {
			//调用处理出货项的位置和追踪信息的方法
			// Every old and new shipper item is handled, a sub item "XX_2" against its order
			// item "XX".
			HashSet<String> shItemNums = new HashSet<String>(itemPOs.keySet());
			// The union covers removed items, found only in itemPOs, and new items, found only in
			// itemVOs. So for any number, shItemPO or shItemVO can be null when passed to
			// ServerWarehouseUtil.
			shItemNums.addAll(itemVOs.keySet());
			Iterator<String> tpoIt = shItemNums.iterator();
			while(tpoIt.hasNext()) {
				String itemNumber = tpoIt.next();
				// Sub item XXXX_3 maps to order item XXXX; a number without an underscore is used
				// as is.
				String toItemNumber = itemNumber.contains("_") ? itemNumber.substring(0, itemNumber.indexOf("_")) : itemNumber;
				// Shipper items with no matching order item are left untouched.
				if(!toItemPOs.containsKey(toItemNumber)){
					continue;
				}
				shItemPO = itemPOs.get(itemNumber);
				shItemVO = itemVOs.get(itemNumber);
				toItemPO = toItemPOs.get(toItemNumber);
				// The helper returns the quantity change and its average cost under the keys
				// AddQty and AddAvgCost. A null result leaves this order item unchanged.
				Map map = ServerWarehouseUtil.dealWithShipperItemLocationAndTrackings(shItemVO, shItemPO, toItemPO.getPk().getTransferOrderNumber(), this, 
						getAccount(), ServerWarehouseUtil.OrderType.TO);
				if(map != null)
				{
					BigDecimal addQty = (BigDecimal)map.get("AddQty");
					BigDecimal addAvgCost = (BigDecimal)map.get("AddAvgCost");
					
					// The new average cost is weighted by quantity. Example: 6 shipped at 2.00
					// gives 12.00, plus 3 added at 2.50 gives 7.50, so the total is 19.50 over 9
					// units. The quotient keeps the scale of total (2.17 here) before it is
					// rescaled to the company's decimal length.
					BigDecimal total = toItemPO.getShippedQty().multiply(toItemPO.getAvgCost()).add(addQty.multiply(addAvgCost));
					toItemPO.setShippedQty(toItemPO.getShippedQty().add(addQty));
					// If the shipped qty ends at zero or below, the old average cost is kept,
					// which also avoids division by zero.
					if(toItemPO.getShippedQty().compareTo(BigDecimal.ZERO) > 0)
					{
						toItemPO.setAvgCost(total.divide(toItemPO.getShippedQty(), RoundingMode.HALF_UP)
								.setScale(CompanySettingsDao.getDecimalLength(getAccount()), RoundingMode.HALF_UP));
					}
					// An order item closes once it is shipped in full or over. Example: transfer
					// 10, shipped 10 gives CLOSED; shipped 9 gives OPEN.
					if(toItemPO.getTransferQty().compareTo(toItemPO.getShippedQty()) <= 0) {
						toItemPO.setStatus("CLOSED");
						
						//如果出货项VO存在  则出货项的状态为SHIPPED
						if (shItemVO!=null) {
							shItemVO.setStatus("SHIPPED");
						}
					} else {
						toItemPO.setStatus("OPEN");
						//如果出货项VO存在  则出货项的状态为PARTIAL
						if (shItemVO!=null) {
							shItemVO.setStatus("PARTIAL");
						}
					}
				}
			}
			//更新相关调拨订单的状态
			transferOrderDao.refreshStatus(toPo);
			//更新出货单的状态 
			refreshStatus(shVO);
			//转换
			PVFactory.getInstance().copyVOToPO(shVO, shPO);
			
			//更新调拨出货单  即更新出货单以及更新子项
			dao.updateTransferShipper(shPO);
			
			// Recounts part usage once the shipper is saved, for every old and new item.
			Iterator<String> itIt = shItemNums.iterator();
			while(itIt.hasNext()){
				String itemNumber = itIt.next();
				shItemPO = itemPOs.get(itemNumber);
				shItemVO = itemVOs.get(itemNumber);
				toItemPO = toItemPOs.get(itemNumber);
				
				BB2Part voPart = null;
				BB2Part poPart = null;
				
				if(shItemVO != null){
					voPart = new BB2Part(shItemVO.getPartNumber(), shItemVO.getPartType(), shItemVO.getPartFrom());
				}
				if(shItemPO != null){
					poPart = new BB2Part(shItemPO.getPartNumber(), shItemPO.getPartType(), shItemPO.getPartFrom());
				}
				if(voPart != null){
					//修改part part_sumary数据
					CommonUtil.recountUsage(voPart, getAccount());
				}
				// voPart is null for a removed item, and the old part is recounted whenever it
				// differs from voPart. A changed part is therefore recounted on both sides, and an
				// unchanged part once.
				if(poPart != null && !poPart.equals(voPart)){
					CommonUtil.recountUsage(poPart, getAccount());
				}
			}
			
			//保存调拨单子项的相关订单信息
			saveRefdoc2();
			
			// Returns the shipper as reloaded after saving, not the submitted VO.
			return dao.getTransferShipper(shVO.getTransferShipperNumber());
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	/**
	 * For each item on the submitted shipper, syncs its reference documents with the stored ones:
	 * keys only in the request are added, keys in both are updated, and stored keys missing from
	 * the request are deleted. Items removed from the shipper are not visited.
	 */
	private void saveRefdoc2() throws DBAccessException {
		RefDocDao dao = new RefDocDao(getAccount());
		Iterator<TransferShipperItemVO> it = shVO.getTransferShipperItems().iterator();
		while(it.hasNext()){
			TransferShipperItemVO item = it.next();
			HashMap<BB2RefdocPK, RefdocVO> newRefDoc = new HashMap<BB2RefdocPK, RefdocVO>();
			HashMap<BB2RefdocPK, Refdoc> oldRefDoc = new HashMap<BB2RefdocPK, Refdoc>();
			List<Refdoc> list = dao.getRefDocTwos(item.getPk().getTransferShipperNumber(), item.getPk().getTransferShipperItemNumber());
			HashSet<BB2RefdocPK> pkset = new HashSet<BB2RefdocPK>();
			if(item.getRefDocTwoes() != null && !item.getRefDocTwoes().isEmpty()){
				Iterator<RefdocVO> refIt = item.getRefDocTwoes().iterator();
				
				while(refIt.hasNext()) {
					RefdocVO refdoc = refIt.next();
					// The key is built from the from-order, from-item, to-order and to-item
					// numbers, so requested and stored records with the same four numbers are
					// paired.
					BB2RefdocPK pk = new BB2RefdocPK(refdoc.getForderNumber(), refdoc.getFitemNumber(),
							refdoc.getTorderNumber(), refdoc.getTitemNumber());
					newRefDoc.put(pk, refdoc);
				}			
			} 
			
			if(list != null && !list.isEmpty()){
				Iterator<Refdoc> refIt = list.iterator();
				while(refIt.hasNext()) {
					Refdoc refdoc = refIt.next();
					BB2RefdocPK pk = new BB2RefdocPK(refdoc.getForderNumber(), refdoc.getFitemNumber(),
							refdoc.getTorderNumber(), refdoc.getTitemNumber());
					
					oldRefDoc.put(pk, refdoc);
				}
			} 
			
			// The union covers added, kept and dropped records in one pass.
			pkset.addAll(newRefDoc.keySet());  //list+vo的集合，去重
			pkset.addAll(oldRefDoc.keySet());
			Iterator<BB2RefdocPK>pkIt = pkset.iterator();
			//对 list+vo集合进行遍历，对增删改的情况分别做不同的处理
			while(pkIt.hasNext()){
				BB2RefdocPK pk = pkIt.next();
				RefdocVO ref2Vo = newRefDoc.get(pk);
				Refdoc oldRefDocPo = oldRefDoc.get(pk);
				if(ref2Vo != null){
					if(oldRefDocPo != null){
						// Ii is taken from the stored record when one exists and cleared
						// otherwise, so a new record does not carry a stale value.
						ref2Vo.setIi(oldRefDocPo.getIi());
					} else {
						ref2Vo.setIi(null);
					}
				}
				if(oldRefDocPo == null && ref2Vo == null){
					continue;
				} else if (oldRefDocPo == null && ref2Vo != null) {//新增
					if(item.getStatus().trim().equalsIgnoreCase("NOT APPROVED")||
						 item.getStatus().trim().equalsIgnoreCase("CLOSED")) {
						dao.addRefdoc(ref2Vo);
					} else {
						dao.addRefdoc(ref2Vo);
					}
				} else if (oldRefDocPo != null && ref2Vo != null) {  //修改
					if(item.getStatus().trim().equalsIgnoreCase("NOT APPROVED")||
						 item.getStatus().trim().equalsIgnoreCase("CLOSED")) {
						ref2Vo.setIi(oldRefDocPo.getIi());
						// The submitted values are copied onto the loaded record, which keeps its
						// identity for the update.
						PVFactory.getInstance().copyVOToPO(ref2Vo, oldRefDocPo);
						dao.updateRefdoc(oldRefDocPo);
					} else {
						ref2Vo.setIi(oldRefDocPo.getIi());
						PVFactory.getInstance().copyVOToPO(ref2Vo, oldRefDocPo);
						dao.updateRefdoc(oldRefDocPo);
					}
				} else if (oldRefDocPo != null && ref2Vo == null) {  //删除的情况处理
					if(item.getStatus().trim().equalsIgnoreCase("NOT APPROVED")){
						dao.deleteRefdocPo(oldRefDocPo);
					} else {
							dao.deleteRefdocPo(oldRefDocPo);
					}
				}
			}
		}

		
	}

	/**
	 * The accessors below let ServerWarehouseUtil read either a stored item or a submitted item.
	 * Any other type yields null.
	 */
	@Override
	public BigDecimal getItemCost(Object item) {
		// Stored items are checked first; a TransferShipperItemVO is handled only by the else
		// branch.
		if (item instanceof TransferShipperItem) {
			return ((TransferShipperItem) item).getAvgCost();
		} else if (item instanceof TransferShipperItemVO) {
			return ((TransferShipperItemVO) item).getAvgCost();
		}
		return null;
	}

	@Override
	public BigDecimal getItemShipQty(Object item) {
		// Returns the shipped qty that ServerWarehouseUtil receives in place of a typed item
		// field.
		if (item instanceof TransferShipperItem) {
			return ((TransferShipperItem) item).getShippedQty();
		} else if (item instanceof TransferShipperItemVO) {
			return ((TransferShipperItemVO) item).getShippedQty();
		}
		return null;
	}

	@Override
	public String getOrderItemNumber(Object item) {
		// Returns the full shipper item number, suffix included, not the order item number.
		if (item instanceof TransferShipperItem) {
			return ((TransferShipperItem) item).getPk()
					.getTransferShipperItemNumber();
		} else if (item instanceof TransferShipperItemVO) {
			return ((TransferShipperItemVO) item).getPk()
					.getTransferShipperItemNumber();
		}
		return null;
	}

	@Override
	public String getOrderNumber(Object item) {
		// Returns the shipper number from the item's key; the constructor set it to the header's
		// number.
		if (item instanceof TransferShipperItem) {
			return ((TransferShipperItem) item).getPk()
					.getTransferShipperNumber();
		} else if (item instanceof TransferShipperItemVO) {
			return ((TransferShipperItemVO) item).getPk()
					.getTransferShipperNumber();
		}
		return null;
	}

	@Override
	public void setItemCost(Object item,BigDecimal cost) {
		// Any type other than the two item classes is ignored without error.
		if (item instanceof TransferShipperItem) {
			((TransferShipperItem) item).setAvgCost(cost);
		} else if (item instanceof TransferShipperItemVO) {
			((TransferShipperItemVO) item).setAvgCost(cost);
		}
	}

}
