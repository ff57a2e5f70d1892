/*
 * Runs free-form SQL searches whose selected columns carry [name] markers, turning each result row
 * into a map or a bean filled by reflection, and reads and writes per-user rows of
 * server_client_properties. The search methods read the markers from the first SQL string, strip
 * the brackets, adjust LIKE parameters with getMatchMap, and then assign columns to names by
 * position in marker order. The property methods use either native SQL or Hibernate entities built
 * through PVFactory. Most of them restrict rows to an owner equal to the account's true name.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.ServerClientProperty;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.ServerClientPropertyPK;
import bb.common.ServerClientPropertyVO;
import bb.common2.BB2Account;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.hibernate.HibernateException;
import org.hibernate.Session;

/**
 * Relies on BaseDao for the query, update and execute helpers. Every owner-scoped method reads the
 * owner from getBB2Account() on each call.
 */
public class CustomDao extends BaseDao {
	
	public CustomDao(BB2Account account) {
		super(account);
	}

	/**
	 * Only sqlList's first entry is read. The markers decide the result keys: column i goes to the
	 * i-th distinct marker name. A repeated name keeps its first position, so markers [a],[b],[a]
	 * fill a from column 0 and b from column 1, and column 2 is dropped.
	 */
	@SuppressWarnings("unchecked")
	public Collection<Object> findCustomSearchResult(
			ArrayList<String> sqlList, HashMap<String, Object> mapField,
			String classString, int from, int size) throws DBAccessException {
		try{
			String sql = sqlList.get(0);
			// The lazy .*? makes "[a], [b]" give two matches rather than one spanning both.
			String regex = "\\[.*?\\]";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(sql);
			LinkedHashMap<String, Integer> keyMap = new LinkedHashMap<String, Integer>();
			int i = 0;
			while(m.find()){
				String key = m.group();
				// A "$" inside a marker becomes a dot, so [order$total] names the nested property
				// path order.total for setBeanValue.
				key = key.replaceAll("\\$", "\\.").replaceAll("\\[", "").replaceAll("\\]", "");
				keyMap.put(key, i);
				i++;
			}
			// Removing the brackets leaves runnable SQL, so "select [name] from t" becomes "select
			// name from t".
			sql = sql.replaceAll("\\[", "").replaceAll("\\]", "");
			ArrayList<Object> results = new ArrayList<Object>();
			// When a class name is given, each row becomes a new instance of that class made with
			// its no-arg constructor. Otherwise each row becomes a map.
			if(classString != null && !classString.isEmpty() ){
				List list = queryWithSqlWithOrderBy(sql, getMatchMap(sql, mapField), null, from, size);
				for (Iterator it = list.iterator(); it.hasNext();) {
					Object obj = it.next();
					Object object = Class.forName(classString).newInstance();
					Object[] objs = null;
					// Single-column queries return bare values, so the value is wrapped to let the
					// positional loop treat every row alike.
					if (obj instanceof Object[]) {
						objs = (Object[]) obj;
					} else {
						objs = new Object[] { obj };
					}
					// The counter restarts for each row. A row with fewer columns than markers
					// throws ArrayIndexOutOfBoundsException, which the generic handler below
					// catches.
					i = 0;
					for(Iterator<String> oit = keyMap.keySet().iterator(); oit.hasNext();){
						String propertyName = oit.next();
						Object value = objs[i];
						setBeanValue(object, propertyName, value);
						i++;
					} 
					results.add(object);
				}
			} else{
				List list = queryMapWithSql(sql, getMatchMap(sql, mapField), from, size);
				for(Iterator it = list.iterator(); it.hasNext();){
					Object obj = it.next();
					if(obj instanceof Object[]){
						Object[] objs = (Object[])obj;
						i = 0;
						HashMap<String, Object> resultMap = new HashMap<String, Object>();
						for(Iterator<String> oit = keyMap.keySet().iterator(); oit.hasNext();){
							String propertyName = oit.next();
							Object value = objs[i];
							resultMap.put(propertyName, value);
							i++;
						}
						results.add(resultMap);
					} else if(obj instanceof Map){
						results.add(obj);
					} else {
						Object[] objs = new Object[] { obj };
						i = 0;
						HashMap<String, Object> resultMap = new HashMap<String, Object>();
						for(Iterator<String> oit = keyMap.keySet().iterator(); oit.hasNext();){
							String propertyName = oit.next();
							Object value = objs[i];
							resultMap.put(propertyName, value);
							i++;
						}
						results.add(resultMap);
					}
				}
			}
			return results;
		}catch(DBAccessException e){
			throw e;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return null;
	}
	
	@SuppressWarnings("unchecked")
	public int getCustomSearchResultCount(ArrayList<String> sqlList, HashMap<String, Object> mapField) throws DBAccessException{
		// the rows of the search's SQL, without its [name] markers, counted
		String sql = "select count(*) from (" + sqlList.get(0).replaceAll("\\[", "").replaceAll("\\]", "") + ") custom_search_result";
		// getMatchMap sees the wrapped SQL, so LIKE parameters get the same "%" suffix as in the
		// paged search and the count matches its rows.
		return getSqlCount(sql, getMatchMap(sql, mapField), false);
	}
	
	/**
	 * Does the same marker mapping as findCustomSearchResult, but fetches every row: it starts at
	 * 0 with Integer.MAX_VALUE as the size.
	 */
	@SuppressWarnings("unchecked")
	public Collection findCustomSearchTotalResult(
			ArrayList<String> sqlList, HashMap<String, Object> mapField,
			String classString) throws DBAccessException {
		try{
			String sql = sqlList.get(0);
			String regex = "\\[.*?\\]";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(sql);
			LinkedHashMap<String, Integer> keyMap = new LinkedHashMap<String, Integer>();
			int i = 0;
			while(m.find()){
				String key = m.group();
				key = key.replaceAll("\\$", "\\.").replaceAll("\\[", "").replaceAll("\\]", "");
				keyMap.put(key, i);
				i++;
			}
			sql = sql.replaceAll("\\[", "").replaceAll("\\]", "");
			ArrayList results = new ArrayList();
			if(classString != null && !classString.isEmpty() ){
				List list = queryWithSqlWithOrderBy(sql, getMatchMap(sql, mapField), null, 0, Integer.MAX_VALUE);
				for (Iterator it = list.iterator(); it.hasNext();) {
					Object obj = it.next();
					Object object = Class.forName(classString).newInstance();
					Object[] objs = null;
					if (obj instanceof Object[]) {
						objs = (Object[]) obj;
					} else {
						objs = new Object[] { obj };
					}
					i = 0;
					for(Iterator<String> oit = keyMap.keySet().iterator(); oit.hasNext();){
						String propertyName = oit.next();
						Object value = objs[i];
						setBeanValue(object, propertyName, value);
						i++;
					} 
					results.add(object);
				}
			} else {
				List list = queryMapWithSql(sql, getMatchMap(sql, mapField), 0, Integer.MAX_VALUE);
				for(Iterator it = list.iterator(); it.hasNext();){
					Object obj = it.next();
					if(obj instanceof Object[]){
						Object[] objs = (Object[])obj;
						i = 0;
						HashMap<String, Object> resultMap = new HashMap<String, Object>();
						for(Iterator<String> oit = keyMap.keySet().iterator(); oit.hasNext();){
							String propertyName = oit.next();
							Object value = objs[i];
							resultMap.put(propertyName, value);
							i++;
						}
						results.add(resultMap);
					} else if(obj instanceof Map){
						results.add(obj);
					} else {
						Object[] objs = new Object[] { obj };
						i = 0;
						HashMap<String, Object> resultMap = new HashMap<String, Object>();
						for(Iterator<String> oit = keyMap.keySet().iterator(); oit.hasNext();){
							String propertyName = oit.next();
							Object value = objs[i];
							resultMap.put(propertyName, value);
							i++;
						}
						results.add(resultMap);
					}
				}
			}
			return results;
		}catch(DBAccessException e){
			throw e;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return null;
	}

	
	/**
	 * Each key is looked up at its first ":key" in the SQL. If the trimmed text before it ends
	 * with "like" (any case) and the value is a String, "%" is appended for a prefix match. So
	 * "where name like :name" with "Sm" binds "Sm%". Keys must be Strings. A key not found, or
	 * found at index 0, is copied unchanged. indexOf also matches longer names, so key "id" finds
	 * ":idx".
	 */
	public static HashMap getMatchMap(String sql, HashMap map) {
		HashMap returnMap = new HashMap();
		for (Iterator it = map.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			Object value = map.get(key);
			int count = sql.indexOf(":" + key);
			if (count > 0) {
				String text = sql.substring(0, count).trim();
				if (text.toLowerCase().endsWith("like")
						&& value instanceof String) {
					returnMap.put(key, value.toString() + "%");
				} else {
					returnMap.put(key, value);
				}
			} else {
				returnMap.put(key, value);
			}

		}
		return returnMap;
	}
	
	/**
	 * A dotted path is resolved recursively: "a.b" calls getA() and then getB() on its result.
	 * Only the first letter is upper-cased, so "userName" gives getUserName, falling back to
	 * isUserName. If neither getter exists, NoSuchMethodException from the second lookup
	 * propagates. A null intermediate value throws NullPointerException.
	 */
	public static Object getObjectBeanValue(Object object, String propertyName)
			throws Exception {
		if (propertyName == null || propertyName.length() == 0) {
			throw new Exception("property Name can not be Null or Empty");
		}
		if (propertyName.indexOf(".") == -1) {
			String capitalize = propertyName.substring(0, 1).toUpperCase()
					+ propertyName.substring(1);
			Method method = null;
			try {
				method = object.getClass().getMethod("get" + capitalize);
			} catch (NoSuchMethodException e) {
				method = object.getClass().getMethod("is" + capitalize);
			}
			if (method == null) {
				throw new Exception("can not find method: get" + capitalize
						+ " or is" + capitalize);
			}
			return method.invoke(object);
		} else {
			String first = propertyName.substring(0, propertyName.indexOf("."));
			propertyName = propertyName.substring(propertyName.indexOf(".") + 1,
					propertyName.length());
			Object o = getObjectBeanValue(object, first);
			return getObjectBeanValue(o, propertyName);
		}
	}
	
	/**
	 * The setter is found using the getter's return type as its parameter type, so the property
	 * needs a getter and a setter of that same type. A value of another type, such as a Long
	 * column set into an int property, makes invoke throw IllegalArgumentException.
	 */
	public static void setBeanValue(Object object, String propertyName,
			Object value) throws Exception {
		if (propertyName == null || propertyName.length() == 0) {
			throw new Exception("property Name can not be Null or Empty");
		}
		if (propertyName.indexOf(".") < 0) {
			String capitalize = propertyName.substring(0, 1).toUpperCase()
					+ propertyName.substring(1);
			Method method = null;
			try {
				method = object.getClass().getMethod("get" + capitalize);
			} catch (NoSuchMethodException e) {
				method = object.getClass().getMethod("is" + capitalize);
			}
			if (method == null) {
				throw new Exception("can not find method: get" + capitalize);
			}
			Class type = method.getReturnType();
			method = object.getClass().getMethod("set" + capitalize, type);
			if (method == null) {
				throw new Exception("can not find method: set" + capitalize);
			}
			method.invoke(object, value);
		} else {
			// On a dotted path the first segment's getter is read. If it returns null, a new
			// object of that getter's return type is created and set before the rest of the path
			// is applied to it. For "customer.name", a null customer becomes new Customer() and
			// then setName is called on it.
			String[] keys = propertyName.split("\\.");
			String key = keys[0];
			String capitalize = key.substring(0, 1).toUpperCase()
					+ key.substring(1);
			Object subObject = getObjectBeanValue(object, capitalize);
			if (subObject == null) {
				Method method = null;
				try {
					method = object.getClass().getMethod("get" + capitalize);
				} catch (NoSuchMethodException e) {
					method = object.getClass().getMethod("is" + capitalize);
				}
				if (method == null) {
					throw new Exception("can not find method: get" + capitalize);
				}
				Class type = method.getReturnType();
				method = object.getClass().getMethod("set" + capitalize, type);
				if (method == null) {
					throw new Exception("can not find method: set" + capitalize);
				}
				// Needs a concrete return type with an accessible no-arg constructor. An interface
				// or abstract type fails here.
				subObject = type.newInstance();
				method.invoke(object, subObject);
			}
			setBeanValue(subObject, propertyName.substring(key.length() + 1),
					value);
		}
	}
	
	/**
	 * MySQL's "insert ignore" skips a row that would duplicate a unique key instead of raising an
	 * error. USERNAME fills owner, LUSER and ORIGIN, and LDATE fills both LDATE and created. A
	 * null id throws NullPointerException at trim.
	 */
	public void addServerClientProperty(String id, String value) throws DBAccessException{
		String userName = this.getBB2Account().getTrueName();
		String sql = "insert ignore into server_client_properties (id,owner,value,LUSER,LDATE,ORIGIN,created) values(:ID,:USERNAME,:VALUE,:USERNAME,:LDATE,:USERNAME,:LDATE)";
		HashMap map = new HashMap();
		map.put("ID", id.trim());
		map.put("VALUE", value);
		map.put("USERNAME", userName);
		map.put("LDATE", new Date());
		this.updateBySql(sql, map);
	}
	
	/**
	 * Changes only the caller's own row for this id. If there is none, nothing is updated and
	 * nothing is inserted.
	 */
	public void updateServerClientProperty(String id, String value) throws DBAccessException{
		String userName = this.getBB2Account().getTrueName();
		String sql = "update server_client_properties set value = :VALUE,LUSER = :USERNAME, LDATE = :LDATE where id = :ID and owner = :USERNAME";
		HashMap map = new HashMap();
		map.put("ID", id.trim());
		map.put("VALUE", value);
		map.put("USERNAME", userName);
		map.put("LDATE", new Date());
		this.updateBySql(sql, map);
	}
	
	/**
	 * The owner condition limits the delete to the caller's row, so rows with the same id held by
	 * other users stay.
	 */
	public void deleteServerClientPropety(String id) throws DBAccessException{
		String userName = this.getBB2Account().getTrueName();
		String sql = "delete from server_client_properties where id = :ID and owner = :USERNAME";
		HashMap map = new HashMap();
		map.put("ID", id.trim());
		map.put("USERNAME", userName);
		this.updateBySql(sql, map);
	}
	
	@SuppressWarnings("unchecked")
	public Map getServerClientProperty(String id) throws DBAccessException{
		String sql = "select * from server_client_properties where id = :ID and owner = :USERNAME";
		String userName = this.getBB2Account().getTrueName();
		HashMap map = new HashMap();
		map.put("ID", id.trim());
		map.put("USERNAME", userName);
		
		return this.queryMapObjectWithSql(sql, map, null);
	}
	
	@SuppressWarnings("unchecked")
	public Collection<Map> findAllServerClientProperties() throws DBAccessException{
		String sql = "select * from server_client_properties ";
		
		return (Collection<Map>) this.queryMapWithSql(sql, null, 0, Integer.MAX_VALUE);
	}

	/**
	 * Works as an upsert through Hibernate: it looks up the caller's entity by id and owner, then
	 * either copies the new values onto it or builds a new entity from the VO. Unlike the SQL
	 * methods, the id is used untrimmed.
	 */
	public void putServerClientProperty(String id, String value) throws DBAccessException{
		ServerClientPropertyVO vo = new ServerClientPropertyVO();
		vo.setPk(new ServerClientPropertyPK());
		vo.getPk().setId(id);
		vo.setValue(value);
		if(vo.getPk().getOwner() == null || vo.getPk().getOwner().isEmpty()){
			vo.getPk().setOwner(getBB2Account().getTrueName());
		}
		vo.setLastChangeDate(new Date());
		vo.setLastChangeUser(getBB2Account().getTrueName());
		String hql = " from ServerClientProperty server_client_properties where 1 = 1 ";
		HashMap map = new HashMap();
		if (BB2Util.isNotEmptyString(vo.getPk().getId())) {
			hql += " and server_client_properties.pk.id = :ID ";
			map.put("ID", vo.getPk().getId());
		}
		hql += " and server_client_properties.pk.owner = :OWNER";
		map.put("OWNER", getBB2Account().getTrueName());
		
		ServerClientProperty po = (ServerClientProperty)queryObject(hql, map);
		if(po == null){
			po = (ServerClientProperty)PVFactory.getInstance().getPO(vo);
		}else{
			PVFactory.getInstance().copyVOToPO(vo, po);
		}
		
		// The creation date is set only when it is missing, so an existing row keeps its original
		// creation time.
		if(po.getCreateDate() == null){
			po.setCreateDate(new Date());
		}
		update(po);
	}
	
	/**
	 * Looks up the caller's entity by trimmed id and converts it with PVFactory.getVO. If the id
	 * is empty, the id condition is left out.
	 */
	public ServerClientPropertyVO getMyServerClientProperty(String id) throws DBAccessException{
		String hql = " from ServerClientProperty server_client_properties where 1 = 1 ";
		HashMap map = new HashMap();
		if (BB2Util.isNotEmptyString(id)) {
			hql += " and server_client_properties.pk.id = :ID ";
			map.put("ID", id.trim());
		}
		hql += " and server_client_properties.pk.owner = :OWNER";
		map.put("OWNER", getBB2Account().getTrueName());
		
		ServerClientProperty po = (ServerClientProperty)queryObject(hql, map);
		
		return (ServerClientPropertyVO)PVFactory.getInstance().getVO(po);
	}
	
	/**
	 * Has no owner filter. An empty or null id returns every user's properties.
	 */
	public Collection<ServerClientPropertyVO> getServerClientProperties(String id) throws DBAccessException{
		String hql = " from ServerClientProperty server_client_properties where 1 = 1 ";
		HashMap map = new HashMap();
		if (BB2Util.isNotEmptyString(id)) {
			hql += " and server_client_properties.pk.id = :ID ";
			map.put("ID", id.trim());
		}
		
		return PVFactory.getInstance().getVOList(query(hql, map));
	}

	/**
	 * Runs the SQL text as it is on the session's JDBC connection, with no parameters bound. The
	 * Statement is closed in finally even when execution fails, and an SQLException is rethrown
	 * wrapped in HibernateException.
	 */
	@Override
	public void updateBySql(final String sql) throws DBAccessException {
		execute(new HibernateInvoker() {
			@Override
			public Object invoke(Session s) throws HibernateException {
				try {
					Connection connect = s.connection();
					Statement sqlstate = connect.createStatement();
					try {
						sqlstate.execute(sql);
					} finally {
						sqlstate.close();
					}
					return null;
				} catch (SQLException ex) {
					throw new HibernateException(ex);
				}

			}

		});
	}

}
