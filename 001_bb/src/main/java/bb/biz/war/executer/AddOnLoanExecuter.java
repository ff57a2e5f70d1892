/*
 * Creates an on-loan record for a customer after validating its address references and normalising
 * its fields. The constructor registers checkers for the customer, ship-to and bill-to ids and
 * text filters for the VO, then sets the change date, change user and salesman directly before
 * storing the VO. execute later copies the header loan number into every item key and passes the
 * VO to OnLoanDao, turning database failures into a BizException.
 */
package bb.biz.war.executer;

import bb.access.dao.OnLoanDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsCustomerChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.war.checker.NewLoanNumberFilter;
import bb.biz.war.checker.OnLoanDefaultValueFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.OnLoanItemVO;
import bb.common.OnLoanVO;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.Iterator;

public class AddOnLoanExecuter extends Executer {
    //~ Instance fields ======================================================


    private OnLoanVO vo;

    //~ Constructors =========================================================


    public AddOnLoanExecuter(OnLoanVO lnVo, BB2Account account) throws BizException {
        this.setAccount(account);

        append(new NotNullChecker("ON_LOAN_VO", lnVo))
                .append(new AddressIdExistChecker("ID",lnVo.getCustomerId()))
                .append(new AddressIdDeletedChecker("ID",lnVo.getCustomerId()))
                .append(new AddressIdIsCustomerChecker("ID",lnVo.getCustomerId()));

        // Ship-to and bill-to are optional: a blank id (after trimming) skips their exist and
        // deleted checks, while the customer id is always checked, including that it is a
        // customer.
        if(!lnVo.getShiptoId().trim().equals(""))
        {
            append(new AddressIdExistChecker("SHIP_TO_ID",lnVo.getShiptoId()))
                    .append(new AddressIdDeletedChecker("SHIP_TO_ID",lnVo.getShiptoId()));
        }

        if(!lnVo.getBilltoId().trim().equals(""))
        {
            append(new AddressIdExistChecker("BILL_TO_ID",lnVo.getBilltoId()))
                    .append(new AddressIdDeletedChecker("BILL_TO_ID",lnVo.getBilltoId()));
        }

        this.append(new ToUpcaseTextFilter(lnVo, "ID", "setCustomerId", lnVo.getCustomerId()))
                .append(new ToUpcaseTextFilter(lnVo, "SHIP_TO_ID", "setShiptoId",lnVo.getShiptoId()))
                .append(new ToUpcaseTextFilter(lnVo, "BILL_TO_ID", "setBilltoId", lnVo.getBilltoId()))
                .append(new ToUpcaseTextFilter(lnVo, "CUSTOMER_PO", "setCustomerPo", lnVo.getCustomerPo()))
                .append(new ToUpcaseTextFilter(lnVo, "CUSTOMER_CONTRACT", "setContact", lnVo.getContact()))
                .append(new ToUpcaseTextFilter(lnVo, "LAST_USER", "setLastChangeUser", this.getLegalName()))
                .append(new ToUpcaseTextFilter(lnVo, "SALES_MAN", "setSalesman", this.getLegalName()))
                .append(new OnLoanDefaultValueFilter(lnVo,"DEFAULT_VALUE", lnVo.getCustomerId()))
                .append(new NewLoanNumberFilter(lnVo,"ON_LOAN_NUMBER", "setLoanNumber", lnVo.getLoanNumber()));

        lnVo.setSgSo("");
        lnVo.setLastChangeDate(new Date()); //设置最后一次修改时间
        lnVo.setLastChangeUser(this.getLegalName()); //设置最后修改人为LegalName
        // The salesman is copied from the last-change user set just above, so both hold the legal
        // name.
        lnVo.setSalesman(lnVo.getLastChangeUser()); //业务员默认为当前用户
        
        //填值完毕后赋给成员变量
        this.vo = lnVo;
    }

    //~ Methods ==============================================================
    
    @Override
    public Object execute() throws BizException {
        OnLoanVO result = null;
        try {
        	// The header number is pushed into the item keys right before the insert, so items and
        	// header carry the same number at save time.
        	reSetOnloanNumber(vo, vo.getLoanNumber());
            result = new OnLoanDao(this.getAccount()).addOnLoan(this.vo);  
        } catch(DBAccessException e ) {
            throw new BizException(e, "ON_LOAN", BIZReason.SAVE_TO_DB_ERROR );
        }
        return result;
    }
    
    /**
     * Skips when the VO is null or the number is empty; otherwise sets the header number and, for
     * "L7", rewrites each item key's loan number to "L7", passing over null items and items
     * without a key.
     */
    private void reSetOnloanNumber(OnLoanVO vo, String loanNumber) {
    	if (vo == null || loanNumber.equalsIgnoreCase("" )) return;
    	vo.setLoanNumber(loanNumber);
    	Iterator it = vo.getOnLoanItems().iterator();
    	while (it.hasNext()) {
    		OnLoanItemVO item = (OnLoanItemVO)it.next();
    		if (item == null || item.getPk() == null) continue;
    		item.getPk().setLoanNumber(loanNumber);
    	}
    }
}
