/*
 * Holds two process-wide string lists in static fields, and each getter returns the live list, so
 * a change made through one caller is seen by all.
 */
package com.draronor.dilphotoframes.vq1.utils;

import java.util.ArrayList;

/**
 * The font and texture asset lists shared by the editor and the text panel. Each getter pair
 * returns the same list, which is never null.
 */
public final class FileListUtils {

    private static ArrayList<String> fonts = new ArrayList<>();
    private static ArrayList<String> patterns = new ArrayList<>();

    private FileListUtils() {
    }

    public static ArrayList<String> fontList() {
        return fonts;
    }

    public static ArrayList<String> getFontPaths() {
        return fonts;
    }

    public static void setFontList(ArrayList<String> list) {
        // Replaces the reference rather than copying, so the caller's list becomes the shared one;
        // null becomes a fresh empty list.
        fonts = list != null ? list : new ArrayList<String>();
    }

    public static ArrayList<String> patternList() {
        return patterns;
    }

    public static ArrayList<String> getTexturePaths() {
        return patterns;
    }

    public static void setPatternList(ArrayList<String> list) {
        patterns = list != null ? list : new ArrayList<String>();
    }
}
