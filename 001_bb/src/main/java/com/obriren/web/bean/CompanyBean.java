/*
 * Proxied bean that reads company settings: getInstance wraps a per-company instance, and each
 * call builds a CompanySettingsDao on the inherited BB2Account.
 */
package com.obriren.web.bean;

import bb.access.dao.CompanySettingsDao;
import bb.common.CompanyVO;

import com.obriren.web.bean.interfaces.CompanyBeanInterface;

public class CompanyBean extends BaseBean implements CompanyBeanInterface
{

    public CompanyBean(String company)
    {
        super(company);
    }

    public static CompanyBeanInterface getInstance(String company)
    {
        return (CompanyBeanInterface)BaseBean.getInstance(new CompanyBean(company));
    }

    @Override
    public CompanyVO getCompanySettings() throws Exception
    {
        // A new DAO is built for every call, and no DAO state is kept between calls.
        CompanySettingsDao companysettingsdao = new CompanySettingsDao(bb2Account);
        return companysettingsdao.getCompanySettings();
    }
}
