/*
 * Drives the home screen: an auto-advancing image slider, a banner ad, and buttons for the camera,
 * the gallery, the saved-work album and a more-apps link. Camera and gallery taps first get
 * permissions through PermissionUtils, then build a picker with chooserType 294 or 291.
 * onActivityResult passes the picker's result back into it, and a picked file arrives through
 * a(c), which starts the image cropper. The crop result opens FramesActivity with the cropped Uri.
 * chooserType and photoPath survive process death so resumeChooser can rebuild the picker before
 * handing it the result.
 */
package com.draronor.dilphotoframes.vq1.fragment;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.draronor.common.AdManager;
import com.draronor.common.Analytics;
import com.draronor.dilphotoframes.vq1.R;
import com.draronor.dilphotoframes.vq1.activity.FramesActivity;
import com.draronor.dilphotoframes.vq1.activity.ViewAlbumActivity;
import com.draronor.dilphotoframes.vq1.adapter.SliderAdapter;
import com.draronor.dilphotoframes.vq1.drawer.PermissionUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

/**
 * com.f.a.a.g is implemented by the three a(...) methods below; the fragment hands itself to the
 * picker through picker.a(this).
 */
public class StartFragment extends Fragment implements View.OnClickListener, com.f.a.a.g {

    /**
     * These four drawables are the slider pages, and pageCount is taken from this array's length.
     */
    private static final Integer[] images = {R.drawable.screen1, R.drawable.screen2, R.drawable.screen3, R.drawable.screen4};
    /**
     * This list is static and filled only while empty, so a view made again reuses it. Without the
     * size check, a second onCreateView would give eight pages.
     */
    private static final  ArrayList<Integer> imageIds = new ArrayList<>();
    private ViewPager pager;
    /**
     * The slider state is static, so all instances share it. The timer lives as long as the view.
     */
    private static int currentPage = 0;
    private static int pageCount = 0;
    private Timer timer;
    /**
     * Holds the last crop result; it is read only right after being set.
     */
    private static Uri resultUri = null;
    /**
     * Null after a process restore until resumeChooser builds it again.
     */
    private com.f.a.a.h picker;
    private String photoPath;
    /**
     * 294 for the camera and 291 for the gallery, the same two request codes that onActivityResult
     * accepts for picker results.
     */
    private int chooserType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker's type and camera file come back after the app was closed behind the
        // camera or gallery, so that resumeChooser can rebuild the picker.
        if (savedInstanceState != null) {
            chooserType = savedInstanceState.getInt("chooserType");
            photoPath = savedInstanceState.getString("photoPath");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("chooserType", chooserType);
        outState.putString("photoPath", photoPath);
    }

    @Override
    public void onDestroyView() {
        // Stops the slider's timer thread; a view made again starts a new one.
        timer.cancel();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_start, container, false);
        Analytics.getInstance(getActivity()).logEvent("StartFragment onCreateView ");
        new com.e.a.a.a_2(getActivity()).a();
        LinearLayout btnClickImage = (LinearLayout) convertView.findViewById(R.id.btnClickImage);
        LinearLayout btnFromGallery = (LinearLayout) convertView.findViewById(R.id.btnFromGallery);
        LinearLayout btnMyWork = (LinearLayout) convertView.findViewById(R.id.btnMyWork);
        LinearLayout btnMoreApps = (LinearLayout) convertView.findViewById(R.id.btnMoreApps);
        btnClickImage.setOnClickListener(this);
        btnFromGallery.setOnClickListener(this);
        btnMyWork.setOnClickListener(this);
        btnMoreApps.setOnClickListener(this);
        Button btnMore = (Button) convertView.findViewById(R.id.btnMore);
        Button btnCamera = (Button) convertView.findViewById(R.id.btnCamera);
        Button btnGallery = (Button) convertView.findViewById(R.id.btnGallery);
        Button btnWork = (Button) convertView.findViewById(R.id.btnWork);
        btnMore.setOnClickListener(this);
        btnCamera.setOnClickListener(this);
        btnGallery.setOnClickListener(this);
        btnWork.setOnClickListener(this);


