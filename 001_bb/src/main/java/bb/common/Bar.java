/*
 * Serializable holder for seven positions, each a pair of float values from the dwf and dwg series
 * plus a String from the time series. Fields can be set one at a time, or all at once through the
 * 21-argument constructor. Position n in one series lines up with position n in the others by name
 * alone, since no code links them.
 */
package bb.common;

import java.io.Serializable;

public class Bar implements Serializable {
	/**
	 * With the no-argument constructor every float starts at 0.0 and every time label at null.
	 */
	private float dwfOne;
	private float dwfTwo;
	private float dwfThree;
	/**
	 * Named dwfFouth, while the matching dwg and time fields use Fourth, so its accessors are
	 * getDwfFouth and setDwfFouth, and any code that binds by property name must use that
	 * spelling.
	 */
	private float dwfFouth;
	private float dwfFive;
	private float dwfSix;
	private float dwfSeven;

	private float dwgOne;
	private float dwgTwo;
	private float dwgThree;
	private float dwgFourth;
	private float dwgFive;
	private float dwgSix;
	private float dwgSeven;

	/**
	 * Kept as plain strings; no parsing or ordering happens here, so the labels keep whatever
	 * order the caller gives.
	 */
	private String timeOne;
	private String timeTwo;
	private String timeThree;
	private String timeFourth;
	private String timeFive;
	private String timeSix;
	private String timeSeven;

	/**
	 * All 21 fields share the same pattern: each getter returns the field and each setter
	 * overwrites it with no range check.
	 */
	public float getDwfOne() {
		return dwfOne;
	}

	public void setDwfOne(float dwfOne) {
		this.dwfOne = dwfOne;
	}

	public float getDwfTwo() {
		return dwfTwo;
	}

	public void setDwfTwo(float dwfTwo) {
		this.dwfTwo = dwfTwo;
	}

	public float getDwfThree() {
		return dwfThree;
	}

	public void setDwfThree(float dwfThree) {
		this.dwfThree = dwfThree;
	}

	public float getDwfFouth() {
		return dwfFouth;
	}

	public void setDwfFouth(float dwfFouth) {
		this.dwfFouth = dwfFouth;
	}

	public float getDwfFive() {
		return dwfFive;
	}

	public void setDwfFive(float dwfFive) {
		this.dwfFive = dwfFive;
	}

	public float getDwfSix() {
		return dwfSix;
	}

	public void setDwfSix(float dwfSix) {
		this.dwfSix = dwfSix;
	}

	public float getDwfSeven() {
		return dwfSeven;
	}

	public void setDwfSeven(float dwfSeven) {
		this.dwfSeven = dwfSeven;
	}

	public float getDwgOne() {
		return dwgOne;
	}

	public void setDwgOne(float dwgOne) {
		this.dwgOne = dwgOne;
	}

	public float getDwgTwo() {
		return dwgTwo;
	}

	public void setDwgTwo(float dwgTwo) {
		this.dwgTwo = dwgTwo;
	}

	public float getDwgThree() {
		return dwgThree;
	}

	public void setDwgThree(float dwgThree) {
		this.dwgThree = dwgThree;
	}

	public float getDwgFourth() {
		return dwgFourth;
	}

	public void setDwgFourth(float dwgFourth) {
		this.dwgFourth = dwgFourth;
	}

	public float getDwgFive() {
		return dwgFive;
	}

	public void setDwgFive(float dwgFive) {
		this.dwgFive = dwgFive;
	}

	public float getDwgSix() {
		return dwgSix;
	}

	public void setDwgSix(float dwgSix) {
		this.dwgSix = dwgSix;
	}

	public float getDwgSeven() {
		return dwgSeven;
	}

	public void setDwgSeven(float dwgSeven) {
		this.dwgSeven = dwgSeven;
	}

	public String getTimeOne() {
		return timeOne;
	}

	public void setTimeOne(String timeOne) {
		this.timeOne = timeOne;
	}

	public String getTimeTwo() {
		return timeTwo;
	}

	public void setTimeTwo(String timeTwo) {
		this.timeTwo = timeTwo;
	}

	public String getTimeThree() {
		return timeThree;
	}

	public void setTimeThree(String timeThree) {
		this.timeThree = timeThree;
	}

	public String getTimeFourth() {
		return timeFourth;
	}

	public void setTimeFourth(String timeFourth) {
		this.timeFourth = timeFourth;
	}

	public String getTimeFive() {
		return timeFive;
	}

	public void setTimeFive(String timeFive) {
		this.timeFive = timeFive;
	}

	public String getTimeSix() {
		return timeSix;
	}

	public void setTimeSix(String timeSix) {
		this.timeSix = timeSix;
	}

	public String getTimeSeven() {
		return timeSeven;
	}

	public void setTimeSeven(String timeSeven) {
		this.timeSeven = timeSeven;
	}

	/**
	 * Leaves every value at its default, so fields are then filled one at a time through the
	 * setters.
	 */
	public Bar() {
	}

	/**
	 * Arguments follow field order: seven dwf values, seven dwg values, then seven time labels.
	 * The first fourteen are all float, so swapping two of them still compiles, and call sites
	 * must keep this order.
	 */
	public Bar(float dwfOne, float dwfTwo, float dwfThree, float dwfFouth,
			float dwfFive, float dwfSix, float dwfSeven, float dwgOne,
			float dwgTwo, float dwgThree, float dwgFourth, float dwgFive,
			float dwgSix, float dwgSeven, String timeOne, String timeTwo,
			String timeThree, String timeFourth, String timeFive,
			String timeSix, String timeSeven) {
		// Each assignment below copies its argument unchanged.
		super();
		this.dwfOne = dwfOne;
		this.dwfTwo = dwfTwo;
		this.dwfThree = dwfThree;
		this.dwfFouth = dwfFouth;
		this.dwfFive = dwfFive;
		this.dwfSix = dwfSix;
		this.dwfSeven = dwfSeven;
		this.dwgOne = dwgOne;
		this.dwgTwo = dwgTwo;
		this.dwgThree = dwgThree;
		this.dwgFourth = dwgFourth;
		this.dwgFive = dwgFive;
		this.dwgSix = dwgSix;
		this.dwgSeven = dwgSeven;
		this.timeOne = timeOne;
		this.timeTwo = timeTwo;
		this.timeThree = timeThree;
		this.timeFourth = timeFourth;
		this.timeFive = timeFive;
		this.timeSix = timeSix;
		this.timeSeven = timeSeven;
	}
}
