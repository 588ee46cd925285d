/*
 * Feeds a list with one banner header row, followed by rows that each hold two course tiles taken
 * from string maps keyed "url", "name" and "module_id". getView inflates and caches a holder per
 * view type. The first header bind builds the banner pager, its indicator dots and the page
 * listener, and starts AutoScrollHandler. AutoScrollHandler and PageChangeListener read the shared
 * headerHolder, bannerUrls and indicators fields. The tile click listeners read activity and items
 * to open CourseClassificationActivity.
 */
package com.zalrelia.wisdomschool.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelia.wisdomschool.R;
import com.zalrelia.wisdomschool.utils.DisplayUtils;
import com.zalrelia.wisdomschool.utils.ImageLoader;
import com.zalrelia.wisdomschool.views.ChildViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CoursePageAdapter extends BaseAdapter {

    Activity activity;

    /**
     * Course entries; row position p shows entries (p-1)*2 and (p-1)*2+1.
     */
    List<Map<String, String>> items;

    private LayoutInflater inflater;

    private final int viewTypeHeader = 0; // 头部视图类型

    private final int viewTypeItem = 1; // 列表项视图类型

    /**
     * Set only in the constructor from the default display, so later size changes do not reach the
     * tile sizes computed in getView.
     */
    private int screenWidth = 0; // 屏幕的宽度

    /**
     * Replaced whenever getView creates a header view, and read by AutoScrollHandler to move the
     * pager.
     */
    CourseHeaderViewHolder headerHolder; // 头部轮播

    // 轮播图
    private ImagePagerAdapter bannerAdapter;
    /**
     * One dot per banner URL, in banner order; PageChangeListener picks which one shows the
     * selected shape.
     */
    List<ImageView> indicators;
    List<String> bannerUrls;

    /**
     * Bound to this adapter; its first message is posted from the banner setup in getView.
     */
    private Handler autoScrollHandler = new AutoScrollHandler(this);

    public CoursePageAdapter(Activity activity, List<Map<String, String>> items,
        List<String> banners) {
        super();
        this.activity = activity;
        this.items = items;
        this.bannerUrls = banners;
        this.inflater = LayoutInflater.from(this.activity);
        WindowManager wm = (WindowManager) this.activity
            .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    @Override
    public int getCount() {
        // One header row plus one row per pair of entries, rounding an odd count up: 5 entries
        // give Math.round(2.5f) = 3 pair rows, so 4 rows; 4 entries give 3 rows; an empty list
        // gives the header alone.
        return Math.round(items.size() / (float) 2) + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row position itself, not a course map.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only row 0 is the header; the type decides which holder a recycled convertView carries
        // in its tag.
        return position == 0 ? viewTypeHeader : viewTypeItem;
    }

    @Override
    public int getViewTypeCount() {
        // 返回视图类型的总数
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        CourseItemViewHolder itemHolder = null;
        if (convertView == null) {
            if (viewType == viewTypeHeader) {
                // A fresh header view replaces the shared headerHolder, which the banner setup
                // below and the handler then use.
                headerHolder = new CourseHeaderViewHolder();
                convertView = inflater.inflate(
                    R.layout.course_page_list_viewpager_item, null);
                headerHolder.pager = (ChildViewPager) convertView
                    .findViewById(R.id.course_viewpager); // 轮播图视图
                headerHolder.pointLayout = (LinearLayout) convertView
                    .findViewById(R.id.course_viewpager_point_linearlayout); // 指示点容器
                convertView.setTag(headerHolder);
            } else {
                itemHolder = new CourseItemViewHolder();
                convertView = inflater
                    .inflate(R.layout.course_page_list_item, null);
                itemHolder.leftContainer = (RelativeLayout) convertView
                    .findViewById(R.id.course_page_list_item1_relativelayout); // 左边图片父容器
                itemHolder.leftImage = (ImageView) convertView
                    .findViewById(R.id.course_page_list_item1_imageview); // 左边图片
                itemHolder.leftName = (TextView) convertView
                    .findViewById(R.id.course_page_list_item1_textview); // 左边图片名称
                itemHolder.rightContainer = (RelativeLayout) convertView
                    .findViewById(R.id.course_page_list_item2_relativelayout); // 右边图片父容器
                itemHolder.rightImage = (ImageView) convertView
                    .findViewById(R.id.course_page_list_item2_imageview); // 右边图片
                itemHolder.rightName = (TextView) convertView
                    .findViewById(R.id.course_page_list_item2_textview); // 右边图片名称
                convertView.setTag(itemHolder);
            }
        } else {
            if (viewType == viewTypeHeader) {
                // Because getViewTypeCount reports two types, the list only hands back a recycled
                // view of the same type, so the tag cast matches.
                headerHolder = (CourseHeaderViewHolder) convertView.getTag();
            } else {
                itemHolder = (CourseItemViewHolder) convertView.getTag();
            }
        }

        if (viewType == viewTypeHeader) {
            // Banner setup runs only on the first header bind; later binds of the header leave the
            // pager, dots and timer as they are, so dots are not added twice.
            if (bannerAdapter == null) {

                bannerAdapter = new ImagePagerAdapter(activity, bannerUrls,
                    headerHolder.pager);
                headerHolder.pager.setAdapter(bannerAdapter); // 设置轮播显示数据
                // Starts on a multiple of the banner count, which PageChangeListener maps to index
                // 0, matching the first dot drawn as selected below; e.g. 3 banners start at page
                // 150.
                headerHolder.pager.setCurrentItem(bannerUrls.size() * 50); // 默认选择的页面

                // A single banner does not auto-scroll; any other count, including zero, posts the
                // first what 1 message.
                if (bannerUrls.size() != 1) {
                    autoScrollHandler.sendEmptyMessageDelayed(1, 5000);
                }

                // 动态添加指示点
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils
                    .dipToPx(activity, 10), DisplayUtils.dipToPx(activity, 10));
                // Each dot is 10 by 10 dp with 5 dp on both sides, and this one params object is
                // shared by all dots.
                layoutParams.setMargins(DisplayUtils.dipToPx(activity, 5), 0,
                    DisplayUtils.dipToPx(activity, 5), 0);
                // Filled in banner order, so dot m corresponds to banner m for PageChangeListener.
                indicators = new ArrayList<ImageView>();
                for (int i = 0; i < bannerUrls.size(); i++) {
                    ImageView point = new ImageView(activity);
                    point.setLayoutParams(layoutParams);
                    point.setScaleType(ImageView.ScaleType.FIT_XY);
                    if (i == 0) {
                        point.setBackgroundResource(R.drawable.ad_point_select_shape); // 默认选择第一个点
                    } else {
                        point.setBackgroundResource(R.drawable.ad_point_shape); // 非当前页
                    }
                    indicators.add(point);
                    headerHolder.pointLayout.addView(point); // 将指示点添加到父布局中
                }
                // Registered after the dots exist, since the listener indexes into indicators.
                headerHolder.pager.setOnPageChangeListener(new PageChangeListener(this));
            }

        } else {

            // Three 5 dp gaps (left edge, between tiles, right edge) come off the screen width and
            // the rest is split in two; e.g. a 1080 px screen where dipToPx gives 15 for 5 dp
            // yields (1080 - 45) / 2 = 517 px.
            int itemWidth = (screenWidth - DisplayUtils.dipToPx(activity, 5) * 3) / 2;
            // Integer division comes first, so 517 / 3 * 2 = 172 * 2 = 344 px, about two thirds of
            // the width.
            int itemHeight = itemWidth / 3 * 2;

            // Row 1 starts at entry 0, row 2 at entry 2, and so on, since the header takes row 0.
            int leftIndex = (position - 1) * 2;
            // 获取相应的视图对象
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);
            // The same params object goes to both containers so the two tiles match in width.
            itemHolder.leftContainer.setLayoutParams(layoutParams);

            // 设置第一个图片数据
            RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
                itemWidth, itemHeight);
            itemHolder.leftImage.setLayoutParams(imgParams);
            ImageLoader.from(activity).displayImage(itemHolder.leftImage,
                items.get(leftIndex).get("url"), R.drawable.no_pic, itemWidth,
                itemHeight);
            itemHolder.leftName.setText(items.get(leftIndex).get("name")); // 设置第一个课程名称
            // The listener keeps the entry index, not the row position, so a click opens the
            // course shown in this tile.
            itemHolder.leftContainer.setOnClickListener(new LeftItemClickListener(this,leftIndex));

            itemHolder.rightContainer.setLayoutParams(layoutParams);
            // A right tile exists unless the left entry is the last one; with 5 entries, row 3 has
            // leftIndex 4 = 5 - 1, so its right side is hidden.
            if (leftIndex != items.size() - 1) {
                // 不是最后一个数据项
                int rightIndex = position * 2 - 1;
                // rightIndex equals leftIndex + 1; visibility is reset here because a recycled row
                // may have had its right tile hidden.
                itemHolder.rightContainer.setVisibility(View.VISIBLE);

                // 设置第二个图片数据
                itemHolder.rightImage.setLayoutParams(imgParams);
                ImageLoader.from(activity).displayImage(itemHolder.rightImage,
                    items.get(rightIndex).get("url"), R.drawable.no_pic,
                    itemWidth, itemHeight);
                itemHolder.rightName.setText(items.get(rightIndex).get("name")); // 第二个课程名称
                itemHolder.rightContainer.setOnClickListener(new RightItemClickListener(this,rightIndex));
            } else {
                // 隐藏第二个图片视图
                itemHolder.rightContainer.setVisibility(View.INVISIBLE);
                // INVISIBLE keeps the space so the left tile stays at half width, and the no-op
                // listener replaces any course listener left on a recycled row.
                itemHolder.rightContainer.setOnClickListener(new HiddenItemClickListener(this));
            }
        }
        return convertView;
    }

    /**
     * Views of the header row; pointLayout receives the dots built in getView.
     */
    final class CourseHeaderViewHolder {
        // 头部轮播图
        ChildViewPager pager;
        // 轮播指示点容器
        LinearLayout pointLayout;

    }

    final class CourseItemViewHolder {
        RelativeLayout leftContainer; // 左边图片父容器
        ImageView leftImage; // 左边图片
        TextView leftName; //左边名称
        RelativeLayout rightContainer; // 右边图片父容器
        ImageView rightImage; // 右边图片
        TextView rightName; //右边名称
    }
}
