/*
 * Declares a search pane that has no input labels or components and takes its title from an empty
 * settings key.
 */
package pos.report;

import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import javax.swing.JComponent;

public class PosReportUISearchOnhandPane extends HomePageMultiRowSearchPane {

    public PosReportUISearchOnhandPane() {
        super(new String[]{}, new JComponent[]{}, CompanySettingsUtil.getString(""));
    }
}
