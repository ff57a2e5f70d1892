/*
 * Holds the BB2Account given at construction and hands it to subclasses through getBB2Account.
 */
package bb.access.bean;

import bb.common2.BB2Account;

public class BasicBean {

    private BB2Account account = null;
    
    public BasicBean(BB2Account account) {
        this.account = account;
    }
    
    public BB2Account getBB2Account() {
        return this.account;
    }
}
