/*
 * Shows the receipt's tax rate, tax ID, freight and print quantity on the left and its computed
 * totals on the right, and checks the order before it is saved. Leaving the freight field
 * recomputes the checkout total as the tax-inclusive total plus freight, and leaving the tax-rate
 * field makes the parent recompute tax and totals. beforeAddReceipt walks the table rows to check
 * tax exemption, zero average cost and price against last purchase price, asking the user or
 * stopping with a message, and then copies the displayed totals into the order. Enter in the tax
 * ID, freight or print-quantity field moves focus to the checkout pane.
 */
package pos.receipt;

import bb.common.BB2Util;
import bb.common.CustomerVendorAddressVO;
import bb.common.PointOfSaleVO;
import bb.common.RunningAccountOrderItemVO;
import bb.common.RunningAccountOrderVO;
import bb.gui.ClientUtil;
import bb.gui.ThemeManager;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.quality.QualityUtil;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.FocusableNumberDisplayTextField;
import bb.gui.swing.NumberDisplayTextField;
import bb.gui.swing.NumberTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.UnderlineBorder;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pos.PosUtil;
import pos.swing.PosNumberTextFeild;

import calralia.Element;

public abstract class AbstractDataInfoPane extends JPanel {
    /**
     * Protected and non-final because init replaces it with a three-decimal field in return mode.
     */
    protected NumberTextField txtTaxRate = new FocusableNumberDisplayTextField();
    private PosNumberTextFeild txtFreight = new PosNumberTextFeild();
    private JTextField txtTaxId = new FocusableNumberDisplayTextField();
    /**
     * Starts at 1 copy, limited to 0 through 10 in steps of 1.
     */
    private JSpinner txtPrintQuantity = new JSpinner(new SpinnerNumberModel(1, 0, 10, 1));
    private NumberDisplayTextField txtDiscTotal = new FocusableNumberDisplayTextField();
    private NumberDisplayTextField txtNetTotal = new FocusableNumberDisplayTextField();
    private NumberDisplayTextField txtIncTaxTotal = new FocusableNumberDisplayTextField();
    private NumberDisplayTextField txtSubTotal = new FocusableNumberDisplayTextField();
    private NumberDisplayTextField txtTaxTotal = new FocusableNumberDisplayTextField();
    private DisplayTextField txtLastPOPrice = new DisplayTextField();
    private AbstractReceiptUI parent;

    public AbstractDataInfoPane(AbstractReceiptUI parent) {
        this.parent = parent;
        init();
    }

    private void init() {
        // The swap has to happen before the layout code below, so the replacement is the field
        // that gets added and listened to.
        if (parent.isReturn()) {
            txtTaxRate = new PosNumberTextFeild(3);
        }
        txtTaxId.setEditable(false);
        txtTaxId.putClientProperty("NoUpdateFont", true);

        setLayout(new GridLayout(1, 2));
        TableLayoutEx infoPaneLayout = new TableLayoutEx(new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.FILL },
                new double[] { TableLayoutEx.FILL, TableLayoutEx.FILL, TableLayoutEx.FILL, TableLayoutEx.FILL });
        JPanel infoPane = new JPanel(infoPaneLayout);
        infoPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
        infoPane.add(new JLabel(CompanySettingsUtil.getString("CashRegisterUI.Tax")), "0,0");
        infoPane.add(txtTaxRate, "1,0");
        infoPane.add(new JLabel(CompanySettingsUtil.getString("CashRegisterUI.SalesTaxNumber")), "0,1");
        infoPane.add(txtTaxId, "1,1");
        infoPane.add(new JLabel(CompanySettingsUtil.getString("CashRegisterUI.Freight")), "0,2");
        infoPane.add(txtFreight, "1,2");
        infoPane.add(new JLabel(CompanySettingsUtil.getString("CashRegisterUI.PrintQuantity")), "0,3");
        infoPane.add(txtPrintQuantity, "1,3");
        // Freight starts at 0.00 so setFreightToTotal has a number to parse.
        txtFreight.setText(BigDecimal.ZERO, 2);

