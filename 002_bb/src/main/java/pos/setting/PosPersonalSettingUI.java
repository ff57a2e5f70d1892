/*
 * Swing screen for per-client point-of-sale settings: it reads the font size, printer and scanner
 * prefix and suffix codes from the client properties into read-only fields, and opens an update
 * wizard whose finish step checks whether the font size changed. A scanner test prints a fixed
 * Code 128 barcode to a PDF, takes it back through a scan dialog, and reports which keys the
 * scanner sent before and after the barcode text. A key listener collects keystrokes into
 * scanCharString, charQueue and map, and checkPrefixAndSuffix then reads all three, so clearCache
 * must reset them together. Codes found by a scan can be written back to the client properties
 * with the overwrite button.
 */
package pos.setting;

import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.main.MainUIActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.FileChooserManager;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdatePane;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;
import bb.gui.swing.VerticalLayout;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.html.simpleparser.StyleSheet;
import com.lowagie.text.pdf.Barcode128;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.CharBuffer;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class PosPersonalSettingUI extends ClientUI {

	/**
	 * Holds the stacked setting panes inside the General tab's scroll pane.
	 */
	private JPanel centerPane = new JPanel(new VerticalLayout());

	private ButtonPane buttonPane = ButtonPaneFactory
			.createButtonPane("help,refresh,edit|close");

	private JTabbedPane tab = new JTabbedPane();

	private JTextField txtScannerPrefix = new DisplayTextField();

	private JTextField txtScannerSuffix = new DisplayTextField();

	private JTextField txtPrinter = new DisplayTextField();

	private JTextField txtFontSize = new DisplayTextField();

	/**
	 * Not placed in the window; it only appears inside the dialog built by scanBarcode, and its
	 * key listener feeds the scan state.
	 */
	private JTextField txtScanInput = new JTextField();
	/**
	 * Characters in keystroke order; checkPrefixAndSuffix reads its 20-slot backing array
	 * directly, so slots never written stay zero.
	 */
	private CharBuffer charQueue = CharBuffer.allocate(20); // 新建队列用来存储输入的每一个字符
	/**
	 * Maps each typed character to the key code that produced it; a character typed twice keeps
	 * only its last key code.
	 */
	private HashMap<Character, Integer> map = new HashMap<Character, Integer>();// 用来存储扫描枪扫描到的接收的char字符及其键的keyCode
	private JTextArea txtResult = new JTextArea();
	/**
	 * The scan test finds the prefix and suffix by locating exactly this text in the scanned
	 * string.
	 */
	private final String barcodeContent = "123456789";// 打印的条形码内容

	/**
	 * Every keystroke's character, used for the length limit and for locating the barcode text.
	 */
	private String scanCharString = ""; // 扫描枪扫描的字符串
	private JLabel lboverPrefixcodeOrSuffixcode = new JLabel(
			CompanySettingsUtil.getString("PosPersonalSettingUI.prfiexOrSuffixDiff"));
	
	private JButton btnOverWrite = new JButton(
			CompanySettingsUtil.getString("PosPersonalSettingUI.OverWrite"));

	private JButton btnScanBarcode = new JButton(
			CompanySettingsUtil.getString("PointOfSaleUI.ScanBarcode"));

	/**
	 * Key codes of the last detected prefix and suffix, joined with '+', in the form the overwrite
	 * button stores them.
	 */
	private String strPrefix = "";
	private String strSuffix = "";
	
	/**
	 * Cleared after the first accepted scan so the scan button is relabelled only once.
	 */
	private boolean firstScan = true;

	public PosPersonalSettingUI() {
		init();
		initToDefault();
		ClientUtil.setupWindow(this);
	}

	private void init() {
		JPanel pane = new JPanel(new BorderLayout());
		pane.add(tab, BorderLayout.CENTER);
		JScrollPane generalScroll = new JScrollPane(centerPane);
		generalScroll.getVerticalScrollBar().setUnitIncrement(10);
		tab.add(generalScroll, CompanySettingsUtil.getString("CompanyUI.General"));
		centerPane.setBorder(BorderFactory.createEmptyBorder(3, 10, 0, 10));

		JPanel generalPane = CompanySettingsUtil
				.createPane(CompanySettingsUtil
						.getString("PointOfSaleUI.PosGeneralPane"));

		// 字体大小的设置
		generalPane.add(new JLabel(CompanySettingsUtil
				.getString("PointOfSaleUI.FontSize")), null);
		generalPane.add(txtFontSize, null);
		centerPane.add(generalPane);

		JPanel posScanerPane = CompanySettingsUtil
				.createPane(CompanySettingsUtil
						.getString("PointOfSaleUI.PosScanerPane"));
		posScanerPane.add(new JLabel(CompanySettingsUtil
				.getString("PointOfSaleUI.ScannerPrefix")), null);
		posScanerPane.add(txtScannerPrefix, null);
		posScanerPane.add(new JLabel(CompanySettingsUtil
				.getString("PointOfSaleUI.ScannerSuffix")), null);
		posScanerPane.add(txtScannerSuffix, null);
		centerPane.add(posScanerPane);

		JPanel posPrinterPane = CompanySettingsUtil
				.createPane(CompanySettingsUtil
						.getString("PointOfSaleUI.PosPrinterPane"));
		posPrinterPane.add(new JLabel(CompanySettingsUtil
				.getString("PointOfSaleUI.Printer")), null);
		posPrinterPane.add(txtPrinter, null);
		centerPane.add(posPrinterPane);
		// 扫描测试
		JPanel scannerTestPane = CompanySettingsUtil
				.createPane(CompanySettingsUtil
						.getString("PointOfSaleUI.ScannerTestPane"));
		// Two equal-width columns in a single row for the print and scan buttons.
		JPanel testPane = new JPanel(new TableLayoutEx(new double[] { TableLayoutEx.FILL, TableLayoutEx.FILL },
				new double[] { TableLayoutEx.PREFERRED }, 5, 5));
		testPane.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
		JButton btnPrintBarcode = new JButton(
				CompanySettingsUtil
						.getString("PosPersonalSettingUI.PrintBarcode"));
		JButton btnClear = new JButton(
				CompanySettingsUtil.getString("PosPersonalSettingUI.ClearCache"));

		testPane.add(btnPrintBarcode, "0,0");
		testPane.add(btnScanBarcode, "1,0");
		txtResult.setEditable(false);
		txtResult.setRows(5);

		scannerTestPane.add(new JLabel(""));
		scannerTestPane.add(testPane);
		scannerTestPane.add(new JLabel(CompanySettingsUtil
				.getString("PosPersonalSettingUI.TestResult")));
		scannerTestPane.add(new JScrollPane(txtResult));
		JPanel overPane = new JPanel(new BorderLayout());
		overPane.add(lboverPrefixcodeOrSuffixcode, BorderLayout.CENTER);
		overPane.add(btnOverWrite, BorderLayout.EAST);
		scannerTestPane.add(new JLabel());
		scannerTestPane.add(overPane);
		JLabel lbTips = new JLabel();
		lbTips.setText(CompanySettingsUtil
				.getString("PosPersonalSettingUI.TipsContent"));
		scannerTestPane.add(new JLabel(CompanySettingsUtil
				.getString("PosPersonalSettingUI.Tips")));
		scannerTestPane.add(lbTips);
		centerPane.add(scannerTestPane);

		this.setLayout(new java.awt.BorderLayout());
		this.setTitle(CompanySettingsUtil
				.getString("CompanySettingHomePage.PosPersonalSetting"));
		this.add(pane, BorderLayout.CENTER);
		this.add(buttonPane, BorderLayout.SOUTH);

		// The edit button opens the update wizard instead of editing these fields in place.
		buttonPane.getUpdateButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateVO();
			}
		});

		txtScanInput.putClientProperty("NoListener",
				true);
		txtScanInput.addKeyListener(new KeyAdapter() {
			// Runs once per key press, so keys without a character also add to scanCharString. On
			// the 20th character the scan is rejected and all scan state is cleared, so at most 19
			// characters reach map and charQueue, which keeps charQueue within its capacity of 20.
			public void keyPressed(KeyEvent e) {
				scanCharString += e.getKeyChar();
				if (scanCharString.length() >= 20) {
					ClientUtil.showMessage(
							PosPersonalSettingUI.this,
							CompanySettingsUtil
									.getString("PosPersonalSettingUI.ScanMassage"));
					clearCache();
					return;
				} else {
					map.put(e.getKeyChar(), e.getKeyCode());// 将扫描枪扫描到的接收的char字符和keyCode存入Map
					charQueue.append(e.getKeyChar()); // 将输入的每一个字符存入队列
					// Enter is recorded like any other character before being consumed, so the
					// field does not act on it and it can still count as a suffix.
					if (e.getKeyCode() == KeyEvent.VK_ENTER)
						e.consume();

				}

			}
		});

		btnPrintBarcode.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				printBarcode();
			}
		});

		btnClear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clearCache();

			}
		});

		btnScanBarcode.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				scanBarcode();
			}
		});

		btnOverWrite.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {	
				overWritePrefixcodeOrSuffixcode();
			}
		});
	}

	/**
	 * Passes the current font size so the wizard's finish step can tell whether it changed.
	 */
	private void updateVO() {
		ClientUI ui = createUpdateUI(this, txtFontSize.getText());
		AbstractMainUI.getInstance().showTab(ui);
	}

	/**
	 * Builds a one-step update wizard around UWPosPersonalSettingPane, and nothing is sent to a
	 * server. On finish the font size is read again from the client properties. If it differs from
	 * oldFronSize (ignoring case, with a missing value counting as different), the user is asked
	 * whether to log out and no detail view is returned. Otherwise a fresh settings screen is
	 * opened in a new tab so it shows the saved values.
	 */
	public static ClientUI createUpdateUI(Component parent,
			final String oldFronSize) {
		Vector<UpdateStep> steps = new Vector<UpdateStep>();

		UWPosPersonalSettingPane stepPane = new UWPosPersonalSettingPane();
		final String fronSize = oldFronSize;

		steps.addElement(stepPane);

		final Component component = parent;
		UpdateFinishAction finishAction = new AbstractFinishAction(null,
				parent) {
			public ClientUI getDetailUI() throws Exception {
				Properties p = ClientUtil.loadClientProperties();
				String value = p.getProperty("fontSize");
				if (!fronSize.equalsIgnoreCase(value)) {
					boolean loginout = CommonUI
							.showYesNoConfirm(
									component,
									GeneralUtil
											.getString("FreePreferencesUI.NeedReLogin"));
					if (loginout) {
						MainUIActionManager.logout();
					}
					return null;
				}
				PosPersonalSettingUI ui = new PosPersonalSettingUI();
				AbstractMainUI.getInstance().showTab(ui);
				return ui;
			}

			public Object submitToServer() throws Exception {
				return null;
			}
		};

		ClientUI ui = UpdateUIFactory.createUpdateUI(CompanySettingsUtil
				.getString("CompanySettingHomePage.UpdatePosPersonalSetting"),
				steps, finishAction);
		ClientUtil.removeUpdateUIScrollPane((UpdatePane) ui, stepPane);

		return ui;
	}

	/**
	 * Falls back to a font size of 22 when none is saved. An empty or missing prefix or suffix
	 * code leaves its field as it was. The overwrite controls are hidden each time, so they only
	 * come back after a scan finds different codes.
	 */
	private void initToDefault() {
		Properties p = ClientUtil.loadClientProperties();
		String value = p.getProperty("fontSize");
		if (value != null) {
			txtFontSize.setText(value);
		} else {
			txtFontSize.setText("22");
		}
		value = p.getProperty("printer");
		if (value != null) {
			txtPrinter.setText(value);
		}
		value = p.getProperty("prefixCode");
		if (value != null && !"".equals(value)) {
			txtScannerPrefix.setText(ClientUtil.getKeyText(value));
		}
		value = p.getProperty("suffixCode");
		if (value != null && !"".equals(value)) {
			txtScannerSuffix.setText(ClientUtil.getKeyText(value));
		}
		lboverPrefixcodeOrSuffixcode.setForeground(Color.RED);
		setOverWriteButtonVisable(false);
	}

	/**
	 * Stretches barcodeContent as a Code 128 image into 200 by 60 pixels, asks for a directory,
	 * and writes the image there as test_Barcode.pdf. The image reaches iText as PNG bytes because
	 * writeImageToDocument takes an iText image. Cancelling the chooser writes nothing, and
	 * encoding errors are shown to the user.
	 */
	private void printBarcode() {
		Barcode128 barcode128 = new Barcode128();
		barcode128.setCode(barcodeContent);
		Image codeImg = barcode128.createAwtImage(Color.black, Color.white);
		BufferedImage bi = new BufferedImage(200, 60,
				BufferedImage.TYPE_INT_ARGB);// 创建图片
		Graphics2D g2d = bi.createGraphics(); // 生成图片
		g2d.setColor(Color.black);
		g2d.drawImage(codeImg, 0, 0, 200, 60, null);
		g2d.dispose();
		// 选择保存的目录
		JFileChooser chooser = FileChooserManager.createFileChooser();
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		String file = null;
		// Keeps any selection the chooser already carries as the dialog's starting point.
		if (chooser.getSelectedFile() != null) {
			file = chooser.getSelectedFile().getPath();
			chooser.setSelectedFile(new File(file));
		}
		int answer = chooser.showSaveDialog(this);
		if (answer == JFileChooser.APPROVE_OPTION) {
			File selectedFile = chooser.getSelectedFile();
			if (selectedFile == chooser.getSelectedFile()) {
				try {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					ImageIO.write(bi, "PNG", out);
					com.lowagie.text.Image image = com.lowagie.text.Image
							.getInstance(out.toByteArray());
					// 保存到本地文件(格式为PDF)
					writeImageToDocument(image, selectedFile.getPath());
				} catch (Exception e) {
					ClientUtil.showException(this, e);
				}
			}
		}
	}

	/**
	 * Clears earlier scan data, then shows a modal dialog that holds txtScanInput. The dialog call
	 * blocks until it closes, so a separate thread waits 200 ms for the dialog to show and then
	 * requests focus, letting scanner input land in the field. Only OK, which has the same value
	 * as YES in JOptionPane, runs the check.
	 */
	private void scanBarcode() {
		// 开启线程来测试
		clearCache();
		Thread thread = new Thread() {
			public void run() {
				try {
					Thread.sleep(200);
					txtScanInput.requestFocus();
				} catch (InterruptedException e) {
					ClientUtil.showException(PosPersonalSettingUI.this, e);
				}
			}
		};
		thread.start();

		int option = JOptionPane.showConfirmDialog(this, new Object[] {
				new JLabel(CompanySettingsUtil
						.getString("PointOfSaleUI.ScanInput")), txtScanInput },
				CompanySettingsUtil.getString("ScanCodeDialog.ScanCode"),
				JOptionPane.YES_NO_OPTION);
		if (option == JOptionPane.OK_OPTION) {
			checkPrefixAndSuffix();
			if(firstScan){
				firstScan = false;
				btnScanBarcode.setText(CompanySettingsUtil
					.getString("PointOfSaleUI.RescanTestBarcode"));
			}
		}
	}

	// 清除扫描缓存。
	private void clearCache() {
		// A new buffer starts writing at position zero again, so the next scan does not append
		// after the previous one.
		charQueue = CharBuffer.allocate(20);
		scanCharString = "";
		map.clear();
		txtScanInput.setText("");
		setOverWriteButtonVisable(false);
		txtResult.setText("");
	}

	// 打印条形码
	private void writeImageToDocument(com.lowagie.text.Image image,
			String selectFilePath) {
		// Builds a single PDF page at the default page size. The image is centred in a template as
		// wide as the page and as tall as the image, and the template is placed 50 points right of
		// centre and 15 points below the top. For example, if the image scales to 200 by 60 on a
		// 595 by 842 page, the image sits at x 197.5 inside the template and the template sits at
		// x 50, y 767.
		Document document = new Document();
		StyleSheet st = new StyleSheet();
		st.loadTagStyle("body", "leading", "16,0");

		PdfWriter writer = null;
		try {
			// If the writer cannot be created, the error is shown and the method returns before
			// the document is opened.
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					selectFilePath + "\\test_Barcode.pdf"));
		} catch (Exception e) {
			ClientUtil.showException(this, e);
			return;
		}
		document.open();
		PdfContentByte cb = writer.getDirectContent();
		if (image != null) {
			PdfTemplate template = cb.createTemplate(document.getPageSize()
					.width(), image.scaledHeight());
			image.setAlignment(com.lowagie.text.Image.ALIGN_CENTER);
			image.setAbsolutePosition(
					(template.getWidth() - image.scaledWidth()) / 2,
					(template.getHeight() - image.scaledHeight()) / 2);
			try {
				template.addImage(image);
			} catch (DocumentException e) {
				ClientUtil.showException(this, e);
			}

			float headerHight;
			int imageHeightShift = 15;
			int imageWidthShift = 50;
			headerHight = template.getHeight() + imageHeightShift;
			cb.addTemplate(template,
					(document.getPageSize().width() - template.getWidth()) / 2
							+ imageWidthShift,
					document.getPageSize().height() - headerHight);
		}
		// Closing the document finishes the page and writes the file.
		document.close();

	}

	/**
	 * 设置OverWrite 和OverWriteButton是否可见。
	 */
	private void setOverWriteButtonVisable(final boolean visable) {
		lboverPrefixcodeOrSuffixcode.setVisible(visable);
		btnOverWrite.setVisible(visable);
	}

	/**
	 * 检测前缀和后缀
	 */
	private void checkPrefixAndSuffix() {
		// Reset first so a failed scan cannot leave codes from an earlier scan for the overwrite
		// button.
		strPrefix = "";
		strSuffix = "";
		// An empty scan gets the same message and cleared cache as a scan that lacks the barcode
		// text.
		if (scanCharString.length() > 0 && map.size() > 0) {
			// Positions in this array line up with scanCharString because the listener appends one
			// character to each on every accepted key press.
			char[] scanChars = charQueue.array();
			int index = scanCharString.indexOf(barcodeContent);// 判断是否有条形码中的字符

			if (index < 0) {
				ClientUtil.showMessage(
						this,
						CompanySettingsUtil
								.getString("PosPersonalSettingUI.ScanMassage"));
				clearCache();
				return;
			}

			// For keystrokes A, 1 to 9 and Enter, scanCharString is "A123456789\n", so index is 1
			// and the suffix starts at 10; the prefix comes out as "A" with code "65" and the
			// suffix as "Enter" with code "10".
			int suffixStartIndex = barcodeContent.length() + index;// 判断扫描的后缀开始的位置

			String prefix = "";
			char[] prefixChar = new char[index];
			for (int i = 0; i < index; i++) {
				prefixChar[i] = scanChars[i];
			}
			// Builds two forms of the prefix: key names joined by '+' for display, and key codes
			// joined by '+' for storage.
			for (char c : prefixChar) {
				prefix = prefix
						+ (prefix.equals("") == true ? KeyEvent
								.getKeyText(map.get(c))
								: ("+" + KeyEvent.getKeyText(map
										.get(c))));
				strPrefix = strPrefix
						+ (strPrefix.equals("") ? (Object) map.get(c) : "+"
								+ map.get(c));
			}

			if (prefix.equals("")) {
				txtResult
						.setText(txtResult.getText()
								+ CompanySettingsUtil
										.getString("PosPersonalSettingUI.FindPrefix")
								+ "\n");
			} else {
				txtResult
						.setText(txtResult
								.getText()
								+ CompanySettingsUtil.getString(
										"PosPersonalSettingUI.ScannerPrefix",
										prefix) + "\n");
			}

			// The suffix runs to the end of the 20-slot array. Slots after the last keystroke hold
			// the zero character, which has no entry in map unless a key produced it, so they are
			// skipped.
			char[] suffixChar = new char[scanChars.length - suffixStartIndex];
			for (int i = suffixStartIndex; i < scanChars.length; i++) {
				if (i >= suffixStartIndex) {
					suffixChar[i - suffixStartIndex] = scanChars[i];
				}
			}
			String suffix = "";
			for (Character c : suffixChar) {
				if (c != null && map.get(c) != null) {
					suffix = suffix
							+ (suffix.equals("") ? KeyEvent.getKeyText(map
									.get(c)) : ("+" + KeyEvent.getKeyText(map
									.get(c))));
					strSuffix = strSuffix
							+ (strSuffix.equals("") ? (Object) map.get(c)
									: ("+" + map.get(c)));

				}
			}

			if (suffix.equals("")) {
				txtResult
						.setText(txtResult.getText()
								+ CompanySettingsUtil
										.getString("PosPersonalSettingUI.FindSuffix")
								+ "\n");
			} else {
				txtResult
						.setText(txtResult
								.getText()
								+ CompanySettingsUtil.getString(
										"PosPersonalSettingUI.ScannerSuffix",
										suffix) + "\n");
			}
			Properties p = ClientUtil.loadClientProperties();
			if (p == null) {
				p = new Properties();
			}
			String prfiexValue = p.getProperty("prefixCode");
			String suffixValue = p.getProperty("suffixCode");
			// The overwrite controls appear when a detected prefix or suffix differs from its
			// stored code; a prefix or suffix that was not found never shows them.
			if (prefix != null && !"".equals(prefix) && !strPrefix.equals(prfiexValue)) {
				setOverWriteButtonVisable(true);
			}
			if (suffix != null && !"".equals(suffix) && !strSuffix.equals(suffixValue)) {
				setOverWriteButtonVisable(true);
			}
		} else {
			ClientUtil.showMessage(
					this,
					CompanySettingsUtil
							.getString("PosPersonalSettingUI.ScanMassage"));
			clearCache();
			return;
		}

	}
	
	/**
	 * Saves both codes from the last scan, even an empty one, then reloads the fields, which also
	 * hides the overwrite controls again.
	 */
	private void overWritePrefixcodeOrSuffixcode() {
		Properties p = ClientUtil.loadClientProperties();
		if (p == null) {
			p = new Properties();
		}		
		p.setProperty("prefixCode", strPrefix);
		p.setProperty("suffixCode", strSuffix);
		ClientUtil.saveClientProperties(p);	
		initToDefault();
	}

}
