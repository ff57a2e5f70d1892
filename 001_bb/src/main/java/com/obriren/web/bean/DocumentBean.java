/*
 * Proxied bean that checks a user's credentials by passing them to a UserDao bound to the account
 * obtained for the given username and company.
 */
package com.obriren.web.bean;

import bb.access.dao.UserDao;

import com.obriren.web.bean.interfaces.DocumentBeanInterface;

public class DocumentBean extends BaseBean
    implements DocumentBeanInterface
{
    public DocumentBean(String username, String company)
    {
        super(username, company);
    }

    @Override
    public boolean authorizeUser(String username, String password)
        throws Exception
    {
        // The username checked here is a separate parameter and can differ from the one the
        // account was created for.
        UserDao userdao = new UserDao(bb2Account);
        return userdao.authorizeUser(username, password);
    }

    public static DocumentBeanInterface getInstance(String username, String company)
    {
        return (DocumentBeanInterface)BaseBean.getInstance(new DocumentBean(username, company));
    }
}
