/*
 * Shows one quote with its totals, attached documents and actions: update, review, copy to a sales
 * order or a new quote, add a new quote, close an expired quote, and template printing. setVO
 * pushes a QuoteVO into the general pane, the totals pane and the document table, then recomputes
 * whether the close button appears. retrieveVO reloads a quote from the server and replaces the
 * held vo. Most listeners read that shared vo field, so they assume setVO or retrieveVO has
 * supplied one. getConcretSettingPane creates the settings pane that getConcretGenerator later
 * passes on, so the settings pane must be requested first.
 */
package bb.app.lite2.sales.quote;

import bb.app.lite2.sales.so.SalesOrderActionManager;
import bb.common.BB2TimeFactory;
import bb.common.Constant;
import bb.common.QuoteVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.base.NoticeableUI;
import bb.gui.base.TotalNumbersPane;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.TemplatePrintableDetailUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.JPopupButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class QuoteDetailUI extends ClientUI 
implements DetailUI , TemplatePrintableDetailUI, NoticeableUI {

	private BorderLayout layout = new BorderLayout();

	private QuoteVO vo = null;

	/**
	 * Built through the overridable getGeneralPane() during field initialization, before the
	 * constructor body runs, so an override cannot rely on its own subclass fields yet.
	 */
	private QuoteUIGeneralPane generalPane = getGeneralPane();

	private ButtonPane windowButtonPane = ButtonPaneFactory
	.createStandardDetailUIButtonPaneWithNotice(this);

	private JMenuItem btnCopyToSO = new JMenuItem(SalesUtil
			.getString("QuoteUI.2CopytoSO"), IconStore.COPY_ICON);

	private JMenuItem btnCopyToQuote = new JMenuItem(SalesUtil
			.getString("QuoteUI.CopytoQuote"), IconStore.COPY_ICON);

	private JPopupButton copyMenu = new JPopupButton(SalesUtil
			.getString("QuoteUI.Copy"));

	public QuoteDetailUI() {
		init();
		ClientUtil.setHighlightComponent(generalPane.getTxtQuoteNumber());
		ClientUtil.setupWindow(this);
	}

	/**
	 * Holds the pane from the latest getConcretSettingPane() call; getConcretGenerator() passes
	 * whatever is held, including null.
	 */
	private QuotePrintSettingPane printSettingPane = null;

	@Override
	public PrintSettingPane getConcretSettingPane() {
		this.printSettingPane  = new QuotePrintSettingPane(this);
		return printSettingPane;
	}

	@Override
	public TemplateGenerator getConcretGenerator() {
		return new QuotePrintGenerator(printSettingPane,this);
	}

	/**
	 * A null vo is stored but leaves every displayed value as it was.
	 */
	public void setVO(QuoteVO vo) {
		this.vo = vo;
		if (vo != null) {
			this.windowButtonPane.getLookUpPane().setLookupText(vo.getQuoteNumber());
			// Update is disabled only for CLOSED (any case) and copy-to-SO is enabled only for
			// OPEN, so any other status allows update but blocks copying.
			this.windowButtonPane.getUpdateButton().setEnabled(
					!"CLOSED".equalsIgnoreCase(vo.getStatus()));

			//quote copy button status
			btnCopyToSO.setEnabled("OPEN".equalsIgnoreCase(vo.getStatus()));

			setTitle(SalesUtil.getString("QuoteUI.QuoteProperties", vo.getQuoteNumber()));

			generalPane.setGeneralVO(vo);

			// Money totals are shown through toString(); margins go in as value/percent pairs,
			// once by average cost and once by standard cost.
			TotalNumbersPane numberPane = generalPane.getLowerPane().getTotalNumbersPane();
			//sub-total
			numberPane.setSubTotal(vo.getSubTotal().toString());
			// total tax
			numberPane.setTax(vo.getTotalTax().toString());
			//total freight
			numberPane.setFreight(vo.getTotalFreight().toString());
			//grant total
			numberPane.setGrantTotal(vo.getGrantTotal().toString());
			//margin
			numberPane.setMarginByAvgCost(vo.getMargin(), vo.getMarginPercent());
			//std margin
			numberPane.setMarginByStdCost(vo.getMarginByStdCost(), vo.getMarginPercentByStdCost());

			//docs
			generalPane.getLowerPane().getDocTable().installTableData(
					vo.getQuoteDocuments());
			
			// Runs last because it reads the vo just assigned.
			setUIComponentPropertiesAfterSettingData();
		}
	}

	private void init() {
		this.setLayout(layout);
		setTitle(SalesUtil.getString("QuoteUI.Title"));


		this.add(generalPane, BorderLayout.CENTER);
		this.add(this.windowButtonPane, BorderLayout.SOUTH);

		// Opens the update view for the current quote in a tab and disposes this window, leaving
		// one open view of the quote.
		windowButtonPane.getUpdateButton().addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						ClientUI ui = QuoteActionManager.createUpdateUI(
								QuoteDetailUI.this, vo.getQuoteNumber());
						AbstractMainUI.getInstance().showTab(ui);
						QuoteDetailUI.this.dispose();
					}
				});


		// Asks the server to review the quote, then clicks refresh to reload it; on a server error
		// the exception is shown and the view is left unchanged.
		generalPane.getTxtStatus().addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				try{
					SalesServerActionManager.getInstance().reviewQuote(vo.getQuoteNumber());
					windowButtonPane.getRefreshButton().doClick();
				}catch(ServerActionException se){
					se.printStackTrace();
					CommonUI.showException(QuoteDetailUI.this,se);
				}

			}
		});

		windowButtonPane.getLeftButtonPane().add(copyMenu);
		copyMenu.getPopupMenu().add(btnCopyToSO);
		copyMenu.getPopupMenu().add(btnCopyToQuote);

		btnCopyToSO.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				QuoteDetailUI.this.copyToSO_Action();
			}
		});

		btnCopyToQuote.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				QuoteDetailUI.this.copyToQuoteAction();

			}
		});

		// Opens a blank add form; the current quote is not copied into it.
		windowButtonPane.getAddButton().addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				ClientUI ui = AddUI.createAddDialog(new QuoteAddPane(), SalesUtil
						.getString("QuoteActionManager.AddNewQuote"));
				AbstractMainUI.getInstance().showTab(ui);
			}
		});

		// Only a YES answer closes the quote, sending its number as a one-element array and then
		// refreshing this view.
		this.generalPane.getBtnClose().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (CommonUI.showWarningConfirm(ClientUtil.getWindowForComponent(QuoteDetailUI.this),
						SalesUtil.getString("QuoteUI.CloseQuote"),JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
					try {
						SalesServerActionManager.getInstance().closePastedQuotes(new String[]{vo.getQuoteNumber()});
						ClientUtil.invokeRefresh(QuoteDetailUI.this, null);
					} catch (ServerActionException e1) {
						ClientUtil.showException(QuoteDetailUI.this, e1);
					}
				}

			}
		});
	}

	/**
	 * The close button shows only for a quote that is not CLOSED and whose valid-thru date lies
	 * before the current time, e.g. an OPEN quote valid through yesterday shows the button and a
	 * red date, while the same quote when CLOSED hides it and stays black.
	 */
	void setUIComponentPropertiesAfterSettingData(){
		this.generalPane.getBtnClose().setVisible(
				!"CLOSED".equalsIgnoreCase(vo.getStatus()) &&
				vo.getValidThru() != null &&
				vo.getValidThru().before(BB2TimeFactory.getBB2Time()));
		this.generalPane.getTxtValidThru().setForeground(
				this.generalPane.getBtnClose().isVisible() ? Color.red : Color.black);
	}

	/**
	 * A null key reloads the current quote number, other keys go through toString(); vo is
	 * replaced only when the server finds a quote, otherwise the old vo stays and null is
	 * returned.
	 */
	@Override
	public Object retrieveVO(Object key) throws ServerActionException {
		QuoteVO temp;
		if (key == null) {
			temp = SalesServerActionManager.getInstance().getQuoteById(vo.getQuoteNumber());
		} else {
			temp = SalesServerActionManager.getInstance().getQuoteById(key.toString());
		}
		if (temp != null) {
			vo = temp;
			return vo;
		}
		return null;
	}

	/**
	 * Lookup text is used as the key unchanged, so retrieveVO receives the typed quote number.
	 */
	@Override
	public Object getLookUpPK(String text) {
		return text;
	}

	private void copyToSO_Action() {

		try {

			// The user's answer decides whether the server also closes the quote during the copy;
			// a sales order tab opens only when a number comes back.
			boolean needClosed = CommonUI.showYesNoConfirm(this,
					SalesUtil.getString("QuoteUI.closedthisQuote"));
			String soNumber = SalesServerActionManager.getInstance()
			.copyQuoteToSalesOrder(vo.getQuoteNumber(), needClosed);
			if (soNumber != null) {
				ClientUI ui = SalesOrderActionManager.createUpdateUI(this, soNumber);
				AbstractMainUI.getInstance().showTab(ui);
			}
		} catch (ServerActionException e) {

			ClientUtil.showException(this, e);
		}

	}

	private void copyToQuoteAction() {
		AddUI ui = AddUI.createAddDialog(new CopyToNewQuotePane(vo),
				SalesUtil.getString("QuoteUI.CopytoNewQuote"));
		// The add dialog is reused for copying, with its button relabeled.
		ui.getAddButton().setText(SalesUtil.getString("QuoteUI.Copy"));
		AbstractMainUI.getInstance().showTab(ui);
	}

	/**
	 * Quotes report the same module type string as sales orders.
	 */
	@Override
	public String getModuelType() {
		return "SO";
	}

	@Override
	public String getOrderDisplayName() {
		return SalesUtil.getString("QuoteUIGeneralPane.Quote");
	}

	@Override
	public String getOrderID() {
		// Returns an empty string rather than null when no quote is loaded.
		if (vo != null) {
			return vo.getQuoteNumber();
		} else {
			return "";
		}
	}

	@Override
	public Object[] getTemplatePrintData() {
		// Printing receives a single-element array holding the current vo.
		return new Object[]{vo};
	}

	@Override
	public String getTemplatePrintType() {
		return Constant.PrintTemplateType.QUOTE;
	}

	public Object getCustomData(JPanel pane) {
		return null;
	}

	public JPanel getCustomDataPane() {
		return null;
	}

	public QuoteUIGeneralPane getGeneralPane() {
		return new QuoteUIGeneralPane(this);
	}

	public QuoteVO getVo() {
		return vo;
	}
}