        JPanel totalPane = new JPanel(new TableLayout(5, 5));
        totalPane.add(new JLabel(CompanySettingsUtil.getString("CashRegisterUI.SubTotal")));
        totalPane.add(txtSubTotal);
        totalPane.add(new JLabel(CompanySettingsUtil.getString("CashRegisterUI.Discount")));
        totalPane.add(txtDiscTotal);
        totalPane.add(new JLabel(CompanySettingsUtil.getString("CashRegisterUI.NetTotal")));
        totalPane.add(txtNetTotal);
        totalPane.add(new JLabel(CompanySettingsUtil.getString("CashRegisterUI.TaxTotal")));
        totalPane.add(txtTaxTotal);
        // The empty label fills the label column so the last-purchase-price field lines up with
        // the total fields.
        totalPane.add(new JLabel(""));
        totalPane.add(txtLastPOPrice);
        
        add(infoPane);
        add(totalPane);
        txtFreight.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                setFreightToTotal();
            }
        });
        txtTaxRate.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                updateDataByTaxRate();
            }
        });

        // With no printer the quantity is forced to 0 and locked, which also turns the editor red
        // through the listener below.
        if (!PosUtil.checkPrinterIsExists()) {
            txtPrintQuantity.setValue(0);
            txtPrintQuantity.setEnabled(false);
        }
        txtPrintQuantity.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                int value = Integer.valueOf(txtPrintQuantity.getValue().toString());
                // Zero copies is shown with a red editor background; any other count restores
                // white.
                if (value == 0) {
                    ((JSpinner.DefaultEditor) txtPrintQuantity.getEditor()).getTextField().setBackground(Color.red);
                } else {
                    ((JSpinner.DefaultEditor) txtPrintQuantity.getEditor()).getTextField().setBackground(Color.white);
                }
            }
        });
        ((JSpinner.DefaultEditor) txtPrintQuantity.getEditor()).getTextField().addFocusListener(new FocusListener() {

            // The spinner has no focus border of its own, so the editor's focus events set a thick
            // review-coloured border and restore the underline afterwards.
            public void focusGained(FocusEvent e) {
                txtPrintQuantity.setBorder(BorderFactory.createLineBorder(ThemeManager.getReviewBackground(), 5));
            }

            public void focusLost(FocusEvent e) {
                txtPrintQuantity.setBorder(UnderlineBorder.INSTANCE_NORMAL);
            }
        });

        txtTaxId.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    parent.getFunctionPane().getCheckoutPane().requestFocus();
                }
            }
        });

        txtFreight.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    parent.getFunctionPane().getCheckoutPane().requestFocus();
                }
            }
        });

        ((JSpinner.DefaultEditor) txtPrintQuantity.getEditor()).getTextField().addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    parent.getFunctionPane().getCheckoutPane().requestFocus();
                }
            }
        });
    }

    /**
     * Returns false at the first item the user or a rule rejects, leaving raVO unchanged; only
     * after every row passes are the totals and customer tax data written and true returned.
     */
    public boolean beforeAddReceipt(RunningAccountOrderVO raVO, CustomerVendorAddressVO customerVO) {
        Iterator iter = parent.getTable().getDataBox().iterator();
        while (iter.hasNext()) {
            Element element = (Element) iter.next();
            RunningAccountOrderItemVO itemVo = (RunningAccountOrderItemVO) element.getUserObject();
            // Only fully duty-free items, not partly exempt ones, need a valid exemption from the
            // customer.
            if (itemVo.isDutyFree() && !itemVo.isPartTaxExempt()) {
                // The POS default customer cannot take a tax-exempt sale.
                if (customerVO.getId().equals(PosUtil.getPosVO().getCustomerID())) {
                    ClientUtil.showMessage(this, CompanySettingsUtil.getString("CashRegisterTableFunctionPane.NotTaxExemptForCustomer", customerVO.getId()));
                    return false;
                }

                // The customer is reloaded by ID, and the reloaded record is used for the rest of
                // the loop.
                customerVO = PosUtil.getCustomerVendorAddress(customerVO.getId());
                if (!customerVO.isDutyFree()) {
                    ClientUtil.showMessage(this, CompanySettingsUtil.getString("CashRegisterTableFunctionPane.NotTaxExemptForCustomer", customerVO.getId()));
                    return false;
                }
                // When the tax-ID check fails, focus is moved to that field so the user can fill
                // it in.
                if (ClientUtil.isNullString(CompanySettingsUtil.getString("CashRegisterUI.SalesTaxNumber"), txtTaxId, this)) {
                    txtTaxId.requestFocus();
                    return false;
                }
                // A valid date that falls on today, compared as local date strings, is moved to
                // the end of today, so an exemption ending today still passes; for example 00:00
                // today against 15:00 now would otherwise count as expired.
                Date validDate = customerVO.getValidDate();
                if (ClientUtil.getDateLocalString(validDate).equals(ClientUtil.getDateLocalString(new Date()))) {
                    validDate = BB2Util.getDateWithMaxTime(validDate); 
                }
                if (validDate.compareTo(new Date()) < 0) {
                    ClientUtil.showMessage(this, CompanySettingsUtil.getString("CashRegisterTableFunctionPane.ValidDateOverDate"));
                    return false;
                }
                
                
            }

            // A zero average cost only needs confirmation; answering No stops the save.
            if (itemVo.getAvgCost().compareTo(BigDecimal.ZERO) == 0) {
                int option = JOptionPane.showConfirmDialog(parent, CompanySettingsUtil.getString("AbstractDataInfoPane.AvgCostiszero",
                        itemVo.getPk().getRunningAccountOrderItemNumber()), QualityUtil.getString("UpdateNcCodeUI.ConfirmDialog"),
                        JOptionPane.YES_NO_OPTION);
                if (option == JOptionPane.NO_OPTION) {
                    return false;
                }
            }
            // Sale price must not be below the last purchase price; returns skip this check.
            if (!parent.isReturn()) {
                // 确定正确的销货单的price不可以低于上次采购价
                BigDecimal priceDisc = itemVo.getPrice().multiply(
                        BigDecimal.ONE.subtract(itemVo.getDiscount().divide(new BigDecimal(100))));
                // Discounted price is price times (1 − discount/100): price 20 with discount 10
                // gives 20 × 0.9 = 18, so a last purchase price of 18 or more asks for
                // confirmation.
                if (itemVo.getPoPrice().compareTo(priceDisc) >= 0) {
                    int option = JOptionPane.showConfirmDialog(parent, CompanySettingsUtil.getString("AbstractDataInfoPane.PricelessthanLashPoPrice",
                            itemVo.getPk().getRunningAccountOrderItemNumber()), QualityUtil.getString("UpdateNcCodeUI.ConfirmDialog"),
                            JOptionPane.YES_NO_OPTION);
                    if (option == JOptionPane.NO_OPTION) {
                        return false;
                    }
                }
            }
        }
        // Totals are read back from the displayed text, two decimals each, while the tax rate
        // keeps four.
        raVO.setNetTotal(ClientUtil.getStringBigDeciaml(txtNetTotal.getText(), 2));
        // The order's tax total comes from the tax-inclusive field, and its tax from the tax-total
        // field on the line after.
        raVO.setTaxTotal(ClientUtil.getStringBigDeciaml(txtIncTaxTotal.getText(), 2));
        raVO.setSubTotal(ClientUtil.getStringBigDeciaml(txtSubTotal.getText(), 2));
        raVO.setDiscTotal(ClientUtil.getStringBigDeciaml(txtDiscTotal.getText(), 2));
        raVO.setTaxRate(ClientUtil.getStringBigDeciaml(txtTaxRate.getText(), 4));
        raVO.setFreight(ClientUtil.getStringBigDeciaml(txtFreight.getText(), 2));
        raVO.setTax(ClientUtil.getStringBigDeciaml(txtTaxTotal.getText(), 2));

        // Exemption number, tax type and valid date come from the parent's customer, not the local
        // customerVO reloaded in the loop.
        raVO.setDutyFreeNumber(parent.getCustomerVO().getSalesTaxNumber());
        raVO.setTaxType(parent.getCustomerVO().getTaxType());
        raVO.setValidDate(parent.getCustomerVO().getValidDate());
        return true;
    }

    /**
     * Resetting freight to zero and recomputing makes the checkout total equal the tax-inclusive
     * total again.
     */
    public void clearData() {
        txtFreight.setText(BigDecimal.ZERO, 2);
        setFreightToTotal();
    }

    public JTextField getTaxRate() {
        return txtTaxRate;
    }

    public JTextField getTaxID() {
        return txtTaxId;
    }

    protected NumberTextField getFreightTextField() {
        return txtFreight;
    }

    public void setLastPOPrice(String poPrice) {
        txtLastPOPrice.setText(poPrice);
    }

    public void setDiscTotal(BigDecimal discTotal) {
        txtDiscTotal.setText(ClientUtil.getNumberStringWithTwoDigits(discTotal));
    }

    public void setSubTotal(BigDecimal subTotal) {
        txtSubTotal.setText(ClientUtil.getNumberStringWithTwoDigits(subTotal));
    }

    public void setNetTotal(BigDecimal netTotal) {
        txtNetTotal.setText(ClientUtil.getNumberStringWithTwoDigits(netTotal));
    }

    public void setIncTaxTotal(BigDecimal incTaxTotal) {
        txtIncTaxTotal.setText(ClientUtil.getNumberStringWithTwoDigits(incTaxTotal));
    }

    public void setTaxTotal(BigDecimal taxTotal) {
        txtTaxTotal.setText(ClientUtil.getNumberStringWithTwoDigits(taxTotal));
    }

    public void setTaxId(String taxId) {
        txtTaxId.setText(taxId);
    }

    public void setFreight(BigDecimal freight) {
        txtFreight.setText(freight, 2);
    }

    public void setTaxRate(BigDecimal taxRate) {
        txtTaxRate.setText(taxRate, 3);
    }

    public BigDecimal getFreight() {
        return ClientUtil.getStringBigDeciaml(txtFreight.getText(), 2);
    }

    public void initData(CustomerVendorAddressVO customerVO, PointOfSaleVO posVO) {
        // The tax ID is shown as the tax type followed by the sales tax number, with nothing
        // between them.
        txtTaxId.setText(customerVO.getTaxType() + customerVO.getSalesTaxNumber());
        txtPrintQuantity.setValue(posVO.getPrintAmount());
    }

    /**
     * get print quantity by set.
     * 
     * @return int
     */
    public int getPrintQuantity() {
        return Integer.valueOf(txtPrintQuantity.getValue().toString());
    }

    /**
     * An empty rate becomes 0.000; a rate that fails the number check is reset to zero and the
     * parent is not told.
     */
    protected void updateDataByTaxRate() {
        String taxRate = txtTaxRate.getText();
        if (taxRate == null || "".equals(taxRate)) {
            txtTaxRate.setText(BigDecimal.ZERO, 3);
        }
        if (!ClientUtil.isDoubleDigit(CompanySettingsUtil.getString("CashRegisterUI.Tax"), txtTaxRate, this)) {
            txtTaxRate.setText(BigDecimal.ZERO, 3);
            return;
        }
        // The rate is typed as a percent and moved two places left, so 8.25 becomes 0.0825; it
        // must be set before updateDataTax and recalculateTotal read it.
        parent.setCustomerTax(ClientUtil.getStringBigDeciaml(txtTaxRate.getText()).movePointLeft(2));
        parent.updateDataTax();
        parent.recalculateTotal();
    }

    /**
     * 输入运费后更新到付款总额中
     * 
     */
    protected void setFreightToTotal() {
        // An empty field becomes 0.00; a value that fails the number check is reset to zero and
        // the checkout total is left as it was.
        String freightStr = txtFreight.getText();
        if (freightStr == null || "".equals(freightStr)) {
            txtFreight.setText(BigDecimal.ZERO, 2);
        }
        if (!ClientUtil.isDoubleDigit(CompanySettingsUtil.getString("CashRegisterUI.Freight"), txtFreight, this)) {
            txtFreight.setText(BigDecimal.ZERO, 2);
            return;
        }
        // The field is read again here, because the steps above may have rewritten it.
        String text = txtFreight.getText();
        BigDecimal freight = BigDecimal.ZERO;
        if (freight == null || "".equals(freight)) {
            freight = BigDecimal.ZERO;
        } else {
            freight = ClientUtil.getStringBigDeciaml(text);
        }
        BigDecimal incTaxTotal = parent.getFunctionPane().getCheckoutPane().getIncTaxTotal();
        // Rounded half-up to two places: 107.50 plus 5.005 gives 112.505, which becomes 112.51 and
        // is pushed to the selected payment tab through setTotal.
        BigDecimal total = incTaxTotal.add(freight).setScale(2, BigDecimal.ROUND_HALF_UP);
        parent.getFunctionPane().getCheckoutPane().setTotal(total);
    }
}
