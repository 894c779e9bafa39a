package com.bigkoo.pickerview.utils;

/**
 * Stands in for Android-PickerView's ChinaDate (not served): the lunar year table 1900-2100 and the
 * Chinese names of lunar years, months and days. Each table entry holds the leap month in its low
 * 4 bits, months 1..12 as bits 15..4 (set = 30 days, clear = 29) and bit 16 for a 30-day leap month.
 */
public class ChinaDate {

    static final long[] lunarInfo = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x18da3, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x1b0b6, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04db0, 0x025b0, 0x18573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x1ad47, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096e5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0bca4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x05270, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4f0, 0x05260, 0x0ea65, 0x0d520,
            0x0daa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x092d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520,
    };

    public static final String[] nStr1 = {"", "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] nStr2 = {"初", "十", "廿", "卅"};
    private static final String[] nStr3 = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] Gan = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] Zhi = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] Animals = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};

    /** the leap month of lunar year y, 0 if none */
    public static int leapMonth(int y) {
        return (int) (lunarInfo[y - 1900] & 0xf);
    }

    /** days of the leap month of lunar year y, 0 if none */
    public static int leapDays(int y) {
        if (leapMonth(y) == 0) return 0;
        return (lunarInfo[y - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    /** days of the ordinary month m (1..12) of lunar year y */
    public static int monthDays(int y, int m) {
        return (lunarInfo[y - 1900] & (0x10000 >> m)) != 0 ? 30 : 29;
    }

    /** days of lunar year y */
    public static int lYearDays(int y) {
        int sum = leapDays(y);
        for (int m = 1; m <= 12; m++) sum += monthDays(y, m);
        return sum;
    }

    /** the zodiac animal of lunar year y */
    public static String AnimalsYear(int y) {
        return Animals[((y - 4) % 12 + 12) % 12];
    }

    /** the sexagenary name of lunar year y followed by 年, e.g. 庚子年 */
    public static String getLunarYearText(int y) {
        return Gan[((y - 4) % 10 + 10) % 10] + Zhi[((y - 4) % 12 + 12) % 12] + "年";
    }

    /** the month names of lunar year y in order, the leap month named 闰 after its month */
    public static java.util.ArrayList<String> getMonths(int y) {
        java.util.ArrayList<String> months = new java.util.ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            months.add(nStr1[m] + "月");
            if (m == leapMonth(y)) months.add("闰" + nStr1[m] + "月");
        }
        return months;
    }

    /** the name of lunar day d (1..30), e.g. 初一, 十五, 廿三, 三十 */
    public static String getChinaDate(int d) {
        if (d == 10) return "初十";
        if (d == 20) return "二十";
        if (d == 30) return "三十";
        return nStr2[d / 10] + nStr3[d % 10];
    }
}
