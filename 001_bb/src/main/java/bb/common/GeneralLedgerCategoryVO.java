/*
 * Describes one general ledger category by id, name and type, plus two strings holding its debit
 * and credit accounts. All five fields default to "", each has a matching ORDER_BY constant, and
 * the class declares no equals or hashCode of its own.
 */
package bb.common;

import java.io.Serializable;

public class GeneralLedgerCategoryVO
    extends VO implements Serializable{
    /**
     * Each constant is exactly the name of one of the five fields, with no prefix.
     */
    public static final String ORDER_BY_ID="id";
    public static final String ORDER_BY_NAME="name";
    public static final String ORDER_BY_GLTYPE="glType";
    public static final String ORDER_BY_DEBITACCOUNTS="debitAccounts";
    public static final String ORDER_BY_CREDITACCOUNTS="creditAccounts";

    private String id="";
    private String name="";
    private String glType="";
    /**
     * Each of these is a single String defaulting to ""; nothing here splits or checks its
     * contents.
     */
    private String debitAccounts="";
    private String creditAccounts="";


    public GeneralLedgerCategoryVO() {
        super();
    }

    public String getCreditAccounts() {
        return creditAccounts;
    }

    public void setCreditAccounts(String creditAccounts) {
        this.creditAccounts = creditAccounts;
    }

    public String getDebitAccounts() {
        return debitAccounts;
    }

    public void setDebitAccounts(String debitAccounts) {
        this.debitAccounts = debitAccounts;
    }

    public String getGlType() {
        return glType;
    }

    public void setGlType(String glType) {
        this.glType = glType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


}
