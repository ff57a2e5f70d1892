package bb.biz.war.executer;

import bb.access.dao.RtvDao;
import bb.access.dao.RtvShipperDao;
import bb.access.po.LogInventory;
import bb.access.po.PVFactory;
import bb.access.po.ReturnToVendor;
import bb.access.po.ReturnToVendorItem;
import bb.access.po.RtvShipper;
import bb.access.po.RtvShipperItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.RtvShipperItemVO;
import bb.common.RtvShipperVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UpdateRTVShipperExecuter extends Executer implements UpdateShipperInterface{

	private RtvShipperVO vo;
	private RtvShipper po;
	private ReturnToVendor rtvPo;
	private RtvDao rtvDao;
	private RtvShipperDao dao;
	private HashMap<String, RtvShipperItemVO> itemVOMaps = new HashMap<String, RtvShipperItemVO>();
	private HashMap<String, RtvShipperItem> itemPOMaps = new HashMap<String, RtvShipperItem>();
	private HashMap<String, ReturnToVendorItem> rtvItemPOMaps = new HashMap<String, ReturnToVendorItem>();

	/**
	 * The order matters: checkParams fills itemVOMaps and initData loads the stored shipper and
	 * rtv items, and both must be done before the relation and quantity checks read those maps.
	 */
	public UpdateRTVShipperExecuter(RtvShipperVO vo,BB2Account account) throws BizException 
	{
		super(account);
		initDao();
		// Checkers are appended here and the quantity and relation checks rely on the uppercase
		// shipper item numbers that the filters set.
		checkParams(vo);
		this.vo = vo;
		initData();
		// make sure the items of VO match those of the rtv order
		checkItemsRelation();

		// make sure the qty of replaced items is validate
		checkQty();
	}

	/**
	 * make sure the added shipped qty of each item does not exceed
	 * the onhand qty and the remaining qty of the rtv order item.
	 * @throws BizException 
	 */
	private void checkQty() throws BizException {
		try{
			// the item maps with item number and sum qty of the different item
			Map<String, BigDecimal> itemOldQtys = new HashMap<String, BigDecimal>();
			Map<String, BigDecimal> itemNewQtys = new HashMap<String, BigDecimal>();
			Map<String, RtvShipperItemVO> itemBaseVOs = new HashMap<String, RtvShipperItemVO>();

			// get the sum of item's quantity
			Iterator<RtvShipperItemVO> voIt = vo.getRtvShipperItems().iterator(); 
			while(voIt.hasNext())
			{
				RtvShipperItemVO itemVO = voIt.next(); 
				String itemNumber = itemVO.getPk().getRtvShipperItemNumber(); 
				if(itemNumber.contains("_"))
				{
					// A shipper item number like "3_2" is split from rtv item "3"; the part before
					// the first underscore is the rtv order item number, so all split rows of one
					// rtv item are summed under one key.
					itemNumber = itemNumber.substring(0, itemNumber.indexOf("_"));
				}

				// accumulate the shipped qty of items
				BigDecimal qty = itemNewQtys.get(itemNumber);
				if(qty==null)
				{
					itemBaseVOs.put(itemNumber, itemVO);
					qty = itemVO.getQtyShip();
				}
				else
				{
					qty = itemVO.getQtyShip().add(qty);
				}
				itemNewQtys.put(itemNumber, qty);
			}

			Iterator<String> poIt = itemPOMaps.keySet().iterator(); 
			while(poIt.hasNext())
			{
				String key = poIt.next(); 
				RtvShipperItem item = itemPOMaps.get(key); 
				String itemNumber = item.getPk().getRtvShipperItemNumber();
				if(itemNumber.contains("_"))
				{
					itemNumber = itemNumber.substring(0, itemNumber.indexOf("_"));
				}

				// accumulate the shipped qty of items
				BigDecimal qty = itemOldQtys.get(itemNumber);
				if(qty==null)
				{
					qty = item.getQtyShip();
				}
				else
				{
					qty = item.getQtyShip().add(qty);
				}
				itemOldQtys.put(itemNumber, qty);
			}

			// validate the added qty of each item
			Iterator<String> it = itemNewQtys.keySet().iterator(); 
			while(it.hasNext())
			{
				String itemNumber = it.next(); 
				// itemVOMaps is keyed by the full shipper item number, so for a summed base key
				// like "3" an item numbered exactly "3" is preferred, else the first split row of
				// the group; the part of that item stands for the whole group.
				RtvShipperItemVO itemVO = itemVOMaps.containsKey(itemNumber) ? itemVOMaps.get(itemNumber) : itemBaseVOs.get(itemNumber);
				ReturnToVendorItem rtvItem = rtvItemPOMaps.get(itemNumber);

				BB2Part voPart = new BB2Part(itemVO.getPartNumber(),itemVO.getPartType(),itemVO.getPartFrom());

				// get the shipping new quantity and old quantity to determine the added quantity
				BigDecimal newShippedQty = itemNewQtys.get(itemNumber); 
				if(itemOldQtys.get(itemNumber)!=null)
				{
					// The check is on the change, not the total: old shipped 5 and new total 8
					// over "3", "3_1" gives an added 3, which is what must fit within onhand and
					// the remaining rtv quantity. A negative difference always passes both checks.
					newShippedQty = newShippedQty.subtract(itemOldQtys.get(itemNumber));
				}
				// check the new quantity is validate with onhand qty
				BigDecimal onhand = CommonUtil.getOnhandQty(voPart.getPartPk(), voPart.getPartFrom(),getSystem()); 
				// A null onhand skips the stock check, leaving only the rtv order limit.
				if(onhand!=null)
				{
					// if onhand qty is not null, then need check this one
					if(newShippedQty.compareTo(onhand)>0)
					{
						throw new BizException("SHIPPER_ITEM", BIZReason.SHIP_QTY_IS_OVER_THAN_ONHAND);
					}
				} 
				// check the item's qty is validate with rtv order item
				if(newShippedQty.compareTo(rtvItem.getQuantity().subtract(rtvItem.getShip()))>0)
				{
					throw new BizException("RTV_SHIPPER", BIZReason.SHIP_QTY_IS_OVER_THAN_RTV_ITEM_ORDERED);
				}
			}

		}catch(DBAccessException dbae)
		{
			throw new BizException(dbae, "RTV_SHIPPER");
		}
	}

	public Object execute() throws BizException {
		if(vo!=null && po!=null && rtvPo!=null)
		{
			// begin to update the shipping log:
			// p.s this action will change user's inventory,which is we should new log for refernce 
			// 1. if the VO'item is not in PO, then  it indicates a new item been added into rtv shipper
			//    therefore compare to VO, we use vo item direct
			// 2. if the PO'item is not in VO, then is indicates a item been deleted from rtv shipper
			//    therefore deal with the po item and create new log of onhand quantity
			// 3. if one PO item is included in two VO item, it indicates this item has been divided into different locations
			//    therefore update these item directly
			BigDecimal addedQty = BigDecimal.ZERO ; 
			String legalName = getLegalName();
			for(String itemNumber:itemVOMaps.keySet())
			{
				RtvShipperItemVO itemVO = itemVOMaps.get(itemNumber); 
				String rtvItemNumber = itemNumber; 
				if(rtvItemNumber.contains("_"))
				{
					rtvItemNumber = rtvItemNumber.substring(0, rtvItemNumber.indexOf("_"));
				}
				ReturnToVendorItem rtvItem = rtvItemPOMaps.get(rtvItemNumber);

				BB2Part voPart = new BB2Part(itemVO.getPartNumber(),itemVO.getPartType(),itemVO.getPartFrom()); 
				// get the shipping new quantity and old quantity to determine the added quantity
				BigDecimal newShippedQty = itemVO.getQtyShip();
				String refDoc1 = itemVO.getPk().getRtvShipperNumber() + "." + itemVO.getPk().getRtvShipperItemNumber();;
				// An existing shipper item is reconciled by the warehouse helper, which returns
				// the added quantity under "AddQty"; a null map leaves the rtv item untouched.
				if(itemPOMaps.containsKey(itemNumber))
				{
					RtvShipperItem item = itemPOMaps.get(itemNumber); 
					Map map = new HashMap();
					try {
						// save shipper's location and trackings
						// add or delete the locations and trackings (remove the unused trackings)
						map = ServerWarehouseUtil.dealWithShipperItemLocationAndTrackings(itemVO, item, 
								rtvPo.getReturnToVendorNumber(), this, getAccount(), ServerWarehouseUtil.OrderType.RTV);
					} catch (DBAccessException e) {
						throw new BizException(e); 
					}
					if(map!=null)
					{
						addedQty = (BigDecimal)map.get("AddQty");
						// apply the added qty to the rtv order item
						rtvItem.setShip(rtvItem.getShip().add(addedQty));
						// An rtv item closes once shipped reaches or exceeds ordered, and reopens
						// if a later change brings shipped back below.
						if(rtvItem.getQuantity().compareTo(rtvItem.getShip())<=0)
						{
							rtvItem.setStatus("CLOSED");
						}
						else
						{
							rtvItem.setStatus("OPEN");
						}
					}
				}
				else
				{
					try {
						// if there is a new added item which has not been used in shipping ,then create a new log
						// and deal with shipped qty of rtv order item
						addedQty = newShippedQty; 

						LogInventory log = CommonUtil.getNewInstanceOfLogInventory(voPart, legalName, refDoc1, itemVO.getLocate(), getSystem());
						// A new shipper item takes stock out of the warehouse, so its shipped
						// quantity is passed negated, and the inventory log records the same
						// negative amount.
						CommonUtil.receiveToWareHouse(voPart.getPartPk(), voPart.getPartFrom(), addedQty.negate(), itemVO.getListPrice(), itemVO.getLocate(), getSystem());
						if(log!=null)
						{
							log.setSerial("Update Qty shipped ");
						}
						CommonUtil.saveLogInventory(log, addedQty.negate(), null, itemVO.getListPrice(), null,itemVO.getPk().getRtvShipperNumber()+"."+itemVO.getPk().getRtvShipperItemNumber(), getSystem());
						// update rtv order item
						rtvItem.setShip(rtvItem.getShip().add(addedQty));
						if(rtvItem.getQuantity().compareTo(rtvItem.getShip())<=0)
						{
							rtvItem.setStatus("CLOSED");
						}
						else
						{
							rtvItem.setStatus("OPEN");
						}
					} catch (DBAccessException dbae) {
						throw new BizException(dbae);
					} 
				}

				// The shipper item status follows its rtv item: SHIPPED only when that rtv item is
				// closed.
				if(rtvItem.getStatus().equals("CLOSED"))
				{
					itemVO.setStatus("SHIPPED");
				}
				else
				{
					itemVO.setStatus("OPEN");
				}
			}

			// Stored items absent from the request were removed by the user; their quantity goes
			// back to the warehouse and is taken off the rtv item's shipped total. This runs after
			// the request loop so the two loops never handle the same item number.
			for(String itemNumber:itemPOMaps.keySet())
			{
				if(itemVOMaps.containsKey(itemNumber))
				{
					continue;
				}
				// if there is a item not in vo ,then return its qty to the warehouse and remove it
				try {
					RtvShipperItem item = itemPOMaps.get(itemNumber);
					if(itemNumber.contains("_"))
					{
						// The map key is reused here only for the rtv lookup, after the stored
						// item has already been fetched by the full key.
						itemNumber = itemNumber.substring(0, itemNumber.indexOf("_"));
					}
					ReturnToVendorItem rtvItem = rtvItemPOMaps.get(itemNumber);
					BB2Part poPart = new BB2Part(item.getPartNumber(),item.getPartType(),item.getPartFrom()); 
					String refDoc1 = item.getPk().getRtvShipperNumber() + "." + item.getPk().getRtvShipperItemNumber();
					// open up a new log 
					LogInventory log = CommonUtil.getNewInstanceOfLogInventory(poPart, legalName, refDoc1, item.getLocate(), getSystem());
					addedQty = item.getQtyShip().negate();
					// Returning stock uses the positive shipped quantity, the reverse of the
					// negated amount used when an item is added.
					CommonUtil.receiveToWareHouse(poPart.getPartPk(), poPart.getPartFrom(), item.getQtyShip(), item.getListPrice(), item.getLocate(), getSystem());
					if(log!=null)
					{
						log.setSerial("Delete item ");
					}
					CommonUtil.saveLogInventory(log, item.getQtyShip(), null, item.getListPrice(), null, item.getPk().getRtvShipperNumber()+"."+item.getPk().getRtvShipperItemNumber(),getSystem());
					
					//update rtv order item
					rtvItem.setShip(rtvItem.getShip().add(addedQty));
					if(rtvItem.getQuantity().compareTo(rtvItem.getShip())<=0)
					{
						rtvItem.setStatus("CLOSED");
					}
					else
					{
						rtvItem.setStatus("OPEN");
					}
					
					//delete this item
					po.getRtvShipperItems().remove(item);
				} catch (DBAccessException e) {
					throw new BizException(e);
				}
			}

			// update po's header
			PVFactory.getInstance().copyVOToPO(vo, po);
			po = dao.countAccount(po);

			// the rtv order is closed when all its items are closed
			boolean isClosed = false;
			
			if(rtvPo.getRtvItems()!=null && !rtvPo.getRtvItems().isEmpty())
			{
				isClosed = true;
				for(ReturnToVendorItem item : (Set<ReturnToVendorItem>) rtvPo.getRtvItems())
				{
					if(!item.getStatus().equals("CLOSED"))
					{
						isClosed = false;
					}
				}
			}
			if(isClosed)
			{
				rtvPo.setStatus("CLOSED");
			}
			else
			{
				rtvPo.setStatus("OPEN");
			}
			try {
				// The rtv order is saved before the shipper; a failure on the shipper save leaves
				// the rtv update already issued.
				rtvDao.updateReturnToVendor(rtvPo);
			} catch (DBAccessException e) {
				throw new BizException(e);
			}
			try {
				System.out.println(po.getRtvShipperItems().size());
				dao.updateRtvShipper(po);
			} catch (DBAccessException e) {
				throw new BizException(e);
			}
			// Returns the shipper number on success, and null only when the order data was not
			// loaded.
			return po.getRtvShipperNumber();
		}
		return null;
	}

	/**
	 * make sure the items of VO match the rtv order items
	 * and fill up their empty info from the rtv order items
	 *
	 */
	private void checkItemsRelation() throws BizException {

		for(String itemNumber:itemVOMaps.keySet())
		{
			RtvShipperItemVO itemVO = itemVOMaps.get(itemNumber); 
			if(itemNumber.contains("_"))
			{
				itemNumber = itemNumber.substring(0, itemNumber.indexOf("_"));
			}
			// Every request item must map to an item of the rtv order with the same part; a
			// missing rtv item fails here.
			ReturnToVendorItem rtvItem = rtvItemPOMaps.get(itemNumber);

			// check part is same
			BB2Part voPart = new BB2Part(itemVO.getPartNumber(),itemVO.getPartType(),itemVO.getPartFrom()); 
			BB2Part rtvPart = new BB2Part(rtvItem.getPartNumber(),rtvItem.getPartType(),rtvItem.getPartFrom());
			if(!voPart.equals(rtvPart))
			{
				throw  new BizException("RTV_SHIPPER", BIZReason.PART_NOT_SAME_BETWEEN_TWO_ORDERS);
			}
			// get the other info to fill it up , if it is empty in Vo
			if(itemVO.getDescription()==null || itemVO.getDescription().trim().equals(""))
			{
				itemVO.setDescription(rtvItem.getDescription());
			}
			if(itemVO.getMfg()==null || itemVO.getMfg().trim().equals(""))
			{
				itemVO.setMfg(rtvItem.getMfg());
			}
			if(itemVO.getMpn()==null || itemVO.getMpn().trim().equals(""))
			{
				itemVO.setMpn(rtvItem.getMpn());
			}
			if(itemVO.getMoldNumber()==null || itemVO.getMoldNumber().trim().equals(""))
			{
				itemVO.setMoldNumber(rtvItem.getModelNumber());
			}
			if(itemVO.getRevision()==null || itemVO.getRevision().trim().equals(""))
			{
				itemVO.setRevision(rtvItem.getRevision());
			}
			if(itemVO.getUnit()==null || itemVO.getUnit().trim().equals(""))
			{
				itemVO.setUnit(rtvItem.getUnit());
			}
			if(itemVO.getRefDoc1()==null || itemVO.getRefDoc1().trim().equals(""))
			{
				itemVO.setRefDoc1(rtvItem.getRefDoc1());
			}
			if(itemVO.getRefDoc2()==null || itemVO.getRefDoc2().trim().equals(""))
			{
				itemVO.setRefDoc2(rtvItem.getRefDoc2());
			}

		}
	}

	/**
	 * check if data is validated
	 * @param vo
	 * @throws BizException
	 */
	private void checkParams(RtvShipperVO vo) throws BizException 
	{
		append(new NotNullChecker("RTV_SHIPPER", vo))
		.append(new NotEmptyStringChecker("RTV_SHIPPER_NUMBER", vo.getRtvShipperNumber()))
		.append(new ToUpcaseTextFilter(vo, "RTV_SHIPPER_NUMBER", "setRtvShipperNumber", vo.getRtvShipperNumber()))
		.append(new NotEmptyStringChecker("RTV_NUMBER", vo.getRtvNumber()))
		.append(new ToUpcaseTextFilter(vo, "RTV_NUMBER", "setRtvNumber", vo.getRtvNumber()))
		.append(new ToUpcaseTextFilter(vo, "PO_NUMBER", "setPoNumber", vo.getPoNumber()))
		.append(new NotEmptyStringChecker("VENDOR_ID", vo.getVendorId()))
		.append(new ToUpcaseTextFilter(vo, "VENDOR_ID", "setVendorId", vo.getVendorId()))
		.append(new AddressIdExistChecker("VENDOR_ID", vo.getVendorId()));
		// A company unit id of "0" or empty means no unit, so the debit account is checked as a
		// plain account number instead of a unit account.
		if(BB2Util.isNotEmptyString(vo.getCompanyUnitId()) && !vo.getCompanyUnitId().equalsIgnoreCase("0"))
		{
			append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", vo.getCompanyUnitId()))
			.append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT", new CompanyUnitAccountPK(vo.getCompanyUnitId(), vo.getDebitAccount())));
		}
		else
		{
			append(new AccountNumberExistChecker("ACCOUNT_NUMBER", vo.getDebitAccount()));
		}
		// An empty bill-to or ship-to defaults to the vendor id.
		if(vo.getBilltoId()!=null && !"".equals(vo.getBilltoId().trim()))
		{	
			append(new ToUpcaseTextFilter(vo, "BILL_TO", "setBilltoId", vo.getBilltoId()))
			.append(new AddressIdExistChecker("BILL_TO", vo.getBilltoId()));
		}
		else
		{
			vo.setBilltoId(vo.getVendorId());
		}
		if(vo.getShipToId()!=null && !"".equals(vo.getShipToId().trim()))
		{	
			append(new ToUpcaseTextFilter(vo, "SHIP_TO", "setShipToId", vo.getShipToId()))
			.append(new AddressIdExistChecker("SHIP_TO", vo.getShipToId()));
		}
		else
		{
			vo.setShipToId(vo.getVendorId());
		}

		if(vo.getRtvShipperItems()!=null && !vo.getRtvShipperItems().isEmpty())
		{
			for(RtvShipperItemVO item : (Set<RtvShipperItemVO>) vo.getRtvShipperItems())
			{
				append(new NotNullChecker("RTV_SHIPPER_ITEM", item))
				.append(new NotNullChecker("RTV_SHIPPER_ITEM_PK", item.getPk()))	
				.append(new NotNullChecker("RTV_SHIPPER_ITEM_QTY", item.getQty()))
				.append(new NotEmptyStringChecker("RTV_SHIPPER_ITEM_NUMBER", item.getPk().getRtvShipperItemNumber()))
				.append(new ToUpcaseTextFilter(item.getPk(), "RTV_SHIPPER_ITEM_NUMBER", "setRtvShipperItemNumber", item.getPk().getRtvShipperItemNumber()))
				.append(new ToUpcaseTextFilter(item, "PART_NUMBER", "setPartNumber", item.getPartNumber()))
				.append(new LegalPartNumberChecker("PART_NUMBER", item.getPartNumber()))
				.append(new PartTypeNullEmptyFilter(item, "PART_TYPE", "setPartType", item.getPartType()))
				.append(new ToUpcaseTextFilter(item, "PART_TYPE", "setPartType", item.getPartType()))
				.append(new PartTypeExistChecker("PART_TYPE", item.getPartType()))
				.append(new ToUpcaseTextFilter(item, "REVISION", "setRevision", item.getRevision()))
				.append(new ToUpcaseTextFilter(item, "MFG", "setMfg", item.getMfg()))
				.append(new ToUpcaseTextFilter(item, "MPN", "setMpn", item.getMpn()));
				// Part number "NA" skips the part and tool existence checks; other part sources
				// are not checked either.
				if(!item.getPartNumber().equalsIgnoreCase("NA"))
				{
					if(item.getPartFrom().equalsIgnoreCase("INVENTORY"))
					{
						append(new PartExistChecker("PART", new PartPK(item.getPartNumber(), item.getPartType())))
						.append(new PartDeletedChecker("PART", new PartPK(item.getPartNumber(), item.getPartType())));
					}
					else if(item.getPartFrom().equalsIgnoreCase("TOOL ROOM"))
					{
						append(new ToolExistChecker("TOOL", new PartPK(item.getPartNumber(), item.getPartType())))
						.append(new ToolInactiveChecker("TOOL", new PartPK(item.getPartNumber(), item.getPartType())));
					}
				}
				// Each item is bound to this shipper and rtv number, overriding whatever the
				// request carried.
				item.getPk().setRtvShipperNumber(vo.getRtvShipperNumber());
				item.setRtvNumber(vo.getRtvNumber());
				// Duplicate shipper item numbers in one request are rejected, since the maps hold
				// one item per number.
				if(itemVOMaps.keySet().contains(item.getPk().getRtvShipperItemNumber()) )
				{
					throw new BizException("RTV_SHIPPER_ITEM", BIZReason.DUPLICATE_KEY_ITEM);
				}
				else
				{
					itemVOMaps.put(item.getPk().getRtvShipperItemNumber(), item);
				}
			}
		}        
	}

	/**
	 * initiate the dao
	 */
	private void initDao() 
	{
		this.rtvDao = new RtvDao(getAccount());
		this.dao = new RtvShipperDao(getAccount());
	}

	/**
	 * initiate the data
	 * @throws BizException 
	 */
	private void initData() throws BizException 
	{
		try
		{
			this.po = dao.getRtvShipperPoById(vo.getRtvShipperNumber());
			if(po==null)
			{
				throw new BizException("RTV_SHIPPER", BIZReason.RTV_SHIPPER_NOT_EXIST,vo.getRtvShipperNumber());
			}
			if(po.getRtvShipperItems()!=null && !po.getRtvShipperItems().isEmpty())
			{
				for(RtvShipperItem item : (Set<RtvShipperItem>) po.getRtvShipperItems())
				{
					// Stored items without a number are left out of the map, so they are neither
					// compared nor removed.
					if(item!=null && item.getPk()!=null && item.getPk().getRtvShipperItemNumber()!=null)
					{
						itemPOMaps.put(item.getPk().getRtvShipperItemNumber(), item);
					}
				}
			}

			rtvPo = rtvDao.getReturnToVendorPoByRtvNumber(vo.getRtvNumber()); 
			if(rtvPo == null)
			{
				throw new BizException("RETURN_TO_VENDOR", BIZReason.RETURN_TO_VENDOR_NOT_EXIST,vo.getRtvNumber());
			}
			if(rtvPo.getRtvItems()!=null && !rtvPo.getRtvItems().isEmpty())
			{
				for(ReturnToVendorItem item : (Set<ReturnToVendorItem>) rtvPo.getRtvItems())
				{
					if(item!=null && item.getPk()!=null && item.getPk().getReturnToVendorItemNumber()!=null)
					{
						rtvItemPOMaps.put(item.getPk().getReturnToVendorItemNumber(), item);
					}
				}
			}

		}catch(DBAccessException dbae)
		{
			throw new BizException(dbae);
		}
	}

	/**
	 * These accessors let the shared warehouse helper read and write either a stored item or a
	 * request item; any other type yields null or no change.
	 */
	public BigDecimal getItemCost(Object item) 
	{
		if (item instanceof RtvShipperItem) 
		{
			return ((RtvShipperItem) item).getAvgCost();
		} 
		else if (item instanceof RtvShipperItemVO) 
		{
			return ((RtvShipperItemVO) item).getAvgCost();
		}
		return null;
	}

	public BigDecimal getItemShipQty(Object item) {
		if (item instanceof RtvShipperItem) 
		{
			return ((RtvShipperItem) item).getQtyShip();
		} 
		else if (item instanceof RtvShipperItemVO) 
		{
			return ((RtvShipperItemVO) item).getQtyShip();
		}
		return null;
	}

	public String getOrderItemNumber(Object item) {
		if (item instanceof RtvShipperItem) 
		{
			return ((RtvShipperItem) item).getPk().getRtvShipperItemNumber();
		} 
		else if (item instanceof RtvShipperItemVO) 
		{
			return ((RtvShipperItemVO) item).getPk().getRtvShipperItemNumber();
		}
		return null;
	}

	public String getOrderNumber(Object item) {
		if (item instanceof RtvShipperItem) 
		{
			return ((RtvShipperItem) item).getPk().getRtvShipperNumber();
		} 
		else if (item instanceof RtvShipperItemVO) 
		{
			return ((RtvShipperItemVO) item).getPk().getRtvShipperNumber();
		}
		return null;
	}

	public void setItemCost(Object item, BigDecimal cost) {
		if (item instanceof RtvShipperItem) 
		{
			((RtvShipperItem) item).setAvgCost(cost);
		} 
		else if (item instanceof RtvShipperItemVO) 
		{
			((RtvShipperItemVO) item).setAvgCost(cost);
		} 	
	}

}
