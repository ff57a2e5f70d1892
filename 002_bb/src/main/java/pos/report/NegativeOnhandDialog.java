/*
 * Shows a modal yes/no dialog that lists order item results and, on Yes, asks the server to adjust
 * inventory for those items. The caller passes the items through setVO before the user answers,
 * then reads getAdjustInventory after the modal dialog returns. Yes with a successful server call
 * leaves the flag true and disposes the dialog, while No or closing the window sets it false. The
 * same rows feed printing: the setting pane is created on demand and copies the items from this
 * dialog, and the generator reads them back from that pane.
 */
package pos.report;

import bb.common.RunningAccountOrderItemResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.i18n.BB2Translator;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.TemplatePrintableDetailUI;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.LeftRenderer;
import bb.gui.swing.renderer.HighlightRenderer;

import free.FreeUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import calralia.ElementAttribute;

public class NegativeOnhandDialog extends JDialog implements TemplatePrintableDetailUI
{
    /**
     * Built by the same static factory the print generator uses, so the screen and the printout
     * share one column layout.
     */
    private HyperElementTable table = createTable();

    private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help,print|ok,close");
    /**
     * Items set by setVO, sent to the server on Yes and handed to printing; protected, so the
     * print setting pane in this package can read it directly.
     */
    protected Collection<RunningAccountOrderItemResult> result;

    private JLabel lbContent = new JLabel(CompanySettingsUtil.getString("NegativeOnhandDialog.LabelContent"));

    /**
     * Starts true, so it reads false only once No or the window-close handler has run; a failed
     * server call leaves it unchanged.
     */
    private boolean adjustInventory = true;
    public NegativeOnhandDialog(PosReportUIMakeOrderUI parent)
    {
        super(ClientUtil.getWindowForComponent(parent));
        setModal(true);
        this.setTitle(CompanySettingsUtil.getString("NegativeOnhandDialog.Title"));
        setLayout(new BorderLayout());
        JPanel mainPane = new JPanel(new BorderLayout());
        add(mainPane, BorderLayout.CENTER);
        mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

        JPanel labelPane = new JPanel(new BorderLayout());
        labelPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
        labelPane.add(lbContent, BorderLayout.CENTER);
        mainPane.add(labelPane, BorderLayout.NORTH);
        JPanel tablePane = new JPanel(new BorderLayout());
        tablePane.add(new JScrollPane(table), BorderLayout.CENTER);
        tablePane.setBorder(BorderFactory.createLineBorder(FreeUtil.ALL_UI_BACKGROUD_COLOR, 1));
        mainPane.add(tablePane, BorderLayout.CENTER);
        mainPane.add(buttonPane, BorderLayout.SOUTH);
        // Ok and Close are relabelled Yes and No, which turns the standard button pane into a
        // confirmation prompt.
        buttonPane.getOkButton().setText(BB2Translator.getString("YES"));
        buttonPane.getCloseButton().setText(BB2Translator.getString("NO"));
        buttonPane.getOkButton().addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	adjustInventory();
            }
        });
        buttonPane.getCloseButton().addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                adjustInventory=false;
            }
        });
        this.addWindowListener(new WindowAdapter()
        {

            @Override
            public void windowClosing(WindowEvent e)
            {
            	// Closing the window counts as declining the adjustment.
            	adjustInventory=false;
            }
        });

        setSize(new Dimension(800, 500));
        ClientUtil.setupWindow(this);
    }

    /**
     * Builds a table whose columns are keyed by bb2.-prefixed properties: part number, part type,
     * left-aligned description, real-time on-hand and temporary on-hand, the last drawn by
     * HighlightOnhandRenderer given by class name. It is static so the PDF and XLS exports can
     * rebuild an identical table.
     */
    public static HyperElementTable createTable()
    {
        HyperElementTable table = new HyperElementTable();
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        String prefix = "bb2.";
        attributes.add(HyperElementTable.createClientProperty(prefix + "partNumber", CompanySettingsUtil.getString("SelectPartDialog.PartNumber")));
        attributes.add(HyperElementTable.createClientProperty(prefix + "partType", CompanySettingsUtil.getString("SelectPartDialog.PartType")));
        attributes.add(HyperElementTable.createClientProperty(prefix + "desc", CompanySettingsUtil.getString("NegativeOnhandDialog.Description"), false, new LeftRenderer(), true));
        attributes.add(HyperElementTable.createClientProperty(prefix + "realTimeOnhand", CompanySettingsUtil.getString("NegativeOnhandDialog.RealTimeOnhand")));
        attributes.add(HyperElementTable.createClientProperty(prefix + "tempOnhand", CompanySettingsUtil.getString("NegativeOnhandDialog.TempOnhand"),false,HighlightOnhandRenderer.class.getName()));
        table.registerElementClassAttributes(attributes);
        table.initExtendColumn();
        return table;
    }

    public void setVO(Collection<RunningAccountOrderItemResult> result)
    {
    	this.result = result;
        table.installTableData(result);
    }
    /**
     * Sends the whole collection in one server call. Only on success is the flag set and the
     * dialog disposed; on a ServerActionException the error is shown and the dialog stays open for
     * another try or No.
     */
    private void adjustInventory()
    {
    	try
    	{
    		CompanySettingServerActionManager.getInstance().AdjustInventoryByPos(result);
    		adjustInventory = true;
            this.dispose();
    	}
    	catch (ServerActionException e)
        {
            ClientUtil.showException(this, e);
        }
    }
    public boolean getAdjustInventory()
    {
    	return adjustInventory;
    }
    /**
     * Every value is highlighted, since needHighlight returns true whatever the row object is.
     */
    public static  class HighlightOnhandRenderer extends HighlightRenderer{

		@Override
		public boolean needHighlight(Object vo)
		{
			
			return true;
		}

    }
	public String getTemplatePrintType()
	{
		return null;
	}
	private NegativeOnhandPrintSettingPane settingPane = null;
	/**
	 * Passes the cached setting pane, so getConcretSettingPane must have been called first; the
	 * generator reads its rows from that pane's data, which checkInputAndGetData fills.
	 */
	public TemplateGenerator getConcretGenerator()
	{
		return new NegatveOnhandPrintGenerator(settingPane);
	}
	public PrintSettingPane getConcretSettingPane()
	{
		if(settingPane == null)
		{
			settingPane = new NegativeOnhandPrintSettingPane(this);
		}
		return settingPane;
	}
	/**
	 * Wraps the item collection as the single element of the print data array.
	 */
	public Object[] getTemplatePrintData()
	{
		return new Object[]{result};
	}

}
