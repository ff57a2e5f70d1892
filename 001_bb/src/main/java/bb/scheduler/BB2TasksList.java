/*
 * Reads the tasks.xml resource next to this class once, when the class loads, into a static map
 * from task name to BB2Task. The loader uses this map to turn a stored task name into a class
 * name.
 */
package bb.scheduler;

import bb.common.BB2Task;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Tasks List
 * Load tasks list from configured xml.
 *
 */
public final class BB2TasksList {
	
	private static Map<String, BB2Task> tasks = new HashMap<String, BB2Task>();
	private static final String TASK = "tasks.xml";
		
	static{
		try{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setValidating(false);
			factory.setNamespaceAware(false);
			// do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();	
			// getResource resolves the name relative to this package. If the resource is absent or
			// parsing fails, the empty catch leaves the map empty, and getTaskClass then returns
			// null for every name.
			InputStream is = BB2TasksList.class.getResource(TASK).openStream();
			if (is != null){
				Document doc = builder.parse(is);
				NodeList tasks = doc.getElementsByTagName("task");
				for (int i = 0; i < tasks.getLength(); i++){
					Element task = (Element)tasks.item(i);
					String name = task.getAttribute("name").trim();
					// A missing attribute comes back as an empty string, and an empty class makes
					// the loader skip that task.
					String className = task.getAttribute("class").trim();
					String desc = task.getAttribute("description").trim();
					String param = task.getAttribute("params").trim();
					BB2Task t = new BB2Task(name, className, desc, param);
					addTask(t);
				}			
			}
		}catch(Exception e){}		
	}
	
	/**
	 * The first entry for a name wins; later duplicates in the file are ignored.
	 */
	private static void addTask(BB2Task task){
		if (!tasks.containsKey(task.getName()))
			tasks.put(task.getName(), task);
	}
	
	public static String getTaskClass(String name){
		if (tasks.containsKey(name))
			return tasks.get(name).getTaskClass();
		return null;
	}
	
	public static Map<String, BB2Task> getTasks(){
		Map<String, BB2Task> res = new HashMap<String, BB2Task>();
		res.putAll(tasks);
		return res;
	}
	
}
