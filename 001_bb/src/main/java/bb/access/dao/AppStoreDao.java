/*
 * Gives an account-bound data layer over user-defined storage. It creates and drops tables and
 * columns that carry the app_ prefix, runs caller-supplied SQL and HQL against them, and keeps
 * column metadata in app_column and key/value settings in app_property. Schema changes go through
 * updateBySql from BaseDao. Adding a column keeps the physical column and its app_column row in
 * step, and drops the column again if the row cannot be written. Caller SQL passes through
 * filterSql or filterSqlWithoutReg, which collapse doubled single quotes, before it reaches the
 * base query methods. CustomSearch templates are converted between VO and PO by PVFactory, and
 * invokeDaoMethod reflectively calls another DAO in the same package, built with this DAO's
 * account.
 */
package bb.access.dao;

import bb.access.po.CustomSearch;
import bb.access.po.PVFactory;
import bb.common.AppColumnVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CustomSearchVO;
import bb.common.DBAccessException;
import bb.common.Reason;
import bb.common2.BB2Account;
import bb.common2.BB2JCE;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * app数据存取
 *
 */
public class AppStoreDao extends BaseDao {
    /**
     * app表名的前缀
     * 如果用户直接调用存储表，那么表名必须以app开头；并且该表必须存在
     */
    private final static String APP_Prefix = "app_";

    /**
     * 因为表必须有字段，所以如果都没有字段，默认添加一个字段
     */
    private static String appDefault = "default_string_column";
    /**
     * Column name and Java type joined by #, giving default_string_column#java.lang.String.
     */
    public static String appDefaultWithType = appDefault + "#" + "java.lang.String";
    /**
     * Static map keyed by PO class name, shared by all instances; clearCache sets it to null.
     */
    private static HashMap<String, ArrayList<AppColumnVO>> allAppColumns = new HashMap<String, ArrayList<AppColumnVO>>();

    /**
     * Each DAO instance is bound to one account, and invokeDaoMethod hands that same account to
     * the DAOs it builds.
     */
    public AppStoreDao(BB2Account bb2Account) {
        super(bb2Account);
    }

    /**
     * 创建自定义表
     *
     * @param tableName
     * @param contents
     * @throws BizException
     */
    public void createAppTable(String tableName, String contents) throws BizException {
        // The prefix check ignores case, so App_Orders passes as well as app_orders; any other
        // name is refused before SQL is built.
        if (!tableName.toLowerCase().startsWith(APP_Prefix)) {
            throw new BizException("APP", BIZReason.APP_TABLE_NAME_SHOULD_START_WITH_APP);
        }
        // contents is the rest of the CREATE statement after the name, typically the parenthesised
        // column list; doubled quotes inside it are collapsed first.
        contents = filterSql(contents);
        // For tableName app_x and contents (id int) this yields create table app_x (id int)
        // ENGINE=InnoDB DEFAULT CHARSET=utf8.
        String sql = "create table " + tableName + " " + contents + " ENGINE=InnoDB DEFAULT CHARSET=utf8 ";
        try {
            updateBySql(sql);
        } catch (DBAccessException e) {
            // Database failures are rewrapped as BizException with the original reason kept, so
            // callers of this method only handle BizException.
            throw new BizException("APP", e.getReason());
        }
    }

    /**
     * 创建自定义字段
     *
     * @param tableName
     * @param columnName
     * @param content
     */
    public void createAppColumn(String tableName, String columnName, String content) throws DBAccessException, BizException {
        // The check passes when either the table or the column carries the prefix, case ignored;
        // the call is refused only when neither does.
        if (!tableName.toLowerCase().startsWith(APP_Prefix) && !columnName.toLowerCase().startsWith(APP_Prefix)) {
            throw new BizException("APP", BIZReason.APP_COLUMN_NAME_SHOULD_START_WITH_APP);
        }
        content = filterSql(content);
        // content is the column definition, such as the strings built by generateColumnContent.
        String sql = "alter table " + tableName + " add column " + columnName + " " + content;
        updateBySql(sql);
    }

