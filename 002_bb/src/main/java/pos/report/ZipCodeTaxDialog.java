/*
 * Modal editor for one PosZipCodeTaxVO. A null node means add mode: the zip range stays editable
 * and is checked for blanks and conflicts, and a new VO with a fresh key is created on OK. A
 * non-null node means edit mode: the VO comes from the node, the range is read-only and the key is
 * kept. Losing focus in any of the three rate fields recomputes the combined rate, and state
 * changes rebuild the read-only description. On OK the VO is sent through
 * CompanySettingServerActionManager, the parent list is refreshed, and the dialog closes.
 */
package pos.report;

import bb.common.PosZipCodeTaxPK;
import bb.common.PosZipCodeTaxVO;
import bb.gui.ClientUtil;
import bb.gui.StringUtil;
import bb.gui.base.BB2Node;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import pos.swing.NameCodeComboBox;
import pos.swing.StateComboBox;

/** 
 * @Description 编辑ZipCodeTax
 */
public class ZipCodeTaxDialog extends JDialog {

	/**
	 * Used for the zip range conflict check before adding and to refresh the list after a save.
	 */
	private ZipCodeTaxUI parent = null;

	private JTextField txtFrom = new JTextField();

	private JTextField txtTo = new JTextField();

	private StateComboBox cbState = new StateComboBox(false, true);

	protected JTextField txtCountyCode = new JTextField();

	protected JTextField txtCityCode = new JTextField();

	private NameCodeComboBox cbCounty = new NameCodeComboBox("county", this);

	private NameCodeComboBox cbCity = new NameCodeComboBox("city", this);

	/**
	 * The focus listener reads these three fields only when an event fires, so it is fine that
	 * they do not exist yet while each one is being built.
	 */
	private NumberTextField txtStateRate = getTaxTextField();

	private NumberTextField txtCountyRate = getTaxTextField();

	private NumberTextField txtCityRate = getTaxTextField();

	/**
	 * Holds the sum of the three part rates; it is overwritten whenever a part field loses focus.
	 */
	private NumberTextField txtTaxRate = new NumberTextField(false);

	private JTextArea txtComments = new JTextArea(3, 10);

	/**
	 * Read-only; its text comes from setVO or updateDescription.
	 */
	private JTextArea txtDecription = new JTextArea(3, 10);

	private ButtonPane buttonPane = ButtonPaneFactory
			.createStandardEditWithoutCloseUIButtonPane();

	// 需要更新的对象
	private PosZipCodeTaxVO vo = null;

	/**
	 * Stays true unless the constructor receives a node.
	 */
	private boolean add = true;

	public ZipCodeTaxDialog(ZipCodeTaxUI parent, BB2Node node) {
		super(ClientUtil.getWindowForComponent(parent));
		this.setModal(true);
		this.parent = parent;
		// setVO runs before init, so an edited record's values are in the fields before they are
		// laid out.
		if (node != null) {
			this.add = false;
			txtFrom.setEditable(false);
			txtTo.setEditable(false);
			vo = (PosZipCodeTaxVO) node.getUserObject();
			setVO();
		}

		init();

		setSize(400, 500);
		ClientUtil.setupWindow(this);
	}

	/**
	 * Copies every stored value into the fields, including the stored description, which is shown
	 * as it was and not recomputed.
	 */
	private void setVO() {
		txtFrom.setText(vo.getPk().getZipCodeStart());
		txtTo.setText(vo.getPk().getZipCodeEnd());
		// 先设置state,然后再设置County,最后设置city
		cbState.setSelectedItem(vo.getStateName());
		cbCounty.setSelectedItem(vo.getCountyName());
		txtCountyCode.setText(vo.getCountyCode());
		cbCity.setSelectedItem(vo.getCityName());
		txtCityCode.setText(vo.getCityCode());
		txtStateRate.setText(vo.getStateTaxRate());
		txtCountyRate.setText(vo.getCountyTaxRate());
		txtCityRate.setText(vo.getCityTaxRate());
		txtTaxRate.setText(vo.getTaxRate());
		txtDecription.setText(vo.getDescription());
		txtComments.setText(vo.getNotes());
	}

