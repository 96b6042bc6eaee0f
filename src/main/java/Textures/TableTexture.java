/*
 * Provides the table background as a square TextureRegion cut from the top-left corner of the
 * texture ConfigManager supplies. The constructor picks the side length once from the device
 * check, 256 when it reports true and 1024 otherwise. That length stays in static fields, and
 * renewTexture reuses it.
 */
package Textures;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.me.managers.ConfigManager;
import com.me.managers.CrapDeviceDetector;

public class TableTexture
{
    private static TextureRegion tableTextureRegion;
    private static Texture texture;
    private static TableTexture tableTexture;
    /**
     * 512 is used only if renewTexture runs before the first getTexture call has run the
     * constructor.
     */
    private static int textureSizeX = 512, textureSizeY = 512;
    private boolean isDeviceCrap = false;
    private CrapDeviceDetector crapDeviceDetector = new CrapDeviceDetector();

    private TableTexture()
    {
        isDeviceCrap = crapDeviceDetector.isDeviceCrap();
        if (isDeviceCrap)
        {
            textureSizeX = 256;
            textureSizeY = 256;
        } else
        {
            textureSizeX = 1024;
            textureSizeY = 1024;
        }
        texture = ConfigManager.getConfigManager().getTableBackground();
        // A null background leaves the region null, so getTexture returns null and later calls go
        // to the renewTexture branch.
        if (texture != null)
        {
            tableTextureRegion = new TextureRegion(texture, 0, 0, textureSizeX, textureSizeY);
        }
    }

    /**
     * The first call runs the constructor; the lazy rebuild passes false, so no texture is disposed
     * here.
     */
    public static TextureRegion getTexture()
    {

        if (tableTextureRegion != null)
        {
            return tableTextureRegion;
        } else if (tableTexture == null)
        {
            tableTexture = new TableTexture();
            return tableTextureRegion;
        } else
        {
            renewTexture(false);
            return tableTextureRegion;
        }

    }

    public static void renewTexture(boolean dispose)
    {
        if (texture != null && dispose)
        {
            texture.dispose();
        }
        texture = ConfigManager.getConfigManager().getTableBackground();
        tableTextureRegion = null;
        if (texture != null)
        {
            tableTextureRegion = new TextureRegion(texture, 0, 0, textureSizeX, textureSizeY);
        }
    }

    /**
     * Does not clear tableTextureRegion, so call renewTexture before drawing the table again.
     */
    public static void dispose()
    {
        if (texture != null)
        {
            texture.dispose();
        }
    }

}
