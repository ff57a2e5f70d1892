/*
 * Action manager for the AP aging summary list: adding, updating, printing and searching are
 * turned off, refresh is on, and opening a row shows that vendor's statement. The static
 * getVendorStatementUI methods fetch the statement rows, the totals, the prepay rows and the
 * prepay totals, wrap them in StatementData, and open the result as a tab. Because they are static
 * and take any parent component, they can also be called from outside this list.
 */
package bb.app.lite2.acc.ap;

import bb.common.CustomerStatementTotalResult;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.StatementData;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;

import java.awt.Component;
import java.util.Collection;
import java.util.Date;

public class APAgingActionManager extends AbstractActionManager{

    protected boolean isAddable() { return false;}
    
    protected boolean isUpdateable() { return false;}
    
    public APAgingActionManager(AbstractListUI ui) {
        super(ui);
    }
    
    @Override
    protected ClientUI getDetailUI(Object vo) throws ServerActionException {
        // The row must be a CustomerStatementTotalResult; its customer ID is used as the vendor
        // ID, and no as-of date is passed.
        CustomerStatementTotalResult info = (CustomerStatementTotalResult) vo;  
        return getVendorStatementUI(getListUI(), info.getCustomerId(), info.getCurrency());
    }

    /**
     * Shows the vendor statement UI without an as of date.
     */
    public static ClientUI getVendorStatementUI(Component parent, String id, String currency) {
        return getVendorStatementUI( parent, id, currency, null );
    }

    /**
     * 
     * @param parent Parent GUI 
     * @param id Vendor ID
     * @param currency Currency
     * @param asOf As of date if given or null if not given.
     * @return vendor statement UI components
     */
    public static ClientUI getVendorStatementUI(Component parent, String id, String currency, Date asOf) {
        // All four queries use the same vendor, currency and as-of date, and the list queries ask
        // for the full range from 0 to Integer.MAX_VALUE. A tab opens only if the statement rows
        // or the prepay rows are non-empty; the totals are not checked. When both lists are empty,
        // the method shows a message and returns null. A ServerActionException is shown against
        // the given parent, and null is returned.
        try {
            VendorStatementUI detailUI = new VendorStatementUI();
            Collection result = AccountingServerActionManager.getInstance().findVendorStatementById(id, currency, asOf, 0, Integer.MAX_VALUE);
            Collection money = AccountingServerActionManager.getInstance().findVendorStatementsTotal(id, currency, asOf);
            Collection prepayResult = AccountingServerActionManager.getInstance().findVendorPrepayStatementById(id, currency, asOf, 0, Integer.MAX_VALUE);
            Collection prepayMoney = AccountingServerActionManager.getInstance().findVendorPrepayStatementsTotal(id, currency, asOf);
            if ((null == result || result.size() <= 0) && (null == prepayResult || prepayResult.size() <= 0)) {
                // The no-data message is shown with a null parent rather than the parent argument.
                ClientUtil.showMessage((Component) null, AccountingUtil.getString("APAgingActionManager.NoData"));
                return null;
            }
            
            StatementData data = new StatementData(id, currency, result, money, prepayResult, prepayMoney);
            data.setAsOf( asOf );
            detailUI.setVO(data);
            AbstractMainUI.getInstance().showTab(detailUI);
            return detailUI;
        } catch (ServerActionException e) {
            ClientUtil.showException(parent, e);
        }
        return null;
    }

    @Override
    protected ClientUI getAddUI() {
        // Returns null, in line with isAddable returning false.
        return null;
    }
    
    @Override
    public boolean isRefreshable() {
        return true;
    }

    @Override
    public boolean isPrintable() {
        return false;
    }

    @Override
    public boolean isSeatchable() {
        return false;
    }

}
