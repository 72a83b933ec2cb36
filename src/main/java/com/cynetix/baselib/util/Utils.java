/*
 * Static helpers with no shared state: dp and screen-fraction to pixel conversion from display
 * metrics, date formatting and parsing with a caller-given pattern, a polling lookup of this
 * process's name, an MD5 digest rendered through byte2hex, and two listeners that tie an ImageView
 * to an EditText. Each call builds its own formatter, digest or listener, so the methods need no
 * call order.
 */
package com.cynetix.baselib.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

  /**
   * dp转px
   * @param context
   * @param dp
   * @return
   */
  public static int dip2px(Context context, float dp) {
    // Adding 0.5 before the cast rounds positive results to the nearest pixel: at density 2.75, 10
    // dp gives 27.5 + 0.5 = 28.0, so 28 px.
    float scale = context.getResources().getDisplayMetrics().density;
    return (int) (dp * scale + 0.5f);
  }

  /**
   * 获取屏幕宽度
   * @param context
   * @param fraction
   * @return
   */
  public static int getScreenWidth(Context context, float fraction) {
    // fraction is a fraction of the screen width in pixels, rounded the same way: 0.5 of 1080 px
    // gives 540 px.
    float screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    return (int) (screenWidth * fraction + 0.5f);
  }

  public static String formatDate(Date currentTime, String formatType) {
    // A new SimpleDateFormat in the default locale is built on each call; an invalid pattern
    // throws IllegalArgumentException.
    return new SimpleDateFormat(formatType).format(currentTime);
  }

  public static Date convertDate(String dateString, String formatType) throws ParseException {
    return new SimpleDateFormat(formatType).parse(dateString);
  }

  /**
   * 获取进程名
   * @param context
   * @return
   */
  public static final String getProcessName(Context context) {
    ActivityManager am = (ActivityManager) context
        .getSystemService(Context.ACTIVITY_SERVICE);
    String processName = null;

    // Polls every 100 ms until a running process has this pid and a non-empty name. The loop has
    // no retry limit and keeps polling after an interrupt, so it blocks the caller until a match
    // appears.
    while (true) {
      for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
        if (processInfo.pid == android.os.Process.myPid()) {
          processName = processInfo.processName;
          break;
        }
      }

      if (!TextUtils.isEmpty(processName)) {
        break;
      }

      try {
        Thread.sleep(100);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }

    return processName;
  }

  /**
   * md5加密字符串
   * @param text
   * @return
   * @throws IOException
   */
  public static String md5(String text) throws IOException {
    try {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      // The UTF-8 bytes are hashed, so the 16 digest bytes become a 32-character uppercase hex
      // string.
      byte[] byteArray = digest.digest(text.getBytes("UTF-8"));
      return byte2hex(byteArray);
    } catch (GeneralSecurityException gse) {
      throw new IOException(gse.toString());
    }
  }

  public static String byte2hex(byte[] bytes) {
    StringBuilder hex = new StringBuilder();
    String byteHex;
    for (int n = 0; n < bytes.length; n++) {
      // Masking with 0xFF turns a signed byte like -1 into 255, giving ff rather than ffffffff. A
      // single digit gets a leading zero, so 0x0A becomes 0A and each byte adds exactly two
      // characters.
      byteHex = Integer.toHexString(bytes[n] & 0XFF);
      if (byteHex.length() == 1) {
        hex.append("0");
        hex.append(byteHex.toUpperCase());
      } else hex.append(byteHex.toUpperCase());
    }

    return hex.toString();
  }

  /**
   * 添加删除按钮
   * @param editText
   * @param ivDelete
   */
  public static void setEditDelete(final EditText editText, final ImageView ivDelete) {
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Whitespace-only text counts as empty and hides the icon. The icon changes only after an
        // edit, so its first state comes from the layout.
        String message =  editText.getText().toString().trim();
        if (!TextUtils.isEmpty(message)) {
          ivDelete.setVisibility(View.VISIBLE);
        } else {
          ivDelete.setVisibility(View.GONE);
        }
      }
    });
  }

  /***
   * 密码可见可不可见
   * @param etPassword
   * @param ivEye
   */
  public static void setEditEye(final EditText etPassword, final ImageView ivEye) {
    ivEye.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The icon's selected state records whether the password is shown: selected means plain
        // text, unselected means masked.
        if (ivEye.isSelected()) {
          ivEye.setSelected(false);
          etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
          ivEye.setSelected(true);
          etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
        }
      }
    });
  }

}
