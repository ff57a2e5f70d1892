/*
 * Preferences page for choosing the client font name and size from two lists, with a sample label
 * that updateFont redraws whenever either selection changes. apply saves the name and size,
 * refreshes the login window's fonts and sets NeedReLogin so the dialog offers a new login. reset
 * selects the language's default font and size 12.
 */
package free;

import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.FreeFontStyleFactory;
import bb.gui.IFreeFontStyle;
import bb.gui.base.PreferencesPane;
import bb.gui.i18n.BB2Translator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FreePreferencesUIFontPane extends JPanel implements PreferencesPane {
	JList listFontName = new JList(ClientUtil.getAllFontNames());
	int fontStyle = Font.PLAIN;
	JLabel lbPreview = new JLabel(BB2Translator.getString("PreferencesUIDisplayPane.AaBbYyZz123"), JLabel.CENTER);
	/**
	 * Fixed point sizes on offer; the current size is selected by its string form.
	 */
	String[] sizes = new String[] { "8", "9", "10", "11", "12", "14", "16", "18" };
	JList listFontSize = new JList(sizes);

	public FreePreferencesUIFontPane() {
		setLayout(new BorderLayout());

		// Both size selections happen before the listener is attached, so neither calls
		// updateFont.
		listFontSize.setSelectedIndex(0);
		listFontSize.setSelectedValue(FreeUtil.getFontSize() + "", true);
		listFontSize.addListSelectionListener(new ListSelectionListener() {

			public void valueChanged(final ListSelectionEvent e) {
				updateFont();
			}
		});
		listFontSize.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		JScrollPane listFontSizeScroll = new JScrollPane(listFontSize);
		listFontSizeScroll.setPreferredSize(new Dimension(ClientUtil.getDpiScaledSize(100), ClientUtil.getDpiScaledSize(100)));
		add(listFontSizeScroll, BorderLayout.EAST);

		lbPreview.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		add(new JScrollPane(listFontName), BorderLayout.CENTER);
		add(lbPreview, BorderLayout.SOUTH);

		listFontName.addListSelectionListener(new ListSelectionListener() {

			public void valueChanged(final ListSelectionEvent e) {
				updateFont();
			}
		});

		// A stored font name wins; without one, FreeUtil's font name is selected. This selection
		// runs updateFont, which also reads the size list, so the size list must already have a
		// selection at this point.
		String fontName = ClientUtil.getClientProperty(FreeUtil.MY_FONT_NAME_KEY);
		if (fontName != null) {
			listFontName.setSelectedValue(fontName, true);
		} else {
			listFontName.setSelectedValue(FreeUtil.getFontName(), true);
		}
		// The name list is drawn in the stored font at the size of FreeUtil.getFont12Plain().
		Font font = new Font(fontName, fontStyle, FreeUtil.getFont12Plain().getSize());
		listFontName.setFont(font);

		ClientUtil.setupWindow(this);

	}

	private void updateFont() {
		// Both lists must have a selection, and a size string such as "14" is parsed to an int.
		String fontName = listFontName.getSelectedValue().toString();
		int fontSize = Integer.valueOf(listFontSize.getSelectedValue().toString());
		Font font = new Font(fontName, fontStyle, fontSize);
		lbPreview.setFont(font);
	}

	public boolean apply() {
		String fontName = (String) listFontName.getSelectedValue();

		// Set on every apply, so after OK FreePreferencesUI offers a logout unless a restart is
		// needed.
		putClientProperty("NeedReLogin", true);
		ClientUtil.putMyFontName(fontName);

		int fontSize = Integer.valueOf(listFontSize.getSelectedValue().toString());
		FreeUtil.setFontSize(fontSize);
		ClientUtil.saveClientProperty(FreeUtil.MY_FONT_SIZE, fontSize + "");

		// Refreshes the login window's component fonts with the current locale right away.
		ClientUtil.updateComponentTreeFont(LoginUI.getInstance(), ClientContext.getLocale());//实时刷新字体
		LoginUI.getInstance().revalidate();

		return true;
	}

	public void reset() {
		String languageCode = ClientContext.getLanguageCode();
		IFreeFontStyle style = FreeFontStyleFactory.getInstance(languageCode);
		String fontName = null;
		// Any language code containing "zh", in any letter case, takes the Chinese default font;
		// all other codes take the English default.
		if (languageCode.toLowerCase().contains("zh")){
			fontName = style.getCnDefaultFontName();
		}
		else{
			fontName = style.getEnDefaultFontName();
		}
		listFontName.setSelectedValue(fontName, true);
		
		// 默认恢复的字体大小是12
		listFontSize.setSelectedValue("12", true);
	}
}
