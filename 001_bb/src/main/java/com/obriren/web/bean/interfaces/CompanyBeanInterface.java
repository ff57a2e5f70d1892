package com.obriren.web.bean.interfaces;

import bb.common.CompanyVO;

/**
 * Interface for CompanyBean
 * 
 */
public interface CompanyBeanInterface {
	/**
	 * gets the configured company settings
	 * 
	 * @throws Exception
	 *             if an error occurs
	 * @return the company settings
	 */
	public CompanyVO getCompanySettings() throws Exception;
}
