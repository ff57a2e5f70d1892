package bb.access.bean;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.VgDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.biz.pur.executer.AcceptPoMessageExecuter;
import bb.biz.pur.executer.AcceptRfqMessageExecuter;
import bb.biz.pur.executer.AddPfReceiverExecuter;
import bb.biz.pur.executer.AddPoMessageExecuter;
import bb.biz.pur.executer.AddRfqMessageExecuter;
import bb.biz.pur.executer.ApprovePoMessageByVendorExecuter;
import bb.biz.pur.executer.CreatePO2SOExchangeExecuter;
import bb.biz.pur.executer.FinishProformaReceiverByItemExecuter;
import bb.biz.pur.executer.FinishProformaReceiverExecuter;
import bb.biz.pur.executer.InitProformaReceiverPackingBoxsExecuter;
import bb.biz.pur.executer.RefusePoMessageExecuter;
import bb.biz.pur.executer.RefuseRfqMessageExecuter;
import bb.biz.pur.executer.SavePoMessageExecuter;
import bb.biz.pur.executer.SaveRfqMessageExecuter;
import bb.biz.pur.executer.UpdatePfReceiverExecuter;
import bb.biz.pur.executer.UpdatePoMessageByVendorExecuter;
import bb.biz.pur.executer.UpdateRfqMessageExecuter;
import bb.common.BB2PartOnDemandListResult;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.FinishProformaReceiverAgent;
import bb.common.InvokeException;
import bb.common.PO2SOExchange;
import bb.common.PartDwfAgent;
import bb.common.PartTraceableInfoResult;
import bb.common.PfReceiverItemResult;
import bb.common.PfReceiverVO;
import bb.common.PoMessageListResult;
import bb.common.PoMessageVO;
import bb.common.PrPackingBoxItemVO;
import bb.common.PrReceiverListResult;
import bb.common.ProformaInvoiceVO;
import bb.common.ProformaReceiverPackingBoxAgent;
import bb.common.PurchaseOrderListResult;
import bb.common.RfqMessageListResult;
import bb.common.RfqMessageVO;
import bb.common.box.PurchasingBox;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

/**
 * Access proxy bean implements method of Purchasing Module.
 */
public class PurchasingAccessBean extends BasicBean implements PurchasingBox {

