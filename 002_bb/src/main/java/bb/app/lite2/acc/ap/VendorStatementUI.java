/*
 * Window showing one vendor's payable statement and prepayment statement as two stacked halves,
 * each a scrolling detail table above a totals table. setVO takes a StatementData, stores its id,
 * currency and four collections, and loads them into the header and the four tables. retrieveVO
 * reloads the same four collections from the accounting server using the stored id and currency,
 * and returns them as a new StatementData without displaying it. For printing,
 * getConcretSettingPane creates and keeps a settings pane bound to this window,
 * getConcretGenerator hands that pane to the generator, and getTemplatePrintData supplies the
 * current data.
 */
package bb.app.lite2.acc.ap;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.WindowUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.StatementData;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.TableLayoutEx;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class VendorStatementUI extends ClientUI implements PrintableDetailUI,DetailUI {

    ButtonPane buttonPane=ButtonPaneFactory.createButtonPane("help,print,refresh@false|close"); 
    /**
     * Detail table columns are defined by XML resources on the classpath, one for payable rows and
     * one for prepayment rows.
     */
    HyperElementTable table = new HyperElementTable("/bb/gui/conf/resource/VendorStatementListResult.xml");
    HyperElementTable prepayTable = new HyperElementTable("/bb/gui/conf/resource/VendorPrepayStatementListResult.xml");
    VendorStatementUIInfoPane infoPane1 = new VendorStatementUIInfoPane();
    // one column filling the width, two rows sharing the height
    JPanel mainPane = new JPanel(new TableLayoutEx(new double[]{-1.0}, new double[]{-1.0,-1.0}));
    JPanel apPane = new JPanel();
    JPanel prepayPane = new JPanel();
    /**
     * Totals shown under each detail table; setVO gives each one the vendor id along with its
     * rows.
     */
    VendorStatementUINumberTable numberPane=new VendorStatementUINumberTable();
    VendorStatementUINumberTable prepayNumberPane=new VendorStatementUINumberTable();
    /**
     * id and currency are the query keys for retrieveVO and are assigned only in setVO, so a
     * retrieveVO before any setVO queries with null keys.
     */
    String id;
    String currency;
    Collection result;
    Collection money;
    Collection prepayResult;
    Collection prepayMoney;
    StatementData data;
    /**
     * Assigned only by getConcretSettingPane; getConcretGenerator passes it on, so the setting
     * pane must be requested first or the generator receives null.
     */
    VendorStatementPrintSttingPane settingPane;

    public VendorStatementUI() {
        init();
        ClientUtil.setupWindow(this);
    }

    private void init() {
        this.setLayout(new BorderLayout());
        this.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        apPane.setLayout(new BorderLayout(0, 5));
        apPane.setBorder(ClientUtil.createTitleBorder(AccountingUtil.getString("VendorStatementUI.APStatement"), new Insets(0, 3, 0, 3)));
        apPane.add(WindowUtil.getPanelfromTable(numberPane), BorderLayout.SOUTH);
        apPane.add(new JScrollPane(table), BorderLayout.CENTER);
        prepayPane.setLayout(new BorderLayout(0, 5));
        prepayPane.setBorder(ClientUtil.createTitleBorder(AccountingUtil.getString("CustomerStatementUI.PrepayStatement"), new Insets(0, 3, 0, 3)));
        prepayPane.add(new JScrollPane(prepayTable),BorderLayout.CENTER);
        prepayPane.add(WindowUtil.getPanelfromTable(prepayNumberPane), BorderLayout.SOUTH);
        this.add(infoPane1, BorderLayout.NORTH);
        this.add(buttonPane, BorderLayout.SOUTH);
        buttonPane.setBorder(BorderFactory.createEmptyBorder());
        // The refresh button keeps its role but is relabelled as the total-statement action.
        buttonPane.getRefreshButton().setText(AccountingUtil.getString("VendorStatementUI.TotalStatement"));
        this.add(mainPane, BorderLayout.CENTER);
        // Row 0 and row 1 of the single column split the height evenly, with payables on top and
        // prepayments below.
        mainPane.add(apPane, "0,0");
        mainPane.add(prepayPane, "0,1");
    }

   

    @Override
    public TemplateGenerator getConcretGenerator() {
       return new VendorStatementPrintGenerator(settingPane);
    }

    @Override
    public PrintSettingPane getConcretSettingPane() {
        settingPane=new VendorStatementPrintSttingPane(this);
        return settingPane;
    }

    @Override
    public Object getLookUpPK(String fieldName) {
       // The window has no lookup fields, so every field name yields null.
       return null;
    }

    @Override
    public Object retrieveVO(Object pk) throws ServerActionException {
       // The pk argument is ignored, and the stored id and currency key all four queries. The
       // detail queries pass a range from 0 to Integer.MAX_VALUE.
       result=AccountingServerActionManager.getInstance().findVendorStatementById(id,currency, 0,Integer.MAX_VALUE);
       money=AccountingServerActionManager.getInstance().findVendorStatementsTotal(id,currency);
       prepayResult=AccountingServerActionManager.getInstance().findVendorPrepayStatementById(id,currency, 0,Integer.MAX_VALUE);
       prepayMoney=AccountingServerActionManager.getInstance().findVendorPrepayStatementsTotal(id,currency);
       // These calls overwrite result, money, prepayResult and prepayMoney, but data and the
       // tables stay unchanged until the caller passes this object to setVO.
       return new StatementData(id,currency,result,money,prepayResult,prepayMoney);
        
    }

    public void setVO(StatementData data) {
       this.data=data;
       id=this.data.getId();
       currency=this.data.getCurrency();
       // The getters named Ar carry the payable rows and totals here.
       result=this.data.getArResult();
       money=this.data.getArMoney();
       prepayMoney=this.data.getPrepayMoney();
       prepayResult=this.data.getPrepayResult();
       infoPane1.setVO(id,currency);
       setTitle(AccountingUtil.getString("VendorStatementUI.VendorStatement"));
       table.installTableData(result);
       prepayTable.installTableData(prepayResult);
       // Each totals table receives the vendor id before its rows are installed.
       numberPane.setId(id);
       numberPane.installTableData(money);
       prepayNumberPane.setId(id);
       prepayNumberPane.installTableData(prepayMoney);
       
    }

    @Override
    public Object[] getTemplatePrintData() {
       // The whole statement is a single template argument, and it is null if setVO has not been
       // called.
       return new Object[]{data};
    }
}
