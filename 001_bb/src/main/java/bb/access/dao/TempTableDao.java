/*
 * Resets several scratch tables used by reports and part processing. For each table it deletes all
 * rows, then drops the ii key column and adds it back as an auto-increment primary key in first
 * position, so numbering starts over. initAllTempTables runs all seven resets in a fixed order,
 * and each reset issues its delete before its alter.
 */
package bb.access.dao;

import bb.common.DBAccessException;
import bb.common2.BB2Account;

public class TempTableDao extends BaseDao {

	private static final String OPEN = "OPEN";

	public TempTableDao(BB2Account account) {
		super(account);
	}

	public void initAllTempTables() throws DBAccessException {
		initTempArApAging();
		initTempCf();
		initTempGdc();
		initTempGlBalance();
		initTempGlPl();
		initTempPtNotUsed();
		initTempWiAudit();
	}

	private void initTempArApAging() throws DBAccessException {
		String sql = "delete from temp_arap_aging";
		// The type of the re-added ii column differs per table (bigint, int, int unsigned or
		// bigint unsigned). Keep it when editing a statement.
		String sql2 = "alter table temp_arap_aging drop primary key, drop ii, add ii bigint auto_increment first, add primary key (ii)";
		// Emptying the table first means the re-added auto-increment column is created on an empty
		// table and numbers only the rows inserted afterwards.
		updateBySql(sql);
		updateBySql(sql2);
	}

	private void initTempCf() throws DBAccessException {
		String sql = "delete from temp_cf";
		String sql2 = "alter table temp_cf drop primary key, drop ii, add ii int auto_increment first, add primary key (ii)";
		updateBySql(sql);
		updateBySql(sql2);
	}

	private void initTempGdc() throws DBAccessException {
		String sql = "delete from temp_gdc";
		String sql2 = "alter table temp_gdc drop primary key, drop ii, add ii bigint auto_increment first, add primary key (ii)";
		updateBySql(sql);
		updateBySql(sql2);
	}

	private void initTempGlBalance() throws DBAccessException {
		String sql = "delete from temp_gl_balance";
		String sql2 = "alter table temp_gl_balance drop primary key, drop ii, add ii bigint auto_increment first, add primary key (ii)";
		updateBySql(sql);
		updateBySql(sql2);
	}

	private void initTempGlPl() throws DBAccessException {
		String sql = "delete from temp_gl_pl";
		String sql2 = "alter table temp_gl_pl drop primary key, drop ii, add ii int unsigned auto_increment first, add primary key (ii)";
		updateBySql(sql);
		updateBySql(sql2);
	}

	private void initTempPtNotUsed() throws DBAccessException {
		String sql = "delete from temp_pt_not_used";
		String sql2 = "alter table temp_pt_not_used drop primary key, drop ii, add ii bigint unsigned auto_increment first, add primary key (ii)";
		updateBySql(sql);
		updateBySql(sql2);
	}

	private void initTempWiAudit() throws DBAccessException {
		String sql = "delete from temp_wi_audit";
		String sql2 = "alter table temp_wi_audit drop primary key, drop ii, add ii bigint unsigned auto_increment first, add primary key (ii)";
		updateBySql(sql);
		updateBySql(sql2);
	}
}
