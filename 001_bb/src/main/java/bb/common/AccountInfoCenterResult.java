/*
 * Groups four raw Sets for the receivable and payable sides, open items and due items, each
 * starting as an empty HashSet and replaceable through its setter.
 */
package bb.common;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class AccountInfoCenterResult implements Serializable {

    /**
     * 未清客商账信息
     */
    private Set arOpenItems = new HashSet();

    /**
     * 已到期客商账信息
     */
    private Set arDueItems = new HashSet();

    /**
     * 未清供商账信息
     */
    private Set apOpenItems = new HashSet();

    /**
     * 已到期供商账信息
     */
    private Set apDueItems = new HashSet();

    public AccountInfoCenterResult() {
    }

    public void setArOpenItems(Set arOpenItems) {
        this.arOpenItems = arOpenItems;
    }

    public void setArDueItems(Set arDueItems) {
        this.arDueItems = arDueItems;
    }

    public void setApOpenItems(Set apOpenItems) {
        this.apOpenItems = apOpenItems;
    }

    public void setApDueItems(Set apDueItems) {
        this.apDueItems = apDueItems;
    }

    public Set getArOpenItems() {
        return arOpenItems;
    }

    public Set getArDueItems() {
        return arDueItems;
    }

    public Set getApOpenItems() {
        return apOpenItems;
    }

    public Set getApDueItems() {
        return apDueItems;
    }
}
