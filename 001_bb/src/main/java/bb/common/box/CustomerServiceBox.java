/*
 * Declares the service contract for customer service incidents and their items, item attachments
 * handled through MiscDocAgent, feedback questions with their answer lists, and customer feedback
 * with its items. It has no state and no method bodies, so callers work only against these
 * signatures. Each paged query takes a start row and a number of rows and sits beside a method
 * returning an int count, so a page and its total take two calls. Each method declares throws
 * Exception, so every caller must catch or rethrow that checked exception.
 */
package bb.common.box;

import bb.common.ClientListItem;
import bb.common.CustomerFeedbackVO;
import bb.common.CustomerServiceIncidentItemListResult;
import bb.common.CustomerServiceIncidentItemVO;
import bb.common.CustomerServiceIncidentListResult;
import bb.common.CustomerServiceIncidentVO;
import bb.common.FeedBackItemPK;
import bb.common.FeedbackItemVO;
import bb.common.FeedbackQuestionVO;
import bb.common.MiscDocAgent;
import bb.common.PartPK;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

public interface CustomerServiceBox {
    /**
     * addIncident and updateIncident both return a CustomerServiceIncidentVO instead of void. The
     * contract does not say whether that is the argument itself or another object, so code that
     * needs the stored state should read the returned value.
     */
    public CustomerServiceIncidentVO addIncident(CustomerServiceIncidentVO
                                                 incidentVO) throws Exception;

    /**
     * Takes the item VO together with a MiscDocAgent and returns a collection of item VOs, not the
     * single item. The same agent type drives the download and delete methods below.
     */
    public Collection<CustomerServiceIncidentItemVO>
            uploadOrUpdateIncidentItemDoc(CustomerServiceIncidentItemVO itemVO,
                                          MiscDocAgent agent) throws Exception;

    /**
     * The content comes back as a raw byte array. It is selected by the MiscDocAgent alone, since
     * no item VO is passed here, unlike the upload method.
     */
    public byte[] downloadIncidentItemDoc(MiscDocAgent agent) throws Exception;

    /**
     * Returns a collection of item VOs, the same return shape as uploadOrUpdateIncidentItemDoc.
     */
    public Collection<CustomerServiceIncidentItemVO>
            deleteIncidentItemDoc(MiscDocAgent agent) throws Exception;

    public CustomerServiceIncidentVO updateIncident(CustomerServiceIncidentVO
                                                    incidentVO) throws Exception;

    /**
     * startRowNum and numberRowsToRetrieve select one window of rows, and getAllIncidentsCount
     * gives the total that window moves across. This interface does not fix whether startRowNum
     * counts from zero or one.
     */
    public Collection<CustomerServiceIncidentListResult>
            findAllIncidents(int startRowNum, int numberRowsToRetrieve) throws
            Exception;

    public int getAllIncidentsCount() throws Exception;

    /**
     * Returns one incident, with csiNumber used as the key. findIncidentsByCsiNumber is the paged
     * list form taking the same String.
     */
    public CustomerServiceIncidentVO findIncidentByPk(String csiNumber) throws
            Exception;

    public Collection<CustomerServiceIncidentListResult>
            findIncidentsByCsiNumber(String csiNumber, int startRowNum,
                                     int numberRowsToRetrieve) throws Exception;

    public int getIncidentCountByCsiNumber(String csiNumber) throws Exception;

    /**
     * getIncidentCountByPartLike takes the same two Strings in the same order, customer part
     * number before short description, so a page and its total use one argument pair.
     */
    public Collection<CustomerServiceIncidentListResult>
            findIncidentsByPartLike(String custPartNumber, String partShortDesc,
                                    int startRowNum, int numberRowsToRetrieve) throws
            Exception;

    public int getIncidentCountByPartLike(String custPartNumber,
                                          String partShortDesc) throws Exception;

    /**
     * This first findIncidentsByDate overload is told apart from the next by its primitive boolean
     * needFeedBack in ninth place, where the other has a String. With seven Strings around one
     * PartPK, swapped values still compile, so check each argument by name. rel is an untyped Map,
     * so the compiler checks neither its keys nor its values.
     */
    public Collection<CustomerServiceIncidentItemListResult>
            findIncidentsByDate(String customerId,
                                PartPK partPk, String deptId, String resolvedDept,
                                String detailProcess, String type,
                                String helpDept, String helpUser, boolean needFeedBack,
                                java.util.Date fromDate, java.util.Date toDate, Map rel,
                                int startRowNum, int numberRowsToRetrieve) throws
            Exception;

