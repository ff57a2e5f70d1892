/*
 * Supplies the row actions for quote-item lists: opening the customer address or the part of a
 * selected row, showing the parent quote for detail or edit, and adding a new quote. Each action
 * works on QuoteItemListResult objects, and the two link listeners find that object as the last
 * element of the selected row vector. The static showQuoteItemsOfPart opens a tab of open quote
 * items for one part, with a button that opens a second tab listing every quote item of that part.
 * Deleting does nothing.
 */
package bb.app.lite2.sales.quote;

import bb.app.lite2.addr.cv.CVAddressActionManager;
import bb.app.lite2.eng.part.PartActionManager;
import bb.common.PartPK;
import bb.common.QuoteItemListResult;
import bb.common.QuoteVO;
import bb.gui.AbstractMainUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.base.ListUIOperationButton;
import bb.gui.man.toolroom.ToolActionManager;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Vector;

public class QuoteItemActionManager extends AbstractActionManager {
    public QuoteItemActionManager(QuoteItemListUI ui) {
        super(ui);
    }

    /**
     * The listeners are created in the instance initializer below, which Java runs right after
     * super(ui) returns and after these null assignments, so both fields are set by the time the
     * constructor finishes.
     */
    private ActionListener customerAction = null;
    private ActionListener partAction = null;
    {
        customerAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AbstractListUI ui = getListUI();
                // Acts only when exactly one row is selected; with none or several selected, the
                // click does nothing.
                if (ui.getTable().getSelectedRowCount() == 1) {
                    Vector currentRow = (Vector)getListUI().getTable().getTableModel().getSelectedRows().get(0);
                    // Relies on the list keeping the row's QuoteItemListResult as the final
                    // element of each row vector.
                    Object o =  currentRow.get(currentRow.size()-1);
                    QuoteItemListResult vo = (QuoteItemListResult)o;
                    String customerID = vo.getCustomerId();
                    CVAddressActionManager.showCustomerVendorAddress(ui, customerID, false);
                }
            }
            
        };
        partAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AbstractListUI ui = getListUI();
                if (ui.getTable().getSelectedRowCount() == 1) {
                    Vector currentRow = (Vector)getListUI().getTable().getTableModel().getSelectedRows().get(0);
                    Object o =  currentRow.get(currentRow.size()-1);
                    QuoteItemListResult vo = (QuoteItemListResult)o;
                    PartPK pk = vo.getPartPk();
                    // Items whose part source is INVENTORY, in any letter case, open as a part;
                    // any other source, including null, opens as a tool.
                    if("INVENTORY".equalsIgnoreCase(vo.getPartFrom())) {
                      PartActionManager.showPart(ui, pk);
                    } else {
                      ToolActionManager.showTool(ui, pk);
                    }
                }
            }
            
        };
    }

    /**
     * Adding from a quote-item list creates a whole new quote through a QuoteAddPane dialog, not a
     * single item.
     */
    protected ClientUI getAddUI() {
        return AddUI.createAddDialog(new QuoteAddPane(), 
                                     SalesUtil.getString("QuoteActionManager.AddNewQuote"));
    }

    /**
     * Detail shows the parent quote, found by the row's quote number. Any exception during the
     * lookup or the UI setup is printed, and null is returned.
     */
    protected ClientUI getDetailUI(Object o) {
        QuoteItemListResult itemInfoVO = (QuoteItemListResult)o;
        String qtNumber = itemInfoVO.getQtNumber();
        try {
            QuoteVO vo = SalesServerActionManager.getInstance().getQuoteById(qtNumber);
            QuoteDetailUI ui = new QuoteDetailUI();
            ui.setVO(vo);
            return ui;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Editing also targets the whole quote: QuoteActionManager.createUpdateUI receives the list
     * and the row's quote number.
     */
    protected ClientUI getEditUI(Object vo) {
        QuoteItemListResult itemInfoVO = (QuoteItemListResult)vo;
        return QuoteActionManager.createUpdateUI(getListUI(), itemInfoVO.getQtNumber());

    }

    protected void deleteVO(Object o) throws ServerActionException {
        //not supported
    }

    public ActionListener getPartAction() {
        return this.partAction;
    }

    public ActionListener getCustomerAction() {
        return this.customerAction;
    }
    
    /**
     * Opens a tab listing the open quote items of partPk. Quick searches keep partPk's part type
     * and replace only the part number, e.g. searching ABC for a part of type T queries
     * PartPK("ABC","T"). Titles are the OpenQuoteSearchbyPN text followed by the number, a comma,
     * the type and a closing bracket, e.g. the prefix plus "P1,T]".
     */
    public static void showQuoteItemsOfPart(final PartPK partPk) {
        QuoteItemListUI ui = new QuoteItemListUI() {

            public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
                return SalesServerActionManager.getInstance().findOpenQuoteItemByPartPk(partPk, 
                        firstIndex, maxLength);
            }

            public int getTotalCount() throws ServerActionException {
                return SalesServerActionManager.getInstance().getOpenQuoteItemCountByPartPk(partPk);
            }

            public int getCountOnQuickSearch(String searchText) throws ServerActionException {
                return SalesServerActionManager.getInstance().getOpenQuoteItemCountByPartPk(
                        new PartPK(searchText, partPk.getPartType()));
            }

            public Collection getDataOnQuickSearch(String searchText, 
                                                   int firstIndex, 
                                                   int length) throws ServerActionException {
                return SalesServerActionManager.getInstance().findOpenQuoteItemByPartPk(
                        new PartPK(searchText, partPk.getPartType()), firstIndex, length);
            }

            public String getQuickSearchTitle(String searchText) {
                return SalesUtil.getString("QuoteActionManager.OpenQuoteSearchbyPN") + 
                       searchText + 
                       "," + partPk.getPartType() + 
                       "]";                
            }
        };
        ui.setSearchText(partPk.getPartNumber());
        ui.setTitle(SalesUtil.getString("QuoteActionManager.OpenQuoteSearchbyPN") + 
                    partPk.getPartNumber() + 
                    "," + partPk.getPartType() + 
                    "]");
        ui.setHeaderTitle(SalesUtil.getString("QuoteActionManager.OpenQuoteSearchbyPN") + 
                          partPk.getPartNumber() + 
                          "," + partPk.getPartType() + 
                          "]");
        // The AllQuote button opens a separate tab with the same layout that calls
        // findQuoteItemByPartPk and getQuoteItemCountByPartPK instead of the open-only methods, is
        // still scoped to partPk and is titled with the AllQuoteSearchbyPN text.
        ListUIOperationButton btn = new ListUIOperationButton(SalesUtil.getString("QuoteActionManager.AllQuote"));
        btn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                
                QuoteItemListUI ui = new QuoteItemListUI() {
                    public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
                        return SalesServerActionManager.getInstance().findQuoteItemByPartPk(partPk, firstIndex, maxLength);
                    }

                    public int getTotalCount() throws ServerActionException {
                        return SalesServerActionManager.getInstance().getQuoteItemCountByPartPK(partPk);
                    }
                    public int getCountOnQuickSearch(String searchText) throws ServerActionException {
                        return SalesServerActionManager.getInstance().
                            getQuoteItemCountByPartPK(new PartPK(searchText, partPk.getPartType()));
                    }

                    public Collection getDataOnQuickSearch(String searchText, 
                                                           int firstIndex, int length) throws ServerActionException {
                        return SalesServerActionManager.getInstance().
                            findQuoteItemByPartPk(new PartPK(searchText, partPk.getPartType()), firstIndex, length);
                    }

                    public String getQuickSearchTitle(String searchText) {
                        return SalesUtil.getString("QuoteActionManager.AllQuoteSearchbyPN") + 
                               searchText + 
                               "," + partPk.getPartType() + 
                               "]";                    }
                };
                ui.setSearchText(partPk.getPartNumber());
                ui.setTitle(SalesUtil.getString("QuoteActionManager.AllQuoteSearchbyPN") + 
                            partPk.getPartNumber() + 
                            "," + partPk.getPartType() + 
                            "]");
                ui.setHeaderTitle(SalesUtil.getString("QuoteActionManager.AllQuoteSearchbyPN") + 
                                  partPk.getPartNumber() + 
                                  "," + partPk.getPartType() + 
                                  "]");
                AbstractMainUI.getInstance().showTab(ui);
            }

        });
        // The button goes into the operation pane's relation area before the first tab is shown.
        ui.getOperationPane().addRelationButton(btn);
        AbstractMainUI.getInstance().showTab(ui);
        
    }
}
