/*
 * Part of the shop backend stand-in: the pictures the data files name (goods and return photos under /img/, the IM
 * service's chat backgrounds under /im/bg/). Each is drawn on request: a plain square in a colour taken from the path.
 */
package com.cyroza.stub.shop;

import com.cyroza.stub.StubHttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class Pictures {

    private Pictures() {
    }

    public static StubHttpServer.Reply reply(String path) throws IOException {
        float hue = (path.hashCode() & 0xffff) / 65535f;
        BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor(hue, 0.35f, 0.95f));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new StubHttpServer.Reply(200, out.toByteArray(), "image/png");
    }
}
