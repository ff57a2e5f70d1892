/*
 * Turns e-mail strings into JavaMail addresses for BB2Mail and BB2MailSendor: a list becomes an
 * Address array holding only the entries that parse, and a single string becomes one
 * InternetAddress or null.
 */
package bb.mail;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.mail.Address;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeUtility;

class Convertor {
    //将多个EMAIL转换为InternetAddress数组
    public static Address[] convert(List emails){
    	if(emails==null||emails.size()==0) return null;
        Address[] results=new Address[emails.size()];
        Iterator it=emails.iterator();
        int i=0;
        while(it.hasNext()){
            Object obj=it.next();
            if(obj==null||obj.toString().equals("")) continue;
            try {
                InternetAddress addr=new InternetAddress(obj.toString());
                results[i++]=addr;
            }catch(AddressException ex) {
            	
            }
        }
        // drop the unused slots left by skipped entries
        return Arrays.copyOf(results, i);
    }
    
    //将单个EMAIL转为InternetAddress实例
    public static InternetAddress convert(String email) {
    	// Null or blank input gives null before any parsing is tried.
    	if(email==null || email.trim().equals("")) return null;
    	try {
    	    // The address is parsed first and its display name encoded in GB18030; any failure gives null.
    	    InternetAddress addr=new InternetAddress(email);
    	    if(addr.getPersonal()!=null) addr.setPersonal(addr.getPersonal(),"GB18030");
    	    return addr;
    	}catch(Exception ex) {
    		ex.printStackTrace();
    		return null;
    	} 
    }
}