	/*
	*   (non-
	*   Javadoc)
	*   @see
	*   bb
	*   .
	*   common
	*   .
	*   box
	*   .
	*   PurchasingBox
	*   #findMyPoPrintList()
	*/
	public Collection<PurchaseOrderListResult> findMyPoPrintList()
			throws InvokeException {
		// Every method here builds a new DAO or executer from getBB2Account() on each call, so the
		// bean keeps no data-access state between calls. Each method also turns the checked
		// exception of its layer into InvokeException. Keep that wrapping, because callers of
		// PurchasingBox only handle InvokeException.
		try {
			// The fixed "P" and the current account's user name go to the DAO together, so the
			// print list is limited to the signed-in user. Changing either value changes which
			// orders appear.
			return new PurchaseOrderDao(getBB2Account()).findMyPoPrintList("P",
					getBB2Account().getUserName());
		} catch (DBAccessException dbe) {
			throw new InvokeException(dbe);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#findAllPartTraceableByPN(String)
	*/
	public Collection<PartTraceableInfoResult> findAllPartTraceableByPN(
			String poNumber) throws InvokeException {
		// This is the only method that catches Exception rather than DBAccessException. Runtime
		// failures from the DAO, such as a bad argument, are wrapped into InvokeException here and
		// do not propagate unwrapped.
		try {
			return new PurchaseOrderDao(getBB2Account())
					.findAllPartTraceableByPN(poNumber);
		} catch (Exception e) {
			throw new InvokeException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * bb.common.box.PurchasingBox#getPurchaseOrderItemDwf(java.lang.String)
	 */
	public Collection<PartDwfAgent> getPurchaseOrderItemDwf(
			String purchaseOrderNumber) throws InvokeException {
		try {
			return new PurchaseOrderDao(getBB2Account())
					.getPurchaseOrderItemDwf(purchaseOrderNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * bb.common.box.PurchasingBox#getRfqOrderItemDwf(java.lang.String)
	 */
	public Collection<PartDwfAgent> getRfqOrderItemDwf(String rfqNumber)
			throws InvokeException {
		try {
			return new PurchaseOrderDao(getBB2Account())
					.getRfqOrderItemDwf(rfqNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * bb.common.box.PurchasingBox#findBB2PartOnDemandListResultForPart(boolean,
	 * int, int)
	 */
	public Collection<BB2PartOnDemandListResult> findBB2PartOnDemandListResultForPart(
			boolean compessSuff, int firstIndex, int maxLength)
			throws InvokeException {
		// compessSuff, firstIndex and maxLength go to the DAO unchanged. Paging is done by the
		// DAO, not by this bean.
		try {
			return new WareHouseInventoryDao(getBB2Account())
					.findBB2PartOnDemandListResultForPart(compessSuff,
							firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * bb.common.box.PurchasingBox
	 * #getBB2PartOnDemandListResultForPart(boolean
	 * compessSuff)
	 */
	public int getBB2PartOnDemandListResultForPart(boolean compessSuff)
			throws InvokeException {
		try {
			// This is the count companion of findBB2PartOnDemandListResultForPart. It takes the
			// same compessSuff flag and no paging, so a caller can size pages with it. Keep its
			// filter in step with the list method.
			return new WareHouseInventoryDao(getBB2Account())
					.getBB2PartOnDemandListResultForPart(compessSuff);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see bb.common.box.PurchasingBox#addRfqMessage(java.lang.String)
	*/
	public RfqMessageVO addRfqMessage(String rfqNumber) throws InvokeException {
		try {
			// Executers return a plain result that is cast to the declared type here. A
			// ClassCastException is not a BizException, so it would escape this catch unwrapped.
			return (RfqMessageVO) new AddRfqMessageExecuter(rfqNumber,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#isRfqMessageExistent(java.lang.String)
	*/
	public boolean isRfqMessageExistent(String rfqMessageNumber)
			throws InvokeException {
		try {
			return new VgDao(getBB2Account())
					.isRfqMessageExistent(rfqMessageNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#validateRfqMessage(java.lang.String,
	* java.lang.String)
	*/
	public boolean validateRfqMessage(String rfqMessageNumber,
			String valicateCode) throws InvokeException {
		try {
			// The code check is delegated to the DAO as is. This method adds no trimming or null
			// handling.
			return new VgDao(getBB2Account()).validateRfqMessage(
					rfqMessageNumber, valicateCode);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#getRfqMessage(java.lang.String)
	*/
	public RfqMessageVO getRfqMessage(String rfqMessageNumber)
			throws InvokeException {
		try {
			return new VgDao(getBB2Account()).getRfqMessage(rfqMessageNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#getRfqMessageByRfqNumber(java.lang.String)
	*/
	public RfqMessageVO getRfqMessageByRfqNumber(String rfqNumber)
			throws InvokeException {
		try {
			return new VgDao(getBB2Account()).getRfqMessageByRfqNumber(rfqNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#updateRfqMessage(bb.common.RfqMessageVO)
	*/
	public RfqMessageVO updateRfqMessage(RfqMessageVO vo)
			throws InvokeException {
		try {
			return (RfqMessageVO) new UpdateRfqMessageExecuter(vo,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#getRfqMessageStatus(java.lang.String)
	*/
	public String getRfqMessageStatus(String rfqNumber) throws InvokeException {
		try {
			return new VgDao(getBB2Account()).getRfqMessageStatus(rfqNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#findAllRfqMessages()
	*/
	public Collection<RfqMessageListResult> findAllRfqMessages()
			throws InvokeException {
		try {
			return new VgDao(getBB2Account()).findAllRfqMessages();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#getAllRfqMessageCount()
	*/
	public int getAllRfqMessageCount() throws InvokeException {
		try {
			return new VgDao(getBB2Account()).getAllRfqMessageCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#findRfqMessagesByStatusAndID(String[],
	* java.lang.String, int, int)
	*/
	public Collection<RfqMessageListResult> findRfqMessagesByStatusAndID(
			String[] status, String vendorIdLike, int firstIndex, int maxLength)
			throws InvokeException {
		try {
			// status is an array of status values and vendorIdLike is a pattern. Both pass
			// straight to the DAO together with the paging bounds.
			return new VgDao(getBB2Account()).findRfqMessagesByStatusAndID(
					status, vendorIdLike, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#getRfqMessageCountByStatusAndID(String[]
	* ,java.lang.String)
	*/
	public int getRfqMessageCountByStatusAndID(String[] status,
			String vendorIdLike) throws InvokeException {
		// This is the count companion of findRfqMessagesByStatusAndID. It takes the same status
		// and vendorIdLike filters without paging, so the totals match the paged list only while
		// both DAO methods filter alike.
		try {
			return new VgDao(getBB2Account())
					.getRfqMessageCountByStatusAndID(status, vendorIdLike);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#acceptRfqMessage(java.lang.String,
	* java.lang.String, java.util.Hashtable, boolean)
	*/
	public RfqMessageVO acceptRfqMessage(String rfqMessageNumber,
			String comments, Hashtable itemComments, boolean updatePartVendor)
			throws InvokeException {
		try {
			// itemComments is a raw Hashtable passed unchanged to the executer. updatePartVendor
			// decides inside the executer whether accepting also updates part vendor data.
			return (RfqMessageVO) new AcceptRfqMessageExecuter(
					rfqMessageNumber, comments, itemComments, updatePartVendor,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#refuseRfqMessage(java.lang.String,
	* java.lang.String, java.util.Hashtable, boolean, boolean)
	*/
	public RfqMessageVO refuseRfqMessage(String rfqMessageNumber,
			String comments, Hashtable itemComments, boolean resend,
			boolean updateRfq) throws InvokeException {
		try {
			// The resend and updateRfq flags go to the executer in this order, right after
			// itemComments. Swapping them would silently switch behaviour, because both are
			// boolean.
			return (RfqMessageVO) new RefuseRfqMessageExecuter(
					rfqMessageNumber, comments, itemComments, resend,
					updateRfq, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#saveRfqMessage(java.lang.String,
	* java.lang.String, java.util.Hashtable)
	*/
	public RfqMessageVO saveRfqMessage(String rfqMessageNumber,
			String comments, Hashtable itemComments) throws InvokeException {
		try {
			return (RfqMessageVO) new SaveRfqMessageExecuter(rfqMessageNumber,
					comments, itemComments, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see bb.common.box.PurchasingBox#addPoMessage(java.lang.String)
	*/
	public PoMessageVO addPoMessage(String poNumber) throws InvokeException {
		try {
			return (PoMessageVO) new AddPoMessageExecuter(poNumber,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#isPoMessageExistent(java.lang.String)
	*/
	public boolean isPoMessageExistent(String poNumber) throws InvokeException {
		try {
			return new VgDao(getBB2Account()).isPoMessageExistent(poNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#validatePoMessage(java.lang.String,
	* java.lang.String)
	*/
	public boolean validatePoMessage(String poMessageNumber,
			String valicateCode) throws InvokeException {
		try {
			return new VgDao(getBB2Account()).validatePoMessage(
					poMessageNumber, valicateCode);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see bb.common.box.PurchasingBox#getPoMessage(java.lang.String)
	*/
	public PoMessageVO getPoMessage(String poMessageNumber)
			throws InvokeException {
		try {
			return new VgDao(getBB2Account()).getPoMessage(poMessageNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#getPoMessageByPoNumber(java.lang.String
	* )
	*/
	public PoMessageVO getPoMessageByPoNumber(String poNumber)
			throws InvokeException {
		try {
			return new VgDao(getBB2Account()).getPoMessageByPoNumber(poNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#updatePoMessageByVendor(bb.common.PoMessageVO
	* )
	*/
	public PoMessageVO updatePoMessageByVendor(PoMessageVO vo)
			throws InvokeException {
		try {
			return (PoMessageVO) new UpdatePoMessageByVendorExecuter(vo,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#approvePoMessageByVendor(java.lang.String
	* ,
	* java.lang.String)
	*/
	public void approvePoMessageByVendor(String poMessageNumber,
			String vendorUserName) throws InvokeException {
		try {
			// The executer's result is discarded. Callers learn of success only by the absence of
			// an InvokeException.
			new ApprovePoMessageByVendorExecuter(poMessageNumber, vendorUserName,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#getPoMessageStatus(java.lang.String)
	*/
	public String getPoMessageStatus(String poNumber) throws InvokeException {
		try {
			return new VgDao(getBB2Account()).getPoMessageStatus(poNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#findAllPoMessages()
	*/
	public Collection<PoMessageListResult> findAllPoMessages()
			throws InvokeException {
		try {
			return new VgDao(getBB2Account()).findAllPoMessages();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#getAllPoMessageCount()
	*/
	public int getAllPoMessageCount() throws InvokeException {
		try {
			return new VgDao(getBB2Account()).getAllPoMessageCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#findPoMessagesByStatusAndID(String[]
	* ,java.lang.String, int, int)
	*/
	public Collection<PoMessageListResult> findPoMessagesByStatusAndID(
			String[] status, String vendorIdLike, int firstIndex, int maxLength)
			throws InvokeException {
		try {
			// This mirrors findRfqMessagesByStatusAndID for PO messages, with the same filter and
			// paging arguments.
			return new VgDao(getBB2Account()).findPoMessagesByStatusAndID(
					status, vendorIdLike, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#getPoMessageCountByStatusAndID(String[]
	* ,java.lang.String)
	*/
	public int getPoMessageCountByStatusAndID(String[] status,
			String vendorIdLike) throws InvokeException {
		try {
			// This is the count companion of findPoMessagesByStatusAndID and keeps the same
			// filters without paging.
			return new VgDao(getBB2Account()).getPoMessageCountByStatusAndID(
					status, vendorIdLike);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#acceptPoMessage(java.lang.String,
	* java.lang.String, java.util.Hashtable)
	*/
	public PoMessageVO acceptPoMessage(String poMessageNumber, String comments,
			Hashtable itemComments) throws InvokeException {
		try {
			return (PoMessageVO) new AcceptPoMessageExecuter(poMessageNumber,
					comments, itemComments, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#refusePoMessage(java.lang.String,
	* java.lang.String, java.util.Hashtable, boolean)
	*/
	public PoMessageVO refusePoMessage(String poMessageNumber, String comments,
			Hashtable itemComments, boolean updatePo) throws InvokeException {
		try {
			// updatePo is the only flag here. Unlike refuseRfqMessage, there is no resend option.
			return (PoMessageVO) new RefusePoMessageExecuter(poMessageNumber,
					comments, itemComments, updatePo, getBB2Account())
					.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#savePoMessage(java.lang.String,
	* java.lang.String, java.util.Hashtable)
	*/
	public PoMessageVO savePoMessage(String poMessageNumber, String comments,
			Hashtable itemComments) throws InvokeException {
		try {
			return (PoMessageVO) new SavePoMessageExecuter(poMessageNumber,
					comments, itemComments, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#createPO2SOExchange(java.lang.String)
	*/
	public PO2SOExchange createPO2SOExchange(String poNumber)
			throws InvokeException {
		try {
			return (PO2SOExchange) new CreatePO2SOExchangeExecuter(poNumber,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see bb.common.box.PurchasingBox#addPfReceiver(java.lang.String)
	*/
	public String addPfReceiver(String vendorId) throws InvokeException {
		try {
			// This overload creates the receiver from a vendor id alone. The other overload
			// creates it from a packing-box agent. Both return the String result of the executer.
			return (String) new AddPfReceiverExecuter(vendorId,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see bb.common.box.PurchasingBox#addPfReceiver(bb.common.ProformaReceiverPackingBoxAgent)
	*/
	public String addPfReceiver(ProformaReceiverPackingBoxAgent agent)
			throws InvokeException {
		try {
			// The agent is typically the result of initProformaReceiverPackingBoxs, passed back
			// after editing.
			return (String) new AddPfReceiverExecuter(agent,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#initProformaReceiverPackingBoxs(bb.common
	* .ProformaInvoiceVO, java.lang.String)
	*/
	public ProformaReceiverPackingBoxAgent initProformaReceiverPackingBoxs(
			ProformaInvoiceVO pfVo, String vendorId) throws InvokeException {
		try {
			// This builds the packing-box agent from the proforma invoice and vendor id. The agent
			// can then be passed to addPfReceiver(ProformaReceiverPackingBoxAgent).
			return (ProformaReceiverPackingBoxAgent) new InitProformaReceiverPackingBoxsExecuter(
					pfVo, vendorId, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#isPfReceiverExistent(java.lang.String)
	*/
	public boolean isPfReceiverExistent(String pfReceiverNumber)
			throws InvokeException {
		try {
			return new VgDao(getBB2Account())
					.isPfReceiverExistent(pfReceiverNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#getPfReceiver(java.lang.String)
	*/
	public PfReceiverVO getPfReceiver(String pfReceiverNumber)
			throws InvokeException {
		try {
			return new VgDao(getBB2Account()).getPfReceiver(pfReceiverNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#getPfReceiverItemResult(java.lang.String
	* )
	*/
	public Set<PfReceiverItemResult> getPfReceiverItemResult(
			String pfReceiverNumber) throws InvokeException {
		try {
			return new VgDao(getBB2Account())
					.getPfReceiverItemResult(pfReceiverNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#updatePfReceiver(bb.common.PfReceiverVO)
	*/
	public void updatePfReceiver(PfReceiverVO vo) throws InvokeException {
		try {
			new UpdatePfReceiverExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#deletePfReceiver(java.lang.String)
	*/
	public void deletePfReceiver(String pfReceiverNumber)
			throws InvokeException {
		try {
			// Deletion goes straight to the DAO rather than through an executer. Only
			// DBAccessException is translated here.
			new VgDao(getBB2Account()).deletePfReceiver(pfReceiverNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#finishProformaReceiver(java.lang.String
	* ,
	* bb.common.FinishProformaReceiverAgent)
	*/
	public String finishProformaReceiver(String pfReceiverNumber,
			FinishProformaReceiverAgent agent) throws InvokeException {
		try {
			// This finishes the whole receiver as described by the agent. The overload below
			// finishes a single item with its packing-box lines.
			return (String) new FinishProformaReceiverExecuter(pfReceiverNumber,
					agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String finishProformaReceiver(String pfReceiverNumber,
			PfReceiverItemResult itemVO, HashSet<PrPackingBoxItemVO> boxItemVOs,
			String receiverNumber) throws InvokeException {
		try {
			return (String) new FinishProformaReceiverByItemExecuter(
					pfReceiverNumber, itemVO, boxItemVOs, receiverNumber,
					getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#getAllPfReceiversCount()
	*/
	public int getAllPfReceiversCount() throws InvokeException {
		try {
			return new VgDao(getBB2Account()).getAllPfReceiversCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#findAllPfReceivers(int, int)
	*/
	public Collection<PrReceiverListResult> findAllPfReceivers(int firstIndex,
			int maxLength) throws InvokeException {
		try {
			// This is the paged list of all receivers. Its total comes from
			// getAllPfReceiversCount.
			return new VgDao(getBB2Account()).findAllPfReceivers(firstIndex,
					maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#findPfReceiversListResult(java.lang.String
	* , java.util.Date, java.util.Date, java.lang.String, java.lang.String,
	* java.lang.String, int, int)
	*/
	public Collection<PrReceiverListResult> findPfReceiversListResult(
			String dateType, Date fromDate, Date toDate, String vendorID,
			String shipVia, String status, int firstIndex, int maxCount)
			throws InvokeException {
		try {
			// The DAO takes its arguments in a different order from this method: status, vendorID,
			// fromDate, toDate, dateType, shipVia, then the paging values. Several of these are
			// Strings, so a wrong order still compiles but filters on the wrong fields.
			return new VgDao(getBB2Account()).findPfReceiversListResult(status,
					vendorID, fromDate, toDate, dateType, shipVia, firstIndex,
					maxCount);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#getPfReceiversListResultCount(java.lang
	* .String, java.util.Date, java.util.Date, java.lang.String,
	* java.lang.String, java.lang.String)
	*/
	public int getPfReceiversListResultCount(String dateType, Date fromDate,
			Date toDate, String vendorID, String shipVia, String status)
			throws InvokeException {
		try {
			// This uses the same reordering as findPfReceiversListResult: status, vendorID,
			// fromDate, toDate, dateType, shipVia. Keep both calls in step, or the count will not
			// match the list.
			return new VgDao(getBB2Account()).getPfReceiversListResultCount(
					status, vendorID, fromDate, toDate, dateType, shipVia);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#getPfReceiversCountByPfNumber(java.lang
	* .String)
	*/
	public int getPfReceiversCountByPfNumber(String pfReceiverNumberLike)
			throws InvokeException {
		try {
			// pfReceiverNumberLike is passed unchanged as a pattern. This count pairs with
			// findPfReceiversByPfNumber.
			return new VgDao(getBB2Account())
					.getPfReceiversCountByPfNumber(pfReceiverNumberLike);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#findPfReceiversByPfNumber(java.lang.String
	* , int, int)
	*/
	public Collection<PrReceiverListResult> findPfReceiversByPfNumber(
			String pfReceiverNumberLike, int firstIndex, int maxLength)
			throws InvokeException {
		try {
			return new VgDao(getBB2Account()).findPfReceiversByPfNumber(
					pfReceiverNumberLike, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#getPfReceiversCountByVendorId(java.lang
	* .String)
	*/
	public int getPfReceiversCountByVendorId(String vendorId)
			throws InvokeException {
		try {
			// This count pairs with findPfReceiversByVendorId and uses the same vendorId filter.
			return new VgDao(getBB2Account())
					.getPfReceiversCountByVendorId(vendorId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#findPfReceiversByVendorId(java.lang.String
	* , int, int)
	*/
	public Collection<PrReceiverListResult> findPfReceiversByVendorId(
			String vendorId, int firstIndex, int maxLength)
			throws InvokeException {
		try {
			return new VgDao(getBB2Account()).findPfReceiversByVendorId(
					vendorId, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#getPfReceiversOpenCountByVendorId(java
	* .lang.String)
	*/
	public int getPfReceiversOpenCountByVendorId(String vendorId)
			throws InvokeException {
		try {
			// This counts only open receivers for the vendor. It pairs with
			// findPfReceiversOpenByVendorId, not with the all-status count above.
			return new VgDao(getBB2Account())
					.getPfReceiversOpenCountByVendorId(vendorId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* bb.common.box.PurchasingBox#findPfReceiversOpenByVendorId(java.lang
	* .String, int, int)
	*/
	public Collection<PrReceiverListResult> findPfReceiversOpenByVendorId(
			String vendorId, int firstIndex, int maxCount)
			throws InvokeException {
		try {
			// The third argument is named maxCount here but plays the same paging role as
			// maxLength in the other finders.
			return new VgDao(getBB2Account()).findPfReceiversOpenByVendorId(
					vendorId, firstIndex, maxCount);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}
}
