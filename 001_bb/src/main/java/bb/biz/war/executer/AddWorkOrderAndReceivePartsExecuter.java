/*
 * Creates a work order for a vendor from a client order, fills it in and opens it, then issues and
 * receives its items into inventory in one pass. execute runs other executers in a fixed order.
 * The number from AddWorkOrderExecuter keys every later step. Items must carry that number and
 * their summed quantities before UpdateWorkOrderExecuter saves them. Each item is set up and
 * issued before MakeWorkOrderReceiverExecuter receives the whole order, and both quantities and
 * receive locations come from each item's "locationAndQty" client property.
 */
package bb.biz.war.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.WorkOrderDao;
import bb.access.po.Company;
import bb.biz.Executer;
import bb.biz.wo.executer.AddWorkOrderExecuter;
import bb.biz.wo.executer.AddWorkOrderItemIssueExecuter;
import bb.biz.wo.executer.SetupWorkOrderItemExecuter;
import bb.biz.wo.executer.UpdateWorkOrderExecuter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.ReceiverAgent;
import bb.common.ReceiverItemAgent;
import bb.common.ReceiverItemDetailAgent;
import bb.common.WorkOrderItemSetupItemAgent;
import bb.common.WorkOrderItemVO;
import bb.common.WorkOrderVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

public class AddWorkOrderAndReceivePartsExecuter extends Executer {

	private WorkOrderVO clientVO = null;

