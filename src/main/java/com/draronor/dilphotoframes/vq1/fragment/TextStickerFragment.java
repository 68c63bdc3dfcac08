/*
 * Builds the add-text panel: an editable text field, a done button and a tabbed pager whose four
 * tabs are a keyboard, font style, font color and a fourth page. Changing pages drives the soft
 * keyboard, analytics events and ads. Page 0 enables the field and shows the keyboard, page 2
 * offers a color choice for non-empty text, and every page other than 0 disables the field. The
 * done button shows a ready interstitial first; either way the text is then handed to the hosting
 * activity through EditTextCallback. The field and input manager are static, so the listeners and
 * the static keyboard helpers share one instance, replaced each time the view is created.
 */
package com.draronor.dilphotoframes.vq1.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.d.a.c_2;
import com.d.a.e;
import com.d.a.a.a_2;
import com.d.a.a.b_2;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.draronor.common.AdManager;
import com.draronor.common.Analytics;
import com.draronor.dilphotoframes.vq1.R;
import com.draronor.dilphotoframes.vq1.activity.FramesActivity;
import com.draronor.dilphotoframes.vq1.adapter.StickerPagerAdapter;
import com.draronor.dilphotoframes.vq1.utils.BackAwareEditText;
import com.draronor.dilphotoframes.vq1.utils.CustomViewPager;
import com.draronor.dilphotoframes.vq1.listener.EditTextCallback;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class TextStickerFragment extends Fragment {


    /**
     * The hosting activity, set in onCreateView; it receives the field from submitText when the
     * user finishes.
     */
    private EditTextCallback textCallback;
    /**
     * Static, so it holds the field of the most recently created view, and the static helpers and
     * nested listeners all act on that one instance.
     */
    public static BackAwareEditText editText;
    private static InputMethodManager inputMethodManager;
    /**
     * Assigned inside setupTabs; the back, tap, done and onPause paths read it, so they rely on
     * setupTabs having run.
     */
    private CustomViewPager viewPager;
    /**
     * Replaced from the ad listener: a fresh load after each dismissal, so later taps on done work
     * with the current object.
     */
    private MoPubInterstitial interstitial;
    private StartAppAd startAppAd;

    public TextStickerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.text_sticker_view, container, false);

        // Loaded before setupEditText wires the done button, whose handler calls methods on this
        // field directly.
        interstitial = AdManager.getInstance(getActivity()).loadInterstitial(getActivity());
        startAppAd = new StartAppAd(getActivity());

        // Throws ClassCastException at view creation if the hosting activity does not implement
        // EditTextCallback.
        textCallback = (EditTextCallback) getActivity();
        setupEditText(rootView);
        return rootView;
    }

    private void setupEditText(View view) {

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        editText = (BackAwareEditText) view.findViewById(R.id.addTxtEditText);
        // A back press while typing switches to page 1; leaving page 0 runs onPageSelected, which
        // hides the keyboard and disables the field.
        editText.setBackPressedListener(new BackAwareEditText.BackPressedListener() {
            @Override
            public void onBackPressed(BackAwareEditText editText) {
                viewPager.setCurrentItem(1, true);
            }
        });
        // A tap on the field also moves to page 1, so the field is only edited through the
        // keyboard tab.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1, true);
            }
        });

        LinearLayout doneButton = (LinearLayout) view.findViewById(R.id.rightIcon);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.getInstance(getActivity().getApplicationContext()).logEvent(getClass().getName() + " onClick Text Done");

                AdManager.registerClick();

                // A new listener is set on every tap, replacing any earlier one on the same
                // object, so a dismissal submits the text of the current tap.
                interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                    @Override
                    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                        // A load keeps the loaded interstitial in the field for the next tap; a
                        // dismissal puts a fresh one there. This listener stays on the object it
                        // was set on.
                        TextStickerFragment.this.interstitial = interstitial;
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
                        // Reloads before submitting, so the next tap on done has an interstitial
                        // to check for readiness.
                        TextStickerFragment.this.interstitial = AdManager.getInstance(getActivity()).loadInterstitial(getActivity());
                        submitText();
                    }
                });

                // Both branches end in submitText: at once when no ad is ready, or after the shown
                // ad is dismissed.
                if (interstitial.isReady()) {
                    interstitial.show();
                } else {
                    submitText();
                }
            }
        });


        setupTabs(view);
        styleEditText(getActivity());
    }

    private void submitText() {
        // Only the exact empty string is refused; text of spaces alone passes to the callback.
        if (!editText.getText().toString().equals("")) {
            textCallback.onEditText(editText);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.pl_s_add_text), Toast.LENGTH_SHORT).show();
        }
    }

    private void setupTabs(View rootView) {
        ViewGroup root = (ViewGroup) rootView.findViewById(R.id.tabTextSticker);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.viewpager_text_sticker, root, false);
        root.addView(view);
        SmartTabLayout viewPagerTab = (SmartTabLayout) view.findViewById(R.id.viewpagertextsticker);

        final LayoutInflater inflater = LayoutInflater.from(viewPagerTab.getContext());
        viewPagerTab.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {

                // Each page gets one icon; a position outside 0 to 3 throws, so the adapter must
                // report at most four pages.
                ImageView icon = (ImageView) inflater.inflate(R.layout.custom_tab_text_sticker_layout, container, false);
                switch (position) {
                    case 0:
                        icon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.keyboard_btn));
                        break;
                    case 1:
                        icon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.font_style_btn));
                        break;
                    case 2:
                        icon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.font_color_btn));
                        break;
                    case 3:
                        icon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_action_start));
                        break;
                    default:
                        throw new IllegalStateException("Invalid position: " + position);
                }
                return icon;
            }
        });

        viewPagerTab.setViewPager(viewPager);
        viewPager = (CustomViewPager) view.findViewById(R.id.viewPagerTextSticker);
        viewPager.i();

        // The pages belong to this panel: under the activity's manager they outlived it and a
        // reopened panel showed empty pages.
        StickerPagerAdapter pagerAdapter = new StickerPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Set before the page listener is added, so opening the panel on page 1 logs nothing,
        // shows no ad and leaves the keyboard alone.
        viewPager.setCurrentItem(1, true);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page 0 enables the field and shows the keyboard; every other page disables
                // it, so typing is possible only on the keyboard tab.
                if (position == 0) {
                    Analytics.getInstance(getActivity().getApplicationContext()).logEvent(getClass().getName() + " onClick Text Key");
                    AdManager.registerClick();
                    showKeyboard(inputMethodManager, editText);
                } else {
                    hideKeyboard(inputMethodManager, editText);
                }
                if (position == 1) {
                    Analytics.getInstance(getActivity().getApplicationContext()).logEvent(getClass().getName() + " onClick Text Font");
                    // Pages 1 and 3 request an offerwall ad and page 2 a full-page ad, each time
                    // that page is selected.
                    AdManager.getInstance(getActivity().getApplicationContext()).showAd(startAppAd, StartAppAd.AdMode.OFFERWALL);

                }
                if (position == 2) {
                    Analytics.getInstance(getActivity().getApplicationContext()).logEvent(getClass().getName() + " onClick Text Color");
                    AdManager.getInstance(getActivity().getApplicationContext()).showAd(startAppAd, StartAppAd.AdMode.FULLPAGE);

                    // Color is only offered once there is text; otherwise a toast is shown and the
                    // pager stays on page 2.
                    if (!editText.getText().toString().equals("")) {
                        b_2.a(getActivity()).a("Choose color")
                                .a(c_2.a_2.FLOWER)
                                .a(12)
                                .a(new e() {
                                    @Override
                                    public void a(int selectedColor) {
                                    }
                                })
                                .a("ok", new a_2() {
                                    @Override
                                    public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                        // Removing the shader lets the plain color show, because a
                                        // paint with a shader draws the shader instead of its
                                        // color.
                                        editText.getPaint().setShader(null);
                                        editText.setTextColor(selectedColor);
                                        // Kept in the activity's static field as well as applied
                                        // to the field, so the activity can read the last chosen
                                        // color.
                                        FramesActivity.textColor = selectedColor;
                                        // Going back to page 1 runs the page 1 branch again,
                                        // logging a font event and requesting an offerwall ad.
                                        viewPager.setCurrentItem(1, true);
                                    }
                                })
                                .a("cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .a().show();
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.pl_s_add_text), Toast.LENGTH_SHORT).show();
                    }
                }
                if (position == 3) {
                    Analytics.getInstance(getActivity().getApplicationContext()).logEvent(getClass().getName() + " onClick Text Pattern");
                    AdManager.getInstance(getActivity().getApplicationContext()).showAd(startAppAd, StartAppAd.AdMode.OFFERWALL);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Binds the tab strip to the pager once the pager has been found and given its adapter.
        viewPagerTab.setViewPager(viewPager);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Other pages already hid the keyboard when they were selected, so it only needs hiding
        // here when paused on page 0.
        if (viewPager.getCurrentItem() == 0)
            hideKeyboard(inputMethodManager, editText);
    }

    @SuppressWarnings("deprecation")
    private void styleEditText(Activity activity) {
        // getColor with a theme argument exists from API 23; older releases use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            editText.setHintTextColor(activity.getResources().getColor(R.color.hint_color, null));
        } else {
            editText.setHintTextColor(activity.getResources().getColor(R.color.hint_color));
        }
        int opacityPercent = 100;
        editText.setShadowLayer(8f, 6f, 6f, Color.BLACK);
        // Moves the cursor to the end of the current text before the text is cleared below.
        editText.setSelection(editText.length());
        editText.setBackgroundColor(Color.TRANSPARENT);
        // With opacityPercent at 100 the alpha is Math.round(1.0 * 255) = 255, fully opaque.
        editText.getBackground().setAlpha(Math.round(opacityPercent / 100f * 255));
        editText.setText("");
        editText.setHint(activity.getResources().getString(R.string.app_name));
        editText.setTypeface(Typeface.DEFAULT);
        editText.getPaint().setShader(null);
        // ContextCompat.getColor is used from API 22 upward, the deprecated resource call below
        // that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            editText.setTextColor(ContextCompat.getColor(activity, android.R.color.white));
        } else {
            editText.setTextColor(activity.getResources().getColor(android.R.color.white));
        }
    }


    private static void hideKeyboard(final InputMethodManager imm, final EditText editText) {
        // Focus and touch are turned off before the keyboard is hidden, so the field cannot take
        // focus again and reopen it.
        editText.setFocusable(false);
        editText.setEnabled(false);
        editText.setFocusableInTouchMode(false);
        editText.setClickable(false);
        imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
        editText.clearFocus();
    }

    private static void showKeyboard(final InputMethodManager imm, final EditText editText) {
        editText.setFocusable(true);
        editText.setEnabled(true);
        editText.setFocusableInTouchMode(true);
        editText.setClickable(true);
        // This toggles rather than forces the keyboard open, so it depends on the keyboard being
        // hidden whenever page 0 is entered, which the hide on every other page gives.
        imm.toggleSoftInputFromWindow(
                editText.getApplicationWindowToken(),
                InputMethodManager.SHOW_FORCED, 0
        );
        editText.requestFocus();
    }
}
