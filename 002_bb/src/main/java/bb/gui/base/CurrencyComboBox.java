/*
 * Lists the company's current currencies, with an optional empty item first, and preselects the
 * company currency. With withExchange set, a companion text field holds today's exchange rate for
 * the selected currency and is refilled on each selection. getCustomExchange reads back whatever
 * rate the user left in that field. The class itself adds the field to no container.
 */
package bb.gui.base;

import bb.common.CurrencyVO;
import bb.gui.ClientUtil;
import bb.gui.server.CompanySettingServerActionManager;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * The currencies of the company. With an exchange field, choosing a currency fills in its
 * current exchange rate, which the user may change (getCustomExchange).
 */
public class CurrencyComboBox extends JComboBox {

	private JTextField txtExchangeRate = new JTextField();

	private boolean withExchange;

	public CurrencyComboBox() {
		this(false, false);
	}

	public CurrencyComboBox(boolean withAll) {
		this(withAll, false);
	}

	public CurrencyComboBox(boolean withAll, boolean withExchange) {
		this.withExchange = withExchange;
		if (withAll) {
			addItem("");
		}
		try {
			Collection currencies = CompanySettingServerActionManager.getInstance().findAllCurrentCurrency(0, Integer.MAX_VALUE);
			Iterator it = currencies.iterator();
			while (it.hasNext()) {
				addItem(((CurrencyVO) it.next()).getCurrency());
			}
			// This runs before the item listener is attached, so the preselection starts no rate
			// lookup. The updateExchangeRate call below fills the field once instead.
			setSelectedItem(CompanySettingServerActionManager.getInstance().getCompanyCurrency());
		} catch (Exception ex) {
			ClientUtil.showException(ex);
		}
		if (withExchange) {
			updateExchangeRate();
			addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						updateExchangeRate();
					}
				}
			});
		}
	}

	private void updateExchangeRate() {
		Object currency = getSelectedItem();
		// With no selection, or with the empty item selected, the field is cleared and the server
		// is not asked for a rate.
		if (currency == null || currency.toString().length() == 0) {
			txtExchangeRate.setText("");
			return;
		}
		try {
			// The rate is fetched for the current date, so selecting the same currency again later
			// can show a different rate.
			BigDecimal rate = CompanySettingServerActionManager.getInstance().getCurrencyExchangeRate(new Date(), currency.toString());
			txtExchangeRate.setText(ClientUtil.getExchangeRateNumberString(rate));
		} catch (Exception ex) {
			ClientUtil.showException(ex);
		}
	}

	public JTextField getTxtExchangeRate() {
		return txtExchangeRate;
	}

	/**
	 * The exchange rate in the exchange field, or null when it holds no number.
	 */
	public BigDecimal getCustomExchange() {
		String text = txtExchangeRate.getText().trim();
		// Without withExchange this always returns null, whatever text the field holds. Text that
		// is not a number also gives null rather than an exception.
		if (!withExchange || text.length() == 0 || !ClientUtil.isDoubleDigit(text, false)) {
			return null;
		}
		return ClientUtil.getStringBigDeciaml(text);
	}
}
