/*
 * Edits a company's password policy, the password lifetime in days and the minimum password
 * length, as one step of an update sequence. setVO keeps the given object and, when it is not
 * null, copies its two values into the text fields. beforeLeave validates both fields as integers
 * and only then writes them back into that same stored object, returning false to keep the user on
 * the step. beforeLeave expects setVO to have been given a non-null object, since it writes into
 * it without a check.
 */
package bb.gui.company;

import bb.common.CompanyVO;
import bb.gui.ClientUtil;
import bb.gui.swing.TableLayout;
import bb.gui.swing.UpdateStepPane;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UWCompanySecurityPolicyPane extends UpdateStepPane{

    JTextField txtPasswordLifetime = new JTextField();
    JTextField txtPasswordMinLength = new JTextField();

    JLabel lbLifeTime = new JLabel(CompanySettingsUtil.getString("CompanyEditUISecurityPane.PasswordLifetime"));
    JLabel lbMin = new JLabel(CompanySettingsUtil.getString("CompanyEditUISecurityPane.PasswordMinimumLength"));
    JPanel paswPane = new JPanel();
    JPanel pane = new JPanel();
    CompanyVO vo = null;
    JLabel lbDays = new JLabel(CompanySettingsUtil.getString("CompanyEditUISecurityPane.Days"));

    public UWCompanySecurityPolicyPane(){

        setLayout(new BorderLayout());
        // The lifetime field and the days label share one sub-panel, so the unit sits to the right
        // of the field inside a single table cell.
        paswPane.setLayout(new BorderLayout());
        paswPane.add(txtPasswordLifetime, BorderLayout.CENTER);
        paswPane.add(lbDays, BorderLayout.EAST);

        pane.setLayout(new TableLayout());
        pane.setBorder(ClientUtil.createTitleBorder(CompanySettingsUtil.getString("CompanyEditUISecurityPane.PasswordManagement")));

        pane.add(lbLifeTime, null);
        pane.add(paswPane, null);
        pane.add(lbMin, null);
        pane.add(txtPasswordMinLength, null);

        pane.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        add(pane);

        ClientUtil.setRequisiteLabel(lbMin);
        ClientUtil.setRequisiteLabel(lbLifeTime);
    }

    public void setVO(CompanyVO vo){
        this.vo = vo;
        if (vo != null){
            // Concatenating with an empty string turns each value into its text form for the
            // field.
            txtPasswordLifetime.setText(vo.getPasswordLifetime() + "");
            txtPasswordMinLength.setText(vo.getPasswordMinLength() + "");
        }
    }

    @Override
    public boolean beforeLeave() {
        ClientUtil.trimWindowTextFields(this);
        // The fields are checked in order and the method returns at the first failure, before
        // anything is written, so the object stays unchanged unless both values pass.
        if(! ClientUtil.isInteger(CompanySettingsUtil.getString("UWCompanyGeneralPane.PasswordLifetime"),
                txtPasswordLifetime, this, false))
            return false;
        if(! ClientUtil.isInteger(CompanySettingsUtil.getString("UWCompanyGeneralPane.PasswordMinimumLength"),
                txtPasswordMinLength, this, false))
            return false;
        // Parsing here relies on the integer checks above having passed for both fields.
        vo.setPasswordLifetime(Integer.valueOf(txtPasswordLifetime.getText()));
        vo.setPasswordMinLength(Integer.valueOf(txtPasswordMinLength.getText()));
        return true;
    }

}
