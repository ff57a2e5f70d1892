package bb.biz;

import bb.common.BIZReason;
import bb.common.BizException;
import bb.login.FacadeServlet;

import java.lang.reflect.Method;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.reflect.MethodUtils;

public class BizUtil
{
    /**
     * set value to a target object by use reflection
     */
    public static boolean setValueByReflection(Object source, String methodName, Object value)
    {
        boolean result = false;
        try
        {
            //parse complex method, such as "object1.object2.set"
            StringTokenizer token = new StringTokenizer(methodName, ".");
            int tokenCount = token.countTokens();
            
            //direct to right object
            int i = 0;
            while (token.hasMoreTokens() )
            {
                methodName = token.nextToken();
                if ( i < tokenCount - 1 )
                {
                    // If a setter shows up before the last token, the walk stops there and that
                    // setter receives the value.
                    if ( !methodName.startsWith("set") )
                    {
                        Class[] params = new Class[0];
                        // getMethod also finds public getters inherited from a superclass.
                        Method method = source.getClass().getMethod(methodName, params);
                        source = method.invoke(source);
                    }
                    else
                    {
                        break;
                    }
                }
                i++;
            }
            
            // The setter may be inherited and may take a supertype of value or the primitive of
            // its wrapper class. A null value throws here.
            Class type = value.getClass();
            Class[] typeParam = new Class[] { type };
            Method method = MethodUtils.getMatchingAccessibleMethod(source.getClass(), methodName, typeParam);
            method.invoke(source, new Object[] { value });
            result = true;
        }
        catch (Exception ex)
        {
            // Any failure is printed and swallowed; the caller only sees false.
            ex.printStackTrace();
        }
        return result;
    }
    
    /**
     * refuse to run the scheduler on a test server
     * @throws BizException if the current system is a test system
     */
    public static void alertTestScheduler() throws BizException
    {
        String system = FacadeServlet.getSessionInfo().getSystem();
        // Case-insensitive substring test: any system name containing "test" counts as a test
        // system.
        Pattern pattern = Pattern.compile(".*TEST.*");
        Matcher matcher = pattern.matcher(system.toUpperCase());
        boolean isTest = matcher.matches();
        if ( isTest )   
        {
            throw new BizException("SCHEDULER_ON_TEST_SERVER", BIZReason.SCHEDULER_ON_TEST_SERVER); 
        }   
    }
}
