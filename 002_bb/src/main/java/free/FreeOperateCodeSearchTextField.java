/*
 * Text field for entering an operate code, with a code-assist popup. Every document change runs
 * actionCodeAssist, which lists each code in OperateCodeManager's map that starts with the
 * upper-cased text and shows the list below the field. Arrow keys move the selection, and Enter or
 * a click runs selectNode, which passes the chosen code to doAction. doAction writes the code back
 * through setText, whose isUpdate flag keeps that write from reopening the popup, and then hands
 * the code to OperateCodeManager.
 */
package free;

import bb.gui.ClientUtil;
import bb.gui.base.BB2Node;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import calralia.list.TList;

public class FreeOperateCodeSearchTextField extends FreeSearchTextField {
	public static boolean onEdit=false;
	/**
	 * Holds the same map object that OperateCodeManager.operateCodeMap referred to when this class
	 * was loaded.
	 */
	public static HashMap<String, OperateCode> operateCodeMap = OperateCodeManager.operateCodeMap;

	private javax.swing.JPopupMenu popupMenu = new javax.swing.JPopupMenu();
	private TList list = new TList();
	private JScrollPane sp = new JScrollPane();
	/**
	 * True only while setText runs; actionCodeAssist checks it to ignore document events caused by
	 * programmatic text changes.
	 */
	private boolean isUpdate = false;

	public FreeOperateCodeSearchTextField() {
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Consuming Enter here keeps the field's own action listener from running doAction
				// a second time on the same key press.
				if (e.getKeyCode() == KeyEvent.VK_ENTER && popupMenu.isVisible()) {
					selectNode();
					e.consume();
				}
				if (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
					// Up or Down on a closed popup first rebuilds and shows it from the current
					// text, then moves the selection.
					if (!popupMenu.isVisible()) {
						actionCodeAssist();
					}
					selectNext(e.getKeyCode() == KeyEvent.VK_UP);
					e.consume();
				}
			}
		});

		addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				try {
					doAction(getText());
				} catch (Exception e1) {
					ClientUtil.showException(e1);
				}
			}
		});
		getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				actionCodeAssist();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				actionCodeAssist();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				actionCodeAssist();
			}
		});
		
		popupMenu.add(sp);
		sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		sp.getViewport().add(list);
		list.setIconVisible(false);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.addElementClickedActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectNode();
			}
		});

	}

	/**
	 * Moves the list selection one row up or down, wrapping at both ends. The data box index is
	 * mirrored into a visible row index (size 5 with box index 1 gives row 3), matching the
	 * reverse order selectNode uses for its default. With no selection, index -1 makes Down pick
	 * row 0 and Up pick the last row.
	 */
	private void selectNext(boolean previous) {
		BB2Node node = (BB2Node) list.getDataBox().getSelectionModel().lastElement();
		int size = list.getDataBox().size();
		int index = node == null ? -1 : list.getDataBox().indexOf(node);
		if (index >= 0) {
			index = size - index - 1;
		}
		if (previous) {
			if (index <= 0) {
				index = size - 1;
			} else {
				index = index - 1;
			}
		} else {
			if (index == size - 1) {
				index = 0;
			} else {
				index = index + 1;
			}
		}
		list.setSelectedIndex(index);
		list.ensureIndexIsVisible(index);
	}

	/**
	 * Runs doAction on the selected code, or on the first element of getAllElementsReverse when
	 * nothing is selected, then hides the popup. An empty list does nothing and leaves the popup
	 * as it is.
	 */
	private void selectNode() {
		if (list.getDataBox().isEmpty()) {
			return;
		}
		BB2Node node = (BB2Node) list.getDataBox().getSelectionModel().lastElement();
		if (node == null) {
			node = (BB2Node) list.getDataBox().getAllElementsReverse().iterator().next();
		}
		try {
			doAction(node.getUserObject() + "");
		} catch (Exception ex) {
			ClientUtil.showException(ex);
		}
		popupMenu.setVisible(false);
	}

	/**
	 * Wraps the write in isUpdate so the document events it fires do not rebuild or show the
	 * popup.
	 */
	public void setText(String t) {
		isUpdate = true;
		super.setText(t);
		isUpdate = false;
	}

	/**
	 * Subclasses can return a prefix that the text must start with before codes are suggested; the
	 * prefix is stripped before matching. The default empty prefix accepts any text.
	 */
	protected String getPrefix() {
		return "";
	}

	public void actionCodeAssist() {
		String text = getText();
		// Text without the prefix, or a programmatic update, hides the popup instead of searching.
		if (isUpdate || !text.startsWith(getPrefix())) {
			popupMenu.setVisible(false);
			return;
		}

		list.getDataBox().clear();
		text = text.substring(getPrefix().length(), text.length());

		Iterator<Map.Entry<String, OperateCode>> it = operateCodeMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, OperateCode> entry = it.next();
			String code = entry.getKey();
			// Keys are compared case-sensitively against the upper-cased input, so typing "ab"
			// matches a key "AB12"; empty input matches every key.
			String regEx = text.toUpperCase();
			boolean result = code.startsWith(regEx);
			if (result) {
				BB2Node node = new BB2Node();
				String description = operateCodeMap.get(code).getDescription();
				// The row shows the code and its description, while the user object holds the bare
				// code that selectNode later passes to doAction.
				node.setName(code + " " + description);
				node.setIcon(null);
				node.setUserObject(code);
				list.getDataBox().addElement(node);
			}
		}

		if (list.getDataBox().isEmpty()) {
			popupMenu.setVisible(false);
			return;
		}
		
		Point p = new Point(0, 0);
		p.y += getPreferredSize().height;
		// The popup sits just below the field, shifted 90 pixels left of its left edge.
		p.x -= 90; // 左移一点

		popupMenu.show(this, p.x, p.y);
		
		try {
			// Showing the popup can pull focus away from the field, so focus is requested back
			// later on the event thread and typing continues in the field.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					requestFocus();
				}
			});
		} catch (Exception e) {
			ClientUtil.showException(e);
		}

	}

	/**
	 * Returns a point in the parent's coordinates, one preferred height below the field and 40
	 * pixels to the left.
	 */
	protected Point getPopupMenuLocation() {
		Point p = getLocation();
		p.y += getPreferredSize().height;
		p.x -= 40; // 左移一点

		return p;
	}

	/**
	 * The field shows the trimmed, upper-cased code, but the manager gets the code exactly as
	 * passed; a null code throws before anything runs.
	 */
	public void doAction(String code) throws Exception {
		setText(code.trim().toUpperCase());
		OperateCodeManager.getInstance().doAction(code);
	}

	public static JPopupMenu getAssistPopmenu(JPopupMenu menu, JList list, String text) {
		return menu;
	}

}
