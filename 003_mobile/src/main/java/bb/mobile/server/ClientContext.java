/*
 * Process-wide static settings for the mobile client: server host, port, locale, a font flag and a
 * webstart value. When the class loads, it reads init.properties from the classpath. If portFrom
 * is "server", it then replaces the port with the one from the first Connector element in a
 * server.xml file, whose path is worked out from the classpath root. The setters change shared
 * static state, and setLocale also changes the JVM's default locale.
 */
package bb.mobile.server;

import bb.mobile.i18n.BB2MobileTranslator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;

import javax.swing.UIManager;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ClientContext
{

    /**
     * These initial values apply only until the static block runs initFromFile, which sets port,
     * server and portFrom again.
     */
    private static boolean englishFontOnly = true;
    private static String server = "";
    private static String port = "80";
    private static Locale locale = BB2MobileTranslator.DEFAULT_LOCALE;

    private static String system = "";

    /**
     * Only set through the package-private setWebstart, so it stays null unless code in this
     * package assigns it.
     */
    private static String webstart = null;
    private static String portFrom = "server";

    static
    {
        // Must run before the portFrom check below, because portFrom gets its configured value
        // only inside initFromFile.
        initFromFile();
        
        //从服务器获取port，这种方式只适应于j2ee容器为jboss
        if (portFrom.trim().equals("server"))
        {
            initFromServer();
        }
    }

    /**
     * If a key is missing, or loading fails with IOException, the empty Properties gives port
     * "80", server "localhost" and portFrom "server". portFrom is lower-cased so the static check
     * ignores case.
     */
    public static void initFromFile()
    {
        Properties p = new Properties();
        try
        {
            InputStream input = ClientContext.class.getClassLoader()
                    .getResourceAsStream("init.properties");
            p.load(input);
            input.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        port = p.getProperty("port", "80");
        server = p.getProperty("server", "localhost");
        portFrom = p.getProperty("portFrom", "server").toLowerCase();
    }

    public static void initFromServer()
    {

        // Takes the classpath root path and keeps only the part before "server/default", so that
        // path must contain that text or substring throws. For example,
        // "/opt/as/server/default/tmp/x/" becomes "/opt/as/" plus the fixed server.xml path.
        URL url = ClientContext.class.getClassLoader().getResource("");

        String path = url.getPath();

        path = path.substring(0, path.indexOf("server/default"));

        path += "server/default/deploy/jbossweb-tomcat55.sar/server.xml";
        // URL paths encode spaces as %20, and File needs the literal spaces back.
        File file = new File(path.replace("%20", " ")); 
        FileInputStream in = null;
        try
        {
            in = new FileInputStream(file);
        }
        catch (FileNotFoundException e1)
        {
            e1.printStackTrace();
        }

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Do not resolve external entities or DTDs
        try
        {
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        }
        catch (ParserConfigurationException e)
        {
            e.printStackTrace();
        }
        dbf.setXIncludeAware(false);
        dbf.setExpandEntityReferences(false);

        DocumentBuilder db = null;
        Document doc = null;
        try
        {
            db = dbf.newDocumentBuilder();
        }
        catch (ParserConfigurationException e)
        {
            e.printStackTrace();
        }
        try
        {
            doc = db.parse(in);
        }
        catch (SAXException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        // doc is null if parsing failed above, and this line then throws NullPointerException.
        Element root = doc.getDocumentElement();

        NodeList list = root.getElementsByTagName("Connector");
        
        // Only the first Connector element is used. If there is none, or it has no port attribute,
        // the value from init.properties stays.
        if (list.getLength()>0)
        {
            Node node = list.item(0);
            Node portNode =node.getAttributes().getNamedItem("port");
            if (portNode!=null)
            {
                port = portNode.getNodeValue();
            }
            
        }
        
        System.out.println("port from server:"+port);
    }

    public static String getPortFrom()
    {
        return portFrom;
    }

    public static String getPort()
    {
        return port;
    }

    /**
     * Changes the port for all code in the process and does not touch the server.xml file.
     */
    public static void setPort(String port)
    {
        ClientContext.port = port;
    }

    public static String getServer()
    {
        return server;
    }

 
    /**
     * Sets the same field that getServer returns.
     */
    public static void setHost(String host)
    {
        server = host;
    }

    public static String getCompany()
    {
        return system;
    }
 

    public static String getLanguageCode()
    {
        return BB2MobileTranslator.getLanguageCodeByLocale(getLocale());
    }

    /**
     * Never returns null: a null field falls back to the translator's default locale.
     */
    public static Locale getLocale()
    {
        if (locale == null)
            return BB2MobileTranslator.DEFAULT_LOCALE;
        return locale;
    }

    public static boolean isChineseLocale()
    {
    	return BB2MobileTranslator.isChineseLocale(locale);
    }

    /**
     * A null argument becomes the default locale. Besides the field, this changes the JVM default
     * locale, the user.language and user.country system properties and the Swing UIManager default
     * locale, so it affects the whole process.
     */
    public static void setLocale(Locale locale)
    {
        if (locale == null)
            locale = BB2MobileTranslator.DEFAULT_LOCALE;

        ClientContext.locale = locale;
        Locale.setDefault(locale);
        System.setProperty("user.language", locale.getLanguage());
        System.setProperty("user.country", locale.getCountry());

        UIManager.getDefaults().setDefaultLocale(locale);
    }

    public static String getWebstart()
    {
        return webstart;
    }

    static void setWebstart(String webstart)
    {
        ClientContext.webstart = webstart;
    }

    public static boolean isEnglishFontOnly()
    {
        return englishFontOnly;
    }

    public static void setEnglishFontOnly(boolean englishFontOnly)
    {
        ClientContext.englishFontOnly = englishFontOnly;
    }

}
