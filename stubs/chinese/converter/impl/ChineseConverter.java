/*
 * Stand-in for chinese.converter.impl.ChineseConverter (traditional -> simplified Chinese), which
 * no registry serves. It hands the conversion on to the served opencc4j (ZhConverterUtil).
 */
package chinese.converter.impl;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.io.IOException;

public class ChineseConverter {

    private static ChineseConverter instance;

    private ChineseConverter() {
    }

    public static synchronized ChineseConverter getInstance() {
        if (instance == null) {
            instance = new ChineseConverter();
        }
        return instance;
    }

    public String t2s(String text) throws IOException {
        return ZhConverterUtil.toSimple(text);
    }
}
