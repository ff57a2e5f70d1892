/*
 * Builds a multi-row part search form and turns its field values into a paged server search. The
 * constructor chooses seven or nine label and component pairs, depending on whether company
 * settings show organization and security level for parts. Position i in the label array matches
 * position i in the component array, and the result list reads each field back by that position
 * through getValue(i). An anonymous PartListUI sends identical filter arguments to
 * findPartsByPartAndDesc for pages and getPartsCountByPartAndDesc for the total. It also builds a
 * header title from the non-empty criteria.
 */
package bb.app.lite2.eng.part;

import bb.gui.AbstractMainUI;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.multicom.securitylevel.PartSecurityLevelComboBox;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.EngGroupComboBox;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class PartHomePageSearchPane extends HomePageMultiRowSearchPane
{
    public PartHomePageSearchPane()
    {
        // The setting is checked once for the labels and again for the components, and both checks
        // must agree so the arrays line up. When the setting is on, two more rows are added:
        // security level at index 7 and organization at index 8.
        super(

                //Labels
                !CompanySettingsUtil.isShowOrgAndLevelForPart(AbstractMainUI.getInstance()) ?
                        new String[]{EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.PartFrom"),//1
                                EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.PartTo"),//2
                                EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.PartType"),//3
                                EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.Description"),//4
                                EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.Model"),//5
                                EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.CommodityCode"),//6
                                EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.ProductCode")//7
                        } : new String[]{EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.PartFrom"),//1
                        EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.PartTo"),//2
                        EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.PartType"),//3
                        EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.Description"),//4
                        EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.Model"),//5
                        EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.CommodityCode"),//6
                        EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.ProductCode"),//7
                        EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.SecurityLevel"),//8
                        EngineeringUtil.getString("PartHomePageByTwoPartsAndDesSearchPane.Organization")

                },
                //Component
                !CompanySettingsUtil.isShowOrgAndLevelForPart(AbstractMainUI.getInstance()) ?
                        new JComponent[]{

                                new PartNumberBrowsePane(),
                                new PartNumberBrowsePane(),
                                new PartTypeWithAllComboBox(),
                                new JTextField(),
                                new JTextField(),
                                new JTextField(),
                                new JTextField(),

                        } : new JComponent[]{

                        new PartNumberBrowsePane(),
                        new PartNumberBrowsePane(),
                        new PartTypeWithAllComboBox(),
                        new JTextField(),
                        new JTextField(),
                        new JTextField(),
                        new JTextField(),
                        new PartSecurityLevelComboBox(),
                        new EngGroupComboBox(),
                },

                EngineeringUtil.getString("PartHomePageSearchPane.Search_by_Part"));


    }

    /**
     * Each call creates a new list whose getters read the form's current field values. That same
     * list serves both later page queries and the count.
     */
    public ClientUI getSearchResultUI()
            throws ServerActionException
    {
        PartListUI ui = new PartListUI()
        {
            {
                getOperationPane().deleteQuickSearchPane();
            }

            // Each getter reads one row by its position in the constructor arrays and casts it to
            // String. Reordering the constructor arrays without changing these indexes would send
            // values to the wrong filters.
            private String getPartFrom()
            {
                return (String) getValue(0);
            }

            private String getPartTo()
            {
                return (String) getValue(1);
            }

            private String getPartType()
            {
                return (String) getValue(2);
            }

            private String getDescription()
            {
                return (String) getValue(3);
            }

            private String getModel()
            {
                return (String) getValue(4);
            }

            private String getCommodityCode()
            {
                return (String) getValue(5);
            }

            private String getProductCode()
            {
                return (String) getValue(6);
            }

            // There is no form field for make/buy, so the search always passes the fixed filter
            // "ALL".
            private String getMakebuy()
            {
                return "ALL";
            }

            // Index 7 exists only on the nine-row form. An unset value is turned into an empty
            // string so the query gets no null.
            private String getSecurityLevel()
            {
                Object o = getValue(7);
                if (o == null) return "";
                return (String) o;
            }

            private String getOrganization()
            {
                // Index 8 is the organization row, and null becomes an empty string in the same
                // way as for the security level.
                Object o = getValue(8);
                if (o == null) return "";

                return (String) o;
            }

            public Collection queryFromServer(int firstIndex, int length)
                    throws ServerActionException
            {
                
                // The setting is read again for every query. When it is off, the ternaries below
                // send empty strings and never call getOrganization or getSecurityLevel. That
                // keeps getValue(7) and getValue(8) from being read on a seven-row form.
                boolean isShowOrgAndLevel=CompanySettingsUtil.isShowOrgAndLevelForPart(PartHomePageSearchPane.this);
                
                // Argument order matters to the server call: the seven field values, the client
                // language code, then organization before security level, then make/buy, then the
                // paging window.
                return EngServerActionManager.getInstance()
                        .findPartsByPartAndDesc(getPartFrom(), getPartTo(),
                                getPartType(), getDescription(), getModel(),
                                getCommodityCode(), getProductCode(), ClientContext.getLanguageCode(),  
                                isShowOrgAndLevel?getOrganization():"", isShowOrgAndLevel?getSecurityLevel():"",getMakebuy(), firstIndex, length);
            }
            
            public int getTotalCount() throws ServerActionException
            {
                
                boolean isShowOrgAndLevel=CompanySettingsUtil.isShowOrgAndLevelForPart(PartHomePageSearchPane.this);
                // The count must use exactly the same filter arguments as queryFromServer, or the
                // total would not match the pages shown.
                return EngServerActionManager.getInstance()
                        .getPartsCountByPartAndDesc(getPartFrom(), getPartTo(),
                        getPartType(), getDescription(), getModel(),getCommodityCode(), getProductCode(), ClientContext.getLanguageCode(),  
                                isShowOrgAndLevel?getOrganization():"", isShowOrgAndLevel?getSecurityLevel():"",getMakebuy());
            }

            // The title starts from the part-list label and appends a label and value for each
            // criterion that ClientUtil.isNullObject does not reject. For example, with part-from
            // "A100" and model "X" set, the title becomes the part-list label, then " ", the
            // part-from label, " A100", then " ", the model label and " X".
            public String getHeaderTitle()
            {
                String title = EngineeringUtil
                        .getString("PartHomePageByTwoPartsAndDesSearchPane.PartList");
                if (!ClientUtil.isNullObject(getPartFrom()))
                {
                    title += (" " + EngineeringUtil
                            .getString("PartHomePageByTwoPartsAndDesSearchPane.PartFrom") + " " + getPartFrom());

                }
                if (!ClientUtil.isNullObject(getPartTo()))
                {
                    title += (" " + EngineeringUtil
                            .getString("PartHomePageByTwoPartsAndDesSearchPane.PartTo") + " " + getPartTo());
                }
                if (!ClientUtil.isNullObject(getPartType()))
                {
                    title += (" " + EngineeringUtil
                            .getString("PartHomePageByTwoPartsAndDesSearchPane.PartType") + " " + getPartType());
                }
                if (!ClientUtil.isNullObject(getDescription()))
                {
                    title += (" " + EngineeringUtil
                            .getString("PartHomePageByTwoPartsAndDesSearchPane.Description") + " " + getDescription());
                }
                if (!ClientUtil.isNullObject(getModel()))
                {
                    title += (" " + EngineeringUtil
                            .getString("PartHomePageByTwoPartsAndDesSearchPane.Model") + " " + getModel());
                }
                if (!ClientUtil.isNullObject(getCommodityCode()))
                {
                    title += (" " + EngineeringUtil
                            .getString("PartHomePageByTwoPartsAndDesSearchPane.CommodityCode") + " " + getCommodityCode());
                }
                
                // Security level and organization are added to the title only under the same
                // setting that decides whether they are sent in the query.
                if(CompanySettingsUtil.isShowOrgAndLevelForPart(PartHomePageSearchPane.this)){
	                if (!ClientUtil.isNullObject(getSecurityLevel()))
	                {
	                    title += (" " + EngineeringUtil
	                            .getString("PartHomePageByTwoPartsAndDesSearchPane.SecurityLevel") + " " + getSecurityLevel());
	                }
	                if (!ClientUtil.isNullObject(getOrganization()))
	                {
	                    title += (" " + EngineeringUtil
	                            .getString("PartHomePageByTwoPartsAndDesSearchPane.Organization") + " " + getOrganization());
	                }
                }
                return title;
            }
        };
        return ui;
    }

}