        if(imageIds.size()==0) {
            Collections.addAll(imageIds, images);
        }
        pager = (ViewPager) convertView.findViewById(R.id.pager);
        pager.setAdapter(new SliderAdapter(getContext(), imageIds));
        CirclePageIndicator indicator = (CirclePageIndicator) convertView.findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        // The radius is 7dp turned into pixels: on a screen of density 2 the dots get a radius of
        // 14 px.
        float density = getResources().getDisplayMetrics().density;
        indicator.setRadius(7 * density);
        pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // A page one full width to the right (position 1) turns -60 degrees about its Y
                // axis; the centred page (position 0) is not turned.
                page.setRotationY(-60 * position);
            }
        });
        pageCount = images.length;
        /*After setting the adapter use the timer */
        final Handler handler = new Handler();

        // Wraps currentPage to 0 after the last page, then shows it and moves on. With 4 pages it
        // shows 0, 1, 2, 3, then finds currentPage equal to 4 and starts again at 0.
        final Runnable slider = new Runnable() {
            public void run() {
                if (currentPage == pageCount) {
                    currentPage = 0;
                }
                pager.setCurrentItem(currentPage++, true);
            }
        };
        // The Timer runs on its own thread, first after 4 seconds and then every 4 seconds. Its
        // task only posts slider to a handler made on the UI thread, so the pager is changed on
        // the main thread.
        timer = new Timer();
        timer.schedule(new TimerTask() { // task to be scheduled
            @Override
            public void run() {
                handler.post(slider);
            }
        }, 4000, 4000);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // A swipe moves currentPage to the page the user chose, so the timer's next steps
                // start from that page.
                currentPage = i;
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        RelativeLayout bannerLayout=(RelativeLayout)convertView.findViewById(R.id.relads);
        // The banner ad is loaded into the relads layout through the shared AdManager.
        AdManager.getInstance(getContext()).loadBanner(getContext(),bannerLayout);

        return convertView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Acme Labs", "Chooser Type: " + chooserType);
        // A cancelled pick with code 291 or 294 falls through to the crop check, which tests only
        // the request code.
        if (resultCode == Activity.RESULT_OK && (requestCode == 291 || requestCode == 294)) {

            // If the process was killed behind the camera or gallery, picker is null here; it is
            // rebuilt from the restored chooserType and photoPath before the result is passed in.
            if (picker == null) {
                resumeChooser();
            }
            picker.a(requestCode, data);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The value from result.b() is kept in resultUri and passed to FramesActivity as the
            // "resultURI" string extra.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                resultUri = result.b();
                Intent intent = new Intent(getActivity(), FramesActivity.class).putExtra("resultURI", resultUri.toString());
                startActivity(intent);
            }

        }
    }

    @Override
    public void onClick(View view) {
        // Each action has both a layout and a button, and the two share one case.
        switch (view.getId()) {
            case R.id.btnCamera:
            case R.id.btnClickImage:
                Analytics.getInstance(getActivity()).logEvent("StartFragment btnCamera ");
                // On SDK levels below JELLY_BEAN this branch is skipped, so the camera buttons do
                // nothing there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Camera permission comes first, then storage; the picker starts only after
                    // both callbacks report granted.
                    PermissionUtils.requestCameraPermission(getActivity(), getView(), getActivity().getString(R.string.permission_camera_rationale), new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            PermissionUtils.requestStoragePermission(getActivity(), getView(), getString(R.string.permission_readexternalstorage_rationale), new PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    startCameraPicker();
                                }
                            });
                        }
                    });
                }
                break;
            case R.id.btnGallery:
            case R.id.btnFromGallery:
                Analytics.getInstance(getActivity()).logEvent("StartFragment btnGallery ");
                // The gallery needs only the storage permission before its picker starts.
                PermissionUtils.requestStoragePermission(getActivity(), getView(), getString(R.string.permission_readexternalstorage_rationale), new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        startGalleryPicker();
                        Log.d("Acme Labs", "onClick: "+PermissionUtils.hasPermissions(getActivity(),new String[]{ WRITE_EXTERNAL_STORAGE,READ_EXTERNAL_STORAGE}));
                    }

                });
                break;
            case R.id.btnWork:
            case R.id.btnMyWork:
                Analytics.getInstance(getActivity()).logEvent("StartFragment btnMyWork ");
                PermissionUtils.requestStoragePermission(getActivity(), getView(), getString(R.string.permission_readexternalstorage_rationale), new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(getActivity(), ViewAlbumActivity.class);
                        getActivity().startActivity(intent);
                    }
                });



                break;
            case R.id.btnMore:
            case R.id.btnMoreApps:
                Analytics.getInstance(getActivity()).logEvent("StartFragment btnMoreApps ");
                // Opens the more-apps link from string resources with ACTION_VIEW; no permission
                // is asked for.
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getActivity().getString(R.string.moreapps_url)));
                getActivity().startActivity(myAppLinkToMarket);
                break;
            default:
                break;
        }
    }

    /**
     * Sets chooserType before building the picker so saved state records camera mode. photoPath
     * keeps what picker.c() returns so resumeChooser can hand it back; an exception from c() is
     * only logged and leaves photoPath as it was.
     */
    private void startCameraPicker() {
        chooserType = 294;
        picker = new com.f.a.a.h(this, chooserType, false);
        picker.a(this);
        try {
            photoPath = picker.c();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as startCameraPicker, but in gallery mode with chooserType 291.
     */
    private void startGalleryPicker() {
        chooserType = 291;
        picker = new com.f.a.a.h(this, chooserType, false);
        picker.a(this);
        try {
            photoPath = picker.c();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void a(com.f.a.a.c file) {
        CropImage.activity(Uri.parse("file://" + file.a()))
                .setGuidelines(CropImageView.Guidelines.ON).start(getActivity(), StartFragment.this);
    }

    @Override
    public void a(com.f.a.a.d d) {

    }

    /**
     * Used to resume media chooser activity after application destroy
     */
    private void resumeChooser() {
        picker = new com.f.a.a.h(StartFragment.this, chooserType, false);
        picker.a(this);
        picker.a(photoPath);
    }

    @Override
    public void a(final String s) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), s, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Passed to PermissionUtils; onGranted holds the step to run once the permission is in place.
     */
    public interface PermissionCallback {
        void onGranted();
    }
}
