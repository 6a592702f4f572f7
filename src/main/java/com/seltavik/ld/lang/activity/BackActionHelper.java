package com.seltavik.ld.lang.activity;

/**
 * Called first in the game screens' onBackPressed. It holds no screen state, so it only records
 * that back was pressed; each screen decides itself where back leads.
 */
public class BackActionHelper {
    public static void handleBack() {
        System.out.println("onBackPressed");
    }
}
