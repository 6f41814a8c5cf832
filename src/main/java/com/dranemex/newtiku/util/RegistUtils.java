/*
 * Validates a proposed new password in a fixed order and stops at the first rule it breaks. Each
 * failure shows a toast on the given activity and returns false.
 */
package com.dranemex.newtiku.util;

import com.dranemex.newtiku.mvpbase.base.BaseActivity;

public class RegistUtils {
    public static boolean verification(BaseActivity context, String newPassword, String userName
            , String currentPassword, String editPassword) {
        // Runs before the confirmation match, so reusing the current password is reported even
        // when the two entries differ.
        if (newPassword.equals(currentPassword)) {
            context.showToast("新密码和当前密码不能相同");
            return false;
        }
        if (!newPassword.equals(editPassword)) {
            context.showToast("两次密码不一致");
            return false;
        }
        // Only 6 to 18 letters, digits or underscores reach the finer checks below.
        if (newPassword.matches("^[a-zA-Z0-9_]{6,18}$")) {
            newPassword.matches("^([0-9]{6,18})$");
            if (newPassword.matches("^([a-zA-Z]{6,18})$")) {
                context.showToast("密码不能全字母");
                return false;
            }
            // Example: "111111ab" fails because its first six characters repeat one digit.
            if (newPassword.startsWith("000000") || newPassword.startsWith("111111")
                    || newPassword.startsWith("222222")
                    || newPassword.startsWith("333333") || newPassword.startsWith("444444")
                    || newPassword.startsWith("555555")
                    || newPassword.startsWith("666666")
                    || newPassword.startsWith("777777") || newPassword.startsWith("888888")
                    || newPassword.startsWith("999999")) {
                context.showToast("密码前6位不能用相同的数字");
                return false;
            }
            if (newPassword.equals(userName)) {
                context.showToast("密码不能与用户名相同");
                return false;
            }
        } else {
            context.showToast("密码格式不正确");
            return false;
        }
        return true;
    }
}
