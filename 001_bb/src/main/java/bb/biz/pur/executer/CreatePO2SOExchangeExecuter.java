/*
 * Turns an open purchase order into a PO2SOExchange object and hands it back. The constructor
 * loads the order and the company settings. It copies header fields, with the vendor as seller and
 * the company as purchaser, then copies every order line together with its manufacturer entries.
 * execute writes nothing; it only returns the object built in the constructor.
 */
package bb.biz.pur.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PurchaseOrderDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.PO2SOExchange;
import bb.common.PO2SOExchangeItem;
import bb.common.PO2SOExchangeItemManufacturer;
import bb.common.PartPK;
import bb.common.PurchaseOrderItemManufacturerVO;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderVO;
import bb.common2.BB2Account;

import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * 构建PO2SOExchange的BIZService
 * 
 */
public class CreatePO2SOExchangeExecuter extends Executer {
	private PurchaseOrderDao dao = null;
	private PO2SOExchange exchange = null;
	private CompanySettingsDao coDao = null;
	
	public CreatePO2SOExchangeExecuter(String poNumber,BB2Account account) throws BizException{
		setAccount(account);
		dao = new PurchaseOrderDao(getAccount());
		coDao = new CompanySettingsDao(getAccount());
		// The checker is only registered here, while the lookup below runs at once in the
		// constructor.
		append(new NotEmptyStringChecker("PURCHASE_ORDER",poNumber));
		try {
			//取出po信息==============================================================
			PurchaseOrderVO vo = dao.getPurchaseOrderByPoNumber(poNumber);
			if(vo == null){
				throw new BizException("PURCHASE_ORDER",BIZReason.PURCHASE_ORDER_NOT_EXIST,poNumber);
			}
			// The status is compared with "OPEN" ignoring case, so "open" passes; any other status
			// throws PURCHASE_ORDER_NOT_OPEN.
			if(!vo.getStatus().equalsIgnoreCase("OPEN")){
				throw new BizException("PURCHASE_ORDER",BIZReason.PURCHASE_ORDER_NOT_OPEN,poNumber);
			}
			// Company settings supply the purchaser side; when none are found, the purchaser id
			// and name stay unset.
			CompanyVO coVO = coDao.getCompanySettings();
			//==========================================================================
			//生成Exchnage对象=========================================================
			exchange = new PO2SOExchange();
			// Each party name is copied only when its address info exists; the ids are always
			// copied.
			exchange.setBilltoId(vo.getBillToId());
			if(vo.getBillToAddressInfo() != null) 
				exchange.setBilltoName(vo.getBillToAddressInfo().getName());
			exchange.setCarrier(vo.getCarrier());
			exchange.setComments(vo.getPurchaseOrderComments());
			exchange.setContact(vo.getContact());
			exchange.setCurrency(vo.getCurrency());
			exchange.setIncoterm(vo.getIncoterm());
			exchange.setPoDate(vo.getPoDate());
			exchange.setPurchaseOrderNumber(vo.getPurchaseOrderNumber());
			
			if(coVO != null){
				exchange.setPurchaserId(coVO.getId());
				exchange.setPurchaerName(coVO.getCompanyName());
			}
			
			// The purchase order's vendor becomes the seller of the exchange.
			exchange.setSellerId(vo.getVendorId());
			if(vo.getVendorAddressInfo() != null) 
				exchange.setSellerName(vo.getVendorAddressInfo().getName());
			exchange.setShiptoId( vo.getShipToId());
			if(vo.getShipToAddressInfo() != null)
				exchange.setShiptoName(vo.getShipToAddressInfo().getName());
			exchange.setTerms(vo.getTerms());
			if(vo.getPurchaseOrderItem() != null){
				// A LinkedHashSet keeps the lines in the order the purchase order's set returns
				// them.
				LinkedHashSet items = new LinkedHashSet();
				PurchaseOrderItemVO poItem;
				Iterator iter = vo.getPurchaseOrderItem().iterator();
				while(iter.hasNext()){
					poItem = (PurchaseOrderItemVO)iter.next();
					// Lines without a key are skipped because the item number is read from the
					// key.
					if(poItem == null || poItem.getPk() == null) continue;
					
					PO2SOExchangeItem item = new PO2SOExchangeItem();
					
					item.setCostUnit(poItem.getCostPerUnit());
					item.setDelayDays(poItem.getDelayDays());
					item.setDiscount(poItem.getDiscount());
					item.setItemComments(poItem.getItemComments());
					item.setItemNumber(poItem.getPk().getPurchaseOrderItemNumber());
					item.setPartDescription(poItem.getDescription());
					item.setPartFrom(poItem.getPartFrom());
					// The part key is built from the line's part number and part type.
					item.setPartPK(new PartPK(poItem.getPartNumber(),poItem.getPartType()));
					item.setQtyOrdered(poItem.getQuantityOrdered());
					// The line's required date becomes the exchange ship date, and its tax rate
					// becomes the tax.
					item.setShipDate(poItem.getDateRequired());
					item.setShipVia(poItem.getShipVia());
					item.setTax(poItem.getTaxRate());
					
					// The manufacturer set is filled only when the line has manufacturer entries;
					// otherwise it is never set on the item.
					if(poItem.getPurchaseOrderItemManufacturer() != null){
						LinkedHashSet itemMfrs = new LinkedHashSet();
						PurchaseOrderItemManufacturerVO poItemMfr;
						Iterator iter2 = poItem.getPurchaseOrderItemManufacturer().iterator();
						while(iter2.hasNext()){
							poItemMfr = (PurchaseOrderItemManufacturerVO)iter2.next();
							if(poItemMfr == null || poItemMfr.getPk() == null) continue;
							
							PO2SOExchangeItemManufacturer itemMfr = new PO2SOExchangeItemManufacturer();
							// Concatenating with "" turns the numeric item number into text, so 3
							// becomes "3".
							itemMfr.setItemNumber(poItemMfr.getPk().getItemNumber()+"");
							itemMfr.setManufacturerName(poItemMfr.getManufacturerName());
							itemMfr.setManufacturerPN(poItemMfr.getManufacturerPartNumber());
							
							itemMfrs.add(itemMfr);
						}// end of while
						item.setItemManf(itemMfrs);
					} //if
					
					items.add(item);
				}//end of while
				exchange.setItems(items);
			}//end of if
			//==========================================================================
		} catch (DBAccessException ex) {
			// Database failures are wrapped as a BizException.
			throw new BizException(ex);
		}
	}

	@Override
	public Object execute() throws BizException {
		// The exchange built in the constructor is returned; no database access happens here.
		return exchange;
	}

}
