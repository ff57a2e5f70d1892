package com.obriren.web.bean.interfaces;

/**
 * Interface for DocumentBean
 * 
 */
public interface DocumentBeanInterface {

    /**
     * Find out if a user is authorized to view a document
     * 
     * @param userId
     *            the user to check
     * @param documentId
     *            the id of the document (can be null if file is not found)
     * @return true if the user is authorized to view the file
     * @throws Exception
     *             if an error occurs
     */
    public boolean authorizeUser(String userId, String documentId) throws Exception;

}
