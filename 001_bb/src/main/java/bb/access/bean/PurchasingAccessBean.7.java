package bb.access.bean;

import bb.access.dao.BB2CommonDao;
import bb.access.dao.ContractDao;
import bb.access.dao.InfoCenterDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.RtvDao;
import bb.access.dao.VgDao;
import bb.biz.pur.executer.AddRTVApprovalExecuter;
import bb.biz.pur.executer.AddVendorContractPriceExecuter;
import bb.biz.pur.executer.AddVendorContractPriceItemExecuter;
import bb.biz.pur.executer.AddVendorContractPriceVendorExecuter;
import bb.biz.pur.executer.BatchAddVendorContractPriceItemExecuter;
import bb.biz.pur.executer.DeleteVendorContractPriceExecuter;
import bb.biz.pur.executer.DeleteVendorContractPriceItemExecuter;
import bb.biz.pur.executer.DeleteVendorContractPriceVendorExecuter;
import bb.biz.pur.executer.UpdateRTVApprovalExecuter;
import bb.biz.pur.executer.UpdateVendorContractPriceExecuter;
import bb.biz.pur.executer.UpdateVendorContractPriceItemExecuter;
import bb.biz.pur.executer.UpdateVendorContractPriceVendorExecuter;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.IncomeByMonthChartResult;
import bb.common.InvokeException;
import bb.common.OntimeDeliveryRateListResult;
import bb.common.OntimeDeliveryRateResult;
import bb.common.OrderPK;
import bb.common.PrPackingBoxPK;
import bb.common.PrPackingBoxVO;
import bb.common.PurchaseOrderContractResult;
import bb.common.PurchaseOrderItemListResult;
import bb.common.RTVApprovalVO;
import bb.common.VendorContractPriceItemPK;
import bb.common.VendorContractPriceItemVO;
import bb.common.VendorContractPriceVO;
import bb.common.VendorContractPriceVendorPK;
import bb.common.VendorContractPriceVendorVO;
import bb.common.VendorTotalAmountInPO;
import bb.common.box.PurchasingBox;
import bb.common2.BB2Account;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

public class PurchasingAccessBean extends BasicBean implements PurchasingBox {

