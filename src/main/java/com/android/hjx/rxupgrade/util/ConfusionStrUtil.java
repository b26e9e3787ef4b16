package com.android.hjx.rxupgrade.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 报文混合：把几段字符串按顺序拼成一段，每段前加4位十进制长度（"0005abcde0003xyz"），拆分时按长度取回；
 * 超过9999个字符的段（如附件分段）以"L"加8位长度开头
 */
public class ConfusionStrUtil {

    public static String encryptionStrs(String... strs) {
        StringBuilder sb = new StringBuilder();
        for (String s : strs) {
            sb.append(s.length() > 9999 ? String.format("L%08d", s.length()) : String.format("%04d", s.length())).append(s);
        }
        return sb.toString();
    }

    public static List<String> decryptionStr(String str) throws ConfusionException {
        List<String> list = new ArrayList<String>();
        int i = 0;
        try {
            while (i < str.length()) {
                int head = str.charAt(i) == 'L' ? 9 : 4;
                int len = Integer.parseInt(str.substring(head == 9 ? i + 1 : i, i + head));
                list.add(str.substring(i + head, i + head + len));
                i += head + len;
            }
        } catch (RuntimeException e) {
            throw new ConfusionException("混合报文格式错误", e);
        }
        if (list.isEmpty()) {
            throw new ConfusionException("混合报文为空");
        }
        return list;
    }
}
