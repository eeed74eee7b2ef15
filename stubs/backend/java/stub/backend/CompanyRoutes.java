/*
 * The backend stand-in's personal- and company-menu endpoints: password change
 * (old API 116), messages between a driver and his fleet captain (108 send, 109 history), the
 * driver's share QR code (161) and the page it links to, and the pages the app shows in WebViews:
 * company announcements (update/post.htm) and online training (the base folder /driverpad/, which OnlineTrainingActivity loads under LOCAL). Own code,
 * written from the app's callers (OldURLFactory, ResolveData, the view.impl.login screens);
 * data in BackendData (announcements, trainings, driverMessages, seeded from seed.json).
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class CompanyRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String HTML = "text/html; charset=UTF-8";
    /** Path of the page a share QR code links to (served by sharePage). */
    static final String SHARE_PATH = "/driverpad/H5/Share/Join";

    /** A company announcement (page update/post.htm), as seeded. */
    static final class Notice {
        String title;
        String date;
        String content;
    }

    /** An online training course (the training page), as seeded. */
    static final class Course {
        String title;
        int minutes;
        String summary;
    }

    /** A message between a driver and his fleet captain: direction 1 sent by the driver, 2 received from the captain. */
    public static final class DriverMessage {
        public String driverNo;
        public int direction;
        public String msg;
        public String time;
        /** Order number and phone the app sends along with a driver's message. */
        public String conf;
        public String phoneNo;
    }

    private final BackendData data;

    CompanyRoutes(BackendData data) {
        this.data = data;
    }

    /**
     * 116 PUT passWord?userID&oldPsw&newPsw&authNo → "true"/"false". The old password must be the
     * driver's and the new one not empty; it replaces the old one for the next login.
     */
    String passWord(BackendServer.Call c) {
        BackendData.Driver d = data.driver(c.query.get("userID"));
        String oldPsw = c.query.get("oldPsw");
        String newPsw = c.query.get("newPsw");
        if (d == null || d.password == null || !d.password.equals(oldPsw) || newPsw == null || newPsw.trim().isEmpty()) {
            return "false";
        }
        d.password = newPsw;
        return "true";
    }

    /** 108 POST driverMsg DriverMsg{msg,conf,phoneNo,userID} → "true"; "false" for an unknown driver or an empty message. */
    String sendMsg(BackendServer.Call c) {
        JsonObject req = c.json();
        BackendData.Driver d = data.driver(text(req, "userID"));
        String msg = text(req, "msg");
        if (d == null || msg == null || msg.trim().isEmpty()) {
            return "false";
        }
        DriverMessage m = new DriverMessage();
        m.driverNo = d.driverNo;
        m.direction = 1;
        m.msg = msg;
        m.conf = text(req, "conf");
        m.phoneNo = text(req, "phoneNo");
        m.time = LocalDateTime.now().format(TIME);
        data.driverMessages.add(m);
        return "true";
    }

    /** 109 GET driverMsg?userID&msgType (1 sent, 2 received) → [DriverHistoryMsg{msg,msgDateTime}], newest first. */
    String historyMsg(BackendServer.Call c) {
        BackendData.Driver d = data.driver(c.query.get("userID"));
        int direction = Integer.parseInt(c.query.get("msgType"));
        List<DriverMessage> found = new ArrayList<>();
        for (DriverMessage m : data.driverMessages) {
            if (d != null && d.driverNo.equalsIgnoreCase(m.driverNo) && m.direction == direction) {
                found.add(m);
            }
        }
        found.sort(Collections.reverseOrder((a, b) -> a.time.compareTo(b.time)));
        JsonArray list = new JsonArray();
        for (DriverMessage m : found) {
            JsonObject o = new JsonObject();
            o.addProperty("msg", m.msg);
            o.addProperty("msgDateTime", m.time);
            list.add(o);
        }
        return list.toString();
    }

    /**
     * 161 POST QRCode/QRCodeImage ShareFriendsReq{UserNo} → BaseResponseInfo<ShareFriendsInfo>
     * {IsSuccess, Msg, Data{QrUrl, QrImage}}: the driver's share link and a QR code of it (Base64
     * PNG); an unknown driver is refused with a message.
     */
    String qrCode(BackendServer.Call c) throws WriterException, IOException {
        BackendData.Driver d = data.driver(text(c.json(), "UserNo"));
        JsonObject r = new JsonObject();
        r.addProperty("IsSuccess", d != null);
        if (d == null) {
            r.addProperty("Msg", "司机不存在");
            return r.toString();
        }
        String url = "http://" + c.host + SHARE_PATH + "?driverNo=" + URLEncoder.encode(d.driverNo, "UTF-8");
        JsonObject info = new JsonObject();
        info.addProperty("QrUrl", url);
        info.addProperty("QrImage", Base64.getEncoder().encodeToString(qrPng(url)));
        r.addProperty("Msg", "");
        r.add("Data", info);
        return r.toString();
    }

    /** GET /driverpad/H5/Share/Join?driverNo → the page a friend opens from the share link: whom he was invited by. */
    BackendServer.Page sharePage(BackendServer.Call c) {
        BackendData.Driver d = data.driver(c.query.get("driverNo"));
        StringBuilder html = head("加入我们");
        html.append(d == null ? "<p>邀请链接无效</p>"
                : "<p>" + escape(d.driverName) + "（" + escape(d.driverNo) + "）邀请您成为我们的签约司机。</p>"
                + "<p>请致电司机专线 4000000000 报名。</p>");
        return page(html);
    }

    /** GET /driverpad/update/post.htm → the company announcements, newest first. */
    BackendServer.Page announcements(BackendServer.Call c) {
        List<Notice> notices = new ArrayList<>(data.announcements);
        notices.sort(Collections.reverseOrder((a, b) -> a.date.compareTo(b.date)));
        StringBuilder html = head("公告");
        if (notices.isEmpty()) {
            html.append("<p>暂无公告</p>");
        }
        for (Notice n : notices) {
            html.append("<h4>").append(escape(n.title)).append("</h4><p><small>").append(escape(n.date))
                    .append("</small></p><p>").append(escape(n.content)).append("</p>");
        }
        return page(html);
    }

    /** GET /driverpad/ (OnlineTrainingActivity under LOCAL) → the online training courses, in the seeded order. */
    BackendServer.Page training(BackendServer.Call c) {
        StringBuilder html = head("在线培训");
        if (data.trainings.isEmpty()) {
            html.append("<p>暂无培训课程</p>");
        } else {
            html.append("<ol>");
            for (Course course : data.trainings) {
                html.append("<li><b>").append(escape(course.title)).append("</b>（").append(course.minutes)
                        .append("分钟）<br>").append(escape(course.summary)).append("</li>");
            }
            html.append("</ol>");
        }
        return page(html);
    }

    private static byte[] qrPng(String text) throws WriterException, IOException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 2);
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240, hints);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static StringBuilder head(String title) {
        return new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>").append(title)
                .append("</title></head><body><h3>").append(title).append("</h3>");
    }

    private static BackendServer.Page page(StringBuilder html) {
        html.append("</body></html>");
        return new BackendServer.Page(HTML, html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
