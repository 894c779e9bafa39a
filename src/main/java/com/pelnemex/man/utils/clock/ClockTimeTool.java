package com.pelnemex.man.utils.clock;

public class ClockTimeTool {


	/**
	 * Formats seconds as HH:MM:SS, zero-padding each field; hours are not wrapped, e.g. 3725 gives
	 * 01:02:05.
	 */
	public static String getMiaobiaoStr(long msec) {
		String str = "";
		if (msec % 60 < 10) {
			str = ":0" + msec % 60;
		} else {
			str = ":" + msec % 60;
		}
		if ((msec / 60) % 60 < 10) {
			str = ":0" + (msec / 60) % 60 + str;
		} else {
			str = ":" + (msec / 60) % 60 + str;
		}
		if (msec / 3600 < 10) {
			str = "0" + msec / 3600 + str;
		} else {
			str = msec / 3600 + str;
		}
		return str;
	}

	/**
	 * Formats seconds as MM:SS and drops hours, so 3725 gives 02:05.
	 */
	public static String getFanqieStr(long msec) {
		String str = "";
		if (msec % 60 < 10) {
			str = ":0" + msec % 60;
		} else {
			str = ":" + msec % 60;
		}
		if ((msec / 60) % 60 < 10) {
			str = "0" + (msec / 60) % 60 + str;
		} else {
			str = (msec / 60) % 60 + str;
		}

		return str;
	}
}