    public PrPackingBoxVO getPrPackingBox(PrPackingBoxPK pk) throws InvokeException {
		try {
			VgDao dao = new VgDao(getBB2Account());
			return dao.getPrPackingBox(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
    }

	public Object executeDaoMethod(String daoName, String methodName, Object[] values, Class[] types) throws InvokeException{
		try {
			Class c = Class.forName(daoName);
			Object dao = c.getConstructor(new Class[]{BB2Account.class}).newInstance(new Object[]{getBB2Account()});
			return c.getMethod(methodName, types).invoke(dao, values);
		} catch (Exception e) {
			throw new InvokeException(e);
		}

	}

	public Object execute(String excuterName, Object[] values, Class[] types) throws InvokeException{
		try {
			Class c = Class.forName(excuterName);
			ArrayList newValues = new ArrayList();
			Collections.addAll(newValues, values);
			newValues.add(getBB2Account());
			ArrayList<Class> newTypes = new ArrayList<Class>();
			Collections.addAll(newTypes, types);
			newTypes.add(BB2Account.class);
			Object excuter = c.getConstructor(newTypes.toArray(new Class[]{})).newInstance(newValues.toArray());
			return c.getMethod("execute").invoke(excuter);
		} catch (Exception e) {
			throw new InvokeException(e);
		}

	}

	public String addRTVApproval(String employeeID) throws InvokeException {
		try {
			AddRTVApprovalExecuter executer = new AddRTVApprovalExecuter(employeeID, getBB2Account());
			return (String)executer.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}


	public String updateRTVApproval(RTVApprovalVO vo) throws InvokeException {
		try {
			UpdateRTVApprovalExecuter executer = new UpdateRTVApprovalExecuter(vo, getBB2Account());
			return (String)executer.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteRTVApproval(String employeeID) throws InvokeException {
		try {
			RtvDao dao = new RtvDao(getBB2Account());
			dao.deleteRTVApproval(employeeID);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public RTVApprovalVO getRTVApproval(String employeeID) throws InvokeException {
		try {
			RtvDao dao = new RtvDao(getBB2Account());
			return dao.getRTVApprovalVO(employeeID);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<RTVApprovalVO> findAllRTVApprovals(int firstIndex, int maxLength) throws InvokeException {
		try {
			RtvDao dao = new RtvDao(getBB2Account());
			return dao.findAllRTVApprovals(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllRTVApprovalsCount() throws InvokeException {
		try {
			RtvDao dao = new RtvDao(getBB2Account());
			return dao.getAllRTVApprovalsCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 *@see PurchasingBox#addVendorContractPrice(VendorContractPriceVO)
	 */
	public String addVendorContractPrice(VendorContractPriceVO vo) throws InvokeException {
		try {
			AddVendorContractPriceExecuter executer = new AddVendorContractPriceExecuter(vo, getBB2Account());
			return (String)executer.execute();
		} catch (BizException e) {
            throw new InvokeException(e);
		}
	}

	/**
	 *@see PurchasingBox#updateVendorContractPrice(VendorContractPriceVO)
	 */
	public String updateVendorContractPrice(VendorContractPriceVO vo) throws InvokeException {
		try {
			UpdateVendorContractPriceExecuter executer = new UpdateVendorContractPriceExecuter(vo, getBB2Account());
			return (String)executer.execute();
		} catch (BizException e) {
            throw new InvokeException(e);
		}
	}

	/**
	 *@see PurchasingBox#deleteVendorContractPrice(VendorContractPriceVO)
	 */
	public void deleteVendorContractPrice(VendorContractPriceVO cpVO) throws InvokeException {
		try {
			DeleteVendorContractPriceExecuter executer = new DeleteVendorContractPriceExecuter(cpVO, getBB2Account());
			executer.execute();
		} catch (BizException e) {
            throw new InvokeException(e);
		}
	}

	/**
	 *@see PurchasingBox#getVendorContractPriceById(String)
	 */
	public VendorContractPriceVO getVendorContractPriceById(String cpNumber) throws InvokeException {
	   	try {
			ContractDao dao = new ContractDao(getBB2Account());
			return dao.getVendorContractPriceById(cpNumber);
    	} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 *@see PurchasingBox#isVendorContractPriceExistent(String)
	 */
	public boolean isVendorContractPriceExistent(String contractNumber) throws InvokeException {
       	try {
			ContractDao dao = new ContractDao(getBB2Account());
			return dao.isVendorContractPriceExistent(contractNumber);
    	} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 *@see PurchasingBox#findAllVendorContracts(int, int)
	 */
	public Collection<VendorContractPriceVO> findAllVendorContracts(int firstIndex, int maxLength) throws InvokeException {
     	try {
			ContractDao dao = new ContractDao(getBB2Account());
			return dao.findAllVendorContracts(firstIndex, maxLength);
    	} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 *@see PurchasingBox#getAllVendorContractsCount()
	 */
	public int getAllVendorContractsCount() throws InvokeException {
		try {
			ContractDao dao = new ContractDao(getBB2Account());
			return dao.getAllVendorContractsCount();
    	} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 *@see PurchasingBox#findVendorContractsByContractNumber(String, int, int)
	 */
	public Collection<VendorContractPriceVO> findVendorContractsByContractNumber(String contractNumber, int firstIndex, int maxLength) throws InvokeException {
     	try {
			ContractDao dao = new ContractDao(getBB2Account());
			return dao.findVendorContractsByContractNumber(contractNumber, firstIndex, maxLength);
    	} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 *@see PurchasingBox#getVendorContractsCountByContractNumber(String)
	 */
	public int getVendorContractsCountByContractNumber(String contractNumber) throws InvokeException {
    	try {
			ContractDao dao = new ContractDao(getBB2Account());
			return dao.getVendorContractsCountByContractNumber(contractNumber);
    	} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public VendorContractPriceVendorVO addVendorContractPriceVendor(VendorContractPriceVendorVO vo) throws InvokeException{
		try {
			AddVendorContractPriceVendorExecuter executer = new AddVendorContractPriceVendorExecuter(vo, getBB2Account());
			return (VendorContractPriceVendorVO)executer.execute();
		} catch (BizException e) {
            throw new InvokeException(e);
		}
	}

	public VendorContractPriceVendorVO updateVendorContractPriceVendor(VendorContractPriceVendorVO vo) throws InvokeException {
		try {
			UpdateVendorContractPriceVendorExecuter executer = new UpdateVendorContractPriceVendorExecuter(vo, getBB2Account());
			return (VendorContractPriceVendorVO)executer.execute();
		} catch (BizException e) {
            throw new InvokeException(e);
		}
	}

	public void deleteVendorContractPriceVendor(VendorContractPriceVendorVO cpcVO) throws InvokeException {
		try {
			DeleteVendorContractPriceVendorExecuter executer = new DeleteVendorContractPriceVendorExecuter(cpcVO, getBB2Account());
			executer.execute();
		} catch (BizException e) {
            throw new InvokeException(e);
		}
	}

	public VendorContractPriceVendorVO getVendorContractPriceVendor(VendorContractPriceVendorPK pk) throws InvokeException {
	   	try {
			ContractDao dao = new ContractDao(getBB2Account());
			return dao.getVendorContractPriceVendor(pk);
    	} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isVendorContractPriceVendorExistent(VendorContractPriceVendorPK pk) throws InvokeException {
       	try {
			ContractDao dao = new ContractDao(getBB2Account());
			return dao.isVendorContractPriceVendorExistent(pk);
    	} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<VendorContractPriceVendorVO> findContractVendorsByContractNumber(String contractNumber, int firstIndex, int maxLength) throws InvokeException {
     	try {
			ContractDao dao = new ContractDao(getBB2Account());
			return dao.findVendorContractVendorsByContractNumber(contractNumber, firstIndex, maxLength);
    	} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getContractVendorsCountByContractNumber(String contractNumber) throws InvokeException {
    	try {
			ContractDao dao = new ContractDao(getBB2Account());
			return dao.getVendorContractVendorsCountByContractNumber(contractNumber);
    	} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}


	public VendorContractPriceItemVO addVendorContractPriceItem(VendorContractPriceItemVO vo) throws InvokeException {
		try {
			AddVendorContractPriceItemExecuter executer = new AddVendorContractPriceItemExecuter(vo, getBB2Account());
			return (VendorContractPriceItemVO)executer.execute();
		} catch (BizException e) {
            throw new InvokeException(e);
		}
	}

	public Collection<VendorContractPriceItemVO> addVendorContractPriceItems(ArrayList list) throws InvokeException {
		try {
			BatchAddVendorContractPriceItemExecuter executer = new BatchAddVendorContractPriceItemExecuter(list, getBB2Account());
			return (Collection<VendorContractPriceItemVO>)executer.execute();
		} catch (BizException e) {
            throw new InvokeException(e);
		}
	}


	public VendorContractPriceItemVO updateVendorContractPriceItem(VendorContractPriceItemVO vo) throws InvokeException {
		try {
			UpdateVendorContractPriceItemExecuter executer = new UpdateVendorContractPriceItemExecuter(vo, getBB2Account());
			return (VendorContractPriceItemVO)executer.execute();
		} catch (BizException e) {
            throw new InvokeException(e);
		}
	}

	public void deleteVendorContractPriceItem(VendorContractPriceItemVO cpiVO) throws InvokeException {
		try {
			DeleteVendorContractPriceItemExecuter executer = new DeleteVendorContractPriceItemExecuter(cpiVO, getBB2Account());
			executer.execute();
		} catch (BizException e) {
            throw new InvokeException(e);
		}
	}

	public VendorContractPriceItemVO getVendorContractPriceItem(VendorContractPriceItemPK pk) throws InvokeException {
	   	try {
			ContractDao dao = new ContractDao(getBB2Account());
			return dao.getVendorContractPriceItem(pk);
    	} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isVendorContractPriceItemExistent(VendorContractPriceItemPK pk) throws InvokeException {
       	try {
			ContractDao dao = new ContractDao(getBB2Account());
			return dao.isVendorContractPriceItemExistent(pk);
    	} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<VendorContractPriceItemVO> findVendorContractItemsByContractNumber(String contractNumber, int firstIndex, int maxLength) throws InvokeException {
     	try {
			ContractDao dao = new ContractDao(getBB2Account());
			return dao.findVendorContractItemsByContractNumber(contractNumber, firstIndex, maxLength);
    	} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getVendorContractItemsCountByContractNumber(String contractNumber) throws InvokeException {
    	try {
			ContractDao dao = new ContractDao(getBB2Account());
			return dao.getVendorContractItemsCountByContractNumber(contractNumber);
    	} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<VendorContractPriceVendorVO> findVendorContractsByAddressId(String addressIdRegex, int firstIndex, int maxLength) throws InvokeException {
     	try {
			ContractDao dao = new ContractDao(getBB2Account());
			return dao.findVendorContractsByAddressId(addressIdRegex, firstIndex, maxLength);
    	} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getVendorContractsByAddressIdCount(String addressIdRegex) throws InvokeException {
    	try {
			ContractDao dao = new ContractDao(getBB2Account());
			return dao.getVendorContractsByAddressIdCount(addressIdRegex);
    	} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean checkOrderItemExist(OrderPK pk) throws InvokeException {
		try {
			BB2CommonDao dao = new BB2CommonDao(getBB2Account());
			return dao.isOrderItemExist(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<OntimeDeliveryRateListResult> findVendorOnTimeDeliveryRateByVendorId(String vendorId, java.util.Date from, java.util.Date to, String dateType, int delayDays, int beforeDays, boolean includeInSit, int firstIndex, int maxLength) throws InvokeException {
		try {
			InfoCenterDao dao = new InfoCenterDao(getBB2Account());
			return dao.findVendorOnTimeDeleveryRateByVendorId(vendorId, from, to, dateType, delayDays, beforeDays, "PurchaseOrder", includeInSit, "", "", "", "", firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getVendorOnTimeDeliveryRateCountByVendorId(String vendorId, java.util.Date from, java.util.Date to, String dateType, int delayDays, int beforeDays, boolean includeInSit) throws InvokeException {
		try {
			InfoCenterDao dao = new InfoCenterDao(getBB2Account());
			return dao.getVendorOnTimeDeleveryRateCountByVendorId(vendorId, from, to, dateType, delayDays, beforeDays, "PurchaseOrder", includeInSit);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public OntimeDeliveryRateResult getVendorOnTimeDeliveryRate(String vendorId, java.util.Date from, java.util.Date to, String dateType, int delayDays, int beforeDays, boolean includeInSit) throws InvokeException {
		try {
			InfoCenterDao dao = new InfoCenterDao(getBB2Account());
			return dao.getVendorOnTimeDeliveryRate(vendorId, from, to, dateType, delayDays, beforeDays, "PurchaseOrder", includeInSit);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Map<Date, OntimeDeliveryRateResult> getLast12MonthOntimeDeliveryRate(String vendorId, String dateType, int overDueDays, int advanceDays) throws InvokeException {
		try {
			InfoCenterDao dao = new InfoCenterDao(getBB2Account());
			return dao.getLast12MonthOntimeDeliveryRate(vendorId, dateType, "PurchaseOrder", overDueDays, advanceDays);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<PurchaseOrderItemListResult> findVendorPurchaseOrderItems(String vendorId, Date from, Date to, String dateType, int firstIndex, int maxLength) throws InvokeException {
		try {
			PurchaseOrderDao dao = new PurchaseOrderDao(getBB2Account());
			return dao.findVendorPurchaseOrderItems(vendorId, from, to, dateType, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getVendorPurchaseOrderItemCount(String vendorId, Date from, Date to, String dateType) throws InvokeException {
		try {
			PurchaseOrderDao dao = new PurchaseOrderDao(getBB2Account());
			return dao.getVendorPurchaseOrderItemCount(vendorId, from, to, dateType);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<PurchaseOrderItemListResult> findVendorPurchaseOrderItemsByDate(String vendorId, Date from, Date to, String dateType, String status, int firstIndex, int maxLength) throws InvokeException {
		try {
			PurchaseOrderDao dao = new PurchaseOrderDao(getBB2Account());
			return dao.findVendorPurchaseOrderItemsByDate(vendorId, from, to, dateType, status, false, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getVendorPurchaseOrderItemCountByDate(String vendorId, Date from, Date to, String dateType, String status) throws InvokeException {
		try {
			PurchaseOrderDao dao = new PurchaseOrderDao(getBB2Account());
			return dao.getVendorPurchaseOrderItemCountByDate(vendorId, from, to, dateType, status, false);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public IncomeByMonthChartResult getNext12MonthPoShipAmount() throws InvokeException {
		try{
			InfoCenterDao dao = new InfoCenterDao(getBB2Account());
			return dao.getNext12MonthOrderAmount("PurchaseOrder");
		}catch(DBAccessException e){
			throw new InvokeException(e);
		}
	}

	public int getVendorPurchaseOrderByDateCount(String vendorId, Date fromDate, Date toDate, String dateType, String status) throws InvokeException {
		try {
			PurchaseOrderDao dao = new PurchaseOrderDao(getBB2Account());
			return dao.getVendorPurchaseOrderByDate(vendorId, fromDate, toDate, dateType, status);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<VendorTotalAmountInPO> findVendorPurchaseOrderByDate(String vendorId, Date fromDate, Date toDate, String dateType, String status, int firstIndex, int maxLength) throws InvokeException {
		try {
			PurchaseOrderDao dao = new PurchaseOrderDao(getBB2Account());
			return dao.findVendorPurchaseOrderByDate(vendorId, fromDate, toDate, dateType, status, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<PurchaseOrderItemListResult> findCancelledPurchaseOrderItems(int firstIndex, int maxLength) throws InvokeException {
		try {
			PurchaseOrderDao dao = new PurchaseOrderDao(getBB2Account());
			return dao.findCancelledPurchaseOrderItems(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getCancelledPurchaseOrderItemsCount() throws InvokeException {
		try {
			PurchaseOrderDao dao = new PurchaseOrderDao(getBB2Account());
			return dao.getCancelledPurchaseOrderItemsCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<PurchaseOrderContractResult> findPurchaseContract(Date fromDate, Date toDate, String currency, String type) throws InvokeException {
		try {
			PurchaseOrderDao dao = new PurchaseOrderDao(getBB2Account());
			return dao.findPurchaseContract(fromDate, toDate, currency, type);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<PurchaseOrderItemListResult> findPurchaseOrderItemsByProject(String startWith, String status, String dateType, Date startDate, Date toDate, String project, int firstIndex, int maxLength) throws InvokeException {
		try {
			PurchaseOrderDao dao = new PurchaseOrderDao(getBB2Account());
			return dao.findPurchaseOrderItemsByProject(startWith, status, dateType, startDate, toDate, project, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}
}
