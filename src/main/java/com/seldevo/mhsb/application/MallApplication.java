/*
 * Sets up process-wide state when the app starts. After LitePal's own startup it creates the
 * Easemob helper, installs the crash handler and makes the SD-card directory. It then builds two
 * shared image display options and the Universal Image Loader configuration. The two option sets
 * differ only in their placeholder drawable. The static option fields hold values only after
 * onCreate has run.
 */
package com.seldevo.mhsb.application;

import android.graphics.Bitmap;
import android.os.Environment;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.bean.user.bean.vo.UserInfoVo;
import com.seldevo.mhsb.easemob.InitEasemob;
import com.seldevo.mhsb.utils.PickLocalImageUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FIFOLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.seldevo.mhsb.http.request.Requester;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.litepal.LitePalApplication;

public class MallApplication extends LitePalApplication {

    /**
     * These are compile-time switches: being static final, each is inlined where it is read, so
     * changing one needs its readers rebuilt.
     */
    public static final boolean IS_ADD_DELIVERY = false;

    /**
     * 是否判断时间
     */
    public static final boolean IS_TIME_OUT = false;

    /**
     * 售后的订单
     */
    public static final boolean IS_AFTER_SERVICE = true;

    /**
     * 用户信息
     */
    public static UserInfoVo user;

    /**
     * 是否显示商品的时间
     */
    public static final boolean IS_SHOW_GOODS_TIME = false;

    /**
     * 当前项目的类型
     */
    public static final int APP_TYPE = 0;

    /**
     * APP_TYPE is 0, which matches APP_MALL here, rather than APP_MALL_CAN (1) or APP_MALL_JIAN
     * (2).
     */
    public static final int APP_MALL = 0;

    public static final int APP_MALL_JIAN = 2;

    public static final int APP_MALL_CAN = 1;


    /**
     * Built in onCreate and null until then, so code that reads it before the Application's
     * onCreate gets null.
     */
    public static DisplayImageOptions options;

    public static DisplayImageOptions options_user_headimg;

    private InitEasemob initEasemob;

    @Override
    public void onCreate() {
        // Runs LitePalApplication's own startup before anything else here.
        super.onCreate();
        initEasemob = new InitEasemob(this);
        //崩溃捕获
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        PickLocalImageUtils.createSDCardDir();
        // Resolves to <external storage root>/Seldevo_Mall/cache.
        String dirString = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + File.separator
                + "Seldevo_Mall"
                + File.separator + "cache";
        // General image options: images are cached in memory and on disk and EXIF orientation is
        // honoured. They are scaled to exactly fill the target, stretching if needed, and decoded
        // as RGB_565, which uses 2 bytes per pixel instead of 4 for ARGB_8888 and has no alpha.
        // The view is reset before each load.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_default_img_large)
                .showImageForEmptyUri(R.drawable.ic_default_img_large)
                .showImageOnFail(R.drawable.ic_default_img_large).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(10))
                .displayer(new SimpleBitmapDisplayer()).build();
        // Same settings as options, but the default user-head drawable is shown while loading, for
        // empty URIs and on failure.
        options_user_headimg = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_default_user_head)
                .showImageForEmptyUri(R.drawable.ic_default_user_head)
                .showImageOnFail(R.drawable.ic_default_user_head).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(10))
                .displayer(new SimpleBitmapDisplayer()).build();
        // With threadPriority NORM_PRIORITY - 2, loader threads run at priority 5 - 2 = 3. The
        // memory cache is a FIFO cache of 3 * 1024 * 1024 = 3,145,728 bytes. The disk cache under
        // dirString is given 50 * 1024 * 1024 = 52,428,800 bytes and 100 files. LIFO order makes
        // the most recently requested image load first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .memoryCacheExtraOptions(720, 1280)
                .threadPriority(Thread.NORM_PRIORITY - 2)//显示图片的线程的优先线程
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new FIFOLimitedMemoryCache(3 * 1024 * 1024))//使用的内存缓存方式
                .memoryCacheSize(3 * 1024 * 1024)
                .memoryCacheSizePercentage(15)//原则设备可用最大内存得百分比
                .diskCache(new UnlimitedDiskCache(new File(dirString)))
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                // 图片地址中写死的服务器换成配置的地址
                .imageDownloader(new BaseImageDownloader(getApplicationContext()) {
                    @Override
                    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                        // Only network URIs pass through this method; file, content, assets and
                        // drawable URIs use the base class's other stream methods unchanged.
                        return super.getStreamFromNetwork(Requester.localUrl(imageUri), extra);
                    }
                })
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .writeDebugLogs()
                .build();
        // Must run before any ImageLoader display call, including those made through BaseAdapter's
        // imageLoader field.
        ImageLoader.getInstance().init(config);


    }
}
