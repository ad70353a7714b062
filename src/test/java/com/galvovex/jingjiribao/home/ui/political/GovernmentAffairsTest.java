/*
 * Opens the government affairs screen with the intent built by affairs and follows taps to a
 * person's page, a group's list and a district's page. Each step takes the view Screens.await
 * returns for a text and passes it to Screens.tap, which yields the intent that tap sends.
 * Screens.open then builds that intent into the next activity. The tests assert the target class
 * of each intent and the texts each screen shows.
 */
package com.galvovex.jingjiribao.home.ui.political;

import android.app.Activity;
import android.content.Intent;

import com.galvovex.jingjiribao.home.ui.Screens;
import com.galvovex.jingjiribao.home.ui.service.ServiceComonActivityK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;

/**
 * Government affairs (政情): the column's people and groups, a person's page, a group's own list,
 * and the local government affairs by district.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class GovernmentAffairsTest {

    /** A person opens their page: name, office, introduction and related news. */
    @Test
    public void aPersonOpensTheirPageWithIntroductionAndNews() throws Exception {
        Activity affairs = Screens.open(affairs());
        Intent person = Screens.tap(Screens.await(affairs, "张明"));
        // Only the target class is checked here; the same intent is then opened to read the page.
        assertEquals(HomePoliticalDetailActivity.class.getName(), person.getComponent().getClassName());

        Activity page = Screens.open(person);
        Screens.await(page, "市人民政府市长");
        Screens.await(page, "张明，市人民政府市长，主持市政府全面工作。");
        Screens.await(page, "张明主持召开市政府常务会议");
    }

    /** A group (showSubPolicy 1) opens its own list, whose people open their pages. */
    @Test
    public void aGroupOpensItsOwnListOfPeople() throws Exception {
        Activity affairs = Screens.open(affairs());
        Intent group = Screens.tap(Screens.await(affairs, "市政府部门"));
        // A group entry leads to HomePoliticalListActivity, not to the detail page that a person's
        // entry opens.
        assertEquals(HomePoliticalListActivity.class.getName(), group.getComponent().getClassName());

        Activity list = Screens.open(group);
        Activity page = Screens.open(Screens.tap(Screens.await(list, "李华")));
        Screens.await(page, "李华，市发展改革委主任，负责全委工作。");
    }

    /** 地方政情 lists the districts of the column's areaColumnID; a district shows its own people. */
    @Test
    public void localAffairsListDistrictsWithTheirPeople() throws Exception {
        Activity affairs = Screens.open(affairs());
        // The district list is reached by tapping 地方政情 on the same screen that lists the people.
        Activity local = Screens.open(Screens.tap(Screens.await(affairs, "地方政情")));
        assertTrue(local instanceof LocalPoliticalActivity);
        Screens.await(local, "西城区");

        // The district is opened from its own entry, so its people come from that district, not
        // from the column's list.
        Activity district = Screens.open(Screens.tap(Screens.await(local, "东城区")));
        assertTrue(district instanceof LocalPoliticalDetailActivity);
        Screens.await(district, "王强");
        Screens.await(district, "东城区区长");
    }

    /** The service grid's intent for its 政情 column 政务公开. */
    private static Intent affairs() {
        // The style, column id and name extras select the 政情 column 3108, the column whose people
        // and districts the tests read.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceComonActivityK.class);
        intent.putExtra("style", "政情");
        intent.putExtra("thisAttID", "3108");
        intent.putExtra("columnName", "政务公开");
        return intent;
    }
}
