/*
 * Rescales Android bitmaps in two styles. convertSize and scaleToFit apply one uniform scale so
 * the short side reaches at least 640 and the long side at least 960, enlarging small inputs as
 * well as shrinking large ones. convertTotalSize and scaleToArea only shrink, until the pixel
 * count is about 960*640. Each pair computes the same results from its own copy of the size
 * constants. Callers must pass a non-null, unrecycled bitmap, and a null return means the input
 * was too small and was left unrecycled.
 */
package com.gardanex.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import java.io.IOException;

/**
 * Rescales bitmaps toward a 960x640 base. Whenever a new bitmap is produced, the source is
 * recycled, so callers must use only the returned one.
 * 图片压缩
 */
public class PicConvert
{

    private final static String TAG = "PicConvert";

    /**
     * Multiplied by baseHeight, this also gives the 614400-pixel area ceiling used by
     * convertTotalSize.
     */
    private static int baseWidth = 960;

    private static int baseHeight = 640;

    /**
     * convertSize returns null only when the long side is under miniWidth and the short side is
     * under miniHeight.
     */
    private static int miniWidth = 854;

    private static int miniHeight = 480;

    private static int ratio = 60;

    public static Bitmap convertSize(Bitmap bmp) throws IOException
    {
        byte[] buffer = null;
        float ratio = 0;
        Bitmap resultBmp = null;
        float width = bmp.getWidth();
        float height = bmp.getHeight();
        float ws = 0;
        float hs = 0;

        Log.i(TAG, "the source size:" + width + "*" + height);
        // An image is portrait only when it is strictly taller than wide, so a square image takes
        // the landscape branch and is measured against 960x640.
        if (height > width)
        {
            if (width >= PicConvert.baseHeight && height >= PicConvert.baseWidth)
            {
                // Taking the larger factor makes both sides reach at least the base: a 1280x2000
                // portrait gives ws 0.5 and hs 0.48, so ratio 0.5 yields about 640x1000.
                ws = (float) PicConvert.baseHeight / width;
                hs = (float) PicConvert.baseWidth / height;
                ratio = ws > hs ? ws : hs;

                Matrix matrix = new Matrix();
                matrix.postScale(ratio, ratio);
                resultBmp = Bitmap.createBitmap(bmp, 0, 0, (int) width, (int) height, matrix, true);
            }
            else if (width >= PicConvert.miniHeight || height >= PicConvert.miniWidth)
            {
                // This is the same formula as the branch above, so images between the minimum and
                // the base are enlarged: 500x900 gives ws 1.28 and hs about 1.07, scaling to about
                // 640x1152.
                ws = (float) PicConvert.baseHeight / width;
                hs = (float) PicConvert.baseWidth / height;
                ratio = ws > hs ? ws : hs;

                Matrix matrix = new Matrix();
                matrix.postScale(ratio, ratio);
                resultBmp = Bitmap.createBitmap(bmp, 0, 0, (int) width, (int) height, matrix, true);
            }
            else
            {
                // both sides below the minimum size
                return null;
            }
        }
        else
        {
            if (width >= PicConvert.baseWidth && height >= PicConvert.baseHeight)
            {
                // This mirrors the portrait case, with 960 measured against the width and 640
                // against the height.
                ws = (float) PicConvert.baseWidth / width;
                hs = (float) PicConvert.baseHeight / height;
                ratio = ws > hs ? ws : hs;

                Matrix matrix = new Matrix();
                matrix.postScale(ratio, ratio);
                resultBmp = Bitmap.createBitmap(bmp, 0, 0, (int) width, (int) height, matrix, true);
            }
            else if (width >= PicConvert.miniWidth || height >= PicConvert.miniHeight)
            {
                ws = (float) PicConvert.baseWidth / width;
                hs = (float) PicConvert.baseHeight / height;
                ratio = ws > hs ? ws : hs;

                Matrix matrix = new Matrix();
                matrix.postScale(ratio, ratio);
                resultBmp = Bitmap.createBitmap(bmp, 0, 0, (int) width, (int) height, matrix, true);
            }
            else
            {
                // both sides below the minimum size
                return null;
            }
        }
        // createBitmap may hand back the source itself when no scaling is needed
        if (resultBmp != bmp && !bmp.isRecycled())
        {
            // Recycling frees the source's pixels, so the caller must not draw or reuse its old
            // reference afterwards; setting bmp to null only clears this local variable.
            bmp.recycle();
            bmp = null;
        }


        return resultBmp;

    }

