/*
 * Offers the default and Chinese locale codes, shown by display name, and adds any other code the
 * first time it is selected. The setSelectedItem override sends values missing from the model to
 * setSelectedCode. setSelectedCode normalizes the code, matches it ignoring case, and appends it
 * when absent. setSelectedLocal and setValueObject both end in that same path.
 */
package bb.gui.base;

import bb.gui.ClientConst;
import bb.gui.ClientUtil;

import java.awt.Component;
import java.lang.reflect.Method;
import java.util.Locale;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * The language of a document or session: its items are language codes ("en_US") shown by their
 * names.
 */
public class LanguageComboBox extends JComboBox {

	private static final String[] LANGUAGES = new String[] { ClientConst.DEFAULT_LOCALE.toString(), ClientConst.CHINESE_LOCALE.toString() };

	public LanguageComboBox() {
		super(LANGUAGES);
		setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				// The items stay raw codes; only the text drawn in the list becomes the display
				// name.
				setText(value == null ? "" : ClientUtil.getLocaleDisplayNameByCode(value.toString()));
				return this;
			}
		});
	}

	/**
	 * Selects the code, adding it when the list lacks it.
	 */
	public void setSelectedCode(String code) {
		// A null or blank code leaves the selection unchanged.
		if (code == null || code.trim().length() == 0) {
			return;
		}
		String filtered = ClientUtil.filtrateLanguage(code);
		for (int i = 0; i < getItemCount(); i++) {
			if (getItemAt(i).toString().equalsIgnoreCase(filtered)) {
				setSelectedIndex(i);
				return;
			}
		}
		// After addItem the code is in the model, so the setSelectedItem override passes it
		// straight to super without redirecting again.
		addItem(filtered);
		setSelectedItem(filtered);
	}

	public void setSelectedItem(Object item) {
		// This redirects only a non-empty value that is absent from the model, and only when the
		// list has items. The cast relies on the DefaultComboBoxModel that the array constructor
		// creates.
		if (item != null && item.toString().length() > 0 && ((javax.swing.DefaultComboBoxModel) getModel()).getIndexOf(item) < 0
				&& getItemCount() > 0) {
			setSelectedCode(item.toString());
			return;
		}
		super.setSelectedItem(item);
	}

	public void setSelectedLocal(Locale locale) {
		setSelectedCode(ClientUtil.getLanguageCodeByLocale(locale));
	}

	public String getSelectedLanguageCode() {
		Object item = getSelectedItem();
		// With nothing selected, the default locale's code is returned instead of null.
		return item == null ? ClientUtil.getLanguageCodeByLocale(ClientConst.DEFAULT_LOCALE) : item.toString();
	}

	public Locale getSelectedLocale() {
		return ClientUtil.getLocaleByCode(getSelectedLanguageCode());
	}

	/**
	 * Selects the language of the order, quote or other record.
	 */
	public void setValueObject(Object vo) {
		try {
			// Reflection lets any record type with a public no-argument getLanguage be used
			// without a shared interface. A null vo also ends in the catch.
			Method method = vo.getClass().getMethod("getLanguage");
			Object language = method.invoke(vo);
			if (language != null) {
				setSelectedCode(language.toString());
			}
		} catch (Exception ex) {
			// a record without a language keeps the selection
		}
	}
}
