/*
 * Shows one accounts receivable invoice or credit memo in a window with general fields, the
 * customer address, comments and a line table, above a button bar for lookup, update, refresh,
 * accounting info and void. setVO pushes one value object into every sub-pane and uses its status
 * to enable or show buttons, and retrieveVO fetches that object from the accounting server by
 * number. The vo field it keeps feeds voiding, the update dialog and printing, so all of these
 * need a loaded invoice. The accounting-info button swaps between two listeners to switch the
 * table between two views.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountsReceivableVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.base.UpdateableUI;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CommentNotePane;
import bb.gui.swing.DeleteButton;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.renderer.SOBPRenderer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import calralia.ElementAttribute;

public class ARInvoiceUI extends ClientUI implements UpdateableUI,
		PrintableDetailUI
{
	// Layouts
	BorderLayout layout = new BorderLayout(0, 0);
	// Controls
	ButtonPane windowButtonPane = ButtonPaneFactory
			.createStandardDetailUIButtonPane(this);

	JPanel mainPane = new JPanel();

	JPanel bottomPane = new JPanel();

	BorderLayout mainPaneLayout = new BorderLayout();

	JPanel topPane = new JPanel();

	BorderLayout bottomPaneLayout = new BorderLayout();

	ARInvoiceUITablePane tablePane = new ARInvoiceUITablePane();

	BorderLayout topPaneLayout = new BorderLayout();

	ARInvoiceUIGeneralPane generalPane = new ARInvoiceUIGeneralPane();

	/**
	 * Created during field initialisation, so getBPTableAttribute runs before the constructor
	 * body; it only builds new objects and reads no other field.
	 */
	CommentNotePane commentsPane = new CommentNotePane(
			this.getBPTableAttribute(), true);

	ARInvoiceUIAddressPane addressPane = new ARInvoiceUIAddressPane();

	/**
	 * The invoice or credit memo on display; it is null until setVO or a successful retrieveVO,
	 * and voiding, update and printing all read it.
	 */
	AccountsReceivableVO vo = null;

	/**
	 * Set only by getConcretSettingPane; the print generator gets whichever pane that call built
	 * last, or null if it has not been called.
	 */
	ARInvoicePrintSettingPane settingPane = null;

	JButton btnAccountingInfo = new BB2UIButton();

	private ImageIcon signature = null;

	/**
	 * Exactly one of this and payableAction is attached to btnAccountingInfo at any time, and init
	 * attaches this one first.
	 */
	ActionListener accountingInfoAction;

	ActionListener payableAction;

	private DeleteButton btnVoid = new DeleteButton();

	public ARInvoiceUI()
	{
		this.init();
		ClientUtil.setHighlightComponent(this.getGeneralPane().txtInvoiceNumber);
		ClientUtil.setupWindow(this);
	}

	public void setVO(AccountsReceivableVO vo)
	{
		// A null vo is ignored: nothing is cleared and the previous invoice stays on screen.
		if (vo != null)
		{
			windowButtonPane.getLookUpPane().setLookupText(
					vo.getInvoiceNumber());

			// Status is compared without case, so "closed" and "CLOSED" both disable updating; a
			// cancelled invoice also hides the accounting info and void buttons.
			windowButtonPane.getUpdateButton().setEnabled(
					!vo.getStatus().equalsIgnoreCase("CLOSED"));
			btnAccountingInfo.setVisible(!vo.getStatus().equalsIgnoreCase("CANCELLED"));
			// Stored before the sub-panes are filled, so later retrieve, void and print calls act
			// on this invoice.
			this.vo = vo;
			this.setTitle(AccountingUtil.getString("ARInvoiceUI.Title", vo
					.getInvoiceNumber()));
			this.getGeneralPane().setVO(vo);
			commentsPane.setComments(vo.getInvoiceComments());
			commentsPane.setPrivateNote(vo.getInvoiceNotes());
			commentsPane.setBP(vo.getBoilerplates());
			tablePane.setVO(vo);
			addressPane.setVO(vo);
			
			btnVoid.setVisible(!vo.getStatus().equalsIgnoreCase("CANCELLED"));

		}

		if (vo != null && vo.getStatus().equals("CLOSED"))
		{
			windowButtonPane.getUpdateButton().setEnabled(false);
		}
	}

	private void init()
	{
		accountingInfoAction = new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				btnAccountingInfo_actionPerformed(e);
			}
		};

		payableAction = new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				btnPayable_actionPerformed(e);
			}
		};

		this.setLayout(layout);
		// Only the accounting-info listener is attached here; payableAction is swapped in by the
		// first click.
		btnAccountingInfo.addActionListener(accountingInfoAction);
		this.add(mainPane, BorderLayout.CENTER);
		this.add(windowButtonPane, BorderLayout.SOUTH);
		mainPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		mainPane.setLayout(mainPaneLayout);
		bottomPane.setLayout(bottomPaneLayout);
		topPane.setLayout(topPaneLayout);
		mainPane.add(bottomPane, BorderLayout.CENTER);
		bottomPane.add(tablePane, BorderLayout.CENTER);
		mainPane.add(topPane, BorderLayout.NORTH);
		topPane.add(this.getGeneralPane(), BorderLayout.NORTH);
		topPane.add(commentsPane, BorderLayout.SOUTH);
		topPane.add(addressPane, BorderLayout.CENTER);

		setTitle(AccountingUtil.getString("ARInvoiceUI.ARInvoiceTitle"));

		btnAccountingInfo.setText(AccountingUtil
				.getString("ARInvoiceUITablePane.AccountingInfo"));
		windowButtonPane.getLeftButtonPane().add(btnAccountingInfo);
		windowButtonPane.getLeftButtonPane().add(btnVoid);
		btnVoid.setText(AccountingUtil.getString("ARInvoiceUI.VoidAR"));
		btnVoid.setIcon(IconStore.CANCEL_ICON);
		btnVoid.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				voidAR();
			}
		});
		
	}

	// *********************Printable Detail
	// UI********************************************************************************************
	@Override
	public PrintSettingPane getConcretSettingPane()
	{
		// Builds a new pane on every call and keeps it in settingPane, so the generator created
		// afterwards reads its settings from this same pane.
		settingPane = new ARInvoicePrintSettingPane(this);
		return settingPane;
	}

	@Override
	public TemplateGenerator getConcretGenerator()
	{
		return new ARInvoicePrintGenerator(signature, settingPane);
	}

	/**
	 * Switches the table to its accounting view and relabels the button so that its next click
	 * switches back. Removing this listener before adding the other stops one click from firing
	 * both.
	 */
	void btnAccountingInfo_actionPerformed(ActionEvent e)
	{
		tablePane.showAccountingInfoPane();
		btnAccountingInfo.setText(AccountingUtil
				.getString("ARInvoiceUI.Invoice"));
		btnAccountingInfo.removeActionListener(accountingInfoAction);
		btnAccountingInfo.addActionListener(payableAction);
		invalidate();
	}

	/**
	 * Reverse of the accounting-info handler: shows the payable view, restores the label and
	 * re-attaches the accounting-info listener.
	 */
	void btnPayable_actionPerformed(ActionEvent e)
	{
		tablePane.showPayablePane();
		btnAccountingInfo.setText(AccountingUtil
				.getString("ARInvoiceUITablePane.AccountingInfo"));
		btnAccountingInfo.removeActionListener(payableAction);
		btnAccountingInfo.addActionListener(accountingInfoAction);
		invalidate();
	}

	/**
	 * Asks for confirmation, has the server void the current invoice by number, then clicks
	 * refresh so the window reloads the new status. Needs vo loaded. On a server error the
	 * exception is only shown, and no refresh happens.
	 */
	private void voidAR()
	{
		boolean option = CommonUI.showYesNoConfirm(this, AccountingUtil.getString("ARInvoiceUI.CancelAR"));
		if (option)
		{
			try
			{
				AccountingServerActionManager server = AccountingServerActionManager.getInstance();
				server.voidAR(vo.getInvoiceNumber());
				windowButtonPane.getRefreshButton().doClick();
			}catch (ServerActionException e)
			{
				ClientUtil.showException(e);
			}
		}
	}	

	public ARInvoiceUIGeneralPane getGeneralPane()
	{
		return generalPane;
	}

	public void setGeneralPane(ARInvoiceUIGeneralPane generalPane)
	{
		this.generalPane = generalPane;
	}

	public ButtonPane getWindowButtonPane()
	{
		return windowButtonPane;
	}

	/**
	 * Column definitions for the boilerplate table in the comments pane: a bb2.bpId column with
	 * its own renderer and editor class, at least 150 wide, and a bb2.bplate column.
	 */
	private ArrayList<ElementAttribute> getBPTableAttribute()
	{
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		ElementAttribute att = HyperElementTable.createClientProperty(
				"bb2.bpId", AccountingUtil
						.getString("UWARDescriptionPane.BPId"), true,
				String.class, new SOBPRenderer(),
				"bb.gui.swing.editor.ARBPEditor");
		att.setMinPackWidth(150);
		attributes.add(att);
		attributes.add(HyperElementTable.createClientProperty(
				"bb2.bplate", AccountingUtil
						.getString("UWARDescriptionPane.bplate"), false,
				true));
		return attributes;
	}

	// ***************************UpdatebleUI
	// Start********************************************//

	@Override
	public Object retrieveVO(Object key) throws ServerActionException
	{
		// A null key reloads the invoice already shown, which needs vo set; any other key is used
		// through its toString.
		String invoiceNumber = "";

		if (key == null)
			invoiceNumber = vo.getInvoiceNumber();
		else
			invoiceNumber = key.toString();

		// For example "i1023" upper-cases to "I1023" and is read as an invoice, while "C55" or an
		// empty string goes to the credit memo lookup.
		AccountsReceivableVO temp;
		// Invoice numbers start with "I"; anything else is looked up as a credit memo
		if (invoiceNumber.toUpperCase().startsWith("I"))
		{
			if (key == null)
				temp = AccountingServerActionManager.getInstance()
						.findARByPk(invoiceNumber);
			else
				temp = AccountingServerActionManager.getInstance()
						.findARByPk(invoiceNumber);
		} 
		else
			if (key == null)
				temp = AccountingServerActionManager.getInstance()
						.getCMByPk(invoiceNumber);
			else
				temp = AccountingServerActionManager.getInstance()
						.getCMByPk(invoiceNumber);

		// A lookup that finds nothing returns null and leaves the previous vo in place.
		if (temp != null)
		{
			vo = temp;
			return vo;
		}
		return null;
	}

	@Override
	public Object getLookUpPK(String text)
	{
		// The typed text is used unchanged as the key, with no trimming or change of case.
		return text;
	}

	// ***************************UpdatebleUI End********************************************//

	@Override
	public ClientUI getAddUI()
	{
		return AddUI.createAddDialog(new ARAddPane(), AccountingUtil
				.getString("ARInvoiceUI.AddARwithoutSOShipper"));
	}

	@Override
	public ClientUI getUpdateUI()
	{
		// Needs vo loaded, because the update dialog is opened for its invoice number.
		return ARInvoiceActionManager.createUpdateUI(this, vo.getInvoiceNumber());
	}

	public ImageIcon getSignature()
	{
		return signature;
	}

	public void setSignature(ImageIcon signature)
	{
		this.signature = signature;
	}

	@Override
	public Object[] getTemplatePrintData()
	{
		// The print data is the current vo alone, wrapped in a one-element array.
		return new Object[] { vo };
	}

}
