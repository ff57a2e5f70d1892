/*
 * Proxied purchasing bean covering purchase orders, vendor PO messages, proforma receivers and
 * packing boxes for one company. Reads go through a VgDao or PurchaseOrderDao built per call on
 * the inherited BB2Account. Changes go through an executer constructed with its inputs and the
 * account and then run once with execute(). Where execute() yields a value, it is cast to the
 * interface's return type, so a result of another type surfaces as a ClassCastException. The bean
 * keeps no state between calls beyond the account.
 */
package com.obriren.web.bean;

import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.VgDao;
import bb.biz.pur.executer.AddPfReceiverExecuter;
import bb.biz.pur.executer.AddPrPackingBoxItemExecuter;
import bb.biz.pur.executer.ApprovePoMessageByVendorExecuter;
import bb.biz.pur.executer.DeletePrPackingBoxItemExecuter;
import bb.biz.pur.executer.UpdatePoMessageByVendorExecuter;
import bb.biz.pur.executer.UpdatePrPackingBoxExecuter;
import bb.common.AddProformaReceiverAgent;
import bb.common.PfReceiverVO;
import bb.common.PoMessageVO;
import bb.common.PrPackingBoxItemVO;
import bb.common.PrPackingBoxPK;
import bb.common.PrPackingBoxVO;
import bb.common.PurchaseOrderItemPK;
import bb.common.PurchaseOrderVO;

import com.obriren.web.bean.interfaces.POInterface;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class POBean extends BaseBean implements POInterface {

    public POBean(String company) {
        super(company);
    }

    public static POInterface getInstance(String company) {
        return (POInterface) BaseBean.getInstance(new POBean(company));
    }

    @Override
    public boolean validatePOMessage(String poMessageNumber, String validateCode)
            throws Exception {
        VgDao vgdao = new VgDao(bb2Account);
        // The validation result comes straight from VgDao, and this bean adds no check of its own.
        return vgdao.validatePoMessage(poMessageNumber, validateCode);
    }

    @Override
    public String getPoMessageStatusByPoMessageNumber(String poMessageNumber)
            throws Exception {
        VgDao vgdao = new VgDao(bb2Account);
        return vgdao.getPoMessageStatusByPoMessageNumber(poMessageNumber);
    }

    @Override
    public PoMessageVO getPOMessage(String poMessageNumber)
            throws Exception {
        VgDao vgdao = new VgDao(bb2Account);
        return vgdao.getPoMessage(poMessageNumber);
    }

    @Override
    public PurchaseOrderVO getPO(String poNumber)
            throws Exception {
        PurchaseOrderDao dao = new PurchaseOrderDao(bb2Account);
        return dao.getPurchaseOrderByPoNumber(poNumber);
    }

    @Override
    public void ApprovePoMessage(String messageNum, String vendorUserName)
            throws Exception {
        // Both the message number and the vendor user name go to the executer. The method returns
        // nothing, so any problem reaches the caller only as a thrown exception.
        ApprovePoMessageByVendorExecuter approvepomessagebyvendorexecuter = new ApprovePoMessageByVendorExecuter(messageNum, vendorUserName, bb2Account);
        approvepomessagebyvendorexecuter.execute();
    }

    @Override
    public void updatePoMessageByVendor(PoMessageVO messagevo)
            throws Exception {
        UpdatePoMessageByVendorExecuter updatepomessagebyvendorexecuter = new UpdatePoMessageByVendorExecuter(messagevo, bb2Account);
        updatepomessagebyvendorexecuter.execute();
    }

	@Override
	public List findOpenPurchaseOrderByAddressId(String startWith, String addressId, int firstIndex,
			int maxLength) throws Exception {
		PurchaseOrderDao dao = new PurchaseOrderDao(bb2Account);
		// firstIndex and maxLength are forwarded unchanged to the DAO for paging, and no bounds
		// are checked here.
		return dao.findOpenPurchaseOrderByAddressId(startWith, addressId, firstIndex, maxLength);
	}

	@Override
	public Map findPurchaseOrderItemsByPoNumbers(
			String[] purchaseOrderNumbers) throws Exception {
		PurchaseOrderDao dao = new PurchaseOrderDao(bb2Account);
		// The whole array of PO numbers goes to the DAO in one call, and the Map's keys and values
		// are whatever PurchaseOrderDao builds.
		return dao.findPurchaseOrderItemsByPoNumbers(purchaseOrderNumbers);
	}

	@Override
	public String addPfReceiver(AddProformaReceiverAgent parm)
			throws Exception {
		AddPfReceiverExecuter dao = new AddPfReceiverExecuter(parm,bb2Account);
		// This overload casts the executer's result to String, while the vendorId overload of the
		// same executer class casts it to PfReceiverVO. The code relies on the constructor used to
		// determine which type execute() returns.
		return (String) dao.execute();
	}

	@Override
	public Collection findPfReceiversByVendorId(String vendorId, int firstIndex,
			int maxLength) throws Exception {
		VgDao dao = new VgDao(bb2Account);
		// The paging arguments pass through untouched, as in findOpenPurchaseOrderByAddressId.
		return dao.findPfReceiversByVendorId(vendorId, firstIndex, maxLength);
	}

	@Override
	public PfReceiverVO getPfReceiver(String pfReceiverNumber)
			throws Exception {
		VgDao dao = new VgDao(bb2Account);
		return dao.getPfReceiver(pfReceiverNumber);
	}

	@Override
	public PrPackingBoxVO getPrPackingBox(PrPackingBoxPK pbPk) throws Exception {
		VgDao dao = new VgDao(bb2Account);
		return dao.getPrPackingBox(pbPk);
	}

	@Override
	public void UpdatePrPackingBox(PrPackingBoxVO pbVo) throws Exception {
		UpdatePrPackingBoxExecuter executer = new UpdatePrPackingBoxExecuter(pbVo,bb2Account);
		// The update returns nothing, so a caller that needs the stored box must read it again
		// through getPrPackingBox.
		executer.execute();
	}

	@Override
	public PrPackingBoxVO AddPrPackingBoxItems(
			HashMap<PurchaseOrderItemPK, BigDecimal> valueMap, PrPackingBoxPK pbPk)
			throws Exception {
		// valueMap pairs each purchase order item key with a BigDecimal value for the box named by
		// pbPk. The box returned by execute() is cast to PrPackingBoxVO.
		AddPrPackingBoxItemExecuter executer = new AddPrPackingBoxItemExecuter(valueMap,pbPk,bb2Account);
		return (PrPackingBoxVO) executer.execute();
	}

	@Override
	public PrPackingBoxVO deletePrPackingBoxItem(PrPackingBoxItemVO vo)
			throws Exception {
		// Only the item's key is used. A null vo throws a NullPointerException before any executer
		// is built, and the box returned by execute() is cast to PrPackingBoxVO.
		DeletePrPackingBoxItemExecuter executer = new DeletePrPackingBoxItemExecuter(vo.getPk(),bb2Account);
		return (PrPackingBoxVO) executer.execute();
	}

	@Override
	public PfReceiverVO addPfReceiver(String vendorId) throws Exception {
		// This overload needs only a vendor id and yields a PfReceiverVO rather than the String
		// from the agent-based overload.
		return (PfReceiverVO)new AddPfReceiverExecuter(vendorId,bb2Account).execute();
	}
}
