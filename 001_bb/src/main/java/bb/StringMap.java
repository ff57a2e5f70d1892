/*
 * Stores a Map of string keys and values in one VARCHAR column as a Hibernate user type.
 * nullSafeSet writes a Map as text like {key:value};{key:value} through assemble. nullSafeGet
 * reads the string back through parse into an insertion-ordered map. The last map read is also
 * kept in the attributeMap field.
 */
package bb;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.usertype.UserType;

public class StringMap implements UserType, Serializable {
	
	private Map attributeMap;
	public static final String SPLITTER = ";";
	public static final String SEPARATOR = ":";
	public static final String VALUE_BREAK = ",";
	public static final char BRACKET_LEFT = '{';
	public static final char BRACKET_RIGHT = '}';
	
	public StringMap() {
	}
	
	public StringMap(Map attributeMap) {
		this.attributeMap = attributeMap;
	}
	
	/**
	 * The whole map is held in a single VARCHAR column.
	 */
	public static final int[] SQLTYPES = { Types.VARCHAR };
	
	public boolean isMutable() {
		return false;
	}
	
	public int[] sqlTypes() {
		return SQLTYPES;
	}
	
	public Object assemble(Serializable id, Object owner)
			throws HibernateException {
		return null;
	}
	
	public Object assemble(Map attributeMap) throws HibernateException {
		
		// Produces entries of the form "{name:value}" joined by SPLITTER
		if (attributeMap == null)
			return null;
		StringBuffer asbl = new StringBuffer();
		Iterator itr = attributeMap.keySet().iterator();
		String key = null;
		while (itr.hasNext()) {
			key = (String) itr.next();
			asbl.append(SPLITTER).append(BRACKET_LEFT).append(key).append(SEPARATOR)
					.append(attributeMap.get(key)).append(BRACKET_RIGHT);
		}
		// Each entry starts with SPLITTER, so dropping the first occurrence removes only the
		// leading separator. For example, entries a=1 and b=2 in that iteration order give
		// ';{a:1};{b:2}' and then '{a:1};{b:2}'. An empty map gives an empty string, and a null
		// value is written as the text null.
		return asbl.toString().replaceFirst(SPLITTER,"");
	}
	
	public Object deepCopy(Object value) throws HibernateException {
		if (value == null)
			return null;
		Map sourceMap = (Map) value;
		// Copies the entries into a new HashMap, so the copy does not keep the source's ordering;
		// the keys and values themselves are shared.
		Map targetMap = new HashMap();
		targetMap.putAll(sourceMap);
		return targetMap;
	}
	
	public boolean equals(Object x, Object y) throws HibernateException {
		if(x == y)return true;
		if(x == null || y == null) return false;
		Map xMap = (Map) x;
		Map yMap = (Map) y;
		if(xMap.size() != yMap.size())return false;
		// Keys are sorted so that maps with the same entries compare equal whatever their
		// iteration order; this needs keys that are mutually comparable strings.
		List<String> _xList = new ArrayList(xMap.keySet());
		List<String> _yList = new ArrayList(yMap.keySet());
		Collections.sort(_xList);
		Collections.sort(_yList);
		for(int i=0;i<xMap.size();i++){
			if(!_xList.get(i).equals(_yList.get(i)))
				return false;
			// ObjectUtils.equals treats two null values as equal.
			if(!ObjectUtils.equals(xMap.get(_xList.get(i)), yMap.get(_yList.get(i))))
				return false;
		}
		return true;
	}
	
	public int hashCode(Object value) throws HibernateException {
		return attributeMap.hashCode();
	}
	
	public Map parse(String value) {
         	if (value == null) return null;
  		// StringUtils.split drops empty tokens, so ';;{a:1}' yields one token; a value containing
  		// ';' would be cut at that point.
  		String[] strs = StringUtils.split(value.trim(), SPLITTER);
  		Map attributeMap = new LinkedHashMap();
  		String temp = null;
  		for (int i = 0; i < strs.length; i++) {
			if (strs[i].startsWith("{") && strs[i].endsWith("}")) {
				temp = strs[i].substring(1, strs[i].length() - 1);
				// Tokens without braces or without a colon are skipped. Splitting with a limit of
				// 2 keeps only the first colon as the divider, so '{b:x:y}' maps b to 'x:y'.
				if(temp.indexOf(SEPARATOR)!=-1)
				attributeMap.put(temp.split(SEPARATOR, 2)[0], temp.split(SEPARATOR, 2)[1]);
			}
		}
  		// A string with no valid entries reads as null rather than as an empty map.
  		return attributeMap.isEmpty() ? null : attributeMap ;
	}
	
	public Object nullSafeGet(ResultSet rs, String[] names, Object owner)
			throws HibernateException, SQLException {
		String value = (String) Hibernate.STRING.nullSafeGet(rs, names[0]);
		if (value != null) {
			attributeMap = parse(value);
			return attributeMap;
		}
		return null;
	}
	
	public void nullSafeSet(PreparedStatement prepare, Object value, int targetIndex)
			throws HibernateException, SQLException {
		if (value instanceof Map) {
			Hibernate.STRING.nullSafeSet(prepare, this.assemble((Map) value),targetIndex);
		} else {
			// A null value is written as an empty string, which parse turns back into null on
			// read.
			Hibernate.STRING.nullSafeSet(prepare, value == null ? "" : value.toString(), targetIndex);
		}
	}
	
	public Class returnedClass() {
		return StringMap.class;
	}
	
	public Object replace(Object original, Object target, Object owner)
			throws HibernateException {
		return null;
	}
	
	public Serializable disassemble(Object value) throws HibernateException {
		return null;
	}
	
	public Map getAttributeMap() {
		return attributeMap;
	}
	
	public void setAttributeMap(Map attributeMap) {
		this.attributeMap = attributeMap;
	}
}
