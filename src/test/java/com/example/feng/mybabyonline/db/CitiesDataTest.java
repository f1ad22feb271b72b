package com.example.feng.mybabyonline.db;

import com.feng.citylist.entity.City;
import com.feng.citylist.utils.PingYinUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The city list is sorted and indexed by the first letter of each city's pinyin, so every pinyin must be plain
 * lower-case Latin and start as the name is read.
 */
@RunWith(RobolectricTestRunner.class)
public class CitiesDataTest {

    @Test
    public void eachPinyinStartsAsItsNameIsRead() {
        for (City city : new CitiesData().datalist()) {
            assertTrue(city.getName(), city.getPinyin().matches("[a-z]+"));
            assertEquals(city.getName(), PingYinUtil.converterToFirstSpell(city.getName()).charAt(0),
                    city.getPinyin().charAt(0));
        }
    }
}
