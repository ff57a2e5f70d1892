package bb.access.bean;

import bb.access.dao.ChangeStdCostDao;
import bb.access.dao.LogInventoryDao;
import bb.access.dao.NonproductivePickingShipperDao;
import bb.access.dao.PartDao;
import bb.access.dao.PhysicalInventoryDao;
import bb.access.dao.PointOfSaleDao;
import bb.access.dao.RMAReceiverDao;
import bb.access.dao.RollUpBomStdCostDao;
import bb.access.dao.RtvShipperDao;
import bb.access.dao.ShipperDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.dao.WareHouseReceiverDao;
import bb.access.dao.WareHouseShippingDao;
import bb.access.po.Part;
import bb.access.po.PartInventory;
import bb.biz.CommonUtil;
import bb.biz.acc.executer.AddChangeStdCostWorkSheetExecuter;
import bb.biz.acc.executer.AddRollUpBomStdCostWorkSheetExecuter;
import bb.biz.war.executer.AddWorkOrderAndIssuePartsExecuter;
import bb.biz.war.executer.AddWorkOrderAndReceivePartsExecuter;
import bb.biz.war.executer.AuditPartOnDemandExecuter;
import bb.biz.war.executer.AuditPartOnOrderExecuter;
import bb.biz.war.executer.InventoryAdjustmentExecuter;
import bb.biz.war.executer.MakeNonproductivePickingShipperExecuter;
import bb.biz.war.executer.MakePurchaseOrderReceiverAndShippExecuter;
import bb.biz.war.executer.MakePurchaseOrderReceiverExecuter;
import bb.biz.war.executer.MakeRmaReceiverExecuter;
import bb.biz.war.executer.MakeRtvShipperExecuter;
import bb.biz.war.executer.MakeSalesOrderShipperExecuter;
import bb.biz.war.executer.ReviewGateCardExecuter;
import bb.biz.war.executer.UpdateGateCardExecuter;
import bb.biz.war.executer.UpdatePurchaseOrderReceiverExecuter;
import bb.biz.war.executer.UpdateRMAReceiverExecuter;
import bb.biz.war.executer.UpdateRTVShipperExecuter;
import bb.biz.war.executer.UpdateShipperExecuter;
import bb.common.BB2Part;
import bb.common.BB2PartInventoryResult;
import bb.common.BB2PartTotalOnhandDetailResult;
import bb.common.BizException;
import bb.common.ChangeStdCostWorkSheetVO;
import bb.common.DBAccessException;
import bb.common.GateCardVO;
import bb.common.InventoryAdjustmentVO;
import bb.common.InvokeException;
import bb.common.IssueItemAgent;
import bb.common.NonproductivePickingItemIssuedListResult;
import bb.common.PartClassVO;
import bb.common.PartIssueTotalResult;
import bb.common.PartPK;
import bb.common.PhysicalInventoryListResult;
import bb.common.ProformaInvoiceVO;
import bb.common.RMAReceiverItemListResult;
import bb.common.RMAReceiverListResult;
import bb.common.RMAReceiverVO;
import bb.common.ReceiverAgent;
import bb.common.ReceiverShipAgent;
import bb.common.ReceiverVO;
import bb.common.ReceivingResult;
import bb.common.RollUpBomStdCostWorkSheetVO;
import bb.common.RtvShipperVO;
import bb.common.ShipperAgent;
import bb.common.ShipperVO;
import bb.common.ShippingResult;
import bb.common.WOReceiverDetail;
import bb.common.WarehouseVO;
import bb.common.WorkOrderItemSetupItemAgent;
import bb.common.WorkOrderItemVO;
import bb.common.WorkOrderVO;
import bb.common2.BB2Account;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The server module WareHouseAccess (inventory, receivers and shippers), which FacadeServlet and the phone pages call by
 * name; its methods come with the screens that call them.
 */
public class WareHouseAccessBean extends BasicBean {

	public WareHouseAccessBean(BB2Account account) {
		super(account);
	}

