/*
 * Exposes customer service incident and customer feedback operations by forwarding each call,
 * together with the account held by BasicBean, to a data access object or an executer. Reads,
 * counts and existence checks build a new CustomerIncidentDao or CustomerFeedbackDao on every call
 * and turn its DBAccessException into InvokeException. Most writes build a one-shot executer, call
 * execute, cast the result and turn BizException into InvokeException. No state is kept between
 * calls apart from the account, so the methods can be called in any order. List methods take a
 * start index and a length, which reach the DAO unchanged, and each has a count method that gives
 * the full total for paging.
 */
package bb.access.bean;

import bb.access.dao.CustomerFeedbackDao;
import bb.access.dao.CustomerIncidentDao;
import bb.biz.cus.executer.AddCustomerFeedbackByCustomerIdExecuter;
import bb.biz.cus.executer.AddCustomerFeedbackBySoNumberExecuter;
import bb.biz.cus.executer.AddCustomerFeedbackExecuter;
import bb.biz.cus.executer.AddCustomerFeedbackItemExecuter;
import bb.biz.cus.executer.AddCustomerServiceIncidentExecuter;
import bb.biz.cus.executer.AddFeedbackQuestionExecuter;
import bb.biz.cus.executer.BatchAddCustomerFeedbackItemExecuter;
import bb.biz.cus.executer.BatchUpdateCustomerFeedbackItemExectuer;
import bb.biz.cus.executer.DeleteFeedbackQuestionExecuter;
import bb.biz.cus.executer.UpdateCustomerFeedbackExecuter;
import bb.biz.cus.executer.UpdateCustomerFeedbackItemExecuter;
import bb.biz.cus.executer.UpdateCustomerServiceIncidentExecuter;
import bb.biz.cus.executer.UpdateFeedbackQuestionExecuter;
import bb.common.BizException;
import bb.common.ClientListItem;
import bb.common.CustomerFeedbackVO;
import bb.common.CustomerServiceIncidentItemListResult;
import bb.common.CustomerServiceIncidentItemVO;
import bb.common.CustomerServiceIncidentListResult;
import bb.common.CustomerServiceIncidentVO;
import bb.common.DBAccessException;
import bb.common.FeedBackItemPK;
import bb.common.FeedbackItemVO;
import bb.common.FeedbackQuestionVO;
import bb.common.InvokeException;
import bb.common.MiscDocAgent;
import bb.common.PartPK;
import bb.common.box.CustomerServiceBox;
import bb.common2.BB2Account;
import bb.doc.FTPCustomerIncidentItemDeleteExecuter;
import bb.doc.FTPCustomerIncidentItemDownloadExecuter;
import bb.doc.FTPCustomerIncidentItemUploadExecuter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

/**
 * Because it extends BasicBean, every DAO and executer built here receives the constructor's
 * account, read through getBB2Account at each call.
 */