    /**
     * Takes String filters in ninth and tenth place (custName, deptId2) instead of needFeedBack,
     * and CSI-named date bounds. Like the overload above, it returns item-level
     * CustomerServiceIncidentItemListResult rows and takes the untyped Map rel.
     */
    public Collection<CustomerServiceIncidentItemListResult>
            findIncidentsByDate(String customerId,
                                PartPK partPk, String status, String deptId,
                                String priority,
                                String helpUsers, String incidentstatus,
                                String helpdepts,
                                String custName,
                                String deptId2,
                                java.util.Date fromCsiDate,
                                java.util.Date toCsiDate,
                                Map rel,
                                int startRowNum, int numberRowsToRetrieve) throws Exception;


    /**
     * This count overload has a boolean needFeedBack after eight String or PartPK arguments, while
     * the next one has no boolean. Its filter list (status, resolvedDept, incidentType, helpDept,
     * helpUsers) is its own, so map each argument by name rather than copying a find call.
     */
    public int getIncidentCountByDate(String customerId,
                                      PartPK partPk,
                                      String status,
                                      String deptId,
                                      String resolvedDept, String incidentType,
                                      String helpDept,
                                      String helpUsers,
                                      boolean needFeedBack,
                                      java.util.Date fromDate,
                                      java.util.Date toDate,
                                      Map rel) throws Exception;

    /**
     * Takes ten String filters plus a PartPK, with resolvedDept and resolvedUserId near the end.
     * With this many positions of the same type, a swapped pair compiles silently.
     */
    public int getIncidentCountByDate(String customerId,
                                      PartPK partPk,
                                      String status,
                                      String deptId,
                                      String priority,
                                      String incidentType,
                                      String helpDeptid,
                                      String helpUserid,
                                      String resolvedDept,
                                      String resolvedUserId,
                                      java.util.Date fromDate,
                                      java.util.Date toDate,
                                      Map rel) throws Exception;

    /**
     * Paged by customer id. getIncidentCountByCustomerId takes the same id and returns the total.
     */
    public Collection<CustomerServiceIncidentListResult>
            findIncidentsByCustomerId(String customerId, int startRowNum,
                                      int numberRowsToRetrieve) throws Exception;

    public int getIncidentCountByCustomerId(String customerId) throws Exception;

    /**
     * findOpenIncidents and findDueIncidents take only paging arguments, so which incidents they
     * return is decided wholly by the implementation. Each has its own count method with no
     * arguments.
     */
    public Collection<CustomerServiceIncidentListResult>
            findOpenIncidents(int startRowNum, int numberRowsToRetrieve) throws
            Exception;

    public int getOpenIncidentCount() throws Exception;

    public Collection<CustomerServiceIncidentListResult>
            findDueIncidents(int startRowNum, int numberRowsToRetrieve) throws
            Exception;

    public int getDueIncidentCount() throws Exception;

    /**
     * This third overload has no Map and no type or help filters. It returns incident-level
     * CustomerServiceIncidentListResult rows instead of the item-level rows of the two above, so
     * switching overloads also changes the element type.
     */
    public Collection<CustomerServiceIncidentListResult>
            findIncidentsByDate(String customerId,
                                PartPK partPk,
                                String deptId,
                                String resolvedDept,
                                String detailProcess,
                                boolean needFeedBack,
                                java.util.Date fromDate,
                                java.util.Date toDate,
                                int startRowNum, int numberRowsToRetrieve) throws
            Exception;

    /**
     * This count overload has no Map. It takes status where the find overload above takes deptId,
     * and shares resolvedDept, detailProcess, needFeedBack and the date pair with it.
     */
    public int getIncidentCountByDate(String customerId,
                                      PartPK partPk,
                                      String status,
                                      String resolvedDept, String detailProcess,
                                      boolean needFeedBack,
                                      java.util.Date fromDate,
                                      java.util.Date toDate) throws Exception;

    /**
     * Returns the items of one incident with no paging arguments. getIncidentItemsCountByCsi gives
     * the item count for the same csiNumber.
     */
    public Collection<CustomerServiceIncidentItemVO>
            findIncidentItemInfosByCsi(String csiNumber) throws Exception;

    public int getIncidentItemsCountByCsi(String csiNumber) throws Exception;

    public Collection<CustomerServiceIncidentItemVO>
            findAllIncidentItem(int startRowNum, int numberRowsToRetrieve) throws
            Exception;

    public int getAllIncidentItemCount() throws Exception;

    /**
     * Both question lists take only a language and return ClientListItem entries rather than
     * FeedbackQuestionVO. The contract leaves to the implementation what separates the Active
     * variant.
     */
    public Collection<ClientListItem> getQuestionList(String language) throws
            Exception;

    public Collection<ClientListItem> getActiveQuestionList(String language) throws
            Exception;

    /**
     * The answer list is keyed by a language mark and a question name, not by a question id.
     */
    public Collection<ClientListItem> getAnswerList(String langMark, String questionName) throws
            Exception;

