package bb.gui.conf.node;

import bb.common.AccountsChartVO;
import bb.gui.base.BB2Node;

/**
 * An account of the chart of accounts in the tree of accounts by company unit: found by its
 * account number, shown with its description.
 */
public class AccountsChartForCompanyUnitNode extends BB2Node {

	public AccountsChartForCompanyUnitNode(AccountsChartVO vo) {
		// The account number is both id and name; a null description shows as the number and a
		// space, e.g. "1000 ".
		super(vo.getAccountNumber());
		setName(vo.getAccountNumber());
		setDisplayName(vo.getAccountNumber() + " " + (vo.getDescription() == null ? "" : vo.getDescription()));
		setUserObject(vo);
	}
}
