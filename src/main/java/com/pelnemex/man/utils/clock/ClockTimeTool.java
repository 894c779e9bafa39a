/*
 * Turns a count of seconds into zero-padded clock text. getMiaobiaoStr gives HH:MM:SS and
 * getFanqieStr gives MM:SS, and each builds its string from the seconds field leftward.
 */
package com.pelnemex.man.utils.clock;

public class ClockTimeTool {


	public static String getMiaobiaoStr(long seconds) {
		String str = "";
		if (seconds % 60 < 10) {
			str = ":0" + seconds % 60;
		} else {
			str = ":" + seconds % 60;
		}
		if ((seconds / 60) % 60 < 10) {
			str = ":0" + (seconds / 60) % 60 + str;
		} else {
			str = ":" + (seconds / 60) % 60 + str;
		}
		// Hours are not wrapped and only values below 10 get a leading zero, so 360000 seconds
		// gives 100:00:00.
		if (seconds / 3600 < 10) {
			str = "0" + seconds / 3600 + str;
		} else {
			str = seconds / 3600 + str;
		}
		return str;
	}

	public static String getFanqieStr(long seconds) {
		String str = "";
		if (seconds % 60 < 10) {
			str = ":0" + seconds % 60;
		} else {
			str = ":" + seconds % 60;
		}
		if ((seconds / 60) % 60 < 10) {
			// Minutes wrap at 60 and hours are dropped, so 3725 seconds gives 62 % 60 = 2 minutes
			// and 5 seconds, which prints as 02:05.
			str = "0" + (seconds / 60) % 60 + str;
		} else {
			str = (seconds / 60) % 60 + str;
		}

		return str;
	}
}
