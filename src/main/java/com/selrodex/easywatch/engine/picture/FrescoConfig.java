/*
 * Builds and caches one Fresco ImagePipelineConfig with the bitmap memory cache limits and two
 * disk caches, and also offers small factories for rounding, drawee hierarchy and decode options.
 * The static limits are computed once when the class loads: the heap size feeds
 * computeMemoryCacheSize, and its result goes into MemoryCacheParams, which
 * MemoryCacheParamsSupplier wraps. getImagePipelineConfig builds the config on its first call and
 * returns that same instance afterwards. The other factories are independent and return a new
 * object on each call.
 */
package com.selrodex.easywatch.engine.picture;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.utils.LogUtils;

public class FrescoConfig {
    /**
     * Static fields initialize in text order, so this must stay above MAX_MEMORY_CACHE_SIZE, whose
     * initializer reads it through computeMemoryCacheSize.
     */
    public static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
    public static final int MAX_MEMORY_CACHE_SIZE = computeMemoryCacheSize();

    private static final int MAX_MEMORY_CACHE_ENTRIES = 256;  // 内存缓存中图片的最大数量。
    private static final int MAX_EVICTION_QUEUE_SIZE = Integer.MAX_VALUE;  // 内存缓存中准备清除但尚未被删除的总图片的最大大小，以字节为单位。
    private static final int MAX_EVICTION_QUEUE_ENTRIES = Integer.MAX_VALUE;  // 内存缓存中准备清除的总图片的最大数量。

    public static final int MAX_SMALL_DISK_VERYLOW_CACHE_SIZE = 5 * ByteConstants.MB; // 内存极低时小图磁盘缓存大小限制 5M
    public static final int MAX_SMALL_DISK_LOW_CACHE_SIZE = 10 * ByteConstants.MB; // 内存低时小图磁盘缓存大小限制 10M
    public static final int MAX_SMALL_DISK_CACHE_SIZE = 20 * ByteConstants.MB; // 正常小图磁盘缓存大小限制 20M

    public static final int MAX_DISK_CACHE_VERYLOW_SIZE = 10 * ByteConstants.MB; // 内存极低时大图磁盘缓存大小限制 10M
    public static final int MAX_DISK_CACHE_LOW_SIZE = 30 * ByteConstants.MB; // 内存低时大图磁盘缓存大小限制 30M
    public static final int MAX_DISK_CACHE_SIZE = 50 * ByteConstants.MB; // 正常大图磁盘缓存大小限制 50M

    private static ImagePipelineConfig pipelineConfig;

    private static final String MAIN_DISK_CACHE_NAME = "imagepipeline_cache";
    private static final String SMALL_DISK_CACHE_NAME = "imagepipeline_cache";

    /**
     * This must stay below MAX_HEAP_SIZE and MAX_MEMORY_CACHE_SIZE, which are already set when the
     * string is built; declared above them it would print 0. Sizes use integer division, so the
     * 7,372,800-byte single-image limit prints as 7MB.
     */
    private static final String configSummary = "freco基本配置："
            + "\n系统分配给app的内存：" + MAX_HEAP_SIZE / (1024 * 1024) + "MB"
            + "\n分配给fresco的内存缓存："+ MAX_MEMORY_CACHE_SIZE / (1024 * 1024) + "MB"
            + "\n内存缓存中图片的最大数量：" + MAX_MEMORY_CACHE_ENTRIES
            + "\n内存缓存中准备清除但尚未被删除的总图片的最大大小："+ MAX_MEMORY_CACHE_SIZE / (1024 * 1024) + "MB"
            + "\n内存缓存中准备清除的总图片的最大数量：" + MAX_EVICTION_QUEUE_ENTRIES
            + "\n内存缓存中单个图片的最大大小："+ getMaxSingleCacheImageSize() / (1024 * 1024) + "MB" + "\n";

    /**
     * The private constructor means the class is used only through its static members.
     */
    private FrescoConfig()
    {

    }

    /**
     * The context matters only on the first call; later calls return the cached config whatever
     * context they pass.
     */
    public static ImagePipelineConfig getImagePipelineConfig(Context context)
    {
        if (null == pipelineConfig)
        {
            pipelineConfig = buildPipelineConfig(context);
        }

        return pipelineConfig;
    }

    /**
     * 2048 * 1200 * 3 = 7,372,800 bytes is the per-image limit passed to MemoryCacheParams and
     * printed in the summary.
     */
    private static int getMaxSingleCacheImageSize()
    {
        int defaultMaxSize = 2048 * 1200;
        return defaultMaxSize * 3;
    }

