/*
 * Reads a whole asset file into a String decoded as UTF-8, returning an empty string when the
 * context, the open or the read fails.
 */
package com.network.mrcat.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class BullStringUtil {

    /**
     * 以 UTF-8 读取 assets 中的文件内容,读取失败时返回空字符串
     *
     * @param context
     * @param fileName assets 中的文件名
     * @return
     */
    public static String getAssetString(Context context, String fileName) {
        String vpnJson = "";
        try {
            AssetManager assetManager = context.getAssets();
            try {
                InputStream inputStream = assetManager.open(fileName);
                int length = inputStream.available();
                byte[] buffer = new byte[length];
                inputStream.read(buffer);
                vpnJson = new String(buffer, "utf-8");
                inputStream.close();
            } catch (IOException e) {
                // On an IOException from open or read, vpnJson is still empty; if only close
                // throws, the decoded text was already assigned and is returned.
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vpnJson;
    }

}
