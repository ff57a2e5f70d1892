/*
 * Declares the operations the web layer needs for purchase order work: checking and reading PO
 * messages, approving or updating them, paging open orders, and building proforma receivers with
 * packing boxes and their items. Every method throws Exception, so callers must handle failures
 * from any implementation.
 */
package com.obriren.web.bean.interfaces;

import bb.common.AddProformaReceiverAgent;
import bb.common.PfReceiverVO;
import bb.common.PoMessageVO;
import bb.common.PrPackingBoxItemVO;
import bb.common.PrPackingBoxPK;
import bb.common.PrPackingBoxVO;
import bb.common.PurchaseOrderItemPK;
import bb.common.PurchaseOrderVO;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * POInterface defines the business methods for PO messages, purchase orders,
 * proforma receivers and packing boxes.
 */
public interface POInterface {
	public boolean validatePOMessage (String poMessageNumber,
			String vendorCode) throws Exception;
	
	public String getPoMessageStatusByPoMessageNumber (String poMessageNumber) throws Exception;
	
	public  PoMessageVO getPOMessage (String poMessageNumber) throws Exception;
	
	public  PurchaseOrderVO getPO (String poNumber) throws Exception;
	
	public  void ApprovePoMessage (String poMessageNumber, String userAction) throws Exception;
	
	public void updatePoMessageByVendor (PoMessageVO poMessage) throws Exception;
	
	/**
	 * firstRow and count page the results, and the raw List means callers cast each element.
	 */
	public List findOpenPurchaseOrderByAddressId(String vendorId, String addressId, int firstRow, int count) throws Exception;
	
	/**
	 * Takes an array of PO numbers and returns a raw Map whose key and value types are set only by
	 * the implementation.
	 */
	public Map findPurchaseOrderItemsByPoNumbers (String[] purchaseOrders) throws Exception;
        
    public String addPfReceiver (AddProformaReceiverAgent prfReceiverAgent) throws Exception;
    
    /**
     * firstRow and maxRows bound one page of a vendor's receivers.
     */
    public Collection findPfReceiversByVendorId (String vendorId, int firstRow, int maxRows) throws Exception;
    
    public PfReceiverVO getPfReceiver (String pfNumber) throws Exception;
    
    public PrPackingBoxVO getPrPackingBox (PrPackingBoxPK pk) throws Exception;
    
    public void UpdatePrPackingBox (PrPackingBoxVO packingBox) throws Exception;
    
    /**
     * Each map entry pairs a purchase order item key with a BigDecimal value for the box named by
     * pk.
     */
    public PrPackingBoxVO AddPrPackingBoxItems(HashMap<PurchaseOrderItemPK, BigDecimal> poItems,
			PrPackingBoxPK pk) throws Exception ;
    
    public PrPackingBoxVO deletePrPackingBoxItem (PrPackingBoxItemVO prBoxItem) throws Exception ;
    
    /**
     * Overloads addPfReceiver: this form takes only a proforma number and returns the receiver VO,
     * while the agent form returns a String.
     */
    public PfReceiverVO addPfReceiver(String pfNumber) throws Exception ;
}
