/*
 * Provides the SMTP server settings form, inside a single "General" tab, used both for viewing and
 * for editing. The constructor's editable flag decides whether the fields accept input and whether
 * the confirm-password row and required-field marks are shown. setVO copies a SmtpServerVO into
 * the fields and keeps a reference to it. getVO validates the fields in a fixed order, then writes
 * them back into that same object and returns true. On the first failed check it shows a message,
 * focuses the field and returns false, leaving the object untouched. The system-account checkbox
 * is not taken from the object; its state comes from the client properties.
 */
package bb.gui.company;

import bb.common.SmtpServerVO;
import bb.gui.ClientConst;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.swing.TableLayoutEx;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.commons.lang.NumberUtils;

public class MailSettingGeneralPane extends JPanel {
    private JTextField txtServer = new JTextField();

    private JTextField txtPort = new JTextField();

    private JTextField txtDisplayName = new JTextField();

    private JTextField txtSystemMailAccount = new JTextField();

    private JTextField txtUserName = new JTextField();

    private JPasswordField txtPassword = new JPasswordField();

    private JPasswordField txtPasswordConfirm = new JPasswordField();

    private JCheckBox txtRequireAuth = new JCheckBox(CompanySettingsUtil
            .getString("MailSettingDialog.Myoutgoingserverrequiresauthentication"));

    /**
     * Public, and neither setVO nor getVO touches it; its initial state is set in the constructor
     * from the client properties.
     */
    public JCheckBox txtRequireSystemEmailAccount = new JCheckBox(CompanySettingsUtil
            .getString("MailSettingDialog.MyoutgoingserverrequireSystemEamilAccount"));

    private JCheckBox txtRequireTls = new JCheckBox(CompanySettingsUtil
            .getString("MailSettingDialog.Myoutgoingserverrequirestls"));

    private JTextArea txtComments = new JTextArea();

    /**
     * Set by setVO and filled in by getVO, so setVO must be called before getVO.
     */
    SmtpServerVO vo;

