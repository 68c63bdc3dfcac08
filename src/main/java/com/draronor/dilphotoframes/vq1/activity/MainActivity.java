/*
 * Hosts the start screen and the related-apps drawer as two fragments added in one transaction on
 * first creation. The drawer's AppListFragment gets the arguments type "frames" and column-count
 * 2. Permission results that reach the activity are passed on to PermissionUtils, which holds the
 * callbacks the start screen registered.
 */
package com.draronor.dilphotoframes.vq1.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.draronor.dilphotoframes.vq1.R;
import com.draronor.dilphotoframes.vq1.drawer.PermissionUtils;
import com.draronor.dilphotoframes.vq1.fragment.AppListFragment;
import com.draronor.dilphotoframes.vq1.fragment.StartFragment;

/**
 * The launcher: the start screen, with the related apps in a drawer at the side.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A recreated activity gets its fragments back from the saved state.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("type", "frames");
            args.putInt("column-count", 2);
            AppListFragment apps = new AppListFragment();
            apps.setArguments(args);
            // Both fragments go in one commit so they appear together. Without the null check
            // above, a recreated activity would add a second copy of each.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.start_container, new StartFragment())
                    .add(R.id.drawer_container, apps)
                    .commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The start screen asks through PermissionUtils, which runs the waiting callback.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
