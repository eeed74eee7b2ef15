/*
 * The backend stand-in's pickup placard (接机牌): the picture a meet-and-greet order's detail page
 * links to (js://webview?url=…, which OrderDetailActivity opens in CheckPickupPlateActivity to show
 * and save). Own code, written from the app's callers; the picture is drawn for the order (a white
 * board in a red frame, no text).
 */
package stub.backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

final class PlacardRoutes {

    static final String PATH = "/driverpad/PickupPlate";
    static final int WIDTH = 600;
    static final int HEIGHT = 300;

    private final BackendData data;

    PlacardRoutes(BackendData data) {
        this.data = data;
    }

    /** The detail page's link to the order's placard under the host the app called; "" for an order without one. */
    static String link(String host, BackendData.Order o) {
        // Not %-encoded: the app loads the page with WebView.loadData, which reads %xx as escapes.
        return o.meetAndGreet
                ? "<p><a href=\"js://webview?url=http://" + host + PATH + "?orderNo=" + o.orderNo + "\">查看接机牌</a></p>"
                : "";
    }

    /** GET /driverpad/PickupPlate?orderNo → the placard as PNG; null (404) for an order that has none. */
    BackendServer.Page placard(BackendServer.Call c) throws IOException {
        String orderNo = c.query.get("orderNo");
        for (BackendData.Order o : data.orders) {
            if (o.orderNo.equals(orderNo) && o.meetAndGreet) {
                BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
                for (int y = 0; y < HEIGHT; y++) {
                    for (int x = 0; x < WIDTH; x++) {
                        boolean frame = x < 12 || y < 12 || x >= WIDTH - 12 || y >= HEIGHT - 12;
                        image.setRGB(x, y, frame ? 0xD02020 : 0xFFFFFF);
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                return new BackendServer.Page("image/png", png.toByteArray());
            }
        }
        return null;
    }
}
