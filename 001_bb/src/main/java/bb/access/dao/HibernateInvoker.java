/*
 * Callback that runs its work against a supplied Hibernate Session and returns an Object result.
 */
package bb.access.dao;

import bb.common.DBAccessException;

import org.hibernate.HibernateException;
import org.hibernate.Session;

public interface HibernateInvoker {
    public Object invoke(Session session) throws HibernateException, DBAccessException;
}
