/*
 * Caches one Hibernate Configuration, SessionFactory and open Session per system name in static
 * maps. A system's settings come from a classpath resource, relative to this class, named from the
 * lower-cased, trimmed system name plus MainDB.cfg.xml or SgDB.cfg.xml. Mappings are added through
 * MappingResources, and main configurations get a HibernateInterceptor. getCurrentSession builds
 * the factory on demand, and reset closes the session and factory and drops all three entries, so
 * the next call rebuilds them from the resource.
 */
package bb.access;

import bb.access.dao.HibernateInterceptor;
import bb.common2.BB2MySQLDialect;
import bb.common2.MappingResources;

import java.net.URL;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.hibernate.FlushMode;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.mapping.PersistentClass;

public class DaoProperties {
    private static HashMap<String, Configuration> configurations = new HashMap<String, Configuration>();
    private static HashMap<String, SessionFactory> sessionFactorys = new HashMap<String, SessionFactory>();
    private static HashMap<String, Session> sessions = new HashMap<String, Session>();
    

    public static SessionFactory getMainSessionFactory(String system) {
    	SessionFactory sessionFactory = sessionFactorys.get(system);
        if (sessionFactory == null) {
            // Only the resource name is trimmed and lower-cased, while the cache key is the raw
            // string. So ' Sales ' and 'Sales' both load salesMainDB.cfg.xml but get separate
            // factories.
            String rsName = system.toLowerCase().trim() + "MainDB.cfg.xml";
            URL url = DaoProperties.class.getResource(rsName);
            if (url == null) {
                return null;
            }
            
            Configuration configuration = configurations.get(system);
            // A configuration already built by getConfiguration is reused here rather than
            // reloaded from the resource.
            if(configuration ==null){
            	 configuration = new Configuration().configure(url);
                 configuration.setInterceptor(new HibernateInterceptor());
                 configurations.put(system, configuration);
            
                 try{
                 	// Load the mapping resources of the given system
                 	MappingResources.loadMainResources(configuration, system);
                 }catch(Exception ex){
                 	ex.printStackTrace();
                 	// If loading the system's mappings fails, a fresh configuration replaces the
                 	// partly loaded one and only the default main mappings are loaded; a failure
                 	// at this point propagates.
                 	configuration = new Configuration().configure(url);
                 	configuration.setInterceptor(new HibernateInterceptor());
                 	configurations.put(system, configuration);
                 	MappingResources.loadMainResources(configuration);
                 }
            }
 
            // The dialect is set in code before each build, overriding whatever the resource
            // declares.
            configuration.setProperty("hibernate.dialect", BB2MySQLDialect.class
                    .getName());
            sessionFactory = configuration.buildSessionFactory();
            sessionFactorys.put(system, sessionFactory);
        }
        return sessionFactory;
    }
    
    public static PersistentClass getClassMapping(String system, Class entityClass){
    	// Returns null when the class is not mapped in that system's configuration.
    	return getConfiguration(system).getClassMapping(entityClass.getName());
    }
    
    /**
     * Synchronized, unlike getMainSessionFactory; here a mapping-load failure is only printed, and
     * the partly loaded configuration is still cached.
     */
    private static synchronized Configuration getConfiguration(String system){
    	Configuration configuration = configurations.get(system);
        if(configuration ==null){
        	 String rsName = system.toLowerCase().trim() + "MainDB.cfg.xml";
             URL url = DaoProperties.class.getResource(rsName);
             if (url == null) {
                 return null;
             }
             
        	 configuration = new Configuration().configure(url);
             configuration.setInterceptor(new HibernateInterceptor());
             try{
             	// Load the mapping resources of the given system
             	MappingResources.loadMainResources(configuration, system);
             }catch(Exception ex){
             	ex.printStackTrace();
             }
             configurations.put(system, configuration);
        }
        return configuration;
    }

    public static SessionFactory getSgSessionFactory(String system) {
        String rsName = system.toLowerCase().trim() + "SgDB.cfg.xml";
        URL url = DaoProperties.class.getResource(rsName);
        if (url == null) {
            return null;
        }
        // Builds a new configuration and factory on every call, with no caching and no
        // interceptor.
        Configuration cfg = new Configuration().configure(url);
        MappingResources.loadSGResources(cfg);
        cfg.setProperty("hibernate.dialect", BB2MySQLDialect.class.getName());
        return cfg.buildSessionFactory();
    }

    public static Configuration getConfigurationBySystem(String system) {
        return configurations.get(system);
    }

    public Logger getLogger(Class klass) {
        return Logger.getLogger("bb.access.po." + klass.getName());
    }

    public static synchronized Session getCurrentSession(String system) {
        Session session = sessions.get(system);
        if (session == null) {
            session = getMainSessionFactory(system).openSession();
            // FlushMode.COMMIT delays flushing until a transaction commits; the same session is
            // shared by every caller for this system.
            session.setFlushMode(FlushMode.COMMIT);
            System.out.println("session opened.");
            sessions.put(system, session);
        }
        return session;
    }
    public static synchronized void reset(String system) {
        // This opens a session and factory if none exist yet, so a reset before any use first
        // builds them and then closes them.
        Session session = getCurrentSession(system);
        try {
        if (session != null) {
            try {
            session.flush();
            } finally {
            if (session.isOpen()) {
            	System.out.print("closing session ... ");
                session.close();
                System.out.println("ok");
            }
            }
        }
        } finally {
         // The nested finally blocks make sure the cache entries are removed even when flush or
         // close throws.
         try {
         SessionFactory sf = getMainSessionFactory(system);
         if (sf != null) {
        	 System.out.print("closing session factory ... ");
        	 sf.close();
        	 System.out.println("ok");
         }
         } finally {
         
    	configurations.remove(system);
    	sessionFactorys.remove(system);
    	sessions.remove(system);
         }
        }
    }
}
