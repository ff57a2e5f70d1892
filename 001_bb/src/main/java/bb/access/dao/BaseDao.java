/*
 * Provides a Hibernate data-access base class for subclasses. Each instance is bound to one
 * account and sends every database call through execute. execute takes the current session from a
 * static per-system cache of main or SG session factories and wraps failures in DBAccessException.
 * Before running, query text is rewritten in a fixed order: the order step (from a one-time
 * ORDER_BY property or the request's OrderBy), then a one-shot dynamic search filter taken from
 * FacadeServlet, then, for HQL only, the account's BBDataFilter. Static init builds the factories
 * of every configured organization and seeds each database once, and the first instance per system
 * rebuilds that system's main factory from app_column. Loaded POs receive default custom property
 * values, read from app_column and cached per system and class.
 */
package bb.access.dao;

import bb.access.CustomizableEntityManagerImpl;
import bb.access.DaoProperties;
import bb.access.po.OperationLog;
import bb.access.po.PO;
import bb.access.po.PVFactory;
import bb.biz.pur.executer.BBDataFilter;
import bb.common.AppColumnVO;
import bb.common.BB2Util;
import bb.common.Configure;
import bb.common.DBAccessException;
import bb.common.DBReason;
import bb.common.DynamicSearchFilter;
import bb.common.OrderBy;
import bb.common.Reason;
import bb.common.VO;
import bb.common2.BB2Account;
import bb.common2.CompanyContext;
import bb.common2.MappingResources;
import bb.login.FacadeServlet;
import bb.scheduler.BB2RegisterTasksLoader;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.StaleObjectStateException;
import org.hibernate.transform.Transformers;
import org.hibernate.type.Type;
import org.hibernate.type.TypeFactory;

/**
 * Subclasses use the protected helpers. The property map and the data filter belong to each
 * instance, while session factories, reset flags and app_column lists are static and shared by all
 * instances and systems.
 */
public class BaseDao {
    protected static Logger logger = Logger.getLogger(BaseDao.class);

    /**
     * Main session factories keyed by system name. init stores keys trimmed and lower-cased, while
     * getMainSessionFactory looks up the account's system string exactly as given and fills a miss
     * from DaoProperties.
     */
    private static ConcurrentHashMap<String, SessionFactory> mainSfCache = new ConcurrentHashMap<String, SessionFactory>();
    /**
     * SG session factories, filled only by init. getSgSessionFactory never loads a missing one, so
     * execute on an SG dao for a system unknown at init reports that the system does not exist.
     */
    private static ConcurrentHashMap<String, SessionFactory> sgSfCache = new ConcurrentHashMap<String, SessionFactory>();

    /**
     * Whether the SG session factory is used instead of the main one
     */
    private boolean isSg = false;

    /**
     * Supplies the system name that selects the factory and the bb2_ schema, the user name that
     * decides whether data filtering and ordering apply, and the language.
     */
    private BB2Account account;

    // Put some property here
    private HashMap<String, Object> prop = new HashMap<String, Object>();

    /**
     * Guards init so factory building and database seeding run once per JVM. It is set before any
     * organization is processed, so a later call never retries organizations that failed.
     */
    private static boolean inited = false;

    /**
     * Per-system flag showing that a constructor already rebuilt that system's main factory from
     * app_column. An absent or false entry triggers the rebuild in the next constructor.
     */
    private static ConcurrentHashMap<String, Boolean> reseteds = new ConcurrentHashMap<String, Boolean>();

    protected static BBDataFilter dataFilter = null;

    // the data filter of this dao's own account; not shared, so no other user's account is used
    private BBDataFilter filter = null;
    
    /**
     * Rows of app_column keyed by system, a colon and the PO class name; each row holds
     * column_name, column_type and display_name. An empty list is cached too, so a class without
     * custom columns is queried once per system until clearCacheAppColumns runs.
     */
    private static ConcurrentHashMap<String,List> cacheAppColumns = new ConcurrentHashMap<String, List>();
    
    /**
     * Call after app_column changes, so that the next putDefaultCustomProperties for each class
     * and system reads the definitions from the database again.
     */
    public synchronized static void clearCacheAppColumns(){
    	cacheAppColumns.clear();
    }
    
    /**
     * The initialization methods, preferably invoked only once, builds the session factories cache for all configured organizations.
     */
    public synchronized static void init() {
        // The method is static synchronized, so a concurrent caller waits for the first run to
        // finish and then returns here without repeating the work.
        if (inited) {
            return;
        }

        inited = true;

        // Names are trimmed and lower-cased below, so " Org1 " and "org1" share one cache key;
        // null entries are skipped.
        Iterator it = Configure.Organization.organizations.iterator();

        while (it.hasNext()) {
            String item = (String) it.next();

            if (item == null) {
                continue;
            }

            item = item.trim().toLowerCase();

            // A system seen for the first time gets its main factory, its CompanyContext and the
            // one-time seeding in initializeDB. A null factory skips all three.
            if (!mainSfCache.containsKey(item)) {
                SessionFactory sf = DaoProperties.getMainSessionFactory(item);

                if (sf != null) {
                    mainSfCache.put(item, sf);
                    CompanyContext.getInstance(item);
                    initializeDB(BB2Account.getInstance(item));
                }
            }

            // SG factories are cached independently of main ones, so a system can have a main
            // factory without an SG factory.
            if (!sgSfCache.containsKey(item)) {
                SessionFactory sf = DaoProperties.getSgSessionFactory(item);

                if (sf != null) {
                    sgSfCache.put(item, sf);
                }
            }
        }

        // Marked ready only after every organization, including its seeding, has been processed.
        CompanyContext.setReady(true);
    }

    /**
     * Binds the dao to account. The first dao created for a system also rebuilds that system's
     * main factory with the custom fields listed in app_column. A failure there is only printed,
     * and the system is still marked as reset, so no later constructor retries it.
     */
    public BaseDao(BB2Account account) {
        // Called for no stored value; a null account throws NullPointerException here before
        // anything is assigned.
        account.getSystem();
        this.account = account;

        Boolean reseted = reseteds.get(getSystem());

        // isSg is still false at this point, because setDefaultSG can only be called on a
        // constructed dao, so the rebuild decision rests on the per-system flag alone.
        if ((reseted == null || reseted == false) && !isSg) { //reset session factory
            try {
                resetCurrentSessionFactory();
            } catch (Exception e) {
                e.printStackTrace();
            }
            reseteds.put(getSystem(), true);
        }
    }

    /**
     * Returns a filter created on first use and kept for this dao. An account with a null or empty
     * user name gets null, which turns every data filtering step in this class into a no-op. The
     * argument is only checked; the kept filter keeps the account it was first built with.
     */
    private BBDataFilter getDataFilter(BB2Account account) {
        if (account == null || account.getUserName() == null || account.getUserName().isEmpty()) {
            return null;
        }

        if (filter == null) {
            filter = new BBDataFilter(account);
        }

        return filter;
    }

