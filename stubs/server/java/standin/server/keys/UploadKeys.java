/*
 * Stand-in back-end: the chunked file upload sql_upload_picorvideo_client.
 * The app sends each chunk as an update (OPER.NAME 2, the base64 chunk in VEDIO inside the encrypted
 * body). Chunks are joined per record (UPLOADID): start 0 begins a file, each chunk is written at its
 * start and must name the same FileName as the first, else "04"; on the last one (islast "1") the MD5
 * of the joined bytes must equal MD5Str, else "04" (the app resends). A whole file is kept on the file
 * hosts under path/FileName and gets a row in the shared table ATTACHMENT (OWNER_ID = UPLOADID;
 * ANNXDESC = TIMES, the original name or the length the app sends, else FileName), which the
 * attachment lists read.
 */
package standin.server.keys;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.server.Area;
import standin.server.Call;
import standin.server.Registry;
import standin.server.Reply;
import standin.server.StandInServer;

public final class UploadKeys implements Area {
    /** The bytes received so far of the file being uploaded, per UPLOADID. */
    private final Map<String, byte[]> pending = new HashMap<>();
    /** The FileName of the file being uploaded, per UPLOADID. */
    private final Map<String, String> names = new HashMap<>();

    @Override
    public void register(Registry keys) {
        keys.on("sql_upload_picorvideo_client", this::chunk);
    }

    /** P1: one chunk; "04" when it does not follow the chunks received or the whole file fails its MD5. */
    Reply chunk(Call call) throws Exception {
        String owner = call.str("UPLOADID");
        byte[] part = Base64.getDecoder().decode(call.str("VEDIO"));
        int start = call.num("start", -1);
        byte[] received = start == 0 ? new byte[0] : pending.get(owner);
        if (received == null || start < 0 || start > received.length
                || start > 0 && !call.str("FileName").equals(names.get(owner))) {
            return Reply.fail("04", "分段不连续，请重传");
        }
        byte[] joined = Arrays.copyOf(received, start + part.length);
        System.arraycopy(part, 0, joined, start, part.length);
        pending.put(owner, joined);
        names.put(owner, call.str("FileName"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("RECEIVED", String.valueOf(joined.length));
        if (!"1".equals(call.str("islast"))) {
            return Reply.obj(data);
        }
        if (!md5(joined).equalsIgnoreCase(call.str("MD5Str"))) {
            return Reply.fail("04", "文件MD5校验不符，请重传");
        }
        pending.remove(owner);
        String dir = call.str("path").replaceAll("^/+|/+$", "");
        String file = dir + "/" + call.str("FileName");
        StandInServer.start().files().put(file, joined);
        String times = call.str("TIMES");
        String id = call.db().newId();
        call.db().update("INSERT INTO ATTACHMENT (ID, OWNER_ID, FILE_PATH, ANNXDESC) VALUES (?, ?, ?, ?)",
                id, owner, file, times.isEmpty() || "0".equals(times) ? call.str("FileName") : times);
        data.put("ID", id);
        data.put("file", file);
        return Reply.obj(data);
    }

    private static String md5(byte[] b) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
            sb.append(String.format("%02x", x & 0xFF));
        }
        return sb.toString();
    }
}
