/*
 * Holds app-wide state in static fields shared by every caller. init must run before listCarts is
 * used, since otherwise that list is null.
 */
package com.obvofen.core.common;

import com.obvofen.core.checkout.entity.QuoteItemEntity;

import java.util.ArrayList;

public class DataLocal {
    public static boolean isNewSignIn = false;
    public static String deviceToken;
    public static boolean isTablet;
    public static String latitude, longtitude;
    public static String categoryName;
    public static String categoryID;
    public static ArrayList<QuoteItemEntity> listCarts;
    public static boolean isFromScan = false;

    public static void init() {
        listCarts = new ArrayList<QuoteItemEntity>();
    }
}
