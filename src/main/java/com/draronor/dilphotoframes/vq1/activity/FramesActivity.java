/*
 * Edits a picked photo. The image named by the intent's "resultURI" extra is loaded with Glide and
 * scaled so its longer side is 960 pixels. The user can then lay an asset frame over it, run a GPU
 * filter and blend the result back by opacity, add asset or typed-text stickers, and save, share
 * or set the result as wallpaper. Background tasks started in onCreate fill the frame, effect,
 * font, pattern and sticker lists from assets. baseBitmap keeps the unfiltered photo,
 * displayBitmap keeps the last filter output, and the static savedImagePath records whether the
 * picture has been saved.
 */
package com.draronor.dilphotoframes.vq1.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.draronor.common.AdManager;
import com.draronor.common.Analytics;
import com.draronor.dilphotoframes.vq1.R;
import com.draronor.dilphotoframes.vq1.fragment.TextStickerFragment;
import com.draronor.dilphotoframes.vq1.listener.EditTextCallback;
import com.draronor.dilphotoframes.vq1.listener.ImageTouchListener;
import com.draronor.dilphotoframes.vq1.listener.RecyclerTouchListener;
import com.draronor.dilphotoframes.vq1.drawer.ImageFileSaver;
import com.draronor.dilphotoframes.vq1.sticker.StickerAssetReader;
import com.draronor.dilphotoframes.vq1.sticker.StickerDrawable;
import com.draronor.dilphotoframes.vq1.sticker.StickerView;
import com.draronor.dilphotoframes.vq1.utils.BackAwareEditText;
import com.draronor.dilphotoframes.vq1.utils.FileListUtils;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Activity to add frame ,filter , text and sticker to picture
 */

public class FramesActivity extends BaseFrameActivity implements View.OnClickListener, EditTextCallback {

    /**
     * Sticker category names and, for each category, its file list, filled on a background thread
     * by loadStickers. They are static, so they outlive this activity instance. A category whose
     * listing throws IOException adds no entry, so stickerFiles can be shorter than
     * stickerCategories, and their indices then no longer line up.
     */
    public static ArrayList<String> stickerCategories;
    public static ArrayList<ArrayList<String>> stickerFiles;
    /**
     * Text-sticker settings held statically. The text button in onClick resets font, texture and
     * size before opening a new TextStickerFragment, while textColor keeps its last value.
     */
    public static String textFont = "";
    public static String textTexture = "";
    public static int textSize = 0;
    public static int textColor = 0;
    /**
     * Absolute path of the saved picture, or null until a save succeeds. Being static it outlives
     * an activity instance, which is why onCreate sets it back to null. ensureImageSaved and
     * shareImage read it so the picture is written only once.
     */
    private static String savedImagePath = null;
    private StickerView stickerView;
    private final ArrayList<String> fontFiles = new ArrayList<>();
    private final ArrayList<String> patternFiles  = new ArrayList<>();
    private final ArrayList<String> frameFiles = new ArrayList<>();
    private final ArrayList<String> effectFiles = new ArrayList<>();
    private MoPubInterstitial adInterstitial;
    private StartAppAd startAppAd;
    private LinearLayout pipPanel, filterPanel;
    private RecyclerView pipRecycler, filterRecycler;
    private PipAdapter pipAdapter;
    private RelativeLayout mainLayout;
    private ImageView frameImage, mainImage;
    private ProgressBar progressBar;
    private DiscreteSeekBar opacitySeekBar;
    private TextStickerFragment textFragment;
    private boolean filterBusy = false;
    /**
     * The three photo bitmaps start as the same scaled instance. baseBitmap is the input of every
     * filter and the bottom layer of every opacity blend, so filters never stack. displayBitmap is
     * replaced by each filter result, and photoBitmap is only the first displayed copy.
     */
    private Bitmap baseBitmap;
    private Bitmap photoBitmap;
    private Bitmap displayBitmap;
    /**
     * Rebuilt on every filter tap with baseBitmap as its image, then read back once by the delayed
     * runnable in applyFilter.
     */
    private jp.co.cyberagent.android.gpuimage.GPUImage gpuImage;
    /**
     * Display size taken in onCreate, used only as the suggested wallpaper size on the pre-KitKat
     * path of setAsWallpaper.
     */
    private int screenHeight;
    private int screenWidth;
    private View snackbarAnchor;
    /**
     * Last sticker added, either from an asset pick in onActivityResult or from typed text in
     * onEditText.
     */
    private static StickerDrawable currentSticker;

    /**
     * Scales so the longer side is 960 pixels and keeps the aspect ratio with integer division,
     * enlarging small images as well. Example: 3000 x 2000 gives width 960 and height 2000 * 960 /
     * 3000 = 640, and 1000 x 4000 gives 240 x 960. A square falls to the else branch and becomes
     * 960 x 960. The false flag asks for unfiltered scaling.
     */
    public static Bitmap scaleToFit(Bitmap sourceBitmap) {
        int actualWidth = sourceBitmap.getWidth(), actualHeight = sourceBitmap.getHeight();
        int outWidth, outHeight;
        if (actualWidth > actualHeight) { // width is larger
            outWidth = 960;
            outHeight = actualHeight * outWidth / actualWidth;
        } else { // height is larger and width is smaller
            outHeight = 960;
            outWidth = actualWidth * outHeight / actualHeight;
        }
        return Bitmap.createScaledBitmap(sourceBitmap, outWidth, outHeight, false);
    }

