/*
 * Applies stored per-entity filters to HQL query text and checks loaded PO objects against the
 * same filters. filterHql reads each entity and alias from the query's from parts with
 * getTableAndAliasNames. For every in-use filter whose poClass matches and whose condition passes
 * needFilter, concat splices the filter text, rewritten by replace and DefaultOperator, into the
 * where part. filterPO and matchPO instead evaluate each filter clause against the object's bean
 * values, combine the results as a script boolean, and give the filter's warning when it fails.
 * Scripts reach this object's public methods, such as haspermission and currentuser, through call
 * text of the form name(arg).
 */
package bb.biz.pur.executer;

import bb.access.dao.DataFilterDao;
import bb.access.dao.UserDao;
import bb.access.po.PO;
import bb.common.BB2DoubleString;
import bb.common.BB2Util;
import bb.common.BizboxUserVO;
import bb.common.DBAccessException;
import bb.common.DataFilterVO;
import bb.common2.BB2Account;
import bb.login.SecurityCenter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

/**
 * Applies stored data filters to HQL text and to loaded PO objects for one account. Filter
 * conditions and right-hand values are evaluated by a JavaScript engine made for each call.
 */
public class BBDataFilter {
	/**
	 * Loaded once by the constructor; filterHql, filterPOItem, filterPO and matchPO(PO) return
	 * their input (or "") unchanged when this is null or empty.
	 */
	Collection<DataFilterVO> dataFitlers = null;
	BB2Account account = null;
	DataFilterDao dao = null;
	/**
	 * Not used for evaluation. getScriptEngineManager builds a new engine for each call, so
	 * concurrent filters do not share "BBDataFilter", "BBAccount" or varN bindings.
	 */
	private static ScriptEngine engine = null;
	/**
	 * Script name under which this object is bound; queryObject prefixes leading method calls with
	 * it so they run on this instance.
	 */
	private static final String BBDataFilter = "BBDataFilter";

