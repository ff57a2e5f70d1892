/*
 * Holds shared names for reaching server objects: a JNDI context factory and URL package prefixes,
 * the JMX adaptor's JNDI name, and two JMX object names.
 */
package bb;

public class BB2ServerConst {
  public final static String NAMING_FACTORY = "org.jnp.interfaces.NamingContextFactory";
  public final static String JMX_ADAPTOR_JNDI_NAME = "jmx/rmi/RMIAdaptor";
  public final static String URL_PKG_PREFIXES = "org.jboss.naming:org.jnp.interfaces";
  public final static String DOCUMENT_SERVICE_OBJECT_NAME = "bb2.doc:service=DocumentCenterWorker";
  public static final String UIL2_SERVICE_OBJECT_NAME = "jboss.mq:service=InvocationLayer,type=UIL2";
}
