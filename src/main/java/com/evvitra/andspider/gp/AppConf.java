package com.evvitra.andspider.gp;

/**
 * App-wide constants. The store link uses the market: scheme rather than https.
 */
public class AppConf {

	// кол-во попыток запуска программы, после которых запускается Dialog с
	// просьбой оценить программу.
	public static final int firstRateAt = 2;

	// Url of your App on Google Play Market
	public static final String AppMarketUrl = "market://details?id=com.evvitra.andspider";
}
