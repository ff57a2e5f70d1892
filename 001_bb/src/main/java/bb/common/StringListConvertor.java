/*
 * Splits a comma-delimited string into a list and joins a list back, both using the same
 * separator.
 */
package bb.common;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class StringListConvertor {
	private String splitStr = ",";
	
	public static StringListConvertor getInstance(){
		return new StringListConvertor();
	}
	
	/**
	 * StringTokenizer skips empty pieces, so "a,,b" gives [a, b].
	 */
	public List strToList(String context){
		StringTokenizer tokens = new StringTokenizer(context,splitStr);
		List<String> results = new ArrayList<String>();
		while (tokens.hasMoreTokens()){
			String item = tokens.nextToken();
			results.add(item);
		}
		return results;
	}
	
	public String listToStr(List list){
		String value = "";
		if (list==null || list.size()==0 ) return value;
		if (list.size()>=1){
			value = list.get(0).toString();
		}
		// Starting at 1 puts separators only between elements, so ["x","y"] becomes "x,y".
		for (int i = 1;  i < list.size() ; i ++){
			value = value + splitStr + list.get(i).toString();
		}
		return value;
	}
}
