/*
 * Bitmap helpers that JPEG-compress a Bitmap to bytes, Base64-encode those bytes for text
 * transport, and pick a BitmapFactory sample size by comparing decoded bounds with a target size.
 * Both encoding overloads go through Bitmap2Bytes and recycle the bitmap they were given once
 * done, whether encoding succeeded or not.
 */
package com.gardanex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {
	/** 将Bitmap对象转换成字节数组 */
	public static byte[] Bitmap2Bytes(Bitmap bm, int quality) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The output is always JPEG, so any transparency is lost, and quality is handed straight
		// to compress, which expects 0 to 100.
		bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		return baos.toByteArray();
	}
	/**
	 * 计算图片压缩比
	 * 如果图片的宽高超过reqWidth和reqHeight将进行缩放;
	 * 图片的缩放比例和inSampleSize成反比;
	 * 
	 * @param options 图片Options对象
	 * @param reqWidth  图片宽度阈值
	 * @param reqHeight 图片高度阈值
	 * @return 压缩比
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
        final int width = options.outWidth;
        
        int inSampleSize = 1;
        // Landscape or square images are compared with reqWidth x reqHeight as given; portrait
        // images swap the thresholds so that the long side is matched against reqWidth.
        if(width >= height){
        	//判断宽高
        	if (width > reqWidth || height > reqHeight) {
	            final int heightRatio = Math.round((float) height / (float) reqHeight);
	            final int widthRatio = Math.round((float) width / (float) reqWidth);
	            // The smaller ratio is kept so the decoded image stays at least near the requested
	            // size. For example, 4000x3000 against 800x600 gives round(3000/600)=5 and
	            // round(4000/800)=5, so 5. A ratio that rounds to 0 makes the result 0.
	            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        	}
        }else{
        	if (width > reqHeight || height > reqWidth) {
	            final int heightRatio = Math.round((float) height / (float) reqWidth);
	            final int widthRatio = Math.round((float) width / (float) reqHeight);
	            // For example, 600x1200 with reqWidth 800 and reqHeight 480 gives
	            // round(1200/800)=2 and round(600/480)=1, so 1.
	            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        	}
        }
        return inSampleSize;
	}
	//用40的图片压缩比编码
	public static String encodeBitmapData(Bitmap picBitmap){
		try {
			byte[] bt = BitmapUtil.Bitmap2Bytes(picBitmap, 40);
			if(bt == null)
				return null;
			return Base64.encodeToString(bt, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			//将Bitmap资源回收
			if(picBitmap != null && !picBitmap.isRecycled()){
				// The caller's bitmap is recycled even on success, so it must not be drawn or
				// reused after this call.
				picBitmap.recycle();
			}
		}
	}
	//用quality 的图片压缩比编码
	public static String encodeBitmapData(Bitmap picBitmap, int quality){
		//超过最大值，取最大值
		if(quality > 100)
			quality = 100;
		// Together with the check above, any quality ends up in 0 to 100; for example, 150 becomes
		// 100 and -5 becomes 0.
		if(quality < 0)
			quality = 0;
		try {
			byte[] bt = BitmapUtil.Bitmap2Bytes(picBitmap, quality);
			if(bt == null)
				return null;
			return Base64.encodeToString(bt, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			//将Bitmap资源回收
			if(picBitmap != null && !picBitmap.isRecycled()){
				// The bitmap is recycled here as in the one-argument overload, including when null
				// is returned.
				picBitmap.recycle();
			}
		}
	}
}
