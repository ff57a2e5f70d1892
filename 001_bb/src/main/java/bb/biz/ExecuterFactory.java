/*
 * Keeps one shared Executer per runtime class in a static Hashtable. addExecuter replaces any
 * earlier Executer of the same class, and getExecuter returns null when none was added.
 */
package bb.biz;

import java.util.Hashtable;

public class ExecuterFactory
{
    private static ExecuterFactory instance = null;
    private static Hashtable executerCache = new Hashtable(); 
    
    private ExecuterFactory()
    {
    }
    
    public static ExecuterFactory getInstance()
    {
        if (instance == null)
        {
            instance = new ExecuterFactory();
        }
        return instance;
    }

    public static Executer getExecuter(Class clazz)
    {
        return (Executer)executerCache.get(clazz);
    }

    public static void addExecuter(Executer builder)
    {
        executerCache.put(builder.getClass(), builder);
    }
}
