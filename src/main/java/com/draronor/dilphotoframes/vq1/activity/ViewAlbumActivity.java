/*
 * Lists the jpg and png files of the app's public pictures folder once, in onCreate, sorts them
 * newest first, and backs a GridView with them through AlbumAdapter. Each cell decodes its picture
 * at a power-of-two sample size, chosen so both sides stay at least the 120dp cell size. A tap
 * passes the file's absolute path to ImageViewActivity as imgfilePath. The adapter and the click
 * listener share the files array, so their positions always agree.
 */
package com.draronor.dilphotoframes.vq1.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.draronor.dilphotoframes.vq1.R;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Comparator;

/**
 * "My Work": a grid of the pictures saved in the app's pictures folder, newest first; a tap opens
 * the picture in {@link ImageViewActivity}.
 */
public class ViewAlbumActivity extends AppCompatActivity {
    private File[] files;
    private int cellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_album);
        // Converts 120dp to pixels; with density 2.0, cells are 240 px tall.
        cellSize = (int) (120 * getResources().getDisplayMetrics().density);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                getString(R.string.app_folder));
        files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File f) {
                String name = f.getName().toLowerCase();
                // The name is lowercased first, so both "A.JPG" and "b.Png" match. Folders are
                // skipped by the isFile check.
                return f.isFile() && (name.endsWith(".jpg") || name.endsWith(".png"));
            }
        });
        // listFiles gives null when the folder is missing or unreadable. Using an empty array
        // instead keeps the adapter's count at zero rather than failing.
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Newest first; names (which carry the save time) break ties within a second.
                int byTime = Long.compare(b.lastModified(), a.lastModified());
                // Equal times fall back to reverse name order. For two files with the same stamp,
                // one ending "_1.jpg" and one ending ".jpg", '_' sorts above '.', so the "_1" file
                // comes first.
                return byTime != 0 ? byTime : b.getName().compareTo(a.getName());
            }
        });
        GridView grid = (GridView) findViewById(R.id.albumGrid);
        grid.setAdapter(new AlbumAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(ViewAlbumActivity.this, ImageViewActivity.class)
                        .putExtra("imgfilePath", files[position].getAbsolutePath()));
            }
        });
    }

    private class AlbumAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return files.length;
        }

        @Override
        public Object getItem(int position) {
            return files[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every reused cell is an ImageView created below, so this cast holds.
            ImageView cell = (ImageView) convertView;
            if (cell == null) {
                cell = new ImageView(ViewAlbumActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            String path = files[position].getAbsolutePath();
            // Decode the bounds first, then a copy downscaled to about the cell's size.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // Doubles the sample while halving again would keep both sides at or above cellSize.
            // For a 2000x1500 picture and a cellSize of 240: sample 2 gives 1000x750, sample 4
            // gives 500x375, and sample 8 would give 250x187, where 187 is below 240, so the
            // sample stays 4. A file that can't be decoded reports a width of -1, so the sample
            // stays 1.
            while (options.outWidth / (sample * 2) >= cellSize && options.outHeight / (sample * 2) >= cellSize) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            // A failed decode returns null, which clears the cell's image.
            cell.setImageBitmap(BitmapFactory.decodeFile(path, options));
            return cell;
        }
    }
}
