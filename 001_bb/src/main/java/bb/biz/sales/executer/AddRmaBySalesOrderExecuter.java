/*
 * Creates a return-material authorization from a sales order. The constructor registers not-null
 * and existence checks and reads the order status directly. It rejects a missing or "NOT REVIEWED"
 * order before building rma. It registers the number filter and a sales-order default filter with
 * the includeItems flag, sets addresses and company unit from company settings, and sets user,
 * date, salesman and origin. execute saves rma through RmaDao and returns its number.
 */
package bb.biz.sales.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.CompanyUnitDao;
import bb.access.dao.RmaDao;
import bb.access.dao.SalesOrderDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.sales.checker.NewRMANumberFilter;
import bb.biz.sales.checker.RMADefaultValueBySOFilter;
import bb.biz.sales.checker.SalesOrderExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitVO;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.ReturnMaterialAuthorizationVO;
import bb.common2.BB2Account;

import java.util.Date;

public class AddRmaBySalesOrderExecuter extends Executer{
    private ReturnMaterialAuthorizationVO rma;

    public AddRmaBySalesOrderExecuter(String soNumber,boolean includeItems, BB2Account account) throws BizException{
        this.setAccount(account);
        // The existence checker receives the number as given, without upper-casing.
        this.append(new NotNullChecker("SALESORDER_NUMBER",soNumber)).append(
                new SalesOrderExistChecker("SALES_ORDER", soNumber));
        // A null status means no such order; "NOT REVIEWED", trimmed and compared ignoring case,
        // means the order is not open yet.
        String status = getSoStatus(soNumber);
        if (status == null) {
            throw new BizException("SALES_ORDER",
                    BIZReason.SALES_ORDER_NOT_EXIST, soNumber);
        }
        if(status.trim().equalsIgnoreCase("NOT REVIEWED")){
            throw new BizException("SALES_ORDER",
                    BIZReason.SALES_ORDER_NOT_OPEN, soNumber);
        }
        rma = new ReturnMaterialAuthorizationVO();
		
        // Both filters are given the same rma instance, and the default filter also gets the order
        // number and the includeItems flag.
        this.append(new NewRMANumberFilter(rma,"NEW_RMA_NUMBER","setRmaNumber",rma.getRmaNumber())).append(new RMADefaultValueBySOFilter(rma, "RMA_DEFAULT", soNumber,includeItems));
        try {
            CompanyVO company = new CompanySettingsDao(account).getCompanySettings();
            CompanyUnitVO companyUnitVo = new CompanyUnitDao(this.getAccount())
                    .getCompanyUnitByPk(this.getCompanyUnitId());
            // Unit id "0" takes the company ship-to and bill-to ids; any other unit uses its own.
            if (companyUnitVo != null && companyUnitVo.getId().equals("0")) {// 总公司
                rma.setShipToId(company.getShipToId());
                rma.setBillToId(company.getBillToId());
            } else {// 分公司
                rma.setShipToId(companyUnitVo.getShipto());
                rma.setBillToId(companyUnitVo.getBillto());
            }
            // The company unit id is set inside the same try, after the addresses.
            rma.setCompanyUnitId(this.getCompanyUnitId());
        } catch (DBAccessException e2) {
            throw new BizException("RMA", BIZReason.FIND_DB_ERROR);
        }
        
        // 默认值的处理
        String legalName = getLegalName();
        // The legal name is used as is here, with no SgClientProgramDao lookup, for change user
        // and salesman.
        rma.setLastChangeUser(legalName);
        rma.setLastChangeDate(new Date());
        rma.setSalesman(legalName);
        // Origin takes the user name rather than the legal name.
        rma.setOrigin(getUserName());
    }
    
    @Override
    public Object execute() throws BizException {
        // A null rma makes execute return null without saving.
        if(rma==null){
            return null;
        }
        try {
        	RmaDao dao = new RmaDao(this.getAccount());
            dao.addReturnMaterialAuthorization(rma);
		} catch (DBAccessException e) {
			 throw new BizException(e, "RMA",BIZReason.SAVE_TO_DB_ERROR);
		}
        // Returns the number stored on rma.
        return rma.getRmaNumber();
    }
    
    private String getSoStatus(String soNumber) throws BizException{
        try {
            // A null number returns null, which the constructor reports as SALES_ORDER_NOT_EXIST.
            return soNumber == null?null:new SalesOrderDao(getAccount()).getSalesOrderStatus(soNumber);
        } catch (DBAccessException e) {
            throw new BizException("SALES_ORDER", BIZReason.FIND_DB_ERROR);
        }
        
    }
}
