/*
 * Saves lists as Gson JSON strings in a named SharedPreferences file and reads them back as lists
 * of a given element class. Both constructors open the file in private mode; the three-argument
 * one also adds multi-process mode below API 23 when type is DEBUG. One editor is created at
 * construction and reused by every save.
 */
package material.com.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Vector;

public class ListDataSave {

    /**
     * Type values for the three-argument constructor; only DEBUG changes its behaviour.
     */
    public static final int DEBUG = 1;
    public static final int DEV = 2;
    public static final int PUBLISH = 3;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    // 指定操作文件名称的构造函数


    public ListDataSave(Context mContext, String preferenceName) {
        preferences = mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public ListDataSave(Context mContext, String preferenceName, int type) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (type == DEBUG) {
                preferences = mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE + Context.MODE_MULTI_PROCESS);
            } else {
                preferences = mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
            }
        } else {
            preferences = mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        }
        if (preferences != null) {
            editor = preferences.edit();
        }
    }


    public <T> void setDataList(String tag, List<T> datalist) {

        // Null or empty lists are not written, so any list saved earlier under that tag stays.
        if (null == datalist || datalist.size() <= 0)
            return;

        Gson gson = new Gson();

        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        editor.putString(tag, strJson);
        // commit writes synchronously before returning.
        editor.commit();

    }

    public <T> List<T> getDataList(String tag, Class<T> type) {
        List<T> datalist = new Vector<T>();
        String strJson = preferences.getString(tag, null);
        // A missing key gives an empty Vector rather than null.
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        // getParameterized builds List<type> at run time, so Gson creates elements of the given
        // class.
        datalist = gson.fromJson(strJson, TypeToken.getParameterized(List.class, type).getType());
        return datalist;

    }
}
