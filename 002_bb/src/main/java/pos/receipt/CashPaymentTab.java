package pos.receipt;

import bb.common.Constant;
import bb.common.RunningAccountOrderVO;
import bb.gui.ClientUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.TableLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Cash payment tab that shows amount due, amount received and change in one panel, which is added
 * under the cash label. Before leaving it runs the base check and then the received-and-change
 * check. When a receipt is built it copies the received and change texts into the order as
 * numbers, with 2 passed as the digits argument.
 */
public class CashPaymentTab extends AbstractPaymentTab {
    
    private JPanel contentPane = new JPanel(new TableLayout());
    
    public CashPaymentTab(AbstractReceiptUI parent) {
        super(parent);
        init();
    }
    
    private void init() {
        add(contentPane, CompanySettingsUtil.getString("PayableMethodComboBox.CASH"));
        contentPane.add(new JLabel(CompanySettingsUtil.getString("CashRegisterUI.AR")));
        contentPane.add(getTotalTextField());
        contentPane.add(new JLabel(CompanySettingsUtil.getString("CashRegisterUI.RealReceivable")));
        contentPane.add(getRealReceivable());
        contentPane.add(new JLabel(CompanySettingsUtil.getString("CashRegisterUI.Change")));
        contentPane.add(getChange());
    }

    public boolean beforeLeaveCheckData() {
        // Both the base check and the received and change check can block leaving.
        if (!super.beforeLeaveCheckData()) {
            return false;
        }
        
        if (!checkRealReceivedAndChange()) {
            return false;
        }
        
        return true;
    }
    
    public void beforeAddReceipt(RunningAccountOrderVO raVO) {
        // The base class fills the order first; this then overwrites received and change from this
        // tab's fields.
        super.beforeAddReceipt(raVO);
        raVO.setRealReceivable(ClientUtil.getStringBigDeciaml(getRealReceivable().getText(), 2));
        raVO.setChangeNote(ClientUtil.getStringBigDeciaml(getChange().getText(), 2));
    }

    public String getPaymentMethod() {
        return Constant.PayableMethod.CASH;
    }
}
