/*
 * Maps review rate codes to tab labels, and tab positions to rate codes. Tabs 0 to 3 map to rates
 * 0, 30, 20 and 10, the order in which the presenter builds its titles.
 */
package com.youzan.androidsdk.hybrid.internal;

public final class ReviewFilters {
	public static String getRateName(int rate) {
		String title;
		switch (rate) {
		case 10:
			title = "差评";
			break;
		case 20:
			title = "中评";
			break;
		case 30:
			title = "好评";
			break;
		default:
			title = "全部";
			break;
		}

		return title;
	}

	/**
	 * Negative counts show as 0, and rate 0 gets no count suffix.
	 */
	public static String formatRateLabel(int rate, int count) {
		if (count < 0) {
			count = 0;
		}
		String title = getRateName(rate);
		if (rate != 0) {
			title = String.format("%s(%d)", title, count);
		}

		return title;
	}

	public static int rateFromIndex(int tabIndex) {
		int rate;
		switch (tabIndex) {
		case 1:
			rate = 30;
			break;
		case 2:
			rate = 20;
			break;
		case 3:
			rate = 10;
			break;
		default:
			rate = 0;
			break;
		}

		return rate;
	}
}
