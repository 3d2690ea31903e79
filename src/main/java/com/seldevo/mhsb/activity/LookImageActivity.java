/*
 * Shows a swipeable pager of images taken from the "imgUrls" string-list extra, starting at the
 * "imgPosition" index. The title bar shows the current page as a one-based index over the total.
 * The inner adapter builds one ImageView per page and loads its URL through the shared image
 * loader. The page-change listener and the initial setup both call showPosition so the title keeps
 * up with the pager.
 */
package com.seldevo.mhsb.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseActivity;
import com.seldevo.mhsb.application.MallApplication;

import java.util.ArrayList;

/**
 * 查看大图：StringArrayList "imgUrls" 左右滑动查看，从 int "imgPosition" 开始，标题为 “第几张/共几张”
 */
public class LookImageActivity extends BaseActivity {

    private ViewPager vpLookImage;
    private ArrayList<String> imgUrls;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_look_image);
    }

    @Override
    protected void initView() {
        vpLookImage = (ViewPager) findViewById(R.id.vp_look_image);
    }

    @Override
    protected void initData() {
        imgUrls = getIntent().getStringArrayListExtra("imgUrls");
        // A missing extra becomes an empty list, so the adapter and title never see null. The
        // pager then has zero pages and the title reads "0/0".
        if (imgUrls == null) {
            imgUrls = new ArrayList<>();
        }
        vpLookImage.setAdapter(new ImagePagerAdapter());
        vpLookImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        // An out-of-range start falls back to the first page. For example, 3 URLs with imgPosition
        // 5 open at page 0 and the title shows "1/3".
        int position = getInt("imgPosition", 0);
        if (position < 0 || position >= imgUrls.size()) {
            position = 0;
        }
        vpLookImage.setCurrentItem(position);
        // Selecting page 0 on a new pager fires no page-selected callback, so the title is set
        // directly here as well.
        showPosition(position);
    }

    private void showPosition(int position) {
        // Page index 2 of 5 URLs gives "3/5".
        setTitleText(imgUrls.isEmpty() ? "0/0" : (position + 1) + "/" + imgUrls.size());
    }

    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the ImageView that instantiateItem returns, so a view
            // matches only itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(LookImageActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The view is added to the container at full size before the loader fills it with the
            // image, using MallApplication.options.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageLoader.displayImage(imgUrls.get(position), imageView, MallApplication.options);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view the pager drops, so pages no longer shown do not stay in the
            // container.
            container.removeView((View) object);
        }
    }
}
