/*
 * Switches and remembers the app's display language. A language code is stored under
 * "app_language" in the default SharedPreferences and is turned into a Locale that is written into
 * a context's Resources configuration. saveLanguage applies the code and then persists it, while
 * applySavedLanguage reads it back at startup; both update the given context and, when there is
 * one, the application context from AppState. showLanguageDialog offers four codes through
 * LanguageChooser and routes the choice into saveLanguage before notifying the listener.
 */
package app.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import common.app.R;

import app.core.AppState;

import dialog.LanguageChooser;

import java.util.Locale;

/**
 * 多语言切换工具类
 */
public class LanguageUtils {

    /**
     * 设置应用语言
     * @param context 上下文
     * @param languageCode 语言代码，auto 表示跟随系统
     */
    public static void setLanguage(Context context, String languageCode) {
        // languageCode must be non-null, because hashCode is called on it directly.
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();

        Locale locale = null;
        // 按语言代码的哈希值匹配
        int hashCode = languageCode.hashCode();
        // Each branch compares the hash first and then confirms with equals. A code that matches
        // no branch leaves locale null, so the configuration is written back unchanged.
        if (hashCode == 3005871 && languageCode.equals("auto")) {
            // 跟随系统语言
            locale = Locale.getDefault();
        } else if (hashCode == 115861276 && languageCode.equals("")) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (hashCode == 115861812 && languageCode.equals("")) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else if (hashCode == 3241 && languageCode.equals("")) {
            locale = Locale.ENGLISH;
        }

        if (locale != null) {
            // setLocale is used from API 17 on; older versions set the public locale field
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }
        }
        // Only the Resources of this context change, which is why the callers below also update
        // the application context separately.
        resources.updateConfiguration(config, dm);
    }

    /**
     * 获取当前选中的语言名称
     * @param context 上下文
     * @return 语言名称
     */
    public static String getLanguageName(Context context) {
        if (context == null) return null;
        
        String languageCode = getSavedLanguage(context);
        // An empty stored code shows the "auto" label, the same label used for any code no branch
        // recognises.
        if (TextUtils.isEmpty(languageCode)) {
            return context.getString(R.string.language_auto);
        }
        
        // 按语言代码的哈希值匹配
        int hashCode = languageCode.hashCode();
        if (hashCode == 115861276 && languageCode.equals("")) {
            return context.getString(R.string.language_zh_cn);
        } else if (hashCode == 115861812 && languageCode.equals("")) {
            return context.getString(R.string.language_zh_tw);
        } else if (hashCode == 3241 && languageCode.equals("")) {
            return context.getString(R.string.language_english);
        }
        return context.getString(R.string.language_auto);
    }

    /**
     * 获取当前语言环境
     * @param context 上下文
     * @return Locale对象
     */
    public static Locale getLocale(Context context) {
        if (context == null) return null;
        
        // From API 24 the configuration holds a list of locales, and the first entry is the one in
        // use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            return context.getResources().getConfiguration().locale;
        }
    }

    /**
     * 从SharedPreferences获取保存的语言设置
     * @param context 上下文
     * @return 语言代码
     */
    public static String getSavedLanguage(Context context) {
        if (context == null) return null;
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            // Returns "auto" when nothing has been saved yet, so first-time users follow the
            // system language.
            return prefs.getString("app_language", "auto");
        }
        return "";
    }

    /**
     * 应用保存的语言设置
     * @param context 上下文
     */
    public static void applySavedLanguage(Context context) {
        // Meant to run when a context starts, so its resources pick up the stored choice; nothing
        // is applied when preferences are unavailable.
        if (context == null) return;
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            String language = prefs.getString("app_language", "auto");
            setLanguage(context, language);
            // 同时应用到Application context
            if (AppState.getInstance().getApplicationContext() != null) {
                setLanguage(AppState.getInstance().getApplicationContext(), language);
            }
        }
    }

    /**
     * 保存语言设置到SharedPreferences
     * @param context 上下文
     * @param languageCode 语言代码
     */
    public static void saveLanguage(Context context, String languageCode) {
        if (context == null) return;
        
        // 立即应用语言设置
        setLanguage(context, languageCode);
        // 同时应用到Application context
        if (AppState.getInstance().getApplicationContext() != null) {
            setLanguage(AppState.getInstance().getApplicationContext(), languageCode);
        }

        // 保存到SharedPreferences
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        if (prefs != null) {
            prefs.edit().putString("app_language", languageCode).apply();
        }
    }

    /**
     * 显示语言选择对话框
     * @param context 上下文
     * @param listener 语言切换监听器
     */
    public static void showLanguageDialog(Context context, LanguageChangeListener listener) {
        if (context == null) return;
        
        // Parallel arrays: the code at index i belongs to the label at languageNameIds[i], so both
        // must keep the same order and length.
        final String[] languageCodes = {"", "", "", ""};
        final int[] languageNameIds = {
                R.string.language_auto,
                R.string.language_zh_cn,
                R.string.language_zh_tw,
                R.string.language_english
        };
        
        // 获取当前保存的语言
        String currentLanguage = getSavedLanguage(context);
        
        // 使用自定义布局的对话框
        LanguageChooser dialog = new LanguageChooser(
            context, 
            currentLanguage, 
            languageCodes, 
            languageNameIds,
            selectedLanguage -> {
                // 保存选择的语言
                saveLanguage(context, selectedLanguage);
                
                // 通知语言已切换
                if (listener != null) {
                    // Runs only after saveLanguage has applied and stored the choice, so the
                    // listener can refresh its views with the new resources.
                    listener.onLanguageChanged();
                }
            }
        );
        
        dialog.show();
    }

    /**
     * 语言切换监听器接口
     */
    public interface LanguageChangeListener {
        void onLanguageChanged();
    }
}
