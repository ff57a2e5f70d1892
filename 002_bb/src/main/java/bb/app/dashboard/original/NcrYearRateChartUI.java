/*
 * Shows a pie chart of non-conformance reject quantities per NC code, from the first day of the
 * current year up to now. A multi-check combo lets the user pick codes, and the selection is saved
 * as a comma-joined client property and read back as the combo's initial selection. loadPieData
 * queries the server with the selected codes. dataLoaded then turns each returned record into a
 * slice, summing records whose code is not selected into one "Other" slice. The combo must exist
 * before either step, so both the constructor and loadPieData create it when it is null.
 */
package bb.app.dashboard.original;

import bb.app.dashboard.PieChartUI;
import bb.common.BB2DoubleString;
import bb.common.BB2TimeFactory;
import bb.common.BB2Util;
import bb.common.NCQRejectResult;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.quality.nc.NcCodeActionManager;
import bb.gui.server.QualityServerActionManager;
import bb.gui.swing.MultiCheckComboButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import calralia.Element;
import calralia.Node;
import calralia.TDataBox;
import calralia.CalraLiaUtil;
import calralia.chart.PieChart;

public class NcrYearRateChartUI extends PieChartUI {
    /**
     * Maximum number of label characters kept before "..." is appended, so a 20-character name
     * keeps its first 15 characters.
     */
    private static final int LABEL_LENGTH_LIMIT = 15;

    private static final String YEAR_MARKER = CompanySettingsUtil.getString("AbstractBarChart.YEAR");

    /**
     * Formats the year followed by the localized year marker. It is used only for the chart title.
     */
    private static final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy" + YEAR_MARKER, ClientContext.getLocale());

    /**
     * Built by createNccodeComboBox. Its selected ids drive both the server query and the grouping
     * of slices.
     */
    private MultiCheckComboButton cbNccode = null;

    /**
     * Property key under which the selected codes are stored, each followed by a comma.
     */
    private static final String CLIENT_NCCODES_KEY = "CLIENT_NCCODES";

    /**
     * Hides the from-date picker. It builds the combo before sizing it, because setPreferredSize
     * and add need a non-null combo. It then adds the label, the combo and the refresh button to
     * the left button pane. Building the combo calls the server during construction.
     */
    public NcrYearRateChartUI() {
        getFromDatePicker().setVisible(false);
        if (cbNccode == null) {
            createNccodeComboBox();
        }
        getButtonPane().getLeftButtonPane().add(new JLabel(CompanySettingsUtil.getString("NcrYearRateChart.nccodes")));
        cbNccode.setPreferredSize(new Dimension(150, 25));
        getButtonPane().getLeftButtonPane().add(cbNccode);
        getButtonPane().getLeftButtonPane().add(getButtonPane().getRefreshButton());
    }

    /**
     * Lists every record for the year through getNcCodeData and adds one combo entry per record,
     * using the code as both key and text, so a code held by several records is added several
     * times. On a server error it shows a message and builds the combo with no entries. The
     * initial selection comes from the saved client property.
     */
    private void createNccodeComboBox() {
        Collection<NCQRejectResult> accountVector = new ArrayList<NCQRejectResult>();
        try {
            accountVector = (Collection<NCQRejectResult>) getNcCodeData();
        } catch (ServerActionException e1) {
            ClientUtil.showMessage(this, CompanySettingsUtil.getString("NcrYearRateChart.getDataError"));
        }
        Collection<BB2DoubleString> nccodeKeyValue = new ArrayList<BB2DoubleString>();
        if (accountVector != null && accountVector.size() != 0) {
            Object[] iterator = accountVector.toArray();
            for (int i=0; i<iterator.length; i++) {
                NCQRejectResult vo = (NCQRejectResult) iterator[i];
                BB2DoubleString keyValue = new BB2DoubleString(vo.getNonConformanceCode(), vo.getNonConformanceCode());
                nccodeKeyValue.add(keyValue);
            }
        }
        cbNccode = new MultiCheckComboButton(nccodeKeyValue, Arrays.asList(getNccodeFormFile())) {
            @Override
            public void preOKButtonClick() {
                String localNccodes = "";
                for (String s: super.getSelectedId()) {
                    localNccodes += s + ",";
                }
                writeNccodeToFile(localNccodes);
            }
        };
    }

