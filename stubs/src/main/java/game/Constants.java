/* Stand-in for the game client's texts (regClass 66): plain values. */
package game;

public class Constants {
    public static String[] tab0Labels = {"Kênh chung", "Nhắn cho mọi người"};
    public static String[] tab1Labels = {"Gia tộc", "Nhắn cho gia tộc"};
    public static String[] tab3Labels = {"Nhóm", "Nhắn cho nhóm", "Mời vào nhóm", "Rời nhóm"};
    public static String[] tab4Labels = {"Thông báo", "Xem thông báo"};
    public static String[] chatTabs = {"Thông báo"};
    public static String c2Suffix = "Nhắn riêng";
    public static String attackSuffix = " đang tấn công bạn.";
    public static String okLabel = "Đồng ý";
    public static String openLabel = "Mở";
    public static String closeLabel = "Đóng";
    public static String updateLabel = "Cập nhật";
    public static String invalidAmount = "Số lượng không hợp lệ!";
    public static String restartMessage = "Khởi động lại trò chơi để áp dụng.";
    public static String sceneName = "Chọn nhân vật";

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
