/*
 * Shows a short toast centered on screen, using the application context so callers need no
 * Activity.
 */
package com.pelnemex.man.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.pelnemex.man.MyApplication;

public class ToastUtils {

	public static void showTostCenter(String msg) {
		Toast toast = Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT);
		//设置toast显示的位置
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}


}
