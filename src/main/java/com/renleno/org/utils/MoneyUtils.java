/*
 * Formats amounts as text with a fixed number of fraction digits, optionally prefixed with the
 * fullwidth yen sign, and writes them into TextViews.
 */
package com.renleno.org.utils;

import android.widget.TextView;

import java.text.NumberFormat;

public class MoneyUtils {
    private MoneyUtils() {
    }

    public static String formatPrice(double price) {
        return formatPrice(price, false);
    }

    public static String formatPrice(double price, boolean local) {
        return formatPrice(price, local, 2);
    }

    public static String formatPrice(double price, boolean local, int frac) {

        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(frac);
        // Setting both limits fixes the number of digits. For example, 1234.5 with frac 2 gives
        // "1,234.50" in an English locale, with grouping taken from the default locale.
        format.setMinimumFractionDigits(frac);
        String result = format.format(price);
        if (local) result = "\uffe5" + result;
        return result;
    }

    public static void fillPrice(double price, TextView tv, boolean local) {
        tv.setText(formatPrice(price, local));
    }

    public static void fillPrice(double price, TextView tv) {
        tv.setText(formatPrice(price));
    }


}
