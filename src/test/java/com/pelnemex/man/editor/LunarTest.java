package com.pelnemex.man.editor;

import com.pelnemex.man.gregorianlunarcalendar.data.ChineseCalendar;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/** Solar/lunar conversion on known dates, leap months included. */
public class LunarTest {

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
