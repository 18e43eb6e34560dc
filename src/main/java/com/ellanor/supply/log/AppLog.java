/*
 * Sends tagged messages to Android logcat and, while the file switch is on, appends each one to a
 * per-day text file in Constants.logDir. Every public w, e, d, i and v overload goes through log.
 * log picks a Log method from the message level and MYLOG_TYPE, then passes the same level, tag
 * and message to writeLogtoFile. delFile is separate: getDateBefore computes the date
 * SDCARD_LOG_FILE_SAVE_DAYS back, and the file for that day is removed. All state is static and
 * set in the field initialisers.
 */
package com.ellanor.supply.log;

import android.util.Log;

import com.ellanor.supply.util.Constants;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppLog {

	/**
	 * 
	 * 实现文本类log输出的两种方法 1.可以保存在手机固定文件夹中 2.可以直接输出显示
	 * 
	 */

	private static Boolean MYLOG_SWITCH = true; // 日志文件总开关

	private static Boolean MYLOG_WRITE_TO_FILE = true;// 日志写入文件开关

	/**
	 * With 'v', every level reaches its own Log method. Other values narrow which levels do so, as
	 * the checks in log show.
	 */
	private static char MYLOG_TYPE = 'v';// 输入日志类型，w代表只输出告警信息等，v代表输出所有信息

	private static String MYLOG_PATH_SDCARD_DIR = Constants.logDir;// 日志文件在sdcard中的路径

	/**
	 * getDateBefore subtracts this from today, so with 0, delFile targets today's file.
	 */
	private static int SDCARD_LOG_FILE_SAVE_DAYS = 0;// sd卡中日志文件的最多保存天数

	private static String MYLOGFILEName = "Log.txt";// 本类输出的日志文件名称

	private static SimpleDateFormat myLogSdf = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");// 日志的输出格式

	private static SimpleDateFormat logfile = new SimpleDateFormat("yyyy-MM-dd");// 日志文件格式

	/**
	 * warn（警告） log
	 */
	public static void w(String tag, Object msg) {
		// The Object overloads call toString, so a null msg throws NullPointerException before
		// anything is logged.
		log(tag, msg.toString(), 'w');
	}

	/**
	 * error（错误） log
	 */
	public static void e(String tag, Object msg) {
		log(tag, msg.toString(), 'e');
	}

	/**
	 * debug(调试) log
	 */
	public static void d(String tag, Object msg) {
		log(tag, msg.toString(), 'd');
	}

	/**
	 * info(一般) log
	 */
	public static void i(String tag, Object msg) {
		log(tag, msg.toString(), 'i');
	}

	/**
	 * verbose(详细) log
	 */
	public static void v(String tag, Object msg) {
		log(tag, msg.toString(), 'v');
	}

	/**
	 * warn（警告） log
	 */
	public static void w(String tag, String msg) {
		log(tag, msg, 'w');
	}

	/**
	 * error（错误） log
	 */
	public static void e(String tag, String msg) {
		log(tag, msg, 'e');
	}

	/**
	 * debug(调试) log
	 */
	public static void d(String tag, String msg) {
		log(tag, msg, 'd');
	}

	/**
	 * info(一般) log
	 */
	public static void i(String tag, String msg) {
		log(tag, msg, 'i');
	}

	/**
	 * verbose(详细) log
	 */
	public static void v(String tag, String msg) {
		log(tag, msg, 'v');
	}

	/**
	 * 根据tag, msg和等级，输出日志
	 * 
	 * @param tag
	 * @param msg
	 * @param level
	 */
	private static void log(String tag, String msg, char level) {
		if (MYLOG_SWITCH) {
			if ('e' == level && ('e' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) { // 输出错误信息
				Log.e(tag, msg);
			} else if ('w' == level && ('w' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) {
				Log.w(tag, msg);
			} else if ('d' == level && ('d' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) {
				Log.d(tag, msg);
			} else if ('i' == level && ('d' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) {
				Log.i(tag, msg);
			} else {
				Log.v(tag, msg);
			}

			// The file write ignores the level filter: every message is appended once the master
			// switch is on.
			if (MYLOG_WRITE_TO_FILE)
				writeLogtoFile(String.valueOf(level), tag, msg);
		}
	}

	/**
	 * 打开日志文件并写入日志
	 * 
	 * @param tag
	 * @param level
	 * @param msg
	 */
	private static void writeLogtoFile(String level, String tag, String msg) {
		Date nowtime = new Date();
		// The file name is the yyyy-MM-dd day stamp followed by Log.txt, so each day gets its own
		// file. The line joins the timestamp, level, tag and message with four spaces.
		String needWriteFiel = logfile.format(nowtime);
		String needWriteMessage = myLogSdf.format(nowtime) + "    " + level
				+ "    " + tag + "    " + msg;
		File file = new File(MYLOG_PATH_SDCARD_DIR, needWriteFiel
				+ MYLOGFILEName);
		try {
			// true opens the file in append mode, so earlier lines of the same day are kept.
			FileWriter filerWriter = new FileWriter(file, true);
			BufferedWriter bufWriter = new BufferedWriter(filerWriter);
			bufWriter.write(needWriteMessage);
			bufWriter.newLine();
			bufWriter.close();
			filerWriter.close();
		} catch (IOException e) {
			// Write failures are only printed; the caller never sees them.
			e.printStackTrace();
		}
	}

	/**
	 * 删除指定的日志文件
	 */
	public static void delFile() {// 删除日志文件
		String needDelFiel = logfile.format(getDateBefore());
		File file = new File(MYLOG_PATH_SDCARD_DIR, needDelFiel + MYLOGFILEName);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 得到现在时间前的几天日期，用来得到需要删除的日志文件名
	 */
	private static Date getDateBefore() {

		Date nowtime = new Date();
		Calendar now = Calendar.getInstance();
		now.setTime(nowtime);
		// Calendar is lenient by default, so a day below 1 (for example day 2 minus 3) rolls back
		// into the previous month.
		now.set(Calendar.DATE, now.get(Calendar.DATE)
				- SDCARD_LOG_FILE_SAVE_DAYS);
		return now.getTime();
	}

}