	public BBDataFilter(BB2Account account) {
		this.account = account;
		dao = new DataFilterDao(account);
		try {
			// All filters are loaded once, when the object is built. On a database error the
			// constructor throws, so no instance without its filters is built.
			dataFitlers = dao.findAllDataFilter(0, Integer.MAX_VALUE);
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Only the script bindings, permission checks and user lookups see the new account; the dao
	 * and the filters already loaded stay those of the constructor's account.
	 */
	public void setAccount(BB2Account account) {
		this.account = account;
	}

	/**
	 * Creates a new engine on every call and binds this filter and its account into it, so each
	 * caller evaluates with its own bindings.
	 */
	private static ScriptEngine getScriptEngineManager(BBDataFilter filter) {
		ScriptEngine engine = new ScriptEngineManager().getEngineByName("javascript");

		engine.put(BBDataFilter, filter);
		engine.put("BBAccount", filter.account);
		return engine;
	}

	/**
	 * With several matching filters concat runs once per filter, each time wrapping the current
	 * where part again, so all their clauses end up joined by "and".
	 */
	public String filterHql(String hql) {

		if (dataFitlers == null || dataFitlers.isEmpty()) {
			return hql;
		}

		ArrayList<BB2DoubleString> dstrs = getTableAndAliasNames(hql);
		for (BB2DoubleString dstr : dstrs) {
			String tableName = dstr.getIdentifier();

			Iterator<DataFilterVO> it = dataFitlers.iterator();
			while (it.hasNext()) {
				DataFilterVO dataFilter = it.next();
				if (!dataFilter.isInUse()) {
					continue;
				}
				String poClass = dataFilter.getPoClass();
				String filterPO = dataFilter.getFilterPO();
				if (poClass.equalsIgnoreCase(tableName) && needFilter(dataFilter) && isValidPOFilter(filterPO)) {

					// The alias may be empty when the entity is written without one; replace then
					// strips the "poClass." prefix instead of swapping in an alias.
					String aliasName = dstr.getDescription();
					String filterHQL = dataFilter.getFilterPO();
					hql = concat(hql, aliasName, filterHQL, poClass);
				}
			}
		}

		return hql;
	}

	/**
	 * Only fields declared on the PO's own class are read, not inherited ones. A field typed as PO
	 * or Collection is read through BB2Util.getObjectBeanValue, and the nested PO or each PO
	 * element gets filterPO(item, false), which marks failing children with visible=false and a
	 * warning. This goes one level deep and does not check the root po. Any exception is printed
	 * and the po is returned as is.
	 */
	public PO filterPOItem(PO po) {
		try {
			if (dataFitlers == null || dataFitlers.isEmpty()) {
				return po;
			}
			Field[] fs = po.getClass().getDeclaredFields();
			for (Field f : fs) {
				Class cls = f.getType();
				if (PO.class.isAssignableFrom(cls) || Collection.class.isAssignableFrom(cls)) {
					Object value = BB2Util.getObjectBeanValue(po, f.getName());
					if (value instanceof PO) {
						PO subPO = (PO) value;
						this.filterPO(subPO, false);
					} else if (value instanceof Collection) {
						Collection c = (Collection) value;
						if (!c.isEmpty()) {
							Iterator it = c.iterator();
							while (it.hasNext()) {
								Object item = it.next();
								if (item instanceof PO) {
									this.filterPO((PO) item, false);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return po;
	}

	/**
	 * Children are marked first, then the root is checked with exception=true, so the result is
	 * either the po or an Exception holding the first failing warning; the Exception is returned,
	 * not thrown, so callers must test the result type.
	 */
	public Object filterPO(PO po) {
		po = filterPOItem(po);
		return filterPO(po, true);
	}

	public Object filterPO(PO po, boolean exception) {

		if (dataFitlers == null || dataFitlers.isEmpty()) {
			return po;
		}

		// Filters are matched by the simple class name, ignoring case, so a subclass with another
		// simple name matches none of its parent's filters.
		String tableName = po.getClass().getSimpleName();
		Iterator<DataFilterVO> it = dataFitlers.iterator();
		String warning = "";
		while (it.hasNext()) {
			DataFilterVO dataFilter = it.next();
			if (!dataFilter.isInUse()) {
				continue;
			}
			String poClass = dataFilter.getPoClass();
			String filterPO = dataFilter.getFilterPO();
			if (poClass.equalsIgnoreCase(tableName) && this.needFilter(dataFilter) && isValidPOFilter(filterPO)) {
				// matchPO returns null only when the filter passes; an evaluation error returns
				// the filter's warning.
				warning = matchPO(po, dataFilter);
				if (warning != null) {
					// On a false result matchPO has already expanded the {#...} placeholders; on
					// its error path the raw warning comes back and is expanded here.
					warning = parseWarning(warning);
					if (exception) {
						// Stops at the first failing filter; in the marking mode below every
						// failing filter overwrites "warning", so the last failure's text is kept.
						return new Exception(warning);
					} else {
						po.getClientProperties().put("visible", false);
						po.getClientProperties().put("warning", warning);
					}
				}
			}
		}

		return po;
	}

	/**
	 * Returns the first non-empty warning from a matching filter that fails, or "" when none apply
	 * or all pass; unlike filterPO it neither checks children nor marks anything.
	 */
	public String matchPO(PO po) {

		if (dataFitlers == null || dataFitlers.isEmpty()) {
			return "";
		}

		Iterator<DataFilterVO> it = dataFitlers.iterator();
		while (it.hasNext()) {
			DataFilterVO dataFilter = it.next();
			String poClass = dataFilter.getPoClass();
			String tableName = po.getClass().getSimpleName();
			if (!dataFilter.isInUse()) {
				continue;
			}
			if (poClass.equalsIgnoreCase(tableName) && this.needFilter(dataFilter) && isValidPOFilter(dataFilter.getFilterPO())) {
				String text = matchPO(po, dataFilter);
				if (BB2Util.isNotEmptyString(text)) {
					return text;
				}
			}
		}

		return "";
	}

	/**
	 * Example: "Order.state='A' and Order.qty=5" splits into two clauses. For the first, the left
	 * side "state" is read from the po and the right side "'A'" evaluates to A, and the result
	 * goes into var0; the second goes into var1. The text becomes "var0 and var1", then "var0 &&
	 * var1", and a true result returns null.
	 */
	public String matchPO(PO po, DataFilterVO dataFilter) {
		try {
			String filterHQL = dataFilter.getFilterPO();
			// Connectives are only recognised when surrounded by spaces and written all lower or
			// all upper case.
			String[] texts = filterHQL.split(" and | or | AND | OR");

			ScriptEngine engine = getScriptEngineManager(this);
			int i = 0;
			for (String text : texts) {
				Operator operator = new DefaultOperator(text);
				String left = operator.getLeft();
				String right = operator.getRight();

				if (BB2Util.isNotEmptyString(left) && BB2Util.isNotEmptyString(right)) {

					// Drops the entity prefix, so "Order.state" becomes "state"; a left side
					// without a dot is kept whole because indexOf gives -1 and substring starts at
					// 0.
					left = left.substring(left.indexOf(".") + 1).trim();

					// The right side is script, so text values need quotes ('A'); a leading
					// name(arg) call is routed to this object by queryObject.
					Object rightObject = queryObject(right);
					Object leftObject = BB2Util.getObjectBeanValue(po, left);
					boolean b = operator.match(leftObject, rightObject);

					String key = ("var" + i);
					// Every occurrence of the clause text is swapped for its var name, leaving
					// only var names and connectives to evaluate.
					filterHQL = filterHQL.replace(text, key);

					engine.put(key, b);
					i++;
				}
			}

			filterHQL = filterHQL.replaceAll(" or ", " || ");
			filterHQL = filterHQL.replaceAll(" OR ", " || ");
			filterHQL = filterHQL.replaceAll(" and ", " && ");
			filterHQL = filterHQL.replaceAll(" AND ", " && ");

			// A non-Boolean result throws ClassCastException and a null one fails on unboxing;
			// both end in the catch below.
			Boolean b = (Boolean) engine.eval(filterHQL);
			if (b) {
				return null;
			} else {
				return parseWarning(dataFilter.getWarning());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataFilter.getWarning();
	}

	public boolean isValidSQLFilter(String SQLFilter) {
		if (SQLFilter != null && !SQLFilter.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isValidPOFilter(String filterPO) {
		if (filterPO != null && !filterPO.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Finds a public method of this class by exact, case-sensitive name: no parameters when the
	 * argument text is empty, one String otherwise. The argument is passed as written, quotes
	 * included. Returns null when the method is missing or throws, which needFilter treats as a
	 * failed condition.
	 */
	private Object invokeBBMethod(String methodName, String parameter) {
		try {
			Class[] clazz = null;
			if (parameter == null || parameter.isEmpty()) {
				clazz = new Class[]{};
			} else {
				clazz = new Class[]{String.class};
			}
			Method m = this.getClass().getMethod(methodName, clazz);
			if (parameter == null || parameter.isEmpty()) {
				return m.invoke(this);
			} else {
				return m.invoke(this, parameter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Turns property access into a map lookup: "customProperties.level == 2" becomes
	 * "customProperties.get('level') == 2"; the name ends at the first '(', '.', whitespace or
	 * '='.
	 */
	private String getCustomPropertyGetString(String text) {
		text = text.replaceAll("customProperties.([^(.\\s=]*)", "customProperties.get('$1')");
		return text;
	}

	/**
	 * A blank condition always applies. Otherwise a leading call is run, its text replaced by
	 * var0, and the rest evaluated as script. Example: "currentuser().customProperties.dept=5"
	 * becomes "var0.customProperties.get('dept')==5". A null call result, a script error or any
	 * exception gives false.
	 */
	public boolean needFilter(DataFilterVO vo) {
		try {
			String filterCondition = vo.getFilterCondition();
			if (filterCondition != null) {
				filterCondition = filterCondition.trim();
			}
			if (filterCondition == null || filterCondition.isEmpty()) {
				return true;
			}
			// Anchored with ^ and without MULTILINE, so at most one call, at the very start, is
			// found: group(1) is the name before '(' and group(2) the text inside the parentheses.
			String regex = "(^[^.(]*)\\(([^\\[(]*)\\)";
			Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(filterCondition);
			ScriptEngine engine = getScriptEngineManager(this);
			int i = 0;
			while (m.find()) {
				String methodName = m.group(1);
				String parameter = m.group(2);
				String str = m.group();
				Object value = invokeBBMethod(methodName, parameter);
				if (value == null) {
					return false;
				}
				String key = "var" + i;
				engine.put(key, value);
				filterCondition = filterCondition.replace(str, key);
				i++;
			}
			filterCondition = getCustomPropertyGetString(filterCondition);

			// Only a lone "=" becomes "=="; "==", "!=", ">=" and "<=" are kept as written.
			filterCondition = filterCondition.replaceAll("(?<![=!<>])=(?!=)", "==");
			// The result's text is parsed with Boolean.valueOf, so only "true" in any case counts
			// and anything else is false.
			return Boolean.valueOf(engine.eval(filterCondition).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean haspermission(String permission) {
		return SecurityCenter.hasPermission(account.getSystem(), account.getUserName(), permission);
	}

	/**
	 * Returns the account user's record with its system user name filled in, or null when not
	 * found or on a database error; a null stops needFilter.
	 */
	public BizboxUserVO currentuser() {
		UserDao dao = new UserDao(account);
		try {
			BizboxUserVO vo = dao.findUserByPk(account.getUserName());
			if (vo != null) {
				String systemUserName = dao.findTrueName(vo.getUserName());
				vo.setSystemUserName(systemUserName);
			}
			return vo;
		} catch (DBAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Example with poClass Order and alias o: "Order.state='A'" becomes " o.state='A'", the clause
	 * splits into " o.state" and "'A'", the right side evaluates to A, and getHQLFilter gives "
	 * o.state= 'A'".
	 */
	public String replace(String aliasName, String filterHQL, String poClass) {
		if (aliasName.isEmpty()) {
			filterHQL = filterHQL.replaceAll(poClass + ".", " ");
		} else {
			filterHQL = filterHQL.replaceAll(poClass + ".", " " + aliasName + ".");
		}

		String[] texts = filterHQL.split(" and | or | AND | OR");
		for (String text : texts) {
			Operator operator = new DefaultOperator(text);
			String left = operator.getLeft();
			String right = operator.getRight();
			if (BB2Util.isNotEmptyString(left) && BB2Util.isNotEmptyString(right)) {
				Object rightObject = queryObject(right);
				String finalStr = operator.getHQLFilter(rightObject);
				filterHQL = filterHQL.replace(text, finalStr);
			}
		}
		return filterHQL;
	}

	/**
	 * Example: "from Order o where o.x=1 order by o.id" becomes "from Order o where (o.x=1  ) and
	 * ( o.state= 'A')   order by o.id". The "(" added after the top-level where is closed by
	 * addHql, which goes before the first order, group or having part so those stay outside the
	 * parentheses.
	 */
	public String concat(String hql, String aliasName, String filterHQL, String poClass) {
		String addHql = "";
		int whereIndex = topLevelWhereIndex(hql);
		if (whereIndex != -1) {
			whereIndex += " where ".length();
			hql = hql.substring(0, whereIndex) + "(" + hql.substring(whereIndex);
			addHql += ") and ";
		} else {
			addHql += " where ";
		}
		filterHQL = replace(aliasName, filterHQL, poClass);
		addHql += " (" + filterHQL + ") ";
		String regex = "( order )|( group )|( having ) ";
		Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(hql);
		if (m.find()) {
			String find = m.group();
			String hql1 = hql.substring(0, hql.indexOf(find));
			String hql2 = hql.substring(hql.indexOf(find));
			hql = hql1 + " " + addHql + " " + hql2;
		} else {
			hql += " " + addHql;
		}
		return hql;
	}

	/**
	 * Gives the index of the space before the first " where " (any case) outside parentheses, so a
	 * subquery's where is skipped; -1 when there is none.
	 */
	private static int topLevelWhereIndex(String hql) {
		int depth = 0;
		for (int i = 0; i < hql.length(); i++) {
			char c = hql.charAt(i);
			if (c == '(') {
				depth++;
			} else if (c == ')') {
				depth--;
			} else if (depth == 0 && hql.regionMatches(true, i, " where ", 0, " where ".length())) {
				return i;
			}
		}
		return -1;
	}

	private String poFilterToSqlFilter(String poFilter) {

		String sqlFilter = poFilter;
		String[] texts = sqlFilter.split(" and | or | AND | OR");
		for (String text : texts) {
			if (text.contains("=")) {
				String[] strs = text.split("=");
				String left = strs[0];
				String[] classAndProperty = left.split("\\.", 2);
				String className = classAndProperty[0];
				String property = classAndProperty[1];

				Class clazz = HibernateConfigurationHelper.getPOClass(className);
				if (clazz != null) {
					String tableName = HibernateConfigurationHelper.getTableName(clazz, account.getSystem());
					String columnName = HibernateConfigurationHelper.getColumnName(clazz, property, account.getSystem());
					sqlFilter = sqlFilter.replace(className, tableName);
					sqlFilter = sqlFilter.replace(property, columnName);
				}
			}
		}
		return sqlFilter;
	}

	/**
	 * An expression starting with name(args), with word characters only, gets the "BBDataFilter."
	 * prefix, so "currentuser().userName" runs as "BBDataFilter.currentuser().userName". Text such
	 * as "'A'" or "5" is evaluated as plain script. A script error gives null.
	 */
	private Object queryObject(String expression) {
		ScriptEngine engine = getScriptEngineManager(this);
		expression = expression.trim();
		String regex = "^\\w*\\(\\w*\\)";
		Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(expression);
		if (m.find()) {
			expression = BBDataFilter + "." + expression;
		}
		try {
			expression = getCustomPropertyGetString(expression);
			return engine.eval(expression);
		} catch (ScriptException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Each {#expr} is replaced by the text of queryObject(expr), or by nothing when that is null;
	 * expr may not contain '{' or '#'.
	 */
	private String parseWarning(String warning) {
		String regex = "\\{#[^\\{#]*\\}";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(warning);
		while (m.find()) {
			String find = m.group();
			String queryStr = find.replace("{#", "").replace("}", "");
			Object obj = queryObject(queryStr);
			String replacement = obj == null ? "" : obj.toString();
			warning = warning.replace(find, replacement);
		}
		return warning;
	}

	/**
	 * Example: (Order, o) and (o.items, i) become (Order, o) plus an entry for i named after the
	 * class that HibernateConfigurationHelper gives for Order.items. Plain entries come first and
	 * index the parent aliases. A dotted entry whose parent alias is unknown is dropped, and an
	 * unresolved property gives an empty name.
	 */
	private ArrayList<BB2DoubleString> parseCascadeTables(ArrayList<BB2DoubleString> tableAndAliasNames) {

		ArrayList<BB2DoubleString> newTableAndAliasNames = new ArrayList<BB2DoubleString>();

		Iterator<BB2DoubleString> it = tableAndAliasNames.iterator();
		HashMap map = new HashMap<String, String>();
		while (it.hasNext()) {

			BB2DoubleString dstr = it.next();

			String tableName = dstr.getIdentifier();
			String aliasName = dstr.getDescription();
			if (tableName.indexOf(".") != -1) {
				continue;
			}

			map.put(aliasName, tableName);
			newTableAndAliasNames.add(dstr);
		}

		it = tableAndAliasNames.iterator();
		while (it.hasNext()) {

			BB2DoubleString dstr = it.next();

			String tableName = dstr.getIdentifier();
			String aliasName = dstr.getDescription();
			if (tableName.indexOf(".") == -1) {
				continue;
			}

			String[] cascadeNames = tableName.split("\\.");
			String parentAliasName = cascadeNames[0];
			String parentName = (String) map.get(parentAliasName);
			if (parentName == null) {
				continue;
			}

			String propertyName = cascadeNames[1];
			Class clazz = HibernateConfigurationHelper.getCollectionOrToOnePropertyClass(parentName, propertyName, account.getSystem());
			String newTableName = "";
			if (clazz != null) {
				newTableName = clazz.getSimpleName();
			}

			BB2DoubleString newStr = new BB2DoubleString(newTableName, aliasName);
			newTableAndAliasNames.add(newStr);
		}

		return newTableAndAliasNames;
	}

	/**
	 * Example: "from Order o left join o.items i where o.x=1" yields "Order o left join o.items
	 * i", which splits into (Order, o) and (o.items, i); only lower-case join keywords and commas
	 * split the entries.
	 */
	private ArrayList<BB2DoubleString> getTableAndAliasNames(String sql) {

		ArrayList<BB2DoubleString> tableAndAliasNames = new ArrayList<BB2DoubleString>();

		// The lazy ".*?" stops at the next " where ", so each from part, subqueries included, is
		// matched on its own.
		String regex = "(\\s|\\b)from .* where ";
		if (sql.toLowerCase().contains(" where ")) {
			regex = "(\\s|\\b)from .*? where ";
		} else {
			regex = "(\\s|\\b)from .*";
		}

		Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(sql);

		while (m.find()) {
			String str = m.group();
			str = str.trim();
			// Keeps the text after the last "from" in the match, then drops the keyword and the
			// trailing where.
			str = str.substring(str.toLowerCase().lastIndexOf("from"));
			str = str.replaceFirst("(?i)from ", "");
			str = str.replaceFirst("(?i) where", "");

			String[] texts = str.split("(left\\s*join|right\\s*join|inner\\s*join|,)");
			for (String text : texts) {
				if (text.toLowerCase().contains(" on ")) {
					text = text.substring(0, text.toLowerCase().indexOf(" on "));
				}
				text = text.trim();
				String tableName = "";
				String aliasName = "";
				if (text.toLowerCase().contains(" as ")) {// 包括有 join和 as关键字的情况
					tableName = text.substring(0, text.toLowerCase().indexOf(" as ")).trim();
					aliasName = text.substring(text.toLowerCase().indexOf(" as ") + " as ".length(), text.length()).trim();
				} else if (text.contains(" ")) {// 不包括as关键字，但要由空格分开时
					tableName = text.substring(0, text.toLowerCase().indexOf(" ")).trim();
					aliasName = text.substring(text.toLowerCase().indexOf(" "), text.length()).trim();
				} else {// 不包括as，且不包括空格
					tableName = text;
					// A dotted join path without an alias uses the path as its alias, so filter
					// clauses are rewritten against that path.
					if (text.indexOf(".") > 0) {
						aliasName = text;
					}
				}
				BB2DoubleString dstr = new BB2DoubleString(tableName, aliasName);
				tableAndAliasNames.add(dstr);
			}

		}
		if(sql.contains("app_d_mapping")){
			System.out.println("HQL:" + tableAndAliasNames);
		}
		
		return parseCascadeTables(tableAndAliasNames);
	}

	/**
	 * Takes the first operator from the list that occurs in the clause. "!=" is tried before "=",
	 * so "a!=b" is not read as "a!" = "b". If no operator occurs, left and right stay "" and
	 * callers skip the clause.
	 */
	public class DefaultOperator implements Operator {

		private final static String EQUAL = "=";
		private final static String NOT_EQUAL = "!=";
		private final static String LIKE = " like ";
		private final static String IN = " in ";
		private final static String IN_LIKE = " inlike ";

		private String[] operators = new String[]{NOT_EQUAL, EQUAL, LIKE, IN, IN_LIKE};
		private String left = "";
		private String right = "";
		private String operator = "";

		public DefaultOperator(String filter) {
			for (String operator : operators) {
				String regex = operator;
				Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
				Matcher m = p.matcher(filter);
				if (m.find()) {
					String group = m.group();
					// The matched text is used as a split pattern; the right side is the text
					// between the first and any second occurrence.
					String[] texts = filter.split(group);
					this.left = texts[0];
					this.right = texts[1];
					this.operator = operator;
					break;
				}
			}
		}

		@Override
		public String getLeft() {
			return this.left;
		}

		@Override
		public String getRight() {
			return this.right;
		}

		// HQL string literals escape a single quote by doubling it
		private String escapeLiteral(String value) {
			return value.replace("'", "''");
		}

		@Override
		public String getHQLFilter(Object rightObject) {
			if (operator.equalsIgnoreCase(LIKE)) {
				return left + LIKE + "'" + (rightObject == null ? "" : escapeLiteral(rightObject.toString())) + "%'";
			} else if (operator.equalsIgnoreCase(IN_LIKE)) {
				String rightStr = rightObject == null ? "" : rightObject.toString();
				String[] rights = rightStr.split(",");
				String hql = "";
				for (String right : rights) {
					if (hql.isEmpty()) {
						hql += left + LIKE + "'" + escapeLiteral(right) + "%' ";
					} else {
						hql += " or " + left + LIKE + "'" + escapeLiteral(right) + "%' ";
					}
				}
				return "(" + hql + ")";
			} else if (operator.equalsIgnoreCase(IN)) {
				String rightStr = rightObject == null ? "" : rightObject.toString();
				String[] rights = rightStr.split(",");
				String hql = "";
				String con = "(";
				for (String right : rights) {
					con += ("'" + escapeLiteral(right) + "',");
				}
				if (con.endsWith(",")) {
					con = con.substring(0, con.length() - 1);
				}
				con += ")";
				return left + operator + con;
			} else {
				return left + operator + " '" + (rightObject == null ? "" : escapeLiteral(rightObject.toString())) + "'";
			}
		}

		@Override
		public boolean match(Object leftObject, Object rightObject) {
			if (operator.equalsIgnoreCase(EQUAL)) {
				if ((leftObject instanceof String) && (rightObject instanceof String)) {
					return ((String) leftObject).equalsIgnoreCase(((String) rightObject));
				} else {
					if (leftObject != null) {
						return leftObject.equals(rightObject);
					} else {
						return leftObject == rightObject;
					}
				}

			} else if (operator.equalsIgnoreCase(NOT_EQUAL)) {
				if (leftObject != null) {
					return !leftObject.equals(rightObject);
				} else {
					return rightObject != null;
				}
			} else if (operator.equalsIgnoreCase(LIKE)) {
				if (leftObject != null) {
					return leftObject.toString().toUpperCase().startsWith(rightObject == null ? "" : rightObject.toString());
				} else {
					return rightObject != null;
				}
			} else if (operator.equalsIgnoreCase(IN_LIKE)) {
				if (leftObject != null) {
					String leftStr = leftObject.toString().toUpperCase();
					String rightStr = rightObject == null ? "" : rightObject.toString();
					rightStr = rightStr.trim();
					String[] rights = rightStr.split(",");
					for (String right : rights) {
						if (leftStr.startsWith(right)) {
							return true;
						}
					}
					return false;
				} else {
					return rightObject != null;
				}
			} else if (operator.equalsIgnoreCase(IN)) {
				if (leftObject != null) {
					String rightStr = rightObject == null ? "" : rightObject.toString();
					for (String right : rightStr.split(",")) {
						if (leftObject.toString().equalsIgnoreCase(right)) {
							return true;
						}
					}
				}
				return false;
			}
			return false;
		}

	}

	/**
	 * getHQLFilter renders a parsed clause for replace; match tests it on a loaded value for
	 * matchPO.
	 */
	public interface Operator {
		public String getLeft();

		public String getRight();

		public String getHQLFilter(Object rightObject);

		public boolean match(Object leftObject, Object rightObject);

	}

	/**
	 * Prints the whole call, name and argument that the needFilter pattern captures from a sample
	 * condition.
	 */
	public static void main(String[] args) {
		String filterCondition = "hasPermission('aaaaa').customProperties.aa";
		String regex = "(^[^.(]*)\\(([^\\[(]*)\\)";
		Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(filterCondition);
		while (m.find()) {
			String g = m.group();
			String g1 = m.group(1);
			String g2 = m.group(2);
			System.out.println(g + " " + g1 + " " + g2);
		}
		System.out.println(filterCondition);
	}

}
