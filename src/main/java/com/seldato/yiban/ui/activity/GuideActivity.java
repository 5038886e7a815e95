/*
 * Shows a swipeable intro made of pages from an image array resource, with a circle indicator, and
 * then moves on to the login screen. initPages inflates one page per array entry, loads its image
 * and makes this activity the click listener of the page's enter button. initViewPager then wraps
 * those views in the adapter, so initPages has to run first. Tapping any enter button starts
 * LoginActivity and finishes this one.
 */
package com.seldato.yiban.ui.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.seldato.yiban.R;
import com.seldato.yiban.adapter.GuidePagerAdapter;
import com.seldato.yiban.ui.BaseActivity;
import com.seldato.yiban.util.BitmapLoader;
import com.seldato.yiban.widget.viewpager.CirclePageIndicator;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    @ViewInject(R.id.guide_vp)
    private ViewPager guideViewPager;
    @ViewInject(R.id.guide_cpi)
    private CirclePageIndicator pageIndicator;

    private List<View> pageViews;
    private GuidePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_guide);
        initPages();
        initViewPager();
    }

    private void initPages() {
        // Each array entry must be a drawable reference; getResourceId returns the fallback 0 for
        // an entry that is not.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.guide_pager_res_array);
        pageViews = new ArrayList<>();
        for (int i = 0; i < typedArray.length(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.pager_item_guide, null);
            Button btnEnter = (Button) view.findViewById(R.id.btn_enter);
            // Every page's button routes to this activity's onClick, so the button on any page
            // leaves the guide.
            btnEnter.setOnClickListener(this);
            ImageView guideIv = (ImageView) view.findViewById(R.id.guide_item_iv);
            guideIv.setImageBitmap(BitmapLoader.loadBitmap(context, typedArray.getResourceId(i, 0)));
            pageViews.add(view);
        }
        // The TypedArray is only read inside the loop and is released right after it.
        typedArray.recycle();
    }

    private void initViewPager() {
        pagerAdapter = new GuidePagerAdapter(pageViews);
        guideViewPager.setAdapter(pagerAdapter);
        pageIndicator.setPageColor(getResources().getColor(R.color.transparent));
        pageIndicator.setStrokeColor(getResources().getColor(R.color.white));
        pageIndicator.setRadius(getResources().getDimension(R.dimen.circle_page_indicator_size));
        // The indicator is linked last, once the pager already has its adapter and the colours and
        // radius are applied.
        pageIndicator.setViewPager(guideViewPager);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_enter: {
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                // finish removes the guide from the back stack, so Back from login does not return
                // to it.
                finish();
                break;
            }
        }
    }
}
