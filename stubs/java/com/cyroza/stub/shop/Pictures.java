/*
 * Part of the shop backend stand-in: the pictures the data files name under /img/ (goods, return photos). Each is
 * drawn on request: a square in a colour taken from the path, with the file's name written on it.
 */
package com.cyroza.stub.shop;

import com.cyroza.stub.StubHttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

final class Pictures {

    private Pictures() {
    }

    static StubHttpServer.Reply reply(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        String label = dot > 0 ? name.substring(0, dot) : name;
        float hue = (path.hashCode() & 0xffff) / 65535f;
        BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor(hue, 0.35f, 0.95f));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x333333));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 16));
        g.drawString(label.length() > 16 ? label.substring(0, 16) : label, 8, 86);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new StubHttpServer.Reply(200, out.toByteArray(), "image/png");
    }
}
