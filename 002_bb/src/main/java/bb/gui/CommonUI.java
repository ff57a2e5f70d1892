/*
 * Wraps JOptionPane into one-call dialogs whose titles and fixed texts come from the translation
 * helpers, so callers pass only a parent and a message. Every dialog finds its owner through
 * getParent, which falls back to the main window when no parent is given. Confirmations return the
 * JOptionPane answer or a boolean, and the input helpers return null on cancel. The exception
 * helpers log the failure and turn its cause chain into one readable message through
 * getExceptionMessage and getReasonText.
 */
package bb.gui;

import bb.common.BB2ServerException;
import bb.common.BizException;
import bb.common.Reason;
import bb.gui.base.GeneralUtil;
import bb.gui.i18n.BB2Translator;
import bb.gui.main.WhatsNewDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import org.apache.log4j.Logger;

/**
 * The client's standard dialogs: messages, warnings, confirmations, required-input notes and
 * errors, with the texts of the general bundle.
 */
public class CommonUI {

	/**
	 * Used only by showException, so each exception shown to the user is also logged with its full
	 * stack trace.
	 */
	private static final Logger logger = Logger.getLogger(CommonUI.class);

	/**
	 * Bundle of the texts of the server's reasons.
	 */
	public static final String REASON_BUNDLE = "reason";

	/**
	 * Titles here come from the general bundle, while the warning dialogs take their title through
	 * BB2Translator.
	 */
	private static String getTitle(String key) {
		return GeneralUtil.getString(key);
	}

	private static Component getParent(Component parent) {
		// A null parent becomes the main window once one exists, so that window owns the dialog;
		// any other parent, or null before that, is passed to JOptionPane unchanged.
		if (parent == null && AbstractMainUI.isInstanced()) {
			return AbstractMainUI.getInstance();
		}
		return parent;
	}

	public static void showMessage(Component parent, String message) {
		JOptionPane.showMessageDialog(getParent(parent), message, getTitle("CommonUI.Message"), JOptionPane.INFORMATION_MESSAGE);
	}

	public static void showMessage(Component parent, String message, String title) {
		JOptionPane.showMessageDialog(getParent(parent), message, title, JOptionPane.INFORMATION_MESSAGE);
	}

	public static void showWarning(Component parent, String message) {
		JOptionPane.showMessageDialog(getParent(parent), message, BB2Translator.getString("CommonUI.Warning"), JOptionPane.WARNING_MESSAGE);
	}

	public static void showError(Component parent, String message) {
		JOptionPane.showMessageDialog(getParent(parent), message, getTitle("CommonUI.Error"), JOptionPane.ERROR_MESSAGE);
	}

	public static void showSuccess(Component parent) {
		showMessage(parent, GeneralUtil.getString("CommonUI.Success"));
	}

	public static void showNoData(Component parent) {
		showMessage(parent, GeneralUtil.getString("CommonUI.NoData"));
	}

	public static void showHasExist(Component parent, String what) {
		showWarning(parent, GeneralUtil.getString("CommonUI.HasExist", what));
	}

