/*
 * Prepares a part-vendor value object for one part and one vendor address id without saving it.
 * The constructor fills the key and vendor id, then queues checkers and filters that require the
 * id and part key, upper-case the id, check the address exists, set version 1, and fill the vendor
 * name and currency. execute only hands back that object.
 */
package bb.biz.eng.executer;

import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressNameNotEmptyFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.common.VersionFilter;
import bb.biz.eng.checker.VendorCurrencyEmptyFilter;
import bb.common.PartPK;
import bb.common.PartVendorPK;
import bb.common.PartVendorVO;

import org.apache.log4j.Logger;

public class InitPartVendorVoByAddressIdExecuter extends Executer {
  private static Logger logger=Logger.getLogger(InitPartVendorVoByAddressIdExecuter.class);

  private PartVendorVO vo=null;

  public InitPartVendorVoByAddressIdExecuter(PartPK partPk, String addressId,bb.common2.BB2Account account)throws bb.common.BizException {
    super();
    super.setAccount(account);
    vo= new PartVendorVO();
    // The vendor part of the key is left null; only part number and type come from the part key.
    PartVendorPK pk = new PartVendorPK(partPk.getPartNumber(),partPk.getPartType(),null);
    vo.setPk(pk);
    vo.setVendorId(addressId);

    // Every argument is read when its append is reached, so the name and currency filters get
    // vo.getVendorId() as the caller passed it, not upper-cased. The currency filter trims and
    // upper-cases the id itself before its lookup, and keeps a currency already set on vo.
    super.append(new NotEmptyStringChecker("Vendor Id",addressId))
        .append(new NotNullChecker("PartVendor's PartPK",partPk))
        .append(new ToUpcaseTextFilter(vo,"Vendor Id","setVendorId", vo.getVendorId()))
        .append(new AddressIdExistChecker("Vendor Address Id",addressId))
        .append(new VersionFilter(vo, "Part Vendor Version Filter","setVersion", new Integer(1)))        
        .append(new AddressNameNotEmptyFilter( vo, "Vendor Name", "setVendorName", vo.getVendorName(),vo.getVendorId()))
        .append(new VendorCurrencyEmptyFilter( vo, "Vendor Currency", "setVendorCurrency", vo.getVendorId()))
        ;

  }


  /**
   * Returns the object the queued filters fill in; nothing is written to the database here.
   */
  public Object execute()throws bb.common.BizException {
    return vo;
  }
}
