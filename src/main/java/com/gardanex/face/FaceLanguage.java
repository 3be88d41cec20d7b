package com.gardanex.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.gardanex.HWCloudManager;
import com.gardanex.ResultNullError;
import com.gardanex.ErrorCode;
import com.gardanex.utils.BitmapUtil;
import com.gardanex.utils.FileUtil;
import com.gardanex.utils.HttpUtil;
import com.gardanex.utils.EmptyCheck;

import java.io.File;

import org.json.JSONObject;

/**
 * Face wizard, all parameters are required filled, before the call to determine if it is empty, then turn up the relevant calls interface
 * */
public class FaceLanguage {

	/**
	 * Face age parsing
	 * @param picBitmap Calculated image bitmap
	 * @param androidKey Cloud authorized key
	 * @param whitelist Available core war white list
	 * @return The server response, or an error JSON
	 * */
	public static String faceAgeDiscern(Bitmap picBitmap, String androidKey, String whitelist){
		//The incoming parameters are not empty, and for some type of parameter, 
		//also need further illegal parsing
		if(null == picBitmap || null == androidKey || null == whitelist){
			// Only these three arguments are null-checked. The result is then ResultNullError's
			// value, and no request is made.
			return ResultNullError.getValue();
		}

		String paramData = null,resultData = null;
		try {
			//conversion Bitmap to Base64
			paramData = BitmapUtil.encodeBitmapData(picBitmap);

			if(paramData != null){
				//parameter encapsulation
				JSONObject paramJson = new JSONObject();
				// The URL below appends androidKey unencoded while whitelist goes through
				// HttpUtil.encodeParam. The key must therefore already be safe to put in a query
				// string. Each operation has its own path and fixed code value, and the 4Https
				// overloads reuse the same pair.
				paramJson.put("data", paramData);

				//Access URL address
				String url = "https://api.gardanex.com/rt/ws/v1/face/age/recg?key="+androidKey
						+"&code=2f873139-c6d0-462c-81d9-3623f96ecaa8&whitelist="+HttpUtil.encodeParam(whitelist);

				//request the result
				resultData = HttpUtil.postData(url, paramJson.toString());
			}else{
				// This branch is reached only when encoding the bitmap yields null. It returns the
				// image-data error JSON and sends no request.
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (Exception e) {
			// Any exception here, including an encoding, JSON or network failure, returns null
			// instead of an error JSON. Callers must handle three outcomes: the server text, an
			// error JSON, or null.
			e.printStackTrace();
			return null;
		}

		return resultData;
	}

	/**
	 * Face KPL parsing
	 * @param picBitmap Calculated image bitmap
	 * @param androidKey Cloud authorized key
	 * @param whitelist Available core war white list
	 * @return The server response, or an error JSON
	 * */
	public static String faceKplDiscern(Bitmap picBitmap, String androidKey, String whitelist){
		//The incoming parameters are not empty, and for some type of parameter, 
		//also need further illegal parsing
		if(null == picBitmap || null == androidKey || null == whitelist){
			// Same flow as the Bitmap faceAgeDiscern, but with the kpl path and its own code
			// value. The body holds only "data".
			return ResultNullError.getValue();
		}

		String paramData = null,resultData = null;
		try {
			//conversion Bitmap to Base64
			paramData = BitmapUtil.encodeBitmapData(picBitmap);

			if(paramData != null){
				//parameter encapsulation
				JSONObject paramJson = new JSONObject();
				paramJson.put("data", paramData);

				//Access URL address
				String url = "https://api.gardanex.com/rt/ws/v1/face/kpl/recg?key="+androidKey
						+"&code=7815ff0e-aac8-4d74-8b7e-b190398cc649&whitelist="+HttpUtil.encodeParam(whitelist);

				//request the result
				resultData = HttpUtil.postData(url, paramJson.toString());
			}else{
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return resultData;
	}

	/**
	 * Face with ID photos parsing
	 * @param faceBitmap Calculated face Bitmap picture
	 * @param idCardBitmap Calculated ID parse bitmap image, frame corners need to keep
	 * @param androidKey Cloud authorized key
	 * @param whitelist Available core war white list
	 * @return The server response, or an error JSON
	 * */
	public static String face2IdCardDiscern(Bitmap faceBitmap, Bitmap idCardBitmap, String androidKey, String whitelist){
		//The incoming parameters are not empty, and for some type of parameter, 
		//also need further illegal parsing
		if(null == faceBitmap || null == idCardBitmap || null == androidKey || null == whitelist){
			// Both bitmaps are required. One null bitmap is enough to return the null-argument
			// error.
			return ResultNullError.getValue();
		}

		String faceData = null,idCardData = null,resultData = null;
		try {
			//conversion Bitmap to Base64
			faceData = BitmapUtil.encodeBitmapData(faceBitmap);
			// Both bitmaps are encoded before either result is checked. If either encoding is
			// null, the same image-data error is returned, and it does not say which image failed.
			idCardData = BitmapUtil.encodeBitmapData(idCardBitmap);

			if((faceData != null) && (idCardData != null)){
				//parameter encapsulation
				JSONObject paramJson = new JSONObject();
				// The server reads the ID picture from "idcardImage" and the face from
				// "faceImage". These keys are fixed, unlike the argument order of this method.
				paramJson.put("idcardImage", idCardData);
				paramJson.put("faceImage", faceData);

				//Access URL address
				String url = "https://api.gardanex.com/rt/ws/v1/face/faceid/recg?key="+androidKey
						+"&code=1b88a702-7a32-4443-a146-9919c9474cc9&whitelist="+HttpUtil.encodeParam(whitelist);

				//request the result
				resultData = HttpUtil.postData(url, paramJson.toString());
			}else{
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return resultData;
	}

	/**
	 * Face recognition (must support up)
	 * @param face1Bitmap Picture Face 1
	 * @param face2Bitmap Picture Face 2
	 * @param androidKey Cloud authorized key
	 * @param whitelist Available core war white list
	 * @explain A face-based pictures to identify the degree of similarity between images, 
	 * and the second face of a friend, with the face of a single friend or network like pictures, 
	 * or get off the phone photo on the calculated degree of similarity.
	 * @return The server response, or an error JSON
	 * */
	public static String face2FaceDiscern(Bitmap face1Bitmap, Bitmap face2Bitmap, String androidKey, String whitelist){
		//The incoming parameters are not empty, and for some type of parameter, 
		//also need further illegal parsing
		if(null == face1Bitmap || null == face2Bitmap || null == androidKey || null == whitelist){
			// Both pictures are required, and a null in either gives the null-argument error.
			return ResultNullError.getValue();
		}

		String face1Data = null,face2Data = null,resultData = null;
		try {
			//conversion Bitmap to Base64
			face1Data = BitmapUtil.encodeBitmapData(face1Bitmap);
			face2Data = BitmapUtil.encodeBitmapData(face2Bitmap);

			if((face1Data != null) && (face2Data != null)){
				//parameter encapsulation
				JSONObject paramJson = new JSONObject();
				// The first argument becomes "templateImage" and the second becomes "targetImage".
				// Swapping the arguments swaps their roles in the comparison.
				paramJson.put("templateImage", face1Data);
				paramJson.put("targetImage", face2Data);

				//Access URL address
				String url = "https://api.gardanex.com/rt/ws/v1/face/121/recg?key="+androidKey
						+"&code=04fd72cb-a3bc-43c6-b244-a2b23a31fe8f&whitelist="+HttpUtil.encodeParam(whitelist);

				//request the result
				resultData = HttpUtil.postData(url, paramJson.toString());
			}else{
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return resultData;
	}

	/**
	 * Recognition of living–pose
	 * @param picBitmap Picture data to be identified
	 * @param instruction Instruction field
	 * @param androidKey Cloud authorized key
	 * @param whitelist Available core war white list
	 * @return The server response, or an error JSON
	 * */
	public static String facePoseDiscern(Bitmap picBitmap, String instruction, String androidKey, String whitelist){
		//The incoming parameters are not empty, and for some type of parameter, 
		//also need further illegal parsing
		if(null == picBitmap || null == androidKey || null == whitelist){
			// instruction is not part of this null check. With org.json, put with a null value
			// removes the key, so a null instruction means the body has no "instruction" field.
			return ResultNullError.getValue();
		}

		String paramData = null,resultData = null;
		try {
			//conversion Bitmap to Base64
			paramData = BitmapUtil.encodeBitmapData(picBitmap);

			if(paramData != null){
				//parameter encapsulation
				JSONObject paramJson = new JSONObject();
				// Unlike the other Bitmap variants, pose sends "uid" together with the data.
				paramJson.put("uid", HWCloudManager.UID);
				paramJson.put("data", paramData);
				paramJson.put("instruction", instruction);

				//Access URL address
				String url = "https://api.gardanex.com/rt/ws/v1/face/pose/recg?key="+androidKey
						+"&code=1bcc68ca-7b85-4eb1-bb79-37647a56003e&whitelist="+HttpUtil.encodeParam(whitelist);

				//request the result
				resultData = HttpUtil.postData(url, paramJson.toString());
			}else{
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return resultData;
	}

	
	/**
	 * Face age parsing,using https connection
	 * @param picBitmap Calculated image bitmap
	 * @param androidKey Cloud authorized key
	 * @param whitelist Available core war white list
	 * @return The server response, or an error JSON
	 * */
	public static String faceAgeDiscern4Https(Bitmap picBitmap, String androidKey, String whitelist){
		//The incoming parameters are not empty, and for some type of parameter, 
		//also need further illegal parsing
		if(null == picBitmap || null == androidKey || null == whitelist){
			// This matches faceAgeDiscern(Bitmap, ...) except that it posts through
			// HttpUtil.postDataSecure. The URL, body and error handling are the same.
			return ResultNullError.getValue();
		}

		String paramData = null,resultData = null;
		try {
			//conversion Bitmap to Base64
			paramData = BitmapUtil.encodeBitmapData(picBitmap);

			if(paramData != null){
				//parameter encapsulation
				JSONObject paramJson = new JSONObject();
				paramJson.put("data", paramData);

				//Access URL address
				String url = "https://api.gardanex.com/rt/ws/v1/face/age/recg?key="+androidKey
						+"&code=2f873139-c6d0-462c-81d9-3623f96ecaa8&whitelist="+HttpUtil.encodeParam(whitelist);

				//request the result
				resultData = HttpUtil.postDataSecure(url, paramJson.toString());
			}else{
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return resultData;
	}
	

	/**
	 * Face KPL parsing,using https connection
	 * @param picBitmap Calculated image bitmap
	 * @param androidKey Cloud authorized key
	 * @param whitelist Available core war white list
	 * @return The server response, or an error JSON
	 * */
	public static String faceKplDiscern4Https(Bitmap picBitmap, String androidKey, String whitelist){
		//The incoming parameters are not empty, and for some type of parameter, 
		//also need further illegal parsing
		if(null == picBitmap || null == androidKey || null == whitelist){
			// This matches faceKplDiscern(Bitmap, ...) except that it posts through
			// HttpUtil.postDataSecure.
			return ResultNullError.getValue();
		}

		String paramData = null,resultData = null;
		try {
			//conversion Bitmap to Base64
			paramData = BitmapUtil.encodeBitmapData(picBitmap);

			if(paramData != null){
				//parameter encapsulation
				JSONObject paramJson = new JSONObject();
				paramJson.put("data", paramData);

				//Access URL address
				String url = "https://api.gardanex.com/rt/ws/v1/face/kpl/recg?key="+androidKey
						+"&code=7815ff0e-aac8-4d74-8b7e-b190398cc649&whitelist="+HttpUtil.encodeParam(whitelist);

				//request the result
				resultData = HttpUtil.postDataSecure(url, paramJson.toString());
			}else{
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return resultData;
	}

	/**
	 * Face with ID photos parsing,using https connection
	 * @param faceBitmap Calculated face Bitmap picture
	 * @param idCardBitmap Calculated ID parse bitmap image, frame corners need to keep
	 * @param androidKey Cloud authorized key
	 * @param whitelist Available core war white list
	 * @return The server response, or an error JSON
	 * */
	public static String face2IdCardDiscern4Https(Bitmap faceBitmap, Bitmap idCardBitmap, String androidKey, String whitelist){
		//The incoming parameters are not empty, and for some type of parameter, 
		//also need further illegal parsing
		if(null == faceBitmap || null == idCardBitmap || null == androidKey || null == whitelist){
			// This matches face2IdCardDiscern(Bitmap, ...) except that it posts through
			// HttpUtil.postDataSecure. The images again go in without a size or resolution check.
			return ResultNullError.getValue();
		}

		String faceData = null,idCardData = null,resultData = null;
		try {
			//conversion Bitmap to Base64
			faceData = BitmapUtil.encodeBitmapData(faceBitmap);
			idCardData = BitmapUtil.encodeBitmapData(idCardBitmap);

			if((faceData != null) && (idCardData != null)){
				//parameter encapsulation
				JSONObject paramJson = new JSONObject();
				paramJson.put("idcardImage", idCardData);
				paramJson.put("faceImage", faceData);

				//Access URL address
				String url = "https://api.gardanex.com/rt/ws/v1/face/faceid/recg?key="+androidKey
						+"&code=1b88a702-7a32-4443-a146-9919c9474cc9&whitelist="+HttpUtil.encodeParam(whitelist);

				//request the result
				resultData = HttpUtil.postDataSecure(url, paramJson.toString());
			}else{
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return resultData;
	}

	/**
	 * Face recognition (must support up),using https connection
	 * @param face1Bitmap Picture Face 1
	 * @param face2Bitmap Picture Face 2
	 * @param androidKey Cloud authorized key
	 * @param whitelist Available core war white list
	 * @explain A face-based pictures to identify the degree of similarity between images, 
	 * and the second face of a friend, with the face of a single friend or network like pictures, 
	 * or get off the phone photo on the calculated degree of similarity.
	 * @return The server response, or an error JSON
	 * */
	public static String face2FaceDiscern4Https(Bitmap face1Bitmap, Bitmap face2Bitmap, String androidKey, String whitelist){
		//The incoming parameters are not empty, and for some type of parameter, 
		//also need further illegal parsing
		if(null == face1Bitmap || null == face2Bitmap || null == androidKey || null == whitelist){
			// This matches face2FaceDiscern(Bitmap, ...) except that it posts through
			// HttpUtil.postDataSecure. The first bitmap is still the template.
			return ResultNullError.getValue();
		}

		String face1Data = null,face2Data = null,resultData = null;
		try {
			//conversion Bitmap to Base64
			face1Data = BitmapUtil.encodeBitmapData(face1Bitmap);
			face2Data = BitmapUtil.encodeBitmapData(face2Bitmap);

			if((face1Data != null) && (face2Data != null)){
				//parameter encapsulation
				JSONObject paramJson = new JSONObject();
				paramJson.put("templateImage", face1Data);
				paramJson.put("targetImage", face2Data);

				//Access URL address
				String url = "https://api.gardanex.com/rt/ws/v1/face/121/recg?key="+androidKey
						+"&code=04fd72cb-a3bc-43c6-b244-a2b23a31fe8f&whitelist="+HttpUtil.encodeParam(whitelist);

				//request the result
				resultData = HttpUtil.postDataSecure(url, paramJson.toString());
			}else{
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return resultData;
	}

	/**
	 * Recognition of living–pose,using https connection
	 * @param picBitmap Picture data to be identified
	 * @param instruction Instruction field
	 * @param androidKey Cloud authorized key
	 * @param whitelist Available core war white list
	 * @return The server response, or an error JSON
	 * */
	public static String facePoseDiscern4Https(Bitmap picBitmap, String instruction, String androidKey, String whitelist){
		//The incoming parameters are not empty, and for some type of parameter, 
		//also need further illegal parsing
		if(null == picBitmap || null == androidKey || null == whitelist){
			// This matches facePoseDiscern(Bitmap, ...) except that it posts through
			// HttpUtil.postDataSecure. instruction is again left out of the null check.
			return ResultNullError.getValue();
		}

		String paramData = null,resultData = null;
		try {
			//conversion Bitmap to Base64
			paramData = BitmapUtil.encodeBitmapData(picBitmap);

			if(paramData != null){
				//parameter encapsulation
				JSONObject paramJson = new JSONObject();
				paramJson.put("uid", HWCloudManager.UID);
				paramJson.put("data", paramData);
				paramJson.put("instruction", instruction);

				//Access URL address
				String url = "https://api.gardanex.com/rt/ws/v1/face/pose/recg?key="+androidKey
						+"&code=1bcc68ca-7b85-4eb1-bb79-37647a56003e&whitelist="+HttpUtil.encodeParam(whitelist);

				//request the result
				resultData = HttpUtil.postDataSecure(url, paramJson.toString());
			}else{
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return resultData;
	}


	/**
	 * Face age parsing
	 * @param path Calculate image path (Designated absolute path)
	 * @param androidKey Cloud authorized key
	 * @param whitelist Available core war white list
	 * @return The server response, or an error JSON
	 * */
	public static String faceAgeDiscern(String path, String androidKey, String whitelist){
		//The incoming parameters are not empty, and for some type of parameter, 
		//also need further illegal parsing
		if(null == path || null == androidKey || null == whitelist){
			// Only null is rejected here. An empty path gets past this check and is then handled
			// by opSize.
			return ResultNullError.getValue();
		}

		String paramData = null,resultData = null;
		try {
			// Path variants with one image validate the file before reading it. opSize can throw,
			// and that lands in the catch below, so the method returns null.
			String sizeInfo = opSize(path);
			// The error JSON from opSize is returned as it is, so callers see the same code/result
			// shape as the other error branches.
			if(!EmptyCheck.allEmpty(sizeInfo)){
				return sizeInfo;
			}

			//file content to Base64
			byte[] bufer = FileUtil.readFileBytes(path);
			// With Base64.DEFAULT, a line break goes after every 76 output characters. JSONObject
			// escapes those breaks in the request body, so the server receives them inside the
			// string.
			paramData = Base64.encodeToString(bufer, Base64.DEFAULT);

			if(null != paramData){
				//parameter encapsulation
				JSONObject paramJson = new JSONObject();
				// Path variants put "uid" in the body. The Bitmap age and KPL variants do not, so
				// the two overloads of the same operation send different bodies.
				paramJson.put("uid", HWCloudManager.UID);
				paramJson.put("data", paramData);
				//Access URL address
				String url = "https://api.gardanex.com/rt/ws/v1/face/age/recg?key="+androidKey
						+"&code=2f873139-c6d0-462c-81d9-3623f96ecaa8&whitelist="+HttpUtil.encodeParam(whitelist);

				//request the result
				resultData = HttpUtil.postData(url, paramJson.toString());
			}else{
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return resultData;
	}

	/**
	 * Face KPL parsing
	 * @param path Calculate image path (Designated absolute path)
	 * @param androidKey Cloud authorized key
	 * @param whitelist Available core war white list
	 * @return The server response, or an error JSON
	 * */
	public static String faceKplDiscern(String path, String androidKey, String whitelist){
		//The incoming parameters are not empty, and for some type of parameter, 
		//also need further illegal parsing
		if(null == path || null == androidKey || null == whitelist){
			// Same flow as the path-based faceAgeDiscern, with the kpl path and code value. opSize
			// runs before the file is read.
			return ResultNullError.getValue();
		}

		String paramData = null,resultData = null;
		try {
			String sizeInfo = opSize(path);
			if(!EmptyCheck.allEmpty(sizeInfo)){
				return sizeInfo;
			}

			//file content to Base64
			byte[] bufer = FileUtil.readFileBytes(path);
			paramData = Base64.encodeToString(bufer, Base64.DEFAULT);

			if(null != paramData){
				//parameter encapsulation
				JSONObject paramJson = new JSONObject();
				paramJson.put("uid", HWCloudManager.UID);
				paramJson.put("data", paramData);
				//Access URL address
				String url = "https://api.gardanex.com/rt/ws/v1/face/kpl/recg?key="+androidKey
						+"&code=7815ff0e-aac8-4d74-8b7e-b190398cc649&whitelist="+HttpUtil.encodeParam(whitelist);

				//request the result
				resultData = HttpUtil.postData(url, paramJson.toString());
			}else{
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return resultData;
	}


	/**
	 * Recognition of living–pose
	 * @param path Calculate image path (Designated absolute path)
	 * @param instruction Instruction field
	 * @param androidKey Cloud authorized key
	 * @param whitelist Available core war white list
	 * @return The server response, or an error JSON
	 * */
	public static String facePoseDiscern(String path, String instruction, String androidKey, String whitelist){
		//The incoming parameters are not empty, and for some type of parameter, 
		//also need further illegal parsing
		if(null == path || null == androidKey || null == whitelist){
			// instruction is not null-checked. As in the Bitmap variant, a null instruction leaves
			// the field out of the body.
			return ResultNullError.getValue();
		}

		String paramData = null,resultData = null;
		try {
			// The size and resolution checks run before the file is read, so a rejected picture is
			// never loaded as bytes.
			String sizeInfo = opSize(path);
			if(!EmptyCheck.allEmpty(sizeInfo)){
				return sizeInfo;
			}

			//file content to Base64
			byte[] bufer = FileUtil.readFileBytes(path);
			paramData = Base64.encodeToString(bufer, Base64.DEFAULT);

			if(null != paramData){
				//parameter encapsulation
				JSONObject paramJson = new JSONObject();
				paramJson.put("uid", HWCloudManager.UID);
				paramJson.put("data", paramData);
				paramJson.put("instruction", instruction);
				//Access URL address
				String url = "https://api.gardanex.com/rt/ws/v1/face/pose/recg?key="+androidKey
						+"&code=1bcc68ca-7b85-4eb1-bb79-37647a56003e&whitelist="+HttpUtil.encodeParam(whitelist);

				//request the result
				resultData = HttpUtil.postData(url, paramJson.toString());
			}else{
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return resultData;
	}

	/**
	 * Face with ID photos parsing
	 * @param facePath Calculated face picture path
	 * @param idCardPath Calculated ID picture path, frame corners need to keep
	 * @param androidKey Cloud authorized key
	 * @param whitelist Available core war white list
	 * @return The server response, or an error JSON
	 * */
	public static String face2IdCardDiscern(String facePath, String idCardPath, String androidKey, String whitelist){
		//The incoming parameters are not empty, and for some type of parameter, 
		//also need further illegal parsing
		if(null == facePath || null == idCardPath || null == androidKey || null == whitelist){
			return ResultNullError.getValue();
		}

		String faceData = null,idCardData = null,resultData = null;
		try {
			//file content to Base64
			byte[] buferFace = FileUtil.readFileBytes(facePath);
			faceData = Base64.encodeToString(buferFace, Base64.DEFAULT);
			byte[] buferIdCard = FileUtil.readFileBytes(idCardPath);
			// Both files are read before either result is checked. A read failure throws into the
			// catch and returns null, not the image-data error.
			idCardData = Base64.encodeToString(buferIdCard, Base64.DEFAULT);

			if((null != faceData) && (null != idCardData)){
				//parameter encapsulation
				JSONObject paramJson = new JSONObject();
				// Path variants send "uid" here too, unlike face2IdCardDiscern(Bitmap, ...).
				paramJson.put("uid", HWCloudManager.UID);
				paramJson.put("idcardImage", idCardData);
				paramJson.put("faceImage", faceData);

				//Access URL address
				String url = "https://api.gardanex.com/rt/ws/v1/face/faceid/recg?key="+androidKey
						+"&code=1b88a702-7a32-4443-a146-9919c9474cc9&whitelist="+HttpUtil.encodeParam(whitelist);

				//request the result
				resultData = HttpUtil.postData(url, paramJson.toString());
			}else{
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return resultData;
	}

	/**
	 * Face recognition (must support up)
	 * @param face1Path Picture face1 address
	 * @param face2Path Picture face2 address
	 * @param androidKey Cloud authorized key
	 * @param whitelist Available core war white list
	 * @explain A face-based pictures to identify the degree of similarity between images, 
	 * and the second face of a friend, with the face of a single friend or network like pictures, 
	 * or get off the phone photo on the calculated degree of similarity.
	 * @return The server response, or an error JSON
	 * */
	public static String face2FaceDiscern(String face1Path, String face2Path, String androidKey, String whitelist){
		//The incoming parameters are not empty, and for some type of parameter, 
		//also need further illegal parsing
		if(null == face1Path || null == face2Path || null == androidKey || null == whitelist){
			// All four arguments must be non-null. No size check follows, as with the ID-card path
			// variant.
			return ResultNullError.getValue();
		}

		String face1Data = null,face2Data = null,resultData = null;
		try {
			//file content to Base64
			byte[] buferFace1 = FileUtil.readFileBytes(face1Path);
			face1Data = Base64.encodeToString(buferFace1, Base64.DEFAULT);
			byte[] buferFace2 = FileUtil.readFileBytes(face2Path);
			// Both files are read in full and encoded before the check below. Memory use grows
			// with the sum of the two file sizes.
			face2Data = Base64.encodeToString(buferFace2, Base64.DEFAULT);

			if((null != face1Data) && (null != face2Data)){
				//parameter encapsulation
				JSONObject paramJson = new JSONObject();
				// The first path becomes "templateImage" and the second "targetImage", with "uid"
				// added for path variants.
				paramJson.put("uid", HWCloudManager.UID);
				paramJson.put("templateImage", face1Data);
				paramJson.put("targetImage", face2Data);

				//Access URL address
				String url = "https://api.gardanex.com/rt/ws/v1/face/121/recg?key="+androidKey
						+"&code=04fd72cb-a3bc-43c6-b244-a2b23a31fe8f&whitelist="+HttpUtil.encodeParam(whitelist);

				//request the result
				resultData = HttpUtil.postData(url, paramJson.toString());
			}else{
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return resultData;
	}

	/**
	 * Face age parsing,using https connection
	 * @param path Calculate image path (Designated absolute path)
	 * @param androidKey Cloud authorized key
	 * @param whitelist Available core war white list
	 * @return The server response, or an error JSON
	 * */
	public static String faceAgeDiscern4Https(String path, String androidKey, String whitelist){
		//The incoming parameters are not empty, and for some type of parameter, 
		//also need further illegal parsing
		if(null == path || null == androidKey || null == whitelist){
			// This matches faceAgeDiscern(String, ...) except that it posts through
			// HttpUtil.postDataSecure. The opSize checks are the same.
			return ResultNullError.getValue();
		}

		String paramData = null,resultData = null;
		try {
			String sizeInfo = opSize(path);
			if(!EmptyCheck.allEmpty(sizeInfo)){
				return sizeInfo;
			}

			//file content to Base64
			byte[] bufer = FileUtil.readFileBytes(path);
			paramData = Base64.encodeToString(bufer, Base64.DEFAULT);

			if(null != paramData){
				//parameter encapsulation
				JSONObject paramJson = new JSONObject();
				paramJson.put("uid", HWCloudManager.UID);
				paramJson.put("data", paramData);
				//Access URL address
				String url = "https://api.gardanex.com/rt/ws/v1/face/age/recg?key="+androidKey
						+"&code=2f873139-c6d0-462c-81d9-3623f96ecaa8&whitelist="+HttpUtil.encodeParam(whitelist);

				//request the result
				resultData = HttpUtil.postDataSecure(url, paramJson.toString());
			}else{
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return resultData;
	}


	/**
	 * Face KPL parsing,using https connection
	 * @param path Calculate image path (Designated absolute path)
	 * @param androidKey Cloud authorized key
	 * @param whitelist Available core war white list
	 * @return The server response, or an error JSON
	 * */
	public static String faceKplDiscern4Https(String path, String androidKey, String whitelist){
		//The incoming parameters are not empty, and for some type of parameter, 
		//also need further illegal parsing
		if(null == path || null == androidKey || null == whitelist){
			// This matches faceKplDiscern(String, ...) except that it posts through
			// HttpUtil.postDataSecure.
			return ResultNullError.getValue();
		}

		String paramData = null,resultData = null;
		try {
			String sizeInfo = opSize(path);
			if(!EmptyCheck.allEmpty(sizeInfo)){
				return sizeInfo;
			}

			//file content to Base64
			byte[] bufer = FileUtil.readFileBytes(path);
			paramData = Base64.encodeToString(bufer, Base64.DEFAULT);

			if(null != paramData){
				//parameter encapsulation
				JSONObject paramJson = new JSONObject();
				paramJson.put("uid", HWCloudManager.UID);
				paramJson.put("data", paramData);
				//Access URL address
				String url = "https://api.gardanex.com/rt/ws/v1/face/kpl/recg?key="+androidKey
						+"&code=7815ff0e-aac8-4d74-8b7e-b190398cc649&whitelist="+HttpUtil.encodeParam(whitelist);

				//request the result
				resultData = HttpUtil.postDataSecure(url, paramJson.toString());
			}else{
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return resultData;
	}

	/**
	 * Recognition of living–pose,using https connection
	 * @param path Calculate image path (Designated absolute path)
	 * @param instruction Instruction field
	 * @param androidKey Cloud authorized key
	 * @param whitelist Available core war white list
	 * @return The server response, or an error JSON
	 * */
	public static String facePoseDiscern4Https(String path, String instruction, String androidKey, String whitelist){
		//The incoming parameters are not empty, and for some type of parameter, 
		//also need further illegal parsing
		if(null == path || null == androidKey || null == whitelist){
			// This matches facePoseDiscern(String, ...) except that it posts through
			// HttpUtil.postDataSecure. instruction is again left out of the null check.
			return ResultNullError.getValue();
		}

		String paramData = null,resultData = null;
		try {
			String sizeInfo = opSize(path);
			if(!EmptyCheck.allEmpty(sizeInfo)){
				return sizeInfo;
			}

			//file content to Base64
			byte[] bufer = FileUtil.readFileBytes(path);
			paramData = Base64.encodeToString(bufer, Base64.DEFAULT);

			if(null != paramData){
				//parameter encapsulation
				JSONObject paramJson = new JSONObject();
				paramJson.put("uid", HWCloudManager.UID);
				paramJson.put("data", paramData);
				paramJson.put("instruction", instruction);
				//Access URL address
				String url = "https://api.gardanex.com/rt/ws/v1/face/pose/recg?key="+androidKey
						+"&code=1bcc68ca-7b85-4eb1-bb79-37647a56003e&whitelist="+HttpUtil.encodeParam(whitelist);

				//request the result
				resultData = HttpUtil.postDataSecure(url, paramJson.toString());
			}else{
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return resultData;
	}

	/**
	 * Face with ID photos parsing,using https connection
	 * @param facePath Calculated face picture path
	 * @param idCardPath Calculated ID picture path, frame corners need to keep
	 * @param androidKey Cloud authorized key
	 * @param whitelist Available core war white list
	 * @return The server response, or an error JSON
	 * */
	public static String face2IdCardDiscern4Https(String facePath, String idCardPath, String androidKey, String whitelist){
		//The incoming parameters are not empty, and for some type of parameter, 
		//also need further illegal parsing
		if(null == facePath || null == idCardPath || null == androidKey || null == whitelist){
			// This matches face2IdCardDiscern(String, ...) except that it posts through
			// HttpUtil.postDataSecure. There is no opSize check.
			return ResultNullError.getValue();
		}

		String faceData = null,idCardData = null,resultData = null;
		try {
			//file content to Base64
			byte[] buferFace = FileUtil.readFileBytes(facePath);
			faceData = Base64.encodeToString(buferFace, Base64.DEFAULT);
			byte[] buferIdCard = FileUtil.readFileBytes(idCardPath);
			idCardData = Base64.encodeToString(buferIdCard, Base64.DEFAULT);

			if((null != faceData) && (null != idCardData)){
				//parameter encapsulation
				JSONObject paramJson = new JSONObject();
				paramJson.put("uid", HWCloudManager.UID);
				paramJson.put("idcardImage", idCardData);
				paramJson.put("faceImage", faceData);

				//Access URL address
				String url = "https://api.gardanex.com/rt/ws/v1/face/faceid/recg?key="+androidKey
						+"&code=1b88a702-7a32-4443-a146-9919c9474cc9&whitelist="+HttpUtil.encodeParam(whitelist);

				//request the result
				resultData = HttpUtil.postDataSecure(url, paramJson.toString());
			}else{
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return resultData;
	}

	/**
	 * Face recognition (must support up),using https connection
	 * @param face1Path Picture face1 address
	 * @param face2Path Picture face2 address
	 * @param androidKey Cloud authorized key
	 * @param whitelist Available core war white list
	 * @explain A face-based pictures to identify the degree of similarity between images, 
	 * and the second face of a friend, with the face of a single friend or network like pictures, 
	 * or get off the phone photo on the calculated degree of similarity.
	 * @return The server response, or an error JSON
	 * */
	public static String face2FaceDiscern4Https(String face1Path, String face2Path, String androidKey, String whitelist){
		//The incoming parameters are not empty, and for some type of parameter, 
		//also need further illegal parsing
		if(null == face1Path || null == face2Path || null == androidKey || null == whitelist){
			// This matches face2FaceDiscern(String, ...) except that it posts through
			// HttpUtil.postDataSecure. There is no opSize check.
			return ResultNullError.getValue();
		}

		String face1Data = null,face2Data = null,resultData = null;
		try {
			//file content to Base64
			byte[] buferFace1 = FileUtil.readFileBytes(face1Path);
			face1Data = Base64.encodeToString(buferFace1, Base64.DEFAULT);
			byte[] buferFace2 = FileUtil.readFileBytes(face2Path);
			face2Data = Base64.encodeToString(buferFace2, Base64.DEFAULT);

			if((null != face1Data) && (null != face2Data)){
				//parameter encapsulation
				JSONObject paramJson = new JSONObject();
				paramJson.put("uid", HWCloudManager.UID);
				paramJson.put("templateImage", face1Data);
				paramJson.put("targetImage", face2Data);

				//Access URL address
				String url = "https://api.gardanex.com/rt/ws/v1/face/121/recg?key="+androidKey
						+"&code=04fd72cb-a3bc-43c6-b244-a2b23a31fe8f&whitelist="+HttpUtil.encodeParam(whitelist);

				//request the result
				resultData = HttpUtil.postDataSecure(url, paramJson.toString());
			}else{
				JSONObject json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return resultData;
	}


	/**
	 * "Size" value for the local picture detection
	 * @param path Local image path
	 * @return null if the picture is acceptable, otherwise an error JSON
	 * @throws Exception
	 * */
	static String opSize(String path) throws Exception{
		//the minimum file size in bytes
		int smaSize = 51200;
		//the maximum file size in bytes
		int bigSize = 1258292;
		File file = new File(path);
		// File.length() returns 0 for a path that does not exist or cannot be read. Such a path
		// therefore fails the size check below and yields the size error JSON, not an exception.
		long fileSize = file.length();

		// Both bounds are inclusive, so a file of exactly 51200 bytes passes. 51200 is 50 × 1024
		// and 1258292 is 1.2 × 1024 × 1024 rounded up, matching the "50K ~ 1.2M" log text. A
		// 40,000-byte file is rejected with the size error before anything is decoded.
		if(fileSize > bigSize || fileSize < smaSize){
			// The same log line is written for both the too-small and the too-large case. The
			// returned code does not say which bound failed either.
			Log.e("hanvoncloud", "picture size required 50K ~ 1.2M");
			JSONObject json = new JSONObject();
			json.put("code", ErrorCode.IMAGE_DATA_SIZE_IS_ERROE.getCode());
			json.put("result", ErrorCode.IMAGE_DATA_SIZE_IS_ERROE.getMessage());
			return json.toString();
		}

		//the minimum pixel count
		int smaBase = 61490;
		//the maximum pixel count
		int bigBase = 3916490;
		// The whole image is decoded into memory only to read its dimensions. The byte-size check
		// above runs first, so at most about 1.2 MB of compressed data is ever decoded here.
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		// A file in the size range that BitmapFactory cannot decode gets the general image-data
		// error, not one of the two size errors.
		if (bitmap == null) {
			JSONObject json = new JSONObject();
			json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
			json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
			return json.toString();
		}
		// Width and height must be read before recycle(), because the bitmap cannot be used once
		// it is recycled.
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		int bitSize = width*height;
		// This recycles the decoded bitmap before either return below, so opSize never keeps the
		// pixel memory.
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}
		// This is a pixel-count check, not a per-side check, and both bounds are inclusive. A 640
		// × 480 picture gives 307200 pixels and passes. A long thin picture can pass as long as
		// width × height falls in range.
		if(bitSize > bigBase || bitSize < smaBase){
			Log.e("hanvoncloud", "picture resolution is unexpected");
			JSONObject json = new JSONObject();
			// Resolution failures use IMAGE_SIZE_IS_ERROE, byte-size failures use
			// IMAGE_DATA_SIZE_IS_ERROE, and decode failures use IMAGE_DATA_IS_ERROE. Callers can
			// tell the three cases apart by code.
			json.put("code", ErrorCode.IMAGE_SIZE_IS_ERROE.getCode());
			json.put("result", ErrorCode.IMAGE_SIZE_IS_ERROE.getMessage());
			return json.toString();
		}

		// A null result means the picture passed both checks. Callers treat any non-empty result
		// as the error to return.
		return null;
	}
}
