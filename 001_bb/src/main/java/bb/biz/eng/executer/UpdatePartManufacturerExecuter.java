/*
 * Replaces the manufacturer list of one part. The constructor appends a checker for the part key
 * and for each manufacturer item. When the company setting allows each manufacturer part number to
 * be used only once, it rejects a number that is already used by another part or repeated within
 * the list. `execute()` takes the version from one item of the list and compares it with the
 * stored part version. It then writes the whole list, updates the part version and returns the
 * list read back from the database.
 */
package bb.biz.eng.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PartDao;
import bb.access.dao.UserDao;
import bb.access.po.Company;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.eng.checker.PartManufacturerFilterChecker;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartManufacturerVO;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class UpdatePartManufacturerExecuter extends Executer {
    /**
     * Marks an empty or null list; with this value the version check in `execute()` is skipped.
     */
    private final Integer NO_VERSION_FOUND = new Integer(-5);

    private Set voList=null;
    private PartPK partPk = null;
    private String userTrueName = null;
    private PartDao partDao;
    /**
     * Holds the manufacturer part numbers already accepted from this list, so a repeat within the
     * same list is caught.
     */
    private HashSet mpnSet = new HashSet();

    public UpdatePartManufacturerExecuter(HashSet partManufacturerVOList,
                                        PartPK partPk,
                                        BB2Account account) throws BizException{
        super(account);
        partDao=new PartDao(this.getAccount());
        short ii=0;

        this.append(new NotNullChecker("PartPK",partPk));
        if(partManufacturerVOList!=null&&partManufacturerVOList.size()>0){
            Iterator iter=partManufacturerVOList.iterator();
            while(iter.hasNext()){
                PartManufacturerVO item=(PartManufacturerVO)iter.next();
                this.append(new PartManufacturerFilterChecker(item));
                 try{
                    // The company settings are re-read for every item.
                    CompanySettingsDao csDao = new CompanySettingsDao(account);
                    Company co = csDao.getCompanySettingsPO();
                    if(co.isMpnUsedOneTime()){
                     String usedPart = this.partDao.getManufacturerPartNoMfgExistent(item.getManufacturerPartNumber(),partPk);
                     // A conflict is either a non-empty used-part result from the database or a
                     // number already seen earlier in this list.
                     if(BB2Util.isNotEmptyString(usedPart) ||  mpnSet.contains(item.getManufacturerPartNumber())){
                     	// For an in-list repeat the lookup returns "", so the message names this
                     	// part as "number,type"; e.g. part "A100" of type "P" gives "A100,P".
                     	if("".equals(usedPart)) usedPart=partPk.getPartNumber()+","+partPk.getPartType();
                        throw new BizException("PART_MANUFACTURER",BIZReason.DUPLICATE_MPN,new String[]{item.getManufacturerPartNumber(),usedPart});
                       }
                      mpnSet.add(item.getManufacturerPartNumber());
                    }
                }catch(DBAccessException e){
                      throw new BizException(e, "PART_MANUFACTURER", BIZReason.FIND_DB_ERROR);
                }
                // partPk is only recorded once the first item passes, or directly when the list is
                // empty or null.
                if(ii==0) this.partPk=partPk;
                ii++;
            }
        }
        else{
            this.partPk=partPk;
        }

        try {
          // The true name is stored as the user passed to `setPartVersion` in `execute()`.
          this.userTrueName = (new UserDao(this.getAccount())).findTrueName(this.getUserName());
        } catch (DBAccessException ex) {
          throw new BizException(ex);
        }

        voList=partManufacturerVOList;
    }

    public Object execute() throws BizException{
        List updatedData=null;
        try{
            Integer dBPartVersion = this.getDBPartVersion(this.partPk);
            Integer oldPartVersion = NO_VERSION_FOUND;

            if(this.voList!=null && !this.voList.isEmpty()){
                    // Only one item's version is read, so all items are expected to carry the same
                    // version, as the parent's `VersionFilter` stamps on the whole set.
                    PartManufacturerVO pm = (PartManufacturerVO)this.voList.iterator().next();
                    oldPartVersion = pm.getVersion();
                }

            // Fails only when a version was found and differs from the stored one; e.g. stored 9
            // against an item version of 8 throws, while an empty list never does.
            if(dBPartVersion.intValue()!= oldPartVersion.intValue() && oldPartVersion.intValue()!=NO_VERSION_FOUND.intValue()) throw
                new BizException("PART_VENDOR_VERSION", BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT);

            // Called even for an empty or null list, with the part key recorded in the
            // constructor.
            partDao.updatePartManufacturer(this.voList, this.partPk);
            partDao.setPartVersion(this.partPk, this.userTrueName);

            updatedData = partDao.findPartManufacturersByPartPk(this.partPk);
        }catch(DBAccessException ex){
            throw new BizException(ex,"PART_MANUFACTURER",BIZReason.SAVE_TO_DB_ERROR);

        }
        return updatedData;
    }
    private Integer getDBPartVersion(PartPK partPk) throws BizException {
        try {
          PartDao partDao = new PartDao(this.getAccount());
          return partDao.getPartVersion(partPk);
        } catch (DBAccessException ex) {
          throw new BizException(ex,"PART",BIZReason.GET_PART_VERSION_ERROR);
        }
  }
}
