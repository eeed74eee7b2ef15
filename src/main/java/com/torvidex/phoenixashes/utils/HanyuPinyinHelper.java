package com.torvidex.phoenixashes.utils;

import android.annotation.TargetApi;
import android.icu.text.AlphabeticIndex;
import android.os.Build;
import android.text.TextUtils;

import java.text.Collator;
import java.util.Locale;

/**
 * 取城市名首字的拼音首字母（大写），用于城市列表的字母索引。
 * 不带拼音字典：Android 7.0 及以上用系统 ICU 的 AlphabeticIndex（中文按拼音分桶）；
 * 更低版本用中文 Collator 与各声母的边界字比较。
 * 英文名取首字母大写；无法归类（数字、符号、空）时返回 "#"。
 */
public final class HanyuPinyinHelper {

    private static final String OTHER_LETTER = "#";

    /**
     * 按拼音排序时各字母下的第一个字（旧版系统 Collator 使用），与 BOUNDARY_LETTERS 一一对应。
     * 没有以 I、U、V 开头的拼音。
     */
    private static final String BOUNDARY_CHARS = "阿八嚓哒妸发旮哈讥咔垃痳拏噢妑七呥扨它穵夕丫帀";
    private static final String BOUNDARY_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /**
     * 城市名里常见的多音字，按地名读音取首字母（系统排序按其常用读音）
     */
    private static final String POLYPHONE_CHARS = "长厦";
    private static final String POLYPHONE_LETTERS = "CX";

    private static Object alphabeticIndex;

    // 禁止构造
    private HanyuPinyinHelper() {
    }

    /**
     * 获取首字的拼音首字母，如 "上海" 返回 "S"，"Hong Kong" 返回 "H"
     */
    public static String getFirstLetter(String name) {
        if (TextUtils.isEmpty(name)) {
            return OTHER_LETTER;
        }
        String text = name.trim();
        if (text.isEmpty()) {
            return OTHER_LETTER;
        }
        char first = text.charAt(0);
        if ((first >= 'A' && first <= 'Z') || (first >= 'a' && first <= 'z')) {
            return String.valueOf(Character.toUpperCase(first));
        }
        int polyphone = POLYPHONE_CHARS.indexOf(first);
        if (polyphone >= 0) {
            return String.valueOf(POLYPHONE_LETTERS.charAt(polyphone));
        }
        String letter;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            letter = letterByAlphabeticIndex(String.valueOf(first));
        } else {
            letter = letterByCollator(String.valueOf(first));
        }
        return letter;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static String letterByAlphabeticIndex(String character) {
        AlphabeticIndex.ImmutableIndex index = getAlphabeticIndex();
        String label = index.getBucket(index.getBucketIndex(character)).getLabel();
        // 中文与拉丁字母的桶标签都是单个大写字母，其余为溢出桶（如 "…"）
        if (label != null && label.length() == 1 && label.charAt(0) >= 'A' && label.charAt(0) <= 'Z') {
            return label;
        }
        return OTHER_LETTER;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static synchronized AlphabeticIndex.ImmutableIndex getAlphabeticIndex() {
        if (alphabeticIndex == null) {
            alphabeticIndex = new AlphabeticIndex(Locale.CHINA)
                    .addLabels(Locale.US)
                    .buildImmutableIndex();
        }
        return (AlphabeticIndex.ImmutableIndex) alphabeticIndex;
    }

    private static String letterByCollator(String character) {
        Collator collator = Collator.getInstance(Locale.CHINA);
        // 非汉字排在 "阿" 之前，得到 "#"
        if (collator.compare(character, String.valueOf(BOUNDARY_CHARS.charAt(0))) < 0) {
            return OTHER_LETTER;
        }
        for (int i = BOUNDARY_CHARS.length() - 1; i >= 0; i--) {
            if (collator.compare(character, String.valueOf(BOUNDARY_CHARS.charAt(i))) >= 0) {
                return String.valueOf(BOUNDARY_LETTERS.charAt(i));
            }
        }
        return OTHER_LETTER;
    }
}
