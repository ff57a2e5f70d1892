/*
 * Shows a dialog for adding or editing one quote line item. The constructor reads the license
 * flag, then builds the general-info pane and a manufacturer table tab, and fills them from the
 * given QuoteItemVO. Pressing OK first checks dates and validates the numeric fields. It then
 * rejects an item number already used by another row of the parent item table, and warns if the
 * net price, converted by the company's exchange-rate mode, is below cost or standard cost. On
 * acceptance the form values are copied into the same VO and the dialog closes; the parent table
 * then either gains the node (add) or repaints it (edit).
 */
package bb.gui.sales.quote;

import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.CompanyVO;
import bb.common.QuoteItemVO;
import bb.common.RefdocVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.addr.AddressUtil;
import bb.gui.base.BB2Node;
import bb.gui.company.license.LicenseUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DefaultItemUPdatePane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * ==============================================================
 * Summary：
 * 	编辑报价单明细的详细页面
 * ==============================================================
 */
@SuppressWarnings("serial")
public class UpdateQuoteItemUI extends DefaultItemUPdatePane {
    BorderLayout layout = new BorderLayout();

    JPanel mainPane = new JPanel();

    ButtonPane buttonPane = ButtonPaneFactory
            .createStandardEditWithoutCloseUIButtonPane();

    BorderLayout mainPaneLayout = new BorderLayout();

    UpdateQuoteItemGeneralPane generalInfoPane = null;

    JTabbedPane tab = new JTabbedPane();

    JPanel pane = new JPanel();

    BorderLayout paneLayout = new BorderLayout();

    JScrollPane scroll = new JScrollPane();;

    QuoteItemMfgTable table = new QuoteItemMfgTable();

    QuoteItemVO vo = null;

    UWQuoteItemPane itemPane = null;

    /**
     * When true, the node is new and is appended to the parent table on OK. When false, the node
     * is already in that table, so checkExist skips it by identity.
     */
    boolean isAdd;

    // 保存从License中获取的价格、折扣、税率是否可编辑
 	boolean isPriceDicTaxEditable = false;
 	
    /**
     * Row of the parent item table for this dialog; checkExist compares it by reference, not by
     * value.
     */
    BB2Node node = null;

    /**
     * Starts at 1 and is replaced only by a strictly positive rate from the constructor, so the
     * indirect-rate division in confirmAction never divides by zero.
     */
    BigDecimal exchange = new BigDecimal(1);

    public UpdateQuoteItemUI(QuoteItemVO vo, BB2Node node,
            UWQuoteItemPane itemPane, boolean isAdd, BigDecimal exchangeRate,
            String currency) {
        super(itemPane);
        this.vo = vo;
        this.isAdd = isAdd;
        // Must run before init(), because init passes isPriceDicTaxEditable into the general
        // pane's constructor.
        this.setIsEditable();
        this.node = node;
        if (exchangeRate != null
                && exchangeRate.compareTo(BigDecimal.ZERO) > 0) {
            this.exchange = exchangeRate;
        }
        init();
        setTitle(SalesUtil.getString("UpdateQuoteItemUI.Title"));
        ClientUtil.setupWindow(this);
        // Stored after init; init never uses itemPane, but the next lines, confirmAction and
        // checkExist all do.
        this.itemPane = itemPane;
        ClientUtil.getRelativeHeightForNode(itemPane.table, node);
        generalInfoPane.txtPart.setLanguageCode(itemPane.vo.getLanguage());
        if (vo != null) {
            generalInfoPane.setVO(vo);
            // A null or empty item number is filled with the next number the parent table offers
            // for the pk.quoteItemNumber column.
            if (vo.getPk().getQuoteItemNumber() == null
                    || vo.getPk().getQuoteItemNumber().equals("")) {
                generalInfoPane.txtItemNumber.setText(itemPane.table
                        .getNextItemNumber("pk.quoteItemNumber", 3));
            }
            // Loads the manufacturer table for the VO's part, identified by part number, type and
            // source.
            table.initData(new BB2Part(vo.getPartNumber(), vo.getPartType(),
                    vo.getPartFrom()), vo);
        }
    }