    public Collection<FeedbackQuestionVO>
            findAllQuestions(int startRowNum, int numberRowsToRetrieve) throws
            Exception;

    public int getAllQuestionCount() throws Exception;

    /**
     * The lookup and the existence check take a String id, while add, update and delete each take
     * and return a whole FeedbackQuestionVO.
     */
    public FeedbackQuestionVO getQuestionById(String questionId) throws
            Exception;

    public FeedbackQuestionVO addFeedbackQuestion(FeedbackQuestionVO newFeedbackQuestion) throws
            Exception;

    public FeedbackQuestionVO updateFeedbackQuestion(FeedbackQuestionVO questionVO) throws
            Exception;

    public FeedbackQuestionVO deleteFeedbackQuestion(FeedbackQuestionVO feedbackQuestion) throws
            Exception;

    public boolean isFeedbackQuestionExist(String id) throws Exception;

    public Collection<CustomerFeedbackVO>
            findAllCustomerFeedback(int startRowNum, int numberRowsToRetrieve) throws Exception;

    public int getAllCustomerFeedbackCount() throws Exception;

    /**
     * isResolve is a primitive boolean, so this filter always carries a value.
     * getCustomerFeedbackCountByDate takes the same eight filters in the same order, without
     * paging.
     */
    public Collection<CustomerFeedbackVO>
    	findCustomerFeedbackByDate(String customerId,
    			String status,
    			String resolveDept,
    			String subject,
    			String feedbackUserId,
    			boolean isResolve,
    			java.util.Date fromDate,
    			java.util.Date toDate,
    			int startRowNum,
    			int numberRowsToRetrieve) throws Exception;

    public int getCustomerFeedbackCountByDate(String customerId,
    			String status,
    			String resolveDept,
    			String subject,
    			String feedbackUserId,
    			boolean isResolve,
    			java.util.Date fromDate,
    			java.util.Date toDate) throws Exception;

    public Collection<CustomerFeedbackVO>
            findOpenCustomerFeedback(int startRowNum, int numberRowsToRetrieve) throws Exception;

    public int getOpenCustomerFeedbackCount() throws Exception;

    /**
     * Paged by feedback number. getCustomerFeedbacksCountByFeedBackNumber takes the same String.
     */
    public Collection<CustomerFeedbackVO>
    	findCustomerFeedbacksByFeedBackNumber(String feedbackNumber, int startRowNum, int numberRowsToRetrieve) throws Exception;

    public int getCustomerFeedbacksCountByFeedBackNumber(String feedbackNumber) throws Exception;

    public boolean isCustomerFeedbackExist(String feedbackId) throws Exception;

    public CustomerFeedbackVO getCustomerFeedbackById(String feedbackId) throws Exception;

    /**
     * Three single-String creators follow this VO version. addCustomerFeedbackBySoNumber and
     * addCustomerFeedbackByCustomerId need distinct names because Java cannot have two methods
     * with one name that both take one String, and addCustomerFeedback(String PK) already uses
     * that shape.
     */
    public CustomerFeedbackVO addCustomerFeedback(CustomerFeedbackVO customerFeedbackVO) throws Exception;

    public CustomerFeedbackVO addCustomerFeedback(String PK) throws Exception;

    public CustomerFeedbackVO addCustomerFeedbackBySoNumber(String soNumber) throws Exception;

    public CustomerFeedbackVO addCustomerFeedbackByCustomerId(String customerId) throws Exception;

    public CustomerFeedbackVO updateCustomerFeedback(CustomerFeedbackVO customerFeedbackVO) throws Exception;

    /**
     * addCustomerFeedbackItem is overloaded. The VO form returns one item, and the list form
     * returns a collection. That list is a raw ArrayList, so its element type is not checked at
     * compile time.
     */
    public FeedbackItemVO addCustomerFeedbackItem(FeedbackItemVO feedbackItemVO) throws Exception;

    public Collection<FeedbackItemVO> addCustomerFeedbackItem(ArrayList arrayList) throws Exception;

    public FeedbackItemVO updateCustomerFeedbackItem(FeedbackItemVO feedbackItemVO) throws Exception;

    /**
     * The list form of the update returns nothing and takes a feedbackId alongside the raw list.
     */
    public void updateCustomerFeedbackItem(ArrayList arrayList, String feedbackId) throws Exception;

    /**
     * Deletion takes the FeedBackItemPK key type, not an item VO.
     */
    public void deleteCustomerFeedbackItem(FeedBackItemPK feedBackItemPK) throws Exception;
    
    /**
     * Takes the same csiNumber key that findIncidentByPk uses.
     */
    public boolean isCustomerServiceIncidentExist(String csiNumber) throws Exception;
}
