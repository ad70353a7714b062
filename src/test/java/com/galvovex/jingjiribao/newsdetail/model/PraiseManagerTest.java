package com.galvovex.jingjiribao.newsdetail.model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PraiseManagerTest {

    @Test
    public void anArticleIsPraisedOnlyAfterItsPraiseIsSaved() {
        PraiseManager praises = PraiseManager.getInstance();
        assertFalse(praises.isPraised("1001"));
        assertTrue(praises.savePraise("1001"));
        assertTrue(praises.isPraised("1001"));
        assertFalse(praises.isPraised("1002"));
    }
}
