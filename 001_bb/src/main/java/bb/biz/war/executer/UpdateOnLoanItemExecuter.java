/*
 * Replaces the editable items of one on-loan record and advances its version. The constructor
 * records the loan number, the expected version taken from the first supplied item (or a sentinel
 * when none are supplied) and the editing user's true name. execute checks that version against
 * the database, deletes stored items in NOT REVIEWED or OPEN status, writes each supplied item,
 * then stores a new version stamped with the user. Stored items in any other status are left
 * untouched.
 */
package bb.biz.war.executer;

import bb.access.dao.OnLoanDao;
import bb.access.dao.UserDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.OnLoanItemListResult;
import bb.common.OnLoanItemPK;
import bb.common.OnLoanItemVO;
import bb.common2.BB2Account;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class UpdateOnLoanItemExecuter extends Executer {

    private static Logger logger = Logger.getLogger(UpdateOnLoanItemExecuter.class);
    /**
     * Sentinel meaning no items were supplied; it turns the version check off.
     */
    private final Integer NO_VERSION_FOUND = new Integer(-5);
    private Set           voList=null;
    /**
     * Expected version, read from the first supplied item.
     */
    private Integer       oldOnLoanVersion;
    private String        loanNumber  =null;
    private String        userTrueName=null;

    public UpdateOnLoanItemExecuter(
        Set             onLoanItemVoList,
        String          loanNumber,
        BB2Account           account) throws BizException {

        this.setAccount(account);
        short ii=0;
        this.append(new NotNullChecker("ON_LOAN_NUMBER", loanNumber));
        if( onLoanItemVoList!=null && onLoanItemVoList.size()>0 ) {
            Iterator iter = onLoanItemVoList.iterator();
            while(iter.hasNext()){
                OnLoanItemVO item = (OnLoanItemVO)iter.next();
                // The loop stops on its first pass, so only the first item the set yields is read;
                // UpdateOnLoanExecuter stamps every item with the same version, so the order does
                // not matter there.
                if(ii==0){
                    this.loanNumber        = loanNumber;
                    oldOnLoanVersion   = item.getVersion();
                    break;
                }
                ii++;
            }
        } else {
                this.loanNumber        = loanNumber;
                oldOnLoanVersion   = NO_VERSION_FOUND;
        }

        userTrueName = this.getUserTrueName( this.getUserName() );
        voList=onLoanItemVoList;
    }//end of constructor

    /* (non-Javadoc)
     * @see bb.biz.Executer#execute()
     */
    public Object execute() throws BizException {

        // Read before the version check and outside the try, so a failure here surfaces as a find
        // error.
        List   oldItems  = this.findOnLoanItems(loanNumber);
        List   updatedData=null;
        try{
            Integer dbOnLoanVersion=this.getDBOnLoanVersion(loanNumber);
            // A mismatch fails the update: expected 7 against 8 in the database throws, while the
            // sentinel -5 never does.
            if(dbOnLoanVersion.intValue()!=oldOnLoanVersion.intValue()
                    && oldOnLoanVersion.intValue()!=NO_VERSION_FOUND.intValue())
                throw new BizException("ON_LOAN_VERSION",BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT);

            Iterator oldItem=oldItems.iterator();
            while(oldItem.hasNext()){
                OnLoanItemListResult item=(OnLoanItemListResult)oldItem.next();
                // Matching is exact and case-sensitive; stored items in these two statuses are
                // deleted before the supplied items are written.
                if(item.getStatus().equals("NOT REVIEWED"))
                    this.deleteOnLoanItem(item.getLoanNumber(),item.getLoanItemNumber());
                   if(item.getStatus().equals("OPEN"))
                    this.deleteOnLoanItem(item.getLoanNumber(),item.getLoanItemNumber());
            }


                OnLoanDao onLoanDao = new OnLoanDao(this.getAccount() );
                if (voList != null && voList.size() > 0) {
                    OnLoanItemListResult          oldLoanItemVo = null;                 
               Iterator voIter = voList.iterator();
               while(voIter.hasNext()){
                  OnLoanItemVO lniVo=(OnLoanItemVO)voIter.next();
                  onLoanDao.updateOnLoanItem(lniVo);
                  }
                }       
            // Reached only after every delete and write succeeded; the new version records the
            // user's true name.
            this.setDBOnLoanVersion(loanNumber,userTrueName);
   }
   catch(DBAccessException ex){
            throw new BizException(ex,"ON_LOAN_ITEM",BIZReason.SAVE_TO_DB_ERROR);
      }
        // Callers receive null.
        return updatedData;
   }

    private Integer getDBOnLoanVersion( String loanNumber ) throws BizException {
        try {
            return new OnLoanDao( this.getAccount() ).getOnLoanVersion(loanNumber);
        } catch (DBAccessException ex) {
           throw new BizException( ex, "ON_LOAN", BIZReason.GET_VERSION_ERROR );
        }
    }

    /**
     * Failures here report GET_VERSION_ERROR, as version reads do.
     */
    private void setDBOnLoanVersion( String loanNumber,String userTrueName ) throws BizException {
        try {
            new OnLoanDao( this.getAccount() ).setOnLoanVersion(loanNumber,userTrueName);
        } catch (DBAccessException ex) {
           throw new BizException( ex, "ON_LOAN", BIZReason.GET_VERSION_ERROR );
        }
    }
    private String getUserTrueName( String userName ) throws BizException {
        try {
            return new UserDao( this.getAccount() ).findTrueName( userName );
        } catch (DBAccessException ex) {
            throw new BizException(ex);
        }
    }

    private void deleteOnLoanItem(String loanNumber,String loanItemNumber) throws BizException {
    	// Null or empty keys are refused before any DAO call.
    	if(loanNumber==null || loanNumber.equals("") ||
           loanItemNumber==null || loanItemNumber.equals("")) {
            throw new BizException("ON_LOAN", BIZReason.DELETE_ON_LOAN_ITEM_ERROR);
        }
        try {
            new OnLoanDao( this.getAccount() ).deleteOnLoanItem(new OnLoanItemPK(loanNumber,loanItemNumber));
        } catch (DBAccessException ex) {
            throw new BizException(ex,"ON_LOAN", BIZReason.DELETE_ON_LOAN_ITEM_ERROR);
        }
    }

    private List findOnLoanItems(String loanNumber) throws BizException {
        try {
            return new OnLoanDao( this.getAccount() ).findOnLoanItemByLoanNumber(loanNumber);
        } catch (DBAccessException ex) {
            throw new BizException(ex,"ON_LOAN", BIZReason.FIND_ON_LOAN_ITEM_ERROR);
        }
    }
}// end of class <b>UpdateOnLoanItemExecuter</b>
