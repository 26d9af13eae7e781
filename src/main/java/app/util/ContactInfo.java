/*
 * Supplies the fixed contact email address as a string constant.
 */
package app.util;

public class ContactInfo {
    public static String getContactEmail() {
        return "support@mail.example"; // 返回联系邮箱地址
    }
}
