/*
 * Masks the middle of a phone number for display.
 */
package com.seldevo.mhsb.utils;

/**
 * 手机号打码
 */
public class HidePhoneUtil {

    /**
     * 13800000001 -> 138****0001；不足 8 位的原样返回
     */
    public static String hidePhoneUtil(String phone) {
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first three and last four characters, with exactly four stars between them. An
        // eight-character input therefore comes back as eleven characters.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
