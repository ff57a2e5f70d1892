/*
 * Data-access methods for feedback questions, their answers, customer feedback records and
 * feedback items, built on the inherited query, count, exist, add, update and delete helpers of
 * BaseDao. Read methods turn persistent objects into value objects through PVFactory, and write
 * methods first turn the incoming value object into a persistent object. Question and answer
 * lookups are further flattened into ClientListItem identifier/text pairs, with the text chosen as
 * Chinese or English from a language argument. Customer feedback searches build one HQL query from
 * whichever criteria are filled in, and a twin method builds the matching count for paging.
 */
package bb.access.dao;

import bb.access.po.CustomerFeedback;
import bb.access.po.FeedbackItem;
import bb.access.po.FeedbackQuestion;
import bb.access.po.PVFactory;
import bb.common.ClientListItem;
import bb.common.CustomerFeedbackVO;
import bb.common.DBAccessException;
import bb.common.FeedBackItemPK;
import bb.common.FeedbackAnswerVO;
import bb.common.FeedbackItemVO;
import bb.common.FeedbackQuestionVO;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Session;

public class CustomerFeedbackDao extends BaseDao {

	/**
	 * The account is passed straight to BaseDao; nothing in this class reads it afterwards.
	 */
	public CustomerFeedbackDao(BB2Account visiter) {
		super(visiter);
	}

	/**
	 * Runs a paged HQL query and converts each row to a FeedbackQuestionVO. A null or empty result
	 * gives an empty list, never null. Every row must be a FeedbackQuestion, or the cast throws
	 * ClassCastException.
	 */
	private List findQuestions(String hql, int firstIndex, int maxLength)
			throws DBAccessException {
		List poList = query(hql, firstIndex, maxLength);
		List result = new ArrayList();
		if (poList != null && poList.size() != 0) {
			Iterator iter = poList.iterator();
			while (iter.hasNext()) {
				FeedbackQuestion item = (FeedbackQuestion) iter.next();
				FeedbackQuestionVO resultItem = (FeedbackQuestionVO) (PVFactory
						.getInstance().getVO(item));
				result.add(resultItem);
			}
		}
		return result;
	}

	public List getQuestionList(String language) throws DBAccessException {
		// A null or blank language becomes "en_US"; any other value is trimmed and lowercased. For
		// example, " ZH_CN " becomes "zh_cn", which still selects Chinese below because that check
		// ignores case. Every other value, "en_US" included, selects the English text.
		language = (language == null || language.trim().equals("")) ? "en_US"
				: language.trim().toLowerCase();
		// Passing 0 and Integer.MAX_VALUE as the range loads every question in one page.
		List temp = findAllQuestions(0, Integer.MAX_VALUE);
		ArrayList result = new ArrayList();
		if (temp != null && temp.size() > 0) {
			Iterator iter = temp.iterator();
			while (iter.hasNext()) {
				FeedbackQuestionVO item = (FeedbackQuestionVO) iter.next();
				ClientListItem listItem = new ClientListItem();
				listItem.setIdentifier(item.getQuestionId());
				if (language.equalsIgnoreCase("zh_CN"))
					listItem.setStr(item.getQuestionCn());
				else
					listItem.setStr(item.getQuestionEn());
				result.add(listItem);
			}
		}
		return result;
	}

	public List getActiveQuestionList(String language) throws DBAccessException {
		// Here a missing language defaults to "zh_CN", so a blank argument yields the Chinese
		// text, whereas getQuestionList falls back to English.
		language = (language == null || language.trim().equals("")) ? "zh_CN"
				: language.trim().toLowerCase();
		List temp = findActiveQuestions(0, Integer.MAX_VALUE);
		ArrayList result = new ArrayList();
		if (temp != null && temp.size() > 0) {
			Iterator iter = temp.iterator();
			while (iter.hasNext()) {
				FeedbackQuestionVO item = (FeedbackQuestionVO) iter.next();
				ClientListItem listItem = new ClientListItem();
				listItem.setIdentifier(item.getQuestionId());
				if (language.equalsIgnoreCase("zh_CN"))
					listItem.setStr(item.getQuestionCn());
				else
					listItem.setStr(item.getQuestionEn());
				result.add(listItem);
			}
		}
		return result;
	}

