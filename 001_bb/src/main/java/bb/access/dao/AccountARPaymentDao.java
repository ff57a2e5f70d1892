/*
 * Reads and writes accounts-receivable payment records through Hibernate, using the PVFactory
 * singleton to convert value objects (VOs) into persistent objects (POs) and back. Write methods
 * turn a VO into a PO and call the inherited add, update or delete. Lookups build HQL strings,
 * sometimes with one named parameter, and pass them to the inherited query, getCount or findByPk
 * helpers, or to a private runner that pages a query inside an execute callback. Each paged finder
 * has a count method with the same filter, so callers can pair a page of results with its total.
 */
package bb.access.dao;

import bb.access.po.AccountReceivablePayment;
import bb.access.po.PVFactory;
import bb.common.AccountReceivablePaymentVO;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;

public class AccountARPaymentDao extends BaseDao {
  public AccountARPaymentDao(BB2Account bb2Account) {
    super(bb2Account);
  }

  /**
   * Returns a VO built from the object that add returns, not from the caller's input.
   */
  public AccountReceivablePaymentVO addAccountReceivablePayment(AccountReceivablePaymentVO arp) throws DBAccessException {
    AccountReceivablePayment arpPO = (AccountReceivablePayment)PVFactory.getInstance().getPO(arp);

    arpPO = (AccountReceivablePayment)this.add(arpPO, arpPO.getIi());
    return (AccountReceivablePaymentVO)PVFactory.getInstance().getVO(arpPO);
  }
  /**
   * Overload for callers that already hold a PO: it skips conversion and returns nothing.
   */
  public void addAccountReceivablePayment(AccountReceivablePayment arpPo) throws DBAccessException {
    this.add(arpPo, arpPo.getIi());
  }

  public void deleteAccountReceivablePayment(AccountReceivablePaymentVO arp) throws DBAccessException {
    AccountReceivablePayment arpPO = (AccountReceivablePayment)PVFactory.getInstance().getPO(arp);
    delete(arpPO);
  }

  public void updateAccountReceivablePayment(AccountReceivablePaymentVO arp) throws DBAccessException {
    AccountReceivablePayment arpPO = (AccountReceivablePayment)PVFactory.getInstance().getPO(arp);
    update(arpPO);
  }

  public int getAllAccountReceivablePaymentsCount() throws DBAccessException {

    String hql = "select count(*) from AccountReceivablePayment tt ";

    return getCount(hql, null);
  }

  public List findAllAccountReceivablePayments(int firstIndex, int maxLength) throws DBAccessException {
    return findAccountReceivablePayments("from AccountReceivablePayment tt order by tt.ii asc ", firstIndex, maxLength);
  }

  public List findARPaymentsByPaymentNumberLike(String paymentNumberL, int firstIndex, int maxLength) throws DBAccessException {

    // The "1=1" condition lets the optional filter be appended with " and ..." whether or not it
    // applies. For input "AR1" the parameter becomes "AR1%", which matches payment numbers
    // starting with AR1. When BB2Util.isNotEmptyString rejects the input, no filter is added and
    // every payment matches.
    String hql = "from AccountReceivablePayment tt where 1=1";

    HashMap parameters = new HashMap();
    if(BB2Util.isNotEmptyString(paymentNumberL)){
      parameters.put("PAYMENT", paymentNumberL +"%");
      hql += " and tt.paymentNumber like :PAYMENT";
    }
    hql += " order by tt.paymentNumber asc ";
    return PVFactory.getInstance().getVOList(query(hql, parameters, firstIndex,maxLength));
  }


  /**
   * Keep this filter identical to findARPaymentsByPaymentNumberLike so the count agrees with the
   * paged results.
   */
  public int getARPaymentsCountByPaymentNumberLike(String paymentNumberL) throws DBAccessException {
    String hql = "select count(*) from AccountReceivablePayment tt where 1=1";

    HashMap parameters = new HashMap();

    if(BB2Util.isNotEmptyString(paymentNumberL)){
      parameters.put("PAYMENT", paymentNumberL +"%");
      hql += " and tt.paymentNumber like :PAYMENT";
    }
    return getCount(hql, parameters);
  }


  /**
   * Despite the parameter name, this matches paymentRunNumber exactly, with no wildcard, and sorts
   * the rows by paymentNumber.
   */
  public List findARPaymentsByPaymentRunNumber(String paymentNumberL, int firstIndex, int maxLength) throws DBAccessException {

    String hql = "from AccountReceivablePayment tt " +
        " where tt.paymentRunNumber = :PAYMENT " +
        " order by tt.paymentNumber asc ";
    HashMap parameters = new HashMap();
    parameters.put("PAYMENT",paymentNumberL);

    return PVFactory.getInstance().getVOList(query(hql, parameters,firstIndex,maxLength));
  }

  public int getARPaymentsCountByPaymentRunNumber(String paymentNumberL) throws DBAccessException {
    String hql = "select count(*) from AccountReceivablePayment tt " +
        " where tt.paymentRunNumber = :PAYMENT ";

    HashMap parameters = new HashMap();
    parameters.put("PAYMENT",paymentNumberL);
    return getCount(hql, parameters);
  }



  public AccountReceivablePaymentVO getARPaymentByPk(Long ii) throws DBAccessException {
    return (AccountReceivablePaymentVO)findByPk(AccountReceivablePayment.class, ii);
  }

  private List findAccountReceivablePayments(final String hql,final int firstIndex,final int maxLength)  throws DBAccessException {
    System.out.println("--------hql=" + hql);
    // Runs the query in execute's HibernateInvoker callback, which supplies the Session.
    // setFirstResult and setMaxResults page the rows: firstIndex 20 with maxLength 10 returns the
    // 21st to 30th payments in ii order.
    Object obj = this.execute(new HibernateInvoker() {
      public Object invoke(Session session) throws HibernateException {
        List list = session.createQuery(hql)
            .setFirstResult(firstIndex)
            .setMaxResults(maxLength)
            .list();

        List st = new ArrayList();
        // A null or empty result gives back an empty list, never null, so callers can iterate it
        // directly.
        if (list == null || list.size() == 0) {
          return st;
        }

        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
          st.add(PVFactory.getInstance().getVO((AccountReceivablePayment)iterator.next()));
        }
        return st;
      }
    });

    return (List)obj;
  }



}
