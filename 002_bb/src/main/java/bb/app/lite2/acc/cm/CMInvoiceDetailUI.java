/*
 * Shows one credit memo, or an AR invoice when reloaded by a number starting with "I", in a detail
 * window. setVO spreads one AccountsReceivableVO across the general, address, comment and
 * item-table panes. The vo field is the shared current record read by the Update button, by
 * retrieveVO with a null key and by the print data. A single button toggles the item table between
 * its accounting-info and payable views by swapping listeners. For printing, getConcretSettingPane
 * must run before getConcretGenerator, which hands over the settingPane field.
 */
package bb.app.lite2.acc.cm;

import bb.app.lite2.acc.ar.ARInvoiceUIAddressPane;
import bb.app.lite2.swing.CommentNotePane;
import bb.common.AccountsReceivableVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.cm.CMInvoiceUI;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

public class CMInvoiceDetailUI
    extends CMInvoiceUI {
  BorderLayout layout = new BorderLayout(5, 5);
  ButtonPane windowButtonPane = ButtonPaneFactory.createStandardDetailUIButtonPane(this);
  JPanel mainPane = new JPanel();
  JPanel bottomPane = new JPanel();
  BorderLayout mainPaneLayout = new BorderLayout();
  JPanel topPane = new JPanel();
  BorderLayout bottomPaneLayout = new BorderLayout();
  CMInvoiceUITablePane tablePane = new CMInvoiceUITablePane();
  BorderLayout topPaneLayout = new BorderLayout();
  CMInvoiceUIGeneralPane generalPane = new CMInvoiceUIGeneralPane();
  CommentNotePane commentsPane = new CommentNotePane();
  ARInvoiceUIAddressPane addressPane = new ARInvoiceUIAddressPane();
  /**
   * Stays null until setVO receives a record or retrieveVO gets a non-null result. The Update
   * button and retrieveVO(null) dereference it, so they need a record loaded first.
   */
  AccountsReceivableVO vo = null;
  JButton btnAccountingInfo = new BB2UIButton();
  /**
   * Exactly one of these two listeners is attached to btnAccountingInfo at a time. They are kept
   * in fields so they can be removed by identity when the button toggles.
   */
  ActionListener accountingInfoAction;
  ActionListener payableAction;
  /**
   * Written by getConcretSettingPane and read by getConcretGenerator; it is null until the first
   * call of the former.
   */
  private CMPrintSettingPane settingPane;

  public CMInvoiceDetailUI() {
    init();
    ClientUtil.setHighlightComponent(generalPane.getTxtInvoiceNumber());
    ClientUtil.setupWindow(this);

  }

  /**
   * A null VO is ignored and leaves the current record in place.
   */
  public void setVO(AccountsReceivableVO vo) {

    if (vo != null) {
      this.vo = vo;

      // Puts the invoice number into the look-up field, so the look-up pane shows the record
      // currently displayed.
      windowButtonPane.getLookUpPane().setLookupText(vo.getInvoiceNumber());
      generalPane.setVO(vo);
      commentsPane.setComments(vo.getInvoiceComments());
      commentsPane.setPrivateNote(vo.getInvoiceNotes());
      tablePane.setVO(vo);
      addressPane.setVO(vo);

      this.setTitle(AccountingUtil.getString("CMInvoiceUI.Title", vo.getInvoiceNumber()));

    }
  }

  /**
   * The layout puts the main pane in the center and the buttons at the south. Inside the main
   * pane, the top pane holds general (north), address (center) and comments (south). The item
   * table fills the center, so it takes the remaining height.
   */
  private void init() {
    accountingInfoAction = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        payCM();
      }
    };
    payableAction = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnPayable_actionPerformed(e);
      }
    };

    this.setLayout(layout);
    // Only accountingInfoAction is attached at start, so the first click shows the accounting
    // info.
    btnAccountingInfo.addActionListener(accountingInfoAction);

    this.add(mainPane, BorderLayout.CENTER);
    this.add(windowButtonPane, BorderLayout.SOUTH);

    mainPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
    mainPane.setLayout(mainPaneLayout);
    bottomPane.setLayout(bottomPaneLayout);
    topPane.setLayout(topPaneLayout);

    mainPane.add(bottomPane, BorderLayout.CENTER);

    bottomPane.add(tablePane,
                   BorderLayout.CENTER);
    mainPane.add(topPane, BorderLayout.NORTH);

    topPane.add(generalPane, BorderLayout.NORTH);
    topPane.add(commentsPane, BorderLayout.SOUTH);
    topPane.add(addressPane, BorderLayout.CENTER);

    btnAccountingInfo.setText(AccountingUtil.getString(
        "ARInvoiceUITablePane.AccountingInfo"));

    windowButtonPane.getLeftButtonPane().add(btnAccountingInfo);

    windowButtonPane.getUpdateButton().addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // Opens the update UI for the current record's invoice number in a main-window tab; vo
        // must be non-null here.
        ClientUI ui = CMActionManager.createUpdateUI(CMInvoiceDetailUI.this,
            vo.
            getInvoiceNumber());
        AbstractMainUI.getInstance().showTab(ui);

      }
    });

    windowButtonPane.getAddButton().addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {

        // Opens an empty add-credit-memo dialog in a tab, independent of the loaded record.
        AbstractMainUI.getInstance().showTab(AddUI.createAddDialog(new AddCMPane(), AccountingUtil.getString("CMActionManager.2AddCreditMemo")));
      }

    });

  }

  private void payCM() {
    tablePane.showAccountingInfoPane();
    btnAccountingInfo.setText(AccountingUtil.getString("CMInvoiceUI.Invoice"));
    // The old listener is removed before the new one is added. If both stayed attached, one click
    // would run both handlers and flip the view back.
    btnAccountingInfo.removeActionListener(accountingInfoAction);
    btnAccountingInfo.addActionListener(payableAction);

    // Marks the layout invalid after the table pane has switched views.
    this.invalidate();

  }

  void btnPayable_actionPerformed(ActionEvent e) {
    tablePane.showPayablePane();
    btnAccountingInfo.setText(AccountingUtil.getString(
        "ARInvoiceUITablePane.AccountingInfo"));
    btnAccountingInfo.removeActionListener(payableAction);
    btnAccountingInfo.addActionListener(accountingInfoAction);

    this.invalidate();
  }