    /**
     * 删除自定义表
     *
     * @param tableName
     * @throws BizException
     * @throws DBAccessException
     */
    public void dropAppTable(String tableName) throws DBAccessException, BizException {
        // Only tables whose names start with app_, case ignored, may be dropped.
        if (!tableName.toLowerCase().startsWith(APP_Prefix)) {
            throw new BizException("APP", BIZReason.ONLY_APP_TABLE_CAN_BE_DROP);
        }
        // IF EXISTS makes dropping a table that is not there a no-op instead of an error.
        String sql = "drop table if exists " + tableName;
        updateBySql(sql);
    }

    /**
     * 删除自定义字段
     *
     * @param tableName
     * @param columnName
     * @throws BizException
     * @throws DBAccessException
     */
    public void dropAppColumn(String tableName, String columnName) throws DBAccessException, BizException {
        // Same either-prefix rule as createAppColumn.
        if (!tableName.toLowerCase().startsWith(APP_Prefix) && !columnName.toLowerCase().startsWith(APP_Prefix)) {
            throw new BizException("APP", BIZReason.ONLY_APP_COLUMN_CAN_BE_DROP);
        }
        String sql = "alter table " + tableName + " drop column " + columnName;
        updateBySql(sql);
    }

    /**
     * 更新自定义表中数据
     *
     * @param sql
     * @throws DBAccessException
     */
    public void updateAppData(String sql, HashMap parameters) throws DBAccessException {
        // Doubled quotes are collapsed before updateBySql binds the named parameters in
        // parameters.
        sql = filterSql(sql);
        updateBySql(sql, parameters);
    }

    /**
     * Runs a batch of statements one at a time, in iteration order. Each element is an array
     * holding the SQL text at index 0 and an optional HashMap of named parameters at index 1.
     */
    public void updateAppData(Collection<Object[]> sqls) throws DBAccessException {
        Iterator<Object[]> it = sqls.iterator();
        while (it.hasNext()) {
            Object[] objs = it.next();
            // Null or empty entries are skipped rather than failing the batch.
            if (objs == null || objs.length < 1) {
                continue;
            }
            String sql = "";
            // A non-String first element leaves sql empty, so that entry is skipped below.
            if (objs[0] instanceof String) {
                sql = (String) objs[0];
            }
            HashMap parameters = null;
            // A missing or non-HashMap second element means the statement runs with no parameters.
            if (objs.length >= 2 && (objs[1] instanceof HashMap)) {
                parameters = (HashMap) objs[1];
            }
            if (sql == null || sql.isEmpty()) {
                continue;
            }
            // Each statement goes through the single-statement overload, so quote filtering
            // applies to every one; an exception from any statement stops the loop.
            updateAppData(sql, parameters);
        }
    }

    /**
     * 自定义表中数据的查询
     *
     * @param sql
     * @param firstIndex
     * @param maxLength
     * @return
     * @throws DBAccessException
     */
    public Collection<Map> findAppDataBySql(String sql, HashMap parameters, int firstIndex, int maxLength)
            throws DBAccessException {
        // Uses filterSql; firstIndex and maxLength pass straight through for paging.
        sql = filterSql(sql);
        return queryMapWithSql(sql, parameters, firstIndex, maxLength);
    }

    /**
     * 自定义表中数据的查询
     *
     * @param sql
     * @return
     * @throws DBAccessException
     */
    public List findAppDataBySqlWithOutOrderBy(String sql, HashMap parameters, int firstIndex, int maxLength)
            throws DBAccessException {
        // Uses filterSqlWithoutReg, which replaces matched spans literally instead of as patterns.
        sql = filterSqlWithoutReg(sql);
        return queryWithSqlWithOutOrderBy(sql, parameters, firstIndex, maxLength);
    }

