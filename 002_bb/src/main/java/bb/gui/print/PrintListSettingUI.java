/*
 * Shows a modal dialog for printing a list: PrintRangePane chooses the pages and two radio buttons
 * choose PDF or Excel. Print disposes the dialog and starts a PrintJobSwingWorker on the chosen
 * ranges, so reading and rendering happen in the background once the dialog has closed. The
 * spinners show page numbers counted from 1, and PrintRangePane turns them into PrintPage ranges
 * counted from 0. PrintParas only wraps the resulting array.
 */
package bb.gui.print;

import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.base.AbstractListUI;
import bb.gui.base.GeneralUtil;
import bb.gui.swing.BB2UIButton;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * The print dialog of a list: which pages to print, and as PDF or Excel report.
 */
public class PrintListSettingUI extends JDialog {

	private AbstractListUI list;

	private PrintRangePane rangePane;

	private JRadioButton rbPdf = new JRadioButton(GeneralUtil.getString("PrintDetailSettingUI.PDF"), true);

	private JRadioButton rbXls = new JRadioButton(GeneralUtil.getString("PrintDetailSettingUI.Excel"));

	public PrintListSettingUI(AbstractListUI list) {
		super(ClientUtil.getWindowForComponent(list));
		this.list = list;
		setModal(true);
		setTitle(GeneralUtil.getString("PrintListSettingUI.Title"));
		// The current page and page count come from the list's paging pane; true shows the row
		// with the from and to pages.
		rangePane = new PrintRangePane(list.getPagingPane().getCurrentPage(), list.getPagingPane().getPageCount(), true);
		ButtonGroup group = new ButtonGroup();
		group.add(rbPdf);
		group.add(rbXls);
		JPanel typePane = new JPanel(new FlowLayout(FlowLayout.LEFT));
		typePane.add(rbPdf);
		typePane.add(rbXls);
		JButton btnPrint = new BB2UIButton(GeneralUtil.getString("PrintDetailSettingUI.Generate"), IconStore.PRINT_ICON);
		JButton btnCancel = new BB2UIButton(GeneralUtil.getString("PrintDetailSettingUI.Cancel"), IconStore.CANCEL_ICON);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnPrint);
		buttons.add(btnCancel);
		JPanel center = new JPanel(new BorderLayout());
		center.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		center.add(rangePane, BorderLayout.CENTER);
		center.add(typePane, BorderLayout.SOUTH);
		getContentPane().add(center, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		btnPrint.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The range and type controls are read after dispose, when the worker is created;
				// execute returns at once and the worker reports its own errors.
				dispose();
				new PrintJobSwingWorker(PrintListSettingUI.this.list, rangePane.getPrintParas().getPages(), rbXls.isSelected()).execute();
			}
		});
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		// Packing and centring on the owner happen once, since the content never changes after
		// construction.
		ClientUtil.setupWindow(this);
		pack();
		setLocationRelativeTo(getOwner());
	}

	/**
	 * The pages to print: the shown page, all pages, or the pages from one to another.
	 */
	public static class PrintRangePane extends JPanel {

		private int currentPage;

		private int pageCount;

		private JRadioButton rbCurrent = new JRadioButton(GeneralUtil.getString("PrintListSettingUI.CurrentPage"), true);

		private JRadioButton rbAll = new JRadioButton(GeneralUtil.getString("PrintListSettingUI.AllPages"));

		private JRadioButton rbRange = new JRadioButton(GeneralUtil.getString("PrintListSettingUI.Pages"));

		private JSpinner spFrom;

		private JSpinner spTo;

		/**
		 * currentPage counted from 0; withRange offers the pages from one to another.
		 */
		public PrintRangePane(int currentPage, int pageCount, boolean withRange) {
			// The grid has one column, so each choice sits on its own row.
			super(new GridLayout(0, 1, 2, 2));
			this.currentPage = currentPage;
			// The page count has a minimum of one, so an empty list still offers page 1 and the
			// spinner models have a maximum of at least 1.
			this.pageCount = Math.max(pageCount, 1);
			// The spinners show the current page counted from 1; SpinnerNumberModel rejects a
			// start value outside 1 to the page count.
			spFrom = new JSpinner(new SpinnerNumberModel(currentPage + 1, 1, this.pageCount, 1));
			spTo = new JSpinner(new SpinnerNumberModel(currentPage + 1, 1, this.pageCount, 1));
			ButtonGroup group = new ButtonGroup();
			group.add(rbCurrent);
			group.add(rbAll);
			group.add(rbRange);
			add(rbCurrent);
			add(rbAll);
			// Without the range row, rbRange is never shown or selected, so getPrintParas never
			// uses its branch.
			if (withRange) {
				JPanel range = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));
				range.add(rbRange);
				range.add(spFrom);
				range.add(new JLabel("-"));
				range.add(spTo);
				add(range);
			}
		}

		public PrintParas getPrintParas() {
			if (rbAll.isSelected()) {
				// All pages is one range, e.g. 5 pages gives PrintPage(0,4).
				return new PrintParas(new PrintPage[] { new PrintPage(0, pageCount - 1) });
			}
			if (rbRange.isSelected()) {
				// The spinner values are turned into pages counted from 0 and put in order: from 5
				// and to 2 give PrintPage(1,4).
				int from = ((Integer) spFrom.getValue()).intValue() - 1;
				int to = ((Integer) spTo.getValue()).intValue() - 1;
				return new PrintParas(new PrintPage[] { new PrintPage(Math.min(from, to), Math.max(from, to)) });
			}
			// The current page alone is what remains when neither other button is selected.
			return new PrintParas(new PrintPage[] { new PrintPage(currentPage, currentPage) });
		}
	}

	/**
	 * The chosen pages.
	 */
	public static class PrintParas {

		private PrintPage[] pages;

		public PrintParas(PrintPage[] pages) {
			this.pages = pages;
		}

		public PrintPage[] getPages() {
			return pages;
		}
	}
}