	public List getAnswerList(String questionId, String language)
			throws DBAccessException {
		// Same normalisation as getQuestionList: null or blank means "en_US", so only a value
		// equal to zh_CN ignoring case routes to the Chinese list.
		language = (language == null || language.trim().equals("")) ? "en_US"
				: language.trim().toLowerCase();
		if (language.equalsIgnoreCase("zh_CN"))
			return getCnAnswerList(questionId);
		else
			return getEnAnswerList(questionId);
	}

	/**
	 * A null or blank question id returns an empty list without querying. Otherwise each answer
	 * becomes a list item keyed by the answer-item part of its composite key, with the English
	 * text.
	 */
	private List getEnAnswerList(String questionId) throws DBAccessException {
		if (questionId == null || questionId.trim().equals("")) {
			return new ArrayList();
		} else {
			List temp = findFeedbackAnswers(questionId);
			ArrayList result = new ArrayList();
			if (temp != null && temp.size() > 0) {
				Iterator iter = temp.iterator();
				while (iter.hasNext()) {
					FeedbackAnswerVO item = (FeedbackAnswerVO) iter.next();
					ClientListItem listItem = new ClientListItem();
					listItem.setIdentifier(item.getPk().getAnswerItem());
					listItem.setStr(item.getAnswerEn());
					result.add(listItem);
				}
			}
			return result;
		}
	}

	/**
	 * Mirror of getEnAnswerList that takes the Chinese answer text; the key and the empty-input
	 * handling are the same.
	 */
	private List getCnAnswerList(String questionId) throws DBAccessException {
		if (questionId == null || questionId.trim().equals("")) {
			return new ArrayList();
		} else {
			List temp = findFeedbackAnswers(questionId);
			ArrayList result = new ArrayList();
			if (temp != null && temp.size() > 0) {
				Iterator iter = temp.iterator();
				while (iter.hasNext()) {
					FeedbackAnswerVO item = (FeedbackAnswerVO) iter.next();
					ClientListItem listItem = new ClientListItem();
					listItem.setIdentifier(item.getPk().getAnswerItem());
					listItem.setStr(item.getAnswerCn());
					result.add(listItem);
				}
			}
			return result;

		}

	}

	public List findAllQuestions(int firstIndex, int maxLength)
			throws DBAccessException {
		String hql = "from FeedbackQuestion fbq order by fbq.questionId asc";
		return findQuestions(hql, firstIndex, maxLength);
	}

	public List findActiveQuestions(int firstIndex, int maxLength)
			throws DBAccessException {
		// Only questions whose active property equals the literal 'YES' are returned; any other
		// value, including lowercase "yes", is left out.
		String hql = "from FeedbackQuestion fbq where fbq.active = 'YES' order by fbq.questionId asc";
		return findQuestions(hql, firstIndex, maxLength);
	}

	public int getAllQuestionCount() throws DBAccessException {
		String hql = "select count(*) from FeedbackQuestion";
		// A null parameter map is passed because the count query has no named parameters.
		return getCount(hql, null);
	}

	public FeedbackQuestionVO getQuestionById(String questionId)
			throws DBAccessException {
		// The result of findByPk is cast to the value-object type; compare
		// getCustomerFeedbackPoById, which uses findPoByPk to get the persistent object.
		return (FeedbackQuestionVO) (findByPk(FeedbackQuestion.class,
				questionId));
	}