	private void init() {

		this.setLayout(new BorderLayout());

		JPanel centerPane = new JPanel();
		centerPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		centerPane.setLayout(new TableLayout(5, 5));

		centerPane.add(new JLabel(getLabelText("zipCodeStart")));
		centerPane.add(txtFrom);

		centerPane.add(new JLabel(getLabelText("zipCodeEnd")));
		centerPane.add(txtTo);

		centerPane.add(new JLabel(getLabelText("stateName")));
		centerPane.add(cbState);

		centerPane.add(new JLabel(getLabelText("countyName")));
		centerPane.add(cbCounty);

		centerPane.add(new JLabel(getLabelText("countyCode")));
		centerPane.add(txtCountyCode);

		centerPane.add(new JLabel(getLabelText("cityName")));
		centerPane.add(cbCity);

		centerPane.add(new JLabel(getLabelText("cityCode")));
		centerPane.add(txtCityCode);

		centerPane.add(new JLabel(getLabelText("stateTaxRate")));
		centerPane.add(txtStateRate);

		centerPane.add(new JLabel(getLabelText("countyTaxRate")));
		centerPane.add(txtCountyRate);

		centerPane.add(new JLabel(getLabelText("cityTaxRate")));
		centerPane.add(txtCityRate);

		centerPane.add(new JLabel(getLabelText("taxRate")));
		centerPane.add(txtTaxRate);

		centerPane.add(new JLabel(getLabelText("description")));
		centerPane.add(txtDecription);

		centerPane.add(new JLabel(getLabelText("notes")));
		centerPane.add(txtComments);

		txtComments.setAutoscrolls(true);
		txtComments.setLineWrap(true);
		txtDecription.setAutoscrolls(true);
		txtDecription.setLineWrap(true);
		txtDecription.setEditable(false);

		this.add(centerPane, BorderLayout.CENTER);
		this.add(buttonPane, BorderLayout.SOUTH);

		// Only state changes (selection or focus loss) rebuild the description; changing the
		// county or city does not.
		cbState.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateDescription();
			}
		});
		cbState.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent e) {
				updateDescription();
			}
		});

		buttonPane.getOkButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateData();
			}
		});
	}

	/**
	 * Joins the non-empty county, city and state as "county, city, state". For example "A", "B"
	 * and "C" give "A, B, C". With an empty state the text "A, B, " is trimmed to "A, B,", and
	 * then its last comma is dropped to give "A, B". With all three empty the result is "".
	 */
	public void updateDescription() {
		String description = "";

		Object county = cbCounty.getSelectedItem();
		if (county != null && !county.toString().isEmpty())
			description += county.toString() + ", ";

		Object city = cbCity.getSelectedItem();
		if (city != null && !city.toString().isEmpty())
			description += city.toString() + ", ";

		Object state = cbState.getSelectedItem();
		if (state != null && !state.toString().isEmpty())
			description += state.toString();

		if (description != null) {
			description = description.trim();
			if (description.endsWith(",")) {
				description = description.substring(0, description.length() - 1);
			}

		}
		txtDecription.setText(description);
	}

	/**
	 * Makes a rate field that starts at zero and, on focus loss, sets the combined rate to state +
	 * city + county. For example, 6.25, 1.0 and 0.5 give 7.75.
	 */
	private NumberTextField getTaxTextField() {
		NumberTextField txtRate = new NumberTextField(true);
		txtRate.setText(BigDecimal.ZERO);
		txtRate.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent e) {
				BigDecimal total = BigDecimal.ZERO;
				BigDecimal stateRate = txtStateRate.getTextNumberZero();
				total = total.add(stateRate);
				BigDecimal cityRate = txtCityRate.getTextNumberZero();
				total = total.add(cityRate);
				BigDecimal countyRate = txtCountyRate.getTextNumberZero();
				total = total.add(countyRate);
				txtTaxRate.setText(total);
			}
		});
		return txtRate;
	}

	/**
	 * In add mode, a blank start or end shows a message and returns, and so does a failed conflict
	 * check by the parent's table. In every such case nothing is saved. Edit mode skips these
	 * checks because the range cannot be edited and the existing key is reused.
	 */
	private void updateData() {
		// 重新验证数据是否有冲突
		if (add) {
			if (ClientUtil.isNullString(getLabelText("zipCodeStart"), txtFrom,
					this))
				return;
			if (ClientUtil.isNullString(getLabelText("zipCodeEnd"), txtTo, this))
				return;

			if (!parent.getTable().checkPosZipCOdeTax(txtFrom.getText(),
					txtTo.getText()))
				return;
		}

		txtFrom.getText();

		// In add mode a new VO replaces any earlier one, so a retry after a failed save builds its
		// key again from the current fields.
		if (add) {
			vo = new PosZipCodeTaxVO();
			PosZipCodeTaxPK pk = new PosZipCodeTaxPK();
			pk.setZipCodeStart(txtFrom.getText());
			pk.setZipCodeEnd(txtTo.getText());
			vo.setPk(pk);
		}
		// A missing combo selection is stored as an empty string, not null.
		Object state = cbState.getSelectedItem();
		vo.setStateName(state == null ? "" : state.toString());

		Object county = cbCounty.getSelectedItem();
		vo.setCountyName(county == null ? "" : county.toString());

		vo.setCountyCode(txtCountyCode.getText());

		Object city = cbCity.getSelectedItem();
		vo.setCityName(city == null ? "" : city.toString());

		vo.setCityCode(txtCityCode.getText());

		vo.setStateTaxRate(txtStateRate.getTextNumberZero());
		vo.setCountyTaxRate(txtCountyRate.getTextNumberZero());
		vo.setCityTaxRate(txtCityRate.getTextNumberZero());
		vo.setTaxRate(txtTaxRate.getTextNumberZero());

		// Description
		vo.setDescription(txtDecription.getText());
		vo.setNotes(txtComments.getText());
		// The parent list is refreshed only after the server call returns. On an exception the
		// error is shown and the dialog stays open with its input intact.
		try {
			CompanySettingServerActionManager.getInstance()
					.updatePosZipCodeTaxs(vo);

			parent.buttonPane.getRefreshButton().doClick();
			dispose();
		} catch (Exception ex) {
			ClientUtil.showException(this, ex);
		}
	}

	/**
	 * Looks up the "ZipCodeTaxUI." key for the name and appends a colon; the same text labels the
	 * field and names it in blank-field messages.
	 */
	private String getLabelText(String name) {
		return StringUtil.addLastColon(CompanySettingsUtil
				.getString("ZipCodeTaxUI." + name));
	}

	public JTextField getTxtCountyCode() {
		return txtCountyCode;
	}

	public JTextField getTxtCityCode() {
		return txtCityCode;
	}

}
