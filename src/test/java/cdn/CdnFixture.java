/*
 * Builds, once per JVM, a folder of generated pictures for every address the catalogue leads to,
 * and serves it through ImageCdnServer. start reads the catalogue JSON and, for each numbered
 * picture of each item, writes a full and a _small JPEG, or one GIF for the 动态壁纸 category. It also
 * writes one JPEG per banner, then starts the server on that folder and publishes the folder path
 * in the cdn.root property. The synchronized null check makes every later call return the running
 * server.
 */
package cdn;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Test pictures for the image CDN stand-in: a small picture for every address the catalogue
 * (src/main/assets/wallpapers.json) leads to, written to a temporary folder that the stand-in
 * serves.
 */
public class CdnFixture {
    public static ImageCdnServer server;
    public static File root;

    public static synchronized ImageCdnServer start() throws IOException {
        if (server == null) {
            // Headless mode lets the AWT image classes run without a display.
            System.setProperty("java.awt.headless", "true");
            root = Files.createTempDirectory("cdn").toFile();
            JsonObject data = JsonParser.parseReader(new FileReader("src/main/assets/wallpapers.json", StandardCharsets.UTF_8)).getAsJsonObject();
            // shade counts items across all categories, and shade % 24 divided by 24 steps the
            // hue, so the 25th item reuses the first item's colour.
            int shade = 0;
            for (Map.Entry<String, JsonElement> category : data.getAsJsonObject("categories").entrySet()) {
                for (JsonElement element : category.getValue().getAsJsonArray()) {
                    JsonObject item = element.getAsJsonObject();
                    String name = item.get("name").getAsString();
                    Color color = Color.getHSBColor((shade++ % 24) / 24f, 0.6f, 0.9f);
                    // Numbers run from 1 to count inclusive and are padded to four digits: a count
                    // of 10 gives 0001 to 0010.
                    for (int n = 1; n <= item.get("count").getAsInt(); n++) {
                        String number = String.format("%04d", n);
                        if ("动态壁纸".equals(category.getKey())) {
                            write("gif/" + name + "/" + number + ".GIF", color, "gif");
                        } else {
                            write(category.getKey() + "/" + name + "/" + number + ".jpg", color, "jpg");
                            write(category.getKey() + "/" + name + "/" + number + "_small.jpg", color, "jpg");
                        }
                    }
                }
            }
            for (JsonElement banner : data.getAsJsonArray("banners")) {
                // Strips the scheme and host from the banner link, so only the path below the host
                // is written under the root.
                write(banner.getAsJsonObject().get("imgLink").getAsString().replaceFirst("http://[^/]+/", ""), Color.ORANGE, "jpg");
            }
            server = ImageCdnServer.start(root);
            // The proxy setting is the JVM's, shared by every Robolectric sandbox: so is the served folder.
            System.setProperty("cdn.root", root.getPath());
        }
        return server;
    }

    public static void write(String path, Color color, String format) throws IOException {
        // Each picture is 60 by 90 pixels, its top 45 rows in the item colour and the rest in a
        // darker shade.
        BufferedImage image = new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 90; y++) {
            for (int x = 0; x < 60; x++) {
                image.setRGB(x, y, y < 45 ? color.getRGB() : color.darker().getRGB());
            }
        }
        File file = new File(root, path);
        // Creates the nested category and item folders before writing.
        file.getParentFile().mkdirs();
        ImageIO.write(image, format, file);
    }
}
