/*
 * Checks a work sheet and page number pair, given as an array, for existence, or for absence when
 * existIsWish is false. Existence is the default.
 */
package bb.biz.war.checker;

import bb.access.dao.PhysicalInventoryDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

public class PhysicalWorkSheetPageNumberExistChecker extends NotNullChecker {
    private boolean existIsWish = true;

    /**
     * @param values work sheet number at index 0, page number at index 1
     */
    public PhysicalWorkSheetPageNumberExistChecker(String name, Object[] values, boolean existIsWish){
        super(name, values);
        this.existIsWish = existIsWish;
    }

    public PhysicalWorkSheetPageNumberExistChecker(String name, Object[] values){
        this(name, values, true);
    }

    @Override
    public void execute() throws BizException{
        // execute does its own null and length check on the array here, and for a null or short
        // array it throws a BizException wrapping a NullPointerException.
        Object[] value = (Object[])this.getValue();
        if(value == null || value.length < 2){
            throw new BizException(new NullPointerException());
        }
        // Both elements must be Integer: a null element fails on unboxing, and another type fails
        // the cast. Elements past index 1 are ignored.
        int ws = (Integer)value[0];
        int page = (Integer)value[1];
        try{
            boolean isExist = new PhysicalInventoryDao(this.getAccount()).isPhysicalWorkSheetPageExist(ws, page);
            if(isExist && !existIsWish){
                // The message value joins the two numbers with a dot, for example work sheet 7 and
                // page 2 give 7.2.
                throw new BizException("PHYSICAL_WORK_SHEET_PAGE_NUMBER", BIZReason.PHYSICAL_WORK_SHEET_PAGE_NUMBER_HAS_EXIST, ws + "." + page);
            }
            if(!isExist && existIsWish){
                throw new BizException("PHYSICAL_WORK_SHEET_PAGE_NUMBER", BIZReason.PHYSICAL_WORK_SHEET_PAGE_NUMBER_NOT_EXIST, ws + "." + page);
            }
        }
        catch(DBAccessException ex){
            throw new BizException(ex);
        }
    }
}
