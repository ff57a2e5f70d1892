/*
 * Holds the standard JNDI name of the Java EE UserTransaction.
 */
package com.obriren.web.bean;

public class BeanInfoConstants {

    public static final String USER_TRANSACTION = "java:comp/UserTransaction";
}
