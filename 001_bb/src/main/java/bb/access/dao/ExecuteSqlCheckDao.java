/*
 * Stores a SQL statement, rewritten once in the constructor, and runs it through the inherited
 * updateBySql each time execute is called.
 */
package bb.access.dao;

import bb.common.DBAccessException;
import bb.common2.BB2Account;

/**
 * 执行传入的sql语句
 */
public class ExecuteSqlCheckDao extends BaseDao {
    private String sql;

    public ExecuteSqlCheckDao(BB2Account account, String sql) {
        super(account);
        // 将两个连续的单引号替换为双引号
        this.sql = sql.replace("''", "\"");
    }

    /**
     * 执行sql语句
     */
    public void execute() throws DBAccessException {
        this.updateBySql(sql);
    }
}
