/*
 * Shows the chart of accounts as a tree table, with one checkbox column for each company unit
 * marking which units use each account. setVO drives the whole load. It fetches every company unit
 * from the server and registers a Boolean attribute per unit, then builds the account nodes and
 * links them to their parents through setTableData. Last, it fetches each unit's accounts and
 * ticks the matching cells. The editMode flag given to the constructor decides whether the unit
 * columns accept edits.
 */
package bb.gui.acc.gl;

import bb.common.AccountsChartVO;
import bb.common.CompanyUnitAccountVO;
import bb.common.CompanyUnitVO;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.conf.node.AccountsChartForCompanyUnitNode;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.BooleanRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperTTreeTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.ListSelectionModel;

import calralia.Element;
import calralia.ElementAttribute;
import calralia.Generator;

public class AccountForCompanyUnitTreeTable extends HyperTTreeTable {

    /**
     * Fixed at construction; read by isCellEditable and passed to setEditable at the end of setVO.
     */
    private boolean editMode = false;

    public AccountForCompanyUnitTreeTable(boolean editMode) {
        this.editMode = editMode;
        // getElementResourceFile returns null here, so the node class is registered without a
        // resource file.
        registerElementClassXML(AccountsChartForCompanyUnitNode.class,
                getElementResourceFile());
        setElementClass(AccountsChartForCompanyUnitNode.class);
        initExtendColumn();
        getColumnByName("table.column.tree")
                .setDisplayName(
                        AccountingUtil
                                .getString("AccountForCompanyUnitTreeTable.Account"))
                .setExtraWidthAssignable(true);
        getSelectionModel().setSelectionMode(
                ListSelectionModel.SINGLE_SELECTION);
        // The tree column labels each node with its element display name.
        getTree().setElementLabelGenerator(new Generator() {

            @Override
            public Object generate(Object object) {
                return ((Element) object).getDisplayName();
            }

        });
    }

    /**
     * Columns 0 and 1 are never editable; any column with index 2 or more follows editMode.
     */
    public boolean isCellEditable(int row, int column) {
        if (column > 1) {
            return editMode;
        } else {
            return false;
        }
    }

    protected String getElementResourceFile() {
        return null;
    }

    /**
     * Runs in two passes, so a child can be linked even when it comes before its parent in the
     * list. An account whose up-level account is not among the added nodes stays at top level.
     * Nodes are found by account number used as the element name.
     */
    private void setTableData(ArrayList vo) {
        Iterator it = vo.iterator();
        while (it.hasNext()) {
            AccountsChartVO item = (AccountsChartVO) it.next();
            getDataBox().addElement(new AccountsChartForCompanyUnitNode(item));
        }
        it = vo.iterator();
        while (it.hasNext()) {
            AccountsChartVO item = (AccountsChartVO) it.next();
            if (getDataBox().contains(
                    getDataBox().getElementByName(item.getUpLevelAccount()))) {
                getDataBox().getElementByName(item.getAccountNumber())
                        .setParent(
                                getDataBox().getElementByName(
                                        item.getUpLevelAccount()));
            }
        }
        packColumns();
        getTree().expandRoot();
        getTree().setRootVisible(false);
    }

    /**
     * The unit attributes are registered before the nodes are created and before initExtendColumn
     * runs again. The unit marks are applied only after the tree exists, because they look nodes
     * up by ID.
     */
    public void setVO(ArrayList vo) throws ServerActionException {
        ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
        Collection<CompanyUnitVO> units = CompanySettingServerActionManager
                .getInstance().findAllCompanyUnit(0, Integer.MAX_VALUE);
        if (units != null) {
            Iterator<CompanyUnitVO> it = units.iterator();
            while (it.hasNext()) {
                CompanyUnitVO unit = it.next();
                // The header is HTML with the bold ID over the name; for example, unit "U1" named
                // "Main" gives "<html><b>U1</b><br>Main".
                String displayName = "<html><b>" + unit.getId()
                        + "</b><br>" + unit.getName();
                ElementAttribute attr = HyperElementTable
                        .createClientProperty(unit.getId(), displayName, false,
                                Boolean.class, false);
                attr.setRendererClass(BooleanRenderer.class.getName());
                att.add(attr);
            }
        }
        registerElementClassAttributes(AccountsChartForCompanyUnitNode.class,
                att);
        setTableData(vo);
        getTree().expandAll();
        initExtendColumn();
        setEditable(editMode);
        if (units != null) {
            Iterator<CompanyUnitVO> it = units.iterator();
            while (it.hasNext()) {
                CompanyUnitVO unit = it.next();
                // Makes one server call per unit; a null or empty result for a unit skips it.
                Collection<CompanyUnitAccountVO> unitAccounts = CompanySettingServerActionManager
                        .getInstance().getCompanyUnitAccountByCompanyUnit(
                                unit.getId());
                if (unitAccounts == null || unitAccounts.isEmpty()) {
                    continue;
                }
                Iterator<CompanyUnitAccountVO> unitAccountsIt = unitAccounts
                        .iterator();
                while (unitAccountsIt.hasNext()) {
                    CompanyUnitAccountVO companyUnitAccountVO = unitAccountsIt
                            .next();
                    String accountNumber = companyUnitAccountVO.getPk()
                            .getAccountNumber();
                    // Account numbers with no node in the tree are ignored; cells that are not
                    // marked are left unset rather than set to false.
                    Element element = getDataBox().getElementByID(accountNumber);
                    if (element != null) {
                        element.putClientProperty(unit.getId(), (Boolean) true);
                    }
                }
            }
        }
    }
}
