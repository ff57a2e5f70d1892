/*
 * Replaces the items of one RMA after a version check. The constructor records the RMA number,
 * takes the expected RMA version from the first submitted item (or a sentinel when none are
 * submitted) and resolves the user's real name. execute reads the stored items and refuses if the
 * stored RMA version differs from the expected one. It then deletes stored items whose status is
 * NOT APPROVED or OPEN, writes each submitted item through one RmaDao and finally sets a new RMA
 * version with the user's name. Stored items in any other status are not deleted.
 */
package bb.biz.sales.executer;

import bb.access.dao.RmaDao;
import bb.access.dao.UserDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.RMAItemListResult;
import bb.common.ReturnMaterialAuthorizationItemPK;
import bb.common.ReturnMaterialAuthorizationItemVO;
import bb.common2.BB2Account;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class UpdateRMAItemExecuter extends Executer
{
    private static Logger logger = Logger.getLogger(UpdateRMAItemExecuter.class);
    /**
     * Sentinel version used when no items are submitted; execute skips the version check when it
     * sees it.
     */
    private final Integer NO_VERSION_FOUND = new Integer(-5);

    private Set voList = null;
    private String rmaNumber = null;
    private Integer oldRmaVersion;
    private String userTrueName = null;

    public UpdateRMAItemExecuter(Set rmaItemVoList, String rmaNumber, BB2Account account)throws BizException
    {
        setAccount(account);

        // The loop stops on its first element, so the expected version is that of whichever item
        // the set's iterator yields first.
        short ii = 0;
        append(new NotNullChecker("RMA_NUMBER", rmaNumber));

        if(rmaItemVoList != null && rmaItemVoList.size() > 0)
        {
            Iterator iter = rmaItemVoList.iterator();
            while(iter.hasNext())
            {
                ReturnMaterialAuthorizationItemVO item = (ReturnMaterialAuthorizationItemVO)iter.next();
                if(ii == 0)
                {
                    this.rmaNumber = rmaNumber;
                    oldRmaVersion = item.getVersion();
                    break;
                }
                ii++;
            }
        }
        else
        {
            // With no items, the RMA number is still recorded, so execute can delete the open
            // items and set the new version.
            this.rmaNumber = rmaNumber;
            oldRmaVersion = NO_VERSION_FOUND;
        }

        // Resolved up front, so a lookup failure fails construction rather than execute.
        userTrueName = getUserTrueName(getUserName());
        voList = rmaItemVoList;
    }

    public Object execute()throws BizException
    {
        // Stored items are read before the version check; they are the only rows considered for
        // deletion.
        List oldItems = findRmaItems(this.rmaNumber);
        List updatedData = null;

        try
        {
            //Checking rma verison.
            Integer dbRmaVersion = getDBRmaVersion(this.rmaNumber);
            // Example: a stored version of 7 against an expected 6 refuses the update; an expected
            // -5 passes whatever the stored version is.
            if(dbRmaVersion.intValue() != oldRmaVersion.intValue() && oldRmaVersion.intValue() != NO_VERSION_FOUND.intValue())
            {
                throw new BizException("RMA_VERSION", BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT);
            }

            //Delete RMA Item first.
            if(oldItems != null && oldItems.size() > 0)
            {
                Iterator it = oldItems.iterator();
                while(it.hasNext())
                {
                    RMAItemListResult item = (RMAItemListResult)it.next();
                    // The status match is exact and case-sensitive; items in other statuses keep
                    // their rows while the submitted items are written.
                    if(item.getStatus().equals("NOT APPROVED") || item.getStatus().equals("OPEN"))
                    {
                        deleteRmaItem(item.getRmaNumber(), item.getRmaItemNumber());
                    }
                }
            }

            // One DAO serves every item write; the new version is set only after all the writes
            // return without error.
            RmaDao rmaDao = new RmaDao(getAccount());
            //Then update RMA Item.
            if(this.voList != null && this.voList.size() > 0)
            {
                Iterator voIter = this.voList.iterator();
                while(voIter.hasNext())
                {
                    ReturnMaterialAuthorizationItemVO qtiVo = (ReturnMaterialAuthorizationItemVO)voIter.next();
                    rmaDao.updateReturnMaterialAuthorizationItem(qtiVo);
                }
            }

            //Then RMA must be changed.
            setDBRmaVersion(this.rmaNumber, this.userTrueName);
        }
        catch(DBAccessException ex)
        {
            throw new BizException(ex, "RMA_ITEM", BIZReason.SAVE_TO_DB_ERROR);
        }

        return updatedData;
    }

    private Integer getDBRmaVersion(String rmaNumber) throws BizException
    {
        try
        {
            return new RmaDao(getAccount()).getRmaVersion(rmaNumber);
        }
        catch(DBAccessException ex)
        {
            throw new BizException(ex, "RMA", BIZReason.GET_VERSION_ERROR);
        }
    }

    private void setDBRmaVersion(String rmaNumber, String userTrueName) throws BizException
    {
        try
        {
            new RmaDao(getAccount()).setRmaVersion(rmaNumber, userTrueName);
        }
        catch(DBAccessException ex)
        {
            throw new BizException(ex, "RMA", BIZReason.GET_VERSION_ERROR);
        }
    }

    /**
     * Refuses a null or empty RMA number or item number before touching the database.
     */
    private void deleteRmaItem(String rmaNumber, String quoteItemNumber) throws BizException
    {
         if(rmaNumber == null || rmaNumber.equals("") || quoteItemNumber == null || quoteItemNumber.equals(""))
         {
              throw new BizException("RMA_ITEM", BIZReason.DELETE_RMA_ITEM_ERROR);
         }

         try
         {
             new RmaDao(getAccount()).deleteRmaItem(new ReturnMaterialAuthorizationItemPK(rmaNumber, quoteItemNumber));
         }
         catch(DBAccessException ex)
         {
             throw new BizException(ex, "QUOTE", BIZReason.DELETE_SALES_ORDER_ITEM_ERROR);
         }
    }

    private List findRmaItems(String rmaNumber) throws BizException
    {
        try
        {
            return (List)new RmaDao(getAccount()).findRmaItemByRmaNumber(rmaNumber);
        }
        catch(DBAccessException ex)
        {
            throw new BizException(ex, "RMA_ITEM", BIZReason.FIND_RMA_ITEM_ERROR);
        }
    }

    private String getUserTrueName(String userName) throws BizException
    {
        try
        {
            return new UserDao(getAccount()).findTrueName(userName);
        }
        catch(DBAccessException ex)
        {
            throw new BizException(ex);
        }
    }
}