    /**
     * 查询表的所有数据
     *
     * @param sql
     * @return
     * @throws DBAccessException
     */
    public Collection<Map> findBySql(String sql, HashMap parameters, int firstIndex, int maxLength)
            throws DBAccessException {
        // Same filtering as findAppDataBySqlWithOutOrderBy, but rows come back as maps via
        // queryMapWithSql.
        sql = filterSqlWithoutReg(sql);
        return queryMapWithSql(sql, parameters, firstIndex, maxLength);
    }

    /**
     * 自定义表中数据的查询
     *
     * @param hql
     * @param firstIndex
     * @param maxLength
     * @return
     * @throws DBAccessException
     */
    public Collection<Map> findAppDataByHql(String hql, HashMap parameters, int firstIndex, int maxLength)
            throws DBAccessException {
        // HQL is passed through unfiltered, unlike the SQL variants.
        return queryMap(hql, parameters, firstIndex, maxLength);
    }

    /**
     * 自定义表中数据的条数获取
     *
     * @param sql
     * @return
     */
    public int getAppDataCountBySql(String sql, HashMap parameters) throws DBAccessException {
        // Uses the same quote filtering as findAppDataBySql, so a count and its page query see the
        // same SQL.
        sql = filterSql(sql);
        return getSqlCount(sql, parameters);
    }

    /**
     * 自定义表是否存在
     *
     * @param tableName
     * @return
     * @throws DBAccessException
     */
    public boolean isAppTableExist(String tableName) throws DBAccessException {
        return super.isTableExist(tableName);
    }

    /**
     * 自定义表字段是否存在
     *
     * @param tableName
     * @param columnName
     * @return
     * @throws DBAccessException
     */
    public boolean isAppTableColumnExist(String tableName, String columnName) throws DBAccessException {
        return super.isTableColumnExist(tableName, columnName);
    }

    /**
     * 获取表的自定义字段（不含默认字段）
     *
     * @param tableName
     * @return
     * @throws DBAccessException
     */
    public Collection<Map> getTableAppColumns(String tableName) throws DBAccessException {
        // Rows for the filler column are excluded by its unprefixed name, matching how
        // addCustomColumn records it in app_column.
        String sql = "select * from app_column where table_name = :TABLENAME and column_name != '" + appDefault + "'";
        HashMap map = new HashMap();
        // The table name is trimmed before binding, so surrounding spaces do not prevent a match.
        map.put("TABLENAME", tableName.trim());
        return queryMapWithSql(sql, map, 0, Integer.MAX_VALUE);
    }

    /**
     * 判断自定义（id）是否存在
     *
     * @param id
     * @return
     */
    public boolean isAppPropertyExist(String id)
            throws DBAccessException {
        String sql = "select count(*) from app_property where id = :ID ";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ID", id.trim());
        // Any positive count means the id exists.
        return getSqlCount(sql, map) > 0;
    }

    /**
     * 自定义（id，value）的设置
     *
     * @param id
     * @param value
     */
    public void setAppProperty(String id, String value)
            throws DBAccessException {
        String sql = "";
        HashMap<String, String> map = new HashMap<String, String>();
        // Chooses an update for an existing id and insert ignore otherwise. The insert lists no
        // columns, so it relies on app_property having exactly two columns in id, value order.
        if (isAppPropertyExist(id)) {
            sql = "update app_property set value = :VALUE where id = :ID ";
            map.put("ID", id.trim());
            map.put("VALUE", value);
        } else {
            sql = "insert ignore into app_property values(:ID,:VALUE)";
            map.put("ID", id.trim());
            map.put("VALUE", value);
        }
        // A null value overrides either choice and deletes the row instead, so setAppProperty(id,
        // null) acts like removeAppProperty(id). The existence query above still runs first.
        if (value == null) {
            sql = "delete from app_property where id = :ID ";
            map.clear();
            map.put("ID", id.trim());
        }
        updateBySql(sql, map);
    }

