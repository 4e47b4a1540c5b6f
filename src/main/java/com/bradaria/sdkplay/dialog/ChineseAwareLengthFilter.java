package com.bradaria.sdkplay.dialog;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入长度限制，中文字符按两个长度计算
 */
final class ChineseAwareLengthFilter implements InputFilter {

  private NicknameDialog dialog;
  private String chinesePattern = "[\\u4e00-\\u9fa5]";
  private int maxLength;

  public ChineseAwareLengthFilter(NicknameDialog dialog, int maxLength) {
    this.maxLength = maxLength;
  }

  /**
   * The pattern has no groups, so groupCount() is 0 and each match counts exactly 1.
   */
  private int countChinese(String text) {
    Pattern pattern = Pattern.compile(chinesePattern);
    Matcher matcher = pattern.matcher(text);
    int cnt = 0;
    while (matcher.find()) {
      for (int i = 0; i <= matcher.groupCount(); i++) {
        cnt++;
      }
    }
    return cnt;
  }

  /**
   * Each CJK char counts 2: for "ab中", 3 chars plus 1 gives 4. The text that stays in dest and
   * the new source[start, end) are counted, and any overflow rejects the entire input.
   */
  @Override
  public CharSequence filter(
      CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    // 判断中文字符与非中文字符，中文字符占两个
    String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());
    String added = source.subSequence(start, end).toString();
    int cnt = countChinese(kept) + kept.length();
    cnt += countChinese(added) + added.length();
    if (cnt > this.maxLength) {
      return "";
    }
    return source;
  }
}