	public FeedbackQuestionVO addFeedbackQuestion(FeedbackQuestionVO vo)
			throws DBAccessException {
		FeedbackQuestion po = (FeedbackQuestion) (PVFactory.getInstance()
				.getPO(vo));
		// The question id is handed to add together with the persistent object, and the object add
		// returns is converted back, so the caller gets what was stored rather than its own input.
		FeedbackQuestion po1 = (FeedbackQuestion) (add(po, po.getQuestionId()));
		return (FeedbackQuestionVO) (PVFactory.getInstance().getVO(po1));
	}

	public void updateFeedbackQuestion(FeedbackQuestionVO vo)
			throws DBAccessException {
		FeedbackQuestion po = (FeedbackQuestion) (PVFactory.getInstance()
				.getPO(vo));
		// The persistent object is rebuilt from the value object on each call, so every field of
		// the VO is what gets written.
		update(po);
	}

	public void deleteFeedbackQuestion(FeedbackQuestionVO vo)
			throws DBAccessException {
		FeedbackQuestion po = (FeedbackQuestion) (PVFactory.getInstance()
				.getPO(vo));
		delete(po);
	}

	public boolean isFeedbackQuestionExist(String questionId)
			throws DBAccessException {
		// Existence is decided by isExist from a count of rows with exactly this id.
		String hql = "select count(*) from FeedbackQuestion fbq  where fbq.questionId = :QUESTIONID ";
		HashMap map = new HashMap();
		map.put("QUESTIONID", questionId);
		return isExist(hql, map);
	}

	public void deleteAllAnswerByQuestionId(String questionId)
			throws DBAccessException {
		// Bulk HQL delete of every FeedbackAnswer whose composite key carries this question id,
		// done in one statement without loading the rows.
		String hql = "delete from FeedbackAnswer  where pk.questionId = :QUESTIONID ";
		HashMap map = new HashMap();
		map.put("QUESTIONID", questionId);
		delete(hql, map);
	}

	public boolean isFeedbackQuestionUsing(String questionId)
			throws DBAccessException {
		// A question counts as in use as soon as any FeedbackItem references it through its
		// composite key.
		String hql = "select count(*) from FeedbackItem fbi  where fbi.pk.questionId = :QUESTIONID ";
		HashMap map = new HashMap();
		map.put("QUESTIONID", questionId);
		return isExist(hql, map);
	}

	public List findFeedbackAnswers(String questionId) throws DBAccessException {
		String hql = " from FeedbackAnswer where pk.questionId= :QUESSIONID ";
		HashMap map = new HashMap();
		map.put("QUESSIONID", questionId);
		// Binds the question id and converts the whole result list to value objects in one
		// getVOList call.
		return (PVFactory.getInstance()).getVOList(query(hql, map));
	}

	/**
	 * Same shape as findQuestions: converts each CustomerFeedback row of a paged query and returns
	 * an empty list when nothing matches.
	 */
	private List findCustomerFeedbacks(String hql, int firstIndex, int maxLength)
			throws DBAccessException {
		List poList = query(hql, firstIndex, maxLength);
		List result = new ArrayList();
		if (poList != null && poList.size() != 0) {
			Iterator iter = poList.iterator();
			while (iter.hasNext()) {
				CustomerFeedback item = (CustomerFeedback) iter.next();
				CustomerFeedbackVO resultItem = (CustomerFeedbackVO) (PVFactory
						.getInstance().getVO(item));
				result.add(resultItem);
			}
		}
		return result;
	}

	public List findAllCustomerFeedback(int firstIndex, int maxLength)
			throws DBAccessException {
		String hql = "from CustomerFeedback cfb order by cfb.feedbackNumber asc ";
		return findCustomerFeedbacks(hql, firstIndex, maxLength);
	}

	public int getAllCustomerFeedbackCount() throws DBAccessException {
		String hql = "select count(*) from CustomerFeedback cfb";
		return getCount(hql, null);
	}

