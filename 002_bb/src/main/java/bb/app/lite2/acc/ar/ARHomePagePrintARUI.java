/*
 * Shows a list UI's table in a print window where each row carries a check flag, kept as the
 * "checkedItem" client property on the row's Element, and prints the checked accounts-receivable
 * invoices. Rows added to the table's data box after init start checked, and the Select All and
 * Unselect All buttons set the flag on every row at once. When printing, getConcretSettingPane
 * gathers the invoice numbers of checked rows into a settings pane, and getConcretGenerator builds
 * the PDF generator from that pane. The settings pane must therefore be requested first, and when
 * it came back null the generator is null too.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountsReceivableInfoVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.ClientUI;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.HyperElementTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import calralia.DataBoxEvent;
import calralia.DataBoxListener;
import calralia.Element;

/**
 * Util for ARHomePage Batch Print AR.
 */
public class ARHomePagePrintARUI extends ClientUI implements PrintableDetailUI
{
    Collection vo;
    ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help,print|close");
    HyperElementTable table = null;
    JPanel mainPane = new JPanel(new BorderLayout());
    JPanel tablePane = new JPanel(new BorderLayout());
    ARInvoicePrintSettingPane printSettingPane;
    JLabel lbMessage = new JLabel(PurchasingUtil.getString("PurchaseOrderHomePagePrintPOByVendorIDUI.Allcheckeditemswillbeprint"));
    JPanel buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT,0,0));
    JPanel optionPane = new JPanel(new BorderLayout());
    BB2UIButton btnSelectAll = new BB2UIButton();
    BB2UIButton btnUnSelectAll = new BB2UIButton();

    /**
     * Source of the table and main pane shown here; checks set in this window are stored on that
     * list's own elements.
     */
    ARHomePagePrintARListUI listui;

    /**
     * The table is read from listui before init, because init registers listeners on it and embeds
     * listui's main pane.
     */
    public ARHomePagePrintARUI(ARHomePagePrintARListUI listui) {
        table = listui.getTable();
        this.listui = listui;
        init();
        ClientUtil.setupWindow(this);
    }

    private void init() {
        setTitle(PurchasingUtil.getString("PurchaseOrderHomePagePrintPOByVendorIDUI.Arbacthprint"));
        btnSelectAll.setText(PurchasingUtil.getString("PurchaseOrderHomePagePrintPOByVendorIDUI.SelectAll"));
        btnUnSelectAll.setText(PurchasingUtil.getString("PurchaseOrderHomePagePrintPOByVendorIDUI.UnSelectAll"));
        this.add(mainPane);
        this.add(windowButtonPane,BorderLayout.SOUTH);
        this.mainPane.setBorder(BorderFactory.createEmptyBorder(10,10,0,10));
        this.mainPane.add(tablePane);
        this.mainPane.add(optionPane, BorderLayout.SOUTH);
        this.optionPane.add(buttonPane, BorderLayout.EAST);
        this.optionPane.add(lbMessage, BorderLayout.WEST);
        this.buttonPane.add(btnSelectAll);
        this.buttonPane.add(btnUnSelectAll);
        this.tablePane.add(new JScrollPane(listui.getMainPane()));
        table.setEditable(true);
        // Marks each element as checked when it enters the data box, so rows load selected by
        // default; elements already in the box when this listener is added are not touched by it.
        table.getDataBox().addDataBoxListener(new DataBoxListener() {
            public void elementAdded(DataBoxEvent event) {
                event.getElement().putClientProperty("checkedItem", Boolean.TRUE);
            }

            public void elementRemoved(DataBoxEvent event) {
            }

            public void elementsCleared(DataBoxEvent event) {
            }
        });
        btnSelectAll.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnSelectAll_Action();
            }
        });
        btnUnSelectAll.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnUnSelectAll_Action();
            }
        });
    }

    public PrintSettingPane getConcretSettingPane() {
        // With no rows at all the user is told there is no data and null is returned;
        // printSettingPane is cleared so getConcretGenerator cannot reuse a pane from an earlier
        // call.
        if (table.getDataBox().isEmpty()) {
            CommonUI.showNoData(this);
            printSettingPane = null;
            return printSettingPane;
        }
        Vector result = new Vector();
        Iterator it = table.getDataBox().iterator();
        Element element;
        while (it.hasNext()) {
            element = (Element) it.next();
            // Only rows whose flag equals Boolean.TRUE count, so a missing or FALSE flag skips the
            // row; each counted row's user object must be an AccountsReceivableInfoVO, e.g. three
            // rows with the middle one unchecked give a two-number Vector.
            if (Boolean.TRUE.equals(element.getClientProperty("checkedItem"))) {
                result.addElement(((AccountsReceivableInfoVO)element.getUserObject()).getInvoiceNumber());
            }
        }
        // Rows exist but none are checked: a message is shown and null returned, again clearing
        // the stored pane.
        if (result.isEmpty()) {
            CommonUI.showMessage(this, PurchasingUtil.getString("PurchaseOrderHomePagePrintPOByVendorIDUI.noselecteditems"));
            printSettingPane = null;
            return printSettingPane;
        }
        printSettingPane = new ARInvoicePrintSettingPane(result);
        return printSettingPane;
    }

    public TemplateGenerator getConcretGenerator() {
        // Depends on the pane left by the last getConcretSettingPane call, and gives null when
        // that call found nothing to print.
        if (printSettingPane != null) {
            return new ARHomePagePrintPOByVendorIDPrintGenerator(printSettingPane);
        }
        return null;
    }

    void btnSelectAll_Action() {
        Iterator it = table.getDataBox().iterator();
        while (it.hasNext())
            ((Element) it.next()).putClientProperty("checkedItem", Boolean.TRUE);
    }

    /**
     * Sets FALSE rather than removing the property, which getConcretSettingPane treats the same as
     * unchecked.
     */
    void btnUnSelectAll_Action() {
        Iterator it = table.getDataBox().iterator();
        while (it.hasNext())
            ((Element) it.next()).putClientProperty("checkedItem", Boolean.FALSE);
    }

    /**
     * Wraps vo as the only element of the print data array.
     */
    public Object[] getTemplatePrintData() {
        return new Object[]{vo};
    }

}
