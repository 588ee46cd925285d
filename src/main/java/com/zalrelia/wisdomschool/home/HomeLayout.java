/*
 * Builds the home screen view. It inflates its layout into itself, keeps the widgets that
 * background results later change, fills the tiles with images and wires each tile to its click
 * listener. The view holds the state its helpers share: tasks write className, teacherName and
 * imageUrls on worker threads, then post codes to classHandler or bannerHandler, which read those
 * fields on the constructing thread. Loading is chained: the constructor starts ClassInfoTask,
 * which starts BannerTask when it ends unless the token was rejected, and RetryBannerListener can
 * start BannerTask again.
 */
package com.zalrelia.wisdomschool.home;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelia.wisdomschool.R;
import com.zalrelia.wisdomschool.utils.ImageLoader;
import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;
import com.zalrelia.wisdomschool.views.ChildViewPager;

import java.util.List;

/**
 * 首页自定义视图
 */

public final class HomeLayout extends RelativeLayout {

    /**
     * The context used to inflate the layout, read stored data and load images, and for every
     * activity start and broadcast the helpers make.
     */
    Activity activity;

    /**
     * Both start empty and stay so unless the class request succeeds; they are written on a worker
     * thread and read by ClassInfoHandler.
     */
    String className = "";
    String teacherName = "";

    /**
     * These are package-visible so the handlers and listeners can change them; each is assigned in
     * the constructor before any request thread starts.
     */
    ChildViewPager viewPager;
    LinearLayout pointLayout;
    ProgressBar progressBar;
    TextView loadFailView;
    TextView classTextView;
    private TextView schoolNameView;

    //储存完整的图片地址的集合
    List<String> imageUrls;
    //存放小点点的集合
    List<ImageView> pointViews;
    //访问服务器的Runnable任务和处理服务器数据的Handler
    private Runnable classInfoTask = new ClassInfoTask(this);
    /**
     * Field initializers run before the constructor body, so both handlers are created on the
     * calling thread and bound to its looper; the tasks only keep this reference until a thread
     * runs them.
     */
    Handler classHandler = new ClassInfoHandler(this);
    Runnable bannerTask = new BannerTask(this);
    Handler bannerHandler = new BannerHandler(this);