    private static int computeMemoryCacheSize()
    {
        // 可用最大内存
        int availableMaxSize = Math.min(MAX_HEAP_SIZE, Integer.MAX_VALUE);

        // 设置内存缓存大小
        int cacheSize;

        // The cache size is tiered by heap: under 32MB gets 4MB, under 64MB gets 6MB,
        // pre-Honeycomb gets 8MB, and otherwise a third of the heap. For example, a 256MB heap
        // gives 268,435,456 / 3 = 89,478,485 bytes (about 85MB), while a 48MB heap gives 6MB.
        if (availableMaxSize < 32 * ByteConstants.MB)
        {
            cacheSize = 4 * ByteConstants.MB;
        }
        else if (availableMaxSize < 64 * ByteConstants.MB)
        {
            cacheSize = 6 * ByteConstants.MB;
        }
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        {
            cacheSize = 8 * ByteConstants.MB;
        }
        else
        {
            cacheSize = availableMaxSize / 3;
        }

        return cacheSize;
    }

    private static ImagePipelineConfig buildPipelineConfig(Context context)
    {
        // Runs only while the cached config is still null, so the summary is logged once per built
        // config.
        LogUtils.log(configSummary);

        MemoryCacheParams memoryCacheParams = new MemoryCacheParams(
                MAX_MEMORY_CACHE_SIZE,  // 内存缓存中总图片的最大大小
                MAX_MEMORY_CACHE_ENTRIES,  // 内存缓存中图片的最大数量。
                MAX_EVICTION_QUEUE_SIZE,  // 内存缓存中准备清除但尚未被删除的总图片的最大大小
                MAX_EVICTION_QUEUE_ENTRIES ,  // 内存缓存中准备清除的总图片的最大数量。
                getMaxSingleCacheImageSize() // 内存缓存中单个图片的最大大小
        );

        // The supplier hands back this same params object on every get, so these limits stay fixed
        // for the process.
        Supplier<MemoryCacheParams> memoryCacheParamsSupplier = new MemoryCacheParamsSupplier(memoryCacheParams);

        // The small-image disk cache sits under the app's private cache directory, with 20MB, 10MB
        // or 5MB limits for normal, low and very low disk space.
        DiskCacheConfig smallImageDiskCacheConfig = DiskCacheConfig.newBuilder(AppEngine.getInstance().getApplicationContext())
                .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())//缓存图片基路径
                .setBaseDirectoryName(SMALL_DISK_CACHE_NAME)//文件夹名
                .setMaxCacheSize(MAX_SMALL_DISK_CACHE_SIZE)//默认缓存的最大大小。
                .setMaxCacheSizeOnLowDiskSpace(MAX_SMALL_DISK_LOW_CACHE_SIZE)//缓存的最大大小,使用设备时低磁盘空间。
                .setMaxCacheSizeOnVeryLowDiskSpace(MAX_SMALL_DISK_VERYLOW_CACHE_SIZE)//缓存的最大大小,当设备极低磁盘空间
                .build();

        // The main disk cache sits under the external storage root, with 50MB, 30MB or 10MB limits
        // depending on the disk space state.
        DiskCacheConfig mainDiskCacheConfig = DiskCacheConfig.newBuilder(AppEngine.getInstance().getApplicationContext())
                .setBaseDirectoryPath(Environment.getExternalStorageDirectory().getAbsoluteFile())//缓存图片基路径
                .setBaseDirectoryName(MAIN_DISK_CACHE_NAME)//文件夹名
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)//默认缓存的最大大小。
                .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_CACHE_LOW_SIZE)//缓存的最大大小,使用设备时低磁盘空间。
                .setMaxCacheSizeOnVeryLowDiskSpace(MAX_DISK_CACHE_VERYLOW_SIZE)//缓存的最大大小,当设备极低磁盘空间
                .build();

        // With downsampling enabled, decodes may be scaled toward the requested size instead of
        // using full resolution.
        return ImagePipelineConfig.newBuilder(context)
                .setBitmapMemoryCacheParamsSupplier(memoryCacheParamsSupplier)
                .setMainDiskCacheConfig(mainDiskCacheConfig)
                .setSmallImageDiskCacheConfig(smallImageDiskCacheConfig)
                .setDownsampleEnabled(true)
                .build();
    }

    public static RoundingParams getRoundingParams()
    {
        // Rounds corners with a radius of 7.0. getGenericDraweeHierarchy does not use this value
        // and rounds as a circle instead.
        return RoundingParams.fromCornersRadius(7.0f);
    }

    public static GenericDraweeHierarchy getGenericDraweeHierarchy(Context context)
    {
        // Each call builds a new hierarchy that shows a progress bar while loading and clips the
        // image to a circle.
        return new GenericDraweeHierarchyBuilder(context.getResources())
                .setProgressBarImage(new ProgressBarDrawable())
                .setRoundingParams(RoundingParams.asCircle())
                .build();
    }

    public static ImageDecodeOptions getImageDecodeOptions()
    {
        // For animated images, the last frame is used as the preview.
        return ImageDecodeOptions.newBuilder().setUseLastFrameForPreview(true).build();
    }
}
