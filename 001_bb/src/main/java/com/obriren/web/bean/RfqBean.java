/*
 * Proxied bean for requests for quote and their messages for one company. The RFQ itself is read
 * through RfqDao. Message reads and validation-code checks go through VgDao, and message updates
 * run through an executer. Each of these is built per call on the inherited BB2Account.
 */
package com.obriren.web.bean;

import bb.access.dao.RfqDao;
import bb.access.dao.VgDao;
import bb.biz.pur.executer.UpdateRfqMessageExecuter;
import bb.common.RequestForQuoteVO;
import bb.common.RfqMessageVO;

import com.obriren.web.bean.interfaces.RfqInterface;

public class RfqBean extends BaseBean implements RfqInterface {

    public RfqBean(String company) {
        super(company);
    }

    public static RfqInterface getInstance(String company) {
        return (RfqInterface) BaseBean.getInstance(new RfqBean(company));
    }

    @Override
    public RequestForQuoteVO getRFQ(String rfqNumber) throws Exception {
        RfqDao dao = new RfqDao(bb2Account);
        return dao.getRequestForQuoteByRfqNumber(rfqNumber);
    }

    @Override
    public RfqMessageVO getRfqMessage(String rfqMessageNumber)
            throws Exception {
        VgDao vgdao = new VgDao(bb2Account);
        return vgdao.getRfqMessage(rfqMessageNumber);
    }

    @Override
    public boolean validateRfqMessage(String rfqMessageNumber, String validateCode)
            throws Exception {
        VgDao vgdao = new VgDao(bb2Account);
        // The boolean is VgDao's answer as is, with nothing added by this bean.
        return vgdao.validateRfqMessage(rfqMessageNumber, validateCode);
    }

    @Override
    public void updateRfqMessage(RfqMessageVO rfqmessagevo)
            throws Exception {
        // The executer is built from the caller's RfqMessageVO and run at once. Nothing is
        // returned, so problems reach the caller only as exceptions.
        UpdateRfqMessageExecuter updaterfqmessageexecuter = new UpdateRfqMessageExecuter(rfqmessagevo, bb2Account);
        updaterfqmessageexecuter.execute();
    }

}
