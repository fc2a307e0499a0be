// Stand-in for the rxgalleryfinal library: an image picker with no screen of its own. openGallery()
// reads the device's images from MediaStore (newest first) and delivers to the subscriber, on the
// main thread: radio - the newest image (nothing if there is none); multiple - the images given to
// selected() that still exist, then the newest others, up to maxSize (possibly an empty list).
package cn.finalteam.rxgalleryfinal;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import cn.finalteam.rxgalleryfinal.bean.ImageCropBean;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder calls only set fields that openGallery reads once: radio or multiple, maxSize and the
 * selected paths decide which queried images are chosen. The result then reaches the subscriber as
 * one onNext followed by onComplete. Unlike the real library, where the user picks on its screen,
 * this stub makes the choice at once.
 */
public class RxGalleryFinal {
    private final Context context;
    private boolean radio = true;
    private int maxSize = 1;
    private final List<MediaBean> selected = new ArrayList<>();
    private ImageLoaderType imageLoaderType;
    private RxBusResultDisposable<?> subscriber;

    private RxGalleryFinal(Context context) {
        this.context = context;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    /** Only images are offered. */
    public RxGalleryFinal image() {
        return this;
    }

    public RxGalleryFinal radio() {
        radio = true;
        return this;
    }

    public RxGalleryFinal multiple() {
        radio = false;
        return this;
    }

    public RxGalleryFinal maxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public RxGalleryFinal selected(List<MediaBean> list) {
        selected.clear();
        selected.addAll(list);
        return this;
    }

    public RxGalleryFinal imageLoader(ImageLoaderType type) {
        // Kept but never read in this stub, while the real library draws its picker's images with
        // it.
        imageLoaderType = type;
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultDisposable<?> subscriber) {
        this.subscriber = subscriber;
        return this;
    }

    public void openGallery() {
        List<MediaBean> all = queryImages();
        final Object event;
        if (radio) {
            event = all.isEmpty() ? null : new ImageRadioResultEvent(new ImageCropBean(all.get(0)));
        } else {
            List<MediaBean> chosen = new ArrayList<>();
            for (MediaBean s : selected) {
                for (MediaBean m : all) {
                    if (chosen.size() < maxSize && m.getOriginalPath().equals(s.getOriginalPath()) && !chosen.contains(m)) {
                        chosen.add(m);
                    }
                }
            }
            for (MediaBean m : all) {
                if (chosen.size() < maxSize && !chosen.contains(m)) chosen.add(m);
            }
            event = new ImageMultipleResultEvent(chosen);
        }
        @SuppressWarnings("unchecked")
        final RxBusResultDisposable<Object> target = (RxBusResultDisposable<Object>) subscriber;
        if (event == null || target == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onNext(event);
                target.onComplete();
            }
        });
    }

    private List<MediaBean> queryImages() {
        List<MediaBean> list = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        try (Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(1);
                if (path != null) list.add(new MediaBean(c.getLong(0), path));
            }
        } catch (Exception e) {
            // 无读取权限或无媒体库: 当作没有图片
            Log.w("RxGalleryFinal", "query images failed", e);
        }
        return list;
    }
}
