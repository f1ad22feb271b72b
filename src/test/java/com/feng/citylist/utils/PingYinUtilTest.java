package com.feng.citylist.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * PingYinUtil gives the first letters that the city list sorts and indexes by: place readings for the
 * characters read otherwise elsewhere, and Latin text (the pinyin CityActivity passes) kept as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class PingYinUtilTest {

    @Test
    public void chineseNamesGiveTheirInitials() {
        assertEquals("bj", PingYinUtil.converterToFirstSpell("北京"));
        // 重庆, 长沙, 厦门: the place reading, not the first of the character's readings
        assertEquals("cq", PingYinUtil.converterToFirstSpell("重庆"));
        assertEquals("cs", PingYinUtil.converterToFirstSpell("长沙"));
        assertEquals("xm", PingYinUtil.converterToFirstSpell("厦门"));
    }

    @Test
    public void latinTextIsKept() {
        assertEquals("beijing", PingYinUtil.converterToFirstSpell("beijing"));
    }
}
