package com.obriren.web.bean;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.naming.InitialContext;
import javax.transaction.UserTransaction;

import org.apache.log4j.Logger;

/**
 * Runs each call on a web bean inside its own user transaction: committed when the call returns,
 * rolled back when it throws, and the bean's own exception is passed on.
 */
public class DynamicBean implements InvocationHandler
{
    private static Logger logger = Logger.getLogger(DynamicBean.class);

    private BaseBean bean;

    public DynamicBean(BaseBean bean)
    {
        this.bean = bean;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        // The transaction starts before the call. If begin fails, the bean is never reached.
        UserTransaction tx = (UserTransaction) new InitialContext().lookup("UserTransaction");
        tx.begin();
        try
        {
            Object result = method.invoke(bean, args);
            tx.commit();
            return result;
        }
        catch (InvocationTargetException e)
        {
            rollback(tx);
            // Reflection wraps the bean's exception. The unwrapped one is rethrown, so callers see
            // the bean's own type.
            throw e.getTargetException();
        }
        catch (Throwable e)
        {
            // Other failures, a failed commit among them, roll back too.
            rollback(tx);
            throw e;
        }
    }

    private void rollback(UserTransaction tx)
    {
        try
        {
            tx.rollback();
        }
        catch (Exception e)
        {
            // A failed rollback is only logged, so the caller still gets the first exception.
            logger.error("rollback failed", e);
        }
    }
}
