/*
 * Builds two flat-colour card outlines, red and green, each a TextureRegion cut from a 128×128
 * texture and sized to the loaded card dimensions plus a margin. The private constructor runs once
 * while the class initializes. getTexture and getCollisionTexture return the regions, and rebuild
 * both through renewTexture after dispose has cleared them.
 */
package Textures;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.me.configs.CardConfig;
import com.me.managers.ConfigManager;

public class OutlinePixmap
{
    private static TextureRegion outline, collisionOutline;
    private static Pixmap pixmap;
    private static Texture texture;
    private static CardConfig config = ConfigManager.getConfigManager().getLoadedCardDimensions();
    /**
     * Static fields initialize in declaration order: config is ready here, but overSize is still 0
     * while this constructor runs, so the first regions match the card size exactly and only
     * renewTexture adds the 15-pixel margin.
     */
    private static OutlinePixmap outlinePixmap = new OutlinePixmap();
    /**
     * Extra pixels added to each region's width and height; a 100×140 card gives a 115×155 region.
     */
    private static int overSize = 15;

    private OutlinePixmap()
    {
        pixmap = new Pixmap(128, 128, Pixmap.Format.RGB565);
        pixmap.setColor(1, 0, 0, 0.75f);
        pixmap.fillRectangle(0, 0, 128, 128);
        texture = new Texture(pixmap);
        outline = new TextureRegion(texture, (int) config.getWidth() + overSize, (int) config.getHeight() + overSize);
        // The texture already holds the pixel data, so the pixmap can be released and the field
        // reused for the green outline.
        pixmap.dispose();
        pixmap = new Pixmap(128, 128, Pixmap.Format.RGB565);
        pixmap.setColor(0, 1, 0, 0.75f);
        pixmap.fillRectangle(0, 0, 128, 128);
        texture = new Texture(pixmap);
        collisionOutline = new TextureRegion(texture, (int) config.getWidth() + overSize, (int) config.getHeight() + overSize);
        pixmap.dispose();

    }

    public static TextureRegion getTexture()
    {
        if (outline != null)
        {
            return outline;
        } else
        {
            renewTexture();
            return outline;
        }
    }

    public static TextureRegion getCollisionTexture()
    {
        if (collisionOutline != null)
        {
            return collisionOutline;
        } else
        {
            renewTexture();
            return collisionOutline;
        }
    }

    public static void renewTexture()
    {
        pixmap = new Pixmap(128, 128, Pixmap.Format.RGB565);
        pixmap.setColor(1, 0, 0, 0.75f);
        // Fills only the region's area; once width or height plus 15 exceeds 128, the fill is
        // clipped to the pixmap's edge.
        pixmap.fillRectangle(0, 0, (int) config.getWidth() + overSize, (int) config.getHeight() + overSize);
        outline = new TextureRegion(new Texture(pixmap), (int) config.getWidth() + overSize, (int) config.getHeight() + overSize);
        pixmap.dispose();
        pixmap = new Pixmap(128, 128, Pixmap.Format.RGB565);
        pixmap.setColor(0, 1, 0, 0.75f);
        pixmap.fillRectangle(0, 0, 128, 128);
        texture = new Texture(pixmap);
        collisionOutline = new TextureRegion(texture, (int) config.getWidth() + overSize, (int) config.getHeight() + overSize);
        pixmap.dispose();

    }

    /**
     * Releases both textures: texture holds the green one, the red one is reached through its
     * region. Clearing both regions makes the next getter call rebuild them through renewTexture.
     */
    public static void dispose()
    {
        if (outline != null)
        {
            outline.getTexture().dispose();
        }
        if (texture != null)
        {
            texture.dispose();
            texture = null;
        }
        collisionOutline = null;
        outline = null;
    }
}
