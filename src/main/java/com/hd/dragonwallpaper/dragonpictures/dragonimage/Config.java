/*
 * Plain data object whose public fields Gson fills from the JSON stored under the "jersey"
 * preference; DragonActivity reads its strings and limits to pick ads, prompts and click targets.
 */
package com.hd.dragonwallpaper.dragonpictures.dragonimage;

public class Config
{
	public String patents;
	public String mangesh;
	public String monopoly;
	public long ruby;
	public String akshay31;
	
	
	public String akshay32;
	public String akshay41;
	public String akshay42;
	
	/**
	 * Compared against the preceding+ethiopian total in onCreate.
	 */
	public long yacht;
	public long climbing;
	public long amending;	
	
	public long accesses;
	public String protocols;
	
	public String akshay11;
	public String akshay12;	
	
	public String akshay21;
	public String akshay22;
}
