/*
 * Call sites still build their concatenated message arguments, because the discarding happens only
 * inside these empty bodies.
 */
package com.galvovex.jingjiribao.util;

/**
 * 日志输出（所有方法均不输出任何内容）
 */
public class Logger {
	
	public static void verbose(String tag, String message) {
	}
	
	public static void debug(String tag, String message) {
	}
	
	public static void info(String tag, String message) {
	}
	
	public static void error(String tag, String message) {
	}
}