public class CustomerServiceAccessBean extends BasicBean implements
        CustomerServiceBox {

    /**
     * The account is stored without any check, so a null account is kept and passed to every DAO
     * and executer later.
     */
    public CustomerServiceAccessBean(BB2Account account) {
        super(account);
    }

    /**
     * Runs a new AddCustomerServiceIncidentExecuter for csi and casts whatever execute returns; a
     * result of another type fails with ClassCastException, not InvokeException.
     */
    public CustomerServiceIncidentVO addIncident(CustomerServiceIncidentVO csi)
            throws InvokeException {
        try {
            return (CustomerServiceIncidentVO) new AddCustomerServiceIncidentExecuter(
                    csi, getBB2Account()).execute();
        } catch (BizException e) {
            // Only BizException is caught, so runtime exceptions from the executer pass through
            // unwrapped, while business failures reach callers as InvokeException.
            throw new InvokeException(e);
        }
    }

    /**
     * Gives both the item and the document agent to the FTP upload executer; the cast to a generic
     * collection is unchecked, so element types are not verified here.
     */
    public Collection<CustomerServiceIncidentItemVO> uploadOrUpdateIncidentItemDoc(
            CustomerServiceIncidentItemVO vo, MiscDocAgent docAgent)
            throws InvokeException {
        try {
            return (Collection<CustomerServiceIncidentItemVO>) new FTPCustomerIncidentItemUploadExecuter(
                    vo, docAgent, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Only the agent and the account go to the FTP download executer, and its result is cast to a
     * raw byte array holding the document content.
     */
    public byte[] downloadIncidentItemDoc(MiscDocAgent docAgent)
            throws InvokeException {
        try {
            return (byte[]) new FTPCustomerIncidentItemDownloadExecuter(
                    docAgent, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Like the upload, this returns a collection of incident items after the FTP delete executer
     * runs, through an unchecked cast of its result.
     */
    public Collection<CustomerServiceIncidentItemVO> deleteIncidentItemDoc(
            MiscDocAgent docAgent) throws InvokeException {
        try {
            return (Collection<CustomerServiceIncidentItemVO>) new FTPCustomerIncidentItemDeleteExecuter(
                    docAgent, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Same executer pattern as addIncident: the executer decides what is written, and this method
     * only casts and wraps.
     */
    public CustomerServiceIncidentVO updateIncident(
            CustomerServiceIncidentVO csi) throws InvokeException {
        try {
            return (CustomerServiceIncidentVO) new UpdateCustomerServiceIncidentExecuter(
                    csi, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * A fresh DAO is built per call, and the window goes through unchanged: startIndex 40 with
     * lenth 20 asks the DAO for 20 rows from position 40, using whatever indexing the DAO defines.
     */
    public Collection<CustomerServiceIncidentListResult> findAllIncidents(
            int startIndex, int lenth) throws InvokeException {
        try {
            CustomerIncidentDao csiDao = new CustomerIncidentDao(
                    getBB2Account());
            return csiDao.findAllIncidents(startIndex, lenth);
        } catch (DBAccessException e) {
            // DBAccessException is the only exception caught in DAO-backed methods; it is
            // rewrapped so that InvokeException is the one checked exception this class declares.
            throw new InvokeException(e);
        }
    }

    /**
     * Count partner of findAllIncidents, used by callers to work out how many pages exist.
     */
    public int getAllIncidentsCount() throws InvokeException {
        try {
            CustomerIncidentDao csiDao = new CustomerIncidentDao(
                    getBB2Account());
            return csiDao.getAllIncidentsCount();
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Looks up one incident by csiNumber; the DAO alone decides what comes back for a number that
     * does not exist.
     */
    public CustomerServiceIncidentVO findIncidentByPk(String csiNumber)
            throws InvokeException {
        try {
            CustomerIncidentDao csiDao = new CustomerIncidentDao(
                    getBB2Account());
            return csiDao.findIncidentByPk(csiNumber);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Paged search by csiNumber; getIncidentCountByCsiNumber gives the matching total for the same
     * argument.
     */
    public Collection<CustomerServiceIncidentListResult> findIncidentsByCsiNumber(
            String csiNumber, int index, int length) throws InvokeException {
        try {
            CustomerIncidentDao csiDao = new CustomerIncidentDao(
                    getBB2Account());
            return csiDao.findIncidentsByCsiNumber(csiNumber, index, length);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Count partner of findIncidentsByCsiNumber, and it takes the same csiNumber.
     */
    public int getIncidentCountByCsiNumber(String csiNumber)
            throws InvokeException {
        try {
            CustomerIncidentDao csiDao = new CustomerIncidentDao(
                    getBB2Account());
            return csiDao.getIncidentCountByCsiNumber(csiNumber);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }


    /**
     * The part number and part type filter is applied inside the DAO, and the window is passed
     * through unchanged.
     */
    public Collection<CustomerServiceIncidentListResult> findIncidentsByPartLike(
            String pn, String partType, int index, int lenth) throws InvokeException {
        try {
            CustomerIncidentDao csiDao = new CustomerIncidentDao(
                    getBB2Account());
            return csiDao.findIncidentsByPartLike(pn, partType, index, lenth);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Delegates to the DAO's getIncidentCountByPn with the same pn and partType that
     * findIncidentsByPartLike receives, so the two calls share their filter arguments.
     */
    public int getIncidentCountByPartLike(String pn, String partType)
            throws InvokeException {
        try {
            CustomerIncidentDao csiDao = new CustomerIncidentDao(
                    getBB2Account());
            return csiDao.getIncidentCountByPn(pn, partType);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * First of three findIncidentsByDate overloads. It picks the date field with the isDateOpened
     * flag and passes shipper, work order and sales order numbers and the raw lookUp map to
     * findIncidentInfoByDateResult unchanged; the count partner is the getIncidentCountByDate
     * overload with the same boolean and map.
     */
    public Collection<CustomerServiceIncidentItemListResult> findIncidentsByDate(
            String csiNumber, PartPK partPK, String customerId,
            String priority, String status, String shipperNumber,
            String workOrderNumber, String salesOrderNumber,
            boolean isDateOpened, Date startDate, Date endDate,
            Map lookUp, int startIndex, int length)
            throws InvokeException {
        try {
            CustomerIncidentDao csiDao = new CustomerIncidentDao(
                    getBB2Account());
            return csiDao.findIncidentInfoByDateResult(csiNumber, partPK,
                    customerId, priority, status, shipperNumber,
                    workOrderNumber, salesOrderNumber, isDateOpened,
                    startDate, endDate, lookUp, startIndex, length);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Takes the same filters as the boolean-flag findIncidentsByDate overload without the window,
     * so a caller can page the same result set.
     */
    public int getIncidentCountByDate(String csiNumber, PartPK partPK,
            String customerId, String priority, String status,
            String shipperNumber, String workOrderNumber,
            String salesOrderNumber, boolean isDateOpened, Date startDate,
            Date endDate, Map lookUp) throws InvokeException {
        try {
            CustomerIncidentDao csiDao = new CustomerIncidentDao(
                    getBB2Account());
            return csiDao.getIncidentInfoByDateResultCount(csiNumber, partPK,
                    customerId, priority, status, shipperNumber,
                    workOrderNumber, salesOrderNumber, isDateOpened,
                    startDate, endDate, lookUp);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Count partner of the overload that takes origin and a dateType string in place of the
     * boolean flag; it calls a different DAO overload with the extra origin argument.
     */
    public int getIncidentCountByDate(String csiNumber, PartPK partPK,
            String customerId, String origin, String priority, String status,
            String shipperNumber, String workOrderNumber,
            String salesOrderNumber, String dateType, Date startDate,
            Date endDate, Map lookUp) throws InvokeException {
        try {
            CustomerIncidentDao csiDao = new CustomerIncidentDao(
                    getBB2Account());
            return csiDao.getIncidentInfoByDateResultCount(csiNumber, partPK,
                    customerId, origin, priority, status, shipperNumber,
                    workOrderNumber, salesOrderNumber, dateType, startDate,
                    endDate, lookUp);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Paged incidents for one customer id; getIncidentCountByCustomerId gives the total for the
     * same id.
     */
    public Collection<CustomerServiceIncidentListResult> findIncidentsByCustomerId(
            String cusId, int startIndex, int length) throws InvokeException {
        try {
            CustomerIncidentDao csiDao = new CustomerIncidentDao(
                    getBB2Account());
            return csiDao.findIncidentsByCustomerId(cusId, startIndex, length);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Count partner of findIncidentsByCustomerId.
     */
    public int getIncidentCountByCustomerId(String cusId)
            throws InvokeException {
        try {
            CustomerIncidentDao csiDao = new CustomerIncidentDao(
                    getBB2Account());
            return csiDao.getIncidentCountByCustomerId(cusId);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Which incidents count as open is decided by the DAO query; this method passes only the
     * window.
     */
    public Collection<CustomerServiceIncidentListResult> findOpenIncidents(
            int startIndex, int lenth) throws InvokeException {
        try {
            CustomerIncidentDao csiDao = new CustomerIncidentDao(
                    getBB2Account());
            return csiDao.findOpenIncidents(startIndex, lenth);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Count partner of findOpenIncidents.
     */
    public int getOpenIncidentCount() throws InvokeException {
        try {
            CustomerIncidentDao csiDao = new CustomerIncidentDao(
                    getBB2Account());
            return csiDao.getOpenIncidentCount();
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Which incidents are due is decided by the DAO; only the window is passed.
     */
    public Collection<CustomerServiceIncidentListResult> findDueIncidents(
            int startIndex, int lenth) throws InvokeException {
        try {
            CustomerIncidentDao csiDao = new CustomerIncidentDao(
                    getBB2Account());
            return csiDao.findDueIncidents(startIndex, lenth);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Calls the DAO's getDueIncidentsCount, the total that goes with findDueIncidents.
     */
    public int getDueIncidentCount() throws InvokeException {
        try {
            CustomerIncidentDao csiDao = new CustomerIncidentDao(
                    getBB2Account());
            return csiDao.getDueIncidentsCount();
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Third findIncidentsByDate overload: it has no shipper, order or map filters and returns
     * CustomerServiceIncidentListResult rows rather than item list results, through the DAO's
     * findIncidentInfos.
     */
    public Collection<CustomerServiceIncidentListResult> findIncidentsByDate(
            String csiNumber, PartPK partPK, String customerId,
            String priority, String status, boolean isOpenDate,
            Date startDate, Date endDate, int startIndex,
            int lenth) throws InvokeException {
        try {
            CustomerIncidentDao csiDao = new CustomerIncidentDao(
                    getBB2Account());
            return csiDao.findIncidentInfos(csiNumber, partPK, customerId,
                    priority, status, isOpenDate, startDate, endDate,
                    startIndex, lenth);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Count partner of the shorter findIncidentsByDate overload; the same eight filters go to
     * getIncidentInfoCount.
     */
    public int getIncidentCountByDate(String csiNumber, PartPK partPK,
            String customerId, String priority, String status,
            boolean isOpenDate, Date startDate, Date endDate)
            throws InvokeException {
        try {
            CustomerIncidentDao csiDao = new CustomerIncidentDao(
                    getBB2Account());
            return csiDao.getIncidentInfoCount(csiNumber, partPK, customerId,
                    priority, status, isOpenDate, startDate, endDate);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }



    /**
     * Writes the incident item directly through the DAO rather than through an executer, so only
     * DBAccessException is wrapped and nothing is returned.
     */
    public void updateIncidentItem(CustomerServiceIncidentItemVO vo)
            throws InvokeException {
        try {
            CustomerIncidentDao csiDao = new CustomerIncidentDao(
                    getBB2Account());
            csiDao.updateIncidentItem(vo);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Returns every item of one incident without a window; getIncidentItemsCountByCsi gives the
     * same set's size.
     */
    public Collection<CustomerServiceIncidentItemVO> findIncidentItemInfosByCsi(
            String csiNumber) throws InvokeException {
        try {
            CustomerIncidentDao csiDao = new CustomerIncidentDao(
                    getBB2Account());
            return csiDao.findIncidentItemInfosByCsi(csiNumber);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Count of items under csiNumber, taken from the DAO's getIncidentItemCountByCsi.
     */
    public int getIncidentItemsCountByCsi(String csiNumber)
            throws InvokeException {
        try {
            CustomerIncidentDao csiDao = new CustomerIncidentDao(
                    getBB2Account());
            return csiDao.getIncidentItemCountByCsi(csiNumber);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Paged list of items across all incidents, passed to findAllIncidentItems.
     */
    public Collection<CustomerServiceIncidentItemVO> findAllIncidentItem(
            int startIndex, int lenth) throws InvokeException {
        try {
            CustomerIncidentDao csiDao = new CustomerIncidentDao(
                    getBB2Account());
            return csiDao.findAllIncidentItems(startIndex, lenth);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Count partner of findAllIncidentItem, used for paging it.
     */
    public int getAllIncidentItemCount() throws InvokeException {
        try {
            CustomerIncidentDao csiDao = new CustomerIncidentDao(
                    getBB2Account());
            return csiDao.getAllIncidentItemsCount();
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Builds question choices for a selection list, with curLocale passed to the DAO to choose the
     * language of the text.
     */
    public Collection<ClientListItem> getQuestionList(String curLocale)
            throws InvokeException {
        try {
            CustomerFeedbackDao cfbDao = new CustomerFeedbackDao(
                    getBB2Account());
            return cfbDao.getQuestionList(curLocale);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Same shape as getQuestionList, but the DAO restricts the result to questions it treats as
     * active.
     */
    public Collection<ClientListItem> getActiveQuestionList(String curLocale)
            throws InvokeException {
        try {
            CustomerFeedbackDao cfbDao = new CustomerFeedbackDao(
                    getBB2Account());
            return cfbDao.getActiveQuestionList(curLocale);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Answer choices for one questionId, localised by curLocale in the DAO.
     */
    public Collection<ClientListItem> getAnswerList(String questionId,
            String curLocale) throws InvokeException {
        try {
            CustomerFeedbackDao cfbDao = new CustomerFeedbackDao(
                    getBB2Account());
            return cfbDao.getAnswerList(questionId, curLocale);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Paged list of full question objects; getAllQuestionCount gives the total.
     */
    public Collection<FeedbackQuestionVO> findAllQuestions(int startIndex,
            int lenth) throws InvokeException {
        try {
            CustomerFeedbackDao cfbDao = new CustomerFeedbackDao(
                    getBB2Account());
            return cfbDao.findAllQuestions(startIndex, lenth);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Count partner of findAllQuestions.
     */
    public int getAllQuestionCount() throws InvokeException {
        try {
            CustomerFeedbackDao cfbDao = new CustomerFeedbackDao(
                    getBB2Account());
            return cfbDao.getAllQuestionCount();
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Single question lookup by id through the feedback DAO.
     */
    public FeedbackQuestionVO getQuestionById(String id) throws InvokeException {
        try {
            CustomerFeedbackDao cfbDao = new CustomerFeedbackDao(
                    getBB2Account());
            return cfbDao.getQuestionById(id);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Adding a question goes through an executer rather than the DAO, and the returned object
     * comes from the executer's result.
     */
    public FeedbackQuestionVO addFeedbackQuestion(FeedbackQuestionVO fbq)
            throws InvokeException {
        try {
            return (FeedbackQuestionVO) new AddFeedbackQuestionExecuter(fbq,
                    getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Same executer pattern as addFeedbackQuestion, for updating an existing question.
     */
    public FeedbackQuestionVO updateFeedbackQuestion(FeedbackQuestionVO fbq)
            throws InvokeException {
        try {
            return (FeedbackQuestionVO) new UpdateFeedbackQuestionExecuter(fbq,
                    getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Even deletion returns a FeedbackQuestionVO, which is whatever the delete executer produces,
     * cast.
     */
    public FeedbackQuestionVO deleteFeedbackQuestion(FeedbackQuestionVO fbq)
            throws InvokeException {
        try {
            return (FeedbackQuestionVO) new DeleteFeedbackQuestionExecuter(fbq,
                    getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Existence check by questionId, answered by the feedback DAO.
     */
    public boolean isFeedbackQuestionExist(String questionId)
            throws InvokeException {
        try {
            CustomerFeedbackDao cfbDao = new CustomerFeedbackDao(
                    getBB2Account());
            return cfbDao.isFeedbackQuestionExist(questionId);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Paged list of all feedback records; getAllCustomerFeedbackCount gives the total.
     */
    public Collection<CustomerFeedbackVO> findAllCustomerFeedback(
            int startIndex, int lenth) throws InvokeException {
        try {
            CustomerFeedbackDao cfbDao = new CustomerFeedbackDao(
                    getBB2Account());
            return cfbDao.findAllCustomerFeedback(startIndex, lenth);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Count partner of findAllCustomerFeedback.
     */
    public int getAllCustomerFeedbackCount() throws InvokeException {
        try {
            CustomerFeedbackDao cfbDao = new CustomerFeedbackDao(
                    getBB2Account());
            return cfbDao.getAllCustomerFeedbackCount();
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Filtered feedback search: isCFBDate selects which date the startDay to endDay range applies
     * to, and every filter and the window go to the DAO's findCustomerFeedback unchanged.
     */
    public Collection<CustomerFeedbackVO> findCustomerFeedbackByDate(
            String feedbackNumberLike, String customerId, String status,
            String csiNumber, String comments,
            boolean isCFBDate, Date startDay, Date endDay, int startIndex,
            int lenth) throws InvokeException {
        try {
            CustomerFeedbackDao cfbDao = new CustomerFeedbackDao(
                    getBB2Account());
            return cfbDao.findCustomerFeedback(feedbackNumberLike, customerId,
                    status, csiNumber, comments, isCFBDate, startDay,
                    endDay, startIndex, lenth);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Count partner of findCustomerFeedbackByDate, taking the same eight filters without the
     * window.
     */
    public int getCustomerFeedbackCountByDate(String feedbackNumberLike,
            String customerId, String status, String csiNumber,
            String comments, boolean isCFBDate,
            Date startDay, Date endDay) throws InvokeException {
        try {
            CustomerFeedbackDao cfbDao = new CustomerFeedbackDao(
                    getBB2Account());
            return cfbDao.getCustomerFeedbackCount(feedbackNumberLike,
                    customerId, status, csiNumber, comments, isCFBDate,
                    startDay, endDay);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    
    /**
     * Which feedback counts as open is decided by the DAO; getOpenCustomerFeedbackCount gives the
     * total.
     */
    public Collection<CustomerFeedbackVO> findOpenCustomerFeedback(
            int startIndex, int lenth) throws InvokeException {
        try {
            CustomerFeedbackDao cfbDao = new CustomerFeedbackDao(
                    getBB2Account());
            return cfbDao.findOpenCustomerFeedback(startIndex, lenth);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Paged feedback search by feedback number, paired with
     * getCustomerFeedbacksCountByFeedBackNumber.
     */
    public Collection<CustomerFeedbackVO> findCustomerFeedbacksByFeedBackNumber(
            String feedbackNumber, int startIndex, int lenth)
            throws InvokeException {
        try {
            CustomerFeedbackDao cfbDao = new CustomerFeedbackDao(
                    getBB2Account());
            return cfbDao.findCustomerFeedbacksByFeedBackNumber(feedbackNumber,
                    startIndex, lenth);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Count partner of findCustomerFeedbacksByFeedBackNumber, taking the same feedbackNumber.
     */
    public int getCustomerFeedbacksCountByFeedBackNumber(String feedbackNumber)
            throws InvokeException {
        try {
            CustomerFeedbackDao cfbDao = new CustomerFeedbackDao(
                    getBB2Account());
            return cfbDao
                    .getCustomerFeedbacksCountByFeedBackNumber(feedbackNumber);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }
    
    /**
     * Count partner of findOpenCustomerFeedback.
     */
    public int getOpenCustomerFeedbackCount() throws InvokeException {
        try {
            CustomerFeedbackDao cfbDao = new CustomerFeedbackDao(
                    getBB2Account());
            return cfbDao.getOpenCustomerFeedbackCount();
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }



    /**
     * Existence check by feedback number through the feedback DAO.
     */
    public boolean isCustomerFeedbackExist(String customerFeedbackNumber)
            throws InvokeException {
        try {
            CustomerFeedbackDao cfbDao = new CustomerFeedbackDao(
                    getBB2Account());
            return cfbDao.isCustomerFeedbackExist(customerFeedbackNumber);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Incident existence is answered by CustomerIncidentDao, not the feedback DAO, even though it
     * sits among the feedback methods.
     */
    public boolean isCustomerServiceIncidentExist(String csiNumber)
            throws InvokeException {
        try {
            CustomerIncidentDao csiDao = new CustomerIncidentDao(
                    getBB2Account());
            return csiDao.isCustomerServiceIncidentExist(csiNumber);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Loads one feedback record by id through the feedback DAO.
     */
    public CustomerFeedbackVO getCustomerFeedbackById(String id)
            throws InvokeException {
        try {
            CustomerFeedbackDao cfbDao = new CustomerFeedbackDao(
                    getBB2Account());
            return cfbDao.getCustomerFeedbackById(id);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Creates feedback from a full value object through AddCustomerFeedbackExecuter.
     */
    public CustomerFeedbackVO addCustomerFeedback(CustomerFeedbackVO cfb)
            throws InvokeException {
        try {
            return (CustomerFeedbackVO) new AddCustomerFeedbackExecuter(cfb,
                    getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Uses the same executer class as the value-object overload but builds it from an invoice
     * number, so the executer creates the feedback from that number.
     */
    @Override
    public CustomerFeedbackVO addCustomerFeedback(String invoiceNumber)
            throws InvokeException {
        try{
            return (CustomerFeedbackVO)new AddCustomerFeedbackExecuter(invoiceNumber,getBB2Account()).execute();
        }catch(BizException e){
            throw new InvokeException(e);
        }
    }
    
    /**
     * Creates feedback starting from a sales order number through its own executer; its result is
     * cast like the others.
     */
    public CustomerFeedbackVO addCustomerFeedbackBySoNumber(String soNumber)
    		throws InvokeException {
    	try{
    		return (CustomerFeedbackVO)new AddCustomerFeedbackBySoNumberExecuter(soNumber, getBB2Account()).execute();
    	}catch(BizException e){
    		throw new InvokeException(e);
    	}
    }
    /**
     * Creates feedback starting from a customer id through its own executer.
     */
    @Override
    public CustomerFeedbackVO addCustomerFeedbackByCustomerId(String customerId)
            throws InvokeException {
        try{
            return (CustomerFeedbackVO)new AddCustomerFeedbackByCustomerIdExecuter(customerId,getBB2Account()).execute();
        }catch(BizException e){
            throw new InvokeException(e);
        }
    }    
    /**
     * Updates feedback through an executer and returns the cast result.
     */
    public CustomerFeedbackVO updateCustomerFeedback(CustomerFeedbackVO cfb)
            throws InvokeException {
        try {
            return (CustomerFeedbackVO) new UpdateCustomerFeedbackExecuter(cfb,
                    getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Adds a single feedback item; the list overload below handles several items in one executer
     * run.
     */
    public FeedbackItemVO addCustomerFeedbackItem(FeedbackItemVO feedbackItem)
            throws InvokeException {
        try {
            return (FeedbackItemVO) new AddCustomerFeedbackItemExecuter(
                    feedbackItem, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Takes a raw ArrayList, so element types are not checked here; the batch executer receives
     * the list as given, and its result is cast without a check.
     */
    public Collection<FeedbackItemVO> addCustomerFeedbackItem(
            ArrayList feedbackItems) throws InvokeException {
        try {
            return (Collection<FeedbackItemVO>) new BatchAddCustomerFeedbackItemExecuter(
                    feedbackItems, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Single-item update through its executer; the batch form takes a list and a feedback number
     * instead.
     */
    public FeedbackItemVO updateCustomerFeedbackItem(FeedbackItemVO feedbackItem)
            throws InvokeException {
        try {
            return (FeedbackItemVO) new UpdateCustomerFeedbackItemExecuter(
                    feedbackItem, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Batch update with the owning cfbNumber; the executer's return value is discarded, so callers
     * get no updated objects back.
     */
    public void updateCustomerFeedbackItem(
            ArrayList feedbackItems, String cfbNumber)
            throws InvokeException {
        try {
            new BatchUpdateCustomerFeedbackItemExectuer(feedbackItems,
                    cfbNumber, getBB2Account()).execute();
        } catch (BizException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Deletes an item by key directly through the DAO, bypassing any executer, so only
     * DBAccessException is wrapped.
     */
    public void deleteCustomerFeedbackItem(FeedBackItemPK pk)
            throws InvokeException {
        try {
            new CustomerFeedbackDao(getBB2Account())
                    .deleteCustomerFeedbackItem(pk);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }

    /**
     * Overload that takes origin and a dateType string in place of the boolean flag; everything,
     * including the moreParameters map and the window, goes to the matching
     * findIncidentInfoByDateResult overload, and its count partner is the getIncidentCountByDate
     * that takes origin.
     */
    public Collection<CustomerServiceIncidentItemListResult> findIncidentsByDate(
            String csiNumber, PartPK partPK, String customerId, String origin,
            String priority, String status, String shipperNumber,
            String workOrderNumber, String salesOrderNumber, String dateType,
            Date startDay, Date endDay, Map moreParameters, int startIndex,
            int lenth)
            throws InvokeException {
        try {
            CustomerIncidentDao csiDao = new CustomerIncidentDao(
                    getBB2Account());
            return csiDao.findIncidentInfoByDateResult(csiNumber, partPK,
                    customerId, origin, priority, status, shipperNumber,
                    workOrderNumber, salesOrderNumber, dateType,
                    startDay, endDay, moreParameters, startIndex, lenth);
        } catch (DBAccessException e) {
            throw new InvokeException(e);
        }
    }
}