    /**
     * Must be called on a thread with a looper, because the handler fields are built with the
     * default Handler constructor, which needs one.
     */
    public HomeLayout(Activity activity) {
        super(activity);
        this.activity = activity;

        //把该view附到容器中
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates with this view as the root, so the layout's widgets become its children and the
        // findViewById calls below find them.
        inflater.inflate(R.layout.home_new, this);

        // Only six widgets are kept as fields; the rest are used only here, to set images and
        // listeners.
        TextView liveTextView = (TextView) findViewById(R.id.home_new_zhibo_textview);
        viewPager = (ChildViewPager) findViewById(R.id.home_new_viewpager);
        pointLayout = (LinearLayout) findViewById(R.id.home_new_viewpager_point_linearlayout);
        progressBar = (ProgressBar) findViewById(R.id.home_new_viewpager_progressbar);
        loadFailView = (TextView) findViewById(R.id.home_new_viewpager_httpfail_textview);
        LinearLayout notifyLayout = (LinearLayout) findViewById(R.id.home_new_notify_linearlayout);
        LinearLayout scanLayout = (LinearLayout) findViewById(R.id.home_new_scan_linearlayout);
        LinearLayout classNotifyLayout = (LinearLayout) findViewById(R.id.home_new_class_notify_linearlayout);
        LinearLayout classAlbumLayout = (LinearLayout) findViewById(R.id.home_new_class_album_linearlayout);
        RelativeLayout classLayout = (RelativeLayout) findViewById(R.id.home_new_class_relativelayout);
        classTextView = (TextView) findViewById(R.id.home_new_class_textview);
        RelativeLayout openClassLayout = (RelativeLayout) findViewById(R.id.home_new_open_class_relativelayout);
        RelativeLayout weikeLayout = (RelativeLayout) findViewById(R.id.home_new_weike_relativelayout);
        schoolNameView = (TextView) findViewById(R.id.school_name_textview);

        ImageView classImageView = (ImageView) findViewById(R.id.home_new_class_imageview);
        ImageView openClassImageView = (ImageView) findViewById(R.id.home_new_open_class_imageview);
        ImageView weikeImageView = (ImageView) findViewById(R.id.home_new_weike_imageview);
        ImageView notifyImageView = (ImageView) findViewById(R.id.home_new_notify_imageview);
        ImageView scanImageView = (ImageView) findViewById(R.id.home_new_scan_imageview);
        ImageView classNotifyImageView = (ImageView) findViewById(R.id.home_new_class_notify_imageview);
        ImageView classAlbumImageView = (ImageView) findViewById(R.id.home_new_class_album_imageview);
        ImageView classTextImageView = (ImageView) findViewById(R.id.home_new_class_text_imageview);
        ImageView openClassTextImageView = (ImageView) findViewById(R.id.home_new_open_class_text_imageview);
        ImageView weikeTextImageView = (ImageView) findViewById(R.id.home_new_weike_text_imageview);

        // Each tile image is set from the bitmap that ImageLoader returns for a drawable resource.
        classImageView.setImageBitmap(ImageLoader
                .from(activity)
                .displayResoureImageBitmap(getResources(), R.drawable.class_image));

        openClassImageView.setImageBitmap(ImageLoader
                .from(activity)
                .displayResoureImageBitmap(getResources(), R.drawable.open_class_image));

        weikeImageView.setImageBitmap(ImageLoader
                .from(activity)
                .displayResoureImageBitmap(getResources(), R.drawable.weike_image));

        notifyImageView.setImageBitmap(ImageLoader
                .from(activity)
                .displayResoureImageBitmap(getResources(), R.drawable.notify_new_icon));

        scanImageView.setImageBitmap(ImageLoader
                .from(activity)
                .displayResoureImageBitmap(getResources(), R.drawable.scan_new_icon));

        classNotifyImageView.setImageBitmap(ImageLoader
                .from(activity)
                .displayResoureImageBitmap(getResources(), R.drawable.class_notify_new_icon));

        classAlbumImageView.setImageBitmap(ImageLoader
                .from(activity)
                .displayResoureImageBitmap(getResources(), R.drawable.class_album_new_icon));

        classTextImageView.setImageBitmap(ImageLoader
                .from(activity)
                .displayResoureImageBitmap(getResources(), R.drawable.class_text_image));
        openClassTextImageView.setImageBitmap(ImageLoader
                .from(activity)
                .displayResoureImageBitmap(getResources(), R.drawable.open_class_text_image));
        weikeTextImageView.setImageBitmap(ImageLoader
                .from(activity)
                .displayResoureImageBitmap(getResources(), R.drawable.weike_text_image));

        // The school name comes from stored data under "school_name". The class-info thread is
        // started only after all lookups and wiring, so every result finds its widgets assigned.
        schoolNameView.setText(PhoneInfoUtils.getShareData(activity, "school_name"));

        //点击事件
        //直播
        liveTextView.setOnClickListener(new OpenLiveVideoListener(this));
        //通知
        notifyLayout.setOnClickListener(new MessageClickListener(this));
        //扫一扫
        scanLayout.setOnClickListener(new ScanClickListener(this));
        //班级通知
        classNotifyLayout.setOnClickListener(new ClassDynamicClickListener(this));
        //班级相册
        classAlbumLayout.setOnClickListener(new ClassAlbumClickListener(this));
        //我的班级的点击事件
        classLayout.setOnClickListener(new OpenMyClassListener(this));
        //公开课程
        openClassLayout.setOnClickListener(new OpenPublicCourseListener(this));
        //微课
        weikeLayout.setOnClickListener(new OpenMicroCourseListener(this));
        //广告图片加载失败点击重试按钮
        loadFailView.setOnClickListener(new RetryBannerListener(this));

        //获取班级信息
        new Thread(classInfoTask).start();
    }
}
