/*
 * Holds one shared cards texture, loaded from ConfigManager when the class initializes and set to
 * linear filtering so it scales smoothly. renewTexture reloads it, optionally disposing the old
 * one, and getTexture hands out the current instance.
 */
package Textures;

import com.badlogic.gdx.graphics.Texture;
import com.me.managers.ConfigManager;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class CardsTexture
{
    private static Texture texture;
    private static CardsTexture cardsTexture = new CardsTexture();

    private CardsTexture()
    {
        try
        {
            texture = ConfigManager.getConfigManager().getCardsTexture();
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        } catch (XmlPullParserException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public static Texture getTexture()
    {
        if (cardsTexture != null)
        {
            return texture;
        } else
        {
            renewTexture(true);
            return texture;
        }
    }

    public static void renewTexture(boolean dispose)
    {
        try
        {
            if (texture != null && dispose)
            {
                texture.dispose();
            }
            // Cleared before the reload, so if getCardsTexture throws, texture stays null instead
            // of pointing at the old one.
            texture = null;
            texture = ConfigManager.getConfigManager().getCardsTexture();
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        } catch (XmlPullParserException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the static reference in place; call renewTexture(false) afterwards to load a fresh
     * texture before drawing again.
     */
    public void dispose()
    {
        if (texture != null)
        {
            texture.dispose();
        }
    }
}
