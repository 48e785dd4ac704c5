/*
 * Holds process-wide state and sets up Universal Image Loader. onCreate stores the Application
 * instance and starts Volley. initImageLoader is called from MainActivity after commonAppInfo has
 * filled SCREEN_WIDTH and SCREEN_HEIGHT, and it rebuilds the global ImageLoader from those sizes
 * and the default display options. The three option factories build DisplayImageOptions objects
 * that share one set of scaling, caching and fade settings and differ only in whether placeholders
 * are shown.
 */
package com.midazo;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.android.volley.examples.toolbox.MyVolley;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * This is application class to intilize components on start of the application.
 */
public class ApplicationClass extends Application {


    public static class Config {
        public static final boolean DEVELOPER_MODE = false;
    }

    /**
     * These stay 0 until MainActivity.commonAppInfo writes the display's pixel size. They are read
     * as the largest size kept in the memory and disk caches.
     */
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;


    private static ApplicationClass mInstance = null;

    @Override
    public void onCreate() {
        super.onCreate();

        // Until Application.onCreate runs, getInstance returns null.
        mInstance = this;
        // Volley is started with the Application itself as context, so it is not tied to any
        // single activity's lifetime.
        MyVolley.init(this); // Start Volley

    }

    public static ApplicationClass getInstance() {
        return mInstance;
    }

    /**
     * Initialization of UIL
     *
     * @param context Context used to build the image loader configuration
     */
    public static void initImageLoader(Context context) {
        try {
            // Destroying first lets a repeat call apply a new configuration, since UIL ignores
            // init on a loader that is already initialised. MainActivity calls this on every
            // onCreate.
            if (ImageLoader.getInstance().isInited())
                ImageLoader.getInstance().destroy();
            int memoryCacheSize;
            // ECLAIR and newer get 10 * 1024 * 1024 = 10485760 bytes; older versions get 4194304.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR)
                memoryCacheSize = 10 * 1024 * 1024;
            else
                memoryCacheSize = 4 * 1024 * 1024;
            // With LIFO order, the most recently requested images load first, so rows that have
            // just scrolled into view win over older requests. Four threads share the download
            // work.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(Thread.NORM_PRIORITY)
                    .memoryCacheSize(memoryCacheSize)
                    .memoryCacheSizePercentage(17)
                    .memoryCache(new WeakMemoryCache())
                    .memoryCacheExtraOptions(SCREEN_WIDTH, SCREEN_HEIGHT)
                    .threadPoolSize(4)
                    .diskCacheExtraOptions(SCREEN_WIDTH, SCREEN_HEIGHT, null)
                    .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .defaultDisplayImageOptions(getImageLoaderOptions())
                    .build();
            // If anything above throws, the catch only prints it, and a loader destroyed at the
            // top stays uninitialised.
            ImageLoader.getInstance().init(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ImageLoader getImageLoader() {
        // When this check does not fire, the loader is returned as it is, so callers rely on
        // initImageLoader having run already.
        ImageLoader mImageLoader = ImageLoader.getInstance();
        if(mImageLoader == null) {
            initImageLoader(mInstance);
            mImageLoader = ImageLoader.getInstance();
        }
        return mImageLoader;
    }

    public static DisplayImageOptions getImageLoaderOptions() {
        // Each call builds a new options object. The same placeholder covers loading, an empty URI
        // and a failure. EXACTLY scales to the target view, ARGB_8888 uses 4 bytes per pixel, and
        // the fade lasts 600 ms.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .showImageOnLoading(R.drawable.placeholder)
                .showImageForEmptyUri(R.drawable.placeholder)
                .showImageOnFail(R.drawable.placeholder)
                .postProcessor(null)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(600))
                .cacheOnDisk(true)
                .build();

        return options;
    }

    public static DisplayImageOptions getImageLoaderOptionsNull() {
        // Has the same settings as getImageLoaderOptions but no placeholder images, so the view
        // stays empty until the bitmap arrives. FullImageActivity uses this.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .showImageOnLoading(null)
                .showImageForEmptyUri(null)
                .showImageOnFail(null)
                .postProcessor(null)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(600))
                .cacheOnDisk(true)
                .build();

        return options;
    }

    public static DisplayImageOptions getUserImageLoaderOptions() {
        // Holds exactly the settings of getImageLoaderOptions; only the order of the builder calls
        // differs.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .showImageOnLoading(R.drawable.placeholder)
                .showImageForEmptyUri(R.drawable.placeholder)
                .showImageOnFail(R.drawable.placeholder)
                .postProcessor(null)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new FadeInBitmapDisplayer(600))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        return options;
    }
}
