/*
 * Lets the user type a zip code or pick one from a dialog. The button's listener calls pick, which
 * asks the company-setting server for the zip code tax entries, builds a list of distinct zip code
 * starts and writes the chosen one into the text field. getText and setText read and write that
 * same field; getText trims the text, setText stores it as given.
 */
package bb.gui.swing;

import bb.common.PosZipCodeTaxVO;
import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.i18n.BB2Translator;
import bb.gui.server.CompanySettingServerActionManager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A zip code, typed or chosen from the zip codes of the company's sales tax table.
 */
public class ZipBrowserPickPane extends JPanel {

    private static final long serialVersionUID = 1L;

    JTextField txtZip = new JTextField(8);

    public BrowserButton btnPickZip = new BrowserButton(IconStore.PICK_PN_ICON);

    public ZipBrowserPickPane() {
        super(new BorderLayout(1, 1));
        add(txtZip, BorderLayout.CENTER);
        add(btnPickZip, BorderLayout.EAST);
        btnPickZip.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pick();
            }
        });
    }

    private void pick() {
        try {
            Collection<PosZipCodeTaxVO> taxes = CompanySettingServerActionManager.getInstance().findPosZipCodeTaxsList();
            List<String> zips = new ArrayList<String>();
            for (Iterator<PosZipCodeTaxVO> it = taxes.iterator(); it.hasNext();) {
                PosZipCodeTaxVO tax = it.next();
                // Entries with a null key are skipped, and a start already in the list is not
                // added again, so first-seen order is kept: starts "10001", "10001", "20002" give
                // the choices "10001" and "20002".
                if (tax.getPk() != null && !zips.contains(tax.getPk().getZipCodeStart()))
                    zips.add(tax.getPk().getZipCodeStart());
            }
            Object chosen = JOptionPane.showInputDialog(this, BB2Translator.getString("ZipBrowserPickPane.PickZip"), null,
                    JOptionPane.QUESTION_MESSAGE, null, zips.toArray(), null);
            // The dialog returns null when it is cancelled, which leaves the typed text unchanged.
            if (chosen != null)
                txtZip.setText(chosen.toString());
        } catch (Exception ex) {
            ClientUtil.showException(this, ex);
        }
    }

    public String getText() {
        return txtZip.getText().trim();
    }

    public void setText(String text) {
        txtZip.setText(text);
    }

    public JTextField getTextField() {
        return txtZip;
    }
}