	public AddWorkOrderAndReceivePartsExecuter(WorkOrderVO clientVO,
			BB2Account account) {
		super(account);
		this.clientVO = clientVO;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object execute() throws BizException {

		// create the work order
		String id = clientVO.getVendorId();
		AddWorkOrderExecuter addExecuter = new AddWorkOrderExecuter(id,
				getAccount());
		// This number keys every later step and is the value execute returns.
		String woNumber = (String) addExecuter.execute();

		CompanySettingsDao coDao = new CompanySettingsDao(getAccount());
		Company co = null;
		WorkOrderDao dao = new WorkOrderDao(getAccount());
		WorkOrderVO vo = null;

		try {
			co = coDao.getCompanySettingsPO();
			vo = dao.getWorkOrderHasWiByWo(woNumber);
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("WORK_ORDER", BIZReason.FIND_DB_ERROR);
		}
		// set the value and update
		vo.setWorkOrderComments(clientVO.getWorkOrderComments());
		vo.setWorkOrderPrivateNotes(clientVO.getWorkOrderPrivateNotes());
		vo.setLanguage(co.getSystemLanguage());
		vo.setStatus("OPEN");
		// The order opens already approved, stamped with its own last-change user and the current
		// time.
		vo.setApprovedBy(vo.getLastChangeUser());
		vo.setApproved(new Date());
		vo.setProject(clientVO.getProject());

		// Client items join the loaded order's items, so each item in the merged collection needs
		// a "locationAndQty" property for getQty.
		vo.getWorkOrderItem().addAll(clientVO.getWorkOrderItem());
		Iterator<WorkOrderItemVO> it = vo.getWorkOrderItem().iterator();
		WorkOrderItemVO item = null;
		while (it.hasNext()) {

			item = it.next();
			item.getPk().setWorkOrderNumber(woNumber);
			// Quantity becomes the sum over locations before saving, so the saved, issued and
			// received quantities agree.
			item.setQuantity(getQty(item));
			item.setStatus("OPEN");
		}

		UpdateWorkOrderExecuter updateExecuter = new UpdateWorkOrderExecuter(
				vo, getAccount());
		updateExecuter.execute();

		// add and execute SetupWorkOrderItemExecuter
		it = vo.getWorkOrderItem().iterator();
		while (it.hasNext()) {
			item = it.next();
			SetupWorkOrderItemExecuter setupExecuter = new SetupWorkOrderItemExecuter(
					item.getPk(), new ArrayList<WorkOrderItemSetupItemAgent>(),
					getAccount());
			setupExecuter.execute();
			// add and execute AddWorkOrderItemIssueExecuter
			BigDecimal cost = (BigDecimal) item.getClientProperties()
					.get("cost");
			// The item's "cost" client property must be a BigDecimal or the cast fails; the summed
			// quantity fills both quantity arguments.
			AddWorkOrderItemIssueExecuter addIssueExecuter = new AddWorkOrderItemIssueExecuter(
					item.getPk(), item.getQuantity(), item.getQuantity(), cost,
					vo.getWorkOrderComments(), getAccount());
			addIssueExecuter.execute();
		}

		// add and execute MakeWorkOrderReceiverExecuter
		MakeWorkOrderReceiverExecuter receiveExecuter = new MakeWorkOrderReceiverExecuter(
				getReceiverAgent(vo), getAccount());
		receiveExecuter.execute();

		return woNumber;

	}

	/**
	 * Sums quantities from "locationAndQty", written as location,quantity pairs joined by
	 * semicolons, so "A1,2;B2, 3" gives 5. Segments that don't split into exactly two parts, such
	 * as "A1", are skipped, and a string where every segment is skipped gives zero. A missing
	 * property throws NullPointerException at split, and a non-numeric quantity makes new
	 * BigDecimal throw NumberFormatException.
	 */
	private BigDecimal getQty(WorkOrderItemVO item) {
		String locationAndQtyStr = (String) item.getClientProperties().get(
				"locationAndQty");
		String[] locationAndQtys = locationAndQtyStr.split(";");
		BigDecimal totalQty = BigDecimal.ZERO;
		for (String locationAndQty : locationAndQtys) {
			String[] locationAndQtyArray = locationAndQty.split(",");
			if (locationAndQtyArray.length == 2) {
				String qtyStr = locationAndQtyArray[1];
				BigDecimal qtyRec = new BigDecimal(qtyStr.trim());
				totalQty = totalQty.add(qtyRec);
			}
		}
		return totalQty;
	}

	/**
	 * Builds a receipt into INVENTORY dated now, with one item agent per work order item keyed by
	 * its item number. Each location pair becomes one detail, parsed by the same rules as getQty,
	 * so each item's received total matches its quantity.
	 */
	private ReceiverAgent getReceiverAgent(WorkOrderVO vo) {

		ReceiverAgent agent = new ReceiverAgent();
		agent.setOrderNumber(vo.getWorkOrderNumber());
		agent.setReceivedDate(new Date());
		agent.setWareHouse("INVENTORY");

		ReceiverItemAgent itemAgent = null;
		ReceiverItemDetailAgent detail = null;
		Iterator<WorkOrderItemVO> it = vo.getWorkOrderItem().iterator();
		WorkOrderItemVO item = null;
		while (it.hasNext()) {
			item = it.next();
			itemAgent = new ReceiverItemAgent();
			itemAgent.setComments(vo.getWorkOrderComments());
			itemAgent.setCondition("");
			itemAgent.setFreight(BigDecimal.ZERO);
			itemAgent.setOrderItemNumber(item.getPk().getWorkOrderItemNumber());

			Collection details = new ArrayList();

			String locationAndQtyStr = (String) item.getClientProperties().get(
					"locationAndQty");
			String[] locationAndQtys = locationAndQtyStr.split(";");
			for (String locationAndQty : locationAndQtys) {
				String[] locationAndQtyArray = locationAndQty.split(",");
				if (locationAndQtyArray.length == 2) {
					String location = locationAndQtyArray[0];
					String qtyStr = locationAndQtyArray[1];
					BigDecimal qtyRec = new BigDecimal(qtyStr.trim());

					detail = new ReceiverItemDetailAgent();
					detail.setReceivedQty(qtyRec);
					detail.setLocation(location);
					details.add(detail);

				}
			}
			itemAgent.setReceivedToDetails(new HashSet(details));
			itemAgent.setSerial("");
			itemAgent.setLot("");
			itemAgent.refresh();
			agent.getItems().add(itemAgent);
		}
		return agent;

	}
}
