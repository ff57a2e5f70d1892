/*
 * Lists ContractPriceCustomerVO rows, with columns configured by "ContractPriceByID.xml" and
 * actions handled by ContractPriceActionManager. Subclasses supply the queries, as the anonymous
 * list in showContracts does.
 */
package bb.app.lite2.sales.ccp;

import bb.common.ContractPriceCustomerVO;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;

public abstract class ContractPriceByIDListUI extends AbstractListUI{

    /**
     * A new manager bound to this list is created on each call.
     */
    protected AbstractActionManager createActionManager() {
        return new ContractPriceActionManager(this);
    }

    protected String getConfFileName(){
        return "ContractPriceByID.xml";
    }

    protected Class getVOClass() {
       return ContractPriceCustomerVO.class;
    }
}
