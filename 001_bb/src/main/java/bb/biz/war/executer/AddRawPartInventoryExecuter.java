/*
 * Adds an inventory record for a part only when none exists. The constructor registers not-null
 * checks on the part and its key and asks the DAO once whether inventory already exists; execute
 * then returns null for an existing record or inserts one and returns the DAO result.
 */
package bb.biz.war.executer;

import bb.access.dao.WareHouseInventoryDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BB2Part;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

/**
 * 添加一条部件库存资料(已存在时不添加)
 */
public class AddRawPartInventoryExecuter extends Executer {
	private static Logger logger = Logger.getLogger(AddRawPartInventoryExecuter.class);

	private WareHouseInventoryDao dao = null;
	private BB2Part part = null;
	/**
	 * Set at construction, so execute acts on the state seen then and does not query again.
	 */
	private boolean exist = false;

	/**
	 * 构造函数
	 * @param part
	 * @param account
	 * @throws BizException
	 */
	public AddRawPartInventoryExecuter(BB2Part part, BB2Account account) throws BizException {
		this.setAccount(account);

		dao = new WareHouseInventoryDao(getAccount());

		append(new NotNullChecker("BB2_PART", part))
			   .append(new NotNullChecker("PART", part.getPartPk()));
		
		try {
			exist = dao.isInventoryExist(part);
        }
        catch (DBAccessException ex) {
        	throw new BizException(ex);
        }

		this.part = part;
	}

	@Override
	public Object execute() throws BizException {	
		if (exist )
			return null;
        try {
	        return dao.addPartInventory(this.part);
        }
        catch (DBAccessException ex) {
        	throw new BizException(ex );
        }
	}
}
