package com.obriren.web.bean.interfaces;

import bb.common.RequestForQuoteVO;
import bb.common.RfqMessageVO;

/**
 * RfqInterface is the interface that has business methods for requests for
 * quote and RFQ messages.
 */
public interface RfqInterface {

    /**
     * Get a Request For Quote by rfq number.
     * 
     * @param rfqNumber
     *            the rfq number
     * @return RequestForQuoteVO the requested Rfq
     * @throws Exception
     *             if an error occurs
     */
    RequestForQuoteVO getRFQ(String rfqNumber) throws Exception;

    /**
     * Get a Rfq Message by rfq message number.
     * 
     * @param rfqMessageNumber
     *            the rfq message number
     * @return RfqMessageVO the requested Rfq Message
     * @throws Exception
     *             if an error occurs
     */
    RfqMessageVO getRfqMessage(String rfqMessageNumber) throws Exception;

    /**
     * Validates a rfq message number given the vendor Id.
     * 
     * @param rfqMessageNumber
     *            the rfq message number
     * @param vendorId
     *            the vendor id
     * @return boolean true if the number is valid, otherwise false
     * @throws Exception
     *             if an error occurs
     */
    boolean validateRfqMessage(String rfqMessageNumber, String vendorId) throws Exception;

    /**
     * Update a RfqMessage.
     * 
     * @param rfqMessage
     *            the rfq message
     * @throws Exception
     *             if an error occurs
     */
    void updateRfqMessage(RfqMessageVO rfqMessage) throws Exception;
}
