/*
 * Shows zip-code tax rows as a table whose columns read from the PosZipCodeTaxVO held by each
 * BB2Node element, read-only or editable depending on the constructor flag. A property listener,
 * attached whenever data is installed, does three jobs: it recomputes the total rate and the
 * description when their source fields change, and it rejects a zip code that falls inside another
 * row's range by clearing it and reopening its cell. checkPosZipCOdeTax runs the same kind of
 * range test for a pair of zip codes. Rows whose stored total disagrees with the component rates
 * are painted red, and the Detail link opens an address search for the row's range.
 */
package pos.report;

import bb.common.PosZipCodeTaxVO;
import bb.gui.CommonUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.CenteredHyperRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperLinkAction;
import bb.gui.swing.LeftRenderer;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

import pos.swing.PercentRenderer;

import calralia.Element;
import calralia.ElementAttribute;

public class ZipCodeTaxTable extends HyperElementTable {
	private boolean editable = false;

	public ZipCodeTaxTable(boolean editable) {
		// This is assigned before any column is built because createElementAttribute passes this
		// field as each column's editable flag; assigned later, every column would get the default
		// false.
		this.editable = editable;
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();

		attributes.add(createElementAttribute("pk.zipCodeStart",
				new LeftRenderer(), false));
		attributes.add(createElementAttribute("pk.zipCodeEnd",
				new LeftRenderer(), false));
		attributes.add(createElementAttribute("stateName", new LeftRenderer(),
				false));
		attributes.add(createElementAttribute("countyName", new LeftRenderer(),
				false));
		attributes.add(createElementAttribute("countyCode", new LeftRenderer(),
				false));
		attributes.add(createElementAttribute("cityName", new LeftRenderer(),
				false));
		attributes.add(createElementAttribute("cityCode", new LeftRenderer(),
				false));
		attributes.add(createElementAttribute("stateTaxRate",
				new PercentRenderer(), false));
		attributes.add(createElementAttribute("countyTaxRate",
				new PercentRenderer(), false));
		attributes.add(createElementAttribute("cityTaxRate",
				new PercentRenderer(), false));
		// The total and description columns stay locked even in editable mode, since
		// updateTotalRate and updateDescription write them as the bb2.taxRate and bb2.description
		// client properties.
		ElementAttribute att = createElementAttribute("taxRate",
				new PercentRenderer(), false);
		att.setEditable(false);
		attributes.add(att);

		att = createElementAttribute("description", new LeftRenderer(), true);
		att.setEditable(false);
		attributes.add(att);
		attributes.add(createElementAttribute("notes", new LeftRenderer(), true));
		// The Detail column is a link cell, not a data field; its click handler is registered
		// under the same key by setHyperAction below.
		attributes.add(createClientProperty("bb2.text:Detail",
				AccountingUtil.getString("AccountBalance.Detail"), false,
				new CenteredHyperRenderer()));
		setEditable(editable);
		registerElementClassAttributes(BB2Node.class, attributes);
		initExtendColumn();

		// Editable rows are made half again as tall, so a height of 16 becomes 24; the cast drops
		// any fraction.
		if (this.editable) {
			this.setRowHeight((int) (this.getRowHeight() * 1.5));
		}
		setHyperAction("bb2.text:Detail", new HyperLinkAction() {
			@Override
			public void hyperLinkClicked(int row, int column, Object value) {
				// The clicked row's node carries the VO; its zip range goes to a new search pane,
				// and the search starts at once by clicking that pane's button.
				BB2Node node = (BB2Node) getElementByRowIndex(row);
				PosZipCodeTaxVO result = (PosZipCodeTaxVO) node.getUserObject();
				new CVAddressHomePageSearchPane(result.getPk().getZipCodeStart(), result.getPk().getZipCodeEnd()).getSearchButton().doClick();
			}
		});
	}

	@Override
	public void installTableData(final Object data) {
		// Each install also attaches the sync listener to the data box, so edits made after
		// loading keep the derived columns and zip checks up to date.
		super.installTableData(data);
		installSyncListener();
	}

