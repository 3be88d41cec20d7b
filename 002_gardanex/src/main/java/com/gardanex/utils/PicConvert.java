package com.gardanex.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

/**
 * @Title PicConvert.java
 * @Description 图片压缩
 */
public final class PicConvert {

		//压缩后固定宽高的宽，长边
		private static int bigWidth = 640;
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
			
			float height = bitmap.getHeight();  
			
			Bitmap b=null;
			
			Log.i("PicConvert","the source size:"+width+"*"+height);
			
				if (height > width) {
				if(width>=bigWidth&&height>=bigLength){
					sx=bigWidth/width;
					sy=bigLength/height;
					s=sx>sy?sx:sy;
					Matrix m=new Matrix();
					m.postScale(s, s);
					b=Bitmap.createBitmap(bitmap, 0, 0, (int) width, 
							(int) height,m,true);
				
				}else{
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
			if(!bitmap.isRecycled()){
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
		  
		float height = bitmap.getHeight();  
		  
		Bitmap b=bitmap;
		
		Log.i("PicConvert","the source size:"+width+"*"+height);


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