    /**
     * Runs invoker on the current session of the account's system, using the SG factory after
     * setDefaultSG(true). Every database operation in this class goes through here. A stale-object
     * failure becomes DBReason.SOME_BODY_ELSE_WORK_ON_IT and other Hibernate failures are wrapped.
     * Any other exception is rewrapped with only its message, including the "System isn't exist"
     * one thrown inside this try and DBAccessExceptions thrown by invokers.
     */
    protected Object execute(HibernateInvoker invoker) throws DBAccessException {
        logger.debug("Enter into a new method: ");

        Object result = null;

        try {
            SessionFactory sf = null;
            if (!isSg) {
                sf = getMainSessionFactory(account.getSystem());
            } else {
                sf = getSgSessionFactory(account.getSystem());
            }

            if (sf == null) {
                throw new DBAccessException(new Reason("System isn't exist"));
            }

            // getCurrentSession returns the session bound to the factory's configured context, so
            // the invoker joins whatever transaction that context holds. This method itself opens,
            // commits and closes nothing.
            Session session = sf.getCurrentSession();

            // A null session ends with a null result rather than an exception. Callers that unbox
            // the result, such as isExist or updateByHql, then get a NullPointerException instead.
            if (session == null) {
                logger.error("Can't open a session, the session is null.");

                return null;
            }
            result = invoker.invoke(session);

            if (logger.isInfoEnabled()) {
                logger.debug("The return value is: " + result);
            }

            return result;
        } catch (HibernateException he) {
            logger.error("HibernateException occurs " + he);
            he.printStackTrace();

            // Optimistic version conflicts get their own reason, so callers can tell a concurrent
            // edit apart from other database errors.
            if (he instanceof StaleObjectStateException){
            	throw new DBAccessException(DBReason.SOME_BODY_ELSE_WORK_ON_IT);
            } else {
            	throw new DBAccessException(he);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new DBAccessException(e.getLocalizedMessage());
        }finally {
        	// Clears ORDER_BY on success and failure alike. An order set through
        	// addOrderByProperty therefore shapes only the next query built before this call, and
        	// a method running several executes sees it only in the first.
        	removeOneTimeProperties();
        }
    }

    /**
     * Reloads the custom column definitions of every PO class from app_column, registers them
     * through CustomizableEntityManagerImpl, and replaces this system's cached main factory. The
     * system's mapping resource map is emptied and its entry set to null before the query runs.
     * When app_column returns no rows, nothing is registered and the cached factory stays as it
     * was.
     */
    protected void resetCurrentSessionFactory() throws DBAccessException {
        // add the custom fields stored in app_column to their entity classes
        Map sourceMap = MappingResources.mainDSResourceMap.get(getBB2Account().getSystem());
        MappingResources.mainDSResourceMap.put(getBB2Account().getSystem(), null);
        if (sourceMap != null) {
            sourceMap.clear();
        }

        String sql = "select * from app_column ";
        Map<String, ArrayList<AppColumnVO>> map = new HashMap<String, ArrayList<AppColumnVO>>();

        // This goes through the SQL pipeline with the order step on, so a pending ORDER_BY
        // property or OrderBy may rewrite it. It also consumes any pending FacadeServlet dynamic
        // search filter.
        List list = queryWithSql(sql, null, null, 0, Integer.MAX_VALUE, true, false);

        if (list != null && !list.isEmpty()) {
            Iterator<Object[]> it = list.iterator();
            CustomizableEntityManagerImpl manager = null;

            while (it.hasNext()) {
                // Columns are read by position: index 1 is the column name, 2 the PO class name, 3
                // the column type and 4 the display name. Index 0 is skipped, so this depends on
                // the column order of app_column.
                Object[] objs = it.next();
                String columnName = (String) objs[1];
                String poClassString = (String) objs[2];
                String columnType = (String) objs[3];
                String displayName = (String) objs[4];

                // Groups rows by PO class so each class gets one manager and one addCustomFields
                // call; three rows for class A and one for class B give two calls.
                ArrayList<AppColumnVO> columns = map.get(poClassString);
                if (columns == null) {
                    columns = new ArrayList<AppColumnVO>();
                    map.put(poClassString, columns);
                }

                AppColumnVO column = new AppColumnVO(columnName, columnType);
                column.setDisplayName(displayName);
                columns.add(column);
            }

            Iterator<String> strIt = map.keySet().iterator();
            while (strIt.hasNext()) {
                String key = strIt.next();

                ArrayList<AppColumnVO> columns = map.get(key);

                try {
                    // A class name in app_column that cannot be loaded is printed and skipped, and
                    // the remaining classes are still processed.
                    manager = new CustomizableEntityManagerImpl(Class.forName(key), getBB2Account());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    continue;
                }

                manager.addCustomFields(columns);
            }

            // reset is called once, on the manager created last, after every class has received
            // its fields.
            if (manager != null) {
                manager.reset();
            }

            String item = getSystem();
            // The factory is fetched again from DaoProperties after the reset and replaces the
            // cached one, so later executes use the fetched factory.
            SessionFactory sf = DaoProperties.getMainSessionFactory(item);
            mainSfCache.put(item, sf);
        }
    }

    /**
     * Adds a single custom field to poClass, then replaces this system's cached main factory with
     * one fetched from DaoProperties. Unlike resetCurrentSessionFactory, it calls no reset on the
     * manager and leaves cacheAppColumns as it is.
     */
    protected void addCustomFiled(Class poClass, String name) throws DBAccessException {
        CustomizableEntityManagerImpl manager = new CustomizableEntityManagerImpl(poClass, getBB2Account());
        manager.addCustomField(name);
        String item = getSystem();
        SessionFactory sf = DaoProperties.getMainSessionFactory(item);
        mainSfCache.put(item, sf);
    }

    private void putDefaultCustomProperties(PO po) throws DBAccessException {
    	putDefaultCustomProperties(po,true);
    }
    
    /**
     * Fills an empty or missing custom property map of po with one default per app_column row of
     * its class: a single space for java.lang.String, zero for java.math.Bigdecimal and null for
     * java.util.Date; other types get no key. A non-empty map is left untouched. With recusive
     * true, the PO and collection fields declared on po's class get the same treatment, one level
     * deep.
     */
    private void putDefaultCustomProperties(PO po, boolean recusive) throws DBAccessException {

        // Null POs, SG daos and OperationLog entries never get custom properties.
        if (po == null || isSg || po instanceof OperationLog) {
            return;
        }

        if (po.getCustomProperties() == null || po.getCustomProperties().size() == 0) {
        	// The key includes the system because each system has its own app_column; system s1
        	// and class a.B give the key "s1:a.B".
        	List list = cacheAppColumns.get(getSystem() + ":" + po.getClass().getName());
        	
        	if (list == null){
        		String sql = "select column_name,column_type,display_name from app_column where po_class = '" + po.getClass().getName() + "'";
            	// The variant without order by adds no ORDER_BY clause, but it still consumes a
            	// pending dynamic search filter from FacadeServlet.
            	list = queryWithSqlWithOutOrderBy(sql, null);
            	cacheAppColumns.put(getSystem() + ":" + po.getClass().getName(), list);
        	}

            // With no rows the PO ends up with an empty map, so it passes the emptiness check
            // again on the next call, which is then answered from the cache.
            po.setCustomProperties(new HashMap<String, Object>());

            if (list != null && !list.isEmpty()) {
                Iterator it = list.iterator();

                while (it.hasNext()) {
                    Object[] objs = (Object[]) it.next();

                    String column_name = (String) objs[0];
                    String column_type = (String) objs[1];
                    String key = column_name;

                    // Type names are compared ignoring case, so a stored java.math.BigDecimal also
                    // matches the Bigdecimal spelling tested below.
                    if (column_type.equalsIgnoreCase("java.lang.String")) {
                        po.getCustomProperties().put(key, " ");
                    } else if (column_type.equalsIgnoreCase("java.math.Bigdecimal")) {
                        po.getCustomProperties().put(key, BigDecimal.ZERO);
                    } else if (column_type.equalsIgnoreCase("java.util.Date")) {
                        po.getCustomProperties().put(key, null);
                    }
                }
            }
        }
        
        if (recusive)
        	try {
        		// getDeclaredFields lists only fields of the PO's own class, so associations
        		// declared in a superclass are not visited.
        		Field[] fs = po.getClass().getDeclaredFields();
        		for (Field f : fs) {
        			// A field qualifies when its declared type is a Collection or a PO. Collection
        			// elements are cast to PO, so such collections are expected to hold POs only.
        			if (Collection.class.isAssignableFrom(f.getType()) || PO.class.isAssignableFrom(f.getType())) {
        				f.setAccessible(true);
        				Object subItem = f.get(po);
        				if (Collection.class.isAssignableFrom(f.getType())) {
        					Collection<PO> items = (Collection<PO>)subItem;
        					if (items != null && items.size() > 0) {
        						Iterator<PO> it = items.iterator();
        						while (it.hasNext()) {
        							PO item = it.next();
        							// Children are handled with recusive false, so only direct
        							// children are filled, never grandchildren, and a parent-child
        							// cycle cannot recurse.
        							putDefaultCustomProperties(item,false);
        						}
        					}
        				} else {
        					PO sub = (PO)subItem;
        					putDefaultCustomProperties(sub,false);
        				}
        			}
        		}

        	} catch (IllegalAccessException e) {
        		e.printStackTrace();
        	}
    }

    /**
     * Returns hql unchanged when needFilter is false or the account has no user name; otherwise
     * returns the account filter's rewrite of it.
     */
    private String filterHQL(boolean needFilter, String hql) {
        if (!needFilter)
            return hql;

        if (getDataFilter(getBB2Account()) == null)
            return hql;

        return getDataFilter(getBB2Account()).filterHql(hql);
    }
    
    // SQL is passed through unfiltered
    private String filterSQL(boolean needFilter, String sql) {
        return sql;
    }

    protected Object add(Object obj, Serializable key) throws DBAccessException {
        // Same as the three-argument add with the data filter check on.
        return add(obj, key,  true);
    }

    /**
     * Saves obj and returns the entity read back from the session, under key or, when key is null,
     * under the identifier save generated. For a PO and an account with a filter, the PO is first
     * checked with matchPO unless its client property "visible" is set to either value. A
     * non-empty warning aborts the save with that warning as the message.
     */
    protected Object add(final Object obj, final Serializable key, boolean needFilter) throws DBAccessException {
        BBDataFilter filter = getDataFilter(getBB2Account());

        if (filter != null && obj instanceof PO && needFilter) {
            PO po = (PO) obj;
            Boolean b = (Boolean) po.getClientProperties().get("visible");

            if (b == null) {
                String warning = filter.matchPO(po);

                if (BB2Util.isNotEmptyString(warning)) {
                    throw new DBAccessException(warning);
                }
            }
        }

        Object object = execute(new HibernateInvoker() {
        			public Object invoke(Session session) throws HibernateException, DBAccessException {
        				if (obj instanceof PO) {
                            PO po = (PO) obj;
                            // Defaults are filled inside the session before save, so the saved PO
                            // already carries its custom property keys.
                            putDefaultCustomProperties(po);
                        }
                    
        				// Both branches save and then read back; they differ only in whether the
        				// read uses the caller's key or the one save returned. get returns the
        				// instance already held by the session when there is one.
        				if (key != null) {
        					session.save(obj);
        					return session.get(obj.getClass(), key);
        				} else {
        					Serializable newKey = session.save(obj);
        					return session.get(obj.getClass(), newKey);
        				}
        			}
                }
        );

        return object;
    }

    /**
     * Deletes the given instance through the session. When the row actually goes depends on the
     * session's flush mode and the surrounding transaction.
     */
    protected void delete(final Object obj) throws DBAccessException {
        execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                session.delete(obj);

                return null;
            }
        });
    }

    /**
     * Pushes pending changes of the current session to the database, so constraint errors surface
     * here instead of at commit.
     */
    public void flushCurrentSession() throws DBAccessException {
        execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                session.flush();

                return null;
            }
        });
    }

    /**
     * Loads the entity by primary key and deletes it. The key is not trimmed, unlike in
     * findPoByPk, and no data filter is consulted.
     */
    protected void deletePO(final Class poClass, final Serializable pk) throws DBAccessException {
        execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                PO po = (PO) session.get(poClass, pk);
                session.delete(po);

                return null;
            }
        });
    }

    protected void delete(String hql) throws DBAccessException {
        delete(hql, null);
    }

    /**
     * Runs a bulk HQL statement bound with map. It bypasses the order step, the dynamic search
     * filter and the data filter, and discards the affected row count, unlike updateByHql.
     */
    protected void delete(final String hql, final Map map) throws DBAccessException {
        execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                Query q = session.createQuery(hql);
                q = setParameters(q, map);
                q.executeUpdate();

                return null;
            }
        });
    }

    protected void update(String hql) throws DBAccessException {
        update(hql, null);
    }

    /**
     * Behaves the same as delete(hql, map): any bulk HQL statement can be passed, and its row
     * count is discarded.
     */
    protected void update(final String hql, final Map map) throws DBAccessException {
        execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                Query q = session.createQuery(hql);
                q = setParameters(q, map);
                q.executeUpdate();

                return null;
            }
        });
    }

    /**
     * saveOrUpdate inserts a transient instance or attaches a detached one. Unlike add, no custom
     * property defaults are filled and no filter check runs; a null object returns without
     * touching the session.
     */
    protected void update(final Object obj) throws DBAccessException {
        if (obj == null) {
            return;
        }

        execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                session.saveOrUpdate(obj);

                logger.info(obj + " object updated");

                return null;
            }
        });
    }

    protected VO findByPk(Class poClass, Serializable pk) throws DBAccessException {
        return findByPk(poClass, pk, true);
    }

    /**
     * Converts the PO from findPoByPk into its VO through PVFactory, keeping findPoByPk's key
     * trimming and filter check.
     */
    protected VO findByPk(Class poClass, Serializable pk, boolean needFilter) throws DBAccessException {
        return PVFactory.getInstance().getVO(findPoByPk(poClass, pk, needFilter));
    }

    /**
     * No filter of any kind applies, because getPo applies none.
     */
    protected VO getVo(String hql) throws DBAccessException {
        return PVFactory.getInstance().getVO(getPo(hql));
    }

    protected VO getVo(String hql, Map map) throws DBAccessException {
        return PVFactory.getInstance().getVO(getPo(hql, map));
    }

    protected PO findPoByPk(final Class poClass, Serializable pk) throws DBAccessException {
        return findPoByPk(poClass, pk, true);
    }

    /**
     * Trims a String key first, so " 42 " finds key "42". The PO is loaded and given custom
     * defaults inside the session. If filtering applies afterwards, filterPO returns either an
     * Exception, which becomes a DBAccessException prefixed "DataFilter:", or anything else, which
     * lets the PO through. A missing row returns null without a filter check.
     */
    protected PO findPoByPk(final Class poClass, Serializable pk, boolean needFilter) throws DBAccessException {
        if ((pk != null) && (pk instanceof String)) {
            pk = ((String) pk).trim();
        }

        final Serializable pkFinal = pk;
        PO po = (PO) execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                PO po = (PO) session.get(poClass, pkFinal);

                // A failure while filling defaults is printed and ignored, so the PO is still
                // returned and the session work goes on.
                try {
                    putDefaultCustomProperties(po);
                } catch (DBAccessException e) {
                    e.printStackTrace();
                }

                return po;
            }
        });

        if (!needFilter) {
            return po;
        }

        if (po == null) {
            return po;
        }

        if (getDataFilter(getBB2Account()) == null) {
            return po;
        }

        Object obj = getDataFilter(getBB2Account()).filterPO(po);

        if (obj instanceof Exception) {
            Exception ex = (Exception) obj;
            Reason r = new Reason("DataFilter:" + ex.getLocalizedMessage());
            throw new DBAccessException(r);
        } else {
            return po;
        }
    }

    protected PO getPo(String hql) throws DBAccessException {
        return getPo(hql, null);
    }

    /**
     * Returns the first row of the HQL cast to PO, or null when there is none, so the query must
     * select an entity. No order step, dynamic filter or custom defaults are applied.
     */
    protected PO getPo(final String hql, final Map map) throws DBAccessException {
        PO po = (PO) execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                Query q = session.createQuery(hql);
                q = setParameters(q, map);

                // Limiting to one row keeps uniqueResult from throwing when several rows match;
                // with ten matches, only the first in database order comes back.
                return (PO) q.setFirstResult(0).setMaxResults(1).uniqueResult();
            }
        });

        // No data filter is applied here
        return po;
    }

    /**
     * Applies the optional order step, the dynamic search filter and the data filter, then maps
     * each row onto clazz through aliasToBean, which sets the property named by each select alias.
     * firstIndex and maxLength page the result; 20 and 10 give the third page of ten.
     */
    protected List findByHqlTransformer(String hql, Map map, Class clazz, int firstIndex, int maxLength, boolean withOrderBy) throws DBAccessException {
        if (withOrderBy) {
            hql = sortWithOrderBy(hql);
        }

        hql = addDynamicSearchFilter(hql);
        hql = filterHQL(true,hql);

        final String hqlFinal = hql;

        List res = new ArrayList();
        Object obj = execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                Query q = session
                        .createQuery(hqlFinal)
                        .setFirstResult(firstIndex)
                        .setMaxResults(maxLength)
                        .setResultTransformer(
                                Transformers.aliasToBean(clazz));
                q = setParameters(q, map);

                return q.list();
            }
        });

        // execute yields null when no session is available, and the caller then receives an empty
        // list rather than null.
        if (obj != null) {
            res.addAll((List) obj);
        }

        return res;
    }

    protected List findByHqlTransformer(String hql, Map map, Class clazz, int firstIndex, int maxLength) throws DBAccessException {
        return findByHqlTransformer(hql, map, clazz, firstIndex, maxLength, true);
    }

    protected List findByHqlTransformer(String hql, Map map, Class clazz) throws DBAccessException {
        return findByHqlTransformer(hql, map, clazz, 0, Integer.MAX_VALUE, true);
    }

    protected List findByHqlTransformer(String hql, Class clazz, int firstIndex, int maxLength) throws DBAccessException {
        return findByHqlTransformer(hql, null, clazz, firstIndex, maxLength, true);
    }

    /**
     * Native SQL counterpart of findByHqlTransformer. types maps result aliases to Hibernate types
     * through addScalar. The data filter step leaves SQL unchanged, so only the order and dynamic
     * search steps alter the text.
     */
    protected List findBySqlTransformer(String sql, Map map, Map types, Class clazz, int firstIndex, int maxLength, boolean withOrderBy) throws DBAccessException {
        if (withOrderBy) {
            sql = sortWithOrderBy(sql);
        }

        sql = addDynamicSearchFilter(sql);
        sql = filterSQL(true,sql);

        final String sqlFinal = sql;

        List res = new ArrayList();
        Object obj = execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                SQLQuery q = (SQLQuery) session
                        .createSQLQuery(sqlFinal)
                        .setFirstResult(firstIndex)
                        .setMaxResults(maxLength)
                        .setResultTransformer(
                                Transformers.aliasToBean(clazz));
                // Once any scalar is declared, the query returns only the declared aliases, so
                // every column the bean needs must then appear in types.
                q = setFieldTypes(q, types);
                q = setParameters(q, map);

                return q.list();
            }
        });

        if (obj != null) {
            res.addAll((List) obj);
        }

        return res;
    }

    protected List findBySqlTransformer(String sql, Map map, Map types, Class clazz, int firstIndex, int maxLength) throws DBAccessException {
        return findBySqlTransformer(sql, map, types, clazz, firstIndex, maxLength, true);
    }

    protected List findBySqlTransformer(String sql, Map map, Map types, Class clazz) throws DBAccessException {
        return findBySqlTransformer(sql, map, types, clazz, 0, Integer.MAX_VALUE, true);
    }

    protected List findBySqlTransformer(String sql, Map map, Class clazz, int firstIndex, int maxLength) throws DBAccessException {
        return findBySqlTransformer(sql, map, null, clazz, firstIndex, maxLength);
    }

    protected List findBySqlTransformer(String sql, Map map, Class clazz) throws DBAccessException {
        return findBySqlTransformer(sql, map, clazz, 0, Integer.MAX_VALUE);
    }

    /**
     * Single-row form of findByHqlTransformer with no order, dynamic or data filter step; returns
     * null when nothing matches.
     */
    protected Object getObjectByHqlTransformer(final String hql, final Map map, final Class clazz) throws DBAccessException {
        Object obj = execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                Query q = session
                        .createQuery(hql)
                        .setFirstResult(0)
                        .setMaxResults(1)
                        .setResultTransformer(
                                Transformers.aliasToBean(clazz));
                q = setParameters(q, map);

                return q.uniqueResult();
            }
        });

        return obj;
    }

    /**
     * Single-row form of findBySqlTransformer with no order or dynamic filter step, and optional
     * scalar types; returns null when nothing matches.
     */
    protected Object getObjectBySqlTransformer(final String sql, final Map map, final Map types, final Class clazz) throws DBAccessException {
        Object obj = execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                SQLQuery q = (SQLQuery) session
                        .createSQLQuery(sql)
                        .setFirstResult(0)
                        .setMaxResults(1)
                        .setResultTransformer(
                                Transformers.aliasToBean(clazz));
                q = setFieldTypes(q, types);
                q = setParameters(q, map);

                return q.uniqueResult();
            }
        });

        return obj;
    }

    protected Object getObjectByHqlTransformer(final String hql, final Class clazz) throws DBAccessException {
        return getObjectByHqlTransformer(hql, null, clazz);
    }

    /**
     * Reads column metadata over JDBC for tableName in the schema "bb2_" plus the lower-cased
     * system name, so system ABC gives bb2_abc. columnPrefix is a JDBC pattern: "amt%" matches a
     * prefix and null matches all columns. Each map holds COLUMN_NAME, TYPE_NAME, COLUMN_SIZE and
     * NULLABLE; an SQLException is printed and the columns read so far are returned.
     */
    protected Collection<Map> getTableColumns(final String tableName, final String columnPrefix) throws DBAccessException {
        Object obj = execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                Connection conn = session.connection();
                Collection<Map> columns = new ArrayList<Map>();

                try {
                    DatabaseMetaData metaData = conn.getMetaData();
                    ResultSet rsColumns = metaData.getColumns(null, "bb2_" + getSystem().toLowerCase(), tableName, columnPrefix);

                    if (rsColumns != null) {
                        while (rsColumns.next()) {
                            String columnName = rsColumns.getString("COLUMN_NAME");
                            String columnType = rsColumns.getString("TYPE_NAME");
                            int size = rsColumns.getInt("COLUMN_SIZE");
                            int nullable = rsColumns.getInt("NULLABLE");

                            Map column = new HashMap();
                            column.put("COLUMN_NAME", columnName);
                            column.put("TYPE_NAME", columnType);
                            column.put("COLUMN_SIZE", size);
                            column.put("NULLABLE", nullable);

                            columns.add(column);
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                return columns;
            }
        });

        return (Collection<Map>) obj;
    }

    /**
     * True when the metadata lookup in this system's bb2_ schema returns at least one column. Both
     * names are JDBC patterns, so "_" and "%" act as wildcards, and an SQLException counts as
     * false.
     */
    protected boolean isTableColumnExist(final String tableName, final String columnName) throws DBAccessException {
        Object obj = execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                Connection conn = session.connection();

                try {
                    DatabaseMetaData metaData = conn.getMetaData();
                    ResultSet rs = metaData.getColumns(null, "bb2_" + getSystem().toLowerCase(), tableName, columnName);

                    if (rs.next()) {
                        return true;
                    } else
                        return false;
                } catch (SQLException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        });

        return (Boolean) obj;
    }

    /**
     * True when a table of type TABLE matches in this system's bb2_ schema, so views are not
     * counted. The name is a JDBC pattern, and an SQLException counts as false.
     */
    protected boolean isTableExist(final String tableName) throws DBAccessException {
        Object obj = execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                Connection conn = session.connection();

                try {
                    DatabaseMetaData metaData = conn.getMetaData();
                    ResultSet rs = metaData.getTables(null, "bb2_" + getSystem().toLowerCase(), tableName, new String[]{"TABLE"});

                    if (rs.next()) {
                        return true;
                    } else
                        return false;
                } catch (SQLException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        });

        return (Boolean) obj;
    }

    /**
     * Returns, for each matching table in this system's bb2_ schema, every metadata column as a
     * string map keyed by its metadata column name, such as TABLE_NAME or TABLE_TYPE. On
     * SQLException, the tables collected so far are returned.
     */
    public Collection<Map> findTablesByName(final String tableName) throws DBAccessException {
        Object obj = execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                Connection conn = session.connection();
                ArrayList<Map> tables = new ArrayList<Map>();

                try {
                    DatabaseMetaData metaData = conn.getMetaData();
                    ResultSet rs = metaData.getTables(null, "bb2_" + getSystem().toLowerCase(), tableName, new String[]{"TABLE"});

                    while (rs.next()) {
                        ResultSetMetaData meta = rs.getMetaData();
                        int count = meta.getColumnCount();
                        Map map = new HashMap();
                        String key;
                        String value;

                        for (int i = 1; i <= count; i++) {
                            key = meta.getColumnName(i);
                            value = rs.getString(i);

                            map.put(key, value);
                        }

                        tables.add(map);
                    }

                } catch (SQLException e) {
                    e.printStackTrace();
                }

                return tables;
            }
        });

        return (ArrayList<Map>) obj;
    }

    /**
     * Same as findTablesByName but for columns. Each map carries every column of the JDBC column
     * metadata as text, keyed by metadata column name, with both names treated as JDBC patterns.
     */
    public Collection<Map> findTableColumnsByName(final String tableName, final String columnName) throws DBAccessException {

        Object obj = execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                Connection conn = session.connection();
                ArrayList<Map> columns = new ArrayList<Map>();
                try {
                    DatabaseMetaData metaData = conn.getMetaData();
                    ResultSet rs = metaData.getColumns(null, "bb2_" + getSystem().toLowerCase(), tableName, columnName);

                    while (rs.next()) {
                        ResultSetMetaData meta = rs.getMetaData();
                        int count = meta.getColumnCount();
                        Map map = new HashMap();
                        String key;
                        String value;

                        for (int i = 1; i <= count; i++) {
                            key = meta.getColumnName(i);
                            value = rs.getString(i);

                            map.put(key, value);
                        }

                        columns.add(map);
                    }

                } catch (SQLException e) {
                    e.printStackTrace();
                }

                return columns;
            }
        });

        return (ArrayList<Map>) obj;
    }


    protected Object queryObject(String hql) throws DBAccessException {
        return queryObject(hql, null);
    }

    /**
     * Returns the first result of the HQL after the data filter rewrite, or null. No order step or
     * dynamic search filter applies. A PO result gets its custom defaults after execute has
     * returned, through separate session calls.
     */
    protected Object queryObject(final String hql, final Map map) throws DBAccessException {
        String hqlTemp = hql;

        if (getDataFilter(getBB2Account()) != null)
            hqlTemp = getDataFilter(getBB2Account()).filterHql(hql);

        final String hqlFinal = hqlTemp;
        final Object obj = execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                Query q = session.createQuery(hqlFinal).setFirstResult(0).setMaxResults(1);
                q = setParameters(q, map);

                return q.uniqueResult();
            }
        });


        if (obj instanceof PO) {
            PO po = (PO) obj;
            putDefaultCustomProperties(po);
        }

        return obj;
    }

    protected Object queryObjectWithSql(String sql) throws DBAccessException {

        return queryObjectWithSql(sql, null);
    }

    /**
     * Returns the first value or row of a native query, with optional scalar types. No order,
     * dynamic or data filter step applies; for several columns the result is an Object[].
     */
    protected Object queryObjectWithSql(final String sql, final Map map, final Map types) throws DBAccessException {

        Object obj = execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                SQLQuery q = (SQLQuery) session.createSQLQuery(sql).setFirstResult(0).setMaxResults(1);
                q = setFieldTypes(q, types);
                q = setParameters(q, map);

                return q.uniqueResult();
            }
        });

        return obj;
    }

    /**
     * Returns the first row as a map from column alias to value, or null when the query yields no
     * row.
     */
    protected Map queryMapObjectWithSql(final String sql, final Map map, final Map types) throws DBAccessException {

        Map obj = (Map) execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                SQLQuery q = (SQLQuery) session.createSQLQuery(sql).setFirstResult(0).setMaxResults(1);
                q.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
                q = setFieldTypes(q, types);
                q = setParameters(q, map);

                return q.uniqueResult();
            }
        });

        return obj;
    }

    protected Object queryObjectWithSql(String sql, Map map) throws DBAccessException {

        return queryObjectWithSql(sql, map, null);
    }

    protected Object queryObjectWithSql(String sql, HashMap map) throws DBAccessException {
        return queryObjectWithSql(sql, (Map) map);
    }

    /**
     * Checks existence by primary key with LockMode.NONE, so no row lock is requested. The key is
     * not trimmed and no data filter applies.
     */
    public boolean isExist(final Class poClass, final Serializable pk) throws DBAccessException {
        Object obj = execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                Object po = session.get(poClass, pk,
                        LockMode.NONE);

                if (po == null) {
                    return Boolean.FALSE;
                }

                return Boolean.TRUE;
            }

        });

        return ((Boolean) obj).booleanValue();
    }

    /**
     * hql must be a count query, because getCount parses its first result as a number; the result
     * is true when that number is above zero.
     */
    public boolean isExist(String hql, Map map) throws DBAccessException {
        int count = getCount(hql, map);

        return (count > 0);
    }

    /**
     * Returns whatever number getCount parses from the first result, so hql must select one
     * integer value. The dynamic search filter and the data filter apply to it.
     */
    protected int getVersion(String hql, Map map) throws DBAccessException {
        int count = getCount(hql, map);

        return count;
    }

    protected int getVersion(String hql) throws DBAccessException {
        return getVersion(hql, null);
    }

    protected List query(String hql) throws DBAccessException {
        return query(hql, null, 0, Integer.MAX_VALUE);
    }

    protected List query(String hql, Map map) throws DBAccessException {
        return query(hql, map, 0, Integer.MAX_VALUE);
    }

    protected List query(String hql, int firstIndex, int maxLength) throws DBAccessException {
        return query(hql, null, firstIndex, maxLength);
    }

    protected List query(String hql, int firstIndex, int maxLength, boolean needFilter) throws DBAccessException {
        return query(hql, null, firstIndex, maxLength, needFilter);
    }

    /**
     * The data filter is applied here and, because needFilter is passed on as true, again in the
     * private query after the order and dynamic steps.
     */
    protected List query(String hql, Map map, int firstIndex, int maxLength) throws DBAccessException {

        if (getDataFilter(getBB2Account()) != null)
            hql = getDataFilter(getBB2Account()).filterHql(hql);

        return query(hql, map, firstIndex, maxLength, true, true);
    }

    /**
     * With needFilter true, the filter runs both here and in the private query; with false it runs
     * in neither.
     */
    protected List query(String hql, Map map, int firstIndex, int maxLength, boolean needFilter) throws DBAccessException {

        if (needFilter) {
            if (getDataFilter(getBB2Account()) != null)
                hql = getDataFilter(getBB2Account()).filterHql(hql);
        }

        return query(hql, map, firstIndex, maxLength, true, needFilter);
    }

    /**
     * Returns rows as alias-to-value maps with the order step and the dynamic search filter
     * applied, and never the data filter.
     */
    protected List queryMap(String hql, Map map, int firstIndex, int maxLength) throws DBAccessException {
        return queryMap(hql, map, firstIndex, maxLength, true);
    }

    protected List queryWithOutOrderBy(String hql) throws DBAccessException {
        return queryWithOutOrderBy(hql, null, 0, Integer.MAX_VALUE);
    }

    protected List queryWithOutOrderBy(String hql, Map map) throws DBAccessException {
        return queryWithOutOrderBy(hql, map, 0, Integer.MAX_VALUE);
    }

    protected List queryWithOutOrderBy(String hql, int firstIndex, int maxLength) throws DBAccessException {
        return queryWithOutOrderBy(hql, null, firstIndex, maxLength);
    }

    /**
     * Skips the order step so the HQL keeps its own order by; the dynamic search and data filters
     * still apply.
     */
    protected List queryWithOutOrderBy(String hql, Map map, int firstIndex, int maxLength) throws DBAccessException {
        return query(hql, map, firstIndex, maxLength, false, true);
    }

    protected List queryWithOutOrderBy(String hql, Map map, int firstIndex, int maxLength, boolean needFilter) throws DBAccessException {
        return query(hql, map, firstIndex, maxLength, false, needFilter);
    }

    /**
     * Shared HQL list pipeline. The order step comes first and replaces any ORDER BY after the
     * last FROM. The dynamic filter then inserts its condition before any order by or group by.
     * The data filter runs last, on the fully built text.
     */
    private List query(String hql, final Map map, final int firstIndex, final int maxLength, boolean withOrderBy, boolean needFilter) throws DBAccessException {

        if (withOrderBy) {
            hql = sortWithOrderBy(hql);
        }

        hql = addDynamicSearchFilter(hql);

        if (needFilter) {
            if (getDataFilter(getBB2Account()) != null) {

                hql = getDataFilter(getBB2Account()).filterHql(hql);
            }
        }

        final String hqlFinal = hql;

        List res = new ArrayList();
        Object obj = execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                Query q = session
                        .createQuery(hqlFinal)
                        .setFirstResult(firstIndex)
                        .setMaxResults(maxLength);
                q = setParameters(q, map);

                return q.list();
            }
        });

        if (obj != null) {
            res.addAll((List) obj);
        }

        return res;
    }

    private List queryMap(String hql, final Map map, final int firstIndex, final int maxLength, boolean withOrderBy) throws DBAccessException {

        if (withOrderBy) {
            hql = sortWithOrderBy(hql);
        }

        hql = addDynamicSearchFilter(hql);

        final String hqlFinal = hql;

        List res = new ArrayList();
        Object obj = execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                Query q = session
                        .createQuery(hqlFinal)
                        .setFirstResult(firstIndex)
                        .setMaxResults(maxLength);
                // ALIAS_TO_ENTITY_MAP keys each map by the select aliases; "select p.id as id"
                // gives maps with the key "id".
                q.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
                q = setParameters(q, map);

                return q.list();
            }
        });

        if (obj != null) {
            res.addAll((List) obj);
        }

        return res;
    }

    /**
     * Runs native SQL with only the dynamic search filter altering it; putDefaultCustomProperties
     * reads app_column through this form.
     */
    protected List queryWithSqlWithOutOrderBy(String sql, Map map) throws DBAccessException {
        return queryWithSql(sql, map, null, 0, Integer.MAX_VALUE, false);
    }

    protected List queryWithSqlWithOutOrderBy(String sql, Map map, Map types, int firstIndex, int maxLength) throws DBAccessException {
        return queryWithSql(sql, map, types, firstIndex, maxLength, false);
    }

    protected List queryWithSqlWithOrderBy(String sql, Map map) throws DBAccessException {
        return queryWithSql(sql, map, null, 0, Integer.MAX_VALUE, true);
    }

    protected List queryWithSqlWithOrderBy(String sql, Map map, Map types, int firstIndex, int maxLength) throws DBAccessException {
        return queryWithSql(sql, map, types, firstIndex, maxLength, true);
    }

    /**
     * Native SQL list pipeline: order step, dynamic search filter, then filterSQL, which leaves
     * the text unchanged. Each row is an Object[] when several columns are returned and a single
     * value for one.
     */
    private List queryWithSql(String sql, final Map map, final Map types, final int firstIndex, final int maxLength, boolean withOrderBy) throws DBAccessException {

        if (withOrderBy) {
            sql = sortWithOrderBy(sql);
        }

        sql = addDynamicSearchFilter(sql);
        sql = filterSQL(true,sql);

        final String hqlFinal = sql;

        List res = new ArrayList();
        Object obj = execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                SQLQuery q = (SQLQuery) session
                        .createSQLQuery(hqlFinal)
                        .setFirstResult(firstIndex)
                        .setMaxResults(maxLength);
                q = setFieldTypes(q, types);
                q = setParameters(q, map);

                return q.list();
            }
        });

        if (obj != null) {
            res.addAll((List) obj);
        }

        return res;
    }

    /**
     * Same pipeline as the six-argument form; needFilter reaches only filterSQL.
     * resetCurrentSessionFactory calls this form.
     */
    private List queryWithSql(String sql, final Map map, final Map types, final int firstIndex, final int maxLength, boolean withOrderBy, boolean needFilter) throws DBAccessException {

        if (withOrderBy) {
            sql = sortWithOrderBy(sql);
        }

        sql = addDynamicSearchFilter(sql);
        sql = filterSQL(needFilter,sql);

        final String hqlFinal = sql;

        List res = new ArrayList();
        Object obj = execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                SQLQuery q = (SQLQuery) session
                        .createSQLQuery(hqlFinal)
                        .setFirstResult(firstIndex)
                        .setMaxResults(maxLength);
                q = setFieldTypes(q, types);
                q = setParameters(q, map);

                return q.list();
            }
        });

        if (obj != null) {
            res.addAll((List) obj);
        }

        return res;
    }

    /**
     * Orders the SQL, applies the dynamic search filter and returns rows as alias-to-value maps
     * without scalar types.
     */
    public List queryMapWithSql(final String sql, final Map map, final int firstIndex, final int maxLength) throws DBAccessException {

        return queryMapWithSql(sql, map, null, firstIndex, maxLength, true);
    }

    protected List queryMapWithSql(String sql, final Map map, final Map types, final int firstIndex, final int maxLength, boolean withOrderBy) throws DBAccessException {

        if (withOrderBy) {
            sql = sortWithOrderBy(sql);
        }

        sql = addDynamicSearchFilter(sql);
        sql = filterSQL(true,sql);

        final String hqlFinal = sql;

        List res = new ArrayList();
        Object obj = execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                SQLQuery q = (SQLQuery) session
                        .createSQLQuery(hqlFinal)
                        .setFirstResult(firstIndex)
                        .setMaxResults(maxLength);
                q.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
                q = setFieldTypes(q, types);
                q = setParameters(q, map);

                return q.list();
            }
        });

        if (obj != null) {
            res.addAll((List) obj);
        }

        return res;
    }

    protected void updateByHql(String hql) throws DBAccessException {
        updateByHql(hql, null);
    }

    /**
     * Runs an HQL update or delete bound with map and returns the affected row count; no filter
     * step applies.
     */
    protected int updateByHql(final String hql, final Map map) throws DBAccessException {
        Integer obj = (Integer) execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                Query q = session.createQuery(hql);
                q = setParameters(q, map);
                int numberDeleted = q.executeUpdate();

                return new Integer(numberDeleted);
            }
        });

        return obj.intValue();
    }

    /**
     * Executes the statement directly over the session's JDBC connection, so Hibernate's parameter
     * binding and session state are bypassed. The statement is closed in every case, and an
     * SQLException becomes a HibernateException, which execute wraps.
     */
    protected void updateBySql(final String sql) throws DBAccessException {
        execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                try {
                    Connection connect = session.connection();
                    Statement sqlstate = connect.createStatement();
                    try {
                        sqlstate.execute(sql);
                    } finally {
                        sqlstate.close();
                    }
                    connect.close();
                } catch (SQLException ex) {
                    throw new HibernateException(ex);
                }

                return null;
            }
        });
    }

    /**
     * Runs the statements in list order on one Statement. The first failure stops the rest;
     * whether earlier ones persist depends on the surrounding transaction.
     */
    protected void updateBySql(final ArrayList<String> sqls) throws DBAccessException {
        execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                try {
                    Connection connect = session.connection();
                    Statement sqlstate = connect.createStatement();
                    Iterator<String> it = sqls.iterator();
                    try {
                        while (it.hasNext()) {
                            String sql = it.next();
                            sqlstate.execute(sql);
                        }
                    } finally {
                        sqlstate.close();
                    }
                    connect.close();
                } catch (SQLException ex) {
                    throw new HibernateException(ex);
                }

                return null;
            }
        });
    }

    /**
     * Runs a native update with named parameters. The SQLQuery binding used here does not trim
     * strings, unlike the Query binding used for HQL.
     */
    protected void updateBySql(final String sql, final Map map) throws DBAccessException {
        execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                SQLQuery q = session.createSQLQuery(sql);
                q = setParameters(q, map);
                q.executeUpdate();

                return null;
            }
        });
    }

    /**
     * Counts all rows of the named entity; the dynamic search filter and the data filter of
     * getCount apply.
     */
    protected int getObjectCount(String objectName) throws DBAccessException {
        return getCount("select count(*) from " + objectName, null);
    }

    /**
     * Counts without parameters or data filter, after applying the dynamic search filter;
     * CounterInvoker decides from the text whether the query is grouped.
     */
    private int getCount(String hql, boolean isSql) throws DBAccessException {
        hql = addDynamicSearchFilter(hql);

        Object obj = execute(new CounterInvoker(hql, isSql));

        if (obj != null) {
            return ((Integer) obj).intValue();
        } else {
            return 0;
        }
    }

    protected int getSqlCount(String sql) throws DBAccessException {
        return getCount(sql, true);
    }

    protected int getCount(String hql, Map map) throws DBAccessException {
        return getCount(hql, map, true);
    }

    /**
     * Applies the dynamic search filter and, if requested, the data filter, then runs a
     * CounterInvoker that detects GROUP BY after the last FROM. Returns 0 when execute yields
     * null.
     */
    protected int getCount(String hql, Map map, boolean needFilter) throws DBAccessException {

        hql = addDynamicSearchFilter(hql);
        hql = filterHQL(needFilter,hql);

        Object obj = execute(new CounterInvoker(hql, map));

        if (obj != null) {
            return ((Integer) obj).intValue();
        } else {
            return 0;
        }
    }

    /**
     * Native count with parameters; neither the dynamic nor the data filter applies, and grouping
     * is detected from the text.
     */
    protected int getSqlCount(String sql, Map map) throws DBAccessException {
        Object obj = execute(new CounterInvoker(sql, true, map));

        if (obj != null) {
            return ((Integer) obj).intValue();
        } else {
            return 0;
        }
    }

    /**
     * The caller states whether the query is grouped instead of having it detected; with isGroup
     * true, seven returned groups give 7.
     */
    protected int getSqlCount(String sql, Map map, boolean isGroup) throws DBAccessException {
        Object obj = execute(new CounterInvoker(sql, true, map, isGroup));

        if (obj != null) {
            return ((Integer) obj).intValue();
        } else {
            return 0;
        }
    }

    /**
     * Binds every entry of map as a named parameter. Strings are trimmed. Arrays become parameter
     * lists typed by their first element, and collections become untyped lists. Other values are
     * bound with the type TypeFactory derives from their class, or untyped when none is found.
     * Every key must name a parameter in the query, or Hibernate rejects the binding.
     */
    private Query setParameters(Query q, Map map) {

        if ((map != null) && (map.keySet().size() > 0)) {
            Iterator iter = map.keySet().iterator();
            Type type = null;

            while (iter.hasNext()) {
                String item = (String) iter.next();
                Object value = map.get(item);

                if (value instanceof String) {
                    value = ((String) value).trim();
                }

                if (value == null) {
                    q.setParameter(item, value);
                } else {
                    Class clazz = value.getClass();

                    if (clazz.isArray()) {
                        // Only Object arrays fit this cast; a primitive array such as int[] throws
                        // ClassCastException.
                        Object[] values = (Object[]) value;
                        type = type(value);

                        if (type != null) {
                            q.setParameterList(item, values, type);
                        } else {
                            q.setParameterList(item, values);
                        }

                        String valuesItem = "";

                        for (int i = 0; i < values.length; i++) {
                            valuesItem += "(" + values[i] + ")";
                        }
                    } else if (value instanceof Collection) {
                        Collection list = (Collection) value;
                        q.setParameterList(item, list);
                    } else {
                        type = type(value);

                        if (type != null) {
                            q.setParameter(item, value, type);
                        } else {
                            q.setParameter(item, value);
                        }
                    }
                }
            }
        }

        return q;
    }

    /**
     * Declares each alias in types as a scalar of its Hibernate type. The map's iteration order
     * fixes the positions in each Object[] row, and for a HashMap that is not the insertion order.
     */
    private SQLQuery setFieldTypes(SQLQuery q, Map types) {
        if ((types != null) && (types.keySet().size() > 0)) {
            Iterator iter = types.keySet().iterator();

            while (iter.hasNext()) {
                String item = (String) iter.next();
                Type type = (Type) types.get(item);
                q.addScalar(item, type);
            }
        }

        return q;
    }

    /**
     * Native-query binding: arrays become typed parameter lists and all other values, collections
     * included, go through setParameter. Strings are not trimmed here.
     */
    private SQLQuery setParameters(SQLQuery q, Map map) {

        if ((map != null) && (map.keySet().size() > 0)) {
            Iterator iter = map.keySet().iterator();
            Type type = null;

            while (iter.hasNext()) {
                String item = (String) iter.next();
                Object value = map.get(item);

                if (value != null && value.getClass().isArray()) {
                    Object[] values = (Object[]) value;
                    type = type(value);

                    if (type != null) {
                        q.setParameterList(item, values, type);
                    } else {
                        q.setParameterList(item, values);
                    }
                } else {
                    type = type(value);

                    if (type != null) {
                        q.setParameter(item, value, type);
                    } else {
                        q.setParameter(item, value);
                    }
                }
            }
        }

        return q;
    }

    /**
     * Derives a Hibernate type from the class name with TypeFactory.heuristicType, such as
     * java.lang.Integer to the integer type. For an array the first element decides; null or an
     * empty array yields null, and the caller then binds untyped.
     */
    private Type type(Object value) {
        Type type = null;

        if (value == null) {
            return type;
        }

        Class clazz = value.getClass();

        if (clazz.isArray()) {
            Object[] values = (Object[]) value;

            if (values.length > 0) {
                type = TypeFactory.heuristicType(values[0].getClass().getName());
            }

            return type;
        }

        type = TypeFactory.heuristicType(clazz.getName());

        return type;
    }

    /**
     * Runs a count query and returns an Integer: the number of returned rows when the query is
     * grouped, otherwise its first value parsed from text.
     */
    class CounterInvoker implements HibernateInvoker {
        private String query = "";
        private boolean isSql = false;
        private boolean isGroup = false;
        private Map argMap = null;

        public CounterInvoker(String query) {
            this(query, false, new HashMap());
        }

        public CounterInvoker(String query, boolean isSql) {
            this(query, isSql, new HashMap());
        }

        public CounterInvoker(String query, Map argMap) {
            this(query, false, argMap);
        }

        public CounterInvoker(String query, boolean isSql, Map argMap) {
            this.query = query;
            this.isSql = isSql;
            this.argMap = argMap;

            // a query grouped after its last FROM is counted by its number of result rows
            String tq = query.toUpperCase();

            // lastIndexOf yields -1 when " FROM " is absent, and the GROUP search then starts at
            // the beginning of the text.
            int fIndex = tq.lastIndexOf(" FROM ");
            int gIndex = tq.indexOf("GROUP", fIndex);
            int bIndex = -1;

            if (gIndex > 0) {
                bIndex = tq.indexOf("BY", gIndex);
            }

            if ((gIndex > 0) && (bIndex > 0)) {
                // Only blanks may separate GROUP and BY. In "select a from T where GROUP_ID = 1
                // order by a", GROUP is found in GROUP_ID and BY in ORDER BY, the text between is
                // not blank, and the query counts as ungrouped.
                String blank = tq.substring(gIndex, bIndex).trim();

                if (blank.equals("GROUP")) {
                    isGroup = true;
                } else {
                    isGroup = false;
                }
            } else {
                isGroup = false;
            }
        }

        /**
         * Takes isGroup as given without inspecting the query text.
         */
        public CounterInvoker(String query, boolean isSql, Map argMap, boolean isGroup) {
            this.query = query;
            this.isSql = isSql;
            this.argMap = argMap;
            this.isGroup = isGroup;
        }

        public Object invoke(Session session) throws HibernateException {
            Query q = null;

            if (isSql) {
                // The SQLQuery is held as a Query, so the Query binding, including string
                // trimming, applies to native counts too.
                q = (Query) session.createSQLQuery(query);
            } else {
                q = session.createQuery(query);
            }

            if (q == null) {
                return new Integer(0);
            }

            q = setParameters(q, argMap);

            List list = q.list();

            if ((list == null) || (list.size() == 0)) {
                return new Integer(0);
            }

            if (isGroup) {
                return new Integer(list.size());
            } else {
                Object ojb = list.get(0);

                if (ojb == null) {
                    return new Integer(0);
                } else {
                    // The count is parsed from the value's text, so Long, BigInteger and integral
                    // BigDecimal results all work; a text such as "3.0" throws
                    // NumberFormatException.
                    return new Integer(ojb.toString());
                }
            }
        }
    }

    /**
     * Native SQL with the order step always on and the dynamic search filter, but no scalar types
     * and no data filter; parameters are bound before paging is set.
     */
    protected List nativeSqlQuery(String sql, final Map arg, final int firstIndex, final int maxLength) throws DBAccessException {
        sql = sortWithOrderBy(sql);
        final String sqlFinal = addDynamicSearchFilter(sql);

        List res = new ArrayList();
        Object obj = execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                SQLQuery q = session.createSQLQuery(sqlFinal);
                q = setParameters(q, arg);
                q.setFirstResult(firstIndex).setMaxResults(maxLength);

                return q.list();
            }
        });

        if (obj != null) {
            res.addAll((List) obj);
        }

        return res;
    }

    protected List nativeSqlQuery(String sql) throws DBAccessException {
        return nativeSqlQuery(sql, null, 0, Integer.MAX_VALUE);
    }

    /**
     * Seeds a newly loaded system once, from init. It calls initAllUserStatus, addBB2Administer
     * and initAllTempTables in that order, then stores the company's isEncryptPW setting in
     * CompanyContext and registers the scheduled tasks. A DBAccessException at any step is printed
     * and skips all later steps.
     */
    private static void initializeDB(BB2Account account) {
        try {
            UserDao uDao = new UserDao(account);
            uDao.initAllUserStatus();

            TempTableDao dao = new TempTableDao(account);
			uDao.addBB2Administer();
            dao.initAllTempTables();

            CompanyContext.getInstance(account.getSystem()).setEncryptPW(new CompanySettingsDao(account).isEncryptPW());
            logger.debug("###Encrypt " + account.getSystem() + " value: " + CompanyContext.getInstance(account.getSystem()).isEncryptPW());

            // register scheduled tasks.
            BB2RegisterTasksLoader.loadTasks(account.getSystem());
        } catch (DBAccessException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Consumes the dynamic search filter held by FacadeServlet; clearing it before use means only
     * the first query built afterwards gets the condition. The filter text is appended after the
     * existing WHERE or after a new "where 1 = 1", so it must begin with a connector such as
     * "and". The where, order by and group by searches take the first occurrence anywhere,
     * including inside subqueries or names that contain these words.
     */
    private String addDynamicSearchFilter(String sql_hql) {

        DynamicSearchFilter dynamicSearchFilter = FacadeServlet.getDynamicSearchFilter();

        if (dynamicSearchFilter == null) return sql_hql;

        FacadeServlet.setDynamicSearchFilter(null);

        String filterSql = dynamicSearchFilter.getFilter();

        int whereIndex = sql_hql.toLowerCase().indexOf("where");
        int orderByIndex = sql_hql.toLowerCase().indexOf("order by");
        int groupByIndex = sql_hql.toLowerCase().indexOf("group by");

        int otherIndex = -1;
        // otherIndex is the earlier of order by and group by, or -1 when neither occurs. For "from
        // T where a = 1 group by b order by c", the split is at group by, giving "from T where a =
        // 1 " plus the filter plus " group by b order by c".
        if (orderByIndex == -1 && groupByIndex == -1) {

            otherIndex = -1;
        } else if (orderByIndex == -1 && groupByIndex != -1) {

            otherIndex = groupByIndex;
        } else if (orderByIndex != -1 && groupByIndex == -1) {

            otherIndex = orderByIndex;
        } else {

            otherIndex = (orderByIndex < groupByIndex) ? orderByIndex : groupByIndex;
        }


        // no order by / group by: append the filter at the end
        if (otherIndex == -1) {

            // With filter "and x = 1", "from T" becomes "from T where 1 = 1 and x = 1" and "from T
            // where a = 2" becomes "from T where a = 2 and x = 1".
            if (whereIndex == -1)
                return sql_hql + " where 1 = 1 " + filterSql;
            else
                return sql_hql + " " + filterSql;
        } else
        {
            // insert the filter before the order by / group by part
            String other = sql_hql.substring(otherIndex, sql_hql.length());

            String temp = sql_hql.substring(0, otherIndex);

            if (whereIndex == -1)
                temp += " where 1 = 1 " + filterSql;
            else
                temp += " " + filterSql;

            return temp + " " + other;
        }
    }

    /**
     * Replaces the query's ORDER BY with the ORDER_BY property or, failing that, FacadeServlet's
     * OrderBy. This happens only when the account has a non-blank user name, the text is not blank
     * and the order map is non-empty; otherwise the text is returned as is. Everything from the
     * ORDER BY after the last " FROM " onward is dropped, including any clause that follows it.
     */
    protected String sortWithOrderBy(final String sql_hql) {
        String hqlRodoOrderBy = null;
        OrderBy orderby = FacadeServlet.getOrderBy();
        if (isSetOrderByProperty()) {
        	orderby = getOrderByProperty();
        }

        if (account.getUserName() != null
                && !(sql_hql == null)
                && !sql_hql.trim().equalsIgnoreCase("")
                && !account.getUserName().trim().equalsIgnoreCase("") && !(orderby == null) && orderby.getOrderBy().size() > 0
        ) {

            String tempHqlUpper = sql_hql.toUpperCase();
            int fIndex = tempHqlUpper.lastIndexOf(" FROM ");
            // ORDER BY is searched only after the last " FROM ", so an order by inside an earlier
            // subquery is kept. When none is found, the whole text is kept and the new order by is
            // appended.
            int gIndex = tempHqlUpper.indexOf("ORDER BY", fIndex);

            if (gIndex > 0) {
                hqlRodoOrderBy = sql_hql.substring(0, gIndex);
            } else {
                hqlRodoOrderBy = sql_hql;
            }

            hqlRodoOrderBy += " order by ";
            int i = 1;
            Iterator iter = orderby.getOrderBy().keySet().iterator();
            while (iter.hasNext()) {

                // Entries follow the map's iteration order, the first preceded by a blank and
                // later ones by a comma; {a: asc, b: desc} gives " order by  a asc  ,b desc ".
                if (i == 1) {
                    hqlRodoOrderBy += " ";
                } else {
                    hqlRodoOrderBy += " ,";
                }

                String item = (String) iter.next();
                String orderBy = orderby.getOrderBy().get(item);
                // A key containing a comma puts the direction after its first part only: key
                // "a.x,a.y" with "desc" gives "a.x desc ,a.y", so later parts use the database
                // default direction.
                int index = item.indexOf(",");
                if (index > 0) {
                    hqlRodoOrderBy += item.substring(0, index) + " " + orderBy + " " + item.substring(index, item.length());
                } else {
                    hqlRodoOrderBy += item + " " + orderBy + " ";
                }
                i++;
            }
            return hqlRodoOrderBy;
        }

        return sql_hql;
    }

    /**
     * Builds one "lock table" statement naming each table with its lock type, in map iteration
     * order; {t1: read, t2: write} gives "lock table t1 read  , t2 write ". It runs on the current
     * session, and a null or empty map does nothing. unLockLockTables releases the locks.
     */
    public void lockTables(HashMap<String, String> map) throws DBAccessException {
        String sql = "lock table ";
        if (map == null)
            return;
        int i = 0;
        Iterator iter = map.keySet().iterator();
        while (iter.hasNext()) {
            String tableName = (String) iter.next();
            String lockType = map.get(tableName);
            if (i == 0) {
                sql = sql + tableName + " " + lockType + " ";
                i++;
            } else {
                sql = sql + " , " + tableName + " " + lockType + " ";
            }
        }
        if (i == 0)
            return;

        System.out.println("Lock Tables :" + sql);
        final String sqlFinal = sql;
        execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {

                SQLQuery q = session.createSQLQuery(sqlFinal);
                return q.executeUpdate();
            }
        });
    }

    /**
     * Releases every table lock held by the session's connection by running "unlock tables".
     */
    public void unLockLockTables() throws DBAccessException {
        String sql = "unlock tables";
        execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {

                SQLQuery q = session.createSQLQuery("unlock tables");
                return q.executeUpdate();
            }
        });
    }


    private Date getDBDate() throws DBAccessException {
        return (Date) queryObjectWithSql("select now()");
    }

    /**
     * Switches this dao to the SG factory for all later executes. The constructor's rebuild has
     * already run against the main factory, and SG daos fill no custom property defaults.
     */
    protected void setDefaultSG(boolean useSg) {
        isSg = useSg;
    }

    /**
     * Falls back to DaoProperties on a cache miss and caches the result. ConcurrentHashMap rejects
     * null values, so a system with no factory makes put throw NullPointerException, which execute
     * reports as a DBAccessException.
     */
    protected SessionFactory getMainSessionFactory(String system) {
        SessionFactory sessionFactory = mainSfCache.get(system);

        if (sessionFactory == null) {
            sessionFactory = DaoProperties.getMainSessionFactory(system);
            mainSfCache.put(system, sessionFactory);
        }

        return sessionFactory;
    }

    /**
     * No fallback: only factories loaded by init are returned, otherwise null.
     */
    protected SessionFactory getSgSessionFactory(String system) {
        return sgSfCache.get(system);
    }

    public String getSystem() {
        return account.getSystem();
    }

    public BB2Account getBB2Account() {
        return account;
    }

    public String getLanguage() {
        return account.getLanguage();
    }

    /**
     * Stores a property on this dao and returns this for chaining; only ORDER_BY is ever removed
     * automatically, after each execute.
     */
    public BaseDao addProperty(String key, Object value) {
        prop.put(key, value);
        return this;
    }

    public Object getProperty(String key) {
        return prop.get(key);
    }

    public void removeProperty(String key) {
        prop.remove(key);
    }

    public void clearProperties() {
        prop.clear();
    }

    public boolean isSetProperty(String key) {
        return prop.containsKey(key);
    }

    /**
     * Sets a one-time order for the next query through the ORDER_BY property, which
     * sortWithOrderBy prefers over FacadeServlet's OrderBy. A null or empty OrderBy is ignored and
     * leaves any earlier setting in place.
     */
    public BaseDao addOrderByProperty(OrderBy value) {
        if (value!=null && value.getOrderBy()!=null && !value.getOrderBy().isEmpty()) 
        	return addProperty("ORDER_BY",value);
        
        return this;
    }

    private void removeOneTimeProperties() {
        removeProperty("ORDER_BY");
    }

    private boolean isSetOrderByProperty() {
        return isSetProperty("ORDER_BY");
    }

    private OrderBy getOrderByProperty() {
        return (OrderBy) getProperty("ORDER_BY");
    }

    /**
     * Returns the live key view of the main cache, so it also shows systems added later by
     * getMainSessionFactory; adding through the view is not supported.
     */
    public static Set<String> getAvailableSystems() {
        return mainSfCache.keySet();
    }
    
    /**
     * Runs a raw query over the session's JDBC connection and returns getHtmlRows' text rendering
     * of it. An SQLException becomes a HibernateException, which execute wraps; the statement and
     * connection are closed afterwards.
     */
    public Object queryBySql(final String sql) throws DBAccessException {  	
        String re = (String) execute(new HibernateInvoker() {
            public Object invoke(Session session) throws HibernateException {
                String message = "";
                ResultSet rs = null;
                Connection connect = session.connection();
                Statement sqlstate = null;
                try {
                	sqlstate = connect.createStatement();
                	String sqlStr = sql.replace("''", "\""); // replaces doubled single quotes with a double quote
                	rs = sqlstate.executeQuery(sqlStr);
                	message = getHtmlRows(rs);
                } catch (SQLException ex) {
                    throw new HibernateException(ex);
                } finally {
                	try {
                		sqlstate.close();
                	    connect.close();
                	} catch (SQLException e) {
                		e.printStackTrace();
                	}
                }
            	 
                return message;               
            }
        });
        
        return re;
    }
    
    /**
     * Renders the rows as plain text: a header of column names joined by " |     ", then each row
     * after a blank line with values joined by " |  ". A line break goes before every tenth
     * column, such as columns 10 and 20. An empty result gives "Empty set ". beforeFirst rewinds
     * past the row consumed by the emptiness probe.
     */
    private synchronized static String getHtmlRows(ResultSet results) throws SQLException {
    	  if(!results.next())
    	    return "Empty set ";
           
    	    results.beforeFirst();
    		
    		StringBuffer htmlRows = new StringBuffer();
    		ResultSetMetaData metaData = results.getMetaData();
    		// get the number of columns
    		int columnCount = metaData.getColumnCount();
    		for (int i = 1; i <= columnCount; i++) {
    			if(i %10 == 0)
    				htmlRows.append("\n");
    			if(i!=1)
    				htmlRows.append(" |     ");
    			htmlRows.append( metaData.getColumnName(i) );
    		}
    		// get the data rows
    		while (results.next()) {
    			htmlRows.append("\n\n");
    			for (int i = 1; i <= columnCount; i++) {
    				if(i %10 == 0)
        				htmlRows.append("\n");
    				if(i!=1)
        				htmlRows.append(" |  ");
    				htmlRows.append( results.getString(i) );
    			}				
    		}
    		return htmlRows.toString();
    	}

}
