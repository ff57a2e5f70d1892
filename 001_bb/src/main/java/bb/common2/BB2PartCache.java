/*
 * Keeps static, per-system part descriptions in two mirrored indexes: by language then part, and
 * by part then language. addPartDesc normalizes the part's source and type in place (blank becomes
 * INVENTORY and P/A, then upper case) and the language (trimmed, lower case) before storing.
 * getPartDesc applies the same defaults to its filters, so lookups match stored keys.
 * addPartEngineeringDesc also records the value in a third per-system map and seeds the en_us and
 * zh_cn entries without overwriting ones already present. All maps are static and shared by every
 * caller, with no locking.
 */
package bb.common2;

import bb.common.BB2DoubleString;
import bb.common.BB2Part;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

public final class BB2PartCache implements Serializable {
	/**
	 * Maps system, then lower-cased language, then part, to a description; getPartDesc reads only
	 * this index.
	 */
	private static HashMap<String, HashMap<String, HashMap<BB2Part, BB2DoubleString>>> lcache = new HashMap<String, HashMap<String, HashMap<BB2Part, BB2DoubleString>>>();
	/**
	 * Holds the same entries as lcache, keyed by system, then part, then language; addPartDesc and
	 * removePartDesc keep both in step.
	 */
	private static HashMap<String, HashMap<BB2Part, HashMap<String, BB2DoubleString>>> pcache = new HashMap<String, HashMap<BB2Part, HashMap<String, BB2DoubleString>>>();
	/**
	 * Engineering descriptions per system, written by addPartEngineeringDesc and dropped by clear.
	 */
	private static HashMap<String, HashMap<BB2Part, BB2DoubleString>> cache = new HashMap<String, HashMap<BB2Part, BB2DoubleString>>();

	/**
	 * Returns a new map filled with the system's entries for the language, so callers can change
	 * it without touching the cache. An unknown system or language gives an empty map, and the
	 * language is looked up exactly as given.
	 */
	private static HashMap<BB2Part, BB2DoubleString> getPartCaches(String system, String language)
	{
		HashMap<BB2Part, BB2DoubleString> res = new HashMap<BB2Part, BB2DoubleString>();
		HashMap<String, HashMap<BB2Part, BB2DoubleString>> byLanguage = lcache.get(system);
		if (byLanguage != null){
			HashMap<BB2Part, BB2DoubleString> partDescs = byLanguage.get(language);
			if (partDescs != null)
				res.putAll(partDescs);
		}
		return res;
	}
	
	/**
	 * Uses the same copy-out pattern over pcache, giving every language's description for one
	 * part.
	 */
	private static HashMap<String, BB2DoubleString> getPartCaches(String system, BB2Part part)
	{
		HashMap<String, BB2DoubleString> res = new HashMap<String, BB2DoubleString>();
		HashMap<BB2Part, HashMap<String, BB2DoubleString>> byPart = pcache.get(system);
		if (byPart != null){
			HashMap<String, BB2DoubleString> languageDescs = byPart.get(part);
			if (languageDescs != null)
				res.putAll(languageDescs);
		}
		return res;
	}
	
	private static BB2DoubleString getPartCache(String system, String language, BB2Part part)
	{
		return lcache.get(system).get(language).get(part);
	}
	
	public static void addPartEngineeringDesc(String system, BB2Part part, BB2DoubleString value)
	{
		// Normalizes the part before it is used as a key, exactly as addPartDesc does, so cache
		// and lcache hold the same key; e.g. source " inventory " and a null type become INVENTORY
		// and P/A.
		if (part.getPartFrom() == null || "".equals(part.getPartFrom().trim()))
		{
			part.setPartFrom("INVENTORY");
		}
		
		part.setPartFrom(part.getPartFrom().trim().toUpperCase());
		
		if (part.getPartType() == null || "".equals(part.getPartType().trim()))
		{
			part.getPartPk().setPartType("P/A");
		}
		
		part.getPartPk().setPartType(part.getPartType().trim().toUpperCase());
		
		if (!cache.containsKey(system))
			cache.put(system, new HashMap<BB2Part, BB2DoubleString>());
		
		HashMap<BB2Part, BB2DoubleString> m = cache.get(system);
		
		m.put(part, value);
	
		// Passing replace as false seeds both languages only where nothing is stored, and a later
		// addPartDesc for "zh_CN" still replaces the seeded value.
		addPartDesc(system, "en_US", part, value, false);
		addPartDesc(system, "zh_CN", part, value, false);
	}
	
	
	public static void addPartDesc(String system, String language, BB2Part part, BB2DoubleString value)
	{
		addPartDesc(system, language, part, value, true);
	}
	
