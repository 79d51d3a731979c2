package game;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/** Writes the record that UpdateChecker keeps under SysUtil.token, in the layout its loadState reads. */
final class UpdateRecord {
    static void write(String title, String url) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeLong(0L);
        out.writeBoolean(false);
        out.writeBoolean(false);
        out.writeUTF(title);
        out.writeUTF(url);
        out.writeUTF("");
        out.writeUTF("");
        ConfigReader.write(SysUtil.token, bytes.toByteArray());
    }
}
