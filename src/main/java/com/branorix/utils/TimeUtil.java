/*
 * Turns milliseconds into whole seconds by integer division, so 1999 gives 1.
 */
package com.branorix.utils;

public class TimeUtil {
	
	public static long milisecondToSeconds(long miliseconds){
		return miliseconds/1000;
	}

}
