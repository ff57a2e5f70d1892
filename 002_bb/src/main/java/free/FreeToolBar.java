package free;

import bb.gui.ClientUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JToolBar;

/**
 * The main window's tool bar: a button for each operate code of the application's tool bar map,
 * the code search field, and the company logo at the right.
 */
public class FreeToolBar extends JToolBar {

	private FreeMainUILogo mainUILogo = new FreeMainUILogo();

	private FreeOperateCodeSearchTextField searchField = new FreeOperateCodeSearchTextField();

	/**
	 * buttons maps an operate code to its icon file name and text.
	 */
	public FreeToolBar(LinkedHashMap<String, String[]> buttons) {
		setFloatable(false);
		setRollover(true);
		if (buttons != null) {
			Iterator<Map.Entry<String, String[]>> it = buttons.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, String[]> entry = it.next();
				final String code = entry.getKey();
				String[] value = entry.getValue();
				// value[0] is the icon file and value[1] the text, which is also the tool tip; an
				// array shorter than two throws here.
				FreeToolbarButton button = new FreeToolbarButton(value[1], ClientUtil.getImageIcon(value[0]));
				button.setToolTipText(value[1]);
				button.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						try {
							// A failing action is shown to the user instead of being passed up to
							// the event thread.
							OperateCodeManager.getInstance().doAction(code);
						} catch (Exception ex) {
							ClientUtil.showException(ex);
						}
					}
				});
				add(button);
			}
		}
		addSeparator();
		add(searchField);
		// The glue pushes the logo to the far right.
		add(Box.createHorizontalGlue());
		add(mainUILogo);
	}

	public FreeMainUILogo getMainUILogo() {
		return mainUILogo;
	}
}
