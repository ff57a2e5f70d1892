/*
 * Reads and maintains Incoterm and Carrier records through BaseDao, with PVFactory converting
 * between value objects and persistent objects on every add, update and delete. Incoterms are
 * keyed by id; carriers by a composite key of address id and seq, and are listed per address in
 * seq order. The beUsedIn methods run count queries against sales orders, purchase orders, return
 * material authorizations and returns to vendor, reporting through isExist whether an incoterm or
 * carrier is referenced there.
 */
package bb.access.dao;

import bb.access.po.Carrier;
import bb.access.po.Incoterm;
import bb.access.po.PVFactory;
import bb.common.CarrierPK;
import bb.common.CarrierVO;
import bb.common.DBAccessException;
import bb.common.IncotermVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class SalesAffixDao extends BaseDao {

    private static Hashtable<String, Hashtable<String, BigDecimal>> exchangeCache = new Hashtable<String, Hashtable<String, BigDecimal>>();

    public SalesAffixDao(BB2Account bb2Account) {
        super(bb2Account);
    }
    /**
     * The HQL has no order by, so which incoterms land on a page follows the order the database
     * returns them in.
     */
    public List findAllIncoterms(int startIndex, int pageSize) throws DBAccessException {
        String hql = "from Incoterm";
        return PVFactory.getInstance().getVOList(this.query(hql, null, startIndex, pageSize));
    }
    /**
     * Counts by entity name through the inherited getObjectCount rather than a written HQL query.
     */
    public int getAllIncotermsCount() throws DBAccessException {
        return getObjectCount("Incoterm");
    }

    public IncotermVO getIncotermById(String id) throws DBAccessException {
        return (IncotermVO) findByPk(Incoterm.class, id);
    }
    /**
     * The count query matches on id alone and isExist turns its result into a boolean.
     */
    public boolean isIncotermExist(String incoterm) throws DBAccessException {
        String hql = "select count(*) from Incoterm terms " +
                " where terms.id = :INCOTERM ";
        HashMap map = new HashMap();
        map.put("INCOTERM", incoterm);
        return this.isExist(hql, map);
    }
    /**
     * Only the incoterm id is compared; the RMA and RTV checks below use the same pattern on their
     * own entities.
     */
    public boolean beUsedInSalesOrder(IncotermVO incotermVO) throws DBAccessException {
        String hql = "select count(*) from SalesOrder so " +
                " where so.incoterm = :INCOTERM ";
        HashMap map = new HashMap();
        map.put("INCOTERM", incotermVO.getId());
        return this.isExist(hql, map);
    }
    public boolean beUsedInPurchaseOrder(IncotermVO incotermVO) throws DBAccessException {
        String hql = "select count(*) from PurchaseOrder po " +
                " where po.incoterm = :INCOTERM ";
        HashMap map = new HashMap();
        map.put("INCOTERM", incotermVO.getId());
        return this.isExist(hql, map);
    }
    public boolean beUsedInRMA(IncotermVO incotermVO) throws DBAccessException {
        String hql = "select count(*) from ReturnMaterialAuthorization rma " +
                " where rma.incoterm = :INCOTERM ";
        HashMap map = new HashMap();
        map.put("INCOTERM", incotermVO.getId());
        return this.isExist(hql, map);
    }
    public boolean beUsedInRTV(IncotermVO incotermVO) throws DBAccessException {
        String hql = "select count(*) from ReturnToVendor rtv " +
                " where rtv.incoterm = :INCOTERM ";
        HashMap map = new HashMap();
        map.put("INCOTERM", incotermVO.getId());
        return this.isExist(hql, map);
    }
    /**
     * add gets the PO with its id as key, and the PO it returns is converted back, so the caller
     * receives the stored state as a VO.
     */
    public IncotermVO addIncoterm(IncotermVO incotermVO) throws DBAccessException {
        Incoterm incoterm = (Incoterm) PVFactory.getInstance().getPO(incotermVO);
        incoterm = (Incoterm) this.add(incoterm, incoterm.getId());
        return (IncotermVO) PVFactory.getInstance().getVO(incoterm);
    }
    /**
     * The VO becomes a new PO through PVFactory before update; deleteIncoterm converts the same
     * way before delete.
     */
    public void updateIncoterm(IncotermVO incotermVO) throws DBAccessException {
        Incoterm incoterm = (Incoterm) PVFactory.getInstance().getPO(incotermVO);
        this.update(incoterm);
    }
    public void deleteIncoterm(IncotermVO incotermVO) throws DBAccessException {
        Incoterm incoterm = (Incoterm) PVFactory.getInstance().getPO(incotermVO);
        this.delete(incoterm);
    }

    public void updateCarrier(CarrierVO carrierVO) throws DBAccessException {
        Carrier carrierPO = (Carrier) PVFactory.getInstance().getPO(carrierVO);
        this.update(carrierPO);
    }
    public CarrierVO addCarrier(CarrierVO carrierVO) throws DBAccessException {
        Carrier carrierPO = (Carrier) PVFactory.getInstance().getPO(carrierVO);
        // Carriers are added under their composite pk, and the returned PO is converted back to a
        // VO as with incoterms.
        carrierPO = (Carrier) this.add(carrierPO, carrierPO.getPk());
        return (CarrierVO) PVFactory.getInstance().getVO(carrierPO);
    }
    public void deleteCarrier(CarrierVO carrierVO) throws DBAccessException {
        Carrier carrierPO = (Carrier) PVFactory.getInstance().getPO(carrierVO);
        this.delete(carrierPO);
    }
    /**
     * A bulk HQL delete removing every carrier of the address, whatever its seq.
     */
    public void deleteAllCarrierByAddressId(String addressId) throws DBAccessException {
        String hql = "delete from Carrier" +
                " where pk.addressId = :ADD_ID";

        HashMap map = new HashMap();
        map.put("ADD_ID", addressId);
        this.delete(hql, map);
    }
    /**
     * Both parts of the composite key, addressId and seq, must match.
     */
    public boolean isCarrierExist(CarrierPK carrierPK) throws DBAccessException {
        String hql = "select count(*) from Carrier ca " +
                " where ca.pk.addressId = :ADD_ID " +
                " and ca.pk.seq = :SEQ ";
        HashMap map = new HashMap();
        map.put("ADD_ID", carrierPK.getAddressId());
        map.put("SEQ", carrierPK.getSeq());
        return this.isExist(hql, map);
    }
    /**
     * Looks for the same carrier name within one address only, so the same name may exist under
     * other addresses.
     */
    public boolean isCarrierByNameExist(String carrier, String addressId) throws DBAccessException {
        String hql = "select count(*) from Carrier ca " +
                " where ca.carrier = :CARRIER " +
                " and ca.pk.addressId = :ADD_ID ";
        HashMap map = new HashMap();
        map.put("CARRIER", carrier);
        map.put("ADD_ID", addressId);
        return this.isExist(hql, map);
    }
    /**
     * A carrier counts as used when an order names the same carrier and the carrier's address id
     * equals the order's customer, bill-to or ship-to id; the one address id is bound to all three
     * parameters.
     */
    public boolean beUsedInSalesOrder(CarrierVO carrierVO) throws DBAccessException{
        String hql = "select count(*) from SalesOrder so " +
                " where so.carrier = :CARRIER " +
                " and (so.customerId = :CUSTOMER_ID OR so.billToId = :BILLTO OR so.shipToId = :SHIPTO )";
        HashMap map = new HashMap();
        map.put("CARRIER", carrierVO.getCarrier());
        map.put("CUSTOMER_ID", carrierVO.getPk().getAddressId());
        map.put("BILLTO", carrierVO.getPk().getAddressId());
        map.put("SHIPTO", carrierVO.getPk().getAddressId());
        return this.isExist(hql, map);
    }
    /**
     * Same test as the sales-order version, with the vendor id in place of the customer id.
     */
    public boolean beUsedInPurchaseOrder(CarrierVO carrierVO) throws DBAccessException{
        String hql = "select count(*) from PurchaseOrder po " +
                " where po.carrier = :CARRIER " +
                " and (po.vendorId = :VENDOR_ID OR po.billToId = :BILLTO OR po.shipToId = :SHIPTO )";
        HashMap map = new HashMap();
        map.put("CARRIER", carrierVO.getCarrier());
        map.put("VENDOR_ID", carrierVO.getPk().getAddressId());
        map.put("BILLTO", carrierVO.getPk().getAddressId());
        map.put("SHIPTO", carrierVO.getPk().getAddressId());
        return this.isExist(hql, map);
    }
    public boolean beUsedInRMA(CarrierVO carrierVO) throws DBAccessException{
        String hql = "select count(*) from ReturnMaterialAuthorization rma " +
                " where rma.carrier = :CARRIER " +
                " and (rma.customerId = :CUSTOMER_ID OR rma.billToId = :BILLTO OR rma.shipToId = :SHIPTO )";
        HashMap map = new HashMap();
        map.put("CARRIER", carrierVO.getCarrier());
        map.put("CUSTOMER_ID", carrierVO.getPk().getAddressId());
        map.put("BILLTO", carrierVO.getPk().getAddressId());
        map.put("SHIPTO", carrierVO.getPk().getAddressId());
        return this.isExist(hql, map);
    }
    public boolean beUsedInRTV(CarrierVO carrierVO) throws DBAccessException{
        String hql = "select count(*) from ReturnToVendor rtv " +
                " where rtv.carrier = :CARRIER " +
                " and (rtv.vendorId = :VENDOR_ID OR rtv.billToId = :BILLTO OR rtv.shipTo = :SHIPTO )";
        HashMap map = new HashMap();
        map.put("CARRIER", carrierVO.getCarrier());
        map.put("VENDOR_ID", carrierVO.getPk().getAddressId());
        map.put("BILLTO", carrierVO.getPk().getAddressId());
        map.put("SHIPTO", carrierVO.getPk().getAddressId());
        return this.isExist(hql, map);
    }
    
    /**
     * Carriers of one address in ascending seq order, converted from POs to VOs.
     */
    public java.util.List findCarriersByAddressId(String addressId) throws DBAccessException {
        String hql = "from Carrier cr " +
                " where cr.pk.addressId = :ADD_ID " +
                " order by cr.pk.seq asc " ;

        HashMap map = new HashMap();
        map.put("ADD_ID", addressId);
        java.util.List poList = this.query(hql, map);
        return PVFactory.getInstance().getVOList(poList);
    }

    public int getCarriersCountByAddressId(String addressId) throws DBAccessException {
        String hql = "select count(*) from Carrier cr " +
                " where cr.pk.addressId = :ADD_ID ";

        HashMap map = new HashMap();
        map.put("ADD_ID", addressId);
        return this.getCount(hql, map);
    }
    public CarrierVO getCarrierByPk(CarrierPK pk) throws DBAccessException{
        return (CarrierVO)findByPk(Carrier.class, pk);
    }

    /**
     * "1 = 1" lets the optional IN filter be joined with AND; with a null or empty array the
     * filter is left off and the query covers every carrier.
     */
    public List findCarrierByAddressIds(String[] addressId) throws DBAccessException{
        String hql = " from Carrier cr " +
                " where 1 = 1 ";

        if(addressId != null && addressId.length > 0) {
            // The whole address id array is bound to a single named parameter inside IN.
            hql += " AND cr.pk.addressId IN (:" + "ADDRESSID" + ") ";
        }

        HashMap map = new HashMap();
        map.put("ADDRESSID", addressId);
        java.util.List poList = this.query(hql, map);
        return PVFactory.getInstance().getVOList(poList);
    }
}