@Override
public PrintSettingPane getConcretSettingPane() {
	// Creates a new setting pane on every call and keeps it, so the next getConcretGenerator uses
	// this instance.
	settingPane = new CMPrintSettingPane(this);
	return settingPane;
}

@Override
public TemplateGenerator getConcretGenerator() {
	return new CMPrintGenerator(settingPane);
}
@Override
public Object retrieveVO(Object key) throws ServerActionException {
    String invoiceNumber = "";

    // With a null key the current record's number is reloaded, and vo must then be set. Otherwise
    // the key's text is used as-is.
    if (key == null) {
        invoiceNumber = vo.getInvoiceNumber();

    } else {
        invoiceNumber = key.toString();
    }

    AccountsReceivableVO temp;
    // The prefix decides the server call: "inv100" upper-cases to "INV100", so
    // findARByPk("inv100") runs; anything else uses getCMByPk. Both key branches make the same
    // call.
    if (invoiceNumber.toUpperCase().startsWith("I")) {

        if (key == null) {
            temp = AccountingServerActionManager.getInstance()
                .findARByPk(invoiceNumber);
        } else {
            temp = AccountingServerActionManager.getInstance()
                .findARByPk(invoiceNumber);
        }
    } else {
        if (key == null) {

            temp = AccountingServerActionManager.getInstance()
                .getCMByPk(invoiceNumber);

        }
        else {
            temp = AccountingServerActionManager
                .getInstance()
                .getCMByPk(invoiceNumber);

        }
    }

    // A null result keeps the previous vo and returns null. This method does not call setVO, so
    // the panes are not refreshed here.
    if (temp != null) {
        vo = temp;
        return vo;
    }

    return null;
}
@Override
public Object getLookUpPK(String text) {
	
	// The look-up text is passed through unchanged, and retrieveVO then applies the "I" prefix
	// rule to it.
	return text;
}
@Override
public Object[] getTemplatePrintData() {

	// Print data is a one-element array holding the current vo, which may still be null.
	return new Object[] {vo};
}
@Override
public AccountsReceivableVO getVo() {

	return this.vo;
}
}
