/*
 * Logging facade whose methods have empty bodies, so calls output nothing.
 */
package com.baidu.autoupdatesdk.util;

/**
 * 日志工具类（不输出任何日志）
 * 
 */
public final class Logger
{
	public static void logDebug(String tag, String msg)
	{
	}

	public static void logInfo(String tag, String msg)
	{
	}
}