    MailSettingGeneralPane(boolean editable) {
        // -2.0 = preferred size, -1.0 = fill
        double[] rows = { TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED,
                TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED,
                TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.FILL };
        // Labels take their preferred width and the input fields fill the rest.
        double[] columns = { TableLayoutEx.PREFERRED, TableLayoutEx.FILL };
        TableLayoutEx layout = new TableLayoutEx(columns, rows);
        layout.setVGap(10);
        layout.setHGap(5);

        JPanel pane = new JPanel(layout);
        pane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        JLabel lbServer = new JLabel(CompanySettingsUtil.getString("MailSettingDialog.Outgoingmailserver"));
        pane.add(lbServer, "0,0");
        pane.add(txtServer, "1,0");

        JLabel lbPort = new JLabel(CompanySettingsUtil.getString("MailSettingDialog.Portnumber"));
        pane.add(lbPort, "0,1");
        pane.add(txtPort, "1,1");

        pane.add(new JLabel(CompanySettingsUtil.getString("MailSettingDialog.DisplayName")), "0,2");
        pane.add(txtDisplayName, "1,2");

        JLabel lbSystemMail = new JLabel(CompanySettingsUtil.getString("MailSettingDialog.SystemMailAccount"));
        pane.add(lbSystemMail, "0,3");
        pane.add(txtSystemMailAccount, "1,3");

        // The four-value constraint spans columns 0 through 1 of row 4, so the checkbox stretches
        // across both columns; the next two checkboxes work the same way.
        pane.add(txtRequireTls, "0,4,1,4");

        pane.add(txtRequireSystemEmailAccount, "0,5,1,5");

        pane.add(txtRequireAuth, "0,6,1,6");

        pane.add(new JLabel(CompanySettingsUtil.getString("MailSettingDialog.UserName")), "0,7");
        pane.add(txtUserName, "1,7");

        pane.add(new JLabel(CompanySettingsUtil.getString("MailSettingDialog.Password")), "0,8");
        pane.add(txtPassword, "1,8");

        // Only the editable form shows the confirm-password row and marks the server, port and
        // system-account labels as required.
        if (editable) {
            pane.add(new JLabel(CompanySettingsUtil.getString("MailSettingDialog.ConfirmPassword")), "0,9");
            pane.add(txtPasswordConfirm, "1,9");

            pane.add(new JLabel(CompanySettingsUtil.getString("MailSettingDialog.Comments")), "0,10");
            pane.add(new JScrollPane(txtComments), "1,10");
            ClientUtil.setRequisiteLabel(new JLabel[] { lbServer, lbPort, lbSystemMail });
        } else {
            // In read-only mode row 9 holds empty labels, so the comments area still sits in the
            // filling row 10.
            pane.add(new JLabel(""), "0,9");
            pane.add(new JLabel(""), "1,9");
            pane.add(new JLabel(CompanySettingsUtil.getString("MailSettingDialog.Comments")), "0,10");
            pane.add(new JScrollPane(txtComments), "1,10");
        }

        // The confirm-password field is not in this list; only the authentication checkbox
        // listener changes whether it is editable.
        txtDisplayName.setEditable(editable);
        txtPassword.setEditable(editable);
        txtPort.setEditable(editable);
        txtServer.setEditable(editable);
        txtUserName.setEditable(editable);
        txtRequireAuth.setEnabled(editable);
        txtComments.setEditable(editable);
        txtSystemMailAccount.setEditable(editable);
        Properties p = ClientUtil.loadClientProperties();
        // With no properties, or an empty set, the look and feel is set up and the checkbox keeps
        // its default unselected state. Otherwise a stored value is read with
        // Boolean.parseBoolean, so "true" in any case selects it and any other text clears it.
        if (p == null || p.size() == 0) {
            ClientUtil.setupLookAndFeel();
        } else {
            String value = p.getProperty(ClientConst.SYSTEM_EMAILASSCOUT);
            if (value != null) {
                txtRequireSystemEmailAccount.setSelected(Boolean.parseBoolean(value));
            } else {
                // Default to requiring a system mail account.
                txtRequireSystemEmailAccount.setSelected(true);
            }
        }
        txtRequireSystemEmailAccount.setEnabled(editable);
        txtRequireTls.setEnabled(editable);

        // Action events fire on user clicks but not on setSelected, so the user-name and password
        // fields follow the checkbox only after the user toggles it.
        txtRequireAuth.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                txtUserName.setEditable(txtRequireAuth.isSelected());
                txtPassword.setEditable(txtRequireAuth.isSelected());
                txtPasswordConfirm.setEditable(txtRequireAuth.isSelected());
            }
        });

        JTabbedPane tab = new JTabbedPane();
        tab.addTab(CompanySettingsUtil.getString("MailSettingDialog.General"), pane);
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));
        add(tab, BorderLayout.CENTER);
    }

    public void setVO(SmtpServerVO vo) {
        this.vo = vo;
        txtDisplayName.setText(vo.getDisplayName());
        txtSystemMailAccount.setText(vo.getSendFrom());
        txtPassword.setText(vo.getPassword());
        txtPasswordConfirm.setText(vo.getPassword());

        // A port the VO does not set is shown as the common SMTP port 25.
        if (!ClientUtil.isNullObject(vo.getPort()))
            txtPort.setText("" + vo.getPort());
        else
            txtPort.setText("25");
        txtServer.setText(vo.getHost());
        txtUserName.setText(vo.getUserName());
        txtRequireAuth.setSelected(vo.isRequireAuth());
        txtRequireTls.setSelected(vo.isRequireTls());
        txtComments.setText(vo.getComments());
    }

    public boolean getVO() {
        // The checks run in this order: passwords match, port is an integer, system account is not
        // empty, and a user name is present when authentication is required.
        if (!new String(txtPasswordConfirm.getPassword()).equals(new String(txtPassword.getPassword()))) {
            CommonUI.showMessage(this, CompanySettingsUtil.getString("MailSettingDialog.PasswordandConfirmPassworddoesnmatch"));
            txtPassword.requestFocus();
            return false;
        }

        if (!ClientUtil.isInteger(CompanySettingsUtil.getString("MailSettingDialog.PortNumber"), txtPort, this)) {
            return false;
        }

        // The field is not trimmed, so text made only of spaces passes this check.
        if ("".equalsIgnoreCase(txtSystemMailAccount.getText())) {
            CommonUI.showMessage(this, CompanySettingsUtil.getString("MailSettingDialog.SystemMailAccountrequired"));
            txtSystemMailAccount.requestFocus();
            return false;
        }

        // The user name is trimmed before the check but is stored untrimmed further down.
        if (txtRequireAuth.isSelected() && ClientUtil.isNullObject(txtUserName.getText().trim())) {
            CommonUI.showMessage(this, CompanySettingsUtil.getString("MailSettingDialog.UserNameRequired"));
            txtUserName.requestFocus();
            return false;
        }
        // Fields are written only after every check has passed; the password comes from the main
        // field, which matched the confirmation above.
        vo.setComments(txtComments.getText());
        vo.setDisplayName(txtDisplayName.getText());
        vo.setHost(txtServer.getText());
        vo.setPassword(new String(txtPassword.getPassword()));
        // The port text was already checked as an integer above, so it parses here.
        vo.setPort(NumberUtils.stringToInt(txtPort.getText()));
        vo.setRequireAuth(txtRequireAuth.isSelected());
        vo.setRequireTls(txtRequireTls.isSelected());
        vo.setUserName(txtUserName.getText());
        vo.setSendFrom(txtSystemMailAccount.getText());
        return true;
    }

}
