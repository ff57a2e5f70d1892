package bb.mobile.server;

import bb.access.dao.BaseDao;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

/**
 * Lets the pages save or remove a persistent object that they changed themselves.
 */
public class MobileBaseDao extends BaseDao
{

	public MobileBaseDao(BB2Account account)
	{
		super(account);
	}

	/**
	 * Both overrides are public and only pass the object on to BaseDao.
	 */
	@Override
	public void update(Object obj) throws DBAccessException
	{
		super.update(obj);
	}

	@Override
	public void delete(Object obj) throws DBAccessException
	{
		super.delete(obj);
	}
}
