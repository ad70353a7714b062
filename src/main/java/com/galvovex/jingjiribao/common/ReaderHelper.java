/*
 * Reads and prepares news-column and article data for the reader. Column lists come from JSON
 * files on the device: either the user's chosen and unchosen custom columns, or a cached
 * getColumns response. requestColumns downloads that response through the shared FileDownloader
 * into the folder and file name built by buildCacheKey. loadColumns later reads the same file,
 * turns it into Column objects and stores version metadata through saveColumns.
 * mergeArticlesAndAds turns article and ad JSON into string maps, interleaves unexpired ads at
 * their adOrder positions, and records the size of the merged head section in the static
 * articleCount, which all callers share.
 */
package com.galvovex.jingjiribao.common;

import android.content.Context;

import com.galvovex.jingjiribao.bean.Column;
import com.galvovex.jingjiribao.bean.ColumnLayout;
import com.galvovex.jingjiribao.provider.NewsColumnAttDao;
import com.galvovex.jingjiribao.util.GsonUtils;
import com.galvovex.jingjiribao.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReaderHelper {

    /**
     * Set by mergeArticlesAndAds. Each call resets it to 0 and then sets it to the number of
     * items, articles plus ads, in the merged head section. It stays 0 when there are no ads or
     * when parsing fails before that point.
     */
    public static int articleCount = 0;
    public static boolean loaded = false;

    /**
     * A single downloader, created when the class loads and used by every requestColumns call.
     */
    private static FileDownloader downloader = new FileDownloader();

    /**
     * Joins the parts into a cache file name; for example ("getColumns", 1, 5) gives
     * getColumns_siteId_1_parentColumnId_5. requestColumns and loadColumns both build the name
     * this way, so the reader finds the file the downloader wrote.
     */
    public static String buildCacheKey(String type, int siteId,
                                       int parentColumnId) {
        StringBuffer postfix = new StringBuffer();
        postfix.append(type).append("_siteId_").append(siteId)
                .append("_parentColumnId_").append(parentColumnId);
        return postfix.toString();
    }

    public static ArrayList<Column> getChosenColumns(Context context,
                                                     int siteId) {
        // Returned unchanged when the file is missing or reads as null, so callers get an empty
        // list in those cases. If the JSON conversion returns null, null is returned instead.
        ArrayList<Column> chosenColumns = new ArrayList<Column>();

        // The path is siteId/CustomColumn/chosenColumn under FileUtils.basePath, next to the
        // unChosenColumn file read by getUnChosenColumns.
        File chosenFile = FileUtils.getFile(context, siteId + File.separator + "CustomColumn",
                "chosenColumn", FileUtils.basePath);

        Logger.verbose("ReaderHelper", "自定义栏目文件是否存在==" + chosenFile.exists());
        if (chosenFile.exists()) {
            String chosenString = FileUtils.readFile(chosenFile);
            Logger.verbose("ReaderHelper", "读取自定义栏目文件中的数据==" + chosenString);
            if (chosenString != null) {
                chosenColumns = GsonUtils.jsonToColumnList(chosenString);
                if (chosenColumns != null && chosenColumns.size() > 0) {
                    for (int i = 0; i < chosenColumns.size(); i++) {
                        Logger.verbose("ReaderHelper", "读取自定义栏目文件," + i
                                + "==" + chosenColumns.get(i).toString());
                    }
                }
            }
        }
        return chosenColumns;
    }


    /********
     * 读取自定义栏目中没有选择的栏目
     *
     * @param context
     * @param siteId
     * @return
     */
    public static ArrayList<Column> getUnChosenColumns(Context context,
                                                       int siteId) {
        // Same flow as getChosenColumns but reading the unChosenColumn file. The empty list is
        // returned when the file is missing, and a null conversion result is passed back as null.
        ArrayList<Column> unChosenColumns = new ArrayList<Column>();

        File chosenFile = FileUtils.getFile(context, siteId + File.separator + "CustomColumn",
                "unChosenColumn", FileUtils.basePath);

        Logger.verbose("ReaderHelper", "自定义栏目文件是否存在==" + chosenFile.exists());
        if (chosenFile.exists()) {
            String chosenString = FileUtils.readFile(chosenFile);
            Logger.verbose("ReaderHelper", "读取自定义栏目中没有选择的数据==" + chosenString);
            if (chosenString != null) {
                unChosenColumns = GsonUtils.jsonToColumnList(chosenString);
                if (unChosenColumns != null && unChosenColumns.size() > 0) {
                    for (int i = 0; i < unChosenColumns.size(); i++) {
                        Logger.verbose("ReaderHelper", "读取自定义栏目中没有选择的数据,"
                                + i + "==" + unChosenColumns.get(i).toString());
                    }
                }
            }
        }
        return unChosenColumns;
    }

    public static ArrayList<Column> loadColumns(Context context, int siteId,
                                                int parentColumnId) {
        // Stays empty unless the cached file exists and holds at least one column.
        ArrayList<Column> columns = new ArrayList<Column>();
        InputStream in = null;
        JSONArray columnArray = new JSONArray();
        long version = 0;
        String postfix = buildCacheKey("getColumns", siteId, parentColumnId);
        // Uses the same folder and key that requestColumns downloads into, so this reads the last
        // downloaded response; nothing is fetched here.
        File file = FileUtils.getFile(context, "FounderReader" + File.separator
                + parentColumnId, postfix, FileUtils.getCacheDir());
        try {
            if (file.exists()) {
                in = new FileInputStream(file);
                String strColumns = FileUtils.readStream(in);
                System.out.println("getColumnsByAttId：strColumns===" + strColumns);
                Logger.verbose("ReaderHelper", "getColumnsByAttId：strColumns===" + strColumns);

                if (strColumns != null) {
                    // The expected shape is an object with a numeric version and a columns array.
                    // A missing version or columns key throws, is caught below, and leaves the
                    // list empty.
                    JSONObject jsonObject = new JSONObject(strColumns);
                    version = jsonObject.getLong("version");
                    columnArray = (JSONArray) jsonObject.get("columns");
                    Logger.verbose("ReaderHelper", "getColumnsByAttId===columnArray===" + columnArray);
                }

                int length = columnArray != null ? columnArray.length() : 0;
                if (length != 0) {
                    columns = new ArrayList<Column>();

                    for (int i = 0; i < length; i++) {
                        // columnId, columnName and topCount are required and throw if absent; the
                        // other fields fall back to the given defaults, such as "0" for columnType
                        // and columnStyle. A throw here ends the loop, returns the columns added
                        // so far and skips saving.
                        JSONObject obj = (JSONObject) columnArray.get(i);
                        Column column = new Column();
                        column.setColumnId(obj.getInt("columnId"));
                        column.setColumnName(obj.getString("columnName"));
                        column.setColumnImgUrl(obj.optString("phoneIcon", ""));
                        column.setHighColumnImgUrl(obj.optString("padIcon", ""));
                        column.setLinkUrl(obj.optString("linkUrl", ""));
                        column.setColumnTopNum(obj.getInt("topCount"));
                        column.setColumnType(obj.optString("columnType", "0"));
                        column.setColumnStyle(obj.optString("columnStyle", "0"));
                        column.setColumnValue(obj.optString("columnvalue", ""));
                        column.setShowcolumn(obj.optBoolean("noShowcolumn", false));
                        column.setForbidden(obj.optBoolean("isForbidden", false));
                        column.setDescription(obj.optString("description", ""));
                        column.setFullNodeName(obj.optString("fullNodeName", ""));
                        columns.add(column);
                    }

                    // The layout record carries parentColumnId in count, version in timestamp and
                    // siteId in index. It is written only when at least one column was parsed.
                    ColumnLayout columnLayout = new ColumnLayout();
                    columnLayout.setCount(parentColumnId);
                    columnLayout.setTimestamp(version);
                    columnLayout.setIndex(siteId);
                    saveColumns(context, columnLayout, version);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        } finally {
            // The stream is closed whether or not parsing failed, and any failure to close it is
            // ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return columns;
    }


/**
 * 合并文章列表和广告
 * @param articles 含文章和广告数据的集合
 * @param topCount 头部文章个数
 * @return
 */
	public static ArrayList<HashMap<String, String>> mergeArticlesAndAds(
			HashMap articles, int topCount) {
		// 解析文章和广告数据
		ArrayList<HashMap<String, String>> articlesArrayList = new ArrayList<HashMap<String, String>>();
		// This is the final result, and it is filled only near the end. An exception anywhere
		// earlier leaves it empty, while one during the tail merge leaves only the head section in
		// it.
		ArrayList<HashMap<String, String>> articlesArrayListTemp = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> advsArrayList = new ArrayList<HashMap<String, String>>();
		// Reset before parsing, so a failed or ad-free call leaves 0.
		articleCount = 0;
		try {
			if (articles != null) {
				if (articles.containsKey("articles")) {
					JSONArray articlesJsonArray = new JSONArray(
							(String) articles.get("articles"));
					HashMap<String, String> articleMap;
					if (articlesJsonArray != null && articlesJsonArray.length() > 0) {
						// This local shadows the static articleCount, so counting JSON entries
						// here does not change the field.
						int articleCount = articlesJsonArray.length();
						for (int i = 0; i < articleCount; i++) {
							// Each entry's values are stored as strings via toString, so numbers
							// and nested objects become their text form. Entries with no keys are
							// dropped.
							JSONObject articleObj = new JSONObject(
									articlesJsonArray.get(i).toString());
							articleMap = new HashMap<String, String>();
							Iterator it = articleObj.keys();
							while (it.hasNext()) {
								String key = it.next().toString();
								String value = articleObj.get(key).toString();
								articleMap.put(key, value);
							}
							if (articleMap.size() > 0) {
								articlesArrayList.add(articleMap);
							}
						}
					}
				}
			}
			if (articles != null) {
				if (articles.containsKey("adv")) {
					JSONArray advsJsonArray = null;
					// A missing or malformed adv string discards only the ads; the articles are
					// still returned.
					try{
						advsJsonArray = new JSONArray(
								(String) articles.get("adv"));
					}catch (Exception e){
						advsJsonArray = null;
					}
					HashMap<String, String> advMap;
					// These track the adOrder and type of the previous ad, so a run of consecutive
					// ads sharing both values keeps only its first entry. For example, pairs
					// (3,1),(3,1),(3,2) keep the first and third. Because both start at 8, a first
					// ad with adOrder 8 and type 8 is also skipped.
					int tempAdOrder = 8;
					int tempAdType = 8;
					if (advsJsonArray != null && advsJsonArray.length() > 0) {
						int advCount = advsJsonArray.length();
						for (int i = 0; i < advCount; i++) {
							JSONObject advObj = new JSONObject(advsJsonArray
									.get(i).toString());
							advMap = new HashMap<String, String>();
							Iterator it = advObj.keys();
							while (it.hasNext()) {
								String key = it.next().toString();
								String value = advObj.get(key).toString();
								advMap.put(key, value);
							}
							if (advMap.size() > 0) {
								advMap.put("articleType", "8");
								// adOrder and type must be integers. A missing or non-numeric one
								// throws, and the outer catch then returns an empty list.
								if (tempAdOrder != advObj.getInt("adOrder")) {
									advsArrayList.add(advMap);
								} else if (tempAdOrder == advObj
										.getInt("adOrder")
										&& tempAdType != advObj.getInt("type")) {
									advsArrayList.add(advMap);
								}
								tempAdOrder = advObj.getInt("adOrder");
								tempAdType = advObj.getInt("type");
							}
						}
					}
				}
			}

			if (advsArrayList != null && advsArrayList.size() > 0) {

				// 广告排序
				Comparator<Map<String, String>> comparator = new Comparator<Map<String, String>>() {
					// Sorting by ascending adOrder lets the merge loops place several ads with
					// successive orders in one pass, and makes the last element hold the highest
					// order.
					@Override
					public int compare(Map<String, String> lhs,
							Map<String, String> rhs) {
						return compareAdOrder(lhs, rhs);
					}

					public int compareAdOrder(Map<String, String> m1,
							Map<String, String> m2) {
						int m1OrderID = Integer.parseInt(m1.get("adOrder"));
						int m2OrderID = Integer.parseInt(m2.get("adOrder"));
						return m1OrderID - m2OrderID;
					}
				};
				// 排序
				Collections.sort(advsArrayList, comparator);
				// 头部文章数组
				ArrayList<HashMap<String, String>> topArticlesArrayList = new ArrayList<HashMap<String, String>>();
				// 头部广告数组
				ArrayList<HashMap<String, String>> topAdsArrayList = new ArrayList<HashMap<String, String>>();
				// 尾部文章数组
				ArrayList<HashMap<String, String>> bottomArticlesArrayList = new ArrayList<HashMap<String, String>>();
				// 尾部广告数组
				ArrayList<HashMap<String, String>> bottomAdsArrayList = new ArrayList<HashMap<String, String>>();

				// 头部文章和广告的合集
				ArrayList<HashMap<String, String>> topArticlesArrayListTemp = new ArrayList<HashMap<String, String>>();
				// 尾部文章和广告的合集
				ArrayList<HashMap<String, String>> bottomArticlesArrayListTemp = new ArrayList<HashMap<String, String>>();
				// The first topCount articles form the head section and the rest form the tail. Ad
				// positions in each section are counted from that section's start.
				for (int i = 0; i < articlesArrayList.size(); i++) {
					HashMap<String, String> item = articlesArrayList.get(i);
					if (i < topCount) {
						topArticlesArrayList.add(item);
					} else {
						bottomArticlesArrayList.add(item);
					}
				}

				if (advsArrayList != null && advsArrayList.size() > 0) {
					for (int i = 0; i < advsArrayList.size(); i++) {
						HashMap<String, String> item = advsArrayList.get(i);
						// Ads with type "1" go to the head section and all others to the tail.
						// Only ads whose endTime is still ahead are kept, since isExpired returns
						// true for those.
						if (item.containsKey("type")
								&& "1".equalsIgnoreCase(item.get("type"))) {
							if (isExpired(item.get("endTime"))) {
								topAdsArrayList.add(item);
							}
						} else {
							if (isExpired(item.get("endTime"))) {
								bottomAdsArrayList.add(item);
							}
						}
					}
				}

				if (topAdsArrayList.size() > 0) {
					int[] topAdOrderArray = new int[topAdsArrayList.size()];
					for (int i = 0; i < topAdsArrayList.size(); i++) {
						HashMap<String, String> item = topAdsArrayList.get(i);
						topAdOrderArray[i] = Integer.parseInt(item
								.get("adOrder"));
					}
				}

				if (bottomAdsArrayList.size() > 0) {
					int[] bottomAdOrderArray = new int[bottomAdsArrayList
							.size()];
					for (int i = 0; i < bottomAdsArrayList.size(); i++) {
						HashMap<String, String> item = bottomAdsArrayList
								.get(i);
						bottomAdOrderArray[i] = Integer.parseInt(item
								.get("adOrder"));
					}
				}

				int topArticlescount = 0;
				if (topArticlesArrayList != null && topArticlesArrayList.size() > 0) {
					topArticlescount = topArticlesArrayList.size();
				}

				// The last head ad's adOrder, the highest after sorting, is added to the article
				// count as the loop bound. This lets the loop reach every ad position even when
				// the articles run out first.
				int topAdscount = 0;
				if (topAdsArrayList != null && topAdsArrayList.size() > 0) {
					topAdscount = Integer.parseInt(topAdsArrayList.get(
							topAdsArrayList.size() - 1).get("adOrder"));
				}

				// 从头部开始读取数据 ， 包括文章和广告

				// 已插入广告的行数
				int adLastOrder = 0;
				// 当前合并位置
				int adNowOrder = 0;
				// adNowOrder counts the positions filled so far, and an ad is placed when its
				// adOrder equals the next 1-based position; otherwise the next unused article, at
				// index i minus adLastOrder, is appended. Example with head articles A0, A1, A2
				// and one ad of adOrder 2: i=0 adds A0, i=1 adds the ad, i=2 adds A1, i=3 adds A2,
				// and i=4 adds nothing, giving A0, ad, A1, A2.
				for (int i = 0; i < topArticlescount + topAdscount; i++) {
					boolean isExsitOrder = false;
					if (topAdsArrayList != null && topAdsArrayList.size() > 0) {
						for (int j = 0; j < topAdsArrayList.size(); j++) {
							HashMap<String, String> item = topAdsArrayList
									.get(j);
							int adOrder = Integer.parseInt(item.get("adOrder"));
							// 当广告顺序满足情况
							if (adOrder == adNowOrder + 1) {
								topArticlesArrayListTemp.add(topAdsArrayList
										.get(j));
								adNowOrder = adNowOrder + 1;
								// adLastOrder rises once per iteration even if several successive
								// ads were placed in it, and it is the offset applied to the
								// article index.
								if (!isExsitOrder) {
									adLastOrder = adLastOrder + 1;
								}
								isExsitOrder = true;
							}
						}

					}
					if (!isExsitOrder) {
						if (topArticlesArrayList != null && topArticlesArrayList.size() > 0) {
							if (topArticlesArrayList.size() > (i - adLastOrder)) {
								topArticlesArrayListTemp
										.add(topArticlesArrayList.get(i
												- adLastOrder));
								adNowOrder = adNowOrder + 1;
							}
						}
					}
					// When nothing was placed in this iteration, the position is pushed forward so
					// a later ad can still match. For example, with only A0 and an ad of adOrder
					// 3, i=1 bumps the position to 2 and i=2 places the ad right after A0.
					if (adNowOrder == i) {
						adNowOrder = adNowOrder + 1;
					}
				}
				articlesArrayListTemp.addAll(topArticlesArrayListTemp);
				// Counts the merged head section with ads included, for example 4 in the A0, ad,
				// A1, A2 case.
				articleCount = articlesArrayListTemp.size();
				// 文章个数
				int articlescount = 0;
				if (bottomArticlesArrayList != null
						&& bottomArticlesArrayList.size() > 0) {
					articlescount = bottomArticlesArrayList.size();
				}
				// 最后一个广告的位置
				int adscount = 0;
				if (bottomAdsArrayList != null && bottomAdsArrayList.size() > 0) {
					adscount = Integer.parseInt(bottomAdsArrayList.get(
							bottomAdsArrayList.size() - 1).get("adOrder"));
				}
				/** *****合并数据************ */
				// 已插入广告的行数
				adLastOrder = 0;
				// 当前合并位置
				adNowOrder = 0;

				// Same merge as the head loop, applied to the tail articles and tail ads with
				// positions restarting at 1. Its result is appended after the head section.
				for (int i = 0; i < articlescount + adscount; i++) {
					boolean isExsitOrder = false;
					if (bottomAdsArrayList != null
							&& bottomAdsArrayList.size() > 0) {
						for (int j = 0; j < bottomAdsArrayList.size(); j++) {
							HashMap<String, String> item = bottomAdsArrayList
									.get(j);
							int adOrder = Integer.parseInt(item.get("adOrder"));
							// 当广告顺序满足情况
							if (adOrder == adNowOrder + 1) {
								bottomArticlesArrayListTemp
										.add(bottomAdsArrayList.get(j));
								adNowOrder = adNowOrder + 1;
								if (!isExsitOrder) {
									adLastOrder = adLastOrder + 1;
								}
								isExsitOrder = true;
							}
						}

					}
					if (!isExsitOrder) {
						if (bottomArticlesArrayList != null
								&& bottomArticlesArrayList.size() > 0) {
							if (bottomArticlesArrayList.size() > (i - adLastOrder)) {
								bottomArticlesArrayListTemp
										.add(bottomArticlesArrayList.get(i
												- adLastOrder));
								adNowOrder = adNowOrder + 1;
							}
						}
					}
					if (adNowOrder == i) {
						adNowOrder = adNowOrder + 1;
					}
				}
				articlesArrayListTemp.addAll(bottomArticlesArrayListTemp);
			} else {
				// With no ads left after parsing and duplicate removal, the articles are returned
				// in input order and articleCount stays 0.
				articlesArrayListTemp.addAll(articlesArrayList);
			}
			
			
			
		} catch (Exception e) {
			// Any failure is logged by its message only, and the partly built result is returned.
			e.getStackTrace();
			e.getMessage();
			Logger.info("====e.getMessage====", e.getMessage());
		} 

		return articlesArrayListTemp;
	}

    /**
     * 判断广告是否仍在有效期内（当前时间早于结束时间时返回true）
     *
     * @param endTime 广告结束时间
     * @return
     */
    public static boolean isExpired(String endTime) {
        // The current time is formatted and re-parsed with the same pattern, which drops
        // milliseconds so it compares with endTime at second precision, both in the default time
        // zone. An equal time gives false, as does an endTime that fails to parse.
        String date_format = "yyyy-MM-dd HH:mm:ss";
        // 设置日期格式
        SimpleDateFormat df = new SimpleDateFormat(date_format);
        Date d1, d2;
        String d1String = df.format(new Date());
        boolean isExpired = false;
        try {
            d1 = df.parse(d1String);
            d2 = df.parse(endTime);
            if (d1.getTime() <= d2.getTime()) {
                if (d1.getTime() < d2.getTime()) {
                    isExpired = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExpired;
    }

    public static int requestColumns(Context context, String baseUrl,
                                     int siteId, int parentColumnId, long version) {
        // getColumns is appended directly, so baseUrl must already end with its path separator.
        // columnType is always sent as -1.
        String requestUrl = baseUrl + "getColumns";
        StringBuffer params = new StringBuffer();
        params.append(requestUrl).append("?siteId=").append(siteId)
                .append("&parentColumnId=").append(parentColumnId)
                .append("&version=").append(version).append("&columnType=-1");

        String postfix = buildCacheKey("getColumns", siteId, parentColumnId);
        // Downloads into the same folder and cache key that loadColumns reads, and returns the
        // downloader's result code unchanged.
        int result = downloader.downloadFile(context, params.toString(), "FounderReader"
                + File.separator + parentColumnId, postfix, FileUtils.getCacheDir(), null, null, true);

        Logger.verbose("dev", "AAA----url-1-result= " + result);
        return result;
    }

    public static void saveColumns(Context context, ColumnLayout columnLayout,
                                   long version) {
        // Each call opens its own DAO, writes the layout with the version, then closes it.
        NewsColumnAttDao dao = new NewsColumnAttDao(context);
        dao.open();
        dao.saveColumnAtt(columnLayout, version);
        dao.close();
    }
}