	/**
	 * Returns false and shows a message when either zipStart or zipEnd falls inside an existing
	 * range, or when the new range fully encloses an existing one. The comparison is by string, so
	 * "10" sorts before "9". Neither argument may be
	 * null.
	 */
	public boolean checkPosZipCOdeTax(String zipStart, String zipEnd) {
		HashSet allObject = this.getAllObject();
		Iterator iter = allObject.iterator();
		while (iter.hasNext()) {
			PosZipCodeTaxVO vo = (PosZipCodeTaxVO) iter.next();
			// With a stored range 20000–29999, a start of 25000 hits the first test. A start of
			// 10000 with an end of 30000 hits the enclosure test, and a start of 10000 with an end
			// of 20500 falls to the end test below. The loop stops at the first conflicting row,
			// so only that row is named in the message.
			if ((zipStart.compareTo(vo.getPk().getZipCodeStart()) >= 0
					&& zipStart.compareTo(vo.getPk().getZipCodeEnd()) <= 0)
					|| (zipStart.compareTo(vo.getPk().getZipCodeStart()) < 0
					&& zipEnd.compareTo(vo.getPk().getZipCodeEnd()) > 0)) {
				CommonUI.showMessage(this, CompanySettingsUtil.getString(
						"ZipCodeTaxUpdateUI.DuplicateZipCode",
						new Object[] { zipStart.toUpperCase(),
								vo.getPk().getZipCodeStart(),
								vo.getPk().getZipCodeEnd() }));
				return false;
			} else if (zipEnd.compareTo(vo.getPk().getZipCodeStart()) >= 0
					&& zipEnd.compareTo(vo.getPk().getZipCodeEnd()) <= 0) {
				CommonUI.showMessage(this, CompanySettingsUtil.getString(
						"ZipCodeTaxUpdateUI.DuplicateZipCode",
						new Object[] { zipEnd.toUpperCase(),
								vo.getPk().getZipCodeStart(),
								vo.getPk().getZipCodeEnd() }));
				return false;
			}
		}
		return true;
	}

