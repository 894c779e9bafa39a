package com.pelnemex.man.editor;

import com.bigkoo.pickerview.utils.ChinaDate;
import com.bigkoo.pickerview.utils.LunarCalendar;
import com.pelnemex.man.gregorianlunarcalendar.data.ChineseCalendar;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** Solar/lunar conversion on known dates, leap months included. */
public class LunarTest {

    @Test
    public void knownDatesConvertBothWays() {
        // 2020: leap 4th month from May 23; new year on Jan 25; 2023 new year on Jan 22; 1900 base.
        assertArrayEquals(new int[]{2020, 1, 1, 0}, LunarCalendar.solarToLunar(2020, 1, 25));
        assertArrayEquals(new int[]{2020, 4, 1, 1}, LunarCalendar.solarToLunar(2020, 5, 23));
        assertArrayEquals(new int[]{2020, 5, 1, 0}, LunarCalendar.solarToLunar(2020, 6, 21));
        assertArrayEquals(new int[]{2022, 12, 30, 0}, LunarCalendar.solarToLunar(2023, 1, 21));
        assertArrayEquals(new int[]{1900, 1, 1, 0}, LunarCalendar.solarToLunar(1900, 1, 31));
        assertArrayEquals(new int[]{2020, 5, 23}, LunarCalendar.lunarToSolar(2020, 4, 1, true));
        assertArrayEquals(new int[]{2020, 4, 23}, LunarCalendar.lunarToSolar(2020, 4, 1, false));
        assertEquals(4, ChinaDate.leapMonth(2020));
        assertEquals("庚子年", ChinaDate.getLunarYearText(2020));
        assertEquals("廿三", ChinaDate.getChinaDate(23));
    }

    @Test
    public void chineseCalendarFieldsFollowTheSolarDateAndBack() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2020, Calendar.MAY, 23, 14, 21);
        ChineseCalendar cc = new ChineseCalendar(c);
        assertEquals(2020, cc.get(ChineseCalendar.CHINESE_YEAR));
        assertEquals(-4, cc.get(ChineseCalendar.CHINESE_MONTH));
        assertEquals("农历2020年闰四月初一", cc.getChinese(889));
        // a year without that leap month takes the plain month, and the time of day stays
        cc.set(ChineseCalendar.CHINESE_YEAR, 2021);
        assertEquals("2021-5-12", cc.getSimpleGregorianDateString());
        assertEquals(14, cc.get(Calendar.HOUR_OF_DAY));
        cc.set(ChineseCalendar.CHINESE_DATE, 30);
        assertEquals(29, cc.get(ChineseCalendar.CHINESE_DATE));
    }
}
