/*
 * Holds a label with a float total and orders two such holders by total, then by name.
 */
package bb.common;

public class Pie {
	private String name;
	private float total;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public float getTotal() {
		return total;
	}
	public void setTotal(float total) {
		this.total = total;
	}	
	public Pie(){}
	public Pie(String name, float total){
		this.name = name;
		this.total = total;
	}
	/**
	 * Both arguments must be Pie; totals 5.0 and 3.0 give 1, and only an exact tie falls back to
	 * comparing names.
	 */
	public int compare(Object o1, Object o2) {
		Pie one = (Pie)o1;
		Pie two = (Pie)o2;
		float falg = one.getTotal()-two.getTotal();
		if(falg==0){
			return one.getName().compareTo(two.getName());
		}else{
			if(falg>0){
				return 1;
			}else{
				return -1;
			}
		}
	}
}
