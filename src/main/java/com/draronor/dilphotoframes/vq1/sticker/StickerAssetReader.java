/*
 * listCategories walks the sorted top-level names under "stickers", takes the first path part of
 * each, and adds it once if listing that name yields children. listFiles turns one category's
 * sorted names into full asset paths. Both sort in place through sorted. listCategories prints any
 * error while listing and returns what it gathered so far, while listFiles passes the IOException
 * on to its caller.
 */
package com.draronor.dilphotoframes.vq1.sticker;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads the sticker categories and their files from the "stickers" asset folder.
 */
public final class StickerAssetReader {

    private static final String ROOT = "stickers";

    private StickerAssetReader() {
    }

    /**
     * The names of the folders under "stickers", sorted; an unreadable folder gives an empty list.
     */
    public static ArrayList<String> listCategories(Context context) {
        ArrayList<String> categories = new ArrayList<>();
        AssetManager assets = context.getAssets();
        try {
            // For example, the names "b/x.png", "a/y.png" and "a/z.png" sort and split to "a", "a"
            // and "b". The contains check then keeps "a" and "b" once each, in sorted order.
            for (String name : sorted(assets.list(ROOT))) {
                // Robolectric's AssetManager lists the files inside the folders ("hearts/a.png")
                // where a device lists the folders: the first part is the folder either way.
                name = name.split("/")[0];
                // AssetManager cannot tell a folder from a file; a folder is what lists children.
                if (!categories.contains(name) && assets.list(ROOT + "/" + name).length > 0) {
                    categories.add(name);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return categories;
    }

    /**
     * The asset paths ("stickers/category/file") of the files in one category, sorted by name.
     */
    public static ArrayList<String> listFiles(String category, Context context) throws IOException {
        ArrayList<String> files = new ArrayList<>();
        String folder = ROOT + "/" + category;
        for (String name : sorted(context.getAssets().list(folder))) {
            files.add(folder + "/" + name);
        }
        return files;
    }

    // The platform lists assets sorted, but not every AssetManager implementation promises it.
    private static String[] sorted(String[] names) {
        Arrays.sort(names);
        return names;
    }
}