	private void installSyncListener() {
		getDataBox().addElementPropertyChangeListener(
				new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent evt) {
						// Property names are matched by their ending, so any prefix on the name is
						// ignored.
						String name = evt.getPropertyName();
						if (name.endsWith("stateTaxRate")
								|| name.endsWith("cityTaxRate")
								|| name.endsWith("countyTaxRate")) {
							Element element = (Element) evt.getSource();
							updateTotalRate(element);
						}
						if (name.endsWith("stateName")
								|| name.endsWith("cityName")
								|| name.endsWith("countyName")) {
							Element element = (Element) evt.getSource();
							updateDescription(element);
						}
						if (name.endsWith("pk.zipCodeStart")
								|| name.endsWith("pk.zipCodeEnd")) {
							// The new value is read back from the VO rather than from the event,
							// so it is what the edit actually stored.
							String value = "";
							final PosZipCodeTaxVO selectVO = (PosZipCodeTaxVO) ((Element) evt
									.getSource()).getUserObject();
							if (name.endsWith("pk.zipCodeStart"))
								value = selectVO.getPk().getZipCodeStart();
							else
								value = selectVO.getPk().getZipCodeEnd();
							HashSet allObject = getAllObject();
							Iterator iter = allObject.iterator();
							while (iter.hasNext()) {
								PosZipCodeTaxVO vo = (PosZipCodeTaxVO) iter
										.next();
								// Rows sharing either the start or the end with the edited row are
								// skipped, which keeps the edited row from clashing with itself.
								if (selectVO.getPk() != null
										&& vo.getPk() != null
										&& !vo.getPk().getZipCodeStart()
												.equals(selectVO.getPk()
														.getZipCodeStart())
										&& !vo.getPk().getZipCodeEnd()
												.equals(selectVO.getPk()
														.getZipCodeEnd())) {
									// This is an inclusive string test: with another row at
									// 20000–29999, a value of 25000 or 29999 clashes, while 30000
									// does not.
									if (value.toString().compareTo(
											vo.getPk().getZipCodeStart()) >= 0
											&& value.toString().compareTo(
													vo.getPk().getZipCodeEnd()) <= 0) {
										CommonUI.showMessage(
												ZipCodeTaxTable.this,
												CompanySettingsUtil
														.getString(
																"ZipCodeTaxUpdateUI.DuplicateZipCode",
																new Object[] {
																		value
																				.toUpperCase(),
																		vo.getPk()
																				.getZipCodeStart(),
																		vo.getPk()
																				.getZipCodeEnd() }));
										if (name.endsWith("pk.zipCodeStart"))
											selectVO.getPk().setZipCodeStart(
													"");
										else
											selectVO.getPk().setZipCodeEnd("");
										
										// The column is looked up from the property name and the
										// row from the event's element, and both are kept as
										// finals for the deferred task.
										final int col = getColumnByName(name)
												.getModelIndex();
										final int row = getRowIndex((Element) evt
												.getSource());
										// Reopening the editor is queued on the event thread, so
										// it runs after the current change event has been handled
										// rather than in the middle of it.
										SwingUtilities
												.invokeLater(new Runnable() {
													public void run() {
														editCellAt(row,
																col);
													}
												});
									}
								}
							}
						}
					}
				});
	}

	/**
	 * Null component rates are skipped, so 6.25, 1.00 and null give 7.75. The sum is stored under
	 * bb2.taxRate, the key of the locked taxRate column.
	 */
	private void updateTotalRate(Element element) {
		PosZipCodeTaxVO vo = (PosZipCodeTaxVO) element.getUserObject();
		BigDecimal total = BigDecimal.ZERO;
		if (vo.getStateTaxRate() != null) {
			total = total.add(vo.getStateTaxRate());
		}
		if (vo.getCityTaxRate() != null) {
			total = total.add(vo.getCityTaxRate());
		}
		if (vo.getCountyTaxRate() != null) {
			total = total.add(vo.getCountyTaxRate());
		}
		element.putClientProperty("bb2.taxRate", total);
	}

	/**
	 * County, city and state are joined with ", ", and null or empty parts are dropped. A trailing
	 * comma left when the state is missing is trimmed, so "Kings, " becomes "Kings," and then
	 * "Kings"; with all three parts empty the result is "".
	 */
	private void updateDescription(Element element) {
		PosZipCodeTaxVO vo = (PosZipCodeTaxVO) element.getUserObject();
		String description = "";
		if (vo.getCountyName() != null && !vo.getCountyName().isEmpty())
			description += vo.getCountyName() + ", ";
		if (vo.getCityName() != null && !vo.getCityName().isEmpty())
			description += vo.getCityName() + ", ";
		if (vo.getStateName() != null && !vo.getStateName().isEmpty())
			description += vo.getStateName();

		if (description != null) {
			description = description.trim();
			if (description.endsWith(","))
				description = description.substring(0, description.length() - 1);
		}
		element.putClientProperty("bb2.description", description);
	}

	/**
	 * A leading "pk." is stripped only for the label lookup: pk.zipCodeStart is stored under
	 * bb2.pk.zipCodeStart but labelled from ZipCodeTaxUI.zipCodeStart. Every column gets the
	 * table's editable flag, and callers lock individual columns afterwards.
	 */
	private ElementAttribute createElementAttribute(String key,
			TableCellRenderer renderer, boolean extraWidthAssignable) {
		String name = key;
		if (name.startsWith("pk.")) {
			name = name.substring(name.indexOf(".") + 1);
		}
		String keyName = "bb2." + key;
		String displayName = CompanySettingsUtil.getString("ZipCodeTaxUI."
				+ name);
		ElementAttribute att = createClientProperty(keyName, displayName,
				editable, renderer);
		att.setExtraWidthAssignable(extraWidthAssignable);
		return att;
	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row,
			int col) {
		// The background is changed here only for mismatched rows; every other row keeps what the
		// superclass renderer gave it.
		Component c = super.prepareRenderer(renderer, row, col);
		Element node = getElementByRowIndex(row);
		PosZipCodeTaxVO vo = (PosZipCodeTaxVO) node.getUserObject();
		// Rows whose stored taxRate differs from the sum of the three component rates are painted
		// red. The check uses compareTo, so 7.0 and 7.00 count as equal. Null rates count as
		// zero here.
		if (zeroIfNull(vo.getStateTaxRate())
				.add(zeroIfNull(vo.getCountyTaxRate()).add(zeroIfNull(vo.getCityTaxRate())))
				.compareTo(zeroIfNull(vo.getTaxRate())) != 0) {
			// For example, rates of 6.25, 1.00 and 0.50 against a stored 7.50 sum to 7.75, so the
			// row turns red.
			c.setBackground(Color.red);
		}
		return c;
	}

	private static BigDecimal zeroIfNull(BigDecimal rate) {
		return rate == null ? BigDecimal.ZERO : rate;
	}

}
