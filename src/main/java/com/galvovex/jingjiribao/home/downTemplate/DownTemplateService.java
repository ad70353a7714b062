/*
 * Runs on the IntentService worker thread to make sure a news page template is unpacked. It reads
 * the cached config, takes the template file name from the last segment of its templateUrl, and
 * asks WelcomeDataManager whether that template is ready. If not, it copies the template zip
 * bundled in the APK assets to a local file and unzips it. It then, when a URL is configured,
 * downloads the remote zip and unzips that too. Cache entries record the download and the template
 * name for the next check.
 */
package com.galvovex.jingjiribao.home.downTemplate;

import android.Manifest;
import android.app.IntentService;
import android.content.Intent;
import android.content.res.AssetManager;

import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.common.FileUtils;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.util.CommonUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.welcome.sync.WelcomeDataManager;
import com.galvovex.jingjiribao.welcome.beans.ConfigResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownTemplateService extends IntentService {

	public DownTemplateService(String name) {
		super(name);
	}

	/**
	 * Android instantiates services through a public no-argument constructor, which supplies the
	 * worker thread name.
	 */
	public DownTemplateService() {
		super("DownTemplateService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		FileOutputStream os = null;
		InputStream ins = null;
		Logger.info("downTemplateService", "onHandleIntent");
		String config = WelcomeDataManager.getInstance().cache
				.getAsString("cache_config");

		final ConfigResponse configResponse;
		// A missing or empty cached config leaves configResponse null, so templateUrl and
		// templateName stay empty and no network download is attempted.
		if (config != null && config.length() > 0) {
			configResponse = ConfigResponse.objectFromData(config);
		} else {
			configResponse = null;
		}

		String templateUrl = "";
		String templateName = "";
		if (configResponse != null) {
			templateUrl = configResponse.templateUrl;
			if (templateUrl != null && templateUrl.length() > 1) {
				// The name is everything after the last slash: ".../tpl/t20.zip" gives "t20.zip".
				// A URL with no slash gives -1 + 1 = 0, so the whole string is kept.
				templateName = (String) templateUrl.subSequence(
						templateUrl.lastIndexOf("/") + 1,
						templateUrl.length());
			}
		}
		final String templateNamePath = templateName;
		if (WelcomeDataManager.getInstance().isTemplateReady(templateName)) {
			Logger.info("downTemplateService", "一致,不需要下载");
		} else {
			Logger.info("downTemplateService", "准备下载模板");
			//从APK拷贝到默认位置
			AssetManager am = ReaderApplication.getInstace().getAssets();
			try {
				ins = am.open("template/localClientTemplate.zip");
				byte[] buffer = new byte[1024];
				File f;
				int length = 0;
				// The copy goes to the external directory only with write permission; otherwise
				// the app cache directory is used, so the copy works either way.
				if (CommonUtils
						.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					f = new File(FileUtils.externalDir,
							"localTemplate.zip");
				} else {
					f = new File(
							FileUtils.getCacheDir(ReaderApplication.getInstace()),
							"localTemplate.zip");
				}
				Logger.verbose("downTemplateService",
						"downTemplateService-zipFile-0-path:"
								+ f.getAbsoluteFile() + ",exits:"
								+ f.exists());
				// Parent directories are created first, because createNewFile throws if they are
				// missing.
				if (!f.getParentFile().exists()) {
					f.getParentFile().mkdirs();
				}
				if (!f.exists()) {
					f.createNewFile();
				}
				Logger.verbose("downTemplateService",
						"downTemplateService-zipFile-1-path:"
								+ f.getAbsoluteFile() + ",exits:"
								+ f.exists());
				os = new FileOutputStream(f);
				// Copies in 1024-byte chunks until read returns -1 at end of asset.
				while ((length = ins.read(buffer)) != -1) {
					os.write(buffer, 0, length);
				}
				os.flush();
				// This first unzip is given a null stream.
				FileUtils.unzipTemplate(
						ReaderApplication.getInstace(),
						FileUtils.getTemplatePath(), 0, null);
				Logger.info("downTemplateService",
						"本地解压成功，准备网络下载");
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The streams are closed in finally, so the asset and the output file are released
				// even when copying fails midway.
				if (os != null) {
					try {
						os.flush();
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (ins != null) {
					try {
						ins.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}
			// Downloads the remote zip under the same local name as the bundled copy.
			if (templateUrl != null && templateUrl.length() > 1) {
				RequestHelper.getInstance()
						.downloadFile(templateUrl, "localTemplate.zip",
								new ResponseCallback() {

									@Override
									public void onStart() {
									}

									@Override
									public void onSuccess(Object response) {
										// These cache flags are written only after a successful
										// download, and the name only after its unzip, so a failure
										// leaves the previous template name and triggers another
										// attempt next time.
										WelcomeDataManager.getInstance().cache
												.put("newsTemplateDown",
														"true");
										// The font asset stream is opened and closed in finally
										// before unzipTemplate receives it; if opening failed,
										// null is passed instead.
										AssetManager assetManager = ReaderApplication
												.getInstace().getAssets();
										InputStream is = null;
										try {
											is = assetManager.open("fonts/FZLTXHK-GBK_YS.ttf");
										} catch (IOException e) {
											e.printStackTrace();
										} finally {
											if (is != null) {
												try {
													is.close();
												} catch (IOException e) {
													e.printStackTrace();
												}
											}
										}

										// A return value of -1 is what counts as a failed unzip
										// and keeps the stored template name unchanged.
										if (FileUtils.unzipTemplate(ReaderApplication.getInstace(),
												FileUtils.getTemplatePath(), 0, is) != -1) {
											WelcomeDataManager.getInstance().cache
													.put("cache_Template_Name_",
															templateNamePath);
										}
										Logger.info("downTemplateService",
												"下载模板成功");
									}

									// A failed download writes nothing to the cache and logs
									// nothing.
									@Override
									public void onFail(Object response) {
									}
								});
			}
		}
	}
}
