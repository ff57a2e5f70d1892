/*
 * Shows every zip-code tax record from the server in a ZipCodeTaxUI result view, with no filter
 * inputs beyond the pane title.
 */
package pos.report;

import bb.common.PosZipCodeTaxVO;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.ArrayList;
import java.util.Collection;

public class PosZipCodeTaxReportPane extends HomePageBaseSearchPane
{

    public PosZipCodeTaxReportPane()
    {
        super(CompanySettingsUtil.getString("PosZipCodeTaxReportPane.Title"));
    }

    public ClientUI getSearchResultUI() throws ServerActionException
    {
        Collection<PosZipCodeTaxVO> data = CompanySettingServerActionManager.getInstance().findPosZipCodeTaxsList();

        // Replaces a null server reply with an empty list so the view always receives a
        // collection.
        if (data == null)
        {
            data = new ArrayList<PosZipCodeTaxVO>();
        }

        ZipCodeTaxUI ui = new ZipCodeTaxUI();

        ui.setVO(data);

        return ui;
    }
}