	/**
	 * Asks before the user's unsaved input is dropped; OK_OPTION means go on.
	 */
	public static int showCancelWarningMessage(Component parent) {
		// Closing the dialog returns CLOSED_OPTION, not OK_OPTION, so a caller that tests for OK
		// keeps the input in that case.
		return JOptionPane.showConfirmDialog(getParent(parent), GeneralUtil.getString("CommonUI.CancelWarning"),
				BB2Translator.getString("CommonUI.Warning"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
	}

	public static int showWarningConfirm(Component parent, String message, int optionType) {
		return JOptionPane.showConfirmDialog(getParent(parent), message, BB2Translator.getString("CommonUI.Warning"), optionType,
				JOptionPane.WARNING_MESSAGE);
	}

	public static int showWarningConfirm(Component parent, String message) {
		// Defaults to a Yes/No choice, so the answer is YES_OPTION, NO_OPTION or CLOSED_OPTION.
		return showWarningConfirm(parent, message, JOptionPane.YES_NO_OPTION);
	}

	/**
	 * True when the user answers yes.
	 */
	public static boolean showYesNoConfirm(Component parent, String message) {
		return JOptionPane.showConfirmDialog(getParent(parent), message, getTitle("CommonUI.Confirm"), JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
	}

	/**
	 * Yes (0), No (1) or Yes to all (2).
	 */
	public static int showYesNoAllConfirm(Component parent, String message) {
		// The returned index is the position in this array, so its order fixes the meanings 0, 1
		// and 2; closing the dialog gives CLOSED_OPTION (-1).
		Object[] options = new Object[] { GeneralUtil.getString("CommonUI.Yes"), GeneralUtil.getString("CommonUI.No"),
				GeneralUtil.getString("CommonUI.YesToAll") };
		return JOptionPane.showOptionDialog(getParent(parent), message, getTitle("CommonUI.Confirm"), JOptionPane.DEFAULT_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
	}

	/**
	 * Tells the user that the field must be filled in.
	 */
	public static void showInputRequied(JComponent field, String name) {
		// The modal warning returns only after the user dismisses it, so the focus request lands
		// on the field afterwards.
		showWarning(field, GeneralUtil.getString("CommonUI.InputRequired", name));
		field.requestFocus();
	}

	/**
	 * True when every field holds text; otherwise the first empty one is named to the user.
	 */
	public static boolean showInputRequired(JComponent[] fields, String[] names) {
		// fields and names are parallel arrays checked in order, so names needs an entry for every
		// field; an empty fields array yields true, and text of only blanks counts as missing.
		for (int i = 0; i < fields.length; i++) {
			String text = ClientUtil.getComponentText(fields[i]);
			if (text == null || text.trim().length() == 0) {
				showInputRequied(fields[i], names[i]);
				return false;
			}
		}
		return true;
	}

	/**
	 * Asks for a text in the given input component; null when the user cancels.
	 */
	public static String getInputText(JComponent input, Component parent, String message) {
		JPanel pane = new JPanel(new BorderLayout(5, 5));
		pane.add(new JLabel(message), BorderLayout.NORTH);
		pane.add(input, BorderLayout.CENTER);
		int result = JOptionPane.showConfirmDialog(getParent(parent), pane, getTitle("CommonUI.Input"), JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE);
		if (result != JOptionPane.OK_OPTION) {
			return null;
		}
		// Text components are read directly; any other component is read by calling a public
		// no-argument getText through reflection.
		if (input instanceof JTextComponent) {
			return ((JTextComponent) input).getText();
		}
		try {
			Object text = input.getClass().getMethod("getText").invoke(input);
			return text == null ? null : text.toString();
		} catch (Exception ex) {
			// A component without such a method, or a failing call, gives null, which the caller
			// can't tell apart from a cancel.
			return null;
		}
	}

	public static String getInputText(Component parent, String message, String initialValue) {
		Object value = JOptionPane.showInputDialog(getParent(parent), message, getTitle("CommonUI.Input"), JOptionPane.PLAIN_MESSAGE, null,
				null, initialValue);
		return value == null ? null : value.toString();
	}

	/**
	 * Shows the pane for input; 0 (OK) or the cancel answer.
	 */
	public static int getInputValue(Component parent, String message, JComponent pane) {
		JPanel content = new JPanel(new BorderLayout(5, 5));
		content.add(new JLabel(message), BorderLayout.NORTH);
		content.add(pane, BorderLayout.CENTER);
		// Returns OK_OPTION (0), CANCEL_OPTION (2) or CLOSED_OPTION (-1); the values the user
		// entered stay in the caller's pane.
		return JOptionPane.showConfirmDialog(getParent(parent), content, getTitle("CommonUI.Input"), JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE);
	}

	/**
	 * Shows a long text in a scrolling area; an editable one is copied back when the user
	 * confirms.
	 */
	public static void showTextArea(Component parent, String title, String text, boolean editable) {
		// Words wrap at the area's width, so there is no horizontal scrolling; the view is sized
		// through ClientUtil.getDpiScaledSize from a 500 by 300 base.
		JTextArea area = new JTextArea(text);
		area.setEditable(editable);
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		JScrollPane scroll = new JScrollPane(area);
		scroll.setPreferredSize(new Dimension(ClientUtil.getDpiScaledSize(500), ClientUtil.getDpiScaledSize(300)));
		JOptionPane.showMessageDialog(getParent(parent), scroll, title, JOptionPane.PLAIN_MESSAGE);
	}

	public static void showTextArea(Component parent, String title, String text) {
		showTextArea(parent, title, text, false);
	}

	/**
	 * Opens the text of a small field in a large area; the edited text is written back when the
	 * field is editable and the user presses OK.
	 */
	public static void showTextArea(JTextComponent field) {
		JTextArea area = new JTextArea(field.getText());
		area.setEditable(field.isEditable());
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		JScrollPane scroll = new JScrollPane(area);
		scroll.setPreferredSize(new Dimension(ClientUtil.getDpiScaledSize(500), ClientUtil.getDpiScaledSize(300)));
		int result = JOptionPane.showConfirmDialog(getParent(field), scroll, getTitle("CommonUI.Text"), JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE);
		// The text is copied back only on OK and only into an editable field, so a cancel or a
		// read-only field leaves the field untouched.
		if (result == JOptionPane.OK_OPTION && field.isEditable()) {
			field.setText(area.getText());
		}
	}

	public static void showWhatsNewDialog(Component parent) {
		// The dialog is built on the window that holds parent, using the Dialog-owner constructor
		// when that window is a Dialog and the Frame one otherwise.
		Window window = ClientUtil.getWindowForComponent(parent);
		WhatsNewDialog dialog;
		if (window instanceof Dialog) {
			dialog = new WhatsNewDialog((Dialog) window);
		} else {
			dialog = new WhatsNewDialog((Frame) window);
		}
		dialog.setVisible(true);
	}

	// ---------------------------------------------------------------- exceptions

	public static void showException(Component parent, Throwable ex) {
		logger.error("exception shown to the user", ex);
		showError(parent, getExceptionMessage(ex));
	}

	/**
	 * Shows a message as an error, with the details of the exception (if any) below it.
	 */
	public static void showExceptionDialog(Component parent, String message, Throwable ex, String title) {
		String text = message;
		// With an exception, its stack trace follows the message after a blank line in a read-only
		// scrolling area; without one, the plain message is shown. A title that
		// ClientUtil.isNullString flags falls back to the standard error title.
		if (ex != null) {
			StringWriter writer = new StringWriter();
			ex.printStackTrace(new PrintWriter(writer));
			text = message + "\n\n" + writer.toString();
			JTextArea area = new JTextArea(text);
			area.setEditable(false);
			JScrollPane scroll = new JScrollPane(area);
			scroll.setPreferredSize(new Dimension(ClientUtil.getDpiScaledSize(600), ClientUtil.getDpiScaledSize(300)));
			JOptionPane.showMessageDialog(getParent(parent), scroll, ClientUtil.isNullString(title) ? getTitle("CommonUI.Error") : title,
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		JOptionPane.showMessageDialog(getParent(parent), text, ClientUtil.isNullString(title) ? getTitle("CommonUI.Error") : title,
				JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * The text the user sees for an exception: the reason the server gave (deepest business reason
	 * first), or the kind of connection failure, or the exception's own message.
	 */
	public static String getExceptionMessage(Throwable ex) {
		Throwable t = ex;
		String reasonMessage = null;
		// Walks the whole cause chain. A BizException's reason text replaces any earlier one, so
		// the deepest BizException wins; another server exception counts only if nothing was found
		// yet. Example: an outer server exception with reason A caused by a BizException with
		// reason B gives B's text.
		while (t != null) {
			if (t instanceof BB2ServerException && ((BB2ServerException) t).getReason() != null) {
				BB2ServerException sex = (BB2ServerException) t;
				String text = getReasonText(sex.getReason(), sex.getParameter());
				if (t instanceof BizException || reasonMessage == null) {
					reasonMessage = text;
				}
			}
			t = t.getCause();
		}
		if (reasonMessage != null) {
			return reasonMessage;
		}
		t = ex;
		// With no reason, the chain is searched for a connection failure. ConnectException and
		// NoRouteToHostException both extend SocketException, so they must be tested before the
		// general SocketException check.
		while (t != null) {
			if (t instanceof ConnectException || t instanceof UnknownHostException) {
				return GeneralUtil.getString("ExceptionWorker.Theserverisnotavailable");
			}
			if (t instanceof NoRouteToHostException) {
				return GeneralUtil.getString("ExceptionWorker.Noroutetohost");
			}
			if (t instanceof SocketException) {
				return GeneralUtil.getString("ExceptionWorker.Cannotcreateconnection");
			}
			// Stops on the deepest cause instead of stepping past it, so t ends on the root cause.
			if (t.getCause() == null) {
				break;
			}
			t = t.getCause();
		}
		// The root cause's message is used, or its toString when it has none; a null ex leaves t
		// null and gives "null".
		String message = t == null ? null : t.getMessage();
		return message == null ? String.valueOf(t) : message;
	}

	public static String getReasonText(Reason reason, Object parameter) {
		// An Object[] is used as the argument list as is, any other non-null value becomes one
		// string argument, and null gives no arguments; reason must not be null.
		Object[] args = null;
		if (parameter instanceof Object[]) {
			args = (Object[]) parameter;
		} else if (parameter != null) {
			args = new Object[] { parameter.toString() };
		}
		return BB2Translator.getString(REASON_BUNDLE, reason.getReason(), args);
	}
}
