/*
 * Shows the company's password lifetime and minimum length as read-only fields and opens a
 * one-step edit wizard for them. setVO fills both fields from a CompanyVO and keeps it in vo. The
 * edit button calls updateVO, which gives that same vo to a UWCompanySecurityPolicyPane step and
 * to an AbstractFinishAction. On finish, submitToServer copies three password fields into a
 * PasswordPolicyAgent and sends it. It then clears the print-page cache and returns freshly
 * fetched company settings. retrieveVO clears the same cache before fetching.
 */
package bb.gui.company;

import bb.common.CompanyVO;
import bb.common.PasswordPolicyAgent;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.print.PrintPageEvents;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdatePane;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import calralia.swing.LabelValueLayout;

public class CompanySecurityPolicyUI extends ClientUI implements DetailUI {

    private static final long serialVersionUID = 1L;

    private ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help,refresh,edit|close");

    private DisplayTextField txtPasswordLifetime = new DisplayTextField();

    private DisplayTextField txtPasswordMinLength = new DisplayTextField();

    /**
     * Stays null until setVO runs, and updateVO hands this reference to both the step pane and the
     * finish action.
     */
    private CompanyVO vo = null;

    public CompanySecurityPolicyUI() {
        this.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.setTitle(CompanySettingsUtil.getString("CompanyUI.SecurityPolicy"));

        JPanel passwordPane = new JPanel();
        passwordPane.setBorder(ClientUtil.createTitleBorder(
                CompanySettingsUtil.getString("CompanyUISecurityPane.PasswordManagement"), new Insets(10, 10, 10, 10)));
        // The add calls below alternate label then value, so the order of those calls decides
        // which label sits beside which field.
        passwordPane.setLayout(new LabelValueLayout(10, 10, false));

        this.setLayout(new BorderLayout());

        this.add(passwordPane);
        this.add(windowButtonPane, BorderLayout.SOUTH);

        windowButtonPane.setBorder(BorderFactory.createEmptyBorder());
        // The update button of this button pane is the only way into updateVO.
        windowButtonPane.getUpdateButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateVO();
            }
        });

        passwordPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUISecurityPane.PasswordLifetimeDays")));
        passwordPane.add(txtPasswordLifetime);

        passwordPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUISecurityPane.PasswordMinimumLength")));
        passwordPane.add(txtPasswordMinLength);
    }

    /**
     * Stores vo before dereferencing it, so a null vo throws NullPointerException after the field
     * is already set and before any text changes.
     */
    public void setVO(CompanyVO vo) {
        this.vo = vo;

        txtPasswordLifetime.setText(vo.getPasswordLifetime());
        txtPasswordMinLength.setText(vo.getPasswordMinLength());

        // Runs after both fields are filled, so the window is set up with its final content.
        ClientUtil.setupWindow(this);
    }

    private void updateVO() {
        Vector<UpdateStep> steps = new Vector<UpdateStep>();

        UWCompanySecurityPolicyPane stepPane = new UWCompanySecurityPolicyPane();
        stepPane.setVO(vo);

        steps.addElement(stepPane);

        // The finish action gets the same vo and this screen as parent, so the edits in the step
        // pane land on the object shown here.
        UpdateFinishAction finishAction = new AbstractFinishAction(vo, this) {

            @Override
            public ClientUI getDetailUI() throws Exception {
                // Supplies a new, empty instance of this screen, which holds no data until setVO
                // is called on it.
                return new CompanySecurityPolicyUI();
            }

            @Override
            public Object submitToServer() throws Exception {
                CompanyVO companyVO = (CompanyVO) vo;

                // The encrypt setting is sent along unchanged even though this screen neither
                // shows nor edits it.
                PasswordPolicyAgent agent = new PasswordPolicyAgent();
                agent.setPasswordEncrypt(companyVO.getPasswordEncrypt());
                agent.setPasswordLifetime(companyVO.getPasswordLifetime());
                agent.setPasswordMinLength(companyVO.getPasswordMinLength());

                CompanySettingServerActionManager.getInstance().updatePasswordPolicy(agent);
                // The print cache is cleared after the server update, so print pages built later
                // read the new policy.
                PrintPageEvents.clearCache();

                return CompanySettingServerActionManager.getInstance().getCompanySettings();
            }
        };

        ClientUI ui = UpdateUIFactory.createUpdateUI(CompanySettingsUtil.getString("CompanyUISecurityPane.Title"),
                steps, finishAction);

        // The cast requires the factory to return an UpdatePane, or a ClassCastException is thrown
        // here before the tab is shown.
        ClientUtil.removeUpdateUIScrollPane((UpdatePane) ui, stepPane);

        AbstractMainUI.getInstance().showTab(ui);
    }

    /**
     * Always returns null, so no text lookup resolves to a key for this screen.
     */
    public Object getLookUpPK(String text) {
        return null;
    }

    /**
     * The key is ignored, since there is only one set of company settings to fetch.
     */
    public Object retrieveVO(Object key) throws ServerActionException {
        PrintPageEvents.clearCache();
        return CompanySettingServerActionManager.getInstance().getCompanySettings();
    }
}