	public void deleteReceiver(String receiverNumber) throws InvokeException {
		try {
			new WareHouseReceiverDao(getBB2Account()).deleteReceiver(receiverNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteShipper(ShipperVO vo) throws InvokeException {
		try {
			new ShipperDao(getBB2Account()).deleteShipper(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findInventoryAdjustmentRecords(String partNumber, String partType, String partFrom, String countedBy, Date fromDate, Date toDate, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new WareHouseInventoryDao(getBB2Account()).findInventoryAdjustmentRecords(partNumber, partType, partFrom, countedBy, fromDate, toDate, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findLogInventoryByPartLike(String partNumberLike, String partType, String partFrom, String operator, String location, Date fromDate, Date toDate, boolean listOtherLocationsForSamePart, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new LogInventoryDao(getBB2Account()).findLogInventoryByPartLike(partNumberLike, partType, partFrom, operator, location, fromDate, toDate, listOtherLocationsForSamePart, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findOpenPOReceiverItemsByPartPK(PartPK partPk, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new WareHouseReceiverDao(getBB2Account()).findOpenPOReceiverItemsByPartPK(partPk, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findOpenReceiversByRn(String rn, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new WareHouseReceiverDao(getBB2Account()).findOpenReceiversByRn(rn, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findPOReceiverItemsByPartPK(PartPK partPk, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new WareHouseReceiverDao(getBB2Account()).findPOReceiverItemsByPartPK(partPk, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findPoReceiverItemsByPoNumber(String poNumber) throws InvokeException {
		try {
			return new WareHouseReceiverDao(getBB2Account()).findPoReceiverItemsByPoNumber(poNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<String> findPoReceiverItemsByPoNumberWithoutAPorPA(String poNumber) throws InvokeException {
		try {
			return new WareHouseReceiverDao(getBB2Account()).findPoReceiverItemsByPoNumberWithoutAPorPA(poNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection findPosAdjustLocationResult(String locate) throws InvokeException {
		try {
			return new PointOfSaleDao(getBB2Account()).findPosAdjustLocationResult(locate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<RMAReceiverItemListResult> findRMAReceiverItemListResultsBySONumber(String soNumber, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new RMAReceiverDao(getBB2Account()).findRMAReceiverItemListResultsBySONumber(soNumber, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findRMAReceiverListResultsByCustID(String custID, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new RMAReceiverDao(getBB2Account()).findRMAReceiverListResultsByCustID(custID, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findRMAReceiverListResultsByRMAReceiverNumber(String rmaRecNumber, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new RMAReceiverDao(getBB2Account()).findRMAReceiverListResultsByRMAReceiverNumber(rmaRecNumber, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findRMAReceiverWithoutCMListResults(String rmaRecNumber, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new RMAReceiverDao(getBB2Account()).findRMAReceiverWithoutCMListResults(rmaRecNumber, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findReceiversByRn(String rn, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new WareHouseReceiverDao(getBB2Account()).findReceiversByRn(rn, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findRtvShipperListResultsByShippedBy(String shippedby, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new RtvShipperDao(getBB2Account()).findRtvShipperListResultsByShippedBy(shippedby, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findRtvShipperListResultsByVendorID(String vendorID, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new RtvShipperDao(getBB2Account()).findRtvShipperListResultsByVendorID(vendorID, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findShipperListResultsByCustomerId(String customerId, int firsIndex, int maxLength) throws InvokeException {
		try {
			return new WareHouseShippingDao(getBB2Account()).findShipperListResultsByCustomerId(customerId, firsIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findShipperListResultsBySalesOrderNumber(String soNumber, int firsIndex, int maxLength) throws InvokeException {
		try {
			return new WareHouseShippingDao(getBB2Account()).findShipperListResultsBySalesOrderNumber(soNumber, firsIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findShipperListResultsBySalesman(String salesman, int firsIndex, int maxLength) throws InvokeException {
		try {
			return new WareHouseShippingDao(getBB2Account()).findShipperListResultsBySalesman(salesman, firsIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findShipperListResultsByShipperNumber(String snNumber, int firsIndex, int maxLength) throws InvokeException {
		try {
			return new WareHouseShippingDao(getBB2Account()).findShipperListResultsByShipperNumber(snNumber, firsIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<WOReceiverDetail> findWOReceiverItems(String workOrder, String workOrderItem, String customerId, String pn, String pa, String partFrom, Date fromDate, Date toDate, String accountNumber, String companyUnitId, String[] branchWarehouses, boolean isIncludeNA, String project, String serial, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new WareHouseReceiverDao(getBB2Account()).findWOReceiverItems(workOrder, workOrderItem, customerId, pn, pa, partFrom, fromDate, toDate, accountNumber, companyUnitId, branchWarehouses, isIncludeNA, project, serial, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public GateCardVO getGateCardByGCNumber(String gateCardNumber) throws InvokeException {
		try {
			return new WareHouseInventoryDao(getBB2Account()).getGateCardByGCNumber(gateCardNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getLogInventoryCountByPartLike(String partNumberLike, String partType, String partFrom, String operator, String location, Date fromDate, Date toDate, boolean listOtherLocationsForSamePart) throws InvokeException {
		try {
			return new LogInventoryDao(getBB2Account()).getLogInventoryCountByPartLike(partNumberLike, partType, partFrom, operator, location, fromDate, toDate, listOtherLocationsForSamePart);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getNextPhysicalWorkSheetNumber() throws InvokeException {
		try {
			return new PhysicalInventoryDao(getBB2Account()).getNextPhysicalWorkSheetNumber();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public ShippingResult getNonproductivePickingShippingResult(String npNumber) throws InvokeException {
		try {
			return new NonproductivePickingShipperDao(getBB2Account()).getNonproductivePickingShippingResult(npNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getOpenPOReceiverItemsCountByPartPK(PartPK partPk) throws InvokeException {
		try {
			return new WareHouseReceiverDao(getBB2Account()).getOpenPOReceiverItemsCountByPartPK(partPk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getOpenReceiversCountByRn(String rn) throws InvokeException {
		try {
			return new WareHouseReceiverDao(getBB2Account()).getOpenReceiversCountByRn(rn);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public ProformaInvoiceVO getPFInvoiceByPFNumber(String pfNumber) throws InvokeException {
		try {
			return new WareHouseShippingDao(getBB2Account()).getPFInvoiceByPFNumber(pfNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPOReceiverItemsCountByPartPK(PartPK partPk) throws InvokeException {
		try {
			return new WareHouseReceiverDao(getBB2Account()).getPOReceiverItemsCountByPartPK(partPk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public PartIssueTotalResult getPartIssueTotalResult(Date from, Date to, String id, String woNumber, String woItemNumber, String relatedDoc, String picker, String pnLike, String paLike, String orderNumber, String project, String[] branchWarehouses) throws InvokeException {
		try {
			return new WareHouseShippingDao(getBB2Account()).getPartIssueTotalResult(from, to, id, woNumber, woItemNumber, relatedDoc, picker, pnLike, paLike, orderNumber, project, branchWarehouses);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public ReceivingResult getPurchaseOrderReceivingResult(String purchaseOrderNumber) throws InvokeException {
		try {
			return new WareHouseReceiverDao(getBB2Account()).getPurchaseOrderReceivingResult(purchaseOrderNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public RMAReceiverVO getRMAReceiver(String receiverNumber) throws InvokeException {
		try {
			return new RMAReceiverDao(getBB2Account()).getRMAReceiver(receiverNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getRMAReceiverItemListResultsCountBySONumber(String soNumber) throws InvokeException {
		try {
			return new RMAReceiverDao(getBB2Account()).getRMAReceiverItemListResultsCountBySONumber(soNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getRMAReceiverListResultsCountByCustID(String custID) throws InvokeException {
		try {
			return new RMAReceiverDao(getBB2Account()).getRMAReceiverListResultsCountByCustID(custID);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getRMAReceiverListResultsCountByRMAReceiverNumber(String rmaRecNumber) throws InvokeException {
		try {
			return new RMAReceiverDao(getBB2Account()).getRMAReceiverListResultsCountByRMAReceiverNumber(rmaRecNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getRMAReceiverWithoutCMListResultsCount(String rmaRecNumber) throws InvokeException {
		try {
			return new RMAReceiverDao(getBB2Account()).getRMAReceiverWithoutCMListResultsCount(rmaRecNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getReceiversCountByRn(String rn) throws InvokeException {
		try {
			return new WareHouseReceiverDao(getBB2Account()).getReceiversCountByRn(rn);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public ReceivingResult getRmaReceivingResult(String rmaNumber) throws InvokeException {
		try {
			return new WareHouseReceiverDao(getBB2Account()).getRmaReceivingResult(rmaNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public RtvShipperVO getRtvShipperById(String rtvShipperNumber) throws InvokeException {
		try {
			return new RtvShipperDao(getBB2Account()).getRtvShipperById(rtvShipperNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getRtvShipperListResultsCountByShippedBy(String shippedby) throws InvokeException {
		try {
			return new RtvShipperDao(getBB2Account()).getRtvShipperListResultsCountByShippedBy(shippedby);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getRtvShipperListResultsCountByVendorID(String vendorID) throws InvokeException {
		try {
			return new RtvShipperDao(getBB2Account()).getRtvShipperListResultsCountByVendorID(vendorID);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public ShippingResult getRtvShippingResult(String rtvNumber) throws InvokeException {
		try {
			return new WareHouseShippingDao(getBB2Account()).getRtvShippingResult(rtvNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public ShippingResult getSalesOrderShippingResult(String salesOrderNumber) throws InvokeException {
		try {
			return new WareHouseShippingDao(getBB2Account()).getSalesOrderShippingResult(salesOrderNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public ShipperVO getShipperById(String snNumber) throws InvokeException {
		try {
			return new ShipperDao(getBB2Account()).getShipperById(snNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getShipperListResultsCountByCustomerId(String customerId) throws InvokeException {
		try {
			return new WareHouseShippingDao(getBB2Account()).getShipperListResultsCountByCustomerId(customerId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getShipperListResultsCountBySalesOrderNumber(String soNumber) throws InvokeException {
		try {
			return new WareHouseShippingDao(getBB2Account()).getShipperListResultsCountBySalesOrderNumber(soNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getShipperListResultsCountBySalesman(String salesman) throws InvokeException {
		try {
			return new WareHouseShippingDao(getBB2Account()).getShipperListResultsCountBySalesman(salesman);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getShipperListResultsCountByShipperNumber(String snNumber) throws InvokeException {
		try {
			return new WareHouseShippingDao(getBB2Account()).getShipperListResultsCountByShipperNumber(snNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getWOReceiverItemsCount(String workOrder, String workOrderItem, String customerId, String pn, String pa, String partFrom, Date fromDate, Date toDate, String accountNumber, String companyUnitId, String[] branchWarehouses, boolean isIncludeNA, String project, String serial) throws InvokeException {
		try {
			return new WareHouseReceiverDao(getBB2Account()).getWOReceiverItemsCount(workOrder, workOrderItem, customerId, pn, pa, partFrom, fromDate, toDate, accountNumber, companyUnitId, branchWarehouses, isIncludeNA, project, serial);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public WarehouseVO getWarehouseByPK(String warehousePrefix) throws InvokeException {
		try {
			return new WareHouseInventoryDao(getBB2Account()).getWarehouseByPK(warehousePrefix);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isPhysicalWorkSheetPageExist(int workSheetNumber, int pageNumber) throws InvokeException {
		try {
			return new PhysicalInventoryDao(getBB2Account()).isPhysicalWorkSheetPageExist(workSheetNumber, pageNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<PhysicalInventoryListResult> findPhysicalInventoryByWorkSheetPage(int workSheetNumber, int pageNumber, boolean withAppData) throws InvokeException {
		try {
			return new PhysicalInventoryDao(getBB2Account()).findPhysicalInventoryByWorkSheetPage(workSheetNumber, pageNumber, withAppData);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Object[] addWorkOrderAndIssueParts(WorkOrderVO vo, WorkOrderItemVO item, ArrayList<WorkOrderItemSetupItemAgent> setupList, Set<IssueItemAgent> issueItemAgents, ReceiverAgent agent) throws InvokeException {
		try {
			return (Object[]) new AddWorkOrderAndIssuePartsExecuter(vo, item, setupList, issueItemAgents, agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String addWorkOrderAndReceiveParts(WorkOrderVO vo) throws InvokeException {
		try {
			return (String) new AddWorkOrderAndReceivePartsExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public int makeNonproductivePickingShipper(ShipperAgent agent) throws InvokeException {
		try {
			return (Integer) new MakeNonproductivePickingShipperExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public List<String> makePurchaseOrderReceiver(ReceiverAgent agent) throws InvokeException {
		try {
			return (List<String>) new MakePurchaseOrderReceiverExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String makePurchaseOrderReceiver(ReceiverShipAgent agent) throws InvokeException {
		try {
			return (String) new MakePurchaseOrderReceiverAndShippExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public List<RMAReceiverListResult> makeRmaReceiver(ReceiverAgent agent) throws InvokeException {
		try {
			return (List<RMAReceiverListResult>) new MakeRmaReceiverExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String makeRtvShipper(ShipperAgent agent) throws InvokeException {
		try {
			return (String) new MakeRtvShipperExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String makeSaleOrderShipper(ShipperAgent agent) throws InvokeException {
		try {
			return (String) new MakeSalesOrderShipperExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public GateCardVO reviewGateCard(String gateCardNumber) throws InvokeException {
		try {
			return (GateCardVO) new ReviewGateCardExecuter(gateCardNumber, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String updateGateCard(GateCardVO vo) throws InvokeException {
		try {
			return (String) new UpdateGateCardExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public ReceiverVO getReceiverById(String receiverNumber) throws InvokeException {
		try {
			return new WareHouseReceiverDao(getBB2Account()).getReceiverById(receiverNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public String updateReceiver(ReceiverVO vo) throws InvokeException {
		try {
			return (String) new UpdatePurchaseOrderReceiverExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public ShipperVO updateShipper(ShipperVO vo) throws InvokeException {
		try {
			return (ShipperVO) new UpdateShipperExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public List findReceiverInfoByReceiverNumber(ArrayList<String> receiverNumbers) throws InvokeException {
		try {
			return new WareHouseReceiverDao(getBB2Account()).findReceiverInfoByReceiverNumber(receiverNumbers);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getReceiverInfoCountByReceiverNumber(ArrayList<String> receiverNumbers) throws InvokeException {
		try {
			return new WareHouseReceiverDao(getBB2Account()).getReceiverInfoCountByReceiverNumber(receiverNumbers);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void auditOnDemand(BB2Part part) throws InvokeException {
		try {
			new AuditPartOnDemandExecuter(part, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void auditOnOrder(BB2Part part) throws InvokeException {
		try {
			new AuditPartOnOrderExecuter(part, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public Collection findSalesOrderShipDateListResultsByDate(String soNumber, String customerId, String partNumber, Date fromDate, Date toDate, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new ShipperDao(getBB2Account()).findSalesOrderShipDateListResultsByDate(soNumber, customerId, partNumber, fromDate, toDate, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getSalesOrderShipDateListResultsCountByDate(String soNumber, String customerId, String partNumber, Date fromDate, Date toDate) throws InvokeException {
		try {
			return new ShipperDao(getBB2Account()).getSalesOrderShipDateListResultsCountByDate(soNumber, customerId, partNumber, fromDate, toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public String updateRMAReceiver(RMAReceiverVO vo) throws InvokeException {
		try {
			return (String) new UpdateRMAReceiverExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public List findPOReceiverItemsByDate(String vendorId, String partNumber, String partType, Date fromDate, Date toDate, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new WareHouseReceiverDao(getBB2Account()).findPOReceiverItems(null, null, vendorId, partNumber, partType, null, fromDate, toDate, null, null, null, null, null, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPOReceiverItemsCountByDate(String vendorId, String partNumber, String partType, Date fromDate, Date toDate) throws InvokeException {
		try {
			return new WareHouseReceiverDao(getBB2Account()).getPOReceiverItemsCount(null, null, vendorId, partNumber, partType, null, fromDate, toDate, null, null, null, null, null, null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public String updateRtvShipper(RtvShipperVO vo) throws InvokeException {
		try {
			return (String) new UpdateRTVShipperExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The on-hand quantity of the part, in total and by location, with its stock limits, usage and
	 * shipping weight.
	 */
	public BB2PartTotalOnhandDetailResult getTotalOnhandDetail(BB2Part part) throws InvokeException {
		try {
			WareHouseInventoryDao dao = new WareHouseInventoryDao(getBB2Account());
			boolean tool = "TOOL ROOM".equalsIgnoreCase(part.getPartFrom());
			BB2PartTotalOnhandDetailResult result = new BB2PartTotalOnhandDetailResult();
			result.setPart(part);
			result.setTotalOnhand(CommonUtil.getTotalOnhand(part, getBB2Account().getSystem()));
			result.setDetails(tool ? dao.findToolOnhandByPartPk(part.getPartPk()) : dao.findPartOnhandByPartPk(part.getPartPk()));
			PartDao partDao = new PartDao(getBB2Account());
			result.setDescription(partDao.getPartDescription(part.getPartPk()));
			PartInventory inventory = partDao.getPartInventory(part.getPartPk());
			if (inventory != null) {
				result.setMinQty(inventory.getMinQty());
				result.setMaxQty(inventory.getMaxQty());
				result.setQtrUsage(inventory.getQuarterUsage());
				result.setYrUsage(inventory.getYearUsage());
			}
			Part po = partDao.getPartPoByPk(part.getPartPk());
			if (po != null) {
				result.setWeight(new BigDecimal(String.valueOf(po.getShippingWeight())));
				result.setWeightUnit(po.getShippingWeightUnit());
				result.setUnit(po.getPartUnit());
			}
			return result;
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The stock quantities and average cost of each part.
	 */
	public List<BB2PartInventoryResult> findBB2PartInventoryResults(HashSet<BB2Part> parts) throws InvokeException {
		try {
			PartDao dao = new PartDao(getBB2Account());
			List<BB2PartInventoryResult> result = new ArrayList<BB2PartInventoryResult>();
			for (BB2Part part : parts) {
				BB2PartInventoryResult item = new BB2PartInventoryResult(part);
				PartInventory inventory = dao.getPartInventory(part.getPartPk());
				if (inventory != null) {
					item.setOnhand(inventory.getOnhand());
					item.setOnOrderQty(inventory.getOnOrderQty());
					item.setOnDemandQty(inventory.getOnDemandQty());
					item.setWorkInProcessQty(inventory.getWorkInProcessQty());
					item.setShipInProcessQty(inventory.getShipInProcessQty());
					item.setShipInTransactionQty(inventory.getShipInTransactionQty());
					item.setAvgcost(inventory.getAverageCost());
				}
				result.add(item);
			}
			return result;
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Long addChangeStdCostWorkSheet(ChangeStdCostWorkSheetVO vo) throws InvokeException {
		try {
			return (Long) new AddChangeStdCostWorkSheetExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public Long addRollUpBomStdCostWorkSheet(RollUpBomStdCostWorkSheetVO vo) throws InvokeException {
		try {
			return (Long) new AddRollUpBomStdCostWorkSheetExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public List<ChangeStdCostWorkSheetVO> findAllChangeStdCostWorkSheet(int firstIndex, int maxLength) throws InvokeException {
		try {
			return new ChangeStdCostDao(getBB2Account()).findChangeStdCostWorkSheet(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllChangeStdCostWorkSheetCount() throws InvokeException {
		try {
			return new ChangeStdCostDao(getBB2Account()).getChangeStdCostWorkSheetCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<RollUpBomStdCostWorkSheetVO> findAllRollUpBomStdCostWorkSheet(int firstIndex, int maxLength) throws InvokeException {
		try {
			return new RollUpBomStdCostDao(getBB2Account()).findRollUpBomStdCostWorkSheet(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllRollUpBomStdCostWorkSheetCount() throws InvokeException {
		try {
			return new RollUpBomStdCostDao(getBB2Account()).getRollUpBomStdCostWorkSheetCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void adjustInventory(ArrayList averageCostResults, BB2Part part, String comments) throws InvokeException {
		try {
			new InventoryAdjustmentExecuter(averageCostResults, part, comments, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public int getInventoryAdjustmentRecordsCount(String partNumber, String partType, String partFrom, String countedBy, Date fromDate, Date toDate) throws InvokeException {
		try {
			return new WareHouseInventoryDao(getBB2Account()).getInventoryAdjustmentRecordsCount(partNumber, partType, partFrom, countedBy, fromDate, toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public InventoryAdjustmentVO getInventoryAdjustment(Long ii) throws InvokeException {
		try {
			return new WareHouseInventoryDao(getBB2Account()).getInventoryAdjustment(ii);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<WarehouseVO> findAllWarehouse(int firstIndex, int maxLength) throws InvokeException {
		try {
			return new WareHouseInventoryDao(getBB2Account()).findAllWarehouse(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllWarehouseCount() throws InvokeException {
		try {
			return new WareHouseInventoryDao(getBB2Account()).getAllWarehouseCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<PartClassVO> findAllPartClass() throws InvokeException {
		try {
			return new PhysicalInventoryDao(getBB2Account()).findAllPartClass();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void updatePartClassOfParts(ArrayList<PartPK> parts, String partClass) throws InvokeException {
		try {
			new PhysicalInventoryDao(getBB2Account()).updatePartClassOfParts(parts, partClass);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<NonproductivePickingItemIssuedListResult> findNonproductivePickingItemIssued(String shipper, String picking, String part,
			Date fromDate, Date toDate, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new NonproductivePickingShipperDao(getBB2Account()).findNonproductivePickingItemIssued(shipper, picking, part, fromDate,
					toDate, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getNonproductivePickingItemIssuedCount(String shipper, String picking, String part, Date fromDate, Date toDate)
			throws InvokeException {
		try {
			return new NonproductivePickingShipperDao(getBB2Account()).getNonproductivePickingItemIssuedCount(shipper, picking, part, fromDate,
					toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}
}
