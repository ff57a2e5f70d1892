package bb.login;

import javax.naming.InitialContext;
import javax.transaction.UserTransaction;

/**
 * Helper class.
 *
 */
public class LoginUtil {
    /**
     * Invoke the invoker in a transaction.
     * A new transaction is only started (and committed or rolled back)
     * when no transaction is active yet.
     * @param invoker the invoker
     * @return the result
     * @throws Exception when something happens
     */
    public static Object invokeInTransaction(TransactionInvoker invoker) throws Exception {
        Object result = null;
        UserTransaction tx = null;
        boolean newTransaction = false;
        try {
            // Looks up the container's transaction through JNDI on every call.
            tx = (UserTransaction) new InitialContext().lookup("java:comp/UserTransaction");
            // Joins an already active transaction. Only a transaction begun here is committed or
            // rolled back.
            if (tx.getStatus() != javax.transaction.Status.STATUS_ACTIVE) {
                tx.begin();
                newTransaction = true;
            }
            result = invoker.invoke();
            if (newTransaction) {
                tx.commit();
            }
            return result;
        } catch (Exception e) {
            if (newTransaction) {
                try {
                    // A rollback failure is only printed, so the caller still receives the
                    // original exception.
                    tx.rollback();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            throw e;
        }
    }
}
