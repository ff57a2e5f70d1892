/*
 * Multi-row home page search for ECN disposition. The constructor passes eight labels and eight
 * input components in matching order. The list built by getSearchResultUI reads the inputs back by
 * position through getValue with indexes 0 to 7. getTotalCount and queryFromServer pass the same
 * eight filters, so the total used for paging matches the pages fetched. Reordering either array
 * means changing the indexes and casts in the getters as well.
 */
package bb.gui.eng.ecn;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.DateTypeComboBox;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;
import bb.gui.wo.WorkOrderUtil;

import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Worksheet search for ECN disposition over eight fixed rows: ECN number, part, type, status,
 * check status, date type, from date and to date.
 */
public class EcnHomePageDisposeSearchPane extends HomePageMultiRowSearchPane
{
    public EcnHomePageDisposeSearchPane()
    {
        // Label i names component i: 0 is the ECN number text, 1 the part, 2 the type, 3 the
        // status, 4 the check status, 5 the date type, 6 the from date and 7 the to date.
        super(new String[] { EngineeringUtil.getString("EcnHomePageSearchPane.ECN"),
                EngineeringUtil.getString("EcnHomePageByPNSearchPane.PartNumber"),
                EngineeringUtil.getString("EcnHomePageByPNSearchPane.Type"),
                EngineeringUtil.getString("EcnHomePageSearchPane.Status"),
                EngineeringUtil.getString("EcnHomePageDisposeSearchPane.CheckStatus"),
                WorkOrderUtil.getString("WorkOrderHomePageByDateSearchPane.DateType"),
                GeneralUtil.getString("General.FromDateSemicolon"),
                GeneralUtil.getString("General.ToDateSemicolon") }, new JComponent[] {
                new JTextField(), new PartNumberBrowsePane(), new PartTypeWithAllComboBox(),
                new GeneralStatusComboBox(new String[] { "ALL", "OPEN", "NOT APPROVED" }),
                new GeneralStatusComboBox(new String[] { "DISTRIBUTE", "NOTDISTRIBUTE" }),
                new DateTypeComboBox(new String[] { "CREATE DATE", "DUEDATE" }),
                new JDatePicker(ClientUtil.getMonthFirstDay()), new JDatePicker() },
                EngineeringUtil.getString("EcnHomePageByPNSearchPane.ECNWorksheet"));
    }

    public ClientUI getSearchResultUI() throws ServerActionException
    {
        EcnDisposeListUI ui = new EcnDisposeListUI()
        {

            private String getEcnNumber()
            {
                // Index 0 is the JTextField for the ECN number.
                return (String) getValue(0);
            }

            private String getPartNumber()
            {
                return (String) getValue(1);
            }

            private String getPartType()
            {
                return (String) getValue(2);
            }

            private String getStatus()
            {
                return (String) getValue(3);
            }

            private String getDisposeStatus()
            {
                // Index 4 is the check status box; its value goes to the server as the dispose
                // status.
                return (String) getValue(4);
            }

            private String getDateType()
            {
                return (String) getValue(5);
            }

            private Date getDateFrom()
            {
                // Indexes 6 and 7 are the date pickers, and their values are cast to Date.
                return (Date) getValue(6);
            }

            private Date getDateTo()
            {
                return (Date) getValue(7);
            }

            public int getTotalCount() throws ServerActionException
            {
                // The count uses the same eight filters, in the same order, as queryFromServer.
                return EngServerActionManager.getInstance().getEcnDisposeCountByConditions(
                        getEcnNumber(), getPartNumber(), getPartType(), getStatus(),
                        getDisposeStatus(), getDateType(), getDateFrom(), getDateTo());
            }

            public Collection queryFromServer(int firstIndex, int length)
                    throws ServerActionException
            {
                // Same filters as the count, plus firstIndex and length for the page.
                return EngServerActionManager.getInstance().findEcnDisposeByConditions(
                        getEcnNumber(), getPartNumber(), getPartType(), getStatus(),
                        getDisposeStatus(), getDateType(), getDateFrom(), getDateTo(), firstIndex,
                        length);
            }

            public String getHeaderTitle()
            {
                // The header is the ECN number label text and does not show the filters.
                return EngineeringUtil.getString("EcnDisposeListResult.EcnNumber");
            }
        };
        return ui;
    }
}
