/*
 * A read-only two-decimal total field with a browse button beside it, used on TaxComputationUI.
 * The type string given at construction, usually one of the constants here, is passed on to the
 * detail search so it knows which total to show rows for. Pressing the button opens a
 * PosTaxComputationSearchPane with the parent's state and date range and runs the search at once.
 */
package pos.report;

import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.NumberDisplayTextField;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class TotalBrowserPane extends JPanel
{
    /**
     * Values for the type argument, naming which sales total the pane shows.
     */
    public static final String SALEDTOTAL = "SaledTotal";
    public static final String SALEDTOTALWITHTAX = "SaledTotalWithTax";
    public static final String SALEDTOTALWITHOUTTAX = "SaledTotalWithoutTax";
    
    private JTextField txtTotal = new NumberDisplayTextField();
    private BrowserButton btnDetail = new BrowserButton(IconStore.BROWSE_ICON);
    
    private String type;
    private TaxComputationUI parent;
    
    public TotalBrowserPane(TaxComputationUI parent, String type)
    {
        this.type = type;
        this.parent = parent;
        setLayout(new BorderLayout());
        add(txtTotal, BorderLayout.CENTER);
        add(btnDetail, BorderLayout.EAST);
        
        btnDetail.addActionListener(new ActionListener()
        {
            
            @Override
            public void actionPerformed(ActionEvent e)
            {
                searchDetail();
            }
        });
    }
    
    /**
     * The value is always shown with two decimals, for example 12.5 becomes a two-digit string
     * such as "12.50".
     */
    public void setText(BigDecimal total)
    {
        txtTotal.setText(ClientUtil.getNumberStringWithTwoDigits(total));
    }
    
    /**
     * State and dates are read from the parent when the button is pressed, not when the pane is
     * built; the two null arguments are passed as they are, and doClick starts the search without
     * the user having to press Search.
     */
    private void searchDetail()
    {
        new PosTaxComputationSearchPane(parent.getState(), null, null, parent.getFromDate(), parent.getToDate(), type).getSearchButton().doClick();
    }
    
}
