/*
 * Reports each item's viewType as the RecyclerView view type, so 2 inflates the banner layout and
 * any other value inflates the app layout. Binding a banner row asks AdManager to fill its slot
 * each time it is bound. Binding an app row sets the name, loads the logo with Glide, and sets a
 * click listener that opens the item's url with ACTION_VIEW. The list is kept by reference and
 * read on every call.
 */
package com.draronor.dilphotoframes.vq1.drawer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draronor.common.AdManager;
import com.draronor.dilphotoframes.vq1.R;

import java.util.List;

/**
 * Rows of the related-apps drawer: type 1 rows show an app's logo and name and open its url on a
 * tap; type 2 rows hold a banner slot filled by {@link AdManager#loadBanner}.
 */
public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<AppItem> apps;
    private final Context context;

    public AppListAdapter(List<AppItem> apps, Context context) {
        this.apps = apps;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return apps.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only 2 is treated specially; 1, 0 or any other number gets an app row.
        if (viewType == 2) {
            return new BannerHolder(inflater.inflate(R.layout.adapter_app_banner, parent, false));
        }
        return new AppHolder(inflater.inflate(R.layout.adapter_app, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Declared final so the click listener below can read this row's item.
        final AppItem item = apps.get(position);
        // Tests the holder rather than the item's type. The two agree because onCreateViewHolder
        // chose the holder from that same type.
        if (holder instanceof BannerHolder) {
            AdManager.getInstance(context).loadBanner(context, ((BannerHolder) holder).bannerSlot);
            return;
        }
        AppHolder app = (AppHolder) holder;
        app.appName.setText(item.getName());
        Glide.with(context).load(item.getLogoUrl()).into(app.appLogo);
        // Each bind replaces the previous listener, so a recycled row always opens its current
        // item.
        app.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null url makes Uri.parse throw when the row is tapped.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl()));
                // The context is the application context, which needs a new task to start from.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    private static class AppHolder extends RecyclerView.ViewHolder {
        final ImageView appLogo;
        final TextView appName;

        AppHolder(View view) {
            super(view);
            appLogo = (ImageView) view.findViewById(R.id.appLogo);
            appName = (TextView) view.findViewById(R.id.appName);
        }
    }

    private static class BannerHolder extends RecyclerView.ViewHolder {
        final RelativeLayout bannerSlot;

        BannerHolder(View view) {
            super(view);
            bannerSlot = (RelativeLayout) view.findViewById(R.id.bannerSlot);
        }
    }
}