	public List findCustomerFeedback(String feedbackNumberLike,
			String customerId, String status, String csiNumber,
			String comments, boolean isCFBDate, Date fromDate, Date toDate,
			int firstIndex, int maxLength) throws DBAccessException {
		// isCFBDate picks the column that the date criteria filter on, either the contact date or
		// the invoice date.
		String dateColumn = isCFBDate ? "cfb.contactDate" : "cfb.invoiceDate";
		HashMap map = new HashMap();
		// The constant "1=1" lets every optional criterion below be appended as " and ...",
		// whichever of them are present.
		String hql = "from CustomerFeedback cfb  where 1=1 ";
		if (feedbackNumberLike != null && !feedbackNumberLike.trim().equals("")) {
			// Text criteria match as prefixes: "CF12" binds as "CF12%". The feedback number,
			// customer id and status are not trimmed before the "%" is added, while the CSI number
			// and comments are.
			map.put("FEEDBACKNUMBERLIKE", feedbackNumberLike + "%");
			hql += " and cfb.feedbackNumber like :FEEDBACKNUMBERLIKE ";
		}
		if (customerId != null && !customerId.trim().equals("")) {
			map.put("CUSTOMERID", customerId + "%");
			hql += " and cfb.customerId like :CUSTOMERID ";
		}
		// A blank status, or "ALL" in any case, leaves the status unfiltered.
		if (status != null && !status.trim().equals("")
				&& !status.trim().equalsIgnoreCase("ALL")) {
			map.put("STATUS", status + "%");
			hql += " and cfb.status like :STATUS ";
		}
		if (csiNumber != null && !csiNumber.trim().equals("")) {
			map.put("CSINUMBER", csiNumber.trim() + "%");
			hql += " and cfb.customerServiceIncidentNumber like :CSINUMBER ";
		}
		if (comments != null && !comments.trim().equals("")) {
			map.put("COMMENTS", comments.trim() + "%");
			hql += " and cfb.comments like :COMMENTS";
		}
		// Both dates give an inclusive between range, one date gives an open-ended bound, and no
		// dates add no date clause. Values are converted to java.sql.Date before binding.
		if (fromDate != null && toDate != null) {
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
			map.put("TODATE", new java.sql.Date(toDate.getTime()));
			hql += " and " + dateColumn + " between :FROMDATE " + " and :TODATE ";
		} else if (fromDate != null && toDate == null) {
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
			hql += " and " + dateColumn + " >= :FROMDATE ";
		} else if (fromDate == null && toDate != null) {
			map.put("TODATE", new java.sql.Date(toDate.getTime()));
			hql += " and " + dateColumn + " <= :TODATE ";
		}
		hql += " order by cfb.feedbackNumber asc ";
		return (PVFactory.getInstance()).getVOList(query(hql, map, firstIndex,
				maxLength));
	}

	/**
	 * Builds the same where clause as findCustomerFeedback but without ordering. The two must stay
	 * in step, or page counts will disagree with the listed rows.
	 */
	public int getCustomerFeedbackCount(String feedbackNumberLike,
			String customerId, String status, String csiNumber,
			String comments, boolean isCFBDate, Date fromDate, Date toDate)
			throws DBAccessException {
		String dateColumn = isCFBDate ? "cfb.contactDate" : "cfb.invoiceDate";
		HashMap map = new HashMap();
		String hql = "select count(*) from CustomerFeedback cfb  where 1=1 ";
		if (feedbackNumberLike != null && !feedbackNumberLike.trim().equals("")) {
			map.put("FEEDBACKNUMBERLIKE", feedbackNumberLike + "%");
			hql += " and cfb.feedbackNumber like :FEEDBACKNUMBERLIKE ";
		}
		if (customerId != null && !customerId.trim().equals("")) {
			map.put("CUSTOMERID", customerId + "%");
			hql += " and cfb.customerId like :CUSTOMERID ";
		}
		if (status != null && !status.trim().equals("")
				&& !status.trim().equalsIgnoreCase("ALL")) {
			map.put("STATUS", status + "%");
			hql += " and cfb.status like :STATUS ";
		}
		if (csiNumber != null && !csiNumber.trim().equals("")) {
			map.put("CSINUMBER", csiNumber.trim() + "%");
			hql += " and cfb.customerServiceIncidentNumber like :CSINUMBER ";

		}
		if (comments != null && !comments.trim().equals("")) {
			map.put("COMMENTS", comments.trim() + "%");
			hql += " and cfb.comments like :COMMENTS";
		}
		if (fromDate != null && toDate != null) {
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
			map.put("TODATE", new java.sql.Date(toDate.getTime()));			
			hql += " and " + dateColumn + " between :FROMDATE " + " and :TODATE ";
		} else if (fromDate != null && toDate == null) {
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
			hql += " and " + dateColumn + " >= :FROMDATE ";
		} else if (fromDate == null && toDate != null) {
			map.put("TODATE", new java.sql.Date(toDate.getTime()));
			hql += " and " + dateColumn + " <= :TODATE ";
		}
		return getCount(hql, map);

	}

