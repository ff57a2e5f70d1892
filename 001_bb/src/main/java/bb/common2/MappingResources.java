package bb.common2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.log4j.Logger;
import org.hibernate.MappingException;
import org.hibernate.cfg.Configuration;

/**
 * The Hibernate mapping files of the persistent classes: every bb/access/po/*.hbm.xml on the class
 * path, in a folder or in a jar.
 */
public class MappingResources {

	private static final Logger logger = Logger.getLogger(MappingResources.class);

	public static final String MAIN_PACKAGE = "bb/access/po/";

	private static final String SUFFIX = ".hbm.xml";

	/**
	 * Marks a configuration whose mappings are loaded, so a second call adds none twice.
	 */
	private static final String LOADED = "bb.mapping.loaded";

	/**
	 * The mapping documents of the main database of each system: system name, then resource name
	 * and its XML text. A system's map is made from the files when it is absent; a class whose
	 * mapping is changed at run time (custom fields) has its text replaced here.
	 */
	public static Map<String, Map<String, String>> mainDSResourceMap = new HashMap<String, Map<String, String>>();

	/**
	 * Adds the mappings of the given system to the configuration.
	 */
	public static synchronized void loadMainResources(Configuration cfg, String system) {
		// A configuration that is already marked is left alone, because adding the same class
		// mapping twice makes Hibernate fail.
		if (cfg.getProperty(LOADED) != null) {
			return;
		}
		Map<String, String> resources = getMainResources(system);
		for (Iterator<Map.Entry<String, String>> it = resources.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, String> entry = it.next();
			try {
				cfg.addXML(entry.getValue());
			} catch (MappingException e) {
				// The resource name is added so that the failing file is named.
				throw new MappingException("Can't load the mapping " + entry.getKey(), e);
			}
		}
		// The configuration is marked only after every mapping is added, so a failure leaves it
		// unmarked.
		cfg.setProperty(LOADED, system);
		logger.info(resources.size() + " mappings loaded for " + system);
	}

	/**
	 * The mapping documents of the system, read from the files when it has none.
	 */
	public static synchronized Map<String, String> getMainResources(String system) {
		Map<String, String> resources = mainDSResourceMap.get(system);
		// An empty map counts as absent and is read again, so a system with no files rereads them
		// on every call.
		if (resources == null || resources.isEmpty()) {
			resources = readResources(MAIN_PACKAGE);
			// The stored map is the one later changed for custom fields, so callers see those
			// changes.
			mainDSResourceMap.put(system, resources);
		}
		return resources;
	}

	/**
	 * Adds the mapping files as they are, whatever was changed for any system.
	 */
	public static synchronized void loadMainResources(Configuration cfg) {
		if (cfg.getProperty(LOADED) != null) {
			return;
		}
		// This reads the files afresh and ignores mainDSResourceMap; Hibernate loads each one by
		// its resource name.
		for (Iterator<String> it = readResources(MAIN_PACKAGE).keySet().iterator(); it.hasNext();) {
			cfg.addResource(it.next());
		}
		// The mark is an empty string, which is still not null, so it counts as loaded.
		cfg.setProperty(LOADED, "");
	}

	/**
	 * Adds the mappings of the SG database (SgDao): the same persistent classes.
	 */
	public static synchronized void loadSGResources(Configuration cfg) {
		loadMainResources(cfg);
	}

	/**
	 * The mapping files of a package folder, resource name to XML text, in name order.
	 */
	private static Map<String, String> readResources(String folder) {
		// A TreeMap keeps the resource names in sorted order, so the mappings are added in the
		// same order on every run.
		Map<String, String> result = new TreeMap<String, String>();
		try {
			ClassLoader loader = MappingResources.class.getClassLoader();
			Enumeration<URL> urls = loader.getResources(folder);
			while (urls.hasMoreElements()) {
				URL url = urls.nextElement();
				if ("file".equals(url.getProtocol())) {
					// The URL path is percent-encoded (a space appears as "%20"), so it is decoded
					// before it is used as a file name.
					File[] files = new File(URLDecoder.decode(url.getPath(), "UTF-8")).listFiles();
					// listFiles returns null when the path is not a folder or cannot be read.
					if (files == null) {
						continue;
					}
					for (int i = 0; i < files.length; i++) {
						String name = files[i].getName();
						// When a name is found in several class path entries, the first one found
						// is kept.
						if (name.endsWith(SUFFIX) && !result.containsKey(folder + name)) {
							result.put(folder + name, read(loader, folder + name));
						}
					}
				} else {
					URLConnection connection = url.openConnection();
					// Protocols other than file and jar are skipped.
					if (!(connection instanceof JarURLConnection)) {
						continue;
					}
					JarFile jar = ((JarURLConnection) connection).getJarFile();
					for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements();) {
						String name = entries.nextElement().getName();
						if (name.startsWith(folder) && name.endsWith(SUFFIX)
								&& name.indexOf('/', folder.length()) < 0 && !result.containsKey(name)) {
							result.put(name, read(loader, name));
						}
					}
				}
			}
		} catch (IOException e) {
			throw new MappingException("Can't read the mappings of " + folder, e);
		}
		return result;
	}

	private static String read(ClassLoader loader, String name) throws IOException {
		// The loader returns the first copy of this name on the class path.
		InputStream in = loader.getResourceAsStream(name);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			// The text is decoded as UTF-8, whatever encoding the XML declares.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
