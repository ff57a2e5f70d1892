package bb.app.lite2.acc.gl;

import bb.common.GeneralLedgerVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.gl.GLActionManager;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows a ledger transaction: its general data, its debits and credits and the documents it
 * belongs to. With chinaAccount the general data show in the Chinese journal layout.
 */
public class GLDetailUI extends ClientUI implements DetailUI {

    private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help,refresh,edit,lookup|close");

    private GLGeneralPane generalPane;

    private CreditDebitTable table;

    private GLDetailUIInfoPane infoPane = new GLDetailUIInfoPane();

    /** The transaction shown; the print settings read it. */
    GeneralLedgerVO vo = null;

    public GLDetailUI() {
        this(false);
    }

    /**
     * chinaAccount changes only the general pane. The table, the info pane and the buttons are the
     * same either way.
     */
    public GLDetailUI(boolean chinaAccount) {
        buttonPane.setDetailUI(this);
        generalPane = new GLGeneralPane(chinaAccount, false);
        table = new CreditDebitTable(true); // debits and credits in one table: its combined layout
        // the key of the line is kept but not shown: the table's column numbers count without it
        table.getTableModel().getColumnByName("bb2.pk").setVisible(false);
        setTitle(AccountingUtil.getString("GLDetailUI.Title"));
        JPanel mainPane = new JPanel(new BorderLayout(0, 10));
        mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        mainPane.add(generalPane, BorderLayout.NORTH);
        mainPane.add(new JScrollPane(table), BorderLayout.CENTER);
        mainPane.add(infoPane, BorderLayout.SOUTH);
        add(mainPane, BorderLayout.CENTER);
        add(buttonPane, BorderLayout.SOUTH);
        // Edit opens the update wizard for the shown transaction. It does nothing until setVO has
        // supplied one, and no tab opens when no wizard is returned.
        buttonPane.getUpdateButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (vo == null)
                    return;
                ClientUI ui = GLActionManager.createUpdateUI(GLDetailUI.this, vo.getTransactionNumber());
                if (ui != null)
                    AbstractMainUI.getInstance().showTab(ui);
            }
        });
        ClientUtil.setupWindow(this);
    }

    /**
     * A null vo is ignored and the previous transaction stays shown. Otherwise the title, lookup
     * field, general data, info and lines are all refreshed from the same vo, so they agree.
     */
    public void setVO(GeneralLedgerVO vo) {
        if (vo == null)
            return;
        this.vo = vo;
        setTitle(AccountingUtil.getString("GLDetailUI.Title") + " " + vo.getTransactionNumber());
        buttonPane.getLookUpPane().setLookupText(vo.getTransactionNumber());
        generalPane.setVO(vo);
        infoPane.setVO(vo);
        table.installTableData(vo);
    }

    /**
     * The lookup text is the transaction number and is used as the key unchanged.
     */
    public Object getLookUpPK(String text) {
        return text;
    }

    /**
     * A null key reloads the transaction shown; any other key is the transaction number to fetch.
     */
    public Object retrieveVO(Object key) throws ServerActionException {
        String glNumber = key == null ? vo.getTransactionNumber() : (String) key;
        return AccountingServerActionManager.getInstance().getGeneralLedgerByPk(glNumber);
    }
}