    /**
     * 自定义（id，value）的移除
     *
     * @param id
     */
    public void removeAppProperty(String id)
            throws DBAccessException {
        HashMap<String, String> map = new HashMap<String, String>();
        String sql = "delete from app_property where id = :ID ";
        map.clear();
        map.put("ID", id.trim());
        updateBySql(sql, map);
    }

    /**
     * 自定义（id，value）的获取
     *
     * @param id
     */
    public String getAppProperty(String id)
            throws DBAccessException {
        String sql = "select value from app_property where id = :ID";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ID", id.trim());
        // Returns the single value cast to String; the id is trimmed as in setAppProperty, so both
        // address the same row.
        return (String) queryObjectWithSql(sql, map);
    }

    /**
     * Reads every app_column row and groups the columns into lists keyed by po_class. The map is a
     * local variable built by this call, separate from the static field of the same name.
     */
    public HashMap<String, ArrayList<AppColumnVO>> findAllAppColumns() throws DBAccessException {
        HashMap<String, ArrayList<AppColumnVO>> allAppColumns = new HashMap<String, ArrayList<AppColumnVO>>();
        if (allAppColumns == null || allAppColumns.isEmpty()) {
            allAppColumns = new HashMap<String, ArrayList<AppColumnVO>>();
            String sql = "select table_name,column_name,po_class,column_type,display_name,formula,editable from app_column ";
            List list = queryWithSqlWithOrderBy(sql, null);
            if (list != null && !list.isEmpty()) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Object[] objs = (Object[]) it.next();
                    String tableName = (String) objs[0];
                    String column_name = (String) objs[1];
                    String poClass = (String) objs[2];
                    String column_type = (String) objs[3];
                    String displayName = (String) objs[4];
                    String formula = (String) objs[5];
                    // editable comes back as a Byte; zero maps to false and any other value to
                    // true.
                    boolean editable = (Byte) objs[6] == 0 ? false : true;

                    AppColumnVO vo = new AppColumnVO();
                    vo.setTableName(tableName);
                    vo.setDisplayName(displayName);
                    vo.setName(column_name);
                    vo.setType(column_type);
                    vo.setPoClass(poClass);
                    vo.setFormula(formula);
                    vo.setEditable(editable);

                    // A list is created the first time a po_class appears, so a class with three
                    // column rows ends with one list of three VOs, in query order.
                    ArrayList<AppColumnVO> columns = allAppColumns.get(poClass);
                    if (columns == null) {
                        columns = new ArrayList<AppColumnVO>();
                        allAppColumns.put(poClass, columns);
                    }
                    columns.add(vo);
                }
            }
        }
        return allAppColumns;
    }

    /**
     * 清空所有的缓存
     */
    public static void clearCache() {
        // Clears the base class's column cache as well as this class's static map.
        BaseDao.clearCacheAppColumns();
        allAppColumns = null;
    }

    public void reloadServer() throws DBAccessException {
        // Caches are cleared first, then the base session factory is reset.
        clearCache();
        super.resetCurrentSessionFactory();
    }

    /**
     * Maps a type name, case ignored, to a MySQL column definition; for example BigDecimal gives
     * decimal(26,10), which holds up to 26 digits with 10 after the point. Unknown names give an
     * empty string.
     */
    private String generateColumnContent(String type) {
        if (type.equalsIgnoreCase("String")) {
            return " varchar(255) default null ";
        } else if (type.equalsIgnoreCase("Date")) {
            return " date default null";
        } else if (type.equalsIgnoreCase("BigDecimal")) {
            return " decimal(26,10) default null ";
        } else if (type.equalsIgnoreCase("DateTime")) {
            return " datetime default null ";
        } else if (type.equalsIgnoreCase("Boolean")) {
            return " tinyint(0) default 0 ";
        }
        return "";
    }

    /**
     * types maps the type names a caller may send to the Java class names stored in column_type.
     * Lookups are exact, so String matches but string does not, while Boolean and boolean both map
     * to boolean.
     */
    public void addCustomColumn(AppColumnVO vo) throws DBAccessException, BizException {
        HashMap<String, String> types = new HashMap<String, String>();
        types.put("String", "java.lang.String");
        types.put("BigDecimal", "java.math.BigDecimal");
        types.put("DateTime", "java.util.Date");
        types.put("Boolean", "boolean");
        types.put("boolean", "boolean");
        String columnName = vo.getName();
        String displayName = vo.getDisplayName();
        String type = vo.getType();

        try {
            String content = generateColumnContent(type);
            // The physical column is the user name with app_ prepended, so price becomes
            // app_price. It is only created when missing, so repeating the call does not fail at
            // this step.
            boolean exist = isAppTableColumnExist(vo.getTableName(), APP_Prefix + columnName);
            if (!exist) {
                createAppColumn(vo.getTableName(), APP_Prefix + columnName, content);
            }
        } catch (DBAccessException e) {
            throw e;
        } catch (BizException e) {
            throw e;
        }
        try {
            // The metadata row stores the unprefixed name, and insert ignore leaves an existing
            // row untouched.
            String sql = "insert ignore into app_column (table_name,column_name,po_class,column_type,display_name) values(:TABLENAME,:COLUMNNAME,:POCLASS,:COLUMNTYPE,:DISPLAYNAME)";
            HashMap<String, String> map = new HashMap<String, String>();
            // String.valueOf turns null fields into the text null instead of binding a null.
            map.put("TABLENAME", String.valueOf(vo.getTableName()));
            map.put("COLUMNNAME", String.valueOf(columnName));
            map.put("POCLASS", String.valueOf(vo.getPoClass()));
            map.put("COLUMNTYPE", String.valueOf(types.get(type)));
            map.put("DISPLAYNAME", String.valueOf(displayName));
            updateBySql(sql, map);
        } catch (DBAccessException e) {
            // If the metadata row cannot be written, the app_ column is dropped so schema and
            // app_column stay in step, and then the error is rethrown.
            dropAppColumn(vo.getTableName(), APP_Prefix + columnName);
            throw e;
        }
        try {
            // Each table with custom columns also gets a one-character filler column
            // app_default_string_column and a matching app_column row; getTableAppColumns filters
            // that row out.
            String defaultColumn = APP_Prefix + appDefault;
            boolean defaultExist = isAppTableColumnExist(vo.getTableName(), defaultColumn);
            if (!defaultExist) {
                createAppColumn(vo.getTableName(), defaultColumn, "varchar(1) default '' ");
            }
            String sql = "insert ignore into app_column (table_name,column_name,po_class,column_type,display_name) values(:TABLENAME,:COLUMNNAME,:POCLASS,:COLUMNTYPE,:DISPLAYNAME)";
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("TABLENAME", String.valueOf(vo.getTableName()));
            map.put("COLUMNNAME", appDefault);
            map.put("POCLASS", String.valueOf(vo.getPoClass()));
            map.put("COLUMNTYPE", "java.lang.String");
            map.put("DISPLAYNAME", appDefault);
            updateBySql(sql, map);
        } catch (DBAccessException e) {
            throw e;
        }


    }

    public AppColumnVO getAppColumnByTableNameAndColumnName(String tableName, String columnName) throws DBAccessException, BizException {
        HashMap<String, String> map = new HashMap<String, String>();
        // where 1=1 lets the optional filters below be appended uniformly with and. With both
        // arguments null, every app_column row qualifies.
        String sql = "select table_name,column_name,po_class,column_type,display_name,formula,editable from app_column where 1=1 ";
        if (tableName != null) {
            sql += " and table_name = :TABLENAME ";
            map.put("TABLENAME", tableName);

        }
        if (columnName != null) {
            sql += " and column_name = :COLUMNNAME ";
            map.put("COLUMNNAME", columnName);
        }
        List list = queryWithSqlWithOrderBy(sql, map);
        if (list != null && !list.isEmpty()) {
            Iterator it = list.iterator();
            // Only the first row becomes a VO; null is returned when nothing matches.
            if (it.hasNext()) {
                Object[] objs = (Object[]) it.next();
                String column_name = (String) objs[1];
                String poClass = (String) objs[2];
                String column_type = (String) objs[3];
                String displayName = (String) objs[4];
                String formula = (String) objs[5];
                boolean editable = (Byte) objs[6] == 0 ? false : true;
                AppColumnVO vo = new AppColumnVO();
                // The table name comes from the argument, not the row, so it is null when the call
                // passed null.
                vo.setTableName(tableName);
                vo.setDisplayName(displayName);
                vo.setName(column_name);
                vo.setType(column_type);
                vo.setPoClass(poClass);
                vo.setFormula(formula);
                vo.setEditable(editable);
                return vo;
            }
        }
        return null;
    }

    public void deleteCustomColumn(AppColumnVO vo) throws DBAccessException, BizException {
        // The physical app_ column is dropped before the metadata row is removed; if the drop
        // throws, the row remains.
        dropAppColumn(vo.getTableName(), APP_Prefix + vo.getName());
        String sql = "delete from app_column where table_name = :TABLENAME and column_name = :COLUMNNAME";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("TABLENAME", String.valueOf(vo.getTableName()));
        map.put("COLUMNNAME", String.valueOf(vo.getName()));
        // Goes through updateAppData, so the statement is quote-filtered before binding.
        updateAppData(sql, map);
    }

    public void updateCustomColumn(AppColumnVO vo) throws DBAccessException, BizException {
        // Only display_name can change; the type and the physical column are left as they are.
        String sql = "update app_column set display_name = :DISPLAYNAME where table_name = :TABLENAME and column_name = :COLUMNNAME";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("DISPLAYNAME", String.valueOf(vo.getDisplayName()));
        map.put("TABLENAME", String.valueOf(vo.getTableName()));
        map.put("COLUMNNAME", String.valueOf(vo.getName()));
        updateAppData(sql, map);

    }

    @Override
    public Collection<Map> findTablesByName(String tableName) throws DBAccessException {
        return super.findTablesByName(tableName);
    }

    @Override
    public Collection<Map> findTableColumnsByName(String tableName, String columnName) throws DBAccessException {
        return super.findTableColumnsByName(tableName, columnName);
    }

    @Override
    public Object queryObjectWithSql(String sql, HashMap map) throws DBAccessException {
        return super.queryObjectWithSql(sql, map);
    }

    public List queryWithSqlWithOutOrderBy(String sql, HashMap map, int firstIndex, int maxLength) throws DBAccessException {
        // Passes null for the base method's extra argument, which sits between the parameters and
        // the paging values.
        return super.queryWithSqlWithOutOrderBy(sql, map, null, firstIndex, maxLength);
    }

    /**
     * Finds each span from a doubled single quote to the next doubled single quote and turns every
     * doubled quote in it into one, so name = ''abc'' becomes name = 'abc'. Matching runs over the
     * text as passed in, while sql is rewritten.
     */
    private static String filterSql(String sql) {
        String regex = "\\'\\'.*?\\'\\'";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(sql);
        while (m.find()) {
            String g = m.group();
            String replacement = g.replaceAll("''", "'");
            // replaceFirst treats the matched text as a regular expression, so only its first
            // pattern match in the current sql is replaced.
            sql = sql.replaceFirst(g, replacement);
        }
        return sql;
    }

    /**
     * Same search as filterSql, but String.replace substitutes the matched text literally and at
     * every occurrence.
     */
    private static String filterSqlWithoutReg(String sql) {
        String regex = "\\'\\'.*?\\'\\'";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(sql);
        while (m.find()) {
            String g = m.group();
            String replacement = g.replaceAll("''", "'");
            sql = sql.replace(g, replacement);
        }
        return sql;
    }


    /**
     * 添加自定义查询模板
     *
     * @param vo
     */
    public void addCustomSearch(CustomSearchVO vo) throws DBAccessException {
        // PVFactory converts the VO into its CustomSearch persistent object, whose id serves as
        // the key for the add.
        CustomSearch po = (CustomSearch) PVFactory.getInstance().getPO(vo);
        add(po, po.getId());

    }

    /**
     * 修改自定义查询模板
     *
     * @param vo
     */
    public void updateCustomSearch(CustomSearchVO vo) throws DBAccessException {
        CustomSearch po = (CustomSearch) PVFactory.getInstance().getPO(vo);
        update(po);
    }

    /**
     * 删除自定义查询模板
     *
     * @param vo
     */
    public void deleteCustomSearch(CustomSearchVO vo) throws DBAccessException {
        CustomSearch po = (CustomSearch) PVFactory.getInstance().getPO(vo);
        delete(po);
    }

    /**
     * 得到主键为id的自定议查询模板
     *
     * @param id
     * @return
     */
    public CustomSearchVO getCustomSearch(String id) throws DBAccessException {
        // The base primary-key lookup is given the CustomSearch class, and its result is cast to
        // CustomSearchVO.
        return (CustomSearchVO) findByPk(CustomSearch.class, id);
    }

    /**
     * 得到全部的自定义查询模板
     *
     * @return
     */
    public Collection<CustomSearchVO> findAllCustomSearch() throws DBAccessException {
        String hql = " from CustomSearch ";
        // query returns persistent objects, which PVFactory converts into a VO list.
        return PVFactory.getInstance().getVOList(query(hql));
    }

    public int getAllCustomSearchCount() throws DBAccessException {
        String hql = "select count(*) from CustomSearch";
        // HQL count with no parameters.
        return getCount(hql, null);
    }

    @Override
    public Object queryObjectWithSql(String sql) throws DBAccessException {
        return super.queryObjectWithSql(sql);
    }

    @Override
    public Object add(Object obj, Serializable key) throws DBAccessException {
        return super.add(obj, key);
    }

    public Object invokeDaoMethod(String daoName, String methodName, Object[] parameters, Class[] parameterTypes) throws BizException {
        try {
            // Strips the simple class name from the full name to get the package with its trailing
            // dot, here bb.access.dao. followed by nothing.
            String packageName = this.getClass().getName().replace(this.getClass().getSimpleName(), "");

            // A bare name such as SomeDao becomes bb.access.dao.SomeDao; a name that already
            // starts with the package is kept.
            if (!daoName.startsWith(packageName)) {
                daoName = packageName + daoName;
            }

            Class daoClass = Class.forName(daoName);
            Object daoInstance = null;
            Method method = null;
            if (daoClass != null) {
                // The target DAO needs a constructor that takes a BB2Account, and it is built with
                // this DAO's account.
                daoInstance = daoClass.getConstructor(new Class[]{BB2Account.class}).newInstance(new Object[]{getBB2Account()});
                // Without explicit types, each argument's runtime class is used, and a null
                // argument is taken to be a String. Runtime classes are wrapper types, so a method
                // declared with int would not be matched this way.
                if (parameterTypes == null && parameters != null) {
                    parameterTypes = new Class[parameters.length];
                    for (int i = 0; i < parameters.length; i++) {
                        parameterTypes[i] = parameters[i] == null ? String.class : parameters[i].getClass();
                    }
                }
                // getDeclaredMethod finds only methods declared on that class itself, not
                // inherited ones, and the parameter types must match exactly.
                method = daoClass.getDeclaredMethod(methodName, parameterTypes);
            }

            if (daoInstance == null || method == null) {
                return null;
            }
            return method.invoke(daoInstance, parameters);
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure, including a missing class or method or an exception thrown by the
            // target, becomes a BizException carrying only the message.
            throw new BizException("APP", new Reason(e.getMessage()));
        }
    }

    public String getEncryptPassword(String password) {
        // Encrypts with the BB2JCE instance for this DAO's system.
        return BB2JCE.getInstance(getSystem()).encrypt(password);
    }

    public static void main(String[] args) {
    }
}
