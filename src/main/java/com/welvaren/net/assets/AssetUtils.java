/*
 * Reads a file from the app's assets, either as raw bytes or as a UTF-8 string. Both methods
 * return null when the context is null, the name is empty, or the read throws.
 */
package com.welvaren.net.assets;

import android.content.Context;

import com.welvaren.net.util.StringUtils;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

/**
 * Asset资源工具类
 * 
 */
public class AssetUtils {

	/**
	 * 读取assets包下文件内容
	 * 
	 * @param context 应用(进程)上下文
	 * @param fileName assets包下文件名
	 * @return byte[] Asset文件内容
	 */
	public static byte[] readAssetBytes(Context context, String fileName) {
		byte[] assetsBts = null;
		InputStream in = null;
		if (context != null && !StringUtils.isEmpty(fileName)) {
			try {
				in = context.getAssets().open(fileName);
				// The buffer is sized from available() and filled by a single read call. Its
				// length is whatever available() reported right after the file was opened.
				assetsBts = new byte[in.available()];
				in.read(assetsBts);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The stream is closed on both the success path and the exception path.
				IoUtils.closeQuietly(in);
			}
		}

		return assetsBts;
	}

	/**
	 * 读取assets包下文件内容
	 * @param context 应用(进程)上下文
	 * @param fileName assets包下文件名
	 * @return String Asset文件内容
	 */
	public static String readAssetString(Context context, String fileName) {
		String assetsStr = null;
		if (context != null && !StringUtils.isEmpty(fileName)) {
			byte[] bts = readAssetBytes(context, fileName);
			if (bts != null) {
				assetsStr = EncodingUtils.getString(bts, "utf-8");
			}
		}

		return assetsStr;
	}
}
