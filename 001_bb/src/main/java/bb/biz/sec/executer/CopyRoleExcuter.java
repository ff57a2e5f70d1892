/*
 * Builds a new, non-system role whose permissions are taken from an existing role, and stores it.
 * The constructor loads the source role through the DAO and prepares the value object; execute
 * only persists it.
 */
package bb.biz.sec.executer;

import bb.access.dao.RoleDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.RolePermissionVO;
import bb.common.RoleVO;
import bb.common2.BB2Account;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

public class CopyRoleExcuter extends Executer {
	private static Logger logger = Logger.getLogger(CopyRoleExcuter.class);
	private RoleDao dao=null;
	private RoleVO vo=new RoleVO();
	
	public CopyRoleExcuter(String oldRoleId,String roleId,BB2Account account)throws BizException{
		super(account);
		this.dao=new RoleDao(this.getAccount());
		this.append(new NotNullChecker("ID",roleId))
			.append(new NotEmptyStringChecker("ID",roleId));
		
		vo.setRoleId(roleId);
		RoleVO oldVo=null;
		try {
			// The source role is read right away, so a database failure surfaces from the
			// constructor as a BizException.
			oldVo=this.dao.findRoleByPk(oldRoleId);
		} catch (DBAccessException e) {
			throw new BizException(e);
		}

		vo.setSystem(false);
		
		Set permissions=new HashSet();
		RolePermissionVO permis;
		Iterator it=oldVo.getRolePermissions().iterator();
		// Each permission of the source role has its key's role id switched to the new id before
		// it is gathered into a fresh set for the new role.
		while(it.hasNext()){
			permis=(RolePermissionVO)it.next();
			permis.getPk().setRoleId(roleId);
			permissions.add(permis);
		}
		vo.setRolePermissions(permissions);
	}
	public Object execute() throws BizException {
		try{
			if(this.vo==null)return null;
			this.dao.addRole(this.vo);
		}catch(DBAccessException ex){
			throw new BizException(ex);
		}
		// Returns the prepared role object once addRole has succeeded.
		return vo;
	}
}
