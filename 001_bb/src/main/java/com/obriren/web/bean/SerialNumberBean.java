/*
 * Proxied quality bean for one company, handed out as QualityGroupBeanInterface. It looks up
 * serial number results, fetches part certificates by control number, logs in quality-group users
 * and downloads certificate files. Each call builds a fresh DAO or FTPCertificateDownloadExecuter
 * on the inherited BB2Account, and no other state is shared between calls.
 */
package com.obriren.web.bean;

import bb.access.dao.QualityCertificateDao;
import bb.access.dao.QualityGroupDao;
import bb.access.dao.SerialNumberDao;
import bb.access.po.QualityGroup;
import bb.common.BB2File;
import bb.common.MiscDocAgent;
import bb.common.PartCertificateVO;
import bb.common.SerialNumberPK;
import bb.common.SerialNumberResult;
import bb.doc.FTPCertificateDownloadExecuter;

import com.obriren.web.bean.interfaces.QualityGroupBeanInterface;

public class SerialNumberBean extends BaseBean
    implements QualityGroupBeanInterface
{
    public SerialNumberBean(String company)
    {
        super(company);
    }

    public static QualityGroupBeanInterface getInstance(String company)
    {
        return (QualityGroupBeanInterface)BaseBean.getInstance(new SerialNumberBean(company));
    }

    @Override
    public SerialNumberResult getSerialNumberResult(String serialNumber, String company)
        throws Exception
    {
        // The key's company comes from the parameter, not from the company the bean was created
        // with, so the two can differ.
        SerialNumberPK serialnumberpk = new SerialNumberPK(company, serialNumber);
        SerialNumberDao serialnumberdao = new SerialNumberDao(bb2Account);
        return serialnumberdao.getSerialNumberResult(serialnumberpk);
    }

    @Override
    public PartCertificateVO findPartCertificateByPk(int controlNo)
        throws Exception
    {
        QualityCertificateDao qualitycertificatedao = new QualityCertificateDao(bb2Account);
        // The control number is an int key handed straight to the DAO.
        return qualitycertificatedao.findPartCertificateByPk(controlNo);
    }

    @Override
    public QualityGroup loginUser(String userName, String password)
        throws Exception
    {
        QualityGroupDao qualitygroupdao = new QualityGroupDao(bb2Account);
        // The QualityGroup is returned exactly as QualityGroupDao produces it, and what a failed
        // login yields is decided there.
        return qualitygroupdao.loginUser(userName, password);
    }

    @Override
    public BB2File downloadCertificateFile(MiscDocAgent miscdocagent)
        throws Exception
    {
        FTPCertificateDownloadExecuter ftpcertificatedownloadexecuter = new FTPCertificateDownloadExecuter(miscdocagent, bb2Account);
        // The executer's Object result is cast to BB2File, so a result of a different type throws
        // a ClassCastException.
        return (BB2File)ftpcertificatedownloadexecuter.execute();
    }
}