	public List findCustomerFeedbacksByFeedBackNumber(
			String feedbackNumberLike, int firstIndex, int maxLength)
			throws DBAccessException {
		// All other criteria are null, so only the number prefix filters; isCFBDate has no effect
		// without dates.
		return findCustomerFeedback(feedbackNumberLike, null, null, null, null,
				false, null, null, firstIndex, maxLength);
	}

	public int getCustomerFeedbacksCountByFeedBackNumber(
			String feedbackNumberLike) throws DBAccessException {
		return getCustomerFeedbackCount(feedbackNumberLike, null, null, null,
				null, false, null, null);
	}

	public List findOpenCustomerFeedback(int firstIndex, int maxLength)
			throws DBAccessException {
		// "OPEN" binds as "OPEN%", so any status starting with OPEN is listed, not only the exact
		// value.
		return findCustomerFeedback(null, null, "OPEN", null, null, false,
				null, null, firstIndex, maxLength);

	}

	public int getOpenCustomerFeedbackCount() throws DBAccessException {
		return getCustomerFeedbackCount(null, null, "OPEN", null, null, false,
				null, null);
	}

	public CustomerFeedbackVO getCustomerFeedbackById(String feedbackNumber)
			throws DBAccessException {
		return (CustomerFeedbackVO) (findByPk(CustomerFeedback.class,
				feedbackNumber));
	}

	/**
	 * Returns the persistent object itself, the form that updateCustomerFeedbackPo accepts
	 * directly.
	 */
	public CustomerFeedback getCustomerFeedbackPoById(String feedbackNumber)
			throws DBAccessException {
		return (CustomerFeedback) (findPoByPk(CustomerFeedback.class,
				feedbackNumber));
	}

	public CustomerFeedbackVO addCustomerFeedback(CustomerFeedbackVO vo)
			throws DBAccessException {
		CustomerFeedback po = (CustomerFeedback) (PVFactory.getInstance()
				.getPO(vo));
		// The feedback number is the key handed to add; the stored object is converted back to a
		// VO for the caller.
		CustomerFeedback po1 = (CustomerFeedback) (add(po, po
				.getFeedbackNumber()));
		return (CustomerFeedbackVO) (PVFactory.getInstance().getVO(po1));
	}

	public void updateCustomerFeedback(CustomerFeedbackVO vo)
			throws DBAccessException {
		CustomerFeedback po = (CustomerFeedback) (PVFactory.getInstance()
				.getPO(vo));
		update(po);
	}

	public void updateCustomerFeedbackPo(CustomerFeedback po)
			throws DBAccessException {
		update(po);
	}

	public FeedbackItemVO addCustomerFeedbackItem(FeedbackItemVO vo)
			throws DBAccessException {
		FeedbackItem po = (FeedbackItem) (PVFactory.getInstance().getPO(vo));
		// After adding, the item is read back by its composite key, so the returned VO reflects
		// the stored row.
		add(po, po.getPk());
		return (FeedbackItemVO) findByPk(FeedbackItem.class, po.getPk());
	}

