/*
 * Wraps a HashMap from string keys to QtyAndMoney values, with INSIP and INSIT as named keys. get
 * returns null for an absent key, and put replaces any earlier value under the same key.
 */
package bb.common;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Map封装类来传输数据.
 */
public class BB2QtyAndMoneyMap implements Serializable
{
	public static String INSIP = "INSIP";
	public static String INSIT = "INSIT"; // 在途品
	
	private HashMap<String,QtyAndMoney> map = new HashMap<String,QtyAndMoney>();
	
	public BB2QtyAndMoneyMap(){}
	
	public void put(String key,QtyAndMoney value){
		map.put(key, value);
	}
	
	public QtyAndMoney get(String key){
		return map.get(key);
	}
}
