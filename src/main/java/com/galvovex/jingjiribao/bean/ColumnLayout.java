/*
 * Plain mutable holder for an index, a count and a long timestamp, with no logic beyond getters
 * and setters; every field starts at zero.
 */
package com.galvovex.jingjiribao.bean;

public class ColumnLayout {

	private int index;
	private int count;
	private long timestamp;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
