/*
 * Prepares a ToolManufacturerVO for a tool part without writing anything to the database. The
 * constructor sets the part key and manufacturer id, then registers these steps: checks that the
 * id is non-empty, the key is non-null and the id exists, a filter that uppercases the id, a
 * version set to 1, and a filter that fills the manufacturer name from the id.
 */
package bb.biz.man.tool.executer;

import bb.biz.Executer;
import bb.biz.addr.checker.ManufacturerIdExistChecker;
import bb.biz.addr.checker.ManufacturerNameNotEmptyFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.common.VersionFilter;
import bb.common.PartPK;
import bb.common.ToolManufacturerVO;

import org.apache.log4j.Logger;

public class InitToolManufacturerVoByAddressIdExecuter extends Executer {
  private static Logger logger=Logger.getLogger(InitToolManufacturerVoByAddressIdExecuter.class);

  private ToolManufacturerVO vo=null;

  public InitToolManufacturerVoByAddressIdExecuter(PartPK partPk, String manufacturerId,bb.common2.BB2Account account)throws bb.common.BizException {
    super();
    super.setAccount(account);
    vo= new ToolManufacturerVO(partPk);
    vo.setManufacturerId(manufacturerId);

    // The existence checker is given the raw manufacturerId argument, not the uppercased value
    // held in the VO.
    super.append(new NotEmptyStringChecker("Manufacturer Id",manufacturerId))
        .append(new NotNullChecker("ToolManufacturer's PartPK",partPk))
        .append(new ToUpcaseTextFilter(vo,"Manufacturer Id","setManufacturerId", vo.getManufacturerId()))
        .append(new ManufacturerIdExistChecker("Manufacturer Address Id",manufacturerId))
        .append(new VersionFilter(vo, "Tool Manufacturer Version Filter","setVersion", new Integer(1)))        
        .append(new ManufacturerNameNotEmptyFilter( vo, "Vendor Name", "setManufacturerName", vo.getManufacturerName(),vo.getManufacturerId()))
        ;

  }


  /**
   * Returns the same VO instance that the registered filters were given.
   */
  public Object execute()throws bb.common.BizException {
    return vo;
  }
}
