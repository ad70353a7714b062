/*
 * Runs the template service's intent once and checks the page it leaves in the app's files
 * directory. The bundled copy is there first, and the served one later replaces it from a
 * background download. The two cache entries that record the install are checked too. The config
 * is synced first because the served template's address comes from it.
 */
package com.galvovex.jingjiribao.home.downTemplate;

import android.app.Application;
import android.content.Intent;

import com.galvovex.jingjiribao.common.FileUtils;
import com.galvovex.jingjiribao.core.network.request.ServerWait;
import com.galvovex.jingjiribao.welcome.sync.WelcomeDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.*;

/**
 * Installing the article template (DownTemplateService, which Home starts): the bundled zip is
 * unzipped, then the config's templateUrl is downloaded, recorded and unzipped over it.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateInstallTest {

    @Test
    public void theBundledTemplateIsInstalledAndTheServedOneDownloaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WelcomeDataManager welcome = WelcomeDataManager.getInstance();
        // syncConfig answers asynchronously. Waiting for cache_config ensures the service finds
        // the template address when it runs.
        welcome.syncConfig(null);
        ServerWait.until(() -> welcome.cache.getAsString("cache_config") != null);
        // as on the first start after installing
        welcome.cache.remove("newsTemplateDown");
        welcome.cache.remove("cache_Template_Name_");

        // handleIntent runs the service's work on the test thread, so the bundled zip is unzipped
        // by the time it returns. Only the served download goes on in the background.
        Robolectric.buildIntentService(DownTemplateService.class, new Intent(app, DownTemplateService.class)).handleIntent();
        File page = new File(app.getFilesDir(), "FounderReader/localClientTemplate/news_detail.html");
        assertTrue(FileUtils.readFile(page).contains("clientplayvoice"));
        // the served template is a newer one than the bundled copy
        String served = "<meta name=\"template-version\" content=\"2\">";
        // Checked right after the service returns, the page must still be the bundled one. This
        // shows the served copy arrives later and overwrites it.
        assertFalse(FileUtils.readFile(page).contains(served));
        ServerWait.until(() -> FileUtils.readFile(page).contains(served));
        // Once the served page is in place, the cache says the template was downloaded and names
        // the zip it came from.
        assertEquals("true", welcome.cache.getAsString("newsTemplateDown"));
        assertEquals("localClientTemplate.zip", welcome.cache.getAsString("cache_Template_Name_"));
        assertTrue(FileUtils.readFile(page).contains(served));
    }
}
