/*
 * Shows the company's outgoing mail account read-only, using a non-editable MailSettingGeneralPane
 * above a button bar. The edit button fetches the current settings from the server and opens
 * UpdateMailSettingUI in a tab. The added test button checks the SMTP connection in a background
 * AbstractDetailThread, using the VO passed to setVO. retrieveVO satisfies DetailUI by loading the
 * single SMTP configuration, whatever key it is given.
 */
package bb.gui.company;

import bb.common.SmtpServerVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.AbstractDetailThread;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <p>Title:MailSettingUI </p>
 * <p>Description:Define the UI for E-mail setting</p>
 */
public class MailSettingUI extends ClientUI implements DetailUI{

    MailSettingGeneralPane generalPane;

    /**
     * Held for testAccount, which reads its host, port and credentials, so setVO must run before a
     * test.
     */
    SmtpServerVO vo;

    public MailSettingUI() {
        generalPane = new MailSettingGeneralPane(false);
        add(generalPane, BorderLayout.CENTER);
        ButtonPane windowButtonPane = ButtonPaneFactory
                .createButtonPane("help,refresh@false,edit|close");
        // The button pane's update button becomes "edit", and the left button area receives the
        // test button below.
        add(windowButtonPane, BorderLayout.SOUTH);
        windowButtonPane.getUpdateButton().addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                update();
            }
        });
        BB2UIButton btnTest=new BB2UIButton(CompanySettingsUtil
                .getString("MailSettingDialog.TestAccountSettings"));
        btnTest.setMnemonic('T');
        btnTest.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                testAccount();
            }
        });
        windowButtonPane.getLeftButtonPane().add(btnTest);

        setTitle(CompanySettingsUtil.getString("MailSettingDialog.EMailAccountSettings"));
        ClientUtil.setupWindow(this);
    }


    public void setVO(SmtpServerVO vo) {
        this.vo = vo;
        generalPane.setVO(vo);
    }

    private void update()
    {
        try {
            // A fresh copy is loaded from the server rather than reusing vo, so the editor shows
            // the stored settings; on failure the error is shown and no tab opens.
            SmtpServerVO vo =CompanySettingServerActionManager.getInstance().getSmtpServer();
            UpdateMailSettingUI ui =new UpdateMailSettingUI(vo,false);
            AbstractMainUI.getInstance().showTab(ui);

        }
        catch (ServerActionException e) { 
            ClientUtil.showException(this, e);
        }

    }
    private void testAccount()
    {

        // queryFromServer performs the connection test, and actionPerformed casts its argument to
        // Boolean to pick a success or failure message.
        new AbstractDetailThread(this){

           @Override
           public void actionPerformed(Object vo) throws Exception
           {
              boolean result =(Boolean)vo;
              if(result)
              {
                 CommonUI.showSuccess(MailSettingUI.this);
              }
              else
              {
                  CommonUI.showMessage(MailSettingUI.this,
                          CompanySettingsUtil.getString("MailSettingDialog.TestFailed"));
              }
           }

           @Override
           public Object queryFromServer() throws ServerActionException
           {
             // Uses the values of the VO held by this view, which match what the read-only form
             // shows.
             boolean result =CompanySettingServerActionManager.getInstance().testSmtpConnect(MailSettingUI.this.vo.getHost(),
                                                               MailSettingUI.this.vo.getPort(),
                                                               MailSettingUI.this.vo.isRequireAuth(),
                                                               MailSettingUI.this.vo.isRequireTls(),
                                                               MailSettingUI.this.vo.getUserName(),
                                                               MailSettingUI.this.vo.getPassword()

                                                                                            );
              return result;
           }
        }.execute();
    }


    @Override
    public Object retrieveVO(Object key) throws ServerActionException {
        // The key is not used: there is one SMTP configuration, fetched each time.
        return CompanySettingServerActionManager.getInstance().getSmtpServer();
    }

    @Override
    public Object getLookUpPK(String text) {
        // This view offers no lookup, so no key is produced.
        return null;
    }
}
