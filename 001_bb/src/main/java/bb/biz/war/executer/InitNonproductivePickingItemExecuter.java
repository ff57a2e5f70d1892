/*
 * Builds a new line item for a non-productive picking document from its header, a part and a
 * quantity. The constructor fills the item from the part record and queues checkers and text
 * filters with append, covering the header, the part number and either tool or part existence.
 * execute then fills the item's dates, copying them from the picking's last item when one exists.
 * Otherwise it uses today and takes delay days from the department's address record.
 */
package bb.biz.war.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.NonproductivePickingDao;
import bb.access.dao.PartDao;
import bb.access.po.CustomerVendorAddress;
import bb.access.po.Part;
import bb.biz.Executer;
import bb.biz.common.BigDecimalQuantityChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.biz.war.checker.NonproductivePickingExistChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.NonproductivePickingItemPK;
import bb.common.NonproductivePickingItemVO;
import bb.common.NonproductivePickingVO;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;

public class InitNonproductivePickingItemExecuter extends Executer{
	private NonproductivePickingItemVO itemVO = null;
	private NonproductivePickingVO vo = null;
	
	public InitNonproductivePickingItemExecuter(NonproductivePickingVO vo, BB2Part part, BigDecimal quantity, 
												BB2Account account)throws BizException
	{
		// The account is set first because getPartByPartPk below builds its DAO from getAccount.
		this.setAccount(account);
		append(new NotNullChecker("Transfer_ORDER", vo))
		.append(new NotNullChecker("PART_PK", part))
		.append(new BigDecimalQuantityChecker("QUANTIRY", quantity));
		
		itemVO = new NonproductivePickingItemVO();
		NonproductivePickingItemPK pk = new NonproductivePickingItemPK();
		pk.setPickingNumber(vo.getPickingNumber());
		
		itemVO.setPk(pk);
		itemVO.setPartNumber(part.getPartNumber());
		itemVO.setPartType(part.getPartType());
		itemVO.setPartFrom(part.getPartFrom());
		if(quantity != null){
			// Rounds to four decimals, half up; for example 1.23456 becomes 1.2346. A null
			// quantity leaves the item quantity unset.
			itemVO.setQuantity(quantity.setScale(4, BigDecimal.ROUND_HALF_UP));
		}
		itemVO.setQuantity(itemVO.getQuantity());
		// When no part record is found, unit, description, drawing, revision and costs stay unset;
		// costs also stay unset when the part has no inventory data.
		Part partPo = getPartByPartPk(part.getPartPk());
		if(partPo != null){
			itemVO.setUnit(partPo.getPartUnit());
			itemVO.setDescription(partPo.getDescription());
			itemVO.setDwg(partPo.getDrawing());
			itemVO.setRevision(partPo.getRevision());
			if(partPo.getPartInventory() != null){
				itemVO.setCost(partPo.getPartInventory().getAverageCost());
				itemVO.setStdCost(partPo.getPartInventory().getStandardCost());
			}
		}
		
		//状态
		if(vo.getStatus().equals("CLOSED")){
			itemVO.setStatus("OPEN");
		}else{
			itemVO.setStatus(vo.getStatus());
		}
		// Each filter gets the item, a field label, the name of the setter it writes back through
		// ("getPk.setPickingNumber" reaches the key's picking number) and the current value.
		append(new ToUpcaseTextFilter(itemVO, "NONPRODUCTIVE_PICKING_NUMBER", "getPk.setPickingNumber", itemVO.getPk().getPickingNumber()))
		.append(new ToUpcaseTextFilter(itemVO, "PART_NUMBER", "setPartNumber", itemVO.getPartNumber()))
		.append(new ToUpcaseTextFilter(itemVO, "PART_TYPE", "setPartType", itemVO.getPartType()))
		.append(new NonproductivePickingExistChecker("NONPRODUCTIVE_PICKING", itemVO.getPk().getPickingNumber()))
		.append(new LegalPartNumberChecker("PART_NUMBER", itemVO.getPartNumber()))
		.append(new PartTypeNullEmptyFilter(itemVO, "PART_TYPE", "setPartType", itemVO.getPartType()));
		
		// The part number NA skips both existence checks.
		if(!itemVO.getPartNumber().equalsIgnoreCase("NA")){
			PartPK partPk = new PartPK(itemVO.getPartNumber(),itemVO.getPartType());
			// Parts from TOOL ROOM are checked as tools (exist and not inactive); any other source
			// is checked as a part (exists and not deleted).
			if("TOOL ROOM".equals(part.getPartFrom())){
				append(new ToolExistChecker("TOOL",partPk))
				.append(new ToolInactiveChecker("TOOL",partPk));
			}else{
				append(new PartExistChecker("PART",partPk))
				.append(new PartDeletedChecker("PART",partPk));
			}
		}
		// The header is kept for execute, which reads its department id.
		this.vo = vo;
	}

	@Override
	public Object execute() throws BizException 
	{
		// Items on the same picking share the last item's delivery, desired and original dates and
		// its delay days.
		NonproductivePickingItemVO lastItem = this.getLastNonproductivePickingItem(itemVO.getPk().getPickingNumber());
		CustomerVendorAddress customerInfo = this.getCustomerInfo(vo.getDepartmentId());
		if(lastItem != null){
			itemVO.setDeliveryDate(lastItem.getDeliveryDate());
			itemVO.setDesiredDate(lastItem.getDesiredDate());
			itemVO.setDelayDays(lastItem.getDelayDays());
			itemVO.setOriginal(lastItem.getOriginal());
		}else{
			itemVO.setDeliveryDate(new Date());
			itemVO.setDesiredDate(new Date());
			if(customerInfo != null){
				itemVO.setDelayDays(customerInfo.getCustomerShippingDays());
			}
			itemVO.setOriginal(new Date());			
		}
		
		return itemVO;
	}
	
	private Part getPartByPartPk(PartPK partPk) throws BizException
	{
		try {
			return new PartDao(getAccount()).getPartPoByPk(partPk);
		} catch (DBAccessException e) {
			throw new BizException("PART",BIZReason.FIND_DB_ERROR);
		}
	}
	
	/**
	 * Database errors become a BizException with the sales-order-item lookup reason.
	 */
	private NonproductivePickingItemVO getLastNonproductivePickingItem(String pickingNumber) throws BizException{
		try {
			return  new NonproductivePickingDao(getAccount()).getLastNonproductivePickingItem(pickingNumber);
		} catch (DBAccessException ex) {
			throw new BizException(ex,"SALES_ORDER_ITEM",BIZReason.FIND_SALES_ORDER_ITEM_ERROR);
		}
	}
	/**
	 * A null or empty department id returns null without a query, so execute leaves delay days
	 * unset for a first item.
	 */
	private CustomerVendorAddress getCustomerInfo(String customerId)throws BizException{
		try {
			if(customerId == null || customerId.equals("")){
				return null;
			}
			return  new  AddressDao(getAccount()).getCustomerVendorPOById(customerId);
		} catch (DBAccessException ex) {
			throw new BizException(ex,"ADDRESS",BIZReason.FIND_ADDRESS_ID_ERROR);
		}
	}

}
