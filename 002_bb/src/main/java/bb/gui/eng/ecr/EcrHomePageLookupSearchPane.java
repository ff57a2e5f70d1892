/*
 * Looks up a single ECR by the number typed into one text field and opens it, with the field
 * pre-filled with the company's ECR prefix.
 */
package bb.gui.eng.ecr;

import bb.common.CompanyVO;
import bb.common.EngineeringChangeRequestVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EcrHomePageLookupSearchPane extends HomePageSingleTextFieldSearchPane
{
    /**
     * Default prefix that stays in place when the company settings call fails; the lookup also
     * compares the input against this value.
     */
    String prefix = "ECR";

    public EcrHomePageLookupSearchPane()
    {
        super(EngineeringUtil.getString("EcrHomePageLookupSearchPane.SearchButton"), false);
        try
        {
            CompanyVO company = CompanySettingServerActionManager.getInstance().getCompanySettings();
            prefix = company.getEngineeringChangeRequestPrefix();
            // check whether to put the year after the ECR prefix
            if (company.isUseEcStartWithYear())
            { 
                String yearSuffix = new SimpleDateFormat("yy").format(new Date());
                // Strips every digit from the configured prefix and appends the current two-digit
                // year from the "yy" pattern. Example: prefix ECR7 becomes ECR followed by the
                // last two digits of the year.
                prefix = prefix.replaceAll("[0-9]", "") + yearSuffix;
            }
        }
        catch (ServerActionException e)
        {
            // On failure the error is shown and the field keeps the default ECR prefix.
            ClientUtil.showException(this, e);
        }
        getTextField().setText(prefix);
    }

    protected ClientUI getSearchResultUI(String input) throws ServerActionException
    {
        // An empty entry, or the untouched prefix compared without regard to case, counts as no
        // number. A message is shown and null is returned without a server call.
        if (input == null || input.equalsIgnoreCase("") || input.equalsIgnoreCase(prefix))
        {
            CommonUI.showMessage(this, EngineeringUtil
                    .getString("EcrHomePageLookupSearchPane.MissingECR"));
            return null;
        }

        // A null result shows the no-records message with the input and returns null. Otherwise an
        // EcrUI named by the stored number gets the fetched VO.
        EngineeringChangeRequestVO vo = EngServerActionManager.getInstance().getECRequest(input);
        if (vo == null)
        {
            CommonUI.showMessage(this, EngineeringUtil.getString(
                    "EcrHomePageLookupSearchPane.NoRecords", input));
        }
        else
        {
            EcrUI ui = new EcrUI(vo.getEngineeringChangeRequestNumber());
            ui.setVO(vo);
            return ui;
        }
        return null;
    }
}