    @Override
    public void dataLoaded(Object data, PieChart chart) throws ServerActionException {
        TDataBox box = chart.getDataBox();
        box.clear();
        if (data != null) {
            List<NCQRejectResult> list = (List<NCQRejectResult>) data;
            // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before add().
            List<String> localNccode = new ArrayList<String>(Arrays.asList(cbNccode.getSelectedId()));
            if (localNccode.isEmpty()) {
                for (NCQRejectResult n: list) {
                    localNccode.add(n.getNonConformanceCode());
                }
            }
            double otherRejectQuantity = 0.0d;
            double otherPercent = 0.0d;
            for (int i = 0; i < list.size(); i++) {
                Element node = new Node();
                NCQRejectResult vo = list.get(i);
                node.setUserObject(vo);
                node.putChartValue(vo.getRejectQuantity().doubleValue());
                node.addChartValue(vo.getRejectQuantity().doubleValue());
                node.putClientProperty("percent", vo.getRejectPercent());
                String code = vo.getNonConformanceCode();
                String description = NcCodeActionManager.getNCCodeDescriptionByNCCode(code);
                String name = code + CompanySettingsUtil.getString("TaskEditPane.Colon") + description;
                name = name.trim();
                node.setToolTipText(name);
                String tooltip = CompanySettingsUtil.getString("NCRRateChar.NodeToolTip", code);
                node.setToolTipText(tooltip);
                // A label such as "code: long description" longer than 15 characters is cut to its
                // first 15 characters plus "...", and then the percentage is appended.
                name = name.length() > LABEL_LENGTH_LIMIT ? name.substring(0, LABEL_LENGTH_LIMIT) + "..." : name;
                // The reject percent is a fraction scaled by 100, so 0.1234 becomes 12.34 before
                // the percent sign is added.
                name = name + " " + ClientUtil.getNumberString(vo.getRejectPercent().doubleValue() * 100, 2) + '%';
                node.setName(name);
                // The hue is i / size / 2, so hues spread over half the color wheel: with 4
                // records they are 0, 0.125, 0.25 and 0.375.
                node.putChartColor(Color.getHSBColor((float) i / (float) list.size() / 2, 1, 1));

                // Codes not selected are summed into a single "Other" slice
                if (localNccode.contains(vo.getNonConformanceCode())) {
                    box.addElement(node);
                } else {
                    // Unselected records add both their quantity and their fraction to the totals
                    // of the "Other" slice.
                    otherRejectQuantity += vo.getRejectQuantity().doubleValue();
                    otherPercent += vo.getRejectPercent().doubleValue();
                }
            }
            // The "Other" slice is added only when the summed quantity is positive, so unselected
            // codes with zero rejects add no slice.
            if (otherRejectQuantity > 0) {
                Element node = new Node();
                node.putChartValue(otherRejectQuantity);
                node.addChartValue(otherRejectQuantity);
                node.putChartColor(Color.lightGray);
                node.putClientProperty("percent", BigDecimal.valueOf(otherPercent));
                String code = "Other";
                String name = code;
                name = name.trim();
                node.setToolTipText(name);
                String tooltip = CompanySettingsUtil.getString("NCRRateChar.NodeToolTip", code);
                node.setToolTipText(tooltip);
                name = name.length() > LABEL_LENGTH_LIMIT ? name.substring(0, LABEL_LENGTH_LIMIT) + "..." : name;
                // The summed fractions are shown as a percentage in the same way as the per-code
                // labels.
                name = name + " " + ClientUtil.getNumberString(otherPercent * 100, 2) + '%';
                node.setName(name);
                node.putChartColor(CalraLiaUtil.getRandomColor());
                box.addElement(node);
            }
            chart.getLegendPane().setVisible(true);
            chart.setLegendLayout(2);
            chart.setLegendOrientation(5);
            // Called after every slice, including "Other", has been added to the box.
            chart.reset();
        } else {
            add(new JPanel(), BorderLayout.CENTER);
        }
    }

    /**
     * The title is the current year with its marker, followed by the localized monthly NCR rate
     * text.
     */
    public String getChartName() {
        return yearFormat.format(new Date()) + " " + CompanySettingsUtil.getString("NCRRateChar.MonthlyNCRRate"); //$NON-NLS-1$
    }

    /**
     * Creates the combo if needed, then requests the records for the selected codes, from the
     * first day of the year to the current time. The last two arguments are passed as 0 and
     * Integer.MAX_VALUE.
     */
    public Object loadPieData(PieChart chart) throws ServerActionException {
        if (cbNccode == null) {
            createNccodeComboBox();
        }
        return QualityServerActionManager.getInstance().findNCQsByNCCode(cbNccode.getSelectedId(), getYearFirstDay(), BB2TimeFactory.getBB2Time(), 0, Integer.MAX_VALUE);
    }

    /**
     * Sets the day of month, hour, minute and second to their minimums, and then the month to its
     * minimum, giving midnight on the first day of the current year. The day is set before the
     * month, and day 1 exists in every month, so no date rolls over. Milliseconds are left as they
     * were.
     */
    private Date getYearFirstDay() {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(BB2TimeFactory.getBB2Time());
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
        calendar.set(Calendar.MONTH, calendar.getActualMinimum(Calendar.MONTH));
        return calendar.getTime();
    }

    /**
     * Same query as loadPieData but with an empty code array. Used only to fill the combo's
     * entries.
     */
    public Object getNcCodeData() throws ServerActionException {
        return QualityServerActionManager.getInstance().findNCQsByNCCode(new String[0], getYearFirstDay(), BB2TimeFactory.getBB2Time(), 0, Integer.MAX_VALUE);
    }

    @Override
    protected boolean isShowPartInput() {
        return false;
    }

    private void writeNccodeToFile(String nccodes) {
        ClientUtil.saveClientProperty(CLIENT_NCCODES_KEY, nccodes);
    }

    /**
     * Returns the saved codes split on commas, or an empty array when the property is missing or
     * empty.
     */
    private String[] getNccodeFormFile() {
        String s = ClientUtil.readClientProperty(CLIENT_NCCODES_KEY);
        if (BB2Util.isNotEmptyString(s)) {
            return s.split(",");
        }
        return new String[0];
    }
}
