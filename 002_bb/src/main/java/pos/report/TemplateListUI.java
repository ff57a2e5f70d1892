/*
 * Paged list of common print templates fetched from the server, with the search pane hidden.
 * AbstractListUI calls getTotalCount and queryFromServer to fill pages of CommonPrintTemplateVO
 * rows, shown with ID, name and width columns. Clicking an ID opens that template through
 * PosPrintTemplateActionManage.
 */
package pos.report;

import bb.common.CommonPrintTemplateVO;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.ActionRenderer;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DefaultHyperRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.LeftRenderer;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

public class TemplateListUI extends AbstractListUI
{
    public TemplateListUI()
    {
        getOperationPane().getSearchPane().setVisible(false);
    }
    
    @Override
    protected AbstractActionManager createActionManager()
    {
        return new PosPrintTemplateActionManage(this);
    }
    
    @Override
    protected Class getVOClass()
    {
        return CommonPrintTemplateVO.class;
    }
    
    /**
     * The total count and queryFromServer both go to the same server manager, so paging stays
     * consistent as long as the template set does not change between the two calls.
     */
    @Override
    public int getTotalCount() throws ServerActionException
    {
        return CompanySettingServerActionManager.getInstance().getCommonPrintTemplateCount();
    }
    
    @Override
    public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
    {
        return CompanySettingServerActionManager.getInstance().findCommonPrintTemplate(firstIndex, maxLength);
    }
    
    @Override
    protected TTable createTable()
    {
        HyperElementTable table = new HyperElementTable();
        table.registerElementClassAttributes(BB2Node.class, initTableAttribute());
        table.initExtendColumn();
        return table;
    }
    
    /**
     * Every property key starts with "bb2.", the same prefix the other tables here use for BB2Node
     * columns.
     */
    private ArrayList<ElementAttribute> initTableAttribute()
    {
        ArrayList<ElementAttribute> arr = new ArrayList<ElementAttribute>();
        String prefix = "bb2.";
        arr.add(HyperElementTable.createClientProperty(prefix + "id", CompanySettingsUtil.getString("TemplateListUI.id"), false, new TemplateRenderer()));
        arr.add(HyperElementTable.createClientProperty(prefix + "templateName", CompanySettingsUtil.getString("TemplateListUI.TemplateName"), false, new LeftRenderer(), true));
        arr.add(HyperElementTable.createClientProperty(prefix + "width", CompanySettingsUtil.getString("TemplateListUI.Width"), false, new CenteredRenderer()));
        return arr;
    }
    
    /**
     * Renders the ID as a link; on click the cell value is parsed with Integer.valueOf, so it must
     * be a decimal integer string or a NumberFormatException is thrown.
     */
    public static class TemplateRenderer extends DefaultHyperRenderer implements ActionRenderer
    {
        
        @Override
        public void actionPerformed(Component parent, Object value)
        {
            PosPrintTemplateActionManage.showTemplate(parent, Integer.valueOf(value.toString()));
        }
    }
}
