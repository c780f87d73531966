package com.squareup.picasso;

import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;

// 从文件系统获取
class y extends ContentStreamRequestHandler {

    y(Context context) {
         super(context);
     }

     //是否能加载此request, 主要是要求是file开头的数据源
     @Override public boolean canHandleRequest(Request data) {
        //资源位置有Scheme为“file”的时候返回true，表示可以处理
         return "file".equals(data.uri.getScheme());
     }

     /**
      * Rotation is read from the file's EXIF data on every load. An unreadable file makes getFileExifRotation(Uri)
      * throw IOException, and that fails the load.
      */
     @Override public RequestHandler.Result load(Request data, int networkPolicy) throws IOException {
     //从磁盘加载,传入资源位置和图片的旋转角度
         return new RequestHandler.Result(null, getInputStream(data), Picasso.LoadedFrom.DISK, getFileExifRotation(data.uri));
     }

     // 把EXIF方向转换为旋转角度
     static int getFileExifRotation(Uri uri) throws IOException {
         ExifInterface exifInterface = new ExifInterface(uri.getPath());
         // A missing orientation tag defaults to 1, which falls to the default branch and gives 0.
         int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
         // Only the three plain rotations map to degrees. Mirrored orientations also return 0, so
         // no flip is reported.
         switch (orientation) {
             case ExifInterface.ORIENTATION_ROTATE_90:
                 return 90;
             case ExifInterface.ORIENTATION_ROTATE_180:
                 return 180;
             case ExifInterface.ORIENTATION_ROTATE_270:
                 return 270;
             default:
                 return 0;
         }
     }
 }
