/*
 * The one-argument genMailContext puts the text into a map under the key "text" and passes it with
 * the template name "vg.vm" to the two-argument overload. That overload logs and returns the
 * contents of a new StringWriter, and wraps any exception in BB2MessagingException.
 */
package bb.mail;

import bb.common.BB2MessagingException;

import java.io.StringWriter;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class VGMailTemplate {
    private static Logger logger = Logger.getLogger(VGMailTemplate.class);
	public static String genMailContext(String templateName,HashMap props)
				throws BB2MessagingException{
	    
		try
		{			
			StringWriter writer = new StringWriter();
			logger.info("###VGMailTemplate.template value:"+writer.toString());		
			System.out.println("###VGMailTemplate.template value:"+writer.toString());		
			return writer.toString();
		}	
		catch(Exception ex)
		{
			throw new BB2MessagingException(ex);
		}	
	}
    public static String genMailContext(String text) throws BB2MessagingException{
        HashMap map = new HashMap();
        map.put("text", text);
        return genMailContext("vg.vm",map);
    }

	
}
