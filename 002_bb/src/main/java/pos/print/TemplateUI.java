/*
 * Read-only detail window for a saved print template, shown in a PrintTemplateEditor, with buttons
 * that open update and add tabs. setVO loads the template's name, page width and XML bytes into
 * the editor and stores the object. The update button and retrieveVO both read the stored object's
 * id, so they need a non-null setVO first.
 */
package pos.print;

import bb.common.CommonPrintTemplateVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;

import pos.report.PosPrintTemplateActionManage;

public class TemplateUI extends ClientUI implements DetailUI{

    private ButtonPane buttonPane = ButtonPaneFactory
            .createButtonPane("help,refresh,edit,add|close");
    
    private PrintTemplateEditor editor = new PrintTemplateEditor(false);

    private CommonPrintTemplateVO vo = null;

    public TemplateUI() {
        setTitle(CompanySettingsUtil.getString("TemplateUI.PrintTemplate"));
        setLayout(new BorderLayout());
        add(editor,BorderLayout.CENTER);
        editor.setBorder(BorderFactory.createEmptyBorder(10,10,0,10));
        add(buttonPane,BorderLayout.SOUTH);
        ClientUtil.setupWindow(this);

        buttonPane.getUpdateButton().addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent e){
                // Opens the update tab for the template currently shown, identified by the stored
                // object's id.
                AbstractMainUI.getInstance().showTab(PosPrintTemplateActionManage.createUpdateUI(TemplateUI.this,vo.getId()));
           }
        });

        buttonPane.getAddButton().addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                AbstractMainUI.getInstance().showTab(PosPrintTemplateActionManage.createAddUI());
            }
        });
    }

    public void setVO(CommonPrintTemplateVO vo){
        // A null argument is ignored, so the editor and the stored object keep the previous
        // template.
        if(vo != null){
            this.vo = vo;
            editor.setTemplateName(vo.getTemplateName());
            editor.setPageWidth(vo.getWidth());
            editor.setXMLBytes(vo.getTemplate());
        }
    }

    public Object getLookUpPK(String lookUpString) {
        return lookUpString;
    }

    /**
     * The pk argument is ignored; the template is reloaded from the server by the stored object's
     * id.
     */
    public Object retrieveVO(Object pk) throws ServerActionException {
        return CompanySettingServerActionManager.getInstance().getCommonPrintTemplate(vo.getId());
    }
}
