/*
 * Builds a home-page search form for engineering change requests filtered by part, and turns the
 * form's entries into a paged result list. Each constructor passes matching arrays of row labels
 * and input components to the parent form. The second constructor adds an engineering-group row at
 * position 2, and the index field records that shift so the result list reads every later row one
 * position further down. getSearchResultUI returns an anonymous EcrListUI whose private getters
 * read the rows by position and turn nulls into empty strings. The server receives those values
 * for the total count and for each page of results, and the getters also build the header title.
 * getAllPriorityWithALL supplies the priority choices to both constructors.
 */
package bb.gui.eng.ecr;

import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.ECRPriorityComboBox;
import bb.gui.base.ECRPriorityComboBoxCustom;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.EngGroupPickerPane;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class EcrHomePageByPNSearchPane extends HomePageMultiRowSearchPane
{

    /**
     * Offset added to the row position of every field from status onward: 0 for the nine-row
     * layout, 1 when the engineering-group row sits at position 2. Example: status is read from
     * position 2 with offset 0 and from position 3 with offset 1.
     */
    private int index = 0;

    /**
     * Nine rows in order: part number, part type, status, disposition status, priority,
     * originator, description, disposition and notes. Labels and components must stay in this same
     * order because the result getters read rows by position.
     */
    public EcrHomePageByPNSearchPane()
    {
        super(new String[] {
                EngineeringUtil.getString("EcrHomePageByPNSearchPane.PartNumber"),
                EngineeringUtil.getString("EcrHomePageByPNSearchPane.PartType"),
                EngineeringUtil.getString("EcrHomePageByPNSearchPane.Status"),
                EngineeringUtil.getString("UWEcrGeneralPane.DispositionStatus"),
                EngineeringUtil.getString("EcrHomePageByPNSearchPane.ECRPriority"),
                EngineeringUtil.getString("EcrHomePageByPNSearchPane.Originator"),
                EngineeringUtil.getString("EcrHomePageByPNSearchPane.Description"),
                EngineeringUtil.getString("EcrHomePageByPNSearchPane.Disposition"),
                EngineeringUtil.getString("EcrHomePageByPNSearchPane.Notes") }, new JComponent[] {
                new PartNumberBrowsePane(), new PartTypeWithAllComboBox(),
                new GeneralStatusComboBox(new String[] { "ALL", "CANCELLED", "NOT APPROVED",
                        "OPEN", "CLOSED" }),
                new GeneralStatusComboBox(new String[] { "ALL", "NOT DISPOSED", "ACCEPTED",
                        "NOT ACCEPTED", "ACCEPTED W/CHANGE" }),
                new ECRPriorityComboBoxCustom(getAllPriorityWithALL(), true), new JTextField(),
                new JTextField(), new JTextField(), new JTextField() },
                EngineeringUtil.getString("EcrHomePageByPNSearchPane.SearchButton"));
    }

    /**
     * Ten-row layout with the engineering-group picker inserted at position 2 and an
     * ECRPriorityComboBox in place of the custom priority box; every row after part type moves
     * down by one.
     */
    public EcrHomePageByPNSearchPane(boolean withEngGroup)
    {
        super(new String[] {
                EngineeringUtil.getString("EcrHomePageByPNSearchPane.PartNumber"),
                EngineeringUtil.getString("EcrHomePageByPNSearchPane.PartType"),
                EngineeringUtil.getString("PartUIGeneralPane.EngGroup"),
                EngineeringUtil.getString("EcrHomePageByPNSearchPane.Status"),
                EngineeringUtil.getString("UWEcrGeneralPane.DispositionStatus"),
                EngineeringUtil.getString("EcrHomePageByPNSearchPane.ECRPriority"),
                EngineeringUtil.getString("EcrHomePageByPNSearchPane.Originator"),
                EngineeringUtil.getString("EcrHomePageByPNSearchPane.Description"),
                EngineeringUtil.getString("EcrHomePageByPNSearchPane.Disposition"),
                EngineeringUtil.getString("EcrHomePageByPNSearchPane.Notes") }, new JComponent[] {
                new PartNumberBrowsePane(), new PartTypeWithAllComboBox(), new EngGroupPickerPane(),
                new GeneralStatusComboBox(new String[] { "ALL", "CANCELLED", "NOT APPROVED",
                        "OPEN", "CLOSED" }),
                new GeneralStatusComboBox(new String[] { "ALL", "NOT DISPOSED", "ACCEPTED",
                        "NOT ACCEPTED", "ACCEPTED W/CHANGE" }),
                new ECRPriorityComboBox(getAllPriorityWithALL(), true), new JTextField(),
                new JTextField(), new JTextField(), new JTextField() },
                EngineeringUtil.getString("EcrHomePageByPNSearchPane.SearchButton"));
        // Field initializers run when super returns, so the offset can only be changed here.
        // Adding another row before status would need a larger offset.
        index = 1;
        // The cast to EngGroupPickerPane holds only in this constructor, where position 2 is the
        // picker. The pick button is enabled only when the company setting check returns true;
        // otherwise its state is left as the picker sets it.
        if (CompanySettingsUtil.isShowOrgAndLevelForPart(this))
            ((EngGroupPickerPane) getInputComponent(2)).getPickButton().setEnabled(true);
    }

    public ClientUI getSearchResultUI() throws ServerActionException
    {
        // Nothing is stored in the list: every server call and the title call these getters again
        // for each value.
        EcrListUI ui = new EcrListUI(false)
        {
            private String getPartNumber()
            {
                return getValue(0) == null ? "" : getValue(0).toString();
            }

            private String getPartType()
            {
                return getValue(1) == null ? "" : getValue(1).toString();
            }

            private String getEngGroup()
            {
                // Returns an empty string without reading any row when the offset is 0. With
                // offset 1 the row value is cast straight to String, so a null entry stays null
                // here instead of becoming empty as in the other getters.
                return EcrHomePageByPNSearchPane.this.index == 1 ? (String) getValue(2) : "";
            }

            private String getStatus()
            {
                return getValue(2 + EcrHomePageByPNSearchPane.this.index) == null ? ""
                        : getValue(2 + EcrHomePageByPNSearchPane.this.index).toString();
            }

            private String getDispositionStatus()
            {
                return getValue(3 + EcrHomePageByPNSearchPane.this.index) == null ? ""
                        : getValue(3 + EcrHomePageByPNSearchPane.this.index).toString();
            }

            private String getEcrPriority()
            {
                String priority = getValue(4 + EcrHomePageByPNSearchPane.this.index) == null ? ""
                        : getValue(4 + EcrHomePageByPNSearchPane.this.index).toString();
                // When the selection equals the localized ALL label, "00" is sent in its place.
                // Any other selection, or the empty string produced from a null value, is sent as
                // it is.
                if (EngineeringUtil.getString("ECRPriorityComboBox.ALL").equals(priority))
                    priority = "00";
                return priority;
            }

            private String getOriginator()
            {
                return getValue(5 + EcrHomePageByPNSearchPane.this.index) == null ? ""
                        : getValue(5 + EcrHomePageByPNSearchPane.this.index).toString();
            }

            private String getDescription()
            {
                return getValue(6 + EcrHomePageByPNSearchPane.this.index) == null ? ""
                        : getValue(6 + EcrHomePageByPNSearchPane.this.index).toString();
            }

            private String getDisposition()
            {
                return getValue(7 + EcrHomePageByPNSearchPane.this.index) == null ? ""
                        : getValue(7 + EcrHomePageByPNSearchPane.this.index).toString();
            }

            private String getNotes()
            {
                return getValue(8 + EcrHomePageByPNSearchPane.this.index) == null ? ""
                        : getValue(8 + EcrHomePageByPNSearchPane.this.index).toString();
            }

            public int getTotalCount() throws ServerActionException
            {
                // Total number of matches for the current filters; in the nine-row layout the
                // engineering group is passed as an empty string.
                return EngServerActionManager.getInstance().getECRequestsCountByPartLike(
                        getPartNumber(), getPartType(), getEngGroup(), getDescription(),
                        getDisposition(), getNotes(), getStatus(), getOriginator(),
                        getEcrPriority(), getDispositionStatus());
            }

            public Collection queryFromServer(int firstIndex, int length)
                    throws ServerActionException
            {
                // Requests length rows starting at firstIndex, passing the client language code
                // along with the same filters the count uses.
                return EngServerActionManager.getInstance().findECRequestByPartLike(
                        getPartNumber(), getPartType(), getEngGroup(),
                        ClientContext.getLanguageCode(), getDescription(), getDisposition(),
                        getNotes(), getStatus(), getEcrPriority(), getOriginator(),
                        getDispositionStatus(), firstIndex, length);
            }

            public String getHeaderTitle()
            {
                // Appends a label and its value for each part number, part type, originator,
                // description, disposition and notes filter that ClientUtil.isNullObject does not
                // flag. Status, disposition status, priority and engineering group never appear.
                // Example: part number A-100 and notes rework give the title, the part-number
                // label, A-100, the notes label and rework, each joined by one space.
                String title = EngineeringUtil.getString("EcrHomePageByPNSearchPane.Title");
                if (!ClientUtil.isNullObject(getPartNumber()))
                {
                    title += " "
                            + EngineeringUtil.getString("EcrHomePageByPNSearchPane.PartNumber")
                            + " " + getPartNumber();
                }
                if (!ClientUtil.isNullObject(getPartType()))
                {
                    title += " " + EngineeringUtil.getString("EcrHomePageByPNSearchPane.PartType")
                            + " " + getPartType();
                }
                if (!ClientUtil.isNullObject(getOriginator()))
                {
                    title += " " + EngineeringUtil.getString("EcrHomePageByPNSearchPane.Originator")
                            + " " + getOriginator();
                }
                if (!ClientUtil.isNullObject(getDescription()))
                {
                    title += " "
                            + EngineeringUtil.getString("EcrHomePageByPNSearchPane.Description")
                            + " " + getDescription();
                }
                if (!ClientUtil.isNullObject(getDisposition()))
                {
                    title += " "
                            + EngineeringUtil.getString("EcrHomePageByPNSearchPane.Disposition")
                            + " " + getDisposition();
                }
                if (!ClientUtil.isNullObject(getNotes()))
                {
                    title += " " + EngineeringUtil.getString("EcrHomePageByPNSearchPane.Notes")
                            + " " + getNotes();
                }
                return title;
            }

        };
        return ui;
    }

    /**
     * Returns the server's priority entries cut to the text before the first space, for example
     * "01 High" becomes "01". Returns null when the server returns null; when the call fails the
     * failure is only printed and no entries are returned.
     */
    public static String[] getAllPriorityWithALL()
    {
        String[] priorityInfo = null;
        try
        {
            Collection<String> priorityCollection = EngServerActionManager.getInstance()
                    .getAllECRPriorityInfo();
            // A null collection is passed on as null, and both constructors hand that null to the
            // priority combo box.
            if (priorityCollection == null)
                return null;
            priorityInfo = priorityCollection
                    .toArray(new String[priorityCollection.size()]);
        }
        catch (ServerActionException e)
        {
            e.printStackTrace();
            // After a failed call the empty array leaves the loop below with nothing to do, so an
            // empty array is returned.
            priorityInfo = new String[0];
        }
        if (priorityInfo == null)
            return null;

        for (int i = 0; i < priorityInfo.length; i++)
        {
            // Every entry must contain a space; without one indexOf gives -1 and substring throws
            // StringIndexOutOfBoundsException. The array is changed in place.
            priorityInfo[i] = priorityInfo[i].substring(0, priorityInfo[i].indexOf(" "));
        }
        return priorityInfo;
    }
}
