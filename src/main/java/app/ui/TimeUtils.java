/*
 * Parses, compares and formats date-time strings written as year.month.day hour:minute:second. It
 * also builds display text from a calendar label, a weekday name and a zero-padded hour and
 * minute. Each method creates its own SimpleDateFormat, so no formatter is shared between calls. A
 * parse failure is printed, not thrown, and each method returns its own fallback: true for the
 * comparisons, a single space, "----", null, or the current time.
 */
package app.ui;

import com.pelnemex.man.model.TimeModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class TimeUtils {
    public static int NONE = -65535;

    /**
     * Calendar prefixes placed before formatted dates; both are mutable static fields.
     */
    public static String primaryLabel = "公历";
    public static String alternateLabel = "农历";


    /**
     * Returns false only when the second time parses as strictly later than the first. Equal
     * times, or a string that fails to parse, give true.
     */
    public static boolean isNotAfter(final TimeModel timeModel1,final TimeModel timeModel2){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        try {
            Date date1 = sdf.parse(timeModel1.getTimeString());
            Date date2 = sdf.parse(timeModel2.getTimeString());
            if(date2.compareTo(date1)>0)
                return false;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
    * @param timeString 比如“2019.2.9 12:34:56” 的时间表示
    * @return boolean
    * @Description : 时间不早于当前时间时返回 true，解析失败时也返回 true
    */
    public static boolean isNotPast(String timeString){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        try {
            Date date1 = sdf.parse(timeString);
            Date currentDate = new Date();
            if(currentDate.compareTo(date1)>0)
                return false;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Parses only the date to find the weekday, then appends the given hour and minute. For
     * example, "2019.2.9" with 8 and 11 gives " 星期六 08:11", with a leading space so the result can
     * follow a date. A date that fails to parse gives a single space.
     */
    public static String formatWeekAndClock(String date, int hour,int min){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        Calendar calendar = Calendar.getInstance();
        try {
            Date date1 = sdf.parse(date);
            calendar.setTime(date1);
        } catch (ParseException e) {
            e.printStackTrace();
            return " ";
        }
        return " "+weekdayName(calendar.get(Calendar.DAY_OF_WEEK))+" "+padTwoDigits(hour)+":"+padTwoDigits(min);
    }

    public static String currentTimeString(){
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy.MM.dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    //格式化成： 公历2019.2.9 星期六 08:11
    public static String formatLabeledTime(TimeModel timeModel, boolean isGregorian){
        // Both branches take the weekday from getTime(), so the alternate-calendar date is
        // followed by the weekday of the primary date.
        if(isGregorian)
            return primaryLabel + timeModel.getTime()+ formatWeekAndClock(timeModel.getTime(), timeModel.getHour(),timeModel.getMinute());
        else
            return alternateLabel + timeModel.getTimeNong()+ formatWeekAndClock(timeModel.getTime(), timeModel.getHour(),timeModel.getMinute());
    }

    //格式化成： 2019.2.9 星期六 08:11
    public static String formatDateWeekAndClock(String date, int hour,int min){
        // Parses the same way as formatWeekAndClock, but the result starts with the original date
        // string instead of a space. A bad date still gives a single space.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        Calendar calendar = Calendar.getInstance();
        try {
            Date date1 = sdf.parse(date);
            calendar.setTime(date1);
        } catch (ParseException e) {
            e.printStackTrace();
            return " ";
        }
        return date+" "+weekdayName(calendar.get(Calendar.DAY_OF_WEEK))+" "+padTwoDigits(hour)+":"+padTwoDigits(min);
    }

    /**
     * Pads only values below 10, so 5 gives "05" while 12 and 123 are returned unchanged.
     */
    public static String padTwoDigits(int num){
        if(num < 10){
            return "0"+num;
        }else{
            return num+"";
        }
    }

    /**
     * Same layout as formatLabeledTime, built from the model's percent fields; again, both
     * branches use the weekday of getPercentTime().
     */
    public static String formatPercentLabeledTime(TimeModel timeModel,boolean isGregorian){
        if(isGregorian)
           return primaryLabel+timeModel.getPercentTime()+formatWeekAndClock(timeModel.getPercentTime(), timeModel.getHourPercent(),timeModel.getMinPercent());
        else
            return alternateLabel+timeModel.getPercentTimeNong()+formatWeekAndClock(timeModel.getPercentTime(), timeModel.getHourPercent(),timeModel.getMinPercent());
    }

    /**
     * A string that fails to parse yields the current time in milliseconds instead.
     */
    public static long parseTimeMillis(String timeStr){
        SimpleDateFormat formatter= new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(timeStr);
            return  date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }

    /**
     * @param timeStr 2019.2.9 12:34:56 格式的时间
     * @return String
     * @Description : 与当前时间的间隔，像 1天13时5分3秒 这种显示
     */
    public static String formatTimeSince(String timeStr){
        SimpleDateFormat formatter= new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(timeStr);
            long dateTimeMillis =  date.getTime();
            // The difference is positive for past times and negative for future ones. Java's %
            // keeps that sign in every part below, and Math.abs removes it, so a future time gives
            // the same text as an equally distant past one.
            long difference = System.currentTimeMillis() - dateTimeMillis;
            String time = "";
            // 86400000 is the number of milliseconds in a day; each smaller part is taken from the
            // remainder within a day. Example: 90,061,000 ms is 1 day plus 3,661,000 ms, which
            // gives 1天1时1分1秒. Zero parts are left out, so a zero difference gives an empty string.
            int days = (int) (difference / 86400000);
            if (days != 0){
                time += Math.abs(days) + "天";
            }
            int hours = (int) ((difference % 86400000 )/ 3600000);
            if (hours != 0){
                time += Math.abs(hours) + "时";
            }
            int minutes = (int) ((difference % 86400000 )/ 60000 % 60);
            if (minutes != 0){
                time += Math.abs(minutes) + "分";
            }
            int second = (int) ((difference % 86400000 )/ 1000 % 60);
            if (second != 0){
                time += Math.abs(second) + "秒";
            }
            return time;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "----";
    }

    /**
    * @param timeStr 2019.2.9 12:34:56 格式的时间
    * @return String[] [间隔文字加秒数的十位, 秒数的个位]，解析失败时为 null
    * @Description : 与当前时间的间隔（取绝对值），秒数的个位单独放在第二项
    */
    public static String[] splitElapsedTime(String timeStr){
        String[] result = new String[2];
        SimpleDateFormat formatter= new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(timeStr);
            long dateTimeMillis =  date.getTime();
            long difference = System.currentTimeMillis() - dateTimeMillis;
            //确保都是正数
            if(difference < 0) {
                difference = 0-difference;
            }

            String time = "";
            // Same day, hour and minute breakdown as formatTimeSince, here applied to a difference
            // already made non-negative.
            int days = (int) (difference / 86400000);
            if (days != 0){
                time += Math.abs(days) + "天";
            }
            int hours = (int) ((difference % 86400000 )/ 3600000);
            if (hours != 0){
                time += Math.abs(hours) + "时";
            }
            int minutes = (int) ((difference % 86400000 )/ 60000 % 60);
            if (minutes != 0){
                time += (Math.abs(minutes) + "分");
            }
            int second = (int) ((difference % 86400000 )/ 1000 % 60);
            // Splits the seconds so their units digit can be shown on its own. For 37 seconds, 3
            // is appended to the text and "7" goes in result[1]. For 7 seconds nothing is appended
            // and result[1] is "7". result[1] is always set, even when the seconds are zero.
            if(second<10){
                result[1]=second+"";
            }else {
                result[1]=second%10+"";
                time = time + (second / 10);
            }
            result[0]=time;
            return result;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK values, which run from 1 for Sunday to 7 for Saturday, to Chinese
     * weekday names. Values below 1 are clamped to Sunday.
     */
    public static String weekdayName(int day){
        String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
        return weekDays[day - 1 < 0 ? 0 : day - 1];
    }

    //按 timeid 从小到大排序
    public static List<TimeModel> sortByTimeId(List<TimeModel> timeModels){
        // Sorts the caller's list in place by ascending getTimeid and returns that same list.
        // Collections.sort is stable, so models with equal ids keep their relative order.
        Collections.sort(timeModels, new Comparator<TimeModel>() {
            @Override
            public int compare(TimeModel o1, TimeModel o2) {
                if(o1.getTimeid() > o2.getTimeid()){
                    return 1;
                }else if(o1.getTimeid() < o2.getTimeid()){
                    return -1;
                }else{
                    return 0;
                }
            }
        });

        return timeModels;
    }

    /**
     * True when the model's time is not later than its percent start time, or when either string
     * fails to parse.
     */
    public static boolean isNotAfterPercentStart(TimeModel timeModel){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        try {
            Date time = sdf.parse(timeModel.getTimeString());
            Date percentStartTime = sdf.parse(timeModel.getPercentStartTimeString());
            if(time.compareTo(percentStartTime)>0){
                return false;
            }
        } catch (ParseException e){
            e.printStackTrace();
        }
        return true;
    }
}
