/*
 * Stores quantity-break prices per vendor and part, keyed by part number, type, source and vendor
 * id, and finds the tier covering a given quantity. Writes go through BaseDao, converting value
 * objects with PVFactory where needed; getVendorPriceAgent turns the matching row into a
 * VendorPriceAgent holding a Money price and a discount.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.VendorQtyPrice;
import bb.common.BB2Part;
import bb.common.DBAccessException;
import bb.common.Money;
import bb.common.VendorPriceAgent;
import bb.common.VendorQtyPricePK;
import bb.common.VendorQtyPriceVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VendorQtyPriceDao extends BaseDao {

    public VendorQtyPriceDao(BB2Account bb2Account) {
        super(bb2Account);
    }

    /**
     * Takes the persistent entity directly, unlike the overload below that converts a value object
     * first; both pass the composite key to add.
     */
    public void addVendorQtyPrice(VendorQtyPrice vendorQtyPrice) throws DBAccessException {
        add(vendorQtyPrice, vendorQtyPrice.getPk());
    }

    public void addVendorQtyPrice(VendorQtyPriceVO vendorQtyPrice) throws DBAccessException {
        add(PVFactory.getInstance().getPO(vendorQtyPrice), vendorQtyPrice.getPk());
    }

    public void updateVendorQtyPrice(VendorQtyPriceVO vendorQtyPrice) throws DBAccessException {
        update(PVFactory.getInstance().getPO(vendorQtyPrice));
    }

    public void deleteVendorQtyPrice(VendorQtyPricePK pk) throws DBAccessException {
        deletePO(VendorQtyPrice.class, pk);
    }

    public void deleteVendorQtyPrices(BB2Part partInfo, String vendorId) throws DBAccessException {
        // Removes every quantity tier for one part and vendor at once, with number, type and
        // source taken from partInfo.
        String hql = "delete from VendorQtyPrice where pn=:PN and pa=:PA and pn_from=:PF and vendor_id=:VENDORID";
        Map params = new HashMap();
        params.put("PN", partInfo.getPartNumber());
        params.put("PA", partInfo.getPartType());
        params.put("PF", partInfo.getPartFrom());
        params.put("VENDORID", vendorId);
        delete(hql, params);
    }

    public VendorQtyPriceVO getVendorQtyPrice(VendorQtyPricePK pk) throws DBAccessException {
        return (VendorQtyPriceVO) findByPk(VendorQtyPrice.class, pk);
    }

    public List getVendorQtyPrices(BB2Part partInfo, String vendorId) throws DBAccessException {
        String hql = "from VendorQtyPrice where pk.partNumber=:PN and pk.partType=:PA and pk.partFrom=:PF and pk.vendorId=:VENDORID";
        Map params = new HashMap();
        params.put("PN", partInfo.getPartNumber());
        params.put("PA", partInfo.getPartType());
        params.put("PF", partInfo.getPartFrom());
        params.put("VENDORID", vendorId);
        return PVFactory.getInstance().getVOList(query(hql, params));
    }

    public VendorPriceAgent getVendorPriceAgent(BB2Part partInfo, BigDecimal qty, String vendorId)
            throws DBAccessException {
        String hql = "select price,currency,discount from VendorQtyPrice where pk.partNumber=:PN and pk.partType=:PA and pk.partFrom=:PF "
                + "and pk.vendorId=:VENDORID and fromQty<=:QTY1 and toQty>=:QTY2 ";
        // A null or blank source is replaced with INVENTORY on the caller's own partInfo, so the
        // change stays visible after the call.
        if (partInfo.getPartFrom() == null || partInfo.getPartFrom().trim().equals("")) {
            partInfo.setPartFrom("INVENTORY");
        }
        Map params = new HashMap();
        params.put("PN", partInfo.getPartNumber());
        params.put("PA", partInfo.getPartType());
        params.put("PF", partInfo.getPartFrom());
        params.put("VENDORID", vendorId);
        // The same quantity is bound as both bounds, so a tier matches when fromQty <= qty <=
        // toQty, both ends inclusive; with tiers 1-99 and 100-499, a qty of 100 selects the
        // second.
        params.put("QTY1", qty);
        params.put("QTY2", qty);
        Object[] obj = (Object[]) queryObject(hql, params);

        // No matching tier yields null rather than a zero price, so callers must handle a missing
        // price.
        if (obj == null || obj.length < 1) {
            return null;
        }
        else {
            // These defaults, zero price, RMB and zero discount, survive only when the row holds
            // fewer than the three selected columns.
            BigDecimal price = BigDecimal.ZERO;
            String currency = "RMB";
            BigDecimal discount = BigDecimal.ZERO;
            if (obj.length > 0) {
                price = (BigDecimal) obj[0];
            }
            if (obj.length > 1) {
                currency = (String) obj[1];
            }
            if (obj.length > 2) {
                discount = (BigDecimal) obj[2];
            }
            VendorPriceAgent agent = new VendorPriceAgent();
            agent.setDiscount(discount);
            agent.setPrice(new Money(currency, price));
            return agent;
        }

    }
}
