/*
 * Saves a batch of physical inventory worksheet lines and returns the key of each in input order.
 * Lines that carry a part number are added as new entries through AddPhysicalInventoryExecuter;
 * the rest update an existing entry through the DAO, using the account's legal name. The
 * constructor registers checks for a non-empty user name and a non-empty list.
 */
package bb.biz.war.executer;

import bb.access.dao.PhysicalInventoryDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.AddPhysicalInventoryAgent;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PhysicalInventoryPK;
import bb.common.UpdatePhysicalInventoryAgent;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UpdatePhysicalInventoryExecuter extends Executer {

    private PhysicalInventoryDao dao = null;
    private ArrayList list = new ArrayList();
    /**
     * Page allocated on first need for lines without a page; once set it is reused for every such
     * line, including on later execute calls on this instance.
     */
    private Integer nextPageNumber = null;

    public UpdatePhysicalInventoryExecuter(ArrayList list, BB2Account account) throws BizException {
        setAccount(account);
        dao = new PhysicalInventoryDao(getAccount());
        append(new NotEmptyStringChecker("COUNTED_BY", getUserName())).append(
                new NotEmptyCollectionChecker("UPDATE_AGENTS", list));
        this.list = list;
    }

    public Object execute() throws BizException {
        List results = new ArrayList();
        Iterator iter = list.iterator();

        while (iter.hasNext()) {
            UpdatePhysicalInventoryAgent item = (UpdatePhysicalInventoryAgent) iter.next();
            try {
                if (item.getPartPk() != null && item.getPartPk().getPartNumber() != null
                        && !"".equals(item.getPartPk().getPartNumber())) {
                    AddPhysicalInventoryAgent agent = new AddPhysicalInventoryAgent();

                    // A null or zero page means none was chosen: the first such line allocates a
                    // new page on its worksheet, and all later ones share it.
                    if (item.getPk().getPageNumber() == null || item.getPk().getPageNumber().intValue() == 0) {
                        if (nextPageNumber == null) {
                            nextPageNumber = dao.addNewPhysicalWorkSheetPageNumber(item.getPk().getWorkSheetNumber());
                        }
                        agent.setPageNumber(nextPageNumber);
                    } else {
                        agent.setPageNumber(item.getPk().getPageNumber());
                    }
                    agent.setLocation(item.getLocation());
                    agent.setNewOnhand(item.getPhysicalCount());
                    agent.setPartPk(item.getPartPk());
                    agent.setTagNumber(item.getTagNumber());
                    agent.setWorkSheetNumber(item.getPk().getWorkSheetNumber());
                    // Runs the add executer's execute directly and takes its result as the new
                    // entry's key.
                    PhysicalInventoryPK pk = (PhysicalInventoryPK) new AddPhysicalInventoryExecuter(agent,
                            getAccount()).execute();
                    results.add(pk);
                } else {
                    PhysicalInventoryPK pk = dao.updatePhysicalInventory(item, getLegalName());
                    results.add(pk);
                }
            } catch (DBAccessException ex) {
                throw new BizException(ex);
            }
        }

        return results;
    }
}