	public FeedbackItemVO updateCustomerFeedbackItem(FeedbackItemVO vo)
			throws DBAccessException {
		FeedbackItem po = (FeedbackItem) (PVFactory.getInstance().getPO(vo));
		update(po);
		// Re-reads the item after the update so the caller receives the persisted state.
		return (FeedbackItemVO) findByPk(FeedbackItem.class, po.getPk());
	}

	public void deleteCustomerFeedbackItem(FeedBackItemPK pk)
			throws DBAccessException {
		// Deletes by class and composite key through deletePO, without a value object.
		deletePO(FeedbackItem.class, pk);
	}

	public void deleteCustomerFeedbackItems(String feedBackNumber)
			throws DBAccessException {
		// Bulk delete of every FeedbackItem whose cfb property equals the given feedback number.
		String hql = "delete FeedbackItem where cfb=:FBN";
		HashMap map = new HashMap();
		map.put("FBN", feedBackNumber);
		delete(hql, map);
	}

	public boolean isCustomerFeedbackExist(String customerFeedbackNumber)
			throws DBAccessException {
		HashMap map = new HashMap();
		map.put("CUSTOMERFEEDBACKNUMBER", customerFeedbackNumber);
		String hql = "select count(*) from CustomerFeedback cfb  where cfb.feedbackNumber = :CUSTOMERFEEDBACKNUMBER ";
		return isExist(hql, map);
	}

	public boolean isCustomerFeedbackItemExist(FeedBackItemPK pk)
			throws DBAccessException {
		HashMap map = new HashMap();
		map.put("FEEDBACKNUMBER", pk.getFeedBackNumber());
		map.put("QUESTIONID", pk.getQuestionId());
		// Both parts of the composite key must match for the item to count as existing.
		String hql = "select count(*) from FeedbackItem   where pk.feedBackNumber = :FEEDBACKNUMBER and pk.questionId = :QUESTIONID ";
		return isExist(hql, map);
	}

	// First row of the feedbacks whose number is the prefix followed by five
	// digits, taking the highest number first
	public String getMaxFeedbackNumber(final String feedbackPrefix)
			throws DBAccessException {
		// Native SQL run through an execute callback that receives the Hibernate session. The
		// pattern is anchored only at the start, so for prefix "CF", both "CF00012" and "CF00100"
		// match, and the descending string order puts "CF00100" first.
		Object obj = execute(new HibernateInvoker() {
			public Object invoke(Session session) throws HibernateException {
				List poList = session
						.createSQLQuery(
								"select cs_feedback.cfb as cfbNumber from cs_feedback where cs_feedback.cfb regexp concat('^', :PREFIX, '[0-9]{5}') "
										+ " order by cs_feedback.cfb DESC")
						.addScalar("cfbNumber", Hibernate.STRING)
						.setString("PREFIX", feedbackPrefix).setMaxResults(
								1).list();
				// setMaxResults(1) keeps at most one row; when none match, null is returned and
				// passed through to the caller.
				if (poList != null && poList.size() != 0)
					return poList.get(0);
				return null;
			}
		});
		return (String) obj;
	}

	public String getCustoemrFeedBackNumberFor(String invoiceNumber)
			throws DBAccessException {
		HashMap map = new HashMap();
		map.put("INVOICENUMBER", invoiceNumber);
		String hql = "select feedbackNumber from CustomerFeedback where originalInvoiceNumber= :INVOICENUMBER ";
		// Selecting a single property yields String values directly. The 0..1 range keeps only the
		// first match, and null is returned when no feedback has this original invoice number.
		List list = query(hql, map, 0, 1);
		if (list != null && list.size() > 0) {
			return (String) list.get(0);
		}

		return null;
	}

}
