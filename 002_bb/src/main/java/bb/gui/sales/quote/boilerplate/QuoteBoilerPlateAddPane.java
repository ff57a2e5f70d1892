/*
 * Form pane for creating a quote boilerplate. init places a QuoteBoilerPlateConnPanel in the
 * centre and marks its ID label as required. add() validates the ID, sends the VO to the server
 * and clears the boilerplate cache on success; getFollowingUI then opens the update view for the
 * saved ID.
 */
package bb.gui.sales.quote.boilerplate;

import bb.common.QuoteBoilerplateVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;

public class QuoteBoilerPlateAddPane extends AddActionPane {
    TableLayout flowLayout1 = new TableLayout();
    /**
     * Replaced by the server's result in add(); getFollowingUI reads the boilerplate ID from it.
     */
    QuoteBoilerplateVO vo = new QuoteBoilerplateVO();

    BorderLayout borderLayout1 = new BorderLayout();
    QuoteBoilerPlateConnPanel con = new QuoteBoilerPlateConnPanel();

    public QuoteBoilerPlateAddPane() {
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断有效性并新增报价样板
     */
    public boolean add() throws Exception {
        ClientUtil.trimWindowTextFields(this);

        String id = con.txtBPID.getText().trim();
        if ("".equalsIgnoreCase(id)){
            CommonUI.showMessage(this,SalesUtil.getString("QuoteBoilerPlateAddPane.MissingBPID"));
            return false;
        }
        // The server existence check runs before the length check, so an over-long ID is still
        // looked up first.
        boolean isExist = SalesServerActionManager.getInstance()
                .isQuoteBoilerplateExist(id);
        if(isExist){
            CommonUI.showMessage(this,SalesUtil.getString("QuoteBoilerPlateAddPane.thisWOBoilerplateIDisExist"));
            return false;
        }

        // IDs are limited to 3 characters: "AB1" passes, "AB12" is rejected.
        if (id != null && id.length() > 3) {
            CommonUI.showMessage(this, PurchasingUtil.getString(
                    "BoilerplateHomePage.LengthOfBoilerplateIDCanNotBeMoreThan",
                    "3"));
            return false;
        }

        vo.setBoilerplateId(id);
        vo.setDescription(con.txtBPDes.getText());
        vo.setQtBoilerplate(con.txtBP.getText());

        // A null result from the server makes add() return false without clearing the cache.
        vo = SalesServerActionManager.getInstance().addQuoteBP(vo);

        if (vo != null) {
            // Clears the cached boilerplates so later lookups include the new entry.
            QuoteBoilerPlateActionManager.clearCache();
            return true;
        } else
            return false;
    }

    public ClientUI getFollowingUI() throws Exception {
        // Opens the update UI itself and returns null instead of a following UI.
        QuoteBoilerPlateActionManager.showUpdateUI(this, vo.getBoilerplateId());
        return null;
    }

    private void init() {
        this.setLayout(borderLayout1);
        this.add(con, BorderLayout.CENTER);
        ClientUtil.setRequisiteLabel(con.lbBPID);

    }

    /**
     * Resolved once, when the class is loaded.
     */
    public static final String ADD_TITLE = SalesUtil
            .getString("QuoteBoilerPlateAddPane.AddQuoteBoilerplate");

}
