/*
 * Window showing the sales tax exemption schedule: a title label above a scrolling TaxExemptTable,
 * with print and close buttons below. setVO fills the table from an Object[] result and keeps it
 * for getVo. The table's Detail links call back into getFromDate and getToDate, which read the
 * date fields of the owning RunTaxPaymentUI.
 */
package pos.report;

import bb.gui.ClientUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.TemplateGenerator;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;

import java.awt.BorderLayout;
import java.util.Collection;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TaxExemptionPane extends JPanel
{
    private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("print|close,");
    /**
     * Built with this pane as parent so the table's Detail handler can read the report date range.
     */
    private TaxExemptTable taxExemptTable = new TaxExemptTable(this, false);
    private RunTaxPaymentSettingPane settingPane;
    private Object[] vo = null;
    private RunTaxPaymentUI parent;
    
    public TaxExemptionPane(RunTaxPaymentUI parent)
    {
        this.parent = parent;
        init();
        ClientUtil.setupWindow(this);
    }
    
    private void init()
    {
        setLayout(new BorderLayout());
        
        JPanel taxExemptPane = new JPanel(new BorderLayout());
        taxExemptPane.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
        taxExemptPane.add(new JLabel(CompanySettingsUtil.getString("RunTaxPaymentUI.SalesTaxExemptionSchedule")), BorderLayout.NORTH);
        taxExemptPane.add(new JScrollPane(taxExemptTable), BorderLayout.CENTER);
        add(taxExemptPane, BorderLayout.CENTER);
        add(buttonPane, BorderLayout.SOUTH);
    }
    
    /**
     * Expects an Object[] where index 6 holds the per-tax-type totals and index 5 the per-customer
     * rows; TaxExemptionPrintGenerator reads the same two slots.
     */
    public void setVO(Object vo)
    {
        Object[] data = (Object[]) vo;
        this.vo = data;
        taxExemptTable.setTableData((Collection) data[6], (Collection) data[5]);
    }
    
    public String getTemplatePrintType()
    {
        return null;
    }
    
    public TemplateGenerator getConcretGenerator()
    {
        return new TaxExemptionPrintGenerator(settingPane);
    }
    
    public PrintSettingPane getConcretSettingPane()
    {
        return settingPane;
    }
    
    public Object[] getTemplatePrintData()
    {
        return null;
    }
    
    public RunTaxPaymentSettingPane getSettingPane()
    {
        return settingPane;
    }
    
    public Object[] getVo()
    {
        return vo;
    }
    
    /**
     * Reads the date range straight from the parent UI at click time, so a Detail search uses the
     * dates shown there now, not the ones current when the data was loaded.
     */
    public Date getFromDate()
    {
        return parent.txtDateFrom.getDate();
    }
    
    public Date getToDate()
    {
        return parent.txtDateTo.getDate();
    }
}
