// Replacement of the app's server for local runs and tests: draws a lesson's progress points
// (level 0-5 over time) as a PNG line chart with java.awt, headless.
package com.branorix.stubserver;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

/**
 * Renders progress points as a 600×360 PNG by sorting them by timestamp and scaling time across
 * the plot width and level, clamped to 0–5, up its height. It then draws the grid, axes, first and
 * last day labels, the line and dots; a single point sits at mid-width.
 */
final class Chart {

    private static final int W = 600, H = 360, LEFT = 50, RIGHT = 20, TOP = 20, BOTTOM = 40;

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private Chart() {
    }

    static byte[] png(List<Store.Point> points) {
        List<Store.Point> sorted = new ArrayList<>(points);
        sorted.sort(Comparator.comparingLong(p -> p.timestamp));
        long first = sorted.get(0).timestamp, last = sorted.get(sorted.size() - 1).timestamp;
        long span = Math.max(1, last - first);
        BufferedImage img = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, W, H);
        int plotW = W - LEFT - RIGHT, plotH = H - TOP - BOTTOM;
        for (int level = 0; level <= 5; level++) { // horizontal grid, one line per level
            int y = TOP + plotH - level * plotH / 5;
            g.setColor(level == 0 ? Color.DARK_GRAY : new Color(225, 225, 225));
            g.drawLine(LEFT, y, LEFT + plotW, y);
            label(g, String.valueOf(level), LEFT - 18, y + 5);
        }
        g.setColor(Color.DARK_GRAY);
        g.drawLine(LEFT, TOP, LEFT, TOP + plotH);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        label(g, day.format(new Date(first * 1000)), LEFT, H - 12);
        if (last != first) label(g, day.format(new Date(last * 1000)), W - RIGHT - 75, H - 12);
        int[] xs = new int[sorted.size()], ys = new int[sorted.size()];
        for (int i = 0; i < sorted.size(); i++) {
            Store.Point p = sorted.get(i);
            double level = Math.max(0, Math.min(5, p.level));
            xs[i] = sorted.size() == 1 ? LEFT + plotW / 2 : LEFT + (int) ((p.timestamp - first) * plotW / span);
            ys[i] = TOP + plotH - (int) Math.round(level * plotH / 5);
        }
        g.setColor(new Color(30, 110, 200));
        g.setStroke(new BasicStroke(2.5f));
        g.drawPolyline(xs, ys, xs.length);
        for (int i = 0; i < xs.length; i++) g.fillOval(xs[i] - 4, ys[i] - 4, 8, 8);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Text needs fonts, which a bare headless JDK may lack; the chart is drawn without it then. */
    private static void label(Graphics2D g, String text, int x, int y) {
        Color color = g.getColor();
        g.setColor(Color.DARK_GRAY);
        try {
            g.drawString(text, x, y);
        } catch (Throwable ignored) {
            // no usable font
        }
        g.setColor(color);
    }
}
