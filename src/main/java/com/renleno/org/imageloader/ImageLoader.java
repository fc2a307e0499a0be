/*
 * Static helpers that load a picture from a url into an ImageView with Picasso. An empty or null
 * url sets a local drawable at once and sends no request. Otherwise Picasso shows a placeholder
 * while loading and an error drawable if loading fails.
 */
package com.renleno.org.imageloader;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.renleno.org.R;
import com.squareup.picasso.Picasso;

/**
 * @Description: 图片加载类
 */
public class ImageLoader {


    /**
     * 加载带占位图头像
     * @param context
     * @param url
     * @param iv
     */
    public static void loadAvatar(Context context,String url,ImageView iv){
        if(TextUtils.isEmpty(url)){
            iv.setImageResource(R.mipmap.icon_default_tupian);
        }else {
            Picasso.with(context).load(url).placeholder(R.mipmap.icon_default_touxiang_round).error(R.mipmap.icon_default_touxiang_round).into(iv);
        }
    }


    /**
     * 加载带占位图的图片
     * @param context
     * @param url
     * @param iv
     */
    public static void loadImage(Context context,String url,ImageView iv){
        if(TextUtils.isEmpty(url)){
            iv.setImageResource(R.mipmap.icon_default_tupian);
        }else {
            Picasso.with(context).load(url).placeholder(R.mipmap.icon_default_tupian).error(R.mipmap.icon_default_tupian).into(iv);
        }
    }

    /**
     * 加载带占位图的图片
     * @param context
     * @param url
     * @param iv
     * @param resource 占位图资源id
     */
    public static void loadImage(Context context,String url,ImageView iv,int resource){
        // The single resource serves as the placeholder, the error image and the empty-url image.
        if(TextUtils.isEmpty(url)){
            iv.setImageResource(resource);
        }else {
            Picasso.with(context).load(url).placeholder(resource).error(resource).into(iv);
        }
    }

    /**
     *
     * @param context
     * @param url
     * @param iv
     * @param placeholder 占位图
     * @param error       错误图
     */
    public static void loadImage(Context context, String url, ImageView iv,int placeholder,int error){
        // An empty url shows the placeholder drawable, not the error drawable.
        if(TextUtils.isEmpty(url)){
            iv.setImageResource(placeholder);
        }else {
            Picasso.with(context).load(url).placeholder(placeholder).error(error).into(iv);
        }
    }


    public static void loadImage(Context context, String url, ImageView iv,int placeholder,int error,int width,int height){
        if(TextUtils.isEmpty(url)){
            iv.setImageResource(placeholder);
        }else {
            // Picasso's centerCrop needs a target size, so resize comes first: the image is scaled
            // to cover width by height and the excess is cropped.
            Picasso.with(context).load(url).placeholder(placeholder).error(error).resize(width,height).centerCrop().into(iv);
        }
    }
}
