package bb.gui.conf.node;

import bb.gui.base.BB2Node;


public class AccountsChartForCompanyUnitNode extends BB2Node {

}
