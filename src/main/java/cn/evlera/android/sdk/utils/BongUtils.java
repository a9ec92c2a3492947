/*
 * Builds fixed byte commands by joining hex text and decoding it with HexUtil.decodeHex. The
 * sync-by-time command appends two times, each encoded by formatTimeToHex in the calendar's
 * default time zone.
 */
package cn.evlera.android.sdk.utils;

import java.util.Calendar;

public class BongUtils
{
    public static byte[] getCommondSyncByTime(long startTime, long endTime)
    {
        // The five-byte prefix plus five bytes per time gives a fifteen-byte command.
        return HexUtil.decodeHex(("2000000013" + formatTimeToHex(startTime) + formatTimeToHex(endTime)).toCharArray());
    }

    public static byte[] getCommondSyncByUpdate()
    {
            return HexUtil.decodeHex("2000000010".toCharArray());
    }

    public static byte[] getCommandVibrate(int times)
    {
        String base = "26FFFFFF20";
        // Negative counts become 1 and counts above 15 become 15, while zero stays 0, so the count
        // fits in one hex digit.
        if(times < 0)
            times = 1;
        if(times > 15)
            times = 15;
        // After clamping, this always adds one leading zero, so 10 becomes "0a" and the command
        // decodes to six bytes.
        base += (times > 15) ? "" : "0";
        base += Integer.toHexString(times);
        return HexUtil.decodeHex(base.toCharArray());
    }

    public static byte[] getCommandLight(int times)
    {
        String base = "26FFFFFF30";
        if(times < 0)
            times = 1;
        if(times > 15)
            times = 15;
        base += (times > 15) ? "" : "0";
        base += Integer.toHexString(times);
        return HexUtil.decodeHex(base.toCharArray());
    }

    public static byte[] getCommandSensorStart()
    {
        return HexUtil.decodeHex("2100FF0010".toCharArray());
    }

    public static byte[] getCommandSensorEnd()
    {
        return HexUtil.decodeHex("2100FF0020".toCharArray());
    }

    // Year (two digits), month, day, hour and minute, each as two hex digits.
    public static String formatTimeToHex(long time)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int year = calendar.get(Calendar.YEAR);
        year %= 100;
        int month = calendar.get(Calendar.MONTH);
        // Calendar months count from zero, so January becomes 1.
        month++;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        StringBuffer sb = new StringBuffer();
        // Each field is padded to two hex digits; minute 5 gives "05" and minute 30 gives "1e",
        // and no field exceeds 99.
        sb.append((year > 15) ? "" : "0").append(Integer.toHexString(year));
        sb.append((month > 15) ? "" : "0").append(Integer.toHexString(month));
        sb.append((day > 15) ? "" : "0").append(Integer.toHexString(day));
        sb.append((hour > 15) ? "" : "0").append(Integer.toHexString(hour));
        sb.append((min > 15) ? "" : "0").append(Integer.toHexString(min));
        return sb.toString();
    }
}
