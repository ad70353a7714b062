/*
 * Pairs a text string with an integer index in public mutable fields.
 */
package com.galvovex.jingjiribao.memberCenter.api;

public class IndexedText
{
	public int index;
	public String text;
	
	public IndexedText(int index, String text)
	{
		this.index = index;
		this.text = text;
	}
}
