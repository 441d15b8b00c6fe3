// Part of the backend stand-in (see StubServer): the web host's pages the app opens in its web
// view (agreement, privacy, about, part-time jobs, becoming an agent,
// local recruitment, the human resources hall) and the default avatar image given to new roles.
package com.zaldero.stub.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;

final class WebPages {

    /** A non-JSON answer. */
    static final class Page {
        final String contentType;
        final byte[] bytes;

        Page(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private WebPages() {
    }

    static void register(Router router) {
        router.get("/treaty/service", r -> html("用户服务协议"));
        router.get("/treaty/privacy", r -> html("隐私政策"));
        router.get("/about", r -> html("关于我们"));
        router.get("/homePage/part-time-job", r -> html("兼职"));
        router.get("/reg/agent/intro", r -> html("成为代理"));
        router.get("/homePage/local-recruitment", r -> html("同城招聘"));
        router.get("/homePage/human-resources-hall", r -> html("人力资源大厅"));
        router.get("/static/avatar.png", r -> avatar());
    }

    private static Page html(String title) {
        String text = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>本页由本地替身服务器提供。</p></body></html>";
        return new Page("text/html; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** A plain round head on a light square. */
    private static Page avatar() {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xFFE266));
        g.fillRect(0, 0, 96, 96);
        g.setColor(new Color(0x999999));
        g.fillOval(28, 16, 40, 40);
        g.fillOval(14, 60, 68, 56);
        g.dispose();
        return png(image);
    }

    private static Page png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Page("image/png", out.toByteArray());
    }
}
