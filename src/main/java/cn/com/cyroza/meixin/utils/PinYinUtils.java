package cn.com.cyroza.meixin.utils;

import android.text.TextUtils;

import java.text.Collator;
import java.util.Locale;

/** The index letter of a name: its first Latin letter, the pinyin initial of a Chinese first character, or "#". */
public class PinYinUtils {

    /** The first character of each initial's block in Chinese collation order (A to Z, less I, U, V). */
    private static final String BLOCKS = "阿八嚓哒妸发旮哈丌咔垃妈拏噢妑七呥仨他屲夕丫帀";
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    public static String getFirstLetter(String text) {
        if (TextUtils.isEmpty(text)) {
            return "#";
        }
        char c = text.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        if (c < 0x4E00 || c > 0x9FA5) {
            return "#";
        }
        Collator collator = Collator.getInstance(Locale.CHINA);
        String s = String.valueOf(c);
        for (int i = BLOCKS.length() - 1; i >= 0; i--) {
            if (collator.compare(s, String.valueOf(BLOCKS.charAt(i))) >= 0) {
                return String.valueOf(LETTERS.charAt(i));
            }
        }
        return "#";
    }
}
