/*
 * Fetches a catalog of apps from a remote endpoint and shows it as a list or grid. onCreateView
 * inflates the layout, picks the layout manager from the column count read in onCreate, and calls
 * loadApps with a callback. loadApps posts the fragment's "type" argument and the host package
 * name through the shared Volley queue, then parses the "result" array into apps. When parsing
 * succeeds it runs the callback, which shows a "no app" message or attaches an AppListAdapter. A
 * network error instead writes a connection message into the same text view, if the view still
 * exists.
 */
package com.draronor.dilphotoframes.vq1.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.draronor.dilphotoframes.vq1.R;
import com.draronor.dilphotoframes.vq1.drawer.AppController;
import com.draronor.dilphotoframes.vq1.drawer.AppItem;
import com.draronor.dilphotoframes.vq1.drawer.AppListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListFragment extends Fragment {
    private RecyclerView recyclerView;
    /**
     * type is static, so every instance of this fragment shares it; each instance has its own
     * apps.
     */
    private List<AppItem> apps;
    private static String type;
    /**
     * The default of 2 holds only when there is no arguments bundle; a bundle without
     * "column-count" makes getInt return 0, which onCreateView treats as a single column.
     */
    private int columnCount = 2;

    public AppListFragment() {
        this.apps = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            columnCount = getArguments().getInt("column-count");
        }
        type = getArguments().getString("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.item_layout, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        // Example: a count of 0 or 1 gives a vertical list, while 3 gives a three-column grid.
        if (columnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), columnCount));
        }

        // The callback closes over this view, so the outcome is written into the layout inflated
        // in this call.
        loadApps(new LoadCallback() {
            @Override
            public void onLoaded() {
                TextView connectionText = (TextView) view.findViewById(R.id.txtconnection);
                // An empty "result" array leaves apps empty, so the message is shown and no
                // adapter is set.
                if (apps.size() == 0) {

                    connectionText.setVisibility(View.VISIBLE);
                    connectionText.setText("No Releted App Found .");
                } else {

                    // The view's context stays when the user has left before the answer came.
                    recyclerView.setAdapter(new AppListAdapter(apps, view.getContext().getApplicationContext()));
                    // type is static; a request reads its own fragment's argument instead, so a
                    // view made again without onCreate still asks for its type.
                    type = "";
                }
            }
        });
        return view;
    }


    /**
     * Builds a POST StringRequest and queues it; Volley fills the form body from getParams. The
     * callback runs only when the whole reply parses, so a malformed reply shows neither the list
     * nor a message.
     */
    private void loadApps(final LoadCallback callback) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "http://appcatalog.example/AndroidApps/getAppdata.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            // A view made again loads the list again, so the old entries go.
                            apps.clear();
                            // Example with seven entries: entries 0 to 2 go in and count reaches
                            // 3; before entry 3 a type-2 item is added and count resets; entries 3
                            // to 5 follow, then another type-2 item comes before entry 6, giving
                            // nine items.
                            int count = 0;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject entry = jsonArray.getJSONObject(i);
                                String name = entry.getString("app_name");
                                String url = entry.getString("app_url");
                                // The logo field is joined onto a fixed uploads path to form the
                                // full image URL.
                                String image = "http://appcatalog.example/AndroidApps/uploads/" + entry.getString("app_logo");
                                // every fourth entry is preceded by an extra item of view type 2
                                if (count == 3) {
                                    // Only the view type is set on this item; it gets no name, URL
                                    // or logo.
                                    AppItem bannerItem = new AppItem();
                                    bannerItem.setViewType(2);
                                    apps.add(bannerItem);
                                    count = 0;

                                }
                                AppItem app = new AppItem();
                                app.setLogoUrl(image);
                                app.setName(name);
                                app.setUrl(url);
                                app.setViewType(1);
                                apps.add(app);
                                count++;


                            }
                            // Reached only after every entry parsed; a missing key in any entry
                            // throws, skips the callback and leaves apps partly filled.
                            callback.onLoaded();


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // getView is null once the view is destroyed, so a late error is dropped rather
                // than reaching for a layout that is gone.
                if (getView() != null) {
                    final TextView connectionText = (TextView) getView().findViewById(R.id.txtconnection);
                    connectionText.setText("Check Your Internet Connection.");
                    connectionText.setVisibility(View.VISIBLE);
                }
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("type", getArguments().getString("type"));
                params.put("apppackage", getActivity().getPackageName());
                return params;
            }
        };
        // Goes onto the app-wide queue held by AppController.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    /**
     * Signals that apps has just been refilled from a parsed response.
     */
    interface LoadCallback {
        void onLoaded();
    }
}