    /**
     * Wires the screen in order: toolbar, ad objects, intent extra, screen size, asset loaders,
     * click handlers, photo load, opacity seek bar and the two horizontal lists. FrameListLoader
     * can start before frameImage and stickerView are looked up, because its onPostExecute is
     * posted to the main thread and so runs only after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frames);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.app_name));
        setSupportActionBar(toolbar);

        adInterstitial = AdManager.getInstance(this).loadInterstitial(this);

        startAppAd = new StartAppAd(this);


        // Stays empty when the activity was started without extras; getExtras then returns null,
        // and the resulting NullPointerException is caught below.
        String resultURI = "";
        try {
            resultURI = getIntent().getExtras().getString("resultURI", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Analytics.getInstance(getApplicationContext()).logEvent("FrameActivity onCreate");

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;


        (new FrameListLoader()).execute();
        // Cleared so that a path saved by an earlier instance does not stop this picture from
        // being saved.
        savedImagePath = null;
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        findViewById(R.id.llframe).setOnClickListener(this);
        findViewById(R.id.lleffect).setOnClickListener(this);
        findViewById(R.id.lltext).setOnClickListener(this);
        findViewById(R.id.llsticker).setOnClickListener(this);
        findViewById(R.id.llsetwallpaper).setOnClickListener(this);
        snackbarAnchor = findViewById(R.id.relsnackbar);

        findViewById(R.id.frame).setOnClickListener(this);
        findViewById(R.id.effect).setOnClickListener(this);
        findViewById(R.id.text).setOnClickListener(this);
        findViewById(R.id.sticker).setOnClickListener(this);
        findViewById(R.id.setwallpaper).setOnClickListener(this);

        stickerView = (StickerView) findViewById(R.id.galleryImageLayout);
        mainImage = (ImageView) findViewById(R.id.imgMain);
        mainImage.setOnTouchListener(new ImageTouchListener(this, mainImage, photoBitmap));
        (new FontLoader()).execute("fonts");
        (new PatternLoader()).execute("pattern");
        (new StickerListLoader()).execute();

        // Load the picked image and show it in the main image view

        Glide.with(getApplicationContext())
                .load(resultURI)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    // Glide delivers the decoded bitmap on the main thread. The scaled copy
                    // becomes base, display and shown image at once, so filters and the opacity
                    // blend start from the same picture.
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                        if (resource != null) {
                            photoBitmap = scaleToFit(resource);
                            mainImage.setImageBitmap(photoBitmap);
                            baseBitmap = photoBitmap;
                            displayBitmap = photoBitmap;
                        }
                    }
                });

        //Control frames
        frameImage = (ImageView) findViewById(R.id.imageViewFrame);
        opacitySeekBar = (DiscreteSeekBar) findViewById(R.id.seekbarOpacity);
        // Progress 0..250 is used directly as a Paint alpha, whose range is 0..255, so the top
        // setting leaves the filtered layer nearly but not fully opaque.
        opacitySeekBar.setMax(250);
        opacitySeekBar.setOnProgressChangeListener(new DiscreteSeekBar.c() {
            @Override
            public void a(DiscreteSeekBar seekBar, int value, boolean fromUser) {

            }

            @Override
            public void a(DiscreteSeekBar seekBar) {

            }

            // Redraws the main image as baseBitmap with displayBitmap drawn over it at the chosen
            // alpha. Example: progress 125 gives the filtered picture about 125 / 255, roughly 49
            // percent, over the unfiltered one, while 0 shows only the original.
            @Override
            public void b(DiscreteSeekBar seekBar) {
                overlayFrame(applyOpacity(displayBitmap, seekBar.getProgress()));
            }
        });

        pipRecycler = (RecyclerView) findViewById(R.id.recyclerViewPip);
        filterRecycler = (RecyclerView) findViewById(R.id.recyclerViewPipFilter);

        // Each list gets its own manager because a LinearLayoutManager can be attached to only one
        // RecyclerView.
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(FramesActivity.this, LinearLayoutManager.HORIZONTAL, false);

        LinearLayoutManager filterLayoutManager
                = new LinearLayoutManager(FramesActivity.this, LinearLayoutManager.HORIZONTAL, false);

        pipRecycler.setLayoutManager(layoutManager);
        filterRecycler.setLayoutManager(filterLayoutManager);

        pipPanel = (LinearLayout) findViewById(R.id.layout_pip_frame);
        filterPanel = (LinearLayout) findViewById(R.id.layout_pip_filter);
        // Frame taps highlight the item through pipAdapter, which at that moment is the frame list
        // adapter because showFrameList assigned it last. The tap then loads the frame asset into
        // frameImage's background and hides the opacity bar, which belongs to the filter panel.
        pipRecycler.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), new RecyclerTouchListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                pipAdapter.setSelectedIndex(String.valueOf(position));
                pipAdapter.notifyDataSetChanged();

                // The frame becomes the background of a separate ImageView stacked with the photo;
                // it is not merged into the photo bitmap here.
                Glide.with(getApplicationContext())
                        .load(frameFiles.get(position))
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                                BitmapDrawable frameDrawable = new BitmapDrawable(getResources(), resource);
                                frameImage.setBackground(frameDrawable);
                            }
                        });

                opacitySeekBar.setVisibility(View.GONE);
            }
        }));

        filterRecycler.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), new RecyclerTouchListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                // filterBusy blocks further taps until the delayed read in applyFilter clears it.
                // Without it, overlapping taps would rebuild gpuImage while a previous result is
                // still pending.
                if (!filterBusy) {
                    filterBusy = true;
                    progressBar.setVisibility(View.VISIBLE);
                    // pipAdapter is now the effect list adapter assigned by showEffectList, so the
                    // highlight lands on the tapped filter.
                    pipAdapter.setSelectedIndex(String.valueOf(position));
                    pipAdapter.notifyDataSetChanged();

                    if (opacitySeekBar.getVisibility() != View.VISIBLE) {
                        opacitySeekBar.setVisibility(View.VISIBLE);
                    }
                    // A new GPUImage on each tap, fed baseBitmap, so each filter replaces the
                    // previous result instead of working on top of it.
                    gpuImage = new jp.co.cyberagent.android.gpuimage.GPUImage(FramesActivity.this);
                    gpuImage.setImage(baseBitmap);
                    String filterName = effectFiles.get(position);
                    filterName = filterName.substring(filterName.lastIndexOf("/") + 1);
                    if (filterName.indexOf(".") > 0)
                        filterName = filterName.substring(0, filterName.lastIndexOf("."));

                    applyFilter(filterName);

                }
            }
        }));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.frames_menu, menu);
        return true;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every id, handled or not, ends by returning true, so the menu event is always reported
        // as consumed.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.menu_save: {
                Analytics.getInstance(getApplicationContext()).logEvent("FrameActivity onClick llsave");
                AdManager.recordAction();
                // Save runs only when the interstitial is dismissed, or at once when none is
                // ready; the other callbacks do nothing. Once a path is recorded, ensureImageSaved
                // turns any further save into a no-op.
                adInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                    @Override
                    public void onInterstitialLoaded(MoPubInterstitial interstitial) {

                    }

                    @Override
                    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

                    }

                    @Override
                    public void onInterstitialShown(MoPubInterstitial interstitial) {

                    }

                    @Override
                    public void onInterstitialClicked(MoPubInterstitial interstitial) {

                    }

                    @Override
                    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                        ensureImageSaved();
                    }
                });
                if (adInterstitial.isReady())
                    adInterstitial.show();
                else
                    ensureImageSaved();
            }
            break;

            case R.id.share_app: {
                Analytics.getInstance(getApplicationContext()).logEvent("FrameActivity onClick llshare");
                // shareImage saves first when nothing has been saved yet.
                shareImage();
            }
            break;

        }

        return true;
    }

    /**
     * Wraps the drawable in a StickerDrawable, records it as currentSticker and adds it to the
     * sticker layer above the photo.
     */
    private void setStickerDrawable(Drawable image) {
        currentSticker = new StickerDrawable(image);
        stickerView.addSticker(currentSticker);

    }