    // 初始化画面
    private void init() {
        // 生成画面上的各个控件，并加入到画面中
        generalInfoPane = new UpdateQuoteItemGeneralPane(vo,
				isPriceDicTaxEditable);
        
        generalInfoPane.txtPart.bindMfgTable(table);
        this.setLayout(layout);
        mainPane.setLayout(mainPaneLayout);
        pane.setLayout(paneLayout);

        mainPane.setBorder(BorderFactory.createEmptyBorder(3, 10, 0, 10));
        this.add(mainPane, BorderLayout.CENTER);
        mainPane.add(generalInfoPane, BorderLayout.NORTH);
        this.add(buttonPane, BorderLayout.SOUTH);

        mainPane.add(tab, BorderLayout.CENTER);
        tab.add(pane, SalesUtil.getString("UpdateQuoteItemUI.Manufacturer"));
        pane.add(scroll, BorderLayout.CENTER);
        scroll.getViewport().add(table, null);

        // The OK handler runs confirmAction only when the general pane's date check passes.
        buttonPane.getOkButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (generalInfoPane.checkDate()) {
                    confirmAction(e);
                }
            }
        });
    }

    // 点击确定时的操作
    private void confirmAction(ActionEvent e) {

        // Trims every text field first, so the numeric checks and BigDecimal parsing below see no
        // surrounding spaces.
        ClientUtil.trimWindowTextFields(generalInfoPane);

        // Each check returns at the first invalid field, using the localized field label in its
        // message.
        if (!ClientUtil.isDoubleDigit(SalesUtil
                .getString("UpdateQuoteItemUI.QtyOrdered"),
                generalInfoPane.txtQtyOrdered, this))
            return;
        if (!ClientUtil.isDoubleDigit(SalesUtil
                .getString("UpdateQuoteItemUI.PriceUnit"),
                generalInfoPane.txtPricePerUnit, this))
            return;
        if (!ClientUtil.isDoubleDigit(SalesUtil
                .getString("UpdateQuoteItemGeneralPane.Cost"),
                generalInfoPane.txtCost, this))
            return;
        if (!ClientUtil.isDoubleDigit(SalesUtil
                .getString("UpdateQuoteItemGeneralPane.StdCost"),
                generalInfoPane.txtStdCost, this))
            return;
        if (!ClientUtil.isDoubleDigit(SalesUtil
                .getString("UpdateQuoteItemUI.Tax"),
                generalInfoPane.txtTaxRate, this))
            return;
        if (!ClientUtil.isDoubleDigit(
                SalesUtil.getString("UpdateQuoteItemUI.Disc"),
                generalInfoPane.txtDiscount, this, false, true, BigDecimal.ZERO,
                BigDecimal.TEN.multiply(BigDecimal.TEN)))//折扣率范围为0到100，上限为10×10
            return;

        // A duplicate item number skips all saving and shows the message in the else branch.
        if (!checkExist(generalInfoPane.txtItemNumber.getText())) {
            // Commas are stripped before parsing, so "1,234.50" becomes 1234.50; the same is done
            // for every amount below.
            BigDecimal netPrice = new BigDecimal(generalInfoPane.txtNetPrice
                    .getText().replaceAll(",", ""));
            BigDecimal RateNumber = new BigDecimal(ClientUtil
                    .getExchangeRateNumberString(exchange));
            CompanyVO companyVo = null;
            // Stays 0 if the settings cannot be loaded or the mode matches neither value. In that
            // case the cost test passes only when cost and standard cost are both zero or
            // negative.
            BigDecimal netPriceToExchange = new BigDecimal(0);
            try {
                companyVo = CompanySettingServerActionManager.getInstance()
                        .getCompanySettings();
            } catch (ServerActionException es) {
                es.printStackTrace();
            }
            if (companyVo != null) {
                String exchangeRate = companyVo.getExchangeRate();
                if ("INDIRECTEXCHANGERATE".equals(exchangeRate)) {
                	//间接汇率时将净价除以汇率后再与成本比较
                    netPriceToExchange = netPrice.divide(exchange, 10,
                            BigDecimal.ROUND_HALF_UP);
                } else if ("DIRECTEXCHANGERATE".equals(exchangeRate)) {
                    // The direct mode multiplies by the number that ClientUtil derives from
                    // exchange, not by exchange itself.
                    netPriceToExchange = netPrice.multiply(RateNumber);
                }
            }
            // This reads as (both cost tests) || warning. The warning appears only when the net
            // price is below cost or standard cost, and saving continues only if that dialog
            // returns 0.
            if (netPriceToExchange.compareTo(new BigDecimal(generalInfoPane.txtCost
                    .getText().replaceAll(",", ""))) >= 0
                    && netPriceToExchange.compareTo(new BigDecimal(
                            generalInfoPane.txtStdCost.getText().replaceAll(",",
                                    ""))) >= 0
                    || CommonUI.showWarningConfirm(
                            this,
                            SalesUtil
                                    .getString("UpdateSalesOrderItemUI.NetPriceIsLoweThanTheAvgCost"),
                            0) == 0) {
                // 将页面上输入的各数据保存到VO中
                if (vo != null) {
                    // When vo is null nothing is saved and the dialog stays open.
                    vo.getPk().setQuoteItemNumber(generalInfoPane.txtItemNumber
                            .getText().toUpperCase());
                    vo.setRevision(generalInfoPane.txtRevision.getText());
                    vo.setDescription(generalInfoPane.txtDescription.getText());
                    vo.setDelivery(generalInfoPane.txtShipDate.getText());
                    vo.setStatus(generalInfoPane.txtStatus.getSelectedItem()
                            .toString());
                    vo.setQuoteItemComments(generalInfoPane.txtComments
                            .getText());
                    vo.setQuoteQuantity(new BigDecimal(
                            generalInfoPane.txtQtyOrdered.getText().replaceAll(
                                    ",", "")));
                    vo.setUnit(generalInfoPane.txtUnit.getText());
                    // The unit price goes through getStringNumber after comma removal, unlike the
                    // other amounts.
                    vo
                            .setPricePerUnit(new BigDecimal(
                                    ClientUtil
                                            .getStringNumber(generalInfoPane.txtPricePerUnit
                                                    .getText().replaceAll(",",
                                                            ""))));
                    vo.setDiscount(generalInfoPane.txtDiscount.getDiscount());

                    vo.setExtendPrice(new BigDecimal(
                            generalInfoPane.txtExtPrice.getText().replaceAll(
                                    ",", "")));
                    vo.setTaxRate(new BigDecimal(generalInfoPane.txtTaxRate
                            .getText().replaceAll(",", "")));
                    vo.setShipVia(generalInfoPane.txtItemShipVia.getText());
                    vo.setPartFrom(generalInfoPane.txtPart.getPartFrom());
                    vo.setPartNumber(generalInfoPane.txtPart.getPartNumber());
                    vo.setPartType(generalInfoPane.txtPart.getPartType());
                    vo.setQuoteItemPrivateNotes(generalInfoPane.txtPrivateNotes
                            .getText());
                    // Only the manufacturer rows checked in the table are stored on the item.
                    vo.setQuoteItemManufacturer(table.getCheckedData());
                    vo.setCost(new BigDecimal(generalInfoPane.txtCost.getText()
                            .replaceAll(",", "")));
                    vo.setStdCost(new BigDecimal(generalInfoPane.txtStdCost
                            .getText().replaceAll(",", "")));
                    vo.setRefDocTwoes(generalInfoPane.txtRefDoc2.getRefDocs());
                    // Sets the key again to the item number text as typed, replacing the
                    // upper-cased value set earlier.
                    vo.getPk().setQuoteItemNumber(
                            generalInfoPane.txtItemNumber.getText());
                    // The VO's list is cleared, then each reference document from the pane is
                    // stamped with the upper-cased item number and the VO's quote number and
                    // re-added.
                    Iterator it = generalInfoPane.txtRefDoc2.getRefDocs()
                            .iterator();
                    vo.getRefDocTwoes().clear();
                    while (it.hasNext()) {
                        RefdocVO refdocVO = (RefdocVO) it.next();
                        refdocVO.setFitemNumber(vo.getPk().getQuoteItemNumber()
                                .toUpperCase());
                        refdocVO.setForderNumber(vo.getPk().getQuoteNumber());
                        vo.getRefDocTwoes().add(refdocVO);
                    }

                    // The dialog is closed before the parent table is updated and scrolled to the
                    // last edited row.
                    this.dispose();
                    if (isAdd) {
                        itemPane.table.getDataBox().addElement(node);
                    } else {
                        node.updateUI();
                    }
                    ClientUtil.scrollToLastEditRow(itemPane.table);
                }
            }
        }
        else {
            CommonUI.showMessage(this, AddressUtil
                    .getString("AddCVAddressMultilingualItemUI.DuplicateItem")
                    + " " + generalInfoPane.txtItemNumber.getText());
        }
    }

    /**
     * 检查输入的报价单明细号是否已经存在
     */
    private boolean checkExist(String itemNumber) {
        // Iterating in reverse does not change the result; only whether any row matches matters.
        Iterator it = itemPane.table.getDataBox().getAllElementsReverse()
                .iterator();
        // In add mode any row matches, compared case-insensitively, so "a10" collides with an
        // existing "A10".
        if (isAdd) {
            while (it.hasNext()) {
                BB2Node node = (BB2Node) it.next();
                QuoteItemVO vo = (QuoteItemVO) node.getUserObject();
                if (vo.getPk().getQuoteItemNumber().equalsIgnoreCase(
                        itemNumber))
                    return true;
            }
        } else {
            while (it.hasNext()) {
                BB2Node node = (BB2Node) it.next();
                // In edit mode the row being edited is skipped by identity, so keeping its own
                // number is not treated as a duplicate.
                if (node == this.node)
                    continue;
                QuoteItemVO vo = (QuoteItemVO) node.getUserObject();
                if (vo.getPk().getQuoteItemNumber().equalsIgnoreCase(
                        itemNumber))
                    return true;
            }
        }
        return false;
    }
    
    /**
	 * 设置可编辑字段
	 */
	public void setIsEditable() {
		// Stays empty when there is no license data, which leaves the fields editable.
		String data = "";
		try {
			if (LicenseUtil.getLicenseData() != null) {
				data = new String(LicenseUtil.getLicenseData(), "UTF8");
			}
			// Only license text containing this exact setting makes price, discount and tax
			// read-only. An exception leaves the flag unchanged, which is false when called from
			// the constructor.
			if (BB2Util.isNotEmptyString(data)
					&& data.contains("price_discount_tax_editable=false")) {
				this.isPriceDicTaxEditable = false;
			} else {
				this.isPriceDicTaxEditable = true;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
