package bb.access.dao;

import org.hibernate.EmptyInterceptor;

/**
 * The interceptor that DaoProperties sets on each configuration; it leaves every entity event to
 * Hibernate's own handling.
 */
public class HibernateInterceptor extends EmptyInterceptor {
}