    // Builds the GPU filter matching the given effect name
    private jp.co.cyberagent.android.gpuimage.GPUImageFilter createFilter(String name, Activity activity) {
        // lookupFilter is the default result. Names filter9 to filter21 only give it a
        // lookup-table bitmap decoded from a drawable, names filter1 to filter8 replace it with
        // another filter, and any other name returns null. Each call decodes its resource anew, so
        // a lookup bitmap is never reused between taps.
        jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter lookupFilter = new jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter();
        jp.co.cyberagent.android.gpuimage.GPUImageFilter filter = lookupFilter;
        switch (name) {
            case "filter1":
                // filter1 uses the plain base GPUImageFilter.
                filter = new jp.co.cyberagent.android.gpuimage.GPUImageFilter();
                break;
            case "filter2":
                filter = new com.b.a.a.a_2(activity);
                break;
            case "filter3":
                filter = new com.b.a.a.b_2(activity);
                break;
            case "filter4":
                filter = new com.b.a.a.c(activity);
                break;
            case "filter5":
                filter = new com.b.a.a.e(activity);
                break;
            case "filter6":
                filter = new com.b.a.a.f(activity);
                break;
            case "filter7":
                filter = new com.b.a.a.g(activity);
                break;
            case "filter8":
                filter = new com.b.a.a.h(activity);
                break;
            case "filter9":
                lookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf2));
                break;
            case "filter10":
                lookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf3));
                break;
            case "filter11":
                lookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf6));
                break;
            case "filter12":
                lookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf8));
                break;
            case "filter13":
                lookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf10));
                break;
            case "filter14":
                lookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf11));
                break;
            case "filter15":
                lookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf12));
                break;
            case "filter16":
                lookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf14));
                break;
            case "filter17":
                lookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf17));
                break;
            case "filter18":
                lookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf18));
                break;
            case "filter19":
                lookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf24));
                break;
            case "filter20":
                lookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf28));
                break;
            case "filter21":
                lookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pf32));
                break;
            // Names outside filter1..filter21 give null, which applyFilter passes to setFilter
            // inside its catch.
            default:
                filter = null;
                break;
        }

        return filter;
    }

    /**
     * Sets the filter, then reads the result 100 ms later on the main thread, through a Handler
     * created on the tapping thread. Both steps catch OutOfMemoryError and any Exception. A failed
     * filter therefore leaves the previous image shown, while the delayed runnable still runs and
     * releases filterBusy and the progress bar.
     */
    private void applyFilter(final String nameFilter) {
        try {
            gpuImage.setFilter(createFilter(nameFilter, FramesActivity.this));
        } catch (OutOfMemoryError | Exception ignored) {
        }

        new Handler().postDelayed(new Runnable() {  // read the filtered bitmap shortly after the filter is set
            @Override
            public void run() {
                try {
                    // displayBitmap takes the new result, so from now on the opacity seek bar
                    // blends this filter over baseBitmap.
                    displayBitmap = gpuImage.getBitmapWithFilterApplied();
                    mainImage.setImageBitmap(displayBitmap);
                } catch (OutOfMemoryError | Exception ignored) {

                } finally {
                    // A failed read ends the wait too, so later taps still apply a filter.
                    filterBusy = false;
                    progressBar.setVisibility(View.GONE);
                }

            }
        }, 100);
    }

    /**
     * Only resultCode is checked, not the request code 101 used for the sticker picker, so any
     * result with RESULT_OK is read as a sticker. The result extra is an asset path opened through
     * AssetManager. Try-with-resources closes the stream after decoding, and an IOException only
     * logs and adds no sticker.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            try (InputStream ims = getAssets().open(data.getStringExtra("result"))) {
                // Decode the chosen sticker asset into a Drawable
                Drawable sticker = Drawable.createFromStream(ims, null);
                setStickerDrawable(sticker);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Back closes one layer at a time: first the open frame or filter panels with the opacity bar,
     * then a visible text fragment, and only then the activity itself.
     */
    @Override
    public void onBackPressed() {
        if (pipPanel.getVisibility() == View.VISIBLE || filterPanel.getVisibility() == View.VISIBLE) {
            if (pipPanel.getVisibility() == View.VISIBLE)
                pipPanel.setVisibility(View.GONE);
            if (filterPanel.getVisibility() == View.VISIBLE)
                filterPanel.setVisibility(View.GONE);

            if (opacitySeekBar.getVisibility() == View.VISIBLE) {
                opacitySeekBar.setVisibility(View.GONE);
            }
        } else if (textFragment != null && textFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction()
                    .remove(textFragment)
                    .commit();
        } else {
            // System.gc only requests a collection; the activity finishes through the superclass
            // call either way.
            System.gc();
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        // Each action has two ids, a button and its surrounding layout, and both are routed to the
        // same case.
        switch (v.getId()) {
            case R.id.setwallpaper:
            case R.id.llsetwallpaper:
                // Both wallpaper permissions must be granted before setAsWallpaper runs; otherwise
                // the request path starts and the wallpaper is not set on this tap. The analytics
                // event is logged in both branches.
                if (android.support.v4.app.ActivityCompat.checkSelfPermission(FramesActivity.this, android.Manifest.permission.SET_WALLPAPER) != PackageManager.PERMISSION_GRANTED
                        || android.support.v4.app.ActivityCompat.checkSelfPermission(FramesActivity.this, android.Manifest.permission.SET_WALLPAPER_HINTS) != PackageManager.PERMISSION_GRANTED) {
                    requestWallpaperPermission();
                } else {
                    AdManager.getInstance(getApplicationContext()).prepareAd(FramesActivity.this);
                    setAsWallpaper();
                }
                Analytics.getInstance(getApplicationContext()).logEvent("FrameActivity onClick llsetwallpaper");
                break;

            case R.id.effect:
            case R.id.lleffect:
                AdManager.getInstance(getApplicationContext()).prepareAd(FramesActivity.this);
                Analytics.getInstance(getApplicationContext()).logEvent("FrameActivity onClick lleffect");
                showEffectList();
                break;

            case R.id.frame:
            case R.id.llframe: {
                Analytics.getInstance(getApplicationContext()).logEvent("FrameActivity onClick llframe");
                AdManager.recordAction();
                // The frame list opens when the ad is dismissed, after a fresh interstitial has
                // been loaded for the next gated action. When no ad is ready, it opens at once.
                adInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                    @Override
                    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                        // intentionally left blank
                    }

                    @Override
                    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                        // intentionally left blank
                    }

                    @Override
                    public void onInterstitialShown(MoPubInterstitial interstitial) {
                        // intentionally left blank
                    }

                    @Override
                    public void onInterstitialClicked(MoPubInterstitial interstitial) {
                        // intentionally left blank
                    }

                    @Override
                    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                        adInterstitial = AdManager.getInstance(FramesActivity.this).loadInterstitial(FramesActivity.this);
                        showFrameList();
                    }
                });
                if (adInterstitial.isReady())
                    adInterstitial.show();
                else
                    showFrameList();
            }

            break;
            case R.id.sticker:
            case R.id.llsticker: {
                hidePanels();
                AdManager.recordAction();
                Analytics.getInstance(getApplicationContext()).logEvent("FrameActivity onClick llsticker");
                // Request code 101 for the sticker picker; onActivityResult decodes the asset it
                // returns.
                final Intent stickerIntent = new Intent(FramesActivity.this, StickerActivity.class);
                adInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                    @Override
                    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    }

                    @Override
                    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

                    }

                    @Override
                    public void onInterstitialShown(MoPubInterstitial interstitial) {

                    }

                    @Override
                    public void onInterstitialClicked(MoPubInterstitial interstitial) {

                    }

                    @Override
                    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                        adInterstitial = AdManager.getInstance(FramesActivity.this).loadInterstitial(FramesActivity.this);
                        startActivityForResult(stickerIntent, 101);
                    }
                });
                if (adInterstitial.isReady())
                    adInterstitial.show();
                else
                    startActivityForResult(stickerIntent, 101);
            }
            break;
            case R.id.text:
            case R.id.lltext: {
                Analytics.getInstance(getApplicationContext()).logEvent("FrameActivity onClick lltext");
                AdManager.recordAction();
                hidePanels();

                // Resets the text settings for a new sticker; textColor is not reset. Every tap
                // adds a new fragment into the txt_fragment container, and textFragment keeps only
                // the latest one, which onBackPressed and onEditText remove.
                textFont = "";
                textTexture = "";
                textSize = 0;

                textFragment = new TextStickerFragment();
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.txt_fragment, textFragment)
                        .commit();
            }

            break;

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // StartAppAd state travels in the activity's saved-state bundle and is restored before the
        // superclass restores the views.
        startAppAd.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        startAppAd.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Runs only on API 23 and up; on older versions it returns without a request. When the system
     * says a rationale should be shown, a snackbar that stays until dismissed asks first and sends
     * the request from its button. Otherwise both permissions are requested at once with request
     * code 3.
     */
    private void requestWallpaperPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.
            // Display a SnackBar with a button to request the missing permission.

            if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(FramesActivity.this, android.Manifest.permission.SET_WALLPAPER)
                    || android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(FramesActivity.this, android.Manifest.permission.SET_WALLPAPER_HINTS)) {
                Snackbar.make(snackbarAnchor, R.string.permission_setwallpaper_rationale, Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Request the permission
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    android.support.v4.app.ActivityCompat.requestPermissions(FramesActivity.this,
                                            new String[]{android.Manifest.permission.SET_WALLPAPER, android.Manifest.permission.SET_WALLPAPER_HINTS},
                                            3);
                                }
                            }
                        })
                        .show();
            } else {

                // Request the permission.
                android.support.v4.app.ActivityCompat.requestPermissions(FramesActivity.this,
                        new String[]{android.Manifest.permission.SET_WALLPAPER, android.Manifest.permission.SET_WALLPAPER_HINTS},
                        3);
            }
        }
    }

    // Configure Frame screen
    private void showFrameList() {
        // Switches the bottom area to frames: the opacity bar and filter panel are hidden and the
        // frame panel is shown. A fresh adapter each time clears the previous highlight, and
        // pipAdapter now points at the frame list for the tap handler.
        if (opacitySeekBar.getVisibility() == View.VISIBLE) {
            opacitySeekBar.setVisibility(View.GONE);
        }
        if (filterPanel.getVisibility() == View.VISIBLE) {
            filterPanel.setVisibility(View.GONE);
        }
        if (pipPanel.getVisibility() != View.VISIBLE) {
            pipPanel.setVisibility(View.VISIBLE);
        }

        pipAdapter = new PipAdapter(getApplicationContext(), frameFiles);
        pipRecycler.setAdapter(pipAdapter);
    }

    /**
     * The effect counterpart of showFrameList: it shows the opacity bar and filter panel, hides
     * the frame panel, and points pipAdapter at a new adapter over effectFiles.
     */
    private void showEffectList() {
        if (opacitySeekBar.getVisibility() != View.VISIBLE) {
            opacitySeekBar.setVisibility(View.VISIBLE);
        }
        if (pipPanel.getVisibility() == View.VISIBLE) {
            pipPanel.setVisibility(View.GONE);
        }
        if (filterPanel.getVisibility() != View.VISIBLE) {
            filterPanel.setVisibility(View.VISIBLE);
        }
        pipAdapter = new PipAdapter(getApplicationContext(), effectFiles);
        filterRecycler.setAdapter(pipAdapter);
    }

    /**
     * Hides every editing control, including the sticker view's own seek bar when it has one. It
     * runs before opening stickers or text and before saving.
     */
    private void hidePanels() {
        if (pipPanel.getVisibility() == View.VISIBLE) {
            pipPanel.setVisibility(View.GONE);
        }
        if (filterPanel.getVisibility() == View.VISIBLE) {
            filterPanel.setVisibility(View.GONE);
        }
        if (opacitySeekBar.getVisibility() == View.VISIBLE) {
            opacitySeekBar.setVisibility(View.GONE);
        }
        if (stickerView.getseekbar() != null) {
            if (stickerView.getseekbar().getVisibility() == View.VISIBLE) {
                stickerView.getseekbar().setVisibility(View.GONE);
            }
        }


    }

    /**
     * Turns the typed text into a sticker. The cursor is hidden so the snapshot of the drawing
     * cache omits it, the cache is cropped to its visible pixels, and the result is added as a
     * StickerDrawable. Afterwards the cache is freed, the cursor restored, the app cache directory
     * emptied and the text fragment removed.
     */
    @Override
    public void onEditText(BackAwareEditText editText) {
        editText.setCursorVisible(false);

        editText.setDrawingCacheEnabled(true);
        editText.buildDrawingCache();

        Bitmap bitmap;
        try {
           // Cropping may throw, for example on a text of spaces whose cache has no visible
           // pixel. In that case a copy of the whole drawing cache becomes the sticker, since
           // destroying the cache below recycles the cache itself.
           bitmap = cropToContent(editText.getDrawingCache());
        } catch (Exception e) {
            bitmap = editText.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
            e.printStackTrace();
        }
        BitmapDrawable textDrawable = new BitmapDrawable(getResources(), bitmap);
        currentSticker = new StickerDrawable(textDrawable);
        stickerView.addSticker(currentSticker);

        editText.destroyDrawingCache();
        editText.setDrawingCacheEnabled(false);
        editText.setCursorVisible(true);

        // Deletes the whole app cache directory, the directory itself included, on every text
        // sticker; failures are ignored.
        clearCacheDir(this);
        if (textFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction()
                    .remove(textFragment)
                    .commit();
        }
        // Shows an ad only if one is ready now; nothing here waits on its dismissal.
        adInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                // The loaded interstitial stays in the field, to be shown on a later tap.
                adInterstitial = interstitial;
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {

            }
        });
        if (adInterstitial.isReady())
            adInterstitial.show();
    }

    // Crops the bitmap to the bounds of its non-transparent pixels
    private static Bitmap cropToContent(Bitmap bmp) {
        // Four passes find the leftmost, rightmost, top and bottom lines holding a pixel that
        // differs from Color.TRANSPARENT, reading one pixel at a time. Example: a 100 x 40 cache
        // with text in columns 10..89 and rows 5..34 gives firstX 10, lastX 89, firstY 5 and lastY
        // 34, and a crop of 89 - 10 + 1 = 80 by 34 - 5 + 1 = 30.
        final int width = bmp.getWidth();
        final int height = bmp.getHeight();
        final int emptyARGB = Color.TRANSPARENT;
        int firstX = 0;
        for (int x = 0; x < width && firstX == 0; x++) {
            for (int y = 0; y < height; y++) {
                if (bmp.getPixel(x, y) != emptyARGB) {
                    firstX = x;
                    break;
                }
            }
        }
        int lastX = 0;
        for (int x = width - 1; x >= 0 && lastX == 0; x--) {
            for (int y = 0; y < height; y++) {
                if (bmp.getPixel(x, y) != emptyARGB) {
                    lastX = x;
                    break;
                }
            }
        }
        int firstY = 0;
        for (int y = 0; y < height && firstY == 0; y++) {
            for (int x = 0; x < width; x++) {
                if (bmp.getPixel(x, y) != emptyARGB) {
                    firstY = y;
                    break;
                }
            }
        }
        int lastY = 0;
        for (int y = height - 1; y >= 0 && lastY == 0; y--) {
            for (int x = 0; x < width; x++) {
                if (bmp.getPixel(x, y) != emptyARGB) {
                    lastY = y;
                    break;
                }
            }
        }
        // Both edges come from scans that stop at the first column or row holding any
        // non-transparent pixel, so the last column and row count too and one is added to each
        // size. A fully transparent cache leaves all four bounds at 0 and adds nothing, so the
        // width is 0 and createBitmap throws. The caller catches that and falls back to the
        // uncropped cache.
        int inclusive = lastX == 0 ? 0 : 1;
        return Bitmap.createBitmap(bmp, firstX, firstY, lastX - firstX + inclusive, lastY - firstY + inclusive);
    }

    /**
     * Errors from deleting are swallowed, so the caller never learns whether the cache was
     * emptied.
     */
    private static void clearCacheDir(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteFileTree(dir);
        } catch (Exception ignored) {
        }
    }

    /**
     * Deletes depth first, removing children before their directory. It stops at the first child
     * that fails and returns false, leaving later entries in place. A null or nonexistent path
     * also gives false.
     */
    private static boolean deleteFileTree(File cacheDir) {
        if (cacheDir != null && cacheDir.isDirectory()) {
            String[] children = cacheDir.list();
            for (String child : children) {
                boolean success = deleteFileTree(new File(cacheDir, child));
                if (!success) {
                    return false;
                }
            }
            return cacheDir.delete();
        } else if (cacheDir != null && cacheDir.isFile()) {
            return cacheDir.delete();
        } else {
            return false;
        }
    }

    /**
     * On API 19 and up the picture is saved first and handed to the system crop-and-set-wallpaper
     * screen through the content Uri from ImageViewActivity.getImageUri. Below that, the saved
     * file is decoded and set directly, with the screen size as the suggested dimensions. Any
     * IOException, including the one thrown when nothing was saved, shows the error toast.
     */
    private void setAsWallpaper() {
        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ensureImageSaved();
                // Nothing saved, as when the folder can't be made, shows the error below.
                if (savedImagePath == null)
                    throw new IOException("not saved");
                // Parsing the absolute path as a Uri and taking its path gives back the file path
                // for the File.
                Uri uri = Uri.parse(savedImagePath);
                File finalFile = new File(uri.getPath());
                Uri outputFileUri = ImageViewActivity.getImageUri(getApplicationContext(), finalFile);
                assert outputFileUri != null;
                startActivity(new Intent(wallpaperManager.getCropAndSetWallpaperIntent(outputFileUri)));
            } else {
                wallpaperManager.setBitmap(loadSourceBitmap());
                wallpaperManager.suggestDesiredDimensions(screenWidth, screenHeight);
                Toast.makeText(getApplicationContext(), "Wallpaper set successfully", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), "Sorry! An error occurred.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves first if needed, then decodes the saved file as ARGB_8888 for the pre-KitKat wallpaper
     * path.
     */
    private Bitmap loadSourceBitmap() {
        ensureImageSaved();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(savedImagePath, options);
    }

    /**
     * Lists one assets folder and adds each entry to fontFiles as a path relative to the assets
     * root. An IOException leaves the list as it was.
     */
    private void collectFontAssets(Context context, String assetSubDir) {
        try {
            String[] files = context.getAssets().list(assetSubDir);
            if (files.length > 0) {
                for (String str : files) {
                    fontFiles.add(assetSubDir + "/" + str);
                }
            }
        } catch (IOException e) {

        }
    }

    
    private void collectAssets(String assetSubDir , ArrayList<String> outputFileList) {
        try {
            String[] files = getAssets().list(assetSubDir);
            if (files.length > 0) {
                for (String str : files) {
                    outputFileList.add("file:///android_asset/" + assetSubDir + "/" + str);
                }
            }
        } catch (IOException e) {

        }
    }
    

    /**
     * Runs on StickerListLoader's background thread. The category list comes first, then one file
     * list per category in the same order.
     */
    private void loadStickers() {
        stickerCategories = StickerAssetReader.listCategories(this);
        stickerFiles = new ArrayList<>();
        for (int i = 0; i < stickerCategories.size(); i++) {
            try {
                ArrayList<String> cat = StickerAssetReader.listFiles(stickerCategories.get(i), this);
                stickerFiles.add(cat);
            } catch (IOException e) {
                try {
                    e.printStackTrace();
                } catch (Exception exce) {
                    exce.printStackTrace();
                }
            }

        }
    }

    /**
     * Guards saveImage so a picture is written at most once while savedImagePath is set. A failed
     * save leaves the path null, so the next call tries again.
     */
    private void ensureImageSaved() {
        if (savedImagePath == null)
            saveImage();
    }

    /**
     * Shares the saved file through a chooser, saving first when needed. Before that save, the
     * open panels are made INVISIBLE, which unlike GONE keeps their space in the layout. When the
     * save succeeds, saveImage has already started ImageViewActivity and finished this activity
     * before the chooser is started here.
     */
    private void shareImage() {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpg");
        String appName = getResources().getString(R.string.app_name);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey!\nTry this awesome app '" + appName + "' at\n https://play.google.com/store/apps/details?id=" + getPackageName() + " \n" + "This photo Frame has been shared with you...\n");
        if (savedImagePath == null) {
            if (filterPanel.getVisibility() == View.VISIBLE) {
                filterPanel.setVisibility(View.INVISIBLE);
            }
            if (pipPanel.getVisibility() == View.VISIBLE) {
                pipPanel.setVisibility(View.INVISIBLE);
            }
            ensureImageSaved();
            // The saver gives no file when the folder can't be made; nothing is shared then.
            if (savedImagePath == null)
                return;
        }

        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(savedImagePath)));
        startActivity(Intent.createChooser(shareIntent, "Share Via"));
    }

    // Function to save bitmap
    private void saveImage() {
        // Panels are hidden first. ImageFileSaver then gives the target file, or null, in which
        // case nothing is written and savedImagePath stays null. On success the sticker view
        // writes itself to that file and the path is recorded. ImageViewActivity then opens with
        // the path and a fromFrames flag while this activity finishes, so each save ends the
        // editing session.
        hidePanels();
        File finalFile = ImageFileSaver.save(FramesActivity.this, getString(R.string.app_folder));
        if (finalFile != null) {
            if (savedImagePath == null) {
                stickerView.saveToFile(finalFile);
                Toast.makeText(getApplicationContext(), "Image Saved Successfully", Toast.LENGTH_SHORT).show();
                savedImagePath = finalFile.getAbsolutePath();

                //open saved image in bigger imageview and let sharing and setting as Wallpaper
                Intent intent = new Intent(getApplicationContext(), ImageViewActivity.class);
                intent.putExtra("fromFrames", true);
                intent.putExtra("imgfilePath", savedImagePath);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Shows baseBitmap with the given layer drawn over it; the result is only displayed, not kept
     * in a field.
     */
    private void overlayFrame(Bitmap overlayBitmap) {
        mainImage.setImageBitmap(mergeBitmaps(baseBitmap, overlayBitmap));
    }

    /**
     * Draws the base, then the overlay, from the top-left corner onto a canvas as wide and as tall
     * as the larger of each. Example: base 960 x 640 with overlay 960 x 640 gives 960 x 640, while
     * base 640 x 960 with overlay 960 x 640 gives 960 x 960. The base bitmap's config is reused,
     * falling back to ARGB_8888 when getConfig returns null.
     */
    private Bitmap mergeBitmaps(Bitmap baseBitmap, Bitmap overlayBitmap) {

        int baseWidth = baseBitmap.getWidth();
        int baseHeight = baseBitmap.getHeight();
        int overlayWidth = overlayBitmap.getWidth();
        int overlayHeight = overlayBitmap.getHeight();
        int mergedWidth = (baseWidth >= overlayWidth ? baseWidth : overlayWidth);
        int mergedHeight = (baseHeight >= overlayHeight ? baseHeight : overlayHeight);
        Bitmap mergedBitmap = Bitmap.createBitmap(mergedWidth, mergedHeight, (baseBitmap.getConfig() != null ? baseBitmap.getConfig() : Bitmap.Config.ARGB_8888));
        Canvas canvas = new Canvas(mergedBitmap);
        canvas.drawBitmap(baseBitmap, 0, 0, null);
        canvas.drawBitmap(overlayBitmap, 0, 0, new Paint());
        return mergedBitmap;

    }

    /**
     * Copies the bitmap into a new transparent ARGB_8888 bitmap of the same size, drawn with the
     * paint's alpha. A value of 255 keeps it unchanged and 0 leaves it fully transparent.
     */
    private Bitmap applyOpacity(Bitmap bitmap, int alpha) {
        Bitmap dest = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(dest);
        canvas.drawARGB(0x00, 0x00, 0x00, 0x00);
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, 0f, 0f, paint);
        return dest;
    }

    /**
     * One adapter class serves both the frame list and the effect list. Each item shows a
     * thumbnail that Glide loads from the list's URI, plus a border drawable that marks the
     * selected position.
     */
    public class PipAdapter extends RecyclerView.Adapter {

        final ArrayList<String> files;
        final Context context;
        /**
         * An empty string means nothing is selected; otherwise it holds the decimal index set from
         * a tap, parsed back on each bind.
         */
        String selectedIndex = "";

        public PipAdapter(Context ctx, ArrayList<String> filesArray) {
            files = filesArray;
            context = ctx;
        }

        @Override
        public PipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PipViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_masking_image, parent, false));
        }

        /**
         * Example: with selectedIndex "3", position 3 gets stroke_visible and every other position
         * gets stroke_invisible.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final PipViewHolder holder = (PipViewHolder) viewHolder;

            if (selectedIndex.equals("")) {
                holder.borderLayout.setBackground(getResources().getDrawable(R.drawable.stroke_invisible));
            } else if (position == Integer.parseInt(selectedIndex)) {
                holder.borderLayout.setBackground(getResources().getDrawable(R.drawable.stroke_visible));
            } else {
                holder.borderLayout.setBackground(getResources().getDrawable(R.drawable.stroke_invisible));
            }
            // Glide loads by the item's own URI, so a recycled holder is pointed at the new
            // position's image.
            Glide.with(getApplicationContext())
                    .load(files.get(position))
                    .into(holder.imageView);
        }

        public void setSelectedIndex(String index) {
            this.selectedIndex = index;
        }

        @Override
        public int getItemCount() {
            return files.size();
        }

        public class PipViewHolder extends RecyclerView.ViewHolder {

            final ImageView imageView;
            final RelativeLayout borderLayout;


            public PipViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.imageView);
                borderLayout = (RelativeLayout) itemView.findViewById(R.id.border);
            }

        }
    }

    // Async Task get Frames And Effects
    class FrameListLoader extends AsyncTask<Void, Void, Void> {

        /**
         * Fills frameFiles and effectFiles off the main thread. They are appended to and never
         * cleared, so this runs once per activity instance, from onCreate.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            collectAssets("frames" , frameFiles);
            collectAssets("effect" , effectFiles);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Shows the first frame asset as the initial frame. This needs at least one entry,
            // since get(0) on an empty frames list throws.
            Glide.with(getApplicationContext())
                    .load(frameFiles.get(0))
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                            BitmapDrawable frameDrawable = new BitmapDrawable(getResources(), resource);
                            // The sticker view fills mainLayout. Its measured size read 0 x 0 when
                            // the first frame arrived before the first layout.
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            stickerView.setLayoutParams(params);
                            frameImage.setBackground(frameDrawable);
                        }
                    });
        }
    }

    // Async Task listing the pattern assets
    class PatternLoader extends AsyncTask<String, Void, Void> {


        @Override
        protected Void doInBackground(String... folders) {
            collectAssets(folders[0] , patternFiles);
            return null;
        }

        /**
         * Runs on the main thread before doInBackground and clears both this activity's pattern
         * list and FileListUtils' pattern list. The folder is then listed in the background, and
         * onPostExecute hands the new list to FileListUtils on the main thread.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            patternFiles.clear();
            FileListUtils.patternList().clear();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            FileListUtils.setPatternList(patternFiles);
        }
    }

    // Async Task loading the sticker categories and their files
    class StickerListLoader extends AsyncTask<Void, Void, Void> {


        /**
         * Only loadStickers runs, in the background. Its results live in the static sticker
         * fields, so the pre and post hooks have nothing to do.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            loadStickers();
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }

    // Async Task listing the font assets
    class FontLoader extends AsyncTask<String, Void, Void> {


        @Override
        protected Void doInBackground(String... folders) {
            collectFontAssets(getApplicationContext(), folders[0]);
            return null;
        }

        /**
         * Follows the same steps as PatternLoader: both font lists are cleared on the main thread,
         * the fonts folder is listed in the background, and fontFiles is then handed to
         * FileListUtils.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            fontFiles.clear();
            FileListUtils.fontList().clear();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            FileListUtils.setFontList(fontFiles);
        }
    }
}