	/**
	 * add new part desc; an existing one is only replaced when replace is true.
	 * @param system
	 * @param language
	 * @param part
	 * @param value
	 * @param replace
	 */
	private static void addPartDesc(String system, String language, BB2Part part, BB2DoubleString value, boolean replace)
	{
		
		if (language == null || "".equals(language.trim()))
			return;
		
		// Stored languages are always trimmed and lower-cased, so "EN_US " and "en_us" share one
		// entry.
		language = language.trim().toLowerCase();
		
		if (part.getPartFrom() == null || "".equals(part.getPartFrom().trim()))
		{
			part.setPartFrom("INVENTORY");
		}
		
		part.setPartFrom(part.getPartFrom().trim().toUpperCase());
		
		if (part.getPartType() == null || "".equals(part.getPartType().trim()))
		{
			part.getPartPk().setPartType("P/A");
		}
		
		part.getPartPk().setPartType(part.getPartType().trim().toUpperCase());

		if (!lcache.containsKey(system))
			lcache.put(system, new HashMap<String, HashMap<BB2Part, BB2DoubleString>>());
		HashMap<String, HashMap<BB2Part, BB2DoubleString>> l = lcache
				.get(system);

		if (!l.containsKey(language))
			l.put(language, new HashMap<BB2Part, BB2DoubleString>());
		HashMap<BB2Part, BB2DoubleString> m = l.get(language);

		// When replace is false an existing entry wins, so a later engineering description never
		// overwrites a language-specific one.
		if (replace || !m.containsKey(part))
			m.put(part, value);


		if (!pcache.containsKey(system))
			pcache.put(system, new HashMap<BB2Part, HashMap<String, BB2DoubleString>>());
		HashMap<BB2Part, HashMap<String, BB2DoubleString>> p = pcache
				.get(system);

		if (!p.containsKey(part))
			p.put(part, new HashMap<String, BB2DoubleString>());
		HashMap<String, BB2DoubleString> h = p.get(part);

		// The same replace rule as above keeps pcache in agreement with lcache.
		if (replace || !h.containsKey(language))
			h.put(language, value);
	}

	/**
	 * Removes the entry from both indexes and leaves any emptied inner maps in place. The language
	 * is matched exactly, so pass it in the trimmed lower-case form that addPartDesc stores.
	 */
	public static void removePartDesc(String system, String language, BB2Part part)
	{
		if (lcache.containsKey(system))
		{
			HashMap<String, HashMap<BB2Part, BB2DoubleString>> l = lcache.get(system);
			if (l.containsKey(language))
			{
				HashMap<BB2Part, BB2DoubleString> m = l.get(language);
				m.remove(part);
			}
		}
		
		if (pcache.containsKey(system))
		{
			HashMap<BB2Part, HashMap<String, BB2DoubleString>> p = pcache.get(system);
			if (p.containsKey(part))
			{
				HashMap<String, BB2DoubleString> h = p.get(part);
				h.remove(language);
			}
		}
	}
	
	private static List<BB2DoubleString> getPartDesc(String system, String language, String partType, String partFrom)
	{
		List<BB2DoubleString> res = new ArrayList<BB2DoubleString>();
		
		// Blank filters fall back to the defaults used when storing: P/A, INVENTORY and en_us.
		partType = (partType != null && !"".equals(partType.trim()))? partType.trim().toUpperCase() : "P/A";
		partFrom = (partFrom != null && !"".equals(partFrom.trim()))?partFrom.trim().toUpperCase() : "INVENTORY";
		// languages are stored in lower case
		language = (language != null && !"".equals(language.trim()))?language.trim().toLowerCase():"en_US".toLowerCase();
		
		HashMap<String, HashMap<BB2Part, BB2DoubleString>> byLanguage = lcache.get(system);
		
		if (byLanguage != null)
		{
			HashMap<BB2Part, BB2DoubleString> partDescs = byLanguage.get(language);
			if (partDescs != null)
			{
				// A TreeSet orders the results by BB2DoubleString.compareTo and keeps only one of
				// any descriptions that compare equal, so the list can be shorter than the number
				// of matching parts.
				TreeSet<BB2DoubleString> sortedDescs = new TreeSet<BB2DoubleString>(new Comparator(){
					public int compare(Object o1, Object o2)
					{
						BB2DoubleString desc1 = (BB2DoubleString)o1;
						BB2DoubleString desc2 = (BB2DoubleString)o2;
						return desc1.compareTo(desc2);
					}
				});
				
				for (BB2Part p : partDescs.keySet())
				{
					// addPartDesc upper-cased the stored keys, which is why the upper-cased
					// filters match them with plain equals.
					if (p.getPartFrom().equals(partFrom) && p.getPartType().equals(partType))
					{
						sortedDescs.add(partDescs.get(p));
					}
				}
				
				res.addAll(sortedDescs);
			}
		}
		
		return res;
	}
	
	public static List<BB2DoubleString> getPartDesc(String system, String language, String partType)
	{
		// The source filter is always INVENTORY here.
		return getPartDesc(system, language, partType, "INVENTORY");
	}
	
	public static List<BB2DoubleString> getPartDesc(String system)
	{
		// Uses every default: en_us descriptions of P/A parts from INVENTORY.
		return getPartDesc(system, null, null, null);
	}
	
	@SuppressWarnings("unused")
	private static void clear(String system)
	{
		if (lcache.containsKey(system))
			lcache.remove(system);
		if (pcache.containsKey(system))
			pcache.remove(system);
		if (cache.containsKey(system))
			cache.remove(system);
	} 
}
