/*
 * Abstract base for the web beans: each subclass obtains a BB2Account when constructed and is
 * handed out as a proxy whose handler is a DynamicBean.
 */
package com.obriren.web.bean;

import bb.common2.BB2Account;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public abstract class BaseBean
{
    public BB2Account bb2Account;

    public String company;

    public BaseBean(String username, String company)
    {
        bb2Account = BB2Account.getInstance(username, company);
    }

    public BaseBean(String company)
    {
        this.company = company;
        bb2Account = BB2Account.getInstance(company);
    }

    // Wraps the bean in a dynamic proxy implementing all of its interfaces
    public static Object getInstance(BaseBean baseBean)
    {
        InvocationHandler invocationhandler = new DynamicBean(baseBean);
        Class cls = baseBean.getClass();
        // getInterfaces lists only the interfaces the concrete class declares itself, so each
        // subclass must declare its bean interface directly or the callers' casts fail.
        return Proxy.newProxyInstance(cls.getClassLoader(), cls.getInterfaces(), invocationhandler);
    }
}
