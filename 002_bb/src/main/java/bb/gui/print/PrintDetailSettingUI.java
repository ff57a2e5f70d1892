/*
 * Shows a modal dialog around a screen's PrintSettingPane with a PDF or Excel choice, and on
 * Generate checks the pane, stores its remembered options and disposes the dialog before any
 * report is written. When made for data only, the type choice is hidden and generate stops after
 * disposing, so the caller reads isPrintButtonClicked and produces the output itself. Otherwise
 * the screen's TemplateGenerator writes Excel, writes a PDF to a temp file that goes to the system
 * printer (after setDirectlyPrint(true)), or writes a PDF and opens it. setPrintSettingPane is
 * what packs and places the dialog, so it comes before setVisible. The static writePdf writes the
 * PDF with no dialog at all.
 */
package bb.gui.print;

import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.swing.BB2UIButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The print dialog of a printable screen: its print settings, the choice of a PDF or an Excel
 * report, and the button that writes the report and opens it (or sends it to the printer, when
 * printing directly). A dialog made for data only just closes, and its caller writes the report.
 */
public class PrintDetailSettingUI extends JDialog {

	/**
	 * The screen whose generator writes the report; showPrintDialog passes the settings pane
	 * itself here, cast to PrintableDetailUI.
	 */
	private PrintableDetailUI ui;

	private boolean forDataOnly;

	private boolean directlyPrint = false;

	/**
	 * Set only once the pane's checks pass, so the caller can tell Generate apart from Cancel or
	 * closing the window.
	 */
	private boolean printButtonClicked = false;

	private PrintSettingPane settingPane = null;

	private JPanel centerPane = new JPanel(new BorderLayout());

	private JRadioButton rbPdf = new JRadioButton(GeneralUtil.getString("PrintDetailSettingUI.PDF"), true);

	private JRadioButton rbXls = new JRadioButton(GeneralUtil.getString("PrintDetailSettingUI.Excel"));

	private JButton btnGenerate = new BB2UIButton(GeneralUtil.getString("PrintDetailSettingUI.Generate"), IconStore.PRINT_ICON);

	private JButton btnCancel = new BB2UIButton(GeneralUtil.getString("PrintDetailSettingUI.Cancel"), IconStore.CANCEL_ICON);

	public PrintDetailSettingUI(PrintableDetailUI ui) {
		this(ui, false);
	}

	public PrintDetailSettingUI(PrintableDetailUI ui, boolean forDataOnly) {
		// The owner is looked up from the screen only when the screen is a Component; otherwise
		// null is passed.
		super(ClientUtil.getWindowForComponent(ui instanceof Component ? (Component) ui : null));
		this.ui = ui;
		this.forDataOnly = forDataOnly;
		// Being modal, setVisible(true) blocks the caller until dispose, after which
		// isPrintButtonClicked can be read.
		setModal(true);
		setTitle(GeneralUtil.getString("PrintDetailSettingUI.Title"));
		ButtonGroup group = new ButtonGroup();
		group.add(rbPdf);
		group.add(rbXls);
		JPanel typePane = new JPanel(new FlowLayout(FlowLayout.LEFT));
		typePane.add(rbPdf);
		typePane.add(rbXls);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnGenerate);
		buttons.add(btnCancel);
		JPanel south = new JPanel(new BorderLayout());
		south.add(typePane, BorderLayout.WEST);
		south.add(buttons, BorderLayout.EAST);
		centerPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		getContentPane().add(centerPane, BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		// Data-only callers produce their own output, so the PDF or Excel choice would have no
		// effect and is hidden.
		typePane.setVisible(!forDataOnly);
		btnGenerate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				generate();
			}
		});
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
	}

	public void setPrintSettingPane(PrintSettingPane settingPane) {
		this.settingPane = settingPane;
		centerPane.removeAll();
		if (settingPane != null) {
			centerPane.add(settingPane, BorderLayout.CENTER);
			// The Excel choice starts from the pane's flag; the listener below follows later
			// operationReportType calls and falls back to PDF so a disabled Excel button never
			// stays selected.
			rbXls.setEnabled(settingPane.isReportTypeSelectable());
			settingPane.addPropertyChangeListener("reportTypeSelectable", new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent e) {
					rbXls.setEnabled(Boolean.TRUE.equals(e.getNewValue()));
					if (!rbXls.isEnabled()) {
						rbPdf.setSelected(true);
					}
				}
			});
			// The default getPrintDialogTitle returns an empty string, which keeps the dialog's
			// own title.
			if (!ClientUtil.isNullString(settingPane.getPrintDialogTitle())) {
				setTitle(settingPane.getPrintDialogTitle());
			}
		}
		// Packing after the pane is added sizes the dialog to fit it.
		ClientUtil.setupWindow(this);
		pack();
		setLocationRelativeTo(getOwner());
	}

	public void setDirectlyPrint(boolean directlyPrint) {
		this.directlyPrint = directlyPrint;
	}

	public JButton getBtnGenerate() {
		return btnGenerate;
	}

	public boolean isPrintButtonClicked() {
		return printButtonClicked;
	}

	private void generate() {
		try {
			// A false result means the pane has already told the user why, and the dialog stays
			// open for a correction.
			if (settingPane != null && !settingPane.checkInputAndGetData()) {
				return;
			}
			if (settingPane != null) {
				// Options are stored before writing, so the user's choices are kept even when
				// writing the report fails.
				settingPane.storeOptions();
			}
			printButtonClicked = true;
			// The dialog is closed whatever happens while writing; errors below are still shown
			// with this dialog as parent.
			dispose();
			if (forDataOnly) {
				return;
			}
			TemplateGenerator generator = ui.getConcretGenerator();
			if (rbXls.isSelected()) {
				generator.generateXls();
			} else if (directlyPrint) {
				// The desktop print action takes a file, so the PDF goes through memory into a
				// temp file named with a print_ prefix in the client temp directory.
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				generator.writePdf(out);
				File file = File.createTempFile("print_", ".pdf", new File(bb.gui.ClientConst.getTempDir()));
				FileOutputStream fileOut = new FileOutputStream(file);
				try {
					out.writeTo(fileOut);
				} finally {
					fileOut.close();
				}
				Desktop.getDesktop().print(file);
			} else {
				// False opens the PDF in the viewer instead of only keeping its bytes.
				generator.generate(ui, false);
			}
		} catch (Exception ex) {
			// Failures from the checks, from storing options and from writing all end here.
			ClientUtil.showException(this, ex);
		}
	}

	/**
	 * Writes the PDF of a printable screen with its default settings, e.g. to attach it to a mail.
	 */
	public static void writePdf(ClientUI ui, OutputStream out) throws Exception {
		// Unlike the dialog, this path stores no options and cannot write Excel.
		if (!(ui instanceof PrintableDetailUI)) {
			throw new IllegalArgumentException(ui + " can't be printed");
		}
		PrintableDetailUI printable = (PrintableDetailUI) ui;
		PrintSettingPane settingPane = printable.getConcretSettingPane();
		// A null pane skips the check; a pane that refuses its input becomes an
		// IllegalStateException with the no-data message.
		if (settingPane != null && !settingPane.checkInputAndGetData()) {
			throw new IllegalStateException(GeneralUtil.getString("PrintDetailSettingUI.NoData"));
		}
		printable.getConcretGenerator().writePdf(out);
	}
}