    /**
     * If the pixel count exceeds 614400, both sides are scaled by the square root of the area
     * ratio; otherwise the very same bitmap comes back unscaled and unrecycled.
     */
    public static Bitmap convertTotalSize(Bitmap bmp) throws IOException
    {
        float ratio = 0;
        Bitmap resultBmp = null;
        float width = bmp.getWidth();
        float height = bmp.getHeight();

        Log.i(TAG, "the source size:" + width + "*" + height);
        float total = width * height;
        float baseTotal = PicConvert.baseWidth * PicConvert.baseHeight;

        if (total > baseTotal)
        {
            // The square root spreads the area reduction evenly over both sides and keeps the
            // aspect ratio: 1920x1280 has 2457600 pixels, sqrt(0.25) is 0.5, and the result is
            // 960x640.
            ratio = (float) Math.sqrt(baseTotal / total);

            Matrix matrix = new Matrix();
            matrix.postScale(ratio, ratio);
            resultBmp = Bitmap.createBitmap(bmp, 0, 0, (int) width, (int) height, matrix, true);
            // The scale here is below 1, so the result is a distinct bitmap and the source can be
            // recycled.
            if (!bmp.isRecycled())
            {
                bmp.recycle();
                bmp = null;
            }
        }
        else {
        	resultBmp = bmp;
        }
        Log.i(TAG, "the source size:" + resultBmp.getWidth() + "*" + resultBmp.getHeight());
        return resultBmp;

    }


    //压缩后固定宽高的宽，长边
    private static int bigWidth = 640;
    /**
     * These hold the same values as baseHeight, baseWidth, miniHeight and miniWidth, but only
     * scaleToFit and scaleToArea read them, so editing one set leaves the other methods unchanged.
     */
    private static int bigLength = 960;
    //次要标准
    private static int smallWidth = 480;
    private static int smallLength = 854;
    

    /** 
     * 等比例缩放 
     */  
    public static Bitmap scaleToFit(Bitmap bitmap){  
        
        /** 分别存储缩放比例 */  
        
        float sx,sy,s=1.0f;
        
        
        /** 得到图片的宽,高 */  
        
        float width = bitmap.getWidth();   
        
        // scaleToFit returns exactly what convertSize would: null when the short side is under 480
        // and the long side under 854, otherwise a copy scaled by the larger of the two side
        // factors.
        float height = bitmap.getHeight();  
        
        Bitmap b=null;
        
        Log.i("PicConvert","the source size:"+width+"*"+height);
        
            if (height > width) {
            if(width>=bigWidth&&height>=bigLength){
                // width and height are floats, so these divisions are not truncated even though
                // the fields are ints.
                sx=bigWidth/width;
                sy=bigLength/height;
                s=sx>sy?sx:sy;
                Matrix m=new Matrix();
                m.postScale(s, s);
                b=Bitmap.createBitmap(bitmap, 0, 0, (int) width, 
                        (int) height,m,true);
            
            }else{
                // This returns null without recycling the input, so the caller keeps ownership of
                // it.
                if(width<smallWidth&&height<smallLength){
                    return null;
                }else{
                    //作一个折中处理
                    sx=bigWidth/width;
                    sy=bigLength/height;
                    s=sx>sy?sx:sy;
                    Matrix m=new Matrix();
                    m.postScale(s, s);
                    b=Bitmap.createBitmap(bitmap, 0, 0, (int) width, 
                            (int) height,m,true);
                }
            }
        } else {
            if(width>=bigLength&&height>=bigWidth){
                sx=bigLength/width;
                sy=bigWidth/height;
                s=sx>sy?sx:sy;
                Matrix m=new Matrix();
                m.postScale(s, s);
                b=Bitmap.createBitmap(bitmap, 0, 0, (int) width, 
                        (int) height,m,true);
            
            }else{
                if(width<smallLength&&height<smallWidth){
                    return null;
                }else{
                    //作一个折中处理
                    sx=bigLength/width;
                    sy=bigWidth/height;
                    s=sx>sy?sx:sy;
                    Matrix m=new Matrix();
                    m.postScale(s, s);
                    b=Bitmap.createBitmap(bitmap, 0, 0, (int) width, 
                            (int) height,m,true);
                }
            }
        }
        // createBitmap may hand back the source itself when the scale is 1
        if(b!=bitmap&&!bitmap.isRecycled()){
            bitmap.recycle(); 
            
        }
        return b;

    } 

      
    /** 
     * 
     * 等比例缩放(根据面积) 
     * 
     */  
      
    public static Bitmap scaleToArea(Bitmap bitmap){  
      
    /** 分别存储缩放比例 */  
      
    float s=1.0f;
      
    /** 得到图片的宽,高 */  
      
    float width = bitmap.getWidth();  
      
    // scaleToArea follows the same rule as convertTotalSize, shrinking only images above 614400
    // pixels.
    float height = bitmap.getHeight();  
      
    // Because b starts as the input, callers can always replace their reference with the return
    // value, whether or not scaling happened.
    Bitmap b=bitmap;
    
    Log.i("PicConvert","the source size:"+width+"*"+height);


    // For 3000x2000, 614400 / 6000000 = 0.1024, whose square root 0.32 gives 960x640.
    if(width*height>bigLength*bigWidth){
        //采用面积布比例
        s=(float) Math.sqrt((bigLength*bigWidth)/(width*height));
        
        Matrix m=new Matrix();
        
        m.postScale(s, s);
        
        //缩放
        b=Bitmap.createBitmap(bitmap, 0, 0, (int) width, 
        (int) height,m,true);
        if(!bitmap.isRecycled()){
            bitmap.recycle(); 
            
        }
    }
    Log.i("PicConvert","the source size:"+b.getWidth()+"*"+b.getHeight());
    
    return b;

      

    }

}
