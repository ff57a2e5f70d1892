package com.obriren.web.bean.interfaces;

import bb.access.po.QualityGroup;
import bb.common.BB2File;
import bb.common.MiscDocAgent;
import bb.common.PartCertificateVO;
import bb.common.SerialNumberResult;

/**
 * Interface for quality group beans
 * 
 */
public interface QualityGroupBeanInterface {

    /**
     * Get a SerialNumberResult for a part number and serial number
     * 
     * @param partNumber
     *            the part number
     * @param serialNumber
     *            the serial number
     * @return a SerialNumberResult for the part and serial number
     * @throws Exception
     *             if an error occurs
     */
    public SerialNumberResult getSerialNumberResult(String partNumber, String serialNumber) throws Exception;

    /**
     * Attempt to log in a user as part of the quality group
     * 
     * @param user
     *            username
     * @param pass
     *            password
     * @return the QualityGroup if successful, otherwise null
     * @throws Exception
     *             if an error occurs
     */
    public QualityGroup loginUser(String user, String pass) throws Exception;

    /**
     * find a particular certificate
     * 
     * @param certPk
     *            the certificate pk
     * @throws Exception
     *             if an error occurs
     */
    public PartCertificateVO findPartCertificateByPk(int certPk) throws Exception;

    /**
     * find a particular certificate file
     * 
     * @param agent
     *            the document agent describing the certificate file
     * @throws Exception
     *             if an error occurs
     */
    public BB2File downloadCertificateFile(MiscDocAgent agent) throws Exception;
}
