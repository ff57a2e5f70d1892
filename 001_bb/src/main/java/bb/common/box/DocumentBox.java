/*
 * Declares the document contract for part documents and tool documents. It covers counting and
 * paging lists, lookup by key, upload and download, deleteFtpDocument-style removal through a
 * DocumentInfoAgent, and searches of each kind's logs. The part and tool sides mirror each other
 * with their own key and VO types, AllPartDocumentsPK and PartDocumentPK against ToolDocumentPK.
 * Most paged searches take a start row and row count and sit beside an int count method. Each
 * method declares throws Exception.
 */
package bb.common.box;

import bb.common.AllPartDocumentsPK;
import bb.common.AllPartDocumentsVO;
import bb.common.BB2Document;
import bb.common.BB2File;
import bb.common.DocumentInfoAgent;
import bb.common.LogPartDocumentVO;
import bb.common.LogToolDocumentVO;
import bb.common.PartDocumentPK;
import bb.common.PartDocumentVO;
import bb.common.ToolDocumentPK;
import bb.common.ToolDocumentVO;

import java.util.Collection;
import java.util.Date;

public interface DocumentBox {
    public void deleteFtpDocument(DocumentInfoAgent agent) throws Exception;

    public int getAllPartDocumentsCount() throws Exception;

    /**
     * row and max sit in the same places as startRowNum and numberRowsToRetrieve in the other
     * paged methods.
     */
    public Collection<PartDocumentVO>
            findAllDocument(int row, int max) throws Exception;

    public int getAllPartDocumentsCountByDocumentType(String documentType) throws
            Exception;

    public Collection<PartDocumentVO>
            findAllDocumentByDocumentType(
            String documentType, int startRowNum, int numberRowsToRetrieve) throws
            Exception;

    /**
     * The existence check uses AllPartDocumentsPK, while getPartDocumentByPk takes PartDocumentPK.
     * The two key types cannot be used in place of each other.
     */
    public boolean isPartDocumentExist(AllPartDocumentsPK pk) throws Exception;

    public PartDocumentVO getPartDocumentByPk(PartDocumentPK pk) throws
            Exception;

    /**
     * getPartDocumentCountByPartNumber and findPartDocumentByPartNumber are each overloaded. Both
     * forms start with a String, so the extra documentType String decides which one is called.
     */
    public int getPartDocumentCountByPartNumber(String partNumber) throws
            Exception;

    public Collection<PartDocumentVO>
            findPartDocumentByPartNumber(String partNumber,
                                         int startRowNum, int numberRowsToRetrieve) throws
            Exception;

    public int getPartDocumentCountByPartNumber(String partNumber,
            String documentType) throws Exception;

    public Collection<PartDocumentVO>
            findPartDocumentByPartNumber(String partNumber, String documentType,
                                         int startRowNum, int numberRowsToRetrieve) throws
            Exception;

    /**
     * upLoad and downLoad take no arguments and return nothing. uploadPartDocument and
     * downloadPartDocument are the forms that carry a document or a key.
     */
    public void upLoad() throws Exception;

    public void downLoad() throws Exception;

    /**
     * Upload passes the BB2Document with its extension and security level as separate Strings.
     * Download returns a BB2File chosen by AllPartDocumentsPK, and getPartDocumentInfo returns the
     * AllPartDocumentsVO for that same key type.
     */
    public void uploadPartDocument(BB2Document doc, String extension, String securityLevel) throws Exception;

    public BB2File downloadPartDocument(AllPartDocumentsPK pk) throws Exception;

    public AllPartDocumentsVO getPartDocumentInfo(AllPartDocumentsPK
                                                  pk) throws Exception;
    /**
     * includeEquivalent and includeObsolete are primitives, so every call states both.
     * findAllDocuments takes the same eight filters in the same order, then paging.
     */
    public int getAllDocumentsCount(String partNumber,
                                    String partShortDesc,
                                    String documentName,
                                    String serverPath, String username,
                                    String author,
                                    boolean includeEquivalent,
                                    boolean includeObsolete) throws Exception;


    public Collection<AllPartDocumentsVO>
            findAllDocuments(String partNumber,
                             String partShortDesc,
                             String documentName,
                             String serverPath, String username,
                             String author,
                             boolean includeEquivalent,
                             boolean includeObsolete,
                             int startRowNum,
                             int numberRowsToRetrieve) throws Exception;

    /**
     * Filters by twelve values ending in an execution date range. getfindPartDocumentLogCount
     * takes the same twelve in the same order.
     */
    public Collection<LogPartDocumentVO>
            findPartDocumentLog(String partNumber, String partShortDesc,
                                String documentName,
                                String serverPath, String version, String action,
                                String comment, String operator,
                                String storeLoc,String fileType,
                                java.util.Date fromExcDate,
                                java.util.Date toExcDate,
                                int startRowNum,
                                int numberRowsToRetrieve) throws Exception;

    public int getfindPartDocumentLogCount(String partNumber,
            String partShortDesc,
            String documentName,
            String serverPath, String version, String action,
            String comment, String operator,
            String storeLoc,String fileType,
            java.util.Date fromExcDate,
            java.util.Date toExcDate) throws Exception;
    /**
     * Tool documents are paged by tool number, and this interface has no count method beside this
     * one.
     */
    public Collection<ToolDocumentVO>
    	findToolDocumentByToolNumber(String toolNumber, int startRowNum, int numberRowsToRetrieve) throws Exception;
    /**
     * The tool side uses ToolDocumentPK for info, existence and the agent-based delete, unlike the
     * part side's two key types.
     */
    public void deleteFtpToolDocument(DocumentInfoAgent agent) throws Exception;
    public ToolDocumentVO getToolDocumentInfo(ToolDocumentPK pk) throws Exception;
    public boolean isToolDocumentExist(ToolDocumentPK pk) throws Exception;
    /**
     * Has the shape of getAllDocumentsCount without includeEquivalent. findAllToolDocuments
     * repeats these seven filters in the same order, then paging.
     */
    public int getAllToolDocumentsCount(String toolNumber,
            String toolShortDesc,
            String documentName,
            String serverPath, 
            String username,
            String author,
            boolean includeObsolete) throws Exception;
    public Collection<ToolDocumentVO>
        findAllToolDocuments(String toolNumber,
                String toolShortDesc,
                String documentName,
                String serverPath, String username,
                String author,
                boolean includeObsolete,
                int startRowNum,
                int numberRowsToRetrieve) throws Exception;
    /**
     * Takes serverPath in fourth place where getToolDocumentLogCount takes documentStatus. The
     * other positions line up, so fill that argument by name when fetching a total for a page.
     */
    public Collection<LogToolDocumentVO>
    	findToolDocumentLog(String toolNumber, String toolShortDesc,
    			String documentName, String serverPath,
    			String toolUserDepartment, String action,
    			String activity, String operator,
    			String reason,String fileType,
    			java.util.Date fromDate,
    			java.util.Date toDate,
    			int startRowNum,
    			int numberRowsToRetrieve) throws Exception;
    public int getToolDocumentLogCount(String toolNumber, String toolShortDesc,
			String documentName, String documentStatus,
			String toolUserDepartment, String action,
			String activity, String operator,
			String reason,String fileType,
			java.util.Date fromDate,
			java.util.Date toDate) throws Exception;
}
