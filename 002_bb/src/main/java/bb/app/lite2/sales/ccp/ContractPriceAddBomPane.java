/*
 * Changes the generic add-BOM pane so its BOM UI is this package's AddBOMToContractPriceUI.
 */
package bb.app.lite2.sales.ccp;

import bb.common.BillWithPartInfoResult;
import bb.gui.base.ClientUI;

public class ContractPriceAddBomPane extends bb.gui.sales.ccp.ContractPriceAddBomPane {
  public ContractPriceAddBomPane(bb.gui.sales.ccp.ContractPriceItemListUI listUI, String contractNumber, String contractName) {
      super(listUI , contractNumber, contractName);

  }

  /**
   * The BOM, list and contract fields are passed through unchanged.
   */
  public ClientUI getBomUI(BillWithPartInfoResult bom, bb.gui.sales.ccp.ContractPriceItemListUI listUI, String contractNumber, String contractName){
        return new AddBOMToContractPriceUI(bom, listUI, contractNumber, contractName);
  }
}
