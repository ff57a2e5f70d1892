/*
 * Work that LoginUtil.invokeInTransaction runs inside a transaction.
 */
package bb.login;

public interface TransactionInvoker {
    Object invoke() throws Exception;
}
