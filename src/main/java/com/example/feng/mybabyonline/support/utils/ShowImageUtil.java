/*
 * Wraps Glide loads for image views. Every public method picks a RequestManager through one of the
 * two with helpers, then hands the model, a circle flag, a placeholder and a cache flag to load,
 * which builds the one request. The Activity or Fragment only decides which RequestManager Glide
 * uses; a null one, or a fragment with no activity, falls back to the ImageView's own Context.
 * Circle images are decoded as a bitmap, center-cropped and shown through a circular
 * RoundedBitmapDrawable, while other images go straight into the view. Every method needs a
 * non-null imageView, because both the fallback and the target use it.
 */
package com.example.feng.mybabyonline.support.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.example.feng.mybabyonline.R;

/**
 * 用 Glide 加载图片的常用方式：圆形头像、普通图片、带占位图的图片。
 * 第一个参数是 Glide 跟随其生命周期的 Activity 或 Fragment，为 null 时使用 ImageView 的 Context。
 */
public class ShowImageUtil {

    //圆形图片（头像），网络地址或本地路径
    public static void showCircleImage(Activity activity, String url, ImageView imageView) {
        // Uses the library placeholder for both the loading and the failed state, and keeps memory
        // and disk caching on.
        load(with(activity, imageView), url, true, R.drawable.support_image_placeholder, false, imageView);
    }

    public static void showCircleImage(Fragment fragment, String url, ImageView imageView) {
        load(with(fragment, imageView), url, true, R.drawable.support_image_placeholder, false, imageView);
    }

    /**
     * The int resource id is boxed to Integer when it is passed as the Object model, so Glide
     * receives a resource id rather than a URL string.
     */
    public static void showCircleImage(Fragment fragment, int resId, ImageView imageView) {
        load(with(fragment, imageView), resId, true, R.drawable.support_image_placeholder, false, imageView);
    }

    //普通（不裁剪成圆形）的头像
    public static void showNomalHeadImage(Activity activity, String url, ImageView imageView) {
        load(with(activity, imageView), url, false, R.drawable.support_image_placeholder, false, imageView);
    }

    //圆形头像
    public static void showHeadImage(Activity activity, String url, ImageView imageView) {
        // Builds exactly the same request as showCircleImage(Activity, String, ImageView).
        load(with(activity, imageView), url, true, R.drawable.support_image_placeholder, false, imageView);
    }

    /**
     * 带占位图的图片。
     *
     * @param isCircle    是否裁剪成圆形
     * @param placeholder 加载中和加载失败时显示的图片
     */
    public static void showImage(Activity activity, boolean isCircle, String url, ImageView imageView, int placeholder) {
        load(with(activity, imageView), url, isCircle, placeholder, false, imageView);
    }

    public static void showImage(Fragment fragment, boolean isCircle, String url, ImageView imageView, int placeholder) {
        load(with(fragment, imageView), url, isCircle, placeholder, false, imageView);
    }

    public static void showImage(Fragment fragment, boolean isCircle, int resId, ImageView imageView, int placeholder) {
        load(with(fragment, imageView), resId, isCircle, placeholder, false, imageView);
    }

    /**
     * 同上，skipCache 为 true 时不使用缓存（每次重新下载）。
     */
    public static void showImage(Fragment fragment, boolean isCircle, String url, ImageView imageView, int placeholder,
                                 boolean skipCache) {
        // With skipCache true, this one request turns off the memory cache and disk caching; other
        // loads of the same url still use both caches.
        load(with(fragment, imageView), url, isCircle, placeholder, skipCache, imageView);
    }

    public static void showImage(Fragment fragment, boolean isCircle, int resId, ImageView imageView, int placeholder,
                                 boolean skipCache) {
        load(with(fragment, imageView), resId, isCircle, placeholder, skipCache, imageView);
    }

    //普通图片
    public static void showNomalImage(Activity activity, int resId, ImageView imageView) {
        load(with(activity, imageView), resId, false, R.drawable.support_image_placeholder, false, imageView);
    }

    /**
     * Builds the same request as showNomalHeadImage(Activity, String, ImageView).
     */
    public static void showNomalImage(Activity activity, String url, ImageView imageView) {
        load(with(activity, imageView), url, false, R.drawable.support_image_placeholder, false, imageView);
    }

    //视频封面
    public static void showVideoImage(Fragment fragment, String url, ImageView imageView) {
        load(with(fragment, imageView), url, false, R.drawable.support_image_placeholder, false, imageView);
    }

    //相册封面
    public static void showAlbumImage(Fragment fragment, int resId, ImageView imageView) {
        load(with(fragment, imageView), resId, false, R.drawable.support_image_placeholder, false, imageView);
    }

    public static void showAlbumImage(Fragment fragment, String url, ImageView imageView) {
        load(with(fragment, imageView), url, false, R.drawable.support_image_placeholder, false, imageView);
    }

    private static RequestManager with(Activity activity, ImageView imageView) {
        // When activity is null the view's Context is used instead, so imageView must be non-null
        // here.
        return activity != null ? Glide.with(activity) : Glide.with(imageView.getContext());
    }

    private static RequestManager with(Fragment fragment, ImageView imageView) {
        // Checking getActivity() keeps a fragment that is not attached from reaching
        // Glide.with(fragment); such a load follows the view's Context instead.
        return fragment != null && fragment.getActivity() != null ? Glide.with(fragment) : Glide.with(imageView.getContext());
    }

    private static void load(RequestManager manager, Object model, boolean isCircle, int placeholder, boolean skipCache,
                             final ImageView imageView) {
        // RESULT keeps the transformed, sized image on disk, while NONE writes nothing there; NONE
        // pairs with skipMemoryCache(true), so neither cache is used.
        DiskCacheStrategy diskCache = skipCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.RESULT;
        if (isCircle) {
            //裁成正方形后显示成圆形
            manager.load(model).asBitmap().centerCrop()
                    .skipMemoryCache(skipCache).diskCacheStrategy(diskCache)
                    .placeholder(placeholder).error(placeholder)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // setResource is overridden so the bitmap is never set on the view as
                            // it is; it is wrapped here and made circular before it is shown.
                            RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(
                                    imageView.getResources(), resource);
                            circle.setCircular(true);
                            imageView.setImageDrawable(circle);
                        }
                    });
        } else {
            //缩放方式跟随 ImageView 的 scaleType
            manager.load(model)
                    .skipMemoryCache(skipCache).diskCacheStrategy(diskCache)
                    .placeholder(placeholder).error(placeholder)
                    .into(imageView);
        }
    }
}
