/*
 * Turns a worksheet into unsaved work orders, one per vendor, while constructing, and saves them
 * in execute. The constructor runs initDao, initData, check and completeWOs in that order.
 * initData loads the company's bill-to, ship-to and default debit account. check filters the
 * worksheet items, resolves each one's vendor, and groups the items under that vendor id. newWO
 * creates a work order and an exchange rate the first time a vendor appears. completeWOs prices
 * each group into work order items held in woItems. execute numbers and saves each non-empty
 * order, attaches work instructions, and returns the orders' item list results.
 */
package bb.biz.wo.executer;

import bb.access.dao.BB2CommonDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PartDao;
import bb.access.dao.WorkInstructionDao;
import bb.access.dao.WorkOrderDao;
import bb.access.dao.WorkOrderWorkInstructionDao;
import bb.access.dao.WorkOrderWorkSheetDao;
import bb.access.po.WorkOrder;
import bb.access.po.WorkOrderItem;
import bb.access.po.WorkOrderWorkInstruction;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.wo.checker.NewWorkOrderNumberFilter;
import bb.biz.wo.checker.WorkOrderWorkSheetExistChecker;
import bb.common.AccountingSettingsVO;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.PartBasicInfo;
import bb.common.PartManufacturerAgent;
import bb.common.PartPK;
import bb.common.VendorPriceAgent;
import bb.common.WorkInstructionPK;
import bb.common.WorkOrderItemListResult;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderItemVO;
import bb.common.WorkOrderVO;
import bb.common.WorkOrderWorkInstructionPK;
import bb.common.WorkOrderWorkSheetItemVO;
import bb.common.WorkOrderWorkSheetVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class MakeWorkOrderFromWorkSheetExecuter extends Executer{
	
	private WorkOrderWorkSheetDao dao = null;
	private WorkOrderWorkInstructionDao wiDao = null;
	private WorkOrderDao woDao = null;
	private BB2CommonDao pDao = null;
	private CompanySettingsDao cDao = null;
	/**
	 * Starts from the accounting settings' WO debit account; a worksheet with a company unit
	 * replaces it in check.
	 */
	private String accountNumber = "";//wo account number
	private String billTo = "";
	private String shipTo = "";
	/**
	 * "0" means no company unit; check replaces it only for a non-empty value other than "0".
	 */
	private String companyUnitId = "0";
	private WorkOrderWorkSheetVO vo = null;
	
	/**
	 * Vendor id to its work order; newWO adds an entry only the first time an id appears.
	 */
	private HashMap<String,WorkOrder> wos = new HashMap<String,WorkOrder>();
	/**
	 * Currency code to exchange rate, filled by newWO; non-positive or missing rates are stored as
	 * 1.
	 */
	private HashMap<String,BigDecimal> exchanges = new HashMap<String,BigDecimal>();
	/**
	 * Vendor id to the worksheet items that passed check; items equal under the item class's
	 * equals are held once.
	 */
	private HashMap<String,HashSet<WorkOrderWorkSheetItemVO>> items = new HashMap<String,HashSet<WorkOrderWorkSheetItemVO>>();
	/**
	 * Built items per work order object, written by completeWOs and read by execute.
	 */
	private HashMap<WorkOrder,ArrayList<WorkOrderItem>> woItems = new HashMap<WorkOrder,ArrayList<WorkOrderItem>>();
	private AccountingSettingsVO accoVo = null;
	
	
	public MakeWorkOrderFromWorkSheetExecuter(
			WorkOrderWorkSheetVO vo,BB2Account account)
			throws BizException {
		// Order matters: newWO copies accountNumber, billTo and shipTo, so initData must run
		// before check, and completeWOs reads the wos and items maps that check fills.
		super(account);
		initDao();
		initData();
		this.check(vo);
		this.vo = vo;
		this.completeWOs();
	}
	
	/**
	 * make WO only
	 * @return List<WorkOrderItemListResult>
	 */
	@Override
	public Object execute() throws BizException {
		ArrayList<WorkOrderItemListResult> res = new ArrayList<WorkOrderItemListResult>();
		// A filter is appended for every order, but orders whose item list is empty are neither
		// numbered nor saved.
		for(WorkOrder wo : wos.values()){
			ArrayList<WorkOrderItem> woitem = woItems.get(wo);
			this.append(new NewWorkOrderNumberFilter(wo,"WORK_ORDER_NUMBER","setWorkOrderNumber",wo.getWorkOrderNumber()));
			if(woitem!=null&&!woitem.isEmpty()){
				for(WorkOrderItem i :woitem){
					i.getPk().setWorkOrderNumber(wo.getWorkOrderNumber());
					// Numbering follows insertion order: the first item gets the size 0+1
					// formatted to length 3, the next 2, and so on.
					i.getPk().setWorkOrderItemNumber(BB2Util.formateIntegerToFixedLengthStirng(wo.getWorkOrderItem().size()+1,3));
					wo.getWorkOrderItem().add(i);
				}
				try{
					woDao.addWorkOrder(wo);
					// Reloading by number gives the stored items with their keys, set ids and part
					// fields.
					WorkOrderVO woVO = woDao.getWorkOrderByWo(wo.getWorkOrderNumber());
					if(woVO!=null){
						Iterator it = woVO.getWorkOrderItem().iterator();
						while(it.hasNext()){
							WorkOrderItemVO item = (WorkOrderItemVO)it.next();
							WorkInstructionPK wiPk = new WorkInstructionPK(item.getPartNumber(),item.getPartType(),item.getPartFrom(),item.getSetId());
							WorkOrderItemPK itemPk = item.getPk();
							boolean isExist = wiDao.isManWorkInstructionExist(wiPk);
							WorkOrderWorkInstruction wowi = wiDao.getWorkOrderWorkInstructionPOByPk(new WorkOrderWorkInstructionPK(itemPk.getWorkOrderNumber(),itemPk.getWorkOrderItemNumber()));
							
							// An instruction is attached only when a master exists for this part,
							// type, source and set, none is attached yet, and the set id is
							// exactly two digits. For example, "01" qualifies, while "1" and "A1"
							// do not.
							if(isExist&&wowi==null&&item.getSetId().matches("^[0-9]{2}$")){
								new AddWorkOrderWorkInstructionExecuter(item,wiPk,this.getAccount()).execute();
							}
						}
					}
					List result = woDao.findWorkOrderItemListResults(wo.getWorkOrderNumber());
					if(result!=null){
						res.addAll(result);
					}
				}catch(Exception e){
					// Any failure while saving or attaching, database or otherwise, is rethrown as
					// BizException.
					throw new BizException(e);
				}
			}
		}
		return res;
	}


	/**
	 * Every DAO uses this executor's account; cDao must exist before initData runs.
	 */
	private void initDao(){
		dao = new WorkOrderWorkSheetDao(this.getAccount());
		wiDao = new WorkOrderWorkInstructionDao(this.getAccount());
		woDao = new WorkOrderDao(this.getAccount());
		pDao = new BB2CommonDao(this.getAccount());
		cDao = new CompanySettingsDao(this.getAccount());
	}

	
	/**
	 * Company settings are required, but accounting settings are optional; without them
	 * accountNumber stays "". The BizException thrown for missing settings is caught by the
	 * handler below and wrapped again.
	 */
	private void initData() throws BizException {
		try{
			CompanyVO company = cDao.getCompanySettings();
			this.accoVo = this.cDao.getAccountingSettings();
			if(company==null){
				throw new BizException("COMPANY_SETTING",BIZReason.FIND_COMPANY_SETTINGS_ERROR);
			}
			if(accoVo!=null){
				this.accountNumber = this.accoVo.getWoDebitAccount();
			}
			this.billTo = company.getBillToId();
			this.shipTo = company.getShipToId();
		}catch(Exception e){
			throw new BizException(e);
		}
	}
	
	private void check(WorkOrderWorkSheetVO vo) throws BizException{
		this.append(new NotNullChecker("WORK_ORDER_WORK_SHEET",vo))
		 	.append(new WorkOrderWorkSheetExistChecker("WORK_ORDER_WORK_SHEET",vo.getPk()));
		// An empty or "0" company unit leaves the company-level defaults in place.
		if(BB2Util.isNotEmptyString(vo.getCompanyUnitId())&&!vo.getCompanyUnitId().equalsIgnoreCase("0")){
			this.append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID",vo.getCompanyUnitId()));
			if(BB2Util.isNotEmptyString(vo.getDebitAccount())){
				this.append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT",new CompanyUnitAccountPK(vo.getCompanyUnitId(),vo.getDebitAccount())));
			}
			this.companyUnitId = vo.getCompanyUnitId();
			// Replaces the accounting default even when the worksheet debit account is empty.
			this.accountNumber = vo.getDebitAccount();
		}
		if(vo.getWorkOrderWorkSheetItem()!=null&&!vo.getWorkOrderWorkSheetItem().isEmpty()){
			Iterator<WorkOrderWorkSheetItemVO> it = vo.getWorkOrderWorkSheetItem().iterator();
			while(it.hasNext()){
				WorkOrderWorkSheetItemVO i = it.next();
				// Items failing any rule are skipped with a console note rather than rejected.
				if(i==null||i.getPk()==null||i.getPartNumber()==null||"".equals(i.getPartNumber().trim())){
					System.out.println("###Make WO WorkSheet part isn't set");continue;}
				// An item needs a positive one-off quantity, or positive months together with a
				// positive monthly quantity. For example, quantity 0 with months 3 and monthly
				// quantity 5 passes.
				if(!((i.getQuantity()!=null&&i.getQuantity().compareTo(BigDecimal.ZERO)>0)||(i.getMonths()>0&&i.getMonthQty()!=null&&i.getMonthQty().compareTo(BigDecimal.ZERO)>0))){
					System.out.println("###Make WO WorkSheet qty isn't set");continue;}
				// A vendor index of 0 or more, or a non-blank written-in vendor, is required.
				if(!((i.getVendId()!=null&&i.getVendId().compareTo(Byte.valueOf("0"))>=0)||(i.getVendIdWritein()!=null&&!"".equals(i.getVendIdWritein().trim())))){
					System.out.println("###Make WO WorkSheet vendor isn't set");continue;}
				if(i.getMakeWo()==null||"".equals(i.getMakeWo())){
					System.out.println("###Make WO WorkSheet make WO flag isn't set");continue;}
				i.getPk().setEmployeeId(vo.getPk().getEmployeeId());
				i.getPk().setWorkSheetNumber(vo.getPk().getWorkSheetNumber());
				// Cart type falls back first to the worksheet's, then to "INVENTORY".
				if(i.getPk().getCartType()==null||"".equals(i.getPk().getCartType().trim())){
					i.getPk().setCartType(vo.getPk().getCartType());
					if(i.getPk().getCartType()==null||"".equals(i.getPk().getCartType())){
						i.getPk().setCartType("INVENTORY");
					}
				}
				if(i.getPartType()==null||"".equals(i.getPartType().trim())){
					i.setPartType("P/A");
				}
				BB2Part part = new BB2Part(i.getPartNumber(),i.getPartType(),i.getPk().getCartType());
				Byte ii = i.getVendId();
				String id = null;
				try{
					// The vendor is looked up by part and vendor index. When none is found, the
					// trimmed, upper-cased written-in id is used after registering its checks, so
					// " abc " becomes "ABC".
					id = pDao.getVendorID(part,ii);//id may not in part_vendor table.
					if(id==null||"".equals(id.trim())){//so if id is null or can't find any records in address table with id,throws exception
						this.append(new NotEmptyStringChecker("VENDOR",i.getVendIdWritein()))
							.append(new AddressIdExistChecker("VENDOR",i.getVendIdWritein().trim().toUpperCase()));
						id = i.getVendIdWritein().trim().toUpperCase();
					}
					// The work order for this vendor is created before the item is grouped, so
					// every key in items also has one in wos.
					this.newWO(id);
					if(!this.items.containsKey(id)){
						HashSet<WorkOrderWorkSheetItemVO> is = new HashSet<WorkOrderWorkSheetItemVO>();
						this.items.put(id,is);
					}
					items.get(id).add(i);
					
				}catch(DBAccessException e){
					throw new BizException(e);
				}
			}
		}
	}
	

	private void newWO(String vendorID) throws BizException {
		if(!this.wos.containsKey(vendorID)){
			WorkOrder po = new WorkOrder();
			try{
				Date d = BB2Util.getDateWithMinTime(new Date());
				// The number is the map size before insertion, so the first vendor's order gets
				// "0" and the second gets "1".
				po.setWorkOrderNumber(this.wos.size()+"");
				// WIP is used when today, with its time stripped, is on or after the accounting
				// start WIP date.
				if(this.accoVo!=null&&this.accoVo.getStartWipDate()!=null&&!d.before(this.accoVo.getStartWipDate())){
					po.setUseWip(true);
				}
				this.woDao.setVendorInfo(po,vendorID);
				po.setDebitAccount(this.accountNumber);
				po.setBillToId(this.billTo);
				po.setShipToId(this.shipTo);
				// Vendor info may set the currency; a blank one defaults to "RMB".
				if(po.getCurrency()==null||"".equals(po.getCurrency().trim())){
					po.setCurrency("RMB");
				}
				po.setCompanyUnitId(this.companyUnitId);
				po.setWorkOrderItem(new HashSet<WorkOrderItem>());
				po.setLastChangeDate(new Date());
				po.setLastChangeUser(this.getLegalName());
				po.setChangeOrder("00");
				po.setEntered(new Date());
				po.setOriginator(this.getLegalName());
				po.setStatus("NOT APPROVED");
				this.wos.put(vendorID,po);
				// The rate is stored per currency, so vendors sharing a currency overwrite each
				// other's entry with the same day's rate.
				BigDecimal exchange = CommonUtil.getCurrencyExchangeRate(new Date(),po.getCurrency(),this.getAccount());
				exchange = (exchange!=null&&exchange.compareTo(BigDecimal.ZERO)>0?exchange:BigDecimal.ONE);
				this.exchanges.put(po.getCurrency(),exchange);
			}catch(DBAccessException e){
				throw new BizException(e);
			}
		}
	}


	private void completeWOs() throws BizException {
		// This local WorkInstructionDao shadows the wiDao field and is used only for default set
		// ids.
		WorkInstructionDao wiDao = new WorkInstructionDao(this.getAccount());
		for(String vendorID : this.items.keySet()){
			WorkOrder po = this.wos.get(vendorID);
			BigDecimal wox = this.exchanges.get(po.getCurrency());
			// The order's currency rate is guarded again so that a missing map entry also becomes
			// 1.
			wox = (wox!=null&&wox.compareTo(BigDecimal.ZERO)>0?wox:BigDecimal.ONE);
			ArrayList<WorkOrderItem> woi = new ArrayList<WorkOrderItem>();
			HashSet<WorkOrderWorkSheetItemVO> i = this.items.get(vendorID);
			System.out.println("###For "+vendorID+" WorkOrderWorkSheetItemVOs size:"+i.size());
			WorkOrderWorkSheetItemVO item = null;
			for(WorkOrderWorkSheetItemVO it : i){
				item = it;
				BB2Part part = new BB2Part(item.getPartNumber(),item.getPartType(),item.getPk().getCartType());
				BigDecimal qty = BigDecimal.ZERO;
				try {
					PartBasicInfo pbinfo = pDao.getPartBasicInfo(part);
					String desc = pDao.getBB2PartDescription(part,po.getLanguage());
					PartManufacturerAgent pmAgent = pDao.getPartManufacturerAgent(part,item.getMfgId());
					//for quantity
					qty = item.getQuantity();
					// A positive one-off quantity yields a single item dated at the item's
					// delivery date.
					if(qty!=null&&qty.compareTo(BigDecimal.ZERO)>0){
						System.out.println("### new WO Item qty="+qty);
						VendorPriceAgent agent = pDao.getVendorPriceAgent(part,qty,vendorID);
						BigDecimal ix = CommonUtil.getCurrencyExchangeRate(new Date(),agent.getPrice().getCurrency(),this.getAccount());
						// This is the rate of the vendor price's own currency; a missing or
						// non-positive rate becomes 1.
						ix = (ix!=null&&ix.compareTo(BigDecimal.ZERO)>0?ix:BigDecimal.ONE);
						WorkOrderItem wi = new WorkOrderItem();
						wi.setPk(new WorkOrderItemPK());
						wi.setPartFrom(item.getPk().getCartType());
						wi.setPartNumber(item.getPartNumber());
						wi.setPartType(item.getPartType());
						wi.setUnit((new PartDao(this.getAccount())).getPartByPk(new PartPK(item.getPartNumber(),item.getPartType())).getPartUnit());
						wi.setQuantity(qty);
						wi.setDateRequired(item.getDelivery());
						// The cost is price times order rate divided by price rate. The division
						// keeps the product's scale, then the result is rescaled to the company's
						// decimal length. For example, 10.00 × 1 ÷ 3 gives 3.33, which a length of
						// 4 turns into 3.3300.
						wi.setCostPerUnit(agent.getPrice().getValue().multiply(wox).divide(ix,BigDecimal.ROUND_HALF_UP).setScale(CompanySettingsDao.getDecimalLength(this.getAccount()),BigDecimal.ROUND_HALF_UP));
						wi.setDiscount(agent.getDiscount());
						wi.setWorkOrderItemComments(item.getComments());
						wi.setWorkOrderItemPrivateNotes(item.getPrivateNotes());
						// A description in the order's language is preferred; otherwise the part's
						// basic description is used.
						wi.setDescription((desc!=null&&!"".equals(desc.trim()))?desc:pbinfo.getDescription());
						wi.setRevision(pbinfo.getRevision());
						wi.setDwg(pbinfo.getDrawing());
						// Null manufacturer fields are stored as empty strings.
						wi.setMfg((pmAgent.getMfg()==null?"":pmAgent.getMfg()));
						wi.setMpn((pmAgent.getMpn()==null?"":pmAgent.getMpn()));
						wi.setMpnRev((pmAgent.getMpnRev()==null?"":pmAgent.getMpnRev()));
						wi.setMfgStatus("NOT SETUP");
						wi.setStatus("NOT APPROVED");
						String wiSetId = wiDao.getDefaultWISetId(part);
						wi.setSetId(wiSetId);
						wi.setWiFlag(pbinfo.getWi());
						woi.add(wi);
					}
					//for month qty
					qty = item.getMonthQty();
					// A monthly plan can add items alongside the one-off item. The vendor price is
					// looked up once, for the monthly quantity.
					if(qty!=null&&qty.compareTo(BigDecimal.ZERO)>0&&item.getMonths()>0){
						VendorPriceAgent agent = pDao.getVendorPriceAgent(part,qty,vendorID);
						BigDecimal ix = CommonUtil.getCurrencyExchangeRate(new Date(),agent.getPrice().getCurrency(),this.getAccount());
						ix = (ix!=null&&ix.compareTo(BigDecimal.ZERO)>0?ix:BigDecimal.ONE);
						// Each month j from 1 to months gets its own item with the same quantity,
						// dated j months after delivery as BB2Util.getDateAfter computes. For
						// example, months 3 gives three items.
						for(int j=1;j<=item.getMonths();j++){
							System.out.println("### new WO Item for months qty="+qty);
							Date delivery = BB2Util.getDateAfter(item.getDelivery(),j,Calendar.MONTH);
							WorkOrderItem wi = new WorkOrderItem();
							wi.setPk(new WorkOrderItemPK());
							wi.setPartFrom(item.getPk().getCartType());
							wi.setPartNumber(item.getPartNumber());
							wi.setPartType(item.getPartType());
							wi.setUnit((new PartDao(this.getAccount())).getPartByPk(new PartPK(item.getPartNumber(),item.getPartType())).getPartUnit());
							wi.setQuantity(qty);
							wi.setDateRequired(delivery);
							wi.setCostPerUnit(agent.getPrice().getValue().multiply(wox).divide(ix,BigDecimal.ROUND_HALF_UP).setScale(CompanySettingsDao.getDecimalLength(this.getAccount()),BigDecimal.ROUND_HALF_UP));
							wi.setDiscount(agent.getDiscount());
							wi.setWorkOrderItemComments(item.getComments());
							wi.setWorkOrderItemPrivateNotes(item.getPrivateNotes());
							wi.setDescription((desc!=null&&!"".equals(desc.trim()))?desc:pbinfo.getDescription());
							wi.setRevision(pbinfo.getRevision());
							wi.setDwg(pbinfo.getDrawing());
							wi.setMfg((pmAgent.getMfg()==null?"":pmAgent.getMfg()));
							wi.setMpn((pmAgent.getMpn()==null?"":pmAgent.getMpn()));
							wi.setMpnRev((pmAgent.getMpnRev()==null?"":pmAgent.getMpnRev()));
							wi.setMfgStatus("NOT SETUP");
							wi.setStatus("NOT APPROVED");
							String wiSetId = wiDao.getDefaultWISetId(part);
							wi.setSetId(wiSetId);
							wi.setWiFlag(pbinfo.getWi());
							woi.add(wi);
						}
					}
					
				} catch (DBAccessException e) {
					throw new BizException(e);
				}
				
				
			}
			System.out.println("### before woItems.put(po,woi) woi size:"+woi.size());
			// The list is stored even when empty; execute skips empty lists.
			this.woItems.put(po,woi);
		}
	}
	
}
